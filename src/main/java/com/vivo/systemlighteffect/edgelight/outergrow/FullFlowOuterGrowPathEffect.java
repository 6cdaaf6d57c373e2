/*
 * Deprecated outer glow with the same three blurred stroke layers as the gradient variant, but
 * with a 22 px largest radius, a stroke scale of 2 on the color plate and a 300 px offscreen
 * padding. Strokes start invisible and applyAlpha scales their alphas by one shared factor. The
 * update listener, four animations, the frame listener and each stroke's listener are PathListener
 * instances with indices 0 to 7.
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

import listener.PathListener;

@Deprecated
public class FullFlowOuterGrowPathEffect extends ColorPlateBasedOuterGrowLightEffect {

    public PaintEffectDrawer glowSmall = null;
    public final float alphaLarge = 183.0F;
    public PaintEffectDrawer glowMedium = null;
    public final float alphaMedium = 153.0F;
    public PaintEffectDrawer glowLarge = null;
    public final float alphaSmall = 107.0F;
    public final Path outerPath = new Path();
    public final Path innerPath = new Path();
    public float progress = 0.0F;

    public FullFlowOuterGrowPathEffect(Context p1) {
        super(p1, 301, 1.0F, 200.0F);

        glowSmall = createGlowStroke(3.0F, 9.0F);
        glowMedium = createGlowStroke(13.0F, 18.0F);
        // Radii 3, 13 and 22 give stroke widths of 6, 26 and 44 px, with mask blurs of 9, 18 and
        // 45.
        glowLarge = createGlowStroke(22.0F, 45.0F);
        initAnimators();

        colorPlate.setStrokeScale(2.0F);
        updateListener = new PathListener(this, 0);
        addAnimation(1001,
                new Animation2(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F),
                        new PathListener(this, 1)));
        addAnimation(1002,
                new Animation2(new PathListener(this, 2), new PathListener(this, 3)));
        addAnimation(2000,
                new Animation2(Integer.MAX_VALUE, new PathListener(this, 4)));
        addAnimation(1003,
                new Animation2(Integer.MAX_VALUE, new PathListener(this, 5)));
        setFrameListener(new PathListener(this, 6));
    }

    public final PaintEffectDrawer createGlowStroke(float radius, float blur) {
        Paint paint = new Paint();
        paint.setStrokeWidth(radius * 2.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(1.0F, 0.0F, 0.0F, 0.0F));
        // setAlpha(0) after the opaque color keeps the stroke hidden until applyAlpha sets a real
        // value.
        paint.setAlpha(0);
        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        PaintEffectDrawer layer = new PaintEffectDrawer(paint);
        layer.listener = new PathListener(this, 7);
        addLayer(layer);
        return layer;
    }

    /**
     * With alpha 0.8 the strokes get 146, 122 and 85, since 183, 153 and 107 are each multiplied
     * and then truncated by the int cast.
     */
    public final void applyAlpha(float alpha) {
        glowSmall.paint.setAlpha((int) (alphaLarge * alpha));
        glowMedium.paint.setAlpha((int) (alphaMedium * alpha));
        glowLarge.paint.setAlpha((int) (alphaSmall * alpha));
    }

    @Override
    public final void draw(Canvas canvas) {
        // Padding of 300 px on each side, three times the gradient variant's, so bounds 1080 wide
        // yield a layer 1680 wide.
        canvas.saveLayer(left() - 300.0F, top() - 300.0F, right() + 300.0F, bottom() + 300.0F,
                null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }
}
