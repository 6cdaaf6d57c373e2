package com.vivo.systemlighteffect.base;

import android.content.Context;

import animation3.Animation2;

import app.canvas.effect.BaseCanvasEffect;

/**
 * Stands in for the vendor light-effect library's base of surface-drawn effects: its layers and
 * animation groups are those of a canvas effect; no surface renderer is rebuilt.
 */
public abstract class BaseSurfaceLightEffect extends BaseCanvasEffect {
    /** The size the effect's view was last given. */
    public int layoutWidth;
    public int layoutHeight;

    public BaseSurfaceLightEffect(Context context) {
        super(context);
    }

    // Also takes the colour plate style and strength of the vendor's surface light, which this
    // stand-in does not draw.
    public BaseSurfaceLightEffect(Context context, int colorPlateStyle, float strength) {
        this(context);
    }

    // Hooks where the vendor base builds its own layers and particle emitters; this stand-in has
    // none beyond those the subclass adds.
    public void initLayers() {
    }

    public void initEmitters() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.layoutWidth = w;
        this.layoutHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public float getCenterX() {
        return layoutWidth / 2.0f;
    }

    public float getCenterY() {
        return layoutHeight / 2.0f;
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
