/*
 * Lists the stored x/y number pairs of one data set, and lets the user append pairs from an import
 * callback or an entry dialog, edit a pair by tapping it, and open a line or scatter chart of
 * them. onCreateView opens the data set's database, keeps its DAO in mDBDao and gives the
 * RecyclerView an adapter on the same database, so it must run before any add, import, edit or
 * chart action uses mDBDao or mAdapter. Each change is written through mDBDao and then announced
 * to mAdapter by row position. The two coordinates are parsed separately, and the import, add and
 * edit paths each treat a bad number differently.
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
import com.jallevio.garakuta.graphmaker.data.DBValueToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.graphmaker.data.ValueToValue;

public class FragmentListValueToValue
    extends FragmentDataListBase<ValueToValue>
{
    private static final String TAG = "FragmentListValToVal";

    /**
     * Stores the data set under ARG_DATA_SET in the fragment arguments, so it travels with the
     * fragment instead of being passed through a constructor.
     */
    public static FragmentListValueToValue newInstance(DataSet dataSet)
    {
        FragmentListValueToValue instance = new FragmentListValueToValue();
        Bundle argument = new Bundle();
        argument.putSerializable(ARG_DATA_SET, dataSet);
        instance.setArguments(argument);
        return instance;
    }

    /**
     *
     * @param values value_x --> double, value_y --> double
     */
    @Override
    protected boolean loadDataCallback(String[] values)
    {
        // Needs at least two fields per record, x first and y second; any elements beyond the
        // second are ignored.
        if((values == null)||(values.length < 2)) return false;

        ValueToValue data = new ValueToValue();
        try
        {
            // Both values must parse: for ["1.0","abc"] value_x is set, but the exception returns
            // false before the insert, so no half-filled pair is stored.
            data.value_x = Double.parseDouble(values[0]);
            data.value_y = Double.parseDouble(values[1]);
        }
        catch (Exception e)
        {
            Log.e(TAG,"loadDataCallback error = "+e.getMessage());
            return false;
        }
        mDBDao.insertAll(data);
        // The new pair is taken to be the last row: with 12 rows after the insert, position 11 is
        // announced to the adapter.
        mAdapter.notifyItemInserted(mDBDao.count()-1);
        updateUserInterface();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater,container,savedInstanceState);

        setTitle(getString(R.string.fragment_val_val_title));
        setHomeButtonEnabled(true);
        // The database is opened for mDataSet, and mDBDao must be set here because every handler
        // below reads or writes through it.
        DBValueToValue db = getDBValueToValue(mDataSet);
        mDBDao = db.dao();

        MainActivity activity = getMainActivity();
        //データを表示するRecyclerView初期化
        RecyclerView recyclerView = v.findViewById(R.id.list);
        // レイアウトに LinearLayoutManager を使用
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adapter
        mAdapter = new AdapterDataBase<>(activity);
        // The adapter gets a DAO of the same database, so the rows it lists and the rows the click
        // listener reads by index are the same stored rows.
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
        dialog.mView = getLayoutInflater().inflate(R.layout.dailog_add_data_parameter,null);
        dialog.mTitle = getString(R.string.dialog_add_data_title);
        dialog.titleOKButton = getString(R.string.button_add);

        //OKクリックが呼び出されたら、入力された値を元に新たなDataを作成して挿入する。
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Both fields are looked up from this dialog's view when OK is pressed, so the
                // text typed into this instance is read.
                EditText editValueX = dialog.mView.findViewById(R.id.edit_value_x);
                EditText editValueY = dialog.mView.findViewById(R.id.edit_value_y);

                ValueToValue data = new ValueToValue();
                String value = editValueX.getText().toString();
                // Each field is handled on its own: empty leaves it as the new ValueToValue holds
                // it, unparsable stores 0.0. For x "2" and y "abc" the pair (2.0, 0.0) is inserted
                // rather than rejected.
                if(!value.isEmpty()) {
                    try{
                        data.value_x = Double.parseDouble(value);
                    }
                    catch (Exception e){
                        data.value_x = 0.0;
                    }
                }
                value = editValueY.getText().toString();
                if(!value.isEmpty()) {
                    try{
                        data.value_y = Double.parseDouble(value);
                    }
                    catch (Exception e){
                        data.value_y = 0.0;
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
                // dialog so several pairs can be entered in a row.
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
            // An empty table shows a warning instead of the chart chooser, so the chart pages are
            // only offered when there is at least one pair.
            DialogMessage messageDialog = new DialogMessage();
            messageDialog.mMessage = getString(R.string.data_list_warning_no_data);
            messageDialog.show(getFragmentManager(),"");
            return;
        }
        DialogSelectItems dialog = new DialogSelectItems();
        dialog.mItems = new String[]{
                getString(R.string.chart_type_line),
                getString(R.string.chart_type_scatter)
        };
        // Index 0 of mItems opens the line chart page; any other index opens the scatter page,
        // both for mDataSet with the toLeft transition.
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //折れ線グラフ
                if(which == 0) {
                    Fragment page = getFragment(MainActivity.PAGE_TYPE.chart_line, mDataSet);
                    showPage(page, MainActivity.TRANSITION.toLeft);
                }
                //散布図
                else{
                    Fragment page = getFragment(MainActivity.PAGE_TYPE.chart_scatter, mDataSet);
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
            final ValueToValue data = mDBDao.getByIndex(position);
            if(data == null) return;
            //編集用ダイアログの初期化
            DialogResource dialog = new DialogResource();
            dialog.mView = getLayoutInflater().inflate(R.layout.dailog_add_data_parameter,null);
            dialog.mTitle = getString(R.string.dialog_edit_data_title);

            //現在の値をセット
            EditText editValueX = dialog.mView.findViewById(R.id.edit_value_x);
            EditText editValueY = dialog.mView.findViewById(R.id.edit_value_y);
            // Prefills both fields with the current x and y text, so pressing OK unchanged writes
            // the same pair back.
            editValueX.setText(data.getX());
            editValueY.setText(data.getY());

            //OK押下時の処理登録
            dialog.mOkClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    EditText editValueX = dialog.mView.findViewById(R.id.edit_value_x);
                    EditText editValueY = dialog.mView.findViewById(R.id.edit_value_y);

                    // Each coordinate keeps its old value on its own when empty or unparsable: a
                    // valid x with a blank y updates only x. The row is written back and redrawn
                    // in every case.
                    String value = editValueX.getText().toString();
                    if(!value.isEmpty()) {
                        try{
                            data.value_x = Double.parseDouble(value);
                        }
                        catch (NumberFormatException e){
                            //数値として解釈できない入力の場合は元の値を保持
                        }
                    }
                    value = editValueY.getText().toString();
                    if(!value.isEmpty()) {
                        try{
                            data.value_y = Double.parseDouble(value);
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
