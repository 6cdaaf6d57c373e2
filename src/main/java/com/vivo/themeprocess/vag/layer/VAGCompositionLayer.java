package com.vivo.themeprocess.vag.layer;

/**
 * This class is used to save compositionLayer Context.
 */
public class VAGCompositionLayer extends VAGLayer {

    /**
     * construct VAGLayer and save nativeContext
     *
     * @param nativeContext native handle of the layer
     */
    public VAGCompositionLayer(long nativeContext) {
        // Only stores the handle; VAGFile builds on this type.
        super(nativeContext);
    }
}
