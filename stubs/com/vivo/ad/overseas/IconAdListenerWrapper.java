/*
 * The wrapped listener is dropped and every callback is empty.
 */
package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.iconad.IconAdListener;
import com.vivo.ad.overseas.newnativead.INativeResponse;
import java.util.List;

// Stands in for com.vivo.ad.overseas.IconAdListenerWrapper of the vendor SDK, which the build lacks.
public class IconAdListenerWrapper implements com.vivo.ad.overseas.iconad.IconAdListener {
    public IconAdListenerWrapper() {
    }
    public IconAdListenerWrapper(IconAdListener p0) {
    }
    public void onAdOpen(INativeResponse p0) {}
    public void onAdLoaded(List<INativeResponse> p0) {}
    public void onAdLoaded() {}
    public void onAdLeftApplication() {}
    public void onAdFailed(VivoAdError p0) {}
    public void onAdClosed() {}
    public void onAdClick(INativeResponse p0, int p1, int p2) {}
}
