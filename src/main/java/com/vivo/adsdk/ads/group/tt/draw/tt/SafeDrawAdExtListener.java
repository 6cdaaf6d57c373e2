/*
 * Wraps another DrawAdExtListener so that each callback is forwarded to it. Any Exception the
 * callback throws is caught and logged through LogUtils instead of reaching the caller. All six
 * overridden methods follow the same forward-and-catch pattern with the same log label. Throwables
 * that are not Exceptions still propagate. A null delegate makes each call throw a
 * NullPointerException, which is then caught and logged.
 */
package com.vivo.adsdk.ads.group.tt.draw.tt;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt;

public class SafeDrawAdExtListener implements DrawAdExtListener {

    /**
     * Set once in the constructor and never replaced.
     */
    private DrawAdExtListener delegate;

    public SafeDrawAdExtListener(DrawAdExtListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onADLoaded(DrawResponseExt adResponse) {
        try {
            delegate.onADLoaded(adResponse);
        } catch (Exception e) {
            // The exception is not rethrown, so the caller sees a normal return even when the
            // delegate failed.
            LogUtils.warnException(e, new StringBuilder(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onNoAd(AdError adError) {
        try {
            delegate.onNoAd(adError);
        } catch (Exception e) {
            LogUtils.warnException(e, new StringBuilder(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onShow(DrawResponseExt adResponse) {
        try {
            delegate.onShow(adResponse);
        } catch (Exception e) {
            LogUtils.warnException(e, new StringBuilder(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onClick(DrawResponseExt adResponse) {
        try {
            delegate.onClick(adResponse);
        } catch (Exception e) {
            LogUtils.warnException(e, new StringBuilder(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onCreativeClick(DrawResponseExt adResponse) {
        try {
            delegate.onCreativeClick(adResponse);
        } catch (Exception e) {
            LogUtils.warnException(e, new StringBuilder(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onDislikeSelect(int life, String country, boolean isClick) {
        try {
            // The arguments are forwarded unchanged.
            delegate.onDislikeSelect(life, country, isClick);
        } catch (Exception e) {
            LogUtils.warnException(e, new StringBuilder(""), "SafeNativeAdExtListener");
        }
    }

}
