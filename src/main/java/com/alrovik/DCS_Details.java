/*
 * Shows the DCS records for one office code and month range, with rounded running totals of three
 * amounts. onCreate reads the session and the launching intent and maps the incoming office-kind
 * string to an office type and level. It then builds the title and a GET URL from the range and
 * queues a JSON request. The response listener appends rows to the shared list, updates the three
 * total views and the adapter, then starts Task, which shows the progress layout for about two
 * seconds before hiding it. A request error opens a non-cancelable dialog whose close button
 * leaves the screen.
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

public class DCS_Details extends AppCompatActivity{


    /**
     * Built over the same list object that the response listener fills, so new rows only appear
     * after notifyDataSetChanged is called.
     */
    private Adapter_dcs_zone_details adapter_dcs_zone_details;
    /**
     * Starts empty. Rows are only appended, one per element of the response array, and never
     * cleared in this class.
     */
    private List<DataSet> list =new ArrayList<>();
    private ListView listview;

    private ProgressDialog pDialog;

    // An empty range string leaves its year blank and its month "0" (blank name).
    String code,urls,month_from = "0",month_to = "0",year_from = "",year_to = "",ekok_sb;

    /**
     * Running sums of DCS_AMT, PAY_SLIP_AMT and DIFFERNCE across all rows read so far. They are
     * kept unrounded so that rounding happens only once, on the displayed value.
     */
    double total_total_1ST_yr = 0,total_total_renewal = 0 ,total_first_year_renewal = 0;

    TextView SM_first_year;
    TextView SM_total_renewal;
    TextView SM_total_f_and_renewal;

    String type,typess,sm_fromsm,sm_tosm,types,name,business,targets;

    /**
     * off_type becomes the office_type query parameter. It and typesss are set only when the
     * "typess" extra is non-null.
     */
    String dcs_type,off_type,typesss,type_ekok_sb;
    login_SessionManager session;

    LinearLayout layout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcs__details);
        // check Network connection

        boolean conn = User_onfo.CheckNetwork.isInternetAvailable(getApplication());

        //Session class instance
        if (conn) {
            // The session supplies the user's details; of these, only EMP_TYPE and EMP_NAME are
            // kept in fields.
            session = new login_SessionManager(getApplicationContext());
            layout = (LinearLayout) findViewById(R.id.progressbar_view);
            if (session.checkLogin()) {
                finish();
            }

            HashMap<String, String> userType = session.getUserDetails();

            types = userType.get("EMP_TYPE");

            String id = userType.get("EMP_CODE");

            name = userType.get("EMP_NAME");

            String sm_no = userType.get("EMP_MOBILE");

            String em = userType.get("EMAIL");


            // The extra keys and field names cross over: extra "typess" fills type_ekok_sb, and
            // extra "type_ekok_sb" fills ekok_sb.
            Intent intent_cross_sale = getIntent();
            sm_fromsm = intent_cross_sale.getStringExtra("fromsm");
            sm_tosm = intent_cross_sale.getStringExtra("tosm");
            code = intent_cross_sale.getStringExtra("code");
            type_ekok_sb = intent_cross_sale.getStringExtra("typess");
            dcs_type = intent_cross_sale.getStringExtra("dcs_typa");
            ekok_sb = intent_cross_sale.getStringExtra("type_ekok_sb");


            SM_first_year = (TextView) findViewById(R.id.first_year);
            SM_total_renewal = (TextView) findViewById(R.id.total_renewal);
            SM_total_f_and_renewal = (TextView) findViewById(R.id.total_f_and_renewal);

            listview = (ListView) findViewById(R.id.listsm);

            adapter_dcs_zone_details = new Adapter_dcs_zone_details(DCS_Details.this, list);
            listview.setAdapter(adapter_dcs_zone_details);

            // Eight known keys choose EKOK or SB plus a level from 1 to 4, where branch is 1, zone
            // 2, service center 3 and division 4. These levels match the categories the pager
            // adapters hand out. For example, "ZONE_ID_SB" gives off_type "SB" and typesss "2".
            // Any other value passes ekok_sb and type_ekok_sb through unchanged.
            if(type_ekok_sb!=null) {
                if (type_ekok_sb.equals("BRANCH_ID")) {
                    off_type = "EKOK";
                    typesss = "1";
                } else if (type_ekok_sb.equals("ZONE_ID")) {
                    off_type = "EKOK";
                    typesss = "2";
                } else if (type_ekok_sb.equals("SCCODE")) {
                    off_type = "EKOK";
                    typesss = "3";
                } else if (type_ekok_sb.equals("DIV_CODE")) {
                    off_type = "EKOK";
                    typesss = "4";
                } else if (type_ekok_sb.equals("BRANCH_ID_SB")) {
                    off_type = "SB";
                    typesss = "1";
                } else if (type_ekok_sb.equals("ZONE_ID_SB")) {
                    off_type = "SB";
                    typesss = "2";
                } else if (type_ekok_sb.equals("SC_CODE")) {
                    off_type = "SB";
                    typesss = "3";
                } else if (type_ekok_sb.equals("DIV_ID")) {
                    off_type = "SB";
                    typesss = "4";
                } else {
                    off_type = ekok_sb;
                    typesss = type_ekok_sb;
                }
            }



            // The range strings hold the year in their first four characters and the month in the
            // next two. An empty string leaves that year blank and that month "0". A null or
            // too-short string throws here, and the exception is only printed.
            try {

                if (!sm_fromsm.equals(""))
                {year_from = sm_fromsm.substring(0, 4);
                    month_from = sm_fromsm.substring(4, 6);}


                if (!sm_tosm.equals(""))
                {year_to = sm_tosm.substring(0, 4);
                    month_to = sm_tosm.substring(4, 6);}

            }catch (Exception e){
                System.out.println("Error "+e.getMessage());
            }

            // With a range such as "202403", month_from is "03", which parses to 3 and names
            // "March". An empty range keeps "0", which selects the blank first entry of the array.
            final int month_from_int = Integer.parseInt(month_from);
            final int month_to_int = Integer.parseInt(month_to);
            // Index 0 is blank so that month numbers 1 to 12 index their names directly.
            final String[] month={"", "January", "February", "March", "April", "May", "June", "July","August", "September","October", "November", "December"};

            // Only "PandingDCS" and "AllDCS" set urls and the title. The two endpoints differ only
            // in script name.
            if(dcs_type.equals("PandingDCS"))
            {
                // The query carries the from/to strings exactly as received, not the split year
                // and month, with parameters joined by "&&".
                urls = getString(R.string.url)+"dcs_number_read.php?"
                        +"office_type="+off_type+"&&code="+code+"&&from="+sm_fromsm+"&&to="+sm_tosm;
                setTitle("Panding DCS From: "+year_from+" "+month[month_from_int]+" To: "+year_to+" "+month[month_to_int]);

            }else  if(dcs_type.equals("AllDCS"))
            {
                urls = getString(R.string.url)+"dcs_number_read_all.php?"
                        +"office_type="+off_type+"&&code="+code+"&&from="+sm_fromsm+"&&to="+sm_tosm;
                setTitle("All DCS From: "+year_from+" "+month[month_from_int]+" To: "+year_to+" "+month[month_to_int]);

            }

            // Volley delivers both listeners on the main thread, so they can touch views directly.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    urls,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // A missing "dcs_details" key throws a JSONException. It is caught
                                // below, and the adapter refresh and Task still run.
                                JSONArray array = response.getJSONArray("dcs_details");
                                // An empty array adds an "Item Not Found" label to the rl layout,
                                // and the total views keep their layout text.
                                if(array.length()<1)
                                {
                                    RelativeLayout relat=(RelativeLayout) findViewById(R.id.rl);
                                    TextView txt=new TextView(DCS_Details.this);
                                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                    txt.setLayoutParams(params);
                                    txt.setText("Item Not Found");
                                    txt.setTextColor(Color.parseColor("#848484"));
                                    relat.addView(txt);

                                }

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);
                                    DataSet item = new DataSet();

                                    item.setOFF_NAME(object.getString("OFF_NAME"));
                                    item.setDCS_NO(object.getString("DCS_NO"));
                                    item.setDCS_AMT(object.getString("DCS_AMT"));
                                    item.setPAY_SLIP_AMT(object.getString("PAY_SLIP_AMT"));
                                    item.setDIFFERNCE(object.getString("DIFFERNCE"));


                                    list.add(item);


                                    // Each amount is parsed from its string form a second time,
                                    // separately from the copy stored in the row.
                                    double first_y = Double.parseDouble(object.getString("DCS_AMT"));
                                    double renewall = Double.parseDouble(object.getString("PAY_SLIP_AMT"));
                                    double f_r = Double.parseDouble(object.getString("DIFFERNCE"));
                                    total_total_1ST_yr = total_total_1ST_yr + first_y;
                                    total_total_renewal = total_total_renewal + renewall;
                                    total_first_year_renewal = total_first_year_renewal + f_r;

                                    // The views are rewritten on every row, so the last pass shows
                                    // the final sums. For example, DCS_AMT values 100.4 and 200.3
                                    // sum to 300.7, which is shown as 301.
                                    long toatal_first_years = Math.round(total_total_1ST_yr);
                                    long toatal_renewalls = Math.round(total_total_renewal);
                                    long f_r_ = Math.round(total_first_year_renewal);

                                    SM_first_year.setText("" + toatal_first_years);
                                    SM_total_renewal.setText("" + toatal_renewalls);
                                    SM_total_f_and_renewal.setText("" + f_r_);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs after the loop whether or not parsing succeeded, so any rows
                            // added before an exception still show.
                            adapter_dcs_zone_details.notifyDataSetChanged();

                            // Each successful response starts a new Task, which shows the progress
                            // layout for about two seconds.
                            new Task().execute();

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A dialog needs a live activity window, so nothing is shown once the activity
                    // is closing.
                    if (isFinishing()) return;

                    // The dialog cannot be cancelled, so its close button is the only way out, and
                    // pressing it also leaves the activity.
                    final Dialog dialogstatus = new Dialog(DCS_Details.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);

                    Button close = (Button) dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                            // Calls the superclass's back handling directly, which finishes this
                            // screen.
                            DCS_Details.super.onBackPressed();
                        }
                    });

                    // The order of checks matters. In Volley, NoConnectionError is a subclass of
                    // NetworkError, so testing it first gives it the timeout message. Error types
                    // not listed keep the layout's default text.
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

            }) {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    return headers;
                }

            };

            // Allows 30 seconds per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(30*1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queues the request on the shared Controller queue, and it runs asynchronously. The
            // rest of onCreate continues without waiting for it.
            Controller.getInstance().addToRequestQueue(request);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String z_code = String.valueOf(list.get(position).getZONE());
                    String zone_id = String.valueOf(list.get(position).getZONE_id());
                }
            });
        }else
        {
            // With no connection nothing is fetched. No_internet opens on top, and this activity
            // stays beneath it with its empty layout.
            Intent intent_uKnow=new Intent(DCS_Details.this,No_internet.class);
            startActivity(intent_uKnow);

        }

    }


    /**
     * Serves only as a timed progress display and does no loading of its own.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background wait, so the progress layout appears
            // at once.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // Runs on the main thread after the sleep, so the progress layout hides about two
            // seconds after it appeared.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_dcs_zone_details.notifyDataSetChanged();
            super.onPostExecute(aBoolean);

        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            try {
                // Sleeps on the worker thread, so the UI stays responsive while the progress
                // layout is visible.
                Thread.sleep(2000);

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }


}
