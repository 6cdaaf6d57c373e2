/*
 * Thin front for lock-screen ads: each loadAD call hands its count to the loader built in the
 * constructor, then asks the SDK singleton to refresh media config.
 */
package com.vivo.adsdk.ads.lockscreen;

import android.content.Context;

import com.vivo.adsdk.common.sdk.AdSdkImpl;

public class LockScreenAD {

    private LockScreenAdLoader mBaseAD;

    public LockScreenAD(Context context, LockScreenAdSettings adParams, LockScreenADListener listener) {
        mBaseAD = new LockScreenAdLoader(context, adParams, listener);
    }

    public void loadAD(int count) {
        mBaseAD.loadAd(count);
        AdSdkImpl.getInstance().tryToRefreshMediaConfig();
    }

}
