/*
 * Bound service that exposes a WallpaperBinder as its IBinder. The binder is built in onCreate,
 * returned from onBind and told to clean up through its own onDestroy when the service is
 * destroyed, so binding only works after onCreate has run.
 */
package com.evmerel.theme.wallpaper.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmerel.theme.utils.ThemeLog;

import wallpaper3.WallpaperBinder;

public class ThemeWallpaperService extends Service {
    private static final String TAG = "ThemeWallpaperService";

    public WallpaperBinder wallpaperEngine;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY stops the system from recreating the service after killing it for a
        // start request.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        ThemeLog.d(TAG, "onBind");
        return wallpaperEngine;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ThemeLog.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ThemeLog.d(TAG, "onCreate");
        wallpaperEngine = new WallpaperBinder(this);
    }

    /**
     * 销毁服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a service that is destroyed without onCreate having assigned the
        // binder.
        if (wallpaperEngine != null) {
            wallpaperEngine.onDestroy();
        }
        ThemeLog.d(TAG, "onDestroy");
    }

}
