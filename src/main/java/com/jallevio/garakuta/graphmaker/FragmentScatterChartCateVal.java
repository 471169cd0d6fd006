/*
 * Shows a scatter chart of category-to-value rows for one DataSet, with each category at its own x
 * position, and shows their correlation ratio in text views. The DataSet comes from the fragment
 * arguments (set by newInstance or updateBundle) or from saved state. onCreateView uses it to get
 * the row database from MainActivity, then sets up the chart and fills it. setChartData reads
 * every row once to group rows by name and fold them into an overall average, then sums each
 * group's within-class and between-class variation to get the ratio, and finally places the groups
 * at x = 1..n.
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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.jallevio.garakuta.MPAndroidChart.CategoryFormatter;
import com.jallevio.garakuta.comparator.ComparatorEntry;
import com.jallevio.garakuta.graphmaker.data.CategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.math.Average;
import com.jallevio.garakuta.math.CorrelationRatio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * 散布図
 */
public class FragmentScatterChartCateVal extends FragmentBase{
    private final String TAG = "FragmentChartCateVal";

    /** 引数パラメータのキー文言 = DataSet */
    private static final String ARG_DATA_SET = "ARG_DATA_SET";

    /** データセット */
    DataSet mDataSet;

    /** DB(カテゴリデータの値) */
    DBCategoryToValue mDB;

    /** 画面 */
    private View mView;

    /** チャート */
    private CombinedChart mChart;

    /** インスタンス作成 */
    public static FragmentScatterChartCateVal newInstance(final DataSet dataSet) {
        // The DataSet is kept as a Serializable under ARG_DATA_SET in the arguments, which
        // onCreateView reads; arguments stay with the fragment when the system recreates it.
        FragmentScatterChartCateVal fragment = new FragmentScatterChartCateVal();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_SET, dataSet);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the arguments of an instance that MainActivity.getFragment found by its tag. A null
     * or empty array, or a first element that is not a DataSet, leaves the old arguments in place.
     * Only obj[0] is used.
     */
    @Override
    public void updateBundle(Object... obj) {
        if(obj == null) return;
        if(obj.length == 0) return;
        if(!(obj[0] instanceof DataSet)) return;

        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_SET, (DataSet) obj[0]);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView >>");

        Bundle args = getArguments();
        if(args != null){
            mDataSet = (DataSet)args.getSerializable(ARG_DATA_SET);
        }
        // Saved state is read after the arguments, so on recreation the DataSet stored by
        // onSaveInstanceState wins over the one in the arguments.
        if(savedInstanceState != null){
            mDataSet = (DataSet)savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        mView = layoutInflater.inflate(R.layout.fragment_scatter_chart, container, false);

        setHasOptionsMenu(true);
        setHomeButtonEnabled(true);
        setTitle(getString(R.string.chart_type_scatter));

        mChart = mView.findViewById(R.id.chart);

        // DB準備
        MainActivity mainActivity = getMainActivity();
        // Without a MainActivity the bare view is returned: mDB stays unset and the chart is
        // neither configured nor filled, since setChartData needs the database.
        if(mainActivity == null) return mView;
        mDB = mainActivity.getDBCategoryToValue(mDataSet);

        // Axis and legend setup comes first. setChartData then adds the data and the x-axis range
        // and labels, which depend on the number of categories. It also looks up text views in
        // mView, so the inflate above must run before it.
        initializeChart(mChart);
        setChartData(mChart);

        Log.v(TAG, "onCreateView <<");
        return mView;
    }

    void initializeChart(CombinedChart chart){
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));
        yAxisLeft.setDrawLimitLinesBehindData(false);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        // With tap and drag highlighting off, no point can be selected; setChartData also clears
        // any highlight before redrawing.
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        Description description = chart.getDescription();
        description.setText("");

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setWordWrapEnabled(true);
        legend.setTextColor(getThemeColor(getActivity(), android.R.attr.textColorPrimary));

        // アニメーション
        chart.animateY(100);
    }

    /**
     * Two passes over the grouped rows: first the correlation ratio, then the chart entries. With
     * no rows the loops do nothing, both variation sums stay 0, and the ratio is 0/0, which Java
     * evaluates to NaN.
     */
    void setChartData(CombinedChart chart){
        // カテゴリ変数ごとに値をまとめる
        HashMap<String, ArrayList<CategoryToValue>> dataSet = new HashMap<>();
        // Each row updates this through Average.average, which receives the previous result, the
        // new value and the row index cnt. It holds the average of all rows only once the loop has
        // seen every row, so the second pass must come after it.
        double overallAverage = 0;
        int cnt;
        for(cnt = 0; cnt < mDB.dao().count(); cnt++){
            CategoryToValue data = mDB.dao().getByIndex(cnt);

            // カテゴリごとの値集合に追加
            ArrayList<CategoryToValue> list = dataSet.get(data.name);
            if(list == null){
                list = new ArrayList<CategoryToValue>();
            }
            list.add(data);
            dataSet.put(data.name, list);

            // overallAverage
            overallAverage = Average.average(overallAverage, data.value, cnt);
        }

        Log.v(TAG, String.format("overall_average = %1.2f", overallAverage));

        double intraclassFluctuation = 0; // 級内変動
        double interclassFluctuation = 0; // 級間変動

        // 相関比
        Set<String> keySet = dataSet.keySet();
        // For each category the values are copied into an array and averaged. CorrelationRatio
        // then adds to the running totals the within-class variation (values and group average)
        // and the between-class variation (group size, group average and overall average).
        for(String key : keySet){
            ArrayList<CategoryToValue> valueDataSet = dataSet.get(key);

            double[] values = new double[valueDataSet.size()];
            for(int i = 0; i < valueDataSet.size(); i++){
                values[i] = valueDataSet.get(i).value;
            }
            double average = Average.average(values);

            intraclassFluctuation += CorrelationRatio.calcIntraclassFluctuation(values, average);
            interclassFluctuation += CorrelationRatio.calcInterclassFluctuation(values.length, average, overallAverage);
        }

        Log.v(TAG, String.format("intraclass = %1.2f, interclass = %1.2f", intraclassFluctuation, interclassFluctuation));

        // The ratio is the share of between-class variation in the total; for example interclass 6
        // and intraclass 2 give 6 / (2 + 6) = 0.75.
        double correlationRatio = interclassFluctuation / (intraclassFluctuation + interclassFluctuation);
        Log.v(TAG, String.format("CorrelationRatio = %1.2f", correlationRatio));

        {
            // 相関比
            AppCompatTextView textView = mView.findViewById(R.id.text_covariance);
            String text = getString(R.string.fragment_cate_val_correlation_ratio, correlationRatio);
            textView.setText(text);

            // 相関比の読み方
            textView = mView.findViewById(R.id.text_correlation);
            text = String.format("(%s)", UtilData.getRelationWord(getContext(), correlationRatio));
            textView.setText(text);
        }

        CategoryFormatter categoryFormatter = new CategoryFormatter();
        // There is one slot more than there are categories. Index 0 stays blank, so the categories
        // sit at x = 1..n, away from the axis start at x = 0.
        categoryFormatter.categories = new String[keySet.size() + 1];
        categoryFormatter.categories[0] = ""; // 先頭は空ラベル

        cnt = 1;
        ArrayList<Entry> entries = new ArrayList<>();
        // The same keySet is walked again and the map has not changed, so category k gets label
        // categories[k] and all its points at x = k. If the set yields A then B, the labels are
        // "", A, B and the points sit at x = 1 and x = 2.
        for(String key : keySet){
            categoryFormatter.categories[cnt] = key;

            ArrayList<CategoryToValue> values = dataSet.get(key);
            for(CategoryToValue v : values){
                entries.add(new Entry(cnt, (float)v.value));
            }
            cnt++;
        }

        // ソート
        // Entries are already grouped by ascending x; this applies ComparatorEntry's order before
        // they go into the data set.
        Collections.sort(entries, new ComparatorEntry());

        ScatterDataSet set = new ScatterDataSet(entries, mDataSet.name);
        set.setDrawIcons(false);
        set.setColor(Color.BLUE);
        set.setDrawValues(false);

        ScatterData data = new ScatterData(set);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);
        combinedData.setValueTextSize(11f);
        combinedData.setValueTextColor(getResources().getColor(R.color.material_gray_700));

        chart.setData(combinedData);

        XAxis xAxis = chart.getXAxis();

        // 表示幅を調整
        xAxis.setAxisMinimum(0f);
        // After the loop cnt equals n + 1. With two categories the axis spans 0 to 3, with the
        // points at 1 and 2, leaving one unit of margin on each side.
        xAxis.setAxisMaximum(cnt);

        xAxis.setValueFormatter(categoryFormatter);
        xAxis.setLabelRotationAngle(315f);
        // This asks for as many labels as there are slots, the blank one included, so each
        // category position can get its own label.
        xAxis.setLabelCount(categoryFormatter.categories.length);

        // ハイライト解除
        chart.highlightValues(null);

        // チャートのリフレッシュ
        chart.invalidate();
    }

    /**
     * Returning true tells MainActivity.onKeyDown that the back key was handled here. Before that,
     * this method shows the category-to-value list for the same DataSet with the toRight
     * animation.
     */
    @Override
    public boolean onBack(){
        // カテゴリ-値データ一覧画面へ戻す
        showPage(getFragment(MainActivity.PAGE_TYPE.data_cate_to_val_list, mDataSet), MainActivity.TRANSITION.toRight);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        outState.putSerializable(ARG_DATA_SET, mDataSet);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.v(TAG, "onCreateOptionsMenu >>");
        inflater.inflate(R.menu.menu_chart, menu);
        Log.v(TAG, "onCreateOptionsMenu <<");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.v(TAG, "onOptionsItemSelected >>");
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.menu_export_pdf:
                onMenuExportPDF();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        Log.v(TAG, "onOptionsItemSelected <<");
        return ret;
    }

    private void onMenuExportPDF(){
        Log.v(TAG, "onMenuExportPDF >>");

        // The whole inflated view is exported, including the ratio texts and not only the chart,
        // together with the DataSet name.
        exportPDF(mView, mDataSet.name);

        Log.v(TAG, "onMenuExportPDF <<");
    }
}
