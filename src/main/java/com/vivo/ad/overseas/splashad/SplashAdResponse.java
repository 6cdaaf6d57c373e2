/*
 * Wraps a loaded splash ad and picks how it is shown by its ad source: source 1 is shown through
 * an Activity, any other source inside a ViewGroup. getAdShowType tells the caller which route
 * applies, and each showAd overload only logs and returns when called for the other route.
 */
package com.vivo.ad.overseas.splashad;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.overseas.BaseSplashAdWrap;
import com.vivo.ad.overseas.util.VADLog;

public class SplashAdResponse {

    public static final String TAG = SplashAdResponse.class.getSimpleName();
    public static final int AD_SHOW_TYPE_VIEW = 1;
    public static final int AD_SHOW_TYPE_ACTIVITY = 2;


    public BaseSplashAdWrap baseSplashAdWrap;

    public SplashAdResponse(BaseSplashAdWrap baseSplashAdWrap){
        this.baseSplashAdWrap = baseSplashAdWrap;
    }

    /**
     * 获取广告加载方式，后续的广告展示方式(视图或者activity)，请参考此方法的返回值
     */
    public int getAdShowType(){
       // For example adSource 1 gives AD_SHOW_TYPE_ACTIVITY (2), while 0 or 3 give
       // AD_SHOW_TYPE_VIEW (1).
       return baseSplashAdWrap.adSource != 1 ? AD_SHOW_TYPE_VIEW : AD_SHOW_TYPE_ACTIVITY;
    }

    /**
     *
     * 获取广告源
     */
    public int getAdSource(){
        return baseSplashAdWrap.adSource;
    }

    /**
     * 展示获取的广告资源，仅在广告源为1时可用，否则请调用 showAd(ViewGroup container)
     * @param activity 用于展示广告的activity
     */
    public void showAd(Activity activity){

        // A wrong call only writes a debug log; no listener callback reports it.
        if (baseSplashAdWrap.adSource != 1) {
            VADLog.d(TAG,"ad show type wrong ! please call showAd(ViewGroup container)");
            return;
        }
        baseSplashAdWrap.show(activity);
    }

    /**
     * 展示获取的广告资源，广告源为1时不支持调用该方法，请调用 showAd(Activity activity)
     * @param container 用于展示广告的容器
     */
    public void showAd(ViewGroup container) {
        if (baseSplashAdWrap.adSource == 1) {
            VADLog.d(TAG,"ad show type wrong ! please call showAd(Activity activity)");
            return;
        }
        baseSplashAdWrap.show(container);
    }
}
