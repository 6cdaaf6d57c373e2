/*
 * Outer glow on a color plate drawn as three blurred stroke layers of growing width and blur, each
 * invisible until applyAlpha scales their alphas by one shared factor. The update listener, the
 * animations keyed 1001, 1002, 2000 and 1003, the frame listener and each stroke layer's listener
 * are GradientListener instances with distinct indices. draw renders everything into an offscreen
 * layer padded 100 px past the bounds.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import animation3.Animation2;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

import app.render2.PaintEffectDrawer;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import listener.GradientListener;

public class FullFlowOuterGrowGradientEffect extends ColorPlateBasedOuterGrowLightEffect {
    public static final int[] GRADIENT_COLORS = {Color.argb(0.2F, 1.0F, 1.0F, 1.0F), -1};
    public static final float[] GRADIENT_POSITIONS = {0.0F, 1.0F};
    public PaintEffectDrawer glowSmall = null;
    public final float alphaLarge = 183.0F;
    public PaintEffectDrawer glowMedium = null;
    public final float alphaMedium = 153.0F;
    public PaintEffectDrawer glowLarge = null;
    public final float alphaSmall = 107.0F;
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();
    public float progress = 0.0F;

    public FullFlowOuterGrowGradientEffect(Context ctx) {
        super(ctx, 301, 1.0F, 200.0F);
        glowSmall = createGlowStroke(3.0F, 9.0F);
        glowMedium = createGlowStroke(13.0F, 18.0F);
        glowLarge = createGlowStroke(26.0F, 45.0F);
        initAnimators();

        updateListener = new GradientListener(this, 0);

        addAnimation(1001, new Animation2(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F), new GradientListener(this, 1)));
        addAnimation(1002, new Animation2(new GradientListener(this, 2), new GradientListener(this, 3)));

        addAnimation(2000, new Animation2(Integer.MAX_VALUE, new GradientListener(this, 4)));
        addAnimation(1003, new Animation2(Integer.MAX_VALUE, new GradientListener(this, 6)));
        setFrameListener(new GradientListener(this, 7));
    }

    /**
     * Stroke width is twice radius, so 3, 13 and 26 give 6, 26 and 52 px. The opaque black color
     * is overridden by setAlpha(0), leaving each stroke invisible until applyAlpha runs. Each call
     * adds its layer, so the strokes join in the order small, medium, large.
     */
    public final PaintEffectDrawer createGlowStroke(float radius, float blur) {
        Paint paint = new Paint();
        paint.setStrokeWidth(radius * 2.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1.0F, 0.0F, 0.0F, 0.0F));
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        PaintEffectDrawer layer = new PaintEffectDrawer(paint);
        layer.listener = new GradientListener(this, 5);
        addLayer(layer);
        return layer;
    }

    /**
     * Factor 1 gives 183, 153 and 107; factor 0.5 gives 91, 76 and 53 after the int cast
     * truncates. The alphaLarge constant goes to glowSmall and alphaSmall to glowLarge, so the
     * narrowest stroke is the most opaque.
     */
    public final void applyAlpha(float gradientAlpha) {
        glowSmall.paint.setAlpha((int) (alphaLarge * gradientAlpha));
        glowMedium.paint.setAlpha((int) (alphaMedium * gradientAlpha));
        glowLarge.paint.setAlpha((int) (alphaSmall * gradientAlpha));
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(left() - 100.0F, top() - 100.0F, right() + 100.0F, bottom() + 100.0F, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
