/*
 * Orders chart entries by ascending x value; Float.compare puts NaN after every other value and
 * -0.0 before 0.0.
 */
package com.jallevio.garakuta.comparator;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public class ComparatorEntry implements Comparator<Entry> {
    @Override
    public int compare(Entry o1, Entry o2) {
        return Float.compare(o1.getX(), o2.getX());
    }
}
