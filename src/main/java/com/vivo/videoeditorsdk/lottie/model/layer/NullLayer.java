/*
 * A layer with no content of its own: it draws nothing, frees nothing, and reports empty bounds
 * after still running BaseLayer's getBounds.
 */
package com.vivo.videoeditorsdk.lottie.model.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.lottie.LottieDrawable;

public class NullLayer extends BaseLayer {

    public NullLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // NOP
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0, 0, 0, 0);
    }

    @Override
    public void onRelease() {

    }
}
