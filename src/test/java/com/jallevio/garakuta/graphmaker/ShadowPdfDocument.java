/*
 * Shadows PdfDocument for Robolectric: the native create and start-page calls just return a
 * nonzero handle, and the native write builds a small PDF text from the pages the real object has
 * recorded. Objects are numbered catalog 1, page tree 2, and then pages from 3 upward, and each
 * page carries its width and height in a MediaBox. PdfExportTest checks the header, the %%EOF
 * marker and that MediaBox.
 */
package com.jallevio.garakuta.graphmaker;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the device's native PDF engine, which Robolectric lacks: PdfDocument keeps its pages
 * and writes them as blank pages of their sizes. Registered in robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Gives access to the page list that the Java side of PdfDocument fills as pages are finished.
     */
    @RealObject private PdfDocument realDocument;

    @Implementation
    protected long nativeCreateDocument() {
        // None of the shadowed methods here reads the handle.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height,
            int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Count ")
                .append(realDocument.getPages().size()).append(" /Kids [");
        // Page i gets object number i + 3, so two pages give "/Kids [3 0 R 4 0 R ]".
        for (int i = 0; i < realDocument.getPages().size(); i++) pdf.append(i + 3).append(" 0 R ");
        pdf.append("] >> endobj\n");
        for (int i = 0; i < realDocument.getPages().size(); i++) {
            PdfDocument.PageInfo page = realDocument.getPages().get(i);
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(page.getPageWidth()).append(' ').append(page.getPageHeight()).append("] >> endobj\n");
        }
        // Ends with a trailer pointing to the catalog and the %%EOF marker, written as ASCII
        // bytes.
        out.write(pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII));
    }
}
