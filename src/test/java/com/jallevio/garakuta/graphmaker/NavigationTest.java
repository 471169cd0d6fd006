/*
 * Checks back navigation between data lists, charts and the data set list, and which pages survive
 * activity recreation. filledSet inserts three rows through each kind's own database so that
 * charts have data. The tests then move between pages with show, pressShowChart and pressBack, and
 * compare the current fragment's class and the title. The second test builds its own activity
 * controller so it can recreate MainActivity and see which page it brings back.
 */
package com.jallevio.garakuta.graphmaker;

import android.widget.TextView;
import com.jallevio.garakuta.graphmaker.MainActivity.PAGE_TYPE;
import com.jallevio.garakuta.graphmaker.data.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import static com.jallevio.garakuta.graphmaker.MainActivity.PAGE_TYPE.*;
import static org.junit.Assert.*;

public class NavigationTest extends AppTestBase {
    /**
     * Inserts i = 1..3: pie gets c1..c3 with values 1..3; line gets (1,1), (2,4), (3,9); bar gets
     * x names "x1", "x0", "x1" (from i % 2) with y1..y3; any other kind gets the values 1..3.
     */
    private DataSet filledSet(String name, DataSet.ChartType type) {
        DataSet ds = addDataSet(name, type);
        for (int i = 1; i <= 3; i++) {
            switch (type) {
                case pie: CategoryToValue cv = new CategoryToValue(); cv.name = "c" + i; cv.value = i;
                    activity.getDBCategoryToValue(ds).dao().insertAll(cv); break;
                case line: ValueToValue vv = new ValueToValue(); vv.value_x = i; vv.value_y = i * i;
                    activity.getDBValueToValue(ds).dao().insertAll(vv); break;
                case bar: CategoryToCategory cc = new CategoryToCategory(); cc.name_x = "x" + i % 2; cc.name_y = "y" + i;
                    activity.getDBCategoryToCategory(ds).dao().insertAll(cc); break;
                default: DataValue dv = new DataValue(); dv.value = i;
                    activity.getDBDataValue(ds).dao().insertAll(dv);
            }
        }
        return ds;
    }

    private void assertOnListOf(Class<?> page, DataSet ds) {
        assertEquals(page, current().getClass());
        assertEquals(ds.name, ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void backReturnsEachPageToWhereItCameFrom() {
        startMain();
        // Each case holds the chart kind, its list page, the index passed to pressShowChart (bar
        // gets -1) and the chart fragment class expected.
        Object[][] cases = {
                {DataSet.ChartType.pie, data_cate_to_val_list, 0, FragmentPieChart.class},
                {DataSet.ChartType.pie, data_cate_to_val_list, 1, FragmentScatterChartCateVal.class},
                {DataSet.ChartType.line, data_val_to_val_list, 0, FragmentLineChart.class},
                {DataSet.ChartType.line, data_val_to_val_list, 1, FragmentScatterChart.class},
                {DataSet.ChartType.bar, data_cate_to_cate_list, -1, FragmentBarChart.class},
                {DataSet.ChartType.normal_dist, data_value_list, 0, FragmentNormalDistChart.class},
                {DataSet.ChartType.normal_dist, data_value_list, 1, FragmentHistogram.class}};
        for (Object[] c : cases) {
            // The chart class is part of the name, so each set created in the loop has a different
            // name.
            DataSet ds = filledSet("set" + c[3], (DataSet.ChartType) c[0]);
            Class<?> listPage = show((PAGE_TYPE) c[1], ds).getClass();
            assertEquals(c[3], pressShowChart((int) c[2]).getClass());
            // The first back returns from the chart to the list of the same set, and the second
            // back returns to the data set list.
            pressBack();
            assertOnListOf(listPage, ds);
            pressBack();
            assertTrue(current() instanceof FragmentDataSetList);
        }
    }

    @Test
    public void aDataPageNeedsItsSetOrAHeldFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        for (PAGE_TYPE type : PAGE_TYPE.values()) {
            // On a fresh activity, getFragment returns null for every page except the data set
            // list, because no data set has been given yet.
            if (type != data_set_list) assertNull(type.name(), activity.getFragment(type));
        }
        DataSet ds = addDataSet("kept", DataSet.ChartType.pie);
        show(data_cate_to_val_list, ds);
        // After recreation the list page and its set come back, with the set's name as the title.
        activity = controller.recreate().get();
        idle();
        assertOnListOf(FragmentListCateToVal.class, ds);
        // a page popped up and popped off again is gone; the list that shows again comes back
        activity.showPage(activity.getFragment(chart_pie, ds), MainActivity.TRANSITION.popUp);
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity = controller.recreate().get();
        idle();
        assertOnListOf(FragmentListCateToVal.class, ds);
    }
}
