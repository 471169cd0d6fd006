/*
 * Drives each chart kind's data list page through renaming, adding, editing and deleting rows with
 * its dialogs, and after each step checks that the stored rows and the rows drawn in the
 * RecyclerView agree. addEditDelete runs the same sequence for every kind, taking the dialog field
 * ids, the inputs and the expected "x,y" strings as arguments, so the four tests differ only in
 * their data. Input that cannot be used is stored as a default: an empty name becomes "Category",
 * "-" becomes 0.0, and for the bar kind "c,d" also becomes "Category".
 */
package com.jallevio.garakuta.graphmaker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.DataSet.ChartType;
import com.reginald.editspinner.EditSpinner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class DataListTest extends AppTestBase {
    @Test
    public void titleRenamesItsDataSet() {
        startMain();
        DataSet other = addDataSet("other", ChartType.line);
        DataSet ds = addDataSet("old", ChartType.pie);
        ((EditText) showList(ds).getView().findViewById(R.id.title)).setText("new name");
        // Setting the title text is enough to rename the set in the database, and the second set
        // checks that only the shown set is renamed.
        assertEquals("new name", activity.getDBDataSet().daoDataSet().get(ds.id).name);
        assertEquals("other", activity.getDBDataSet().daoDataSet().get(other.id).name);
    }

    /**
     * Pairs ids and values by index, so values needs at least as many entries as ids.
     */
    private static Dialog fill(int[] ids, String... values) {
        Dialog d = latestDialog();
        for (int i = 0; i < ids.length; i++) ((EditText) d.findViewById(ids[i])).setText(values[i]);
        return d;
    }

    /** Rows on screen as "x,y". */
    private static List<String> listed(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for positions that are not laid out, so
            // every row must be bound on screen.
            AdapterDataBase.ViewHolder h = (AdapterDataBase.ViewHolder) list.findViewHolderForAdapterPosition(i);
            rows.add(h.textView_value_x.getText() + "," + h.textView_value_y.getText());
        }
        return rows;
    }

    private void check(DataSet ds, RecyclerView list, String... expected) {
        // Idles first so pending database and UI work has finished before the database and the
        // screen are compared.
        idle();
        assertEquals(Arrays.asList(expected), rows(ds));
        assertEquals(Arrays.asList(expected), listed(list));
    }

    /**
     * Adds a row, adds a second one with "add and continue", edits row 0 and deletes row 1;
     * want holds the first row, the second row, and the edited first row.
     */
    private void addEditDelete(ChartType type, int[] ids, String[] add, String[] more, String[] edit, String... want) {
        startMain();
        DataSet ds = addDataSet("d", type);
        FragmentDataListBase<?> page = showList(ds);
        RecyclerView list = page.getView().findViewById(R.id.list);
        clickView(R.id.button_add);
        Dialog first = fill(ids, add);
        // The neutral button is "add and continue": it saves the row and opens a new dialog, which
        // is why the next dialog must not be the same object.
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        assertNotSame(first, latestDialog());
        assertTrue(latestDialog().isShowing());
        for (int i = 0; i < ids.length; i++) {
            // EditSpinner fields suggest earlier entries, and their first suggestion must be the
            // value just added.
            if (latestDialog().findViewById(ids[i]) instanceof EditSpinner) {
                assertEquals(add[i], ((EditSpinner) latestDialog().findViewById(ids[i])).getAdapter().getItem(0));
            }
        }
        fill(ids, more);
        pressOk();
        check(ds, list, want[0], want[1]);

        // Outside edit mode, tapping a row opens its edit dialog, and editing row 0 keeps the row
        // order (want[2], then want[1]).
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        fill(ids, edit);
        pressOk();
        check(ds, list, want[2], want[1]);

        // menu_edit switches to selection mode, where tapping row 1 selects it so menu_delete
        // removes only that row after OK.
        clickMenu(R.id.menu_edit);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        clickView(R.id.menu_delete);
        pressOk();
        check(ds, list, want[2]);
    }

    @Test
    public void categoryToValueRows() {
        // For pie, the empty name turns into "Category" and the value "-" into 0.0.
        addEditDelete(ChartType.pie, new int[]{R.id.edit_name, R.id.edit_value},
                new String[]{"a", "1.5"}, new String[]{"", "-"}, new String[]{"b", "-"},
                "a,1.5", "Category,0.0", "b,0.0");
    }

    @Test
    public void valueToValueRows() {
        addEditDelete(ChartType.line, new int[]{R.id.edit_value_x, R.id.edit_value_y},
                new String[]{"1", "2"}, new String[]{"3", "-"}, new String[]{"-", "4"},
                "1.0,2.0", "3.0,0.0", "1.0,4.0");
    }

    @Test
    public void categoryToCategoryRows() {
        addEditDelete(ChartType.bar, new int[]{R.id.edit_category_x, R.id.edit_category_y},
                new String[]{"a", "b"}, new String[]{"", "c,d"}, new String[]{"e", "f"},
                "a,b", "Category,Category", "e,f");
    }

    @Test
    public void valueRows() {
        addEditDelete(ChartType.normal_dist, new int[]{R.id.edit_value_x},
                new String[]{"1.5"}, new String[]{"-"}, new String[]{"-2"},
                "1.5,", "0.0,", "-2.0,");
    }
}
