/*
 * Holds the views of one list_item row, looked up once when the row is created so that
 * ProductAdapter can fill and wire them on each bind.
 */
package com.alrovik;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView heads, footers, date_times, read_more;
    public ImageView deleteProduct;

    public ProductViewHolder(View view) {
        super(view);

        heads = (TextView) view.findViewById(R.id.head);
        footers = (TextView) view.findViewById(R.id.footer);
        date_times = (TextView) view.findViewById(R.id.date_time);
        // The delete control is an ImageView, and read_more is a TextView used as a link.
        deleteProduct = (ImageView) view.findViewById(R.id.delete_product);

        read_more = (TextView) view.findViewById(R.id.read_more);
    }
}
