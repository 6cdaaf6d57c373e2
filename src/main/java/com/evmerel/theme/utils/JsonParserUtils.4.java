package com.evmerel.theme.utils;

import android.text.TextUtils;
import promotion.card.CardState;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.DiscountCollectionVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.coupon.CouponBean;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import app.cpd.CpdUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers that turn server JSON into app models. Each one catches and logs its own
 * exceptions, so callers can tell failures apart only through the return value or the fields it
 * sets.
 */
public abstract class JsonParserUtils {

    /**
     * Returns the "stat" field as text. An empty string comes back for empty input, a missing
     * field or unparsable JSON.
     */
    public static String getCPDResponsestatus(String sonStr) {
        if(TextUtils.isEmpty(sonStr)) return "";
        String status = "";
        try {
            JSONObject mainObject = new JSONObject(sonStr);
            status = mainObject.optString("stat");
            ThemeLog.v("JSonParserUtils", "sonStr is " + sonStr);
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResListDatas ex:", e);
        }
        return status;
    }

    /**
     * Null means the input was empty. A parse error instead returns the cards collected so far,
     * possibly none.
     */
    public static ArrayList<CardState> getCardInfoList(String sonStr) {
        if (TextUtils.isEmpty(sonStr)) return null;
        ArrayList<CardState> cardList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(sonStr);

            JSONArray jsonArray = jsonObject.optJSONArray("cards");

            if (jsonArray != null) {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    CardState cardState = new CardState();
                    JSONObject cardObj = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so the result can be shorter than
                    // the "cards" array.
                    if (cardObj != null) {
                        String cardId = cardObj.optString("id");
                        long firstShowTime = cardObj.optLong("firstShowTime");
                        boolean clickStatus = cardObj.optBoolean("clickStatus");

                        cardState.setCardId(cardId);
                        cardState.setFirstShowTime(firstShowTime);
                        cardState.setIsClick(clickStatus);

                        // The coupon id list is set only when "couponList" is an array; otherwise
                        // the card keeps whatever default CardState has.
                        if (cardObj.has("couponList")) {
                            JSONArray couponObj = cardObj.optJSONArray("couponList");
                            if (couponObj != null) {
                                ArrayList<String> couponIDList = new ArrayList<>();
                                for (int j = 0; j < couponObj.length(); j++) {
                                    JSONObject couponLis = couponObj.optJSONObject(j);
                                    // Non-object coupon entries are dropped. A missing couponId
                                    // still adds an entry, using optString's empty default.
                                    if (couponLis != null) {
                                        String couponId = couponLis.optString("couponId");
                                        couponIDList.add(couponId);
                                    }
                                }
                                cardState.setCouponIDList(couponIDList);
                            }
                        }

                        cardList.add(cardState);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "error on " + e.getMessage());
        }
        return cardList;
    }

    /**
     * Never returns null: empty input, a non-200 stat or a parse failure all give a list, possibly
     * empty or partly filled.
     */
    public static ArrayList<ThemeItem> getClassListDatas(String sonStr) {
        JSONObject mainObject = null;
        ArrayList<ThemeItem> listDatas = new ArrayList<ThemeItem>();
        if (TextUtils.isEmpty(sonStr)) {
            return listDatas;
        }
        try {
            mainObject = new JSONObject(sonStr);
            String status = mainObject.optString("stat");
            // optString renders a numeric 200 as "200", so both string and number forms of stat
            // pass.
            if (status == null || !status.equals("200")) {
                ThemeLog.http("JSonParserUtils", "status is not 200" + sonStr);
                return listDatas;
            }

            // getJSONArray throws when "resList" is missing or not an array; the catch turns that
            // into an empty list.
            JSONArray resListArray = mainObject.getJSONArray("resList");
            for (int i = 0, length = resListArray.length(); i < length; i++) {
                ThemeItem resItem = new ThemeItem();
                JSONObject cardObj = resListArray.optJSONObject(i);

                String sortId = cardObj.optString("sortId");
                String sortTitle = cardObj.optString("sortTitle");

                String sortSubtitle = cardObj.optString("sortSubtitle");
                String sortImg = cardObj.optString("sortImg");

                resItem.setResId(sortId);
                resItem.setName(sortTitle);
                resItem.setSubName(sortSubtitle);
                resItem.setThumbnail(sortImg);
                listDatas.add(resItem);
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getClassListDatas error:", e);
        }
        return listDatas;
    }

    /**
     * Fills the caller's listDatas and info. It returns true only for a 200 reply that has a
     * "views" array and a non-null list.
     */
    public static boolean getColumnListData(ArrayList<BannerItem> listDatas, ResListUtils.ResListInfo info,
                                            String sonStr) {
        if (TextUtils.isEmpty(sonStr)) return false;
        try {
            JSONObject mainObject = new JSONObject(sonStr);
            String status = mainObject.optString("stat");

            // hasMore is written before the status check, so even a non-200 reply resets the
            // paging flag. Only an integer value of 1 (optInt also accepts "1") means more pages.
            if (mainObject.has("hasNext")
                    && mainObject.optInt("hasNext") == 1) {
                info.hasMore = true;
            } else {
                info.hasMore = false;
            }
            if (status != null && status.equals("200")) {
                // A null list is rejected only after hasMore has been updated.
                if (listDatas == null) {
                    return false;
                }
                try {
                    JSONArray resListArray = mainObject.optJSONArray("views");
                    // A 200 reply without a "views" array returns false even though paging info
                    // was already updated.
                    if (resListArray == null) {
                        return false;
                    }
                    for (int i = 0; i < resListArray.length(); i++) {
                        BannerItem resItem = new BannerItem();
                        JSONObject objectRes = resListArray.optJSONObject(i);

                        int category = objectRes.optInt("category");
                        String title = objectRes.optString("title");
                        String picPath = objectRes.optString("picPath");
                        int contentType = objectRes.optInt("contentType");
                        String contentId = objectRes.optString("contentId");
                        String viewId = objectRes.optString("viewId");
                        String description = objectRes.optString("description");
                        JSONObject relationinfo = null;
                        // The resource id comes only from an object-valued relationInfo; otherwise
                        // the item keeps its default id.
                        if (objectRes.has("relationInfo")) {
                            relationinfo = objectRes.optJSONObject("relationInfo");
                        }
                        if (relationinfo != null) {
                            resItem.setResId(relationinfo.optString("id"));
                        }

                        resItem.setResType(category);
                        resItem.setTitle(title);
                        resItem.setPicPath(picPath);
                        resItem.setLayoutType(contentType);
                        resItem.setViewId(viewId);
                        resItem.setDescription(description);
                        // For HTML layouts, contentId carries a page URL instead of a content id,
                        // so it goes to the H5 field.
                        if (contentType == ThemeConstants.HTML_LAYOUT_TYPE) {
                            resItem.setH5Url(contentId);
                        } else {
                            resItem.setContentId(contentId);
                        }
                        resItem.setType(100015);
                        listDatas.add(resItem);
                    }
                } catch (Exception e) {
                    ThemeLog.httpe("JSonParserUtils", "getColumnListData error:", e);
                }
                // Once the status is 200 this returns true even if the inner loop threw partway.
                // Items added before the failure stay in listDatas.
                return true;
            } else {
                ThemeLog.http("JSonParserUtils", "status is not 200" + sonStr);
                return false;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getResListDatas ex:", e);
        }
        return false;
    }

    public static ArrayList<CouponItem> getCouponMemeberResult(String sonStr, int couponTab, HtmlUrlCallback callback) {
        if (TextUtils.isEmpty(sonStr)) return null;
        ArrayList<CouponItem> couponlist = new ArrayList<CouponItem>();
        JSONObject mainObject = null;
        try {
            mainObject = new JSONObject(sonStr);
            // A missing "code" becomes 0, which never equals 200, so such replies yield null
            // rather than an empty list.
            int status = mainObject.has("code") ? mainObject.optInt("code") : 0;
            if (status == NumberUtils.parseInt("200")) {
                // Tab 0 gets full coupon details under data.couponList. Every other tab gets a
                // bare "data" array holding only ids, gain time and expiry.
                if (couponTab == 0) {
                    JSONObject dataObject = mainObject.optJSONObject("data");
                    String htmlUrl = dataObject.optString("instructionUrl");
                    // The instruction URL reaches the callback before the list is parsed, so it is
                    // delivered even if a later entry throws.
                    callback.getHtmlUrl(htmlUrl);
                    JSONArray resListArray = dataObject.optJSONArray("couponList");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            ThemeLog.d("JSonParserUtils", "getCouponsResult: ");
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            String ticketName = cardObj.has("ticketName") ? cardObj.optString("ticketName") : "";
                            long ticketAmount = cardObj.has("ticketAmount") ? cardObj.optLong("ticketAmount") : 0;
                            // ticketBalance and limitAmount are read with optInt, unlike the other
                            // amounts, which use optLong.
                            long ticketBalance = cardObj.has("ticketBalance") ? cardObj.optInt("ticketBalance") : 0;
                            long limitAmount = cardObj.has("limitAmount") ? cardObj.optInt("limitAmount") : 0;
                            String imeiLimit = cardObj.has("imeiLimit") ? cardObj.optString("imeiLimit") : "";
                            long beginTime = cardObj.has("beginTime") ? cardObj.optLong("beginTime") : 0;
                            long endTime = cardObj.has("endTime") ? cardObj.optLong("endTime") : 0;
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            // expireSoon defaults to the text "false" and is converted by
                            // NumberUtils.parseBoolean.
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";

                            int couponType = cardObj.has("couponType") ? cardObj.optInt("couponType") : 0;
                            String useInfo = cardObj.has("useInfo") ? cardObj.optString("useInfo") : "";
                            String useLink = cardObj.has("useLink") ? cardObj.optString("useLink") : "";
                            int limitType = cardObj.has("limitType") ? cardObj.optInt("limitType") : 0;
                            long limitAmountMin = cardObj.has("limitAmountMin") ? cardObj.optLong("limitAmountMin") : 0;
                            long limitAmountMax = cardObj.has("limitAmountMax") ? cardObj.optLong("limitAmountMax") : 0;
                            int dimension = cardObj.has("dimension") ? cardObj.optInt("dimension") : 0;
                            int badgeType = cardObj.has("badgeType") ? cardObj.optInt("badgeType") : 0;
                            CouponItem item = new CouponItem();
                            if (!TextUtils.isEmpty(useLink)) {
                                // Any link starting with "http" also covers "https". Web links
                                // become jump type 2 only if getUselinkResult returns a bean. Any
                                // other non-empty value is treated as a deeplink with jump type 1.
                                if (useLink.startsWith("https") || useLink.startsWith("http")) {
                                    CouponBean link = getUselinkResult(false, useLink);
                                    if (link != null) {
                                        item.setUseLinkItem(link);
                                        item.setUseJumpType(2);
                                    }
                                } else {
                                    item.setDeeplinkUrl(useLink);
                                    item.setUseJumpType(1);
                                }
                            }

                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setTicketName(ticketName);
                            item.setTicketAmount(ticketAmount);
                            item.setTicketBalance(ticketBalance);
                            item.setLimitAmount(limitAmount);
                            item.setImeiLimit(imeiLimit);
                            item.setBeginTime(beginTime);
                            item.setEndTime(endTime);
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            // Without a couponNo, the id is ticketId concatenated with gainTime.
                            // For example, ticketId "57" and gainTime 1700 give "571700".
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            item.setCouponType(couponType);
                            item.setUseInfo(useInfo);
                            item.setUseLink(useLink);
                            item.setLimitType(limitType);
                            item.setLimitAmountMin(limitAmountMin);
                            item.setLimitAmountMax(limitAmountMax);
                            item.setDimension(dimension);
                            item.setBadgeType(badgeType);
                            couponlist.add(item);
                        }
                    }

                } else {
                    JSONArray resListArray = mainObject.optJSONArray("data");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";
                            CouponItem item = new CouponItem();
                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            couponlist.add(item);
                        }
                    }
                }
                // Returns null for empty input, a non-200 code or any exception. A 200 reply
                // always yields a list, which may be empty.
                return couponlist;
            } else {
                return null;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", " error occur " + e.getMessage());
        }
        return null;
    }
    public static ArrayList<CouponItem> getCouponsResult(String sonStr, int couponTab,HtmlUrlCallback callback) {
        if (TextUtils.isEmpty(sonStr)) return null;
        ArrayList<CouponItem> couponlist = new ArrayList<CouponItem>();
        JSONObject mainObject = null;
        try {
            mainObject = new JSONObject(sonStr);
            String status = mainObject.has("stat") ? mainObject.optString("stat") : "";
            if (TextUtils.equals(status, "200")) {
                // tabs 10 and 1 carry the full coupon details, the others only ids
                if (couponTab == 10 || couponTab == 1) {
                    ThemeLog.d("JSonParserUtils", "getCouponsResult: type");
                    JSONObject dataObject = mainObject.optJSONObject("data");
                    String htmlUrl = dataObject.optString("instructionUrl");
                    callback.getHtmlUrl(htmlUrl);
                    JSONArray resListArray = dataObject.optJSONArray("couponList");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            ThemeLog.d("JSonParserUtils", "getCouponsResult: ");
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            String ticketName = cardObj.has("ticketName") ? cardObj.optString("ticketName") : "";
                            long ticketAmount = cardObj.has("ticketAmount") ? cardObj.optLong("ticketAmount") : 0;
                            long ticketBalance = cardObj.has("ticketBalance") ? cardObj.optInt("ticketBalance") : 0;
                            long limitAmount = cardObj.has("limitAmount") ? cardObj.optInt("limitAmount") : 0;
                            String imeiLimit = cardObj.has("imeiLimit") ? cardObj.optString("imeiLimit") : "";
                            long beginTime = cardObj.has("beginTime") ? cardObj.optLong("beginTime") : 0;
                            long endTime = cardObj.has("endTime") ? cardObj.optLong("endTime") : 0;
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";

                            int couponType = cardObj.has("couponType") ? cardObj.optInt("couponType") : 0;
                            String useInfo = cardObj.has("useInfo") ? cardObj.optString("useInfo") : "";
                            String useLink = cardObj.has("useLink") ? cardObj.optString("useLink") : "";
                            int limitType = cardObj.has("limitType") ? cardObj.optInt("limitType") : 0;
                            long limitAmountMin = cardObj.has("limitAmountMin") ? cardObj.optLong("limitAmountMin") : 0;
                            long limitAmountMax = cardObj.has("limitAmountMax") ? cardObj.optLong("limitAmountMax") : 0;
                            int dimension = cardObj.has("dimension") ? cardObj.optInt("dimension") : 0;
                            int badgeType = cardObj.has("badgeType") ? cardObj.optInt("badgeType") : 0;
                            CouponItem item = new CouponItem();
                            if (!TextUtils.isEmpty(useLink)) {
                                if (useLink.startsWith("https") || useLink.startsWith("http")) {
                                    CouponBean link = getUselinkResult(false, useLink);
                                    if (link != null) {
                                        item.setUseLinkItem(link);
                                        item.setUseJumpType(2);
                                    }
                                } else {
                                    item.setDeeplinkUrl(useLink);
                                    item.setUseJumpType(1);
                                }
                            }
                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setTicketName(ticketName);
                            item.setTicketAmount(ticketAmount);
                            item.setTicketBalance(ticketBalance);
                            item.setLimitAmount(limitAmount);
                            item.setImeiLimit(imeiLimit);
                            item.setBeginTime(beginTime);
                            item.setEndTime(endTime);
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            // Same id rule as the member variant: couponNo, or else ticketId
                            // followed by gainTime.
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            item.setCouponType(couponType);
                            item.setUseInfo(useInfo);
                            item.setUseLink(useLink);
                            item.setLimitType(limitType);
                            item.setLimitAmountMin(limitAmountMin);
                            item.setLimitAmountMax(limitAmountMax);
                            item.setDimension(dimension);
                            item.setBadgeType(badgeType);
                            couponlist.add(item);
                        }
                    }

                } else {
                    JSONArray resListArray = mainObject.optJSONArray("data");
                    if (resListArray != null) {
                        for (int i = 0, length = resListArray.length(); i < length; i++) {
                            JSONObject cardObj = resListArray.optJSONObject(i);
                            String ticketId = cardObj.has("ticketId") ? cardObj.optString("ticketId") : "";
                            long gainTime = cardObj.has("gainTime") ? cardObj.optLong("gainTime") : 0;
                            String expireSoon = cardObj.has("expireSoon") ? cardObj.optString("expireSoon") : "false";
                            String couponNo = cardObj.has("couponNo") ? cardObj.optString("couponNo") : "";
                            CouponItem item = new CouponItem();
                            item.setTicketId(NumberUtils.parseInt(ticketId));
                            item.setGainTime(gainTime);
                            item.setExpireSoon(NumberUtils.parseBoolean(expireSoon));
                            if (!TextUtils.isEmpty(couponNo)) {
                                item.setId(couponNo);
                            } else {
                                item.setId(ticketId + gainTime);
                            }
                            couponlist.add(item);
                        }
                    }
                }
                // Null means empty input, non-200 or a parse failure. An empty list means a 200
                // reply with no coupons.
                return couponlist;
            } else {
                return null;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", " error occur " + e.getMessage());
        }
        return null;
    }

    public static boolean getCpdFetchAppList(List<CpdAppDetailBean> cpdAppList, String sonStr, CpdExchangeDataBean cpdExchangeDataBean) {
        if (TextUtils.isEmpty(sonStr)) return false;
        try {
            String res = sonStr;
            // The payload is decoded before parsing only outside overseas builds and only when the
            // library check passes; elsewhere the raw string is parsed as-is.
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib()) {
                res = ThemeUriUtils.decodeString(sonStr);
            }
            JSONObject mainObject = new JSONObject(res);
            String status = mainObject.optString("stat");
            ThemeLog.i("JSonParserUtils", "getCpdFetchAppList: status == " + status);
            if (status != null && status.equals("200")) {
                if (mainObject.has("data")) {
                    // "data" is read twice: as raw text for CpdUtils here, and as an object for
                    // the exchange fields below. Both views must describe the same node.
                    String data = mainObject.optString("data");
                    // Reassigning a null parameter creates a list the caller never sees, so a
                    // caller passing null learns the outcome only from the return value and
                    // cpdExchangeDataBean. A non-null list is cleared, so its contents are
                    // replaced, not appended to.
                    if (cpdAppList == null) {
                        cpdAppList = new ArrayList<>();
                    } else {
                        cpdAppList.clear();
                    }
                    List<CpdAppDetailBean> themeICpdList = CpdUtils.parserCpdIThemeAppInfo(data);
                    cpdAppList.addAll(themeICpdList);
                    cpdExchangeDataBean.setSequenceId(mainObject.optJSONObject("data").optString("sequenceId"));
                    cpdExchangeDataBean.setGetRewardDesc(mainObject.optJSONObject("data").optString("getRewardDesc"));
                    cpdExchangeDataBean.setGetRewardSubDesc(mainObject.optJSONObject("data").optString("getRewardSubDesc"));
                    cpdExchangeDataBean.setRiskControled(false);
                    ThemeLog.i("JSonParserUtils", "getCpdFetchAppList: cpdExchangeDataBean == " + cpdExchangeDataBean.toString());

                }
                // A 200 reply counts as success even without a "data" key; in that case the list
                // and the exchange bean are left untouched.
                return true;
            } else if (status != null && status.equals("40006")) {
                if (mainObject.has("msg")) {
                    cpdExchangeDataBean.setMsg(mainObject.optString("msg"));
                }
                cpdExchangeDataBean.setRiskControled(true);
                return false;
            } else {
                ThemeLog.v("JSonParserUtils", "status is not 200" + res);
                return false;
            }
        } catch (Exception e) {
            ThemeLog.e("JSonParserUtils", "getResListDatas ex:", e);
        }
        return false;
    }
    /**
     * Empty input yields a fresh object, but unparsable JSON yields null, because the object is
     * created only after parsing succeeds.
     */
    public static DiscountCollectionVo getDiscountCollectionVo(String jsonData) {
        if (TextUtils.isEmpty(jsonData))return new DiscountCollectionVo();
        DiscountCollectionVo discountCollectionVo = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            discountCollectionVo = new DiscountCollectionVo();
            discountCollectionVo.setStat(jsonObject.optInt("stat"));
            discountCollectionVo.setMsg(jsonObject.optString("msg"));
            // For a non-200 stat, only stat and msg are filled in. Callers must check getStat()
            // before reading anything else.
            if (discountCollectionVo.getStat() != 200) {
                return discountCollectionVo;
            }
        } catch (Exception e) {
            ThemeLog.httpe("JSonParserUtils", "getDiscountCollectionVo error:", e);
        }
        return discountCollectionVo;
    }
}
