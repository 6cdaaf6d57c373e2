/*
 * Outer glow with diffusion that draws a single blurred stroke layer plus a SpotGlowPaint layer
 * with radius and intensity 1, stored in handleSpacing. The stroke can gain a vibrancy effect at
 * construction, and while effect params are enabled draw reloads its width and blur from system
 * properties on every draw. The update listener, animations 1001 and 1002, the stroke's listener
 * and the listener handed to the spot layer's buildAnimations are VibrancyListener instances with
 * indices 0 to 5.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemProperties;
import android.view.animation.PathInterpolator;

import animation3.Animation2;

import app.render2.PaintEffectDrawer;

import com.vivo.systemlighteffect.base.DiffusionOuterGrowLightEffect;

import listener.VibrancyListener;

import light.panel.SpotGlowPaint;

import app.helper.CommonUtils2;

import albeza.util.AlbeZaConfig;

public class FullFlowOuterGrowVibrancyEffect extends DiffusionOuterGrowLightEffect {
    public PaintEffectDrawer glowLayer = null;
    public final float maxAlpha = 255.0F;
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();
    public float progress = 0.0F;

    public FullFlowOuterGrowVibrancyEffect(Context ctx) {
        super(ctx, 301, 1.0F, 200.0F);

        Paint paint = new Paint();
        // 21.2 is twice 10.6, the strokewidth property default that draw doubles, and 22.8 equals
        // the blurradius default, so enabling effect params without setting the properties keeps
        // the same look.
        paint.setStrokeWidth(21.2F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1.0F, 0.0F, 0.0F, 0.0F));
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(22.8F, BlurMaskFilter.Blur.NORMAL));
        if (AlbeZaConfig.isVibrancyEnabled()) {
            // The method is reached through reflection by its name and a boolean parameter type
            // rather than called directly on Paint.
            CommonUtils2.invokeMethodQuietly(paint,
                    "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{true});
        }

        PaintEffectDrawer layer = new PaintEffectDrawer(paint);
        layer.listener = new VibrancyListener(this, 5);
        addLayer(layer);
        glowLayer = layer;
        updateListener = new VibrancyListener(this, 0);
        addAnimation(1001, new Animation2(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F),
                new VibrancyListener(this, 1)));
        addAnimation(1002, new Animation2(new VibrancyListener(this, 2),
                new VibrancyListener(this, 3)));
        VibrancyListener listener = new VibrancyListener(this, 4);

        handleSpacing = new SpotGlowPaint(handleRadius);
        handleSpacing.setRadius(1.0F);
        handleSpacing.setIntensity(1.0F);
        addLayer(handleSpacing);
        handleSpacing.buildAnimations(this, listener);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(left() - 100.0F, top() - 100.0F, right() + 100.0F, bottom() + 100.0F,
                null, Canvas.ALL_SAVE_FLAG);

        if (AlbeZaConfig.isEffectParamsEnabled()) {
            // A property value that is not a number makes Float.parseFloat throw
            // NumberFormatException out of draw.
            float outWidth = Float.parseFloat(SystemProperties.get("persist.debug.albeza.outergrow.strokewidth", "10.6"));
            float outRadius = Float.parseFloat(SystemProperties.get("persist.debug.albeza.outergrow.blurradius", "22.8"));
            PaintEffectDrawer drawer = this.glowLayer;
            drawer.paint.setStrokeWidth(outWidth * 2.0F);
            BlurMaskFilter filter = new BlurMaskFilter(outRadius, BlurMaskFilter.Blur.NORMAL);
            drawer.paint.setMaskFilter(filter);
        }

        super.draw(canvas);
        canvas.restore();
    }
}
