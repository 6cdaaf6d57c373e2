/*
 * Each cache-task callback becomes a state number and a new HashMap holding uniqueKey, url and
 * that event's values. The map goes to the global listener set last, which is read once into a
 * local before the null check. When no listener is set, the event is dropped.
 */
package com.vivo.mediacache.listener;

import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.okhttp.IHttpListener;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

// Stands in for the proxy cache SDK's process-wide listener: the events of every cache task go to
// the global IProxyCacheListener as states (1 progress, 2 limit reached, 3 finished, 4 failed) with
// "url" in the map; network events of the HTTP clients are not reported.
public final class GlobalListener {
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_LIMIT_FINISHED = 2;
    private static final int STATE_FINISHED = 3;
    private static final int STATE_FAILED = 4;

    private static final GlobalListener INSTANCE = new GlobalListener();

    private volatile IProxyCacheListener mProxyCacheListener;

    private final IHttpListener mHttpListener = (IHttpListener) Proxy.newProxyInstance(
            IHttpListener.class.getClassLoader(), new Class<?>[]{IHttpListener.class}, (proxy, method, args) -> null);

    private final IVideoCacheTaskListener mCacheTaskListener = new IVideoCacheTaskListener() {
        @Override
        public void onTaskProgress(String uniqueKey, String url, float percent, long cachedLength, long totalLength) {
            Map<String, Object> map = info(uniqueKey, url);
            map.put("percent", percent);
            map.put("cachedLength", cachedLength);
            map.put("totalLength", totalLength);
            notify(STATE_PROGRESS, map);
        }

        @Override
        public void onLimitCacheFinished(String uniqueKey, String url) {
            notify(STATE_LIMIT_FINISHED, info(uniqueKey, url));
        }

        @Override
        public void onTaskFinished(String uniqueKey, String url, long totalLength) {
            Map<String, Object> map = info(uniqueKey, url);
            map.put("totalLength", totalLength);
            notify(STATE_FINISHED, map);
        }

        @Override
        public void onTaskFailed(String uniqueKey, String url, CustomException exception) {
            Map<String, Object> map = info(uniqueKey, url);
            map.put("exception", exception);
            notify(STATE_FAILED, map);
        }

        private Map<String, Object> info(String uniqueKey, String url) {
            Map<String, Object> map = new HashMap<>();
            map.put("uniqueKey", uniqueKey);
            map.put("url", url);
            return map;
        }

        private void notify(int state, Map<String, Object> map) {
            IProxyCacheListener listener = mProxyCacheListener;
            if (listener != null) {
                listener.onProxyCacheInfo(state, map);
            }
        }
    };

    private GlobalListener() {
    }

    public static GlobalListener getInstance() {
        return INSTANCE;
    }

    public void setGlobalProxyCacheListener(IProxyCacheListener listener) {
        mProxyCacheListener = listener;
    }

    public IVideoCacheTaskListener getCacheTaskListener() {
        return mCacheTaskListener;
    }

    public IHttpListener getHttpListener() {
        return mHttpListener;
    }
}
