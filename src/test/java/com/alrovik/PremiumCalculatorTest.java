/*
 * Exercises Premium_Calculator's chained spinners and its premium request. Picking a plan reloads
 * the term and mode lists, picking a term reloads the modes, and picking a mode sets
 * set_mode_payment, so the helpers wait on those fields and on adapters rather than on time. Each
 * test picks a birth date through the DatePickerDialog, enters the sum assured, clicks calculate
 * and reads the result dialog. htmlTextStr shows the query the screen built. The expected figures
 * follow sum assured / 1000 x rate x mode factor, and one test stops the server so that the plan
 * lists never load.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J5: the premium calculator against the stand-in's plans, terms, modes and rate table. */
public class PremiumCalculatorTest extends AppTestBase {

    @Test
    public void drawerEntryCalculatesThePremiumForTheChosenPlanTermModeAndAge() throws Exception {
        Premium_Calculator pc = (Premium_Calculator) fromDrawer(R.id.premium_calender);
        // Settle first: the screen selects the first plan by itself, and its spinners fill
        // asynchronously.
        settle(pc);
        assertEquals("Term Life Plan (01)\nEndowment Plan (02)\nChild Education Plan (08)\n"
                + "Monthly Savings Plan (11)\n", items(view(pc, R.id.plan)));
        assertEquals("10\n15\n20\n", items(view(pc, R.id.policy)));
        assertEquals("Yearly\nHalf-yearly\nQuarterly\nMonthly\n", items(view(pc, R.id.payment)));

        // Choosing another plan reloads both the term list and the mode list, which the next
        // asserts show differ from the first plan's.
        choose(pc, 1, 1, 0);     // Endowment Plan (02), 15 years, yearly
        assertEquals("12\n15\n20\n25\n", items(view(pc, R.id.policy)));
        assertEquals("Yearly\nHalf-yearly\nQuarterly\nSingle\nMonthly\n", items(view(pc, R.id.payment)));
        // The child-age row stays hidden for this plan; the child education test shows the plan
        // that reveals it.
        assertEquals(View.GONE, view(pc, R.id.child_ages_liner).getVisibility());

        // A 1 January birthday 30 years back has always passed by today, so the age is exactly 30
        // whatever the current date.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        birthDate(pc, year, 0, 1);
        // b_date shows today's date, a dash, then the picked date as day/month/year, with a
        // one-based month and no zero padding.
        assertEquals(new AgeCalculation().getCurrentDate() + " - 1/1/" + year, text(pc, R.id.b_date));
        assertEquals("30", text(pc, R.id.age));

        calculate(pc, "100000");
        assertEquals("Your approximate yearly premium\n6250.00\nClose\n", dialogText("6250.00"));
        // The query carries the plan id, the term, mode 1 for yearly, the age, the child age as +0
        // when none is entered, and the sum assured.
        assertTrue(pc.htmlTextStr, pc.htmlTextStr.endsWith("premium_calcutator.php?V_TABLE_ID=02&&V_TERM=15"
                + "&&V_INSTMODE=1&&V_AGE=30&&V_C_AGE=+0&&V_SUMASS=100000"));
    }

    @Test
    public void fieldsAreCheckedInOrderAndTheSumAssuredIsAtLeast10000() throws Exception {
        Premium_Calculator pc = start(Premium_Calculator.class);
        settle(pc);                // Term Life Plan (01), 10 years, yearly

        calculate(pc, "100000");
        // Without a birth date, the age field gets the error first even though the sum is valid,
        // which fixes the order of the checks.
        assertEquals("Please select your date of birth", error(pc, R.id.age));
        assertNull(ShadowDialog.getLatestDialog());

        birthDate(pc, Calendar.getInstance().get(Calendar.YEAR) - 30, 0, 1);
        calculate(pc, "");
        assertEquals("Please enter sum assured", error(pc, R.id.sum_assured));
        calculate(pc, "9999");
        assertEquals("Please enter minimum 10000 sum assured", error(pc, R.id.sum_assured));
        // The latest dialog is still the date picker, so neither field error produced a result
        // dialog or a request.
        assertTrue("no request after a field error", ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        calculate(pc, "10000");    // the least sum passes: 10 x rate 4.5 x yearly 1.0
        assertEquals("Your approximate yearly premium\n45.00\nClose\n", dialogText("45.00"));
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the screen must read the sum into
        // a wider type to reach this result.
        calculate(pc, "3000000000");   // more than an int holds: 3000000 x 4.5
        assertEquals("Your approximate yearly premium\n13500000.00\nClose\n", dialogText("13500000.00"));
    }

    @Test
    public void calculateAfterThePlanListsFailedToLoadAnswersInvalidInformation() throws Exception {
        Premium_Calculator pc;
        // Stopping the server before start makes the plan, term and mode loads fail; the finally
        // block restarts it even if start throws, so later tests are unaffected.
        stopStandIn();
        try {
            pc = start(Premium_Calculator.class);
            Spinner modes = view(pc, R.id.payment);
            // The mode spinner still gets an adapter, an empty one, once the failed load ends;
            // waiting for it avoids racing the background work.
            waitFor("the empty mode list", () -> modes.getAdapter() != null);
        } finally {
            startStandIn();
        }
        // No plan was ever selected, so the request has no plan id and the reply is Invalid
        // information.
        assertNull(pc.set_plan_id);
        birthDate(pc, Calendar.getInstance().get(Calendar.YEAR) - 30, 0, 1);
        calculate(pc, "100000");
        assertEquals("Your approximate premium\nInvalid information\nClose\n", dialogText("Invalid information"));
    }

    @Test
    public void childEducationPlanAsksTheChildAgeAndSendsIt() throws Exception {
        Premium_Calculator pc = start(Premium_Calculator.class);
        settle(pc);
        // This plan has its own term and mode lists and reveals child_ages_liner.
        choose(pc, 2, 0, 2);     // Child Education Plan (08), 10 years, quarterly
        assertEquals("10\n15\n18\n", items(view(pc, R.id.policy)));
        assertEquals("Yearly\nHalf-yearly\nQuarterly\n", items(view(pc, R.id.payment)));
        assertEquals(View.VISIBLE, view(pc, R.id.child_ages_liner).getVisibility());
        birthDate(pc, Calendar.getInstance().get(Calendar.YEAR) - 30, 0, 1);

        calculate(pc, "100000");
        // The child age is required only while the row is shown; the expected message ends with a
        // space because the screen sets it that way.
        assertEquals("Please enter your child age ", error(pc, R.id.c_age));

        ((EditText) view(pc, R.id.c_age)).setText("8");
        calculate(pc, "100000");   // 100 x rate 95 x quarterly 0.26
        assertEquals("Your approximate quarterly premium\n2470.00\nClose\n", dialogText("2470.00"));
        // The entered child age goes into the query as +8, right after the parent's age.
        assertTrue(pc.htmlTextStr, pc.htmlTextStr.contains("V_AGE=30&&V_C_AGE=+8&&"));

        choose(pc, 3, 0, 0);     // another plan hides the child age again
        assertEquals(View.GONE, view(pc, R.id.child_ages_liner).getVisibility());
    }

    @Test
    public void anAgeOutsideThePlanGetsInvalidInformation() throws Exception {
        Premium_Calculator pc = start(Premium_Calculator.class);
        settle(pc);
        choose(pc, 1, 3, 4);     // Endowment Plan (02), 25 years (to age 45), monthly
        // Born 46 years back on 1 January, the applicant is 46, above what this plan and term
        // accept, so no premium comes back.
        birthDate(pc, Calendar.getInstance().get(Calendar.YEAR) - 46, 0, 1);
        assertEquals("46", text(pc, R.id.age));

        calculate(pc, "100000");
        // The heading still names the chosen mode even when the figure is Invalid information.
        assertEquals("Your approximate monthly premium\nInvalid information\nClose\n",
                dialogText("Invalid information"));
    }

    /** AgeCalculation's rules as the date picker applies them. */
    @Test
    public void ageCountsCompletedYearsAndIsEmptyForABirthDateAfterToday() throws Exception {
        Premium_Calculator pc = start(Premium_Calculator.class);
        settle(pc);
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        EditText age = view(pc, R.id.age);

        // Multiples of 4 years back keep a 29 February a real date.
        birthDate(pc, today.get(Calendar.YEAR) - 28, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // A birthday that falls today counts as a completed year, so the age is the full 28.
        assertEquals("birthday today", "28", age.getText().toString());
        assertTrue(age.isEnabled());

        birthDate(pc, tomorrow.get(Calendar.YEAR) - 40, tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH));
        // One day short of the 40th birthday gives 39 completed years.
        assertEquals("birthday tomorrow", "39", age.getText().toString());

        birthDate(pc, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // A birth date after today leaves the age empty and disables the field, while b_date still
        // shows the chosen date.
        assertEquals("born after today", "", age.getText().toString());
        assertFalse(age.isEnabled());
        assertEquals(new AgeCalculation().getCurrentDate() + " - " + tomorrow.get(Calendar.DAY_OF_MONTH) + "/"
                + (tomorrow.get(Calendar.MONTH) + 1) + "/" + tomorrow.get(Calendar.YEAR), text(pc, R.id.b_date));
    }

    /** Waits for the first plan's terms and modes, which the screen selects by itself. */
    private static void settle(Premium_Calculator pc) throws Exception {
        Spinner modes = view(pc, R.id.payment);
        // The plan and term ids show the screen's own selection ran, the four-item mode adapter
        // shows the first plan's modes loaded, and set_mode_payment shows a mode was picked.
        waitFor("the first plan's terms and modes", () -> "01".equals(pc.set_plan_id)
                && "10".equals(pc.set_term_policy) && modes.getAdapter() != null
                && modes.getAdapter().getCount() == 4 && "1".equals(pc.set_mode_payment));
    }

    /**
     * Selects plan, term and mode by position, each after the lists the one before reloads.
     * setSelection(i, false) notifies the listener once, on layout, as a pick from the drop-down
     * does; Robolectric's setSelection(i) notifies it at once and again on layout, which runs the
     * screen's loads twice.
     */
    private static void choose(Premium_Calculator pc, int plan, int term, int mode) throws Exception {
        Spinner plans = view(pc, R.id.plan), terms = view(pc, R.id.policy), modes = view(pc, R.id.payment);
        // Selecting the position that is already selected fires no change, so the reload wait
        // would never end; the guard skips that case.
        if (plans.getSelectedItemPosition() != plan) {
            // Keeping the old adapter reference lets the wait detect the reload as a new adapter
            // object, whatever its size.
            SpinnerAdapter before = modes.getAdapter();
            plans.setSelection(plan, false);
            waitFor("the plan's modes", () -> modes.getAdapter() != before);
        }
        if (terms.getSelectedItemPosition() != term) {
            SpinnerAdapter before = modes.getAdapter();
            terms.setSelection(term, false);
            waitFor("the modes reloaded for the term", () -> modes.getAdapter() != before);
        }
        // Checks that the term pick reached the screen's state before the mode is chosen.
        assertEquals(terms.getSelectedItem(), pc.set_term_policy);
        modes.setSelection(mode, false);
        // The wait ends when set_mode_payment equals the getPrices value of the chosen entry in
        // the screen's mode list.
        waitFor("the mode", () -> pc.payment.get(mode).getPrices().equals(pc.set_mode_payment));
    }

    /** Opens the date picker from the date-of-birth row and confirms the date. */
    private static void birthDate(Premium_Calculator pc, int year, int month0, int day) {
        view(pc, R.id.b_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // month0 is zero-based, as DatePicker expects; b_date shows it plus one.
        picker.updateDate(year, month0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the screen's date-set listener before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
    }

    private static void calculate(Premium_Calculator pc, String sumAssured) {
        ((EditText) view(pc, R.id.sum_assured)).setText(sumAssured);
        view(pc, R.id.calculate_premium).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText(String text) throws Exception {
        // Reads every text view in the dialog window, so the heading, the figure and the Close
        // button each come out as a line.
        return texts(dialogWith(text).getWindow().getDecorView());
    }

    private static String items(Spinner spinner) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            all.append(spinner.getAdapter().getItem(i)).append('\n');
        }
        return all.toString();
    }

    private static String text(Premium_Calculator pc, int id) {
        return ((TextView) view(pc, id)).getText().toString();
    }

    private static String error(Premium_Calculator pc, int id) {
        CharSequence error = ((TextView) view(pc, id)).getError();
        // Gives null when no error is set, so a comparison with an expected message fails plainly
        // instead of throwing.
        return error == null ? null : error.toString();
    }
}
