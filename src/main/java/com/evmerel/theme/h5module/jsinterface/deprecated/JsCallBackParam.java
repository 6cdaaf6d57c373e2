/*
 * Holds the reply that CommonJsInterface sends to a page callback and turns it into a JSON object
 * string with status, type, data and msg keys.
 */
package com.evmerel.theme.h5module.jsinterface.deprecated;

import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallBackParam {
    private static final String TAG = "JsCallBackParam";
    public static final int STATUS_SUCCESS = 1;// 成功

    public static final int STATUS_ERROR = 0;// 错误

    int status; // stauts: 1 成功 0失败

    int type; //type: 要与回调函数对应

    JSONObject data;

    String msg;

    public JsCallBackParam(int status, int type, JSONObject data, String msg) {
        this.status = status;
        this.type = type;
        this.data = data;
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * putOpt leaves out keys whose value is null, so status 1, type 2, null data and an empty msg
     * give an object with only status, type and msg; a JSON error is logged and the partly filled
     * object is still returned.
     */
    public String toJsonString() {
        JSONObject response = new JSONObject();
        try {
            response.putOpt("status", status);
            response.putOpt("type", type);
            response.putOpt("data", data);
            response.putOpt("msg", msg);
        }  catch (JSONException e) {
            ThemeLog.d(TAG, "JSONException e = "+e.getMessage());
        }
        return response.toString();
    }
}
