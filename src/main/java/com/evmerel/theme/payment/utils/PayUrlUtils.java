/*
 * Builds request addresses and encrypted request payloads for the store's check-user, bought,
 * order, authorize, payment-check and bought-list endpoints. One shared instance comes from
 * getInstance. It picks once, at construction, between the production and development host sets,
 * based on a system property. getUri and getBoughtListUri append device values as query
 * parameters. Each get...P builder fills a map with short keys, signs most of them with
 * ThemeApp.privateKey, serializes the map to JSON and encrypts it. That key is filled in by
 * PayUtils.checkUser, so until that call succeeds the signed builders use whatever the global
 * holds.
 */
package com.evmerel.theme.payment.utils;

import android.content.Context;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Map;

import org.json.JSONObject;

public class PayUrlUtils {
    private final String TAG = "PayUrlUtils";

    /**
     * Created lazily by getInstance and reused for the rest of the process.
     */
    private static PayUrlUtils mInstance = null;
    /**
     * Application context, so the cached instance does not keep the caller's own context.
     */
    private Context mContext = null;
    /**
     * Defaults to 1; the constructor sets it to 2 only when the ROM style property reads exactly
     * "black".
     */
    private int mPflag = 1;

    /**
     * Decided only in the constructor, and the instance is cached, so a later change to the
     * property has no effect in the running process.
     */
    private boolean mForDev = false;

    private final String DEFAULT_CHECKUSER_URI = "http://theme.store.example/v3/account/checkUser3";
    private final String DEV_CHECKUSER_URI = "http://192.168.2.238:2800/v3/account/checkUser3";

    private final String DEFAULT_CHECKBOUGHT_URI = "http://theme.store.example/v3/payment/checkBought";
    private final String DEV_CHECKBOUGHT_URI = "http://192.168.2.233:2800/v3/payment/checkBought";

    private final String DEFAULT_CREATEORDER_URI = "http://theme.store.example/v3/payment/createOrder";
    private final String DEV_CREATEORDER_URI = "http://192.168.2.233:2800/v3/payment/createOrder";

    private final String DEFAULT_GETAUTHORIZE_URI = "http://theme.store.example/v3/drm/authorize";
    private final String DEV_GETAUTHORIZE_URI = "http://192.168.2.233:2800/v3/drm/authorize";

    private final String DEFAULT_CHECKPAYMENT_URI = "http://theme.store.example/v3/payment/checkPayment";
    private final String DEV_CHECKPAYMENT_URI = "http://192.168.2.233:2800/v3/payment/checkPayment";

    private final String DEFAULT_BOUGHTLIST_URI = "http://theme.store.example/v3/account/boughtList";
    private final String DEV_BOUGHTLIST_URI = "http://192.168.2.233:2800/v3/account/boughtList";

    /**
     * Selectors for getUri. Any other value falls back to the check-user address but still gets
     * the device query parameters, because only an exact match with URI_TYPE_CHECKUSER skips them.
     */
    public static int URI_TYPE_CHECKUSER = 1;
    public static int URI_TYPE_CHECKBOUGHT = 2;
    public static int URI_TYPE_CREATEORDER = 3;
    public static int URI_TYPE_GETAUTHORIZE = 4;
    public static int URI_TYPE_CHECKPAYMENT = 5;

    /**
     * Short JSON keys the builders put into their maps; every signed payload also gets PARAM_SIGN,
     * added after the signature is computed.
     */
    public static final String PARAM_OPENID = "o";

    public static final String PARAM_SIGN = "signature";

    public static final String PARAM_TOKEN = "t";

    public static final String PARAM_TYPE = "tt";

    public static final String PARAM_ID = "ti";

    public static final String PARAM_ORDERTITLE = "ot";

    public static final String PARAM_ORDERDESC = "od";

    public static final String PARAM_ORDERAMOUNT = "oa";

    public static final String PARAM_PERMISION = "pt";

    public static final String PARAM_ORDERNUM = "on";

    public static final String PARAM_CPORDERNUM = "con";

    /**
     * Query fragments joined in order: only IMEI starts with "?" and every other one with "&", so
     * IMEI has to come first after the base address.
     */
    public static final String IMEI = "?imei=";
    public static final String MODEL = "&model=";
    public static final String ELAPSEDTIME = "&elapsedtime=";
    public static final String P = "&p=";
    public static final String WIDTH = "&width=";
    public static final String HEIGHT = "&height=";
    public static final String ROMVER = "&romVer=";
    public static final String STARTINDEX = "&startIndex=";
    public static final String PVER = "&pver=";

    /**
     * Both properties are read once here. The development flag must equal "yes" exactly to switch
     * hosts, and a missing ROM style leaves mPflag at 1.
     */
    public PayUrlUtils(Context context) {
        mContext = context.getApplicationContext();

        String devStr = SystemProperties.get("vivo.theme.dev", "");
        if ("yes".equals(devStr)) {
            mForDev = true;
        }

        String style = SystemProperties.get("ro.vivo.rom.style", null);
        if (style != null && style.equals("black")) {
            mPflag = 2;
        }

    }

    /**
     * Only the first call's context is used; later calls return the cached instance whatever
     * context they pass.
     */
    public static PayUrlUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PayUrlUtils(context);
        }
        return mInstance;
    }

    /**
     * Picks the base address for the type, then adds imei, model and elapsed realtime for every
     * type except URI_TYPE_CHECKUSER. For example, type 4 in production yields the authorize
     * address followed by "?imei=<id>&model=<model>&elapsedtime=<ms since boot>", while type 1
     * yields the bare check-user address.
     */
    public String getUri(int uriType) {
        // This first assignment is also the result for an unrecognized type.
        String uri = mForDev ? DEV_CHECKUSER_URI : DEFAULT_CHECKUSER_URI;
        if (uriType == URI_TYPE_CHECKUSER) {
            uri = mForDev ? DEV_CHECKUSER_URI : DEFAULT_CHECKUSER_URI;
        } else if (uriType == URI_TYPE_CHECKBOUGHT) {
            uri = mForDev ? DEV_CHECKBOUGHT_URI : DEFAULT_CHECKBOUGHT_URI;
        } else if (uriType == URI_TYPE_CREATEORDER) {
            uri = mForDev ? DEV_CREATEORDER_URI : DEFAULT_CREATEORDER_URI;
        } else if (uriType == URI_TYPE_GETAUTHORIZE) {
            uri = mForDev ? DEV_GETAUTHORIZE_URI : DEFAULT_GETAUTHORIZE_URI;
        } else if (uriType == URI_TYPE_CHECKPAYMENT) {
            uri = mForDev ? DEV_CHECKPAYMENT_URI : DEFAULT_CHECKPAYMENT_URI;
        }

        // The device values are read for every type, including check-user, where they are then not
        // used.
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        String model = ThemeUtils.getModel(mContext);

        long elapsedtime = SystemClock.elapsedRealtime();

        // The check-user request is sent with its payload in the POST body by PayUtils.checkUser
        // and gets no query string.
        if (uriType != URI_TYPE_CHECKUSER) {
            uri += IMEI + imei;
            uri += MODEL + model;
            uri += ELAPSEDTIME + elapsedtime;
        }
        return uri;
    }

    /**
     * Adds device, screen and ROM values plus the encrypted p payload. This method takes authtoken
     * before openid, while getBoughtListP takes openid first, and the call below passes them in
     * that swapped order.
     */
    public String getBoughtListUri(String authtoken, String openid, int type) {
        String uri = mForDev ? DEV_BOUGHTLIST_URI : DEFAULT_BOUGHTLIST_URI;

        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();

        String model = ThemeUtils.getModel(mContext);

        long elapsedtime = SystemClock.elapsedRealtime();

        // Screen size in pixels from the application context's display metrics.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        String romVer = CommonUtils2.getOSVersion(mContext);
        String p = getBoughtListP(openid, authtoken, type);

        uri += IMEI + imei;
        uri += MODEL + model;
        uri += ELAPSEDTIME + elapsedtime;
        uri += WIDTH + width;
        uri += HEIGHT + height;
        uri += ROMVER + romVer;
        uri += P + p;
        // Appended with no value, so a start index added to the end of the returned string becomes
        // that parameter's value.
        uri += STARTINDEX;
        return uri;
    }

    /**
     * Signed payload with openid, token and type under the keys o, t and tt.
     */
    public String getBoughtListP(String openid, String authtoken, int type) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put(PARAM_OPENID, openid);
        map.put(PARAM_TOKEN, authtoken);
        map.put(PARAM_TYPE, String.valueOf(type));
        // The signature is computed before PARAM_SIGN is put in the map, so it never covers
        // itself; inserting the key earlier would change the signed content.
        String sign = VivoSignUtils.getVivoSign(map, ThemeApp.privateKey);
        map.put(PARAM_SIGN, sign);
        // Serialized only after the signature is in the map; the encrypted string is what is sent
        // as p.
        String info1 = new JSONObject(map).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getBoughtListP info2:" + info2);

        return info2;
    }

    /**
     * Unsigned: only openid and token are serialized and encrypted. This is the payload
     * PayUtils.checkUser posts to obtain the key the signed builders use.
     */
    public String getCheckUserP(String openid, String authtoken) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put(PARAM_OPENID, openid);
        map.put(PARAM_TOKEN, authtoken);
        String info1 = new JSONObject(map).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getCheckUserP info2:" + info2);

        return info2;
    }

    /**
     * Wraps the given string under the key "p" and encrypts it, with no signature added.
     */
    public String getRingRandCodeP(String p) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put("p", p);
        String info1 = new JSONObject(map).toString();
        ThemeLog.v(TAG, "getRingRandCodeP info1:" + info1);
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getRingRandCodeP info2:" + info2);
        return info2;
    }

    /**
     * Signed payload with openid, token, item id and type.
     */
    public String getCheckBoughtP(String openid, String authtoken, String themeId, int type) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put(PARAM_OPENID, openid);
        map.put(PARAM_TOKEN, authtoken);
        map.put(PARAM_ID, themeId);
        map.put(PARAM_TYPE, String.valueOf(type));
        String sign = VivoSignUtils.getVivoSign(map, ThemeApp.privateKey);
        map.put(PARAM_SIGN, sign);
        String info1 = new JSONObject(map).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getCheckBoughtP info2:" + info2);

        return info2;
    }

    /**
     * Signed order payload; title, description and amount go in as the given strings, so any
     * amount formatting is left to the caller.
     */
    public String getCreateOrderP(String openid, String authtoken, String themeId, int type,
            String orderTitle, String orderDesc, String orderAmount) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put(PARAM_OPENID, openid);
        map.put(PARAM_TOKEN, authtoken);
        map.put(PARAM_ID, themeId);
        map.put(PARAM_TYPE, String.valueOf(type));
        map.put(PARAM_ORDERTITLE, orderTitle);
        map.put(PARAM_ORDERDESC, orderDesc);
        map.put(PARAM_ORDERAMOUNT, orderAmount);
        String sign = VivoSignUtils.getVivoSign(map, ThemeApp.privateKey);
        map.put(PARAM_SIGN, sign);
        String info1 = new JSONObject(map).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getCreateOrderP info2:" + info2);

        return info2;
    }

    /**
     * Signed authorize payload; permision is stored under key pt.
     */
    public String getAuthorizeP(String openid, String authtoken, String themeId, int type,
            String permision) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put(PARAM_OPENID, openid);
        map.put(PARAM_TOKEN, authtoken);
        map.put(PARAM_ID, themeId);
        map.put(PARAM_TYPE, String.valueOf(type));
        map.put(PARAM_PERMISION, permision);
        String sign = VivoSignUtils.getVivoSign(map, ThemeApp.privateKey);
        map.put(PARAM_SIGN, sign);
        String info1 = new JSONObject(map).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getAuthorizeP info2:" + info2);

        return info2;
    }

    /**
     * Signed payment-check payload carrying both order numbers, under on and con.
     */
    public String getCheckPaymentP(String openid, String authtoken, String themeId, int type,
            String orderNum, String cpOrderNum) {
        Map<String, String> map = com.evmerel.theme.rich.payment.utils.SortedMapFactory.getSortMap();
        map.put(PARAM_OPENID, openid);
        map.put(PARAM_TOKEN, authtoken);
        map.put(PARAM_ID, themeId);
        map.put(PARAM_TYPE, String.valueOf(type));
        map.put(PARAM_ORDERNUM, orderNum);
        map.put(PARAM_CPORDERNUM, cpOrderNum);
        String sign = VivoSignUtils.getVivoSign(map, ThemeApp.privateKey);
        map.put(PARAM_SIGN, sign);
        String info1 = new JSONObject(map).toString();
        String info2 = VivoSignUtils.vivoEncrypt(info1);
        ThemeLog.v(TAG, "getCheckPaymentP info2:" + info2);

        return info2;
    }

}
