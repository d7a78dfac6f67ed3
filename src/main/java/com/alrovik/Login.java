/*
 * Signs a user in with an email or mobile number and a password, in two network steps. A click on
 * the submit button checks the fields on the device. An AsyncTask then posts them as a form off
 * the main thread and reads the whole reply as text. Back on the main thread, the reply's LOGINS
 * code picks the outcome. "V" sends a Volley GET for the account record, which is stored through
 * the session manager before the user moves to Agent_details in a cleared task. Each other handled
 * code, and any reply that is not JSON, shows the shared error dialog.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    /**
     * Email holds either an email address or a mobile number; the Volley callback matches it
     * against both fields of the account record.
     */
    EditText Email, Password;
    /**
     * Set only inside the "V" branch of the login reply, to the account-record URL that the Volley
     * request uses.
     */
    String url_logn_user;
    Button Submit;
    /**
     * Built in onCreate before any click can happen, so the Volley callback can store the account
     * through it.
     */
    login_SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        session = new login_SessionManager(getApplicationContext());

        // The view fields are looked up and the click listeners are set only when this check
        // passes; otherwise they stay null.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication()))//returns true if internet available
        {
            Email = (EditText)findViewById(R.id.email);
            Password = (EditText)findViewById(R.id.pass);
            Submit = (Button)findViewById(R.id.logins);
            Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Both inputs are trimmed, so leading or trailing spaces never reach the
                    // server, and an input of only spaces counts as empty.
                    String username = Email.getText().toString().trim();
                    String password = Password.getText().toString().trim();

                    if (username.isEmpty()){
                        Email.setError("Enter a valid email address or mobile number");
                    }
                    else{
                        // Length is counted after trimming. Example: a 7-character password is
                        // rejected, 8 through 20 characters inclusive pass, and 21 is rejected.
                        if(password.isEmpty()||password.length()<8||password.length()>20){
                            Password.setError("At least 8 characters with no space");
                        }
                        else{

                            // Reached only when both checks pass; each such click starts a
                            // separate background request.
                            login(username, password);
                        }
                    }
                }
            });

            ((TextView) findViewById(R.id.forget)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The forgot-password screen opens on top of Login, which stays in the back
                    // stack.
                    Intent i = new Intent(Login.this,Forgot_password.class);
                    startActivity(i);

                }
            });
            ((Button) findViewById(R.id.reg)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Registration starts at Agent_code, opened on top of Login.
                    Intent i = new Intent(Login.this,Agent_code.class);
                    startActivity(i);
                }
            });
        }
        else
        {
            // Login is not finished here, so it stays in the back stack with its layout shown but
            // none of its click listeners set.
            startActivity(new Intent(Login.this,No_internet.class));
        }
    }// end on create

    ///login internet
    private void login(final String username, final String password) {
        // The local class captures username and password from login() for the follow-up request;
        // the values passed to execute carry the same two strings for the form post.
        class LoginAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog cannot be cancelled by back or an outside tap; only onPostExecute
                // closes it.
                loadingDialog = new Dialog(Login.this);
                loadingDialog.setContentView(R.layout.loagings);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
                //loadingText
                TextView loadtest = (TextView) loadingDialog.findViewById(R.id.load_text);

                loadtest.setText("Please Wait...");
            }

            @Override
            protected String doInBackground(String... params) {
                // The order matches the call to execute below: username first, then password.
                String uname = params[0];
                String pass = params[1];

                List<NameValuePair> data = new ArrayList<NameValuePair>();
                // The form fields are named EMAIL and PWD; the follow-up GET sends the same names
                // in its query string.
                data.add(new BasicNameValuePair("EMAIL", uname));
                data.add(new BasicNameValuePair("PWD", pass));

                String result = null;
                String line = null;

                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    // The base string from R.string.url is joined directly to the script name, so
                    // its value must end with the path separator.
                    HttpPost httpPost = new HttpPost(getString(R.string.url)+"emp_login_new.php");
                    httpPost.setEntity(new UrlEncodedFormEntity(data));
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    HttpEntity httpEntity = httpResponse.getEntity();

                    InputStream inputStream = httpEntity.getContent();
                    // The body is decoded as UTF-8 through an 8-character buffer. Each line gets a
                    // newline appended, so the text always ends in "\n", which onPostExecute trims
                    // away.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                    StringBuilder stringBuilder = new StringBuilder();

                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line + "\n");
                    }
                    result = stringBuilder.toString();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After any of the caught failures, result is still null; onPostExecute uses that
                // null to tell a transport failure apart from a bad reply.
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // A null result becomes "". JSONObject rejects an empty string, so control goes to
                // the catch block below, where result == null selects the timeout message.
                String s = result == null ? "" : result.trim();
                // The spinner is dismissed before parsing, so it closes on every outcome,
                // including the exception path.
                loadingDialog.dismiss();
                String LOGINS=null;

                JSONObject jsonObject=null;

                try {
                     jsonObject = new JSONObject(s);

                    // getString throws JSONException when LOGINS is absent, so such a reply also
                    // gets the parse-error dialog. A present but unhandled code matches no branch
                    // and shows nothing.
                    LOGINS=jsonObject.getString("LOGINS");

                    if (LOGINS.equals("V")){
                        RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
                        String url_reg_info = (getString(R.string.url)+"reg_info_read.php?EMAIL="+Uri.encode(username)+"&&PWD="+Uri.encode(password));
                        // The URL is parsed as HTML and turned back into plain text, so any HTML
                        // entity in it is decoded before the request uses it.
                        url_logn_user = Html.fromHtml(url_reg_info).toString();


                        // Volley sends the request on its own threads and calls both listeners
                        // below on the main thread, so they can touch views and start activities
                        // directly.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url_logn_user, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                try
                                {

                                    // Every element of reg_info is checked, and the loop does not
                                    // stop after a match.
                                    JSONArray jsonArray = jsonObject.getJSONArray("reg_info");
                                    for (int i = 0; i < jsonArray.length(); i++)
                                    {
                                        JSONObject object = (JSONObject) jsonArray.get(i);

                                        // optString returns "" for a missing key, so absent fields
                                        // are stored as empty strings instead of raising
                                        // JSONException.
                                        String EMP_TYPE = object.optString("EMP_TYPE").toString();
                                        String Code = object.optString("EMP_CODE").toString();
                                        String EMP_NAME = object.optString("EMP_NAME").toString();
                                        String EMP_MOBILE = object.optString("EMP_MOBILE").toString();
                                        String EMAIL = object.optString("EMAIL").toString();

                                        String email = EMAIL.toString();
                                        String mob = EMP_MOBILE.toString();
                                        String name = username.toString();


                                        if (email.equals(name)) {
                                            session.createLoginSessionsm(EMP_TYPE,Code,EMP_NAME,EMP_MOBILE,EMAIL);
                                            Intent intent = new Intent(Login.this, Agent_details.class);
                                            // NEW_TASK with CLEAR_TASK removes Login and every
                                            // activity below it, so back from Agent_details does
                                            // not return here. finish() also closes this instance.
                                            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK|intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }

                                        else if (mob.equals(name)) {
                                            // Same session setup and navigation as the email
                                            // branch, reached when the typed value equals the
                                            // stored mobile number.
                                            session.createLoginSessionsm(EMP_TYPE,Code,EMP_NAME,EMP_MOBILE,EMAIL);
                                            Intent intent = new Intent(Login.this, Agent_details.class);
                                            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK|intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }


                                    }
                                } catch (JSONException e){
                                    // A missing or malformed reg_info array is only logged, and
                                    // the user stays on Login with no message.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // Same layout as the status dialogs; it cannot be cancelled, so
                                // only its close button leaves it.
                                final Dialog dialog = new Dialog(Login.this);
                                dialog.setContentView(R.layout.volly_error);
                                dialog.setCancelable(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                TextView textView=(TextView)dialog.findViewById(R.id.errors);
                                Button close_msg=(Button)dialog.findViewById(R.id.close);
                                close_msg.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        dialog.dismiss();
                                        // Unlike the status dialogs, closing this one also clears
                                        // the task and opens another activity.
                                        Intent intent = new Intent(Login.this,Fareast_Islami_Life.class);
                                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK|intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });





                                // TimeoutError and NoConnectionError are tested first because in
                                // Volley NoConnectionError is a subclass of NetworkError and would
                                // otherwise get the NetworkError text. Any other VolleyError type
                                // leaves the layout's default text.
                                if((error instanceof TimeoutError)||(error instanceof NoConnectionError))
                                {
                                    textView.setText(R.string.error_network_timeout);
                                }
                                else if(error instanceof AuthFailureError)
                                {
                                    textView.setText(R.string.AuthFailureError);
                                }
                                else if(error instanceof ServerError)
                                {
                                    textView.setText(R.string.ServerError);
                                }
                                else if(error instanceof NetworkError)
                                {
                                    textView.setText(R.string.NetworkError);
                                }
                                else if(error instanceof ParseError)
                                {
                                    textView.setText(R.string.ParseError);
                                }
                            }
                        });
                        // Nothing is sent until the request is added; a new queue is created for
                        // each "V" reply.
                        requestQueue.add(jsonObjectRequest);



                    }


                    else if (LOGINS.equals("I")){
                        // Each handled status code other than "V" shows this same dialog layout
                        // with its own text. Closing it only dismisses it, so the fields keep
                        // their input for another try.
                        final Dialog dialogstatus = new Dialog(Login.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                        textView.setText("Couldn't find your Fareast Account");
                        Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                        close_msg.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialogstatus.dismiss();

                            }
                        });



                    }
                    else if (LOGINS.equals("P")){
                        // Codes "P", "S", "U", "E" and "N" follow the same pattern as "I",
                        // differing only in the message.
                        final Dialog dialogstatus = new Dialog(Login.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                        textView.setText("Passwords do not Matched");
                        Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                        close_msg.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialogstatus.dismiss();

                            }
                        });



                    }else if (LOGINS.equals("S")){
                        final Dialog dialogstatus = new Dialog(Login.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                        textView.setText("User Permission Withdrawn");
                        Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                        close_msg.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialogstatus.dismiss();

                            }
                        });



                    }else if (LOGINS.equals("U")){
                        final Dialog dialogstatus = new Dialog(Login.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                        textView.setText("Invalid Email or Mobile");
                        Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                        close_msg.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialogstatus.dismiss();

                            }
                        });



                    }else if (LOGINS.equals("E")){
                        final Dialog dialogstatus = new Dialog(Login.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                        textView.setText("Empty Username Not Allowed");
                        Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                        close_msg.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialogstatus.dismiss();

                            }
                        });



                    }else if (LOGINS.equals("N")){
                        final Dialog dialogstatus = new Dialog(Login.this);
                        dialogstatus.setContentView(R.layout.volly_error);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                        textView.setText("Empty Password Not Allowed");
                        Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                        close_msg.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                dialogstatus.dismiss();

                            }
                        });



                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when result is null (transport failure) or when the body is not JSON
                    // or lacks LOGINS. Example: an HTML error page from the server shows the
                    // ParseError text, and an IOException shows the timeout text.
                    final Dialog dialogstatus = new Dialog(Login.this);
                    dialogstatus.setContentView(R.layout.volly_error);
                    dialogstatus.setCancelable(false);
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    TextView textView=(TextView)dialogstatus.findViewById(R.id.errors);
                    // The two branches of the conditional expression are string resource ids,
                    // which setText(int) looks up.
                    textView.setText(result == null ? R.string.error_network_timeout : R.string.ParseError);
                    Button close_msg=(Button)dialogstatus.findViewById(R.id.close);
                    close_msg.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            dialogstatus.dismiss();

                        }
                    });
                }
            }
        }

        LoginAsync la = new LoginAsync();
        // execute hands username then password to doInBackground, matching the order it reads
        // params.
        la.execute(username, password);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Login.this,Fareast_Islami_Life.class);
        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK|intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
