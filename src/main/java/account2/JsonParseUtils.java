/*
 * Turns JSON text from server responses into entry objects for purchase checks, payment checks,
 * order creation, authorization, exchange, gifts, user preferences and task progress. Most parsers
 * follow the same path: empty input gives null or a fixed boolean, the text is parsed into a
 * JSONObject, then known keys are copied one by one into a fresh entry, and a failing read logs
 * through ThemeLog and returns null. Several parsers read "stat" first and stop with null when it
 * is outside an accepted set, so later keys are read only for accepted responses. getRuleEntry
 * differs: its input is hex text that is decoded and passed through RsaKeyDecryptor before its
 * JSON is read. The methods keep no shared state and can be called in any order.
 */
package account2;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.payment.entry.DiyGetAuthorizeEntry;
import com.evmerel.theme.payment.entry.ExchangeEntity;
import com.evmerel.theme.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.theme.splash.FirstGiftInfo;
import com.evmerel.theme.splash.RecommendGiftInfo;
import com.evmerel.theme.splash.RecommendGiftList;
import com.evmerel.theme.splash.UserPreferenceRecommendVO;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods with no fields, so each call depends on nothing but its argument.
 */
public class JsonParseUtils {
    /**
     * Builds a CheckBoughtEntry from a purchase-check response. The stat gate accepts 200, 403,
     * 416 or any code that JsonParserUtils.userLoginInvalid flags, so those responses still yield
     * an entry the caller can inspect, while any other present stat gives null. Missing keys are
     * skipped and leave the entry's defaults, but a key whose getString throws makes the whole
     * result null.
     */
    public static CheckBoughtEntry getCheckBoughtEntry(String jsonStr) {
        CheckBoughtEntry data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new CheckBoughtEntry();
        }
        JSONObject json = null;
        try {
            // Text that is not a JSON object makes the constructor throw; the raw text is put in
            // the log to show what arrived.
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getCheckBoughtEntry exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        // A response without stat skips the gate entirely and is parsed as if it had been
        // accepted.
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
                // Example: "200" passes at once; "500" fails all three equals checks and is then
                // kept only if userLoginInvalid("500") is true, otherwise null is returned before
                // msg, bought or signature are read.
                if (code == null || (!code.equals("200") && !code.equals("403") && !code.equals("416")
                        && !JsonParserUtils.userLoginInvalid(code))) {
                    ThemeLog.v("JsonParseUtils", "getCheckBoughtEntry data is incomplete, return.");
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckBoughtEntry stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckBoughtEntry msg json exec " + e.getMessage());
                return null;
            }
        }
        // bought is kept as the raw string and is not turned into a boolean here.
        if (json.has("bought")) {
            try {
                String bought = json.getString("bought");
                data.setBought(bought);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckBoughtEntry brought json exec " + e.getMessage());
                return null;
            }
        }
        // signature is copied as text; nothing in this method compares it with the other fields.
        if (json.has("signature")) {
            try {
                String signature = json.getString("signature");
                data.setSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckBoughtEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Parses a payment-status response. Unlike the purchase check, only stat "200" is accepted;
     * any other present stat, including codes userLoginInvalid would flag, returns null. The short
     * key "st" carries the pay status passed to setPayStatus.
     */
    public static CheckPaymentEntry getCheckPaymentEntry(String jsonStr) {
        CheckPaymentEntry data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new CheckPaymentEntry();
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getCheckPaymentEntry exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
                // Example: "403" is accepted by getCheckBoughtEntry but returns null here, because
                // no second code is listed.
                if (code == null || !code.equals("200")) {
                    ThemeLog.v("JsonParseUtils", "getCheckPaymentEntry data is incomplete, return.");
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckPaymentEntry stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckPaymentEntry msg json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("st")) {
            try {
                String payStatus = json.getString("st");
                data.setPayStatus(payStatus);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckPaymentEntry payStatus json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("signature")) {
            try {
                String signature = json.getString("signature");
                data.setSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCheckPaymentEntry sign json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Parses an order-creation response whose fields mostly use short keys: ak the access key, con
     * the cp order number, on the order number, oa the amount, aid the app id, mid the merchant
     * id, nu a second notify URL and ei extra info, next to the long keys notifyUrl, signature and
     * sign. Each key is read only when present, so callers must allow for unset fields.
     */
    public static CreateOrderEntry getCreateOrderEntry(String jsonStr) {
        CreateOrderEntry data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new CreateOrderEntry();
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getCreateOrderEntry exec "+e.getMessage()+", json:"+jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
                // Accepted stats are 200, 201, 402 and login-invalid codes; anything else is
                // logged together with its code.
                if (code == null || (!code.equals("200") && !code.equals("201") && !code.equals("402")
                        && !JsonParserUtils.userLoginInvalid(code))) {
                    ThemeLog.v("JsonParseUtils", "getCreateOrderEntry data is incomplete, return."+code);
                    // Stat "30006" is the one rejected code that still returns the entry, and at
                    // this point the entry holds only stat because no other key has been read yet;
                    // any other rejected code returns null.
                    if (code.equals("30006")) {
                        return data;
                    }
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry msg json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("ak")) {
            try {
                String accessKey = json.getString("ak");
                data.setAccessKey(accessKey);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry accessKey json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("con")) {
            try {
                String cpOrderNumber = json.getString("con");
                data.setCpOrderNumber(cpOrderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry cpOrderNumber json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("on")) {
            try {
                String orderNumber = json.getString("on");
                data.setOrderNumber(orderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry orderNumber json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("oa")) {
            try {
                String orderAmount = json.getString("oa");
                data.setOrderAmount(orderAmount);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry orderAmount json exec " + e.getMessage());
                return null;
            }
        }
        // notifyUrl and nu are stored in separate fields, and a response may carry both.
        if (json.has("notifyUrl")) {
            try {
                String notifyUrl = json.getString("notifyUrl");
                data.setmNotifyUrl(notifyUrl);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry notifyUrl json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("signature")) {
            try {
                String signature = json.getString("signature");
                data.setSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        // sign is a separate key from signature and goes to its own field, so both can be set from
        // one response.
        if (json.has("sign")) {
            try {
                String sign = json.getString("sign");
                data.setSign(sign);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("aid")) {
            try {
                String appId = json.getString("aid");
                data.setAppId(appId);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry appId json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("mid")) {
            try {
                String mchId = json.getString("mid");
                data.setMchid(mchId);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry mchId json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("nu")) {
            try {
                String vivoNotifyUrl = json.getString("nu");
                data.setVivoNotifyUrl(vivoNotifyUrl);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry vivoNotifyUrl json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("ei")) {
            try {
                String extInfo = json.getString("ei");
                data.setExtInfo(extInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getCreateOrderEntry extInfo json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Purchase check for a set of DIY items: the same stat gate as getCheckBoughtEntry, plus a
     * resInfos array turned into one ResInfo per element. mOrgThemeItems goes straight into the
     * DiyCheckBoughtEntry constructor and is not read here. Failures are logged without printing a
     * stack trace.
     */
    public static DiyCheckBoughtEntry getDiyCheckBoughtEntry(String jsonStr, ArrayList<ThemeItem> mOrgThemeItems) {
        DiyCheckBoughtEntry data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new DiyCheckBoughtEntry(mOrgThemeItems);
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            ThemeLog.v("JsonParseUtils", "getDiyCheckBoughtEntry exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
                if (code == null || (!code.equals("200") && !code.equals("403") && !code.equals("416")
                        && !JsonParserUtils.userLoginInvalid(code))) {
                    ThemeLog.v("JsonParseUtils", "getDiyCheckBoughtEntry data is incomplete, return.");
                    return null;
                }
            } catch (JSONException e) {
                ThemeLog.v("JsonParseUtils", "getDiyCheckBoughtEntry stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                ThemeLog.v("JsonParseUtils", "getDiyCheckBoughtEntry msg json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("signature")) {
            try {
                String signature = json.getString("signature");
                data.setSignature(signature);
            } catch (JSONException e) {
                ThemeLog.v("JsonParseUtils", "getDiyCheckBoughtEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        // optJSONArray returns null when resInfos is not an array, which is treated as zero
        // elements, so the entry comes back with no ResInfo added.
        if (json.has("resInfos")) {
            try {
                JSONArray array = json.optJSONArray("resInfos");
                int length = (array == null) ? 0 : array.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject gives null for an element that is not an object; the optString
                    // call on it then throws, and the broad catch below turns that into a null
                    // result for the whole response.
                    JSONObject jsonObject = array.optJSONObject(i);
                    DiyCheckBoughtEntry.ResInfo resInfo = new DiyCheckBoughtEntry.ResInfo();
                    String bought = jsonObject.optString("bought");
                    String resId = jsonObject.optString("resId");
                    // Absent or non-numeric prices become 0 through optInt, so a price of 0 may
                    // mean the field was missing; example: {"resId":"7","bought":"1"} yields
                    // price, prePrice and both before-tax values of 0.
                    int prePrice = jsonObject.optInt("prePrice");
                    int price = jsonObject.optInt("price");
                    int beforeTaxprice = jsonObject.optInt("beforeTaxprice");
                    int beforeTaxPreprice = jsonObject.optInt("beforeTaxPreprice");
                    resInfo.setBought(bought);
                    resInfo.setResId(resId);
                    resInfo.setPrePrice(prePrice);
                    resInfo.setPrice(price);
                    resInfo.setBeforeTaxprice(beforeTaxprice);
                    resInfo.setBeforeTaxPreprice(beforeTaxPreprice);
                    // ResInfo objects are added in array order, matching the order of resInfos in
                    // the response.
                    data.addResInfo(resInfo);
                }
            } catch (Exception e) {
                ThemeLog.e("JsonParseUtils", "getDiyCheckBoughtEntry resInfos json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Parses an authorization response for DIY items into one RuleInfo per element of rules. There
     * is no stat gate: any stat, including an error code, is stored and parsing goes on, so the
     * caller must check the stat itself.
     */
    public static DiyGetAuthorizeEntry getDiyGetAuthorizeEntry(String jsonStr) {
        DiyGetAuthorizeEntry data = null;

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new DiyGetAuthorizeEntry();
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            ThemeLog.v("JsonParseUtils", "getDiyGetAuthorizeEntry exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
            } catch (JSONException e) {
                ThemeLog.v("JsonParseUtils", "getDiyGetAuthorizeEntry stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                ThemeLog.v("JsonParseUtils", "getDiyGetAuthorizeEntry msg json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("rules")) {
            try {
                JSONArray array = json.optJSONArray("rules");
                int length = (array == null) ? 0 : array.length();
                for (int i = 0; i < length; i++) {
                    // As in getDiyCheckBoughtEntry, an element that is not an object leads to an
                    // exception in the next line and a null result from the catch below.
                    JSONObject jsonObject = array.optJSONObject(i);
                    DiyGetAuthorizeEntry.RuleInfo ruleInfo = new DiyGetAuthorizeEntry.RuleInfo();
                    String id = jsonObject.optString("id");
                    String rule = jsonObject.optString("rule");
                    // The element's id is stored as the package id of its rule, pairing each id
                    // with its rule text.
                    ruleInfo.setPkgId(id);
                    ruleInfo.setRule(rule);
                    data.addRuleInfo(ruleInfo);
                }
            } catch (Exception e) {
                ThemeLog.e("JsonParseUtils", "getDiyCheckBoughtEntry resInfos json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Reads only stat and msg into an ExchangeEntity with no gate on the stat value, so an error
     * response still returns an entity; null comes only from empty or unparsable text or a failing
     * getString.
     */
    public static ExchangeEntity getExchagneEntity(String jsonStr) {
        ExchangeEntity data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new ExchangeEntity();
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getExchagneEntity exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getExchagneEntity stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getExchagneEntity msg json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Reads stat, msg, rule and signature into a GetAuthorizeEntry without checking stat, so the
     * caller decides what an error code means. The rule is stored exactly as received, with no
     * decoding here.
     */
    public static GetAuthorizeEntry getGetAuthorizeEntry(String jsonStr) {
        GetAuthorizeEntry data = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            data = new GetAuthorizeEntry();
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getGetAuthorizeEntry exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String code = json.getString("stat");
                data.setStat(code);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getGetAuthorizeEntry stat exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("msg")) {
            try {
                String msg = json.getString("msg");
                data.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getGetAuthorizeEntry msg json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("rule")) {
            try {
                String rule = json.getString("rule");
                data.setRule(rule);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getGetAuthorizeEntry rule json exec " + e.getMessage());
                return null;
            }
        }
        if (json.has("signature")) {
            try {
                String signature = json.getString("signature");
                data.setSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getGetAuthorizeEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        return data;
    }
    /**
     * Parses a first-gift response. The result is null when the input is empty, unparsable, lacks
     * stat or fails partway; a FirstGiftInfo holding only the result code when stat is not "200";
     * otherwise an info with the gift themes plus whichever of title, desc, hasNext and userLimit
     * are present.
     */
    public static FirstGiftInfo getFirstGift(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getFirstGift exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        FirstGiftInfo data = null;
        if (json.has("stat")) {
            try {
                // The info is created only once stat is known to exist, so a response without stat
                // returns null rather than an empty info.
                data = new FirstGiftInfo();
                String resultCode = json.optString("stat");
                data.setReslutCode(resultCode);
                if (TextUtils.equals(resultCode, "200")) {
                    if (json.has("data")) {
                        // If data is present but is not an object, object is null and the next has
                        // call throws; the catch turns that into a null result.
                        JSONObject object = json.optJSONObject("data");
                        ArrayList<ThemeItem> themeItemArrayList = new ArrayList<ThemeItem>();
                        if (object.has("resList")) {
                            JSONArray jsonArray = object.optJSONArray("resList");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is cast to JSONObject; a non-object element
                                    // throws, the broad catch handles it, and one bad item
                                    // discards the whole gift info.
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    themeItemArrayList.add(JsonParserUtils.parseJson2ThemeItem(jsonObject));
                                }
                            }
                        }
                        // The theme list is set even when resList is missing or empty, so a 200
                        // response with data always carries a non-null, possibly empty list.
                        data.setGiftThemes(themeItemArrayList);
                        if (object.has("title")) {
                            String title = object.optString("title");
                            data.setTitle(title);
                        }
                        if (object.has("desc")) {
                            String desc = object.optString("desc");
                            data.setDescription(desc);
                        }
                        if (object.has("hasNext")) {
                            // When hasNext or userLimit is absent its setter is not called, so the
                            // info keeps its own default instead of receiving 0.
                            int hasNext = object.optInt("hasNext");
                            data.setHasNext(hasNext);
                        }
                        if (object.has("userLimit")) {
                            int userLimit = object.optInt("userLimit");
                            // userLimit from the response is stored as the selected limit count.
                            data.setSelectedLimitCount(userLimit);
                        }
                    }
                }
            } catch (Exception e) {
                ThemeLog.e("JsonParseUtils", e.getMessage());
                // Clearing data here makes a failure after the result code was set return null
                // instead of a half-filled info.
                data = null;
            }
        }
        return data;
    }
    /**
     * Parses recommended gifts into one RecommendGiftList per element of data, each holding an
     * optional resType and the items built by JsonParserUtils.getRecommendGift. Only stat "200"
     * yields a result; any other stat, a missing stat and any exception while parsing return null.
     */
    public static RecommendGiftInfo getRecommendGift(String jsonStr) {
        RecommendGiftInfo info = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getRecommendGift exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (object.has("stat")) {
            try {
                if (TextUtils.equals(object.optString("stat"), "200")) {
                    RecommendGiftInfo giftInfo = new RecommendGiftInfo();
                    if (object.has("data")) {
                        JSONArray array = object.optJSONArray("data");
                        ArrayList<RecommendGiftList> gifts = new ArrayList<>();
                        if (array != null && array.length() > 0) {
                            // The VIP status is read once before the loop and passed to each item,
                            // so all items from one call see the same value.
                            boolean isVip = JsonParserUtils.getVipStatus();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array.get(i);
                                RecommendGiftList giftList = new RecommendGiftList();
                                if (jsonObject.has("resType")) {
                                    int resType = jsonObject.optInt("resType");
                                    giftList.setResType(resType);
                                }
                                if (jsonObject.has("resList")) {
                                    JSONArray resList = jsonObject.optJSONArray("resList");
                                    if (resList != null && resList.length() > 0) {
                                        for(int j = 0; j < resList.length(); j++) {
                                            JSONObject j1 = (JSONObject) resList.get(j);
                                            giftList.add(JsonParserUtils.getRecommendGift(j1, isVip));
                                        }
                                    }
                                }
                                // A group is added even when it has no resType or an empty
                                // resList, so the list size equals the data array length.
                                gifts.add(giftList);
                            }
                        }
                        // setmGifts runs only when data is present; a 200 response without data
                        // returns an info whose gifts were never set.
                        giftInfo.setmGifts(gifts);
                    }
                    // info is assigned only after all parsing above has finished, so an exception
                    // thrown midway leaves it null.
                    info = giftInfo;
                }
            } catch (Exception e) {
                // The exception is only printed, and the caller sees the null info.
                e.printStackTrace();
            }
        }
        return info;
    }
    /**
     * Returns true only when the text parses and its stat is exactly "200"; empty text, bad JSON,
     * a missing stat or any other code give false.
     */
    public static boolean getReportStatus(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getUserPreferences exec " + e.getMessage() + ", json:" + jsonStr);
            return false;
        }
        if (json.has("stat")) {
            try {
                String status = json.getString("stat");
                return TextUtils.equals(status, "200");
            } catch (JSONException e) {
                ThemeLog.v("JsonParseUtils", "getUserPreferences exec " + e.getMessage() + ", json:" + jsonStr);
                return false;
            }
        }
        return false;
    }
    /**
     * Turns hex text into a RuleEntry: the hex is decoded to bytes, passed with a fixed key string
     * to RsaKeyDecryptor.decryptByPublicKey, read as UTF-8 and parsed as JSON holding asset, owner
     * and permission objects. Null or empty source returns null, as does any failure in decoding,
     * decryption or reading the three required objects.
     */
    public static RuleEntry getRuleEntry(String source) {
        if (source == null || source.equals("")) {
            return null;
        }

        byte[] decoded = null;
        String decryptedDataStr;
        try {
            source.toCharArray();
            // Hex.decodeHex needs an even count of hex digits; example: "0a1f" becomes the two
            // bytes 0x0a and 0x1f, while odd-length or non-hex text throws and the method returns
            // null.
            byte[] crypted = Hex.decodeHex(source.toCharArray());
            decoded = RsaKeyDecryptor.decryptByPublicKey(crypted, "30819f300d06092a864886f70d010101050003818d003081890281810092d960abc0ed7fc2aa62518f292557e89f2b588fc4b1f29cf26f775fd9020e5741f6ae2cdd757b801ca13459a372e39626cb8d21e5b4ad8ff2a0d1efdd760ae09e33684441eec9b718514cf24856025316a76895d53e788935dae71bfaf96fa5d6cd961ca530733e449da47cf409a57c6d2d366a46703451d417432952ebf5a10203010001");
            // The decrypted bytes are read as UTF-8 text, which must itself be a JSON object for
            // the next step.
            decryptedDataStr = new String(decoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        RuleEntry data = new RuleEntry();
        try {
            JSONObject json = new JSONObject(decryptedDataStr);
            // getJSONObject throws when asset, owner or permission is missing, so all three are
            // required; the fields inside them use opt calls and fall back to empty text or 0.
            JSONObject asset = json.getJSONObject("asset");
            JSONObject owner = json.getJSONObject("owner");
            JSONObject permission = json.getJSONObject("permission");
            String id = asset.optString("id");
            String uid = asset.optString("uid");
            String name = asset.optString("name");
            int price = asset.optInt("price");
            String type = asset.optString("type");
            String version = asset.optString("version");
            String digest = asset.optString("digest");
            String digest2 = asset.optString("digest2");
            String digest3 = asset.optString("digest3");
            // digest3 is parsed in its own try so that a malformed value only logs and leaves
            // digest3 unset, while the rest of the entry is still filled and returned.
            try{
                // digest3 carries a nested JSON object as text; besides empty text, the check
                // skips the literal text "null", which optString can return for a JSON null value.
                if(!TextUtils.isEmpty(digest3) && !TextUtils.equals(digest3, "null")){
                    JSONObject digdeObject = new JSONObject(digest3);
                    // LinkedHashMap keeps insertion order, so keys always appear as icons,
                    // launcher, wallpaper, lockscreen, systemui; example:
                    // {"wallpaper":"w","icons":"i"} gives icons_key=i then wallpaper_key=w, and
                    // parts that are empty get no key.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    String digestIcon = digdeObject.optString("icons");
                    if (!TextUtils.isEmpty(digestIcon)) {
                        map.put("icons_key", digestIcon);
                    }
                    String digestLancher = digdeObject.optString("launcher");
                    if (!TextUtils.isEmpty(digestLancher)) {
                        map.put("launcher_key", digestLancher);
                    }
                    String digestWallpaper = digdeObject.optString("wallpaper");
                    if (!TextUtils.isEmpty(digestWallpaper)) {
                        map.put("wallpaper_key", digestWallpaper);
                    }
                    String digestLockscreen = digdeObject.optString("lockscreen");
                    if (!TextUtils.isEmpty(digestLockscreen)) {
                        map.put("lockscreen_key", digestLockscreen);
                    }
                    String digestSystemui = digdeObject.optString("systemui");
                    if (!TextUtils.isEmpty(digestSystemui)) {
                        map.put("systemui_key", digestSystemui);
                    }
                    data.setDigest3(map);
                }
            } catch (Exception e) {
                ThemeLog.e("JsonParseUtils", " parse digest3 e: "+ e.getMessage());
            }
            String account = owner.optString("account");
            String openId = owner.optString("openid");
            String right = permission.optString("right");
            // constraint and timestamp are read as longs and default to 0 when absent.
            long constraint = permission.optLong("constraint");
            long timestamp = permission.optLong("timestamp");
            // The signature variable holds verifyId from the top level of the JSON, not from
            // asset, owner or permission.
            String signature = json.optString("verifyId");
            data.setId(id);
            data.setUid(uid);
            data.setName(name);
            data.setPrice(price);
            data.setType(type);
            data.setVersion(version);
            data.setDigest(digest);
            data.setDigest2(digest2);
            data.setAccount(account);
            data.setOpenId(openId);
            data.setRight(right);
            data.setConstraint(constraint);
            data.setTimeStamp(timestamp);
            data.setVerifyId(signature);
            return data;
        } catch (JSONException e) {
            // This catch covers the three required objects; a failure inside the digest3 block
            // never reaches it because that block catches its own exceptions.
            ThemeLog.v("JsonParseUtils", "getRuleEntry JSONException "+e);
            return null;
        }
    }
    /**
     * Parses user preference recommendations: each element of data becomes a
     * UserPreferenceRecommendVO with a gender and an optional list of UserTagVO tags. The result
     * is null for empty or bad input, a missing or non-200 stat, or an empty data array, so a
     * non-null result always has at least one element, in array order.
     */
    public static ArrayList<UserPreferenceRecommendVO> getUserPreferences(String jsonStr) {
        ArrayList<UserPreferenceRecommendVO> userPreferenceList = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v("JsonParseUtils", "getUserPreferences exec " + e.getMessage() + ", json:" + jsonStr);
            return null;
        }
        if (json.has("stat")) {
            try {
                String status = json.getString("stat");
                if (TextUtils.equals(status, "200")) {
                    JSONArray array = json.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        userPreferenceList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            UserPreferenceRecommendVO preferenceRecommendVO = new UserPreferenceRecommendVO();
                            JSONObject jsonObject = (JSONObject) array.get(i);
                            // gender falls back to 0 when absent, so 0 cannot be told apart from a
                            // missing value here.
                            int gender = jsonObject.optInt("gender");
                            preferenceRecommendVO.setGender(gender);
                            JSONArray preferences = jsonObject.optJSONArray("preferences");
                            // setPreferences is called only when the preferences array has
                            // entries, so a user without tags keeps the VO's default.
                            if (preferences != null && preferences.length() > 0) {
                                ArrayList<UserPreferenceRecommendVO.UserTagVO> tagVOS = new ArrayList<>();
                                for (int j = 0; j < preferences.length(); j++) {
                                    JSONObject tags = (JSONObject) preferences.get(j);
                                    UserPreferenceRecommendVO.UserTagVO tagVO = new UserPreferenceRecommendVO.UserTagVO();
                                    // tagId and tagType fall back to 0 and the name, preview URL
                                    // and preview id to empty strings when absent.
                                    int tagId = tags.optInt("tagId");
                                    int tagType = tags.optInt("tagType");
                                    String name = tags.optString("name");
                                    String previewUrl = tags.optString("previewUrl");
                                    String previewId = tags.optString("previewId");
                                    tagVO.setTagId(tagId);
                                    tagVO.setTagType(tagType);
                                    tagVO.setName(name);
                                    tagVO.setPreviewUrl(previewUrl);
                                    tagVO.setPreviewId(previewId);
                                    tagVOS.add(tagVO);
                                }
                                preferenceRecommendVO.setPreferences(tagVOS);
                            }
                            userPreferenceList.add(preferenceRecommendVO);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v("JsonParseUtils", "getUserPreferences stat exec " + e.getMessage());
                return null;
            }
        }
        return userPreferenceList;
    }
    /**
     * Returns false only when some entry in data.cashTaskBriefVOList has state "0"; empty input,
     * bad JSON, a missing data or list, or no such entry all give true. Example: states "1", "0",
     * "1" return false at the second entry without looking at the third.
     */
    public static boolean queryTaskProgressInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return true;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (!obj.isNull("data")) {
                JSONObject dataobj = obj.optJSONObject("data");
                if (!dataobj.isNull("cashTaskBriefVOList")) {
                    JSONArray infoList = dataobj.optJSONArray("cashTaskBriefVOList");
                    for (int i = 0; i < infoList.length(); i++) {
                        JSONObject info = (JSONObject) infoList.get(i);
                        // isNull guards against a missing or JSON-null state before its text is
                        // compared with "0".
                        if (!info.isNull("state") && info.optString("state").equals("0")) {
                            return false;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed and falls through to the default result of true.
            e.printStackTrace();
        }
        return true;
    }
}
