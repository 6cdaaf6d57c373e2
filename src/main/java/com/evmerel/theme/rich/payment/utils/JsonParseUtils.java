/*
 * Turns server response strings into the entry objects used by payment, authorization,
 * resource-status, gift, preference and task flows. Each static method parses one response on its
 * own and shares no state with the others. Most methods return null when the input is empty or is
 * not valid JSON. Many of them read a "stat" code and reject or stop on codes they do not accept
 * before filling the remaining fields from optional keys. getRuleEntry is the one method that
 * hex-decodes and RSA-decrypts its input before parsing. Helpers in JsonParserUtils judge
 * login-invalid codes, supply the VIP flag and build theme and gift items.
 */
package com.evmerel.theme.rich.payment.utils;

import android.text.TextUtils;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.common.IconCheckAssociation;
import com.evmerel.theme.common.RemoveComponent;
import com.evmerel.theme.common.ResourceStatus;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.rich.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.rich.payment.entry.DiyGetAuthorizeEntry;
import com.evmerel.theme.rich.payment.entry.ExchangeEntity;
import com.evmerel.theme.rich.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.splash.FirstGiftInfo;
import com.evmerel.theme.splash.RecommendGiftInfo;
import com.evmerel.theme.splash.RecommendGiftList;
import com.evmerel.theme.splash.UserPreferenceRecommendVO;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract and made up only of static methods, so callers use it through the class name and no
 * instance state is involved.
 */
public abstract class JsonParseUtils {

    /**
     * 检测创建返回的CreateOrderEntry对象
     */
    public static CreateOrderEntry getCreateOrderEntry(String json) {
        // Null or empty input returns null without logging, while text that is not a JSON object
        // is logged together with the raw string before null is returned.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The entry is created before parsing, and every failure path below drops it and returns
        // null, so callers never receive a half-parsed order except in the one status case handled
        // further down.
        CreateOrderEntry entry = new CreateOrderEntry();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getCreateOrderEntry exec " + e.getMessage() + ", json:" + json);
            return null;
        }
        // "stat" is optional: when the key is absent the status gate is skipped completely and the
        // order fields are still copied.
        if (jsonObject.has("stat")) {
            String stat;
            try {
                stat = jsonObject.getString("stat");
                entry.setStat(stat);
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry stat exec "), "JsonParseUtils");
                return null;
            }
            // Besides 200, the codes 201, 402 and any code that JsonParserUtils.userLoginInvalid
            // accepts are let through. The caller then receives the full entry and can act on that
            // status.
            if (stat == null || !(stat.equals("200") || stat.equals("201") || stat.equals("402")
                                  || JsonParserUtils.userLoginInvalid(stat))) {
                ThemeLog.http( "JsonParseUtils", "getCreateOrderEntry data is incomplete, return." + stat);
                // Only 30006 among the rejected codes returns the entry, and at that point the
                // entry holds only its stat, so the caller can still read that code. For example,
                // stat "500" gives null, while stat "30006" gives an entry with stat "30006" and
                // no other fields.
                if (stat.equals("30006")) {
                    return entry;
                }
                return null;
            }
        }

        // Each optional key from here to the end follows the same rule. An absent key leaves its
        // field unset. A key that getString cannot read aborts the whole parse with null instead
        // of returning a partial order.
        if (jsonObject.has("msg")) {
            try {
                entry.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry msg json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("ak")) {
            try {
                entry.setAccessKey(jsonObject.getString("ak"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry accessKey json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("con")) {
            try {
                entry.setCpOrderNumber(jsonObject.getString("con"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry cpOrderNumber json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("on")) {
            try {
                entry.setOrderNumber(jsonObject.getString("on"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry orderNumber json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("oa")) {
            try {
                entry.setOrderAmount(jsonObject.getString("oa"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry orderAmount json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("notifyUrl")) {
            try {
                entry.setmNotifyUrl((jsonObject.getString("notifyUrl")));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry notifyUrl json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            try {
                entry.setSignature(jsonObject.getString("signature"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry signature json exec "), "JsonParseUtils");
                return null;
            }
        }

        // "sign" is stored separately from "signature", so a response that carries both keys fills
        // two different fields.
        if (jsonObject.has("sign")) {
            try {
                entry.setSign(jsonObject.getString("sign"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry signature json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("aid")) {
            try {
                entry.setAppId(jsonObject.getString("aid"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry appId json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("mid")) {
            try {
                entry.setMchid(jsonObject.getString("mid"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry mchId json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("nu")) {
            try {
                entry.setVivoNotifyUrl(jsonObject.getString("nu"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry vivoNotifyUrl json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("ei")) {
            try {
                entry.setExtInfo(jsonObject.getString("ei"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCreateOrderEntry extInfo json exec "), "JsonParseUtils");
                return null;
            }
        }

        // When no key beyond "stat" is present, the entry comes back holding only that status.
        return entry;
    }


    /**
     * 检测验证支付是否成功CheckPaymentEntry对象
     */
    public static CheckPaymentEntry getCheckPaymentEntry(String json) {
        // Same input handling as getCreateOrderEntry: null or empty returns null, and unparsable
        // text is logged with its content and then returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CheckPaymentEntry entry = new CheckPaymentEntry();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getCheckPaymentEntry exec " + e.getMessage() + ", json:" + json);
            return null;
        }

        // Unlike order creation, payment checks accept only "200". Any other code present,
        // including login-invalid codes, yields null. A missing "stat" is let through unchecked.
        if (jsonObject.has("stat")) {
            String stat;
            try {
                stat = jsonObject.getString("stat");
                entry.setStat(stat);
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckPaymentEntry stat exec "), "JsonParseUtils");
                return null;
            }
            if (stat == null || !stat.equals("200")) {
                ThemeLog.d( "JsonParseUtils", "getCheckPaymentEntry data is incomplete, return.");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            try {
                entry.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckPaymentEntry msg json exec "), "JsonParseUtils");
                return null;
            }
        }

        // "st" holds the payment status and is kept apart from "stat", which is the request
        // status. A response can pass the 200 gate and still report an unpaid state here.
        if (jsonObject.has("st")) {
            try {
                entry.setPayStatus(jsonObject.getString("st"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckPaymentEntry payStatus json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            try {
                entry.setSignature(jsonObject.getString("signature"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckPaymentEntry sign json exec "), "JsonParseUtils");
                return null;
            }
        }

        return entry;
    }

    /**
     * 检测验证是否购买CheckBoughtEntry对象
     */
    public static CheckBoughtEntry getCheckBoughtEntry(String json) {
        // Empty input and unparsable text both return null, as in the other single-object parsers.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CheckBoughtEntry entry = new CheckBoughtEntry();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getCheckBoughtEntry exec " + e.getMessage() + ", json:" + json);
            return null;
        }

        // Accepted codes are 200, 403, 416 and any code JsonParserUtils.userLoginInvalid accepts.
        // For the non-200 codes the entry is still filled, so the caller decides what each means.
        if (jsonObject.has("stat")) {
            String stat;
            try {
                stat = jsonObject.getString("stat");
                entry.setStat(stat);
            } catch (JSONException e) {
                // This path logs through ThemeLog.httpe directly, not through
                // StringBuilderUtils.logJsonException like the other keys.
                ThemeLog.httpe("JsonParseUtils", "getCheckBoughtEntry stat exec " + e.getMessage());
                return null;
            }
            if (stat == null || !(stat.equals("200") || stat.equals("403") || stat.equals("416")
                                  || JsonParserUtils.userLoginInvalid(stat))) {
                ThemeLog.e( "JsonParseUtils", "getCheckBoughtEntry data is incomplete, return.");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            try {
                entry.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckBoughtEntry msg json exec "), "JsonParseUtils");
                return null;
            }
        }

        // The "bought" flag is kept as a string exactly as getString returns it, with no
        // conversion to boolean.
        if (jsonObject.has("bought")) {
            try {
                entry.setBought(jsonObject.getString("bought"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckBoughtEntry brought json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            try {
                entry.setSignature(jsonObject.getString("signature"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getCheckBoughtEntry signature json exec "), "JsonParseUtils");
                return null;
            }
        }

        return entry;
    }

    /**
     * 解密并解析RuleEntry对象
     */
    public static RuleEntry getRuleEntry(String json) {
        // Null or "" skip all work and return null at the end. Any other text is treated as hex.
        if (json != null && !json.equals("")) {
            String result;

            try {
                // Each pair of hex digits becomes one byte, so "0a1b" becomes two bytes. An odd
                // length or a non-hex character makes decodeHex throw, and the catch below returns
                // null. The bytes are decrypted with the embedded public key and read as UTF-8
                // text.
                char[] chars = json.toCharArray();
                byte[] bytes = Hex.decodeHex(chars);
                result = new String(RsaUtils.decryptByPublicKey(bytes,
                        "30819f300d06092a864886f70d010101050003818d003081890281810092d960abc0ed7fc2aa62518f292557e89f2b588fc4b1f29cf26f775fd9020e5741f6ae2cdd757b801ca13459a372e39626cb8d21e5b4ad8ff2a0d1efdd760ae09e33684441eec9b718514cf24856025316a76895d53e788935dae71bfaf96fa5d6cd961ca530733e449da47cf409a57c6d2d366a46703451d417432952ebf5a10203010001"),
                        "UTF-8");
            } catch (Exception e) {
                // Any failure in hex decoding, decryption or charset conversion returns null after
                // logging the exception.
                ThemeLog.httpe("JsonParseUtils", "getRuleEntry error ", e);
                return null;
            }

            RuleEntry entry = new RuleEntry();
            try {
                // The decrypted text must be a JSON object with "asset", "owner" and "permission"
                // objects. getJSONObject throws if one is missing, and the outer catch then
                // returns null.
                JSONObject jsonObject = new JSONObject(result);
                JSONObject asset = jsonObject.getJSONObject("asset");
                JSONObject owner = jsonObject.getJSONObject("owner");
                JSONObject permission = jsonObject.getJSONObject("permission");

                // optString returns "" for a missing key, so absent string fields become empty
                // strings, not null.
                String id = asset.optString("id");
                String uid = asset.optString("uid");
                String name = asset.optString("name");
                // Price is read as an int and stored as text. A missing price becomes "0", and 300
                // becomes "300".
                String price = String.valueOf(asset.optInt("price"));
                String type = asset.optString("type");
                String version = asset.optString("version");
                String digest = asset.optString("digest");
                String digest2 = asset.optString("digest2");
                // digest3 holds a nested JSON object stored as a string, and the block below
                // unpacks it.
                String digest3 = asset.optString("digest3");
                // Errors in digest3 are caught here on their own, so a bad digest3 only leaves
                // that field unset and the rest of the rule is still parsed.
                try {
                    // Both empty text and the literal text "null" are skipped, so in those cases
                    // digest3 stays unset.
                    if (!TextUtils.isEmpty(digest3) && !TextUtils.equals(digest3, "null")) {
                        JSONObject jsonObject3 = new JSONObject(digest3);
                        // LinkedHashMap keeps insertion order, so the keys always come out as
                        // icons, launcher, wallpaper, wallpaper_second, lockscreen, systemui,
                        // limited to the keys that had a value.
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        String icons = jsonObject3.optString("icons");
                        if (!TextUtils.isEmpty(icons)) {
                            // Known fields are stored under their name plus a "_key" suffix. An
                            // empty value adds no entry.
                            map.put("icons_key", icons);
                        }
                        String launcher = jsonObject3.optString("launcher");
                        if (!TextUtils.isEmpty(launcher)) {
                            map.put("launcher_key", launcher);
                        }
                        String wallpaper = jsonObject3.optString("wallpaper");
                        if (!TextUtils.isEmpty(wallpaper)) {
                            map.put("wallpaper_key", wallpaper);
                        }
                        String wallpaper_second = jsonObject3.optString("wallpaper_second");
                        if (!TextUtils.isEmpty(wallpaper_second)) {
                            map.put("wallpaper_second_key", wallpaper_second);
                        }
                        String lockWallpaper = jsonObject3.optString("lockscreen");
                        if (!TextUtils.isEmpty(lockWallpaper)) {
                            map.put("lockscreen_key", lockWallpaper);
                        }
                        String systemui = jsonObject3.optString("systemui");
                        if (!TextUtils.isEmpty(systemui)) {
                            map.put("systemui_key", systemui);
                        }
                        // When none of the six known fields had a value, Gson turns the whole
                        // digest3 object into a map with its own keys. Otherwise only the renamed
                        // known fields are kept. Example: {"icons":"a","x":"b"} gives
                        // {icons_key=a}, while {"x":"b"} gives {x=b}. The anonymous TypeToken
                        // subclass carries the generic map type to Gson.
                        entry.setDigest3(map.size() == 0 ? new Gson().fromJson(digest3,
                                new TypeToken<LinkedHashMap<String, String>>() {
                                }.getType()) : map);
                    }
                } catch (Exception e) {
                    // Only the message is logged, and the parse continues without digest3.
                    ThemeLog.httpe("JsonParseUtils", " parse digest3 e: " + e.getMessage());
                }

                String account = owner.optString("account");
                String openId = owner.optString("openid");

                String right = permission.optString("right");
                // constraint and timestamp are read as longs, and a missing value becomes 0.
                long constraint = permission.optLong("constraint");
                long timeStamp = permission.optLong("timestamp");

                // verifyId is read from the top-level object, not from asset.
                String verifyId = jsonObject.optString("verifyId");

                // googlePrice is read as a long and stored as text, so a missing value becomes
                // "0".
                long googlePrice = asset.optLong("googlePrice");
                String googleCurrencySymbol = asset.optString("googleCurrencySymbol");

                entry.setId(id);
                entry.setUid(uid);
                entry.setName(name);
                entry.setPrice(price);
                entry.setType(type);
                entry.setVersion(version);
                entry.setDigest(digest);
                entry.setDigest2(digest2);
                entry.setAccount(account);
                entry.setOpenId(openId);
                entry.setRight(right);
                entry.setConstraint(constraint);
                entry.setTimeStamp(timeStamp);
                entry.setVerifyId(verifyId);
                entry.setGooglePrice(String.valueOf(googlePrice));
                entry.setGoogleCurrencySymbol(googleCurrencySymbol);
                // googlePriceStr is set only when the key exists, so without it the entry keeps
                // whatever value it had from construction.
                if(asset.has("googlePriceStr")){
                    entry.setGooglePriceStr(asset.optString("googlePriceStr"));
                }
            } catch (JSONException e) {
                ThemeLog.http( "JsonParseUtils", "getRuleEntry JSONException " + e);
                return null;
            }
            return entry;
        }
        // Reached only for null or "" input.
        return null;
    }

    /**
     * Parses an authorization response without any status gate: "stat" is copied whatever its
     * value, and the caller must check it.
     */
    public static GetAuthorizeEntry getGetAuthorizeEntry(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GetAuthorizeEntry entry = new GetAuthorizeEntry();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getGetAuthorizeEntry exec " + e.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {
            try {
                entry.setStat(jsonObject.getString("stat"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getGetAuthorizeEntry stat exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            try {
                entry.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getGetAuthorizeEntry msg json exec "), "JsonParseUtils");
                return null;
            }
        }

        // The rule is kept as the raw string from the response, and no decoding is done here.
        if (jsonObject.has("rule")) {
            try {
                entry.setRule(jsonObject.getString("rule"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getGetAuthorizeEntry rule json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            try {
                entry.setSignature(jsonObject.getString("signature"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getGetAuthorizeEntry signature json exec "), "JsonParseUtils");
                return null;
            }
        }

        return entry;
    }

    /**
     * 解析ExchangeEntity对象
     */
    public static ExchangeEntity getExchagneEntity(String json) {

        // Only "stat" and "msg" are read, and no status code is rejected. An object without either
        // key returns an empty entity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ExchangeEntity entity = new ExchangeEntity();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.httpe("JsonParseUtils", "getExchagneEntity exec " + e.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {
            try {
                entity.setStat(jsonObject.getString("stat"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getExchagneEntity stat exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            try {
                entity.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getExchagneEntity msg json exec "), "JsonParseUtils");
                return null;
            }
        }
        return entity;
    }

    /**
     * Returns null for empty or unparsable input and also when "stat" is missing. Otherwise it
     * returns an object with stat and msg, plus association details for a 200 response.
     */
    public static IconCheckAssociation getIconCheckAssociation(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stays null unless "stat" exists, which keeps a response without status apart from an
        // empty but valid one.
        IconCheckAssociation iconCheckAssociation = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http("JsonParseUtils", "getIconCheckAssociation exec " + e.getMessage() + ", json:" + json);
            return null;
        }
        if (jsonObject.has("stat")) {
            try {
                iconCheckAssociation = new IconCheckAssociation();

                // optString turns a missing "msg" into "", so msg is never null here.
                String result = jsonObject.optString("stat");
                iconCheckAssociation.setStat(result);

                String msg = jsonObject.optString("msg");
                iconCheckAssociation.setMsg(msg);

                // The data section is read only for stat "200". Other codes return an object
                // holding only stat and msg.
                if (TextUtils.equals(result, "200") && jsonObject.has("data")) {
                    JSONObject dataJson = jsonObject.optJSONObject("data");

                    // getInt throws on a non-numeric status. The exception is caught below and
                    // discards the whole result.
                    if (dataJson.has("status")) {
                        int status = dataJson.getInt("status");
                        iconCheckAssociation.setStatus(status);
                    }
                    // relationInfo is skipped both when absent and when set to JSON null, which
                    // leaves the relation fields unset.
                    if (dataJson.has("relationInfo") && !dataJson.isNull("relationInfo")) {
                        JSONObject relationInfo = dataJson.getJSONObject("relationInfo");

                        if (relationInfo.has("relationResId")) {
                            int relationResId = relationInfo.getInt("relationResId");
                            iconCheckAssociation.setRelationResId(relationResId);
                        }
                        if (relationInfo.has("relationResName")) {
                            String relationResName = relationInfo.getString("relationResName");
                            iconCheckAssociation.setRelationResName(relationResName);
                        }
                        if (relationInfo.has("relationResCategory")) {
                            String relationResCategory = relationInfo.getString("relationResCategory");
                            iconCheckAssociation.setRelationResCategory(relationResCategory);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the block throws away the half-filled object, so callers get
                // either a complete result or null.
                iconCheckAssociation = null;
                ThemeLog.httpe("JsonParseUtils", "getIconCheckAssociation : " + e.getMessage());
            }
        }
        return iconCheckAssociation;
    }

    /**
     * The input must be a top-level JSON array, and each element describes one component to
     * delete.
     */
    public static RemoveComponent getDeleteResourceInformationAnalysis(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            ThemeLog.http("JsonParseUtils", "getDeleteResourceInformationAnalysis exec " + e.getMessage() + ", json:" + json);
            return null;
        }
        try {
            RemoveComponent removeComponent = new RemoveComponent();
            ArrayList<RemoveComponent.DeleteList> deleteLists = new ArrayList<>();
            // An empty array returns a RemoveComponent whose delete list was never set, not one
            // holding an empty list.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element makes the cast throw. The outer catch then returns null
                    // for the whole array.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    RemoveComponent.DeleteList removeComponent1 = new RemoveComponent.DeleteList();
                    if (object.has("removeSource")) {
                        String removeSource = object.optString("removeSource");
                        removeComponent1.setRemoveSource(removeSource);
                    }
                    if (object.has("contextwidgetid")) {
                        // When "contextwidgetid" exists but is not a number, -1 is stored.
                        int contextwidgetid = object.optInt("contextwidgetid", -1);
                        removeComponent1.setContextWidgetId(contextwidgetid);
                    }
                    // Every element adds one DeleteList even when neither key is present, so the
                    // list length always equals the array length.
                    deleteLists.add(removeComponent1);
                }
                removeComponent.setDeleteList(deleteLists);
            }
            return removeComponent;
        } catch (Exception e) {
            ThemeLog.httpe("JsonParseUtils", "getDeleteResourceInformationAnalysis : " + e.getMessage());
            return null;
        }
    }

    /**
     * selectedList goes straight to the entry constructor, and the rest of the method fills
     * status, signature and per-resource info.
     */
    public static DiyCheckBoughtEntry getDiyCheckBoughtEntry(String json, ArrayList<ThemeItem> selectedList) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DiyCheckBoughtEntry entry = new DiyCheckBoughtEntry(selectedList);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getDiyCheckBoughtEntry exec " + e.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {
            String stat;
            try {
                stat = jsonObject.getString("stat");
                entry.setStat(stat);
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getDiyCheckBoughtEntry stat exec "), "JsonParseUtils");
                return null;
            }
            // Accepts the same codes as getCheckBoughtEntry: 200, 403, 416 and login-invalid
            // codes.
            if (stat == null || !(stat.equals("200") || stat.equals("403") || stat.equals("416")
                                  || JsonParserUtils.userLoginInvalid(stat))) {
                ThemeLog.v( "JsonParseUtils", "getDiyCheckBoughtEntry data is incomplete, return.");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            try {
                entry.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                ThemeLog.httpe("JsonParseUtils", "getDiyCheckBoughtEntry msg json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            try {
                entry.setSignature(jsonObject.getString("signature"));
            } catch (JSONException e) {
                ThemeLog.httpe("JsonParseUtils", "getDiyCheckBoughtEntry signature json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("resInfos")) {
            try {
                JSONArray resInfos = jsonObject.optJSONArray("resInfos");
                // When "resInfos" is not an array, optJSONArray gives null and count becomes 0, so
                // no items are added and the entry is still returned.
                int count = (resInfos == null ? 0 : resInfos.length());
                for (int i = 0; i < count; i++) {
                    // A non-object element gives null here. The optString call that follows then
                    // throws, and the catch returns null for the whole response.
                    JSONObject resInfoItem = resInfos.optJSONObject(i);

                    DiyCheckBoughtEntry.ResInfo resInfo = new DiyCheckBoughtEntry.ResInfo();
                    String bought = resInfoItem.optString("bought");
                    String resId = resInfoItem.optString("resId");
                    // The response's "prePrice" goes to setPrePrice and its "price" to setPrice.
                    // Both are read as ints and stored as text, so a missing value becomes "0".
                    String price = String.valueOf(resInfoItem.optInt("prePrice"));
                    String memberPrice = String.valueOf(resInfoItem.optInt("price"));
                    // Before-tax prices stay ints, and a missing value becomes 0.
                    // "beforeTaxPreprice" pairs with setBeforeTaxPreprice and "beforeTaxprice"
                    // with setBeforeTaxprice.
                    int beforeTaxPrice = resInfoItem.optInt("beforeTaxPreprice");
                    int beforeTaxMemberPrice = resInfoItem.optInt("beforeTaxprice");

                    resInfo.setBought(bought);
                    resInfo.setResId(resId);
                    resInfo.setPrePrice(price);
                    resInfo.setPrice(memberPrice);
                    resInfo.setBeforeTaxprice(beforeTaxMemberPrice);
                    resInfo.setBeforeTaxPreprice(beforeTaxPrice);

                    // Items are added in array order, one per element.
                    entry.addResInfo(resInfo);
                }
            } catch (Exception e) {
                ThemeLog.httpe("JsonParseUtils", "getDiyCheckBoughtEntry resInfos json exec " + e.getMessage());
                return null;
            }
        }

        return entry;
    }

    /**
     * As with getGetAuthorizeEntry, no stat value is rejected, and the caller must check the code.
     */
    public static DiyGetAuthorizeEntry getDiyGetAuthorizeEntry(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DiyGetAuthorizeEntry entry = new DiyGetAuthorizeEntry();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getDiyGetAuthorizeEntry exec " + e.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {
            try {
                entry.setStat(jsonObject.getString("stat"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getDiyGetAuthorizeEntry stat exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            try {
                entry.setMsg(jsonObject.getString("msg"));
            } catch (JSONException e) {
                StringBuilderUtils.logJsonException(e, new StringBuilder("getDiyGetAuthorizeEntry msg json exec "), "JsonParseUtils");
                return null;
            }
        }

        if (jsonObject.has("rules")) {
            try {
                // When "rules" is not an array, count is 0 and the entry keeps no rule infos. Each
                // element maps "id" to pkgId and "rule" to the rule string.
                JSONArray rolesInfos = jsonObject.optJSONArray("rules");
                int count = (rolesInfos == null ? 0 : rolesInfos.length());
                for (int i = 0; i < count; i++) {
                    JSONObject roleItem = rolesInfos.optJSONObject(i);

                    DiyGetAuthorizeEntry.RuleInfo roleInfo = new DiyGetAuthorizeEntry.RuleInfo();

                    String pkgId = roleItem.optString("id");
                    String rule = roleItem.optString("rule");

                    roleInfo.setPkgId(pkgId);
                    roleInfo.setRule(rule);

                    entry.addRuleInfo(roleInfo);
                }
            } catch (Exception e) {
                // Any element error, such as a non-object entry, drops the whole response to null.
                ThemeLog.http( "JsonParseUtils", "getDiyCheckBoughtEntry resInfos json exec " + e.getMessage());
                return null;
            }
        }
        return entry;
    }

    /**
     * Like getIconCheckAssociation, this returns null when "stat" is absent and otherwise an
     * object holding stat and msg.
     */
    public static ResourceStatus getCheckResourceStatus(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getCheckResourceStatus exec " + e.getMessage() + ", json:" + jsonString);
            return null;
        }
        ResourceStatus resourceStatus = null;
        if (jsonObject.has("stat")) {
            try {
                resourceStatus = new ResourceStatus();
                String stat = jsonObject.optString("stat");
                resourceStatus.setStat(stat);
                String msg = jsonObject.optString("msg");
                resourceStatus.setMsg(msg);

                // The resource list is read only for stat "200".
                if (TextUtils.equals(stat, "200")) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // When "data" exists but lacks "resList", an empty list is set. When
                        // "data" is absent, the list is never set.
                        ArrayList<ResourceStatus.ResListDTO> resLists = new ArrayList<>();
                        if (data.has("resList")) {
                            JSONArray resList = data.optJSONArray("resList");
                            if (resList != null && resList.length() > 0) {
                                for (int i = 0; i < resList.length(); i++) {
                                    // A non-object element throws on the cast, and the catch below
                                    // turns the whole result into null.
                                    JSONObject object = (JSONObject) resList.get(i);
                                    ResourceStatus.ResListDTO resListDTO = new ResourceStatus.ResListDTO();
                                    if (object.has("resId")) {
                                        String resId = object.optString("resId");
                                        resListDTO.setResId(resId);
                                    }
                                    if (object.has("available")) {
                                        // A present but non-boolean "available" counts as false.
                                        boolean available = object.optBoolean("available", false);
                                        resListDTO.setAvailable(available);
                                    }
                                    if (object.has("permission")) {
                                        String permission = object.optString("permission");
                                        resListDTO.setPermission(permission);
                                    }
                                    if (object.has("endTime")) {
                                        String endTime = object.optString("endTime");
                                        resListDTO.setEndTime(endTime);
                                    }
                                    resLists.add(resListDTO);
                                }
                            }
                        }
                        resourceStatus.setResList(resLists);
                    }
                }
            } catch (Exception e) {
                // On any exception the partly built status is dropped so the caller gets null.
                resourceStatus = null;
                ThemeLog.httpe("JsonParseUtils", "getCheckResourceStatus : " + e.getMessage());
            }
        }
        return resourceStatus;
    }

    /**
     * Returns true only when "stat" equals "200". Empty input, bad JSON, a missing stat and every
     * other code all return false.
     */
    public static boolean getReportStatus(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getUserPreferences exec " + e.getMessage() + ", json:" + json);
            return false;
        }
        if (jsonObject.has("stat")) {
            try {
                String status = jsonObject.getString("stat");
                if (TextUtils.equals(status, "200")) {
                    return true;
                }
            } catch (JSONException e) {
                ThemeLog.http( "JsonParseUtils", "getUserPreferences exec " + e.getMessage() + ", json:" + json);
            }
        }
        return false;
    }

    /**
     * Returns the recommendation list only for stat "200" with a non-empty "data" array, and null
     * in every other case.
     */
    public static ArrayList<UserPreferenceRecommendVO> getUserPreferences(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ThemeLog.http( "JsonParseUtils", "getUserPreferences exec " + e.getMessage() + ", json:" + json);
            return null;
        }
        if (jsonObject.has("stat")) {
            try {
                String stat = jsonObject.getString("stat");
                if (TextUtils.equals(stat, "200")) {
                    // Stays null when "data" is missing or empty, so a 200 response with no data
                    // is indistinguishable from a failure.
                    ArrayList<UserPreferenceRecommendVO> resultList = null;
                    JSONArray data = jsonObject.optJSONArray("data");
                    if (data != null && data.length() > 0) {
                        resultList = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            UserPreferenceRecommendVO recommendVO = new UserPreferenceRecommendVO();
                            JSONObject object = (JSONObject) data.get(i);
                            // A missing gender is read as 0.
                            int gender = object.optInt("gender");
                            recommendVO.setGender(gender);

                            JSONArray preferences = object.optJSONArray("preferences");
                            // Preferences are set only when the array is non-empty, so an empty
                            // array leaves the field at its constructor value.
                            if (preferences != null && preferences.length() > 0) {
                                ArrayList<UserPreferenceRecommendVO.UserTagVO> resList = new ArrayList<>();

                                for (int j = 0; j < preferences.length(); j++) {
                                    // Every tag field is read with opt methods, so missing tagId
                                    // or tagType become 0 and missing strings become "".
                                    JSONObject preference = (JSONObject) preferences.get(j);
                                    UserPreferenceRecommendVO.UserTagVO userTag = new UserPreferenceRecommendVO.UserTagVO();
                                    userTag.setTagId(preference.optInt("tagId"));
                                    userTag.setTagType(preference.optInt("tagType"));
                                    userTag.setName(preference.optString("name"));
                                    userTag.setPreviewUrl(preference.optString("previewUrl"));
                                    userTag.setPreviewId(preference.optString("previewId"));
                                    resList.add(userTag);
                                }
                                recommendVO.setPreferences(resList);
                            }

                            resultList.add(recommendVO);
                        }
                    }

                    return resultList;
                }
            } catch (JSONException e) {
                // Reading "stat" or an array element can throw JSONException. It is logged, and
                // the method falls through to null.
                StringBuilderUtils.logJsonException(e, new StringBuilder("getUserPreferences stat exec "), "JsonParseUtils");
            }
        }
        return null;
    }

    /**
     * Returns null for empty, unparsable or non-200 responses. Otherwise it returns one gift group
     * per element of "data".
     */
    public static RecommendGiftInfo getRecommendGift(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            ThemeLog.httpe("JsonParseUtils", "getRecommendGift exec " + e.getMessage() + ", json:" + result);
            return null;
        }

        if (json.has("stat")) {
            try {
                String stat = json.optString("stat");
                if (!TextUtils.equals(stat, "200")) {
                    return null;
                }

                // When "data" is absent, the returned info has no gift list set.
                RecommendGiftInfo recommendGiftInfo = new RecommendGiftInfo();
                if (json.has("data")) {
                    JSONArray recommendGiftArray = json.optJSONArray("data");
                    ArrayList<RecommendGiftList> resLists = new ArrayList<>();
                    if (recommendGiftArray != null && recommendGiftArray.length() > 0) {
                        // The VIP flag is read once before the loop, so every gift item in this
                        // response is built with the same value.
                        boolean isVip = JsonParserUtils.getVipStatus();
                        for (int i = 0; i < recommendGiftArray.length(); i++) {
                            JSONObject object = (JSONObject) recommendGiftArray.get(i);
                            RecommendGiftList list = new RecommendGiftList();
                            if (object.has("resType")) {
                                int resType = object.optInt("resType");
                                list.setResType(resType);
                            }
                            if (object.has("resList")) {
                                JSONArray resList = object.optJSONArray("resList");
                                if( resList != null && resList.length() > 0 ) {
                                    for (int k = 0; k < resList.length(); k++) {
                                        // Each resList element is built by
                                        // JsonParserUtils.getRecommendGift and appended in array
                                        // order.
                                        list.add(JsonParserUtils.getRecommendGift((JSONObject) resList.get(k), isVip));
                                    }
                                }
                            }
                            // A group is added for each data element even when it has no resType
                            // or resList.
                            resLists.add(list);
                        }
                    }
                    recommendGiftInfo.setmGifts(resLists);
                }
                return recommendGiftInfo;
            } catch (Exception e) {
                // Any exception is printed and the method falls through to return null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for empty or unparsable input and when "stat" is absent. A non-200 stat returns
     * an object holding only the result code.
     */
    public static FirstGiftInfo getFirstGift(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            ThemeLog.httpe( "JsonParseUtils"," json:" + jsonStr, e);
            return null;
        }
        FirstGiftInfo firstGiftInfo = null;
        if (jsonObject.has("stat")) {
            try {
                firstGiftInfo = new FirstGiftInfo();
                String stat = jsonObject.optString("stat");
                // The raw stat string is stored as the result code before it is checked, so
                // callers can still read rejected codes.
                firstGiftInfo.setReslutCode(stat);

                if (TextUtils.equals(stat, "200")) {
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // When data exists, the theme list is always set, and it is empty if
                        // "resList" is missing or empty.
                        ArrayList<ThemeItem> resLists = new ArrayList<>();
                        if (data.has("resList")) {
                            JSONArray resList = data.optJSONArray("resList");
                            if (resList != null && resList.length() > 0) {
                                for (int i = 0; i < resList.length(); i++) {
                                    JSONObject object = (JSONObject) resList.get(i);
                                    // Each element becomes a ThemeItem through
                                    // JsonParserUtils.parseJson2ThemeItem. A non-object element
                                    // throws and nulls the whole result.
                                    resLists.add(JsonParserUtils.parseJson2ThemeItem(object));
                                }
                            }
                        }
                        firstGiftInfo.setGiftThemes(resLists);

                        if (data.has("title")) {
                            String title = data.optString("title");
                            firstGiftInfo.setTitle(title);
                        }

                        if (data.has("desc")) {
                            String desc = data.optString("desc");
                            firstGiftInfo.setDescription(desc);
                        }

                        if (data.has("hasNext")) {
                            // hasNext is stored as an int flag, with 0 when the value is not
                            // numeric.
                            int hasNext = data.optInt("hasNext");
                            firstGiftInfo.setHasNext(hasNext);
                        }

                        if (data.has("userLimit")) {
                            // The server's "userLimit" becomes the maximum number of gifts a user
                            // may select.
                            int maxCount = data.optInt("userLimit");
                            firstGiftInfo.setSelectedLimitCount(maxCount);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure discards the partial object so the caller gets null.
                firstGiftInfo = null;
                ThemeLog.httpe("JsonParseUtils", e.getMessage());
            }
        }
        return firstGiftInfo;
    }

    /**
     * 解析任务列表
     * @param result
     * @return 存在state为0的任务时返回false，否则返回true
     */
    public static boolean queryTaskProgressInfo(String result) {
        // Empty input counts as "no unfinished task" and returns true.
        if (TextUtils.isEmpty(result)) {
            return true;
        } else {
            try {
                JSONObject object = new JSONObject(result);
                // isNull is true both for a missing "data" key and for JSON null, and both return
                // true.
                if (object.isNull("data")) {
                    return true;
                } else {
                    JSONObject dataDTO = object.optJSONObject("data");
                    // When the task list is missing or null, the loop is skipped and the method
                    // returns true.
                    if (!dataDTO.isNull("cashTaskBriefVOList")) {
                        JSONArray cashTaskBriefVOListDTO = dataDTO.optJSONArray("cashTaskBriefVOList");
                        for (int i = 0; i < cashTaskBriefVOListDTO.length(); i++) {
                            JSONObject informationListDTO = (JSONObject) cashTaskBriefVOListDTO.get(i);
                            // Tasks without a "state" are ignored.
                            if (!informationListDTO.isNull("state")) {
                                String state = informationListDTO.optString("state");
                                // The first task in state "0" ends the scan with false. For
                                // example, states "1","0" give false, while "1","2" give true.
                                if (state.equals("0")) {
                                    return false;
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                    return true;
                }
            }catch (JSONException e) {
                // A parse error is printed and the method still returns true, the same as when no
                // task is pending.
                e.printStackTrace();
            }
        }
        return true;
    }
}
