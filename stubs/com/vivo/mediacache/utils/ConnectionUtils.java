package com.vivo.mediacache.utils;

import com.vivo.mediacache.VideoCacheConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

// Stands in for the proxy cache SDK's connection helper: opens a GET connection with the config's
// timeouts and the given headers, following up to MAX_REDIRECT redirects by hand; REDIRECT_COUNT
// holds how many the last connection followed.
public final class ConnectionUtils {
    private static final int MAX_REDIRECT = 5;
    public static volatile int REDIRECT_COUNT = 0;

    private ConnectionUtils() {
    }

    public static HttpURLConnection getConnection(VideoCacheConfig config, String url, Map<String, String> headers)
            throws IOException {
        int redirects = 0;
        while (true) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(config.getConnTimeOut());
            connection.setReadTimeout(config.getReadTimeOut());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            boolean redirect = code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308;
            if (!redirect || location == null || redirects >= MAX_REDIRECT) {
                REDIRECT_COUNT = redirects;
                return connection;
            }
            connection.disconnect();
            url = new URL(new URL(url), location).toString();
            redirects++;
        }
    }

    public static void close(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
