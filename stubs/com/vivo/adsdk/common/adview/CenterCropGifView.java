package com.vivo.adsdk.common.adview;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.adview.CenterCropGifView of the vendor SDK, which the build lacks.
public class CenterCropGifView extends GifView {
    public CenterCropGifView(Context context) {
        super(context);
    }
}
