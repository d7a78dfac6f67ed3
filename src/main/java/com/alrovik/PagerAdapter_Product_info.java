/*
 * Feeds a view pager two Product_plan_Fragmen tabs that differ only in their "catagory" argument:
 * "bangla" for the first tab and "english" for the second.
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter_Product_info extends FragmentPagerAdapter {

    /**
     * Count reported to the pager. Only positions 0 and 1 produce a fragment, so the count should
     * be at most 2.
     */
    int numberOfTabs;

    public PagerAdapter_Product_info(FragmentManager fm, int numberOfTabs)
    {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle Bangla = new Bundle();

        Bangla.putString("catagory","bangla");
        Bundle English = new Bundle();
        English.putString("catagory","english");
        // Position 0 gets the Bangla bundle and position 1 the English one. Any other position
        // returns null.
        switch (position)
        {
            case 0:
                Product_plan_Fragmen Shomoy = new Product_plan_Fragmen();
                Shomoy.setArguments(Bangla);
                return Shomoy;
            case 1:
                Product_plan_Fragmen Alap = new Product_plan_Fragmen();
                Alap.setArguments(English);
                return Alap;
            default:
                return null;

        }
    }

    @Override
    public int getCount()
    {
        return numberOfTabs;
    }
}
