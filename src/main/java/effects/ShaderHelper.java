package effects;

import android.graphics.RuntimeShader;
import android.graphics.Shader;

/**
 * The runtime shaders of the ambient light's shapes: a shape's shader is ready once it is a
 * compiled RuntimeShader, and that shader is the input its paint draws with.
 */
public final class ShaderHelper {
    private ShaderHelper() {
    }

    public static boolean isReady(Shader shader) {
        return shader instanceof RuntimeShader;
    }

    public static Shader createInputShader(Shader shader) {
        return shader;
    }

    // Uniform setters of the color-gradient shader (R.raw.color_gradient_alpha), beside the
    // ones in ShaderUniforms.
    public static void setFusionMode(RuntimeShader shader) {
        shader.setIntUniform("fusionMode", 1);
    }

    public static void setColorValues(RuntimeShader shader, float[] colors) {
        shader.setFloatUniform("colors", colors);
    }

    /** Same "colors" uniform as setColorValues. */
    public static void setColorsFloat(RuntimeShader shader, float[] colors) {
        setColorValues(shader, colors);
    }

    public static void setColorStops(RuntimeShader shader, float[] stops) {
        shader.setFloatUniform("positions", stops);
    }

    /** Same "positions" uniform as setColorStops. */
    public static void setPositions(RuntimeShader shader, float[] positions) {
        setColorStops(shader, positions);
    }

    /** Starts the shader's clock at 0. */
    public static void setTimeUniform(RuntimeShader shader) {
        ShaderUniforms.setTime(shader, 0.0F);
    }

    /** Full saturation; ShaderUniforms.resetSaturation sets the same uniform to 0. */
    public static void setSaturationUniform(RuntimeShader shader) {
        ShaderUniforms.setSaturation(shader, 1.0F);
    }

    public static void setBreathingUniform(RuntimeShader shader) {
        shader.setIntUniform("breathing", 1);
    }

    public static void setAlphaEnabled(RuntimeShader shader) {
        shader.setIntUniform("useAlpha", 1);
    }
}
