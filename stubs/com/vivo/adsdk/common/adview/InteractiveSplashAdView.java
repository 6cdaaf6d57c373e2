package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.InteractiveSplashAdView of the vendor SDK, which the build lacks.
public class InteractiveSplashAdView extends BaseAdView {
    public InteractiveSplashAdView(android.content.Context context, AdViewListener listener, int adPositionId) {
        super(context, listener, adPositionId);
    }

    public void gotoInteractive() {}
}
