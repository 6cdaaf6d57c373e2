/*
 * Handles a click in the static wallpaper apply menu in one of two ways. The crop and outer-screen
 * entries open the crop page with a bundle describing the item, on flip devices or where the OS
 * 3.1 feature check passes. Any other entry first checks that a non-inner item's file exists and
 * records the index in the helper's selectedIndex. It then shows a confirm dialog when a live
 * wallpaper is in use, or otherwise applies the wallpaper at once through the helper.
 */
package app.theme.wallpaper2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import app.init.LiveWallpaperHelper;
import app.service.RouteNavigator;

/**
 * Item click listener of the static wallpaper apply menu.
 */
public final class WallpaperMenuItemClickListener implements VivoContextListDialog.OnItemClickListener {

    public final StaticWallpaperMenuHelper helper;
    public final StaticWallpaperMenuHelper.ApplyMenuListener listener;
    /**
     * The menu labels in display order; the crop, outer-screen and cancel entries are identified
     * by these labels, not by index.
     */
    public final ArrayList items;
    public final Activity activity;
    public final ThemeItem item;
    public final VivoContextListDialog dialog;

    public WallpaperMenuItemClickListener(StaticWallpaperMenuHelper helper, StaticWallpaperMenuHelper.ApplyMenuListener listener, ArrayList items,
            Activity activity, ThemeItem item, VivoContextListDialog dialog) {
        this.helper = helper;
        this.listener = listener;
        this.items = items;
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(DialogInterface dialogInterface, int which) {
        StaticWallpaperMenuHelper helper = this.helper;
        StaticWallpaperMenuHelper.ApplyMenuListener listener = this.listener;
        ArrayList items = this.items;
        Activity activity = this.activity;
        ThemeItem item = this.item;
        VivoContextListDialog dialog = this.dialog;
        // The caller's listener hears every click first, including the ones that return early
        // below.
        listener.onItemClick(dialogInterface, which);
        boolean isFlip = DeviceInfo2.getInstance().isFlip();
        // The index is range-checked before items.get. The branch needs a crop or outer-screen
        // label, together with either a flip device or the OS 3.1 feature.
        if (which >= 0 && which < items.size() && (TextUtils.equals((CharSequence) items.get(which), activity.getString(R.string.flip_outer_screen)) ||
                TextUtils.equals((CharSequence) items.get(which), activity.getString(R.string.flip_wallpaper_crop))) && (isFlip || OsVersionUtils.isFeatureForOS3_1())) {
            if (TextUtils.equals((CharSequence) items.get(which), activity.getString(R.string.flip_outer_screen))) {
                // Lite devices run theme recovery instead of opening the crop page.
                if (DeviceInfo2.getInstance().isLite()) {
                    ThemeUtils.handleThemeRecover(activity);
                    return;
                } else {
                    FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
                    // At 300 or more flip styles, the tip is posted to the app handler and the
                    // crop page is not opened; when the service is missing, the check is skipped.
                    if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                        ThemeApp.getInstance().getHandler().post(new FlipMaxTipRunnable(helper, activity));
                        return;
                    }
                }
            }
            String path;
            // Inner resources are located by the menu index passed to ThemePathUtils, while other
            // items use their own path.
            if (item.getIsInnerRes()) {
                path = com.evmerel.theme.utils.ThemePathUtils.getInnerWallpaperImageFilePath(which);
            } else {
                path = item.getPath();
            }
            ThemeLog.d("StaticWallPaperMenuHelper", "path = " + path);
            Bundle bundle = new Bundle();
            bundle.putInt("p_from", 3);
            bundle.putInt("themetype", item.getCategory());
            bundle.putString("resid", item.getResId());
            bundle.putBoolean("offical", item.getIsInnerRes());
            // screenStyleType is 0 for the outer screen and 2 for the crop entry.
            if (TextUtils.equals((CharSequence) items.get(which), activity.getString(R.string.flip_outer_screen))) {
                bundle.putInt("screenStyleType", 0);
            } else {
                bundle.putInt("screenStyleType", 2);
            }
            bundle.putString("sourceImagePath", path);
            bundle.putString("package", activity.getPackageName());
            bundle.putInt("from", 5);
            // The jump uses ThemeApp's top activity, not the stored activity.
            RouteNavigator.jumpWithContext(ThemeApp.getInstance().getTopActivity(), "/FuncCrop/CropTransferActivity", bundle);
            dialogInterface.cancel();
            return;
        }
        File file = null;
        boolean isApplyFile;
        // A non-inner item with an empty path or a missing file fails with a toast and finishes
        // the activity, whichever entry was clicked.
        if (!item.getIsInnerRes()) {
            String tempFilePath = item.getPath();
            if (!TextUtils.isEmpty(tempFilePath)) {
                file = new File(tempFilePath);
            }
            if (file == null || !file.exists()) {
                ThemeLog.v("StaticWallPaperMenuHelper", "Wallpaper file does not exist. path : " + tempFilePath);
                ToastUtils.showApplyFailedToast();
                activity.finish();
                dialogInterface.cancel();
                return;
            }
        }
        // Stored before any confirm dialog, so that the dialog's continue button applies the same
        // entry.
        helper.selectedIndex = which;
        isApplyFile = false;
        // Entries 0 and 2 ask for confirmation when the AOD uses a live wallpaper; entry 1 asks
        // when the AOD or the lock screen uses one, and the AOD is checked first.
        if (which == 0) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                helper.showConfirmDialog(R.string.tips, R.string.tip_of_close_aod_live);
                isApplyFile = true;
            } else {
                isApplyFile = false;
            }
        } else if (1 == which) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                helper.showConfirmDialog(R.string.tips, R.string.tip_of_close_lock_and_aod_live);
                isApplyFile = true;
            } else if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(helper.activity)) {
                helper.showConfirmDialog(R.string.tips, R.string.tip_of_close_lock_live);
                isApplyFile = true;
            } else {
                isApplyFile = false;
            }
        } else if (2 == which) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                helper.showConfirmDialog(R.string.tips, R.string.tip_of_close_aod_live);
                isApplyFile = true;
            } else {
                isApplyFile = false;
            }
        }
        // When a confirm dialog was shown, only the menu is closed and the apply waits for
        // continue; otherwise any entry except cancel is applied at once.
        if (isApplyFile) {
            dialog.cancel();
        } else if (!TextUtils.equals((CharSequence) items.get(which), activity.getString(R.string.cancel))) {
            helper.applyWallpaper(helper.selectedIndex);
        }
    }
}
