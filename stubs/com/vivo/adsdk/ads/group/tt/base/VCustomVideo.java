package com.vivo.adsdk.ads.group.tt.base;

// Stands in for com.vivo.adsdk.ads.group.tt.base.VCustomVideo of the vendor SDK, which the build lacks.
public class VCustomVideo {
}
