/*
 * Carries a prompt dialog's answer to the engine's JsPromptResult: cancel, confirm with a result
 * string and plain confirm each call the delegate, and each does nothing when the delegate is
 * null.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.JsPromptResult;

public final class JsPromptResultAdapter implements JsPromptResult {
    public final com.vivo.v5.webkit.JsPromptResult delegate;

    public JsPromptResultAdapter(com.vivo.v5.webkit.JsPromptResult delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public final void confirm(String result) {
        if (delegate != null) {
            delegate.confirm(result);
        }
    }

    @Override
    public final void confirm() {
        if (delegate != null) {
            delegate.confirm();
        }
    }
}
