/*
 * Robolectric tests for the kitchen audit setup screen. It loads its title, objective and author
 * from the backend rule's server, then checks the date, the store and the supervisor before it
 * starts ActivityKitchenEvaluationQuestions with those values as extras. open() waits until either
 * a toast appears or the title is filled, so it returns on both success and failure. The tests
 * cover the values handed on, the order of the checks, the date picker's range and label format, a
 * refused request, and the offline dialog.
 */
package com.zennenor.empoweredtls.view;

import com.zennenor.empoweredtls.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zennenor.empoweredtls.utils.Session;
import com.zennenor.sbige_learningapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class KitchenEvaluationTest
{
    @Rule
    public final TestSupport.BackendRule backendRule = new TestSupport.BackendRule();

    private ActivityKitchenEvaluation activity;

    private void open() throws InterruptedException
    {
        activity = Robolectric.setupActivity(ActivityKitchenEvaluation.class);
        // The header loads asynchronously; a toast means it failed, a non-empty title means it
        // loaded.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null || activity.textEvalTitle.length() > 0);
    }

    private DatePickerDialog openDatePicker()
    {
        activity.btnSelectDate.performClick();
        // The most recent dialog is the DatePickerDialog opened by the date button.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private void clickStart()
    {
        activity.buttonStartEval.performClick();
        // Drains the main looper so the work posted by the click, including starting the next
        // activity, has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setUpOpensTheQuestionsWithTheChosenValues() throws Exception
    {
        open();
        assertEquals("Kitchen Hygiene Audit", activity.textEvalTitle.getText().toString());
        assertEquals("Check that the kitchen meets the food safety standard", activity.textObjective.getText().toString());
        assertEquals("Asha Rao", activity.textAuthor.getText().toString());

        DatePickerDialog picker = openDatePicker();
        Calendar yesterday = Calendar.getInstance();
        // Yesterday lies inside the picker's range of about three and a half days back from now.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.getDatePicker().updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store and supervisor are typed as text, and the branchId and supervisorId extras
        // arrive as 0.
        activity.storeSelectionSpinner.setText("Store 12");
        activity.autoCompleteSupervisorName.setText("Ravi Kumar");
        clickStart();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityKitchenEvaluationQuestions.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Rao", next.getStringExtra("autherName"));
        assertEquals("Store 12", next.getStringExtra("storeName"));
        assertEquals("Ravi Kumar", next.getStringExtra("auditDoneInPresence"));
        assertEquals("Ravi Kumar", next.getStringExtra("supervisorname"));
        assertEquals(0, next.getIntExtra("branchId", -1));
        assertEquals(0, next.getIntExtra("supervisorId", -1));
        // The date is passed on in ISO form, year-month-day, as %tF produces.
        assertEquals(String.format("%tF", yesterday), next.getStringExtra("evalDate"));
    }

    @Test
    public void startChecksDateThenStoreThenSupervisor() throws Exception
    {
        open();
        activity.storeSelectionSpinner.setText("Store 12");
        activity.autoCompleteSupervisorName.setText("Ravi Kumar");
        clickStart();
        // The date is checked first, so its message appears even though the store and supervisor
        // are filled in.
        assertEquals("Select start date to continue", ShadowToast.getTextOfLatestToast());

        DatePickerDialog picker = openDatePicker();
        // Accepting the picker without changing it is enough to count as a chosen date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.storeSelectionSpinner.setText("");
        clickStart();
        assertEquals("Please Enter Store Name", ShadowToast.getTextOfLatestToast());

        activity.storeSelectionSpinner.setText("Store 12");
        activity.autoCompleteSupervisorName.setText("");
        clickStart();
        assertEquals("Search Supervisor to continue", ShadowToast.getTextOfLatestToast());
        // No activity was started by any of the three failed attempts.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void datePickerCoversTheLastThreeAndAHalfDaysAndLabelsMonths() throws Exception
    {
        open();
        DatePickerDialog picker = openDatePicker();
        long span = picker.getDatePicker().getMaxDate() - picker.getDatePicker().getMinDate();
        // 300,000,000 ms is about 3.47 days (3 days 11 h 20 min), and the span must match it to
        // within 60,000 ms, one minute.
        assertTrue(Math.abs(span - 300000000L) < 60000L);

        DatePickerDialog.OnDateSetListener listener = shadowOf(picker).getOnDateSetListenerCallback();
        // Months are zero-based, so 8, 5 and 11 are September, June and December. The label reads
        // month day, year with no leading zero, and September shows as "Sept" while the others use
        // three letters.
        listener.onDateSet(picker.getDatePicker(), 2026, 8, 9);
        assertEquals("Sept 9, 2026", activity.btnSelectDate.getText().toString());
        listener.onDateSet(picker.getDatePicker(), 2026, 5, 30);
        assertEquals("Jun 30, 2026", activity.btnSelectDate.getText().toString());
        listener.onDateSet(picker.getDatePicker(), 2026, 11, 1);
        assertEquals("Dec 1, 2026", activity.btnSelectDate.getText().toString());
    }

    @Test
    public void refusedHeaderRequestShowsServerError() throws Exception
    {
        // A refused header request shows server_error and leaves the title empty.
        Session.instance = new Session("Basic", "not-a-bearer");
        open();
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.textEvalTitle.getText().toString());
    }

    @Test
    public void offlineShowsNoConnectionDialogAndOkClosesTheScreen() throws Exception
    {
        backendRule.backend.stop();
        // With the backend down and the device offline, the screen must show the no-connection
        // dialog and no server_error toast.
        TestSupport.goOffline();
        activity = Robolectric.setupActivity(ActivityKitchenEvaluation.class);
        // Gives any background work a short time to run before the main looper is drained.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.shownTexts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.noConnection)));
        assertEquals(null, ShadowToast.getLatestToast());

        // The dialog's OK button finishes the setup screen.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
    }
}
