/*
 * Binds a list of DataSet plan records to ListView rows, showing the title as text and the icon
 * through Glide. The list is held by reference and read directly for count and items. Row views
 * are reused when offered, and the inflater is cached after its first lookup from the activity.
 */
package com.alrovik;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists plans, each with its icon and title. The icon is loaded by Glide from the URL in the
 * DataSet; when it cannot be loaded the default banner shows.
 */
public class Adapter_Product extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;

    public Adapter_Product(Activity activity, List<DataSet> DataList) {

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
            convertView = inflater.inflate(R.layout.list_row_product, null);

        final ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        final TextView title = (TextView) convertView.findViewById(R.id.title);

        DataSet m=DataList.get(i);
        title.setText(m.getTitle());
        // Glide ties the load to the activity's lifecycle. Loading into a reused ImageView cancels
        // any earlier load still pending for it, so a recycled row does not end up with the
        // previous plan's icon.
        Glide.with(activity).load(m.getIcon()).error(R.drawable.banner_defolt).into(icon);

        return convertView;
    }

}
