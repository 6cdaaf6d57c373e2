/*
 * Forwards the boolean result of a live wallpaper APK install to an optional InstallResultHandler,
 * logging only on success.
 */
package app.preview.callbacks;

import com.evmerel.theme.utils.ThemeLog;

import app.rx.ResultConsumer;

public final class LiveWallpaperInstallConsumer implements ResultConsumer<Boolean> {
    private static final String TAG = "ResBasePreview";

    public final InstallResultHandler listener;

    public LiveWallpaperInstallConsumer(InstallResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean success) {
        InstallResultHandler themeFileUtils = listener;
        // A null listener is allowed: the result is then dropped, though success is still logged;
        // true maps to installResult(true) and false to installResult(false).
        if (success.booleanValue()) {
            ThemeLog.d(TAG, "installLiveWallpaperApk success");
            if (themeFileUtils != null) {
                themeFileUtils.installResult(true);
            }
        } else if (themeFileUtils != null) {
            themeFileUtils.installResult(false);
        }
    }
}
