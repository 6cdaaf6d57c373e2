/*
 * Wraps an ExoPlayer instance behind the SDK's BasePlayerImpl API. It builds progressive, HLS,
 * DASH or SmoothStreaming media sources from a URI, and can put a disk cache in front of HLS and
 * progressive loads. It turns ExoPlayer callbacks into SDK player states, numbered info events and
 * numeric error codes. PlayerEventListener receives the player's callbacks, and most state
 * handling runs through runnables posted to the base class handler. The expected call order is
 * playWithParams or setDataSource, then prepareAsync, then start or pause, then reset or release.
 * SeekPositionCacheTask runs on a background executor and stores, restores or clears a per-URI
 * resume position in CacheHolder.
 */
package com.vivo.playersdk.player.impl;

import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.NotProvisionedException;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.decoder.CryptoException;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.GlUtil;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.mediabase.proxy.ProxyInfoManager;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.Constants.PlayCMD;
import com.vivo.playersdk.common.Constants.PlayerState;
import com.vivo.playersdk.common.Constants.PlayerType;
import com.vivo.playersdk.common.CustomBandwidthMeter;
import com.vivo.playersdk.common.CustomLoadControl;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.playersdk.common.TaskExecutor;
import com.vivo.playersdk.common.cache.CacheHolder;
import com.vivo.playersdk.common.cache.HlsCacheDataSourceFactory;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.player.base.BasePlayerImpl;

import java.io.EOFException;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParserException;

public class ExoPlayerImpl extends BasePlayerImpl {
    private static final String TAG = "ExoPlayerImpl";

    /**
     * Built once in the constructor and never replaced; release() frees it, so no call that
     * forwards to it may follow release().
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Non-null only when PlayerParams asked for a custom load control. Buffer-range,
     * continue-loading and bandwidth-driven calls do nothing while it is null.
     */
    private CustomLoadControl customLoadControl;
    private Context appContext;
    /**
     * Replaced by each setDataSource or playFromUrl call; prepareAsync hands whichever source is
     * current to the player.
     */
    private MediaSource mediaSource;
    private final PlayerEventListener eventListener;
    /**
     * A copy-on-write set, so a listener can add or remove itself during dispatch, and adding the
     * same listener twice registers it only once.
     */
    private final CopyOnWriteArraySet<TimelineChangeListener> timelineChangeListeners;
    private SurfaceHolder surfaceHolder;
    /**
     * Keep-screen-on is requested from the SurfaceHolder only while both this and stayAwake are
     * true.
     */
    private boolean screenOnWhilePlaying;
    private boolean stayAwake;
    /**
     * Null until setWakeMode runs; until then setStayAwake only changes stayAwake and the screen
     * flag.
     */
    private PowerManager.WakeLock wakeLock = null;
    private int videoHeight = 0;
    private int videoWidth = 0;
    /**
     * Average bitrate of the first downstream format seen by a progressive source; other source
     * types leave it at 0.
     */
    private long bitrate = 0;
    /**
     * Set when ExoPlayer enters STATE_BUFFERING, so the next STATE_READY knows it must report
     * buffering end (702).
     */
    private boolean buffering;
    // 0: idle, 1: preparing, 2: prepared
    private int preparationState;
    /**
     * Number of seeks sent to ExoPlayer whose completion has not been reported yet. seekTo
     * increments it, and STATE_READY or the next seekTo decrements it.
     */
    private AtomicInteger pendingSeekCount = new AtomicInteger(0);
    /**
     * Tells prepareAsync whether the listeners still need attaching through initPlayer.
     */
    private boolean playerInitialized = false;
    /**
     * Index of the last renderer that has video track groups, or -1 until getVideoTrackList finds
     * one. reset() does not clear it.
     */
    private int videoRenderIndex = -1;
    /**
     * Index within the selected track group, not within the flattened videoTracks list.
     */
    private int selectedVideoIndex = -1;
    /**
     * Comes from PlayerParams. 1 always detaches the surface on reset, -1 defers to
     * PlaySDKConfig.shouldClearSurface(), and any other value keeps the surface.
     */
    private int clearSurfaceSwitch;
    private DataSource.Factory dataSourceFactory;
    /**
     * Track groups of the video renderer saved by getVideoTrackList; selectVideoTrack needs them
     * to build a selection override.
     */
    private TrackGroupArray trackGroups;
    private ArrayList<VideoTrackInfo> videoTracks;
    /**
     * Highest buffered percentage dispatched so far. Only a larger value is dispatched again, and
     * reset() does not lower it.
     */
    private int bufferedPercent = 0;
    /**
     * Created whenever a data-source factory is built with a listener, and set back to null when
     * one is built without. Suspend calls act on whichever instance was left last.
     */
    private CustomBandwidthMeter suspendController;
    /**
     * True once playFromUrl has run; pause() uses it to decide whether to clear isSupportPreload
     * as well.
     */
    private boolean playRequested = false;
    private PlayerState playerState = PlayerState.IDLE;
    /**
     * Position prepareAsync seeks to before preparing, then clears. Set from a positive bookmark
     * or from updatePendingPosition.
     */
    private long pendingSeekPosition = 0;
    /**
     * Makes isPlaying report true between a restart after completion and the next STATE_READY with
     * playWhenReady set.
     */
    private boolean restartingAfterCompletion = false;
    /**
     * The URI last passed to createMediaSource. It is the key for the cached resume position.
     */
    private Uri sourceUri;
    private boolean cacheMedia = false;
    /**
     * Kept only when a custom load control exists, so without one getPreloadMode always returns
     * this default of 2.
     */
    private int preloadMode = 2;
    /**
     * Resume position in milliseconds last stored or restored by SeekPositionCacheTask. Reported
     * only while cacheMedia is on.
     */
    private long cachedPosition;
    private boolean disableProxy = false;
    /**
     * Set to "dash", "ss" or "hls" when the source is built. For progressive sources it takes the
     * container MIME type of the downstream format.
     */
    private String containerFormat = "";
    private boolean looping = false;
    /**
     * Speed and gain both go into setPlaybackParameters. reset() returns both to 1.0.
     */
    private float playbackSpeed = 1.0f;
    private float volumeScale = 1.0f;

    /**
     * Read only when an HTTP data-source factory is built, so a change affects only media sources
     * created after it.
     */
    public int connectTimeoutMillis;
    public int readTimeoutMillis;

    /**
     * Builds the track selector and player first, because playWithParams and applyPreloadMode both
     * call into them. A null params gives a main-looper player with DefaultLoadControl and preload
     * mode 2.
     */
    public ExoPlayerImpl(Context context, PlayerParams params, PlayerType type) {
        super(context, type);
        appContext = context.getApplicationContext();
        eventListener = new PlayerEventListener();
        timelineChangeListeners = new CopyOnWriteArraySet<>();

        // Initialize the player.
        ExoTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // Adaptive selection lets the player switch between tracks of one group. The max-size,
        // max-bitrate and override calls below edit this selector's parameters.
        trackSelector = new DefaultTrackSelector(context, adaptiveTrackSelectionFactory);
        // A work-thread player takes the calling thread's looper as its application looper.
        boolean runInWorkThread = params != null && params.runInWorkThread();
        // Falls back to the main looper when no work thread was requested, or when the calling
        // thread has no looper.
        Looper looper = runInWorkThread && Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        if (params != null && params.isUseCustomLoadControl()) {
            customLoadControl = new CustomLoadControl();
            // Buffer-level changes are posted to the handler before dispatch, so listeners receive
            // them on the handler's thread and not the load control's.
            customLoadControl.setBufferChangedListener(new CustomLoadControl.BufferChangedListener() {
                @Override
                public void onBufferLevelChanged(final Constants.BufferLevelState levelState) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            LogEx.d(TAG, "levelState = " + levelState + " this = " + this);
                            dispatchBufferLevel(levelState);
                        }
                    });
                }
            });
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(customLoadControl).setLooper(looper).build();
        } else {
            player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).setLooper(looper).build();
        }
        // Must follow player creation: playWithParams calls setPlaybackParameters, which writes to
        // the player.
        playWithParams(params);
        // This local shadows the field; applyPreloadMode stores the value in the field only when a
        // custom load control exists.
        int preloadMode = params != null ? params.getPreloadMode() : 2;
        applyPreloadMode(preloadMode);

        // Type 1 restores the cached resume position for sourceUri on a background thread.
        TaskExecutor.getExecutor().execute(new SeekPositionCacheTask(1));
    }

    public Player getExoPlayer() {
        return player;
    }

    /**
     * Does nothing before setDisplay supplies a holder. Surfaces set through setSurface or a view
     * never get the keep-screen-on flag.
     */
    private void updateScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && stayAwake);
        }
    }

    /**
     * Treats volume minus speed as a decibel gain and converts it to a linear factor with
     * 10^(d/20). With volume 6 and speed 0 the result is about 1.995, and with volume -6 it is
     * about 0.501. Differences within 0.01 give exactly 1.
     */
    private float computeVolumeScale() {
        if (Math.abs(volume - speed) > 0.01f) {
            return (float)Math.pow(10, (volume - speed) / 20);
        }
        return 1f;
    }

    /**
     * The meter reports bandwidth samples on the handler. Each bitrate estimate is passed to the
     * custom load control, which can then change the buffer needed before playback starts. Without
     * a custom load control the samples are dropped.
     */
    private CustomBandwidthMeter createSuspendController() {
        return new CustomBandwidthMeter(handler, new BandwidthMeter.EventListener() {
            @Override
            public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
                if (customLoadControl != null) {
                    customLoadControl.updateBufferForPlaybackUs(bitrateEstimate);
                }
            }
        });
    }

    /**
     * Detaches both listeners and the surface. playerInitialized stays true, so prepareAsync will
     * not attach the listeners again; only an explicit initPlayer call does.
     */
    public void resetBeforeInit() {
        LogEx.i(TAG, "resetBeforeInit called  this = " + this);

        if (player != null) {
            player.removeListener(eventListener);
            player.removeAnalyticsListener(eventListener);
            player.setVideoSurface(null);
        }
    }

    /**
     * Registers the same PlayerEventListener for both player and analytics callbacks. Calling it
     * twice adds the listener twice to ExoPlayer.
     */
    public void initPlayer() {
        LogEx.i(TAG, "initPlayer called  this = " + this);

        if (player != null) {
            playerInitialized = true;
            player.addListener(eventListener);
            player.addAnalyticsListener(eventListener);
        }
    }

    /**
     * Only builds the source and records the title and URL; nothing is prepared until
     * prepareAsync.
     */
    @Override
    public void setDataSource(Context context, Uri uri) {
        mediaSource = createMediaSource(uri);
        title = uri.getPath();
        playUrl = uri.toString();
    }

    /**
     * A null header map makes createMediaSource fall back to the plain overload. A non-empty map
     * is sent as default request properties on every HTTP request.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mediaSource = createMediaSource(uri, null, headers);
        title = uri.getPath();
        playUrl = uri.toString();
    }

    @Override
    public void setDataSource(String path) {
        Uri uri = Uri.parse(path);
        mediaSource = createMediaSource(uri);
        title = uri.getPath();
        playUrl = uri.toString();
    }

    /**
     * Descriptor sources are not supported, and mediaSource keeps its previous value.
     */
    @Override
    public void setDataSource(FileDescriptor fd) {
        // ingore
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        // ingore
    }

    /**
     * Keeps the holder so updateScreenOn can set keep-screen-on on it later.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        setSurface(surfaceHolder.getSurface());
    }

    @Override
    public void setSurface(Surface surface) {
        player.setVideoSurface(surface);
    }

    /**
     * Clearing first detaches any previous surface, texture view or surface view before the new
     * surface is attached.
     */
    public void setVideoSurface(Surface surface, boolean isClear) {
        if (isClear) {
            player.clearVideoSurface();
        }
        player.setVideoSurface(surface);
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        player.setVideoTextureView(textureView);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        player.setVideoSurfaceView(surfaceView);
    }

    /**
     * Sets play-when-ready before preparing, but only for a preload-capable player with no pause
     * pending. That way playback starts as soon as the player reaches READY.
     */
    @Override
    public void playFromUrl(String path) {
        playRequested = true;
        if (isSupportPreload && !isPendingPlay) {
            applyPlayWhenReady(true);
        }

        Uri uri = Uri.parse(path);
        mediaSource = createMediaSource(uri);
        prepareAsync();
    }

    @Override
    public void playFromDescriptor(FileDescriptor fd) {
        // ignore
    }

    /**
     * Only records settings; no media source is built here. When proxy caching is on, the player's
     * own cache is switched off and a non-empty proxy URL replaces playUrl.
     */
    @Override
    public void playWithParams(PlayerParams params) {
        if (params == null) {
            return;
        }

        setTitleFromParams(params);
        playUrl = params.getPlayUrl();

        cacheMedia = params.isCacheMedia();
        disableProxy = params.isDisableProxy();
        // The assignment inside the condition also stores the proxy-cache flag in the inherited
        // isPending field.
        if (isPending = params.useProxyCache()) {
            // disable the player cache when the proxy cache is used
            cacheMedia = false;
            if (!TextUtils.isEmpty(params.getProxyUrl())) {
                playUrl = params.getProxyUrl();
            }
        }

        int bookmarkPoint = params.getBookmarkPoint();
        // Only a positive bookmark replaces a position already pending; 0 or a negative value
        // keeps the old one.
        pendingSeekPosition = bookmarkPoint > 0 ? bookmarkPoint : pendingSeekPosition;
        speed = params.getMeanAudioVolume();
        volume = params.getBaseAudioVolume();
        // The gain depends on both values just read, so it must be computed after them.
        volumeScale = computeVolumeScale();
        float changeVolume = volume - speed;
        LogEx.i("ExoPlayerImpl_VolumeChanged", "MeanVolume = " + speed + ", BaseVolume = " + volume + ", ChangeVolume = " + changeVolume + " this = " + this);
        setPlaybackParameters(playbackSpeed, volumeScale);

        // These take effect for media sources built after this call, because the HTTP factories
        // read them at build time.
        connectTimeoutMillis = params.getConnectTimeOutMillis();
        readTimeoutMillis = params.getReadTimeOutMillis();
        clearSurfaceSwitch = params.getClearSurfaceSwitch();
    }

    /**
     * Pitch is always 1.0, so the speed changes tempo only. The gain is applied through the
     * player's volume and not as an audio parameter.
     */
    private void setPlaybackParameters(float speed, float volumeScale) {
        PlaybackParameters params = new PlaybackParameters(speed, 1.0f);
        player.setPlaybackParameters(params);
        player.setVolume(volumeScale);
    }

    /**
     * Attaches listeners on first use and reports PREPARING once per reset cycle, guarded by
     * isPrepared. It then applies any pending seek before preparing. preparationState 1 marks that
     * the next STATE_READY must report PREPARED.
     */
    @Override
    public void prepareAsync() {
        // Resets the base class state before any new preparation begins.
        handleReset();
        if (!playerInitialized) {
            initPlayer();
        }
        if (!isPrepared) {
            playerState = PlayerState.PREPARING;
            notifyStateChanged(playerState);
            isPrepared = true;
        }
        // The seek goes in before prepare so the pending-seek count is already raised when prepare
        // decides whether to reset the position.
        if (pendingSeekPosition > 0) {
            seekTo(pendingSeekPosition);
            pendingSeekPosition = 0;
        }
        // With a seek pending, the position is not reset on prepare, so the seek target survives.
        // With none pending, playback starts from the default position.
        boolean reset = pendingSeekCount.get() <= 0;
        player.prepare(mediaSource, reset, true);
        preparationState = 1;
        notifyCmd(PlayCMD.OPEN);
    }

    @Override
    public void start() {
        handleResume();
        isPendingPlay = false;
        // After completion, play restarts from the default position. playerState is left as
        // completed until STATE_READY turns it into STARTED and clears the restart flag.
        if (playerState == PlayerState.PLAYBACK_COMPLETED) {
            onLoadingResume();
            player.seekToDefaultPosition();
            restartingAfterCompletion = true;
        } else {
            playerState = PlayerState.STARTED;
        }
        applyPlayWhenReady(true);
        notifyCmd(PlayCMD.START);
    }

    /**
     * Stores the resume position first, while the player still reports the current position. Then
     * it stops, and releases the wake lock and screen-on flag.
     */
    @Override
    public void stop() {
        if (cacheMedia) {
            TaskExecutor.getExecutor().execute(new SeekPositionCacheTask(0));
        }
        player.stop();
        playerState = PlayerState.STOPPED;
        notifyStateChanged(playerState);
        notifyCmd(PlayCMD.STOP);
        setStayAwake(false);
        resetTrafficStat();
    }

    /**
     * For a preload-capable player, the base class is notified first. isPendingPlay stops a later
     * playFromUrl from forcing play-when-ready.
     */
    @Override
    public void pause() {
        if (isSupportPreload) {
            handleStart();
        }
        isPendingPlay = true;
        if (cacheMedia) {
            TaskExecutor.getExecutor().execute(new SeekPositionCacheTask(0));
        }
        applyPlayWhenReady(false);
        // Without a prior playFromUrl, setPlayWhenReady also clears isSupportPreload, so later
        // preload paths no longer auto-play.
        if (!playRequested) {
            setPlayWhenReady(false);
        }
        // No PAUSE command is sent after completion, because the player is already stopped at the
        // end.
        if (playerState != PlayerState.PLAYBACK_COMPLETED) {
            notifyCmd(PlayCMD.PAUSE);
        }
        setStayAwake(false);
    }

    /**
     * Returns the wrapper to IDLE so a new source can be set and prepared on the same ExoPlayer.
     * Every first-event guard flag is cleared, so each once-only info event can fire again.
     * videoRenderIndex and bufferedPercent are kept.
     */
    @Override
    public void reset() {
        handleStop();
        preparationState = 0;
        // A new counter object is assigned rather than set to zero; the seek bookkeeping uses only
        // the current object.
        pendingSeekCount = new AtomicInteger(0);
        setStayAwake(false);
        playerState = PlayerState.IDLE;
        notifyStateChanged(playerState);

        // Example: clearSurfaceSwitch 0 never detaches, 1 always does, and -1 detaches only when
        // PlaySDKConfig says so.
        if ((clearSurfaceSwitch == -1 && PlaySDKConfig.getInstance().shouldClearSurface()) || clearSurfaceSwitch == 1) {
            player.setVideoSurface(null);
        }
        playRequested = false;
        // Seeking to the default position before stop means the next prepare does not begin from
        // the old position.
        player.seekToDefaultPosition();
        player.stop();

        removeListenerKey();
        if (playbackController != null) {
            playbackController.reset();
        }
        isPrepared = false;
        isSeeking = false;
        allowContinueBuffering = false;
        isCompleted = false;
        isError = false;
        isPaused = false;
        isStopped = false;
        isStarted = false;
        isBuffering = false;
        isPendingPlay = false;
        isRenderStarted = false;
        playUrl = "";
        playbackSpeed = 1.0f;
        volumeScale = 1.0f;

        LogEx.i(TAG, "reset called this = " + this);
    }

    /**
     * Frees the ExoPlayer for good. Every later call that reaches the player would act on a
     * released instance. The resume-position store task is queued before release, but it skips its
     * work if it runs after playerState becomes END.
     */
    @Override
    public void release() {
        handlePause();
        playRequested = false;
        if (cacheMedia) {
            TaskExecutor.getExecutor().execute(new SeekPositionCacheTask(0));
        }
        preparationState = 0;
        pendingSeekCount = new AtomicInteger(0);
        // The surface is detached before release so the renderer stops drawing into it.
        player.clearVideoSurface();
        player.release();
        setStayAwake(false);
        playerState = PlayerState.END;
        notifyStateChanged(playerState);
        notifyReleased();
        resetListeners();
        if (suspendController != null) {
            suspendController.setSuspendTransfer(false);
        }

        LogEx.i(TAG, "release called this = " + this);
    }

    /**
     * The requested play state also becomes the preload-capable flag, which later start, pause and
     * playFromUrl calls consult.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady) {
            isSupportPreload = true;
        } else {
            isSupportPreload = false;
        }
        applyPlayWhenReady(playWhenReady);
    }

    /**
     * Changes only the ExoPlayer flag and leaves isSupportPreload alone; internal paths such as
     * completion use this to stop playback.
     */
    public void applyPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void setRetryWhenPreloadTimeOut(boolean isRetry) {
        super.setRetryWhenPreloadTimeOut(isRetry);
    }

    @Override
    public void setIsPreload(boolean isPreload) {
        super.setIsPreload(isPreload);
    }

    @Override
    public void setPreloadMode(int preloadMode) {
        applyPreloadMode(preloadMode);
    }

    @Override
    public void setStopWorkWhenPause(boolean stopWorkWhenPause) {
        super.setStopWorkWhenPause(stopWorkWhenPause);
    }

    /**
     * Replaces any existing wake lock with one of the new mode. If the old lock was held, the new
     * one is acquired, so a mode change does not drop an active hold. ON_AFTER_RELEASE is always
     * added to the given mode.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        boolean isHeld = false;
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                isHeld = true;
                wakeLock.release();

                LogEx.i(TAG, "mWakeLock.release() in setWakeMode  this = " + this);
            }
            wakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, ExoPlayerImpl.class.getName());
        // With reference counting off, one release drops the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
        if (isHeld) {
            LogEx.i(TAG, "mWakeLock.acquire() in setWakeMode  this = " + this);

            wakeLock.acquire();
        }
    }

    /**
     * Acquires or releases only when the held state must change, so repeated calls with the same
     * value are harmless. The screen flag is updated even when there is no wake lock.
     */
    private void setStayAwake(boolean awake) {
        if (wakeLock != null) {
            if (awake && !wakeLock.isHeld()) {
                wakeLock.acquire();
                LogEx.i(TAG, "mWakeLock.acquire() in stayAwake");
            } else if (!awake && wakeLock.isHeld()) {
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                LogEx.i(TAG, "mWakeLock.release() in stayAwake");
            }
        }
        stayAwake = awake;
        updateScreenOn();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    @Override
    public void setSeekParameters(long timeUsThreshold, long timeUsBeyond) {
        player.setSeekParameters(new SeekParameters(timeUsThreshold, timeUsBeyond));
    }

    /**
     * Turning looping on calls the player only on a change. Turning it off always writes
     * REPEAT_MODE_OFF.
     */
    @Override
    public void setLooping(boolean isLooping) {
        if (isLooping) {
            if (!looping) {
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
                looping = true;
            }
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            looping = false;
        }
    }

    /**
     * Zero and negative speeds are ignored. The current gain is passed again because
     * setPlaybackParameters writes both values.
     */
    @Override
    public void setSpeed(float speed) {
        if (speed > 0) {
            playbackSpeed = speed;
            setPlaybackParameters(speed, volumeScale);
        }
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /**
     * Unmuting writes a gain of 1 directly; volumeScale is not reapplied here.
     */
    @Override
    public void setSilence(boolean isSilence) {
        if (isSilence) {
            player.setVolume(0);
        } else {
            player.setVolume(1);
        }
    }

    /**
     * Each seek must produce one completion callback. If a previous seek is still pending, its
     * completion is reported here, because ExoPlayer reaches READY only once for the newest
     * target. Example: two quick seeks move the count 0→1, then back to 0 with one callback, then
     * to 1; the READY state brings it to 0 with the second callback.
     */
    @Override
    public void seekTo(long position) {
        LogEx.i(TAG, "seekTo, position: " + position + ", preparationState: " + preparationState + " this = " + this);
        if (pendingSeekCount.get() > 0) {
            pendingSeekCount.getAndDecrement();
            notifySeekComplete();
        }
        onLoadingPause();
        player.seekTo(position);
        // Incremented after the player call, so a READY state reported from the new seek finds it
        // raised.
        pendingSeekCount.getAndIncrement();
        notifyCmd(PlayCMD.SEEK);
    }
    
    @Override
    public void setProxy(Map<String, String> config) {
        ProxyInfoManager.getInstance().setProxy(config);
    }

    /**
     * A missing format or an empty MIME type both come back as "unknown".
     */
    @Override
    public String getAudioFormat() {
        String audioFormat = "";
        if (player.getAudioFormat() != null) {
            audioFormat = player.getAudioFormat().sampleMimeType;
        }
        return TextUtils.isEmpty(audioFormat) ? "unknown" : audioFormat;
    }

    @Override
    public long getBitrate() {
        return bitrate;
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * Only meaningful when the player-side cache is on; otherwise 0.
     */
    @Override
    public long getCachedPosition() {
        return cacheMedia ? cachedPosition : 0;
    }

    /**
     * Type 2 resets the stored position to 0 on a background thread, but only when the player
     * cache is on.
     */
    @Override
    public void clearCachedPosition() {
        if (!cacheMedia) {
            return;
        }
        TaskExecutor.getExecutor().execute(new SeekPositionCacheTask(2));
    }

    @Override
    public String getContainerFormat() {
        return TextUtils.isEmpty(containerFormat) ? "unknown" : containerFormat;
    }
    
    @Override
    public String getVideoFormat() {
        String videoFormat = "";
        if (player.getVideoFormat() != null) {
            videoFormat = player.getVideoFormat().sampleMimeType;
        }
        return TextUtils.isEmpty(videoFormat) ? "unknown" : videoFormat;
    }

    @Override
    public int getCurrentBufferedPercent() {
        return player.getBufferedPercentage();
    }

    @Override
    public PlayerState getCurrentPlayState() {
        return playerState;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public int getPreloadMode() {
        return preloadMode;
    }

    /**
     * Resolves the video renderer on demand, then reads the current selection's index within the
     * track group. That index is used as a position in videoTracks. With one group of three tracks
     * and index 2, the result is videoTracks.get(2). Returns null before tracks are mapped or when
     * the index falls outside the list.
     */
    @Override
    public VideoTrackInfo getSelectedVideoTrack() {
        if (trackSelector == null) {
            return null;
        }
        if (videoRenderIndex < 0) {
            getVideoTrackList();
        }
        if (videoRenderIndex < 0) {
            return null;
        }
        ExoTrackSelection selection = (ExoTrackSelection) player.getCurrentTrackSelections().get(videoRenderIndex);
        if (selection != null) {
            selectedVideoIndex = selection.getSelectedIndexInTrackGroup();
        }
        if (videoTracks != null && selectedVideoIndex >= 0 && videoTracks.size() > selectedVideoIndex) {
            return videoTracks.get(selectedVideoIndex);
        }
        return null;
    }

    @Override
    public boolean getSuspendBuffering() {
        return suspendController != null ? suspendController.isSuspendTransfer() : false;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Finds the video renderer, saves its track groups, and flattens every track of every group
     * into one list. Each entry carries its (group, track) pair for selectVideoTrack. Returns null
     * while no track mapping exists or no renderer of video type has groups.
     */
    @Override
    public ArrayList<VideoTrackInfo> getVideoTrackList() {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfos = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfos == null) {
            return null;
        }
        // use the last renderer that has video tracks
        int videoRenderIndex = -1;
        int rendererCount = mappedTrackInfos.getRendererCount();
        // The loop does not stop at the first match, so with several video renderers the last one
        // wins.
        for (int i = 0; i < rendererCount; ++i) {
            TrackGroupArray trackGroups = mappedTrackInfos.getTrackGroups(i);
            if (trackGroups.length != 0) {
                int trackType = player.getRendererType(i);
                switch (trackType) {
                    case C.TRACK_TYPE_VIDEO:
                        videoRenderIndex = i;
                        break;
                }
            }
        }
        if (videoRenderIndex < 0) {
            return null;
        }

        this.videoRenderIndex = videoRenderIndex;
        LogEx.i(TAG, "videoRenderIndex = " + this.videoRenderIndex);

        // Saved for selectVideoTrack, which needs the same group array the override indexes into.
        trackGroups = mappedTrackInfos.getTrackGroups(videoRenderIndex);
        ExoTrackSelection selection = (ExoTrackSelection) player.getCurrentTrackSelections().get(videoRenderIndex);
        if (selection != null) {
            selectedVideoIndex = selection.getSelectedIndexInTrackGroup();
            LogEx.i(TAG, "getVideoTrackList, selectedIndex = " + selectedVideoIndex);
        }

        ArrayList<VideoTrackInfo> tracks = new ArrayList<>();
        for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
            TrackGroup group = trackGroups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                Format format = group.getFormat(trackIndex);
                VideoTrackInfo track = new VideoTrackInfo();
                // The pair is the only link from a returned entry back to ExoPlayer's track, so
                // selectVideoTrack requires entries from this list.
                track.setInternalObj(new Pair<Integer, Integer>(groupIndex, trackIndex));
                // Unknown dimensions and bitrate are left at VideoTrackInfo's own defaults instead
                // of being copied as Format.NO_VALUE.
                if (format.width != Format.NO_VALUE) {
                    track.setWidth(format.width);
                }
                if (format.height != Format.NO_VALUE) {
                    track.setHeight(format.height);
                }
                if (format.bitrate != Format.NO_VALUE) {
                    track.setBitrate(format.bitrate);
                }
                track.setTrackID(format.id);
                tracks.add(track);
            }
        }
        videoTracks = tracks;
        return tracks;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Without a custom load control, continued loading is reported as always allowed.
     */
    @Override
    public boolean isAllowContinueBuffering() {
        return customLoadControl != null ? customLoadControl.isContinueLoadingEnabled() : true;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    /**
     * Counts the playing-like states plus a restart after completion that has not yet reached
     * READY. PAUSED, PREPARED and BUFFERING_END all count as not playing.
     */
    @Override
    public boolean isPlaying() {
        return restartingAfterCompletion
                || playerState == PlayerState.STARTED
                || playerState == PlayerState.RENDER_STARTED
                || playerState == PlayerState.BEGIN_PLAY
                || playerState == PlayerState.GOP_STARTED
                || playerState == PlayerState.BUFFERING_START;
    }

    @Override
    public void setSuspendBuffering(boolean isSuspend) {
        if (suspendController != null) {
            suspendController.setSuspendTransfer(isSuspend);
        }
    }

    @Override
    public void setAllowContinueBuffering(boolean isAllowContinueBuffering) {
        if (customLoadControl != null) {
            customLoadControl.setContinueLoadingEnabled(isAllowContinueBuffering);
        }
    }

    @Override
    public void setBufferDurationRange(int minBufferMs, int maxBufferMs) {
        if (customLoadControl != null) {
            customLoadControl.setBufferDurationRange(minBufferMs, maxBufferMs);
        }
    }

    /**
     * Takes effect only at the next prepareAsync, which seeks there and then clears it.
     */
    @Override
    public void updatePendingPosition(long pendingPosition) {
        pendingSeekPosition = pendingPosition;
    }

    /**
     * Builds on the current parameters, so earlier bitrate limits and overrides are kept.
     */
    @Override
    public void limitVideoMaxSize(int maxWidth, int maxHeight) {
        DefaultTrackSelector.Parameters defaultParameters = trackSelector.getParameters();
        if (defaultParameters == null) {
            return;
        }

        DefaultTrackSelector.Parameters newParameters = defaultParameters.buildUpon()
                .setMaxVideoSize(maxWidth, maxHeight)
                .build();
        trackSelector.setParameters(newParameters);

        LogEx.i(TAG, "limitVideoMaxSize = " + maxWidth + "*" + maxHeight);
    }

    @Override
    public void limitVideoMaxBitrate(float mbps) {
        DefaultTrackSelector.Parameters defaultParameters = trackSelector.getParameters();
        if (defaultParameters == null) {
            return;
        }

        // Converts megabits per second to bits per second: 2.5 gives 2,500,000. The float product
        // is cut down to an int.
        int maxVideoBitrate = (int) (mbps * 1000000f);
        DefaultTrackSelector.Parameters newParameters = defaultParameters.buildUpon()
                .setMaxVideoBitrate(maxVideoBitrate)
                .build();
        trackSelector.setParameters(newParameters);

        LogUtils.logPlayer(new StringBuilder("limitVideoMaxBitrate = ").append(mbps).append(" this = "), this, TAG);
    }

    /**
     * Replaces every selector parameter with defaults, which also drops manual track overrides and
     * disabled-renderer flags, not only the size and bitrate limits.
     */
    @Override
    public void clearAllVideoLimit() {
        DefaultTrackSelector.Parameters newParameters = new DefaultTrackSelector.ParametersBuilder(appContext).build();
        trackSelector.setParameters(newParameters);

        LogEx.i(TAG, "clearAllVideoLimit = ");
    }

    /**
     * Removes manual overrides so adaptive selection chooses tracks again; other parameters stay.
     */
    @Override
    public void selectAutoVideoTrack() {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides());
        }
    }

    /**
     * Needs getVideoTrackList to have run first, because it relies on the saved renderer index and
     * track groups. A track whose internal object is not a pair is ignored.
     */
    @Override
    public void selectVideoTrack(VideoTrackInfo track) {
        if (track.getInternalObj() instanceof Pair) {
            Pair<Integer, Integer> groupTrackIndex = (Pair<Integer, Integer>) (track.getInternalObj());
            int groupIndex = groupTrackIndex.first;
            int trackIndex = groupTrackIndex.second;
            LogEx.i(TAG, "call selectVideoTrack, groupIndex = " + groupIndex + ", trackIndex = " + trackIndex);

            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex);
            // The renderer is re-enabled in the same update, so the override applies even if the
            // video renderer had been disabled.
            trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(videoRenderIndex, false)
                    .setSelectionOverride(videoRenderIndex, trackGroups, override));
        }
    }

    /**
     * Each call replaces suspendController, with a new meter when setListener is true and null
     * otherwise. The order of calls therefore decides which meter the suspend methods reach.
     */
    private DataSource.Factory createDataSourceFactory(Context context, boolean setListener) {
        if (setListener) {
            suspendController = createSuspendController();
        } else {
            suspendController = null;
        }
        return createDefaultDataSourceFactory(context, suspendController);
    }

    private DataSource.Factory createDataSourceFactory(Context context, boolean setListener, Map<String, String> config) {
        if (setListener) {
            suspendController = createSuspendController();
        } else {
            suspendController = null;
        }
        return createDefaultDataSourceFactory(context, suspendController, config);
    }

    /**
     * DefaultDataSourceFactory sends http and https URIs to the given HTTP factory, and file,
     * asset, content and similar schemes to its built-in sources. All of them report to the
     * listener.
     */
    private DataSource.Factory createDefaultDataSourceFactory(Context context, TransferListener listener) {
        DataSource.Factory baseDataSourceFactory = new DefaultDataSourceFactory(context, listener, createHttpDataSourceFactory(listener));
        return baseDataSourceFactory;
    }

    private DataSource.Factory createDefaultDataSourceFactory(Context context, TransferListener listener, Map<String, String> config) {
        DataSource.Factory baseDataSourceFactory = new DefaultDataSourceFactory(context, listener, createHttpDataSourceFactory(listener, config));
        return baseDataSourceFactory;
    }

    /**
     * The user agent comes from PlaySDKConfig, and the timeouts are the values playWithParams last
     * set.
     */
    private HttpDataSource.Factory createHttpDataSourceFactory(TransferListener listener) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(PlaySDKConfig.getInstance().getUserAgent())
                .setTransferListener(listener).setConnectTimeoutMs(connectTimeoutMillis).setReadTimeoutMs(readTimeoutMillis);
        return dataSourceFactory;
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(TransferListener listener, Map<String, String> config) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(PlaySDKConfig.getInstance().getUserAgent())
                .setTransferListener(listener).setConnectTimeoutMs(connectTimeoutMillis).setReadTimeoutMs(readTimeoutMillis);
        // Empty maps are skipped, so no default request properties are set in that case.
        if (!config.isEmpty()) {
            dataSourceFactory.setDefaultRequestProperties(config);
        }
        return dataSourceFactory;
    }

    private MediaSource createMediaSource(Uri uri) {
        return createMediaSource(uri, (String) null);
    }

    /**
     * Chooses the source type from the file name, or from the override extension when given.
     * Util.inferContentType maps names ending in .mpd to DASH, .m3u8 to HLS and .ism or .isml to
     * SmoothStreaming; anything else is progressive. With cacheMedia on, HLS and progressive loads
     * read through a cache-backed factory; DASH and SmoothStreaming always load uncached.
     */
    private MediaSource createMediaSource(Uri uri, String overrideExtension) {
        sourceUri = uri;
        dataSourceFactory = createDataSourceFactory(appContext, true);
        // An override such as "m3u8" becomes ".m3u8" so the type check sees a file extension.
        String lastPathSegment = !TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment();
        DataSource.Factory cacheDataSourceFactory = null;
        // An m3u8 URI gets the HLS-specific cache factory; every other URI gets a general
        // CacheDataSource over the same simple cache.
        if (cacheMedia) {
            if (CacheHolder.isM3u8Uri(sourceUri)) {
                LogEx.i(TAG, "build HlsCacheDataSourceFactory  this = " + this);
                cacheDataSourceFactory = new HlsCacheDataSourceFactory(sourceUri, CacheHolder.getInstance().getSimpleCache(appContext),
                        dataSourceFactory, this);
            } else {
                LogEx.i(TAG, "build CacheDataSourceFactory  this = " + this);
                cacheDataSourceFactory = new CacheDataSource.Factory().setCache(CacheHolder.getInstance().getSimpleCache(appContext))
                        .setUpstreamDataSourceFactory(dataSourceFactory).setFlags(2);
            }
        } else {
            LogEx.i(TAG, "build normal media source this = " + this);
        }
        // A URI without a last path segment, such as a bare host, is treated as progressive.
        int type = Util.inferContentType(lastPathSegment != null ? lastPathSegment : "");
        switch (type) {
            // The manifest factory is built last and without a listener, which leaves
            // suspendController null for DASH and SmoothStreaming sources.
            case C.TYPE_DASH:
                containerFormat = "dash";
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(appContext, false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                containerFormat = "ss";
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(appContext, false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                containerFormat = "hls";
                if (cacheMedia) {
                    return new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                } else {
                    return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                }
            case C.TYPE_OTHER:
                if (cacheMedia) {
                    return createExtractorMediaSource(uri, cacheDataSourceFactory);
                } else {
                    return createExtractorMediaSource(uri, dataSourceFactory);
                }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Same type and cache handling as the two-argument overload, except the type comes from the
     * full path and every request carries the extra properties. The general cache factory here is
     * built without explicit flags.
     */
    private MediaSource createMediaSource(Uri uri, String overrideExtension, Map<String, String> extraRequestProperties) {
        sourceUri = uri;
        // With no extra properties, this overload behaves exactly like the two-argument one, apart
        // from sourceUri already being set.
        if (extraRequestProperties == null) {
            return createMediaSource(uri, overrideExtension);
        }
        dataSourceFactory = createDataSourceFactory(appContext, true, extraRequestProperties);
        // inferContentType matches on the ending, so the full path works the same as its last
        // segment. A null path becomes "" and is treated as progressive.
        String path = !TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getPath();
        if (path == null) {
            path = "";
        }
        int type = Util.inferContentType(path);
        DataSource.Factory cacheDataSourceFactory = null;
        if (cacheMedia) {
            if (CacheHolder.isM3u8Uri(sourceUri)) {
                LogEx.i(TAG, "build HlsCacheDataSourceFactory  this = " + this);
                cacheDataSourceFactory = new HlsCacheDataSourceFactory(sourceUri, CacheHolder.getInstance().getSimpleCache(appContext), dataSourceFactory, this);
            } else {
                LogEx.i(TAG, "build CacheDataSourceFactory  this = " + this);
                cacheDataSourceFactory = new CacheDataSource.Factory().setCache(CacheHolder.getInstance().getSimpleCache(appContext)).setUpstreamDataSourceFactory(dataSourceFactory);
            }
        }
        switch (type) {
            case C.TYPE_DASH:
                containerFormat = "dash";
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(appContext, false, extraRequestProperties)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                containerFormat = "ss";
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(appContext, false, extraRequestProperties)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                containerFormat = "hls";
                if (cacheMedia) {
                    return new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                } else {
                    return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                }
            case C.TYPE_OTHER:
                if (cacheMedia) {
                    return createExtractorMediaSource(uri, cacheDataSourceFactory);
                } else {
                    return createExtractorMediaSource(uri, dataSourceFactory);
                }
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    /**
     * Builds a progressive source with every default extractor. It adds a listener, called on the
     * handler, that reports the first load start (110), first load end (111) and first downstream
     * format (113) once each until reset clears the guard flags.
     */
    private MediaSource createExtractorMediaSource(Uri uri, DataSource.Factory mediaDataSourceFactory) {
        DefaultExtractorsFactory  extractorsFactory = new DefaultExtractorsFactory();
        MediaSource extractorMediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        extractorMediaSource.addEventListener(handler, new MediaSourceEventListener() {
            @Override
            public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                // isCompleted serves only as the once-only guard for 110; reset() clears it.
                if (!isCompleted) {
                    LogUtils.logPlayer(new StringBuilder("PlayerState ---> onExtractorStart this = "), ExoPlayerImpl.this, TAG);
                    notifyInfo(110, 0);
                    isCompleted = true;
                }
            }

            @Override
            public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                // isError serves only as the once-only guard for 111 in this listener, and
                // onPlayerError does not touch it.
                if (!isError) {
                    LogUtils.logPlayer(new StringBuilder("PlayerState ---> onExtractorEnd this = "), ExoPlayerImpl.this, TAG);
                    notifyInfo(111, 0);
                    isError = true;
                }
            }

            @Override
            public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                if (mediaLoadData.trackFormat == null) {
                    return;
                }
                onContainerFormatUpdated(mediaLoadData.trackFormat.containerMimeType);
                long avgBitrate = mediaLoadData.trackFormat.averageBitrate;
                // The bitrate is taken only from the first format. The container format, set in
                // the line above, is updated on every format change.
                if (!isStarted) {
                    LogEx.d(TAG, "onFormatUnpacked aveBitrate = " + avgBitrate + " this = " + ExoPlayerImpl.this);
                    bitrate = avgBitrate;
                    notifyInfo(113, 0);
                    isStarted = true;
                }
            }

            private void onContainerFormatUpdated(String format) {
                LogEx.d(TAG, "onContainerFormatUpdated, containerFormat:" + format + " this = " + ExoPlayerImpl.this);
                containerFormat = format;
            }
        });
        return extractorMediaSource;
    }

    public void addTimelineChangeListener(TimelineChangeListener listener) {
        timelineChangeListeners.add(listener);
    }

    public void removeTimelineChangeListener(TimelineChangeListener listener) {
        timelineChangeListeners.remove(listener);
    }

    // mode 0 keeps a short buffer, mode 1 a long one; other modes leave the range unchanged
    private void applyPreloadMode(int preloadMode) {
        // Without a custom load control the mode is neither applied nor stored.
        if (customLoadControl == null) {
            return;
        }

        this.preloadMode = preloadMode;
        if (preloadMode == 0) {
            customLoadControl.setBufferDurationRange(3000, 5000);
        } else if (preloadMode == 1) {
            customLoadControl.setBufferDurationRange(10000, 20000);
        }
    }

    /**
     * Walks the cause chain from the exception itself downward and returns the code of the first
     * link that matches. Example: a RuntimeException caused by a NumberFormatException misses on
     * the first link and gives 401011 on the second. 499999 means no link matched.
     */
    private int mapGenericErrorCode(Exception e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            int errorCode;
            if (cause instanceof IllegalStateException) {
                errorCode = 401001;
            } else if (cause instanceof IllegalSeekPositionException) {
                errorCode = 401002;
            } else if (cause instanceof GlUtil.GlException) {
                errorCode = 401003;
            } else if (cause instanceof DefaultAudioSink.InvalidAudioTrackTimestampException) {
                errorCode = 401004;
            } else if (cause instanceof NoSuchAlgorithmException) {
                errorCode = 401005;
            } else if (cause instanceof NoSuchPaddingException) {
                errorCode = 401006;
            } else if (cause instanceof InvalidKeyException) {
                errorCode = 401007;
            } else if (cause instanceof InvalidAlgorithmParameterException) {
                errorCode = 401008;
            } else if (cause instanceof IndexOutOfBoundsException) {
                errorCode = 401009;
            } else if (cause instanceof UnsupportedOperationException) {
                errorCode = 401010;
            } else if (cause instanceof NumberFormatException) {
                errorCode = 401011;
            } else if (cause instanceof IllegalArgumentException) {
                errorCode = 401012;
            } else {
                // Links that match no listed type move the loop on to their cause.
                if (!(cause instanceof XmlPullParserException)) {
                    continue;
                }
                errorCode = 401013;
            }
            return errorCode;
        }
        return 499999;
    }

    /**
     * Gives the class of the direct cause when there is one, else the class itself, in
     * Class.toString form such as "class java.io.IOException". Null gives "".
     */
    private String describeThrowable(Throwable throwable) {
        if (throwable != null) {
            Throwable cause = throwable.getCause();
            if (cause != null) {
                return cause.getClass().toString();
            }
            return throwable.getClass().toString();
        }
        return "";
    }

    /**
     * Builds a three-line text from the direct cause, or from the exception itself if it has no
     * cause: its message ("" when empty), its toString, and only the top stack frame.
     */
    private String describeException(Exception e) {
        if (e != null) {
            Throwable ex = e;
            if (e.getCause() != null) {
                ex = e.getCause();
            }
            StringBuilder exceptionInfo = new StringBuilder();
            String message = TextUtils.isEmpty(ex.getMessage()) ? "" : ex.getMessage();
            exceptionInfo.append("message:" + message + "\n");
            exceptionInfo.append("this:" + ex.toString() + "\n");

            String stack = "";
            StackTraceElement[] stackTrace = ex.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                stack = stackTrace[0].toString();
            }
            exceptionInfo.append("stack:" + stack + "\n");

            return exceptionInfo.toString();
        }
        return "";
    }

    /**
     * Maps DRM, decoder, subtitle and audio-sink failures into the 3xxxxx range by exact branch
     * order, so an exception matching several types gets the first listed code. 399999 covers
     * everything else, including null.
     */
    private int mapRendererErrorCode(Exception e) {
        if (e instanceof DefaultDrmSessionManager.MissingSchemeDataException) {
            return 301100;
        } else if (e instanceof CryptoException) {
            return 301200;
        } else if (e instanceof DrmSession.DrmSessionException) {
            return 301300;
        } else if (e instanceof KeysExpiredException) {
            return 301400;
        } else if (e instanceof MediaCodec.CryptoException) {
            return 301500;
        } else if (e instanceof NotProvisionedException) {
            return 301600;
        } else if (e instanceof DeniedByServerException) {
            return 301700;
        } else if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException exception = (UnsupportedDrmException) e;
            // The DRM failure reason is added to the base. Example: reason 1 gives 301801.
            return 301800 + exception.reason;
        } else if (e instanceof MediaCodecUtil.DecoderQueryException) {
            return 302100;
        } else if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
            return 302200;
        } else if (e instanceof DecoderException) {
            return 302400;
        } else if (e instanceof SubtitleDecoderException) {
            return 302500;
        } else if (e instanceof AudioProcessor.UnhandledAudioFormatException) {
            return 303100;
        } else if (e instanceof AudioSink.ConfigurationException) {
            return 303200;
        } else if (e instanceof AudioSink.InitializationException) {
            return 303300;
        } else if (e instanceof AudioSink.WriteException) {
            return 303400;
        }
        return 399999;
    }

    /**
     * Looks only at the direct cause of the parser exception. A missing or unlisted cause gives
     * 205900.
     */
    private int mapParserErrorCode(Exception e) {
        Throwable cause = e.getCause();
        int errorCode;
        if (cause == null) {
            errorCode = 205900;
        } else if (cause instanceof NumberFormatException) {
            errorCode = 205200;
        } else if (cause instanceof UnsupportedEncodingException) {
            errorCode = 205300;
        } else if ((cause instanceof XmlPullParserException)) {
            errorCode = 205500;
        } else {
            errorCode = 205900;
        }
        return errorCode;
    }

    /**
     * Maps a source-loading failure into the 2xxxxx range. Earlier branches win, and null matches
     * nothing, giving 299999.
     */
    private int mapIoErrorCode(IOException cause) {
        int errorCode;
        if (cause instanceof RawResourceDataSource.RawResourceDataSourceException) {
            errorCode = 201100;
        } else if (cause instanceof FileDataSource.FileDataSourceException) {
            errorCode = 201200;
        } else if (cause instanceof AssetDataSource.AssetDataSourceException) {
            errorCode = 201300;
        } else if (cause instanceof UdpDataSource.UdpDataSourceException) {
            errorCode = 201400;
        } else if (cause instanceof ContentDataSource.ContentDataSourceException) {
            errorCode = 201500;
        } else if ((cause instanceof HttpDataSource.HttpDataSourceException)
                && cause.getClass().equals(HttpDataSource.HttpDataSourceException.class)) {
            // Only an exception of exactly the base HTTP class lands here; subclasses such as
            // InvalidResponseCodeException go on to their own branches. The base code plus the
            // request type gives, for example, 201601 for type 1.
            if (cause.getCause() instanceof NoRouteToHostException) {
                errorCode = 202100;
            } else if (cause.getCause() instanceof ProtocolException) {
                errorCode = 202400;
            } else {
                errorCode = 201600 + ((HttpDataSource.HttpDataSourceException) cause).type;
            }
        } else if ((cause instanceof HttpDataSource.InvalidContentTypeException)) {
            errorCode = 202200;
        } else if (cause instanceof DataSourceException && ((DataSourceException) cause).reason == DataSourceException.POSITION_OUT_OF_RANGE) {
            errorCode = 202300;
        } else if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
            // The HTTP status is added to the base: a 404 gives 203404 and a 500 gives 203500.
            errorCode = 203000 + ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
        } else if ((cause instanceof AdsMediaSource.AdLoadException)) {
            errorCode = 204100 + ((AdsMediaSource.AdLoadException) cause).type;
        } else if ((cause instanceof Loader.UnexpectedLoaderException)) {
            errorCode = 204200;
        } else if ((cause instanceof UnrecognizedInputFormatException)) {
            errorCode = 205100;
        } else if (cause instanceof ParserException
                && !(cause.getCause() instanceof SsManifestParser.MissingFieldException)) {
            // Parser failures are split by cause. A missing SmoothStreaming manifest field is
            // excluded here and gets 208300 below; every other parser failure is decoded by its
            // own cause.
            errorCode = mapParserErrorCode((ParserException) cause);
        } else if (cause instanceof Cache.CacheException) {
            errorCode = 206000;
        } else if (cause instanceof CacheDataSink.CacheDataSinkException) {
            errorCode = 206100;
        } else if ((cause instanceof MergingMediaSource.IllegalMergeException)) {
            errorCode = 207100;
        } else if (cause instanceof ClippingMediaSource.IllegalClippingException) {
            errorCode = 207200 + ((ClippingMediaSource.IllegalClippingException) cause).reason;
        } else if (cause instanceof SampleQueueMappingException) {
            errorCode = 207300;
        } else if (cause instanceof HlsPlaylistTracker.PlaylistStuckException) {
            errorCode = 208100;
        } else if (cause instanceof HlsPlaylistTracker.PlaylistResetException) {
            errorCode = 208200;
        } else if (cause instanceof ParserException && cause.getCause() instanceof SsManifestParser.MissingFieldException) {
            errorCode = 208300;
        } else if (cause instanceof BehindLiveWindowException) {
            errorCode = 208400;
        } else if (cause instanceof DashManifestStaleException) {
            errorCode = 208500;
        } else if (cause instanceof PriorityTaskManager.PriorityTooLowException) {
            errorCode = 209100;
        } else if (cause instanceof DownloadException) {
            errorCode = 209200;
        } else if (cause instanceof EOFException) {
            errorCode = 209300;
        } else if (cause instanceof FileNotFoundException) {
            errorCode = 209400;
        } else {
            errorCode = 299999;
        }
        return errorCode;
    }

    /**
     * Receives each ExoPlayer timeline change together with the player's current manifest, which
     * may be null.
     */
    public interface TimelineChangeListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

    }

    /**
     * The single listener registered with ExoPlayer for both player and analytics callbacks. It
     * updates the wrapper's state fields and forwards SDK notifications. The private constructor
     * means only the enclosing player creates it.
     */
    public final class PlayerEventListener implements Player.Listener, AnalyticsListener {

        private PlayerEventListener() {
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

        /**
         * Each dropped-frames report is forwarded as info 1003; the count and time are only
         * logged.
         */
        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int count, long elapsedMs) {
            LogUtils.logPlayer(new StringBuilder("onDroppedFrames count=").append(count).append(", elapsedMs=")
                    .append(elapsedMs).append(" this = "), ExoPlayerImpl.this, TAG);
            notifyInfo(1003, 0);
        }

        // The player's analytics events in the numbering of onInfo: 100 first load done, 103/104
        // video/audio decoder ready, 105 first video frame out (with 101), 106 audio playing out.
        @Override
        public void onLoadCompleted(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            onInfo(100, 0, null);
        }

        @Override
        public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            onInfo(103, 0, null);
        }

        @Override
        public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            onInfo(104, 0, null);
        }

        @Override
        public void onAudioPositionAdvancing(EventTime eventTime, long playoutStartSystemTimeMs) {
            onInfo(106, 0, null);
        }

        /**
         * Turns internal event numbers into SDK notifications and state changes, using the
         * inherited flags as guards. isSeeking gates the first data-ready report.
         * allowContinueBuffering marks that the first frame was reported. isStopped and isPaused
         * mark video and audio output. BEGIN_PLAY is announced once first frame, video output and
         * audio output have all happened, whichever comes last.
         */
        private void onInfo(int what, int extra, HashMap<String, String> infos) {
            if (what == 100) {
                if (!isSeeking) {
                    LogUtils.logPlayer(new StringBuilder("PlayerState ---> DataReady this = "), ExoPlayerImpl.this, TAG);
                    notifyInfo(100, 0);
                    isSeeking = true;
                }
            } else if (what == 101) {
                // Reported once per reset cycle and only after prepareAsync has run; the flag set
                // at the end blocks repeats.
                if (!allowContinueBuffering && isPrepared) {
                    playerState = PlayerState.RENDER_STARTED;
                    notifyStateChanged(playerState);
                    // Covers the case where audio and video output were both seen before the first
                    // frame was reported.
                    if (isPaused && isStopped) {
                        playerState = PlayerState.BEGIN_PLAY;
                        notifyStateChanged(playerState);
                    }
                    LogUtils.logPlayer(new StringBuilder("PlayerState ---> FirstFrameState this = "), ExoPlayerImpl.this, TAG);
                    notifyInfo(1002, 0);
                    allowContinueBuffering = true;
                }
            } else if (what == 107) {
                LogUtils.logPlayer(new StringBuilder("PlayerState ---> FirstGopFrame this = "), ExoPlayerImpl.this, TAG);
                playerState = PlayerState.GOP_STARTED;
                notifyStateChanged(playerState);
                notifyInfo(107, 0);
            } else if (what == 102) {
                LogUtils.logPlayer(new StringBuilder("PlayerState ---> DropFrames this = "), ExoPlayerImpl.this, TAG);
                isBuffering = true;
                notifyInfo(1003, 0);
            } else if (what == 103) {
                LogUtils.logPlayer(new StringBuilder("PlayerState ---> VideoDecodeStart this = "), ExoPlayerImpl.this, TAG);
                notifyInfo(103, 0);
            } else if (what == 104) {
                LogUtils.logPlayer(new StringBuilder("PlayerState ---> AudioDecodeStart this = "), ExoPlayerImpl.this, TAG);
                notifyInfo(104, 0);
            } else if (what == 105) {
                LogUtils.logPlayer(new StringBuilder("PlayerState ---> VideoDecodedEnd this = "), ExoPlayerImpl.this, TAG);
                isStopped = true;
                // Covers video output arriving after both the first frame and audio output.
                if (isPaused && allowContinueBuffering) {
                    playerState = PlayerState.BEGIN_PLAY;
                    notifyStateChanged(playerState);
                }
                notifyInfo(105, 0);
            } else if (what == 106) {
                LogUtils.logPlayer(new StringBuilder("PlayerState ---> AudioDecodedEnd this = "), ExoPlayerImpl.this, TAG);
                isPaused = true;
                // Covers audio output arriving after the first frame and video output.
                if (allowContinueBuffering && isStopped) {
                    playerState = PlayerState.BEGIN_PLAY;
                    notifyStateChanged(playerState);
                }
                notifyInfo(106, 0);
            } else if (what == 114) {
                notifyInfo(114, 0);
                LogEx.d(TAG, "PlayerState ---> MSG_INFO_MEDIA_CODEC_INIT_START  this = " + ExoPlayerImpl.this);
            } else if (what == 115) {
                notifyInfo(115, 0);
                LogEx.d(TAG, "PlayerState ---> MSG_INFO_MEDIA_CODEC_INIT_END  this = " + ExoPlayerImpl.this);
            }
        }

        /**
         * Computes buffered position over duration as a percentage, capped at 100, and dispatches
         * it only when it beats the highest value so far. Example: 50,000 ms buffered of 200,000
         * ms gives 25. An unknown or zero duration gives 0 and dispatches nothing.
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {
            LogEx.d(TAG, "onLoadingChanged, isLoading = " + isLoading);
            long duration = getDuration();
            long bufferedPosition = getBufferedPosition();
            int bufferedPercentage = 0;
            if (duration > 0 && bufferedPosition > 0) {
                bufferedPercentage = (int) (bufferedPosition * 100 / duration);
            }
            if (bufferedPercentage > 100) {
                bufferedPercentage = 100;
            }
            if (bufferedPercentage > bufferedPercent) {
                bufferedPercent = bufferedPercentage;
                dispatchBufferingUpdate(bufferedPercent);
                LogEx.i(TAG, "call notifyOnBufferingUpdate , percent = " + bufferedPercent);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            // ignored
        }

        /**
         * Sets the ERROR state, then maps the failure to a code in the range of its origin: source
         * 200000, renderer 300000, unexpected 400000. Any other type leaves both values at -1.
         * Error listeners get the code, the cause class and a short stack summary, and the wake
         * lock is released.
         */
        @Override
        public void onPlayerError(final PlaybackException error) {
            final ExoPlaybackException e = (ExoPlaybackException) error;
            LogUtils.logPlayer(new StringBuilder("onPlayerError, error = ").append(e).append(", cause: ")
                    .append(e.getCause()).append(" this = "), ExoPlayerImpl.this, TAG);
            playerState = PlayerState.ERROR;
            notifyStateChanged(playerState);

            HashMap<String, Object> extraHeader = new HashMap<>();
            int errorCode = -1;
            int errorFrom = -1;
            switch (e.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    IOException sourceException = e.getSourceException();
                    errorCode = mapIoErrorCode(sourceException);
                    // For HTTP status failures, the response headers go into the extra map for
                    // error listeners.
                    if (sourceException instanceof HttpDataSource.InvalidResponseCodeException) {
                        Map<String, List<String>> headerFields = ((HttpDataSource.InvalidResponseCodeException) sourceException).headerFields;
                        if (headerFields != null) {
                            extraHeader.put("header_fields", headerFields);
                        }
                    }
                    errorFrom = 200000;
                    break;
                case ExoPlaybackException.TYPE_RENDERER:
                    LogEx.w(TAG, "MediaCodec failed to init or configure, exception : " + e.getMessage() + " this = " + ExoPlayerImpl.this);
                    errorCode = mapRendererErrorCode(e.getRendererException());
                    errorFrom = 300000;
                    break;
                case ExoPlaybackException.TYPE_UNEXPECTED:
                    errorCode = mapGenericErrorCode(e.getUnexpectedException());
                    errorFrom = 400000;
                    break;
            }

            // The cause text holds only a class name, while the stack text holds message,
            // description and top frame.
            String cause = describeThrowable(e.getCause());
            String errorMsg = describeException(e);
            LogUtils.logPlayer(new StringBuilder("errorCode = ").append(errorCode).append(" this = "), ExoPlayerImpl.this, TAG);
            extraHeader.put("error_msg", cause);
            extraHeader.put("error_stack", errorMsg);

            // Both paths receive the same extra map, so the header fields and texts reach both
            // kinds of listener.
            notifyError(errorCode, cause, extraHeader);
            dispatchError(errorFrom, errorCode, extraHeader);

            setStayAwake(false);
        }

        /**
         * The work is posted to the handler, so state handling runs on that thread and after the
         * callback returns. Each branch updates playerState and fires its info events, and most
         * end by announcing the state once.
         */
        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            LogUtils.logPlayer(new StringBuilder("onPlayerStateChanged, playWhenReady = ").append(playWhenReady)
                    .append(",playbackState = ").append(playbackState).append(" this = "), ExoPlayerImpl.this, TAG);
            post(new Runnable() {
                @Override
                public void run() {
                    boolean alreadyCompleted = true;
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            playerState = PlayerState.BUFFERING_START;
                            buffering = true;
                            onSeekStart();
                            notifyInfo(701, 0);
                            break;
                        case Player.STATE_ENDED:
                            // Completion is reported once. A repeated ENDED only reapplies the
                            // state and the wake-lock release, and returns without a notification.
                            if (playerState != PlayerState.PLAYBACK_COMPLETED) {
                                notifyCompletion();
                                // Clears play-when-ready but keeps isSupportPreload, so start()
                                // can play again from the beginning.
                                applyPlayWhenReady(false);
                                alreadyCompleted = false;
                            }
                            playerState = PlayerState.PLAYBACK_COMPLETED;
                            setStayAwake(false);
                            if (alreadyCompleted) {
                                return;
                            }
                            break;
                        case Player.STATE_IDLE:
                            // IDLE is stored without notifying listeners; reset() and stop() send
                            // their own state notifications.
                            playerState = PlayerState.IDLE;
                            return;
                        case Player.STATE_READY:
                            // Buffering end is reported before PREPARED and before seek
                            // completion, so listeners see 702 first.
                            if (buffering) {
                                onSeekEnd();
                                notifyInfo(702, 0);
                                playerState = PlayerState.BUFFERING_END;
                                notifyStateChanged(playerState);
                                buffering = false;
                                LogUtils.logPlayer(new StringBuilder("buffering end this = "), ExoPlayerImpl.this, TAG);
                            }
                            // Only the first READY after prepareAsync reports PREPARED.
                            // preparationState then moves to 2, so later READY states skip this
                            // branch.
                            if (preparationState == 1) {
                                playerState = PlayerState.PREPARED;
                                notifyStateChanged(playerState);
                                LogUtils.logPlayer(new StringBuilder("notifyOnPrepared, container_format: ")
                                        .append(getContainerFormat()).append(", video_format: ")
                                        .append(getVideoFormat()).append(", audio_format: ")
                                        .append(getAudioFormat()).append(" this = "), ExoPlayerImpl.this, TAG);
                                notifyPrepared();
                                preparationState = 2;
                                LogUtils.logPlayer(new StringBuilder("preparing end this = "), ExoPlayerImpl.this, TAG);
                            }
                            // Completes one pending seek per READY. Together with the early
                            // completion in seekTo, each seek gets exactly one callback.
                            if (pendingSeekCount.get() > 0) {
                                pendingSeekCount.getAndDecrement();
                                notifySeekComplete();
                                LogUtils.logPlayer(new StringBuilder("seeking end this = "), ExoPlayerImpl.this, TAG);
                            }
                            // READY with play-when-ready means playback is running. This ends any
                            // restart after completion and holds the wake lock.
                            if (playWhenReady) {
                                playerState = PlayerState.STARTED;
                                restartingAfterCompletion = false;
                                setStayAwake(true); // when playing, force screen on
                            } else {
                                playerState = PlayerState.PAUSED;
                            }
                            break;
                    }
                    notifyStateChanged(playerState);
                }
            });
        }

        /**
         * Only automatic transitions count, such as a loop restart in repeat-one mode. These are
         * reported as info 200, while seeks and other discontinuities are only logged.
         */
        @Override
        public void onPositionDiscontinuity(int reason) {
            LogUtils.logPlayer(new StringBuilder("onPositionDiscontinuity ").append(reason).append(" this = "),
                    ExoPlayerImpl.this, TAG);
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                onLoadingResume();
                notifyInfo(200, 0);
            }
        }

        /**
         * Order matters: 101 marks the first frame, and 105 then checks that mark to decide on
         * BEGIN_PLAY.
         */
        @Override
        public void onRenderedFirstFrame() {
            LogUtils.logPlayer(new StringBuilder("onRenderedFirstFrame this = "), ExoPlayerImpl.this, TAG);
            onInfo(101, 0, null);
            onInfo(105, 0, null);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // ignored
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            // ignored
        }

        /**
         * Forwards each change to every registered listener on the calling thread, with the
         * manifest read from the player at that moment.
         */
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Object manifest = player.getCurrentManifest();
            for (TimelineChangeListener listener : timelineChangeListeners) {
                listener.onTimelineChanged(timeline, manifest);
            }
        }

        /**
         * Reports the selected index within the video track group whenever track selection
         * changes. The renderer index is resolved on demand, and the event is dropped if no video
         * renderer is found.
         */
        @Override
        public void onTracksChanged(Tracks tracks) {
            TrackSelectionArray trackSelections = player.getCurrentTrackSelections();
            if (videoRenderIndex < 0) {
                getVideoTrackList();
            }
            if (videoRenderIndex < 0) {
                LogEx.w(TAG, "onTracksChanged, mVideoRenderIndex is invalid");
                return;
            }

            ExoTrackSelection selection = (ExoTrackSelection) trackSelections.get(videoRenderIndex);
            if (selection != null) {
                selectedVideoIndex = selection.getSelectedIndexInTrackGroup();
                notifyTrackChanged(selectedVideoIndex);
                LogEx.i(TAG, "onTracksChanged, selectedVideoIndex = " + selectedVideoIndex);
            } else {
                LogEx.w(TAG, "onTracksChanged, trackSelection is null");
            }
        }

        /**
         * The size is stored before notifying, so getVideoWidth and getVideoHeight already return
         * the new values inside the callbacks.
         */
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            int width = videoSize.width;
            int height = videoSize.height;
            int unappliedRotationDegrees = videoSize.unappliedRotationDegrees;
            float pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio;
            LogUtils.logPlayer(new StringBuilder("onVideoSizeChanged,width:").append(width).append(",height:")
                    .append(height).append(" this = "), ExoPlayerImpl.this, TAG);
            videoWidth = width;
            videoHeight = height;
            onPlayingVideoSizeChanged(width, height);
            notifyVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            dispatchVideoSize(width, height);
        }
    }

    /**
     * Stores, restores or clears the resume position in CacheHolder for sourceUri. Every action
     * does nothing when sourceUri is null or the URI is not cached.
     */
    public final class SeekPositionCacheTask implements Runnable {
        /**
         * 0 stores the current position, 1 restores the saved one and 2 clears it; any other value
         * does nothing.
         */
        private int type;

        public SeekPositionCacheTask(int type) {
            this.type = type;
        }

        /**
         * Saves only positions more than one second before the end. Example: with a 60,000 ms
         * duration, 59,500 becomes 0 and is not saved, while 30,000 is saved and also copied to
         * cachedPosition.
         */
        private void storePosition() {
            if (sourceUri == null) {
                return;
            }
            CacheHolder cacheManager = CacheHolder.getInstance();
            if (!cacheManager.isFullyCached(appContext, sourceUri, -1)) {
                return;
            }
            Long position = player.getCurrentPosition();
            Long duration = player.getDuration();
            if ((position + 1000) >= duration) {
                position = 0L;
            }
            if (position > 0) {
                LogEx.i(TAG, "store current position to cache, position: " + position + ", duration: "
                        + duration + ", currentUri: " + sourceUri.toString());
                cachedPosition = position;
                cacheManager.setPlaybackPosition(appContext, sourceUri, position);
            }
        }

        /**
         * Only loads the saved value into cachedPosition; it does not seek the player.
         */
        private void restorePosition() {
            if (sourceUri == null) {
                return;
            }
            CacheHolder cacheManager = CacheHolder.getInstance();
            if (!cacheManager.isFullyCached(appContext, sourceUri, -1)) {
                return;
            }
            cachedPosition = cacheManager.getPlaybackPosition(appContext, sourceUri);
            LogEx.i(TAG, "restored cached position: " + cachedPosition
                    + ", currentUri: " + sourceUri.toString());
        }

        /**
         * Writes 0 for the URI and clears cachedPosition, but only for a fully cached URI, as the
         * other actions require.
         */
        private void clearPosition() {
            if (sourceUri == null) {
                return;
            }
            CacheHolder cacheManager = CacheHolder.getInstance();
            if (!cacheManager.isFullyCached(appContext, sourceUri, -1)) {
                return;
            }
            LogEx.i(TAG, "clear cached position: " + cachedPosition);
            cacheManager.setPlaybackPosition(appContext, sourceUri, 0);
            cachedPosition = 0;
        }

        /**
         * A player that has reached END is skipped, so a task queued before release does not read
         * a released player.
         */
        @Override
        public void run() {
            if (playerState == PlayerState.END) {
                return;
            }

            // 0: store, 1: restore, 2: clear
            if (type == 0) {
                storePosition();
            } else if (type == 1) {
                restorePosition();
            } else if (type == 2) {
                clearPosition();
            }
        }

    }

}
