/*
 * Parses an ad description from JSON into fields set once, with nested Materials, AppInfo,
 * DeepLink and MonitorUrl holders, and then reports events about that ad in two ways. Event
 * reports put the ad's uuid, token, position, category and material uuid into a map and pass it to
 * VivoDataReporter under a fixed event id. Monitor reports walk a list of MonitorUrl entries and
 * keep those whose type matches. They fill placeholders such as __TS__ and __IP__ in each URL,
 * append an s parameter for some levels, and send the result through
 * ThemeAdDataCollect.sendReqStrict. Instance reporters read fields set by the private constructor,
 * so an AdObject has to come from adObjectfromJson, while the static reporters take their URLs or
 * parameters as arguments.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one parsed ad; every scalar field is final and the monitorUrls list is filled while the
 * object is being built.
 */
public class AdObject {

    private static final String TAG = "AdObject";
    /**
     * adStyle is stored exactly as received; this class never checks it against these codes.
     */
    public static final int AD_STYLE_LINK = 1;
    public static final int AD_STYLE_APP = 2;
    public static final int AD_STYLE_NO_LINK = 3;//无链接
    public static final int AD_STYLE_APP_NB = 4; //底部静默下载应用类型:4
    public static final int AD_STYLE_APP_CUSTOM_H5 = 5; // 应用自定义类型:5 点击弹出H5
    public static final int AD_STYLE_APP_CUSTOM_H5_NB = 6; // 应用下载类型,底部静默下载，包含h5链接：6
    public final String positionId;
    public final int subcode;
    public final String adUuid;
    public final int adType;
    public final int adStyle;
    public final int fileFlag;     // 文件来源,1代表广告,2代表模板
    public final int priority;     // 优先级
    public final String targetTimes; // 点击次数
    public final String token;
    public final Materials materials;
    public final AppInfo appInfo;
    public final String tag;
    /**
     * Always 0: the constructor ignores any clickType key in the JSON.
     */
    public final int clickType;     // 0代表启动webview
    public final String linkUrl;
    public final int webviewType;   // 0默认是系统默认的 1代表淡入淡出 2代表瀑布流
    public final DeepLink deeplink;
    public final int showTime;      // 广告显示的时间
    public final int countdown;     // 0代表展示跳过按钮，1代表只展示倒计时
    public final int jumpButton;    // 0代表显示跳过按钮，1代表不显示跳过按钮
    public final int clickRedirect; // 0代表点击不重定向,1代表点击重定向
    /**
     * The capacity of 3 is only the starting size; the constructor appends one entry per object in
     * the JSON monitorUrls array, and the instance monitor reporters walk it in that order.
     */
    public final List<MonitorUrl> monitorUrls = new ArrayList<>(3);
    /**
     * Taken from the "_timestamp" key when present, otherwise the time of construction.
     */
    private final long timestamp;

    /**
     * Missing keys never throw: optString gives "", optInt and optLong give 0. An empty object {}
     * therefore yields empty strings, zero codes, null materials, appInfo and deeplink, and an
     * empty monitor list.
     */
    private AdObject(JSONObject json) {
        positionId = json.optString("positionId");
        subcode = json.optInt("subcode");
        adUuid = json.optString("adUuid");
        adType = json.optInt("adType");
        adStyle = json.optInt("adStyle");
        fileFlag = json.optInt("fileFlag");
        priority = json.optInt("priority");
        targetTimes = json.optString("targetTimes");
        token = json.optString("token");
        JSONObject jsonMaterials = json.optJSONObject("materials");
        // Nested blocks are optional, so callers must null-check materials, appInfo and deeplink
        // before use.
        materials = (jsonMaterials == null) ? null : new Materials(jsonMaterials);
        JSONObject jsonAppInfo = json.optJSONObject("appInfo");
        appInfo = (jsonAppInfo == null) ? null : new AppInfo(jsonAppInfo);
        tag = json.optString("tag");
        linkUrl = json.optString("linkUrl");
        clickType = 0;
        webviewType = json.optInt("webviewType");
        JSONObject jsonDeepLink = json.optJSONObject("deepLink");
        deeplink = (jsonDeepLink == null) ? null : new DeepLink(jsonDeepLink);
        showTime = json.optInt("showTime");
        countdown = json.optInt("countdown");
        jumpButton = json.optInt("jumpButton");
        clickRedirect = json.optInt("clickRedirect");
        JSONArray monitorUrlsArray = json.optJSONArray("monitorUrls");
        ThemeLog.v(TAG, "adUuid = " + adUuid + new StringBuffer("monitorUrlsArray = ").
                append(monitorUrls).toString());
        if (monitorUrlsArray != null) {
            for (int index = 0; index < monitorUrlsArray.length(); index++) {
                // optJSONObject returns null for elements that are not objects; those are skipped,
                // so the list can be shorter than the array.
                JSONObject jsonObj = monitorUrlsArray.optJSONObject(index);
                if (jsonObj != null) {
                    monitorUrls.add(new MonitorUrl(jsonObj));
                }
            }
        }
        timestamp = json.optLong("_timestamp", System.currentTimeMillis());
        ThemeLog.v(TAG, "new AdObject ,positionId = " + positionId + ",subcode = " + subcode + ",adUuid = " + adUuid + ",adType = " + adType + ",appInfo = " + appInfo);
    }

    /**
     * Any exception from parsing is logged and turned into null, so callers must check the result.
     * Because the constructor tolerates missing keys, null means the text did not parse as a JSON
     * object.
     */
    public static AdObject adObjectfromJson(String data) {
        try {
            JSONObject object = new JSONObject(data);
            AdObject ad = new AdObject(object);
            return ad;
        } catch (Exception e) {
            ThemeLog.e(TAG, "adObjectfromJson *** err," + e.getMessage());
        }
        return null;
    }

    /**
     * Builds only the app part from its own JSON text, with the same null-on-error rule as
     * adObjectfromJson.
     */
    public static AppInfo appInfoFromJson(String data) {
        try {
            JSONObject object = new JSONObject(data);
            AppInfo appInfo = new AppInfo(object);
            return appInfo;
        } catch (Exception e) {
            ThemeLog.e(TAG, "appInfoFromJson *** err," + e.getMessage());
        }
        return null;
    }

    public static class Materials {

        /**
         * 广告唯一标识
         */
        public final String uuid;

        /**
         * 网页标题
         */
        public final String title;

        /**
         * 分辨率
         */
        public final String dimensions;

        /**
         * 页面URL地址
         */
        public final String fileUrl;

        private Materials(JSONObject json) {
            uuid = json.optString("uuid");
            title = json.optString("title");
            dimensions = json.optString("dimensions");
            fileUrl = json.optString("fileUrl");
        }
    }

    public static class AppInfo {

        /**
         * AppStore appId
         */
        public final long id;

        /**
         * App名称
         */
        public final String name;

        /**
         * App包名
         */
        public final String appPackage;

        /**
         * 图标url
         */
        public final String iconUrl;

        /**
         * App下载地址
         */
        public final String downloadUrl;

        /**
         * 文件大小,以Byte为单位
         */
        public final long size;

        /**
         * App版本号
         */
        public final long versionCode;

        /**
         * 若应用已安装, 是否展示下载广告：0是展示，1是不展示（默认不展示）
         */
        public final int installedShow;

        /**
         * Unlike the other nested constructors this one is public, so an AppInfo can also be built
         * straight from a JSONObject.
         */
        public AppInfo(JSONObject json) {
            id = json.optLong("id");
            name = json.optString("name");
            appPackage = json.optString("appPackage");
            iconUrl = json.optString("iconUrl");
            downloadUrl = json.optString("downloadUrl");
            size = json.optLong("size");
            versionCode = json.optLong("versionCode");
            installedShow = json.optInt("installedShow");
        }
    }

    public static class DeepLink {

        /**
         * Deeplink 配置地址
         */
        public final String url;

        /**
         * Deeplink状态字段
         */
        public final int status;

        private DeepLink(JSONObject json) {
            url = json.optString("url");
            status = json.optInt("status");
        }

        /**
         * Needs both a non-empty url and status exactly 1; for example, status 0 with a url, or
         * status 1 with an empty url, both give false.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(url) && status == 1;
        }
    }

    public static class MonitorUrl {
        /**
         * TYPE_LOAD, TYPE_COL_SINGLE and TYPE_ROW_SINGLE share the value 1, so a type filter on
         * any of them selects the same entries.
         */
        public static final int TYPE_LOAD = 1;
        public static final int TYPE_COL_SINGLE = 1;
        public static final int TYPE_ROW_SINGLE = 1;
        public static final int TYPE_SHOW = 2;
        public static final int TYPE_CLICK = 3;

        /**
         * Levels decide whether an s parameter is appended. reportMonitorEvent appends it only for
         * LEVEL_VIVO; the DSP and charge-CPD reporters append it for LEVEL_VIVO and
         * LEVEL_VIVO_NEW. LEVEL_OTHER URLs get only their placeholders filled.
         */
        public static final int LEVEL_VIVO = 1;
        public static final int LEVEL_OTHER = 2;
        public static final int LEVEL_VIVO_NEW = 3;

        public final int type;
        public final int level;
        public final String url;

        public MonitorUrl(JSONObject json) {
            type = json.optInt("type");
            level = json.optInt("level");
            url = json.optString("url");
        }
    }

    /**
     * clickPos is stored under the status key. The material id falls back to "" when materials is
     * null or its uuid is empty, so materialids always carries a string.
     */
    public void reportAdRequest(String category, String clickPos) {
        HashMap<String,String> extraMap = new HashMap();
        extraMap.put("id", adUuid);
        extraMap.put("token", token);
        // Every report in this class sends themetype 9.
        extraMap.put("themetype", String.valueOf(9));
        extraMap.put("positionid", positionId);
        extraMap.put("resid", category);
        extraMap.put("status", clickPos);
        String adNO = "";
        if(materials != null && !TextUtils.isEmpty(materials.uuid)) {
            adNO = materials.uuid;
        }
        extraMap.put("materialids", adNO);
        VivoDataReporter.getInstance().reportVivoData("024|006|46|064", 1, extraMap);
    }

    /**
     * Same map as reportAdRequest without the status entry, sent under the exposure event id.
     */
    public void reportExposed(String category) {
        HashMap<String,String> extraMap = new HashMap();
        extraMap.put("id", adUuid);
        extraMap.put("token", token);
        extraMap.put("themetype", String.valueOf(9));
        extraMap.put("positionid", positionId);
        extraMap.put("resid", category);
        String adNO = "";
        if(materials != null && !TextUtils.isEmpty(materials.uuid)) {
            adNO = materials.uuid;
        }
        extraMap.put("materialids", adNO);
        VivoDataReporter.getInstance().reportVivoData("024|006|02|064", 1, extraMap);
        ThemeLog.i(TAG, "reportExposed");
    }

    /**
     * data should be JSON text with a clickarea key; if it is null, malformed or lacks the key,
     * the exception is swallowed and clickpos is reported as 0.
     */
    public void reportClicked(String data, String category) {
        int result = 0;
        try {
            JSONObject obj = new JSONObject(data);
            result = obj.optInt("clickarea");
        } catch (Exception e) {
        }
        HashMap<String,String> extraMap = new HashMap();
        extraMap.put("id", adUuid);
        extraMap.put("token", token);
        // click is always "0" here, whatever data holds.
        extraMap.put("click", "0");
        extraMap.put("positionid", positionId);
        extraMap.put("resid", category);
        extraMap.put("themetype", String.valueOf(9));
        String adNO = "";
        if(materials != null && !TextUtils.isEmpty(materials.uuid)) {
            adNO = materials.uuid;
        }
        extraMap.put("materialids", adNO);
        extraMap.put("clickpos", String.valueOf(result));
        // Goes through reportClick with 2, as the other click reports do, whereas the exposure and
        // request reports use reportVivoData with 1.
        VivoDataReporter.getInstance().reportClick("024|006|01|064", 2, extraMap, null, false);
        ThemeLog.i(TAG, "reportClicked");
    }


    /**
     * A fresh random trigger id is made on every call, so repeated loads are never sent with the
     * same id. Entries of type 1 are selected, sent with upload type 2.
     */
    public void reportMonitorLoaded(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("__TRIGGERID__", UUID.randomUUID().toString());
        reportMonitorEvent(context, MonitorUrl.TYPE_LOAD, 2, map);
    }

    /**
     * Selects type-2 entries and sends them with upload type 1, each call carrying a new trigger
     * id.
     */
    public void reportMonitorExposed(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("__TRIGGERID__", UUID.randomUUID().toString());
        reportMonitorEvent(context, MonitorUrl.TYPE_SHOW, 1, map);
    }

    /**
     * For data {"clickarea":2,"x":10,"y":20} the map gets "2", "10" and "20"; if the JSON cannot
     * be parsed, all three stay "0".
     */
    public void reportMonitorClicked(Context context, String data) {
        int result = 0;
        int x = 0;
        int y = 0;
        try {
            JSONObject obj = new JSONObject(data);
            result = obj.optInt("clickarea");
            x = obj.optInt("x");
            y = obj.optInt("y");
        } catch (Exception e) {
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("__CLICKAREA__", String.valueOf(result));
        map.put("__X__", String.valueOf(x));
        map.put("__Y__", String.valueOf(y));
        map.put("__TRIGGERID__", UUID.randomUUID().toString());
        reportMonitorEvent(context, MonitorUrl.TYPE_CLICK, 1, map);
    }

    /**
     * For each entry whose type matches and whose url is not empty, the URL is rebuilt from the
     * stored template, so the stored MonitorUrl is never changed and the same ad can be reported
     * again. getIPAddress is called once per matching entry.
     */
    private void reportMonitorEvent(Context context, int type, int uploadType, Map<String, String> parts) {
        for (MonitorUrl monitorUrl : monitorUrls) {
            if (monitorUrl.type == type && !TextUtils.isEmpty(monitorUrl.url)) {
                String url = monitorUrl.url;
                String uploadIp = ThemeUtils.getIPAddress(context);
                // A null IP becomes "", and getEncodeString returns "" for it, so __IP__ is simply
                // removed from the URL.
                uploadIp = (uploadIp == null) ? "" : uploadIp;
                // Timestamp and IP are URL-encoded before substitution; a millisecond timestamp is
                // only digits, so it appears unchanged.
                url = url.replace("__TS__", getEncodeString(String.valueOf(System.currentTimeMillis())))
                        .replace("__IP__", getEncodeString(uploadIp));
                ThemeLog.i(TAG, "reportMonitorEvent monitorType = " + type + " , uploadType = " + uploadType + " , monitorUrl.level = " + monitorUrl.level);
                // Extra placeholders such as __TRIGGERID__ or __X__ are filled only for
                // LEVEL_VIVO, and their values are inserted without encoding; URLs of other levels
                // keep those tokens literally.
                if (monitorUrl.level == MonitorUrl.LEVEL_VIVO) {
                    if(parts != null) {
                        for (Map.Entry<String, String> e : parts.entrySet()) {
                            url = url.replace(e.getKey(), e.getValue());
                        }
                    }
                    // The s parameter is appended after every substitution, so
                    // ThemeUriUtils.getValueForGetRequest sees the final URL; changing the URL
                    // after this line would leave s computed from different text.
                    url = url + new StringBuffer("&s=").append(ThemeUriUtils.getValueForGetRequest(url)).toString();
                }
                ThemeAdDataCollect.sendReqStrict(url, uploadType);
            }
        }
    }

    /**
     * Static variant for a caller-supplied list. It fills __EVENTID__, __ROW__, __COL__, __TS__
     * and __IP__ but no trigger or click placeholders, and always sends with upload type 1. The
     * list must not be null, as it is iterated directly.
     */
    public static void reportDSPMonitorEvent(Context context, int type, List<MonitorUrl> urls) {
        // 对多个结果进行遍历进行上报
        for (MonitorUrl monitorUrl : urls) {
            if (monitorUrl.type == type && !TextUtils.isEmpty(monitorUrl.url)) {
                String url = monitorUrl.url;
                String uploadIp = ThemeUtils.getIPAddress(context);
                uploadIp = (uploadIp == null) ? "" : uploadIp;
                String resultUnicode = "";
                try {
                    // Type 2 selects one event id and every other type the other. The id is
                    // URL-encoded because '|' becomes %7C in a query value.
                    if (type==2) {
                        resultUnicode = URLEncoder.encode("085|003|02|064", "utf-8");
                    }else {
                        resultUnicode = URLEncoder.encode("085|003|01|064", "utf-8");
                    }
                    url = url.replace("__EVENTID__",resultUnicode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Row and column are fixed at 1 for every call.
                url = url.replace("__ROW__", Integer.toString(1));
                url = url.replace("__COL__", Integer.toString(1));
                url = url.replace("__TS__", getEncodeString(String.valueOf(System.currentTimeMillis())));
                url = url.replace("__IP__", getEncodeString(uploadIp));

                ThemeLog.i(TAG, "reportDSPMonitorEvent monitorType = " + type + " , monitorUrl.level = " + monitorUrl.level);
                // Here both LEVEL_VIVO and LEVEL_VIVO_NEW get the s parameter.
                if (monitorUrl.level == MonitorUrl.LEVEL_VIVO || monitorUrl.level == MonitorUrl.LEVEL_VIVO_NEW) {
                    url = url + new StringBuffer("&s=").append(ThemeUriUtils.getValueForGetRequest(url)).toString();
                }
                ThemeLog.d(TAG, "reportDSPMonitorEvent url = " + url);
                ThemeAdDataCollect.sendReqStrict(url, 1);
            }
        }
    }

    /**
     * 快应用调起成功与失败上报
     */
    public static void reportDeeplinkResult(AdObject adObject, Map<String, String> map, String category, String flag){
        // A null adObject is allowed and leaves adUuid, positionId, materialId and token as "".
        // map is read unconditionally, so it must not be null.
        HashMap da_map = new HashMap<String, String>();
        String adUuid = "";
        String materialId = "";
        String positionId = "";
        String token = "";

        if (adObject != null) {
            adUuid = adObject.adUuid;
            positionId = adObject.positionId;
            Materials materials = adObject.materials;
            materialId = materials != null ? materials.uuid : "";
            token = adObject.token;
        }
        da_map.put("adUuid", adUuid);
        da_map.put("positionId", positionId);
        da_map.put("materialId", materialId);
        da_map.put("token", token);
        // The flag argument is sent under the id key.
        da_map.put("id", flag);
        da_map.put("themetype", String.valueOf(9));
        String deeplink_open_status = map.get("deeplink_open_status");
        // Only the exact string "true" gives success; "false", a missing key or any other value
        // gives "false". The error entry is added only for the exact string "false", so a missing
        // status reports failure without a reason.
        da_map.put("result","true".equals(deeplink_open_status)?"success":"false");
        if ("false".equals(deeplink_open_status)) {
            da_map.put("error",map.get("deeplink_fail_reason"));
        }
        VivoDataReporter.getInstance().reportSingleImmediateEvent("00008|064", "0", da_map);
    }

    /**
     * 获取点击h5广告链接上传地址
     *
     * @param id 上传地址的id
     * @param resid 上传地址的resid
     * @return adParams map上传广告参数
     */
    public static Map<String, String> getAdParams(String id, String resid) {
        // The id argument is stored under the url key, not under id, alongside resid and the fixed
        // themetype.
        Map<String,String> adParams = new HashMap<>();
        adParams.put("url", id);
        adParams.put("resid", resid);
        adParams.put("themetype",  String.valueOf(9));
        return adParams;
    }

    /**
     * Returns "" for null or empty input and also if encoding fails; for example, "a b&c" becomes
     * "a+b%26c".
     */
    public static String getEncodeString(String s) {
        String result = "";
        if (TextUtils.isEmpty(s)) {
            return result;
        }

        try {
            result = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThemeLog.e(TAG, "getEncodeString ERROR ," + e.getMessage() + ",s = " + s);
        }

        return result;
    }

    /**
     * Each H5 reporter below builds its map through getAdParams and differs only in event id and
     * the number passed to reportVivoData.
     */
    public static void reportEnterAdH5(String dataGatherH5AdClickEnterWebviewEventId, String resid) {
        Map<String, String> adParams = getAdParams(dataGatherH5AdClickEnterWebviewEventId, resid);
        VivoDataReporter.getInstance().reportVivoData("024|001|02|064", 1, adParams);
    }


    public static void reportAdH5Bottom(String dataGatherH5AdExitBottomViewEventId, String resid) {
        Map<String, String> adParams = getAdParams(dataGatherH5AdExitBottomViewEventId, resid);
        VivoDataReporter.getInstance().reportVivoData("024|002|02|064", 1, adParams);
    }

    public static void reportAdH5Back(String dataGatherH5AdExitBackClickEventId, String resid) {
        Map<String, String> adParams = getAdParams(dataGatherH5AdExitBackClickEventId, resid);
        // Back and full-text click reports pass 2, like the other click reports; the remaining H5
        // reports pass 1.
        VivoDataReporter.getInstance().reportVivoData("024|004|01|064", 2, adParams);
    }

    public static void reportAdRefreahH5(String dataGatherH5AdExitBackClickEventId, String resid) {
        Map<String, String> adParams = getAdParams(dataGatherH5AdExitBackClickEventId, resid);
        VivoDataReporter.getInstance().reportVivoData("024|003|01|064", 1, adParams);
    }

    public static void reportAdH5FullTextExpose(String dataGatherCpcFullScreenExposeEventId, String resid) {
        Map<String, String> adParams = getAdParams(dataGatherCpcFullScreenExposeEventId, resid);
        VivoDataReporter.getInstance().reportVivoData("024|005|02|064", 1, adParams);
    }


    public static void reportAdH5FullTextClick(String dataGatherCpcFullScreenClickEventId, String resid) {
        Map<String, String> adParams = getAdParams(dataGatherCpcFullScreenClickEventId, resid);
        VivoDataReporter.getInstance().reportVivoData("024|005|01|064", 2, adParams);
    }

    /**
     * Sends the caller's map as given, so the caller must already hold the duration and any
     * identifying keys.
     */
    public static void reportEnterAdH5Duration(Map<String, String> adParams) {
        VivoDataReporter.getInstance().reportVivoData("024|001|30|064", 1, adParams);

    }


    /**
     * Uses the application instance from ThemeApp to look up the IP, so no Context is needed. Null
     * entries and entries of another type are skipped. getType and getLevel are unboxed, so a
     * listed entry must carry both.
     */
    public static void reportCpcMonitorurlEvent(CpcAppDetailBean.AdInfoDTO adInfo, int type){
        CpcAppDetailBean.MonitorUrlDTO monitorUrlDTO;

        if (adInfo == null) {
            return;
        }
        if (adInfo.getMonitorUrls() == null) {
            return;
        }
        ArrayList<String> monitorUrlsArray = new ArrayList<>();
        List<CpcAppDetailBean.MonitorUrlDTO> monitorUrls = adInfo.getMonitorUrls();
        if (monitorUrls != null && !monitorUrls.isEmpty()) {
            for (int i = 0; i < monitorUrls.size(); i++) {
                monitorUrlDTO = monitorUrls.get(i);
                if (monitorUrlDTO == null || monitorUrlDTO.getType().intValue() != type){
                    continue;
                }
                String url = monitorUrlDTO.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    String uploadIp = ThemeUtils.getIPAddress(ThemeApp.getInstance());
                    uploadIp = (uploadIp == null) ? "" : uploadIp;
                    url = url.replace("__TS__", getEncodeString(String.valueOf(System.currentTimeMillis())))
                            .replace("__IP__", getEncodeString(uploadIp));
                    // Levels 1 and 3 get the s parameter, the same values as LEVEL_VIVO and
                    // LEVEL_VIVO_NEW.
                    if (monitorUrlDTO.getLevel().intValue() == 1 || monitorUrlDTO.getLevel().intValue() == 3) {
                        url = url + new StringBuffer("&s=").append(ThemeUriUtils.getValueForGetRequest(url)).toString();
                    }
                    monitorUrlsArray.add(url);
                    ThemeLog.d(TAG, "reportCpcMonitorurlEvent url = " + url);
                    ThemeAdDataCollect.sendReqStrict(url, 1);
                }
            }
        }
    }
    /**
     * Only __TS__ is filled: no IP is substituted and no s parameter is appended, so any other
     * placeholder is sent unchanged. Null or empty lists and empty URLs are skipped.
     */
    public static void reportFreeCPDMonitorurlEvent(List<String> monitorUrls){
        ThemeLog.i(TAG, "reportFreeCPDMonitorurlEvent");
        if (monitorUrls == null || monitorUrls.size() == 0) {
            return;
        }
        for (String url : monitorUrls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            url = url
                    .replace("__TS__", getEncodeString(String.valueOf(System.currentTimeMillis())));
            ThemeLog.d(TAG, "reportFreeCPDMonitorurlEvent url = " + url);
            ThemeAdDataCollect.sendReqStrict(url, 1);
        }
    }

    /**
     * Works like reportDSPMonitorEvent, except that the event id placed in __EVENTID__ is the same
     * for every type and only the type filter depends on the argument.
     */
    public static void reportDSPMonitorEventForChargeCPD(Context context, int type, List<MonitorUrl> urls) {
        ThemeLog.d(TAG, "charge-cpd-dsp-reportDSPMonitorEventForChargeCPD");
        // 对多个结果进行遍历进行上报
        for (MonitorUrl monitorUrl : urls) {
            if (monitorUrl.type == type && !TextUtils.isEmpty(monitorUrl.url)) {
                String url = monitorUrl.url;
                String uploadIp = ThemeUtils.getIPAddress(context);
                uploadIp = (uploadIp == null) ? "" : uploadIp;
                String resultUnicode = "";
                try {
                    resultUnicode = URLEncoder.encode("071|001|02|064", "utf-8");
                    url = url.replace("__EVENTID__",resultUnicode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                url = url.replace("__ROW__", Integer.toString(1));
                url = url.replace("__COL__", Integer.toString(1));
                url = url.replace("__TS__", getEncodeString(String.valueOf(System.currentTimeMillis())));
                url = url.replace("__IP__", getEncodeString(uploadIp));

                ThemeLog.i(TAG, "charge-cpd-dsp-reportDSPMonitorEvent monitorType = " + type + " , monitorUrl.level = " + monitorUrl.level);
                if (monitorUrl.level == MonitorUrl.LEVEL_VIVO || monitorUrl.level == MonitorUrl.LEVEL_VIVO_NEW) {
                    url = url + new StringBuffer("&s=").append(ThemeUriUtils.getValueForGetRequest(url)).toString();
                }
                ThemeLog.d(TAG, "charge-cpd-dsp-reportDSPMonitorEvent url = " + url);
                ThemeAdDataCollect.sendReqStrict(url, 1);
            }
        }
    }
}
