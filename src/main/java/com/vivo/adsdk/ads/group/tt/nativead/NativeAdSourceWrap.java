/*
 * Picks the concrete native ad loader for a position when loading starts, then forwards calls to
 * it. load looks up the position config and builds either VivoNativeAdLoader or TTNativeAdLoader
 * with the same context, params and listener, then starts it. clearContext is passed on to the
 * loader that was last built. A missing config or an unknown source ends in onNoAD.
 */
package com.vivo.adsdk.ads.group.tt.nativead;

import android.content.Context;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.config.PanglePstConfig;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.ads.group.tt.base.BaseNativeAd;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.nativead.vivo.VivoNativeAdLoader;
import com.vivo.adsdk.ads.group.tt.nativead.tt.TTNativeAdLoader;
import com.vivo.adsdk.common.util.VivoADSdkConfig;

/**
 * @ClassName NativeAdSourceWrap
 * @Description 原生信息流 广告源
 **/
public class NativeAdSourceWrap extends BaseNativeAd {

    /**
     * Set only by load, so clearContext before any load reaches just the base class.
     */
    private BaseNativeAd adLoader;
    private NativeAdExtListener listener;

    public NativeAdSourceWrap(Context context, NativeAdParams params, NativeAdExtListener listener) {
        super(context, params, listener);
        this.listener = listener;
    }

    @Override
    public void clearContext() {
        super.clearContext();
        if (adLoader != null) {
            adLoader.clearContext();
        }
    }

    @Override
    public void load() {

        // The config is read on every call, so a changed source setting takes effect on the next
        // load.
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(adParams.getPositionId());
        if (positionConfig != null) {
            // 1: vivo 广告源, 2: 穿山甲广告源
            if (positionConfig.getAdSource() == 1) {

                adLoader = new VivoNativeAdLoader(context, adParams, listener);
                ((VivoNativeAdLoader) adLoader).setAppName(appName);
                adLoader.load();

            } else if (positionConfig.getAdSource() == 2) {
                // The pst id and deeplink flag are written into the shared params before the
                // loader is built from them; a flag value of 1 means true, any other value false.
                PanglePstConfig pstConfig = positionConfig.getPanglePstConfig();
                adParams.setPstId(pstConfig.getPstId());
                adParams.setSupportDeeplink(pstConfig.getSupportDeeplink() == 1);
                adLoader = new TTNativeAdLoader(context, adParams, listener);
                adLoader.load();
            } else {
                // An adSource other than 1 or 2 reports error code 7; a missing position config
                // reports code 8 with a message.
                AdError error = new AdError(7);
                listener.onNoAD(error);
            }
        } else {
            AdError error = new AdError(8, "position config is null");
            listener.onNoAD(error);
        }

    }

}
