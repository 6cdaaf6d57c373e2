/*
 * Carries a request id and a request time as a pair of strings and writes them into a JSON object.
 * The no-argument constructor always asks RequestIdUtils for fresh values. The boolean constructor
 * does so only when passed true and otherwise leaves both fields empty, and the two-string
 * constructor stores what it is given.
 */
package com.evmerel.theme.utils.requestAI;

import android.text.TextUtils;

import requestid.RequestIdUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestAiItem implements Serializable {
    private static final String TAG = "RequestAiItem";
    private String requestId = "";
    private String requestTime = "";

    public RequestAiItem() {
        requestId = RequestIdUtils.getInstance().generateRequestId();
        requestTime = RequestIdUtils.getInstance().generateRequestTime();
    }

    public RequestAiItem(String requestId, String requestTime) {
        this.requestId = requestId;
        this.requestTime = requestTime;
    }

    public RequestAiItem(boolean isAiCanUse) {
        if (isAiCanUse) {
            requestId = RequestIdUtils.getInstance().generateRequestId();
            requestTime = RequestIdUtils.getInstance().generateRequestTime();
        } else {
            requestId = "";
            requestTime = "";
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Leaves out any field that TextUtils.isEmpty treats as empty, meaning null or zero length, so
     * an item built with false yields an empty object. It returns null instead if put throws
     * JSONException, so callers must check for null.
     */
    public JSONObject toJsonObj() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(requestId)) {
                json.put("requestId", requestId);
            }
            if (!TextUtils.isEmpty(requestTime)) {
                json.put("requestTime", requestTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
}
