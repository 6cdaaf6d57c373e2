/*
 * Receives the Boolean outcome of a live wallpaper APK install and forwards an install result to
 * the optional callback. When the callback is null, nothing happens apart from the success log.
 */
package app.dispatch2;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import app.rx.ResultConsumer;

public final class InstallResultConsumer implements ResultConsumer<Boolean> {
    public final ApplyThemeUtils.InstallCallback installCallback;

    public InstallResultConsumer(ApplyThemeUtils.InstallCallback installCallback) {
        this.installCallback = installCallback;
    }

    @Override
    public void accept(Boolean success) {
        // The Boolean is unboxed here, so a null value would throw a NullPointerException; the
        // producer must emit true or false.
        if (success) {
            ThemeLog.d("ImmersionResLitePreviewBase", "installLiveWallpaperApk success");
            if (installCallback != null) {
                installCallback.installResult(ThemeConstants.InstallApkResult.SUCCESS);
            }
        } else if (installCallback != null) {
            installCallback.installResult(ThemeConstants.InstallApkResult.SUCCESS);
        }
    }
}
