/*
 * A BaseAdapter that shows payment statement rows from a list of DataSet items, one row per item.
 * Each row shows the installment number, amount, last paid value and next premium. The count and
 * items come straight from the given list, and the item id is just the position.
 */
package com.alrovik;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class Adapter_p_statement extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();

    public Adapter_p_statement(Activity activity, List<DataSet> DataList) {

        this.activity = activity;
        this.DataList = DataList;
    }

    @Override
    public int getCount()
    {
        // Reads the caller's list directly, so changes to it show after notifyDataSetChanged.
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
        // The inflater is fetched on the first row and kept for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused; their text views are looked up again on each call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_p_statement, null);
        if(imageLoader==null)
            imageLoader = Controller.getInstance().getImageLoader();

        final TextView instalno= (TextView) convertView.findViewById(R.id.instalno);
        final TextView amount = (TextView) convertView.findViewById(R.id.amount);
        final TextView last_paid = (TextView) convertView.findViewById(R.id.last_paid);
        final TextView next_pament = (TextView) convertView.findViewById(R.id.next_pament);

        // Row position i maps one-to-one onto the list index.
        DataSet m=DataList.get(i);
        instalno.setText(m.getInstalno());
        amount.setText(m.getAmount());
        last_paid.setText(m.getLastpaid());
        next_pament.setText(m.getNextprem());

        return convertView;
    }

}
