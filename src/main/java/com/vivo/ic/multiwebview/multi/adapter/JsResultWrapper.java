/*
 * Puts the engine's JsResult behind this module's JsResult interface, calling the delegate's
 * cancel or confirm and ignoring both calls if no delegate was given.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.JsResult;

public final class JsResultWrapper implements JsResult {
    public final com.vivo.v5.webkit.JsResult delegate;

    public JsResultWrapper(com.vivo.v5.webkit.JsResult delegate) {
        this.delegate = delegate;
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
