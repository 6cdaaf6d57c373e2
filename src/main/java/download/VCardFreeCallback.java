/*
 * ConnectionCallback for two queued requests, as the failure logs name them: type 0 for the VCard
 * free request and any other type for supportDownload. A state of 1 posts a VCardFreeRunnable or a
 * ResultRunnable when a Handler exists, or calls N or p directly otherwise. Any other state logs
 * and reports failure with data type 3 or 4 and the matching t(owner, n).
 */
package download;

import android.os.Handler;


import appstore.base.AppStoreLogger;
import appstore.callback.ConnectionCallback;
import appstore.callback.DataCallback;

public final class VCardFreeCallback implements ConnectionCallback {

    public final int type;
    public final DownloadServerImpl owner;
    public final Handler handler;
    public final DataCallback callback;

    public VCardFreeCallback(DownloadServerImpl dlControl, Handler handler, DataCallback callback, int type) {
        this.type = type;
        this.owner = dlControl;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onConnectResult(int state) {
        switch (type) {
            case 0: {
                if (state == 1) {
                    if (handler != null) {
                        handler.post(new VCardFreeRunnable(this, 0));
                    } else {
                        final DownloadServerImpl dlControl = owner;
                        // getClass() only forces a null check on owner before the static N call.
                        dlControl.getClass();
                        DownloadServerImpl.N(callback);
                    }
                } else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "requestVCardFree connectService fail");
                    if (handler != null) {
                        // VCardFreeRunnable with type 1 sends the same data type 3 failure on the
                        // handler's thread.
                        handler.post(new VCardFreeRunnable(this, 1));
                    } else if (callback != null) {
                        // Without a handler, the failure is reported on the thread that delivered
                        // the connection result.
                        callback.onDataResponse(3, DownloadServerImpl.t(owner, 3));
                    }
                }

                break;
            }
            default: {
                if (state == 1) {
                    if (handler != null) {
                        handler.post(new ResultRunnable(this, 0));
                    } else {
                        final DownloadServerImpl dlControl = owner;
                        dlControl.getClass();
                        DownloadServerImpl.p(callback);
                    }
                }else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "supportDownload connectService fail");
                    if (handler != null) {
                        handler.post(new ResultRunnable(this, 1));
                    } else if (callback != null) {
                        // Same pattern for supportDownload, which uses data type 4 and t(owner,
                        // 4).
                        callback.onDataResponse(4, DownloadServerImpl.t(owner, 4));
                    }
                }


                break;
            }
        }
    }
}
