/*
 * Builds one rounded rectangle layer, 400 by 200 at the origin, whose paint combines a runtime
 * shader from color_gradient_alpha with a blur mask and HDR info. The shader gets two red stops
 * whose alpha falls from 0.8 to 0.2 over positions 0 and 1, plus blur, alpha, size and breathing
 * uniforms. draw only wraps the base drawing in a trace section.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RuntimeShader;
import android.os.Trace;

import app.log.AppUtils;

import androidx.transition.c0_2;

import app.canvas.effect.BaseCanvasEffect;

import com.vivo.systemlighteffect.R;

import effects.ShaderHelper;
import effects.ShaderUniforms;

import app.render2.ArcScanParams;

import albeza.ViewHdrUtils;

public class CustomRectAmbientEffect extends BaseCanvasEffect {

    public CustomRectAmbientEffect(Context context) {
        super(context);
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);

        ArcScanParams node = new ArcScanParams(paint1);
        node.width = 400;
        node.height = 200;
        // Both corner radii are a third of the width: 400 / 3.0f is about 133.3.
        node.cornerRadiusX = 400 / 3.0f;
        node.cornerRadiusY = 400 / 3.0f;
        node.x = 0;
        node.y = 0;

        Context context1 = this.context;
        RuntimeShader shader =
                ShaderUniforms.createShader(
                        AppUtils.readRawResourceString(R.raw.color_gradient_alpha, context1));
        // Two {r, g, b, a} rows, matching setColorCountTwo and the two positions below.
        float[][] colors = {
                {1.0f, 0.0f, 0.0f, 0.8f}, // 红色
                {1.0f, 0.0f, 0.0f, 0.2f}
        };
        ShaderUniforms.setColorCountTwo(shader);
        ShaderHelper.setColorsFloat(shader, c0_2.flatten2DArray(colors));
        ShaderHelper.setPositions(shader, new float[]{0.0f, 1.0f});
        ShaderUniforms.setBlurRadius(shader);
        ShaderHelper.setAlphaEnabled(shader);
        ShaderUniforms.setSizeLarge(shader);
        ShaderHelper.setBreathingUniform(shader);
        // A NORMAL mask blur of radius 50 on the paint, in addition to the blur uniform set on the
        // shader.
        paint1.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));
        ViewHdrUtils.setPaintHdrInfo(
                paint1, true, 1.2f);

        paint1.setShader(shader);
        addLayer(node);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Makes the time of each draw visible in system traces.
        Trace.beginSection("CustomRectAmbientEffect.draw");
        super.draw(canvas);
        Trace.endSection();
    }
}
