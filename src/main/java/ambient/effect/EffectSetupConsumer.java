/*
 * Configures a light effect object in one of two ways, chosen by mode. Modes 0 and 1 hand the four
 * ints to BorderHighLightEffect.configureLights. Any other mode treats the target as a
 * TrailInnerStrokeEffect and copies the ints onto its flag fields. It then adds up to three layers
 * in a fixed order (a rotating gradient, a shadow glow and a gradient node) before creating its
 * EffectUpdater. BorderHighLightDrawable.setBorderGlow uses mode 0.
 */
package ambient.effect;

import android.content.Context;
import android.graphics.Paint;

import app.lighteffect.LightShaderUniforms;
import app.render2.GlowRenderParams;
import app.render2.PaintEffectDrawer;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;
import lighteffect.HighlightUniforms;
import shader.effect.EffectParam;
import shader.effect.EffectShader;
import shader.effect.EffectUpdater;
import shader.effect.EffectDrawable;
import shader.effect.ShaderUniforms;
import albeza.ScreenUtils;

import java.util.function.Consumer;

/**
 * With mode 0 or 1 the arguments go straight to configureLights. With any other mode, colorA
 * becomes shapeMode, colorB gradientFlag and flagA the shadow type (shadowEnabled).
 */
public final class EffectSetupConsumer implements Consumer {
    public final int colorA;
    public final int colorB;
    public final int flagA;
    public final int flagB;
    /**
     * Selects the branch in accept; it is the last constructor argument, not the first.
     */
    public final int mode;

    public EffectSetupConsumer(int colorA, int colorB, int flagA, int mode) {
        this.mode = mode;
        this.colorA = colorA;
        this.colorB = colorB;
        this.flagA = flagA;
        // Fixed at 0; accept passes it as configureLights' fourth argument and as rotationFlag.
        this.flagB = 0;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        int colorA = this.colorA;
        int colorB = this.colorB;
        int flagA = this.flagA;
        int flagB = this.flagB;
        // Modes 0 and 1 configure a border highlight; any other mode builds the trail stroke layers.
        switch (mode) {
            case 0:
                ((BorderHighLightEffect) obj).configureLights(colorA, colorB, flagA, flagB);
                return;
            case 1:
                ((BorderHighLightEffect) obj).configureLights(colorA, colorB, flagA, flagB);
                return;
            default:
                // The cast throws ClassCastException if anything other than a
                // TrailInnerStrokeEffect arrives with a mode other than 0 or 1.
                TrailInnerStrokeEffect trailInnerStroke = (TrailInnerStrokeEffect) obj;
                trailInnerStroke.shapeMode = colorA;
                trailInnerStroke.gradientFlag = colorB;
                trailInnerStroke.shadowEnabled = flagA;
                trailInnerStroke.rotationFlag = flagB;
                // Every layer shader built below uses the trail effect's own context.
                Context context = trailInnerStroke.context;
                if (flagB != 0) {
                    EffectShader gradientShader = new EffectShader(context, 1);
                    trailInnerStroke.rotatingShader = gradientShader;
                    LightShaderUniforms.setGradientAlphaDefault(gradientShader);
                    trailInnerStroke.rotatingShader.setColor(TrailInnerStrokeEffect.toColorFloats(-526345));
                    Paint paint = new Paint();
                    paint.setShader(trailInnerStroke.rotatingShader);
                    PaintEffectDrawer gradientNode2 = new PaintEffectDrawer(paint);
                    trailInnerStroke.gradientNode2 = gradientNode2;
                    trailInnerStroke.addLayer(gradientNode2);
                }
                // A nonzero shadow type adds a glow layer. Values 1, 2 and 3 each choose the
                // shadowMesh arguments: a color int and 3, 8 or 2 dp passed through
                // ScreenUtils.dpToPx.
                if (flagA != 0) {
                    if (trailInnerStroke.shadowEnabled == 1) {
                        trailInnerStroke.shadowMesh = new EffectParam(872415231, ScreenUtils.dpToPx(context, 3.0f));
                    }
                    if (trailInnerStroke.shadowEnabled == 2) {
                        trailInnerStroke.shadowMesh = new EffectParam(1728053247, ScreenUtils.dpToPx(context, 8.0f));
                    }
                    if (trailInnerStroke.shadowEnabled == 3) {
                        trailInnerStroke.shadowMesh = new EffectParam(-1543503873, ScreenUtils.dpToPx(context, 2.0f));
                    }
                    // Intensity and size each go through the uniform helper that matches the
                    // shader's effectType: effectType 2 uses the light shader setters, and any
                    // other value uses the highlight ones.
                    EffectShader shadowShader = new EffectShader(context, 2);
                    trailInnerStroke.shadowShader = shadowShader;
                    switch (shadowShader.effectType) {
                        case 2:
                            LightShaderUniforms.setShadowIntensity(shadowShader, 0.1f);
                            break;
                        default:
                            HighlightUniforms.setShadowIntensity(shadowShader, 0.1f);
                            break;
                    }
                    EffectShader effectShader = trailInnerStroke.shadowShader;
                    switch (effectShader.effectType) {
                        case 2:
                            ShaderUniforms.setShadowSize(effectShader, 1.0f);
                            break;
                        default:
                            HighlightUniforms.setShadowSize(effectShader, 1.0f);
                            break;
                    }
                    // The shadow color comes from the shadowMesh chosen above, so that selection
                    // has to run before this line.
                    trailInnerStroke.shadowShader.setColor(TrailInnerStrokeEffect.toColorFloats(trailInnerStroke.shadowMesh.type));
                    Paint paint = new Paint();
                    paint.setShader(trailInnerStroke.shadowShader);
                    // The glow layer is kept in outlineMesh and is added after the rotating layer
                    // when both exist.
                    GlowRenderParams glowRenderParams = new GlowRenderParams(paint);
                    trailInnerStroke.outlineMesh = glowRenderParams;
                    trailInnerStroke.addLayer(glowRenderParams);
                }
                // A nonzero gradientFlag adds the gradient node last. It is built with one color
                // and then given a separate light color as three float channels.
                if (colorB != 0) {
                    EffectDrawable gradientNode = new EffectDrawable(context, TrailInnerStrokeEffect.toColorFloats(1290529771));
                    trailInnerStroke.gradientNode = gradientNode;
                    float[] highlightColor = TrailInnerStrokeEffect.toColorFloats(1291845631);
                    LightShaderUniforms.setLightColor(gradientNode.effect, highlightColor[0], highlightColor[1], highlightColor[2]);
                    trailInnerStroke.addLayer(trailInnerStroke.gradientNode);
                }
                // Created after every optional layer has been added, even when none were, so each
                // trail setup ends with a fresh updater.
                trailInnerStroke.updater = new EffectUpdater(trailInnerStroke);
                return;
        }
    }
}
