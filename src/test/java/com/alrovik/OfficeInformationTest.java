/*
 * Exercises the office information screen. A ViewPager holds pages 0 Division, 1 Service Center, 2
 * Zone and 3 Branch, each listing offices. The EKOK and SB buttons switch which set every page
 * lists. The 360 x 640 dp configuration lets all five branches lay out at once, which shown()
 * requires. shown() finds the list on the visible fragment once it has the expected rows, select()
 * taps a tab and idles the main looper, and tap() clicks a row and returns the started details
 * screen. Tests check the rows, the details, the photo dialog, the call paths and a search that
 * matches the in-charge or the address.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J7: EKOK and SB offices by level from the stand-in, search, and an office's details. A phone
 * of 360 x 640 dp shows the five branches without scrolling.
 */
@Config(qualifiers = "w360dp-h640dp")
public class OfficeInformationTest extends AppTestBase {

    @Test
    public void drawerEntryListsEkokDivisionsAndTheDetailsShowTheInCharge() throws Exception {
        Office_information offices = (Office_information) fromDrawer(R.id.office_info);
        // EKOK is the set shown on first open.
        ListView divisions = shown(offices, 2);
        assertEquals("North Division\nSouth Division\n", texts(divisions));

        Activity details = tap(offices, divisions, 0);
        assertEquals(Office_info_details.class, details.getClass());
        // The header joins the set and the level, which tells EKOK and SB offices apart even when
        // their names match.
        assertEquals("EKOK >> Division", text(details, R.id.name));
        assertEquals("Mahbub Alam", text(details, R.id.names_incharge));
        assertEquals("North Division", text(details, R.id.off_name));
        assertEquals("1 Central Avenue, North Town", text(details, R.id.address));
        assertEquals("01711001101", text(details, R.id.mobile));

        view(details, R.id.image).performClick();          // the photo, enlarged in a dialog
        Dialog photo = ShadowDialog.getLatestDialog();
        // The photo dialog is shown during the click itself, so the latest dialog can be read
        // without waiting.
        assertTrue(photo.isShowing());
        assertNotNull(photo.findViewById(R.id.image_views));
        photo.findViewById(R.id.close).performClick();
        assertFalse(photo.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The mobiles view is the call button, separate from the mobile text checked above.
        view(details, R.id.mobiles).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01711001101", call.getDataString());
    }

    @Test
    public void sbButtonShowsSbOfficesOnEveryTabAndEkokBringsThemBack() throws Exception {
        Office_information offices = start(Office_information.class);
        // Waits for the first EKOK page before switching, so the SB rows checked next are the ones
        // that follow.
        shown(offices, 2);

        view(offices, R.id.sb).performClick();
        ListView sbDivisions = shown(offices, 2);
        assertEquals("North Division\nSouth Division\n", texts(sbDivisions));   // same names as EKOK's
        Activity north = tap(offices, sbDivisions, 0);
        // The SB header and in-charge prove the SB office opened, since the division names match
        // EKOK's.
        assertEquals("SB >> Division", text(north, R.id.name));
        assertEquals("Anwar Hossain", text(north, R.id.names_incharge));

        select(offices, 2);                                 // Zone
        ListView sbZones = shown(offices, 2);
        assertEquals("Bay SB Zone\nPark SB Zone\n", texts(sbZones));
        select(offices, 1);                                 // Service Center
        assertEquals("North SB Service Center\nSouth SB Service Center\n", texts(shown(offices, 2)));

        view(offices, R.id.ekok).performClick();            // the selected tab stays
        // Item 1 is the Service Center page selected before switching back.
        assertEquals(1, ((ViewPager) view(offices, R.id.pager)).getCurrentItem());
        assertEquals("North Service Center\nSouth Service Center\n", texts(shown(offices, 2)));
        select(offices, 3);                                 // Branch
        assertEquals("College Road Branch\nHarbour Branch\nHill Road Branch\nMarket Road Branch\n"
                + "Station Road Branch\n", texts(shown(offices, 5)));
    }

    @Test
    public void searchMatchesTheInChargeAndATapOpensTheFilteredOffice() throws Exception {
        Office_information offices = start(Office_information.class);
        shown(offices, 2);
        view(offices, R.id.sb).performClick();
        select(offices, 2);
        ListView zones = shown(offices, 2);
        // The search box belongs to the page, two levels above its list, not to the activity, so
        // each page has its own box.
        EditText search = ((View) zones.getParent().getParent()).findViewById(R.id.searching);

        search.setText("imran");                            // Park SB Zone's in-charge
        waitFor("one zone", () -> zones.getAdapter().getCount() == 1);
        // shown waits again until the page has laid out the single remaining row.
        assertEquals("Park SB Zone\n", texts(shown(offices, 1)));
        Activity park = tap(offices, zones, 0);
        assertEquals("SB >> Zone", text(park, R.id.name));
        assertEquals("Imran Kabir", text(park, R.id.names_incharge));
        assertEquals("4 Park Street, North Town", text(park, R.id.address));
        assertEquals("01721002301", text(park, R.id.mobile));

        search.setText("south town");                       // address
        // Checks which zone remains, not only the count, because the earlier result also had one
        // row and would satisfy a bare count check.
        waitFor("one zone", () -> zones.getAdapter().getCount() == 1
                && "Bay SB Zone".equals(((Subject_search) zones.getAdapter().getItem(0)).getOFF_NAME()));
        ((Filterable) zones.getAdapter()).getFilter().filter(null);    // a null query resets, as an empty one does
        waitFor("both zones", () -> zones.getAdapter().getCount() == 2);
        // Clearing the text restores both zones, as the null query did.
        search.setText("");
        waitFor("both zones", () -> zones.getAdapter().getCount() == 2);
        assertEquals("Bay SB Zone\nPark SB Zone\n", texts(shown(offices, 2)));
    }

    @Test
    public void aMobileThatIsNotAPhoneNumberIsShownInADialog() throws Exception {
        Office_information offices = start(Office_information.class);
        shown(offices, 2);
        select(offices, 3);
        Activity college = tap(offices, shown(offices, 5), 0);
        assertEquals("College Road Branch", text(college, R.id.off_name));

        // Permission is granted, yet the dialog still appears, so this path depends on the number,
        // not the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view(college, R.id.mobiles).performClick();
        Dialog dialog = dialogWith("01711-001405, 01811-001405");
        assertEquals("Please call this number:\n01711-001405, 01811-001405\nClose\n",
                texts(dialog.getWindow().getDecorView()));
        assertNull(shadowOf(college).getNextStartedActivity());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps the tab, as a user does. */
    private static void select(Office_information offices, int tab) {
        ((TabLayout) view(offices, R.id.tab_layout)).getTabAt(tab).select();
        // Idling lets the page change and fragment visibility settle before shown looks for the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list on the page the pager shows (the fragment its adapter made the primary item), once
     * it has laid out that many rows.
     */
    private static ListView shown(Office_information offices, int rows) throws Exception {
        // A one-element array lets the lambda hand its result out, since a lambda may only capture
        // effectively final locals.
        ListView[] found = new ListView[1];
        waitFor(rows + " offices on the page shown", () -> {
            // Reset on each poll so a page that has stopped being visible is not returned from an
            // earlier pass.
            found[0] = null;
            for (Fragment page : offices.getSupportFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages added with views; only the primary item has
                // the user-visible hint set, and if several matched, the last one found would win.
                if (page.isAdded() && !page.isDetached() && page.getUserVisibleHint() && page.getView() != null) {
                    found[0] = page.getView().findViewById(R.id.listsm);
                }
            }
            // Both the adapter count and the laid-out children must equal rows, so rows are
            // present and drawn.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == rows
                    && found[0].getChildCount() == rows;
        });
        return found[0];
    }

    private static Activity tap(Office_information offices, ListView list, int position) throws Exception {
        // No idle is needed here because shown has already waited for the rows to lay out.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return next(offices);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
