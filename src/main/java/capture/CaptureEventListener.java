/*
 * Records timing and metadata about HTTP requests into a tree of JSON objects held by a
 * CaptureDataManager, as the network stack calls the event hooks this class overrides from
 * RequestContext. Data lands at three levels: the top-level captureData (device, app, network and
 * local DNS details), the current request's requestInfo with its nested routeInfo, and the current
 * DNS attempt's dnsInfo. Most hooks write only while capturing is true and skip null, empty or
 * out-of-range values. Assembly hooks nest the levels: captureDnsInfo appends dnsInfo to dnsInfos,
 * addAllCaptureDnsInfo puts dnsInfos into requestInfo, captureRequestInfo appends requestInfo to
 * requestsInfo, and addAllCaptureRequestsInfo puts that list into captureData, while
 * resetRequestInfo and resetDnsInfo start fresh objects between requests. Start and end hooks
 * share timestamp fields, so each start must come before its end on the same instance.
 */
package capture;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.vivo.network.okhttp3.Protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import config.SdkConfig;
import network.connect.HttpConnection;
import http.Connection;
import http.Handshake;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.Request2;
import http.RequestContext;
import http2.Http2Codec;
import log.NetLog;
import network.NetworkLocationInfo;
import util.DeviceUtils;

/**
 * Listener that records request, route and DNS events into the capture data.
 */
public class CaptureEventListener extends RequestContext {
    /**
     * Shared instance; capturing is off by default.
     */
    public static final CaptureEventListener NO_OP_LISTENER = new CaptureEventListener() {
    };
    /**
     * Gate checked by most hooks; it defaults to false, so NO_OP_LISTENER records nothing through
     * the gated hooks.
     */
    public boolean capturing;
    /**
     * Owner of the whole JSON tree that every write goes into; it must be set before any hook that
     * writes, since the hooks dereference it without a null check.
     */
    public CaptureDataManager captureDataManager;
    /**
     * Wall-clock millis taken by tcpConnectStart and subtracted in tcpConnectEnd; it is only
     * updated while capturing.
     */
    public long tcpConnectStartTime;
    /**
     * Replaced on each call to setCurrentUseConnection; this class stores it but does not read it.
     */
    public HttpConnection currentConnection = null;
    public Http2Codec currentHttp2Codec = null;
    /**
     * Starts at -2, which getDnsType returns until setDnsType runs; values below zero are kept
     * here but never written to requestInfo.
     */
    public int dnsType = -2;
    /**
     * Shared by secureConnectStart and secureConnectEnd; a nested or overlapping handshake on the
     * same instance would overwrite it.
     */
    public long secureConnectStartTime;
    /**
     * Shared by dnsStart and dnsEnd in the same way as the other start timestamps.
     */
    public long dnsStartTime;

    @Override
    public void setCurrentUseConnection(HttpConnection currentUseConnection) {
        this.currentConnection = currentUseConnection;
    }

    @Override
    public void setCurrentUseHttp2Codec(Http2Codec http2Codec) {
        this.currentHttp2Codec = http2Codec;
    }

    @Override
    public void resetRequestInfo() {
        // Replacing the request manager drops the previous requestInfo, its routeInfo and its
        // dnsInfos, so captureRequestInfo must run first or that request's data is lost.
        captureDataManager.requestInfoManager = new CaptureRequestInfoManager();
    }

    @Override
    public void resetDnsInfo() {
        // Starts a new dnsInfo for the next DNS attempt; captureDnsInfo must run before this, or
        // the previous attempt is discarded without reaching dnsInfos.
        captureDataManager.requestInfoManager.dnsInfoManager = new CaptureDnsInfoManager();
    }

    @Override
    public void callStart(HttpRequest call) {
        // Runs whether or not capturing is set; the positive check only rejects a clock reading of
        // zero or less.
        long requestStartTime = System.currentTimeMillis();
        if (requestStartTime > 0L) {
            try {
                captureDataManager.captureData.put("request_start_time", requestStartTime);
            } catch (JSONException e) {
                NetLog.w("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public void callEnd(HttpRequest call) {
    }

    @Override
    public void callFailed(HttpRequest call, IOException ioe) {
    }

    @Override
    public void tcpConnectStart() {
        // Only stamped while capturing, so tcpConnectEnd pairs with a stamp taken under the same
        // flag.
        if (capturing) {
            tcpConnectStartTime = System.currentTimeMillis();
        }

    }

    @Override
    public void tcpConnectEnd() {
        if (capturing) {
            // Elapsed milliseconds, e.g. a start at 1000 and an end at 1045 gives 45; a result of
            // 0 (same millisecond) or a negative clock jump is not recorded.
            long connectTime = System.currentTimeMillis() - tcpConnectStartTime;
            if (connectTime > 0L) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("tcp_connect_time", connectTime);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }

    }

    @Override
    public void secureConnectStart(HttpRequest call) {
        // Not gated by capturing, unlike the TCP pair, so the stamp is always refreshed.
        secureConnectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(HttpRequest call, @Nullable Handshake handshake) {
        // Same subtraction as the TCP timing; the result goes into requestInfo as
        // ssl_connect_time, and a zero or negative span is skipped.
        long sslConnectTime = System.currentTimeMillis() - secureConnectStartTime;
        if (sslConnectTime > 0L) {
            try {
                captureDataManager.requestInfoManager.requestInfo.put("ssl_connect_time", sslConnectTime);
            } catch (JSONException e) {
                NetLog.e("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public void dnsStart(HttpRequest call, String name) {
        // Stamps the start of a system lookup; the host name argument is not used here.
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(HttpRequest call, String name, List<InetAddress> addresses) {
        // The DNS duration is stored in routeInfo rather than dnsInfo, so it only reaches
        // requestInfo when captureNetworkRouteInfo nests routeInfo afterwards.
        long dnsTime = System.currentTimeMillis() - dnsStartTime;
        if (dnsTime > 0L) {
            try {
                captureDataManager.requestInfoManager.routeInfoManager.routeInfo.put("dns_resolve_time", dnsTime);
            } catch (JSONException e) {
                NetLog.e("CaptureRouteInfoManager", e.toString());
            }
        }
    }

    /**
     * The hooks from here through connectFailed have empty bodies, so these events leave the
     * capture unchanged.
     */
    @Override
    public void connectionAcquired(HttpRequest call, Connection connection) {
    }

    @Override
    public void requestHeadersStart(HttpRequest call) {
    }

    @Override
    public void requestHeadersEnd(HttpRequest call, Request2 request) {
    }

    @Override
    public void responseHeadersStart(HttpRequest call) {
    }

    @Override
    public void responseHeadersEnd(HttpRequest call, HttpResponse response) {
    }

    @Override
    public void requestBodyStart(HttpRequest call) {
    }

    @Override
    public void requestBodyEnd(HttpRequest call, long byteCount) {
    }

    @Override
    public void responseBodyStart(HttpRequest call) {
    }

    @Override
    public void responseBodyEnd(HttpRequest call, long byteCount) {
    }

    @Override
    public void connectionReleased(HttpRequest call, Connection connection) {
    }

    @Override
    public void connectStart(HttpRequest request, InetSocketAddress address, Proxy proxy) {
    }

    @Override
    public void connectEnd(HttpRequest request, InetSocketAddress address, Proxy proxy, @Nullable Protocol protocol) {
    }

    @Override
    public void connectFailed(HttpRequest call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
    }

    @Override
    public void connectionId(int connectionId) {
        if (capturing) {
            // Zero and negative ids are not recorded; only positive ids reach requestInfo.
            if (connectionId > 0) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("connection_id", connectionId);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void proxyType(String proxyType) {
        if (capturing) {
            // Stored through the manager's own setter rather than written as a JSON key here.
            captureDataManager.setProxyType(proxyType);
        }
    }

    @Override
    public void protocolName(String protocolName) {
        if (capturing) {
            captureDataManager.requestInfoManager.setProtocolName(protocolName);
        }
    }

    @Override
    public CaptureDataManager getCaptureDataManagerBuilder() {
        // Returns the live manager itself, not a builder, so callers share and mutate the same
        // tree.
        return captureDataManager;
    }

    @Override
    public void domain(String domain) {
        if (capturing) {
            captureDataManager.requestInfoManager.routeInfoManager.setDomain(domain);
        }
    }

    @Override
    public void port(int port) {
        if (capturing) {
            captureDataManager.requestInfoManager.routeInfoManager.setPort(port);
        }
    }

    @Override
    public int getDnsType() {
        return dnsType;
    }

    @Override
    public void serverIpAddressList(String[] strings) {
        if (capturing) {
            // Null or empty arrays write nothing; otherwise the entries are joined with a trailing
            // comma, e.g. ["a","b"] becomes "a,b,".
            if (strings != null && strings.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (String ip : strings) {
                    builder.append(ip);
                    builder.append(",");
                }
                try {
                    captureDataManager.requestInfoManager.routeInfoManager.routeInfo.put("server_ip_address_list", builder.toString());
                } catch (JSONException e) {
                    NetLog.e("CaptureRouteInfoManager", e.toString());
                }
            }
        }

    }

    @Override
    public void serverIp(String serverIp) {
        if (capturing) {
            captureDataManager.requestInfoManager.setServerIp(serverIp);
        }
    }

    @Override
    public void deviceInfo(Context context) {
        if (capturing) {
            CaptureDataManager manager = captureDataManager;
            // A fresh random UUID is generated on every call, so calling deviceInfo twice replaces
            // request_id with a new value.
            String requestId = UUID.randomUUID().toString();
            try {
                manager.captureData.put("request_id", requestId);
            } catch (JSONException e) {
                NetLog.w("CaptureDataManager", e.toString());
            }
            // Read from the SdkConfig singleton at call time and skipped when null.
            String uid = SdkConfig.getInstance().uid;
            if (uid != null) {
                try {
                    manager.captureData.put("uid", uid);
                } catch (JSONException e) {
                    NetLog.e("CaptureDataManager", e.toString());
                }
            }
            // Network type, package name and version code all need a Context, so a null context
            // leaves those three keys absent while the model and SDK fields below are still
            // written.
            if (context != null) {
                // Classifies the currently active network through the platform
                // ConnectivityManager.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                String networkType;
                // No active network, or one that is not available, yields an empty string;
                // "UNKNOWN" instead means connected but not Wi-Fi or mobile, or a mobile subtype
                // the switch does not map.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = "Wi-Fi";
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Map the mobile network subtype to a generation
                        switch (activeNetworkInfo.getSubtype()) {
                            // Subtypes 1, 2, 4, 7, 11 and 16 are reported as 2G.
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                networkType = "2G";
                                break;
                            // Subtypes 3, 5, 6, 8, 9, 10, 12, 14, 15 and 17 are reported as 3G.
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
                            // Subtypes 13 and 18 are reported as 4G.
                            case 13:
                            case 18:
                                networkType = "4G";
                                break;
                            default: {
                                // Any other subtype falls back to a case-insensitive match on the
                                // subtype name, where only the three listed names count as 3G.
                                String subtypeName = activeNetworkInfo.getSubtypeName();
                                if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                        || subtypeName.equalsIgnoreCase("WCDMA")
                                        || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                    networkType = "3G";
                                } else {
                                    networkType = "UNKNOWN";
                                }
                                break;
                            }
                        }
                    } else {
                        networkType = "UNKNOWN";
                    }
                } else {
                    networkType = "";
                }
                try {
                    // The network type is written even when it is the empty string.
                    manager.captureData.put("network_type", networkType);
                } catch (JSONException e) {
                    NetLog.w("CaptureDataManager", e.toString());
                }
                String packageName = context.getPackageName();
                if (packageName != null) {
                    try {
                        manager.captureData.put("app_package_name", packageName);
                    } catch (JSONException e) {
                        NetLog.e("CaptureDataManager", e.toString());
                    }
                }
                // A negative version code is skipped, so only zero or above is recorded.
                int versionCode = DeviceUtils.getVersionCode(context);
                if (versionCode >= 0) {
                    try {
                        manager.captureData.put("app_package_version", versionCode);
                    } catch (JSONException e) {
                        NetLog.e("CaptureDataManager", e.toString());
                    }
                }
            }
            // Model strings come from DeviceUtils and each is written only when non-null.
            String modelName = DeviceUtils.getModel();
            if (modelName != null) {
                try {
                    manager.captureData.put("model_name", modelName);
                } catch (JSONException e) {
                    NetLog.e("CaptureDataManager", e.toString());
                }
            }
            String productModelName = DeviceUtils.getProductModel();
            if (productModelName != null) {
                try {
                    manager.captureData.put("bbk_model_name", productModelName);
                } catch (JSONException e) {
                    NetLog.e("CaptureDataManager", e.toString());
                }
            }
            try {
                // A fixed version string written on every call while capturing.
                manager.captureData.put("network_sdk_version", "40302");
            } catch (JSONException e) {
                NetLog.e("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public void clientNetworkInfo(Context context) {
        if (capturing) {
            CaptureDataManager manager = captureDataManager;
            HttpClient client = manager.httpClient;
            // Operator, client IP and location are captured only when the client exists and has
            // captureNetworkLocation enabled.
            if (client != null && client.captureNetworkLocation) {
                NetworkLocationInfo locationInfo = NetworkLocationInfo.Holder.INSTANCE;
                // Refreshes the shared location info only when the operator name is null or empty,
                // so later calls reuse the cached static values.
                if (TextUtils.isEmpty(NetworkLocationInfo.operatorName)) {
                    locationInfo.refresh();
                }
                // All three values are read from static fields after the optional refresh, and
                // each null value is skipped.
                String operatorName = NetworkLocationInfo.operatorName;
                if (operatorName != null) {
                    try {
                        manager.captureData.put("operator_name", operatorName);
                    } catch (JSONException e) {
                        NetLog.w("CaptureDataManager", e.toString());
                    }
                }
                String clientIp = NetworkLocationInfo.clientIp;
                if (clientIp != null) {
                    try {
                        manager.captureData.put("client_ip", clientIp);
                    } catch (JSONException e) {
                        NetLog.w("CaptureDataManager", e.toString());
                    }
                }
                String location = NetworkLocationInfo.location;
                if (location != null) {
                    try {
                        manager.captureData.put("location", location);
                    } catch (JSONException e) {
                        NetLog.w("CaptureDataManager", e.toString());
                    }
                }
            }
            // Collect DNS servers from the system properties first
            LinkedList<String> propertyDnsList = new LinkedList<>();
            try {
                // Runs the getprop shell command and reads its output line by line; each line has
                // the form [key]: [value].
                InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
                LineNumberReader reader = new LineNumberReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines without the "]: [" separator, such as continuation lines, are skipped.
                    int separatorIndex = line.indexOf("]: [");
                    if (separatorIndex == -1) {
                        continue;
                    }
                    // The key drops the leading bracket and the value drops the trailing one, e.g.
                    // "[net.dns1]: [x]" gives key "net.dns1" and value "x".
                    String key = line.substring(1, separatorIndex);
                    String value = line.substring(separatorIndex + 4, line.length() - 1);
                    // Only keys ending in .dns or .dns1 through .dns4 are kept; every other
                    // property is ignored.
                    if (!key.endsWith(".dns") && !key.endsWith(".dns1") && !key.endsWith(".dns2") && !key.endsWith(".dns3")
                            && !key.endsWith(".dns4")) {
                        continue;
                    }
                    // InetAddress.getByName throws on a value it cannot resolve, and that
                    // exception ends the whole scan through the catch below, keeping only the
                    // servers already collected.
                    InetAddress address = InetAddress.getByName(value);
                    if (address == null) {
                        continue;
                    }
                    String hostAddress = address.getHostAddress();
                    if (hostAddress == null || hostAddress.length() == 0) {
                        continue;
                    }
                    // Duplicates are not removed, so a server listed under two keys appears twice.
                    propertyDnsList.add(hostAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty list becomes an empty array, which triggers the fallback below.
            String[] dnsServers = propertyDnsList.isEmpty()
                    ? new String[0]
                    : propertyDnsList.toArray(new String[propertyDnsList.size()]);
            // Fall back to the DNS servers of networks matching the active network type
            if (dnsServers.length == 0) {
                // Collects DNS servers from every network whose type matches the active network's
                // type, e.g. every Wi-Fi network when Wi-Fi is active.
                LinkedList<String> networkDnsList = new LinkedList<>();
                if (context != null) {
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null) {
                                for (Network network : connectivityManager.getAllNetworks()) {
                                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                                    if (networkInfo != null && networkInfo.getType() == activeNetworkInfo.getType()) {
                                        for (InetAddress address : connectivityManager.getLinkProperties(network).getDnsServers()) {
                                            networkDnsList.add(address.getHostAddress());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dnsServers = networkDnsList.isEmpty()
                        ? new String[0]
                        : networkDnsList.toArray(new String[networkDnsList.size()]);
            }
            // Servers are joined with a trailing separator, e.g. ["a","b"] becomes "a / b / ";
            // with no servers found, an empty string is still written.
            StringBuffer buffer = new StringBuffer();
            for (String dnsServer : dnsServers) {
                buffer.append(dnsServer);
                buffer.append(" / ");
            }
            try {
                manager.captureData.put("local_dns_address", buffer.toString());
            } catch (JSONException e) {
                NetLog.w("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public void requestUrl(String requestUrl) {
        if (capturing) {
            if (requestUrl != null) {
                try {
                    // Null URLs are skipped; a repeated call overwrites the key in the current
                    // requestInfo.
                    captureDataManager.requestInfoManager.requestInfo.put("request_url", requestUrl);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void httpDnsScheme(String scheme) {
        if (capturing) {
            if (scheme != null) {
                try {
                    // The DNS hooks from here on write into the current dnsInfo, which only
                    // reaches requestInfo through captureDnsInfo and then addAllCaptureDnsInfo.
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("http_dns_scheme", scheme);
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }

    }

    @Override
    public void httpDnsServerIp(String httpDnsServerIp) {
        if (capturing) {
            if (httpDnsServerIp != null) {
                try {
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("http_dns_server_ip", httpDnsServerIp);
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void dnsResultIp(String[] HttpDnsResultIp) {
        if (capturing) {
            // Joined the same way as serverIpAddressList, with a trailing comma, and skipped when
            // null or empty.
            if (HttpDnsResultIp != null && HttpDnsResultIp.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (String ip : HttpDnsResultIp) {
                    builder.append(ip);
                    builder.append(",");
                }
                try {
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("dns_result_ip", builder.toString());
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void dnsStatus(boolean HttpDnsStatus) {
        if (capturing) {
            try {
                // Written as a boolean for both true and false.
                captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("dns_status", HttpDnsStatus);
            } catch (JSONException e) {
                NetLog.e("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    @Override
    public void captureNetworkRouteInfo() {
        if (capturing) {
            // Nests the route object under network_route_info in requestInfo; route data added
            // later reaches the output only if it is written into this same object.
            CaptureRequestInfoManager requestInfoManager = captureDataManager.requestInfoManager;
            CaptureRouteInfoManager routeInfoManager = requestInfoManager.routeInfoManager;
            if (routeInfoManager != null) {
                JSONObject routeInfo = routeInfoManager.routeInfo;
                if (routeInfo != null) {
                    try {
                        requestInfoManager.requestInfo.put("network_route_info", routeInfo);
                    } catch (JSONException e) {
                        NetLog.e("CaptureRequestInfoManager", e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void captureRequestInfo() {
        if (capturing) {
            // Appends the current requestInfo to requestsInfo; calling it twice before
            // resetRequestInfo appends the same object twice.
            CaptureRequestInfoManager requestInfoManager = captureDataManager.requestInfoManager;
            if (requestInfoManager != null) {
                JSONObject requestInfo = requestInfoManager.requestInfo;
                if (requestInfo != null) {
                    captureDataManager.requestsInfo.put(requestInfo);
                }
            }
        }
    }

    @Override
    public void captureDnsInfo() {
        if (capturing) {
            CaptureRequestInfoManager requestInfoManager = captureDataManager.requestInfoManager;
            // Reads dnsInfoManager from the current request manager, so it must run before
            // resetRequestInfo replaces that manager.
            CaptureDnsInfoManager dnsInfoManager = requestInfoManager.dnsInfoManager;
            if (dnsInfoManager != null) {
                JSONObject dnsInfo = dnsInfoManager.dnsInfo;
                if (dnsInfo != null) {
                    try {
                        // dns_order is the 1-based position the entry is about to take, e.g. with
                        // two entries already in dnsInfos the new one gets 3.
                        dnsInfo.put("dns_order", requestInfoManager.dnsInfos.length() + 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestInfoManager.dnsInfos.put(requestInfoManager.dnsInfoManager.dnsInfo);
                }
            }
        }

    }

    @Override
    public void exceptionInfo(String exceptionInfo) {
        if (capturing) {
            if (exceptionInfo != null) {
                try {
                    // Top-level exception text for the whole capture, separate from
                    // requestExceptionInfo, which writes into the current requestInfo.
                    captureDataManager.captureData.put("exception_info", exceptionInfo);
                } catch (JSONException e) {
                    NetLog.e("CaptureDataManager", e.toString());
                }
            }
        }
    }

    @Override
    public void addAllCaptureRequestsInfo() {
        if (capturing) {
            CaptureDataManager manager = captureDataManager;
            // With no captured requests the requests_info key is left absent rather than set to an
            // empty array.
            if (manager.requestsInfo.length() > 0) {
                try {
                    manager.captureData.put("requests_info", manager.requestsInfo);
                } catch (JSONException e) {
                    NetLog.e("CaptureDataManager", e.toString());
                }
            }
        }
    }

    @Override
    public void addAllCaptureDnsInfo() {
        if (capturing) {
            CaptureRequestInfoManager requestInfoManager = captureDataManager.requestInfoManager;
            // Likewise leaves dns_info absent when no DNS attempt was captured for this request.
            if (requestInfoManager.dnsInfos.length() > 0) {
                try {
                    requestInfoManager.requestInfo.put("dns_info", requestInfoManager.dnsInfos);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }

    }

    @Override
    public void dnsPhase(String dnsPhase) {
        if (capturing) {
            if (dnsPhase != null) {
                try {
                    // Null phases are skipped; the other DNS string hooks below follow the same
                    // null rule.
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("dns_phase", dnsPhase);
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void dnsHost(String dnsHost) {
        if (capturing) {
            if (dnsHost != null) {
                try {
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("dns_host", dnsHost);
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void formalDomain(boolean formalDomain) {
        if (capturing) {
            try {
                // The boolean is stored under the key main_domain, not formal_domain.
                captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("main_domain", formalDomain);
            } catch (JSONException e) {
                NetLog.e("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    @Override
    public void dnsErrorInfo(String dnsErrorInfo) {
        if (capturing) {
            if (dnsErrorInfo != null) {
                try {
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("error_info", dnsErrorInfo);
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void contentLength(long contentLength) {
        if (capturing) {
            try {
                // No range check, so zero or negative lengths are recorded as given.
                captureDataManager.requestInfoManager.requestInfo.put("content_length", contentLength);
            } catch (JSONException e) {
                NetLog.e("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public void rangeRequestHeader(String rangeRequestHeader) {
        if (capturing) {
            // Skipped when null or empty, using the platform TextUtils check.
            if (!TextUtils.isEmpty(rangeRequestHeader)) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("range_request_header", rangeRequestHeader);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }

    }

    @Override
    public void responseCode(int code) {
        if (capturing) {
            // Only codes above 100 are recorded, e.g. 200 and 101 are kept but 100 is not.
            if (code > 100) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("http_response_code", code);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void requestExceptionInfo(String exceptionInfo) {
        if (capturing) {
            if (exceptionInfo != null) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("exception_info", exceptionInfo);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void requestConsumeTime(long requestConsumeTime) {
        if (capturing) {
            if (requestConsumeTime > 0L) {
                try {
                    // Zero or negative durations are skipped.
                    captureDataManager.requestInfoManager.requestInfo.put("request_consume_time", requestConsumeTime);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void isUseCronet(boolean isUseCronet) {
        if (capturing) {
            try {
                // Top-level boolean written for both true and false.
                captureDataManager.captureData.put("use_cronet", isUseCronet);
            } catch (JSONException e) {
                NetLog.w("CaptureDataManager", e.toString());
            }
        }
    }

    @Override
    public void connectionIdleTime(long connectionIdleTime) {
        if (capturing) {
            if (connectionIdleTime > 0L) {
                try {
                    // Only positive idle and create times are recorded.
                    captureDataManager.requestInfoManager.requestInfo.put("connection_idle_time", connectionIdleTime);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void connectionCreateTime(long connectionCreateTime) {
        if (capturing) {
            if (connectionCreateTime > 0L) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("connection_create_time", connectionCreateTime);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void setDnsType(int dnsType) {
        // The field is stored before the capturing check, so getDnsType reflects the last value
        // even when not capturing.
        this.dnsType = dnsType;
        if (capturing) {
            // Zero and positive types are recorded; the initial -2 or any other negative value is
            // not.
            if (dnsType >= 0) {
                try {
                    captureDataManager.requestInfoManager.requestInfo.put("dns_type", dnsType);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void dnsStrategy(int dnsStrategy) {
        if (capturing) {
            if (dnsStrategy >= 0) {
                try {
                    // Stored at the top level of captureData, not per request.
                    captureDataManager.captureData.put("dns_strategy", dnsStrategy);
                } catch (JSONException e) {
                    NetLog.e("CaptureDataManager", e.toString());
                }
            }
        }
    }

    @Override
    public void isDnsFromCache(boolean isDnsFromCache) {
        if (capturing) {
            try {
                captureDataManager.requestInfoManager.requestInfo.put("dns_from_cache", isDnsFromCache);
            } catch (JSONException e) {
                NetLog.e("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public void httpDnsProvider(int httpDnsProvider) {
        if (capturing) {
            try {
                // Written without a range check, so any integer is recorded.
                captureDataManager.requestInfoManager.requestInfo.put("http_dns_provider", httpDnsProvider);
            } catch (JSONException e) {
                NetLog.e("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    @Override
    public void sendRequestToReceiveResponseHeaderTime(long sendRequestToReceiveResponseHeaderTime) {
        if (capturing) {
            if (sendRequestToReceiveResponseHeaderTime > 0L) {
                try {
                    // Stored under the key receive_response_time; zero or negative spans are
                    // skipped.
                    captureDataManager.requestInfoManager.requestInfo.put("receive_response_time", sendRequestToReceiveResponseHeaderTime);
                } catch (JSONException e) {
                    NetLog.e("CaptureRequestInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void dnsCost(long dnsCost) {
        if (capturing) {
            try {
                // No range check, unlike the request-level timings, so zero and negative costs are
                // written.
                captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("dns_cost", dnsCost);
            } catch (JSONException e) {
                NetLog.e("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    @Override
    public void httpDnsResponseCode(int httpDnsResponseCode) {
        if (capturing) {
            if (httpDnsResponseCode >= 0) {
                try {
                    // Negative response codes are skipped while zero is kept.
                    captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("http_dns_response_code", httpDnsResponseCode);
                } catch (JSONException e) {
                    NetLog.e("CaptureDnsInfoManager", e.toString());
                }
            }
        }
    }

    @Override
    public void readResponseBodyCompleteTimeStamp(long readResponseBodyCompleteTimeStamp) {
        if (capturing) {
            if (readResponseBodyCompleteTimeStamp > 0L) {
                try {
                    // A top-level timestamp, written only when positive; each call overwrites the
                    // previous value.
                    captureDataManager.captureData.put("read_complete_time_stamp", readResponseBodyCompleteTimeStamp);
                } catch (JSONException e) {
                    NetLog.w("CaptureDataManager", e.toString());
                }
            }
        }
    }

    @Override
    public void httpDnsStatusCode(int statusCode) {
        if (capturing) {
            try {
                // Written unconditionally while capturing, as a separate key from
                // http_dns_response_code.
                captureDataManager.requestInfoManager.dnsInfoManager.dnsInfo.put("http_dns_status_code", statusCode);
            } catch (JSONException e) {
                NetLog.e("CaptureDnsInfoManager", e.toString());
            }
        }
    }

    public interface CaptureMarker {
    }
}
