/*
 * Loads a list of offices from a server for the project and office category passed in the fragment
 * arguments, and shows it in a searchable list. onCreateView builds the request URL into
 * htmlTextStr and then starts ParseJSonDataClass, which reads htmlTextStr on a background thread
 * and fills SubjectList. Its onPostExecute creates adapter_search, which the search box's
 * TextWatcher then filters. Tapping an office opens a dialog where the user picks a from and to
 * year and month and a radio option. A valid pick is saved to shared preferences and starts
 * DCS_first with the office code and a YYYYMM date range.
 */
package com.alrovik;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State here is shared between the UI callbacks and the background task: the task writes the JSON
 * fields and SubjectList, and the click dialog's spinners write the year and month strings read by
 * the submit handler.
 */
public class DCS_area_list  extends Fragment {
    private List<DataSet> list = new ArrayList();
   EditText editText;
   /**
    * Breadcrumb text for the office picked in the dialog, rebuilt on every list item click.
    */
   String target;
    ProgressBar progressBar;
    JSONObject jsonobject;
    JSONArray jsonarray;
    private ListView listview;
    private Adapter_search adapter_search;
    ProgressDialog mProgressDialog;
    ArrayList<WorldPopulation> world;
    ArrayList<String> worldlist;
    String url_emp_info;
    private ProgressDialog pDialog;
     LinearLayout layout;
    private int count = 0;
    String htmlTextStr;
    /**
     * Starts as an empty list, so if the fetch fails before doInBackground replaces it,
     * onPostExecute still sees an empty list and shows the "Item Not Found" label.
     */
    ArrayList<Subject_search> SubjectList = new ArrayList<Subject_search>();

    /**
     * Filled only by the spinner listeners: years hold the picked label, such as "2019", and
     * months hold a two-digit number, such as "03".
     */
    String to_yearss, to_monthsm;
    String from_yearss, from_monthsm;
    login_SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_dcs_area_list, container, false);
        // Both arguments must be present. "catagory" must parse as an integer or Integer.parseInt
        // throws NumberFormatException before the view is returned.
        String type = getArguments().getString("type");
        String catagory = getArguments().getString("catagory");
        int cat=Integer.parseInt(catagory);

        // Indexed by the numeric category, with slot 0 as a blank placeholder: 1 gives Branch, 2
        // Zone, 3 Service_center, 4 Division. Any other number throws
        // ArrayIndexOutOfBoundsException when an item is clicked.
        String[] type_catagory={"","Branch","Zone","Service_center","Division"};
        htmlTextStr =

                Html.fromHtml(getResources().getString(R.string.url) + "office_info.php?PRJ=" + type + "&&OFF_TYPE=" + catagory)
                        .toString();

        listview=rootView.findViewById(R.id.listsm);
        editText = (EditText) rootView.findViewById(R.id.searching);
        progressBar=rootView.findViewById(R.id.progressbar);
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's object is cast to Subject_search. Its name feeds the breadcrumb
                // and its OFF_CODE is sent to DCS_first on submit.
                Subject_search sb = (Subject_search) parent.getItemAtPosition(position);
                final Dialog dialogstatus = new Dialog(getContext());
                dialogstatus.setContentView(R.layout.dcs);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatus.show();
                TextView targeted_office=dialogstatus.findViewById(R.id.targeted_address);
               // For example, type "X" with category 2 and an office named "North" gives "X > Zone
               // > North".
               target=type+" > "+type_catagory[cat]+" > "+sb.getOFF_NAME();
                targeted_office.setText(target.toString());
                //FROM YEAR
                String[] items_fromyear = new String[]{"2020","2019","2018"};
                Spinner spinner_from_year = (Spinner) dialogstatus.findViewById(R.id.from_year);
                ArrayAdapter<String> adapterr = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items_fromyear);
                adapterr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_from_year.setAdapter(adapterr);
                // A Spinner reports its initial selection once laid out, so from_yearss gets the
                // first entry even if the user never touches it. getChildAt(0) is the shown
                // selected view, recolored white to stand out on the dialog.
                spinner_from_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        ((TextView) arg0.getChildAt(0)).setTextColor(Color.WHITE);
                        from_yearss = arg0.getItemAtPosition(arg2).toString();
                    }
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


                //FROM MONTH
                String[] items_frommomth = new String[]{"January","February","March","April","May","June","July","August","September" ,"October","November","December"};
                Spinner spinner_from_month = (Spinner) dialogstatus.findViewById(R.id.from_month);
                ArrayAdapter<String> adapterText = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items_frommomth);
                adapterText.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_from_month.setAdapter(adapterText);
                spinner_from_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        final String month = arg0.getItemAtPosition(arg2).toString();
                        ((TextView) arg0.getChildAt(0)).setTextColor(Color.WHITE);
                        // The zero-based position becomes a one-based month, padded to two digits
                        // so year plus month forms YYYYMM. Position 2 (March) gives 3 and then
                        // "03"; position 10 (November) gives 11 and then "11".
                        int id = arg2 + 1;
                        if (id < 10) {
                            from_monthsm = "0" + id;
                        } else {
                            from_monthsm = id + "";
                        }
                    }
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


                //TO_year
                String[] items_toyear = new String[]{"2020","2019","2018"};
                Spinner spinner_to_year = (Spinner) dialogstatus.findViewById(R.id.to_year);
                ArrayAdapter<String> to_adapterr = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items_toyear);
                to_adapterr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_to_year.setAdapter(to_adapterr);
                spinner_to_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        ((TextView) arg0.getChildAt(0)).setTextColor(Color.WHITE);
                        // Same pattern as the from-year spinner; the initial selection fills
                        // to_yearss without user action.
                        to_yearss = arg0.getItemAtPosition(arg2).toString();
                    }
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


                //TO MONTH
                String[] items_tomonth = new String[]{"January","February","March","April","May","June","July","August","September" ,"October","November","December"};
                Spinner spinner_to_month = (Spinner) dialogstatus.findViewById(R.id.to_month);
                ArrayAdapter<String> adapterTextt = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items_tomonth);
                adapterTextt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_to_month.setAdapter(adapterTextt);
                spinner_to_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        ((TextView) arg0.getChildAt(0)).setTextColor(Color.WHITE);
                        final String to_month = arg0.getItemAtPosition(arg2).toString();
                        // Same padding as the from month: position 0 gives "01", position 11 gives
                        // "12".
                        int id = arg2 + 1;
                        if (id < 10) {
                            to_monthsm = "0" + id;
                        } else {
                            to_monthsm = id + "";
                        }
                    }
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

                //RADIOBOTTON CLICK
                RadioGroup radioGroup = (RadioGroup) dialogstatus.findViewById(R.id.dcs_group);
                // A LinearLayout works as the submit button; all validation and navigation happen
                // in its click handler.
                LinearLayout submit=dialogstatus.findViewById(R.id.dcs_submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) dialogstatus.findViewById(checkedRadioButtonId);
                        // The checked radio button's label with spaces removed picks the report
                        // kind. It is compared against "PandingDCS" and "AllDCS" below.
                        String title = radioButton.getText().toString().replace(" ","");
                        // SHARED YEAR AND MONTH
                        SharedPreferences prefer = getContext().getSharedPreferences("year_date", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefer.edit();
                        editor.putString("from_year", from_yearss);
                        editor.putString("from_month", from_monthsm);
                        editor.putString("to_year", to_yearss);
                        editor.putString("to_month", to_monthsm);
                        editor.commit();

                        // FROM AND TO DATE
                        final String from_date = from_yearss + from_monthsm;
                        final String to_date = to_yearss + to_monthsm;

                        // Validation for same year and from month not after to month
                        int from_month = Integer.parseInt(from_monthsm);
                        int totomonth = Integer.parseInt(to_monthsm);

                        // A range is accepted only within one year with the from month not after
                        // the to month. 2020/05 to 2020/03 is rejected on order, 2019/11 to
                        // 2020/02 is rejected on year, and 2020/02 to 2020/02 passes.
                        if (!from_yearss.equals(to_yearss) || from_month>totomonth) {
                            // The error is shown in its own dialog on top of the selection dialog.
                            // Its close button dismisses only the error, so the user can change
                            // the picks and submit again.
                            final Dialog errorlodaer = new Dialog(getContext());
                            errorlodaer.setContentView(R.layout.volly_error);
                            errorlodaer.setCancelable(false);
                            errorlodaer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            errorlodaer.show();

                            TextView errors = (TextView) errorlodaer.findViewById(R.id.errors);
                            errors.setText("Please select same year and select month for business information");
                            Button close = (Button) errorlodaer.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    errorlodaer.dismiss();
                                }
                            });

                        }

                        else {
                            // Both branches send the same extras; only dcs_typa differs. A label
                            // matching neither string starts nothing.
                            if(title.equals("PandingDCS")){
                                Intent intent=new Intent(getContext(),DCS_first.class);
                                intent.putExtra("fromsm",from_date);
                                intent.putExtra("tosm",to_date);
                                intent.putExtra("typess",catagory);
                                intent.putExtra("type_ekok_sb",type);
                                intent.putExtra("code",sb.getOFF_CODE());
                                intent.putExtra("dcs_typa","PandingDCS");
                                startActivity(intent);
                            }
                            else if(title.equals("AllDCS")) {
                                Intent intent=new Intent(getContext(),DCS_first.class);
                                intent.putExtra("fromsm",from_date);
                                intent.putExtra("tosm",to_date);
                                intent.putExtra("type_ekok_sb",type);
                                intent.putExtra("typess",catagory);
                                intent.putExtra("code",sb.getOFF_CODE());
                                intent.putExtra("dcs_typa","AllDCS");
                                startActivity(intent);
                            }

                        }


                    }
                });


                Button close=(Button)dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });

            }
        });
        // Only onTextChanged acts: each keystroke refilters the adapter with the whole current
        // text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // adapter_search is assigned only when ParseJSonDataClass finishes. Typing
                    // before that fails and the catch shows a toast; the typed text is applied
                    // once the list loads.
                    adapter_search.getFilter().filter(s.toString());
                }
                catch (Exception ex){
                    Toast.makeText(getActivity(),"Something Wrong",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A new fetch runs every time the view is created, for example after the fragment returns
        // from the back stack.
        new ParseJSonDataClass(getContext()).execute();
    return rootView;
    }



    /**
     * Shows the layout and list, waits about two seconds off the UI thread, then hides the layout
     * and tells adapter_search to redraw. onPostExecute needs adapter_search to be assigned first.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(Boolean result) {
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_search.notifyDataSetChanged();
            super.onPostExecute(result);
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // A fixed 2000 ms pause; an interruption is printed and the task still completes.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
    /**
     * Runs the office fetch and parse off the UI thread, then builds the list adapter on the UI
     * thread. The context passed in is kept in a field.
     */
    private class ParseJSonDataClass extends AsyncTask<Void, Void, Void> {
        public Context context;
        String FinalJSonResult;

        public ParseJSonDataClass(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // These two lists are reset on every run, but only SubjectList is filled below.
            world = new ArrayList<WorldPopulation>();
            worldlist = new ArrayList<String>();
            // Reads htmlTextStr, so the task must not start before onCreateView has assigned it.
            jsonobject = JSONfunctions
                    .getJSONfromURL(htmlTextStr);

            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("office_info");
                // The list is replaced before the loop, so a second run does not append duplicates
                // to the previous run's entries.
                SubjectList=new ArrayList<Subject_search>();
                for (int i = 0; i < jsonarray.length(); i++) {

                    JSONObject jsonObject = jsonarray.getJSONObject(i);
                    String PRJ = jsonObject.getString("PRJ").toString();
                    String OFF_TYPE = jsonObject.getString("OFF_TYPE").toString();
                    String OFF_CODE = jsonObject.getString("OFF_CODE").toString();
                    String OFF_NAME = jsonObject.getString("OFF_NAME").toString();
                    String AGENCY_CODE = jsonObject.getString("AGENCY_CODE").toString();
                    String ZONE_CODE = jsonObject.getString("ZONE_CODE").toString();
                    String SC_CODE = jsonObject.getString("SC_CODE").toString();
                    String DIV_CODE = jsonObject.getString("DIV_CODE").toString();
                    String MOTHER_OFFICE = jsonObject.getString("MOTHER_OFFICE").toString();
                    String VIRTUAL = jsonObject.getString("VIRTUAL").toString();
                    String ADDRESS = jsonObject.getString("ADDRESS").toString();
                    String MOB = jsonObject.getString("MOB").toString();
                    String MODEL = jsonObject.getString("MODEL").toString();
                    String INCH_IMG_PATH = jsonObject.getString("INCH_IMG_PATH").toString();
                    String IN_NAME= jsonObject.getString("IN_NAME").toString();

                    Subject_search sd=new Subject_search(PRJ, OFF_TYPE, OFF_CODE, OFF_NAME, AGENCY_CODE, ZONE_CODE, SC_CODE, DIV_CODE, MOTHER_OFFICE, VIRTUAL, ADDRESS, MOB, MODEL, INCH_IMG_PATH,IN_NAME);
                    SubjectList.add(sd);

                }

            } catch (Exception e) {
                // Any parse or lookup failure is only logged; onPostExecute then works with
                // whatever SubjectList holds.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The spinner is hidden whether the load succeeded, failed or returned nothing.
            progressBar.setVisibility(View.INVISIBLE);
            try {
                // An empty result adds a grey "Item Not Found" label to the layout with id rl. The
                // empty adapter below is still created, so the search box stops hitting the
                // exception path.
                if(SubjectList.isEmpty()){
                    RelativeLayout relativeLayout = (RelativeLayout) getView().findViewById(R.id.rl);
                    TextView myTextView = new TextView(getContext());
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    myTextView.setLayoutParams(lp);
                    myTextView.setText("Item Not Found");
                    myTextView.setTextColor(Color.parseColor("#848484"));
                    relativeLayout.addView(myTextView);
                }
                 // From this point the TextWatcher can filter, because adapter_search is no longer
                 // null.
                 adapter_search=new Adapter_search(getActivity(),R.layout.custom_layout,SubjectList);
                listview.setAdapter(adapter_search);
                // Text typed while loading is applied now. For example, typing "nor" during the
                // fetch shows only the matching offices once the list appears.
                adapter_search.getFilter().filter(editText.getText().toString());

            } catch (Exception e) {

            }
        }
    }
}
