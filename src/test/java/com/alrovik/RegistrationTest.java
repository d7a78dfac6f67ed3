/*
 * Walks the registration flow. Login's register button starts Agent_code, whose code-entry dialog
 * loads its type spinner from the server. Submitting a type and a code starts Agent_code again as
 * a form prefilled from the employee record. The code saved in default shared preferences under
 * emp_codes decides whether the form comes back, and the Clear button wipes it so registration
 * starts over. The tests then fill in the email and passwords, submit, and check a field error, a
 * result dialog, the next screen, or what the server stored, read back through a plain GET. Every
 * lookup is asynchronous, so the helpers wait on dialogs and prefilled names.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J13: registration in Agent_code, reached from Login's register button. */
public class RegistrationTest extends AppTestBase {
    // positions in the employee type spinner (emp_type_read.php's order)
    private static final int FA = 0, BRANCH_ID = 7, BRANCH_ID_SB = 11, TMGT = 16;

    @Test
    public void aValidCodeIsPrefilledAndRegistersThenLoginOpens() throws Exception {
        Activity login = start(Login.class);
        login.findViewById(R.id.reg).performClick();
        Agent_code dialogScreen = (Agent_code) next(login);
        Spinner types = typeSpinner();
        // Positions 0 and 16 are the first and last of the 17 types the dialog lists.
        assertEquals("Financial Associate", types.getItemAtPosition(FA));
        assertEquals("Top Management", types.getItemAtPosition(TMGT));

        Agent_code form = enterCode(dialogScreen, FA, "7010005");
        // The name arrives after the record lookup, so the test waits for it before reading the
        // other prefilled fields.
        waitFor("the prefilled name", () -> text(form, R.id.name).equals("Shahidul Islam"));
        assertEquals("FA", text(form, R.id.emp_type));
        assertEquals("7010005", text(form, R.id.emp_code));
        assertEquals("01710000005", text(form, R.id.mobile));
        type(form, R.id.email, "shahidul@example.com");
        type(form, R.id.pass, "shahid1234");
        type(form, R.id.confirm_pass, "shahid1234");
        form.findViewById(R.id.submit_reg).performClick();

        Dialog done = dialogWith("Congratulations! Your information has been saved.");
        done.findViewById(R.id.close).performClick();
        assertEquals("Login", next(form).getClass().getSimpleName());
        // The default x makes this pass only if an empty string is stored under emp_codes, not if
        // the key is missing.
        assertEquals("", prefs().getString("emp_codes", "x"));
        // the stand-in stored the account as sent: the saved type, not the spinner's label
        JSONObject account = new JSONObject(standIn(
                "reg_info_read.php?EMAIL=shahidul@example.com&&PWD=shahid1234"))
                .getJSONArray("reg_info").getJSONObject(0);
        // Joining the stored fields with | lets one assertion compare all five values.
        assertEquals("FA|7010005|Shahidul Islam|01710000005|shahidul@example.com",
                account.getString("EMP_TYPE") + "|" + account.getString("EMP_CODE") + "|"
                        + account.getString("EMP_NAME") + "|" + account.getString("EMP_MOBILE") + "|"
                        + account.getString("EMAIL"));
    }

    @Test
    public void aRegisteredCodeOrEmailGetsTheUniqueDataDialog() throws Exception {
        // a seeded login's code
        Agent_code form = enterCode(openRegistration(), FA, "3010001");
        waitFor("the prefilled name", () -> text(form, R.id.name).equals("Rashed Karim"));
        fill(form, "rashed.new@example.com", "rashed1234");
        form.findViewById(R.id.submit_reg).performClick();
        dialogWith("Please type unique code and email").findViewById(R.id.close).performClick();
        assertNull(started(form));
        // After the rejected submit, the entered code stays saved under emp_codes.
        assertEquals("3010001", prefs().getString("emp_codes", ""));

        // the code stays saved, so the form comes back until Start over; then an unregistered
        // code with a seeded login's e-mail
        form.findViewById(R.id.clear).performClick();
        Agent_code over = (Agent_code) next(form);
        typeSpinner();
        Agent_code sb = enterCode(over, FA, "2500003");
        waitFor("the prefilled name", () -> text(sb, R.id.name).equals("Jahid Hasan"));
        fill(sb, "fa.agent@example.com", "jahid12345");
        sb.findViewById(R.id.submit_reg).performClick();
        dialogWith("Please type unique code and email");
        assertNull(started(sb));
        // An empty reg_info array shows nothing was stored for this email and password.
        assertEquals("{\"reg_info\": []}", standIn("reg_info_read.php?EMAIL=fa.agent@example.com&&PWD=jahid12345"));
    }

    @Test
    public void anUnknownCodeGetsTheNotValidAgentDialog() throws Exception {
        Agent_code form = enterCode(openRegistration(), FA, "1234567");
        Dialog notValid = dialogWith("You are not a valid agent, please try again by proper information");
        // An unknown code leaves the name empty, because no record was prefilled.
        assertEquals("", text(form, R.id.name));
        notValid.findViewById(R.id.try_agains).performClick();
        assertEquals("", prefs().getString("emp_codes", "x"));
        // try again: the code-entry dialog once more; a unit manager's code is no FA either
        Agent_code again = (Agent_code) next(form);
        typeSpinner();
        Agent_code um = enterCode(again, FA, "5010003");
        dialogWith("You are not a valid agent, please try again by proper information")
                .findViewById(R.id.close).performClick();
        // started(um) names the activity that closing the dialog, instead of trying again, leads
        // to.
        assertEquals("Fareast_Islami_Life", started(um));
        // As with emp_codes above, an invalid code leaves an empty value under emp_types.
        assertEquals("", prefs().getString("emp_types", "x"));
    }

    @Test
    public void theFormChecksItsFieldsInOrder() throws Exception {
        Agent_code dialogScreen = openRegistration();
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // Submitting an empty code sets the field error and leaves the dialog open, and no
        // activity is started.
        codeDialog.findViewById(R.id.submit).performClick();
        assertEquals("Please enter your valid employee code",
                ((EditText) codeDialog.findViewById(R.id.emp_code)).getError().toString());
        assertTrue(codeDialog.isShowing());
        assertNull(started(dialogScreen));

        // TMGT TM1001 has no mobile on file: the field is left empty, not "null"
        Agent_code form = enterCode(dialogScreen, TMGT, "TM1001");
        waitFor("the prefilled name", () -> text(form, R.id.name).equals("Mostafa Kamal"));
        assertEquals("", text(form, R.id.mobile));
        // Each submitError call submits once and reads one field's error, so the steps below walk
        // the checks in the form's order.
        assertEquals("Please enter your mobile number", submitError(form, R.id.mobile));
        type(form, R.id.mobile, "01730009999");
        assertEquals("Please enter your valid email of mobile number", submitError(form, R.id.email));
        type(form, R.id.email, "mostafa@example.com");
        assertEquals("Minimum 8 characters", submitError(form, R.id.pass));
        type(form, R.id.pass, "  abcdefg  ");   // 7 characters once trimmed
        assertEquals("Minimum 8 characters", submitError(form, R.id.pass));
        type(form, R.id.pass, "abcdefgh");
        // Once the password is valid, the next check is the length of the confirmation.
        assertEquals("Minimum 8 characters", submitError(form, R.id.confirm_pass));
        type(form, R.id.confirm_pass, "abcdefgx");
        assertEquals("Confirm password is not the same as new password", submitError(form, R.id.confirm_pass));
        // No dialog is showing, since field errors open none.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // compared after trimming, so these match; the trimmed password and the saved type are sent
        type(form, R.id.confirm_pass, "abcdefgh ");
        form.findViewById(R.id.submit_reg).performClick();
        dialogWith("Congratulations! Your information has been saved.");
        // The account is found under the trimmed password abcdefgh, which shows the trimmed value
        // was sent.
        assertTrue(standIn("reg_info_read.php?EMAIL=mostafa@example.com&&PWD=abcdefgh")
                .contains("\"EMP_TYPE\": \"TMGT\""));
    }

    @Test
    public void theClearButtonStartsOver() throws Exception {
        Agent_code dialogScreen = openRegistration();
        // Clear is hidden on the first code dialog, while no code is saved yet.
        assertEquals(View.GONE, dialogScreen.findViewById(R.id.clear).getVisibility());
        // an EKOK branch in-charge is read from the office call
        Agent_code form = enterCode(dialogScreen, BRANCH_ID, "1402");
        waitFor("the prefilled name", () -> text(form, R.id.name).equals("Tania Islam"));
        // emp_type shows the type's key, not its label.
        assertEquals("BRANCH_ID", text(form, R.id.emp_type));
        assertEquals("01711001402", text(form, R.id.mobile));
        View clear = form.findViewById(R.id.clear);
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals("", prefs().getString("emp_codes", "x"));
        Agent_code over = (Agent_code) next(form);
        typeSpinner();
        // The new dialog's code field is empty because the saved code was cleared.
        assertEquals("", text(over, R.id.emp_code));
        assertEquals(View.GONE, over.findViewById(R.id.clear).getVisibility());
        // and a new type and code: an SB branch in-charge, from the SB office call
        Agent_code sb = enterCode(over, BRANCH_ID_SB, "2402");
        waitFor("the prefilled name", () -> text(sb, R.id.name).equals("Nusrat Jahan"));
        assertEquals("BRANCH_ID_SB", text(sb, R.id.emp_type));
        assertEquals("01721002402", text(sb, R.id.mobile));
    }

    /** Login's register button; returns Agent_code once its code-entry dialog lists the types. */
    private static Agent_code openRegistration() throws Exception {
        Activity login = start(Login.class);
        login.findViewById(R.id.reg).performClick();
        Agent_code screen = (Agent_code) next(login);
        typeSpinner();
        return screen;
    }

    /** The code-entry dialog's type spinner, once the 17 types from emp_type_read.php are in. */
    private static Spinner typeSpinner() throws Exception {
        waitFor("the employee types", () -> {
            // The latest dialog is looked up on each poll, since Agent_code may replace an earlier
            // dialog with a new one.
            Spinner s = ShadowDialog.getLatestDialog().findViewById(R.id.emp_type);
            // 17 is the full type list; any smaller count means the load is still running.
            return s != null && s.getCount() == 17;
        });
        return ShadowDialog.getLatestDialog().findViewById(R.id.emp_type);
    }

    /** Picks the type and code in the dialog and submits; returns the form Agent_code restarts into. */
    private static Agent_code enterCode(Agent_code screen, int type, String code) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner types = dialog.findViewById(R.id.emp_type);
        types.setSelection(type);
        // Idling after setSelection lets the spinner's selection listener run before the code is
        // typed.
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.findViewById(R.id.emp_code)).setText(code);
        dialog.findViewById(R.id.submit).performClick();
        // A valid and an invalid code both lead to a new Agent_code, so callers wait on its
        // contents or its dialog.
        return (Agent_code) next(screen);
    }

    private static void fill(Activity form, String email, String password) {
        type(form, R.id.email, email);
        type(form, R.id.pass, password);
        type(form, R.id.confirm_pass, password);
    }

    private static String submitError(Activity form, int field) {
        form.findViewById(R.id.submit_reg).performClick();
        CharSequence error = ((TextView) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        // These are the default preferences of the Robolectric application, the store the tests
        // read emp_codes and emp_types from.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What the stand-in answers to a GET (to read back what registration stored). */
    private static String standIn(String path) throws Exception {
        // The base is the app's own R.string.url, so the read reaches the same server the screens
        // call.
        String base = RuntimeEnvironment.getApplication().getString(R.string.url);
        try (InputStream in = new URL(base + path).openStream()) {
            // The reply is decoded as UTF-8 and trimmed, so exact comparisons ignore leading or
            // trailing whitespace.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }
}
