package com.vivo.ad.overseas;

import com.vivo.ad.overseas.cast.AttributionCastParams;

// Stands in for com.vivo.ad.overseas.ExposeCastCallback of the vendor SDK, which the build lacks.
public class ExposeCastCallback {
    public ExposeCastCallback() {
    }
    public ExposeCastCallback(AttributionCastManager p0, AttributionCastParams p1) {
    }
}
