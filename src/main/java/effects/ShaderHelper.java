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
}
