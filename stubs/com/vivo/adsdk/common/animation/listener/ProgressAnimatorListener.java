package com.vivo.adsdk.common.animation.listener;

// Stands in for com.vivo.adsdk.common.animation.listener.ProgressAnimatorListener of the vendor SDK, which the build lacks.
public class ProgressAnimatorListener {
    public ProgressAnimatorListener() {
    }
    public ProgressAnimatorListener(Object p0) {
    }
    public void setCancelled(boolean p0) {}
}
