/*
 * Asks a remote card service whether the device's phone number (or, without one, its IP address)
 * has a free-data card plan, and stores the outcome through SimHelper. Automatic queries start at
 * requestProxyInfo and report through the OnRequestResultListener via callBackResult, which reads
 * the stored state back. Manual queries start at requestVcardInfo and report through the
 * OnActivationListener via callBackInfo. Each query runs on a new thread. A failed query is
 * retried once after 3 seconds through a handler message, and hasQueryRetry tracks that retry;
 * each new request clears it.
 */
package com.vivo.vcard;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.ic.SystemUtils;
import com.vivo.vcard.manager.BroadCastManager;
import com.vivo.vcard.net.HttpConnect;
import com.vivo.vcard.net.HttpResponed;
import com.vivo.vcard.sp.CachedSimInfoManager;
import com.vivo.vcard.utils.IPUtil;
import com.vivo.vcard.utils.SimHelper;

import org.json.JSONObject;

import java.util.HashMap;

public class UnicomPresenter extends AbsPresenter
{
    private final String TAG = "UnicomPresenter";
    /**
     * Its value 3 is the same as the literal msg.what used by handleMessage and
     * checkVcardException.
     */
    private static final int MSG_RETRY_QUERY = 3;
    /**
     * Set once a retry has been scheduled, so that a second failure is reported instead of retried
     * again.
     */
    private boolean hasQueryRetry;
    /**
     * Number from the latest manual request; it is written into SimHelper only when a manual query
     * confirms a card.
     */
    private String phoneNum;
    /**
     * Set by requestVcardInfo; callBackInfo sends nothing while it is null.
     */
    OnActivationListener mOnActivationListener;

    public UnicomPresenter(VcardPresenter.OnRequestResultListener onRequestResultListener) {
        super(onRequestResultListener);
    }

    /**
     * Replays the delayed retry from checkVcardException with the same params and auto flag.
     */
    public void handleMessage(Message msg) {
        UniQuery query;
        switch (msg.what) {
            case 3:
                query = (UniQuery) msg.obj;
                doRequestQuery(query.params, query.auto);
            default:
                return;
        }
    }

    public void requestProxyInfo(boolean auto) {
        // Drops any retry still pending from an earlier request, so it cannot run after this
        // request and change its outcome.
        mHandler.removeMessages(3);
        hasQueryRetry = false;
        // This local shadows the field, so the automatic path leaves the field unchanged.
        String phoneNum = SimHelper.getPhoneNum();
        if (TextUtils.isEmpty(phoneNum)) {
            // With no stored number, the device IP is sent as the "pip" parameter instead.
            String IPAddress = IPUtil.getIPAddress(BaseLib.getContext());
            requestWithIP(IPAddress);
            return;
        }
        LogUtil.d(TAG, "phoneNum already exist");
        // The stored-number path always runs as automatic, so its outcome goes to callBackResult
        // rather than to an activation listener.
        requestWithPhoneNum(phoneNum, true);
    }

    public void requestVcardInfo(String insertPhoneNum, OnActivationListener onActivationListener) {
        mOnActivationListener = onActivationListener;
        phoneNum = insertPhoneNum;
        // Same reset as the automatic path; auto is false below, so every outcome of this request
        // goes to callBackInfo.
        mHandler.removeMessages(3);
        hasQueryRetry = false;
        requestWithPhoneNum(insertPhoneNum, false);
    }

    private void requestWithIP(String IPAddress) {
        // With no IP there is nothing to send, so the cached state is reported without a query.
        if (TextUtils.isEmpty(IPAddress)) {
            LogUtil.e(TAG, "query unicom vcard failed with IP: NULL");
            callBackResult();
            return;
        }
        LogUtil.d(TAG, "query unicom vcard with IP:" + IPAddress);
        HashMap<String, String> params = new HashMap();
        params.put("pip", IPAddress);
        doRequestQuery(params, true);
    }

    private void requestWithPhoneNum(String phoneNum, boolean auto) {
        LogUtil.d(TAG, "query unicom vcard with phoneNum:" + phoneNum);
        HashMap<String, String> params = new HashMap();
        params.put("mobile", phoneNum);
        doRequestQuery(params, auto);
    }

    /**
     * Posts the params on a background thread. The response is classified by HTTP status and the
     * JSON "code" and "data" fields. For example, status 300 with {"code":0,"data":1} leads to
     * CHINA_UNICOM_ORDINARY_VCARD.
     */
    public void doRequestQuery(final HashMap params, final boolean auto) {
        LogUtil.d(TAG, "do request query unicom vcard start");
        final HttpConnect connect = new HttpConnect(BaseLib.getContext(), null, null);
        connect.setappendGreneralInfomation(false);
        new Thread(new Runnable() {
            public void run() {
                LogUtil.d(TAG, "params:" + params.toString());
                connect.connect("https://cardservice.example/v1/uni/freeFlow/queryInfo", null, params, 2, 1, null, new HttpResponed() {

                    public void respond(HttpConnect connect, Object cookie, int status, Bitmap images) {
                    }

                    public void respond(HttpConnect connect, Object cookie, int status, String result) {
                        LogUtil.d(TAG, "query unicom result:" + result);
                        // Status 300 is the only status whose body is parsed; any other status
                        // goes to checkVcardException with -6.
                        if (status == 300) {
                            // Set as soon as a status-300 reply arrives, even if its body later
                            // fails to parse.
                            BroadCastManager.mUpdated = true;
                            try {
                                JSONObject jSONObject = new JSONObject(result);
                                // optInt defaults to -1, so a missing or non-numeric code takes
                                // the -3 error branch.
                                int codeInt = jSONObject.optInt("code", -1);
                                if (codeInt == 0) {
                                    int dataInt = jSONObject.optInt("data", -1);
                                    if (dataInt == 0) {
                                        checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_PART_FREE);
                                    } else if (dataInt == 1) {
                                        checkWasVcard(auto, result, VCardStates.CHINA_UNICOM_ORDINARY_VCARD);
                                    } else {
                                        String msg = jSONObject.optString("msg", "Unknown");
                                        checkNotVcard(auto, msg);
                                    }
                                } else {
                                    LogUtil.w(TAG, "query unicom code error:" + codeInt);
                                    checkVcardException(auto, -3, params);
                                }
                            } catch (Exception e) {
                                LogUtil.w(TAG, "query unicom JSONException error:" + e.getMessage());
                                e.printStackTrace();
                                // Parse failures, such as a body that is not JSON, report -7 and
                                // are also eligible for the single retry.
                                checkVcardException(auto, -7, params);
                            }
                        } else {
                            LogUtil.w(TAG, "query unicom connStatus error:" + status);
                            checkVcardException(auto, -6, params);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The first failure of a request schedules one retry after 3000 ms and reports nothing. After
     * the retry has been used, automatic requests fall back to the cached state and manual
     * requests get callBackInfo(false, null, errorCode).
     */
    final void checkVcardException(boolean auto, int errorCode, HashMap params) {
        LogUtil.d(TAG, "query unicom vcard exception");
        if (hasQueryRetry) {
            LogUtil.d(TAG, "can not retry");
            if (auto) {
                callBackResult();
            } else {
                callBackInfo(false, null, errorCode);
            }
        } else {
            LogUtil.d(TAG, "can retry");
            hasQueryRetry = true;
            // UniQuery carries params and auto to handleMessage; the presenter reference it holds
            // is not read there.
            UniQuery query = new UniQuery(this);
            query.params = params;
            query.auto = auto;
            Message msg = new Message();
            msg.what = 3;
            msg.obj = query;
            mHandler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Stores state 4, which getEnumState maps back to CHINA_UNICOM_NOT_FREE. It also adds 1 to the
     * request count, so repeated negative answers build up; a positive answer resets the count to
     * 0.
     */
    final void checkNotVcard(boolean auto, String msg) {
        LogUtil.d(TAG, "query connect success, isVcard:false, msg:" + msg);
        SimHelper.setVcardState(4);
        SimHelper.recordRequested();
        SimHelper.setReqCount(SimHelper.getReqCount() + 1);
        if (auto) {
            callBackResult();
        } else {
            callBackInfo(false, null, -5);
        }
    }

    /**
     * Stores operator 3 and the integer form of cardType (PART_FREE becomes 1, ORDINARY_VCARD
     * becomes 3). A manual request also saves the entered number and passes the raw JSON with code
     * 0. When the device is on a mobile connection, the request listener is notified as well.
     */
    final void checkWasVcard(boolean auto, String result, VCardStates cardType) {
        LogUtil.d(TAG, "query connect success, isVcard:true, cardType:" + cardType);
        SimHelper.setReqCount(0);
        SimHelper.recordRequested();
        SimHelper.setPhoneOperator(3);
        SimHelper.setVcardState(getIntState(cardType));
        if (auto) {
            callBackResult();
        } else {
            SimHelper.setPhoneNum(phoneNum);
            callBackInfo(true, result, 0);
            if (NetUtils.isConnectMobile(BaseLib.getContext())) {
                callBackResult();
            }
        }
    }

    /**
     * Sends the IMEI and sp "3" on a background thread; the reply is only logged.
     */
    private void requestProxy() {
        final HashMap params = new HashMap();
        params.put("imei", SystemUtils.getImei(BaseLib.getContext()));
        params.put("sp", String.valueOf(3));
        LogUtil.d(TAG, "do request unicom proxy start");
        LogUtil.d(TAG, "params:" + params.toString());
        final HttpConnect connect = new HttpConnect(BaseLib.getContext(), null, null);
        connect.setappendGreneralInfomation(false);
        new Thread(new Runnable() {
            public void run() {
                connect.connect("https://proxy.example/vfanscard/strategy.do", null, params, 2, 1, null, new HttpResponed() {
                    public void respond(HttpConnect connect, Object cookie, int status, Bitmap images) {
                    }

                    public void respond(HttpConnect connect, Object cookie, int status, String result) {
                        LogUtil.d(TAG, "result:" + result);
                    }
                });
            }
        }).start();
    }

    /**
     * Delivers on mHandler's thread and checks the listener again when the runnable runs. If the
     * cached config has code 0 and uniDisableFlag 1, the real outcome is replaced by (false, null,
     * -9).
     */
    public void callBackInfo(final boolean isSuccess, final String result, final int code) {
        if (mOnActivationListener != null) {
            ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
            // The override applies only when all three conditions hold; a missing config or a
            // non-zero code leaves results untouched.
            if (configData == null || configData.code != 0 || configData.uniDisableFlag != 1) {
                mHandler.post(new Runnable() {
                    public void run() {
                        if (mOnActivationListener != null) {
                            LogUtil.d(TAG, "manual activation callback: isSuccess:" + isSuccess + " ,code:" + code + " ,result:" + result);
                            mOnActivationListener.onActivationResult(isSuccess, result, code);
                        }
                    }
                });
            } else {
                LogUtil.d(TAG, "detected telecom has been downlined");
                LogUtil.d(TAG, "configData:" + configData.toString());
                mHandler.post(new Runnable() {
                    public void run() {
                        if (mOnActivationListener != null) {
                            LogUtil.d(TAG, "manual activation callback: isSuccess:false, code: -9, result: NULL");
                            mOnActivationListener.onActivationResult(false, null, -9);
                        }
                    }
                });
            }
        }
    }

    /**
     * True only for stored states 1, 2 and 3 (part free, all free, ordinary card); state 4, 0 and
     * unknown values give false.
     */
    public boolean checkIsVcard() {
        ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
        if (configData == null || configData.code != 0 || configData.uniDisableFlag != 1) {
            int vcardState = SimHelper.getVcardState();
            if (vcardState == 3 || vcardState == 2 || vcardState == 1) {
                return true;
            }
            return false;
        }
        LogUtil.d(TAG, "detected unicom has been downlined");
        LogUtil.d(TAG, "configData:" + configData.toString());
        return false;
    }

    /**
     * Reports stored state and makes no network request. It always reports TYPE_MOBILE with null
     * ProxyData, and reports NOT_FREE when the config override applies.
     */
    public void callBackResult() {
        VCardStates cardState;
        LogUtil.d(TAG, "callBack result from unicom");
        ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
        if (configData == null || configData.code != 0 || configData.uniDisableFlag != 1) {
            cardState = getEnumState(SimHelper.getVcardState());
        } else {
            LogUtil.d(TAG, "detected unicom has been downlined");
            LogUtil.d(TAG, "configData:" + configData.toString());
            cardState = VCardStates.CHINA_UNICOM_NOT_FREE;
        }
        LogUtil.i(TAG, "get vCardStates from unicom cache:" + cardState);
        mOnRequestResultListener.onRequestResult(NetType.TYPE_MOBILE, null, cardState);
    }

    /**
     * Inverse of getIntState for 1 to 4; 0 or any other value becomes UNKNOW_CARD.
     */
    private VCardStates getEnumState(int intState) {
        switch (intState) {
            case 1:
                return VCardStates.CHINA_UNICOM_PART_FREE;
            case 2:
                return VCardStates.CHINA_UNICOM_ALL_FREE;
            case 3:
                return VCardStates.CHINA_UNICOM_ORDINARY_VCARD;
            case 4:
                return VCardStates.CHINA_UNICOM_NOT_FREE;
            default:
                return VCardStates.UNKNOW_CARD;
        }
    }

    /**
     * Any other enum value maps to 0, which getEnumState turns back into UNKNOW_CARD.
     */
    private int getIntState(VCardStates enumState) {
        switch (enumState) {
            case CHINA_UNICOM_ALL_FREE:
                return 2;
            case CHINA_UNICOM_PART_FREE:
                return 1;
            case CHINA_UNICOM_ORDINARY_VCARD:
                return 3;
            case CHINA_UNICOM_NOT_FREE:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Message payload for the delayed retry.
     */
    static class UniQuery {
        public boolean auto;
        public HashMap params;
        final UnicomPresenter presenter;

        UniQuery(UnicomPresenter unicomPresenter) {
            this.presenter = unicomPresenter;
        }
    }
}
