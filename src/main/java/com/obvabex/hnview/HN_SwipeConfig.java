/*
 * Settings for HN_Swipe, built with the Builder. The Builder constructor requires the listener,
 * and refresh and load-more both default to enabled.
 */
package com.obvabex.hnview;

import com.obvabex.hnnet.HN_Interface;

/**
 * HN_Swipe 的配置
 */
public class HN_SwipeConfig {

    HN_Interface.IF_PullAndRefresh listener;
    boolean refreshEnabled = true;
    boolean loadMoreEnabled = true;

    public static class Builder {

        /**
         * build returns this instance itself, so setter calls made afterwards also change a config
         * that was already built.
         */
        private HN_SwipeConfig config = new HN_SwipeConfig();

        public Builder(HN_Interface.IF_PullAndRefresh listener) {
            config.listener = listener;
        }

        public Builder setRefreshEnabled(boolean refreshEnabled) {
            config.refreshEnabled = refreshEnabled;
            return this;
        }

        public Builder setLoadMoreEnabled(boolean loadMoreEnabled) {
            config.loadMoreEnabled = loadMoreEnabled;
            return this;
        }

        public HN_SwipeConfig build() {
            return config;
        }
    }
}
