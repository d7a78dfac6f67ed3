/*
 * Screen shown when connectivity fails: it hides the action bar and offers one button that
 * restarts Fareast_Islami_Life as a fresh task, while back also leads to that activity.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class No_internet extends AppCompatActivity {
    Button no_net;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_no_internet);


        no_net = (Button)findViewById(R.id.no_net);
        no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(No_internet.this, Fareast_Islami_Life.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so back
                // cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed; false is returned for every key, so no key is reported
        // as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();

        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent a = new Intent(No_internet.this, Fareast_Islami_Life.class);
        a.addCategory(Intent.CATEGORY_HOME);
        // CLEAR_TOP clears the activities above an existing Fareast_Islami_Life in the stack
        // instead of stacking a new copy on top of them.
        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
        finish();
    }
}
