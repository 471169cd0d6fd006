/*
 * Loads every x/y pair of the set from DBValueToValue into chart entries, sorts them by x with
 * ComparatorEntry and shows them as one LineDataSet. mDataSet, mView, mChart and ARG_DATA_SET are
 * inherited, and initializeChart styles the chart. The set comes from the arguments or, if
 * present, from the saved state. The DB is opened for it before the chart is filled. Back opens
 * the set's x/y list page, and the export item passes the whole view to exportPDF.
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

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jallevio.garakuta.comparator.ComparatorEntry;
import com.jallevio.garakuta.graphmaker.data.DBValueToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.ValueToValue;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws the x/y pairs of a data set as one line in ascending x, and can export the view as PDF.
 */
public class FragmentLineChart
        extends FragmentLineChartBase
{
    private final String TAG = "FragmentLineChart";

    public static FragmentLineChart newInstance(DataSet dataSet)
    {
        FragmentLineChart instance = new FragmentLineChart();
        Bundle argument = new Bundle();
        argument.putSerializable(ARG_DATA_SET,dataSet);
        instance.setArguments(argument);
        return instance;
    }

    /**
     * Opened for mDataSet in onCreateView before setChartData reads it.
     */
    DBValueToValue mDB;

    @Override
    public boolean onBack()
    {
        Fragment page = getFragment(MainActivity.PAGE_TYPE.data_val_to_val_list, mDataSet);
        showPage(page, MainActivity.TRANSITION.toRight);
        return true;
    }

    /**
     * Rebuilds the chart's data from the database on each call.
     */
    protected void setChartData(LineChart chart)
    {
        ArrayList<Entry> values = new ArrayList<>();
        // count() is queried on every pass. Both coordinates are narrowed from double to float, so
        // precision past float's roughly seven digits is lost.
        for(int i = 0; i < mDB.dao().count(); i ++)
        {
            ValueToValue obj = mDB.dao().getByIndex(i);
            values.add(new Entry((float)obj.value_x, (float)obj.value_y));
        }

        //x の昇順に並べる
        Collections.sort(values,new ComparatorEntry());
        // Built only after the sort, since MPAndroidChart line data expects entries in ascending
        // x.
        LineDataSet dataSet = new LineDataSet(values, mDataSet.name);
        dataSet.setDrawIcons(false);
        dataSet.setColor(Color.BLUE);

        LineData lineData = new LineData(dataSet);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(getResources().getColor(R.color.material_gray_700));
        chart.setData(lineData);
        // Drops any highlight left over from earlier data.
        chart.highlightValues(null);

        chart.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG,"onCreateView >>");
        //Bundleの取り出し
        Bundle args = getArguments();
        if(args != null){
            mDataSet = (DataSet)args.getSerializable(ARG_DATA_SET);
        }
        // A saved state overrides the arguments.
        if(savedInstanceState != null){
            mDataSet =  (DataSet)savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        mView = inflater.inflate(R.layout.fragment_line_chart, container, false);

        setHasOptionsMenu(true);  //OptionsMenuを保持
        setHomeButtonEnabled(true);
        mChart = mView.findViewById(R.id.chart);

        MainActivity activity = getMainActivity();
        // Without a MainActivity the chart is left empty and mDB stays unset.
        if(activity == null) return mView;

        setTitle(getString(R.string.chart_type_line));

        //DB準備
        mDB = getDBValueToValue(mDataSet);

        // Styling comes before the data so the first draw already uses it.
        initializeChart(mChart);
        setChartData(mChart);
        Log.v(TAG,"onCreateView <<");
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        Log.v(TAG,"onCreateOptionsMenu >>");
        // メニューを追加
        inflater.inflate(R.menu.menu_chart, menu);
        Log.v(TAG,"onCreateOptionsMenu <<");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.v(TAG,"onOptionsItemSelected >>");
        // Starts true for the export item; any other item takes the base class's answer.
        boolean ret = true;
        switch(item.getItemId()){
            case R.id.menu_export_pdf:
                onMenuExportPDF();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        Log.v(TAG,"onOptionsItemSelected <<");
        return ret;
    }
    private void onMenuExportPDF(){
        Log.v(TAG,"onMenuExportPDF >>");
        // Exports the whole inflated layout, named after the set.
        exportPDF(mView, mDataSet.name);
        Log.v(TAG,"onMenuExportPDF <<");
    }
}
