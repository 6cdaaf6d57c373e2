/*
 * Queued ConnectionCallback that resumes a DownloadServerImpl request once the connection result
 * arrives. The type picks the request, as the failure logs name them: 0 for progress, 1 for status
 * and any other value for cancel. A state of 1 runs the request, posted to the Handler if one was
 * given or called directly on the delivering thread otherwise; any other state logs and reports a
 * failure to the DataCallback.
 */
package download;

import android.os.Handler;


import appstore.base.AppStoreLogger;
import appstore.callback.ConnectionCallback;
import appstore.callback.DataCallback;

import app.dispatch.SwitchRunnable;

import com.evmerel.appstore.openinterface.PackageData;

public final class ServiceConnectCallback implements ConnectionCallback {

    public final int type;
    public final DownloadServerImpl owner;
    public final Handler handler;
    /**
     * This is a String for types 0 and 1 and a PackageData otherwise; the casts below throw
     * ClassCastException on a mismatch.
     */
    public final Object param;
    public final DataCallback callback;

    public ServiceConnectCallback(DownloadServerImpl dlControl, Handler handler, Object str, DataCallback callback, int type) {
        this.type = type;
        this.owner = dlControl;
        this.handler = handler;
        this.param = str;
        this.callback = callback;
    }

    @Override
    public final void onConnectResult(int state) {
        switch (type) {
            case 0: {
                if (state == 1) {
                    if (handler != null) {
                        handler.post(new SwitchRunnable(11, this));
                    } else {
                        final String str = (String)param;
                        final DownloadServerImpl dlControl = owner;
                        // getClass() here only forces a null check, so a null owner throws
                        // NullPointerException before the static call is reached.
                        dlControl.getClass();
                        DownloadServerImpl.H(str, callback);
                    }
                } else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "requestDownloadProgress connectService fail");
                    if (callback != null) {
                        // Types 0 and 1 report failure with t(owner, n) under the data type n they
                        // pass, which is 1 here and 2 for status; cancel sends data type 8 with
                        // i(-1).
                        callback.onDataResponse(1, DownloadServerImpl.t(owner, 1));
                    }
                }

                break;
            }
            case 1: {
                if (state == 1) {
                    if (handler != null) {
                        // StatusRunnable with type 0 makes the same L call on the handler's
                        // thread.
                        handler.post(new StatusRunnable(this, 0));
                    } else {
                        final String str = (String)param;
                        final DownloadServerImpl dlControl = owner;
                        dlControl.getClass();
                        DownloadServerImpl.L(str, callback);
                    }
                } else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "requestDownloadStatus connectService fail");
                    if (handler != null) {
                        // StatusRunnable with type 1 sends the data type 2 failure on the
                        // handler's thread and checks the callback for null itself.
                        handler.post(new StatusRunnable(this, 1));
                    } else if (callback != null) {
                        callback.onDataResponse(2, DownloadServerImpl.t(owner, 2));
                    }
                }

                break;
            }
            default: {
                if (state == 1) {
                    if (handler != null) {
                        handler.post(new ResponseRunnable(this, 0));
                    } else {
                        final PackageData data = (PackageData)param;
                        final DownloadServerImpl dlControl = owner;
                        dlControl.getClass();
                        DownloadServerImpl.n(data, callback);
                    }
                } else {
                    AppStoreLogger.logInfo("DownloadServerImpl", "cancelDownloadApp connectService fail");
                    if (handler != null) {
                        handler.post(new ResponseRunnable(this, 1));
                    } else if (callback != null) {
                        final DownloadServerImpl dlControl = owner;
                        dlControl.getClass();
                        callback.onDataResponse(8, DownloadServerImpl.i(-1));
                    }
                }
                break;
            }
        }
    }
}
