/*
 * Builds an inner glow from one shader-backed layer: a LightEffect of variant 6 is given a white
 * color, zero alpha and position, and three pairs of control points, then wrapped in a paint,
 * registered as a layer and given HDR factor 1.4. The update listener and the animations keyed
 * 1001, 2001 and 2002 are all TrailFlowGlowAnimator instances told apart by their index 0 to 3.
 */
package com.vivo.systemlighteffect.edgelight;

import android.content.Context;
import android.graphics.Paint;

import app.render2.GlowRenderParams;

import com.vivo.systemlighteffect.base.BaseInnerLightEffect;

import albeza.ViewHdrUtils;

import lighteffect.LightEffect;
import lighteffect.HighlightUniforms;

import animation3.Animation2;

import ui.glow.TrailFlowGlowAnimator;

public class TrailFlowInnerGlowEffect extends BaseInnerLightEffect {
    public final float duration;
    public final float strokeRatio;
    public final float glowRadius;
    public LightEffect gradientShader;
    public GlowRenderParams flowLayer;
    public float progress;
    public final float decayFactor;
    public float offset;

    public TrailFlowInnerGlowEffect(Context ctx) {
        super(ctx);
        duration = 1200.0F;
        strokeRatio = 0.2F;
        glowRadius = 36.0F;
        gradientShader = null;
        flowLayer = null;
        progress = 0.0F;
        decayFactor = 0.6F;
        offset = 0.0F;

        // Each array holds two x,y pairs: elements 0 and 1 feed a CP1 setter, elements 2 and 3 the
        // matching CP2 setter.
        float[] v1 = {1.0F, 1.0F, 1.0F, 1.0F};
        float[] v2 = {1.0F, 0.0F, 1.0F, 0.0F};
        float[] v3 = {1.0F, 1.0F, 1.0F, 1.0F};

        gradientShader = new LightEffect(context, 6);
        // progress and offset are still 0 here, so the shader starts fully transparent at position
        // 0.
        gradientShader.setAlpha(progress);
        HighlightUniforms.setPosition(gradientShader, offset);
        gradientShader.setColor(-1);
        HighlightUniforms.setVerIndentCP1(gradientShader, v1[0], v1[1]);
        HighlightUniforms.setVerIndentCP2(gradientShader, v1[2], v1[3]);
        HighlightUniforms.setVerCP1(gradientShader, v2[0], v2[1]);
        HighlightUniforms.setVerCP2Shader(gradientShader, v2[2], v2[3]);
        HighlightUniforms.setHorCP1(gradientShader, v3[0], v3[1]);
        HighlightUniforms.setHorCP2(gradientShader, v3[2], v3[3]);

        Paint paint = new Paint();
        paint.setShader(gradientShader);
        flowLayer = new GlowRenderParams(paint);
        addLayer(flowLayer);

        // The same 1.4 factor goes to both the shader and the layer's paint; the paint call also
        // passes true.
        ViewHdrUtils.setShaderHdrInfo(1.4F, gradientShader);
        ViewHdrUtils.setPaintHdrInfo(flowLayer.paint, true, 1.4F);

        updateListener = new TrailFlowGlowAnimator(this, 0);
        addAnimation(1001, new Animation2(500, new TrailFlowGlowAnimator(this, 1)));
        addAnimation(2001, new Animation2(Integer.MAX_VALUE, new TrailFlowGlowAnimator(this, 2)));
        addAnimation(2002, new Animation2(500, new TrailFlowGlowAnimator(this, 3)));
    }
}
