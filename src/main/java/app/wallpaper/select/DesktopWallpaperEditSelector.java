/*
 * Desktop variant of the wallpaper selection flow. It answers the base class's queries with fixed
 * values: apply type 1, the select-wallpaper title and never single-unlock-unsupported. It reacts
 * to each flow callback by opening a ThemeDialogManager dialog with a BindDialogClickListener
 * tagged 0 to 4, and that listener later calls back to apply or cancel. The pick type comes from
 * the launching Activity's intent extras.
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

public final class DesktopWallpaperEditSelector extends WallpaperSelectorEditBase {
    @Override
    public final int getPickType() {
        // Returns the source stored in the launching intent's extras. Returns 0 when there is no
        // activity or no extras, or when reading them throws, including inside getFromBundle.
        try {
            Activity mActivity = this.activity;
            if (mActivity != null) {
                Bundle extras = mActivity.getIntent().getExtras();
                if (extras != null) {
                    return ResListSelectorCustomized.getFromBundle(extras).getFrom();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("DeskTopWallpaperEditSelector", "getGoGallerySourceFrom error");
        }
        return 0;
    }

    /**
     * Fixed apply type for this selector; LockWallpaperSelector returns 2 and
     * WallpaperEditSelector returns 3.
     */
    @Override
    public final int getApplyType() {
        return 1;
    }

    @Override
    public int getTitleStringRes() {
        return R.string.bottom_menu_select_wallpaper;
    }

    /**
     * Never reports single-unlock as unsupported; this selector makes that check in
     * needShowSingleUnlockApplyDialogInUse instead.
     */
    @Override
    public final boolean isSingleUnlockUnsupported(ThemeWallpaperInfoInUse paramThemeWallpaperInfoInUse) {
        return false;
    }

    @Override
    public final boolean checkApplyable(ThemeWallpaperInfoInUse info) {
        // Applyable when the info is bound or its type is 13. For example, an unbound info of type
        // 2 gives false.
        return info.isBindWallpaper() || info.type == 13;
    }

    @Override
    public final void onWallpaperPrepared(ThemeWallpaperInfoInUse info) {
        try {
            // Listener tagged 4 for the prepared case. Any failure to show the dialog is logged
            // and swallowed.
            ThemeDialogManager.showBindDialogOfInUse(this.activity, true, new BindDialogClickListener(this, info, 4));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "DeskTopWallpaperEditSelector");
        }
    }

    @Override
    public final void onWallpaperApplied(ThemeWallpaperInfoInUse params) {
        try {
            // Passes 1 to the dialog, where LockWallpaperSelector and WallpaperEditSelector pass 2
            // and WallpaperActionRunnable passes 3.
            ThemeDialogManager.showThemeEditerBindDialogOfSelected(this.activity, true, 1, new BindDialogClickListener(this, params, 1));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "DeskTopWallpaperEditSelector");
        }
    }

    @Override
    public final void onWallpaperChanged(ThemeWallpaperInfoInUse info) {
        try {
            ThemeDialogManager.showFollowUnlockVerticalClockConflictDialog(this.activity, new BindDialogClickListener(this, info, 0));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "DeskTopWallpaperEditSelector");
        }
    }

    /**
     * Does nothing when the wallpaper is ready; LockWallpaperSelector shows a single-unlock dialog
     * at this point.
     */
    @Override
    public final void onWallpaperReady(ThemeWallpaperInfoInUse paramThemeWallpaperInfoInUse) {
    }

    @Override
    public final void onWallpaperUnapplied(ThemeWallpaperInfoInUse info) {
        BindDialogClickListener listener = new BindDialogClickListener(this, info, 2);
        // This call has no try/catch, so an exception while showing the dialog reaches the caller.
        ThemeDialogManager.showUnFollowUnlockVerticalClockConflictDialog(this.activity, listener);
    }

    @Override
    public final boolean needShowSingleUnlockApplyDialogInUse(ThemeWallpaperInfoInUse info) {
        // True only when info is non-null, the service resolves, info.type is 2 and the service
        // reports no single-unlock live wallpaper support. For example, type 2 with no service
        // gives false.
        boolean z = false;
        if (info == null) {
            return false;
        }
        // RouteNavigator may give null; that case leaves z false, so no dialog is requested.
        WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
        if (wallpaperService != null && info.type == 2 && !wallpaperService.isSupportSingleUnlockLiveWallpaper()) {
            z = true;
        }
        return z;
    }

    @Override
    public final void showSingleUnlockApplyDialog(ThemeWallpaperInfoInUse info) {
        try {
            // Listener tagged 3; WallpaperActionRunnable reaches this method through its default
            // action.
            ThemeDialogManager.showUnlockAloneDialogOfSelected(this.activity, new BindDialogClickListener(this, info, 3));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "DeskTopWallpaperEditSelector");
        }
    }

    public DesktopWallpaperEditSelector(Activity activity) {
        super(activity);
    }
}
