/*
 * Shows the policies with premiums due in a date range, fetched as JSON from a server endpoint
 * chosen from the signed-in user's role and the launching intent's extras. onCreate reads the
 * session, resolves a type key and a code, builds a GET URL and queues a Volley request. The
 * success listener appends one DataSet per JSON entry to the list the adapter displays, then
 * starts Task, which keeps the progress view up for about two seconds. Failures open a
 * non-cancellable error dialog whose close button leaves the screen. Toolbar, title, drawer,
 * logout and navigation handling are set up after the request is queued.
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

public class Policy_Due_Information extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * type is the key sent as the type query parameter, code is the unit or employee code,
     * code_ekok is the first two characters of code, and business is the request URL built in
     * onCreate.
     */
    String sm_fromsm, sm_tosm, type, code,business,code_ekok;
    /**
     * typess first holds the unit label from the intent and is later overwritten with type;
     * targets is the title shown to unit viewers; type_ekok_sb holds the intent's EKOK or SB
     * selector.
     */
    String name,typess,targets,type_ekok_sb;
    login_SessionManager session;
    /**
     * Shared with the adapter by reference, so rows change only through list.add followed by
     * notifyDataSetChanged.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    private ListView listview;
    /**
     * Progress container that Task shows in onPreExecute and hides in onPostExecute.
     */
    LinearLayout layout;
    private Adapter_policy_due_info adapter_policy_due_info;
    private ProgressDialog pDialog;


    /**
     * Runs the screen setup in one pass: session read, role-based choice of type and code, URL
     * choice, request queuing when a network is present, then toolbar, title and drawer setup,
     * which run in both network cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_policy__due__information);
        session = new login_SessionManager(getApplicationContext());

        this.layout = (LinearLayout) findViewById(R.id.progressbar_view);
        // finish() only schedules the close, so the rest of this method still runs in this call.
        if (session.checkLogin()) {
            finish();
        }

        HashMap<String, String> user = session.getUserDetails();
        String typeOrperson = user.get("EMP_TYPE");
        String person = user.get("EMP_CODE");
        name = user.get("EMP_NAME");
        String mobile = user.get("EMP_MOBILE");
        String email = user.get("EMAIL");


        // These four roles browse on behalf of a unit, so the dates, unit code, selector and unit
        // label all come from the launching intent.
        if(typeOrperson.equals("EXEC") || typeOrperson.equals("TMGT") || typeOrperson.equals("DIV_CODE") || typeOrperson.equals("DIV_ID") ) {

            Intent intent = getIntent();
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            code = intent.getStringExtra("codes");
            type_ekok_sb = intent.getStringExtra("type");
            typess=intent.getStringExtra("types");
            targets=intent.getStringExtra("target");

            // Maps the unit label to a server key per selector, e.g. EKOK with Branch gives
            // BRANCH_ID and SB with Branch gives BRANCH_ID_SB; an unmatched label or selector
            // leaves type unchanged.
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
            // Other roles see their own data: EMP_TYPE itself is the type key and EMP_CODE the
            // code, and only the date range comes from the intent.
            Intent intent = getIntent();
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            type = typeOrperson;
            code = person;
        }
        // From here typess equals type, so the URL branches below test the resolved key, not the
        // unit label.
        typess=type;
         // Without a network the list and request are skipped and No_internet is started; the
         // toolbar and drawer setup below still runs.
         if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) //returns true if internet available
        {

            listview = (ListView) findViewById(R.id.listsm);
            adapter_policy_due_info = new Adapter_policy_due_info(Policy_Due_Information.this, list);
            listview.setAdapter(adapter_policy_due_info);

            // Keeps the two-character prefix of the code; an empty code stays empty and so matches
            // none of the prefixes tested next.
            if (!code.equals("")) {
                code_ekok = code.substring(0, 2);
            } else {
                code_ekok = code;

            }
            // A prefix of 30, 40, 50, 60, 70, 80 or 90 together with FA, UM, BM, BC, DC, RC or
            // DIVC selects the EKOK due endpoint. Example: code 401234 with type UM gives prefix
            // 40, so the URL ends policy_due_information.php with type UM and code 401234.
            if (((code_ekok.equals("30") || (code_ekok.equals("40") || (code_ekok.equals("50") || (code_ekok.equals("60")
                    || (code_ekok.equals("70") || (code_ekok.equals("80") || (code_ekok.equals("90"))))))))) && ((type.equals("FA") || (type.equals("UM") || (type.equals("BM")
                    || (type.equals("BC")
                    || (type.equals("DC")
                    || (type.equals("RC") || (type.equals("DIVC"))))))))))
            {

                business = getString(R.string.url) + "policy_due_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + typess + "&&code=" + code ;

            }
            else if (typess.equals("BRANCH_ID") || typess.equals("ZONE_ID") || typess.equals("SCCODE") || typess.equals("DIV_CODE") ) {
                // Unit keys from the EKOK mapping use the same endpoint with the resolved key
                // passed through.
                business = getString(R.string.url) + "policy_due_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + typess + "&&code=" + code ;

            }
            else if (typess.equals("BRANCH_ID_SB"))
            {
                // The SB endpoint is sent BRANCH_ID, so the _SB suffix only picks the endpoint and
                // is dropped from the query; the zone branch below does the same.
                business = getString(R.string.url) + "sb_policy_due_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=BRANCH_ID" + "&&code=" + code ;
            }

            else if(typess.equals("ZONE_ID_SB"))
            {
                business = getString(R.string.url) + "sb_policy_due_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=ZONE_ID" + "&&code=" + code ;
            }
            else
            {
                // Fallback for SC_CODE, DIV_ID and every other key not matched above, including a
                // personal type whose code prefix is outside 30 to 90; the key is sent to the SB
                // endpoint unchanged.
                business = getString(R.string.url) + "sb_policy_due_information.php?from=" + sm_fromsm + "&&to=" + sm_tosm + "&&type=" + typess + "&&code=" + code ;
            }



            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, business, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // A missing policy_due_information key throws JSONException,
                                // caught below, so the list stays as it was but the adapter is
                                // still notified and Task still starts.
                                JSONArray feedArray = response.getJSONArray("policy_due_information");


                                // An empty array adds an Item Not Found label to the rl layout.
                                if (feedArray.length() < 1) {

                                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl);
                                    TextView NO_ITEM_FOUND = new TextView(Policy_Due_Information.this);
                                    NO_ITEM_FOUND.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    NO_ITEM_FOUND.setText("Item Not Found");
                                    NO_ITEM_FOUND.setTextColor(Color.parseColor("#848484"));
                                    layout.addView(NO_ITEM_FOUND);
                                }

                                // getString throws on the first entry missing any of the five
                                // fields, so entries before it stay in the list and the rest of
                                // the array is skipped.
                                for (int i = 0; i < feedArray.length(); i++) {

                                    JSONObject productObj = feedArray.getJSONObject(i);


                                    DataSet policy = new DataSet();

                                    policy.setPOLICY_NO(productObj.getString("POLICY_NO"));
                                    policy.setPROPOSER(productObj.getString("PROPOSER"));
                                    policy.setINSTPREM(productObj.getString("INSTPREM"));
                                    policy.setNEXTPREM(productObj.getString("NEXTPREM"));
                                    policy.setMOBILE(productObj.getString("MOBILE"));


                                    // adding to policy list
                                    list.add(policy);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // notifying ListView list data
                            adapter_policy_due_info.notifyDataSetChanged();

                            // Task keeps the progress view visible for about two seconds, then
                            // hides it and refreshes the adapter again.
                            new Policy_Due_Information.Task().execute();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Skips the dialog when the activity is already closing, so nothing is shown
                    // on a window that is going away.
                    if (isFinishing()) return;
                    final Dialog dialogstatus=new Dialog(Policy_Due_Information.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    // With cancel disabled, the close button is the only exit; it dismisses the
                    // dialog and calls the base back handling directly, skipping the drawer check
                    // in this class's onBackPressed.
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
                            Policy_Due_Information.super.onBackPressed();
                        }
                    });
                    // NoConnectionError extends NetworkError in Volley, so testing it first keeps
                    // it on the timeout message; an error of any type not listed keeps the
                    // layout's default text.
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
                    // Asks the server for a JSON reply; no other headers are added.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };
            // Each attempt gets a 30-second timeout, with Volley's default retry count and backoff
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
            // This activity is not finished, so it stays on the back stack beneath No_internet.
            Intent home=new Intent(this, No_internet.class);
            startActivity(home);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        TextView title=(TextView) findViewById(R.id.name);
        // Same role test as at the top: unit viewers see the intent's target label, everyone else
        // their own name.
        if(typeOrperson.equals("EXEC") || typeOrperson.equals("TMGT") || typeOrperson.equals("DIV_CODE") || typeOrperson.equals("DIV_ID") ) {
            title.setText(targets);
        }
        else {
            title.setText(name);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the toolbar's drawer icon to match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is already
     * closed.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.agent_details, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Clears the session, then starts Login in a new task with the old task cleared, removing
        // this screen and those before it from the back stack.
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
     * Passes every drawer item id to All_manu.HandleMenu and returns its result as whether the
     * item was handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();

        //calling a function from all_menu class
        boolean value= All_manu.HandleMenu(Policy_Due_Information.this,id);
        return value;

    }


    /**
     * Runs no real work in the background: it only keeps the progress view visible for a fixed two
     * seconds after the data has arrived.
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
            // Hides the progress view and refreshes the adapter again; the list itself is not
            // changed here.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_policy_due_info.notifyDataSetChanged();
            super.onPostExecute(success);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // An interrupt ends the wait early; the exception is only logged, and
                // onPostExecute still runs with a null result.
                Thread.sleep(2000);

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

    }

}
