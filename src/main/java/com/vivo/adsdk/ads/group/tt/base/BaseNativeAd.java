/*
 * Abstract native ad that stores its NativeAdParams and passes their position id up to BaseAd,
 * leaving load to subclasses; adParams must not be null at construction.
 */
package com.vivo.adsdk.ads.group.tt.base;

import android.content.Context;

import com.vivo.adsdk.ads.group.tt.nativead.NativeListener;

public abstract class BaseNativeAd extends BaseAd {
  	public NativeAdParams adParams;

    public BaseNativeAd(Context context, NativeAdParams adParams, NativeListener adListener) {
        super(context, adParams.getPositionId(), null);

        this.adParams = adParams;
    }

    public abstract void load();
}
