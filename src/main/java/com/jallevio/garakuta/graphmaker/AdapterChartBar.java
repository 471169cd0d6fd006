/*
 * Shows a list of bar charts, one row per BarDataSet, with the set's label as the row title. Each
 * new ViewHolder styles its chart once, and onBindViewHolder wraps the row's data set in a new
 * BarData, attaches it, applies the shared x-axis formatter and redraws. setDB and setFormatter
 * only store references, so they must be called before rows bind, and the adapter must be notified
 * after they change.
 */
package com.jallevio.garakuta.graphmaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public class AdapterChartBar extends RecyclerView.Adapter<AdapterChartBar.ViewHolder>
{
    private static String TAG = "AdapterChartBar";
    private ArrayList<BarDataSet> mDB;
    private FragmentActivity mActivity;
    private ValueFormatter mAxisFormatter;

    public AdapterChartBar(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * The list is held by reference; changes to it appear only after the adapter is notified.
     */
    public void setDB(ArrayList<BarDataSet> dbChartData) {
        mDB = dbChartData;
    }

    public void setFormatter(ValueFormatter axisFormatter) {
        mAxisFormatter = axisFormatter;
    }

    @Override
    public int getItemCount() {
        // With no list set the adapter reports zero rows, so onBindViewHolder is not reached in
        // that state.
        if (mDB == null) {
            return 0;
        } else {
            return mDB.size();
        }
    }

    @Override
    public AdapterChartBar.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.list_chart_bar, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mDB == null) return;
        BarDataSet dataSet = mDB.get(position);
        // A new BarData for each bind keeps a recycled chart from keeping the previous row's data;
        // the BarDataSet itself stays shared with mDB.
        BarData data = new BarData();
        data.addDataSet(dataSet);
        // Bar width is in x-axis units, so with consecutive whole-number x values each bar fills a
        // tenth of the step between categories.
        data.setBarWidth(0.1f);
        data.setValueTextSize(11f);
        data.setValueTextColor(ResourcesCompat.getColor(mActivity.getResources(), R.color.material_gray_700, null));

        BarChart barChart = holder.mChart;
        barChart.setData(data);
        // Clearing highlights stops a highlight from the row this chart showed before from
        // carrying over to the new data.
        barChart.highlightValues(null);

        //X軸設定
        XAxis xAxis = barChart.getXAxis();
        // The same formatter instance is shared by every row; a null formatter is passed through
        // as is.
        xAxis.setValueFormatter(mAxisFormatter);
        // 330 degrees tilts each x label 30 degrees off horizontal in the negative direction.
        xAxis.setLabelRotationAngle(330.0f);
        xAxis.setTextColor(FragmentBase.getThemeColor(mActivity, android.R.attr.textColorPrimary));

        // Forces a redraw so the new data and formatter show on a recycled chart.
        barChart.invalidate();

        holder.mTextTitle.setText(dataSet.getLabel());
    }



    class ViewHolder extends RecyclerView.ViewHolder
    {
        BarChart mChart;
        AppCompatTextView mTextTitle;

        ViewHolder(View itemView) {
            super(itemView);

            mChart = itemView.findViewById(R.id.chart);
            mTextTitle = itemView.findViewById(R.id.text_title);

            // Styling is applied once per inflated row, and bind only changes data, the formatter,
            // the label rotation and the x text color.
            initializeChart(mChart);
        }

        void initializeChart(BarChart barChart) {
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);
            barChart.getDescription().setEnabled(false);
            // Value labels above the bars are drawn only while the number of visible values stays
            // below 60.
            barChart.setMaxVisibleValueCount(60);
            barChart.setPinchZoom(false);
            barChart.setClickable(false);
            barChart.setFocusable(false);
            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            // A granularity of 1 keeps x labels on whole steps, which matches the integer indexes
            // that CategoryFormatter looks up.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(7);
            xAxis.setTextColor(FragmentBase.getThemeColor(mActivity, android.R.attr.textColorPrimary));

            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setLabelCount(8, false);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setGranularity(1f);
            // The left axis starts at zero so bar heights are measured from a common base.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setTextColor(FragmentBase.getThemeColor(mActivity, android.R.attr.textColorPrimary));

            YAxis rightAxis = barChart.getAxisRight();
            // The right axis is kept but shows no labels or grid lines.
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawGridLines(false);

            Legend legend = barChart.getLegend();
            legend.setEnabled(false);
        }
    }


}
