/*
 * Relays a JavaScript dialog outcome to the engine's JsResult: cancel and confirm call through to
 * the delegate, or return with no effect when the delegate is null.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.JsResult;

public final class JsResultCompat implements JsResult {
    public final com.vivo.v5.webkit.JsResult delegate;

    public JsResultCompat(com.vivo.v5.webkit.JsResult jsResult) {
        delegate = jsResult;
    }

    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public final void confirm() {
        if (delegate != null) {
            delegate.confirm();
        }
    }
}
