/*
 * Sets up one circle layer of radius 400 at the origin, painted by a runtime shader loaded from
 * the raw resource color_gradient_alpha. The color count is set to three, and then three RGBA
 * colors are flattened into one float array and passed with stops 0, 0.5 and 1. Blur, time,
 * saturation and breathing uniforms are set through the helper classes before the shader goes on
 * the paint, and the layer is added last.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import app.log.AppUtils;

import app.canvas.effect.BaseCanvasEffect;

import com.vivo.systemlighteffect.R;

import effects.ShaderHelper;
import effects.ShaderUniforms;

import layer.CircleLightLayer;

public class CustomCircleAmbientEffect extends BaseCanvasEffect {

    public CustomCircleAmbientEffect(Context context) {
        super(context);
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);

        CircleLightLayer node = new CircleLightLayer(paint2);
        node.setRadius(400);
        node.x = 0;
        node.y = 0;
        Context context1 = this.context;
        RuntimeShader shader = ShaderUniforms.createShader(AppUtils.readRawResourceString(R.raw.color_gradient_alpha, context1));
        ShaderHelper.setFusionMode(shader);
        // One {r, g, b, a} row in 0..1 per stop, with three rows to match the three stops passed
        // below.
        float[][] colors = {
                {1.0f, 0.0f, 0.0f, 1.0f}, // 红色
                {1.0f, 1.0f, 0.0f, 1.0f}, // 黄
                {0.0f, 1.0f, 0.0f, 0.5f}   // 绿色
        };
        ShaderUniforms.setColorCountThree(shader);
        // 4 floats per color times 3 colors gives 12 slots. Rows are copied back to back, so
        // colors[1] starts at index 4 and colors[2] at index 8.
        float[] flattenedColors = new float[colors[0].length * colors.length];
        int destPos = 0;
        for (int i = 0; i < colors.length; i++) {
            float[] color = colors[i];
            System.arraycopy(color, 0, flattenedColors, destPos, color.length);
            destPos += color.length;
        }
        ShaderHelper.setColorValues(shader, flattenedColors);
        ShaderHelper.setColorStops(shader, new float[]{0.0f, 0.5f, 1.0f});
        ShaderUniforms.setBlurRadius(shader);
        ShaderHelper.setTimeUniform(shader);
        ShaderHelper.setSaturationUniform(shader);
        ShaderHelper.setBreathingUniform(shader);
        paint2.setShader(shader);
        addLayer(node);
    }
}
