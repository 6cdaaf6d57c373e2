/*
 * Wraps a load-more layout and its classic footer. The constructor sets the footer's end-of-list
 * text and registers this helper as the footer's retry listener. updateFooterState turns a page
 * result into a requestLoadingMore call on the layout. Footer retries are passed on to an optional
 * RetryCallback set through setRetryCallback.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.refresh.footer.ThemeClassicFooter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import app.refresh2.RefreshLayoutUtils;

public class LoadMoreFooterHelper implements ThemeClassicFooter.RetryListener {
    public ThemeClassicFooter footer;

    public NestedScrollRefreshLoadMoreLayout loadMoreLayout;
    public RetryCallback retryCallback;
    public LoadMoreFooterHelper(NestedScrollRefreshLoadMoreLayout loadMoreLayout, ThemeClassicFooter footer) {
        // A null layout leaves both fields null, so updateFooterState and resetFooterIfNeed then
        // do nothing.
        if(loadMoreLayout == null){
            return;
        }
        this.loadMoreLayout = loadMoreLayout;
        // With a null footer the layout is kept but no text or listener is set, so
        // updateFooterState still returns early while resetFooterIfNeed still works.
        if (null == footer) {
            return;
        }
        this.footer = footer;
        this.footer.setTextNothing(ThemeApp.getInstance().getString(R.string.hint_str_reach_bottom_os4_0));
        this.footer.setOnRetryListener(this);
    }

    public void setRetryCallback(RetryCallback retryCallback){
        this.retryCallback = retryCallback;
    }

    @Override
    public void onRetry() {
        if(retryCallback!= null){
            if(NetworkUtilities.isNetworkDisConnect()){
                retryCallback.retryClick();
            }
        }
    }

    public interface RetryCallback{
        void retryClick();
    }

    public void releaseRes() {
    }

    @SuppressLint("RestrictedApi")
    public void updateFooterState(boolean isHasMoreLabel, boolean success){
        if(null == loadMoreLayout || null == footer) {
            return;
        }
        // A failed load takes the four-argument form with an extra false. A success passes 0 as
        // the second argument when isHasMoreLabel is true and 1 when it is false.
        if (!success) {
            RefreshLayoutUtils.requestLoadingMore(500, 1, false, loadMoreLayout);
        } else {
            if (isHasMoreLabel) {
                RefreshLayoutUtils.requestLoadingMore(500, 0, loadMoreLayout);
            } else {
                RefreshLayoutUtils.requestLoadingMore(500, 1, loadMoreLayout);
            }
        }
    }

    public void resetFooterIfNeed() {
        if (loadMoreLayout != null) {
            loadMoreLayout.setLoadMoreEnabled(true);
        }
    }
}
