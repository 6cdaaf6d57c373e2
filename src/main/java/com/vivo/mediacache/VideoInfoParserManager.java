/*
 * Classifies a video resource as MP4 or M3U8 and, for MP4, finds its total length, reporting the
 * outcome through an IVideoInfoCallback. requestVideoInfo stores the config and handles a null
 * info and a header-skipping shortcut on the caller's thread, then queues the probe on a worker
 * thread. The worker picks the HttpURLConnection path or the OkHttpManager path from the config's
 * useOkHttp flag. Both paths try the URL's last path extension first and fall back to the server's
 * content type. MP4 results carry the MP4 mime type with video type 3 and a length, M3U8 results
 * go to onVideoProxyCacheForbidden with video type 1, and failures are reported as CustomException
 * codes.
 */
package com.vivo.mediacache;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.WorkerThreadHandler;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.IVideoInfoCallback;
import com.vivo.mediacache.model.MimeTypes;
import com.vivo.mediacache.model.VideoCacheInfo;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.mediacache.utils.ConnectionUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class VideoInfoParserManager {
    private static final String TAG = "VideoInfoParserManager";

    /**
     * Config from the latest requestVideoInfo call; the private probe methods read this field
     * rather than a parameter, so it must be set before they run.
     */
    private VideoCacheConfig mCacheConfig;
    private static VideoInfoParserManager sInstance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static VideoInfoParserManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoInfoParserManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoInfoParserManager();
                }
            }
        }
        return sInstance;
    }

    private void initConfig(VideoCacheConfig cacheConfig) {
        mCacheConfig = cacheConfig;
    }

    /**
     * Synchronized only up to submitting the task, so the config assignment and shortcut check of
     * one request are not interleaved with another's; the probe itself runs later on the worker.
     */
    public synchronized void requestVideoInfo(
            final VideoCacheConfig cacheConfig,
            final VideoCacheInfo info,
            final HashMap<String, String> headers,
            final IVideoInfoCallback callback) {
        initConfig(cacheConfig);
        // initConfig has already run, so even a null info replaces the stored config before code
        // 2000 is reported.
        if (info == null) {
            callback.onBaseVideoInfoFailed(new CustomException(2000,
                    "Can parse the request resource's schema"));
            return;
        }
        // Header probing is skipped: treat the resource as MP4 of unbounded length
        if (mCacheConfig.ignoreHeader()
                && mCacheConfig.mp4Enable() && mCacheConfig.useOkHttp()
                && !mCacheConfig.isSupportRedirect()) {
            info.setMimeType(MimeTypes.MP4_MIME_TYPE);
            info.setVideoType(3);
            info.setTotalLength(Long.MAX_VALUE);
            callback.onBaseVideoInfoSuccessByOkHttp(info);
            return;
        }
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                // The captured cacheConfig parameter is checked here, not mCacheConfig; a null
                // config takes the HttpURLConnection path.
                if (null != cacheConfig && cacheConfig.useOkHttp()) {
                    doRequestVideoInfoTaskByOkHttp(info, headers, callback);
                } else {
                    doRequestVideoInfoTask(info, headers, callback);
                }
            }
        });
    }

    /**
     * When redirect support is on, the connection opened for redirects is kept and reused by the
     * later steps, so one response supplies the final URL, content type and content length.
     */
    private void doRequestVideoInfoTask(VideoCacheInfo videoCacheInfo,
                                        HashMap<String, String> headers,
                                        IVideoInfoCallback callback) {
        String url = videoCacheInfo.getUrl();
        HttpURLConnection connection = null;
        if (null != mCacheConfig && mCacheConfig.isSupportRedirect()) {
            try {
                connection = ConnectionUtils.getConnection(mCacheConfig, url, headers);
                if (connection == null) {
                    callback.onBaseVideoInfoFailed(new CustomException(
                            2001, "GetConnection failed"));
                    return;
                }
                // The connection's URL after redirects replaces url, so the extension check and
                // any later connection use the resolved address.
                String finalUrl = connection.getURL().toString();
                url = finalUrl;
                videoCacheInfo.setFinalUrl(url);
                videoCacheInfo.setRedirectCount(ConnectionUtils.REDIRECT_COUNT);
                callback.onFinalUrlCallback(videoCacheInfo);
            } catch (Exception e) {
                LogEx.w(TAG, "Get final url failed, exception = " + e);
                callback.onBaseVideoInfoFailed(new CustomException(2003,
                        "Url redirect request failed, exception = " + e.getMessage()));
                ConnectionUtils.close(connection);
                return;
            }
        }
        // Without redirect support the final URL defaults to the request URL, which
        // notifyMp4VideoType relies on when it has to open its own connection.
        if (TextUtils.isEmpty(videoCacheInfo.getFinalUrl())) {
            videoCacheInfo.setFinalUrl(url);
        }
        // Only the last path segment is checked, lowercased; a segment "Movie.MP4" becomes
        // "movie.mp4" and takes the MP4 branch without asking the server for a content type, and a
        // query string never affects the match.
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        LogEx.i(TAG, "doRequestVideoInfoTask fileName = " + fileName);
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.toLowerCase();
            if (fileName.endsWith(".mp4")) {
                // Passes the possibly open connection on so the content length is read from the
                // same response.
                notifyMp4VideoType(videoCacheInfo, headers, callback, connection);
                return;
            } else if (fileName.endsWith(".m3u8")) {
                videoCacheInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
                videoCacheInfo.setVideoType(1);
                callback.onVideoProxyCacheForbidden(videoCacheInfo);
                return;
            }
        }
        String mimeType = null;
        try {
            // A connection is opened only if the redirect step did not already open one; any
            // exception while opening it or reading its content type is reported as code 2004 and
            // the connection is closed.
            if (null == connection) {
                connection = ConnectionUtils.getConnection(mCacheConfig, url, headers);
            }
            mimeType = connection.getContentType();
        } catch (Exception e) {
            LogEx.w(TAG, "doRequestVideoInfoTask getMimeType failed, exception = " + e);
            callback.onBaseVideoInfoFailed(new CustomException(
                    2004,
                    "doRequestVideoInfoTask getMimeType failed, exception = " + e));
            ConnectionUtils.close(connection);
            return;
        }
        // A missing content type forbids proxy caching rather than reporting a failure.
        if (TextUtils.isEmpty(mimeType)) {
            LogEx.i(TAG, "MimeType is null");
            callback.onVideoProxyCacheForbidden(videoCacheInfo);
            ConnectionUtils.close(connection);
            return;
        }
        mimeType = mimeType.toLowerCase();
        // Substring match on the lowercased header, so suffixes such as a charset parameter still
        // match.
        if (mimeType.contains(MimeTypes.MP4_CONTENT_TYPE_KEYWORD)) {
            notifyMp4VideoType(videoCacheInfo, headers, callback, connection);
        } else if (isM3U8Mimetype(mimeType)) {
            videoCacheInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
            videoCacheInfo.setVideoType(1);
            callback.onVideoProxyCacheForbidden(videoCacheInfo);
        }
    }

    /**
     * Sets the MP4 mime type and type 3 before the length is known; on success the open connection
     * is handed to onBaseVideoInfoSuccess instead of being closed, while each failure after a
     * connection exists closes it.
     */
    private void notifyMp4VideoType(VideoCacheInfo videoCacheInfo, HashMap<String, String> headers,
                                    IVideoInfoCallback callback, HttpURLConnection connection) {
        videoCacheInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
        videoCacheInfo.setVideoType(3);
        long length;
        try {
            if (null == connection) {
                connection = ConnectionUtils.getConnection(mCacheConfig, videoCacheInfo.getFinalUrl(), headers);
                if (connection == null) {
                    callback.onBaseVideoInfoFailed(new CustomException(
                            2001, "GetConnection failed"));
                    return;
                }
            }
            // A missing or empty content-length header gives code 2005; a non-numeric value makes
            // parseLong throw and is reported as code 2006, while "1048576" yields a total length
            // of 1048576.
            String contentLength = connection.getHeaderField("content-length");
            if (TextUtils.isEmpty(contentLength)) {
                callback.onBaseVideoInfoFailed(new CustomException(
                        2005, "Content Length is null"));
                ConnectionUtils.close(connection);
                return;
            }
            length = Long.parseLong(contentLength);
        } catch (Exception e) {
            LogEx.w(TAG, "doRequestVideoInfoTask getContentLength failed, exception = " + e);
            callback.onBaseVideoInfoFailed(new CustomException(
                    2006,
                    "doRequestVideoInfoTask getContentLength failed, exception = " + e));
            ConnectionUtils.close(connection);
            return;
        }
        videoCacheInfo.setTotalLength(length);
        callback.onBaseVideoInfoSuccess(videoCacheInfo, connection);
    }

    /**
     * True if any of four M3U8 keywords occurs in the type; callers lowercase it first, so the
     * match only works for lowercase keywords.
     */
    private boolean isM3U8Mimetype(String mimeType) {
        return mimeType.contains(MimeTypes.M3U8_CONTENT_TYPE_KEYWORD_1)
                || mimeType.contains(MimeTypes.M3U8_CONTENT_TYPE_KEYWORD_2)
                || mimeType.contains(MimeTypes.M3U8_CONTENT_TYPE_KEYWORD_3)
                || mimeType.contains(MimeTypes.M3U8_CONTENT_TYPE_KEYWORD_4);
    }

    /**
     * Each server query goes through OkHttpManager, and any CustomException it throws is forwarded
     * unchanged to onBaseVideoInfoFailed.
     */
    private void doRequestVideoInfoTaskByOkHttp(VideoCacheInfo videoCacheInfo,
                                                HashMap<String, String> headers,
                                                IVideoInfoCallback callback) {
        String url = videoCacheInfo.getUrl();
        String finalUrl;
        // The final URL and redirect count are recorded and reported, but the extension check and
        // server queries below still use the original url.
        if (null != mCacheConfig && mCacheConfig.isSupportRedirect()) {
            try {
                finalUrl = OkHttpManager.getInstance().getFinalUrl(url, headers);
            } catch (CustomException e) {
                callback.onBaseVideoInfoFailed(e);
                return;
            }
            videoCacheInfo.setFinalUrl(finalUrl);
            videoCacheInfo.setRedirectCount(OkHttpManager.getInstance().getRedirectCount(url));
            callback.onFinalUrlCallback(videoCacheInfo);
        }
        // Same MP4 shortcut as requestVideoInfo minus the redirect condition, so it also applies
        // once the final URL has been resolved.
        if (null != mCacheConfig && mCacheConfig.ignoreHeader()
                && mCacheConfig.mp4Enable()) {
            videoCacheInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
            videoCacheInfo.setVideoType(3);
            videoCacheInfo.setTotalLength(Long.MAX_VALUE);
            callback.onBaseVideoInfoSuccessByOkHttp(videoCacheInfo);
            return;
        }
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        LogEx.i(TAG, "doRequestVideoInfoTaskByOkHttp fileName = " + fileName);
        if (!TextUtils.isEmpty(fileName)) {
            fileName = fileName.toLowerCase();
            // An MP4 extension still fetches the length from the server; success goes to
            // onBaseVideoInfoSuccessByOkHttp and no connection is handed over.
            if (fileName.endsWith(".mp4")) {
                long totalLength;
                try {
                    totalLength = OkHttpManager.getInstance().getContentLength(url, headers);
                } catch (CustomException e) {
                    callback.onBaseVideoInfoFailed(e);
                    return;
                }
                videoCacheInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
                videoCacheInfo.setVideoType(3);
                videoCacheInfo.setTotalLength(totalLength);
                callback.onBaseVideoInfoSuccessByOkHttp(videoCacheInfo);
                return;
            } else if (fileName.endsWith(".m3u8")) {
                videoCacheInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
                videoCacheInfo.setVideoType(1);
                callback.onVideoProxyCacheForbidden(videoCacheInfo);
                return;
            }
        }
        String contentType;
        try {
            contentType = OkHttpManager.getInstance().getContentType(url, headers);
        } catch (CustomException e) {
            callback.onBaseVideoInfoFailed(e);
            return;
        }
        // An empty content type forbids proxy caching rather than reporting a failure.
        if (TextUtils.isEmpty(contentType)) {
            LogEx.i(TAG, "contentType is null");
            callback.onVideoProxyCacheForbidden(videoCacheInfo);
            return;
        }
        contentType = contentType.toLowerCase();
        LogEx.i(TAG, "contentType = " + contentType);
        if (contentType.contains(MimeTypes.MP4_CONTENT_TYPE_KEYWORD)) {
            long totalLength ;
            try {
                totalLength = OkHttpManager.getInstance().getContentLength(url, headers);
            } catch (CustomException e) {
                callback.onBaseVideoInfoFailed(e);
                return;
            }
            videoCacheInfo.setMimeType(MimeTypes.MP4_MIME_TYPE);
            videoCacheInfo.setVideoType(3);
            videoCacheInfo.setTotalLength(totalLength);
            callback.onBaseVideoInfoSuccessByOkHttp(videoCacheInfo);
        } else if (isM3U8Mimetype(contentType)) {
            videoCacheInfo.setMimeType(MimeTypes.M3U8_MIME_TYPE);
            videoCacheInfo.setVideoType(1);
            callback.onVideoProxyCacheForbidden(videoCacheInfo);
        } else {
            LogEx.i(TAG, "contentType is invalid");
            callback.onVideoProxyCacheForbidden(videoCacheInfo);
        }
    }
}
