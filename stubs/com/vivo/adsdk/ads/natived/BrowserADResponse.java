package com.vivo.adsdk.ads.natived;

// Stands in for com.vivo.adsdk.ads.natived.BrowserADResponse of the vendor SDK, which the build lacks.
public interface BrowserADResponse {
}
