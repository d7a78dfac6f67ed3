/*
 * Feeds a view pager three Product_info_fra tabs that differ only in the "info" argument: "EKOK"
 * at position 0, "SB" at position 1 and "GROUP" at position 2.
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter_product_plan extends FragmentPagerAdapter {

    /**
     * Count returned by getCount. Only positions 0 to 2 have fragments, so it should be at most 3.
     */
    int numberOfTabs;

    public PagerAdapter_product_plan(FragmentManager fm, int numberOfTabs)
    {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // All three bundles are created on every call, and only the one for the requested position
        // is attached to the new fragment.
        Bundle ekok = new Bundle();

        ekok.putString("info","EKOK");
        Bundle sb = new Bundle();
        sb.putString("info","SB");

        Bundle group = new Bundle();
        group.putString("info","GROUP");

        // A position outside 0 to 2 returns null from the default branch.
        switch (position)
        {
            case 0:
                Product_info_fra shomoy_plan = new Product_info_fra();
                shomoy_plan.setArguments(ekok);
                return shomoy_plan;
            case 1:
                Product_info_fra alap = new Product_info_fra();
                alap.setArguments(sb);
                return alap;
            case 2:
                Product_info_fra Group = new Product_info_fra();
                Group.setArguments(group);
                return Group;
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
