package com.evmerel.theme.utils;
import android.text.TextUtils;
import app.price.MathUtils;
import promotion.card.PromCardData;
import strings.StringConcat;
import com.evmerel.theme.DataGather.DataGatherUtils$DataGatherInfo;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static parsers that turn server JSON into a TrendInfoVo, a list of PromCardData, or a ThemeItem.
 * The class is never instantiated, since it is abstract and has only static members.
 */
public abstract class ConfigParser {
    private static final String TAG = "JSonParserUtils";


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
            LogUtils.error("JSonParserUtils", "getPreviewTrendInfo error:", e);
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
                LogUtils.info(TAG, "getPromotionCardResult: size = " + arraySize);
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
            LogUtils.httpe(TAG, " error occur " + e.getMessage());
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
        String downloadUrl = ThemeUriUtils.getInstance().getDownloadUrl(dlurl, themeItem, new DataGatherUtils$DataGatherInfo(), new ResListUtils$ResListInfo());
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
}
