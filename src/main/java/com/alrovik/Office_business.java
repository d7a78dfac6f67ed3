/*
 * Fetches per-branch business figures for a selected zone and date range, lists them, and keeps
 * running totals for three amount columns. onCreate checks connectivity and the login session,
 * picks an endpoint from the stored employee type or the "type" extra, and queues one Volley GET.
 * Its success callback fills the shared list behind the adapter, updates the totals and starts
 * Task, while the error callback shows a dialog whose text depends on the Volley error class. Task
 * keeps the progress layout visible for about two seconds before hiding it, and logout and drawer
 * items are handled in the menu callbacks.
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
import com.android.volley.RetryPolicy;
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

public class Office_business extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private ProgressDialog pDialog;
    /**
     * Rows shown by the list; the adapter is built on this same instance, so rows added here
     * appear after notifyDataSetChanged.
     */
    private List<DataSet> list = new ArrayList<>();

    private ListView listview;
    login_SessionManager session;
    String name;
    String business_office_url, sm_selected_zone;
    String types;
    LinearLayout layout;
    TextView SM_total_renewal, SM_total_f_and_renewal, SM_first_year;
    /**
     * Running sums across all rows of one response; they start at 0.0 for each activity instance
     * and are only ever added to, as the request is sent once per onCreate.
     */
    double total_total_1ST_yr = 0.0, total_total_renewal = 0.0, total_first_year_renewal = 0.0;
    String targets, code;
    /**
     * Sent as the type query value on every URL below, whatever the employee's own type is.
     */
    String typess = "ZONE_ID";
    private Adapter_agent_office_business_details adapter_agent_office_business_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_business);

        boolean isConnected = User_onfo.CheckNetwork.isInternetAvailable(this.getApplication());
        session = new login_SessionManager(getApplicationContext());
        if (isConnected) {

            layout = findViewById(R.id.progressbar_view);

            if (session.checkLogin()) {
                finish();
            }

            HashMap<String, String> user = session.getUserDetails();

            types = user.get("EMP_TYPE");
            String emp_code = user.get("EMP_CODE");
            name = user.get("EMP_NAME");
            String mobile = user.get("EMP_MOBILE");
            String email = user.get("EMAIL");

            Intent intent = getIntent();
            sm_selected_zone = intent.getStringExtra("selected_zone");
            String sm_selected_zone_id = intent.getStringExtra("selected_zone_id");
            String selected_form = intent.getStringExtra("selected_form");
            String selected_to = intent.getStringExtra("selected_to");
            String type = intent.getStringExtra("type");
            targets = intent.getStringExtra("target");


            // EXEC and TMGT users choose the report through the "type" extra; every other user
            // gets it from their own EMP_TYPE.
            if (!(types.equals("EXEC")) &&
                    !(types.equals("TMGT"))) {

                code = emp_code;

                if (types.equals("ZONE_ID") ||
                        types.equals("SCCODE") ||
                        types.equals("DIV_CODE")) {

                    // ZONE_ID, SCCODE and DIV_CODE use the ekok report, while ZONE_ID_SB, DIV_ID
                    // and SC_CODE use the sb one. Each query carries the date range, type=ZONE_ID
                    // and the selected zone id, e.g. from=A, to=B and zone Z give the base url +
                    // "agent_business_office_ekok.php?from=A&&to=B&&type=ZONE_ID&&code=Z". An
                    // unlisted type sets no URL.
                    business_office_url = getString(R.string.url) + "agent_business_office_ekok.php?from=" + selected_form + "&&to=" + selected_to + "&&type=" + typess + "&&code=" + sm_selected_zone_id;

                } else if (types.equals("ZONE_ID_SB")) {

                    business_office_url = getString(R.string.url) + "agent_business_office_sb.php?from=" + selected_form + "&&to=" + selected_to + "&&type=" + typess + "&&code=" + sm_selected_zone_id;

                } else if (types.equals("DIV_ID")) {

                    business_office_url = getString(R.string.url) + "agent_business_office_sb.php?from=" + selected_form + "&&to=" + selected_to + "&&type=" + typess + "&&code=" + sm_selected_zone_id;

                } else if (types.equals("SC_CODE")) {

                    business_office_url = getString(R.string.url) + "agent_business_office_sb.php?from=" + selected_form + "&&to=" + selected_to + "&&type=" + typess + "&&code=" + sm_selected_zone_id;
                }

            } else {
                // Here "type" must be EKOK or SB to set a URL; the zone id still comes from the
                // extras, not from the employee code.
                if (type.equals("EKOK")) {

                    business_office_url = getString(R.string.url) + "agent_business_office_ekok.php?from=" + selected_form + "&&to=" + selected_to + "&&type=" + typess + "&&code=" + sm_selected_zone_id;
                } else if (type.equals("SB")) {

                    business_office_url = getString(R.string.url) + "agent_business_office_sb.php?from=" + selected_form + "&&to=" + selected_to + "&&type=" + typess + "&&code=" + sm_selected_zone_id;
                }
            }


            SM_first_year = findViewById(R.id.first_year);
            SM_total_renewal = findViewById(R.id.total_renewal);
            SM_total_f_and_renewal = findViewById(R.id.total_f_and_renewal);


            listview = findViewById(R.id.listsm);
            adapter_agent_office_business_details = new Adapter_agent_office_business_details(this, list);
            listview.setAdapter(adapter_agent_office_business_details);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, business_office_url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {

                                JSONArray contr_collec = response.getJSONArray("business_info_office");

                                // An empty "business_info_office" array adds a grey "Item Not
                                // Found" label to the rl layout; the loop below then runs zero
                                // times, and the total views are not written.
                                if (contr_collec.length() < 1) {
                                    // No result found
                                    RelativeLayout rl1 = findViewById(R.id.rl);
                                    TextView myTextView = new TextView(Office_business.this);

                                    // for set layout in text view
                                    myTextView.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT));

                                    myTextView.setText("Item Not Found");
                                    myTextView.setTextColor(Color.parseColor("#848484"));
                                    rl1.addView(myTextView);

                                }
                                for (int i = 0; i < contr_collec.length(); i++) {
                                    JSONObject contr = contr_collec.getJSONObject(i);

                                    // Each array element becomes one DataSet row holding the
                                    // branch name, id and three amounts as strings; getString
                                    // throws JSONException if a key is missing, which ends the
                                    // loop early.
                                    DataSet data = new DataSet();


                                    data.setBRANCH(contr.getString("BRANCH"));
                                    data.setBRANCH_ID(contr.getString("BRANCH_ID"));
                                    data.setBRANCH_ID_TOTAL_1ST_YR(contr.getString("TOTAL_1ST_YR"));
                                    data.setBRANCH_ID_TOTAL_RENEWAL(contr.getString("TOTAL_RENEWAL"));
                                    data.setBRANCH_FIRST_YEAR_RENEWAL(contr.getString("FIRST_YEAR_RENEWAL"));


                                    list.add(data);


                                    String string_total_total_1ST_yr = contr.getString("TOTAL_1ST_YR");
                                    // The same three values are parsed again as doubles for the
                                    // totals, while the row keeps the original strings.
                                    double double_total_total_1ST_yr = Double.parseDouble(string_total_total_1ST_yr);

                                    String string_total_total_renewal = contr.getString("TOTAL_RENEWAL");
                                    double double_total_total_renewal = Double.parseDouble(string_total_total_renewal);

                                    String string_total_first_year_renewal = contr.getString("FIRST_YEAR_RENEWAL");
                                    double double_total_first_year_renewal = Double.parseDouble(string_total_first_year_renewal);


                                    total_total_1ST_yr += double_total_total_1ST_yr;
                                    total_total_renewal += double_total_total_renewal;
                                    total_first_year_renewal += double_total_first_year_renewal;

                                    // Totals are rounded half up after every row and written each
                                    // time, so the views end on the sum of all rows; e.g. 1200.4 +
                                    // 300.3 = 1500.7 shows as 1501.
                                    long fin_total_total_1ST_yr = Math.round(total_total_1ST_yr);
                                    long fin_total_total_renewal = Math.round(total_total_renewal);
                                    long fin_total_first_year_renewal = Math.round(total_first_year_renewal);

                                    SM_first_year.setText(fin_total_total_1ST_yr + "");
                                    SM_total_renewal.setText(fin_total_total_renewal + "");
                                    // This view shows the sum of the FIRST_YEAR_RENEWAL values.
                                    SM_total_f_and_renewal.setText(fin_total_first_year_renewal + "");


                                }
                            } catch (JSONException e) {
                                // Rows added before a JSONException stay in the list; the adapter
                                // is still notified and Task is still started.
                                e.printStackTrace();
                            }
                            adapter_agent_office_business_details.notifyDataSetChanged();

                            // Task is only started after a successful response, so the error path
                            // never shows the progress layout.
                            new Task().execute();
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A dialog cannot be shown on a finishing activity's window, so an
                            // error that arrives after the user has left is ignored.
                            if (isFinishing()) return;


                            final Dialog dialogstatus = new Dialog(Office_business.this);
                            dialogstatus.setContentView(R.layout.volly_error);
                            // Not cancelable: the close button is the only way out, and it also
                            // leaves the screen.
                            dialogstatus.setCancelable(false);
                            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogstatus.show();

                            TextView errorText = dialogstatus.findViewById(R.id.errors);
                            Button close = dialogstatus.findViewById(R.id.close);

                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogstatus.dismiss();
                                    // Calls the base back handling directly and skips this class's
                                    // drawer check, so the screen closes even if the drawer is
                                    // open.
                                    Office_business.super.onBackPressed();

                                }
                            });

                            // NoConnectionError is a subclass of Volley's NetworkError, so it must
                            // be tested before NetworkError to get the timeout message. An error
                            // of any other class leaves the layout's default text.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                errorText.setText(R.string.error_network_timeout);

                            } else if (error instanceof AuthFailureError) {
                                errorText.setText(R.string.AuthFailureError);

                            } else if (error instanceof ServerError) {
                                errorText.setText(R.string.ServerError);

                            } else if (error instanceof NetworkError) {
                                errorText.setText(R.string.NetworkError);

                            } else if (error instanceof ParseError) {
                                errorText.setText(R.string.ParseError);

                            }

                        }
                    }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Asks the server for JSON; no other headers are sent.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };


            int socketTimeout = 30000;//30 seconds
            // The first attempt waits 30 s; with Volley's default single retry and backoff
            // multiplier of 1, the retry waits 30 + 30 × 1 = 60 s.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);

            // The request is queued on the queue held by the Controller singleton and runs
            // asynchronously, so onCreate continues at once.
            Controller.getInstance().addToRequestQueue(jsonObjReq);


        } else {
            // The toolbar, title and drawer setup below still runs on this path, where types stays
            // null.
            startActivity(new Intent(Office_business.this, No_internet.class));
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            // The empty title leaves the name TextView as the only heading text.
            getSupportActionBar().setTitle("");
        }

        TextView names = findViewById(R.id.name);

        // The null check covers the offline path, where types is never read from the session.
        // These four types show "target > zone", e.g. "T1 > Z1", and every other case shows the
        // employee name.
        if (types != null &&
                ((types.equals("EXEC")) ||
                (types.equals("TMGT")) ||
                (types.equals("DIV_CODE")) ||
                (types.equals("DIV_ID")))) {
            names.setText(targets + " > " + sm_selected_zone);
        } else {
            names.setText(name);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.agent_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.logout) {
            // The session is cleared first, then Login opens in a new task with the old one
            // cleared, so back cannot return to this data.
            session.logoutUser();
            Intent intent = new Intent(Office_business.this, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The item id and this activity go to the shared menu handler, and its return value
        // becomes the result of the selection.
        return All_manu.HandleMenu(Office_business.this, id);
    }


    /**
     * Shows the progress layout, waits 2000 ms on a background thread, then hides it and refreshes
     * the list; it carries no data, and its Boolean result is always null.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {


        @Override
        protected void onPreExecute() {

            // onPreExecute and onPostExecute run on the main thread, so view changes are allowed
            // here but not in doInBackground.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);


            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_agent_office_business_details.notifyDataSetChanged();

            super.onPostExecute(aBoolean);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {


                // The sleep runs off the main thread, so the UI stays responsive; an interrupt
                // ends the wait early and is only printed.
                Thread.sleep(2000);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            // onPostExecute does not use this result.
            return null;
        }
    }
}
