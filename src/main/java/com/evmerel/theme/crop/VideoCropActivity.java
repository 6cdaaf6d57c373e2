/*
 * Drives a screen where the user trims a video in time, picks a crop region and saves the result
 * as a new clip. onCreate restores saved timeline values, reads the launch extras and then either
 * calls initData directly or, for live photos, hands the work to a background task. initData
 * checks the source path and either rejects the file, transcodes it, or builds the views. Building
 * the views leads to initVideoEditor and then setDefaultPlayback. Helper listeners, callbacks and
 * runnables receive this activity and use its public fields as shared state. onStop releases the
 * editor and onStart rebuilds it, and pendingAction decides how onStart and onResume handle a
 * return from transcoding.
 */
package com.evmerel.theme.crop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.account.BusinessAbilityHelper;
import comment.DispatchRunnable;
import app.flip.FlipUtils;
import app.task.FontSizeUtils;
import livewallpaper2.LivePaperPaths;
import app.dispatch3.FromSettingChecker;
import app.video.VideoEditorHandler;
import app.video.VideoTransCodeHandler;
import wallpaper2.WallpaperHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.gallery3d.colorspace.BitmapColorHelper;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.SelectedMediaInfo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.apply.VideoApplyManager;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo;
import com.torviria.widget.dividerline.VDivider;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorView;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Implements FromSettingChecker by returning the isFromSetting launch flag. Its public fields are
 * written both here and by the helper objects built with this activity, so changing a field's
 * meaning affects those helpers too.
 */
@Route(path = "/FuncCrop/VideoCropActivity")
@RestrictedUsage(deviceType = 1792)
public class VideoCropActivity extends VivoBaseActivity implements FromSettingChecker {

    public static final int DEFAULT_VALUE = 0;

    private static final String TAG = "VideoCropActivity";

    /**
     * Intent extra key for the time-crop flag; a missing extra counts as true.
     */
    private static final String VIDEO_TIME_CROP_SUPPORT = "timeCropSupport";
    /**
     * Bundle keys written by onSaveInstanceState, only while an editor exists, and read back in
     * onCreate to rebuild the timeline after the activity is recreated.
     */
    private static final String KEY_VIDEO_START_TIME_MS = "KEY_VIDEO_START_TIME_MS";
    private static final String KEY_VIDEO_END_TIME_MS = "KEY_VIDEO_END_TIME_MS";
    private static final String KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS ="KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS";
    private static final String KEY_VIDEO_PLAY_POSITION ="KEY_VIDEO_PLAY_POSITION";
    private static final String KEY_RESTORE_VIDEO_SOURCE ="KEY_RESTORE_VIDEO_SOURCE";
    /**
     * Intent extra key for the play style; playStyle keeps its default "1" when the extra is
     * absent.
     */
    private static final String VIDEO_STYLE_VALUE = "playStyle";

    /**
     * Views are looked up in initViews3, except titleBarView, which onCreate sets. They stay null
     * until then, which is why the lifecycle methods check them before use.
     */
    public VTitleBarView titleBarView;
    public VideoEditorView videoEditorView;
    public TimeIntervalOperatorView timeIntervalView;
    public TextView tvPlayTime;
    public TextView tvTotalTime;
    public AreaCropOperatorView areaCropView;
    public ImageView playStatusIcon;
    public TextView tvCropTypeWallpaper;
    public TextView tvCropTypeLockscreen;
    public TextView tvCropTypeOutside;
    public FrameLayout outsideWallpaperTab;
    public ImageView externalScreenTabIcon;
    public ImageView updateDot;
    public LinearLayout llProgressLayout;
    public VDivider vDivider;
    public VDialogToolUtils loadingDialog;

    /**
     * initVideoEditor builds a new editor on each call; onStop releases it and onStart calls
     * initVideoEditor again.
     */
    public VideoEditorHandler videoEditor;
    public VideoTransCodeHandler videoTranscoder;
    /**
     * A path restored from the saved-state bundle takes precedence over the videoSrcPath intent
     * extra.
     */
    public String videoPath;
    /**
     * Holds the value returned by videoEditor.saveClip for the current export.
     */
    public String savedClipPath;
    public String playStyle = "1";
    /**
     * Bound to the main looper. It carries the 50 second live photo task, and onDestroy clears all
     * of its pending messages.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isResumed;
    /**
     * Set in onStop and cleared in onStart or onResume; initViews3 skips initVideoEditor while it
     * is true.
     */
    public boolean isStopped = false;
    /**
     * The same listener goes to the editor's video factory and to addVideo; onDestroy sets it to
     * null.
     */
    public VideoCropSurfaceChangeListener surfaceChangeListener = new VideoCropSurfaceChangeListener(this);

    public SelectedMediaInfo selectedMediaInfo;
    public int pfrom = -1;
    /**
     * Derived in onCreate: any "from" value other than 6 gives 1, and for 6 the "offical" extra
     * picks 2 when true and 3 otherwise.
     */
    public int sourceType = 2; //1:本地，2：官方，3：在线主题
    public boolean isLivePhoto;
    public boolean isFromSetting;
    public int fromType;
    public int applyType ;
    /**
     * This class only reads these values, passing them to the crop button report in saveClip.
     */
    public int cropRegionX = 0;
    public int cropRegionY = 0;
    public int cropTypeIndex = -1;
    public Bundle extras;
    public BitmapColorHelper colorHelper;
    public boolean isOuterWallpaper = false;
    public boolean areaCropSupport;// 是否支持局部选择
    public boolean timeCropSupport;// 是否支持时间裁剪
    public boolean isFolded = false;
    public boolean isColorReady = false;
    public boolean isFlagSet = false;
    public boolean thumbnailsLoading = false;
    /**
     * Once true, a later initVideoEditor call only refreshes the time interval view and does not
     * fetch thumbnails again.
     */
    public boolean thumbnailsReady = false;
    public int lastPlayPosition = -1;
    /**
     * pendingAction states. TRANSCODING is set when transcoding starts. onStart rebuilds the
     * editor only in IDLE, and onResume rebuilds the views and returns to IDLE in
     * RESTART_ACTIVITY.
     */
    private static final int ACTION_IDLE = 0;
    private static final int ACTION_TRANSCODING = 1;
    private static final int ACTION_RESTART_ACTIVITY = 2;
    public int pendingAction = ACTION_IDLE;
    public NavBarManager navBarMonitor = null;
    public boolean navBarOn;
    public boolean isEditorReady = false;
    /**
     * A value of -1 means nothing was restored; setDefaultPlayback uses the saved range only when
     * both start and end differ from -1.
     */
    public int restoreStartTimeMs = -1;
    public int restoreEndTimeMs = -1;
    public int restoreScrollStartMs = 0;
    public int restorePlayPosition = -1;
    /**
     * One-shot flag, so the restored range is applied on the first playback only; later calls
     * follow the time interval view.
     */
    public boolean isPlaybackRestored = false;
    public final VideoCropClickListener onClickListener = new VideoCropClickListener(this, 0);
    /**
     * Posted on the application handler rather than mainHandler, so onDestroy removes it from that
     * handler separately.
     */
    public final VideoCropExitRunnable timeoutRunnable = new VideoCropExitRunnable(this);
    public boolean isSurfaceReady = false;
    public final VideoCropExportListener exportVideoListener = new VideoCropExportListener(this);

    /**
     * Runs on the main thread through EventBus. The activity registers in onCreate and unregisters
     * in onDestroy, and only colour changes trigger a recolour.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage.isColorChanged()) {
            updateCropColors();
        }
    }

    @Override
    public boolean needRequestOrientation() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel and goes through the same exit path as the cancel title button.
        exitWithResult(true);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout and title bar come first, saved state is read next, and
        // the intent is read after it, so a restored videoPath wins over the extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop);
        ThemeUtils.adaptStatusBar(this);
        EventBus.getDefault().register(this);
        titleBarView = getVTitleBarView();
        if (titleBarView != null) {
            // Left and right buttons use click listener modes 2 and 3; updateRightTitleButton then
            // sets the right label, which initViews3 may replace with the complete text.
            titleBarView.setEditMode(true)
                    .setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.cancel))
                    .setLeftButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black))
                    .setLeftButtonClickListener(new VideoCropClickListener(this, 2))
                    .setRightButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black))
                    .setRightButtonClickListener(new VideoCropClickListener(this, 3))
                    .setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.wallpaper_crop_video))
                    .setCenterTitleTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black));
            updateRightTitleButton();
        }
        TaskBarManager.updateNavigationBarInAndroidV(this);
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        // Each restored value falls back to the field's current value when its key is absent.
        if (null != savedInstanceState) {
            restoreStartTimeMs = savedInstanceState.getInt(KEY_VIDEO_START_TIME_MS, restoreStartTimeMs);
            restoreEndTimeMs = savedInstanceState.getInt(KEY_VIDEO_END_TIME_MS, restoreEndTimeMs);
            restoreScrollStartMs = savedInstanceState.getInt(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, restoreScrollStartMs);
            restorePlayPosition = savedInstanceState.getInt(KEY_VIDEO_PLAY_POSITION, restorePlayPosition);
            videoPath = savedInstanceState.getString(KEY_RESTORE_VIDEO_SOURCE);
            ThemeLog.i(TAG, "onCreate-- restoreVideoStartTimeMs: " + restoreStartTimeMs
                        + ", restoreVideoEndTimeMs: " + restoreEndTimeMs
                        + ", restoreVideoSrcPath: " + videoPath);
        }
        Intent intent = getIntent();
        if (null != intent) {
            // Without a videoSrcPath extra, finish() is called but the rest of onCreate still
            // runs.
            if (!intent.hasExtra("videoSrcPath")) {
                // 必备参数缺失，结束页面
                ThemeLog.e(TAG, "not passing necessary parameters videoSrcPath finish");
                finish();
            } else {
                String startPath;
                // If reading the extras throws, startPath becomes empty, so unless a path was
                // restored, initData later marks the source as type 1.
                try {
                    isLivePhoto = intent.getBooleanExtra("isLivePhoto", false);
                    startPath = intent.getStringExtra("videoSrcPath");
                } catch (Exception e) {
                    ThemeLog.e(TAG, "intent getExtra exception: ", e);
                    startPath = "";
                }
                ThemeLog.i(TAG, "initData videoPath: " + startPath + ", restoreVideoPath: " + videoPath);
                videoPath = TextUtils.isEmpty(videoPath) ? startPath : videoPath;
                pfrom = intent.getIntExtra("pfrom", -1);
                isFromSetting = intent.getBooleanExtra("isFromSetting", false);
                areaCropSupport = intent.getBooleanExtra("areaCropSupport", true);
                timeCropSupport = intent.getBooleanExtra(VIDEO_TIME_CROP_SUPPORT, true);
                applyType = intent.getIntExtra("applyType", 0);
                intent.getStringExtra("packageName");
                if(intent.hasExtra(VIDEO_STYLE_VALUE)){
                    playStyle = intent.getStringExtra(VIDEO_STYLE_VALUE);
                }
                // fromType defaults to 6, and that value alone selects between the official and
                // online source types.
                fromType = intent.getIntExtra("from", 6);
                if (fromType == 6) {
                    sourceType = intent.getBooleanExtra("offical", false) ? 2 : 3;
                } else {
                    sourceType = 1;
                }
                // Parsed only when no media info is set yet; a blank or missing JSON string leaves
                // it null.
                if (null == selectedMediaInfo) {
                    String selectedMediaInfoStr = intent.getStringExtra("selected_media_infos");
                    if (StringUtils.isNotBlank(selectedMediaInfoStr)) {
                        selectedMediaInfo = JsonUtils2.json2Bean(selectedMediaInfoStr, SelectedMediaInfo.class);
                    }
                }
                extras = intent.getExtras();
            }
        }
        // Live photos first set up the bitmap colour helper. The colour mode is applied only on
        // Android O or later.
        if (isLivePhoto) {
            if (null == colorHelper) {
                colorHelper = new BitmapColorHelper();
            }
            colorHelper.initColorMode(this);
            if (ThemeUtils.isAndroidOorLater()) {
                colorHelper.setColorMode(this);
            }
            VideoCropCallback videoCropCallback = new VideoCropCallback(this);
            // Further loading continues only when requestPicAndMovPermission returns true.
            if (ThemeUtils.requestPicAndMovPermission(this, false)) {
                if(!CommonUtils2.getInstance().isFold()){
                    String videoDestPath = getResources().getString(R.string.flip_loading_image);
                    // On non-foldable devices a non-cancelable loading dialog is shown, created
                    // once and reused, and VideoCropTask2 mode 1 is scheduled 50 seconds later on
                    // mainHandler.
                    if (null == loadingDialog) {
                        loadingDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -9)
                                .setVigourLoadingLayout(videoDestPath, true)
                                .setCancelable(false).create();
                    }
                    loadingDialog.show();
                    mainHandler.postDelayed(new VideoCropTask2(this, 1), 50000);
                }
                // The live photo work is dispatched to a worker thread through DispatchRunnable
                // with the crop callback; initData is not called on this path here.
                ThreadManager.getInstance().postRunnableToWorkThread (new DispatchRunnable( 1, this, videoCropCallback));
            }
        } else {
            initData();
        }
    }

    /**
     * Dismisses any progress dialog first. Where gallery picking is supported it shows the access
     * tip dialog, and otherwise it shows a toast and exits after a delay.
     */
    public void handleVideoSourceFail() {
        hideProgressDialog();
        if(WallpaperHelper.isGalleryPickSupported()){
            ThemeDialogManager.showImageVisitTipDialog(this, new DialogClickHandler(this, 3));
        }else{
            ToastUtils.showToast(this,getResources().getString(R.string.flip_video_does_not_support_clipping));
            CropCommonUtils.delayExit(this);
        }
    }

    /**
     * Classifies the source into unSupportVideoType: 0 accepted, 1 empty path, 2 not ".mp4"
     * (case-insensitive), 4 missing file, 5 unreadable while gallery picking is supported,
     * otherwise the code returned by isUnSupportResolution. An exception keeps whatever value had
     * been reached.
     */
    public final void initData() {
        int unSupportVideoType = 0;
        Intent intent = getIntent();
        if (null != intent) {
            try {
                if (TextUtils.isEmpty(videoPath)) {
                    ThemeLog.w(TAG, "video path is null");
                    unSupportVideoType = 1;
                } else if (!videoPath.toLowerCase().endsWith(".mp4")) {
                    ThemeLog.w(TAG, "video path not endWith mp4: " + videoPath);
                    unSupportVideoType = 2;
                } else {
                    File file = new File(videoPath);
                    if (!file.exists()) {
                        ThemeLog.w(TAG, "video path file does not exist");
                        unSupportVideoType = 4;
                    } else if (!file.canRead() && WallpaperHelper.isGalleryPickSupported()) {
                        ThemeLog.w(TAG, "initData:image path exists,but read access denied.");
                        CropCommonUtils.reportImgCropLoadFail(2,videoPath);
                        // Here fromType is read again with a default of 5 rather than 6.
                        fromType = getIntent().getIntExtra("from", 5);
                        unSupportVideoType = 5;
                    } else {
                        unSupportVideoType = CropCommonUtils.isUnSupportResolution(videoPath);
                        // The page exposure report is sent only for files that passed the path,
                        // format and existence checks.
                        VivoDataReporter.getInstance().reportCropVideoPageExpose(sourceType, isDiyVideoRing(), pfrom);
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData:get intent params exception:", e);
            }
        }

        // Codes 1001, 1002 and 2 go to transcoding, and each passes a different toast text that is
        // shown only if transcoding cannot start. Code 5 opens either the source-fail handling or
        // an access request dialog. Other codes show a toast and exit after a delay.
        if (unSupportVideoType != 0) {
            // 1001、1002 和非 mp4 格式需要先转码
            if (1001 != unSupportVideoType
                    && 1002 != unSupportVideoType
                    && 2 != unSupportVideoType) {
                if (5 == unSupportVideoType) {
                    // With storage manager access already granted, the file is still unreadable,
                    // so the source-fail flow runs; otherwise the user is asked for access first.
                    if (ThemeUtils.getExternalStorageManager()) {
                        handleVideoSourceFail();
                    } else {
                        DialogUtils.showAccessRequestDialog(this, new VideoCropDialogCallback(this));
                    }
                } else {
                    if (2 == unSupportVideoType) {
                        ToastUtils.showToast(this, getResources().getString(R.string.flip_only_support_mp4_format));
                    } else if (3 == unSupportVideoType) {
                        ToastUtils.showToast(this, getResources().getString(R.string.flip_not_support_crop_video_size));
                    } else {
                        ToastUtils.showToast(this, getResources().getString(R.string.flip_the_video_is_not_set));
                    }
                    CropCommonUtils.delayExit(this);
                }
            } else if (1001 == unSupportVideoType) {
                transcodeVideo(getResources().getString(R.string.video_resolution_too_high));
            } else if (1002 == unSupportVideoType) {
                transcodeVideo(getResources().getString(R.string.video_unsupport_crop));
            } else if (2 == unSupportVideoType) {
                transcodeVideo(getResources().getString(R.string.flip_only_support_mp4_format));
            }
        } else {
            // Accepted source: build the views and editor, then watch navigation bar changes
            // through NavBarManager, whose first state is stored in navBarOn.
            initViews3();
            navBarMonitor = new NavBarManager(this);
            navBarOn = navBarMonitor.getNavBarOn();
            // 监听导航栏高度变化
            VideoCropReadyCallback listenerAdapter = new VideoCropReadyCallback(this);
            navBarMonitor.addListener(listenerAdapter);
            // Overseas builds set light or dark system bar icons from the night mode, using light
            // icons when not in night mode.
            if (DeviceTypeUtils.isOverseas()) {
                final boolean isSpcLightMode = !ThemeUtils.isNightMode();
                refreshSystemUI(this, isSpcLightMode);
                WindowInsetsControllerCompat windowInsetsController =
                        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
                windowInsetsController.setAppearanceLightStatusBars(isSpcLightMode);
                windowInsetsController.setAppearanceLightNavigationBars(isSpcLightMode);
            }
        }
    }

    /**
     * Builds a ThemeItem from the "path", "resId", "simSlotId" (default -1) and "name" extras. The
     * name falls back to resId as text, so a null resId gives "null". Any exception ends the
     * screen with a non-cancel result.
     */
    public final void applyVideoRing(Intent intent){
        try {
            String videoPath = intent.getStringExtra("path");
            String resId = intent.getStringExtra("resId");
            int simSlotId = intent.getIntExtra("simSlotId", -1);
            String videoName = intent.getStringExtra("name");
            ThemeItem videoData = new ThemeItem();
            videoData.setResId(resId);
            videoData.setPath(videoPath);
            videoData.setName(TextUtils.isEmpty(videoName) ? String.valueOf(resId) : videoName);
            BusinessAbilityHelper.setVideoToRingTone(videoData, simSlotId, true, new VideoCropCallback(this));
        } catch (Exception e) {
            ThemeLog.w(TAG, "applyVideoRing exception");
            exitWithResult(false);
        }
    }

    /**
     * Creates a fresh editor and attaches the listeners before binding the view and adding the
     * video. If addVideo returns false, thumbnails, playback and the total time label are all
     * skipped.
     */
    public final void initVideoEditor() {
        if (videoEditorView != null) {
            videoEditorView.setMeasureSize(true);
        }

        VideoEditorConfig.init(this, null);
        // The aspect mode value 20 is passed through to the editor configuration.
        VideoEditorConfig.setAspectMode(20);
        videoEditor = new VideoEditorHandler();
        videoEditor.getVideoFactory().setOnSurfaceChangeListener(surfaceChangeListener);
        // Editor preparation task mode 0 is queued only while isEditorReady is false, so a rebuild
        // after onStop does not queue it again.
        if(!isEditorReady){
            ThreadManager.getInstance().postRunnable(new VideoCropTask2(this, 0));
        }

        videoEditor.setOnSurfaceChangeListener(new VideoCropCallback(this));
        videoEditor.setOnUpdatePlayTimeListener(new VideoCropCallback(this));
        videoEditor.setOnExportVideoListener(exportVideoListener);
        if (videoEditorView != null) {
            videoEditor.bindVideoView(videoEditorView);
        }
        if (videoEditor.addVideo(videoPath, isDiyVideoRing(), surfaceChangeListener)){
            // When thumbnails already exist from an earlier editor, only the time interval view is
            // refreshed.
            if (thumbnailsReady) {
                ThemeLog.d(TAG, "VideoThumbnails is init already");
                timeIntervalView.notifyTimeIntervalChange();
            }else {
                timeIntervalView.setIsJustProgress(!timeCropSupport);
                timeIntervalView.setDuration(videoEditor.getVideoDuration());
                // Worked example: with imgHeight 210 px and a viewport ratio of 0.5625, 210 /
                // 0.5625 = 373.33, plus 0.5 and truncation gives 373 px. count comes from the time
                // interval view and 12 is passed as is.
                int imgHeight = getResources().getDimensionPixelSize(R.dimen.margin_70);
                //根据视频真实尺寸比例，计算缩略图帧的高度，缩略图帧的宽度沿用70dp标准值
                int itemHeight = (int) ((float) imgHeight / videoEditor.getViewPortRatio() + 0.5f);
                int count = timeIntervalView.getImgCount();
                thumbnailsLoading = false;
                videoEditor.getVideoThumbnails(imgHeight, itemHeight, count,
                        12,
                        new VideoThumbnailCallback(this, count));
            }

            // The viewport ratio is copied into the global editor configuration after the video is
            // added.
            VideoEditorConfig.setViewPortRatio(videoEditor.getViewPortRatio());

            ThemeLog.d(TAG, "initVideoEdit mTimeCropSupport: " + timeCropSupport);
            // Returns without doing anything until isEditorReady is true, so playback may first
            // start from somewhere else.
            setDefaultPlayback();
            // Without time cropping, the total duration label shows "/" plus formatTime, for
            // example "/01:15" for 75000 ms.
            if (!timeCropSupport) {
                tvTotalTime.setText("/" + formatTime(videoEditor.getVideoDuration()));
            }
        }
    }

    /**
     * Wires the views, crop ratio, timeline mode and listeners, then starts the editor unless the
     * activity is stopped. onResume calls it again after a restart.
     */
    public final void initViews3() {
        // fromType 29 and the special and outer screen types label the right button as complete.
        if (isSpecialType() || isOuterScreenType() || fromType == 29) {
            if (titleBarView != null) {
                titleBarView.setRightButtonText(getString(R.string.complete));
            }
        }
        if (titleBarView != null && titleBarView.getVisibility() != View.VISIBLE) {
            titleBarView.setVisibility(View.VISIBLE);
        }
        // On the first call timeIntervalView has not been looked up yet, so only the title bar
        // buttons are recoloured.
        updateCropColors();
        timeIntervalView = findViewById(R.id.time_interval_operator);
        videoEditorView = findViewById(R.id.video_editor_display);
        areaCropView = findViewById(R.id.area_crop_view);
        tvPlayTime = findViewById(R.id.tv_play_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        llProgressLayout = findViewById(R.id.ll_progress_layout);
        vDivider = findViewById(R.id.v_divider);
        playStatusIcon = findViewById(R.id.iv_play_status);
        ThemeUtils.setNightMode(playStatusIcon, 0);

        Typeface hanyiTypeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        tvPlayTime.setTypeface(hanyiTypeface);
        tvTotalTime.setTypeface(hanyiTypeface);
        // applyType 1 or 2 hides the crop type tabs and sets the ratio with a null view: applyType
        // 2 gets the screen ratio and applyType 1 gets the max-to-min flip screen ratio.
        if (applyType == 1 || applyType == 2) {
            findViewById(R.id.ll_crop_type_layout).setVisibility(View.GONE);
            setCropRatio(null, false);
            vDivider.setVisibility(View.GONE);
            areaCropView.setCropEnable(areaCropSupport);
        } else {
            tvCropTypeWallpaper = findViewById(R.id.tv_crop_type_wallpaper);
            tvCropTypeLockscreen = findViewById(R.id.tv_crop_type_wallpaper_lockscreen);
            tvCropTypeOutside = findViewById(R.id.tv_crop_type_outside_wallpaper);
            outsideWallpaperTab = findViewById(R.id.fl_crop_type_outside_wallpaper);
            Typeface typeface = FontUtils.getHanYiTypeface(70, 0, true, true);
            tvCropTypeWallpaper.setTypeface(typeface);
            tvCropTypeLockscreen.setTypeface(typeface);
            tvCropTypeOutside.setTypeface(typeface);

            outsideWallpaperTab = findViewById(R.id.fl_crop_type_outside_wallpaper);
            externalScreenTabIcon = findViewById(R.id.externalScreenWallpaperTabIv);
            updateDot = findViewById(R.id.update_dot);

            tvCropTypeWallpaper.setOnClickListener(onClickListener);
            tvCropTypeLockscreen.setOnClickListener(onClickListener);
            outsideWallpaperTab.setOnClickListener(onClickListener);
            AccessibilityUtils2.ignoreAllChildViewAccessibility(outsideWallpaperTab);
            talkbackBottomTab(tvCropTypeWallpaper);
            talkbackBottomTab(tvCropTypeLockscreen);
            talkbackBottomTab(outsideWallpaperTab);
            // The update dot is shown while the first-time external screen wallpaper preference is
            // set.
            if (SharedPrefUtils.getFlipExternalScreenWallpaperIsFirst()) {
                updateDot.setVisibility(View.VISIBLE);
            } else {
                updateDot.setVisibility(View.GONE);
            }

            // These launch types lock the crop to the lock screen tab, hide the tab bar and
            // disable area cropping, so the area picker is not offered.
            if (fromType == 14
                    || isSpecialType() || isOuterScreenType() || fromType == 29) {
                setCropRatio(tvCropTypeLockscreen, false);
                tvCropTypeLockscreen.setSelected(true);
                findViewById(R.id.ll_crop_type_layout).setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
                areaCropView.setCropEnable(false);
            } else {
                tvCropTypeWallpaper.setSelected(true);
                setCropRatio(tvCropTypeWallpaper, false);
                findViewById(R.id.ll_crop_type_layout).setVisibility(View.VISIBLE);
                areaCropView.setCropEnable(areaCropSupport);
            }

            ThemeUtils.setNightMode(tvCropTypeWallpaper, 0);
            ThemeUtils.setNightMode(tvCropTypeLockscreen, 0);
            ThemeUtils.setNightMode(tvCropTypeOutside, 0);

            // The outside wallpaper tab exists only on flip devices.
            if (!CommonUtils2.getInstance().isFlip()) {
                outsideWallpaperTab.setVisibility(View.GONE);
            }
            FontSizeUtils.resetFontsizeIfneeded(this, tvCropTypeWallpaper, 4);
            FontSizeUtils.resetFontsizeIfneeded(this, tvCropTypeLockscreen, 4);
            FontSizeUtils.resetFontsizeIfneeded(this, tvCropTypeOutside, 4);
        }
        areaCropView.disableExtremeAspectRatio();
        areaCropView.setOnUserInActionListener(new VideoCropCallback(this));
        // Fixed-width duration is 20000 ms for the DIY video ring, 5000 ms for fromType 29 and
        // 10000 ms otherwise. setDefaultPlayback also uses it to cap the first playback range.
        if (isDiyVideoRing()) {
            timeIntervalView.setFixWidthDuration(20 * 1000);
        } else if (29 == fromType) {
            timeIntervalView.setFixWidthDuration(5 * 1000);
        } else {
            timeIntervalView.setFixWidthDuration(10 * 1000);
        }
        // With time cropping the progress row is hidden and the interval listeners are attached;
        // without it the view only seeks the playback position.
        if (timeCropSupport) {
            llProgressLayout.setVisibility(View.GONE);
            timeIntervalView.setOnTimeIntervalChangeListener(new VideoTimelineListener(this));
            timeIntervalView.setOnUserInActionListener(new VideoCropCallback(this));
        } else {
            timeIntervalView.setOnSeekToPositionListener(new VideoSeekListener(this));
        }
        playStatusIcon.setOnClickListener(new VideoCropClickListener(this, 1));
        // While stopped, the editor is not built here; onStart or onResume handles it later.
        if (!isStopped) {
            initVideoEditor();
        }
    }

    public final void updateOnUiThread(boolean hideLoading) {
        // Posts BlurEffectCallback mode 3 to the UI thread, so it can be called from worker
        // threads.
        runOnUiThread(new BlurEffectCallback(this, hideLoading, 3));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide popup anchored on the right title button appears only with focus, for outer
        // wallpaper flows, and while its first-time preference is set.
        if (hasFocus && (applyType == 1 || isOuterWallpaper)) {
            if (SharedPrefUtils.getFlipExternalScreenWallpaperGuideIsFirst()) {
                CropCommonUtils.showGuidePopupWindow(VideoCropActivity.this,titleBarView.getRightButton(),0,0);
            }
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        if (videoEditor != null) {
            // Pauses the editor whenever one exists; onStop later releases it.
            videoEditor.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        TaskBarManager.updateNavigationBarInAndroidV(this);
        TaskBarManager.setNavigationBarBgColorTransparent(this);
        // Returning from transcoding only clears isStopped; the view rebuild and the move back to
        // idle happen in the restart branch.
        if(pendingAction == ACTION_TRANSCODING){
            isStopped = false;
        }
        else if (pendingAction == ACTION_RESTART_ACTIVITY) {
            // Restart state restores the status bar colour and the bottom controls hidden by
            // transcodeVideo, rebuilds the views and returns to idle.
            isStopped = false;
            int startStatusColor = getStatusBarColor();
            updateStatusBarTextColor(startStatusColor);
            findViewById(R.id.video_bottom_root).setVisibility(View.VISIBLE);
            initViews3();
            pendingAction = ACTION_IDLE;
        } else if (timeIntervalView != null) {
            // A normal resume only hides the time interval indicator.
            timeIntervalView.hideIndicator();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved without an editor, so a recreated activity then starts from the default
        // range and the intent path.
        if (null != videoEditor) {
            outState.putInt(KEY_VIDEO_START_TIME_MS, videoEditor.getStartTimeLine());
            outState.putInt(KEY_VIDEO_END_TIME_MS, videoEditor.getEndTimeLine());
            if (timeIntervalView != null) {
                outState.putInt(KEY_VIDEO_OPERATOR_RV_SCROLL_START_TIME_MS, timeIntervalView.getRecyclerViewScrollStartTimeMs());
            }
            outState.putInt(KEY_VIDEO_PLAY_POSITION, videoEditor.getCurrentPosition());
            outState.putString(KEY_RESTORE_VIDEO_SOURCE, videoPath);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Rebuilds the editor released in onStop, but only when no transcode or restart is
        // pending.
        if (ACTION_IDLE == pendingAction && isStopped) {
            isStopped = false;
            initVideoEditor();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // isStopped is set before the release so initViews3 cannot start a new editor until
        // onStart.
        isStopped = true;
        if (videoEditor != null) {
            videoEditor.release();
        }
        hideProgressDialog();
    }

    @Override
    public final void onDestroy() {
        // Tears down the subscriptions, popups, handler tasks, bitmaps, transcoder and nav bar
        // monitor, then drops the surface listener and the crop cover.
        super.onDestroy();
        EventBus.getDefault().unregister(VideoCropActivity.this);
        CropCommonUtils.dismissGuidePopupWindow();
        if(areaCropView!=null){
            areaCropView.release();
        }
        if(mainHandler !=null){
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (timeIntervalView != null) {
            timeIntervalView.recyclerBitmaps();
        }

        if (videoTranscoder != null) {
            videoTranscoder.release();
        }
        if (navBarMonitor != null) {
            navBarMonitor.destroy();
        }
        // The timeout was posted on the application handler, so clearing mainHandler alone would
        // leave it pending.
        if (timeoutRunnable != null) {
            ThemeApp.getInstance().getHandler().removeCallbacks(timeoutRunnable);
        }
        hideProgressDialog();
        if (surfaceChangeListener != null) {
            surfaceChangeListener = null;
        }
        if(areaCropView!= null){
            areaCropView.clearCover();
        }
    }

    public final void setDefaultPlayback(){
        if(!isEditorReady) return;

        // 首次播放时优先恢复重建前保存的时间线
        if(!isPlaybackRestored && restoreStartTimeMs != -1 && restoreEndTimeMs != -1){
            // Applies the saved range once, for example 2000 to 12000 ms, and skips the time
            // interval view's own values.
            isPlaybackRestored = true;
            videoEditor.playBackTimeLine(restoreStartTimeMs, restoreEndTimeMs);
            return;
        }
        int startTimeMs = timeIntervalView.getStartTimeMs();
        int endTimeMs = timeIntervalView.getEndTimeMs();
        ThemeLog.i(TAG, "setDefaultPlayBackTimeLine start: " + timeIntervalView.getStartTimeMs()
                + ", end: " + timeIntervalView.getEndTimeMs());

        // A 0 to 0 range means nothing is selected yet. Example: a fixed width of 10000 ms and a
        // 7000 ms video play 0 to 7000 ms.
        if (startTimeMs == 0 && endTimeMs == 0){
            endTimeMs = Math.min(timeIntervalView.getFixWidthDuration(), videoEditor.getVideoDuration());
            videoEditor.playBackTimeLine(0, endTimeMs);
        }else{
            videoEditor.playBackTimeLine(startTimeMs, endTimeMs);
        }
    }

    /**
     * Static and guarded, so it can be called from lifecycle methods even when no dialog is
     * showing.
     */
    public static void hideProgressDialog() {
        if (TaskDialogManager.INSTANCE.isDialogShowing()) {
            TaskDialogManager.INSTANCE.dismissProgressDialog();
        }
    }

    /**
     * Outer wallpaper flows (applyType 1 or isOuterWallpaper) show "next step"; everything else
     * shows "sure".
     */
    public final void updateRightTitleButton() {
        ThemeLog.d(TAG, "showRightTitleButton--isOuterWallpaper():" + (applyType == 1 || isOuterWallpaper));
        if (applyType == 1 || isOuterWallpaper) {
            titleBarView.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.font_next_step));
        } else {
            titleBarView.setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.sure));
        }
    }

    /**
     * Sets the crop area and time range on the editor, reports the click, starts the save to a
     * timestamped path and shows a two-step progress dialog with a 60 second timeout.
     */
    public final void saveClip() {
        if (null == videoEditor) {
            ThemeLog.d(TAG, "editorHandler is null");
            return;
        }
        // 保存当前时间线的视频帧
        areaCropView.setCover(videoEditor.getCurrentFrame());
        // fromType 29 and the special and outer screen types call setCropArea with no rectangle;
        // other types convert the view crop rectangle against the maximum rectangle into video
        // coordinates.
        if (areaCropSupport) {
            if (29 == fromType || isSpecialType() || isOuterScreenType()) {
                videoEditor.setCropArea();
            } else {
                Rect cropRect = areaCropView.getCropRect();
                Rect maxRect = areaCropView.getMaxCropRect();
                Rect videoRect = videoEditor.convertViewRectToVideo(cropRect, maxRect);
                videoEditor.setCropArea(videoRect);
            }
        }

        // Without time cropping the report uses whole seconds modulo 60, so a 75000 ms video
        // reports "15".
        String videoLength = String.valueOf(videoEditor.getVideoDuration() / 1000 % 60);
        if(timeCropSupport){
            videoLength = timeIntervalView.getSelectDurationStrForReport();
            videoEditor.setCropTime(timeIntervalView.getStartTimeMs(), timeIntervalView.getEndTimeMs());
        }

        VivoDataReporter.getInstance().reportCropVideoButtonClick(
                2, videoLength, cropRegionX,
                cropRegionY, sourceType, isDiyVideoRing(), pfrom);

        // The tab choice selects the destination path and the wallpaper flag passed to saveClip;
        // fromType 29 sets both unlock-screen arguments.
        boolean isWallpaper = isWallpaperTabSelected();
        String destVideo = LivePaperPaths.getVideoFilePath(isWallpaper, System.currentTimeMillis() + "");
        boolean isUnLockScreen = 29 == fromType;
        savedClipPath = videoEditor.saveClip(destVideo, isWallpaper, false, 0, 0, isUnLockScreen,isUnLockScreen);
        if (timeIntervalView != null){
            timeIntervalView.stopRvScroll();
        }

        // The sub-tasks take 3000 ms and 2000 ms and only task "1" starts here. If showing the
        // dialog throws, the timeout is not posted.
        try {
            String strContent = isDiyVideoRing() ?
                    getResources().getString(R.string.flip_being_set_diy_videoring) : getResources().getString(R.string.crop_capturing_video);
            ArrayList<SubTaskInfo> subTaskInfoList = new ArrayList<>();
            subTaskInfoList.add(new SubTaskInfo("1", strContent, 3000L));
            subTaskInfoList.add(new SubTaskInfo("2", strContent, 2000L));
            TaskDialogManager.INSTANCE.showProgressDialog(this, subTaskInfoList, strContent, "", false, true);
            TaskDialogManager.INSTANCE.startTask("1");
            ThemeApp.getInstance().getHandler().postDelayed(timeoutRunnable, 60 * 1000);
        } catch (Exception e) {
            ThemeLog.w(TAG, "showApplyDialog exception:" + e.getMessage());
        }
        ThemeLog.d(TAG, "save clip path=" + savedClipPath);
    }

    /**
     * Reports whether the pick was cancelled for this fromType, dismisses any progress dialog,
     * then finishes.
     */
    public final void exitWithResult(boolean isCancel) {
        CropCommonUtils.dealImageChooseIsBack(this, fromType, isCancel);
        hideProgressDialog();
        finish();
    }

    @Override
    public boolean isFromSetting() {
        return isFromSetting;
    }

    /**
     * A null view uses the screen ratio only for applyType 2. The two wallpaper tabs also use the
     * screen ratio, for example 1080 / 2400 = 0.45. Every other case falls through to the
     * max-to-min flip screen ratio.
     */
    public final void setCropRatio(View selectedView, boolean saveRecord) {
        if (selectedView == null) {
            if (applyType == 2) {
                double displayRatio = ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / ScreenUtils.realScreenHeight(ThemeApp.getInstance());
                areaCropView.setAspectRatio(displayRatio, saveRecord);
                return;
            }
        } else if (selectedView.getId() == R.id.tv_crop_type_wallpaper || selectedView.getId() == R.id.tv_crop_type_wallpaper_lockscreen) {
            double displayRatio = ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            areaCropView.setAspectRatio(displayRatio, saveRecord);
            return;
        }
        areaCropView.setAspectRatio(FlipUtils.getMaxScreenSize() * 1f / FlipUtils.getMinScreenSize(), saveRecord);
    }

    /**
     * && binds tighter than ||, so it is true for applyType 1, or when the outside tab exists and
     * is selected.
     */
    public final boolean isWallpaperTabSelected() {
        boolean isWallpaperSelected = applyType == 1
                || tvCropTypeOutside != null && tvCropTypeOutside.isSelected();
        return isWallpaperSelected;
    }

    /**
     * Creates the transcoder once and starts converting to the crop transcoding path. The crop UI
     * is hidden whether or not the start succeeds.
     */
    public final void transcodeVideo(String toastMsg) {
        if (null == videoTranscoder) {
            videoTranscoder = VideoTransCodeHandler.newInstance();
            videoTranscoder.setOnVideoTransCodingListener(new VideoTransCodingListener(this));
        }
        String destVideo = LivePaperPaths.getVideoTransCodingPath(VideoApplyManager.TransCodingType.VIDEO_CROP);
        boolean ret = videoTranscoder.startConvert(videoPath, destVideo);
        findViewById(R.id.video_bottom_root).setVisibility(View.GONE);
        findViewById(R.id.ll_crop_type_layout).setVisibility(View.GONE);
        titleBarView.setVisibility(View.GONE);
        updateStatusBarTextColor(app.format.ColorUtils.getColor(this, R.color.video_controller_bg_color));
        // On success a cancelable progress dialog tracks task "3" and pendingAction becomes
        // TRANSCODING. On failure the caller's toast text is shown and the screen exits after a
        // delay.
        if (ret) {
            ArrayList<SubTaskInfo> subTaskInfoList = new ArrayList<>();
            subTaskInfoList.add(new SubTaskInfo("3", getString(R.string.transcoding_title), 4000L));
            TaskDialogManager.INSTANCE.showProgressDialog(this, subTaskInfoList,
                    getString(R.string.transcoding_title), getString(R.string.transcoding_desc),
                    getString(R.string.cancel), ThemeIconUtils.getOS4SysColor(2, 1,
                            ThemeApp.getInstance().getColor(R.color.dialog_cancel_color)), false, false, false);
            TaskDialogManager.INSTANCE.startTask("3");
            TaskDialogManager.INSTANCE.setCancelCallback(new CropActivityAction(this, 2));
            pendingAction = ACTION_TRANSCODING;
        } else {
            ToastUtils.showToast(this, toastMsg);
            CropCommonUtils.delayExit(this);
        }
    }

    /**
     * fromType values 19, 20 and 25 share the fixed lock screen crop handling with the outer
     * screen types.
     */
    public final boolean isSpecialType() {
        return fromType == 20
                || fromType == 19
                || fromType == 25;
    }
    public final boolean isOuterScreenType(){
        return fromType == 21 || fromType == 22;
    }
    public final boolean isDiyVideoRing() {
        return 2 == applyType;
    }

    /**
     * Minutes are not capped at 59: 125000 ms gives 5 s and 2 min, so "02:05", and 3600000 ms
     * gives "60:00".
     */
    public static String formatTime(int timeMs) {
        int seconds = (timeMs / 1000) % 60;
        int minutes = timeMs / (1000 * 60);
        String result = "";

        if (minutes < 10) {
            result += "0";
        }
        result += String.valueOf(minutes);

        result += ":";
        if (seconds < 10) {
            result += "0";
        }
        result += String.valueOf(seconds);
        return result;
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception is treated as not
     * installed.
     */
    public static boolean isLiveWallpaperInstalled(Context context, String pkg) {
        if (pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception exception) {
            // do nothing
        }
        return false;
    }

    /**
     * Returns true only when an install was started, which happens for non-overseas builds when
     * the online live wallpaper package is missing.
     */
    public final boolean installLiveWallpaper(LiveWallpaperService liveWallpaperService) {
        if (!ThemeUtils.isOverseas()) {
            ThemeItem themeItem = new ThemeItem();
            themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            if (!isLiveWallpaperInstalled(this, themeItem.getPackageName())) {
                liveWallpaperService.installLiveWallpaperApk(this, themeItem, new VideoCropCallback(this), true, false);
                return true;
            }
        }
        return false;
    }

    public void talkbackBottomTab(View view) {
        // Each tab gets its own delegate built with the tab view.
        ViewCompat.setAccessibilityDelegate(view, new CropTypeAccessibilityDelegate(this, view));
    }

    /**
     * Recolours the timeline stroke and the title buttons with the system colour. On overseas
     * builds with Material You enabled, the dynamic colour replaces it.
     */
    public final void updateCropColors() {
        if (timeIntervalView != null) {
            timeIntervalView.updateCropRectStrokeWithSysColor();
        }
        if (titleBarView != null) {
            int cropActionColor = ThemeIconUtils.getOS4SysColor(2, 1,
                    getResources().getColor(R.color.video_crop_line_stroke_color));
            if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(this)) {
                cropActionColor = getColor(R.color.material_dynamic_color_p40);
            }
            titleBarView.setLeftButtonTextColor(cropActionColor)
                    .setRightButtonTextColor(cropActionColor);
        }
    }
}
