/*
 * Receives package status updates from the app store service and fans each one out to every
 * callback registered in the server's statusCallbacks map. Both methods walk the current keys and
 * look each callback up again, so an entry removed in between yields null and is skipped.
 */
package download;


import appstore.base.AppStoreLogger;

import appstore.PackageStatusCallback;

import com.evmerel.appstore.openinterface.IClientInterface;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 回调下载状态
 */
public final class DownloadStatusBinder extends IClientInterface.Stub {
    public final DownloadServerImpl server;
    public DownloadStatusBinder(DownloadServerImpl server) {
        super();
        this.server = server;
    }
    @Override
    public void syncPackageStatus(String pkg, int downloadStatus) {
        try {
            if (!server.statusCallbacks.isEmpty()) {
                Set<String> keys = server.statusCallbacks.keySet();
                for (String key : keys) {
                    // Values are cast to PackageStatusCallback, so each registered value must be
                    // one.
                    PackageStatusCallback callback = (PackageStatusCallback) server.statusCallbacks.get(key);
                    if (callback != null) {
                        callback.syncPackageStatus(pkg, downloadStatus);
                    }
                }
            }
        } catch (Exception e) {
            // One callback throwing ends the loop, so callbacks later in key order miss this
            // update; the error is logged and not passed back to the remote caller.
            AppStoreLogger.logError("DownloadServerImpl", "registerDownloadStatusCallBack syncPackageStatus", e);
        }
    }

    @Override
    public void syncPackageStatusBrowser(String pkg, int downloadStatus, String path) {
        try {
            if (!server.statusCallbacks.isEmpty()) {
                Set<String> keys = server.statusCallbacks.keySet();
                for (String key : keys) {
                    PackageStatusCallback callback = (PackageStatusCallback) server.statusCallbacks.get(key);
                    if (callback != null) {
                        // Same delivery as syncPackageStatus, with the path added.
                        callback.syncPackageStatusBrowser(pkg, downloadStatus, path);
                    }
                }
            }
        } catch (Exception e) {
            AppStoreLogger.logError("DownloadServerImpl", "registerDownloadStatusCallBack syncPackageStatus", e);
        }
    }
}
