/*
 * Receives data responses from the remote app store interface, logs each one and forwards it
 * unchanged to the local DataCallback.
 */
package download;

import appstore.base.AppStoreLogger;

import appstore.callback.DataCallback;

import com.evmerel.appstore.openinterface.IDataCallback;

/**
 * 回调数据
 */
public final class DataCallbackBinder extends IDataCallback.Stub {
    public final DataCallback listener;
    public DataCallbackBinder(DataCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public void onDataResponse(int dataType, String data) {
        AppStoreLogger.logDebug("DownloadServerImpl", "onDataResponse dataType:" + dataType + ", queryValue:" + data
                + ", dataCallback is null:" + (listener == null));
        // Remote calls into a Stub arrive on a binder thread, so the listener runs off the main
        // thread; with no listener, the response is dropped after logging.
        if (listener != null) {
            listener.onDataResponse(dataType, data);
        }
    }
}
