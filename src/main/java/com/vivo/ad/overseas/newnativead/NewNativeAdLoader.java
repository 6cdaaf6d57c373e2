/*
 * A facade that chooses a concrete native ad loader once, at construction, and forwards destroy,
 * loadAd and preLoad to it.
 */
package com.vivo.ad.overseas.newnativead;

import android.content.Context;

import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.base.AdParams;
import com.vivo.ad.overseas.SdkContext;
import com.vivo.ad.overseas.AdLoader;
import com.vivo.ad.overseas.AlternateNativeAdLoader;
import com.vivo.ad.overseas.DefaultNativeAdLoader;

public class NewNativeAdLoader implements AdLoader {
    public AdLoader mLoader;

    public NewNativeAdLoader(Context context, AdParams adParams, AdListener adListener) {
        // Loader type 1 from SdkContext selects AlternateNativeAdLoader, and any other value
        // selects DefaultNativeAdLoader. The choice is fixed for this instance, so later changes
        // to that setting do not affect it.
        this.mLoader = SdkContext.getInstance().getNativeLoaderType() == 1 ? new AlternateNativeAdLoader(context, adParams, adListener) : new DefaultNativeAdLoader(context, adParams, adListener);
    }

    @Override
    public void destroy() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        AdLoader loader = this.mLoader;
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void loadAd() {
        AdLoader loader = this.mLoader;
        if (loader != null) {
            loader.loadAd();
        }
    }

    @Override
    public void preLoad() {
        AdLoader loader = this.mLoader;
        if (loader != null) {
            loader.preLoad();
        }
    }
}
