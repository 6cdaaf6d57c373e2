package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Path;

import animation3.Animation2;
import light.effect.LightEffectListener;

/**
 * Stands in for the vendor light-effect library's base of glows drawn inside a shape's edge: the
 * update listener rebuilds the effect's meshes whenever the shape path changes, and animations are
 * kept by group id.
 */
public abstract class BaseInnerLightEffect extends BaseLightEffect {
    public LightEffectListener updateListener;

    public BaseInnerLightEffect(Context context) {
        super(context);
    }

    @Override
    public void setShapePath(Path path) {
        this.shapePath = path;
        if (updateListener != null) {
            updateListener.update();
        }
        refreshEffect();
    }

    public final void addAnimation(int groupId, Animation2 animation) {
        addEffectToGroup(groupId, animation);
    }
}
