/*
 * Shows a bar chart page for a category-to-category data set. onCreateView takes the DataSet from
 * saved state or arguments and gets its database from MainActivity. setChartData turns the
 * database's DAO into a cross table for the FixTableLayout, then turns each table row into a
 * BarDataSet for the AdapterChartBar list. An independence coefficient and its relation word are
 * shown under the chart. The menu exports the page to PDF through FragmentBase.exportPDF, and back
 * navigation returns to the category-to-category list for the same data set.
 */
package com.jallevio.garakuta.graphmaker;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.feng.fixtablelayout.FixTableLayout;
import com.app.feng.tablerecyclerview.AdapterCrossTable;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jallevio.garakuta.MPAndroidChart.CategoryFormatter;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.math.CrossTable;
import com.jallevio.garakuta.math.IndependenceCoefficient;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentBarChart extends FragmentBase {
    private final String TAG = "FragmentBarChart";
    /**
     * Puts the DataSet in the arguments under ARG_DATA_SET, the same key that onCreateView and
     * onSaveInstanceState use.
     */
    public static FragmentBarChart newInstance(DataSet data_set) {
        FragmentBarChart fragment = new FragmentBarChart();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_SET, data_set);
        fragment.setArguments(args);
        return fragment;
    }
    private static final String ARG_DATA_SET = "ARG_DATA_SET";
    DataSet mDataSet;
    DBCategoryToCategory mDB;
    AdapterChartBar mAdapter;

    @Override
    public boolean onBack() {
        // Returning true tells the caller the back press was handled here, by sliding right to the
        // list page for the same data set.
        showPage(getFragment(MainActivity.PAGE_TYPE.data_cate_to_cate_list, mDataSet), MainActivity.TRANSITION.toRight);
        return true;
    }

    @Override
    public void updateBundle(Object... args) {
        // Ignores calls whose first argument is not a DataSet; otherwise it replaces the arguments
        // with a Bundle holding only that data set, which onCreateView reads the next time it
        // runs.
        if (args == null) return;
        if (args.length == 0) return;
        if (!(args[0] instanceof DataSet)) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA_SET, (DataSet) args[0]);
        setArguments(bundle);
    }

    /**
     * Replaced on each setChartData call by the nested map CrossTable builds from the DAO.
     */
    HashMap<String, HashMap<String, Integer> > mHashData = new HashMap<>();

    AdapterCrossTable createCrossTableData(HashMap<String, HashMap<String, Integer> > hashData){

        // CrossTable builds the headers and row data, and the adapter wraps them for the fixed
        // table.
        CrossTable.Result result = CrossTable.createCrossTableData(hashData);

        return new AdapterCrossTable(result.headers, result.listData);
    }

    /**
     * Needs mDB, mFixTableLayout and mAdapter to be set first, which is why onCreateView calls it
     * only after assigning all three.
     */
    void setChartData() {
        Log.v(TAG, "setChartData >>");

        mHashData = CrossTable.createDataHash(mDB.dao());
        AdapterCrossTable adapter = createCrossTableData(mHashData);
        mFixTableLayout.setAdapter(adapter);

        CategoryFormatter formatter = new CategoryFormatter();
        // The first title is the row-label column and is skipped; the remaining titles become the
        // x-axis names. For example, titles {"X","A","B"} give categories {"A","B"}. With no
        // titles, the array size is -1 and the allocation throws.
        formatter.categories = new String[adapter.titles.length - 1];
        System.arraycopy(adapter.titles, 1, formatter.categories, 0, adapter.titles.length - 1);

        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        for(int i=0; i < (adapter.data.size()); i++) {
            CrossTable.Data data = adapter.data.get(i);
            ArrayList<BarEntry> entries = new ArrayList<>();

            // Cell 0 is the row label and the later cells are counts. Column j goes to x index j-1
            // to match formatter.categories, so row {"R","3","5"} gives entries (0,3) and (1,5). A
            // cell that is not an integer makes parseInt throw NumberFormatException.
            for (int j=1; j < data.values.length; j++) {
                int value = Integer.parseInt(data.values[j]);
                entries.add(new BarEntry(j-1, value));
            }

            // Each row becomes its own data set, labelled with its first cell and coloured from
            // the material palette.
            BarDataSet barDataSet = new BarDataSet(entries, data.values[0]);
            barDataSet.setDrawIcons(false);
            barDataSet.setColors(ColorTemplate.MATERIAL_COLORS);
            barDataSets.add(barDataSet);

        }

        // The adapter gets both the data sets and the axis formatter before it is told to redraw.
        mAdapter.setDB(barDataSets);
        mAdapter.setFormatter(formatter);
        mAdapter.notifyDataSetChanged();

        Log.v(TAG, "setChartData <<");
    }

    private FixTableLayout mFixTableLayout;
    private View mView;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView >>");
        Bundle bundle;
        bundle = this.getArguments();
        if (bundle != null) {
            mDataSet = (DataSet) bundle.getSerializable(ARG_DATA_SET);
        }
        // Restore Instance State
        if (savedInstanceState != null) {
            // Saved state is read after the arguments, so after the fragment is recreated it takes
            // priority over the arguments.
            mDataSet = (DataSet) savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        // Menuのセットアップ
        setHasOptionsMenu(true);


        // ActionBarのセットアップ
        setHomeButtonEnabled(true);
        setTitle(getString(R.string.chart_type_bar));


        setHomeButtonEnabled(true);
        mView = inflater.inflate(R.layout.fragment_bar_chart, container, false);
        RecyclerView recyclerView = mView.findViewById(R.id.list);
        mFixTableLayout = mView.findViewById(R.id.list_data_table);

        // Activityを取得
        MainActivity activity = getMainActivity();
        // Outside a MainActivity, the bare layout is returned: mDB and mAdapter stay null, and
        // neither the chart nor the coefficient is filled in.
        if (activity == null) return mView;

        // データベース
        mDB = activity.getDBCategoryToCategory(mDataSet);


        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        mAdapter = new AdapterChartBar(activity);
        recyclerView.setAdapter(mAdapter);
        // Runs only after mAdapter and mFixTableLayout exist, because setChartData writes to both.
        setChartData();

        // 独立係数関係
        final AppCompatTextView text_coefficient = mView.findViewById(R.id.text_coefficient);
        // Uses the same DAO as the chart. The number fills the string resource's format argument,
        // and the relation word is appended in parentheses.
        double coefficient = IndependenceCoefficient.calcIndependenceCoefficient(mDB.dao());
        text_coefficient.setText(
                String.format(
                        "%s (%s)",
                        getString(R.string.fragment_chart_coefficient, coefficient),
                        UtilData.getRelationWord(getContext(), coefficient)
                ));

        Log.v(TAG, "onCreateView <<");
        return mView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.v(TAG, "onSaveInstanceState >>");
        super.onSaveInstanceState(outState);
        // Saving the data set lets a recreated fragment restore it in onCreateView even if its
        // arguments change.
        outState.putSerializable(ARG_DATA_SET, mDataSet);
        Log.v(TAG, "onSaveInstanceState <<");
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.v(TAG, "onCreateOptionsMenu >>");
        inflater.inflate(R.menu.menu_chart, menu);
        Log.v(TAG, "onCreateOptionsMenu <<");
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Log.v(TAG, "onOptionsItemSelected >>");
        boolean result;
        // Export is handled here; every other item, including the home button, goes to
        // FragmentBase, which routes home to onBack.
        switch (item.getItemId()) {
            case R.id.menu_export_pdf:{  // PDF出力
                onMenuExportPDF();
                result = true;
            }break;
            default:{
                result = super.onOptionsItemSelected(item);
            }break;
        }

        Log.v(TAG, "onOptionsItemSelected <<");
        return result;
    }

    private void onMenuExportPDF() {
        Log.v(TAG, "onMenuExportPDF >>");
        // Exports the whole inflated page, both the table and the chart list, with the data set's
        // name in the file name.
        exportPDF(mView, mDataSet.name);

        Log.v(TAG, "onMenuExportPDF <<");
    }
}
