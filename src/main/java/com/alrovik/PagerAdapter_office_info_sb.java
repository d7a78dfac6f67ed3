/*
 * Supplies the tabs of a view pager as Division fragments carrying "type" = "SB" and a "catagory"
 * string. Position 0 gets "4", position 1 "3", position 2 "2" and position 3 "1", matching the
 * EKOK office adapter's order.
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter_office_info_sb extends FragmentPagerAdapter {

    /**
     * Count returned by getCount. Since only positions 0 to 3 produce fragments, it should be 4 or
     * less.
     */
    int numberOfTabs_sb;
    public PagerAdapter_office_info_sb(FragmentManager fm, int numberOfTabs_sb)
    {
        super(fm);
        this.numberOfTabs_sb = numberOfTabs_sb;
    }

    @Override
    public Fragment getItem(int position) {

        // A new bundle per category is made on every call, and only the one matching the position
        // is attached to the returned fragment.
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

        // Positions other than 0 to 3 reach the default branch and get null.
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
        return numberOfTabs_sb;
    }
}
