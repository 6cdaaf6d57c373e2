package com.vivo.adsdk.ads.unified.nativead.view.bottom;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.bottom.BaseBottomView of the vendor SDK, which the build lacks.
public class BaseBottomView {
}
