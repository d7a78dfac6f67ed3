/*
 * An ArrayAdapter that lists hospital names and addresses and narrows them by case-insensitive
 * text search. The constructor fills two private copies of the given list: MainList keeps the full
 * set and SubjectListTemp holds the rows getView draws. The filter builds its matches from
 * MainList off the UI thread. publishResults then swaps in the matches as SubjectListTemp and
 * refills the adapter's own backing list, so getCount and getView stay in step.
 */
package com.alrovik;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter_network_hospitality extends ArrayAdapter<Network_hospitality_search> {

    /**
     * Rows currently shown; getView reads from here, not from getItem.
     */
    public ArrayList<Network_hospitality_search> SubjectListTemp;
    /**
     * Full unfiltered set; each search starts from it, so earlier searches never shrink later
     * ones.
     */
    public ArrayList<Network_hospitality_search> MainList;
    public SubjectDataFilter subjectDataFilter;

    public Adapter_network_hospitality(Context context, int textViewResourceId, ArrayList<Network_hospitality_search> SubjectList) {

        super(context, textViewResourceId, SubjectList);
        // Separate lists so later changes to SubjectListTemp or the adapter's list leave MainList
        // whole.
        this.SubjectListTemp = new ArrayList<Network_hospitality_search>();
        this.SubjectListTemp.addAll(SubjectList);
        this.MainList = new ArrayList<Network_hospitality_search>();
        this.MainList.addAll(SubjectList);
    }


    @Override
    public Filter getFilter() {
        // Created once on first request and reused for every later search.
        if (subjectDataFilter == null) {
            subjectDataFilter = new SubjectDataFilter();
        }
        return subjectDataFilter;
    }

    public class ViewHolder {
        TextView jsm_u_name;
        TextView jsm_u_address;
        TextView date;
        TextView retn_month;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A fresh row is inflated only when no recycled view is passed in; its holder goes into
        // the tag so a reused row skips the findViewById lookups.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_network_hospitality, null);

            holder = new ViewHolder();

            holder.jsm_u_name = (TextView) convertView.findViewById(R.id.name);
            holder.jsm_u_address = (TextView) convertView.findViewById(R.id.address);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Position indexes SubjectListTemp, which publishResults keeps the same length as the
        // adapter's list that getCount reports.
        Network_hospitality_search Subject = SubjectListTemp.get(position);

        // Html.fromHtml renders any markup in the stored text instead of showing raw tags.
        holder.jsm_u_name.setText(Html.fromHtml(Subject.gethospital_name()));
        holder.jsm_u_address.setText(Html.fromHtml(Subject.geth_address()));


        return convertView;

    }


    private class SubjectDataFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing here and on each item makes the match case-insensitive; for example
            // "Apollo" and "apollo" select the same rows.
            if (constraint != null) constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {

                ArrayList<Network_hospitality_search> filteredSubject = new ArrayList<Network_hospitality_search>();

                for (int i = 0, l = MainList.size(); i < l; i++) {
                    Network_hospitality_search Subject = MainList.get(i);
                    // Matching uses the item's toString, so the searchable fields are whatever
                    // Network_hospitality_search.toString includes.
                    if (Subject.toString().toLowerCase().contains(constraint))
                        filteredSubject.add(Subject);

                }

                result.count = filteredSubject.size();
                result.values = filteredSubject;

            } else {

                // A null or empty query returns MainList itself, not a copy, so SubjectListTemp
                // then refers to the full list.
                synchronized (this) {
                    result.values = MainList;
                    result.count = MainList.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread with the result of performFiltering.
            SubjectListTemp = (ArrayList<Network_hospitality_search>) results.values;

            notifyDataSetChanged();

            // Clearing and re-adding each match makes the adapter's backing list hold the filtered
            // rows; with 10 items and 3 matches, getCount becomes 3.
            clear();

            for (int i = 0, l = SubjectListTemp.size(); i < l; i++)
                add(SubjectListTemp.get(i));

            notifyDataSetInvalidated();

        }

    }
}
