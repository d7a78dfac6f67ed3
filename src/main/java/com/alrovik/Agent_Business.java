/*
 * Shows an agent business list with three running totals for the logged-in user or for an office
 * picked upstream. onCreate reads the employee from the session and takes the query type and code
 * either from the launching intent (management logins) or from the session. It then builds a GET
 * URL, queues a Volley request and, on success, fills the shared list behind the adapter and sums
 * three amount columns into the header TextViews. After the data arrives, Task shows the progress
 * panel for two seconds. For office-level types, tapping a row opens Office_business with that
 * row's zone and the same date range.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class Agent_Business extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private ListView listview;
    LinearLayout layout;
    private Adapter_agent_details adapter_agent_details;
    /**
     * Shared between the response listener, which appends rows, and the adapter and item-click
     * listener, which read them, so a clicked position indexes straight into this list.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    private ProgressDialog pDialog;
    /**
     * type is the key sent as the query's type parameter and code is the matching office or
     * employee code; type_ekok_sb holds the "EKOK" or "SB" flag from the intent and stays null for
     * non-management logins.
     */
    String type, code, business, name, sm_fromsm,sm_tosm,type_ekok_sb,targets,types,typess, code_ekok;
    TextView SM_first_year,SM_total_renewal,SM_total_f_and_renewal;
    /**
     * Running sums over all rows of the response; they start at zero and are not reset.
     */
    double total_total_1ST_yr = 0, total_total_renewal = 0,total_first_year_renewal=0;
    login_SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent__business);
        session = new login_SessionManager(getApplicationContext());
        if(User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            layout = (LinearLayout) findViewById(R.id.progressbar_view);
            // finish() only schedules the activity to close; the rest of onCreate still runs with
            // whatever the session returns.
            if (session.checkLogin())
                finish();
            HashMap<String, String> user = session.getUserDetails();
            types = user.get("EMP_TYPE");
            String emp_code = user.get("EMP_CODE");
             name = user.get("EMP_NAME");
            String mobile = user.get("EMP_MOBILE");
            String email = user.get("EMAIL");
            // These four employee types take their scope (dates, code, EKOK/SB flag, level, target
            // text) from the launching intent instead of from their own session record.
            if (types.equals("EXEC") || types.equals("TMGT") || types.equals("DIV_CODE") || types.equals("DIV_ID")) {
                Intent intent = getIntent();
                sm_fromsm = intent.getStringExtra("fromsm");
                sm_tosm = intent.getStringExtra("tosm");
                this.code = intent.getStringExtra("codes");
                type_ekok_sb = intent.getStringExtra("type");
                typess = intent.getStringExtra("types");
                targets = intent.getStringExtra("target");
                // Maps the level name to a query key, with distinct SB spellings (suffix _SB,
                // SC_CODE, DIV_ID) so the URL branches below can route SB scopes to the sb_
                // endpoints; if typess matches no level, type stays null.
                if (type_ekok_sb.equals("EKOK")) {
                    if (typess.equals("Branch")) {
                        this.type = "BRANCH_ID";
                    } else if (typess.equals("Zone")) {
                        this.type = "ZONE_ID";
                    } else if (typess.equals("Service_center")) {
                        this.type = "SCCODE";
                    } else if (typess.equals("Division")) {
                        this.type = "DIV_CODE";
                    }

                } else if (type_ekok_sb.equals("SB")) {
                    if (typess.equals("Branch")) {
                        this.type = "BRANCH_ID_SB";
                    } else if (typess.equals("Zone")) {
                        this.type = "ZONE_ID_SB";
                    } else if (typess.equals("Service_center")) {
                        this.type = "SC_CODE";
                    } else if (typess.equals("Division")) {
                        this.type = "DIV_ID";
                    }
                }
            }else {
                Intent intent = getIntent();
                sm_fromsm = intent.getStringExtra("fromsm");
                sm_tosm = intent.getStringExtra("tosm");
                targets = intent.getStringExtra("target");
                // Other logins query their own scope: their EMP_TYPE becomes the key and their
                // EMP_CODE the code.
                this.type = types;
                this.code = emp_code;
            }
                SM_first_year = (TextView) findViewById(R.id.first_year);
                SM_total_renewal = (TextView) findViewById(R.id.total_renewal);
                SM_total_f_and_renewal = (TextView) findViewById(R.id.total_f_and_renewal);
                listview = (ListView) findViewById(R.id.listsm);
                adapter_agent_details = new Adapter_agent_details(this, list);
                listview.setAdapter(adapter_agent_details);

            // code_ekok is the first two characters of the code, e.g. "301234" gives "30"; an
            // empty code is kept as "".
            if(!code.equals("")){
                 code_ekok = code.substring(0, 2);}else {
                code_ekok=code;
            }

            // A code starting 30 to 90 combined with one of the seven field-force types goes to
            // agent_data_read.php with the raw type, e.g. code "301234" with type "BM" gives
            // ...agent_data_read.php?from=..&&to=..&&type=BM&&code=301234.
            if ((code_ekok.equals("30") || code_ekok.equals("40") || code_ekok.equals("50") || code_ekok.equals("60") || code_ekok.equals("70")
                    || code_ekok.equals("80") || code_ekok.equals("90")) && (type.equals("FA") || type.equals("UM") || type.equals("BM") || type.equals("BC") || type.equals("DC")||type.equals("RC")||type.equals("DIVC"))) {
                this.business = getString(R.string.url) + "agent_data_read.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + type + "&&code=" + code;
            }else {
                // EKOK office keys other than branch share agent_data_read.php; EKOK branches use
                // their own branch endpoint.
                if (type.equals("ZONE_ID") || type.equals("SCCODE") || type.equals("DIV_CODE")) {
                    this.business = getString(R.string.url) + "agent_data_read.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + type + "&&code=" + code;
                }
                else if (type.equals("BRANCH_ID")) {
                    this.business = getString(R.string.url) + "agent_data_read_branch.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + type + "&&code=" + code;
                }
                else if (type.equals("BRANCH_ID_SB")) {
                    // SB keys are translated back to the EKOK names in the query: BRANCH_ID_SB is
                    // sent as BRANCH_ID, ZONE_ID_SB as ZONE_ID, DIV_ID as DIV_CODE and SC_CODE as
                    // SCCODE, each to an sb_ endpoint.
                    this.business = getString(R.string.url) + "sb_agent_data_read_branch.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + "BRANCH_ID" + "&&code=" + code;
                }
                else if (type.equals("ZONE_ID_SB")) {
                    this.business = getString(R.string.url) + "sb_agent_data_read.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + "ZONE_ID" + "&&code=" + code;
                }
                else if (type.equals("DIV_ID")) {
                    this.business = getString(R.string.url) + "sb_agent_data_read.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + "DIV_CODE" + "&&code=" + code;
                }
                else if (type.equals("SC_CODE")) {
                    this.business = getString(R.string.url) + "sb_agent_data_read.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + "SCCODE" + "&&code=" + code;
                }
                else {
                    // Any key not matched above, including field-force types whose code prefix is
                    // not 30 to 90, is sent unchanged to sb_agent_data_read.php.
                    this.business = getString(R.string.url) + "sb_agent_data_read.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + type + "&&code=" + code;
                }

            }
            JsonObjectRequest businessRequest = new JsonObjectRequest(Request.Method.GET,
                    business, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {

                        JSONArray dataArray = response.getJSONArray("business_info");

                        // An empty business_info array adds a grey "Item Not Found" label to the
                        // rl layout and leaves the list and totals unchanged.
                        if (dataArray.length() < 1) {
                            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);

                            final TextView mytext = new TextView(Agent_Business.this);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            mytext.setLayoutParams(lp);
                            mytext.setText("Item Not Found");
                            mytext.setTextColor(Color.parseColor("#848484"));

                            rl.addView(mytext);
                        }

                        // Each element must carry ZONE, ZONE_id and the three amount fields as
                        // strings; the amounts are parsed as doubles for the totals.
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject bObj = dataArray.getJSONObject(i);
                            DataSet dataset = new DataSet();

                            dataset.setZONE(bObj.getString("ZONE"));
                            dataset.setZONE_id(bObj.getString("ZONE_id"));
                            dataset.setTOTAL_1ST_YR(bObj.getString("TOTAL_1ST_YR"));
                            dataset.setTOTAL_RENEWAL(bObj.getString("TOTAL_RENEWAL"));
                            dataset.setFIRST_YEAR_RENEWAL(bObj.getString("FIRST_YEAR_RENEWAL"));

                            list.add(dataset);

                            double first_year = Double.parseDouble(bObj.getString("TOTAL_1ST_YR"));
                            double total_renewal = Double.parseDouble(bObj.getString("TOTAL_RENEWAL"));
                            double first_year_renewal = Double.parseDouble(bObj.getString("FIRST_YEAR_RENEWAL"));

                            // Totals are summed at full precision and only rounded for display, so
                            // rounding errors do not pile up across rows.
                            total_total_1ST_yr = total_total_1ST_yr + first_year;
                            total_total_renewal = total_total_renewal + total_renewal;
                            total_first_year_renewal=total_first_year_renewal+first_year_renewal;

                            // Math.round goes to the nearest whole number, e.g. rows 100.4 and
                            // 200.3 give 300.7, shown as 301. The labels are rewritten on every
                            // row, so they end with the grand total.
                            long r_total_1st = Math.round(total_total_1ST_yr);
                            long r_total_r = Math.round(total_total_renewal);
                            long r_total_first_renewal=Math.round(total_first_year_renewal);
                            SM_first_year.setText(r_total_1st + "");
                            SM_total_renewal.setText(r_total_r + "");
                            SM_total_f_and_renewal.setText(r_total_first_renewal + "");
                        }

                    } catch (JSONException e) {
                        // A JSONException stops the loop at the failing row; rows already added
                        // stay in the list and totals.
                        e.printStackTrace();
                    }
                    // Runs even after a parse error or an empty array, so the adapter always
                    // redraws from the list and the progress panel is shown and hidden.
                    adapter_agent_details.notifyDataSetChanged();
                    new Task().execute();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Skips the dialog when the activity is already finishing, since a dialog
                    // needs a live activity window.
                    if (isFinishing()) return;
                    final Dialog dialogstatus = new Dialog(Agent_Business.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    // Not cancelable, so the only way out is the close button, which also leaves
                    // the screen.
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();

                    TextView er = (TextView) dialogstatus.findViewById(R.id.errors);
                    Button closedialog = (Button) dialogstatus.findViewById(R.id.close);
                    closedialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                            // Calls the superclass back handling directly, skipping this class's
                            // drawer check, so the activity is left even if the drawer is open.
                            Agent_Business.super.onBackPressed();
                        }
                    });

                    // NoConnectionError is a subclass of Volley's NetworkError, so it must be
                    // tested before NetworkError to get the timeout message; any other error keeps
                    // the layout's default text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        er.setText(R.string.error_network_timeout);
                    } else if (error instanceof AuthFailureError) {
                        er.setText(R.string.AuthFailureError);
                    } else if (error instanceof ServerError) {
                        er.setText(R.string.ServerError);
                    } else if (error instanceof NetworkError) {
                        er.setText(R.string.NetworkError);
                    } else if (error instanceof ParseError) {
                        er.setText(R.string.ParseError);
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only an Accept header is sent; all parameters travel in the URL of this GET
                    // request.
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("Accept", "application/json");
                    return header;
                }
            };
            // Volley gives this request a 30000 ms timeout, 1 retry and a backoff multiplier of
            // 1.0, so the retry waits 60 s and the error dialog can take about 90 s to
            // appear.
            businessRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued on the app-wide Controller queue; the listeners above run later on the main
            // thread.
            Controller.getInstance().addToRequestQueue(businessRequest);

            listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                    // The position maps directly to list because the adapter was built over the
                    // same list.
                    String selected_zone = String.valueOf(list.get(i).getZONE());
                    String selected_zone_id = String.valueOf(list.get(i).getZONE_id());

                    // Only office-level keys open the drill-down screen; field-force rows do
                    // nothing when tapped. The date range, EKOK/SB flag and target text are passed
                    // on with the tapped zone.
                    if (type.equals("ZONE_ID") || type.equals("SCCODE") || type.equals("DIV_CODE") || type.equals("ZONE_ID_SB") || type.equals("SC_CODE") || type.equals("DIV_ID") || type.equals("EXEC") || type.equals("TMGT")) {
                        Intent intent = new Intent(Agent_Business.this, Office_business.class);
                        intent.putExtra("selected_zone", selected_zone);
                        intent.putExtra("selected_zone_id", selected_zone_id);
                        intent.putExtra("selected_form", sm_fromsm);
                        intent.putExtra("selected_to", sm_tosm);
                        intent.putExtra("type", type_ekok_sb);
                        intent.putExtra("target", targets);
                        startActivity(intent);
                    }
                }
            });
        }else{
            // Offline, nothing is loaded and No_internet is started, but the toolbar and drawer
            // below are still set up on this screen.
            Intent intent= new Intent(this,No_internet.class);
            startActivity(intent);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");
        TextView toolbarText = (TextView) findViewById(R.id.name);
        // Management and office-level logins show the target text as the title; other logins show
        // their own name. types is only read from the session when online.
        if (types != null && (types.equals("EXEC") || types.equals("TMGT") || types.equals("DIV_CODE") || types.equals("DIV_ID") || types.equals("BRANCH_ID") || types.equals("BRANCH_ID_SB") || types.equals("ZONE_ID") || types.equals("ZONE_ID_SB") || types.equals("SCCODE") || types.equals("SC_CODE"))) {
            toolbarText.setText(targets);
        }else {
            toolbarText.setText(name);
        }
        // The toggle ties the toolbar's home icon to the drawer and syncState sets the icon to
        // match the drawer's current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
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

        // Clears the session, then starts Login with NEW_TASK and CLEAR_TASK so back cannot return
        // to this or earlier screens.
        if (id == R.id.logout) {
            session.logoutUser();

            Intent intent = new Intent(Agent_Business.this, com.alrovik.Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id=item.getItemId();
        // Drawer selections are handed to All_manu.HandleMenu with this activity, and its boolean
        // result is returned as-is.
        return All_manu.HandleMenu(this,id);


    }
    /**
     * Shows the progress panel for a fixed two seconds after the data has arrived, then hides it
     * and redraws the list; it loads nothing itself.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);


            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_agent_details.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                // A fixed delay on the background thread; an interruption is only logged and ends
                // the wait early.
                Thread.sleep(2000);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The null result reaches onPostExecute, which ignores it.
            return null;
        }

    }
}
