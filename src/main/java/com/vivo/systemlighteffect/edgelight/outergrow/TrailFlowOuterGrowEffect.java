/*
 * Builds an outer-grow edge light from two shader layers, a trail layer and a glow layer, each an
 * EffectShader painted through its own Paint and added with addLayer in that order. Both shaders
 * get the same offset, rect and position arrays, but only the glow shader gets a white highlight
 * color, width ratio and alpha. Four animations are registered in groups 1001, 1002, 2001 and
 * 2002, each driving an OnSeekBarChangeListener with its own index. draw wraps the superclass
 * drawing in an offscreen layer widened by growPadding on every side.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.listener.OnSeekBarChangeListener;
import app.render2.GlowRenderParams;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import lighteffect.HighlightUniforms;

import shader.effect.EffectShader;

public class TrailFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {
    public final float trailLength;
    public float flowSpeed;
    public final float trailStart;
    /**
     * Margin in pixels added to each side of the bounds when draw opens its offscreen layer.
     */
    public final float growPadding;

    public EffectShader trailShader = null;
    public GlowRenderParams trailLayer = null;
    public EffectShader glowShader = null;
    public GlowRenderParams glowLayer = null;
    /**
     * Both values are handed to both shaders as alpha and brightness during construction, and both
     * are 0 at that point.
     */
    public float offsetProgress = 0.0F;
    public float flowProgress = 0.0F;

    public TrailFlowOuterGrowEffect(Context context) {
        super(context, 301, 1.0F, 200.0F);
        trailLength = 1200.0F;
        flowSpeed = 2000.0F;
        trailStart = 0.2F;
        growPadding = 47.0F;
        // These three arrays are passed to both shaders, so the trail and glow layers start with
        // identical offsets, rects and positions.
        float[] offsets = {1.0F, 0.0F, 1.0F, 1.0F};
        float[] rects = {1.0F, 0.0F, 1.0F, 0.0F};
        float[] positions = {1.0F, 0.52F, 1.0F, 1.0F};
        trailShader = new EffectShader(handleRadius, 8);
        trailShader.setAlpha(offsetProgress);
        trailShader.setBrightness(flowProgress);
        trailShader.setOffsets(offsets);
        trailShader.setRects(rects);
        trailShader.setPositions(positions);
        Paint trailPaint = new Paint();
        trailPaint.setShader(trailShader);
        trailLayer = new GlowRenderParams(trailPaint);
        addLayer(trailLayer);
        exchangeGoldLayout();
        outerGlow.setScale(1.4F);
        outerGlow.settings.setWidth(20.0F);
        glowShader = new EffectShader(handleRadius, 7);
        glowShader.setAlpha(offsetProgress);
        // Each white channel divides to 255 / 255 = 1.0, which gives the shader an opaque white
        // color in the 0 to 1 range.
        HighlightUniforms.setColor(glowShader, Color.red(Color.WHITE) / 255.0F,
                Color.green(Color.WHITE) / 255.0F,
                Color.blue(Color.WHITE) / 255.0F,
                Color.alpha(Color.WHITE) / 255.0F);
        glowShader.setBrightness(flowProgress);
        glowShader.setOffsets(offsets);
        glowShader.setRects(rects);
        glowShader.setPositions(positions);
        // Only the glow shader gets these highlight settings; the trail shader keeps its defaults.
        HighlightUniforms.setHlWidthRatio(glowShader, 0.44F);
        HighlightUniforms.setHlAlpha(glowShader, 0.3F);
        Paint glowPaint = new Paint();
        glowPaint.setShader(glowShader);
        glowLayer = new GlowRenderParams(glowPaint);
        addLayer(glowLayer);
        // The index 0 listener is kept in notificationBuyFlag, and indices 1 to 4 below each
        // belong to one animation group.
        notificationBuyFlag = new OnSeekBarChangeListener(this, 0);
        addEffectToGroup(1001, new Animation2(Integer.MAX_VALUE, new OnSeekBarChangeListener(this, 1)));
        addEffectToGroup(1002, new Animation2(500, new OnSeekBarChangeListener(this, 2)));
        addEffectToGroup(2001, new Animation2(Integer.MAX_VALUE, new OnSeekBarChangeListener(this, 3)));
        addEffectToGroup(2002, new Animation2(500, new OnSeekBarChangeListener(this, 4)));
    }

    @Override
    public final void draw(Canvas canvas) {
        // Example: with a bounds left edge of 100, the layer starts at 53, so glow drawn up to 47
        // pixels outside the bounds still lands inside the saved layer.
        float left = getBoundsLeft() - growPadding;
        float top = getBoundsTop() - growPadding;
        float right = getBoundsRight() + growPadding;
        float bottom = getBoundsBottom() + growPadding;
        
        canvas.saveLayer(left, top, right, bottom, null, Canvas.ALL_SAVE_FLAG);
        
        super.draw(canvas);

        canvas.restore();
    }
}
