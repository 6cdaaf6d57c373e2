/*
 * Holds one request's capture record as a JSONObject of placeholders (-1 for numbers, "" for
 * text), with an empty network_route_info object and an empty dns_info array nested in it. It also
 * creates a route manager, a DNS manager and a separate dnsInfoList. Nothing here copies those
 * into requestJson.
 */
package capture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.scroll.CommonUtils;

public class CaptureRequestInfoManager {
    public JSONObject requestJson;
    public JSONArray dnsInfoList;

    public CaptureRouteInfoManager routeInfoManager;
    public CaptureDnsInfoManager dnsInfoManager;

    public CaptureRequestInfoManager() {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("http_response_code", -1);
            tempJson.put("range_request_header", "");
            tempJson.put("content_length", -1L);
            tempJson.put("request_url", "");
            tempJson.put("server_ip", "");
            tempJson.put("protocol_name", "");
            tempJson.put("tcp_connect_time", -1L);
            tempJson.put("ssl_connect_time", -1L);
            tempJson.put("connection_id", -1);
            tempJson.put("connection_create_time", -1L);
            tempJson.put("connection_idle_time", -1L);
            tempJson.put("h2_connection_concurrent_stream_count", -1);
            tempJson.put("h2_connection_unacknowledged_bytes_read", -1L);
            tempJson.put("h2_connection_bytes_write_in_left_window", -1L);
            // Unlike the other h2 fields, the stream id starts as an empty string rather than -1.
            tempJson.put("h2_stream_id", "");
            tempJson.put("h2_stream_unacknowledged_bytes_read", -1L);
            tempJson.put("h2_stream_bytes_write_in_left_window", -1L);
            tempJson.put("receive_response_time", -1L);
            tempJson.put("request_consume_time", -1L);
            tempJson.put("network_route_info", new JSONObject());
            tempJson.put("exception_info", "");
            tempJson.put("dns_type", -1);
            tempJson.put("dns_info", new JSONArray());
        } catch (JSONException e) {
            // Keys put before a failure are kept, and the partial object still becomes
            // requestJson.
            CommonUtils.logError("CaptureRequestInfoManager", e.toString());
        }
        requestJson = tempJson;
        dnsInfoList = new JSONArray();
        routeInfoManager = new CaptureRouteInfoManager();
        dnsInfoManager = new CaptureDnsInfoManager();
    }

    /**
     * Null is ignored, leaving the current value (initially "") in place.
     */
    public void setServerIp(String serverIp) {
        if (serverIp != null) {
            try {
                requestJson.put("server_ip", serverIp);
            } catch (JSONException e) {
                CommonUtils.logError("CaptureRequestInfoManager", e.toString());
            }
        }
    }

    /**
     * Follows the same null rule as setServerIp.
     */
    public void setProtocolName(String protocolName) {
        if (protocolName != null) {
            try {
                requestJson.put("protocol_name", protocolName);
            } catch (JSONException e) {
                CommonUtils.logError("CaptureRequestInfoManager", e.toString());
            }
        }
    }
}
