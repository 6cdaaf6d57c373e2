/*
 * Factory methods that build camera2 metadata keys from vendor name strings. Most return raw-typed
 * CaptureRequest.Key objects for setting request values. One returns a CameraCharacteristics key,
 * read from a device's static properties, and one returns a CaptureResult key, read from capture
 * results. The methods keep no state, and every call returns a new key.
 */
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

/**
 * Vendor-specific camera2 metadata keys.
 */
public abstract class VivoCameraKeys {
    /**
     * The raw return type drops the Integer parameter, so the compiler does not check the value a
     * caller later sets on a request; passing anything but an Integer fails only at run time.
     */
    public static CaptureRequest.Key aiSegmentEnableKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.aiSegmentEnable", Integer.class);
    }

    /**
     * The value is a float array. How many elements it needs is not fixed by this code.
     */
    public static CaptureRequest.Key scaleFactorKey() {
        return new CaptureRequest.Key<float[]>("vivo.control.scaleFactor", float[].class);
    }

    /**
     * This method alone returns a typed CameraCharacteristics key. Its value comes from a camera's
     * static characteristics, not from a per-request setting.
     */
    public static CameraCharacteristics.Key<byte[]> cameraTypeKey() {
        return new CameraCharacteristics.Key<byte[]>("vivo.camera.cameratype", byte[].class);
    }

    public static CaptureRequest.Key reprocessCameraTypeKey() {
        return new CaptureRequest.Key<byte[]>("vivo.control.reprocess_cameratype", byte[].class);
    }

    public static CaptureRequest.Key refocusPerframeInfoKey() {
        // Unlike the other names here, this one uses a different vendor prefix.
        return new CaptureRequest.Key<byte[]>("com.mediatek.postEdit.videoRefocusPerframeInfo", byte[].class);
    }

    public static CaptureRequest.Key editModeKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.editmode", Integer.class);
    }

    public static CaptureRequest.Key effectNeedChangeKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.effect.need.change", Integer.class);
    }

    public static CaptureRequest.Key trackRegionKey() {
        return new CaptureRequest.Key<int[]>("vivo.control.trackRegion", int[].class);
    }

    public static CaptureRequest.Key portraitLutPreviewKey() {
        return new CaptureRequest.Key<int[]>("vivo.control.portraitLutPreview", int[].class);
    }

    public static CaptureRequest.Key portraitLutParamsKey() {
        return new CaptureRequest.Key<int[]>("vivo.control.portraitLutParams", int[].class);
    }

    public static CaptureRequest.Key portraitForegroundLutKey() {
        return new CaptureRequest.Key<byte[]>("vivo.control.portraitForegroundLut", byte[].class);
    }

    public static CaptureRequest.Key icaInGridOut2InTransformKey() {
        return new CaptureRequest.Key<byte[]>("vivo.parameter.ICAInGridOut2InTransform", byte[].class);
    }

    /**
     * The caller chooses the value class, so different call sites can build keys with the same
     * name but different types. The value marshalled to the camera follows whichever class is
     * passed.
     */
    public static CaptureRequest.Key portraitStyleKey(Class clazz) {
        return new CaptureRequest.Key<>("vivo.control.portraitStyle", clazz);
    }

    public static CaptureRequest.Key portraitBackgroundLutKey() {
        return new CaptureRequest.Key<byte[]>("vivo.control.portraitBackgroundLut", byte[].class);
    }

    public static CaptureRequest.Key isNativeModeKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.isNativeMode", Integer.class);
    }

    public static CaptureRequest.Key mobjDetectResultsForBeautyKey() {
        return new CaptureRequest.Key<int[]>("vivo.feedback.mobjDetect_results_for_beauty", int[].class);
    }

    public static CaptureRequest.Key bufferDescriptionKey() {
        return new CaptureRequest.Key<int[]>("vivo.control.bufferDescription", int[].class);
    }

    public static CaptureRequest.Key makeupParamsKey() {
        return new CaptureRequest.Key<int[]>("vivo.control.makeupParams", int[].class);
    }

    /**
     * Reuses the standard lens-facing name as a request key with a caller-chosen value class.
     * Outside the framework's own constant, nothing ties that class to the type the framework uses
     * for this name.
     */
    public static CaptureRequest.Key lensFacingKey(Class clazz) {
        return new CaptureRequest.Key<>("android.lens.facing", clazz);
    }

    public static CaptureRequest.Key beautyProcessSkipKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.beauty.processSkip", Integer.class);
    }

    public static CaptureRequest.Key beautyProcessModeKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.beauty.processMode", Integer.class);
    }

    /**
     * As with the other Class-taking factories, the timestamp's value type is set by the caller,
     * for example Long.class or long[].class.
     */
    public static CaptureRequest.Key frameTimestampKey(Class clazz) {
        return new CaptureRequest.Key<>("vivo.control.frame_timestamp", clazz);
    }

    public static CaptureRequest.Key reprocessLensFacingKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.reprocess.lens.facing", Integer.class);
    }

    public static CaptureRequest.Key faceRectsForVideoKey() {
        return new CaptureRequest.Key<byte[]>("vivo.feedback.face_rectsForVideo", byte[].class);
    }

    public static CaptureRequest.Key mobjDetectResultsKey() {
        return new CaptureRequest.Key<byte[]>("vivo.feedback.mobjDetect_results", byte[].class);
    }

    /**
     * The value class comes from the caller. The name alone does not fix whether the level is an
     * Integer or an array.
     */
    public static CaptureRequest.Key neonBlurLevelKey(Class clazz) {
        return new CaptureRequest.Key<>("vivo.control.neonBlur_level", clazz);
    }

    public static CaptureRequest.Key moviePortraitMetaTouchInfoKey() {
        return new CaptureRequest.Key<byte[]>("vivo.feedback.moviePortraitMetaTouchInfo", byte[].class);
    }

    /**
     * The method name reads "move" while the key string reads "movie". Callers must use the method
     * name as it stands.
     */
    public static CaptureRequest.Key movePortraitVersionKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.movie_portrait_version", Integer.class);
    }

    /**
     * The state's value type is again supplied by the caller.
     */
    public static CaptureRequest.Key lotStateKey(Class clazz) {
        return new CaptureRequest.Key<>("vivo.control.lot.state", clazz);
    }

    public static CaptureRequest.Key movieVideoEditor4KKey() {
        return new CaptureRequest.Key<Integer>("vivo.control.movie_videoeditor4K", Integer.class);
    }

    /**
     * This is a CaptureResult key. It is read from completed capture results, not set on a
     * request.
     */
    public static CaptureResult.Key tafObjectTrackKey() {
        return new CaptureResult.Key<int[]>("vivo.feedback.TAFobjectTrack", int[].class);
    }
}
