/*
 * Works out whether the current SIM's mobile operator grants free data for this app, and reports
 * that state to the registered callbacks. Each public request runs on a background task in three
 * steps. acquirePcId reuses a cached pseudo-code or fetches a signature and then a new pcId.
 * requestVcardStates queries the server with that pcId and a refresh level. onVcard stores the
 * outcome and passes it on through callBackResult and callBackInfo. Every network step runs
 * through requestWithRetry, and state is shared through SimHelper storage and the
 * mVCardStatesResult field.
 */
package com.vivo.vcard.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.enums.NetType;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.net.HttpResponed;
import com.vivo.vcard.utils.AsyncThreadTask;
import com.vivo.vcard.utils.SafeRunnable;
import com.vivo.vcard.utils.SignUtils;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.TimeUtils;
import com.vivo.vcard.utils.VcardUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobilePresenter extends AbsPresenter {
    private static final String TAG = "MobilePresenter";
    /**
     * Last state handed to onVcard, starting as not-free; callBackResult falls back to it when
     * SIM-keyed cache cannot be used.
     */
    private VCardStates mVCardStatesResult = VCardStates.CHINA_MOBILE_NOT_FREE;
    /**
     * Each network step gets at most this many attempts: one try plus one retry.
     */
    private static final int DEFAULT_RETRY_TIMES = 2;

    /**
     * One network attempt; returning false asks requestWithRetry for another try, returning true
     * or having tried enough stops it.
     */
    interface Attempt {
        boolean tryRun();
    }

    public MobilePresenter(VcardPresenter.RequestResultCallback callback) {
        super(callback);
    }

    @Override
    public void requestVcardInfoAutomatically(final int refreshLevel) {
        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                // Starts from the cached state so that, if pcId lookup or the query throws, the
                // finally block still reports the previously stored state.
                VCardStates cardState = VCardStates.from(SimHelper.getVcardState());
                try {
                    final String pcId = acquirePcId(refreshLevel);
                    cardState = requestVcardStates(pcId, refreshLevel);
                } finally {
                    // Always runs, so callers get a result even when a step fails; true selects
                    // the path that answers only through callBackResult.
                    onVcard(cardState, true, null);
                }
            }
        });
    }

    @Override
    public void requestVcardInfoManually(String phoneNum, OnActivationListener listener) {
        // Stored before the task starts so callBackInfo can reach this listener when onVcard runs
        // on the background thread.
        mManualActivationCallback = listener;
        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                VCardStates cardState = VCardStates.from(SimHelper.getVcardState());
                try {
                    // Manual activation always uses category 4, which is the only category that
                    // sets mustRefresh in requestVcardStates and asks the server for refresh level
                    // 3.
                    final String pcId = acquirePcId(4);
                    cardState = requestVcardStates(pcId, 4);
                } finally {
                    // false selects the manual path in onVcard, which notifies the activation
                    // listener and only then the request callback.
                    onVcard(cardState, false, null);
                }
            }
        });
    }

    @Override
    protected void callBackResult() {
        LogUtil.d(TAG, "callBack result from china mobile");
        VCardStates mobileCardState;
        // Three-way choice. If partner 1 is offline, the answer is always not-free. If a SIM id
        // exists and caching is keyed by SIM, the stored state is used. Otherwise the in-memory
        // last result is used.
        if (VcardUtils.isPartnerOffline(1)) {
            mobileCardState = VCardStates.CHINA_MOBILE_NOT_FREE;
        } else if (!VcardUtils.isSimIdEmpty() && !VcardUtils.isCacheWithOperatorNotSimID()) {
            mobileCardState = VCardStates.from(SimHelper.getVcardState());
        } else {
            mobileCardState = mVCardStatesResult;
        }
        LogUtil.i(TAG, "get vCardStates from mobile cache:" + mobileCardState);
        if (mRequestResultCallback != null) {
            mRequestResultCallback.onRequestResult(
                    NetType.TYPE_MOBILE, null, mobileCardState);
        }
    }

    @Override
    protected void callBackInfo(boolean mustUseVcard, String vcardDataInfo, int errorCode) {
        if (mManualActivationCallback != null) {
            // Passes operator 1, matching the operator value onVcard stores on success.
            doManualCallbackWithOfflineCheck(1,
                    mustUseVcard, vcardDataInfo, errorCode);
        }
    }

    private String acquirePcId(int refreshLevel) {
        // A refresh level that demands a fresh server lookup discards the cached pcId so a new one
        // is fetched.
        final boolean needRefresh = VcardUtils.isRecommendServerRefresh(refreshLevel);
        String pcId = needRefresh ? "" : SimHelper.getCurrentSimMobilePcId();
        //缓存按运营商而非SIM ID，且上次请求pcid不是今天
        if (VcardUtils.isCacheWithOperatorNotSimID() &&
                !TimeUtils.isSameYearMonthDay(SimHelper.getLastRequestPcidTime(), System.currentTimeMillis())) {
            // With operator-keyed caching, a pcId is reused only on the calendar day it was
            // fetched. For example, a pcId fetched yesterday is dropped here and requested again.
            pcId = "";
        }
        if (TextUtils.isEmpty(pcId)) {//为空则请求新的pcId
            // A new pcId is requested only when the connection type reported is 1; otherwise the
            // code falls through to the cached value below.
            if (NetUtils.getConnectionType(BaseLib.getContext()) == 1) {
                Map<String, String> params = buildPcIdRequestParams();
                String sign = requestSign(params);
                if (!TextUtils.isEmpty(sign)) {
                    // The verification result is only logged; the pcId request goes ahead with the
                    // sign even if verification fails.
                    boolean signRegular = SignUtils.verifySign(sign,"MIIBtzCCASwGByqGSM44BAEwggEfAoGBAP1/U4EddRIpUt9KnC7s5Of2EbdSPO9EAMMeP4C2USZpRV1AIlH7WT2NWPq/xfW6MPbLm1Vs14E7gB00b/JmYLdrmVClpJ+f6AR7ECLCT7up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoDgYQAAoGADcwPYNGNYQyiimJuqSHlf4/wPnJ1IdqD4J3m/FmQshdUfwIMi61UlEjk49idi2lc5XfMFKirW3IN8rEv4iVr/jvXvxZfBlj8l3BQiTfO0nFJfyN35Lrtlhvu9t/Om/AVw38WWiMfGCL1x7Zuda3Cl50aBtxX4o5PYcnWf9lsoOk=",params);
                    // The sign is added after verification, so the verified map holds only the
                    // parameters that were sent to be signed.
                    params.put("sign",sign);
                    if(!signRegular){
                        LogUtil.e(TAG,"request pcid may failed: invalidate sign.");
                    }
                    pcId = requestPcId(params);
                } else {
                    LogUtil.e(TAG,"request pcid canceled: empty sign.");
                }
            }
            if (!TextUtils.isEmpty(pcId)) {
                // 修改缓存中PCID
                SimHelper.setCurrentSimMobilePcId(pcId);
            } else {
                // Falls back to the stored pcId when no new one was obtained. For example, a
                // forced refresh that gets no network still ends with the old cached pcId rather
                // than an empty one.
                pcId = SimHelper.getCurrentSimMobilePcId();
            }
        }
        return pcId;
    }


    private String requestSign(final Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        // Single-element arrays let the anonymous callback write results that this method reads
        // after the attempts finish. A sign is returned only if the callback stored one, and ""
        // otherwise.
        final String[] sign = {""};
        final String toBeSignStr = SignUtils.map2String(params);
        requestWithRetry(new Attempt() {
            @Override
            public boolean tryRun() {
                final boolean[] attemptResult = {true};
                final HttpConnect connect = new HttpConnect(BaseLib.getContext(), null, null);
                connect.setappendGreneralInfomation(false);
                Map<String, String> submitParams = new HashMap<>();
                submitParams.put("data", toBeSignStr);
                LogUtil.d(TAG, "requestSign, params: " + submitParams);
                connect.connect("https://vcard-sdk.example/v1/mob/freeFlow/sign", null, submitParams, 2, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect httpConnect, Object o, int i, String s) {
                        // Only connection status 300 is treated as a received response. Any other
                        // status marks the attempt failed so it is retried.
                        if (i == 300) {
                            try {
                                LogUtil.i(TAG, "request pcid result: " + s);
                                JSONObject json = new JSONObject(s);
                                int code = json.optInt("code", -1);
                                // A non-zero code, missing data or a parse error leaves the sign
                                // empty but keeps attemptResult true, so these cases are not
                                // retried.
                                if (code == 0) {
                                    JSONObject data = json.optJSONObject("data");
                                    if(data != null){
                                        sign[0] = data.optString("sign","");
                                        LogUtil.i(TAG,"resolve pcid sign success");
                                    }else{
                                        LogUtil.e(TAG,"request pcid sign failed. no data field");
                                    }
                                } else {
                                    String message = json.optString("msg","");
                                    LogUtil.e(TAG, "request pcid sign failed, message: " + message);
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "resolve pcid sign result failed: ", e);
                            }
                        } else {
                            LogUtil.e(TAG, "request pcId sign failed! connStatus: " + i);
                            attemptResult[0] = false;
                        }
                    }
                });
                return attemptResult[0];
            }
        });
        return sign[0];
    }

    private String requestPcId(final Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            LogUtil.e(TAG, "requestPcId: param empty! give up request.");
            return "";
        }
        LogUtil.d(TAG, "requestPcId , params: " + params);
        final String[] pcId = {""};
        requestWithRetry(new Attempt() {
            @Override
            public boolean tryRun() {
                final boolean[] attemptResult = {true};
                final HttpConnect connect = new HttpConnect(BaseLib.getContext(), null, null);
                connect.setappendGreneralInfomation(false);
                // The same params map, already holding the sign, is sent as-is to the pcId
                // service.
                connect.connect("http://wap.cmpassport.com/openapi/wabpGetUseInfo", null, params, 2, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect httpConnect, Object o, int i, String s) {
                        if (i == 300) {
                            try {
                                LogUtil.i(TAG, "request pcid result: " + s);
                                JSONObject json = new JSONObject(s);

                                // A missing pcId field gives "", and acquirePcId then keeps the
                                // cached pcId.
                                pcId[0] = json.optString("pcId", "");
                                if (TextUtils.isEmpty(pcId[0])) {
                                    LogUtil.e(TAG, "request china mobie pcid empty!");
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "resolve result failed: ", e);
                            }
                        } else {
                            LogUtil.e(TAG, "acquire pcId request failed! connStatus: " + i);
                            attemptResult[0] = false;
                        }
                    }
                });
                return attemptResult[0];

            }
        });
        // Recorded after every call that reaches the network, even if no pcId came back. This
        // timestamp drives the once-per-day rule in acquirePcId.
        SimHelper.setLastRequestPcidTime(System.currentTimeMillis());
        return pcId[0];
    }

    private VCardStates requestVcardStates(final String pcId, int category) {
        final VCardStates[] mobileVCardStates = new VCardStates[1];
        mobileVCardStates[0] = VCardStates.CHINA_MOBILE_NOT_FREE;
        // Without a pcId no query is made and the result is not-free.
        if (TextUtils.isEmpty(pcId)) {
            LogUtil.e(TAG, "requestVcardStates: pcid empty! return china-mobile-not-free card");
            return mobileVCardStates[0];
        }
        // 按请求类别决定服务端的forceRefresh级别
        final int forceServerRefreshLevel;
        final boolean mustRefresh;
        // Maps request category to the server's forceRefresh level. Category 1 sends 2 for a new
        // card and 0 otherwise, 2 sends 1, 3 sends 2, 4 sends 3 with mustRefresh, and any other
        // value sends 0.
        switch (category) {
            case 1:
                boolean isCardNew = SimHelper.isNewCard();
                if (isCardNew) {
                    forceServerRefreshLevel = 2;
                } else {
                    forceServerRefreshLevel = 0;
                }
                mustRefresh = false;
                break;
            case 2:
                forceServerRefreshLevel = 1;
                mustRefresh = false;
                break;
            case 3:
                forceServerRefreshLevel = 2;
                mustRefresh = false;
                break;
            case 4:
                forceServerRefreshLevel = 3;
                mustRefresh = true;
                break;
            default:
                forceServerRefreshLevel = 0;
                mustRefresh = false;
        }

        // Shared across attempts so that a failed forced refresh skips parsing only the first
        // time.
        final boolean[] hasForceRetried = {false};
        requestWithRetry(new Attempt() {
            @Override
            public boolean tryRun() {
                final boolean[] attemptResult = {true};
                HttpConnect connect = new HttpConnect(BaseLib.getContext(), null, null);
                connect.setappendGreneralInfomation(false);
                Map<String, String> submitParams = new HashMap<>();
                submitParams.put("userPseudoCode", pcId);
                submitParams.put("forceRefresh", String.valueOf(forceServerRefreshLevel));
                LogUtil.d(TAG, "requestVcardStates, params: " + submitParams);
                connect.connect("https://vcard-sdk.example/v1/mob/freeFlow/queryInfo", null, submitParams, 2, null, new HttpResponed() {
                    @Override
                    public void respond(HttpConnect httpConnect, Object o, int i, String s) {
                        if (i == 300) {
                            try {
                                LogUtil.i(TAG, "request pcid result: " + s);
                                JSONObject json = new JSONObject(s);
                                int code = json.optInt("code", -1);
                                if (code == 0) {
                                    JSONObject data = json.optJSONObject("data");
                                    if (data != null) {
                                        // When a forced refresh is required but forceResult is not
                                        // positive, the first such reply returns early to retry. A
                                        // repeat failure still marks the attempt failed but goes
                                        // on to parse the returned type.
                                        if (mustRefresh) {//是否必须刷新
                                            boolean refreshResult = data.optInt("forceResult",0)>0;
                                            if(!refreshResult){
                                                LogUtil.i(TAG,"acquire mobile vcardstate request: force refresh failed. retry");
                                                attemptResult[0] = false;
                                                if (!hasForceRetried[0]){
                                                    //确保只会多重试一次
                                                    hasForceRetried[0] = true;
                                                    return;
                                                }
                                            }
                                        }
                                        int vcardType = data.optInt("type", 0);
                                        LogUtil.i(TAG, "resolve mobile vcardstate success: vcardType: " + vcardType);
                                        // A positive type with a non-empty app list means ordinary
                                        // free data. It becomes all-free only if this app's
                                        // package name is in the list, and only then is the report
                                        // sent.
                                        if (vcardType > 0) {
                                            JSONArray apps = data.optJSONArray("apps");
                                            String sourceUrl = data.optString("desc", "");
                                            String packageName = BaseLib.getContext().getPackageName();
                                            if (null != apps && apps.length() > 0) {
                                                mobileVCardStates[0] = VCardStates.CHINA_MOBILE_ORDINARY_VCARD;
                                                for (int j = 0; j < apps.length(); j++) {
                                                    String pack = apps.optString(j, "");
                                                    if (pack.equals(packageName)) {
                                                        mobileVCardStates[0] = VCardStates.CHINA_MOBILE_ALL_FREE;
                                                        break;
                                                    }
                                                }
                                                reportAndSetLastVcardTime(1,
                                                        sourceUrl);
                                            } else {
                                                // A positive type with no apps leaves the state
                                                // unchanged from the value set before this response.
                                                LogUtil.i(TAG, "resolve mobile vcardstate, apps empty");
                                            }
                                        } else {
                                            mobileVCardStates[0] = VCardStates.CHINA_MOBILE_NOT_FREE;
                                        }
                                    } else {
                                        LogUtil.e(TAG, "request mobile vcardstate vcard states failed. no data field");
                                    }
                                } else {
                                    String message = json.optString("msg","");
                                    LogUtil.e(TAG, "request mobile vcardstate vcard states failed, message: " + message);
                                    // Under a forced refresh a non-zero code is retried; in the
                                    // other categories it is accepted and the state stays as it
                                    // was.
                                    if (mustRefresh){
                                        LogUtil.e(TAG, "request mobile vcardstate vcard states: force refresh failed, retry.");
                                        attemptResult[0] = false;//force refresh must got response so need retry
                                    }
                                }
                            } catch (Exception e) {
                                // A JSON parse error keeps attemptResult true, so a malformed body
                                // is not retried.
                                LogUtil.e(TAG, "resolve mobile vcardstate result json failed: ", e);
                            }
                        } else {
                            attemptResult[0] = false;
                            LogUtil.e(TAG, "acquire mobile vcardstate request failed! connStatus: " + i);
                        }

                    }
                });
                return attemptResult[0];
            }
        });
        return mobileVCardStates[0];
    }


    private void onVcard(final VCardStates vcardStates, boolean isFromH5Cache, String vCardInfo) {
        // Updates both the in-memory fallback and the persisted state before any callback runs, so
        // callBackResult sees the new value.
        mVCardStatesResult = vcardStates;
        SimHelper.setVcardState(vcardStates.getIntV());
        SimHelper.recordRequested();
        switch (vcardStates) {
            case CHINA_MOBILE_ALL_FREE:
            case CHINA_MOBILE_ORDINARY_VCARD:
                // Success clears the request counter and records operator 1; every other state
                // increments the counter instead.
                SimHelper.setReqCount(0L);
                SimHelper.setPhoneOperator(1);
                if (isFromH5Cache) {
                    callBackResult();
                } else {
                    // Stores vCardInfo as the phone number; both callers in this class pass null
                    // here.
                    SimHelper.setPhoneNum(vCardInfo);
                    JSONObject encode = new JSONObject();
                    try {
                        encode.put("vcardState", vcardStates.getIntV());
                    } catch (Exception e) {
                    }
                    // The listener gets a JSON object holding only the integer vcardState with
                    // error code 0. The request callback follows only when the device is on mobile
                    // data.
                    callBackInfo(true, encode.toString(), 0);
                    if (NetUtils.isConnectMobile(BaseLib.getContext())) {
                        callBackResult();
                    }
                }
                break;
            default:
                SimHelper.setReqCount(SimHelper.getReqCount() + 1L);
                if (isFromH5Cache) {
                    callBackResult();
                } else {
                    // Failure on the manual path reports error code -5 with no data to the
                    // activation listener.
                    callBackInfo(false, null, -5);
                    // 判断网络是不是走mobile请求
                    if (NetUtils.isConnectMobile(BaseLib.getContext())) {
                        callBackResult();
                    }
                }
                break;
        }
    }


    private Map<String, String> buildPcIdRequestParams() {
        // A random UUID with dashes removed gives a 32-character hex message id for each pcId
        // request.
        String msgId = UUID.randomUUID().toString().replace("-", "");
        // A TreeMap iterates keys in sorted order, so the string built from it for signing has a
        // fixed key order.
        Map<String, String> params = new TreeMap<>();
        //请使用自己的appid
        params.put("channelId", "YOUR_CHANNEL_ID");
        params.put("msgId", msgId);
        params.put("userId", "");
        params.put("openType", "1");
        params.put("message", "");
        params.put("expandParams", "");
        return params;
    }

    private void requestWithRetry(final Attempt attempt) {
        requestWithRetry(attempt, DEFAULT_RETRY_TIMES);
    }

    private void requestWithRetry(final Attempt attempt, int tryTimes) {
        if (attempt == null) {
            return;
        }
        // Zero or negative counts still allow a single call.
        if (tryTimes <= 0) {
            tryTimes = 1;//直接调用，不重试
        }
        boolean result = false;
        // Stops after the first true result. A throwing attempt counts as failed, because result
        // keeps its previous false value and the loop moves on.
        for (int i = 0; i < tryTimes; i++) {
            if (result) break;
            try {
                result = attempt.tryRun();
            } catch (Throwable t) {
                LogUtil.e(TAG, "requestWithRetry: throwable catched", t);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
