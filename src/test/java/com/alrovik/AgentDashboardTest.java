/*
 * Opens the agent dashboard from the home drawer and checks that it shows the signed-in profile,
 * that each of its five entries starts its own screen, that without a session it finishes and
 * sends to Login, and that logout clears the session and leaves Login at the root of a fresh task.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J16 the agent dashboard (Agent_details) and J23 logout. */
public class AgentDashboardTest extends AppTestBase {

    @Test
    public void theDrawersAgentEntryShowsTheProfileAndEachEntryOpensItsScreen() throws Exception {
        signIn();
        // fromDrawer first consumes home's popup notice, so the screen it returns is the one the
        // agent entry opened.
        Activity dashboard = fromDrawer(R.id.agent);
        assertEquals("Agent_details", dashboard.getClass().getSimpleName());
        // Each profile field echoes the value that signIn stored.
        assertEquals("Rashed Karim", text(dashboard, R.id.emp_name));
        assertEquals("3010001", text(dashboard, R.id.emp_code));
        assertEquals("FA", text(dashboard, R.id.emp_type));
        assertEquals("01710000001", text(dashboard, R.id.emp_mobile));
        assertEquals("fa.agent@example.com", text(dashboard, R.id.emp_email));

        int[] entries = {R.id.business_info, R.id.dcs_ekok, R.id.dcs_sb, R.id.business_message, R.id.saved_message};
        String[] screens = {"Business_type_exec", "DCE_ekok_tab", "DCS_SB_tab", "Business_Message", "Cart"};
        for (int i = 0; i < entries.length; i++) {
            dashboard.findViewById(entries[i]).performClick();
            assertEquals(screens[i], started(dashboard));
            // Reading the started intent removes it, so the next pass's started check sees only
            // its own entry's screen.
            shadowOf(dashboard).getNextStartedActivity();
        }
    }

    @Test
    public void signedOutTheDrawersAgentEntrySendsToLogin() throws Exception {
        // No session is written here, so the dashboard finishes when created and starts Login.
        Activity dashboard = fromDrawer(R.id.agent);
        assertTrue(dashboard.isFinishing());
        assertEquals("Login", started(dashboard));
        // The first shown line of the Login screen names the agent login.
        assertEquals("Agent login", screenText(next(dashboard)).split("\n")[0]);
    }

    @Test
    public void logoutClearsTheSessionAndEndsOnLogin() throws Exception {
        signIn();
        Agent_details dashboard = start(Agent_details.class);
        shadowOf(dashboard).clickMenuItem(R.id.logout);

        login_SessionManager session = new login_SessionManager(RuntimeEnvironment.getApplication());
        assertFalse(session.isLoggedIn());
        HashMap<String, String> user = session.getUserDetails();
        // Logging out removes the stored user fields, so both come back null.
        assertNull(user.get("EMP_CODE"));
        assertNull(user.get("EMP_NAME"));
        // logoutUser starts home; Agent_details then starts Login clearing the task, so Login is shown
        Intent login = shadowOf(dashboard).getNextStartedActivity();   // the last one started
        assertEquals("com.alrovik.Login", login.getComponent().getClassName());
        // CLEAR_TASK together with NEW_TASK drops the dashboard and home below Login, so Back
        // cannot return to them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("Fareast_Islami_Life", started(dashboard));
        // The home intent carries NEW_TASK alone, and nothing else was started.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(dashboard).getNextStartedActivity().getFlags());
        assertNull(started(dashboard));
    }

    private static void signIn() {
        new login_SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSessionsm("FA", "3010001", "Rashed Karim", "01710000001", "fa.agent@example.com");
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
