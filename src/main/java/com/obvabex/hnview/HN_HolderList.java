/*
 * ViewHolder that caches child views by id, so each id is looked up with findViewById once per
 * holder.
 */
package com.obvabex.hnview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder,缓存行内的控件
 */
public class HN_HolderList extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public HN_HolderList(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A cached null reads as a miss, so an id absent from the row is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
