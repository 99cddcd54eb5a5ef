/*
 * Drives CourseDetailsNewActivity against the backend stub that BackendRule starts for each test,
 * with one stub course id per case: 101 to 104 in turn give a course with modules, one with a met
 * prerequisite, one with an unmet one and one without modules, and 999 an unknown course. open
 * waits on the main looper for one of the three ends of loading: tabs, a dialog, or the
 * not-available view. Tabs, pages and dialogs are then read through TestSupport.shownTexts.
 */
package com.zennenor.empoweredtls.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zennenor.empoweredtls.TestSupport;
import com.zennenor.empoweredtls.view.fragment.FragmentCourseDetails;
import com.zennenor.empoweredtls.view.fragment.FragmentModules;
import com.zennenor.empoweredtls.view.fragment.FragmentSections;
import com.zennenor.sbige_learningapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailsNewActivityTest
{
    @Rule
    public final TestSupport.BackendRule backendRule = new TestSupport.BackendRule();

    private ActivityController<CourseDetailsNewActivity> controller;
    private CourseDetailsNewActivity activity;

    private void open(Intent intent) throws InterruptedException
    {
        // setup and visible take the activity to a shown, resumed state before the wait starts.
        controller = Robolectric.buildActivity(CourseDetailsNewActivity.class, intent).setup().visible();
        activity = controller.get();
        // Without this wait, the assertions would run before the stub's answer is delivered on the
        // main looper.
        TestSupport.waitUntil(() -> activity.tabLayout.getTabCount() > 0 || ShadowDialog.getLatestDialog() != null
                || activity.mCourseNotAvailable.getVisibility() == View.VISIBLE);
    }

    private void open(int courseId) throws InterruptedException
    {
        open(new Intent().putExtra("CourseId", courseId));
    }

    private List<String> tabLabels()
    {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            // Each tab must have a custom view whose first shown text is its label; a plain tab
            // has a null custom view and fails here.
            labels.add(TestSupport.shownTexts(tab.getCustomView()).get(0));
        }
        return labels;
    }

    private <T extends Fragment> T page(Class<T> type)
    {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
        {
            // Matches the exact class rather than using instanceof, because FragmentSections
            // extends FragmentModules, which extends FragmentCourseDetails; instanceof would
            // return the first of them for any of the three.
            if (fragment.getClass() == type)
            {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void courseWithModulesAndSectionsShowsThreeTabsAndTheirPages() throws Exception
    {
        open(101);
        assertEquals(Arrays.asList("Course details", "Modules", "Sections"), tabLabels());
        assertTrue(TestSupport.shownTexts(page(FragmentCourseDetails.class).getView()).contains("Food Safety Basics"));
        assertTrue(TestSupport.shownTexts(page(FragmentModules.class).getView()).containsAll(Arrays.asList("Introduction", "Handling raw food")));

        // The sections page is looked up only after moving to it and idling, since page() throws
        // while the pager has not created it.
        activity.mViewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.tabLayout.getSelectedTabPosition());
        assertTrue(TestSupport.shownTexts(page(FragmentSections.class).getView()).containsAll(Arrays.asList("Reading", "Quiz")));
    }

    @Test
    public void reloadOnResumeRefreshesThePagesAndDestroyReportsTheStatus() throws Exception
    {
        open(101);
        FragmentCourseDetails details = page(FragmentCourseDetails.class);
        ((android.widget.TextView) details.getView().findViewById(R.id.textCourseTitle)).setText("");

        // Pausing and resuming is what triggers the reload here.
        controller.pause().resume();
        TestSupport.waitUntil(() -> TestSupport.shownTexts(details.getView()).contains("Food Safety Basics"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("value_changed_refresh", sent.get(sent.size() - 1).getAction());

        controller.pause().stop().destroy();
        // sent is the same list read before destroy, so this relies on it having grown with the
        // later broadcast.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("course_list_refresh", last.getAction());
        assertEquals("In Progress", last.getStringExtra("ProgressStatus"));
    }

    @Test
    public void courseWithoutModulesPutsSectionsAtPositionOne() throws Exception
    {
        // The notification path uses other extras: a boolean flag, and the id as the String extra
        // CourseID.
        open(new Intent().putExtra("isNotification", true).putExtra("CourseID", "104"));
        assertEquals(Arrays.asList("Course details", "Sections"), tabLabels());
        // With no modules tab, position 1 must hold the sections page itself, not a modules page.
        assertEquals(FragmentSections.class, ((CourseDetailsNewActivity.CourseTabsAdapter) activity.mViewPager.getAdapter()).getItem(1).getClass());
    }

    @Test
    public void prerequisiteDecidesWhetherTheTabsShow() throws Exception
    {
        open(102);
        assertEquals(3, activity.tabLayout.getTabCount());

        // The first activity is left open; the dialog is found as ShadowDialog's latest, which is
        // the one the second activity showed.
        open(103);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.shownTexts(dialog.getWindow().getDecorView()).contains("Please complete Food Safety Basics course first."));
        assertEquals(0, activity.tabLayout.getTabCount());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCourseShowsNotAvailable() throws Exception
    {
        open(999);
        assertEquals(View.VISIBLE, activity.mCourseNotAvailable.getVisibility());
        assertEquals(0, activity.tabLayout.getTabCount());
    }

    @Test
    public void offlineDialogClosesTheScreen() throws Exception
    {
        TestSupport.goOffline();
        // Only create runs here; the offline dialog must already be showing after it.
        activity = Robolectric.buildActivity(CourseDetailsNewActivity.class, new Intent().putExtra("CourseId", 101)).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.shownTexts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.noConnection)));
        dialog.findViewById(R.id.btnPositive).performClick();
        // Idling runs the work posted by the click before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
