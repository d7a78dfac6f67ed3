/*
 * Shows one insurance plan's fields, passed by the previous screen as intent extras, along with an
 * icon loaded by Glide. Each field sits in its own row layout. A row is hidden when its extra is
 * the literal string null, and the type row is also hidden for GROUP plans. Values are written
 * into the text views whether or not their rows are hidden. Without a connection the No_internet
 * screen is opened instead; the nested CheckNetwork offers a connectivity test based on the active
 * network.
 */
package com.alrovik;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Prdouct_Details extends AppCompatActivity {
    /**
     * Text views for the plan fields, found and filled in onCreate.
     */
    TextView  type,sum_assured,premium,term,age_at_comm,age_at_Maturity,mode_of_payment,maturity_ben,investment,
            surrender,death_ben,income_tax,rider_cover, details ,icon,title,plan_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws;
        // the bar is then hidden, so no action bar is visible.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_prdouct__details);
        // Uses User_onfo.CheckNetwork, not the nested class below.
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            // Each layout ending in _l wraps one label and value pair, and it is the row that gets
            // hidden when that value is absent.
            LinearLayout d_l = findViewById(R.id.details_l);
            LinearLayout t_l = findViewById(R.id.typel);
            LinearLayout s_l = findViewById(R.id.sum_assured_l);
            LinearLayout p_l = findViewById(R.id.premium_l);
            LinearLayout pt_l = findViewById(R.id.policy_term_l);
            LinearLayout agC_l = findViewById(R.id.age_at_commencement_l);
            LinearLayout age_at_Maturity_l = findViewById(R.id.age_at_maturity_l);
            LinearLayout mode_of_payment_l = findViewById(R.id.mode_of_payment_l);
            LinearLayout maturity_ben_l = findViewById(R.id.maturity_benefit_l);
            LinearLayout investment_l = findViewById(R.id.investment_l);
            LinearLayout surrender_l = findViewById(R.id.surrender_l);
            LinearLayout death_ben_l = findViewById(R.id.death_benefit_l);
            LinearLayout income_tax_l = findViewById(R.id.income_tax_l);
            LinearLayout rider_cover_l = findViewById(R.id.rider_cover_l);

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



            // Every extra tested below has to be sent, because equals is called on each one.
            Intent intent = getIntent();
            String selected_Plan_id=intent.getStringExtra("selected_Plan_id");
            String selected_Type=intent.getStringExtra("selected_Type");
            String selected_Icon=intent.getStringExtra("selected_Icon");
            String selected_Title=intent.getStringExtra("selected_Title");
            String selected_Sum_assured=intent.getStringExtra("selected_Sum_assured");
            String selected_Premium=intent.getStringExtra("selected_Premium");
            String selected_Term=intent.getStringExtra("selected_Term");
            String selected_Age_at_comm=intent.getStringExtra("selected_Age_at_comm");
            String selected_Age_at_Maturity=intent.getStringExtra("selected_Age_at_Maturity");
            String selected_Mode_of_payment=intent.getStringExtra("selected_Mode_of_payment");
            String selected_Maturity_ben=intent.getStringExtra("selected_Maturity_ben");
            String selected_Investment=intent.getStringExtra("selected_Investment");
            String selected_Surrender=intent.getStringExtra("selected_Surrender");
            String selected_Death_ben=intent.getStringExtra("selected_Death_ben");
            String selected_Income_tax=intent.getStringExtra("selected_Income_tax");
            String selected_Rider_cover=intent.getStringExtra("selected_Rider_cover");
            String selected_Details=intent.getStringExtra("selected_Details");
            ImageView thumbNail = (ImageView) findViewById(R.id.image);
            // The icon extra is used as a complete URL, unlike Popup, which puts the server
            // address in front of the name.
            Glide.with(this).load(selected_Icon)
                    .diskCacheStrategy(
                            DiskCacheStrategy.ALL)
                    .placeholder(
                            new ColorDrawable(
                                    ContextCompat.getColor(this, R.color.colorPrimary)))
                    .error(R.drawable.banner_defolt)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(thumbNail);

            // Each check hides one row when its value is the literal string null; the checks are
            // independent, so any mix of rows can disappear.
            if(selected_Type.equals("null")){
                t_l.setVisibility(View.GONE);
            }
            if(selected_Investment.equals("null")){
                investment_l.setVisibility(View.GONE);
            }

            if(selected_Sum_assured.equals("null")){
                s_l.setVisibility(View.GONE);
            }
            if(selected_Premium.equals("null")){
                p_l.setVisibility(View.GONE);
            }

            if(selected_Term.equals("null")){
                pt_l.setVisibility(View.GONE);
            }

            if(selected_Age_at_comm.equals("null")){
                agC_l.setVisibility(View.GONE);
            }

            if(selected_Age_at_Maturity.equals("null")){
                age_at_Maturity_l.setVisibility(View.GONE);
            }

            if(selected_Mode_of_payment.equals("null")){
                mode_of_payment_l.setVisibility(View.GONE);
            }
            if(selected_Maturity_ben.equals("null")){
                maturity_ben_l.setVisibility(View.GONE);
            }

            if(selected_Surrender.equals("null")){
                surrender_l.setVisibility(View.GONE);
            }

            if(selected_Death_ben.equals("null")){
                death_ben_l.setVisibility(View.GONE);
            }

            if(selected_Income_tax.equals("null")){
                income_tax_l.setVisibility(View.GONE);
            }

            if(selected_Rider_cover.equals("null")){
                rider_cover_l.setVisibility(View.GONE);
            }

            if(selected_Details.equals("null")){
                d_l.setVisibility(View.GONE);
            }



            // GROUP plans hide the type row even when it has a real value, so either this check or
            // the null check above can hide it.
            if(selected_Type.equals("GROUP")){
                t_l.setVisibility(View.GONE);
            }
            // Every field gets its text, hidden rows included; only visibility decides what the
            // user sees.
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
        }  else {
            // This activity stays open under the No_internet screen with its views unfilled.
            startActivity(new Intent(Prdouct_Details.this,
                    No_internet.class));
        }
    }

    /**
     * Static connectivity check that any screen can call without creating an instance.
     */
    public static class CheckNetwork {
        /**
         * The tag comes from User_onfo.CheckNetwork, so these messages log under the simple name
         * CheckNetwork, the same as that class.
         */
        private static final String TAG = User_onfo.CheckNetwork.class.getSimpleName();

        public static boolean isInternetAvailable(Context context) {
            // getActiveNetworkInfo describes the network the system uses for default traffic, or
            // returns null when there is none; being connected does not show that the server
            // itself can be reached.
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();

            // A missing active network, or one that is not connected, counts as offline.
            if (info == null) {
                Log.d(TAG, "no internet connection");
                return false;
            } else {
                // A network that is still connecting reports false here, so the method returns
                // false until the link is up.
                if (info.isConnected()) {
                    Log.d(TAG, " internet connection available...");
                    return true;
                } else {
                    Log.d(TAG, "no internet connection");
                    return false;
                }

            }
        }
    }
}
