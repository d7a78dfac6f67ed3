/*
 * Builds the tabs of a view pager, each a Business_area_name fragment given "type" = "EKOK" and a
 * "catagory" string. Tab order runs the categories downwards: position 0 gets "4", 1 gets "3", 2
 * gets "2" and 3 gets "1".
 */
package com.alrovik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter_business_ekok_exec extends FragmentPagerAdapter {

    /**
     * Tab count passed by the caller and returned by getCount. Only positions 0 to 3 are mapped,
     * so it should not exceed 4.
     */
    int numberOfTabs;

    public PagerAdapter_business_ekok_exec(FragmentManager fm, int numberOfTabs)
    {
        super(fm);
        this.numberOfTabs = numberOfTabs;
    }



    @Override
    public Fragment getItem(int position) {

        // All four bundles are built on every call, though only the one for the requested position
        // is attached. FragmentPagerAdapter asks for a fragment only when the manager holds none
        // for that position.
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

        // Any position above 3 or below 0 returns null, which the pager cannot show.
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
        return numberOfTabs;
    }

}
