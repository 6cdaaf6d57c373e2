/*
 * Save-button handler for image cropping that decides whether clipAndSaveCropImage runs at once or
 * only after a confirm dialog. Rapid repeat taps are dropped. Source type 9, outer-screen
 * wallpaper and AIGC sources skip every check. For other sources, bound in-use wallpaper info
 * (queried with key 101) and current live-wallpaper use on the lock screen or AOD lead to dialogs
 * whose listeners call back into the activity's crop-and-save.
 */
package app.crop.listeners;

import android.view.View;

import app.init.LiveWallpaperHelper;
import router.ServiceLocator;
import app.wallpaper.WallpaperSettingUtil;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public class CropSaveClickListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public CropSaveClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DeviceInfo2.isFastClick()) {
            ThemeLog.d("ImageCropActivity", "fast click ==");
            return;
        }
        if (activity.fromType != 9 && !activity.isOuterScreenWallpaper() && !activity.isAigcFrom()) {
            // Source type 14 checks the bound state first and shows the bind dialog. Its mode 2
            // listener falls into the default branch, which sets wallpaper type 2 before saving.
            if (activity.fromType == 14) {
                boolean showedDialog = false;
                if (activity.wallpaperType == 0
                        || activity.wallpaperType == 1) {
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        // The in-use info arrives as JSON and is parsed into a bean. A missing
                        // service or a null parse result means no dialog.
                        ThemeWallpaperInfoInUse inUse = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                        if (inUse != null && inUse.isBindWallpaper()) {
                            ThemeDialogManager.showBindDialogOfInUse(activity, new CropDialogClickListener(activity, 2));
                            showedDialog = true;
                        }
                    }
                }
                if (showedDialog) {
                    return;
                }
            }

            // Wallpaper types 0 and 1 with a bound in-use wallpaper get the lock-and-desk dialog.
            // Its mode 0 listener also sets wallpaper type 2 before saving.
            if (activity.wallpaperType == 0
                    || activity.wallpaperType == 1) {
                WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService != null) {
                    ThemeWallpaperInfoInUse inUse = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                    if (inUse != null && inUse.isBindWallpaper()) {
                        ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, new CropDialogClickListener(activity, 0));
                        return;
                    }
                }
            }

            if (activity.wallpaperType == 0) {
                boolean needUserConfirm = false;
                int tipId = 0;
                // AOD live use is checked before lock-screen live use, so when both hold, only the
                // combined lock-and-AOD tip is shown.
                if (LiveWallpaperHelper.isAODUsingLive()) {
                    needUserConfirm = true;
                    tipId = R.string.tip_of_close_lock_and_aod_live;
                } else {
                    boolean currentLockIsUsingLivewallpaper = LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity);
                    if (currentLockIsUsingLivewallpaper) {
                        needUserConfirm = true;
                        tipId = R.string.tip_of_close_lock_live;
                    }
                }

                if (needUserConfirm) {
                    if (tipId == R.string.tip_of_close_lock_and_aod_live) {
                        ThemeDialogManager.showConfirmDialog(activity,
                                R.string.tips, R.string.tip_of_close_lock_and_aod_live,
                                new CropAodLiveDialogListener(activity));
                    } else {
                        ThemeDialogManager.showConfirmDialog(activity,
                                R.string.tips, R.string.tip_of_close_lock_live,
                                new CropLockLiveDialogListener(activity));
                    }
                } else {
                    activity.clipAndSaveCropImage();
                }
            } else if (activity.wallpaperType == 1) {
                // For type 1, when a special wallpaper is active, the save is handed to
                // setLockWallpaperUnderSpecial with a listener that crops only on button index 0.
                if (WallpaperSettingUtil.usingSpecialWallpaper()) {
                    WallpaperSettingUtil.setLockWallpaperUnderSpecial(activity, new CropSpecialWallpaperDialogListener(activity));
                } else {
                    activity.clipAndSaveCropImage();
                }
            } else {
                // Any other wallpaper type saves without confirmation.
                activity.clipAndSaveCropImage();
            }
        } else {
            activity.clipAndSaveCropImage();
        }
    }
}
