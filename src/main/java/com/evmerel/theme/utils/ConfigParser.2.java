package com.evmerel.theme.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resupdate.ResAutoUpdateUtils;
import signin.SignConfigUtils;

/**
 * Turns the basic configuration JSON returned by the server into a config item
 * and saves the individual settings it contains.
 */
public abstract class ConfigParser {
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
        LogUtils.http(TAG, "getBasicConfigInfo sonStr = " + sonStr);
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
                    LogUtils.http(TAG, "digest3CheckStrategy  : " + digest3CheckStrategy);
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
                LogUtils.http(TAG, urlSb.toString());

                if (!data.isNull("noticeConfig")) {
                    JSONObject noticeConfig = data.optJSONObject("noticeConfig");
                    if (noticeConfig != null && !noticeConfig.isNull("cyneLor")) {
                        JSONObject cyneLor = noticeConfig.optJSONObject("cyneLor");
                        if (cyneLor != null && !cyneLor.isNull("intervalTime")) {
                            // optInt gives 0 for a non-numeric intervalTime, and that 0 is still
                            // stored.
                            int intervalSecond = cyneLor.optInt("intervalTime");
                            LogUtils.d(TAG, "intervalSecond====== " + intervalSecond);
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
                            LogUtils.d(TAG, "loadMode====== " + loadMode);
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
                    if (DeviceInfo.getInstance().isPhoneOrFlip()) {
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
                if (!DeviceInfo.getInstance().isFold()) {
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
                    LogUtils.d(TAG, "getBasicConfigInfo officialLivewallpaperBlacklist = " + data.optString("officialLivewallpaperBlacklist", ""));
                    MmkvUtils.putStringValue("officialLivewallpaperBlacklist", data.optString("officialLivewallpaperBlacklist", ""));
                }
            } else {
                LogUtils.v(TAG, "status is not 200.");
            }
        } catch (Exception e) {
            LogUtils.http(TAG, "JSONException" + e.toString());
        }
        return basicConfigInfo;
    }

}
