/*
 * An ArrayAdapter that lists office names and narrows them by case-insensitive text search. The
 * constructor copies the given list into MainList, the full set, and into SubjectListTemp, the
 * rows getView draws. The filter builds matches from MainList off the UI thread. publishResults
 * sets those matches as SubjectListTemp and refills the adapter's backing list, so the row count
 * and the rows drawn agree.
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

public class Adapter_search extends ArrayAdapter<Subject_search> {

    /**
     * Rows currently on screen; getView reads from this list by position.
     */
    public ArrayList<Subject_search> SubjectListTemp;
    /**
     * Complete list that every search filters from, so narrowing one query doesn't affect the
     * next.
     */
    public ArrayList<Subject_search> MainList;
    public SubjectDataFilter subjectDataFilter;

    public Adapter_search(Context context, int textViewResourceId, ArrayList<Subject_search> SubjectList) {

        super(context, textViewResourceId, SubjectList);
        this.SubjectListTemp = new ArrayList<Subject_search>();
        this.SubjectListTemp.addAll(SubjectList);
        this.MainList = new ArrayList<Subject_search>();
        this.MainList.addAll(SubjectList);
    }


    @Override
    public Filter getFilter() {
        // Built lazily on first use and then reused for all searches.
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

        // Inflation and the name lookup happen only for new rows; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_row_office_info, null);

            holder = new ViewHolder();

            holder.jsm_u_name = (TextView) convertView.findViewById(R.id.name);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Indexes SubjectListTemp, which publishResults keeps the same size as the adapter's list
        // that getCount reports.
        Subject_search Subject = SubjectListTemp.get(position);

        // Html.fromHtml renders any markup in the office name as styled text.
        holder.jsm_u_name.setText(Html.fromHtml(Subject.getOFF_NAME()));


        return convertView;

    }


    private class SubjectDataFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query and each item are both lowercased, so "Main" and "main" match the same
            // offices.
            if (constraint != null) constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {

                ArrayList<Subject_search> filteredSubject = new ArrayList<Subject_search>();

                for (int i = 0, l = MainList.size(); i < l; i++) {
                    Subject_search Subject = MainList.get(i);
                    // Matches against the item's toString, so which fields are searched depends on
                    // Subject_search.toString.
                    if (Subject.toString().toLowerCase().contains(constraint))
                        filteredSubject.add(Subject);

                }

                result.count = filteredSubject.size();
                result.values = filteredSubject;

            } else {

                // A null or empty query returns MainList itself, so SubjectListTemp then refers to
                // the full list.
                synchronized (this) {
                    result.values = MainList;
                    result.count = MainList.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            SubjectListTemp = (ArrayList<Subject_search>) results.values;

            notifyDataSetChanged();

            // Clearing and re-adding each match keeps the adapter's list equal to SubjectListTemp;
            // 20 offices with 4 matches leave getCount at 4.
            clear();

            for (int i = 0, l = SubjectListTemp.size(); i < l; i++)
                add(SubjectListTemp.get(i));

            notifyDataSetInvalidated();

        }

    }
}
