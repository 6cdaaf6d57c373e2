package com.vivo.themeprocess.vag.layer;

import com.vivo.themeprocess.vag.common.VAGTextManager;

/**
 * This class is related to the text layer.
 */
public class VAGTextLayer extends VAGLayer {

    /**
     * construct VAGTextLayer and save nativeContext
     *
     * @param nativeContext native handle of the layer
     */
    public VAGTextLayer(long nativeContext) {
        // Text, colour, size and font are held in native code. This class keeps no Java copy to
        // read back.
        super(nativeContext);
    }

    /**
     * @param path font path
     */
    public native void setFontStyle(String path);

    public native void setText(String newText);

    public native void setTextColor(int argbValuel);

    public native void setTextManagerCallBack(VAGTextManager tfm);

    public native void setTextSize(int txtSize);

}
