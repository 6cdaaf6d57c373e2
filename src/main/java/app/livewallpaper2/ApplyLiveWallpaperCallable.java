/*
 * Stages the files a live wallpaper needs, driven by the ThemeWallpaperInfoInUse given at
 * construction, and call() is the only entry point, running its steps in a fixed order. For the
 * online live package it first copies the video through executeWithRetry and then the description
 * file. Then it copies layer images and user backgrounds, and, when extraPath is set, frame
 * thumbnails, backgrounds cut from the video or a cover image, preview thumbnails and, for some
 * subtypes, default wallpapers where files are missing. Most steps pick their target slots by
 * switching on screenRange and applyType, using the private slot codes declared below.
 * copyFrameToCache and copyDefaultWallpaperIfMissing each handle a single file.
 */
package app.livewallpaper2;

import com.evmerel.theme.utils.CommonUtils2;
import static com.evmerel.theme.common.ThemeConstants.DESK_CROP_FIST_FRAME_PATH;
import static com.evmerel.theme.common.ThemeConstants.DESK_CROP_FIST_FRAME_PATH_SECOND;
import static com.evmerel.theme.common.ThemeConstants.LOCK_CROP_FIST_FRAME_PATH;
import static com.evmerel.theme.common.ThemeConstants.LOCK_CROP_FIST_FRAME_PATH_SECOND;
import static com.evmerel.theme.common.ThemeConstants.ONLINE_LIVE_PKG_NAME;
import static com.evmerel.theme.common.ThemeConstants.WALLPAPER_BG_DIR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.individualize.service.EditorResourceService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.common.blur.BlurRenderView;

import app.livewallpaper.LiveWallpaperUtil;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * ApplyLiveWallpaperCallable。
 *
 * 1.首先复制视频文件，然后复制描述文件
 * 2.然后处理缩略图、帧图、图层（layer_deep_lock）、背景图等。
 *
 */
public final class ApplyLiveWallpaperCallable implements Callable<Boolean> {

    /**
     * Log tag for every ThemeLog call in this class except those in executeWithRetry, which log
     * under "Retry".
     */
    private static final String APPLY_LIVE_WALL_PAPER = "ApplyLiveWallpaperCallable";

    // screenRange
    private static final int SCREEN_FOLDER = 1001;
    /**
     * Where a step switches on screenRange, SCREEN_FOLDER selects the default paths and slots,
     * SCREEN_SECONDARY the secondary ones and SCREEN_ALL both; any other value matches no case, so
     * that step copies nothing.
     */
    private static final int SCREEN_SECONDARY = 1002;
    private static final int SCREEN_ALL = 1003;

    // applyType
    private static final int FLAG_DESKTOP_SCREEN = 1;
    /**
     * Values of applyType: 1 is desktop, 2 is lock and 3 is both. APPLY_ALL is matched only in the
     * non-video thumbnail step and the preview step, where it behaves like 3. The frame,
     * background and default-wallpaper switches have no case for it, so with applyType 4 they copy
     * nothing.
     */
    private static final int FLAG_LOCK_SCREEN = 2;
    private static final int FLAG_DESKTOP_AND_LOCK_SCREEN = 3;
    private static final int APPLY_ALL = 4;

    // background / thumbnail slots
    private static final int DEFAULT_LIVEWALLPAPER = 101;
    /**
     * Target slot codes, passed as the int argument to copyLivePaperThumbFile, copyLWToBackground
     * and getDefaultWallpaperImg; the same values appear as literals in the copyUserBackgroundFile
     * calls. 101 and 102 are the default desktop and lock slots, and 103 and 104 the secondary
     * ones; copyDefaultWallpaperIfMissing maps each of these four to a png under WALLPAPER_BG_DIR.
     * The landscape codes 105 and 106 are used only in the preview step on pads.
     */
    private static final int DEFAULT_LOCK_LIVEWALLPAPER = 102;
    private static final int DEFAULT_LIVEWALLPAPER_SECOND = 103;
    private static final int DEFAULT_LOCK_LIVEWALLPAPER_SECOND = 104;
    private static final int DEFAULT_LIVEWALLPAPER_LAND = 105;
    private static final int DEFAULT_LOCK_LIVEWALLPAPER_LAND = 106;

    /**
     * Fixed at construction; call() reads it through a local alias and returns false when it is
     * null.
     */
    public final ThemeWallpaperInfoInUse wallpaperInfo;
    /**
     * A null context makes call() return false before any file is touched.
     */
    public final Context context;
    /**
     * Read once in the constructor; call() uses it only in the preview step, to clear
     * copyDefaultFolder and to allow landscape thumbnails.
     */
    public final boolean isPad;

    /**
     * Only stores its arguments and samples isPad; every null check is deferred to call().
     */
    public ApplyLiveWallpaperCallable(Context context, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.context = context;
        this.wallpaperInfo = themeWallpaperInfoInUse;
        isPad = CommonUtils2.getInstance().isPad();
    }

    /**
     * Runs the whole copy sequence synchronously. It returns false for a null context, null info,
     * or a missing video outside ModeCube and TRYUSE, and returns true at once for a stop-trial
     * with no video. Otherwise it returns copySuccess. Every step after the video copy runs
     * whether or not that copy succeeded, and the return values of those later helper calls are
     * not used.
     */
    @Override
    public Boolean call() throws IOException {
        if (context == null) {
            ThemeLog.d(APPLY_LIVE_WALL_PAPER, "call: context is null return ");
            return false;
        }

        // Assigned exactly once, at the getStringApplyMode call, so it stays effectively final;
        // the lambda passed to executeWithRetry captures it, and a second assignment would stop
        // that lambda from compiling.
        String applyMode;
        // Local alias of the field, also effectively final so the retry lambda can capture it.
        ThemeWallpaperInfoInUse mWallpaperData = wallpaperInfo;
        if (mWallpaperData == null) {
            ThemeLog.d(APPLY_LIVE_WALL_PAPER, "mWallpaperData is null, return");
            return false;
        }

        if (TextUtils.isEmpty(mWallpaperData.packageName)
                || TextUtils.isEmpty(mWallpaperData.serviceName)) {
            ThemeLog.d(APPLY_LIVE_WALL_PAPER, "call: component is null return ");
        }

        // The mode string is derived once and passed unchanged to every copy into the engine
        // package: video, description, frame PNGs and thumbnails.
        applyMode = LiveWallpaperUtil.getStringApplyMode(mWallpaperData);

        // Starts true, so for packages other than ONLINE_LIVE_PKG_NAME, which skip the video copy,
        // call() returns true once the null checks pass.
        boolean copySuccess = true;

        // Only the online live package gets video and description copies. It needs at least one of
        // the desktop or secondary desktop video paths to name an existing file; otherwise the
        // stop-trial and apply-source checks below decide whether to continue.
        if (TextUtils.equals(mWallpaperData.packageName, ONLINE_LIVE_PKG_NAME)) {
            //1.copy video
            if ((!TextUtils.isEmpty(mWallpaperData.wallpaperPath.wallpaperDesktopPath) && new File(mWallpaperData.wallpaperPath.wallpaperDesktopPath).exists())
                    || (!TextUtils.isEmpty(mWallpaperData.wallpaperPath.wallpaperSecondaryDesktopPath) && new File(mWallpaperData.wallpaperPath.wallpaperSecondaryDesktopPath).exists())) {
                try {
                    ThemeLog.d(APPLY_LIVE_WALL_PAPER, "call:  write video" + mWallpaperData.wallpaperPath);
                    // Up to two attempts with no delay between them; executeWithRetry returns the
                    // copy result from the first attempt that does not throw.
                    copySuccess = executeWithRetry(() -> LiveWallpaperUtil.copyVideoSrcToDataPath(mWallpaperData, applyMode), 2, 0);
                } catch (Exception e) {
                    copySuccess = true;
                    ThemeLog.e(APPLY_LIVE_WALL_PAPER, "copy file to LivePaper fail");
                }
                // The description is copied only after the video copy reports success, so a false
                // result skips it and also becomes the return value of call().
                if (copySuccess) {
                    ThemeLog.d(APPLY_LIVE_WALL_PAPER, "call:  write description" + mWallpaperData.extraPath.descriotionPath);
                    //2.copy xml
                    LiveWallpaperUtil.copyDescriptionFile(context, mWallpaperData, applyMode);
                }
            } else {
                // With no video file present, a stop-trial request ends here with true and skips
                // every later step, including layers, backgrounds and thumbnails.
                if (mWallpaperData.isStopTrial) {
                    ThemeLog.d(APPLY_LIVE_WALL_PAPER, "call: mWallpaperData isStopTrial is true.");
                    return true;
                }
                // Without a video file, only applies coming from ModeCube or TRYUSE carry on; any
                // other source returns false here.
                if ((mWallpaperData.getApplyFrom() != ThemeConstants.LIVEWALLPAPER_APPLYFROM.ModeCube)
                        && (mWallpaperData.getApplyFrom() != ThemeConstants.LIVEWALLPAPER_APPLYFROM.TRYUSE)) {
                    ThemeLog.d(APPLY_LIVE_WALL_PAPER, "call: wallpaperPath is not exit, return" + mWallpaperData.wallpaperPath);
                    return false;
                }
            }
        }

        //2.copy  res/layer_deep_lock.png
        EditorResourceService editorResourceService = RouteNavigator.getService(EditorResourceService.class);
        // Layer images are copied only when the router resolves EditorResourceService; a null
        // service skips them silently. The primary image goes into the directory the service
        // returns for false.
        if (editorResourceService != null) {
            LiveWallpaperUtil.copyLayerDeepLock(mWallpaperData, "layer_deep_lock.png",
                    editorResourceService.getLayerDeepLockDir(mWallpaperData, false));
            //copy res/layer_deep_lock_secondary.png
            if (CommonUtils2.getInstance().isFold()) {
                // On foldable devices a second layer image is copied into the directory the
                // service returns for true.
                LiveWallpaperUtil.copyLayerDeepLock(mWallpaperData, "layer_deep_lock_secondary.png",
                        editorResourceService.getLayerDeepLockDir(mWallpaperData, true));
            }
        }
        // 102 equals DEFAULT_LOCK_LIVEWALLPAPER and, on fold devices, 104 equals
        // DEFAULT_LOCK_LIVEWALLPAPER_SECOND. These user-background copies run for every package
        // and before the extraPath check below.
        LiveWallpaperUtil.copyUserBackgroundFile(context, mWallpaperData, 102, true);
        if (CommonUtils2.getInstance().isFold()) {
            LiveWallpaperUtil.copyUserBackgroundFile(context, mWallpaperData, 104, true);

        }
        //3.copy thumbnail
        if (mWallpaperData.extraPath == null) {
            // With no extraPath every remaining step is skipped, including video-frame
            // backgrounds, previews and default wallpapers, and call() falls through to return
            // copySuccess.
            ThemeLog.d(APPLY_LIVE_WALL_PAPER, "copyThumbToLWApkFile() extraThumbPath is null return");
        } else {
            ThemeLog.d(APPLY_LIVE_WALL_PAPER, "copyThumbToApkAndBackgroundFile" + " mWallpaperData.type:" + mWallpaperData.type + ";mWallpaperData.subType:" + mWallpaperData.subType);
            // Frame caching applies only when type and subType are both 2. In each case the start
            // thumbnail goes to a crop-frame path through copyFrameToCache, and the matching end
            // thumbnail goes to a slot through copyLivePaperThumbFile. For example, screenRange
            // 1002 with applyType 2 copies secondaryLockThumbPath to
            // LOCK_CROP_FIST_FRAME_PATH_SECOND and secondaryLockEndThumbPath into slot 104.
            if (mWallpaperData.type == 2 && mWallpaperData.subType == 2) {
                // On devices with multi-wallpaper support, screenRange decides between default and
                // secondary paths; without it only the default paths are used, whatever
                // screenRange holds.
                if (ThemeUtils.isSupportMultiWallpaper()) {
                    switch (mWallpaperData.screenRange) {
                        case SCREEN_FOLDER:
                            switch (mWallpaperData.applyType) {
                                case FLAG_DESKTOP_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.defaultThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultEndThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                    break;
                                case FLAG_LOCK_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.defaultLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultLockEndThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                    break;
                                case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.defaultThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH);
                                    copyFrameToCache(mWallpaperData.extraPath.defaultLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultEndThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultLockEndThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                // The combined case has no break and falls into default, which
                                // only breaks, so nothing extra runs; the same pattern repeats in
                                // later switches.
                                default:
                                    break;
                            }
                            break;
                        case SCREEN_SECONDARY:
                            switch (mWallpaperData.applyType) {
                                case FLAG_DESKTOP_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH_SECOND);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryEndThumbPath,
                                            DEFAULT_LIVEWALLPAPER_SECOND, true);
                                    break;
                                case FLAG_LOCK_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH_SECOND);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryLockEndThumbPath,
                                            DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                    break;
                                case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH_SECOND);
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH_SECOND);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryEndThumbPath,
                                            DEFAULT_LIVEWALLPAPER_SECOND, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryLockEndThumbPath,
                                            DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                default:
                                    break;
                            }
                            break;
                        // SCREEN_ALL copies both default and secondary files for the selected
                        // applyType, so applyType 3 here makes four frame copies and four
                        // thumbnail copies.
                        case SCREEN_ALL:
                            switch (mWallpaperData.applyType) {
                                case FLAG_DESKTOP_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.defaultThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH);
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH_SECOND);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultEndThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryEndThumbPath,
                                            DEFAULT_LIVEWALLPAPER_SECOND, true);
                                    break;
                                case FLAG_LOCK_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.defaultLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH);
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH_SECOND);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultLockEndThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryLockEndThumbPath,
                                            DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                    break;
                                case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                    copyFrameToCache(mWallpaperData.extraPath.defaultThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH);
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryThumbPath,
                                            DESK_CROP_FIST_FRAME_PATH_SECOND);
                                    copyFrameToCache(mWallpaperData.extraPath.defaultLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH);
                                    copyFrameToCache(mWallpaperData.extraPath.secondaryLockThumbPath,
                                            LOCK_CROP_FIST_FRAME_PATH_SECOND);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultEndThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryEndThumbPath,
                                            DEFAULT_LIVEWALLPAPER_SECOND, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.defaultLockEndThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                            mWallpaperData.extraPath.secondaryLockEndThumbPath,
                                            DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Without multi-wallpaper support the same three applyType cases run against
                    // the default paths and slots only.
                    switch (mWallpaperData.applyType) {
                        case FLAG_DESKTOP_SCREEN:
                            copyFrameToCache(mWallpaperData.extraPath.defaultThumbPath,
                                    DESK_CROP_FIST_FRAME_PATH);
                            LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                    mWallpaperData.extraPath.defaultEndThumbPath, DEFAULT_LIVEWALLPAPER, true);
                            break;
                        case FLAG_LOCK_SCREEN:
                            copyFrameToCache(mWallpaperData.extraPath.defaultLockThumbPath,
                                    LOCK_CROP_FIST_FRAME_PATH);
                            LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                    mWallpaperData.extraPath.defaultLockEndThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                            break;
                        case FLAG_DESKTOP_AND_LOCK_SCREEN:
                            copyFrameToCache(mWallpaperData.extraPath.defaultThumbPath,
                                    DESK_CROP_FIST_FRAME_PATH);
                            copyFrameToCache(mWallpaperData.extraPath.defaultLockThumbPath,
                                    LOCK_CROP_FIST_FRAME_PATH);
                            LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                    mWallpaperData.extraPath.defaultEndThumbPath, DEFAULT_LIVEWALLPAPER, true);
                            LiveWallpaperUtil.copyLivePaperThumbFile(context,
                                    mWallpaperData.extraPath.defaultLockEndThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                        default:
                            break;
                    }
                }
            }
            // Backgrounds are cut from video only when the desktop video path names an existing
            // file and the package is the online one. Only wallpaperDesktopPath is checked, so a
            // secondary-only video takes the else branch below, which copies static thumbnails
            // instead.
            if (!TextUtils.isEmpty(mWallpaperData.wallpaperPath.wallpaperDesktopPath) && new File(mWallpaperData.wallpaperPath.wallpaperDesktopPath).exists()
                    && TextUtils.equals(mWallpaperData.packageName, ONLINE_LIVE_PKG_NAME)) {
                // If CropFuncService cannot be resolved, nothing in this branch is copied, and the
                // else branch is not taken either.
                CropFuncService cropFuncService = RouteNavigator.getService(CropFuncService.class);
                if (cropFuncService != null) {
                    Bitmap blurBitmap = null;
                    // The frame cropped with argument 1 goes to the engine as livewallpaper.png
                    // under the BACKGROUND tag. Unless it is replaced below, it is also the image
                    // written to the background slots.
                    Bitmap frameBitmap = cropFuncService.cropVideoFrame(mWallpaperData.wallpaperPath.wallpaperDesktopPath, 1);
                    LiveWallpaperUtil.copyLWToEngineApk(context, frameBitmap, "livewallpaper.png", "BACKGROUND", applyMode);
                    // The cover path is looked up by screenRange and orientation. Whether that
                    // file exists, together with subType 8, decides whether the cover and an end
                    // frame are used.
                    String path = mWallpaperData.wallpaperCanSwapPath.getImagePathByScreenRange(mWallpaperData.screenRange, mWallpaperData.orientation);
                    boolean coverWallpaperExists = MiscHelpers.fileExists(path);
                    ThemeLog.i(APPLY_LIVE_WALL_PAPER, "copyVideoFrameIfNeed coverPath=" + path + ", coverExists: " + coverWallpaperExists);
                    if (mWallpaperData.subType == 8 && coverWallpaperExists) {
                        // A second crop, with argument 2, goes to the engine as endFrame.png under
                        // END_FRAME; it is never written to a background slot.
                        Bitmap endFrame = cropFuncService.cropVideoFrame(mWallpaperData.wallpaperPath.wallpaperDesktopPath, 2);
                        LiveWallpaperUtil.copyLWToEngineApk(context, endFrame, "endFrame.png", "END_FRAME", applyMode);
                        // the cover image replaces the video frame for the backgrounds below
                        frameBitmap = BitmapFactory.decodeFile(path);
                        // The decoded cover goes to the engine as coverWallpaper.png and, now
                        // being frameBitmap, is what the lock slots below receive.
                        LiveWallpaperUtil.copyLWToEngineApk(context, frameBitmap, "coverWallpaper.png", "COVER_WALLPAPER", applyMode);
                        // Only when applyScene is 9 and isBlurOpen is 0 is a mutable copy of the
                        // cover made and passed to BlurRenderView.e with its width, height and
                        // 100. blurBitmap stays null in every other case, including any subType
                        // other than 8.
                        if (mWallpaperData.applyScene == 9 && mWallpaperData.isBlurOpen == 0) {
                            blurBitmap = frameBitmap.copy(frameBitmap.getConfig(), true);
                            if (Objects.nonNull(blurBitmap)) {
                                BlurRenderView.e(blurBitmap, blurBitmap.getWidth(), blurBitmap.getHeight(), 100);
                            }
                        }
                    }
                    // Writes the chosen bitmap into background slots, laid out like the thumbnail
                    // switch above; subType 2 writes nothing here. Desktop slots take blurBitmap
                    // when it exists, and lock slots always take frameBitmap. The inner switches
                    // have no APPLY_ALL case, so applyType 4 writes nothing.
                    if (ThemeUtils.isSupportMultiWallpaper()) {
                        switch (mWallpaperData.screenRange) {
                            case SCREEN_FOLDER:
                                switch (mWallpaperData.applyType) {
                                    case FLAG_DESKTOP_SCREEN:
                                        // For example, SCREEN_FOLDER with applyType 1, subType 8,
                                        // an existing cover, applyScene 9 and isBlurOpen 0 writes
                                        // blurBitmap to slot 101; in any other case frameBitmap
                                        // goes there.
                                        if (mWallpaperData.subType != 2) {
                                            if (Objects.nonNull(blurBitmap)) {
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER);
                                            } else {
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER);
                                            }
                                        }
                                        break;
                                    // Lock slots never use blurBitmap, even when it was created.
                                    case FLAG_LOCK_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER);
                                        }
                                        break;
                                    case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            if (Objects.nonNull(blurBitmap)) {
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER);
                                            } else {
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER);
                                            }
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER);
                                        }
                                        break;
                                }
                                break;
                            case SCREEN_SECONDARY:
                                switch (mWallpaperData.applyType) {
                                    case FLAG_DESKTOP_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            if (Objects.nonNull(blurBitmap)) {
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            } else {
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            }
                                        }
                                        break;
                                    case FLAG_LOCK_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        }
                                        break;
                                    case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            if (Objects.nonNull(blurBitmap)) {
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            } else {
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            }
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        }
                                        break;
                                }
                                break;
                            // SCREEN_ALL writes the same bitmap to both the default and the
                            // secondary slot of each selected kind.
                            case SCREEN_ALL:
                                switch (mWallpaperData.applyType) {
                                    case FLAG_DESKTOP_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            if (Objects.nonNull(blurBitmap)) {
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER);
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            } else {
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER);
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            }
                                        }
                                        break;
                                    case FLAG_LOCK_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER);
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        }
                                        break;
                                    case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                        if (mWallpaperData.subType != 2) {
                                            if (Objects.nonNull(blurBitmap)) {
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER);
                                                LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            } else {
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER);
                                                LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER_SECOND);
                                            }
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER);
                                            LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        }
                                        break;
                                }
                                break;
                        }
                    } else {
                        // Without multi-wallpaper support only slots 101 and 102 are written,
                        // regardless of screenRange.
                        switch (mWallpaperData.applyType) {
                            case FLAG_DESKTOP_SCREEN:
                                if (mWallpaperData.subType != 2) {
                                    if (Objects.nonNull(blurBitmap)) {
                                        LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER);
                                    } else {
                                        LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER);
                                    }
                                }
                                break;
                            case FLAG_LOCK_SCREEN:
                                if (mWallpaperData.subType != 2) {
                                    LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER);
                                }
                                break;
                            case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                if (mWallpaperData.subType != 2) {
                                    if (Objects.nonNull(blurBitmap)) {
                                        LiveWallpaperUtil.copyLWToBackground(context, blurBitmap, DEFAULT_LIVEWALLPAPER);
                                    } else {
                                        LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LIVEWALLPAPER);
                                    }
                                    LiveWallpaperUtil.copyLWToBackground(context, frameBitmap, DEFAULT_LOCK_LIVEWALLPAPER);
                                }
                                break;
                        }
                    }
                }
            } else {
                // Taken when the condition above fails: any package other than the online one, or
                // the online one without an existing desktop video file. Each selected thumbnail
                // is copied both into its background slot and into the engine package with
                // applyMode, and APPLY_ALL behaves like the combined case. For example, SCREEN_ALL
                // with applyType 4 makes four slot copies and four engine copies.
                switch (mWallpaperData.screenRange) {
                    case SCREEN_FOLDER:
                        switch (mWallpaperData.applyType) {
                            case FLAG_DESKTOP_SCREEN:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                // copythumbToLWApkFile takes no slot code, only the path and
                                // applyMode, so in the combined cases it is called once per
                                // thumbnail in turn.
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultThumbPath, applyMode);
                                break;
                            case FLAG_LOCK_SCREEN:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultLockThumbPath, applyMode);
                                break;
                            case FLAG_DESKTOP_AND_LOCK_SCREEN:
                            case APPLY_ALL:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultThumbPath, applyMode);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultLockThumbPath, applyMode);
                            default:
                                break;
                        }
                        break;
                    case SCREEN_SECONDARY:
                        switch (mWallpaperData.applyType) {
                            case FLAG_DESKTOP_SCREEN:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryThumbPath, applyMode);
                                break;
                            case FLAG_LOCK_SCREEN:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, applyMode);
                                break;
                            case FLAG_DESKTOP_AND_LOCK_SCREEN:
                            case APPLY_ALL:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryThumbPath, applyMode);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, applyMode);
                            default:
                                break;
                        }
                        break;
                    case SCREEN_ALL:
                        switch (mWallpaperData.applyType) {
                            case FLAG_DESKTOP_SCREEN:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultThumbPath, applyMode);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryThumbPath, applyMode);
                                break;
                            case FLAG_LOCK_SCREEN:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultLockThumbPath, applyMode);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, applyMode);
                                break;
                            case FLAG_DESKTOP_AND_LOCK_SCREEN:
                            case APPLY_ALL:
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, true);
                                LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, true);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultThumbPath, applyMode);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryThumbPath, applyMode);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.defaultLockThumbPath, applyMode);
                                LiveWallpaperUtil.copythumbToLWApkFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, applyMode);
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            //6.copy lwpsPreview
            if ((mWallpaperData.type == 2 && mWallpaperData.subType != 6) || mWallpaperData.effectType == 3) {
                // Non-pad devices pass true as the last argument of every preview copy, and pads
                // pass false.
                boolean copyDefaultFolder = isPad ? false : true;
                boolean needSaveLandThumb = false;
                // Landscape previews are saved only on pads whose customSubType is 8001; on other
                // devices the && stops before customConvertInfo is read.
                if (isPad && mWallpaperData.customConvertInfo.customSubType == 8001) {
                    needSaveLandThumb = true;
                }
                ThemeLog.d(APPLY_LIVE_WALL_PAPER, "copyLivePaperPreviewIfNeed needSaveLandThumb: " + needSaveLandThumb + " , wallpaperInfoInUse: " + mWallpaperData);

                // The enclosing condition requires type 2 with a subType other than 6, or
                // effectType 3. Within it, previews are copied only for packages other than
                // ONLINE_LIVE_PKG_NAME.
                if (!TextUtils.equals(mWallpaperData.packageName, ONLINE_LIVE_PKG_NAME)) {
                    switch (mWallpaperData.screenRange) {
                        case SCREEN_FOLDER:
                            switch (mWallpaperData.applyType) {
                                case FLAG_DESKTOP_SCREEN:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, copyDefaultFolder);
                                    if (needSaveLandThumb) {
                                        LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbLandPath, DEFAULT_LIVEWALLPAPER_LAND, copyDefaultFolder);
                                    } else {
                                        if (isPad) {
                                            // On a pad without landscape previews, any
                                            // livewallpaper_land.png in WALLPAPER_BG_DIR is
                                            // deleted; non-pad devices never delete here.
                                            File parentLWPADir = new File(WALLPAPER_BG_DIR);
                                            if (parentLWPADir.exists() && parentLWPADir.isDirectory()) {
                                                ThemeFileUtils.deleteFileWithResult(parentLWPADir, "livewallpaper_land.png");
                                            }
                                        }
                                    }
                                    break;
                                case FLAG_LOCK_SCREEN:
                                // applyType 64 appears only in this preview switch and is handled
                                // like the lock case.
                                case 64:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, copyDefaultFolder);
                                    if (needSaveLandThumb) {
                                        LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbLandPath, DEFAULT_LOCK_LIVEWALLPAPER_LAND, copyDefaultFolder);
                                    } else {
                                        if (isPad) {
                                            File parentLWPALdScreenDir = new File(WALLPAPER_BG_DIR);
                                            if (parentLWPALdScreenDir.exists() && parentLWPALdScreenDir.isDirectory()) {
                                                ThemeFileUtils.deleteFileWithResult(parentLWPALdScreenDir, "livewallpaper_lock_land.png");
                                            }
                                        }
                                    }
                                    break;
                                // APPLY_ALL and the combined case copy both portrait previews,
                                // then either copy both landscape previews or, on a pad, delete
                                // both landscape files.
                                case APPLY_ALL:
                                case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, copyDefaultFolder);
                                    if (needSaveLandThumb) {
                                        LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbLandPath, DEFAULT_LIVEWALLPAPER_LAND, copyDefaultFolder);
                                        LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbLandPath, DEFAULT_LOCK_LIVEWALLPAPER_LAND, copyDefaultFolder);
                                    } else {
                                        if (isPad) {
                                            File parentLandDir = new File(WALLPAPER_BG_DIR);
                                            if (parentLandDir.exists() && parentLandDir.isDirectory()) {
                                                ThemeFileUtils.deleteFileWithResult(parentLandDir, "livewallpaper_land.png");
                                                ThemeFileUtils.deleteFileWithResult(parentLandDir, "livewallpaper_lock_land.png");
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        // The secondary and SCREEN_ALL ranges copy portrait previews only;
                        // landscape files are neither written nor deleted for them.
                        case SCREEN_SECONDARY:
                            switch (mWallpaperData.applyType) {
                                case FLAG_DESKTOP_SCREEN:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                    break;
                                case FLAG_LOCK_SCREEN:
                                case 64:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                    break;
                                case APPLY_ALL:
                                case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                default:
                                    break;
                            }
                            break;
                        case SCREEN_ALL:
                            switch (mWallpaperData.applyType) {
                                case FLAG_DESKTOP_SCREEN:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                    break;
                                case FLAG_LOCK_SCREEN:
                                case 64:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                    break;
                                case APPLY_ALL:
                                case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultThumbPath, DEFAULT_LIVEWALLPAPER, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryThumbPath, DEFAULT_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.defaultLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER, copyDefaultFolder);
                                    LiveWallpaperUtil.copyLivePaperThumbFile(context, mWallpaperData.extraPath.secondaryLockThumbPath, DEFAULT_LOCK_LIVEWALLPAPER_SECOND, copyDefaultFolder);
                                default:
                                    break;

                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            //7.copy default wallpaper for subType 5 / 6 when missing
            if (mWallpaperData.subType == 6
                    || mWallpaperData.subType == 5) {
                // For subType 5 or 6, each selected slot whose png is absent from WALLPAPER_BG_DIR
                // is filled with the service's default image, and existing files are kept. The
                // step is skipped when WallpaperOperateService cannot be resolved.
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService != null) {
                    // Slot selection mirrors the background step: on multi-wallpaper devices
                    // screenRange picks default, secondary or both slots, and applyType 4 or any
                    // unknown value adds nothing.
                    if (ThemeUtils.isSupportMultiWallpaper()) {
                        switch (mWallpaperData.screenRange) {
                            case SCREEN_FOLDER:
                                switch (mWallpaperData.applyType) {
                                    case FLAG_LOCK_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER);
                                        break;
                                    case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER);
                                        break;
                                    case FLAG_DESKTOP_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case SCREEN_SECONDARY:
                                switch (mWallpaperData.applyType) {
                                    case FLAG_LOCK_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        break;
                                    case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER_SECOND);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        break;
                                    case FLAG_DESKTOP_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER_SECOND);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case SCREEN_ALL:
                                switch (mWallpaperData.applyType) {
                                    case FLAG_LOCK_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        break;
                                    case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER_SECOND);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER_SECOND);
                                        break;

                                    case FLAG_DESKTOP_SCREEN:
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER);
                                        copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER_SECOND);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Without multi-wallpaper support only slots 101 and 102 are checked.
                        switch (mWallpaperData.applyType) {
                            case FLAG_LOCK_SCREEN:
                                copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER);
                                break;
                            case FLAG_DESKTOP_AND_LOCK_SCREEN:
                                copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER);
                                copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LOCK_LIVEWALLPAPER);
                                break;
                            case FLAG_DESKTOP_SCREEN:
                                copyDefaultWallpaperIfMissing(wallpaperOperateService, DEFAULT_LIVEWALLPAPER);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }


        // False here only when the retried video copy returned false; the results of every later
        // copy do not affect it.
        return copySuccess;
    }

    /**
     * Copies an existing frame image to dest, creating the parent directory and file if needed.
     *
     * @param src  frame image path, may start with file://
     * @param dest target path
     */
    public static void copyFrameToCache(String src, String dest) {
        // A null or empty src does nothing. Every other failure, including IO errors during the
        // copy, is logged by the catch below and not rethrown, so callers in call() carry on with
        // the next file.
        if (!TextUtils.isEmpty(src)) {
            try {
                if (src.startsWith("file://")) {
                    src = src.replace("file://", "");
                }
                // A missing source returns silently, leaving any earlier file at dest untouched.
                if (!MiscHelpers.fileExists(src)) {
                    return;
                }
                File file = new File(dest);
                File parent = file.getParentFile();
                // Missing parent directories are created first, then the destination file itself,
                // before ThemeUtils.copyFile writes into it.
                if (!parent.exists()) {
                    ThemeFileUtils.mkThemeDirs(parent);
                }
                if (!file.exists()) {
                    ThemeFileUtils.createNewThemeFile(file);
                }
                ThemeUtils.copyFile(src, dest);
            } catch (Exception e) {
                ThemeLog.e(APPLY_LIVE_WALL_PAPER, "createAndCopyFrameToCache error", e);
            }
        }
    }

    public final void copyDefaultWallpaperIfMissing(
            WallpaperOperateService wallpaperOperateService,
            int screenFlag) {
        final String filePath;
        // Maps each of the four slot codes to its png name under WALLPAPER_BG_DIR by plain string
        // concatenation; for example, 103 gives WALLPAPER_BG_DIR + "livewallpaper_secondary.png".
        switch (screenFlag) {
            case DEFAULT_LIVEWALLPAPER:
                filePath = WALLPAPER_BG_DIR + "livewallpaper.png";
                break;
            case DEFAULT_LOCK_LIVEWALLPAPER:
                filePath = WALLPAPER_BG_DIR + "livewallpaper_lock.png";
                break;
            case DEFAULT_LIVEWALLPAPER_SECOND:
                filePath = WALLPAPER_BG_DIR + "livewallpaper_secondary.png";
                break;
            case DEFAULT_LOCK_LIVEWALLPAPER_SECOND:
                filePath = WALLPAPER_BG_DIR + "livewallpaper_secondary_lock.png";
                break;
            // The landscape codes 105 and 106, and any other value, leave the path empty, so the
            // method returns without copying.
            default:
                filePath = "";
                break;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Only a missing file is replaced: the default bitmap for the same slot code is fetched
        // from the service and written with copyLWToBackground, so a file already present is never
        // overwritten.
        if (!MiscHelpers.fileExists(filePath)) {
            Bitmap defaultBitmap = wallpaperOperateService.getDefaultWallpaperImg(screenFlag);
            LiveWallpaperUtil.copyLWToBackground(context, defaultBitmap, screenFlag);
        }
    }

    /**
     * Runs operation up to maxRetries times in total, counting from 1, and returns the first value
     * it produces without throwing. With maxRetries 2 and delayMillis 0, as call() uses it, a
     * first failure triggers an immediate second attempt, and a second failure ends in the error
     * log and null. A maxRetries of 0 or less runs nothing and returns null, logging a null
     * exception.
     */
    public <T> T executeWithRetry(Callable<T> operation, int maxRetries, long delayMillis) {
        Exception lastException = null;
        for (int i = 1; i <= maxRetries; i++) {
            try {
                return operation.call();
            } catch (Exception e) {
                lastException = e;
                // No sleep follows the final attempt; the delay only separates attempts.
                if (i < maxRetries) {
                    try {
                        Thread.sleep(delayMillis);
                        ThemeLog.d("Retry", "Attempt " + i + " failed, retrying...");
                    } catch (InterruptedException ie) {
                        // The interrupt flag is restored and null is returned at once, abandoning
                        // any remaining attempts.
                        Thread.currentThread().interrupt();
                        ThemeLog.e("Retry", "Thread interrupted during retry delay", ie);
                        return null;
                    }
                }
            }
        }
        // lastException holds only the final attempt's exception; earlier ones are discarded.
        ThemeLog.e("Retry", "All " + maxRetries + " attempts failed", lastException);
        return null;
    }
}
