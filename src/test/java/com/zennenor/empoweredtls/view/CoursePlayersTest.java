/*
 * Robolectric tests for the two course players: a PDF reader that gets a file path through the
 * COURSE_PDF_PATH extra, and a WebView player that gets its address through courseURL. The PDF
 * tests first write a new three-page file with the com.lowagie Document and PdfWriter. They build
 * the reader with setup(), which runs create, start and resume, then click its buttons and check
 * which are enabled, whether the screen finishes, and the toast it shows on a bad path.
 */
package com.zennenor.empoweredtls.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.zennenor.sbige_learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayersTest
{
    /**
     * Creates a new temp file on every call, so tests never share a PDF. The Document must be
     * opened before anything is added and closed at the end, or the file is not a complete PDF.
     */
    private static File threePagePdf() throws Exception
    {
        File pdf = File.createTempFile("course", ".pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        // Each pass adds one line of text and then breaks the page, giving three text pages. That
        // count is why two Next clicks reach the last page in the test below.
        for (int page = 1; page <= 3; page++)
        {
            document.add(new Paragraph("Page " + page));
            document.newPage();
        }
        // Closing writes out the finished document and also closes the FileOutputStream that was
        // given to PdfWriter.
        document.close();
        return pdf;
    }

    @Test
    public void pdfReaderPagesThroughTheDocument() throws Exception
    {
        CoursePdfOpenerActivity activity = Robolectric.buildActivity(CoursePdfOpenerActivity.class,
                new Intent().putExtra("COURSE_PDF_PATH", threePagePdf().getPath())).setup().get();
        Button previous = activity.findViewById(R.id.previous);
        Button next = activity.findViewById(R.id.next);
        // The first page is already drawn into the image view when setup() returns, before any
        // button is clicked.
        assertTrue(((android.widget.ImageView) activity.findViewById(R.id.pdfImage)).getDrawable() != null);
        // On page one of three there is no page before it, so Previous starts disabled while Next
        // is enabled.
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());

        next.performClick();
        assertTrue(previous.isEnabled());
        assertTrue(next.isEnabled());
        // This second click goes from page 2 to page 3, the last page, so Next becomes disabled.
        next.performClick();
        assertFalse(next.isEnabled());

        activity.findViewById(R.id.closePdf).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pdfReaderKeepsPagingAfterTheScreenIsLeftAndShownAgain() throws Exception
    {
        ActivityController<CoursePdfOpenerActivity> controller = Robolectric.buildActivity(CoursePdfOpenerActivity.class,
                new Intent().putExtra("COURSE_PDF_PATH", threePagePdf().getPath())).setup();
        // Runs the full leave-and-return lifecycle on the same instance, then checks that Next
        // still moves the page and enables Previous.
        controller.pause().stop().restart().start().resume();
        Button previous = controller.get().findViewById(R.id.previous);
        controller.get().findViewById(R.id.next).performClick();
        assertTrue(previous.isEnabled());

        // Tears the activity down at the end; nothing is asserted after this.
        controller.pause().stop().destroy();
    }

    @Test
    public void pdfReaderWithABadPathShowsErrorAndCloses()
    {
        CoursePdfOpenerActivity activity = Robolectric.buildActivity(CoursePdfOpenerActivity.class,
                new Intent().putExtra("COURSE_PDF_PATH", "/no/such/course.pdf")).setup().get();
        // The path does not exist, so during setup the reader shows a toast that starts with
        // "Error! " and finishes itself.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error! "));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void externalPlayerLoadsTheCourseWithJavaScript()
    {
        ActivityExternalProviderPlayer activity = Robolectric.buildActivity(ActivityExternalProviderPlayer.class,
                new Intent().putExtra("courseURL", "https://courses.example.com/player/7")).setup().get();
        WebView webView = activity.findViewById(R.id.webExternalProvider);
        // The player turns JavaScript on and loads the courseURL extra exactly as given; the
        // WebView shadow records the last URL it loaded.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://courses.example.com/player/7", shadowOf(webView).getLastLoadedUrl());
    }
}
