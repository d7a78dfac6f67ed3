/*
 * Covers the product screens. Products_Plan shows a tab layout over a pager whose fragments each
 * list one plan type's plans, and tapping a row starts Prdouct_Details. The details text is
 * compared whole, so a hidden row shows up as missing lines. The tab helper finds a page's
 * fragment by the tag a FragmentPagerAdapter gives it, and polls until its list holds the expected
 * number of plans, because each tab loads its plans asynchronously. The last test destroys the
 * activity while a tab's load is pending and keeps the looper running so the late reply is
 * delivered.
 */
package com.alrovik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J4 product information: the EKOK | SB | GROUP tabs of Products_Plan and Prdouct_Details. */
public class ProductsTest extends AppTestBase {

    @Test
    public void j4_ekokTabListsItsPlansAndATapShowsThePlan() throws Exception {
        Activity plans = fromDrawer(R.id.product_information);
        assertEquals(Products_Plan.class, plans.getClass());
        assertEquals("Product Information", plans.getTitle().toString());

        // Tab 0 is the first tab; tab waits until it lists three plans.
        ListView ekok = tab(plans, 0, 3);
        assertEquals(List.of("Term Life Plan", "Endowment Plan", "Child Education Plan"), rows(ekok));
        // Row 2 is the third plan, the one whose details are checked below.
        tapRow(ekok, 2);
        // next returns the activity the tap started.
        Activity details = next(plans);
        assertEquals(Prdouct_Details.class, details.getClass());
        // Plan 08 has no rider cover: that row alone is hidden.
        assertEquals("Type\nEKOK\nSum assured\nFrom 50,000\nPremium\nDepends on parent and child age\n"
                + "Term\n10, 15 or 18 years\nAge at commencement\nParent 20 to 50, child 0 to 12 years\n"
                + "Age at maturity\nChild up to 30 years\nMode of payment\nYearly, half-yearly, quarterly\n"
                + "Maturity benefit\nEducation payments from the end of the term\n"
                + "Investment\nProfit shared with policy holders\nSurrender\nAfter 3 full years\n"
                + "Death benefit\nPremiums waived, education payments continue\n"
                + "Income tax benefit\nPremium is tax-rebatable\n"
                + "Details\nPays for a child's studies, even if the parent dies during the term.\n",
                screenText(details));
    }

    @Test
    public void j4_sbAndGroupTabsListTheirPlansAndGroupDetailsHideEmptyRowsAndType() throws Exception {
        Activity plans = start(Products_Plan.class);
        TabLayout tabs = view(plans, R.id.tab_layout);
        assertEquals("EKOK", tabs.getTabAt(0).getText());
        assertEquals("SB", tabs.getTabAt(1).getText());
        assertEquals("GROUP", tabs.getTabAt(2).getText());

        // Selecting a tab brings its page forward, so its fragment is created and starts loading.
        tabs.getTabAt(1).select();
        assertEquals(List.of("Monthly Savings Plan", "Pension Savings Plan"), rows(tab(plans, 1, 2)));

        tabs.getTabAt(2).select();
        // The group tab is expected to list a single plan.
        ListView group = tab(plans, 2, 1);
        assertEquals(List.of("Group Term Plan"), rows(group));
        tapRow(group, 0);
        Activity details = next(plans);
        assertEquals(Prdouct_Details.class, details.getClass());
        // Type GROUP hides the type row; the nine fields the plan lacks hide theirs.
        assertEquals("Age at commencement\n18 to 60 years\nMode of payment\nYearly\n"
                + "Death benefit\nCover agreed with the employer\n"
                + "Details\nLife cover for the staff of an organisation, on one policy.\n", screenText(details));
    }

    @Test
    public void j4_leavingBeforeTheGroupPlansArriveDoesNotCrash() throws Exception {
        // setup runs the activity through create, start and resume, so the tab layout exists
        // before a tab is selected.
        ActivityController<Products_Plan> plans = Robolectric.buildActivity(Products_Plan.class).setup();
        ((TabLayout) view(plans.get(), R.id.tab_layout)).getTabAt(2).select();   // GROUP's plans are asked for
        plans.pause().stop().destroy();                                          // and the user leaves at once
        // Fifty idles 20 ms apart give the pending reply about a second to arrive and be posted;
        // the test passes if nothing throws.
        for (int i = 0; i < 50; i++) {    // the reply reaches a tab no longer attached
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The list of Products_Plan's tab at that position, once it holds that many plans. */
    private static ListView tab(Activity plans, int position, int count) throws Exception {
        // A one-element array lets the lambda pass the found list out, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        waitFor("the plans of tab " + position, () -> {
            Fragment page = ((AppCompatActivity) plans).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
            // Until the page exists and its view is inflated, the lookup yields null and the wait
            // goes on.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.list1);
            return list[0] != null && list[0].getAdapter().getCount() == count;
        });
        return list[0];
    }
}
