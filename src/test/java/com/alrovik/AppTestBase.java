package com.alrovik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's screens under Robolectric against the server stand-in in stubs/, which each test
 * class starts afresh (so its stored accounts and visitors start from the seed data) and stops.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static Process standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        File server = new File("stubs/server.py").getAbsoluteFile();
        standIn = new ProcessBuilder("python3", server.getPath()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
        String line = out.readLine();
        if (line == null || !line.contains("listening")) {
            fail("the server stand-in did not start: " + line);
        }
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.destroy();
        standIn.waitFor();
    }

    private ExecutorService asyncTasks;

    /**
     * Each test runs its AsyncTasks one at a time on a queue of its own, as a fresh start of the app
     * would. AsyncTask.execute shares one queue per process, where the 2-second progress tasks that
     * earlier tests' screens leave behind would hold up this test's tasks past waitFor's bound.
     */
    @Before
    public void freshAsyncTaskQueue() {
        asyncTasks = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "AsyncTask");
            thread.setDaemon(true);
            return thread;
        });
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
    }

    @After
    public void endAsyncTaskQueue() {
        asyncTasks.shutdown();
    }

    /** Idles the main looper, where Volley and AsyncTask deliver, until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean done = condition.call();
            if (done != null && done) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen that the activity starts, and starts it as Android would. */
    static Activity next(final Activity from) throws Exception {
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The class name of the screen that the activity started last, or null. */
    static String started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".", "");
    }

    /** Waits for a shown dialog holding the text, and returns it. */
    static Dialog dialogWith(final String text) throws Exception {
        waitFor("a dialog saying " + text, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Every text that the view tree shows, one per line. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }

    /**
     * Opens home as the launcher would after the first run, lets its popup notice open (the
     * stand-in has one), taps the drawer entry and returns the screen the entry opens.
     */
    static Activity fromDrawer(int item) throws Exception {
        final Fareast_Islami_Life home = start(Fareast_Islami_Life.class);
        waitFor("home's popup notice", () -> "Popup".equals(started(home)));
        shadowOf(home).getNextStartedActivity();
        android.support.design.widget.NavigationView nav = view(home, R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return next(home);
    }

    static String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The texts of each row that the list's adapter makes (off-screen rows too), joined by " | ". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).trim().replace("\n", " | "));
        }
        return rows;
    }

    /** Taps row i of the list. */
    static void tapRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /**
     * Selects tab `tab` (0 Division ... 3 Branch) of a screen of office tabs (Business_area_name or
     * DCS_area_list pages) and returns that page once its office list has loaded.
     */
    static View officePage(final FragmentActivity screen, int tab) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        final String catagory = String.valueOf(4 - tab);
        final View[] page = new View[1];
        waitFor("the offices of tab " + tab, new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    View v = f.getView();
                    if (v != null && catagory.equals(f.getArguments().getString("catagory"))) {
                        ListView list = v.findViewById(R.id.listsm);
                        page[0] = v;
                        return list.getAdapter() != null && list.getAdapter().getCount() > 0;
                    }
                }
                return false;
            }
        });
        return page[0];
    }

    /** Sets the month-range spinners of a range dialog, e.g. "March", "2019", "May", "2019". */
    static void pickRange(Dialog dialog, String fromMonth, String fromYear, String toMonth, String toYear)
            throws Exception {
        select((Spinner) dialog.findViewById(R.id.from_month), fromMonth);
        select((Spinner) dialog.findViewById(R.id.from_year), fromYear);
        select((Spinner) dialog.findViewById(R.id.to_month), toMonth);
        select((Spinner) dialog.findViewById(R.id.to_year), toYear);
    }

    private static void select(final Spinner spinner, final String value) throws Exception {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        waitFor("the spinner to show " + value, new Callable<Boolean>() {
            public Boolean call() {
                View shown = spinner.getSelectedView();
                return shown != null && value.equals(((TextView) shown).getText().toString());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
