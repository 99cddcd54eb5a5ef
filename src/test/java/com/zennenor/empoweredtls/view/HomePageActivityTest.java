/*
 * Robolectric tests of the fragment navigation on the home screen, run against the backend
 * provided by TestSupport.BackendRule. openHome() sets up the activity and drains the main looper
 * so its first fragment commit has landed in R.id.container. shown() returns whichever fragment is
 * in that container now, and openPolls() taps the polls button on that fragment. The tests cover
 * the home entries, loading the poll list and opening one poll, a refused poll request, and the
 * offline dialog under dashboard version 2. AppConfig.dashboardVersion is static state shared
 * across tests, so tearDown() puts it back.
 */
package com.zennenor.empoweredtls.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennenor.empoweredtls.TestSupport;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.utils.Session;
import com.zennenor.empoweredtls.view.fragment.FragmentDashboardDesign2;
import com.zennenor.empoweredtls.view.fragment.FragmentHomePage;
import com.zennenor.empoweredtls.view.fragment.FragmentOpinionPoll;
import com.zennenor.empoweredtls.view.fragment.FragmentPollList;
import com.zennenor.sbige_learningapp.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest
{
    @Rule
    public final TestSupport.BackendRule backendRule = new TestSupport.BackendRule();

    private HomePageActivity activity;

    @After
    public void tearDown()
    {
        // One test sets the static dashboardVersion to 2; resetting it to 1 keeps later tests on
        // the default home fragment.
        AppConfig.dashboardVersion = 1;
    }

    private void openHome()
    {
        activity = Robolectric.setupActivity(HomePageActivity.class);
        // Fragment transactions are committed through the main looper, so they must be drained
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown()
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void openPolls()
    {
        // The button is looked up on whatever fragment is showing, so this works from either
        // dashboard design.
        shown().getView().findViewById(R.id.btnOpinionPolls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsItsEntriesAndOpensTheKitchenAudit()
    {
        openHome();
        assertEquals(FragmentHomePage.class, shown().getClass());
        assertTrue(TestSupport.shownTexts(shown().getView()).containsAll(Arrays.asList("Kitchen audit", "Opinion polls")));

        shown().getView().findViewById(R.id.btnKitchenAudit).performClick();
        assertEquals(ActivityKitchenEvaluation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pollsAreListedAndATapOpensThePoll() throws Exception
    {
        openHome();
        openPolls();
        assertEquals(FragmentPollList.class, shown().getClass());
        RecyclerView polls = shown().getView().findViewById(R.id.recyclerPollList);
        // The poll list loads asynchronously, so the test polls until both rows from the backend
        // are attached.
        TestSupport.waitUntil(() -> polls.getChildCount() == 2);
        // Each poll title is listed together with its completion state.
        assertTrue(TestSupport.shownTexts(polls).containsAll(Arrays.asList(
                "Canteen menu for next month", "Completed", "Preferred training slot", "Not completed")));

        polls.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first, completed poll replaces the list with FragmentOpinionPoll. Its
        // arguments carry isCompleted=true, and it shows only the title and the status.
        FragmentOpinionPoll poll = (FragmentOpinionPoll) shown();
        assertTrue(poll.getArguments().getBoolean("isCompleted"));
        assertEquals(Arrays.asList("Canteen menu for next month", "Completed"), TestSupport.shownTexts(poll.getView()));
        FragmentManager manager = activity.getSupportFragmentManager();
        // The poll screen is pushed onto the back stack under the name OPINION_POLL, so Back
        // returns to the list.
        assertEquals("OPINION_POLL", manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName());
    }

    @Test
    public void refusedPollRequestShowsNoPolls() throws Exception
    {
        // A "Basic" session with a token the backend refuses makes the poll request fail.
        Session.instance = new Session("Basic", "not-a-bearer");
        openHome();
        openPolls();
        View list = shown().getView();
        // The progress bar turns GONE when the request ends, whether it succeeded or failed, so
        // the test waits on that.
        TestSupport.waitUntil(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // A failed request leaves the list empty and shows the noPolls view instead.
        assertEquals(View.VISIBLE, list.findViewById(R.id.noPolls).getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerPollList)).getChildCount());
    }

    @Test
    public void offlineDialogReturnsToTheHomeOfTheDashboardVersion()
    {
        AppConfig.dashboardVersion = 2;
        openHome();
        assertEquals(FragmentDashboardDesign2.class, shown().getClass());
        // Going offline before tapping polls makes the list show the no-connection dialog instead
        // of making a request.
        TestSupport.goOffline();
        openPolls();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back does not dismiss the dialog, so it can only be left through its button.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // The positive button closes the dialog and returns to the home of version 2
        // (FragmentDashboardDesign2), recorded on the back stack as DASHBOARD_2.
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(FragmentDashboardDesign2.class, shown().getClass());
        FragmentManager manager = activity.getSupportFragmentManager();
        assertEquals("DASHBOARD_2", manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName());
    }
}
