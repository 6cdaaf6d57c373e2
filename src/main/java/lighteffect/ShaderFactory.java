/*
 * Collects hump and gradient uniform setters for LightEffect, together with two inline AGSL
 * shaders and a helper that turns a runtime shader into a RenderEffect. For the edge fade,
 * createEdgeFadeShader builds the shader and setBitmapSize and setTransEdge supply its uniforms.
 * createBitmapInputEffect then binds the rendered content to its bitmapInput child. The transition
 * shader's uniforms have no setters in this class.
 */
package lighteffect;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

import shader.effect.EffectShader;

public abstract class ShaderFactory {
    public static void setBaseLevel(LightEffect shader, float baseLevel) {
        shader.setFloatUniform("uBaseLevel", baseLevel);
    }

    public static void setHumpHeight(LightEffect shader, float[] humpHeight) {
        shader.setFloatUniform("uHumpHeight", humpHeight);
    }

    public static void setHumpSigma(LightEffect shader, float[] humpSigma) {
        shader.setFloatUniform("uHumpSigma", humpSigma);
    }

    public static void setHumpX(LightEffect shader, float[] humpX) {
        shader.setFloatUniform("uHumpX", humpX);
    }

    public static void setDownGradientFactor(LightEffect shader, float factor) {
        shader.setFloatUniform("downGradientFactor", factor);
    }

    public static void setGradientFactor(LightEffect shader, float factor) {
        shader.setFloatUniform("uGradientFactor", factor);
    }

    public static RenderEffect createBitmapInputEffect(RuntimeShader shader) {
        // The child name has to match a shader uniform in the program. It matches the edge fade
        // shader's bitmapInput, but not the transition shader, whose children are uInputSrc and
        // uInputDst.
        return RenderEffect.createRuntimeShaderEffect(shader, "bitmapInput");
    }

    public static RuntimeShader createEdgeFadeShader() {
        // Each pixel's alpha is the smaller of the horizontal and vertical edge ramps. For
        // example, width 1000 and xEdge 100 give smoothstep(0, 100, 50) = 0.5 at x = 50, and 0.5
        // again at x = 950.
        return new RuntimeShader("uniform shader bitmapInput;\nuniform half2 bitmapSize;\nuniform half2 transEdge;\n\nhalf4 main(float2 fragCoord) {\n    half4 color = bitmapInput.eval(fragCoord);\n    float xEdge = transEdge[0];\n    float yEdge = transEdge[1];\n    float xAlpha = 1.0;\n    float yAlpha = 1.0;\n    if (fragCoord.x < xEdge) {\n        xAlpha = smoothstep(0.0, xEdge, fragCoord.x);\n    } else if (fragCoord.x > bitmapSize.x - xEdge) {\n        xAlpha = 1.0 - smoothstep(bitmapSize.x - xEdge, bitmapSize.x, fragCoord.x);\n    }\n    if (fragCoord.y < yEdge) {\n        yAlpha = smoothstep(0.0, yEdge, fragCoord.y);\n    } else if (fragCoord.y > bitmapSize.y - yEdge) {\n        yAlpha = 1.0 - smoothstep(bitmapSize.y - yEdge, bitmapSize.y, fragCoord.y);\n    }\n    return  color * min(xAlpha, yAlpha);\n}\n\n\n");
    }

    /**
     * The right and bottom fades are measured back from these values, so they set where the far
     * edges fall.
     */
    public static void setBitmapSize(RuntimeShader shader, float width, float height) {
        shader.setFloatUniform("bitmapSize", width, height);
    }

    public static void setTransEdge(RuntimeShader shader, float x, float y) {
        shader.setFloatUniform("transEdge", x, y);
    }

    public static RuntimeShader createTransitionShader() {
        // uv is the pixel divided by uResolution, shifted by sin(uAnimaValue·π)·0.1·(uv.y + 0.1).
        // a1 clears the source where uv.y is less than uAnimaValue − 0.2, and a2 shows the
        // destination where uv.y is less than uAnimaValue − 0.5. At uAnimaValue 0 only the source
        // shows.
        return new RuntimeShader("uniform shader uInputSrc;\nuniform shader uInputDst;\nuniform vec2 uBitmapSizeSrc;\nuniform vec2 uBitmapSizeDst;\nuniform float uAnimaValue;\nuniform vec2 uResolution;\n\nconst float PI = 3.1415926535897932384626433832795;\n\nvec4 textureSrc(float2 uv) {\n    return uInputSrc.eval(uv*uBitmapSizeSrc.xy).rgba;\n}\n\nvec4 textureDst(float2 uv) {\n    return uInputDst.eval(uv*uBitmapSizeDst.xy).rgba;\n}\n\nhalf4 main(in float2 fragCoord) {\n    vec2 uv = fragCoord.xy / uResolution.xy;\n    uv.y -= sin(uAnimaValue*PI) * 0.1 * (uv.y + 0.1);\n    float a1 = 1. - smoothstep(uAnimaValue - 0.2, uAnimaValue, uv.y);\n    float a2 = 1. - smoothstep(uAnimaValue - 0.5, uAnimaValue - 0.3, uv.y);\n    // return textureSrc(uv) * (1.0 - uAnimaValue)  + textureDst(uv) * uAnimaValue;\n    return textureSrc(uv) * (1.0 - a1)  + textureDst(uv) * a2;\n}");
    }

    public static void setHorCP2Shader(EffectShader shader, float x, float y){
        shader.setFloatUniform("uHorCP2", x, y);
    }

    public static void setVerIndentCP1(EffectShader shader, float x, float y){
        shader.setFloatUniform("uVerIndentCP1", x, y);
    }
}
