/*
 * Shows a fixed layout with the support action bar hidden; it loads no data and handles no input.
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Digital_PR extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital__pr);
        getSupportActionBar().hide();
    }
}
