package com.vivo.adsdk.common.marterial;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.marterial.MaterialManager of the vendor SDK, which the build lacks.
public class MaterialManager {
    public static MaterialManager getInstance(Context p0) { return null; }
    public void init() {}
}
