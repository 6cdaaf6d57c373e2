/*
 * Builds the parameter strings and URLs for purchase checks, orders, authorization, points,
 * exchanges, payment quits and resource lists. Most builders read the open id, token and "sk" key
 * through BusinessAbilityHelper and fill a map from SortedMapFactory. Signed builders compute a
 * signature from that map with the key, store it under "signature", serialize the map with
 * JSONObject and encrypt the text. A few return the plain map or unencrypted JSON instead. getUri
 * and getBoughtListUri put an encrypted string after "&p=", and most sk-checking builders return
 * "" when the key is empty, so callers must treat "" as no request.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.StringBuilderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PayUrlUtils {

    /**
     * Holds the instance getInstance returns; it is volatile, so a value written by one thread is
     * seen by others.
     */
    public static volatile PayUrlUtils mSelf;
    /** Request types of getUri: the endpoint each picks. */
    public static final int CHECK_BOUGHT = 2;
    public static final int CREATE_ORDER = 3;
    public static final int CHECK_PAYMENT = 5;
    public static final int DIY_CHECK_BOUGHT = 6;
    public static final int DIY_GET_AUTHORIZE = 8;
    public static final int POINT_DEDUCT = 9;
    /**
     * Mutable static that starts at POINT_DEDUCT (9); any code can reassign it, and the new value
     * is seen by every caller of this class.
     */
    public static int pointDeductType = POINT_DEDUCT;

    /**
     * Maps a request type straight to its configured URL with no query text added; 2 to 8 each
     * select one BottomTabHelper field, and any other value returns an empty string.
     */
    public String getUri(int type) {
        String str = "";
        if (type == 2) {
            str = BottomTabHelper.checkBoughtUrl;
        } else if (type == 3) {
            str = BottomTabHelper.createOrderUrl;
        } else if (type == 4) {
            str = BottomTabHelper.authorizeUrl;
        } else if (type == 5) {
            str = BottomTabHelper.checkPaymentUrl;
        } else if (type == 6) {
            str = BottomTabHelper.boughtBatchCheckUrl;
        } else if (type == 7) {
            str = BottomTabHelper.createUnionOrderUrl;
        } else if (type == 8) {
            str = BottomTabHelper.authorizeBatchUrl;
        }
        return str;
    }

    /**
     * Gives the same URL as the four-argument overload, without the item-based requestId,
     * requestTime, pageFrom and searchId values.
     */
    public String getUri(int type, int fieldType, String params) {
        return getUri(type, fieldType, params, null);
    }

    /**
     * Builds a full request URL in four steps: base URL chosen by type and region, then
     * ThemeUriUtils.baseField(fieldType), then "&p=" with the already encrypted params, then
     * optional values from item; the finished text then goes through getSecurityUrl. Example: type
     * 3 outside overseas mode gives api3Url + baseField(fieldType) + "&p=" + params. A type with
     * no match leaves baseUrl empty, so the result begins with the field part.
     */
    public String getUri(int type, int fieldType, String params, ThemeItem item) {
        String baseUrl = "";
        // Overseas mode uses the named endpoint fields for every type from 2 to 10. Elsewhere
        // types 2 to 5 switch to the api fields (2 to api5Url, 3 to api3Url, 4 to api7Url, 5 to
        // api4Url), while 6 to 10 use the same fields in both regions.
        if (ThemeUtils.isOverseas()) {
            if (type == 2) {
                baseUrl = BottomTabHelper.checkBoughtUrl;
            } else if (type == 3) {
                baseUrl = BottomTabHelper.createOrderUrl;
            } else if (type == 4) {
                baseUrl = BottomTabHelper.authorizeUrl;
            } else if (type == 5) {
                baseUrl = BottomTabHelper.checkPaymentUrl;
            } else if (type == 6) {
                baseUrl = BottomTabHelper.boughtBatchCheckUrl;
            } else if (type == 7) {
                baseUrl = BottomTabHelper.createUnionOrderUrl;
            } else if (type == 8) {
                baseUrl = BottomTabHelper.authorizeBatchUrl;
            } else if (type == 9) {
                baseUrl = BottomTabHelper.deductAuthorizeUrl;
            } else if (type == 10) {
                baseUrl = BottomTabHelper.cashAccountBalanceUrl;
            }
        } else {
            if (type == 2) {
                baseUrl = BottomTabHelper.api5Url;
            } else if (type == 3) {
                baseUrl = BottomTabHelper.api3Url;
            } else if (type == 4) {
                baseUrl = BottomTabHelper.api7Url;
            } else if (type == 5) {
                baseUrl = BottomTabHelper.api4Url;
            } else if (type == 6) {
                baseUrl = BottomTabHelper.boughtBatchCheckUrl;
            } else if (type == 7) {
                baseUrl = BottomTabHelper.createUnionOrderUrl;
            } else if (type == 8) {
                baseUrl = BottomTabHelper.authorizeBatchUrl;
            } else if (type == 9) {
                baseUrl = BottomTabHelper.deductAuthorizeUrl;
            } else if (type == 10) {
                baseUrl = BottomTabHelper.cashAccountBalanceUrl;
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl);
        stringBuilder.append(ThemeUriUtils.getInstance().baseField(fieldType));
        stringBuilder.append("&p=");
        stringBuilder.append(params);

        String uriStr = stringBuilder.toString();
        // Without an item only the base, field part and p are sent; with one, requestId,
        // requestTime and pageFrom are always appended, and StringBuilder writes a null String as
        // the text "null".
        if (item != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(uriStr);
            sb.append("&requestId=");
            sb.append(item.getRequestId());
            uriStr = sb.toString();

            sb = new StringBuilder();
            sb.append(uriStr);
            sb.append("&requestTime=");
            sb.append(item.getRequestTime());
            uriStr = sb.toString();

            sb = new StringBuilder();
            sb.append(uriStr);
            sb.append("&pageFrom=");
            sb.append(item.getPageFrom());
            uriStr = sb.toString();

            // searchId is the one item value that is left out when it is null or empty.
            if (!TextUtils.isEmpty(item.getSearchId())) {
                sb = new StringBuilder();
                sb.append(uriStr);
                sb.append("&searchId=");
                sb.append(item.getSearchId());
                uriStr = sb.toString();
            }
        }
        // getSecurityUrl receives the finished string, so any parameter must be appended before
        // this call to be part of what it processes.
        return ThemeUriUtils.getInstance().getSecurityUrl(uriStr);
    }

    /**
     * 获取用户已购资源列表地址
     */
    public String getBoughtListUri(int categoryType, int startIndex) {
        // Overseas mode returns boughtListUrl unchanged, with no parameters, category or paging.
        // Elsewhere the URL is api6Url + baseField(categoryType) + "&p=" + encrypted parameters,
        // then pageSize and startIndex; categoryType 1 with startIndex 20 ends in "&pageSize="
        // plus the load count for category 1, then "&startIndex=20".
        if (ThemeUtils.isOverseas()) {
            return BottomTabHelper.boughtListUrl;
        }
        String baseUrl = BottomTabHelper.api6Url;

        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");

        String tmp = getBoughtListP(openId, token, categoryType);
        // getBoughtListP returns an empty string when the account has no sk; the whole URL is then
        // empty, so no request is built without a signature.
        if (TextUtils.isEmpty(tmp)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(ThemeUriUtils.getInstance().baseField(categoryType));
        sb.append("&p=");
        sb.append(tmp);

        tmp = sb.toString();
        sb = new StringBuilder();
        sb.append(tmp);
        // The page size comes from ResListUtils for the same category, so this list pages the
        // same way as the resource lists.
        sb.append("&pageSize=");
        sb.append(ResListUtils.getResListLoadCount(categoryType, false));

        tmp = sb.toString();
        sb = new StringBuilder();
        sb.append(tmp);
        sb.append("&startIndex=");
        sb.append(startIndex);

        return sb.toString();
    }

    public String getBoughtListUri(int categoryType) {
        // Follows the same branches as the paged overload: overseas returns boughtListUrl
        // unchanged, and an empty parameter string makes the result empty.
        if (ThemeUtils.isOverseas()) {
            return BottomTabHelper.boughtListUrl;
        }
        String baseUrl = BottomTabHelper.api6Url;

        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");

        String tmp = getBoughtListP(openId, token, categoryType);
        if (TextUtils.isEmpty(tmp)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(ThemeUriUtils.getInstance().baseField(categoryType));
        sb.append("&p=");
        sb.append(tmp);

        tmp = sb.toString();
        sb = new StringBuilder();
        sb.append(tmp);
        sb.append("&pageSize=");
        sb.append(ResListUtils.getResListLoadCount(categoryType, false));

        tmp = sb.toString();
        sb = new StringBuilder();
        sb.append(tmp);
        sb.append("&startIndex=");

        return sb.toString();
    }

    /**
     * 创建签名
     *
     * @param openId
     * @param token
     * @param resId     资源id
     * @param resType   资源类型
     */
    public String getCheckBoughtP(String openId, String token, String resId, int resType) {
        // 秘钥
        final String sk = BusinessAbilityHelper.getAccountInfo("sk");
        // Without the account's sk no signature can be made, so the method returns an empty string
        // instead of a payload.
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("ti", resId);
        param.put("tt", String.valueOf(resType));
        // The signature is computed from the map holding o, t, ti and tt; it is put into the map
        // afterwards, so it is part of the JSON that is encrypted and returned.
        String signature = VivoSignUtils.getVivoSign(param, sk);
        param.put("signature", signature);
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getCheckBoughtP info2:", info2, "PayUrlUtils");
        return info2;
    }

    /**
     * 创建签名
     *
     * @param openId
     * @param token
     * @param items   资源，其id以,分隔
     * @param activityType
     * @param validMember 是否为会员
     */
    public String getCheckBoughtP(String openId, String token, ArrayList<ThemeItem> items, int activityType, boolean validMember) {
        // A null or empty list returns an empty string before any account data is read.
        if(items == null || items.size() <= 0) {
            return "";
        }

        // 秘钥
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        String resIds = "";
        // Null entries are skipped and the remaining resource ids are joined by commas in list
        // order; ids "a" and "b" give "a,b". If every entry is null, ti is sent as an empty
        // string.
        for(ThemeItem item : items){
            if(item == null) continue;
            resIds +=TextUtils.isEmpty(resIds) ? item.getResId() : "," + item.getResId();
        }
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("ti", resIds);
        // A negative activityType leaves the key out entirely, so passing -1 sends no
        // activityType.
        if(activityType >= 0){
            param.put("activityType", String.valueOf(activityType));
        }
        // validMemberUser is always sent, as the text "true" or "false", and it is in the map the
        // signature is computed from.
        param.put("validMemberUser", String.valueOf(validMember));
        String signature = VivoSignUtils.getVivoSign(param, sk);
        param.put("signature", signature);
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getCheckBoughtP info2:", info2, "PayUrlUtils");
        return info2;
    }

    /**
     * 接口授权参数（带签名）
     */
    public Map<String, String> getAuthorizePMap(String resId, int resType,String payType) {
        // Signs through ThemeUriUtils.getSighResult rather than with the sk key and returns the
        // map itself, neither serialized nor encrypted, so the caller decides how to send it. No
        // empty-sk check is made here.
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("ti", resId);
        params.put("tt", String.valueOf(resType));
        params.put("pt", payType);

        String signature = ThemeUriUtils.getSighResult(params);
        params.put("signature", signature);
        return params;
    }

    /**
     * 接口授权
     *
     * @param resId   资源id
     * @param resType 资源类别
     */
    public String getAuthorizeP(String resId, int resType,String payType,ThemeItem item, String verifyId) {
        // o, t, ti, tt and pt are in the map when the signature is computed. Every key added after
        // it (edition, the privilege values, verifyId and tryTime) travels in the encrypted JSON
        // but is not in the map the signature was computed from. This overload does not check for
        // an empty sk before signing.
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("ti", resId);
        params.put("tt", String.valueOf(resType));
        params.put("pt", payType);

        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);

        // edition is sent only for resType 1, and only when an item is given.
        if(resType == 1 && item != null){
            params.put("edition", String.valueOf(item.getEdition()));
        }

        // tryTime always gets a value: the configured try time by default, replaced only inside
        // the privilege branch below.
        String tryTime = ThemeUtils.getConfigTryTime();

        if (payType == "privilegeTry" && item != null) {
            tryTime = ThemeUtils.getConfigSpecialTryTime();
            params.put("privilegeToken", item.getPrivilegeToken());
            params.put("privilegeType", String.valueOf(item.getPrivilegeType()));
        }

        // verifyId is added only for the "vip" pay type, and only when the caller supplied a
        // non-empty id.
        if (TextUtils.equals(payType, "vip") && !TextUtils.isEmpty(verifyId)) {
            params.put("verifyId", verifyId);
        }
        params.put("tryTime", tryTime);

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getAuthorizeP info2:", info2, "PayUrlUtils");
        return info2;
    }

    /**
     * 批量授权
     *
     * @param items 资源
     */
    public String getAuthorizeP(ArrayList<ThemeItem> items) {
        // Batch authorization puts package ids, not resource ids, in ti, with editions in the same
        // order. Packages p1 (edition 2) and p2 (edition 5) give ti "p1,p2" and edition "2,5". A
        // null entry is skipped in both lists, which keeps them aligned. A null or empty list
        // returns an empty string.
        if (items != null && items.size() > 0) {
            String resIds = "";
            String editions = "";
            for (ThemeItem item : items) {
                if (item == null) continue;
                resIds += TextUtils.isEmpty(resIds) ? item.getPackageId() : "," + item.getPackageId();
                editions += TextUtils.isEmpty(editions) ? item.getEdition() : ("," + item.getEdition());
            }

            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
            Map<String, String> params = SortedMapFactory.getSortMap();
            params.put("o", openId);
            params.put("t", token);
            params.put("ti", resIds);
            params.put("edition", editions);
            // pt is fixed to "own" for batch requests, and edition is put before signing here, so
            // it is in the signed map, unlike in the single-item overload.
            params.put("pt", "own");

            String sk = BusinessAbilityHelper.getAccountInfo("sk");
            String signature = VivoSignUtils.getVivoSign(params, sk);
            params.put("signature", signature);
            String info1 = new JSONObject(params).toString();
            String info2 = VivoSignUtils.vivoEncrypt(info1);
            LogHelper.logVerboseString("getAuthorizeP info2:", info2, "PayUrlUtils");
            return info2;
        }

        return "";
    }

    /**
     * 获取用户已购资源列表参数
     */
    public String getBoughtListP(String openId, String token, int resType) {
        // 秘钥
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        // Signs only o, t and tt; paging is not part of this payload, since getBoughtListUri
        // appends pageSize and startIndex as plain URL parameters.
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("tt", String.valueOf(resType));
        String signature = VivoSignUtils.getVivoSign(param, sk);
        param.put("signature", signature);

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getBoughtListP info2:", info2, "PayUrlUtils");
        return info2;
    }

    /**
     * 生产订单
     *
     * @param openId
     * @param token
     * @param item
     */
    public String getCreateOrderP(String openId, String token, ThemeItem item, int activityType) {
        // Returns an empty string for a null item, for a list item whose list is null or empty,
        // and when sk is missing. HtmlOrderListItem instances take their list from getOrderList
        // and category 10 items from getUnpaidResList; any other item is ordered on its own.
        String data = "";

        if (item == null) {
            return data;
        }
        ArrayList<ThemeItem> items = null;
        // The instanceof test comes first, so an HtmlOrderListItem is read through getOrderList
        // even when its category is 10.
        boolean isOrderListItem = item instanceof HtmlOrderListItem;
        if(isOrderListItem){
            items = ((HtmlOrderListItem)item).getOrderList();
        }else if(item.getCategory() == 10){
            items = item.getUnpaidResList();
        }

        // 如果类型为组合或订单集合，则检查资源列表是否为空
        if ((isOrderListItem || item.getCategory() == 10) && (items == null || items.size() <= 0)) {
            return data;
        }

        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }

        String resIds = "";

        // For lists, the resource ids of non-null entries are joined by commas in order; a single
        // item sends its own resId.
        if (item.getCategory() == 10 || isOrderListItem) {
            // 批量购买时 填入多个resId
            for (ThemeItem tempItem : items) {
                if (tempItem == null) continue;
                resIds += TextUtils.isEmpty(resIds) ? tempItem.getResId() : "," + tempItem.getResId();
            }
        } else {
            resIds = item.getResId();
        }

        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("ti", resIds);
        if (activityType >= 0) {
            param.put("activityType", String.valueOf(activityType));
        }
        // tt is sent only with single items; batch orders send ti without tt.
        if (!(isOrderListItem || item.getCategory() == 10)) {
            param.put("tt", String.valueOf(item.getCategory()));
        }
        // oa is the before-tax price in overseas mode and the plain price elsewhere, read from the
        // passed item itself even for batch orders.
        if (ThemeUtils.isOverseas()) {
            param.put("oa", String.valueOf(item.getBeforeTaxprice()));
        } else {
            param.put("oa", String.valueOf(item.getPrice()));
        }

        String orderDescription = item.getName();
        // Category 10 orders replace the item's name with the diy_define_name string resource; ot
        // and od always carry the same text.
        if (item.getCategory() == 10) {
            orderDescription = ThemeApp.getInstance().getResources().getString(R.string.diy_define_name);
        }
        param.put("ot", orderDescription);
        param.put("od", orderDescription);
        param.put("deductPoint", String.valueOf(item.getDeductPoint()));
        param.put("deductPrice", String.valueOf(item.getPointPrice()));
        param.put("paymentType", String.valueOf(item.getPaymentType()));
        // paymentChannel is fixed at "2" for every order built here.
        param.put("paymentChannel", "2");
        ArrayList<ThemeItem.DisCount> list = item.getDisCountsList();
        // Discount types are joined by commas in list order, so types 1 and 3 give "1,3"; the key
        // is left out when the list is null or empty.
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                ThemeItem.DisCount disCount = list.get(i);
                if(disCount != null){
                    sb.append(disCount.getType());
                    if (i != list.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            param.put("discountType", sb.toString());
        }

        // The signature is taken after every order field, including discountType, has been put, so
        // each of them is in the signed map.
        String signature = VivoSignUtils.getVivoSign(param, sk);
        param.put("signature", signature);

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getCreateOrderP info2:", info2, "PayUrlUtils");
        return info2;
    }

    /**
     * 兑换
     */
    public String getExchangeP(String openId, String token, String resId, int resType, String orderName, String orderDesc,
                               String orderAmount, String redeemCode) {
        // All eight values are used as given, including orderAmount as a string, and all go into
        // the signed map; only an empty sk stops the build.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("ti", resId);
        params.put("tt", String.valueOf(resType));
        params.put("ot", orderName);
        params.put("od", orderDesc);
        params.put("oa", orderAmount);
        params.put("redeemCode", redeemCode);

        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getExchangeP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public String getCheckPaymentP(String openId, String orderNumber, String content) {
        // Here the token is read from the account rather than passed in; orderNumber goes under
        // "on" and content under "con", and all four keys are signed.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", BusinessAbilityHelper.getAccountInfo("vivotoken"));
        params.put("on", orderNumber);
        params.put("con", content);
        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);
        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getCheckPaymentP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getPointSignP(){
        String data = "";
        // 秘钥
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }

        Map<String, String> params = SortedMapFactory.getSortMap();

        // isBasicServiceType decides whether account data is sent at all; when it is true the open
        // id and token are not even read.
        boolean needShowUserInstructionDialog = SharedPrefUtils.isBasicServiceType();
        LogHelper.logVerboseBooleanConcat("getPointSignP, needShowUserInstructionDialog:", needShowUserInstructionDialog, "PayUrlUtils");
        // 需要展示用户说明弹窗时，不传oid和token
        if(!needShowUserInstructionDialog){
            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
            params.put("o", openId);
            params.put("t", token);
            ThemeLog.verbose("PayUrlUtils", "getPointSignP, get openId & get token");
        }

        // When the branch above was skipped, the signature is computed from an empty map and the
        // JSON holds only the signature.
        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getPointSignStatusP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getPointTaskReportP(String actionCode, String resId, String tt) {
        String data = "";
        // An empty sk returns an empty string before the open id and token are read.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }

        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");

        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("actionCode", actionCode);
        param.put("tt", tt);
        // actionTime is the current time in milliseconds when the string is built, so the payload
        // records build time, not send time, and calls in different milliseconds give different
        // payloads.
        param.put("actionTime", String.valueOf(System.currentTimeMillis()));
        param.put("resId", resId);

        String tmp = VivoSignUtils.getVivoSign(param, sk);
        param.put("signature", tmp);
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getSignRecommendP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getBaseInfoP() {
        String data = "";
        // Returns an empty string when sk is missing; the encrypted text is returned without a log
        // line.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);

        String info1 = new JSONObject(params).toString();
        return VivoSignUtils.vivoEncrypt(info1);
    }

    public static String getUserStyleReportP() {
        // Reads the stored gender (default 0) and preferences (default ""); when both are at their
        // defaults there is nothing to report and an empty string is returned. uploadLogin is
        // passed as false, so this overload never sends the open id.
        int gender = SharedPrefUtils.getIntSPValue("gender", 0);
        String preferences = SharedPrefUtils.getStringSPValue("preferences", "");
        if (TextUtils.isEmpty(preferences) && gender == 0) {
            return "";
        }
        return getUserStyleReportP(gender, preferences, false);
    }

    /**
     * No signature and no sk check: gender and preferences are always sent, gender as its decimal
     * text, and the payload is only encrypted.
     */
    public static String getUserStyleReportP(int gender, String preferences, boolean uploadLogin) {
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("gender", String.valueOf(gender));
        params.put("preferences", preferences);

        // 登录用户才传oid
        if(BusinessAbilityHelper.isLogin() && uploadLogin){
            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            params.put("o", openId);
        }

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getUserStyleReportP info2:", info2, "PayUrlUtils");
        return info2;
    }

    // 积分抵扣
    public String getPointDeductP(String openId, String token, ThemeItem item, boolean validMember) {
        // Wraps the single item in a one-element list and reuses the list overload; a null item
        // gives a list holding null, which the loop skips, so ti is sent empty rather than
        // returning early.
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(item);
        return getPointDeductP(openId, token, items, validMember);
    }

    public String getPointDeductP(String openId, String token, ArrayList<ThemeItem> items, boolean validMember) {
        // Same flow as the batch getCheckBoughtP but without activityType: a null or empty list or
        // a missing sk returns an empty string, null entries are skipped, and validMemberUser is
        // always signed.
        if(items == null || items.size() <= 0) {
            return "";
        }

        // 秘钥
        final String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        String resIds = "";
        for(ThemeItem item : items){
            if(item == null) continue;
            resIds +=TextUtils.isEmpty(resIds) ? item.getResId() : "," + item.getResId();
        }
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("ti", resIds);
        param.put("validMemberUser", String.valueOf(validMember));
        String signature = VivoSignUtils.getVivoSign(param, sk);
        param.put("signature", signature);
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getPointDeductP info2:", info2, "PayUrlUtils");
        return info2;
    }


    /**
     * Returns mSelf, creating a new instance when it is null; the class has no instance fields, so
     * every instance builds the same output.
     */
    public static PayUrlUtils getInstance(){
        if(null == mSelf){
            synchronized (PayUrlUtils.class){
                mSelf = new PayUrlUtils();
            }
        }
        return mSelf;
    }

    /**
     * Returns an unsigned, unencrypted map; action is "0" when isSubscribe is true and "1"
     * otherwise.
     */
    public static Map<String, String> getAuthorFollowP(String author, boolean isSubscribe) {
        Map<String, String> params = SortedMapFactory.getSortMap();

        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);
        params.put("authorId", author);
        params.put("action", isSubscribe ? "0" : "1");

        return params;
    }

    public static String getPageCustomP() {
        String data = "";
        // Signs only o and t, and returns an empty string when sk is missing.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }
        Map<String, String> params = SortedMapFactory.getSortMap();

        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);

        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getPageCustomP", info2, "PayUrlUtils");
        return info2;
    }

    /**
     * Returns two values: index 0 is the encrypted JSON of o and t, index 1 the signature computed
     * from the same map. The signature is not put into the JSON, so the two travel separately.
     */
    public static String[] getCollecDiscountP(){
        String sign = "";
        String[] retData = new String[2];

        Map<String, String> param = SortedMapFactory.getSortMap();
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        param.put("o", openId);
        param.put("t", token);

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        retData[0] = info2;

        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        sign = VivoSignUtils.getVivoSign(param, sk);
        retData[1] = sign;
        return retData;
    }

    /**
     * Only builds the map from the given values; nothing is read from the account, signed or
     * encrypted.
     */
    public static Map<String, String> getAuthorDataP(String openId, String token) {
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        return param;
    }

    public static String getAuthorListP(ResListUtils.ResListInfo info, int startIndex) {
        // info is dereferenced without a check, so a null info throws NullPointerException.
        Map<String, String> param = SortedMapFactory.getSortMap();
        // The author title is encoded with ThemeUtils.encodeUTF before it goes into the JSON. The
        // page size comes from ResListUtils for the same resType, so paging stays the same as in
        // the resource lists.
        param.put("author", ThemeUtils.encodeUTF(info.title));
        param.put("tt", String.valueOf(info.resType));
        param.put("startIndex", String.valueOf(startIndex));
        param.put("pageSize", String.valueOf(ResListUtils.getResListLoadCount(info.resType, false)));
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getAuthorListP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getDailyAlbumRelateListP(int relationId, int relationType) {
        // The map holds Integer values, so JSONObject writes relationId and relationType as JSON
        // numbers rather than strings; a HashMap is used, so the key order in the text is not
        // fixed.
        Map<String, Integer> param = new HashMap<>();
        param.put("relationId", relationId);
        param.put("relationType", relationType);

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getDailyAlbumRelateListP info:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getNewPageP(ResListUtils.ResListInfo info, int screenType, String screenId,
                                     int componentType, int pageIndex, int page, String topIds, boolean needScrollUp) {
        Map<String, String> param = SortedMapFactory.getSortMap();
        // Behavior types and supported versions are sent only for resType 13 with a non-empty
        // list. Both are joined in the same order, each value followed by a comma and the last
        // comma removed, so entries (A, v1) and (B, v2) give "A,B" and "v1,v2".
        if(info != null && info.resType == 13){
            try {
                ArrayList<LocalBehaviorResData> localAllBehaviorResDataArrayList = info.localAllBehaviorResDataArrayList;
                if (localAllBehaviorResDataArrayList != null && localAllBehaviorResDataArrayList.size() > 0) {
                    StringBuilder behaviorStr = new StringBuilder();
                    StringBuilder versionStr = new StringBuilder();
                    for (LocalBehaviorResData item :
                            info.localAllBehaviorResDataArrayList) {
                        behaviorStr.append(item.getBehaviorType());
                        behaviorStr.append(",");

                        versionStr.append(item.getSupportVersion());
                        versionStr.append(",");
                    }
                    behaviorStr.deleteCharAt(behaviorStr.length() - 1);
                    versionStr.deleteCharAt(versionStr.length() - 1);
                    param.put("behaviorTypes", behaviorStr.toString());
                    param.put("supportVersion", versionStr.toString());
                }
            } catch (Exception e) {
                // A failure while building the two lists is logged, and the remaining keys are
                // still added, so the request goes out without them.
                app.format.TextHelper.logException(e, new StringBuilder("getQueryPageListUrl error on : "), "PayUrlUtils");
            }
        }

        String oid = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        param.put("o", oid);
        param.put("t", token);
        param.put("setId", screenId);
        param.put("category", String.valueOf(screenType));
        param.put("componentType", String.valueOf(componentType));
        param.put("pageIndex", String.valueOf(pageIndex));
        param.put("page", String.valueOf(page));

        // gender and preferences are sent together when either differs from its default, the same
        // rule getResListP and getUserStyleReportP use.
        int gender = SharedPrefUtils.getIntSPValue("gender", 0);
        String preferences = SharedPrefUtils.getStringSPValue("preferences", "");
        if (!TextUtils.isEmpty(preferences) || gender != 0) {
            param.put("gender", String.valueOf(gender));
            param.put("preferences", preferences);
        }

        // 传置顶资源的id
        if(!TextUtils.isEmpty(topIds)){
            param.put("topIds", topIds);
        }

        param.put("loadingMode", needScrollUp ? "2" : "1");

        String info1 = new JSONObject(param).toString();
        return VivoSignUtils.vivoEncrypt(info1);
    }

    public static String getResPriviewOnlineImgP(String resId, String packageId, String category){
        // Sends only the three given values, without account data, signature or sk check.
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("resId", resId);
        param.put("packageId", packageId);
        param.put("category", category);
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getResPriviewOnlineListP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getPaymentQuitP(ThemeItem item, String orderNumber) {
        // An empty sk returns an empty string. Without an item or with an empty orderNumber, the
        // payload is still built but holds only o and t, with no signature.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        String oid = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        params.put("o", oid);
        params.put("t", token);

        ArrayList<ThemeItem> items = new ArrayList<>();
        String resIds = "";
        if (item != null && !TextUtils.isEmpty(orderNumber)) {
            // Category 10 sends the package ids of its unpaid list joined by commas, and returns
            // an empty string when that list is null or empty; other items send their own package
            // id.
            if(item.getCategory() == 10){
                items = item.getUnpaidResList();
                if(items != null && items.size() > 0){
                    for(ThemeItem item1 : items){
                        if(item1 == null) continue;
                        resIds += TextUtils.isEmpty(resIds) ? item1.getPackageId() : ("," + item1.getPackageId());
                    }
                }else{
                    return "";
                }
            }else{
                resIds = item.getPackageId();
            }

            params.put("ti", resIds);
            params.put("tt", String.valueOf(item.getCategory()));
            params.put("paymentType", String.valueOf(item.getPaymentType()));

            params.put("orderNumber", orderNumber);

            String signature = VivoSignUtils.getVivoSign(params, sk);
            params.put("signature", signature);
        }

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getPaymentQuitP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getDetailRelateListP(String openId, int resType, String resId, boolean isValidMember, boolean isValidMemberUser) {
        // Delegates with a null info, so no pageIndex is sent.
        return getDetailRelateListP(openId, resType, resId, null, isValidMember, isValidMemberUser);
    }

    public static String getDetailRelateListP(String openId, int resType, String resId, ResListUtils.ResListInfo info, boolean isValidMember, boolean isValidMemberUser) {
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        // An empty openId falls back to the value stored under key_openid in the
        // datagather_expose_info preferences, which is itself "" when nothing was stored.
        if(TextUtils.isEmpty(openId)) {
            SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", Context.MODE_PRIVATE);
            openId = prefs.getString("key_openid", "");
        }

        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("tt", String.valueOf(resType));
        param.put("t", token);
        if (info != null) {
            param.put("pageIndex", String.valueOf(info.pageIndex));
        }

        // validMemberUser is sent only when isValidMemberUser is true, and its value comes from
        // isValidMember; isValidMember false with isValidMemberUser true sends "false", and
        // isValidMemberUser false sends nothing.
        if (isValidMemberUser) {
            param.put("validMemberUser", String.valueOf(isValidMember));
        }

        param.put("resId", resId);

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getDetailRelateListP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getResListP(String openId, String token, ResListUtils.ResListInfo info,
                                        String categoryIds,
                                        int startIndex, int loadCount, String topIds) {
        // info must be non-null, since resType and pageIndex are read from it. isBanner is always
        // "1", and startIndex and pageSize come from the caller rather than from ResListUtils.
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("o", openId);
        param.put("t", token);
        param.put("tt", String.valueOf(info.resType));
        param.put("setId", categoryIds);
        param.put("startIndex", String.valueOf(startIndex));
        param.put("isBanner", String.valueOf(1));
        param.put("pageSize", String.valueOf(loadCount));
        param.put("pageIndex", String.valueOf(info.pageIndex));
        if(!TextUtils.isEmpty(topIds)){
            param.put("topIds", topIds);
        }

        int gender = SharedPrefUtils.getIntSPValue("gender", 0);
        String preferences = SharedPrefUtils.getStringSPValue("preferences", "");
        if (!TextUtils.isEmpty(preferences) || gender != 0) {
            param.put("gender", String.valueOf(gender));
            param.put("preferences", preferences);
        }

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getResListP info2:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getSearchKeyP(int categoryId, String searchKey) {
        // Sends only category and searchKey, with no account data or signature.
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("category", String.valueOf(categoryId));
        param.put("searchKey", searchKey);
        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getSearchKeyP info:", info2, "PayUrlUtils");
        return info2;
    }

    public static String getLocalInfoP() {
        String data = "";
        // Builds the same signed o and t payload as getPageCustomP, without a log line.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        String oid = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        params.put("o", oid);
        params.put("t", token);
        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);
        return VivoSignUtils.vivoEncrypt(new JSONObject(params).toString());
    }

    // 获取推荐参数
    public static String getLocalRecommendP(int resType, int startIndex, int pageSize, String openId) {
        // The open id comes from the caller, and no token, signature or sk check is involved;
        // paging values are passed through unchanged.
        Map<String, String> param = SortedMapFactory.getSortMap();
        param.put("tt", String.valueOf(resType));
        param.put("startIndex", String.valueOf(startIndex));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("o", openId);

        String info1 = new JSONObject(param).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        LogHelper.logVerboseString("getLocalRecommendP info2:", info2, "PayUrlUtils");
        return info2;
    }

    // 获取兑换列表参数
    public static String getExchangeListP(String redeemCode, int pageIndex, int pageSize, int location) {
        // The account values are read before the sk check, but nothing is built when sk is empty.
        // All six values, including redeemCode, are in the signed map.
        String data = "";
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(sk)) {
            return data;
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("redeemCode", redeemCode);
        params.put("t", token);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("location", String.valueOf(location));

        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        wallpaper2.MiscHelpers.logDebug("getExchangeListUriP info == ", info2, "PayUrlUtils");
        return info2;
    }

    // 获取兑换历史记录列表参数
    public static String getExchangeHistoryListP(int pageIndex, int startIndex, int pageSize) {
        // Signed payload of o, t and the three paging values; an empty string is returned when sk
        // is missing.
        String data = "";
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String openId = BusinessAbilityHelper.getAccountInfo("openid");

        if (TextUtils.isEmpty(sk)) {
            return data;
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("tt", String.valueOf(pageIndex));
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));

        String signature = VivoSignUtils.getVivoSign(params, sk);
        params.put("signature", signature);

        String info1 = new JSONObject(params).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        wallpaper2.MiscHelpers.logDebug("getExchangeHistoryListP info == ", info2, "PayUrlUtils");
        return info2;
    }

    // 获取金币兑换参数
    public static Map<String, String> getGoldRedeemP(ThemeItem item) {

        // Returns null, not an empty string, when sk is missing, so callers must check for null. A
        // null item gives an empty map; otherwise oa is the cash price, ot and od both carry the
        // name, and nothing is signed or encrypted here.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return null;
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        if (item != null) {
            params.put("oa", String.valueOf(item.getCashPrice()));
            params.put("ot", item.getName());
            params.put("od", item.getName());
            params.put("ti", item.getResId());
            params.put("tt", String.valueOf(item.getCategory()));

            String oid = BusinessAbilityHelper.getAccountInfo("openid");
            String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
            params.put("o", oid);
            params.put("t", token);
        }

        return params;
    }

    // 查询金币任务的完成进度
    public static String getQureyGoldTaskProgressP() {

        // The keys are openId and token instead of o and t, and the JSON is returned without
        // signature or encryption; sk is only checked for presence.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        String token = BusinessAbilityHelper.getAccountInfo("vivotoken");
        params.put("openId", openId);
        params.put("token", token);

        return new JSONObject(params).toString();
    }
}
