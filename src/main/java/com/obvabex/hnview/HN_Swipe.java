/*
 * Sets up a SwipeToLoadLayout from an HN_SwipeConfig. It enables or disables refresh and
 * load-more, and forwards both gestures to the config's listener as hnRefresh and hnLoadMore. When
 * a load finishes, the caller calls stopRefresh or stopLoadMore to end the matching indicator.
 */
package com.obvabex.hnview;

import android.content.Context;

import com.obvabex.hnnet.HN_Interface;
import com.obvabex.hnsupport.SwipeToLoadLayout;

/**
 * 按配置设置 SwipeToLoadLayout,手势回调 hnRefresh() / hnLoadMore()
 */
public class HN_Swipe {

    private SwipeToLoadLayout swipeToLoadLayout;

    public HN_Swipe(Context context, SwipeToLoadLayout swipeToLoadLayout, HN_SwipeConfig config) {
        this.swipeToLoadLayout = swipeToLoadLayout;
        // The listener is read once here, so changing the config's listener later does not affect
        // these callbacks.
        final HN_Interface.IF_PullAndRefresh listener = config.listener;
        swipeToLoadLayout.setRefreshEnabled(config.refreshEnabled);
        swipeToLoadLayout.setLoadMoreEnabled(config.loadMoreEnabled);
        swipeToLoadLayout.setOnRefreshListener(new SwipeToLoadLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.hnRefresh();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new SwipeToLoadLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                listener.hnLoadMore();
            }
        });
    }

    //结束刷新
    public void stopRefresh() {
        // Only hides the refresh indicator; it triggers no callback.
        swipeToLoadLayout.setRefreshing(false);
    }

    //结束加载更多
    public void stopLoadMore() {
        swipeToLoadLayout.setLoadingMore(false);
    }
}
