/*
 * Turns a list of DataSet zone records into ListView rows, copying the zone name and three
 * business figures into the row's text fields. Count and items are read straight from the caller's
 * list, so the caller updates it and then calls notifyDataSetChanged. Rows are recycled when
 * possible, and the inflater is looked up once and cached.
 */
package com.alrovik;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the business of each zone: its name, first-year, renewal and their total.
 */
public class Adapter_agent_details extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;

    public Adapter_agent_details(Activity activity, List<DataSet> DataList) {

        this.activity = activity;
        this.DataList = DataList;
    }

    @Override
    public int getCount()
    {
        return DataList.size();
    }

    @Override
    public Object getItem(int location)
    {
        return DataList.get(location);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is only the position; no field of the record is used.
        return position;
    }

    @Override
    public View getView(final int i,View convertView, ViewGroup parent)
    {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_agent_details, null);

        final TextView zone = (TextView) convertView.findViewById(R.id.zone);
        final TextView total_1st_yr = (TextView) convertView.findViewById(R.id.total_1st_yr);
        final TextView total_renewal = (TextView) convertView.findViewById(R.id.total_renewal);
        final TextView first_year_renewal = (TextView) convertView.findViewById(R.id.first_year_renewal);

        // Each field is set on every call, since a reused row still carries the texts of the zone
        // it showed before.
        DataSet m=DataList.get(i);
        zone.setText(m.getZONE());
        total_1st_yr.setText(m.getTOTAL_1ST_YR());
        total_renewal.setText(m.getTOTAL_RENEWAL());
        first_year_renewal.setText(m.getFIRST_YEAR_RENEWAL());

        return convertView;
    }

}
