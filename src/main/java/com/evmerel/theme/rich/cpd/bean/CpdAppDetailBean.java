/*
 * Describes one CPD app offer: score values, package, download and version data, monitor URLs, and
 * optional download state. clone gives a shallow copy. toJsonObj writes every field into one
 * JSONObject whose keys follow the field names, except version, downloadprogress and the nested
 * appDownLoadBean object. Click monitors are held as one comma-joined string.
 */
package com.evmerel.theme.rich.cpd.bean;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPD app details
 */
public final class CpdAppDetailBean implements Cloneable {
    /**
     * Boxed numbers such as appId, ctrScore, ecpm and size can be null, and JSONObject.put leaves
     * a key out when its value is null.
     */
    public Long appId;
    public Float ctrScore;
    public String placeCode;
    public String desc;
    public String cpdps;
    public int ideaId;
    public Float ecpm;
    public int cp;
    public Long size;
    public String appPackage;
    public String iconUrl;
    public String appName;
    public String encryptParam;
    public String thirdStParam;
    public String downloadUrl;
    public String versionName;
    public int versionCode;
    public boolean appHasOpen;
    /**
     * One string of comma-separated click monitor URLs, read and written through getClickMonitors
     * and setClickMonitors.
     */
    public String monitorUrls;
    public int dspId;
    public String developerName;
    public String privacyPolicyUrl;
    public int apkId;
    public String token;
    /**
     * Serialised under the lowercase key downloadprogress.
     */
    public int downloadProgress;
    /**
     * Raw map, returned as Map<String, Object> by getTransData as an unchecked view of whatever
     * was stored.
     */
    public Map transData;
    public String channelTicket;
    /**
     * Only its appState and progress reach the JSON output.
     */
    public AppDownLoadBean appDownLoadBean;

    /**
     * Object.clone copies fields one by one, so the copy shares transData, appDownLoadBean and
     * every other reference with the original, and a change to the map through either object shows
     * in both. Callers must handle the null that is returned when cloning fails.
     */
    @Override
    public CpdAppDetailBean clone() {
        CpdAppDetailBean copy;
        try {
            copy = (CpdAppDetailBean)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        return copy;
    }

    public int getApkId() {
        return this.apkId;
    }

    public AppDownLoadBean getAppDownLoadBean() {
        return this.appDownLoadBean;
    }

    public Long getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public String getChannelTicket() {
        return this.channelTicket;
    }

    public String getClickMonitors() {
        return this.monitorUrls;
    }

    public int getCp() {
        return this.cp;
    }

    public String getCpdps() {
        return this.cpdps;
    }

    public String getDeveloperName() {
        return this.developerName;
    }

    public int getDownloadProgress() {
        return this.downloadProgress;
    }

    public int getDspId() {
        return this.dspId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getIdeaId() {
        return this.ideaId;
    }

    public String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public Long getSize() {
        return this.size;
    }

    public Map<String, Object> getTransData() {
        return this.transData;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * getmDownloadUrl and setmDownloadUrl are the accessors for downloadUrl.
     */
    public String getmDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean isAppHasOpen() {
        return this.appHasOpen;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    public void setAppDownLoadBean(AppDownLoadBean appDownLoadBean) {
        this.appDownLoadBean = appDownLoadBean;
    }

    public void setAppHasOpen(boolean appHasOpen) {
        this.appHasOpen = appHasOpen;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setChannelTicket(String channelTicket) {
        this.channelTicket = channelTicket;
    }

    public void setClickMonitors(String monitorUrls) {
        this.monitorUrls = monitorUrls;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public void setCpdps(String cpdps) {
        this.cpdps = cpdps;
    }

    public void setCtrScore(Float ctrScore) {
        this.ctrScore = ctrScore;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    public void setEcpm(Float ecpm) {
        this.ecpm = ecpm;
    }

    public void setEncryptParam(String encryptParam) {
        this.encryptParam = encryptParam;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setThirdStParam(String thirdStParam) {
        this.thirdStParam = thirdStParam;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTransData(Map<String, Object> transData) {
        this.transData = transData;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setmDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Builds the JSON in field order and returns null if any put throws JSONException, so a partly
     * built object is never handed out.
     */
    public JSONObject toJsonObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", this.appId);
            json.put("placeCode", this.placeCode);
            json.put("ctrScore", this.ctrScore);
            json.put("desc", this.desc);
            json.put("cpdps", this.cpdps);
            json.put("ideaId", this.ideaId);
            json.put("ecpm", this.ecpm);
            json.put("cp", this.cp);
            json.put("appPackage", this.appPackage);
            json.put("appName", this.appName);
            // Both URLs are form-encoded with the platform default charset, so "a b/c" becomes
            // "a+b%2Fc".
            json.put("iconUrl", URLEncoder.encode(this.iconUrl));
            json.put("size", this.size);
            json.put("encryptParam", this.encryptParam);
            json.put("thirdStParam", this.thirdStParam);
            json.put("downloadUrl", URLEncoder.encode(this.downloadUrl));
            // versionName goes out under the key version.
            json.put("version", this.versionName);
            json.put("versionCode", this.versionCode);
            json.put("appHasOpen", this.appHasOpen);
            // As the server sends them, which CpdUtils.parserCpdIThemeAppInfo reads back: the
            // comma-joined click monitors as an array, and the channel ticket.
            json.put("monitorUrls", this.monitorUrls == null ? null : new JSONArray(this.monitorUrls.split(",")));
            json.put("channelTicket", this.channelTicket);
            json.put("dspId", this.dspId);
            json.put("developerName", this.developerName);
            json.put("privacyPolicyUrl", this.privacyPolicyUrl);
            json.put("apkId", this.apkId);
            json.put("token", this.token);
            json.put("downloadprogress", this.downloadProgress);
            // The nested object is added only when download state is present, and it holds just
            // appState and progress.
            if(this.appDownLoadBean != null) {
                JSONObject ext = new JSONObject();
                ext.put("appState", this.appDownLoadBean.getAppState());
                ext.put("progress", this.appDownLoadBean.getmProgress());
                json.put("appDownLoadBean", ext);
            }

            if(this.transData != null) {
                // transData is written as a JSONObject built from the map's entries.
                json.put("transData", new JSONObject(this.transData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }


}
