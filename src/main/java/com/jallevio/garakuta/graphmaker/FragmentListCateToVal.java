/*
 * Shows and edits a list of name-and-number rows kept in a database that is chosen by the
 * fragment's DataSet. onCreateView gets the DAO and binds it to a RecyclerView adapter, so every
 * handler below needs onCreateView to have run first. Rows are added through a dialog or through
 * loadDataCallback. Tapping a row opens an edit dialog for that row. Both dialogs offer the names
 * already stored in an EditSpinner dropdown. The chart button asks the user to choose a pie or
 * scatter chart, but only when at least one row exists. The dialogs and the import path treat text
 * that is not a number differently: the dialogs store 0, while the import rejects the line.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.dialog.DialogMessage;
import com.jallevio.garakuta.dialog.DialogResource;
import com.jallevio.garakuta.dialog.DialogSelectItems;
import com.jallevio.garakuta.graphmaker.data.CategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DaoCategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.reginald.editspinner.EditSpinner;

import java.util.List;

public class FragmentListCateToVal extends FragmentDataListBase<CategoryToValue> {
    // タグ
    private static final String TAG = "FragmentListCateToVal";

    /**
     * @note インスタンスの作成時に必ず呼び出す
     */
    public static FragmentListCateToVal newInstance(DataSet dataSet) {
        // The DataSet goes into the arguments under ARG_DATA_SET; onCreateView later passes
        // mDataSet to pick the database.
        FragmentListCateToVal f = new FragmentListCateToVal();

        Bundle b = new Bundle();
        b.putSerializable(ARG_DATA_SET, dataSet);
        f.setArguments(b);

        return f;
    }

    private void setSpinnerList(EditSpinner _spinner) {
        // The cast relies on onCreateView having set mDBDao from getDBCategoryToValue.
        DaoCategoryToValue dao = (DaoCategoryToValue)mDBDao;
        List<String> list = dao.getAllName();

        // The dropdown gets a copy of the stored names, made when this method is called.
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, list.toArray(new String[0]));
        _spinner.setAdapter(spinnerAdapter);
    }

    @Override
    protected boolean loadDataCallback(String[] _lines) {
        // A null array, or one with fewer than two fields, adds nothing and returns false.
        if (_lines == null) {
            return false;
        }

        if (_lines.length < 2) {
            return false;
        }

        CategoryToValue n = new CategoryToValue();

        try {
            n.name = _lines[0];
            // ["Apples","3.5"] gives name "Apples" and value 3.5. Text such as "abc" throws in
            // parseDouble and is caught, so the line is logged and rejected with nothing inserted.
            n.value = Double.parseDouble(_lines[1]);
        } catch (Exception e) {
            Log.e(TAG, "loadDataCallback error = " + e.getMessage());
            return false;
        }

        // Notifies index count()-1, the last index after the insert: a count of 5 means position
        // 4.
        mDBDao.insertAll(n);
        mAdapter.notifyItemInserted(mDBDao.count() - 1);
        updateUserInterface();

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container,
                             Bundle _savedInstanceState) {
        // The view from super.onCreateView must contain R.id.list for the lookup below.
        View view = super.onCreateView(_inflater, _container, _savedInstanceState);

        // タイトルの表示
        setTitle(getString(R.string.fragment_cate_val_title));
        setHomeButtonEnabled(true);

        // DBの設定
        mDBDao = getDBCategoryToValue(mDataSet).dao();

        // RecyclerView
        MainActivity context = getMainActivity();

        RecyclerView listView = view.findViewById(R.id.list);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(context);
        listView.setLayoutManager(lm);

        // アダプター
        mAdapter = new AdapterDataBase<>(context);
        // The adapter reads its rows from the DAO, so setDB comes before the adapter is attached
        // to the list.
        mAdapter.setDB(mDBDao);
        mAdapter.setOnItemClickListener(mItemOnClick);
        listView.setAdapter(mAdapter);

        // Runs after the adapter is set up, so the screen matches the rows already stored.
        updateUserInterface();

        return view;
    }

    @Override
    protected void onClick_Add() {
        // データ追加ダイアログ
        final DialogResource dialog = new DialogResource();

        dialog.mView = getLayoutInflater().inflate(
                R.layout.dailog_add_data_category, null);
        dialog.mTitle = getString(R.string.dialog_add_data_title);
        dialog.titleOKButton = getString(R.string.button_add);
        // OK
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dialog, int _which) {
                // カテゴリ
                EditSpinner inputCategory =
                        dialog.mView.findViewById(R.id.edit_name);
                // 値
                EditText inputValue = dialog.mView.findViewById(R.id.edit_value);

                // 追加するデータ
                CategoryToValue n = new CategoryToValue();
                // 名前
                n.name = inputCategory.getText().toString();
                // A blank name falls back to the R.string.category text, so the row is still
                // inserted.
                if (n.name.isEmpty()) {
                    n.name = getString(R.string.category);
                }

                // 値
                String v = inputValue.getText().toString();
                // An empty value field leaves n.value at the new object's initial value; text that
                // cannot be parsed, such as "1,5", stores 0.
                if (! v.isEmpty()) {
                    try {
                        n.value = Double.parseDouble(v);
                    } catch (Exception e) {
                        n.value = 0;
                    }
                }

                // データ追加
                mDBDao.insertAll(n);
                // Notifies the last position, following the same count()-1 rule as
                // loadDataCallback.
                mAdapter.notifyItemInserted(mDBDao.count() - 1);
                // ユーザインターフェースを更新する
                updateUserInterface();
            }
        };
        // 連続登録ボタン
        dialog.titleNeutralButton = getString(R.string.button_add_continue);
        // Runs the OK handler and then opens a fresh add dialog, whose dropdown is filled again
        // and so includes the name just added.
        dialog.mNeutralClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dialog, int _which) {
                dialog.mOkClickListener.onClick(_dialog, _which);

                // 再度ダイアログを開く
                onClick_Add();
            }
        };

        //スピナーの設定
        EditSpinner edit_spinner =
                dialog.mView.findViewById(R.id.edit_name);
        setSpinnerList(edit_spinner);

        // CategoryInputFilter.filters limits what can be typed in the name field.
        edit_spinner.setFilters(CategoryInputFilter.filters);

        // With no FragmentManager the dialog that was built is thrown away and not shown.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    protected void onClick_ShowChart() {
        // With no rows, a warning message is shown instead of the chart choice.
        if (mDBDao.count() == 0) {
            DialogMessage dm = new DialogMessage();
            dm.mMessage = getString(R.string.data_list_warning_no_data);
            dm.show(getFragmentManager(), "");
            return;
        }

        // The choice is made by list index: index 0 is the pie chart and index 1 is the scatter
        // chart.
        DialogSelectItems sel = new DialogSelectItems();
        sel.mItems = new String[]{
                getString(R.string.chart_type_pie),
                getString(R.string.chart_type_scatter),
        };

        sel.mOkClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dialog, int _which) {
                // Index 0 opens the pie page; any other index opens the category-value scatter
                // page, both for the same DataSet.
                if (_which == 0) {
                    Fragment f = getFragment(MainActivity.PAGE_TYPE.chart_pie, mDataSet);
                    showPage(f, MainActivity.TRANSITION.toLeft);
                }
                else {
                    Fragment f = getFragment(MainActivity.PAGE_TYPE.chart_scatter_cate_val, mDataSet);
                    showPage(f, MainActivity.TRANSITION.toLeft);
                }
            }
        };

        sel.show(getFragmentManager(), "");
    }

    ////////////////////////////////////////////////////////////////////////
    /// ダイアログ処理

    /**
     * @brief 選択時のコールバック
     */
    private AdapterClickIF mItemOnClick = new AdapterClickIF() {
        @Override
        public void onItemClicked(int _position) {
            final int position = _position;
            // getByIndex may return null for the tapped position; in that case nothing opens.
            final CategoryToValue n = mDBDao.getByIndex(position);
            if (n == null) {return;}


            final DialogResource dialog = new DialogResource();

            dialog.mView = getLayoutInflater().inflate(
                    R.layout.dailog_add_data_category, null);
            dialog.mTitle = getString(R.string.dialog_edit_data_title);
            // OK
            dialog.mOkClickListener = new DialogInterface.OnClickListener() {
                // Changes the captured row n and writes it back with update, so its id stays the
                // same.
                public void onClick(DialogInterface _dialog, int _which) {
                    // 名前
                    EditSpinner inputName = dialog.mView.findViewById(R.id.edit_name);
                    // 値
                    EditText inputValue = dialog.mView.findViewById(R.id.edit_value);

                    // 名前
                    n.name = inputName.getText().toString();
                    if (n.name.isEmpty()) {
                        n.name = getString(R.string.category);
                    }

                    // 値
                    String v = inputValue.getText().toString();
                    // Here an empty value field leaves the row's existing value unchanged, while
                    // text that cannot be parsed replaces it with 0.
                    if (! v.isEmpty()) {
                        try {
                            n.value = Double.parseDouble(v);
                        } catch (Exception e) {
                            n.value = 0;
                        }
                    }

                    // データ更新
                    mDBDao.update(n);

                    // Refreshes only the tapped position.
                    mAdapter.notifyItemChanged(position);
                }
            };
            // Cancel
            dialog.mCancelClickListener = new DialogInterface.OnClickListener() {
                // Cancel does nothing, so no changes are saved.
                public void onClick(DialogInterface _dialog, int _which) {
                }
            };

            //スピナーの設定
            EditSpinner edit_spinner =
                    dialog.mView.findViewById(R.id.edit_name);
            // The fields are filled with the row's current name and value before any edit.
            edit_spinner.setText(n.getX());
            edit_spinner.setFilters(CategoryInputFilter.filters);

            ((EditText) dialog.mView.findViewById(R.id.edit_value))
                    .setText(n.getY());

            // The dropdown adapter is set after the current name has been put in the field.
            setSpinnerList(edit_spinner);

            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            // Shown only after a FragmentManager is found; otherwise the dialog is dropped.
            dialog.show(getFragmentManager(), "dialog");
        }

        // Long clicks do nothing.
        @Override
        public void onItemLongClicked(int _position) {
        }
    };

}
