package com.vivo.systemlighteffect.base;

import android.content.Context;

import app.canvas.effect.BaseCanvasEffect;

/**
 * Stands in for the vendor light-effect library's base of surface-drawn effects: its layers and
 * animation groups are those of a canvas effect; no surface renderer is rebuilt.
 */
public abstract class BaseSurfaceLightEffect extends BaseCanvasEffect {
    public BaseSurfaceLightEffect(Context context) {
        super(context);
    }
}
