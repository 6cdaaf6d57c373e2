/*
 * Outer glow on a color plate built from two shader paints: a RandomFlowShader mesh registered as
 * a layer, and a noise EffectShader of variant 6 that drawLayer draws itself. The mesh shader gets
 * zero alpha, a 200 flow width and highlight and diffusion control points, while the noise shader
 * gets shadow size 0.1 and intensity 0.3 through whichever uniform helper its variant needs.
 * drawLayer draws the noise straight onto the canvas, then the base layers inside an offscreen
 * layer padded 200 px. The update listener and animations 1001 and 1002 are RandomFlowListener
 * instances with indices 0 to 2.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.render2.GlowRenderParams;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import shader.effect.EffectShader;
import shader.effect.ShaderUniforms;

import lighteffect.EffectUniforms;
import lighteffect.HighlightUniforms;
import lighteffect.RandomFlowShader;

import spring.SpringConfig;

import albeza.ViewHdrUtils;

import listener.RandomFlowListener;

import app.lighteffect.LightShaderUniforms;

public class FullRandomFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect {
    public final float padding = 200.0f;
    public RandomFlowShader meshShader = null;
    public GlowRenderParams meshLayer = null;
    public EffectShader noiseShader = null;
    public GlowRenderParams noiseLayer = null;
    public float progress;

    public FullRandomFlowOuterGrowEffect(Context ctx) {
        super(ctx, 101, 1.0F, 200.0F);
        progress = 0.0f;

        // Each array is two x,y pairs: defaultVer feeds the highlight CP1 and CP2 setters,
        // defaultMid the diffusion ones.
        float[] defaultVer = {1.0F, 0.1F, 1.0F, 0.2F};
        float[] defaultMid = {1.0F, 0.0F, 1.0F, 0.24F};
        SpringConfig alphaSpring = new SpringConfig();
        alphaSpring.configure(0.3F, 1.0F);
        SpringConfig progressSpring = new SpringConfig();
        progressSpring.configure(1.0f, 1.0F);

        noiseShader = new EffectShader(handleRadius, 6);
        // Variant 2 takes ShaderUniforms for the size but LightShaderUniforms for the intensity;
        // any other variant uses HighlightUniforms for both.
        switch (noiseShader.variant) {
            case 2:
                ShaderUniforms.setShadowSize(noiseShader, 0.1F);
                break;
            default:
                HighlightUniforms.setShadowSize(noiseShader, 0.1F);
                break;
        }
        switch (noiseShader.variant) {
            case 2:
                LightShaderUniforms.setShadowIntensity(noiseShader, 0.3F);
                break;
            default:
                HighlightUniforms.setShadowIntensity(noiseShader, 0.3F);
                break;
        }
        Paint noiseDrawn = new Paint();
        noiseDrawn.setShader(noiseShader);
        // Drawn directly in drawLayer, not registered as a layer
        noiseLayer = new GlowRenderParams(noiseDrawn);

        meshShader = new RandomFlowShader(handleRadius);
        HighlightUniforms.setAlpha(meshShader, progress);
        EffectUniforms.setFlowWidth(meshShader, 200.0F);
        HighlightUniforms.setHighlightWaveAmplitudeDefault(meshShader);
        HighlightUniforms.setHlCP1(meshShader, defaultVer[0], defaultVer[1]);
        HighlightUniforms.setHlCP2(meshShader, defaultVer[2], defaultVer[3]);

        HighlightUniforms.setDiffusionEnable(meshShader);
        HighlightUniforms.setDiffusionHeightDefault(meshShader);
        EffectUniforms.setDifCP1(meshShader, defaultMid[0], defaultMid[1]);
        EffectUniforms.setDifCP2(meshShader, defaultMid[2], defaultMid[3]);

        Paint meshDrawn = new Paint();
        meshDrawn.setShader(meshShader);
        meshLayer = new GlowRenderParams(meshDrawn);
        addLayer(meshLayer);
        initAnimators();

        colorPlate.config.setSpread(40);
        updateListener = new RandomFlowListener(this, 0);
        addAnimation(1001, new Animation2(Integer.MAX_VALUE,
                new RandomFlowListener(this, 1)));
        addAnimation(1002, new Animation2(500, new RandomFlowListener(this, 2)));
    }

    @Override
    public final void drawLayer(Canvas canvas) {
        // The noise is drawn before saveLayer, so it lands directly on the canvas beneath the
        // offscreen layer's content and is not clipped by its padded bounds; the trace section
        // spans only this draw.
        ViewHdrUtils.traceBegin("drawMeshNode");
        noiseLayer.draw(canvas);
        ViewHdrUtils.traceEnd();
        // Bounds from 0 to 1080 wide give a layer from -200 to 1280.
        canvas.saveLayer(left() - padding, top() - padding, right() + padding, bottom() + padding, null, Canvas.ALL_SAVE_FLAG);
        super.drawLayer(canvas);
        canvas.restore();
    }
}
