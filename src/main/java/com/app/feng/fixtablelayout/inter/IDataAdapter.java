package com.app.feng.fixtablelayout.inter;

import android.widget.TextView;

import java.util.List;

/**
 * Feeds FixTableLayout: the titles of the header row and the cells of each row.
 */
public interface IDataAdapter {
    String getTitleAt(int i);

    int getTitleCount();

    int getItemCount();

    /**
     * Fills one row; list holds one view for each title.
     */
    void convertData(int position, List<TextView> list);

    /**
     * Fills the row's cell in the left column.
     */
    void convertLeftData(int position, TextView textView);
}
