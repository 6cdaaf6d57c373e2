/*
 * Chooses a carrier presenter from an operator type and forwards calls to it: type 2 selects
 * TelecomPresenter, type 3 selects UnicomPresenter, and any other type selects none. Each public
 * entry point builds a new presenter before delegating. When there is no partner operator, each
 * entry point gives a fallback: UNKNOW_CARD, activation code -2, or false.
 */
package com.vivo.vcard;

import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.ic.NetUtils;
import com.vivo.vcard.utils.DefaultDataSimInfoHelper;

public class VcardPresenter
{
    private static final String TAG = "VcardPresenter";
    /**
     * These credentials are passed only to TelecomPresenter; UnicomPresenter takes only the
     * listener.
     */
    private String mClientID;
    private String mAppSecret;

    private AbsPresenter mAbsPresenter;
    private OnRequestResultListener mOnRequestResultListener;

    public VcardPresenter(String clientID, String appSecret, OnRequestResultListener listener) {
        mClientID = clientID;
        mAppSecret = appSecret;
        mOnRequestResultListener = listener;
    }

    /**
     * The operator type is read from the default data SIM.
     */
    public void initPresenter() {
        switch (DefaultDataSimInfoHelper.getOperatorType()) {
            case 2:
                mAbsPresenter = new TelecomPresenter(mClientID, mAppSecret, mOnRequestResultListener);
                return;
            case 3:
                mAbsPresenter = new UnicomPresenter(mOnRequestResultListener);
                return;
            default:
                LogUtil.d(TAG, "it's not partner, initPresenter failed");
                mAbsPresenter = null;
                return;
        }
    }

    /**
     * The caller supplies the operator type, so a manual check can target a number that is not on
     * the default data SIM.
     */
    public void initPresenter(int operatorType) {
        switch (operatorType) {
            case 2:
                LogUtil.d(TAG, "init TelecomPresenter");
                mAbsPresenter = new TelecomPresenter(mClientID, mAppSecret, mOnRequestResultListener);
                return;
            case 3:
                LogUtil.d(TAG, "init UnicomPresenter");
                mAbsPresenter = new UnicomPresenter(mOnRequestResultListener);
                return;
            default:
                LogUtil.d(TAG, "it's not partner, initPresenter failed");
                mAbsPresenter = null;
                return;
        }
    }

    /**
     * A new presenter is built each time. If there is no partner and no listener, the call only
     * logs.
     */
    public void requestDataTrafficeInfo(boolean autoActivation) {
        initPresenter();
        if (mAbsPresenter != null) {
            LogUtil.d(TAG, "start auto activation");
            mAbsPresenter.requestProxyInfo(autoActivation);
        } else if (mOnRequestResultListener != null) {
            LogUtil.d(TAG, "it's not partner, auto activation canceled");
            mOnRequestResultListener.onRequestResult(NetType.TYPE_MOBILE, null, VCardStates.UNKNOW_CARD);
        } else {
            LogUtil.d(TAG, "it's not partner, auto activation canceled");
        }
    }

    /**
     * Uses the supplied operatorType, not the default SIM. The -2 result is delivered directly on
     * the calling thread.
     */
    public void checkVcrad(String phoneNum, OnActivationListener onActivationListener, int operatorType) {
        initPresenter(operatorType);
        if (mAbsPresenter != null) {
            LogUtil.d(TAG, "start manual activation");
            mAbsPresenter.requestVcardInfo(phoneNum, onActivationListener);
        } else if (onActivationListener != null) {
            LogUtil.d(TAG, "it's not partner, manual activation canceled");
            onActivationListener.onActivationResult(false, null, -2);
        } else {
            LogUtil.d(TAG, "it's not partner, manual activation canceled");
        }
    }

    /**
     * The non-partner fallback reports the current network type from NetUtils, while
     * requestDataTrafficeInfo always reports TYPE_MOBILE.
     */
    public void callBackFromCache() {
        initPresenter();
        if (mAbsPresenter != null) {
            mAbsPresenter.callBackResult();
        } else if (mOnRequestResultListener != null) {
            LogUtil.d(TAG, "it's not partner, callBackFromCache UNKNOW_CARD");
            mOnRequestResultListener.onRequestResult(NetUtils.getNetType(), null, VCardStates.UNKNOW_CARD);
        }
    }

    /**
     * Returns false for a non-partner operator; otherwise the presenter's answer, which is based
     * on cached state.
     */
    public boolean checkIsVcard() {
        initPresenter();
        boolean isVcard = false;
        if (mAbsPresenter != null) {
            return mAbsPresenter.checkIsVcard();
        }
        LogUtil.d(TAG, "it's not partner, checkIsVcard:" + false);
        return isVcard;
    }

    /**
     * Same classification as initPresenter, without creating a presenter.
     */
    public boolean checkPartner() {
        switch (DefaultDataSimInfoHelper.getOperatorType()) {
            case 2:
                LogUtil.d(TAG, "it's telecom card");
                return true;
            case 3:
                LogUtil.d(TAG, "it's unicom card");
                return true;
            default:
                LogUtil.d(TAG, "it's not partner");
                return false;
        }
    }

    /**
     * Receives automatic and cached results; UnicomPresenter always passes TYPE_MOBILE and null
     * ProxyData.
     */
    public interface OnRequestResultListener {
        void onRequestResult(NetType netType, ProxyData proxyData, VCardStates vCardStates);
    }
}
