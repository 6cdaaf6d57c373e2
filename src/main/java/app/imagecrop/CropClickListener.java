/*
 * Click handler for the fold screen crop page, with action selecting one of two buttons. Action 0
 * reports the click with the chosen screen, deletes the gallery image and closes the activity. Any
 * other action ignores fast repeat clicks, then either applies a theme crop directly or, for a
 * wallpaper on devices with multiple wallpaper support, asks WallpaperOperateService whether a
 * bound or deformer wallpaper is already in use. If one is, it shows a warning dialog instead of
 * applying. doApply is reached only when none of those checks stops it.
 */
package app.imagecrop;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WallPaperApplyAbnormalDialog;
import com.evmerel.theme.utils.ThemeLog;
import app.service.RouteNavigator;
import com.evmerel.individualize.service.WallpaperOperateService;

public final class CropClickListener implements View.OnClickListener {

    public final int action;
    public final CropFoldAdapter adapter;
    public final ImageCropActivity activity;

    public CropClickListener(CropFoldAdapter adapter, ImageCropActivity holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.activity = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                VivoDataReporter dataGatherManager = VivoDataReporter.getInstance();
                // 上报用的屏幕类型：内屏 3，外屏 2，全屏 1
                int screenForReport;
                switch (adapter.witchScreen) {
                    case 1001:
                        screenForReport = 3;
                        break;
                    case 1002:
                        screenForReport = 2;
                        break;
                    case 1003:
                        screenForReport = 1;
                        break;
                    default:
                        screenForReport = -1;
                        break;
                }
                dataGatherManager.reportCropImageButtonClick(adapter.themeType, adapter.resId, 1,
                        adapter.resFromType, screenForReport, activity.getApplyInfoForReport());
                // 關閉裁剪頁面
                activity.deleteGalleryImage();
                activity.closeActivity(true);
                return;
            default:
                // Stops a double tap from starting two applies.
                if (DeviceInfo2.isFastClick()) {
                    ThemeLog.d("ImageCropFoldAdapter", "fast click ==");
                    return;
                }

                // The gallery image is deleted before any check, so it is gone even when a dialog
                // below stops the apply.
                activity.deleteGalleryImage();
                if (adapter.isThemeCropMode()) {
                    adapter.doApply();
                } else {
                    // Without multi-wallpaper support all checks are skipped and the crop is
                    // applied directly; with it and from 14, a lock screen dialog that gets shown
                    // ends this click.
                    if (ThemeUtils.isSupportMultiWallpaper()) {
                        // 显示选择锁屏弹窗
                        if (adapter.from == 14 &&
                                activity.showSelectLockWallpaperDialog()) {
                            return;
                        }
                        // If the service cannot be obtained, the checks are skipped and the apply
                        // goes ahead.
                        WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                        if (wallpaperOperateService != null) {
                            // A single screen runs three checks in order: screen-bound, deformer,
                            // then bound wallpaper for witchScreen, and the last one is skipped
                            // when wallpaperType is 3. For all screens (1003), wallpaperType 3
                            // skips the whole set; CropSureClickListener sets that value before
                            // applying.
                            if (adapter.witchScreen != 1003) {
                                // 選當前屏幕
                                if (wallpaperOperateService.isScreenBindWallpaperApplied()) {
                                    adapter.showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND);
                                    return;
                                }
                                if (wallpaperOperateService.isDeformerWallpaperApplied()) {
                                    adapter.showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND);
                                    return;
                                }
                                if (wallpaperOperateService.isBindWallpaperApplied(adapter.witchScreen)
                                        && activity.wallpaperType != 3) {
                                    //當前壁紙是綁定壁紙，則彈窗
                                    adapter.showUsedAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DESK_KEYGUARD_BIND);
                                    return;
                                }
                            } else if (activity.wallpaperType != 3) {
                                // 選全屏
                                if (wallpaperOperateService.isScreenBindWallpaperApplied()) {
                                    adapter.showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND);
                                    return;
                                }
                                if (wallpaperOperateService.isDeformerWallpaperApplied()) {
                                    adapter.showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND);
                                    return;
                                }
                                if (wallpaperOperateService.isBindWallpaperApplied(adapter.witchScreen)) {
                                    //當前壁紙是綁定壁紙，則彈窗
                                    adapter.showUsedAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DESK_KEYGUARD_BIND);
                                    return;
                                }
                            }
                        }
                    }
                    // For a wallpaper, this is reached only when every check above has passed.
                    adapter.doApply();
                }
                return;
        }
    }
}
