/*
 * Implements AdListener with empty callbacks; the listener passed to its constructor is ignored.
 */
package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.nativead.base.BaseAdWrap;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.AdListenerWrapper of the vendor SDK, which the build lacks.
public class AdListenerWrapper implements com.vivo.ad.overseas.base.AdListener {
    public AdListenerWrapper() {
    }
    public AdListenerWrapper(AdListener p0) {
    }
    public void onAdOpen(NativeAdWrap p0) {}
    public void onAdLeftApplication() {}
    public void onAdClick(NativeAdWrap p0, int p1, int p2) {}
    public void onAdClosed() {}
    public void onAdLoaded(BaseAdWrap p0) {}
    public void onAdLoaded() {}
    public void onAdFailed(BaseAdWrap p0, VivoAdError p1) {}
}
