/*
 * Drives a wave-shaped scan light through a LightEffect shader painted by ArcScanParams. The
 * shader's shape comes from a base level and five humps stored in waveData as rows of X positions,
 * heights and widths. The constructor assigns waveShader, then calls updateShaderParams to fill
 * the uniforms and waveData from width and height. It then wires the WaveScanCallback and
 * WaveAnimationCallback listeners and registers three animations under key 3001. The first
 * animation is tuned again by setScanAnimationAlphaParams after it has been registered.
 * applyProgress reads waveData to move the base level, the two middle humps and the gradient
 * factor, so updateShaderParams must have run before it.
 */
package com.vivo.systemlighteffect.panellight;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import androidx.profileinstaller.c_2;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import dynamic.SpringCurve;

import light.WaveAnimationCallback;
import light.WaveScanCallback;

import lighteffect.LightEffect;
import lighteffect.ShaderFactory;

import app.render2.ArcScanParams;
import app.render2.LightEffectCanvasRenderer;

import shader.effect.ShaderUniforms;

import anim.spring.SpringInterpolator;

import app.display.util.MiscUtils;

public class WavesNoBoundScanLightEffect extends BaseSurfaceLightEffect {
    public final float alphaDecay = 0.88f;
    public final float fadeFactor = 0.6f;
    public final float waveAmplitude = 15f;
    public final float waveSpeed = 1.2f;
    public final Paint wavePaint;
    public final ArcScanParams waveParticles;
    public final LightEffect waveShader;
    public int width;
    public int height;

    public WavesNoBoundScanLightEffect(Context context) {
        super(context);
        // data[0] is the scan duration in milliseconds and data[1] the bounce, as
        // setScanAnimationAlphaParams reads them. The spring gets 2000 / 1000 = 2.0 seconds.
        float[] data = {2000f, 0.05f};
        SpringInterpolator scanInterpolator = new SpringInterpolator(data[0] / 1000f, data[1]);
        Animation2 scanAnimation = new Animation2(250, (int) data[0], scanInterpolator, new WaveAnimationCallback(this, 0), new WaveAnimationCallback(this, 1));
        MiscUtils.logDebug("WavesNoBoundScanLightEffect", "[WavesNoBoundScanLightEffect]");
        wavePaint = new Paint(1);
        wavePaint.setStyle(Paint.Style.FILL);
        waveShader = new LightEffect(this.handleRadius, 8);
        ShaderFactory.setDownGradientFactor(waveShader, 0.4f);
        // This call must come after waveShader is assigned, or the null check would skip the
        // uniforms. It also creates waveData before applyProgress can read it.
        updateShaderParams();
        wavePaint.setShader(waveShader);
        waveParticles = new ArcScanParams(wavePaint);
        waveParticles.loop = false;
        addEffect(waveParticles);
        handleSpacing = new LightEffectCanvasRenderer(4f, 1f);
        handleSpacing.attachParams(waveParticles);

        waveParticles.listener = new WaveScanCallback(this, 0);
        handleSpacing.listener = new WaveScanCallback(this, 1);
        addAnimation(3001, scanAnimation);

        // This changes the scanAnimation object that was already passed to addAnimation, giving it
        // the same duration and interpolator values again with the spring state reset.
        setScanAnimationAlphaParams(scanAnimation, scanInterpolator, data[0], data[1]);
        Animation2 proj1Animation = new Animation2(0, 1200, new SpringInterpolator(1.2f, 0.1f), new WaveScanCallback(this, 2), new WaveAnimationCallback(this, 2), new WaveAnimationCallback(this, 3));
        addAnimation(3001, proj1Animation);
        addAnimation(3001, new Animation2(250,750, new LinearInterpolator(), new WaveScanCallback(this, 3),new WaveAnimationCallback(this,4),new WaveAnimationCallback(this,5)));

    }

    /**
     * Nothing guards this method, so every call rebuilds waveData from the current width. That
     * resets the two middle heights that applyProgress overwrote back to -65.
     */
    public final void updateShaderParams() {
        if (waveShader != null) {
            waveShader.setAlpha(0.0f);
            ShaderFactory.setBaseLevel(waveShader, 1.0f * height);
            ShaderUniforms.setUSize(waveShader, width, height);
            ShaderFactory.setGradientFactor(waveShader, 1.0f);
        }

        int waveWidth = width;
        // The X positions are fixed fractions of the width: with width 1000 they are 50, 300, 530,
        // 820 and 1000. The heights are fixed values that do not scale with the size, and the last
        // two humps have zero width.
        waveData = new float[][]{
                {waveWidth * 0.05f, waveWidth * 0.3f, waveWidth * 0.53f, waveWidth * 0.82f, waveWidth * 1.0f},
                {52.0f, -65.0f, -65.0f, 26.0f, -13.0f},
                {waveWidth * 0.27f, waveWidth * 0.38f, waveWidth * 0.23f, waveWidth * 0.0f, waveWidth * 0.0f}
        };
    }

    public float[][] waveData;    // 波形参数（x坐标、高度、宽度）

    // 按时长和回弹重新配置扫描动画的弹簧插值器
    private void setScanAnimationAlphaParams(Animation2 animation, SpringInterpolator interpolator, float durationMs, float bounce) {
        MiscUtils.logDebug("WavesNoBoundScanLightEffect", "[setScanAnimationAlphaParams], duration:" + durationMs + ", bounce:" + bounce);
        // Converting to seconds here gives 2000 ms = 2.0 s, the same value the constructor gave
        // the interpolator.
        float durationSeconds = durationMs / 1000f;
        if (interpolator.springCurve == null) {
            interpolator.springCurve = new SpringCurve();
        }
        // running and lastValue are reset after the new parameters, so the next run starts the
        // curve from 0.
        interpolator.springCurve.setParams(durationSeconds, bounce);
        interpolator.running = false;
        interpolator.lastValue = 0.0f;

        // The cast drops any fraction, so 2000.0 becomes 2000.
        animation.duration = (int) durationMs;
        animation.interpolator = interpolator;
    }

    public final void applyProgress(float progress) {
        // Only values above 1 are clamped; a negative progress passes through unchanged.
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (waveShader != null) {
            // The base level falls from the full height at 0 to 0.12 of the height at 1. With
            // height 500 that ends at 60.
            ShaderFactory.setBaseLevel(waveShader, (1.0f - this.alphaDecay * progress) * this.height);
            float humpHeight = c_2.a(progress, 0.3f, 1.0f, -65.0f);
            float[] secondRow = waveData[1];
            // Humps 1 and 2 share one height, written into waveData in place so that it persists
            // between calls.
            secondRow[2] = humpHeight;
            secondRow[1] = humpHeight;
            ShaderFactory.setHumpX(waveShader, waveData[0]);
            ShaderFactory.setHumpHeight(waveShader, secondRow);
            ShaderFactory.setHumpSigma(waveShader, waveData[2]);
            // Above 0.8 the factor falls linearly from about 1.0 to 0.4. At 0.9 it is 0.1 * 0.6 /
            // 0.2 + 0.4 = 0.7, so it meets the 1.0 branch without a jump.
            if (progress > 0.8f) {
                ShaderFactory.setGradientFactor(waveShader, ((1.0f - progress) * 0.6f / 0.19999999f) + 0.4f);
            } else {
                ShaderFactory.setGradientFactor(waveShader, 1.0f);
            }
        }
    }
}
