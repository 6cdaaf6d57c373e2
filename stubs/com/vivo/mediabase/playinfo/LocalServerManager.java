// Stands in for the vendor media base SDK's com.vivo.mediabase.playinfo.LocalServerManager: the
// errors that the local proxy server met for each video, passed on to the player's listener.
package com.vivo.mediabase.playinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServerManager {
    public interface ServerExceptionListener {
        void onServerException(long position, long totalDuration, Exception e);
    }

    private static final class ServerInfo {
        final ServerExceptionListener listener;
        volatile Exception exception;

        ServerInfo(ServerExceptionListener listener) {
            this.listener = listener;
        }
    }

    private static final LocalServerManager sInstance = new LocalServerManager();
    private final Map<String, ServerInfo> mServerInfos = new ConcurrentHashMap<>();

    public static LocalServerManager getInstance() {
        return sInstance;
    }

    public void addServerInfo(String key, ServerExceptionListener listener) {
        mServerInfos.put(key, new ServerInfo(listener));
    }

    public void removeServerInfo(String key) {
        mServerInfos.remove(key);
    }

    public boolean hasServerException(String key) {
        ServerInfo info = mServerInfos.get(key);
        return info != null && info.exception != null;
    }

    /** Records the exception (null clears it) and tells the video's listener of a new one. */
    public void updateServerInfo(String key, long start, long end, Exception exception) {
        ServerInfo info = mServerInfos.get(key);
        if (info == null) {
            return;
        }
        info.exception = exception;
        if (exception != null && info.listener != null) {
            info.listener.onServerException(start, end, exception);
        }
    }

    /** The same for the video whose key the proxy URL holds. */
    public void updateServerInfoByProxyUrl(String proxyUrl, long start, long end, Exception exception) {
        if (proxyUrl == null) {
            return;
        }
        for (String key : mServerInfos.keySet()) {
            if (proxyUrl.contains(key)) {
                updateServerInfo(key, start, end, exception);
            }
        }
    }
}
