/*
 * Builds ListView rows for a list of DataSet branch records, each row showing the branch name and
 * three business figures from the record's BRANCH getters. The caller's list is used directly for
 * count, items and positions, so edits to it show once the caller calls notifyDataSetChanged. A
 * row view offered by the ListView is reused, and the inflater is fetched from the activity when
 * first needed.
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
 * Lists the business of each branch: its name, first-year, renewal and their total.
 */
public class Adapter_agent_office_business_details extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so a null list fails at the first getCount.
     */
    private List<DataSet> DataList;

    public Adapter_agent_office_business_details(Activity activity, List<DataSet> DataList) {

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
        return position;
    }

    @Override
    public View getView(final int i,View convertView, ViewGroup parent)
    {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_agent_office_business_details, null);

        final TextView branch = (TextView) convertView.findViewById(R.id.branch);
        final TextView branch_total_1st_yr = (TextView) convertView.findViewById(R.id.branch_total_1st_yr);
        final TextView branch_total_renewal = (TextView) convertView.findViewById(R.id.branch_total_renewal);
        final TextView branch_first_year_renewal = (TextView) convertView.findViewById(R.id.branch_first_year_renewal);

        DataSet m=DataList.get(i);
        branch.setText(m.getBRANCH());
        branch_total_1st_yr.setText(m.getBRANCH_ID_TOTAL_1ST_YR());
        branch_total_renewal.setText(m.getBRANCH_ID_TOTAL_RENEWAL());
        branch_first_year_renewal.setText(m.getBRANCH_FIRST_YEAR_RENEWAL());

        return convertView;
    }

}
