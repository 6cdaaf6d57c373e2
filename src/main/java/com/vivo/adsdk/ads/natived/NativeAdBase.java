/*
 * Base for native ads. loadAd starts a request with fetchAD(3), and the outcome arrives in
 * fetchADSuccess or fetchADFailure. Success stores the first model in mADModel and passes the list
 * to onADDataLoaded, which subclasses override. Failure reports the request result and hands the
 * error to the listener, logging anything the listener throws. handleAdClick passes the stored
 * model to DeepLinkUtil for click handling.
 */
package com.vivo.adsdk.ads.natived;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.BaseAd;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.VADLog;

import java.util.List;

class NativeAdBase extends BaseAd {

    protected NativeADListener listener;

    // subclasses override this
    public void onADDataLoaded(List<ADModel> adModels) {
        // Throws a NullPointerException, so every subclass that reaches fetchADSuccess must
        // override this.
        throw null;
    }

    public void handleAdClick() {
        VADLog.d("NativeAdBase", "start dealClick");
        //广告点击处理
        Context context = mContextReference.get();
        if (mADModel != null && context != null) {
            // Ad style 2 turns auto-download on before the click is dispatched, so isAutoDown()
            // below passes true.
            if (mADModel.getAdStyle() == 2) {
                setIsAutoDown(true);
            }
            DeepLinkUtil.dealClick(context, mADModel, null,
                    mIsBtnClick, mRequestID, isAutoDown(), mBackUrlInfo);
        }
    }

    public NativeAdBase(Activity activity, NativeAdSettings settings, NativeADListener listener) {
        super(activity, settings, listener);
        // On invalid parameters the failure path runs from inside the constructor, and the
        // listener field stays null, so no onNoAD reaches the caller from here.
        if (activity == null || TextUtils.isEmpty(settings.getPositionID()) || listener == null) {
            fetchADFailure(new AdError(0, "native param must not be null"));
        } else {
            this.listener = listener;
        }
    }

    public void loadAd() {
        fetchAD(3);
    }

    @Override
    public void fetchADFailure(AdError error) {
        super.fetchADFailure(error);
        reportRequestResult(error);
        // An exception from the listener is logged and not propagated.
        if (listener != null && error != null) {
            try {
                listener.onNoAD(error);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "NativeAdBase");
            }
        }
    }

    @Override
    public void fetchADSuccess(List<ADModel> adModels) {
        super.fetchADSuccess(adModels);
        if (adModels == null || adModels.size() == 0) {
            fetchADFailure(new AdError(16, "the ad adModels is null"));
            return;
        }
        // mADModel is set before onADDataLoaded because responses built there read it through
        // getADModel when clicked.
        mADModel = adModels.get(0);
        onADDataLoaded(adModels);
    }

}
