/*
 * Plays http sources flagged for proxy caching through a local, authenticated proxy URL instead of
 * the direct URL, on top of UnitedPlayer. openPlay registers per-session state under a unique key
 * (play info, flow info, server exception listener, trace, cache play task) and passes the proxy
 * URL to the base player; resetProxyInfo removes it again on reset, release and the next openPlay.
 * A buffering start, or a server exception while buffering, schedules a check 2 seconds later on
 * the main thread that reloads the proxy URL at the current position. Start and play-when-ready
 * calls lift the preload cache limit.
 */
package com.vivo.playersdk.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.authentication.LocalProxyAuthentication;
import com.vivo.mediabase.playinfo.LocalServerManager;
import com.vivo.mediabase.playinfo.VideoPlayInfo;
import com.vivo.mediabase.playinfo.VideoPlayInfoManager;
import com.vivo.mediabase.trace.TraceManager;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.player.base.ILocalProxyListener;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

/**
 * 支持代理缓存的播放器类
 */
public class ProxyPlayer extends UnitedPlayer {

    /**
     * Log Tag
     */
    private static final String TAG = "ProxyPlayer";

    /**
     * Cache file name combined with this object's hashCode, so two players on the same video get
     * separate entries in the shared managers; empty means no proxy session is registered.
     */
    private String mUniqueKey = "";

    /**
     * True only when the params request proxy caching and the play URL starts with "http"; it
     * gates cleanup, URL updates and the replay check.
     */
    private boolean mUseProxyCache;
    private boolean mStartProxyCache;
    private String mProxyUrl = "";

    private VideoPlayInfo mVideoPlayInfo;

    /**
     * Set by the proxy listener and read by the replay check and the server exception listener, so
     * replays happen only during a stall.
     */
    private boolean mIsBuffering = false;

    private boolean mRetryWhenPreloadTimeOut = true;

    /**
     * Bound to the main looper, so replay checks are posted and cancelled on the UI thread
     * whatever thread calls mayReplay.
     */
    private Handler mUIHandler;

    private ILocalProxyListener mLocalProxyListener = new ILocalProxyListener() {
        @Override
        public void onStateChanged(Constants.PlayerState state) {
            // A buffering start schedules a delayed check and buffering end or completion cancels
            // it, so a stall shorter than 2000 ms never causes a replay.
            if (state == Constants.PlayerState.BUFFERING_START) {
                mIsBuffering = true;
                mayReplay();
            } else if (state == Constants.PlayerState.BUFFERING_END || state == Constants.PlayerState.PLAYBACK_COMPLETED) {
                mIsBuffering = false;
                removeReplayRunnable();
            }
        }
    };

    private Runnable mReplayRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mUseProxyCache || TextUtils.isEmpty(mProxyUrl)) {
                return;
            }
            // Both conditions must still hold when the delay expires; the recorded server info is
            // reset to -1, -1 and null before the proxy URL is reloaded.
            if (VideoPlayInfoManager.getInstance().hasServerException(mUniqueKey) && mIsBuffering) {
                VideoPlayInfoManager.getInstance().updateServerInfo(mUniqueKey, -1L, -1L, null);
                replay();
                LogEx.i(TAG, " replay mRetryWhenPreloadTimeOut =  " + mRetryWhenPreloadTimeOut);
                TraceManager.getInstance().addPlaybackPathTrace(mUniqueKey, "r_pl");
            }
        }
    };

    /**
     * Constructor function
     *
     * @param context App Context
     */
    public ProxyPlayer(Context context) {
        // Defaults to EXO_PLAYER with null params.
        this(context, Constants.PlayerType.EXO_PLAYER);
    }

    /**
     * Constructor function
     *
     * @param context App Context
     */
    public ProxyPlayer(Context context, Constants.PlayerType type) {
        this(context, type, null);
    }

    /**
     * Constructor function
     *
     * @param context App Context
     */
    public ProxyPlayer(Context context, PlayerParams params) {
        this(context, Constants.PlayerType.EXO_PLAYER, params);
    }

    /**
     * Constructor function
     *
     * @param context App Context
     */
    public ProxyPlayer(Context context, Constants.PlayerType type, PlayerParams params) {
        super(context, type, params);
        // Uses the context's main looper, not the calling thread's.
        mUIHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void replacePlayerParams(PlayerParams params) {
        // Only a URL for the same cache key is accepted, e.g. a refreshed link for the same video;
        // it is pushed to the play info and the running cache task without reopening. Other params
        // are ignored and the base class is not called.
        if (params != null && mUseProxyCache && mVideoPlayInfo != null && !TextUtils.isEmpty(mVideoPlayInfo.getCacheKey())) {
            if (mVideoPlayInfo.getCacheKey().equals(params.getCacheKey()) && !TextUtils.isEmpty(params.getPlayUrl())) {
                mVideoPlayInfo.updatePlayUrl(params.getPlayUrl());
                VideoProxyCacheManager.getInstance().updatePlayTask(mUniqueKey, params.getPlayUrl());
            }
        }
    }

    @Override
    public String getProxyUrl() {
        return mProxyUrl;
    }

    @Override
    public String getSharedThirdPartyUrl() {
        // The proxy URL already holds a query string from generateProxyUrl, so the flag is
        // appended with "&".
        if (TextUtils.isEmpty(mProxyUrl)) return "";
        return mProxyUrl + "&" + "third_party" + "=" + "1";
    }

    @Override
    public void setSuspendBuffering(boolean suspend) {
        super.setSuspendBuffering(suspend);
        VideoPlayInfoManager.getInstance().updateSuspendConditionVariable(mUniqueKey, suspend);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Playing lifts the preload limit; passing false does not restore it.
        if (playWhenReady) {
            unfreezePreloadLimit();
        }
        if (mVideoPlayInfo != null) {
            mVideoPlayInfo.setPlayWhenReady(playWhenReady);
        }
        super.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void start() {
        unfreezePreloadLimit();
        if (mVideoPlayInfo != null) {
            mVideoPlayInfo.setPlayWhenReady(true);
        }
        super.start();
    }

    @Override
    public void pause() {
        if (mVideoPlayInfo != null) {
            mVideoPlayInfo.setPlayWhenReady(false);
        }
        super.pause();
    }

    @Override
    public void reset() {
        super.reset();
        resetProxyInfo();
    }

    @Override
    public void openPlay(PlayerParams params) {
        // Clears the previous source's cache task and manager entries under the old key before a
        // new key is built.
        resetProxyInfo();
        // Non-http URLs, such as local files, play directly without the proxy.
        mUseProxyCache = params.useProxyCache() && params.getPlayUrl().startsWith("http");
        if (mUseProxyCache) {
            createVideoPlayInfo(params);
            mRetryWhenPreloadTimeOut = params.getRetryWhenPreloadTimeOut();
            setRetryWhenPreloadTimeOut(params.getRetryWhenPreloadTimeOut());
            // 监听缓冲
            addLocalProxyListener(mLocalProxyListener);
            TraceManager.getInstance().createTrace(mUniqueKey);
            // Exceptions reported while not buffering are ignored; during buffering they restart
            // the 2000 ms replay delay.
            VideoPlayInfoManager.getInstance().addServerInfo(mUniqueKey,
                new LocalServerManager.ServerExceptionListener() {
                    @Override
                    public void onServerException(long position,
                        long totalDuration, Exception e) {
                        if (!mIsBuffering) {
                            return;
                        }
                        mayReplay();
                    }
                });
            // Must follow createVideoPlayInfo, since the task is built from mVideoPlayInfo; the
            // proxy URL is written into params before super.openPlay so the base player loads the
            // proxy instead of the source.
            startPlayTask();
            params.setProxyUrl(mProxyUrl);
        }
        super.openPlay(params);
        if (mUseProxyCache) {
            // Matches the zero cache size chosen in createVideoPlayInfo: with neither flag set,
            // the session starts as a preload.
            if (!params.shouldStartProxyCache() && !getPlayWhenReady()) {
                setIsPreload(true);
            }
        }
    }

    @Override
    public void release() {
        // The base player is released before the proxy session it reads from is torn down.
        super.release();
        resetProxyInfo();
    }

    @Override
    public MediaLoadingInfo getLoadingInfo() {
        MediaLoadingInfo mediaLoadingInfo = super.getLoadingInfo();
        if (mediaLoadingInfo != null) {
            // Traces are looked up by mUniqueKey, which is empty after a reset.
            mediaLoadingInfo.addExtraInfo("playback_trace",
                TraceManager.getInstance().getPlaybackPathTrace(mUniqueKey));
            mediaLoadingInfo.addExtraInfo("position_trace",
                TraceManager.getInstance().getPositionTrace(mUniqueKey));
        }
        return mediaLoadingInfo;
    }

    private void createVideoPlayInfo(PlayerParams params) {
        String playUrl = params.getPlayUrl();
        // Uses the cache key when present, else the play URL, so different URLs sharing a cache
        // key map to the same cache file name.
        String originUrl = VideoProxyCacheUtils.getCacheFileName(TextUtils.isEmpty(params.getCacheKey()) ? playUrl : params.getCacheKey());
        mUniqueKey = VideoPlayInfoManager.generateUniquekey(originUrl, String.valueOf(hashCode()));
        // Play info is rebuilt only when the key differs from the current one.
        if (mVideoPlayInfo == null || TextUtils.isEmpty(mVideoPlayInfo.getUniqueKey()) || !mVideoPlayInfo.getUniqueKey().equals(mUniqueKey)) {

            // Unlimited when caching should start now or playback is already requested; otherwise
            // 0 until unfreezePreloadLimit raises it.
            long cacheSize = (params.shouldStartProxyCache() || getPlayWhenReady()) ? Long.MAX_VALUE : 0L;
            String proxyUrl = generateProxyUrl(VideoProxyCacheUtils.getProxyUrl(originUrl));
            String cacheKey = params.getCacheKey();
            String contentId = params.getContentId();
            String shareContentId = params.getShareUrl();
            String traceId = params.getTraceId();

            mProxyUrl = proxyUrl;
            mVideoPlayInfo = new VideoPlayInfo(mUniqueKey, playUrl, cacheKey, originUrl, cacheSize, contentId, traceId, shareContentId);
            VideoPlayInfoManager.getInstance().addVideoPlayInfo(mUniqueKey, mVideoPlayInfo);

            VideoPlayInfoManager.getInstance().createFlowInfo(mUniqueKey);

            VideoPlayInfoManager.getInstance().updateBufferSize(mUniqueKey, params.getMinProxyBufferSizeBytes(), params.getMaxProxyBufferSizeBytes());
        }
    }

    private String generateProxyUrl(String proxyUrl) {
        // Depends on mUniqueKey already being set; the key travels to the local server as the
        // unique_key parameter before the URL is signed.
        proxyUrl = proxyUrl + "?" + "unique_key" + "=" + mUniqueKey;
        return LocalProxyAuthentication.getInstance().generateAuthenticationProxyUrl(proxyUrl);
    }

    private void resetProxyInfo() {
        // Does nothing without an active proxy session; otherwise every manager entry for the key
        // is removed and the retry flag returns to its default of true.
        if (mUseProxyCache && !TextUtils.isEmpty(mUniqueKey)) {
            VideoProxyCacheManager.getInstance().stopPlayTask(mUniqueKey);

            VideoPlayInfoManager.getInstance().removeVideoPlayInfo(mUniqueKey);
            VideoPlayInfoManager.getInstance().removeFlowInfo(mUniqueKey);
            VideoPlayInfoManager.getInstance().removeServerInfo(mUniqueKey);

            TraceManager.getInstance().removeTrace(mUniqueKey);

            removeReplayRunnable();
            mUseProxyCache = false;
            mUniqueKey = "";
            mVideoPlayInfo = null;
            mRetryWhenPreloadTimeOut = true;
        }
    }

    private void startPlayTask() {
        VideoProxyCacheManager.getInstance().createPlayTask(mUniqueKey, mVideoPlayInfo);
        // The cache task starts from byte offset 0.
        VideoProxyCacheManager.getInstance().startPlayTask(mUniqueKey, 0L);
    }

    private void unfreezePreloadLimit() {
        // Called from start and setPlayWhenReady(true), it clears the preload flag and raises the
        // cache size to Long.MAX_VALUE.
        setIsPreload(false);
        increaseCacheSize();
    }

    private void increaseCacheSize() {
        if (mVideoPlayInfo != null) {
            mVideoPlayInfo.increaseCacheSize(Long.MAX_VALUE);
        }
    }

    public void replay() {
        // Only ExoPlayerImpl supports this: it stores the current position, then reloads the proxy
        // URL; other implementations do nothing.
        if (mPlayerImpl instanceof ExoPlayerImpl) {
            ((ExoPlayerImpl) mPlayerImpl).onPositionChanged(getCurrentPosition());
            ((ExoPlayerImpl) mPlayerImpl).playFromUrl(mProxyUrl);
        }
    }

    public void mayReplay() {
        // Cancelling before posting keeps at most one pending check, and each new trigger restarts
        // the full 2000 ms delay.
        removeReplayRunnable();
        mUIHandler.postDelayed(mReplayRunnable, 2000L);
    }

    public void removeReplayRunnable() {
        mUIHandler.removeCallbacks(mReplayRunnable);
    }

}
