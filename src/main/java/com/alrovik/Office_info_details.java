/*
 * Shows one office's details on a drawer screen, built from intent extras passed in by the caller.
 * onCreate checks connectivity first, then binds the office name, address, mobile number and
 * in-charge name. It loads the in-charge photo by file name from the server URL and sets the
 * toolbar title from PRJ and the office type. The MOB field links onCreate to makeCall and
 * calls(): a tap on the mobile row either places a phone call, when MOB looks like a phone number,
 * or shows MOB in a dialog. Drawer item selection goes to All_manu.HandleMenu, and the nested
 * CheckNetwork answers whether an active network is connected.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class Office_info_details extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView
            SM_address,
            SM_prj,
            SM_office_type,
            SM_off_code,
            SM_off_name,
            SM_agency_code,
            SM_zone_code,
            SM_sc_code,
            SM_div_code,
            SM_mother_office,
            SM_virtual,
            SM_mobile,
            SM_model,
            IN_NAMEs;
    LinearLayout number;
    /**
     * Mobile number from the "MOB" extra, shared by onCreate, makeCall and calls(). It must be
     * non-null before makeCall runs, since it goes straight into Patterns.PHONE.matcher.
     */
    String MOB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_info_details);
        // The screen is built only when the network check passes. Otherwise No_internet is
        // started and this activity is finished, so Back never returns to an unbound layout.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            //receive from previous activity
            Intent intent = getIntent();
            String PRJ = intent.getStringExtra("PRJ");
            String OFF_TYPE = intent.getStringExtra("OFF_TYPE");
            String OFF_CODE = intent.getStringExtra("OFF_CODE");
            String OFF_NAME = intent.getStringExtra("OFF_NAME");
            String AGENCY_CODE = intent.getStringExtra("AGENCY_CODE");
            String ZONE_CODE = intent.getStringExtra("ZONE_CODE");
            String SC_CODE = intent.getStringExtra("SC_CODE");
            String DIV_CODE = intent.getStringExtra("DIV_CODE");
            String MOTHER_OFFICE = intent.getStringExtra("MOTHER_OFFICE");
            String VIRTUAL = intent.getStringExtra("VIRTUAL");
            // The extra key is "ADDRESSm". A caller putting the address under any other key leaves
            // this null, which is then shown as the text "null".
            String ADDRESS = intent.getStringExtra("ADDRESSm");
            MOB = intent.getStringExtra("MOB");
            String MODEL = intent.getStringExtra("MODEL");
            // Must be non-null, because the replace call below dereferences it and a null throws
            // NullPointerException during onCreate.
            final String INCH_IMG_PATH = intent.getStringExtra("INCH_IMG_PATH");
            String IN_NAME = intent.getStringExtra("IN_NAME");

            // OFF_TYPE must be a decimal string. A null or non-numeric value throws
            // NumberFormatException, and a value outside 0..4 throws at the officeTypeNames lookup below.
            // Index 0 gives an empty label, e.g. "PRJ >> ".
            int officeType = Integer.parseInt(OFF_TYPE);
            // office type names indexed by OFF_TYPE
            String[] officeTypeNames = new String[]{"","Branch", "Zone", "Service Center", "Division"};
            SM_off_name = (TextView) findViewById(R.id.off_name);
               SM_address = (TextView) findViewById(R.id.address);
            SM_mobile = (TextView) findViewById(R.id.mobile);
            IN_NAMEs = (TextView) findViewById(R.id.names_incharge);

            // String concatenation turns a null MOB into the text "null". makeCall later reads
            // this text back for the tel: URI.
            SM_mobile.setText(""+MOB);

            String IMGpath = INCH_IMG_PATH;
            // Backslashes become slashes so one lastIndexOf finds the file name in either path
            // style, e.g. "img\a.jpg" becomes "img/a.jpg" and then basename "a.jpg". With no slash
            // at all, lastIndexOf gives -1, the substring starts at 0 and the whole path is used.
            IMGpath = IMGpath.replace('\\', '/');
           final String basename = IMGpath.substring(IMGpath.lastIndexOf("/") + 1);
            CircleImageView imageView = (CircleImageView) findViewById(R.id.image);

            // The thumbnail bypasses both the disk and memory caches, so each time the screen
            // opens the image is fetched again from R.string.url + "IMG_APPS/" + basename.
            // error_image shows if the load fails.
            Glide.with(getApplication()).load(getString(R.string.url) + "IMG_APPS/" + basename)
                    .error(R.drawable.error_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);

            // Tapping the thumbnail opens a dialog with the full image. setCancelable(false)
            // blocks Back and outside taps, so only the close view dismisses it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialogstatus = new Dialog(Office_info_details.this);

                    dialogstatus.setContentView(R.layout.image_view);
                    dialogstatus.setCancelable(false);
                    // A transparent window background removes the default dialog frame, so only
                    // the layout's own drawing shows.
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    ImageView downloadupdate = (ImageView) dialogstatus.findViewById(R.id.image_views);
                    // Unlike the thumbnail, this load keeps the source and resized images in the
                    // disk cache, cross-fades in, and falls back to banner_defolt on error.
                    Glide.with(Office_info_details.this)
                            .load(getString(R.string.url) + "IMG_APPS/" + basename)
                            .diskCacheStrategy(DiskCacheStrategy.ALL) // cache both original & resized image
                            .error(R.drawable.banner_defolt)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(downloadupdate);



                  ImageView  cancledown = (ImageView)dialogstatus.findViewById(R.id.close);

                    cancledown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogstatus.dismiss();
                        }
                    });

                }


            });


            Toast.makeText(this, ""+basename, Toast.LENGTH_LONG).show();

            SM_off_name.setText("" + OFF_NAME);

            SM_address.setText("" + ADDRESS);
            IN_NAMEs.setText("" + IN_NAME);


            number = (LinearLayout)findViewById(R.id.mobiles);
            // Tapping the mobile row goes through makeCall, which chooses between dialing and the
            // number dialog.
            number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    makeCall();
                }
            });
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                // The action bar title is emptied so the custom name TextView below serves as the
                // visible title.
                getSupportActionBar().setTitle("");
            }
            TextView mTitle = (TextView) findViewById(R.id.name);
            // Title is PRJ, then " >> ", then the office type name, e.g. PRJ "North" with OFF_TYPE
            // "2" gives "North >> Zone". A missing PRJ prints "null".
            mTitle.setText(PRJ+" >> "+officeTypeNames[officeType]);

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's navigation icon to the drawer, and syncState matches
            // the icon to whether the drawer is open.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            } else {
            startActivity(new Intent(this, No_internet.class));
            finish();

           }

        }
    /**
     * Shows MOB in a non-cancelable dialog that only the close button dismisses. Reached from
     * makeCall when MOB does not match Patterns.PHONE.
     */
    private void calls() {
        final Dialog dialogstatus = new Dialog(Office_info_details.this);
        dialogstatus.setContentView(R.layout.mobile_dialog);
        dialogstatus.setCancelable(false);
        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogstatus.show();
        TextView mobile = (TextView)dialogstatus.findViewById(R.id.number);
            mobile.setText(MOB);
        Button btnCancel = (Button)dialogstatus.findViewById(R.id.close);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogstatus.dismiss();
            }
        });

    }

    /**
     * Dials directly when MOB matches Patterns.PHONE, taking the digits from SM_mobile's trimmed
     * text, which holds the value set in onCreate. Any other value is shown in the calls() dialog
     * instead.
     */
    public void makeCall(){

        if (Patterns.PHONE.matcher(MOB).matches())
        {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + SM_mobile.getText().toString().trim()));
            // Without CALL_PHONE, the permission is requested with request code 10 and the method
            // returns without dialing. A later tap, once the permission is granted, places the
            // call.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.CALL_PHONE}, 10);
                return;
            }
            try{
                // If no activity handles ACTION_CALL, a short toast is shown instead of letting
                // the exception escape.
                startActivity(intent);

            }catch (ActivityNotFoundException e)
            {
                Toast.makeText(this, "Type number and call his / shes", Toast.LENGTH_SHORT).show();
            }
        }else {
            // not a dialable number: show it in a dialog instead
            calls();
        }

    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The boolean from All_manu.HandleMenu is returned as is, and true marks the tapped item as
     * selected in the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        //Menu Manage
        return All_manu.HandleMenu(this, item.getItemId());
    }
    public static class CheckNetwork {

        /**
         * The log tag is taken from User_onfo.CheckNetwork, so messages from this class log under
         * that class's simple name.
         */
        private static final String TAG = User_onfo.CheckNetwork.class.getSimpleName();

        /**
         * Returns true only when there is an active network that is connected.
         */
        public static boolean isInternetAvailable(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, and that case is
            // reported as no connection.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null) {
                Log.d(TAG, "no internet connection");
                return false;
            } else {
                if (networkInfo.isConnected()) {
                    Log.d(TAG, " internet connection available...");
                    return true;
                } else {
                    Log.d(TAG, " network not connected");
                    return false;
                }

            }
        }
    }
}
