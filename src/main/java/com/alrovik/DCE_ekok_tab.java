/*
 * Builds the EKOK DCS summary screen with four tabs: Division, Service Center, Zone and Branch.
 * Each tab is bound to a ViewPager page from DCS_PagerAdapter__ekok_tab. The whole setup runs only
 * when User_onfo.CheckNetwork reports internet. Otherwise No_internet is started, and this
 * activity keeps its bare layout with no tabs wired.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class DCE_ekok_tab extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dce_ekok_tab);

        setTitle("DCS Summary EKOK");
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText("Division"));
            tabLayout.addTab(tabLayout.newTab().setText("Service Center"));
            tabLayout.addTab(tabLayout.newTab().setText("Zone"));
            tabLayout.addTab(tabLayout.newTab().setText("Branch"));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // The page count is read after all four tabs are added, so the adapter is built with 4
            // pages, matching the tabs.
            final DCS_PagerAdapter__ekok_tab adapter = new DCS_PagerAdapter__ekok_tab(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Listeners run in both directions: swiping a page moves the tab indicator, and
            // tapping a tab below moves the pager. Without both, tabs and pages would drift apart.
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
            Intent intent = new Intent(this, No_internet.class);
            startActivity(intent);
        }

    }



}
