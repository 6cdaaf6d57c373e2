/*
 * CommonJsBridge variant that keeps the inherited exit behavior but makes login and share do
 * nothing, so neither answers its callbackId.
 */
package com.vivo.ic.multiwebview;

public final class SimpleJsBridge extends CommonJsBridge {
    @Override
    public final void exit(final String jsCallback, final String parameter) {
       super.exit(jsCallback, parameter);
    }

    @Override
    public final void login(final String callbackId, final String param) {
    }

    @Override
    public final void share(final String callbackId, final String params) {
    }
}
