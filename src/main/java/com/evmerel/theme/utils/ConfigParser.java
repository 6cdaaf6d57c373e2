package com.evmerel.theme.utils;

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
import util.NumberUtils;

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
                    if (!TextUtils.isEmpty(badgeTag) && ThemeUtils.isShowTagInSearchList(resCategory) && !DeviceInfo.getInstance().isPad()) {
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
                    if (DeviceInfo.getInstance().isSupportNewColor()) {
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
                    LogUtils.d("JSonParserUtils", "parse ring product info, id=" + resId + ", URL: " + dlUrl);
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
                if (DeviceInfo.getInstance().isPad()) {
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
            LogUtils.e("JSonParserUtils", "pase2ResList ex:",e);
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
            LogUtils.i("JSonParserUtils", "updateActionReportInfo: actionReportConfigBean " + actionReportConfigBean.toString());
            ThemeConstants.actionReportConfigList.add(actionReportConfigBean);
        }
        BusinessAbilityHelper.sunShinesTask();
        LogUtils.i("JSonParserUtils", "updateActionReportInfo: "+ThemeConstants.actionReportConfigList.size());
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
            LogUtils.http("JSonParserUtils", "getAnalyzeOperateData sonStr:" + sonStr);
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
            LogUtils.httpe("JSonParserUtils", "getAnalyzeOperateData JSONException:", e);
        } catch (Exception e) {
            LogUtils.httpe("JSonParserUtils", "getAnalyzeOperateData error:", e);
        }
        return isSuccess;
    }

}
