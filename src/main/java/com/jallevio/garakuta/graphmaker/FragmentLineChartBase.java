/*
 * Applies one shared look to an MPAndroidChart LineChart and carries a DataSet through the
 * fragment's arguments and saved state. updateBundle replaces the argument bundle with one holding
 * the DataSet passed as the first argument. onSaveInstanceState writes mDataSet under that same
 * key, ARG_DATA_SET. initializeChart styles the axes, legend and touch behaviour, with theme text
 * colours, once a chart exists.
 */
package com.jallevio.garakuta.graphmaker;

import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.jallevio.garakuta.graphmaker.data.DataSet;

// 継承して表示内容をセットする
public class FragmentLineChartBase extends FragmentBase {
    /**
     * Key for the DataSet in the argument bundle and the saved state.
     */
    protected static final String ARG_DATA_SET = "ARG_DATA_SET";
    // 変数
    protected LineChart mChart;
    protected View mView;
    /**
     * DataSet that onSaveInstanceState writes under ARG_DATA_SET; it is stored even when null.
     */
    protected DataSet mDataSet;

    @Override
    public void updateBundle(Object... args) {
        // A null or empty args array, or a first element that is not a DataSet, leaves the current
        // arguments as they are; only args[0] is read.
        if (args == null) {
            return;
        }
        if (args.length == 0) {
            return;
        }
        if (!(args[0] instanceof DataSet)) {
            return;
        }
        // A new Bundle replaces the whole argument bundle, so any other keys set earlier are
        // dropped.
        Bundle b = new Bundle();
        b.putSerializable(ARG_DATA_SET, (DataSet)args[0]);
        setArguments(b);
    }

    protected void initializeChart(LineChart chart) {
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        // Grid lines are dashed: 10-unit dashes, 10-unit gaps, and no phase offset.
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        // A granularity of 1 keeps left-axis label steps at least 1 apart, so zooming in cannot
        // produce steps such as 0.5.
        leftAxis.setGranularity(1f);
        leftAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));
        leftAxis.setDrawLimitLinesBehindData(false);

        // The right axis is turned off, leaving labels only on the left, and highlighting is off,
        // so taps and drags select no entry.
        chart.getAxisRight().setEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        // no description text
        Description d = chart.getDescription();
        // Empty text hides the description label.
        d.setText("");

        // Legend
        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // The legend is drawn inside the plot area at the top right, with entries stacked
        // vertically and long labels wrapped.
        l.setDrawInside(true);
        l.setWordWrapEnabled(true);
        // テキストカラー
        l.setTextColor(getThemeColor(getActivity(),
                android.R.attr.textColorPrimary));

        // Plays a 100 ms animation along the Y axis.
        chart.animateY(100);
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        // The base state is saved first, then the DataSet is added to the same bundle.
        super.onSaveInstanceState(b);
        b.putSerializable(ARG_DATA_SET, mDataSet);
    }
}
