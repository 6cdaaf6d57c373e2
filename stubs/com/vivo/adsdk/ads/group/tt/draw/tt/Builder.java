package com.vivo.adsdk.ads.group.tt.draw.tt;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.tt.Builder of the vendor SDK, which the build lacks.
public class Builder {
}
