/*
 * Takes an e-mail or mobile number and posts it to the server's forgot_password.php on a
 * background task, then shows the answer in a dialog. A blank entry is rejected on the form before
 * any request is sent. While the request runs, a loading dialog that cannot be dismissed covers
 * the screen. The server's body is read as text: exactly 1, after trimming, means success; any
 * other body means no account; a failed connection gives a toast.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Asks the server to send the password to the account with the given e-mail or mobile.
 */
public class Forgot_password extends AppCompatActivity {
    /**
     * Input field that takes either an e-mail address or a mobile number; only emptiness is
     * checked.
     */
    EditText Email;
    Button Submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // The action bar is hidden, so this screen has no title bar.
        getSupportActionBar().hide();

        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            Email = (EditText) findViewById(R.id.email);
            Submit = (Button) findViewById(R.id.submit);
            Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming first means an entry of only spaces counts as empty and sends
                    // nothing.
                    String username = Email.getText().toString().trim();
                    if (username.isEmpty()) {
                        Email.setError("Enter a valid email address or mobile number");
                    } else {
                        forgot(username);
                    }
                }
            });
        } else {
            startActivity(new Intent(Forgot_password.this, No_internet.class));
        }
    }

    private void forgot(String username) {
        // A local task class; each call builds a new one, since an AsyncTask instance can run only
        // once.
        class ForgotAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingDialog = new Dialog(Forgot_password.this);
                loadingDialog.setContentView(R.layout.loagings);
                // Not cancelable, so back and outside taps cannot close it; only onPostExecute
                // dismisses it. While it is up, the modal dialog keeps the form from being tapped
                // again.
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
                TextView loadingText = (TextView) loadingDialog.findViewById(R.id.load_text);
                loadingText.setText("Please Wait...");
            }

            @Override
            protected String doInBackground(String... params) {
                String result = null;
                List<NameValuePair> data = new ArrayList<NameValuePair>();
                // The value travels as the form field EMAIL whether it is an e-mail address or a
                // mobile number.
                data.add(new BasicNameValuePair("EMAIL", params[0]));
                try {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(getString(R.string.url) + "forgot_password.php");
                    httpPost.setEntity(new UrlEncodedFormEntity(data));
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // Each line gets a newline added, so a body of 1 becomes 1 followed by a
                        // newline; onPostExecute trims before comparing.
                        sb.append(line + "\n");
                    }
                    result = sb.toString();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Stays null when any of the caught exceptions occurs, and onPostExecute takes
                // null as a connection failure.
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread after doInBackground, so the loading dialog is closed
                // before any message appears.
                loadingDialog.dismiss();
                if (result == null) {
                    Toast.makeText(Forgot_password.this, "Please connect internet and try again", Toast.LENGTH_LONG).show();
                    return;
                }
                String message;
                // Example: a body of 1 with a trailing newline trims to 1 and counts as success;
                // 0, an empty body or an error page all fall to the not-found message.
                if (result.trim().equals("1")) {
                    message = "Your request is received. The password will be sent to your registered e-mail or mobile.";
                } else {
                    message = "Couldn't find your account";
                }
                final Dialog dialogstatus = new Dialog(Forgot_password.this);
                dialogstatus.setContentView(R.layout.volly_error);
                // The result dialog also ignores back, so its close button is the only way out.
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatus.show();
                TextView textView = (TextView) dialogstatus.findViewById(R.id.errors);
                textView.setText(message);
                Button close_msg = (Button) dialogstatus.findViewById(R.id.close);
                close_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogstatus.dismiss();
                    }
                });
            }
        }

        // execute hands username to doInBackground as params[0].
        new ForgotAsync().execute(username);
    }
}
