/*
 * Round-trips CSV files between the public Documents directory and each chart kind's data list
 * page, using the page's in/out menu dialogs. The first test writes a file, imports it through the
 * file picker, exports the set, reads the saved file back and imports it into a second set so both
 * can be compared. The second test imports a file whose first line fails to parse and checks the
 * reported failure and the rows that remain. Storage permissions are granted right after the main
 * activity starts, before any import or export.
 */
package com.jallevio.garakuta.graphmaker;

import android.Manifest;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.DataSet.ChartType;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CsvTest extends AppTestBase {
    /**
     * Index k of the per-kind arrays in both tests (in, out, kept) refers to KINDS[k], so their
     * orders must match.
     */
    private static final ChartType[] KINDS = {ChartType.pie, ChartType.line, ChartType.bar, ChartType.normal_dist};

    /**
     * Input files are written here, and exported files are looked up here.
     */
    private final File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

    private void start() {
        startMain();
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private File write(String name, String text) throws IOException {
        docs.mkdirs();
        File file = new File(docs, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String message() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Picks export (0) or import (1) from the page's in/out menu. */
    private void inOut(int which) {
        clickMenu(R.id.menu_in_out);
        chooseDialogItem(which);
    }

    /** Imports the file into data set ds through its list page, and returns the message shown. */
    private String importInto(DataSet ds, File file) {
        showList(ds);
        inOut(1);
        ListView files = latestDialog().findViewById(android.R.id.list);
        int at = -1;
        // The dialog lists full paths as strings; the last position whose entry equals the file's
        // path is clicked.
        for (int i = 0; i < files.getCount(); i++) if (file.getPath().equals(files.getItemAtPosition(i))) at = i;
        files.performItemClick(null, at, at);
        idle();
        String message = message();
        // The RecyclerView must show as many children as there are stored rows, so the page
        // reloaded its rows after the import.
        assertEquals(rows(ds).size(), ((RecyclerView) current().getView().findViewById(R.id.list)).getChildCount());
        pressBack();
        return message;
    }

    @Test
    public void rowsExportAndImportBack() throws IOException {
        start();
        String[] in = {"a,1.5\nb,-2\n", "1,2\n3.5,-4\n", "a,b\nc,d\n", "1.5\n-2\n"};
        // Numbers are exported as Java doubles, so "1" becomes "1.0" and "-2" becomes "-2.0",
        // while category text is kept as is; the single-value kind writes an empty second column,
        // so each line ends in a comma.
        String[] out = {"a,1.5\nb,-2.0\n", "1.0,2.0\n3.5,-4.0\n", "a,b\nc,d\n", "1.5,\n-2.0,\n"};
        for (int k = 0; k < KINDS.length; k++) {
            DataSet from = addDataSet("from", KINDS[k]);
            assertEquals(activity.getString(R.string.data_list_loaded), importInto(from, write("in" + k + ".csv", in[k])));

            showList(from);
            inOut(0);
            assertEquals(activity.getString(R.string.data_list_saved), message());
            pressBack();
            // Each kind has its own chart_type in the file name, so this filter finds only this
            // iteration's export even though earlier exports stay in the directory.
            File[] saved = docs.listFiles((dir, name) -> name.endsWith("_" + from.chart_type + "_from.csv"));
            assertEquals(1, saved.length);
            assertEquals(out[k], new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));

            DataSet to = addDataSet("to", KINDS[k]);
            importInto(to, saved[0]);
            assertEquals(rows(from), rows(to));
            assertEquals(Arrays.asList(out[k].split("\n")), rows(to));
        }
    }

    @Test
    public void rowThatDoesNotParseIsRefused() throws IOException {
        start();
        File file = write("bad.csv", "x\n1,2\n");
        // For every kind the first line "x" fails and only "1,2" is kept, shown in that kind's row
        // format: pie keeps category "1" with 2.0, bar keeps both texts, and normal_dist keeps
        // only 1.0.
        String[] kept = {"1,2.0", "1.0,2.0", "1,2", "1.0,"};
        for (int k = 0; k < KINDS.length; k++) {
            DataSet ds = addDataSet("d", KINDS[k]);
            assertEquals(activity.getString(R.string.data_list_fail_to_load), importInto(ds, file));
            assertEquals(Arrays.asList(kept[k]), rows(ds));
        }
    }
}
