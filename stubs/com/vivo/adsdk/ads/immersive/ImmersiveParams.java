package com.vivo.adsdk.ads.immersive;

import com.vivo.adsdk.ads.api.IActionDismiss;

// Stands in for com.vivo.adsdk.ads.immersive.ImmersiveParams of the vendor SDK, which the build lacks.
public class ImmersiveParams {
    public IActionDismiss getActionDismiss() { return null; }
    public Object getActionSwitch() { return null; }
}
