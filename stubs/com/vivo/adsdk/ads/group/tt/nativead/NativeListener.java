package com.vivo.adsdk.ads.group.tt.nativead;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.NativeListener of the vendor SDK, which the build lacks.
public interface NativeListener {
}
