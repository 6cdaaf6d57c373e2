package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.CenterCropGifView of the vendor SDK, which the build lacks.
public class CenterCropGifView {
    public CenterCropGifView() {
    }
    public CenterCropGifView(Object p0) {
    }
}
