/*
 * Wraps the native rendering library with a Java object whose methods are almost all native and
 * forward straight into that library. The library loads once, when the class is first initialized.
 * The constructor then runs native setup for each new player. Before a file goes to the native
 * side, setFile links each of the file's text layers to one shared text manager. That manager is
 * created only when a file first brings text layers, and later files reuse it.
 */
package com.vivo.themeprocess.vag;

import android.graphics.Bitmap;
import android.util.Size;

import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.vag.common.LayerType;
import com.vivo.themeprocess.vag.common.VAGTextManager;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGTextLayer;

import java.util.List;

import vivo.util.VLog;

public class VAGPlayer {
    String TAG = "VAGPlayer_";
    /**
     * Stays null until setFile gets a file with at least one text layer; after that, the same
     * instance serves the text layers of every later file.
     */
    private VAGTextManager mVAGTextManager = null;
    /**
     * No Java code in this class reads or writes this field.
     */
    protected long nativeContext;

    static {
        // The static initializer runs once, when the class is initialized. So the library is bound
        // before any constructor or native method runs. If it cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError.
        System.loadLibrary("ThemeProcess");
    }

    public native void loadFinish();

    public native long nativeClearCanvas();

    public native long nativeDumpImages(VAGFile paramVAGFile, Size paramSize, String paramString1, String paramString2, EngineParam.WidgetParam2 paramWidgetParam2);

    public native long nativeDumpImages5(VAGFile paramVAGFile, Size paramSize, String paramString1, String paramString2, EngineParam.WidgetParam paramWidgetParam);

    public native long nativeDumpImages_OS60(VAGFile paramVAGFile, Size paramSize, String paramString1, String paramString2, EngineParam.Clock2SaveParam paramClock2SaveParam);

    public native long nativeDumpSuckCurrImg(Bitmap paramBitmap);

    public native long nativeDumpSuckImg(Bitmap paramBitmap);

    public native void nativeEndRasterPreview();

    public native int nativeGet3DWallpaper();

    public native int nativeGetRasterSize();

    public native int nativeGetRasterType();

    public native boolean nativeGetTimeDofOn();

    public native boolean nativeGetXzjState();

    public native long nativeImageRasterResPreLoad(List<String> paramList, int paramInt);

    public native void nativeInitPlayerSaveParam();

    public native void nativeJudgeDeepState();

    public native int nativeJudgeDeepType();

    public native void nativeOnSurfaceChanged(int paramInt1, int paramInt2);

    public native void nativeOnSurfaceCreated();

    public native long nativePrepare();

    public native void nativePrepareRasterTemplateChange();

    public native void nativePrepareStartRaster();

    public native int nativeRasterGetRenderIndex();

    public native void nativeRasterResChange(List<String> paramList1, int paramInt1, int paramInt2, int paramInt3, List<Integer> paramList, List<String> paramList2);

    public native void nativeRelease();

    public native long nativeRender();

    public native long nativeSaveData();

    public native void nativeSet3DWallpaper(int paramInt);

    public native void nativeSetBlur(boolean paramBoolean);

    public native void nativeSetCurImgIndex(int paramInt, float paramFloat);

    public native void nativeSetDeepState(boolean paramBoolean);

    public native void nativeSetDisplayMetricsDensity(float paramFloat);

    public native void nativeSetHideClockParam(boolean paramBoolean);

    public native void nativeSetIsFullImageProcess(boolean paramBoolean);

    public native void nativeSetIsNoClock(boolean paramBoolean);

    public native void nativeSetIsSwitchTemplate(boolean paramBoolean);

    public native void nativeSetMinCropSize(int paramInt1, int paramInt2);

    public native void nativeSetRasterType(int paramInt);

    public native void nativeSetRasterVideoParams(String paramString1, int paramInt1, int paramInt2, int paramInt3, String paramString2, String paramString3);

    public native void nativeSetRasterVideoPathChange(String paramString);

    public native void nativeSetRenderRectParam(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    public native void nativeSetScreenSize(int paramInt1, int paramInt2);

    public native void nativeSetViewType(int paramInt);

    public native void nativeSetXzjState(boolean paramBoolean);

    private native void nativeSetup();

    public native void nativeStartRasterPreview();

    public VAGPlayer() {
        VLog.d(this.TAG, "VAGPlayer VAGVersion_2.4.6.2");
        // Runs after the field initializers. That way TAG and mVAGTextManager already hold their
        // starting values when native setup starts.
        nativeSetup();
    }

    public void setFile(VAGFile vagFile) {
        // A null file is only logged. Nothing is passed to the native side, so whatever file was
        // set before stays in place.
        if (vagFile == null) {
            VLog.e(this.TAG, "vagFile is null");
            return;
        }
        // Every layer of type TEXT is cast to VAGTextLayer below. A TEXT layer of any other class
        // would throw ClassCastException before nativeSetFile is reached.
        VAGLayer[] textLayer = vagFile.getLayersByType(LayerType.TEXT);
        VLog.d(TAG, "setFile textLayer.size:" + textLayer.length);
        if (textLayer.length > 0) {
            if (mVAGTextManager == null) {
                mVAGTextManager = new VAGTextManager();
            }
            // Each text layer gets the same manager instance as its callback. A file with three
            // text layers therefore wires three callbacks to one manager.
            for (int i=0;i<textLayer.length;i++) {
                ((VAGTextLayer)textLayer[i]).setTextManagerCallBack(mVAGTextManager);
            }
        }
        // Called only after all the text layers are wired, so the native side receives a file
        // whose text callbacks are already set.
        nativeSetFile(vagFile);
    }

    /**
     * Keeps no Java-side copy of the type. The value goes straight to the native call.
     */
    public void setViewType(int type) {
        nativeSetViewType(type);
    }

    private native void nativeSetFile(VAGFile paramVAGFile);
}
