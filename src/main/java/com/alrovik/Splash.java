package com.alrovik;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the animated logo and name for 3 seconds. It then opens User_onfo on the first launch and
 * Fareast_Islami_Life on every later launch.
 */
public class Splash extends AppCompatActivity {
    private Thread splashThread;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // The sleep runs on this thread so the animations started below keep running.
        // startActivity, the prefs write and finish are all called from here.
        splashThread = new Thread() {
            @Override
            public void run() {
                // Any exception, including the interrupt from onDestroy during the sleep, is
                // swallowed. In that case no screen is started.
                try {
                    sleep(3000);
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // A missing key counts as a first run. The flag is cleared right after
                    // User_onfo starts, so that screen appears once until app data is cleared.
                    Boolean isFirstRun=sharedPreferences.getBoolean("FIRSTRUN", true);
                   if(isFirstRun)
                   {
                       // Do first run stuff here then set 'firstrun' as false
                       Intent intent = new Intent(getBaseContext(),User_onfo.class);
                       startActivity(intent);
                       // using the following line to edit/commit prefs
                       SharedPreferences.Editor editor = sharedPreferences.edit();
                       editor.putBoolean("FIRSTRUN", false);
                       // commit writes synchronously, which does not block the UI because this is
                       // the background thread.
                       editor.commit();


                   }else {
                       Intent intent = new Intent(getBaseContext(),Fareast_Islami_Life.class);
                       startActivity(intent);
                   }

                    // Removes the splash from the back stack, so Back does not return to it.
                    finish();
                } catch (Exception e) {
                }
            }
        };
        splashThread.start();

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
        TextView name = (TextView) findViewById(R.id.name);
        name.setTypeface(font);
        name.setShadowLayer(1, 3, 3, Color.parseColor("#ffffff"));

        ImageView logo =(ImageView) findViewById(R.id.logo);

        Animation up =
                AnimationUtils.loadAnimation(this, R.anim.slide_up);
        Animation down =
                AnimationUtils.loadAnimation(this, R.anim.bottoms);

        logo.setAnimation(up);
        name.setAnimation(down);

    }

    @Override
    protected void onDestroy() {
        // Back or a rotation during the sleep: the left splash opens no screen.
        splashThread.interrupt();
        super.onDestroy();
    }
}
