/*
 * Builds the single DownloadServiceConnection during class initialization, which the JVM runs once
 * even under concurrent first use, with an empty Vector queue, retryLimit 10 and lastEventTime 0.
 */
package download;

import java.util.Vector;

/**
 * 主要用于 Service 的连接管理
 * <p>
 * 利用 Holder 的做为单例
 *
 */
public abstract class DownloadConnectionHolder {
    public static final DownloadServiceConnection connection;

    static {
        DownloadServiceConnection serviceConnection = new DownloadServiceConnection();
        // The queue must exist before onServiceConnected iterates it, because the connection class
        // never creates it.
        serviceConnection.pendingCallbacks = new Vector<>();
        serviceConnection.retryLimit = 10;
        serviceConnection.lastEventTime = 0L;
        connection = serviceConnection;
    }
}
