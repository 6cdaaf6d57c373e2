/*
 * CallBack2 whose two callback forms both discard their arguments, for callers that need a
 * callback but no response.
 */
package com.vivo.ic.multiwebview;

public final class EmptyCallBack implements CallBack2 {
    @Override
    public final void onCallBack(String data, String callbackId) {

    }

    @Override
    public final void onCallBack(String data, String callbackId, String extra) {

    }
}
