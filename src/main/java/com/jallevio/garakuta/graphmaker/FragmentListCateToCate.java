/*
 * Shows and edits a list of category-to-category pairs kept in a database that is chosen by the
 * fragment's DataSet. onCreateView gets the DAO and binds it to a RecyclerView adapter, so every
 * handler below needs onCreateView to have run first. New rows come from the add dialog or from
 * loadDataCallback, which takes two text fields. Tapping a row opens an edit dialog that updates
 * that row in place. Both dialogs fill their two EditSpinner dropdowns with the X and Y names
 * already stored. The chart button opens the bar chart page for the same DataSet, but only when at
 * least one row exists.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.dialog.DialogMessage;
import com.jallevio.garakuta.dialog.DialogResource;
import com.jallevio.garakuta.graphmaker.data.CategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DaoCategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.reginald.editspinner.EditSpinner;

import java.util.List;

public class FragmentListCateToCate extends FragmentDataListBase<CategoryToCategory> {
    // タグ
    private static final String TAG = "FragmentListCateToCate";

    /**
     * @note インスタンスの作成時に必ず呼び出す
     */
    public static FragmentListCateToCate newInstance(DataSet dataSet) {
        // The DataSet goes into the arguments under ARG_DATA_SET; onCreateView later passes
        // mDataSet to pick the database.
        FragmentListCateToCate f = new FragmentListCateToCate();

        Bundle b = new Bundle();
        b.putSerializable(ARG_DATA_SET, dataSet);
        f.setArguments(b);

        return f;
    }

    private void setSpinnerList(EditSpinner _spinner, List<String> _list) {
        // The dropdown gets a copy of the list made as an array, so names added later do not
        // appear until the adapter is built again.
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item,
                _list.toArray(new String[0]));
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

        CategoryToCategory n = new CategoryToCategory();

        try {
            // Only the first two fields are used: ["A","B","C"] gives name_x "A" and name_y "B",
            // and "C" is ignored.
            n.name_x = _lines[0];
            n.name_y = _lines[1];
        } catch (Exception e) {
            Log.e(TAG, "loadDataCallback error = " + e.getMessage());
            return false;
        }

        // The adapter is told about a row at index count()-1, which is the last index after the
        // insert: a count of 5 means position 4.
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
        setTitle(getString(R.string.fragment_cate_cate_title));
        setHomeButtonEnabled(true);

        // DBの設定
        mDBDao = getDBCategoryToCategory(mDataSet).dao();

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

        // The layout is inflated with no parent because the dialog supplies its own container.
        dialog.mView = getLayoutInflater().inflate(
                R.layout.dailog_add_data_category_2, null);
        dialog.mTitle = getString(R.string.dialog_add_data_title);
        dialog.titleOKButton = getString(R.string.button_add);
        // OK
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dialog, int _which) {
                // カテゴリ1
                EditSpinner x =
                        dialog.mView.findViewById(R.id.edit_category_x);
                // カテゴリ2
                EditSpinner y =
                        dialog.mView.findViewById(R.id.edit_category_y);

                // 追加するデータ
                CategoryToCategory n = new CategoryToCategory();
                // 名前
                n.name_x = x.getText().toString();
                // Blank input falls back to the R.string.category text, so the row is still
                // inserted.
                if (n.name_x.isEmpty()) {
                    n.name_x = getString(R.string.category);
                }
                // カテゴリ
                n.name_y = y.getText().toString();
                if (n.name_y.isEmpty()) {
                    n.name_y = getString(R.string.category);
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
        // Runs the OK handler and then calls onClick_Add again, which opens a fresh dialog whose
        // dropdowns are filled from the DAO again and so include the name just added.
        dialog.mNeutralClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface _dialog, int _which) {
                dialog.mOkClickListener.onClick(_dialog, _which);

                // 再度ダイアログを開く
                onClick_Add();
            }
        };

        //スピナーの設定
        DaoCategoryToCategory dao = (DaoCategoryToCategory)mDBDao;

        // The cast relies on onCreateView having set mDBDao from getDBCategoryToCategory.
        EditSpinner edit_spinner1 =
                dialog.mView.findViewById(R.id.edit_category_x);
        setSpinnerList(edit_spinner1, dao.getAllNameX());
        // CategoryInputFilter.filters limits what can be typed in each category field.
        edit_spinner1.setFilters(CategoryInputFilter.filters);


        EditSpinner edit_spinner2 =
                dialog.mView.findViewById(R.id.edit_category_y);
        setSpinnerList(edit_spinner2, dao.getAllNameY());
        edit_spinner2.setFilters(CategoryInputFilter.filters);

        FragmentManager fm = getFragmentManager();
        // With no FragmentManager the dialog that was built is thrown away and not shown.
        if (fm == null) {
            return;
        }
        dialog.show(getFragmentManager(), "dialog");
    }

    @Override
    protected void onClick_ShowChart() {
        // With no rows, a warning message is shown instead of opening the chart.
        if (mDBDao.count() == 0) {
            DialogMessage dm = new DialogMessage();
            dm.mMessage = getString(R.string.data_list_warning_no_data);
            dm.show(getFragmentManager(), "");
            return;
        }

        // Opens the bar chart page for the same DataSet, with a leftward transition.
        Fragment f = getFragment(MainActivity.PAGE_TYPE.chart_bar, mDataSet);
        showPage(f, MainActivity.TRANSITION.toLeft);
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
            final CategoryToCategory n = mDBDao.getByIndex(position);
            if (n == null) {return;}


            final DialogResource dialog = new DialogResource();

            dialog.mView = getLayoutInflater().inflate(
                    R.layout.dailog_add_data_category_2, null);
            dialog.mTitle = getString(R.string.dialog_edit_data_title);

            // 現在の値を表示する
            EditSpinner currentCateX = dialog.mView.findViewById(R.id.edit_category_x);
            // The fields are filled with the row's current X and Y values before any edit.
            currentCateX.setText(n.getX());
            currentCateX.setFilters(CategoryInputFilter.filters);
            EditSpinner currentCateY = dialog.mView.findViewById(R.id.edit_category_y);
            currentCateY.setText(n.getY());
            currentCateY.setFilters(CategoryInputFilter.filters);

            // OK
            dialog.mOkClickListener = new DialogInterface.OnClickListener() {
                // Changes the captured row object n and writes it back with update, so its id
                // stays the same and the row keeps its position.
                public void onClick(DialogInterface _dialog, int _which) {
                    // カテゴリ1
                    EditSpinner inputCateX = dialog.mView.findViewById(R.id.edit_category_x);
                    // カテゴリ2
                    EditSpinner inputCateY = dialog.mView.findViewById(R.id.edit_category_y);

                    // 名前
                    n.name_x = inputCateX.getText().toString();
                    if (n.name_x.isEmpty()) {
                        n.name_x = getString(R.string.category);
                    }

                    // カテゴリ
                    n.name_y = inputCateY.getText().toString();
                    // As in the add dialog, an empty field becomes the R.string.category text.
                    if (n.name_y.isEmpty()) {
                        n.name_y = getString(R.string.category);
                    }
                    Log.v(TAG, String.format("OkClickListener = [%d](%s, %s)",
                            n.id, n.name_x, n.name_y));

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
            DaoCategoryToCategory dao = (DaoCategoryToCategory)mDBDao;

            // The dropdown adapters are set after the current text has been filled in; the edit
            // dialog is given the names stored at that moment.
            EditSpinner edit_spinner1 = dialog.mView.findViewById(R.id.edit_category_x);
            setSpinnerList(edit_spinner1, dao.getAllNameX());

            EditSpinner edit_spinner2 = dialog.mView.findViewById(R.id.edit_category_y);
            setSpinnerList(edit_spinner2, dao.getAllNameY());

            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            dialog.show(getFragmentManager(), "dialog");
        }

        // Long clicks do nothing.
        @Override
        public void onItemLongClicked(int _position) {
        }
    };

}
