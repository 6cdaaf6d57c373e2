/*
 * Editor selector for source 25 that applies with type 3 and answers vertical-clock conflicts with
 * follow and unfollow dialogs, each wired to a DialogClickListener whose positive button
 * re-applies the wallpaper. Most other hooks here only log the source at error level. Because
 * getApplyType returns 3, the base class's deskFollow branch, which needs type 2, never fires
 * here. When the customized selector's source is 25, the bind, single-unlock and in-use checks all
 * return false, so apart from select-all a vertical conflict is the only case posted before a
 * direct apply.
 */
package app.wallpaper.select;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.R;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;
import app.util.ThemeIOUtils;

public final class ZalvidorWallpaperEditSelector extends WallpaperSelectorEditBase {
    private static final String TAG = "ZalvidorWallpaperEditSelector";

    public ZalvidorWallpaperEditSelector(Activity activity) {
        super(activity);
    }

    @Override
    public final int getApplyType() {
        return 3;
    }

    @Override
    public final int getPickType() {
        // Reads the source from the launching intent's extras; with no activity, no extras or any
        // exception it falls back to 25.
        Bundle extras;
        try {
            Activity activity = this.activity;
            if (activity != null && (extras = activity.getIntent().getExtras()) != null) {
                return ResListSelectorCustomized.getFromBundle(extras).getFrom();
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "getGoGallerySourceFrom error");
        }
        return 25;
    }

    @Override
    public int getTitleStringRes() {
        return R.string.select_desktop_wallpaper;
    }

    @Override
    public final boolean isSingleUnlockUnsupported(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        // True only when the service exists, the wallpaper is type 2, the service lacks
        // single-unlock live-wallpaper support and the source is not 25; a missing service gives
        // false.
        return (wallpaperOperateService == null || themeWallpaperInfoInUse.type != 2 || wallpaperOperateService.isSupportSingleUnlockLiveWallpaper() || this.customizedSelector.getFrom() == 25) ? false : true;
    }

    @Override
    public final boolean checkApplyable(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Bound wallpapers and type 13 count, except from source 25, so the base's code-3 case
        // never triggers for that source.
        return (themeWallpaperInfoInUse.isBindWallpaper() || themeWallpaperInfoInUse.type == 13) && this.customizedSelector.getFrom() != 25;
    }

    @Override
    public final void onWallpaperPrepared(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        ResListSelectorCustomized resListSelectorCustomized = this.customizedSelector;
        if (resListSelectorCustomized != null) {
            ThemeLog.error(TAG, "[showBindDialogOfInUse] from =" + this.customizedSelector.getFrom());
        }
    }

    @Override
    public final void onWallpaperApplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        ResListSelectorCustomized resListSelectorCustomized = this.customizedSelector;
        if (resListSelectorCustomized != null) {
            ThemeLog.error(TAG, "[showBindDialogOfSelected] from =" + this.customizedSelector.getFrom());
        }
    }

    @Override
    public final void onWallpaperChanged(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Mode 1 ties the dialog's buttons to the follow case; if showing the dialog fails,
            // the error is only logged and no apply or cancel follows.
            ThemeDialogManager.showFollowUnlockVerticalClockConflictDialog(this.activity, new DialogClickListener(this, themeWallpaperInfoInUse, 1));
        } catch (Exception e) {
            ThemeIOUtils.logExceptionError(e, new StringBuilder("[showFollowUnlockVerticalClockConflictDialog] e="), TAG);
        }
    }

    @Override
    public final void onWallpaperReady(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        ResListSelectorCustomized resListSelectorCustomized = this.customizedSelector;
        if (resListSelectorCustomized != null) {
            ThemeLog.error(TAG, "[showSingleUnlockDialogOfSelect] from =" + this.customizedSelector.getFrom());
        }
    }

    @Override
    public final void onWallpaperUnapplied(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        try {
            // Same as the follow case, but with the unfollow dialog and mode 0;
            // DialogClickListener handles both modes alike.
            ThemeDialogManager.showUnFollowUnlockVerticalClockConflictDialog(this.activity, new DialogClickListener(this, themeWallpaperInfoInUse, 0));
        } catch (Exception e) {
            ThemeIOUtils.logExceptionError(e, new StringBuilder("[showUnFollowUnlockVerticalClockConflictDialog] e="), TAG);
        }
    }

    @Override
    public final boolean needShowSingleUnlockApplyDialogInUse(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // Always false, so the base class never posts code 7 for this selector.
        return false;
    }

    @Override
    public final void showSingleUnlockApplyDialog(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        ResListSelectorCustomized resListSelectorCustomized = this.customizedSelector;
        if (resListSelectorCustomized != null) {
            ThemeLog.error(TAG, "[showSingleUnlockDialogOfSelect] from =" + this.customizedSelector.getFrom());
        }
    }
}
