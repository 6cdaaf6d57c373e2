/*
 * Fills the inherited response fields from a JSON vision result string. A zero code, or an
 * imageClassify result that carries data, stores the data and the message. Any other code stores
 * only the code and a prefixed message, and malformed JSON stores a fixed parse error.
 */
package com.vivo.daltetra.cv.local.api;

import android.text.TextUtils;

import com.vivo.daltetra.cv.local.internal.ApiResponse;

import org.json.JSONObject;

import logging.CvLogger;

public class VisionResult extends ApiResponse {
    // The inherited fields: r response id, s version, u type, v data, z message, A code.
    public final void parseVisionInfo(String info) {
        // Null or empty input leaves every field untouched.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            String version = json.optString("ver");
            int id = json.optInt("id");
            // A missing code defaults to a nonzero value, so a reply without code counts as an
            // error unless the imageClassify rule applies.
            int code = json.optInt("code", 100009);
            String msg = json.optString("msg");
            String type = json.optString("type");
            String data = json.optString("data");
            this.s = version;
            this.r = id;
            this.u = type;
            // an image classification with data counts as success whatever the code says
            if (TextUtils.equals(type, "imageClassify") && code != 0 && !TextUtils.isEmpty(data)) {
                code = 0;
                msg = "succcess";
            }
            if (code != 0) {
                this.A = code;
                this.z = "remote server error: " + msg;
                return;
            }
            this.A = 0;
            this.z = msg;
            this.v = data;
        } catch (Exception e) {
            CvLogger.error("VisionResult", "setVisionInfo parse e = " + e);
            this.A = 100002;
            this.z = "parse vision info error";
        }
    }
}
