/*
 * Shows saved items in a RecyclerView, one list_item row each with header, footer and date. A
 * row's delete icon opens a confirmation dialog. Confirming removes the item from SqliteDatabase
 * by id and restarts the hosting activity so the list is rebuilt. The read-more link opens
 * Business_save_Message_details with the item's texts.
 */
package com.alrovik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    private SqliteDatabase mDatabase;
    private List<Product_adapter> listProduct_adapter;
    private Context context;

    /**
     * The context must be an Activity, because the delete path casts it to finish and restart it.
     * One SqliteDatabase is created here and used for every delete.
     */
    public ProductAdapter(Context context, List<Product_adapter> listProduct_adapter) {
        this.context = context;
        this.listProduct_adapter = listProduct_adapter;
        mDatabase = new SqliteDatabase(context);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ProductViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        // The item is captured for each row, so the listeners below act on the item bound at this
        // position.
        final Product_adapter singleProduct = listProduct_adapter.get(position);
        holder.heads.setText(singleProduct.getheaders());
        holder.footers.setText(singleProduct.getfooters());
        holder.date_times.setText(singleProduct.getindate());

        holder.deleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Back and outside taps can't cancel this dialog; its close and removes buttons
                // are the only ways out.
                final Dialog dialogstatus = new Dialog(context);
                dialogstatus.setContentView(R.layout.delete_item);
                dialogstatus.setCancelable(false);
                dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogstatus.show();

                Button never = (Button) dialogstatus.findViewById(R.id.close);
                never.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                    }
                });

                Button remove = (Button) dialogstatus.findViewById(R.id.removes);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogstatus.dismiss();
                        // The delete does not change listProduct_adapter or notify the adapter;
                        // the list is refreshed by relaunching the activity below.
                        mDatabase.deleteProduct(singleProduct.getId());

                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(0, 0);
                        // Finishing, then starting the same intent, with
                        // overridePendingTransition(0, 0) around the start, reloads the screen
                        // without a visible animation.
                        context.startActivity(((Activity) context).getIntent());
                        ((Activity) context).overridePendingTransition(0, 0);

                    }
                });
            }
        });
        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Four extras carry the body, date, header and footer to the details screen under
                // these keys.
                Intent i = new Intent(context, Business_save_Message_details.class);
                i.putExtra("selected_body", singleProduct.getbodys());
                i.putExtra("selected_INDATEs", singleProduct.getindate());
                i.putExtra("selected_HEADERs", singleProduct.getheaders());
                i.putExtra("selected_FOOTERs", singleProduct.getfooters());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor.
        return listProduct_adapter.size();
    }
}
