/*
 * Takes a policy number and asks policy_statement.php for it through the shared Volley queue, then
 * opens Statement_details with the policy's fields and its payments. An empty result and each
 * request error are reported in a volly_error dialog built by showError. The group note fragment
 * is added under the form. The toolbar, drawer and navigation menu are set up whatever the network
 * check found, with item picks handled by All_manu.HandleMenu.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.EditText;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a policy number and opens its statement in Statement_details. The group policy note
 * (Statement_group) is shown below the form.
 */
public class Policy_Statement extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set only on the online path, where the search button that reads it is also wired.
     */
    EditText policyNo;
    Button search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy__statement);

        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            policyNo = (EditText) findViewById(R.id.policy_number);
            search = (Button) findViewById(R.id.search);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so an entry of only spaces counts as empty and no request is sent.
                    String number = policyNo.getText().toString().trim();
                    if (number.isEmpty()) {
                        policyNo.setError("Please enter your policy number");
                        return;
                    }
                    statement(number);
                }
            });
            // After a recreation the fragment manager restores Statement_group itself, so adding
            // it again would put a second copy in the container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.statement_group, new Statement_group()).commit();
            }
        } else {
            Intent in = new Intent(this, No_internet.class);
            startActivity(in);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes on the toolbar just made the action bar, and the null check skips it if
        // no bar is present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Policy Statement");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Builds a GET with the number appended as the POLICY_NO query value and queues it. The reply
     * arrives later, on the main thread, in one of the two listeners.
     */
    private void statement(String number) {
        JsonObjectRequest statementRequest = new JsonObjectRequest(Request.Method.GET,
                getString(R.string.url) + "policy_statement.php?POLICY_NO=" + number, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing statement key, or a missing field in the row below, throws
                    // JSONException and is only logged, so no dialog appears then.
                    JSONArray statement = response.getJSONArray("statement");
                    // An empty statement array is reported as Policy not found, and
                    // Statement_details is not opened.
                    if (statement.length() < 1) {
                        showError().setText("Policy not found");
                        return;
                    }
                    // Only the first row is read, and each field goes to Statement_details as a
                    // string extra.
                    JSONObject obj = statement.getJSONObject(0);
                    Intent intent = new Intent(Policy_Statement.this, Statement_details.class);
                    intent.putExtra("id_sm", obj.getString("POLICY_NO"));
                    intent.putExtra("proposer_sm", obj.getString("PROPOSER"));
                    intent.putExtra("sum_insure_sm", obj.getString("SUM_INSURED"));
                    intent.putExtra("instprem_sm", obj.getString("INSTPREM"));
                    intent.putExtra("instmode_sm", obj.getString("INSTMODE"));
                    intent.putExtra("riskdate_sm", obj.getString("RISKDATE"));
                    intent.putExtra("maturity_sm", obj.getString("MATURITY"));
                    intent.putExtra("nextprem_sm", obj.getString("NEXTPREM"));
                    intent.putExtra("status_sm", obj.getString("STATUS"));
                    // The payments array is passed as its JSON text, since a JSONArray cannot be
                    // put in an Intent extra.
                    intent.putExtra("all_data", response.getJSONArray("payments").toString());
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is shown before its text is picked, so it appears even for an error
                // type that none of the branches match.
                TextView er = showError();
                // NoConnectionError is a NetworkError, so it is tested first; other errors keep
                // the layout's text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // Example: a request that gets no connection and one that times out both show
                    // the same error_network_timeout text.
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
        });
        Controller.getInstance().addToRequestQueue(statementRequest);
    }

    /** Shows the volly_error dialog, whose button closes it, and returns its text view. */
    private TextView showError() {
        // A new dialog is made on each call, so two errors give two dialogs. It is not cancelable,
        // so back and outside taps leave it open.
        final Dialog dialogstatus = new Dialog(Policy_Statement.this);
        dialogstatus.setContentView(R.layout.volly_error);
        dialogstatus.setCancelable(false);
        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogstatus.show();

        TextView er = (TextView) dialogstatus.findViewById(R.id.errors);
        Button closedialog = (Button) dialogstatus.findViewById(R.id.close);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogstatus.dismiss();
            }
        });
        // Callers set the message after this returns, on a dialog already visible.
        return er;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it; leaving the screen takes a second back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the home screen.
        getMenuInflater().inflate(R.menu.fareast__islami__life, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer's item picks are handled as on the home screen, and the result says whether
        // the item shows as selected.
        return All_manu.HandleMenu(this, item.getItemId());
    }
}
