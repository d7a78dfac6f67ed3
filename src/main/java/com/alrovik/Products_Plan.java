/*
 * Builds the product information screen: EKOK, SB and GROUP tabs over a pager filled by
 * PagerAdapter_product_plan, with swipes and tab taps kept on the same index. When the network
 * check fails, No_internet opens instead and no tabs are made.
 */
package com.alrovik;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Product information, with three tabs: EKOK, SB and GROUP.
 */
public class Products_Plan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products__plan);

        setTitle("Product Information");
        if (User_onfo.CheckNetwork.isInternetAvailable(getApplication())) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            tabLayout.addTab(tabLayout.newTab().setText("EKOK"));
            tabLayout.addTab(tabLayout.newTab().setText("SB"));
            tabLayout.addTab(tabLayout.newTab().setText("GROUP"));
            // Three tabs, so the adapter is built with a page count of 3.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
            // PagerAdapter_product_plan's positions 0 to 2 are EKOK, SB and GROUP, as the tabs above.
            final PagerAdapter_product_plan adapter = new PagerAdapter_product_plan(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Swipes select the matching tab, and the listener below moves the pager on taps; this
            // relies on a tab's index equalling its page's index.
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
            // No finish call follows, so this screen stays under No_internet without tabs.
            Intent intent = new Intent(this, No_internet.class);
            startActivity(intent);
        }
    }
}
