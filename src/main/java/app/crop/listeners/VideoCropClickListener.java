/*
 * Click handler for the video crop screen, with a mode fixed at construction choosing the action.
 * Mode 0 switches the crop-type tab, 1 toggles playback, 2 reports and finishes the crop, and any
 * other value runs the apply flow. The apply flow decides whether exportVideo runs now or only
 * after a SIM choice, bind, lock or AOD dialog, or a live-wallpaper install; the dialog listeners
 * it creates call back into the activity to export. The tab selection set in mode 0 is what the
 * apply flow later reads through wallpaperTab and lockScreenTab.
 */
package app.crop.listeners;

import android.view.View;
import android.widget.TextView;

import app.init.LiveWallpaperHelper;
import router.ServiceLocator;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SimCardUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import account2.DialogUtils;

import java.util.ArrayList;

/**
 * 视频裁剪/编辑模块点击/回调实现类统一
 */
public final class VideoCropClickListener implements View.OnClickListener {
    public final VideoCropActivity activity;
    public final int mode;


    public VideoCropClickListener(VideoCropActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                onCropTypeClick(view);
                break;
            case 1:
                // isPaused picks the call: true pauses the editor, false resumes it. The playing
                // state is then set to the negation of that flag.
                if (activity.isPaused) {
                    activity.editorHandler.onPause();
                } else {
                    activity.editorHandler.onResume();
                }
                activity.setPlayingState(!activity.isPaused);
                break;
            case 2:
                if (activity.editorHandler != null) {
                    // Divides by 1000 and keeps the remainder modulo 60, so a value of 75500
                    // becomes 75 and then 15. Only this remainder is reported when time cropping
                    // is off.
                    int duration = activity.editorHandler.getVideoDuration() / 1000 % 60;
                    String durationStr = String.valueOf(duration);
                    /*
                     * 用户选择截取片段时， 上报截取片段的时间段
                     */
                    if (activity.timeCropSupported) {
                        durationStr = activity.timeIntervalView.getSelectDurationStrForReport();
                    }
                    VivoDataReporter.getInstance().reportCropVideoButtonClick(1, durationStr, activity.reportParamO, activity.reportParamP, activity.reportType, activity.isDiyVideoRing(), activity.pageFrom);
                }
                // The crop finishes whether or not a report was sent.
                activity.finishCrop(true);
                break;
            default:
                onApplyClick();
                break;
        }
    }

    /**
     * Updates tab selection for the clicked crop-type view and then the aspect ratio. The
     * outside-wallpaper tab also has first-use and style-limit handling.
     */
    private void onCropTypeClick(View v) {
        if (v.getId() == R.id.fl_crop_type_outside_wallpaper) {
            FlipStyleService flipStyleService = (FlipStyleService) ServiceLocator.getService(FlipStyleService.class);
            // isOuterFlag is true only while the button text and wallpaper guide update, so those
            // two calls see the outside tab as the target.
            activity.isOuterFlag = true;
            activity.updateRightButtonText();
            activity.showWallpaperGuide();
            activity.isOuterFlag = false;
            activity.outsideWallpaperTab.setSelected(true);
            activity.externalScreenTabIcon.setSelected(true);
            SharedPrefUtils.saveFlipExternalScreenWallpaperFirstState(false);
            activity.updateDot.setVisibility(View.GONE);
            // At 300 or more flip styles, the limit tip is shown and the method returns early. The
            // outside tab and icon stay selected, but the other tabs and the aspect ratio are left
            // unchanged.
            if (flipStyleService != null && flipStyleService.getFlipStyleCount() >= 300) {
                DialogUtils.showFlipStyleMaxTip(activity);
                return;
            }
        } else {
            activity.outsideWallpaperTab.setSelected(false);
            activity.externalScreenTabIcon.setSelected(false);
            activity.updateRightButtonText();
        }
        // All three tab targets are cleared before the clicked one is selected, so at most one of
        // them stays selected.
        activity.wallpaperTab.setSelected(false);
        activity.lockScreenTab.setSelected(false);
        activity.outsideWallpaperContainer.setSelected(false);
        v.setSelected(true);
        if (v.getId() == R.id.tv_crop_type_wallpaper) {
            activity.wallpaperTab.setSelected(true);
        } else if (v.getId() == R.id.tv_crop_type_wallpaper_lockscreen) {
            activity.lockScreenTab.setSelected(true);
        } else if (v.getId() == R.id.fl_crop_type_outside_wallpaper) {
            activity.outsideWallpaperContainer.setSelected(true);
        }
        activity.updateAspectRatio(v);
    }

    /**
     * Does nothing while a fast repeat tap is detected or the apply dialog is showing.
     */
    private void onApplyClick() {
        if (!DeviceInfo2.isFastClick() && (activity.applyDialog == null || !activity.applyDialog.isShowing())) {
            // A DIY video ring with more than one inserted SIM asks which slot to set, offering
            // slot 0, slot 1, both and cancel, handled by VideoCropItemClickListener. A failed
            // show is only logged, and no export happens on this path.
            if (activity.isDiyVideoRing() && (SimCardUtils.getInsertedSimCount() > 1 ? true : false)) {
                if ((SimCardUtils.getInsertedSimCount() > 1 ? true : false)) {
                    ArrayList<String> l = new ArrayList<>();
                    l.add(activity.getString(R.string.item_telephony_sim_operator, SimCardUtils.getSimSlotName(activity.getBaseContext(), 0)));
                    l.add(activity.getString(R.string.item_telephony_sim_operator, SimCardUtils.getSimSlotName(activity.getBaseContext(), 1)));
                    l.add(activity.getString(R.string.both_setting));
                    l.add(activity.getString(com.evmerel.theme.R.string.cancel));
                    VivoContextListDialog dialog = new VivoContextListDialog(activity, l);
                    dialog.setTitle(activity.getString(R.string.theme_settings));
                    dialog.setSolbeDor(true);
                    dialog.setOnItemClickListener(new VideoCropItemClickListener(activity));
                    try {
                        dialog.show();
                    } catch (Exception x) {
                        ThemeLog.w("VideoCropActivity", "showSimSelectDialog exception:" + x.getMessage());
                    }
                }
                return;
            }
            // Outside-wallpaper targets and single-SIM DIY rings go straight to export. The other
            // paths need the live-wallpaper service and stop silently without it.
            if (!activity.isOutsideWallpaperSelected() && !activity.isDiyVideoRing()) {
                LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                if (liveWallpaperService == null) {
                    return;
                }
                // Source 14 always goes through the bind dialog, whose listener exports unless
                // ensureLiveWallpaperInstalled returns true.
                if (activity.fromSource == 14) {
                    ThemeDialogManager.showBindDialogOfSelected(activity, new VideoBindDialogListener(activity, liveWallpaperService, 1));
                    return;
                }
                if (activity.wallpaperTab.isSelected()) {
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        // When the desktop tab is selected and the in-use wallpaper (key 101,
                        // parsed from JSON) is bound, the lock-and-desk dialog is shown instead of
                        // exporting directly.
                        ThemeWallpaperInfoInUse inUse = GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                        if (inUse != null && inUse.isBindWallpaper()) {
                            ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, new VideoBindDialogListener(activity, liveWallpaperService, 0));
                            return;
                        }
                    }
                }
                TextView lockScreenTab = activity.lockScreenTab;
                // Confirmation is needed when the lock tab is not selected, the lock screen
                // already uses a live wallpaper, and online live lock screens are supported. AOD
                // live use picks the tip saying both lock and AOD may change.
                if ((lockScreenTab == null || !lockScreenTab.isSelected()) && LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion()) {
                    if (LiveWallpaperHelper.isAODUsingLive()) {
                        ThemeLog.d("VideoCropActivity", "needUserConfirm, current is aod lock home using live, change home live");
                        ThemeDialogManager.showConfirmDialog(activity, R.string.tips, R.string.tip_of_lock_and_aod_may_changed, new VideoLiveDialogListener(activity, liveWallpaperService));
                        return;
                    } else {
                        ThemeLog.d("VideoCropActivity", "needUserConfirm, current is lock home using live, change home live");
                        ThemeDialogManager.showConfirmDialog(activity, R.string.tips, R.string.tip_of_lock_may_changed, new VideoLockDialogListener(activity, liveWallpaperService));
                        return;
                    }
                }
                // A true result ends the click without exporting.
                if (activity.ensureLiveWallpaperInstalled(liveWallpaperService)) {
                    return;
                }
            }
            activity.exportVideo();
        }
    }
}
