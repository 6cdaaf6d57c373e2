package com.vivo.ad.overseas.base;

/**
 * 广告应用的初始化监听器
 */
public interface InitListener {


    /**
     * 广告应用的初始化失败
     *
     * @param adError 失败原因
     */
    void onInitFail(VivoAdError adError);

    /**
     * 广告应用的初始化成功
     */
    void onInitSucceed();


}
