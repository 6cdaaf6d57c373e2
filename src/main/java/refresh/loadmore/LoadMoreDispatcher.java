/*
 * Forwards the layout's load-more events to mLoadMoreFooterView, and for onLoadMore also to
 * mLoadMoreListener. Every method first requires isLoadMoreEnabled(). The footer receives a call
 * only if it implements the matching interface, RefreshStateListener or LoadMoreCallback. Some
 * calls are also gated on mStatus: onPrepare and onReset need RefreshStatus.isStatusDefault,
 * onRelease needs isReleaseToLoadMore, and onLoadMore and onLoadMoreComplete need isLoadingMore.
 * onReboundAnimationEnd also completes the spring-back that SpringResetTask action 0 begins.
 */
package refresh.loadmore;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

/**
 * RefreshStateListener 接口定义的的函数在这里执行，
 * 以触发 loadMoreFooterView（如果loadMoreFooterView继承自RefreshStateListener） 的实现
 */
public final class LoadMoreDispatcher implements RefreshStateListener, LoadMoreCallback {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public LoadMoreDispatcher(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPrepare() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isLoadMoreEnabled()) {
            // Fires only while the status check passes, so the footer hears about preparation
            // once, before the state moves away from default.
            if (layout.mLoadMoreFooterView instanceof RefreshStateListener && RefreshStatus.isStatusDefault(layout.mStatus)) {
                ((RefreshStateListener) layout.mLoadMoreFooterView).onPrepare();
            }
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic, boolean isFinished) {
        // No status check, unlike onPrepare: every move is forwarded while load more is enabled.
        if (layout.isLoadMoreEnabled()) {
            if (layout.mLoadMoreFooterView instanceof RefreshStateListener) {
                ((RefreshStateListener) layout.mLoadMoreFooterView).onMove(y, isComplete, automatic, isFinished);
            }
        }
    }

    @Override
    public void onRelease() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isLoadMoreEnabled()) {
            // Dropped unless the status passes isReleaseToLoadMore, so the footer only hears
            // release when letting go would start loading.
            if (layout.mLoadMoreFooterView instanceof RefreshStateListener && RefreshStatus.isReleaseToLoadMore(layout.mStatus)) {
                ((RefreshStateListener) layout.mLoadMoreFooterView).onRelease();
            }
        }
    }

    @Override
    public void onLoadMore() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Both checks gate the footer and the listener alike.
        if (layout.isLoadMoreEnabled() && RefreshStatus.isLoadingMore(layout.mStatus)) {
            if (layout.mLoadMoreFooterView instanceof LoadMoreCallback) {
                ((LoadMoreCallback) layout.mLoadMoreFooterView).onLoadMore();
            }
            // The listener is called after the footer, and is called even when the footer does not
            // implement LoadMoreCallback.
            if (layout.mLoadMoreListener != null) {
                layout.mLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onLoadMoreComplete() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Only the footer is told of completion; mLoadMoreListener gets no call here.
        if (layout.isLoadMoreEnabled() && RefreshStatus.isLoadingMore(layout.mStatus)) {
            if (layout.mLoadMoreFooterView instanceof LoadMoreCallback) {
                ((LoadMoreCallback) layout.mLoadMoreFooterView).onLoadMoreComplete();
            }
        }
    }

    @Override
    public void onComplete(boolean success) {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        // Forwarded whatever the current status, passing success through unchanged.
        if (layout.isLoadMoreEnabled()) {
            if (layout.mLoadMoreFooterView instanceof RefreshStateListener) {
                ((RefreshStateListener) layout.mLoadMoreFooterView).onComplete(success);
            }
        }
    }

    @Override
    public void onReset() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isLoadMoreEnabled()) {
            // Like onPrepare, this reaches the footer only when isStatusDefault holds for mStatus.
            if (layout.mLoadMoreFooterView instanceof RefreshStateListener && RefreshStatus.isStatusDefault(layout.mStatus)) {
                ((RefreshStateListener) layout.mLoadMoreFooterView).onReset();
            }
        }
    }

    @Override
    public void onReboundAnimationEnd() {
        NestedScrollRefreshLoadMoreLayout layout = this.layout;
        if (layout.isLoadMoreEnabled()) {
            // The spring-back flag is checked only inside this branch. If the footer is not a
            // RefreshStateListener, mLoadMoreSpringBack stays true and the status is not reset
            // here.
            if (layout.mLoadMoreFooterView instanceof RefreshStateListener) {
                // mLoadMoreSpringBack 表示结束加载状态的回弹
                if (layout.mLoadMoreSpringBack) {
                    // The status goes to 0 and the flag is cleared before the footer hears the
                    // rebound end, so the footer already sees the new status. The flag is cleared
                    // so that a later rebound does not reset the status again.
                    layout.setStatus(0);
                    layout.mLoadMoreSpringBack = false;
                }
                ((RefreshStateListener) layout.mLoadMoreFooterView).onReboundAnimationEnd();
            }
        }
    }
}
