/*
 * Shows a searchable list of offices for one project type and office category, and turns a chosen
 * month range plus an information kind into a launch of one of four report activities.
 * onCreateView builds the request URL from its arguments and starts ParseJSonDataClass, which
 * downloads and parses the office list off the UI thread and then fills the list and its filter
 * adapter on it. The "all" button and a tap on a list row both open the same selection dialog; the
 * only difference is that a row adds its office name to the breadcrumb and passes its office code.
 * Spinner listeners write the chosen years and two-digit months into fields shared by both
 * dialogs, and the Next handler reads them. It saves them to the "year_date" preferences and
 * checks the range before starting an activity.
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
 * Fragment whose fields are shared between the UI listeners and the background task: the dialog
 * listeners write the date fields and target, and ParseJSonDataClass writes SubjectList and the
 * JSON fields that onPostExecute and the search box later read.
 */
public class Business_area_name extends Fragment {
    ProgressDialog mProgressDialog;
    private ProgressDialog pDialog;
    /**
     * Set by ParseJSonDataClass.doInBackground to the parsed server response; jsonarray holds its
     * "office_info" array.
     */
    JSONObject jsonobject;
    JSONArray jsonarray;
    private int count=0;
    private ListView listview;
    /**
     * Stays null until ParseJSonDataClass.onPostExecute builds it, so filtering and row clicks
     * depend on the download having finished.
     */
    private Adapter_search adapter_search;
    private List<DataSet> list= new ArrayList<>();
    /**
     * Replaced with a fresh list at the start of each parse, so onPostExecute shows only the rows
     * read by the most recent download.
     */
    ArrayList<Subject_search> SubjectList = new ArrayList<Subject_search>();
    /**
     * Full request URL, fixed once in onCreateView and read by the background task.
     */
    String htmlTextStr;
    ArrayList<WorldPopulation> world;
    ArrayList<String> worldlist;
    ProgressBar progressBar;
    EditText editText;
    login_SessionManager session;
    /**
     * The four date fields hold the dialog selections, years as "2018" to "2020" and months as
     * two-digit strings "01" to "12"; target holds the breadcrumb text shown in the dialog and
     * passed to the launched activity.
     */
    String from_monthsm,to_monthsm,from_yearss,to_yearss,target;
    LinearLayout layout;
    /**
     * Builds the view, wires the two dialog entry points and the search box, then starts the
     * download; the list fills in later, when the task finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_business_area_name, container, false);
        // The fragment needs an arguments bundle holding both "type" and "catagory"; type is
        // reused in the URL, the breadcrumb and every launch intent.
        final String type=getArguments().getString("type");
        String catagory=getArguments().getString("catagory");
        // catagory must be an integer string or parseInt throws here; the value later indexes
        // type_catagory, so values 1 to 4 give a label, 0 gives an empty label and anything else
        // fails when a dialog opens.
        final int OFF_TYPE_sm= Integer.parseInt(catagory);
        // Index 0 is left empty so category codes map straight to labels, for example catagory "2"
        // gives "Zone" and "4" gives "Division".
        final String[] type_catagory={"","Branch","Zone","Service_center","Division"};


         // Html.fromHtml followed by toString turns the HTML-escaped text into plain text before
         // use as a URL; with type "P" and catagory "3" the query part becomes
         // "office_info.php?PRJ=P&&OFF_TYPE=3".
         htmlTextStr = Html.fromHtml(getString(R.string.url)+"office_info.php?PRJ="+type+"&&OFF_TYPE="+catagory).toString();
        Button all=(Button)view.findViewById(R.id.all);
        // Opens the selection dialog for the whole category, with no office chosen, so the launch
        // intents carry an empty office code.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialogstatus = new Dialog(getContext());
                dialogstatus.setContentView(R.layout.busibess_data_exec);
                // Not cancelable, so Back and outside taps do not close it; Next does not dismiss
                // it either, leaving the close button as its only exit.
                dialogstatus.setCancelable(false);
                // A transparent window background lets the layout's own background and shape show
                // instead of the default dialog frame.
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogstatus.show();
                TextView targeted_address=(TextView)dialogstatus.findViewById(R.id.targeted_address);
                // With type "P" and catagory "3" the breadcrumb reads "P > Service_center"; a row
                // click later overwrites the same field with the office name appended.
                target=type+" > "+type_catagory[OFF_TYPE_sm];
                targeted_address.setText(target);


                // Only three years are offered, newest first, so every stored year is one of these
                // strings.
                String[] yearsss={"2020","2019","2018"};
                Spinner bro_status_sm=(Spinner)dialogstatus.findViewById(R.id.from_year);

                ArrayAdapter arrayAdapters = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,yearsss);
                arrayAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bro_status_sm.setAdapter(arrayAdapters);
                bro_status_sm .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        // Stores the chosen year string as-is; the child at index 0 is the
                        // spinner's collapsed view, recolored white to show against the dialog
                        // background.
                        String subject_name_sm =parent.getItemAtPosition(position).toString();
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        from_yearss=subject_name_sm;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                String[] monthsss={"January","February","March","April","May","June","July","August","September","October","November","December"};
                Spinner month_sm=(Spinner)dialogstatus.findViewById(R.id.from_month);
                ArrayAdapter monthsmm = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,monthsss);
                monthsmm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                month_sm.setAdapter(monthsmm);
                month_sm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String month_namesm =parent.getItemAtPosition(position).toString();
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        // Spinner positions are zero-based, so adding one gives the calendar
                        // month; padding keeps two digits, so March at position 2 becomes "03" and
                        // November at position 10 becomes "11", which keeps the yyyymm strings
                        // built on Next fixed-width.
                        int month_codesm= position+1;
                        if (month_codesm<10){
                            from_monthsm="0"+month_codesm;
                        }else
                        {
                            from_monthsm=month_codesm+"";
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The "to" year spinner mirrors the "from" one but writes to_yearss, so the two
                // ends of the range are chosen independently and only compared when Next is
                // pressed.
                String[] yearss={"2020","2019","2018"};
                Spinner bro_status=(Spinner)dialogstatus.findViewById(R.id.to_year);
                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,yearss);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bro_status.setAdapter(arrayAdapter);
                bro_status .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String subject_name =parent.getItemAtPosition(position).toString();
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        to_yearss=subject_name;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Same month list and padding as the "from" month, but the result goes to
                // to_monthsm; for example December at position 11 stores "12".
                String[] months={"January","February","March","April","May","June","July","August","September","October","November","December"};
                Spinner month=(Spinner)dialogstatus.findViewById(R.id.to_month);
                ArrayAdapter months_m = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,months);
                months_m.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                month.setAdapter(months_m);
                month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        String month_name =parent.getItemAtPosition(position).toString();
                        int month_code= position+1;
                        if (month_code<10){
                            to_monthsm="0"+month_code;
                        }else
                        {
                            to_monthsm=month_code+"";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The radio group picks which report to open; the checked button's visible label,
                // not its id, decides the target activity below.
                final RadioGroup radioGroup=(RadioGroup)dialogstatus.findViewById(R.id.radioGroup);
                LinearLayout next=(LinearLayout)dialogstatus.findViewById(R.id.info);
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Next needs a checked radio button, because the label of the button found
                        // by this id is read straight away.
                        int selectId=radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton=(RadioButton)dialogstatus.findViewById(selectId);
                        String check=radioButton.getText().toString();

                        // The four selections are written with commit, which saves synchronously,
                        // before the range check, so even a rejected range is what the preferences
                        // hold afterwards.
                        SharedPreferences pref7 = getContext().getSharedPreferences("year_date", getContext().MODE_PRIVATE);
                        SharedPreferences.Editor editor7 = pref7.edit();
                        editor7.putString("from_year", from_yearss);
                        editor7.putString("from_month", from_monthsm);
                        editor7.putString("to_year", to_yearss);
                        editor7.putString("to_month", to_monthsm);
                        editor7.commit();

                        // Spaces are removed only for matching, so a label such as "Policy Due
                        // Information" matches "PolicyDueInformation", while the original label
                        // with spaces travels in the "infos" extra.
                        String info = check.replace(" ", "");
                        // Year and month are joined into a yyyymm string, so 2019 with "03" gives
                        // "201903" and with "11" gives "201911".
                        final String dat_fro=from_yearss+from_monthsm;
                        final String dat_to=to_yearss+to_monthsm;
                        // The padded month strings are parsed back to numbers only for the order
                        // check; "03" parses to 3.
                        int froms=Integer.parseInt(from_monthsm);
                        int tos=Integer.parseInt(to_monthsm);

                        // The range is accepted only within a single year and with the start month
                        // not after the end month: 2019/03 to 2019/07 passes, while 2019/07 to
                        // 2019/03 or 2018/12 to 2019/01 shows the error dialog; a label matching
                        // none of the four branches does nothing.
                        if (from_yearss.equals(to_yearss)&& froms<=tos) {
                            if (info.equals("BusinessInformation")) {
                                // All four branches send the same extras ("fromsm", "tosm",
                                // "infos", "type", "types", "codes", "target"); only the activity
                                // class differs.
                                Intent intent = new Intent(getContext(), Agent_Business.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                // An empty code marks a whole-category request; the row-click path
                                // puts the clicked office's code here instead.
                                intent.putExtra("codes", "");
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }else if (info.equals("PolicyIssueInformation")) {
                              Intent  intent = new Intent(getContext(), Policy_Issu_Information.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                intent.putExtra("codes", "");
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }else if (info.equals("PolicyLapseInformation")) {
                              Intent intent = new Intent(getContext(), Policy_Lapse_Information.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                intent.putExtra("codes", "");
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }else
                                if (info.equals("PolicyDueInformation")) {
                              Intent  intent = new Intent(getContext(), Policy_Due_Information.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                intent.putExtra("codes", "");
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }
                        }else
                        {
                            // A separate non-cancelable error dialog built from the volly_error
                            // layout, closed only by its own button; the selection dialog stays
                            // open beneath it so the user can correct the range.
                            final Dialog dialog = new Dialog(getContext());
                            dialog.setContentView(R.layout.volly_error);
                            dialog.setCancelable(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.show();
                            TextView error_massage=(TextView)dialog.findViewById(R.id.errors);
                            error_massage.setText("Please select same year and select month for business information");
                            Button close=(Button)dialog.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }

                    }
                });
                // This button is the only way the selection dialog is dismissed.
                Button close =(Button)dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });

            }
        });
        listview = (ListView) view.findViewById(R.id.listsm);
        editText=(EditText)view.findViewById(R.id.searching);
        progressBar=(ProgressBar) view.findViewById(R.id.progressbar);
        // Filtering the rows is actually driven by the search box's text watcher below, which
        // calls the adapter's filter directly.
        listview.setTextFilterEnabled(true);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row object comes from the list's adapter, so it is one of the Subject_search
                // entries built by the background task; its name and code feed the breadcrumb and
                // the intents.
                Subject_search ListViewClickData = (Subject_search) parent.getItemAtPosition(position);
                final Dialog dialogstatus = new Dialog(getContext());
                dialogstatus.setContentView(R.layout.busibess_data_exec);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialogstatus.show();
                TextView targeted_address=(TextView)dialogstatus.findViewById(R.id.targeted_address);
                // The breadcrumb gains the office name, for example "P > Zone > " followed by the
                // tapped row's OFF_NAME.
                target=type+" > "+type_catagory[OFF_TYPE_sm]+" > " + ListViewClickData.getOFF_NAME();
                targeted_address.setText(target);

                // The spinner setup repeats the all-offices dialog and writes the same shared
                // fields, so whichever dialog is open last decides what Next reads.
                String[] yearsss={"2020","2019","2018"};
                Spinner bro_status_sm=(Spinner)dialogstatus.findViewById(R.id.from_year);
                ArrayAdapter arrayAdapters = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,yearsss);
                arrayAdapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bro_status_sm.setAdapter(arrayAdapters);
                bro_status_sm .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String subject_name_sm =parent.getItemAtPosition(position).toString();
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        from_yearss=subject_name_sm;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Same zero-based position plus one and two-digit padding as the other month
                // spinners, so June at position 5 stores "06".
                String[] monthsss={"January","February","March","April","May","June","July","August","September","October","November","December"};
                Spinner month_sm=(Spinner)dialogstatus.findViewById(R.id.from_month);
                ArrayAdapter monthsmm = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,monthsss);
                monthsmm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                month_sm.setAdapter(monthsmm);
                month_sm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String month_namesm =parent.getItemAtPosition(position).toString();
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        int month_codesm= position+1;
                        if (month_codesm<10){
                            from_monthsm="0"+month_codesm;
                        }else
                        {
                            from_monthsm=month_codesm+"";
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The "to" year writes to_yearss, shared with the all-offices dialog.
                String[] yearss={"2020","2019","2018"};
                Spinner bro_status=(Spinner)dialogstatus.findViewById(R.id.to_year);
                ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,yearss);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bro_status.setAdapter(arrayAdapter);
                bro_status .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        String subject_name =parent.getItemAtPosition(position).toString();
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        to_yearss=subject_name;

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The "to" month writes to_monthsm with the same padding rule.
                String[] months={"January","February","March","April","May","June","July","August","September","October","November","December"};
                Spinner month=(Spinner)dialogstatus.findViewById(R.id.to_month);
                ArrayAdapter months_m = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,months);
                months_m.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                month.setAdapter(months_m);
                month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                        String month_name =parent.getItemAtPosition(position).toString();
                        int month_code= position+1;
                        if (month_code<10){
                            to_monthsm="0"+month_code;
                        }else
                        {
                            to_monthsm=month_code+"";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // As in the all-offices dialog, the checked radio button's label chooses the
                // report, so one must be checked before Next.
                final RadioGroup radioGroup=(RadioGroup)dialogstatus.findViewById(R.id.radioGroup);
                LinearLayout next=(LinearLayout)dialogstatus.findViewById(R.id.info);
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectId=radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton=(RadioButton)dialogstatus.findViewById(selectId);
                        String check=radioButton.getText().toString();

                        // Selections are saved synchronously under "year_date" before validation,
                        // the same way as in the all-offices path.
                        SharedPreferences pref7 = getContext().getSharedPreferences("year_date", getContext().MODE_PRIVATE);
                        SharedPreferences.Editor editor7 = pref7.edit();
                        editor7.putString("from_year", from_yearss);
                        editor7.putString("from_month", from_monthsm);
                        editor7.putString("to_year", to_yearss);
                        editor7.putString("to_month", to_monthsm);
                        editor7.commit();

                        // Spaces are stripped only for the comparisons below; the original label
                        // is still sent as "infos".
                        String info = check.replace(" ", "");
                        final String dat_fro=from_yearss+from_monthsm;
                        final String dat_to=to_yearss+to_monthsm;
                        int froms=Integer.parseInt(from_monthsm);
                        int tos=Integer.parseInt(to_monthsm);

                        // Same single-year rule as before: the years must be equal and the start
                        // month must not be after the end month.
                        if (from_yearss.equals(to_yearss)&& froms<=tos) {
                            if (info.equals("BusinessInformation")) {
                                Intent intent = new Intent(getContext(), Agent_Business.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                // Unlike the all-offices path, the tapped office's OFF_CODE is
                                // sent, so the report covers that office only.
                                intent.putExtra("codes", ListViewClickData.getOFF_CODE());
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }else if (info.equals("PolicyIssueInformation")) {
                                Intent  intent = new Intent(getContext(), Policy_Issu_Information.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                intent.putExtra("codes", ListViewClickData.getOFF_CODE());
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }else if (info.equals("PolicyLapseInformation")) {
                                Intent   intent = new Intent(getContext(), Policy_Lapse_Information.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                intent.putExtra("codes", ListViewClickData.getOFF_CODE());
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }else if (info.equals("PolicyDueInformation")) {
                                Intent  intent = new Intent(getContext(), Policy_Due_Information.class);
                                intent.putExtra("fromsm", dat_fro);
                                intent.putExtra("tosm", dat_to);
                                intent.putExtra("infos", check);
                                intent.putExtra("type", type);
                                intent.putExtra("types", type_catagory[OFF_TYPE_sm]);
                                intent.putExtra("codes", ListViewClickData.getOFF_CODE());
                                intent.putExtra("target", target);
                                startActivity(intent);
                            }
                        }else
                        {
                            // Range errors reuse the same error layout and message as the
                            // all-offices dialog.
                            final Dialog dialog = new Dialog(getContext());
                            dialog.setContentView(R.layout.volly_error);
                            dialog.setCancelable(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog.show();
                            TextView error_massage=(TextView)dialog.findViewById(R.id.errors);
                            error_massage.setText("Please select same year and select month for business information");
                            Button close=(Button)dialog.findViewById(R.id.close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }

                    }
                });
                // Closing here leaves the list in place; Next does not dismiss this dialog.
                Button close =(Button)dialogstatus.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });




            }
        });
        // Each change to the search text is passed straight to the adapter's filter, so the list
        // narrows while typing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // adapter_search stays null until the office list has loaded. Typing before then
                // throws, and the error is caught here and shown as a toast; the typed text is
                // applied once the list loads.
                try {
                    // The whole current text is passed as the filter string; how it is matched
                    // against the rows is decided by Adapter_search.
                    adapter_search.getFilter().filter(charSequence.toString());

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Something Wrong", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Load the office list
        new ParseJSonDataClass(getContext()).execute();


        // The view is returned while the download still runs; the list and the progress bar are
        // updated later in onPostExecute.
        return view;
    }
    /**
     * Shows the layout and the list, waits two seconds off the UI thread, then hides the layout,
     * keeps the list visible and tells the adapter its data changed.
     */
    class Task extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {

            // onPreExecute runs on the UI thread before doInBackground, so the view changes here
            // happen before the wait starts.
            layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter_search.notifyDataSetChanged();
            super.onPostExecute(aBoolean);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // The two-second pause is the whole of the background work; an interruption is
                // only printed.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Downloads and parses the office list in doInBackground off the UI thread, then builds the
     * list UI in onPostExecute on the UI thread, which is the only place view objects are touched.
     */
    private class ParseJSonDataClass extends AsyncTask<Void, Void, Void> {

        public Context context;
        String FinalJSonResult;

        public ParseJSonDataClass(Context context){

            this.context = context ;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Both lists are recreated on every run.
            world = new ArrayList<WorldPopulation>();
            worldlist = new ArrayList<String>();

            // The request goes to the URL built in onCreateView, and the network call runs here on
            // the background thread.
            jsonobject = JSONfunctions
                    .getJSONfromURL(htmlTextStr);
            try {
                // Locate the array name in JSON
                jsonarray = jsonobject.getJSONArray("office_info");
                // The field is replaced before the loop fills it, so if parsing fails partway, the
                // offices read before the failure stay in the list and are shown; if the array
                // itself cannot be read, the previous list is kept.
                SubjectList = new ArrayList<Subject_search>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    // This local variable hides the field of the same name, so the field keeps the
                    // whole response while this one holds a single office.
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    // Store the JSON objects in variables
                    String PRJ = jsonobject.getString("PRJ").toString();
                    // getString throws when a key is missing, which ends the loop for the
                    // remaining offices and jumps to the catch below.
                    String OFF_TYPE = jsonobject.getString("OFF_TYPE").toString();
                    String OFF_CODE = jsonobject.getString("OFF_CODE").toString();
                    String OFF_NAME = jsonobject.getString("OFF_NAME").toString();
                    String AGENCY_CODE = jsonobject.getString("AGENCY_CODE").toString();
                    String ZONE_CODE = jsonobject.getString("ZONE_CODE").toString();
                    String SC_CODE = jsonobject.getString("SC_CODE").toString();
                    String DIV_CODE = jsonobject.getString("DIV_CODE").toString();
                    String MOTHER_OFFICE = jsonobject.getString("MOTHER_OFFICE").toString();
                    String VIRTUAL = jsonobject.getString("VIRTUAL").toString();
                    String ADDRESS = jsonobject.getString("ADDRESS").toString();
                    String MOB = jsonobject.getString("MOB").toString();
                    String MODEL = jsonobject.getString("MODEL").toString();
                    String INCH_IMG_PATH = jsonobject.getString("INCH_IMG_PATH").toString();
                    String IN_NAME = jsonobject.getString("IN_NAME").toString();

                    // The fifteen values are passed positionally, so their order must stay in step
                    // with the Subject_search constructor.
                    Subject_search subject = new Subject_search(PRJ, OFF_TYPE, OFF_CODE, OFF_NAME, AGENCY_CODE,ZONE_CODE, SC_CODE,
                            DIV_CODE, MOTHER_OFFICE, VIRTUAL,ADDRESS, MOB, MODEL, INCH_IMG_PATH,IN_NAME);
                    // Set the results into ArrayList
                    SubjectList.add(subject);

                }
            } catch (Exception e) {
                // Parse and network errors are only logged; the UI then shows whatever SubjectList
                // holds, possibly the "Item Not Found" text.
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // The progress bar is hidden whether or not any offices arrived.
            progressBar.setVisibility(View.INVISIBLE);
            try {
                // When nothing was parsed, a grey "Item Not Found" label is added to the rl
                // layout, and the empty adapter is still attached below.
                if (SubjectList.isEmpty()) {
                    // If the fragment's view is gone by the time the task finishes, getView()
                    // returns null and the empty catch below swallows the failure, leaving nothing
                    // updated.
                    RelativeLayout rl=(RelativeLayout)getView().findViewById(R.id.rl);
                    TextView ol = new TextView(getContext());
                    RelativeLayout.LayoutParams ImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ol.setLayoutParams(ImageParams);
                    ol.setText("Item Not Found");
                    ol.setTextColor(Color.parseColor("#848484"));
                    rl.addView(ol);
                }
                // Until this adapter is set, the search box has nothing to filter; what was typed
                // before is applied to it here.
                adapter_search = new Adapter_search(getActivity(),R.layout.custom_layout, SubjectList);
                // Attaching the adapter here is what makes rows tappable and the search box
                // filterable.
                listview.setAdapter(adapter_search);
                adapter_search.getFilter().filter(editText.getText().toString());
            }catch (Exception exx){

            }




        }
    }
}
