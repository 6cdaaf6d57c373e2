/*
 * A video landing view that plays an ad video through VPlayer on a TextureView, with overlays for
 * a preview image, a network or exception panel, and an end-of-play panel with an app download or
 * open button. Playback is allowed on Wi-Fi, or on mobile data within 24 hours of the user tapping
 * continue; that consent time is kept in the "video_pref" preferences. A main-looper handler runs
 * the periodic play-progress and package-download-progress loops. Download state arrives through
 * the AppDownLoadHelper callbacks. The host calls setAdModel and setMediaSource, then forwards
 * onResume, onPause and onDestroy. The network receiver lives from window attach to detach, and
 * the play position is saved per URL so the same video resumes.
 */
package com.vivo.adsdk.common.adview;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.ads.view.RoundImageView;
import com.vivo.adsdk.common.adview.landing.VideoLandingReporter;
import com.vivo.adsdk.common.image.ImageLoader;
import com.vivo.adsdk.common.media.VPlayer;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADDeepLink;
import com.vivo.adsdk.common.model.ADMaterial;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.receiver.NetConnectChangedReceiver;
import com.vivo.adsdk.common.sdk.AdSdkImpl;
import com.vivo.adsdk.common.util.AppDownLoadHelper;
import com.vivo.adsdk.common.util.AppUtil;
import com.vivo.adsdk.common.util.BitmapUtil;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.DensityUtils;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.TaskExecutor;
import com.vivo.ic.NetUtils;

import java.io.File;
import java.util.ArrayList;

public class VivoVideoView extends FrameLayout implements Handler.Callback,
        View.OnClickListener, VPlayer.IMPlayListener, AppDownLoadHelper.IDownloadListener {
    public static final String TAG = "VivoVideoView";
    /**
     * These codes are the what values of mUIHandler messages. Codes 1 and 2 also serve as the
     * ImageLoadCallback type: 1 selects the preview image and 2 the package icon.
     */
    public static final int UPDATE_PKG_DOWNLOAD_PROGRESS = 1;
    public static final int UPDATE_PKG_DOWNLOAD_STATUS = 2;
    public static final int UPDATE_VIDEO_PLAY_PROGRESS = 3;
    public static final int SHOW_EXCEPTION = 4;

    private ImageView mPreview;
    private TextureView mSurfaceView;
    private View mExceptionLay;
    private TextView mExceptionDesc;
    private TextView mRefreshTv;
    private TextView mSettingNetTv;
    private TextView mContinuePlay;
    private View mPlayOver;
    private View mDownloadBtnLay;
    private View mDownLoadLay;
    private TextView mPkgTitleTv;
    private TextView mPkgDownloadTv;
    private ProgressBar mPkgDownloadProgress;
    private RoundImageView mPkgIcon;
    private View mReplayLay;
    private ProgressBar mLoadingProgress;
    private ProgressBar mLoadVideoProgress;
    private ImageView mPlayStatusView;

    private VPlayer mMPlayer;

    private Context context;
    private AppDownLoadHelper mAppDownLoadHelper;
    /**
     * Built on the main looper with this as its callback, so handleMessage and every posted
     * runnable touch views on the UI thread, whichever thread sends them.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper(), this);
    private ADModel mAdModel;
    /**
     * Holds the last status string from onPkgDownloadStatus and stays empty until the first
     * callback. Only "1" keeps the download-progress loop and progress text alive.
     */
    private String pkgDownloadStatus = "";
    /**
     * Allows exactly one deferred retry in loadPreviewImageSuccess when the view has not yet been
     * laid out.
     */
    private boolean firstLoadPreviewImage = true;

    private NetConnectChangedReceiver mReceiver;
    /**
     * Stays -1 until onPkgSilentDownState reports a value. Only the value 1 lets a click download
     * inside the view instead of opening the app store.
     */
    private int appStoreSupportState = -1;
    private boolean allowAppSilentDownload = true;
    /**
     * The play state code sent with every reportPlayAction. Values set here: 2 playing or
     * complete, 3 held at the mobile-data prompt, 4 disconnected, 5 and 6 resumed or paused by a
     * tap, and 7 while the spinner shows because playback caught up with the buffer.
     */
    private int v_status = 1;
    /**
     * Set to -1 by a disconnect, which makes allowPlay refuse. User actions set it back to 1. It
     * is volatile because it is written in handler runnables and read in allowPlay.
     */
    private volatile int preNetException = 0;
    private String mediaSource;
    private boolean playedFinish = false;
    private IActionDismiss mActionDismiss;
    /**
     * Shared by onError and onInternalError, so only the first error of either kind is reported.
     */
    private boolean firstReportError = true;
    private IDownloadCondition mDownloadCondition;

    public VivoVideoView(Context context) {
        this(context, null);
    }

    public VivoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * Answers the player's onAllowPlay check. It refuses after a disconnect; otherwise Wi-Fi
     * passes, and mobile data passes only when the stored consent is less than 24 hours old.
     */
    private boolean allowPlay() {
        if (preNetException == -1) { //无网络则直接返回false
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE);
        long lastAllowTime = sharedPreferences.getLong("last_allow_play_video_time", 0);
        // Despite its name, overDay is true when the consent is recent. Example: consent 3 hours
        // ago gives 10,800,000 ms, which is below 86,400,000, so it is true. A missing key reads
        // as 0 and fails. Math.abs also accepts a stored time up to 24 hours in the future.
        boolean overDay = Math.abs(System.currentTimeMillis() - lastAllowTime) < 24 * 60 * 60 * 1000 ? true : false;

        return NetUtils.isConnectWifi(context) || (NetUtils.isConnectMobile(context) && overDay);
    }

    /**
     * Runs the deep link attempt. If DeepLinkUtil.canOpenDeepLink returns false, it launches the
     * app instead and reports execStatus 5 rather than 4. Exceptions are logged, so a failure
     * skips the report.
     */
    private void dealDeeplink(final ADModel model, final int jumpType) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean success = DeepLinkUtil.canOpenDeepLink(context, model, null);
                    int execStatus = 4;
                    if (!success) {
                        openAppSafely(model);
                        execStatus = 5;
                    }
                    VideoLandingReporter.reportPkgDownload(mAdModel, execStatus, jumpType);
                } catch (Exception e) {
                    VOpenLog.w(TAG, "" + e.getMessage());
                }
            }
        };
        // When the host has set a dismiss hook, the hook receives the action to run; otherwise the
        // action runs at once. openAppSafely and openAppStore follow the same pattern.
        if (mActionDismiss != null) {
            mActionDismiss.doActionDismiss(action);
        } else {
            action.run();
        }
    }

    /**
     * Called from every constructor. It inflates the layout, binds all views, wires the listeners
     * and creates the player, so these fields are non-null before any other method runs.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vivo_ad_video_view, this, true);
        mPreview = (ImageView) findViewById(R.id.vivo_ad_preview);
        mSurfaceView = (TextureView) findViewById(R.id.vivo_ad_surface);
        mSurfaceView.setVisibility(View.VISIBLE);
        mExceptionLay = findViewById(R.id.vivo_ad_exception_lay);
        mExceptionDesc = (TextView) findViewById(R.id.vivo_ad_exception_desc);
        mRefreshTv = (TextView) findViewById(R.id.vivo_ad_refresh);
        mRefreshTv.setOnClickListener(this);
        mSettingNetTv = (TextView) findViewById(R.id.vivo_ad_setting_net);
        mSettingNetTv.setOnClickListener(this);
        mContinuePlay = (TextView) findViewById(R.id.vivo_ad_continue_play);
        mContinuePlay.setOnClickListener(this);

        mPlayOver = findViewById(R.id.vivo_ad_play_over);
        mDownloadBtnLay = findViewById(R.id.vivo_ad_download_btn_lay);
        mDownLoadLay = findViewById(R.id.vivo_ad_download_lay);
        mPkgTitleTv = (TextView) findViewById(R.id.vivo_ad_pkg_title);
        mPkgTitleTv.setOnClickListener(this);
        mPkgDownloadTv = (TextView) findViewById(R.id.vivo_ad_pkg_download_text);
        // Dims the download button while it is pressed. It returns false so the click listener
        // still fires.
        mDownloadBtnLay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.7f);
                } else if (action == MotionEvent.ACTION_UP) {
                    v.setAlpha(1.0f);
                }
                return false;
            }
        });
        mDownloadBtnLay.setOnClickListener(this);
        mPkgDownloadProgress = (ProgressBar) findViewById(R.id.vivo_ad_pkg_download_progress);
        mPkgIcon = (RoundImageView) findViewById(R.id.vivo_ad_pkg_icon);
        mPkgIcon.setOnClickListener(this);
        mPkgIcon.setRoundRadius(DensityUtils.dipToPx(context, 20.0f));

        mReplayLay = findViewById(R.id.vivo_ad_replay_lay);
        mReplayLay.setOnClickListener(this);
        mLoadVideoProgress = (ProgressBar) findViewById(R.id.vivo_ad_load_video_progress);
        mPlayStatusView = (ImageView) findViewById(R.id.vivo_ad_play_status);
        mPlayStatusView.setOnClickListener(this);

        mLoadingProgress = (ProgressBar) findViewById(R.id.vivo_ad_loading_video);
        // A tap on the video area shows the play or pause icon to match the player state, unless
        // the download panel, exception panel or spinner is showing. It returns false so the touch
        // is not consumed.
        findViewById(R.id.vivo_ad_play_status_lay).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mDownLoadLay.getVisibility() == View.VISIBLE
                        || mExceptionLay.getVisibility() == View.VISIBLE
                        || mLoadingProgress.getVisibility() == View.VISIBLE) {
                    return false;
                }
                mPlayStatusView.setVisibility(View.VISIBLE);
                if (mMPlayer.isPlaying()) {
                    mPlayStatusView.setImageResource(R.drawable.vivo_ad_pause);
                } else {
                    mPlayStatusView.setImageResource(R.drawable.vivo_ad_play);
                }
                return false;
            }
        });

        // This view receives the player's callbacks (onPrepared, onStart, onComplete, the errors
        // and onAllowPlay).
        mMPlayer = new VPlayer(mSurfaceView);
        mMPlayer.setPlayListener(this);
        mMPlayer.setCenterCrop(false);
        mMPlayer.setSilent(false);
        // The silent-download permission is read once here and is not refreshed later.
        allowAppSilentDownload = AdSdkImpl.getInstance().isAllowAppSilentDownload();
    }

    private boolean isAppInstalled(ADModel model) {
        if (model != null) {
            return AppUtil.isAppInstalled(context, model.getAppPackage());
        }
        return false;
    }

    private void openAppSafely(final ADModel model) {
        if (mActionDismiss != null) {
            mActionDismiss.doActionDismiss(new Runnable() {
                @Override
                public void run() {
                    AppUtil.launchApp(context, model.getAppPackage());
                }
            });
        } else {
            AppUtil.launchApp(context, model.getAppPackage());
        }
    }

    private void openAppStore(final ADModel model) {
        if (mActionDismiss != null) {
            mActionDismiss.doActionDismiss(new Runnable() {
                @Override
                public void run() {
                    AppUtil.openAppStore(context, model, true);
                }
            });
        } else {
            AppUtil.openAppStore(context, model, true);
        }
    }

    /**
     * The handling of a network change depends on the connection type. Wi-Fi clears the exception
     * panel and shows the end panels only if playback had finished. Mobile data without recent
     * consent pauses and shows the data-usage prompt. A disconnect blocks allowPlay, pauses and
     * shows the exception panel.
     */
    private void registerNetReceiver(final Context ctx) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mReceiver = new NetConnectChangedReceiver();
        mReceiver.setNetStateListener(new NetConnectChangedReceiver.NetStateListener() {
            @Override
            public void onNetStateChanged(int netType, boolean isConnected) {
                Log.d(TAG, "netType: " + netType + " isConnected: " + isConnected);
                if (isConnected) {
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        mExceptionLay.setVisibility(View.GONE);
                        // Playback counts as finished when position equals duration. A zero
                        // position is excluded, so a player that has not started, where both
                        // values may be 0, is not treated as finished.
                        if (mMPlayer.getCurrentPosition() != 0
                                && mMPlayer.getCurrentPosition() == mMPlayer.getDuration()) {
                            mPlayOver.setVisibility(View.VISIBLE);
                            mDownLoadLay.setVisibility(View.VISIBLE);
                        } else {
                            mPlayOver.setVisibility(View.GONE);
                            mDownLoadLay.setVisibility(View.GONE);
                        }
                    } else { // 非wifi网络，看是否用过流量
                        SharedPreferences sharedPreferences = ctx.getSharedPreferences("video_pref", Context.MODE_PRIVATE);
                        long lastAllowTime = sharedPreferences.getLong("last_allow_play_video_time", 0);
                        boolean overDay = Math.abs(System.currentTimeMillis() - lastAllowTime) < 24 * 60 * 60 * 1000 ? true : false;
                        if (!overDay) {
                            mLoadingProgress.setVisibility(View.GONE);
                            mPreview.setVisibility(View.GONE);
                            mExceptionLay.setVisibility(View.VISIBLE);
                            long size = 0;
                            String desc = "";
                            ADModel model = VivoVideoView.this.mAdModel;
                            if (model != null) {
                                ArrayList<ADMaterial> materials = model.getMaterials();
                                if (materials != null) {
                                    // If several materials lack the preview flag, the last one's
                                    // size wins. If none lacks it, size stays 0 and the text shows
                                    // "0KB".
                                    for (ADMaterial material : materials) {
                                        if (!material.getPreviewImageFlag()) {
                                            size = material.getSize();
                                        }
                                    }
                                }
                                // The size is treated as kilobytes. Traced: 500 gives "500KB";
                                // 1000 gives 1000/1024, which is "1.0MB"; 2,097,152 exceeds
                                // 1,022,976 and gives "2.0GB".
                                if (size > 1000 * 1024 - 1024) {
                                    desc = String.format("%.1fGB", size / (1024 * 1024f));
                                } else if (size > 1000 - 1) {
                                    desc = String.format("%.1fMB", size / 1024f);
                                } else {
                                    desc = size + "KB";
                                }
                            }
                            mExceptionDesc.setText("非Wi-Fi网络，继续播放将消耗" + desc + "流量");
                            mRefreshTv.setVisibility(View.GONE);
                            mSettingNetTv.setVisibility(View.GONE);
                            // Only the continue action is offered here; refresh and settings are
                            // hidden.
                            mContinuePlay.setVisibility(VISIBLE);

                            mPlayOver.setVisibility(View.GONE);
                            mDownLoadLay.setVisibility(View.GONE);
                            mMPlayer.safelyPause();
                            v_status = 3;
                        }
                    }
                } else {
                    // The -1 holds until refresh, continue, replay or a play tap sets it back to
                    // 1.
                    preNetException = -1;
                    mMPlayer.safelyPause();
                    showPlayException();
                    v_status = 4;
                }
            }
        });
        // A registration failure is only logged, and mReceiver stays assigned, so
        // unRegisterNetReceiver must tolerate an unregistered receiver.
        try {
            ctx.registerReceiver(mReceiver, filter);
        } catch (Throwable e) {
            VOpenLog.d(TAG, "" + e.getMessage());
        }
    }

    /**
     * Hides the preview, spinner, end panels and play icon, and shows the exception panel with the
     * refresh and settings actions. It is reached from the receiver, the errors, the
     * SHOW_EXCEPTION message and a failed refresh.
     */
    private void showPlayException() {
        mLoadingProgress.setVisibility(View.GONE);
        mPreview.setVisibility(View.GONE);
        mExceptionLay.setVisibility(View.VISIBLE);
        mExceptionDesc.setText("视频播放异常，请尝试刷新或检查网络设置");
        mRefreshTv.setVisibility(View.VISIBLE);
        mSettingNetTv.setVisibility(View.VISIBLE);
        mContinuePlay.setVisibility(View.GONE);
        mPlayOver.setVisibility(View.GONE);
        mDownLoadLay.setVisibility(View.GONE);
        mPlayStatusView.setVisibility(View.GONE);
    }

    private void unRegisterNetReceiver(Context context) {
        try {
            // Android throws when the receiver was never registered; that case is caught and
            // logged.
            context.unregisterReceiver(mReceiver);
        } catch (Throwable e) {
            VOpenLog.d(TAG, "" + e.getMessage());
        }
    }

    /**
     * Chooses the button label from the installed state, the deep link and the download status
     * string. An installed app takes precedence over any status. A deep link counts only with
     * status 1 and a non-empty URL. Empty status falls back to the ad style: styles 2 and 5 show
     * install, and others show details. An unknown status leaves the current text unchanged.
     */
    private void updatePkgDownloadTv(String status, ADModel model) {
        if (model != null) {
            if (isAppInstalled(model)) {
                ADDeepLink deepLink = model.getDeepLink();
                if (deepLink != null && deepLink.getStatus() == 1 && !TextUtils.isEmpty(deepLink.getUrl())) {
                    mPkgDownloadTv.setText("查看详情");
                } else {
                    mPkgDownloadTv.setText("立即打开");
                }
            } else {
                if (TextUtils.isEmpty(status)) {
                    int adStyle = model.getAdStyle();
                    if (adStyle == 2 || adStyle == 5) {
                        mPkgDownloadTv.setText("立即安装");
                    } else {
                        mPkgDownloadTv.setText("查看详情");
                    }
                } else if ("0".equals(status)) {
                    mPkgDownloadTv.setText("立即安装");
                } else {
                    if ("1".equals(status)) {
                        // While downloading, the text is cleared because onPkgDownloadProgress
                        // writes the percentage into it.
                        mPkgDownloadTv.setText("");
                    } else if ("2".equals(status)) {
                        mPkgDownloadTv.setText("正在安装");
                    } else if ("3".equals(status) || "4".equals(status)) {
                        ADDeepLink deepLink = model.getDeepLink();
                        if (deepLink != null && deepLink.getStatus() == 1 && !TextUtils.isEmpty(deepLink.getUrl())) {
                            mPkgDownloadTv.setText("查看详情");
                        } else {
                            mPkgDownloadTv.setText("立即打开");
                        }
                    } else if ("5".equals(status)) {
                        mPkgDownloadTv.setText("重新安装");
                    } else if ("6".equals(status)) {
                        mPkgDownloadTv.setText("重新下载");
                    } else if ("7".equals(status)) {
                        mPkgDownloadTv.setText("等待下载");
                    } else if ("8".equals(status) || "9".equals(status)) {
                        mPkgDownloadTv.setText("继续安装");
                    } else if ("10".equals(status)) {
                        mPkgDownloadTv.setText("安装中");
                    }
                }
            }
        }

        // Every status except "1" fills the bar to its max, so a partial bar appears only during a
        // download. This also runs when the model is null.
        if (!"1".equals(status)) {
            mPkgDownloadProgress.setProgress(mPkgDownloadProgress.getMax());
        }
    }

    /**
     * Uses the app icon URL and falls back to the source avatar. If both are empty, it goes
     * straight to the default icon. The result returns through ImageLoadCallback type 2 to
     * loadPkgIconSuccess or loadPkgIconFail.
     */
    private void updatePkgIcon(final ADModel model) {
        String iconUrl = "";

        if (model != null) {
            ADAppInfo appInfo = model.getAppInfo();
            if (appInfo != null) {
                iconUrl = appInfo.getIconUrl();
            }
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = model.getSourceAvatar();
            }
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(false, iconUrl, true, new ImageLoadCallback(this, UPDATE_PKG_DOWNLOAD_STATUS), 1);
        } else {
            loadPkgIconFail();
        }
    }

    /**
     * Loads the first material flagged as a preview. Without one, nothing is loaded and the
     * preview view keeps its current content.
     */
    private void updatePreviewImage(ADModel model) {
        ADMaterial previewImageMaterial = null;
        if (model != null) {
            ArrayList<ADMaterial> materials = model.getMaterials();
            if (materials != null && !materials.isEmpty()) {
                for (ADMaterial material : materials) {
                    if (material.getPreviewImageFlag()) {
                        previewImageMaterial = material;
                        break;
                    }
                }
            }
        }
        if (previewImageMaterial != null) {
            ImageLoader.load(false, previewImageMaterial.getPicUrl(), true,
                    new ImageLoadCallback(this, UPDATE_PKG_DOWNLOAD_PROGRESS), 1);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Polls the download progress every 200 ms while the status is "1". The loop ends once the
        // status changes, and onPkgDownloadStatus also removes any pending message.
        if (UPDATE_PKG_DOWNLOAD_PROGRESS == msg.what) {
            if (mAppDownLoadHelper != null) {
                mAppDownLoadHelper.updateDownloadProgress();
                if ("1".equals(pkgDownloadStatus)) {
                    mUIHandler.sendEmptyMessageDelayed(UPDATE_PKG_DOWNLOAD_PROGRESS, 200);
                }
            }
        } else if (UPDATE_PKG_DOWNLOAD_STATUS == msg.what) {
            // A one-shot status query, sent by setAdModel. Its answer arrives through
            // onPkgDownloadStatus and onPkgSilentDownState.
            if (mAppDownLoadHelper != null) {
                mAppDownLoadHelper.queryPackageStatus();
            }
        } else if (UPDATE_VIDEO_PLAY_PROGRESS == msg.what) {
            long duration = mMPlayer.getDuration();
            if (duration > 0) {
                int curTime = mMPlayer.getCurrentPosition();
                // Example: 3000 ms of 10000 ms gives 30. The multiplication is done in float so it
                // does not overflow int on long positions.
                int progress = (int) (curTime * 100f / duration);
                mLoadVideoProgress.setProgress(progress);
                // When playback has reached the buffered percentage from onBufferingUpdate, the
                // spinner shows with status 7. Example: progress 30 with secondary 30 shows it,
                // while secondary 45 hides it. The duration > curTime check keeps the spinner off
                // at the very end.
                if (progress >= mLoadVideoProgress.getSecondaryProgress() && duration > curTime) {
                    v_status = 7;
                    mLoadingProgress.setVisibility(VISIBLE);
                    mPlayStatusView.setVisibility(View.GONE);
                } else {
                    v_status = 2;
                    mLoadingProgress.setVisibility(GONE);
                }
            }

            // Reschedules only while playing; onStart restarts the loop after a pause.
            if (mMPlayer.isPlaying()) {
                mUIHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_PLAY_PROGRESS, 200);
            }
        } else if (SHOW_EXCEPTION == msg.what) {
            showPlayException();
        }
        return false;
    }

    void loadPreviewImageFail() {
    }

    void loadPkgIconFail() {
        // Posted to the handler because it can run on the TaskExecutor thread.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mPkgIcon.setImageResource(R.drawable.vivo_ad_pkg_default_icon);
            }
        });
    }

    /**
     * Before layout the view size is 0, so the first call reposts itself once for after layout. If
     * the size is still 0 on the retry, the image is dropped. Otherwise the file is sampled to the
     * view size and set on the UI thread.
     */
    void loadPreviewImageSuccess(final File file) {
        int width = getWidth();
        int height = getHeight();
        // Retry once after layout when the view has no size yet
        if (width <= 0 || height <= 0) {
            if (firstLoadPreviewImage) {
                this.firstLoadPreviewImage = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadPreviewImageSuccess(file);
                    }
                });
                return;
            }
        }
        if (width > 0 && height > 0) {
            try {
                final Bitmap bitmap = BitmapUtil.getFitSampleBitmap(file.getAbsolutePath(), width, height);
                if (bitmap != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPreview.setImageBitmap(bitmap);
                        }
                    });
                } else {
                    loadPreviewImageFail();
                }
            } catch (Exception e) {
                VOpenLog.d(TAG, "" + e.getMessage());
                loadPreviewImageFail();
            }
        }
    }

    void loadPkgIconSuccess(File file) {
        // The icon is decoded to a 64 dp square, whatever the icon view's actual size.
        int dp64 = DensityUtils.dipToPx(context, 64.0f);
        try {
            final Bitmap bitmap = BitmapUtil.getFitSampleBitmap(file.getAbsolutePath(), dp64, dp64);
            if (bitmap != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPkgIcon.setImageBitmap(bitmap);
                    }
                });
            } else {
                loadPkgIconFail();
            }
        } catch (Exception e) {
            VOpenLog.d(TAG, "" + e.getMessage());
            loadPkgIconFail();
        }
    }

    @Override
    public boolean onAllowPlay() {
        return allowPlay();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerNetReceiver(getContext());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffered percentage becomes the secondary progress, which handleMessage compares
        // against play progress to decide on the spinner.
        mLoadVideoProgress.setSecondaryProgress(percent);
    }

    @Override
    public void onClick(View v) {
        // Each playback action reports its own action code to reportPlayAction with the current
        // v_status: refresh 3, settings 4, continue 2, replay 1, play toggle 6.
        int id = v.getId();
        if (id == R.id.vivo_ad_refresh) {
            mExceptionLay.setVisibility(GONE);
            // The network check runs on TaskExecutor and posts its result back. preNetException is
            // reset only when the network allows play; otherwise the exception panel returns.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences preferences = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE);
                    long lastTime = preferences.getLong("last_allow_play_video_time", 0);
                    boolean overDay = Math.abs(System.currentTimeMillis() - lastTime) < 24 * 60 * 60 * 1000;
                    if (NetUtils.isConnectWifi(VivoVideoView.this.context)
                            || (NetUtils.isConnectMobile(VivoVideoView.this.context) && overDay)) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                preNetException = 1;
                                mMPlayer.safelyPlay();
                            }
                        });
                    } else {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showPlayException();
                            }
                        });
                    }
                }
            });
            // Reported at once, before the background check has finished.
            VideoLandingReporter.reportPlayAction(mAdModel, mMPlayer.getCurrentPosition(), v_status, 3);
        } else if (id == R.id.vivo_ad_setting_net) {
            AppUtil.openNetworkSettings(context);
            VideoLandingReporter.reportPlayAction(mAdModel, mMPlayer.getCurrentPosition(), v_status, 4);
        } else if (id == R.id.vivo_ad_continue_play) {
            preNetException = 1;
            mExceptionLay.setVisibility(GONE);
            if (mMPlayer != null) {
                mMPlayer.safelyPlay();
            }
            // Stores the consent time, which opens the 24-hour mobile-data window read by
            // allowPlay, the receiver and refresh.
            SharedPreferences.Editor editor = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE).edit();
            editor.putLong("last_allow_play_video_time", System.currentTimeMillis());
            editor.apply();

            VideoLandingReporter.reportPlayAction(mAdModel, mMPlayer.getCurrentPosition(), v_status, 2);

        } else if (id == R.id.vivo_ad_download_btn_lay || id == R.id.vivo_ad_pkg_title || id == R.id.vivo_ad_pkg_icon) {
            // The jump type sent in the report is 1 for the icon, 2 for the title and 3 for the
            // button.
            int jumpType = 0;
            if (id == R.id.vivo_ad_pkg_icon) {
                jumpType = 1;
            } else if (id == R.id.vivo_ad_pkg_title) {
                jumpType = 2;
            } else if (id == R.id.vivo_ad_download_btn_lay) {
                jumpType = 3;
            }
            // Before setAdModel, clicks on the download area do nothing and report nothing.
            if (mAdModel != null) {
                int execStatus = 0;
                if (isAppInstalled(mAdModel)) {
                    ADDeepLink deepLink = mAdModel.getDeepLink();
                    if (deepLink != null && deepLink.getStatus() == 1 && !TextUtils.isEmpty(deepLink.getUrl())) {
                        dealDeeplink(mAdModel, jumpType);
                        // dealDeeplink sends its own report, so this branch returns to avoid a
                        // second one.
                        return;
                    } else {
                        openAppSafely(mAdModel);
                        execStatus = 5;
                    }
                } else {
                    // A download inside the view needs both the app store support state 1 and the
                    // SDK permission. It then starts the progress loop and reports 7. If the
                    // helper is null, execStatus stays 0 and is still reported.
                    if (appStoreSupportState == 1 && allowAppSilentDownload) {
                        if (mAppDownLoadHelper != null) {
                            mAppDownLoadHelper.downloadApp();
                            mUIHandler.sendEmptyMessage(UPDATE_PKG_DOWNLOAD_PROGRESS);
                            execStatus = 7;
                        }
                    } else {
                        openAppStore(mAdModel);
                        execStatus = 3;
                    }
                }
                VideoLandingReporter.reportPkgDownload(mAdModel, execStatus, jumpType);
            }
        } else if (id == R.id.vivo_ad_replay_lay) {
            // Replay clears the disconnect block and hides the end panels before reporting.
            preNetException = 1;
            mMPlayer.safelyPlay();
            mPlayOver.setVisibility(View.GONE);
            mDownLoadLay.setVisibility(View.GONE);
            mReplayLay.setVisibility(View.GONE);

            VideoLandingReporter.reportPlayAction(mAdModel, mMPlayer.getCurrentPosition(), v_status, 1);

        } else if (id == R.id.vivo_ad_play_status) {
            preNetException = 1;
            mPlayStatusView.setVisibility(View.GONE);
            // Tapping the icon toggles the state: a pause sets 6 and a resume sets 5, and that new
            // value goes out in the report.
            if (mMPlayer.isPlaying()) {
                mMPlayer.safelyPause();
                v_status = 6;
            } else {
                mMPlayer.safelyPlay();
                v_status = 5;
            }

            VideoLandingReporter.reportPlayAction(mAdModel, mMPlayer.getCurrentPosition(), v_status, 6);
        }
    }

    /**
     * Shows the end panel. For ad style 1, the download area appears only when there is a deep
     * link and the app is installed; other styles need a non-empty app package. The title is the
     * app name cut to 20 characters, or otherwise the source cut to 10.
     */
    @Override
    public void onComplete() {
        v_status = 2;
        playedFinish = true;
        ADModel model = mAdModel;
        mPlayOver.setVisibility(View.VISIBLE);
        mReplayLay.setVisibility(View.VISIBLE);
        mLoadingProgress.setVisibility(View.GONE);
        mLoadVideoProgress.setProgress(100);

        if (model != null) {
            if (model.getAdStyle() == 1) {
                if (model.getDeepLink() != null && isAppInstalled(model)) {
                    mDownLoadLay.setVisibility(View.VISIBLE);
                    mExceptionLay.setVisibility(GONE);
                } else {
                    mDownLoadLay.setVisibility(View.GONE);
                }
            } else {
                ADAppInfo appInfo = model.getAppInfo();
                boolean needHide = appInfo == null || TextUtils.isEmpty(appInfo.getAppPackage());
                if (needHide) {
                    mDownLoadLay.setVisibility(View.GONE);
                } else {
                    mDownLoadLay.setVisibility(View.VISIBLE);
                    mExceptionLay.setVisibility(View.GONE);
                }
            }

            mPlayStatusView.setVisibility(View.GONE);
        } else {
            mDownLoadLay.setVisibility(View.GONE);
            mExceptionLay.setVisibility(View.GONE);
        }

        String name = "";
        if (model != null) {
            ADAppInfo appInfo = model.getAppInfo();
            if (appInfo != null) {
                name = appInfo.getName();
                if (!TextUtils.isEmpty(name)) {
                    name = name.substring(0, Math.min(20, name.length()));
                }
            }
            if (TextUtils.isEmpty(name)) {
                name = model.getSource();
                if (!TextUtils.isEmpty(name)) {
                    name = name.substring(0, Math.min(10, name.length()));
                }
            }
        }
        mPkgTitleTv.setText(name + "");
        // Uses the stored status, so the label matches the latest download callback.
        updatePkgDownloadTv(pkgDownloadStatus, mAdModel);

        // Saving progress 0 makes a later setMediaSource with the same URL start from the
        // beginning.
        if (!TextUtils.isEmpty(mediaSource)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE).edit();
            editor.putString("last_play_video_url", mediaSource);
            editor.putInt("last_play_video_progress", 0);
            editor.apply();
        }
    }

    /**
     * Must be called by the host. It reports progress and the finished flag, frees the player and
     * helper, and removes every handler message, so no polling loop outlives the view.
     */
    public void onDestroy() {
        if (mMPlayer != null) {
            VideoLandingReporter.reportProgress(mAdModel, playedFinish, mMPlayer.getDuration(), mMPlayer.getCurrentPosition());
            mMPlayer.destroy();
        }
        if (mAppDownLoadHelper != null) {
            mAppDownLoadHelper.release();
        }
        mUIHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterNetReceiver(getContext());
    }

    @Override
    public void onError(String error) {
        // Posted because the callback thread is not guaranteed to be the UI thread.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                showPlayException();
            }
        });

        if (firstReportError) {
            this.firstReportError = false;
            VideoLandingReporter.reportError(mAdModel, String.valueOf(error), "", "");
        }

    }

    @Override
    public void onInternalError(int what, int extra) {
        // Delayed by 300 ms so that onPrepared, which removes SHOW_EXCEPTION, can cancel the panel
        // when the player recovers quickly.
        mUIHandler.sendEmptyMessageDelayed(SHOW_EXCEPTION, 300);

        if (firstReportError) {
            this.firstReportError = false;
            VideoLandingReporter.reportError(mAdModel, "", String.valueOf(what), String.valueOf(extra));
        }

    }

    /**
     * Pauses without saving the position; only onWindowVisibilityChanged saves it.
     */
    public void onPause() {
        if (mMPlayer != null) {
            mMPlayer.safelyPause();
        }
    }

    @Override
    public void onPkgDownloadProgress(String pkg, int progress) {
        // Progress is shown only while the status is "1", so late callbacks after a status change
        // are ignored.
        if ("1".equals(pkgDownloadStatus)) {
            mPkgDownloadProgress.setProgress(progress);
            mPkgDownloadTv.setText(progress + "%");
        }
    }

    @Override
    public void onPkgDownloadStatus(String pkg, String pkgDownloadStatus) {
        // The parameter shadows the field, hence the explicit this.
        this.pkgDownloadStatus = pkgDownloadStatus;
        updatePkgDownloadTv(pkgDownloadStatus, mAdModel);
        if ("1".equals(pkgDownloadStatus)) {
            // Starts the progress loop at once; any other status stops it.
            mUIHandler.sendEmptyMessageDelayed(UPDATE_PKG_DOWNLOAD_PROGRESS, 0);
        } else {
            mUIHandler.removeMessages(UPDATE_PKG_DOWNLOAD_PROGRESS);
        }
    }

    @Override
    public void onPkgSilentDownState(int appStoreSupportState) {
        this.appStoreSupportState = appStoreSupportState;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Cancels an exception panel still pending from onInternalError.
        mUIHandler.removeMessages(SHOW_EXCEPTION);

        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Overlays are hidden and the start is reported only when the first frame renders,
                // so the preview stays up until real video shows.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VideoLandingReporter.reportStart(mAdModel, mMPlayer.getDuration());

                            mPreview.setVisibility(View.GONE);
                            mReplayLay.setVisibility(View.GONE);
                            mPlayOver.setVisibility(View.GONE);
                            mDownLoadLay.setVisibility(View.GONE);
                            mExceptionLay.setVisibility(View.GONE);
                        }
                    });
                }
                return true;
            }
        });

        // The package icon loads only after the player is prepared.
        updatePkgIcon(mAdModel);
    }

    /**
     * Does not resume while the download panel, exception panel or spinner is showing, so the user
     * must act through that panel first.
     */
    public void onResume() {
        if (mDownLoadLay.getVisibility() == VISIBLE
                || mExceptionLay.getVisibility() == VISIBLE
                || mLoadingProgress.getVisibility() == VISIBLE) {
            return;
        }
        if (mMPlayer != null) {
            mMPlayer.onResume();
        }
    }

    @Override
    public void onStart() {
        // Starts the play-progress loop 200 ms after playback begins.
        playedFinish = false;
        mUIHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_PLAY_PROGRESS, 200);

        // Resets the saved position for this URL to 0; onWindowVisibilityChanged overwrites it if
        // the window hides mid-play.
        if (!TextUtils.isEmpty(mediaSource)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE).edit();
            editor.putString("last_play_video_url", mediaSource);
            editor.putInt("last_play_video_progress", 0);
            editor.apply();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When the window hides during playback, the current position is saved for this URL and
        // the player paused, so setMediaSource can resume from there.
        if (visibility != VISIBLE) {
            if (mMPlayer != null && mMPlayer.isPlaying()) {
                if (!TextUtils.isEmpty(mediaSource)) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE).edit();
                    editor.putString("last_play_video_url", mediaSource);
                    editor.putInt("last_play_video_progress", mMPlayer.getCurrentPosition());
                    editor.apply();
                }
                mMPlayer.safelyPause();
            }
        }
    }

    public void setActionDismiss(IActionDismiss mActionDismiss) {
        this.mActionDismiss = mActionDismiss;
        // setAdModel also passes the stored hook to each new helper, so these two calls can come
        // in either order.
        if (mAppDownLoadHelper != null) {
            mAppDownLoadHelper.setActionDismiss(mActionDismiss);
        }
    }

    /**
     * Each call replaces the helper with a new one bound to the model. It starts a status query,
     * and the preview image loads at once.
     */
    public void setAdModel(ADModel model) {
        mAdModel = model;
        updatePreviewImage(model);
        mAppDownLoadHelper = new AppDownLoadHelper(context, model);
        mAppDownLoadHelper.setActionDismiss(mActionDismiss);
        mAppDownLoadHelper.setDownloadListener(this);
        mUIHandler.sendEmptyMessage(UPDATE_PKG_DOWNLOAD_STATUS);
    }

    public void setDownloadCondition(IDownloadCondition downloadCondition) {
        this.mDownloadCondition = downloadCondition;
        // setAdModel does not forward this condition, so it reaches the helper only when set after
        // setAdModel.
        if (mAppDownLoadHelper != null) {
            mAppDownLoadHelper.setDownloadCondition(downloadCondition);
        }
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
        // An empty source is only stored. For a URL equal to the saved one, the saved position is
        // handed over first, e.g. 15000 makes the player start at 15000. A different URL starts
        // from the player's default.
        if (mMPlayer != null && !TextUtils.isEmpty(mediaSource)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("video_pref", Context.MODE_PRIVATE);
            String url = sharedPreferences.getString("last_play_video_url", "");
            if (mediaSource.equals(url)) {
                int progress = sharedPreferences.getInt("last_play_video_progress", 0);
                mMPlayer.setLastProgress(progress);
            }
            mMPlayer.setMediaSource(mediaSource);
        }
    }

}
