package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.base.VivoAdError;

// Stands in for com.vivo.ad.overseas.DefaultNativeAdLoader of the vendor SDK, which the build lacks.
// Loads no ads: every load reports no fill to the listener.
public class DefaultNativeAdLoader implements AdLoader {
    private AdListener listener;

    public DefaultNativeAdLoader(Context context, AdParams params, AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed(null, new VivoAdError(2, "no ad"));
        }
    }

    @Override
    public void preLoad() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
