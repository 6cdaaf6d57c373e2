package com.vivo.adsdk.ads.immersive.utlis;

// Stands in for com.vivo.adsdk.ads.immersive.utlis.ImmersiveDrawableUtils of the vendor SDK, which the build lacks.
public class ImmersiveDrawableUtils {
}
