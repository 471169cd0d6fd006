/*
 * Shows saved data sets from DBDataSet as a RecyclerView list, each row with an icon for its chart
 * type and its name. Tap, selection and long-press handling follow the same pattern as
 * AdapterDataBase. Outside selection mode a tap sends the adapter position to AdapterClickIF, and
 * in selection mode it toggles that position in mSelectedItems. A long press on the row layout
 * sends the position the row was bound with. The row count and each row are read from daoDataSet()
 * when needed, so the adapter keeps no copy of the data.
 */
package com.jallevio.garakuta.graphmaker;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.graphmaker.data.DBDataSet;
import com.jallevio.garakuta.graphmaker.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class AdapterDataSet extends RecyclerView.Adapter<AdapterDataSet.ViewHolder>
{
    private static String TAG = "AdapterDataSet";

    private DBDataSet mDB;
    private AdapterClickIF mOnItemClick;
    private FragmentActivity mActivity;
    private Boolean mIsEnableSelect = false;
    /**
     * Sparse map from adapter position to true; deselected positions are deleted, so size() is the
     * number selected.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();

    public AdapterDataSet(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(final AdapterClickIF listener) {
        this.mOnItemClick = listener;
    }

    public void setDB(DBDataSet dbDataSet) {
        mDB = dbDataSet;
    }

    public void setEnableSelect(Boolean value) {
        Log.v(TAG, "setEnableSelect >>");
        mIsEnableSelect = value;
        Log.v(TAG, "setEnableSelect<<");
    }

    /**
     * Without a notify, highlights that are already on screen stay until those rows bind again.
     */
    public void clearSelections(boolean isNotify) {
        Log.v(TAG, "clearSelections >>");
        mSelectedItems.clear();
        if (isNotify) {
            notifyDataSetChanged();
        }
        Log.v(TAG, "clearSelections <<");
    }

    public int getSelectedItemCount() {
        return mSelectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(mSelectedItems.size());
        // Keys come out in ascending order because SparseBooleanArray keeps them sorted.
        for (int i = 0; i < mSelectedItems.size(); i++) {
            items.add(mSelectedItems.keyAt(i));
        }
        return items;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView imageView;
        TextView textView_date;
        TextView textView_FileName;
        TextView textView_Duration;
        ConstraintLayout layout;
        View mViewItemRect;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            layout = itemView.findViewById(R.id.layout_list);
            imageView = itemView.findViewById(R.id.imageView);
            textView_date = itemView.findViewById(R.id.textView_date);
            textView_FileName = itemView.findViewById(R.id.textView_FileName);
            textView_Duration = itemView.findViewById(R.id.textView_Duration);
            mViewItemRect = itemView.findViewById(R.id.view_item_rect);

            // During construction getAdapterPosition() is NO_POSITION (-1), so the lookup returns
            // false and the new holder starts with no highlight.
            setSelect(itemView, mSelectedItems.get(getAdapterPosition(), false));
        }

        void setSelect(View view, Boolean isSelect) {
            Log.v(TAG, "ViewHolder::setSelect isSelect=" + isSelect.toString());
            if (isSelect) {
                mSelectedItems.put(getAdapterPosition(), true);
                if (view != null) view.setSelected(true);
                // Here the highlight is drawn on the row rectangle, while AdapterDataBase uses a
                // separate background view.
                mViewItemRect.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.layout_list_background_selected, null));
            } else {
                mSelectedItems.delete(getAdapterPosition());
                if (view != null) view.setSelected(false);
                mViewItemRect.setBackground(null);
            }
        }

        @Override
        public void onClick(View v) {
            Log.v(TAG, "ViewHolder::onClick >>");
            // Tap forwarding and toggling are mutually exclusive: which one runs depends on
            // mIsEnableSelect at the moment of the tap.
            if (!mIsEnableSelect) {
                if (mOnItemClick != null) {
                    UtilityView.preventInput(v);
                    mOnItemClick.onItemClicked(getAdapterPosition());
                }
                Log.v(TAG, "ViewHolder::onClick <<");
                return;
            }

            // For example, a tap on unselected row 2 stores key 2 as true and highlights it; a
            // second tap deletes key 2.
            Boolean isSelectOld = mSelectedItems.get(getAdapterPosition(), false);
            Boolean isSelectNew = !isSelectOld;
            setSelect(v, isSelectNew);
            Log.v(TAG, "ViewHolder::onClick <<");
        }



    }


    @Override
    public int getItemCount() {
        if (mDB == null) {
            return 0;
        } else {
        // daoDataSet() is queried on each call, so the count follows the database without a copy
        // held here.
        return mDB.daoDataSet().count();
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.list_dataset, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mDB == null) return;
        // Rows are fetched by index, so the DAO's index order is the order shown in the list.
        DataSet dataSet = mDB.daoDataSet().getByIndex(position);
        // A chart type outside these four cases leaves the image from the holder's previous row in
        // place.
        switch (dataSet.chart_type) {
            case bar:
                holder.imageView.setImageResource(R.drawable.ic_bar_chart);
                break;
            case line:
                holder.imageView.setImageResource(R.drawable.ic_line_chart);
                break;
            case pie:
                holder.imageView.setImageResource(R.drawable.ic_pie_chart);
                break;
            case normal_dist:
                holder.imageView.setImageResource(R.drawable.ic_curve_graph);
                break;
        }
        holder.textView_FileName.setText(dataSet.name);
        // Reapplied on each bind so a recycled holder takes the selection state of its new
        // position.
        holder.setSelect(holder.itemView, mSelectedItems.get(position, false));
        // The listener is replaced on each bind and captures this bind's position, not the
        // position at the time of the press.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemLongClicked(position);
                }
                // Returning true consumes the long press so it does not also fire as a click.
                return true;
            }
        });
    }




}
