/*
 * Fetches rows keyed by ZONE_CODE for a month range from a server, lists them with rounded running
 * totals, and opens DCS_second for a tapped row. onCreate does all setup in one pass: it checks
 * the network, reads the session and the intent extras, maps the "typess" extra to an office type
 * and level number, builds the window title and request URL, and queues a Volley GET. The response
 * listener fills the shared list and the three total labels, notifies the adapter and starts Task,
 * which shows the progress view for two seconds before refreshing the list again. The item click
 * handler reads the shared list by position and forwards the range and type extras with the row's
 * zone code.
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

public class DCS_first extends AppCompatActivity  {
    private ProgressDialog pDialog;
    /**
     * Wraps the same list instance that the response listener fills, so new rows reach the screen
     * only through notifyDataSetChanged.
     */
    private Adapter_dcs_first adapter_dcs_first;
    private ListView listview;
    /**
     * Show the rounded sums of the DCS_AMT, PAY_SLIP_AMT and DIFFERNCE columns, in that order.
     */
    TextView SM_first_year,SM_total_renewal,SM_total_f_and_renewal;

    LinearLayout layout;
    login_SessionManager session;

    /**
     * Shared by the response listener, which appends to it, the adapter, which displays it, and
     * the click handler, which reads it by position, so a row's index here must match its position
     * in the ListView.
     */
    private List<DataSet> list = new ArrayList<DataSet>();

    /**
     * Range strings from the intent; the first four characters are read as the year and the next
     * two as the month, and both strings are also sent unchanged in the query and in the click
     * extras.
     */
    String sm_fromsm,sm_tosm;
    /**
     * off_type and typesss are derived from the "typess" extra in onCreate and feed both the
     * request URL and the extras passed on a click; dcs_type picks the endpoint and code is the
     * office code sent to the server.
     */
    String types,name,business,targets,typess,off_type,typesss,dcs_type,code;
    String urls;

    String ekok_sb,type_ekok_sb;



    // An empty range string leaves its year blank and its month "0" (blank name).
    String year_from = "", month_from = "0", year_to = "", month_to = "0";


    /**
     * Running sums over all rows of the response, starting at zero for each new activity instance;
     * the labels show them rounded, not as the raw doubles.
     */
    double total_total_1ST_yr=0.0;
    double total_total_renewal=0.0;
    double total_first_year_renewal=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcs_first);
        // All setup below runs only when a connection is available; otherwise No_internet is
        // started and this activity is not finished.
        boolean status = User_onfo.CheckNetwork.isInternetAvailable(this.getApplication());
        if (status) {
            session = new login_SessionManager(getApplicationContext());
            layout = (LinearLayout) findViewById(R.id.progressbar_view);


            // finish() only asks for the activity to close, so the rest of onCreate still runs in
            // this call.
            if (session.checkLogin()) {
                this.finish();
            }

            // Only EMP_TYPE and EMP_NAME end up in fields; the other session values are read into
            // locals.
            HashMap<String, String> codes = session.getUserDetails();
            types = codes.get("EMP_TYPE");
            String empCode = codes.get("EMP_CODE");
            name = codes.get("EMP_NAME");
            String mobile = codes.get("EMP_MOBILE");
            String email = codes.get("EMAIL");

            // "typess" carries the level key used by the mapping below, "type_ekok_sb" the office
            // type used only when that key is not one of the known names, and "dcs_typa" chooses
            // the endpoint.
            Intent extras = this.getIntent();
            sm_fromsm = extras.getStringExtra("fromsm");
            sm_tosm = extras.getStringExtra("tosm");
            code= extras.getStringExtra("code");
            type_ekok_sb= extras.getStringExtra("typess");

            dcs_type= extras.getStringExtra("dcs_typa");


            ekok_sb= extras.getStringExtra("type_ekok_sb");


            SM_first_year = (TextView) findViewById(R.id.first_year);
            SM_total_renewal = (TextView) findViewById(R.id.total_renewal);
            SM_total_f_and_renewal = (TextView) findViewById(R.id.total_f_and_renewal);

            listview = (ListView) findViewById(R.id.listsm);

            // The adapter is bound before the request is queued, so the list view starts empty and
            // fills only when the response arrives.
            adapter_dcs_first = new Adapter_dcs_first(this, list);
            listview.setAdapter(adapter_dcs_first);


            // Requires the "typess" extra to be present, since equals is called on it. The eight
            // known keys map to an office type and a level from 1 to 4; for example, "ZONE_ID"
            // gives EKOK and "2", while "ZONE_ID_SB" gives SB and "2". Any other key is sent as
            // the level itself, with the office type taken from the "type_ekok_sb" extra.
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

            // Both range strings must be non-null. A string shorter than six characters makes
            // substring throw, and the catch only prints, so a five-character from-string keeps
            // the year set from its first four characters, its month stays "0", and the to-string
            // is not parsed at all.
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
            // month_from and month_to are only read from range strings that are non-empty and long
            // enough; an empty one keeps "0". The parsed number indexes the months table directly,
            // so "03" gives 3 and picks "March".
            int imonth_from = Integer.parseInt(month_from);
            int imonth_to = Integer.parseInt(month_to);
            // Index 0 is blank so that a month left at "0" adds no name to the title.
            String months[] = {"", "January", "February", "March", "April", "May", "June", "July",
                    "August", "September", "October", "November", "December"};

            // "PandingDCS" selects dcs_first_read.php and "AllDCS" selects dcs_first_read_all.php
            // with the same query; any other value sets neither the URL nor the title.
            if (dcs_type.equals("PandingDCS"))
            {
                // The query carries the level as type, the office type, the office code and the
                // raw from and to strings, joined with "&&".
                urls = getString(R.string.url) + "dcs_first_read.php?type="+typesss+"&&office_type="+off_type+"&&code="+code+"&&from="+sm_fromsm+"&&to="+sm_tosm;
                setTitle("Panding DCS From: " + year_from + " " + months[imonth_from] + " To: " + year_to + " " + months[imonth_to]);
            }else if (dcs_type.equals("AllDCS"))
            {
                urls = getString(R.string.url) + "dcs_first_read_all.php?type="+typesss+"&&office_type="+off_type+"&&code="+code+"&&from="+sm_fromsm+"&&to="+sm_tosm;
                setTitle("All DCS From: " + year_from + " " + months[imonth_from] + " To: " + year_to + " " + months[imonth_to]);
            }



            // Volley delivers both listeners on the main thread, so they can update the list, the
            // labels and the adapter directly.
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
                                JSONArray array = response.getJSONArray("dcs_first");
                                // getJSONArray throws if the "dcs_first" key is missing; the catch
                                // below then skips the rows, but the adapter is still notified and
                                // Task still runs. An empty array adds an "Item Not Found" text
                                // view to the rl layout and leaves the total labels untouched.
                                if (array.length() < 1) {
                                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
                                    TextView NoItem = new TextView(DCS_first.this);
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


                                    // Each row becomes a DataSet appended to the shared list in
                                    // response order, which is the order the click handler relies
                                    // on.
                                    DataSet sman = new DataSet();
                                    sman.setZONE_CODE(contact.getString("ZONE_CODE"));

                                    sman.setZONE_NAME(contact.getString("ZONE_NAME"));
                                    sman.setDCS_AMT(contact.getString("DCS_AMT"));
                                    sman.setPAY_SLIP_AMT(contact.getString("PAY_SLIP_AMT"));
                                    sman.setDIFFERNCE(contact.getString("DIFFERNCE"));
                                    list.add(sman);

                                    // The three amounts arrive as strings and are parsed again
                                    // here for the sums, separately from the copies stored in the
                                    // DataSet.
                                    double monthly_1st_year= Double.parseDouble(contact.getString("DCS_AMT"));
                                    double Renewal=Double.parseDouble(contact.getString("PAY_SLIP_AMT"));
                                    double First_year_Renewal=Double.parseDouble(contact.getString("DIFFERNCE"));

                                    // Sums are kept unrounded and rounded only for display, so two
                                    // rows of 0.4 give 0.8 and show "1", where rounding each row
                                    // first would show "0".
                                    total_total_1ST_yr=total_total_1ST_yr + monthly_1st_year;
                                    total_total_renewal=total_total_renewal + Renewal;
                                    total_first_year_renewal=total_first_year_renewal + First_year_Renewal;



                                    // The labels are rewritten on every row, so after the loop
                                    // they show the totals over all rows; Math.round rounds halves
                                    // up, for example 30.5 shows as "31".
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
                            // Runs outside the try, so the adapter sees whatever rows were added
                            // before any JSON failure.
                            adapter_dcs_first.notifyDataSetChanged();

                            // Task refreshes the adapter a second time after its two-second delay.
                            new Task().execute();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Skips the dialog when the activity is already finishing, for example
                            // after checkLogin made it close.
                            if (isFinishing()) return;


                            final Dialog dialogstatus = new Dialog(DCS_first.this);

                            dialogstatus.setContentView(R.layout.volly_error);

                            // Not cancelable, so the close button is the only way out; it
                            // dismisses the dialog and leaves this screen.
                            dialogstatus.setCancelable(false);
                            dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            dialogstatus.show();
                            TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                            Button close = (Button) dialogstatus.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogstatus.dismiss();
                                    // Calls the inherited back handling, which closes this
                                    // activity and returns to the previous screen.
                                    DCS_first.super.onBackPressed();
                                }
                            });


                            // Volley's NoConnectionError is a subclass of NetworkError, so it has
                            // to be tested before NetworkError to get the timeout message. An
                            // error of any other type leaves the text from the volly_error layout.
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
                // Asks the server for JSON; the GET sends no body and no other headers from here.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Accept", "application/json");
                    return params;
                }
            };
            // Sets a 30-second initial timeout with Volley's default retry count and backoff
            // multiplier.
            movieRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding the request to the queue
            Controller.getInstance().addToRequestQueue(movieRequest);



            // The position indexes the shared list directly. "typess" is forwarded unchanged and
            // "type_ekok_sb" gets the resolved office type, so DCS_second maps a known key to the
            // same office type and level, and for any other key the same office type falls through
            // again.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String zone_code= String.valueOf(list.get(position).getZONE_CODE());

                    Intent fitnessweek = new Intent(DCS_first.this, DCS_second.class);
                    fitnessweek.putExtra("fromsm",sm_fromsm);
                    fitnessweek.putExtra("tosm",sm_tosm);
                    fitnessweek.putExtra("typess",type_ekok_sb); //BRANCH_ID_SB
                    fitnessweek.putExtra("type_ekok_sb",off_type); //SB
                    fitnessweek.putExtra("code",zone_code);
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
         * Runs on the main thread after the list has already been filled, showing the progress
         * layout over it.
         */
        @Override
        protected void onPreExecute() {
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Hides the progress layout once the delay ends and notifies the adapter again,
            // repeating the refresh the response listener already made.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_dcs_first.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        /**
         * Sleeping 2000 ms off the main thread is its only work; the null result is ignored by
         * onPostExecute.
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
