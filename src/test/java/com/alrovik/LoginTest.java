/*
 * Exercises the login and forgot-password screens under Robolectric. signIn fills the two fields
 * and taps the login button. Each test then checks which screen starts, what login_SessionManager
 * stored, or which dialog or field error appeared. Successful sign-ins are confirmed by reading
 * the session back through the application context. Refusals and timeouts are confirmed by the
 * message dialog and by started(login) staying null. The timeout test stops the service with
 * stopStandIn and restarts it in finally, so later tests find it running.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** J14 Login and J15 Forgot_password. */
public class LoginTest extends AppTestBase {

    @Test
    public void aRegisteredUserReachesAgentDetailsWithTheSessionStored() throws Exception {
        Login login = start(Login.class);
        signIn(login, "fa.agent@example.com", "agent1234");
        Activity dashboard = next(login);
        assertEquals("Agent_details", dashboard.getClass().getSimpleName());
        // A successful sign-in finishes the login screen, so going back from the dashboard does
        // not return to it.
        assertTrue(login.isFinishing());
        login_SessionManager session = new login_SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        HashMap<String, String> user = session.getUserDetails();
        // Joining the five stored fields with "|" lets one assertion report every mismatched field
        // at once.
        assertEquals("FA|3010001|Rashed Karim|01710000001|fa.agent@example.com",
                user.get("EMP_TYPE") + "|" + user.get("EMP_CODE") + "|" + user.get("EMP_NAME") + "|"
                        + user.get("EMP_MOBILE") + "|" + user.get("EMAIL"));
        // The trailing newline requires the name to end a line of the screen text, not just appear
        // inside a longer string.
        assertTrue(screenText(dashboard).contains("Rashed Karim\n"));
    }

    @Test
    public void theMobileNumberSignsInAsWellAsTheEmail() throws Exception {
        Login login = start(Login.class);
        // A mobile number goes in the email field; this account's session type is ZONE_ID rather
        // than FA.
        signIn(login, "01711001301", "zone1234");
        Intent dashboard = nextIntent(login);
        assertEquals("com.alrovik.Agent_details", dashboard.getComponent().getClassName());
        // Compares the exact flag set, so the dashboard must clear the task behind it and carry no
        // other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, dashboard.getFlags());
        HashMap<String, String> user =
                new login_SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
        assertEquals("ZONE_ID|1301|Faruk Ahmed|zone.ekok@example.com",
                user.get("EMP_TYPE") + "|" + user.get("EMP_CODE") + "|" + user.get("EMP_NAME") + "|"
                        + user.get("EMAIL"));
    }

    @Test
    public void aPasswordWithAmpersandAndHashSignsIn() throws Exception {
        // registered as Agent_code's submit sends it: a form POST to emp_reg_ins.php
        HttpURLConnection post = (HttpURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.url) + "emp_reg_ins.php").openConnection();
        // Requesting output makes HttpURLConnection send the body as a POST when the stream is
        // opened.
        post.setDoOutput(true);
        // The password is percent-encoded in the form body: %26 is '&' and %23 is '#'. Left raw,
        // the '&' would end the PWD field and start a new one.
        post.getOutputStream().write(("EMP_TYPE=FA&EMP_CODE=7010005&EMP_NAME=Shahidul+Islam&EMP_MOBILE=01710000005"
                + "&EMAIL=shahidul%40example.com&PWD=pass%26word%231").getBytes(StandardCharsets.UTF_8));
        // Reading the reply completes the request; the exact JSON confirms registration succeeded
        // before login is tried.
        assertEquals("{\"success\": \"1\"}", new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        Login login = start(Login.class);
        // The login request must carry '&' and '#' intact, or the stored password would not match.
        signIn(login, "shahidul@example.com", "pass&word#1");
        assertEquals("Agent_details", next(login).getClass().getSimpleName());
        assertEquals("7010005", new login_SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("EMP_CODE"));
    }

    @Test
    public void noReplyFromTheServerEndsTheWaitWithAMessage() throws Exception {
        Login login = start(Login.class);
        // Stopped before the tap, so the sign-in request gets no reply and must time out.
        stopStandIn();
        try {
            signIn(login, "fa.agent@example.com", "agent1234");
            // Captured straight after the tap, while the latest dialog is still the one shown
            // during the request.
            Dialog waiting = ShadowDialog.getLatestDialog();
            Dialog failed = dialogWith(login.getString(R.string.error_network_timeout));
            // Showing the failure must also dismiss the waiting dialog.
            assertFalse(waiting.isShowing());
            failed.findViewById(R.id.close).performClick();
            assertFalse(failed.isShowing());
            assertNull(started(login));
        } finally {
            // Restarted in finally so a failed assertion still leaves the service up for the
            // remaining tests.
            startStandIn();
        }
    }

    @Test
    public void refusedLoginsShowTheirMessagesAndStoreNoSession() throws Exception {
        Login login = start(Login.class);
        // Each row holds user, password and expected message: wrong password, unknown email, an
        // identifier that is neither email nor mobile, and a withdrawn account.
        String[][] cases = {
                {"fa.agent@example.com", "agent12345", "Passwords do not Matched"},
                {"no@example.com", "agent1234", "Couldn't find your Fareast Account"},
                {"nobody", "agent1234", "Invalid Email or Mobile"},
                {"withdrawn@example.com", "withdrawn1", "User Permission Withdrawn"},
        };
        // The same screen is reused; each dialog is closed before the next attempt, so dialogWith
        // finds the new one.
        for (String[] c : cases) {
            signIn(login, c[0], c[1]);
            Dialog refused = dialogWith(c[2]);
            refused.findViewById(R.id.close).performClick();
            assertFalse(refused.isShowing());
        }
        // After all four refusals nothing has started, the screen stays open and no session
        // exists.
        assertNull(started(login));
        assertFalse(login.isFinishing());
        assertFalse(new login_SessionManager(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void emptyOrBadlySizedFieldsGetTheirErrorsBeforeAnythingIsSent() throws Exception {
        Login login = start(Login.class);
        EditText email = login.findViewById(R.id.email);
        EditText pass = login.findViewById(R.id.pass);
        // An identifier of only spaces is rejected as if it were empty.
        signIn(login, "   ", "agent1234");
        assertEquals("Enter a valid email address or mobile number", email.getError().toString());
        assertNull(pass.getError());
        // Rejected passwords are empty, 7 characters, 7 characters padded with spaces (so padding
        // does not count) and 21 characters, which shows the upper limit is below 21.
        for (String bad : new String[] {"", "agent12", "  agent12  ", "abcdefghijklmnopqrstu"}) {
            // Cleared so each attempt is judged by the error that its own tap sets.
            pass.setError(null);
            signIn(login, "fa.agent@example.com", bad);
            // The bad value is the assertion message, so a failure names the input that slipped
            // through.
            assertEquals(bad, "At least 8 characters with no space", pass.getError().toString());
        }
        // No dialog at all means no request was made, since a request shows a waiting dialog
        // first.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(started(login));
    }

    @Test
    public void forgotPasswordFromLoginFindsAKnownAccount() throws Exception {
        Login login = start(Login.class);
        // The forget link opens the forgot-password screen from login.
        login.findViewById(R.id.forget).performClick();
        Activity forgot = next(login);
        assertEquals("Forgot_password", forgot.getClass().getSimpleName());
        ((EditText) forgot.findViewById(R.id.email)).setText("fa.agent@example.com");
        forgot.findViewById(R.id.submit).performClick();
        Dialog answer = dialogWith(
                "Your request is received. The password will be sent to your registered e-mail or mobile.");
        answer.findViewById(R.id.close).performClick();
        assertFalse(answer.isShowing());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownAccountAndAnEmptyField() throws Exception {
        Forgot_password forgot = start(Forgot_password.class);
        EditText email = forgot.findViewById(R.id.email);
        // Spaces only count as empty here too, and nothing is sent.
        email.setText("  ");
        forgot.findViewById(R.id.submit).performClick();
        assertEquals("Enter a valid email address or mobile number", email.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("no@example.com");
        forgot.findViewById(R.id.submit).performClick();
        // An unknown account gets its own message, unlike the known one in the previous test.
        dialogWith("Couldn't find your account");
    }

    /**
     * Only fills the fields and taps; callers wait for the outcome through next, nextIntent or
     * dialogWith.
     */
    private static void signIn(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.logins).performClick();
    }

    /** Waits for the intent of the screen the activity starts, without starting it. */
    private static Intent nextIntent(final Activity from) throws Exception {
        // Polls until a start is recorded. getNextStartedActivity then takes the intent off the
        // shadow's queue, so its component and flags can be checked without creating the
        // dashboard.
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> started(from) != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
