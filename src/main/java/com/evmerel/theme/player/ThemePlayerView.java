/*
 * Hosts one pooled video player inside a FrameLayout, layered under a first-frame image, a loading
 * spinner and control and error overlays. A page feeds it through setThemeInfo and setCategory and
 * then initViewPager2VedioState, which records visibility, binds a player from PlayerManager
 * through initPlayer and passes the URL to updateUri. updateUri either opens playback, when the
 * page is visible, or prefetches the video into the proxy cache. Taps, and the EventBus event for
 * the visible page, toggle play and pause through onClick. onPause hands the player back to the
 * pool and onResume rebinds it, while mPath versus mPlayingPath, mPaused, mUserPaused and
 * mPausePosition carry the state between these calls. onRelease ends the view's life and is where
 * it leaves the EventBus.
 */
package com.evmerel.theme.player;

import app.format.ColorUtils;
import app.format.TextHelper;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewKt;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.bumptech.glide.Glide;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.ui.VivoPlayerView;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.player.listeners.ThemePlayerEventListener;
import app.player.listeners.GlideImageListener;
import app.player.listeners.PreBindPlayerListener;
import app.player.listeners.VideoErrorCallback;
import app.player.listeners.VideoClickListener;
import app.player.listeners.ImPlayerAdapter;
import app.player.listeners.AudioFocusHelper;
import app.player.listeners.PlayerStateListener;
import app.player.listeners.PlayerManager;
import app.player.listeners.LoopPlayer;
import app.player.listeners.RetryClickListener;
import app.player.listeners.AnimatorEndListener;

import app.fold.FoldScreenUtils;

import app.wallpaper.video.LiveWallpaperHelper;

import wallpaper2.MiscHelpers;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class ThemePlayerView extends FrameLayout implements View.OnClickListener {
    /**
     * Position captured by pauseVideo right after pausing; onResume can seek back to it, and a
     * non-13 detach resets it to 0.
     */
    public long mPausePosition;
    /**
     * Set only by setViewPager2Visible. updateUri opens playback only while this is true and
     * otherwise just prefetches; the EventBus toggle acts only when it is true.
     */
    public boolean mUserVisible;
    /**
     * Start point and time of the current gesture, recorded on ACTION_DOWN by dispatchTouchEvent
     * to measure slop and press length.
     */
    public float mDownX;
    public float mDownY;
    public long mDownTime;
    public PlayerStateListener mControlListener;
    /**
     * When true, onInterceptTouchEvent takes every gesture from the child views, so they, such as
     * the retry button, receive no touches.
     */
    public boolean mNeedIntercept;
    public long mTouchDownTime;
    public ObjectAnimator mAlphaAnimator;
    public boolean mFirstFrameLoaded;
    public AudioFocusHelper mAudioFocusHelper;
    public int mCategory;
    /**
     * URL last passed to openPlay. updateUri skips reopening while mPath equals it, and
     * resetPalyer and onRelease clear it so the next call reopens.
     */
    public String mPlayingPath;
    public VideoErrorCallback mTryCallback;
    public int mThemeCategory;
    public long mOpenTime;
    public ThemeItem mThemeItem;
    public CropTaskRunnable mSurfaceCheckTask;
    public LoopPlayer mPlayer;
    public VivoPlayerView mPlayerView;
    public PlayerParams mPlayerParams;
    /**
     * mUserPaused marks a pause from a tap and is cleared by playVideo; mPaused marks a lifecycle
     * pause set by onPause and consumed by the resume methods.
     */
    public boolean mUserPaused = false;
    public boolean mPaused = false;
    public String mPath = "";
    public boolean mCanClick = true;
    /**
     * Passed unchanged to AudioFocusHelper.setAudioFocusRequest when initPlayer creates the
     * helper.
     */
    public final int mAudioFocusRequest = 2;
    /**
     * URL of the image last requested by loadFirstFrame, used to skip repeated loads of the same
     * image.
     */
    public String mFirstFrameUrl = "";
    /**
     * Set at the end of initViewPager2VedioState and cleared on a non-13 detach; onResume uses it
     * to choose how to restore playback.
     */
    public boolean mStateInitialized = false;
    /**
     * Routes the error-layout getter and setter: 0 targets mControlView, 1 targets mErrorView, and
     * any other value makes the getter return -1 and the setter do nothing.
     */
    public int mNetworkErrorType = 0;
    public String mResId = "";
    public VideoClickListener mVideoClickCallback = null;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view; it runs the
     * surface check that initPlayer posts 1000 ms later.
     */
    public final Handler mHandler = new Handler();
    /**
     * initPlayer posts the surface check only while this count is below 3.
     */
    public int mSurfaceRetryCount = 0;
    /**
     * When true, loadFirstFrame switches the first-frame image to FIT_CENTER before loading.
     */
    public boolean mFitScreenHeight;
    public final Context mContext;
    public final View mControlView;
    public final View mErrorView;
    public final ImageView mFirstFrameView;
    public final View mLoadingView;
    public final VProgressBar mProgressBar;

    public ThemePlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Registers with the EventBus as the view is built; the matching unregister happens only in
     * onRelease.
     */
    public ThemePlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int blacklist = LiveWallpaperHelper.mWallpaperVideoDecodeBlacklist;
        this.mFitScreenHeight = false;
        this.mContext = context;
        EventBusHelper.getDefault().register(this);
        // Inflated with a null parent, so the XML root's layout params are dropped and addView
        // gives the child FrameLayout's default match-parent params.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.exo_play_view_layout, null));
        // Makes this view its own click listener, so taps that survive the touch filters reach
        // onClick.
        setOnClickListener(this);
        this.mControlView = findViewById(R.id.control_view_layout);
        // 8 is View.GONE; the control overlay stays hidden until setErrorState or
        // setErrorLayoutVisibility shows it.
        this.mControlView.setVisibility(8);
        ThemeUtils.setNightMode(this.mControlView, 0);
        this.mErrorView = findViewById(R.id.tips_error_view);
        this.mErrorView.setVisibility(8);
        // The retry button gets a listener that holds this view.
        findViewById(R.id.try_again).setOnClickListener(new RetryClickListener(this));
        this.mFirstFrameView = (ImageView) findViewById(R.id.img_first_frame);
        this.mLoadingView = findViewById(R.id.load_layout);
        View view = this.mLoadingView;
        ((TextView) view.findViewById(R.id.load_text)).setTextColor(ColorUtils.getColor(context, R.color.splash_tips_default_color));
        // Kept so setHideLoadingState and onRelease can stop the spinner's repeat.
        this.mProgressBar = (VProgressBar) this.mLoadingView.findViewById(R.id.progress_circular);
    }

    /** Returns true when the proxy cache file for the url exists and is fully cached. */
    public static boolean isVideoCached(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return MiscHelpers.fileExists(VideoProxyCacheManager.getInstance().getCachePath(str)) && VideoProxyCacheManager.getInstance().isCacheCompleted(str);
    }

    /**
     * Only a case-sensitive ".mp4" suffix counts: "a.mp4" passes, while "a.MP4" and "a.mp4?t=1" do
     * not, and updateUri then hides loading instead of playing.
     */
    public boolean isVideoUrl(String str) {
        return !TextUtils.isEmpty(str) && str.endsWith(".mp4");
    }

    public void canClick(boolean canClick) {
        this.mCanClick = canClick;
    }

    public void clearFirstFrame() {
        this.mFirstFrameView.setImageDrawable(null);
    }

    @Override // android.view.ViewGroup
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.mControlListener == null) {
            return super.dispatchTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // Action codes follow MotionEvent: 0 DOWN, 2 MOVE, 1 UP, 3 CANCEL. Example: DOWN at
        // (100,100) and MOVE to (105,112) gives dy 12, over 10, so the parent takes over.
        if (action == 0) {
            this.mDownX = motionEvent.getX();
            this.mDownY = motionEvent.getY();
            this.mDownTime = System.currentTimeMillis();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == 2) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float abs = Math.abs(x - this.mDownX);
            float abs2 = Math.abs(y - this.mDownY);
            // A move beyond the touch slop hands the gesture back to the parent
            if (abs > 10.0f || abs2 > 10.0f) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == 1 || action == 3) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (System.currentTimeMillis() - this.mDownTime > 200) {
                return false;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @SuppressLint({"WrongConstant"})
    public int getErrorLayoutVisibility() {
        View view;
        int type = this.mNetworkErrorType;
        if (type == 0 && (view = this.mControlView) != null) {
            return view.getVisibility();
        }
        if (type != 1 || this.mErrorView == null) {
            return -1;
        }
        return this.mErrorView.getVisibility();
    }

    /**
     * Same test as isAudioStyle: true only when the current player reports real audio and video
     * formats.
     */
    public boolean getMusicOn() {
        return isAudioStyle();
    }

    /**
     * Stores the type that the error-layout getter and setter later route on.
     */
    public void getNetworkErrorType(int type) {
        this.mNetworkErrorType = type;
    }

    public String getPath() {
        return this.mPath;
    }

    public boolean getPause() {
        return this.mPaused;
    }

    public void getTryCallback(VideoErrorCallback videoErrorCallback) {
        this.mTryCallback = videoErrorCallback;
    }

    /**
     * Call after setThemeInfo: forceSurfaceView and setLoop read the theme item and its category.
     * The steps are SDK config, player view, a player bound from the pool, the surface check, and
     * audio focus with volume.
     */
    public void initPlayer() {
        c_2.v(new StringBuilder("mPlayer init  setUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
        int blacklist = LiveWallpaperHelper.mWallpaperVideoDecodeBlacklist;
        // The SDK config is initialised lazily, only while it has no player-type config.
        if (PlaySDKConfig.getInstance().getPlayerTypeConfig() == null) {
            PlaySDKConfig.getInstance().init(getContext());
        }
        try {
            // SurfaceView is forced only for an official item of category 2; a failure here is
            // logged and initialisation goes on.
            boolean forceSurfaceView = this.mThemeItem != null && this.mThemeItem.getCategory() == 2 && this.mThemeItem.isOfficial();
            PlaySDKConfig.getInstance().setForceUseSurfaceView(forceSurfaceView);
        } catch (Exception e) {
            n_2.w("initPlayer setForceUseSurfaceView e = ", e, "ThemePlayerView");
        }
        if (this.mPlayerView == null) {
            // The player view is inflated once and inserted at index 0, so the first-frame,
            // loading and control layers added earlier draw above it.
            VivoPlayerView vivoPlayerView = (VivoPlayerView) LayoutInflater.from(getContext()).inflate(R.layout.exo_play_view, null);
            addView(vivoPlayerView, 0);
            this.mPlayerView = vivoPlayerView;
        }
        if (this.mPlayer == null) {
            PlayerManager playerManager = PlayerManager.INSTANCE;
            // The pool's adapter is set once on the shared PlayerManager singleton and reused by
            // every view.
            if (playerManager.getAdapter() == null) {
                playerManager.setAdapter(new ImPlayerAdapter());
            }
            // The player the pool binds to this view (a view lent one at stop keeps it), so the page
            // drives the player its surface shows and whose events reach its listener.
            playerManager.attach(this.mPlayerView, new ThemePlayerEventListener(this));
            // The cast assumes the pool hands out a LoopPlayer; any other type throws
            // ClassCastException.
            this.mPlayer = (LoopPlayer) this.mPlayerView.getPlayer();
            // setLoop reads mThemeCategory, not its argument, and runs only when a new player was
            // obtained here.
            setLoop(this.mThemeItem);
        }
        if (this.mPlayerView != null) {
            // Turns off the player view's built-in controller; play and pause come only from this
            // view's own click handling.
            this.mPlayerView.setUseController(false);
        }
        // Runs on every call, even when a player was already bound, so each call registers a fresh
        // event listener for this view.
        PlayerManager.INSTANCE.attach(this.mPlayerView, new ThemePlayerEventListener(this));
        if (this.mThemeItem != null && this.mThemeItem.getCategory() == 2 && this.mThemeItem.isOfficial() && this.mSurfaceRetryCount < 3) {
            // Any pending surface check is removed first, so repeated calls leave only one check
            // queued.
            this.mHandler.removeCallbacks(this.mSurfaceCheckTask);
            CropTaskRunnable surfaceCheckTask = new CropTaskRunnable(26, this);
            this.mSurfaceCheckTask = surfaceCheckTask;
            this.mHandler.postDelayed(surfaceCheckTask, 1000);
        }
        if (this.mAudioFocusHelper == null) {
            // The helper is created once and kept until a release or non-13 detach drops it.
            this.mAudioFocusHelper = new AudioFocusHelper(getContext()).setAudioFocusRequest(this.mAudioFocusRequest);
        }
        if (this.mPlayer != null && this.mAudioFocusHelper != null) {
            // With an audio track, volume is 1 only if focus is granted, else the player is muted.
            // Without one, focus is given up: an audio format "unknown" makes getMusicOn false.
            if (getMusicOn()) {
                if (this.mAudioFocusHelper.requestFocus()) {
                    this.mPlayer.setVolume(1.0f);
                } else {
                    this.mPlayer.setVolume(0.0f);
                }
            } else {
                this.mAudioFocusHelper.abandonFocus();
            }
        }
    }

    public void initViewPager2VedioState(boolean visible, String str) {
        MiscHelpers.logDebugConcat("openUri url = ", str, "ThemePlayerView");
        View view = this.mLoadingView;
        // The spinner is shown only if it is hidden, the video is not fully cached and the path is
        // not a local "/storage" file.
        if (view != null && view.getVisibility() == 8 && !isVideoCached(str) && !str.startsWith("/storage")) {
            setLoadingState();
        }
        this.mOpenTime = System.currentTimeMillis();
        setViewPager2Visible(visible);
        // A visible page binds a player and opens the URL. A hidden one only pre-binds through the
        // pool and lets updateUri prefetch, or returns early without marking the state initialised
        // when no player view exists yet.
        if (visible) {
            initPlayer();
            updateUri(str);
        } else {
            if (this.mPlayerView == null) {
                return;
            }
            PlayerManager.INSTANCE.prepareForView(this.mPlayerView, new PreBindPlayerListener());
            updateUri(str);
        }
        this.mStateInitialized = true;
    }

    /**
     * True only when both formats are non-empty and neither is "unknown"; with no player it is
     * false.
     */
    public boolean isAudioStyle() {
        boolean equals;
        LoopPlayer player = this.mPlayer;
        if (player == null) {
            equals = false;
        } else {
            String audioFormat = player.getAudioFormat();
            String videoFormat = this.mPlayer.getVideoFormat();
            equals = (TextUtils.equals(audioFormat, "unknown") || TextUtils.equals(videoFormat, "unknown") || TextUtils.isEmpty(videoFormat) || TextUtils.isEmpty(audioFormat)) ? false : true;
        }
        MiscHelpers.logBoolean("is music on   ", equals, "ThemePlayerView");
        return equals;
    }

    /**
     * A player in any state other than END or IDLE counts as playing while playWhenReady is set,
     * so a buffering player counts as playing.
     */
    public boolean isPlaying() {
        return this.mPlayer != null && this.mPlayer.getCurrentPlayState() != Constants.PlayerState.END && this.mPlayer.getCurrentPlayState() != Constants.PlayerState.IDLE && this.mPlayer.getPlayWhenReady();
    }

    public void loadFirstFrame(String str) {
        // Skipped when the URL equals the last one requested. An empty URL clears the image, and
        // otherwise the load goes through the Glide-based ImageLoadUtils with a listener on this
        // view.
        if (!TextUtils.equals(this.mFirstFrameUrl, str)) {
            ThemeLog.d("ThemePlayerView", "mPlayer loadFirstFrame  setUserVisible  ====  " + this.mUserVisible + " imgPath is " + str);
            this.mFirstFrameUrl = str;
            if (TextUtils.isEmpty(str)) {
                this.mFirstFrameView.setImageDrawable(null);
                return;
            }
            if (ThemeUtils.isSmallScreenExist()) {
                // When ImageLoadUtils.isSmallScreenExist holds, a pending Glide request on the
                // image view is cleared before the new load.
                Glide.with(getContext()).clear(this.mFirstFrameView);
            }
            if (this.mFirstFrameView != null && this.mFitScreenHeight) {
                this.mFirstFrameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Marked not loaded before the request starts, so nothing sees the previous image as
            // the current first frame.
            this.mFirstFrameLoaded = false;
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = this.mFirstFrameView;
            imageLoadInfo.listener = new GlideImageListener(this);
            imageLoadInfo.url = str;
            // Category 13 uses the behavior first-frame loader; every other category uses the
            // standard one.
            if (this.mCategory == 13) {
                ImageLoadUtils.displayBehaviorFirstFrame(imageLoadInfo, getContext());
            } else {
                ImageLoadUtils.displayFirstFrame(imageLoadInfo, getContext());
            }
            return;
        }
        ThemeLog.d("ThemePlayerView", "loadFirstFrame url is same return");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.mVideoClickCallback != null) {
            this.mVideoClickCallback.videoClick();
        }
        if (!this.mCanClick) {
            if (this.mControlListener != null) {
                this.mControlListener.updateAction(0);
            }
        } else if (this.mPlayer != null) {
            ThemeLog.d("ThemePlayerView", "playbackState = " + this.mPlayer.getCurrentPlayState() + " mPlayer.getPlayWhenReady() = " + this.mPlayer.getPlayWhenReady() + " setUserVisible = " + this.mUserVisible);
            if (isPlaying()) {
                // A tap while the spinner shows is ignored, so the player is never paused while
                // still loading; a pause reports state 2.
                if (!ViewKt.isVisible(this.mLoadingView)) {
                    this.mUserPaused = true;
                    pauseVideo();
                    if (this.mControlListener != null) {
                        this.mControlListener.playStateChange(2);
                    }
                }
            } else if (TextUtils.isEmpty(this.mPath)) {
                if (TextUtils.isEmpty(this.mPath)) {
                    c_2.v(new StringBuilder("mPath is  nullsetUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
                }
                if (this.mControlListener != null) {
                    this.mControlListener.restartLoadTask();
                }
            } else {
                // Resuming reports state 1 to the control listener after playback is requested.
                playVideo();
                if (this.mControlListener != null) {
                    this.mControlListener.playStateChange(1);
                }
            }
        } else {
            c_2.v(new StringBuilder("mPlayer is  nullsetUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
            if (TextUtils.isEmpty(this.mPath)) {
                if (TextUtils.isEmpty(this.mPath)) {
                    c_2.v(new StringBuilder("mPath is  null setUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
                }
                // With no player and no path, the reload task is not requested when CommonUtils2
                // reports lite mode.
                if (this.mControlListener != null && !CommonUtils2.getInstance().isLite()) {
                    this.mControlListener.restartLoadTask();
                }
            } else {
                initPlayer();
                updateUri(this.mPath);
            }
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mCategory == 13) {
            onRelease();
        } else {
            if (this.mPlayerView != null) {
                PlayerManager.INSTANCE.detach(this.mPlayerView);
            }
            this.mPlayer = null;
            this.mStateInitialized = false;
            this.mPausePosition = 0L;
            this.mUserPaused = false;
            VideoProxyCacheManager.getInstance().stopCacheTask(this.mPath);
            if (this.mAlphaAnimator != null && this.mAlphaAnimator.isRunning()) {
                // Listeners are removed before cancel because cancel also dispatches
                // onAnimationEnd, which would otherwise run the end listener.
                this.mAlphaAnimator.removeAllListeners();
                this.mAlphaAnimator.cancel();
                this.mAlphaAnimator = null;
            }
            if (this.mAudioFocusHelper != null) {
                this.mAudioFocusHelper.abandonFocus();
                this.mAudioFocusHelper = null;
            }
        }
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.mNeedIntercept) {
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Unlike onResume, an empty URL hides loading only on a fold device off its inner screen, and
     * a lifecycle pause always resumes playing, even after a user pause.
     */
    public void onNoKeepPauseStateResume(String str) {
        ThemeLog.d("ThemePlayerView", "mPlayer onResume  setUserVisible  ====  " + this.mUserVisible);
        showFistFrame();
        if (TextUtils.isEmpty(str)) {
            if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                setHideLoadingState();
                return;
            }
            return;
        }
        initViewPager2VedioState(true, str);
        if (this.mPaused) {
            this.mPaused = false;
            playVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseOrPlaydEvent(Boolean bool) {
        if (this.mUserVisible) {
            onClick(this);
        }
    }

    public void onPause() {
        onPause(false);
    }

    /**
     * Gives up audio focus, marks a lifecycle pause and hands the player back to the pool;
     * showFirstFrame also restores the first frame to full opacity.
     */
    public void onPause(boolean showFirstFrame) {
        c_2.v(new StringBuilder("mPlayer onPause  setUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
        if (this.mAudioFocusHelper != null) {
            this.mAudioFocusHelper.abandonFocus();
        }
        this.mPaused = true;
        resetPalyer(showFirstFrame);
    }

    /**
     * Full teardown: the player view is detached from the pool before it is removed, then the
     * pending check, caching, fade, focus and spinner are stopped. Clearing the control listener
     * sends dispatchTouchEvent back to default handling, and after the EventBus unregister no
     * toggle events arrive.
     */
    public void onRelease() {
        c_2.v(new StringBuilder("mPlayer onRelease,setUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
        if (this.mPlayerView != null) {
            PlayerManager.INSTANCE.detach(this.mPlayerView);
        }
        if (this.mPlayer != null) {
            this.mPlayer = null;
        }
        if (this.mPlayerView != null) {
            removeView(this.mPlayerView);
            this.mPlayerView = null;
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.mSurfaceCheckTask);
        }
        VideoProxyCacheManager.getInstance().stopCacheTask(this.mPath);
        if (this.mAlphaAnimator != null && this.mAlphaAnimator.isRunning()) {
            this.mAlphaAnimator.removeAllListeners();
            this.mAlphaAnimator.cancel();
            this.mAlphaAnimator = null;
        }
        if (this.mAudioFocusHelper != null) {
            this.mAudioFocusHelper.abandonFocus();
            this.mAudioFocusHelper = null;
        }
        if (this.mProgressBar != null) {
            this.mProgressBar.closeRepeat();
            this.mProgressBar.clearAnimation();
        }
        this.mPlayingPath = null;
        this.mControlListener = null;
        EventBusHelper.getDefault().unregister(this);
    }

    public void onResume(String str) {
        ThemeLog.d("ThemePlayerView", "mPlayer onResume  setUserVisible  ====  " + this.mUserVisible + " ,videoUrl =" + str);
        // The first frame returns to full opacity so it covers the player until startAlphaAnimator
        // fades it again.
        showFistFrame();
        if (TextUtils.isEmpty(str)) {
            setHideLoadingState();
            return;
        }
        // Rebinds and reopens the URL; playback state is restored below only if onPause had run.
        initViewPager2VedioState(true, str);
        if (this.mPaused) {
            this.mPaused = false;
            // A tap pause survives the lifecycle pause: it plays only if the user had not paused,
            // and otherwise re-pauses, which also refreshes mPausePosition.
            if (this.mStateInitialized) {
                if (!this.mUserPaused) {
                    playVideo();
                } else {
                    pauseVideo();
                }
            } else if (!this.mUserPaused) {
                playVideo();
            } else {
                ThemeLog.d("ThemePlayerView", "mPlayer seekToStart  setUserVisible  ====  " + this.mUserVisible);
                c_2.v(new StringBuilder("mPlayer seektoPause  setUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
                if (this.mPlayer != null) {
                    this.mPlayer.seekTo(this.mPausePosition);
                }
            }
        }
    }

    public void onStop() {
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            this.mTouchDownTime = System.currentTimeMillis();
        } else if (action == 1 && System.currentTimeMillis() - this.mTouchDownTime > 300) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void pauseVideo() {
        if (this.mPlayer != null) {
            c_2.v(new StringBuilder("mPlayer pause  videosetUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
            this.mPlayer.setPlayWhenReady(false);
            // The position is read after pausing, so onResume can seek to where playback stopped.
            this.mPausePosition = this.mPlayer.getCurrentPosition();
        }
    }

    /**
     * Clears the user-pause flag and refreshes audio focus to match the track before resuming; the
     * volume is left as it was.
     */
    public void playVideo() {
        if (this.mPlayer != null) {
            this.mUserPaused = false;
            c_2.v(new StringBuilder("mPlayer playing  videosetUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
            if (this.mAudioFocusHelper != null) {
                if (getMusicOn()) {
                    this.mAudioFocusHelper.requestFocus();
                } else {
                    this.mAudioFocusHelper.abandonFocus();
                }
            }
            this.mPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Detaches from the pool only when a player is bound. Clearing mPlayingPath makes the next
     * updateUri reopen even the same URL.
     */
    public void resetPalyer(boolean showFirstFrame) {
        if (this.mPlayer != null) {
            if (this.mPlayerView != null) {
                PlayerManager.INSTANCE.detach(this.mPlayerView);
            }
            this.mPlayer = null;
            this.mPlayingPath = null;
        }
        if (showFirstFrame) {
            showFistFrame();
        }
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public void setControlListener(PlayerStateListener playerStateListener) {
        this.mControlListener = playerStateListener;
    }

    /**
     * For type 0 the control overlay gets the visibility, and showing it (0) also hides the error
     * view. For type 1 only the error view changes; other types do nothing. Example: type 0 with 0
     * gives control VISIBLE and error GONE.
     */
    public void setErrorLayoutVisibility(int visibility) {
        View view;
        int type = this.mNetworkErrorType;
        if (type != 0 || (view = this.mControlView) == null) {
            if (type == 1 && this.mErrorView != null) {
                this.mErrorView.setVisibility(visibility);
            }
            return;
        }
        view.setVisibility(visibility);
        if (visibility == 0 && this.mErrorView != null) {
            this.mErrorView.setVisibility(8);
        }
    }

    /**
     * Shows the control overlay and hides the error view whatever mNetworkErrorType says.
     */
    public void setErrorState() {
        ThemeLog.d("ThemePlayerView", "setErrorState() called");
        if (this.mControlView != null) {
            this.mControlView.setVisibility(0);
            if (this.mErrorView != null) {
                this.mErrorView.setVisibility(8);
            }
        }
    }

    public void setFitScreenHeight(boolean fitScreenHeight) {
        this.mFitScreenHeight = fitScreenHeight;
    }

    public void setHideLoadingState() {
        ThemeLog.d("ThemePlayerView", "setHideLoadingState");
        this.mLoadingView.setVisibility(8);
        if (this.mProgressBar != null) {
            this.mProgressBar.closeRepeat();
        }
    }

    public void setInfoUpdated(boolean updated) {
    }

    public void setLoadingState() {
        ThemeLog.d("ThemePlayerView", "setLoadingState");
        this.mLoadingView.setVisibility(0);
    }

    /**
     * The argument is not read; the play count comes from mThemeCategory. Categories 2, 14 and 105
     * play 5 times, and every other value, including the default 0 before setThemeInfo, plays
     * once.
     */
    public void setLoop(ThemeItem themeItem) {
        if (this.mPlayer != null) {
            if (this.mThemeCategory == 2 || this.mThemeCategory == 14 || this.mThemeCategory == 105) {
                this.mPlayer.setPlayerTimes(5);
            } else {
                this.mPlayer.setPlayerTimes(1);
            }
        }
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.mNeedIntercept = needIntercept;
    }

    /**
     * A null item is ignored and the previous one kept. Category 13, official or inner-resource
     * items hide the control overlay.
     */
    public void setThemeInfo(ThemeItem themeItem) {
        if (themeItem != null) {
            this.mThemeItem = themeItem;
            this.mThemeCategory = themeItem.getCategory();
            this.mResId = themeItem.getResId();
            if (this.mThemeItem != null && (this.mThemeItem.getCategory() == 13 || this.mThemeItem.isOfficial() || this.mThemeItem.getIsInnerRes())) {
                if (this.mControlView != null) {
                    this.mControlView.setVisibility(8);
                }
            }
        }
    }

    public void setVideoClickCallback(VideoClickListener videoClickListener) {
        this.mVideoClickCallback = videoClickListener;
    }

    /**
     * Volume only, with no change to audio focus; it does nothing when no player is bound.
     */
    public void setVolume(boolean on) {
        if (this.mPlayer != null) {
            if (on) {
                this.mPlayer.setVolume(1.0f);
            } else {
                this.mPlayer.setVolume(0.0f);
            }
        }
    }

    /**
     * A visible page makes the pool switch to this view's player when a player view exists; a
     * hidden one makes the pool pause its inactive players.
     */
    public void setViewPager2Visible(boolean visible) {
        this.mUserVisible = visible;
        if (visible && this.mPlayerView != null) {
            PlayerManager.INSTANCE.switchToPlayer(this.mPlayerView);
        } else if (!visible) {
            PlayerManager.INSTANCE.pauseInactivePlayers();
        }
    }

    /**
     * Full opacity is also what re-arms startAlphaAnimator, which starts only from an alpha of
     * exactly 1.
     */
    public void showFistFrame() {
        if (this.mFirstFrameView != null) {
            this.mFirstFrameView.setAlpha(1.0f);
        }
    }

    /** Lays the first frame out again, e.g. after a configuration change resized the player. */
    public void fistFrameRequestLayout() {
        if (this.mFirstFrameView != null) {
            this.mFirstFrameView.requestLayout();
        }
    }

    public void startAlphaAnimator() {
        c_2.v(new StringBuilder("startAlphaAnimator  setUserVisible  ====  "), this.mUserVisible, "ThemePlayerView");
        // Starting only from alpha 1 keeps a fade from restarting mid-way; the 200 ms fade to 0
        // uncovers the player, and the animator is kept so detach and release can cancel it.
        if (this.mFirstFrameView != null && this.mFirstFrameView.getAlpha() == 1.0f) {
            this.mAlphaAnimator = ObjectAnimator.ofFloat(this.mFirstFrameView, "alpha", 1.0f, 0.0f);
            this.mAlphaAnimator.setDuration(200L);
            this.mAlphaAnimator.addListener(new AnimatorEndListener());
            this.mAlphaAnimator.start();
        }
    }

    public void updateUri(String str) {
        ThemeLog.d("ThemePlayerView", "mPlayer updateUri  setUserVisible  ====  " + this.mUserVisible + str);
        // mPath is stored even when the URL is rejected below, so onClick and onResume work with
        // the latest URL.
        this.mPath = str;
        if (!TextUtils.isEmpty(str) && isVideoUrl(this.mPath) && !TextUtils.equals(this.mPath, this.mPlayingPath)) {
            if (this.mUserVisible) {
                if (this.mPlayer != null) {
                    try {
                        // Opens through the proxy cache on a worker thread with surface-texture
                        // checking; the blocking-proxy flag is set on the shared SDK config, not
                        // on these params.
                        PlayerParams playerParams = new PlayerParams(this.mPath);
                        this.mPlayerParams = playerParams;
                        playerParams.setUseProxyCache(true);
                        this.mPlayerParams.setMoovLoc(1);
                        this.mPlayerParams.setRunInWorkThread(true);
                        PlaySDKConfig.getInstance().setUseBlockingProxy(true);
                        this.mPlayerParams.setCheckSurfaceTexture(true);
                        this.mPlayer.openPlay(this.mPlayerParams);
                        this.mPlayer.setPlayWhenReady(true);
                    } catch (Exception e) {
                        // A failure to open is logged, not thrown; control still reaches the
                        // mPlayingPath update below.
                        TextHelper.logExceptionVerbose(e, new StringBuilder("updateUri error is "), "ThemePlayerView");
                    }
                }
                // Recorded after the open attempt. While it matches, later calls with the same URL
                // only update mPath and hide loading.
                this.mPlayingPath = str;
            } else {
                // A hidden page returns at once if the proxy already has the video ready;
                // otherwise only URLs starting with "http", https included, are prefetched, with
                // empty header and extra maps.
                if (VideoProxyCacheManager.getInstance().isVideoReady(str)) {
                    MiscHelpers.logDebugConcat("Video is Ready", str, "ThemePlayerView");
                    return;
                }
                if (!TextUtils.isEmpty(str) && str.startsWith("http")) {
                    VideoProxyCacheManager.getInstance().startCacheTask(str, new HashMap<>(), new HashMap<>());
                }
            }
        } else {
            // Reached for an empty URL, a non-.mp4 URL or the URL already playing; all of them
            // only hide the spinner.
            ThemeLog.d("ThemePlayerView", "mPath is  nullsetUserVisible  ====  " + this.mUserVisible);
            setHideLoadingState();
        }
    }
}
