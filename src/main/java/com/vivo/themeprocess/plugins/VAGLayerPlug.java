/*
 * Exposes an engine VAGLayer through the plugin IVAGLayer interface by forwarding each call
 * unchanged to the wrapped layer. Its only state is that layer. No method checks the layer for
 * null, so the wrapper needs a non-null layer to work.
 */
package com.vivo.themeprocess.plugins;

import android.graphics.Rect;
import android.util.Size;

import com.android.systemui.plugins.IVAGLayer;
import com.vivo.themeprocess.vag.layer.VAGLayer;

import java.util.List;

public class VAGLayerPlug implements IVAGLayer {


    /**
     * Set once in the constructor; with a null layer every method throws NullPointerException.
     */
    VAGLayer mLayer;
    public VAGLayerPlug(VAGLayer layer) {
        this.mLayer = layer;
    }


    @Override
    public boolean isKeySupport(int key) {
        return mLayer.isKeySupport(key);
    }

    @Override
    public Object getValue(int key) {
        return mLayer.getValue(key);
    }

    /**
     * Writes go straight into the engine layer, so a plugin changes the layer's state directly;
     * isKeySupport lets it check a key before reading or writing.
     */
    @Override
    public void setValue(int key, Object value) {
        mLayer.setValue(key, value);
    }

    @Override
    public int getViewType() {
        return mLayer.getViewType();
    }

    /**
     * Both the single texture id and the list from getInTexIds are forwarded as separate calls,
     * and this class does not keep the two consistent.
     */
    @Override
    public int getInTexId() {
        return mLayer.getInTexId();
    }

    @Override
    public Size getInTexSize() {
        return mLayer.getInTexSize();
    }

    /**
     * The plugin's singular getInScreenSize maps to the layer's plural getInScreenSizes;
     * getOutScreenSize maps to getOutScreenSizes in the same way.
     */
    @Override
    public Size getInScreenSize() {
        return mLayer.getInScreenSizes();
    }

    @Override
    public Size getOutScreenSize() {
        return mLayer.getOutScreenSizes();
    }

    @Override
    public Rect getFromRect() {
        return mLayer.getFromRect();
    }
    @Override
    public List<Rect> getInScreenTexFromRects() {
        return mLayer.getInScreenTexFromRects();
    }

    @Override
    public List<Rect> getInScreenExpandTexFromRects() {
        return mLayer.getInScreenExpandTexFromRects();
    }

    @Override
    public List<Rect> getOutScreenTexFromRects() {
        return mLayer.getOutScreenTexFromRects();
    }

    @Override
    public List<Rect> getOutScreenExpandTexFromRects() {
        return mLayer.getOutScreenExpandTexFromRects();
    }

    @Override
    public int getOutFboId() {
        return mLayer.getOutFboId();
    }

    @Override
    public Size getOutFboSize() {
        return mLayer.getOutFboSize();
    }

    @Override
    public List<Integer> getInTexIds() {
        return mLayer.getInTexIds();
    }

    @Override
    public List<Size> getInTexSizes() {
        return mLayer.getInTexSizes();
    }

    @Override
    public String getRenderParams() {
        return mLayer.getRenderParams();
    }

    @Override
    public List<Integer> getExpandTexs() {
        return mLayer.getExpandTexs();
    }

    @Override
    public List<Size> getExpandTexSizes() {
        return mLayer.getExpandTexSizes();
    }

    /**
     * The array comes straight from the layer, with no copy made here.
     */
    @Override
    public float[] getVertMat() {
        return mLayer.getVertMat();
    }

    @Override
    public Size getOriginImageSize() {
        return mLayer.getOriginImageSize();
    }

    @Override
    public List<Integer> getMaskTexIds() {
        return mLayer.getMaskTexIds();
    }

    @Override
    public List<Integer> getExpandStatus() {
        return mLayer.getExpandStatus();
    }

}
