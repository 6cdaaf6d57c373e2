/*
 * Decides, when the apply button is tapped, whether the crop result is applied at once through the
 * adapter's doApply or whether a dialog must first ask the user. It gets the activity from a
 * reference held by the adapter. It reads wallpaper-in-use records from a service looked up
 * through RouteNavigator and parsed from JSON. Each dialog gets a listener, ApplyConfirmListener
 * or CropModeDialogListener, that calls doApply itself, so the tap ends either in a dialog or in
 * one doApply call.
 */
package app.imagecrop;

import android.view.View;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;

public final class ApplyClickListener implements View.OnClickListener {

    private static final String TAG = "ImageCropNormalAdapter";

    public final ImageCropNormalAdapter cropAdapter;

    public ApplyClickListener(ImageCropNormalAdapter adapter) {
        this.cropAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that isFastClick flags are dropped, so apply does not run twice for one
        // gesture.
        if (DeviceInfo2.isFastClick()) {
            ThemeLog.d(TAG, "fast click ==");
            return;
        }

        // With no activity no dialog can be shown, so the tap is ignored.
        ImageCropActivity activity = (ImageCropActivity) cropAdapter.activityRef.get();
        if (activity == null) {
            return;
        }

        final int cropSource = cropAdapter.from;
        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
        // deskInfo, requested with 101, is parsed once and reused by the bound-wallpaper check and
        // the live-lock check below. It stays null when the service is missing, which turns those
        // checks off.
        ThemeWallpaperInfoInUse deskInfo = wallpaperOperateService == null ? null : GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
        // Source 9, outer-wallpaper mode and theme crop mode skip every confirmation dialog.
        if (cropSource == 9
                || cropAdapter.isOuterWallpaper()
                || cropAdapter.isThemeCropMode()) {
            cropAdapter.doApply();
            return;

        } else if (cropSource == 14) {
            // For source 14 the activity may show its own lock-wallpaper selection dialog. If it
            // did, that dialog takes over; otherwise the checks below continue.
            if (activity.showSelectLockWallpaperDialog()) {
                return;
            }
        }

        // With a bound desk wallpaper, types 1 and 2 both go through the lock-and-desk dialog,
        // whose mode-0 listener sets type 3 before applying.
        if ((activity.wallpaperType == 1 || activity.wallpaperType == 2) && deskInfo != null && deskInfo.isBindWallpaper()) {
            ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, new CropModeDialogListener(cropAdapter, activity, 0));
            return;
        }

        // Only type 1 runs the live-wallpaper checks. The AOD check comes first, so the deformer
        // and lock-only prompts are never shown while AOD uses a live wallpaper.
        if (activity.wallpaperType == 1) {
            if (LiveWallpaperHelper.isAODUsingLive()) {
                // AOD 正在使用动态壁纸时先弹窗确认
                ThemeDialogManager.showConfirmDialog(activity,
                        R.string.tips,
                        R.string.tip_of_close_lock_and_aod_live,
                        new ApplyConfirmListener(cropAdapter));
                return;
            } else if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity)) {
                // The record requested with 102 is fetched only on this branch, because only the
                // deformer check needs it.
                ThemeWallpaperInfoInUse lockInfo = wallpaperOperateService == null ? null : GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                if (lockInfo != null && lockInfo.isDeformerWallpaper()) {
                    ThemeDialogManager.showDialogOfDeformerInUseAsUse(activity, new CropModeDialogListener(cropAdapter, activity, 1));
                    return;
                }

                // Reached only when deskInfo exists and is not bound; a null deskInfo falls
                // through to a direct apply.
                if (deskInfo != null && !deskInfo.isBindWallpaper()) {
                    ThemeDialogManager.showLiveWallpaperCantLockOnly(activity, new CropModeDialogListener(cropAdapter, activity, 2));
                    return;
                }
            }
        }

        // Every case that no dialog claimed applies directly.
        cropAdapter.doApply();
    }
}
