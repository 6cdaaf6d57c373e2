package com.vivo.adsdk.ads.unified.nativead.view.video;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.IVideoCallback of the vendor SDK, which the build lacks.
public class IVideoCallback {
}
