/*
 * Receives the result of the live wallpaper apply menu and hands it back to
 * LiveWallpaperApplyHelper. A menu choice writes the screen range and apply type onto the
 * wallpaper info and starts the apply. A need-install result writes the same fields and reports
 * them to the helper's install callback instead.
 */
package app.livewallpaper2;

import androidx.compose.material.ripple.n_2;

import app.service.RouteNavigator;
import app.wallpaper3.InstallStateCallback;
import app.wallpaper3.WallpaperApplyCallback;

import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class LiveWallpaperApplyCallback implements MenuCallback {
    public final WallpaperApplyCallback applyCallback;
    public final LiveWallpaperApplyHelper helper;
    public final ThemeWallpaperInfo wallpaperInfo;

    public LiveWallpaperApplyCallback(LiveWallpaperApplyHelper liveWallpaperApplyHelper, ThemeWallpaperInfo themeWallpaperInfo, WallpaperApplyCallback wallpaperApplyCallback) {
        this.helper = liveWallpaperApplyHelper;
        this.wallpaperInfo = themeWallpaperInfo;
        this.applyCallback = wallpaperApplyCallback;
    }

    @Override
    public final void menuSelectResult(int screenRange, int applyType) {
        n_2.u("menuSelectResult :screenRange=", screenRange, ",applyType=", applyType, "LiveWallpaperApplyHelper");
        CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
        LiveWallpaperApplyHelper liveWallpaperApplyHelper = this.helper;
        // The progress dialog is shown only when CommonUiService is registered; the apply runs
        // either way.
        if (commonUiService != null) {
            commonUiService.showWallpaperApplyDialog(liveWallpaperApplyHelper.context);
        }
        // The info passed to the constructor must be a ThemeWallpaperInfoInUse, otherwise this
        // cast throws ClassCastException.
        ThemeWallpaperInfoInUse themeWallpaperInfo = (ThemeWallpaperInfoInUse) this.wallpaperInfo;
        themeWallpaperInfo.applyType = applyType;
        themeWallpaperInfo.screenRange = screenRange;
        liveWallpaperApplyHelper.doLiveWallpaperApplyWitInfo(themeWallpaperInfo, this.applyCallback);
    }

    @Override
    public final void needInstallApk(int screenRange, int applyType) {
        // The callback is read from the helper at call time, so after releaseRes has nulled it
        // this method does nothing.
        InstallStateCallback installStateCallback = this.helper.installCallback;
        if (installStateCallback != null) {
            ThemeWallpaperInfoInUse themeWallpaperInfo = (ThemeWallpaperInfoInUse) this.wallpaperInfo;
            themeWallpaperInfo.screenRange = screenRange;
            themeWallpaperInfo.applyType = applyType;
            installStateCallback.showInstallingState(themeWallpaperInfo);
        }
    }
}
