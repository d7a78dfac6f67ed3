/*
 * Walks the EXEC business screens from Business_type_exec. The EKOK button opens tabs of office
 * lists whose all button or tapped row raises a month-range dialog, and submitting it sends the
 * type, office level, office code and a yyyyMM from and to range to the chosen screen. The third
 * button raises a similar dialog for Ekok_SB_Business, which lists each division's EKOK and SB
 * business with column totals and a totals dialog. Both dialogs refuse a range that runs backwards
 * or spans two years and show the same error instead. Expected figures come from the seed data,
 * and the asserted totals are worked from the rows.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J17 business by area (Business_type_exec -> Business_info_ekok_exec tabs of Business_area_name ->
 * month-range dialog) and J20 EKOK & SB business (Business_type_exec's third button ->
 * Ekok_SB_Business), against the stand-in's seed data.
 */
public class BusinessByAreaTest extends AppTestBase {
    /**
     * Both range dialogs show this text for a refused range; tests find the error dialog by it.
     */
    private static final String RANGE_ERROR =
            "Please select same year and select month for business information";

    /**
     * An EXEC session is not narrowed to one office, so every office is listed.
     */
    private static void signInExec() {
        new login_SessionManager(RuntimeEnvironment.getApplication()).createLoginSessionsm(
                "EXEC", "EX1001", "Habibur Rahman", "01730001001", "exec@example.com");
    }

    /** Business_type_exec's EKOK button: the tabs screen it opens. */
    private static FragmentActivity ekokTabs() throws Exception {
        Business_type_exec types = start(Business_type_exec.class);
        types.findViewById(R.id.ekok).performClick();
        return (FragmentActivity) next(types);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The totals dialog's figures: EKOK, SB and both, each first year, renewal, total. */
    private static List<String> totals(Dialog totals) {
        return Arrays.asList(
                text(totals, R.id.fist_year_ekok), text(totals, R.id.renewal_ekok), text(totals, R.id.total_ekok),
                text(totals, R.id.fist_year_sb), text(totals, R.id.renewal_sb), text(totals, R.id.total_sb),
                text(totals, R.id.fist_year_total), text(totals, R.id.renewal_total),
                text(totals, R.id.total_total));
    }

    @Test
    public void divisionTabListsOfficesAndAllOverAYearOpensAgentBusiness() throws Exception {
        signInExec();
        FragmentActivity tabs = ekokTabs();
        View division = officePage(tabs, 0);
        ListView offices = division.findViewById(R.id.listsm);
        assertEquals(Arrays.asList("North Division", "South Division"), rows(offices));
        ((EditText) division.findViewById(R.id.searching)).setText("south");
        // The list filters after the text changes, so the count must be waited for.
        waitFor("the search to narrow the list", () -> offices.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("South Division"), rows(offices));

        // The all button opens the dialog for the whole level, with the bare path EKOK > Division.
        division.findViewById(R.id.all).performClick();
        Dialog range = dialogWith("EKOK > Division");
        pickRange(range, "January", "2020", "December", "2020");
        range.findViewById(R.id.info).performClick(); // "Business Information" is checked first
        Activity business = next(tabs);
        assertEquals("Agent_Business", business.getClass().getSimpleName());
        ListView zones = business.findViewById(R.id.listsm);
        waitFor("the zones' business", () -> zones.getAdapter().getCount() > 0);
        // every EKOK zone (empty code: all divisions), January and February 2020 summed
        assertEquals(Arrays.asList(
                "Hillside Zone | First year | 26000.00 | Renewal | 43000.00 | First year + renewal | 69000.00",
                "Lakeview Zone | First year | 44301.30 | Renewal | 87951.10 | First year + renewal | 132252.40",
                "Riverside Zone | First year | 68800.50 | Renewal | 132700.95 | First year + renewal | 201501.45"),
                rows(zones));
        // Totals are column sums rounded: 26000.00 + 44301.30 + 68800.50 = 139101.80 gives 139102;
        // the renewal sum 263652.05 gives 263652 and the combined 402753.85 gives 402754.
        assertEquals("139102", text(business, R.id.first_year));
        assertEquals("263652", text(business, R.id.total_renewal));
        assertEquals("402754", text(business, R.id.total_f_and_renewal));
        assertEquals("EKOK > Division", text(business, R.id.name));
    }

    @Test
    public void tappedOfficeSendsItsCodeToEachOfTheFourChoices() throws Exception {
        signInExec();
        FragmentActivity tabs = ekokTabs();
        // Tab 2 is the Zone tab.
        ListView zones = officePage(tabs, 2).findViewById(R.id.listsm);
        assertEquals(Arrays.asList("Hillside Zone", "Lakeview Zone", "Riverside Zone"), rows(zones));
        tapRow(zones, 1);
        Dialog range = dialogWith("EKOK > Zone > Lakeview Zone");

        int[] choices = {R.id.business_information, R.id.policy_issue, R.id.policy_lapse, R.id.policy_due};
        String[] screens = {"Agent_Business", "Policy_Issu_Information", "Policy_Lapse_Information",
                "Policy_Due_Information"};
        for (int i = 0; i < choices.length; i++) {
            // Each pass picks one of the four choices and then submits; the dialog stays open, so
            // the next pass reuses it.
            range.findViewById(choices[i]).performClick();
            range.findViewById(R.id.info).performClick();
            // Taking the intent off the queue leaves each pass to check only its own intent.
            Intent intent = shadowOf(tabs).getNextStartedActivity();
            assertEquals(screens[i], intent.getComponent().getShortClassName().replace(".", ""));
            assertEquals("202001", intent.getStringExtra("fromsm")); // the untouched default range
            assertEquals("202001", intent.getStringExtra("tosm"));
            assertEquals("EKOK", intent.getStringExtra("type"));
            assertEquals("Zone", intent.getStringExtra("types"));
            // The tapped zone's code goes in codes, while types names its level.
            assertEquals("1301", intent.getStringExtra("codes"));
        }

        // The issue list of that zone: its policy, not 1000000105 of Hillside Zone's branch.
        range.findViewById(R.id.policy_issue).performClick();
        range.findViewById(R.id.info).performClick();
        // This time the issue screen is built, to check that it lists only the tapped zone's
        // policies.
        Activity issued = next(tabs);
        ListView policies = issued.findViewById(R.id.listsm);
        waitFor("the issued policies", () -> policies.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Policy no | 1000000102 | Proposer | Nazma Begum | Premium | 1500.00"
                + " | Risk date | 20/01/2020 | Mobile | 01911000102 | Call"), rows(policies));
        assertEquals("EKOK > Zone > Lakeview Zone", text(issued, R.id.name));
    }

    @Test
    public void rangeMustStayInOneYearAndNotRunBackwards() throws Exception {
        signInExec();
        FragmentActivity tabs = ekokTabs();
        View division = officePage(tabs, 0);
        division.findViewById(R.id.all).performClick();
        Dialog range = dialogWith("EKOK > Division");

        // March to January of one year runs backwards and is refused.
        pickRange(range, "March", "2020", "January", "2020");
        range.findViewById(R.id.info).performClick();
        dialogWith(RANGE_ERROR).findViewById(R.id.close).performClick();
        // A refused range starts nothing.
        assertNull(started(tabs));

        // December 2019 to January 2020 moves forward but spans two years, so it is refused too.
        pickRange(range, "December", "2019", "January", "2020");
        range.findViewById(R.id.info).performClick();
        dialogWith(RANGE_ERROR).findViewById(R.id.close).performClick();
        assertNull(started(tabs));

        pickRange(range, "May", "2019", "May", "2019"); // one month: accepted
        range.findViewById(R.id.info).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        // Extras are the year then a two-digit month: May 2019 becomes 201905.
        assertEquals("201905", intent.getStringExtra("fromsm"));
        assertEquals("201905", intent.getStringExtra("tosm"));

        // A tapped office's dialog makes the same check.
        tapRow((ListView) division.findViewById(R.id.listsm), 0);
        // Tapping North Division opens the office dialog, which applies the same check.
        Dialog office = dialogWith("EKOK > Division > North Division");
        pickRange(office, "February", "2020", "January", "2020");
        office.findViewById(R.id.info).performClick();
        // Here the error dialog is only waited for; nothing should start either way.
        dialogWith(RANGE_ERROR);
        assertNull(started(tabs));
    }

    @Test
    public void ekokAndSbBusinessPerDivisionWithTheTotalsDialog() throws Exception {
        signInExec();
        Business_type_exec types = start(Business_type_exec.class);
        // The third button opens a range dialog titled EKOK & SB Business instead of a tabs
        // screen.
        types.findViewById(R.id.ekok_sb).performClick();
        dialogWith("EKOK & SB Business").findViewById(R.id.info).performClick(); // 2020 January
        Activity business = next(types);
        // The title spells the range as the year then the month name.
        assertEquals("Division Business From: 2020 January To: 2020 January", business.getTitle().toString());
        ListView divisions = business.findViewById(R.id.listsm);
        waitFor("the divisions' business", () -> divisions.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList(
                "North Division | EKOK first year | 40701 | EKOK renewal | 78751 | EKOK total | 119452"
                        + " | SB first year | 5401 | SB renewal | 8600 | SB total | 14001",
                "South Division | EKOK first year | 37001 | EKOK renewal | 72601 | EKOK total | 109602"
                        + " | SB first year | 5300 | SB renewal | 9100 | SB total | 14400"),
                rows(divisions));
        // Column sums of the two rows: 40701 + 37001 = 77702, 78751 + 72601 = 151352, 119452 +
        // 109602 = 229054, and for SB 5401 + 5300 = 10701, 8600 + 9100 = 17700, 14001 + 14400 =
        // 28401.
        assertEquals(Arrays.asList("77702", "151352", "229054", "10701", "17700", "28401"), Arrays.asList(
                text(business, R.id.first_year), text(business, R.id.total_renewal),
                text(business, R.id.total_f_and_renewal), text(business, R.id.first_year_sb),
                text(business, R.id.total_renewal_sb), text(business, R.id.total_f_and_renewal_sb)));

        business.findViewById(R.id.ekok_sb_total).performClick();
        // The last three add EKOK to SB: 77702 + 10701 = 88403, 151352 + 17700 = 169052, 229054 +
        // 28401 = 257455.
        assertEquals(Arrays.asList("77702", "151352", "229054", "10701", "17700", "28401",
                "88403", "169052", "257455"), totals(dialogWith("EKOK and SB totals")));
    }

    @Test
    public void ekokAndSbRangeChecksAndAnEmptyMonth() throws Exception {
        signInExec();
        Business_type_exec types = start(Business_type_exec.class);
        types.findViewById(R.id.ekok_sb).performClick();
        Dialog range = dialogWith("EKOK & SB Business");

        // The same two refusals apply here: backwards within a year, then across two years.
        pickRange(range, "February", "2020", "January", "2020");
        range.findViewById(R.id.info).performClick();
        dialogWith(RANGE_ERROR).findViewById(R.id.close).performClick();
        pickRange(range, "December", "2018", "January", "2019");
        range.findViewById(R.id.info).performClick();
        dialogWith(RANGE_ERROR).findViewById(R.id.close).performClick();
        // Neither refused range started Ekok_SB_Business.
        assertNull(started(types));

        pickRange(range, "November", "2018", "November", "2018"); // no business anywhere
        range.findViewById(R.id.info).performClick();
        Activity business = next(types);
        // An empty month shows Item Not Found rather than rows, so that text is what ends the
        // wait.
        waitFor("Item Not Found", () -> screenText(business).contains("Item Not Found"));
        assertEquals(0, ((ListView) business.findViewById(R.id.listsm)).getAdapter().getCount());
        // Totals still show 0 rather than staying blank.
        assertEquals("0", text(business, R.id.total_f_and_renewal_sb));
        business.findViewById(R.id.ekok_sb_total).performClick();
        // The totals dialog shows zero for all nine figures.
        assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0", "0", "0", "0"),
                totals(dialogWith("EKOK and SB totals")));
    }

    @Test
    public void ekokAndSbBusinessWithAnEmptyRangeEndAndOffline() throws Exception {
        signInExec();
        // Started directly with an empty fromsm, the screen still builds its title.
        Activity business = start(Ekok_SB_Business.class,
                new Intent().putExtra("fromsm", "").putExtra("tosm", "202001"));
        // The empty start of the range leaves a blank where the year and month would go.
        assertEquals("Division Business From:   To: 2020 January", business.getTitle().toString());

        // Removing the active network makes the next start go to No_internet.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = start(Ekok_SB_Business.class);
        assertEquals("No_internet", started(offline));
        // Logout works from the offline screen as well, clearing the session and starting Login.
        shadowOf(offline).clickMenuItem(R.id.logout);
        assertFalse(new login_SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
        assertEquals("Login", started(offline));
    }
}
