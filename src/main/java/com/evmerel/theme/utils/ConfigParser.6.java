package com.evmerel.theme.utils;

import android.app.Activity;
import android.text.TextUtils;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.common.TempAccessBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.VipAreaTabInfoBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.coupon.CouponBean;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;
import com.evmerel.theme.widgets.entry.WidgetExtra;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.evmerel.theme.utils.AccountUtils;
import app.format.TextHelper;
import logs.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public abstract class ConfigParser {
    /**
     * Returns a bean only when stat is "200" and "data" exists. If "data" is not an object, the
     * bean keeps its default token and openid.
     */
    public static TempAccessBean getTempAccessToken(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String strOptString = jSONObject.optString("stat");
            if (strOptString != null && strOptString.equals("200") && jSONObject.has("data")) {
                TempAccessBean tempAccessBean = new TempAccessBean();
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("data");
                if (jSONObjectOptJSONObject != null) {
                    tempAccessBean.token = jSONObjectOptJSONObject.optString("token");
                    tempAccessBean.openid = jSONObjectOptJSONObject.optString("encodeOpenId");
                }
                return tempAccessBean;
            }
        } catch (Exception e2) {
            ThemeLog.e("JSonParserUtils", "getTempAccessToken error:", e2);
        }
        return null;
    }

    /**
     * Never returns null. An element that fails to parse stops the loop, and the widgets read
     * before it are still returned.
     */
    public static List<WidgetExtra> getWidgetExtraList(String str) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ArrayList<WidgetExtra> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                WidgetExtra widgetExtra = new WidgetExtra();
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                if (jSONObject.has("name")) {
                    widgetExtra.setName(jSONObject.getString("name"));
                }
                if (jSONObject.has("id")) {
                    widgetExtra.setId(jSONObject.getString("id"));
                }
                if (jSONObject.has("type")) {
                    widgetExtra.setType(jSONObject.getString("type"));
                }
                if (jSONObject.has("subtype")) {
                    widgetExtra.setSubtype(jSONObject.getString("subtype"));
                }
                if (jSONObject.has("supportdark")) {
                    widgetExtra.setSupportDark(jSONObject.getBoolean("supportdark"));
                }
                arrayList.add(widgetExtra);
            }
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "getWidgetExtraList e:" + e2.getMessage());
        }
        return arrayList;
    }

    /**
     * Stores the trial duration only when stat is "200" and "data" has "tryTime". Otherwise
     * nothing changes.
     */
    public static void getTryoutConfigInfo(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String strOptString = jSONObject.optString("stat");
                if (strOptString == null || !strOptString.equals("200")) {
                    return;
                }
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("data");
                if (jSONObjectOptJSONObject != null && jSONObjectOptJSONObject.has("tryTime")) {
                    int iOptInt = jSONObjectOptJSONObject.optInt("tryTime");
                    // The saved text is plain when needForbidSecureUtils() is true and goes
                    // through vivoEncrypt otherwise, so the stored form depends on that flag. A
                    // non-numeric "tryTime" is stored as 0.
                    SharedPrefUtils.putStringSPValue("try_use_config_time", ThemeUtils.needForbidSecureUtils() ? String.valueOf(iOptInt) : VivoSignUtils.vivoEncrypt(String.valueOf(iOptInt)));
                    TryUseUtils.setTryUseMinuteTime(iOptInt);
                }
            } catch (JSONException e2) {
                ThemeLog.httpe("JSonParserUtils", "getTryoutConfigInfo JSONException:", e2);
            }
        }
    }

    /**
     * Parses the query part of a coupon link into a CouponBean, or returns null on any failure,
     * including a null link. Without a "?", indexOf gives -1, so the whole string is treated as
     * the query. Pieces without a key=value pair are dropped, and missing numeric keys read as 0.
     */
    public static CouponBean getUselinkResult(boolean appendMultiLinkToLastSubKey, String str) {
        try {
            String[] strArrSplit = str.substring(str.indexOf("?") + 1).split("&");
            JSONObject jSONObject = new JSONObject();
            StringBuilder sb2 = null;
            for (int i2 = 0; i2 < strArrSplit.length; i2++) {
                // once "h5url" is found, the following query parts belong to it
                if (appendMultiLinkToLastSubKey && sb2 != null) {
                    sb2.append("&");
                    sb2.append(strArrSplit[i2]);
                } else {
                    String[] strArrSplit2 = strArrSplit[i2].split("=");
                    if (strArrSplit2.length >= 2) {
                        String str2 = strArrSplit2[0];
                        StringBuilder sb3 = new StringBuilder(strArrSplit2[1]);
                        for (int i3 = 2; i3 < strArrSplit2.length; i3++) {
                            sb3.append("=");
                            sb3.append(strArrSplit2[i3]);
                        }
                        if (TextUtils.equals("h5url", str2)) {
                            sb2 = sb3;
                        }
                        jSONObject.put(str2, sb3.toString());
                    }
                }
            }
            ThemeLog.d("JSonParserUtils", "getUselinkResult: useLinkObj=" + jSONObject);
            int iOptInt = jSONObject.optInt("jumpType");
            int iOptInt2 = jSONObject.optInt("resType");
            String strOptString = jSONObject.optString("id");
            String strOptString2 = jSONObject.optString("titleName");
            CouponBean couponBean = new CouponBean();
            couponBean.setJumpType(iOptInt);
            couponBean.setResType(iOptInt2);
            couponBean.setId(strOptString);
            // Reads the builder, not the JSON, so appended pieces are included. No "h5url" key
            // gives "".
            couponBean.setH5Url(sb2 == null ? "" : sb2.toString());
            couponBean.setTitleName(strOptString2);
            return couponBean;
        } catch (Exception e2) {
            ThemeLog.e("JSonParserUtils", "getUselinkResult error:", e2);
            return null;
        }
    }

    /**
     * Returns null for empty input or when "data" is missing or empty. A parse error after that
     * returns the bean with whatever was filled in.
     */
    public static VipAreaTabInfoBean getVipAreaTabInfo(String str) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ThemeLog.d("JSonParserUtils", "getVipAreaTabInfo");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        VipAreaTabInfoBean vipAreaTabInfoBean = new VipAreaTabInfoBean();
        try {
            JSONArray jSONArrayOptJSONArray = new JSONObject(str).optJSONArray("data");
            if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() > 0) {
                // Only the first element of "data" is used.
                JSONObject jSONObject = jSONArrayOptJSONArray.getJSONObject(0);
                if (jSONObject != null) {
                    // A missing start or end time is stored as -1.
                    vipAreaTabInfoBean.setEffectiveStartTime(jSONObject.optLong("startTime", -1L));
                    vipAreaTabInfoBean.setEffectiveEndTime(jSONObject.optLong("endTime", -1L));
                    // Checked with isNull so that a JSON null becomes "" and does not come through
                    // as the text "null".
                    if (jSONObject.isNull("imgUrl")) {
                        vipAreaTabInfoBean.setImgUrl("");
                    } else {
                        vipAreaTabInfoBean.setImgUrl(jSONObject.optString("imgUrl", ""));
                    }
                    if (jSONObject.isNull("iconText")) {
                        vipAreaTabInfoBean.setIconText("");
                    } else {
                        vipAreaTabInfoBean.setIconText(jSONObject.optString("iconText", ""));
                    }
                    vipAreaTabInfoBean.setTabType(jSONObject.optInt("tabType"));
                    vipAreaTabInfoBean.setVipLinkUrl(jSONObject.optString("vipLinkUrl", ""));
                }
            } else {
                ThemeLog.e("JSonParserUtils", "getVipAreaTabInfo jsonArray is null");
                return null;
            }
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "getVipAreaTabInfo", e2);
        }
        return vipAreaTabInfoBean;
    }

    /**
     * Offline always reports false, whatever the stored membership state is.
     */
    public static boolean getVipStatus() {
        return !NetworkUtilities.isNetworkDisConnect() ? ThemeUtils.isMemberStorageStatus() : false;
    }

    /**
     * Returns the fileId only for stat "200" with a "data" object. A missing fileId gives "".
     * Every other case, including bad JSON, returns null.
     */
    public static String getUploadHandwritingResult(String str) {
        JSONObject jSONObjectOptJSONObject;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String strOptString = jSONObject.optString("stat");
                if (strOptString != null && strOptString.equals("200") && jSONObject.has("data") && (jSONObjectOptJSONObject = jSONObject.optJSONObject("data")) != null) {
                    return jSONObjectOptJSONObject.optString("fileId");
                }
                return null;
            } catch (JSONException e2) {
                ThemeLog.e("JSonParserUtils", "getUploadHandwritingResult error:", e2);
                return null;
            }
        }
        return null;
    }

    /**
     * Malformed JSON throws before anything is published. The global bean is replaced only after
     * all fields are read, and it is replaced even when saving fails.
     */
    public static void parseAndSaveCashConfig(String str, boolean needSave) throws JSONException {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        ThemeConstants.CashConfigBean cashConfigBean = new ThemeConstants.CashConfigBean();
        if (!jSONObject.isNull("entranceUrl")) {
            cashConfigBean.setEntranceUrl(jSONObject.getString("entranceUrl"));
        }
        if (!jSONObject.isNull("picUrl")) {
            cashConfigBean.setPicUrl(jSONObject.getString("picUrl"));
        }
        if (!jSONObject.isNull("myPageEntrance")) {
            cashConfigBean.setMyPageEntrance(jSONObject.getString("myPageEntrance"));
        }
        if (needSave) {
            File file = new File(CacheStrategyUtils.getInstance().getCashCachePath());
            // The cache file is written only when it does not exist yet, so an existing file is
            // never overwritten by newer config.
            if (!file.exists()) {
                boolean newThemeFile = false;
                try {
                    newThemeFile = ThemeFileUtils.createNewThemeFile(file);
                } catch (IOException e2) {
                    ThemeLog.e("JSonParserUtils", "saveCashConfigJson IOException:", e2);
                }
                LogHelper.logBoolean("mkdirs  is ", newThemeFile, "JSonParserUtils");
                if (newThemeFile) {
                    ThemeUtils.chmod(file);
                    OutputStreamWriter outputStreamWriter = null;
                    try {
                        // Opened with append off and UTF-8, so the file holds exactly the raw JSON
                        // text that was passed in.
                        outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8);
                        outputStreamWriter.write(str);
                    } catch (IOException e3) {
                        ThemeLog.e("JSonParserUtils", "saveCashConfigJson IOException:", e3);
                    } finally {
                        if (outputStreamWriter != null) {
                            try {
                                outputStreamWriter.close();
                            } catch (IOException e4) {
                                ThemeLog.e("JSonParserUtils", "saveCashConfigJson close IOException:", e4);
                            }
                        }
                    }
                    ThemeLog.d("JSonParserUtils", "saveCashConfigJson File written successfully");
                }
            }
        }
        ThemeConstants.mCashConfigBean = cashConfigBean;
    }

    /**
     * A missing or non-boolean "isInnerScreen" and unparsable input all give false.
     */
    public static boolean parseMoodCubeCloseUnfold(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            return new JSONObject(str).getBoolean("isInnerScreen");
        } catch (Exception e2) {
            TextHelper.logExceptionVerbose(e2, new StringBuilder("get parseMoodCubeCloseUnfold ex is "), "JSonParserUtils");
            return false;
        }
    }

    /**
     * i2 is the innerId to flag as in use. A parse error stops the loop and returns the groups
     * already read.
     */
    public static ArrayList<LocalBehaviorResData> parseLocalBehaviorPapers(String str, int i2) {
        ThemeLog.http("JSonParserUtils", "parseLocalBehaviorPapers, json is " + str);
        ArrayList<LocalBehaviorResData> arrayList = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return arrayList;
            }
            JSONObject jSONObject = new JSONObject(str);
            new JSONArray();
            if (!jSONObject.has("data")) {
                return arrayList;
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("data");
            if (jSONArrayOptJSONArray == null) {
                return arrayList;
            }
            for (int i3 = 0; i3 < jSONArrayOptJSONArray.length(); i3++) {
                LocalBehaviorResData localBehaviorResData = new LocalBehaviorResData();
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i3);
                if (jSONObjectOptJSONObject != null) {
                    // Every item in this group inherits the group's behaviorType, and gets 0 when
                    // the group has none.
                    int i4 = 0;
                    if (jSONObjectOptJSONObject.has("behaviorType")) {
                        i4 = jSONObjectOptJSONObject.optInt("behaviorType");
                        localBehaviorResData.setBehaviorType(i4);
                    }
                    if (jSONObjectOptJSONObject.has("supportVersion")) {
                        localBehaviorResData.setSupportVersion(jSONObjectOptJSONObject.optInt("supportVersion"));
                    }
                    if (jSONObjectOptJSONObject.has("name")) {
                        localBehaviorResData.setBehaviorName(jSONObjectOptJSONObject.optString("name"));
                    }
                    if (jSONObjectOptJSONObject.has("settingAction")) {
                        localBehaviorResData.setSettingAction(jSONObjectOptJSONObject.optString("settingAction"));
                    }
                    if (jSONObjectOptJSONObject.has("list")) {
                        JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject.optJSONArray("list");
                        if (jSONArrayOptJSONArray2 != null) {
                            ArrayList<ThemeItem> arrayList2 = new ArrayList<>();
                            for (int i5 = 0; i5 < jSONArrayOptJSONArray2.length(); i5++) {
                                JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray2.optJSONObject(i5);
                                if (jSONObjectOptJSONObject2 != null) {
                                    ThemeItem themeItem = new ThemeItem();
                                    themeItem.setBehaviortype(i4);
                                    themeItem.setCategory(13);
                                    if (jSONObjectOptJSONObject2.has("innerId")) {
                                        int iOptInt = jSONObjectOptJSONObject2.optInt("innerId");
                                        themeItem.setInnerId(iOptInt);
                                        // Only items whose innerId equals i2 are marked as in use.
                                        // Items without an innerId are never marked.
                                        if (iOptInt == i2) {
                                            themeItem.setUsage(true);
                                        }
                                    }
                                    if (jSONObjectOptJSONObject2.has("systemRes")) {
                                        themeItem.setSystemBehaviorRes(jSONObjectOptJSONObject2.optBoolean("systemRes"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("systemRes")) {
                                        themeItem.setSystemBehaviorRes(jSONObjectOptJSONObject2.optBoolean("systemRes"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("resId")) {
                                        themeItem.setResId(jSONObjectOptJSONObject2.optString("resId"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("edition")) {
                                        themeItem.setEdition(jSONObjectOptJSONObject2.optInt("edition"));
                                    }
                                    if (jSONObjectOptJSONObject2.has("behaviorVersion")) {
                                        themeItem.setBehaviorversion(jSONObjectOptJSONObject2.optInt("behaviorVersion"));
                                    }
                                    themeItem.setFlagDownload(true);
                                    arrayList2.add(themeItem);
                                }
                            }
                            localBehaviorResData.setThemeItems(arrayList2);
                        }
                    }
                }
                // Added even when the entry is not an object, so the result keeps one element per
                // array slot.
                arrayList.add(localBehaviorResData);
            }
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "parseLocalBehaviorPapers error is: ", e2);
        }
        return arrayList;
    }

    /**
     * Account info is reset in every case. The redirect to login happens only when the activity is
     * still alive.
     */
    public static void handleLoginInvalid(final Activity activity) {
        AccountUtils.resetAccountInfo();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AccountUtils.toVivoAccount(activity);
        } else {
            ThemeLog.d("JSonParserUtils", "handleLoginInvalid activity error:" + activity);
        }
    }

    /**
     * True only when stat is "200" and "hotWordFlag" is present, non-null and true.
     */
    public static boolean isNeedControlsMaxNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            String strOptString = jSONObject.optString("stat");
            if (strOptString == null || !strOptString.equals("200")) {
                ThemeLog.v("JSonParserUtils", "isNeedControlsMaxNum status is not 200");
                return false;
            }
            if (jSONObject.isNull("hotWordFlag")) {
                return false;
            }
            return jSONObject.optBoolean("hotWordFlag");
        } catch (Exception e2) {
            ThemeLog.httpe("JSonParserUtils", "isNeedControlsMaxNum error:", e2);
            return false;
        }
    }

    /**
     * Joins a base and a path with a single "/". Null is treated as "" and outer whitespace is
     * ignored. If either side is empty, the other is returned as is.
     */
    public static String joinUrl(String str, String str2) {
        if (str2 == null) {
            str2 = "";
        }
        if (str == null) {
            str = "";
        }
        String strTrim = str.trim();
        String strTrim2 = str2.trim();
        if (strTrim.isEmpty()) {
            return strTrim2;
        }
        if (strTrim2.isEmpty()) {
            return strTrim;
        }
        // Trailing slashes on the base and leading slashes on the path are stripped so that
        // separators do not double.
        while (strTrim.endsWith("/")) {
            strTrim = TextHelper.dropLast(strTrim, 1, 0);
        }
        while (strTrim2.startsWith("/")) {
            strTrim2 = strTrim2.substring(1);
        }
        // A path made only of slashes, such as "///", ends up empty here, so the base is returned
        // without its trailing slashes.
        if (strTrim2.isEmpty()) {
            return strTrim;
        }
        return androidx.compose.material.ripple.n_2.k(strTrim, "/", strTrim2);
    }

    /**
     * Only the stored value 1 turns this on. An unset key reads as 0.
     */
    public static boolean isResourceDetailFreeGetOptimize() {
        return SharedPrefUtils.getIntSPValue("resourceDetailFreeGetOptimize19840", 0) == 1;
    }

    /**
     * Null input gives null, not an empty list. Non-string elements are stored as their text form.
     */
    public static ArrayList<String> jsonArr2List(JSONArray jSONArray) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (jSONArray == null) {
            return null;
        }
        try {
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                arrayList.add(jSONArray.optString(i2));
            }
        } catch (Exception e2) {
            ThemeLog.e("JSonParserUtils", "jsonArr2List error, message is ", e2);
        }
        return arrayList;
    }

    /**
     * Status "404" marks empty input, a non-200 stat or a parse error. On "200", the stat is
     * copied and the tag list is set only when "data" has entries. An empty list returns without
     * setting either.
     */
    public static FilterTagsComponentVo parseFilterTags(String str) {
        FilterTagsComponentVo filterTagsComponentVo = new FilterTagsComponentVo();
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String strOptString = jSONObject.optString("stat");
                // optString falls back to "", so this comparison cannot meet a null.
                if (strOptString.equals("200")) {
                    JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("data");
                    if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() > 0) {
                        ArrayList<FilterTagBean> arrayList = new ArrayList<>();
                        for (int i2 = 0; i2 < jSONArrayOptJSONArray.length(); i2++) {
                            JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(i2);
                            if (jSONObjectOptJSONObject != null) {
                                FilterTagBean filterTagBean = new FilterTagBean();
                                filterTagBean.setFilterTagId(jSONObjectOptJSONObject.optInt("id"));
                                filterTagBean.setFilterTagName(jSONObjectOptJSONObject.optString("name"));
                                arrayList.add(filterTagBean);
                            }
                        }
                        filterTagsComponentVo.setFilterTagsBeans(arrayList);
                        filterTagsComponentVo.setStatus(strOptString);
                    }
                    return filterTagsComponentVo;
                }
            } catch (JSONException e2) {
                ThemeLog.httpe("JSonParserUtils", "parseFilterTags ex:", e2);
            }
        }
        filterTagsComponentVo.setStatus("404");
        return filterTagsComponentVo;
    }

    /**
     * The JSON object must not be null. Missing keys fall back to the optX defaults, which are "",
     * 0 or false.
     */
    public static ThemeItem parseJson2ThemeItem(JSONObject jSONObject) {
        ThemeItem themeItem = new ThemeItem();
        themeItem.setResId(jSONObject.optString("resId"));
        themeItem.setName(jSONObject.optString("name"));
        themeItem.setCategory(jSONObject.optInt("category"));
        themeItem.setThumbPath(jSONObject.optString("thumbPath"));
        // The landscape thumbnail is read only on pad devices. On other devices it stays unset.
        if (CommonUtils2.getInstance().isPad()) {
            themeItem.setLandscapeThumbPath(jSONObject.optString("landscapeThumbPath"));
        }
        themeItem.setEdition(jSONObject.optInt("edition"));
        themeItem.setAuthor(jSONObject.optString("author"));
        themeItem.setDownloadUrl(jSONObject.optString("dlurl"));
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("onlinePreviewList");
        // The preview list is set only when "onlinePreviewList" is an array, so otherwise the item
        // keeps its own default.
        if (jSONArrayOptJSONArray != null) {
            themeItem.setPreviewList(jsonArr2List(jSONArrayOptJSONArray));
        }
        themeItem.setAuthorId(jSONObject.optString("authorId"));
        themeItem.setPackageId(jSONObject.optString("packageId"));
        themeItem.setFirstFrame(jSONObject.optString("firstFrameThumb"));
        themeItem.setBaiduSkinToken(jSONObject.optString("outerResId"));
        jSONObject.optJSONObject("firstFramePreviewMap");
        themeItem.setFilePath(jSONObject.optString("filePath"));
        themeItem.setDownloadingProgress(jSONObject.optInt("progress"));
        themeItem.setDownloadState(jSONObject.optInt("downloadState"));
        themeItem.setSize(jSONObject.optString("fileSize"));
        themeItem.setBookingDownload(jSONObject.optBoolean("downloadingStatusCode"));
        themeItem.setExtraThumbnail(jSONObject.optString("downloadingStatusCode"));
        themeItem.setInnerId(jSONObject.optInt("innerId"));
        themeItem.setServiceName(jSONObject.optString("serviceName"));
        themeItem.setIsInnerRes(jSONObject.optBoolean("mIsInnerRes"));
        themeItem.setBehaviortype(jSONObject.optInt("behaviortype"));
        themeItem.setPackageName(jSONObject.optString("packageName"));
        JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("extra");
        // Stored as JSON text, or null when "extra" is absent or not an object.
        themeItem.setExtra(jSONObjectOptJSONObject2 != null ? jSONObjectOptJSONObject2.toString() : null);
        return themeItem;
    }
}
