/*
 * Shows a per-office EKOK and SB business report for a period given as two yyyyMM intent extras.
 * onCreate turns the extras into the title and sends a Volley GET for that range. The response
 * listener fills the list the adapter displays and adds the six columns into the double fields. It
 * copies their rounded values into the long fields, which the summary TextViews and the totals
 * dialog both read. After parsing, the Task inner class runs a delayed list refresh. The drawer,
 * logout menu and back handling are set up whether or not the device is online.
 */
package com.alrovik;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener so that onCreate can register the activity itself with
 * setNavigationItemSelectedListener(this).
 */
public class Ekok_SB_Business extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    //progress bar view
    LinearLayout layout;
    //SessionManager Login
    login_SessionManager session;
    /**
     * The first three views show the EKOK sums and the last three the SB sums. They are rewritten
     * for every parsed office, so they end up holding the full totals.
     */
    TextView
            SM_first_year
            , SM_total_renewal
            , SM_total_f_and_renewal

            , SM_first_year_sb
            , SM_total_renewal_sb
            , SM_total_f_and_renewal_sb;

    private ListView listview;
    /**
     * sm_fromsm and sm_tosm keep the raw extras exactly as received, and business is the request
     * URL built from them.
     */
    String business, types, name, sm_fromsm, sm_tosm;
    /**
     * Running column sums start at 0.0 as fields and are never reset, so each instance adds up
     * exactly what its responses deliver.
     */
    double
            EKOK_FYEARs
            , EKOK_RENEWALs
            , EKOK_TOTALs

            , SB_FYEARs
            , SB_RENEWALs
            , SB_TOTALs;

    //Defines a long type variables
    long
            a_sm_in
            , b_sm_in
            , c_sm_in

            , d_sm_in
            , e_sm_in
            , f_sm_in;
    private ProgressDialog pDialog;
    private Adapter_Ekok_sb_details adapter_ekok_sb_details;
    /**
     * Rows are appended here by the response listener. The adapter built on this list only redraws
     * after notifyDataSetChanged.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    // An empty period string leaves its year blank and its month "0" (blank name).
    String year_to = "", year_from = "", month_from = "0", month_to = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekok__sb__business);

        // Connectivity decides between loading the report and sending the user to the No_internet
        // screen.
        boolean isConnected = User_onfo.CheckNetwork.isInternetAvailable(getApplication());
        // The session is created before the branch so that the logout item in
        // onOptionsItemSelected has it in both cases.
        session = new login_SessionManager(getApplicationContext());
        if (isConnected) {
            layout = (LinearLayout) findViewById(R.id.progressbar_view);
            // finish() does not return from onCreate, so the rest of this block, including the
            // network request, still runs after it.
            if (session.checkLogin())
                finish();
            HashMap<String, String> user = session.getUserDetails();
            types = user.get("EMP_TYPE");
            String code = user.get("EMP_CODE");
            name = user.get("EMP_NAME");
            String mobile = user.get("EMP_MOBILE");
            String email = user.get("EMAIL");
            Intent intent = getIntent();
            // getStringExtra returns null for a missing extra. The equals call below then throws,
            // the catch swallows it, and the defaults stay.
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            // period strings are in the form yyyyMM
            try {
                // For example, "202403" gives year "2024" and month "03". An extra shorter than
                // six characters throws inside this try, and any field already assigned keeps its
                // new value.
                if (!sm_fromsm.equals("")) {
                    year_from = sm_fromsm.substring(0, 0 + 4);
                    month_from = sm_fromsm.substring(4, 4 + 2);

                }
                if (!sm_tosm.equals("")) {
                    year_to = sm_tosm.substring(0, 0 + 4);
                    month_to = sm_tosm.substring(4, 4 + 2);
                }
            } catch (Exception e) {
                // Failures are only printed. If the "from" block throws, the "to" block is skipped
                // and both "to" fields keep their defaults.
                System.out.println("Error " + e.getMessage());
            }
            // The month must be 0 to 12 because it indexes months directly. Index 0 is a blank
            // slot so that parseInt("03") = 3 maps to "March", and an empty period's "0" shows
            // blank. Any other value throws ArrayIndexOutOfBoundsException in setTitle.
            int monthFrom_Int = Integer.parseInt(month_from);
            int monthTo_Int = Integer.parseInt(month_to);
            String[] months = {
                    "", "January"
                    , "February"
                    , "March"
                    , "April"
                    , "May"
                    , "June"
                    , "July"
                    , "August"
                    , "September"
                    , "October"
                    , "November"
                    , "December"};
            // For example, the extras "202401" and "202403" give the title "Division Business
            // From: 2024 January To: 2024 March".
            setTitle("Division Business From: " + year_from + " " + months[monthFrom_Int] + " To: " + year_to + " " +
                    "" + months[monthTo_Int]);
            SM_first_year=(TextView) findViewById(R.id.first_year);
            SM_total_renewal=(TextView) findViewById(R.id.total_renewal);
            SM_total_f_and_renewal=(TextView) findViewById(R.id.total_f_and_renewal);

            SM_first_year_sb=(TextView) findViewById(R.id.first_year_sb);
            SM_total_renewal_sb=(TextView) findViewById(R.id.total_renewal_sb);
            SM_total_f_and_renewal_sb=(TextView) findViewById(R.id.total_f_and_renewal_sb);
            listview = (ListView) findViewById(R.id.listsm);
            adapter_ekok_sb_details = new Adapter_Ekok_sb_details(this, list);
            listview.setAdapter(adapter_ekok_sb_details);
            // The extras are concatenated without URL encoding, and a null extra becomes the text
            // "null" in the query.
            business = getString(R.string.url) + "ekok_sb_business.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "";
            // Volley delivers both the success and error callbacks on the main thread, which is
            // why they can touch views directly.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    business, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    JSONArray jsonArray = null;
                    try {
                        // A missing "business_info" key throws JSONException, caught below. The
                        // list then stays unchanged, but the notify and Task after the catch still
                        // run.
                        jsonArray = jsonObject.getJSONArray("business_info");
                        // With an empty array the loop never runs. The placeholder text is added
                        // to rl, the summary views keep their layout text and the long fields stay
                        // 0.
                        if (jsonArray.length() < 1) {
                            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
                            TextView newTextView = new TextView(Ekok_SB_Business.this);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            newTextView.setLayoutParams(lp);
                            newTextView.setText("Item Not Found");
                            newTextView.setTextColor(Color.parseColor("#848484"));
                            rl.addView(newTextView);
                        }
                        // Each array entry is one office and becomes one list row plus a
                        // contribution to every sum.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json0 = jsonArray.getJSONObject(i);
                            DataSet data = new DataSet();
                            data.setOFF_NAME_b(json0.getString("OFF_NAME"));
                            data.setEKOK_FYEAR_b(json0.getString("EKOK_FYEAR"));
                            data.setEKOK_RENEWAL_b(json0.getString("EKOK_RENEWAL"));
                            data.setEKOK_TOTAL_b(json0.getString("EKOK_TOTAL"));
                            data.setSB_FYEAR_b(json0.getString("SB_FYEAR"));
                            data.setSB_RENEWAL_b(json0.getString("SB_RENEWAL"));
                            data.setSB_TOTAL_b(json0.getString("SB_TOTAL"));
                            list.add(data);
                            String EKOK_FYEAR = json0.getString("EKOK_FYEAR");
                            String EKOK_RENEWAL = json0.getString("EKOK_RENEWAL");
                            String EKOK_TOTAL = json0.getString("EKOK_TOTAL");
                            String SB_FYEAR = json0.getString("SB_FYEAR");
                            String SB_RENEWAL = json0.getString("SB_RENEWAL");
                            String SB_TOTAL = json0.getString("SB_TOTAL");

                            // running totals over all offices
                            EKOK_FYEARs += Integer.parseInt(EKOK_FYEAR);
                            // Integer.parseInt requires each value to be a plain integer string
                            // such as "10". A decimal string like "10.5" throws
                            // NumberFormatException, which this catch does not handle.
                            EKOK_RENEWALs += Integer.parseInt(EKOK_RENEWAL);
                            EKOK_TOTALs += Integer.parseInt(EKOK_TOTAL);

                            SB_FYEARs += Integer.parseInt(SB_FYEAR);
                            SB_RENEWALs += Integer.parseInt(SB_RENEWAL);
                            SB_TOTALs += Integer.parseInt(SB_TOTAL);

                            // The sums are built from ints, so rounding copies them exactly. For
                            // example, offices with EKOK_FYEAR "10" and "5" give EKOK_FYEARs 15.0
                            // and a_sm_in 15.
                            a_sm_in = Math.round(EKOK_FYEARs);
                            b_sm_in = Math.round(EKOK_RENEWALs);
                            c_sm_in = Math.round(EKOK_TOTALs);

                            d_sm_in = Math.round(SB_FYEARs);
                            e_sm_in = Math.round(SB_RENEWALs);
                            f_sm_in = Math.round(SB_TOTALs);
                            // These are written on every iteration, and only the last write, after
                            // the final office, shows the complete total.
                            SM_first_year.setText(""+a_sm_in);
                            SM_total_renewal.setText(""+b_sm_in);
                            SM_total_f_and_renewal.setText(""+c_sm_in);

                            SM_first_year_sb.setText(""+d_sm_in);
                            SM_total_renewal_sb.setText(""+e_sm_in);
                            SM_total_f_and_renewal_sb.setText(""+f_sm_in);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs after the catch too, so the list redraws with whatever rows were added
                    // before any exception.
                    adapter_ekok_sb_details.notifyDataSetChanged();
                    // A new Task is started for every successful response, since an AsyncTask
                    // instance can only be executed once.
                    Ekok_SB_Business.Task hello = new Task();
                    hello.execute();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError vError) {
                    // Skips the dialog when the activity is already going away, because there is
                    // no live window to attach it to.
                    if (isFinishing()) return;
                    final Dialog dialogstatus = new Dialog(Ekok_SB_Business.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    // Not cancelable, so the close button is the only way out, and that button
                    // also leaves the screen.
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogstatus.show();
                    final TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                    Button close = (Button) dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                            // Calls the inherited back handling directly, bypassing this class's
                            // drawer check, so the activity is left even if the drawer is open.
                            Ekok_SB_Business.super.onBackPressed();
                        }
                    });
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it must be
                    // tested before the NetworkError branch to get the timeout message. Any other
                    // error type leaves the layout's default text.
                    if (vError instanceof TimeoutError || vError instanceof NoConnectionError) {
                        errors.setText(R.string.error_network_timeout);
                    } else if (vError instanceof AuthFailureError) {
                        errors.setText(R.string.AuthFailureError);
                    } else if (vError instanceof ServerError) {
                        errors.setText(R.string.ServerError);
                    } else if (vError instanceof NetworkError) {
                        errors.setText(R.string.NetworkError);
                    } else if (vError instanceof ParseError) {
                        errors.setText(R.string.ParseError);
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only an Accept header is sent; the period travels in the query string, not
                    // in headers.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Timeout is 50000 ms with one retry and a 1.0 multiplier, so the retry waits 100
            // s. The error listener can fire up to about 150 s after the request.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            Controller.getInstance().addToRequestQueue(jsonObjReq);
            /////////////////////////////////////////
            //  show total ekok and sb referance
            ////////////////////////////////////////
            LinearLayout show_ekok_sb_total=(LinearLayout) findViewById(R.id.ekok_sb_total);
            // The dialog reads the long fields at click time. Before the response arrives, or
            // after an empty one, every figure is 0.
            show_ekok_sb_total.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialogstatus = new Dialog(Ekok_SB_Business.this);
                    dialogstatus.setContentView(R.layout.ekok_sb_total);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView
                            fist_year_ekok = (TextView) dialogstatus.findViewById(R.id.fist_year_ekok);
                    TextView renewal_ekok = (TextView) dialogstatus.findViewById(R.id.renewal_ekok);
                    TextView total_ekok = (TextView) dialogstatus.findViewById(R.id.total_ekok);

                    TextView fist_year_sb = (TextView) dialogstatus.findViewById(R.id.fist_year_sb);
                    TextView renewal_sb = (TextView) dialogstatus.findViewById(R.id.renewal_sb);
                    TextView total_sb = (TextView) dialogstatus.findViewById(R.id.total_sb);

                    TextView fist_year_total = (TextView) dialogstatus.findViewById(R.id.fist_year_total);
                    TextView renewal_total = (TextView) dialogstatus.findViewById(R.id.renewal_total);
                    TextView total_total = (TextView) dialogstatus.findViewById(R.id.total_total);

                    fist_year_ekok.setText(""+a_sm_in);
                    renewal_ekok.setText(""+b_sm_in);
                    total_ekok.setText(""+c_sm_in);

                    fist_year_sb.setText(""+d_sm_in);
                    renewal_sb.setText(""+e_sm_in);
                    total_sb.setText(""+f_sm_in);
                    // Combined rows add EKOK and SB per column. For example, a_sm_in 15 and
                    // d_sm_in 7 give a first-year total of 22.
                    long Total_first_year=a_sm_in+d_sm_in;
                    long Total_renewal=b_sm_in+e_sm_in;
                    long Total_total=c_sm_in+f_sm_in;

                    fist_year_total.setText(""+Total_first_year);
                    renewal_total.setText(""+Total_renewal);
                    total_total.setText(""+Total_total);

                    Button close=(Button) dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                        }
                    });
                }
            });
        } else {
            // This activity is not finished, so the toolbar and drawer setup below still runs and
            // the user can return here.
            Intent no_internet=new Intent(Ekok_SB_Business.this,No_internet.class);
            startActivity(no_internet);
        }

        // Outside the connectivity branch, so the toolbar and drawer work both online and offline.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
    }

    // shows the progress view for two seconds, then hides it and refreshes the list
    class Task extends AsyncTask<String, Integer, Boolean> {
        /**
         * Runs on the UI thread before doInBackground.
         */
        protected void onPreExecute() {

            // layout is non-null here because Task is only started from the response listener,
            // which exists only in the connected branch.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        protected void onPostExecute(Boolean result) {
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            // A second refresh after the delay, in addition to the one the response listener
            // already made.
            adapter_ekok_sb_details.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            try {
                // The two-second wait happens on a background thread, so the UI stays responsive
                // while the progress view is showing.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The null Boolean reaches onPostExecute, which ignores its argument.
            return null;
        }

    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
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
            // The session is cleared before Login starts, so Login never sees the old user's
            // session.
            session.logoutUser();
            Intent intent = new Intent(Ekok_SB_Business.this, Login.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so back from Login cannot
            // return to this report.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        // Any item other than logout is left to the default handling.
        return super.onOptionsItemSelected(item);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The returned boolean tells NavigationView whether to show the tapped item as selected.
        return All_manu.HandleMenu(Ekok_SB_Business.this, id);


    }
}
