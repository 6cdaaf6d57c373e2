/*
 * Builds the top-level capture record for a request as a JSONObject pre-filled with placeholders,
 * and creates the helpers that hold per-request details. Unknown numbers start at -1 and unknown
 * strings at "", so a field never filled in still appears in the output with a recognisable
 * placeholder. Setters then overwrite single keys, as setProxyType does for proxy_type.
 */
package capture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.settings.scroll.CommonUtils;
import com.vivo.network.okhttp3.OkHttpClient;

public class CaptureDataManager {
    public JSONObject captureJson;
    public JSONArray requestsInfo;
    public CaptureRequestInfoManager requestInfoManager;

    public OkHttpClient requestConfig;

    public CaptureDataManager(OkHttpClient requestConfig) {
        this.requestConfig = requestConfig;
        // requestConfig.O decides whether the location and client_ip keys exist at all; when it is
        // false they are absent, not empty.
        boolean captureLocation = requestConfig.O;
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("request_id", "");
            tempJson.put("use_cronet", false);
            tempJson.put("request_start_time", -1L);
            tempJson.put("request_end_time", -1L);
            tempJson.put("download_size", -1L);
            tempJson.put("download_time", -1L);
            tempJson.put("download_read_time", -1L);
            tempJson.put("download_exception", "");
            tempJson.put("network_type", "");
            tempJson.put("network_available", -1);
            tempJson.put("local_dns_address", "");
            tempJson.put("operator_name", "");
            if (captureLocation) {
                tempJson.put("location", "");
                tempJson.put("client_ip", "");
            }
            tempJson.put("proxy_type", "");
            tempJson.put("read_complete_time_stamp", -1L);
            tempJson.put("requests_info", new JSONArray());
            tempJson.put("exception_info", "");
            tempJson.put("app_package_name", "");
            tempJson.put("app_package_version", -1);
            tempJson.put("model_name", "");
            tempJson.put("bbk_model_name", "");
            tempJson.put("network_sdk_version", -1);
        } catch (JSONException e) {
            CommonUtils.logInfo("CaptureDataManager", e.toString());
        }
        this.captureJson = tempJson;
        // This array is a separate object from the "requests_info" array inside captureJson;
        // nothing here links the two.
        this.requestsInfo = new JSONArray();
        this.requestInfoManager = new CaptureRequestInfoManager();
    }

    /**
     * A null proxyType is ignored, which leaves the previous value in place (initially "").
     */
    public void setProxyType(String proxyType) {
        if (proxyType != null) {
            try {
                captureJson.put("proxy_type", proxyType);
            } catch (JSONException e) {
                CommonUtils.logError("CaptureDataManager", e.toString());
            }
        }
    }


}
