package com.jallevio.garakuta.graphmaker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jallevio.garakuta.graphmaker.data.DaoDataBase;
import com.jallevio.garakuta.graphmaker.data.DataBaseIF;
import com.jallevio.garakuta.graphmaker.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: MainActivity started as after the intro, data sets made through the
 * app's own database, the page on screen, its dialogs and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;

    protected MainActivity startMain() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a new data set as the data set list does, and returns it with its id. */
    protected DataSet addDataSet(String name, DataSet.ChartType type) {
        DataSet dataSet = new DataSet();
        dataSet.name = name;
        dataSet.chart_type = type;
        activity.getDBDataSet().daoDataSet().insertAll(dataSet);
        int count = activity.getDBDataSet().daoDataSet().count();
        return activity.getDBDataSet().daoDataSet().getByIndex(count - 1);
    }

    /** Shows a page the way the app moves between pages. */
    protected <T extends Fragment> T show(MainActivity.PAGE_TYPE type, DataSet dataSet) {
        activity.showPage(activity.getFragment(type, dataSet), MainActivity.TRANSITION.none);
        idle();
        return current();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T current() {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    protected void pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog on top. */
    protected static void pressDialogButton(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        idle();
    }

    protected static void pressOk() {
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Clicks the view with this id on screen (a page's button, an action-mode menu item). */
    protected void clickView(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks an item of the list dialog on top. */
    protected static void chooseDialogItem(int which) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, which, which);
        idle();
    }

    /** Shows the list page of the data set's kind, as the data set list opens it. */
    protected FragmentDataListBase<?> showList(DataSet dataSet) {
        MainActivity.PAGE_TYPE[] pages = {null, MainActivity.PAGE_TYPE.data_cate_to_val_list,
                MainActivity.PAGE_TYPE.data_val_to_val_list, MainActivity.PAGE_TYPE.data_cate_to_cate_list,
                MainActivity.PAGE_TYPE.data_value_list};
        return show(pages[dataSet.chart_type.ordinal()], dataSet);
    }

    /** The data set's rows as "x,y", read from its list page's own database. */
    protected List<String> rows(DataSet dataSet) {
        DaoDataBase<?>[] daos = {null, activity.getDBCategoryToValue(dataSet).dao(),
                activity.getDBValueToValue(dataSet).dao(), activity.getDBCategoryToCategory(dataSet).dao(),
                activity.getDBDataValue(dataSet).dao()};
        List<String> rows = new ArrayList<>();
        for (Object row : daos[dataSet.chart_type.ordinal()].getAll()) {
            rows.add(((DataBaseIF) row).getX() + "," + ((DataBaseIF) row).getY());
        }
        return rows;
    }

    /** The first view of this type in the tree under view, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the list page's show-chart button and picks item choice (if >= 0) of the dialog. */
    protected FragmentBase pressShowChart(int choice) {
        clickView(R.id.button_show_chart);
        if (choice >= 0) chooseDialogItem(choice);
        return current();
    }

    /** Picks an options menu item of the page on screen. */
    protected void clickMenu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }
}
