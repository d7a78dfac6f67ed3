/*
 * Shows a full-screen popup made of an image and a justified text block, both taken from intent
 * extras. The image is fetched with Glide from the server's popup folder by the IMAGEIDs name and
 * cached on disk. A primary-colour placeholder shows while it loads, and a default banner shows if
 * loading fails.
 */
package com.alrovik;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.biubiubiu.justifytext.library.JustifyTextView;

public class Popup extends AppCompatActivity {

    TextView details;
    ImageView thumbNail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        getSupportActionBar().hide();

        Intent intent =getIntent();
        String details_s= intent.getStringExtra("DETAILSs");
        String image_s= intent.getStringExtra("IMAGEIDs");
        // The details view in the layout must be a JustifyTextView for this cast to work.
        details = (JustifyTextView) findViewById(R.id.details);
        thumbNail = (ImageView) findViewById(R.id.image);

        Glide.with(this).load(getString(R.string.url)+"popup/"+image_s)
                .diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                .placeholder(
                        new ColorDrawable(
                                ContextCompat.getColor(this, R.color.colorPrimary)))
                .error(R.drawable.banner_defolt)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbNail);
        // The literal text null means there are no details and hides the view; setText still runs
        // but has no visible effect.
        if(details_s.equals("null")){
            details.setVisibility(View.GONE);
        }
        details.setText(details_s);




    }
}
