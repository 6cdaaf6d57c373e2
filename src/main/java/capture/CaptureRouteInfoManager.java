/*
 * Holds a request's route record as a JSONObject with placeholders ("" for domain and address
 * list, -1 for resolve time and port). Setters skip input they cannot use.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.scroll.CommonUtils;

public class CaptureRouteInfoManager {
    public JSONObject routeJson;

    public CaptureRouteInfoManager() {
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("domain", "");
            tempJson.put("dns_resolve_time", -1L);
            tempJson.put("server_ip_address_list", "");
            tempJson.put("port", -1);
        } catch (JSONException e) {
            CommonUtils.logError("CaptureRouteInfoManager", e.toString());
        }
        routeJson = tempJson;
    }

    /**
     * Null is ignored, which keeps the current domain.
     */
    public void setDomain(String domain) {
        if (domain != null) {
            try {
                routeJson.put("domain", domain);
            } catch (JSONException e) {
                CommonUtils.logError("CaptureRouteInfoManager", e.toString());
            }
        }
    }

    /**
     * Only positive ports are written; for example, setPort(0) or setPort(-5) leaves -1 in place.
     */
    public void setPort(int port) {
        if (port > 0) {
            try {
                routeJson.put("port", port);
            } catch (JSONException e) {
                CommonUtils.logError("CaptureRouteInfoManager", e.toString());
            }
        }
    }
}
