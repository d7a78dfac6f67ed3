/*
 * Lists offices for the category given in its arguments and opens a detail screen for the tapped
 * one. onCreateView builds the request URL into htmlTextStr, wires the list and search box, then
 * starts ParseJSonDataClass, which downloads and parses the office_info array off the main thread.
 * When parsing finishes, the main thread wraps SubjectList in adapter_search and applies the
 * current search text. adapter_search is therefore null until that step, and filtering or the Task
 * class both depend on it being set.
 */
package com.alrovik;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Division extends Fragment {
	private Adapter_search adapter_search;
	private List<DataSet> list = new ArrayList<DataSet>();
	ArrayList<Subject_search> SubjectList = new ArrayList<>();
	LinearLayout layout;
	JSONArray jsonarray;
	JSONObject jsonobject;
	ProgressDialog mProgressDialog;
	String htmlTextStr;
	ProgressBar progressBar;
	EditText editText;
	ArrayList<WorldPopulation> world;
	ArrayList<String> worldlist;
	private ListView listview;
	private ProgressDialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.activity_division, container, false);
		Bundle bundle = getArguments();
		// getArguments must be non-null; a missing key yields null, which string concatenation
		// turns into the text "null" inside the URL.
		String PRJ = bundle.getString("type");
		String OFF_TYPE = bundle.getString("catagory");
		// Html.fromHtml decodes entities across the whole string, so an &amp; in the resource or
		// the arguments becomes a bare & in the request.
		htmlTextStr = Html.fromHtml(getString(R.string.url)+"office_info.php?PRJ="+PRJ+"&&OFF_TYPE="+OFF_TYPE).toString();
		this.listview = view.findViewById(R.id.listsm);
		editText = view.findViewById(R.id.searching);
		progressBar = view.findViewById(R.id.progressbar);
		listview.setTextFilterEnabled(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// The item comes from the adapter, so after filtering the position refers to the
				// filtered rows, not the full SubjectList.
				Subject_search o = (Subject_search)a.getItemAtPosition(position);
				Intent intent = new Intent(Division.this.getActivity(),Office_info_details .class);
				intent.putExtra("PRJ",o.getPRJ());
				intent.putExtra("OFF_TYPE",o.getOFF_TYPE());
				intent.putExtra("OFF_CODE",o.getOFF_CODE());
				intent.putExtra("OFF_NAME",o.getOFF_NAME());
				intent.putExtra("AGENCY_CODE",o.getAGENCY_CODE());
				intent.putExtra("ZONE_CODE",o.getZONE_CODE());
				intent.putExtra("SC_CODE",o.getSC_CODE());
				intent.putExtra("DIV_CODE",o.getDIV_CODE());
				intent.putExtra("MOTHER_OFFICE",o.getMOTHER_OFFICE());
				intent.putExtra("VIRTUAL",o.getVIRTUAL());
				// The extra key is "ADDRESSm", not "ADDRESS", so the receiving screen must read it
				// under that name.
				intent.putExtra("ADDRESSm",o.getADDRESS());
				intent.putExtra("MOB",o.getMOB());
				intent.putExtra("MODEL",o.getMODEL());
				intent.putExtra("INCH_IMG_PATH",o.getINCH_IMG_PATH());
				intent.putExtra("IN_NAME",o.getIN_NAME());
				startActivity(intent);
			}
		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// adapter_search stays null until the download finishes. Typing before then
					// throws here and the toast appears; the typed text is applied once the list
					// loads.
					Division.this. adapter_search.getFilter().filter(s.toString());
				}catch(Exception ex){
					Toast.makeText(Division.this.getActivity(),"Something Wrong",Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		new ParseJSonDataClass(this.getContext()).execute();
		return view;
   }



	/**
	 * Shows layout and the list, waits 2000 ms in the background, then hides layout and refreshes
	 * the adapter; both layout and adapter_search must be assigned before it runs.
	 */
	class Task extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			Division.this.layout.setVisibility(View.VISIBLE);
			Division.this.listview.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Boolean result) {
			Division.this.layout.setVisibility(View.GONE);
			Division.this.listview.setVisibility(View.VISIBLE);
			Division.this.adapter_search.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... param) {
			try
			{
				Thread.sleep(2000);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return null;
		}
	}

	private class ParseJSonDataClass extends AsyncTask<Void, Void, Void> {
		String FinalJSonResult;
		public Context context;
		public ParseJSonDataClass(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both lists are replaced with empty ones on every run and are not filled here.
			world = new ArrayList<WorldPopulation>();
			worldlist = new ArrayList<String>();
			// If this returns null or lacks "office_info", the next line throws, the catch below
			// runs, and SubjectList keeps its previous contents, which start as an empty list.
			jsonobject = JSONfunctions
					.getJSONfromURL(htmlTextStr);
			try {
				
				jsonarray = jsonobject.getJSONArray("office_info");
				// A fresh list per run; if row 3 lacks a key such as "MOB", getString throws and
				// only rows 1 and 2 remain in it.
				SubjectList = new ArrayList<>();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					String PRJ  = jsonobject.getString("PRJ").toString();
					String OFF_TYPE = jsonobject.getString("OFF_TYPE").toString();
					String OFF_CODE = jsonobject.getString("OFF_CODE").toString();
					String OFF_NAME = jsonobject.getString("OFF_NAME").toString();
					String IN_NAME = jsonobject.getString("IN_NAME").toString();
					String AGENCY_CODE = jsonobject.getString("AGENCY_CODE").toString();
					String ZONE_CODE = jsonobject.getString("ZONE_CODE").toString();
					String SC_CODE = jsonobject.getString("SC_CODE").toString();
					String DIV_CODE = jsonobject.getString("DIV_CODE").toString();
					String MOTHER_OFFICE = jsonobject.getString("MOTHER_OFFICE").toString();
					String VIRTUAL = jsonobject.getString("VIRTUAL").toString();
					String ADDRESSm = jsonobject.getString("ADDRESS").toString();
					String MOB = jsonobject.getString("MOB").toString();
					String MODEL = jsonobject.getString("MODEL").toString();
					String INCH_IMG_PATH = jsonobject.getString("INCH_IMG_PATH").toString();


					// The constructor takes IN_NAME last, in a different order from the reads
					// above, so new fields must be inserted at the matching argument position.
					Subject_search subject = new Subject_search(PRJ,OFF_TYPE,OFF_CODE,OFF_NAME,AGENCY_CODE,ZONE_CODE,SC_CODE,DIV_CODE,MOTHER_OFFICE,VIRTUAL,ADDRESSm,MOB,MODEL,INCH_IMG_PATH,IN_NAME);
					SubjectList.add(subject);
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// Hidden whether or not the download succeeded.
			progressBar.setVisibility(View.INVISIBLE);
			try {
				// An empty result adds a grey "Item Not Found" label to the rl layout; each empty
				// run adds another label rather than reusing one.
				if(SubjectList.isEmpty()){
					RelativeLayout rl =  getView().findViewById(R.id.rl);
					TextView tv1 = new TextView(Division.this.getContext());
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					tv1.setLayoutParams(lp);
					tv1.setText("Item Not Found");
					tv1.setTextColor(Color.parseColor("#848484"));
					rl.addView(tv1);
				}
				// Built on the main thread after parsing, which is the earliest point where the
				// search listener's filter calls can succeed.
				adapter_search = new Adapter_search(getActivity(),R.layout.custom_layout,SubjectList);
				listview.setAdapter(adapter_search);
				// Reapplies text typed while loading, so the list opens already filtered.
				adapter_search.getFilter().filter(editText.getText().toString());
			}catch (Exception ex){

			}

		}

	}

}
