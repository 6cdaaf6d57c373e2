/*
 * Forwards cancel and confirm from this module's JsResult to the engine's JsResult held in
 * delegate; both calls do nothing when the adapter was built with null.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.JsResult;

/**
 * 不允许继承
 */
public final class JsResultAdapter implements JsResult {
    public final com.vivo.v5.webkit.JsResult delegate;

    public JsResultAdapter(com.vivo.v5.webkit.JsResult delegate) {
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
