/*
 * Builds a canvas effect with a single layer: a TextTransitionDrawable drawn with a paint whose
 * shader comes from ShaderFactory.createTransitionShader.
 */
package com.vivo.systemlighteffect.text;

import android.content.Context;
import android.graphics.Paint;

import app.canvas.effect.BaseCanvasEffect;
import app.text.TextTransitionDrawable;

import lighteffect.ShaderFactory;

public class TextTransitionEffect extends BaseCanvasEffect {
    public TextTransitionEffect(Context context) {
        super(context);

        Paint paint = new Paint();
        paint.setShader(ShaderFactory.createTransitionShader());

        addLayer(new TextTransitionDrawable(this, paint));
    }
}
