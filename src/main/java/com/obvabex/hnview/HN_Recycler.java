/*
 * Applies an HN_RecyclerConfig to a RecyclerView, all in the constructor. It picks a grid or
 * linear layout manager in the configured orientation, optionally adds a divider, then sets the
 * adapter.
 */
package com.obvabex.hnview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 按配置初始化 RecyclerView: 布局方式,方向,分割线,适配器
 */
public class HN_Recycler {

    public HN_Recycler(Context context, RecyclerView recyclerView, HN_RecyclerConfig config) {
        int orientation = config.orientation ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        // Only recycler_Type 1 gives a grid with spanCount spans; any other value falls back to a
        // linear list.
        if (config.recycler_Type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, config.spanCount, orientation, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
        if (config.divider) {
            // The divider follows the layout orientation. Each construction on the same
            // RecyclerView adds one more decoration.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, orientation));
        }
        recyclerView.setAdapter(config.adapter);
    }
}
