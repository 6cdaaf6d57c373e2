/*
 * Static helpers that write named uniforms into effect shaders and platform runtime shaders, plus
 * a few wrappers over Android text layout classes. Each setter passes its arguments straight
 * through to one uniform. The reset and default helpers write fixed numbers instead of caller
 * input. The class keeps no state, and its helpers need no particular call order.
 */
package app.lighteffect;

import android.graphics.RuntimeShader;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import shader.effect.EffectShader;

/**
 * Declared abstract and made only of static methods, so it is never instantiated and is used only
 * through its methods.
 */
public abstract class LightShaderUniforms {

    public static void setPosition(EffectShader shader, float x, float y) {
        // x and y go together as one two-component uniform.
        shader.setFloatUniform("uPos", x, y);
    }

    /** The part of the gradient in use, from start to end, each a fraction of the way round. */
    public static void setGradientSize(EffectShader shader, float start, float end) {
        shader.setFloatUniform("uGradientSize", start, end);
    }

    public static void setOffset(EffectShader shader, float offset) {
        shader.setFloatUniform("uOffset", offset);
    }

    /**
     * Both lengths are sent as one pair to uLength, which is a different uniform from the
     * uLightLength pair that resetLightLength zeroes.
     */
    public static void setLength(EffectShader shader, float length1, float length2) {
        shader.setFloatUniform("uLength", length1, length2);
    }

    public static void setAlpha(EffectShader shader, float alpha) {
        shader.setFloatUniform("uAlpha", alpha);
    }

    public static void setShadowIntensity(EffectShader shader, float intensity) {
        shader.setFloatUniform("uShadowIntensity", intensity);
    }

    public static void resetLightLength(EffectShader shader) {
        // Zeroes both components of the light-length pair.
        shader.setFloatUniform("uLightLength", 0.0F, 0.0F);
    }

    public static void resetLightAlpha(EffectShader shader) {
        // Writes zero to uLightAlpha, which is separate from the uAlpha uniform that setAlpha
        // writes.
        shader.setFloatUniform("uLightAlpha", 0.0F);
    }

    public static void setColor(EffectShader shader, float r, float g, float b) {
        // Sends three components only, so this helper never passes an alpha value.
        shader.setFloatUniform("uColor", r, g, b);
    }

    public static void setLightColor(EffectShader shader, float r, float g, float b) {
        shader.setFloatUniform("uLightColor", r, g, b);
    }

    public static void setVerticalControlPoint1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP1", x, y);
    }

    public static void setVerticalControlPoint2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerCP2", x, y);
    }

    public static void setHorizontalControlPoint1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP1", x, y);
    }

    public static void setHorizontalControlPoint2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uHorCP2", x, y);
    }

    public static void setVerticalIndentControlPoint1(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP1", x, y);
    }

    public static void setVerticalIndentControlPoint2(EffectShader shader, float x, float y) {
        shader.setFloatUniform("uVerIndentCP2", x, y);
    }

    public static void setResolution(EffectShader shader, float width, float height) {
        // Width and height are passed unchanged as a single pair.
        shader.setFloatUniform("u_resolution", width, height);
    }

    public static void setRotateAngle(EffectShader shader, float angle) {
        shader.setFloatUniform("u_rotateAngle", angle);
    }

    public static void setGradientAlphaDefault(EffectShader shader) {
        // Always writes the fixed pair 0.02 and 0.01, whatever the shader's current state.
        shader.setFloatUniform("u_gradientAlpha", 0.02F, 0.01F);
    }

    public static void setGradientColor(EffectShader shader, float r, float g, float b) {
        shader.setFloatUniform("u_gradientColor", r, g, b);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics measureBoring(CharSequence text, TextPaint paint,
            TextDirectionHeuristic textDir) {
        // True is passed as the fallback line spacing flag, and null metrics makes the call
        // allocate a new Metrics object. The result is null when the text cannot be laid out as
        // one boring line.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width,
            Layout.Alignment align, float spacingMult, float spacingAdd,
            BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth, boolean useFallbackLineSpacing) {
        // The metrics argument is meant to be a non-null result from measureBoring. If that call
        // returned null, a multi-line layout is needed instead.
        return new BoringLayout(text, paint, width, align, spacingMult, spacingAdd, metrics,
                includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static void setColors(RuntimeShader shader, float[] colors) {
        // Writes the whole array to the colors uniform of a platform RuntimeShader, not an
        // EffectShader. The array length has to match the array declared in the shader.
        shader.setFloatUniform("colors", colors);
    }

    public static void setPositions(RuntimeShader shader, float[] positions) {
        shader.setFloatUniform("positions", positions);
    }

    public static void applyLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        // The config only affects layouts built after this call.
        builder.setLineBreakConfig(config);
    }
}
