/*
 * Loads a list of products of one type from the server with Volley, shows them in a ListView, and
 * opens a details screen for the tapped item. onCreateView builds the request URL from the "info"
 * argument, attaches Adapter_Product to the shared list, and queues the request. On success, the
 * response handler parses the "polinfo" array into DataSet objects, refreshes the adapter, and
 * starts Task, which shows a progress overlay for two seconds. On failure, a dialog explains the
 * error and its close button restarts the app. The same list backs the adapter, the response
 * handler and the click listener, so a list position always maps to the matching row.
 */
package com.alrovik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.android.volley.RetryPolicy;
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

public class Product_info_fra extends Fragment {
    private Adapter_Product adapter_product;
    private ListView listview;
    /**
     * Shared with the adapter by reference; the response handler appends to it and the click
     * listener reads it by position.
     */
    private List<DataSet> list = new ArrayList<>();
    /**
     * Progress overlay that Task shows and then hides.
     */
    LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_product_info_fra, container, false);
        layout=(LinearLayout)view.findViewById(R.id.progressbar_view);
        // Requires an arguments bundle with an "info" string, since getArguments is dereferenced
        // directly; the value is appended to the query as is, so "LIFE" gives <base
        // url>/products_read.php?PTYPE=LIFE.
        String product_info = getArguments().getString("info");
        String url = getString(R.string.url) + "/products_read.php?PTYPE=" + product_info;


        // Creation ListView Object
        listview =(ListView) view.findViewById(R.id.list1);
        // Creation Adapter Object
        adapter_product = new Adapter_Product(getActivity(),list);
        // Initialization Adapter Starts
        list.clear();
        // The list is a field that outlives a recreated view, so clearing it before a new load
        // prevents rows from a previous load being shown twice.
        listview.setAdapter(adapter_product);
        // Loading Data from Volley
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley still calls back after the fragment is detached, and getString and
                // getContext below need an attached fragment, so the handler returns early.
                if (!isAdded()) return;
                try {
                    JSONArray jsonArray = response.getJSONArray("polinfo");
                    // For an empty array, an "Item Not Found" label is added to rl; the loop then
                    // runs zero times and Task still starts.
                    if (jsonArray.length() < 1) {
                        RelativeLayout myLayout = (RelativeLayout) view.findViewById(R.id.rl);
                        TextView t1 = new TextView(getContext());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        t1.setLayoutParams(params);
                        t1.setText("Item Not Found");
                        t1.setTextColor(Color.parseColor("#848484"));
                        myLayout.addView(t1);

                    }
                    // getString throws JSONException for a missing key, which ends the loop and
                    // keeps only the rows parsed before it; a JSON null value comes back as the
                    // text "null", which is the value Product_details_bangl tests for.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        DataSet dataSet = new DataSet();

                        dataSet.setPlan_id(jsonObject.getString("PLAN_ID"));
                        dataSet.setType(jsonObject.getString("PTYPE"));
                        // The server sends a path relative to the same base URL, so the base is
                        // prefixed to give an address the image loader can fetch.
                        dataSet.setIcon(getString(R.string.url) + jsonObject.getString("ICONS"));
                        dataSet.setTitle(jsonObject.getString("TITLE"));
                        dataSet.setSum_assured(jsonObject.getString("SUM_ASSURED"));
                        dataSet.setPremium(jsonObject.getString("PREMIUM"));
                        dataSet.setTerm(jsonObject.getString("TERM"));
                        dataSet.setAge_at_comm(jsonObject.getString("AGE_AT_COMM"));
                        dataSet.setAge_at_Maturity(jsonObject.getString("AGE_AT_MATURITY"));
                        dataSet.setMode_of_payment(jsonObject.getString("MODE_OF_PAYMENT"));
                        dataSet.setMaturity_ben(jsonObject.getString("MATURITY_BEN"));
                        dataSet.setInvestment(jsonObject.getString("INVESTMENT"));
                        dataSet.setSurrender(jsonObject.getString("SURRENDER"));
                        dataSet.setDeath_ben(jsonObject.getString("DEATH_BEN"));
                        dataSet.setIncome_tax(jsonObject.getString("INCOME_TAX"));
                        dataSet.setRider_cover(jsonObject.getString("RIDER_COVER"));
                        dataSet.setDetails(jsonObject.getString("DETAILS"));

                        list.add(dataSet);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so any rows added before the failure are still
                // shown.
                adapter_product.notifyDataSetChanged();
                // Task starts only after a response, never from the error path.
                new Task().execute();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // The dialog cannot be cancelled, so its close button is the only way out.
                final Dialog dialogstatus = new Dialog(getActivity());
                dialogstatus.setContentView(R.layout.volly_error);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogstatus.show();

                TextView text = (TextView) dialogstatus.findViewById(R.id.errors);
                Button dialogButton = (Button) dialogstatus.findViewById(R.id.close);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                        // NEW_TASK together with CLEAR_TASK removes the whole back stack and
                        // starts Fareast_Islami_Life as a fresh task.
                        Intent i = new Intent(getActivity(), Fareast_Islami_Life.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                    }
                });

                // In Volley, NoConnectionError is a subclass of NetworkError, so this branch must
                // come before the NetworkError check; any other error type leaves the dialog's
                // default text.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    text.setText(R.string.error_network_timeout);
                } else if (error instanceof AuthFailureError) {
                    text.setText(R.string.AuthFailureError);
                } else if (error instanceof ServerError) {

                    text.setText(R.string.ServerError);

                } else if (error instanceof NetworkError) {

                    text.setText(R.string.NetworkError);

                } else if (error instanceof ParseError) {

                    text.setText(R.string.ParseError);
                }




            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only an Accept header is sent, asking the server for a JSON reply.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // This timeout is per attempt, in milliseconds; DefaultRetryPolicy adds timeout ×
        // multiplier on each retry, so with Volley's defaults of one retry and a multiplier of 1,
        // the second attempt waits 500000 + 500000 = 1000000 ms.
        int socketTimeout = 500000; // 500 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        Controller.getInstance().addToRequestQueue(jsonObjectRequest);
        // Position i indexes the shared list directly, so the order in the list must match the
        // order in the adapter.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // String.valueOf turns a null field into the text "null", which matches the value
                // the details screen treats as absent.
                String selected_Plan_id = String.valueOf(list.get(i).getPlan_id());
                String selected_Type = String.valueOf(list.get(i).getType());
                String selected_Icon = String.valueOf(list.get(i).getIcon());
                String selected_Title = String.valueOf(list.get(i).getTitle());
                String selected_Sum_assured = String.valueOf(list.get(i).getSum_assured());
                String selected_Premium = String.valueOf(list.get(i).getPremium());
                String selected_Term = String.valueOf(list.get(i).getTerm());
                String selected_Age_at_comm = String.valueOf(list.get(i).getAge_at_comm());
                String selected_Age_at_Maturity = String.valueOf(list.get(i).getAge_at_Maturity());
                String selected_Mode_of_payment = String.valueOf(list.get(i).getMode_of_payment());
                String selected_Maturity_ben = String.valueOf(list.get(i).getMaturity_ben());
                String selected_Investment = String.valueOf(list.get(i).getInvestment());
                String selected_Surrender = String.valueOf(list.get(i).getSurrender());
                String selected_Death_ben = String.valueOf(list.get(i).getDeath_ben());
                String selected_Income_tax = String.valueOf(list.get(i).getIncome_tax());
                String selected_Rider_cover = String.valueOf(list.get(i).getRider_cover());
                String selected_Details = String.valueOf(list.get(i).getDetails());


                // These key names are what the details screen reads, so renaming one here requires
                // the same change where the extra is read.
                Intent intent = new Intent(getActivity(), Prdouct_Details.class);
                intent.putExtra("selected_Plan_id", selected_Plan_id);
                intent.putExtra("selected_Type", selected_Type);
                intent.putExtra("selected_Icon", selected_Icon);
                intent.putExtra("selected_Title", selected_Title);
                intent.putExtra("selected_Sum_assured", selected_Sum_assured);
                intent.putExtra("selected_Premium", selected_Premium);
                intent.putExtra("selected_Term", selected_Term);
                intent.putExtra("selected_Age_at_comm", selected_Age_at_comm);
                intent.putExtra("selected_Age_at_Maturity", selected_Age_at_Maturity);
                intent.putExtra("selected_Mode_of_payment", selected_Mode_of_payment);
                intent.putExtra("selected_Maturity_ben", selected_Maturity_ben);
                intent.putExtra("selected_Investment", selected_Investment);
                intent.putExtra("selected_Surrender", selected_Surrender);
                intent.putExtra("selected_Death_ben", selected_Death_ben);
                intent.putExtra("selected_Income_tax", selected_Income_tax);
                intent.putExtra("selected_Rider_cover", selected_Rider_cover);
                intent.putExtra("selected_Details", selected_Details);

                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Fetches nothing; it only keeps the progress overlay on screen for a fixed time after the
     * data arrive.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute()
        {
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params)  {
            try {
                // Sleeps on the background thread; the null result is ignored by onPostExecute.
                Thread.sleep(2000);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after the sleep, hides the overlay, and refreshes the list
            // once more.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_product.notifyDataSetChanged();
            super.onPostExecute(result);

        }
    }

}
