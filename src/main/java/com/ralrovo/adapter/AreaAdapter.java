/*
 * Shows a list of ChinaAreaItem regions as a single-choice list in a RecyclerView. Each row shows
 * the region name and a check mark that is visible only while the item's select flag is set. A tap
 * on a row first reports its position and name to the optional OnSelectItemListener. It then moves
 * the selection to that item by clearing every flag and redrawing the whole list. The selection
 * lives in the items themselves, so the caller's list reflects the current choice.
 */
package com.ralrovo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrovo.data.extra.ChinaAreaItem;
import com.obvabex.zytransport.R;

import java.util.ArrayList;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {
    /**
     * The caller's list is kept by reference, and select flags are written straight onto its
     * items.
     */
    ArrayList<? extends ChinaAreaItem> mAreaItemArrayList;
    Context mContext;
    OnSelectItemListener mOnSelectItemListener;

    public OnSelectItemListener getOnSelectItemListener() {
        return mOnSelectItemListener;
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        mOnSelectItemListener = onSelectItemListener;
    }

    public AreaAdapter(ArrayList<? extends ChinaAreaItem> areaItemArrayList, Context context) {
        mAreaItemArrayList = areaItemArrayList;
        mContext = context;
    }

    public class AreaHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        CheckBox mCheckBox;

        public AreaHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area, parent, false);
        AreaHolder areaHolder = new AreaHolder(view);
        return areaHolder;
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, final int position) {
        final ChinaAreaItem model = mAreaItemArrayList.get(position);
        // Hidden first because holders are reused; without this reset a recycled row could keep
        // the mark of a previously selected item.
        holder.mCheckBox.setVisibility(View.GONE);
        holder.mTextView.setText(model.getRegion_name());
        if (model.isSelect()) {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires on every tap, including taps on the row that is already
                // selected.
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.onSelect(position, model.getRegion_name());
                }

                // Only a change of selection rewrites flags. The full refresh is needed because
                // the previously selected row, wherever it is, must lose its mark.
                if (!model.isSelect()) {
                    setAllUnSelect();
                    model.setSelect(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAreaItemArrayList.size();
    }

    /**
     * Clears the flag on every item but does not refresh the list, so callers outside the click
     * handler must notify the adapter themselves.
     */
    public void setAllUnSelect() {
        for (ChinaAreaItem item : mAreaItemArrayList) {
            item.setSelect(false);
        }

    }

    public interface OnSelectItemListener {
        public void onSelect(int position, String name);
    }
}
