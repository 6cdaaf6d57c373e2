/*
 * Static setters that write single uniform values by name into LightEffect, RandomFlowShader and
 * EffectShader programs, each forwarding its arguments to setFloatUniform or setIntUniform.
 * Several setters take no value and write a fixed constant. Some uniforms have more than one
 * setter, so whichever call runs last decides the value the shader sees. The string names must
 * match the uniform names declared in the target shader source.
 */
package lighteffect;

import shader.effect.EffectShader;

public abstract class EffectUniforms {
    public static void setAlpha(LightEffect shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setDefaultEffectType(LightEffect shader) {
        shader.setIntUniform("uEffectType", 1);
    }

    public static void setDiffusionSize(LightEffect shader, float width, float height) {
        shader.setFloatUniform("uDiffusionSize", width, height);
    }

    public static void setDiffusionHeightScale(LightEffect shader, float scale) {
        shader.setFloatUniform("uDiffusionHeightScale", scale);
    }

    public static void setDiffusionInGradientWidth(LightEffect shader, float width) {
        shader.setFloatUniform("uDiffusionInGradientWidth", width);
    }

    public static void setDiffusionWidthScale(LightEffect shader, float scale) {
        shader.setFloatUniform("uDiffusionWidthScale", scale);
    }

    /**
     * Writes the fixed value 0.78 to uArea2BottomAlpha; setArea2BottomAlpha below and
     * HighlightUniforms.setArea2BottomAlphaHalf (0.5) write the same uniform.
     */
    public static void setArea2BottomAlphaDefault(LightEffect shader) {
        shader.setFloatUniform("uArea2BottomAlpha", 0.78f);
    }

    /**
     * Writes 0.5, while HighlightUniforms.setArea3BottomAlphaDefault2 writes 0.3 to the same
     * uniform, so call order decides the result.
     */
    public static void setArea3BottomAlphaDefault(LightEffect shader) {
        shader.setFloatUniform("uArea3BottomAlpha", 0.5f);
    }

    public static void setArea4BottomAlpha(LightEffect shader) {
        shader.setFloatUniform("uArea4BottomAlpha", 0.3f);
    }

    public static void setArea2BottomAlpha(LightEffect shader, float alpha){
        shader.setFloatUniform("uArea2BottomAlpha", alpha);
    }

    /**
     * The direction flag goes in as a float, not an int uniform; RandomFlowShader is a
     * RuntimeShader, which throws IllegalArgumentException when the named uniform is absent from
     * its source.
     */
    public static void setClockWise(RandomFlowShader shader, float clockWise) {
        shader.setFloatUniform("uClockWise", clockWise);
    }

    public static void setFlowWidth(RandomFlowShader shader, float flowWidth) {
        shader.setFloatUniform("uFlowWidth", flowWidth);
    }

    public static void setWavePos(RandomFlowShader shader, float wavePos) {
        shader.setFloatUniform("uWavePos", wavePos);
    }

    /**
     * Control points are passed as an x, y pair into a two-component uniform.
     */
    public static void setDifCP1(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uDifCP1", x, y);
    }

    public static void setDifCP2(RandomFlowShader shader, float x, float y) {
        shader.setFloatUniform("uDifCP2", x, y);
    }

    public static void setStartPos(RandomFlowShader shader, float startPos) {
        shader.setFloatUniform("uStartPos", startPos);
    }

    public static void setEndPos(RandomFlowShader shader, float endPos) {
        shader.setFloatUniform("uEndPos", endPos);
    }

    public static void setDiffusionPos(LightEffect shader, float x, float y) {
        shader.setFloatUniform("uDiffusionPos", x, y);
    }

    public static void setArea2Bottom(LightEffect shader, float bottom) {
        shader.setFloatUniform("uArea2Bottom", bottom);
    }

    public static void setArea3Bottom(LightEffect shader, float bottom) {
        shader.setFloatUniform("uArea3Bottom", bottom);
    }

    public static void setArea1Bottom(LightEffect shader, float bottom) {
        shader.setFloatUniform("uArea1Bottom", bottom);
    }

    /**
     * uIsExpand is an int flag: setExpandOn writes 1 and setExpandOff writes 0.
     */
    public static void setExpandOn(LightEffect shader) {
        shader.setIntUniform("uIsExpand", 1);
    }

    public static void setExpandOff(LightEffect shader) {
        shader.setIntUniform("uIsExpand", 0);
    }

    public static void setGradientWidth(LightEffect shader, float gradientWidth) {
        shader.setFloatUniform("uGradientWidth", gradientWidth);
    }

    public static void setBlankWidth(LightEffect shader, float blankWidth) {
        shader.setFloatUniform("uBlankWidth", blankWidth);
    }

    public static void setColor(LightEffect shader, float r, float g, float b, float a) {
        shader.setFloatUniform("uColor", r, g, b, a);
    }

    public static void setGradientType(LightEffect shader, int type) {
        shader.setIntUniform("uGradientType", type);
    }

    public static void setGradientDir(LightEffect shader, float[] gradientDir) {
        shader.setFloatUniform("uGradientDir", gradientDir);
    }

    /**
     * The caller supplies the uniform name; RandomFlowShader builds names such as uAmplitude1 by
     * appending a component index.
     */
    public static void setNamedFloat(RandomFlowShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }

    /**
     * Unlike the other setters, this uniform name has no u prefix: it writes feather.
     */
    public static void setFeather(EffectShader shader, float feather) {
        shader.setFloatUniform("feather", feather);
    }
}
