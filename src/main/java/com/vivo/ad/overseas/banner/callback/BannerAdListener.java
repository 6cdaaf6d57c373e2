package com.vivo.ad.overseas.banner.callback;

/**
 * banner广告监听器
 */
public interface BannerAdListener {
    /**
     * 点击回调
     */
    void onAdClicked();

    /**
     * 关闭回调
     */
    void onAdClosed();

    /**
     * 展示回调
     */
    void onAdImpression();

}
