/*
 * Builds the tabs of a view pager, each a Business_area_name fragment given "type" = "SB" and a
 * "catagory" string. The same layout as the EKOK adapter applies: position 0 gets "4", 1 gets "3",
 * 2 gets "2" and 3 gets "1".
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter_business_sb_exec extends FragmentPagerAdapter {

    /**
     * Tab count from the caller, returned by getCount. Only positions 0 to 3 have fragments, so it
     * should stay at 4 or less.
     */
    int numberOfTabs_sb;
    public PagerAdapter_business_sb_exec(FragmentManager fm, int numberOfTabs_sb)
    {
        super(fm);
        this.numberOfTabs_sb = numberOfTabs_sb;
    }

    @Override
    public Fragment getItem(int position) {

        // Every call builds a fresh bundle per category and a new fragment. The pager requests one
        // only for a position whose fragment is not already held by the fragment manager.
        Bundle bpk = new Bundle();

        bpk.putString("type","SB");
        bpk.putString("catagory","4");

        Bundle bmv = new Bundle();
        bmv.putString("type","SB");
        bmv.putString("catagory","3");

        Bundle bcommon = new Bundle();
        bcommon.putString("type","SB");
        bcommon.putString("catagory","2");

        Bundle bcom = new Bundle();
        bcom.putString("type","SB");
        bcom.putString("catagory","1");

        // Positions outside 0 to 3 fall to the default and return null.
        switch (position)
        {
            case 0:
                Business_area_name bpk_ar = new Business_area_name();
                bpk_ar.setArguments(bpk);
                return bpk_ar;
            case 1:
                Business_area_name bmv_ar = new Business_area_name();
                bmv_ar.setArguments(bmv);
                return bmv_ar;
            case 2:
                Business_area_name bCom_ar = new Business_area_name();
                bCom_ar.setArguments(bcommon);
                return bCom_ar;
            case 3:
                Business_area_name bCommon_ar = new Business_area_name();
                bCommon_ar.setArguments(bcom);
                return bCommon_ar;
            default:
                return null;

        }
    }

    @Override
    public int getCount()
    {
        return numberOfTabs_sb;
    }
}
