// Stands in for the UI core's ShaderUniformUtils (vendor library that no registry serves): sets the
// uniforms of the mesh-gradient runtime shader.
package com.torviria.core.utils;

import android.graphics.RuntimeShader;

public class ShaderUniformUtils {

    private static void set(RuntimeShader shader, String name, float[] values) {
        if (shader != null && values != null) {
            try {
                shader.setFloatUniform(name, values);
            } catch (IllegalArgumentException e) {
                VLogUtils.d("ShaderUniformUtils", "no uniform " + name);
            }
        }
    }

    public static void setProgress(RuntimeShader shader, float progress) {
        set(shader, "progress", new float[]{progress});
    }

    public static void setPointPositions(RuntimeShader shader, float[] positions) {
        set(shader, "pointPositions", positions);
    }

    public static void setPointColors(RuntimeShader shader, float[] colors) {
        set(shader, "pointColors", colors);
    }

    public static void setPointSizes(RuntimeShader shader, float[] sizes) {
        set(shader, "pointSizes", sizes);
    }

    public static void setPointWeights(RuntimeShader shader, float[] weights) {
        set(shader, "pointWeights", weights);
    }
}
