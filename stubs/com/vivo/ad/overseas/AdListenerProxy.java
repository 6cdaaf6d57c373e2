package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.AdListener;

// Stands in for com.vivo.ad.overseas.AdListenerProxy of the vendor SDK, which the build lacks.
public class AdListenerProxy implements com.vivo.ad.overseas.base.AdListener {
    public AdListenerProxy() {
    }
    public AdListenerProxy(AdListener p0) {
    }
}
