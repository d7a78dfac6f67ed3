/*
 * Shows one saved business message: header and footer text go into two TextViews, the date extra
 * becomes the screen title, and the body extra is parsed as a JSON array. Each object in that
 * array fills one DataSet row, and the rows appear in the list view through
 * Adapter_Business_details. Parsing runs once, synchronously in onCreate, after the adapter is
 * attached, so a final notifyDataSetChanged is what makes the filled rows appear.
 */
package com.alrovik;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Business_save_Message_details extends AppCompatActivity {
    private ProgressDialog pDialog;
    JsonObjectRequest req;
    /**
     * The adapter is given this same list object, so rows added here reach the screen once the
     * adapter is notified.
     */
    private List<DataSet> list = new ArrayList<DataSet>();
    private ListView listview;
    private Adapter_Business_details adapter_business_details;
    String bodys, INDATEs, HEADERs, FOOTERs;
    String business;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_save__message_details);


        Intent intent = getIntent();
        bodys = intent.getStringExtra("selected_body");

        INDATEs = intent.getStringExtra("selected_INDATEs");
        HEADERs = intent.getStringExtra("selected_HEADERs");
        FOOTERs = intent.getStringExtra("selected_FOOTERs");
        TextView header = (TextView) findViewById(R.id.header);
        TextView footer = (TextView)findViewById(R.id.footer);
        header.setText(HEADERs);
        footer.setText(FOOTERs);
        setTitle(INDATEs);
        listview = (ListView) findViewById(R.id.listsm);
        adapter_business_details = new Adapter_Business_details(this, list);
        listview.setAdapter(adapter_business_details);


        try {

            // If the body is not a JSON array, or an object lacks any of the eight keys, the
            // JSONException is only printed. Rows parsed before the failure stay in the list, so a
            // bad third object still leaves two rows on screen.
            JSONArray jsonArray = new JSONArray(bodys);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                DataSet data = new DataSet();
                data.setSL(obj.getString("SL"));
                data.setOFF_NAME(obj.getString("OFF_NAME"));
                data.setFY_BUS(obj.getString("FY_BUS"));
                data.setFY_RATIO(obj.getString("FY_RATIO"));
                data.setREN_BUS(obj.getString("REN_BUS"));
                data.setREN_RATIO(obj.getString("REN_RATIO"));
                data.setTOTAL(obj.getString("TOTAL"));
                data.setTOTAL_RATIO(obj.getString("TOTAL_RATIO"));
                list.add(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Required because every row was added after setAdapter; without it the list could stay
        // empty.
        adapter_business_details.notifyDataSetChanged();

    }


}
