/*
 * Animation callbacks for a PanelSurfaceLightEffect, and kind chooses the behavior. On update,
 * kind 0 advances the scan particles and sets their turbulence from sine waves, and kind 1 fades
 * the arc shader. Kind 3 tracks scan progress, pauses once the scan reaches the panel's height and
 * sets the arc paint's HDR info; other kinds set the wave shader's progress. On end, kind 2 zeroes
 * the arc shader and the progress, kind 4 clears HDR and starts animation 1002, and other kinds
 * reset the wave progress to 1.
 */
package light.panel;

import androidx.collection.x_2;

import animation3.AnimationEndListener;
import animation3.ValueUpdateListener;

import app.display.util.MiscUtils;

import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;

import lighteffect.LightEffect;
import lighteffect.ShaderFactory;

import albeza.ViewHdrUtils;

public final class PanelLightListener implements ValueUpdateListener, AnimationEndListener {
    public final int kind;
    public final PanelSurfaceLightEffect effect;

    public PanelLightListener(PanelSurfaceLightEffect panel, int kind) {
        this.kind = kind;
        this.effect = panel;
    }

    @Override
    public final void update(float fraction) {
        int i = kind;
        PanelSurfaceLightEffect panelSurfaceLightEffect = effect;
        switch(i) {
            case 0:
                if (panelSurfaceLightEffect.scanParticles != null) {
                    // Elapsed time is scanDuration scaled by fraction; for example, a duration of
                    // 2000 at fraction 0.25 gives 500.
                    panelSurfaceLightEffect.scanParticles.update((long) (panelSurfaceLightEffect.scanDuration * fraction));
                    // The constants are pi/10 and pi/5, so the X wave runs at twice the frequency
                    // of the Y wave over the same elapsed time.
                    float offsetY = (float) Math.sin(0.3141592653589793d * ((double) fraction) * ((double) panelSurfaceLightEffect.scanDuration));
                    float offsetX = (float) Math.sin(((double) fraction) * 0.6283185307179586d * ((double) panelSurfaceLightEffect.scanDuration));
                    // Math.random adds a jitter in [0, 1) to the X offset only.
                    offsetX += (float) Math.random();
                    panelSurfaceLightEffect.scanParticles.turbulenceY = offsetY;
                    panelSurfaceLightEffect.scanParticles.turbulenceX = offsetX;
                }
                break;
            case 1:
                if (panelSurfaceLightEffect.arcShader != null) {
                    // Both values fall linearly to 0 as fraction reaches 1; for example, fraction
                    // 0.75 with endAlpha 0.8 sets alpha 0.2.
                    float invFraction = 1.0f - fraction;
                    panelSurfaceLightEffect.arcShader.setAlpha(panelSurfaceLightEffect.endAlpha * invFraction);
                    LightEffect shaderEffect = panelSurfaceLightEffect.arcShader;
                    float shaderAlpha = panelSurfaceLightEffect.startAlpha * invFraction;
                    // getClass is called only so that a null reference throws here.
                    shaderEffect.getClass();
                    ShaderFactory.setDownGradientFactor(shaderEffect, shaderAlpha);
                }
                break;
            case 3:
                panelSurfaceLightEffect.getClass();
                if (!panelSurfaceLightEffect.paused && panelSurfaceLightEffect.height > 0) {
                    float height = (float) panelSurfaceLightEffect.height;
                    // v equals fraction times (1.15 * height - 0.5); with height 1000, v reaches
                    // 1000 at a fraction of about 0.87, so the pause happens before the animation
                    // ends.
                    float v = (fraction * height * 1.15f) - (fraction * 0.5f);
                    if (v >= height) {
                        // Setting paused stops this check on later frames; at that point the
                        // emitter's limit becomes particleLimit and animation 10000 starts.
                        panelSurfaceLightEffect.paused = true;
                        if (panelSurfaceLightEffect.scanParticles != null) {
                            panelSurfaceLightEffect.scanParticles.emitLimit = panelSurfaceLightEffect.particleLimit;
                            panelSurfaceLightEffect.startAnimation(10000);
                        }
                    }
                }
                // Clamps fraction to at most 1 for applyProgress; values below 0 pass through
                // unchanged.
                float fraction2 = fraction > 1.0f ? 1.0f : fraction;
                panelSurfaceLightEffect.applyProgress(fraction2);
                if (panelSurfaceLightEffect.midAlpha > 0.0f) {
                    float alpha = x_2.a(1.0f, fraction, panelSurfaceLightEffect.midAlpha, 1.0f);
                    if (panelSurfaceLightEffect.arcPaint != null) {
                        ViewHdrUtils.setPaintHdrInfo(panelSurfaceLightEffect.arcPaint, true, alpha);
                        break;
                    }
                }
                break;
            default:
                if (panelSurfaceLightEffect.waveEffect != null) {
                    // Progress runs from 1 at fraction 0 to scanRadius + 1 at fraction 1; the
                    // default case of onEnd sets it back to 1.
                    float progress = (fraction * panelSurfaceLightEffect.scanRadius) + 1.0f;
                    panelSurfaceLightEffect.waveEffect.shader.setProgress(progress);
                }
                break;
        }
    }

    @Override
    public final void onEnd() {
        int i = kind;
        PanelSurfaceLightEffect panelSurfaceLightEffect = effect;
        switch(i) {
            case 2:
                panelSurfaceLightEffect.getClass();
                MiscUtils.logDebug("PanelSurfaceLightEffect", "alpha animation end.");
                LightEffect arcEffect = panelSurfaceLightEffect.arcShader;
                if (arcEffect != null) {
                    // Multiplying by 0 sets both values to 0, the same state a kind-1 update
                    // reaches at fraction 1.
                    arcEffect.setAlpha(0.0f * panelSurfaceLightEffect.endAlpha);
                    LightEffect arcEffect2 = panelSurfaceLightEffect.arcShader;
                    float v = 0.0f * panelSurfaceLightEffect.startAlpha;
                    arcEffect2.getClass();
                    ShaderFactory.setDownGradientFactor(arcEffect2, v);
                }
                panelSurfaceLightEffect.applyProgress(0.0f);
                break;
            case 4:
                panelSurfaceLightEffect.getClass();
                // Clears the arc paint's HDR state before the next animation starts.
                if (panelSurfaceLightEffect.arcPaint != null) {
                    ViewHdrUtils.setPaintHdrInfo(panelSurfaceLightEffect.arcPaint, false, 1.0f);
                }
                MiscUtils.logDebug("PanelSurfaceLightEffect", "[startAnimation] animationId =3002");
                panelSurfaceLightEffect.startAnimation(1002);
                break;
            default:
                if (panelSurfaceLightEffect.waveEffect != null) {
                    float progress = (0.0f * panelSurfaceLightEffect.scanRadius) + 1.0f;
                    panelSurfaceLightEffect.waveEffect.shader.setProgress(progress);
                }
                break;
        }
    }
}
