/*
 * Completes per-request network reports. reportDownloadSuccess and reportDownloadFailure fetch the
 * JSON stored under a request id, add HTTP/2 counters through appendConnectionInfo and the
 * download figures, then pass it to reportData. reportData adds the end time, network availability
 * and the call's extra entries before handing everything to onReportData on the call's H. Errors
 * in either path are logged, not thrown.
 */
package net.fendalix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import http2.Http2Codec;
import http2.Http2Connection;
import network.RealConnection;

import app.helper.CommonUtils2;
import app.responsive.CurrentApp;

import com.vivo.network.okhttp3.e0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.j0_2;
import com.vivo.network.okhttp3.n0_2;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportManager {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Source of stored report JSON, looked up by request id.
     */
    public ReportStore reporter;
    
    public ReportManager() {
        
    }

    static {
e0_2.b("application/octet-stream");

    }

 
    /**
     * Adds HTTP/2 counters to the requests_info entry whose connection_id equals the connection's
     * hashCode. It returns without changes when there is no current connection or it is not
     * multiplexed (HTTP/2). It throws JSONException when requests_info is missing.
     */
    public static void appendConnectionInfo(com.vivo.network.okhttp3.j call, JSONObject reportData) throws JSONException {
j0_2 call2 = (j0_2) call;
CaptureRequestInfoManager captureRequestInfoManager = call2.F;
RealConnection realConnection = captureRequestInfoManager != null ? (RealConnection) captureRequestInfoManager.currentUseConnection : null;
// A connection that isn't multiplexed is set to null, so only multiplexed connections get h2_
// fields.
if (realConnection != null && !realConnection.isMultiplexed()) {
    realConnection = null;
}
if (realConnection == null) {
    return;
}
JSONArray jSONArray = reportData.getJSONArray("requests_info");
// Every entry whose connection_id equals the connection's hashCode is updated, not just the first.
// An entry without connection_id makes getInt throw, which both callers catch.
for (int i = 0; i < jSONArray.length(); i++) {
    if (jSONArray.getJSONObject(i).getInt("connection_id") == realConnection.hashCode()) {
        Http2Connection http2Connection = realConnection.http2Connection;
        int streamCount;
        // The stream map size is read while holding the connection's own monitor.
        synchronized (http2Connection) {
            streamCount = http2Connection.streams.size();
        }
        jSONArray.getJSONObject(i).put("h2_connection_concurrent_stream_count", streamCount);
        jSONArray.getJSONObject(i).put("h2_connection_unacknowledged_bytes_read", http2Connection.unacknowledgedBytesRead);
        jSONArray.getJSONObject(i).put("h2_connection_bytes_write_in_left_window", http2Connection.bytesLeftInWriteWindow);
        // Stream fields are added only when a codec is current; the stream's hashCode is recorded
        // as h2_stream_id.
        Http2Codec http2Codec = (Http2Codec) call2.F.currentHttp2Codec;
        if (http2Codec != null) {
            jSONArray.getJSONObject(i).put("h2_stream_id", http2Codec.stream.hashCode());
            jSONArray.getJSONObject(i).put("h2_stream_unacknowledged_bytes_read", http2Codec.stream.unacknowledgedBytesRead);
            jSONArray.getJSONObject(i).put("h2_stream_bytes_write_in_left_window", http2Codec.stream.bytesLeftInWriteWindow);
        }
    }
}
    }

    public static void reportData(com.vivo.network.okhttp3.j call, n0_2 response, JSONObject reportData) throws JSONException {
        // Returns silently for null or empty data, a null call, or a call whose H is null; fields
        // the caller already put stay in the object.
        if (reportData == null || reportData.length() <= 0 || call == null || ((j0_2) call).H == null) { return; }
        
        reportData.put("request_end_time",System.currentTimeMillis());
        
        
        NetworkInfo activeNetworkInfo;
Context currentApp2 = CurrentApp.getCurrentApplication();
// With no application context, no active network, or an unavailable one, network_available is 0;
// otherwise it is 1.
if (currentApp2 != null && (activeNetworkInfo = ((ConnectivityManager) currentApp2.getSystemService("connectivity")).getActiveNetworkInfo()) != null && activeNetworkInfo.isAvailable())
reportData.put("network_available", 1);
 else
reportData.put("network_available", 0);

Map<String, Object> map = ((j0_2) call).x;
if(map!=null){
    Set<Map.Entry<String,Object>> entrySet=map.entrySet();
    // These entries are put last, so a key here replaces a same-named field already set, such as
    // download_size.
    for(Map.Entry<String, Object> entry:entrySet){
        reportData.put(entry.getKey(), entry.getValue());
    }
}
((j0_2) call).H.onReportData(response, reportData);
    }

public final void reportDownloadSuccess(g0_2 request, com.vivo.network.okhttp3.j call, n0_2 response, String requestId, long downloadSize, long downloadReadTime, long downloadTime){

// TextUtils.isEmpty is true for both null and empty ids.
if (request==null||TextUtils.isEmpty(requestId))return;

// If take yields null for this id, nothing is reported.
JSONObject reportData=reporter.take(requestId);

if(reportData!=null){
try{
    appendConnectionInfo(call, reportData); 
    reportData.put("download_size",downloadSize);
    reportData.put("download_read_time",downloadReadTime);
    reportData.put("download_time",downloadTime);
    
    reportData(call, response, reportData); 
}catch(Exception e) { CommonUtils2.logError("ReportManager",e.toString()); }
}
        
    }

public final void reportDownloadFailure(g0_2 request, com.vivo.network.okhttp3.j call, n0_2 response, String requestId, long downloadSize, long downloadReadTime, long downloadTime, String downloadException){
    // Also needs non-empty exception text, such as the Class.toString value TimingSource passes,
    // like "class java.net.SocketTimeoutException".
    if(request==null||TextUtils.isEmpty(requestId)||TextUtils.isEmpty(downloadException)) return; JSONObject reportData=reporter.take(requestId);

if(reportData!=null){
try{
    appendConnectionInfo(call, reportData); 
    reportData.put("download_size",downloadSize);
    reportData.put("download_read_time",downloadReadTime);
    reportData.put("download_time",downloadTime);
    reportData.put("download_exception",downloadException);
    
    reportData(call, response, reportData); 
}catch(Exception e) { CommonUtils2.logError("ReportManager",e.toString()); }
}

    }


}
