/*
 * Tests the policy issue, lapse and due lists reached from Business_type_exec. Its EKOK or SB
 * button opens office tabs, and a tab's "all" button or a tapped office opens a month-range
 * dialog. Picking a list in that dialog and pressing info starts the list screen. Sessions are
 * written directly through login_SessionManager, so the stored type and code decide which policies
 * come back. The tabs field holds the activity from the latest tabs() call, and open() reads the
 * next screen that activity started. So tabs() must run before open(), and one dialog can open
 * several lists in turn. The failure test stops the service and checks that only the list still
 * open reports the timeout.
 */
package com.alrovik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J19 policy issue, lapse and due lists (Policy_Issu_Information, Policy_Lapse_Information,
 * Policy_Due_Information), opened by the month-range dialog of Business_area_name.
 */
public class PolicyListsTest extends AppTestBase {
    /** The office tabs screen that the range dialogs belong to. */
    private FragmentActivity tabs;

    private static void signIn(String type, String code, String name, String mobile, String email) {
        // Each call replaces the stored session, which lets one test switch from an agent to an
        // executive.
        new login_SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSessionsm(type, code, name, mobile, email);
    }

    /** Business_type_exec's EKOK or SB button: its office tabs. */
    private FragmentActivity tabs(int button) throws Exception {
        Business_type_exec types = start(Business_type_exec.class);
        // The button id, R.id.ekok or R.id.sb, decides which set the office tabs show.
        types.findViewById(button).performClick();
        tabs = (FragmentActivity) next(types);
        return tabs;
    }

    /** The range dialog of the "all" button of tab `tab` (0 Division ... 3 Branch). */
    private Dialog allOffices(int button, int tab) throws Exception {
        officePage(tabs(button), tab).findViewById(R.id.all).performClick();
        // The dialog title starts with the set's prefix, which dialogWith waits for.
        return dialogWith(button == R.id.ekok ? "EKOK > " : "SB > ");
    }

    /** Checks the choice in the range dialog and opens its list, once the stand-in has answered. */
    private Activity open(Dialog range, int choice) throws Exception {
        // The choice must be checked before info is pressed, since info opens the list for
        // whichever choice is checked.
        range.findViewById(choice).performClick();
        range.findViewById(R.id.info).performClick();
        // The list is started from the tabs activity, which owns the dialog, not from the dialog.
        Activity list = next(tabs);
        ListView rows = list.findViewById(R.id.listsm);
        // Waits for rows or the "Item Not Found" text, because a month without policies never
        // fills the adapter.
        waitFor("the policies", () -> rows.getAdapter().getCount() > 0
                || screenText(list).contains("Item Not Found"));
        return list;
    }

    private static ListView policies(Activity list) {
        return list.findViewById(R.id.listsm);
    }

    @Test
    public void issueLapseAndDueListsOfAnAgentForARange() throws Exception {
        signIn("FA", "3010001", "Rashed Karim", "01710000001", "fa.agent@example.com");
        Dialog range = allOffices(R.id.ekok, 0);

        pickRange(range, "January", "2018", "December", "2018");
        Activity issued = open(range, R.id.policy_issue);
        // Each row's texts are joined with " | "; issued policies show a risk date where lapse and
        // due lists show the next premium.
        assertEquals(Arrays.asList(
                "Policy no | 1000000101 | Proposer | Abdur Rahim | Premium | 5250.50 | Risk date | 15/01/2018"
                        + " | Mobile | 01911000101 | Call",
                "Policy no | 1000000110 | Proposer | Momena Khatun | Premium | 6400.00 | Risk date | 02/03/2018"
                        + " | Mobile | 01911000110 | Call"), rows(policies(issued)));
        // The list header shows the session user's name.
        assertEquals("Rashed Karim", ((TextView) issued.findViewById(R.id.name)).getText().toString());

        // The same dialog is reused with a new range before opening the lapse list.
        pickRange(range, "January", "2020", "January", "2020");
        Activity lapsed = open(range, R.id.policy_lapse);
        assertEquals(Arrays.asList("Policy no | 1000000103 | Proposer | Kabir Hossain | Premium | 800.00"
                + " | Next premium | 10/01/2020 | Mobile | 01911000103 | Call"), rows(policies(lapsed)));

        // Opened with the range still set from the lapse list.
        Activity due = open(range, R.id.policy_due);
        assertEquals(Arrays.asList("Policy no | 1000000101 | Proposer | Abdur Rahim | Premium | 5250.50"
                + " | Next premium | 15/01/2020 | Mobile | 01911000101 | Call"), rows(policies(due)));
    }

    @Test
    public void aMonthWithoutPoliciesShowsItemNotFound() throws Exception {
        signIn("FA", "3010001", "Rashed Karim", "01710000001", "fa.agent@example.com");
        Dialog range = allOffices(R.id.ekok, 0);
        pickRange(range, "November", "2018", "November", "2018");
        // Every kind of list must show the empty-month message for this range.
        for (int choice : new int[] {R.id.policy_issue, R.id.policy_lapse, R.id.policy_due}) {
            Activity list = open(range, choice);
            assertEquals(0, policies(list).getAdapter().getCount());
            assertTrue(screenText(list).contains("Item Not Found"));
        }
    }

    @Test
    public void aListLeftBeforeItsRequestFailsShowsNoErrorDialog() throws Exception {
        signIn("FA", "3010001", "Rashed Karim", "01710000001", "fa.agent@example.com");
        Dialog range = allOffices(R.id.ekok, 0);
        // The dialogs already shown are counted first, so only those added while the service is
        // down are compared at the end.
        int shown = ShadowDialog.getShownDialogs().size();
        stopStandIn();
        try {
            // The due list appears twice so the last one opened is of a kind already left once.
            int[] choices = {R.id.policy_issue, R.id.policy_lapse, R.id.policy_due, R.id.policy_due};
            for (int i = 0; i < choices.length; i++) {
                range.findViewById(choices[i]).performClick();
                range.findViewById(R.id.info).performClick();
                // The intent is taken without starting it, then the list is built from it only up
                // to onCreate.
                Intent intent = shadowOf(tabs).getNextStartedActivity();
                Activity list = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).create().get();
                if (i < 3) {
                    list.onBackPressed(); // left while its request is pending
                }
            }
            // the last list, still open, shows its error; the three lists left show none
            dialogWith(RuntimeEnvironment.getApplication().getString(R.string.error_network_timeout));
            // The pause lets the abandoned requests fail, and idling runs their callbacks, so any
            // dialog they would show gets counted.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restarted in finally so later tests find the service running.
            startStandIn();
        }
        // Exactly one new dialog, the timeout of the list left open.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void callButtonDialsAPhoneNumberAndShowsAnyOtherInADialog() throws Exception {
        signIn("EXEC", "EX1001", "Habibur Rahman", "01730001001", "exec@example.com");
        Dialog range = allOffices(R.id.ekok, 0); // every EKOK division, January 2020
        Activity lapsed = open(range, R.id.policy_lapse);
        ListView list = policies(lapsed);
        // The executive's lapse list for every EKOK division holds two policies.
        assertEquals(2, list.getAdapter().getCount());

        list.getAdapter().getView(0, null, list).findViewById(R.id.call).performClick(); // 1000000106
        // Row 0's mobile holds two numbers, so it is shown in the dialog instead of dialled.
        Dialog number = dialogWith("Please call this number:");
        assertEquals("01911-000106, 01811-000106",
                ((TextView) number.findViewById(R.id.number)).getText().toString());
        number.findViewById(R.id.close).performClick();
        // Showing that dialog starts no screen.
        assertNull(started(lapsed));

        list.getAdapter().getView(1, null, list).findViewById(R.id.call).performClick(); // 1000000103
        // Row 1 has a dialable number, but without permission the tap only asks for CALL_PHONE.
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
                shadowOf(lapsed).getLastRequestedPermission().requestedPermissions);
        // the permission request is all that this tap starts: no call until it is granted
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(lapsed).getNextStartedActivity().getAction());
        // peek confirms nothing else is queued after the permission request, so no call started.
        assertNull(shadowOf(lapsed).peekNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A fresh row view, tapped after the grant, now places the call.
        list.getAdapter().getView(1, null, list).findViewById(R.id.call).performClick();
        Intent call = shadowOf(lapsed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01911000103", call.getDataString());

        Activity issued = open(range, R.id.policy_issue); // 1000000105 (Hillside), 1000000102
        ListView issues = policies(issued);
        // Permission is still granted from above, so row 1 of the issue list dials at once.
        issues.getAdapter().getView(1, null, issues).findViewById(R.id.call).performClick();
        assertEquals("tel:01911000102", shadowOf(issued).getNextStartedActivity().getDataString());
    }

    @Test
    public void sbAgentAndSbZoneReadTheSbLists() throws Exception {
        // An SB agent's code is not of the EKOK kind, so its own type and code go to the sb_ call.
        signIn("FA", "2500001", "Kawsar Ahmed", "01720000001", "sb.agent@example.com");
        // The session's agent reads the SB due list through the SB button's "all" dialog.
        Activity due = open(allOffices(R.id.sb, 0), R.id.policy_due);
        assertEquals(Arrays.asList("Policy no | 2000000202 | Proposer | Parvin Sultana | Premium | 300.00"
                + " | Next premium | 12/01/2020 | Mobile | 01911000202 | Call"), rows(policies(due)));

        // An SB zone chosen by an executive: its lapsed policy, none of the EKOK ones.
        signIn("EXEC", "EX1001", "Habibur Rahman", "01730001001", "exec@example.com");
        // Tapping row 1 on the SB Zone page opens the range dialog for that single zone instead of
        // every office.
        tapRow((ListView) officePage(tabs(R.id.sb), 2).findViewById(R.id.listsm), 1);
        Activity lapsed = open(dialogWith("SB > Zone > Park SB Zone"), R.id.policy_lapse);
        assertEquals(Arrays.asList("Policy no | 2000000203 | Proposer | Alamgir Kabir | Premium | 100.00"
                + " | Next premium | 09/01/2020 | Mobile | 01911000203 | Call"), rows(policies(lapsed)));
    }
}
