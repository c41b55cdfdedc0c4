/*
 * Holds RecyclerView settings for HN_Recycler, filled through the nested Builder. The fields are
 * package-private, so only this package reads them. The defaults give a vertical linear list with
 * one span and no divider.
 */
package com.obvabex.hnview;

import android.support.v7.widget.RecyclerView;

/**
 * HN_Recycler 的配置
 */
public class HN_RecyclerConfig {

    RecyclerView.Adapter adapter;
    //0 列表, 1 网格
    int recycler_Type;
    //true 纵向, false 横向
    boolean orientation = true;
    //网格列数
    int spanCount = 1;
    //是否加分割线
    boolean divider;

    public static class Builder {

        /**
         * build returns this same instance, so setter calls made after build still change the
         * built config.
         */
        private HN_RecyclerConfig config = new HN_RecyclerConfig();

        public Builder(RecyclerView.Adapter adapter) {
            config.adapter = adapter;
        }

        public Builder setRecycler_Type(int recycler_Type) {
            config.recycler_Type = recycler_Type;
            return this;
        }

        public Builder setOrientation(boolean orientation) {
            config.orientation = orientation;
            return this;
        }

        /**
         * Read only when recycler_Type is 1.
         */
        public Builder setSpanCount(int spanCount) {
            config.spanCount = spanCount;
            return this;
        }

        public Builder setDivider(boolean divider) {
            config.divider = divider;
            return this;
        }

        public HN_RecyclerConfig build() {
            return config;
        }
    }
}
