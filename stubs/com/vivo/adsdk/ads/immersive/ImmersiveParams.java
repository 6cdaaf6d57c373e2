package com.vivo.adsdk.ads.immersive;

// Stands in for com.vivo.adsdk.ads.immersive.ImmersiveParams of the vendor SDK, which the build lacks.
public class ImmersiveParams {
    public Object getActionDismiss() { return null; }
    public Object getActionSwitch() { return null; }
}
