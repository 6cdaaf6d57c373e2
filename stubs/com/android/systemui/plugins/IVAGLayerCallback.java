// Stands in for the SystemUI plugin interface com.android.systemui.plugins.IVAGLayerCallback: a
// plugin's hooks on one layer of the VAG render engine (set up, draw, release).
package com.android.systemui.plugins;

public interface IVAGLayerCallback {
    String getLayerId();

    int getViewType();

    long onInit(IVAGLayer layer);

    long onRelease(IVAGLayer layer);

    long onRender(IVAGLayer layer);
}
