/*
 * Serves as the click listener for several controls on the video crop screen, with kind choosing
 * the behaviour. Kind 0 handles the crop type tabs: it updates selection on the wallpaper, lock
 * screen and outside wallpaper tabs, then applies the crop ratio for the tapped view. Kind 1
 * pauses or resumes the video editor to match the fold state. Kind 2 reports the crop choice and
 * exits with success. Any other kind is the apply action: it either offers a SIM choice for a
 * video ringtone, or runs a chain of checks and confirm dialogs before installing the live
 * wallpaper or saving the clip.
 */
package com.evmerel.theme.crop;

import android.view.View;

import router.ServiceLocator;
import app.wallpaper.select.WallpaperCropForEditSelector;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SimCardUtils;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;

public final class VideoCropClickListener implements View.OnClickListener {
    public final int kind;

    public final VideoCropActivity activity;

    public VideoCropClickListener(VideoCropActivity videoCropActivity,int i) {
        this.kind = i;
        this.activity = videoCropActivity;
    }

    @Override
    public final void onClick(View view) {
        VideoCropActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int DEFAULT_INIT_FLAG = VideoCropActivity.DEFAULT_VALUE;
                activity.getClass();

                if (view.getId() == R.id.fl_crop_type_outside_wallpaper){
                    FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
                    activity.isOuterWallpaper = true;
                    // updateRightTitleButton runs while isOuterWallpaper is true, so the title
                    // button shows the outside wallpaper state before the flag is reset a few
                    // lines below.
                    activity.updateRightTitleButton();
                    // With isOuterWallpaper set just above, the outcome depends on the stored
                    // first-time flag. That flag is saved as false below, so the guide appears
                    // only on the first such tap.
                    if ((activity.applyType == 1 || activity.isOuterWallpaper) && SharedPrefUtils.getFlipExternalScreenWallpaperGuideIsFirst()){
                        CropCommonUtils.showGuidePopupWindow(activity,activity.titleBarView.getRightButton(),0,0);
                    }
                    activity.isOuterWallpaper = false;
                    activity.tvCropTypeOutside.setSelected(true);
                    activity.externalScreenTabIcon.setSelected(true);
                    SharedPrefUtils.saveFlipExternalScreenWallpaperFirstState(false);
                    activity.updateDot.setVisibility(View.GONE);
                    // The style count is checked only after the tab selection and first-time state
                    // are saved, so those changes remain even when the limit tip at 300 or more
                    // styles stops the ratio change.
                    if (null != flipStyleService && flipStyleService.getFlipStyleCount() >= 300){
                        DialogUtils.showFlipStyleMaxTip(activity);
                        return;
                    }
                }else{
                    // Tapping any other tab clears the outside tab's selection and its icon, then
                    // refreshes the title button.
                    activity.tvCropTypeOutside.setSelected(false);
                    activity.externalScreenTabIcon.setSelected(false);
                    activity.updateRightTitleButton();
                }
                // All three tabs are cleared first, and the tapped one is reselected below by its
                // id.
                activity.tvCropTypeWallpaper.setSelected(false);
                activity.tvCropTypeLockscreen.setSelected(false);
                activity.outsideWallpaperTab.setSelected(false);

                view.setSelected(true);
                if (view.getId() == R.id.tv_crop_type_wallpaper) {
                    activity.tvCropTypeWallpaper.setSelected(true);
                } else if (view.getId() == R.id.tv_crop_type_wallpaper_lockscreen) {
                    activity.tvCropTypeLockscreen.setSelected(true);
                } else if (view.getId() == R.id.fl_crop_type_outside_wallpaper) {
                    activity.outsideWallpaperTab.setSelected(true);
                }
                // The ratio is applied for the tapped view only after the selection state is
                // settled.
                activity.setCropRatio(view, true);
                break;
            case 1:
                // isSurfaceReady is true only while this sync runs. A folded screen pauses the
                // editor and an unfolded one resumes it, and updateOnUiThread receives the
                // unfolded state.
                activity.isSurfaceReady = true;
                if (activity.isFolded) {
                    activity.videoEditor.onPause();
                } else {
                    activity.videoEditor.onResume();
                }
                activity.updateOnUiThread(!activity.isFolded);
                activity.isSurfaceReady = false;
                break;
            case 2:
                if (activity.videoEditor != null) {
                    // Without time cropping, the reported end time is the seconds part of the
                    // duration value. For 75000, 75000 / 1000 = 75 and 75 % 60 = 15, so "15" is
                    // reported.
                    String endTime = String.valueOf(activity.videoEditor.getVideoDuration() / 1000 % 60);
                    if (activity.timeCropSupport) {
                        // When time cropping is supported, the selected interval's report string
                        // replaces the computed value.
                        endTime = activity.timeIntervalView.getSelectDurationStrForReport();
                    }
                    VivoDataReporter.getInstance().reportCropVideoButtonClick(1, endTime, activity.cropRegionX, activity.cropRegionY, activity.sourceType,activity.isDiyVideoRing(),activity.pfrom);
                }
                // The screen exits with success even when the editor is null; only the report
                // depends on the editor.
                activity.exitWithResult(true);
                break;
            default:
                DEFAULT_INIT_FLAG = VideoCropActivity.DEFAULT_VALUE;
                activity.getClass();
                // Rapid repeat taps and taps while a task dialog is showing are ignored
                // completely.
                if (!CommonUtils2.isFastClick() && !TaskDialogManager.INSTANCE.isDialogShowing()){
                    // The SIM chooser appears only for a video ringtone with more than one SIM
                    // inserted. A ringtone on a single-SIM phone falls to the else branch, where
                    // isDiyVideoRing() leads to saveClip.
                    if (activity.isDiyVideoRing() && SimCardUtils.getInsertedSimCount(ThemeApp.getInstance()) > 1) {
                        if (SimCardUtils.getInsertedSimCount(ThemeApp.getInstance()) > 1) {
                            // The four entries are in a fixed order: slot 0, slot 1, both, cancel.
                            // VideoCropItemClickListener handles the selected entry.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(activity.getString(R.string.item_telephony_sim_operator,
                                    SimCardUtils.getSimSlotName(activity.getBaseContext(),0)));
                            list.add(activity.getString(R.string.item_telephony_sim_operator,
                                    SimCardUtils.getSimSlotName(activity.getBaseContext(),1)));
                            list.add(activity.getString(R.string.both_setting));
                            list.add(activity.getString(com.evmerel.theme.R.string.cancel));
                            VivoContextListDialog vivoContextListDialog = new VivoContextListDialog(activity, list);
                            vivoContextListDialog.setTitle(activity.getString(R.string.theme_settings));
                            vivoContextListDialog.setSolbeDor(true);
                            vivoContextListDialog.setOnItemClickListener(new VideoCropItemClickListener(activity));
                            try {
                                vivoContextListDialog.show();
                                vivoContextListDialog.adaptNightMode();
                            } catch (Exception e) {
                                ThemeLog.w("VideoCropActivity", "showSimSelectDialog exception:" + e.getMessage());
                            }
                        }
                    } else {
                        LiveWallpaperService liveWallpaperService;
                        // The wallpaper tab or ringtone content is saved as a clip without looking
                        // up the live wallpaper service.
                        if (activity.isWallpaperTabSelected() || activity.isDiyVideoRing()) {
                            activity.saveClip();
                        }else{
                            liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                            // Without the live wallpaper service, the apply action does nothing.
                            if (liveWallpaperService == null) {
                                return;
                            }
                            // fromType 14 goes through the theme editor bind dialog, with 3 as the
                            // listener's kind, and stops there.
                            if (activity.fromType == 14) {
                                ThemeDialogManager.showThemeEditerBindDialogOfSelected(activity, false, 2, new VideoCropDialogClickListener2(activity,liveWallpaperService,3));
                                return;
                            } else if (activity.isSpecialType()) {
                                // Special types read their customization from the screen's extras.
                                // If it is missing, the tap is logged and dropped.
                                ResListSelectorCustomized customizedInfo = ResListSelectorCustomized.getFromBundle(activity.extras);
                                if (customizedInfo == null) {
                                    ThemeLog.e("VideoCropActivity", "customizedInfo is null. customizedInfo=" + customizedInfo);
                                    return;
                                }
                                WallpaperCropForEditSelector selector = WallpaperCropForEditSelector.create(activity, customizedInfo);
                                // After the bind relation check, the live wallpaper install is
                                // tried first. The clip is saved only when installLiveWallpaper
                                // returns false.
                                selector.setOnAfterCheckWallpaperBindRelationListener((info, check) -> {
                                    if (!activity.installLiveWallpaper(liveWallpaperService)) {
                                        activity.saveClip();
                                    }
                                });
                                ThemeWallpaperInfoInUse testInfo = null;
                                // isSpecialType() was true to reach this branch, so the info is
                                // built here: the online live package and service name, type 2,
                                // subType 2, applyScene 8 and a new Id.
                                if (!activity.isSpecialType()) {
                                    ThemeLog.e("VideoCropActivity", "not theme edit model,return null");
                                } else {
                                    testInfo = new ThemeWallpaperInfoInUse();
                                    testInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                                    testInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                                    testInfo.type = 2;
                                    testInfo.id = new ThemeWallpaperInfo.Id();
                                    testInfo.subType = 2;
                                    testInfo.applyScene = 8;
                                }
                                selector.checkWallpaperBindRelation(testInfo);
                                return;
                            }
                            // These checks run only when tvCropTypeWallpaper is selected.
                            // Otherwise flow goes straight to the install at the end.
                            if (activity.tvCropTypeWallpaper != null && activity.tvCropTypeWallpaper.isSelected()) {
                                WallpaperOperateService service = ServiceLocator.getService(WallpaperOperateService.class);
                                ThemeWallpaperInfo operatedWallpaperInfo = null;
                                if (service != null) {
                                    // The info in use for 101 comes back as JSON and is parsed
                                    // into ThemeWallpaperInfoInUse. A bound wallpaper opens the
                                    // lock and desk dialog with listener kind 0 instead of
                                    // installing.
                                    String infoInUse = service.getWallpaperInfoInUse(101);
                                    operatedWallpaperInfo = GsonUtil.json2Bean(infoInUse, ThemeWallpaperInfoInUse.class);
                                    if (operatedWallpaperInfo != null && operatedWallpaperInfo.isBindWallpaper()) {
                                        ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, new VideoCropDialogClickListener2(activity, liveWallpaperService,0));
                                        return;
                                    }
                                }
                                // When the lock screen already uses a live wallpaper and this
                                // version supports online live lock screens, one of three dialogs
                                // asks the user to confirm, and nothing is installed directly.
                                if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion()) {
                                    // An AOD using a live wallpaper is checked first and leads to
                                    // the general confirm dialog.
                                    if (LiveWallpaperHelper.isAODUsingLive()) {
                                        ThemeLog.d("VideoCropActivity", "needUserConfirm, current is aod lock home using live, change home live");
                                        ThemeDialogManager.showConfirmDialog(activity, R.string.tips,
                                                R.string.tip_of_lock_and_aod_may_changed, new VideoCropDialogClickListener(activity, liveWallpaperService));
                                        return;
                                    }
                                    if (service != null) {
                                        // Next, the info for 102 is checked for a deformer
                                        // wallpaper, which is handled with listener kind 1.
                                        // Without the operate service this check is skipped.
                                        String infoInUse2 = service.getWallpaperInfoInUse(102);
                                        operatedWallpaperInfo = GsonUtil.json2Bean(infoInUse2, ThemeWallpaperInfoInUse.class);
                                        if (operatedWallpaperInfo != null && operatedWallpaperInfo.isDeformerWallpaper()) {
                                            ThemeDialogManager.showDialogOfDeformerInUseAsUse(activity, new VideoCropDialogClickListener2(activity, liveWallpaperService, 1));
                                            return;
                                        }
                                    }
                                    // Every other case in this branch ends with the lock-only
                                    // notice, using listener kind 2.
                                    ThemeDialogManager.showLiveWallpaperCantLockOnly(activity, new VideoCropDialogClickListener2(activity, liveWallpaperService,2));
                                    return;
                                }
                            }

                            // fromType 29 saves a clip without trying the install. For other
                            // types, the clip is saved only when installLiveWallpaper returns
                            // false.
                            if (activity.fromType == 29 || !activity.installLiveWallpaper(liveWallpaperService)) {
                                activity.saveClip();
                            }
                        }
                    }
                }
                break;
        }
    }

}
