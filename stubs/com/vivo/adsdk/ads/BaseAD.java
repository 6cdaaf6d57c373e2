package com.vivo.adsdk.ads;

import android.content.Context;

import com.vivo.adsdk.common.model.ADModel;

import java.util.HashMap;

// Stands in for com.vivo.adsdk.ads.BaseAD of the vendor SDK, which the build lacks: the state an
// ad loader shares with its subclasses. A plain ad stand-in: it reports and opens nothing.
public class BaseAD {
    // Decides whether ads stay hidden in a context; the stand-in never hides them.
    public interface ShowAdInterface {
        boolean shouldDisableAd(Context context);
    }

    protected Context mContext;
    protected BaseAdSettings mBaseAdSettings;
    protected BaseADListener mBaseADListener;
    protected ADModel mADModel;
    protected String mRequestID;
    protected boolean mIsBtnClick;
    protected boolean mHasReportFail;
    protected boolean mIsAutoDown;
    protected ShowAdInterface mShowAdInterface = context -> false;

    public BaseAD() {
    }

    public BaseAD(Context context, BaseAdSettings settings, BaseADListener listener) {
        this.mContext = context;
        this.mBaseAdSettings = settings;
        this.mBaseADListener = listener;
    }

    public void reportFail(int reason) {
    }

    public void initRequestBaseParams(ADModel adModel, HashMap<String, String> params) {
    }

    // Passes the failure to the listener.
    public void fetchADFailure(AdError error) {
        if (mBaseADListener != null) {
            mBaseADListener.onNoAD(error);
        }
    }

    public void setIsAutoDown(boolean isAutoDown) {
        this.mIsAutoDown = isAutoDown;
    }

    public void toAppStore(ADModel adModel) {
    }

    public void reportADClick(HashMap<String, String> extParams) {
    }

    public void reportADShow(HashMap<String, String> extParams) {
    }

    public void reoprtDeepLink(int status, String bundle) {
    }

    public void reportRequestResult(AdError error) {
    }

    public void reportAdThirdPartyEvent(int type) {
    }

    // When the current load started, in milliseconds.
    protected long mStartLoadTime;

    public void setStartLoadTime(long startLoadTime) {
        this.mStartLoadTime = startLoadTime;
    }
}
