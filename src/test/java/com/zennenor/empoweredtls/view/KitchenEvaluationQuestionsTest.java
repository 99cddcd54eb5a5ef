/*
 * Robolectric tests for the kitchen audit question screen, fed by the six kitchen questions from
 * the backend rule. open() passes the same extras the setup screen sends and waits until the total
 * marks text is filled in, which shows the questions have loaded. The helpers inflate option rows
 * from the ListView adapter and tap their radio buttons, press Next, and submit through the
 * confirmation dialog, which returns the JSON body the backend recorded. From the marks the tests
 * expect, the points per option are: Q1 10 or 0, Q3 10 or 0, Q4 10 or 0, Q5 5 or 0, and Q6 0 or
 * -10 for its second option. Q2 is subjective and the total is 35.
 */
package com.zennenor.empoweredtls.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennenor.empoweredtls.TestSupport;
import com.zennenor.empoweredtls.model.ModelEvaluationPreview;
import com.zennenor.sbige_learningapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KitchenEvaluationQuestionsTest
{
    @Rule
    public final TestSupport.BackendRule backendRule = new TestSupport.BackendRule();

    private ActivityKitchenEvaluationQuestions activity;

    private void open() throws InterruptedException
    {
        Intent intent = new Intent()
                .putExtra("autherName", "Asha Rao").putExtra("storeName", "Store 12")
                .putExtra("auditDoneInPresence", "Ravi Kumar").putExtra("branchId", 0)
                .putExtra("supervisorname", "Ravi Kumar").putExtra("supervisorId", 0)
                .putExtra("evalDate", "2026-12-15");
        activity = Robolectric.buildActivity(ActivityKitchenEvaluationQuestions.class, intent).setup().get();
        // Questions load asynchronously, and the total marks label is filled only once they are
        // ready.
        TestSupport.waitUntil(() -> activity.textQuestionTotalMarks.length() > 0);
    }

    private View optionRow(int position)
    {
        // Passing a null convertView inflates a fresh row bound to the option at that position, so
        // the click goes through the adapter's own listener even if the ListView has not laid out
        // its children.
        return activity.mListOptions.getAdapter().getView(position, null, activity.mListOptions);
    }

    /** Taps the radio button of the option at that position of the question on screen. */
    private void choose(int position)
    {
        View radio = optionRow(position).findViewById(R.id.radioOption);
        // Fails fast if the current question shows no options, for example a subjective question
        // or one marked N/A.
        assertEquals(View.VISIBLE, radio.getVisibility());
        radio.performClick();
    }

    private void next()
    {
        activity.mButtonNext.performClick();
    }

    private String marks()
    {
        return activity.textQuestionMarks.getText().toString();
    }

    private Dialog clickSubmit()
    {
        activity.mButtonSubmit.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Answers all six questions: options by position for the single-selection ones. */
    private void answerAll(int q1, int q3, int q4, int q5, int q6)
    {
        // Starts on question 1 and ends on question 6 without pressing Next there, because the
        // last question is where Submit appears.
        choose(q1);
        next();
        activity.subjectiveAnswer.setText("Soap and towels stocked");
        next();
        choose(q3);
        next();
        choose(q4);
        next();
        choose(q5);
        next();
        choose(q6);
    }

    private JsonObject submit() throws InterruptedException
    {
        // Counting before and after proves that this confirmation sent exactly one request, and
        // that the returned body is the one it sent.
        int before = backendRule.backend.submissions().size();
        clickSubmit().findViewById(R.id.btnPositive).performClick();
        // A successful submit finishes the screen, so finishing marks the moment the request is
        // done.
        TestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(before + 1, backendRule.backend.submissions().size());
        return backendRule.backend.submissions().get(before);
    }

    @Test
    public void answeringEveryQuestionSubmitsAndOpensThePreview() throws Exception
    {
        open();
        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals("1", activity.mQuestionNumber.getText().toString());
        assertEquals("Are staff wearing clean uniforms? (Score: 10)", activity.mQuestionText.getText().toString());
        assertEquals("0.0", marks());
        assertEquals("/ 35", activity.textQuestionTotalMarks.getText().toString());

        choose(0);
        // The review typed for question 1 must survive the later choose(0) and the moves away and
        // back.
        activity.editReview.setText("Clean and ironed");
        answerAll(0, 0, 1, 0, 1);
        assertEquals(View.VISIBLE, activity.mButtonSubmit.getVisibility());
        // Traced: 10 (Q1) + 10 (Q3) + 0 (Q4 option 1) + 5 (Q5) - 10 (Q6 option 1) = 15.0 of 35.
        assertEquals("15.0", marks());

        JsonObject sent = submit();
        assertEquals(15.0, sent.get("obtainedMarks").getAsDouble(), 0.001);
        assertEquals(35, sent.get("totalMarks").getAsInt());
        // Q6 answered with option 1 counts as one extreme violation. The star rating is 0 at 15 of
        // 35 (42.9 %).
        assertEquals(1, sent.get("countOfExtremeViolation").getAsInt());
        assertEquals(0, sent.get("starRating").getAsInt());
        // supervisorId in the body carries the supervisor name passed in, not the numeric
        // supervisorId extra of 0.
        assertEquals("Ravi Kumar", sent.get("supervisorId").getAsString());
        assertEquals("2026-12-15", sent.get("evaluationDate").getAsString());
        JsonArray answers = sent.getAsJsonArray("evaluationOptionList");
        // All six questions are sent, the subjective one included; the review goes as
        // improvementAnswer and the typed text as subjectiveAnswer.
        assertEquals(6, answers.size());
        assertEquals("Clean and ironed", answers.get(0).getAsJsonObject().get("improvementAnswer").getAsString());
        assertEquals("Soap and towels stocked", answers.get(1).getAsJsonObject().get("subjectiveAnswer").getAsString());
        assertEquals(51, answers.get(4).getAsJsonObject().getAsJsonArray("optionAnswerId").get(0).getAsInt());

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityEvaluationPreview.class.getName(), preview.getComponent().getClassName());
        // The preview opens in kitchen mode, with marks as strings and one row per question.
        assertTrue(preview.getBooleanExtra("isFromKitchenAudit", false));
        assertEquals("Ravi Kumar", preview.getStringExtra("auditDoneInPresence"));
        ModelEvaluationPreview data = (ModelEvaluationPreview) preview.getSerializableExtra("previewData");
        assertEquals("15.0", data.getMarksObtained());
        assertEquals("35", data.getTotalMarks());
        assertEquals(6, data.getPreviewQnAList().size());
    }

    @Test
    public void marksAreRecomputedAndExtremeViolationTakesTheSecondOptionsMarks() throws Exception
    {
        open();
        choose(0);
        choose(1);
        choose(0);
        // A new choice replaces the old one rather than adding to it: after taps on 0, 1, 0 the
        // marks are 10.0, not a sum.
        assertEquals("10.0", marks());

        // Five Next presses move from question 1 to question 6.
        next();
        next();
        next();
        next();
        next();
        assertEquals("Was any pest activity seen? (Score: -10)", activity.mQuestionText.getText().toString());
        // With Q1 at 10, option 1 of the extreme question adds -10 and gives 0.0; going back to
        // option 0 restores 10.0.
        choose(1);
        assertEquals("0.0", marks());
        choose(0);
        assertEquals("10.0", marks());
    }

    @Test
    public void starRatingFollowsThePercentageBands() throws Exception
    {
        // 35, 30, 25 and 20 of 35 marks: 100 %, 85.7 %, 71.4 % and 57.1 %.
        int[][] answers = {{0, 0, 0, 0, 0}, {0, 0, 0, 1, 0}, {0, 0, 1, 0, 0}, {0, 1, 0, 1, 0}};
        // The expected stars for those four answer sets, in the same order.
        int[] stars = {5, 4, 3, 1};
        for (int i = 0; i < answers.length; i++)
        {
            // submit() finishes the screen, so every round opens a fresh activity. The backend
            // keeps earlier submissions, which is why submit() reads the one at index "before".
            open();
            answerAll(answers[i][0], answers[i][1], answers[i][2], answers[i][3], answers[i][4]);
            assertEquals(stars[i], submit().get("starRating").getAsInt());
        }
    }

    @Test
    public void notApplicableLocksTheQuestionAndDropsItsMarks() throws Exception
    {
        open();
        next();
        next();
        assertEquals("3", activity.mQuestionNumber.getText().toString());
        // N/A needs confirmation in a dialog before it takes effect.
        activity.buttonNA.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();

        // Once confirmed, the question's options are hidden and N/A is disabled. Question 3's 10
        // marks leave the total: 35 - 10 = 25.
        assertEquals(View.GONE, activity.mListOptions.getVisibility());
        assertFalse(activity.buttonNA.isEnabled());
        assertEquals("/ 25", activity.textQuestionTotalMarks.getText().toString());

        activity.mButtonPrev.performClick();
        activity.mButtonPrev.performClick();
        choose(0);
        // Pressing Next twice from question 2 passes the N/A question 3 without answering it.
        next();
        activity.subjectiveAnswer.setText("Fine");
        next();
        next();
        choose(0);
        next();
        choose(0);
        next();
        choose(0);
        JsonObject sent = submit();
        // All the remaining marks are earned, 25 of 25, which gives 5 stars. The N/A question is
        // left out of the list, so 5 answers are sent.
        assertEquals(25, sent.get("totalMarks").getAsInt());
        assertEquals(5, sent.getAsJsonArray("evaluationOptionList").size());
        assertEquals(5, sent.get("starRating").getAsInt());
    }

    @Test
    public void notApplicableOnAViolatedExtremeQuestionDropsTheViolation() throws Exception
    {
        // The backend data is changed before open(), so this run's question 6 (index 5) allows
        // N/A.
        JsonArray questions = backendRule.backend.data().getAsJsonArray("kitchenQuestions");
        questions.get(5).getAsJsonObject().addProperty("allowNA", true);
        open();
        // Question 6 is first answered with its violating option 1 and then marked N/A, which must
        // remove the violation from the count.
        answerAll(0, 0, 0, 0, 1);
        activity.buttonNA.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(0, submit().get("countOfExtremeViolation").getAsInt());
    }

    @Test
    public void notApplicableOnASubjectiveQuestionSkipsThatQuestionOnly() throws Exception
    {
        // Lets the subjective question 2 be marked N/A.
        backendRule.backend.data().getAsJsonArray("kitchenQuestions").get(1).getAsJsonObject().addProperty("allowNA", true);
        open();
        next();
        activity.buttonNA.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The total stays at 35, as the subjective question carries no marks here. Going back
        // shows question 1's options, so N/A locked only question 2.
        assertEquals("/ 35", activity.textQuestionTotalMarks.getText().toString());
        activity.mButtonPrev.performClick();
        assertEquals(View.VISIBLE, activity.mListOptions.getVisibility());
    }

    @Test
    public void theLastQuestionIsFoundWhateverIdsTheServerGives() throws Exception
    {
        for (com.google.gson.JsonElement question : backendRule.backend.data().getAsJsonArray("kitchenQuestions"))
        {
            // Shifting every id by 100 checks that the last question is found by its position, not
            // by a fixed id.
            question.getAsJsonObject().addProperty("id", question.getAsJsonObject().get("id").getAsInt() + 100);
        }
        open();
        answerAll(0, 0, 0, 0, 0);
        assertEquals(View.VISIBLE, activity.mButtonSubmit.getVisibility());
        // Next on the last question stays on question 6.
        next();
        assertEquals("6", activity.mQuestionNumber.getText().toString());
        assertEquals(35, submit().get("totalMarks").getAsInt());
    }

    @Test
    public void submitWithUnansweredQuestionsListsTheMissedNumbers() throws Exception
    {
        open();
        choose(0);
        next();
        next();
        next();
        choose(0);
        next();
        next();
        Dialog warning = clickSubmit();
        // Only questions 1 and 4 were answered, and the empty subjective question 2 counts as
        // unanswered too. The warning lists 2, 3, 5 and 6, and nothing is sent.
        assertTrue(TestSupport.shownTexts(warning.getWindow().getDecorView()).toString().contains("[2, 3, 5, 6]"));
        assertTrue(backendRule.backend.submissions().isEmpty());
    }

    @Test
    public void nextAndPreviousMoveAcrossTabsAndKeepAnswers() throws Exception
    {
        open();
        activity.editReview.setText("Checked at 9");
        next();
        activity.subjectiveAnswer.setText("Working");
        next();
        next();
        // Question 4 sits on the second tab (index 1), and questions 1 to 3 on the first.
        assertEquals(1, activity.tabLayout.getSelectedTabPosition());
        assertEquals("4", activity.mQuestionNumber.getText().toString());

        activity.mButtonPrev.performClick();
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        assertEquals("1", activity.mQuestionNumber.getText().toString());
        // Moving back and forth restores the review and subjective text typed earlier.
        assertEquals("Checked at 9", activity.editReview.getText().toString());
        next();
        assertEquals("Working", activity.subjectiveAnswer.getText().toString());
        // Away from the last question, Submit is INVISIBLE (it keeps its space) rather than GONE.
        assertEquals(View.INVISIBLE, activity.mButtonSubmit.getVisibility());
    }

    @Test
    public void offlineShowsTheDialogAndFailedRequestsShowServerError() throws Exception
    {
        // With the backend stopped, the request fails and the screen shows the server_error toast;
        // an empty intent is enough to reach that point.
        backendRule.backend.stop();
        activity = Robolectric.buildActivity(ActivityKitchenEvaluationQuestions.class, new Intent()).setup().get();
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        // Offline, no request is made; a dialog is shown, and its positive button finishes the
        // screen.
        TestSupport.goOffline();
        activity = Robolectric.buildActivity(ActivityKitchenEvaluationQuestions.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
    }
}
