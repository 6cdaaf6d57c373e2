package com.vivo.themeprocess.vag.layer;

import android.graphics.Rect;
import android.util.Size;

import com.vivo.themeprocess.vag.VAGLayerCallback;
import com.vivo.themeprocess.vag.common.BlendMode;
import com.vivo.themeprocess.vag.common.RenderMode;

import java.util.List;

/**
 * This class is used to process vag layer.
 */
public class VAGLayer {
    private VAGLayerCallback mCallback = null;

    /**
     * Keys for getValue, setValue and isKeySupport. Values 4 to 9 are not defined here.
     */
    public final static int KEY_OPTICAL = 1;
    public final static int KEY_FILTER = 2;
    public final static int KEY_HIDE = 3;
    public final static int KEY_RENDERSTAGE = 10;
    public final static int KEY_SCREEN_RANGE = 11;
    String TAG = "VAGLayer_";
    protected long nativeContext;

    public int getInTexId(int renderStage) {
        return this.nativeGetInTexId();
    }

    public int getOutFboId(int renderStage) {
        return this.nativeGetOutFboId();
    }

    public Size getOutFboSize(int renderStage) {
        return this.nativeGetOutFboSize();
    }

    public float[] getVertMat(int renderStage) {
        return this.nativeGetVertMat();
    }

    /**
     * The no-argument getters delegate with render stage 5, so a subclass override of the staged
     * getter also covers them.
     */
    public int getInTexId() {
        return getInTexId(5);
    }

    public int getOutFboId() {
        return getOutFboId(5);
    }

    public Size getOutFboSize() {
        return getOutFboSize(5);
    }

    public float[] getVertMat() {
        return getVertMat(5);
    }

    /**
     * construct VAGLayer and save nativeContext
     * @param nativeContext native handle of the layer
     */
    public VAGLayer(long nativeContext) {
        // Stores the handle only; nothing here checks it.
        this.nativeContext = nativeContext;
    }

    /**
     * Expand status, sizes and texture ids come from three separate native calls.
     */
    public List<Integer> getExpandStatus() {
        return nativeGetExpandStatus();
    }

    public List<Size> getExpandTexSizes() {
        return nativeGetExpandSizes();
    }

    public List<Integer> getExpandTexs() {
        return nativeGetExpandTexs();
    }

    /**
     * get filter path
     * @return filter path
     */
    public String getExtFilerPath() {
        return "xxx.json";
    }

    /**
     * 获取图层的位置矩阵.
     * @return /
     */
    public Rect getFromRect() {
        return nativeGetFromRect();
    }


    /**
     * 获取屏幕尺寸方向插值后的坐标.
     * @return /
     */
    public List<Rect> getInScreenExpandTexFromRects() {
        return nativeGetInScreenExpandFromRects();
    }

    /**
     * get in-screen size
     *
     * @return in-screen size
     */
    public final Size getInScreenSizes() {
        return this.nativeGetInScreenSize();
    }

    /**
     * 获取屏幕尺寸方向实际坐标.
     * @return /
     */
    public final List<Rect> getInScreenTexFromRects() {
        return nativeGetInScreenTexFromRects();
    }

    /**
     * Returns the ids of the input textures.
     * @return /
     */
    public final List<Integer> getInTexIds() {
        return nativeGetInTexIds();
    }

    public Size getInTexSize() {
        return nativeGetInTexSize();
    }

    /**
     * Returns the input texture sizes.
     * @return /
     */
    public final List<Size> getInTexSizes() {
        return nativeGetTexSizes();
    }

    /**
     * Get the layer id.
     * @return the layer id.
     */
    public native String getLayerId();

    /**
     * Get the MaskTexIds
     * @return /
     */
    public final List<Integer> getMaskTexIds() {
        return nativeGetMaskTexIds();
    }

    /**
     * Returns the raw handle exactly as passed to the constructor.
     */
    public long getNativeContext() {
        return nativeContext;
    }

    /**
     * 查看原始大小
     * @return the origin image's size
     */
    public Size getOriginImageSize() {
        return nativeGetOriginImageSize();
    }

    /**
     * 获取屏幕尺寸方向插值后的坐标.
     * @return /
     */
    public List<Rect> getOutScreenExpandTexFromRects() {
        return nativeGetOutScreenExpandFromRects();
    }

    /**
     * get out-screen size
     *
     * @return out-screen size
     */
    public final Size getOutScreenSizes() {
        return this.nativeGetOutScreenSize();
    }

    /**
     * 获取屏幕尺寸方向实际坐标.
     * @return /
     */
    public final List<Rect> getOutScreenTexFromRects() {
        return nativeGetOutScreenTexFromRects();
    }

    /**
     * Get the packaged custom parameters as a string.
     * @return /
     */
    public final String getRenderParams() {
        return nativeGetRenderParams();
    }

    /**
     * get screen status
     *
     * @return screen status
     */
    public native int getScreenStatus();

    /**
     * 检测图层属性值
     * sample:
     *
     * <pre>
     * getValue{
     *      KEY_OPTICAL
     * }   *
     * </pre>
     * @param key property key
     * @return /
     */
    public final Object getValue(int key) {
        // The returned type depends on the key. Call isKeySupport before relying on a key.
        return nativeGetValue(key);
    }

    /**
     * get view type
     *
     * @return view type
     */
    public native int getViewType();

    /**
     * 检测图层是否支持属性检测
     * @param key property key
     * @return /
     */
    public final boolean isKeySupport(int key) {
        return this.nativeIsKeySupport(key);
    }

    public native int layerType();

    public native List<Size> nativeGetExpandSizes();

    public native List<Integer> nativeGetExpandStatus();

    public native List<Integer> nativeGetExpandTexs();

    public native Rect nativeGetFromRect();

    public native List<Rect> nativeGetInScreenExpandFromRects();

    public native Size nativeGetInScreenSize();

    public native List<Rect> nativeGetInScreenTexFromRects();

    public native int nativeGetInTexId();

    public native List<Integer> nativeGetInTexIds();

    public native Size nativeGetInTexSize();

    public native List<Integer> nativeGetMaskTexIds();

    public native Size nativeGetOriginImageSize();

    public native int nativeGetOutFboId();

    public native Size nativeGetOutFboSize();

    public native List<Rect> nativeGetOutScreenExpandFromRects();

    public native Size nativeGetOutScreenSize();

    public native List<Rect> nativeGetOutScreenTexFromRects();

    public native String nativeGetRenderParams();

    public native List<Size> nativeGetTexSizes();

    public native float[] nativeGetVertMat();

    private native Object nativeGetValue(int key);

    private native boolean nativeIsKeySupport(int key);

    public native void nativeSetBlendMode(int mode);

    private native void nativeSetValue(int key, Object value);

    public native void setCallback(VAGLayerCallback callback);

    /**
     * Registers an IDeepChangeCallback with native code for this layer.
     */
    public native void setDeepStateCallback(IDeepChangeCallback callback);

    public void setFilter() {
    }

    /**
     * set the blend mode.
     * @param blendModeType the blend mode{@link com.vivo.themeprocess.vag.common.BlendMode} wants to set.
     */
    public void setBlendMode(BlendMode blendModeType) {
        // Sends the enum ordinal, so reordering the BlendMode constants changes what native code
        // receives.
        this.nativeSetBlendMode(blendModeType.ordinal());
    }

    /**
     * set layer render mode
     * @param type render mode
     * @return always 0
     */
    public int setRenderMode(RenderMode type) {
        // Also sends the ordinal. The result is 0 whatever native code does.
        nativeSetRenderMode(type.ordinal());
        return 0;
    }

    /**
     * 设置图层属性值
     * sample:set a KEY_OPTICAL info.
     * <pre>
     * setValue{
     *      KEY_OPTICAL,
     *      100
     * }
     * </pre>
     * @param key property key
     * @param value property value
     */
    public final void setValue(int key, Object value) {
        // The value object is handed to native code as is. The sample above gives KEY_OPTICAL a
        // number such as 100.
        this.nativeSetValue(key, value);
    }

    public native void nativeSetRenderMode(int mode);
}
