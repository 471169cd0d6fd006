/*
 * Exercises the data set list page: it creates one set of each kind from the add dialog, opens
 * each one to its kind's list page, and deletes a selection of sets. addSets relies on the add
 * dialog listing kinds in the order pie, line, bar, normal_dist. The checks rely on getAll
 * returning sets in creation order. Deleting needs selection mode (started by a long press), at
 * least one selected row, and a positive answer to the confirmation.
 */
package com.jallevio.garakuta.graphmaker;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import java.util.List;
import org.junit.Test;
import static com.jallevio.garakuta.graphmaker.data.DataSet.ChartType.*;
import static org.junit.Assert.*;

public class DataSetListTest extends AppTestBase {
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Assumes the row at that position is bound, because an unbound position gives a null view
        // holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<DataSet> sets() {
        return activity.getDBDataSet().daoDataSet().getAll();
    }

    private void addSets(int n) {
        for (int i = 0; i < n; i++) {
            clickView(R.id.button_add);
            chooseDialogItem(i);
        }
    }

    @Test
    public void createsOpensAndDeletesEachKind() {
        startMain();
        addSets(4);
        DataSet.ChartType[] kinds = {pie, line, bar, normal_dist};
        Class<?>[] pages = {FragmentListCateToVal.class, FragmentListValueToValue.class,
                FragmentListCateToCate.class, FragmentListValue.class};
        List<DataSet> made = sets();
        for (int i = 0; i < 4; i++) {
            assertEquals(kinds[i], made.get(i).chart_type);
            row(i).performClick();
            idle();
            assertEquals(pages[i], current().getClass());
            assertEquals(made.get(i).name, ((TextView) activity.findViewById(R.id.title)).getText().toString());
            pressBack();
        }
        // The long press only starts selection mode and does not select row 0, as the second
        // test's "select file" message shows, so rows 1 and 2 are the ones deleted.
        row(0).performLongClick();
        row(1).performClick();
        row(2).performClick();
        clickView(R.id.menu_delete);
        pressOk();
        List<DataSet> left = sets();
        assertEquals(2, left.size());
        for (int i = 0; i < 2; i++) {
            // 3 * i maps i = 0 to set 0 and i = 1 to set 3, the two sets left after deleting sets
            // 1 and 2.
            assertEquals(made.get(3 * i).id, left.get(i).id);
            assertEquals(left.get(i).name, ((TextView) row(i).findViewById(R.id.textView_FileName)).getText());
        }
        // The add button is shown again, so selection mode ended after the delete.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_add).getVisibility());
    }

    @Test
    public void deleteNeedsASelectionAndAYes() {
        startMain();
        addSets(2);
        row(0).performLongClick();
        // With nothing selected, delete shows the select-file message instead of asking for
        // confirmation.
        clickView(R.id.menu_delete);
        assertEquals(activity.getString(R.string.data_set_list_message_select_file),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        pressOk();
        row(0).performClick();
        clickView(R.id.menu_delete);
        // Answering no keeps both sets and still leaves selection mode.
        pressDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, sets().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_add).getVisibility());
    }
}
