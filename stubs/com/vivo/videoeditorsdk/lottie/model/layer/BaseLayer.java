package com.vivo.videoeditorsdk.lottie.model.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.value.LottieValueCallback;
import com.vivo.videoeditorsdk.lottie.LottieDrawable;
import com.vivo.videoeditorsdk.render.LayerRender;

// Stands in for the video editor SDK's fork of Lottie's BaseLayer, which the build lacks: the base of
// the layers that a composition draws. Without the fork's transforms, a layer's bounds start empty
// and its bounds matrix is the parent's.
public abstract class BaseLayer {
    protected final Matrix boundsMatrix = new Matrix();
    protected final LottieDrawable lottieDrawable;
    protected final Layer layerModel;

    public BaseLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    // Takes a value callback for one animatable property; the base layer animates none of its own.
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    }

    // Draws the layer's frame through the editor's GL renderer; the base layer draws nothing.
    public int onRenderFrame(LayerRender layerRender, Matrix matrix, int alpha, boolean blend) {
        return 0;
    }

    // Frees what the layer holds; nothing here.
    public void onRelease() {
    }
}
