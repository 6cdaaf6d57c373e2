/*
 * Turns proxy-cache callbacks into tasks posted to one player, holding that player only through a
 * weak reference so a discarded player is simply skipped. startProxyCache registers the single
 * shared listener with VideoProxyCacheManager, and every callback resolves the player and posts a
 * matching task. Two per-URL maps suppress repeated ready and finished notifications. Error and
 * forbidden callbacks reset a URL's ready state. stopProxyCache and clearUrlStates wipe both maps,
 * so every URL can report ready and finished again.
 */
package com.vivo.playersdk.control;

import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.mediacache.listener.VideoCacheListener;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.player.base.BasePlayer;
import com.vivo.playersdk.player.base.CacheCompleteTask;
import com.vivo.playersdk.player.base.CacheErrorTask;
import com.vivo.playersdk.player.base.CacheProgressTask;
import com.vivo.playersdk.player.base.CacheReadyTask;
import com.vivo.playersdk.player.base.CacheRetryTask;
import com.vivo.playersdk.player.base.CacheSpeedTask;
import com.vivo.playersdk.player.base.CacheStartTask;
import com.vivo.playersdk.player.base.ProxyCacheInfoTask;
import com.vivo.playersdk.player.base.RedirectInfoTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoProxyCacheControl {
    /**
     * Every callback checks this for null and for a cleared referent, and drops the event quietly
     * when the player is gone.
     */
    public WeakReference<BasePlayer> playerRef;

    /**
     * Holds only true values, for URLs whose CacheReadyTask was posted; keys must be non-null
     * because ConcurrentHashMap rejects null keys.
     */
    Map<String, Boolean> proxyReadyUrls = new ConcurrentHashMap<String, Boolean>();

    /**
     * Unlike proxyReadyUrls, no callback removes entries here; only clearUrlStates resets it.
     */
    Map<String, Boolean> proxyFinishedUrls = new ConcurrentHashMap<String, Boolean>();

    /**
     * One listener instance serves every cache task this control starts, so the maps are shared
     * across all URLs and keyed by the callback's url.
     */
    private VideoCacheListener cacheListener = new VideoCacheListener() {

        @Override
        public void onCacheProgress(String url, float percent, long cachedLength, String totalMd5,
                String totalSha1) {
            if (playerRef != null) {
                BasePlayer player = playerRef.get();
                if (player != null) {
                    player.postTask(new CacheProgressTask(player, percent, cachedLength,
                            url, totalMd5, totalSha1), 0);
                }
            }
        }

        @Override
        public void onCacheProxyReady(String url, String proxyUrl, long cacheSize) {
            boolean ready = false;
            // The containsKey check comes first because get returns null for an absent key, and
            // casting null to boolean would throw.
            if (proxyReadyUrls.containsKey(url)) {
                ready = (boolean) proxyReadyUrls.get(url);
            }
            LogEx.i("VideoProxyCacheControl", "onCacheProxyReady proxyUrl=" + proxyUrl + ", ready=" + ready);
            // When the player is gone the URL is not marked, so a later ready callback for the
            // same URL can still be posted.
            if ((playerRef != null) && (playerRef.get() != null) && !ready) {
                BasePlayer player = playerRef.get();
                player.postTask(new CacheReadyTask(player, url, proxyUrl, cacheSize), 0);
                // Marking after posting means repeated ready callbacks for one URL yield a single
                // CacheReadyTask until an error, a forbidden callback or a clear resets it.
                proxyReadyUrls.put(url, true);
            }
        }

        @Override
        public void onUrlRedirect(String originUrl, String redirectUrl, int redirectCount) {
            if (playerRef != null) {
                BasePlayer player = playerRef.get();
                if (player != null) {
                    player.postTask(new RedirectInfoTask(player, originUrl, redirectUrl, redirectCount), 0);
                }
            }
        }

        @Override
        public void onCacheStart(String url, long cachedBytes) {

        }

        @Override
        public void onNetworkTimeline(int errCode, HashMap<String, Object> timelines) {
            if (playerRef != null && playerRef.get() != null) {
                BasePlayer player = playerRef.get();
                player.postTask(new ProxyCacheInfoTask(player, errCode, timelines), 0);
            }
        }

        @Override
        public void onCacheError(String url, Throwable exception) {
            if ((playerRef != null) && (playerRef.get() != null)) {
                LogEx.w("VideoProxyCacheControl", "onCacheError failed, exception = " + exception);
                BasePlayer player = playerRef.get();
                player.postTask(new CacheErrorTask(player, url, exception.getMessage()), 0);
                // Removing the ready flag lets the next onCacheProxyReady for this URL post a
                // fresh CacheReadyTask; the flag stays if the player was already gone.
                proxyReadyUrls.remove(url);
            }
        }

        @Override
        public void onCacheProxyForbidden(String url) {
            if ((playerRef != null) && (playerRef.get() != null)) {
                LogEx.w("VideoProxyCacheControl", "onCacheProxyForbidden url=" + url);
                BasePlayer player = playerRef.get();
                // Handled like an error for ready state, but the player receives a CacheRetryTask
                // instead of an error task.
                player.postTask(new CacheRetryTask(player, url), 0);
                proxyReadyUrls.remove(url);
            }
        }

        @Override
        public void onLimitCacheFinished(String url) {
            if ((playerRef != null) && (playerRef.get() != null)) {
                LogEx.i("VideoProxyCacheControl", "onLimitCacheFinished url=" + url);
                BasePlayer player = playerRef.get();
                // Reaching the cache limit posts a CacheStartTask rather than a completion; full
                // completion arrives through onCacheFinished.
                player.postTask(new CacheStartTask(player, url), 0);
            }
        }

        @Override
        public void onCacheFinished(String url, long totalSize) {
            boolean finished = false;
            // Same null-safe lookup as the ready case, so each URL posts at most one
            // CacheCompleteTask between clears.
            if (proxyFinishedUrls.containsKey(url)) {
                finished = (boolean) proxyFinishedUrls.get(url);
            }
            if ((playerRef != null) && (playerRef.get() != null) && !finished) {
                LogEx.i("VideoProxyCacheControl", "onCacheFinished url=" + url);
                BasePlayer player = playerRef.get();
                player.postTask(new CacheCompleteTask(player, url, totalSize), 0);
                proxyFinishedUrls.put(url, true);
            }
        }

        @Override
        public void onCacheSpeed(String url, float speed) {
            if (playerRef != null && playerRef.get() != null) {
                LogEx.i("VideoProxyCacheControl", "onCacheSpeed speed=" + speed + ", url=" + url);
                BasePlayer player = playerRef.get();
                player.postTask(new CacheSpeedTask(player, url, speed), 0);
            }
        }
    };

    public VideoProxyCacheControl(BasePlayer player) {
        playerRef = new WeakReference<>(player);
    }

    /**
     * Resets every URL, not just one, so both ready and finished tasks may be posted again for any
     * URL.
     */
    public void clearUrlStates() {
        proxyReadyUrls.clear();
        proxyFinishedUrls.clear();
    }

    public void startProxyCache(String url, HashMap<String, Object> params) {
        LogEx.i("VideoProxyCacheControl", "startProxyCache in videoProxyCacheControl url = " + url);
        // A new empty header map is passed on each call, together with the shared listener.
        VideoProxyCacheManager.getInstance().startCacheTask(url, params, new HashMap<String, String>(), cacheListener);
    }

    public void stopProxyCache(String url) {
        // Clears state for all URLs before stopping the given one, so other URLs tracked here lose
        // their ready and finished flags too.
        clearUrlStates();
        VideoProxyCacheManager.getInstance().stopCacheTask(url);
    }
}
