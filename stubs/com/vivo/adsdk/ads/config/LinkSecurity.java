package com.vivo.adsdk.ads.config;

// Stands in for com.vivo.adsdk.ads.config.LinkSecurity of the vendor SDK, which the build lacks.
public class LinkSecurity {
}
