/*
 * Wraps its first child and turns a vertical drag into a refresh or a load-more.
 * onInterceptTouchEvent takes the gesture once it passes the touch slop in a direction the child
 * can no longer scroll. onTouchEvent then shows a header or footer hint, and releasing past a 64dp
 * threshold starts the matching operation through setState. state lets only one operation run at a
 * time. The caller ends it with setRefreshing(false) or setLoadingMore(false), after which new
 * pulls are accepted.
 */
package com.obvabex.hnsupport;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载布局: 内部的列表(id swipe_target)在顶部时下拉刷新,在底部时上拉加载
 */
public class SwipeToLoadLayout extends FrameLayout {

    /**
     * These values are shared by state and pullMode: no operation, a downward pull that refreshes,
     * or an upward pull that loads more.
     */
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    /**
     * Hint views placed over the content; they are visible only during a pull or while an
     * operation runs.
     */
    private TextView headerView;
    private TextView footerView;
    //列表
    private View targetView;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    //正在刷新/加载: NONE, PULL_DOWN 或 PULL_UP
    private int state = NONE;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The minimum drag in pixels before a move counts as a pull, taken from the platform's scaled
     * touch slop.
     */
    private int touchSlop;
    //超过该距离松手才触发
    private int threshold;
    /**
     * The Y position of the last down event in this layout's coordinates; every drag distance is
     * measured from it.
     */
    private float downY;
    /**
     * The direction of the current gesture, reset on down and on release; unlike state, it says
     * nothing about an operation already running.
     */
    private int pullMode = NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp converted to pixels; for example, at density 3 the threshold is 192 px and the
        // indicator padding is 36 px.
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerView = createIndicator(context);
        footerView = createIndicator(context);
    }

    private TextView createIndicator(Context context) {
        TextView textView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The hints start hidden; showIndicator and setState make them visible.
        textView.setVisibility(GONE);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //布局里的子控件即为列表
        if (getChildCount() > 0) {
            // Only the first inflated child becomes the target. Without one, both pulls are
            // allowed whenever they are enabled and nothing is running.
            targetView = getChildAt(0);
        }
        // The hints are added after inflation, so FrameLayout draws them above the list, pinned to
        // the top and bottom.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    //列表在顶部且可以下拉刷新
    private boolean canPullDown() {
        // canScrollVertically(-1) is true while the list can still scroll up, so a pull down
        // starts only at the very top; the pull up uses 1 for the bottom.
        return refreshEnabled && state == NONE
                && (targetView == null || !targetView.canScrollVertically(-1));
    }

    //列表在底部且可以上拉加载
    private boolean canPullUp() {
        return loadMoreEnabled && state == NONE
                && (targetView == null || !targetView.canScrollVertically(1));
    }

    //按拖动方向确定是否开始下拉/上拉
    private int checkPull(float dy) {
        // A positive dy is a finger moving down. For example, with a 24 px slop at the top, a 30
        // px move gives PULL_DOWN and a 10 px move gives NONE.
        if (dy > touchSlop && canPullDown()) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && canPullUp()) {
            return PULL_UP;
        }
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                pullMode = checkPull(ev.getY() - downY);
                break;
        }
        // Returning true takes the gesture: the child receives a cancel, and later events come to
        // onTouchEvent.
        return pullMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy is computed before the switch, so on a down event it uses the old downY, and that
        // branch ignores it.
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullMode = NONE;
                // Returning true on down keeps the rest of a gesture that no child consumed coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The mode is still NONE here when interception never fired, for example when no
                // child took the down event, so the direction check runs here instead.
                if (pullMode == NONE) {
                    pullMode = checkPull(dy);
                }
                if (pullMode == PULL_DOWN) {
                    // For example, with a 192 px threshold, a dy of 150 shows 下拉刷新 and a dy of 200
                    // shows 释放立即刷新.
                    showIndicator(headerView, dy >= threshold ? "释放立即刷新" : "下拉刷新");
                } else if (pullMode == PULL_UP) {
                    showIndicator(footerView, -dy >= threshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullMode != NONE) {
                    // The hint is hidden on every release; setState shows it again with
                    // in-progress text if the pull triggers.
                    indicatorOf(pullMode).setVisibility(GONE);
                    //拉过阈值后松手才开始
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled(dy) >= threshold) {
                        setState(pullMode, true);
                    }
                }
                pullMode = NONE;
                return true;
        }
        // Other actions, such as an extra finger, fall through to FrameLayout's default handling.
        return super.onTouchEvent(ev);
    }

    //沿拉动方向的距离
    private float pulled(float dy) {
        // For example, in PULL_UP mode a drag of dy = -200 gives 200.
        return pullMode == PULL_DOWN ? dy : -dy;
    }

    private TextView indicatorOf(int mode) {
        return mode == PULL_DOWN ? headerView : footerView;
    }

    private void showIndicator(TextView indicator, String text) {
        indicator.setText(text);
        indicator.setVisibility(VISIBLE);
    }

    /**
     * true 开始刷新并回调监听,false 结束刷新
     */
    public void setRefreshing(boolean refreshing) {
        // Passing true runs the same path as a pull, including onRefresh, and is ignored when
        // refresh is disabled or any operation is running.
        setState(PULL_DOWN, refreshing);
    }

    /**
     * true 开始加载更多并回调监听,false 结束加载
     */
    public void setLoadingMore(boolean loadingMore) {
        setState(PULL_UP, loadingMore);
    }

    //开始或结束刷新(PULL_DOWN)/加载(PULL_UP),同一时间只进行一个
    private void setState(int mode, boolean start) {
        TextView indicator = indicatorOf(mode);
        // Ending always hides this mode's hint but clears state only if this mode is the one
        // running, so ending refresh cannot cancel a load in progress.
        if (!start) {
            if (state == mode) {
                state = NONE;
            }
            indicator.setVisibility(GONE);
            return;
        }
        boolean enabled = mode == PULL_DOWN ? refreshEnabled : loadMoreEnabled;
        // A start while anything is running is ignored and does not call the listener again.
        if (!enabled || state != NONE) {
            return;
        }
        // state is set before the listener runs, so a listener that calls setRefreshing(false)
        // right away ends the operation correctly.
        state = mode;
        showIndicator(indicator, mode == PULL_DOWN ? "正在刷新..." : "正在加载...");
        if (mode == PULL_DOWN && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        } else if (mode == PULL_UP && onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Disabling blocks only new starts; an operation already running continues until it is ended.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
