package com.vivo.adsdk.ads.immersive.view;

// Stands in for com.vivo.adsdk.ads.immersive.view.IImmersiveAdCard of the vendor SDK, which the build lacks.
public interface IImmersiveAdCard {
}
