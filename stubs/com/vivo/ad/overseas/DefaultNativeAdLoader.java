package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;

// Stands in for com.vivo.ad.overseas.DefaultNativeAdLoader of the vendor SDK, which the build lacks.
public class DefaultNativeAdLoader {
    public DefaultNativeAdLoader() {
    }
    public DefaultNativeAdLoader(Context p0, AdParams p1, AdListener p2) {
    }
}
