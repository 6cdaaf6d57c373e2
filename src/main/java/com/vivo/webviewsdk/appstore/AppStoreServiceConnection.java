/*
 * ServiceConnection that records the app store binding state on the controller. On connect it
 * wraps the binder as IServiceInterfaceV2 and sets bound; on disconnect it clears bound and
 * connecting.
 */
package com.vivo.webviewsdk.appstore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.vivo.webviewsdk.util.LogUtils;

public final class AppStoreServiceConnection implements ServiceConnection {

    final AppStoreDownloadController controller;

    public AppStoreServiceConnection(AppStoreDownloadController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LogUtils.debug("AppStoreDownloadController", "onServiceConnected,ComponentName =  " + componentName);
        // The platform delivers these connection callbacks on the main thread.
        controller.appStoreService = IServiceInterfaceV2.Stub.asInterface(iBinder);
        controller.bound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        LogUtils.debug("AppStoreDownloadController", "onServiceDisconnected,ComponentName =  " + componentName);
        // Only the flags are reset here; appStoreService keeps its last value, and that value is
        // what openAppStoreDetail checks.
        controller.bound = false;
        controller.connecting = false;
    }
}
