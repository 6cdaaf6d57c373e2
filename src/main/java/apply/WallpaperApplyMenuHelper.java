package apply;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.staticwallpaper.local.FoldWallpaperPreview;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;
import wallpaper.StaticWallpaperApplyHelper;
import wallpaper.WallpaperMenuHelper;
import wallpaper2.WallpaperHelper;

/**
 * Apply menu of the fold static wallpaper preview: the static wallpaper apply sheet for the
 * wallpaper shown; on success the preview reports the screens set and the sheet's screen choice.
 * The sheet reads the from-settings state from the activity (a FromSettingChecker).
 */
public final class WallpaperApplyMenuHelper {
    private final Activity activity;
    private boolean dialogShowing = false;

    public WallpaperApplyMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public void showApplyMenu(ThemeItem paper, boolean fromSetting) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ThemeWallpaperInfoInUse info = WallpaperHelper.buildInUseInfoFromItem(paper);
        if (info == null) {
            return;
        }
        // Inner wallpapers are applied from their extracted image files.
        if (paper.getIsInnerRes() && !TextUtils.isEmpty(paper.getName())) {
            info.wallpaperPath.wallpaperDesktopPath = ThemePathUtils.getInnerWallpaperImageFilePath(paper.getName());
            info.wallpaperPath.wallpaperLockPath = ThemePathUtils.getInnerWallpaperImageFilePath(paper.getName(), false);
        }
        dialogShowing = true;
        StaticWallpaperApplyHelper.getInstance().startApplyStaticWallpaper(activity, info, true, new WallpaperApplyCallback() {
            private int screen = -1;

            @Override
            public void onApplyMenuSelect(int position, int type) {
                screen = type;
                dialogShowing = false;
            }

            @Override
            public void onResult(boolean isSuccess, String msg) {
                dialogShowing = false;
                if (isSuccess && activity instanceof FoldWallpaperPreview) {
                    ((FoldWallpaperPreview) activity).reportWallpaperApply(info.applyType, String.valueOf(screen));
                }
            }
        });
    }

    public boolean getWallpaperApplyDialogShowing() {
        return dialogShowing && activity != null && !activity.isFinishing();
    }

    public void dismissApplyMenu() {
        dialogShowing = false;
        WallpaperMenuHelper.getInstance().release();
    }
}
