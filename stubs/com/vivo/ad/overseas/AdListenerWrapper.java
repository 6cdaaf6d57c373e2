package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.AdListener;

// Stands in for com.vivo.ad.overseas.AdListenerWrapper of the vendor SDK, which the build lacks.
public class AdListenerWrapper implements com.vivo.ad.overseas.base.AdListener {
    public AdListenerWrapper() {
    }
    public AdListenerWrapper(AdListener p0) {
    }
}
