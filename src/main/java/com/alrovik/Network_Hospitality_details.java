/*
 * Shows one hospital's details, passed in as Intent string extras, and offers a call button for
 * its mobile number, with the usual toolbar and navigation drawer around it. onCreate first runs
 * the connectivity check; only when it passes are the views looked up, the extras read and the
 * texts set, otherwise No_internet is started. The call button dials straight away when the whole
 * mobile value is a phone number and the CALL_PHONE permission is held, and otherwise shows the
 * value in a dialog. Drawer item clicks are handed to All_manu.HandleMenu.
 */
package com.alrovik;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;

public class Network_Hospitality_details extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Text views filled once from the extras in onCreate; they stay null when the connectivity
     * check fails.
     */
    TextView name, addressm, phone_numberm, emailm, personm, badm, staursm, discountm, establishmentm, enlistedm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network__hospitality_details);

        boolean isConnected = User_onfo.CheckNetwork.isInternetAvailable(this.getApplication());
        if (isConnected) {

            name = findViewById(R.id.name);
            addressm = findViewById(R.id.address);
            phone_numberm = findViewById(R.id.phone_number);
            emailm = findViewById(R.id.email);
            personm = findViewById(R.id.person);
            badm = findViewById(R.id.bad);
            staursm = findViewById(R.id.staurs);
            discountm = findViewById(R.id.discount);
            establishmentm = findViewById(R.id.establishment);
            enlistedm = findViewById(R.id.enlisted);


            Intent intent = getIntent();
            // Every extra is read under a "select_" key, and a missing key yields null. The name
            // and mobile are final because the click listener below reads them after onCreate has
            // returned.
            final String hospital_name = intent.getStringExtra("select_hospital_name");
            String address = intent.getStringExtra("select_h_address");
            String telephone = intent.getStringExtra("select_h_telephone");
            final String s_h_mobile = intent.getStringExtra("select_h_mobile");
            String email = intent.getStringExtra("select_h_email");
            String contact_person = intent.getStringExtra("select_h_contact_person");
            String bed = intent.getStringExtra("select_h_bed");
            String status = intent.getStringExtra("select_h_status");
            String discount = intent.getStringExtra("select_h_discount");
            String establish = intent.getStringExtra("select_h_establish");
            String enlisted = intent.getStringExtra("select_h_enlisted");


            Button call = findViewById(R.id.call);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // matches() needs the whole value to be a phone number, so a value holding two
                    // numbers joined by a comma fails and goes to the dialog branch instead of
                    // being dialled.
                    Matcher phoneMatcher = Patterns.PHONE.matcher(s_h_mobile);
                    if (phoneMatcher.matches()) {

                        // ACTION_CALL places the call at once without opening the dialer, which is
                        // why the CALL_PHONE permission check follows.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + s_h_mobile));

                        if (ActivityCompat.checkSelfPermission(Network_Hospitality_details.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            // The request uses code 10, and this click then ends without dialling,
                            // so the call is only placed on a later tap once the permission is
                            // granted.
                            ActivityCompat.requestPermissions(Network_Hospitality_details.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 10);
                            return;
                        }
                        try {

                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Network_Hospitality_details.this, "Type number and call his / shes", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Number can't be dialled directly, so show it in a dialog instead
                        final Dialog dialogstatus = new Dialog(Network_Hospitality_details.this);
                        dialogstatus.setContentView(R.layout.mobile_dialog);
                        // Not cancelable, so back or an outside touch does not close it; only the
                        // close button below dismisses it.
                        dialogstatus.setCancelable(false);
                        // A transparent window background lets only the dialog layout's own
                        // background show.
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();


                        TextView num = dialogstatus.findViewById(R.id.number);
                        num.setText(s_h_mobile);
                        Button close = dialogstatus.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogstatus.dismiss();
                            }
                        });
                    }

                }
            });


            name.setText(hospital_name);
            // The regex "\\\\n" matches a backslash followed by n, so a literal two-character "\n"
            // in the data becomes a real line break, e.g. "Line1\nLine2" shows on two lines. The
            // address, contact person and discount extras must be present, as replaceAll is called
            // on each of them.
            addressm.setText(address.replaceAll("\\\\n", "\n"));

            phone_numberm.setText(telephone);
            emailm.setText(email);
            personm.setText(contact_person.replaceAll("\\\\n", "\n"));

            badm.setText(bed);
            staursm.setText(status);
            discountm.setText(discount.replaceAll("\\\\n", "\n"));
            establishmentm.setText(establish);
            enlistedm.setText(enlisted);


        } else {
            // The toolbar and drawer setup below still runs on this path.
            startActivity(new Intent(Network_Hospitality_details.this, No_internet.class));
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState draws the drawer toggle icon to match the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does back leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fareast__islami__life, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The item id and this activity go to the shared menu handler, and its return value
        // becomes the result of the selection.
        return All_manu.HandleMenu(Network_Hospitality_details.this, id);
    }
}
