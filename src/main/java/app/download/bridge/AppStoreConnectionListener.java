/*
 * Receives app-store connection events for an AppDownloadManager; init registers it. Connecting
 * does nothing. On disconnection, every non-null registered callback is told through
 * onAppStoreDisConnected, and then the list is emptied.
 */
package app.download.bridge;

import com.vivo.galvezo.listener.IAppDownloadCallback;

import app.connection.ConnectionListener;

import java.util.concurrent.CopyOnWriteArrayList;

import app.task.Logger2;
import app.util.display.ThemeUiUtils;

public final class AppStoreConnectionListener implements ConnectionListener {
    public final AppDownloadManager manager;

    public AppStoreConnectionListener(AppDownloadManager appDownloadManager) {
        this.manager = appDownloadManager;
    }

    @Override // appstore.ConnectionListener
    public final void onConnected() {

    }

    @Override // appstore.ConnectionListener
    public final void onDisConnected() {
        Logger2.debug("AppDownloadManager", "onDisConnected, call jsCallback");
        AppDownloadManager appDownloadManager = this.manager;
        if (ThemeUiUtils.isEmptyCollection(appDownloadManager.downloadCallbacks)) {
            Logger2.debug("AppDownloadManager", "downloadCallbacks is empty");
            return;
        }
        for (IAppDownloadCallback iAppDownloadCallback : (CopyOnWriteArrayList<IAppDownloadCallback>) appDownloadManager.downloadCallbacks) {
            if (iAppDownloadCallback == null) {
                continue;
            } else {
                iAppDownloadCallback.onAppStoreDisConnected();
            }
        }
        // Clearing skips D0, so no unregister call is made. The next registerCallback then sees an
        // empty list and registers a status listener again.
        appDownloadManager.downloadCallbacks.clear();
    }
}
