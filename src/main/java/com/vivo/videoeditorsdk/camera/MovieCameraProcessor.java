/*
 * Feeds YUV frames back into a camera2 reprocess session and sets the capture-request keys that go
 * with them. Each frame list holds a basic frame at index 0 and may add depth and segment frames.
 * onCreateSession stores the session parameters in fields: frame rate, repeat count, effect arrays
 * and track sizes. configOutputConfiguration, both request-config methods and queueData read those
 * fields, so they see defaults until it has run. queueData copies one frame list into a dequeued
 * input image, records the layout in superBuffer, submits the capture and hands the basic and
 * segment data to every DataReceiver. The capture callbacks post message 4133 to the data handler,
 * and close() drops the cached arrays so the next session reallocates them.
 */
package com.vivo.videoeditorsdk.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.MessageHandler;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MovieCameraProcessor extends BaseCameraProcessorImpl {
    private static final String TAG = "Camera-Movie";
    /**
     * Layout sent with each reprocess request. Slot 0 holds the frame count, then six ints follow
     * per frame: index+1, offset, luma size, width, height and a flag. It is allocated on the
     * first queueData call, sized for that call's list, and reused until close().
     */
    int[] superBuffer = null;
    /**
     * Per-track copies of the latest input bytes: basic, depth and segment. Each is sized from its
     * buffer's capacity on first use and reused afterwards. queueRepeatDataDirect resubmits these
     * arrays.
     */
    byte[] mBasicYuvBytes = null;
    byte[] mDepthYuvBytes = null;
    byte[] mSegYuvBytes = null;
    /**
     * Toggles between 0 and 1 while a frame is being queued twice because frame info byte 12 is 1.
     * At 0 the frame gets the earlier timestamp, at 1 the later one.
     */
    private int mHasQueueDataCount = 0;
    /**
     * Number of leading frames still to be queued as repeats with shifted timestamps.
     * onCreateSession sets it to 3 for file size 3, or to 2 from portrait version 5, and queueData
     * counts it down to 0.
     */
    private int mRepeatFrameCount = 0;
    /**
     * Sent as the file-size request key. configOutputConfiguration sets it to 1 when the main
     * output's shorter side is 800 or 1600, and close() resets it to 0.
     */
    private int mFileSize = 0;
    /**
     * Size used to lay out the basic frame in the input image. onCreateSession may reduce it below
     * the reported track size.
     */
    private Size mInputSize = new Size(1920, 1080);
    private Size mDepthSize = new Size(480, 270);
    private Size mSegmentSize = new Size(480, 270);
    private int mICScene = 0;
    private int mICEffect = 0;
    private int[] mICEffectParam = null;
    private int[] mICBeautyNewParams = null;
    /**
     * Effect array read back from the request after each version-2 queueData call. In export mode,
     * onCreateSession copies entries 8 to 12 of it into mICEffectParam.
     */
    private int[] mICPreviewEffect = null;
    private boolean mIsFullBeauty;
    /**
     * Set while requests report beauty capture value 0. Leaving that state can force a repeated
     * frame, and a value of 2 clears it.
     */
    private boolean mBeautyDisable;
    private DataDump mBasicDataDump;
    private DataDump mDepthDataDump;
    private DataDump mSegmentDataDump;
    private int mMoviePortraitVersion;
    /**
     * Read from block key 128 in configSessionRequestParam and sent again by configRequestParam
     * from portrait version 4 on.
     */
    private byte[] mCameraTypeByteArr;

    public MovieCameraProcessor(MessageHandler handler, Camera camera) {
        super(handler, camera);
    }

    /**
     * Divides the shorter side by the longer side and compares the result to 0.41666666f with
     * exact float equality. For example, 1920x1080 gives 0.5625 and is rejected, and only sizes
     * whose float quotient equals the constant exactly pass.
     */
    private boolean isFilmSize(int width, int height) {
        float aspect;
        if (width > height) {
            aspect = (float) height / (float) width;
        } else {
            aspect = (float) width / (float) height;
        }
        final float sFilmSupportRatio = 0.41666666f;
        if (sFilmSupportRatio == aspect) {
            return true;
        }
        return false;
    }

    /**
     * Only for program version 4. It forwards entries 8, 9 and 10 of mICEffectParam as the
     * three-value portrait LUT parameter, so that array must be non-null and at least 11 long in
     * that mode.
     */
    private void setPortraitLutParam(CaptureRequest.Builder request) {
        if (mProgramVersion == 4) {
            int[] portraitLutParam = new int[3];
            portraitLutParam[0] = mICEffectParam[8];
            portraitLutParam[1] = mICEffectParam[9];
            portraitLutParam[2] = mICEffectParam[10];
            request.set(CameraRequestKey.VIVO_CONTROL_PORTRAIT_LUT_PARAM, portraitLutParam);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "portraitLutParam 3 value is " + Arrays.toString(portraitLutParam));
            }
        }
    }

    /**
     * Turns interleaved VU chroma into UV, in place, by swapping each byte pair after the luma
     * plane. It returns false only for a null array or a non-positive size; a failure inside the
     * loop is logged and still returns true.
     */
    private static boolean swapNv21ToNv12(byte[] nv21, int nv21Width, int nv21Height) {
        if (null == nv21 || nv21Width <= 0 || nv21Height <= 0) {
            return false;
        }

        // For a 4x2 frame the luma is 8 bytes and the loop bound is 12 - 1 = 11, so indices 8 and
        // 10 are visited and the pairs (8,9) and (10,11) are swapped.
        try {
            //从Width*Height之后两两交换即可完成v和u的交换
            for (int index = nv21Width * nv21Height; index < (nv21Width * nv21Height) * 3 / 2 - 1; index += 2) {
                byte uv = nv21[index];
                nv21[index] = nv21[index + 1];
                nv21[index + 1] = uv;
            }
        } catch (Exception e) {
            LogUtils.logErrorException("UV convert exception ", e, TAG);
        }
        return true;
    }

    /**
     * Clears every cached array, dump target and counter, so the next session allocates
     * superBuffer and the byte caches again from its own frame sizes and opens new dump files.
     */
    @Override
    public int close() {
        mFileSize = 0;
        superBuffer = null;
        mBasicYuvBytes = null;
        mDepthYuvBytes = null;
        mSegYuvBytes = null;
        mBasicDataDump = null;
        mDepthDataDump = null;
        mSegmentDataDump = null;
        mRepeatFrameCount = 0;
        mHasQueueDataCount = 0;

        super.close();
        return 0;
    }

    @Override
    public void configOutputConfiguration(KVSet blockParam, List<OutputConfiguration> configList) {
        // output config
        ArrayList<KVSet> outParamList = (ArrayList<KVSet>) blockParam.get(VE.paramIo(1, 57));
        // Builds one DataReceiver per output entry. Only receivers whose config returns 0 get an
        // OutputConfiguration and join mReceiverList, which configRequestParam and queueData later
        // walk.
        for (KVSet outParam : outParamList) {
            DataReceiver receiver = new DataReceiver(mCamera, mCameraEventHandler, this);
            // Key 83 identifies the track, and 0 marks the main track. Only the main track's
            // dimensions can switch mFileSize to 1.
            if (outParam.get(83, Integer.valueOf(-1)).intValue() == 0) {
                int width = (Integer) outParam.get(8);
                int height = (Integer) outParam.get(9);
                int colorMode = (Integer) outParam.get(22);
                if (Math.min(width, height) == 800 || Math.min(width, height) == 1600) {
                    mFileSize = 1;
                }

            }
            if (0 == receiver.config(outParam, blockParam)) {
                configList.add(new OutputConfiguration(receiver.getOutputSurface()));
                mReceiverList.add(receiver);
                Logger.i(TAG, "mReceiverList add " + mReceiverList.size() + " mReceiverList.hashcode " + mReceiverList.hashCode());
            }
        }

        // From portrait version 4 with full beauty, an extra segment receiver (track 2, 480x272)
        // is added with an empty block param. Its config result is not checked before it is added.
        // Both fields come from onCreateSession, so this receiver only appears if that ran first.
        if (mMoviePortraitVersion >= 4 && mIsFullBeauty) {
            KVSet outParam = new KVSet();
            outParam.set(22, VE.formatAddType(1082130432, 10));
            outParam.set(8, 480);
            outParam.set(9, 272);
            outParam.set(30, blockParam.get(30, Integer.valueOf(0)));
            outParam.set(83, 2);

            DataReceiver receiver = new DataReceiver(mCamera, mCameraEventHandler, this);
            receiver.config(outParam, new KVSet());
            configList.add(new OutputConfiguration(receiver.getOutputSurface()));
            mReceiverList.add(receiver);
            Logger.i(TAG, "add extra DataReceiver for seg " + mReceiverList.size());
        }
    }

    @Override
    public void configRequestParam(CaptureRequest.Builder request) {
        // Set output surface
        for (DataReceiver receiver : mReceiverList) {
            request.addTarget(receiver.getOutputSurface());
        }
        request.set(CameraRequestKey.PARAM_KEY_AE_TARGET_FPS_RANGE, mFPSRange);
        request.set(CameraRequestKey.PARAM_KEY_FILE_SIZE, mFileSize);
        request.set(CameraRequestKey.PARAM_KEY_REPROCESS_MODE, mProgramVersion);
        request.set(CameraRequestKey.PARAM_KEY_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
        // The effect and scene keys are sent only for program version 2, while the effect-params
        // array is sent for version 2 and above.
        if (mProgramVersion == 2) {
            request.set(CameraRequestKey.VIVO_PARAMETER_IC_EFFECT, mICEffect);
            request.set(CameraRequestKey.VIVO_PARAMETER_IC_SCENE, mICScene);
        }
        if (mProgramVersion >= 2) {
            request.set(CameraRequestKey.VIVO_PARAMETER_IC_EFFECT_PARAMS, mICEffectParam);
        }
        setPortraitLutParam(request);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "icScene " + mICScene + " icEffect " + mICEffect + " icEffectParam " + Arrays.toString(mICEffectParam));
        }

        try {
            if (mMoviePortraitVersion >= 4) {
                request.set(CameraRequestKey.VIVO_PARAMETER_CAMERA_TYPE, mCameraTypeByteArr);
            }
        } catch (Exception e) {
            Logger.e(TAG, " set camera type str error. " + e.getMessage());
        }

        try {
            if (mMoviePortraitVersion >= 4) {
                request.set(CameraRequestKey.VIVO_PARAMETER_CAMERA_TYPE, mCameraTypeByteArr);
            }
        } catch (Exception e) {
            Logger.e(TAG, " set camera type str error. " + e.getMessage());
        }
    }

    @Override
    public void configSessionRequestParam(KVSet blockParam, CaptureRequest.Builder request) {
        // Block key 32788 defaults to 1, and 32973 defaults to 0 and is sent as the 4K-file flag.
        // Both are sent only from portrait version 3 on, along with the version itself.
        int cameraType = blockParam.get(32788, Integer.valueOf(1));
        int isFileHDR = blockParam.get(32973, Integer.valueOf(0));
        boolean isFullBeauty = blockParam.get(125, Boolean.FALSE);
        request.set(CameraRequestKey.PARAM_KEY_AE_TARGET_FPS_RANGE, mFPSRange);
        request.set(CameraRequestKey.PARAM_KEY_FILE_SIZE, mFileSize);
        request.set(CameraRequestKey.PARAM_KEY_REPROCESS_MODE, mProgramVersion);
        if (mMoviePortraitVersion >= 3) {
            request.set(CameraRequestKey.VIVO_PARAMETER_MOVIE_PORTRAIT_VERSION, mMoviePortraitVersion);
            request.set(CameraRequestKey.VIVO_PARAMETER_CAMERA_FACING_DYNAMIC, cameraType );
            request.set(CameraRequestKey.VIVO_PARAMETER_IS_FILE_4K, isFileHDR);
            // Beauty process mode 1 is requested for full beauty, or always from portrait version
            // 5.
            if (isFullBeauty || mMoviePortraitVersion >= 5) {
                request.set(CameraRequestKey.VIVO_PARAMETER_BEAUTY_PROCESS_MODE, 1);
            }
            if (Logger.getIsDebug()) {
                Logger.d(TAG, " configSessionRequestParam cameraType "+ cameraType + " isFullBeauty " + isFullBeauty);
            }
        }
        request.set(CameraRequestKey.PARAM_KEY_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
        if (mProgramVersion == 2) {
            request.set(CameraRequestKey.VIVO_PARAMETER_IC_EFFECT, mICEffect);
            request.set(CameraRequestKey.VIVO_PARAMETER_IC_SCENE, mICScene);
        }
        if (mProgramVersion >= 2) {
            request.set(CameraRequestKey.VIVO_PARAMETER_IC_EFFECT_PARAMS, mICEffectParam);
        }
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "icScene " + mICScene + " icEffect " + mICEffect + " icEffectParam " + Arrays.toString(mICEffectParam));
        }
        setPortraitLutParam(request);

        try {
            if (mMoviePortraitVersion >= 4) {
                // Stores the camera-type bytes in mCameraTypeByteArr as well as setting them here,
                // so configRequestParam can send the same value on later builders.
                mCameraTypeByteArr = blockParam.get(128, null);
                request.set(CameraRequestKey.VIVO_PARAMETER_CAMERA_TYPE, mCameraTypeByteArr);
            }
        } catch (Exception e) {
            Logger.e(TAG, " set camera type str error. " + e.getMessage());
        }

        try {
            if (mMoviePortraitVersion >= 4) {
                mCameraTypeByteArr = blockParam.get(128, null);
                request.set(CameraRequestKey.VIVO_PARAMETER_CAMERA_TYPE, mCameraTypeByteArr);
            }
        } catch (Exception e) {
            Logger.e(TAG, " set camera type str error. " + e.getMessage());
        }
    }

    /**
     * Runs once per call; the do-while(false) only groups the steps. Each track's DataDump is
     * created the first time that track has non-empty data, named after the frame timestamp and
     * the wall-clock milliseconds. It then keeps receiving that track's writes until close()
     * clears it.
     */
    public void dumpDataToFile(byte[] basicData, byte[] depthData, byte[] segData, long timestamp) {
        long systemTime = System.currentTimeMillis();
        do {
            if (basicData != null && basicData.length > 0){
                if (mBasicDataDump == null) {
                    String basicDumpFileName = "/sdcard/VideoEditor/input-basic-" + timestamp + "-" + systemTime + ".yuv";
                    mBasicDataDump = new DataDump(basicDumpFileName);
                }
                mBasicDataDump.writeData(basicData, basicData.length);
            }
            if (depthData != null && depthData.length > 0){
                if (mDepthDataDump == null) {
                    String depthDumpFileName = "/sdcard/VideoEditor/input-depth-" + timestamp + "-" + systemTime + ".yuv";
                    mDepthDataDump = new DataDump(depthDumpFileName);
                }
                mDepthDataDump.writeData(depthData, depthData.length);
            }
            if (segData != null && segData.length > 0){
                if (mSegmentDataDump == null) {
                    String segDumpFileName = "/sdcard/VideoEditor/input-segment-" + timestamp + "-" + systemTime + ".yuv";
                    mSegmentDataDump = new DataDump(segDumpFileName);
                }
                mSegmentDataDump.writeData(segData, segData.length);
            }
        }while (false);
    }

    @Override
    public Size getInputSize() {
        return mInputSize;
    }

    /**
     * With full beauty from portrait version 4, or from version 5, the input is the plain frame
     * size. Otherwise the height is scaled by 3/2, so 1920x1080 becomes 1920x1620. That matches
     * queueData writing separate chroma planes only when full beauty is off and the version is
     * below 5.
     */
    @Override
    public Size getReprocessInputSize(KVSet blockParam, int width, int height) {
        if ((mMoviePortraitVersion >= 4 && blockParam.get(125, Boolean.FALSE)) || mMoviePortraitVersion >= 5) {
            return new Size(width, height);
        } else {
            return new Size(width, height * 3 / 2);
        }
    }

    @Override
    public boolean needEnableQueueRepeat() {
        // Repeat queueing needs the config switch, a hardware string matching a fixed value
        // ignoring case, and program version 2. Export mode is allowed only from portrait version
        // 4.
        if(VideoEditorConfig.enableMovieEffectQueueRepeat()){
            return Build.HARDWARE.equalsIgnoreCase("qcom") && mProgramVersion == 2
                    && (!mCamera.getExportMode() || mMoviePortraitVersion >= 4);
        }else{
            Logger.i(TAG, "disable queue repeat");
            return false;
        }
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession session,
                                    CaptureRequest request, Surface target, long frameNumber) {
        Long timeStamp = null;
        Integer playBackState = null;
        boolean releaseBuffers = false;
        try {
            // The key reads only feed the warning log, and a failure here leaves playBackState
            // null so the notification below is still posted.
            timeStamp = request.get(CameraRequestKey.PARAM_KEY_FRAME_TIMESTAMP);
            if (mProgramVersion == 2) {
                playBackState = request.get(CameraRequestKey.VIVO_PARAMETER_PLAYBACK_STATE);
            }
            Logger.w(TAG, "onCaptureBufferLost frameNumber:" + frameNumber + " playBackState:" + playBackState + " timeStamp:" + timeStamp);
        } catch (Exception e) {
        }

        try {
            // Holds the camera write lock while every receiver drops its pending data for this
            // frame number (narrowed to int). releaseBuffers is overwritten each pass, so only the
            // result from the last receiver in the list decides the post.
            mCamera.lockWriteResource();
            for (int i = 0; i < mReceiverList.size(); i++) {
                releaseBuffers = mReceiverList.get(i).removeInputData((int) frameNumber);
            }
        } finally {
            mCamera.unLockWriteResource();
        }
        if (releaseBuffers && mDataHandler != null) {
            // No notification is posted when the lost request was tagged with the STOP playback
            // state. Outside program version 2 the state is never read and stays null, so the
            // message is always posted.
            if (playBackState == null || playBackState.intValue() != VE.CameraStateTag.STOP.ordinal()) {
                Message newMsg = new Message(4133, mDataHandler);
                newMsg.setFlags(4);
                newMsg.post();
            }
        }
    }

    @Override
    public void onCaptureFailed(long frameNumber) {
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        Long timeStamp = null;
        Integer playBackState = null;
        try {
            // The track region, timestamp and frame number are read for the debug log only. Any
            // failure is swallowed and only leaves playBackState null.
            int[] lotTrackRegion = result.get(CameraRequestKey.PARAM_KEY_TAF_OBJECT_TRACK);
            timeStamp = request.get(CameraRequestKey.PARAM_KEY_FRAME_TIMESTAMP);
            long frameNumber = result.getFrameNumber();
            if (mProgramVersion == 2) {
                playBackState = request.get(CameraRequestKey.VIVO_PARAMETER_PLAYBACK_STATE);
            }

            if (Logger.getIsDebug()) {
                Logger.d(TAG, "onCaptureCompleted lotTrackRegion is " + Arrays.toString(lotTrackRegion) + " playBackState:" + playBackState + " timeStamp:" + timeStamp + " frameNumber:" + frameNumber);
            }
        } catch (Exception e) {
        }
        // Posts message 4133 with flag 4 for every completed capture, except one whose request
        // carried the STOP playback state.
        if (mDataHandler != null) {
            if (playBackState == null || playBackState.intValue() != VE.CameraStateTag.STOP.ordinal()) {
                Message newMsg = new Message(4133, mDataHandler);
                newMsg.setFlags(4);
                newMsg.post();
            }
        }
    }

    @Override
    public int onCreateSession(KVSet blockParam) {
        // The base class runs first. Its return value is passed through unchanged after the fields
        // below are filled.
        int ret = super.onCreateSession(blockParam);

        mIsFullBeauty = blockParam.get(125, Boolean.FALSE);
        // config fps range
        int fps = blockParam.get(21, Integer.valueOf(30));
        mFPSRange = new Range<Integer>(fps, fps);

        int fileSize = blockParam.get(101, Integer.valueOf(0));
        mMoviePortraitVersion = blockParam.get(112, Integer.valueOf(0));
        // A file size of 3 wins over portrait version 5. If neither holds, mRepeatFrameCount keeps
        // its current value, which close() resets to 0.
        if (fileSize == 3) {
            mRepeatFrameCount = 3;
        } else if (mMoviePortraitVersion >= 5) {
            mRepeatFrameCount = 2;
        }

        mICScene = blockParam.get(32866, Integer.valueOf(0));
        mICEffect = blockParam.get(32867, Integer.valueOf(0));
        mICEffectParam = blockParam.get(32868, null);
        mICBeautyNewParams = blockParam.get(32874, null);
        // In export mode the entries 8 to 12 from the last preview effect replace those in the
        // incoming effect params. The copy happens only when both arrays have exactly 30 entries,
        // and it writes into the array taken from blockParam.
        if (mCamera.getExportMode() && mProgramVersion >= 2) {
            if (mICEffectParam != null && mICEffectParam.length == 30 && mICPreviewEffect != null && mICPreviewEffect.length == 30) {
                Logger.i(TAG, "ExportMode mICEffectParam " + Arrays.toString(mICEffectParam));
                mICEffectParam[8] = mICPreviewEffect[8];
                mICEffectParam[9] = mICPreviewEffect[9];
                mICEffectParam[10] = mICPreviewEffect[10];
                mICEffectParam[11] = mICPreviewEffect[11];
                mICEffectParam[12] = mICPreviewEffect[12];
                Logger.i(TAG, "ExportMode convert mICEffectParam to " + Arrays.toString(mICEffectParam));
            }
        }

        // Get Size
        ArrayList<KVSet> inParamList = (ArrayList<KVSet>) blockParam.get(VE.paramIo(0, 57));
        for (KVSet inParam : inParamList) {
            if (inParam.get(83, Integer.valueOf(-1)).intValue() == 0) {
                int width = (Integer) inParam.get(8);
                int height = (Integer) inParam.get(9);
                // 超过1920时降低输入分辨率
                if (!mCamera.getExportMode() && Math.max(width, height) > 1920 &&
                        mMoviePortraitVersion != 3 && (mMoviePortraitVersion < 5 || mIsFullBeauty) &&
                        !VideoEditorConfig.getMovieEffectDisableDownscale()) {
                    boolean isFilm = isFilmSize(width, height);
                    // This local flag depends only on portrait version 4 or higher, not on the
                    // session's full-beauty setting. So a film-ratio frame gets an 800-pixel short
                    // side from that version on.
                    boolean isFullBeauty = mMoviePortraitVersion >= 4 ;
                    if (width > height) {
                        mInputSize = new Size(1920, isFilm && isFullBeauty ? 800 : 1080);
                    } else {
                        mInputSize = new Size(isFilm && isFullBeauty ? 800 : 1080, 1920);
                    }
                } else {
                    mInputSize = new Size(width, height);
                }
                // The image cache counts default to 4 each. A positive debug queue size set below
                // overrides both.
                mInputImageCatchCount = inParam.get(VE.paramIo(0, 85), Integer.valueOf(4));
                mOutputImageCatchCount = inParam.get(VE.paramIo(1, 85), Integer.valueOf(4));
                Logger.i(TAG, "input TRACK_TYPE_MAIN width x height: " + width + "x" + height + " inputImageCount " + mInputImageCatchCount + " outputImageCount "+ mOutputImageCatchCount + " mInputSize " + mInputSize);
            } else if (inParam.get(83, Integer.valueOf(-1)).intValue() == 1) {
                int width = (Integer) inParam.get(8);
                int height = (Integer) inParam.get(9);
                // A reported zero width or height keeps the previous depth size, which starts at
                // 480x270. The segment branch does the same.
                if (width != 0 && height != 0) {
                    mDepthSize = new Size(width, height);
                }
                LogUtils.logInfoPair("input TRACK_TYPE_DEPTH width x height: ", width, "x", height, TAG);
            } else if (inParam.get(83, Integer.valueOf(-1)).intValue() == 2) {
                int width = (Integer) inParam.get(8);
                int height = (Integer) inParam.get(9);
                if (width != 0 && height != 0) {
                    mSegmentSize = new Size(width, height);
                }
                LogUtils.logInfoPair("input TRACK_TYPE_SEG width x height: ", width, "x", height, TAG);
            }
        }

        int bqSize = VideoEditorConfig.getDebugMovieEffectBqSize();
        if (bqSize > 0) {
            mInputImageCatchCount = bqSize;
            mOutputImageCatchCount = bqSize;
            LogUtils.logInfoValue("set debug BqSize:", bqSize, TAG);
        }
        return ret;
    }

    @Override
    public int queueData(ImageWriter reprocessWriter, ArrayList<MediaData> dataList, CaptureRequest.Builder request) {
        int rc = 0;
        mCamera.lockReadResource();
        try {
            Image image = null;
            try {
                if (mCamera.isClosed()) {
                    return -1;
                }
                image = reprocessWriter.dequeueInputImage();
            } catch (Exception e) {
                // for java.lang.IllegalStateException: No available input image to dequeue.
                Logger.e(TAG, "reprocess capture fail:" + e);
                return -1;
            }

            try {
                if (superBuffer == null) { // 6 ints per frame plus the frame count
                    // Sized once from the first list. superBuffer[0] is rewritten every call, but
                    // the six-int blocks assume later lists are no longer than the first one.
                    superBuffer = new int[dataList.size() * 6 + 1];
                }
                // super buffer info
                superBuffer[0] = dataList.size();
                // curSuperBufferCnt is the next free slot. curHwBufferSize adds up only the luma
                // bytes of frames already placed and becomes the next frame's offset.
                int curSuperBufferCnt = 1;
                int curHwBufferSize = 0;
                boolean needQueueStopFlag = false;
                int returnCode = 0;
                MediaData basicData = null;
                MediaData segData = null;
                long nextTimestamp = 0L;
                for (int index = 0; index < dataList.size(); index++) {
                    MediaData data = dataList.get(index);
                    ByteBuffer buf = (ByteBuffer) data.mBuffer;
                    byte[] byteBuf = null;
                    // Index 0 is the basic frame, 1 the depth frame and any later index the
                    // segment frame. Each has its own cache array sized from its buffer's capacity
                    // the first time.
                    if (index == 0) {
                        if (mBasicYuvBytes == null) {
                            mBasicYuvBytes = new byte[buf.capacity()];
                        }
                        byteBuf = mBasicYuvBytes;
                    } else if (index == 1) {
                        if (mDepthYuvBytes == null) {
                            mDepthYuvBytes = new byte[buf.capacity()];
                        }
                        byteBuf = mDepthYuvBytes;
                    } else {
                        if (mSegYuvBytes == null) {
                            mSegYuvBytes = new byte[buf.capacity()];
                        }
                        byteBuf = mSegYuvBytes;
                    }

                    //拷贝输入的buffer数据
                    ((Buffer) buf).position(0);
                    // Rewinds and copies the whole buffer into the cache. The cache is at least
                    // the capacity of the buffer that first sized it, and a larger buffer later
                    // would throw and end with -1.
                    buf.get(byteBuf);
                    // add superBuffer
                    superBuffer[curSuperBufferCnt++] = index + 1;
                    // For 1920x1080 basic plus 480x270 depth and segment, the offsets are 0,
                    // 2073600 and 2203200, and the luma sizes are 2073600, 129600 and 129600.
                    superBuffer[curSuperBufferCnt++] = curHwBufferSize;
                    if (index == 0) {
                        long timeStamp = data.mTimestamp;
                        needQueueStopFlag = VE.flagIsOn(data.mFlags, 24);
                        if (needQueueStopFlag) {
                            returnCode = -14;
                        }
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "queueData data.mTimestamp " + data.mTimestamp + " mRepeatFrameCount " + mRepeatFrameCount + " mHasQueueDataCount " + mHasQueueDataCount
                                    + " needQueueStopFlag " + needQueueStopFlag + " data.mFlags " + data.mFlags
                            );
                        }
                        // Shifts the first repeated frames so they count up to the real timestamp.
                        // With a count of 3 and a timestamp of 100, successive calls use 98, 99
                        // and 100, and the first two return -42 with flag 22 set. Timestamps of 2
                        // or less become 4 minus the count, giving 1, 2 and 3.
                        if (mRepeatFrameCount > 0) {
                            if (timeStamp > 2) {
                                timeStamp -= mRepeatFrameCount - 1;
                            } else {
                                timeStamp = 4 - mRepeatFrameCount;
                            }
                            mRepeatFrameCount--;
                            if (Logger.getIsDebug()) {
                                Logger.d(TAG, "convert data.mTimestamp " + data.mTimestamp + " to " + timeStamp + " mRepeatFrameCount " + mRepeatFrameCount);
                            }
                            if (mRepeatFrameCount > 0) {
                                data.mFlags = VE.flagOn(data.mFlags, 22);
                                returnCode = -42;
                            }
                        } else {
                            // The double-queue path runs only in program version 2, while the
                            // video factory is neither PLAYING nor EXPROT, and without the stop
                            // flag.
                            if (mProgramVersion == 2 && Camera.getVideoFactoryState() != VE.VideoFactoryState.PLAYING && Camera.getVideoFactoryState() != VE.VideoFactoryState.EXPROT && !needQueueStopFlag) {
                                boolean needQueueRepeatDataForBeauty = false;
                                if (mMoviePortraitVersion >= 3) {
                                    Integer beautyCaptureValue = request.get(CameraRequestKey.VIVO_PARAMETER_BEAUTY_CAPTURE);
                                    if (beautyCaptureValue != null && beautyCaptureValue.intValue() == 0) {
                                        mBeautyDisable = true;
                                    } else if (mBeautyDisable) {
                                        Logger.i(TAG, "queueData beauty from disable to enable, need repeat frame.");
                                        needQueueRepeatDataForBeauty = true;
                                    }
                                }
                                byte[] frameInfo = request.get(CameraRequestKey.PARAM_KEY_FRAME_INFO);
                                // When frame info byte 12 is 1, the same frame goes out twice. A
                                // timestamp of 500 is sent as 499 with flag 22 and -42, then as
                                // 500, which resets mHasQueueDataCount. The adjustment inside runs
                                // only for that byte, not for the beauty flag alone.
                                if (frameInfo != null && frameInfo[12] == 1 || needQueueRepeatDataForBeauty) {
                                    do {
                                        if (frameInfo == null || frameInfo[12] != 1) {
                                            break;
                                        }
                                        if (timeStamp > 1) {
                                            timeStamp = timeStamp - 1 + mHasQueueDataCount;
                                        } else {
                                            timeStamp = 1 + mHasQueueDataCount;
                                        }
                                        if (mHasQueueDataCount == 0) {
                                            data.mFlags = VE.flagOn(data.mFlags, 22);
                                            mHasQueueDataCount++;
                                            returnCode = -42;
                                        } else {
                                            mHasQueueDataCount = 0;
                                            if (Logger.getIsDebug()) {
                                                Logger.d(TAG, "reset mHasQueueDataCount to " + mHasQueueDataCount);
                                            }
                                        }
                                        if (Logger.getIsDebug()) {
                                            Logger.d(TAG, "need to retry immediately. convert data.mTimestamp " + data.mTimestamp + " to " + timeStamp + " mHasQueueDataCount " + mHasQueueDataCount);
                                        }
                                        break;
                                    } while (true);
                                }
                            }
                            if (mMoviePortraitVersion >= 3) {
                                // The beauty-disabled state ends on value 2, but only while
                                // playing or once no double-queue is pending, so a half-finished
                                // pair is completed first.
                                if (request.get(CameraRequestKey.VIVO_PARAMETER_BEAUTY_CAPTURE) != null
                                        && request.get(CameraRequestKey.VIVO_PARAMETER_BEAUTY_CAPTURE).intValue() == 2
                                        && mBeautyDisable && (Camera.getVideoFactoryState() == VE.VideoFactoryState.PLAYING || mHasQueueDataCount == 0)) {
                                    mBeautyDisable = false;
                                }
                            }
                        }
                        if (timeStamp == 0) {
                            // A zero timestamp is raised to 1, so the request never carries 0, and
                            // nextTimestamp is what the receivers and the dump see.
                            timeStamp = 1;
                        }
                        request.set(CameraRequestKey.PARAM_KEY_FRAME_TIMESTAMP, Long.valueOf(timeStamp));
                        nextTimestamp = timeStamp;

                        int width = mInputSize.getWidth();
                        int height = mInputSize.getHeight();

                        //把输入的buffer拷贝到Image中
                        // Y
                        ByteBuffer inputBuffer = image.getPlanes()[0].getBuffer();
                        // The luma plane gets width*height bytes from the start of the cache,
                        // using mInputSize rather than the buffer's own size.
                        inputBuffer.put(byteBuf, 0, width * height);

                        // uv
                        if (!mIsFullBeauty && mMoviePortraitVersion < 5) {
                            // Separate planes: the NV21 chroma is copied as is into plane 1 for
                            // program version 2 (otherwise plane 2), then swapped to NV12 and
                            // copied into the other plane. Each copy is width*height/2 bytes.
                            inputBuffer = image.getPlanes()[(mProgramVersion == 2 ? 1 : 2)].getBuffer();
                            inputBuffer.put(byteBuf, width * height, width * height / 2);
                            //nv21转换为nv12
                            if (!needQueueStopFlag) {
                                // The swap changes the cached array itself. With the stop flag set
                                // it is skipped, so the cache is left as it is; that is the flag
                                // the repeat path sets when it passes these same arrays back in.
                                swapNv21ToNv12(byteBuf, width, height);
                            }
                            inputBuffer = image.getPlanes()[(mProgramVersion == 2 ? 2 : 1)].getBuffer();
                            inputBuffer.put(byteBuf, width * height, width * height / 2);

                        } else {
                            // V
                            inputBuffer = image.getPlanes()[(2)].getBuffer();
                            // Copying width*height/2 - 1 bytes keeps the later read from offset
                            // width*height + 1 inside the frame. For 1920x1080 both copies end at
                            // byte 3110400, which is 1920*1080*3/2.
                            inputBuffer.put(byteBuf, width * height, width * height / 2 - 1);// 少拷贝最后一个字节
                            //nv21转换为nv12
                            if (!needQueueStopFlag) {
                                swapNv21ToNv12(byteBuf, width, height);
                            }
                            // U
                            inputBuffer = image.getPlanes()[(1)].getBuffer();
                            inputBuffer.put(byteBuf, width * height + 1, width * height / 2 - 1);

                        }
                        // add superBuffer
                        superBuffer[curSuperBufferCnt++] = width * height;
                        // The basic frame's block is finished here: luma size, width, height and
                        // flag 1. Only its luma size is added to the offset for the next frame.
                        superBuffer[curSuperBufferCnt++] = width;
                        superBuffer[curSuperBufferCnt++] = height;
                        superBuffer[curSuperBufferCnt++] = 1; // bufferInfoFlag
                        basicData = data;
                        curHwBufferSize += width * height;
                    } else {
                        Size size;
                        // depth
                        if (index == 1) {
                            // Depth and segment frames contribute only their luma bytes, written
                            // into plane 0 after the basic luma. That is where the offsets in
                            // superBuffer place them.
                            size = mDepthSize;
                        }
                        // segment
                        else {
                            size = mSegmentSize;
                        }
                        if (index == 2) {
                            // Only the index-2 frame is passed to the receivers as segment data;
                            // depth data is never passed on.
                            segData = data;
                        }

                        // Y
                        ByteBuffer inputBuffer = image.getPlanes()[0].getBuffer();
                        inputBuffer.put(byteBuf, 0, size.getWidth() * size.getHeight());
                        // add superBuffer
                        superBuffer[curSuperBufferCnt++] = size.getWidth() * size.getHeight();
                        superBuffer[curSuperBufferCnt++] = size.getWidth();
                        superBuffer[curSuperBufferCnt++] = size.getHeight();
                        superBuffer[curSuperBufferCnt++] = 1; // bufferInfoFlag
                        curHwBufferSize += size.getWidth() * size.getHeight();
                    }
                }

                // all frames copied, hand the input image over and set request params
                reprocessWriter.queueInputImage(image);
                // The image is queued before the request is built, and the capture below consumes
                // it. These keys repeat what the session config set, because this builder is
                // reprocess-specific.
                request.set(CameraRequestKey.PARAM_KEY_AE_TARGET_FPS_RANGE, mFPSRange);
                request.set(CameraRequestKey.PARAM_KEY_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW);
                request.set(CameraRequestKey.PARAM_KEY_FILE_SIZE, mFileSize);
                request.set(CameraRequestKey.PARAM_KEY_REPROCESS_MODE, mProgramVersion);
                if (mProgramVersion == 2) {
                    request.set(CameraRequestKey.VIVO_PARAMETER_IC_EFFECT, mICEffect);
                    request.set(CameraRequestKey.VIVO_PARAMETER_IC_EFFECT_PARAMS, mICEffectParam);
                    request.set(CameraRequestKey.VIVO_PARAMETER_IC_SCENE, mICScene);
                    if (mMoviePortraitVersion < 3) {
                        // The beauty-params array is sent only below portrait version 3.
                        request.set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY_NEW_PARAMS, mICBeautyNewParams);
                    }
                    VE.CameraStateTag playBackState;
                    // The playback state is PAUSE unless the video factory is PLAYING or EXPROT.
                    // The stop flag then overwrites it with STOP, which makes the capture
                    // callbacks skip their notification.
                    if (Camera.getVideoFactoryState() != VE.VideoFactoryState.PLAYING
                            && Camera.getVideoFactoryState() != VE.VideoFactoryState.EXPROT) {
                        playBackState = VE.CameraStateTag.PAUSE;
                    } else {
                        playBackState = VE.CameraStateTag.PLAYING;
                    }
                    request.set(CameraRequestKey.VIVO_PARAMETER_PLAYBACK_STATE, playBackState.ordinal());
                    if (needQueueStopFlag) {
                        request.set(CameraRequestKey.VIVO_PARAMETER_PLAYBACK_STATE, VE.CameraStateTag.STOP.ordinal());
                    }
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "icScene " + mICScene + " icEffect " + mICEffect + " icEffectParam " + Arrays.toString(mICEffectParam)
                                + " mICBeautyNewParams " + Arrays.toString(mICBeautyNewParams)
                                + " mVideoFactoryState " + Camera.getVideoFactoryState());
                    }
                    try {
                        // Keeps the preview effect the request reports for the next export-mode
                        // onCreateSession. A failed read resets it to null.
                        mICPreviewEffect = request.get(CameraRequestKey.VIVO_PARAMETER_IC_PREVIEW_EFFECT);
                    } catch (Exception e) {
                        mICPreviewEffect = null;
                    }
                }

                // portrait lut, super buffer and lot state
                if (mProgramVersion == 4) {
                    // Program version 4 also copies the three reported LUT preview values into
                    // entries 8 to 10 of mICPreviewEffect. A 30-entry array is created if none
                    // exists.
                    setPortraitLutParam(request);
                    int[] portraitLutPreview = request.get(CameraRequestKey.VIVO_CONTROL_PORTRAIT_LUT_PREVIEW);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, " portraitLutPreview is " + Arrays.toString(portraitLutPreview));
                    }
                    if (mICPreviewEffect == null) {
                        mICPreviewEffect = new int[30];
                    }
                    if (portraitLutPreview != null && portraitLutPreview.length == 3) {
                        mICPreviewEffect[8] = portraitLutPreview[0];
                        mICPreviewEffect[9] = portraitLutPreview[1];
                        mICPreviewEffect[10] = portraitLutPreview[2];
                    }
                }

                request.set(CameraRequestKey.PARAM_KEY_SUPER_BUFFER, superBuffer);
                if (mMoviePortraitVersion >= 5) {
                    request.set(CameraRequestKey.VIVO_PARAMETER_EDIT_MODE, 1);
                }
                int lowState = 0;
                try {
                    // A missing lot state makes intValue throw, and the catch leaves lowState at
                    // 0. Only a value of 1 sets flag 21 on the basic data.
                    lowState = request.get(CameraRequestKey.PARAM_KEY_LOT_STATE).intValue();
                } catch (Exception e) {
                    // lot state not available, leave the data flags unchanged
                }
                if (lowState == 1) {
                    // basicData is always set here because index 0 is handled in the loop. An
                    // empty list would end here with a NullPointerException and return -1.
                    basicData.mFlags = VE.flagOn(basicData.mFlags, 21);
                }
                {
                    // Build request
                    CaptureRequest rerequest = request.build();
                    if (Logger.getIsDebug()) {
                        if (VideoEditorConfig.enableReprocessTagDump()) {
                            CameraUtils.dumpCaptureRequestParams(rerequest);
                        }
                        Logger.d(TAG, "mLastRequestId " + mLastRequestId + " next request " + (mLastRequestId + 1));
                        Logger.d(TAG, "superBuffer is " + Arrays.toString(superBuffer) + " better ");
                        Logger.d(TAG, "previewEffect is " + Arrays.toString(mICPreviewEffect));
                    }
                    long previousTime = 0L;
                    if (!needQueueStopFlag) {
                        if (mLastQueueTime != 0) {
                            long currentTime = SystemClock.elapsedRealtime();
                            previousTime = currentTime - mLastQueueTime;
                            mLastQueueTime = currentTime;
                        } else {
                            mLastQueueTime = SystemClock.elapsedRealtime();
                        }
                    }
                    int requestId = mCamera.capture(rerequest);
                    // Submissions with the stop flag are not handed to receivers. After a normal
                    // hand-off, flags 22 and 24 are cleared so the same MediaData is not treated
                    // as a repeat or stop frame again.
                    if (!needQueueStopFlag && basicData != null) {
                        for (int i = 0; i < mReceiverList.size(); i++) {
                            mReceiverList.get(i).queue(basicData, segData, requestId, nextTimestamp);
                        }
                        basicData.mFlags = VE.flagOff(basicData.mFlags, 22);
                        basicData.mFlags = VE.flagOff(basicData.mFlags, 24);
                    }
                    if (Logger.getIsDebug() && VideoEditorConfig.dumpMovieEffectInput() && !needQueueStopFlag) {
                        // The dump writes the cache arrays as they are now, with the basic chroma
                        // already swapped, under the adjusted timestamp.
                        dumpDataToFile(mBasicYuvBytes, mDepthYuvBytes, mSegYuvBytes, nextTimestamp);
                    }
                    mLastRequestId = requestId;
                    Logger.i(TAG, "queueData start " + nextTimestamp + " done. requestId " + requestId + " distance from last time:" + previousTime + " needQueueStopFlag:" + needQueueStopFlag);
                }
                rc = returnCode;
            } catch (Exception e) {
                // The dequeued image is closed on failure. If it was already queued to the writer,
                // the close may itself fail and is only logged.
                if (image != null) {
                    try {
                        image.close();
                    } catch (Exception closeException) {
                        Logger.e(TAG, "close image fail:" + closeException);
                    }
                }
                Logger.e(TAG, "reprocess capture fail:" + e);
                rc = -1;
            }
        } finally {
            mCamera.unLockReadResource();
        }
        return rc;
    }

    /**
     * Queues the cached basic, depth and segment data again.
     */
    @Override
    public void queueRepeatDataDirect(ImageWriter reprocessWriter, CaptureRequest.Builder request) {
        // Needs all three caches to be non-empty, so it only works after a queueData call with at
        // least three frames. Otherwise it only logs a warning.
        if (mBasicYuvBytes == null || mBasicYuvBytes.length == 0
                || mDepthYuvBytes == null || mDepthYuvBytes.length == 0
                || mSegYuvBytes == null || mSegYuvBytes.length == 0) {
            Logger.w(TAG, "queueRepeatDataDirect cache basic or depth or seg data is null");
        } else {
            ArrayList<MediaData> dataList = new ArrayList<MediaData>();

            MediaData basicMediaData = new MediaData();
            // Long.MAX_VALUE marks these frames. Flag 24 on the basic frame makes queueData treat
            // the submission as a stop: it skips the chroma swap and the receiver hand-off, and it
            // tags the request STOP.
            basicMediaData.mTimestamp = Long.MAX_VALUE;
            basicMediaData.mBuffer = ByteBuffer.wrap(mBasicYuvBytes);
            basicMediaData.mFlags = VE.flagOn(basicMediaData.mFlags, 24);
            MediaData depthMediaData = new MediaData();
            depthMediaData.mTimestamp = Long.MAX_VALUE;
            depthMediaData.mBuffer = ByteBuffer.wrap(mDepthYuvBytes);
            MediaData segMediaData = new MediaData();
            segMediaData.mTimestamp = Long.MAX_VALUE;
            segMediaData.mBuffer = ByteBuffer.wrap(mSegYuvBytes);

            dataList.add(basicMediaData);
            dataList.add(depthMediaData);
            dataList.add(segMediaData);
            // The cached arrays are wrapped without copying, so queueData reads them back into
            // themselves. Its result, normally -14, is only logged.
            int ret = queueData(reprocessWriter, dataList, request);
            LogUtils.logInfoValue("queueRepeatDataDirect done ret:", ret, TAG);
        }
    }

}
