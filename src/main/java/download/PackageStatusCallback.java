/*
 * Binder callback from the download service that forwards each package status change to the
 * PackageStatusListener values in the owner's downloadCallbacks map, in that map's iteration
 * order.
 */
package download;


import appstore.base.AppStoreLogger;
import app.download.bridge.PackageStatusListener;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IDownloadCallback;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageStatusCallback extends IDownloadCallback.Stub {

    public final DownloadServerImpl owner;

    public PackageStatusCallback(DownloadServerImpl dlControl) {
        this.owner = dlControl;
    }

    @Override
    public final void onPackageStatusChange(int type, DownloadPackageData data) {
        //回调
        final DownloadServerImpl dlControl = owner;
        try {
            if (!dlControl.downloadCallbacks.isEmpty()) {
                final Iterator iterator = dlControl.downloadCallbacks.keySet().iterator();
                while (iterator.hasNext()) {
                    final String key = (String) iterator.next();
                    // Each listener is looked up by key during the walk, so an entry removed in
                    // the meantime comes back null and is skipped.
                    final PackageStatusListener listener = (PackageStatusListener) dlControl.downloadCallbacks.get(key);
                    if (listener != null) {
                        listener.onPackageStatusChange(type, data);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by a listener, is logged and ends delivery of
            // this change, so listeners later in the order miss it.
            AppStoreLogger.logError("DownloadServerImpl", "registerDownloadProgressCallback onPackageStatusChange", e);
        }

    }
}
