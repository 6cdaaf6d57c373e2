package com.evmerel.theme.utils;

import com.evmerel.theme.DataGather.DataGatherUtils;

import com.evmerel.theme.payment.utils.EncryptUtils;

import android.text.TextUtils;
import android.webkit.URLUtil;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.vivo.nightpearl.utils.PrefsUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import com.google.gson.Gson;
import java.util.Map;
import app.resupdate.ResAutoUpdateUtils;
import signin.SignConfigUtils;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.common.MemberHorizontalCardVO;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.MemberInformationQuery;
import app.price.CommercialUtils;
import java.util.HashMap;
import vivo.restrictedusage.RestrictedUsageLogUtils;
import vivo.restrictedusage.annotation.RestrictedUsage;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import numeric.NumberCompareUtils;
import app.price.MathUtils;
import promotion.card.PromCardData;
import strings.StringConcat;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import android.app.Activity;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.common.TempAccessBean;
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
import com.evmerel.theme.payment.utils.AccountUtils;
import app.format.TextHelper;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.bean.PreviewTagItem;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResourceExtraBean;
import device.ScreenStateUtils;
import logging.ExceptionLogger;
import com.evmerel.theme.utils.Router;
import com.evmerel.theme.rich.point.QuariTroResult;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class ConfigParser {
    public static ArrayList<ThemeItem> parseResList(JSONArray itemList, int category, String traceInfo, String requestId, String requestTime,
                                                    boolean isSearchHotRecommendRes, ThemeItem item, int type, ResListUtils.ResListInfo resListInfo, String resourceHost) {
        // VIP status, trial flag and orientation are read once per call and stamped on every item.
        boolean isVipUser = getVipStatus();
        boolean isTrial = resListInfo != null ? resListInfo.trialExplicit : false;
        int resOrientation = resListInfo != null ? resListInfo.orientation : 0;
        ArrayList<ThemeItem> resultList = new ArrayList<ThemeItem>();
        // All items from one call share this parse timestamp.
        long parseTime = System.currentTimeMillis();
        // A null array gives an empty result list.
        int length = itemList == null ? 0 : itemList.length();
        List<String> currentWidgets = null;
        if(category == 16){
            currentWidgets = BusinessAbilityHelper.getCurrentWidgetUseIds();
        }
        String currentThemePkgId = "";
        String currentClockDesktopPkg = "";
        String currentClockLockscreenPkg = "";
        // Any exception thrown while parsing an item ends the whole loop; the items already added
        // are still returned, and the error is only logged.
        try {
            for (int i = 0; i < length; i++) {
                ThemeItem item1 = new ThemeItem();
                JSONObject jsNode = itemList.optJSONObject(i);
                String resId = jsNode.optString("resId");
                String itemPkgName = jsNode.optString("packageId");
                int pointDeduct = jsNode.optInt("pointDeduct");
                String itemName = jsNode.optString("name");
                int resCategory = jsNode.optInt("category");
                String itemThumb = jsNode.optString("thumbPath");
                // -1 marks an absent key; a key present with a non-numeric value reads as 0.
                int itemThumbGifPolicy = jsNode.has("thumbGifPlayLimit")?jsNode.optInt("thumbGifPlayLimit"):-1;
                item1.setThumbGifPlayLimit(itemThumbGifPolicy);
                item1.setFirstPreviewImagePath(jsNode.optString("firstPreviewImagePath",""));
                if (jsNode.has("foldPreviewImageList")) {
                    JSONArray foldPreviewImageList = jsNode.optJSONArray("foldPreviewImageList");
                    if (foldPreviewImageList != null) {
                        ArrayList<String> foldPreviewImagePaths = new ArrayList<>();
                        for (int j = 0;j< foldPreviewImageList.length();j++) {
                            String path = foldPreviewImageList.optString(j);
                            // Only http and https URLs are kept. An array with none still sets an
                            // empty list.
                            if(URLUtil.isNetworkUrl(path)){
                                foldPreviewImagePaths.add(path);
                            }
                        }
                        item1.setFoldPreviewImageList(foldPreviewImagePaths);
                    }
                }
                if (jsNode.has("previewBackgroundPath")) {
                    item1.setPreviewBackgroundPath(jsNode.optString("previewBackgroundPath",""));
                }
                if (jsNode.has("previewBackgroundHue")) {
                    item1.setPreviewBackgroundHue(jsNode.optInt("previewBackgroundHue",-1));
                }
                // isNull is true both for a missing key and for JSON null.
                if(!jsNode.isNull("badgeTag")){
                    String badgeTag = jsNode.optString("badgeTag");
                    if (!TextUtils.isEmpty(badgeTag) && ThemeUtils.isShowTagInSearchList(resCategory) && !CommonUtils2.getInstance().isPad()) {
                        item1.setBadgeTag(badgeTag);
                    }
                }
                // Search-list membership is signalled by this fixed description on the passed
                // item.
                if (item != null && TextUtils.equals(item.getDescription(), "Used to mark data in a search list")) {
                    item1.setSearchResult(true);
                } else {
                    item1.setSearchResult(false);
                }

                int edition = jsNode.optInt("edition", 0);
                boolean isVipFreeUse = jsNode.optBoolean("vipFreeUse", false);
                JSONObject extra = jsNode.optJSONObject("extra");
                if (extra != null) {
                    int thumbDominate = 0;
                    int previewDominate = 0;
                    // Devices with the new color support default both hues to 2, others to 10. The
                    // color interval always mirrors the preview hue.
                    if (CommonUtils2.getInstance().isSupportNewColor()) {
                        thumbDominate = extra.optInt("THUMB_DOMINANT_HUE", 2);
                        previewDominate = extra.optInt("PREVIEW_DOMINANT_HUE", 2);
                    } else {
                        thumbDominate = extra.optInt("THUMB_DOMINANT_HUE", 10);
                        previewDominate = extra.optInt("PREVIEW_DOMINANT_HUE", 10);
                    }
                    item1.setThumbDominant(thumbDominate);
                    item1.setPreviewDominant(previewDominate);
                    item1.setColorInterval(String.valueOf(previewDominate));
                    if (extra.has("outerResId")) {
                        item1.setBaiduSkinToken(extra.optString("outerResId"));
                    }
                }

                String resStyle = "";
                // Category 2 items always get an empty style.
                if (resCategory != 2) {
                    resStyle = jsNode.optString("style");
                }
                String price;
                // Overseas prices stay as strings, defaulting to "-1". Elsewhere the price is read
                // as an int, so a missing or non-numeric price becomes "-1" and "12.9" becomes
                // "12".
                if (DeviceTypeUtils.isOverseas()) {
                    price = jsNode.optString("price", "-1");
                } else {
                    price = String.valueOf(jsNode.optInt("price", -1));
                }
                String prePrice = String.valueOf(jsNode.optInt("prePrice", -1));
                int beforeTaxPrice = jsNode.optInt("beforeTaxprice", -1);
                int beforeTaxPrePrice = jsNode.optInt("beforeTaxPreprice", -1);
                double taxRate = jsNode.optDouble("taxRate");
                String currencySymbol = jsNode.optString("currencySymbol");
                // Older payloads carry the thumbnail under "thumburl".
                if (TextUtils.isEmpty(itemThumb)) {
                    itemThumb = jsNode.optString("thumburl");
                }
                String trackInfo = jsNode.optString("traceInfo");
                long priceEndTime = jsNode.optLong("priceEndTime", 0);
                int paymentType = jsNode.optInt("paymentType");

                // This id is looked up with the category of the first item whose lookup is
                // non-empty, then reused for every later item whatever its category.
                if (TextUtils.isEmpty(currentThemePkgId)) {
                    currentThemePkgId = ThemeUtils.getCurrentUseId(resCategory);
                }

                // Widget usage matches by resId, not package id. The in-use widget ids are fetched
                // only when the list category is 16, so category-16 items in other lists are never
                // marked used.
                if(resCategory == 16){
                    if(currentWidgets == null || currentWidgets.isEmpty()){
                        item1.setUsage(false);
                    }else{
                        boolean isUsage = currentWidgets.contains(resId);
                        item1.setUsage(isUsage);
                    }
                }else{
                    item1.setUsage(TextUtils.equals(itemPkgName, currentThemePkgId));
                }

                if (resCategory == 6) {
                    item1.setAuthor(jsNode.optString("author"));
                    String dlUrl = jsNode.optString("dlurl");
                    item1.setDownloadUrl(dlUrl);
                    String ringListenUrl = jsNode.optString("listencount");
                    item1.setAword(jsNode.optString("aword"));
                    item1.setListenCount(ringListenUrl);
                    item1.setTargetId(resListInfo != null ? resListInfo.targetId : "");
                    item1.setRingtoneStatus(jsNode.optString("ringtoneStatus"));
                    ThemeLog.d("JSonParserUtils", "parse ring product info, id=" + resId + ", URL: " + dlUrl);
                    // ring items use their resource id as package id
                    itemPkgName = resId;
                } else if (resCategory == 7) {
                    // String.valueOf never returns an empty string, so each clock style is read at
                    // most once per call.
                    if (TextUtils.isEmpty(currentClockDesktopPkg)) {
                        currentClockDesktopPkg = String.valueOf(PrefsUtils.getClockStyle(0));
                    }

                    if (TextUtils.isEmpty(currentClockLockscreenPkg)) {
                        currentClockLockscreenPkg = String.valueOf(PrefsUtils.getClockStyle(4096));
                    }
                    HomeNavigator.adjustClockUseFlagIfNeed(item1,currentClockDesktopPkg,currentClockLockscreenPkg);
                } else if (resCategory == 9) {
                    JSONArray totalPreviewImgs = jsNode.optJSONArray("previewUris");
                    // A single preview is stored only when the array has exactly one entry.
                    if(totalPreviewImgs != null && totalPreviewImgs.length()==1){
                        String preview = totalPreviewImgs.optString(0);
                        item1.setPreview(preview);
                    }
                }else if(HomeNavigator.isVideoRes(resCategory)){
                    JSONArray totalPreviewImgs = jsNode.optJSONArray("previewUris");
                    if(totalPreviewImgs != null){
                        for(int k=0; k<totalPreviewImgs.length(); k++){
                            String videoUri = totalPreviewImgs.optString(k);
                            if(videoUri.startsWith("video://")){
                                item1.setVideoUrl(videoUri.replace("video://",""));
                            } else {
                                String preview = totalPreviewImgs.optString(k);
                                if(preview.startsWith("http")){
                                    item1.setPreview(preview);
                                }
                            }
                        }
                    }
                }else if(resCategory == 4){
                    JSONArray totalPreviewImgs = jsNode.optJSONArray("previewUris");
                    if(totalPreviewImgs != null){
                        ArrayList<String> previewUris = new ArrayList<>();
                        for(int k=0; k<totalPreviewImgs.length(); k++){
                            String preview = totalPreviewImgs.optString(k);
                            // Entries containing "preview_contact_1" are left out of the list.
                            if(preview.contains("preview_contact_1")){
                                continue;
                            }
                            // "http" alone already matches https URLs.
                            if (preview.startsWith("https") || preview.startsWith("http")) {
                                previewUris.add(preview);
                            } else {
                                // relative paths are resolved against the given host
                                preview = resourceHost + preview;
                                previewUris.add(preview);
                            }
                        }
                        item1.setPreviewUris(previewUris);
                    }
                }

                if (jsNode.has("description")) {
                    item1.setDescription(jsNode.optString("description"));
                }
                if (jsNode.has("diversionFlag")) {
                    item1.setDiversionFlag(jsNode.optInt("diversionFlag"));
                }
                if (jsNode.has("compatibilityFlag")) {
                    item1.setCompatibilityFlag(jsNode.optInt("compatibilityFlag"));
                }

                // This branch depends on the list's category, not the item's. It runs after the
                // category branches above, so those saw the server category. It then replaces the
                // id, thumbnail and package id, sets the name to traceInfo, and forces category 9.
                if (ThemeUtils.isOverSeasPaperClass(category)) {
                    String id = resId;
                    if (jsNode.has("id")) {
                        id = jsNode.getString("id");
                    }

                    String smallImageUrl = itemThumb;
                    if (jsNode.has("small")) {
                        smallImageUrl = jsNode.getString("small");
                    }

                    if (jsNode.has("preview")) {
                        ArrayList<String> previewUrl = new ArrayList<>();
                        previewUrl.add(jsNode.getString("preview"));
                        item1.setPreviewUrl(previewUrl);
                    }

                    if (jsNode.has("wallpaper")) {
                        item1.setDownloadUrl(jsNode.getString("wallpaper"));
                    }
                    resId = id;
                    itemThumb = smallImageUrl;
                    itemName = traceInfo;
                    itemPkgName = resId;
                    resCategory = 9;
                }

                // The skip uses the id after any remapping above, so the item passed in never
                // appears in its own list. Work already done on item1 is dropped.
                if (item != null && TextUtils.equals(resId, item.getResId())) {
                    continue;
                }

                if (jsNode.has("discountList")) {
                    item1.setDisCountsList(parserVipDiscount(jsNode));
                }

                // The algorithm id comes from extra.recTransData when present.
                if (jsNode.has("extra")) {
                    JSONObject extraInfo = jsNode.optJSONObject("extra");
                    if (extraInfo != null) {
                        JSONObject RS = extraInfo.optJSONObject("recTransData");
                        if (RS != null) {
                            item1.setAlgId(RS.optString("algId"));
                        }
                    }
                }


                item1.setResId(resId);
                item1.setVipStatus(isVipUser);
                item1.setVipFreeUse(isVipFreeUse);
                item1.setTrialExplicit(isTrial);
                item1.setOrientation(resOrientation);
                item1.setPackageId(itemPkgName);
                item1.setName(itemName);
                item1.setCategory(resCategory);

                item1.setThumbnail(itemThumb);
                if (CommonUtils2.getInstance().isPad()) {
                    item1.setLandscapeThumbPath(jsNode.optString("landscapeThumbPath"));
                }

                if (DeviceTypeUtils.isOverseas()) {
                    item1.setGooglePriceStr(jsNode.optString("googlePriceStr"));
                    item1.setGooglePrePriceStr(jsNode.optString("googlePrePriceStr"));
                    item1.setGooglePrice(jsNode.optString("googlePrice"));
                    item1.setGooglePrePrice(jsNode.optString("googlePrePrice"));
                }

                item1.setPrice(price);
                item1.setPrePrice(prePrice);
                item1.setBeforeTaxPreprice(beforeTaxPrePrice);
                item1.setBeforeTaxprice(beforeTaxPrice);
                item1.setTaxRate(taxRate);
                item1.setCurrencySymbol(currencySymbol);
                item1.setEdition(edition);
                item1.setThemeStyle(resStyle);
                item1.setTraceInfo(trackInfo);
                // The countdown end time is kept only when numABiggerThanNumB(prePrice, price)
                // holds, as with prePrice "300" and price "200"; otherwise it is 0.
                item1.setEndLeftTime(NumberUtils.numABiggerThanNumB(prePrice, price) ? priceEndTime : 0);
                item1.setParseTime(parseTime);
                item1.setPaymentType(paymentType);
                item1.setPointDeduct(pointDeduct);
                // Request id and time are set only as a pair, when both are non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    item1.setRequestId(requestId);
                    item1.setRequestTime(requestTime);
                }
                item1.setType(type);
                item1.setmIsSearchHotRecommendRes(isSearchHotRecommendRes);
                resultList.add(item1);
            }
        }catch (Exception e){
            ThemeLog.e("JSonParserUtils", "pase2ResList ex:",e);
        }
        return resultList;
    }

    /**
     * Returns true for every category except 1, 2, 3 and 13.
     */
    public static boolean filterCardItem(int category) {
        return category!=1&&category!=2&&category!=3&&category!=13;
    }

    /**
     * The shared config list is cleared first. If an element fails, the exception escapes with the
     * list partly filled and sunShinesTask not run.
     */
    public static void updateActionReportConfig(JSONArray actionReportConfig) throws JSONException {
        ThemeConstants.actionReportConfigList.clear();
        for (int i = 0; i < actionReportConfig.length(); i++) {
            // Every element must be a JSON object; any other value makes the cast throw.
            JSONObject jsonObject = (JSONObject) actionReportConfig.get(i);
            ThemeConstants.ActionReportConfigBean actionReportConfigBean = new ThemeConstants.ActionReportConfigBean();
            // An absent or JSON-null key leaves the bean's default value in place.
            if (!jsonObject.isNull("objectiveType")){
                actionReportConfigBean.setObjectiveType(jsonObject.getInt("objectiveType"));
            }
            if (!jsonObject.isNull("enable")){
                actionReportConfigBean.setEnable(jsonObject.getBoolean("enable"));
            }
            ThemeLog.i("JSonParserUtils", "updateActionReportInfo: actionReportConfigBean " + actionReportConfigBean.toString());
            ThemeConstants.actionReportConfigList.add(actionReportConfigBean);
        }
        BusinessAbilityHelper.sunShinesTask();
        ThemeLog.i("JSonParserUtils", "updateActionReportInfo: "+ThemeConstants.actionReportConfigList.size());
    }

    /**
     * Returns true only when "stat" reads as "200"; a numeric 200 also matches. Fields are copied
     * into operateDateVo only on success with a "data" object, so success without data still
     * returns true. Empty input and parse errors return false.
     */
    public static boolean getAnalyzeOperateData(OperateDateVo operateDateVo, String sonStr) {
        if (TextUtils.isEmpty(sonStr)) {
            return false;
        }
        boolean isSuccess = false;
        try {
            ThemeLog.http("JSonParserUtils", "getAnalyzeOperateData sonStr:" + sonStr);
            JSONObject jsonObject = new JSONObject(sonStr);
            if (jsonObject.has("stat")) {
                String status = jsonObject.optString("stat");
                isSuccess = TextUtils.equals("200",status);
            }
            if (isSuccess) {
                if (jsonObject.has("data")) {
                    JSONObject dataJObject = jsonObject.optJSONObject("data");
                    if (dataJObject != null) {
                        String title = dataJObject.optString("title");
                        String buttonTitle = dataJObject.optString("buttonTitle");
                        String copyWriting = dataJObject.optString("copyWriting");
                        String imgUrl = dataJObject.optString("imgUrl");
                        int linkType = dataJObject.optInt("linkType");
                        String linkUrl = dataJObject.optString("linkUrl");
                        int id = dataJObject.optInt("id");
                        int type = dataJObject.optInt("type");
                        int subType = dataJObject.optInt("subType");
                        operateDateVo.setTitle(title);
                        operateDateVo.setButtonTitle(buttonTitle);
                        operateDateVo.setCopyWriting(copyWriting);
                        operateDateVo.setImgUrl(imgUrl);
                        operateDateVo.setLinkType(linkType);
                        operateDateVo.setLinkUrl(linkUrl);
                        operateDateVo.setId(id);
                        operateDateVo.setType(type);
                        operateDateVo.setSubType(subType);
                    }
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "getAnalyzeOperateData JSONException:", e);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getAnalyzeOperateData error:", e);
        }
        return isSuccess;
    }

    private static final String TAG = "JSonParserUtils";
    /**
     * This is static and overwritten by each response that carries aiFontConfig.helpDocmentsUrl.
     * Otherwise it keeps the value from an earlier response.
     */
    public static String helpDocUrl;
    /** Parse the basic-config response **/
    public static GetRecommendLayoutTask.BasicItem getBasicConfigInfo(String sonStr){
        // The result stays null for empty input, for a stat other than "200", or when data is
        // missing. Once the BasicItem is created below, it is returned even if a later key fails.
        // Keys that are absent or JSON null leave their item field at its default, and persisted
        // settings keep whatever an earlier response stored.
        GetRecommendLayoutTask.BasicItem basicConfigInfo = null;
        ThemeLog.http(TAG, "getBasicConfigInfo sonStr = " + sonStr);
        if (TextUtils.isEmpty(sonStr)){
            return basicConfigInfo;
        }
        try {
            JSONObject basicJson = new JSONObject(sonStr);
            String stat = basicJson.optString("stat");
            // optString never returns null and renders a numeric 200 as "200", so both a number
            // and a string status pass.
            if (stat != null && stat.equals("200")){
                JSONObject data = basicJson.optJSONObject("data");
                if (data == null) {
                    return null;
                }
                if (data.has("appStartupConfig")) {
                    // getString returns a nested object as text, so this accepts the config either
                    // as an object or as a string holding JSON. relyEngineConfig, wlanUpdateConfig
                    // and cpdConfig below use the same pattern.
                    JSONObject appStartupConfig = new JSONObject(data.getString("appStartupConfig"));
                    if (appStartupConfig.has("loadingPageCategory")) {
                        // The value is saved only when loadingPageCategory exists. A non-integer
                        // value throws and ends the parse.
                        MmkvUtils.putIntValue("appStartupConfig", appStartupConfig.getInt("loadingPageCategory"));
                    }
                }
                basicConfigInfo = new GetRecommendLayoutTask.BasicItem();
                // isNull is true for both a missing key and JSON null, so either case leaves
                // loadMoreConfig unset. The same guard precedes most keys below.
                if (!data.isNull("localPageJumpText")){
                    basicConfigInfo.loadMoreConfig = data.optString("localPageJumpText");
                }
                // optInt yields 0 when the key is absent or not numeric.
                basicConfigInfo.cacheExpireTime = data.optInt("cacheExpireTime");

                // digest check strategy
                if (!data.isNull("digest3CheckStrategy")) {
                    String digest3CheckStrategy = data.optString("digest3CheckStrategy");
                    // The literal text "null" is treated like an empty value and maps to 0, and
                    // "2" gives 2. Any non-numeric text throws NumberFormatException and aborts
                    // the rest of the parse.
                    if (TextUtils.isEmpty(digest3CheckStrategy) || TextUtils.equals(digest3CheckStrategy, "null")) {
                        basicConfigInfo.digest3CheckStrategy = 0;
                    } else {
                        basicConfigInfo.digest3CheckStrategy = Integer.parseInt(digest3CheckStrategy);
                    }
                    ThemeLog.http(TAG, "digest3CheckStrategy  : " + digest3CheckStrategy);
                }

                // system version compatibility configuration
                if (!data.isNull("os20CompatibleConfig")) {
                    JSONObject os20CompatibleConfigJson = data.optJSONObject("os20CompatibleConfig");
                    if (os20CompatibleConfigJson != null){
                        basicConfigInfo.pushshow = os20CompatibleConfigJson.optBoolean(ThemeConstants.PUSH_INTERCEPT_STATUS);
                        basicConfigInfo.tagshow =  os20CompatibleConfigJson.optBoolean("tagshow");
                    }
                }

                // homepage snackbar configuration
                if (!data.isNull("homepageSnackbarPriorityConfig")) {
                    JSONObject bannerJson = data.optJSONObject("homepageSnackbarPriorityConfig");
                    if (bannerJson != null){
                        basicConfigInfo.resourceDiscount = bannerJson.optInt("resourceDiscount");
                        basicConfigInfo.memberCoupon = bannerJson.optInt("memberCoupon");
                    }
                }

                // detail preview video play limit
                if (!data.isNull("detailPreviewVideoPlayLimit")){
                    // This getInt, and the other get* calls below, throw when the value has the
                    // wrong type, which ends the parse. The opt* calls fall back to 0, false or ""
                    // instead.
                    basicConfigInfo.detailPreviewVideoPlayLimit = data.getInt("detailPreviewVideoPlayLimit");
                }

                // static display duration of the detail preview
                if (!data.isNull("resourceDetailPreviewStaticDisplayDuration")){
                    basicConfigInfo.resourceDetailPreviewStaticDisplayDuration = data.getLong("resourceDetailPreviewStaticDisplayDuration");
                }

                // detail free-get optimization
                if (!data.isNull("resourceDetailFreeGetOptimize19840")){
                    SharedPrefUtils.putIntSPValue("resourceDetailFreeGetOptimize19840",
                            data.getInt("resourceDetailFreeGetOptimize19840"));
                }

                // foldable preview GIF play limit
                if (!data.isNull("foldDetailPreviewGifPlayLimitWidget")){
                    basicConfigInfo.foldDetailPreviewGifPlayLimitWidget = data.getInt("foldDetailPreviewGifPlayLimitWidget");
                }

                // whether to ignore the cash completion snackbar
                if (!data.isNull("ignoreCashCompleteSnackbar")) {
                    basicConfigInfo.ignoreCashCompleteSnackbar = data.getBoolean("ignoreCashCompleteSnackbar");
                }

                // ringtone secret config
                if (!data.isNull("ringtoneOpenSecretConfig")) {
                    EncryptUtils.saveSecretConfig(data.getString("ringtoneOpenSecretConfig"));
                }

                // negative feedback configuration
                NegativeFeedbackService service = ARouter.getInstance().navigation(NegativeFeedbackService.class);
                if(service != null){
                    if (!data.isNull("resourceRecommendMixedCategoryScale")) {
                        service.initFeatureType(data.getJSONObject("resourceRecommendMixedCategoryScale"));
                    }
                }
                if (service != null){
                    if (!data.isNull("negativeFeedbackConfig")) {
                        service.initFeedbackConfig(data.getJSONObject("negativeFeedbackConfig"));
                    }
                }

                if (!data.isNull("detailSlideResourceStrategy")) {
                    // The map is cleared first so that scenes missing from the new array do not
                    // survive. When a scene repeats, the last entry wins. Array elements that are
                    // not objects throw at the cast.
                    ThemeConstants.detailSlideResourceStrategyMap.clear();
                    JSONArray array = data.getJSONArray("detailSlideResourceStrategy");
                    for (int i = 0; i < array.length(); i++) {
                        // An element that is not an object throws ClassCastException here.
                        JSONObject object = (JSONObject) array.get(i);
                        if (object != null) {
                            int scene = object.optInt("scene");
                            int strategy = object.optInt("strategy");
                            ThemeConstants.detailSlideResourceStrategyMap.put(scene, strategy);
                        }
                    }
                }

                // server time
                if (!data.isNull("serviceTime")){
                    // The server sends this as "serviceTime", and it is stored in serverTime.
                    basicConfigInfo.serverTime = data.optLong("serviceTime");
                }

                if (!data.isNull("notificationIntervalTime")){
                    long notifyInterval = data.optLong("notificationIntervalTime");
                    SharedPrefUtils.putLongSPValue("notificationIntervalTime", notifyInterval);
                }

                if (!data.isNull("deeplinkOrSmartWindow")){
                    String needJumpPage = data.optString("deeplinkOrSmartWindow");
                    SharedPrefUtils.putStringSPValue("deeplinkOrSmartWindow", needJumpPage);
                }

                if (!data.isNull("recommendPageShowPrice")){
                    String extraShowPrice = data.optString("recommendPageShowPrice");
                    // Only the exact text "1", or the number 1 (which optString renders as "1"),
                    // enables price display. "true" or "yes" store false.
                    boolean recommendShowPrice = TextUtils.equals(extraShowPrice, "1");
                    MmkvUtils.putBooleanValue("recommendPageShowPrice", recommendShowPrice);
                }

                // resource list price display
                if (!data.isNull("resourceListShowPrice")){
                    String extraShowPrice = data.optString("resourceListShowPrice");
                    boolean recommendShowPrice = TextUtils.equals(extraShowPrice, "1");
                    MmkvUtils.putBooleanValue("resourceListShowPrice", recommendShowPrice);
                }
                if (!data.isNull("marketingPlaceNewCopywritingSwitch")){
                    boolean marketingPlaceNewCopywritingSwitch = data.optBoolean("marketingPlaceNewCopywritingSwitch");
                    MmkvUtils.putBooleanValue("marketingPlaceNewCopywritingSwitch", marketingPlaceNewCopywritingSwitch);
                }
                if (!data.isNull("purchaseCopywriting")){
                    basicConfigInfo.purchaseCopywriting = data.optString("purchaseCopywriting");
                }
                if (!data.isNull("cpdSixFactorStyle")){
                    JSONObject sixStyleData = data.optJSONObject("cpdSixFactorStyle");
                    if (sixStyleData != null && !sixStyleData.isNull("type")) {
                        int type = sixStyleData.optInt("type");
                        basicConfigInfo.freePickExperimentType = type;
                    }
                }
                if (!data.isNull("memberFreeUseCopywriting")){
                    basicConfigInfo.memberFreeUseCopywriting = data.optString("memberFreeUseCopywriting");
                }
                if (!data.isNull("multipleAttributionReport")){
                    basicConfigInfo.multipleAttributionReport = data.optBoolean("multipleAttributionReport");
                }
                if (!data.isNull("memberPayGiftBadge")){
                    basicConfigInfo.memberPayGiftBadge = data.optString("memberPayGiftBadge");
                }
                if (!data.isNull("memberToOpenComponentStyleConfig")){
                    basicConfigInfo.buyVipImg = data.optString("memberToOpenComponentStyleConfig");
                }
                if (!data.isNull("memberResourceAmount")){
                    basicConfigInfo.memberResourceAmount = data.optString("memberResourceAmount");
                }
                // The server key is spelled "ungradeInterval". It must stay spelled that way to be
                // read, even though the item field is upgradeInterval.
                if (!data.isNull("ungradeInterval")) {
                    basicConfigInfo.upgradeInterval = data.optInt("ungradeInterval");
                }
                // Every URL found below is collected into one log entry instead of one entry per
                // key.
                StringBuffer urlSb = new StringBuffer();
                if (!data.isNull("resourceDetailShareUrl")){
                    String shareUrl = data.optString("resourceDetailShareUrl");
                    urlSb.append("getBasicConfigInfo: ").append("resourceDetailShareUrl")
                            .append(" == ").append(shareUrl).append("|||||||");
                    basicConfigInfo.resourceDetailShareUrl = shareUrl;
                }
                if (!data.isNull("vipExchangeUrl")){
                    String vipExchageUrl = data.optString("vipExchangeUrl");
                    urlSb.append("getBasicConfigInfo: ").append("vipExchangeUrl")
                            .append(" == ").append(vipExchageUrl).append("|||||||");
                    basicConfigInfo.vipExchangeUrl = vipExchageUrl;
                }
                if (!data.isNull("paymentAfterLinkUrl")){
                    String paymentLinkUrl = data.optString("paymentAfterLinkUrl");
                    urlSb.append("getBasicConfigInfo: ").append("paymentLinkUrl")
                            .append(" == ").append(paymentLinkUrl).append("|||||||");
                    basicConfigInfo.paymentLinkUrl = paymentLinkUrl;
                }
                if (!data.isNull("authorSpaceUrl")){
                    String authorSpaceUrl = data.optString("authorSpaceUrl");
                    urlSb.append("getBasicConfigInfo: ").append("resourceDetailShareUrl")
                            .append(" == ").append(authorSpaceUrl).append("|||||||");
                    basicConfigInfo.authorSpaceUrl = authorSpaceUrl;
                }
                if (!data.isNull("userFollowedUrl")){
                    String userFollowedData = data.optString("userFollowedUrl");
                    urlSb.append("getBasicConfigInfo: ").append("userFollowedUrl")
                            .append(" == ").append(userFollowedData).append("|||||||");
                    basicConfigInfo.userFollowedUrl = userFollowedData;
                }
                if (!data.isNull("memberHomepageUrl")){
                    String memberHomeUrl = data.optString("memberHomepageUrl");
                    urlSb.append("getBasicConfigInfo: ").append("memberHomepageUrl")
                            .append(" == ").append(memberHomeUrl).append("|||||||");
                    basicConfigInfo.memberHomepageUrl = memberHomeUrl;
                }
                ThemeLog.http(TAG, urlSb.toString());

                if (!data.isNull("noticeConfig")) {
                    JSONObject noticeConfig = data.optJSONObject("noticeConfig");
                    if (noticeConfig != null && !noticeConfig.isNull("cyneLor")) {
                        JSONObject cyneLor = noticeConfig.optJSONObject("cyneLor");
                        if (cyneLor != null && !cyneLor.isNull("intervalTime")) {
                            // optInt gives 0 for a non-numeric intervalTime, and that 0 is still
                            // stored.
                            int intervalSecond = cyneLor.optInt("intervalTime");
                            ThemeLog.d(TAG, "intervalSecond====== " + intervalSecond);
                            basicConfigInfo.cyneLorInterval = intervalSecond;
                        }
                    }
                }
                if (!data.isNull("signConfig")) {
                    JSONObject signConfig = data.optJSONObject("signConfig");
                    // signConfig must be a JSON object for its fields to be read here.
                    if (!signConfig.isNull("suspensionTips")) {
                        SignConfigUtils.saveSignRecordLayoutInstruction(signConfig.optString("suspensionTips"));
                    }
                    if (!signConfig.isNull("suspensionShowtime")) {
                        SignConfigUtils.saveIconShowDelayTime(signConfig.optInt("suspensionShowtime"));
                    }
                    if (!signConfig.isNull("suspensionShow")) {
                        // Any nonzero value turns the sign-in icon on.
                        SignConfigUtils.saveShowSignIconSwitch(signConfig.optInt("suspensionShow") != 0);
                    }
                }

                // download urls of the engines the resources rely on
                if (!data.isNull("relyEngineConfig")) {
                    JSONObject dynamicConfigjsonobj = new JSONObject(data.getString("relyEngineConfig"));
                    if (!dynamicConfigjsonobj.isNull(ThemeConstants.LOCK_ENGINE_PAGE_NAME)) {
                        JSONObject objNestedItem = dynamicConfigjsonobj
                                .optJSONObject(ThemeConstants.LOCK_ENGINE_PAGE_NAME);
                        if (!objNestedItem.isNull("dlUrl")) {
                            ThemeConstants.mConfigLockEngineUrl = objNestedItem.getString("dlUrl");
                        }
                    }
                    // effectengine engine
                    if (!dynamicConfigjsonobj.isNull("com.vivo.effectengine")) {
                        JSONObject objNestedItem = dynamicConfigjsonobj
                                .optJSONObject("com.vivo.effectengine");
                        if (!objNestedItem.isNull("dlUrl")) {
                            ThemeConstants.mConfigEffectEngineUrl = objNestedItem.getString("dlUrl");
                        }
                    }
                }

                // background update over WLAN configuration
                if (!data.isNull("wlanUpdateConfig")) {
                    JSONObject wlanUpdateObject = new JSONObject(data.getString("wlanUpdateConfig"));
                    // -1 marks a value the server did not send. The update config is synced only
                    // when both the switch and the battery level are present. For example, switch
                    // 1 with electricQuantity 30 becomes syncServerConfig(true, 30), and switch 0
                    // passes false.
                    int wlanSwitch = -1;
                    int wlanElectric = -1;

                    // background update switch
                    if (!wlanUpdateObject.isNull("switch")) {
                        wlanSwitch = wlanUpdateObject.getInt("switch");
                    }

                    // background update battery level
                    if (!wlanUpdateObject.isNull("condition")) {
                        JSONObject configObj =  wlanUpdateObject.optJSONObject("condition");
                        // has() is true for JSON null too, so a null electricQuantity throws at
                        // getInt.
                        if (configObj.has("electricQuantity")) {
                            wlanElectric =configObj.getInt("electricQuantity");
                        }
                    }

                    if (wlanSwitch != -1 && wlanElectric != -1) {
                        ResAutoUpdateUtils.syncServerConfig(wlanSwitch != 0, wlanElectric);
                    }
                }

                // collect button pictures and tips
                if (!data.isNull("collectAlienation")) {
                    JSONObject collectAlienation = data.getJSONObject("collectAlienation");
                    if (!collectAlienation.isNull("v1")) {
                        JSONObject jsonObject = collectAlienation.getJSONObject("v1");
                        // A fresh bean replaces the global one, so fields absent from v1 fall back
                        // to the bean's defaults rather than keeping earlier values. Only the "v1"
                        // entry is read.
                        ThemeConstants.ConfigCollectBean configCollectBean = new ThemeConstants.ConfigCollectBean();

                        if (!jsonObject.isNull("collectPic")){
                            configCollectBean.setCollectPic(jsonObject.getString("collectPic"));
                        }
                        if (!jsonObject.isNull("collectedPic")){
                            configCollectBean.setCollectedPic(jsonObject.getString("collectedPic"));
                        }
                        if (!jsonObject.isNull("collectTip")){
                            configCollectBean.setCollectTip(jsonObject.getString("collectTip"));
                        }
                        if (!jsonObject.isNull("collectedTip")){
                            configCollectBean.setCollectedTip(jsonObject.getString("collectedTip"));
                        }
                        if (!jsonObject.isNull("startTime")){
                            configCollectBean.setStartTime(jsonObject.getLong("startTime"));
                        }
                        if (!jsonObject.isNull("endTime")){
                            configCollectBean.setEndTime(jsonObject.getLong("endTime"));
                        }
                        ThemeConstants.mConfigCollectBean = configCollectBean;
                    }
                }

                // cpd configuration
                if (!data.isNull("cpdConfig")) {
                    JSONObject jsonObject = new JSONObject(data.getString("cpdConfig"));
                    // Each response builds a fresh bean that replaces the global one. enabled
                    // counts only when it equals 1, and any other number disables CPD.
                    ThemeConstants.CpdConfigBean cpdConfigBean = new ThemeConstants.CpdConfigBean();
                    if (!jsonObject.isNull("enabled")){
                        cpdConfigBean.setCpdEnabled(jsonObject.getInt("enabled") == 1);
                    }
                    if (!jsonObject.isNull("dailyLimit")){
                        cpdConfigBean.setDailyLimit(jsonObject.getInt("dailyLimit"));
                    }
                    if (!jsonObject.isNull("deviceDailyLimit")){
                        cpdConfigBean.setDeviceDailyLimit(jsonObject.getInt("deviceDailyLimit"));
                    }
                    if (!jsonObject.isNull("minPrice")){
                        cpdConfigBean.setMinPrice(jsonObject.getInt("minPrice"));
                    }
                    if (!jsonObject.isNull("maxPrice")){
                        cpdConfigBean.setMaxPrice(jsonObject.getInt("maxPrice"));
                    }
                     ThemeConstants.mCpdConfigBean = cpdConfigBean;
                }

                // get smart-window configuration
                if (!data.isNull("smartWindow")){
                    JSONArray smartWindow = data.optJSONArray("smartWindow");
                    // A smartWindow value that is not an array is ignored and the previously
                    // stored text stays.
                    if (smartWindow != null){
                        SharedPrefUtils.putStringSPValue("smartWindow", smartWindow.toString());
                    }
                }

                if (!data.isNull("cashConfig")){
                    parseAndSaveCashConfig(data.getString("cashConfig"), true);
                }

                if (!data.isNull("actionReportConfig")) {
                    JSONArray jsonArray = data.getJSONArray("actionReportConfig");
                    updateActionReportConfig(jsonArray);
                }

                if (!data.isNull("aiFontConfig")) {
                    JSONObject jsonObject = data.getJSONObject("aiFontConfig");
                    if (!jsonObject.isNull("helpDocmentsUrl")) {
                        helpDocUrl = jsonObject.optString("helpDocmentsUrl");
                    }
                }

                // cpd switch
                if (!data.isNull(ThemeConstants.APP_CPD_SWITCH)) {
                    // Only 1 enables the switch; every other number stores false.
                    int swit = data.getInt(ThemeConstants.APP_CPD_SWITCH);
                    SharedPrefUtils.putBooleanSPValue(ThemeConstants.APP_CPD_SWITCH, swit == 1);
                }

                if (!data.isNull("buyActivity")) {
                    JSONObject buyActivity = data.getJSONObject("buyActivity");
                    // Same replacement rule: a missing startTime or endTime takes the new bean's
                    // default, not the previous value.
                    ThemeConstants.BuyActivityBean buyActivityBean = new ThemeConstants.BuyActivityBean();
                    if (!buyActivity.isNull("startTime")){
                        buyActivityBean.setStartTime(buyActivity.getLong("startTime"));
                    }
                    if (!buyActivity.isNull("endTime")){
                        buyActivityBean.setEndTime(buyActivity.getLong("endTime"));
                    }
                    ThemeConstants.mBuyActivityBean = buyActivityBean;
                }

                // fetch free-use CPD switch config
                if (!data.isNull("freeCpdConfig")) {
                    JSONObject freeCpdObject = data.getJSONObject("freeCpdConfig");
                    // Same replacement rule. getBoolean also accepts the strings "true" and
                    // "false"; any other value throws.
                    ThemeConstants.FreeCpdConfigBean freeCpdConfigBean = new ThemeConstants.FreeCpdConfigBean();
                    if (!freeCpdObject.isNull("enabled")){
                        freeCpdConfigBean.setEnabled(freeCpdObject.getBoolean("enabled"));
                    }
                    if (!freeCpdObject.isNull("category")){
                        freeCpdConfigBean.setCategory(freeCpdObject.getString("category"));
                    }
                    ThemeConstants.mFreeCpdConfigBean = freeCpdConfigBean;
                }

                // list loading mode
                if (!data.isNull("renderingModeConfig")) {
                    JSONObject renderingModeObject = data.optJSONObject("renderingModeConfig");
                    if (renderingModeObject != null && !renderingModeObject.isNull("list")) {
                        JSONObject listLoading = renderingModeObject.optJSONObject("list");
                        if (listLoading != null && !listLoading.isNull("preloading")) {
                            int loadMode = listLoading.optInt("preloading");
                            ThemeLog.d(TAG, "loadMode====== " + loadMode);
                            SharedPrefUtils.putIntSPValue("preloading", loadMode);
                        }
                    }
                }

                if (!data.isNull("trendLinkUrl")) {
                    ThemeUriUtils.deviceModel = data.optString("trendLinkUrl");
                }

                if (!data.isNull("feedListTagDefaultText")) {
                    String refText = data.optString("feedListTagDefaultText");
                    SharedPrefUtils.putStringSPValue("feedListTagDefaultText", refText);
                }

                // feed list tags per resource type, saved even when absent or not on a phone
                String supportFeedRes = "";
                if (!data.isNull("feedListTags")) {
                    // On devices that are neither phone nor flip the map is not rebuilt and keeps
                    // its previous entries.
                    if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                        JSONObject listTags = data.getJSONObject("feedListTags");
                        // The list under key "6" is read before the clear and put back afterwards
                        // because this response never refills it. Moving this read below the clear
                        // would drop that list.
                        ArrayList<ThemeConstants.FeedResTagBean> recommendTagList = ThemeConstants.sFeedResTagBeanHashMap.get(String.valueOf(6));
                        ThemeConstants.sFeedResTagBeanHashMap.clear();
                        if (recommendTagList != null) {
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(6), recommendTagList);
                        }

                        if (!listTags.isNull("1")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "1";
                            // Reading through getString and re-parsing accepts the tag list either
                            // as a JSON array or as a string holding one. The same holds for every
                            // type key below.
                            JSONArray feedList = new JSONArray(listTags.getString("1"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                // Each element must be a JSON object. Any other element type
                                // throws at the cast and ends parsing.
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                // A missing id, name or algId leaves that bean field at its
                                // default, but the bean is still added to the list.
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("1", tagList);
                        }

                        if (!listTags.isNull("2")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "2";
                            JSONArray feedList = new JSONArray(listTags.getString("2"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("2", tagList);
                        }

                        if (!listTags.isNull("4")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "4";
                            JSONArray feedList = new JSONArray(listTags.getString("4"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("4", tagList);
                        }

                        if (!listTags.isNull("99")) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "99";
                            JSONArray feedList = new JSONArray(listTags.getString("99"));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put("99", tagList);
                        }

                        if (!listTags.isNull(String.valueOf(16))) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "16";
                            JSONArray feedList = new JSONArray(listTags.getString(String.valueOf(16)));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(16), tagList);
                        }

                        if (!listTags.isNull(String.valueOf(18))) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "18";
                            JSONArray feedList = new JSONArray(listTags.getString(String.valueOf(18)));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(18), tagList);
                        }

                        if (!listTags.isNull(String.valueOf(9))) {
                            if (!TextUtils.isEmpty(supportFeedRes)) {
                                supportFeedRes += ",";
                            }
                            supportFeedRes += "9";
                            JSONArray feedList = new JSONArray(listTags.getString(String.valueOf(9)));
                            ArrayList<ThemeConstants.FeedResTagBean> tagList = new ArrayList<>();
                            for (int k = 0; k < feedList.length(); k++) {
                                JSONObject obj = (JSONObject) feedList.get(k);
                                ThemeConstants.FeedResTagBean tagBean = new ThemeConstants.FeedResTagBean();
                                if (!obj.isNull("id")) {
                                    tagBean.setFeedResId(obj.getInt("id"));
                                }
                                if (!obj.isNull("name")) {
                                    tagBean.setFeedResName(obj.getString("name"));
                                }
                                if (!obj.isNull("recTransData")) {
                                    JSONObject recTransData = obj.getJSONObject("recTransData");
                                    if (!recTransData.isNull("algId")) {
                                        tagBean.setAlgId(recTransData.getString("algId"));
                                    }
                                }
                                tagList.add(tagBean);
                            }
                            ThemeConstants.sFeedResTagBeanHashMap.put(String.valueOf(9), tagList);
                        }
                    }
                }

                SharedPrefUtils.putStringSPValue("supportFeedRes", supportFeedRes);
                // Set on every pass that reaches this point, whether or not feedListTags arrived.
                ThemeConstants.sFeedResRefresh = true;
                // This serialises the whole map, including the preserved "6" entry, so the stored
                // copy matches memory after each parse.
                String mapJson = new Gson().toJson(ThemeConstants.sFeedResTagBeanHashMap);
                MmkvUtils.putStringValue("supportFeedRes", mapJson);

                if(!data.isNull("discoveryPageUrl")){
                    ThemeUriUtils.osVersion = data.optString("discoveryPageUrl");
                    saveDiscoveryPageUrl();
                }

                if (!data.isNull("shieldPublicStorageConfig")) {
                    int shieldPublicStorageConfig = data.optInt("shieldPublicStorageConfig");
                    // The value is always read but stored only on Android versions that need
                    // public storage shielding. Elsewhere it is dropped.
                    if (ThemeUtils.androidVersionNeedShieldPublicStorage()) {
                        SharedPrefUtils.putIntSPValue("shieldPublicStorageConfig", shieldPublicStorageConfig);
                    }
                }

                if (!data.isNull("hsbTable")) {
                    JSONObject jsonObject = data.optJSONObject("hsbTable");
                    MmkvUtils.putStringValue("authorities_spname", "color_value_table_key", jsonObject.toString());
                }

                if (!data.isNull("memberCopyWritingV2")) {
                    JSONArray jsonArray = data.optJSONArray("memberCopyWritingV2");
                    if (jsonArray != null){
                        // The array is kept as its JSON text. A memberCopyWritingV2 value that is
                        // not an array leaves the field unset.
                        basicConfigInfo.memberCopyWriting = jsonArray.toString();
                    }
                }

                if (!data.isNull("localSettingOfficialRecWallpaper")) {
                    JSONArray jsonArr = data.getJSONArray("localSettingOfficialRecWallpaper");
                    handleSpecialWallpaper(jsonArr);
                }

                if (!data.isNull("resourceOffcialWallpaperOS40List")) {
                    String resourceOffcialWallpaperOS40List = data.getString("resourceOffcialWallpaperOS40List");
                    // An empty string leaves the item field at its default.
                    if (!TextUtils.isEmpty(resourceOffcialWallpaperOS40List)){
                        basicConfigInfo.resourceOffcialWallpaperOS40List = resourceOffcialWallpaperOS40List;
                    }
                }

                // An absent or null activityAward removes the saved value from the default
                // preferences. commit() writes synchronously on the calling thread. A present
                // value only goes into the item and is not persisted here.
                if (data.isNull("activityAward")) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove("activityAward");
                    editor.commit();
                } else {
                    JSONObject jsonObject = data.optJSONObject("activityAward");
                    if (jsonObject != null){
                        basicConfigInfo.activityAward = jsonObject.toString();
                    }
                }

                if (!data.isNull("giveBenefitExplanation")){
                    JSONObject jsonObject = data.optJSONObject("giveBenefitExplanation");
                    // A null map from the helper leaves the item field unset.
                    Map<String, String> giveBenefitMap = getGiveBenefitExplanation(jsonObject.toString());
                    if (giveBenefitMap != null){
                        basicConfigInfo.giveBenefitExplanation = giveBenefitMap;
                    }
                }

                if (!data.isNull("giveBenefitExplanationDesc")){
                    basicConfigInfo.giveBenefitExplanationDesc = data.optString("giveBenefitExplanationDesc");
                }

                if (!data.isNull("cashEntryPictureUrl")){
                    SharedPrefUtils.putStringSPValue("cashEntryPictureUrl", data.optString("cashEntryPictureUrl"));
                }

                if (!data.isNull("deviceIdentifierSwitchAv")){
                    JSONObject jsonObject = data.optJSONObject("deviceIdentifierSwitchAv");
                    if (!jsonObject.isNull("imei")){
                        SharedPrefUtils.putIntSPValue("imei", jsonObject.optInt("imei"));
                    }
                }

                if (!data.isNull("goldPointEntranceConfig")){
                    int goldPointEntranceConfig = data.optInt("goldPointEntranceConfig");
                    // Only 1 enables the entrance; any other number stores false.
                    SharedPrefUtils.putBooleanSPValue("goldPointEntranceConfig", goldPointEntranceConfig == 1);
                }

                if (!data.isNull("cpdTaskObjectiveType")){
                    basicConfigInfo.cpdTaskObjectiveType = data.optInt("cpdTaskObjectiveType");
                }

                if (!data.isNull("sspAdInterval")){
                    JSONArray sspAd = data.optJSONArray("sspAdInterval");
                    // A value that is not an array is ignored, so the earlier stored interval list
                    // remains.
                    if (sspAd != null){
                        SharedPrefUtils.putStringSPValue("sspAdInterval", sspAd.toString());
                    }
                }

                if (!data.isNull("cacheSspAdNum")){
                    int sspAdNum = data.optInt("cacheSspAdNum");
                    SharedPrefUtils.putIntSPValue("cacheSspAdNum", sspAdNum);
                }

                if (!data.isNull("experienceSeconds")){
                    basicConfigInfo.experienceSeconds = data.optInt("experienceSeconds");
                }

                // On foldable devices ringPageSettingStyle is ignored and the item keeps its
                // default.
                if (!CommonUtils2.getInstance().isFold()) {
                    if (!data.isNull("ringPageSettingStyle")) {
                        basicConfigInfo.ringPageSettingStyle = data.optString("ringPageSettingStyle");
                    }
                }

                if (!data.isNull("searchPageOfficalResourcePromotion")){
                    SharedPrefUtils.putBooleanSPValue("searchPageOfficalResourcePromotion", data.optBoolean("searchPageOfficalResourcePromotion"));
                }

                if (!data.isNull("iconsOrderRelationBoughCheckScene")){
                    JSONObject iconsOrderRelationBoughCheckScene = data.getJSONObject("iconsOrderRelationBoughCheckScene");
                    if (!iconsOrderRelationBoughCheckScene.isNull("cpd")){
                        // The comparison is on text, so both "1" and the number 1 count as true.
                        // Anything else, including the boolean true (rendered "true"), stores
                        // false. The same holds for pay, redeem and cash.
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckCpd", iconsOrderRelationBoughCheckScene.getString("cpd").equals("1"));
                    }
                    if (!iconsOrderRelationBoughCheckScene.isNull("pay")){
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckPay", iconsOrderRelationBoughCheckScene.getString("pay").equals("1"));
                    }
                    if (!iconsOrderRelationBoughCheckScene.isNull("redeem")){
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckRedeem", iconsOrderRelationBoughCheckScene.getString("redeem").equals("1"));
                    }
                    if (!iconsOrderRelationBoughCheckScene.isNull("cash")){
                        MmkvUtils.putBooleanValue("iconsOrderRelationBoughCheckCash", iconsOrderRelationBoughCheckScene.getString("cash").equals("1"));
                    }
                }

                if (!data.isNull("iconsOrderRelationBoughCheckCycle")){
                    // isNull already rules out a missing value, so the fallback 7 applies only
                    // when the server sends something non-numeric, such as "abc".
                    MmkvUtils.putIntValue("iconsOrderRelationBoughCheckCycle", data.optInt("iconsOrderRelationBoughCheckCycle", 7));
                }

                if (!data.isNull("s30NewModelCustomResource")){
                    MmkvUtils.putStringValue("s30NewModelCustomResource", data.optString("s30NewModelCustomResource", ""));
                }
                if (!data.isNull("vhsV2Switch")) {
                    // The value is read from vhsV2Switch but stored under "vhsSwitch", so code
                    // reading "vhsSwitch" gets the V2 value.
                    MmkvUtils.putBooleanValue("vhsSwitch", data.optBoolean("vhsV2Switch", false));
                }
                if (!data.isNull("vivoPayAppId")) {
                    MmkvUtils.putStringValue("vivoPayAppId", data.optString("vivoPayAppId", ""));
                }
                if (!data.isNull("vivoPayMerchantNo")) {
                    MmkvUtils.putStringValue("vivoPayMerchantNo", data.optString("vivoPayMerchantNo", ""));
                }
                if (!data.isNull("vivoPayThemeMemberAppId")) {
                    MmkvUtils.putStringValue("vivoPayThemeMemberAppId", data.optString("vivoPayThemeMemberAppId", ""));
                }
                if (!data.isNull("vivoPayClientPreload")) {
                    MmkvUtils.putBooleanValue("vivoPayClientPreload", data.optBoolean("vivoPayClientPreload", false));
                }
                if (!data.isNull("vivoPayClientPrelink")) {
                    MmkvUtils.putBooleanValue("vivoPayClientPrelink", data.optBoolean("vivoPayClientPrelink", false));
                }
                if (!data.isNull("officialLivewallpaperBlacklist")) {
                    ThemeLog.d(TAG, "getBasicConfigInfo officialLivewallpaperBlacklist = " + data.optString("officialLivewallpaperBlacklist", ""));
                    MmkvUtils.putStringValue("officialLivewallpaperBlacklist", data.optString("officialLivewallpaperBlacklist", ""));
                }
            } else {
                ThemeLog.v(TAG, "status is not 200.");
            }
        } catch (Exception e) {
            ThemeLog.http(TAG, "JSONException" + e.toString());
        }
        return basicConfigInfo;
    }

    /**
     * Returns null only for empty input. Otherwise the item is always returned, with fields left
     * unset when stat is not 200 or parts are missing.
     */
    public static GetLocalInfoTask.LocalInfoItem getLocalInfoValue(String response){
        if(TextUtils.isEmpty(response)) return null;

        GetLocalInfoTask.LocalInfoItem localInfoItem = new GetLocalInfoTask.LocalInfoItem();
        try{
            JSONObject jsonObject1 = new JSONObject(response);
            String status = jsonObject1.optString("stat");
            if(status != null && status.equals("200")){
                JSONObject jsonObject = jsonObject1.optJSONObject("data");
                if(jsonObject != null) {
                    JSONObject userInfoData = jsonObject.optJSONObject("userInfo");
                    if(userInfoData != null) {
                        localInfoItem.userName = userInfoData.has("nickname") ? userInfoData.optString("nickname") : "";
                        localInfoItem.picUrl = userInfoData.has("smallAvatar") ? userInfoData.optString("smallAvatar") : "";
                    }
                    JSONObject filterData = jsonObject.optJSONObject("point");
                    if(filterData != null) {
                        // getString throws when totalBalance is absent. The nickname and avatar
                        // set above survive, but pointValue stays unset.
                        localInfoItem.pointValue = filterData.getString("totalBalance");
                    }
                }
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getLocalInfoValue error:",e);
        }
        return localInfoItem;
    }

    /**
     * 登陆vip解析
     * @return  LogInVipData
     */
    public static LogInVipData getLoginVipData(String json){
        // Empty input gives a blank LogInVipData, but unparsable JSON returns null.
        if(TextUtils.isEmpty(json)) return new LogInVipData();
        LogInVipData loginVipData = null;
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            loginVipData = new LogInVipData();
            int code = jsonObject1.optInt("code",-1);
            String msg = jsonObject1.optString("msg");
            loginVipData.setCode(code);
            loginVipData.setMsg(msg);
            JSONObject jsonObject = jsonObject1.optJSONObject("data");
            LogInVipData.Data data = new LogInVipData.Data();
            // A missing data object throws here and is caught below. The result then keeps code
            // and msg but has no Data attached.
            data.setLoginTime(jsonObject.optLong("loginTime"));
            loginVipData.setData(data);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils","get getLoginVipData ex is "+e.getMessage());
        }
        return loginVipData;
    }

    /**
     * 会员权益信息 ：用户尊享权益类型及可使用的剩余权益数--解析
     * @return null or MemBenefitsInfo
     */
    public static MemBenefitsInfo getMemBenefitsInfo(String response){
        RestrictedUsageLogUtils.logRestrictedUsage(1);

        // Null is returned for empty input, a non-200 code and JSON errors alike.
        if(TextUtils.isEmpty(response)) return null;

        MemBenefitsInfo memBenefitsInfo = null;
        try{
            JSONObject jsonObject = new JSONObject(response);
            String test1 = jsonObject.optString("code");
            ThemeLog.d("JSonParserUtils","status ："+test1);
            if(test1 != null && test1.equals("200")){
                JSONObject data = jsonObject.optJSONObject("data");
                memBenefitsInfo = new MemBenefitsInfo();
                // The top-level type defaults to 1 when the server omits it.
                memBenefitsInfo.setType(data.optInt("type",1));
                JSONArray jsonArray = data.optJSONArray("singleBenefitStatsList");
                ArrayList<MemBenefitsInfo.MemBenefit> benefitList = new ArrayList<>();
                if(jsonArray != null && jsonArray.length()>0){
                    MemBenefitsInfo.MemBenefit memBenefit;
                    for(int i=0;i<jsonArray.length();i++){
                        memBenefit = new MemBenefitsInfo.MemBenefit();
                        // getJSONObject throws on a non-object entry. The exception skips
                        // setBenefitList, so the result keeps its type but has no list.
                        memBenefit.setType(jsonArray.getJSONObject(i).optInt("type"));
                        memBenefit.setTotalAmount(jsonArray.getJSONObject(i).optLong("totalAmount"));
                        benefitList.add(memBenefit);
                    }
                }
                memBenefitsInfo.setBenefitList(benefitList);
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getMemBenefitsInfo error:",e);
        }

        return memBenefitsInfo;
    }

    /**
     * 会员文案信息解析
     * @return null or MemberCopyWritingFromServer
     */
    public static MemberCopyWritingFromServer getMemberCopyWritingFromServer(String response){

        if(TextUtils.isEmpty(response)) return null;
        MemberCopyWritingFromServer info = null;
        try{
            JSONObject jsonObject = new JSONObject(response);
            String test1 = jsonObject.optString("code");
            ThemeLog.d("JSonParserUtils","status ："+test1);
            if(test1 != null && test1.equals("200")){
                JSONObject data = jsonObject.optJSONObject("data");
                if(data == null) data = jsonObject.optJSONObject("data");
                // Status 200 without a data object returns null, the same as a failed parse.
                if(data == null) return null;
                info = new MemberCopyWritingFromServer();
                info.setCode(test1);
                info.setButtonImageUrl(data.optString("buttonImageUrl"));
                info.setBackgroundImageUrl(data.optString("backgroundImageUrl"));
                info.setButtonImageUrl(data.optString("buttonImageUrl"));
                info.setCopywriting(data.optString("copywriting"));
                info.setCopywritingColor(data.optString("copywritingColor"));
                info.setDeputyCopywritingColor(data.optString("deputyCopywritingColor"));
                info.setImageHost(data.optString("imageHost"));

                JSONArray jsonArray = data.optJSONArray("memberHorizontalCardList");
                // Without a card array the other copywriting fields are still returned. The card
                // list is simply left unset.
                if(jsonArray == null)   return info ;
                int arrayLen = jsonArray.length();
                MemberHorizontalCardVO memberHorizontalCardVO;
                ArrayList<MemberHorizontalCardVO> memberHorizontalCardVOs = new ArrayList<>();
                JSONObject json ;
                for(int i=0;i<arrayLen;i++){
                    memberHorizontalCardVO = new MemberHorizontalCardVO();
                    // A null entry throws when its fields are read. The caught exception returns
                    // info without any card list.
                    json  = jsonArray.optJSONObject(i);
                    memberHorizontalCardVO.setName(json.optString("name"));
                    memberHorizontalCardVO.setImageUrl(json.optString("imageUrl"));
                    memberHorizontalCardVO.setLinkDestination(json.optString("linkDestination"));
                    memberHorizontalCardVO.setLinkType(json.optInt("linkType"));
                    memberHorizontalCardVO.setSubTitle(json.optString("subTitle"));
                    memberHorizontalCardVO.setTitle(json.optString("title"));
                    memberHorizontalCardVO.setSmallImageUrl(json.optString("smallImageUrl"));
                    memberHorizontalCardVOs.add(memberHorizontalCardVO);
                }
                info.setMemberHorizontalCardList(memberHorizontalCardVOs);
            }else{
                ThemeLog.v("JSonParserUtils","status is not 200.");
            }

        }catch (Exception e){
            ThemeLog.httpe("JSonParserUtils","getMemberCopyWritingFromServer error:",e);
        }
        return info;
    }

    /**
     * 会员查询
     * @return MemberInformationQuery | NULL
     */
    public static MemberInformationQuery getMemberInformationQuery(String json){

        // Empty input gives a blank query, while unparsable JSON returns null.
        if(TextUtils.isEmpty(json)) return new MemberInformationQuery();
        MemberInformationQuery memberQuery = null;
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            memberQuery = new MemberInformationQuery();
            memberQuery.setCode(jsonObject1.optInt("code"));
            memberQuery.setMsg(jsonObject1.optString("msg"));
            if(memberQuery.getCode() == NumberUtils.parseInt("200")){
                // The whole response text is cached before the data object is checked, so a
                // code-200 reply is stored even when it carries no data.
                SharedPrefUtils.putStringSPValue("member_information_query",json);
            }
            JSONObject jsonObject = jsonObject1.optJSONObject("data");
            MemberInformationQuery.MemberData data = new MemberInformationQuery.MemberData();
            // Without a data object the caller gets a new, blank query rather than the one already
            // holding code and msg. The raw response may already have been cached just above.
            if(null == jsonObject) return new MemberInformationQuery();
            data.setValid(jsonObject.optBoolean("valid"));
            data.setStartTime(jsonObject.optLong("startTime"));
            data.setEndTime(jsonObject.optLong("endTime"));
            data.setActivated(jsonObject.optBoolean("activated"));
            data.setVipLevel(jsonObject.optInt("vipLevel"));
            data.setGrowthPoint(jsonObject.optInt("growthPoint"));
            data.setSignPlanId(jsonObject.optInt("signPlanId"));
            data.setSignPlanName(jsonObject.optString("signPlanName"));
            memberQuery.setMemberData(data);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils","get getMemberInformationQuery ex is "+e.getMessage());
        }
        return memberQuery;
    }

    /**
     * 解析多个尺寸预览图Url
     */
    public static ArrayList<ThemeItem.NewSizeResOnlineImg> getNewPreviewImg(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        ArrayList<ThemeItem.NewSizeResOnlineImg> newPreviewImgList = new ArrayList<ThemeItem.NewSizeResOnlineImg>();
        try{
            // Only a reply without the text "stat" is run through decodeString, and only off
            // overseas builds when the library check passes. A reply that already contains "stat"
            // is parsed as it is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib() && !response.contains("stat")) {
                response = ThemeUriUtils.decodeString(response);
            }
            JSONObject jsonObject1 = new JSONObject(response);
            ThemeLog.http("JSonParserUtils","new sonStr:" + response);
            String status = jsonObject1.optString("stat");
            if (status != null && status.equals("200")&&jsonObject1.has("data")) {
                JSONObject jsonObject = jsonObject1.optJSONObject("data");
                if (jsonObject != null) {
                    String urlRoot = "";
                    if (jsonObject.has("urlRoot")) {
                        urlRoot = jsonObject.optString("urlRoot");
                    }
                    if (jsonObject.has("onlinePreviewList")) {
                        JSONArray previewArray = jsonObject.optJSONArray("onlinePreviewList");
                        if (null != previewArray) {
                            int size = previewArray.length();
                            for (int i = 0; i < size; i++) {
                                //获取多个预览图
                                JSONObject object = previewArray.optJSONObject(i);
                                ThemeItem.NewSizeResOnlineImg item =
                                        new ThemeItem.NewSizeResOnlineImg();
                                if (null != object) {
                                    // -1 marks a width the server did not send; the same applies
                                    // to height below.
                                    int width = -1;
                                    if (object.has("width")) {
                                        width = object.optInt("width");
                                    }
                                    item.setWidth(width);
                                    int height = -1;
                                    if (object.has("height")) {
                                        height = object.optInt("height");
                                    }
                                    item.setHeight(height);
                                    String scale = "";
                                    if (object.has("scale")) {
                                        scale = object.optString("scale");
                                    }
                                    item.setScale(scale);
                                    String previewUrl = "";
                                    if (object.has("previewPath")) {
                                        // previewPath is appended to urlRoot unchanged, e.g.
                                        // "root/" + "a.jpg" gives "root/a.jpg". No separator is
                                        // added.
                                        previewUrl = urlRoot + object.optString("previewPath");
                                    }
                                    item.setPreviewUrl(previewUrl);

                                    ThemeLog.http("JSonParserUtils","width:" +width+" height:"+ height + "scale:" + scale + "previewUrl:" + previewUrl);
                                }
                                // An entry that is not an object still adds a placeholder item, so
                                // the list length matches onlinePreviewList.
                                newPreviewImgList.add(item);
                            }
                        }
                    }
                }
            }
        } catch(Exception e){
            // An error partway through keeps the items added so far. The list returned is partial,
            // never null.
            ThemeLog.http("JSonParserUtils"," e = " + e);
        }

        return newPreviewImgList;
    }

    /**
     * 资源列表信息解析
     * 确保不会返回null
     * @return java.util.ArrayList<com.evmerel.theme.common.ThemeItem>
     */
    public static ArrayList<ThemeItem> getPaperClassListDatas(String json) {
        // Created before the empty check, so every path returns this list.
        ArrayList<ThemeItem> result = new ArrayList<ThemeItem>();
        if (TextUtils.isEmpty(json))  return result;
        try{
            JSONObject jsonObjectStr = new JSONObject(json);
            String status = jsonObjectStr.optString("stat");
            if(status != null && status.equals("200")){
                // getJSONArray throws when resList is missing, which is caught and leaves the
                // result empty. A null entry partway through keeps the items read before it.
                JSONArray jsonArray = jsonObjectStr.getJSONArray("resList");
                int jsonArrayLen = jsonArray.length();
                JSONObject object;
                ThemeItem item;
                for(int i=0;i<jsonArrayLen;i++){
                    item = new ThemeItem();
                    object = jsonArray.optJSONObject(i);
                    String id = object.optString("id");
                    String name = object.optString("name");
                    String url = object.optString("url");
                    String thumbnail = object.optString("coverUrl");
                    item.setResId(id);
                    item.setName(name);
                    item.setOverSeaPaperClassUrl(url);
                    item.setThumbnail(thumbnail);
                    result.add(item);
                }
            }else{
                ThemeLog.http("JSonParserUtils","status is not 200"+json);
            }

        }catch(Exception e){
            ThemeLog.httpe("JSonParserUtils","getPaperClassListDatas error:",e);
        }
        return result;
    }

    /**
     * 获取积分扣除情况
     * @return HashMap<String,Integer> | null
     */
    public static HashMap<String, Integer> getPointDeductInfo(String response) {
        HashMap<String,Integer> result = new HashMap<>();
        if(TextUtils.isEmpty(response)) return null;
        try{
            JSONObject jsonObjectStr = new JSONObject(response);
            String status = jsonObjectStr.optString("stat");
            if (status != null && (status.equals("200") || status.equals("30022"))) {
                if (!jsonObjectStr.isNull("data")) {
                    JSONObject jsonObject = jsonObjectStr
                            .optJSONObject("data");
                    // All four fields must be present, or none are copied. Any value that cannot
                    // be read as an int throws, and the whole call returns null.
                    if ((!jsonObject.isNull("deductPoint"))
                            && (!jsonObject.isNull("deductPrice"))
                            && (!jsonObject.isNull("pointBalance"))
                            && (!jsonObject.isNull("lowerLimit"))) {
                        result.put("deductPoint", jsonObject.getInt("deductPoint"));
                        result.put("deductPrice", jsonObject.getInt("deductPrice"));
                        result.put("pointBalance",jsonObject.getInt("pointBalance"));
                        result.put("lowerLimit",jsonObject.getInt("lowerLimit"));
                    }
                }
                // A 200 status returns the four values, or an empty map if some were missing.
                // 30022 returns the same values plus notEnough=3.
                if (status.equals("200")) {
                    return result;
                } else if (status.equals("30022")) {
                    result.put("notEnough", 3);
                }
            } else if (status != null && status.equals("30021")) {
                result.put("nostock", 1);
            } else if (status != null && status.equals("30020")) {
                result.put("notsupport", 2);
            } else if (status != null && status.equals("30006")) {
                result.put("takeDown", 4);
            }
        }catch(JSONException e){
            ThemeLog.httpe("JSonParserUtils","getPointDeductInfo error:",e);
            return null;
        }
        // An unrecognised status yields an empty map, not null. Null is kept for empty input and
        // unparsable JSON.
        return result;
    }

    /**
     * 获取资源详情页信息
     */
    public static ArrayList<ThemeItem> getPreviewDetail(String inputStr) {
        // The overseas check picks the parser; only the overseas path is shown here.
        if (DeviceTypeUtils.isOverseas()) {
            return getPreviewDetailEx(inputStr);
        } else {
            return getPreviewDetailIm(inputStr);
        }
    }

    /**
     * 获取海外版资源详情页信息
     */
    @RestrictedUsage(supportRegions = 6)
    public static ArrayList<ThemeItem> getPreviewDetailEx(String inputStr) {
        // Empty input returns null. A non-200 status or a parse error returns an empty list.
        if (TextUtils.isEmpty(inputStr)) {
            return null;
        }

        ThemeLog.v("JSonParserUtils","getPreviewDetail ");

        JSONObject jobj = null;
        ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
        try {
            String sonStr = inputStr;

            // Same decode rule as getNewPreviewImg. The check uses ThemeUtils.isOverseas, not the
            // DeviceTypeUtils check used to pick this method.
            if (!ThemeUtils.isOverseas() && (LibUtils.checkVivosgmainLib() && !sonStr.contains("stat"))) {
                sonStr = ThemeUriUtils.decodeString(sonStr);
            }
            ThemeLog.http("JSonParserUtils","getPreviewDetail sonStr:" + sonStr);

            jobj = new JSONObject(sonStr);
            String stat = jobj.optString("stat");
            // The timestamp is taken before detail parsing starts, so it marks when this response
            // began to be handled.
            long parseTime = System.currentTimeMillis();

            if (stat != null && stat.equals("200")) {
                JSONObject detail = jobj.optJSONObject("detail");
                // A 200 reply without a detail object gives an empty list rather than null.
                if (detail == null) {
                    return items;
                }

                items = new ArrayList<>();
                ThemeItem item = new ThemeItem();
                parseResDetailsInfo(jobj, item);
                item.setParseTime(parseTime);

                // Each ad flag is saved only when its key is present, so an absent key keeps the
                // previously saved value. Only a value of exactly 1 counts as true.
                if (jobj.has("isAccessTopAds")) {
                    CommercialUtils.saveResAdSupport("isAccessTopAds", jobj.optInt("isAccessTopAds") == 1);
                }
                if (jobj.has("isAccessBottomAds")) {
                    CommercialUtils.saveResAdSupport("isAccessBottomAds", jobj.optInt("isAccessBottomAds") == 1);
                }

                ThemeLog.http("JSonParserUtils","getPreviewDetail isAccessIncentiveAds:"+jobj.optInt("isAccessIncentiveAds"));
                if (jobj.has("isAccessIncentiveAds")) {
                    CommercialUtils.saveResAdSupport("isAccessIncentiveAds", jobj.optInt("isAccessIncentiveAds") == 1);
                }

                items.add(item);

            } else {
                ThemeLog.http("JSonParserUtils","status is not 200");
            }

        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils"," e = ",e);
        }
        return items;
    };

    /**
     * Returns null only for empty input. A non-200 stat, a missing detail object or any exception
     * gives an empty list; otherwise the list holds exactly one item.
     */
    public static ArrayList<ThemeItem> getPreviewDetailIm(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        ThemeLog.v("JSonParserUtils", "getPreviewDetail ");
        long parseTime;
        ArrayList<ThemeItem> itemList = new ArrayList();
        boolean vipStatus = getVipStatus();

        try {
            // Decoding happens only outside overseas builds and when the library check passes. A
            // payload whose text already contains "stat" is parsed as it is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib() && !jsonStr.contains("stat")) {
                jsonStr = ThemeUriUtils.decodeString(jsonStr);
            }
            ThemeLog.http("JSonParserUtils", "getPreviewDetail sonStr-------:" + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            String status = jsonObject.optString("stat");
            // The time is taken after the JSON parse and stored on the item through setParseTime.
            parseTime = System.currentTimeMillis();
            if (status == null || !status.equals("200")) {
                ThemeLog.v("JSonParserUtils", "status is not 200");
                return itemList;
            }
            JSONObject data = jsonObject.optJSONObject("detail");
            if (data == null) {
                return itemList;
            } else {
                // A fresh list replaces the initial one, so the result never holds more than this
                // single item.
                itemList = new ArrayList();
                ThemeItem item = new ThemeItem();
                String resId = data.optString("resId");
                String packageId = data.optString("packageId");
                String name = data.optString("name");
                String urlRoot = data.optString("urlRoot");

                String content = data.optString("background");
                String backgroundHue = data.optString("backgroundHue");
                String recommend = "";
                if (data.has("recommend")) {
                    recommend = data.optString("recommend");
                }
                ArrayList<ThemeItem.DisCount> disCountList = new ArrayList();
                JSONArray disData = data.optJSONArray("discountList");
                JSONObject onlineObject;
                int j;
                if (disData != null) {
                    for(j = 0; j < disData.length(); ++j) {
                        Object obj = disData.get(j);
                        // Discount entries that are not JSON objects are skipped. Missing type or
                        // value fields become 0.
                        if (obj instanceof JSONObject) {
                            ThemeItem.DisCount disCount = new ThemeItem.DisCount();
                            disCount.setType(((JSONObject)obj).optInt("type"));
                            disCount.setValue(((JSONObject)obj).optInt("value"));
                            disCountList.add(disCount);
                        }
                    }
                }

                // Only an isCollection value of exactly 1 marks the item as collected.
                boolean collectState = data.optInt("isCollection") == 1;
                // tags and featureTagsList stay null when their key is absent, and become empty
                // lists when the key is present but holds no usable pieces.
                ArrayList tags = null;
                ArrayList featureTagsList = null;
                String[] tagsArr;
                if (data.has("tags")) {
                    tags = new ArrayList();
                    tagsArr = data.optString("tags").split(",");
                    int tagLength = tagsArr.length;

                    // at most 12 tags are kept
                    for(int i = 0; i < tagLength; ++i) {
                        String t = tagsArr[i];
                        // Empty pieces, such as those from ",," or a trailing comma, are skipped
                        // before trimming.
                        if (!TextUtils.isEmpty(t) && tags.size() < 12) {
                            tags.add(t.trim());
                        }
                    }
                }

                if (data.has("featureTags")) {
                    String[] fetureTags = data.optString("featureTags").split(",");
                    featureTagsList = new ArrayList();
                    int featureTagsLen = fetureTags.length;

                    for(int i = 0; i < featureTagsLen; ++i) {
                        String featureTag = fetureTags[i];
                        if (!TextUtils.isEmpty(featureTag)) {
                            featureTagsList.add(featureTag.trim());
                        }
                    }
                }


                JSONArray operateTagsArr;
                int operateTagsLen;
                if (data.has("operateTags")) {
                    operateTagsArr = data.optJSONArray("operateTags");
                    if (operateTagsArr != null) {
                        operateTagsLen = operateTagsArr.length();

                        for(j = 0; j < operateTagsLen; ++j) {
                            JSONObject onlineUrlItem = operateTagsArr.optJSONObject(j);
                            if (onlineUrlItem != null) {
                                String optName = "";
                                if (onlineUrlItem.has("name")) {
                                    optName = onlineUrlItem.optString("name");
                                }

                                String optTagPic = "";
                                if (onlineUrlItem.has("tag_pic")) {
                                    optTagPic = onlineUrlItem.optString("tag_pic");
                                }

                                int optTagType = 0;
                                if (onlineUrlItem.has("tagViewType")) {
                                    optTagType = onlineUrlItem.optInt("tagViewType");
                                }

                                String optDescription = "";
                                if (onlineUrlItem.has("description")) {
                                    optDescription = onlineUrlItem.optString("description");
                                }

                                // Operate tags without a name are dropped, even when they carry a
                                // picture or description.
                                if (!TextUtils.isEmpty(optName)) {
                                    ThemeItem.OperateTag operateTag = new ThemeItem.OperateTag();
                                    operateTag.name = optName;
                                    operateTag.tagtype = optTagType;
                                    operateTag.content = optDescription;
                                    if (!TextUtils.isEmpty(optTagPic)) {
                                        // The tag picture URL is urlRoot and the path concatenated
                                        // without a separator.
                                        operateTag.picUrl = urlRoot + optTagPic;
                                    }
                                    item.addOperateTag(operateTag);
                                }
                            }
                        }
                    }
                }

                if (data.has("couponTicketVO")) {
                    onlineObject = data.optJSONObject("couponTicketVO");
                } else {
                    onlineObject = null;
                }
                JSONArray previewUris;
                if (onlineObject != null) {
                    int couponTicketBalance = 0;
                    int luckyLimitAmount = 0;
                    int couponType = 0;
                    if (onlineObject.has("ticketBalance")) {
                        couponTicketBalance = onlineObject.optInt("ticketBalance");
                    }

                    if (onlineObject.has("limitAmount")) {
                        luckyLimitAmount = onlineObject.optInt("limitAmount");
                    }

                    if (onlineObject.has("couponType")) {
                        couponType = onlineObject.optInt("couponType");
                    } else {
                        // Without an explicit couponType, the type comes from the balance. For
                        // example, 150 gives 2 and 99 gives 3.
                        couponType = couponTicketBalance >= 100 ? 2 : 3;
                    }

                    item.setCouponBalance(couponTicketBalance);
                    item.setLimitAmount(luckyLimitAmount);
                    item.setCouponType(couponType);
                }
                // A missing maxDeductRatio gives 0, and a missing collectNum gives 0.
                item.setDeductPercent(data.has("maxDeductRatio") ? data.optDouble("maxDeductRatio") : 0);

                item.setCollectionNum(data.has("collectNum") ? data.optLong("collectNum") : 0);
                String style = data.optString("style");
                String introduction = data.optString("introduction");
                int category = data.optInt("category");
                String authorName = data.optString("author");
                String authorId = data.optString("authorId");
                previewUris = data.optJSONArray("previewUris");
                if (previewUris != null) {
                        ArrayList<String> previewList = new ArrayList();
                        ArrayList<String> resourceDetailPreviewDurationList = new ArrayList();
                        ArrayList<String> gifFirstFrameList = new ArrayList();
                        ArrayList<String> widgetTypeList = new ArrayList();
                        ArrayList<String> widgetPreviewUriList = new ArrayList();
                        String firstPreviewUri = "";

                        for(int i = 0; i < previewUris.length(); ++i) {
                            String imageUrl = previewUris.optString(i);

                            if (ResListHelper.isVideoRes(category) || category == 13 || category == 105) {
                                if (!imageUrl.startsWith("video://")) {
                                    String previewUri = previewUris.optString(i);
                                    if (previewUri.startsWith("http")) {
                                        // Each non-video entry overwrites the preview, so the last
                                        // one wins unless firstPreviewUri is set.
                                        item.setPreview(previewUri);
                                    } else if (previewUri.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                                        item.setPreview(urlRoot + previewUri);
                                        firstPreviewUri = urlRoot + previewUri;
                                    } else {
                                        item.setPreview(urlRoot + previewUri);
                                    }
                                } else {
                                    String tempStr = imageUrl.replace("video://", "");
                                    if (tempStr.startsWith("http://")) {
                                        item.setVideoUrl(tempStr);
                                    } else {
                                        item.setVideoUrl(joinUrl(urlRoot, tempStr));
                                    }
                                }
                            } else if (imageUrl.startsWith("videoPreview-video://")) {
                                String playUrl = imageUrl.replace("videoPreview-video://", "");
                                if (playUrl.startsWith("http://")) {
                                    item.setVideoUrl(playUrl);
                                } else {
                                    item.setVideoUrl(joinUrl(urlRoot, playUrl));
                                }
                            } else if (imageUrl.startsWith("videoPreview-static://")) {
                                String playUrl = imageUrl.replace("videoPreview-static://", "");
                                if (playUrl.startsWith("http://")) {
                                    item.setVideoThumbnailUrl(playUrl);
                                } else {
                                    item.setVideoThumbnailUrl(joinUrl(urlRoot, playUrl));
                                }
                            } else if (imageUrl.startsWith("videoPreview-dynamic://")) {
                                String playUrl = imageUrl.replace("videoPreview-dynamic://", "");
                                if (playUrl.startsWith("http://")) {
                                    item.setVideoGifUrl(playUrl);
                                } else {
                                    item.setVideoGifUrl(joinUrl(urlRoot, playUrl));
                                }
                            } else if (imageUrl.startsWith("gifPreview-gif://")) {
                                imageUrl = imageUrl.replace("gifPreview-gif://", "");
                                if (imageUrl.contains("_dark.gif?")) {
                                    // Entries containing "_dark.gif?" are skipped, so they add
                                    // nothing to any list.
                                    continue;
                                }

                                String nextImageUrl = "";
                                Pattern p = Pattern.compile("duration=(\\d+)");
                                Matcher m = p.matcher(imageUrl);
                                if (m.find()) {
                                    // The first run of digits after "duration=" is taken as text.
                                    // For example, "a/clock.gif?duration=3000" yields "3000".
                                    nextImageUrl = m.group(1).toString();
                                }
                                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                                    previewList.add(imageUrl);
                                } else {
                                    previewList.add(joinUrl(urlRoot, imageUrl));
                                }
                                // A duration is added for every gif preview, as "" when no
                                // duration= parameter is present. This keeps this list aligned
                                // with previewList.
                                resourceDetailPreviewDurationList.add(nextImageUrl);
                                // The widget type is the file name between the last "/" and the
                                // last ".". For example, "w/clock.gif?duration=3000" gives
                                // "clock". A path without "." makes substring throw, and the outer
                                // catch then returns the empty list.
                                widgetTypeList.add(imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.lastIndexOf(".")));
                            } else if (imageUrl.startsWith("gifPreview-static://")) {
                                imageUrl = imageUrl.replace("gifPreview-static://", "");
                                if (imageUrl.contains("_dark_ff.webp")) {
                                    continue;
                                }
                                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                                    gifFirstFrameList.add(imageUrl);
                                } else {
                                    gifFirstFrameList.add(joinUrl(urlRoot, imageUrl));
                                }
                            } else if (!imageUrl.contains("preview_contact_1") && category == 16) {
                                if (imageUrl.contains("_dark.webp")) {
                                    continue;
                                }
                                // Read from default shared preferences on every matching entry;
                                // 2000 ms is used when the key is absent.
                                long resourceDetailPreviewDuration = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getLong("resourceDetailPreviewStaticDisplayDuration", 2000L);
                                ThemeLog.e("JSonParserUtils", " getPreviewDetailIm resourceDetailPreviewStaticDisplayDuration duration : " + resourceDetailPreviewDuration);
                                previewList.add(urlRoot + imageUrl);
                                // The literal "null" string keeps gifFirstFrameList aligned with
                                // previewList for static widget previews that have no first frame.
                                gifFirstFrameList.add("null");
                                // The stored duration is raised to a floor of 2000 ms. For
                                // example, a saved 1500 becomes 2000, while 3500 is kept.
                                if (resourceDetailPreviewDuration < 2000L) {
                                    resourceDetailPreviewDuration = 2000L;
                                }
                                resourceDetailPreviewDurationList.add(resourceDetailPreviewDuration + "");
                                widgetPreviewUriList.add(urlRoot + imageUrl);
                            } else if (!imageUrl.contains("preview_contact_1")) {
                                // urlRoot and the path are joined by plain concatenation without a
                                // separator check.
                                previewList.add(urlRoot + imageUrl);
                            }
                        }

                        // The moreinfo_0 live wallpaper preview, when present, replaces whatever
                        // preview the last setPreview call in the loop left.
                        if (!TextUtils.isEmpty(firstPreviewUri)) {
                            item.setPreview(firstPreviewUri);
                        }

                        // Filtering removes previewList entries and their durations together, so
                        // the two lists stay index-aligned. Each widget type name is matched by
                        // substring against every link, and only links ending in .webp are
                        // dropped. For example, type "clock" removes ".../clock.webp" but keeps
                        // ".../clock.gif?duration=3000".
                        if (category == 16) {
                            // drop .webp previews that duplicate a widget's gif preview
                            try {
                                Iterator subTypes = widgetTypeList.iterator();

                                while(subTypes.hasNext()) {
                                    Iterator itlink = previewList.iterator();
                                    Iterator itlinkDuration = resourceDetailPreviewDurationList.iterator();
                                    String subUrls = (String)subTypes.next();

                                    while(itlink.hasNext()) {
                                        String link = (String)itlink.next();
                                        // The duration iterator must advance in step with the link
                                        // iterator, so remove() drops the matching entry. If the
                                        // duration list is shorter than previewList, next()
                                        // throws, and the catch ends the filtering part-way.
                                        itlinkDuration.next();
                                        if (link.contains(subUrls) && link.endsWith(".webp")) {
                                            itlink.remove();
                                            itlinkDuration.remove();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ThemeLog.httpe("JSonParserUtils", "Component filtering : " + e.getMessage());
                            }
                        }

                        // These setters run whenever previewUris is an array, passing empty lists
                        // when no entry matched.
                        item.setWidgetType(widgetTypeList);
                        item.setWidgetPreviewUriList(widgetPreviewUriList);
                        item.setWidgetPreviewPlaybackDuration(resourceDetailPreviewDurationList);
                        item.setWidgetGifFirstFrame(gifFirstFrameList);
                        item.setPreviewUrl(previewList);
                    }

                JSONObject relatedResData;
                if (data.has("relatedResItems")) {
                    // Related items are read only for category 105 and are ignored for every other
                    // category.
                    if (category == 105) {
                        previewUris = data.optJSONArray("relatedResItems");
                        if (previewUris != null) {
                            for(j = 0; j < previewUris.length(); ++j) {
                                // Each related entry is parsed in its own try. A failing entry is
                                // logged and left out, because the add happens inside the try, and
                                // the remaining entries still parse.
                                try {
                                    onlineObject = previewUris.optJSONObject(j);
                                    ThemeItem relatedResItem = new ThemeItem();
                                    if (onlineObject.has("resId")) {
                                        // resId is read as an int and turned into text, so a
                                        // missing or non-numeric value becomes "0".
                                        relatedResItem.setResId(String.valueOf(onlineObject.optInt("resId")));
                                    }

                                    if (onlineObject.has("packageId")) {
                                        relatedResItem.setPackageId(onlineObject.optString("packageId"));
                                    }
                                    if (onlineObject.has("category")) {
                                        relatedResItem.setCategory(onlineObject.optInt("category"));
                                    }

                                    if (onlineObject.has("fileSize")) {
                                        relatedResItem.setSize(String.valueOf(onlineObject.optInt("fileSize")));
                                    }
                                    if (onlineObject.has("downloadUrl")) {
                                        relatedResItem.setDownloadUrl(onlineObject.optString("downloadUrl"));
                                    }

                                    if (onlineObject.has("thumbPath")) {
                                        relatedResItem.setThumbnail(onlineObject.optString("thumbPath"));
                                    }

                                    if (onlineObject.has("extra")) {
                                        relatedResData = onlineObject.optJSONObject("extra");
                                        if (relatedResData != null) {
                                            int id = -1;
                                            if (relatedResData.has("id")) {
                                                id = relatedResData.optInt("id");
                                            }
                                            boolean local = false;
                                            if (relatedResData.has("local")) {
                                                local = relatedResData.optBoolean("local");
                                                relatedResItem.setIsInnerRes(local);
                                            }
                                            if (relatedResData.has("id")) {
                                                id = relatedResData.optInt("id");
                                            }
                                            // innerId is set only when local is true. Otherwise
                                            // the id read above, defaulting to -1, is discarded.
                                            if (local) {
                                                relatedResItem.setInnerId(id);
                                            }

                                            String temp;
                                            if (relatedResData.has("codeVersion")) {
                                                temp = relatedResData.optString("codeVersion");
                                                if (!TextUtils.isEmpty(temp)) {
                                                    // A non-numeric codeVersion throws
                                                    // NumberFormatException here, which drops only this
                                                    // related entry.
                                                    relatedResItem.setApkResVersion(Integer.parseInt(temp));
                                                }
                                            }

                                            if (relatedResData.has("packageType")) {
                                                relatedResItem.setLWPackageType(relatedResData.optString("packageType"));
                                            }

                                            if (relatedResData.has("name")) {
                                                relatedResItem.setName(relatedResData.optString("name"));
                                            }
                                            if (relatedResData.has("wallpaperPkgName")) {
                                                relatedResItem.setPackageName(relatedResData.optString("wallpaperPkgName"));
                                            }
                                            if (relatedResData.has("wallpaperName")) {
                                                relatedResItem.setServiceName(relatedResData.optString("wallpaperName"));
                                            }
                                            // A category inside extra overrides the category set
                                            // from the entry's top level.
                                            if (relatedResData.has("category")) {
                                                relatedResItem.setCategory(relatedResData.optInt("category"));
                                            }
                                        }
                                    }
                                    item.getRelatedResItems().add(relatedResItem);
                                } catch (Exception e) {
                                    ThemeLog.http("JSonParserUtils", "parse extra data error , ex:" + e.getMessage());
                                }
                            }
                        }
                    }
                }

                // Landscape previews are kept only for categories 1 and 9. Any other category gets
                // an empty list once the array is present.
                if (data.has("landscapePreviewUris")) {
                    previewUris = data.optJSONArray("landscapePreviewUris");
                    ArrayList<String> previewList;
                    if (previewUris != null) {
                        previewList = new ArrayList();
                        for(int i = 0; i < previewUris.length(); ++i) {
                            String temp = previewUris.optString(i);
                            if (!TextUtils.isEmpty(temp)) {
                                switch(category) {
                                    case 1:
                                        // Category 1 drops preview_contact_1 entries, while
                                        // category 9 keeps every non-empty entry.
                                        if (!temp.contains("preview_contact_1")) {
                                            previewList.add(urlRoot + temp);
                                        }
                                        break;
                                    case 9:
                                        previewList.add(urlRoot + temp);
                                }
                            }
                        }

                        item.setPreviewLandUrl(previewList);
                    }
                }

                if (data.has("extra")) {
                    relatedResData = data.optJSONObject("extra");
                    if (relatedResData != null) {
                        if (relatedResData.has("wallpaperCanNotLauncherOnly")) {
                            int wallpaperCanNotLauncherOnly = 1;
                            try {
                                wallpaperCanNotLauncherOnly = NumberUtils.parseInt(relatedResData.optString("wallpaperCanNotLauncherOnly"));
                            } catch (Exception e) {
                                // an unparsable value keeps the default of 1
                                wallpaperCanNotLauncherOnly = 1;
                            }
                            item.setWallpaperCanNotLauncherOnly(wallpaperCanNotLauncherOnly);
                        }
                        item.setLWPackageType(relatedResData.optString("packageType"));
                        int officialMake = relatedResData.optInt("officialMake");
                        boolean isOfficial = relatedResData.optBoolean("is_official");
                        // The item is official when either officialMake is 1 or is_official is
                        // true.
                        item.setOfficial((officialMake == 1) || isOfficial);
                        item.setPackageName(relatedResData.optString("pkgName"));
                        item.setBaiduSkinToken(relatedResData.optString("outerResId"));
                        item.setServiceName(relatedResData.optString("pkgService"));
                        item.setUnfoldType(relatedResData.optInt("unfoldType"));
                        item.getOneShotExtra().previewMode = relatedResData.optString("previewMode");
                        item.getOneShotExtra().mainAodId = relatedResData.optString("mainAodId");
                        item.getOneShotExtra().subAodId = relatedResData.optString("subAodId");
                        String darkTags = relatedResData.optString("darkTags");
                        // Splitting an empty or missing darkTags gives a one-element list holding
                        // "", not an empty list.
                        String[] darkTagsArr = darkTags.split(",");
                        item.setSupportDarkList(new ArrayList<>(Arrays.asList(darkTagsArr)));

                        String widgetExtraStr = relatedResData.optString("widgetExtra");
                        item.setWidgetExtraList(getWidgetExtraList(widgetExtraStr));
                    }
                }

                JSONObject extraRelatedJson;
                if (data.has("unfoldInfoVO")) {
                    // getJSONObject throws when unfoldInfoVO is not an object, and the outer catch
                    // then returns the empty list.
                    extraRelatedJson = data.getJSONObject("unfoldInfoVO");
                } else {
                    extraRelatedJson = null;
                }
                if (extraRelatedJson != null)  {
                    ThemeItem.ExtraRelatedData extraData = new ThemeItem.ExtraRelatedData();
                    if (extraRelatedJson.has("portraitPreviewUris")) {
                        JSONArray portraitPrevuewUris = extraRelatedJson.optJSONArray("portraitPreviewUris");
                        if (portraitPrevuewUris != null) {
                            String unfoldPreviewExtra = "";
                            for (int nPortraitPriviewUriIdx = 0; nPortraitPriviewUriIdx < portraitPrevuewUris.length(); ++nPortraitPriviewUriIdx) {
                                String strPreviewUri = portraitPrevuewUris.optString(nPortraitPriviewUriIdx);
                                // For categories outside the video set and 105, only category 9
                                // uses portrait URIs, and the last non-empty one becomes the
                                // unfold preview.
                                if (!ResListHelper.isVideoRes(category) && category != 105) {
                                    if (category == 9) {
                                        strPreviewUri = portraitPrevuewUris.optString(nPortraitPriviewUriIdx);
                                        if (!TextUtils.isEmpty(strPreviewUri)) {
                                            item.setUnfoldPreview(urlRoot + strPreviewUri);
                                        }
                                    }
                                } else if (strPreviewUri.startsWith("video://")) {
                                    String tempStr = strPreviewUri.replace("video://", "");
                                    if (tempStr.startsWith("http://")) {
                                        item.setVideoUnfoldUrl(tempStr);
                                        extraData.mExtraVideoUrl = tempStr;
                                    } else {
                                        item.setVideoUnfoldUrl(joinUrl(urlRoot, tempStr));
                                        extraData.mExtraVideoUrl = joinUrl(urlRoot, tempStr);
                                    }
                                } else {
                                    String extraPreviewUri = portraitPrevuewUris.optString(nPortraitPriviewUriIdx);
                                    if (extraPreviewUri.startsWith("http")) {
                                        item.setUnfoldPreview(extraPreviewUri);
                                        extraData.mExtraPreviewUrl = extraPreviewUri;
                                        extraData.mExtraThumbPath = extraPreviewUri;
                                    } else {
                                        // Exactly one slash is ensured between root and path
                                        // unless one side already has it. For example, "r" +
                                        // "a.jpg" gives "r/a.jpg", and "r/" + "a.jpg" also gives
                                        // "r/a.jpg".
                                        String extraPreviewUrl = String.format("%s%s", urlRoot, extraPreviewUri);
                                        if (!(urlRoot.endsWith("/") || extraPreviewUri.startsWith("/"))) {
                                            extraPreviewUrl = String.format("%s/%s", urlRoot, extraPreviewUri);
                                        }
                                        // Relative unfold previews are appended to the item's main
                                        // preview URL list, not stored as the unfold preview.
                                        item.getPreviewUrlList().add(extraPreviewUrl);
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(unfoldPreviewExtra)) {
                                item.setUnfoldPreview(unfoldPreviewExtra);
                            }
                        }
                    }
                }

                item.setShowAuthorResourcesMore(data.optInt("showAuthorResourcesMore"));
                String downloadUrl = data.optString("dlurl");
                // The cached device id is removed from the download URL wherever it appears.
                if (!TextUtils.isEmpty(ThemeUtilsHelperImpl.deviceIdCache)) {
                    downloadUrl = downloadUrl.replace(ThemeUtilsHelperImpl.deviceIdCache, "");
                }

                String price = String.valueOf(data.optInt("price"));
                String prePrice = String.valueOf(data.optInt("prePrice"));
                int timeLimitPrice = data.optInt("timeLimitPrice");
                // -1 marks an absent before-tax price, so it can be told apart from a real 0.
                int beforeTaxPrice = data.optInt("beforeTaxprice", -1);
                int beforeTaxPrePrice = data.optInt("beforeTaxPreprice", -1);
                double taxRate = data.optDouble("taxRate");
                String currencySymbol = data.optString("currencySymbol");
                String resSize = data.optString("fileSize");
                String downloadCount = data.optString("downloads");
                // "-1" remains only when there is no extra object. If extra exists without the
                // key, optString gives "".
                String extra = "-1";
                JSONObject extraJson = data.optJSONObject("extra");
                if (extraJson != null) {
                    extra = extraJson.optString("PREVIEW_DOMINANT_HUE");
                }

                String versionDescription = data.optString("description");
                int commentNum = data.optInt("commentNum");
                // Compatibility defaults to 1 when the key is absent, unlike other ints, which
                // default to 0.
                int compatibility = data.has("compatibility") ? data.optInt("compatibility") : 1;
                String updateLog = data.optString("updateLog");
                String version = data.optString("version");
                boolean vipFreeUse = data.optBoolean("vipFreeUse");
                String showCashEntrance = data.optString("showCashEntrance");
                String score = data.optString("score");
                long modifyTime = data.optLong("modifyTime");
                long priceEndTime = data.optLong("priceEndTime", 0);
                String thumb = data.optString("thumbPath");
                // thumbPath falls back to thumburl. Any value without "http" anywhere is then
                // prefixed with urlRoot.
                if (TextUtils.isEmpty(thumb)) {
                    thumb = data.optString("thumburl");
                }

                if (!TextUtils.isEmpty(thumb) && !thumb.contains("http")) {
                    thumb = urlRoot + thumb;
                }

                if (!TextUtils.isEmpty(downloadUrl) && !downloadUrl.contains("http")) {
                    downloadUrl = urlRoot + downloadUrl;
                }
                boolean isAdaptDialogShow = false;
                int cashPrice = data.optInt("cashPrice");
                int pointDeduct = data.optInt("pointDeduct");

                // The adapt dialog is considered only on a 13.0 ROM. An empty sysRomVer shows it.
                // Otherwise it shows when 13.0 minus the version exceeds 0.1: "12.5" gives 0.5 and
                // shows, while "12.95" gives 0.05 and does not. A parse failure leaves it hidden.
                if (OsVersionUtils.isSystemRom130Version()) {
                    String sysRomVer = data.optString("sysRomVer");
                    if (TextUtils.isEmpty(sysRomVer)) {
                        isAdaptDialogShow = true;
                    } else {
                        try {
                            float sysNewRomVer = 13.0f;
                            if (sysNewRomVer - NumberUtils.parseFloat(sysRomVer) > 0.1f) {
                                isAdaptDialogShow = true;
                            }
                        } catch (Exception e) {
                            ThemeLog.http("JSonParserUtils", "sysRomVer is not a safe string, Exception is " + e);
                        }
                    }
                }

                item.setPointDeduct(pointDeduct);
                item.setResId(resId);
                item.setPackageId(packageId);
                item.setName(name);
                item.setAuthor(authorName);
                item.setAuthorId(authorId);
                item.setDisCountsList(disCountList);
                item.setSize(resSize);
                item.setDownloads(downloadCount);
                item.setPrice(price);
                item.setPrePrice(prePrice);
                item.setTimeLimitPrice(timeLimitPrice);
                item.setBeforeTaxPreprice(beforeTaxPrePrice);
                item.setBeforeTaxprice(beforeTaxPrice);
                item.setTaxRate(taxRate);
                item.setCurrencySymbol(currencySymbol);
                item.setCollectState(collectState);
                item.setDownloadUrl(downloadUrl);
                item.setCommentNum(commentNum);
                item.setCompatibility(compatibility);
                item.setUpdateLog(updateLog);
                item.setVersion(version);
                item.setCategory(category);
                item.setScore(score);
                item.setModifyTime(modifyTime);
                item.setRecommend(recommend);
                item.setTagList(tags);
                item.setFeatureTagList(featureTagsList);
                item.setThumbnail(thumb);
                // priceEndTime is kept only when numABiggerThanNumB(prePrice, price) holds;
                // otherwise the end time is 0.
                item.setEndLeftTime(NumberCompareUtils.numABiggerThanNumB(prePrice, price) ? priceEndTime : 0);
                item.setParseTime(parseTime);
                item.setShowCashEntrance(showCashEntrance);
                item.setCashPrice(cashPrice);
                item.setVipFreeUse(vipFreeUse);
                item.setVipStatus(vipStatus);
                item.setColorInterval(extra + "");
                item.setIsAdaptDialogShow(isAdaptDialogShow);
                // The background is always prefixed with urlRoot, so a missing background leaves
                // urlRoot alone.
                item.setBackground(urlRoot + content);
                item.setBackgroundHue(backgroundHue);
                // Category 4 takes its description from introduction and its style from the
                // description field. Every other category uses description and style directly.
                if (category == 4) {
                    item.setDescription(introduction);
                    item.setThemeStyle(versionDescription);
                } else {
                    item.setDescription(versionDescription);
                    item.setThemeStyle(style);
                }

                String i_firstFrame;
                // optJSONObject returns null when diversion is not an object. The has() call on it
                // then throws, and the whole parse returns the empty list.
                if (category == 9 && data.has("diversion")) {
                    JSONObject diversionObject = data.optJSONObject("diversion");
                    if (diversionObject.has("type")) {
                        int type = diversionObject.optInt("type");
                        item.setWallpaperJumpType(type);
                        // The diversion flag is set only for a non-zero jump type and is otherwise
                        // left untouched.
                        if (type != 0) {
                            item.setDiversionFlag(1);
                        }
                    }

                    if (diversionObject.has("apppkgName")) {
                        item.setWallpaperJumpPkgName(diversionObject.optString("apppkgName"));
                    }

                    if (diversionObject.has("appName")) {
                        item.setWallpaperJumpAppName(diversionObject.optString("appName"));
                    }

                    if (diversionObject.has("appvercode")) {
                        item.setWallpaperJumpAppVercode(diversionObject.optString("appvercode"));
                    }

                    if (diversionObject.has("param")) {
                        item.setWallpaperJumpParam(diversionObject.optString("param"));
                    }
                }

                if (category == 13 && data.has("extra")) {
                    JSONObject extraObject = data.optJSONObject("extra");
                    if (extraObject.has("firstFramePreviewMap")) {
                        JSONObject firstFramePreview = extraObject.optJSONObject("firstFramePreviewMap");
                        if (firstFramePreview != null) {
                            Iterator mIterator = firstFramePreview.keys();

                            while(mIterator.hasNext()) {
                                String key = (String)mIterator.next();
                                i_firstFrame = firstFramePreview.optString(key);
                                if (!i_firstFrame.toLowerCase().startsWith("http")) {
                                    i_firstFrame = urlRoot + i_firstFrame;
                                }

                                if (!TextUtils.isEmpty(i_firstFrame)) {
                                    item.setFirstFrame(i_firstFrame);
                                    break;
                                }
                            }
                        }
                    }
                }

                itemList.add(item);
                return itemList;
            }
        } catch (Exception e) {
            // The item is added only at the very end, so any exception thrown mid-parse yields an
            // empty list, never a partly filled item.
            ThemeLog.httpe("JSonParserUtils", "getPreviewDetail error:", e);
            return itemList;
        }
    }



    /**
     * 构建第三方动态组件的信息，用于跳转第三方动态组件列表
     *
     * @return TrendInfoVo
     */
    public static TrendInfoVo getPreviewTrendInfo(String resId, int category, String jsonString) {

        // Returns null for empty input, a status other than "200", or a missing or non-object data
        // field. Otherwise the result carries only the fields present in data.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String resStatus = jsonObject.optString("stat");
            if (resStatus != null && resStatus.equals("200")) {
                if (jsonObject.has("data")) {
                    JSONObject jData = jsonObject.optJSONObject("data");
                    if (jData != null) {
                        String jump_url = ThemeUriUtils.TREND_LIST_URL;
                        if (!TextUtils.isEmpty(jump_url)) {
                            // A base URL that already has a query gets its parameters joined with
                            // "&", and one without "?" gets a new query. For example, "a?x=1"
                            // becomes "a?x=1&resId=7&category=3".
                            if (jump_url.contains("?") && jump_url.contains("=")) {
                                jump_url += "&" + "resId=" + resId + "&" + "category=" + category;
                            } else if (jump_url.contains("?")) {
                            } else {
                                jump_url += "?" + "resId=" + resId + "&" + "category=" + category;
                            }
                        }
                        TrendInfoVo vo = new TrendInfoVo();
                        String info = jData.optString("trendTemplate");

                        if (jData.has("labelTrendNo")) {
                            int trendNum = jData.optInt("labelTrendNo");
                            // These optional fields are appended with "&", so they rely on the
                            // query started above.
                            jump_url += "&" + "labelTrendNo=" + trendNum;
                            vo.setTrendNum(trendNum);
                        }
                        if (jData.has("trendType")) {
                            int trendType = jData.optInt("trendType");
                            jump_url += "&" + "trendType=" + trendType;
                            vo.setTrendType(trendType);
                        }
                        if (jData.has("labelName")) {
                            String trendName = jData.optString("labelName");
                            jump_url += "&" + "labelName=" + trendName;
                            vo.setLabelName(trendName);
                        }
                        if (jData.has("trendNickname")) {
                            String nickName = jData.optString("trendNickname");
                            vo.setNickname(nickName);
                        }

                        vo.setLinkUrl(jump_url);
                        vo.setTrendInfo(info);
                        return vo;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.error("JSonParserUtils", "getPreviewTrendInfo error:", e);
        }
        return null;
    }

    /**
     * 构建促销卡片实体列表
     *
     * @param jsonString 卡片接口返回的 JSON
     */
    public static ArrayList<PromCardData> getPromotionCardResult(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        ArrayList<PromCardData> promCardDataList = new ArrayList<>();

        try {
            JSONObject obj = new JSONObject(jsonString);
            String status = obj.has("stat") ? obj.optString("stat") : "";
            // A missing stat becomes "" and fails this check. The caller gets null for empty
            // input, a non-200 status or a parse error, but an empty list when the status is 200
            // and there are no cards.
            if (!TextUtils.equals(status, "200")) {
                return null;
            }
            JSONArray cardArray = obj.optJSONArray("cards");
            if (cardArray != null) {
                int arraySize = cardArray.length();
                ThemeLog.info(TAG, "getPromotionCardResult: size = " + arraySize);
                for (int i = 0; i < arraySize; i++) {
                    JSONObject cardJson = cardArray.optJSONObject(i);
                    String cardId = cardJson.has("id") ? cardJson.optString("id") : "";
                    String cardName = cardJson.has("name") ? cardJson.optString("name") : "";
                    String cardDesc = cardJson.has("description") ? cardJson.optString("description") : "";
                    int cardType = cardJson.has("cardType") ? cardJson.optInt("cardType") : 0;
                    int cardResType = cardJson.has("category") ? cardJson.optInt("category") : 0;
                    int cardContentType = cardJson.has("contentType") ? cardJson.optInt("contentType") : 0;
                    String cardContentDestination = cardJson.has("contentDestination") ? cardJson.getString("contentDestination") : "";
                    String picUrl = cardJson.has("picPath") ? cardJson.optString("picPath") : "";
                    String showTime = cardJson.has("startTime") ? cardJson.optString("startTime") : "";
                    int countDownSec = cardJson.has("countdown") ? cardJson.optInt("countdown") : 0;
                    int showCountDown = cardJson.has("showCountDown") ? cardJson.optInt("showCountDown") : 0;
                    int experimentType = cardJson.has("experimentType") ? cardJson.optInt("experimentType") : 0;
                    // startTime must be a decimal number string; an empty or absent value becomes
                    // 0.
                    long showTimestamp = TextUtils.isEmpty(showTime) ? 0 : Long.valueOf(showTime);

                    // 关联信息字段解析
                    JSONObject relationInfo = cardJson.has("relationInfo") ? cardJson.optJSONObject("relationInfo") : null;
                    String paperId = "";
                    int diversionFlag = 0;
                    String resName = "";
                    ArrayList<CouponItem> couponList = null;
                    String token = "";
                    int activityId = 0;
                    int expireTime = 0;
                    int tryTime = 0;
                    String popUpBgUrl = null;
                    String couponBgUrl = null;
                    String closeUrl = null;
                    String useButtonUrl = null;
                    int couponType = 0;
                    int couponAmount = 0;
                    long endTime = 0;
                    String couponNo = null;
                    String ticketName = null;
                    ComponentCouponsItem componentCouponsItem = null;
                    if (null != relationInfo) {
                        paperId = relationInfo.has("id") ? relationInfo.optString("id") : "";
                        diversionFlag = relationInfo.has("diversionFlag") ? relationInfo.optInt("diversionFlag") : 0;
                        resName = relationInfo.has("name") ? relationInfo.optString("name") : "";
                        // Coupon lists apply to type 2, trial data to type 3, and popup fields to
                        // type 4. For other types these values keep the defaults above.
                        if (cardType == 2) {
                            // 优惠券信息
                            if (relationInfo.has("couponList")) {
                                JSONArray jsonArray = relationInfo.optJSONArray("couponList");
                                if (jsonArray != null) {
                                    // The list exists only when couponList is an array. Otherwise
                                    // the card keeps a null coupon list, not an empty one.
                                    couponList = new ArrayList<>();
                                    int couponSize = jsonArray.length();
                                    for (int j = 0; j < couponSize; j++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(j);
                                        String couponId = jsonObject.has("ticketId") ? jsonObject.optString("ticketId") : "";
                                        long couponTime = jsonObject.has("gainTime") ? jsonObject.optLong("gainTime") : 0;
                                        String couponDate = jsonObject.has("expireSoon") ? jsonObject.optString("expireSoon") : "false";
                                        // couponNo is read from the card, not from the coupon
                                        // entry, so when it is present every coupon in this card
                                        // gets the same id. Otherwise the id joins ticketId and
                                        // gainTime as text: ticketId "15" and gainTime 1700 give
                                        // "151700".
                                        String couponNoOld = cardJson.has("couponNo") ? cardJson.optString("couponNo") : "";

                                        CouponItem item = new CouponItem();
                                        item.setTicketId(TextHelper.parseInt(couponId));
                                        item.setGainTime(couponTime);
                                        item.setExpireSoon(TextHelper.parseBoolean(couponDate));
                                        if (!TextUtils.isEmpty(couponNoOld)) {
                                            item.setId(couponNoOld);
                                        } else {
                                            item.setId(couponId + couponTime);
                                        }
                                        couponList.add(item);
                                    }
                                }
                            }
                        } else if (cardType == 3) {
                            // 试用活动信息
                            if (relationInfo.has("tryoutActivity")) {
                                JSONObject object = relationInfo.optJSONObject("tryoutActivity");
                                token = object.has("privilegeToken") ? object.getString("privilegeToken") : "";
                                // 过期时间需要*1000转为毫秒
                                expireTime = object.has("expireTime") ? object.getInt("expireTime") : 0;
                                tryTime = object.has("tryTime") ? object.getInt("tryTime") : 0;
                                activityId = object.has("activityId") ? object.getInt("activityId") : 0;
                            }
                        } else if (cardType == 4) {
                            popUpBgUrl = relationInfo.has("popUpBGUrl") ? relationInfo.optString("popUpBGUrl") : "";
                            couponBgUrl = relationInfo.has("couponBGUrl") ? relationInfo.optString("couponBGUrl") : "";
                            closeUrl = relationInfo.has("closeUrl") ? relationInfo.optString("closeUrl") : "";
                            useButtonUrl = relationInfo.has("useButtonUrl") ? relationInfo.optString("useButtonUrl") : "";
                            couponType = relationInfo.has("couponType") ? relationInfo.optInt("couponType") : 0;
                            couponAmount = (relationInfo.has("couponAmount") ? relationInfo.optInt("couponAmount") : 0);
                            endTime = relationInfo.has("endTime") ? relationInfo.optLong("endTime") : 0;
                            couponNo = relationInfo.has("couponNo") ? relationInfo.optString("couponNo") : "";
                            ticketName = relationInfo.has("ticketName") ? relationInfo.optString("ticketName") : "";
                        }
                        // Read for every card type that has relationInfo, not only coupon cards.
                        if (relationInfo.has("relatedBenefit")) {
                            JSONObject benefit = relationInfo.optJSONObject("relatedBenefit");
                            if (benefit != null) {
                                componentCouponsItem = new ComponentCouponsItem();
                                componentCouponsItem.setType(benefit.optInt("type"));
                                componentCouponsItem.setId(benefit.optString("id"));
                                componentCouponsItem.setToken(benefit.optString("token"));
                            }
                        }

                    }
                    // Only card types 1 to 4 produce an entry; any other type is dropped without
                    // logging.
                    if (1 == cardType || 2 == cardType || 3 == cardType || 4 == cardType) {
                        // A type 1 card is left out when filterCardItem reports true for its
                        // content type. Types 2 to 4 are never filtered here.
                        if ((1 == cardType && filterCardItem(cardContentType)) ) {
                            // 不满足条件的卡片不返回
                        } else {
                            PromCardData promCardData = new PromCardData();
                            promCardData.setCardId(cardId);
                            promCardData.setCardName(cardName);
                            promCardData.setDescription(cardDesc);
                            promCardData.setCardType(cardType);
                            promCardData.setCardResType(cardResType);
                            promCardData.setCardContentType(cardContentType);
                            promCardData.setShowCountDown(showCountDown);
                            promCardData.setLinkDest(cardContentDestination);
                            promCardData.setCardPicUrl(picUrl);
                            promCardData.setStartTime(showTimestamp);
                            promCardData.setPaperId(paperId);
                            promCardData.setDiversionFlag(diversionFlag);
                            promCardData.setResName(resName);
                            promCardData.setCouponList(couponList);
                            promCardData.setToken(token);
                            promCardData.setActivityId(activityId);
                            // expireTime is in seconds and is turned into an absolute time in
                            // milliseconds. For example, 600 gives the current time plus 600000.
                            // When no trial data exists it stays 0, so the stored value is just
                            // the current time.
                            promCardData.setExpireTime(expireTime * 1000 + System.currentTimeMillis());
                            promCardData.setCountdown(countDownSec);
                            promCardData.setTryTime(tryTime);

                            // The card goes into the list before the popup fields are set. The
                            // list holds this same object, so the setters below still reach the
                            // stored entry.
                            promCardDataList.add(promCardData);

                            // 领取成功弹窗需求
                            promCardData.setPopUpBGUrl(popUpBgUrl);
                            promCardData.setCouponBGUrl(couponBgUrl);
                            promCardData.setCloseUrl(closeUrl);
                            promCardData.setUseButtonUrl(useButtonUrl);
                            promCardData.setCouponType(couponType);
                            promCardData.setCouponAmount(couponAmount);
                            promCardData.setEndTime(endTime);
                            promCardData.setCouponNo(couponNo);
                            promCardData.setTicketName(ticketName);
                            promCardData.setComponentCouponsItem(componentCouponsItem);
                            promCardData.setExperimentType(experimentType);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading one card ends the whole call with null, not a partial
            // list. This covers a non-numeric startTime, a non-object entry in cards or
            // couponList, a missing or mistyped contentDestination, and a tryoutActivity value
            // that is not an object.
            ThemeLog.httpe(TAG, " error occur " + e.getMessage());
            return null;
        }
        return promCardDataList;
    }

    /**
     * 解析精选赠品
     */
    public static ThemeItem getRecommendGift(JSONObject jo, boolean isVipUser) {
        // A null object gives null; otherwise an item is always returned, with defaults for absent
        // keys.
        if (null == jo) {
            return null;
        }

        ThemeItem themeItem = new ThemeItem();
        JSONObject jsonObject = jo;
        String resGroupId = jsonObject.optString("resId");
        // 解析vip商品免费使用字段
        boolean isVipFreeUse = jsonObject.optBoolean("vipFreeUse", false);
        String packageId = jsonObject.optString("packageId");
        String author = jsonObject.optString("author");
        String name = jsonObject.optString("name");
        int category = jsonObject.optInt("category");
        String description = jsonObject.optString("description");
        String thumbnailPath = jsonObject.optString("thumbPath");
        int edition = jsonObject.optInt("edition", 0);
        // Category 2 never carries a style; it is set to "".
        String themeStyle = category != 2 ? jsonObject.optString("style") : "";
        // Missing prices become the string "-1", not empty, so later comparisons see a number.
        String price = String.valueOf(jsonObject.optInt("price", -1));
        String prePrice = String.valueOf(jsonObject.optInt("prePrice", -1));
        int beforeTaxPrice = jsonObject.optInt("beforeTaxprice", -1);
        int beforeTaxPreprice = jsonObject.optInt("beforeTaxPreprice", -1);
        // optDouble returns NaN when taxRate is absent or not numeric.
        double taxRate = jsonObject.optDouble("taxRate");
        String currencySymbol = jsonObject.optString("currencySymbol");
        // thumbPath is preferred; thumburl is the fallback when it is empty.
        if (TextUtils.isEmpty(thumbnailPath)) {
            thumbnailPath = jsonObject.optString("thumburl");
        }
        String downloads = jsonObject.optString("downloads");
        String score = jsonObject.optString("score");
        int commentNum = jsonObject.optInt("commentNum");
        // Defaults to 1 only when the key is absent. A present but non-numeric value gives 0.
        int compatibility = 1;
        if (jsonObject.has("compatibility")) {
            compatibility = jsonObject.optInt("compatibility");
        }
        String updateLog = jsonObject.optString("updateLog");
        String size = jsonObject.optString("fileSize");
        String version = jsonObject.optString("version");
        long modifyTime = jsonObject.optLong("modifyTime");
        String dlurl = jsonObject.optString("dlurl");

        String recommend = jsonObject.optString("recommend");
        String introduction = jsonObject.optString("introduction");
        boolean isCollect = jsonObject.optInt("isCollection") == 1;
        String urlRoot = jsonObject.optString("urlRoot");
        // 预览图
        JSONArray previews = jsonObject.optJSONArray("previewUris");
        if (null != previews) {
            ArrayList<String> presURLs = new ArrayList<>();
            for (int index = 0; index < previews.length(); index++) {
                String previewURI = previews.optString(index);
                // 跳过 preview_contact_1
                if (previewURI.contains("preview_contact_1")) {
                    continue;
                }
                // Absolute http or https links are kept as they are, and any other path is
                // prefixed with urlRoot. If urlRoot is absent the prefix is empty and the path
                // stays relative.
                if (previewURI.startsWith("https") || previewURI.startsWith("http")) {
                    presURLs.add(previewURI);
                } else {
                    presURLs.add(urlRoot + previewURI);
                }
            }
            themeItem.setPreviewUrl(presURLs);
        }
        // 处理当前资源的折扣信息
        if (jsonObject.has("discountList")) {
            // Discounts are parsed from the whole object, and only when discountList is present.
            themeItem.setDisCountsList(parserVipDiscount(jsonObject));
        }

        // 解析资源增值信息
        String traceInfo = jsonObject.optString("traceInfo");
        long priceEndLeftTime = jsonObject.optLong("priceEndTime", 0);
        int paymentType = jsonObject.optInt("paymentType");
        // 判断是不是使用中
        boolean isUsing = TextUtils.equals(packageId, ThemeUtils.getCurrentUseId(category));

        themeItem.setUsage(isUsing);
        themeItem.setResId(resGroupId);
        themeItem.setVipStatus(isVipUser);
        themeItem.setVipFreeUse(isVipFreeUse);
        themeItem.setPackageId(packageId);
        themeItem.setName(name);
        themeItem.setCategory(category);
        themeItem.setThumbnail(thumbnailPath);
        themeItem.setPrice(price);
        themeItem.setPrePrice(prePrice);
        themeItem.setBeforeTaxPreprice(beforeTaxPreprice);
        themeItem.setBeforeTaxprice(beforeTaxPrice);
        themeItem.setTaxRate(taxRate);
        themeItem.setCurrencySymbol(currencySymbol);
        themeItem.setEdition(edition);
        themeItem.setThemeStyle(themeStyle);
        themeItem.setTraceInfo(traceInfo);
        // The price end time is kept only when numABiggerThanNumB(prePrice, price) holds,
        // otherwise 0. With price and prePrice absent both are "-1".
        themeItem.setEndLeftTime(MathUtils.numABiggerThanNumB(prePrice, price) ? priceEndLeftTime : 0);
        themeItem.setPaymentType(paymentType);
        themeItem.setAuthor(author);
        themeItem.setDescription(description);
        themeItem.setDownloads(downloads);
        themeItem.setScore(score);
        themeItem.setCommentNum(commentNum);
        themeItem.setCompatibility(compatibility);
        themeItem.setUpdateLog(updateLog);
        themeItem.setSize(size);
        themeItem.setVersion(version);
        themeItem.setModifyTime(modifyTime);

        // This runs after the setters above, so the item passed to getDownloadUrl already carries
        // its price, category and ids.
        String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(dlurl, themeItem, new DataGatherUtils.DataGatherInfo(), new ResListUtils.ResListInfo());
        themeItem.setDownloadUrl(downloadUrl);

        themeItem.setRecommend(recommend);

        // For category 4 the introduction replaces the description set above.
        if (category == 4) {
            themeItem.setDescription(introduction);
        }

        themeItem.setCollectState(isCollect);

        if (jsonObject.has("diversion")) {
            JSONObject diversionObject = jsonObject.optJSONObject("diversion");
            if (null != diversionObject && diversionObject.has("type")) {
                int type = diversionObject.optInt("type");
                themeItem.setWallpaperJumpType(type);
                // Any nonzero jump type marks the item as diverted. Type 0 leaves the diversion
                // flag as it was.
                if (type != 0) {
                    themeItem.setDiversionFlag(1);
                }
            }
            if (null != diversionObject && diversionObject.has("apppkgName")) {
                themeItem.setWallpaperJumpPkgName(diversionObject.optString("apppkgName"));
            }
            if (null != diversionObject && diversionObject.has("appName")) {
                themeItem.setWallpaperJumpAppName(diversionObject.optString("appName"));
            }
            if (null != diversionObject && diversionObject.has("appvercode")) {
                themeItem.setWallpaperJumpAppVercode(diversionObject.optString("appvercode"));
            }
            if (null != diversionObject && diversionObject.has("param")) {
                themeItem.setWallpaperJumpParam(diversionObject.optString("param"));
            }
        }

        if (jsonObject.has("operateTags")) {
            JSONArray tagsArray = jsonObject.optJSONArray("operateTags");
            if (null != tagsArray) {
                int tagSize = tagsArray.length();
                for (int i = 0; i < tagSize; i++) {
                    JSONObject tagObject = tagsArray.optJSONObject(i);
                    if (null != tagObject) {
                        String tagName = tagObject.has("name") ? tagObject.optString("name") : "";
                        String tagPic = tagObject.has("tag_pic") ? tagObject.optString("tag_pic") : "";
                        int tagType = tagObject.has("tagViewType") ? tagObject.optInt("tagViewType") : 0;
                        String tadgDesc = tagObject.has("description") ? tagObject.optString("description") : "";
                        // Tags without a name are skipped. A tag picture path is joined to
                        // urlRoot.
                        if (!TextUtils.isEmpty(tagName)) {
                            ThemeItem.OperateTag operateTag = new ThemeItem.OperateTag();
                            operateTag.name = tagName;
                            operateTag.tagtype = tagType;
                            operateTag.content = tadgDesc;
                            if (!TextUtils.isEmpty(tagPic)) {
                                operateTag.picUrl = StringConcat.concatStrings(urlRoot, tagPic);
                            }
                            themeItem.addOperateTag(operateTag);
                        }
                    }
                }
            }
        }

        JSONObject couponAmtInfo = jsonObject.has("couponTicketVO") ? jsonObject.optJSONObject("couponTicketVO") : null;
        if (null != couponAmtInfo) {
            int couponBalance = couponAmtInfo.has("ticketBalance") ? couponAmtInfo.optInt("ticketBalance") : 0;
            int limitAmount = couponAmtInfo.has("limitAmount") ? couponAmtInfo.optInt("limitAmount") : 0;
            // Without an explicit couponType, a balance of 100 or more is type 2 and anything
            // lower is type 3. For example, 150 gives 2 and 50 gives 3.
            int couponType = couponAmtInfo.has("couponType") ? couponAmtInfo.optInt("couponType")
                    : ((couponBalance >= 100) ? 2 : 3);
            themeItem.setCouponBalance(couponBalance);
            themeItem.setLimitAmount(limitAmount);
            themeItem.setCouponType(couponType);
        }

        // An absent ratio becomes 0, meaning no deduction percent.
        double maxDeductRatio = jsonObject.has("maxDeductRatio") ? jsonObject.optDouble("maxDeductRatio") : 0;
        themeItem.setDeductPercent(maxDeductRatio);
        // 收藏
        long collectNum = jsonObject.has("collectNum") ? jsonObject.optLong("collectNum") : 0;
        themeItem.setCollectionNum(collectNum);
        ArrayList<String> keyWordlList = null;
        if (jsonObject.has("featureTags")) {
            String keyWordsStr = jsonObject.optString("featureTags");
            // featureTags is one comma-separated string: "a,,b" gives [a, b]. When the key is
            // absent the list stays null, not empty.
            String[] keyWords = keyWordsStr.split(",");
            keyWordlList = new ArrayList<>();
            for (String keyword: keyWords) {
                if (!TextUtils.isEmpty(keyword)) {
                    keyWordlList.add(keyword.trim());
                }
            }
        }
        themeItem.setFeatureTagList(keyWordlList);

        return themeItem;
    }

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
            File file = new File(StorageManagerWrapper.getInstance().getCashCachePath());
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


    /**
     * 详情页
     */
    public static void parseResDetailsInfo(JSONObject object,ThemeItem item)  {
        // The item is left untouched unless stat is exactly the string "200".
        String stat = object.optString("stat");
        if (stat == null || !stat.equals("200")) {
            return;
        }
        JSONObject detailObject = object.optJSONObject("detail");
        if (detailObject == null) {
            ThemeLog.v(TAG, "no detail object!");
            return;
        }
        item.setResId(detailObject.optString("resId"));
        item.setPackageId(detailObject.optString("packageId"));
        item.setName(detailObject.optString("name"));
        if (detailObject.has("recommend")) {
            item.setRecommend(detailObject.optString("recommend"));
        }
        // Only the value 1 counts as collected; a missing key reads as 0, which means not
        // collected.
        boolean isFavorite = detailObject.optInt("isCollection") == 1;
        ThemeLog.d(TAG, "getPreviewDetail: isCollection = " + isFavorite);
        item.setCollectState(isFavorite);
        long collectNum = 0L;
        // A missing or JSON-null collectNum leaves the item's count as it was, while the log shows
        // 0.
        if (!detailObject.isNull("collectNum")) {
            collectNum = detailObject.optLong("collectNum");
            item.setCollectNum(collectNum);
        }
        ThemeLog.d(TAG, "getPreviewDetail: collectNum = " + collectNum);

        String introduction = detailObject.optString("introduction");
        String style = detailObject.optString("style");

        item.setAuthor(detailObject.optString("author"));
        if (detailObject.has("authorId")) {
            item.setAuthorId(detailObject.optString("authorId"));
        }
        int category = detailObject.optInt("category");
        item.setCategory(category);

        if (detailObject.has("relatedResItems")) {
            JSONArray relatedResItemsArray = detailObject.optJSONArray("relatedResItems");
            JSONObject relateItem = null;
            // Related items are read only for category 105; other categories ignore
            // relatedResItems entirely.
            if (category == 105 && relatedResItemsArray != null) {
                for (int i = 0; i < relatedResItemsArray.length(); i++) {
                    // Each related entry has its own try, so one bad entry is logged and skipped
                    // while the rest are still added. Bad entries include a non-object element or
                    // a non-numeric codeVersion rejected by parseInt.
                    try {
                        relateItem = relatedResItemsArray.optJSONObject(i);
                        ThemeItem ti = new ThemeItem();
                        if (relateItem.has("resId")) {
                            // resId is read as an int and turned into text, so a non-numeric resId
                            // becomes "0".
                            ti.setResId(String.valueOf(relateItem.optInt("resId")));
                        }
                        if (relateItem.has("packageId")) {
                            ti.setPackageId(relateItem.optString("packageId"));
                        }
                        if (relateItem.has("category")) {
                            ti.setCategory(relateItem.optInt("category"));
                        }
                        if (relateItem.has("fileSize")) {
                            ti.setSize(String.valueOf(relateItem.optInt("fileSize")));
                        }
                        if (relateItem.has("downloadUrl")) {
                            ti.setDownloadUrl(relateItem.optString("downloadUrl"));
                        }
                        if (relateItem.has("thumbPath")) {
                            ti.setThumbnail(relateItem.optString("thumbPath"));
                        }
                        if (relateItem.has("extra")) {
                            JSONObject oneShotExtraObj = relateItem.optJSONObject("extra");
                            if (oneShotExtraObj != null) {
                                int innerId = -1;
                                boolean isLocal = false;
                                if (oneShotExtraObj.has("id")) {
                                    innerId = oneShotExtraObj.optInt("id");
                                }
                                if (oneShotExtraObj.has("local")) {
                                    isLocal = oneShotExtraObj.optBoolean("local");
                                    ti.setLocalItem(isLocal);
                                    ti.setIsInnerRes(isLocal);
                                }
                                if (oneShotExtraObj.has("id")) {
                                    innerId = oneShotExtraObj.optInt("id");
                                }
                                // innerId is kept only for local entries and is -1 when extra has
                                // no id.
                                if (isLocal) {
                                    ti.setInnerId(innerId);
                                }
                                if (oneShotExtraObj.has("codeVersion")) {
                                    String resVersion = oneShotExtraObj.optString("codeVersion");
                                    if (!TextUtils.isEmpty(resVersion)) {
                                        ti.setApkResVersion(Integer.parseInt(resVersion));
                                    }
                                }
                                if (oneShotExtraObj.has("packageType")) {
                                    ti.setLWPackageType(oneShotExtraObj.optString("packageType"));
                                }
                                if (oneShotExtraObj.has("name")) {
                                    ti.setName(oneShotExtraObj.optString("name"));
                                }
                                if (oneShotExtraObj.has("wallpaperPkgName")) {
                                    ti.setPackageName(oneShotExtraObj.optString("wallpaperPkgName"));
                                }
                                if (oneShotExtraObj.has("wallpaperName")) {
                                    ti.setServiceName(oneShotExtraObj.optString("wallpaperName"));
                                }
                                // A category inside extra is applied after the outer one, so it
                                // wins when both are present.
                                if (oneShotExtraObj.has("category")) {
                                    ti.setCategory(oneShotExtraObj.optInt("category"));
                                }
                            }
                        }
                        item.getRelatedResItems().add(ti);
                    } catch (Exception exception) {
                        ThemeLog.httpe(TAG, "parse extra data error , ex:" + exception.getMessage());
                    }
                }
            }
        }

        if (detailObject.has("extra")) {
            JSONObject extraObject = detailObject.optJSONObject("extra");
            if (extraObject != null) {
                if (extraObject.has("wallpaperCanNotLauncherOnly")) {
                    try {
                        // A non-numeric value falls back to 1; a missing key leaves the field
                        // unset.
                        item.setWallpaperCanNotLauncherOnly(Integer.parseInt(extraObject.optString("wallpaperCanNotLauncherOnly")));
                    } catch (Exception e) {
                        item.setWallpaperCanNotLauncherOnly(1);
                    }
                }
                if (extraObject.has("packageType")) {
                    item.setLWPackageType(extraObject.optString("packageType"));
                }
                // An officialMake of 1 decides the flag; is_official is consulted only when
                // officialMake does not mark the item official.
                item.setOfficial(extraObject.optInt("officialMake") == 1);
                if(item.isOfficial()==false){
                    if(extraObject.has("is_official")){
                        item.setOfficial(extraObject.optBoolean("is_official"));
                    }
                }
                if (extraObject.has("pkgName")) {
                    item.setPackageName(extraObject.optString("pkgName"));
                }
                if (extraObject.has("pkgService")) {
                    item.setServiceName(extraObject.optString("pkgService"));
                }
                item.getOneShotExtra().previewMode = extraObject.optString("previewMode");
                item.getOneShotExtra().mainAodId = extraObject.optString("mainAodId");
                item.getOneShotExtra().subAodId = extraObject.optString("subAodId");
            }
        }

        // banner
        JSONArray bannerArray = object.optJSONArray("viewVOList");
        ArrayList<BannerItem> bannerItems = new ArrayList<>();
        // The banner list is replaced only when viewVOList is an array; otherwise existing banners
        // stay.
        if (bannerArray != null) {
            addBannerItems(bannerItems, bannerArray);
            item.setPreviewBannerList(bannerItems);
        }
        item.setEdition(detailObject.optInt("edition"));

        // Any JSONException in this block skips every later step up to the catch. For example, a
        // malformed tags array also leaves thumbnails, previews and unfold previews unset.
        try {
            String allTags = "tags";
            // Overseas builds read tags from tagList instead of tags.
            if(DeviceTypeUtils.isOverseas()){
                allTags = "tagList";
            }
            if(detailObject.has(allTags)){
                ThemeLog.d(TAG, "getJSONArray  >> " + detailObject.getString(allTags));
            }
            // Tags are skipped entirely on foldable devices. An empty value or the literal text
            // "null" is also treated as no tags.
            if (!ScreenStateUtils.foldable) {
                if (detailObject.has(allTags) && !TextUtils.isEmpty(detailObject.getString(allTags)) && !detailObject.getString(allTags).equalsIgnoreCase("null")) {
                    ThemeLog.http(TAG, "getJSONArray  >> " + detailObject.getString(allTags));
                    JSONArray ja = detailObject.getJSONArray(allTags);
                    ArrayList<PreviewTagItem> previewTagItemList = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        PreviewTagItem previewTagItem = new PreviewTagItem();
                        // getInt and getString throw when id or tag is missing, which aborts the
                        // whole block.
                        previewTagItem.setId(ja.getJSONObject(i).getInt("id"));
                        previewTagItem.setTag(ja.getJSONObject(i).getString("tag").trim());
                        previewTagItemList.add(previewTagItem);
                    }
                    item.setExTagList(previewTagItemList);
                }
            }

            String urlRoot = "";
            if (detailObject.has("urlRoot")) {
                urlRoot = detailObject.getString("urlRoot");
            }
            String thumbPath = detailObject.optString("thumbPath");
            // thumburl is the fallback key when thumbPath is empty.
            if (TextUtils.isEmpty(thumbPath)) {
                thumbPath = detailObject.optString("thumburl");
            }


            if (!TextUtils.isEmpty(thumbPath) && !thumbPath.contains("htt")) {
                thumbPath = urlRoot + thumbPath;
            }
            item.setThumbnail(thumbPath);
            String landscapeThumbPath = detailObject.optString("landscapeThumbPath");
            if (!TextUtils.isEmpty(landscapeThumbPath) && !landscapeThumbPath.contains("htt")) {
                landscapeThumbPath = urlRoot + landscapeThumbPath;
            }
            item.setLandscapeThumbPath(landscapeThumbPath);

            // The download URL is written only when dlurl is present, so an old value survives
            // otherwise.
            if (detailObject.has("dlurl")) {
                String dlurl = detailObject.optString("dlurl");
                if (!TextUtils.isEmpty(dlurl) && !dlurl.contains("htt")) {
                    dlurl =  urlRoot+dlurl;
                }
                item.setDownloadUrl(dlurl);
            }
            //首帧图
            if (category == 13 && detailObject.has("extra")) {
                JSONObject extraObject = detailObject.optJSONObject("extra");

                if (extraObject != null && extraObject.has("firstFramePreviewMap")) {
                    JSONObject firstFramePreviewMapObject = extraObject.optJSONObject("firstFramePreviewMap");
                    if (firstFramePreviewMapObject != null) {
                        Iterator<String> sizeKeys = firstFramePreviewMapObject.keys();
                        while (sizeKeys.hasNext()) {
                            String sizeKey = sizeKeys.next();
                            String firstFrameFilePath = firstFramePreviewMapObject.optString(sizeKey);
                            if(!firstFrameFilePath.toLowerCase().startsWith("http")){
                                firstFrameFilePath = urlRoot + firstFrameFilePath;
                            }
                            if (!TextUtils.isEmpty(firstFrameFilePath)) {
                                item.setFirstFrame(firstFrameFilePath);
                                break;
                            }
                        }
                    }
                }
            }
            JSONArray ja = detailObject.optJSONArray("previewUris");

            if (ja != null) {
                ArrayList<String> previewUrlList = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    String uris = ja.optString(i);
                    // Video resources and category 13 split entries into video URLs and single
                    // preview images. Other categories build the preview list.
                    if (ResListUtils.isVideoRes(category) || category == 13) {
                        if (uris.startsWith("video://")) {
                            String videoUrl = uris.replace("video://", "/");
                            if(videoUrl.startsWith("http://")){
                                item.setVideoUrl(videoUrl);//添加http视频,减少逻辑判断
                            }else{
                                if (ScreenStateUtils.foldable) {
                                    String figureKey = "/preview_unfold/";
                                    if (videoUrl.toLowerCase().contains(figureKey)) {
                                        // On foldable devices, paths containing /preview_unfold/
                                        // feed the unfolded video slot.
                                        item.setVideoUnfoldUrl(joinUrl(urlRoot, videoUrl));
                                    } else {
                                        item.setVideoUrl(joinUrl(urlRoot, videoUrl));
                                    }
                                } else {
                                    item.setVideoUrl(joinUrl(urlRoot, videoUrl));
                                }
                            }
                        } else {
                            String tmpUri = ja.optString(i);
                            if(tmpUri.startsWith("http")){
                                item.setPreview(tmpUri);//添加http链接的预览图,减少条件判断
                            } else if (tmpUri.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                                String figureKey = "/preview_unfold/";
                                if (tmpUri.toLowerCase().contains(figureKey)) {
                                    item.setUnfoldPreview(urlRoot + tmpUri);
                                } else {
                                    item.setPreview(urlRoot + tmpUri);
                                }
                            }else {
                                if (ScreenStateUtils.foldable) {
                                    String figureKey = "/preview_unfold/";
                                    if (tmpUri.toLowerCase().contains(figureKey)) {
                                        // On this branch the first matching entry wins; later ones
                                        // are ignored.
                                        if (TextUtils.isEmpty(item.getUnfoldPreview())) {
                                            item.setUnfoldPreview(urlRoot + tmpUri);
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(item.getPreview())) {
                                            item.setPreview(urlRoot + tmpUri);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(item.getPreview())) {
                                        item.setPreview(urlRoot + tmpUri);
                                    }
                                }
                            }
                        }
                    } else {
                        // Every entry here overwrites the preview, so the last entry in the array
                        // ends up as the preview.
                        if (uris.startsWith("video://")) {
                            uris = uris.replace("video://", "/");
                        }
                        String contact = "preview_contact_1";
                        // preview_contact_1 images are left out of the preview list but can still
                        // become the single preview just below.
                        if (!uris.contains(contact)) {
                            previewUrlList.add(urlRoot + uris);
                        }
                        if (ScreenStateUtils.foldable) {
                            String figureKey = "/preview_unfold/";
                            if (uris.toLowerCase().contains(figureKey)) {
                                item.setUnfoldPreview(urlRoot + uris);
                            } else {
                                item.setPreview(urlRoot + uris);
                            }
                        } else {
                            item.setPreview(urlRoot + uris);
                        }
                    }

                }
                // For video resources and category 13 this list stays empty, because that branch
                // never adds to it.
                item.setPreviewUrl(previewUrlList);
            }
            if (detailObject.has("landscapePreviewUris")) {
                JSONArray landscapePreviewUrisArray = detailObject.optJSONArray("landscapePreviewUris");
                if (landscapePreviewUrisArray != null) {
                    ArrayList<String> landUrlList = new ArrayList<>();
                    for (int i = 0; i < landscapePreviewUrisArray.length(); i++) {
                        String uris = landscapePreviewUrisArray.optString(i);
                        if (!TextUtils.isEmpty(uris)) {
                            // Only categories 1 and 9 keep landscape previews; any other category
                            // gets an empty list. The second landscape pass below replaces this
                            // list whenever the same key holds an array.
                            switch (category) {
                                case 1:
                                    String contact = "preview_contact_1";
                                    if (!uris.contains(contact)) {
                                        landUrlList.add(urlRoot + uris);
                                    }
                                    break;
                                case 9:
                                    landUrlList.add(urlRoot + uris);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    item.setPreviewLandUrl(landUrlList);
                }
            }

            if (detailObject.has("extra")) {//添加展开态的首图
                JSONObject extraObject = detailObject.optJSONObject("extra");
                ThemeLog.http(TAG, "parseResDetailsInfo extraObj = " + extraObject);
                if (extraObject!=null &&extraObject.has("originPreviewUris")) {
                    ArrayList<String> originPreviewUrisList = new ArrayList<>();
                    JSONArray ja6 = extraObject.optJSONArray("originPreviewUris");
                    ThemeLog.http(TAG, "parseResDetailsInfo originPreviewUrisList = " + ja6);
                    for (int i = 0; i < ja6.length(); i++) {
                        String uris = ja6.optString(i);
                        originPreviewUrisList.add(urlRoot + uris);
                    }
                    item.setOriginPreviewUris(originPreviewUrisList);
                }
                //取变形图标背景
                if (extraObject!=null && extraObject.has("deformationIconBg")) {
                    String bg = extraObject.getString("deformationIconBg");
                    ResourceExtraBean resourceExtraBean = new ResourceExtraBean();
                    // Only the exact text "1" turns the deformation icon background on.
                    if(!TextUtils.isEmpty(bg) && bg.equals("1")){
                        resourceExtraBean.setDeformationIconBg(true);
                    }else{
                        resourceExtraBean.setDeformationIconBg(false);
                    }
                    item.setResourceExtraBean(resourceExtraBean);
                }
            }
            // getJSONObject throws when unfoldInfoVO is present but not an object, and the catch
            // then ends this block.
            JSONObject unfoldInfoVO = detailObject.has("unfoldInfoVO") ? detailObject.getJSONObject("unfoldInfoVO") : null;
            if (unfoldInfoVO != null && unfoldInfoVO.has("portraitPreviewUris")) {
                JSONArray scuo = unfoldInfoVO.optJSONArray("portraitPreviewUris");
                if (scuo != null) {
                    String tempUnfoldPreview = "";
                    for (int i = 0; i < scuo.length(); i++) {
                        String tmpUri = scuo.optString(i);
                        // Unfolded portrait previews are used only for video resources.
                        if (ResListUtils.isVideoRes(category)) {
                            if (!tmpUri.startsWith("video://")) {
                                String uris = scuo.optString(i);
                                if (uris.startsWith("http")) {
                                    item.setUnfoldPreview(uris);
                                } else if (uris.contains("preview_livewallpaper_custom_moreinfo_0.")) {
                                    item.setUnfoldPreview(urlRoot + uris);
                                    // The moreinfo_0 image is remembered and reapplied after the
                                    // loop, so it beats any later entry in the array.
                                    tempUnfoldPreview = urlRoot + uris;
                                } else {
                                    item.setUnfoldPreview(urlRoot + uris);
                                }
                            } else {
                                String videoUrl = tmpUri.replace("video://", "");
                                if (videoUrl.startsWith("http://")) {
                                    item.setVideoUnfoldUrl(videoUrl);
                                } else {
                                    item.setVideoUnfoldUrl(joinUrl(urlRoot, videoUrl));
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(tempUnfoldPreview)) {//兼容处理
                        item.setUnfoldPreview(tempUnfoldPreview);
                    }
                }
            }

        } catch (JSONException e) {
            ThemeLog.httpe(TAG, "JSONException is " + e);
        }
        // This is read outside the try so the landscape pass below still has a root when the block
        // above aborted. It is "" when urlRoot is absent.
        String localUrlRoot = detailObject.optString("urlRoot");

        // 仅针对横版线上卡片
        if (detailObject.has("landscapePreviewUris")) {
            JSONArray landScapeArr = detailObject.optJSONArray("landscapePreviewUris");
            if (landScapeArr != null) {
                ArrayList<String> landscapePreviewUrisList = new ArrayList<>();
                for (int i = 0; i < landScapeArr.length(); i++) {
                    String uris = landScapeArr.optString(i);
                    if (!TextUtils.isEmpty(uris)) {
                        // Landscape previews are kept for categories 1, 2, 9 and 105; any other
                        // category stores an empty list in both fields.
                        if (category == 1
                                || category == 2
                                || category == 9
                                || category == 105) {
                            // Entries that already contain the root are left out of the list, not
                            // kept as they are.
                            if (!TextUtils.isEmpty(uris) && !uris.contains(localUrlRoot)) {
                                landscapePreviewUrisList.add(joinUrl(localUrlRoot,uris));
                            }
                        }
                    }
                }
                item.setPreviewLandUrl(landscapePreviewUrisList);
                item.setLandscapePreviewUris(landscapePreviewUrisList);
            }
        }

        String priceStr = "";
        String prePriceStr = "";
        if (detailObject.has("price")) {
            priceStr = detailObject.optString("price");
            item.setPrice(priceStr);
        }
        if (detailObject.has("prePrice")) {
            prePriceStr = detailObject.optString("prePrice");
            item.setPrePrice(prePriceStr);
        }
        if (detailObject.has("beforeTaxprice")) {
            item.setBeforeTaxprice(detailObject.optInt("beforeTaxprice"));
        }
        if (detailObject.has("beforeTaxPreprice")) {
            item.setBeforeTaxPreprice(detailObject.optInt("beforeTaxPreprice"));
        }
        if (detailObject.has("googleCurrencySymbol")) {
            item.setLocalSymbol(detailObject.optString("googleCurrencySymbol"));
        }
        if (detailObject.has("googlePrice")) {
            item.setGooglePrice(String.valueOf(detailObject.optLong("googlePrice")));
        }
        if (detailObject.has("googlePrePrice")) {
            item.setGooglePrePrice(String.valueOf(detailObject.optLong("googlePrePrice")));
        }
        if (detailObject.has("googleProductId")) {
            item.setGoogleProductId(detailObject.optString("googleProductId"));
        }
        if (detailObject.has("googlePriceStr")) {
            item.setGooglePriceStr(detailObject.optString("googlePriceStr"));
        }
        if (detailObject.has("googlePrePriceStr")) {
            item.setGooglePrePriceStr(detailObject.optString("googlePrePriceStr"));
        }
        item.setTaxRate(detailObject.optDouble("taxRate"));
        item.setCurrencySymbol(detailObject.optString("currencySymbol"));
        item.setSize(detailObject.optString("fileSize"));
        item.setDownloads(detailObject.optString("downloads"));
        item.setCommentNum(detailObject.optInt("commentNum"));
        item.setUpdateLog(detailObject.optString("updateLog"));
        item.setVersion(detailObject.optString("version"));
        item.setScore(detailObject.optString("score"));
        item.setModifyTime(detailObject.optLong("modifyTime"));
        item.setPointDeduct(detailObject.optInt("pointDeduct"));

        long endLeftTime = 0;
        // priceEndTime is read only when the comparison of price with prePrice fails. Otherwise
        // the end time is 0, and it is also 0 when the key is absent.
        if (!NumberUtils.numAEqualsOrBiggerNumB(priceStr, prePriceStr)) {
            endLeftTime = detailObject.optLong("priceEndTime", 0);
        }
        item.setEndLeftTime(endLeftTime);

        String description = detailObject.optString("description");
        // Category 4 uses introduction as the description and puts description into the theme
        // style.
        if (category == 4) {
            item.setDescription(introduction);
            item.setThemeStyle(description);
        } else {
            item.setDescription(description);
            item.setThemeStyle(style);
        }

        if (category == 9) {//壁纸跳转处理
            if (detailObject.has("diversion")) {
                JSONObject diversionObj = detailObject.optJSONObject("diversion"); // 添加跳转新的字段
                if (diversionObj.has("type")) {
                    int jumpType = diversionObj.optInt("type"); // 跳转类型
                    item.setWallpaperJumpType(jumpType);
                    // The diversion flag is only ever set to 1 here; a zero type leaves it
                    // unchanged.
                    if (jumpType != 0) {
                        item.setDiversionFlag(1);// 设置为有跳转类型
                    }
                }
                if (diversionObj.has("apppkgName")) {
                    item.setWallpaperJumpPkgName(diversionObj.optString("apppkgName")); // 跳转包名
                }
                if (diversionObj.has("appName")) {
                    item.setWallpaperJumpAppName(diversionObj.optString("appName")); // 跳转到包名名
                }
                if (diversionObj.has("appvercode")) {
                    item.setWallpaperJumpAppVercode(diversionObj.optString("appvercode")); //跳转包名的版本号
                }
                if (diversionObj.has("param")) {
                    item.setWallpaperJumpParam(diversionObj.optString("param")); // 跳转参数
                }
            }
        }

        //tryoutTemporarily
        int validityPeriod = detailObject.optInt("validityPeriodOfDay");
        item.setValidityPeriod(validityPeriod);
        // Any validity of at least one day marks the item as an extra-long trial.
        if (validityPeriod > 0) {
            item.setExtraLongTry(true);
        }
        JSONObject obj = detailObject.optJSONObject("extra");
        if (obj != null) {
            if (obj.has("innerId")) {
                // An innerId that is not an int becomes -1.
                item.setInnerId(obj.optInt("innerId", -1));
            }
            try {
                // The three fields share one try, so a non-numeric editType also skips subType and
                // hide_wallpaper.
                if (obj.has("editType")) {
                    item.setEditType(Integer.parseInt(obj.optString("editType", "0")));
                }
                if (obj.has("subType")) {
                    item.setSubType(Integer.parseInt(obj.optString("subType", "0")));
                }
                if (obj.has("hide_wallpaper")) {
                    item.setHideWallpaper(Integer.parseInt(obj.optString("hide_wallpaper", "0")));
                }
            } catch (Exception e) {
                ExceptionLogger.logWithMessage(e, new StringBuilder("parseResDetailsInfo msg ="), TAG);
            }
        }
        item.setValidityPeriodMinute(detailObject.optInt("validityPeriodOfMinute"));
        item.setAiMaterial(detailObject.optBoolean("aiMaterial"));
        item.setCpdResUsed(detailObject.optBoolean("cpdUsed"));
        // The service lookup can return null; the multilingual check runs only for category 2 with
        // a service present.
        LiveWallpaperService livewall = Router.getService(LiveWallpaperService.class);
        if (livewall != null && category == 2) {
            //多语言检测
            livewall.checkApkResMultilingual(item);
        }
        item.setPoints(detailObject.optString("points"));
    }

    /**
     * 解析服务端响应的数据
     *
     * @param response 服务端返回数据
     * @param mDiyItem itemInfo
     * @return diy主题item
     */
    public static ThemeItem parseResponseToDiyItem(JSONObject response, ThemeItem mDiyItem) {
        ArrayList<ThemeItem> mDiyChildInfos = new ArrayList();
        try {
            if (response.has("resList")) {
                JSONArray resArray = response.getJSONArray("resList");
                int count = resArray.length();
                for (int i = 0; i < count; i++) {
                    ThemeItem item = new ThemeItem();
                    JSONObject resObj = (JSONObject) resArray.opt(i);
                    if (resObj.has("resId")) {
                        item.setResId(resObj.optString("resId"));
                    }
                    if (resObj.has("packageId")) {
                        item.setPackageId(resObj.optString("packageId"));
                    }
                    if (resObj.has("category")) {
                        item.setCategory(resObj.optInt("category"));
                    }
                    if (resObj.has("googleCurrencySymbol")) {
                        item.setLocalSymbol(resObj.optString("googleCurrencySymbol"));
                    }
                    if (resObj.has("googlePrice")) {
                        item.setGooglePrice(String.valueOf(resObj.optLong("googlePrice")));
                    }
                    if (resObj.has("googlePrePrice")) {
                        item.setGooglePrePrice(String.valueOf(resObj.optLong("googlePrePrice")));
                    }
                    if (resObj.has("price")) {
                        // The price goes through a float, so "6" is stored as "6.0". The "-1"
                        // fallback only applies when the key has no string value.
                        item.setPrice(String.valueOf(Float.parseFloat(resObj.optString("price", "-1"))));
                    }
                    if (resObj.has("prePrice")) {
                        item.setPrePrice(String.valueOf(Float.parseFloat(resObj.optString("prePrice", "-1"))));
                    }
                    if (resObj.has("beforeTaxprice")) {
                        item.setBeforeTaxprice(Float.parseFloat(resObj.optString("beforeTaxprice", "-1")));
                    }
                    if (resObj.has("googlePriceStr")) {
                        item.setGooglePriceStr(resObj.optString("googlePriceStr"));
                    }
                    if (resObj.has("googlePrePriceStr")) {
                        item.setGooglePrePriceStr(resObj.optString("googlePrePriceStr"));
                    }
                    mDiyChildInfos.add(item);
                }
            }

            // This runs before the total-price block, so the child list is replaced even if that
            // block fails later. If resList is absent, the children are replaced with an empty
            // list.
            mDiyItem.updateDiyItems(mDiyChildInfos, false);

            // 解析总价对应的Google支付信息
            if (response.has("tcoinGoogleInfoOfTotalPrice")) {
                JSONObject googleInfo = response.getJSONObject("tcoinGoogleInfoOfTotalPrice");
                if (googleInfo.has("googleProductId")) {
                    // This has its own try so that a bad product id does not stop the remaining
                    // total-price fields from being read.
                    try {
                        mDiyItem.setGoogleProductId(googleInfo.getString("googleProductId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ThemeLog.http("JSonParserUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                    }
                }
                if (googleInfo.has("currencyCode")) {
                    try {
                        // The total's symbol comes from currencyCode, while each child's symbol
                        // comes from googleCurrencySymbol.
                        mDiyItem.setLocalSymbol(googleInfo.getString("currencyCode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ThemeLog.http("JSonParserUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                    }
                }

                if(googleInfo.has("googlePrice")){
                    mDiyItem.setGooglePrice(String.valueOf(googleInfo.optLong("googlePrice")));
                }

                if(googleInfo.has("isDiscount")){
                    mDiyItem.setDiscount(googleInfo.optBoolean("isDiscount"));
                }
                if(googleInfo.has("tcoin")){
                    mDiyItem.setRealTotalPrice(googleInfo.optString("tcoin"));
                }
                if (googleInfo.has("googlePriceStr")) {
                    mDiyItem.setGooglePriceStr(googleInfo.optString("googlePriceStr"));
                }
                if (googleInfo.has("googlePrePriceStr")) {
                    mDiyItem.setGooglePrePriceStr(googleInfo.optString("googlePrePriceStr"));
                }
            }
        } catch (JSONException e) {
            ThemeLog.http("JSonParserUtils", "JSONException is " + e);
        }
        // The caller's item is always returned, even after a JSONException. In that case it may be
        // only partly updated.
        return mDiyItem;
    }

    /**
     * 解析任务与程序交互的消息或者落地页地址
     */
    public static GoldTaskSuccessSnackbarData parserGoldTaskSuccessSanckbarData(
            String response) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        GoldTaskSuccessSnackbarData data = new GoldTaskSuccessSnackbarData();
        try {
            JSONObject responseObject = new JSONObject(response);
            int msgType = 0;
            int taskType = 0;
            int goldNum = 0;
            String linkDestination = "";
            String linkDestinationV2 = "";
            int objectiveType = 0;

            StringBuilder resIds = new StringBuilder();
            StringBuilder categorys = new StringBuilder();

            // Null is returned when msgType is missing, JSON null, or anything other than 4.
            // Callers must handle null as well as a default-filled object.
            if (!responseObject.isNull("msgType")) {
                msgType = responseObject.getInt("msgType");
            } else {
                return null;
            }
            if (msgType != 4) {
                return null;
            }
            if (!responseObject.isNull("taskType")) {
                taskType = responseObject.getInt("taskType");
            }
            if (!responseObject.isNull("linkDestination")) {
                linkDestination = responseObject.getString("linkDestination");
            }
            if (!responseObject.isNull("linkDestinationV2")) {
                linkDestinationV2 = responseObject.getString("linkDestinationV2");
            }

            if (!responseObject.isNull("objectiveType")) {
                objectiveType = responseObject.getInt("objectiveType");
            }

            if (!responseObject.isNull("rewards")) {
                JSONObject rewardObject = responseObject.getJSONObject("rewards");
                // Gold is read from the reward entry keyed "0". Other reward keys are ignored.
                if (!rewardObject.isNull("0")) {
                    goldNum = rewardObject.getInt("0");
                }
            }

            if (!responseObject.isNull("data")) {
                JSONObject dataObject = responseObject.getJSONObject("data");
                if (!dataObject.isNull("resource")
                        && !TextUtils.equals("null", dataObject.getString("resource"))) {
                    JSONArray resourceArray = new JSONArray(dataObject.getString("resource"));
                    resIds = new StringBuilder();
                    categorys = new StringBuilder();

                    for (int i = 0; i < resourceArray.length(); i++) {
                        JSONObject itemObject = (JSONObject) resourceArray.get(i);
                        long resId = 0;
                        int category = 0;
                        if (!itemObject.isNull("resId")) {
                            resId = itemObject.getLong("resId");
                        }

                        if (!itemObject.isNull("category")) {
                            category = itemObject.getInt("category");
                        }

                        // The ids and categories are joined as parallel comma lists, e.g. resIds
                        // "101,102" and categorys "1,4". A missing resId or category becomes 0 so
                        // the positions stay aligned.
                        if (i == 0) {
                            resIds.append(resId);
                            categorys.append(category);
                        } else {
                            resIds.append(",").append(resId);
                            categorys.append(",").append(category);
                        }
                    }
                }

            }

            // All setters run only after parsing finishes. On a JSONException the returned object
            // keeps every default, even for fields already read.
            data.setTaskType(taskType);
            data.setGoldNum(goldNum);
            data.setCategorys(categorys.toString());
            data.setLinkDestination(linkDestination);
            data.setLinkDestinationV2(linkDestinationV2);
            data.setResIds(resIds.toString());
            data.setObjectiveType(objectiveType);

        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "parserGoldTaskSuccessSanckbarData JSONException:", e);
        }
        return data;
    }

    /**
     * 解析用户是否有额外试用资源及兑换壁纸的记录
     */
    public static void parserHasExtraTryUseRes(String response) {
        try {
            JSONObject jresponse = new JSONObject(response);
            String stat = jresponse.optString("stat");
            // The static flags are written only when stat is "200" and data is present. Otherwise
            // they keep their earlier values, and those are what gets logged.
            if (stat != null && stat.equals("200")) {
                JSONObject objectData = jresponse.optJSONObject("data");
                if (objectData == null) {
                    ThemeLog.v("JSonParserUtils", "no detail object!");

                    return;
                }
                // This must be assigned before the next statement, which reads it. An exchanged
                // wallpaper also counts as an extra try-use right.
                CommercialUtils.hasExchangeWallpaper = objectData.optBoolean("hasStaticWallpaperRecord");
                CommercialUtils.hasExtraTryUseRight = objectData.optBoolean("hasThemeRecord") ||
                        objectData.optBoolean("hasFontRecord") ||
                        objectData.optBoolean("hasClockRecord") || CommercialUtils.hasExchangeWallpaper;

            }
            ThemeLog.v("JSonParserUtils", "hasExtraTryUseRes isUserHasExtraTryUseRight is "
                    + CommercialUtils.hasExtraTryUseRight + ", isUserHasExchangeWallpaper "
                    + CommercialUtils.hasExchangeWallpaper);
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getResListDatas ex:", e);
        }
    }

    /**
     * 解析服务返回的最新版本信息
     */
    public static ArrayList<NewEditionInfo> parserNewEditionQueryResponseData(int queryType, String resString) {
        ArrayList<NewEditionInfo> editionInfos = new ArrayList<NewEditionInfo>();

        // Empty input, or a body of exactly "<html>", yields an empty list without any parsing.
        if (TextUtils.isEmpty(resString) || "<html>".equals(resString)) {
            return editionInfos;
        }

        try {
            JSONObject response = new JSONObject(resString);
            // list is read before stat is checked, so a response without list yields an empty list
            // whatever its stat.
            JSONArray resArray = response.getJSONArray("list");

            String stat = response.getString("stat");
            if (TextUtils.equals(stat, "200")) {
                String appendFieldStr = AttachPreviewRunnable.getInstance().getBaseFieldStr(queryType);
                int count = resArray.length();
                for (int i = 0; i < count; i++) {
                    NewEditionInfo editionInfo = new NewEditionInfo();
                    JSONObject resObj = (JSONObject) resArray.opt(i);
                    // id and vercode are required. If either is missing, the loop ends and only
                    // the entries parsed so far are returned.
                    editionInfo.setResId(resObj.getString("id"));
                    editionInfo.setEdition(NumberUtils.parseInt(resObj.getString("vercode")));
                    if (resObj.has("pkgId")) {
                        editionInfo.setPkgId(resObj.getString("pkgId"));
                    }
                    if (resObj.has("name")) {
                        editionInfo.setName(resObj.getString("name"));
                    }
                    if (resObj.has("size")) {
                        editionInfo.setSize(resObj.getString("size"));
                    }
                    if (resObj.has("dlurl")) {
                        // The base field string is appended to the download URL after an "&"
                        // separator.
                        editionInfo.setDlurl(resObj.getString("dlurl") + "&" + appendFieldStr);
                    }
                    editionInfos.add(editionInfo);
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "parserNewEditionQueryResponseData ex:", e);
        }
        return editionInfos;
    }

    public static ArrayList<ThemeItem.DisCount> parserVipDiscount(JSONObject response) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ArrayList<ThemeItem.DisCount> disCounts = new ArrayList<>();
        JSONArray array = response.optJSONArray("discountList");
        // A missing or non-array discountList yields an empty list.
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                // The try is per entry, so one bad entry does not drop the rest. Non-object
                // entries are skipped, and missing type or value become 0.
                try {
                    Object obj = array.get(index);
                    if (obj instanceof JSONObject) {
                        ThemeItem.DisCount disCount = new ThemeItem.DisCount();
                        disCount.setType(((JSONObject) obj).optInt("type"));
                        disCount.setValue(((JSONObject) obj).optInt("value"));
                        disCounts.add(disCount);
                    }
                } catch (JSONException e) {
                    ThemeLog.http("JSonParserUtils", "parserVipDiscount :", e);
                }
            }
        }
        return disCounts;
    }

    public static ArrayList<ThemeItem> pase2ResList(JSONArray resArray,
                                                    int category,
                                                    String moduleId,
                                                    String packageId,
                                                    String searchKey,
                                                    boolean bIsLocalFonts) {
        // The trailing parse arguments are filled with null, 0, null and an empty string.
        return parseResList(resArray, category, moduleId, packageId, searchKey, bIsLocalFonts,
                null, 0, null, "");
    }

    /**
     * 解密并解析积分上报结果
     */
    public static QuariTroResult pauseQuariTroResult(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return null;
        // The payload is decrypted before parsing. The log line records the decrypted text.
        jsonString = VivoSignUtils.vivoDecrypt(jsonString);
        ThemeLog.http("JSonParserUtils", "QuariTroResult == " + jsonString);

        // Null is returned only for empty input. A parse failure returns a result whose unread
        // fields are unset.
        QuariTroResult result = new QuariTroResult();
        try {
            JSONObject jobj = new JSONObject(jsonString);
            if (jobj.has("stat")) {
                result.setStat(jobj.optString("stat"));
            }
            if (jobj.has("msg")) {
                result.setMsg(jobj.optString("msg"));
            }
            if (jobj.has("data")) {
                jobj = jobj.optJSONObject("data");
                if (jobj.has("pointRedDot")) {
                    result.setPointRedDot(jobj.optInt("pointRedDot"));
                }
                if (jobj.has("isReport")) {
                    result.setIsReport(jobj.optInt("isReport"));
                }
                if (jobj.has("timestamps")) {
                    result.setTimestamps(jobj.optLong("timestamps"));
                }
            }
        } catch (JSONException e) {
            ThemeLog.httpe("JSonParserUtils", "pauseQuariTroResult error:", e);
        }
        return result;
    }

    /**
     * 解析收藏状态上报的返回结果，解析失败时返回null
     */
    public static AbnormalDialogCallback reportCollectState(String jsonString) {
        // Null is returned both for empty input and for any parse failure.
        if (TextUtils.isEmpty(jsonString)) return null;
        AbnormalDialogCallback abnormalDialogCallback = new AbnormalDialogCallback();
        try {
            JSONObject jobj = new JSONObject(jsonString);
            // stat goes into key and toast goes into value.
            abnormalDialogCallback.key = jobj.optString("stat");
            int flag = jobj.optInt("data", -1);
            abnormalDialogCallback.value = jobj.optString("toast");
            String msg = jobj.optString("msg");
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "reportCollectState error:", e);
            return null;
        }
        return abnormalDialogCallback;
    }

    /**
     * 从缓存文件读取cashconfig配置并解析更新
     *
     * @return cashconfig保存的Json配置
     */
    public static String updateCashConfigJsonFromFile() {
        String filePath = StorageManagerWrapper.getInstance().getCashCachePath();
        File inputFile = new File(filePath);
        StringBuilder json = new StringBuilder();
        // A missing file returns "" without calling the config parser.
        if (!inputFile.exists()) {
            return "";
        }
        BufferedReader inputBufferReader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            InputStreamReader read = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            inputBufferReader = new BufferedReader(read);
            String tmp;
            while ((tmp = inputBufferReader.readLine()) != null) {
                // Lines are joined without newlines, so the returned text is the file content
                // minus its line breaks.
                json.append(tmp);
            }
            inputBufferReader.close();
        } catch (IOException e) {
            ThemeLog.e("JSonParserUtils", "updateCashConfigJsonFromFile IOException:", e);
        } finally {
            VivoIoUtils.closeSilently(inputBufferReader);
            VivoIoUtils.closeSilently(inputStream);
        }
        // This still runs after an IOException, parsing and returning whatever was read before the
        // error.
        try {
            parseAndSaveCashConfig(json.toString(), false);
        } catch (JSONException e) {
            ThemeLog.e("JSonParserUtils", "updateCashConfigJsonFromFile JSONException:", e);
        }
        return json.toString();
    }

    /**
     * @param responseCode 返回码
     * @return 返回码为403、20001或30004时为true
     * @Description: 判断服务端返回的响应码是否表示用户登录失效
     */
    public static boolean userLoginInvalid(String responseCode) {
        // Only these three exact codes count as an invalid login. A null code returns false
        // because the constants are the receivers.
        return "403".equals(responseCode) || "20001".equals(responseCode) || "30004".equals(responseCode);
    }
}
