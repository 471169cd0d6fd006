/*
 * Shows one DataSet's category-to-value records as a pie chart, one slice per distinct name, each
 * sized by its share of the total. The DataSet comes from the fragment arguments, which
 * newInstance or updateBundle set, and saved instance state overrides it. onCreateView gets the
 * record store for that DataSet from MainActivity, then configures the chart and fills it in that
 * order. The slices are built by grouping records by name, summing each group and sorting largest
 * first. Back returns to the data_cate_to_val_list page for the same DataSet, and the options menu
 * exports the whole view as a PDF.
 */
package com.jallevio.garakuta.graphmaker;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.jallevio.garakuta.graphmaker.data.CategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class FragmentPieChart extends FragmentBase {

    /**
     * One key serves both the arguments and the saved state, so onCreateView reads either source
     * the same way.
     */
    private static final String ARG_DATA_SET = "ARG_DATA_SET";
    private final String TAG = "FragmentPieChart";

    /**
     * Read from the arguments in onCreateView, then replaced by saved state if present; onBack,
     * the PDF export and the store lookup all use it.
     */
    DataSet mDataSet;
    /**
     * Set in onCreateView only when MainActivity is available; setChartData is its only reader.
     */
    DBCategoryToValue mDB;

    private PieChart mChartPie;

    /**
     * Kept so the PDF export renders the whole inflated layout, not only the chart.
     */
    private View mView;

    public FragmentPieChart() {
    }

    /**
     * Storing the DataSet in the arguments lets the framework recreate the fragment with the same
     * data.
     */
    public static FragmentPieChart newInstance(DataSet data) {
        FragmentPieChart fragment = new FragmentPieChart();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_SET, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always returns true after switching to the list page for the same DataSet with a rightward
     * transition.
     */
    @Override
    public boolean onBack() {
        showPage(
                getFragment(MainActivity.PAGE_TYPE.data_cate_to_val_list, mDataSet),
                MainActivity.TRANSITION.toRight);
        return true;
    }


    /**
     * Replaces the arguments only when args[0] is a DataSet; null, empty or other input leaves
     * them as they were. The new value is read at the next onCreateView.
     */
    @Override
    public void updateBundle(Object... args) {
        if (args == null) return;
        if (args.length == 0) return;
        if (!(args[0] instanceof DataSet)) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA_SET, (DataSet) args[0]);
        this.setArguments(bundle);
    }

    void initializeChart(final PieChart chart) {
        // Slices show each group's share of the total rather than its raw sum; the
        // PercentFormatter set in setChartData formats these shares.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        // Half-transparent white hole, alpha 0x80 of 0xff.
        chart.setHoleColor(Color.argb(0x80, 0xff, 0xff, 0xff));

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius; the translucent circle is 3 points wider
        // than the hole, so a thin ring shows around it.
        chart.setHoleRadius(28f);
        chart.setTransparentCircleRadius(31f);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // The theme's primary text color keeps the legend readable on the current theme
        // background.
        l.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        chart.setEntryLabelColor(getResources().getColor(R.color.material_gray_900));
        chart.setEntryLabelTextSize(12f);
    }

    void setChartData(final PieChart chart) {

        // group the records by category name
        HashMap<String, ArrayList<CategoryToValue>> hash = new HashMap<String, ArrayList<CategoryToValue>>();

        // count() is queried on every pass, and records are fetched one at a time by index from 0
        // to count - 1.
        for (int i = 0; i < mDB.dao().count(); i++) {
            CategoryToValue obj = mDB.dao().getByIndex(i);

            // The first record with a given name starts a new list; later records with that name
            // append to the stored list.
            ArrayList<CategoryToValue> list = hash.get(obj.name);
            if (list == null) list = new ArrayList<>();
            list.add(obj);

            hash.put(obj.name, list);
        }

        // Sums are kept as doubles and cast to float only once per slice. For example, records
        // A=2, B=5, A=3 give slices A=5 and B=5.
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (String key : hash.keySet()) {
            ArrayList<CategoryToValue> list = hash.get(key);
            double sum = 0.0;
            for (CategoryToValue obj : list) {
                sum += obj.value;
            }

            entries.add(new PieEntry((float) sum, key));
        }

        // HashMap iteration order is unspecified, so sorting fixes the slice order. The sort is
        // stable, so equal sums keep the map's order.
        Collections.sort(entries, new PieEntryComparator());

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setValueLineColor(getResources().getColor(R.color.material_gray_900));

        // Color i goes to slice i, and the palette repeats when there are more slices than colors.
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(getResources().getColor(R.color.material_gray_700));
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Redraws the chart with the new data.
        chart.invalidate();
    }

    // sorts entries by value, largest first
    private static class PieEntryComparator implements Comparator<PieEntry> {
        @Override
        public int compare(PieEntry entry1, PieEntry entry2) {
            // Arguments swapped so larger values come first. Compared as floats, not as a
            // truncated difference, so values closer than 0.1 (5.45 against 5.5) still sort.
            return Float.compare(entry2.getValue(), entry1.getValue());
        }
    }


    //------------------------------------------------------------
    // Life Cycle
    //------------------------------------------------------------
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Log.v(TAG, "onCreateView >>");

        // 引数を取得
        Bundle args = getArguments();
        // Saved state is read second, so after recreation it takes precedence over the arguments.
        if (args != null) {
            mDataSet = (DataSet) args.getSerializable(ARG_DATA_SET);
        }
        if (savedInstanceState != null) {
            mDataSet = (DataSet) savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        // View作成
        mView = inflater.inflate(R.layout.fragment_pie_chart, container, false);

        // ActionBarの設定
        setHasOptionsMenu(true);
        setHomeButtonEnabled(true);
        setTitle(getString(R.string.chart_type_pie));

        mChartPie = mView.findViewById(R.id.chart_pie);
        final MainActivity activity = getMainActivity();
        // Without MainActivity the layout is returned with an unconfigured, empty chart and mDB
        // left null.
        if (activity == null) return mView;

        // Must run before setChartData, which reads mDB.
        mDB = activity.getDBCategoryToValue(mDataSet);

        initializeChart(mChartPie);
        setChartData(mChartPie);

        Log.v(TAG, "onCreateView <<");

        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment restore its current DataSet in onCreateView.
        outState.putSerializable(ARG_DATA_SET, mDataSet);
    }




    //------------------------------------------------------------
    // Menu
    //------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.v(TAG, "onCreateOptionsMenu >>");
        // Called only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_chart, menu);
        Log.v(TAG, "onCreateOptionsMenu <<");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Log.v(TAG, "onOptionsItemSelected >>");
        boolean result;
        // Only the PDF item is handled here; every other item goes to the superclass.
        if (menuItem.getItemId() == R.id.menu_export_pdf) {
            onMenuExportPDF();
            result = true;
        } else {
            result = super.onOptionsItemSelected(menuItem);
        }
        Log.v(TAG, "onOptionsItemSelected <<");
        return result;
    }

    private void onMenuExportPDF() {
        Log.v(TAG, "onMenuExportPDF >>");

        // The file is named from the DataSet's name.
        exportPDF(mView, mDataSet.name);

        Log.v(TAG, "onMenuExportPDF <<");
    }
}
