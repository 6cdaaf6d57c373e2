package com.vivo.adsdk.ads.lockscreen;

// Stands in for com.vivo.adsdk.ads.lockscreen.IncentiveTextDataClass of the vendor SDK, which the build lacks.
public class IncentiveTextDataClass {
    public CharSequence incentiveText;
    public CharSequence incentiveColor;
}
