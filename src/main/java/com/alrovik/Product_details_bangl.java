/*
 * Shows the details of one insurance product that arrive as string extras on the launching intent.
 * onCreate first checks for a network connection. If there is one, it binds the row layouts and
 * text views, loads the product icon into the image view with Glide, hides each row whose value is
 * the text "null", and then fills the text views. If there is no connection, it binds nothing and
 * starts the No_internet screen instead.
 */
package com.alrovik;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Product_details_bangl extends AppCompatActivity {
    /**
     * View references bound in onCreate; they are assigned only when the network check passes.
     */
    TextView type,sum_assured,premium,term,age_at_comm,age_at_Maturity,mode_of_payment,maturity_ben,investment,surrender,death_ben,income_tax,rider_cover,details,plan_id,title,icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this comes
        // first; the bar is then hidden at once.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_product_details_bangl);

        // Everything inside this branch runs only when User_onfo.CheckNetwork reports a
        // connection; otherwise the layout is shown with its default contents.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            // Each LinearLayout wraps one label and its value, so setting the wrapper to GONE
            // removes both from the screen together.
            LinearLayout details_l = (LinearLayout) findViewById(R.id.details_l);
            LinearLayout typel = (LinearLayout) findViewById(R.id.typel);
            LinearLayout sum_assured_l = (LinearLayout) findViewById(R.id.sum_assured_l);
            LinearLayout premium_l = (LinearLayout) findViewById(R.id.premium_l);
            LinearLayout policy_term_l = (LinearLayout) findViewById(R.id.policy_term_l);
            LinearLayout age_at_commencement_l = (LinearLayout) findViewById(R.id.age_at_commencement_l);
            LinearLayout age_at_maturity_l = (LinearLayout) findViewById(R.id.age_at_maturity_l);
            LinearLayout mode_of_payment_l = (LinearLayout) findViewById(R.id.mode_of_payment_l);
            LinearLayout maturity_benefit_l = (LinearLayout) findViewById(R.id.maturity_benefit_l);
            LinearLayout investment_l = (LinearLayout) findViewById(R.id.investment_l);
            LinearLayout surrender_l = (LinearLayout) findViewById(R.id.surrender_l);
            LinearLayout death_benefit_l = (LinearLayout) findViewById(R.id.death_benefit_l);
            LinearLayout income_tax_l = (LinearLayout) findViewById(R.id.income_tax_l);
            LinearLayout rider_cover_l = (LinearLayout) findViewById(R.id.rider_cover_l);


            type = (TextView) findViewById(R.id.type);
            sum_assured = (TextView) findViewById(R.id.sum_assured);
            premium = (TextView) findViewById(R.id.premium);
            term = (TextView) findViewById(R.id.policy_term);
            age_at_comm = (TextView) findViewById(R.id.age_at_commencement);
            age_at_Maturity = (TextView) findViewById(R.id.age_at_maturity);
            mode_of_payment = (TextView) findViewById(R.id.mode_of_payment);
            maturity_ben = (TextView) findViewById(R.id.maturity_benefit);
            investment = (TextView) findViewById(R.id.investment);
            surrender = (TextView) findViewById(R.id.surrender);
            death_ben = (TextView) findViewById(R.id.death_benefit);
            income_tax = (TextView) findViewById(R.id.income_tax);
            rider_cover = (TextView) findViewById(R.id.rider_cover);
            details = (TextView) findViewById(R.id.details);


            // Every field is read as a String extra; the keys must match the sender's exactly, and
            // each extra tested with equals below must be present, since a missing extra comes
            // back as null.
            Intent intent = this.getIntent();
            String selected_Type = intent.getStringExtra("selected_Type");
            String selected_Icon = intent.getStringExtra("selected_Icon");
            String selected_Sum_assured = intent.getStringExtra("selected_Sum_assured");
            String selected_Premium = intent.getStringExtra("selected_Premium");
            String selected_Term = intent.getStringExtra("selected_Term");
            String selected_Age_at_comm = intent.getStringExtra("selected_Age_at_comm");
            String selected_Age_at_Maturity = intent.getStringExtra("selected_Age_at_Maturity");
            String selected_Mode_of_payment = intent.getStringExtra("selected_Mode_of_payment");
            String selected_Maturity_ben = intent.getStringExtra("selected_Maturity_ben");
            String selected_Investment = intent.getStringExtra("selected_Investment");
            String selected_Surrender = intent.getStringExtra("selected_Surrender");
            String selected_Death_ben = intent.getStringExtra("selected_Death_ben");
            String selected_Income_tax = intent.getStringExtra("selected_Income_tax");
            String selected_Rider_cover = intent.getStringExtra("selected_Rider_cover");
            String selected_Details = intent.getStringExtra("selected_Details");



            // Glide loads the icon URL off the main thread, shows a primary-colour placeholder
            // while loading and the banner_defolt drawable if loading fails; DiskCacheStrategy.ALL
            // keeps both the source and the resized image on disk.
            ImageView selected_Image_view = (ImageView)findViewById(R.id.image);
            Glide.with(this)
                    .load(selected_Icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(new ColorDrawable(ContextCompat.getColor(this,R.color.colorPrimary)))
                    .error(R.drawable.banner_defolt)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(selected_Image_view);



            // The test is against the four-character text "null", not a Java null, and it is
            // case-sensitive, so an empty string still leaves a visible, empty row.
            if (selected_Type.equals("null")) {
                typel.setVisibility(View.GONE);
            }
            if (selected_Investment.equals("null")) {
                investment_l.setVisibility(View.GONE);
            }
            if (selected_Sum_assured.equals("null")) {
                sum_assured_l.setVisibility(View.GONE);
            }
            if (selected_Premium.equals("null")) {
                premium_l.setVisibility(View.GONE);
            }

            if (selected_Term.equals("null")) {
                policy_term_l.setVisibility(View.GONE);
            }
            if (selected_Age_at_comm.equals("null")) {
                age_at_commencement_l.setVisibility(View.GONE);
            }
            if (selected_Age_at_Maturity.equals("null")) {
                age_at_maturity_l.setVisibility(View.GONE);
            }
            if ((selected_Mode_of_payment.equals("null"))) {
                mode_of_payment_l.setVisibility(View.GONE);
            }

            if (selected_Maturity_ben.equals("null")) {
                maturity_benefit_l.setVisibility(View.GONE);
            }

            if (selected_Surrender.equals("null")) {
                surrender_l.setVisibility(View.GONE);
            }

            if (selected_Death_ben.equals("null")) {
                death_benefit_l.setVisibility(View.GONE);
            }
            if (selected_Income_tax.equals("null")) {
                income_tax_l.setVisibility(View.GONE);
            }
            if (selected_Rider_cover.equals("null")) {
                rider_cover_l.setVisibility(View.GONE);
            }
            if (selected_Details.equals("null")) {
                details_l.setVisibility(View.GONE);
            }
            // A type of "GROUP" hides the type row just as "null" does, so group products never
            // show their type.
            if (selected_Type.equals("GROUP")) {
                typel.setVisibility(View.GONE);

            }



            // Text is still set on rows hidden above; GONE rows take no space, so those values are
            // simply not shown.
            type.setText(selected_Type);
            sum_assured.setText(selected_Sum_assured);
            premium.setText(selected_Premium);
            term.setText(selected_Term);
            age_at_comm.setText(selected_Age_at_comm);
            age_at_Maturity.setText(selected_Age_at_Maturity);
            mode_of_payment.setText(selected_Mode_of_payment);
            maturity_ben.setText(selected_Maturity_ben);
            investment.setText(selected_Investment);
            surrender.setText(selected_Surrender);
            death_ben.setText(selected_Death_ben);
            income_tax.setText(selected_Income_tax);
            rider_cover.setText(selected_Rider_cover);
            details.setText(selected_Details);



        } else {
            // The No_internet screen is started on top of this one without finishing it, so coming
            // back returns to this screen with its views unfilled.
            startActivity(new Intent(Product_details_bangl.this, No_internet.class));
        }
    }
}
