/*
 * Builds a plain table from an IDataAdapter. setAdapter clears all rows and adds a header row with
 * one cell for each title. It then adds one row for each item, holding as many blank cells as
 * there are titles. Each row's cells go to convertData, then the first cell goes to
 * convertLeftData. Every cell is styled by createCell, with sizes scaled by the screen density.
 */
package com.app.feng.fixtablelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.feng.fixtablelayout.inter.IDataAdapter;
import com.app.feng.fixtablelayout.widget.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: a header row of titles, then one row for each item whose first cell is the left
 * column. The rows are built when setAdapter is called.
 */
public class FixTableLayout extends TableLayout {
    public FixTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(IDataAdapter adapter) {
        // Clearing first makes a repeated call replace the table instead of appending a second
        // header and copy of the rows.
        removeAllViews();

        TableRow header = new TableRow(getContext());
        for (int i = 0; i < adapter.getTitleCount(); i++) {
            header.addView(createCell(adapter.getTitleAt(i), Color.BLACK));
        }
        addView(header);

        for (int row = 0; row < adapter.getItemCount(); row++) {
            TableRow tableRow = new TableRow(getContext());
            List<TextView> cells = new ArrayList<>();
            for (int i = 0; i < adapter.getTitleCount(); i++) {
                TextView cell = createCell("", Color.DKGRAY);
                cells.add(cell);
                tableRow.addView(cell);
            }
            adapter.convertData(row, cells);
            // Runs after convertData, so what it writes into the left cell wins. It needs at least
            // one title whenever there are items, because cells.get(0) is read for every row.
            adapter.convertLeftData(row, cells.get(0));
            addView(tableRow);
        }
    }

    private TextView createCell(String text, int textColor) {
        // The 80, 16 and 14 are multiplied by density, so on a density of 2.0 they become 160, 32
        // and 28.0; the first two are truncated to int.
        float density = getResources().getDisplayMetrics().density;
        return TextViewUtils.generateTextView(getContext(), text, Gravity.CENTER,
                (int) (80 * density), (int) (16 * density), 14 * density, textColor);
    }
}
