package com.vivo.adsdk.common.animation.listener;

import android.animation.AnimatorListenerAdapter;

// Stands in for com.vivo.adsdk.common.animation.listener.AnimationEndListener of the vendor SDK, which the build lacks:
// an animator listener that subclasses give the end action; the owner marks it cancelled when it
// stops the animation.
public class AnimationEndListener extends AnimatorListenerAdapter {
    protected volatile boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
