package com.evmerel.theme.utils;

import android.text.TextUtils;
import com.evmerel.theme.common.GoldBalanceInfo;
import com.evmerel.theme.common.GoldRedeemInfo;
import com.evmerel.theme.operation.htmlinfo.HtmlProduct;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.cpd.bean.AppDetailBriefBean;
import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import com.evmerel.theme.widgets.entry.WidgetExtra;
import com.google.gson.GsonBuilder;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import diyentry.DiyEntryManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.resupdate.ResAutoUpdateUtils;

// Turns server JSON responses into config, coin, product and listing data.
public abstract class JsonParserUtils {

    /**
     * Returns null for empty input, a missing "data" object, or any status other than "200".
     * Fields absent from "data" keep the BasicItem defaults. Several settings are persisted as a
     * side effect instead of being returned.
     */
    public static GetRecommendLayoutTask.BasicItem getExBasicConfigInfo(String sonStr) {
        ThemeLog.http("JSonParserUtils", "getBasicConfigInfo: sonStr = " + sonStr);

        if (TextUtils.isEmpty(sonStr)) {
            return null;
        }

        GetRecommendLayoutTask.BasicItem basicItem = null;
        try {
            JSONObject jsonObject = new JSONObject(sonStr);
            String stat = jsonObject.optString("stat");
            // optString turns a numeric 200 into "200", so both string and number status values
            // pass.
            if (stat != null && stat.equals("200")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                // From here on, an exception returns this partly filled item rather than null.
                // Settings already written to preferences stay written.
                basicItem = new GetRecommendLayoutTask.BasicItem();
                int cacheExpireTime = data.optInt("cacheExpireTime");
                basicItem.cacheExpireTime = cacheExpireTime;

                if (!data.isNull("serviceTime")) {
                    long serverTime = data.optLong("serviceTime");
                    basicItem.serverTime = serverTime;
                }
                if (!data.isNull("ungradeInterval")) {
                    int upgradeInterval = data.optInt("ungradeInterval");
                    basicItem.upgradeInterval = upgradeInterval;
                }

                if (!data.isNull("noticeConfig")) {
                    JSONObject noticeConfig = data.optJSONObject("noticeConfig");
                    if (noticeConfig != null && !noticeConfig.isNull("cyneLor")) {
                        JSONObject cyneLor = noticeConfig.optJSONObject("cyneLor");
                        if (cyneLor != null && !cyneLor.isNull("intervalTime")) {
                            int intervalSecond = cyneLor.optInt("intervalTime");
                            ThemeLog.d("JSonParserUtils", "intervalSecond====== " + intervalSecond);
                            basicItem.cyneLorInterval = intervalSecond;
                        }
                    }
                }

                if (!data.isNull("signConfig")) {
                    JSONObject signConfig =  data.optJSONObject("signConfig");
                    if (!signConfig.isNull("suspensionTips")) {
                        String signTips = signConfig.optString("suspensionTips");
                        DiyEntryManager.saveSignRecordLayoutInstruction(signTips);
                    }

                    if (!signConfig.isNull("suspensionShowtime")) {
                        int time = signConfig.optInt("suspensionShowtime");
                        DiyEntryManager.saveIconShowDelayTime(time);
                    }

                    if (!signConfig.isNull("suspensionShow")) {
                        int showSign = signConfig.optInt("suspensionShow");
                        // Any nonzero value shows the icon. For example, 2 counts as on.
                        boolean showIcon = 0 != showSign;
                        DiyEntryManager.saveShowSignIconSwitch(showIcon);
                    }
                }

                if (!data.isNull("wlanUpdateConfig")) {
                    // getString returns the text of the value whether the server sends a nested
                    // object or a JSON string holding one, so re-parsing handles both forms. A
                    // non-numeric "switch" or "electricQuantity" makes getInt throw. The outer
                    // catch then ends parsing, and every field after this block keeps its default.
                    JSONObject wlanConfig = new JSONObject(data.getString("wlanUpdateConfig"));

                    // -1 means "not supplied". A server value of -1 is treated the same, and sync
                    // is skipped.
                    int switchTmp = -1;
                    int electricQuantity = -1;

                    if (!wlanConfig.isNull("switch")) {
                        switchTmp = wlanConfig.getInt("switch");
                    }

                    if (!wlanConfig.isNull("condition")) {
                        JSONObject conditionConfig = wlanConfig.optJSONObject("condition");
                        if (conditionConfig.has("electricQuantity")) {
                            electricQuantity = conditionConfig.getInt("electricQuantity");
                        }
                    }

                    // Sync only if both are valid
                    if (switchTmp != -1 && electricQuantity != -1) {
                        // 0 turns the switch off and any other value turns it on.
                        ResAutoUpdateUtils.syncServerConfig(switchTmp == 0 ? false : true, electricQuantity);
                    }
                }

                // Whether user likes are supported
                if (!data.isNull("supportUserLike")) {
                    boolean supportUserLike = data.optBoolean("supportUserLike");
                    basicItem.supportUserLike = supportUserLike;
                }

                // Parse T-coin config
                if (!data.isNull("tCoinEntrance")) {
                    String tCoinEntrance = data.optString("tCoinEntrance");
                    basicItem.tCoinEntrance = tCoinEntrance;
                }
                if (!data.isNull("vCoinRedeemTCoinProportion")) {
                    String vCoinToTCoinPro = data.optString("vCoinRedeemTCoinProportion");
                    basicItem.vCoinToTCoinPro = vCoinToTCoinPro;
                }

                if (!data.isNull("pointsCenterEntrance")) {
                    String pointsCenterEntrance = data.optString("pointsCenterEntrance");
                    basicItem.pointsCenterEntrance = pointsCenterEntrance;
                }
                if (!data.isNull("wallpaperSupportCpd")) {
                    int wallpaperSupportCPD = data.optInt("wallpaperSupportCpd", 0);
                    // Only exactly 1 enables wallpaper CPD. For example, 2 counts as off.
                    basicItem.isWallpaperSupportCpd = wallpaperSupportCPD == 1;
                }
                if (!data.isNull("supportCharge")) {
                    basicItem.supportCharge = data.optInt("supportCharge");
                }
                if (!data.isNull("tcoinPrecision")) {
                    basicItem.tcoinPrecision = data.optInt("tcoinPrecision");
                }

                if (!data.isNull("shieldPublicStorageConfig")) {
                    int config = data.optInt("shieldPublicStorageConfig");
                    // Only stored on Android versions that need public storage shielding
                    boolean need = ThemeUtils.androidVersionNeedShieldPublicStorage();
                    if (need) {
                        SharedPrefUtils.putIntSPValue("shieldPublicStorageConfig", config);
                    }
                }

                if (!data.isNull("freeLogoShowSwitch")) {
                    boolean freeLogoShowSwitch = data.optBoolean("freeLogoShowSwitch");
                    basicItem.freeLogoShowSwitch = freeLogoShowSwitch;
                }

                // Fold and pad devices always have ads off. supportCPD and the three trial values
                // below are then never read and keep their defaults.
                if (CommonUtils2.getInstance().isFoldOrPad()) {
                    basicItem.supportADShow = false;
                } else {
                    if (!data.isNull("isAccessGlobalAds")) {
                        // Only exactly 1 enables ads.
                        boolean supportADShow = data.optInt("isAccessGlobalAds", 0) == 1;
                        basicItem.supportADShow = supportADShow;
                    }

                    if (!data.isNull("supportCpd")) {
                        boolean supportCPD = data.optInt("supportCpd", 0) == 1;
                        basicItem.supportCPD = supportCPD;

                        // Read only when "supportCpd" is present. Absent keys become 0.
                        // "experienceSeconds" is stored as the open-app duration.
                        basicItem.resProbationPeriod = data.optInt("resProbationPeriod");
                        basicItem.resClaimTimesPerDay = data.optInt("resClaimTimesPerDay");
                        basicItem.openAppDuration = data.optInt("experienceSeconds");
                    }
                }

                if (!data.isNull("priceDisplayLabel")) {
                    int priceDisplayLabel = data.optInt("priceDisplayLabel");
                    basicItem.priceDisplayLabel = priceDisplayLabel;
                }

                if (!data.isNull("showDiscountPercent")) {
                    boolean showDiscountPercent = data.optBoolean("showDiscountPercent");
                    basicItem.showDiscountPercent = showDiscountPercent;
                }

                if (!data.isNull("showGooglePriceStr")) {
                    boolean showGooglePriceStr = data.optBoolean("showGooglePriceStr");
                    basicItem.showGooglePriceStr = showGooglePriceStr;
                }

                if (!data.isNull("hsbTable")) {
                    final JSONObject hsbTable = data.optJSONObject("hsbTable");
                    // Stored as the object's JSON text, replacing the previous table.
                    SpUtils.putStringValue("authorities_spname", "color_value_table_key", hsbTable.toString());
                }

                if (!data.isNull("iconsOrderRelationBoughCheckScene")) {
                    String relationBoughtScene = data.getString("iconsOrderRelationBoughCheckScene");
                    // Same getString-and-reparse pattern as the WLAN block. getString also turns a
                    // numeric 1 into "1", so both forms enable the flag. A missing key leaves the
                    // stored flag as it was.
                    final JSONObject hsbTable = new JSONObject(relationBoughtScene);

                    if (!hsbTable.isNull("pay")) {

                        boolean paySupport = hsbTable.getString("pay").equals("1");
                        SharedPrefUtils.putBooleanSPValue("iconsOrderRelationBoughCheckPay", paySupport);
                    }

                    if (!hsbTable.isNull("redeem")) {
                        boolean paySupport = hsbTable.getString("redeem").equals("1");
                        SharedPrefUtils.putBooleanSPValue("iconsOrderRelationBoughCheckRedeem", paySupport);
                    }
                }

                if (!data.isNull("iconsOrderRelationBoughCheckCycle")) {
                    // The fallback 7 applies only when the value is present but not numeric,
                    // because null was excluded just above.
                    int cycleDay = data.optInt("iconsOrderRelationBoughCheckCycle", 7);
                    SpUtils.putIntValue("iconsOrderRelationBoughCheckCycle", cycleDay);
                }

                if (!data.isNull("officialLivewallpaperBlacklist")) {
                    String blacklist = data.optString("officialLivewallpaperBlacklist", "");
                    SpUtils.putStringValue("officialLivewallpaperBlacklist", blacklist);
                }

                ThemeLog.d("JSonParserUtils", "getBasicConfigInfo: basicItem.freeLogoShowSwitch = " + basicItem.freeLogoShowSwitch
                        + " ;showDiscountPercent = " + basicItem.showDiscountPercent
                        + " ;showGooglePriceStr = " + basicItem.showGooglePriceStr);
            } else {
                ThemeLog.v("JSonParserUtils", "status is not 200.");
            }
        } catch (Exception e) {
            // Parse errors are only logged. The caller gets whatever basicItem holds at that
            // point.
            String errorInfo = "JSONException" + e.toString();
            ThemeLog.http("JSonParserUtils", errorInfo);
        }
        return basicItem;
    }

    public static String getFollowStatus(String sonStr) {
        // The input is decrypted before parsing. A null from decryption or a parse failure yields
        // "" instead of a status.
        sonStr = VivoSignUtils.vivoDecrypt(sonStr);
        String stat = "";
        if (sonStr == null) {
            return stat;
        }
        try {
            JSONObject jsonObject = new JSONObject(sonStr);
            stat = jsonObject.optString("stat");
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "getFollowStatus error:", e);
        }
        return stat;
    }

    /**
     * Appends parsed entries to the caller's list in array order. Returns false when the input is
     * empty or the status is not "200". Once the status is verified, it returns true even if
     * "data" is missing, is not an array, or parsing fails partway, so the list may hold only the
     * entries before the failure.
     */
    public static boolean getFreeAppDetailBriefList(List<CpdAdBean> adBeanList, String sonStr) {
        if (TextUtils.isEmpty(sonStr)) {
            return false;
        }
        boolean isSuccess = false;
        try {
            String result = sonStr;
            // Responses without a plain status field arrive encoded
            if (!ThemeUtils.isOverseas() && GmainLibUtils.checkVivosgmainLib() && !sonStr.contains("stat")) {
                result = ThemeUriUtils.decodeString(sonStr);
            }

            ThemeLog.http("JSonParserUtils", "getFreeAppDetailBriefList sonStr:" + result);
            JSONObject jsonObject = new JSONObject(result);
            isSuccess = jsonObject.has("stat") && TextUtils.equals("200", jsonObject.optString("stat"));
            if (!isSuccess) {
                return false;
            }

            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null) {
                    return true;
                }
                if (jsonArray.length() > 0) {
                    if (adBeanList == null) {
                        adBeanList = new ArrayList<>();
                    }
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // Every array element must be an object. Any other element throws, the
                        // remaining entries are skipped, and the generic catch still returns true.
                        JSONObject jsonObjectChild = (JSONObject) jsonArray.get(i);
                        CpdAdBean item = new CpdAdBean();
                        if (jsonObjectChild.has("appInfoDetailVo")) {
                            JSONObject appInfo = jsonObjectChild.optJSONObject("appInfoDetailVo");
                            if (appInfo != null) {
                                AppDetailBriefBean appDetailBriefBean = new AppDetailBriefBean();
                                if (appInfo.has("appId")) {
                                    appDetailBriefBean.setAppId(appInfo.optInt("appId"));
                                }
                                if (appInfo.has("packageName")) {
                                    appDetailBriefBean.setPackageName(appInfo.optString("packageName"));
                                }
                                if (appInfo.has("cnName")) {
                                    appDetailBriefBean.setCnName(appInfo.optString("cnName"));
                                }
                                if (appInfo.has("enName")) {
                                    appDetailBriefBean.setEnName(appInfo.optString("enName"));
                                }
                                if (appInfo.has("size")) {
                                    appDetailBriefBean.setSize(appInfo.optInt("size"));
                                }
                                if (appInfo.has("storeDownload")) {
                                    appDetailBriefBean.setStoreDownload(appInfo.optLong("storeDownload"));
                                }
                                if (appInfo.has("icon")) {
                                    appDetailBriefBean.setIcon(appInfo.optString("icon"));
                                }
                                if (appInfo.has("appRemark")) {
                                    appDetailBriefBean.setAppRemark(appInfo.optString("appRemark"));
                                }
                                item.setAppDetailBriefVO(appDetailBriefBean);
                            }
                        }

                        if (jsonObjectChild.has("encryptParam")) {
                            item.setThirdParam(jsonObjectChild.optString("encryptParam"));
                        }
                        if (jsonObjectChild.has("cpdps")) {
                            item.setCpdps(jsonObjectChild.optString("cpdps"));
                        }
                        if (jsonObjectChild.has("cp")) {
                            item.setCp(jsonObjectChild.optInt("cp"));
                        }

                        if (jsonObjectChild.has("cpdAppInfo")) {
                            JSONObject cpdAppInfo = jsonObjectChild.optJSONObject("cpdAppInfo");
                            if (cpdAppInfo != null) {
                                CpdAppInfo cpdInfo = new CpdAppInfo();
                                if (cpdAppInfo.has("dspId")) {
                                    // The ids arrive as strings and are converted with
                                    // NumberParser rather than read as JSON numbers.
                                    cpdInfo.setDspId(NumberParser.parseInt(cpdAppInfo.optString("dspId")));
                                }
                                if (cpdAppInfo.has("token")) {
                                    cpdInfo.setToken(cpdAppInfo.optString("token"));
                                }
                                if (cpdAppInfo.has("apkId")) {
                                    cpdInfo.setApkId(NumberParser.parseInt(cpdAppInfo.optString("apkId")));
                                }
                                if (cpdAppInfo.has("ideaId")) {
                                    cpdInfo.setIdeaId(NumberParser.parseInt(cpdAppInfo.optString("ideaId")));
                                }
                                if (cpdAppInfo.has("channelTicket")) {
                                    cpdInfo.setChannelTicket(cpdAppInfo.optString("channelTicket"));
                                }
                                // Empty URLs are dropped. A value that is not an array gives an
                                // empty list, not null.
                                if (!cpdAppInfo.isNull("monitorUrls")) {
                                    JSONArray jsonArrayMonitor = cpdAppInfo.optJSONArray("monitorUrls");
                                    ArrayList<String> clickMonitors = new ArrayList<>();
                                    if (jsonArrayMonitor != null) {
                                        for (int j = 0; j < jsonArrayMonitor.length(); ++j) {
                                            String monitor = jsonArrayMonitor.getString(j);
                                            if (!TextUtils.isEmpty(monitor)) {
                                                clickMonitors.add(monitor);
                                            }
                                        }
                                    }
                                    cpdInfo.setClickMonitors(clickMonitors);
                                }

                                if (cpdAppInfo.has("transData")) {
                                    // transData is itself JSON text. Only these four keys are
                                    // copied. adxMonitorUrls is kept as a JSONArray and is null if
                                    // the value is not an array.
                                    String transDataStr = cpdAppInfo.optString("transData");
                                    JSONObject transData = new JSONObject(transDataStr);
                                    HashMap<String, Object> transMap = new HashMap<>();
                                    if (transData.has("adxMonitorUrls")) {
                                        transMap.put("adxMonitorUrls", transData.optJSONArray("adxMonitorUrls"));
                                    }
                                    if (transData.has("winNoticeUrl")) {
                                        transMap.put("winNoticeUrl", transData.optString("winNoticeUrl"));
                                    }
                                    if (transData.has("install_referrer")) {
                                        transMap.put("install_referrer", transData.optString("install_referrer"));
                                    }
                                    if (transData.has("adxStParam")) {
                                        transMap.put("adxStParam", transData.optString("adxStParam"));
                                    }
                                    cpdInfo.setTransData(transMap);
                                }
                                item.setCpdAppInfo(cpdInfo);
                            }
                        }
                        adBeanList.add(item);
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getFreeAppDetailBriefList JSONException:", e);
            return isSuccess;
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getFreeAppDetailBriefList error:", e);
            return isSuccess;
        }
    }

    /**
     * Keys are supported resource types written as decimal strings. Types the server omits or sets
     * to null are left out. Returns null only for empty input. A parse error gives an empty or
     * partial map.
     */
    public static Map<String, String> getGiveBenefitExplanation(String data) {
        if (TextUtils.isEmpty(data)) {
            ThemeLog.i("JSonParserUtils", "getGiveBenefitExplanation: data is null");
            return null;
        }

        Map<String, String> map = new HashMap<>(3);
        ArrayList<Integer> resTypeSupport = ThemeUtils.getSupportVipResList();
        try {
            JSONObject json = new JSONObject(data);
            for (int i = 0; i < resTypeSupport.size(); ++i) {
                String resType = String.valueOf(resTypeSupport.get(i));
                if (!json.isNull(resType)) {
                    map.put(resType, json.optString(resType));
                }
            }
        } catch (Exception e) {
            ThemeLog.http("JSonParserUtils", "getGiveBenefitExplanation error : ", e);
        }
        return map;
    }

    /**
     * Returns null only for empty input or unparsable top-level JSON. Otherwise the result is
     * non-null even when every field is missing.
     */
    public static GoldBalanceInfo getGoldBalanceInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        GoldBalanceInfo info = null;
        try {
            JSONObject json = new JSONObject(data);
            info = new GoldBalanceInfo();
            // This response uses an integer "code" rather than the string "stat" used by the other
            // parsers.
            if (json.has("code")) {
                info.setCode(json.optInt("code"));
            }
            if (json.has("msg")) {
                // opt keeps the raw value, so msg may be a string, a number or an object.
                info.setMsg(json.opt("msg"));
            }

            if (json.has("data")) {
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null) {
                    GoldBalanceInfo.DataBean dataBean = new GoldBalanceInfo.DataBean();
                    if (jsonObject.has("totalCashPoint")) {
                        dataBean.setTotalCashPoint(jsonObject.optInt("totalCashPoint"));
                    }
                    if (jsonObject.has("currentCashPoint")) {
                        dataBean.setCurrentCashPoint(jsonObject.optInt("currentCashPoint"));
                    }
                    info.setData(dataBean);
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getGoldBalanceInfo error:", e);
        }

        return info;
    }

    public static GoldRedeemInfo getGoldRedeemInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // Null only for empty input or unparsable top-level JSON.
        GoldRedeemInfo info = null;
        try {
            JSONObject json = new JSONObject(data);
            info = new GoldRedeemInfo();
            if (json.has("stat")) {
                info.setStat(json.optString("stat"));
            }
            if (json.has("msg")) {
                info.setMsg(json.optString("msg"));
            }
            if (json.has("data")) {
                JSONObject jsonObject = json.optJSONObject("data");
                // The data bean is attached only when "cashPrice" is present. Otherwise getData
                // stays unset even though "data" exists.
                GoldRedeemInfo.DataBean dataBean = new GoldRedeemInfo.DataBean();
                if (jsonObject != null && jsonObject.has("cashPrice")) {
                    dataBean.setCashPrice(jsonObject.optInt("cashPrice"));
                    info.setData(dataBean);
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getGoldRedeemInfo JSONException:" , e);
        }
        return info;
    }

    public static HtmlProduct getHtmlProduct(String sonStr) {
        // Pretty printing and HTML escaping affect only serialization, not this fromJson call.
        // Null input gives null. Malformed JSON throws out of this method.
        return new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().fromJson(sonStr, HtmlProduct.class);
    }

    /**
     * Returns 0 on empty input, a non-"200" status, or a parse error.
     */
    public static int getInputListSize(String sonStr) {
        if (TextUtils.isEmpty(sonStr)) {
            return 0;
        }
        int size = 0;
        try {
            JSONObject jsonObject = new JSONObject(sonStr);
            String stat = jsonObject.optString("stat");
            if (stat != null && stat.equals("200")) {
                JSONArray jsonArray = null;
                // resList is read from inside "data" when that key exists, otherwise from the top
                // level. If "data" exists but is not an object, there is no fallback to the top
                // level, and the size is 0.
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        jsonArray = data.optJSONArray("resList");
                    }
                } else {
                    jsonArray = jsonObject.optJSONArray("resList");
                }
                if (jsonArray != null) {
                    size = jsonArray.length();
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getInputBoughtListSize:" + e);
        }
        PluginUtils.appendIntAndDebug("getInputBoughtListSize:", size, "JSonParserUtils");
        return size;
    }

    /**
     * Returns "" for a null or empty list and on any failure, never a partial array.
     */
    public static String getJsonFromWidgetExtraList(List<WidgetExtra> widgetExtras) {
        if (widgetExtras == null || widgetExtras.isEmpty()) {
            return "";
        }
        try {
            JSONArray jsonArrayInfo = new JSONArray();
            for (WidgetExtra widgetExtra : widgetExtras) {
                JSONObject widgetJson = new JSONObject();
                // org.json's put with a null value removes the key, so a widget with a null name
                // or id has that field omitted.
                widgetJson.put("name", widgetExtra.getName());
                widgetJson.put("id", widgetExtra.getId());
                widgetJson.put("type", widgetExtra.getType());
                widgetJson.put("subtype", widgetExtra.getSubtype());
                // Written as a JSON boolean under the lowercase key "supportdark".
                widgetJson.put("supportdark", widgetExtra.isSupportDark());
                jsonArrayInfo.put(widgetJson);
            }

            return jsonArrayInfo.toString();
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getJsonFromWidgetExtraList e:" + e.getMessage());
        }
        return "";
    }
}
