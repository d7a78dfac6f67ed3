/*
 * Dashboard activity that first checks the session flag and leaves for login when no one is signed
 * in, then sets up the toolbar and navigation drawer. With a network connection it shows the
 * stored profile fields and wires five tiles to one click handler that opens the matching screen.
 * Without a connection it opens the no-internet screen instead. The options menu offers logout,
 * which clears the session and restarts at Login in a fresh task, while drawer items go to a
 * shared menu handler.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The signed-in dashboard: the session's profile and the entries of the agent side.
 */
public class Agent_details extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Created first thing in onCreate; onOptionsItemSelected later uses it to log out.
     */
    login_SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_details);
        session = new login_SessionManager(getApplicationContext());
        // checkLogin() starts Login but always returns false, so the flag is read here.
        if (!session.isLoggedIn()) {
            // Asking the session to start login and then finishing keeps the dashboard out of the
            // back stack. The return stops the rest of onCreate from showing a profile when no one
            // is signed in.
            session.checkLogin();
            finish();
            return;
        }
        setTitle("Agent");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The profile and the tile listeners are set up only when a connection exists; otherwise
        // the tiles stay inert and this activity stays under the no-internet screen.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            // Values are read by the keys the session stores. A missing key gives null, which a
            // TextView shows as empty text.
            HashMap<String, String> user = session.getUserDetails();
            ((TextView) findViewById(R.id.emp_name)).setText(user.get("EMP_NAME"));
            ((TextView) findViewById(R.id.emp_code)).setText(user.get("EMP_CODE"));
            ((TextView) findViewById(R.id.emp_type)).setText(user.get("EMP_TYPE"));
            ((TextView) findViewById(R.id.emp_mobile)).setText(user.get("EMP_MOBILE"));
            ((TextView) findViewById(R.id.emp_email)).setText(user.get("EMAIL"));
            findViewById(R.id.business_info).setOnClickListener(this);
            findViewById(R.id.dcs_ekok).setOnClickListener(this);
            findViewById(R.id.dcs_sb).setOnClickListener(this);
            findViewById(R.id.business_message).setOnClickListener(this);
            findViewById(R.id.saved_message).setOnClickListener(this);
        } else {
            startActivity(new Intent(this, No_internet.class));
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all five tiles, chosen by view id. Any other view falls to the
        // default branch and nothing happens.
        switch (v.getId()) {
            case R.id.business_info:
                startActivity(new Intent(this, Business_type_exec.class));
                break;
            case R.id.dcs_ekok:
                startActivity(new Intent(this, DCE_ekok_tab.class));
                break;
            case R.id.dcs_sb:
                startActivity(new Intent(this, DCS_SB_tab.class));
                break;
            case R.id.business_message:
                startActivity(new Intent(this, Business_Message.class));
                break;
            case R.id.saved_message:
                startActivity(new Intent(this, Cart.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only with the drawer closed does Back leave the
        // activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.agent_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.logout) {
            session.logoutUser();

            Intent intent = new Intent(Agent_details.this, com.alrovik.Login.class);
            // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back from
            // Login cannot return to the dashboard after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer selections are handed to All_manu, and its boolean result tells the drawer
        // whether to show the item as selected.
        return All_manu.HandleMenu(this, item.getItemId());
    }
}
