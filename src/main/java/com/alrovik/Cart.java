/*
 * Lists the business messages saved in SqliteDatabase. When at least one record exists, a
 * RecyclerView shows them through ProductAdapter. Otherwise the list is hidden, and an image and a
 * "No item save" button are added to the rl layout. That button opens Business_Message.
 */
package com.alrovik;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Cart extends AppCompatActivity {

    private List<ProductAdapter> productAdapters;
    private SqliteDatabase mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setTitle("Saved Business Message");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.product_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mDatabase = new SqliteDatabase(this);
        // The records are read once in onCreate, so records saved while this screen stays open do
        // not appear until it is created again.
        List<Product_adapter> products = mDatabase.listProducts();
        productAdapters = new ArrayList<>();
        // With zero records, the recycler is removed from the layout with GONE so the placeholder
        // views take the space.
        if (products.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new ProductAdapter(this, products));
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            LinearLayout l1=(LinearLayout)findViewById(R.id.rl);
            ImageView iv = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(params);

            iv.layout(100,100,100,100);
            iv.setPadding(5, 5, 5, 50);
            iv.setImageResource(R.drawable.pdelete);
            // MULTIPLY tints the drawable with the accent color while keeping its shape and
            // shading.
            iv.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            l1.addView(iv);
            // This looks up the same rl container as l1, so the image and then the button are
            // appended in that order to one layout.
            LinearLayout l=(LinearLayout)findViewById(R.id.rl);
            Button button = new Button(getApplicationContext());
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            button.setLayoutParams(buttonLayoutParams);
            button.setText("No item save");
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
            // deprecated setBackgroundDrawable to get the same drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                button.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.button));
            else
                button.setBackground(ContextCompat.getDrawable(this,R.drawable.button));
            button.setGravity(Gravity.CENTER);
            button.setPadding(10, 10, 10, 10);

            button.setTextColor(Color.parseColor("#ffffff"));
            l.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent int_aff_serial = new Intent(Cart.this, Business_Message.class);
                    startActivity(int_aff_serial);
                }
            });
        }
    }
}
