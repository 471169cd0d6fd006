/*
 * Shows the rows of one data set in a RecyclerView and lets the user rename the set, delete
 * selected rows, and export or import rows as CSV files in the public Documents folder. The data
 * set arrives through updateBundle as fragment arguments, is read back in onCreateView, and is
 * kept across recreation by onSaveInstanceState under the same key. mAdapter and mDBDao are read
 * here but never assigned, so they must be set before updateUserInterface, editing, export or
 * delete run. The add and chart buttons, loadDataCallback and the adapter contents are hooks for
 * subclasses. Deleting runs through a contextual action mode: onMenuEdit starts it, onMenuDelete
 * confirms and removes rows, and finishing the mode clears the selection and restores the buttons.
 */
package com.jallevio.garakuta.graphmaker;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jallevio.garakuta.dialog.DialogMessage;
import com.jallevio.garakuta.dialog.DialogQuestion;
import com.jallevio.garakuta.dialog.DialogSelectItems;
import com.jallevio.garakuta.graphmaker.data.DaoDataBase;
import com.jallevio.garakuta.graphmaker.data.DataBaseIF;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FragmentDataListBase<T> extends FragmentBase implements View.OnClickListener {
    protected ActionMode mActionMode;
    /**
     * While this mode is active the add and chart buttons are hidden and the adapter accepts
     * selections; leaving the mode by confirm, cancel or user dismissal turns selection off again.
     */
    private final ActionMode.Callback mEditActionMode = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            mode.setTitle(R.string.data_list_title_mode_delete);
            // Assumes the fragment is attached, since getActivity() is dereferenced directly; the
            // inflated menu supplies the delete item handled in onActionItemClicked.
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_data_set_list_edit_mode, menu);

            // hide add button
            mButtonAdd.setVisibility(View.GONE);
            // INVISIBLE keeps the chart button's layout space, while GONE on the add button
            // releases it.
            mButtonShowChart.setVisibility(View.INVISIBLE);

            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    onMenuDelete();
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // list select mode finish
            mAdapter.clearSelections(true);
            mAdapter.setEnableSelect(false);

            // show add button
            mButtonAdd.setVisibility(View.VISIBLE);
            mButtonShowChart.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Row positions in this adapter are expected to match mDBDao.getByIndex indices; delete relies
     * on that mapping.
     */
    protected AdapterDataBase mAdapter;
    private RecyclerView mList;
    private TextView mTextNoItem;
    private ImageView mImageNoItem;
    private FloatingActionButton mButtonAdd;
    private AppCompatButton mButtonShowChart;

    /**
     * Row storage accessed by position; export walks it from index 0 and delete resolves selected
     * positions through it.
     */
    protected DaoDataBase<T> mDBDao;
    /**
     * The same key is used for the arguments bundle and the saved instance state, so one cast
     * reads either.
     */
    protected static final String ARG_DATA_SET = "ARG_DATA_SET";
    /**
     * The data set on screen; its name is edited in place and both name and chart_type go into
     * export file names.
     */
    protected DataSet mDataSet;

    private static final String TAG = "FragmentDataListBase";

    @Override
    public boolean onBack() {
        // Back always returns to the data set list with a rightward transition and reports the
        // event as handled.
        showPage(getFragment(MainActivity.PAGE_TYPE.data_set_list), MainActivity.TRANSITION.toRight);

        return true;
    }

    @Override
    public void updateBundle(Object... params) {
        // Null, empty or non-DataSet input leaves the current arguments untouched; only params[0]
        // is used and extra values are ignored.
        if (params == null) {
            return;
        } else if (params.length == 0) {
            return;
        }

        if (!(params[0] instanceof DataSet)) {
            return;
        }

        DataSet data_set = (DataSet) params[0];

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA_SET, data_set);

        // Replaces any earlier arguments, so the fragment shows the last data set passed here.
        setArguments(bundle);
    }

    protected void updateUserInterface() {
        // show the empty-list hint when there are no items
        if (mDBDao.count() == 0) {
            mTextNoItem.setVisibility(View.VISIBLE);
            mImageNoItem.setVisibility(View.VISIBLE);
            mList.setVisibility(View.INVISIBLE);
        } else {
            mTextNoItem.setVisibility(View.GONE);
            mImageNoItem.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataSet = (DataSet) bundle.getSerializable(ARG_DATA_SET);
        }

        // Read after the arguments so a saved state wins when both exist, e.g. after rotation.
        if (savedInstanceState != null) {
            mDataSet = (DataSet) savedInstanceState.getSerializable(ARG_DATA_SET);
        }

        View view = inflater.inflate(R.layout.fragment_data_list, container, false);

        setHasOptionsMenu(true);

        // text
        final AppCompatEditText editText = view.findViewById(R.id.title);
        if (mDataSet != null) {
            editText.setText(mDataSet.name);
        }
        // The watcher is added after setText, so filling in the initial name does not trigger a
        // save.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // save the title if it was changed
                mDataSet.name = s.toString();
                getDBDataSet().daoDataSet().update(mDataSet);
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key down is consumed, to hide the keyboard; every other key
                // returns false and reaches the edit text normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        return true;
                    }
                }
                return false;
            }
        });

        // list
        mList = view.findViewById(R.id.list);

        // no item document
        mImageNoItem = view.findViewById(R.id.image_no_item);
        mTextNoItem = view.findViewById(R.id.text_no_item);

        // add button
        mButtonAdd = view.findViewById(R.id.button_add);
        mButtonAdd.setOnClickListener(this);

        mButtonShowChart = view.findViewById(R.id.button_show_chart);
        mButtonShowChart.setOnClickListener(this);

        // Set the toolbar
        MainActivity activity = getMainActivity();
        // When not hosted by MainActivity the view is still returned, but the home button is not
        // enabled.
        if (activity == null) {
            return view;
        }

        // ActionBar の戻るボタンを有効にする
        setHomeButtonEnabled(true);

        return view;
    }

    @Override
    public void onClick(View v) {
        UtilityView.preventInput(v);

        // Dispatches by view id to the two hooks below, which do nothing unless a subclass
        // overrides them.
        switch(v.getId()) {
            case R.id.button_add:
                onClick_Add();
                break;
            case R.id.button_show_chart:
                onClick_ShowChart();
                break;
        }
    }

    protected void onClick_Add() {}

    protected void onClick_ShowChart() {}


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu carries the edit and import/export entries handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_data_list, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case R.id.menu_edit:
                onMenuEdit();
                return true;
            case R.id.menu_in_out:
                onMenuInOut();
                return true;
        }
        // Items other than edit and import/export go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Feeds UtilCSV.write one row at a time as an {x, y} pair, advancing write_index from 0 until
     * getByIndex returns null; since the cursor is never reset, a new instance is needed per
     * export.
     */
    private static class CSVWriteCallback<T> implements UtilCSV.WriteCallback {
        int write_index = 0;
        DaoDataBase<T> mDBDao;

        @Override
        public String[] getNext() {
            DataBaseIF data;

            // Each stored row must implement DataBaseIF, or this cast throws.
            data = (DataBaseIF) mDBDao.getByIndex(write_index);
            if (data == null) return null;

            String[] values = {data.getX(), data.getY()};
            ++write_index;

            return values;
        }
    }

    private void onMenuEdit() {
        // Assumes a MainActivity host; the mode's callback, not this method, hides the buttons.
        mActionMode = getMainActivity().startActionMode(mEditActionMode);
        mAdapter.setEnableSelect(true);
    }

    /**
     * Builds a path in the given public directory named by the current local time to the second
     * plus the suffix, e.g. suffix ".csv" gives <dir>/<14 digits>.csv; two calls within one second
     * produce the same name.
     */
    public static String generateFilename(String type, String suffix) {
        //日時を取得して nowDate へ格納
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        //dfフォーマットに変換
        String nowDate = df.format(new Date());

        File dir = Environment.getExternalStoragePublicDirectory(type);
        String file_name = dir + File.separator + nowDate + suffix;

        return file_name;
    }

    private void onMenuInOut() {

        DialogSelectItems dlg = new DialogSelectItems();
        dlg.mItems = new String[]{
                getString(R.string.data_list_export)
                ,getString(R.string.data_list_import)
        };
        dlg.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 of mItems is export; any other choice, i.e. index 1, is import.
                if (which == 0) {
                    // export
                    onMenuExport();
                } else {
                    // import
                    onMenuImport();
                }
            }
        };
        dlg.show(getFragmentManager(), "");
    }

    private void onMenuExport() {
        // SOC
        Log.v(TAG, "onMenuExport >>");

        // test permission
        Context context = getContext();
        // Without a context the export is abandoned before any permission request.
        if (null == context) {
            Log.v(TAG, "onMenuExport << context is null");
            return;
        }

        // The export runs only in onGranted; if the permission has to be requested, the closing
        // log below can run before the file is written.
        Permissions.check(
                context
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                , null /*rationale*/
                ,new PermissionHandler() {
                    @Override
                    public void onGranted() {

                        // store csv
                        Log.v(TAG, "onMenuExport::onGranted >>");

                        File output_directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                        Log.v(TAG, "onMenuExport::onGranted output_directory = " + output_directory);
                        // A failure to create the folder is only logged; the write is still
                        // attempted.
                        if (!output_directory.exists()) {
                            if (!output_directory.mkdir()) {
                                Log.v(TAG, "onMenuExport::onGranted Error can't create dir = %s" + output_directory.getAbsolutePath());
                            }
                        }

                        // exec write
                        CSVWriteCallback<T> callback = new CSVWriteCallback<>();
                        callback.mDBDao = mDBDao;
                        // Resulting name is Documents/<timestamp>_<chart_type>_<name>.csv, so the
                        // set's current title is part of the file name.
                        String file_name = generateFilename(Environment.DIRECTORY_DOCUMENTS, "_" + mDataSet.chart_type + "_"  + mDataSet.name + ".csv");

                        UtilCSV.write(
                                new File(file_name)
                                ,callback
                        );

                        // show complete
                        DialogMessage dlg = new DialogMessage();
                        dlg.mMessage = getString(R.string.data_list_saved);
                        dlg.show(getFragmentManager(), "");

                        // EOC
                        Log.v(TAG, "onMenuExport::onGranted <<");
                    }
                });

        // EOC
        Log.v(TAG, "onMenuExport <<");
    }

    /**
     * Called for each row read during import; its result is handed back to UtilCSV.read as the
     * readData result. The base version stores nothing and accepts every row.
     */
    protected boolean loadDataCallback(String[] value) {
            return true;
    }

    private void onMenuImport() {
        // Uses the activity both for the permission request and, via getActivity(), for the picker
        // dialog.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Permissions.check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, null /*rationale*/, new PermissionHandler() {
            @Override
            public void onGranted() {
                Log.v(TAG, "onClick_OpenFile ::onGranted >>");

                DialogProperties properties = new DialogProperties();
                // single selection of files only
                properties.selection_mode = 0;
                properties.selection_type = 0;
                // The picker starts in the public Documents folder and lists only .csv files,
                // matching where export writes.
                properties.root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                properties.error_dir = new File("/mnt");
                properties.offset = new File("/mnt");
                properties.extensions = new String[]{".csv"};
                properties.show_hidden_files = false;

                // SOC
                FilePickerDialog dialog = new FilePickerDialog(getActivity(), properties);
                dialog.setTitle(getString(R.string.data_list_import));
                dialog.setPositiveBtnName(getString(R.string.dialog_ok));
                dialog.setNegativeBtnName(getString(R.string.dialog_cancel));

                dialog.setDialogSelectionListener(new DialogSelectionListener() {
                    @Override
                    public void onSelectedFilePaths(String[] files) {
                        Log.v(TAG, "onSelectedFilePaths >>");

                        try {
                            // Only files[0] is read, matching the single-file selection; the
                            // returned flag picks the loaded or failed message.
                            boolean result = UtilCSV.read(
                                    new File(files[0])
                                    , new UtilCSV.ReadCallback() {
                                        @Override
                                        public boolean readData(String[] value) {
                                            return loadDataCallback(value);
                                        }

                                        @Override
                                        public void update(int count) {
                                            // do nothing
                                        }
                                    }
                            );

                            DialogMessage dlg = new DialogMessage();
                            dlg.mMessage = result ? getString(R.string.data_list_loaded) : getString(R.string.data_list_fail_to_load);
                            dlg.show(getFragmentManager(), "");

                        } catch(Exception e) {
                            Log.e(TAG, "onSelectedFilePaths Error = " + e.getMessage());
                            DialogMessage dlg = new DialogMessage();
                            dlg.mMessage = getString(R.string.data_list_fail_to_load);
                            dlg.show(getFragmentManager(), "");
                        }

                        Log.v(TAG, "onSelectedFilePaths <<");
                    }
                });

                dialog.show();

                Log.v(TAG, "onClick_OpenFile::onGranted <<");
            }
        });
    }

    private void onMenuDelete() {
        // With nothing selected a hint is shown and the action mode stays active so the user can
        // still select.
        if (mAdapter.getSelectedItemCount() == 0) {
            // no item select
            DialogMessage dlg = new DialogMessage();
            dlg.mMessage = getString(R.string.data_set_list_message_select_file);
            dlg.show(getFragmentManager(), "");
            return;
        }

        DialogQuestion dlg = new DialogQuestion();
        dlg.mMessage = getString(R.string.data_set_list_message_confirm_delete);
        dlg.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // delete all selected item
                List<Integer> selected = mAdapter.getSelectedItems();
                mAdapter.clearSelections(false);

                // All rows are resolved to objects before any delete, because each delete shifts
                // the indices getByIndex would see.
                List<DataBaseIF> delete_list = new ArrayList<>();
                for (Integer n : selected) {
                    delete_list.add((DataBaseIF) mDBDao.getByIndex(n));
                }

                //  Execute
                for (int count = 0; count < selected.size(); ++count) {
                    DataBaseIF data = delete_list.get(count);
                    mDBDao.delete(data.getID());

                    // デリートアニメーション実行
                    mAdapter.notifyItemRemoved(selected.get(count) - count);
                }

                // Shows the empty-list hint if every row was deleted.
                updateUserInterface();

                // モード変更終了
                mActionMode.finish();
            }
        };
        dlg.mCancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling also leaves the mode, so the selection is discarded rather than kept
                // for another try.
                mActionMode.finish();
            }
        };
        dlg.show(getFragmentManager(), "");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under ARG_DATA_SET so onCreateView restores the same set after recreation.
        outState.putSerializable(ARG_DATA_SET, mDataSet);
    }
}
