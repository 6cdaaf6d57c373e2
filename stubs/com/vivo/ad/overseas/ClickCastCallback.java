package com.vivo.ad.overseas;

import com.vivo.ad.overseas.cast.AttributionCastParams;

// Stands in for com.vivo.ad.overseas.ClickCastCallback of the vendor SDK, which the build lacks.
public class ClickCastCallback {
    public ClickCastCallback() {
    }
    public ClickCastCallback(AttributionCastManager p0, AttributionCastParams p1) {
    }
}
