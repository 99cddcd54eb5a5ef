package com.zennenor.empoweredtls.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.zennenor.empoweredtls.utils.AppLogger;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.sbige_learningapp.R;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF named by the "COURSE_PDF_PATH" extra one page at a time, with previous, next and
 * close buttons. The page and renderer are closed in onDestroy.
 */
public class CoursePdfOpenerActivity extends AppCompatActivity {
    private String pdfPath;
    private PdfRenderer pdfRenderer;
    private TouchImageView pageImage;
    private PdfRenderer.Page currentPage;
    private Button previousButton, nextButton;
    private AppCompatImageView closeButton;


    /**
     * The page is closed before the renderer, since only one page may be open and it must be
     * released first.
     */
    private void closeRenderer() throws IOException {
        if (null != currentPage) {
            currentPage.close();
        }
        if (null != pdfRenderer) {
            pdfRenderer.close();
        }
    }

    private void openPdf(Context context) throws IOException {
        File pdfFile = new File(pdfPath);
        // The file is opened read-write, so the path must be writable as well as readable.
        pdfRenderer =
                new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE));
    }

    private void showPage(int index) {
        try {
            // An index past the last page returns with nothing changed. Negative indexes are not
            // checked here; they are avoided only because the previous button is disabled on page
            // 0.
            if (pdfRenderer.getPageCount() <= index) {
                return;
            }
            // Close the current page before opening another one.
            if (null != currentPage) {
                currentPage.close();
            }
            // Use `openPage` to open a specific page in PDF.
            currentPage = pdfRenderer.openPage(index);
            // Important: the destination bitmap must be ARGB (not RGB).
            Bitmap bitmap = Bitmap.createBitmap(
                    currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);

            // Here, we render the page onto the Bitmap.
            // To render a portion of the page, use the second and third parameter. Pass nulls to get
            // the default result.
            // Pass either RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT for the last parameter.
            currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // Display the page
            pageImage.setImageBitmap(bitmap);
            // The buttons are refreshed only after a page has rendered, so they always reflect the
            // page on screen.
            updateButtons();

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    private void updateButtons() {
        // With 3 pages at index 2, previous is enabled and next is disabled, because 2 + 1 < 3 is
        // false.
        int index = currentPage.getIndex();
        int pageCount = pdfRenderer.getPageCount();

        previousButton.setEnabled(index != 0);
        nextButton.setEnabled(index + 1 < pageCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pdf_opener);
        ButterKnife.bind(this);

        if (AppConfig.secureScreen)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);


        if (getIntent().hasExtra("COURSE_PDF_PATH")) {
            pdfPath = getIntent().getStringExtra("COURSE_PDF_PATH");
        }


        pageImage = findViewById(R.id.pdfImage);
        previousButton = findViewById(R.id.previous);
        nextButton = findViewById(R.id.next);

        closeButton = findViewById(R.id.closePdf);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(currentPage.getIndex() - 1);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(currentPage.getIndex() + 1);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            openPdf(CoursePdfOpenerActivity.this);
        } catch (IOException e) {
            e.printStackTrace();

            Toast.makeText(this, "Error! " + e.getMessage(), Toast.LENGTH_SHORT).show();
            // finish() does not return early. showPage(0) below still runs, and the error from the
            // null renderer is caught and logged there.
            finish();
        }
        // Show the first page
        showPage(0);

    }

    @Override
    protected void onDestroy() {
        // Close the current page and the renderer once, when the screen is destroyed: a screen
        // that is stopped and shown again keeps paging with the same renderer.
        try {
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
