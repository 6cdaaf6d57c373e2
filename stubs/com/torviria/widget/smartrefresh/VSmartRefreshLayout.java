// Stands in for the UI library's VSmartRefreshLayout (vendor code that no registry serves).
package com.torviria.widget.smartrefresh;

import com.torviria.widget.smartrefresh.constant.RefreshState;
import app.refresh.legacy.LegacyRefreshHeader;
import app.refresh.legacy.RefreshFooterLayout;
import app.refresh.legacy.RefreshLayoutHolder;
import app.refresh.listener.OnLoadMoreListener;
import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshEventListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Takes the vertical nested scrolls of its list (finger drags only) and hands them on to its own
 * parents: a drag up at the list's end starts one load-more until finishLoadMore; a pull down at
 * the list's top, past the header's height (100 dp at a drag rate of 0.5), starts a refresh on
 * release. The content is not moved.
 */
public class VSmartRefreshLayout extends FrameLayout implements RefreshLayoutHolder {

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    /** How far the finger has pulled down past the list's top in this drag. */
    private int pulled;

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes);
        pulled = 0;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && state == RefreshState.None && loadMoreEnabled && !noMoreData) {
            setStateLoading(true);
        } else if (dyUnconsumed < 0) {
            pulled -= dyUnconsumed;
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (refreshEnabled && state == RefreshState.None
                && pulled * 0.5f >= 100 * getResources().getDisplayMetrics().density) {
            setStateRefreshing(true);
        }
        pulled = 0;
    }

    @Override
    public android.view.ViewGroup getLayout() {
        return this;
    }

    /** The content is not moved. */
    @Override
    public int getSpinner() {
        return 0;
    }

    public RefreshState state = RefreshState.None;
    public int mHeaderInsetStart;
    private OnRefreshStateChangedListener stateListener;

    /** Told when the refresh state changes. */
    public interface OnRefreshStateChangedListener {
        void onStateChanged(VSmartRefreshLayout layout, RefreshState oldState, RefreshState newState);
    }

    public void setOnRefreshStateChangedListener(OnRefreshStateChangedListener listener) {
        stateListener = listener;
    }

    /** The header and footer views that the layout holds, null until one is set. */
    public LegacyRefreshHeader refreshHeader;
    public RefreshFooterLayout refreshFooter;
    public boolean headerEnabled = true;
    public boolean clipHeader;

    public RefreshState getState() {
        return state;
    }

    public LegacyRefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public RefreshFooterLayout getRefreshFooter() {
        return refreshFooter;
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    /** Whether pulling down starts a refresh (setHeaderEnabled alone does not turn it on). */
    public boolean refreshEnabled = true;

    public VSmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        setHeaderEnabled(enabled);
        return this;
    }

    /** Whether pulling up at the end starts loading more. */
    public boolean loadMoreEnabled;

    public VSmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** Clips the header to the area the content has uncovered. */
    public void setClipHeader(boolean clip) {
        clipHeader = clip;
        invalidate();
    }

    private void moveToState(RefreshState newState, boolean notifyListeners) {
        RefreshState old = state;
        state = newState;
        if (notifyListeners && stateListener != null && old != state) {
            stateListener.onStateChanged(this, old, state);
        }
    }

    /** Goes to refreshing; with notifyListeners the refresh listeners are called to refresh. */
    public void setStateRefreshing(boolean notifyListeners) {
        moveToState(RefreshState.Refreshing, notifyListeners);
        if (notifyListeners && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (notifyListeners && multiListener != null) {
            multiListener.onRefresh(this);
        }
    }

    /** Goes to loading; with notifyListeners the load-more listeners are called to load. */
    public void setStateLoading(boolean notifyListeners) {
        moveToState(RefreshState.Loading, notifyListeners);
        if (notifyListeners && loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (notifyListeners && multiListener != null) {
            multiListener.onLoadMore(this);
        }
    }

    /** Goes straight to loading; the listener hears of it where notifyListeners is set. */
    public void setStateDirectLoading(boolean notifyListeners) {
        moveToState(RefreshState.Loading, notifyListeners);
    }

    public OnRefreshListener refreshListener;
    public OnLoadMoreListener loadMoreListener;
    /** Set once the last page is in; load-more then stays off until it is cleared. */
    public boolean noMoreData;

    public VSmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public VSmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Hears every event besides the refresh and load-more listeners, which it does not replace. */
    public RefreshEventListener multiListener;

    public VSmartRefreshLayout setOnMultiListener(RefreshEventListener listener) {
        multiListener = listener;
        return this;
    }

    public VSmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        return this;
    }

    /** Ends a load-more (the delay is not kept here) and records whether more pages are left. */
    public VSmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMore) {
        noMoreData = noMore;
        if (state == RefreshState.Loading || state == RefreshState.LoadingAfterError) {
            moveToState(RefreshState.None, true);
        }
        return this;
    }

    public VSmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, noMoreData);
    }

    public VSmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /** Ends a pull-to-refresh. */
    public VSmartRefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            moveToState(RefreshState.None, true);
        }
        return this;
    }
}
