/*
 * Robolectric tests of the evaluation preview screen. A fixed JSON preview is parsed by Gson into
 * ModelEvaluationPreview and passed as a serializable extra, together with the auditDoneInPresence
 * name and the isFromKitchenAudit flag. open() builds the activity, makes it visible and drains
 * the main looper, so the labels and list rows are in place before any assertion. The tests check
 * the texts on screen, bind the second question row straight from the RecyclerView adapter, and
 * export a PDF to external storage that they read back with PdfTextExtractor. They also cover the
 * permission request (code 1000) with its denial path, and the Cancel button that goes home.
 */
package com.zennenor.empoweredtls.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zennenor.empoweredtls.TestSupport;
import com.zennenor.empoweredtls.model.ModelEvaluationPreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvaluationPreviewTest
{
    /**
     * Two questions: a single-selection one with a given answer and a review, and a subjective one
     * with an empty review. countOfExtremeViolation is 2 and auditType is set, so the kitchen and
     * non-kitchen screens can be told apart.
     */
    private static final String PREVIEW = "{\"authName\":\"Asha Rao\",\"storeName\":\"Store 12\",\"evalDate\":\"2026-12-15\","
            + "\"auditType\":\"Surprise\",\"marksObtained\":\"10.0\",\"totalMarks\":\"10\",\"starRating\":5,\"countOfExtremeViolation\":2,"
            + "\"previewQnAList\":[{\"questionText\":\"Are staff wearing clean uniforms?\",\"questionType\":\"SingleSelection\","
            + "\"givenAnswer\":\"Yes\",\"answerReview\":\"Clean and ironed\"},{\"questionText\":\"Describe the hand-wash station.\","
            + "\"questionType\":\"Subjective\",\"subjectiveAnswer\":\"Soap and towels stocked\",\"answerReview\":\"\"}]}";

    private ActivityEvaluationPreview open(boolean kitchen)
    {
        Intent intent = new Intent()
                .putExtra("previewData", new Gson().fromJson(PREVIEW, ModelEvaluationPreview.class))
                .putExtra("auditDoneInPresence", "Ravi Kumar")
                .putExtra("isFromKitchenAudit", kitchen);
        // visible() attaches the window so the RecyclerView gets a size and lays out rows; idle()
        // runs the work the activity posted to the main looper.
        ActivityEvaluationPreview activity = Robolectric.buildActivity(ActivityEvaluationPreview.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void previewShowsTheEvaluationAndExportsItToPdf() throws Exception
    {
        ActivityEvaluationPreview activity = open(true);
        List<String> texts = TestSupport.shownTexts(activity.getWindow().getDecorView());
        // The first row shows its question numbered "1." and prefixes "Answer: " and "Review: ".
        // The star rating of 5 is shown as "5 Star".
        assertTrue(texts.containsAll(java.util.Arrays.asList("Asha Rao", "Store 12", "2026-12-15", "Ravi Kumar", "10.0", "10", "5 Star",
                "1. Are staff wearing clean uniforms?", "Answer: Yes", "Review: Clean and ironed")));
        // The second row need not be laid out on screen, so it is created with view type 0 and
        // bound by hand at position 1.
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.recyclerView, 0);
        adapter.bindViewHolder(row, 1);
        // A subjective answer is shown with the same "Answer: " prefix used for a given answer.
        assertTrue(TestSupport.shownTexts(row.itemView).contains("Answer: Soap and towels stocked"));

        // Granting the permission before the click makes export write the file at once instead of
        // asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.buttonExportToPDF.performClick();

        // The export lands in the root of external storage under a name of 8 digits, an
        // underscore, 6 digits and "_Evaluation.pdf". Exactly one such file must exist.
        File[] pdfs = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("\\d{8}_\\d{6}_Evaluation\\.pdf"));
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        // Only page 1 is read, so both questions and the star rating must all fit on the first
        // page. Questions are written with a "Que: " prefix.
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text.contains("Que: 1. Are staff wearing clean uniforms?"));
        assertTrue(text.contains("Answer: Soap and towels stocked"));
        assertTrue(text.contains("5 Star"));
        // open(true) marks this as a kitchen audit, so the PDF leaves out the audit type and
        // violation count labels, just as the screen hides them.
        assertTrue(!text.contains("Audit Type") && !text.contains("Extreme Violation Count"));

        // After writing, the activity opens the file with ACTION_VIEW through a content URI from
        // the app's FileProvider authority, not through a file URI.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.zennenor.sbige_learningapp.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void kitchenAuditHidesAuditTypeAndViolationsOtherAuditsShowThem()
    {
        ActivityEvaluationPreview kitchen = open(true);
        assertEquals(View.GONE, kitchen.auditType.getVisibility());
        assertEquals(View.GONE, kitchen.extremeViolationCount.getVisibility());

        ActivityEvaluationPreview other = open(false);
        assertEquals(View.VISIBLE, other.auditType.getVisibility());
        // For a non-kitchen audit, the audit type and the extreme violation count from the JSON
        // (2) are shown as text.
        assertEquals("Surprise", other.auditType.getText().toString());
        assertEquals("2", other.extremeViolationCount.getText().toString());
    }

    @Test
    public void exportWithoutPermissionAsksAndDenialShowsToast()
    {
        ActivityEvaluationPreview activity = open(true);
        activity.buttonExportToPDF.performClick();
        // With no permission granted, the click asks for WRITE_EXTERNAL_STORAGE with request code
        // 1000 and writes nothing yet.
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Simulates the user refusing by calling the result callback directly with
        // PERMISSION_DENIED.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("parmission denied..", ShadowToast.getTextOfLatestToast());
        // An empty external storage directory shows that no PDF was written after the denial.
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);
    }

    @Test
    public void exportOnApi23AsksForThePermissionFirst()
    {
        ActivityEvaluationPreview activity = open(true);
        // Forces SDK_INT to 23, the first level with runtime permissions, and restores it in
        // finally so the change cannot leak into other tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try
        {
            activity.buttonExportToPDF.performClick();
        }
        finally
        {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Even on API 23 the export asks for the permission first and writes no file.
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);
    }

    @Test
    public void cancelGoesHome()
    {
        ActivityEvaluationPreview activity = open(true);
        activity.buttonCancelPreview.performClick();
        // Cancel starts HomePageActivity and finishes the preview, so it does not stay on the back
        // stack.
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
