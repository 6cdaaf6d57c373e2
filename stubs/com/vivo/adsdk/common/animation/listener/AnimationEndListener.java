package com.vivo.adsdk.common.animation.listener;

// Stands in for com.vivo.adsdk.common.animation.listener.AnimationEndListener of the vendor SDK, which the build lacks.
public class AnimationEndListener {
    public void onAnimationEnd() {}
    public void setCancelled(boolean p0) {}
}
