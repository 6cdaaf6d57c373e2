package com.vivo.ad.overseas;

import com.vivo.ad.overseas.interstitial.VivoInterstitialAd;

// Stands in for com.vivo.ad.overseas.SafeListener of the vendor SDK, which the build lacks.
public class SafeListener {
    public SafeListener() {
    }
    public SafeListener(VivoInterstitialAd.ReportingListener p0) {
    }
}
