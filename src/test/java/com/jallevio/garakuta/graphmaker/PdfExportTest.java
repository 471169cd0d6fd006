/*
 * Exports a pie chart with one row to PDF through the fragment's menu and checks the file written
 * to Documents. The export thread exists only after OK is pressed in the question dialog, so
 * mThreadPDF is null before pressOk and is joined afterwards. The file's content comes from
 * ShadowPdfDocument, whose MediaBox must match the chart view's width and height.
 */
package com.jallevio.garakuta.graphmaker;

import android.os.Environment;
import android.view.View;

import com.jallevio.garakuta.graphmaker.data.CategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class PdfExportTest extends AppTestBase {
    @Test
    public void exportWritesPdfAfterQuestionAndShowsFinishDialog() throws Exception {
        startMain();
        DataSet ds = addDataSet("sales", DataSet.ChartType.pie);
        CategoryToValue r = new CategoryToValue();
        r.name = "A";
        r.value = 3;
        activity.getDBCategoryToValue(ds).dao().insertAll(r);
        FragmentPieChart f = show(MainActivity.PAGE_TYPE.chart_pie, ds);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        assertTrue(f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_export_pdf)));
        idle();
        assertNull(f.mThreadPDF);
        pressOk();
        // Waits up to 10 seconds for the worker, then idles so its UI work has run before
        // layout_disable and the finish dialog are checked.
        f.mThreadPDF.join(10000);
        idle();

        // The name is an 8-digit group and a 6-digit group joined by underscores, followed by the
        // set name.
        File[] files = dir.listFiles((d, n) -> n.matches("\\d{8}_\\d{6}_sales\\.pdf"));
        assertEquals(1, files.length);
        // ISO_8859_1 maps each byte to exactly one char, so the PDF text can be searched whatever
        // bytes it holds.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-") && pdf.trim().endsWith("%%EOF"));
        View page = f.getView();
        assertTrue(page.getWidth() > 0);
        assertTrue(pdf.contains("/MediaBox [0 0 " + page.getWidth() + " " + page.getHeight() + "]"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_disable).getVisibility());
        assertTrue(latestDialog().isShowing());
        assertNotNull(latestDialog().findViewById(R.id.adView));
    }
}
