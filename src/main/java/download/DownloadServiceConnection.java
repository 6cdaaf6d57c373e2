/*
 * ServiceConnection for the download service. On connect it wraps the binder as
 * IServiceInterfaceV2, reports 1 to each queued non-null ConnectionCallback if a service resulted
 * and 2 if not, empties the queue and marks the default config connected. On disconnect it clears
 * the service and marks the config disconnected.
 */
package download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import appstore.base.AppStoreDefaults;
import appstore.base.AppStoreLogger;
import appstore.callback.ConnectionCallback;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;

import java.util.Vector;

/**
 * Service 的连接管理
 *
 */
public final class DownloadServiceConnection implements ServiceConnection {

    /**
     * The field is volatile, so a thread reading it sees the newest binder wrapper, or null after
     * a disconnect, without locking.
     */
    public volatile IServiceInterfaceV2 service;
    public Vector pendingCallbacks;
    public int retryLimit;
    public long lastEventTime;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppStoreLogger.logInfo("DownloadServiceConnection","onServiceConnected");
        this.lastEventTime = 0;
        this.service = IServiceInterfaceV2.Stub.asInterface(iBinder);
        boolean success = this.service != null;
        // Callbacks run while this object's monitor is held, so a callback that blocks also holds
        // up any other code that locks the connection.
        synchronized (this) {
            try {
                for (Object obj: pendingCallbacks){
                    if ((ConnectionCallback) obj != null) {
                        ((ConnectionCallback) obj).onConnectResult(success ? 1 : 2);
                    }
                }
                pendingCallbacks.clear();
            } catch (Exception e) {
                AppStoreLogger.logError("DownloadServiceConnection", "notifyConnect", e);
            }
        }
        // The config is marked connected whatever the binder gave, even when service is null.
        AppStoreDefaults.defaultConfig.setConnected(true);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AppStoreLogger.logInfo("DownloadServiceConnection","onServiceDisconnected");
        this.service = null;
        AppStoreDefaults.defaultConfig.setConnected(false);
    }
}
