/*
 * Animates a trail-flow inner glow on each tick by changing its gradient shader's alpha and
 * sliding the shader's highlight position; a fixed mode chooses which of these happen. onTick()
 * advances progress and offset on the effect and writes them into the shader. update() rebuilds
 * the stroke mesh, gives it to the flow layer and rescales the highlight length. Both methods read
 * and write the same effect object, so progress and offset carry over from one call to the next.
 */
package ui.glow;

import animation3.TimeUpdateListener;

import app.render2.GlowRenderParams;
import app.render2.StrokeMeshBuilder;

import com.vivo.systemlighteffect.edgelight.TrailFlowInnerGlowEffect;

import light.effect.LightEffectListener;

import lighteffect.HighlightUniforms;
import lighteffect.LightEffect;

public final class TrailFlowGlowAnimator implements LightEffectListener, TimeUpdateListener {
    /**
     * Mode 1 fades in, mode 2 only moves, and any other value fades out while moving.
     */
    public final int mode;
    public final TrailFlowInnerGlowEffect effect;

    public TrailFlowGlowAnimator(TrailFlowInnerGlowEffect trailFlowInnerGlowEffect, int i) {
        this.mode = i;
        this.effect = trailFlowInnerGlowEffect;
    }

    @Override
    public final void onTick(int dt) {
        switch (this.mode) {
            default:
                // Fade out while the flow keeps moving.
                TrailFlowInnerGlowEffect trailFlowInnerGlowEffect = this.effect;
                float f = trailFlowInnerGlowEffect.progress;
                // Alpha falls by dt/500 on each tick and stops at 0; for example, progress 0.5
                // with dt 16 becomes 0.468.
                trailFlowInnerGlowEffect.progress = Math.max(0.0f, f - (dt / 500.0f));
                LightEffect light = this.effect.gradientShader;
                float f2 = this.effect.progress;
                light.setAlpha(f2);
                TrailFlowInnerGlowEffect trailFlowInnerGlowEffect2 = this.effect;
                float f3 = trailFlowInnerGlowEffect2.offset;
                // Offset grows by dt/1000 times strokeRatio, so dt 16 with strokeRatio 2 adds
                // 0.032.
                trailFlowInnerGlowEffect2.offset = f3 + ((dt / 1000.0f) * trailFlowInnerGlowEffect2.strokeRatio);
                LightEffect light2 = this.effect.gradientShader;
                float f4 = this.effect.offset;
                HighlightUniforms.setPosition(light2, f4);
                return;
            case 1:
                // Fade in up to the effect's limit.
                TrailFlowInnerGlowEffect trailFlowInnerGlowEffect3 = this.effect;
                // Progress rises by dt/500 on each tick but never goes past decayFactor.
                trailFlowInnerGlowEffect3.progress = Math.min(trailFlowInnerGlowEffect3.decayFactor, trailFlowInnerGlowEffect3.progress + (dt / 500.0f));
                this.effect.gradientShader.setAlpha(this.effect.progress);
                return;
            case 2:
                // Move the flow only.
                TrailFlowInnerGlowEffect trailFlowInnerGlowEffect4 = this.effect;
                float f5 = trailFlowInnerGlowEffect4.offset;
                trailFlowInnerGlowEffect4.offset = f5 + ((dt / 1000.0f) * trailFlowInnerGlowEffect4.strokeRatio);
                LightEffect light3 = this.effect.gradientShader;
                float f6 = this.effect.offset;
                HighlightUniforms.setPosition(light3, f6);
                return;
        }
    }

    @Override
    public final void update() {
        TrailFlowInnerGlowEffect trailFlowInnerGlowEffect2 = this.effect;
        StrokeMeshBuilder strokeMesh = trailFlowInnerGlowEffect2.buildStrokeMesh(trailFlowInnerGlowEffect2.glowRadius, 1.0f);
        float f = strokeMesh.totalLength;
        float[] fArr = strokeMesh.vertices;
        // A null vertex array leaves the flow layer's previous mesh in place.
        if (fArr != null) {
            GlowRenderParams glowRenderParams = trailFlowInnerGlowEffect2.flowLayer;
            glowRenderParams.vertices = fArr;
            glowRenderParams.uvs = strokeMesh.uvs;
            glowRenderParams.indices = strokeMesh.indices;
        }
        // The guard means a zero-length stroke is never divided by; for example, duration 2 over
        // length 400 gives a highlight length of 0.005.
        if (f > 0.0f) {
            LightEffect light = trailFlowInnerGlowEffect2.gradientShader;
            float f3 = trailFlowInnerGlowEffect2.duration / f;
            HighlightUniforms.setLength(light, f3);
        }
    }
}
