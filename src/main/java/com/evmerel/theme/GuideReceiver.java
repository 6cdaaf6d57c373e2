/*
 * Binds to a guide service and asks it to scan theme resources whenever a broadcast arrives before
 * the device is provisioned. onReceive reads the global device_provisioned setting and stops when
 * it equals 1. Otherwise it calls bindGuideService, which stores a new connection callback in
 * serviceConnection and binds with BIND_AUTO_CREATE. guideService is only assigned inside
 * onServiceConnected, so it stays null until the system delivers the connection.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import guide.ThemeGuideAidl;

public class GuideReceiver extends BroadcastReceiver {
    public ServiceConnection serviceConnection;
    public String logTag = "TAG_GuideReceiver";
    public ThemeGuideAidl guideService;

    /**
     * Each call replaces serviceConnection with a new callback object and issues a new bind
     * request.
     */
    public final void bindGuideService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface wraps the raw binder in the AIDL proxy. The scan below is a
                // cross-process call, which is why RemoteException is caught.
                guideService = ThemeGuideAidl.ThemeGuideStub.asInterface(service);
                ThemeLog.v(logTag, "connected");
                try {
                    guideService.scanThemeResources();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                ThemeLog.v(logTag, "disconnected");
            }
        };
        Intent intent = new Intent();
        // An explicit component targets the service class directly, so no action-based intent
        // resolution takes place.
        intent.setComponent(new ComponentName("com.evmerel.theme", "com.evmerel.theme.service.ThemeGuideService"));
        try {
            // Binds through ThemeApp's instance rather than the context given to onReceive,
            // because a receiver's context may not bind services. Any exception is logged as a
            // warning and the method continues.
            ThemeApp.getInstance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ThemeLog.w(logTag, e.getMessage());
        }
        // Logged after the try block whether bindService threw or not.
        ThemeLog.v(logTag, "bind sucess");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is only logged and ignored.
        if (null == intent) {
            ThemeLog.v(logTag, "onReceiver intent is null,return.");
            return;
        }
        String actionStr = intent.getAction();
        ThemeLog.v(logTag, "onReceive = activon = " + actionStr);

        // Nothing to do once the device setup has finished
        int isGudiefinished = GlobalSettingsUtils.getGlobalInt(ThemeApp.getInstance(), "device_provisioned");
        ThemeLog.v(logTag, "isGudiefinished = " + isGudiefinished);
        // Any value other than 1 lets the bind go ahead.
        if (isGudiefinished == 1) {
            return;
        }
        bindGuideService();
        // Posts a runnable to ThemeApp's handler that only logs, after 9 * 1000 = 9000 ms. It does
        // not touch the service.
        ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ThemeLog.v(logTag, "post message");
            }
        }, 9 * 1000);
    }
}
