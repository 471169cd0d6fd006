/*
 * Draws a normal-distribution curve fitted to all single-number records of one data set and shows
 * their mean and variance beside it. onCreateView reads the data set from the arguments or saved
 * state, opens its database into mDB, and only then runs initializeChart and setChartData, since
 * setChartData reads both mDB and mView. setChartData makes one pass over the rows to accumulate
 * mean, variance, minimum and maximum, then samples the fitted distribution across that range. The
 * options menu adds a PDF export of the page, and the back action returns to the value list.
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
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.jallevio.garakuta.comparator.ComparatorEntry;
import com.jallevio.garakuta.graphmaker.data.DBDataValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.DataValue;
import com.jallevio.garakuta.math.Average;
import com.jallevio.garakuta.math.NormalDistribution;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentNormalDistChart
        extends FragmentLineChartBase
{
    private final String TAG = "FragmentNorDistChart";
    /**
     * Key shared by newInstance, which writes the data set, and onCreateView, which reads it back.
     */
    private static final String ARG_DATA_SET = "ARG_DATA_SET";


    public static FragmentNormalDistChart newInstance(DataSet dataSet)
    {
        FragmentNormalDistChart instance = new FragmentNormalDistChart();
        Bundle argument = new Bundle();
        argument.putSerializable(ARG_DATA_SET,dataSet);
        instance.setArguments(argument);
        return instance;
    }

    /**
     * Opened in onCreateView; setChartData reads every row through its DAO.
     */
    DBDataValue mDB;

    @Override
    public boolean onBack()
    {
        // Back returns to the value list of the same data set with the toRight transition and
        // always reports true.
        Fragment page = getFragment(MainActivity.PAGE_TYPE.data_value_list, mDataSet);
        showPage(page, MainActivity.TRANSITION.toRight);
        return true;
    }

    protected void setChartData(LineChart chart)
    {
        Average.Variance cal = new Average.Variance();
        //最大、最小を格納する(最初のデータで初期化)
        double max = mDB.dao().getByIndex(0).value;
        double min = max;

        //全データから平均を求める
        for(int i = 0; i < mDB.dao().count(); i ++)
        {
            DataValue value = mDB.dao().getByIndex(i);
            // Passes each value with its index to Average.variance, which returns the updated
            // accumulator; cal.average and cal.variance are read only after the loop.
            cal = Average.variance(cal,value.value, i);

            if(max < value.value) max = value.value;    //最大値更新
            if(min > value.value) min = value.value;    //最小値更新
        }

        //平均と分散をセット
        AppCompatTextView avgTx = mView.findViewById(R.id.text_average);
        avgTx.setText(
                getString(
                        R.string.fragment_chart_normal_dist_average,
                        cal.average
                )
        );
        AppCompatTextView varTx = mView.findViewById(R.id.text_variance);
        varTx.setText(
                getString(
                        R.string.fragment_chart_normal_dist_variance,
                        cal.variance
                )
        );

        //描画データの計算
        NormalDistribution d = new NormalDistribution(cal.average, cal.variance);
        ArrayList<Entry> values = new ArrayList<>();

        float maxFreq = 0;  //最大の頻度
        // Samples at a hundredth of the range: min 2 and max 12 give a step of 0.1, so x = 2.0,
        // 2.1, … up to about 12, some 101 points, each with y from d.frequencyOf(x).
        double interval = (max-min)/100;
        //全データが同じ値の場合は1点のみ描画する
        if(interval <= 0) interval = 1;
        // When all values are equal the step becomes 1 and the loop runs once: with min and max
        // both 5, the point at 5 is drawn, min becomes 6 and the loop ends.
        while(min <= max){
            Entry value = new Entry((float)min,(float)d.frequencyOf(min));
            // maxFreq ends as the tallest sampled y and later sets the Y axis step.
            if(value.getY() > maxFreq) maxFreq = value.getY();
            values.add(value);
            // min is advanced in place, so after the loop it no longer holds the data's minimum.
            min += interval;
        }

        //値を元にDataSet作成
        //ソートする
        Collections.sort(values,new ComparatorEntry());
        LineDataSet dataSet;
        dataSet = new LineDataSet(values, mDataSet.name);

        dataSet.setDrawIcons(false);
        // The samples are joined by a smoothed cubic curve, drawn without point circles or value
        // labels.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setColor(Color.BLUE);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        LineData lineData = new LineData(dataSet);
        lineData.setValueFormatter(new PercentFormatter());
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(getResources().getColor(R.color.material_gray_700));
        chart.setData(lineData);
        chart.highlightValues(null);

        //Y軸の目盛りを振る
        //最大の頻度/10
        YAxis yAxis = chart.getAxisLeft();
        // The axis step is a tenth of the tallest sample: a peak of 0.4 gives at least 0.04
        // between labels.
        yAxis.setGranularity(maxFreq/10);
        yAxis.setDrawGridLines(true);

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
        if(savedInstanceState != null){
            // A saved state bundle, when present, replaces the data set read from the arguments.
            mDataSet =  (DataSet)savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_normal_dist, container, false);

        setHasOptionsMenu(true);  //OptionsMenuを保持
        setHomeButtonEnabled(true);
        mChart = mView.findViewById(R.id.chart);

        MainActivity activity = getMainActivity();
        // With no activity the inflated view is returned before the title, database and chart are
        // set up.
        if(activity == null) return mView;

        setTitle(getString(R.string.fragment_chart_normal_dist_title));

        //DB準備
        mDB = getDBDataValue(mDataSet);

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
        boolean ret = true;
        // Only the PDF export item is handled here; other items go to the superclass.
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
        // Passes the whole page view and the data set's name to exportPDF.
        exportPDF(mView, mDataSet.name);
        Log.v(TAG,"onMenuExportPDF <<");
    }
}
