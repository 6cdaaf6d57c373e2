/*
 * Adapts one BaseSurfaceLightEffect to several animation and layout callbacks, and mode selects
 * some of the behavior. onTick steps the after-loading paint's alpha on each frame, fading in for
 * mode 4 and out for other modes. update() resizes the renderer, glow, blur and diffuse layers and
 * rebuilds the clip path that clipCanvas applies. update(float) advances the color plate, and
 * onEnd stops the effect once the alpha exit animation ends. All state lives in the shared effect
 * object, so clipCanvas uses whatever path update() last built.
 */
package light.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import animation3.AnimationEndListener;
import animation3.TimeUpdateListener;
import animation3.ValueUpdateListener;

import app.display.util.MiscUtils;
import ui.callback.ClickListener;
import app.render2.LightEffectLayer;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;
import com.vivo.systemlighteffect.panellight.LoadingLightEffect;

import lighteffect.BaseColorPlateEffect;
import lighteffect.EffectUniforms;

import shader.effect.ShaderUniforms;

import java.util.ArrayList;

public final class LightEffectDrawer implements LightEffectListener, ValueUpdateListener, ClickListener, TimeUpdateListener, AnimationEndListener {

    public final int mode;
    public final BaseSurfaceLightEffect effect;

    public LightEffectDrawer(int mode, BaseSurfaceLightEffect effect) {
        this.mode = mode;
        this.effect = effect;
    }

    @Override
    public final void onTick(int deltaMs) {
        int mode = this.mode;
        BaseSurfaceLightEffect effect = this.effect;
        switch (mode) {
            case 4:
                float currentFmpAlpha = effect.afterLoadingAlpha;
                // Fade-in: the alpha grows by deltaMs/350 scaled by alphaSpeed and is capped at 1.
                // With alphaSpeed 1, a 35 ms tick adds 0.1.
                float fmpAlpha = effect.afterLoadingAlpha = Math.min(1.0f, deltaMs / 350.0f * effect.alphaSpeed + currentFmpAlpha);
                Paint mPaintAfterLoading = effect.paintAfterLoading;
                if (mPaintAfterLoading != null) {
                    // The paint alpha is an integer from 0 to 255, so the fraction is scaled. At
                    // 0.5 it becomes 127.
                    mPaintAfterLoading.setAlpha((int) (fmpAlpha * 255.0f));
                    return;
                }
                return;
            default:
                // Fade-out: the alpha falls in proportion to the exit animation's duration and is
                // floored at 0, so it never goes negative.
                float currentFmpAlpha2 = effect.afterLoadingAlpha = Math.max(0.0f, effect.afterLoadingAlpha - (float) deltaMs / effect.alphaExitAnim.duration * effect.alphaSpeed);
                Paint mPaintAfterLoading2 = effect.paintAfterLoading;
                if (mPaintAfterLoading2 != null) {
                    mPaintAfterLoading2.setAlpha((int) (currentFmpAlpha2 * 255.0f));
                    return;
                }
                return;
        }
    }

    @Override
    public final void clipCanvas(Canvas canvas) {
        int mode = this.mode;
        BaseSurfaceLightEffect effect = this.effect;
        // In every mode the canvas is clipped to effect.clipPath, which update() rebuilds.
        switch (mode) {
            case 3:
                canvas.clipPath(effect.clipPath);
                break;
            default:
                canvas.clipPath(effect.clipPath);
                break;
        }
    }

    @Override
    public final void update() {
        BaseSurfaceLightEffect effect = this.effect;
        // The renderer is grown by padding on every side. At x 50, width 100 and padding 8, it
        // sits at 42 and is 116 wide, which leaves room for glow beyond the bounds.
        effect.canvasRenderer.setPosition(effect.getX() - effect.padding, effect.getY() - effect.padding);
        effect.canvasRenderer.setSize(effect.getWidth() + (effect.padding * 2.0f), effect.getHeight() + (effect.padding * 2.0f));
        LightEffectLayer glowLayer = effect.glowLayer;
        float glowWidth = effect.getWidth() + (effect.padding * 2.0f);
        float glowHeight = effect.getHeight() + (effect.padding * 2.0f);
        glowLayer.width = glowWidth;
        glowLayer.height = glowHeight;
        BaseColorPlateEffect colorPlateEffect = effect.colorPlateEffect;
        ShaderUniforms.setViewSize(colorPlateEffect, effect.getWidth() + (effect.padding * 2.0f), effect.getHeight() + (effect.padding * 2.0f));
        // The color plate gets the padded view size, while updateSize receives the separate
        // surface dimensions.
        effect.colorPlateEffect.updateSize(effect.surfaceWidth, effect.surfaceHeight);
        effect.colorPlateEffect.animate();
        effect.buildClipPath(effect.clipPath, 0.0f);
        // Blur layers track the unpadded bounds, unlike the padded renderer and glow layer.
        for (LoadingLightEffect loadingEffect : (ArrayList<LoadingLightEffect>) effect.loadingEffects) {
            float x = effect.getX();
            float y = effect.getY();
            float width = effect.getWidth();
            float height = effect.getHeight();
            LightEffectLayer blurLayer = loadingEffect.blurLayer;
            if (blurLayer != null) {
                blurLayer.x = x;
                blurLayer.y = y;
                blurLayer.width = width;
                blurLayer.height = height;
            }
        }
        if (effect.diffuseEffect != null) {
            // The diffusion position is local, at 0,0, while the diffuse layer itself is placed at
            // the effect's screen position.
            EffectUniforms.setDiffusionPos(effect.diffuseEffect.shader, 0.0f, 0.0f);
            EffectUniforms.setDiffuseSize(effect.diffuseEffect.shader, effect.getWidth(), effect.getHeight());
            float x = effect.getX();
            float y = effect.getY();
            effect.diffuseEffect.x = x;
            effect.diffuseEffect.y = y;
            float width = effect.getWidth();
            float height = effect.getHeight();
            effect.diffuseEffect.width = width;
            effect.diffuseEffect.height = height;
        }
    }

    @Override
    public final void update(float value) {
        // Called on each animated value step, so the color plate animation follows the driving
        // animator.
        this.effect.colorPlateEffect.animate();
    }

    @Override
    public final void onEnd() {
        BaseSurfaceLightEffect effect = this.effect;
        // Runs when the alpha exit animation has finished, as the log line records.
        MiscUtils.logDebug("BaseSurfaceLightEffect", "alpha exit anim end; id:" + effect.id);
        effect.stop(2000);
    }
}
