/*
 * Wraps an Android RuntimeShader whose AGSL source is picked by effect type, with setters that
 * write that type's uniforms. The context constructor reads the source from a raw resource, and
 * the no-argument one compiles an inline fade shader and marks itself type 5. Each setter routes
 * to a helper class chosen by effectType. A type must be paired with setters whose uniforms exist
 * in its source, or RuntimeShader throws IllegalArgumentException.
 */
package shader.effect;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.log.AppUtils;
import app.lighteffect.LightShaderUniforms;
import lighteffect.EffectUniforms;
import lighteffect.HighlightUniforms;
import lighteffect.ShaderFactory;

public final class EffectShader extends RuntimeShader {

    public final int effectType;

    public EffectShader(Context context, int effectType) {
        // Types map as 1 gradient_effect, 2 shadow_effect, 3 bubble_ambient_light, 4
        // circle_gradient, 6 flow_full_random_shadow, 7 flow_trial_highlight and 8 flow_trial2;
        // any other value, including 0 and 5, loads flow_effect.
        super(AppUtils.readRawResourceString(effectType != 1 ? effectType != 2 ? effectType != 3 ? effectType != 4 ? effectType != 6 ? effectType != 7 ? effectType != 8 ? R.raw.flow_effect : R.raw.flow_trial2 : R.raw.flow_trial_highlight : R.raw.flow_full_random_shadow : R.raw.circle_gradient : R.raw.bubble_ambient_light : R.raw.shadow_effect : R.raw.gradient_effect, context));
        this.effectType = effectType;
    }

    public EffectShader() {
        // Output is fragCoord.y cubed times 0.25 times uAlpha, so it grows with the pixel row, for
        // example at y = 2 and uAlpha = 1 each channel is 8 * 0.25 = 2.
        super("uniform float uAlpha;\nhalf4 main(float2 fragCoord) {\n    return half4(1.) * pow(fragCoord.y, 3.) * 0.25 * uAlpha;\n}\n");
        this.effectType = 5;
    }

    /**
     * Type 0 writes through LightShaderUniforms; every other type writes uAlpha via
     * ShaderUniforms.setAlpha.
     */
    public final void setAlpha(float value) {
        switch (this.effectType) {
            case 0:
                LightShaderUniforms.setAlpha(this, value);
                break;
            case 3:
            case 5:
            case 7:
                ShaderUniforms.setAlpha(this, value);
                break;
            default:
                ShaderUniforms.setAlpha(this, value);
                break;
        }
    }

    /**
     * Arrays shorter than three are ignored and entries past the third are unused; only type 1
     * goes through the gradient color setter.
     */
    public final void setColor(float[] colorArray) {
        switch (this.effectType) {
            case 0:
                if (colorArray.length >= 3) {
                    LightShaderUniforms.setColor(this, colorArray[0], colorArray[1], colorArray[2]);
                    break;
                }
                break;
            case 1:
                if (colorArray.length >= 3) {
                    LightShaderUniforms.setGradientColor(this, colorArray[0], colorArray[1], colorArray[2]);
                    break;
                }
                break;
            default:
                if (colorArray.length >= 3) {
                    LightShaderUniforms.setColor(this, colorArray[0], colorArray[1], colorArray[2]);
                    break;
                }
                break;
        }
    }

    /**
     * Writes the feather uniform whatever the type.
     */
    public final void setLevel(float level) {
        EffectUniforms.setFeather(this, level);
    }

    /**
     * Reads four entries as two (x, y) control points, so a shorter array throws
     * ArrayIndexOutOfBoundsException; type 0 uses LightShaderUniforms, the rest the highlight
     * helpers.
     */
    public final void setPositions(float[] positions) {
        switch (this.effectType) {
            case 0:
                LightShaderUniforms.setHorizontalControlPoint1(this, positions[0], positions[1]);
                LightShaderUniforms.setHorizontalControlPoint2(this, positions[2], positions[3]);
                break;
            case 7:
                HighlightUniforms.setHorCP1(this, positions[0], positions[1]);
                ShaderFactory.setHorCP2Shader(this, positions[2], positions[3]);
                break;
            default:
                HighlightUniforms.setHorCP1(this, positions[0], positions[1]);
                ShaderFactory.setHorCP2Shader(this, positions[2], positions[3]);
                break;
        }
    }

    /**
     * Every type writes the position uniform through HighlightUniforms.setPos.
     */
    public final void setBrightness(float brightness) {
        switch (this.effectType) {
            case 7:
                HighlightUniforms.setPos(this, brightness);
                break;
            default:
                HighlightUniforms.setPos(this, brightness);
                break;
        }
    }

    /**
     * Same four-entry layout as setPositions, written as the vertical control points.
     */
    public final void setRects(float[] rects) {
        switch (this.effectType) {
            case 0:
                LightShaderUniforms.setVerticalControlPoint1(this, rects[0], rects[1]);
                LightShaderUniforms.setVerticalControlPoint2(this, rects[2], rects[3]);
                break;
            case 7:
                HighlightUniforms.setVerCP1(this, rects[0], rects[1]);
                HighlightUniforms.setVerCP2(this, rects[2], rects[3]);
                break;
            default:
                HighlightUniforms.setVerCP1(this, rects[0], rects[1]);
                HighlightUniforms.setVerCP2(this, rects[2], rects[3]);
                break;
        }
    }

    /**
     * Same four-entry layout, written as the vertical indent control points.
     */
    public final void setOffsets(float[] offsets) {
        switch (this.effectType) {
            case 0:
                LightShaderUniforms.setVerticalIndentControlPoint1(this, offsets[0], offsets[1]);
                LightShaderUniforms.setVerticalIndentControlPoint2(this, offsets[2], offsets[3]);
                break;
            case 7:
                ShaderFactory.setVerIndentCP1(this, offsets[0], offsets[1]);
                HighlightUniforms.setVerIndentCP2(this, offsets[2], offsets[3]);
                break;
            default:
                ShaderFactory.setVerIndentCP1(this, offsets[0], offsets[1]);
                HighlightUniforms.setVerIndentCP2(this, offsets[2], offsets[3]);
                break;
        }
    }
}
