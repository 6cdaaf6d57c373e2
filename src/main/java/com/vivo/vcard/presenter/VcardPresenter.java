/*
 * Picks a carrier-specific presenter and forwards automatic and manual vcard requests to it. The
 * automatic path takes the carrier from the default data SIM, while the manual path passes phoneId
 * straight in as the carrier code, so only 1, 2 or 3 yield a presenter. An existing presenter of
 * the matching type is kept between calls, while a carrier change replaces it with a new instance
 * that starts with fresh state. When no presenter fits, each request answers at once with its
 * not-partner result.
 */
package com.vivo.vcard.presenter;

import com.vivo.vcard.callback.OnActivationListener;
import com.vivo.vcard.enums.NetType;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.pojo.ProxyData;
import com.vivo.vcard.utils.DefaultDataSimInfoHelper;

public class VcardPresenter {
    private static final String TAG = "VcardPresenter";

    /**
     * Client ID and app secret are handed only to TelecomPresenter.
     */
    private String mClientID;
    private String mAppSecret;
    private AbsPresenter mAbsPresenter;
    private RequestResultCallback mRequestResultCallback;

    public VcardPresenter(String clientID, String appSecret, RequestResultCallback requestResultCallback) {
        mClientID = clientID;
        mAppSecret = appSecret;
        mRequestResultCallback = requestResultCallback;
    }

    /**
     * 自动检测卡类型接口
     *
     * @param phoneId 指定卡类型
     */
    public void requestAutomatically(int phoneId) {
        // Must run before each request, because the default data SIM may have changed since the
        // last call.
        initPresenter();
        if (mAbsPresenter != null) {
            LogUtil.d(TAG, "start auto activation");
            mAbsPresenter.requestVcardInfoAutomatically(phoneId);
        } else {
            LogUtil.d(TAG, "it's not partner, auto activation canceled");
            if (null != mRequestResultCallback) {
                // Non-partner carriers get UNKNOW_CARD with null ProxyData and no network query.
                mRequestResultCallback.onRequestResult(NetType.TYPE_MOBILE, null, VCardStates.UNKNOW_CARD);
            }
        }
    }

    /**
     * 主动触发卡查询接口
     *
     * @param phoneNum 号码
     * @param callback 回调
     * @param phoneId 指定卡类型
     */
    public void requestManually(String phoneNum, OnActivationListener callback, int phoneId) {
        initPresenter(phoneId);
        if (mAbsPresenter != null) {
            LogUtil.d(TAG, "start manual activation");
            mAbsPresenter.requestVcardInfoManually(phoneNum, callback);
        } else {
            LogUtil.d(TAG, "it's not partner, manual activation canceled");
            if (callback != null) {
                // -2 is the manual not-partner error code, with no result string.
                callback.onActivationResult(false, null, -2);
            }
        }
    }

    private void initPresenter() {
        int carrier = DefaultDataSimInfoHelper.getOperatorType();
        initPresenter(carrier);
    }

    // 1=移动，2=电信，3=联通
    private void initPresenter(int carrier) {
        // The instanceof checks reuse the current presenter, keeping its handler and cached
        // result, and replace it only when the carrier type differs.
        switch (carrier) {
            case 1:
                if (mAbsPresenter == null || !(mAbsPresenter instanceof MobilePresenter)) {
                    LogUtil.d(TAG, "init MobilePresenter");
                    mAbsPresenter = new MobilePresenter(mRequestResultCallback);
                }
                break;

            case 2:
                if (mAbsPresenter == null || !(mAbsPresenter instanceof TelecomPresenter)) {
                    LogUtil.d(TAG, "init TelecomPresenter");
                    mAbsPresenter = new TelecomPresenter(mClientID, mAppSecret, mRequestResultCallback);
                }
                break;

            case 3:
                if (mAbsPresenter == null || !(mAbsPresenter instanceof UnicomPresenter)) {
                    LogUtil.d(TAG, "init UnicomPresenter");
                    mAbsPresenter = new UnicomPresenter(mRequestResultCallback);
                }
                break;

            default:
                LogUtil.d(TAG, "it's not partner, initPresenter failed");
                // Clearing the presenter makes both request methods take their not-partner branch
                // until a supported carrier appears.
                mAbsPresenter = null;
                break;
        }
    }

    /**
     * Receives every automatic outcome, including the not-partner UNKNOW_CARD answer sent directly
     * by requestAutomatically.
     */
    public interface RequestResultCallback {
        void onRequestResult(NetType netType, ProxyData proxyData, VCardStates vCardState);
    }
}
