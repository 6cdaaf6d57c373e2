package com.vivo.ad.overseas.base;

import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

/**
 * 广告监听器
 */
public interface AdListener {
    /**
     * 具体视图的广告加载结果
     *
     * @param baseAdWrap 当前广告视图
     * @param adError    失败信息
     */
    void onAdFailed(BaseAdWrap baseAdWrap,VivoAdError adError);

    /**
     * 所有广告加载完成，包括预加载广告，还有具体视图的加载
     */
    void onAdLoaded();

    /**
     * 具体视图的广告加载完成
     *
     * @param baseAdWrap 当前广告视图
     */
    void onAdLoaded(BaseAdWrap baseAdWrap);

    /**
     * 广告被关闭
     */
    void onAdClosed();

    /**
     * 广告被点击
     *
     * @param mNativeAdWrap NativeAdWrap
     * @param clickType     点击元素类型
     * @param clickArea     点击区域
     */
    void onAdClick(NativeAdWrap mNativeAdWrap, int clickType, int clickArea);

    /**
     * 用户执行了离开当前应用的操作，如打开了google应用市场
     */
    void onAdLeftApplication();

    /**
     * 广告即将打开 如跳转到应用商店
     *
     * @param mNativeAdWrap NativeAdWrap
     */
    void onAdOpen(NativeAdWrap mNativeAdWrap);
}
