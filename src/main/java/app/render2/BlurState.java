package app.render2;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

/**
 * The two passes of BlurLayer's separable Gaussian blur: this shader blurs along y, and shader
 * along x. Each pass adds count taps per side, the centre tap included: tap i samples at +-offsets[i]
 * pixels with weights[i] (the centre once). Samples are clamped to the content size.
 */
public final class BlurState extends RuntimeShader {
    public static final String SOURCE_X = source("float2(offsets[i], 0.0)");
    public static final String SOURCE_Y = source("float2(0.0, offsets[i])");

    public final RuntimeShader shader = new RuntimeShader(SOURCE_X);

    public BlurState() {
        super(SOURCE_Y);
    }

    private static String source(String step) {
        return "uniform shader content;\n"
                + "uniform float2 size;\n"
                + "uniform int count;\n"
                + "uniform float offsets[100];\n"
                + "uniform float weights[100];\n"
                + "half4 main(float2 coord) {\n"
                + "  half4 color = content.eval(coord) * weights[0];\n"
                + "  for (int i = 1; i < 100; i++) {\n"
                + "    if (i >= count) { break; }\n"
                + "    float2 step = " + step + ";\n"
                + "    float2 bound = max(size - 1.0, float2(0.0));\n"
                + "    color += content.eval(clamp(coord + step, float2(0.0), bound)) * weights[i];\n"
                + "    color += content.eval(clamp(coord - step, float2(0.0), bound)) * weights[i];\n"
                + "  }\n"
                + "  return color;\n"
                + "}\n";
    }

    /** Sets the size of the content, in pixels, that samples are clamped to. */
    public static void setSize(RuntimeShader shader, float[] size) {
        shader.setFloatUniform("size", size);
    }

    public static void setTaps(RuntimeShader shader, int count, float[] offsets, float[] weights) {
        shader.setIntUniform("count", count);
        shader.setFloatUniform("offsets", offsets);
        shader.setFloatUniform("weights", weights);
    }

    /** The effect that runs the shader over what the node draws. */
    public static RenderEffect effectOf(RuntimeShader shader) {
        return RenderEffect.createRuntimeShaderEffect(shader, "content");
    }
}
