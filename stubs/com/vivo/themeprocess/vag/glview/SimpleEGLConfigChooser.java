// Stands in for the vendor VAG engine's GLTextureView.SimpleEGLConfigChooser: RGB 888 without
// alpha, with a 16-bit depth buffer when asked for.
package com.vivo.themeprocess.vag.glview;

public class SimpleEGLConfigChooser extends ComponentSizeChooser {
    public SimpleEGLConfigChooser(GLTextureView view, boolean withDepthBuffer) {
        super(view, 8, 8, 8, 0, withDepthBuffer ? 16 : 0, 0);
    }
}
