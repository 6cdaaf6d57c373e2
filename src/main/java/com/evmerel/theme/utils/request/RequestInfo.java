/*
 * Captures a request's identifier and time from the shared helper and renders them as a JSON
 * object.
 */
package com.evmerel.theme.utils.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestInfo {
    private String requestId = "";
    private String requestTime = "";

    /**
     * Each new instance gets a fresh random id and the current time in epoch milliseconds as a
     * decimal string.
     */
    public RequestInfo() {
        this.requestId = RequestInfoHelper.getInstance().generateRequestId();
        this.requestTime = RequestInfoHelper.getInstance().generateRequestTime();
    }

    /**
     * Only a true argument fills both fields; with false, both keep their empty-string initial
     * values.
     */
    public RequestInfo(boolean isEmpty) {
        if (isEmpty) {
            this.requestId = RequestInfoHelper.getInstance().generateRequestId();
            this.requestTime = RequestInfoHelper.getInstance().generateRequestTime();
        }
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getRequestTime() {
        return this.requestTime;
    }

    /**
     * Empty fields are left out, so an instance built with false yields an empty object; a
     * JSONException from put makes the method return null instead.
     */
    public final JSONObject toJsonObj() {
        JSONObject jObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.requestId)) {
                jObj.put("requestId", this.requestId);
            }
            if (!TextUtils.isEmpty(this.requestTime)) {
                jObj.put("requestTime", this.requestTime);
            }
            return jObj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
