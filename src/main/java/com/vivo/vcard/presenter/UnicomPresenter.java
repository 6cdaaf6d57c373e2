/*
 * Checks whether the SIM is a China Unicom free-flow card and hands the resulting VCardStates to
 * the automatic result callback or the manual activation listener. The automatic path queries by
 * the cached phone number, or by the device IP when no number is usable, while the manual path
 * always queries with the number it is given. Each query runs on AsyncThreadTask, maps the
 * response's data field to a card state, and stores that state both in mVCardStatesResult and
 * through SimHelper. Any failed query is retried once through mHandler after three seconds before
 * the failure is reported.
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
import com.vivo.vcard.manager.BroadCastManager;
import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.net.HttpResponed;
import com.vivo.vcard.utils.AsyncThreadTask;
import com.vivo.vcard.utils.IPUtil;
import com.vivo.vcard.utils.SafeRunnable;
import com.vivo.vcard.utils.SecurityUtils;
import com.vivo.vcard.utils.SimHelper;
import com.vivo.vcard.utils.VcardUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联通免流卡查询
 */
public class UnicomPresenter extends AbsPresenter {
    private final String TAG = "UnicomPresenter";

    /**
     * What code of the delayed retry message; handleMessage acts only on this value, and each new
     * request first removes any pending one.
     */
    private static final int MSG_RETRY_QUERY = 3;
    // 记录联通结果类型的字段，仅用于记录请求结果。用于解决部分场景不允许使用手机号，从而不写入联通卡类型到存储中（参见isCacheWithOperatorNotSimID），
    // 以及本次请求的结果可能会比较慢，才返回给拨号组件结果，此时需要使用这次请求的结果来返回，而不是存储中的缓存值。
    private VCardStates mVCardStatesResult = VCardStates.CHINA_UNICOM_NOT_FREE;

    public UnicomPresenter(VcardPresenter.RequestResultCallback requestResultCallback) {
        super(requestResultCallback);
    }

    /**
     * Carries a failed query's parameters and flags inside the delayed Message so handleMessage
     * can reissue it; isRetry is true for every instance built here, so the reissued query cannot
     * schedule another retry.
     */
    class UniQuery {
        public Map params;
        public boolean auto;
        public boolean isRetry;
    }

    @Override
    public void handleMessage(Message message) {
        // Replays the saved query once; if it fails again, checkVcardException reports the failure
        // instead of retrying.
        if (message.what == MSG_RETRY_QUERY) {
            UniQuery uq = (UniQuery) message.obj;
            doRequestQuery(uq.params, uq.auto, uq.isRetry);
        }
    }

    @Override
    public void requestVcardInfoAutomatically(int phoneId) {
        // Cancels a retry left over from an earlier query so it cannot fire after this newer
        // request and report a second time.
        mHandler.removeMessages(MSG_RETRY_QUERY);
        String phoneNum = SimHelper.getPhoneNum();
        if (VcardUtils.isCacheWithOperatorNotSimID()) {
            phoneNum = "";//如果操作商包含SDK不支持的rom,则不取已缓存的phoneNum
        }
        // With no usable number the carrier is asked by client IP; if even the IP is empty,
        // callBackResult reports at once with no network call.
        if (TextUtils.isEmpty(phoneNum)) {
            requestWithIP(IPUtil.getIPAddress(BaseLib.getContext()));
        } else {
            LogUtil.d(TAG, "phoneNum already exist");
            requestWithPhoneNum(phoneNum, true);
        }
    }

    @Override
    public void requestVcardInfoManually(String phoneNum, OnActivationListener listener) {
        mManualActivationCallback = listener;
        // A manual request always queries by the given number with auto false, so its outcome goes
        // to the listener through callBackInfo.
        mHandler.removeMessages(MSG_RETRY_QUERY);
        requestWithPhoneNum(phoneNum, false);
    }

    @Override
    protected void callBackResult() {
        LogUtil.d(TAG, "callBack result from unicom");
        VCardStates vCardStates;
        // State selection: an offline partner forces NOT_FREE; with no SIM ID, or when the
        // operator flag forbids the cache, the in-memory result of the latest query is used, which
        // stays NOT_FREE until a response sets it; otherwise the stored state from SimHelper is
        // used.
        if (VcardUtils.isPartnerOffline(3)) {
            vCardStates = VCardStates.CHINA_UNICOM_NOT_FREE;
        } else if (VcardUtils.isSimIdEmpty() || VcardUtils.isCacheWithOperatorNotSimID()) {
            // 无SIM卡情况下不读取缓存结果。改用当前查询接口的结果，可能是没查询到也可能是查询到结果
            // 有SIM卡则获取缓存结果。
            //如果操作商包含SDK不支持的rom,则不取已缓存的卡状态
            vCardStates = mVCardStatesResult;
        } else {
            vCardStates = VCardStates.from(SimHelper.getVcardState());
        }
        LogUtil.i(TAG, "get vCardStates from unicom cache:" + vCardStates);
        // Every automatic outcome reports TYPE_MOBILE with null ProxyData.
        if (null != mRequestResultCallback) {
            mRequestResultCallback.onRequestResult(NetType.TYPE_MOBILE, null, vCardStates);
        }
    }

    @Override
    protected void callBackInfo(boolean isVcard, String result, int errorCode) {
        // Without a listener from requestVcardInfoManually, manual results are dropped here.
        if (mManualActivationCallback != null) {
            doManualCallbackWithOfflineCheck(3, isVcard, result, errorCode);
        }
    }

    private void requestWithIP(String ip) {
        if (TextUtils.isEmpty(ip)) {
            LogUtil.e(TAG, "query unicom vcard failed with IP: NULL");
            callBackResult();
        } else {
            LogUtil.d(TAG, "query unicom vcard with IP:" + ip);
            Map params = new HashMap();
            params.put("pip", ip); //联通接口参数pip，即表示IP
            doRequestQuery(params, true, false);
        }
    }

    private void requestWithPhoneNum(String phoneNum, boolean auto) {
        LogUtil.d(TAG, "query unicom vcard with phoneNum:" + SecurityUtils.desensitizePhoneNum(phoneNum));
        Map params = new HashMap();
        // doRequestQuery reads this "mobile" entry back so a successful manual check can store the
        // number.
        params.put("mobile", phoneNum);
        doRequestQuery(params, auto, false);
    }

    private void doRequestQuery(final Map params, final boolean auto, final boolean isRetry) {
        String phoneNum;
        // IP queries carry no "mobile" entry, so finalPhoneNum is null for them and checkWasVcard
        // stores no number.
        if (params == null) {
            phoneNum = null;
        } else {
            phoneNum = (String) params.get("mobile");
        }
        LogUtil.d(TAG, "do request query unicom vcard start");
        // A new connection is built for each query, and general info appending is turned off
        // before the request is sent.
        final HttpConnect httpConnect = new HttpConnect(BaseLib.getContext(), null, null);
        httpConnect.setappendGreneralInfomation(false);
        final String finalPhoneNum = phoneNum;
        // The request runs on AsyncThreadTask, so this method returns before any result; every
        // outcome arrives through respond below.
        AsyncThreadTask.execute(new SafeRunnable() {
            @Override
            public void safeRun() {
                //请求联通免流接口
                httpConnect.connect("https://vcard-service.example/v1/uni/freeFlow/queryInfo", null, params,
                        2, null, new HttpResponed() {
                            @Override
                            public void respond(HttpConnect connect,
                                    Object state, int code, String result) {
                                LogUtil.d(TAG, "query unicom result:" + result);
                                // Only a status equal to HTTP_MULT_CHOICE is parsed; any other
                                // status becomes error -6 and takes the retry path.
                                if (code == HttpURLConnection.HTTP_MULT_CHOICE) {
                                    BroadCastManager.setHasUpdated(true); // 有接口返回则标记有更新

                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // 结果中code为0表示返回正确
                                        int resultCode = jsonObject.optInt("code", -1);
                                        if (resultCode == 0) {
                                            int data = jsonObject.optInt("data", -1);
                                            String operator = jsonObject.optString("desc", "Unknown");
                                            // data 0 maps to PART_FREE, 1 to ORDINARY_VCARD, and 2
                                            // depends on the apps list; each of these is a
                                            // successful card check.
                                            if (data == 0) {//部分应用免流卡
                                                checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_PART_FREE, operator, finalPhoneNum);
                                            } else if (data == 1) {//普通免流卡
                                                checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_ORDINARY_VCARD, operator, finalPhoneNum);
                                            } else if (data == 2) {//特定应用免流卡
                                                // Example: data 2 with apps ["a.b", "x.y"] and own
                                                // package "x.y" gives ALL_FREE; a missing list or no
                                                // match gives ORDINARY_VCARD.
                                                JSONArray array = jsonObject.optJSONArray("apps");
                                                // 根据包名检查是否为免流应用，否则只当作是普通应用免流。
                                                if (null != array) {
                                                    String packageName = BaseLib.getContext().getPackageName();
                                                    boolean isFreeApp = false;
                                                    for (int j = 0; j < array.length(); j++) {
                                                        String item = array.optString(j, "");
                                                        if (!TextUtils.isEmpty(packageName) && packageName.equals(item)) {
                                                            isFreeApp = true;
                                                            break;
                                                        }
                                                    }
                                                    if (isFreeApp) {
                                                        LogUtil.d(TAG, "unicom match free app: " + packageName + ". return as all free card.");
                                                        checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_ALL_FREE, operator, finalPhoneNum);
                                                    } else {
                                                        LogUtil.d(TAG, "unicom not free app matched. return as ordinary vcard.");
                                                        checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_ORDINARY_VCARD, operator, finalPhoneNum);
                                                    }
                                                } else {
                                                    LogUtil.d(TAG, "unicom free app list is empty, return as ordinary vcard.");
                                                    checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_ORDINARY_VCARD, operator, finalPhoneNum);
                                                }
                                            } else {
                                                // Any other data value, including the -1 default
                                                // when the field is missing, counts as not a
                                                // free-flow card and is not retried.
                                                String _msg = jsonObject.optString("msg", "Unknown");
                                                checkNotVcard(auto, _msg);
                                            }
                                        } else {
                                            LogUtil.w(TAG, "query unicom code error:" + resultCode);
                                            // A non-zero or missing code (default -1) is error -3;
                                            // a JSON failure below is -7; both take the retry
                                            // path.
                                            checkVcardException(auto, isRetry, -3, params);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.w(TAG, "query unicom JSONException error:" + e.getMessage());
                                        checkVcardException(auto, isRetry, -7, params);
                                    }
                                } else {
                                    LogUtil.w(TAG, "query unicom connStatus error:" + code);
                                    checkVcardException(auto, isRetry, -6, params);
                                }
                            }
                        });
            }
        });
    }

    /**
     * First failure: stores the params in a UniQuery and posts a retry after 3000 ms, reporting
     * nothing yet. Failure of that retry: reports through callBackResult when auto, or to the
     * listener with the given error code when manual.
     */
    private void checkVcardException(boolean auto, boolean isRetry, int errorCode, Map params) {
        LogUtil.d(TAG, "query unicom vcard exception");
        if (isRetry) {
            LogUtil.d(TAG, "can not retry");
            if (auto) {
                callBackResult();
            } else {
                callBackInfo(false, null, errorCode);
            }
        } else {
            LogUtil.d(TAG, "can retry");
            // 3s后重试一次
            UniQuery uniQuery = new UniQuery();
            uniQuery.params = params;
            uniQuery.auto = auto;
            uniQuery.isRetry = true;
            Message msg = new Message();
            msg.what = MSG_RETRY_QUERY;
            msg.obj = uniQuery;
            mHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * A definite non-card answer stores NOT_FREE in memory and in SimHelper, so later
     * callBackResult calls see it on either branch.
     */
    private void checkNotVcard(boolean auto, String msg) {
        LogUtil.d(TAG, "query connect success, isVcard:false, msg:" + msg);
        mVCardStatesResult = VCardStates.CHINA_UNICOM_NOT_FREE;
        SimHelper.setVcardState(VCardStates.CHINA_UNICOM_NOT_FREE.getIntV());
        SimHelper.recordRequested();
        // Counts consecutive non-card answers, for example 2 becomes 3, while checkWasVcard resets
        // the count to 0.
        SimHelper.setReqCount(SimHelper.getReqCount() + 1L);
        if (auto) {
            callBackResult();
        } else {
            callBackInfo(false, null, -5);
        }
    }

    /**
     * Stores the card type and the operator code 3 through SimHelper, then reports the operator
     * name before any callback.
     */
    private void checkWasVcard(boolean auto, String result, VCardStates cType, String operatorName, String phoneNum) {
        LogUtil.d(TAG, "query connect success, isVcard:true, cardType:" + cType);
        mVCardStatesResult = cType;
        SimHelper.setReqCount(0L);
        SimHelper.recordRequested();
        SimHelper.setPhoneOperator(3);
        SimHelper.setVcardState(cType.getIntV());
        reportAndSetLastVcardTime(3, operatorName);
        if (auto) {
            callBackResult();
        } else {
            // 主动触发的查询，那么这次请求应当是带有手机号的，记录下手机号。
            if (!TextUtils.isEmpty(phoneNum)) {
                SimHelper.setPhoneNum(phoneNum);
            }
            callBackInfo(true, result, 0);
            // 这里走到这一步已经是确定的被判定为免流卡了，此时需要看此次请求的网络来决定是否要返回给拨号组件结果。如果是连着数据流量则说明可以开始执行拨号
            if (NetUtils.isConnectMobile(BaseLib.getContext())) {
                // A manual success on mobile data therefore fires callBackInfo and then
                // callBackResult, so both callers get the result.
                callBackResult();
            }
        }
    }
}
