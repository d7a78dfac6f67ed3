/*
 * Loads a list of network hospitals from a JSON endpoint and shows it in a searchable ListView
 * with a navigation drawer. onCreate builds the URL, sets up row clicks and the search box, then
 * starts an AsyncTask. The task's background step fetches the JSON and parses each entry into a
 * Network_hospitality_search added to SubjectList. onPostExecute then builds the adapter, binds it
 * and applies any text already typed. The adapter exists only after loading ends, so a search
 * before then falls into the watcher's catch block. Tapping a row copies its fields into extras
 * for Network_Hospitality_details.
 */
package com.alrovik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Network_Hospitality extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private List<DataSet> list = new ArrayList<DataSet>();
    /**
     * world and worldlist are replaced with empty lists at the start of each background load.
     */
    ArrayList<WorldPopulation> world;
    ArrayList<String> worldlist;
    /**
     * jsonarray and jsonobject are written on the load task's background thread.
     */
    JSONArray jsonarray;
    JSONObject jsonobject;
    ProgressDialog mProgressDialog;
    private ListView listview;
    /**
     * Stays null until onPostExecute runs; filter calls made before then throw.
     */
    private Adapter_network_hospitality adapter_network_hospitality;
    String htmlTextStr;
    EditText editText;
    //Show progress Bar
    ProgressBar progressBar;

    /**
     * Starts empty; doInBackground replaces it with a new list only after the response yields the
     * network_hospitality array.
     */
    ArrayList<Network_hospitality_search> SubjectList = new ArrayList<Network_hospitality_search>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network__hospitality);
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication()))// returns true if internet available
        {
            // The base string is joined with "/network_hospitality.php" and passed through the
            // HTML parser back to plain text before use as the fetch URL.
            htmlTextStr = Html.fromHtml(getString(R.string.url)+"/network_hospitality.php").toString();
            listview = (ListView) findViewById(R.id.list1);
            editText = (EditText) findViewById(R.id.searching);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);

            listview.setTextFilterEnabled(true);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The item comes from the adapter at the tapped position, so it follows
                    // whatever list the adapter is showing at that moment.
                    Network_hospitality_search hospital = (Network_hospitality_search) adapterView.getItemAtPosition(position);

                    Intent intent = new Intent(Network_Hospitality.this, Network_Hospitality_details.class);

                    // Each of the eleven fields travels under its own "select_" key, which the
                    // details screen must read by the same name.
                    intent.putExtra("select_hospital_name", hospital.gethospital_name());
                    intent.putExtra("select_h_address", hospital.geth_address());
                    intent.putExtra("select_h_telephone", hospital.geth_telephone());
                    intent.putExtra("select_h_mobile", hospital.geth_mobile());
                    intent.putExtra("select_h_email", hospital.geth_email());
                    intent.putExtra("select_h_contact_person", hospital.geth_contact_person());
                    intent.putExtra("select_h_bed", hospital.geth_bed());
                    intent.putExtra("select_h_status", hospital.geth_status());
                    intent.putExtra("select_h_discount", hospital.geth_discount());
                    intent.putExtra("select_h_establish", hospital.geth_establish());
                    intent.putExtra("select_h_enlisted", hospital.geth_enlisted());
                    startActivity(intent);
                }
            });




            //Create a text change listener to your EditText.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Any exception, such as typing before the adapter exists, shows a toast
                        // instead of crashing; the typed text is applied again once loading ends.
                        adapter_network_hospitality.getFilter().filter(s.toString());
                    } catch (Exception e) {
                        Toast.makeText(Network_Hospitality.this,"Something Wrong",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The load starts only when the network check passes, after the views are found and
            // the listeners set.
            new ParseJSonDataClass(this).execute();
        }
        else{
            startActivity(new Intent(Network_Hospitality.this,No_internet.class));
            // finish() only schedules closing, so the drawer setup below still runs in this
            // branch.
            finish();
        }
        // Navigation
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // shut.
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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Item handling is passed to All_manu.HandleMenu, whose return value becomes the result of
        // the selection.
        return All_manu.HandleMenu(Network_Hospitality.this, id);

    }

    // navigation ends

    private class ParseJSonDataClass extends AsyncTask<Void, Void, Void> {
        public ParseJSonDataClass(Context context) {
            this.context = context;

        }

        public Context context;
        String FinalJSonResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            world = new ArrayList<WorldPopulation>();
            worldlist = new ArrayList<String>();
            // If this returns null, getJSONArray throws inside the try, and SubjectList keeps its
            // earlier contents.
            jsonobject = JSONfunctions
                    .getJSONfromURL(htmlTextStr);
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("network_hospitality");
                // The list is replaced before parsing, so a failure partway through leaves only
                // the rows added so far.
                SubjectList = new ArrayList<Network_hospitality_search>();


                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject hospitalObject = jsonarray.getJSONObject(i);

                    //Retrive Item
                    String hospital_name = hospitalObject.getString("HOSP_NAME").toString();
                    String h_address = hospitalObject.getString("ADDRESS").toString();
                    String h_telephone = hospitalObject.getString("TELEPHONE").toString();
                    String h_mobile = hospitalObject.getString("MOBILE").toString();
                    String h_email = hospitalObject.getString("EMAIL").toString();
                    String h_contact_person = hospitalObject.getString("DETAILS").toString();
                    String h_bed = hospitalObject.getString("BED_CAPACITY").toString();
                    String h_status = hospitalObject.getString("STATUS").toString();
                    String h_discount = hospitalObject.getString("DISCOUNT_RATE").toString();
                    String h_establish =hospitalObject.getString("ESTABLISHMENT_DATE").toString();
                    String h_enlisted = hospitalObject.getString("ENLISTED_ST").toString();



                    Network_hospitality_search hospital = new Network_hospitality_search(hospital_name,h_address,h_telephone, h_mobile,h_email,h_contact_person,h_bed,h_status,h_discount,h_establish,h_enlisted);
                    SubjectList.add(hospital);

                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An empty list adds an "Item Not Found" label to the layout, and each empty load adds
            // another one; the adapter is still created for the empty list.
            if (SubjectList.isEmpty()){
                RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl);
                TextView notFound = new TextView(getApplicationContext());

                notFound.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                notFound.setText("Item Not Found");
                notFound.setTextColor(Color.parseColor("#848484"));
                rl.addView(notFound);

            }
            // The progress bar is hidden whatever the outcome of the load.
            progressBar.setVisibility(View.INVISIBLE);
            try {
                adapter_network_hospitality = new Adapter_network_hospitality(Network_Hospitality.this,
                    R.layout.custom_layout, SubjectList);
            // Binds the Adapter to the ListView
            listview.setAdapter(adapter_network_hospitality);
            // Reapplies the text typed during loading, so the list matches the search box as soon
            // as it appears.
            adapter_network_hospitality.getFilter().filter(editText.getText().toString());
            }catch (Exception e){}

        }

    }

}
