/*
 * Builds a loading light effect, passing 108 and 1.0 to the base, around a single GlowSurfacePaint
 * layer, loadingProgress. Three animations keyed 6001, 6002 and 6003 drive it, each with its own
 * cubic PathInterpolator and three callbacks that all receive loadingProgress. All setup happens
 * in the constructor in a fixed order: layers are initialised, hard light is set on priceLoaded,
 * the paint is added, the animations are registered, and the effect adds itself to borderPaint.
 */
package com.vivo.systemlighteffect.panellight;

import animation3.Animation2;

import android.content.Context;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.y_2;

import belvelia.TaggedDelegate;

import ambient.AnimationCallback;

import com.vivo.nsr.core.NsrManager;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import light.panel.GlowSurfacePaint;
import light.panel.ShaderFadeCallback;

import phase.PhaseCallback;

import callbacks.ProgressCallback;

import shader.effect.ShaderUniforms;

import stage.StageCallback;

import transition.TransitionCallback;

public class LoadingLightEffect extends BaseSurfaceLightEffect {
    public final GlowSurfacePaint loadingProgress;

    public LoadingLightEffect(Context context) {
        super(context, 108, 1.0F);
        initLayers();
        // The check runs after initLayers, and when priceLoaded is still null hard light is simply
        // not set.
        if (this.priceLoaded != null) {
            ShaderUniforms.setEnableHardLight(this.priceLoaded, 1);
        }
        loadingProgress = new GlowSurfacePaint(this.handleRadius);
        addEffect(loadingProgress);
        // 添加动画
        PathInterpolator interpolator4 = new PathInterpolator(0.0F, 0.43F, 0.2F, 1.0F);
        addAnimation(6001, new Animation2(0, 950, interpolator4, new AnimationCallback(loadingProgress, this, 2), new TaggedDelegate(28, loadingProgress), new y_2(25, loadingProgress)));

        PathInterpolator interpolator5 = new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);
        addAnimation(6002, new Animation2(0, 550, interpolator5, new ProgressCallback(28, loadingProgress), new PhaseCallback(26, loadingProgress), new StageCallback(21, loadingProgress, this)));

        PathInterpolator interpolator6 = new PathInterpolator(0.15F, 0.22F, 0.57F, 1.0F);
        addAnimation(6003, new Animation2(0, 950, interpolator6, new NsrManager(26, loadingProgress), new ShaderFadeCallback(loadingProgress), new TransitionCallback(23, loadingProgress, this)));

        // The effect joins borderPaint only after its paint and all three animations exist.
        borderPaint.add(this);
    }
}
