/*
 * Forwards the favicon, original URL, title and URL of a com.vivo.v5.webkit history entry through
 * the com.vivo.ic.webkit WebHistoryItem interface. WebBackForwardListAdapter uses it for items
 * looked up by index. No getter checks the delegate, so it must be non-null.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.graphics.Bitmap;

import com.vivo.ic.webkit.WebHistoryItem;

public final class WebHistoryItemWrapper implements WebHistoryItem {

    public final com.vivo.v5.webkit.WebHistoryItem delegate;

    public WebHistoryItemWrapper(com.vivo.v5.webkit.WebHistoryItem delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Bitmap getFavicon() {
        return delegate.getFavicon();
    }

    @Override
    public final String getOriginalUrl() {
        return delegate.getOriginalUrl();
    }

    @Override
    public final String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public final String getUrl() {
        return delegate.getUrl();
    }

}
