/*
 * Holds one DNS lookup's capture record as a JSONObject built with placeholders: "" for text, -1
 * for numbers and codes, false for the dns_status and main_domain flags. No setters exist, so
 * callers write to the public dnsJson directly.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class CaptureDnsInfoManager {
    public JSONObject dnsJson;

    public CaptureDnsInfoManager() {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("dns_phase", "");
            tempJson.put("dns_status", false);
            tempJson.put("dns_host", "");
            tempJson.put("main_domain", false);
            tempJson.put("dns_cost", -1L);
            tempJson.put("error_info", "");
            tempJson.put("dns_result_ip", "");
            tempJson.put("http_dns_scheme", "");
            tempJson.put("http_dns_status_code", -1);
            tempJson.put("http_dns_response_code", -1);
            tempJson.put("http_dns_server_ip", "");
            tempJson.put("dns_order", -1);
        } catch (JSONException e) {
            VLog.e("CaptureDnsInfoManager",e.toString());
        }
        dnsJson = tempJson;
    }
}
