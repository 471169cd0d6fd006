/*
 * Plots one DataSet's value pairs as a scatter chart, overlays two regression lines, and shows the
 * covariance and correlation in text views. The DataSet comes from the arguments set by
 * newInstance or updateBundle, and saved state overrides it. onCreateView gets the pair store from
 * MainActivity, then calls initializeChart, setChartData and setLineChartData in that order.
 * setLineChartData relies on the CombinedData that setChartData has already placed on the chart.
 * Back returns to the data_val_to_val_list page for the same DataSet, and the menu exports the
 * view as a PDF.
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

import androidx.appcompat.widget.AppCompatTextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.jallevio.garakuta.comparator.ComparatorEntry;
import com.jallevio.garakuta.graphmaker.data.DBValueToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.ValueToValue;
import com.jallevio.garakuta.math.Average;
import com.jallevio.garakuta.math.Correlation;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentScatterChart extends FragmentBase {

    /**
     * One key serves both the arguments and the saved state.
     */
    private static final String ARG_DATA_SET = "ARG_DATA_SET";
    private final String TAG = "FragmentScatterChart";

    /**
     * Read from the arguments in onCreateView, then replaced by saved state if present; onBack,
     * the scatter label, the PDF export and the store lookup all use it.
     */
    DataSet mDataSet;
    /**
     * Set in onCreateView only when MainActivity is available; setChartData and setLineChartData
     * read it.
     */
    DBValueToValue mDB;

    private CombinedChart mChart;

    /**
     * Kept for the PDF export and for the covariance and correlation text views that
     * setLineChartData fills.
     */
    private View mView;

    public FragmentScatterChart() {
    }

    public static FragmentScatterChart newInstance(DataSet data) {
        FragmentScatterChart fragment = new FragmentScatterChart();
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
                getFragment(MainActivity.PAGE_TYPE.data_val_to_val_list, mDataSet),
                MainActivity.TRANSITION.toRight);
        return true;
    }

    /**
     * Replaces the arguments only when args[0] is a DataSet; any other input leaves them as they
     * were. The new value takes effect at the next onCreateView.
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

    void initializeChart(final CombinedChart chart) {
        chart.setDrawGridBackground(false);

        // x axis settings
        final XAxis xAxis = chart.getXAxis();
        // Dashed grid with 10-unit dashes and 10-unit gaps and no phase shift.
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        // left axis settings
        final YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // Keeps the spacing between left-axis labels at least 1, so small ranges do not show
        // fractional steps.
        leftAxis.setGranularity(1f);
        leftAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        // draw limit lines in front of the data
        leftAxis.setDrawLimitLinesBehindData(false);

        // right axis settings
        final YAxis rightAxis = chart.getAxisRight();
        // With the right axis off, the scatter set and both lines are all drawn against the left
        // axis.
        rightAxis.setEnabled(false);

        // disable highlighting
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        // other settings
        chart.getDescription().setText("");
        final Legend legend = chart.getLegend();
        // The legend lists three entries: the scatter set under the DataSet name, "x -> y" and "y
        // -> x". It sits inside the plot at the top right and wraps long labels.
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setWordWrapEnabled(true);
        legend.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        // Animates the values in along y over 100 ms.
        chart.animateY(100);
    }

    void setChartData(final CombinedChart chart) {

        ArrayList<Entry> entryList = new ArrayList<>();

        for (int i = 0; i < mDB.dao().count(); i++) {
            ValueToValue obj = mDB.dao().getByIndex(i);
            // Each record becomes one point, with both doubles narrowed to float.
            entryList.add(new Entry((float) obj.value_x, (float) obj.value_y));
        }

        Collections.sort(entryList, new ComparatorEntry());

        // The DataSet name becomes the scatter set's legend label.
        ScatterDataSet d = new ScatterDataSet(entryList, mDataSet.name);
        d.setDrawIcons(false);
        d.setColor(Color.BLUE);
        d.setDrawValues(false);

        ScatterData data = new ScatterData(d);

        // The scatter data is wrapped in CombinedData so setLineChartData can later add line data
        // to the same object.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);
        combinedData.setValueTextSize(11f);
        combinedData.setValueTextColor(getResources().getColor(R.color.material_gray_700));
        chart.setData(combinedData);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Makes one pass over the records, accumulating running averages, variances, covariance and
     * the x and y extremes. It then shows the covariance and correlation and builds the two
     * regression lines from them.
     */
    void setLineChartData(final CombinedChart chart) {

        Average.Variance varX = new Average.Variance();
        Average.Variance varY = new Average.Variance();
        double covarianceXY = 0.0;

        // The extremes start from the first record, so no sentinel values are needed.
        ValueToValue obj = mDB.dao().getByIndex(0);
        double minX = obj.value_x;
        double maxX = obj.value_x;
        double minY = obj.value_y;
        double maxY = obj.value_y;

        for (int i = 0; i < mDB.dao().count(); i++) {
            obj = mDB.dao().getByIndex(i);

            // The covariance update runs before the variance updates, so it receives the averages
            // from before the current record is added, along with index i. Moving it after them
            // would change what it is passed.
            covarianceXY = Average.covariance(
                    covarianceXY,
                    obj.value_x,
                    obj.value_y,
                    varX.average,
                    varY.average,
                    i);
            varX = Average.variance(varX, obj.value_x, i);
            if (maxX < obj.value_x) maxX = obj.value_x;
            if (minX > obj.value_x) minX = obj.value_x;

            varY = Average.variance(varY, obj.value_y, i);
            if (maxY < obj.value_y) maxY = obj.value_y;
            if (minY > obj.value_y) minY = obj.value_y;
        }

        // The correlation text that follows adds a relation word chosen from the absolute
        // correlation, so -0.8 and 0.8 get the same word.
        final double correlation = Correlation.getCorrelationCoefficient(
                varX.variance,
                varY.variance,
                covarianceXY);

        Log.v(TAG, String.format("Average=(%f, %f), Variance=(%f, %f), CoVariance=%f, correlation=%f",
                varX.average, varY.average, varX.variance, varY.variance, covarianceXY, correlation));

        // 相関係数の表示
        ((AppCompatTextView)mView.findViewById(R.id.text_covariance)).setText(
                getString(R.string.fragment_val_val_covariance, covarianceXY));

        ((AppCompatTextView)mView.findViewById(R.id.text_correlation)).setText(
                String.format("%s (%s)",
                    getString(R.string.fragment_val_val_correlation, correlation),
                    UtilData.getRelationWordByCorrelation(
                            getContext(),
                            Math.abs(correlation))));

        // 回帰直線の算出
        {
            // Least-squares line of y on x: slope is covariance over x variance, and the intercept
            // puts the line through the two averages. For example, points (0,0), (1,2), (2,4) have
            // covariance twice the x variance, so a = 2 and b = 2 - 2·1 = 0.
            final double a = covarianceXY / varX.variance;
            final double b = varY.average - (a * varX.average);

            Log.v(TAG, String.format("(x - y) a = %f , b = %f", a, b));

            final ArrayList<Entry> entryList = new ArrayList<>();
            // A straight line needs only its endpoints, taken at the smallest and largest x, so it
            // spans exactly the plotted x range. With all x equal the slope is not a number, and
            // the line is left empty.
            if (!Double.isNaN(a + b) && !Double.isInfinite(a + b)) {
                entryList.add(new Entry((float) minX, (float) ((a * minX) + b)));
                entryList.add(new Entry((float) maxX, (float) ((a * maxX) + b)));
            }

            // The legend label names the regression direction.
            LineDataSet dataSet = new LineDataSet(entryList, "x -> y");
            dataSet.setDrawIcons(false);
            dataSet.setColor(Color.RED);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);

            // Regression of x on y (x = a2·y + b2) is solved for y, giving slope 1/a2 and
            // intercept -b2/a2, so both lines can be drawn over the same x range. For the points
            // above, the y variance is four times the x variance, so a2 = 0.5, b2 = 1 - 0.5·2 = 0,
            // and the reversed line is y = 2x. It matches the first line because the points lie
            // exactly on one line.
            final double a2 = covarianceXY / varY.variance;
            final double b2 = varX.average - (a2 * varY.average);
            final double a2reverse = 1 / a2;
            final double b2reverse = - b2 / a2;

            Log.v(TAG, String.format("(y - x) a = %f , b = %f", a2reverse, b2reverse));

            final ArrayList<Entry> reverseEntryList = new ArrayList<>();
            // A covariance of 0 (or all y equal) makes a2 0 or not a number: x on y is then no
            // line of y over x, and is left empty.
            if (!Double.isNaN(a2reverse + b2reverse) && !Double.isInfinite(a2reverse + b2reverse)) {
                reverseEntryList.add(new Entry((float) minX, (float) ((a2reverse * minX) + b2reverse)));
                reverseEntryList.add(new Entry((float) maxX, (float) ((a2reverse * maxX) + b2reverse)));
            }

            LineDataSet reverseDataSet = new LineDataSet(reverseEntryList, "y -> x");
            reverseDataSet.setDrawIcons(false);
            // A different color from the red x -> y line keeps the two lines apart.
            reverseDataSet.setColor(getResources().getColor(R.color.material_green_600));
            reverseDataSet.setDrawCircles(false);
            reverseDataSet.setDrawValues(false);

            // Combined Data
            final LineData lineAndReverseLineData = new LineData(dataSet, reverseDataSet);

            // This is the CombinedData set by setChartData, so the scatter data stays alongside
            // the new lines. Calling setData again makes the chart take in the added data.
            final CombinedData combinedData = chart.getData();
            combinedData.setData(lineAndReverseLineData);
            chart.setData(combinedData);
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
        if (args != null) {
            mDataSet = (DataSet) args.getSerializable(ARG_DATA_SET);
        }
        if (savedInstanceState != null) {
            // Saved state is read second, so after recreation it takes precedence over the
            // arguments.
            mDataSet = (DataSet) savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        // View作成
        mView = inflater.inflate(R.layout.fragment_scatter_chart, container, false);

        // ActionBarの設定
        setHasOptionsMenu(true);
        setHomeButtonEnabled(true);
        setTitle(getString(R.string.chart_type_scatter));

        mChart = mView.findViewById(R.id.chart);
        final MainActivity activity = getMainActivity();
        // Without MainActivity the layout is returned with an unconfigured, empty chart and mDB
        // left null.
        if (activity == null) return mView;

        // Must run before the chart methods below, which all read mDB.
        mDB = activity.getDBValueToValue(mDataSet);

        initializeChart(mChart);
        setChartData(mChart);
        // Must follow setChartData, because it adds to the CombinedData that setChartData placed
        // on the chart.
        setLineChartData(mChart);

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

        // The export covers the whole layout, including the covariance and correlation text, and
        // is named from the DataSet's name.
        exportPDF(mView, mDataSet.name);

        Log.v(TAG, "onMenuExportPDF <<");
    }
}
