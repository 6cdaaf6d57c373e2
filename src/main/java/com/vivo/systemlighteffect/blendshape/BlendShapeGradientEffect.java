/*
 * Draws a surface light effect into an offscreen layer that is blended beneath whatever the canvas
 * already holds. The constructor sets up paint, layers and animators in that order, then zeroes
 * the purchaseService radius and intensity when that field is set.
 */
package com.vivo.systemlighteffect.blendshape;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import app.dispatch5.DispatchAdapter;

public class BlendShapeGradientEffect extends BaseSurfaceLightEffect {
    public final Paint glowPaint = new Paint();

    public BlendShapeGradientEffect(Context ctx) {
        super(ctx);
        initPaint();
        initLayers();
        initAnimators(new DispatchAdapter(24, this));

        if (purchaseService != null) {
            purchaseService.setRadius(0.0f);
            purchaseService.setIntensity(0.0f);
        }
        // The layer is composited underneath what is already on the canvas
        glowPaint.setBlendMode(BlendMode.DST_OVER);
    }

    @Override
    public final void draw(Canvas canvas) {
        // glowPaint is applied when restore composites this full-canvas layer, so the blend mode
        // set in the constructor decides how the base drawing merges with the canvas.
        canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), glowPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
