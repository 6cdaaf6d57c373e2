/*
 * Mutable description of one advertised app that can be shown and downloaded. It combines store
 * data (id, package, name, icon, description, download URL, size, version), ad data (encrypted and
 * decrypted parameters, ecpm, ctr score, placement code, creative, DSP and apk ids, channel
 * ticket, token, monitor URL, third-party map) and local state (download progress, opened flag, an
 * attached AppDownLoadBean). Many of the string constants are the JSON keys that toJsonObj writes
 * when it turns the current field values into one JSONObject. clone gives a shallow copy, and most
 * public fields also have accessors that touch the same value.
 */
package com.evmerel.theme.cpd.bean;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Cloneable so that super.clone in clone copies the fields instead of throwing
 * CloneNotSupportedException.
 */
public  class CpdIThemeAppInfoVO implements Cloneable{
    public Long appId;
    public String appPackage; //app的包名
    public String appName; //app的名称
    public String iconUrl; //app的icon链接
    public Float ctrScore;
    public String desc; //app的简介
    public String downloadUrl; //app的下载链接
    public Long size; //app的文件大小 可能为空
    public String versionName; //app的版本名
    /**
     * A primitive, so it is written as 0 when never set, while boxed fields such as size or ecpm
     * can stay null.
     */
    public int versionCode;
    public String encryptParam; //商店广告返回信息加密串
    /**
     * A single String here, unlike the List of monitor URLs in CpdFreeAppDetailBriefVO.CpdAppInfo;
     * toJsonObj writes it under monitorUrls.
     */
    public String mMonitorUrls; // 上报地址
    public String thirdStParam;  //  商店广告返回信息解密串
    public Float ecpm;
    public String placeCode; //广告位code
    public int ideaId; //创意id
    public String cpdps;
    public int cp; // cpd的类型标志
    public String channelTicket; // apk 渠道标志
    private int apkId; // apk id
    private String developerName; // 开发者名称
    private String privacyPolicyUrl;//隐私协议
    /**
     * Only its appState and progress reach toJsonObj, inside a nested appDownLoadBean object.
     */
    private AppDownLoadBean appDownLoadBean; // app 的下载、安装信息
    public boolean appHasOpen; // 当前的app是否打开过
    /**
     * Separate from the progress inside appDownLoadBean; toJsonObj writes this one under
     * downloadprogress.
     */
    private int mDownloadProgress;
    private String token;
    private Map<String, Object> transData; // 需要上报第三方信息

    public static final String APP_ID = "appId";
    public static final String APP_PACKAGE = "appPackage";
    public static final String APP_NAME = "appName";
    public static final String ICON_URL = "iconUrl";
    public static final String DESC = "desc";
    public static final String MDOWNlOAD_URL = "downloadUrl";
    public static final String APP_SIZE = "size";
    /**
     * Unlike most keys, this one differs from its field: the versionName field is written under
     * the key version.
     */
    public static final String VERSION_NAME = "version";
    public static final String VERSION_CODE = "versionCode";
    public static final String ENCRYPT_PARAM = "encryptParam"; //商店广告返回信息加密串
    public static final String APP_MONITOR_URLS = "monitorUrls";
    public static final String ADX_MONITOR_URLS = "adxMonitorUrls";
    public static final String THIRD_STPARAM = "thirdStParam"; //商店广告返回信息解密串
    public static final String ECPM = "ecpm";
    public static final String PLACE_CODE = "placeCode";
    public static final String IDEA_ID = "ideaId";
    public static final String CPDPS = "cpdps";
    public static final String CTRS_CORE = "ctrScore";
    public static final String DSP_ID = "dspId";
    public static final String CP = "cp";
    public static final String CHANNEL_TICKET = "channelTicket";
    public static final String TH_NAME = "th_name"; // 主题名称
    public static final String PAGE_NAME = "page_name"; // 页面名称
    public static final String APK_TH_NAME = "apk_name";


    public static final String LIST_POS = "list_pos"; // 列表位置
    public static final String EVENT_ID = "event_id";
    /**
     * Differs from APP_ID only by letter case, so appid and appId are distinct JSON keys.
     */
    public static final String APP_TH_ID = "appid";// 不是cpd 返回字段
    public static final String DOWNLOAD_PROGRESS = "downloadprogress";

    public static final String APP_HAS_OPEN = "appHasOpen";
    public static final String APK_ID = "apkId";
    public static final String TOKEN = "token";
    public static final String TRANS_DATA = "transData";
    public static final String DEVELOPERNAME = "developerName";
    public static final String PRIVACYPOLICYURL = "privacyPolicyUrl";

    public static final String ADX_ST_PARAM = "adxStParam";

    public boolean isAppHasOpen() {
        return appHasOpen;
    }

    public void setAppHasOpen(boolean appHasOpen) {
        this.appHasOpen = appHasOpen;
    }

    public void setAppDownLoadBean(AppDownLoadBean appDownLoadBean) {
        this.appDownLoadBean = appDownLoadBean;
    }

    public AppDownLoadBean getAppDownLoadBean() {
        return appDownLoadBean;
    }

    public int getApkId() {
        return apkId;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    /**
     * Builds a fresh JSONObject from the current fields on each call. Boxed fields that are null,
     * such as appId, ctrScore, ecpm or size, drop out because org.json put removes the key for a
     * null value, while the primitive ints and appHasOpen are always written. Any JSONException is
     * printed and the method returns null instead of a partly filled object, so callers must check
     * for null.
     */
    public JSONObject toJsonObj(){
        JSONObject json = new JSONObject();
        try {
            json.put(APP_ID, appId);
            json.put(PLACE_CODE, placeCode);
            json.put(CTRS_CORE, ctrScore);
            json.put(DESC, desc);
            json.put(CPDPS, cpdps);
            json.put(IDEA_ID, ideaId);
            json.put(ECPM, ecpm);
            json.put(CP, cp);
            json.put(APP_PACKAGE, appPackage);
            json.put(APP_NAME, appName);
            // The single-argument URLEncoder.encode uses the platform default charset, so a colon
            // becomes %3A and a slash %2F. iconUrl and downloadUrl must be non-null, because a
            // null throws a NullPointerException that this catch block does not handle.
            json.put(ICON_URL, URLEncoder.encode(iconUrl));
            json.put(APP_SIZE, size);
            json.put(ENCRYPT_PARAM, encryptParam);
            json.put(THIRD_STPARAM, thirdStParam);
            json.put(MDOWNlOAD_URL,  URLEncoder.encode(downloadUrl));
            json.put(VERSION_NAME, versionName);
            json.put(VERSION_CODE, versionCode);
            json.put(APP_HAS_OPEN, appHasOpen);
            json.put(APP_MONITOR_URLS, mMonitorUrls);
            json.put(DSP_ID, dspId);
            json.put(DEVELOPERNAME, developerName);
            json.put(PRIVACYPOLICYURL, privacyPolicyUrl);
            json.put(APK_ID, apkId);
            json.put(TOKEN, token);
            json.put(DOWNLOAD_PROGRESS, mDownloadProgress);
            // The nested object appears only when a download bean is attached, so its absence
            // means there is no bean rather than an empty state.
            if(appDownLoadBean != null){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appState",appDownLoadBean.getAppState());
                jsonObject.put("progress",appDownLoadBean.getmProgress());
                json.put("appDownLoadBean",jsonObject);
            }
            // Written only when a map is set; its entries become a nested JSON object under
            // transData.
            if(transData != null){
                json.put(TRANS_DATA,new JSONObject(transData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    /**
     * Object.clone copies each field value, so the copy shares appDownLoadBean, transData and the
     * other object references with this instance, and a change to the download bean made through
     * one is seen by the other. On CloneNotSupportedException or OutOfMemoryError it prints the
     * stack trace and returns null.
     */
    @Override
    public CpdIThemeAppInfoVO clone() {
        try {
            CpdIThemeAppInfoVO clone = (CpdIThemeAppInfoVO)super.clone();
            return clone;
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return null;
    }
    public int getIdeaId() {
        return ideaId;
    }

    public void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }

    public String getCpdps() {
        return cpdps;
    }

    public void setCpdps(String cpdps) {
        this.cpdps = cpdps;
    }

    public int getCp() {
        return cp;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public String getChannelTicket() {
        return channelTicket;
    }

    public void setChannelTicket(String channelTicket) {
        this.channelTicket = channelTicket;
    }

    public void setThirdStParam(String thirdStParam) {
        this.thirdStParam = thirdStParam;
    }

    public String getThirdStParam() {
        return thirdStParam;
    }

    public String getEncryptParam() {
        return encryptParam;
    }

    public void setEncryptParam(String encryptParam) {
        this.encryptParam = encryptParam;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public int getDspId() {
        return dspId;
    }

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    /**
     * Declared among the accessors rather than with the other fields; it is still private, and
     * toJsonObj writes it under dspId.
     */
    private int dspId;

    public Float getEcpm() {
        return ecpm;
    }

    public void setEcpm(Float ecpm) {
        this.ecpm = ecpm;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Float getCtrScore() {
        return ctrScore;
    }

    public void setCtrScore(Float ctrScore) {
        this.ctrScore = ctrScore;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * The clickMonitors accessors read and write the same mMonitorUrls string as the public field.
     */
    public String getClickMonitors() {
        return mMonitorUrls;
    }

    public void setClickMonitors(String clickMonitors) {
        this.mMonitorUrls = clickMonitors;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The m prefix is only in the accessor names; the field is downloadUrl, and toJsonObj encodes
     * it under the key downloadUrl.
     */
    public String getmDownloadUrl() {
        return downloadUrl;
    }

    public void setmDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    /**
     * Stores the value as given with no range check, and toJsonObj reports it unchanged.
     */
    public void setDownloadProgress(int progress) {
       mDownloadProgress = progress;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, Object> getTransData() {
        return transData;
    }

    /**
     * Stores the caller's map reference; toJsonObj reads it at call time, so any change made to
     * the map before that call shows in the JSON.
     */
    public void setTransData(Map<String, Object> transData) {
        this.transData = transData;
    }
}
