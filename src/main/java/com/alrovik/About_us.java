package com.alrovik;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain text screen saying what the app offers.
 */
public class About_us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle("About us");
    }
}
