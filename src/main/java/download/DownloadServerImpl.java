package download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.connection.ConnectionListener;

import appstore.PackageStatusCallback;
import appstore.base.AppStoreLogger;
import appstore.callback.ConnectionCallback;
import appstore.callback.DataCallback;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.ThemeApp;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Talks to the app store's download service for web pages: queries download progress and
 * status, downloads, resumes and cancels apps, and passes package updates to registered
 * callbacks. Each public request first binds the service (once, shared through
 * DownloadConnectionHolder) and runs when the bind settles; the static methods do the work on
 * the bound service. Query answers arrive as (data type, JSON) pairs.
 */
public final class DownloadServerImpl {
    private static final String TAG = "DownloadServerImpl";
    /** App requests understood by the store: 2 downloads, 3 cancels, 4 resumes a stopped app. */
    public static final int REQUEST_DOWNLOAD = 2;
    public static final int REQUEST_CANCEL = 3;
    public static final int REQUEST_RESUME = 4;
    /** Data types of the queries: download progress, package status, vCard free, support. */
    public static final int DATA_PROGRESS = 1;
    public static final int DATA_STATUS = 2;
    public static final int DATA_VCARD_FREE = 3;
    public static final int DATA_SUPPORT = 4;

    /** Download progress listeners by register tag. */
    public final ConcurrentHashMap<String, PackageStatusCallback> downloadCallbacks = new ConcurrentHashMap<>();
    /** Package status listeners by register tag. */
    public final ConcurrentHashMap<String, PackageStatusCallback> statusCallbacks = new ConcurrentHashMap<>();
    public Context context;

    /** Binds the service for tag and tells listener whether it connected. */
    public final void T(Context context, String tag, final ConnectionListener listener) {
        this.context = context;
        connect(new ConnectionCallback() {
            @Override
            public void onConnectResult(int state) {
                if (listener == null) {
                    return;
                }
                if (state == 1) {
                    listener.onConnected();
                } else {
                    listener.onDisConnected();
                }
            }
        });
    }

    /** Registers listener for the progress and status of the packages under tag. */
    public final void t0(String tag, Handler handler, PackageStatusCallback listener) {
        connect(new DownloadCallbackHandler(1, handler, this, listener, tag));
    }

    /** Removes the listeners registered under tag. */
    public final void D0(String tag, Handler handler) {
        connect(new DownloadCallbackHandler(0, handler, this, null, tag));
    }

    /** Requests the download progress of the packages in the JSON list. */
    public final void u(String packages, Handler handler, DataCallback callback) {
        connect(new ServiceConnectCallback(this, handler, packages, callback, 0));
    }

    /** Requests the download status of the packages in the JSON list. */
    public final void G(String packages, Handler handler, DataCallback callback) {
        connect(new ServiceConnectCallback(this, handler, packages, callback, 1));
    }

    /** Cancels the download of the package. */
    public final void cancelDownloadApp(PackageData packageData, Handler handler, DataCallback callback) {
        connect(new ServiceConnectCallback(this, handler, packageData, callback, 2));
    }

    /** Asks whether the vCard free traffic plan applies. */
    public final void E(Handler handler, DataCallback callback) {
        connect(new VCardFreeCallback(this, handler, callback, 0));
    }

    /** Asks whether the store supports downloads for web pages. */
    public final void K(Handler handler, DataCallback callback) {
        connect(new VCardFreeCallback(this, handler, callback, 1));
    }

    public final void D(PackageData packageData, Handler handler) {
        connect(new AppActionCallback(0, handler, this, packageData));
    }

    public final void g(PackageData packageData, Handler handler) {
        connect(new AppActionCallback(1, handler, this, packageData));
    }

    /** Adds (addFlag 1) or removes (0) the progress listener under tag. */
    public final void v(String tag, PackageStatusCallback listener, int addFlag) {
        if (addFlag == 1 && listener != null) {
            downloadCallbacks.put(tag, listener);
        } else {
            downloadCallbacks.remove(tag);
        }
        IServiceInterfaceV2 service = service();
        try {
            if (service != null) {
                service.registerDownloadCallback(tag, new download.PackageStatusCallback(this), addFlag);
            }
        } catch (Exception e) {
            AppStoreLogger.logError(TAG, "registerDownloadCallback", e);
        }
    }

    /** Adds (addFlag 1) or removes (0) the status listener under tag. */
    public final void q(String tag, PackageStatusCallback listener, int addFlag) {
        if (addFlag == 1 && listener != null) {
            statusCallbacks.put(tag, listener);
        } else {
            statusCallbacks.remove(tag);
        }
        IServiceInterfaceV2 service = service();
        try {
            if (service != null) {
                service.registerClientCallBack(tag, new DownloadStatusBinder(this), addFlag);
            }
        } catch (Exception e) {
            AppStoreLogger.logError(TAG, "registerClientCallBack", e);
        }
    }

    /**
     * Runs callback with 1 at once when the service is bound. Otherwise the callback waits until
     * the bind settles; a failed bind answers 2.
     */
    public final void connect(ConnectionCallback callback) {
        DownloadServiceConnection connection = DownloadConnectionHolder.connection;
        if (connection.service != null) {
            callback.onConnectResult(1);
            return;
        }
        synchronized (connection) {
            connection.pendingCallbacks.add(callback);
        }
        boolean bound;
        try {
            Intent intent = new Intent("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
            intent.setPackage("com.evmerel.appstore");
            Context ctx = context != null ? context : ThemeApp.getInstance();
            bound = ctx.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            AppStoreLogger.logError(TAG, "bindService", e);
            bound = false;
        }
        if (!bound) {
            synchronized (connection) {
                connection.pendingCallbacks.remove(callback);
            }
            callback.onConnectResult(2);
        }
    }

    public static IServiceInterfaceV2 service() {
        return DownloadConnectionHolder.connection.service;
    }

    /** The answer of a request that ended with code, as JSON. */
    public static String i(int code) {
        return "{\"code\":" + code + "}";
    }

    /** The answer of a query of dataType that could not reach the service. */
    public static String t(DownloadServerImpl owner, int dataType) {
        return i(-1);
    }

    public static void H(String packages, DataCallback callback) {
        query(DATA_PROGRESS, packages, new ProgressDataCallback(callback), callback);
    }

    public static void L(String packages, DataCallback callback) {
        query(DATA_STATUS, packages, new StatusDataCallback(callback), callback);
    }

    public static void N(DataCallback callback) {
        query(DATA_VCARD_FREE, null, new VCardFreeDataCallback(callback), callback);
    }

    public static void p(DataCallback callback) {
        query(DATA_SUPPORT, null, new DataCallbackBinder(callback), callback);
    }

    public static void n(PackageData packageData, DataCallback callback) {
        int code = appRequest(REQUEST_CANCEL, packageData);
        if (callback != null) {
            callback.onDataResponse(8, i(code));
        }
    }

    public static void l(PackageData packageData) {
        appRequest(REQUEST_DOWNLOAD, packageData);
    }

    public static void F(PackageData packageData) {
        appRequest(REQUEST_RESUME, packageData);
    }

    private static void query(int dataType, String packages, com.evmerel.appstore.openinterface.IDataCallback binder, DataCallback callback) {
        IServiceInterfaceV2 service = service();
        try {
            if (service != null) {
                service.queryPackageInfo(dataType, packages, binder);
                return;
            }
        } catch (Exception e) {
            AppStoreLogger.logError(TAG, "queryPackageInfo " + dataType, e);
        }
        if (callback != null) {
            callback.onDataResponse(dataType, t(null, dataType));
        }
    }

    /** Returns 0 when the request reached the service, -1 otherwise. */
    private static int appRequest(int requestType, PackageData packageData) {
        IServiceInterfaceV2 service = service();
        try {
            if (service != null) {
                service.appRequest(requestType, packageData);
                return 0;
            }
        } catch (Exception e) {
            AppStoreLogger.logError(TAG, "appRequest " + requestType, e);
        }
        return -1;
    }
}
