/*
 * Callbacks for an icon ad's lifecycle. Success arrives either as a bare onAdLoaded or with a list
 * of INativeResponse, and clicks carry x and y.
 */
package com.vivo.ad.overseas.iconad;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.newnativead.INativeResponse;

import java.util.List;

public interface IconAdListener {
    void onAdClick(INativeResponse iNativeResponse, int x, int y);

    void onAdClosed();

    void onAdFailed(VivoAdError vivoAdError);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdLoaded(List<INativeResponse> list);

    void onAdOpen(INativeResponse iNativeResponse);
}
