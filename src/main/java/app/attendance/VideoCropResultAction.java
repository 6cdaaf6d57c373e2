/*
 * Finishes one of two flows, chosen by `kind`, using the two objects passed to the constructor.
 * For kind 2, it runs after a cropped video has been exported. It packs the output paths and an
 * apply type into an Intent as keyed extras. Unless the crop activity has stopped, it then sends
 * the result to one of several targets based on the activity's state: a lock preview, a theme-edit
 * preview, an event-bus message, the outer-screen editor, the flip editor, a video ring or a
 * live-wallpaper apply. For kind 3, it shows an apply-success toast only when the editor
 * parameters allow one, then schedules the theme editor to close. Any other kind does nothing and
 * returns Unit.
 */
package app.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.CropVideoItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.crop.VideoCropApplyResultListener;
import com.evmerel.theme.crop.VideoCropExportListener;
import com.evmerel.theme.crop.VideoCropTask2;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.eventbus.VideoCropOverEventMessage;
import com.evmerel.theme.external.R;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.anim.config.ThemeEditerParams;
import app.eventbus.EventBusHelper;
import app.format.TextHelper;
import app.callback.ActionCallback;
import livewallpaper2.LivePaperPaths;
import router.ServiceLocator;
import themeeditor.apply.ThemeEditerApplyManager;
import app.video.VideoEditorHandler;
import app.wallpaper.video.LiveWallpaperHelper;
import kotlin.Unit;

import java.io.File;

import org.json.JSONArray;

/**
 * Runs one of several small actions, chosen by {@code kind}, on the two objects it was created with.
 */
public final class VideoCropResultAction implements ActionCallback {
    /**
     * Selects the branch in invoke(): 2 handles an export result and 3 handles an editor apply
     * result. Any other value is a no-op.
     */
    public final int kind;
    /**
     * For kind 2 this must be a VideoCropExportListener, and for kind 3 a ThemeItem. invoke()
     * casts it without checking, so a mismatched kind and object throws ClassCastException.
     */
    public final Object first;
    /**
     * For kind 2 this must be a CropVideoItem, which only the fromType 29 branch uses. For kind 3
     * it must be a Context, and only a ThemeEditerActivity is actually closed.
     */
    public final Object second;

    /**
     * Stores the three values as given. Nothing is validated until invoke() casts first and second
     * for the chosen kind.
     */
    public VideoCropResultAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns null for kind 2 and Unit otherwise.
     */
    @Override
    public final Object invoke() {
        // Returned by kind 3 and by unmatched kinds. Kind 2 returns null instead.
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Copies the fields into locals before switching, so each branch reads one fixed snapshot
        // of kind, first and second.
        switch (kind) {
            case 2:
                // The export listener carries the crop activity. All later state, such as the tab,
                // applyType, fromType, the crop view and the extras, is read from that activity at
                // call time.
                VideoCropExportListener listener = (VideoCropExportListener) first;
                CropVideoItem videoItem = (CropVideoItem) second;
                int defaultFlag = VideoCropActivity.DEFAULT_VALUE;
                VideoCropActivity videoCropActivity = listener.activity;
                // The wallpaper-tab flag selects the first-frame path. The same flag is passed for
                // the end-frame and description paths below, so all three files come from the same
                // set.
                String fistFrameFilePath = LivePaperPaths.getFistFrameFilePath(videoCropActivity.isWallpaperTabSelected());
                // This Intent is never started here. It serves as a keyed container that the
                // branches below read back with getStringExtra/getIntExtra. It leaves the method
                // only through applyVideoRing.
                Intent intent = new Intent();
                // On the wallpaper tab, typeInnerOrOuter is 1 and no applyType extra is written,
                // so a later getIntExtra("applyType", 1) would see the default 1.
                if (videoCropActivity.isWallpaperTabSelected()) {
                    intent.putExtra("typeInnerOrOuter", 1);
                } else {
                    // Off the wallpaper tab, activity applyType 2 gives typeInnerOrOuter 2 (the
                    // ring path) and 0 otherwise. The next extra becomes 3 when the activity
                    // applyType is 1 or the lockscreen tab is selected, and 4 when applyType is 2.
                    // Otherwise it is 2 if the lock screen is using a live wallpaper on a
                    // supporting version, else 1. Example: applyType 0 with the lock tab
                    // unselected and no live lock wallpaper gives 1.
                    intent.putExtra("typeInnerOrOuter", videoCropActivity.applyType == 2 ? 2 : 0);
                    // 3: desktop and lock screen, 4: ring, 2: lock screen, 1: desktop
                    intent.putExtra("applyType", videoCropActivity.applyType != 1 && !videoCropActivity.tvCropTypeLockscreen.isSelected()
                            ? videoCropActivity.applyType == 2 ? 4
                            : videoCropActivity.tvCropTypeLockscreen.isSelected() || LiveWallpaperHelper.isLockIsUsingLivewallpaper(videoCropActivity)
                            && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion() ? 2 : 1 : 3);
                }
                // The resource id is stored as text because every branch reads it back with
                // getStringExtra.
                intent.putExtra("resId", String.valueOf(LivePaperPaths.getResId()));
                intent.putExtra("thumbnail", fistFrameFilePath);
                intent.putExtra("endFrame", LivePaperPaths.getEndFrameFilePath(videoCropActivity.isWallpaperTabSelected()));
                intent.putExtra("descriptionPath", LivePaperPaths.getDescriptionFilePath(videoCropActivity.isWallpaperTabSelected()));
                // savedClipPath is the exported clip. Every branch uses it as the wallpaper or
                // video path.
                intent.putExtra("path", videoCropActivity.savedClipPath);
                // A stopped activity skips all handling. The method still returns null, so the
                // result is dropped silently.
                if (!videoCropActivity.isStopped) {
                    ThemeLog.i("VideoCropActivity", "after export video process");
                    // The checks run in order: fromType 14, then isSpecialType(), then fromType
                    // 29, then isOuterScreenType(), and finally the typeInnerOrOuter routing. Only
                    // the first match runs, so an activity that is both special and outer-screen
                    // takes the special path.
                    if (videoCropActivity.fromType == 14) {
                        try {
                            String stringExtra = intent.getStringExtra("thumbnail");
                            String stringExtra2 = intent.getStringExtra("endFrame");
                            String stringExtra3 = intent.getStringExtra("path");
                            // Builds a lock-preview wallpaper record. Desktop and lock both point
                            // at the clip, both thumbnails use the first frame, and both end
                            // thumbnails use the end frame.
                            ThemeWallpaperInfoInUse copyThemeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                            copyThemeWallpaperInfoInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                            copyThemeWallpaperInfoInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                            // type 2, subType 2 and applyScene 8 are the same values the special
                            // and outer-screen branches also set for their records.
                            copyThemeWallpaperInfoInUse.type = 2;
                            (copyThemeWallpaperInfoInUse.id = new ThemeWallpaperInfo.Id()).resId = intent.getStringExtra("resId");
                            // This branch always uses apply type 3 and screen range 1003,
                            // regardless of the activity's applyType or tab.
                            copyThemeWallpaperInfoInUse.applyType = 3;
                            copyThemeWallpaperInfoInUse.screenRange = 1003;
                            ThemeWallpaperInfo.WallpaperPath holderPath = new ThemeWallpaperInfo.WallpaperPath();
                            copyThemeWallpaperInfoInUse.wallpaperPath = holderPath;
                            holderPath.wallpaperDesktopPath = stringExtra3;
                            holderPath.wallpaperLockPath = stringExtra3;
                            (copyThemeWallpaperInfoInUse.extraPath = new ThemeWallpaperInfo.ExtraPath()).descriotionPath = intent.getStringExtra("descriptionPath");
                            ThemeWallpaperInfo.ExtraPath extraPath = copyThemeWallpaperInfoInUse.extraPath;
                            extraPath.defaultThumbPath = stringExtra;
                            extraPath.defaultLockThumbPath = stringExtra;
                            extraPath.defaultEndThumbPath = stringExtra2;
                            extraPath.defaultLockEndThumbPath = stringExtra2;
                            copyThemeWallpaperInfoInUse.subType = 2;
                            copyThemeWallpaperInfoInUse.applyScene = 8;
                            // The helper derives preview info from the record built so far, so
                            // every path must be filled before this call. If it returns null, the
                            // record keeps a null previewInfo.
                            ThemeWallpaperInfo.PreviewInfo themeWallpaperPreViewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(copyThemeWallpaperInfoInUse);
                            copyThemeWallpaperInfoInUse.previewInfo = themeWallpaperPreViewInfo;
                            // When preview info exists, playTimes is set to -1 and the preview
                            // source is pointed at the clip itself.
                            if (themeWallpaperPreViewInfo != null) {
                                themeWallpaperPreViewInfo.playTimes = -1;
                                themeWallpaperPreViewInfo.previewSrcPath = stringExtra3;
                            }
                            // If no WallpaperOperateService is registered, the save is skipped
                            // without an error. The view-model post below still happens.
                            WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                            if (wallpaperOperateService != null) {
                                wallpaperOperateService.saveWallpaperForLockPreview(copyThemeWallpaperInfoInUse);
                            }
                            // postValue hands the record to the wallpaper-selection LiveData and
                            // delivers it asynchronously on the main thread, so observers see it
                            // after this method returns.
                            CropCommonUtils.getWallpaperSelectedViewModel(videoCropActivity).getWallpaperSelectedLiveData().postValue(copyThemeWallpaperInfoInUse);
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("goVideoLockPreview exception:"), "VideoCropActivity");
                        }
                        // Placed after the try/catch, so the activity exits whether the preview
                        // was built or an exception was logged.
                        videoCropActivity.exitWithResult(false);
                    } else if (videoCropActivity.isSpecialType()) {
                        // Builds a theme-edit preview record like the lock preview, but the apply
                        // type varies and crop and origin data are added.
                        try {
                            String stringExtra4 = intent.getStringExtra("thumbnail");
                            String stringExtra5 = intent.getStringExtra("endFrame");
                            String stringExtra6 = intent.getStringExtra("path");
                            String stringExtra7 = intent.getStringExtra("descriptionPath");
                            ThemeWallpaperInfoInUse copyThemeWallpaperInfoInUse2 = new ThemeWallpaperInfoInUse();
                            copyThemeWallpaperInfoInUse2.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                            copyThemeWallpaperInfoInUse2.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                            copyThemeWallpaperInfoInUse2.type = 2;
                            (copyThemeWallpaperInfoInUse2.id = new ThemeWallpaperInfo.Id()).resId = intent.getStringExtra("resId");
                            // A positive lastPlayPosition is used directly as the apply type.
                            // Otherwise fromType 20 gives 1 and anything else gives 3. Example: 0
                            // with fromType 20 gives 1, and 0 with fromType 14 gives 3.
                            int presetApplyType = videoCropActivity.lastPlayPosition;
                            if (presetApplyType > 0) {
                                copyThemeWallpaperInfoInUse2.applyType = presetApplyType;
                            } else if (videoCropActivity.fromType == 20) {
                                copyThemeWallpaperInfoInUse2.applyType = 1;
                            } else {
                                copyThemeWallpaperInfoInUse2.applyType = 3;
                            }
                            // Fresh path holders are created here because the branches below fill
                            // them field by field.
                            copyThemeWallpaperInfoInUse2.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                            copyThemeWallpaperInfoInUse2.extraPath = new ThemeWallpaperInfo.ExtraPath();
                            new File(stringExtra6);
                            new File(stringExtra4);
                            // Apply type 1 fills only the desktop paths and thumbnails. Any other
                            // value also fills the lock ones. On a foldable, the matching
                            // secondary thumbnails are copied from the first frame as well.
                            if (copyThemeWallpaperInfoInUse2.applyType == 1) {
                                ThemeWallpaperInfo.WallpaperPath holder3 = copyThemeWallpaperInfoInUse2.wallpaperPath;
                                holder3.originWallpaperDesktopPath = stringExtra6;
                                holder3.wallpaperDesktopPath = stringExtra6;
                                ThemeWallpaperInfo.ExtraPath extraPath6 = copyThemeWallpaperInfoInUse2.extraPath;
                                extraPath6.defaultThumbPath = stringExtra4;
                                extraPath6.originDefaultThumbPath = stringExtra4;
                                if (CommonUtils2.getInstance().isFold()) {
                                    ThemeWallpaperInfo.ExtraPath foldExtraPath = copyThemeWallpaperInfoInUse2.extraPath;
                                    foldExtraPath.secondaryThumbPath = stringExtra4;
                                    foldExtraPath.secondaryOriginDefaultThumbPath = stringExtra4;
                                }
                            } else {
                                ThemeWallpaperInfo.WallpaperPath holder3 = copyThemeWallpaperInfoInUse2.wallpaperPath;
                                holder3.originWallpaperDesktopPath = stringExtra6;
                                holder3.wallpaperDesktopPath = stringExtra6;
                                holder3.originWallpaperLockPath = stringExtra6;
                                holder3.wallpaperLockPath = stringExtra6;
                                ThemeWallpaperInfo.ExtraPath extraPath6 = copyThemeWallpaperInfoInUse2.extraPath;
                                extraPath6.defaultThumbPath = stringExtra4;
                                extraPath6.defaultLockThumbPath = stringExtra4;
                                extraPath6.originLockThumbPath = stringExtra4;
                                extraPath6.originDefaultThumbPath = stringExtra4;
                                if (CommonUtils2.getInstance().isFold()) {
                                    ThemeWallpaperInfo.ExtraPath foldExtraPath = copyThemeWallpaperInfoInUse2.extraPath;
                                    foldExtraPath.secondaryThumbPath = stringExtra4;
                                    foldExtraPath.secondaryOriginDefaultThumbPath = stringExtra4;
                                    foldExtraPath.secondaryLockThumbPath = stringExtra4;
                                    foldExtraPath.secondaryOriginLockThumbPath = stringExtra4;
                                }
                            }
                            // Screen range and the end-frame and description paths are set after
                            // the desktop/lock split, so they apply to both cases.
                            copyThemeWallpaperInfoInUse2.screenRange = 1003;
                            ThemeWallpaperInfo.ExtraPath extraPath6 = copyThemeWallpaperInfoInUse2.extraPath;
                            extraPath6.descriotionPath = stringExtra7;
                            extraPath6.defaultEndThumbPath = stringExtra5;
                            extraPath6.defaultLockEndThumbPath = stringExtra5;
                            copyThemeWallpaperInfoInUse2.subType = 2;
                            copyThemeWallpaperInfoInUse2.applyScene = 8;
                            // The preview info is derived after all paths and the screen range are
                            // set, just as in the lock-preview branch.
                            ThemeWallpaperInfo.PreviewInfo themeWallpaperPreViewInfo2 = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(copyThemeWallpaperInfoInUse2);
                            copyThemeWallpaperInfoInUse2.previewInfo = themeWallpaperPreViewInfo2;
                            if (themeWallpaperPreViewInfo2 != null) {
                                themeWallpaperPreViewInfo2.playTimes = -1;
                                themeWallpaperPreViewInfo2.previewSrcPath = stringExtra6;
                            }
                            // The crop rectangle is recorded only when both the video editor and
                            // the crop view exist. Otherwise cropParams is left as the new record
                            // has it.
                            VideoEditorHandler videoEditorHandler2 = videoCropActivity.videoEditor;
                            if (videoEditorHandler2 != null) {
                                AreaCropOperatorView areaCropOperatorView = videoCropActivity.areaCropView;
                                if (areaCropOperatorView != null) {
                                    // Converts the on-screen crop rectangle into video
                                    // coordinates, using the crop view's maximum rectangle as the
                                    // reference.
                                    Rect convertViewRectToVideoAfterExport = videoEditorHandler2.convertViewRectToVideoAfterExport(areaCropOperatorView.getCropRect(),
                                            videoCropActivity.areaCropView.getMaxCropRect());
                                    ThemeLog.d("VideoCropActivity", "goThemeEditPreview() video crop videoRect: " + convertViewRectToVideoAfterExport);
                                    // Stored as a JSON array in the order left, top, right,
                                    // bottom. On a foldable, the same array is also set as the
                                    // second-screen crop.
                                    JSONArray videoCropRect = new JSONArray();
                                    videoCropRect.put(convertViewRectToVideoAfterExport.left);
                                    videoCropRect.put(convertViewRectToVideoAfterExport.top);
                                    videoCropRect.put(convertViewRectToVideoAfterExport.right);
                                    videoCropRect.put(convertViewRectToVideoAfterExport.bottom);
                                    copyThemeWallpaperInfoInUse2.cropParams.setVideoCropRect(videoCropRect);
                                    if (CommonUtils2.getInstance().isFold()) {
                                        copyThemeWallpaperInfoInUse2.cropParams.setSecondVideoCropRect(videoCropRect);
                                    }
                                }
                            }
                            // customConvertInfo and cropParams are used without being created
                            // here, so this relies on them already existing in a new
                            // ThemeWallpaperInfoInUse. Any failure is caught and logged below.
                            copyThemeWallpaperInfoInUse2.customConvertInfo.customSubType = 2;
                            // Reapplies the origin paths after the branches, and also sets the
                            // secondary origin desktop and lock paths even on devices that are not
                            // foldable.
                            ThemeWallpaperInfo.WallpaperPath holder3 = copyThemeWallpaperInfoInUse2.wallpaperPath;
                            holder3.originWallpaperDesktopPath = stringExtra6;
                            holder3.originWallpaperLockPath = stringExtra6;
                            holder3.secondaryOriginWallpaperDesktopPath = stringExtra6;
                            holder3.secondaryOriginWallpaperLockPath = stringExtra6;
                            // Marks the record with custom property 16 before it is saved and
                            // posted.
                            copyThemeWallpaperInfoInUse2.wallpaperCustomProperty = 16;
                            WallpaperOperateService wallpaperOperateService2 = ServiceLocator.getService(WallpaperOperateService.class);
                            if (wallpaperOperateService2 != null) {
                                wallpaperOperateService2.saveWallpaperForLockPreview(copyThemeWallpaperInfoInUse2);
                            }
                            CropCommonUtils.getWallpaperSelectedViewModel(videoCropActivity).getWallpaperSelectedLiveData().postValue(copyThemeWallpaperInfoInUse2);
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("goThemeEditPreview exception:"), "VideoCropActivity");
                        }
                        // As in the lock-preview branch, this runs after the try/catch, so the
                        // activity exits even if building failed.
                        videoCropActivity.exitWithResult(false);
                    } else if (videoCropActivity.fromType == 29) {
                        // For fromType 29, the crop result is returned through the event bus with
                        // the CropVideoItem instead of a wallpaper record.
                        String stringExtra8 = intent.getStringExtra("path");
                        String stringExtra9 = intent.getStringExtra("thumbnail");
                        VideoCropOverEventMessage videoCropOverEventMessage = new VideoCropOverEventMessage();
                        // The frame rate is read from the exported clip. The clip and its first
                        // frame become the origin paths.
                        videoItem.setVideoFrameRate(CropCommonUtils.getVideoFrameRate(stringExtra8));
                        videoItem.setOriginVideoPath(stringExtra8);
                        videoItem.setOriginFirstVideoFramePath(stringExtra9);
                        // The working video and first-frame paths are set to the fixed names
                        // origin_lock.mp4 and origin_lock_video.jpg, not to the exported files.
                        videoItem.setVideoPath("origin_lock.mp4");
                        videoItem.setFirstVideoFramePath("origin_lock_video.jpg");
                        ThemeLog.i("VideoCropActivity", "videoItem=" + GsonUtil.bean2Json(videoItem));
                        videoCropOverEventMessage.setCropVideoItem(videoItem);
                        EventBusHelper.getDefault().post(videoCropOverEventMessage);
                        // The MMKV flag afterCropVideoFlag is set to true after the event is
                        // posted, so readers of the flag run after the item has been sent.
                        MmkvUtils.putBooleanValue("afterCropVideoFlag", true);
                        // Schedules a VideoCropTask2, built with the activity and 2, on the main
                        // handler after 201 ms. This branch makes no direct exitWithResult call.
                        videoCropActivity.mainHandler.postDelayed(new VideoCropTask2(videoCropActivity, 2), 201L);
                    } else if (videoCropActivity.isOuterScreenType()) {
                        // Builds an outer-screen record. Desktop and lock, origin and current
                        // paths all point at the clip, and all four thumbnails use the first
                        // frame.
                        try {
                            String stringExtra10 = intent.getStringExtra("thumbnail");
                            String stringExtra11 = intent.getStringExtra("endFrame");
                            String stringExtra12 = intent.getStringExtra("path");
                            String stringExtra13 = intent.getStringExtra("descriptionPath");
                            ThemeWallpaperInfoInUse copyThemeWallpaperInfoInUse3 = new ThemeWallpaperInfoInUse();
                            copyThemeWallpaperInfoInUse3.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                            copyThemeWallpaperInfoInUse3.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                            copyThemeWallpaperInfoInUse3.type = 2;
                            (copyThemeWallpaperInfoInUse3.id = new ThemeWallpaperInfo.Id()).resId = intent.getStringExtra("resId");
                            // The apply type is fixed at 3. The screen range starts at 1001 and
                            // becomes 1003 only on a foldable, where the secondary paths and
                            // thumbnails are filled as well.
                            copyThemeWallpaperInfoInUse3.applyType = 3;
                            copyThemeWallpaperInfoInUse3.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                            ThemeWallpaperInfo.ExtraPath extraPath8 = new ThemeWallpaperInfo.ExtraPath();
                            copyThemeWallpaperInfoInUse3.extraPath = extraPath8;
                            ThemeWallpaperInfo.WallpaperPath wallpaperPath = copyThemeWallpaperInfoInUse3.wallpaperPath;
                            wallpaperPath.originWallpaperDesktopPath = stringExtra12;
                            wallpaperPath.wallpaperDesktopPath = stringExtra12;
                            wallpaperPath.originWallpaperLockPath = stringExtra12;
                            wallpaperPath.wallpaperLockPath = stringExtra12;
                            extraPath8.defaultThumbPath = stringExtra10;
                            extraPath8.defaultLockThumbPath = stringExtra10;
                            extraPath8.originLockThumbPath = stringExtra10;
                            extraPath8.originDefaultThumbPath = stringExtra10;
                            copyThemeWallpaperInfoInUse3.screenRange = 1001;
                            extraPath8.descriotionPath = stringExtra13;
                            extraPath8.defaultEndThumbPath = stringExtra11;
                            extraPath8.defaultLockEndThumbPath = stringExtra11;
                            if (CommonUtils2.getInstance().isFold()) {
                                ThemeWallpaperInfo.WallpaperPath foldWallpaperPath = copyThemeWallpaperInfoInUse3.wallpaperPath;
                                foldWallpaperPath.secondaryOriginWallpaperDesktopPath = stringExtra12;
                                foldWallpaperPath.wallpaperSecondaryDesktopPath = stringExtra12;
                                foldWallpaperPath.secondaryOriginWallpaperLockPath = stringExtra12;
                                foldWallpaperPath.wallpaperSecondaryLockPath = stringExtra12;
                                ThemeWallpaperInfo.ExtraPath foldExtraPath = copyThemeWallpaperInfoInUse3.extraPath;
                                foldExtraPath.secondaryThumbPath = stringExtra10;
                                foldExtraPath.secondaryLockThumbPath = stringExtra10;
                                foldExtraPath.secondaryOriginDefaultThumbPath = stringExtra10;
                                foldExtraPath.secondaryOriginLockThumbPath = stringExtra10;
                                copyThemeWallpaperInfoInUse3.screenRange = 1003;
                            }
                            copyThemeWallpaperInfoInUse3.subType = 2;
                            copyThemeWallpaperInfoInUse3.applyScene = 8;
                            // Records the crop rectangle the same way as the special branch: only
                            // when the editor and crop view both exist, as [left, top, right,
                            // bottom], and copied to the second screen on a foldable.
                            VideoEditorHandler videoEditorHandler3 = videoCropActivity.videoEditor;
                            if (videoEditorHandler3 != null) {
                                AreaCropOperatorView areaCropOperatorView3 = videoCropActivity.areaCropView;
                                if (areaCropOperatorView3 != null) {
                                    Rect convertViewRectToVideoAfterExport2 = videoEditorHandler3.convertViewRectToVideoAfterExport(areaCropOperatorView3.getCropRect(),
                                            videoCropActivity.areaCropView.getMaxCropRect());
                                    ThemeLog.d("VideoCropActivity", "goThemeEditPreview() video crop videoRect: " + convertViewRectToVideoAfterExport2);
                                    JSONArray videoCropRect2 = new JSONArray();
                                    videoCropRect2.put(convertViewRectToVideoAfterExport2.left);
                                    videoCropRect2.put(convertViewRectToVideoAfterExport2.top);
                                    videoCropRect2.put(convertViewRectToVideoAfterExport2.right);
                                    videoCropRect2.put(convertViewRectToVideoAfterExport2.bottom);
                                    copyThemeWallpaperInfoInUse3.cropParams.setVideoCropRect(videoCropRect2);
                                    if (CommonUtils2.getInstance().isFold()) {
                                        copyThemeWallpaperInfoInUse3.cropParams.setSecondVideoCropRect(videoCropRect2);
                                    }
                                }
                            }
                            // Origin paths, including the secondary ones, are reassigned to the
                            // clip after the crop step, whether or not the device is foldable.
                            ThemeWallpaperInfo.WallpaperPath originWallpaperPath = copyThemeWallpaperInfoInUse3.wallpaperPath;
                            originWallpaperPath.originWallpaperDesktopPath = stringExtra12;
                            originWallpaperPath.originWallpaperLockPath = stringExtra12;
                            originWallpaperPath.secondaryOriginWallpaperDesktopPath = stringExtra12;
                            originWallpaperPath.secondaryOriginWallpaperLockPath = stringExtra12;
                            copyThemeWallpaperInfoInUse3.wallpaperCustomProperty = 16;
                            copyThemeWallpaperInfoInUse3.customConvertInfo.customSubType = 2;
                            // Only fromType 21 or 22 opens the editor, passing the record
                            // serialized to JSON with its type and resId. Other outer-screen
                            // fromTypes build the record and go no further, and this branch never
                            // calls exitWithResult.
                            int fromType = videoCropActivity.fromType;
                            if (fromType == 21 || fromType == 22) {
                                String bean2Json = GsonUtil.bean2Json(copyThemeWallpaperInfoInUse3);
                                ResListUtils.gotoEditorActivityWithAnimation(videoCropActivity, 3, copyThemeWallpaperInfoInUse3.type, bean2Json, videoCropActivity.fromType, copyThemeWallpaperInfoInUse3.id.resId, true);
                            }
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("goThemeEditPreview exception:"), "VideoCropActivity");
                        }
                    } else {
                        // Reached only when none of the checks above matched. From here,
                        // typeInnerOrOuter picks between the flip editor (1), the video ring (2)
                        // and a live-wallpaper apply (anything else).
                        int typeInnerOrOuter;
                        try {
                            typeInnerOrOuter = intent.getIntExtra("typeInnerOrOuter", 0);
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("onActivityResult getIntExtra e :"), "VideoCropActivity");
                            typeInnerOrOuter = 0;
                        }
                        // If reading the extra threw, 0 is used, which sends the result to the
                        // live-wallpaper apply.
                        if (typeInnerOrOuter == 1) {
                            try {
                                // Starts from the style JSON already in the activity extras, so a
                                // style that is being edited keeps its other fields.
                                FlipStyleBean.CustomStyle deskCustomStyle = GsonUtil.json2Bean(videoCropActivity.extras.getString("infoJson"), FlipStyleBean.CustomStyle.class);
                                FlipStyleBean.Wallpaper wallpaper;
                                // With no existing style, a new one is made around an empty
                                // Wallpaper, and the extras get templateId "900040" and
                                // templateType 5.
                                if (deskCustomStyle == null) {
                                    wallpaper = new FlipStyleBean.Wallpaper();
                                    deskCustomStyle = new FlipStyleBean.CustomStyle(null, null, wallpaper, videoCropActivity.fromType);
                                    videoCropActivity.extras.putString("templateId", "900040");
                                    videoCropActivity.extras.putInt("templateType", 5);
                                } else {
                                    wallpaper = deskCustomStyle.getWallpaper();
                                }
                                String stringExtra14 = intent.getStringExtra("thumbnail");
                                String stringExtra15 = intent.getStringExtra("endFrame");
                                String stringExtra16 = intent.getStringExtra("path");
                                String stringExtra17 = intent.getStringExtra("descriptionPath");
                                String stringExtra18 = intent.getStringExtra("resId");
                                // Fills the wallpaper with the exported first frame, end frame,
                                // clip and description paths, the resId, type 2, and the secondary
                                // live service name.
                                deskCustomStyle.setFrom(videoCropActivity.fromType);
                                wallpaper.setThumbnail(stringExtra14);
                                wallpaper.setThumbnail(stringExtra15);
                                wallpaper.setFirstFrame(stringExtra14);
                                wallpaper.setPath(stringExtra16);
                                wallpaper.setType(2);
                                wallpaper.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                                wallpaper.setServiceName(ThemeConstants.SECONDARY_ONLINE_LIVE_SERVICE_NAME);
                                wallpaper.setDescriptionPath(stringExtra17);
                                wallpaper.setWallpaperId(stringExtra18);
                                // ThemeFileUtils.deleteOtherTempFile is given the clip path that
                                // the wallpaper now references.
                                ThemeFileUtils.deleteOtherTempFile(stringExtra16);
                                deskCustomStyle.setWallpaper(wallpaper);
                                // The updated style is written back into the same extras bundle
                                // that is passed to the flip-edit activity next, so that activity
                                // receives the new wallpaper.
                                videoCropActivity.extras.putString("infoJson", GsonUtil.bean2Json(deskCustomStyle));
                                // Opens the flip-edit action with fixed flags and all activity
                                // extras, then exits the crop activity.
                                Intent secIntent = new Intent("com.vivo.action.theme.flip.edit");
                                secIntent.addFlags(603979776);
                                secIntent.putExtras(videoCropActivity.extras);
                                videoCropActivity.startActivity(secIntent);
                                videoCropActivity.exitWithResult(false);
                            } catch (Exception e) {
                                // Even on failure, the crop activity exits, so the user is not
                                // left on the crop screen.
                                ThemeLog.e("VideoCropActivity", "json object put error: ", e);
                                videoCropActivity.exitWithResult(false);
                            }
                        } else if (typeInnerOrOuter == 2) {
                            // The ring path passes the whole Intent on, so applyVideoRing reads
                            // the same extras written above.
                            videoCropActivity.applyVideoRing(intent);
                        } else {
                            // Applies the clip as a live wallpaper through LiveWallpaperService.
                            try {
                                String stringExtra19 = intent.getStringExtra("path");
                                String stringExtra20 = intent.getStringExtra("thumbnail");
                                String stringExtra21 = intent.getStringExtra("endFrame");
                                String stringExtra22 = intent.getStringExtra("descriptionPath");
                                // Maps the requested apply type: 1 stays 1 and 2 becomes 3. A 3 or
                                // 4 is logged as an error but passed through unchanged, and any
                                // other value is also passed through. Example: requested 2 gives
                                // 3, and requested 3 gives 3 with an error log.
                                int wpApplyType = 1;
                                int requestedApplyType = intent.getIntExtra("applyType", 1);
                                if (requestedApplyType != 1) {
                                    if (requestedApplyType != 2) {
                                        if (requestedApplyType == 3 || requestedApplyType == 4) {
                                            ThemeLog.e("VideoCropActivity", "innerMethodVideo: wrong apply type " + requestedApplyType);
                                        }
                                        wpApplyType = requestedApplyType;
                                    } else {
                                        wpApplyType = 3;
                                    }
                                }
                                // savedClipPath is reassigned from the extra, which was itself
                                // read from savedClipPath above.
                                String resId = intent.getStringExtra("resId");
                                videoCropActivity.savedClipPath = stringExtra19;
                                ThemeWallpaperInfoInUse copyThemeWallpaperInfoInUse4 = new ThemeWallpaperInfoInUse();
                                copyThemeWallpaperInfoInUse4.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                                copyThemeWallpaperInfoInUse4.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                                copyThemeWallpaperInfoInUse4.type = 2;
                                copyThemeWallpaperInfoInUse4.subType = 2;
                                String firstFrameImageUri = stringExtra20;
                                if (!stringExtra20.startsWith("file://")) {
                                    firstFrameImageUri = "file://".concat(firstFrameImageUri);
                                }
                                // Unlike the other branches, this one does not create extraPath,
                                // id or wallpaperPath. It writes into the holders of the new
                                // ThemeWallpaperInfoInUse, and a failure is caught and logged
                                // below.
                                ThemeWallpaperInfo.ExtraPath extraPath9 = copyThemeWallpaperInfoInUse4.extraPath;
                                extraPath9.defaultEndThumbPath = stringExtra21;
                                extraPath9.defaultLockEndThumbPath = stringExtra21;
                                extraPath9.defaultThumbPath = firstFrameImageUri;
                                extraPath9.defaultLockThumbPath = firstFrameImageUri;
                                copyThemeWallpaperInfoInUse4.id.resId = resId;
                                ThemeWallpaperInfo.WallpaperPath wallpaperPath2 = copyThemeWallpaperInfoInUse4.wallpaperPath;
                                wallpaperPath2.wallpaperDesktopPath = stringExtra19;
                                wallpaperPath2.wallpaperLockPath = stringExtra19;
                                copyThemeWallpaperInfoInUse4.applyType = wpApplyType;
                                extraPath9.descriotionPath = stringExtra22;
                                // ThemeFileUtils.deleteOtherTempFile is called with the clip path
                                // before the apply starts.
                                ThemeFileUtils.deleteOtherTempFile(stringExtra19);
                                // If the service is not registered, nothing is applied and no exit
                                // happens here. Otherwise the apply outcome goes to a
                                // VideoCropApplyResultListener bound to the activity.
                                LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                                if (liveWallpaperService != null) {
                                    liveWallpaperService.startApplyLiveWallpaper(videoCropActivity.getBaseContext(), copyThemeWallpaperInfoInUse4, false,
                                            new VideoCropApplyResultListener(videoCropActivity));
                                }
                            } catch (Exception e) {
                                // Any exception while building or starting the apply is only
                                // logged, and the activity stays open.
                                com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("innerMethodVideo error:"), "VideoCropActivity");
                            }
                        }
                    }
                }
                // Kind 2 returns null on every path, including when the activity is stopped.
                return null;
            // Runs after a theme editor apply. It decides whether to show the success toast, then
            // closes the editor.
            case 3:
                ThemeItem themeItem = (ThemeItem) first;
                Context context3 = (Context) second;
                // The current params come from the shared ThemeEditerApplyManager. A null value is
                // treated like a category other than 2, 9 or 13.
                ThemeEditerParams themeEditerParams = ThemeEditerApplyManager.INSTANCE.getCurrentParams();
                // A toast is shown immediately when the category is not 2, 9 or 13.
                if ((themeEditerParams == null || themeEditerParams.category != 2) && ((themeEditerParams == null || themeEditerParams.category != 9) && (themeEditerParams == null || themeEditerParams.category != 13))) {
                    ToastUtils.showApplySuccessToast();
                } else {
                    ThemeEditerApplyManager INSTANCE = ThemeEditerApplyManager.INSTANCE;
                    // For categories 2, 9 and 13, the toast appears only for mFrom 22, 8, 21 or
                    // 27, or for resId "3000". Example: category 9 with mFrom 5 and resId "100"
                    // shows no toast.
                    if (INSTANCE.getMFrom() == 22 || INSTANCE.getMFrom() == 8 || INSTANCE.getMFrom() == 21 || INSTANCE.getMFrom() == 27 || TextUtils.equals(themeItem.getResId(), "3000")) {
                        ToastUtils.showApplySuccessToast();
                    }
                }
                // This is posted after 300 ms on the app handler whether or not a toast was shown:
                // the editor then closes with RESULT_OK.
                ThemeApp.getInstance().getHandler().postDelayed(() -> {
                    // Only a ThemeEditerActivity context is closed. Any other context makes the
                    // delayed task do nothing.
                    if (context3 instanceof ThemeEditerActivity) {
                        ThemeEditerActivity activity = (ThemeEditerActivity) context3;
                        // runOnUiThread puts the result and finish on the activity's UI thread,
                        // whatever thread the app handler uses.
                        activity.runOnUiThread(() -> {
                            // The result is set before the finish so the caller receives
                            // RESULT_OK. Clearing the applying flag comes next.
                            activity.setResult(Activity.RESULT_OK);
                            activity.setApplying(false);
                            ActivityWindowUtils.finishActivity(activity, false);
                        });
                    }
                }, 300L);
                // Kind 3 returns before the delayed close runs, so the caller never waits for the
                // editor to finish.
                return unit;
            // Any kind other than 2 or 3 does nothing and returns Unit.
            default:
                return unit;
        }
    }
}
