/*
 * Collects camera2 metadata keys as public static final constants, so request-building code and
 * CameraUtils.dumpCaptureRequestParams can refer to each one by a single field name. Three
 * constants reuse standard platform keys directly. All the others come from static helper methods
 * that run once, in declaration order, when the class is first initialised. The class declares no
 * methods and no other state, so every use is a plain field read. The dump routine finds keys by
 * reflecting over these fields, so any new CaptureRequest.Key field added here is logged there
 * without further change.
 */
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Range;

/**
 * Every field is resolved during class initialisation, so an exception from any helper call makes
 * the class fail to initialise, and every later access to it fails as well.
 */
public class CameraRequestKey {
    /**
     * Type arguments here are taken on trust: nothing in this class checks them against the key
     * each helper returns. This String[] value is the only one the dump routine's String[] branch
     * formats.
     */
    public static final CaptureRequest.Key<String[]> PARAM_KEY_ALGO_TYPE = com.torviria.widget.vgearseekbar.VendorCameraKeys.algoTypeKey();
    /**
     * This is a CaptureResult.Key, for reading results rather than setting requests. The dump
     * routine admits only CaptureRequest.Key fields, so it never logs this one.
     */
    public static final CaptureResult.Key<int[]> PARAM_KEY_TAF_OBJECT_TRACK = com.vivo.videoeditorsdk.camera.CameraKeyFactory.tafObjectTrackKey();
    public static final CaptureRequest.Key<int[]> PARAM_KEY_TRACK_REGION = com.vivo.videoeditorsdk.camera.CameraKeyFactory.trackRegionKey();
    /**
     * Aliases the platform auto-exposure target frame-rate key. Its Range<Integer> value is not an
     * array, so the dump routine prints it through Range's own toString.
     */
    public static final CaptureRequest.Key<Range<Integer>> PARAM_KEY_AE_TARGET_FPS_RANGE = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE;
    /**
     * Integer.TYPE is the class object of primitive int, handed to the helper. The field itself
     * uses the boxed Integer because generic type arguments cannot be primitive.
     */
    public static final CaptureRequest.Key<Integer> PARAM_KEY_BLUR_LEVEL = com.vivo.videoeditorsdk.camera.CameraKeyFactory.neonBlurLevelKey(Integer.TYPE);
    public static final CaptureRequest.Key<Integer> PARAM_KEY_CAMERA_FACING = com.vivo.videoeditorsdk.camera.CameraKeyFactory.lensFacingKey(Integer.TYPE);
    /**
     * Direct alias of the platform capture-intent key, so values set here follow that key's
     * standard constants.
     */
    public static final CaptureRequest.Key<Integer> PARAM_KEY_CAPTURE_INTENT = CaptureRequest.CONTROL_CAPTURE_INTENT;
    public static final CaptureRequest.Key<byte[]> PARAM_KEY_DEPTH_SERIALIZE = com.vivo.videoeditorsdk.camera.CameraCompat.moviePortraitMetaKey();
    public static final CaptureRequest.Key<Integer> PARAM_KEY_FILE_SIZE = com.vivo.videoeditorsdk.camera.CameraCompat.filmSizeKey();
    public static final CaptureRequest.Key<byte[]> PARAM_KEY_FRAME_INFO = com.vivo.videoeditorsdk.camera.CameraKeyFactory.mobjDetectResultsKey();
    /**
     * Passes Long.TYPE, the primitive long class object, and declares the boxed Long to match.
     */
    public static final CaptureRequest.Key<Long> PARAM_KEY_FRAME_TIMESTAMP = com.vivo.videoeditorsdk.camera.CameraKeyFactory.frameTimestampKey(Long.TYPE);
    public static final CaptureRequest.Key<Integer> PARAM_KEY_LOT_STATE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.lotStateKey(Integer.TYPE);
    public static final CaptureRequest.Key<Integer> PARAM_KEY_PORTRAIT_TYPE = com.torviria.widget.vgearseekbar.VendorCameraKeys.moviePortraitTypeKey(Integer.TYPE);
    public static final CaptureRequest.Key<Integer> PARAM_KEY_REPROCESS_MODE = com.torviria.widget.vgearseekbar.VendorCameraKeys.reprocessModeKey();
    /**
     * Rotation rides on the standard JPEG orientation key, so whatever is set through this field
     * is what the platform reads as JPEG orientation.
     */
    public static final CaptureRequest.Key<Integer> PARAM_KEY_ROTATION = CaptureRequest.JPEG_ORIENTATION;
    public static final CaptureRequest.Key<int[]> PARAM_KEY_SUPER_BUFFER = com.vivo.videoeditorsdk.camera.CameraKeyFactory.bufferDescriptionKey();
    public static final CaptureRequest.Key<Integer> PARAM_KEY_STYLE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.portraitStyleKey(Integer.TYPE);
    public static final CaptureRequest.Key<Integer> PARAM_KEY_USER_APP = com.torviria.widget.vgearseekbar.VendorCameraKeys.callFromUserAppKey(Integer.TYPE);
    /**
     * From here on no helper takes a class argument. The dump routine prints byte[] and int[]
     * values element by element and Integer values as plain numbers.
     */
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_PORTRAIT_GENERAL = com.vivo.videoeditorsdk.camera.CameraCompat.portraitGeneralKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_BOKEH = com.vivo.videoeditorsdk.camera.CameraCompat.bokehKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_PORTRAIT_CRF = com.vivo.videoeditorsdk.camera.CameraCompat.portraitCrfKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_BEAUTY = com.vivo.videoeditorsdk.camera.CameraCompat.beautyParamsKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_IC_EFFECT = com.torviria.widget.vgearseekbar.VendorCameraKeys.icEffectKey();
    public static final CaptureRequest.Key<int[]> VIVO_PARAMETER_IC_EFFECT_PARAMS = com.torviria.widget.vgearseekbar.VendorCameraKeys.icEffectParamsKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_IC_SCENE = com.torviria.widget.vgearseekbar.VendorCameraKeys.icSceneKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_ALGO_FLAG = com.torviria.widget.vgearseekbar.VendorCameraKeys.algoFlagKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_PLAYBACK_STATE = com.torviria.widget.vgearseekbar.VendorCameraKeys.playbackStateKey();
    public static final CaptureRequest.Key<int[]> VIVO_PARAMETER_IC_BEAUTY_NEW_PARAMS = com.torviria.widget.vgearseekbar.VendorCameraKeys.beautyNewParamsKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_BEAUTY_LAB_LUT = com.torviria.widget.vgearseekbar.VendorCameraKeys.beautyLutKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_BEAUTY_SKIN_WHITE = com.torviria.widget.vgearseekbar.VendorCameraKeys.beautySkinWhiteKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_LENSFLARE = com.torviria.widget.vgearseekbar.VendorCameraKeys.lensflareKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_IC_SEGMENT_SKIN_MAP = com.torviria.widget.vgearseekbar.VendorCameraKeys.segmentSkinMapKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_BEAUTY_CAPTURE = com.torviria.widget.vgearseekbar.VendorCameraKeys.beautyCaptureKey();
    public static final CaptureRequest.Key<int[]> VIVO_PARAMETER_IC_PREVIEW_EFFECT = com.torviria.widget.vgearseekbar.VendorCameraKeys.icPreviewEffectKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_MOVIE_PORTRAIT_VERSION = com.vivo.videoeditorsdk.camera.CameraKeyFactory.movePortraitVersionKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_FACE_RECTS_FOR_BEAUTY = com.vivo.videoeditorsdk.camera.CameraKeyFactory.faceRectsForVideoKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_EIS_GRID = com.vivo.videoeditorsdk.camera.CameraKeyFactory.icaInGridOut2InTransformKey();
    public static final CaptureRequest.Key<int[]> VIVO_PARAMETER_MAKEUP = com.vivo.videoeditorsdk.camera.CameraKeyFactory.makeupParamsKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_BEAUTY_SKIP_FRAME = com.vivo.videoeditorsdk.camera.CameraKeyFactory.beautyProcessSkipKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_IS_FILE_4K = com.vivo.videoeditorsdk.camera.CameraKeyFactory.movieVideoEditor4KKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_TOUCH_INFO_TRANSFORM = com.vivo.videoeditorsdk.camera.CameraKeyFactory.moviePortraitMetaTouchInfoKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_CAMERA_FACING_DYNAMIC = com.vivo.videoeditorsdk.camera.CameraKeyFactory.reprocessLensFacingKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_BEAUTY_PROCESS_MODE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.beautyProcessModeKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_AI_SEGMENT_ENABLE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.aiSegmentEnableKey();
    /**
     * The only float[] key here, and so the one value the dump routine's float[] branch formats.
     */
    public static final CaptureRequest.Key<float[]> VIVO_PARAMETER_SCALE_FACTOR = com.vivo.videoeditorsdk.camera.CameraKeyFactory.scaleFactorKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_CAMERA_TYPE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.reprocessCameraTypeKey();
    public static final CaptureRequest.Key<byte[]> COM_MEDIATEK_POST_EDIT_VIDEO_REFOCUS_PER_FRAME_INFO = com.vivo.videoeditorsdk.camera.CameraKeyFactory.refocusPerframeInfoKey();
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_EDIT_MODE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.editModeKey();
    public static final CaptureRequest.Key<Integer> VIVO_CONTROL_EFFECT_NEED_CHANGE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.effectNeedChangeKey();
    public static final CaptureRequest.Key<int[]> VIVO_CONTROL_PORTRAIT_LUT_PREVIEW = com.vivo.videoeditorsdk.camera.CameraKeyFactory.portraitLutPreviewKey();
    public static final CaptureRequest.Key<int[]> VIVO_CONTROL_PORTRAIT_LUT_PARAM = com.vivo.videoeditorsdk.camera.CameraKeyFactory.portraitLutParamsKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_PORTRAIT_FOREGROUND_LUT = com.vivo.videoeditorsdk.camera.CameraKeyFactory.portraitForegroundLutKey();
    public static final CaptureRequest.Key<byte[]> VIVO_PARAMETER_PORTRAIT_BACKGROUND_LUT = com.vivo.videoeditorsdk.camera.CameraKeyFactory.portraitBackgroundLutKey();
    /**
     * Field and helper names differ here; log lines from the dump routine show the field name.
     */
    public static final CaptureRequest.Key<Integer> VIVO_PARAMETER_BEAUTY_PRIORITY_TYPE = com.vivo.videoeditorsdk.camera.CameraKeyFactory.isNativeModeKey();
    /**
     * The dump routine visits these fields in the order getDeclaredFields returns them, which Java
     * does not guarantee to be declaration order, so logged keys may appear in any order.
     */
    public static final CaptureRequest.Key<int[]> VIVO_PARAMETER_BEAUTY_MOD_DETECT_RESULT = com.vivo.videoeditorsdk.camera.CameraKeyFactory.mobjDetectResultsForBeautyKey();
}
