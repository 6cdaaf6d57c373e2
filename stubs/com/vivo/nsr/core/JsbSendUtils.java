package com.vivo.nsr.core;

import com.vivo.ic.multiwebview.CommonWebView;

import org.json.JSONException;
import org.json.JSONObject;

// Stands in for com.vivo.nsr.core.JsbSendUtils of the vendor NSR SDK, which the build lacks.
// Answers an H5 request through the web view's bridge: the callback gets {"data", "status"}.
public final class JsbSendUtils {
    public static void asyncCallback(CommonWebView webView, String callbackId, String data, String status) {
        if (webView == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("data", data);
            json.put("status", status);
        } catch (JSONException ignored) {
        }
        webView.callJs(callbackId, null, json.toString());
    }
}
