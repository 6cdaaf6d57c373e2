/*
 * Forwards HTTP authentication decisions from the com.vivo.ic.webkit HttpAuthHandler interface to
 * a com.vivo.v5.webkit handler. Each call is skipped when the delegate is null.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.HttpAuthHandler;

public final class HttpAuthHandlerAdapter implements HttpAuthHandler {
    public final com.vivo.v5.webkit.HttpAuthHandler delegate;

    public HttpAuthHandlerAdapter(com.vivo.v5.webkit.HttpAuthHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public final void proceed(String str, String str2) {
        if (delegate != null) {
            delegate.proceed(str, str2);
        }
    }

    @Override
    public final boolean useHttpAuthUsernamePassword() {
        if (delegate != null) {
            return delegate.useHttpAuthUsernamePassword();
        }

        // With no delegate there is nothing to ask, so the answer is false.
        return false;
    }

}
