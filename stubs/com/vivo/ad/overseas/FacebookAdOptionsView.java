package com.vivo.ad.overseas;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Stands in for com.vivo.ad.overseas.FacebookAdOptionsView of the vendor SDK, which the build lacks:
// the ad choices control of an Audience Network ad; no such ad is loaded here, so it stays empty.
public class FacebookAdOptionsView extends FrameLayout {
    public FacebookAdOptionsView(Context context, Object nativeAd, ViewGroup nativeAdView) {
        super(context);
    }
}
