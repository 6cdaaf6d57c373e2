package com.vivo.adsdk.common.adview;

// Stands in for com.vivo.adsdk.common.adview.GifView of the vendor SDK, which the build lacks.
public class GifView {
}
