/*
 * Fills in per-call JSON metric records and hands them to the request's report listener when a
 * download finishes or fails. One shared instance, reached through the holder class, owns a
 * JsonCache keyed by call id. Each download method looks up its record, adds HTTP/2 connection and
 * stream counters through addHttp2Info, then adds sizes and timings. It passes the record to
 * reportData, which stamps the end time, network availability and request extras before calling
 * the listener. Exceptions raised while filling the record are logged, not rethrown.
 */
package capture;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.settings.scroll.CommonUtils;
import network.AppContextHolder;
import cache.JsonCache;
import network.connect.HttpConnection;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpUtils;
import http2.Http2Codec;
import http2.Http2Session;

public class ReportManager2 {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The instance is built when this nested class is first used, and JVM class initialization
     * makes that happen once.
     */
    public static class SingletonHolder {
        public static final ReportManager2 INSTANCE = new ReportManager2();
    }
    /**
     * Per-call JSON records keyed by call id; this class only reads entries and never adds or
     * removes them.
     */
    public JsonCache cache;
    static {
        HttpUtils.checkContentType("application/octet-stream");
    }

    /**
     * Requires fullJson to hold a requests_info array, or getJSONArray throws JSONException, which
     * the callers catch and log; returns early unless the request has a connected connection.
     */
    public final void addHttp2Info(HttpRequest request, JSONObject fullJson) throws Exception {
        if (request.getConnectionInfo() == null || request.getConnectionInfo().connection == null || !request.getConnectionInfo().connection.isConnected()) {
            return;
        }

        HttpConnection oc = request.getConnectionInfo().connection;
        JSONArray requestsInfoList = fullJson.getJSONArray("requests_info");
        for (int j = 0; j < requestsInfoList.length(); j++) {
            // Entries are matched by comparing connection_id with the connection's hashCode, so
            // every entry with that id gets the same counters.
            if (requestsInfoList.getJSONObject(j).getInt("connection_id") == oc.hashCode()) {
                int concurrentCount;
                JSONObject jsonObject = requestsInfoList.getJSONObject(j);
                Http2Session session = oc.session;
                // Locks the session while reading the stream map size, so the count agrees with
                // other code that synchronizes on the session.
                synchronized (session) {
                   concurrentCount = session.streams.size();
                }
                jsonObject.put("h2_connection_concurrent_stream_count", concurrentCount);
                requestsInfoList.getJSONObject(j).put("h2_connection_unacknowledged_bytes_read", oc.session.unacknowledgedBytesRead);
                requestsInfoList.getJSONObject(j).put("h2_connection_bytes_write_in_left_window", oc.session.bytesWriteInLeftWindow);

                // Stream-level fields are added only when the request has an HTTP/2 stream codec.
                if (request.getConnectionInfo().stream != null) {
                    Http2Codec stream = request.getConnectionInfo().stream;
                    requestsInfoList.getJSONObject(j).put("h2_stream_id", stream.stream.hashCode());
                    requestsInfoList.getJSONObject(j).put("h2_stream_unacknowledged_bytes_read", stream.stream.unacknowledgedBytesRead);
                    requestsInfoList.getJSONObject(j).put("h2_stream_bytes_write_in_left_window", stream.stream.bytesWriteInLeftWindow);
                }
            }
        }
    }

    public void reportData(HttpRequest request, HttpResponse response, JSONObject fullJson) throws Exception {
        // Nothing is reported for a null or empty record, or when the request has no listener.
        if (fullJson == null || fullJson.length() <= 0 || request == null || request.getReportListener() == null) {
            return;
        }
        fullJson.put("request_end_time", System.currentTimeMillis());
        boolean networkAvailable = false;

        Context context = AppContextHolder.getCurrentApplication();
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name; with no current application,
        // the network counts as unavailable.
        NetworkInfo info = (context == null) ? null : ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            networkAvailable = true;
        }

        if (networkAvailable) {
            fullJson.put("network_available", 1);
        } else {
            fullJson.put("network_available", 0);
        }

        // Extras are copied last, so an extra whose key matches a metric such as request_end_time
        // overwrites it.
        if (request.getExtras() != null) {
            for (Map.Entry<String, Object> entry : request.getExtras().entrySet()) {
                fullJson.put(entry.getKey(), entry.getValue());
            }
        }

        request.getReportListener().onReportData(response, fullJson);
    }

    public void reportDownload(HttpClient client, HttpRequest request, HttpResponse response, String callId, long downloadSize, long downloadReadTime, long downloadTime) {
        if (client == null || TextUtils.isEmpty(callId)) {
            return;
        }
        // With no cached record for the call id, nothing is reported.
        JSONObject subFullJson = cache.get(callId);
        if (subFullJson != null) {
            try {
                addHttp2Info(request, subFullJson);
                subFullJson.put("download_size", downloadSize);
                subFullJson.put("download_read_time", downloadReadTime);
                subFullJson.put("download_time", downloadTime);
                reportData(request, response, subFullJson);
            } catch (Exception e2) {
                CommonUtils.logError("ReportManager", e2.toString());
            }
        }

    }

    public void reportDownloadFailure(HttpClient client, HttpRequest request, HttpResponse response, String callId, long downloadSize, long downloadReadTime, long downloadTime, String exception) {
        // Unlike reportDownload, a failure with an empty exception text is dropped entirely.
        if (client == null || TextUtils.isEmpty(callId) || TextUtils.isEmpty(exception)) {
            return;
        }
        JSONObject subFullJson = cache.get(callId);
        if (subFullJson != null) {
            try {
                addHttp2Info(request, subFullJson);
                subFullJson.put("download_size", downloadSize);
                subFullJson.put("download_read_time", downloadReadTime);
                subFullJson.put("download_time", downloadTime);
                subFullJson.put("download_exception", exception);
                reportData(request, response, subFullJson);
            } catch (Exception e2) {
                CommonUtils.logError("ReportManager", e2.toString());
            }
        }

    }

    private ReportManager2() {
        this.cache = new JsonCache();
    }

}
