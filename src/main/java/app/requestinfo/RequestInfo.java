/*
 * Carries one request's id and time and turns them into a JSON object for
 * RequestIdTimeUtils.appendRequestInfo. The no-argument constructor always fills both values. The
 * boolean constructor fills them only when asked and leaves empty strings otherwise.
 */
package app.requestinfo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数json
 */
public class RequestInfo {
    public String requestId = "";
    public String requestTime = "";

    public RequestInfo(boolean needRefresh) {
        if (needRefresh) {
            requestId = RequestIdTimeUtils.getInstance().generateRequestId();
            requestTime = RequestIdTimeUtils.getInstance().generateRequestTime();
        }
    }

    public RequestInfo() {
        requestId = RequestIdTimeUtils.getInstance().generateRequestId();
        requestTime = RequestIdTimeUtils.getInstance().generateRequestTime();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public JSONObject toJsonObj() {
        JSONObject object = new JSONObject();
        try {
            // Empty fields are left out, so new RequestInfo(false) gives an empty object. On a
            // JSON error null is returned instead.
            if (!TextUtils.isEmpty(requestId)) {
                object.put("requestId", requestId);
            }
            if (!TextUtils.isEmpty(requestTime)) {
                object.put("requestTime", requestTime);
            }
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
