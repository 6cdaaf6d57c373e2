package com.vivo.adsdk.ads.immersive.view;

// Stands in for com.vivo.adsdk.ads.immersive.view.DefaultAdCard of the vendor SDK, which the build lacks.
public class DefaultAdCard {
}
