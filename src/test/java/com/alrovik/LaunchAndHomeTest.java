/*
 * Covers the app's public side under Robolectric: the splash and its choice of first screen, the
 * no-internet screen, the visitor form that posts to the server, the home screen with its plan
 * tabs, drawer and popup notice, and the about and digital services screens. Connectivity is cut
 * through the ConnectivityManager shadow. Server replies are stopped with stopStandIn and restored
 * with startStandIn in finally blocks, so later tests still get answers. Started screens are read
 * from the shadow's started-activity queue. Asynchronous work is awaited by polling conditions,
 * except where a timer or late callbacks must be allowed to run.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 launch, J12 no internet, J2 visitor details, J3 home, J9 about us, J10 digital PR, J11 popup. */
public class LaunchAndHomeTest extends AppTestBase {
    /**
     * The popup notice's text; on the popup screen it is the only text shown.
     */
    private static final String NOTICE =
            "Premiums can now be paid at every branch until 8 pm, Saturday to Thursday.";
    /**
     * The text of the dialog confirming a stored visitor, which dialogWith looks for after each
     * successful submit.
     */
    private static final String CONGRATULATIONS = "Congratulations! Your information has been saved.";

    // ---- J1 launch ------------------------------------------------------------------------------

    @Test
    public void j1_firstLaunchAsksVisitorDetailsLaterLaunchesOpenHome() throws Exception {
        // The launcher intent must name Splash, so this also checks the app's entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alrovik");
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());

        // Taken before setup, so the check below measures the splash's full delay of at least
        // three seconds.
        long begin = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        assertEquals("Life Insurance", ((TextView) view(splash, R.id.name)).getText().toString());
        // Nothing starts right away; the next screen waits out the splash's delay.
        assertNull(started(splash));
        Activity first = next(splash);
        assertTrue(System.currentTimeMillis() - begin >= 3000);
        assertEquals(User_onfo.class, first.getClass());
        assertTrue(splash.isFinishing());

        // A second launch within the same test skips the visitor form and goes straight home.
        Activity later = next(Robolectric.buildActivity(Splash.class, launch).setup().get());
        assertEquals(Fareast_Islami_Life.class, later.getClass());
    }

    // ---- J12 no internet ------------------------------------------------------------------------

    @Test
    public void j12_offlineHomeOpensNoInternetWhoseButtonLeadsHome() throws Exception {
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The real network info is kept so it can be restored before the button is tapped.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network is what the screens see as no connection, so home starts
        // No_internet instead of loading.
        shadowOf(net).setActiveNetworkInfo(null);
        Activity noNet = next(start(Fareast_Islami_Life.class));
        assertEquals(No_internet.class, noNet.getClass());
        assertTrue(screenText(noNet).contains("No internet connection"));

        shadowOf(net).setActiveNetworkInfo(online);
        view(noNet, R.id.no_net).performClick();
        Intent home = shadowOf(noNet).peekNextStartedActivity();
        // The button clears the task, so back from the reopened home cannot return to the
        // no-internet screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals(Fareast_Islami_Life.class, next(noNet).getClass());
    }

    @Test
    public void j12_everyPublicScreenOfflineOpensNoInternetAndBackLeadsHome() throws Exception {
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(net).setActiveNetworkInfo(null);
        // Each public screen checks the connection when it starts and hands over to No_internet.
        for (Class<? extends Activity> screen : List.of(User_onfo.class, Products_Plan.class,
                Prdouct_Details.class, Product_details_bangl.class)) {
            Activity activity = start(screen);
            assertEquals(screen.getSimpleName(), "No_internet", started(activity));
            // Taking each started intent off the queue keeps the next step of the loop from seeing
            // the previous screen's intent.
            shadowOf(activity).getNextStartedActivity();
        }

        No_internet noNet = start(No_internet.class);
        // Back on the no-internet screen starts home with an intent in the home category and
        // finishes the screen.
        noNet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Fareast_Islami_Life", started(noNet));
        assertTrue(shadowOf(noNet).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(noNet.isFinishing());
    }

    // ---- J2 visitor details ---------------------------------------------------------------------

    @Test
    public void j2_validDetailsAreStoredAndLeadHome() throws Exception {
        User_onfo form = start(User_onfo.class);
        fill(form, "Rahim Uddin", "rahim@example.com", "01712345678");
        view(form, R.id.continues).performClick();
        Dialog done = dialogWith(CONGRATULATIONS);
        // Reads back what the server stored, proving that the form sent name, mobile and email
        // paired as typed.
        assertTrue(visitors().contains("Rahim Uddin|01712345678|rahim@example.com"));

        done.findViewById(R.id.close).performClick();
        assertFalse(done.isShowing());
        assertEquals(Fareast_Islami_Life.class, next(form).getClass());
        // Idling 2500 ms lets the dialog's timer run, and the timer could also open home. The loop
        // drains every later start and fails if home appears a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)); // past the dialog's timer
        for (Intent again; (again = shadowOf(form).getNextStartedActivity()) != null; ) {
            assertNotEquals("home opens once", Fareast_Islami_Life.class.getName(), again.getComponent().getClassName());
        }
    }

    @Test
    public void j2_fieldsAreCheckedInOrderNameEmailMobileOfTenOrMore() throws Exception {
        User_onfo form = start(User_onfo.class);
        EditText name = view(form, R.id.name), email = view(form, R.id.email), mobile = view(form, R.id.mobile);
        View go = view(form, R.id.continues);

        // An empty form is stopped at the name and leaves the other fields unmarked, so checks run
        // in order and stop at the first failure.
        go.performClick();
        assertEquals("Please enter your name", String.valueOf(name.getError()));
        assertNull(email.getError());
        assertNull(mobile.getError());

        // An email made only of spaces is rejected as invalid.
        fill(form, "Karim Ali", "   ", "");
        go.performClick();
        assertEquals("Please enter your valid email", String.valueOf(email.getError()));
        assertNull(mobile.getError());

        // This mobile has eleven characters but only nine digits once its spaces are dropped, so
        // spaces don't count towards the ten, and no dialog opens.
        fill(form, "Karim Ali", "karim@example.com", " 017123456 ");
        go.performClick();
        assertEquals("Please enter your mobile number", String.valueOf(mobile.getError()));
        assertNull(ShadowDialog.getLatestDialog());

        // Exactly ten digits is the shortest mobile number the form accepts.
        fill(form, "Karim Ali", "karim@example.com", "0171234567");
        go.performClick();
        dialogWith(CONGRATULATIONS);
        assertTrue(visitors().contains("Karim Ali|0171234567|karim@example.com"));
    }

    @Test
    public void j2_noReplyKeepsTheFormAndSkipGoesHome() throws Exception {
        User_onfo form = start(User_onfo.class);
        fill(form, "Salma Begum", "salma@example.com", "01812345678");
        // With the server stopped, the post fails. startStandIn sits in finally so a failed wait
        // cannot leave later tests without a server.
        stopStandIn();
        try {
            view(form, R.id.continues).performClick();
            waitFor("the no-reply toast", () ->
                    "Please connect internet and try again".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            startStandIn();
        }
        // After the failure the latest dialog is closed and no screen starts, so the filled form
        // stays on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(form));

        // Skip goes home, clearing the activities above home and finishing the form.
        view(form, R.id.skip).performClick();
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(Fareast_Islami_Life.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(form.isFinishing());
    }

    // ---- J3 home --------------------------------------------------------------------------------

    @Test
    public void j3_banglaTabListsTheBanglaPlansAndOpensTheirDetails() throws Exception {
        Fareast_Islami_Life home = openHome();
        TabLayout tabs = view(home, R.id.tab_layout);
        assertEquals("Bangla", tabs.getTabAt(0).getText());
        assertEquals("English", tabs.getTabAt(1).getText());

        // Waits until the tab's adapter holds six plans, since the list fills from the server's
        // answer.
        ListView bangla = planList(home, 0, 6);
        assertEquals(List.of("মেয়াদি জীবন বীমা", "এনডাওমেন্ট বীমা", "শিশু শিক্ষা বীমা", "মাসিক সঞ্চয় বীমা",
                "পেনশন সঞ্চয় বীমা", "গ্রুপ মেয়াদি বীমা"), rows(bangla));

        // Row 1 of the Bangla tab opens the Bangla details screen, whose labels stay in English
        // while the values are the plan's own text.
        tapRow(bangla, 1);
        Activity details = next(home);
        assertEquals(Product_details_bangl.class, details.getClass());
        assertEquals("Type\nEKOK\nSum assured\n২০,০০০ টাকা থেকে\nPremium\nবয়স ও মেয়াদ অনুযায়ী\n"
                + "Term\n১২, ১৫, ২০ বা ২৫ বছর\nAge at commencement\n১৮ থেকে ৫০ বছর\nAge at maturity\n৭০ বছর\n"
                + "Mode of payment\nবার্ষিক, ষাণ্মাসিক, ত্রৈমাসিক, এককালীন, মাসিক\n"
                + "Maturity benefit\nবীমা অঙ্ক ও মুনাফা\nInvestment\nমুনাফায় অংশীদারিত্ব\nSurrender\nপূর্ণ ২ বছর পর\n"
                + "Death benefit\nবীমা অঙ্ক ও মুনাফা\nIncome tax benefit\nকর রেয়াত পাওয়া যায়\n"
                + "Rider cover\nদুর্ঘটনা ও স্বাস্থ্য রাইডার\nDetails\nসঞ্চয় ও বীমা একসাথে।\n", screenText(details));
    }

    @Test
    public void j3_englishTabOpensEnglishDetailsAndBanglaGroupPlanHidesItsEmptyRows() throws Exception {
        Fareast_Islami_Life home = openHome();
        ((TabLayout) view(home, R.id.tab_layout)).getTabAt(1).select();
        ListView english = planList(home, 1, 6);
        assertEquals(List.of("Term Life Plan", "Endowment Plan", "Child Education Plan", "Monthly Savings Plan",
                "Pension Savings Plan", "Group Term Plan"), rows(english));
        tapRow(english, 0);
        Activity englishDetails = next(home);
        assertEquals(Prdouct_Details.class, englishDetails.getClass());
        assertEquals("From 50,000 to 50,00,000", text(englishDetails, R.id.sum_assured));

        // Row 5 is the group plan, which fills only four fields, so screenText shows just those
        // four label-and-value pairs and the empty rows are hidden.
        tapRow(planList(home, 0, 6), 5);
        Activity group = next(home);
        assertEquals(Product_details_bangl.class, group.getClass());
        assertEquals("Age at commencement\n১৮ থেকে ৬০ বছর\nMode of payment\nবার্ষিক\n"
                + "Death benefit\nনিয়োগকর্তার সাথে চুক্তি অনুযায়ী\n"
                + "Details\nএকটি পলিসিতে প্রতিষ্ঠানের সকল কর্মীর জীবন বীমা।\n", screenText(group));
    }

    @Test
    public void j3_drawerEntriesOpenTheirScreensAndBackClosesTheDrawerFirst() throws Exception {
        Fareast_Islami_Life home = openHome();
        NavigationView nav = view(home, R.id.nav_view);
        int[] entries = {R.id.about_us, R.id.agent, R.id.network_hospitals, R.id.premium_calender,
                R.id.product_information, R.id.office_info, R.id.policy_statement};
        String[] screens = {"About_us", "Agent_details", "Network_Hospitality", "Premium_Calculator",
                "Products_Plan", "Office_information", "Policy_Statement"};
        for (int i = 0; i < entries.length; i++) {
            // performIdentifierAction runs the drawer's selection handling as a tap would and
            // returns true when the item was handled.
            assertTrue(nav.getMenu().performIdentifierAction(entries[i], 0));
            assertEquals(screens[i], started(home));
            // Removing each started intent lets started() report the next entry's screen rather
            // than the previous one.
            shadowOf(home).getNextStartedActivity();
        }

        DrawerLayout drawer = view(home, R.id.drawer_layout);
        // Opened without animation, so the drawer is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        waitFor("the drawer to close", () -> {
            // Each poll advances the looper by 50 ms and the slide by one step; the closing drawer
            // only moves when these frames are computed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();     // a frame of the drawer's slide
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The first back only closed the drawer; the second, with the drawer shut, finishes home.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // ---- J9 about us, J10 digital PR ------------------------------------------------------------

    @Test
    public void j9_aboutUsOpensFromTheDrawerWithItsText() throws Exception {
        Activity about = fromDrawer(R.id.about_us);
        assertEquals(About_us.class, about.getClass());
        assertEquals("About us", about.getTitle().toString());
        String text = screenText(about);
        // The title also appears as the last text on screen, after the body.
        assertTrue(text.endsWith("About us\n"));
        assertTrue(text.startsWith("This app helps you with your life insurance.\n\n- Plans: read about each plan"));
    }

    @Test
    public void j10_digitalServicesEntryOpensDigitalPrWithItsText() throws Exception {
        Fareast_Islami_Life home = openHome();
        view(home, R.id.digital).performClick();
        Activity digital = next(home);
        assertEquals(Digital_PR.class, digital.getClass());
        assertTrue(screenText(digital).startsWith("Digital services\nWith this app you can, from your phone:"));
    }

    // ---- J11 popup notice -----------------------------------------------------------------------

    @Test
    public void j11_homeOpensTheNoticeWithItsImageAndTextAndHidesANullText() throws Exception {
        // Home's first started screen is the popup, which carries the notice's image name and text
        // as extras.
        Activity popup = next(start(Fareast_Islami_Life.class));
        assertEquals(Popup.class, popup.getClass());
        assertEquals("notice.png", popup.getIntent().getStringExtra("IMAGEIDs"));
        assertEquals(NOTICE + "\n", screenText(popup));
        ImageView image = view(popup, R.id.image);
        // The image loads asynchronously from the server, so polling continues until it replaces
        // the placeholder.
        waitFor("the notice image from the stand-in", () -> {
            Drawable shown = image.getDrawable();     // cross-faded in, or at once from Glide's memory cache
            if (shown instanceof TransitionDrawable) {
                shown = ((TransitionDrawable) shown).getDrawable(1);
            }
            return shown instanceof GlideDrawable;    // not the placeholder colour, not the error banner
        });

        // A notice without text (DETAILS null reaches Popup as "null") shows the image alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Popup.class)
                .putExtra("IMAGEIDs", "notice.png").putExtra("DETAILSs", "null");
        // With details passed as the string "null", only the details view is hidden, so the screen
        // holds no text at all.
        Activity imageOnly = start(Popup.class, intent);
        assertEquals(View.GONE, imageOnly.findViewById(R.id.details).getVisibility());
        assertEquals("", screenText(imageOnly));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Opens home and takes the popup notice it opens, leaving home in front. */
    private static Fareast_Islami_Life openHome() throws Exception {
        Fareast_Islami_Life home = start(Fareast_Islami_Life.class);
        // Removing the popup's intent from the queue leaves later started() checks seeing only
        // what each test triggers.
        waitFor("the popup notice", () -> "Popup".equals(started(home)));
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** The list of the home's plan tab at that position, once it holds that many plans. */
    private static ListView planList(Fareast_Islami_Life home, int position, int count) throws Exception {
        // A one-slot array carries the list out of the lambda, which can capture only effectively
        // final locals.
        ListView[] list = new ListView[1];
        waitFor("plan tab " + position, () -> {
            // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and
            // position, so this finds the page without keeping a reference to it.
            Fragment tab = home.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
            // Until the page and its view both exist, the list counts as absent and the wait goes
            // on.
            list[0] = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.list1);
            return list[0] != null && list[0].getAdapter().getCount() == count;
        });
        return list[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static void fill(Activity form, String name, String email, String mobile) {
        ((EditText) view(form, R.id.name)).setText(name);
        ((EditText) view(form, R.id.email)).setText(email);
        ((EditText) view(form, R.id.mobile)).setText(mobile);
    }

    /** The visitors the stand-in stored, one "USERNAME|MOBILE|EMAIL" a line. */
    private static String visitors() throws Exception {
        // Uses the app's own base URL and expects a JSON object whose user_info array holds one
        // object per stored visitor.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.url) + "user_info.php");
        String body;
        try (InputStream in = url.openStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray stored = new JSONObject(body).getJSONArray("user_info");
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < stored.length(); i++) {
            JSONObject v = stored.getJSONObject(i);
            all.append(v.getString("USERNAME")).append('|').append(v.getString("MOBILE")).append('|')
                    .append(v.getString("EMAIL")).append('\n');
        }
        return all.toString();
    }

    /** J3: home is left while the server is slow to answer; its plan tabs get no reply in time. */
    @Test
    public void j3_leavingHomeBeforeThePlansArriveDoesNotCrash() throws Exception {
        // The usual server is stopped first so its port is free for the silent socket below.
        stopStandIn();
        URL server = new URL(RuntimeEnvironment.getApplication().getString(R.string.url));
        // A socket on the same host and port accepts connections, with a backlog of 50, but never
        // answers, so the plan requests hang while home is paused, stopped and destroyed.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(server.getPort(), 50,
                java.net.InetAddress.getByName(server.getHost()))) {    // takes the calls, never answers
            Robolectric.buildActivity(Fareast_Islami_Life.class).setup().pause().stop().destroy();
        } finally {
            // Closing the socket ends the hanging connections, so their failures arrive only after
            // the activity is gone.
            startStandIn();
        }
        // Fifty rounds of idling with 20 ms sleeps, about a second in all, let the background
        // failures post back to the main thread. A crash in any of those callbacks fails the test.
        for (int i = 0; i < 50; i++) {    // the calls fail now, after home is gone
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
