package com.vivo.adsdk.ads.group.tt.draw;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt of the vendor SDK, which the build lacks.
public class DrawResponseExt {
}
