/*
 * Runs one request on the calling thread and reports the outcome through the callback: onSuccess
 * for a 2xx status with the body decoded as UTF-8, onFailed for other statuses or any exception.
 * Parameters go in the URL for GET and as a JSON body for POST. The connection is added to the
 * shared NetRequestQueue list as soon as it opens, and is removed and disconnected in the finally
 * block whatever the outcome.
 */
package c9;

import b9.NetRequestQueue;

import com.vivo.ad.overseas.net.callback.Callback;
import com.vivo.ad.overseas.net.error.NetError;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.net.request.Request;
import com.vivo.ad.overseas.net.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one request through HttpURLConnection: GET with the params in the query, POST with the
 * JSON params as the body. The open connection is kept in NetRequestQueue so it can be cancelled.
 */
public class HttpUrlRequestTask implements Runnable {
    private static final int TIMEOUT_MS = 10000;
    private final Request request;
    private final Callback callback;

    public HttpUrlRequestTask(Request request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            boolean post = request.getMethod() == RequestMethod.POST;
            String url = request.getUrl();
            String query = request.getStringParams();
            // Any method other than POST gets the params appended; a URL that already has a query
            // is joined with '&', so /list?a=1 with b=2 becomes /list?a=1&b=2.
            if (!post && !query.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connection is registered before any I/O, so it is in the queue for the whole
            // time it may block.
            NetRequestQueue.getInstance().connections.add(connection);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(post ? "POST" : "GET");
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", Request.CONTENT_TYPE_JOSN);
                // Without JSON params the body is an empty object, so every POST carries a body.
                String body = request.getJsonParam() != null ? request.getJsonParam().toString() : "{}";
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // This call sends the request and waits for the status; a timeout or network error
            // goes to the catch and is reported as code -1.
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                callback.onSuccess(new Response(code, read(connection.getInputStream())));
            } else {
                callback.onFailed(new NetError(code, connection.getResponseMessage()));
            }
        } catch (Exception e) {
            callback.onFailed(new NetError(-1, e.getMessage()));
        } finally {
            // connection is null only when building the URL or opening the connection failed, and
            // then nothing was registered.
            if (connection != null) {
                NetRequestQueue.getInstance().connections.remove(connection);
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        // Both streams close whether reading ends or fails; all bytes are collected before
        // decoding, so a UTF-8 character split across two 4096-byte reads still decodes whole.
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
