/*
 * Relays binding events for the app store service into the shared AppStoreDownloadController. On
 * connect, the binder becomes the controller's service proxy and connected becomes true; on
 * disconnect, both status flags are cleared.
 */
package appstore.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;

import app.mirafen.util.DebugLog;

public class AppStoreConnection implements ServiceConnection {
    public final AppStoreDownloadController controller;

    public AppStoreConnection(AppStoreDownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DebugLog.debug("AppStoreDownloadController", "onServiceConnected,ComponentName =  " + componentName);
        // The controller's request methods check this field for null before every remote call.
        controller.appStoreService = IServiceInterfaceV2.Stub.asInterface(iBinder);
        controller.connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        DebugLog.debug("AppStoreDownloadController", "onServiceDisconnected,ComponentName =  " + componentName);
        controller.connected = false;
        controller.bound = false;
    }
}
