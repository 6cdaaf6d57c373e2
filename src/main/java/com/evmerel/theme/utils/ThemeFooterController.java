/*
 * Connects a NestedScrollRefreshLoadMoreLayout to its ThemeClassicFooter. The constructor sets the
 * footer's end-of-list text and registers this object for retry taps, which it forwards to a
 * RetryClickListener. updateFooterState drives the footer through RefreshLayoutUtils, and
 * resetFooterIfNeed turns load-more back on. A null layout leaves both view fields null, so
 * updateFooterState and resetFooterIfNeed then do nothing.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

import refresh.loadmore.LoadMoreCallback;
import app.refresh.RefreshLayoutUtils;

public final class ThemeFooterController implements LoadMoreCallback, ThemeClassicFooter.RetryListener {
    public RetryClickListener retryCallback;
    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public ThemeClassicFooter footer;

    public ThemeFooterController(NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout, ThemeClassicFooter themeClassicFooter) {
        if (nestedScrollRefreshLoadMoreLayout != null) {
            this.refreshLayout = nestedScrollRefreshLoadMoreLayout;
            // The footer is kept only when a layout is given, so a footer passed with a null
            // layout is neither stored nor set up.
            if (themeClassicFooter != null) {
                this.footer = themeClassicFooter;
                themeClassicFooter.setTextNothing(ThemeApp.getInstance().getString(R.string.hint_str_reach_bottom_os4_0));
                themeClassicFooter.setOnRetryListener(this);
            }
        }
    }

    @Override
    public void onRetry() {
        RetryClickListener retryClickListener = this.retryCallback;
        // A retry is forwarded only when a listener is set and NetworkUtilities reports the
        // network as disconnected.
        if (retryClickListener != null && NetworkUtilities.isNetworkDisConnect()) {
            retryClickListener.retryClick();
        }
    }

    public void releaseRes() {
    }

    // The footer follows updateFooterState; the load-more callbacks themselves change nothing.
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadMoreComplete() {
    }

    public void resetFooterIfNeed() {
        NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout = this.refreshLayout;
        if (nestedScrollRefreshLoadMoreLayout != null) {
            nestedScrollRefreshLoadMoreLayout.setLoadMoreEnabled(true);
        }
    }

    public void setRetryCallback(RetryClickListener retryClickListener) {
        this.retryCallback = retryClickListener;
    }

    @SuppressLint({"RestrictedApi"})
    public void updateFooterState(boolean z10, boolean z11) {
        NestedScrollRefreshLoadMoreLayout nestedScrollRefreshLoadMoreLayout = this.refreshLayout;
        if (nestedScrollRefreshLoadMoreLayout == null || this.footer == null) {
            return;
        }
        // When z11 is false, z10 is ignored and the four-argument call is used; otherwise z10
        // chooses between the values 0 and 1. All three calls pass 500 first.
        if (!z11) {
            RefreshLayoutUtils.requestLoadingMore(500, 1, false, nestedScrollRefreshLoadMoreLayout);
        } else if (z10) {
            RefreshLayoutUtils.requestLoadingMore(500, 0, nestedScrollRefreshLoadMoreLayout);
        } else {
            RefreshLayoutUtils.requestLoadingMore(500, 1, nestedScrollRefreshLoadMoreLayout);
        }
    }
}
