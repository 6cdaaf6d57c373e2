package app.wallpaper.dialog;

import android.app.Activity;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;
import themeeditor.WallpaperAppliedRelationCheck;
import wallpaper.ThemeWallpaperApplyManager;

/**
 * The relation check that WallpaperOperateService hands out for an applied wallpaper. Its
 * confirm dialogs (WallpaperConfirmListener, WallpaperButtonListener) end here: a confirm applies
 * the wallpaper, a cancel leaves the current one.
 */
public class WallpaperDialogHelper implements WallpaperAppliedRelationCheck {
    private static final String TAG = "WallpaperDialogHelper";

    public void handleConfirm(Activity activity, ThemeWallpaperInfoInUse wallpaperInfo, WallpaperApplyCallback applyCallback) {
        ThemeWallpaperApplyManager.getThemeWallpaperApplyManager().setWallpaper(wallpaperInfo, applyCallback);
    }

    public void handleCancel(Activity activity, ThemeWallpaperInfoInUse wallpaperInfo) {
        ThemeLog.d(TAG, "apply cancelled: " + wallpaperInfo);
    }

    public void userConfirmed(Activity activity, ThemeWallpaperInfoInUse wallpaperInfo, WallpaperApplyCallback applyCallback) {
        handleConfirm(activity, wallpaperInfo, applyCallback);
    }

    public void userCancel(Activity activity, ThemeWallpaperInfoInUse wallpaperInfo) {
        handleCancel(activity, wallpaperInfo);
    }
}
