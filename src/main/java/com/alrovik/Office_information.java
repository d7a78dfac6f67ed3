/*
 * Shows office information in four area tabs over one pager. The EKOK and SB buttons swap the
 * pager's adapter between PagerAdapter_office_info and PagerAdapter_office_info_sb. The tabs and
 * pager are kept as fields so show can keep the same tab's page after a swap. Without a network,
 * No_internet opens and neither the tabs nor the buttons are set up.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Office information, EKOK or SB, with four tabs: Division, Service Center, Zone and Branch.
 */
public class Office_information extends AppCompatActivity {

    /**
     * Set only when the network check passes. show reads both fields, and it is called only from
     * buttons set up on that same path.
     */
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_information);

        setTitle("Office Information");
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText("Division"));
            tabLayout.addTab(tabLayout.newTab().setText("Service Center"));
            tabLayout.addTab(tabLayout.newTab().setText("Zone"));
            tabLayout.addTab(tabLayout.newTab().setText("Branch"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = (ViewPager) findViewById(R.id.pager);
            // Only this listener and the tab listener link the two. The tab bar does not watch the
            // adapter, so swapping adapters leaves the tabs in place.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // EKOK is shown first.
            viewPager.setAdapter(new PagerAdapter_office_info(getSupportFragmentManager(), tabLayout.getTabCount()));

            Button ekok = (Button) findViewById(R.id.ekok);
            Button sb = (Button) findViewById(R.id.sb);
            ekok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh adapter is built on each tap, even when EKOK is already showing.
                    show(new PagerAdapter_office_info(getSupportFragmentManager(), tabLayout.getTabCount()));
                }
            });
            sb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both adapters would name their fragments by position alone, and the pager would
                    // then bring back the EKOK fragments for the SB pages; the SB pages get other ids.
                    show(new PagerAdapter_office_info_sb(getSupportFragmentManager(), tabLayout.getTabCount()) {
                        @Override
                        public long getItemId(int position) {
                            // Example: the SB Division page at position 0 gets id 4, apart from
                            // the EKOK ids 0 to 3.
                            return position + 4;
                        }
                    });
                }
            });

        } else {
            Intent intent = new Intent(this, No_internet.class);
            startActivity(intent);
        }
    }

    /** Sets the pager's adapter and keeps the selected tab's page. */
    void show(PagerAdapter adapter) {
        // Setting a new adapter puts the pager back at page 0, so the next line returns it to the
        // tab still selected, for example Zone at 2.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
    }
}
