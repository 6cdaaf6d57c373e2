package com.evmerel.theme.ixtavo.net.bean;

import android.text.TextUtils;

import com.evmerel.theme.utils.GsonUtil;

/**
 * Builds the JSON status replies. The public fields become the "stat", "msg" and "result" keys.
 */
public class SimpleResult {
    public int stat;
    public String msg;
    public Object result;

    // Get a content less fail notify result with "stat" and "msg" key word.
    public static String getFailResult(String msg){
        // A failure with a message only always carries stat -1.
        return getFailResult(-1, msg);
    }

    public static String getSuccessResult() {
        // A success with no arguments carries stat 100 and msg "success".
        return getSuccessResult(100);
    }

    // Get a content less fail notify result with "stat" and "msg" key word.
    public static String getFailResult(int code, String msg) {
        SimpleResult resInfo = new SimpleResult();
        resInfo.stat = code;
        // Null or empty msg becomes "unknown reason". For example, getFailResult(null) gives stat
        // -1 with that text.
        resInfo.msg = TextUtils.isEmpty(msg) ? "unknown reason" : msg;
        return GsonUtil.bean2Json(resInfo);
    }

    public static String getSuccessResult(int code) {
        return getSuccessResult(code, "");
    }

    // Get a content less success notify result with "stat" and "msg" key word.
    public static String getSuccessResult(int code, String msg) {
        SimpleResult resInfo = new SimpleResult();
        resInfo.stat = code;
        resInfo.msg = TextUtils.isEmpty(msg) ? "success" : msg;
        return GsonUtil.bean2Json(resInfo);
    }

    // Get a json string result. Only include result if it is not null.
    public static String getResultJsonString(int code, String msg, Object data) {
        SimpleResult resInfo = new SimpleResult();
        resInfo.stat = code;
        // The default text here is "unknown", not the ones used by the fail and success helpers.
        resInfo.msg = TextUtils.isEmpty(msg) ? "unknown" : msg;
        if (data != null) {
            resInfo.result = data;
        }
        return GsonUtil.bean2Json(resInfo);
    }
}
