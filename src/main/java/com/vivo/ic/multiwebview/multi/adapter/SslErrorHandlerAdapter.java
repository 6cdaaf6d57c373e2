/*
 * Forwards cancel and proceed for an SSL error from the com.vivo.ic.webkit SslErrorHandler
 * interface to a com.vivo.v5.webkit handler. Both calls do nothing when the delegate is null.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.SslErrorHandler;

public final class SslErrorHandlerAdapter implements SslErrorHandler {
    public final com.vivo.v5.webkit.SslErrorHandler delegate;

    public SslErrorHandlerAdapter(com.vivo.v5.webkit.SslErrorHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    @Override
    public final void proceed() {
        if (delegate != null) {
            delegate.proceed();
        }
    }

}
