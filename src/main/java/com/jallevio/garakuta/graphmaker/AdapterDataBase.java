/*
 * Shows the rows of a DaoDataBase as a RecyclerView list, each row with its x and y text. Outside
 * selection mode a tap sends the adapter position to an AdapterClickIF. In selection mode a tap
 * toggles that position in mSelectedItems, and each bind reapplies the stored state to the
 * recycled holder. A long press on the row rectangle always sends the position the row was bound
 * with. Selected positions are kept until clearSelections, and they are not shifted when rows are
 * added or removed.
 */
package com.jallevio.garakuta.graphmaker;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevio.garakuta.graphmaker.data.DaoDataBase;
import com.jallevio.garakuta.graphmaker.data.DataBaseIF;

import java.util.ArrayList;
import java.util.List;

public class AdapterDataBase<T> extends RecyclerView.Adapter<AdapterDataBase.ViewHolder>
{
    private static String TAG = "AdapterDataBase";

    private DaoDataBase mDBDao;
    private AdapterClickIF mOnItemClickListener;
    private FragmentActivity mActivity;
    private Boolean mIsEnableSelect = false;
    /**
     * Sparse map from adapter position to true; an unselected position is deleted, not stored as
     * false, so size() is the selection count.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();

    public AdapterDataBase(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(final AdapterClickIF listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDB(DaoDataBase daoDataBase) {
        mDBDao = daoDataBase;
    }

    public void setEnableSelect(Boolean value) {
        Log.v(TAG, "setEnableSelect >>");
        mIsEnableSelect = value;
        Log.v(TAG, "setEnableSelect<<");
    }

    /**
     * With isNotify false the stored selection is gone, but rows on screen keep their highlight
     * until they are next bound.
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
        // SparseBooleanArray keeps its keys sorted, so the positions come back in ascending order,
        // e.g. [1, 4, 7].
        for (int i = 0; i < mSelectedItems.size(); i++) {
            items.add(mSelectedItems.keyAt(i));
        }
        return items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView textView_value_x;
        TextView textView_value_y;
        View mViewItemRect;
        View mViewSelectImage;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            textView_value_x = itemView.findViewById(R.id.textView_value_x);
            textView_value_y = itemView.findViewById(R.id.textView_value_y);
            mViewItemRect = itemView.findViewById(R.id.view_item_rect);
            mViewSelectImage = itemView.findViewById(R.id.select_background);

            // A holder is not bound yet while it is being built, so getAdapterPosition() returns
            // NO_POSITION (-1); that key is never stored, and the holder starts with no highlight.
            setSelect(itemView, mSelectedItems.get(getAdapterPosition(), false));
        }

        void setSelect(View view, Boolean isSelect) {
            Log.v(TAG, "ViewHolder::setSelect isSelect=" + isSelect.toString());
            if (isSelect) {
                // The key is the position the holder currently holds, so bind and tap both update
                // the same entry for a row.
                mSelectedItems.put(getAdapterPosition(), true);
                if (view != null) view.setSelected(true);
                mViewSelectImage.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.layout_list_background_selected, null));
            } else {
                mSelectedItems.delete(getAdapterPosition());
                if (view != null) view.setSelected(false);
                mViewSelectImage.setBackground(null);
            }
        }

        @Override
        public void onClick(View v) {
            Log.v(TAG, "ViewHolder::onClick >>");
            // When selection mode is off, a tap only reaches the listener if one is set; with no
            // listener it does nothing.
            if (!mIsEnableSelect) {
                if (mOnItemClickListener != null) {
                    UtilityView.preventInput(v);
                    mOnItemClickListener.onItemClicked(getAdapterPosition());
                }
                Log.v(TAG, "ViewHolder::onClick <<");
                return;
            }

            // Toggle: tapping selected row 3 deletes key 3 and clears its highlight, and tapping
            // it again stores 3 as true.
            Boolean isSelectOld = mSelectedItems.get(getAdapterPosition(), false);
            Boolean isSelectNew = !isSelectOld;
            setSelect(v, isSelectNew);
            Log.v(TAG, "ViewHolder::onClick <<");
        }
    }


    public interface OnItemClickListener
    {
        void onItemClicked(int position);
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClicked(int position);
    }

    @Override
    public int getItemCount() {
        if (mDBDao == null) {
            return 0;
        } else {
            // The DAO is asked for the count on every call, so it must match the indexes that
            // getByIndex accepts.
            return mDBDao.count();
        }
    }



    @Override
    public AdapterDataBase.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.list_value, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(AdapterDataBase.ViewHolder holder, final int position) {
        if (mDBDao == null) return;
        // The DAO's item is cast to DataBaseIF, so every item it returns must implement that
        // interface or the bind throws ClassCastException.
        DataBaseIF dataBaseIF = (DataBaseIF)mDBDao.getByIndex(position);
        holder.textView_value_x.setText(dataBaseIF.getX());
        holder.textView_value_y.setText(dataBaseIF.getY());
        // Reapplied on every bind because a recycled holder still shows the highlight of the row
        // it held before.
        holder.setSelect(holder.itemView, mSelectedItems.get(position, false));
        // Each bind replaces the long-click listener with one that captures this bind's position;
        // if rows move without a rebind, it reports the old position.
        holder.mViewItemRect.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClicked(position);
                }
                // Returning true consumes the long press, so the release that ends it does not
                // also count as a click.
                return true;
            }
        });
    }
}
