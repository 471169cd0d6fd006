/*
 * Renders an Android View onto a single PDF page through PdfDocument and writes the result to a
 * file.
 */
package com.jallevio.garakuta.util;

import android.graphics.pdf.PdfDocument;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilPDF {
    private static final String TAG = "UtilPDF";

    /**
     * Writes the view as a one-page PDF of the view's size.
     */
    public static void CreateFromView(File file, View view) {
        PdfDocument document = new PdfDocument();
        // The page is sized to the view's current width and height and numbered 1.
        PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(
                view.getWidth(), view.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(info);
        view.draw(page.getCanvas());
        document.finishPage(page);

        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            // A write failure is only logged and not rethrown, so the method returns normally
            // either way; close() in finally still frees the document.
            Log.e(TAG, "CreateFromView error = " + e.getMessage());
        } finally {
            document.close();
        }
    }
}
