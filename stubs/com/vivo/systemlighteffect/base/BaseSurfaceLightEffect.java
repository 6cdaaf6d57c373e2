package com.vivo.systemlighteffect.base;

import android.content.Context;

import animation3.Animation2;

import app.canvas.effect.BaseCanvasEffect;

/**
 * Stands in for the vendor light-effect library's base of surface-drawn effects: its layers and
 * animation groups are those of a canvas effect; no surface renderer is rebuilt.
 */
public abstract class BaseSurfaceLightEffect extends BaseCanvasEffect {
    public BaseSurfaceLightEffect(Context context) {
        super(context);
    }

    // Adds the animation to the group of that id, as BaseCanvasEffect.addEffectToGroup does.
    public final void addAnimation(int groupId, Animation2 animation) {
        addEffectToGroup(groupId, animation);
    }

    // Starts the animations of the group of that id together, as BaseCanvasEffect.playTogether does.
    public final void startAnimation(int groupId) {
        playTogether(groupId);
    }
}
