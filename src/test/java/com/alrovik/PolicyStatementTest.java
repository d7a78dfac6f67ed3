/*
 * Drives the policy statement screen under Robolectric. Each lookup types a policy number into
 * Policy_Statement, clicks search and takes the activity the form starts next. The test then reads
 * that Statement_details activity's text fields and payment list. rows reads the list only once
 * both the adapter and the laid-out child views reach the expected count, because the payments
 * arrive after the screen opens. The tall screen qualifier on the class gives the list room to lay
 * out every expected row.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8: a policy number looked up on the stand-in and its statement in Statement_details. Robolectric's
 * default text metrics make each line about twice a phone's height, so a tall phone (360 x 800 dp)
 * leaves the payment list the room a small one has.
 */
@Config(qualifiers = "w360dp-h800dp")
public class PolicyStatementTest extends AppTestBase {

    @Test
    public void drawerEntryOpensTheStatementOfAFoundPolicy() throws Exception {
        // fromDrawer returns the activity reached through that drawer item, and the cast fails the
        // test if it is not Policy_Statement.
        Policy_Statement form = (Policy_Statement) fromDrawer(R.id.policy_statement);
        assertTrue(screenText(form).contains("Group policy statements are given by the office."));

        Activity statement = lookUp(form, "1000000101");
        assertEquals(Statement_details.class, statement.getClass());
        assertEquals("Abdur Rahim", text(statement, R.id.name));
        assertEquals("1000000101", text(statement, R.id.policy_no));
        assertEquals("200000.00", text(statement, R.id.sum_insure));
        assertEquals("5250.50", text(statement, R.id.instprem));
        assertEquals("Yearly", text(statement, R.id.instmode));
        assertEquals("15/01/2018", text(statement, R.id.riskdate));
        assertEquals("15/01/2033", text(statement, R.id.maturity));
        assertEquals("15/01/2020", text(statement, R.id.next_pament));
        assertEquals("Inforce", text(statement, R.id.status));
        // Each payment row gives four lines in list order: serial number, receipt number, date and
        // amount.
        assertEquals("1\nPR-18-000101\n15/01/2018\n5250.50\n"
                + "2\nPR-19-000101\n15/01/2019\n5250.50\n", rows(statement, 2));
        // The total is the sum of the listed amounts: 5250.50 + 5250.50 = 10501.00.
        assertEquals("10501.00", text(statement, R.id.total));
    }

    @Test
    public void statusAndModeLabelsAndTheTotalFollowThePolicy() throws Exception {
        Policy_Statement form = start(Policy_Statement.class);

        // The same form serves several lookups, since lookUp overwrites the number field each
        // time.
        Activity lapsed = lookUp(form, "1000000103");      // status 8, mode 5, three payments of 800
        assertEquals("Lapsed", text(lapsed, R.id.status));
        assertEquals("Monthly", text(lapsed, R.id.instmode));
        assertEquals("1\nPR-19-000103\n10/03/2019\n800.00\n2\nPR-19-000203\n10/04/2019\n800.00\n"
                + "3\nPR-19-000303\n10/05/2019\n800.00\n", rows(lapsed, 3));
        // The three payments add up as 3 x 800.00 = 2400.00.
        assertEquals("2400.00", text(lapsed, R.id.total));

        Activity unpaid = lookUp(form, "1000000105");      // no payments yet
        assertEquals("Delwar Hossain", text(unpaid, R.id.name));
        assertEquals("Inforce", text(unpaid, R.id.status));
        // With no payments, rows waits for zero adapter items and zero children, and texts of an
        // empty list gives an empty string.
        assertEquals("", rows(unpaid, 0));
        // An empty list still shows a total with two decimals.
        assertEquals("0.00", text(unpaid, R.id.total));
    }

    @Test
    public void anEmptyNumberGetsAFieldErrorAndAnUnknownOneTheErrorDialog() throws Exception {
        Policy_Statement form = start(Policy_Statement.class);
        EditText number = view(form, R.id.policy_number);

        // A number made only of spaces must count as empty, so the screen's check has to trim
        // before testing.
        number.setText("   ");
        view(form, R.id.search).performClick();
        // Idling the main looper runs whatever the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter your policy number", number.getError().toString());
        // No dialog at all shows that the field check stopped the lookup before any request.
        assertNull(ShadowDialog.getLatestDialog());

        number.setText("9999999999");
        view(form, R.id.search).performClick();
        // dialogWith waits for the reply's dialog, and the null from started shows that the form
        // launched no activity for an unknown number.
        Dialog error = dialogWith("Policy not found");
        assertNull(started(form));
        error.findViewById(R.id.close).performClick();
        assertFalse(error.isShowing());
    }

    /**
     * Used for every lookup: it sets the number, clicks search and returns next(form), the
     * activity the form started in response.
     */
    private static Activity lookUp(Policy_Statement form, String policyNo) throws Exception {
        ((EditText) view(form, R.id.policy_number)).setText(policyNo);
        view(form, R.id.search).performClick();
        return next(form);
    }

    /** The payment rows' texts once the list has laid them out. */
    private static String rows(Activity statement, int count) throws Exception {
        ListView list = view(statement, R.id.listsm);
        // Both conditions are needed: the adapter count shows the data arrived, and the child
        // count shows the list has laid out every row that texts reads.
        waitFor(count + " payment rows", () -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        return texts(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
