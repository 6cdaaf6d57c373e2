// Stands in for the vendor VAG engine's com.vivo.themeprocess.vag.callback.ISurfaceViewReady:
// told once a VAG view's surface has drawn for its screen range.
package com.vivo.themeprocess.vag.callback;

public interface ISurfaceViewReady {
    void onSurfaceViewReady();
}
