/*
 * Loads a shader source from a raw resource and builds a RuntimeShader from it through
 * ShaderUniforms. setParams then writes five colour layers, with their blend modes and opacities,
 * into that shader's uniforms. The static applyMaterial works separately. It reads the global
 * FilterConfig, which must be assigned first, and hands its strength and first three layers to a
 * view's setMaterialCustomized method through VReflectionUtils.invokeMethodAll.
 */
package filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RuntimeShader;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.button.R;

import effects.ShaderUniforms;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class BlurFilterShader {

    public final RuntimeShader shader;

    public BlurFilterShader(Context context) {
        String agsl;
        com.torviria.core.utils.a.c();
        final int raw = R.raw.blur_filter_shader_radius;
        try {
            InputStream resourceStream = context.getResources().openRawResource(raw);
            byte[] buffer = new byte[resourceStream.available()];
            resourceStream.read(buffer);
            resourceStream.close();
            String shader = new String(buffer, StandardCharsets.UTF_8);
            agsl = shader;
        } catch (Exception e) {
            e.printStackTrace();
            agsl = "";
        }
        this.shader = ShaderUniforms.createShader(agsl);
        // Both calls act on the shader field just assigned, so they must come after createShader.
        ShaderUniforms.setType(shader);
        ShaderUniforms.resetSaturation(shader);
    }

    /**
     * Throws if FilterConfig.instance is null; it reads params[0] to params[2], so the config
     * needs at least three layers, each with 0–255 RGB components packed by Color.rgb.
     */
    public static void applyMaterial(View view) throws Exception {
        FilterConfig globalConfig = FilterConfig.instance;
        if (globalConfig == null) {
            throw new Exception("Must initialize global config first!");
        }
        FilterParam2 param1 = globalConfig.params[0];
        FilterParam2 param2 = globalConfig.params[1];
        FilterParam2 param3 = globalConfig.params[2];
        // The argument order is: strength, 0, then colour, intensity and type for each of the
        // three layers, then 1 and 0.
        VReflectionUtils.invokeMethodAll(view, "setMaterialCustomized",
                globalConfig.strength, 0.f,
                Color.rgb(param1.rgb[0], param1.rgb[1], param1.rgb[2]), param1.intensity, param1.type,
                Color.rgb(param2.rgb[0], param2.rgb[1], param2.rgb[2]), param2.intensity, param2.type,
                Color.rgb(param3.rgb[0], param3.rgb[1], param3.rgb[2]), param3.intensity, param3.type,
                1.f, 0);
    }

    /**
     * Needs exactly five FilterParam2 entries; any other size logs an error and returns without
     * touching the shader.
     */
    public final void setParams(ArrayList list) {
        int size = 5;
        int blendModes[] = new int[size];
        float alphas[] = new float[size];
        if (list.size() != size) {
            VLogUtils.e("FifthFilterShader", "Set params size not match agsl!",
                    new Exception());
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FilterParam2 param = (FilterParam2) list.get(i);
            blendModes[i] = param.type;
            alphas[i] = param.intensity;
            // Each layer's RGB is scaled to 0..1 for uCustomMask1 to uCustomMask5; for example
            // (255, 128, 0) becomes (1.0, about 0.502, 0.0).
            ShaderUniforms.setNamedFloats(
                    shader, "uCustomMask" + (i + 1),
                    new float[]{
                            (float) param.rgb[0] / 255f,
                            (float) param.rgb[1] / 255f,
                            (float) param.rgb[2] / 255f
                    });
        }
        // Blend modes and opacities are gathered in the loop and written in one call each, after
        // every mask is set.
        ShaderUniforms.setCustomFusion(shader, blendModes);
        ShaderUniforms.setCustomOpacity(
                shader, alphas);
    }
}
