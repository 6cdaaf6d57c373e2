/*
 * Adapts a plugin IVAGLayerCallback to the engine's VAGLayerCallback and wraps each engine layer
 * in a new VAGLayerPlug before handing it to the plugin. With no plugin callback set, every method
 * returns a default: null id, view type 0, or 0.
 */
package com.vivo.themeprocess.plugins;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.vag.VAGLayerCallback;
import com.vivo.themeprocess.vag.layer.VAGLayer;

import vivo.util.VLog;

public class VAGLayerCallbackPlug implements VAGLayerCallback {

    private static final String TAG = "VAGLayerCallbackPlug";
    IVAGLayerCallback mCb;


    public VAGLayerCallbackPlug(IVAGLayerCallback cb) {
        this.mCb = cb;
    }

    @Override
    public String getLayerId() {
        return mCb != null ? mCb.getLayerId() : null;
    }

    @Override
    public int getViewType() {
        return mCb != null ? mCb.getViewType() : 0;
    }

    @Override
    public long onInit(VAGLayer layer) {
        if (mCb != null) {
            VLog.d(TAG, "onInit mCb:" + mCb);
            // A new wrapper is built on each call, so the plugin receives a different object each
            // time for the same layer.
            return mCb.onInit(new VAGLayerPlug(layer));
        }
        return 0;
    }

    @Override
    public long onRelease(VAGLayer layer) {
        if (mCb != null) {
            VLog.d(TAG, "onRelease mCb:" + mCb);
            // The plugin's return value is discarded and 0 is reported.
            mCb.onRelease(new VAGLayerPlug(layer));
        }
        return 0;
    }

    @Override
    public long onRender(VAGLayer layer) {
        return mCb != null ? mCb.onRender(new VAGLayerPlug(layer)) : 0;
    }

}
