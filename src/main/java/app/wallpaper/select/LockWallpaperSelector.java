/*
 * Lock-screen counterpart of DesktopWallpaperEditSelector. It reports apply type 2 and falls back
 * to pick type 14. Each flow callback shows a ThemeDialogManager dialog whose
 * SelectorDialogClickListener, tagged 0 to 4, later applies or cancels. Unlike the desktop
 * selector, it decides single-unlock support in isSingleUnlockUnsupported and shows the
 * single-unlock apply dialog from onWallpaperReady. Every dialog call is wrapped so that failures
 * are only logged.
 */
package app.wallpaper.select;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.format.TextHelper;
import app.service.RouteNavigator;

public final class LockWallpaperSelector extends WallpaperSelectorEditBase {
    @Override
    public final int getApplyType() {
        return 2;
    }

    public LockWallpaperSelector(Activity activity) {
        super(activity);
    }

    /**
     * Returns the source stored in the intent extras. Returns 14 when the activity or extras are
     * missing or reading them throws.
     */
    @Override
    public final int getPickType() {
        try {
            Activity mActivity = this.activity;
            if (mActivity != null) {
                Bundle extras = mActivity.getIntent().getExtras();
                if (extras != null) {
                    return ResListSelectorCustomized.getFromBundle(extras).getFrom();
                }
            }
        } catch (Exception e) {
            ThemeLog.e("SelectLockWallpaperDelegate", "getGoGallerySourceFrom error");
        }
        return 14;
    }

    @Override
    public final boolean isSingleUnlockUnsupported(ThemeWallpaperInfoInUse info) {
        // A null service short-circuits to false before info is touched. Once the service
        // resolves, info.type is read, so info must be non-null there.
        WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
        return wallpaperService != null && info.type == 2 && !wallpaperService.isSupportSingleUnlockLiveWallpaper();
    }

    /**
     * Same rule as the other selectors: bound, or type 13.
     */
    @Override
    public final boolean checkApplyable(ThemeWallpaperInfoInUse info) {
        return info.isBindWallpaper() || info.type == 13;
    }

    @Override
    public final void onWallpaperPrepared(ThemeWallpaperInfoInUse info) {
        try {
            // Listener tagged 2 for the prepared case.
            ThemeDialogManager.showBindDialogOfInUse(this.activity, true, new SelectorDialogClickListener(this, info, 2));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    /**
     * Always false, so this selector never requests the in-use single-unlock dialog; the check
     * runs through isSingleUnlockUnsupported instead.
     */
    @Override
    public final boolean needShowSingleUnlockApplyDialogInUse(ThemeWallpaperInfoInUse info) {
        return false;
    }

    /**
     * Empty; this selector shows its single-unlock dialog from onWallpaperReady.
     */
    @Override
    public final void showSingleUnlockApplyDialog(ThemeWallpaperInfoInUse info) {
    }

    @Override
    public final void onWallpaperApplied(ThemeWallpaperInfoInUse params) {
        try {
            // Passes 2 to the dialog where the desktop selector passes 1; the listener is tagged
            // 4.
            ThemeDialogManager.showThemeEditerBindDialogOfSelected(this.activity, true, 2, new SelectorDialogClickListener(this, params, 4));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override
    public final void onWallpaperChanged(ThemeWallpaperInfoInUse info) {
        try {
            ThemeDialogManager.showFollowUnlockVerticalClockConflictDialog(this.activity, new SelectorDialogClickListener(this, info, 3));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showFollowUnlockVerticalClockConflictDialog] e="),
                    "SelectLockWallpaperDelegate");
        }
    }

    @Override
    public final void onWallpaperReady(ThemeWallpaperInfoInUse info) {
        try {
            // Single-unlock apply dialog with a listener tagged 1; the desktop selector does
            // nothing at this stage.
            ThemeDialogManager.showSingleUnlockApplyDialogOfSelected(this.activity, new SelectorDialogClickListener(this, info, 1));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showSelectedWallpaperBindDialog] e="), "SelectLockWallpaperDelegate");
        }
    }

    @Override
    public final void onWallpaperUnapplied(ThemeWallpaperInfoInUse info) {
        try {
            // Listener tagged 0 for the unfollow conflict dialog.
            ThemeDialogManager.showUnFollowUnlockVerticalClockConflictDialog(this.activity, new SelectorDialogClickListener(this, info, 0));
        } catch (Exception e) {
            TextHelper.appendAndLogError(e, new StringBuilder("[showUnFollowUnlockVerticalClockConflictDialog] e="),
                    "SelectLockWallpaperDelegate");
        }
    }
}
