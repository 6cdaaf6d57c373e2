/*
 * Resolves proxy settings for the current SIM in two network stages: a signed request that returns
 * an openId, then an order query made with either that openId or a cached phone number.
 * requestProxyInfo picks a request type from what SimHelper has cached, and that type travels
 * through every later call to choose logging, report codes and the final listener callback. Both
 * stages run on new threads and retry at most once per round through delayed mHandler messages;
 * the retry flags are reset only by requestProxyInfo and requestVcardInfo. A successful order is
 * written back to SimHelper, and every outcome ends in callBackResult, callBackPartFree or
 * callBackInfo, each of which reads the cached config to decide the reported VCardStates.
 */
package com.vivo.vcard;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.manager.BroadCastManager;
import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.net.HttpResponed;
import com.vivo.vcard.sp.CachedSimInfoManager;
import com.vivo.vcard.utils.AESUtil;
import com.vivo.vcard.utils.HMAC_SHA1;
import com.vivo.vcard.utils.RSAUtils2;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.StringUtil;
import com.vivo.vcard.utils.XXTeaUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelecomPresenter extends AbsPresenter {

    private static final String TAG = "TelecomPresenter";

    /**
     * Parameter names used by both signed requests; their values are sorted by these names before
     * the HMAC signature is built, so renaming a key changes the signed string.
     */
    private static final String KEY_SIGN = "sign";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_CLIENT_TYPE = "clientType";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_FORCE_REFRESH = "forceRefresh";
    private static final String KEY_OPENID = "openId";
    private static final String KEY_PHONEID = "phoneId";

    /**
     * Fixed values added to the parameters of both the openId request and the order query.
     */
    private static final String CLIENT_TYPE = "30100";
    private static final String FORMAT = "json";
    private static final String VERSION = "v1.5";

    /**
     * Message what codes for the two delayed retries replayed by handleMessage; DELAY applies only
     * to the openId retry, while order retries use a literal 3000 ms.
     */
    private static final int MSG_RETRY_OPENID = 1;
    private static final int MSG_RETRY_ORDERS = 2;
    private static final int DELAY = 1000;

    /**
     * Request type codes passed unchanged from the entry methods to the success and error
     * handlers. NEW_MONTH_GET_OPENID_FAILED and NEW_MONTH_GET_NOT_VACRD are produced only when a
     * NEW_MONTH_REQUEST falls back to the cached phone number, so the report code records why the
     * fallback happened.
     */
    private static final int FORCE_REFRESH = 1;
    private static final int FIRST_REQUEST = 2;
    private static final int CURRENT_MONTH_REQUEST = 3;
    private static final int NEW_MONTH_REQUEST = 4;
    private static final int MANUAL_ACTIVATION = 5;
    private static final int NEW_MONTH_GET_OPENID_FAILED = 6;
    private static final int NEW_MONTH_GET_NOT_VACRD = 7;
    private static final int REQUEST_ORDER_TYPE_OTHER = 8;

    /**
     * Written on every requestProxyInfo call and read when an order query is built, so a delayed
     * retry sends the value current at retry time rather than the value at the first attempt.
     */
    boolean mIsForceRefreshing;

    String mClientID;

    /**
     * Used both as the HMAC-SHA1 key for every sign parameter and as the XXTEA key for decrypting
     * the openId response data.
     */
    String mAppSecret;

    /**
     * Replays a failed request: for MSG_RETRY_OPENID arg1 holds the request type, for
     * MSG_RETRY_ORDERS obj holds an OrderRequest. The retry flags are left set, so a second
     * failure takes the final error path instead of retrying again.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RETRY_OPENID:
                doTelecomProxyRequestOpenId(msg.arg1);
                break;
            case MSG_RETRY_ORDERS:
                OrderRequest orderRequest = (OrderRequest) msg.obj;
                doRequestOrders(orderRequest.id, orderRequest.isOpenID, orderRequest.requestType);
                break;
            default:
                break;
        }
    }

    public TelecomPresenter(String clientID, String appSecret, VcardPresenter.OnRequestResultListener listener) {
        super(listener);
        mClientID = clientID;
        mAppSecret = appSecret;
    }

    @Override
    public void requestProxyInfo(boolean isForceRefreshing) {
        // Removing pending retries and clearing both flags gives the new round exactly one fresh
        // retry per stage and stops a retry from an older round from running after it.
        mIsForceRefreshing = isForceRefreshing;
        mHandler.removeMessages(MSG_RETRY_OPENID);
        mOpenIdRetryed = false;
        mHandler.removeMessages(MSG_RETRY_ORDERS);
        mOrdersRetryed = false;
        int requestType;

        // A pending forced request skips the cache and always fetches a new openId; the flag is
        // cleared first so the next call uses the cached path again.
        if(mForceRequest) {
            mForceRequest = false;
            requestType = FORCE_REFRESH;

            LogUtil.d(TAG,"force refresh");
            doTelecomProxyRequestOpenId(requestType);
        } else {
            String openId = SimHelper.getCurrentSimOpenID();
            String phoneId = SimHelper.getPhoneNum();
            ProxyData proxyData = SimHelper.getProxyData();

            // Cached openId plus cached proxy data means the current period's result is still
            // held, so the openId is reused and only the order query runs. Example: openId set,
            // proxyData null, phone set gives NEW_MONTH_REQUEST; openId set, proxyData null, phone
            // empty gives FIRST_REQUEST.
            if(!TextUtils.isEmpty(openId) && proxyData != null) {
                LogUtil.d(TAG,"same month, reuse openID");
                requestType = CURRENT_MONTH_REQUEST;
                doRequestOrders(openId, true, requestType);
            } else if(!TextUtils.isEmpty(openId) && proxyData == null && !TextUtils.isEmpty(phoneId)) {
                LogUtil.d(TAG,"It's new month now, refresh openID");
                // The cache is cleared before a new openId is fetched, so if the new month ends in
                // failure, callBackResult finds no old proxy data to report.
                SimHelper.clearVcardCache();
                requestType = NEW_MONTH_REQUEST;
                doTelecomProxyRequestOpenId(requestType);
            } else {
                LogUtil.d(TAG,"first init vcard");
                requestType = FIRST_REQUEST;
                doTelecomProxyRequestOpenId(requestType);
            }

        }
    }

    /**
     * 用phoneId手动激活vcard，结果通过listener回调
     */
    @Override
    public void requestVcardInfo(String phoneId, OnActivationListener listener) {
        // A null listener keeps whichever listener an earlier call stored, so callBackInfo may
        // still notify that one.
        if(listener != null) {
            activationListener = listener;
        }
        // Only the order retry is reset because manual activation skips the openId stage and goes
        // straight to the order query with the given phone number.
        mHandler.removeMessages(MSG_RETRY_ORDERS);
        mOrdersRetryed = false;
        int requestType = MANUAL_ACTIVATION;
        // isUseOpenID is false here, and MANUAL_ACTIVATION makes getOrderError and getOderSuccess
        // answer through callBackInfo instead of only the state callbacks.
        doRequestOrders(phoneId, false, requestType);
    }

    /**
     * Builds the signed openId request and sends it on a new thread; the response either starts
     * doRequestOrders with the returned openId or ends in getOpenIDFailed or notVcard with the
     * same request type.
     */
    private void doTelecomProxyRequestOpenId(final int requestType) {
        LogUtil.d(TAG, "start request openID");
        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(false);
        final HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CLIENT_ID, mClientID);
        params.put(KEY_CLIENT_TYPE, CLIENT_TYPE);
        params.put(KEY_FORMAT, FORMAT);
        params.put(KEY_VERSION, VERSION);
        params.put(KEY_TIMESTAMP, System.currentTimeMillis() + "");
        // Signature rule: entries are sorted by key and only their values are concatenated. Keys
        // sort as clientId, clientType, format, timestamp, version ('I' sorts before 'T'), so the
        // signed string is mClientID + "30100" + "json" + timestamp + "v1.5", then HMAC-SHA1 with
        // mAppSecret and hex encoded.
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder outEntries = new StringBuilder();
        String sign = "null";
        for (int i = 0; i < entries.size(); i++) {
            outEntries.append(entries.get(i).getValue());
        }
        try {
            sign = HMAC_SHA1.bytesToHexString(HMAC_SHA1.getHmacSHA1(outEntries.toString(), mAppSecret));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The sign is added after the signed string is built, so it is not part of its own input.
        params.put(KEY_SIGN, sign);
        LogUtil.d(TAG,"Params: " + params.toString());

        new Thread(new Runnable() {
            @Override
            public void run() {
                httpConnect.connect("https://open.e.189.cn/openapi/flow/getOpenId.do", null, params, 4, 1, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect httpConnect, Object data, int responsecode, String result) {
                        LogUtil.d(TAG,"result:" + result);
                        // The connection layer reports success as 300; any other code goes to the
                        // single retry branch rather than to the JSON parsing.
                        if (responsecode == 300) {
                            LogUtil.d(TAG,"connect success");
                            BroadCastManager.mUpdated = true;

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A missing resCode defaults to -999, which is treated like any
                                // non-zero code and ends in getOpenIDFailed with error type 2.
                                int retCode = jsonObject.optInt("resCode", -999);
                                String resData = jsonObject.optString("data");

                                if(retCode == 0) {
                                    // The data field is XXTEA encrypted with mAppSecret; an empty
                                    // decryption result is treated as not-vcard rather than as a
                                    // failure.
                                    String decryptData = XXTeaUtil.decryptData(resData, mAppSecret);
                                    LogUtil.d(TAG, "data: " + decryptData);
                                    if(!TextUtils.isEmpty(decryptData)) {
                                        JSONObject dataJson = new JSONObject(decryptData);
                                        JSONArray detail = dataJson.optJSONArray("detail");
                                        // If the decrypted JSON has no detail array, detail is
                                        // null and the resulting exception is caught below, ending
                                        // in error type 4.
                                        for (int i = 0; i < detail.length(); i++) {
                                            JSONObject rdata = detail.optJSONObject(i);
                                            String bid = rdata.optString("bid");
                                            int code = rdata.optInt("code");
                                            String openId = rdata.optString("openId");
                                            // The first entry with the matching bid and a
                                            // non-empty openId wins; entries with another bid are
                                            // skipped, and if none match the loop falls through to
                                            // notVcard.
                                            if ("1000000079".equals(bid) && !TextUtils.isEmpty(openId)) {
                                                LogUtil.d(TAG,"request openID success, openID:" + openId);
                                                if(requestType == NEW_MONTH_REQUEST) {
                                                    TelecomNextMonthReport.setOpenIDResultCode(0);
                                                }
                                                // The order query starts on its own thread before
                                                // the openId is cached; the request count is reset
                                                // because a usable openId was found.
                                                doRequestOrders(openId, true, requestType);
                                                SimHelper.setCurrentSimOpenID(openId);
                                                SimHelper.setReqCount(0);
                                                return;
                                            }
                                        }
                                        LogUtil.d(TAG,"request openID success, it's not vcard");
                                        notVcard(requestType);
                                    } else {
                                        LogUtil.d(TAG,"request openID success, empty data");
                                        notVcard(requestType);
                                    }
                                } else {
                                    LogUtil.d(TAG,"request openID failed, retCode error:" + retCode);
                                    // Error types passed on: 2 for a non-zero resCode, 3 for a
                                    // connection failure after the retry, 4 for any exception
                                    // while parsing or decrypting.
                                    getOpenIDFailed(requestType, 2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.d(TAG,"request openID failed, catch exception");
                                getOpenIDFailed(requestType, 4);
                            }
                        } else {
                            // The first connection failure in a round schedules one retry after
                            // DELAY with the same request type; the flag stays set until the next
                            // entry call.
                            if(!mOpenIdRetryed) {
                                LogUtil.d(TAG,"request openID failed, and retry");
                                mOpenIdRetryed = true;
                                Message message = new Message();
                                message.what = MSG_RETRY_OPENID;
                                message.arg1 = requestType;
                                mHandler.sendMessageDelayed(message, DELAY);
                            } else {
                                LogUtil.d(TAG,"request openID failed, connect error");
                                getOpenIDFailed(requestType, 3);
                            }
                        }
                    }

                    @Override
                    public void respond(HttpConnect httpConnect, Object data, int responsecode, Bitmap result) {
                    }
                });

            }
        }).start();
    }

    /**
     * For FIRST_REQUEST and FORCE_REFRESH a failed openId falls back to any cached phone number;
     * without one, callBackResult reports from whatever SimHelper still holds. For
     * NEW_MONTH_REQUEST the error type is reported first and the fallback carries
     * NEW_MONTH_GET_OPENID_FAILED; when no phone number is cached that branch makes no listener
     * call.
     */
    final void getOpenIDFailed(int requestType, int errorType) {
        switch (requestType) {
            case FIRST_REQUEST:
                LogUtil.d(TAG,"init openID failed, errorType: " + errorType);
                if(!tryUsePhoneID(FIRST_REQUEST, false)) {
                    callBackResult();
                }
                break;
            case FORCE_REFRESH:
                LogUtil.d(TAG, "force refresh openID failed, errorType: " + errorType);
                if(!tryUsePhoneID(FORCE_REFRESH, false)) {
                    callBackResult();
                }
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG, "new month refresh openID failed, errorType: " + errorType);
                TelecomNextMonthReport.setOpenIDResultCode(errorType);
                tryUsePhoneID(NEW_MONTH_GET_OPENID_FAILED, false);
                break;
        }
    }


    /**
     * Same fallback shape as getOpenIDFailed, but tryUsePhoneID also checks the last success time.
     * FIRST_REQUEST increments the cached request count, and recordRequested runs only when no
     * fallback query was started. NEW_MONTH_REQUEST reports code 1 and falls back as
     * NEW_MONTH_GET_NOT_VACRD.
     */
    final void notVcard(int requestType) {
        switch (requestType) {
            case FORCE_REFRESH:
                LogUtil.d(TAG,"force refresh openID: not vcard");
                if(!tryUsePhoneID(FORCE_REFRESH, true)) {
                    callBackResult();
                    SimHelper.recordRequested();
                }
                break;
            case FIRST_REQUEST:
                LogUtil.d(TAG,"init openID: not vcard");
                long count = SimHelper.getReqCount();
                ++count;
                SimHelper.setReqCount(count);
                if(!tryUsePhoneID(FIRST_REQUEST, true)) {
                    callBackResult();
                    SimHelper.recordRequested();
                }
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG,"turn to not vcard in new month");
                TelecomNextMonthReport.setOpenIDResultCode(1);
                tryUsePhoneID(NEW_MONTH_GET_NOT_VACRD, true);

                break;
        }
    }

    /**
     * Returns true only when it has started an order query with the cached phone number, so
     * callers use false to decide whether they must call back themselves.
     */
    private boolean tryUsePhoneID(int requestType, boolean checkLastVcardTime) {
        String phoneId = SimHelper.getPhoneNum();
        if(!TextUtils.isEmpty(phoneId)) { //num为phoneId
            if(!checkLastVcardTime) {
                LogUtil.d(TAG,"try use phoneID request proxy:" + phoneId);
                doRequestOrders(phoneId, false, requestType);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long lastVTime = SimHelper.getLastVTime();
                long now = System.currentTimeMillis();
                // Elapsed time is truncated to whole days: 59.9 days gives 59 and still queries,
                // exactly 60 days gives 60 and returns false. now < lastVTime lets the query run
                // when the clock is earlier than the stored time, where the difference would be
                // negative.
                long days = (now - lastVTime) / (1000 * 60 * 60 * 24);
                if(days < 60 || now < lastVTime) {
                    LogUtil.d(TAG,"last vcard time:" + format.format(new Date(lastVTime)) + ", try use phoneID request proxy:" + phoneId);
                    doRequestOrders(phoneId, false, requestType);
                } else {
                    LogUtil.d(TAG,"not use phoneID retry, " + days + " days from last vcard time:" + format.format(new Date(lastVTime)));
                    return false;
                }
            }
            return true;
        } else {
            LogUtil.d(TAG,"not find phoneID in cache");
            return false;
        }

    }
    /**
     * Used only after an order query by openId fails with a code other than -4 or -5. A cached
     * proxy that is null, has an empty domain or port 0 is dropped; then a disabled config gives
     * CHINA_TELECOM_NOT_FREE, otherwise a valid cached proxy gives CHINA_TELECOM_ALL_FREE and no
     * proxy gives CHINA_TELECOM_PART_FREE.
     */
    private void callBackPartFree() {
        LogUtil.d(TAG,"callBack result from telecom, openID request proxy failed");
        if (mOnRequestResultListener != null) {
            ProxyData proxyData = SimHelper.getProxyData();

            ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
            if(proxyData == null || TextUtils.isEmpty(proxyData.mDomain) || proxyData.mPort == 0) {
                proxyData = null;
            }

            VCardStates vCardState;

            if(configData != null && configData.code == 0 && configData.teleDisableFlag == 1){
                LogUtil.d(TAG, "detected telecom has been downlined");
                LogUtil.d(TAG, "configData:" + configData.toString());
                vCardState = VCardStates.CHINA_TELECOM_NOT_FREE;
            } else {
                vCardState = proxyData != null ? VCardStates.CHINA_TELECOM_ALL_FREE : VCardStates.CHINA_TELECOM_PART_FREE;
            }

            mOnRequestResultListener.onRequestResult(NetType.TYPE_MOBILE, proxyData, vCardState);
        }
    }

    /**
     * The disabled config check wins: it drops the cached proxy and forces CHINA_TELECOM_NOT_FREE.
     * Otherwise CHINA_TELECOM_ALL_FREE requires a cached proxy with a non-empty domain and
     * non-zero port; a cached proxy failing that test is still passed along, but with
     * CHINA_TELECOM_NOT_FREE.
     */
    @Override
    public void callBackResult() {
        LogUtil.d(TAG,"callBack result from telecom");
        if (mOnRequestResultListener != null) {
            ProxyData proxyData = SimHelper.getProxyData();

            ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();

            if(configData != null && configData.code == 0 && configData.teleDisableFlag == 1) {
                LogUtil.d(TAG, "detected telecom has been downlined");
                LogUtil.d(TAG, "configData:" + configData.toString());

                proxyData = null;
            }

            VCardStates vCardState = VCardStates.CHINA_TELECOM_NOT_FREE;

            if(proxyData != null
                    && !TextUtils.isEmpty(proxyData.mDomain)
                    && proxyData.mPort != 0) {
                vCardState = VCardStates.CHINA_TELECOM_ALL_FREE;
            }

            mOnRequestResultListener.onRequestResult(NetType.TYPE_MOBILE, proxyData, vCardState);
        }
    }

    /**
     * A disabled config makes the answer false whatever is cached; otherwise a non-empty cached
     * openId is the only test.
     */
    @Override
    public boolean checkIsVcard() {
        boolean isVcard = false;
        ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();

        if(configData != null && configData.code == 0 && configData.teleDisableFlag == 1) {
            LogUtil.d(TAG, "detected telecom has been downlined");
            LogUtil.d(TAG, "configData:" + configData.toString());
        } else {
            isVcard = !TextUtils.isEmpty(SimHelper.getCurrentSimOpenID());
        }
        return isVcard;
    }

    /**
     * The listener is called through mHandler.post, and activationListener is checked again inside
     * the runnable because the field may change between posting and running.
     */
    @Override
    public void callBackInfo(final boolean isSuccess, final String result, final int code) {
        if (activationListener != null) {
            ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
            // When the config disables the service, the real outcome is replaced by a failure with
            // code -9 and a null result.
            if(configData != null && configData.code == 0 && configData.teleDisableFlag == 1) {
                        LogUtil.d(TAG, "detected telecom has been downlined");
                        LogUtil.d(TAG, "configData:" + configData.toString());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activationListener != null) {
                            //code：-9 ，手动激活时： null
                            LogUtil.d(TAG, "manual activation callback: isSuccess:false, code: -9, result: NULL");
                            activationListener.onActivationResult(false, null, -9);
                        }
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activationListener != null) {
                            LogUtil.d(TAG, "manual activation callback: isSuccess:" + isSuccess + ", code: " + code + ", result:" + result);
                            activationListener.onActivationResult(isSuccess, result, code);
                        }
                    }
                });
            }
        }
    }

    /**
     * Order error codes come from doRequestOrders: -3 server code 20001 after the retry, -4 server
     * code 30001, -5 no usable order, -6 connection failure after the retry, -7 exception while
     * decrypting or parsing, -10 resCode other than 10000. Only -4 and -5 clear the cached proxy
     * data.
     */
    public void getOrderError(int errorCode, boolean isUseOpenID, int requestType) {

        if(errorCode == -4 || errorCode == -5) {
            LogUtil.d(TAG,"it's not vcard in getOrder");
            SimHelper.clearVcardCache();
            SimHelper.recordRequested();
        }

        // Only the three new-month request types feed the error code into the monthly report; the
        // rest only log.
        switch (requestType) {
            case FIRST_REQUEST:
                LogUtil.d(TAG,"init proxy failed, errorCode:" + errorCode);
                break;
            case FORCE_REFRESH:
                LogUtil.d(TAG,"force fresh proxy failed, errorCode:" + errorCode);
                break;
            case CURRENT_MONTH_REQUEST:
                LogUtil.d(TAG,"refresh current month proxy failed, errorCode:" + errorCode);
                break;
            case MANUAL_ACTIVATION:
                LogUtil.d(TAG,"activation vcard with phoneNum failed, errorCode:" + errorCode);
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG,"use new openID refresh proxy failed in new month, errorCode:" + errorCode);
                TelecomNextMonthReport.setOrderResultCode(isUseOpenID, errorCode);
                break;
            case NEW_MONTH_GET_OPENID_FAILED:
                LogUtil.d(TAG,"use phoneID refresh proxy failed in new month, errorCode:" + errorCode);

                TelecomNextMonthReport.setOrderResultCode(isUseOpenID, errorCode);
                break;
            case NEW_MONTH_GET_NOT_VACRD:
                LogUtil.d(TAG,"use phoneID refresh proxy failed in new month, errorCode:" + errorCode);
                TelecomNextMonthReport.setOrderResultCode(isUseOpenID, errorCode);
                break;
            default:
                break;

        }

        // Example: a CURRENT_MONTH_REQUEST by openId failing with -6 goes to callBackPartFree,
        // while a phone number query failing with -6, or any query with -4 or -5, goes to
        // callBackResult.
        if(requestType == MANUAL_ACTIVATION) {
            callBackInfo(false, null, errorCode);
        } else {
            //errorCode为-4，-5表示并非vcard；使用openID时其他的错误码，返回状态为部分免流量
            if(isUseOpenID && errorCode != -4 && errorCode != -5) {
                callBackPartFree();
            } else {
                callBackResult();
            }
        }

    }

    /**
     * Called with a non-null proxy built from an accepted order. Every cached field is overwritten
     * from it, including the phone number and openId the server returned.
     */
    public void getOderSuccess(ProxyData proxyData, String result, int requestType, boolean isUseOpenID) {

        SimHelper.setPhoneNum(proxyData.mPhoneId);

        SimHelper.setCurrentSimOpenID(proxyData.mOpenID);
        SimHelper.setProxyData(proxyData);
        SimHelper.recordRequested();
        SimHelper.setReqCount(0);
        SimHelper.setPhoneOperator(2);

        long now = System.currentTimeMillis();
        // This timestamp is what tryUsePhoneID measures its 60-day window against.
        SimHelper.setLastVTime(now);

        switch (requestType) {
            case FIRST_REQUEST:
                LogUtil.d(TAG,"vcard init success");
                break;
            case FORCE_REFRESH:
                LogUtil.d(TAG,"force refresh success");
                break;
            case CURRENT_MONTH_REQUEST:
                LogUtil.d(TAG,"refresh current month proxy success");
                break;
            case MANUAL_ACTIVATION:
                LogUtil.d(TAG,"activation vcard with phoneNum success");
                break;
            case NEW_MONTH_REQUEST:
                LogUtil.d(TAG,"get openID success, use new openID refresh proxy success in new month");
                TelecomNextMonthReport.setOrderResultCode(isUseOpenID, 0);
                break;
            case NEW_MONTH_GET_OPENID_FAILED:
                LogUtil.d(TAG,"get openID failed, use phoneID refresh proxy success in new month");
                TelecomNextMonthReport.setOrderResultCode(isUseOpenID, 0);
                break;
            case NEW_MONTH_GET_NOT_VACRD:
                LogUtil.d(TAG,"get not vcard, use phoneID refresh proxy success in new month");
                TelecomNextMonthReport.setOrderResultCode(isUseOpenID, 0);
                break;
            default:
                break;
        }

        // Manual activation returns the whole decrypted response to the activation listener, and
        // reports the new proxy state only when NetUtils says the device is on mobile data.
        if(requestType == MANUAL_ACTIVATION) {
            callBackInfo(true, result, 0);
            if (NetUtils.isConnectMobile(BaseLib.getContext())) {
                callBackResult();
            }
        } else {
            callBackResult();
        }

    }

    /**
     * One retry flag per stage, shared by every request made in a round, including retries and
     * phone number fallbacks; only the entry methods clear them.
     */
    boolean mOpenIdRetryed;
    boolean mOrdersRetryed;
    /**
     * Set by requestVcardInfo and read by callBackInfo; never cleared here.
     */
    OnActivationListener activationListener;
    /**
     * Sends the order query for an openId or phone number on a new thread and ends in
     * getOderSuccess or getOrderError; request type and isUseOpenID are passed through unchanged.
     */
    public void doRequestOrders(final String id, final boolean isUseOpenID, final int requestType) {
        // Reset at the start of every order query and set back to true when a response with code
        // 300 arrives in either stage.
        BroadCastManager.mUpdated = false;

        LogUtil.d(TAG,"doRequestOrders start");

        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put(KEY_CLIENT_ID, mClientID);
                params.put(KEY_CLIENT_TYPE, CLIENT_TYPE);
                params.put(KEY_FORMAT, FORMAT);
                params.put(KEY_VERSION, VERSION);
                // Exactly one of openId or phoneId is included, so the server knows which
                // identifier it has been given.
                if(isUseOpenID) {
                    LogUtil.d(TAG, "request order with openId: " + id);
                    params.put(KEY_OPENID, id);
                } else {
                    LogUtil.d(TAG, "request order with phoneId: " + id);
                    params.put(KEY_PHONEID, id);
                }

                // Same signing rule as the openId request but without a timestamp. With an openId
                // the value order is clientId, clientType, format, openId, version; with a phone
                // number it is clientId, clientType, format, phoneId, version.
                List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
                Collections.sort(entries, new Comparator<Map.Entry<String, String>> () {
                    @Override
                    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                        return o1.getKey().compareTo(o2.getKey());
                    }
                });

                StringBuilder outEntries = new StringBuilder();

                for (int i = 0; i < entries.size(); i++) {
                    outEntries.append(entries.get(i).getValue());
                }

                String sign = "null";
                try {
                    sign = HMAC_SHA1.bytesToHexString(HMAC_SHA1.getHmacSHA1(outEntries.toString(), mAppSecret));
                } catch (Exception e) {
                }

                params.put(KEY_SIGN, sign);

                LogUtil.d(TAG,"params:" + params.toString());


                // The parameters, now including sign, are turned into a URL-encoded query string;
                // entries with an empty key or value are left out, and their order follows HashMap
                // iteration.
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    try {
                        builder.appendQueryParameter(key, value);
                    } catch (Exception e) {
                    }
                }

                String queryString = builder.build().getEncodedQuery();
                // A new AES key is made for each request; it is kept final because the same key
                // must decrypt the response below.
                final String key = AESUtil.generateAesKey("");
                String data = AESUtil.encryptAesNew(queryString, key);

                HashMap<String, String> orderParams = new HashMap<>();
                orderParams.put("data", data);
                // The query string travels AES encrypted, and the AES key itself is RSA encrypted
                // with the key bytes from the hex constant; the server needs both fields to read
                // the request.
                orderParams.put("key", RSAUtils2.encodeRSA(key, StringUtil.hex2Bytes("305c300d06092a864886f70d0101010500034b003048024100c5d5b486c9f376df08fdc493984ebd11acfae5eabdfef0a16d9a866403f9f1e762c7bbe6c5a284a5f0a7c325f20bc828e5bb6e557a550447b14cdb08b4ff170f0203010001")));
                // forceRefresh is sent in clear beside the encrypted data.
                orderParams.put(KEY_FORCE_REFRESH, mIsForceRefreshing ? "1" : "0");

                if(mIsForceRefreshing) {
                    LogUtil.d(TAG,"isForceRefreshing: " + mIsForceRefreshing);
                }
                httpConnect.connect("https://vcardsdkservice.example/v1/tele/order/queryOrder", null, orderParams, 4, 1, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect httpConnect, Object data, int responsecode, String ret) {
                        if (responsecode == 300) {
                            BroadCastManager.mUpdated = true;

                            try {
                                // A decryption or JSON failure throws into the catch below and
                                // ends in -7.
                                String result = AESUtil.decryptAesNew(ret, key);
                                LogUtil.d(TAG, "decrypt result: " + result);
                                JSONObject json = new JSONObject(result);
                                // A missing resCode reads as 0, which is not 10000 and so ends in
                                // -10.
                                int retCode = json.optInt("resCode");

                                int vivoCode = json.optInt("vivoErrCode", 0);
                                JSONObject detail = json.optJSONObject("detail");

                                // Server code 20001 shares mOrdersRetryed with the connection
                                // retry, so a round gets one order retry in total, after 3000 ms
                                // with the same arguments.
                                if (vivoCode == 20001) {
                                    LogUtil.e(TAG,"vivo server timeout: 20001");
                                    if(!mOrdersRetryed) {
                                        LogUtil.e(TAG,"we can retry");
                                        mOrdersRetryed = true;
                                        OrderRequest request = new OrderRequest();
                                        request.id = id;
                                        request.isOpenID = isUseOpenID;
                                        request.requestType = requestType;
                                        Message message = new Message();
                                        message.what = MSG_RETRY_ORDERS;
                                        message.obj = request;
                                        mHandler.sendMessageDelayed(message, 3000);
                                    } else {
                                        LogUtil.e(TAG,"we can't retry, and callback");
                                        getOrderError(-3, isUseOpenID, requestType);
                                    }
                                } else if (vivoCode == 30001) {
                                    // Code 30001 is mapped to -4, which clears the cache and
                                    // reports not-vcard even when the query used an openId.
                                    LogUtil.e(TAG,"this order exceeds, treat it as none vcard, clear proxy");
                                    getOrderError(-4, isUseOpenID, requestType);
                                } else {

                                    // A response without detail, or with resCode 10000 but no
                                    // orders array, throws here and ends in -7.
                                    JSONArray orders = detail.optJSONArray("orders");
                                    if (retCode == 10000) {
                                        for (int i = 0; i < orders.length(); i++) {
                                            JSONObject order = orders.optJSONObject(i);
                                            int orderStatus = order.optInt("orderStatus");
                                            String packageId = order.optString("flowPackageId");
                                            // An order is accepted only with status 3, the
                                            // matching package id, and the current time inside its
                                            // begin and end times; any other order is skipped and
                                            // the next one is tried.
                                            if (orderStatus == 3
                                                    && "315".equals(packageId)) {

                                                ProxyData proxyData = new ProxyData();
                                                String endTime = order.optString("endTime");
                                                String beginTime = order.optString("beginTime");
                                                long timeStamp = 0l;
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                try {
                                                    timeStamp = simpleDateFormat.parse(beginTime).getTime();
                                                    proxyData.mEndTime = simpleDateFormat.parse(endTime).getTime();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                long now = System.currentTimeMillis();
                                                // Example: if now is earlier than beginTime or later
                                                // than endTime, the order is not for the current
                                                // period and the loop continues with the next order.
                                                if(now < timeStamp || now > proxyData.mEndTime) {
                                                    LogUtil.e(TAG,"this order not current month");
                                                    continue;
                                                }

                                                proxyData.mOperator = 2;
                                                proxyData.mBindAppNames = order.optString("bindAppNames");
                                                proxyData.mBindApps = order.optString("bindApps");
                                                proxyData.mDomain = order.optString("domain");
                                                // A missing or non-numeric port throws
                                                // NumberFormatException, which aborts the whole
                                                // response with -7 instead of trying later orders.
                                                proxyData.mPort = Integer.parseInt(order.optString("port"));
                                                proxyData.mOpenID = order.optString("openId");
                                                proxyData.mOrderId = order.optString("orderId");
                                                proxyData.mPhoneId = order.optString("phoneId");
                                                proxyData.mOrderKey = order.optString("orderKey");
                                                proxyData.mOrderKeyEffectiveDuration = order.optLong("keyEffectiveDuration");

                                                proxyData.makeUserAgent();
                                                LogUtil.d(TAG,"get order success:" + proxyData.toString());

                                                // The first accepted order wins; the return skips
                                                // the -5 not-vcard path below.
                                                getOderSuccess(proxyData, result, requestType, isUseOpenID);

                                                return;
                                            }
                                        }

                                        LogUtil.d(TAG,"no success orders, it's not vcard");
                                        // Reached when every order was rejected or the array was
                                        // empty.
                                        getOrderError(-5, isUseOpenID, requestType);
                                    } else {
                                        LogUtil.d(TAG,"request order failed, resCode error or exception");
                                        getOrderError(-10, isUseOpenID, requestType);
                                    }
                                }


                            } catch (Exception e) {
                                LogUtil.d(TAG,"request order exception :" + e.getMessage());
                                e.printStackTrace();
                                LogUtil.d(TAG,"request order failed, resCode error or exception");
                                getOrderError(-7, isUseOpenID, requestType);
                            }
                        } else {
                            // A non-300 connection result retries once after 3000 ms with the same
                            // id, identifier kind and request type, then reports -6.
                            if(!mOrdersRetryed) {
                                LogUtil.d(TAG,"connect error, and retry");
                                mOrdersRetryed = true;
                                OrderRequest request = new OrderRequest();
                                request.id = id;
                                request.isOpenID = isUseOpenID;
                                request.requestType = requestType;
                                Message message = new Message();
                                message.what = MSG_RETRY_ORDERS;
                                message.obj = request;
                                mHandler.sendMessageDelayed(message, 3000);
                            } else {
                                LogUtil.d(TAG,"connect error, and callback");
                                getOrderError(-6, isUseOpenID, requestType);
                            }
                        }
                    }

                    @Override
                    public void respond(HttpConnect httpConnect, Object data, int responsecode, Bitmap result) {
                    }
                });

            }
        }).start();
    }

    /**
     * Holds the three doRequestOrders arguments in Message.obj, so handleMessage can repeat the
     * exact same order query.
     */
    class OrderRequest {
        public String id;
        public boolean isOpenID;
        public int requestType;
    }

}
