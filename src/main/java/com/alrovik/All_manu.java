/*
 * Maps a menu item id to the matching screen and starts it from the given context. It returns true
 * when the id is one of the seven handled items and false otherwise, so a caller's menu handler
 * can fall back to its own logic.
 */
package com.alrovik;

import android.content.Context;
import android.content.Intent;

public class All_manu {
    /**
     * Each handled case starts one activity from the given context with no extras.
     */
    public static boolean HandleMenu(Context context, int itemId) {
        switch (itemId) {
            case R.id.about_us:
                context.startActivity(
                        new Intent(context, About_us.class));
                return true;
            case R.id.agent:
                context.startActivity(
                        new Intent(context, Agent_details.class));
                return true;
            case R.id.network_hospitals:
                context.startActivity(
                        new Intent(context, Network_Hospitality.class));
                return true;
            case R.id.premium_calender:
                context.startActivity(
                        new Intent(context, Premium_Calculator.class));
                return true;
            case R.id.product_information:
                context.startActivity(
                        new Intent(context, Products_Plan.class));
                return true;

            case R.id.office_info:
                context.startActivity(
                        new Intent(context, Office_information.class));
                return true;

            case R.id.policy_statement:
                context.startActivity(
                        new Intent(context, Policy_Statement.class));
                return true;
        }
        // Reached only for ids not listed above; nothing is started in that case.
        return false;
    }
}
