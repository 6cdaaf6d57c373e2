/*
 * Success handler for a live wallpaper install. A true result is logged and reported as true. A
 * false result is reported as false without logging. When no callback was given, nothing is
 * reported.
 */
package app.dispatch2;

import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

/**
 * Passes the live wallpaper install result on to the callback.
 */
public final class LiveWallpaperInstallConsumer implements ResultConsumer {
    public final InstallCallback callback;

    public LiveWallpaperInstallConsumer(InstallCallback installCallback) {
        this.callback = installCallback;
    }

    @Override
    public void accept(Object obj) {
        accept((Boolean) obj);
    }

    public void accept(Boolean result) {
        InstallCallback installCallback = this.callback;
        // result is unboxed without a null check, so a null Boolean throws NullPointerException
        // before the callback is reached.
        if (result.booleanValue()) {
            ThemeLog.d("ResLitePreviewBase ", "installLiveWallpaperApk success");
            if (installCallback != null) {
                ((InstallResultCallback) installCallback).installResult(true);
            }
        } else if (installCallback != null) {
            ((InstallResultCallback) installCallback).installResult(false);
        }
    }
}
