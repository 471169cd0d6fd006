/*
 * Feeds CrossTable rows to the fixed table layout through IDataAdapter. The titles set the column
 * count, each Data row fills one line of cells, and a row's first value also labels the left
 * column.
 */
package com.app.feng.tablerecyclerview;

import android.widget.TextView;

import com.app.feng.fixtablelayout.inter.IDataAdapter;
import com.jallevio.garakuta.math.CrossTable;

import java.util.List;

public class AdapterCrossTable implements IDataAdapter {
    public String[] titles;
    public List<CrossTable.Data> data;

    public AdapterCrossTable(String[] titles, List<CrossTable.Data> data) {
        this.titles = titles;
        this.data = data;
    }

    public void setData(List<CrossTable.Data> data) {
        this.data = data;
    }

    @Override
    public String getTitleAt(int i) {
        return titles[i];
    }

    @Override
    public int getTitleCount() {
        return titles.length;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void convertData(int position, List<TextView> list) {
        CrossTable.Data itemData = data.get(position);
        for (int i = 0; i < titles.length; i++) {
            // A row shorter than titles leaves its last cells blank, so 2 values under 3 titles
            // empties the third cell; list must hold at least titles.length views.
            if (i < itemData.values.length)
                list.get(i).setText(itemData.values[i]);
            else list.get(i).setText("");
        }
    }

    @Override
    public void convertLeftData(int position, TextView textView) {
        // An empty values array gets an empty label rather than an index error.
        if(data.get(position).values.length>=1){
            textView.setText(data.get(position).values[0]);
        }else {
            textView.setText("");
        }
    }
}
