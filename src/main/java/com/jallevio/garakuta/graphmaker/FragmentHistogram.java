/*
 * Reads every value of the set from DBDataValue, bins them with Histogram.createHistogram and
 * draws one bar for each class. CategoryFormatter labels the x axis with each class's range. The
 * DataSet comes from the fragment arguments (newInstance or updateBundle) or, when present, from
 * the saved state, and onSaveInstanceState stores it again. onCreateView inflates the layout,
 * styles the chart and then fills it; without a MainActivity it returns the bare view. Back opens
 * the set's value list, and the export menu item passes the whole view to exportPDF under the
 * set's name.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.jallevio.garakuta.MPAndroidChart.CategoryFormatter;
import com.jallevio.garakuta.graphmaker.data.DBDataValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.math.Histogram;

import java.util.ArrayList;

/**
 * Shows the histogram of a value data set, one bar a class labelled with its range, and can
 * export the view as PDF.
 */
public class FragmentHistogram extends FragmentBase {

    /**
     * One key serves both the arguments and the saved state, so either source restores the same
     * set.
     */
    private static final String ARG_DATA_SET = "ARG_DATA_SET";
    private final String TAG = "FragmentHistogram";

    DataSet mDataSet;
    /**
     * Opened for mDataSet in onCreateView; setChartData reads it, so it must be set first.
     */
    DBDataValue mDB;

    private BarChart mChart;

    private View mView;

    /**
     * The set travels as a Serializable in the arguments, read back in onCreateView.
     */
    public static FragmentHistogram newInstance(DataSet data) {
        FragmentHistogram fragment = new FragmentHistogram();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_SET, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBack() {
        // Leaves the chart for the value list of the same set, sliding to the right.
        showPage(
                getFragment(MainActivity.PAGE_TYPE.data_value_list, mDataSet),
                MainActivity.TRANSITION.toRight);
        return true;
    }

    @Override
    public void updateBundle(Object... args) {
        // Null, empty or non-DataSet arguments leave the current arguments as they are; otherwise
        // they are replaced by a bundle holding only the set.
        if (args == null) return;
        if (args.length == 0) return;
        if (!(args[0] instanceof DataSet)) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA_SET, (DataSet) args[0]);
        this.setArguments(bundle);
    }

    /**
     * Styling only; the data is added by setChartData.
     */
    void initializeChart(final BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Labels fall only on whole x values, the class indices the formatter looks up.
        xAxis.setGranularity(1f);
        // 330 degrees tilts the range labels 30 degrees the other way from 30.
        xAxis.setLabelRotationAngle(330.0f);
        // Axis text takes the theme's primary text colour.
        xAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        YAxis leftAxis = chart.getAxisLeft();
        // frequencies are whole counts from zero
        leftAxis.setGranularity(1f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        // Only the left axis is drawn, and the legend is off since there is a single series.
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    void setChartData(final BarChart chart) {
        // The count is taken once for the array size, then each value is fetched by its index.
        double[] values = new double[mDB.dao().count()];
        for (int i = 0; i < values.length; i++) {
            values[i] = mDB.dao().getByIndex(i).value;
        }
        // Only min, duration and values of the result are used: the first class's lower edge, the
        // class width and the count in each class.
        Histogram.Result result = Histogram.createHistogram(values);

        // Class i spans min + duration * i up to the next class, e.g. "1.00-3.00".
        CategoryFormatter formatter = new CategoryFormatter();
        formatter.categories = new String[result.values.length];
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < result.values.length; i++) {
            // With min 1 and duration 2, class 2 starts at 5 and is labelled "5.00-7.00".
            // String.format uses the default locale, so some locales print "5,00-7,00".
            double from = result.min + result.duration * i;
            formatter.categories[i] = String.format("%.2f-%.2f", from, from + result.duration);
            // x is the class index that matches formatter.categories[i]; y is the class count.
            entries.add(new BarEntry(i, result.values[i]));
        }

        BarDataSet dataSet = new BarDataSet(entries, mDataSet.name);
        dataSet.setDrawIcons(false);
        dataSet.setColor(Color.BLUE);

        BarData data = new BarData();
        data.addDataSet(dataSet);
        // A full slot wide, so neighbouring classes touch.
        data.setBarWidth(1f);
        data.setValueTextSize(11f);
        data.setValueTextColor(getResources().getColor(R.color.material_gray_700));
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(formatter);
        // Asks for as many labels as there are classes, so each bar can get its range.
        xAxis.setLabelCount(formatter.categories.length);

        // undo all highlights
        chart.highlightValues(null);

        // Redraws with the new data.
        chart.invalidate();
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
        if (args != null) {
            // A missing arguments bundle leaves mDataSet null unless a saved state supplies it.
            mDataSet = (DataSet) args.getSerializable(ARG_DATA_SET);
        }
        // A saved state overrides the arguments.
        if (savedInstanceState != null) {
            mDataSet = (DataSet) savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        // View作成
        mView = inflater.inflate(R.layout.fragment_histogram, container, false);

        // ActionBarの設定
        setHasOptionsMenu(true);
        // Unlike the data set list, this page shows the home button for going back.
        setHomeButtonEnabled(true);
        setTitle(getString(R.string.fragment_chart_histogram_title));

        mChart = mView.findViewById(R.id.chart);
        final MainActivity activity = getMainActivity();
        // Without a MainActivity the chart is left empty and mDB stays unset.
        if (activity == null) return mView;

        // Opens the value table of this set; done before setChartData, which reads from it.
        mDB = activity.getDBDataValue(mDataSet);

        // Styling comes before the data so the first draw already uses the axis settings.
        initializeChart(mChart);
        setChartData(mChart);

        Log.v(TAG, "onCreateView <<");

        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current set so a recreated fragment reloads the same data.
        outState.putSerializable(ARG_DATA_SET, mDataSet);
    }


    //------------------------------------------------------------
    // Menu
    //------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.v(TAG, "onCreateOptionsMenu >>");
        inflater.inflate(R.menu.menu_chart, menu);
        Log.v(TAG, "onCreateOptionsMenu <<");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Log.v(TAG, "onOptionsItemSelected >>");
        boolean result;
        // Only the export item is handled here; every other item goes to the base class.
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

        // Exports the whole inflated layout, not just the chart.
        exportPDF(mView, mDataSet.name);

        Log.v(TAG, "onMenuExportPDF <<");
    }
}
