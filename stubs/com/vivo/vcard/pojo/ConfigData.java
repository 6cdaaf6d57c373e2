package com.vivo.vcard.pojo;

import org.json.JSONObject;

// Stands in for com.vivo.vcard.pojo.ConfigData of the free-data-card SDK, which the build lacks:
// the server's card configuration, kept as JSON text. Code 0 means a valid configuration.
public class ConfigData {
    public int code = -1;
    public int switchFlag;
    public String centerUrl;
    public String entranceUrl;
    public String teleClientID;
    public String teleAppSecret;
    public int teleDisableFlag;
    public int uniDisableFlag;

    /** Reads the fields from the stored JSON; empty or bad text leaves the defaults. */
    public void setJson(String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            code = obj.optInt("code", -1);
            switchFlag = obj.optInt("switchFlag");
            centerUrl = obj.optString("centerUrl");
            entranceUrl = obj.optString("entranceUrl");
            teleClientID = obj.optString("teleClientID");
            teleAppSecret = obj.optString("teleAppSecret");
            teleDisableFlag = obj.optInt("teleDisableFlag");
            uniDisableFlag = obj.optInt("uniDisableFlag");
        } catch (Exception e) {
            code = -1;
        }
    }

    @Override
    public String toString() {
        return "ConfigData{code=" + code + ", switchFlag=" + switchFlag + ", teleDisableFlag=" + teleDisableFlag
                + ", uniDisableFlag=" + uniDisableFlag + "}";
    }
}
