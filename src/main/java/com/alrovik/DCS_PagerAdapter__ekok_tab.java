/*
 * Builds the pages for the EKOK tab strip. Each position gets a new DCS_area_list whose arguments
 * carry type "EKOK" and a category string: position 0 gets "4", 1 gets "3", 2 gets "2" and 3 gets
 * "1". The page count comes from the constructor, and any position past 3 yields null.
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Supplies a DCS_area_list fragment for each of the four EKOK tabs
 * in the viewpager, each with its own category argument
 */

public class DCS_PagerAdapter__ekok_tab extends FragmentPagerAdapter{

    /**
     * Set once in the constructor and returned by getCount. It should not exceed four, because
     * only positions 0 to 3 produce a page.
     */
    int numberOfTabs;

    public DCS_PagerAdapter__ekok_tab(FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // All four bundles are built on every call, but only the one for the requested position is
        // attached.
        Bundle bundle_division = new Bundle();
        bundle_division.putString("type", "EKOK");
        bundle_division.putString("catagory", "4");

        Bundle bundle_service_center = new Bundle();
        bundle_service_center.putString("type", "EKOK");
        bundle_service_center.putString("catagory", "3");

        Bundle bundle_zone = new Bundle();
        bundle_zone.putString("type", "EKOK");
        bundle_zone.putString("catagory", "2");

        Bundle bundle_branch = new Bundle();
        bundle_branch.putString("type", "EKOK");
        bundle_branch.putString("catagory", "1");




        // The position order runs from division down to branch, so the category falls from "4" to
        // "1" as the position rises.
        switch (position) {
            case 0:
                fragment = new DCS_area_list();
                fragment.setArguments(bundle_division);
                return fragment;

            case 1:
                fragment = new DCS_area_list();
                fragment.setArguments(bundle_service_center);
                return fragment;

            case 2:
                fragment = new DCS_area_list();
                fragment.setArguments(bundle_zone);
                return fragment;

            case 3:
                fragment = new DCS_area_list();
                fragment.setArguments(bundle_branch);
                return fragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
