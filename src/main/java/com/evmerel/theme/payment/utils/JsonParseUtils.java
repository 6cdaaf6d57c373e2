/*
 * Turns server response strings into payment entry objects and handles a locally stored rule file.
 * Each of the five parsers takes the same path: reject null or empty input, build a JSONObject,
 * check the "stat" value where that parser has a check, then copy each present key into a fresh
 * entry through its setter, returning null as soon as any step throws. getRuleString reads
 * rule.txt from external storage and returns the RsaUtils private-key output as hex text.
 * getRuleEntry takes hex text of that form, runs it through the public-key call and maps the
 * nested JSON into a RuleEntry. All methods are static and share no state beyond the TAG constant.
 */
package com.evmerel.theme.payment.utils;

import com.evmerel.theme.rich.payment.utils.RsaUtils;
import android.os.Environment;

import com.evmerel.theme.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.payment.entry.CheckUserEntry;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {
    /**
     * Log tag passed to every ThemeLog.v call in this class.
     */
    private static final String TAG = "JsonParseUtils";

    /**
     * Builds a CheckUserEntry from keys "p0" to "p3". Unlike the other parsers it never stores
     * "stat"; it only uses it to accept or reject the response.
     */
    public static CheckUserEntry getCheckUserEntry(String json) {
        CheckUserEntry checkUserEntry = null;
        // Null and empty input return null before any parsing, so callers get the same result as
        // for malformed JSON.
        if (json == null || json.equals("")) {
            return null;
        }
        // The entry is created before parsing, but every failure path below returns null, so a
        // partly filled entry never reaches the caller.
        checkUserEntry = new CheckUserEntry();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            ThemeLog.v(TAG, "getCheckUserEntry exec " + e1.getMessage() + ", json:" + json);
            return null;
        }

        // The status check runs only when the key exists: a response without "stat" skips the
        // check and is parsed as if it had passed.
        if (jsonObject.has("stat")) {   // Judge the validity of data
            String stat;
            try {
                stat = jsonObject.getString("stat");
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckUserEntry stat exec " + e.getMessage());
                return null;
            }
            // Only the exact string "200" passes. For example {"stat":"201","p0":"a"} returns null
            // without reading "p0".
            if (null == stat || !stat.equals("200")) {
                ThemeLog.v(TAG, "getCheckUserEntry data is incomplete, return." + json);
                return null;
            }
        }

        // Each of the four keys is optional and read in order. A missing key leaves that setter
        // uncalled, while an exception on a present key discards the values already copied.
        if (jsonObject.has("p0")) {
            String p0;
            try {
                p0 = jsonObject.getString("p0");
                checkUserEntry.setP0(p0);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckUserEntry p0 json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("p1")) {
            String p1;
            try {
                p1 = jsonObject.getString("p1");
                checkUserEntry.setP1(p1);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckUserEntry p1 json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("p2")) {
            String p2;
            try {
                p2 = jsonObject.getString("p2");
                checkUserEntry.setP2(p2);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckUserEntry p2 json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("p3")) {
            String p3;
            try {
                p3 = jsonObject.getString("p3");
                checkUserEntry.setP3(p3);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckUserEntry p3 json exec " + e.getMessage());
                return null;
            }
        }
        // Returns a non-null entry even for "{}", with no setter called.
        return checkUserEntry;
    }

    /**
     * Builds a CheckBoughtEntry from "stat", "msg", "bought" and "signature", reading them in that
     * order.
     */
    public static CheckBoughtEntry getCheckBoughtEntry(String json) {
        CheckBoughtEntry checkBoughtInfo = null;
        if (json == null || json.equals("")) {
            return null;
        }
        checkBoughtInfo = new CheckBoughtEntry();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            ThemeLog.v(TAG, "getCheckBoughtEntry exec " + e1.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {    // Judge the validity of data
            String stat;
            try {
                stat = jsonObject.getString("stat");
                // The status is stored before it is checked, so an accepted entry carries the
                // exact value that passed.
                checkBoughtInfo.setStat(stat);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckBoughtEntry stat exec " + e.getMessage());
                return null;
            }
            // Two status values are accepted, and both are kept in the entry so the caller can
            // tell them apart. For example {"stat":"403","bought":"x"} gives an entry with stat
            // "403" and bought "x", while {"stat":"500"} gives null.
            if (null == stat || (!stat.equals("200") && !stat.equals("403"))) {
                ThemeLog.v(TAG, "getCheckBoughtEntry data is incomplete, return.");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            String msg;
            try {
                msg = jsonObject.getString("msg");
                checkBoughtInfo.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckBoughtEntry msg json exec " + e.getMessage());
                return null;
            }
        }

        // The "bought" value is stored as a string through setBought.
        if (jsonObject.has("bought")) {
            String brought;
            try {
                brought = jsonObject.getString("bought");
                checkBoughtInfo.setBought(brought);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckBoughtEntry brought json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            String signature;
            try {
                signature = jsonObject.getString("signature");
                checkBoughtInfo.setSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckBoughtEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        return checkBoughtInfo;
    }

    /**
     * Builds a CreateOrderEntry from the status, message, signature and four order fields.
     */
    public static CreateOrderEntry getCreateOrderEntry(String json) {
        CreateOrderEntry createOrderInfo = null;
        if (json == null || json.equals("")) {
            return null;
        }
        createOrderInfo = new CreateOrderEntry();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            ThemeLog.v(TAG, "getCreateOrderEntry exec " + e1.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {    //Judge the validity of data
            String stat;
            try {
                stat = jsonObject.getString("stat");
                createOrderInfo.setStat(stat);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry stat exec " + e.getMessage());
                return null;
            }
            // Three status values pass this check, all stored in the entry. Any other present
            // value, such as "400", returns null before the order fields are read.
            if (null == stat || (!stat.equals("200") && !stat.equals("201") && !stat.equals("402"))) {
                ThemeLog.v(TAG, "getCreateOrderEntry data is incomplete, return.");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            String msg;
            try {
                msg = jsonObject.getString("msg");
                createOrderInfo.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry msg json exec " + e.getMessage());
                return null;
            }
        }

        // The short response keys map to setters as follows: "ak" to setAccessKey, "con" to
        // setCpOrderNumber, "on" to setOrderNumber and "oa" to setOrderAmount. All values, the
        // amount included, are kept as strings.
        if (jsonObject.has("ak")) {
            String accessKey;
            try {
                accessKey = jsonObject.getString("ak");
                createOrderInfo.setAccessKey(accessKey);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry accessKey json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("con")) {
            String cpOrderNumber;
            try {
                cpOrderNumber = jsonObject.getString("con");
                createOrderInfo.setCpOrderNumber(cpOrderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry cpOrderNumber json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("on")) {
            String orderNumber;
            try {
                orderNumber = jsonObject.getString("on");
                createOrderInfo.setOrderNumber(orderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry orderNumber json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("oa")) {
            String orderAmount;
            try {
                orderAmount = jsonObject.getString("oa");
                createOrderInfo.setOrderAmount(orderAmount);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry orderAmount json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            String signature;
            try {
                signature = jsonObject.getString("signature");
                createOrderInfo.setSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCreateOrderEntry signature json exec " + e.getMessage());
                return null;
            }
        }

        return createOrderInfo;
    }

    /**
     * Builds a GetAuthorizeEntry from "stat", "msg", "rule" and "signature".
     */
    public static GetAuthorizeEntry getGetAuthorizeEntry(String json) {
        GetAuthorizeEntry getAuthorizeInfo = null;
        if (json == null || json.equals("")) {
            return null;
        }
        getAuthorizeInfo = new GetAuthorizeEntry();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            ThemeLog.v(TAG, "getGetAuthorizeEntry exec " + e1.getMessage() + ", json:" + json);
            return null;
        }

        // Unlike the other parsers, this one stores "stat" without checking it, so any status
        // value still yields an entry and the caller must inspect getStat.
        if (jsonObject.has("stat")) {
            String stat;
            try {
                stat = jsonObject.getString("stat");
                getAuthorizeInfo.setStat(stat);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getGetAuthorizeEntry stat exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            String msg;
            try {
                msg = jsonObject.getString("msg");
                getAuthorizeInfo.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getGetAuthorizeEntry msg json exec " + e.getMessage());
                return null;
            }
        }

        // The rule value is stored as the raw string from the response, with no decoding here.
        if (jsonObject.has("rule")) {
            String rule;
            try {
                rule = jsonObject.getString("rule");
                getAuthorizeInfo.setRule(rule);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getGetAuthorizeEntry rule json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            String sign;
            try {
                sign = jsonObject.getString("signature");
                getAuthorizeInfo.setSignature(sign);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getGetAuthorizeEntry signature json exec " + e.getMessage());
                return null;
            }
        }
        return getAuthorizeInfo;
    }

    /**
     * Builds a CheckPaymentEntry from the response status, message, payment status and signature.
     */
    public static CheckPaymentEntry getCheckPaymentEntry(String json) {
        CheckPaymentEntry checkPaymentInfo = null;
        if (json == null || json.equals("")) {
            return null;
        }
        checkPaymentInfo = new CheckPaymentEntry();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            ThemeLog.v(TAG, "getCheckPaymentEntry exec " + e1.getMessage() + ", json:" + json);
            return null;
        }

        if (jsonObject.has("stat")) {    // Judge the validity of data
            String stat;
            try {
                stat = jsonObject.getString("stat");
                checkPaymentInfo.setStat(stat);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckPaymentEntry stat exec " + e.getMessage());
                return null;
            }
            // Only "200" is accepted here. Any other present value returns null.
            if (null == stat || !stat.equals("200")) {
                ThemeLog.v(TAG, "getCheckPaymentEntry data is incomplete, return.");
                return null;
            }
        }

        if (jsonObject.has("msg")) {
            String msg;
            try {
                msg = jsonObject.getString("msg");
                checkPaymentInfo.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckPaymentEntry msg json exec " + e.getMessage());
                return null;
            }
        }

        // Key "st" is a separate field from "stat": "stat" is the response status checked above,
        // while "st" is stored through setPayStatus without any check.
        if (jsonObject.has("st")) {
            String payStatus;
            try {
                payStatus = jsonObject.getString("st");
                checkPaymentInfo.setPayStatus(payStatus);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckPaymentEntry payStatus json exec " + e.getMessage());
                return null;
            }
        }

        if (jsonObject.has("signature")) {
            String sign;
            try {
                sign = jsonObject.getString("signature");
                checkPaymentInfo.setSignature(sign);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getCheckPaymentEntry sign json exec " + e.getMessage());
                return null;
            }
        }

        return checkPaymentInfo;
    }

    /**
     * Reads rule.txt from external storage, encrypts it with the private key
     * and returns it hex-encoded; returns "" if it cannot be read.
     * */
    public static String getRuleString() {
        // Stays at its initial value on every failure path, so a caller cannot tell a missing file
        // from a read or encryption failure.
        String str = "";
        // The file is looked up directly in the external storage root under a fixed name.
        File file = new File(Environment.getExternalStorageDirectory(),"rule.txt");

        // A missing file returns at once, without opening a stream.
        if (file == null || !file.exists()) {
            ThemeLog.v(TAG, "getRuleString str:" + str);
            return str;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            int length = in.available();

            // 创建byte数组
            byte[] buffer = new byte[length];
            // 将文件中的数据读入到字节数组中
            in.read(buffer);

            // private key encryption
            byte[] strByte = RsaUtils.encryptByPrivateKey(EncodingUtils.getString(buffer,
                    "UTF-8").getBytes("UTF-8"), RsaUtils.PRIVATE_KEY);
            // Hex-encode the encrypted bytes
            str = new String(Hex.encodeHex(strByte));

        } catch (Exception e) {
        } finally {
            // The stream is closed in finally so that it is released on both the success and
            // failure paths. Errors from close are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {

                }
            }
        }

        ThemeLog.v(TAG, "getRuleString str:" + str);
        return str;
    }

    /**
     * Decodes the hex rule string, decrypts it with the public key and
     * parses the resulting JSON into a RuleEntry; returns null on failure.
     * */
    public static RuleEntry getRuleEntry(String ruleStr) {
        // Stays null on every failure path. It is reset to null in both catch blocks because it
        // may already have been created before the exception.
        RuleEntry ruleInfo = null;
        // Null or empty input returns null before any decoding.
        if (ruleStr == null || ruleStr.equals("")) {
            return null;
        }

        try {
            ruleStr.toCharArray();
            ThemeLog.v(TAG, "getRuleEntry ruleStr:" + ruleStr);
            // Decode the hexadecimal string into a byte array
            byte[] strByte = Hex.decodeHex(ruleStr.toCharArray());

            // Decrypt with the public key to get the rule JSON
            String ruleJson = new String(RsaUtils.decryptByPublicKey(strByte,
                    RsaUtils.PUBLIC_KEY), "UTF-8");
            ThemeLog.v(TAG, "getRuleEntry json:" + ruleJson);
            ruleInfo = new RuleEntry();
            JSONObject jsonObject = new JSONObject(ruleJson);
            // getJSONObject throws JSONException if any of the three sections is missing or is not
            // an object, so the whole rule is rejected rather than partly filled.
            JSONObject assertJson = jsonObject.getJSONObject("asset");
            JSONObject ownerJson = jsonObject.getJSONObject("owner");
            JSONObject permissionJson = jsonObject.getJSONObject("permission");

            // The leaf fields use opt getters, so a missing field does not fail: optString gives
            // an empty string, optInt gives 0 and optLong gives 0.
            String id = assertJson.optString("id");
            String uid = assertJson.optString("uid");
            String name = assertJson.optString("name");
            int price = assertJson.optInt("price");
            String type = assertJson.optString("type");
            String version = assertJson.optString("version");
            String digest = assertJson.optString("digest");

            String account = ownerJson.optString("account");
            String openId = ownerJson.optString("openid");

            String right = permissionJson.optString("right");
            // The constraint and timestamp are read as longs, and price above as an int. A missing
            // value reads as 0.
            long constraint = permissionJson.optLong("constraint");
            long timeStamp = permissionJson.optLong("timestamp");

            // The setters run only after every read has succeeded, so an exception above leaves
            // the entry unset before it is discarded.
            ruleInfo.setId(id);
            ruleInfo.setUid(uid);
            ruleInfo.setName(name);
            ruleInfo.setPrice(price);
            ruleInfo.setType(type);
            ruleInfo.setVersion(version);
            ruleInfo.setDigest(digest);
            ruleInfo.setAccount(account);
            ruleInfo.setOpenId(openId);
            ruleInfo.setRight(right);
            ruleInfo.setConstraint(constraint);
            ruleInfo.setTimeStamp(timeStamp);
        } catch (JSONException e) {
            ThemeLog.v(TAG, "getRuleEntry JSONException " + e);
            ruleInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
            ruleInfo = null;
        }
        return ruleInfo;
    }
}
