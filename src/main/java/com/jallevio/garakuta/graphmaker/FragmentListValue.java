/*
 * Lists the single-number records stored for one data set, and lets the user append records from
 * an import callback or an entry dialog, edit a record by tapping it, and open a chart of them.
 * onCreateView opens the data set's database, keeps its DAO in mDBDao and gives the RecyclerView
 * an adapter on the same database, so it has to run before any add, import, edit or chart action
 * touches mDBDao or mAdapter. Every change is written through mDBDao first and only then reported
 * to mAdapter by row position. The chart action offers a normal-distribution page or a histogram
 * page, both built from mDataSet.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.dialog.DialogMessage;
import com.jallevio.garakuta.dialog.DialogResource;
import com.jallevio.garakuta.dialog.DialogSelectItems;
import com.jallevio.garakuta.graphmaker.data.DBDataValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.DataValue;

public class FragmentListValue
    extends FragmentDataListBase<DataValue>
{
    private final static String TAG = "FragmentListValToVal";

    /**
     * Stores the data set under ARG_DATA_SET in the fragment arguments, so it travels with the
     * fragment instead of being passed through a constructor.
     */
    public static FragmentListValue newInstance(DataSet dataSet)
    {
        FragmentListValue instance = new FragmentListValue();
        Bundle argument = new Bundle();
        argument.putSerializable(ARG_DATA_SET, dataSet);
        instance.setArguments(argument);
        return instance;
    }

    /**
     *
     * @param values value --> double
     */
    @Override
    protected boolean loadDataCallback(String[] values)
    {
        // Receives one record's fields as strings; only the first element is read and any further
        // ones are ignored. A null or empty array, or a first element that does not parse as a
        // double, returns false and inserts nothing.
        if((values == null)||(values.length == 0)) return false;

        DataValue data = new DataValue();
        try
        {
            // For example "3.5" gives 3.5, while "abc" throws and ends the method with false
            // before anything is stored.
            data.value = Double.parseDouble(values[0]);
        }
        catch (Exception e)
        {
            Log.e(TAG,"loadDataCallback error = "+e.getMessage());
            return false;
        }
        mDBDao.insertAll(data);
        // The new row is taken to be the last one: if the table holds 5 rows after the insert,
        // position 4 is announced to the adapter.
        mAdapter.notifyItemInserted(mDBDao.count()-1);

        updateUserInterface();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater,container,savedInstanceState);

        setTitle(getString(R.string.fragment_val_title));
        setHomeButtonEnabled(true);
        // The database is opened for mDataSet, and mDBDao must be set here because the add,
        // import, edit and chart handlers all read it.
        DBDataValue db = getDBDataValue(mDataSet);
        mDBDao = db.dao();

        MainActivity activity = getMainActivity();
        //データを表示するRecyclerView初期化
        RecyclerView recyclerView = v.findViewById(R.id.list);
        // レイアウトに LinearLayoutManager を使用
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adapter
        mAdapter = new AdapterDataBase<>(activity);
        // The adapter is handed a DAO of the same database, so the rows it lists and the rows the
        // click listener reads by index are the same stored rows.
        mAdapter.setDB(db.dao());
        mAdapter.setOnItemClickListener(mItemOnClick);
        recyclerView.setAdapter(mAdapter);
        updateUserInterface();

        return v;
    }

    @Override
    protected void onClick_Add()
    {
        //データ入力ダイアログの出力
        DialogResource dialog = new DialogResource();
        dialog.mView = getLayoutInflater().inflate(R.layout.dailog_add_data_single_param,null);
        dialog.mTitle = getString(R.string.dialog_add_data_title);
        dialog.titleOKButton = getString(R.string.button_add);

        //OKクリックが呼び出されたら、入力された値を元に新たなDataを作成して挿入する。
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Looked up from dialog.mView when OK is pressed, so the text typed into this
                // dialog instance is what gets read.
                EditText editValueX = dialog.mView.findViewById(R.id.edit_value_x);
                DataValue data = new DataValue();
                String value = editValueX.getText().toString();
                // An empty field leaves value as the new DataValue holds it, and text that does
                // not parse stores 0.0; unlike the import path, the record is inserted in every
                // case.
                if(!value.isEmpty()) {
                    try{
                        data.value = Double.parseDouble(value);
                    }
                    catch (Exception e){
                        data.value = 0.0;
                    }
                }

                mDBDao.insertAll(data);
                mAdapter.notifyItemInserted(mDBDao.count()-1);
                updateUserInterface();
            }
        };

        //別ボタンが呼び出されたら、入力された値を元に新たなDataを作成して挿入した後、
        //ダイアログを継続して表示する。
        dialog.titleNeutralButton = getString(R.string.button_add_continue);
        dialog.mNeutralClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Runs the same insert as the OK button, then calls onClick_Add to open a fresh
                // entry dialog so several values can be entered in a row.
                dialog.mOkClickListener.onClick(di,which);
                onClick_Add();
            }
        };
        FragmentManager manager = getFragmentManager();
        // With no FragmentManager the dialog is never shown, so nothing can be added.
        if (manager == null) return;
        dialog.show(manager,"dialog");
    }

    @Override
    protected void onClick_ShowChart()
    {
        //データがない状態でグラフが出力された場合はエラー表示をする。
        if(mDBDao.count()==0){
            // An empty table shows a warning instead of the chart chooser; the normal-distribution
            // page reads the first row to start its range.
            DialogMessage messageDialog = new DialogMessage();
            messageDialog.mMessage = getString(R.string.data_list_warning_no_data);
            messageDialog.show(getFragmentManager(),"");
            return;
        }
        DialogSelectItems dialog = new DialogSelectItems();
        dialog.mItems = new String[]{
                getString(R.string.fragment_chart_normal_dist_title),
                getString(R.string.fragment_chart_histogram_title)
        };
        // Index 0 of mItems opens the normal-distribution page; any other index opens the
        // histogram page, both for mDataSet with the toLeft transition.
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //正規分布の表示
                if(which == 0) {
                    Fragment page = getFragment(MainActivity.PAGE_TYPE.chart_normal_dist, mDataSet);
                    showPage(page, MainActivity.TRANSITION.toLeft);
                }
                //ヒストグラムの表示
                else{
                    Fragment page = getFragment(MainActivity.PAGE_TYPE.chart_histogram, mDataSet);
                    showPage(page, MainActivity.TRANSITION.toLeft);
                }
            }
        };
        dialog.show(getFragmentManager(),"");
    }

    //##########################################################
    //##
    //### Listener RecyclerView Item clicked
    //##
    //##########################################################

    private AdapterClickIF mItemOnClick = new AdapterClickIF() {
        @Override
        public void onItemClicked(final int position) {

            // position is the tapped adapter row and is read back from the DAO by the same index;
            // a null row opens no dialog.
            final DataValue data = mDBDao.getByIndex(position);
            if(data == null) return;

            //編集用ダイアログの初期化
            DialogResource dialog = new DialogResource();
            dialog.mView = getLayoutInflater().inflate(R.layout.dailog_add_data_single_param,null);
            dialog.mTitle = getString(R.string.dialog_edit_data_title);

            //現在の値をセット
            EditText editValueX = dialog.mView.findViewById(R.id.edit_value_x);
            // Prefills the field with the current value's text from getX, so pressing OK unchanged
            // writes the same value back.
            editValueX.setText(data.getX());

            //OK押下時の処理登録
            dialog.mOkClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    EditText editValueX = dialog.mView.findViewById(R.id.edit_value_x);
                    String value = editValueX.getText().toString();
                    // An empty or unparsable entry keeps the old value, yet the row is still
                    // written back with update and redrawn at the same position.
                    if(!value.isEmpty()) {
                        try{
                            data.value = Double.parseDouble(value);
                        }
                        catch (NumberFormatException e){
                            //数値として解釈できない入力の場合は元の値を保持
                        }
                    }

                    mDBDao.update(data);
                    mAdapter.notifyItemChanged(position);
                }
            };
            //Cancel押下時の処理
            dialog.mCancelClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };

            FragmentManager manager = getFragmentManager();
            if (manager == null) return;
            dialog.show(manager,"dialog");
        }

        // Long presses have no action in this list.
        @Override
        public void onItemLongClicked(int position) {
        }
    };
}
