package com.vivo.adsdk.ads.api;

// Stands in for com.vivo.adsdk.ads.api.IActionSwitch of the vendor SDK, which the build lacks.
public class IActionSwitch {
}
