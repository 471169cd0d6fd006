/*
 * Checks the chart pages end to end under Robolectric. Each test creates a data set of one chart
 * type, stores rows straight through the app's own DAOs, opens the matching list page, presses its
 * show-chart button, and reads back the numbers the chart page draws. Expected values are worked
 * out by hand in the comments beside them, and where category order is not fixed the test accepts
 * either order. The ds field holds the data set the helpers write to, so start() must run before
 * any row helper.
 */
package com.jallevio.garakuta.graphmaker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jallevio.garakuta.graphmaker.MainActivity.PAGE_TYPE;
import com.jallevio.garakuta.graphmaker.data.CategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.CategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet.ChartType;
import com.jallevio.garakuta.graphmaker.data.DataValue;
import com.jallevio.garakuta.graphmaker.data.ValueToValue;

import org.junit.Test;

import java.util.TreeMap;

import static org.junit.Assert.*;

public class ChartsTest extends AppTestBase {
    /**
     * The data set under test; a test may point it at a new one midway, after which the row
     * helpers and openChart use that one.
     */
    private com.jallevio.garakuta.graphmaker.data.DataSet ds;

    /**
     * startMain comes first because addDataSet stores through the activity it creates.
     */
    private void start(ChartType type) {
        startMain();
        ds = addDataSet("d", type);
    }

    /** Shows the list page and opens its chart through pressShowChart. */
    private FragmentBase openChart(PAGE_TYPE list, int choice) {
        // choice is the item to pick in the chart-kind dialog, or -1 for pages that open a chart
        // or a warning without one.
        show(list, ds);
        return pressShowChart(choice);
    }

    private String text(int id) {
        // Reads the text of a view on whichever page is on screen now, so call it after the chart
        // page has replaced the list.
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private String word(int res) {
        return activity.getString(res);
    }

    /** "x:y" for each entry, x through the formatter when given. */
    private static String pts(DataSet<?> set, ValueFormatter f) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = set.getEntryForIndex(i).getX();
            // With a formatter, x shows as the axis label, such as a category name or a histogram
            // class like 1.00-3.00; an empty set gives the empty string.
            b.append(f == null ? String.valueOf(x) : f.getFormattedValue(x)).append(':')
                    .append(set.getEntryForIndex(i).getY()).append(' ');
        }
        return b.toString().trim();
    }

    private Chart<?> chart() {
        // Pages other than the pie page hold their chart under R.id.chart; the pie test looks up
        // R.id.chart_pie itself.
        return current().getView().findViewById(R.id.chart);
    }

    private void valVal(double... xy) {
        // Takes the varargs as x, y pairs and stores one row per pair; an odd length throws on the
        // missing y.
        for (int i = 0; i < xy.length; i += 2) {
            ValueToValue r = new ValueToValue();
            r.value_x = xy[i];
            r.value_y = xy[i + 1];
            activity.getDBValueToValue(ds).dao().insertAll(r);
        }
    }

    private void values(double... v) {
        for (double d : v) {
            DataValue r = new DataValue();
            r.value = d;
            activity.getDBDataValue(ds).dao().insertAll(r);
        }
    }

    private void cateVal(Object... nv) {
        // Takes pairs of name and number; Number lets callers mix ints and doubles, such as 2 and
        // 5.5.
        for (int i = 0; i < nv.length; i += 2) {
            CategoryToValue r = new CategoryToValue();
            r.name = (String) nv[i];
            r.value = ((Number) nv[i + 1]).doubleValue();
            activity.getDBCategoryToValue(ds).dao().insertAll(r);
        }
    }

    @Test
    public void pieHasOneSlicePerCategorySummedLargestFirst() {
        start(ChartType.pie);
        cateVal("A", 2, "B", 5.5, "A", 3.45, "C", 1);
        FragmentBase f = openChart(PAGE_TYPE.data_cate_to_val_list, 0);
        assertTrue(f instanceof FragmentPieChart);
        DataSet<?> set = ((Chart<?>) f.getView().findViewById(R.id.chart_pie)).getData().getDataSetByIndex(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = (PieEntry) set.getEntryForIndex(i);
            b.append(e.getLabel()).append('=').append(e.getValue()).append(' ');
        }
        // A sums to 2 + 3.45 = 5.45, which ranks it between B at 5.5 and C at 1.
        assertEquals("B=5.5 A=5.45 C=1.0 ", b.toString());
    }

    @Test
    public void categoryScatterShowsCorrelationRatio() {
        start(ChartType.pie);
        cateVal("A", 1, "B", 5, "A", 3, "B", 7);
        FragmentBase f = openChart(PAGE_TYPE.data_cate_to_val_list, 1);
        assertTrue(f instanceof FragmentScatterChartCateVal);
        // overall mean 4; A mean 2, B mean 6: within 1+1+1+1 = 4, between 2*4 + 2*4 = 16
        assertEquals(String.format("Correlation ratio: %.3f", 16.0 / (16 + 4)), text(R.id.text_covariance));
        assertEquals("(" + word(R.string.relation_strong) + ")", text(R.id.text_correlation));
        BarLineChartBase<?> c = (BarLineChartBase<?>) chart();
        String p = pts(((CombinedData) c.getData()).getScatterData().getDataSetByIndex(0), c.getXAxis().getValueFormatter());
        // The x formatter turns each point's x back into its category name; both category orders
        // are accepted.
        assertTrue(p, p.equals("A:1.0 A:3.0 B:5.0 B:7.0") || p.equals("B:5.0 B:7.0 A:1.0 A:3.0"));
    }

    @Test
    public void lineChartSortsPointsByX() {
        start(ChartType.line);
        valVal(2, 5, 0.5, 1, 0.2, 3, 1, 4, 0.7, 2);
        FragmentBase f = openChart(PAGE_TYPE.data_val_to_val_list, 0);
        assertTrue(f instanceof FragmentLineChart);
        // Rows go in unsorted, so this order can only come from the page sorting by x.
        assertEquals("0.2:3.0 0.5:1.0 0.7:2.0 1.0:4.0 2.0:5.0", pts(chart().getData().getDataSetByIndex(0), null));
    }

    @Test
    public void valueScatterShowsStatisticsAndBothRegressionLines() {
        start(ChartType.line);
        valVal(3, 2, 1, 5, 2, 4);
        FragmentBase f = openChart(PAGE_TYPE.data_val_to_val_list, 1);
        assertTrue(f instanceof FragmentScatterChart);
        // mean x 2, mean y 11/3; var x 2/3, var y 14/9; cov (-1*4/3 + 0 + 1*-5/3)/3 = -1
        double r = -1 / Math.sqrt(2.0 / 3 * 14 / 9);
        assertEquals("Covariance: -1.000", text(R.id.text_covariance));
        assertEquals(String.format("Correlation coefficient: %.3f (%s)", r, word(R.string.relation_strong)),
                text(R.id.text_correlation));
        CombinedData d = (CombinedData) chart().getData();
        assertEquals("1.0:5.0 2.0:4.0 3.0:2.0", pts(d.getScatterData().getDataSetByIndex(0), null));
        // y on x: y = -1.5x + 20/3; x on y: x = -9/14 y + 61/14, i.e. y = -14/9 x + 61/9
        assertEquals("1.0:" + (float) (31 / 6.0) + " 3.0:" + (float) (13 / 6.0),
                pts(d.getLineData().getDataSetByIndex(0), null));
        // Both lines run from the smallest x, 1, to the largest, 3: for example, -14/9 * 3 + 61/9
        // = 19/9 and -1.5 * 1 + 20/3 = 31/6.
        assertEquals("1.0:" + (float) (47 / 9.0) + " 3.0:" + (float) (19 / 9.0),
                pts(d.getLineData().getDataSetByIndex(1), null));
        // covariance 0: y on x is flat at the mean, x on y is no line of y over x
        ds = addDataSet("flat", ChartType.line);
        // Points (1,1), (2,2), (3,1) have mean x 2 and mean y 4/3; the deviation products give
        // (-1)(-1/3) + 0 + (1)(-1/3) = 0.
        valVal(1, 1, 2, 2, 3, 1);
        openChart(PAGE_TYPE.data_val_to_val_list, 1);
        d = (CombinedData) chart().getData();
        assertEquals("1.0:" + (float) (4 / 3.0) + " 3.0:" + (float) (4 / 3.0), pts(d.getLineData().getDataSetByIndex(0), null));
        // x on y would be the upright line x = 2, so the second line set is expected to hold no
        // entries.
        assertEquals("", pts(d.getLineData().getDataSetByIndex(1), null));
        // all x equal: neither line is one of y over x
        ds = addDataSet("upright", ChartType.line);
        // Two points at x = 2 give a variance of x of 0, so y on x has no slope and x on y is the
        // upright line x = 2.
        valVal(2, 1, 2, 3);
        openChart(PAGE_TYPE.data_val_to_val_list, 1);
        d = (CombinedData) chart().getData();
        assertEquals("", pts(d.getLineData().getDataSetByIndex(0), null) + pts(d.getLineData().getDataSetByIndex(1), null));
    }

    @Test
    public void barPageShowsChartPerRowCrossTableAndCoefficient() {
        start(ChartType.bar);
        String[] pairs = {"M", "yes", "F", "no", "M", "no", "M", "yes", "F", "no", "M", "yes"};
        for (int i = 0; i < pairs.length; i += 2) {
            CategoryToCategory r = new CategoryToCategory();
            r.name_x = pairs[i];
            r.name_y = pairs[i + 1];
            activity.getDBCategoryToCategory(ds).dao().insertAll(r);
        }
        // -1 means the bar page is expected to open straight away, with no chart-kind dialog to
        // answer.
        FragmentBase f = openChart(PAGE_TYPE.data_cate_to_cate_list, -1);
        assertTrue(f instanceof FragmentBarChart);
        // M: yes 3, no 1; F: yes 0, no 2. N 6, E = 2,2 / 1,1, chi² = 1/2+1/2+1+1 = 3, V = sqrt(3/6)
        assertEquals(String.format("Cramér's V: %.3f (%s)", Math.sqrt(0.5), word(R.string.relation_strong)),
                text(R.id.text_coefficient));
        TreeMap<String, String> got = new TreeMap<>();
        ViewGroup table = f.getView().findViewById(R.id.list_data_table);
        TableRow head = (TableRow) table.getChildAt(0);
        // A header row plus one row per x category, M and F.
        assertEquals(3, table.getChildCount());
        for (int row = 1; row < 3; row++) {
            TableRow tr = (TableRow) table.getChildAt(row);
            for (int c = 1; c < 3; c++) {
                // Cells are keyed row label / column header in a TreeMap, so the check does not
                // depend on row or column order.
                got.put(((TextView) tr.getChildAt(0)).getText() + "/" + ((TextView) head.getChildAt(c)).getText(),
                        ((TextView) tr.getChildAt(c)).getText().toString());
            }
        }
        assertEquals("{F/no=2, F/yes=0, M/no=1, M/yes=3}", got.toString());
        RecyclerView list = f.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        got.clear();
        for (int i = 0; i < 2; i++) {
            // Each holder is created and bound by hand, so every item's chart is read without
            // depending on which items the list has laid out.
            RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
            ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(h, i);
            BarLineChartBase<?> c = h.itemView.findViewById(R.id.chart);
            got.put(((TextView) h.itemView.findViewById(R.id.text_title)).getText().toString(),
                    pts(c.getData().getDataSetByIndex(0), c.getXAxis().getValueFormatter()));
        }
        String m = got.get("M"), fe = got.get("F");
        // Each chart puts the y categories on its x axis; their order is not fixed, so either
        // order is accepted.
        assertTrue(m, m.equals("yes:3.0 no:1.0") || m.equals("no:1.0 yes:3.0"));
        assertTrue(fe, fe.equals("yes:0.0 no:2.0") || fe.equals("no:2.0 yes:0.0"));
    }

    @Test
    public void normalDistributionShowsAverageAndVariance() {
        start(ChartType.normal_dist);
        values(2, 4, 4, 4, 5, 5, 7, 9);
        FragmentBase f = openChart(PAGE_TYPE.data_value_list, 0);
        assertTrue(f instanceof FragmentNormalDistChart);
        // mean 40/8 = 5; squared deviations 9+1+1+1+0+0+4+16 = 32, /8 = 4
        assertEquals("Average: 5.000", text(R.id.text_average));
        assertEquals("Variance: 4.000", text(R.id.text_variance));
        DataSet<?> curve = chart().getData().getDataSetByIndex(0);
        float peak = 0;
        // The normal density with variance 4 peaks at the mean at 1 / sqrt(2π · 4) ≈ 0.1995; the
        // tallest sampled point must be within 1e-4 of it.
        for (int i = 0; i < curve.getEntryCount(); i++) peak = Math.max(peak, curve.getEntryForIndex(i).getY());
        assertEquals(1 / Math.sqrt(2 * Math.PI * 4), peak, 1e-4);
        assertEquals(2f, curve.getEntryForIndex(0).getX(), 0f);
    }

    @Test
    public void histogramUsesSturgesClasses() {
        start(ChartType.normal_dist);
        values(9, 2, 7, 1, 3, 8, 5, 2);
        FragmentBase f = openChart(PAGE_TYPE.data_value_list, 1);
        assertTrue(f instanceof FragmentHistogram);
        // 8 values: log2(8)+1 = 4 classes of (9-1)/4 = 2; the maximum 9 falls in the last
        BarLineChartBase<?> c = (BarLineChartBase<?>) chart();
        // The sorted values are 1 2 2 3 5 7 8 9: [1,3) holds 1, 2, 2; [3,5) holds 3; [5,7) holds
        // 5; and the last class holds 7, 8, 9.
        assertEquals("1.00-3.00:3.0 3.00-5.00:1.0 5.00-7.00:1.0 7.00-9.00:3.0",
                pts(c.getData().getDataSetByIndex(0), c.getXAxis().getValueFormatter()));
    }

    @Test
    public void emptyDataSetWarnsInsteadOfChart() {
        start(ChartType.pie);
        // The same empty data set is shown on every list page in turn.
        for (PAGE_TYPE list : new PAGE_TYPE[]{PAGE_TYPE.data_cate_to_val_list, PAGE_TYPE.data_val_to_val_list,
                PAGE_TYPE.data_cate_to_cate_list, PAGE_TYPE.data_value_list}) {
            FragmentBase page = show(list, ds);
            // With no rows, the button must leave the same list page on screen rather than open a
            // chart.
            assertSame(list.name(), page, pressShowChart(-1));
            View msg = latestDialog().findViewById(android.R.id.message);
            assertEquals(word(R.string.data_list_warning_no_data), ((TextView) msg).getText().toString());
            // Dismisses the warning so that the next page's dialog is the latest one read.
            pressOk();
        }
    }
}
