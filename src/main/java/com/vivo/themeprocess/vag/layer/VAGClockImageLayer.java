package com.vivo.themeprocess.vag.layer;

/**
 * This class is related to the clock image.
 */
public class VAGClockImageLayer extends VAGImageLayer {

    /**
     * construct VAGClockImageLayer and save nativeContext
     *
     * @param nativeContext native handle of the layer
     */
    public VAGClockImageLayer(long nativeContext) {
        // Adds no behaviour; all image setters come from VAGImageLayer.
        super(nativeContext);
    }
}
