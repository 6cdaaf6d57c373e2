/*
 * Builds the request parameters for theme store server calls, such as recommendations, points,
 * exchanges, orders, purchase checks and authorization. Most builders read the openid, vivotoken
 * and sk account values from VivoAccountManager and fill a map from SortedMapFactory. Many of them
 * then add a "signature" entry computed with sk over the entries present at that moment, turn the
 * map into JSON, encrypt the text and log the result. Most signed builders return "" when sk is
 * empty, so callers must treat an empty string as "do not send". getUri and getBoughtListUri join
 * an encrypted payload onto a base URL, and the non-static builders are reached through the object
 * from getInstance.
 */
package account2;

import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.LocalBehaviorResData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.assets.LogHelper;

public class PayUrlUtils {
    /**
     * Shared object handed out by getInstance; the non-static builders further down need an
     * instance such as this one.
     */
    public static volatile PayUrlUtils instance;
    /**
     * Creates the object while holding the class lock when none is stored yet, then returns the
     * stored field.
     */
    public static PayUrlUtils getInstance() {
        if (instance == null) {
            synchronized (PayUrlUtils.class) {
                instance = new PayUrlUtils();
            }
        }
        return instance;
    }

    /**
     * Returns the map as built, with the openId under "o" and the token under "t", and no
     * signature or encryption, so any of that is up to the caller.
     */
    public static Map<String, String> getAuthorDataP(String openId, String token) {
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        return params;
    }

    /**
     * Reads openid and vivotoken from the account manager rather than taking them as arguments,
     * and returns the plain map without signing or encrypting it.
     */
    public static Map<String, String> getAuthorFollowP(String authorId, boolean follow) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        Map<String, String> params = SortedMapFactory.getSortMap();
        String openId = asm.getAccountInfo("openid");
        String token = asm.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);
        params.put("authorId", authorId);
        // The mapping is inverted from the boolean: follow=true sends action "0", follow=false
        // sends action "1".
        params.put("action", follow ? "0" : "1");
        return params;
    }

    /**
     * 返回加密后的参数和签名：[0] 为加密参数，[1] 为签名
     */
    public static String[] getCollecDiscountP() {
        // Slot 0 holds the encrypted JSON of o and t, and slot 1 holds the signature over the same
        // map with sk.
        String[] result = new String[2];
        VivoAccountManager asm = VivoAccountManager.getInstance();
        Map<String, String> params = SortedMapFactory.getSortMap();
        String openId = asm.getAccountInfo("openid");
        String token = asm.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);
        // The JSON is taken before signing and the signature is never put into the map, so it
        // travels separately in slot 1 instead of inside the payload.
        result[0] = new JSONObject(params).toString();
        result[0] = VivoSignUtils.vivoEncrypt(result[0]);
        result[1] = VivoSignUtils.getVivoSign(params, asm.getAccountInfo("sk"));
        return result;
    }

    /**
     * 获取RecommentP
     */
    public static String getSignRecommendP() {
        // Unsigned payload: the openid plus the stored gender (default 0) and preferences (default
        // ""), encrypted with no sk check.
        VivoAccountManager asm = VivoAccountManager.getInstance();
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", asm.getAccountInfo("openid"));
        params.put("gender", String.valueOf(PreferenceUtils.getIntSPValue("gender",0)));
        params.put("preferences", PreferenceUtils.getStringSPValue("preferences",""));

        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        // Logs the encrypted text, not the plain JSON.
        ExposeLogUtils.logVerboseConcat("getSignRecommendP info2:",info,"PayUrlUtils");
        return info;
    }

    /**
     * 获取本地RecommentP
     */
    public static String getLocalRecommendP(int category, int pageIndex, int pageSize, String openId) {
        // The pageIndex argument is sent under the key "startIndex", so pageIndex 2 becomes
        // "startIndex":"2". The caller supplies openId, and the payload is encrypted but not
        // signed.
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("tt", String.valueOf(category));
        params.put("startIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("o", openId);
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getLocalRecommendP info2:",info,"PayUrlUtils");
        return info;
    }

    /**
     * 获取积分签到P
     */
    public static String getPointSignP() {
        // Returns "" when no sk is stored, before any map is built.
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();

        // When basic service type is on, o and t are left out, so the signature below is computed
        // over an empty map and the payload carries only "signature".
        boolean needShowUserInstructionDialog = PreferenceUtils.isBasicServiceType();
        ExposeLogUtils.logVerboseWithBoolean("getPointSignP, needShowUserInstructionDialog:", needShowUserInstructionDialog, "PayUrlUtils");
        if (!needShowUserInstructionDialog) {
            String openId = asm.getAccountInfo("openid");
            String token = asm.getAccountInfo("vivotoken");
            params.put("o", openId);
            params.put("t", token);
            ThemeLog.verbose("PayUrlUtils", "getPointSignP, get openId & get token");
        }

        // The signature is computed over the entries present so far and then added, so it never
        // covers itself; the signed map is what gets serialized and encrypted.
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getPointSignStatusP info2:",info,"PayUrlUtils");
        return info;
    }

    /**
     * Returns "" without sk; otherwise signs o, t, actionCode, tt, actionTime and resId together.
     */
    public static String getPointTaskReportP(String actionCode, String resId, String category) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        String openId = asm.getAccountInfo("openid");
        String token = asm.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);
        params.put("actionCode", actionCode);
        params.put("tt", category);
        // The current time in milliseconds is part of the signed data, so two reports of the same
        // action produce different payloads.
        params.put("actionTime", String.valueOf(System.currentTimeMillis()));
        params.put("resId", resId);
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getSignRecommendP info2:", info, "PayUrlUtils");
        return info;
    }

    /**
     * Returns "" when preferences is empty and gender is 0, so nothing is reported before the user
     * has chosen either one. Otherwise it delegates with needOpenId false, so "o" is never sent on
     * this path.
     */
    public static String getUserStyleReportP() {

        int gender = PreferenceUtils.getIntSPValue("gender",0);
        String preferences = PreferenceUtils.getStringSPValue("preferences","");
        if (TextUtils.isEmpty(preferences) && gender == 0 ) {
            return "";
        }
        return getUserStyleReportP(gender, preferences,false);
    }

    /**
     * Encrypted, unsigned gender and preferences; "o" is added only when the account is logged in
     * and needOpenId is true.
     */
    public static String getUserStyleReportP(int gender, String preferences,boolean needOpenId) {
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("gender", String.valueOf(gender));
        params.put("preferences", preferences);
        VivoAccountManager asm = VivoAccountManager.getInstance();
        if (asm.isLogin() && needOpenId) {
            params.put("o", asm.getAccountInfo("openid"));
        }
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getUserStyleReportP info2:",info,"PayUrlUtils");
        return info;
    }

    /**
     * Returns "" without sk; otherwise the encrypted JSON of o, t and their signature, with
     * nothing logged.
     */
    public static String getLocalInfoP() {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        String openId = asm.getAccountInfo("openid");
        String token = asm.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        return info;
    }

    /**
     * Returns null, not "", when sk is empty. It returns an empty map when themeItem is null, and
     * otherwise an unsigned, unencrypted map of the item and account fields.
     */
    public static Map<String, String> getGoldRedeemP(ThemeItem themeItem) {
        Map<String, String> params = null;
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return params;
        }
        params = SortedMapFactory.getSortMap();
        if (themeItem != null) {
            params.put("oa", String.valueOf(themeItem.getCashPrice()));
            params.put("ot", themeItem.getName());
            // The item name fills both "ot" and "od".
            params.put("od", themeItem.getName());
            params.put("ti", themeItem.getResId());
            params.put("tt", String.valueOf(themeItem.getCategory()));
            params.put("o", VivoAccountManager.getInstance().getAccountInfo("openid"));
            params.put("t", VivoAccountManager.getInstance().getAccountInfo("vivotoken"));
        }
        return params;
    }

    /**
     * Returns "" when no sk is stored; otherwise it encrypts a map holding a signature entry plus
     * o and t.
     */
    public static String getBaseInfoP() {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        params.put("o", asm.getAccountInfo("openid"));
        params.put("t", asm.getAccountInfo("vivotoken"));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        return info;
    }

    /**
     * Same signed o/t payload as getLocalInfoP, but it also logs the encrypted result.
     */
    public static String getPageCustomP() {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", asm.getAccountInfo("openid"));
        params.put("t", asm.getAccountInfo("vivotoken"));
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getPageCustomP",info,"PayUrlUtils");
        return info;
    }

    /**
     * All three account values are read before the sk check, but nothing is built when sk is
     * empty. The startIndex argument is sent as "pageIndex", so startIndex 20 gives
     * "pageIndex":"20", and itemsListType goes under "redeemCode".
     */
    public static String getExchangeListP(String itemsListType, int startIndex, int pageSize, int location) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        String token = asm.getAccountInfo("vivotoken");
        String openId = asm.getAccountInfo("openid");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("redeemCode", itemsListType);
        params.put("t", token);
        params.put("pageIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("location", String.valueOf(location));
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        LogHelper.logDebugPair("getExchangeListUriP info == ", info, "PayUrlUtils");
        return info;
    }

    /**
     * Signed history query in which code goes under "tt" and startIndex under "startIndex";
     * returns "" without sk.
     */
    public static String getExchangeHistoryListP(int code, int startIndex, int pageSize) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        String token = asm.getAccountInfo("vivotoken");
        String openId = asm.getAccountInfo("openid");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("tt", String.valueOf(code));
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        LogHelper.logDebugPair("getExchangeHistoryListP info == ", info, "PayUrlUtils");
        return info;
    }

    /**
     * Returns "" without sk. If item is null or orderNumber is empty, the payload holds only o and
     * t with no signature.
     */
    public static String getPaymentQuitP(ThemeItem item, String orderNumber) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        String openId = asm.getAccountInfo("openid");
        String token = asm.getAccountInfo("vivotoken");
        params.put("o", openId);
        params.put("t", token);

        ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
        if (item != null && !TextUtils.isEmpty(orderNumber)) {
            String resId = "";
            // For category 10 the ids come from the item's unpaid resource list: an empty or null
            // list returns "", and otherwise the package ids are comma-joined. Any other category
            // sends the item's own package id.
            if (item.getCategory() == 10) {
                themeItems = item.getUnpaidResList();
                if (themeItems == null || themeItems.size() <= 0) {
                    return "";
                }
                for (ThemeItem tItem : themeItems) {
                    if (tItem != null) {
                        // Null entries are skipped, and a comma is added only once resId is
                        // non-empty, so packages A and B give "A,B" with no leading comma.
                        resId += TextUtils.isEmpty(resId) ? tItem.getPackageId() : "," + tItem.getPackageId();
                    }
                }
            } else {
                resId = item.getPackageId();
            }

            params.put("ti", resId);
            params.put("tt", String.valueOf(item.getCategory()));
            params.put("paymentType", String.valueOf(item.getPaymentType()));
            params.put("orderNumber", orderNumber);
            // The signature covers o, t, ti, tt, paymentType and orderNumber, all put before this
            // line.
            params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        }
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getPaymentQuitP info2:",info,"PayUrlUtils");
        return info;
    }

    /**
     * Returns "" without sk. The keys are spelled "openId" and "token" instead of "o" and "t", and
     * the JSON string is returned as built, without a signature and without passing through the
     * encryption helper.
     */
    public static String getQureyGoldTaskProgressP() {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("openId", asm.getAccountInfo("openid"));
        params.put("token", asm.getAccountInfo("vivotoken"));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        return info;
    }

    /**
     * @param openId
     * @param vivoToken
     * @param info
     * @param setId
     * @param startIndex
     * @param pageSize
     * @param topIds
     */
    public static String getResListP(String openId, String vivoToken, ResListUtils.ResListInfo info, String setId, int startIndex,
                                     int pageSize,String topIds) {

        // info must be non-null because its resType and pageIndex are read directly. The payload
        // is not signed and always carries isBanner "1"; startIndex comes from the argument while
        // pageIndex comes from info.
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", vivoToken);
        params.put("tt", String.valueOf(info.resType));
        params.put("setId", setId);
        params.put("startIndex", String.valueOf(startIndex));
        params.put("isBanner", String.valueOf(1));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(info.pageIndex));
        // topIds is sent only when it is non-empty, so an empty string and null both leave the key
        // out.
        if (!TextUtils.isEmpty(topIds)) {
            params.put("topIds", topIds);
        }

        int gender = PreferenceUtils.getIntSPValue("gender",0);
        String preferences = PreferenceUtils.getStringSPValue("preferences","");
        // Gender and preferences are sent together once either is set. For example, gender 0 with
        // preferences "a" still sends "gender":"0".
        if (!TextUtils.isEmpty(preferences) || gender != 0 ) {
            params.put("gender", String.valueOf(gender));
            params.put("preferences", preferences);
        }

        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        ExposeLogUtils.logVerboseConcat("getResListP info2:", oringinal, "PayUrlUtils");
        return oringinal;
    }

    /**
     * @param info
     * @param category
     * @param setId
     * @param componentType
     * @param pageIndex
     * @param page
     * @param topIds
     * @param loadingMore
     */
    public static String getNewPageP(ResListUtils.ResListInfo info, int category, String setId, int componentType, int pageIndex, int page, String topIds,
                                     boolean loadingMore) {
        VivoAccountManager.getInstance();
        Map<String, String> params = SortedMapFactory.getSortMap();
        // For resType 13, each local behavior entry adds its type to one list and its support
        // version to another in the same order, so the nth values pair up. For example, types 1
        // and 2 with versions 3 and 4 give "1,2" and "3,4".
        if (info != null && info.resType == 13){
            try {
                ArrayList<LocalBehaviorResData> localBehaviorResDataList = info.localAllBehaviorResDataArrayList;
                if (localBehaviorResDataList != null && localBehaviorResDataList.size() > 0) {
                    StringBuilder behaviorTypesSb = new StringBuilder();
                    StringBuilder supportVersionSb = new StringBuilder();
                    for (LocalBehaviorResData localBehaviorResData : localBehaviorResDataList) {
                        behaviorTypesSb.append(localBehaviorResData.getBehaviorType()).append(",");
                        supportVersionSb.append(localBehaviorResData.getSupportVersion()).append(",");
                    }
                    // Each append leaves a trailing comma, and the non-empty check above
                    // guarantees at least one character, so deleting the last character is always
                    // possible.
                    behaviorTypesSb.deleteCharAt(behaviorTypesSb.length() - 1);
                    supportVersionSb.deleteCharAt(supportVersionSb.length() - 1);
                    params.put("behaviorTypes", behaviorTypesSb.toString());
                    params.put("supportVersion", supportVersionSb.toString());
                }
            }catch(Exception e){
                androidx.recyclerview.widget.a_2.n(e, new StringBuilder("getQueryPageListUrl error on : "), "PayUrlUtils");
            }
        }
        params.put("o", VivoAccountManager.getInstance().getAccountInfo("openid"));
        params.put("t", VivoAccountManager.getInstance().getAccountInfo("vivotoken"));
        params.put("setId", setId);
        params.put("category", String.valueOf(category));
        params.put("componentType", String.valueOf(componentType));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("page", String.valueOf(page));

        int gender = PreferenceUtils.getIntSPValue("gender", 0);
        String preferences = PreferenceUtils.getStringSPValue("preferences", "");
        if (!TextUtils.isEmpty(preferences) || gender != 0) {
            params.put("gender", String.valueOf(gender));
            params.put("preferences", preferences);
        }
        if (!TextUtils.isEmpty(topIds)) {
            params.put("topIds", topIds);
        }
        // loadingMore true is sent as loadingMode "2", and false as "1".
        params.put("loadingMode", loadingMore ? "2" : "1");

        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        return oringinal;
    }

    /**
     * Needs no account data: resId, packageId and category are encrypted without a signature.
     */
    public static String getResPriviewOnlineImgP(String resId, String packageId, String category) {
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("resId", resId);
        params.put("packageId", packageId);
        params.put("category", category);
        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        ExposeLogUtils.logVerboseConcat("getResPriviewOnlineListP info2:", oringinal, "PayUrlUtils");
        return oringinal;
    }

    /**
     * 获取单品推荐的参数
     * @param openId
     * @param category
     * @param resId
     * @param isValidMember
     * @param isAlbumResId
     */
    public static String getDetailRelateListP(String openId, int category, String resId, boolean isValidMember, boolean isAlbumResId) {
        // Passes null info, so the full overload sends no pageIndex.
        return getDetailRelateListP(openId, category, resId, null, isValidMember, isAlbumResId);
    }

    /**
     * 获取单品推荐的参数
     * @param openId
     * @param category
     * @param resId
     * @param info
     */
    public static String getDetailRelateListP(String openId, int category, String resId, ResListUtils.ResListInfo info) {
        // Passes false for both flags, so the full overload never sends validMemberUser.
        return getDetailRelateListP(openId, category, resId, info, false, false);
    }

    /**
     * 获取单品推荐的参数
     * @param openId
     * @param category
     * @param resId
     * @param info
     * @param isValidMember
     * @param isAlbumResId
     */
    public static String getDetailRelateListP(String openId, int category, String resId, ResListUtils.ResListInfo info, boolean isValidMember, boolean isAlbumResId) {
        // The token always comes from the account manager. When the openId argument is null or
        // empty, a replacement value is fetched first.
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String vivoToken = asm.getAccountInfo("vivotoken");
        if (TextUtils.isEmpty(openId)) {
            openId = androidx.recyclerview.widget.a_2.d("datagather_expose_info", 0, "key_openid", "");
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("tt", String.valueOf(category));
        params.put("t", vivoToken);
        if (info != null) {
            params.put("pageIndex", String.valueOf(info.pageIndex));
        }

        // validMemberUser is sent only for album resources; otherwise isValidMember is ignored.
        if (isAlbumResId == true) {
            params.put("validMemberUser", String.valueOf(isValidMember));
        }
        params.put("resId", resId);

        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        ExposeLogUtils.logVerboseConcat("getDetailRelateListP info2:", oringinal, "PayUrlUtils");
        return oringinal;
    }

    /**
     * info must be non-null. The title is sent through encodeUTF before it goes under "author",
     * and the page size comes from the list load count for info.resType.
     */
    public static String getAuthorListP(ResListUtils.ResListInfo info, int startIndex) {
        Map<String, String> params = SortedMapFactory.getSortMap();
        String title = ThemeUtils.encodeUTF(info.title);
        params.put("author", title);
        params.put("tt", String.valueOf(info.resType));
        params.put("startIndex", String.valueOf(startIndex));
        params.put("pageSize",String.valueOf(ResListUtils.getResListLoadCount(info.resType, false)));
        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        ExposeLogUtils.logVerboseConcat("getAuthorListP info2:", oringinal, "PayUrlUtils");
        return oringinal;
    }

    /**
     * 搜索数据
     * @param category
     * @param searchKey
     */
    public static String getSearchKeyP(int category, String searchKey) {
        // Unsigned and account-free: category and the raw search key are encrypted.
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("category", String.valueOf(category));
        params.put("searchKey", searchKey);
        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        ExposeLogUtils.logVerboseConcat("getSearchKeyP info:", oringinal, "PayUrlUtils");
        return oringinal;
    }

    public static String getDailyAlbumRelateListP(int relationId , int relationType) {
        // A HashMap of Integers is used here, so the JSON holds numbers, not strings, e.g.
        // {"relationId":5,"relationType":1}, and the key order is not fixed.
        HashMap<String,Integer> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);
        JSONObject object = new JSONObject(params);
        String oringinal = object.toString();
        oringinal = VivoSignUtils.vivoEncrypt(oringinal);
        ExposeLogUtils.logVerboseConcat("getDailyAlbumRelateListP info:", oringinal, "PayUrlUtils");
        return oringinal;
    }

    /**
     * openId comes from the caller while the token is read from the account manager. orderNo goes
     * under "on" and conNo under "con", and all four are signed; returns "" without sk.
     */
    public String getCheckPaymentP(String openId, String orderNo, String conNo) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", asm.getAccountInfo("vivotoken"));
        params.put("on", orderNo);
        params.put("con", conNo);
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getCheckPaymentP info2:", info, "PayUrlUtils");
        return info;
    }

    /**
     * @param resId
     * @param category
     * @param contarctType
     * @param oItem
     * @param verifyId
     */
    public String getAuthorizeP(String resId, int category, String contarctType, ThemeItem oItem, String verifyId) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", asm.getAccountInfo("openid"));
        params.put("t", asm.getAccountInfo("vivotoken"));
        params.put("ti", resId);
        params.put("tt", String.valueOf(category));
        params.put("pt", contarctType);
        // The signature covers only o, t, ti, tt and pt. Edition, privilege fields, verifyId and
        // tryTime are added afterwards and are not part of what it signs.
        params.put("signature", VivoSignUtils.getVivoSign(params, asm.getAccountInfo("sk")));
        // Edition is sent only for category 1 with a non-null item.
        if (category == 1 && oItem != null) {
            params.put("edition", String.valueOf(oItem.getEdition()));
        }

        String tryTime = ThemeUtils.getConfigTryTime();
        if (contarctType == "privilegeTry" && oItem != null) {
            tryTime = ThemeUtils.getConfigSpecialTryTime();
            params.put("privilegeToken", oItem.getPrivilegeToken());
            params.put("privilegeType", String.valueOf(oItem.getPrivilegeType()));
        }
        // TextUtils.equals handles a null contract type, and verifyId is added only for "vip" with
        // a non-empty value.
        if (TextUtils.equals(contarctType, "vip") && !TextUtils.isEmpty(verifyId)) {
            params.put("verifyId", verifyId);
        }
        params.put("tryTime", tryTime);

        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getAuthorizeP info2:", info, "PayUrlUtils");
        return info;
    }

    /**
     * Batch authorization: a null or empty list returns "" before any account lookup. Package ids
     * and editions are built as parallel comma lists, so items (P1, 3) and (P2, 5) give ti "P1,P2"
     * and edition "3,5".
     */
    public String getAuthorizeP(ArrayList<ThemeItem> items) {
        String packageId = "";
        String edition = "";
        if (items != null && items.size() > 0) {
            for (ThemeItem tItem : items) {
                if (tItem != null) {
                    packageId += TextUtils.isEmpty(packageId) ? tItem.getPackageId() : "," + tItem.getPackageId();
                    edition += TextUtils.isEmpty(edition) ? tItem.getEdition() : "," + tItem.getEdition();
                }
            }
        } else {
            return "";
        }
        VivoAccountManager asm = VivoAccountManager.getInstance();
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", asm.getAccountInfo("openid"));
        params.put("t", asm.getAccountInfo("vivotoken"));
        params.put("ti", packageId);
        params.put("edition", edition);
        // The contract type is fixed to "own", and the signature below is computed after every
        // field is in the map.
        params.put("pt", "own");
        params.put("signature", VivoSignUtils.getVivoSign(params, asm.getAccountInfo("sk")));

        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getAuthorizeP info2:", info, "PayUrlUtils");
        return info;
    }

    /**
     * @param openId
     * @param token
     * @param category 资源类型
     */
    public String getBoughtListP(String openId, String token, int category) {
        // The openId and token come from the caller; tt holds the category. Returns "" without sk.
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("tt", String.valueOf(category));
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getBoughtListP info2:", info, "PayUrlUtils");
        return info;
    }

    public String getBoughtListUri(int category) {
        VivoAccountManager asm = VivoAccountManager.getInstance();
        // Overseas builds use the bought-list URL and others use api6Url.
        String baseUrl = ThemeUtils.isOverseas() ? BottomTabHelper.boughtListUrl : BottomTabHelper.api6Url;
        String boughtListP = getBoughtListP(asm.getAccountInfo("openid"), asm.getAccountInfo("vivotoken"), category);
        // An empty payload means sk was missing, and the URL is not built.
        if (TextUtils.isEmpty(boughtListP)) {
            return "";
        }
        // The URL ends with "&startIndex=" with no value, so the caller must append the start
        // index, e.g. "...&startIndex=" + 0.
        return baseUrl + ThemeUriUtils.getInstance().baseField(category) + "&p=" + boughtListP
                + "&pageSize=" + ResListUtils.getResListLoadCount(category, false) + "&startIndex=";
    }

    /**
     * @param openId
     * @param token
     * @param oItem
     * @param paymentChannel
     */
    public String getCreateOrderP(String openId, String token, ThemeItem oItem, int paymentChannel) {
        // A null item returns "" at once.
        if (oItem == null) {
            return "";
        }
        ArrayList<ThemeItem> orderList = null;
        boolean isHtmlOrderListItem = (oItem instanceof HtmlOrderListItem);
        // An HtmlOrderListItem uses its own order list, category 10 uses the unpaid list, and any
        // other item is ordered by itself.
        if (isHtmlOrderListItem) {
            HtmlOrderListItem htmlOrderListItem = (HtmlOrderListItem)oItem;
            orderList = htmlOrderListItem.getOrderList();
        } else if (oItem.getCategory() == 10) {
            orderList = oItem.getUnpaidResList();
        }

        // A list-based order with no entries returns "" before sk is read.
        if ((isHtmlOrderListItem || oItem.getCategory() == 10) && (orderList == null || orderList.size() <= 0)) {
            return "";
        }
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        String resId = "";
        // Single items send their own resId; list-based orders send the non-null entries' resIds
        // comma-joined, e.g. "r1,r2".
        if (oItem.getCategory() != 10 && !isHtmlOrderListItem) {
            resId = oItem.getResId();
        } else {
            if (orderList != null && orderList.size() > 0) {
                for (ThemeItem tItem : orderList) {
                    if (tItem != null) {
                        resId += TextUtils.isEmpty(resId) ? tItem.getResId() : "," + tItem.getResId();
                    }
                }
            } else {
                return "";
            }
        }

        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("ti", resId);
        // A negative paymentChannel leaves activityType out, so -1 sends nothing and 0 sends
        // "activityType":"0".
        if (paymentChannel >= 0) {
            params.put("activityType", String.valueOf(paymentChannel));
        }
        // tt is sent only for single items, because a joined resId list has no single category.
        if (oItem.getCategory() != 10 && !isHtmlOrderListItem) {
            params.put("tt", String.valueOf(oItem.getCategory()));
        }
        // Overseas builds send the before-tax price as the amount; others send the plain price.
        if (ThemeUtils.isOverseas()) {
            params.put("oa", String.valueOf(oItem.getBeforeTaxprice()));
        } else {
            params.put("oa", String.valueOf(oItem.getPrice()));
        }

        params.put("ot", oItem.getName());
        params.put("od", oItem.getName());
        params.put("deductPoint", String.valueOf(oItem.getDeductPoint()));
        params.put("deductPrice", String.valueOf(oItem.getPointPrice()));
        params.put("paymentType", String.valueOf(oItem.getPaymentType()));
        // paymentChannel is always sent as "2"; the method argument only feeds activityType.
        params.put("paymentChannel", "2");

        ArrayList<ThemeItem.DisCount> disCounts = oItem.getDisCountsList();
        // Discount types are joined in list order with a comma between positions, and null
        // discount entries are not appended.
        if (disCounts != null && disCounts.size() > 0) {
            StringBuffer sb = new StringBuffer();
            ThemeItem.DisCount disCount = null;
            for (int i = 0; i < disCounts.size(); i++) {
                disCount = disCounts.get(i);
                if (disCount != null) {
                    sb.append(disCount.getType());
                    if (i != disCounts.size() - 1) {
                        sb.append(",");
                    }
                }
            }
            params.put("discountType", sb.toString());
        }

        // The signature is computed after every field, including the optional ones, so it covers
        // the whole map except itself.
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getCreateOrderP info2:", info, "PayUrlUtils");
        return info;
    }

    /**
     * @param openId
     * @param token
     * @param resId   资源id
     * @param category   资源类型
     * @param orderName
     * @param orderDescription
     * @param orderAmount
     * @param redeemCode
     */
    public String getExchangeP(String openId, String token, String resId, int category, String orderName, String orderDescription, String orderAmount, String redeemCode) {
        // The amount is taken as a string and sent unchanged; every field is signed, and "" is
        // returned without sk.
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("ti", resId);
        params.put("tt", String.valueOf(category));
        params.put("ot", orderName);
        params.put("od", orderDescription);
        params.put("oa", orderAmount);
        params.put("redeemCode", redeemCode);
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getExchangeP info2:", info, "PayUrlUtils");
        return info;
    }

    public String getCheckBoughtP(String openId, String token, String resId, int category) {
        // Single-resource purchase check: o, t, ti and tt are signed, and "" is returned without
        // sk.
        VivoAccountManager asm = VivoAccountManager.getInstance();
        String sk = asm.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        Map<String, String> params = SortedMapFactory.getSortMap();
        params.put("o", openId);
        params.put("t", token);
        params.put("ti", resId);
        params.put("tt", String.valueOf(category));
        params.put("signature", VivoSignUtils.getVivoSign(params, sk));
        JSONObject object = new JSONObject(params);
        String info = object.toString();
        info = VivoSignUtils.vivoEncrypt(info);
        ExposeLogUtils.logVerboseConcat("getCheckBoughtP info2:", info, "PayUrlUtils");
        return info;
    }

    public String getCheckBoughtP(String openId, String token, ArrayList<ThemeItem> oItems, int paymentChannel, boolean isDetailPay) {
        String resId = "";
        // An empty or null list returns "" before sk is read. The resIds of the non-null items are
        // comma-joined in list order.
        if (oItems != null && oItems.size() > 0) {
            VivoAccountManager asm = VivoAccountManager.getInstance();
            String sk = asm.getAccountInfo("sk");
            if (TextUtils.isEmpty(sk)) {
                return "";
            }
            for (ThemeItem tItem : oItems) {
                if (tItem != null) {
                    resId += TextUtils.isEmpty(resId) ? tItem.getResId() : "," + tItem.getResId();
                }
            }
            Map<String, String> params = SortedMapFactory.getSortMap();
            params.put("o", openId);
            params.put("t", token);
            params.put("ti", resId);
            if (paymentChannel >= 0) {
                params.put("activityType", String.valueOf(paymentChannel));
            }
            // The isDetailPay flag is sent under the key "validMemberUser".
            params.put("validMemberUser", String.valueOf(isDetailPay));
            params.put("signature", VivoSignUtils.getVivoSign(params, sk));
            JSONObject object = new JSONObject(params);
            String info = object.toString();
            info = VivoSignUtils.vivoEncrypt(info);
            ExposeLogUtils.logVerboseConcat("getCheckBoughtP info2:", info, "PayUrlUtils");
            return info;
        }
        return "";
    }

    public String getPointDeductP(String openId, String token, ThemeItem oItems, boolean validMember) {
        // Wraps the item in a one-element list. A null item still gives size 1, so the batch
        // version goes on and sends an empty ti.
        ArrayList<ThemeItem> themeItems = new ArrayList<ThemeItem>();
        themeItems.add(oItems);
        return getPointDeductP(openId, token, themeItems, validMember);
    }

    public String getPointDeductP(String openId, String token, ArrayList<ThemeItem> oItems, boolean validMember) {
        // Same pattern as the batch purchase check without activityType: the resIds are joined and
        // validMember is signed, and "" is returned when the list is empty or sk is missing.
        if (oItems != null && oItems.size() > 0) {
            String resId = "";
            VivoAccountManager asm = VivoAccountManager.getInstance();
            String sk = asm.getAccountInfo("sk");
            if (TextUtils.isEmpty(sk)) {
                return "";
            }
            for (ThemeItem tItem : oItems) {
                if (tItem != null) {
                    resId += TextUtils.isEmpty(resId) ? tItem.getResId() : "," + tItem.getResId();
                }
            }
            Map<String, String> params = SortedMapFactory.getSortMap();
            params.put("o", openId);
            params.put("t", token);
            params.put("ti", resId);

            params.put("validMemberUser", String.valueOf(validMember));
            params.put("signature", VivoSignUtils.getVivoSign(params, sk));

            JSONObject object = new JSONObject(params);
            String info = object.toString();
            info = VivoSignUtils.vivoEncrypt(info);
            ExposeLogUtils.logVerboseConcat("getPointDeductP info2:",info,"PayUrlUtils");
            return info;
        }
        return "";
    }

    /**
     * Maps type 2 to 10 onto a base URL. Only types 2 to 5 differ between overseas and domestic
     * builds, and types 6 to 10 use the same fields in both.
     */
    public String getUri(int type, int pageType, String p) {
        String baseUrl = "";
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
            // Any type outside 2 to 10 leaves baseUrl as "", so the URL then starts with the base
            // field.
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

        // The pageType picks the base field appended after the endpoint.
        baseUrl += ThemeUriUtils.getInstance().baseField(pageType);

        // The payload is appended as given and the whole URL is then passed through
        // getSecurityUrl, so p should already be the encrypted string from one of the builders.
        String url = baseUrl + "&p=" + p;
        url = ThemeUriUtils.getInstance().getSecurityUrl(url);
        return url;
    }

}
