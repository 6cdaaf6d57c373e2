/*
 * Provides a shared base for player implementations: it stores listener registrations, holds
 * playback flags, forwards lifecycle events to a PlayerControl, and fans engine events out to a
 * set of view listeners and a single play listener. openPlay drives the start path: it records the
 * parameters, may resolve a URL redirect first, then onPlayerStart calls the subclass hooks
 * openParams and then openFileDescriptor or openUrl. The on-events reach their listeners through
 * postOnUi, which runs work inline on the main thread and otherwise posts it to a main-looper
 * Handler. The dispatch and fire methods call their single listener directly on the caller's
 * thread. While monitoring is on, a runnable repeating about every second turns traffic totals
 * into a buffering speed.
 */
package com.vivo.playersdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.common.UrlRedirectUtil;
import com.vivo.playersdk.common.TrafficStatsHelper;
import com.vivo.playersdk.control.PlayerControl;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class PlayerBase implements IMediaPlayer {
    /**
     * Delay in milliseconds between traffic samples; because samples are about one second apart,
     * the byte difference between two samples reads as bytes per second.
     */
    private static final int RETRY_SPEED_STAT_INTERVAL = 1000;
    private static final String TAG = "BasePlayerImpl";
    /**
     * Copy-on-write set, so the fan-out loops can iterate while listeners are added or removed,
     * and adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<IPlayerViewListener> viewListeners;
    public float leftVolume;
    public Constants.PlayerType playerType;
    public float rightVolume;
    public String title = "";
    /**
     * Despite its name this is a Handler bound to the main looper, built in the constructor; every
     * postOnUi call, delayed callback and speed sample goes through it.
     */
    public Handler context;
    public boolean restartRequested;
    public String sourceUrl = "";
    /**
     * Concurrent map of listeners keyed by listenerKey; removeCurrentListener removes the entry
     * for the current key.
     */
    public Map<String, IPlayerListener> playerListeners = new ConcurrentHashMap();
    public String listenerKey = "";
    public boolean buffering = false;
    /**
     * Set when the OPEN command arrives in onCmd and cleared after the first STARTED state, so a
     * non-zero value marks the first start since open.
     */
    private long playStartTime = 0;
    /**
     * True while the speed sampler should keep rescheduling itself; completion, release,
     * resetTrafficStat and dispatchError clear it, so any sample still queued runs once more and
     * then stops.
     */
    private boolean isSpeedMonitoring = false;
    /**
     * Copied from PlayerParams.isOpenTrafficStat in openPlay; startSpeedMonitor does nothing while
     * it is false.
     */
    private boolean trafficStatEnabled = false;
    private TrafficStatsHelper trafficStats;
    /**
     * Shared instance so removeCallbacks can cancel exactly the queued sample before a new one is
     * posted, which keeps only one sampling chain alive.
     */
    private final Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            updateBufferingSpeed();
        }
    };
    private long recentBufferingSpeed = 0;
    /**
     * Running total from the previous sample; zero means no baseline yet, and in that case a
     * sample only records the total and notifies nobody.
     */
    private long lastTrafficBytes = 0;
    public boolean isPrepared = false;
    public boolean isSeeking = false;
    public boolean isCompleted = false;
    public boolean isReleased = false;
    public boolean isStopped = false;
    public boolean pendingResume = false;

    public boolean isLooping = false;
    public boolean isError = false;
    public boolean preloading = false;
    public boolean isPreload = false;
    public PlayerControl playerControl;
    /**
     * Remembers a RENDER_STARTED state swallowed while preloading, so it can be replayed to the
     * play listener once real playback starts.
     */
    public boolean renderStartPending = false;
    /**
     * Text after the last dot of the most recent play URL, or "unknown" until a URL containing a
     * dot has been opened.
     */
    private String containerFormat = "unknown";
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnExtendInfoListener onExtendInfoListener;
    private OnBufferChangedListener onBufferChangedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnProxyCacheListener onProxyCacheListener;
    private OnMediaInfoReportListener onMediaInfoReportListener;
    private OnNetworkEventListener onNetworkEventListener;


    /**
     * Single play-listener slot: a later add replaces the earlier listener rather than adding a
     * second one.
     */
    private IPlayerListener playListener;
    private ILocalProxyListener localProxyListener;

    public PlayerBase(Context context, Constants.PlayerType playerType) {
        this.playerType = playerType;
        this.viewListeners = new CopyOnWriteArraySet();
        // Binds the Handler to the main looper of the given Context, which also becomes the
        // reference thread for isOnMainThread.
        this.context = new Handler(context.getMainLooper());
        this.trafficStats = new TrafficStatsHelper(context);
        this.playerControl = new PlayerControl();
    }

    /**
     * Takes one traffic sample. The speed is current total minus previous total; for example,
     * totals of 10,000 and then 14,096 bytes give 4,096 B/s. The view listeners and the play
     * listener receive that value through postOnUi.
     */
    private void updateBufferingSpeed() {
        // 计算传输的字节数
        long currentTrafficBytes = trafficStats.getTotalBytes();
        final long speed = currentTrafficBytes - lastTrafficBytes;
        recentBufferingSpeed = speed;
        // Skips notification on the first sample, when no baseline total exists yet.
        if (lastTrafficBytes > 0) {
            LogEx.d(TAG, "buffering speed: " + recentBufferingSpeed + "B/s");
            for (IPlayerViewListener viewListener : viewListeners) {
                postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        viewListener.onBufferingSpeedUpdate(speed);
                    }
                });
            }
            // The play listener is read inside the runnable, so a listener removed before the
            // runnable runs is not called.
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onBufferingSpeedUpdate(speed);
                    }
                }
            });
        }

        lastTrafficBytes = currentTrafficBytes;
        // 重新开始每秒统计传输速度
        context.removeCallbacks(speedUpdater);
        // Schedules the next sample only while monitoring is on; once the flag is cleared the
        // chain ends after this run.
        if (isSpeedMonitoring) {
            postOnUi(speedUpdater, RETRY_SPEED_STAT_INTERVAL);
        }
    }

    @Override
    public void addLocalProxyListener(ILocalProxyListener localProxyListener) {
        this.localProxyListener = localProxyListener;
    }

    @Override
    public void addPlayListener(IPlayerListener axPlayListener) {
        // Replaces the play listener at once on the calling thread, unlike the two-argument
        // overload, which assigns through postOnUi.
        this.playListener = axPlayListener;
    }

    @Override
    public void addPlayerViewListener(IPlayerViewListener axPlayerViewListener) {
        this.viewListeners.add(axPlayerViewListener);
    }

    @Override
    public void addReportParams(Map<String, String> map) {
        playerControl.addReportParams(map);
    }

    @Override
    public void clearCachedPosition() {

    }

    @Override
    public void clearPlayerViewListener() {
        this.viewListeners.clear();
    }

    @Override
    public String getAudioFormat() {
        return "unknown";
    }

    @Override
    public long getBitrate() {
        return 0;
    }

    @Override
    public long getCachedPosition() {
        return 0;
    }

    @Override
    public int getCurrentBufferedPercent() {
        return 0;
    }

    @Override
    public String getMediaFormat(int index, int type) {
        return null;
    }

    @Override
    public int getMediaTrackCount(int trackType) {
        return 0;
    }

    @Override
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int trackType) {
        // Default implementations from here on return neutral values: zero, null, -1, "unknown" or
        // fixed flags, and empty setters store nothing.
        return null;
    }

    @Override
    public String getContainerFormat() { return this.containerFormat; }

    @Override
    public MediaLoadingInfo getLoadingInfo() {
        return playerControl != null ? playerControl.getLoadingInfo() : null;
    }

    @Override
    public String getPlayingVideoTitle() {
        return this.title;
    }

    @Override
    public int getPreloadMode() {
        return 2;
    }

    @Override
    public String getProxyUrl() {
        return null;
    }

    @Override
    public long getRecentBufferingSpeed() {
        return recentBufferingSpeed;
    }

    @Override
    public int getSelectedMediaTrack(int trackType) {
        return -1;
    }

    @Override
    public String getSharedThirdPartyUrl() {
        return null;
    }

    @Override
    public boolean getSuspendBuffering() {
        return false;
    }

    @Override
    public String getVideoFormat() {
        return "unknown";
    }

    @Override
    public boolean isAllowContinueBuffering() {
        return true;
    }

    @Override
    public void openPlay(final PlayerParams params) {
        playerControl.onOpenPlay(params, playerType, isPreload);
        updateContainerFormat(params.getPlayUrl());
        trafficStatEnabled = params.isOpenTrafficStat();
        // With redirect support the start is deferred until UrlRedirectUtil reports the resolved
        // URL; the URL is written back into params so onPlayerStart opens the redirected address.
        if (params.isSupportUrlRedirect()) {
            new UrlRedirectUtil(new UrlRedirectUtil.UrlRedirectListener()
            {
                @Override
                public void onUrlRedirected(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        params.setPlayUrl(url);
                        onPlayerStart(params);
                        startSpeedMonitor();
                    } else {
                        // An empty redirect result becomes an error. Subclasses of ExoPlayerImpl
                        // report code 202500, with what 200000 for the error listener; other
                        // players report 100003 for both. onError notifies the play and view
                        // listeners, and dispatchError notifies the error listener.
                        if (PlayerBase.this instanceof ExoPlayerImpl) {
                            onError(202500, "UrlRedirect Fail", null);
                            dispatchError(200000, 202500, null);
                        } else {
                            //跳转异常也走error的状态
                            onError(100003, "UrlRedirect Fail", null);
                            dispatchError(100003, 100003, null);
                        }
                    }
                }
            }).redirect(params.getPlayUrl());
        } else {
            onPlayerStart(params);
            startSpeedMonitor();
        }
    }

    /**
     * Each notify method forwards a playback milestone to PlayerControl, and does nothing if the
     * control is null.
     */
    public final void notifySeekStart() {
        if (this.playerControl != null) {
            this.playerControl.onSeekStart();
        }
    }

    public final void notifyBufferingStart() {
        if (this.playerControl != null) {
            this.playerControl.onBufferingStart();
        }
    }

    public final void notifyBufferingEnd() {
        if (this.playerControl != null) {
            this.playerControl.onBufferingEnd();
        }
    }

    @Override
    public void removePlayListener(final IPlayerListener axPlayListener) {
        // Compares by identity on the main thread, so removing a listener that has since been
        // replaced leaves the newer one in place.
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (axPlayListener == playListener) {
                    playListener = null;
                }
            }
        });
    }

    @Override
    public void removePlayerViewListener(IPlayerViewListener axPlayerViewListener) {
        this.viewListeners.remove(axPlayerViewListener);
    }

    @Override
    public void replacePlayerParams(PlayerParams playerParams) {
    }

    @Override
    public void seekTo(long msec, int seekMode) throws IllegalStateException {
    }

    @Override
    public void selectMediaTrack(int trackType, int trackIndex) {
    }

    @Override
    public void setAllowContinueBuffering(boolean z) {
    }

    @Override
    public void setBufferDurationRange(int minBufferDuration, int maxBufferDuration) {

    }

    @Override
    public void setCompensationFrameLevel(int compensationLevel) {

    }

    @Override
    public void setExtractorDataSource(Context context, Uri uri) {

    }

    @Override
    public void setIsPreload(boolean isPreload) {
    }

    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedListener onBufferChangedListener) {
        this.onBufferChangedListener = onBufferChangedListener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnExtendInfoListener(OnExtendInfoListener onExtendInfoListener) {
        this.onExtendInfoListener = onExtendInfoListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnMediaInfoReportListener(OnMediaInfoReportListener onMediaInfoReportListener) {
        this.onMediaInfoReportListener = onMediaInfoReportListener;
    }

    @Override
    public void setOnNetworkEventListener(OnNetworkEventListener onNetworkEventListener) {
        this.onNetworkEventListener = onNetworkEventListener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnProxyCacheListener(OnProxyCacheListener onProxyCacheListener) {
        this.onProxyCacheListener = onProxyCacheListener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setPlayerParams(PlayerParams playerParams) {

    }

    @Override
    public void setPreloadMode(int preloadMode) { }

    @Override
    public void setProxy(Map<String, String> map) {

    }

    @Override
    public void setRetryWhenPreloadTimeOut(boolean z) {
    }

    @Override
    public void setSeekParameters(long left, long right) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setStopWorkWhenPause(boolean stopWorkWhenPause) {
    }

    @Override
    public void setSuperResolutionEnable(boolean enabled) {

    }

    @Override
    public void setSuspendBuffering(boolean z) {
    }

    /**
     * True only when the calling thread's looper is the main looper the Handler was built with.
     */
    public boolean isOnMainThread() {
        return this.context.getLooper() == Looper.myLooper();
    }

    private void updateContainerFormat(String str) {
        if (!TextUtils.isEmpty(str)) {
            int indexOf = str.lastIndexOf(".");
            if (indexOf != -1) {
                this.containerFormat = str.substring(indexOf + 1);
            }
        }
    }

    @Override
    public void addPlayListener(final IPlayerListener callback, String listenerKey) {
        postOnUi(new Runnable() {
            @Override
            public void run() {
                playListener = callback;
            }
        });
    }

    /**
     * The control methods pass lifecycle steps straight to PlayerControl, without the null check
     * the notify methods use.
     */
    public void prepareControl() {
        playerControl.onPrepare();
    }

    public void startControl() {
        playerControl.onStart();
    }

    public void stopControl() {
        playerControl.onStop();
    }

    public void pauseControl() {
        playerControl.onPause();
    }

    public void resumeControl() {
        playerControl.onPause();
    }

    /**
     * Removes the keyed listener and clears the key; with an empty key nothing changes.
     */
    public void removeCurrentListener() {
        if (!TextUtils.isEmpty(this.listenerKey)) {
            this.playerListeners.remove(this.listenerKey);
            this.listenerKey = "";
        }
    }

    public void resetListeners() {
        // Runs on the main thread behind callbacks already queued there, so those earlier
        // callbacks still reach their listeners and later ones find the fields null.
        postOnUi(new Runnable() {
            @Override
            public void run() {
                LogEx.i(TAG, "resetListeners called");
                if (onPreparedListener != null) {
                    onPreparedListener = null;
                }

                if (onCompletionListener != null) {
                    onCompletionListener = null;
                }

                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener = null;
                }

                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener = null;
                }

                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener = null;
                }

                if (onErrorListener != null) {
                    onErrorListener = null;
                }

                if (onInfoListener != null) {
                    onInfoListener = null;
                }

                if (playListener != null) {
                    playListener = null;
                }

                if (onProxyCacheListener != null) {
                    onProxyCacheListener = null;
                }

                if (onMediaInfoReportListener != null) {
                    onMediaInfoReportListener = null;
                }

                if (onNetworkEventListener != null) {
                    onNetworkEventListener = null;
                }

                if (onBufferChangedListener != null) {
                    onBufferChangedListener = null;
                }

                if (localProxyListener != null) {
                    localProxyListener = null;
                }

                viewListeners.clear();
            }
        });
    }

    /**
     * Subclass hooks: onPlayerStart calls openParams first, even with null params, and then
     * exactly one of the other two, chosen by whether a file descriptor is present.
     */
    public abstract void openParams(PlayerParams params);
    public abstract void openFileDescriptor(FileDescriptor fd);
    public abstract void openUrl(String url);

    /**
     * The fire and dispatch methods call their listener synchronously on the current thread, not
     * through postOnUi.
     */
    public final void firePrepared() {
        if (this.onPreparedListener != null) {
            this.onPreparedListener.onPrepared(this);
        }
    }

    public final void fireCompletion() {
        if (this.onCompletionListener != null) {
            this.onCompletionListener.onCompletion(this);
        }
        // Completion also ends speed monitoring, so the next queued sample does not reschedule.
        this.isSpeedMonitoring = false;
    }

    public final void fireSeekComplete() {
        if (playerControl != null) {
            playerControl.onSeekComplete();
            // A seek made with a resume pending also closes the seek-loading interval in
            // PlayerControl; clearing the flag stops a later seek from closing it again.
            if (this.pendingResume) {
                playerControl.onSeekLoadingEnd();
                this.pendingResume = false;
            }
        }
        if (this.onSeekCompleteListener != null) {
            this.onSeekCompleteListener.onSeekComplete(this);
        }
    }

    public void resetTrafficStat() {
        LogEx.d(TAG, "resetIsTrafficStaticing");
        this.isSpeedMonitoring = false;
    }

    /**
     * Release callbacks go through postOnUi, then monitoring is switched off so the sampling chain
     * ends.
     */
    public void notifyReleased() {
        LogEx.d(TAG, "onReleased this = "+this);
        //ui线程回调
        for (IPlayerViewListener viewListener : this.viewListeners) {
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    viewListener.onReleased();
                }
            });
        }
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onReleased();
                }
            }
        });
        this.isSpeedMonitoring = false;
    }

    public void startSpeedMonitor() {
        // Starts only when traffic stats were requested and no chain is running; the old callback
        // is removed and a sample is posted with no delay, which runs inline when called on the
        // main thread.
        if (!isSpeedMonitoring && trafficStatEnabled) {
            context.removeCallbacks(speedUpdater);
            postOnUi(speedUpdater);
            isSpeedMonitoring = true;
        }
    }

    public final void notifyRenderStart() {
        if (this.playerControl != null) {
            this.playerControl.onRenderStart();
        }
    }

    public void onBufferedPosition(long whence) { }

    /**
     * Passes the buffer percentage to every view listener and then to the play listener, each
     * through postOnUi.
     */
    public void onBufferingUpdate(final int percent) {
        LogEx.d(TAG, "onBufferingUpdate,percent:" + percent);
        //ui线程回调
        for (IPlayerViewListener viewListener : this.viewListeners) {
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    viewListener.onBufferingUpdate(percent);
                }
            });
        }
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onBufferingUpdate(percent);
                }
            }
        });
    }

    /**
     * Goes only to the play listener; onVideoSizeChanged below goes only to the view listeners and
     * carries rotation and scale as well.
     */
    public void onPlayingVideoSizeChanged(final int width, final int height) {
        LogEx.d(TAG, "onPlayingVideoSizeChanged,width:" + width + ",height:" + height + " this = " + this);
        //ui线程回调
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    public void onPlayerStart(PlayerParams playerParams) {
        LogEx.i(TAG, "PlayerState ---> onPlayerStart"+" this = "+this);
        // Info code 109 is sent before openParams, so the info listener hears of the start even
        // when the method returns early below.
        dispatchInfo(109, 0);
        openParams(playerParams);
        if (playerParams == null) {
            return;
        }
        // Returns with nothing opened when openParams left sourceUrl empty and no file descriptor
        // was given; the flags stay as they were.
        if (TextUtils.isEmpty(this.sourceUrl) && playerParams.getFileDescriptor() == null) {
            return;
        }
        // Clears playback flags from any earlier session and leaves preload mode, so
        // onStateChanged stops filtering states.
        resetFlags();
        preloading = false;
        // A file descriptor wins over a URL when both are present.
        if (playerParams.getFileDescriptor() != null) {
            openFileDescriptor(playerParams.getFileDescriptor());
        } else {
            openUrl(this.sourceUrl);
        }
    }

    public void onTrackChanged(final int trackIndex) {
        LogEx.d(TAG, "onTrackChanged");
        //ui线程回调
        for (IPlayerViewListener viewListener : this.viewListeners) {
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    viewListener.onTrackChanged(trackIndex);
                }
            });
        }
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onTrackChanged(trackIndex);
                }
            }
        });
    }

    // 标题为空时使用播放地址
    public void updateTitle(PlayerParams params) {
        // Falls back to the play URL when the title is null or empty; null params leave the old
        // title.
        if (params != null) {
            this.title = params.getTitle();
            if (TextUtils.isEmpty(this.title)) {
                this.title = params.getPlayUrl();
            }
        }
    }

    /**
     * Resets per-session flags only; isCompleted, isReleased, isStopped and preloading are not
     * touched here.
     */
    public void resetFlags() {
        this.isLooping = false;
        this.isError = false;
        this.pendingResume = false;
        this.buffering = false;
        this.isSeeking = false;
        this.isPrepared = false;
    }

    public final boolean dispatchInfo(final int what, final int extra) {
        // The timestamp is taken now, so PlayerControl gets the event time even when its update
        // runs later on the main thread.
        long timestamp = System.currentTimeMillis();
        postOnUi(new Runnable() {
            @Override
            public void run() {
                playerControl.onInfo(what, extra, timestamp);
            }
        });
        // Returns the info listener's result, or false when none is set.
        if (this.onInfoListener != null) {
            return this.onInfoListener.onInfo(this, what, extra);
        }
        return false;
    }

    public final void dispatchBufferingUpdate(int percent) {
        if (this.onBufferingUpdateListener != null) {
            this.onBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    public final void dispatchVideoSizeChanged(int i, int i2) {
        if (this.onVideoSizeChangedListener != null) {
            this.onVideoSizeChangedListener.onVideoSizeChanged(this, i, i2);
        }
    }

    public final boolean dispatchError(int i, int i2, Map<String, Object> obj) {
        boolean z = this.onErrorListener != null ? this.onErrorListener.onError(this, i, i2, obj) : false;
        // Any reported error ends speed monitoring, whether or not an error listener exists.
        this.isSpeedMonitoring = false;
        return z;
    }

    public final boolean dispatchExtendInfo(int what, int extra, String extendInfo) {
        if (this.onExtendInfoListener != null) {
            return this.onExtendInfoListener.onExtendInfo(this, what, extra, extendInfo);
        }
        return false;
    }

    public final boolean dispatchBufferLevel(Constants.BufferLevelState info) {
        if (this.onBufferChangedListener != null) {
            return this.onBufferChangedListener.onBufferLevelChanged(this, info);
        }
        return false;
    }

    public void onStateChanged(final Constants.PlayerState state) {
        LogEx.d(TAG, "onStateChanged:" + state + " this = "+this);
        // While preloading, BEGIN_PLAY, RENDER_STARTED and STARTED reach no listener at all,
        // including the local proxy listener; other states pass through.
        if (this.preloading) { //拦截预加载视频的状态
            if (state == Constants.PlayerState.BEGIN_PLAY || state == Constants.PlayerState.RENDER_STARTED || state == Constants.PlayerState.STARTED) {
                if (state == Constants.PlayerState.RENDER_STARTED) {//缓存渲染第一帧状态，端恢复播放后补发
                    renderStartPending = true;
                }
                return;
            }
        } else {
            // After preloading ends, a STARTED that arrives while buffering replays the held
            // RENDER_STARTED to the play listener only, then clears the pending mark.
            if (renderStartPending && Constants.PlayerState.STARTED == state && isBuffering()) {
                postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (playListener != null) {
                            playListener.onStateChanged(Constants.PlayerState.RENDER_STARTED);
                        }
                    }
                });
                renderStartPending = false;
            }
        }
        // First STARTED since OPEN: view listeners get BEGIN_PLAY after a 200 ms delay while the
        // play listener gets STARTED at once; this branch does not start speed monitoring.
        if (Constants.PlayerState.STARTED == state && playStartTime != 0) {
            for (final IPlayerViewListener viewCallBack : this.viewListeners) {
                postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        viewCallBack.onStateChanged(Constants.PlayerState.BEGIN_PLAY);
                    }
                }, 200);
            }

            postOnUi(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStateChanged(state);
                    }
                }
            });
            try {
                long loadTime = System.currentTimeMillis() - this.playStartTime;
                // Load time is logged only when under 30 seconds; a value of 12,000 ms is logged,
                // 31,000 ms is not.
                if (loadTime < 30 * 1000) {
                    int mDuration = (int) (getDuration() / 1000);
                    String videoFormat = getVideoFormat();

                    LogEx.d(TAG, "load time：" + loadTime + ", duration：" + mDuration + ", format：" + videoFormat);
                }
            } catch (Exception e) {
                LogEx.e(TAG,"report play begin wrong", e);

            }
            // Clearing the start time sends later STARTED states to the other branch, where they
            // start speed monitoring.
            this.playStartTime = 0;
        } else {
            if (Constants.PlayerState.STARTED == state) {
                startSpeedMonitor();
            } else if (Constants.PlayerState.PAUSED == state) {
                // Pausing drops the queued sample, but isSpeedMonitoring keeps its value.
                context.removeCallbacks(speedUpdater);
            }

            for (final IPlayerViewListener listener : this.viewListeners) {
                postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStateChanged(state);
                    }
                });
            }
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStateChanged(state);
                    }
                }
            });
        }
        // Every state that passes the preload filter also goes to the local proxy listener.
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (localProxyListener != null) {
                    localProxyListener.onStateChanged(state);
                }
            }
        });
    }

    /**
     * Notifies PlayerControl and the view and play listeners, all through postOnUi; the error
     * listener is reached only through dispatchError.
     */
    public void onError(final int errorCode, final String errorMsg, final Map<String, Object> attachData) {
        LogEx.d(TAG, "onError,errorCode:" + errorCode + ",errorMsg:" + errorMsg + " this = " + this);

        postOnUi(new Runnable() {
            @Override
            public void run() {
                playerControl.onError();
            }
        });
        // Reads duration and format, and logs an exception if one is thrown, before the listeners
        // are notified.
        try {
            long duration = getDuration() / 1000;
            String videoFormat = getVideoFormat();
        } catch (Exception e) {
            LogEx.e(TAG, "report play error wrong", e);
        }
        //ui线程回调
        for (final IPlayerViewListener viewListener : this.viewListeners) {
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    viewListener.onError(errorCode, errorMsg);
                }
            });
        }
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onError(errorCode, errorMsg, attachData);
                }
            }
        });
    }

    public void onVideoSizeChanged(final int width, final int height, final int rotationDegree, final float scale) {
        //ui线程回调
        for (final IPlayerViewListener viewListener : this.viewListeners) {
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    viewListener.onVideoSizeChanged(width, height, rotationDegree, scale);
                }
            });
        }
    }

    public void onCmd(final Constants.PlayCMD onCmd) {
        // OPEN stamps the start time that marks the next STARTED state as the first start.
        if (Constants.PlayCMD.OPEN == onCmd) {
            this.playStartTime = System.currentTimeMillis();
        }
        //ui线程回调
        for (final IPlayerViewListener viewListener : this.viewListeners) {
            postOnUi(new Runnable() {
                @Override
                public void run() {
                    viewListener.onCmd(onCmd);
                }
            });
        }
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if (playListener != null) {
                    playListener.onCmd(onCmd);
                }
            }
        });
    }

    /**
     * The media-report and network-event listeners are read on the main thread, so resetListeners
     * can silence them before queued events arrive.
     */
    public void onMediaInfoReport(final String tag, final Map<String,Object> data) {
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if(onMediaInfoReportListener != null) {
                    onMediaInfoReportListener.onMediaInfoReport(tag, data);
                }
            }
        });
    }

    public void onNetworkEvent(final int type, final Map<String, String> data) {
        postOnUi(new Runnable() {
            @Override
            public void run() {
                if(onNetworkEventListener != null) {
                    onNetworkEventListener.onNetworkEvent(type, data);
                }
            }
        });
    }

    /**
     * A delay of zero, and likewise a negative delay, takes the immediate path.
     */
    public void postOnUi(Runnable runnable) {
        postOnUi(runnable, 0);
    }

    public void postOnUi(Runnable runnable, int delaytime) {
        // Any positive delay always posts; without a delay, work on the main thread runs inline,
        // before this call returns, and work on other threads is queued in order.
        if (delaytime > 0) {
            context.postDelayed(runnable, delaytime);
        } else if (isOnMainThread()) {
            runnable.run();
        } else {
            context.post(runnable);
        }
    }
}
