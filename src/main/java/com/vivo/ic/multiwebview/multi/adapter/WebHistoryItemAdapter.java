/*
 * Presents a com.vivo.v5.webkit history entry as a com.vivo.ic.webkit WebHistoryItem by forwarding
 * favicon, original URL, title and URL reads to the delegate. The delegate must be non-null, since
 * no getter checks it.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.graphics.Bitmap;

import com.vivo.ic.webkit.WebHistoryItem;

public final class WebHistoryItemAdapter implements WebHistoryItem {
    public final com.vivo.v5.webkit.WebHistoryItem delegate;

    public WebHistoryItemAdapter(com.vivo.v5.webkit.WebHistoryItem delegate) {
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
