/*
 * Fetches the signed-in user's business messages as JSON from the server, keeps each one as a
 * JSONObject in a list, and shows them through an inner adapter. onCreate builds the request URL
 * from the session's employee type and code, sets up the list and its click handler, then queues a
 * Volley GET. The response appends the array entries and refreshes the adapter, while an error
 * shows a blocking dialog that closes the screen. Tapping a row opens the detail screen with its
 * body, date, header and footer. A row's save button stores the message in the local SQLite
 * database unless its id is already there.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's business messages; each row can be saved to the phone or opened.
 */
public class Business_Message extends AppCompatActivity {
    /**
     * Shared by the response callback, which appends to it, and by the adapter and click handler,
     * which read it by position. It starts empty, so the list shows nothing until the response
     * arrives.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();
    private MessageAdapter adapter;
    /**
     * Created only when a connection exists; the save buttons that use it appear only in that case
     * too.
     */
    private SqliteDatabase mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_message);
        setTitle("Business Messages");
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            mDatabase = new SqliteDatabase(this);
            HashMap<String, String> user = new login_SessionManager(getApplicationContext()).getUserDetails();
            // Employee type and code come from the session and go straight into the query string.
            String url = getString(R.string.url) + "business_message.php?EMP_TYPE=" + user.get("EMP_TYPE") + "&&EMP_CODE=" + user.get("EMP_CODE");

            ListView listview = (ListView) findViewById(R.id.listsm);
            adapter = new MessageAdapter();
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list the adapter shows, so the tapped row and
                    // the message passed on match. optString gives empty text for a missing field,
                    // so the detail screen still gets four strings.
                    JSONObject obj = list.get(i);
                    Intent intent = new Intent(Business_Message.this, Business_save_Message_details.class);
                    intent.putExtra("selected_body", obj.optString("BODY"));
                    intent.putExtra("selected_INDATEs", obj.optString("INDATE"));
                    intent.putExtra("selected_HEADERs", obj.optString("HEADER"));
                    intent.putExtra("selected_FOOTERs", obj.optString("FOOTER"));
                    startActivity(intent);
                }
            });

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray dataArray = response.getJSONArray("business_message");
                        // An empty array adds a plain "Item Not Found" label to the layout, and
                        // the loop below then adds nothing.
                        if (dataArray.length() < 1) {
                            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
                            TextView mytext = new TextView(Business_Message.this);
                            mytext.setLayoutParams(new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT));
                            mytext.setText("Item Not Found");
                            mytext.setTextColor(Color.parseColor("#848484"));
                            rl.addView(mytext);
                        }
                        // Entries are appended after any already in the list rather than replacing
                        // them.
                        for (int i = 0; i < dataArray.length(); i++) {
                            list.add(dataArray.getJSONObject(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog cannot be cancelled, so its close button is the way out, and that
                    // button also finishes the activity.
                    final Dialog dialogstatus = new Dialog(Business_Message.this);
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
                            finish();
                        }
                    });

                    // Order matters: in Volley NoConnectionError is a subclass of NetworkError, so
                    // it is tested before NetworkError to get the timeout text. An error of any
                    // other type leaves the layout's default text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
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
            // The request goes onto the queue that Controller returns. Volley delivers both
            // callbacks on the main thread, which is why they can touch views directly.
            Controller.getInstance().addToRequestQueue(request);
        } else {
            // Without a connection the list, database and request are never set up.
            startActivity(new Intent(this, No_internet.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.business_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens Cart, the same screen the dashboard's saved-message tile opens.
        if (item.getItemId() == R.id.saved_messages) {
            startActivity(new Intent(this, Cart.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row per message: header, date, footer and a save button.
     */
    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the outer list live; notifyDataSetChanged after the response makes the
            // ListView ask again.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated against the parent without attaching, so the row's layout parameters apply.
            // A recycled view is reused as is, and its texts and click listener are all reset
            // below.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.list_row_business_message, parent, false);
            final JSONObject obj = list.get(position);
            ((TextView) convertView.findViewById(R.id.header)).setText(obj.optString("HEADER"));
            ((TextView) convertView.findViewById(R.id.date_time)).setText(obj.optString("INDATE"));
            ((TextView) convertView.findViewById(R.id.footer)).setText(obj.optString("FOOTER"));
            // A new listener replaces the old one on each call, so a recycled row's button saves
            // the message now shown, captured as obj.
            convertView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sms_id = obj.optString("SMS_ID");
                    // SMS_ID is the duplicate key: an already stored message is left as it is and
                    // only a toast is shown.
                    if (mDatabase.ifExists(sms_id)) {
                        Toast.makeText(Business_Message.this, "Message already saved", Toast.LENGTH_SHORT).show();
                    } else {
                        // Product_adapter receives id, date, header, footer and body in that
                        // order.
                        mDatabase.addProduct(new Product_adapter(sms_id, obj.optString("INDATE"),
                                obj.optString("HEADER"), obj.optString("FOOTER"), obj.optString("BODY")));
                        Toast.makeText(Business_Message.this, "Message saved", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }
    }
}
