package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

// Stands in for the Google Mobile Ads native ad, which this build's registries do not serve; no ad of it is ever loaded.
public abstract class NativeAd {
    public abstract void destroy();

    public abstract MediaContent getMediaContent();
}
