/*
 * Reports a banner load result: a failure code and message, or the loaded BannerView.
 */
package com.vivo.ad.overseas.banner.callback;

import com.vivo.ad.overseas.banner.view.BannerView;

/**
 * banner加载监听器
 */
public interface BannerLoadListener {
    void onLoadFail(int code, String msg);

    void onLoadSucceed(int code, BannerView bannerView);

}
