/*
 * Backs a ListView with a list of DataSet records, building one row per entry whose eight text
 * fields are filled from the matching getters. The list is kept by reference, so count and items
 * reflect its current contents, and the owner calls notifyDataSetChanged after changing it.
 * getView reuses a row view when the ListView offers one and inflates the layout only otherwise.
 * It fetches the inflater from the activity once and caches it.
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
 * Lists the rows of a business message: serial, office, and the business and ratio figures.
 */
public class Adapter_Business_details extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Not copied, so a null list would fail on the first getCount.
     */
    private List<DataSet> DataList;

    public Adapter_Business_details(Activity activity, List<DataSet> DataList) {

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
        // The position is used as the id, so an id names a row only while the list order stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int i,View convertView, ViewGroup parent)
    {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With a null parent the layout's root layout parameters are ignored. A recycled row keeps
        // its old text until every field is set below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_business_details, null);

        final TextView sl = (TextView) convertView.findViewById(R.id.sl);
        final TextView off_name = (TextView) convertView.findViewById(R.id.off_name);
        final TextView fy_bus = (TextView) convertView.findViewById(R.id.fy_bus);
        final TextView fy_ratio = (TextView) convertView.findViewById(R.id.fy_ratio);
        final TextView ren_bus = (TextView) convertView.findViewById(R.id.ren_bus);
        final TextView ren_ratio = (TextView) convertView.findViewById(R.id.ren_ratio);
        final TextView total = (TextView) convertView.findViewById(R.id.total);
        final TextView total_ratio = (TextView) convertView.findViewById(R.id.total_ratio);

        DataSet m=DataList.get(i);
        sl.setText(m.getSL());
        off_name.setText(m.getOFF_NAME());
        fy_bus.setText(m.getFY_BUS());
        fy_ratio.setText(m.getFY_RATIO());
        ren_bus.setText(m.getREN_BUS());
        ren_ratio.setText(m.getREN_RATIO());
        total.setText(m.getTOTAL());
        total_ratio.setText(m.getTOTAL_RATIO());

        return convertView;
    }

}
