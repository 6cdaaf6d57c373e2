/*
 * Edit variant of the wallpaper selector, extended by LockWallpaperEditSelector. It reports apply
 * type 3 and falls back to pick type 21. For the prepared, applied and ready callbacks it first
 * checks isSelectWallpaperByThemeList: when that is true it sets applyType to 3 and applies
 * straight away, with no dialog. Otherwise, and always for the changed and unapplied callbacks, it
 * shows a ThemeDialogManager dialog whose WallpaperEditDialogClickListener, tagged 0 to 4, later
 * applies or cancels.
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
import app.format.TextHelper;
import app.service.RouteNavigator;

public class WallpaperEditSelector extends WallpaperSelectorEditBase {
    /**
     * Not final, so LockWallpaperEditSelector can override it to change the fallback.
     */
    @Override
    public int getPickType() {
        try {
            Activity mActivity = this.activity;
            if (mActivity != null) {
                Bundle extras = mActivity.getIntent().getExtras();
                if (extras != null) {
                    return ResListSelectorCustomized.getFromBundle(extras).getFrom();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("WallpaperEditSelector", "getGoGallerySourceFrom error");
        }
        // Fallback when there is no activity or no extras, or when reading them throws.
        return 21;
    }

    @Override
    public final int getApplyType() {
        return 3;
    }

    public WallpaperEditSelector(Activity activity) {
        super(activity);
    }

    /**
     * Not final, unlike most members here, so a subclass may supply its own title.
     */
    @Override
    public int getTitleStringRes() {
        return R.string.bottom_menu_select_wallpaper;
    }

    @Override
    public final boolean isSingleUnlockUnsupported(ThemeWallpaperInfoInUse info) {
        // A null service gives false before info is read. Otherwise info.type is read, so info
        // must be non-null.
        WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
        return wallpaperService != null && info.type == 2 && !wallpaperService.isSupportSingleUnlockLiveWallpaper();
    }

    @Override
    public final boolean checkApplyable(ThemeWallpaperInfoInUse info) {
        return info.isBindWallpaper() || info.type == 13;
    }

    @Override
    public final void onWallpaperPrepared(ThemeWallpaperInfoInUse info) {
        try {
            // Theme-list picks skip the bind dialog and apply at once; an exception from
            // applyWallpaper here is caught by the surrounding try.
            if (isSelectWallpaperByThemeList()) {
                info.applyType = 3;
                applyWallpaper(info);
                return;
            }
            ThemeDialogManager.showBindDialogOfInUse(this.activity, true, new WallpaperEditDialogClickListener(this, info, 0));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "WallpaperEditSelector");
        }
    }

    /**
     * Always false; this selector shows its single-unlock dialog from onWallpaperReady instead.
     */
    @Override
    public final boolean needShowSingleUnlockApplyDialogInUse(ThemeWallpaperInfoInUse info) {
        return false;
    }

    @Override
    public final void showSingleUnlockApplyDialog(ThemeWallpaperInfoInUse info) {
    }

    @Override
    public final void onWallpaperApplied(ThemeWallpaperInfoInUse params) {
        // This shortcut sits outside the try, so an exception from applyWallpaper here reaches the
        // caller, unlike in onWallpaperPrepared and onWallpaperReady.
        if (isSelectWallpaperByThemeList()) {
            params.applyType = 3;
            applyWallpaper(params);
            return;
        }
        try {
            // Passes 2 to the dialog, the same value LockWallpaperSelector passes.
            ThemeDialogManager.showThemeEditerBindDialogOfSelected(this.activity, true, 2, new WallpaperEditDialogClickListener(this, params, 2));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "WallpaperEditSelector");
        }
    }

    @Override
    public final void onWallpaperChanged(ThemeWallpaperInfoInUse info) {
        try {
            ThemeDialogManager.showFollowUnlockVerticalClockConflictDialog(this.activity, new WallpaperEditDialogClickListener(this, info, 1));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showFollowUnlockVerticalClockConflictDialog] e="), "WallpaperEditSelector");
        }
    }

    @Override
    public final void onWallpaperReady(ThemeWallpaperInfoInUse info) {
        try {
            // Same shortcut as onWallpaperPrepared; without it the single-unlock dialog below
            // opens with a listener tagged 3.
            if (isSelectWallpaperByThemeList()) {
                info.applyType = 3;
                applyWallpaper(info);
                return;
            }
            ThemeDialogManager.showSingleUnlockApplyDialogOfSelected(this.activity, new WallpaperEditDialogClickListener(this, info, 3));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "WallpaperEditSelector");
        }
    }

    @Override
    public final void onWallpaperUnapplied(ThemeWallpaperInfoInUse info) {
        try {
            ThemeDialogManager.showUnFollowUnlockVerticalClockConflictDialog(this.activity, new WallpaperEditDialogClickListener(this, info, 4));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showUnFollowUnlockVerticalClockConflictDialog] e="),
                    "WallpaperEditSelector");
        }
    }
}
