/*
 * Shows one policy's statement. Policy fields arrive as string intent extras, numeric status and
 * installment-mode codes become labels, and a JSON array of paid installments fills the list while
 * their AMOUNT values are summed into a total. onCreate does all of this only when
 * User_onfo.CheckNetwork reports a connection, then sets up the toolbar and the navigation drawer,
 * whose item clicks go to All_manu.HandleMenu. The nested CheckNetwork class is a static
 * connectivity check.
 */
package com.alrovik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Statement_details extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private ProgressDialog pDialog;
    TextView SM_policy_no,SM_sum_insure,SM_instprem,SM_instmode,SM_riskdate,
            SM_maturity,SM_next_pament,SM_status;
    private List<DataSet> list = new ArrayList<DataSet>();
    private ListView listview;
    private Adapter_p_statement adapter_p_statement;
    TextView SM_total;
    /**
     * Summed in onCreate from each installment's AMOUNT; it starts at 0 for each new instance.
     */
    double total=0;
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_details);

                    // Uses User_onfo.CheckNetwork, not the nested class below. When offline,
                    // No_internet is started and this activity keeps only its bare layout.
                    if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {

                        // Every value is read as a String extra.
                        Intent intent = getIntent();
                        String id_sm = intent.getStringExtra("id_sm");
                        String proposer_sm = intent.getStringExtra("proposer_sm");
                        String sum_insure_sm = intent.getStringExtra("sum_insure_sm");
                        String instprem_sm = intent.getStringExtra("instprem_sm");
                        String instmode_sm = intent.getStringExtra("instmode_sm");
                        String riskdate_sm = intent.getStringExtra("riskdate_sm");
                        String maturity_sm = intent.getStringExtra("maturity_sm");
                        String nextprem_sm = intent.getStringExtra("nextprem_sm");
                        String status_sm = intent.getStringExtra("status_sm");
                        String all_data = intent.getStringExtra("all_data");

                        // Both codes must be integer text. parseInt throws NumberFormatException
                        // on null or any other text, before any view is filled.
                        int status = Integer.parseInt(status_sm);
                        int inst = Integer.parseInt(instmode_sm);

                        SM_policy_no = (TextView) findViewById(R.id.policy_no);
                        SM_sum_insure = (TextView) findViewById(R.id.sum_insure);
                        SM_instprem = (TextView) findViewById(R.id.instprem);
                        SM_instmode = (TextView) findViewById(R.id.instmode);
                        SM_riskdate = (TextView) findViewById(R.id.riskdate);
                        SM_maturity = (TextView) findViewById(R.id.maturity);
                        SM_next_pament = (TextView) findViewById(R.id.next_pament);
                        SM_status = (TextView) findViewById(R.id.status);
                        SM_total = (TextView) findViewById(R.id.total);


                        // Slot 0 holds "sm", so codes index from 1: status 1 gives "Inforce" and
                        // 12 gives "Matured", while mode 5 gives "Monthly". A status code past 12
                        // or a mode code past 5 throws ArrayIndexOutOfBoundsException.
                        String str_status[] = {"sm", "Inforce", "Special revive", "Ordinary revive", "Survival Benefit", "Paidup", "Death Claim", "Suspended", "Lapsed", "Surrender", "Refund", "Transfer", "Matured"};
                        String str_instmode[] = {"sm", "Yearly", "H-Yearly", "Quarterly", "Single", "Monthly"};

                        // Concatenating with "" shows a missing extra as the text "null".
                        SM_policy_no.setText("" + id_sm);
                        SM_sum_insure.setText("" + sum_insure_sm);
                        SM_instprem.setText("" + instprem_sm);
                        SM_instmode.setText("" + str_instmode[inst]);
                        SM_riskdate.setText("" + riskdate_sm);
                        SM_maturity.setText("" + maturity_sm);
                        SM_next_pament.setText("" + nextprem_sm);
                        SM_status.setText("" + str_status[status]);

                        listview = (ListView) findViewById(R.id.listsm);
                        // The adapter wraps the same list that is filled below.
                        adapter_p_statement = new Adapter_p_statement(Statement_details.this, list);
                        listview.setAdapter(adapter_p_statement);

                        try {
                            // all_data must be JSON array text. PR_NO is stored through
                            // setLastpaid and PR_DATE through setNextprem.
                            JSONArray loan_array = new JSONArray(all_data);
                            for (int i=0 ; i < loan_array.length(); i++)
                            {
                                JSONObject json_data = loan_array.getJSONObject(i);
                                DataSet dataset = new DataSet();

                                dataset.setInstalno(json_data.getString("INSTALNO"));
                                dataset.setLastpaid(json_data.getString("PR_NO"));
                                dataset.setNextprem(json_data.getString("PR_DATE"));
                                dataset.setAmount(json_data.getString("AMOUNT"));
                                list.add(dataset);
                                // Each row is added before its amount is summed; amounts "250" and
                                // "125.75" give a total of 375.75.
                                String sum=json_data.getString("AMOUNT");
                                total=total+Double.parseDouble(sum);
                            }

                        } catch (JSONException e) {
                            // A parse failure keeps the rows and the sum gathered so far.
                            e.printStackTrace();
                        }
                        // Refreshes the list once, after all rows are in.
                        adapter_p_statement.notifyDataSetChanged();
                        // Two decimals, e.g. "1500.50", "1500.00", "1500.25" or "12000000.00".
                        SM_total.setText(String.format(Locale.US, "%.2f", total));


                        // Toolbar
                        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                        setSupportActionBar(toolbar);
                        setSupportActionBar(toolbar);
                        // The title is set blank so the action bar text is empty; the proposer
                        // name goes to a separate TextView below.
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle("");
                        }

                        TextView name = (TextView) findViewById(R.id.name);
                        name.setText(proposer_sm);

                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                        // Links the drawer to the toolbar's navigation button. syncState sets the
                        // icon to match the drawer's current open or closed state.
                        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                        drawer.addDrawerListener(toggle);
                        toggle.syncState();

                        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                        // Drawer item clicks reach this activity through onNavigationItemSelected.
                        navigationView.setNavigationItemSelectedListener(this);

    }else {
                        Intent in = new Intent(this, No_internet.class);
                        startActivity(in);
                    }


    }




    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back leaves the activity.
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
        getMenuInflater().inflate(R.menu.fareast__islami__life, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // No item is handled here; every one goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every drawer item is passed to All_manu.HandleMenu, whose result is returned as whether
        // the item was handled.
        return All_manu.HandleMenu(this, id);
    }
    /**
     * Null active network info, or an active network that is not connected, counts as offline.
     */
    public static class CheckNetwork {

        /**
         * The tag is taken from User_onfo.CheckNetwork, so log lines from here appear under
         * that class's name.
         */
        private static final String TAG = User_onfo.CheckNetwork.class.getSimpleName();

        /**
         * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. Each outcome is logged
         * at debug level under TAG.
         */
        public static boolean isInternetAvailable(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null) {
                Log.d(TAG, "no internet connection");
                return false;
            } else {
                // isConnected reports that a network link is up; it does not test whether any
                // server can be reached.
                if (networkInfo.isConnected()) {
                    Log.d(TAG, " internet connection available...");
                    return true;
                } else {
                    Log.d(TAG, "no internet connection");
                    return false;
                }

            }
        }
    }
}
