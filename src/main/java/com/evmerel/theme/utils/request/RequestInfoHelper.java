/*
 * Produces request ids and times from one lazily created shared instance and merges request
 * details into JSON response text.
 */
package com.evmerel.theme.utils.request;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.UUID;

import org.json.JSONObject;

public class RequestInfoHelper {
    private static RequestInfoHelper instance = null;

    private RequestInfoHelper() {

    }

    /**
     * Double-checked locking makes threads that race on the first call create one instance, with
     * later calls skipping the lock.
     */
    public static RequestInfoHelper getInstance() {
        if (instance == null) {
            synchronized (RequestInfoHelper.class) {
                if (instance == null) {
                    instance = new RequestInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A random UUID in its standard string form, logged only in debug builds.
     */
    public String generateRequestId() {
        String generateRequestId = UUID.randomUUID().toString();
        if (ThemeUtils.DEBUG()) {
            ThemeLog.v("RequestIdOrTimeUtils", "generateRequestId is " + generateRequestId);
        }
        return generateRequestId;
    }

    /**
     * For example, a clock reading of 1500 ms gives "1500".
     */
    public String generateRequestTime() {
        String requestTime = String.valueOf(System.currentTimeMillis());
        if (ThemeUtils.DEBUG()) {
            ThemeLog.v("RequestIdOrTimeUtils", "getRequestTime is " + requestTime);
        }
        return requestTime;
    }

    /**
     * An empty response or a null request returns the input unchanged; otherwise the text is
     * parsed as a JSON object, gains a requestInfo member, and is serialized again.
     */
    public String appendRequestInfo(String responseStr, RequestInfo requestStr) {
        if (!(TextUtils.isEmpty(responseStr) || requestStr == null)) {
            try {
                JSONObject sonObj = new JSONObject(responseStr);
                sonObj.put("requestInfo", requestStr.toJsonObj());
                responseStr = sonObj.toString();
            } catch (Exception e) {
                ThemeLog.e("RequestIdOrTimeUtils", "error is " + e.getMessage());
            }
        }
        // This log line runs in every build, unlike the debug-only logs in the two generators.
        ThemeLog.v("RequestIdOrTimeUtils", "appendRequestInfo responseStr is " + responseStr);
        return responseStr;
    }
}
