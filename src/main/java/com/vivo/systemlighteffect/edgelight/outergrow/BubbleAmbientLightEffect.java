/*
 * Outer glow on a color plate that adds one bubble layer: an EffectShader of variant 3 with
 * default start, mid and end positions and alphas, drawn through its own paint. The color plate's
 * paint, when present, gets a 1.4 channel boost, and the plate's spread is set to 40. The update
 * listener and animations 1001 and 1002 are BubbleAmbientListener instances with indices 0 to 2.
 * drawLayer isolates the base layer drawing in an offscreen layer the size of the bounds, and
 * onLayout forwards the new size to both the layer and the shader.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.render2.ArcScanParams;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import listener.BubbleAmbientListener;

import shader.effect.EffectShader;
import shader.effect.ShaderUniforms;

import app.lighteffect.LightShaderUniforms;

@Deprecated
public class BubbleAmbientLightEffect extends ColorPlateBasedOuterGrowLightEffect {
    public EffectShader bubbleShader = null;
    public ArcScanParams bubbleLayer = null;
    public float progress = 0.0F;

    public BubbleAmbientLightEffect(Context p1) {
        super(p1, 101, 1.0F, 100.0F);
        bubbleShader = new EffectShader(handleRadius, 3);
        bubbleShader.setAlpha(progress);

        ShaderUniforms.setStartPos(bubbleShader);
        ShaderUniforms.setMidPos(bubbleShader);
        ShaderUniforms.setEndPos(bubbleShader);
        ShaderUniforms.setStartAlpha(bubbleShader);
        ShaderUniforms.setMidAlpha(bubbleShader);
        ShaderUniforms.setEndAlpha(bubbleShader);

        Paint paint = new Paint();
        paint.setShader(bubbleShader);
        bubbleLayer = new ArcScanParams(paint);
        addLayer(bubbleLayer);

        initAnimators();

        if (colorPlate.colorPaint != null) {
            // Row-major 4x5 matrix that multiplies red, green and blue by 1.4 and keeps alpha,
            // with no offsets; a channel of 100 becomes 140, while 200 would give 280 and is
            // clamped to 255.
            float[] frr = {1.4F, 0, 0, 0, 0, 0, 1.4F, 0, 0, 0, 0, 0, 1.4F, 0, 0, 0, 0, 0, 1, 0};
            colorPlate.colorPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(frr)));
        }

        colorPlate.config.setSpread(40);
        updateListener = new BubbleAmbientListener(this, 0);
        addAnimation(1001,
                new Animation2(Integer.MAX_VALUE, new BubbleAmbientListener(this, 1)));
        addAnimation(1002, new Animation2(500, new BubbleAmbientListener(this, 2)));
    }

    @Override
    public final void drawLayer(Canvas canvas) {
        canvas.saveLayer(left() - 0.0F, top() - 0.0F, right() + 0.0F, bottom() + 0.0F, null,
                Canvas.ALL_SAVE_FLAG);
        super.drawLayer(canvas);
        canvas.restore();
    }

    @Override
    public final void onLayout(int l, int t, int r, int b) {
        super.onLayout(l, t, r, b);
        // Both fields are null until the constructor assigns them, so these checks let onLayout
        // run before that point, for example from the base constructor.
        if (bubbleLayer != null) {
            bubbleLayer.width = l;
            bubbleLayer.height = t;
        }
        if (bubbleShader != null) {
            float width = l;
            float height = t;
            // The shader variant decides which uniform layout receives the size
            switch (bubbleShader.variant) {
                case 1:
                    LightShaderUniforms.setSize(bubbleShader, width, height);
                    break;
                default:
                    ShaderUniforms.setSize(bubbleShader, width, height);
                    break;
            }
        }
    }
}
