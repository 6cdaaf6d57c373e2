/*
 * Draws a small rounded rectangle, 200 by 30 with corner radius 50, through a runtime shader from
 * square_gradient with inner color, outer color, blend and size uniforms. The rectangle's params
 * are attached to a LightEffectCanvasRenderer built with 2.0 and 69.0, and that renderer is the
 * layer this effect adds. onSizeChanged passes the view size on to the renderer.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RuntimeShader;

import app.log.AppUtils;

import app.canvas.effect.BaseCanvasEffect;

import com.vivo.systemlighteffect.R;

import effects.ShaderUniforms;

import app.render2.ArcScanParams;
import app.render2.LightEffectCanvasRenderer;

public class CustomSquareAmbientEffect extends BaseCanvasEffect {

    /**
     * Renderer that holds the rectangle params; it is kept so onSizeChanged can give it the view's
     * size.
     */
    public final LightEffectCanvasRenderer squareNode;

    public CustomSquareAmbientEffect(Context context) {
        super(context);
        //方形浮层纯色渐变
        Paint paint1 = new Paint();
        paint1.setStyle(Paint.Style.FILL);
        ArcScanParams node = new ArcScanParams(paint1);
        node.width = 200;
        node.height = 30;
        node.cornerRadiusX = 50;
        node.cornerRadiusY = 50;
        node.x = 0;
        node.y = 0;
        Context context1 = this.context;
        RuntimeShader shader = ShaderUniforms.createShader(AppUtils.readRawResourceString(R.raw.square_gradient, context1));
        ShaderUniforms.setInnerColor(shader);
        ShaderUniforms.setOuterColor(shader);
        ShaderUniforms.setBlend(shader);
        ShaderUniforms.setSizeSmall(shader);
        paint1.setShader(shader);
        squareNode = new LightEffectCanvasRenderer(2.0f, 69.0f);
        addLayer(squareNode);
        squareNode.attachParams(node);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        squareNode.setSize(w, h);
    }
}
