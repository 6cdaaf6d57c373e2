/*
 * Static setters for highlight, shadow, control-point and area-alpha uniforms, each forwarding its
 * arguments by name to setFloatUniform on the given shader. Many names come in overloads for
 * EffectShader, LightEffect or RandomFlowShader that write the same uniform string. The argument's
 * static type picks the overload, while the shader receives an identical write. The constant
 * setters overlap with EffectUniforms: uArea2BottomAlpha and uArea3BottomAlpha get different fixed
 * values from the two classes, so the last call made wins.
 */
package lighteffect;

import shader.effect.EffectShader;

/** 高光相关Uniform封装。 */
public abstract class HighlightUniforms {
    /**
     * Writes uPos just as setPosition below does; this overload accepts any EffectShader.
     */
    public static void setPos(EffectShader shader, float pos) {
        shader.setFloatUniform("uPos", pos);
    }

    public static void setHlAlpha(EffectShader shader, float alpha) {
        shader.setFloatUniform("uHlAlpha", alpha);
    }

    /**
     * Writes the fixed amplitude 20 for the highlight wave.
     */
    public static void setHighlightWaveAmplitudeDefault(RandomFlowShader shader) {
        shader.setFloatUniform("uHighlightWaveAmplitude", 20.0f);
    }

    /**
     * The enable switch is a float set to 1.0, and no setter in this class writes it back to 0.
     */
    public static void setDiffusionEnable(RandomFlowShader shader) {
        shader.setFloatUniform("uDiffusionEnable", 1.0f);
    }

    public static void setDiffusionHeightDefault(RandomFlowShader shader) {
        shader.setFloatUniform("uDiffusionHeight", 36.0f);
    }

    public static void setHlWidthRatio(EffectShader shader, float ratio) {
        shader.setFloatUniform("uHlWidthRatio", ratio);
    }

    public static void setShadowSize(EffectShader shader, float shadowSize) {
        shader.setFloatUniform("uShadowSize", shadowSize);
    }

    public static void setShadowIntensity(EffectShader shader, float intensity) {
        shader.setFloatUniform("uShadowIntensity", intensity);
    }

    public static void setVerCP1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP1", x, y);
    }

    public static void setVerCP2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP2", x, y);
    }

    public static void setHorCP1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    /**
     * Writes uAlpha, the same uniform that EffectUniforms.setAlpha writes for a LightEffect.
     */
    public static void setAlpha(RandomFlowShader shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setHlCP1(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uHlCP1", x, y);
    }

    public static void setHlCP2(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uHlCP2", x, y);
    }

    public static void setActive(RandomFlowShader shader, float active) {
        shader.setFloatUniform("uActive", active);
    }

    /**
     * The two setLength overloads differ only in parameter type; both write uLength.
     */
    public static void setLength(EffectShader shader, float length) {
        shader.setFloatUniform("uLength", length);
    }

    public static void setLength(LightEffect shader, float length) {
        shader.setFloatUniform("uLength", length);
    }

    public static void setColor(EffectShader shader, float r, float g, float b, float a) {
        shader.setFloatUniform("uColor", r, g, b, a);
    }

    public static void setHorCP1(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    public static void setHorCP2(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uHorCP2", x, y);
    }

    public static void setVerIndentCP1(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP1", x, y);
    }

    public static void setVerIndentCP2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP2", x, y);
    }

    public static void setVerIndentCP2(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP2", x, y);
    }

    public static void setPosition(LightEffect shader, float pos) {
        shader.setFloatUniform("uPos", pos);
    }

    public static void setVerCP1(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uVerCP1", x, y);
    }

    /**
     * Writes uVerCP2 for a LightEffect; it is the counterpart of the EffectShader setVerCP2 above.
     */
    public static void setVerCP2Shader(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uVerCP2", x, y);
    }

    public static void setArea1BottomAlphaDefault(LightEffect shader) {
        shader.setFloatUniform("uArea1BottomAlpha", 0.78f);
    }

    /**
     * Writes 0.5 to uArea2BottomAlpha, while EffectUniforms.setArea2BottomAlphaDefault writes 0.78
     * to it; the later call decides the value.
     */
    public static void setArea2BottomAlphaHalf(LightEffect shader) {
        shader.setFloatUniform("uArea2BottomAlpha", 0.5f);
    }

    /**
     * Writes 0.3 to uArea3BottomAlpha, where EffectUniforms.setArea3BottomAlphaDefault writes 0.5,
     * so the order of the two calls decides the result.
     */
    public static void setArea3BottomAlphaDefault2(LightEffect shader) {
        shader.setFloatUniform("uArea3BottomAlpha", 0.3f);
    }

    public static void setDiffusionProgress(LightEffect shader, float progress) {
        shader.setFloatUniform("uDiffusionProgress", progress);
    }
}
