/*
 * Walks the DCS summary drill-down for both office kinds. A dashboard entry opens office tabs, and
 * tapping an office opens a dialog that picks a range and pending or all DCS. Each submit or row
 * tap then starts the next level: zone, branch, then single DCS. Every level is checked by its
 * title, its rows as text and its three totals. A zone session is stored before every test, and
 * following waits on each new screen until its rows arrive or it reports none.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J21 DCS summary: the dashboard's DCS EKOK / SB entries (DCE_ekok_tab / DCS_SB_tab) -> an office
 * of a DCS_area_list tab -> the pending / all DCS dialog -> DCS_first (per zone) -> DCS_second (per
 * branch) -> DCS_Details (per DCS).
 */
public class DcsSummaryTest extends AppTestBase {

    @Before
    public void signIn() {
        new login_SessionManager(RuntimeEnvironment.getApplication()).createLoginSessionsm(
                "ZONE_ID", "1301", "Faruk Ahmed", "01711001301", "zone.ekok@example.com");
    }

    /** The dashboard's DCS summary entry (dcs_ekok or dcs_sb): the office tabs it opens. */
    private static FragmentActivity dcsTabs(int entry) throws Exception {
        Agent_details dashboard = start(Agent_details.class);
        dashboard.findViewById(entry).performClick();
        return (FragmentActivity) next(dashboard);
    }

    /** The dialog of the office in row `row` of tab `tab` (0 Division ... 3 Branch). */
    private static Dialog officeDialog(FragmentActivity tabs, int tab, int row, String target)
            throws Exception {
        // Tapping an office row in the chosen tab opens its dialog, which dialogWith finds by the
        // office path in its text: kind, level and name.
        tapRow((ListView) officePage(tabs, tab).findViewById(R.id.listsm), row);
        return dialogWith(target);
    }

    /** The screen that `from` starts next, once the stand-in has answered it. */
    private static Activity following(Activity from) throws Exception {
        Activity screen = next(from);
        ListView rows = screen.findViewById(R.id.listsm);
        // Empty answers are allowed. A screen with no DCS shows "Item Not Found" instead of rows,
        // and waiting for rows alone would never end for it.
        waitFor("the DCS rows", () -> rows.getAdapter().getCount() > 0
                || screenText(screen).contains("Item Not Found"));
        return screen;
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.listsm);
    }

    private static String totals(Activity screen) {
        // Despite their ids, these three fields hold the summed DCS amount, pay slip amount and
        // difference, shown as whole numbers.
        return text(screen, R.id.first_year) + " / " + text(screen, R.id.total_renewal) + " / "
                + text(screen, R.id.total_f_and_renewal);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingDcsFromAZoneDownToEachDcs() throws Exception {
        FragmentActivity tabs = dcsTabs(R.id.dcs_ekok);
        Dialog dialog = officeDialog(tabs, 2, 1, "EKOK > Zone > Lakeview Zone");
        // Left on pending, the dialog submits its preset range without any picking.
        dialog.findViewById(R.id.dcs_submit).performClick(); // "Panding DCS", 2020 January
        Activity zones = following(tabs);
        assertEquals("DCS_first", zones.getClass().getSimpleName());
        assertEquals("Panding DCS From: 2020 January To: 2020 January", zones.getTitle().toString());
        assertEquals(Arrays.asList("Lakeview Zone | DCS amount | 24000.50 | Pay slip amount | 19000.00"
                + " | Difference | 5000.50"), rows(list(zones)));
        // Totals round the zone's figures: 24000.50 shows as 24001 and 5000.50 as 5001, while
        // 19000.00 stays 19000.
        assertEquals("24001 / 19000 / 5001", totals(zones));

        tapRow(list(zones), 0);
        Activity branches = following(zones);
        assertEquals(Arrays.asList(
                "Market Road Branch | DCS amount | 15000.00 | Pay slip amount | 12000.00 | Difference | 3000.00",
                "Station Road Branch | DCS amount | 9000.50 | Pay slip amount | 7000.00 | Difference | 2000.50"),
                rows(list(branches)));
        // The branch rows sum to the same totals: 15000.00 + 9000.50 = 24000.50 DCS and 12000.00 +
        // 7000.00 = 19000.00 paid, so going down a level keeps the figures.
        assertEquals("24001 / 19000 / 5001", totals(branches));

        tapRow(list(branches), 0);
        Activity details = following(branches);
        assertEquals("DCS_Details", details.getClass().getSimpleName());
        assertEquals(Arrays.asList("Market Road Branch | DCS no | D1401-2001-1 | DCS amount | 15000.00"
                + " | Pay slip amount | 12000.00 | Difference | 3000.00"), rows(list(details)));
        assertEquals("15000 / 12000 / 3000", totals(details));
        // The range and type are passed down each level, so the DCS screen repeats the zone
        // screen's title.
        assertEquals("Panding DCS From: 2020 January To: 2020 January", details.getTitle().toString());
    }

    @Test
    public void allDcsAlsoListsTheSettledOnes() throws Exception {
        FragmentActivity tabs = dcsTabs(R.id.dcs_ekok);
        Dialog dialog = officeDialog(tabs, 2, 1, "EKOK > Zone > Lakeview Zone");
        // Switching to all DCS before submitting adds the settled DCS, those whose difference is
        // zero, at every level.
        dialog.findViewById(R.id.all_dcs).performClick();
        dialog.findViewById(R.id.dcs_submit).performClick();
        Activity zones = following(tabs);
        assertEquals("All DCS From: 2020 January To: 2020 January", zones.getTitle().toString());
        assertEquals(Arrays.asList("Lakeview Zone | DCS amount | 36000.50 | Pay slip amount | 31000.00"
                + " | Difference | 5000.50"), rows(list(zones)));
        tapRow(list(zones), 0);
        Activity branches = following(zones);
        assertEquals(Arrays.asList(
                "Market Road Branch | DCS amount | 23000.00 | Pay slip amount | 20000.00 | Difference | 3000.00",
                "Station Road Branch | DCS amount | 13000.50 | Pay slip amount | 11000.00 | Difference | 2000.50"),
                rows(list(branches)));
        tapRow(list(branches), 0);
        Activity details = following(branches);
        // Copied into an ArrayList so it can be sorted whatever kind of list rows returns.
        List<String> dcs = new ArrayList<>(rows(list(details)));
        Collections.sort(dcs); // both rows are of one branch: the stand-in leaves their order open
        assertEquals(Arrays.asList(
                "Market Road Branch | DCS no | D1401-2001-1 | DCS amount | 15000.00 | Pay slip amount | 12000.00"
                        + " | Difference | 3000.00",
                "Market Road Branch | DCS no | D1401-2001-2 | DCS amount | 8000.00 | Pay slip amount | 8000.00"
                        + " | Difference | 0.00"), dcs);
        // The settled DCS now counts: 15000 + 8000 = 23000 and 12000 + 8000 = 20000, while its
        // zero difference leaves 3000.
        assertEquals("23000 / 20000 / 3000", totals(details));

        // A branch whose only DCS of the month is settled: none pending, one in all.
        Dialog college = officeDialog(tabs, 3, 0, "EKOK > Branch > College Road Branch");
        college.findViewById(R.id.dcs_submit).performClick();
        Activity pending = following(tabs);
        // Pending gives no rows and all-zero totals; following got past its wait through the "Item
        // Not Found" check.
        assertEquals(0, list(pending).getAdapter().getCount());
        assertEquals("0 / 0 / 0", totals(pending));
        college.findViewById(R.id.all_dcs).performClick();
        college.findViewById(R.id.dcs_submit).performClick();
        // Even from a branch, the first level lists the office's zone as its row.
        assertEquals(Arrays.asList("Riverside Zone | DCS amount | 4500.00 | Pay slip amount | 4500.00"
                + " | Difference | 0.00"), rows(list(following(tabs))));
    }

    @Test
    public void sbSummaryReadsTheSbOffices() throws Exception {
        FragmentActivity tabs = dcsTabs(R.id.dcs_sb);
        // The SB entry opens a tab screen of its own class, and its dialog labels offices with SB
        // instead of EKOK.
        assertEquals("DCS_SB_tab", tabs.getClass().getSimpleName());
        officeDialog(tabs, 0, 0, "SB > Division > North Division").findViewById(R.id.dcs_submit).performClick();
        Activity zones = following(tabs);
        assertEquals(Arrays.asList("Park SB Zone | DCS amount | 7600.00 | Pay slip amount | 5600.00"
                + " | Difference | 2000.00"), rows(list(zones)));
        tapRow(list(zones), 0);
        Activity branches = following(zones);
        assertEquals(Arrays.asList(
                "Garden SB Branch | DCS amount | 3600.00 | Pay slip amount | 2600.00 | Difference | 1000.00",
                "Park Street SB Branch | DCS amount | 4000.00 | Pay slip amount | 3000.00 | Difference | 1000.00"),
                rows(list(branches)));
        // 3600 + 4000 = 7600 and 2600 + 3000 = 5600, so the SB levels add up just like the EKOK
        // ones.
        assertEquals("7600 / 5600 / 2000", totals(branches));
    }

    @Test
    public void rangeMustStayInOneYearAndNotRunBackwards() throws Exception {
        FragmentActivity tabs = dcsTabs(R.id.dcs_ekok);
        Dialog dialog = officeDialog(tabs, 2, 2, "EKOK > Zone > Riverside Zone");
        String error = "Please select same year and select month for business information";

        // June to March of the same year runs backwards and is refused.
        pickRange(dialog, "June", "2019", "March", "2019");
        dialog.findViewById(R.id.dcs_submit).performClick();
        dialogWith(error).findViewById(R.id.close).performClick();
        // December to January crosses a year and is refused with the same message, though the
        // months are only one apart.
        pickRange(dialog, "December", "2018", "January", "2019");
        dialog.findViewById(R.id.dcs_submit).performClick();
        dialogWith(error).findViewById(R.id.close).performClick();
        // Neither refusal starts a DCS screen from the tabs.
        assertNull(started(tabs));

        // A whole year, from its first to its last month, is accepted and appears as such in the
        // title.
        pickRange(dialog, "January", "2018", "December", "2018");
        dialog.findViewById(R.id.dcs_submit).performClick();
        Activity zones = following(tabs);
        assertEquals("Panding DCS From: 2018 January To: 2018 December", zones.getTitle().toString());
        assertEquals(Arrays.asList("Riverside Zone | DCS amount | 5000.00 | Pay slip amount | 4000.00"
                + " | Difference | 1000.00"), rows(list(zones)));
    }

    @Test
    public void anEmptyRangeEndShowsABlankMonth() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(DCS_first.class, DCS_second.class, DCS_Details.class)) {
            // Each screen is started directly from its extras. An empty tosm gives no month name
            // and leaves the end of the title blank instead of failing.
            Activity dcs = start(screen, new Intent().putExtra("fromsm", "202001").putExtra("tosm", "")
                    .putExtra("typess", "ZONE_ID").putExtra("code", "1301").putExtra("dcs_typa", "AllDCS"));
            assertEquals("All DCS From: 2020 January To:  ", dcs.getTitle().toString());
        }
    }
}
