package app.cpd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.rich.cpd.bean.AppInfoBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DialogUtilHelper;
import com.evmerel.theme.LogHelper;

import app.account.BusinessAbilityHelper;
import app.price.MathUtils;
import app.service.RouteNavigator;
import zenleria.FFPMReporter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPD 相关工具类
 */
public abstract class CpdUtils {

    /**
     * Private preference file used by every read and write in this class. It is opened when the
     * class first loads, so ThemeApp.getInstance() must already return the application by then.
     */
    public static final SharedPreferences cpdAppInfoPrefs = ThemeApp.getInstance().getSharedPreferences("theme_cpd_app_info", Context.MODE_PRIVATE);
    /**
     * One editor is shared by all setters, and each setter ends with apply(). apply() updates the
     * in-memory values at once and writes to disk in the background, so a read right after a set
     * already sees the new value.
     */
    public static final SharedPreferences.Editor prefsEditor = cpdAppInfoPrefs.edit();
    public static final String taskFinishKey = "CPDTaskFinishKey";

    public static final String notificationClickedKey = "cdp_notification_clicked";
    public static final String freeReceiveModuleKey = "cdp_free_receive_module";
    /**
     * Last account key fetched by getCPdContent, kept so that reportCpdFail can send it with a
     * failure report.
     */
    public static String accountSk = "";
    /**
     * Hex result of the most recent getSha256String call. It is "" when that call produced
     * nothing.
     */
    public static String sha256Result = "";
    /**
     * Message of the latest exception in getSha256String. No call resets it, so it may come from
     * an earlier call than the one that set sha256Result.
     */
    public static String sha256Error = "";

    /**
     * Returns the "cpdTaskId" of the saved task. It returns "" when nothing is saved, when the
     * field is absent or null, or when the stored text is not valid JSON. hasUnfinishedCpdTask
     * relies on "" meaning there is no task.
     */
    public static String getUnfinishedCpdTaskId() {
        String saveInfo = cpdAppInfoPrefs.getString("cpdSaveTaskInfo", "");
        ThemeLog.d("CpdUtils", "wolf-cpd getUnfinishedCpdTaskId: saveInfo = " + saveInfo);
        JSONObject jsonObject;
        String taskId = "";
        try {
            // An empty stored value is skipped here because new JSONObject("") would throw.
            if (!TextUtils.isEmpty(saveInfo)) {
                jsonObject = new JSONObject(saveInfo);
                if (!jsonObject.isNull("cpdTaskId")) {
                    taskId = jsonObject.optString("cpdTaskId");
                }
            }
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "getUnfinishedCpdTaskId error = ", e);
        }
        ThemeLog.d("CpdUtils", "wolf-cpd getUnfinishedCpdTaskId: taskId = " + taskId);
        return taskId;
    }

    /**
     * Same lookup as getUnfinishedCpdTaskId, but the default "{}" parses to an empty object and a
     * missing id gives null instead of "". Callers must handle null.
     */
    public static String getSaveThemeCpdTaskId() {
        String taskId = null;
        String saveInfo = cpdAppInfoPrefs.getString("cpdSaveTaskInfo", "{}");
        ThemeLog.d("CpdUtils", "wolf-cpd getSaveThemeCpdTaskId: cpdSaveAppInfo000 = " + saveInfo);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(saveInfo);
            if (!jsonObject.isNull("cpdTaskId")) {
                taskId = jsonObject.getString("cpdTaskId");
            }
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "getSaveThemeCpdTaskId error = ", e);
        }
        return taskId;
    }

    /**
     * Reads "cpdTaskName" from the saved task. With nothing saved, the default "" fails to parse,
     * the JSONException is logged and "" is returned.
     */
    public static String getUnfinishedCpdTaskName() {
        String saveInfo = cpdAppInfoPrefs.getString("cpdSaveTaskInfo", "");
        JSONObject jsonObject;
        String taskName = "";
        try {
            jsonObject = new JSONObject(saveInfo);
            if (!jsonObject.isNull("cpdTaskName")) {
                taskName = jsonObject.optString("cpdTaskName");
            }
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "getUnfinishedCpdTaskName error = ", e);
        }
        return taskName;
    }

    /**
     * Builds three slots, one for each app a CPD task can hold (isListSizeFitCpdShow allows at
     * most 3). Each slot starts with state -1 and download progress 0.
     */
    public static List<Map<String, Integer>> initAppStateList() {
        List<Map<String, Integer>> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Map<String, Integer> map = new HashMap<>();
            map.put("state", -1);
            map.put("download_progress", 0);
            list.add(map);
        }
        return list;
    }


    /**
     * Follows the indirection written by saveThemeCpdAppList: "cpdAppInfoListKey" holds the name
     * of another field, and that field holds the object containing "cpdAppInfoList".
     */
    public static List<PackageData> getUnfinishedCpdTaskAppInfo() {
        List<PackageData> res = new ArrayList<>();
        String saveInfo = cpdAppInfoPrefs.getString("cpdSaveTaskInfo", "");
        ThemeLog.d("CpdUtils", "wolf-cpd getUnfinishedCpdTaskId: saveInfo = " + saveInfo);
        JSONObject jsonObject;
        String cpdSaveAppInfo = "";
        try {
            jsonObject = new JSONObject(saveInfo);
            if (!jsonObject.isNull("cpdAppInfoListKey")) {
                String cpdAppInfoListKey = jsonObject.optString("cpdAppInfoListKey");
                if (!TextUtils.isEmpty(cpdAppInfoListKey) && !jsonObject.isNull(cpdAppInfoListKey)) {
                    // optString on a nested JSONObject returns its JSON text, which
                    // parserCpdIThemeAppInfo then parses again.
                    cpdSaveAppInfo = jsonObject.optString(cpdAppInfoListKey);
                }
            }
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "getUnfinishedCpdTaskAppInfo error = ", e);
        }
        ThemeLog.d("CpdUtils", "wolf-cpd getUnfinishedCpdTaskAppInfo: cpdSaveAppInfo = " + cpdSaveAppInfo);
        List<CpdAppDetailBean> cpdAppInfoList = parserCpdIThemeAppInfo(cpdSaveAppInfo);
        // Only lists of 1 to 3 apps are converted; any other size gives an empty result, matching
        // what saveThemeCpdAppList accepts.
        if (isListSizeFitCpdShow(cpdAppInfoList)) {
            for (CpdAppDetailBean cpdInfo : cpdAppInfoList) {
                PackageData data = new PackageData();
                // Only id, package, URL, size, icon and name are copied. Module id and third-party
                // params stay unset, and the URL gets no ad_apk/dspid suffix, unlike in
                // cpdData2StoreData.
                data.mId = cpdInfo.getAppId();
                data.mPackageName = cpdInfo.getAppPackage();
                data.mDownloadUrl = cpdInfo.getmDownloadUrl();
                data.mTotalSize = cpdInfo.getSize();
                data.mIconUrl = cpdInfo.getIconUrl();
                data.mTitleZh = cpdInfo.getAppName();
                res.add(data);
            }
        }
        return res;
    }

    public static boolean hasUnfinishedCpdTask() {
        // True exactly when a non-empty task id is saved.
        return !TextUtils.isEmpty(getUnfinishedCpdTaskId());
    }

    /**
     * Stores the task under "cpdSaveTaskInfo" as {"cpdTaskId", "cpdTaskName", "cpdAppInfoListKey":
     * key, key: {"cpdAppInfoList": [...]}}. For example, key "k1" with one app gives
     * {"cpdTaskId":...,"cpdAppInfoListKey":"k1","k1":{"cpdAppInfoList":[{...}]}}.
     */
    public static void saveThemeCpdAppList(List<CpdAppDetailBean> cpdInfos, String cpdAppInfoListKey, String taskId, String taskName) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject saveObject = new JSONObject();
        // With fewer than 1 or more than 3 apps, saveObject stays empty and "{}" is written. That
        // replaces any earlier task, so hasUnfinishedCpdTask becomes false.
        if (isListSizeFitCpdShow(cpdInfos)) {
            int size = cpdInfos.size();
            for (int i = 0; i < size; i++) {
                CpdAppDetailBean data = cpdInfos.get(i);
                // Each bean serializes itself. The keys it writes must match the names
                // parserCpdIThemeAppInfo reads back below.
                jsonArray.put(data.toJsonObj());
            }
            try {
                jsonObject.put("cpdAppInfoList", jsonArray);
                saveObject.put("cpdTaskId", taskId);
                saveObject.put("cpdTaskName", taskName);
                saveObject.put("cpdAppInfoListKey", cpdAppInfoListKey);
                saveObject.put(cpdAppInfoListKey, jsonObject);
            } catch (JSONException e) {
                ThemeLog.e("CpdUtils", "saveThemeCpdAppList error = ", e);
            }
        }
        String saveObj = saveObject.toString();
        prefsEditor.putString("cpdSaveTaskInfo", saveObj).apply();
        ThemeLog.d("CpdUtils", "wolf-cpd saveThemeCpdAppList: saveObj = " + saveObject.toString());
    }

    /**
     * Unlike getUnfinishedCpdTaskAppInfo, the caller names the field directly. A key that differs
     * from the one the task was saved under gives an empty list.
     */
    public static List<CpdAppDetailBean> getSaveThemeCpdAppInfo(String cpdAppInfoKey) {
        String cpdSaveAppInfo = "";
        String saveInfo = cpdAppInfoPrefs.getString("cpdSaveTaskInfo", "{}");
        ThemeLog.d("CpdUtils", "wolf-cpd getSaveThemeCpdAppInfo: cpdSaveAppInfo000 = " + saveInfo);
        ThemeLog.d("CpdUtils", "wolf-cpd getSaveThemeCpdAppInfo: key = " + cpdAppInfoKey);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(saveInfo);
            if (!jsonObject.isNull(cpdAppInfoKey)) {
                cpdSaveAppInfo = jsonObject.optString(cpdAppInfoKey);
            }
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "getSaveThemeCpdAppInfo error = ", e);
        }
        ThemeLog.d("CpdUtils", "wolf-cpd getSaveThemeCpdAppInfo: cpdSaveAppInfo001 = " + cpdSaveAppInfo);
        return parserCpdIThemeAppInfo(cpdSaveAppInfo);
    }

    /**
     * Turns {"cpdAppInfoList":[...]} text into beans. Each setter runs only when its field exists
     * and is not JSON null, so absent fields keep the bean's defaults. Empty input gives an empty
     * list. If an array element is not an object, the JSONException ends the loop and the beans
     * parsed before it are returned.
     */
    public static List<CpdAppDetailBean> parserCpdIThemeAppInfo(String cpdSaveAppInfo) {
        List<CpdAppDetailBean> res = new ArrayList<>();
        if (TextUtils.isEmpty(cpdSaveAppInfo)) {
            return res;
        }
        JSONObject jsStr;
        try {
            jsStr = new JSONObject(cpdSaveAppInfo);
            if (!jsStr.isNull("cpdAppInfoList")) {
                JSONArray jsonArray = jsStr.optJSONArray("cpdAppInfoList");
                if (null != jsonArray && jsonArray.length() > 0) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        CpdAppDetailBean data = new CpdAppDetailBean();
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (!object.isNull("appId")) {
                            data.setAppId(object.optLong("appId"));
                        }
                        if (!object.isNull("channelTicket")) {
                            data.setChannelTicket(object.optString("channelTicket"));
                        }
                        if (!object.isNull("placeCode")) {
                            data.setPlaceCode(object.optString("placeCode"));
                        }
                        if (!object.isNull("ctrScore")) {
                            // ctrScore and ecpm are read as text and then parsed as floats, so a
                            // JSON number such as 1.5 arrives through its string form "1.5".
                            data.setCtrScore(Float.valueOf(object.optString("ctrScore")));
                        }
                        if (!object.isNull("desc")) {
                            data.setDesc(object.optString("desc"));
                        }
                        if (!object.isNull("cpdps")) {
                            data.setCpdps(object.optString("cpdps"));
                        }
                        if (!object.isNull("developerName")) {
                            data.setDeveloperName(object.optString("developerName"));
                        }
                        if (!object.isNull("privacyPolicyUrl")) {
                            data.setPrivacyPolicyUrl(object.optString("privacyPolicyUrl"));
                        }
                        if (!object.isNull("ideaId")) {
                            data.setIdeaId(object.optInt("ideaId"));
                        }
                        if (!object.isNull("ecpm")) {
                            data.setEcpm(Float.valueOf(object.optString("ecpm")));
                        }
                        if (!object.isNull("cp")) {
                            data.setCp(object.optInt("cp"));
                        }
                        if (!object.isNull("appPackage")) {
                            data.setAppPackage(object.optString("appPackage"));
                        }
                        if (!object.isNull("appName")) {
                            data.setAppName(object.optString("appName"));
                        }
                        if (!object.isNull("iconUrl")) {
                            // URLs are URL-decoded here, for example "a%2Fb" becomes "a/b". An
                            // empty string is skipped, so the bean keeps its default.
                            if (!TextUtils.isEmpty(object.optString("iconUrl"))) {
                                data.setIconUrl(URLDecoder.decode(object.optString("iconUrl")));
                            }
                        }
                        if (!object.isNull("size")) {
                            data.setSize(object.optLong("size"));
                        }
                        if (!object.isNull("encryptParam")) {
                            data.setEncryptParam(object.optString("encryptParam"));
                        }
                        if (!object.isNull("thirdStParam")) {
                            data.setThirdStParam(object.optString("thirdStParam"));
                        }
                        if (!object.isNull("downloadUrl")) {
                            if (!TextUtils.isEmpty(object.optString("downloadUrl"))) {
                                data.setmDownloadUrl(URLDecoder.decode(object.optString("downloadUrl")));
                            }
                        }
                        if (!object.isNull("version")) {
                            data.setVersionName(object.optString("version"));
                        }
                        if (!object.isNull("versionCode")) {
                            data.setVersionCode(object.optInt("versionCode"));
                        }
                        // Monitor URLs are flattened into one comma-separated string: ["u1","u2"]
                        // becomes "u1,u2". A value that is not an array gives "".
                        if (!object.isNull("monitorUrls")) {
                            JSONArray monitorUrlsInfo = object.optJSONArray("monitorUrls");
                            StringBuilder sb = null;
                            if (monitorUrlsInfo != null) {
                                sb = new StringBuilder();

                                for (int k = 0; k < monitorUrlsInfo.length(); ++k) {
                                    if (k != 0) {
                                        sb.append(",");
                                    }
                                    sb.append(monitorUrlsInfo.get(k).toString());
                                }
                            }
                            String clickMonitor = "";
                            if (null != sb) {
                                clickMonitor = sb.toString();
                            }
                            data.setClickMonitors(clickMonitor);
                        }
                        // A missing flag counts as not opened.
                        if (!object.isNull("appHasOpen")) {
                            data.setAppHasOpen(object.optBoolean("appHasOpen"));
                        } else {
                            data.setAppHasOpen(false);
                        }
                        CommercialService commercialService = RouteNavigator.getService(CommercialService.class);
                        if (null != commercialService) {
                            // When the service requires the user to try the app, a stored opened
                            // state is cleared, so the app has to be opened again.
                            if (commercialService.isCPDNeedExperienceApp() && data.isAppHasOpen()) {
                                data.setAppHasOpen(false); //需要体验应用时重置已打开状态
                            }
                        }
                        if (!object.isNull("dspId")) {
                            data.setDspId(object.optInt("dspId"));
                        }
                        if (!object.isNull("apkId")) {
                            data.setApkId(object.optInt("apkId"));
                        }
                        if (!object.isNull("token")) {
                            data.setToken(object.optString("token"));
                        }
                        if (!object.isNull("downloadprogress")) {
                            data.setDownloadProgress(object.optInt("downloadprogress"));
                        }
                        // transData is stored as a JSON string. Only the five known keys are
                        // copied into the map, and text that does not parse still gives an empty
                        // map rather than null.
                        if (!object.isNull("transData")) {
                            String stTransData = object.optString("transData");
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(stTransData);
                            } catch (JSONException e) {
                                ThemeLog.e("CpdUtils", "parserCpdIThemeAppInfo error = ", e);
                                jsonObject = null;
                            }
                            Map<String, Object> transData = new HashMap<>();
                            if(null != jsonObject){
                                if(jsonObject.has("adxMonitorUrls")){
                                    JSONArray urlArray = jsonObject.optJSONArray("adxMonitorUrls");
                                    // adxMonitorUrls is kept as a JSONArray, or null when the
                                    // value is not an array. reportDSPMonitorEvent casts it back
                                    // to JSONArray.
                                    transData.put("adxMonitorUrls",urlArray);
                                }
                                if(jsonObject.has("winNoticeUrl")){
                                    String winNoticeUrl = jsonObject.optString("winNoticeUrl");
                                    transData.put("winNoticeUrl",winNoticeUrl);
                                }
                                if(jsonObject.has("adxStParam")){
                                    String adxStParam = jsonObject.optString("adxStParam");
                                    transData.put("adxStParam",adxStParam);
                                }
                                if(jsonObject.has("install_referrer")){
                                    String installReferrer = jsonObject.optString("install_referrer");
                                    transData.put("install_referrer",installReferrer);
                                }
                                if(jsonObject.has("encourageDpLink")){
                                    String encourageDpLink = jsonObject.optString("encourageDpLink");
                                    transData.put("encourageDpLink",encourageDpLink);
                                }
                            }
                            data.setTransData(transData);
                        }
                        // Download state is restored only from a nested object. "progress" goes
                        // into mProgress, and "appState" stays a string.
                        if (!object.isNull("appDownLoadBean")) {
                            JSONObject appDownLoadObj = object.optJSONObject("appDownLoadBean");
                            if (null != appDownLoadObj) {
                                AppDownLoadBean appDownLoadBean = new AppDownLoadBean();
                                if (appDownLoadObj.has("appState")) {
                                    appDownLoadBean.setAppState(appDownLoadObj.optString("appState"));
                                }
                                if (appDownLoadObj.has("progress")) {
                                    appDownLoadBean.setmProgress(appDownLoadObj.optInt("progress"));
                                }
                                data.setAppDownLoadBean(appDownLoadBean);
                            }
                        }
                        res.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "parserCpdIThemeAppInfo error = ", e);
        }
        return res;
    }

    /**
     * Builds a PackageData from one CPD app JSON. It returns null for empty input or for text that
     * is not a JSON object. If a later step throws, the partly filled object is returned with
     * mThirdParams unset.
     */
    public static PackageData parserCpdPackageData(String cpdInfo, String moduleId, String eventInfo) {
        if (TextUtils.isEmpty(cpdInfo)) {
            return null;
        }
        PackageData packageData = null;
        try {
            JSONObject jsonObject = new JSONObject(cpdInfo);
            packageData = new PackageData();
            if (!jsonObject.isNull("appId")) {
                packageData.mId = jsonObject.optLong("appId");
            }
            if (!jsonObject.isNull("appPackage")) {
                packageData.mPackageName = jsonObject.optString("appPackage");
            }
            // downloadUrl is used without URL decoding and then gets the apk and DSP suffixes.
            // Missing ids pass -1, which getDownloadUrl ignores.
            if (!jsonObject.isNull("downloadUrl") && !TextUtils.isEmpty(jsonObject.optString("downloadUrl"))) {
                packageData.mDownloadUrl = jsonObject.optString("downloadUrl");
                int dspId = !jsonObject.isNull("dspId") ? jsonObject.optInt("dspId") : -1;
                int apkId = !jsonObject.isNull("apkId") ? jsonObject.optInt("apkId") : -1;
                packageData.mDownloadUrl = getDownloadUrl(packageData.mDownloadUrl, dspId, apkId);
            }
            if (!jsonObject.isNull("size")) {
                packageData.mTotalSize = jsonObject.optLong("size");
            }
            if (!jsonObject.isNull("iconUrl") && !TextUtils.isEmpty(jsonObject.optString("iconUrl"))) {
                packageData.mIconUrl = URLDecoder.decode(jsonObject.optString("iconUrl"));
            }
            if (!jsonObject.isNull("appName")) {
                packageData.mTitleZh = jsonObject.optString("appName");
            }
            packageData.mModuleId = moduleId;
            HashMap<String, String> thirdParam = new HashMap<>();
            // Without eventInfo, the params come from the app JSON and th_cfrom_page is fixed to
            // "204". With eventInfo, the event fields are copied under "th_"-prefixed names and
            // third_expand_param is added.
            if (TextUtils.isEmpty(eventInfo)) {
                if (!jsonObject.isNull("cp")) {
                    thirdParam.put("cp", String.valueOf(jsonObject.optInt("cp")));
                }
                if (!jsonObject.isNull("cpdps")) {
                    thirdParam.put("cpdps", jsonObject.optString("cpdps"));
                }
                thirdParam.put("th_cfrom_page", "204");
                if (!jsonObject.isNull("appPackage")) {
                    thirdParam.put("th_pn", jsonObject.optString("appPackage"));
                }
                if (!jsonObject.isNull("versionCode")) {
                    thirdParam.put("th_ver", String.valueOf(jsonObject.optInt("versionCode")));
                }
            } else {
                // An eventInfo that is not valid JSON throws to the outer catch, leaving
                // mThirdParams unset.
                JSONObject eventObject = new JSONObject(eventInfo);
                if (!eventObject.isNull("cp")) {
                    thirdParam.put("cp", String.valueOf(eventObject.optInt("cp")));
                }
                if (!eventObject.isNull("cpdps")) {
                    thirdParam.put("cpdps", eventObject.optString("cpdps"));
                }
                if (!eventObject.isNull("event_id")) {
                    thirdParam.put("th_event_id", eventObject.optString("event_id"));
                }
                if (!eventObject.isNull("apk")) {
                    thirdParam.put("th_apk", eventObject.optString("apk"));
                }
                if (!eventObject.isNull("apk_name")) {
                    thirdParam.put("th_apk_name", eventObject.optString("apk_name"));
                }
                if (!eventObject.isNull("appid")) {
                    thirdParam.put("th_appid", String.valueOf(eventObject.optLong("appid")));
                }
                if (!eventObject.isNull("th_name")) {
                    thirdParam.put("th_th_name", eventObject.optString("th_name"));
                }
                if (!eventObject.isNull("page_name")) {
                    thirdParam.put("th_page_name", eventObject.optString("page_name"));
                }
                if (!eventObject.isNull("list_pos")) {
                    thirdParam.put("th_list_pos", String.valueOf(eventObject.optInt("list_pos")));
                }
                if (!jsonObject.isNull("appPackage")) {
                    thirdParam.put("th_pn", jsonObject.optString("appPackage"));
                }
                if (!jsonObject.isNull("versionCode")) {
                    thirdParam.put("th_ver", String.valueOf(jsonObject.optInt("versionCode")));
                }
                String adxStParam = "";
                if (!jsonObject.isNull("th_channel")) {
                    thirdParam.put("th_channel", jsonObject.optString("th_channel", ""));
                }
                if (!jsonObject.isNull("install_referrer")) {
                    thirdParam.put("install_referrer", jsonObject.optString("install_referrer", ""));
                }
                // Here transData is read from the app JSON's own string, not from a bean. A
                // missing or unparsable value leaves adxStParam as "".
                if (jsonObject.has("transData")) {
                    String stTransData = jsonObject.optString("transData");
                    JSONObject transDataObject;
                    try {
                        transDataObject = new JSONObject(stTransData);
                    } catch (JSONException e) {
                        ThemeLog.e("CpdUtils", "getAdxStParamFromJsonObject error = ", e);
                        transDataObject = null;
                    }
                    if (null != transDataObject && transDataObject.has("adxStParam")) {
                        adxStParam = transDataObject.optString("adxStParam");
                    }
                }
                // This path passes "cpdEventlThemeScore" as theme_place_type, while
                // cpdData2StoreData passes "iTheme".
                putAdxStParam(thirdParam, adxStParam, "cpdEventlThemeScore");
            }
            packageData.mThirdParams = thirdParam;
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "parserCpdPackageData error = ", e);
        }
        return packageData;
    }

    public static String getNewCpdTaskId() {
        // A random UUID (36 characters), an underscore and the current time in milliseconds. Two
        // calls never share the UUID part in practice, so ids do not collide.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
    }

    /**
     * Fills the caller's report map in place: timestamps, task and sequence ids, theme name, id,
     * type and prices, and an appList JSONArray with each app's id, name, package and size.
     */
    public static void dealTaskCompleteMap(Map<String, Object> map, String taskId, ThemeItem themeItem,
                                            List<CpdAppDetailBean> cpdAppInfoList, int type, String sequenceId) {
        if (TextUtils.isEmpty(String.valueOf(map.get("startTime")))) {
            map.put("startTime", String.valueOf(System.currentTimeMillis()));  //任务组开始时间
        }
        // endTime is overwritten on every call, so it always records the latest completion.
        map.put("endTime", String.valueOf(System.currentTimeMillis()));
        map.put("taskId", taskId);  //任务id
        ThemeLog.d("CpdUtils", "wolf-cpd: id == " + sequenceId);
        map.put("sequenceId", sequenceId);  //曝光流水id
        map.put("oa", themeItem.getPrice());  //原来价格
        map.put("ot", themeItem.getName());  //主题名称
        map.put("od", themeItem.getName());  //表示资源名称
        map.put("ti", themeItem.getResId());  //表示资源ID
        map.put("tt", type);  //表示资源类型
        map.put("op", themeItem.getPrePrice());  //表示资源价格
        List<JSONObject> appListJsonObject = new ArrayList<>();
        if (null != cpdAppInfoList) {
            for (CpdAppDetailBean cpdAppDetailBean : cpdAppInfoList) {
                AppInfoBean appInfoBean = new AppInfoBean();
                appInfoBean.setAppId(cpdAppDetailBean.getAppId());
                appInfoBean.setAppName(cpdAppDetailBean.getAppName());
                appInfoBean.setAppPackage(cpdAppDetailBean.getAppPackage());
                appInfoBean.setSize(cpdAppDetailBean.getSize());
                try {
                    // Relies on AppInfoBean.toString() giving JSON text. An entry that fails to
                    // parse is logged and left out of appList.
                    appListJsonObject.add(new JSONObject(appInfoBean.toString()));
                } catch (JSONException e) {
                    ThemeLog.e("CpdUtils", "dealTaskCompleteMap error = ", e);
                }
            }
        }
        // A null app list still gives an empty appList array rather than no key.
        map.put("appList", new JSONArray(appListJsonObject));
    }

    public static void setCPDTaskFinishFlag(boolean isFinish) {
        // The finish flag lives in the shared preference file and defaults to false when never
        // set.
        prefsEditor.putBoolean(taskFinishKey, isFinish).apply();
    }

    public static boolean getCPDTaskFinishFlag() {
        return cpdAppInfoPrefs.getBoolean(taskFinishKey, false);
    }

    /**
     * Maps a numeric package status to a display string. Codes 3 and 4 both show the installed
     * text, 6 and 7 the wait text, and 8 and 9 the continue-download text. Any code not listed
     * gives "".
     */
    public static String appstorePackageStatus2State(Context context, int status) {
        String state;
        switch (status) {
            case 10:
                state = context.getString(R.string.res_cpd_get_app_waiting_install);
                break;
            case 2:
                state = context.getString(R.string.apk_installing_hint);
                break;
            case 3:
            case 4:
                state = context.getString(R.string.res_cpd_app_installed);
                break;
            case 5:
                state = context.getString(R.string.res_cpd_get_app_install);
                break;
            case 6:
            case 7:
                state = context.getString(R.string.wait);
                break;
            case 8:
            case 9:
                state = context.getString(R.string.downloading_continue);
                break;
            case 1:
                state = context.getString(R.string.downloading_pause);
                break;
            default:
                state = "";
        }
        return state;
    }

    /**
     * Fetches the account "sk" value and keeps it in accountSk, then signs packageName with it. It
     * returns "" without signing when no key is available.
     */
    public static String getCPdContent(String packageName) {
        accountSk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(accountSk)) {
            return "";
        }
        String cPdContent = getSha256String(accountSk, packageName);
        return cPdContent;
    }

    /**
     * Computes HMAC-SHA256 over content's UTF-8 bytes, keyed by paramKey's UTF-8 bytes, and
     * returns 64 lowercase hex characters. It returns "" when the algorithm is unavailable or
     * content is empty, and also stores the result in sha256Result.
     */
    public static String getSha256String(String paramKey, String content) {
        String result = "";
        Mac sha256_HMAC = null;
        try {
            sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(paramKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256_HMAC.init(secret_key);
        } catch (NoSuchAlgorithmException e) {
            sha256Error = e.getMessage();
            ThemeLog.e("CpdUtils", "getSha256String NoSuchAlgorithmException: e = " + sha256Error);
        } catch (InvalidKeyException e) {
            sha256Error = e.getMessage();
            ThemeLog.e("CpdUtils", "getSha256String InvalidKeyException: e = " + sha256Error);
        }
        if (null != sha256_HMAC && !TextUtils.isEmpty(content)) {
            result = String.valueOf(Hex.encodeHex(sha256_HMAC.doFinal(content.getBytes(StandardCharsets.UTF_8))));
            LogHelper.logVerboseString("wolf-cpd getSha256String result:", result, "CpdUtils");
        }
        sha256Result = result;
        return result;
    }

    public static void reportCpdFail(String code) {
        // Sends the values left by the latest getCPdContent and getSha256String calls, so it
        // should be called after them. Before any such call, all three values are "".
        FFPMReporter.reportCpdFailFFPM(code, accountSk, sha256Result, sha256Error);
    }

    /**
     * Converts a detail bean into a download PackageData. The URL gets the apk/DSP suffixes and
     * th_cfrom_page is fixed to "943". th_channel and install_referrer are added only when
     * non-empty. third_expand_param carries the bean's adxStParam with place type "iTheme".
     */
    public static PackageData cpdData2StoreData(CpdAppDetailBean cpdAppInfo, String moduleId) {
        PackageData packageData = new PackageData();
        packageData.mId = cpdAppInfo.getAppId();
        packageData.mPackageName = cpdAppInfo.getAppPackage();
        packageData.mDownloadUrl = getDownloadUrl(cpdAppInfo.getmDownloadUrl(),
                cpdAppInfo.getDspId(), cpdAppInfo.getApkId());
        packageData.mTotalSize = cpdAppInfo.getSize();
        packageData.mIconUrl = cpdAppInfo.getIconUrl();
        packageData.mTitleZh = cpdAppInfo.getAppName();
        packageData.mModuleId = moduleId;
        HashMap<String, String> thirdParam = new HashMap<>();
        thirdParam.put("cp", String.valueOf(cpdAppInfo.getCp()));
        thirdParam.put("cpdps", cpdAppInfo.getCpdps());
        thirdParam.put("th_cfrom_page", "943");
        thirdParam.put("th_pn", cpdAppInfo.getAppPackage());
        thirdParam.put("th_ver", String.valueOf(cpdAppInfo.getVersionCode()));
        if (!TextUtils.isEmpty(cpdAppInfo.getChannelTicket())) {
            thirdParam.put("th_channel", cpdAppInfo.getChannelTicket());
        }
        Map<String, Object> transData = cpdAppInfo.getTransData();
        if(null != transData){
            Object installReferrer  = transData.get("install_referrer");
            if(installReferrer instanceof String){
                String mInstallReferrer = (String)installReferrer;
                if(!TextUtils.isEmpty(mInstallReferrer)){
                    thirdParam.put("install_referrer",mInstallReferrer);
                }
            }
        }
        String adxStParam = getAdxStParamFromVO(cpdAppInfo);
        putAdxStParam(thirdParam,adxStParam,"iTheme");
        packageData.mThirdParams = thirdParam;
        return packageData;
    }

    /**
     * Appends ids only when positive, apk id before DSP id: "u?id=1" with apkId 5 and dspId 7
     * becomes "u?id=1&ad_apk=5&dspid=7". The URL is expected to already have a query, since "&" is
     * used. Empty or null input is returned unchanged.
     */
    public static String getDownloadUrl(String srcUrl, int dspId, int apkId) {
        String newUrl = srcUrl;
        if (!TextUtils.isEmpty(newUrl)) {
            if (apkId > 0) {
                newUrl = newUrl + "&ad_apk=" + apkId;
            }
            if (dspId > 0) {
                newUrl = newUrl + "&dspid=" + dspId;
            }
        }
        return newUrl;
    }

    public static boolean getIsCPDFreeReceiveFlag() {
        return cpdAppInfoPrefs.getBoolean(freeReceiveModuleKey, false);
    }

    public static void setIsCPDFreeReceiveFlag(boolean isFreeReceive) {
        prefsEditor.putBoolean(freeReceiveModuleKey, isFreeReceive).apply();
    }

    /**
     * Flags stored under caller-chosen keys in the same preference file. Once set they stay true,
     * because setIsCpdRs only ever writes true.
     */
    public static boolean getIsCpdRs(String key) {
        return cpdAppInfoPrefs.getBoolean(key, false);
    }

    public static void setIsCpdRs(String key) {
        prefsEditor.putBoolean(key, true).apply();
    }

    /**
     * Divides by 1024 and formats with two decimals plus "M": 2048 gives "2.00M" and 1536 gives
     * "1.50M". DecimalFormat rounds half-even by default.
     */
    public static String getFreeAppSize(long resSize) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(resSize / 1024.0) + "M";
    }

    /**
     * Records one filter entry for an app: id, package, creative id taken from ideaId, and the
     * reason code. A null bean adds nothing.
     */
    public static void setFitBeans(List<CpdFilterBean> beans, CpdAppDetailBean appDetailBean, int reason) {
        if (null == appDetailBean) {
            return;
        }
        CpdFilterBean filterBean = new CpdFilterBean();
        filterBean.setApp_id(String.valueOf(appDetailBean.getAppId()));
        filterBean.setCpd_filter_reason(reason);
        filterBean.setApp_package(appDetailBean.getAppPackage());
        filterBean.setCreative_id(String.valueOf(appDetailBean.getIdeaId()));
        beans.add(filterBean);
    }

    /**
     * Same as the overload above but for an ad bean. Fields whose source object is null stay
     * unset, but the entry is still added with its reason.
     */
    public static void setFitBeans(List<CpdFilterBean> beans, CpdAdBean cpdAdBean, int reason) {
        if (null == cpdAdBean) {
            return;
        }
        CpdFilterBean filterBean = new CpdFilterBean();
        AppDetailBriefBean appDetailInfo = cpdAdBean.getAppDetailBriefVO();
        if (null != appDetailInfo) {
            filterBean.setApp_id(String.valueOf(appDetailInfo.getAppId()));
            filterBean.setApp_package(appDetailInfo.getPackageName());
        }
        CpdAppInfo cpdAppInfo = cpdAdBean.getCpdAppInfo();
        if(null != cpdAppInfo){
            filterBean.setCreative_id(String.valueOf(cpdAppInfo.getIdeaId()));
        }
        filterBean.setCpd_filter_reason(reason);
        beans.add(filterBean);
    }

    /**
     * Returns true only for an app that is not marked in deletedPkg and is not in the installed
     * list. It adds one filter entry per call: reason 0 for a kept app, 1 for a marked one, 2
     * otherwise. A null or empty installed list is treated like an installed app and rejected with
     * reason 2.
     */
    public static boolean isFitApp(CpdAppDetailBean appDetailBean, Map<String, String> deletedPkg,
                                   List<ResolveInfo> installedPkgList, List<CpdFilterBean> fitBeans) {
        if (appDetailBean == null) {
            return false;
        }
        String packageName = appDetailBean.getAppPackage();
        // A non-empty value for the package in deletedPkg marks it as uninstalled before. A null
        // map skips this check.
        if (deletedPkg != null && !TextUtils.isEmpty(deletedPkg.get(packageName))) {
            DataGatherManager.getInstance().reportCPDFit(false, 1);
            CpdUtils.setFitBeans(fitBeans, appDetailBean, 1);
            //被卸载过的应用不显示
            return false;
        }
        if (installedPkgList == null || installedPkgList.size() == 0) {
            DataGatherManager.getInstance().reportCPDFit(true, 1);
            CpdUtils.setFitBeans(fitBeans, appDetailBean, 2);
            return false;
        }
        boolean installed = false;
        for (int packageIndex = 0; packageIndex < installedPkgList.size(); packageIndex++) {
            ResolveInfo resolveInfo = installedPkgList.get(packageIndex);
            // activityInfo is read without a null check, so every entry must come from an activity
            // query.
            String installedPkg = resolveInfo.activityInfo.packageName;
            if (installedPkg.equals(packageName)) {
                installed = true;
                break;
            }
        }
        if (installed) {
            DataGatherManager.getInstance().reportCPDFit(true, 1);
            CpdUtils.setFitBeans(fitBeans, appDetailBean, 2);
            return false;
        }
        CpdUtils.setFitBeans(fitBeans, appDetailBean, 0);
        return true;
    }

    /**
     * Serializes the filter entries into a JSON array string with creative_id, app_id, app_package
     * and cpd_filter_reason. Null or empty input gives "". If one entry fails, the entries added
     * before it are still returned.
     */
    public static String getCpdFitBeanJson(List<CpdFilterBean> fiterBeanArray) {
        String stFilterBeans = "";
        JSONArray jsonArray = null;
        if (fiterBeanArray != null && !fiterBeanArray.isEmpty()) {
            try {
                jsonArray = new JSONArray();
                JSONObject jsonObject = null;
                for (int index = 0; index < fiterBeanArray.size(); ++index) {
                    jsonObject = new JSONObject();
                    CpdFilterBean cpdFilterBean = fiterBeanArray.get(index);
                    jsonObject.put("creative_id", cpdFilterBean.getCreative_id());
                    jsonObject.put("app_id", cpdFilterBean.getApp_id());
                    jsonObject.put("app_package", cpdFilterBean.getApp_package());
                    jsonObject.put("cpd_filter_reason", cpdFilterBean.getCpd_filter_reason());
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                ThemeLog.e("CpdUtils", "getCpdFitBeanJson: error = " + e.getMessage());
            }
            if (jsonArray != null) {
                stFilterBeans = jsonArray.toString();
            }
        }
        return stFilterBeans;
    }

    public static void exitAsyncTask(AsyncTask asyncTask) {
        // cancel(true) also interrupts the task's thread if it is running. Null and already
        // cancelled tasks are ignored.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    @SuppressLint("StringFormatMatches")
    public static VDialogToolUtils showRuleDialog(Context context, DialogInterface.OnClickListener listener) {
        // Building and showing the rule dialog is left to DialogUtilHelper; the returned dialog
        // lets the caller dismiss it later.
        return DialogUtilHelper.getInstance().showRuleDialog(context, listener);
    }

    public static boolean isListSizeFitCpdShow(List<CpdAppDetailBean> cpdAppInfoList) {
        // Accepts 1, 2 or 3 apps. Null, empty and longer lists are rejected, which keeps lists
        // within the three slots of initAppStateList.
        if (null == cpdAppInfoList || cpdAppInfoList.size() < 1 || cpdAppInfoList.size() > 3) {
            return false;
        }
        return true;
    }

    /**
     * Starts the package's launch activity. It returns false when the context is null, when the
     * package has no launch intent or component, or when startActivity throws.
     */
    public static boolean doStartApplicationWithPackageName(Context iContext, String packagename) {
        if (iContext != null) {
            try {
                Intent intent = iContext.getPackageManager().getLaunchIntentForPackage(packagename);
                if (intent == null || intent.getComponent() == null) {
                    return false;
                }
                iContext.startActivity(intent);
                return true;
            } catch (Exception ex) {
                ThemeLog.w("CpdUtils", "doStartApplicationWithPackageName: " + ex.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Returns "0" unless MathUtils judges the price above zero. Otherwise it divides by 1000
     * overseas and by 100 elsewhere, so "250" becomes 2.5 at home, and then formats the number for
     * the current language.
     */
    public static String getPriceString(String price) {
        if (!MathUtils.isFloatBiggerThanZero(price)) {
            return "0";
        }
        return ThemeUtils.getLanguageNumStr(Float.valueOf(MathUtils.bigDecimalDivide(price, ThemeUtils.isOverseas() ? 1000 : 100)));
    }

    /**
     * Builds report params for one app shown with a theme. v_level is the theme's pre-price passed
     * through getPriceString, and the theme and bean must both be non-null.
     */
    public static HashMap<String, String> packageAppInfoForReporter(CpdAppDetailBean cpdAppDetailBean, ThemeItem themeItem) {
        HashMap<String, String> rMap = new HashMap<>();
        rMap.put("resid", themeItem.getResId());
        rMap.put("app_id", String.valueOf(cpdAppDetailBean.getAppId()));
        rMap.put("app_package", cpdAppDetailBean.getAppPackage());
        rMap.put("cp", String.valueOf(cpdAppDetailBean.getCp()));
        rMap.put("cpdps", cpdAppDetailBean.getCpdps());
        rMap.put("v_level", getPriceString(themeItem.getPrePrice()));
        return rMap;
    }

    /**
     * Writes app id, package, position and number into the caller's map even when nothing is
     * reported. A report is sent only when the map already holds a non-empty "themetype";
     * Integer.valueOf throws on text that is not an integer.
     */
    public static void reportCpdAppOpen(HashMap<String, String> map, CpdAppDetailBean cpdAppDetailBean, int appPos, int number) {
        if (null != cpdAppDetailBean) {
            map.put("app_id", String.valueOf(cpdAppDetailBean.getAppId()));
            map.put("app_package", cpdAppDetailBean.getAppPackage());
            map.put("app_pos", String.valueOf(appPos));
            map.put("no", String.valueOf(number));
            String themeType = map.get("themetype");
            if (!TextUtils.isEmpty(themeType)) {
                DataGatherManager.getInstance().reportCpdAppOpenExpose(Integer.valueOf(themeType), map);
            }
        }
    }

    /**
     * All modules share one "sequenceId" entry, so saving for one module replaces another module's
     * data, and a null bean writes "". Module "m1" with sequence "s" is stored as
     * {"m1":"s","getRewardDesc":...,"getRewardSubDesc":...}.
     */
    public static void saveCpdExchangeDataBean(String moduleId, CpdExchangeDataBean exchangeDataBean) {
        String saveObj = "";
        if (null != exchangeDataBean) {
            Map<String,String> map = new HashMap<>();
            map.put(moduleId,exchangeDataBean.getSequenceId());
            map.put("getRewardDesc",exchangeDataBean.getGetRewardDesc());
            map.put("getRewardSubDesc",exchangeDataBean.getGetRewardSubDesc());
            JSONObject saveObject = new JSONObject(map);
            saveObj = saveObject.toString();
        }
        ThemeLog.d("CpdUtils", "wolf-cpd saveSequenceId: saveObj = " + saveObj);
        prefsEditor.putString("sequenceId", saveObj).apply();
    }

    /**
     * Always returns a bean. Its fields stay unset when nothing is stored, when the entry was
     * saved for another module, or when the text does not parse.
     */
    public static CpdExchangeDataBean getCpdExchangeDataBean(String moduleId) {
        String sequenceId = cpdAppInfoPrefs.getString("sequenceId", "");
        ThemeLog.d("CpdUtils", "wolf-cpd getSequenceId: id = " + sequenceId);
        ThemeLog.d("CpdUtils", "wolf-cpd getSequenceId: key = " + moduleId);
        JSONObject jsonObject;
        CpdExchangeDataBean exchangeDataBean = new CpdExchangeDataBean();
        try {
            if (!TextUtils.isEmpty(sequenceId)) {
                jsonObject = new JSONObject(sequenceId);
                if (!jsonObject.isNull(moduleId)) {
                    exchangeDataBean.setSequenceId(jsonObject.optString(moduleId));
                }
                if (!jsonObject.isNull("getRewardDesc")) {
                    exchangeDataBean.setGetRewardDesc(jsonObject.optString("getRewardDesc"));
                }
                if (!jsonObject.isNull("getRewardSubDesc")) {
                    exchangeDataBean.setGetRewardSubDesc(jsonObject.optString("getRewardSubDesc"));
                }
            }
        }catch (JSONException e) {
            ThemeLog.e("CpdUtils", "getCpdExchangeDataBean error = ", e);
        }
        return exchangeDataBean;
    }

    /**
     * Puts {"adxStParam":...,"theme_place_type":...} as a JSON string under "third_expand_param",
     * replacing any earlier value in the map.
     */
    public static void putAdxStParam(HashMap<String,String> map,String adxStParamValue,String themePlaceTypeValue){
        JSONObject jsonObject  = new JSONObject();
        try {
            jsonObject.put("adxStParam",adxStParamValue);
            jsonObject.put("theme_place_type",themePlaceTypeValue);
        } catch (JSONException e) {
            ThemeLog.e("CpdUtils", "putAdxStParam error = ", e);
        }
        map.put("third_expand_param",jsonObject.toString());
    }

    /**
     * Returns transData's "adxStParam" as text, or "" when the map is null or empty or the key is
     * absent.
     */
    public static String getAdxStParamFromVO(CpdAppDetailBean cpdDetail){
        String adxStParam = "";
        Map<String,Object> transData = cpdDetail.getTransData();
        if(null != transData && !transData.isEmpty()){
            Object adxParam = transData.get("adxStParam");
            if(null != adxParam){
                adxStParam = String.valueOf(adxParam);
            }
        }
        return adxStParam;
    }

    /**
     * Returns transData's "encourageDpLink" as text, or "" when the map is null or empty or the
     * key is absent.
     */
    public static String getDeeplinkFromVO(CpdAppDetailBean cpdDetail){
        String deeplink = "";
        Map<String,Object> transData = cpdDetail.getTransData();
        if(null != transData && !transData.isEmpty()){
            Object dpLink = transData.get("encourageDpLink");
            if(null != dpLink){
                deeplink = String.valueOf(dpLink);
            }
        }
        return deeplink;
    }

    /**
     * Sends DSP monitor events of the given type for the bean's adxMonitorUrls. It stops without
     * reporting when the context, bean or transData is null or the array is empty. Any exception,
     * including a ClassCastException when the value is not a JSONArray, is logged and dropped.
     */
    public static void reportDSPMonitorEvent(Context context,CpdAppDetailBean object,int type) {
        ThemeLog.d("CpdUtils", "charge-cpd-dsp：reportDSPMonitorEvent-type= "+type);
        if(null == context){
            ThemeLog.d("CpdUtils", "charge-cpd-dsp：context is null");
            return;
        }
        if(null == object || null == object.getTransData()) {
            ThemeLog.d("CpdUtils", "charge-cpd-dsp：object is null | transData is null");
            return;
        }
        try {
            JSONArray jsonArray = (JSONArray) object.getTransData().get("adxMonitorUrls");
            if(null == jsonArray || jsonArray.length() <= 0) {
                ThemeLog.d("CpdUtils", "charge-cpd-dsp：adxMonitorUrls is null");
                return;
            }
            List<AdObject.MonitorUrl> urls = new ArrayList<>();
            for(int i =0;i<jsonArray.length();i++){
                // Each element must be a JSON object. One failing element aborts the whole report
                // through the catch below, so no URLs are sent.
                AdObject.MonitorUrl monitorUrl = new AdObject.MonitorUrl(jsonArray.getJSONObject(i));
                urls.add(monitorUrl);
            }
            AdObject.reportDSPMonitorEventForChargeCPD(context,type, urls);
        } catch (Exception e) {
            ThemeLog.e("CpdUtils", "charge-cpd-dsp：error on :" + e.getMessage());
        }
    }
}
