/*
 * Base player that turns engine events into callbacks on the Android main thread and keeps shared
 * playback state flags for its subclasses. openPlay records the container format and the
 * traffic-stat option, optionally resolves a URL redirect, then runs onPlayerStart, which hands
 * the params to the subclass and starts playback from a file descriptor or from playUrl. The
 * notify methods send each event to the view listener set and the single player listener through
 * post. The dispatch methods and some notify methods call the IMediaPlayer-style listeners
 * directly on the caller's thread. A PlaybackController gets lifecycle, info, seek and error
 * events, and a self-rescheduling task reports bytes read per second while traffic stats are
 * running.
 */
package com.vivo.playersdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.common.TrafficMonitor;
import com.vivo.playersdk.common.UrlRedirectUtil;
import com.vivo.playersdk.control.PlaybackController;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Subclasses implement playWithParams, playFromDescriptor and playFromUrl, and drive this class by
 * calling the notify, dispatch and handle methods; the many no-op setters and constant getters are
 * defaults a subclass may override.
 */
public abstract class BasePlayerImpl implements IMediaPlayer {

    /**
     * The volume, speed and the protected state flags below are not read by this class apart from
     * isPrepared, isSeeking, isBuffering, isPaused, isStopped, allowContinueBuffering,
     * isRenderStarted and isPendingPlay.
     */
    protected float volume;
    protected float speed;
    protected Constants.PlayerType playerType;
    protected PlaybackController playbackController;
    protected boolean isPrepared;
    protected boolean isSeeking;
    protected boolean allowContinueBuffering;
    protected boolean isCompleted;
    protected boolean isError;
    protected boolean isStarted;
    protected boolean isBuffering;
    protected boolean isPaused;
    protected boolean isStopped;
    protected boolean isRenderStarted;
    /**
     * While true, notifyStateChanged swallows BEGIN_PLAY, RENDER_STARTED and STARTED;
     * onPlayerStart clears it.
     */
    protected boolean isPendingPlay;
    protected boolean isPending;
    protected boolean isSupportPreload;
    protected String title;
    protected String playUrl;
    /**
     * Keyed by playerListenerKey; removeListenerKey drops the current key's entry.
     */
    protected Map<String, IPlayerListener> playerListeners;
    protected String playerListenerKey;


    private IPlayerListener playerListener;
    /**
     * A copy-on-write set, so each notify loop walks a snapshot and listeners may be added or
     * removed during dispatch without a ConcurrentModificationException.
     */
    private final CopyOnWriteArraySet<IPlayerViewListener> playerViewListeners;

    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnExtendInfoListener extendInfoListener;
    private IMediaPlayer.OnBufferChangedListener bufferChangedListener;
    private IMediaPlayer.OnProxyCacheListener proxyCacheListener;
    private IMediaPlayer.OnMediaInfoReportListener mediaInfoReportListener;
    private IMediaPlayer.OnNetworkEventListener networkEventListener;
    /**
     * Bound to the main looper in the constructor; post and postToMainThread run every deferred
     * callback through it.
     */
    protected Handler handler;
    /**
     * Wall-clock time of the last OPEN command; a non-zero value selects the first-STARTED branch
     * of notifyStateChanged, which resets it to 0.
     */
    private long playStartTime = 0L;
    private String containerFormat;
    private TrafficMonitor trafficMonitor;
    /**
     * Traffic total seen at the previous speed check; 0 means no baseline yet, so the first check
     * reports nothing.
     */
    private long lastBytesRead = 0L;
    /**
     * True while the one-second speed loop should keep rescheduling itself; release, completion,
     * error dispatch and resetTrafficStat clear it.
     */
    private boolean isTrafficStatting = false;
    /**
     * Taken from PlayerParams in openPlay; without it scheduleBufferSpeedCheck does nothing.
     */
    private boolean isTrafficStatEnabled = false;
    /**
     * Bytes read during the last interval, which is bytes per second at the one-second cadence.
     */
    private long recentBufferingSpeed = 0L;
    private ILocalProxyListener localProxyListener;
    /**
     * Kept as one Runnable instance so handler.removeCallbacks can cancel exactly the pending
     * speed check.
     */
    private final Runnable bufferSpeedTask;

    public BasePlayerImpl(Context context, Constants.PlayerType playerType) {
        this.title = "";
        this.playStartTime = 0L;
        this.playUrl = "";
        this.containerFormat = "unknown";
        this.playerListeners = new ConcurrentHashMap();
        this.playerListenerKey = "";
        this.isPrepared = false;
        this.isSeeking = false;
        this.allowContinueBuffering = false;
        this.isCompleted = false;
        this.isError = false;
        this.isStarted = false;
        this.isBuffering = false;
        this.isPaused = false;
        this.isStopped = false;
        this.isRenderStarted = false;
        this.isPendingPlay = false;
        this.isSupportPreload = false;
        this.bufferSpeedTask = new Runnable() {
            @Override
            public void run() {
                BasePlayerImpl.this.checkBufferingSpeed();
            }
        };
        this.playerType = playerType;
        this.playerViewListeners = new CopyOnWriteArraySet();
        // The context must be non-null; its main looper decides which thread all posted callbacks
        // run on.
        this.handler = new Handler(context.getMainLooper());
        this.trafficMonitor = new TrafficMonitor(context);
        this.playbackController = new PlaybackController();
    }

    // Bytes received since the previous check; re-scheduled every second while traffic stats run.
    private void checkBufferingSpeed() {
        long currentBytesRead = this.trafficMonitor.getTotalBytes();
        // Example: if the total was 5000 at the last check and is 7000 now, 2000 B/s is reported.
        final long currentBytesReadFinal = currentBytesRead - this.lastBytesRead;
        // Stored even on the first check, when it equals the whole total, because the baseline
        // test below only gates the listener calls.
        this.recentBufferingSpeed = currentBytesReadFinal;
        // Skips reporting on the first check so a raw cumulative total is never delivered as a
        // speed.
        if (this.lastBytesRead > 0) {
            LogEx.d("BasePlayerImpl", "buffering speed: " + this.recentBufferingSpeed + "B/s");
            for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        playerViewListener.onBufferingSpeedUpdate(currentBytesReadFinal);
                    }
                });
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (BasePlayerImpl.this.playerListener != null) {
                        BasePlayerImpl.this.playerListener.onBufferingSpeedUpdate(currentBytesReadFinal);
                    }
                }
            });
        }
        // Updated after reporting so the next interval is measured from this total.
        this.lastBytesRead = currentBytesRead;
        // Cancels any pending run before rescheduling, so only one one-second chain exists at a
        // time.
        this.handler.removeCallbacks(this.bufferSpeedTask);
        if (this.isTrafficStatting) {
            postToMainThread(this.bufferSpeedTask, 1000);
        }
    }
    /**
     * Clears the playback state flags before a new source is started; isCompleted, isError,
     * isStarted and the render flags are not touched here.
     */
    public void resetFlags() {
        this.isStopped = false;
        this.isPaused = false;
        this.isBuffering = false;
        this.allowContinueBuffering = false;
        this.isSeeking = false;
        this.isPrepared = false;
    }

    public abstract void playWithParams(PlayerParams playerParams);

    public abstract void playFromDescriptor(FileDescriptor fileDescriptor);

    public abstract void playFromUrl(String url);

    @Override
    public void addLocalProxyListener(ILocalProxyListener localProxyListener) {
        this.localProxyListener = localProxyListener;
    }

    @Override
    public String getSharedThirdPartyUrl() {
        return null;
    }

    @Override
    public void addPlayListener(IPlayerListener iPlayerListener) {
        // Sets the field directly on the caller's thread, unlike the two-argument overload, which
        // posts the assignment and ignores its key.
        this.playerListener = iPlayerListener;
    }

    @Override
    public void addPlayerViewListener(IPlayerViewListener iPlayerViewListener) {
        this.playerViewListeners.add(iPlayerViewListener);
    }

    @Override
    public void addReportParams(Map<String, String> map) {
        this.playbackController.addReportParams(map);
    }

    @Override
    public void clearCachedPosition() {
    }

    @Override
    public void clearPlayerViewListener() {
        this.playerViewListeners.clear();
    }

    @Override
    public String getAudioFormat() {
        return "unknown";
    }

    @Override
    public long getBitrate() {
        return 0L;
    }

    @Override
    public long getCachedPosition() {
        return 0L;
    }

    @Override
    public String getContainerFormat() {
        return this.containerFormat;
    }

    @Override
    public int getCurrentBufferedPercent() {
        return 0;
    }

    @Override
    public MediaLoadingInfo getLoadingInfo() {
        PlaybackController playbackController = this.playbackController;
        // The controller is created in the constructor; the null check covers a subclass clearing
        // the protected field.
        return playbackController != null ? playbackController.getLoadingInfo() : null;
    }

    @Override
    public String getMediaFormat(int i, int i2) {
        return null;
    }

    @Override
    public int getMediaTrackCount(int i) {
        return 0;
    }

    @Override
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int i) {
        return null;
    }

    @Override
    public String getPlayingVideoTitle() {
        return this.title;
    }

    @Override
    public int getPreloadMode() {
        // Base default returned as a fixed value; setPreloadMode is a no-op here, so overriding
        // both is needed for a real mode.
        return 2;
    }

    @Override
    public String getProxyUrl() {
        return null;
    }

    @Override
    public long getRecentBufferingSpeed() {
        return this.recentBufferingSpeed;
    }

    @Override
    public int getSelectedMediaTrack(int i) {
        return -1;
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
        // Returns a constant, independent of the allowContinueBuffering field that
        // canContinueBuffering reads.
        return true;
    }

    /**
     * The handle methods forward lifecycle steps to the same PlaybackController that
     * getLoadingInfo reads from.
     */
    public void handleStart() {
        this.playbackController.onStart();
    }

    public void handleStop() {
        this.playbackController.onStop();
    }

    public void handlePause() {
        this.playbackController.onStop();
    }

    public void handleResume() {
        this.playbackController.onResume();
    }

    public void handleReset() {
        this.playbackController.reset();
    }

    public boolean isOnMainThread() {
        // Compares the handler's looper with the current thread's; a thread without a looper gets
        // null and so counts as off the main thread.
        return this.handler.getLooper() == Looper.myLooper();
    }

    /**
     * Every listener call is wrapped in post, so a call from the main thread delivers inline and a
     * call from another thread queues on the handler.
     */
    public void notifyBufferingUpdate(final int i) {
        LogEx.d("BasePlayerImpl", "onBufferingUpdate,percent:" + i);
        for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    playerViewListener.onBufferingUpdate(i);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the Runnable runs, so a listener removed in the
                // meantime is skipped.
                if (BasePlayerImpl.this.playerListener != null) {
                    BasePlayerImpl.this.playerListener.onBufferingUpdate(i);
                }
            }
        });
    }

    public void notifyError(final int i, final String str, final Map<String, Object> map) {
        LogEx.d("BasePlayerImpl", "onError,errorCode:" + i + ",errorMsg:" + str + " this = " + this);
        // The controller is told about the error before any listener, in the same posted order.
        post(new Runnable() {
            @Override
            public void run() {
                BasePlayerImpl.this.playbackController.onError();
            }
        });
        // Any exception from getDuration or getVideoFormat is caught and logged, so the listener
        // notifications below still happen.
        try {
            long duration = getDuration() / 1000;
            getVideoFormat();
        } catch (Exception e) {
            LogEx.e("BasePlayerImpl", "report play error wrong", e);
        }
        for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    playerViewListener.onError(i, str);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.playerListener != null) {
                    // Only the player listener receives the extra map; view listeners get the code
                    // and message only.
                    BasePlayerImpl.this.playerListener.onError(i, str, map);
                }
            }
        });
    }

    public void notifyTrackChanged(final int trackType) {
        LogEx.d("BasePlayerImpl", "onTrackChanged");
        for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    playerViewListener.onTrackChanged(trackType);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.playerListener != null) {
                    BasePlayerImpl.this.playerListener.onTrackChanged(trackType);
                }
            }
        });
    }

    /**
     * Only view listeners are told; the player listener receives size changes through
     * onPlayingVideoSizeChanged instead.
     */
    public void notifyVideoSizeChanged(final int width, final int height, final int sarNum, final float sarDen) {
        for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    playerViewListener.onVideoSizeChanged(width, height, sarNum, sarDen);
                }
            });
        }
    }

    public void notifyCmd(final Constants.PlayCMD playCMD) {
        // Starting an OPEN command records the time that the first STARTED state later uses for
        // the load-time log.
        if (Constants.PlayCMD.OPEN == playCMD) {
            this.playStartTime = System.currentTimeMillis();
        }
        for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    playerViewListener.onCmd(playCMD);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.playerListener != null) {
                    BasePlayerImpl.this.playerListener.onCmd(playCMD);
                }
            }
        });
    }

    public void notifyMediaInfoReport(final String mediaInfoEvent, final Map<String, Object> mediaInfoExtra) {
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.mediaInfoReportListener != null) {
                    BasePlayerImpl.this.mediaInfoReportListener.onMediaInfoReport(mediaInfoEvent, mediaInfoExtra);
                }
            }
        });
    }

    public void notifyNetworkEvent(final int networkEvent, final Map<String, String> networkEventInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.networkEventListener != null) {
                    BasePlayerImpl.this.networkEventListener.onNetworkEvent(networkEvent, networkEventInfo);
                }
            }
        });
    }

    public final boolean notifyInfo(final int i, final int i2) {
        // The time is taken now, so the controller receives the moment of the event even if the
        // posted Runnable runs later.
        final long currentTimeMillis = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                BasePlayerImpl.this.playbackController.onInfo(i, i2, currentTimeMillis);
            }
        });
        // The info listener runs synchronously on the caller's thread and its return value is
        // passed back; with no listener the result is false.
        if (this.infoListener != null) {
            return this.infoListener.onInfo(this, i, i2);
        }
        return false;
    }

    public final void notifyPrepared() {
        // Called on the caller's thread without post, like the other dispatch-style methods below.
        if (this.preparedListener != null) {
            this.preparedListener.onPrepared(this);
        }
    }

    public void notifyReleased() {
        LogEx.d("BasePlayerImpl", "onReleased this = " + this);
        for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
            post(new Runnable() {
                @Override
                public void run() {
                    playerViewListener.onReleased();
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.playerListener != null) {
                    BasePlayerImpl.this.playerListener.onReleased();
                }
            }
        });
        // Stops the speed loop; any check already queued runs once more and then does not
        // reschedule.
        this.isTrafficStatting = false;
    }

    /**
     * Starts the one-second speed loop at most once per run and only when traffic stats were
     * enabled in openPlay.
     */
    public void scheduleBufferSpeedCheck() {
        if (this.isTrafficStatting || !this.isTrafficStatEnabled) {
            return;
        }
        this.handler.removeCallbacks(this.bufferSpeedTask);
        // From the main thread, post runs the first check inline, before the flag is set below.
        post(this.bufferSpeedTask);
        this.isTrafficStatting = true;
    }

    public void notifyStateChanged(final Constants.PlayerState playerState) {
        LogEx.d("BasePlayerImpl", "onStateChanged:" + playerState + " this = " + this);
        // During a pending play, start-related states are held back, and RENDER_STARTED is only
        // remembered; the early return also skips the local proxy listener.
        if (this.isPendingPlay && (playerState == Constants.PlayerState.BEGIN_PLAY || playerState == Constants.PlayerState.RENDER_STARTED || playerState == Constants.PlayerState.STARTED)) {
            if (playerState == Constants.PlayerState.RENDER_STARTED) {
                this.isRenderStarted = true;
            }
            return;
        }
        // Releases a held-back RENDER_STARTED once STARTED arrives, but only to the player
        // listener and only if continued buffering is allowed; the flag is then cleared so it
        // fires once.
        if (this.isRenderStarted && Constants.PlayerState.STARTED == playerState && canContinueBuffering()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (BasePlayerImpl.this.playerListener != null) {
                        BasePlayerImpl.this.playerListener.onStateChanged(Constants.PlayerState.RENDER_STARTED);
                    }
                }
            });
            this.isRenderStarted = false;
        }
        final Constants.PlayerState playerState2 = Constants.PlayerState.STARTED;
        // First STARTED after an OPEN: view listeners get BEGIN_PLAY 200 ms later, while the
        // player listener gets STARTED at once. This branch does not start the speed loop.
        if (playerState2 == playerState && this.playStartTime != 0) {
            for (final IPlayerViewListener playerViewListener : this.playerViewListeners) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        playerViewListener.onStateChanged(Constants.PlayerState.BEGIN_PLAY);
                    }
                }, 200);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (BasePlayerImpl.this.playerListener != null) {
                        BasePlayerImpl.this.playerListener.onStateChanged(playerState);
                    }
                }
            });
            // Example: OPEN at t=1000 ms and STARTED at t=2500 ms gives a 1500 ms load time, which
            // is logged because it is under 30000 ms.
            long currentTimeMillis = System.currentTimeMillis() - this.playStartTime;
            if (currentTimeMillis < 30000) {
                try {
                    LogEx.d("BasePlayerImpl", "load time：" + currentTimeMillis + ", duration：" + ((int) (getDuration() / 1000)) + ", format：" + getVideoFormat());
                } catch (Exception e) {
                    LogEx.e("BasePlayerImpl", "report play begin wrong", e);
                }
            }
            // Clearing the start time makes later STARTED events take the else branch below.
            this.playStartTime = 0L;
        } else {
            // Later STARTED events start the speed loop, while PAUSED cancels the pending check
            // without clearing isTrafficStatting.
            if (playerState == playerState2) {
                scheduleBufferSpeedCheck();
            } else if (playerState == Constants.PlayerState.PAUSED) {
                this.handler.removeCallbacks(this.bufferSpeedTask);
            }
            for (final IPlayerViewListener playerViewListener2 : this.playerViewListeners) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        playerViewListener2.onStateChanged(playerState);
                    }
                });
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (BasePlayerImpl.this.playerListener != null) {
                        BasePlayerImpl.this.playerListener.onStateChanged(playerState);
                    }
                }
            });
        }
        // The local proxy listener sees every state that got past the pending-play check, in both
        // branches above.
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.localProxyListener != null) {
                    BasePlayerImpl.this.localProxyListener.onStateChanged(playerState);
                }
            }
        });
    }

    public final void notifySeekComplete() {
        PlaybackController playbackController = this.playbackController;
        if (playbackController != null) {
            playbackController.onSeekComplete();
            // A seek completion also ends a buffering period still marked open, so the controller
            // does not keep counting it.
            if (this.isBuffering) {
                this.playbackController.onBufferingEnd();
                this.isBuffering = false;
            }
        }
        if (this.seekCompleteListener != null) {
            this.seekCompleteListener.onSeekComplete(this);
        }
    }

    public final void onLoadingPause() {
        PlaybackController playbackController = this.playbackController;
        if (playbackController != null) {
            playbackController.onLoadingPause();
        }
    }

    public final void onLoadingResume() {
        PlaybackController playbackController = this.playbackController;
        if (playbackController != null) {
            playbackController.onLoadingResume();
        }
    }

    /**
     * Runs for both the direct and the redirected path in openPlay; the info event is sent before
     * anything else.
     */
    public void onPlayerStart(PlayerParams playerParams) {
        LogEx.i("BasePlayerImpl", "PlayerState ---> onPlayerStart this = " + this);
        notifyInfo(109, 0);
        // The subclass gets the params before the null check below, so playWithParams must accept
        // null.
        playWithParams(playerParams);
        if (playerParams == null) {
            return;
        }
        // playUrl is not assigned in this class after the constructor, so the URL path runs only
        // if a subclass has set it; with neither a URL nor a descriptor nothing plays.
        if (TextUtils.isEmpty(this.playUrl) && playerParams.getFileDescriptor() == null) {
            return;
        }
        resetFlags();
        // Clearing pending play lets notifyStateChanged forward start states from this source on.
        this.isPendingPlay = false;
        // A file descriptor takes precedence over a URL when both are present.
        if (playerParams.getFileDescriptor() != null) {
            playFromDescriptor(playerParams.getFileDescriptor());
        } else {
            playFromUrl(this.playUrl);
        }
    }

    public void onPlayingVideoSizeChanged(final int i, final int i2) {
        LogEx.d("BasePlayerImpl", "onPlayingVideoSizeChanged,width:" + i + ",height:" + i2 + " this = " + this);
        post(new Runnable() {
            @Override
            public void run() {
                if (BasePlayerImpl.this.playerListener != null) {
                    BasePlayerImpl.this.playerListener.onVideoSizeChanged(i, i2);
                }
            }
        });
    }

    public void onPositionChanged(long j) {
    }

    @Override
    public void openPlay(final PlayerParams playerParams) {
        // playerParams must be non-null because it is dereferenced at once; the controller is
        // opened before any redirect or start.
        this.playbackController.onOpenPlay(playerParams, this.playerType, this.isSupportPreload);
        // The format comes from the URL as given, before any redirect changes it.
        extractContainerFormat(playerParams.getPlayUrl());
        // Must be set before either scheduleBufferSpeedCheck call below, which checks this flag.
        this.isTrafficStatEnabled = playerParams.isOpenTrafficStat();
        if (playerParams.isSupportUrlRedirect()) {
            new UrlRedirectUtil(new UrlRedirectUtil.UrlRedirectListener() {
                @Override
                public void onUrlRedirected(String str) {
                    // A non-empty redirect result replaces the URL in the same params object and
                    // starts playback exactly as the non-redirect path does.
                    if (!TextUtils.isEmpty(str)) {
                        playerParams.setPlayUrl(str);
                        BasePlayerImpl.this.onPlayerStart(playerParams);
                        BasePlayerImpl.this.scheduleBufferSpeedCheck();
                        return;
                    }
                    // An empty result is an error, and the codes depend on whether this instance
                    // is an ExoPlayerImpl; both the posted listeners and the error listener are
                    // told.
                    if (BasePlayerImpl.this instanceof ExoPlayerImpl) {
                        BasePlayerImpl.this.notifyError(202500, "UrlRedirect Fail", null);
                        BasePlayerImpl.this.dispatchError(200000, 202500, null);
                    } else {
                        BasePlayerImpl.this.notifyError(100003, "UrlRedirect Fail", null);
                        BasePlayerImpl.this.dispatchError(100003, 100003, null);
                    }
                }
            }, null).startRedirect(playerParams.getPlayUrl());
        } else {
            onPlayerStart(playerParams);
            scheduleBufferSpeedCheck();
        }
    }

    public void post(Runnable runnable) {
        postToMainThread(runnable, 0);
    }

    /**
     * A positive delay always queues, even on the main thread; a zero or negative delay runs
     * inline on the main thread and queues from any other thread.
     */
    public void postToMainThread(Runnable runnable, int i) {
        if (i > 0) {
            this.handler.postDelayed(runnable, i);
        } else if (isOnMainThread()) {
            runnable.run();
        } else {
            this.handler.post(runnable);
        }
    }

    public final void onSeekEnd() {
        PlaybackController playbackController = this.playbackController;
        if (playbackController != null) {
            playbackController.onSeekEnd();
        }
    }

    public final void onSeekStart() {
        PlaybackController playbackController = this.playbackController;
        if (playbackController != null) {
            playbackController.onSeekStart();
        }
    }

    @Override
    public void removePlayListener(final IPlayerListener iPlayerListener) {
        // Posted, so it is ordered after earlier posted assignments; it clears the field only when
        // the same instance is still the current listener.
        post(new Runnable() {
            @Override
            public void run() {
                if (iPlayerListener == BasePlayerImpl.this.playerListener) {
                    BasePlayerImpl.this.playerListener = null;
                }
            }
        });
    }

    public final boolean dispatchError(int i, int i2, Map<String, Object> map) {
        boolean onError = false;
        if (this.errorListener != null) {
            // The error listener's result is returned; with none set the result is false.
            onError = this.errorListener.onError(this, i, i2, map);
        }
        // Stops the speed loop even when no error listener is set.
        this.isTrafficStatting = false;
        return onError;
    }

    public final boolean dispatchExtendInfo(int i, int i2, String str) {
        if (this.extendInfoListener != null) {
            return this.extendInfoListener.onExtendInfo(this, i, i2, str);
        }
        return false;
    }

    public final boolean dispatchBufferLevel(Constants.BufferLevelState bufferLevelState) {
        if (this.bufferChangedListener != null) {
            return this.bufferChangedListener.onBufferLevelChanged(this, bufferLevelState);
        }
        return false;
    }

    public final void dispatchBufferingUpdate(int i) {
        if (this.bufferingUpdateListener != null) {
            this.bufferingUpdateListener.onBufferingUpdate(this, i);
        }
    }

    public final void dispatchVideoSize(int i, int i2) {
        if (this.videoSizeChangedListener != null) {
            this.videoSizeChangedListener.onVideoSizeChanged(this, i, i2);
        }
    }

    public final void notifyCompletion() {
        if (this.completionListener != null) {
            this.completionListener.onCompletion(this);
        }
        // The completion listener runs first, then the speed loop is told to stop.
        this.isTrafficStatting = false;
    }

    @Override
    public void replacePlayerParams(PlayerParams playerParams) {
    }

    public boolean canContinueBuffering() {
        return this.allowContinueBuffering;
    }

    public void removeListenerKey() {
        // An empty key means nothing is registered, so the map is left alone.
        if (TextUtils.isEmpty(this.playerListenerKey)) {
            return;
        }
        this.playerListeners.remove(this.playerListenerKey);
        // Clearing the key makes a second call a no-op.
        this.playerListenerKey = "";
    }

    @Override
    public void removePlayerViewListener(IPlayerViewListener iPlayerViewListener) {
        this.playerViewListeners.remove(iPlayerViewListener);
    }

    public void resetListeners() {
        // Posted, so listeners set earlier from the same thread are cleared after those
        // assignments; from the main thread it runs inline.
        post(new Runnable() {
            @Override
            public void run() {
                LogEx.i("BasePlayerImpl", "resetListeners called");
                if (BasePlayerImpl.this.preparedListener != null) {
                    BasePlayerImpl.this.preparedListener = null;
                }
                if (BasePlayerImpl.this.completionListener != null) {
                    BasePlayerImpl.this.completionListener = null;
                }
                if (BasePlayerImpl.this.bufferingUpdateListener != null) {
                    BasePlayerImpl.this.bufferingUpdateListener = null;
                }
                if (BasePlayerImpl.this.seekCompleteListener != null) {
                    BasePlayerImpl.this.seekCompleteListener = null;
                }
                if (BasePlayerImpl.this.videoSizeChangedListener != null) {
                    BasePlayerImpl.this.videoSizeChangedListener = null;
                }
                if (BasePlayerImpl.this.errorListener != null) {
                    BasePlayerImpl.this.errorListener = null;
                }
                if (BasePlayerImpl.this.infoListener != null) {
                    BasePlayerImpl.this.infoListener = null;
                }
                if (BasePlayerImpl.this.playerListener != null) {
                    BasePlayerImpl.this.playerListener = null;
                }
                if (BasePlayerImpl.this.proxyCacheListener != null) {
                    BasePlayerImpl.this.proxyCacheListener = null;
                }
                if (BasePlayerImpl.this.mediaInfoReportListener != null) {
                    BasePlayerImpl.this.mediaInfoReportListener = null;
                }
                if (BasePlayerImpl.this.networkEventListener != null) {
                    BasePlayerImpl.this.networkEventListener = null;
                }
                if (BasePlayerImpl.this.bufferChangedListener != null) {
                    BasePlayerImpl.this.bufferChangedListener = null;
                }
                if (BasePlayerImpl.this.localProxyListener != null) {
                    BasePlayerImpl.this.localProxyListener = null;
                }
                // View listeners are cleared in the same step, so no posted callback queued
                // afterwards reaches them.
                BasePlayerImpl.this.playerViewListeners.clear();
            }
        });
    }

    @Override
    public void seekTo(long j, int i) {
    }

    @Override
    public void selectMediaTrack(int i, int i2) {
    }

    @Override
    public void setAllowContinueBuffering(boolean z) {
    }

    @Override
    public void setBufferDurationRange(int i, int i2) {
    }

    @Override
    public void setCompensationFrameLevel(int i) {
    }

    @Override
    public void setExtractorDataSource(Context context, Uri uri) {
    }

    @Override
    public void setIsPreload(boolean z) {
    }

    @Override
    public void setOnBufferChangedListener(IMediaPlayer.OnBufferChangedListener onBufferChangedListener) {
        this.bufferChangedListener = onBufferChangedListener;
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    @Override
    public void setOnExtendInfoListener(IMediaPlayer.OnExtendInfoListener onExtendInfoListener) {
        this.extendInfoListener = onExtendInfoListener;
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    @Override
    public void setOnMediaInfoReportListener(IMediaPlayer.OnMediaInfoReportListener onMediaInfoReportListener) {
        this.mediaInfoReportListener = onMediaInfoReportListener;
    }

    @Override
    public void setOnNetworkEventListener(IMediaPlayer.OnNetworkEventListener onNetworkEventListener) {
        this.networkEventListener = onNetworkEventListener;
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    @Override
    public void setOnProxyCacheListener(IMediaPlayer.OnProxyCacheListener onProxyCacheListener) {
        this.proxyCacheListener = onProxyCacheListener;
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.videoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setPlayerParams(PlayerParams playerParams) {
    }

    @Override
    public void setPreloadMode(int i) {
    }

    @Override
    public void setProxy(Map<String, String> map) {
    }

    @Override
    public void setRetryWhenPreloadTimeOut(boolean z) {
    }

    @Override
    public void setSeekParameters(long j, long j2) {
    }

    @Override
    public void setSpeed(float f) {
    }

    @Override
    public void setStopWorkWhenPause(boolean z) {
    }

    @Override
    public void setSuperResolutionEnable(boolean z) {
    }

    @Override
    public void setSuspendBuffering(boolean z) {
    }

    @Override
    public void addPlayListener(final IPlayerListener iPlayerListener, final String str) {
        // The key argument is not used; the assignment is posted so it is ordered with
        // removePlayListener and resetListeners.
        post(new Runnable() {
            @Override
            public void run() {
                BasePlayerImpl.this.playerListener = iPlayerListener;
            }
        });
    }

    /**
     * Takes everything after the last dot of the whole string, e.g. "a/b/clip.mp4" gives "mp4" and
     * "clip.mp4?t=1" gives "mp4?t=1".
     */
    private void extractContainerFormat(String str) {
        if (!TextUtils.isEmpty(str)) {
            int lastIndexOf = str.lastIndexOf(".");
            // With no dot, or an empty URL, the previous value stays, which is "unknown" at first
            // or the format of an earlier URL.
            if (lastIndexOf != -1) {
                this.containerFormat = str.substring(lastIndexOf + 1);
            }
        }
    }

    public void setTitleFromParams(PlayerParams playerParams) {
        if (playerParams == null) {
            return;
        }
        // A null or empty title falls back to the play URL.
        this.title = playerParams.getTitle();
        if (TextUtils.isEmpty(this.title)) {
            this.title = playerParams.getPlayUrl();
        }
    }

    public void resetTrafficStat() {
        LogEx.d("BasePlayerImpl", "resetIsTrafficStaticing");
        // Only the flag is cleared; a check already queued runs once more and then stops
        // rescheduling.
        this.isTrafficStatting = false;
    }


}
