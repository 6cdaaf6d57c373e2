/*
 * Exposes a com.vivo.v5.webkit hit-test result through the com.vivo.ic.webkit interface by passing
 * getExtra and getType straight to the delegate.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.WebView;

public final class HitTestResultAdapter implements WebView.HitTestResult {
    public final com.vivo.v5.webkit.WebView.HitTestResult delegate;

    public HitTestResultAdapter(com.vivo.v5.webkit.WebView.HitTestResult delegate) {
        this.delegate = delegate;
    }

    /**
     * The delegate must be non-null, because both getters dereference it without a check.
     */
    @Override
    public final String getExtra() {
        return delegate.getExtra();
    }

    @Override
    public final int getType() {
        return delegate.getType();
    }

}
