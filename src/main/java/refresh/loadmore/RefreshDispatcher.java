/*
 * Forwards the layout's refresh events to mRefreshHeaderView, and for onRefresh also to
 * mRefreshListener. Every method first requires isRefreshEnabled(). The header receives a call
 * only if it implements RefreshStateListener, or RefreshCallback for onRefresh. onPrepare and
 * onReset also need RefreshStatus.isStatusDefault, onRelease needs isReleaseToRefresh, and
 * onRefresh needs isRefreshing. Unlike its load-more counterpart, this class never changes the
 * layout status.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

/**
 * RefreshStateListener 接口定义的的函数在这里执行，
 * 以触发 refreshHeaderView（如果refreshHeaderView继承自RefreshStateListener） 的实现
 */
public final class RefreshDispatcher implements RefreshStateListener, RefreshCallback {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public RefreshDispatcher(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPrepare() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isRefreshEnabled()) {
            // Reaches the header only while mStatus passes isStatusDefault.
            if (layout.mRefreshHeaderView instanceof RefreshStateListener && RefreshStatus.isStatusDefault(layout.mStatus)) {
                ((RefreshStateListener) layout.mRefreshHeaderView).onPrepare();
            }
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic, boolean isFinished) {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Every move is passed on while refresh is enabled, with no status check.
        if (layout.isRefreshEnabled()) {
            if (layout.mRefreshHeaderView instanceof RefreshStateListener) {
                ((RefreshStateListener) layout.mRefreshHeaderView).onMove(y, isComplete, automatic, isFinished);
            }
        }
    }

    @Override
    public void onRelease() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isRefreshEnabled()) {
            // Forwarded only when the status passes isReleaseToRefresh.
            if (layout.mRefreshHeaderView instanceof RefreshStateListener && RefreshStatus.isReleaseToRefresh(layout.mStatus)) {
                ((RefreshStateListener) layout.mRefreshHeaderView).onRelease();
            }
        }
    }

    @Override
    public void onRefresh() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Both the header and the listener depend on this combined check.
        if (layout.isRefreshEnabled() && RefreshStatus.isRefreshing(layout.mStatus)) {
            if (layout.mRefreshHeaderView instanceof RefreshCallback) {
                ((RefreshCallback) layout.mRefreshHeaderView).onRefresh();
            }
            // Called after the header, even when the header does not implement RefreshCallback.
            if (layout.mRefreshListener != null) {
                layout.mRefreshListener.onRefresh();
            }
        }
    }

    @Override
    public void onComplete(boolean success) {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Forwarded in any status; success goes through unchanged.
        if (layout.isRefreshEnabled()) {
            if (layout.mRefreshHeaderView instanceof RefreshStateListener) {
                ((RefreshStateListener) layout.mRefreshHeaderView).onComplete(success);
            }
        }
    }

    @Override
    public void onReset() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isRefreshEnabled()) {
            // Needs isStatusDefault, matching onPrepare.
            if (layout.mRefreshHeaderView instanceof RefreshStateListener && RefreshStatus.isStatusDefault(layout.mStatus)) {
                ((RefreshStateListener) layout.mRefreshHeaderView).onReset();
            }
        }
    }

    @Override
    public void onReboundAnimationEnd() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isRefreshEnabled()) {
            // Only forwards the event; there is no spring-back flag or status reset here, unlike
            // LoadMoreDispatcher.
            if (layout.mRefreshHeaderView instanceof RefreshStateListener) {
                ((RefreshStateListener) layout.mRefreshHeaderView).onReboundAnimationEnd();
            }
        }
    }
}
