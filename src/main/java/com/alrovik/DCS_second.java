/*
 * Fetches rows keyed by ORG_CODE for one office code and month range from a server, lists them
 * with rounded running totals, and opens DCS_Details for a tapped row. onCreate checks the
 * network, reads the session and intent extras, maps the "typess" extra to an office type, builds
 * the title and URL, and queues a Volley GET. The response listener fills the shared list and the
 * three total labels, notifies the adapter and starts Task, which shows the progress view for two
 * seconds and then refreshes again. The click handler reads the list by position and forwards the
 * range and type extras with the row's org code.
 */
package com.alrovik;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class DCS_second extends AppCompatActivity {
    private ProgressDialog pDialog;
    /**
     * Bound to the same list instance the response listener appends to, so rows appear only after
     * notifyDataSetChanged.
     */
    private Adapter_dcs_second adapter_dcs_second;
    private ListView listview;
    /**
     * Hold the rounded sums of DCS_AMT, PAY_SLIP_AMT and DIFFERNCE over all rows, in that order.
     */
    TextView SM_first_year,SM_total_renewal,SM_total_f_and_renewal;
    LinearLayout layout;
    login_SessionManager session;

    /**
     * Shared by the response listener, the adapter and the click handler; the click handler uses
     * the ListView position as an index here, so both orders must match.
     */
    private List<DataSet> list = new ArrayList<DataSet>();

    /**
     * Range strings from the intent, sent unchanged to the server and to DCS_Details; characters 0
     * to 3 are read as the year and 4 to 5 as the month for the title.
     */
    String sm_fromsm,sm_tosm;
    /**
     * off_type and typesss come from the mapping in onCreate; off_type goes into the URL and into
     * the extras of a click.
     */
    String types,name,business,targets,type,typess,off_type,typesss,dcs_type;
    String ekok_sb,type_ekok_sb,code,urls;



    // An empty range string leaves its year blank and its month "0" (blank name).
    String year_from = "", month_from = "0", year_to = "", month_to = "0";


    /**
     * Running sums that start at zero for each activity instance and grow with every row of the
     * response.
     */
    double total_total_1ST_yr=0.0;
    double total_total_renewal=0.0;
    double total_first_year_renewal=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcs_second);
        // Setup runs only with a connection; without one, No_internet is started and this activity
        // is left open.
        boolean status = User_onfo.CheckNetwork.isInternetAvailable(this.getApplication());
        if (status) {
            session = new login_SessionManager(getApplicationContext());
            layout = (LinearLayout) findViewById(R.id.progressbar_view);


            // finish() does not stop this method, so the setup below still runs after it.
            if (session.checkLogin()) {
                this.finish();
            }

            // Only EMP_TYPE and EMP_NAME are kept in fields; the other session values stay in
            // locals.
            HashMap<String, String> codes = session.getUserDetails();
            types = codes.get("EMP_TYPE");
            String empCode = codes.get("EMP_CODE");
            name = codes.get("EMP_NAME");
            String mobile = codes.get("EMP_MOBILE");
            String email = codes.get("EMAIL");

            // "typess" is the level key, "type_ekok_sb" the fallback office type for an unknown
            // key, "code" the office code sent to the server, and "dcs_typa" selects the endpoint.
            Intent extras = this.getIntent();
            sm_fromsm = extras.getStringExtra("fromsm");
            sm_tosm = extras.getStringExtra("tosm");
            code= extras.getStringExtra("code");
            type_ekok_sb= extras.getStringExtra("typess");


            dcs_type= extras.getStringExtra("dcs_typa");

            ekok_sb = extras.getStringExtra("type_ekok_sb");

            SM_first_year = (TextView) findViewById(R.id.first_year);
            SM_total_renewal = (TextView) findViewById(R.id.total_renewal);
            SM_total_f_and_renewal = (TextView) findViewById(R.id.total_f_and_renewal);

            listview = (ListView) findViewById(R.id.listsm);

            // The adapter is attached before the request goes out, so the list stays empty until
            // the response arrives.
            adapter_dcs_second = new Adapter_dcs_second(this, list);
            listview.setAdapter(adapter_dcs_second);



            // A missing "typess" extra skips the mapping and leaves off_type null, so string
            // concatenation puts the text "null" into the URL and a null office type goes on to
            // DCS_Details. Known keys map as in DCS_first; for example, "SC_CODE" gives SB and
            // "3", while "SCCODE" gives EKOK and "3". Any other key falls through with the office
            // type from the "type_ekok_sb" extra.
            if (type_ekok_sb != null) {

                if (type_ekok_sb.equals("BRANCH_ID")) {

                    off_type="EKOK";
                    typesss = "1";


                }
                else if (type_ekok_sb.equals("ZONE_ID")) {

                    off_type="EKOK";

                    typesss = "2";
                }else if (type_ekok_sb.equals("SCCODE")) {

                    off_type="EKOK";
                    typesss = "3";
                }else if (type_ekok_sb.equals("DIV_CODE")) {
                    off_type="EKOK";
                    typesss = "4";
                }
                else if (type_ekok_sb.equals("BRANCH_ID_SB")) {
                    off_type="SB";
                    typesss = "1";


                }else if (type_ekok_sb.equals("ZONE_ID_SB")) {
                    off_type="SB";
                    typesss = "2";


                }else if (type_ekok_sb.equals("SC_CODE")) {
                    off_type="SB";
                    typesss = "3";


                }else if (type_ekok_sb.equals("DIV_ID")) {

                    off_type="SB";
                    typesss = "4";
                }
                else {
                    off_type=ekok_sb;
                    typesss = type_ekok_sb;

                }

            }

            // Both range strings must be non-null. Too short a string makes substring throw, and
            // the catch only prints; if the from-string throws, the to-string is never parsed and
            // keeps its defaults.
            try {
                if (!sm_fromsm.equals("")) {
                    year_from = sm_fromsm.substring(0, 4);
                    month_from = sm_fromsm.substring(4, 6);
                }

                if (!sm_tosm.equals("")) {

                    year_to = sm_tosm.substring(0, 4);

                    month_to = sm_tosm.substring(4, 6);

                }

            } catch (Exception e) {


                System.out.println("Error " + e.getMessage());
            }
            // The months are only read from range strings that are non-empty and long enough; an
            // empty one keeps "0". The parsed number indexes the table below, so "11" gives 11 and
            // picks "November".
            int imonth_from = Integer.parseInt(month_from);
            int imonth_to = Integer.parseInt(month_to);
            // The blank entry at index 0 lets a month of "0" add nothing to the title.
            String months[] = {"", "January", "February", "March", "April", "May", "June", "July",
                    "August", "September", "October", "November", "December"};

            // "PandingDCS" selects dcs_second_read.php and "AllDCS" selects
            // dcs_second_read_all.php; any other value leaves both the URL and the title unset.
            if (dcs_type.equals("PandingDCS"))
            {
                // This query has no type parameter; the server gets the office type, the code
                // extra and the raw from and to strings, joined with "&&".
                urls = getString(R.string.url) + "dcs_second_read.php?office_type="+off_type+"&&code="+code+"&&from="+sm_fromsm+"&&to="+sm_tosm;
                setTitle("Panding DCS From: " + year_from + " " + months[imonth_from] + " To: " + year_to + " " + months[imonth_to]);
            }else if (dcs_type.equals("AllDCS"))
            {
                urls = getString(R.string.url) + "dcs_second_read_all.php?office_type="+off_type+"&&code="+code+"&&from="+sm_fromsm+"&&to="+sm_tosm;
                setTitle("All DCS From: " + year_from + " " + months[imonth_from] + " To: " + year_to + " " + months[imonth_to]);
            }

            // Volley runs both listeners on the main thread, so they touch the views and the list
            // directly.
            JsonObjectRequest movieRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    urls,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            // Process the JSON

                            try {

                                // Loop through the array elements
                                JSONArray array = response.getJSONArray("dcs_second");
                                // A missing "dcs_second" key throws into the catch below, which
                                // skips the rows while the adapter is still notified and Task
                                // still runs. An empty array adds an "Item Not Found" text view to
                                // rl and leaves the labels as laid out.
                                if (array.length() < 1) {
                                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
                                    TextView NoItem = new TextView(DCS_second.this);
                                    NoItem.setLayoutParams(new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                    NoItem.setText("Item Not Found");
                                    NoItem.setTextColor(Color.parseColor("#848484"));
                                    rl.addView(NoItem);
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    // Get current json object
                                    JSONObject contact = array.getJSONObject(i);


                                    // Rows are appended in response order and keep ORG_CODE and
                                    // OFF_NAME instead of the zone fields used by DCS_first.
                                    DataSet sman = new DataSet();
                                    sman.setORG_CODE(contact.getString("ORG_CODE"));

                                    sman.setOFF_NAME(contact.getString("OFF_NAME"));
                                    sman.setDCS_AMT(contact.getString("DCS_AMT"));
                                    sman.setPAY_SLIP_AMT(contact.getString("PAY_SLIP_AMT"));
                                    sman.setDIFFERNCE(contact.getString("DIFFERNCE"));
                                    list.add(sman);

                                    // The amounts are parsed from their string form a second time
                                    // for the sums; the DataSet keeps the strings.
                                    double monthly_1st_year= Double.parseDouble(contact.getString("DCS_AMT"));
                                    double Renewal=Double.parseDouble(contact.getString("PAY_SLIP_AMT"));
                                    double First_year_Renewal=Double.parseDouble(contact.getString("DIFFERNCE"));

                                    // Accumulating raw doubles avoids per-row rounding drift: rows
                                    // of 1.3 and 1.3 sum to 2.6 and show "3", not "2".
                                    total_total_1ST_yr=total_total_1ST_yr + monthly_1st_year;
                                    total_total_renewal=total_total_renewal + Renewal;
                                    total_first_year_renewal=total_first_year_renewal + First_year_Renewal;



                                    // The labels are rewritten after each row, so once the loop
                                    // ends they hold the totals of every row, rounded half up.
                                    long first_yr =  Math.round(total_total_1ST_yr);
                                    long total_ren = Math.round(total_total_renewal);
                                    long total_1st_year = Math.round(total_first_year_renewal);
                                    SM_first_year.setText(""+first_yr);
                                    SM_total_renewal.setText(""+total_ren);
                                    SM_total_f_and_renewal.setText(""+total_1st_year);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try so rows added before a JSON failure are still
                            // shown.
                            adapter_dcs_second.notifyDataSetChanged();

                            // Task notifies the adapter once more after its delay.
                            new DCS_second.Task().execute();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Avoids showing a dialog on an activity that is already closing, such
                            // as after the checkLogin branch.
                            if (isFinishing()) return;


                            final Dialog dialogstatus = new Dialog(DCS_second.this);

                            dialogstatus.setContentView(R.layout.volly_error);

                            // Without cancel, the dialog stays until its close button is pressed,
                            // which also leaves this screen.
                            dialogstatus.setCancelable(false);
                            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            dialogstatus.show();
                            TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                            Button close = (Button) dialogstatus.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogstatus.dismiss();
                                    // Uses the inherited back handling to close this activity and
                                    // return to the previous screen.
                                    DCS_second.super.onBackPressed();
                                }
                            });


                            // NoConnectionError extends NetworkError in Volley, so this test must
                            // come before the NetworkError one; any unlisted error type keeps the
                            // layout's own text.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
                    }) {
                // Adds an Accept header so the server answers with JSON.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    return params;
                }
            };
            // Allows 30 seconds for the first attempt, with Volley's default retries and backoff.
            movieRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding the request to the queue
            Controller.getInstance().addToRequestQueue(movieRequest);


            // The tapped position indexes the shared list; its ORG_CODE becomes "code" for
            // DCS_Details, while "typess" is forwarded as received and "type_ekok_sb" carries the
            // resolved office type.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String org_code= String.valueOf(list.get(position).getORG_CODE());
                    Intent fitnessweek = new Intent(DCS_second.this, DCS_Details.class);
                    fitnessweek.putExtra("fromsm",sm_fromsm);
                    fitnessweek.putExtra("tosm",sm_tosm);
                    fitnessweek.putExtra("typess",type_ekok_sb); //BRANCH_ID_SB
                    fitnessweek.putExtra("type_ekok_sb",off_type); //SB
                    fitnessweek.putExtra("code",org_code);
                    fitnessweek.putExtra("dcs_typa",dcs_type);

                    startActivity(fitnessweek);

                    }
            });




        }else{
            startActivity(new Intent(this, No_internet.class));
        }
    }
    // Shows the progress view for a short delay, then refreshes the list
    class Task extends AsyncTask<String, Integer, Boolean> {
        /**
         * Shows the progress layout on the main thread after the rows are already in place.
         */
        @Override
        protected void onPreExecute() {
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // After the delay, hides the progress layout and notifies the adapter again.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_dcs_second.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        /**
         * The only work is a 2000 ms sleep on a background thread; the null it returns is not read
         * by onPostExecute.
         */
        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
