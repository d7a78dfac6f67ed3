/*
 * Drives the business-message screens under Robolectric. Each test stores a login session, then
 * walks from the dashboard or message list to the saved-message cart and the details screen,
 * checking toasts, dialogs and the phone's database along the way. The helpers read back what the
 * screens bind: list rows as text, the details header and footer, and each table row cell by cell.
 * Laid-out row counts are awaited before any row is touched, since the lists fill only after the
 * messages arrive.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22 business messages (Business_Message), the saved ones (Cart) and their details. */
public class BusinessMessagesTest extends AppTestBase {
    /**
     * As a list row, each message shows three lines: its heading, the line the details screen uses
     * as its title, and its body. DEC follows the same layout for the second message.
     */
    private static final String JAN = "Zone business, January 2020\n03/02/2020\nKeep it up: the zone is ahead of its target.\n";
    private static final String DEC = "Zone business, December 2019\n04/01/2020\nRenewals need attention this month.\n";

    @Test
    public void theUsersMessagesSaveOnceAndOpen() throws Exception {
        signIn("ZONE_ID", "1301", "Faruk Ahmed", "01711001301", "zone.ekok@example.com");
        Activity dashboard = start(Agent_details.class);
        dashboard.findViewById(R.id.business_message).performClick();
        Activity messages = next(dashboard);
        ListView list = messagesLaidOut(messages, 2);
        // Each row ends with its Save button's text, so two rows flatten to heading, title line,
        // body and Save, twice over.
        assertEquals(JAN + "Save\n" + DEC + "Save\n", texts(list));

        // Saving is tracked per message, so a second tap on the same row gets a different toast
        // and the database still holds one entry.
        list.getChildAt(0).findViewById(R.id.save).performClick();
        assertEquals("Message saved", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.save).performClick();
        assertEquals("Message already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedCount());

        // Position 1 is the second message, so the details screen shows its title line and its own
        // two-branch table. Each table row reads serial number, office, then three
        // amount-and-ratio pairs.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity details = next(messages);
        assertEquals("Business_save_Message_details", details.getClass().getSimpleName());
        assertEquals("04/01/2020", details.getTitle().toString());
        assertEquals("Zone business, December 2019 | Renewals need attention this month.", headerFooter(details));
        assertEquals("1 Market Road Branch 15.2 98% 36.0 90% 51.2 92%\n"
                + "2 Station Road Branch 5.1 70% 9.4 81% 14.5 77%\n", bodyRows(details));
    }

    @Test
    public void cartListsTheSavedOnesReadsMoreAndDeletesAfterConfirming() throws Exception {
        signIn("ZONE_ID", "1301", "Faruk Ahmed", "01711001301", "zone.ekok@example.com");
        Activity messages = start(Business_Message.class);
        ListView list = messagesLaidOut(messages, 2);
        list.getChildAt(0).findViewById(R.id.save).performClick();
        list.getChildAt(1).findViewById(R.id.save).performClick();
        // Both messages are saved before the cart opens, so the cart must lay out two rows.
        shadowOf(messages).clickMenuItem(R.id.saved_messages);
        Activity cart = next(messages);
        RecyclerView rows = cartLaidOut(cart, 2);
        assertEquals("03/02/2020\nZone business, January 2020\nKeep it up: the zone is ahead of its target.\n"
                + "Read more\n", texts(rows.getChildAt(0)));

        // Read more on the cart's first row opens the same details class as the message list, here
        // with the first message's table.
        rows.getChildAt(0).findViewById(R.id.read_more).performClick();
        Activity details = next(cart);
        assertEquals("03/02/2020", details.getTitle().toString());
        assertEquals("Zone business, January 2020 | Keep it up: the zone is ahead of its target.",
                headerFooter(details));
        assertEquals("1 Market Road Branch 19.7 112% 42.8 96% 62.5 101%\n"
                + "2 Station Road Branch 6.0 75% 11.0 88% 17.0 83%\n", bodyRows(details));

        // cancel keeps it; delete removes it and the list comes back without it
        rows.getChildAt(0).findViewById(R.id.delete_product).performClick();
        dialogWith("Delete this saved message?").findViewById(R.id.close).performClick();
        assertEquals(2, savedCount());
        // Confirming removes the message, finishes the cart and starts a fresh one. The one row
        // left is the second message, since the first one was row 0.
        rows.getChildAt(0).findViewById(R.id.delete_product).performClick();
        dialogWith("Delete this saved message?").findViewById(R.id.removes).performClick();
        assertTrue(cart.isFinishing());
        Activity again = next(cart);
        RecyclerView left = cartLaidOut(again, 1);
        assertEquals("04/01/2020\nZone business, December 2019\nRenewals need attention this month.\nRead more\n",
                texts(left.getChildAt(0)));
    }

    @Test
    public void anEmptyCartOffersBusinessMessagesWhichMayHaveNone() throws Exception {
        // the SB agent has no messages
        signIn("FA", "2500001", "Kawsar Ahmed", "01720000001", "sb.agent@example.com");
        Activity dashboard = start(Agent_details.class);
        dashboard.findViewById(R.id.saved_message).performClick();
        Activity cart = next(dashboard);
        // With nothing saved, the cart hides its RecyclerView and shows a placeholder layout of
        // three children, with an image at index 1 and a button at index 2.
        assertEquals(View.GONE, cart.findViewById(R.id.product_list).getVisibility());
        LinearLayout rl = cart.findViewById(R.id.rl);
        assertEquals(3, rl.getChildCount());
        assertTrue(rl.getChildAt(1) instanceof ImageView);
        Button none = (Button) rl.getChildAt(2);
        assertEquals("No item save", none.getText().toString());

        // The button leads to the message list, which for this agent ends with "Item Not Found"
        // and no rows.
        none.performClick();
        Activity messages = next(cart);
        assertEquals("Business_Message", messages.getClass().getSimpleName());
        waitFor("Item Not Found", () -> screenText(messages).contains("Item Not Found\n"));
        assertEquals(0, ((ListView) messages.findViewById(R.id.listsm)).getCount());
    }

    private static void signIn(String type, String code, String name, String mobile, String email) {
        // Writes the session that the later screens read for the office type and code, which
        // decide whose messages they ask for.
        new login_SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSessionsm(type, code, name, mobile, email);
    }

    /** How many messages the phone's database holds. */
    private static int savedCount() {
        // Opens its own connection and closes it after counting, so each call sees whatever the
        // app has written so far.
        SqliteDatabase db = new SqliteDatabase(RuntimeEnvironment.getApplication());
        int n = db.listProducts().size();
        db.close();
        return n;
    }

    private static String headerFooter(Activity details) {
        return ((TextView) details.findViewById(R.id.header)).getText() + " | "
                + ((TextView) details.findViewById(R.id.footer)).getText();
    }

    /** The message's table as the details screen's list binds it (scrolled through), a line per row. */
    private static String bodyRows(Activity details) {
        ListView list = details.findViewById(R.id.listsm);
        int[] cells = {R.id.sl, R.id.off_name, R.id.fy_bus, R.id.fy_ratio, R.id.ren_bus, R.id.ren_ratio,
                R.id.total, R.id.total_ratio};
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with no recycled view binds every adapter position, including rows scrolled
            // out of sight, which the list's children alone would miss.
            View row = list.getAdapter().getView(i, null, list);
            for (int c = 0; c < cells.length; c++) {
                // The first cell gets no leading space, so a row reads as its eight cells joined
                // by single spaces.
                rows.append(c == 0 ? "" : " ").append(((TextView) row.findViewById(cells[c])).getText());
            }
            rows.append('\n');
        }
        return rows.toString();
    }

    private static ListView messagesLaidOut(Activity messages, int rows) throws Exception {
        ListView list = messages.findViewById(R.id.listsm);
        // Waits on laid-out children rather than adapter count, because the tests reach each row's
        // Save button through getChildAt.
        waitFor(rows + " messages", () -> list.getChildCount() == rows);
        return list;
    }

    private static RecyclerView cartLaidOut(Activity cart, int rows) throws Exception {
        RecyclerView list = cart.findViewById(R.id.product_list);
        // Same wait as for the message list: the cart's rows are reached through getChildAt, so
        // they must be laid out first.
        waitFor(rows + " saved messages", () -> list.getChildCount() == rows);
        return list;
    }
}
