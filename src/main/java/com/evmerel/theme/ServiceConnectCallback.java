/*
 * Turns a boolean connect result into a ResultCallback call. On success it passes the manager's
 * ixtaVoInterface, read at callback time, to onSuccess; otherwise it calls onError with code -1.
 */
package com.evmerel.theme;

import callback.ResultCallback;

public final class ServiceConnectCallback implements BooleanCallback{
    public final IxtaVoServiceManager holder;
    public final ResultCallback callback;

    public ServiceConnectCallback(IxtaVoServiceManager ixtaVoServiceManager, ResultCallback resultCallback) {
        this.holder = ixtaVoServiceManager;
        this.callback = resultCallback;
    }

    @Override
    public final void callback(boolean isConnected) {
        IxtaVoServiceManager holderInstance = holder;
        ResultCallback resultCallback = callback;
        if (isConnected) {
            resultCallback.onSuccess(holderInstance.ixtaVoInterface);
        } else {
            // The exception object is built only to supply its message, "connect is false";
            // nothing is thrown.
            resultCallback.onError(-1,
                    new IxtaVoServiceManager.ConnectNovolandServiceException("connect is false").getMessage());
        }
    }
}
