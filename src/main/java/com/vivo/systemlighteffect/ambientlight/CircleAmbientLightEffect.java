/*
 * Builds one fixed circular glow at construction and adds it to the effect. It is a circle layer
 * of radius 150 whose paint combines a radial gradient, HDR info and a blur mask, and nothing in
 * it changes afterwards.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.canvas.effect.BaseCanvasEffect;

import layer.CircleLightLayer;

import albeza.ViewHdrUtils;

public class CircleAmbientLightEffect extends BaseCanvasEffect {

    public CircleAmbientLightEffect(Context context) {
        super(context);
        int[] mColors = new int[2];   // 存储颜色数组
        float[] mPositions = new float[2];   // 存储颜色位置的数组, 取值在[0, 1]范围
        int color1 = Color.parseColor("#ffffff");
        int color2 = Color.parseColor("#ffffff");

        mPositions[0] = 0.f;
        mPositions[1] = 1.0f;
        // Both stops are opaque white, so the gradient is a flat color whose edge is softened by
        // the blur mask.
        mColors[0] = Color.argb(255,
                Color.red(color1),      //r
                Color.green(color1),    //g
                Color.blue(color1));     //b

        mColors[1] = Color.argb(255,
                Color.red(color2),      //r
                Color.green(color2),    //g
                Color.blue(color2));     //b
        Paint mPaint = new Paint();
        CircleLightLayer node = new CircleLightLayer(mPaint);
        node.setRadius(150.0f);
        // The gradient radius matches the layer radius of 150, and its center is fixed at the
        // origin.
        Shader mShader = new RadialGradient(0.0f, 0.0f, 150.0f, mColors, mPositions, Shader.TileMode.CLAMP);


        // HDR level 1.2, above the 1.0 that AmbientLightEffect treats as plain.
        ViewHdrUtils.setPaintHdrInfo(mPaint, true, 1.2f);

        mPaint.setShader(mShader);
        // A NORMAL blur of radius 100 spreads both inside and outside the circle's edge.
        mPaint.setMaskFilter(new BlurMaskFilter(100, BlurMaskFilter.Blur.NORMAL));
        addLayer(node);
    }
}
