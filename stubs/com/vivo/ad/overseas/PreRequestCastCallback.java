package com.vivo.ad.overseas;

import com.vivo.ad.overseas.cast.AttributionCastParams;

// Stands in for com.vivo.ad.overseas.PreRequestCastCallback of the vendor SDK, which the build lacks.
public class PreRequestCastCallback {
    public PreRequestCastCallback() {
    }
    public PreRequestCastCallback(AttributionCastManager p0, AttributionCastParams p1) {
    }
}
