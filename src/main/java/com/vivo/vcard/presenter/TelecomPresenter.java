/*
 * Finds out whether the current SIM has a telecom free-data card (vcard) and which proxy to use.
 * It does this with three chained HTTPS calls: a config fetch that maps bids to card types and
 * free-app lists, an openID lookup signed with HMAC-SHA1, and an order query sent AES-encrypted
 * with an RSA-wrapped key. Both request methods load the config first and run the rest in its
 * completion job, and each network call runs on AsyncThreadTask with an HttpResponed callback.
 * Outcomes are written to SimHelper's persisted cache and mVCardStatesResult, then delivered
 * through callBackResult, callBackInfo or callBackPartFree. A failed connection is retried once
 * through mHandler messages that carry an isRetry flag.
 */
package com.vivo.vcard.presenter;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.vcard.bizhelper.TelecomNextMonthReport;
import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.enums.NetType;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.manager.BroadCastManager;
import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.net.HttpResponed;
import com.vivo.vcard.pojo.ProxyData;
import com.vivo.vcard.pojo.TelecomVcardConfig;
import com.vivo.vcard.utils.AESUtil;
import com.vivo.vcard.utils.AsyncThreadTask;
import com.vivo.vcard.utils.HMAC_SHA1;
import com.vivo.vcard.utils.RSAUtils2;
import com.vivo.vcard.utils.SafeRunnable;
import com.vivo.vcard.utils.SecurityUtils;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.StringUtil;
import com.vivo.vcard.utils.TimeUtils;
import com.vivo.vcard.utils.VcardUtils;
import com.vivo.vcard.utils.XXTeaUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One operator-specific presenter; mHandler, mRequestResultCallback and mManualActivationCallback
 * are not declared here and are inherited from AbsPresenter.
 */
public class TelecomPresenter extends AbsPresenter {

    private static final String TAG = "TelecomPresenter";
    /**
     * FORMAT, VERSION and CLIENT_TYPE go out as fixed values in both signed requests, so they are
     * part of every signature.
     */
    private static final String FORMAT = "json";
    private static final String VERSION = "v1.5";
    private static final String CLIENT_TYPE = "30100";
    /**
     * Parameter names; their alphabetical order decides the order in which values are joined
     * before signing.
     */
    private static final String KEY_CLIENT_TYPE = "clientType";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_PHONEID = "phoneId";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_OPENID = "openId";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_FORCE_REFRESH = "forceRefresh";
    /**
     * DELAY is used only for the openID retry; the config and order retries wait 3000 ms instead.
     */
    private static final int DELAY = 1000;

    /**
     * Request types travel unchanged from the entry point through the openID, order and callback
     * handling, where they choose logging, next-month report codes and the phoneID fallback. Only
     * FORCE_SERVER_REFRESH also sets forceRefresh to 1 in the order query.
     */
    private static final int FORCE_CLIENT_REFRESH = 1;
    private static final int FIRST_REQUEST = 2;
    private static final int CURRENT_MONTH_REQUEST = 3;
    private static final int NEW_MONTH_REQUEST = 4;
    private static final int MANUAL_ACTIVATION = 5;
    /**
     * Types 6 and 7 are never requested directly. The openID failure path and the not-vcard path
     * put them in place of NEW_MONTH_REQUEST when they fall back to a phoneID order query, so
     * getOrderSuccess and getOrderError can report which fallback ran.
     */
    private static final int NEW_MONTH_GET_OPENID_FAILED = 6;
    private static final int NEW_MONTH_GET_NOT_VACRD = 7;
    private static final int REQUEST_ORDER_TYPE_OTHER = 8;
    private static final int FORCE_SERVER_REFRESH = 9;

    /**
     * What codes for mHandler; handleMessage maps each one back to the call it retries.
     */
    private static final int MSG_RETRY_OPENID = 1;
    private static final int MSG_RETRY_ORDERS = 2;
    private static final int MSG_RETRY_CONFIG = 3;

    /**
     * mClientID is sent as clientId, and mAppSecret keys both HMAC signatures and the XXTEA
     * decryption of the openID response.
     */
    private final String mClientID;
    private final String mAppSecret;
    /**
     * Last state decided in this process. callBackResult reads it instead of SimHelper's stored
     * state when the cache is kept per operator rather than per SIM.
     */
    private VCardStates mVCardStatesResult = VCardStates.CHINA_TELECOM_NOT_FREE;

    /**
     * Config keyed by bid, filled by resolveTelecomVcardConfig and read from network callback
     * threads. The type field picks the openID outcome (0 not vcard, 1 all-free, 2 ordinary);
     * flowPackageId and apps decide how orders are matched.
     */
    private Map<String, TelecomVcardConfig> mTelecomVcardConfigsByBid = new ConcurrentHashMap<>();

    /**
     * Only stores the credentials used for signing and decryption; nothing is requested until one
     * of the request methods runs.
     */
    public TelecomPresenter(String cid, String secret,
                            VcardPresenter.RequestResultCallback presenter) {
        super(presenter);
        mClientID = cid;
        mAppSecret = secret;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each retry message carries the arguments of the failed call with isRetry set to true, so
        // the repeated call reports a failure instead of retrying again.
        switch (msg.what) {
            case MSG_RETRY_OPENID:
                OpenRequest param = (OpenRequest) msg.obj;
                doTelecomProxyRequestOpenId(param.requestType, param.isRetry);
                break;

            case MSG_RETRY_ORDERS:
                OrderRequest order = (OrderRequest) msg.obj;
                doRequestOrders(order.bid, order.openPhontId, order.isOpenID, order.requestType, order.isRetry);
                break;

            case MSG_RETRY_CONFIG:
                // The config retry always passes true; msg.obj is the original completion job and
                // may be null.
                doTelecomConfigRequest(true, msg.obj != null ? (SafeRunnable) msg.obj : null);
                break;
        }
    }

    /**
     * Loads the telecom vcard config first, then picks the request type from the cached state.
     */
    @Override
    public void requestVcardInfoAutomatically(final int refreshLevel) {
        // Drops pending openID and order retries so that a stale retry cannot overwrite the result
        // of this run; a pending config retry stays queued.
        mHandler.removeMessages(MSG_RETRY_OPENID);
        mHandler.removeMessages(MSG_RETRY_ORDERS);

        // The decision below runs only after the config request has finished, whether it succeeded
        // or gave up, and it runs on the UI thread through executeDelayedToUI.
        doTelecomConfigRequest(false, new SafeRunnable() {
            @Override
            public void safeRun() {
                if (!VcardUtils.isRequireRefresh(refreshLevel)) {
                    if (VcardUtils.isCacheWithOperatorNotSimID()) {
                        /* cache is kept per operator, not per SIM: init it */
                        doTelecomProxyRequestOpenId(FIRST_REQUEST, false);
                    } else {
                        // These values come from SimHelper's persisted per-SIM cache, written by
                        // earlier openID and order results.
                        String bid = SimHelper.getCurrentSimBid();
                        String openID = SimHelper.getCurrentSimOpenID();
                        String phoneNum = SimHelper.getPhoneNum();
                        ProxyData proxyData = SimHelper.getProxyData();
                        // The ordinary state is checked before anything else, so an ordinary card
                        // always gets a fresh openID lookup, even when an openID and a proxy are
                        // cached.
                        int vcardState = SimHelper.getVcardState();
                        if (vcardState == VCardStates.CHINA_TELECOM_ORDINARY_VCARD.getIntV()) {
                            /* saved card flag is [diary], refresh openid  */
                            doTelecomProxyRequestOpenId(FIRST_REQUEST, false);
                        } else if (!TextUtils.isEmpty(openID) && proxyData != null) {
                            /* openID and proxy cached: reuse the openID to refresh the proxy */
                            LogUtil.d(TAG, "same month, reuse openID");
                            // Goes straight to the order query with the cached bid and openID and
                            // skips the openID call; a failure is then judged by the bid rules in
                            // getOrderError.
                            doRequestOrders(bid, openID, true, CURRENT_MONTH_REQUEST, false);
                        } else if (!TextUtils.isEmpty(openID) && proxyData == null &&
                                !TextUtils.isEmpty(phoneNum)) {
                            /* openID cached without proxy: clear the cache and request a new openID */
                            LogUtil.d(TAG, "It's new month now, refresh openID");
                            // The stored vcard data is cleared before the NEW_MONTH_REQUEST
                            // lookup, whose outcome is also fed to TelecomNextMonthReport.
                            SimHelper.clearVcardCache();
                            doTelecomProxyRequestOpenId(NEW_MONTH_REQUEST, false);
                        } else {
                            /* otherwise request openID */
                            LogUtil.d(TAG, "first init vcard");
                            doTelecomProxyRequestOpenId(FIRST_REQUEST, false);
                        }
                    }
                } else {
                    LogUtil.d(TAG, "force refresh");
                    // A server refresh level maps to FORCE_SERVER_REFRESH, which later sends
                    // forceRefresh=1 in the order query; any other forced level uses
                    // FORCE_CLIENT_REFRESH and sends 0.
                    int forceType = VcardUtils.isRequireServerRefresh(refreshLevel) ?
                            FORCE_SERVER_REFRESH : FORCE_CLIENT_REFRESH;
                    doTelecomProxyRequestOpenId(forceType, false);
                }
            }
        });
    }

    @Override
    public void requestVcardInfoManually(final String phoneNum,
                                         OnActivationListener activationListener) {
        // A null listener keeps any earlier one, so in that case results still go to the previous
        // listener.
        if (activationListener != null) {
            mManualActivationCallback = activationListener;
        }
        // Only order retries are cancelled here, because manual activation skips the openID step.
        mHandler.removeMessages(MSG_RETRY_ORDERS);

        doTelecomConfigRequest(false, new SafeRunnable() {
            @Override
            public void safeRun() {
                // No bid is passed, so the order handler matches the returned orders against every
                // config by flowPackageId. The outcome reaches the listener through callBackInfo,
                // not through the state callback alone.
                int requestType = MANUAL_ACTIVATION;
                // activate with the phone number
                doRequestOrders(null, phoneNum, false, requestType, false);
            }
        });
    }

    /**
     * Reports the final state to mRequestResultCallback. It chooses ALL_FREE only when the card is
     * not marked ordinary and a proxy with a domain and a non-zero port is cached.
     */
    @Override
    protected void callBackResult() {
        LogUtil.d(TAG, "callBack result from telecom");
        if (mRequestResultCallback != null) {
            ProxyData proxyData = SimHelper.getProxyData();
            // 2 is the operator code this presenter also writes to ProxyData.mOperator and
            // setPhoneOperator. When that partner is offline, the card is reported as not free
            // with no proxy.
            if (VcardUtils.isPartnerOffline(2)) {
                notifyRequestListener(NetType.TYPE_MOBILE, null, VCardStates.CHINA_TELECOM_NOT_FREE);
                return;
            }

            VCardStates vCardStates = VCardStates.CHINA_TELECOM_NOT_FREE;
            // With a per-SIM cache the stored state is used; with a per-operator cache the state
            // set in this process is used, which starts as NOT_FREE.
            int vcardState = !VcardUtils.isCacheWithOperatorNotSimID() ? SimHelper.getVcardState()
                    : mVCardStatesResult.getIntV(); // use current state
            // The ordinary check comes first, so a cached proxy is withheld from an ordinary card.
            // Example: state ORDINARY with a cached proxy on port 8080 still reports ORDINARY with
            // a null proxy.
            if (VCardStates.CHINA_TELECOM_ORDINARY_VCARD.getIntV() == vcardState) {
                vCardStates = VCardStates.CHINA_TELECOM_ORDINARY_VCARD;
                LogUtil.i(TAG, "nettype: " + NetType.TYPE_MOBILE + "\t" +
                        "proxyData: " + proxyData + "; telecom diary vcard");
                notifyRequestListener(NetType.TYPE_MOBILE, null, vCardStates);
            } else if(proxyData == null || TextUtils.isEmpty(proxyData.mDomain) ||
                    proxyData.mPort == 0) {
                vCardStates = VCardStates.CHINA_TELECOM_NOT_FREE;
                LogUtil.i(TAG, "nettype: " + NetType.TYPE_MOBILE + "\t" +
                        "proxyData: " + proxyData + "; telecom not vcard");
                notifyRequestListener(NetType.TYPE_MOBILE, null, vCardStates);
            } else {
                vCardStates = VCardStates.CHINA_TELECOM_ALL_FREE;
                LogUtil.i(TAG, "nettype: " + NetType.TYPE_MOBILE + "\t" +
                        "proxyData: " + proxyData + "; telecom all free vcard");
                notifyRequestListener(NetType.TYPE_MOBILE, proxyData, vCardStates);
            }
        } else {
            notifyRequestListener(null, null, null);
        }
    }

    /**
     * Does nothing until a manual activation listener has been set; operator code 2 is passed for
     * the offline check.
     */
    @Override
    protected void callBackInfo(boolean result, String info, int errCode) {
        if (mManualActivationCallback != null) {
            doManualCallbackWithOfflineCheck(2, result, info, errCode);
        }
    }

    /**
     * Requests the telecom vcard config. On a connect error the request is retried once
     * after a delay; otherwise nextJob runs when the response is handled.
     * @param isRetry whether this is already the retry
     * @param nextJob job to run after the config is handled, may be null
     */
    private void doTelecomConfigRequest(final boolean isRetry, final SafeRunnable nextJob) {
        LogUtil.d(TAG, "start request telecom vcard config");

        // The persisted config is loaded only while the map is empty. If the network step below
        // fails, the last saved config, or the built-in one, stays in place.
        if (mTelecomVcardConfigsByBid.size() == 0) {
            resolveTelecomVcardConfig(SimHelper.getTelecomVcardConfigs());
        }

        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(false);

        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                final String openURL = "https://vcardsdkservice.vivo.com.cn/v1/tele/config";
                HashMap<String, String> params = new HashMap<String, String>();
                httpConnect.connect(openURL, null, params, 4, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect httpConnect, Object c, int resultCode,
                                        String result) {
                        LogUtil.d(TAG, "result:" + result);
                        try {
                            // Result code 300 is treated as a completed HTTP exchange; any other
                            // code counts as a connection failure.
                            if (resultCode == 300) {
                                LogUtil.d(TAG, "connect success");
                                JSONObject jsonResult = new JSONObject(result);
                                int retCode = jsonResult.optInt("code", -999);
                                JSONArray data = jsonResult.optJSONArray("data");
                                // The map is replaced only when code is 0 and data is an array;
                                // otherwise the current config stays as it is.
                                if (retCode == 0 && data != null) {
                                    String dataText = data.toString();
                                    boolean isSuccess = resolveTelecomVcardConfig(dataText);
                                    // Saved only when parsing returned true, so the next cold
                                    // start reloads this same text through the lookup above.
                                    if (isSuccess) {
                                        SimHelper.setTelecomVcardConfigs(dataText);
                                    }
                                }
                                // nextJob runs after any completed response, whatever its code, so
                                // the caller continues with the old config if the new one was
                                // rejected.
                                if (nextJob != null) {
                                    AsyncThreadTask.executeDelayedToUI(nextJob, 0);
                                }
                            } else {
                                // On the first connection failure the job travels in the message,
                                // and handleMessage repeats this call with isRetry true 3 s later.
                                // A second failure runs the job anyway.
                                if (!isRetry) {
                                    LogUtil.d(TAG, "request telecom config failed, and retry");
                                    Message retryConfig = Message.obtain();
                                    retryConfig.what = MSG_RETRY_CONFIG;
                                    retryConfig.obj = nextJob;
                                    mHandler.sendMessageDelayed(retryConfig, 1000 * 3);
                                } else {
                                    LogUtil.e(TAG, "request telecom config failed, connect error");
                                    if (nextJob != null) {
                                        AsyncThreadTask.executeDelayedToUI(nextJob, 0);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Malformed JSON ends up here; the job still runs, so the request
                            // chain never stops at the config step.
                            LogUtil.e(TAG, "resolve telecom config response failed.");
                            if (nextJob != null) {
                                AsyncThreadTask.executeDelayedToUI(nextJob, 0);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses a JSON array of config objects into the bid map. It returns true for any non-empty
     * text that parses, even if no entry has a bid. The finally block makes sure the map is never
     * left empty: it restores the earlier contents or, if there were none, installs three built-in
     * configs. Entries without a bid are skipped, and a repeated bid keeps the later entry.
     */
    private boolean resolveTelecomVcardConfig(String data) {
        // Snapshot taken before the clear, so a bad or empty payload can be rolled back in
        // finally.
        ConcurrentHashMap<String, TelecomVcardConfig> backUp = new ConcurrentHashMap<>(mTelecomVcardConfigsByBid);
        try {
            if (!TextUtils.isEmpty(data)) {
                // Cleared only after the empty check, so empty input leaves the current map
                // untouched.
                mTelecomVcardConfigsByBid.clear();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        TelecomVcardConfig config = new TelecomVcardConfig();
                        String bid = jsonObject.optString("bid", "");
                        if (!TextUtils.isEmpty(bid)) {
                            config.setBid(bid);
                            config.setFlowPackageId(jsonObject.optString("flowPackageId", ""));
                            config.setType(jsonObject.optInt("type", 0));
                            config.setDesc(jsonObject.optString("desc", ""));

                            // A fresh list is set first, so apps is never null even when the entry
                            // has no apps array; blank app names are dropped.
                            config.setApps(new ArrayList<String>());
                            List<String> apps = config.getApps();
                            JSONArray appsJsonArray = jsonObject.optJSONArray("apps");
                            if (appsJsonArray != null) {
                                for (int j = 0; j < appsJsonArray.length(); j++) {
                                    String appName = appsJsonArray.optString(j, "");
                                    if (!TextUtils.isEmpty(appName)) {
                                        apps.add(appName);
                                    }
                                }
                            }

                            mTelecomVcardConfigsByBid.put(bid, config);
                        }
                    }
                }
                return true;
            } else {
                LogUtil.w(TAG, "resolve telecom config skipped, empty content.");
                return false;
            }
        } catch (Throwable e) {
            // Any parse error empties the map here, which makes finally restore the snapshot taken
            // at the start.
            LogUtil.e(TAG, "resolve telecom config list error.");
            mTelecomVcardConfigsByBid.clear();
            return false;
        } finally {
            // Runs on every exit path after the return value has been chosen, so a rollback never
            // changes what the caller gets.
            if (mTelecomVcardConfigsByBid.size() == 0) {
                if (backUp.size() > 0) {
                    LogUtil.d(TAG, "restore telecom config list.");
                    mTelecomVcardConfigsByBid.putAll(backUp);
                } else {
                    // Last resort, used when neither the payload nor the earlier map had any
                    // entry. The types follow the openID rules: two all-free configs (type 1) with
                    // flow package ids and app lists, and one ordinary config (type 2) with no
                    // apps.
                    LogUtil.d(TAG, "restore telecom config list using hard code config.");
                    TelecomVcardConfig config1 = new TelecomVcardConfig();
                    config1.setBid("1000000079");
                    config1.setType(1);
                    config1.setDesc("telecom_allfree_19");
                    config1.setFlowPackageId("315");
                    // Arrays.asList gives fixed-size lists, so no code may add to these app lists.
                    config1.setApps(Arrays.asList("com.vivo.browser", "com.vivo.game",
                            "com.vivo.space", "com.android.bbkmusic", "com.evmerel.appstore", "com.evmerel.theme", "com.android.VideoPlayer"));
                    mTelecomVcardConfigsByBid.put("1000000079", config1);

                    TelecomVcardConfig config2 = new TelecomVcardConfig();
                    config2.setBid("1100000008");
                    config2.setType(2);
                    config2.setDesc("telecom_diary_5");
                    config2.setFlowPackageId("");
                    config2.setApps(new ArrayList<String>());
                    mTelecomVcardConfigsByBid.put("1100000008", config2);

                    TelecomVcardConfig config3 = new TelecomVcardConfig();
                    config3.setBid("1100000056");
                    config3.setType(1);
                    config3.setDesc("telecom_allfree_starcard_19");
                    config3.setFlowPackageId("100899");
                    config3.setApps(Arrays.asList("com.vivo.browser", "com.vivo.game",
                            "com.vivo.space", "com.android.bbkmusic", "com.evmerel.appstore", "com.evmerel.theme"));
                    mTelecomVcardConfigsByBid.put("1100000056", config3);
                }
            }
        }
    }


    /**
     * request openID
     */
    private void doTelecomProxyRequestOpenId(final int requestType, final boolean isRetry) {
        LogUtil.d(TAG, "start request openID");

        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(false);

        final HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CLIENT_ID, mClientID);
        params.put(KEY_CLIENT_TYPE, CLIENT_TYPE);
        params.put(KEY_FORMAT, FORMAT);
        params.put(KEY_VERSION, VERSION);
        // The timestamp is taken when the call is built, so a retry gets a new timestamp and a new
        // signature.
        params.put(KEY_TIMESTAMP, "" + System.currentTimeMillis());

        // Sign rule: the values are joined in key order with no separators, then HMAC-SHA1 is
        // computed with the app secret and written as hex. The keys sort as clientId, clientType,
        // format, timestamp, version ('I' sorts before 'T'), so the signed text is clientId +
        // 30100 + json + timestamp + v1.5.
        List<Map.Entry<String, String>> list = new ArrayList<>(params.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder hashedContent = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            hashedContent.append(list.get(i).getValue());
        }

        String sign;
        try {
            sign = HMAC_SHA1.bytesToHexString(HMAC_SHA1.getHmacSHA1(hashedContent.toString(), mAppSecret));
        } catch (Exception e) {
            LogUtil.e(TAG, "doTelecomProxyRequestOpenId: sign error.", e);
            // If signing throws, the literal text null is sent as the sign and the request still
            // goes out.
            sign = "null";
        }
        // sign is added after hashing, so it is never part of its own input.
        params.put(KEY_SIGN, sign);

        LogUtil.d(TAG, "Params: " + params.toString());

        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                final String openURL = "https://open.e.189.cn/openapi/flow/getOpenId.do";
                httpConnect.connect(openURL, null, params, 4, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect con, Object cookie,
                                        int resultCode, String result) {
                        LogUtil.d(TAG, "result:" + result);
                        if (resultCode == 300) {
                            LogUtil.d(TAG, "connect success");
                            // Any completed response sets BroadCastManager's updated flag, even
                            // one whose resCode reports a failure.
                            BroadCastManager.setHasUpdated(true);
                            try {
                                JSONObject jsonResult = new JSONObject(result);
                                int retCode = jsonResult.optInt("resCode", -999);
                                String data = jsonResult.optString("data");
                                /* resCode is 0, openId request success */
                                if (retCode == 0) {
                                    /* decrypt data with XXTEA */
                                    String decryptRes = XXTeaUtil.decryptData(data, mAppSecret);
                                    LogUtil.d(TAG, "data: " + decryptRes);
                                    // The decrypted text must be a JSON object with a detail
                                    // array; a missing array throws and ends as error type 4.
                                    if (!TextUtils.isEmpty(decryptRes)) {
                                        JSONObject json = new JSONObject(decryptRes);
                                        JSONArray detail = json.optJSONArray("detail");
                                        boolean found = false;
                                        // Entries are scanned in order. One whose bid has no
                                        // config, or whose config type is not 0, 1 or 2, is
                                        // skipped, and the loop stops at the first handled entry.
                                        // Example: an entry with an unknown bid followed by a
                                        // type-2 bid ends as ordinary.
                                        for (int i = 0; i < detail.length(); i++) {
                                            JSONObject detailJson = detail.optJSONObject(i);
                                            String bid = detailJson.optString("bid");
                                            detailJson.optInt("code");
                                            String openId = detailJson.optString("openId");
                                            TelecomVcardConfig config = mTelecomVcardConfigsByBid.get(bid);
                                            if (config != null) {
                                                int type = config.getType();
                                                // Type 0: the card is known but not free, so the
                                                // stored bid, openID and last vcard time are cleared
                                                // before the callback.
                                                if (type == 0) {
                                                    LogUtil.d(TAG, "request openID success, bid match config as not vcard. openId: " + openId);
                                                    SimHelper.setLastVTime(0L);
                                                    SimHelper.recordRequested();
                                                    SimHelper.setCurrentSimBid("");
                                                    SimHelper.setCurrentSimOpenID("");
                                                    SimHelper.setVcardState(VCardStates.CHINA_TELECOM_NOT_FREE.getIntV());
                                                    mVCardStatesResult = VCardStates.CHINA_TELECOM_NOT_FREE;
                                                    callBackResult();
                                                    reportAndSetLastVcardTime(2, config.getDesc());
                                                    found = true;
                                                } else if (type == 1) {
                                                    LogUtil.d(TAG, "request openID success, all free card, openID:" + openId);
                                                    // Only the new-month run reports the openID step as
                                                    // code 0 here; the state callback waits for the
                                                    // order query below.
                                                    if (requestType == NEW_MONTH_REQUEST) {
                                                        TelecomNextMonthReport.getInstance().setOpenIDResultCode(0);
                                                    }
                                                    SimHelper.setCurrentSimBid(bid);
                                                    SimHelper.setCurrentSimOpenID(openId);
                                                    SimHelper.setReqCount(0);
                                                    SimHelper.setVcardState(VCardStates.CHINA_TELECOM_ALL_FREE.getIntV());
                                                    mVCardStatesResult = VCardStates.CHINA_TELECOM_ALL_FREE;
                                                    // The same requestType is passed on so the order
                                                    // result handlers can tell which path started the
                                                    // query.
                                                    doRequestOrders(bid, openId, true, requestType, false);
                                                    found = true;
                                                } else if (type == 2) {
                                                    LogUtil.d(TAG, "request openID success, diary card, openID:" + openId);
                                                    SimHelper.setCurrentSimBid(bid);
                                                    SimHelper.setCurrentSimOpenID(openId);
                                                    SimHelper.setReqCount(0);
                                                    SimHelper.setVcardState(VCardStates.CHINA_TELECOM_ORDINARY_VCARD.getIntV());
                                                    mVCardStatesResult = VCardStates.CHINA_TELECOM_ORDINARY_VCARD;
                                                    // An ordinary card needs no proxy, so the result is
                                                    // reported right away without an order query.
                                                    callBackResult();
                                                    SimHelper.recordRequested();
                                                    reportAndSetLastVcardTime(2, config.getDesc());
                                                    found = true;
                                                }
                                            }

                                            if (found) {
                                                break;
                                            }
                                        }

                                        // No entry matched a known config type.
                                        if (!found) {
                                            LogUtil.d(TAG, "request openID success, it's not vcard");
                                            notVcard(requestType);
                                        }
                                    } else {
                                        LogUtil.d(TAG, "request openID success, empty data");
                                        notVcard(requestType);
                                    }
                                } else {
                                    LogUtil.d(TAG, "request openID failed, retCode error:" + retCode);
                                    getOpenIDFailed(requestType, 2);
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "respond: ", e);
                                LogUtil.d(TAG, "request openID failed, catch exception");
                                getOpenIDFailed(requestType, 4);
                            }
                        } else {
                            // Connection failure: the first time, a retry is queued with DELAY;
                            // the second time, it counts as error type 3.
                            if (!isRetry) {
                                LogUtil.d(TAG, "request openID failed, and retry");
                                sendRetryOpenIdRequestMsg(requestType);
                            } else {
                                LogUtil.d(TAG, "request openID failed, connect error");
                                getOpenIDFailed(requestType, 3);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Queries the order service for the SIM's orders, identified by openID or by phone number, and
     * turns the first current order that matches a config into a proxy. The query string is
     * AES-encrypted with a new key for each call, that key is RSA-encrypted, and the reply is
     * decrypted with the same key. Results go to getOrderSuccess, or to getOrderError with -3
     * (server timeout twice), -4 (order over limit), -5 (no usable order), -6 (connection failed
     * twice), -7 (exception) or -10 (resCode other than 10000).
     */
    private void doRequestOrders(final String bid,
                                 final String openPhoneId,
                                 final boolean isUseOpenID,
                                 final int requestType,
                                 final boolean isRetry) {
        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(false);

        LogUtil.d(TAG, "doRequestOrders start");
        final boolean isForceRefresh = requestType == FORCE_SERVER_REFRESH;
        // Cleared at the start and set again only when a response completes, so a connection
        // failure leaves the flag false.
        BroadCastManager.setHasUpdated(false);

        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                Map<String, String> params = new HashMap<>();
                params.put(KEY_CLIENT_ID, mClientID);
                params.put(KEY_CLIENT_TYPE, CLIENT_TYPE);
                params.put(KEY_FORMAT, FORMAT);
                params.put(KEY_VERSION, VERSION);
                // openPhoneId holds an openID or a phone number, as isUseOpenID says; only the
                // phone number is masked in the logs.
                if (isUseOpenID) {
                    LogUtil.d(TAG, "request order with openId: " + openPhoneId);
                    params.put(KEY_OPENID, openPhoneId);
                } else {
                    LogUtil.d(TAG, "request order with phoneId: " + SecurityUtils.desensitizePhoneNum(openPhoneId));
                    params.put(KEY_PHONEID, openPhoneId);
                }

                // Same signing rule as the openID call. The keys sort as clientId, clientType,
                // format, openId or phoneId, version, so the signed text is clientId + 30100 +
                // json + the id + v1.5.
                List<Map.Entry<String, String>> list = new ArrayList<>(params.entrySet());
                Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                    @Override
                    public int compare(Map.Entry<String, String> o1,
                                       Map.Entry<String, String> o2) {
                        return o1.getKey().compareTo(o2.getKey());
                    }
                });
                StringBuilder hashedContent = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    hashedContent.append(list.get(i).getValue());
                }

                String sign;
                try {
                    sign = HMAC_SHA1.bytesToHexString(HMAC_SHA1.getHmacSHA1(hashedContent.toString(), mAppSecret));
                } catch (Exception e) {
                    sign = "null";
                }
                params.put(KEY_SIGN, sign);

                // A copy is masked for logging, so the real phone number still goes into the
                // request.
                Map<String, String> logParams = new HashMap<>(params);
                if (logParams.containsKey(KEY_PHONEID)) {
                    logParams.put(KEY_PHONEID, SecurityUtils.desensitizePhoneNum(logParams.get(KEY_PHONEID)));
                }
                LogUtil.d(TAG, "params:" + logParams.toString());

                Uri.Builder builder = new Uri.Builder();
                for(Map.Entry<String, String> param: params.entrySet()){
                    String paramName = param.getKey();
                    String paramValue = param.getValue();

                    // Empty names or values are left out of the query. The sign was computed
                    // before this step, over all values.
                    if(TextUtils.isEmpty(paramName) || TextUtils.isEmpty(paramValue)){
                        continue;
                    }

                    try {
                        builder.appendQueryParameter(paramName, paramValue);
                    } catch (Exception e) {
                        // skip a parameter that cannot be appended
                    }
                }
                Uri uri = builder.build();
                // The encoded query, in the form name=value joined by &, is the plaintext that
                // gets encrypted; the pair order follows HashMap iteration.
                String paramsStr = uri.getEncodedQuery();
                // desKey is captured by the response callback, which needs it to decrypt the
                // reply.
                final String desKey = AESUtil.generateAesKey("");
                String encryptedData = AESUtil.encryptAesNew(paramsStr, desKey);
                String data = encryptedData;
                String publicKeyString = "305c300d06092a864886f70d0101010500034b003048024100c5d5b486c9f376df08"
                        + "fdc493984ebd11acfae5eabdfef0a16d9a866403f9f1e762c7bbe6c5a284a5f0a7"
                        + "c325f20bc828e5bb6e557a550447b14cdb08b4ff170f0203010001";
                // hex2Bytes turns the hex text into the key bytes that RSAUtils2 uses to encrypt
                // desKey.
                byte[] pbK = StringUtil.hex2Bytes(publicKeyString);
                //使用服务器公钥加密对称密钥
                String key = RSAUtils2.encodeRSA(desKey, pbK);

                final String openURL = "https://vcardsdkservice.vivo.com.cn/v1/tele/order/queryOrder";
                final HashMap<String, String> param = new HashMap<String, String>();

                // The outer request carries only the encrypted query, the wrapped key and the
                // plain forceRefresh flag; the signed parameters travel inside data.
                param.put("data", data);
                param.put("key", key);
                param.put(KEY_FORCE_REFRESH, isForceRefresh? "1" : "0");
                LogUtil.d(TAG, "telecom order isForceRefreshing: " + isForceRefresh);
                LogUtil.d(TAG, "telecom order params: " + param);
                httpConnect.connect(openURL, null, param, 4, null, new HttpResponed() {
                    @Override
                    public void respond(final HttpConnect con, final Object cookie, final int resultCode, final String result) {
                        if (resultCode == 300) {
                            BroadCastManager.setHasUpdated(true);

                            String decryptReuslt = result;
                            try {
                                // If decryption or parsing throws, decryptReuslt keeps the raw
                                // response for the log in the catch below, and the result is -7.
                                decryptReuslt = AESUtil.decryptAesNew(result, desKey);
                                LogUtil.d(TAG, "decrypt result success: " + (!TextUtils.isEmpty(decryptReuslt)));
                                JSONObject jsonResult = new JSONObject(decryptReuslt);
                                int retCode = jsonResult.optInt("resCode");
                                int vivoErrorCode = jsonResult.optInt("vivoErrCode", 0);
                                JSONObject orderDetail = jsonResult.optJSONObject("detail");
                                // 20001 is retried once, 3 s later through mHandler, and becomes
                                // -3 on the retry. 30001 goes straight to -4, which clears the
                                // vcard cache.
                                if (vivoErrorCode == 20001) {
                                    LogUtil.e(TAG, "vivo server timeout: 20001");
                                    if (!isRetry) {
                                        LogUtil.e(TAG, "we can retry");
                                        sendRetryOrderRequestMsg(bid, openPhoneId, isUseOpenID, requestType);
                                    } else {
                                        LogUtil.e(TAG, "we can't retry, and callback");
                                        getOrderError(bid, -3, isUseOpenID, requestType);
                                    }
                                    return;
                                } else {
                                    if (vivoErrorCode == 30001) {
                                        LogUtil.e(TAG, "this order exceeds, treat it as none vcard, clear proxy");
                                        getOrderError(bid, -4, isUseOpenID, requestType);
                                        return;
                                    }

                                    TelecomVcardConfig config = null;
                                    // A null or empty bid, as in every phone number query, leaves
                                    // config null and makes the loop below search all configs by
                                    // flowPackageId.
                                    if (!TextUtils.isEmpty(bid)) {
                                        config = mTelecomVcardConfigsByBid.get(bid);
                                    }

                                    // Only resCode 10000 is read further; a missing detail or
                                    // orders field throws and ends as -7.
                                    if (retCode == 10000) {
                                        LogUtil.d(TAG, "request order code success: 10000. resolving json.");
                                        JSONArray orders = orderDetail.optJSONArray("orders");
                                        String myPackageName = BaseLib.getContext().getPackageName();
                                        for (int i = 0; i < orders.length(); i++) {
                                            JSONObject order = orders.optJSONObject(i);
                                            String flowPackageId = order.optString("flowPackageId");
                                            int orderStatus = order.optInt("orderStatus");
                                            // Only orders with orderStatus 3 are considered; the
                                            // others are passed over without changing config.
                                            if (orderStatus == 3) {
                                                boolean match = false;
                                                boolean appMatched = false;
                                                TelecomVcardConfig asyncNewConfig = null;
                                                // Without a bid, the search stops at the first
                                                // config, in map iteration order, that has this
                                                // flowPackageId and lists this app, or at
                                                // flowPackageId 315, which is taken without an app
                                                // check. A config that matches only by flowPackageId
                                                // keeps the scan going. So when no app matches,
                                                // asyncNewConfig ends as the last such config and
                                                // match is still true.
                                                if (config == null) {
                                                    LogUtil.d(TAG, "no assigned bid, try find by flowPacakgeId.");

                                                    for (TelecomVcardConfig config1 : mTelecomVcardConfigsByBid.values()) {
                                                        if (!TextUtils.isEmpty(flowPackageId) && flowPackageId.equals(config1.getFlowPackageId())) {
                                                            match = true;
                                                            asyncNewConfig = config1;
                                                            LogUtil.d(TAG, "telecom match flowPackageId: " + flowPackageId + " with no bid.");
                                                            if ("315".equals(flowPackageId)) {
                                                                // flow package 315 is the old free vcard: skip app matching
                                                                LogUtil.d(TAG, "telecom old free vcard, skip app matches");
                                                                appMatched = true;
                                                                break;
                                                            }
                                                            if (config1.getApps() != null && config1.getApps().contains(myPackageName)) {
                                                                LogUtil.d(TAG, "telecom match free app: " + myPackageName);
                                                                appMatched = true;

                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    LogUtil.d(TAG, "has assigned bid, try find matched flow pacakge for bid: " + bid);
                                                    // With a bid, only that bid's config is compared.
                                                    // Bid 1000000079 skips the app check; any other bid
                                                    // needs this app in its list.
                                                    if (!TextUtils.isEmpty(flowPackageId) && flowPackageId.equals(config.getFlowPackageId())) {
                                                        match = true;
                                                        asyncNewConfig = config;
                                                        LogUtil.d(TAG, "telecom match flowPackageId: " + flowPackageId + " with bid: " + bid);
                                                        if ("1000000079".equals(bid)) {
                                                            // bid 1000000079 is the old free vcard: skip app matching
                                                            LogUtil.d(TAG, "telecom old free vcard, skip app matches");
                                                            appMatched = true;
                                                        } else {
                                                            if (config.getApps() != null && config.getApps().contains(myPackageName)) {
                                                                LogUtil.d(TAG, "telecom match free app: " + myPackageName);
                                                                appMatched = true;
                                                            } else {
                                                                LogUtil.w(TAG, "telecom free app not matched. please check telecom vcard config!");
                                                            }
                                                        }
                                                    }
                                                }

                                                if (match) {
                                                    // A match yields a proxy only while the order is
                                                    // inside its time window.
                                                    ProxyData proxyData = new ProxyData();
                                                    String endTime = order.optString("endTime");
                                                    String beginTime = order.optString("beginTime");
                                                    // The times are parsed in the device's default time
                                                    // zone. A parse failure is only logged; the window
                                                    // check then uses whatever values were set, with
                                                    // startTimeMill left at 0.
                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    long startTimeMill = 0;
                                                    try {
                                                        startTimeMill = dateFormat.parse(beginTime).getTime();
                                                        proxyData.mEndTime = dateFormat.parse(endTime).getTime();
                                                    } catch (Exception exceptionParse) {
                                                        LogUtil.e(TAG, "respond: dateFormat parse error", exceptionParse);
                                                    }

                                                    long currentTimeMill = System.currentTimeMillis();
                                                    // Both ends are inclusive. Example: with beginTime
                                                    // 10:00:00 and endTime 10:00:05 on the same day, a
                                                    // call at exactly 10:00:05 is accepted.
                                                    if (currentTimeMill >= startTimeMill &&
                                                            currentTimeMill <= proxyData.mEndTime) {
                                                        proxyData.mOperator = 2;
                                                        proxyData.mBindAppNames = order.optString("bindAppNames");
                                                        proxyData.mBindApps = order.optString("bindApps");
                                                        proxyData.mDomain = order.optString("domain");
                                                        // A port that is not a number throws here, and the
                                                        // whole response ends as -7.
                                                        proxyData.mPort = Integer.parseInt(order.optString("port"));
                                                        proxyData.mOpenID = order.optString("openId");
                                                        proxyData.mOrderId = order.optString("orderId");
                                                        proxyData.mPhoneId = order.optString("phoneId");
                                                        proxyData.mOrderKey = order.optString("orderKey");
                                                        proxyData.mOrderKeyEffectiveDuration = order.optLong("keyEffectiveDuration");
                                                        proxyData.makeUserAgent();
                                                        LogUtil.d(TAG, "get order success:" + proxyData.toString());
                                                        if (!appMatched) {
                                                            LogUtil.w(TAG, "current app is not in vcard free app list, return as ordinary vcard.");
                                                        }
                                                        // A matched flow package with no matching app still
                                                        // counts as success, but getOrderSuccess then stores
                                                        // no proxy and marks the card ordinary.
                                                        getOrderSuccess(proxyData, decryptReuslt, requestType, isUseOpenID, asyncNewConfig.getDesc(), appMatched);
                                                        return;
                                                    } else {
                                                        LogUtil.e(TAG, "this order not current month");
                                                    }
                                                } else {
                                                    LogUtil.w(TAG, "no matched vcard type found.");
                                                }

                                                // the matched config is kept for the following orders
                                                if (match) {
                                                    // Later orders are then compared only against this
                                                    // config through the bid branch above, which still
                                                    // tests the original bid argument for the app-check
                                                    // skip.
                                                    config = asyncNewConfig;
                                                }
                                            }
                                        }

                                        // Reached when no order passes the status, match and time
                                        // checks; -5 clears the vcard cache.
                                        LogUtil.d(TAG, "no success orders, it's not vcard");
                                        getOrderError(bid, -5, isUseOpenID, requestType);
                                    } else {
                                        LogUtil.d(TAG, "decrypt result: " + decryptReuslt);
                                        LogUtil.d(TAG, "request order failed, resCode error or exception");
                                        getOrderError(bid, -10, isUseOpenID, requestType);
                                    }
                                }
                            } catch (Exception exception) {
                                LogUtil.d(TAG, "decrypt result: " + decryptReuslt);
                                LogUtil.d(TAG, "request order exception :" + exception.getMessage());
                                LogUtil.d(TAG, "request order failed, resCode error or exception");
                                getOrderError(bid, -7, isUseOpenID, requestType);
                            }
                        } else {
                            // Connection failure: retried once after 3 s, then reported as -6.
                            if (!isRetry) {
                                LogUtil.d(TAG, "connect error, and retry");
                                sendRetryOrderRequestMsg(bid, openPhoneId, isUseOpenID, requestType);
                            } else {
                                LogUtil.d(TAG, "connect error, and callback");
                                getOrderError(bid, -6, isUseOpenID, requestType);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Retries the openID request after a delay.
     */
    private void sendRetryOpenIdRequestMsg(final int requestType) {
        OpenRequest reqParam = new OpenRequest();
        reqParam.requestType = requestType;
        reqParam.isRetry = true;
        Message retryOpenIdMsg = Message.obtain();
        retryOpenIdMsg.what = MSG_RETRY_OPENID;
        retryOpenIdMsg.obj = reqParam;
        mHandler.sendMessageDelayed(retryOpenIdMsg, DELAY);
    }

    /**
     * Queues an order retry 3 s later with the same identity and request type; handleMessage
     * replays it with isRetry true.
     */
    private void sendRetryOrderRequestMsg(final String bid,
                                          final String openPhontId,
                                          final boolean isOpenID,
                                          final int requestType) {
        OrderRequest reqParam = new OrderRequest();
        reqParam.bid = bid;
        reqParam.openPhontId = openPhontId;
        reqParam.isOpenID = isOpenID;
        reqParam.requestType = requestType;
        reqParam.isRetry = true;
        Message creatOrderMsg = Message.obtain();
        creatOrderMsg.what = MSG_RETRY_ORDERS;
        creatOrderMsg.obj = reqParam;
        mHandler.sendMessageDelayed(creatOrderMsg, 1000 * 3);
    }

    /**
     * Does nothing when no result callback is registered.
     */
    private void notifyRequestListener(NetType netType, ProxyData proxyData, VCardStates vCardStates) {
        if (mRequestResultCallback != null) {
            mRequestResultCallback.onRequestResult(netType,
                    proxyData, vCardStates);
        }
    }

    /**
     * Decides what follows a failed openID lookup. For forced, first and new-month requests, a
     * per-operator cache is wiped and reported as not free. A per-SIM cache first tries an order
     * query with the stored phone number, with no age check, and reports directly only when no
     * number is stored. Other request types report the cached state.
     */
    private void getOpenIDFailed(int requestType, int errorType) {
        switch (requestType) {
            case FORCE_CLIENT_REFRESH:
            case FORCE_SERVER_REFRESH:
                LogUtil.d(TAG, "force refresh openID failed, errorType: " + errorType);
                if (VcardUtils.isCacheWithOperatorNotSimID()) {
                    notVcardAndClearSimCache();
                    callBackResult();
                } else {
                    if (!tryUsePhoneID(requestType, false)) {
                        callBackResult();
                    }
                }
                break;
            case FIRST_REQUEST:
                LogUtil.d(TAG, "init openID failed, errorType: " + errorType);
                if (VcardUtils.isCacheWithOperatorNotSimID()) {
                    notVcardAndClearSimCache();
                    callBackResult();
                } else {
                    if (!tryUsePhoneID(requestType, false)) {
                        callBackResult();
                    }
                }
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG, "new month refresh openID failed, errorType: " + errorType);
                // errorType (2, 3 or 4) becomes the new-month report code for the openID step.
                TelecomNextMonthReport.getInstance().setOpenIDResultCode(errorType);
                if (VcardUtils.isCacheWithOperatorNotSimID()) {
                    notVcardAndClearSimCache();
                    callBackResult();
                } else {
                    // The type switches to NEW_MONTH_GET_OPENID_FAILED so that the order result is
                    // recorded as this fallback.
                    if (!tryUsePhoneID(NEW_MONTH_GET_OPENID_FAILED, false)) {
                        callBackResult();
                    }
                }
                break;
            default:
                callBackResult();
                break;
        }
    }

    /**
     * Wipes the phone number, openID, bid and proxy from SimHelper and marks the card not free,
     * which leaves nothing for a phoneID fallback.
     */
    private void notVcardAndClearSimCache() {
        SimHelper.setPhoneNum("");
        SimHelper.setCurrentSimOpenID("");
        SimHelper.setCurrentSimBid("");
        SimHelper.clearProxyData();
        SimHelper.setVcardState(VCardStates.CHINA_TELECOM_NOT_FREE.getIntV());
    }

    /**
     * Called when the openID request succeeded but the card is not a vcard
     * (empty data or no matching bid).
     * @param requestType
     */
    private void notVcard(int requestType) {
        int vcardState = SimHelper.getVcardState();
        if (vcardState == VCardStates.CHINA_TELECOM_ORDINARY_VCARD.getIntV()) {
            long lastFetchTime = SimHelper.getLastVTime();
            long now = System.currentTimeMillis();
            // Example: with the last vcard time in the previous month and now more than a day into
            // this month, now minus one day lies in this month, so the months differ and the state
            // is reset. Within the first 24 hours of a month the shifted time is still in the
            // previous month, so the state is kept. A last time of 0 differs from any current
            // month and resets. Math.max keeps a last time later than now minus a day from being
            // compared with an earlier one.
            if (!isSameYearMonth(lastFetchTime, Math.max(lastFetchTime, (now - 86400000L)))) {
                SimHelper.setLastVTime(0L);
                SimHelper.setVcardState(VCardStates.CHINA_TELECOM_NOT_FREE.getIntV());
                mVCardStatesResult = VCardStates.CHINA_TELECOM_NOT_FREE;
                SimHelper.setCurrentSimOpenID("");
                SimHelper.setCurrentSimBid("");
                LogUtil.i(TAG, "cross month, and it's not telecom diary card any more");
            }
        }

        switch (requestType) {
            case FORCE_CLIENT_REFRESH:
            case FORCE_SERVER_REFRESH:
                LogUtil.d(TAG, "force refresh openID: not vcard");
                if (VcardUtils.isCacheWithOperatorNotSimID()) {
                    notVcardAndClearSimCache();
                    callBackResult();
                    SimHelper.recordRequested();
                } else {
                    if (!tryUsePhoneID(requestType, true)) {
                        callBackResult();
                        SimHelper.recordRequested();
                    }
                }
                break;
            case FIRST_REQUEST:
                LogUtil.d(TAG, "init openID: not vcard");
                // Each first request that finds no vcard adds one to the stored request count; the
                // success paths reset it to 0.
                SimHelper.setReqCount(SimHelper.getReqCount() + 1);
                if (VcardUtils.isCacheWithOperatorNotSimID()) {
                    notVcardAndClearSimCache();
                    callBackResult();
                    SimHelper.recordRequested();
                } else {
                    if (!tryUsePhoneID(FIRST_REQUEST, true)) {
                        callBackResult();
                        SimHelper.recordRequested();
                    }
                }
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG, "turn to not vcard in new month");
                // 1 is the report code for an openID step that found no vcard in a new month.
                TelecomNextMonthReport.getInstance().setOpenIDResultCode(1);
                if (VcardUtils.isCacheWithOperatorNotSimID()) {
                    notVcardAndClearSimCache();
                    callBackResult();
                    SimHelper.recordRequested();
                } else {
                    // Switches to NEW_MONTH_GET_NOT_VACRD so that the order outcome is reported as
                    // this fallback.
                    if (!tryUsePhoneID(NEW_MONTH_GET_NOT_VACRD, true)) {
                        callBackResult();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Tries to request the vcard info with the cached phoneID.
     * @return whether an order request with the phoneID was started
     * @param requestType request type passed on to the order request
     * @param checkLastVcardTime only use the phoneID if the last vcard time is recent enough
     */
    private boolean tryUsePhoneID(int requestType, boolean checkLastVcardTime) {
        // When this returns true, the order query owns the outcome and reports through
        // getOrderSuccess or getOrderError, so callers must not report as well; on false nothing
        // was sent.
        String phoneNum = SimHelper.getPhoneNum();
        if (!TextUtils.isEmpty(phoneNum)) {
            // Without the age check, any stored phone number is used.
            if (!checkLastVcardTime) {
                LogUtil.d(TAG, "try use phoneID request proxy:" + SecurityUtils.desensitizePhoneNum(phoneNum));
                doRequestOrders(null, phoneNum, false, requestType, false);
                return true;
            } else {
                long lastTime = SimHelper.getLastVTime();
                long currentTime = System.currentTimeMillis();
                // convert to day differences
                long tempDays = (currentTime - lastTime) / (1000 * 60 * 60 * 24);

                // tempDays is only logged, and integer division truncates it, e.g. 45.5 days shows
                // as 45. The decision itself rests on TimeUtils.isWithinTwoMonths.
                if (TimeUtils.isWithinTwoMonths(lastTime)) {
                    LogUtil.d(TAG, "last vcard time:" + lastTime + ", try use phoneID request proxy:"
                            + SecurityUtils.desensitizePhoneNum(phoneNum));
                    doRequestOrders(null, phoneNum, false, requestType, false);
                    return true;
                } else {
                    LogUtil.d(TAG, "not use phoneID retry, " + tempDays + " days from last vcard time:" + lastTime);
                }
            }
        } else {
            LogUtil.d(TAG, "not find phoneID in cache");
        }

        return false;
    }

    /**
     * Used when an openID order query fails but the card may still be free for this app. A cached
     * proxy with a domain and a non-zero port gives ALL_FREE with that proxy, and anything else
     * gives PART_FREE with none. An offline partner forces NOT_FREE, though a valid cached proxy
     * is still passed along.
     */
    private void callBackPartFree() {
        LogUtil.d(TAG, "callBack result from telecom, openID request proxy failed");
        if (mRequestResultCallback != null) {
            VCardStates vCardStates = VCardStates.CHINA_TELECOM_NOT_FREE;
            ProxyData proxyData = SimHelper.getProxyData();
            if (proxyData == null || TextUtils.isEmpty(proxyData.mDomain)
                    || proxyData.mPort == 0) {
                proxyData = null;
            }
            if (VcardUtils.isPartnerOffline(2)) {
                vCardStates = VCardStates.CHINA_TELECOM_NOT_FREE;
            } else if (proxyData != null) {
                vCardStates = VCardStates.CHINA_TELECOM_ALL_FREE;
            } else {
                vCardStates = VCardStates.CHINA_TELECOM_PART_FREE;
            }
            notifyRequestListener(NetType.TYPE_MOBILE, proxyData, vCardStates);
        }
    }

    /**
     * Compares year and month in the device's default time zone, so the same instant can fall in
     * different months on devices set to different zones.
     */
    private boolean isSameYearMonth(long one, long other) {
        Date date1 = new Date(one);
        Date date2 = new Date(other);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        LogUtil.i(TAG, "year1: " + year1 + "\tmonth1: " + month1 + "\tyear2: " + year2 + "\tmonth2: " + month2);

        return (year1 == year2) && (month1 == month2);
    }

    /**
     * Payload of MSG_RETRY_OPENID.
     */
    class OpenRequest {
        public int requestType;
        public boolean isRetry;
    }

    /**
     * Payload of MSG_RETRY_ORDERS; openPhontId is an openID or a phone number, as isOpenID says.
     */
    class OrderRequest {
        public String bid;
        public String openPhontId;
        public boolean isOpenID;
        public int requestType;
        public boolean isRetry;
    }

    /**
     * request order failed: after doing statistics and logs, callback results.
     * @param bid bid of the card, may be null
     * @param type error code
     * @param isUseOpenID whether the order was requested with openID
     * @param requestType request type
     */
    private void getOrderError(String bid, int type, boolean isUseOpenID, int requestType) {
        // -4 and -5 mean there is no usable order, so the cached vcard data is cleared and the
        // request recorded, whatever the request type.
        if (type == -4 || type == -5) {
            LogUtil.d(TAG, "it's not vcard in getOrder");
            SimHelper.clearVcardCache();
            SimHelper.recordRequested();
        }
        // Only the three new-month types send the order code to TelecomNextMonthReport; the others
        // just log.
        switch (requestType) {
            case FORCE_CLIENT_REFRESH:
                LogUtil.d(TAG, "force client fresh proxy failed, errorCode:" + type);
                break;
            case FORCE_SERVER_REFRESH:
                LogUtil.d(TAG, "force server fresh proxy failed, errorCode:" + type);
                break;
            case FIRST_REQUEST:
                LogUtil.d(TAG, "init proxy failed, errorCode:" + type);
                break;
            case CURRENT_MONTH_REQUEST:
                LogUtil.d(TAG, "refresh current month proxy failed, errorCode:" + type);
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG, "use new openID refresh proxy failed in new month, errorCode:" + type);
                TelecomNextMonthReport.getInstance().setOrderResultCode(isUseOpenID, type);
                break;
            case NEW_MONTH_GET_NOT_VACRD:
                LogUtil.d(TAG, "use phoneID refresh proxy failed in new month, errorCode:" + type);
                TelecomNextMonthReport.getInstance().setOrderResultCode(isUseOpenID, type);
                break;
            case NEW_MONTH_GET_OPENID_FAILED:
                LogUtil.d(TAG, "use phoneID refresh openid failed in new month, errorCode:" + type);
                TelecomNextMonthReport.getInstance().setOrderResultCode(isUseOpenID, type);
                break;
            case MANUAL_ACTIVATION:
                LogUtil.d(TAG, "activation vcard with phoneNum failed, errorCode:" + type);
                break;
            default:
                break;
        }
        // Manual activation reports only to the activation listener and skips the state callback.
        if (requestType == MANUAL_ACTIVATION) {
            callBackInfo(false, null, type);
            return;
        }
        // With an openID, the card type is already known from the openID step, so a failed order
        // query can still count as free for a listed app. Example: -6 for bid 1100000056 with this
        // app in its list gives the part-free callback; without the app, the card is stored and
        // reported as ordinary.
        if (isUseOpenID) {
            if (type == -4 || type == -5) {
                // request over limit or no successful order: treated as not vcard
                callBackResult();
            } else if ("1000000079".equals(bid)) {
                LogUtil.d(TAG, "order request failed, but the card is 8 free app vcard(old), return as part free. let app decide by its free method (need proxy or not)");
                // old free vcard takes the part free path
                callBackPartFree();
            } else if (!TextUtils.isEmpty(bid)) {
                TelecomVcardConfig config = mTelecomVcardConfigsByBid.get(bid);
                if (config != null && config.getApps() != null && config.getApps().contains(BaseLib.getContext().getPackageName())) {
                    LogUtil.d(TAG, "order request failed, and the card is free vcard(new), and the app is in the free list, return as part free. let app decide by its free method (need proxy or not)");
                    callBackPartFree();
                } else {
                    LogUtil.d(TAG, "order request failed, and the card is free vcard(new), but the app is not in the free list, return as ordinary vcard, not free in the app.");
                    SimHelper.setVcardState(VCardStates.CHINA_TELECOM_ORDINARY_VCARD.getIntV());
                    mVCardStatesResult = VCardStates.CHINA_TELECOM_ORDINARY_VCARD;
                    callBackResult();
                }
            } else {
                callBackResult();
            }
        } else {
            // Phone number queries report whatever state is cached.
            callBackResult();
        }
    }

    /**
     * get order is success, deal with some business logic,
     * the results will return in real time, or cache.
     * @param proxyData order proxy data
     * @param result decrypted order response
     * @param requestType request type
     * @param isUseOpenID whether the order was requested with openID
     * @param desc description of the matched vcard config
     * @param appNamesMatched whether the current app is in the free app list
     */
    private void getOrderSuccess(ProxyData proxyData, String result, int requestType, boolean isUseOpenID, String desc, boolean appNamesMatched) {
        // A null proxy skips the store updates, but the request is still recorded and reported.
        if (proxyData != null) {
            // The phone number from the order is stored for later phoneID fallbacks in
            // tryUsePhoneID.
            SimHelper.setPhoneNum(proxyData.mPhoneId);

            SimHelper.setCurrentSimOpenID(proxyData.mOpenID);

            if (appNamesMatched) {
                SimHelper.setProxyData(proxyData);
                SimHelper.setVcardState(VCardStates.CHINA_TELECOM_ALL_FREE.getIntV());
                mVCardStatesResult = VCardStates.CHINA_TELECOM_ALL_FREE;
            } else {
                // No proxy is kept when this app is not in the free list, so callBackResult
                // reports ordinary.
                SimHelper.setProxyData(null);
                SimHelper.setVcardState(VCardStates.CHINA_TELECOM_ORDINARY_VCARD.getIntV());
                mVCardStatesResult = VCardStates.CHINA_TELECOM_ORDINARY_VCARD;
            }
        }
        // Recorded and reset on every success, including ones where the app did not match.
        SimHelper.recordRequested();
        SimHelper.setReqCount(0);
        // 2 is the same operator code used for the proxy and the offline check.
        SimHelper.setPhoneOperator(2);
        reportAndSetLastVcardTime(2, desc);

        // New-month types report order code 0 to TelecomNextMonthReport; the other types only log.
        switch (requestType) {
            case FORCE_CLIENT_REFRESH:
                LogUtil.d(TAG, "force client refresh success");
                break;
            case FORCE_SERVER_REFRESH:
                LogUtil.d(TAG, "force server refresh success");
                break;
            case FIRST_REQUEST:
                LogUtil.d(TAG, "vcard init success");
                break;
            case CURRENT_MONTH_REQUEST:
                LogUtil.d(TAG, "refresh current month proxy success");
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG, "get openID success, use new openID refresh proxy success in new month");
                TelecomNextMonthReport.getInstance().setOrderResultCode(isUseOpenID, 0);
                break;
            case NEW_MONTH_GET_NOT_VACRD:
                LogUtil.d(TAG, "get not vcard, use phoneID refresh proxy success in new month");
                TelecomNextMonthReport.getInstance().setOrderResultCode(isUseOpenID, 0);
                break;
            case NEW_MONTH_GET_OPENID_FAILED:
                LogUtil.d(TAG, "get openID failed, use phoneID refresh proxy success in new month");
                TelecomNextMonthReport.getInstance().setOrderResultCode(isUseOpenID, 0);
                break;
            case MANUAL_ACTIVATION:
                LogUtil.d(TAG, "activation vcard with phoneNum success");
                break;
            default:
                break;
        }
        // Manual activation gets the decrypted order response as info. If the device is not on
        // mobile data yet, the state callback is skipped and left to a later run.
        if (requestType == MANUAL_ACTIVATION) {
            callBackInfo(true, result, 0);

            if (!NetUtils.isConnectMobile(BaseLib.getContext())) {
                //进行免流激活的时候，发现激活请求成功了，这时候用户还没有切换到移动网络，因此，不需要立即请求free状态
                return;
            }
        }

        // Reads the state just stored, so unless the partner is offline the listener gets ALL_FREE
        // with the proxy, or ORDINARY without one.
        callBackResult();
    }
}
