/*
 * Stand-in for the host's renderer, android.graphics.pdf.PdfRenderer, which cannot run under
 * Robolectric (the SDK 35 constructor dies in ParcelFileDescriptor.detachFd). A Robolectric shadow:
 * page count and page sizes are read with OpenPDF; render paints the page white; like the host's,
 * a closed renderer throws IllegalStateException when it is used or closed again.
 */
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    int pageCount;
    int[][] sizes;
    ParcelFileDescriptor input;
    boolean closed;

    private void throwIfClosed() {
        if (closed) throw new IllegalStateException("Already closed");
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        PdfReader reader = new PdfReader(in);
        pageCount = reader.getNumberOfPages();
        sizes = new int[pageCount][];
        for (int i = 0; i < pageCount; i++) {
            com.lowagie.text.Rectangle r = reader.getPageSizeWithRotation(i + 1);
            sizes[i] = new int[] {(int) r.getWidth(), (int) r.getHeight()};
        }
        reader.close();
    }

    @Implementation protected int getPageCount() { throwIfClosed(); return pageCount; }

    @Implementation protected void close() throws IOException { throwIfClosed(); closed = true; input.close(); }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (index < 0 || index >= pageCount) throw new IllegalArgumentException("Invalid page index");
        // realObject is set by Robolectric for shadows; reach it through Shadow.
        return Shadow.newInstance(PdfRenderer.Page.class,
                new Class<?>[] {PdfRenderer.class, int.class}, new Object[] {realRenderer, index});
    }

    @org.robolectric.annotation.RealObject PdfRenderer realRenderer;

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        int index, width, height;

        @Implementation
        protected void __constructor__(PdfRenderer outer, int index) {
            ShadowPdfRenderer s = Shadow.extract(outer);
            this.index = index;
            this.width = s.sizes[index][0];
            this.height = s.sizes[index][1];
        }
        @Implementation protected int getIndex() { return index; }
        @Implementation protected int getWidth() { return width; }
        @Implementation protected int getHeight() { return height; }
        /**
         * Ignores destClip, transform and renderMode and fills the whole bitmap white, whereas
         * PdfRenderer draws the page's content into the given area.
         */
        @Implementation protected void render(Bitmap dest, Rect destClip, Matrix transform, int renderMode) {
            dest.eraseColor(Color.WHITE);
        }
        /**
         * An empty body, unlike PdfRenderer, whose Page.close frees the renderer for the next
         * openPage; openPage here never checks for a page left open.
         */
        @Implementation protected void close() { }
    }
}
