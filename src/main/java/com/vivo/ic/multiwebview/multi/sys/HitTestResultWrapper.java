/*
 * Presents a platform WebView.HitTestResult through the com.vivo.ic.webkit interface by reading
 * the type and the extra straight from it. The delegate must be non-null, because neither getter
 * checks it.
 */
package com.vivo.ic.multiwebview.multi.sys;

import com.vivo.ic.webkit.WebView;

public final class HitTestResultWrapper implements  WebView.HitTestResult {

    public final android.webkit.WebView.HitTestResult delegate;

    public HitTestResultWrapper(android.webkit.WebView.HitTestResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getExtra() {
        return delegate.getExtra();
    }

    @Override
    public final int getType() {
        return delegate.getType();
    }
}
