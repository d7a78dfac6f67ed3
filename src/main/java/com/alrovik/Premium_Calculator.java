/*
 * Collects a date of birth, a plan, a policy term, a payment mode and a sum assured, then asks a
 * server for an approximate premium and shows it in a dialog. Three background tasks fill the
 * plan, term and payment spinners from JSON responses. Picking a plan starts the term task, and
 * picking a term starts the payment task, so each spinner's choices follow the one before it. The
 * spinner listeners store their choices in set_plan_id, set_term_policy and set_mode_payment,
 * which the Calculate button reads to build a Volley request. The age field is filled from a date
 * picker through AgeCalculation.
 */
package com.alrovik;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself handles drawer menu clicks and clicks on the date-of-birth text. Its own
 * spinner callbacks are empty, because each spinner gets its own listener from the task that fills
 * it.
 */
public class Premium_Calculator extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
        , View.OnClickListener, AdapterView.OnItemSelectedListener {

    ArrayList<String> payment_id;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_START_DIALOG_ID = 0;
    /**
     * Starting date for the picker, overwritten by every chosen date so the picker reopens there.
     * The month is 0-based as in DatePicker, so 0 is January.
     */
    private int startYear = 1970;
    private int startMonth = 0;
    private int startDay = 1;
    private TextView btnStart;
    private EditText result;
    /**
     * Created in onCreate only when a network is found. The date listener calls into it, and the
     * picker can be opened only after that branch has wired its trigger.
     */
    private AgeCalculation age = null;
    /**
     * Parsing work fields for SMJ. Each first holds the whole response, then one array element at
     * a time.
     */
    JSONArray jsonarrays;
    JSONObject jsonobjects;
    ArrayList<String> worldlists;
    /**
     * Term entries from SMJ, kept in the same order as worldlists so that a term spinner position
     * indexes both lists.
     */
    ArrayList<WorldPopulation> term_policy;
    /**
     * Plan entries from SM. Each keeps the plan name and its CODE, in step with plansm.
     */
    ArrayList<WorldPopulation> plan_ids;
    ArrayList<String> policy_id;
    Spinner plan_id_xml, policy_xml, payment_xml;
    ArrayList<String> plansm;
    /**
     * Payment modes from SMJU, replaced as a whole in onPostExecute. Its index matches
     * worldlistsm.
     */
    ArrayList<WorldPopulation> payment;

    /**
     * Parsing work fields for SMJU, used the same way as the SMJ fields above.
     */
    JSONArray jsonarraysm;
    JSONObject jsonobjectsm;
    /**
     * Request URL after Html.fromHtml, rebuilt on each Calculate press.
     */
    String htmlTextStr;

    ArrayList<String> worldlistsm;
    EditText Ages, Child_age, Sum_assured;
    Button Calculate_premium;
    /**
     * Parsing work fields for SM, reused for the response and then for each plan element.
     */
    JSONObject jsonobject;
    JSONArray jsonarray;

    /**
     * Choices shared between the spinner listeners and the Calculate button. Each stays null until
     * its spinner reports a selection, and string joining writes a null into the URL as the text
     * null. s_child_age is set to "0" for any plan other than "08".
     */
    String set_plan_id, s_child_age, set_term_policy, set_mode_payment;

    /**
     * Row holding the child-age input. It is visible only while plan "08" is chosen.
     */
    LinearLayout child_ages_liners;

    /**
     * Runs when the user confirms a date in the picker. It stores the date, shows it and writes
     * the computed age into the age field.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Keep the chosen date so the next picker opens on it.
            startYear = year;
            startMonth = monthOfYear;
            startDay = dayOfMonth;

            // AgeCalculation gets the month as the picker gives it, 0-based.
            age.setDateOfBirth(startYear, startMonth, startDay);

            // The month is shown 1-based. Picking 5 March 1990 arrives as monthOfYear 2 and is
            // shown as 5/3/1990, after the current-date text.
            btnStart.setText(age.getCurrentDate() + " - " + startDay + "/" + (startMonth+1) + "/" + startYear);

            // Writes the age into the same field that the Calculate button reads as Ages.
            calculateAge();

            // The age field stays enabled only while AgeCalculation returns a non-empty result.
            result.setEnabled(!(age.getResult().isEmpty()));
        }
    };

    /**
     * The network is checked first. Without one, onCreate starts No_internet and does not wire the
     * form, the spinners or the Calculate button, but it still sets up the toolbar and drawer
     * further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium__calculator);
        this.setTitle("Premium Calculator");

        if(!User_onfo.CheckNetwork.isInternetAvailable(getApplication())){
            startActivity(new Intent(this, No_internet.class));
        } else {

            // This must exist before a date is picked, because the picker listener calls straight
            // into it.
            age = new AgeCalculation();

            // result and Ages, set below, both look up R.id.age, so they refer to the same field.
            result = (EditText) findViewById(R.id.age);

            child_ages_liners =  (LinearLayout) findViewById(R.id.child_ages_liner);

            // Tapping the date text goes to this activity's onClick, which opens the date picker.
            btnStart = (TextView) findViewById(R.id.b_date);
            btnStart.setOnClickListener(this);

            // All three tasks start together, before any plan has been chosen. The first term and
            // payment requests may therefore be built while set_plan_id is still null. The lists
            // that follow a choice come from the tasks that the spinner listeners start later.
            try {
                new SM().execute();
                new SMJ().execute();
                new SMJU().execute();
            } catch(Exception e) {
                // Network and JSON failures are caught inside each task's doInBackground and do
                // not reach this catch.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            Ages = (EditText) findViewById(R.id.age);

            Child_age = (EditText) findViewById(R.id.c_age);

            Sum_assured = (EditText) findViewById(R.id.sum_assured);

            Calculate_premium = (Button) findViewById(R.id.calculate_premium);

            // Validation stops at the first failing field and marks that field with setError. A
            // request is sent only when every check passes.
            Calculate_premium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String Ages_text = Ages.getText().toString().trim();
                    String Sum_assured_text = Sum_assured.getText().toString().trim();

                    // The age field is filled only from the date picker, so an empty field means
                    // no date has been chosen.
                    if (Ages_text.isEmpty()) {
                        Ages.setError("Please select your date of birth");
                    }
                    else if("08".equals(set_plan_id)) {
                        s_child_age = Child_age.getText().toString().trim();

                        if (s_child_age.isEmpty()) {
                            Child_age.setError("Please enter your child age ");
                        }
                        else if (Sum_assured_text.isEmpty()) {
                            Sum_assured.setError("Please enter sum assured");
                        } else {
                            // Minimum sum assured. 9999 fails, and 10000 passes because the check
                            // rejects only values strictly below it.
                            int sums = 10000;

                            // The field takes digits only, and a double holds a sum of any length
                            // of them, also one above 2147483647.
                            double set_toast = Double.parseDouble(Sum_assured_text);

                            if(sums > set_toast ) {
                                Sum_assured.setError("Please enter minimum 10000 sum assured");

                            } else {

                                // This dialog cannot be cancelled by the user. The listeners
                                // dismiss it.
                                final Dialog pDialog = new Dialog(Premium_Calculator.this);
                                // Loading dialog with a transparent window background. It stays up
                                // until a response or error listener dismisses it.
                                pDialog.setContentView(R.layout.loagings);
                                pDialog.setCancelable(false);
                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pDialog.show();

                                TextView msg_text = (TextView) pDialog.findViewById(R.id.load_text);
                                msg_text.setText("Please Wait...");

                                // Parameters are joined with "&&", and V_C_AGE gets a leading "+".
                                // With plan 08, term 10, mode 1, an age field of 30, child age 5
                                // and sum 50000, the query ends in
                                // V_AGE=30&&V_C_AGE=+5&&V_SUMASS=50000.
                                String url = getString(R.string.url) + "premium_calcutator.php?V_TABLE_ID=" + set_plan_id + "&&V_TERM=" + set_term_policy
                                        + "&&V_INSTMODE=" + set_mode_payment + "&&V_AGE=" + Ages_text + "&&V_C_AGE=+" + s_child_age
                                        + "&&V_SUMASS=" + Sum_assured_text;

                                // The URL is passed through Html.fromHtml, and Volley requests the
                                // plain text it returns.
                                htmlTextStr = Html.fromHtml(url).toString();

                                // Volley delivers both listeners on the main thread, so they can
                                // touch the dialogs and views directly.
                                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                                        (Request.Method.GET, htmlTextStr, null, new Response.Listener<JSONObject>() {

                                            @Override
                                            public void onResponse(JSONObject response) {
                                                try {
                                                    // The premium is expected under the key "0" inside
                                                    // the "calc" object. A missing key throws
                                                    // JSONException, which closes the loading dialog.
                                                    JSONObject calc = response.getJSONObject("calc");

                                                    // getString throws if the key is missing, which
                                                    // sends control to the catch below.
                                                    String stringPart = calc.getString("0");

                                                    // For a String, equals(null) is false, so once the
                                                    // key is read the loading dialog is always dismissed
                                                    // here.
                                                    if (!stringPart.equals(null)){
                                                        pDialog.dismiss();
                                                    }

                                                    // Result dialog. Like the loader, it can be closed
                                                    // only with its close button.
                                                    final Dialog dialogstatus = new Dialog(Premium_Calculator.this);
                                                    dialogstatus.setContentView(R.layout.p_calc_dialog);
                                                    dialogstatus.setCancelable(false);
                                                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                    dialogstatus.show();

                                                    final TextView calculate = (TextView) dialogstatus.findViewById(R.id.calculate);

                                                    final TextView values = (TextView) dialogstatus.findViewById(R.id.values);

                                                    // getString returns a JSON null as the text "null",
                                                    // which is shown as invalid information. Any other
                                                    // value gets ".00" appended, so 2500 is shown as
                                                    // 2500.00.
                                                    if(stringPart.equals("null")){
                                                        values.setText("Invalid information");
                                                    } else {
                                                        values.setText(stringPart + '.' + "00");
                                                    }

                                                    // The label follows the payment code from the
                                                    // payment spinner: 1 is yearly, 2 half-yearly, 3
                                                    // quarterly, 4 single and 5 monthly. Any other code,
                                                    // including null, gets the plain wording.
                                                    if ("1".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate yearly premium");
                                                    } else if ("2".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate half-yearly premium");
                                                    } else if ("3".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate quarterly premium");
                                                    } else if ("4".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate single premium");
                                                    } else if ("5".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate monthly premium");
                                                    } else {
                                                        calculate.setText("Your approximate premium");
                                                    }

                                                    Button close = (Button) dialogstatus.findViewById(R.id.close);

                                                    close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialogstatus.dismiss();
                                                        }
                                                    });
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    pDialog.dismiss();
                                                }

                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                                // The loading dialog is dismissed, and this error
                                                // dialog is shown in its place.
                                                pDialog.dismiss();
                                                final Dialog dialogstatus = new Dialog(Premium_Calculator.this);
                                                dialogstatus.setContentView(R.layout.volly_error);
                                                dialogstatus.setCancelable(false);
                                                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialogstatus.show();


                                                final TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);

                                                Button close = (Button) dialogstatus.findViewById(R.id.close);

                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogstatus.dismiss();

                                                        // Closing the error dialog leaves the calculator.
                                                        // NEW_TASK with CLEAR_TASK starts
                                                        // Fareast_Islami_Life as the root of a fresh task,
                                                        // so back does not return here.
                                                        Intent intent = new Intent(Premium_Calculator.this, Fareast_Islami_Life.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                    }
                                                });
                                                // In Volley, NoConnectionError is a subclass of
                                                // NetworkError, so it must be tested before the
                                                // NetworkError branch to get the timeout text. Any
                                                // other VolleyError leaves the layout's own text in
                                                // the field.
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
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("Accept", "application/json");
                                        return params;
                                    }
                                };
                                // The shared Controller queue sends the request, and the listeners
                                // above close the loading dialog in each outcome they handle.
                                Controller.getInstance().addToRequestQueue(jsObjRequest);
                            }
                        }
                    } else {

                        // Plans other than 08 send a child age of 0 and skip the child-age check.
                        // The rest repeats the sum check and the request of the 08 branch.
                        s_child_age = "0";

                  if (Sum_assured_text.isEmpty()) {
                            Sum_assured.setError("Please enter sum assured");
                        } else {
                            int sums = 10000;

                            double set_toast = Double.parseDouble(Sum_assured_text);

                            if(sums > set_toast ) {
                                Sum_assured.setError("Please enter minimum 10000 sum assured");

                            } else {

                                final Dialog pDialog = new Dialog(Premium_Calculator.this);
                                pDialog.setContentView(R.layout.loagings);
                                pDialog.setCancelable(false);
                                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                pDialog.show();

                                TextView msg_text = (TextView) pDialog.findViewById(R.id.load_text);
                                msg_text.setText("Please Wait...");

                                // This is the same query as in the 08 branch, so here V_C_AGE
                                // becomes +0.
                                String url = getString(R.string.url) + "premium_calcutator.php?V_TABLE_ID=" + set_plan_id + "&&V_TERM=" + set_term_policy
                                        + "&&V_INSTMODE=" + set_mode_payment + "&&V_AGE=" + Ages_text + "&&V_C_AGE=+" + s_child_age
                                        + "&&V_SUMASS=" + Sum_assured_text;

                                htmlTextStr = Html.fromHtml(url).toString();

                                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                                        (Request.Method.GET, htmlTextStr, null, new Response.Listener<JSONObject>() {

                                            @Override
                                            public void onResponse(JSONObject response) {
                                                try {
                                                    JSONObject calc = response.getJSONObject("calc");

                                                    // As above, a missing calc object or "0" key lands
                                                    // in the catch, which only closes the loader.
                                                    String stringPart = calc.getString("0");

                                                    if (!stringPart.equals(null)){
                                                        pDialog.dismiss();
                                                    }

                                                    final Dialog dialogstatus = new Dialog(Premium_Calculator.this);
                                                    dialogstatus.setContentView(R.layout.p_calc_dialog);
                                                    dialogstatus.setCancelable(false);
                                                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                    dialogstatus.show();

                                                    final TextView calculate = (TextView) dialogstatus.findViewById(R.id.calculate);

                                                    final TextView values = (TextView) dialogstatus.findViewById(R.id.values);

                                                    if(stringPart.equals("null")){
                                                        values.setText("Invalid information");
                                                    } else {
                                                        values.setText(stringPart + '.' + "00");
                                                    }

                                                    if ("1".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate yearly premium");
                                                    } else if ("2".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate half-yearly premium");
                                                    } else if ("3".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate quarterly premium");
                                                    } else if ("4".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate single premium");
                                                    } else if ("5".equals(set_mode_payment)) {
                                                        calculate.setText("Your approximate monthly premium");
                                                    } else {
                                                        calculate.setText("Your approximate premium");
                                                    }

                                                    Button close = (Button) dialogstatus.findViewById(R.id.close);

                                                    close.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            dialogstatus.dismiss();
                                                        }
                                                    });
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    pDialog.dismiss();
                                                }

                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {

                                                pDialog.dismiss();
                                                final Dialog dialogstatus = new Dialog(Premium_Calculator.this);
                                                dialogstatus.setContentView(R.layout.volly_error);
                                                dialogstatus.setCancelable(false);
                                                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialogstatus.show();


                                                final TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);

                                                Button close = (Button) dialogstatus.findViewById(R.id.close);

                                                close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogstatus.dismiss();

                                                        Intent intent = new Intent(Premium_Calculator.this, Fareast_Islami_Life.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                    }
                                                });
                                                // The error order is the same as above: timeout and
                                                // no-connection come first, because
                                                // NoConnectionError would otherwise match the
                                                // NetworkError branch.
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
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("Accept", "application/json");
                                        return params;
                                    }
                                };
                                Controller.getInstance().addToRequestQueue(jsObjRequest);
                            }
                        }
                    }
                }
            });

        }

        // This runs whether or not a network was found, so the drawer menu can still be used on
        // the no-network path.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon on the toolbar. syncState matches the icon to the
        // drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks go to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Creates the date picker dialog for the date of birth.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
            case DATE_START_DIALOG_ID:
                // Opens on the last chosen date, or on 1 January 1970 before any pick. Any other
                // id gets no dialog.
                return new DatePickerDialog(this, mDateSetListener, startYear , startMonth , startDay);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the date-of-birth view is routed here; clicks from other ids are ignored.
        switch(view.getId()){
            case R.id.b_date:
                // The activity keeps the dialog it built through onCreateDialog the first time and
                // reuses it on later calls.
                showDialog(DATE_START_DIALOG_ID);
                break;
        }
    }

    /**
     * Function to calculate user age
     */
    private void calculateAge() {
        // The three steps work from the date of birth set in onDateSet, so this method must run
        // after setDateOfBirth. getResult is read only after all three have run.
        age.calcualteYear();
        age.calcualteMonth();
        age.calcualteDay();

        // set calculation results to UI
        result.setText("" + age.getResult());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is shut does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fareast__islami__life, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // All_manu.HandleMenu decides the action, and its result is returned as whether the item
        // was handled.
        return All_manu.HandleMenu(this, item.getItemId());

    }

    /**
     * Static helper that reports connectivity from the ConnectivityManager's active network.
     */
    public static class CheckNetwork {
        /**
         * The log tag is the simple name of User_onfo.CheckNetwork, which is "CheckNetwork".
         */
        private static final String TAG = User_onfo.CheckNetwork.class.getSimpleName();

        /**
         * Returns true only when there is an active network that reports being connected.
         */
        public static boolean isInternetAvailable(Context context)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when no network is active.
            if (info == null)
            {
                Log.d(TAG,"no internet connection");
                return false;
            }
            else
            {
                // A network can be active but not yet connected, and that case also returns false.
                if(info.isConnected())
                {
                    Log.d(TAG," internet connection available...");
                    return true;
                }
                else
                {
                    Log.d(TAG," internet connection not connected");
                    return false;
                }

            }
        }
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads the payment modes for the current set_plan_id and fills the payment spinner. A new run
     * starts on every term selection.
     */
    public class SMJU extends AsyncTask<Void, Void, Void> {
        // This run's lists, filled off the UI thread and handed to payment and worldlistsm, which
        // the spinner listener indexes, only in onPostExecute on the UI thread.
        ArrayList<WorldPopulation> modes;
        ArrayList<String> labels;

        @Override
        protected Void doInBackground(Void... arg0) {

            // The lists are fresh for each run, so a run that fails part way shows only the modes
            // parsed before the error.
            modes = new ArrayList<WorldPopulation>();
            labels = new ArrayList<String>();

            try {
                // The URL uses set_plan_id as it stands when this background step runs.
                jsonobjectsm =  JSONfunctions
                        .getJSONfromURL(getString(R.string.url) + "mode_of_payment.php?CODE=" + set_plan_id);

                jsonarraysm = jsonobjectsm.getJSONArray("mode_payment");

                // modes and labels are filled in the same order, so a spinner position
                // indexes both lists.
                for (int i = 0; i < jsonarraysm.length(); i++) {

                    jsonobjectsm = jsonarraysm.getJSONObject(i);
                    WorldPopulation worldpopulation = new WorldPopulation();

                    // The payment text is what the spinner shows. INSTMODE is the code later sent
                    // as V_INSTMODE.
                    worldpopulation.setSize(jsonobjectsm.optString("payment"));

                    worldpopulation.setPrices(jsonobjectsm.optString("INSTMODE"));

                    modes.add(worldpopulation);

                    labels.add(jsonobjectsm.optString("payment"));
                }

            } catch (Exception e) {
                // Any failure, including a missing mode_payment array, leaves the lists holding
                // what was parsed so far.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void args) {
            payment = modes;
            worldlistsm = labels;
            Spinner spinner = (Spinner) findViewById(R.id.payment);

            if (spinner != null) {

                spinner.setAdapter(new ArrayAdapter<String>(Premium_Calculator.this,
                        android.R.layout.simple_spinner_dropdown_item, worldlistsm));
            }

            spinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int arg2, long arg3) {

                            // Stores the INSTMODE code of the chosen row. A spinner reports its
                            // first row as selected once its adapter is set, so a mode is stored
                            // without a tap.
                            set_mode_payment = payment.get(arg2).getPrices().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
        }
    }

    /**
     * Loads the policy terms for the current set_plan_id into the term spinner. Each term
     * selection then starts a fresh SMJU.
     */
    public class SMJ extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            // term_policy and worldlists are replaced at the start of each run and filled in the
            // same order, so a spinner position indexes both.
            term_policy = new ArrayList<WorldPopulation>();
            worldlists = new ArrayList<String>();

            try {
                jsonobjects =  JSONfunctions
                        .getJSONfromURL(getString(R.string.url) + "team_of_policy.php?CODE=" + set_plan_id);

                jsonarrays = jsonobjects.getJSONArray("terms_policy");

                for (int i = 0; i < jsonarrays.length(); i++) {

                    jsonobjects = jsonarrays.getJSONObject(i);
                    WorldPopulation worldpopulation = new WorldPopulation();

                    // TERM is stored both as the shown text and as the sent value, so the spinner
                    // label equals the V_TERM parameter.
                    worldpopulation.setSize(jsonobjects.optString("TERM"));

                    worldpopulation.setPrices(jsonobjects.optString("TERM"));

                    term_policy.add(worldpopulation);

                    worldlists.add(jsonobjects.optString("TERM"));
                }

            } catch (Exception e) {
                // A missing terms_policy array or a failed request leaves the lists holding only
                // what was parsed before the error.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void args) {
            Spinner spinner = (Spinner) findViewById(R.id.policy);

            if (spinner != null) {

                spinner.setAdapter(new ArrayAdapter<String>(Premium_Calculator.this,
                        android.R.layout.simple_spinner_dropdown_item, worldlists));
            }

            spinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int arg2, long arg3) {
                            try {
                                // A failed lookup only shows a short toast, and the payment task
                                // below still starts.
                                set_term_policy = term_policy.get(arg2).getPrices().toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(Premium_Calculator.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                            }

                            // The payment modes are reloaded on every term selection, but that
                            // request uses only set_plan_id.
                            new SMJU().execute();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
        }
    }

    /**
     * Loads the plan list, the first link in the chain. Selecting a plan fills the term spinner,
     * and selecting a term fills the payment spinner.
     */
    public class SM extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {

            plan_ids = new ArrayList<WorldPopulation>();
            plansm = new ArrayList<String>();

            try {
                // The plans request takes no parameters, so this task needs no earlier choice.
                jsonobject =  JSONfunctions
                        .getJSONfromURL(getString(R.string.url) + "calc_plan_read.php");

                jsonarray = jsonobject.getJSONArray("plans");

                for (int i = 0; i < jsonarray.length(); i++) {

                    jsonobject = jsonarray.getJSONObject(i);
                    WorldPopulation worldpopulation = new WorldPopulation();

                    // PLAN is what the spinner shows. CODE is kept with setPrice and becomes
                    // set_plan_id.
                    worldpopulation.setSize(jsonobject.optString("PLAN"));

                    worldpopulation.setPrice(jsonobject.optString("CODE"));

                    plan_ids.add(worldpopulation);

                    plansm.add(jsonobject.optString("PLAN"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void args) {
            Spinner spinner = (Spinner) findViewById(R.id.plan);

            if (spinner != null) {

                spinner.setAdapter(new ArrayAdapter<String>(Premium_Calculator.this,
                        android.R.layout.simple_spinner_dropdown_item, plansm));
            }

            spinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0,
                                                   View arg1, int arg2, long arg3) {

                            set_plan_id = plan_ids.get(arg2).getPrice().toString();

                            // Plan code "08" shows the child-age row, and the Calculate button
                            // then requires a child age. Every other code hides the row.
                            if(set_plan_id.equals("08")){
                                child_ages_liners.setVisibility(View.VISIBLE);
                            } else {
                                child_ages_liners.setVisibility(View.GONE);
                            }

                            // Each plan choice reloads the terms for that plan. set_plan_id is
                            // assigned first so that the new task's URL uses it.
                            new SMJ().execute();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });


        }
    }
}
