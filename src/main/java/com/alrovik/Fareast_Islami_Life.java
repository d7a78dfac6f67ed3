/*
 * Sets up the home screen: a Bangla and English plan pager under matching tabs, a button to
 * Digital_PR, and a one-time fetch of the popup notice through the shared Volley queue in
 * Controller. The toolbar, drawer toggle and navigation menu are set up after the network branch,
 * so they work even when No_internet has been opened. Drawer item picks go to All_manu.HandleMenu.
 * The back key closes an open drawer before it leaves the screen.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: the plans in Bangla and English tabs, the digital services entry, the drawer menu and the
 * current popup notice.
 */
public class Fareast_Islami_Life extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fareast__islami__life);

        // Tabs, the digital button and the popup request are made only when this check passes.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText("Bangla"));
            tabLayout.addTab(tabLayout.newTab().setText("English"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // PagerAdapter_Product_info's positions 0 and 1 are Bangla and English, as the tabs above.
            final PagerAdapter_Product_info adapter = new PagerAdapter_Product_info(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Swipes move the tab selection, and the listener below moves the pager on taps, so
            // both stay on the same index.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Opens Digital_PR on top of the home screen with no extras.
            Button digital = (Button) findViewById(R.id.digital);
            digital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Fareast_Islami_Life.this, Digital_PR.class));
                }
            });

            // The current popup notice, when there is one, opens in Popup. No notice or an error:
            // the home screen stays as it is.
            JsonObjectRequest popupRequest = new JsonObjectRequest(Request.Method.GET,
                    getString(R.string.url) + "popup_read.php", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // getJSONArray throws when the popup key is missing or not an array; that
                        // ends in the catch below, and no popup is shown.
                        JSONArray popup = response.getJSONArray("popup");
                        if (popup.length() > 0) {
                            // Only the first notice is used; any later entries in the array are
                            // ignored.
                            JSONObject obj = popup.getJSONObject(0);
                            Intent intent = new Intent(Fareast_Islami_Life.this, Popup.class);
                            // getString throws when IMAGEID is absent, so a notice without it
                            // never opens Popup.
                            intent.putExtra("IMAGEIDs", obj.getString("IMAGEID"));
                            // A JSON null gives the text "null", which Popup hides.
                            intent.putExtra("DETAILSs", obj.optString("DETAILS"));
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
            // The request goes on the app-wide queue. Volley calls the listeners above on the main
            // thread, so starting an activity from them is allowed.
            Controller.getInstance().addToRequestQueue(popupRequest);
        } else {
            Intent intent = new Intent(this, No_internet.class);
            startActivity(intent);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the menu icon on the toolbar and opens the drawer; syncState shows the
        // icon in the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it; a second back then leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fareast__islami__life, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The result tells NavigationView whether to mark the item as selected.
        return All_manu.HandleMenu(this, item.getItemId());
    }
}
