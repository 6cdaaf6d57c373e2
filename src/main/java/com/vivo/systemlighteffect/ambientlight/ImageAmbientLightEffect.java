/*
 * Sets up a LightEffectCanvasRenderer that holds two paint layers sharing one color-matrix filter,
 * and resizes that renderer to the view whenever the view size changes.
 */
package com.vivo.systemlighteffect.ambientlight;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.canvas.effect.BaseCanvasEffect;

import java.util.HashMap;

import app.render2.LightEffectCanvasRenderer;
import layer.PaintLightLayer;

public class ImageAmbientLightEffect extends BaseCanvasEffect {

    /**
     * Kept as a field so onSizeChanged can resize it to the view's width and height.
     */
    public final LightEffectCanvasRenderer imageNode;

    public ImageAmbientLightEffect(Context context) {
        super(context);
        new HashMap<>();

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.4f); // 0 完全去色，1 不变
        // 加亮效果：提高 RGB 通道的缩放系数
        colorMatrix.setScale(1.5f, 1.5f, 1.5f, 1.0f); // 加亮 50%
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        Paint bitPaint1 = new Paint();
        Paint bitPaint2 = new Paint();
        // Both paints get the same filter object.
        bitPaint1.setColorFilter(filter);
        bitPaint2.setColorFilter(filter);

        PaintLightLayer paintLightLayer1 = new PaintLightLayer(bitPaint1);
        PaintLightLayer paintLightLayer2 = new PaintLightLayer(bitPaint2);
        // The renderer is created with 4.0 and 80 and holds both paint layers; only the renderer
        // itself is added to this effect.
        imageNode = new LightEffectCanvasRenderer(4.0f, 80);
        imageNode.addLayer(paintLightLayer2);
        imageNode.addLayer(paintLightLayer1);
        addLayer(imageNode);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        imageNode.resize(w, h);
    }
}
