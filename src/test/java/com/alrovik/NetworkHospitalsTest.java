/*
 * Drives the network hospital screen, opened from the drawer or directly. It loads four hospitals,
 * filters them with the search box, opens a details screen on a tap and handles the call button.
 * The helpers list, rowTexts and tap wait until the ListView has laid out its rows before reading
 * or clicking, because loading and filtering finish asynchronously. The call tests cover three
 * paths. With permission and a dialable number, ACTION_CALL starts. Without permission, CALL_PHONE
 * is requested with code 10 and no call starts. A number that is not a phone number is shown in a
 * dialog and nothing starts.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J6: network hospitals from the stand-in, the search box, details and the call button. */
public class NetworkHospitalsTest extends AppTestBase {

    @Test
    public void drawerEntryListsHospitalsAndTheDetailsCallTheMobile() throws Exception {
        Network_Hospitality hospitals = (Network_Hospitality) fromDrawer(R.id.network_hospitals);
        ListView list = list(hospitals, 4);
        // In the list a stored backslash-n stays as the two characters, written "\\n" in this
        // source; only the details screen turns it into a line break.
        assertEquals("Central General Hospital\n12 Hospital Road\\nNorth Town\n"
                + "Harbour Clinic\n9 Harbour Street, South Town\n"
                + "Lakeview Medical College Hospital\n1 Lake Road, North Town\n"
                + "Riverside Eye Hospital\n44 River Road\\nSouth Town\n", texts(list));

        Activity details = tap(hospitals, list, 0);
        assertEquals(Network_Hospitality_details.class, details.getClass());
        assertEquals("Central General Hospital", text(details, R.id.name));
        assertEquals("12 Hospital Road\nNorth Town", text(details, R.id.address));   // the stored \n breaks the line
        assertEquals("02-9000001", text(details, R.id.phone_number));
        assertEquals("info@central-hospital.example", text(details, R.id.email));
        assertEquals("Dr. Anisur Rahman\nAdministrator", text(details, R.id.person));
        assertEquals("250", text(details, R.id.bad));
        assertEquals("Private", text(details, R.id.staurs));
        assertEquals("10% on bed charge\n5% on tests", text(details, R.id.discount));
        assertEquals("12/03/1998", text(details, R.id.establishment));
        assertEquals("Enlisted", text(details, R.id.enlisted));

        // Granted before the tap, so the call starts at once with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view(details, R.id.call).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the mobile, not the phone_number shown above.
        assertEquals("tel:01711000111", call.getDataString());
    }

    @Test
    public void searchMatchesNameAddressOrStatusAndATapOpensTheFilteredRow() throws Exception {
        Network_Hospitality hospitals = start(Network_Hospitality.class);
        ListView list = list(hospitals, 4);
        EditText search = view(hospitals, R.id.searching);

        search.setText("SOUTH town");          // address, any case
        // The filter publishes asynchronously, so the adapter count is polled rather than read at
        // once.
        waitFor("two rows", () -> list.getAdapter().getCount() == 2);
        assertEquals("Harbour Clinic\n9 Harbour Street, South Town\n"
                + "Riverside Eye Hospital\n44 River Road\\nSouth Town\n", rowTexts(list));

        search.setText("government");          // status
        waitFor("one row", () -> list.getAdapter().getCount() == 1);
        assertEquals("Lakeview Medical College Hospital\n1 Lake Road, North Town\n", rowTexts(list));
        // Position 0 of the filtered list opens the one remaining hospital, so taps resolve
        // against filtered rows, not the full list.
        assertEquals("Lakeview Medical College Hospital", text(tap(hospitals, list, 0), R.id.name));

        search.setText("no such hospital");
        // The third hospital shown as a match for "government" means its status is searched as
        // well as name and address.
        waitFor("no row", () -> list.getAdapter().getCount() == 0);
        ((Filterable) list.getAdapter()).getFilter().filter(null);     // a null query resets, as an empty one does
        waitFor("four rows", () -> list.getAdapter().getCount() == 4);

        search.setText("");                    // empty search: the whole list again
        waitFor("four rows", () -> list.getAdapter().getCount() == 4);
        // After the reset, position 3 is again the last hospital in the original order.
        assertEquals("Riverside Eye Hospital", text(tap(hospitals, list, 3), R.id.name));
    }

    @Test
    public void callShowsANumberThatIsNotAPhoneNumberAndAsksThePermissionFirst() throws Exception {
        Network_Hospitality hospitals = start(Network_Hospitality.class);
        ListView list = list(hospitals, 4);

        // This hospital's mobile holds two comma-separated numbers, which the call button does not
        // treat as one phone number.
        Activity harbour = tap(hospitals, list, 1);
        view(harbour, R.id.call).performClick();
        Dialog dialog = dialogWith("01711-000333, 01811-000333");
        assertEquals("Please call this number:\n01711-000333, 01811-000333\nClose\n",
                texts(dialog.getWindow().getDecorView()));
        // Showing the dialog starts no activity.
        assertNull(shadowOf(harbour).getNextStartedActivity());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());

        Activity lakeview = tap(hospitals, list, 2);      // +880-1711-000222 is a phone number
        view(lakeview, R.id.call).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(lakeview).getLastRequestedPermission();
        // The permission request carries request code 10.
        assertEquals(10, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        Intent first = shadowOf(lakeview).getNextStartedActivity();    // the system's permission request, no call
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", first.getAction());
        // Nothing else is queued, so no call was placed while permission was missing.
        assertNull(shadowOf(lakeview).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        view(lakeview, R.id.call).performClick();
        // The plus sign and dashes pass unchanged into the tel: URI.
        assertEquals("tel:+880-1711-000222", shadowOf(lakeview).getNextStartedActivity().getDataString());
    }

    /** Waits for the list to hold the stand-in's rows and lays them out. */
    private static ListView list(Network_Hospitality hospitals, int rows) throws Exception {
        ListView list = view(hospitals, R.id.list1);
        // getChildCount counts laid-out rows, so this also requires all rows to fit on screen.
        waitFor(rows + " hospitals", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    /** The rows as laid out after the filter has published. */
    private static String rowTexts(ListView list) throws Exception {
        // Waits until the laid-out children match the filtered count, so old rows are not read.
        waitFor("the rows laid out", () -> list.getChildCount() == list.getAdapter().getCount());
        return texts(list);
    }

    private static Activity tap(Network_Hospitality hospitals, ListView list, int position) throws Exception {
        // Idling the main looper applies pending layout and filter results before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt(position) picks the right row only while the list is scrolled to its top,
        // which holds for these short lists.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return next(hospitals);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
