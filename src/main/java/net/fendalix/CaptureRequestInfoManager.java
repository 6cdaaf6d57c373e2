/*
 * Turns network call callbacks into a JSON report held in the ReportPayload stored in
 * captureDataManager. Call-wide fields are written directly into its reportJson. Per-request and
 * per-DNS-attempt fields go into the current request holder, which resetRequestInfo and
 * resetDnsInfo replace with fresh objects. Objects are linked by reference: captureDnsInfo appends
 * an attempt to the holder's list, and addAllCaptureDnsInfo and captureNetworkRouteInfo attach
 * that list and the route object to the request object. captureRequestInfo then appends the
 * request object to requestsInfo, and addAllCaptureRequestsInfo puts that array into reportJson.
 * Start times kept in fields pair start and end callbacks to produce durations.
 */
package net.fendalix;

import android.content.Context;
import android.text.TextUtils;

import capture.CaptureRouteInfoManager;

import com.vivo.network.okhttp3.Call;
import com.vivo.network.okhttp3.Connection;
import com.vivo.network.okhttp3.EventListener;
import com.vivo.network.okhttp3.Handshake;
import com.vivo.network.okhttp3.Protocol;

import app.actionmode.MultiPurposeHolder;
import logging.LogUtils;
import network.NetworkLocationInfo;
import belvelia.TaggedDelegate;
import sdk.SdkContext;
import com.evmerel.account.base.utils.Utils;
import com.evmerel.theme.utils.DeviceUtils2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener that records call events into the JSON report held by captureDataManager. Call-wide
 * fields go to payload.reportJson, per-request fields to connection.callbackTarget, per-DNS-attempt fields to the
 * value of connection.values, and route fields to connection.columns. Most handlers do nothing
 * while enabled is false. callStart, secureConnectStart/End, dnsStart/End, the reset methods and
 * the connection, codec and dns type setters run regardless.
 */
public class CaptureRequestInfoManager extends EventListener {

    /**
     * Single shared DefaultReportInfo created when the class loads and exposed for other code;
     * nothing in this class reads it.
     */
    public static final DefaultReportInfo FACTORY = new DefaultReportInfo();
    /**
     * Wall-clock start of the TCP connect in milliseconds, saved by tcpConnectStart only while
     * enabled and subtracted in tcpConnectEnd.
     */
    public long tcpStartTime;
    /**
     * Saved by secureConnectStart on every call, whatever enabled is, and read by secureConnectEnd
     * to compute ssl_connect_time.
     */
    public long secureConnectStartTime;
    /**
     * Saved by dnsStart on every call and read by dnsEnd; it is overwritten, not stacked, so
     * overlapping lookups share the latest start value.
     */
    public long dnsStartTime;

    /**
     * Stored by setCurrentUseConnection for other code to read; this class never inspects it.
     */
    public Object currentUseConnection = null;

    /**
     * Set by setCurrentUseHttp2Codec and, like currentUseConnection, held as a plain Object
     * without being used here.
     */
    public Object currentHttp2Codec = null;
    /**
     * Starts at -2, so getDnsType returns -2 until setDnsType is called, and dns_type is written
     * only once a value of zero or more arrives.
     */
    public int dnsType = -2;
    /**
     * Returned live by getTriedRoutes, so callers add to and read this same list; this class never
     * clears it.
     */
    public final ArrayList<Object> triedRoutes = new ArrayList();

    /**
     * Gate checked by most handlers; it is public and set from outside, so turning it off midway
     * keeps whatever was already written in the report.
     */
    public boolean enabled;
    /**
     * Must be assigned before any callback arrives: callStart, secureConnectEnd, dnsEnd and the
     * reset methods dereference it even while enabled is false.
     */
    public ReportPayload captureDataManager;


    /**
     * Closes one DNS attempt. Its object gets dns_order equal to the count already in
     * connection.context plus one, so the first attempt is 1, and with two attempts already
     * recorded the next is 3. The object is then appended to that array.
     */
    @Override
    public final void captureDnsInfo() {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            TaggedDelegate dnsInfo = (TaggedDelegate) connection.values;
            // A missing holder, or one with no value, skips both the numbering and the append, so
            // that attempt never reaches dns_info.
            if (dnsInfo != null && dnsInfo.value != null) {
                try {
                    ((JSONObject) dnsInfo.value).put("dns_order", ((JSONArray) connection.context).length() + 1);
                } catch (JSONException e) {
                    // A failed put only prints the stack trace; the object is still appended, just
                    // without dns_order.
                    e.printStackTrace();
                }
                ((JSONArray) connection.context).put((JSONObject) ((TaggedDelegate) connection.values).value);
            }
        }
    }


    @Override
    public final void dnsStrategy(int dnsStrategy) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            // Negative strategies are skipped, so dns_strategy is left out rather than written as
            // negative; zero is recorded.
            if (dnsStrategy >= 0) {
                try {
                    payload.reportJson.put("dns_strategy", dnsStrategy);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
        }
    }


    @Override
    public final void proxyType(String proxyType) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            // A null proxy type leaves proxy_type out of the report.
            if (proxyType != null) {
                try {
                    payload.reportJson.put("proxy_type", proxyType);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
        }
    }


    /**
     * Fills reportJson with device and app fields. Each put has its own try, so one failing key
     * does not stop the rest. A fresh random request_id is made on each call, so a second call
     * replaces the first id.
     */
    @Override
    public final void deviceInfo(Context context) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            String requestId = UUID.randomUUID().toString();
            if (requestId != null) {
                try {
                    payload.reportJson.put("request_id", requestId);
                } catch (JSONException e) {
                    LogUtils.w("CaptureDataManager", e.toString());
                }
            }
            // uid is read from the SdkContext singleton and left out when null.
            String uid = SdkContext.getInstance().uid;
            if (uid != null) {
                try {
                    payload.reportJson.put("uid", uid);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
            // With a null context the network type, package name and version are all left out,
            // while the model names and the SDK version are still written.
            if (context != null) {
                String networkType;
                // Classifies the active network; mobile networks by their subtype
                synchronized (CaptureRequestInfoManager.class) {
                    networkType = "UNKNOWN";
                    // A null or unavailable active network skips the whole classification and
                    // keeps UNKNOWN.
                    android.net.NetworkInfo activeNetworkInfo = ((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    try {
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                            // Type 1 yields Wi-Fi and type 0 goes to the subtype switch; any other
                            // type gives UNKNOWN.
                            if (activeNetworkInfo.getType() == 1) {
                                networkType = "Wi-Fi";
                            } else if (activeNetworkInfo.getType() == 0) {
                                // Subtypes are grouped by the case lists below; for example
                                // subtype 13 yields 4G, 20 yields 5G and 3 yields 3G.
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                    case 16:
                                        networkType = "2G";
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = "3G";
                                        break;
                                    case 13:
                                    case 18:
                                        networkType = "4G";
                                        break;
                                    case 20:
                                        networkType = "5G";
                                        break;
                                    default:
                                        {
                                            // Unlisted subtypes fall back to the subtype name:
                                            // TD-SCDMA, WCDMA or CDMA2000, matched ignoring case,
                                            // give 3G, and any other name gives UNKNOWN.
                                            String subtypeName = activeNetworkInfo.getSubtypeName();
                                            networkType = !subtypeName.equalsIgnoreCase("TD-SCDMA")
                                                    && !subtypeName.equalsIgnoreCase("WCDMA")
                                                    && !subtypeName.equalsIgnoreCase("CDMA2000") ? "UNKNOWN" : "3G";
                                            break;
                                        }
                                }
                            } else {
                                networkType = "UNKNOWN";
                            }
                        }
                    } catch (Exception e) {
                        // Any exception inside the lookup, including one raised while comparing
                        // the subtype name, leaves UNKNOWN instead of failing the callback.
                        networkType = "UNKNOWN";
                    }
                }
                try {
                    // network_type is written whenever context is non-null, even when the result
                    // is UNKNOWN.
                    payload.reportJson.put("network_type", networkType);
                } catch (JSONException e) {
                    LogUtils.w("CaptureDataManager", e.toString());
                }
                String packageName = context.getPackageName();
                if (packageName != null) {
                    try {
                        payload.reportJson.put("app_package_name", packageName);
                    } catch (JSONException e) {
                        LogUtils.v("CaptureDataManager", e.toString());
                    }
                }
                // Only version codes of zero or more are written to app_package_version.
                int versionCode = Utils.getAppVersionCode(context);
                if (versionCode >= 0) {
                    try {
                        payload.reportJson.put("app_package_version", versionCode);
                    } catch (JSONException e) {
                        LogUtils.v("CaptureDataManager", e.toString());
                    }
                }
            }
            String modelName = android.os.Build.MODEL;
            if (modelName != null) {
                try {
                    payload.reportJson.put("model_name", modelName);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
            // The inner model name comes from DeviceUtils2 and is left out when null.
            String internalModelName = DeviceUtils2.getInnerModel();
            if (internalModelName != null) {
                try {
                    payload.reportJson.put("bbk_model_name", internalModelName);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
            try {
                // A fixed SDK version string is written on every enabled call.
                payload.reportJson.put("network_sdk_version", "40345");
            } catch (JSONException e) {
                LogUtils.v("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public final void clientNetworkInfo(Context context) {
        // Operator, client IP and location are added only when the request config exists and its O
        // flag is set; otherwise only local_dns_address is written here.
        if (enabled) {
            ReportPayload payload = captureDataManager;
            JSONObject data = payload.reportJson;
            // The client's O flag turns on the location capture, as in CaptureDataManager.
            com.vivo.network.okhttp3.g0_2 config = payload.request;
            if (config != null && config.O) {
                // The singleton is fetched only to call requestLocation; the values themselves are
                // read from static fields.
                NetworkLocationInfo clientNetworkInfo = NetworkLocationInfo.SingletonHolder.INSTANCE;
                // Refresh the cached values when none of them is known yet
                if (TextUtils.isEmpty(NetworkLocationInfo.clientIp) && TextUtils.isEmpty(NetworkLocationInfo.location)
                        && TextUtils.isEmpty(NetworkLocationInfo.isp)) {
                    // The refresh is requested before the fields are read, and they are read right
                    // after, so whatever they hold at that moment is written; each field still
                    // null is skipped.
                    clientNetworkInfo.requestLocation();
                }
                String operatorName = NetworkLocationInfo.isp;
                if (operatorName != null) {
                    try {
                        data.put("operator_name", operatorName);
                    } catch (JSONException e) {
                        LogUtils.w("CaptureDataManager", e.toString());
                    }
                }
                String clientIp = NetworkLocationInfo.clientIp;
                if (clientIp != null) {
                    try {
                        data.put("client_ip", clientIp);
                    } catch (JSONException e) {
                        LogUtils.w("CaptureDataManager", e.toString());
                    }
                }
                String location = NetworkLocationInfo.location;
                if (location != null) {
                    try {
                        data.put("location", location);
                    } catch (JSONException e) {
                        LogUtils.w("CaptureDataManager", e.toString());
                    }
                }
            }
            // This key is written on every enabled call, outside the O check.
            try {
                data.put("local_dns_address", "");
            } catch (JSONException e) {
                LogUtils.w("CaptureDataManager", e.toString());
            }
        }
    }


    @Override
    public final void connectionReleased(Call call, Connection connection) {

    }

    @Override
    public final void tcpConnectEnd() {
        if (enabled) {
            long currentTimeMillis = System.currentTimeMillis();
            MultiPurposeHolder connection = captureDataManager.connection;
            // The duration is the end time minus the time saved by tcpConnectStart: a start at
            // 1000 ms and an end at 1250 ms gives 250. Zero or negative results, such as both
            // calls falling in the same millisecond, are dropped.
            long tcpConnectTime = currentTimeMillis - tcpStartTime;
            if (tcpConnectTime > 0L) {
                try {
                    ((JSONObject) connection.callbackTarget).put("tcp_connect_time", tcpConnectTime);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void tcpConnectStart() {
        if (enabled) {
            // Saved only while enabled, so a connect that starts while capture is off leaves the
            // previous start time in place.
            tcpStartTime = System.currentTimeMillis();
        }
    }


    @Override
    public final void readResponseBodyCompleteTimeStamp(long readResponseBodyCompleteTimeStamp) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            // Only positive timestamps are recorded.
            if (readResponseBodyCompleteTimeStamp > 0L) {
                try {
                    payload.reportJson.put("read_complete_time_stamp", readResponseBodyCompleteTimeStamp);
                } catch (JSONException e) {
                    LogUtils.w("CaptureDataManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {

    }

    @Override
    public final void cancelFlag(boolean cancelFlag) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            try {
                // Written on every enabled call, true or false; the last call wins.
                payload.reportJson.put("cancel_flag", cancelFlag);
            } catch (JSONException e) {
                LogUtils.v("CaptureDataManager", e.toString());
            }
        }

    }

    @Override
    public final void optimalRoutingModelFlag(String optimalRoutingModelFlag) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            try {
                ((JSONObject) connection.callbackTarget).put("optimal_routing_model_flag", optimalRoutingModelFlag);
            } catch (JSONException e) {
                LogUtils.v("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void decompressionAlgorithm(String decompressionAlgorithm) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            try {
                // Unfiltered like the routing flag, so a null algorithm removes the key.
                payload.reportJson.put("decompression_algorithm", decompressionAlgorithm);
            } catch (JSONException e) {
                LogUtils.v("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public final void secureConnectStart(Call call) {
        // Saved whatever enabled is, to pair with the ungated secureConnectEnd.
        secureConnectStartTime = System.currentTimeMillis();
    }

    /**
     * Runs whether or not enabled and writes into the current connection.callbackTarget. As in
     * tcpConnectEnd, zero or negative durations are dropped.
     */
    @Override
    public final void secureConnectEnd(Call call, Handshake handshake) {
        // For example, a start at 5000 ms and an end at 5120 ms gives 120.
        long sslConnectTime = System.currentTimeMillis() - secureConnectStartTime;
        MultiPurposeHolder connection = captureDataManager.connection;
        if (sslConnectTime > 0L) {
            try {
                ((JSONObject) connection.callbackTarget).put("ssl_connect_time", sslConnectTime);
            } catch (JSONException e) {
                LogUtils.v("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

    }

    @Override
    public final void sendRequestToReceiveResponseHeaderTime(long sendRequestToReceiveResponseHeaderTime) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Only positive header wait times are kept.
            if (sendRequestToReceiveResponseHeaderTime > 0L) {
                try {
                    ((JSONObject) connection.callbackTarget).put("receive_response_time", sendRequestToReceiveResponseHeaderTime);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void contentLength(long contentLength) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Written unfiltered, so zero or negative lengths are recorded as given.
            try {
                ((JSONObject) connection.callbackTarget).put("content_length", contentLength);
            } catch (JSONException e) {
                LogUtils.v("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    /**
     * Not gated by enabled, so request_start_time is always written to payload.reportJson.
     */
    @Override
    public final void callStart(Call call) {
        ReportPayload payload = captureDataManager;
        long requestStartTime = System.currentTimeMillis();
        if (requestStartTime > 0L) {
            try {
                payload.reportJson.put("request_start_time", requestStartTime);
            } catch (JSONException e) {
                LogUtils.w("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public final void isDnsFromCache(boolean isDnsFromCache) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Both true and false are recorded, and the last call wins.
            try {
                ((JSONObject) connection.callbackTarget).put("dns_from_cache", isDnsFromCache);
            } catch (JSONException e) {
                LogUtils.v("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {

    }

    @Override
    public final void responseBodyStart(Call call) {

    }

    @Override
    public final void rangeRequestHeader(String rangeRequestHeader) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // TextUtils.isEmpty skips both null and empty headers.
            if (!TextUtils.isEmpty(rangeRequestHeader)) {
                try {
                    ((JSONObject) connection.callbackTarget).put("range_request_header", rangeRequestHeader);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void responseBodyEnd(Call call, long byteCount) {

    }

    @Override
    public final void callEnd(Call call) {

    }

    @Override
    public final void callFailed(Call call, IOException ioe) {

    }

    /**
     * route.routeJson is stored by reference, so later puts into it, such as from serverIpAddressList or
     * dnsEnd, still show in connection.callbackTarget. Nothing is written when route or route.routeJson is null.
     */
    @Override
    public final void captureNetworkRouteInfo() {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            CaptureRouteInfoManager route = (CaptureRouteInfoManager) connection.columns;
            if (route != null && route.routeJson != null) {
                try {
                    ((JSONObject) connection.callbackTarget).put("network_route_info", route.routeJson);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void captureRequestInfo() {
        // Appends the current request object to requestsInfo by reference. Calling this twice
        // without resetRequestInfo in between lists the same request twice, and a null holder or
        // object lists nothing.
        if (enabled) {
            ReportPayload payload = captureDataManager;
            MultiPurposeHolder connection = payload.connection;
            if (connection != null) {
                JSONObject info = (JSONObject) connection.callbackTarget;
                if (info != null) {
                    payload.requestsInfo.put(info);
                }
            }
        }
    }

    @Override
    public final void requestUrl(String requestUrl) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // A null URL leaves request_url unset.
            if (requestUrl != null) {
                try {
                    ((JSONObject) connection.callbackTarget).put("request_url", requestUrl);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void setConnectPredictionInfo(String connectPredictionInfo) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            try {
                // Unfiltered; a null value removes connect_prediction_info from reportJson.
                payload.reportJson.put("connect_prediction_info", connectPredictionInfo);
            } catch (JSONException e) {
                LogUtils.v("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public final void resetDnsInfo() {
        MultiPurposeHolder connection = captureDataManager.connection;
        // Runs whatever enabled is. An attempt not yet passed to captureDnsInfo is dropped here,
        // while attempts already appended stay in connection.context.
        connection.values = new MultiPurposeHolder(21);
    }

    @Override
    public final void responseCode(int responseCode) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Codes of 100 or less are dropped; 200 or 404 are written.
            if (responseCode > 100) {
                try {
                    ((JSONObject) connection.callbackTarget).put("http_response_code", responseCode);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }


    @Override
    public final void requestConsumeTime(long requestConsumeTime) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Only positive consume times are written.
            if (requestConsumeTime > 0L) {
                try {
                    ((JSONObject) connection.callbackTarget).put("request_consume_time", requestConsumeTime);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Per-request exception text. exceptionInfo writes the same key into payload.reportJson instead.
     */
    @Override
    public final void requestExceptionInfo(String requestExceptionInfo) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            if (requestExceptionInfo != null) {
                try {
                    ((JSONObject) connection.callbackTarget).put("exception_info", requestExceptionInfo);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    /**
     * Not gated by enabled. Later per-request callbacks write into the new request record.
     */
    @Override
    public final void resetRequestInfo() {
        ReportPayload payload = captureDataManager;
        // The previous holder is dropped, so its request object reaches requestsInfo only if
        // captureRequestInfo ran first.
        payload.connection = new MultiPurposeHolder(8);
    }

    @Override
    public final void httpDnsResponseCode(int responseCode) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Codes of zero or more are written; negative codes are skipped.
            if (responseCode >= 0) {
                try {
                    ((JSONObject) dnsInfo.value).put("http_dns_response_code", responseCode);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void dnsResultIp(String dnsResultIp) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Null and zero-length results are both skipped.
            if (dnsResultIp != null && dnsResultIp.length() > 0) {
                try {
                    ((JSONObject) dnsInfo.value).put("dns_result_ip", dnsResultIp);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void dnsErrorInfo(String errorInfo) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Null error text is skipped.
            if (errorInfo != null) {
                try {
                    ((JSONObject) dnsInfo.value).put("error_info", errorInfo);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void serverIpAddressList(String[] serverIpAddressList) {
        if (enabled) {
            CaptureRouteInfoManager route = (CaptureRouteInfoManager) captureDataManager.connection.columns;
            // A null or empty array writes nothing. Each address is followed by a comma, so
            // ["a","b"] becomes "a,b," with a trailing comma.
            if (serverIpAddressList != null && serverIpAddressList.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (String serverIp : serverIpAddressList) {
                    builder.append(serverIp);
                    builder.append(",");
                }
                try {
                    (route.routeJson).put("server_ip_address_list", builder.toString());
                } catch (JSONException e) {
                    LogUtils.v("CaptureRouteInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void serverIp(String serverIp) {
        if (enabled) {
            // Passed to the holder's setServerIp without checking the argument.
            captureDataManager.connection.setServerIp(serverIp);
        }
    }

    @Override
    public final void connectionId(int connectionId) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Only positive ids are written, so an id of 0 is left out.
            if (connectionId > 0) {
                try {
                    ((JSONObject) connection.callbackTarget).put("connection_id", connectionId);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void connectionCreateTime(long connectionCreateTime) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Only positive creation times are written.
            if (connectionCreateTime > 0L) {
                try {
                    ((JSONObject) connection.callbackTarget).put("connection_create_time", connectionCreateTime);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void connectionIdleTime(long connectionIdleTime) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Only positive idle times are written.
            if (connectionIdleTime > 0L) {
                try {
                    ((JSONObject) connection.callbackTarget).put("connection_idle_time", connectionIdleTime);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void domain(String domain) {
        // Forwarded to the route object's setDomain while enabled.
        if (enabled) {
            ((CaptureRouteInfoManager) captureDataManager.connection.columns).setDomain(domain);
        }
    }

    @Override
    public final void addAllCaptureDnsInfo() {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Collected DNS attempts are attached only when at least one exists; the array goes in
            // by reference, so attempts appended later still appear.
            if (((JSONArray) connection.context).length() > 0) {
                try {
                    ((JSONObject) connection.callbackTarget).put("dns_info", (JSONArray) connection.context);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void addAllCaptureRequestsInfo() {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            JSONArray requestsInfo = payload.requestsInfo;
            // With no requests listed, requests_info is left out rather than written as an empty
            // array; the array is shared, so later appends still show.
            if (requestsInfo.length() > 0) {
                try {
                    payload.reportJson.put("requests_info", requestsInfo);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
        }
    }


    @Override
    public final void connectionAcquired(Call call, Connection connection) {

    }

    @Override
    public final void dnsStart(Call call, String domainName) {
        // Saved whatever enabled is; dnsEnd reads it.
        dnsStartTime = System.currentTimeMillis();

    }

    /**
     * Runs regardless of enabled. The duration goes into route.routeJson only when positive.
     */
    @Override
    public final void dnsEnd(Call call, String domainName, List list) {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the route object from the current holder's columns, so the time lands in whichever
        // route that holder has when dnsEnd runs.
        CaptureRouteInfoManager route = (CaptureRouteInfoManager) captureDataManager.connection.columns;
        long dnsResolveTime = currentTimeMillis - dnsStartTime;
        if (dnsResolveTime > 0L) {
            try {
                (route.routeJson).put("dns_resolve_time", dnsResolveTime);
            } catch (JSONException e) {
                LogUtils.v("CaptureRouteInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void port(int port) {
        if (enabled) {
            ((CaptureRouteInfoManager) captureDataManager.connection.columns).setPort(port);
        }
    }

    @Override
    public final void protocolName(String protocolName) {
        if (enabled) {
            // Forwarded to the holder's setProtocolName while enabled.
            captureDataManager.connection.setProtocolName(protocolName);
        }
    }


    @Override
    public final void httpDnsProvider(int httpDnsProvider) {
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            // Written unfiltered, negative values included.
            try {
                ((JSONObject) connection.callbackTarget).put("http_dns_provider", httpDnsProvider);
            } catch (JSONException e) {
                LogUtils.v("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void isUseCronet(boolean isUseCronet) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            try {
                // Written on every enabled call, true or false.
                payload.reportJson.put("use_cronet", isUseCronet);
            } catch (JSONException e) {
                LogUtils.w("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public final void formalDomain(boolean formalDomain) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Records the flag under main_domain in the current DNS attempt, true or false.
            try {
                ((JSONObject) dnsInfo.value).put("main_domain", formalDomain);
            } catch (JSONException e) {
                LogUtils.v("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void dnsPhase(String dnsPhase) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // A null phase is skipped.
            if (dnsPhase != null) {
                try {
                    ((JSONObject) dnsInfo.value).put("dns_phase", dnsPhase);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void httpDnsServerIp(String httpDnsServerIp) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // A null server IP is skipped.
            if (httpDnsServerIp != null) {
                try {
                    ((JSONObject) dnsInfo.value).put("http_dns_server_ip", httpDnsServerIp);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void httpDnsStatusCode(int httpDnsStatusCode) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Written unfiltered, unlike httpDnsResponseCode, which drops negative codes.
            try {
                ((JSONObject) dnsInfo.value).put("http_dns_status_code", httpDnsStatusCode);
            } catch (JSONException e) {
                LogUtils.v("CaptureDnsInfoManager", e.toString());
            }

        }
    }

    @Override
    public final void dnsHost(String dnsHost) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // A null host is skipped.
            if (dnsHost != null) {
                try {
                    ((JSONObject) dnsInfo.value).put("dns_host", dnsHost);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }


    /**
     * Call-wide exception text in payload.reportJson. requestExceptionInfo uses the same key per
     * request.
     */
    @Override
    public final void exceptionInfo(String exceptionInfo) {
        if (enabled) {
            ReportPayload payload = captureDataManager;
            if (exceptionInfo != null) {
                try {
                    payload.reportJson.put("exception_info", exceptionInfo);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDataManager", e.toString());
                }
            }
        }
    }

    @Override
    public final void httpDnsScheme(String httpDnsScheme) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // A null scheme is skipped.
            if (httpDnsScheme != null) {
                try {
                    ((JSONObject) dnsInfo.value).put("http_dns_scheme", httpDnsScheme);
                } catch (JSONException e) {
                    LogUtils.v("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }


    @Override
    public final void dnsCost(long dnsCost) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Written unfiltered, so zero or negative costs are recorded as given.
            try {
                ((JSONObject) dnsInfo.value).put("dns_cost", dnsCost);
            } catch (JSONException e) {
                LogUtils.v("CaptureDnsInfoManager", e.toString());
            }
        }
    }


    @Override
    public final void dnsStatus(boolean dnsStatus) {
        if (enabled) {
            TaggedDelegate dnsInfo = (TaggedDelegate) captureDataManager.connection.values;
            // Both outcomes are recorded for the current attempt.
            try {
                ((JSONObject) dnsInfo.value).put("dns_status", dnsStatus);
            } catch (JSONException e) {
                LogUtils.v("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    @Override
    public final void setCurrentUseConnection(Object connection) {
        // Stored whatever enabled is.
        this.currentUseConnection = connection;
    }

    @Override
    public final void setCurrentUseHttp2Codec(Object currentHttp2Codec) {
        this.currentHttp2Codec = currentHttp2Codec;
    }

    @Override
    public final void setDnsType(int dnsType) {
        // Stored before the enabled check, so getDnsType reports the last value even while capture
        // is off; only values of zero or more also go into the request record.
        this.dnsType = dnsType;
        if (enabled) {
            MultiPurposeHolder connection = captureDataManager.connection;
            if (dnsType >= 0) {
                try {
                    ((JSONObject) connection.callbackTarget).put("dns_type", dnsType);
                } catch (JSONException e) {
                    LogUtils.v("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public final int getDnsType() {
        // Returns -2 until setDnsType has been called.
        return this.dnsType;
    }

    @Override
    public final ReportPayload getCaptureDataManagerBuilder() {
        // Returns the live payload, so callers read and change the same report this listener
        // writes.
        return captureDataManager;
    }

    @Override
    public final List getTriedRoutes() {
        // Returns the field itself, so changes made by callers show in this listener's list.
        return this.triedRoutes;
    }


}
