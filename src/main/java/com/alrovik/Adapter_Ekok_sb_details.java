/*
 * Supplies a ListView with one row per DataSet record, copying seven office figures into the row's
 * text fields through the record's _b getters. It holds the caller's list by reference, so changes
 * to that list show after notifyDataSetChanged, and count, items and ids come straight from it.
 * Row views are reused when the ListView offers one. The inflater is looked up from the activity
 * on first use and kept in a field.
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
 * Lists each office with its EKOK and SB first-year, renewal and total business.
 */
public class Adapter_Ekok_sb_details extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Shared with the caller, not copied, and every method reads it directly.
     */
    private List<DataSet> DataList;

    public Adapter_Ekok_sb_details(Activity activity, List<DataSet> DataList) {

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
        // Ids are plain positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int i,View convertView, ViewGroup parent)
    {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_ekok_sb_details, null);

        final TextView off_name_b = (TextView) convertView.findViewById(R.id.off_name_b);
        final TextView ekok_fyear_b = (TextView) convertView.findViewById(R.id.ekok_fyear_b);
        final TextView ekok_renewal_b = (TextView) convertView.findViewById(R.id.ekok_renewal_b);
        final TextView ekok_total_b = (TextView) convertView.findViewById(R.id.ekok_total_b);
        final TextView sb_fyear_b = (TextView) convertView.findViewById(R.id.sb_fyear_b);
        final TextView sb_renewal_b = (TextView) convertView.findViewById(R.id.sb_renewal_b);
        final TextView sb_total_b = (TextView) convertView.findViewById(R.id.sb_total_b);

        // All seven fields are written for each position, because a recycled row would otherwise
        // still show another office's figures.
        DataSet m=DataList.get(i);
        off_name_b.setText(m.getOFF_NAME_b());
        ekok_fyear_b.setText(m.getEKOK_FYEAR_b());
        ekok_renewal_b.setText(m.getEKOK_RENEWAL_b());
        ekok_total_b.setText(m.getEKOK_TOTAL_b());
        sb_fyear_b.setText(m.getSB_FYEAR_b());
        sb_renewal_b.setText(m.getSB_RENEWAL_b());
        sb_total_b.setText(m.getSB_TOTAL_b());

        return convertView;
    }

}
