/*
 * Shows a drawer screen with three buttons. Two buttons open the EKOK and SB business screens
 * directly. The third opens a non-cancelable dialog with four spinners, for from/to year and
 * month, and a radio group for the information type. The spinner listeners write the four shared
 * String fields. The dialog's info button stores those fields in the "year_date" preferences,
 * checks that the range stays within one year, and then either opens Ekok_SB_Business with yyyyMM
 * extras or shows an error dialog.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

public class Business_type_exec extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,  View.OnClickListener {
 /**
  * Filled only by the spinner listeners in ekok_sb_business and read by its info click handler.
  * Years hold the spinner text, for example "2019", and months hold two-digit strings such as
  * "03".
  */
 String from_yearss,from_monthsm,to_yearss,to_monthsm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_type_exec);
        setTitle("Business Information");
        Button ekok = (Button) findViewById(R.id.ekok);
        Button sb = (Button) findViewById(R.id.sb);
        ekok.setOnClickListener(this);
        sb.setOnClickListener(this);
        findViewById(R.id.ekok_sb).setOnClickListener(this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ekok:
                Intent a = new Intent(Business_type_exec.this,Business_info_ekok_exec.class);
                startActivity(a);
                break;
            case R.id.sb:
               Intent b = new Intent(Business_type_exec.this,Business_info_sb_exec.class);
                startActivity(b);
                break;
            case R.id.ekok_sb:
              ekok_sb_business();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built fresh on every call and is not cancelable, so back presses and outside
     * touches leave it open. Only its close button dismisses it, and a successful info click
     * leaves it showing underneath the next screen.
     */
    public void ekok_sb_business() {
        final Dialog dialogstatus = new Dialog(Business_type_exec.this);
        dialogstatus.setContentView(R.layout.busibess_data__ekok_sb_exec);
        dialogstatus.setCancelable(false);
        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogstatus.show();
        TextView targeted_address = (TextView) dialogstatus.findViewById(R.id.targeted_address);
        targeted_address.setText("EKOK & SB Business");
        String country_nameyear[] = {"2020", "2019", "2018"};
        Spinner spinneryear = (Spinner) dialogstatus.findViewById(R.id.from_year);
        ArrayAdapter aayear = new ArrayAdapter(this, android.R.layout.simple_spinner_item, country_nameyear);
        aayear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinneryear.setAdapter(aayear);

        spinneryear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                String selected = arg0.getItemAtPosition(position).toString();
                // The first child of the spinner is the view showing the current selection; it is
                // turned white so it reads on the dialog's background.
                TextView tv = (TextView) arg0.getChildAt(0);
                tv.setTextColor(Color.WHITE);

                // Spinner normally reports its initial selection after layout, so this field
                // usually starts as "2020" before the user touches anything.
                from_yearss = selected;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });



        String country_namemonth[] = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December",};
        final Spinner spinnermonth = (Spinner) dialogstatus.findViewById(R.id.from_month);
        ArrayAdapter aamonth = new ArrayAdapter(this, android.R.layout.simple_spinner_item, country_namemonth);
        aamonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnermonth.setAdapter(aamonth);

        spinnermonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                String selected = arg0.getItemAtPosition(position).toString();
                TextView tv = (TextView) arg0.getChildAt(0);
                tv.setTextColor(Color.WHITE);
                // Position is zero-based, so it is shifted to a calendar month and padded to two
                // digits: position 2 gives 3, stored as "03", and position 10 gives "11".
                int mon = position + 1;
                if (mon < 10) {
                    from_monthsm = "0" + mon;
                } else {
                    from_monthsm = "" + mon;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });





        String country_nametoyear[] = {"2020", "2019", "2018"};
        Spinner spinnertoyear = (Spinner) dialogstatus.findViewById(R.id.to_year);
        ArrayAdapter aatoyear = new ArrayAdapter(this, android.R.layout.simple_spinner_item, country_nametoyear);
        aatoyear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnertoyear.setAdapter(aatoyear);

        spinnertoyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                String selected = arg0.getItemAtPosition(position).toString();
                TextView tv = (TextView) arg0.getChildAt(0);
                tv.setTextColor(Color.WHITE);

               to_yearss = selected;


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        String country_nametomonth[] = {"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December",};
        final Spinner spinnertomonth = (Spinner) dialogstatus.findViewById(R.id.to_month);
        ArrayAdapter aatomonth = new ArrayAdapter(this, android.R.layout.simple_spinner_item, country_nametomonth);
        aatomonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnertomonth.setAdapter(aatomonth);

        spinnertomonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // Same padding as the from-month spinner, so the from and to values compare and
                // concatenate in the same two-digit form.
                TextView tv = (TextView) arg0.getChildAt(0);
                tv.setTextColor(Color.WHITE);
                String selected = arg0.getItemAtPosition(position).toString();
               int mon = position + 1;
                if (mon < 10) {
                    to_monthsm = "0" + mon;
                } else {
                    to_monthsm = "" + mon;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        final RadioGroup radioGroup = (RadioGroup) dialogstatus.findViewById(R.id.radioGroup);
        LinearLayout info = (LinearLayout) dialogstatus.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text of the checked radio button names the information type requested.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton information_it = (RadioButton) dialogstatus.findViewById(selectedId);
                String BUXTYPE = information_it.getText().toString();

                // All four values are saved with a synchronous commit before the range is checked,
                // so even a rejected range is stored under "year_date".
                SharedPreferences pref = getSharedPreferences("year_date", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("from_year", from_yearss);
                editor.putString("from_month", from_monthsm);

                editor.putString("to_year", to_yearss);
                editor.putString("to_month", to_monthsm);

                editor.commit();






                // Spaces are removed so the button text can be matched against fixed keys, for
                // example "Business Information" becomes "BusinessInformation".
                String BUSINESS_TYPE = BUXTYPE.replace(" ", "");
                // Year and month are joined as yyyyMM, for example "2020" and "03" give "202003".
                String from_date = from_yearss + from_monthsm;
                String to_date = to_yearss + to_monthsm;

                // Both month strings must already be set by the spinner listeners, because
                // parseInt needs digit text.
                int from_month = Integer.parseInt(from_monthsm);
                int to_month = Integer.parseInt(to_monthsm);


                // Only ranges inside one year pass. For example, 2020 March to 2020 May passes,
                // while 2019 December to 2020 January fails because the years differ, even though
                // the range is short.
                if (from_yearss.equals(to_yearss)&&from_month<=to_month) {
                    if (BUSINESS_TYPE.equals("BusinessInformation")) {
                        // The yyyyMM range is passed to the next screen under the keys "fromsm"
                        // and "tosm".
                        Intent business_information = new Intent(Business_type_exec.this, Ekok_SB_Business.class);
                        business_information.putExtra("fromsm",from_date);
                        business_information.putExtra("tosm",to_date);
                        startActivity(business_information);
                    }
                    else  if(BUSINESS_TYPE.equals("PolicyIssueInformation"))
                    {

                    }
                    else  if(BUSINESS_TYPE.equals("PolicyLapseInformation"))
                    {

                    }
                    else  if(BUSINESS_TYPE.equals("PolicyDueInformation"))
                    {

                    }
                }
                else{
                    // This error dialog is also non-cancelable; its own close button is the only
                    // way to dismiss it.
                    final Dialog dialogdp = new Dialog(Business_type_exec.this);
                    dialogdp.setContentView(R.layout.volly_error);
                    dialogdp.setCancelable(false);
                    dialogdp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogdp.show();
                    TextView errors = (TextView) dialogdp.findViewById(R.id.errors);
                    errors.setText("Please select same year and select month for business information");
                    Button end_message = (Button) dialogdp.findViewById(R.id.close);
                    end_message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogdp.dismiss();
                        }
                    });
                }
            }
        });


        Button close = (Button) dialogstatus.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogstatus.dismiss();
            }
        });



    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When the navigation drawer is open, back closes it instead of leaving the activity.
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

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Menu handling is delegated to All_manu.HandleMenu, which decides the return value and
        // where navigation goes.
        return All_manu.HandleMenu(this, item.getItemId());
    }
}
