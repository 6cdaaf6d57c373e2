/*
 * Java front for a native HDR metadata parser. parse hands raw bytes to openInput, then the
 * getters and toneMap query window 0 of the parsed data, and release frees the native state.
 * HDRMetaData follows that order and reads results only when parse returns 0.
 */
package com.vivo.videoeditorsdk.media;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

public class HDRMetadataParser {
    private String TAG = "HDRMetadataParser";
    private long mNativeContext;

    static {
        System.loadLibrary("VideoEditorSDK_jni");
        parserInit();
    }

    private static native void parserInit();

    /**
     * Logs the array and its length, with null counted as 0 bytes. Logs any nonzero openInput
     * result as an error and returns it unchanged.
     */
    public int parse(byte[] data) {
        Logger.i(TAG, "parse array " + data  + " size " + (data == null ? 0 : data.length));
        int result = openInput(data);
        if(result != 0) {
            LogUtils.logError("parse failed! ret ", result, TAG);
        }
        return result;
    }

    public native int openInput(byte[] data);
    
    public int[] getBezierCurveAnchors() {
        return getBezierCurveAnchors(0);
    }

    public native int[] getBezierCurveAnchors(int windowIndex);
    public int[] getDistributionValues() {
        return getDistributionValues(0);
    }

    public native int[] getDistributionValues(int windowIndex);
    public int getKneePointX() {
        return getKneePointX(0);
    }

    public native int getKneePointX(int windowIndex);
    public int getKneePointY() {
        return getKneePointY(0);
    }

    public native int getKneePointY(int windowIndex);

    /**
     * Forwards the five limits for window 0 and returns the native lookup table, which HDRMetaData
     * checks for null.
     */
    public byte[] toneMap(float HDR10Plus2SDR_Min, float HDR10Plus2SDR_Max, float HDR10Plus2SDR_MinK, float HDR10Plus2SDR_MaxK, float HDR10Plus2SDR_SpecialK) {
        return toneMap(0, HDR10Plus2SDR_Min, HDR10Plus2SDR_Max, HDR10Plus2SDR_MinK, HDR10Plus2SDR_MaxK, HDR10Plus2SDR_SpecialK);
    }
    public native byte[] toneMap(int windowIndex, float HDR10Plus2SDR_Min, float HDR10Plus2SDR_Max, float HDR10Plus2SDR_MinK, float HDR10Plus2SDR_MaxK, float HDR10Plus2SDR_SpecialK);

    public final native void release();
}
