package com.vivo.themeprocess.vag.layer;

/**
 * This class is related to the solid layer of vag.
 */
public class VAGSolidLayer extends VAGLayer {

    /**construct vag solid layer and save nativeContext
     * @param nativeContext native handle of the layer
     */
    public VAGSolidLayer(long nativeContext) {
        // Adds only setSolidColor, which passes the colour int straight to native code.
        super(nativeContext);
    }

    /**
     * @param solidColor fill color
     */
    public native void setSolidColor(int solidColor);

}
