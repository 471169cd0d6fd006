/*
 * Maps a chart axis value to a label from the categories array, using the value as an index.
 */
package com.jallevio.garakuta.MPAndroidChart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class CategoryFormatter extends ValueFormatter {
    public String[] categories;

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 2.7 gives index 2 and -0.5 gives index 0; a null
        // array or an out-of-range index gives an empty label.
        int cate = (int) value;
        if (categories == null) return "";
        if (cate < 0 || cate >= categories.length) return "";
        return categories[cate];
    }
}
