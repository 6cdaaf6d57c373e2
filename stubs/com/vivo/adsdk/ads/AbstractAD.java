package com.vivo.adsdk.ads;

import android.app.Activity;
import com.vivo.adsdk.ads.splash.SplashADSettings;

// Stands in for com.vivo.adsdk.ads.AbstractAD of the vendor SDK, which the build lacks:
// the request id, position and listener of one ad; a failure is passed to the listener as no ad.
public class AbstractAD {
    protected String mRequestID = "";
    protected String mPosId;
    protected BaseADListener mADdListener;

    public AbstractAD(Activity activity, SplashADSettings settings, Object extra) {
        if (settings != null) {
            mPosId = settings.getPositionID();
        }
    }
    public static void refreshHotSplashInfo(String p0, Object p1) {}
    public static void refreshSpareAd(String positionId, String from) {}
    public String getRequestId() { return mRequestID; }
    public void reoprtDeepLink(int p0, String p1) {}
    protected void reportFail(int code) {
        if (mADdListener != null) {
            mADdListener.onNoAD(new AdError(code, "no AD"));
        }
    }
}
