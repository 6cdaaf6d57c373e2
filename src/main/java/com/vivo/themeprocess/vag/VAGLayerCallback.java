/*
 * Lets a layer's init, release and render be hooked directly, each returning a long, and reports
 * the layer id and view type it belongs to.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.vag.layer.VAGLayer;

/**
 * 如果不不通过插件方式，可直接实现该接口并赋给VAGLayer
 */
public interface VAGLayerCallback {
    long onInit(VAGLayer layer);

    long onRelease(VAGLayer layer);

    long onRender(VAGLayer layer);

    String getLayerId();

    int getViewType();
}
