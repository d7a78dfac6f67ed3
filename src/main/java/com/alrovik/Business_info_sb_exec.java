/*
 * Builds the SB business screen on the same layout resource as the EKOK screen. Four area tabs sit
 * over a pager filled by PagerAdapter_business_sb_exec, with tab taps and swipes kept in step.
 * Without a network, No_internet opens and no tabs are made.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * SB business by area, with four tabs: Division, Service Center, Zone and Branch.
 */
public class Business_info_sb_exec extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dce_ekok_tab);

        setTitle("SB Business Information");
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText("Division"));
            tabLayout.addTab(tabLayout.newTab().setText("Service Center"));
            tabLayout.addTab(tabLayout.newTab().setText("Zone"));
            tabLayout.addTab(tabLayout.newTab().setText("Branch"));
            // GRAVITY_FILL spreads the four tabs across the full width of the tab bar.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // Four tabs, the adapter's positions 0 to 3.
            final PagerAdapter_business_sb_exec adapter = new PagerAdapter_business_sb_exec(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Swipes select the matching tab here, and the tab listener moves the pager on taps;
            // both rely on a tab's index equalling its page's index.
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

        } else {
            // This screen is not finished, so backing out of No_internet returns to it without
            // tabs.
            Intent intent = new Intent(this, No_internet.class);
            startActivity(intent);
        }
    }
}
