/*
 * Wraps another NativeAdExtListener so that an exception thrown by any of its six callbacks is
 * caught, logged with the class name as tag and dropped, instead of reaching the ad loading code.
 * Each override passes its arguments through unchanged.
 */
package com.vivo.adsdk.ads.group.tt.nativead;

import com.evmerel.theme.download.LogHelper;
import com.vivo.adsdk.ads.AdError;

import text2.ConcatUtils;

/**
 * @Description 具备try catch的NativeListener
 **/
public class SafeNativeAdExtListener implements NativeAdExtListener {

    /**
     * Set once in the constructor; if it is null, every callback throws a NullPointerException
     * that the catch blocks log.
     */
    private NativeAdExtListener delegate;

    public SafeNativeAdExtListener(NativeAdExtListener nativeListener) {
        delegate = nativeListener;
    }

    @Override
    public void onNoAD(AdError error) {
        // Only Exception subclasses are caught; an Error raised in the delegate still propagates
        // to the caller.
        try {
            delegate.onNoAD(error);
        } catch (Exception e) {
            // The failure is not reported back anywhere else, so the loader carries on as if the
            // callback had returned normally.
            LogHelper.logExcpetionParams(e, ConcatUtils.newBuilderWith(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onADLoaded(NativeResponseExt nr) {
        try {
            delegate.onADLoaded(nr);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, ConcatUtils.newBuilderWith(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onShow(NativeResponseExt nr) {
        try {
            delegate.onShow(nr);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, ConcatUtils.newBuilderWith(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onClick(NativeResponseExt nr) {
        try {
            delegate.onClick(nr);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, ConcatUtils.newBuilderWith(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onCreativeClick(NativeResponseExt nr) {
        try {
            delegate.onCreativeClick(nr);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, ConcatUtils.newBuilderWith(""), "SafeNativeAdExtListener");
        }
    }

    @Override
    public void onDislikeSelect(int i, String reason, boolean enforce) {
        try {
            delegate.onDislikeSelect(i, reason, enforce);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, ConcatUtils.newBuilderWith(""), "SafeNativeAdExtListener");
        }
    }
}
