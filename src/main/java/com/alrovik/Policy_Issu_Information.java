/*
 * Shows the policies issued in a date range, fetched as JSON from a server endpoint picked by the
 * signed-in user's role and the launching intent's extras. onCreate resolves a type key and code
 * from the session or the intent, chooses an EKOK or SB issue endpoint, and queues a Volley GET.
 * Its success listener turns each JSON entry into a DataSet appended to the list backing the
 * adapter, then starts Task, which holds the progress view for about two seconds. Request failures
 * open a blocking error dialog whose close button leaves the screen. Drawer, toolbar menu and
 * logout handling are wired after the request is queued.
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

public class Policy_Issu_Information extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * business holds the request URL, code_ekok the first two characters of code, and type the key
     * sent to the server as the type parameter.
     */
    String sm_fromsm, sm_tosm, type, code,business,code_ekok;
    /**
     * typess holds the intent's unit label until the network branch overwrites it with type;
     * targets is the header shown to unit viewers; type_ekok_sb is the intent's EKOK or SB
     * selector.
     */
    String name,typess,targets,type_ekok_sb;
    login_SessionManager session;
    /**
     * The adapter reads this same list, so rows appear only after list.add calls are followed by
     * notifyDataSetChanged.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    private ListView listview;
    /**
     * Progress view toggled by Task around its two-second wait.
     */
    LinearLayout layout;
    private Adapter_policy_issue_info adapter_policy_issue_info;
    private ProgressDialog pDialog;


    /**
     * Performs all setup at once: session read, role-based resolution of type and code, endpoint
     * selection, request queuing when online, then title, toolbar and drawer wiring, which run
     * whether or not the request was sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_policy__issu__information);
        session = new login_SessionManager(getApplicationContext());

        this.layout = (LinearLayout) findViewById(R.id.progressbar_view);
        // finish() does not return from onCreate, so the setup below still runs in this call.
        if (session.checkLogin()) {
            finish();
        }

        HashMap<String, String> user = session.getUserDetails();
        String typeOrperson = user.get("EMP_TYPE");
        String person = user.get("EMP_CODE");
        name = user.get("EMP_NAME");
        String mobile = user.get("EMP_MOBILE");
        String email = user.get("EMAIL");

        // EXEC, TMGT, DIV_CODE and DIV_ID users view a chosen unit, so dates, code, selector, unit
        // label and title all come from the launching intent.
        if(typeOrperson.equals("EXEC") || typeOrperson.equals("TMGT") || typeOrperson.equals("DIV_CODE") || typeOrperson.equals("DIV_ID") ) {
            Intent intent = getIntent();
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            code = intent.getStringExtra("codes");
            type_ekok_sb = intent.getStringExtra("type");
            typess=intent.getStringExtra("types");
            targets=intent.getStringExtra("target");

            // For EKOK, Branch, Zone, Service_center and Division map to BRANCH_ID, ZONE_ID,
            // SCCODE and DIV_CODE; any other label leaves type unchanged.
            if (type_ekok_sb.equals("EKOK")) {
                if(typess.equals("Branch")) {
                    type="BRANCH_ID";
                }
                else if(typess.equals("Zone")) {
                    type="ZONE_ID";
                }
                else if(typess.equals("Service_center")) {
                    type="SCCODE";
                }
                else if(typess.equals("Division")) {
                    type="DIV_CODE";
                }
            }
            else if(type_ekok_sb.equals("SB")) {
                // For SB the same labels map to BRANCH_ID_SB, ZONE_ID_SB, SC_CODE and DIV_ID.
                if(typess.equals("Branch")) {
                    type="BRANCH_ID_SB";
                }
                else if(typess.equals("Zone")) {
                    type="ZONE_ID_SB";
                }
                else if(typess.equals("Service_center")) {
                    type="SC_CODE";
                }
                else if(typess.equals("Division")) {
                    type="DIV_ID";
                }
            }

        }
        else {
            // Users of any other role see their own issues: their EMP_TYPE is the key and their
            // EMP_CODE the code.
            Intent intent = getIntent();
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            type = typeOrperson;
            code = person;
        }

         if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) //returns true if internet available
         {
             // Done only when online; from this point typess and type match, so the branches below
             // test the resolved key.
             typess=type;
            listview = (ListView) findViewById(R.id.listsm);
            adapter_policy_issue_info = new Adapter_policy_issue_info(Policy_Issu_Information.this, list);
            listview.setAdapter(adapter_policy_issue_info);

            // An empty code stays empty and so fails every prefix test below; otherwise only its
            // first two characters are compared.
            if (!code.equals("")) {
                code_ekok = code.substring(0, 2);
            } else {
                code_ekok = code;

            }
            // Personal codes with prefix 30, 40, 50, 60, 70, 80 or 90 and a type among FA, UM, BM,
            // BC, DC, RC and DIVC use the EKOK issue endpoint. Example: code 901122 with type BM
            // gives prefix 90, so the request goes to policy_issue_information.php with type BM.
            if (((code_ekok.equals("30") || (code_ekok.equals("40") || (code_ekok.equals("50") || (code_ekok.equals("60")
                    || (code_ekok.equals("70") || (code_ekok.equals("80") || (code_ekok.equals("90"))))))))) && ((type.equals("FA") || (type.equals("UM") || (type.equals("BM")
                    || (type.equals("BC")
                    || (type.equals("DC")
                    || (type.equals("RC") || (type.equals("DIVC"))))))))))
            {

                business = getString(R.string.url) + "policy_issue_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + typess + "&&code=" + code ;

            }
            else if (typess.equals("BRANCH_ID") || typess.equals("ZONE_ID") || typess.equals("SCCODE") || typess.equals("DIV_CODE") ) {
                // EKOK unit keys reach the same endpoint with their key unchanged.
                business = getString(R.string.url) + "policy_issue_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + typess + "&&code=" + code ;

            }
            else if (typess.equals("BRANCH_ID_SB"))
            {
                // The _SB suffix only routes to the SB endpoint; the query carries plain
                // BRANCH_ID, and the zone branch below likewise sends ZONE_ID.
                business = getString(R.string.url) + "sb_policy_issue_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=BRANCH_ID" + "&&code=" + code ;
            }

            else if(typess.equals("ZONE_ID_SB"))
            {
                business = getString(R.string.url) + "sb_policy_issue_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=ZONE_ID" + "&&code=" + code ;
                }
            else
            {
                // Catches SC_CODE, DIV_ID and any unmatched key, including personal types whose
                // code prefix is not 30 to 90, and sends it to the SB endpoint as is.
                business = getString(R.string.url) + "sb_policy_issue_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + typess + "&&code=" + code ;
            }



            // Volley calls both listeners on the main thread, so they may update views and the
            // list directly.
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, business, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            try {
                                // A reply without the policy_issue_information array throws into
                                // the catch below; the adapter is still notified and Task still
                                // starts.
                                JSONArray feedArray = response.getJSONArray("policy_issue_information");

                                // An empty array puts an Item Not Found label into the rl layout.
                                if (feedArray.length() < 1) {

                                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl);
                                    TextView NO_ITEM_FOUND = new TextView(Policy_Issu_Information.this);
                                    NO_ITEM_FOUND.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    NO_ITEM_FOUND.setText("Item Not Found");
                                    NO_ITEM_FOUND.setTextColor(Color.parseColor("#848484"));
                                    layout.addView(NO_ITEM_FOUND);
                                }

                                // Entries are added in array order; a missing field stops the loop
                                // at that entry, keeping those already added.
                                for (int i = 0; i < feedArray.length(); i++) {

                                    JSONObject productObj = feedArray.getJSONObject(i);


                                    DataSet policy = new DataSet();

                                    // Issue rows carry RISKDATE where the due screen carries
                                    // NEXTPREM; the other four fields are the same.
                                    policy.setPOLICY_NO(productObj.getString("POLICY_NO"));
                                    policy.setPROPOSER(productObj.getString("PROPOSER"));
                                    policy.setINSTPREM(productObj.getString("INSTPREM"));
                                    policy.setRISKDATE(productObj.getString("RISKDATE"));
                                    policy.setMOBILE(productObj.getString("MOBILE"));


                                    // adding to policy list
                                    list.add(policy);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // notifying ListView list data
                            adapter_policy_issue_info.notifyDataSetChanged();


                            // Starts the two-second progress display, which ends with another
                            // adapter refresh.
                            new Policy_Issu_Information.Task().execute();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // No dialog is built once the activity is finishing.
                    if (isFinishing()) return;
                    final Dialog dialogstatus=new Dialog(Policy_Issu_Information.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    // Because the dialog cannot be cancelled, only its close button dismisses it;
                    // that button also leaves the screen through the base back handler, not this
                    // class's drawer-aware override.
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(
                            android.graphics.Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView errors=(TextView)dialogstatus.findViewById(R.id.errors);
                    Button close=(Button)dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialogstatus.dismiss();
                            Policy_Issu_Information.super.onBackPressed();
                        }
                    });
                    // Checked before NetworkError because NoConnectionError is its subclass in
                    // Volley; unlisted error types keep the dialog layout's default text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        errors.setText(R.string.error_network_timeout);
                    }
                    else if (error instanceof AuthFailureError) {
                        errors.setText(R.string.AuthFailureError);
                    }
                    else if (error instanceof ServerError) {
                        errors.setText(R.string.ServerError);
                    }
                    else if (error instanceof NetworkError) {
                        errors.setText(R.string.NetworkError);
                    }
                    else if (error instanceof ParseError) {
                        errors.setText(R.string.ParseError);
                    }
                }
            }) {


                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only an Accept header asking for JSON is sent.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // Allows 30 seconds per attempt, using Volley's default retry count and backoff
            // multiplier.
            req.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            Controller.getInstance().addToRequestQueue(req);
        }
        else
        {
            // The current activity is left running beneath the No_internet screen.
            Intent home=new Intent(this, No_internet.class);
            startActivity(home);
        }

        // The support action bar title is blanked so the name TextView acts as the heading.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        TextView title=(TextView) findViewById(R.id.name);
        // Unit viewers get the intent's target label as the heading, others their session name.
        if(typeOrperson.equals("EXEC") || typeOrperson.equals("TMGT") || typeOrperson.equals("DIV_CODE") || typeOrperson.equals("DIV_ID") ) {
            title.setText(targets);
        }
        else {
            title.setText(name);
        }
        // The toggle ties the toolbar's navigation icon to the drawer and is synced to its current
        // state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Closes an open drawer first; only a second back press with the drawer shut leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates agent_details, whose logout entry is handled just below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.agent_details, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Logout ends the session and opens Login as a fresh task, so back cannot return to this
        // screen.
        if (id == R.id.logout) {
            session.logoutUser();
            Intent intent = new Intent(this,Login.class);
            //add flags to clear all activities and create a new one
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer selection is handed to All_manu.HandleMenu, whose result reports whether it was
     * consumed.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();

        //calling a function from all_menu class
        boolean value= All_manu.HandleMenu(Policy_Issu_Information.this,id);
        return value;
    }

    /**
     * Does no background work beyond a two-second sleep that keeps the progress view on screen
     * after the data has loaded.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Hides the progress view and notifies the adapter again without changing the list.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_policy_issue_info.notifyDataSetChanged();
            super.onPostExecute(success);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // An interrupted sleep is only logged, and doInBackground returns null to
                // onPostExecute either way.
                Thread.sleep(2000);

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

    }


}
