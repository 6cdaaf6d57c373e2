package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

/**
 * Stands in for the camera SDK's vendor key factory, which the build lacks: each method builds a
 * camera2 key by its vendor name (parameters under "vivo.parameter.", controls under
 * "vivo.control."). Keys compare by name and type, so a fresh instance behaves like a cached one.
 */
public abstract class CameraKeyFactory {

    public static CaptureResult.Key tafObjectTrackKey() {
        return new CaptureResult.Key<>("vivo.control.tafObjectTrack", int[].class);
    }

    public static CaptureRequest.Key trackRegionKey() {
        return new CaptureRequest.Key<>("vivo.control.trackRegion", int[].class);
    }

    public static CaptureRequest.Key neonBlurLevelKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.neonBlurLevel", cls);
    }

    public static CaptureRequest.Key lensFacingKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.lensFacing", cls);
    }

    public static CaptureRequest.Key mobjDetectResultsKey() {
        return new CaptureRequest.Key<>("vivo.control.mobjDetectResults", byte[].class);
    }

    public static CaptureRequest.Key frameTimestampKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.frameTimestamp", cls);
    }

    public static CaptureRequest.Key lotStateKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.lotState", cls);
    }

    public static CaptureRequest.Key bufferDescriptionKey() {
        return new CaptureRequest.Key<>("vivo.control.bufferDescription", int[].class);
    }

    public static CaptureRequest.Key portraitStyleKey(Class cls) {
        return new CaptureRequest.Key<>("vivo.control.portraitStyle", cls);
    }

    public static CaptureRequest.Key movePortraitVersionKey() {
        return new CaptureRequest.Key<>("vivo.parameter.movePortraitVersion", Integer.class);
    }

    public static CaptureRequest.Key faceRectsForVideoKey() {
        return new CaptureRequest.Key<>("vivo.parameter.faceRectsForVideo", byte[].class);
    }

    public static CaptureRequest.Key icaInGridOut2InTransformKey() {
        return new CaptureRequest.Key<>("vivo.parameter.icaInGridOut2InTransform", byte[].class);
    }

    public static CaptureRequest.Key makeupParamsKey() {
        return new CaptureRequest.Key<>("vivo.parameter.makeupParams", int[].class);
    }

    public static CaptureRequest.Key beautyProcessSkipKey() {
        return new CaptureRequest.Key<>("vivo.parameter.beautyProcessSkip", Integer.class);
    }

    public static CaptureRequest.Key movieVideoEditor4KKey() {
        return new CaptureRequest.Key<>("vivo.parameter.movieVideoEditor4K", Integer.class);
    }

    public static CaptureRequest.Key moviePortraitMetaTouchInfoKey() {
        return new CaptureRequest.Key<>("vivo.parameter.moviePortraitMetaTouchInfo", byte[].class);
    }

    public static CaptureRequest.Key reprocessLensFacingKey() {
        return new CaptureRequest.Key<>("vivo.parameter.reprocessLensFacing", Integer.class);
    }

    public static CaptureRequest.Key beautyProcessModeKey() {
        return new CaptureRequest.Key<>("vivo.parameter.beautyProcessMode", Integer.class);
    }

    public static CaptureRequest.Key aiSegmentEnableKey() {
        return new CaptureRequest.Key<>("vivo.parameter.aiSegmentEnable", Integer.class);
    }

    public static CaptureRequest.Key scaleFactorKey() {
        return new CaptureRequest.Key<>("vivo.parameter.scaleFactor", float[].class);
    }

    public static CaptureRequest.Key reprocessCameraTypeKey() {
        return new CaptureRequest.Key<>("vivo.parameter.reprocessCameraType", byte[].class);
    }

    public static CaptureRequest.Key refocusPerframeInfoKey() {
        return new CaptureRequest.Key<>("vivo.control.refocusPerframeInfo", byte[].class);
    }

    public static CaptureRequest.Key editModeKey() {
        return new CaptureRequest.Key<>("vivo.parameter.editMode", Integer.class);
    }

    public static CaptureRequest.Key effectNeedChangeKey() {
        return new CaptureRequest.Key<>("vivo.control.effectNeedChange", Integer.class);
    }

    public static CaptureRequest.Key portraitLutPreviewKey() {
        return new CaptureRequest.Key<>("vivo.control.portraitLutPreview", int[].class);
    }

    public static CaptureRequest.Key portraitLutParamsKey() {
        return new CaptureRequest.Key<>("vivo.control.portraitLutParams", int[].class);
    }

    public static CaptureRequest.Key portraitForegroundLutKey() {
        return new CaptureRequest.Key<>("vivo.parameter.portraitForegroundLut", byte[].class);
    }

    public static CaptureRequest.Key portraitBackgroundLutKey() {
        return new CaptureRequest.Key<>("vivo.parameter.portraitBackgroundLut", byte[].class);
    }

    public static CaptureRequest.Key isNativeModeKey() {
        return new CaptureRequest.Key<>("vivo.parameter.isNativeMode", Integer.class);
    }

    public static CaptureRequest.Key mobjDetectResultsForBeautyKey() {
        return new CaptureRequest.Key<>("vivo.parameter.mobjDetectResultsForBeauty", int[].class);
    }
}
