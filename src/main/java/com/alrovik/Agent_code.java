/*
 * Runs a two-stage agent registration screen driven by the "emp_types" and "emp_codes" entries in
 * the default SharedPreferences. With no stored code, it shows a dialog whose employee-type
 * spinner is filled in the background by SM; submitting saves the chosen type and entered code,
 * then restarts this activity. With a stored code, it builds a lookup URL from the stored type,
 * fetches employee details through Volley to prefill name and mobile, and lets the registration
 * form post to the server through reg's background task. Every path that empties the two stored
 * values and restarts the activity lands back in the first stage, and a successful registration
 * also empties them before moving on to Login.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Agent_code extends AppCompatActivity {
    /**
     * Code-entry dialog for the first stage; SM.onPostExecute looks up its spinner, so it must be
     * created before SM is executed.
     */
    Dialog dialogsm;
    /**
     * Spinner labels (each EMP_TYPE), kept index-aligned with type_name_send because both are
     * appended in the same loop iteration.
     */
    ArrayList<String> type_name;
    JSONArray jsonarray;
    /**
     * Entries paired with type_name by position; each carries the EMP_TYPE and SHORT_NAME of one
     * server row.
     */
    ArrayList<WorldPopulation> type_name_send;
    JSONObject jsonobject;
    /**
     * SHORT_NAME of the type currently picked in the spinner; it stays null until onItemSelected
     * runs, and it is what gets saved as "emp_types".
     */
    String type_name_send_sm;
    TextView emp_types, emp_codes;
    TextView emp_names;
    EditText emp_mobiles;
    EditText emp_emails;
    EditText emp_passwords;
    EditText confirm_passs;
    Button Submot_regs;
    /**
     * Registration endpoint, assigned only in the second stage and read by reg's background task.
     */
    String URL;
    /**
     * Type read from preferences; reg receives this value rather than the text of the emp_types
     * view.
     */
    String url_emp_info, emp_type;


    Runnable runnable;
    Handler handler;
    Button clears_btn;

    SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_code);
        getSupportActionBar().hide();


        emp_names = (TextView) findViewById(R.id.name);
        emp_mobiles = (EditText) findViewById(R.id.mobile);
        emp_emails = (EditText) findViewById(R.id.email);
        emp_passwords = (EditText) findViewById(R.id.pass);
        confirm_passs = (EditText) findViewById(R.id.confirm_pass);
        clears_btn = (Button) findViewById(R.id.clear);


        SharedPreferences shapref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // Both values default to empty, which is how a first visit, or one after clearing, is told
        // apart from a visit with a saved code.
        emp_type = shapref.getString("emp_types", "");
        final String emp_code = shapref.getString("emp_codes", "");


        // The rest of the setup only runs when this check passes; otherwise the No_internet screen
        // is started and only the login button is wired.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {

            emp_types = (TextView) findViewById(R.id.emp_type);
            emp_codes = (TextView) findViewById(R.id.emp_code);
            emp_types.setText(emp_type);
            emp_codes.setText(emp_code);


            // Picks the lookup script and DESIG number from the stored type; for example, type
            // "ZONE_ID" with code "123" gives the base URL plus
            // "emp_office_all_ekok_sb_read.php?CODE=123&&DESIG=2", while any type not listed is
            // passed through as DESIG to emp_reg_info_read.php.
            if (!emp_code.equals("")) {

                if (emp_type.equals("BRANCH_ID")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read.php?CODE=" + emp_code + "&&DESIG=1";
                } else if (emp_type.equals("ZONE_ID")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read.php?CODE=" + emp_code + "&&DESIG=2";

                } else if (emp_type.equals("SCCODE")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read.php?CODE=" + emp_code + "&&DESIG=3";

                } else if (emp_type.equals("DIV_CODE")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read.php?CODE=" + emp_code + "&&DESIG=4";

                }
                else if (emp_type.equals("BRANCH_ID_SB")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read_sb.php?CODE=" + emp_code + "&&DESIG=1";
                } else if (emp_type.equals("ZONE_ID_SB")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read_sb.php?CODE=" + emp_code + "&&DESIG=2";

                } else if (emp_type.equals("SC_CODE")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read_sb.php?CODE=" + emp_code + "&&DESIG=3";

                } else if (emp_type.equals("DIV_ID")) {
                    url_emp_info = getString(R.string.url) + "emp_office_all_ekok_sb_read_sb.php?CODE=" + emp_code + "&&DESIG=4";

                } else {
                    url_emp_info = getString(R.string.url) + "emp_reg_info_read.php?CODE=" + emp_code + "&&DESIG=" + emp_type;

                }

                // Volley delivers both callbacks on the main thread, so the listeners below can
                // touch views and show dialogs directly.
                Volley.newRequestQueue(Agent_code.this).add(new JsonObjectRequest(JsonObjectRequest.Method.GET, url_emp_info, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONArray jsonArray = response.getJSONArray("emp_info");

                                    // An empty "emp_info" array means the stored code matched
                                    // nothing; the loop below then runs zero times and only this
                                    // dialog appears.
                                    if (jsonArray.length() < 1){
                                        final Dialog dialogstatusm = new Dialog(Agent_code.this);
                                        dialogstatusm.setContentView(R.layout.agent_check);
                                        dialogstatusm.setCancelable(false);
                                        dialogstatusm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialogstatusm.show();
                                        TextView info = (TextView) dialogstatusm.findViewById(R.id.info);
                                        info.setText("You are not a valid agent, please try again by proper information");
                                        Button close = (Button) dialogstatusm.findViewById(R.id.close);
                                        Button try_agains = (Button) dialogstatusm.findViewById(R.id.try_agains);

                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogstatusm.dismiss();

                                                // Both buttons clear the saved type and code; close
                                                // goes to Fareast_Islami_Life, while try again
                                                // restarts this activity, which then opens in the
                                                // first stage because the code is now empty.
                                                prefs = PreferenceManager.getDefaultSharedPreferences(Agent_code.this);
                                                SharedPreferences.Editor editorcom = prefs.edit();
                                                editorcom.putBoolean("save", true);
                                                editorcom.putString("emp_types", "");
                                                editorcom.putString("emp_codes", "");
                                                editorcom.commit();
                                                Intent intent_s = new Intent(Agent_code.this, Fareast_Islami_Life.class);
                                                intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent_s);

                                            }
                                        });

                                        try_agains.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                dialogstatusm.dismiss();

                                                prefs = PreferenceManager.getDefaultSharedPreferences(Agent_code.this);
                                                SharedPreferences.Editor editorcom = prefs.edit();
                                                editorcom.putBoolean("save", true);
                                                editorcom.putString("emp_types", "");
                                                editorcom.putString("emp_codes", "");
                                                editorcom.commit();
                                                Intent intent_s = new Intent(Agent_code.this, Agent_code.class);
                                                intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent_s);
                                            }
                                        });
                                    }

                                    // Each entry overwrites the same fields, so with several
                                    // entries the last one's name and mobile are what stay on
                                    // screen.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                                        String e_code = jsonobject.optString("CODE").toString();
                                        String e_name = jsonobject.optString("NAME").toString();
                                        String e_desig = jsonobject.optString("DESIG").toString();
                                        String e_pict = jsonobject.optString("PICT").toString();
                                        String e_padd = jsonobject.optString("P_ADD").toString();
                                        // A MOB_NO that arrives as the text "null" is mapped to an
                                        // empty field below instead of being shown.
                                        String e_mobile = jsonobject.optString("MOB_NO");


                                        emp_names.setText(e_name);

                                        if (e_mobile.toString().equals("null")) {
                                            emp_mobiles.setText("");
                                        } else {
                                            emp_mobiles.setText(e_mobile);
                                        }


                                    }
                                } catch (JSONException e) {
                                    // A malformed response leaves whatever fields were already set
                                    // and shows no dialog.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // Any request failure shows this dialog, and closing it leaves for
                                // Fareast_Islami_Life rather than staying on the form.
                                final Dialog dialogstatus = new Dialog(Agent_code.this);
                                dialogstatus.setContentView(R.layout.volly_error);
                                dialogstatus.setCancelable(false);
                                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogstatus.show();
                                TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                                Button close = (Button) dialogstatus.findViewById(R.id.close);

                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogstatus.dismiss();
                                        Intent intent_s = new Intent(Agent_code.this, Fareast_Islami_Life.class);
                                        intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent_s);
                                    }
                                });

                                // Timeout and no-connection share one message; an error of any
                                // other subtype leaves the text the layout provides.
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
                        }
                ));
            }

            // The clear button is only offered once a code is stored; pressing it empties the
            // saved values and restarts into the first stage.
            if (!emp_code.equals("")) {

                clears_btn.setVisibility(View.VISIBLE);
                clears_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        prefs = PreferenceManager.getDefaultSharedPreferences(Agent_code.this);
                        SharedPreferences.Editor editorcom = prefs.edit();
                        editorcom.putBoolean("save", true);
                        editorcom.putString("emp_types", "");
                        editorcom.putString("emp_codes", "");
                        editorcom.commit();

                        Intent intent_s = new Intent(Agent_code.this, Agent_code.class);
                        intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_s);

                    }
                });


            } else {
                clears_btn.setVisibility(View.GONE);
            }


            // First stage: the dialog is shown before SM starts so the spinner exists when SM's
            // onPostExecute fills it.
            if (emp_code.equals("")) {

                dialogsm = new Dialog(Agent_code.this);
                dialogsm.setContentView(R.layout.agent_code);
                dialogsm.setCancelable(false);
                dialogsm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogsm.show();

                new SM().execute();

                final EditText sm = (EditText) dialogsm.findViewById(R.id.emp_code);

                Button bt_send = (Button) dialogsm.findViewById(R.id.submit);
                bt_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the code field is checked here; the type saved alongside it is
                        // whatever the spinner last reported, possibly null if no item was
                        // selected.
                        String user = sm.getText().toString().trim();

                        if (user.isEmpty()) {
                            sm.setError("Please enter your valid employee code");
                            return;
                        }

                        prefs = PreferenceManager.getDefaultSharedPreferences(Agent_code.this);
                        SharedPreferences.Editor editorcom = prefs.edit();
                        editorcom.putBoolean("save", true);
                        editorcom.putString("emp_types", type_name_send_sm);
                        editorcom.putString("emp_codes", user);
                        editorcom.commit();

                        if (!user.equalsIgnoreCase("")) {
                            dialogsm.dismiss();

                            // Restarting with a saved code brings the activity up in the second
                            // stage, which runs the employee lookup.
                            Intent intent_s = new Intent(Agent_code.this, Agent_code.class);
                            intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent_s);

                        }


                    }
                });
                Button close = (Button) dialogsm.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogsm.dismiss();
                        Intent intent_s = new Intent(Agent_code.this, Fareast_Islami_Life.class);
                        intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_s);

                    }
                });
                // Returning here skips the login button setup at the end of onCreate, so that
                // button has no listener in this stage.
                return;

            } else {
                // Second stage: the form submit posts to this URL through reg.
                URL = getString(R.string.url) + "emp_reg_ins.php";
                Submot_regs = (Button) findViewById(R.id.submit_reg);
                Submot_regs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // These locals shadow the fields; the type and code come from the
                        // read-only text views filled from preferences.
                        String emp_type = emp_types.getText().toString().trim();
                        String emp_code = emp_codes.getText().toString().trim();
                        String emp_name = emp_names.getText().toString().trim();
                        String emp_mobile = emp_mobiles.getText().toString().trim();
                        String emp_email = emp_emails.getText().toString().trim();
                        String emp_pass = emp_passwords.getText().toString().trim();
                        String emp_confirm_pass = confirm_passs.getText().toString().trim();

                        // Checks run top to bottom and stop at the first failure, so only one
                        // field shows an error at a time.
                        if (emp_type.isEmpty()) {
                            emp_types.setError("Please enter employee type");
                            return;
                        }

                        if (emp_code.isEmpty()) {
                            emp_codes.setError("Please enter valid employee code");
                            return;
                        }

                        if (emp_name.isEmpty()) {
                            emp_names.setError("Please enter your name");
                            return;
                        }

                        if (emp_mobile.isEmpty()) {
                            emp_mobiles.setError("Please enter your mobile number");
                            return;
                        }

                        if (emp_email.isEmpty()) {
                            emp_emails.setError("Please enter your valid email of mobile number");
                            return;
                        }

                        // Length is measured after trimming; for example "abc1234 " trims to 7
                        // characters and is rejected.
                        if (emp_pass.isEmpty() || emp_pass.length() < 8) {
                            emp_passwords.setError("Minimum 8 characters");
                            return;
                        }

                        if (emp_confirm_pass.isEmpty() || emp_confirm_pass.length() < 8) {
                            confirm_passs.setError("Minimum 8 characters");
                            return;
                        }

                        // Runs only after both passwords passed the length checks, so a mismatch
                        // is the last thing reported.
                        if (emp_confirm_pass != null && !emp_confirm_pass.equals(emp_pass)) {
                            confirm_passs.setError("Confirm password is not the same as new password");
                            return;
                        }

                        // The stored employee type is sent, not the displayed text
                        reg(Agent_code.this.emp_type, emp_code, emp_name, emp_mobile, emp_email, emp_pass);

                    }
                });
            }


        } else {
            startActivity(new Intent(this, No_internet.class));
        }
        // Login navigation; reached from the second stage and from the no-network path.
        Button login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_s = new Intent(Agent_code.this, Login.class);
                intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_s);

            }
        });
    }

    /**
     * Wraps the registration POST in a local AsyncTask; the six values are passed positionally to
     * execute and read back by index in doInBackground, so their order must match in both places.
     */
    private void reg(String emp_type, String emp_code, String emp_name, String emp_mobile, String emp_email, String emp_pass) {
        class LoginAsync extends AsyncTask<String, Void, String> {

            private Dialog loadingDialog;


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Shown on the main thread before the request and dismissed in every branch of
                // onPostExecute, including the catch.
                loadingDialog = new Dialog(Agent_code.this);
                loadingDialog.setContentView(R.layout.loagings);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
                TextView load_text = (TextView) loadingDialog.findViewById(R.id.load_text);
                load_text.setText("Please Wait...");


            }


            @Override
            protected String doInBackground(String... params) {


                String emp_type = params[0];
                String emp_code = params[1];
                String emp_name = params[2];
                String emp_mobile = params[3];
                String emp_email = params[4];
                String emp_pass = params[5];


                // Form fields sent with the POST, one pair per value, under the names the server
                // script reads.
                List<NameValuePair> customer_info = new ArrayList<NameValuePair>();

                // building user details
                customer_info.add(new BasicNameValuePair("EMP_TYPE", emp_type));
                customer_info.add(new BasicNameValuePair("EMP_CODE", emp_code));
                customer_info.add(new BasicNameValuePair("EMP_NAME", emp_name));
                customer_info.add(new BasicNameValuePair("EMP_MOBILE", emp_mobile));
                customer_info.add(new BasicNameValuePair("EMAIL", emp_email));
                customer_info.add(new BasicNameValuePair("PWD", emp_pass));

                try {
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(URL);


                    // The list is encoded as an application/x-www-form-urlencoded body.
                    httpPost.setEntity(new UrlEncodedFormEntity(customer_info));

                    HttpResponse httpResponse = defaultHttpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    InputStream is = httpEntity.getContent();

                    // The body is read line by line as UTF-8 with a newline appended to each line,
                    // so the returned text is the whole response.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    return sb.toString();

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Any network or encoding failure returns null, which onPostExecute cannot parse
                // and so reports through its catch branch.
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try {

                    // A "success" of "1" means registered and "3" means the code or email is
                    // already in use. Any other value or parse failure lands in the catch below.
                    JSONObject jsonObj = new JSONObject(result);
                    String fetch_id = jsonObj.getString("success");

                    // On success the saved type and code are cleared so the next visit to this
                    // screen starts at the first stage.
                    if (fetch_id.equals("1")) {
                        loadingDialog.dismiss();

                        prefs = PreferenceManager.getDefaultSharedPreferences(Agent_code.this);
                        SharedPreferences.Editor editorcom = prefs.edit();
                        editorcom.putBoolean("save", true);
                        editorcom.putString("emp_types", "");
                        editorcom.putString("emp_codes", "");
                        editorcom.commit();

                        final Dialog dialogstatus = new Dialog(Agent_code.this);
                        dialogstatus.setContentView(R.layout.congratulations);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                        Button close = (Button) dialogstatus.findViewById(R.id.close);

                        // Either this button or the 2200 ms timer below takes the user to Login;
                        // only the timer also finishes this activity.
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogstatus.dismiss();
                                Intent intent_s = new Intent(Agent_code.this, Login.class);
                                intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent_s);
                            }
                        });


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                dialogstatus.dismiss();
                                Intent intent_s = new Intent(Agent_code.this, Login.class);
                                intent_s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent_s);

                                finish();
                            }
                        }, 2200);
                    } else if (fetch_id.equals("3")) {
                        // The form stays open with its values so the user can change the code or
                        // email and submit again.
                        loadingDialog.dismiss();

                        final Dialog dialogstatus = new Dialog(Agent_code.this);
                        dialogstatus.setContentView(R.layout.uniq_data);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                        Button close = (Button) dialogstatus.findViewById(R.id.close);

                        errors.setText("Please type unique code and email");
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogstatus.dismiss();


                            }
                        });


                    } else {
                        // Turns any unexpected status into an exception so it shares the generic
                        // failure dialog below.
                        throw new JSONException("success " + fetch_id);
                    }

                } catch (Exception e) {
                    // Catches parse failures, a null result from doInBackground and the unexpected
                    // status thrown above.
                    loadingDialog.dismiss();

                    final Dialog dialogstatus = new Dialog(Agent_code.this);
                    dialogstatus.setContentView(R.layout.uniq_data);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                    Button close = (Button) dialogstatus.findViewById(R.id.close);

                    errors.setText("Something wrong!");
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();


                        }
                    });
                }


            }
        }
        LoginAsync la = new LoginAsync();
        // Argument order must match the params indices read in doInBackground.
        la.execute(emp_type, emp_code, emp_name, emp_mobile, emp_email, emp_pass);
    }


    /**
     * Loads the employee types off the main thread and, once done, fills the spinner in dialogsm
     * and records the picked type's SHORT_NAME.
     */
    public class SM extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Both lists are recreated on each run, and each iteration appends to both, so a
            // position in one is the same position in the other.
            type_name_send = new ArrayList<WorldPopulation>();
            type_name = new ArrayList<String>();


            try {

                // Any failure in the fetch or parse lands in the catch, leaving the lists with
                // only the rows read so far, possibly none.
                jsonobject = JSONfunctions.getJSONfromURL(getString(R.string.url) + "emp_type_read.php");

                jsonarray = jsonobject.getJSONArray("emp_shot_name");

                for (int i = 0; i < jsonarray.length(); i++) {


                    jsonobject = jsonarray.getJSONObject(i);


                    WorldPopulation worldpop = new WorldPopulation();

                    // setSize receives EMP_TYPE and setPrice receives SHORT_NAME; onItemSelected
                    // reads the latter back through getPrice.
                    worldpop.setSize(jsonobject.optString("EMP_TYPE"));
                    worldpop.setPrice(jsonobject.optString("SHORT_NAME"));
                    type_name_send.add(worldpop);
                    type_name.add(jsonobject.optString("EMP_TYPE"));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void args) {

            // Locate Spinner in the employee code dialog
            Spinner sp = (Spinner) dialogsm.findViewById(R.id.emp_type);

            if (sp != null) {
                // The spinner shows EMP_TYPE values while the value kept on selection is the
                // matching SHORT_NAME.
                sp.setAdapter(new ArrayAdapter<String>(Agent_code.this, android.R.layout.simple_spinner_dropdown_item, type_name));
            }

            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The selected position indexes type_name_send directly because it is aligned
                    // with the adapter's list.
                    WorldPopulation worldpop = type_name_send.get(position);
                    type_name_send_sm = worldpop.getPrice().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and Login is then started in its place.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Login.class);
        startActivity(intent);
    }


}
