/*
 * Builds one rounded rectangle layer at construction, with corner radii of 50 and roundCorner on.
 * It is drawn with an anti-aliased paint whose edge is softened by a radius-100 NORMAL blur mask.
 * Nothing in the effect is set up to change after construction.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import app.canvas.effect.BaseCanvasEffect;

import app.render2.ArcScanParams;

import albeza.ViewHdrUtils;

/**
 * 氛围光特效
 */
public class RoundRectAmbientLightEffect extends BaseCanvasEffect {

    public RoundRectAmbientLightEffect(Context context) {
        super(context);
        int startColor = Color.parseColor("#ffffff");
        int endColor = Color.parseColor("#ffffff");
        int _mStartColor = Color.argb(127,
                Color.red(startColor),      //r
                Color.green(startColor),    //g
                Color.blue(startColor));     //b

        int _mEndColor = Color.argb(13,
                Color.red(endColor),      //r
                Color.green(endColor),    //g
                Color.blue(endColor));     //b

        Paint paint = new Paint();
        ArcScanParams roundRect = new ArcScanParams(paint);
        roundRect.cornerRadiusX = 50;
        roundRect.cornerRadiusY = 50;
        // Rounding is turned on, with radii of 50 on both axes.
        roundRect.roundCorner = true;
        Shader shader = new LinearGradient(0, 0, 0, 0, Color.RED, Color.BLUE, Shader.TileMode.CLAMP);
        float testWidth = 8.0f;
        ViewHdrUtils.setShaderHdrInfo(testWidth, shader);
        paint.setAntiAlias(true);
        // A NORMAL blur of radius 100 spreads inside and outside the rectangle's edge, so the glow
        // reaches beyond the shape.
        BlurMaskFilter filter = new BlurMaskFilter(100, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(filter);
        addLayer(roundRect);
    }

}
