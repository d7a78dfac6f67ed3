/*
 * Shows a list of plans downloaded as JSON, in one of two languages chosen by the "catagory"
 * argument, and opens a details screen for the tapped plan. onCreateView picks the endpoint,
 * checks the network, binds an adapter to the shared list, queues a Volley GET and sets the click
 * handler. The response callback later fills that list, and the Task inner class shows the
 * progress view, waits two seconds and hides it again. The list, adapter, listview and progress
 * layout are fields shared by these callbacks, so they are set before the request is queued. A
 * failed request shows a dialog whose Close button restarts Fareast_Islami_Life.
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

public class Product_plan_Fragmen extends Fragment {
    /**
     * One list instance is shared by the adapter, the response callback that appends to it and the
     * click handler that reads from it. A click position therefore indexes the same rows the user
     * sees.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    private Adapter_Product adapter;
    /**
     * Only the values "bangla" and "english" set url. The same value later decides which details
     * activity a click opens.
     */
    String catagory, url;
    LinearLayout layout;
    /**
     * Builds the view, starts the load and returns the view at once. Rows appear later, when the
     * response arrives on the main thread, where Volley delivers its callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_product_plan__fragmen, container, false);
        // The argument key is spelled "catagory", so a caller has to use that exact spelling.
        catagory = getArguments().getString("catagory");


        // Each endpoint is a file name appended to the base string R.string.url: "bangla" reads
        // products_read_bangla.php and "english" reads products_read.php.
        if (catagory.equals("bangla"))
        {
            //bangla
            url = getString(R.string.url)+"products_read_bangla.php";
        } else if (catagory.equals("english")) {
            //english
            url = getString(R.string.url)+"products_read.php";

        }
        // This progress view is made visible by Task.onPreExecute and hidden by
        // Task.onPostExecute.
        layout=(LinearLayout)view.findViewById(R.id.progressbar_view);

        // When offline, the list, adapter and request are never set up and No_internet is started
        // instead; the inflated view is still returned.
        if (User_onfo.CheckNetwork.isInternetAvailable(getActivity())) {

            listview = (ListView) view.findViewById(R.id.list1);
            // The adapter shares the same list instance that onResponse fills, so new rows show
            // only after notifyDataSetChanged. It is cleared first, so a recreated view does not
            // repeat rows.
            list.clear();
            adapter = new Adapter_Product(getActivity(), list);
            listview.setAdapter(adapter);

            // A GET with no body; the anonymous subclass below adds a Content-Type header to every
            // attempt.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    url, null,
                    new Response.Listener<JSONObject>() {


                        @Override
                        public void onResponse(JSONObject response) {
                            // A response may come back after the fragment has been detached, when
                            // getActivity or getString has no host to use, so the callback stops
                            // here.
                            if (!isAdded()) return;

                            try {

                                // The body must hold an array under "polinfo". Without it a
                                // JSONException skips the parsing, but the notify and the Task
                                // below still run, leaving the list empty.
                                JSONArray polinfo = response.getJSONArray("polinfo");

                                // An empty array adds a grey "Item Not Found" label to the rl
                                // container; the loop below then adds nothing.
                                if (polinfo.length() < 1) {
                                    RelativeLayout tl = (RelativeLayout) view.findViewById(R.id.rl);
                                    TextView title = new TextView(getActivity());
                                    title.setLayoutParams(new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT
                                    ));

                                    title.setText("Item Not Found");

                                    title.setTextColor(Color.parseColor("#848484"));
                                    tl.addView(title);
                                }

                                // Each element becomes one DataSet. Any missing key throws out of
                                // the loop, and rows appended before it stay: if the third element
                                // lacks "TERM", the first two rows are still shown.
                                for (int i = 0; i < polinfo.length(); i++) {

                                    JSONObject c = (JSONObject) polinfo.get(i);


                                    DataSet dataset = new DataSet();

                                    dataset.setPlan_id(c.getString("PLAN_ID"));
                                    dataset.setType(c.getString("PTYPE"));
                                    // ICONS holds a path relative to the base URL, so a value like
                                    // "icons/a.png" becomes R.string.url followed by
                                    // "icons/a.png".
                                    dataset.setIcon(getString(R.string.url) + c.getString("ICONS"));
                                    dataset.setTitle(c.getString("TITLE"));
                                    dataset.setSum_assured(c.getString("SUM_ASSURED"));
                                    dataset.setPremium(c.getString("PREMIUM"));
                                    dataset.setTerm(c.getString("TERM"));
                                    dataset.setAge_at_comm(c.getString("AGE_AT_COMM"));
                                    dataset.setAge_at_Maturity(c.getString("AGE_AT_MATURITY"));
                                    dataset.setMode_of_payment(c.getString("MODE_OF_PAYMENT"));
                                    dataset.setMaturity_ben(c.getString("MATURITY_BEN"));
                                    dataset.setInvestment(c.getString("INVESTMENT"));
                                    dataset.setSurrender(c.getString("SURRENDER"));
                                    dataset.setDeath_ben(c.getString("DEATH_BEN"));
                                    dataset.setIncome_tax(c.getString("INCOME_TAX"));
                                    dataset.setRider_cover(c.getString("RIDER_COVER"));
                                    dataset.setDetails(c.getString("DETAILS"));
                                    list.add(dataset);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after the try, so rows parsed before a failure are shown too.
                            adapter.notifyDataSetChanged();

                             // A new Task is created for each response, since an AsyncTask
                             // instance can be executed only once.
                             new Task().execute();
                        }


                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // This is the same detached-fragment guard as on the success path, needed
                    // before getActivity builds the dialog.
                    if (!isAdded()) return;
                    // The dialog is not cancelable, so back or a tap outside does not dismiss it;
                    // only the Close button leaves it.
                    final Dialog dialogstatus=new Dialog(getActivity());
                    dialogstatus.setContentView(R.layout.volly_error);
                    dialogstatus.setCancelable(false);
                    dialogstatus
                            .getWindow()
                            .setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));

                    dialogstatus.show();
                    // errors and close come from the volly_error layout and are looked up after
                    // the dialog is shown.
                    TextView errors = (TextView) dialogstatus.findViewById(R.id.errors);
                    Button close = (Button) dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogstatus.dismiss();
                            Intent in=new Intent(getActivity(), Fareast_Islami_Life.class);
                            // NEW_TASK combined with CLEAR_TASK empties the current task, so back
                            // from Fareast_Islami_Life does not return to this screen.
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(in);
                        }
                    });
                    // Order matters: in Volley, NoConnectionError is a subclass of NetworkError,
                    // so it is tested first and gets the timeout text. An error matching none of
                    // these types leaves the layout's own text.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        errors.setText(R.string.error_network_timeout);
                    }

                    else if (error instanceof AuthFailureError) {
                        errors.setText(R.string.AuthFailureError);
                    }

                    else if (error instanceof ServerError) {
                        errors.setText(R.string.ServerError);
                    }

                    else if (error instanceof NetworkError) {
                        errors.setText(R.string.NetworkError);
                    }

                    else if (error instanceof ParseError) {
                        errors.setText(R.string.ParseError);
                    }

                }

            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // A new map is built on each call, because Volley may ask for headers on every
                    // attempt, including the retry.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            // Adding request to request queue
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    500000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued with the policy set just above: 500000 ms per attempt (about 8.3 minutes),
            // one retry, and backoff 1f, so the retry waits 1000000 ms.
            Controller.getInstance().addToRequestQueue(jsonObjReq);


            // The listener is set before any rows exist; positions come from the adapter over the
            // shared list.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // String.valueOf turns a null field into the text "null", so every extra below
                    // is a non-null String.
                    String selected_Plan_id = String.valueOf(list.get(position).getPlan_id());
                    String selected_Type = String.valueOf(list.get(position).getType());
                    String selected_Icon = String.valueOf(list.get(position).getIcon());
                    String selected_Title = String.valueOf(list.get(position).getTitle());
                    String selected_Sum_assured = String.valueOf(list.get(position).getSum_assured());
                    String selected_Premium = String.valueOf(list.get(position).getPremium());
                    String selected_Term = String.valueOf(list.get(position).getTerm());
                    String selected_Age_at_comm = String.valueOf(list.get(position).getAge_at_comm());
                    String selected_Age_at_Maturity = String.valueOf(list.get(position).getAge_at_Maturity());
                    String selected_Mode_of_payment = String.valueOf(list.get(position).getMode_of_payment());
                    String selected_Maturity_ben = String.valueOf(list.get(position).getMaturity_ben());
                    String selected_Investment = String.valueOf(list.get(position).getInvestment());
                    String selected_Surrender = String.valueOf(list.get(position).getSurrender());
                    String selected_Death_ben = String.valueOf(list.get(position).getDeath_ben());
                    String selected_Income_tax = String.valueOf(list.get(position).getIncome_tax());
                    String selected_Rider_cover = String.valueOf(list.get(position).getRider_cover());
                    String selected_Details = String.valueOf(list.get(position).getDetails());

                    // Uses the same category test as the endpoint choice. Both branches send the
                    // same 17 extras and differ only in the target activity.
                    if (catagory.equals("bangla"))
                    {
                        Intent Product_Menu = new Intent(getActivity(), Product_details_bangl.class);
                        Product_Menu.putExtra("selected_Plan_id", selected_Plan_id);
                        Product_Menu.putExtra("selected_Type", selected_Type);
                        Product_Menu.putExtra("selected_Icon", selected_Icon);
                        Product_Menu.putExtra("selected_Title", selected_Title);
                        Product_Menu.putExtra("selected_Sum_assured", selected_Sum_assured);
                        Product_Menu.putExtra("selected_Premium", selected_Premium);
                        Product_Menu.putExtra("selected_Term", selected_Term);
                        Product_Menu.putExtra("selected_Age_at_comm", selected_Age_at_comm);
                        Product_Menu.putExtra("selected_Age_at_Maturity", selected_Age_at_Maturity);
                        Product_Menu.putExtra("selected_Mode_of_payment", selected_Mode_of_payment);
                        Product_Menu.putExtra("selected_Maturity_ben", selected_Maturity_ben);
                        Product_Menu.putExtra("selected_Investment", selected_Investment);
                        Product_Menu.putExtra("selected_Surrender", selected_Surrender);
                        Product_Menu.putExtra("selected_Death_ben", selected_Death_ben);
                        Product_Menu.putExtra("selected_Income_tax", selected_Income_tax);
                        Product_Menu.putExtra("selected_Rider_cover", selected_Rider_cover);
                        Product_Menu.putExtra("selected_Details", selected_Details);
                        startActivity(Product_Menu);
                    } else if (catagory.equals("english")) {
                        Intent Product_Menu = new Intent(getActivity(), Prdouct_Details.class);
                        Product_Menu.putExtra("selected_Plan_id", selected_Plan_id);
                        Product_Menu.putExtra("selected_Type", selected_Type);
                        Product_Menu.putExtra("selected_Icon", selected_Icon);
                        Product_Menu.putExtra("selected_Title", selected_Title);
                        Product_Menu.putExtra("selected_Sum_assured", selected_Sum_assured);
                        Product_Menu.putExtra("selected_Premium", selected_Premium);
                        Product_Menu.putExtra("selected_Term", selected_Term);
                        Product_Menu.putExtra("selected_Age_at_comm", selected_Age_at_comm);
                        Product_Menu.putExtra("selected_Age_at_Maturity", selected_Age_at_Maturity);
                        Product_Menu.putExtra("selected_Mode_of_payment", selected_Mode_of_payment);
                        Product_Menu.putExtra("selected_Maturity_ben", selected_Maturity_ben);
                        Product_Menu.putExtra("selected_Investment", selected_Investment);
                        Product_Menu.putExtra("selected_Surrender", selected_Surrender);
                        Product_Menu.putExtra("selected_Death_ben", selected_Death_ben);
                        Product_Menu.putExtra("selected_Income_tax", selected_Income_tax);
                        Product_Menu.putExtra("selected_Rider_cover", selected_Rider_cover);
                        Product_Menu.putExtra("selected_Details", selected_Details);
                        startActivity(Product_Menu);
                    }

                }

            });

        } else {
            // Only the No_internet screen is started; this fragment does not finish or remove
            // itself.
            Intent in = new Intent(getActivity(), No_internet.class);
            startActivity(in);
        }
        return view;
    }


    /**
     * Declared after onCreateView but assigned there in the online branch; Task reads it.
     */
    private ListView listview;

    /**
     * An inner, non-static class, so it reaches the fragment's layout, listview and adapter
     * fields. It is run only from onResponse, after those fields are set.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the progress view appears at once.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after the sleep: it hides the progress view and refreshes
            // the list again.
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

            super.onPostExecute(result);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Sleeps 2000 ms on a background thread. This fixed pause, not any loading,
                // decides how long the progress view stays.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // The null result is passed to onPostExecute, which does not read it.
            return null;
        }

    }
}
