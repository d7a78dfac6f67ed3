/*
 * Maps a list of DataSet zone records onto ListView rows that show the zone name, DCS amount, pay
 * slip amount and their difference, each copied as the record gives it. Nothing is computed here:
 * the difference is whatever the record holds. The list is read by reference on every call, row
 * views are reused when offered, and the inflater is cached after first use.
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
 * Lists the DCS summary of each zone: DCS amount, pay slip amount and their difference.
 */
public class Adapter_dcs_first extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;

    public Adapter_dcs_first(Activity activity, List<DataSet> DataList) {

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
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int i,View convertView, ViewGroup parent)
    {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_dcs_first, null);

        final TextView zone_name = (TextView) convertView.findViewById(R.id.zone_name);
        final TextView dcs_amt = (TextView) convertView.findViewById(R.id.dcs_amt);
        final TextView pay_slip_amt = (TextView) convertView.findViewById(R.id.pay_slip_amt);
        final TextView differnce = (TextView) convertView.findViewById(R.id.differnce);

        // Every field is reset for each position, so a recycled row shows only this zone's values.
        DataSet m=DataList.get(i);
        zone_name.setText(m.getZONE_NAME());
        dcs_amt.setText(m.getDCS_AMT());
        pay_slip_amt.setText(m.getPAY_SLIP_AMT());
        differnce.setText(m.getDIFFERNCE());

        return convertView;
    }

}
