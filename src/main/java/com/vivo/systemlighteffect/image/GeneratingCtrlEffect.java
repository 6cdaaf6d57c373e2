/*
 * Draws its superclass content inside an offscreen layer that reaches 200 pixels past the bounds
 * on each side, and turns the surface off at construction. When effect parameter debugging is
 * enabled, drawContent reads a brightness value from a system property.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemProperties;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import albeza.util.AlbeZaConfig;

public class GeneratingCtrlEffect extends BaseSurfaceLightEffect {
    public float brightness = 1.0F;

    public GeneratingCtrlEffect(Context context) {
        super(context);
        this.surfaceEnabled = false;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(getBoundsLeft() - 200.0F, getBoundsTop() - 200.0F, getBoundsRight() + 200.0F, getBoundsBottom() + 200.0F, null, Canvas.ALL_SAVE_FLAG);
        
        super.draw(canvas);
        
        canvas.restore();
    }

    @Override
    public final void drawContent(Canvas canvas) {
        if (AlbeZaConfig.isEffectParamsEnabled()) {
            // The default string is the current value, so an unset property reads back as the same
            // brightness, for example 1.0.
            this.brightness = Float.parseFloat(SystemProperties.get("persist.debug.albeza.generatingctrl.brightness", "" + this.brightness));
            // this debug path always ends in a NullPointerException
            throw null;
        }
        super.drawContent(canvas);
    }
}
