/*
 * Carries the full parameter set for one ad and its app, filled field by field through setters,
 * and turns it into a JSONObject with toJsonObj. clone gives a shallow copy, so a variant can
 * change its own fields while nested objects stay shared with the source. Most JSON keys match
 * field names, a few are renamed, and some fields never reach the JSON.
 */
package app.model2;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestParams implements Cloneable {


    public Long appId;
    public String placeCode;
    public Float ctrScore;
    public String desc;
    public String cpdps;
    public int ideaId;
    public Float ecpm;
    public int cp;
    public String appPackage;
    public String appName;
    public String iconUrl;
    public Long size;
    public String encryptParam;
    public String thirdStParam;
    public String downloadUrl;
    public String versionName;
    public int versionCode;
    public boolean appHasOpen;
    public String clickMonitors;
    public String privacyPolicyUrl;
    public String developerName;
    public int dspId;
    public int apkId;
    public String token;
    /**
     * appDownLoadBean and channelTicket are not written by toJsonObj, so they live only in memory
     * and in clones.
     */
    public AppDownloadBean appDownLoadBean;
    public int downloadProgress;//下载进度
    public String channelTicket;
    /**
     * Serialized as a nested object only when non-null; clones share this same map instance.
     */
    public Map<String,Object> transData;

    public int getApkId() {
        return apkId;
    }

    public AppDownloadBean getAppDownLoadBean() {
        return appDownLoadBean;
    }

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getChannelTicket() {
        return channelTicket;
    }

    public String getClickMonitors() {
        return clickMonitors;
    }

    public int getCp() {
        return cp;
    }

    public String getCpdps() {
        return cpdps;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getDspId() {
        return dspId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public Long getSize() {
        return size;
    }

    public Map<String,Object> getTransData() {
        return transData;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getmDownloadUrl() {
        return downloadUrl;
    }

    public boolean isAppHasOpen() {
        return appHasOpen;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    public void setAppDownLoadBean(AppDownloadBean appDownLoadBean) {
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

    public void setClickMonitors(String clickMonitors) {
        this.clickMonitors = clickMonitors;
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

    public void setTransData(Map<String,Object> transData) {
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

    @Override
    public AdRequestParams clone() {
        AdRequestParams adRequestParams = null;
        try {
            // CloneNotSupportedException cannot arise here because the class implements Cloneable;
            // an OutOfMemoryError during the copy leaves the result null.
            adRequestParams = (AdRequestParams) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Null when a catch fired, so callers must check the result.
        return adRequestParams;
    }

    /**
     * On JSONException the trace is printed and null is returned. JSONObject.put with a null value
     * drops the key, so unset boxed fields such as appId or size are absent, while int and boolean
     * fields always appear, e.g. cp = 0 is written as "cp": 0.
     */
    public JSONObject toJsonObj() {

        JSONObject object = new JSONObject();
        try {

            object.put("appId", appId);
            object.put("placeCode", placeCode);
            // org.json rejects NaN and infinite numbers with JSONException, which makes the whole
            // method return null.
            object.put("ctrScore", ctrScore);
            object.put("desc", desc);
            object.put("cpdps", cpdps);
            object.put("ideaId", ideaId);
            object.put("ecpm", ecpm);
            object.put("cp", cp);
            object.put("appPackage", appPackage);
            object.put("appName", appName);
            // Only iconUrl and downloadUrl are URL-encoded, so both must be non-null: a null
            // throws NullPointerException, which the JSONException catch does not handle. For
            // example, "a b/c" becomes "a+b%2Fc".
            object.put("iconUrl", URLEncoder.encode(iconUrl));
            object.put("size", size);
            object.put("encryptParam", encryptParam);
            object.put("thirdStParam", thirdStParam);
            object.put("downloadUrl",  URLEncoder.encode(downloadUrl));
            // Renamed keys: versionName goes out as "version", clickMonitors as "monitorUrls" and
            // downloadProgress as "downloadprogress".
            object.put("version", versionName);
            object.put("versionCode", versionCode);
            object.put("appHasOpen", appHasOpen);
            object.put("monitorUrls", clickMonitors);
            object.put("dspId", dspId);
            object.put("developerName", developerName);
            object.put("privacyPolicyUrl", privacyPolicyUrl);
            object.put("apkId", apkId);
            object.put("token", token);
            object.put("downloadprogress", downloadProgress);
            if (transData != null) {
                // Wrapping the map in a JSONObject nests it as an object rather than a string.
                object.put("transData", new JSONObject(transData));
            }
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
