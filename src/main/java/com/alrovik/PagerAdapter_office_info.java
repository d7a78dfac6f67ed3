/*
 * Supplies the tabs of a view pager as Division fragments, each given "type" = "EKOK" and a
 * "catagory" string. Categories run downwards across the tabs: position 0 gets "4", then "3", "2",
 * and position 3 gets "1".
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter_office_info extends FragmentPagerAdapter {

    /**
     * Count returned by getCount. Only positions 0 to 3 are mapped to fragments, so it must not be
     * above 4.
     */
    int numberOfTabs;

    public PagerAdapter_office_info(FragmentManager fm, int numberOfTabs)
    {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // All four bundles are built on every call, but only the one for the requested position
        // reaches the new Division fragment.
        Bundle bpk = new Bundle();

        bpk.putString("type","EKOK");
        bpk.putString("catagory","4");

        Bundle bmv = new Bundle();

        bmv.putString("type","EKOK");
        bmv.putString("catagory","3");

        Bundle bcommon = new Bundle();

        bcommon.putString("type","EKOK");
        bcommon.putString("catagory","2");

        Bundle bcom = new Bundle();

        bcom.putString("type","EKOK");
        bcom.putString("catagory","1");

        // Any position outside 0 to 3 returns null from the default branch.
        switch (position)
        {
            case 0:
                Division bpk_ar = new Division();
                bpk_ar.setArguments(bpk);
                return bpk_ar;
            case 1:
                Division bmv_ar = new Division();
                bmv_ar.setArguments(bmv);
                return bmv_ar;
            case 2:
                Division bCom_ar = new Division();
                bCom_ar.setArguments(bcommon);
                return bCom_ar;
            case 3:
                Division bCommon_ar = new Division();
                bCommon_ar.setArguments(bcom);
                return bCommon_ar;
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
