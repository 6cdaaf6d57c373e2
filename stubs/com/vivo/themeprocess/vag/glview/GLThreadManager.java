// Stands in for the vendor VAG engine's GLTextureView.GLThreadManager: the one monitor that all
// GL threads of GLTextureView and their callers synchronise and wait on.
package com.vivo.themeprocess.vag.glview;

public class GLThreadManager {
}
