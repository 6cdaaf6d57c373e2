package com.vivo.themeprocess.vag.layer;

import android.graphics.Bitmap;

/**
 * This class is used to process image of vag layer.
 */
public class VAGImageLayer extends VAGLayer {

    /**
     * construct VAGImageLayer and save nativeContext
     * @param nativeContext native handle of the layer
     */
    public VAGImageLayer(long nativeContext) {
        // Content can come from a bitmap, a colour int or a file path. setBmp passes its recycle
        // flag on to native code.
        super(nativeContext);
    }
    /**
     * Sets the layer content to a bitmap.
     * @param bpm bitmap
     * @param recycle recycle flag
     */
    public native void setBmp(Bitmap bpm, boolean recycle);

    public native void setBmpColor(int color);

    public native void setBmpPath(String bmpPath);
}
