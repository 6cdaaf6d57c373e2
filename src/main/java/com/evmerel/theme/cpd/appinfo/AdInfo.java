/*
 * Holds one ad's app data as public mutable fields with plain accessors. Nothing is checked when a
 * value is set. toJsonObj is the one place values are transformed: it turns the object into a
 * JSONObject with URL-encoded links and two renamed keys. The URL fields should therefore be
 * filled before toJsonObj is called.
 */
package com.evmerel.theme.cpd.appinfo;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告相关信息
 */
public final class AdInfo {
    /**
     * Boxed, so it may stay null. toJsonObj then leaves the appId key out, because org.json's put
     * removes a key whose value is null. The same holds for the other Long, Float and String
     * fields.
     */
    public Long appId;
    public String placeCode;
    public Float ctrScore;
    public String desc;
    public String cpdps;
    /**
     * Primitive, so it is always written to JSON, as 0 when never set. versionCode, cp and
     * appHasOpen behave the same way.
     */
    public int ideaId;
    public Float ecpm;
    public int cp;
    public String appPackage;
    public String appName;
    public String iconUrl;
    public Long size;
    public String encryptParam;
    public String thirdStParam;
    /**
     * 下载链接
     */
    public String downloadUrl;
    /**
     * 版本
     */
    public String versionName;
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 是否已打开
     */
    public boolean appHasOpen;
    /**
     * Kept as one String and written to JSON under the key monitorUrls rather than clickMonitors.
     */
    public String clickMonitors;

    public final Long getAppId() {
        return appId;
    }

    public final void setAppId(Long appId) {
        this.appId = appId;
    }

    public final void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public final void setCtrScore( Float ctrScore) {
        this.ctrScore = ctrScore;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getCpdps() {
        return cpdps;
    }

    public final void setCpdps(String cpdps) {
        this.cpdps = cpdps;
    }

    public final void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }

    public final void setEcpm(Float ecpm) {
        this.ecpm = ecpm;
    }

    public final int getCp() {
        return cp;
    }

    public final void setCp(int cp) {
        this.cp = cp;
    }

    public final String getAppPackage() {
        return appPackage;
    }

    public final void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final Long getSize() {
        return size;
    }

    public final void setSize(Long size) {
        this.size = size;
    }

    public final void setEncryptParam(String encryptParam) {
        this.encryptParam = encryptParam;
    }

    public final void setThirdStParam(String thirdStParam) {
        this.thirdStParam = thirdStParam;
    }

    public final String getmDownloadUrl() {
        return downloadUrl;
    }

    public final void setmDownloadUrl(String mDownloadUrl) {
        this.downloadUrl = mDownloadUrl;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final boolean isAppHasOpen() {
        return appHasOpen;
    }

    public final void setAppHasOpen(boolean appHasOpen) {
        this.appHasOpen = appHasOpen;
    }

    public final String getClickMonitors() {
        return clickMonitors;
    }

    public final void setClickMonitors(String clickMonitors) {
        this.clickMonitors = clickMonitors;
    }

    /**
     * Builds a fresh JSONObject on each call. If put rejects a value, it returns null instead of
     * throwing; for example, a ctrScore or ecpm of NaN or infinity is refused by org.json as a
     * number.
     */
    public final JSONObject toJsonObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("placeCode", placeCode);
            jsonObject.put("ctrScore",ctrScore);
            jsonObject.put("desc", desc);
            jsonObject.put("cpdps", cpdps);
            jsonObject.put("ideaId", ideaId);
            jsonObject.put("ecpm", ecpm);
            jsonObject.put("cp", cp);
            jsonObject.put("appPackage", appPackage);
            jsonObject.put("appName", appName);
            jsonObject.put("iconUrl", URLEncoder.encode(iconUrl));
            jsonObject.put("size", size);
            jsonObject.put("encryptParam", encryptParam);
            jsonObject.put("thirdStParam", thirdStParam);
            jsonObject.put("downloadUrl", URLEncoder.encode(downloadUrl));
            // versionName goes out under the shorter key version, so readers of this JSON must
            // look for that name.
            jsonObject.put("version", versionName);
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("appHasOpen", appHasOpen);
            jsonObject.put("monitorUrls", clickMonitors);

            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
