/*
 * Drives the agent business screens from the Business_type_exec buttons. A tab of office lists
 * opens a month-range dialog, and its "Business Information" button opens Agent_Business with one
 * row per zone; tapping a zone row there opens Office_business with one row per branch. Each test
 * first writes a login session, and the session's type decides which rows come back and whether a
 * row opens anything. The helpers chain in order: tabs gives the tabs screen, officePage plus a
 * tapped row or the all button raises the dialog, and business submits it and waits for the list.
 * The three totals under each list are the row sums rounded to whole numbers.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J18 agent business: Agent_Business (rows per zone, rounded totals) reached through the
 * month-range dialog of Business_area_name, and Office_business (rows per branch) from a row.
 */
public class AgentBusinessTest extends AppTestBase {

    /**
     * Writes the login session that every screen here reads, with the arguments in the order type,
     * code, name, mobile, email; the type decides which rows the screens show, as the tests below
     * check.
     */
    private static void signIn(String type, String code, String name, String mobile, String email) {
        new login_SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSessionsm(type, code, name, mobile, email);
    }

    /** Business_type_exec's EKOK or SB button: the tabs screen it opens. */
    private static FragmentActivity tabs(int button) throws Exception {
        // Starts the type chooser and taps one button; next waits for the started intent and
        // builds the screen from it, cast because it hosts the office tab fragments.
        Business_type_exec types = start(Business_type_exec.class);
        types.findViewById(button).performClick();
        return (FragmentActivity) next(types);
    }

    /** The screen that "Business Information" opens for the dialog's range. */
    private static Activity business(FragmentActivity tabs, Dialog range) throws Exception {
        // The range dialog sits over the tabs screen, so the business screen is taken from the
        // tabs screen's started intents.
        range.findViewById(R.id.info).performClick();
        Activity business = next(tabs);
        ListView rows = business.findViewById(R.id.listsm);
        // Either outcome ends the wait: a range with no business leaves the adapter empty and
        // shows "Item Not Found", which would otherwise run out the 15-second wait.
        waitFor("the business rows", () -> rows.getAdapter().getCount() > 0
                || screenText(business).contains("Item Not Found"));
        return business;
    }

    /**
     * Joins the three figures as first year / renewal / both, so one assertion covers all of them.
     */
    private static String totals(Activity screen) {
        return text(screen, R.id.first_year) + " / " + text(screen, R.id.total_renewal) + " / "
                + text(screen, R.id.total_f_and_renewal);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void divisionLoginSeesZonesOfTheChosenOfficeAndTheirBranches() throws Exception {
        signIn("DIV_CODE", "1101", "Mahbub Alam", "01711001101", "div.ekok@example.com");
        FragmentActivity tabs = tabs(R.id.ekok);
        // Tab 0 is the Division tab; tapping its first office opens the range dialog titled with
        // that office's path, left at its default month.
        tapRow((ListView) officePage(tabs, 0).findViewById(R.id.listsm), 0);
        Activity business = business(tabs, dialogWith("EKOK > Division > North Division"));
        ListView zones = business.findViewById(R.id.listsm);
        assertEquals(Arrays.asList(
                "Hillside Zone | First year | 15000.00 | Renewal | 25000.00 | First year + renewal | 40000.00",
                "Lakeview Zone | First year | 25701.30 | Renewal | 53750.60 | First year + renewal | 79451.90"),
                rows(zones));
        // Each total is the column sum rounded to a whole number: 15000.00 + 25701.30 = 40701.30
        // gives 40701, 25000.00 + 53750.60 = 78750.60 gives 78751, and 40000.00 + 79451.90 =
        // 119451.90 gives 119452.
        assertEquals("40701 / 78751 / 119452", totals(business));
        assertEquals("EKOK > Division > North Division", text(business, R.id.name));

        // Tapping the Lakeview Zone row opens Office_business for that zone's branches.
        tapRow(zones, 1);
        Activity office = next(business);
        assertEquals("Office_business", office.getClass().getSimpleName());
        ListView branches = office.findViewById(R.id.listsm);
        // Office_business loads its rows after it starts, so they must be waited for before
        // reading.
        waitFor("the branches", () -> branches.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList(
                "Market Road Branch | First year | 19700.70 | Renewal | 42750.60 | First year + renewal | 62451.30",
                "Station Road Branch | First year | 6000.60 | Renewal | 11000.00 | First year + renewal | 17000.60"),
                rows(branches));
        // The branch sums match the tapped zone's row: 19700.70 + 6000.60 = 25701.30, shown as
        // 25701.
        assertEquals("25701 / 53751 / 79452", totals(office));
        // The heading is the dialog's path with the tapped zone's name appended.
        assertEquals("EKOK > Division > North Division > Lakeview Zone", text(office, R.id.name));
    }

    @Test
    public void agentAndZoneLoginsSeeOnlyTheirOwnBusiness() throws Exception {
        // An agent asking for all divisions still gets its own business, and its row opens nothing.
        signIn("FA", "3010001", "Rashed Karim", "01710000001", "fa.agent@example.com");
        FragmentActivity tabs = tabs(R.id.ekok);
        // The all button asks for every division, yet an FA login still gets one zone row, its
        // own.
        officePage(tabs, 0).findViewById(R.id.all).performClick();
        Dialog range = dialogWith("EKOK > Division");
        Activity business = business(tabs, range);
        ListView zones = business.findViewById(R.id.listsm);
        assertEquals(Arrays.asList("Lakeview Zone | First year | 12500.40 | Renewal | 30250.60"
                + " | First year + renewal | 42751.00"), rows(zones));
        // Halves and above round up: 30250.60 shows 30251, while 12500.40 shows 12500.
        assertEquals("12500 / 30251 / 42751", totals(business));
        // For an agent the heading shows the session's name instead of the dialog's path.
        assertEquals("Rashed Karim", text(business, R.id.name));
        tapRow(zones, 0);
        // An agent's row starts no screen.
        assertNull(started(business));

        // The same dialog is reused; November 2018 has no business, so business returns on the
        // "Item Not Found" text.
        pickRange(range, "November", "2018", "November", "2018"); // no business that month
        Activity none = business(tabs, range);
        assertEquals(0, ((ListView) none.findViewById(R.id.listsm)).getAdapter().getCount());
        // An empty list totals to zero in each of the three fields.
        assertEquals("0 / 0 / 0", totals(none));

        // An SB zone in-charge gets its own zone (sb_ call), not the other SB zone.
        signIn("ZONE_ID_SB", "2301", "Imran Kabir", "01721002301", "zone.sb@example.com");
        // Signing in again replaces the session, so this SB zone login sees only its own zone.
        FragmentActivity sbTabs = tabs(R.id.sb);
        officePage(sbTabs, 0).findViewById(R.id.all).performClick();
        Activity sbBusiness = business(sbTabs, dialogWith("SB > Division"));
        assertEquals(Arrays.asList("Park SB Zone | First year | 5400.50 | Renewal | 8600.00"
                + " | First year + renewal | 14000.50"), rows((ListView) sbBusiness.findViewById(R.id.listsm)));
        // 5400.50 rounds up to 5401 and 14000.50 to 14001.
        assertEquals("5401 / 8600 / 14001", totals(sbBusiness));
        // Unlike the agent, a zone login keeps the dialog's path as the heading.
        assertEquals("SB > Division", text(sbBusiness, R.id.name));
    }

    @Test
    public void execSbZoneReadsSbBusinessDownToItsBranches() throws Exception {
        signIn("EXEC", "EX1001", "Habibur Rahman", "01730001001", "exec@example.com");
        FragmentActivity tabs = tabs(R.id.sb);
        // Tab 2 is the Zone tab; officePage finds its page by the fragment's catagory argument, 4
        // - 2 = 2, and an EXEC login gets both SB zones there.
        ListView zones = officePage(tabs, 2).findViewById(R.id.listsm);
        assertEquals(Arrays.asList("Bay SB Zone", "Park SB Zone"), rows(zones));
        tapRow(zones, 1);
        Activity business = business(tabs, dialogWith("SB > Zone > Park SB Zone"));
        ListView rows = business.findViewById(R.id.listsm);
        assertEquals(Arrays.asList("Park SB Zone | First year | 5400.50 | Renewal | 8600.00"
                + " | First year + renewal | 14000.50"), rows(rows));

        // An EXEC's zone row, unlike an agent's, opens Office_business.
        tapRow(rows, 0);
        Activity office = next(business);
        ListView branches = office.findViewById(R.id.listsm);
        waitFor("the branches", () -> branches.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList(
                "Garden SB Branch | First year | 2400.50 | Renewal | 3600.00 | First year + renewal | 6000.50",
                "Park Street SB Branch | First year | 3000.00 | Renewal | 5000.00 | First year + renewal | 8000.00"),
                rows(branches));
        // 2400.50 + 3000.00 = 5400.50, rounded up to 5401, the same as the zone row.
        assertEquals("5401 / 8600 / 14001", totals(office));
        // The zone's name appears twice: once from the dialog's path and once appended from the
        // tapped row.
        assertEquals("SB > Zone > Park SB Zone > Park SB Zone", text(office, R.id.name));
    }

    @Test
    public void offlineBothScreensOpenNoInternetAndStillLogOut() throws Exception {
        // With no active network, each screen starts No_internet when created instead of loading.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : Arrays.asList(Agent_Business.class, Office_business.class)) {
            // The session is written again on each pass because the logout below clears it.
            signIn("DIV_CODE", "1101", "Mahbub Alam", "01711001101", "div.ekok@example.com");
            Activity offline = start(screen);
            assertEquals("No_internet", started(offline));
            // Logout from the menu still works offline: it clears the session and starts Login.
            shadowOf(offline).clickMenuItem(R.id.logout);
            assertFalse(new login_SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
            assertEquals("Login", started(offline));
        }
    }
}
