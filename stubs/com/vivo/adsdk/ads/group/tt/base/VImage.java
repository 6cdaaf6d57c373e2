package com.vivo.adsdk.ads.group.tt.base;

// Stands in for com.vivo.adsdk.ads.group.tt.base.VImage of the vendor SDK, which the build lacks.
public class VImage {
}
