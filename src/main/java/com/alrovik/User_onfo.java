/*
 * Collects a name, email and mobile number, checks them locally and posts them to the server as a
 * form, then shows a congratulations dialog and moves to Fareast_Islami_Life when the reply is
 * success. onCreate first asks the nested CheckNetwork helper for connectivity; without a
 * connection it only starts No_internet and sets up no listeners. The Continue listener validates
 * the input and calls login, which runs a local AsyncTask. Its onPreExecute shows a modal loading
 * dialog, doInBackground sends the HTTP POST to URL, and onPostExecute reads the reply on the main
 * thread. Skip goes to the main screen without sending anything.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

public class User_onfo extends AppCompatActivity {

    /**
     * Assigned only when the network check in onCreate passes. login reads it later, and login can
     * only be reached through the Continue listener that is set up in that same branch.
     */
    String URL;
    EditText Names,Emails,Mobiles;
    Button Skips,Continuesm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_user_onfo);
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())){
            // The endpoint is the base string from R.string.url with user_info.php appended
            // directly, so that resource must end with a slash.
            URL = getString(R.string.url)+"user_info.php";
            // The font file must exist under assets/fonts, or createFromAsset throws while the
            // screen is being created.
            Typeface tuser = Typeface.createFromAsset(getAssets(),"fonts/BeryliumItalic.ttf");
            TextView follow = (TextView)findViewById(R.id.following);
            follow.setTypeface(tuser);

            Names = (EditText)findViewById(R.id.name);
            Emails = (EditText)findViewById(R.id.email);
            Mobiles = (EditText)findViewById(R.id.mobile);
            Skips = (Button)findViewById(R.id.skip);
            Continuesm = (Button)findViewById(R.id.continues);
            Continuesm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each value is trimmed before checking, so input made only of spaces counts
                    // as empty. The checks stop at the first failing field and mark only that one
                    // with setError.
                    String Name = Names.getText().toString().trim();
                    String Email = Emails.getText().toString().trim();
                    String Mobiless = Mobiles.getText().toString().trim();
                    if (Name.isEmpty()) {
                        Names.setError("Please enter your name");
                        return;
                    } else if (Email.isEmpty()) {
                        Emails.setError("Please enter your valid email");
                        return;
                    } else if (Mobiless.isEmpty() || Mobiless.length()<10) {
                        Mobiles.setError("Please enter your mobile number");
                        return;
                    } else {
                        // While a request is running, the non-cancelable modal loading dialog
                        // covers the screen, so Continue cannot be tapped again until it is
                        // dismissed.
                        login(Name, Email, Mobiless);
                    }
                }
            });
            Skips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(User_onfo.this,Fareast_Islami_Life.class);
                    // CLEAR_TOP with NEW_TASK, followed by finish(), removes this screen, so Back
                    // from the main screen does not return to it.
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }
            });
        }else {
            // Starts No_internet without finishing this activity, so Back returns here with no
            // listeners attached.
            startActivity(new Intent(User_onfo.this,No_internet.class));
        }
    }

    /**
     * The task class is declared locally so it can use the activity's URL field and
     * User_onfo.this. Each call creates a new task instance, because an AsyncTask can be executed
     * only once.
     */
    private void login(String name,String email,String mobile) {
        class LoginAsync extends AsyncTask<String, Void, String> {
            private Dialog loadingDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog is kept in a field so onPostExecute can dismiss it on every
                // path: a success reply, any other reply, or an exception.
                loadingDialog = new Dialog(User_onfo.this);
                loadingDialog.setContentView(R.layout.loagings);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
                TextView loadingText = (TextView)loadingDialog.findViewById(R.id.load_text);
                loadingText.setText("Please Wait...");   }

            @Override
            protected String doInBackground(String... params) {
            // execute(name, mobile, email) puts name in params[0], mobile in params[1] and email
            // in params[2]. They are posted as USERNAME, MOBILE and EMAIL.
            String name = params[0];
            String mobile = params[1];
            String email = params[2];
            // Stays null if any of the caught exceptions occurs before the reply is read;
            // onPostExecute then falls into its catch branch when it calls trim.
            String result = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("USERNAME",name));
            nameValuePairs.add(new BasicNameValuePair("MOBILE",mobile));
            nameValuePairs.add(new BasicNameValuePair("EMAIL",email));
            try
            {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(URL);
                // The three pairs are sent as an application/x-www-form-urlencoded request body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // Reads the whole reply line by line and appends a newline after each line, so a
                // one-word reply success becomes "success\n". onPostExecute trims it back before
                // comparing.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                result = sb.toString();
            } catch (ClientProtocolException e)
            {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            return result;
        }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // trim removes the added newline and any surrounding spaces from the server.
                    // The comparison ignores case, so SUCCESS also counts as success.
                    String result1 = result.trim();
                    // The loading dialog is dismissed before any result dialog or toast appears.
                    loadingDialog.dismiss();
                    if (result1.equalsIgnoreCase("success")){

                        final Dialog dialogstatus = new Dialog(User_onfo.this);
                        dialogstatus.setContentView(R.layout.congratulations);
                        dialogstatus.setCancelable(false);
                        dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogstatus.show();
                        final TextView text=(TextView) dialogstatus.findViewById(R.id.errors);
                        final Button close = (Button) dialogstatus.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogstatus.dismiss();
                                Intent in = new Intent(User_onfo.this,Fareast_Islami_Life.class);
                                // CLEAR_TASK with NEW_TASK makes the main screen the only activity
                                // in a fresh task, which removes this screen without calling
                                // finish().
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                            }
                        });
                        // After 2500 ms the dialog closes and the main screen starts if Close was
                        // never tapped. Close dismisses the dialog and has started it already.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!dialogstatus.isShowing()) return;
                                dialogstatus.dismiss();
                                Intent in = new Intent(User_onfo.this,Fareast_Islami_Life.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in);
                                finish();
                            }
                        },2500);
                    }else {
                        // Any reply other than success, including an empty one, shows a retry
                        // toast and leaves the form filled in, so the user can tap Continue again.
                        Toast.makeText(User_onfo.this, "Please Try again...", Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();

                    }
                }catch (Exception e){
                    // Reached when the request failed in doInBackground and result is null, or
                    // when any step above throws.
                    Toast.makeText(User_onfo.this,"Please connect internet and try again",Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }
        }
    }
        LoginAsync la = new LoginAsync();
        la.execute(name,mobile,email);
}
    /**
     * Returns false when there is no active network or the active network is not connected.
     */
    public static class CheckNetwork {

        private static final String TAG = CheckNetwork.class.getSimpleName();

        public CheckNetwork() {
        }

        /**
         * Connected here only means attached to some network; whether the server behind
         * R.string.url answers is not tested. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE
         * permission.
         */
        public static boolean isInternetAvailable(Context context)
        {
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();

            if (info == null) {
                Log.d(TAG,"no internet connection");
                return false;
            }
            else
            {
                if(info.isConnected())
                {
                    Log.d(TAG," internet connection available...");
                    return true;
                }
                else
                {
                    Log.d(TAG,"no internet connection");
                    return false;
                }

            }
        }
    }
}
