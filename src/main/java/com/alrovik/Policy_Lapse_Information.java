/*
 * Shows a list of lapsed policies for a date range, fetched as JSON from a server endpoint chosen
 * from the signed-in user's role and the area passed in by the calling screen. onCreate reads the
 * session and intent extras into the string fields, builds the request URL in business and queues
 * a Volley GET. The response listener fills the list the adapter displays, then starts Task, which
 * keeps the progress layout visible for about two seconds before hiding it. A failed request shows
 * a blocking dialog whose close button leaves the screen, while the toolbar, drawer and options
 * menu handle logout and navigation.
 */
package com.alrovik;

import android.annotation.SuppressLint;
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
 * Implements the drawer's item listener itself, so picks in the navigation view arrive at
 * onNavigationItemSelected on this activity.
 */
public class Policy_Lapse_Information extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the signed-in user's details; read in onCreate and cleared on logout.
     */
    login_SessionManager session;
    private ListView listview;
    private Adapter_policy_due_info adapter_policy_due_info;
    /**
     * The adapter reads this list directly, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    private ProgressDialog pDialog;

    /**
     * Progress view that Task shows and then hides.
     */
    LinearLayout layout;
    /**
     * Filled in onCreate from the session and intent; typess first holds the caller's area label
     * and is later overwritten with the resolved type code, and code_ekok holds the first two
     * characters of code.
     */
    String name,type_ekok_sb,typess,sm_fromsm,sm_tosm,targets,code,type,code_ekok;
    /**
     * Full request URL, built once in onCreate.
     */
    String business;
    /**
     * Reads the session and extras, picks and queues the lapse request, then sets up the toolbar,
     * name heading and drawer; the request's listeners run later and either fill the list or show
     * the error dialog.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy__lapse__information);

        session = new login_SessionManager(getApplicationContext());
        layout = (LinearLayout) findViewById(R.id.progressbar_view);
        // finish only schedules the close, so the rest of onCreate still runs after it.
        if (session.checkLogin())
            finish();
        HashMap<String, String> user = session.getUserDetails();
        String emp_type = user.get("EMP_TYPE");
        String emp_code = user.get("EMP_CODE");
        name = user.get("EMP_NAME");
        String emp_mobile = user.get("EMP_MOBILE");
        String email = user.get("EMAIL");

        // Executive, top-management and division roles view an area chosen on the previous screen,
        // so type and code come from the intent; every other role views its own data using its
        // session type and code.
        if (emp_type.equals("EXEC") || emp_type.equals("TMGT") || emp_type.equals("DIV_CODE") || emp_type.equals("DIV_ID")) {
            Intent intent = getIntent();
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            code = intent.getStringExtra("codes");
            type_ekok_sb = intent.getStringExtra("type");
            typess = intent.getStringExtra("types");
            targets = intent.getStringExtra("target");
            // EKOK and SB map the same area labels to different type codes: Branch becomes
            // BRANCH_ID under EKOK and BRANCH_ID_SB under SB, and Division becomes DIV_CODE or
            // DIV_ID. A label not listed leaves type as it was.
            if (type_ekok_sb.equals("EKOK")) {
                if(typess.equals("Branch")){
                    type = "BRANCH_ID";
                }else if(typess.equals("Zone")){
                    type = "ZONE_ID";
                }else if(typess.equals("Service_center")){
                    type = "SCCODE";
                }else if(typess.equals("Division")){
                    type = "DIV_CODE";
                }
            } else if (type_ekok_sb.equals("SB")) {
                if(typess.equals("Branch")){
                    type = "BRANCH_ID_SB";
                }else if(typess.equals("Zone")){
                    type = "ZONE_ID_SB";
                }else if(typess.equals("Service_center")){
                    type = "SC_CODE";
                }else if(typess.equals("Division")){
                    type = "DIV_ID";
                }
            }
        } else {
            Intent intent = getIntent();
            sm_fromsm = intent.getStringExtra("fromsm");
            sm_tosm = intent.getStringExtra("tosm");
            type = emp_type;
            code = emp_code;
        }
        // From here on typess holds the resolved type code, which the URL branches below test.
        typess = type;

        // The list is bound and the request sent only when a connection is available.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {

            listview = (ListView) findViewById(R.id.listsm);
            adapter_policy_due_info = new Adapter_policy_due_info(this, list);
            listview.setAdapter(adapter_policy_due_info);

            // code_ekok is the two-character prefix of code, so 301234 gives 30; an empty code
            // stays empty and so never matches the prefix test below.
            if(!code.equals(""))
            {
                code_ekok=code.substring(0,2);
            }else
            {
                code_ekok=code;
            }

            // Pick the endpoint from the code prefix and the user/area type
            if ((code_ekok.equals("30") || code_ekok.equals("40") || code_ekok.equals("50") || code_ekok.equals("60") || code_ekok.equals("70") || code_ekok.equals("80") || code_ekok.equals("90"))
                    && (type.equals("FA") || type.equals("UM") || type.equals("BM") || type.equals("BC") || type.equals("DC") || type.equals("RC") || type.equals("DIVC"))) {
                // A code starting with 30 through 90 in steps of ten, paired with one of the
                // listed roles, uses policy_lapse_information.php with the type unchanged; for
                // example, code 301234 with type BM sends type=BM&&code=301234.
                business = getString(R.string.url) + "policy_lapse_information.php?" + "from=" + sm_fromsm + "&&" + "to="+
                        sm_tosm + "&&" + "type=" + typess + "&&" + "code=" + code;
            }
            else if (typess.equals("BRANCH_ID") || typess.equals("ZONE_ID") || typess.equals("SCCODE") || typess.equals("DIV_CODE")) {
                // The EKOK area codes use the same endpoint, also with the type unchanged.
                business = getString(R.string.url) + "policy_lapse_information.php?" + "from=" + sm_fromsm + "&&" + "to="+
                        sm_tosm + "&&" + "type=" + typess + "&&" + "code=" + code;
            }
            else
                {
                // Everything else goes to the SB endpoint. BRANCH_ID_SB and ZONE_ID_SB are sent
                // without their suffix, while SC_CODE, DIV_ID and any other type are sent as they
                // are.
                if(typess.equals("BRANCH_ID_SB")){
                    business = getString(R.string.url) + "sb_policy_lapse_information.php?" + "from=" + sm_fromsm + "&&" + "to="+
                            sm_tosm + "&&" + "type=" + "BRANCH_ID" + "&&" + "code=" + code;

                }else if(typess.equals("ZONE_ID_SB")){
                    business = getString(R.string.url) + "sb_policy_lapse_information.php?" + "from=" + sm_fromsm + "&&" + "to="+
                            sm_tosm + "&&" + "type=" + "ZONE_ID" + "&&" + "code=" + code;

                }else{
                    business = getString(R.string.url) + "sb_policy_lapse_information.php?" + "from=" + sm_fromsm + "&&" + "to="+
                            sm_tosm + "&&" + "type=" + typess + "&&" + "code=" + code;

                }
            }

            // GET with no body; every parameter is already in the URL.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, business, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // If this key is missing, getJSONArray throws and the catch jumps
                                // straight to the adapter refresh with nothing added.
                                JSONArray feedArray = response.getJSONArray("policy_lapse_information");
                                // An empty array adds a grey Item Not Found label to the rl
                                // layout, and the loop below then adds nothing.
                                if (feedArray.length() < 1) {
                                    RelativeLayout rl = findViewById(R.id.rl);
                                    TextView t = new TextView(Policy_Lapse_Information.this);
                                    t.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    t.setText("Item Not Found");
                                    t.setTextColor(Color.parseColor("#848484"));
                                    rl.addView(t);
                                }
                                for (int i = 0; i < feedArray.length(); i++) {
                                    JSONObject feedObj = feedArray.getJSONObject(i);
                                    DataSet item = new DataSet();

                                    // Each element needs all five keys; a missing one throws,
                                    // which keeps the rows added so far and drops the rest.
                                    item.setPOLICY_NO(feedObj.getString("POLICY_NO"));
                                    item.setPROPOSER(feedObj.getString("PROPOSER"));
                                    item.setINSTPREM(feedObj.getString("INSTPREM"));
                                    item.setNEXTPREM(feedObj.getString("NEXTPREM"));
                                    item.setMOBILE(feedObj.getString("MOBILE"));
                                    list.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The refresh sits after the catch, so rows parsed before any failure
                            // still show; Task then hides the progress view about two seconds
                            // later.
                            adapter_policy_due_info.notifyDataSetChanged();
                            new Task().execute();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A result that arrives after the activity began finishing shows
                            // nothing, since the dialog needs a live window.
                            if (isFinishing()) return;
                            final Dialog dialogstatus= new Dialog(Policy_Lapse_Information.this);
                            dialogstatus.setContentView(R.layout.volly_error);
                            // The dialog cannot be cancelled, so the close button is the only way
                            // out of it.
                            dialogstatus.setCancelable(false);
                            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogstatus.show();
                            TextView errors=(TextView)dialogstatus.findViewById(R.id.errors);
                            Button close=(Button) dialogstatus.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogstatus.dismiss();
                                    // Calls the superclass back handling directly, bypassing this
                                    // class's drawer check, so the screen closes even with the
                                    // drawer open.
                                    Policy_Lapse_Information.super.onBackPressed();
                                }
                            });
                            // In Volley, NoConnectionError is a subclass of NetworkError, so it
                            // has to be tested before the NetworkError branch to get the timeout
                            // text. An error matching none of these leaves the layout's default
                            // text.
                            if ( error instanceof TimeoutError || error instanceof NoConnectionError) {
                                errors.setText(R.string.error_network_timeout);

                            } else if (error instanceof AuthFailureError) {
                                errors.setText(R.string.AuthFailureError);

                            } else if (error instanceof ServerError) {
                                errors.setText(R.string.ServerError);

                            } else if (error instanceof NetworkError) {
                                errors.setText(R.string.NetworkError);
                            } else if (error instanceof ParseError) {
                                errors.setText(R.string.ParseError);
                            }
                        }
                    })
            {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Only Accept is sent; no session header is added here.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // Each attempt times out after 30 s, with Volley's default retry count. A backoff
            // multiplier of 1 doubles the retry's timeout to 60 s, so it waits up to about 90 s in
            // all.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // onCreate returns without waiting; the listeners above run once the queue has a
            // result.
            Controller.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            // This activity is not finished, so it stays under the No_internet screen with no
            // adapter set.
            startActivity(new Intent(Policy_Lapse_Information.this,
                    No_internet.class));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is blanked so the name TextView serves as the heading.
            getSupportActionBar().setTitle("");
        }
        TextView nam=findViewById(R.id.name);
        // Uses the same role test as above: those roles see the target extra passed in, and
        // everyone else sees their own name.
        if (emp_type.equals("EXEC") || emp_type.equals("TMGT") || emp_type.equals("DIV_CODE") || emp_type.equals("DIV_ID")) {
            nam.setText(targets);
        }
        else
        {
            nam.setText(name);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's menu button; syncState draws the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first, so it takes a second back press to leave the screen.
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.logout:
                session.logoutUser();
                Intent intent =new Intent(Policy_Lapse_Information.this, Login.class);
                // Clearing the task removes this screen and the ones before it, so pressing back
                // from Login cannot return to the logged-out user's data.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // All_manu.HandleMenu decides the result for every navigation item.
        return All_manu.HandleMenu(this, id);
    }

    /**
     * Delays hiding the progress view by a fixed two seconds after the list is filled; it loads
     * nothing itself.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Both views are made visible before the delay, and the list already holds the parsed
            // rows.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_policy_due_info.notifyDataSetChanged();

            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }



}
