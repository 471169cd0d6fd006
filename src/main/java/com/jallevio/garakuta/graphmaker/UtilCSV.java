package com.jallevio.garakuta.graphmaker;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes CSV files, one row a line with values split on commas.
 */
public class UtilCSV {
    private static final String TAG = "UtilCSV";

    public interface ReadCallback {
        /**
         * Called for each line; false means the line was rejected.
         */
        boolean readData(String[] values);

        /**
         * Called after each line with the number of lines read so far.
         */
        void update(int count);
    }

    public interface WriteCallback {
        /**
         * The next row, or null after the last row.
         */
        String[] getNext();
    }

    /**
     * Every line is handed to the callback; false when the file can't be read or any line was
     * rejected.
     */
    public static boolean read(File file, ReadCallback callback) {
        boolean result = true;
        int count = 0;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!callback.readData(line.split(","))) {
                    result = false;
                }
                callback.update(++count);
            }
        } catch (IOException e) {
            Log.e(TAG, "read error = " + e.getMessage());
            return false;
        }
        return result;
    }

    public static void write(File file, WriteCallback callback) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            String[] values;
            while ((values = callback.getNext()) != null) {
                writer.write(String.join(",", values));
                writer.write("\n");
            }
        } catch (IOException e) {
            Log.e(TAG, "write error = " + e.getMessage());
        }
    }
}
