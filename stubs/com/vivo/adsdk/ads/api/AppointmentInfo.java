package com.vivo.adsdk.ads.api;

import com.vivo.adsdk.common.model.ADDeepLink;

// Stands in for com.vivo.adsdk.ads.api.AppointmentInfo of the vendor SDK, which the build lacks.
public class AppointmentInfo {
}
