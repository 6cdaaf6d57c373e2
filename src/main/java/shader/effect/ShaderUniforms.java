/*
 * Static helpers that each write one named uniform into a runtime shader. Helpers with a value
 * argument forward it. Those without one (midAlpha, endAlpha, startPos, midPos, endPos,
 * startAlpha, uArea1BottomAlpha) write fixed constants. The parameter type limits each helper to
 * LightEffect, BaseColorPlateEffect, EffectShader or any RuntimeShader, and the uniform must be
 * declared in that shader's source.
 */
package shader.effect;

import android.graphics.RuntimeShader;

import lighteffect.BaseColorPlateEffect;
import lighteffect.LightEffect;

public abstract class ShaderUniforms {
    public static void setTime(LightEffect lightEffect, float value)
    {
        lightEffect.setFloatUniform("iTime", value);
    }

    public static void setMidAlpha(EffectShader effectShader)
    {
        effectShader.setFloatUniform("midAlpha", 0.3F);
    }

    public static void setBrightness(LightEffect lightEffect, float value)
    {
        lightEffect.setFloatUniform("brightness", value);
    }

    public static void setEndAlpha(EffectShader effectShader)
    {
        effectShader.setFloatUniform("endAlpha", 0.0F);
    }

    /**
     * uv = fragCoord / uResolution spans 0..1, and uv * uBitmapSizeSrc maps back to bitmap pixels,
     * so the bitmap is stretched over the drawn area; with resolution (200, 100) and bitmap (400,
     * 400), fragment (100, 50) samples pixel (200, 200).
     */
    public static RuntimeShader createTextureShader() {
        return new RuntimeShader("uniform shader uInputSrc;\nuniform vec2 uBitmapSizeSrc;\nuniform float uAnimaValue;\nuniform vec2 uResolution;\nvec4 textureSrc(float2 uv) {\n    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n}\n\nhalf4 main(in float2 fragCoord) {\n    vec2 uv = fragCoord.xy / uResolution.xy;\n    vec4 color = textureSrc(uv);\n    return color;\n}");
    }

    /**
     * Needs a shader that declares uAnimaValue, such as one from createTextureShader.
     */
    public static void setAnimaValue(RuntimeShader shader, float value) {
        shader.setFloatUniform("uAnimaValue", value);
    }

    /**
     * Must equal the drawn area's pixel size for createTextureShader's uv to span 0..1.
     */
    public static void setResolution(RuntimeShader shader, float v0, float v1) {
        shader.setFloatUniform("uResolution", v0, v1);
    }

    public static void setStartPos(EffectShader shader) {
        shader.setFloatUniform("startPos", 1.0f);
    }

    public static void setShadowSize(EffectShader shader, float value) {
        shader.setFloatUniform("uShadowSize", value);
    }

    public static void setSize(EffectShader shader, float v0, float v1) {
        shader.setFloatUniform("size", v0, v1);
    }

    public static void setArea1BottomAlpha(LightEffect lightEffect) {
        lightEffect.setFloatUniform("uArea1BottomAlpha", 0.0f);
    }

    public static void setOuterRadius(LightEffect lightEffect, float value) {
        lightEffect.setFloatUniform("outerRadius", value);
    }

    public static void setInnerRadius(LightEffect lightEffect, float value) {
        lightEffect.setFloatUniform("innerRadius", value);
    }

    public static void setIResolution(LightEffect lightEffect, float x, float y) {
        lightEffect.setFloatUniform("iResolution", x, y);
    }

    /**
     * Written with setIntUniform, so the uniform must be declared as an int type.
     */
    public static void setArcMoving(LightEffect lightEffect, int value) {
        lightEffect.setIntUniform("isArcMoving", value);
    }

    /**
     * Passes the whole array, whose length must match the uniform's declared size.
     */
    public static void setColor(LightEffect lightEffect, float[] values) {
        lightEffect.setFloatUniform("color", values);
    }

    public static void setBrightnessUniform(BaseColorPlateEffect baseColorPlateEffect, float value) {
        baseColorPlateEffect.setFloatUniform("uBrightness", value);
    }

    public static void setViewSize(BaseColorPlateEffect baseColorPlateEffect, float x, float y) {
        baseColorPlateEffect.setFloatUniform("uViewSize", x, y);
    }

    public static void setEnableHardLight(BaseColorPlateEffect baseColorPlateEffect, int value) {
        baseColorPlateEffect.setIntUniform("uEnableSelfHardLight", value);
    }

    public static void setBallColor(BaseColorPlateEffect baseColorPlateEffect, float[] values) {
        baseColorPlateEffect.setFloatUniform("uBallColor", values);
    }

    public static void setMidPos(EffectShader effectShader) {
        effectShader.setFloatUniform("midPos", 0.84f);
    }

    /**
     * The uniform EffectShader.setAlpha writes for every effectType except 0.
     */
    public static void setAlpha(EffectShader effectShader, float value) {
        effectShader.setFloatUniform("uAlpha", value);
    }

    public static void setInsideRadius(LightEffect lightEffect, float value) {
        lightEffect.setFloatUniform("insideRadius", value);
    }

    public static void setUSize(LightEffect lightEffect, float x, float y) {
        lightEffect.setFloatUniform("uSize", x, y);
    }

    public static void setSaturation(BaseColorPlateEffect baseColorPlateEffect, float value) {
        baseColorPlateEffect.setFloatUniform("uSaturation", value);
    }

    public static void setActualBallNum(BaseColorPlateEffect baseColorPlateEffect, int value) {
        baseColorPlateEffect.setIntUniform("uActualBallNum", value);
    }

    public static void setBackColor(BaseColorPlateEffect baseColorPlateEffect, float[] values) {
        baseColorPlateEffect.setFloatUniform("uBackColor", values);
    }

    public static void setEndPos(EffectShader effectShader) {
        effectShader.setFloatUniform("endPos", 0.53f);
    }

    public static void setDisplacementSpeed(LightEffect lightEffect, float value) {
        lightEffect.setFloatUniform("displacementSpeed", value);
    }

    /**
     * The array length must match the declared size of uBallPosAndR.
     */
    public static void setBallPosAndRadius(BaseColorPlateEffect baseColorPlateEffect, float[] values) {
        baseColorPlateEffect.setFloatUniform("uBallPosAndR", values);
    }

    public static void setStartAlpha(EffectShader effectShader) {
        effectShader.setFloatUniform("startAlpha", 0.9f);
    }
}
