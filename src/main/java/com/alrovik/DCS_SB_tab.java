/*
 * Hosts the SB DCS summary. It adds four tabs, backs them with DCS_PagerAdapter_sb_tab, and keeps
 * the tab strip and pager in step in both directions: swiping moves the selected tab, and tapping
 * a tab moves the pager. Without a network connection, it opens No_internet instead, and no tabs
 * are built.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class DCS_SB_tab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcs__sb_tab);
        setTitle("DCS Summary SB");

        // check Network connection

        boolean conn = User_onfo.CheckNetwork.isInternetAvailable(this.getApplication());

        if (conn) {
            // Adding Tabs
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            // Tab positions 0 to 3 must match the adapter's cases, so this order decides which
            // category each label opens, from Division with "4" down to Branch with "1".
            tabLayout.addTab(tabLayout.newTab().setText("Division"));
            tabLayout.addTab(tabLayout.newTab().setText("Service Center"));
            tabLayout.addTab(tabLayout.newTab().setText("Zone"));
            tabLayout.addTab(tabLayout.newTab().setText("Branch"));
            tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

            //Creating our pager adapter
            final ViewPager viewPager_sm = (ViewPager) findViewById(R.id.pager);
            // The tabs are added before this line so that getTabCount returns 4, which the adapter
            // uses as its page count.
            final DCS_PagerAdapter_sb_tab adapter = new DCS_PagerAdapter_sb_tab(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager_sm.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            //Adding onTabSelectedListener to swipe views
            viewPager_sm.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Together with the page-change listener above, this keeps the pager and tabs in sync.
            // Unselect and reselect need no action.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager_sm.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            // No tabs or adapter are set up on this path. The activity stays beneath No_internet
            // with only its title set.
            Intent intent= new Intent(DCS_SB_tab.this, No_internet.class);
            startActivity(intent);

        }
    }
}
