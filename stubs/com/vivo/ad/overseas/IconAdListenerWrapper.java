package com.vivo.ad.overseas;

import com.vivo.ad.overseas.iconad.IconAdListener;

// Stands in for com.vivo.ad.overseas.IconAdListenerWrapper of the vendor SDK, which the build lacks.
public class IconAdListenerWrapper implements com.vivo.ad.overseas.iconad.IconAdListener {
    public IconAdListenerWrapper() {
    }
    public IconAdListenerWrapper(IconAdListener p0) {
    }
}
