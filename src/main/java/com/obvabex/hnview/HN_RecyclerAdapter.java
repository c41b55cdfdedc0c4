/*
 * Generic RecyclerView adapter over the caller's list. Subclasses give a layout per view type and
 * fill each row in convert. Listeners registered by child view id are attached to every row at
 * bind time. Rows are HN_HolderList, so the id lookups made while binding are cached per holder.
 */
package com.obvabex.hnview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用适配器: 直接使用调用方的列表,子类给出布局并绑定数据
 */
public abstract class HN_RecyclerAdapter<T> extends RecyclerView.Adapter<HN_HolderList> {

    /**
     * Held by reference, not copied. getItemCount and binding read it directly, so the caller's
     * changes need the usual notify calls to show.
     */
    protected List<T> list;
    //按控件id注册的点击/长按
    private SparseArray<ItemClickListener> clickListeners = new SparseArray<>();
    /**
     * Keyed by view id, so registering a second listener for the same id replaces the first.
     */
    private SparseArray<ItemLongClickListener> longClickListeners = new SparseArray<>();

    public HN_RecyclerAdapter(List<T> list) {
        this.list = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(HN_HolderList holder, T item, int position);

    @Override
    public HN_HolderList onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on, so a subclass that overrides getItemViewType can return
        // different row layouts.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new HN_HolderList(itemView);
    }

    @Override
    public void onBindViewHolder(HN_HolderList holder, final int position) {
        // convert runs before the registered listeners are attached, so a click listener set
        // inside convert on a registered id is overwritten.
        convert(holder, list.get(position), position);
        for (int i = 0; i < clickListeners.size(); i++) {
            final ItemClickListener listener = clickListeners.valueAt(i);
            // Ids missing from this row's layout give null and are skipped.
            View view = holder.getView(clickListeners.keyAt(i));
            if (view != null) {
                // A fresh listener is set on each bind, and it reports the position captured at
                // that bind.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClicked(v, position);
                    }
                });
            }
        }
        for (int i = 0; i < longClickListeners.size(); i++) {
            final ItemLongClickListener listener = longClickListeners.valueAt(i);
            View view = holder.getView(longClickListeners.keyAt(i));
            if (view != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClicked(v, position);
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Rows already bound pick up a new listener only when they are bound again.
     */
    public void setOnItemClickListener(int viewId, ItemClickListener listener) {
        clickListeners.put(viewId, listener);
    }

    public void setOnItemLongClickListener(int viewId, ItemLongClickListener listener) {
        longClickListeners.put(viewId, listener);
    }

    public interface ItemClickListener {
        void onItemClicked(View v, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClicked(View v, int position);
    }
}
