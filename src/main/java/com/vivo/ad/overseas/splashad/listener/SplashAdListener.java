package com.vivo.ad.overseas.splashad.listener;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.splashad.SplashAdResponse;

/**
 * Callbacks for one splash ad. A successful load only delivers the response; showing it is left to
 * the caller through showAd.
 */
public interface SplashAdListener {
    /**
     * 成功加载广告回调
     * @param splashAdResponse  可以获取到广告类型等信息，
     *                          通过此对象调用相应的showAd方法进行广告的展示
     */
    void onAdLoadSucceed(SplashAdResponse splashAdResponse);

    /**
     * 广告呈现成功
     */
    void onShowSucceed();

    /**
     * 广告呈现失败
     * @param errorCode  见{@link VivoAdError}
     */
    void onShowFailed(VivoAdError errorCode);

    /**
     * 广告点击回调
     */
    void onClick();

    /**
     * 广告消失回调
     * @param dismissType 广告消失类型
     */
    void onDismiss(int dismissType);

    /**
     * 广告倒计时回调
     */
    void onAdTick(long millisUntilFinished);
}
