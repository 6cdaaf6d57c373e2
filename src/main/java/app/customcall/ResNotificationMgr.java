package app.customcall;

import app.builder.DownloadTaskWrapper;

/**
 * Tells the app's screens about a resource download or change.
 */
public interface ResNotificationMgr {
    void sendNotification(DownloadTaskWrapper notification);
}
