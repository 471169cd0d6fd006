/*
 * Lists the stored data sets in a RecyclerView fed from DBDataSet, and switches between the list
 * and an empty-list hint by the row count. The add button offers four kinds in a
 * DialogSelectItems. The picked index names the new set, chooses its chart type from ADD_TYPES,
 * and the set is inserted as the adapter's new last row. A tap maps the set's chart type to its
 * list page. A long press opens an action mode with the adapter in selection mode. Its delete item
 * confirms, deletes the selected sets and closes the mode, and the mode's teardown clears the
 * selection and brings back the add button.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jallevio.garakuta.dialog.DialogMessage;
import com.jallevio.garakuta.dialog.DialogQuestion;
import com.jallevio.garakuta.dialog.DialogSelectItems;
import com.jallevio.garakuta.graphmaker.data.DBDataSet;
import com.jallevio.garakuta.graphmaker.data.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * First page: lists the data sets. Add asks for the kind, a tap opens the set's list page, and a
 * long press starts the delete mode.
 */
public class FragmentDataSetList extends FragmentBase implements View.OnClickListener {
    /**
     * Chart type of a new data set, in the order of the add dialog's items.
     */
    private static final DataSet.ChartType[] ADD_TYPES = {
            DataSet.ChartType.pie,
            DataSet.ChartType.line,
            DataSet.ChartType.bar,
            DataSet.ChartType.normal_dist
    };

    /**
     * Non-null only while the delete mode is open; set by a long press and cleared in
     * onDestroyActionMode, so it also blocks starting a second mode.
     */
    private ActionMode mActionMode;
    /**
     * Callback of the delete mode, started from onItemLongClicked; finishing the mode from either
     * confirm button ends up in onDestroyActionMode.
     */
    private final ActionMode.Callback mEditActionMode = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle(R.string.data_list_title_mode_delete);
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.menu_data_set_list_edit_mode, menu);

            // hide add button
            mButtonAdd.setVisibility(View.GONE);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_delete:
                    // The menu item only opens a dialog; the mode is closed by that dialog's OK or
                    // Cancel listener, not here.
                    onMenuDelete();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // list select mode finish
            mAdapter.clearSelections(true);
            mAdapter.setEnableSelect(false);
            // Reset so the next long press can start a fresh mode.
            mActionMode = null;

            // show add button
            mButtonAdd.setVisibility(View.VISIBLE);
        }
    };

    private AdapterDataSet mAdapter;
    private RecyclerView mList;
    private TextView mTextNoItem;
    private ImageView mImageNoItem;
    private FloatingActionButton mButtonAdd;

    /**
     * Taken in onCreateView before the adapter and updateUserInterface use it.
     */
    private DBDataSet mDB;

    public static FragmentDataSetList newInstance() {
        return new FragmentDataSetList();
    }

    /**
     * Asks the DAO for the count on every call, so call it after each insert or delete to keep the
     * hint and the list in step.
     */
    private void updateUserInterface() {
        // show the empty-list hint when there are no data sets
        if (mDB.daoDataSet().count() == 0) {
            mTextNoItem.setVisibility(View.VISIBLE);
            mImageNoItem.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's layout space while the hint is shown.
            mList.setVisibility(View.INVISIBLE);
        } else {
            mTextNoItem.setVisibility(View.GONE);
            mImageNoItem.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_set_list, container, false);

        // the first page has no way back
        setTitle(getString(R.string.data_set_list_title));
        setHomeButtonEnabled(false);

        // Must come before setDB and updateUserInterface, which both go through mDB.
        mDB = getDBDataSet();

        // list
        mList = view.findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AdapterDataSet(getActivity());
        mAdapter.setDB(mDB);
        mAdapter.setOnItemClickListener(mItemOnClick);
        mList.setAdapter(mAdapter);

        // no item document
        mImageNoItem = view.findViewById(R.id.image_no_item);
        mTextNoItem = view.findViewById(R.id.text_no_item);

        // add button
        mButtonAdd = view.findViewById(R.id.button_add);
        mButtonAdd.setOnClickListener(this);

        updateUserInterface();

        return view;
    }

    @Override
    public void onClick(View v) {
        // The tapped view stays disabled for 500 ms (PREVENT_INPUT_MS), so a double tap opens only
        // one dialog.
        UtilityView.preventInput(v);

        if (v.getId() == R.id.button_add) {
            onClick_Add();
        }
    }

    private void onClick_Add() {
        final DialogSelectItems dialog = new DialogSelectItems();
        // The items follow ADD_TYPES, so which indexes both.
        dialog.mItems = new String[]{
                getString(R.string.fragment_cate_val_title),
                getString(R.string.fragment_val_val_title),
                getString(R.string.fragment_cate_cate_title),
                getString(R.string.fragment_val_title)
        };
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                DataSet dataSet = new DataSet();
                // E.g. which 1 stores the second label as the name and ChartType.line as the type;
                // both arrays must stay the same length and order.
                dataSet.name = dialog.mItems[which];
                dataSet.chart_type = ADD_TYPES[which];
                mDB.daoDataSet().insertAll(dataSet);
                // The new row comes last, since the DAO lists rows in insertion order.
                mAdapter.notifyItemInserted(mDB.daoDataSet().count() - 1);
                // Needed so the first set added replaces the empty-list hint with the list.
                updateUserInterface();
            }
        };
        dialog.show(getFragmentManager(), "");
    }

    private void onMenuDelete() {
        // With nothing selected, only a hint is shown and the action mode stays open.
        if (mAdapter.getSelectedItemCount() == 0) {
            DialogMessage dlg = new DialogMessage();
            dlg.mMessage = getString(R.string.data_set_list_message_select_file);
            dlg.show(getFragmentManager(), "");
            return;
        }

        DialogQuestion dlg = new DialogQuestion();
        dlg.mMessage = getString(R.string.data_set_list_message_confirm_delete);
        // On OK: look up the selected sets, delete them one by one, refresh the hint and end the
        // mode.
        dlg.mOkClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // delete all selected item
                List<Integer> selected = mAdapter.getSelectedItems();
                mAdapter.clearSelections(false);

                // All sets are looked up before any delete, because each delete shifts the
                // indexes of the sets after it.
                List<DataSet> delete_list = new ArrayList<>();
                for (Integer n : selected) {
                    delete_list.add(mDB.daoDataSet().getByIndex(n));
                }

                for (int count = 0; count < selected.size(); ++count) {
                    mDB.daoDataSet().delete(delete_list.get(count).id);
                    // Each earlier removal moves later rows up by one, so count is subtracted;
                    // this assumes ascending positions. E.g. selected [1, 3, 4] notifies 1, then
                    // 2, then 2.
                    mAdapter.notifyItemRemoved(selected.get(count) - count);
                }

                updateUserInterface();

                // Ending the mode runs onDestroyActionMode, which turns selection off and shows
                // the add button again.
                mActionMode.finish();
            }
        };
        dlg.mCancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling the confirmation also leaves delete mode, dropping the selection.
                mActionMode.finish();
            }
        };
        dlg.show(getFragmentManager(), "");
    }

    //##########################################################
    //##
    //### Listener RecyclerView Item clicked
    //##
    //##########################################################

    private AdapterClickIF mItemOnClick = new AdapterClickIF() {
        @Override
        public void onItemClicked(int position) {
            DataSet dataSet = mDB.daoDataSet().getByIndex(position);
            // A position with no set behind it is ignored.
            if (dataSet == null) return;

            // open the list page of the set's kind
            MainActivity.PAGE_TYPE page;
            switch (dataSet.chart_type) {
                case pie:
                    page = MainActivity.PAGE_TYPE.data_cate_to_val_list;
                    break;
                case line:
                    page = MainActivity.PAGE_TYPE.data_val_to_val_list;
                    break;
                case bar:
                    page = MainActivity.PAGE_TYPE.data_cate_to_cate_list;
                    break;
                case normal_dist:
                    page = MainActivity.PAGE_TYPE.data_value_list;
                    break;
                default:
                    // A chart type without a list page opens nothing.
                    return;
            }
            // toLeft is the forward transition; the chart pages go back with toRight.
            showPage(getFragment(page, dataSet), MainActivity.TRANSITION.toLeft);
        }

        @Override
        public void onItemLongClicked(int position) {
            // A long press while the mode is open changes nothing.
            if (mActionMode != null) return;
            // Starting the mode runs onCreateActionMode, which sets the title, adds the delete
            // item and hides the add button; the adapter is switched to selection right after.
            mActionMode = getMainActivity().startActionMode(mEditActionMode);
            mAdapter.setEnableSelect(true);
        }
    };
}
