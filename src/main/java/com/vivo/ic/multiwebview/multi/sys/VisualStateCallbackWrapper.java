/*
 * Wraps a com.vivo.ic.webkit visual-state callback as a platform WebView.VisualStateCallback and
 * passes the request id through to it on completion. With a null delegate the completion is
 * dropped without effect.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.webkit.WebView;

public final class VisualStateCallbackWrapper extends WebView.VisualStateCallback {

    public final com.vivo.ic.webkit.WebView.VisualStateCallback delegate;

    public VisualStateCallbackWrapper(com.vivo.ic.webkit.WebView.VisualStateCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(long requestId) {
        if (delegate != null) {
            delegate.onComplete(requestId);
        }
    }
}
