/*
 * Runs recorded movie frames through a camera pipeline. Base video frames are peeked from input
 * ports, together with depth and segmentation frames when those ports exist, aligned by timestamp,
 * given per-frame metadata on a CaptureRequest.Builder, and queued into a Camera instance. The
 * metadata covers focus object rectangles, blur with fades, camera facing and rotation, and byte
 * blobs. Processed frames come back through onProcessOutputData, are turned into GL textures by
 * YUV or gray renders in sendOutputData, and are written to one output port, with segmentation
 * chained as mExtraData. Ports are attached through changeKVSetContent key 4, then
 * onTransformStatus(3) runs setup to build the camera, EGL context, renders and output port.
 * Messages 4133/4115 pull input, 4116/4117 drain output, 4149/4110 flush or seek, and 4137
 * releases inputs, which stay in their ports and are addressed by mPeekDataId until then.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Size;

import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.Camera;
import com.vivo.videoeditorsdk.camera.CameraRequestKey;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.GrayRender;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaExtractor;
import com.vivo.videoeditorsdk.stream.movie.MovieNewFeature;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * An Element with one output port and up to three input ports, whose roles (base, depth,
 * segmentation) come from each port's track type. As a MediaDataProvider it stamps itself as
 * mProvider on the data it outputs, so freeData is called for them and can report the texture id
 * to delete.
 */
public class CameraEffect extends Element implements MediaData.MediaDataProvider {

    /**
     * Upper bound for a fade, in timestamp units. The fade length is min(half the edit segment
     * length, this value): a 400000-long segment fades for 200000, and a 1000000-long one for
     * 333330.
     */
    static final long mEffectTransformDuration = 333330;
    /**
     * While tracking, the edit time range is widened and a track notification is broadcast when
     * mTrackingCount is 0, 16, 32 and so on.
     */
    static final int mTrackInforUpdateInterval = 16;

    /**
     * Created in setup with a pbuffer surface made current, so the GL texture work in
     * sendOutputData and in the renders has a current context on this thread.
     */
    EGLHolder mHolder = null;
    GrayRender mGrayRender;
    /**
     * Obtained in setup from Camera.getCameraInstance. onProcessInputData replaces mRequestBuilder
     * from the camera on each non-EOS input frame before filling it.
     */
    Camera mCamera;
    CaptureRequest.Builder mRequestBuilder;
    MovieManager mMovieManager;
    MovieMetaDataStream mBasicMeta;
    /**
     * Edit segment covering the current timestamp while bokeh is enabled. It is null when there is
     * no segment, which sends the frame down the no-effect path.
     */
    MovieMetaDataStream.EditSegment mEditSegment;
    MovieMetaDataStream.ClipSegment mClipSegment;
    /**
     * Direction list of the basic stream. Index 0 (time 0) supplies the default facing and
     * rotation, and a lookup by timestamp gives the segment used for direction changes.
     */
    DataBlockList mDirectionList;
    MovieMetaDataStream.DirectionSegment mDirectionSegment;

    /**
     * Last focus point in scaled base coordinates. A touch point that differs from it forces a
     * camera session reset; the flush handler sets both fields to Integer.MIN_VALUE so that the
     * next comparison differs.
     */
    int mFocusX;
    int mFocusY;
    /**
     * Focus object code of the previous frame. A matched object whose code differs from it resets
     * the session and clears the lot state.
     */
    long mFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
    long mRequestDataId = 0;
    long mValidDataId = 0;

    /**
     * Size built from the camera's output config 0. It is passed to feedMetaBuffer3 as the target
     * size, and a non-null target size turns on the tracking flag of the realtime frame lookup.
     */
    private Size mOutputSize;
    int mOutputWidth;
    int mOutputHeight;

    /**
     * Base frame dimensions, read once from keys 8 and 9 of the first base frame's config in
     * updateWHInfo. They bound the touch box and feed the unscaled size in the IC preview array.
     */
    int mBaseWidth;
    int mBaseHeight;
    int mBaseFormat = 0;
    int mDepthFormat = 0;
    int mSegFormat = 0;

    /**
     * The depth and segmentation ports stay null when no port with that track type is attached;
     * most code checks for null before using them.
     */
    DataPort mBasePort;
    DataPort mDepthPort;
    DataPort mSegPort;
    DataPort mOutPort;

    /**
     * 0 in normal playback, 1 after message 4149 and 2 after message 4110. Any non-zero value
     * makes freeData report timestamp -1 and keeps the 4137 handler from releasing input data;
     * message 4116 sets it back to 0.
     */
    int mRefreshType;
    int mEffectStyle = 0;
    int mCameraType = -1;
    /**
     * Two rows of sizes and buffers: row 0 is video and row 1 segmentation, and the three buffer
     * columns are Y, then the two chroma planes. setup allocates them as [2][2] and [2][3].
     */
    int[] mOutSize[];
    ByteBuffer[][] mOutBuffer;

    /**
     * Per-row format code for sendOutputData: 10 selects the gray render and anything else selects
     * a YUV render.
     */
    int[] mColorFormat;
    /**
     * Segmentation rotation and size taken from the camera's output config 2 (keys 30, 8 and 9).
     * They are used for ByteBuffer segmentation output and to rotate segmentation textures.
     */
    int mSegRotate;
    int mSegWidth;
    int mSegHeight;
    /**
     * Two YUV renders that differ only in their final flag. sendOutputData uses the NV21 one when
     * nv21Tag is true and the NV12 one otherwise; both null means the element was released.
     */
    YUVRender mNV21Render;
    YUVRender mNV12Render;
    /**
     * Set when any input port delivers EOS at the current peek index. mEosTimestamp is the base
     * frame's time, sent as EOS once the camera holds nothing more.
     */
    boolean mInputEos;
    long mEosTimestamp;
    /**
     * True after setup and after a 4110 seek. While true and not in full-beauty mode,
     * onProcessInputData first runs startSync to drop unaligned heads of the ports.
     */
    boolean mNeedSyncInput;
    /**
     * Time base offset from the basic stream, set only for program version 2. startSync adds it to
     * segmentation timestamps when comparing ports.
     */
    long mTimeOffset;
    /**
     * Tolerance used wherever a metadata or port timestamp is matched against a frame timestamp.
     * It comes from MovieManager.getRedundancy when the base port is attached.
     */
    long mTimeRedundancy;
    boolean mConnected;
    boolean mFindNext;
    /**
     * Fade window of the current edit segment: blur fades in from its start to mFadeInEndTime and
     * fades out from mFadeOutStartTime for mFadeDuration. mEffectFading remembers that a faded
     * blur was sent, so full blur is restored once.
     */
    long mFadeOutStartTime;
    long mFadeInEndTime;
    boolean mEffectFading;
    long mFadeDuration;

    /**
     * Copy of the first base frame's config. When set, sendOutputData uses it as the config of
     * every video output instead of the source frame's own config.
     */
    KVSet mDataConfig;
    KVSet mSegConfig = null;
    /**
     * Reused list of MediaData handed to Camera.queueData and Camera.releaseData. Its order is
     * base, then depth, then segmentation.
     */
    ArrayList<MediaData> mDataList;
    /**
     * Counts input ports that have reported a 4110 seek. Input processing is held off while it is
     * below mInPorts.size().
     */
    int mSeekPortCount;

    DataBlockList mEditList;
    /**
     * Cursor over the basic stream's frame metadata list. It is seeked on discontinuous input,
     * moved forward by findNext or next, and stepped back on a 4149 flush.
     */
    DataBlockList.NavigateCursor mFrameNavigator;

    boolean mOutputDataReady = false;

    boolean mFirstSegment = false;
    boolean mLastSegment = false;
    boolean mDumpInput;
    boolean mDumpOutput;

    /**
     * Factors from keys 108 and 109 of the base config (default 1). They multiply metadata
     * rectangles and touch points into base frame coordinates, and their inverse yields the
     * unscaled size in feedICMetaBuffer.
     */
    float mWidthScaleFactor = 1.0F;
    float mHeightScaleFactor = 1.0F;
    /**
     * Tracking state. mTrackingStartPeekId is the peek index where tracking began and is restored
     * as mPeekDataId when tracking stops, so those frames are processed again. The start and end
     * times bound the edit range written back to the segment.
     */
    boolean mTrackingMode = false;
    long mTrackingStartTime;
    long mTrackingEndTime;
    int mTrackingCount;
    int mTrackingStartPeekId;

    /**
     * Index of the next not-yet-queued item in each input port. Items are only peeked, so this
     * grows by one per successful queue, shrinks by one per item released in the 4137 handler, and
     * is reset to 0 on flush or seek.
     */
    int mPeekDataId;
    private MovieMetaExtractor mMovieMetaExtractor;
    MediaData mBaseData = null;
    MediaData mDepthData = null;
    /**
     * Set once queueRepeatDataDirect has run and cleared by EOS, a 4149 flush or a new processing
     * cycle. In the 4133 gate it stops a repeat queue from being issued again while paused.
     */
    boolean mRefreshQueueRepeated = true;
    boolean mProcessDone;

    private boolean mFacingFront;

    /**
     * The super call registers this element with a new id, the name "movie_v23" and the given
     * output domain. The config entries set flags on the two sides of parameter 58.
     * setFilter(this) installs this element as its config's filter; changeKVSetContent, overridden
     * below, handles key 4 by attaching a port.
     */
    public CameraEffect(int domain_out) {
        super(VE.GetId(), "movie_v23", 6, domain_out, 1);
        mDomain = 6;
        mConfig.set(VE.paramIo(0, 58),
                VE.flagMake(0) | VE.flagMake(1));
        mConfig.set(VE.paramIo(1, 58),
                VE.flagMake(0));
        mConfig.setFilter(this);
    }

    /**
     * Returns the realtime frame metadata for timeStamp, or null without an extractor. The base
     * flags 5 and 6 gain flag 7 when tracking and flag 4 when the clip segment has flag 5. If the
     * first frame fails VE.inTimeRange, the extractor is moved and the frame read again.
     */
    private MovieMetaDataStream.VideoFrame extractVideoFrame(long timeStamp, boolean trackingTag) {
        if (mMovieMetaExtractor == null) {
            return null;
        }

        MovieMetaDataStream.VideoFrame frameMeta = null;
        if (mMovieMetaExtractor != null) {
            int flags = VE.flagOn(VE.flagMake(5), 6);
            if (trackingTag) {
                flags = VE.flagOn(flags, 7);
            }
            if (mClipSegment != null && VE.flagIsOn(mClipSegment.getFlags(), 5)) {
                flags = VE.flagOn(flags, 4);
            }
            frameMeta = mMovieMetaExtractor.getFrame(flags);
            // With redundancy 10000 and a target of 100000, a rejected frame at 150000 passes
            // 150000+10000 >= 100000 and 150000-10000 > 100000, so the extractor seeks back. A
            // frame at 50000, or no frame, takes findNext forward instead.
            if (frameMeta == null || !VE.inTimeRange(frameMeta.getTimeStamp(), timeStamp, this.mTimeRedundancy)) {
                if (frameMeta != null && frameMeta.getTimeStamp() + this.mTimeRedundancy >= timeStamp) {
                    if (frameMeta.getTimeStamp() - this.mTimeRedundancy > timeStamp) {
                        boolean seekRet = mMovieMetaExtractor.seekTo(timeStamp, this.mTimeRedundancy);
                        Logger.i(mName, "extractVideoFrame seekTo frameTime:" + frameMeta.getTimeStamp()
                                + " mTimeRedundancy " + mTimeRedundancy + " timeStamp " + timeStamp + " ret:" + seekRet);
                    }
                } else {
                    boolean findRet = mMovieMetaExtractor.findNext(timeStamp, this.mTimeRedundancy, 3);
                    Logger.i(mName, "extractVideoFrame findNext frameTime:"
                            + (frameMeta == null ? null : frameMeta.getTimeStamp())
                            + " mTimeRedundancy " + mTimeRedundancy + " timeStamp " + timeStamp + " ret:" + findRet);
                }
                frameMeta = mMovieMetaExtractor.getFrame(flags);
            }
        }
        return frameMeta;
    }

    /**
     * Only for portrait version 3 and above. It writes the 4K flag of the render stream, the
     * camera type of direction segment 0 and the version into the request builder. In full-beauty
     * mode it also writes the segmentation switch and both scale factors. mRequestBuilder must
     * already hold this frame's builder.
     */
    private void feedDefaultMeta() {
        int moviePortraitVer = 0;
        if (this.mMovieManager != null) {
            moviePortraitVer = this.mMovieManager.getMoviePortraitVersion();
        }
        int cameraType = 0;
        int isFile4k = 0;
        if (moviePortraitVer >= 3) {
            MovieMetaDataStream renderStream = this.mMovieManager.getRenderStream();
            if (renderStream != null && renderStream.isOriginal4k()) {
                isFile4k = 1;
            }
            mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IS_FILE_4K, isFile4k);
            DataBlockList directionList = this.mMovieManager.getBasicStream().getDirectionList();
            MovieMetaDataStream.DirectionSegment direction = (MovieMetaDataStream.DirectionSegment) directionList.getByIndex(0);
            cameraType = direction.getCameraType();
            mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_CAMERA_FACING_DYNAMIC, cameraType);
            mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_MOVIE_PORTRAIT_VERSION, moviePortraitVer);
            if (mBasicMeta.isFullBeauty()) {
                mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_AI_SEGMENT_ENABLE, 1);
                mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_SCALE_FACTOR, new float[] {
                    mWidthScaleFactor, mHeightScaleFactor});
            }
        }
        Logger.i(mName, " isOriginal4k " + (isFile4k == 1)
                + " cameraType " + cameraType
                + " version " + moviePortraitVer);
    }

    /**
     * Copies per-frame blobs from the frame metadata into the request. For program version 3 it
     * also builds a 30-int preview-effect array that is written last. A null frame leaves the
     * builder untouched. blurLevel and useICPreviewEffect come from the caller: the focus path
     * passes the computed blur and true, the fallback path 0 and false.
     */
    private void feedICMetaBuffer(MovieMetaDataStream.VideoFrame frameMeta, int blurLevel, boolean useICPreviewEffect) {
        if (frameMeta != null) {
            byte[] depthSerialize = frameMeta.getSerializeParam();
            if (depthSerialize != null) {
                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_DEPTH_SERIALIZE, depthSerialize);
                if (Logger.getIsDebug()) {
                    Logger.d(mName, "depthSerialize.length " + depthSerialize.length
                            + " value is " + Arrays.toString(depthSerialize));
                }
            }
            if (mBasicMeta.getProgramVersion() == 3) {
                int[] icPreviewEffect = new int[30];
                icPreviewEffect[8] = mClipSegment.getMovieLutId();
                icPreviewEffect[9] = this.mMovieManager.getEffectLevel(6);
                icPreviewEffect[10] = this.mMovieManager.getEffectLevel(7);
                icPreviewEffect[11] = !useICPreviewEffect ? 0 : mClipSegment.getShape();
                icPreviewEffect[12] = blurLevel;
                // Indices 13 and 14 hold the base size divided by the scale factors. For example,
                // width 1920 with a factor of 2.0 stores 960.
                icPreviewEffect[13] = (int) (this.mBaseWidth / mWidthScaleFactor);
                icPreviewEffect[14] = (int) (this.mBaseHeight / mHeightScaleFactor);

                if (Logger.getIsDebug()) {
                    Logger.d(mName, "frame is " + frameMeta);
                }

                byte[] portraitGeneral = frameMeta.getPortraitGeneral();
                if (portraitGeneral != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_PORTRAIT_GENERAL, portraitGeneral);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"PortraitGeneral.length " + portraitGeneral.length
                                + " value is " + Arrays.toString(portraitGeneral));
                    }
                }
                byte[] bokeh = frameMeta.getBokeh();
                if (bokeh != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_BOKEH, bokeh);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"Bokeh.length " + bokeh.length + " value is " + Arrays.toString(bokeh));
                    }
                }

                byte[] crf = frameMeta.getPortraitCRF();
                if (crf != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_PORTRAIT_CRF, crf);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"PortraitCRF.length " + crf.length + " value is " + Arrays.toString(crf));
                    }
                }

                byte[] beauty = frameMeta.getBeauty();
                if (beauty != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY, beauty);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"Beauty.length " + beauty.length + " value is " + Arrays.toString(beauty));
                    }
                }
                byte[] beautyLabLut = frameMeta.getBeautyLabLut();
                if (beautyLabLut != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY_LAB_LUT, beautyLabLut);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"BeautyLabLut.length " + beautyLabLut.length
                                + " value is " + Arrays.toString(beautyLabLut));
                    }
                }
                byte[] segmentSkinMap = frameMeta.getSegmentSkinMap();
                if (segmentSkinMap != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_SEGMENT_SKIN_MAP, segmentSkinMap);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"SegmentSkinMap.length " + segmentSkinMap.length
                                + " value is " + Arrays.toString(segmentSkinMap));
                    }
                }

                byte[] lensFlareMeta = frameMeta.getLensflare();
                if (lensFlareMeta != null) {
                    // The first four bytes are read below as little-endian x and y. A blob shorter
                    // than four bytes would throw here.
                    int tempx = 0;
                    int tempy = 0;
                    // 16-bit little-endian x and y
                    tempx = (0xff & lensFlareMeta[0]) | ((0xff & lensFlareMeta[1]) << 8);
                    // As with x, bytes 2 and 3 give y; for example 0x58, 0x02 gives 0x0258 = 600.
                    tempy = (0xff & lensFlareMeta[2]) | ((0xff & lensFlareMeta[3]) << 8);
                    int flags = mClipSegment.getFlags();
                    // The lens flare is applied only when shape 101 or portrait version 3 or above
                    // is in use, clip flag 4 is on, the position is not (0,0) and the config does
                    // not disable it. It then sets indices 5 to 7 to 1 and the scaled position.
                    // Otherwise a zero-filled blob of the same length is sent in place of the
                    // metadata.
                    if ((icPreviewEffect[11] == 101 || mMovieManager.getMoviePortraitVersion() >= 3)
                            && VE.flagIsOn(flags, 4)
                            && (tempx > 0 || tempy > 0)
                            && !VideoEditorConfig.getMovieEffectDisableLensFlare()) {
                        icPreviewEffect[5] = 1;
                        icPreviewEffect[6] = (int)(tempx * mWidthScaleFactor);
                        icPreviewEffect[7] = (int)(tempy * mHeightScaleFactor);
                        mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_LENSFLARE, lensFlareMeta);
                        if (Logger.getIsDebug()) {
                            Logger.d(mName, "Lensflare.length " + lensFlareMeta.length
                                    + " value is " + Arrays.toString(lensFlareMeta));
                        }
                    } else {
                        mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_LENSFLARE, new byte[lensFlareMeta.length]);
                    }
                }

                byte[] algoFlag = frameMeta.getAlgoFlag();
                if (algoFlag != null) {
                    mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_ALGO_FLAG, algoFlag);
                    if (Logger.getIsDebug()) {
                        Logger.d(mName,"AlgoFlag.length " + algoFlag.length + " value is " + Arrays.toString(algoFlag));
                    }
                }
                // Written whenever program version is 3, whether or not any blob above was
                // present; unset indices stay 0.
                mRequestBuilder.set(CameraRequestKey.VIVO_PARAMETER_IC_PREVIEW_EFFECT, icPreviewEffect);
                if (Logger.getIsDebug()) {
                    Logger.d(mName,"icPreviewEffect.length 30"
                            + " value is " + Arrays.toString(icPreviewEffect));
                }
            }
        }
    }

    /**
     * Runs only when the manager supplies a MovieNewFeature. It looks up the realtime frame with
     * the tracking flag on when targetSize is non-null, and hands both metadata frames, the video
     * data and targetSize to feedMeta. Exceptions from feedMeta are logged and swallowed, so the
     * frame is still queued.
     */
    private void feedMetaBuffer3(@NonNull MovieMetaDataStream.VideoFrame frameMeta, @NonNull MediaData videoData,
                                 long timeStamp, Size targetSize) {
        MovieNewFeature feature = this.mMovieManager.getMovieNewFeature();
        if (feature != null) {
            boolean trackingTag = targetSize != null;

            MovieMetaDataStream.VideoFrame realTimeFrame = extractVideoFrame(timeStamp, trackingTag);
            if (realTimeFrame != null) {
                Logger.d(mName, "feedMetaBuffer3 timeStamp:" + timeStamp
                        + " frameTime:" + (frameMeta == null ? null : frameMeta.getTimeStamp())
                        + " realTimeFrame:" + realTimeFrame.getTimeStamp());
            }
            try {
                feature.feedMeta(this.mMovieManager, mRequestBuilder, mClipSegment, frameMeta, realTimeFrame, videoData, targetSize);
            } catch (Exception e) {
                Logger.e(mName, "feedMetaBuffer3 fail, e:" + e);

            }
            // Moves the extractor past the frame only when it matched this timestamp, so an
            // unmatched frame can still serve a later timestamp.
            if (this.mMovieMetaExtractor != null) {
                if (realTimeFrame != null && VE.inTimeRange(realTimeFrame.getTimeStamp(), timeStamp, mTimeRedundancy)) {
                    mMovieMetaExtractor.next();
                }
            }
        }
    }

    /**
     * Locks base, then depth, then segmentation; unlockInput releases them in the reverse order.
     * Both are called around the 4133/4115 processing loop.
     */
    private void lockInput() {
        mBasePort.lock();
        if (mDepthPort != null) {
            mDepthPort.lock();
        }
        if (mSegPort != null) {
            mSegPort.lock();
        }
    }

    /**
     * Broadcasts message 4156 with the timestamp under key 12 and the state under key 3. The
     * callers use 0 for the first tracked sample, 1 for later periodic updates and 2 when tracking
     * stops.
     */
    private void notifyTrackInfo(long lastTimeStamp, int state) {
        KVSet content = new KVSet();
        content.set(12, lastTimeStamp);
        content.set(3, state);
        Message msg = new Message(4156);
        msg.enableFlag(17);
        msg.setContent(content);
        broadcast(msg);
    }

    /**
     * Processes the input at mPeekDataId. It returns -7 when inputs are missing, unsynced or at
     * EOS. Otherwise it returns the result of Camera.queueData or sendOutputDataWithoutCamera,
     * where 0 lets the caller advance mPeekDataId and continue.
     */
    private int onProcessInputData() {
        // Full-beauty streams are not synced here; other streams run startSync until it reports
        // aligned heads.
        if (!mBasicMeta.isFullBeauty() && mNeedSyncInput) {
            if (!startSync()) {
                return -7;
            }

        }
        // The same index is peeked on every port. This relies on startSync having aligned the
        // heads and on the 4137 handler releasing the ports together.
        MediaData baseData = mBasePort.peekData(mPeekDataId);
        updateWHInfo(baseData);
        MediaData depthData = mDepthPort == null ? null : mDepthPort.peekData(mPeekDataId);
        MediaData segData = mSegPort == null ? null : mSegPort.peekData(mPeekDataId);
        boolean processed = false;
        int result = -7;
        if (baseData != null) {
            // Nothing is done until every attached port has an item at this index; a missing depth
            // or segmentation item returns -7.
            if ((mDepthPort == null || depthData != null) && (mSegPort == null || segData != null)) {
                baseData.mOriginPts = baseData.mTimestamp;
                if (Logger.getIsDebug()) {
                    Logger.d(mName, "baseData.mTimestamp " + baseData.mTimestamp
                            + " baseData.mContinue " + baseData.mContinue
                            + " depthData.mTimestamp " + (depthData == null ? null : depthData.mTimestamp)
                            + " segData.mTimestamp " + (segData == null ? null : segData.mTimestamp));
                }

                // EOS on any port ends input. If the camera is already empty, EOS goes straight
                // out; otherwise onProcessOutputData sends it after the last frame drains. This
                // branch returns -7 and stops the processing loop.
                if (baseData.mEos || (depthData != null && depthData.mEos) || (segData != null && segData.mEos)) {
                    mInputEos = true;
                    mEosTimestamp = baseData.mTimestamp;
                    Logger.i(mName, "baseData.mEos " + baseData.mEos
                            + " mEosTimestamp " + mEosTimestamp
                            + " depthData.mEos " + (depthData == null ? null : depthData.mEos));
                    if (this.mCamera.isEmpty()) {
                        mOutPort.sendEOS(mEosTimestamp);
                    }

                    // Clearing the flag and posting 4133 makes the request handler reach its gated
                    // branch with mInputEos set, where queueRepeatDataDirect can run once.
                    mRefreshQueueRepeated = false;
                    if (!mCamera.isClosed() && this.mCamera.enableQueueRepeat()) {
                        Message msg = new Message(4133);
                        msg.setSender(this);
                        msg.enableFlag(4);
                        asyncCommand(msg);
                    }
                } else {
                    // Defaults for this frame come from the direction segment at time 0: portrait
                    // type 2, the clip blur, the facing and the rotation are written to a fresh
                    // builder from the camera.
                    this.mEffectStyle = this.mClipSegment.getShape();
                    MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment) mDirectionList.get(0L);
                    int cameraType = directionSegment.getCameraType();
                    int rotateDegree = directionSegment.getRotateDegree();
                    this.mCameraType = cameraType;

                    mRequestBuilder = mCamera.getRequestBuilder();
                    mRequestBuilder.set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, 2);
                    mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, (int) mClipSegment.getBlur());
                    mRequestBuilder.set(CameraRequestKey.PARAM_KEY_CAMERA_FACING, cameraType);
                    mRequestBuilder.set(CameraRequestKey.PARAM_KEY_ROTATION, rotateDegree);

                    mFacingFront = cameraType == 0;

                    long timeStamp = baseData.mTimestamp;
                    MovieMetaDataStream.DirectionSegment curSegment = this.mDirectionSegment;
                    // A frame with mContinue false (startSync sets this on the first aligned
                    // frame) marks a discontinuity. Both metadata cursors jump to its timestamp
                    // instead of stepping forward.
                    if (!baseData.mContinue) {
                        if (Logger.getIsDebug()) {
                            Logger.d(mName,"mFrameNavigator.seekTo " + timeStamp + " mTimeOffset " +
                                    mTimeOffset + " baseData.mTimestamp " + baseData.mTimestamp);
                        }
                        this.mFrameNavigator.seekTo(timeStamp, this.mTimeRedundancy, 3);
                        if (mMovieMetaExtractor != null) {
                            mMovieMetaExtractor.seekTo(timeStamp, mTimeRedundancy);
                        }
                        mFindNext = false;
                    }

                    Logger.i(mName, "bokehEnabled " +  mClipSegment.bokehEnabled()
                            + " mEditSegment " + this.mEditSegment);

                    if (mClipSegment.bokehEnabled()) {
                        if (!mTrackingMode) {
                            // Edit segments are looked up while holding the manager's edit segment
                            // list lock. Fade windows and first/last flags are recomputed only
                            // when the segment changes, and not at all while tracking.
                            synchronized (this.mMovieManager.getEditSegmentList()) {
                                MovieMetaDataStream.EditSegment prevEditSegment = this.mEditSegment;
                                this.mEditSegment = this.mMovieManager.getEditSegment(timeStamp);
                                Logger.i(mName, "change edit segment:" + this.mEditSegment
                                        + " timeStamp " + timeStamp);
                                if (prevEditSegment != this.mEditSegment && this.mEditSegment != null) {
                                    long startTime = this.mEditSegment.getStartTime();
                                    long endTime = this.mMovieManager.getSegmentFocusLostTime(this.mEditSegment);
                                    // For example, a start of 1000000 and a focus-lost time of
                                    // 1200000 give segLen 200000 and fade 100000, so fade-in ends
                                    // and fade-out starts at 1100000.
                                    long segLen = endTime - startTime;
                                    long duration = mEffectTransformDuration;
                                    mFadeDuration = Math.min(segLen / 2, duration);
                                    mFadeInEndTime = startTime + mFadeDuration;
                                    mFadeOutStartTime = endTime - mFadeDuration;
                                    mFirstSegment = this.mMovieManager.isFirstEditSegment(this.mEditSegment);
                                    mLastSegment = this.mMovieManager.isLastEditSegment(this.mEditSegment);
                                    if (Logger.getIsDebug()) {
                                        Logger.d(mName, "startTime " + startTime + " endTime " + endTime
                                                + " mFadeDuration " + mFadeDuration
                                                + " mFadeInEndTime " + mFadeInEndTime
                                                + " mFadeOutStartTime " + mFadeOutStartTime
                                                + " mFirstSegment " + mFirstSegment
                                                + " mLastSegment " + mLastSegment);

                                    }
                                    int status = this.mEditSegment.getStatus();
                                    // Starting tracking records the time of the head item of the
                                    // base port, the current time and the current peek index. The
                                    // segment's status is written back under key 32799, and the
                                    // count restarts at 0.
                                    if (this.mEditSegment.isWitTacking()) {
                                        this.mEditSegment.set(32799, status);
                                        mTrackingStartTime = mBasePort.peekData().mTimestamp;
                                        mTrackingEndTime = timeStamp;
                                        mTrackingStartPeekId = mPeekDataId;
                                        mTrackingMode = true;
                                        mTrackingCount = 0;
                                        Logger.i(mName, "start tracking from:" + timeStamp);
                                    }
                                }
                            }
                            // The direction segment by timestamp is looked up only when there is
                            // none yet or this frame has reached its end. It is applied to the
                            // request further down.
                            if (curSegment == null || timeStamp >= curSegment.getEndTime()) {
                                curSegment = (MovieMetaDataStream.DirectionSegment) this.mDirectionList.get(timeStamp);
                            }
                        }
                    } else {
                        this.mEditSegment = null;
                        this.mFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
                    }

                    // With no segment or an empty base frame, processed stays false, so the frame
                    // goes to the no-effect handling after this block.
                    if (this.mEditSegment == null || baseData.mSize <= 0) {
                        this.mFindNext = true;
                        this.mEditSegment = null;
                        Logger.i(mName, "no edit segment");
                    } else {
                        MovieMetaDataStream.VideoFrame frameMeta =
                                (MovieMetaDataStream.VideoFrame) mFrameNavigator.get();
                        // Moves the frame cursor forward when its frame is older than the
                        // tolerance allows, then re-reads it.
                        if (frameMeta == null || frameMeta.getTimeStamp() +
                                this.mTimeRedundancy < timeStamp) {
                            Logger.i(mName, "getTimeStamp "
                                    + (frameMeta == null ? null : frameMeta.getTimeStamp())
                                    + " mTimeRedundancy " + mTimeRedundancy
                                    + " timeStamp " + timeStamp);
                            this.mFrameNavigator.findNext(timeStamp, this.mTimeRedundancy, 3);
                        }
                        frameMeta = (MovieMetaDataStream.VideoFrame) mFrameNavigator.get();
                        if (this.mCamera != null) {
                            long objectCode = this.mEditSegment.getFocusObjectCode();
                            Point touchPoint = this.mEditSegment.getFocusPoint();
                            Point scaleFP = null;
                            if (touchPoint != null) {
                                scaleFP = new Point((int)(touchPoint.x * this.mWidthScaleFactor),
                                        (int)(touchPoint.y * this.mHeightScaleFactor));
                            }
                            Logger.i(mName, "focusObjectCode " + objectCode
                                    + " getFocusPoint " + touchPoint
                                    + " scaleFP " + scaleFP);

                            if (Logger.getIsDebug()) {
                                Logger.d(mName, "frame is " + frameMeta);
                            }

                            int focusCount = 0;
                            boolean objectRectMatched = false;
                            int[] objectRectList = null;
                            int selectedIdx = -1;
                            // Object rectangles are filled only when the metadata frame matches
                            // this timestamp, and the cursor then steps to the next frame.
                            // Otherwise the list stays null and only a touch entry can be added.
                            if (frameMeta != null &&
                                    VE.inTimeRange(frameMeta.getTimeStamp(),
                                            timeStamp,this.mTimeRedundancy)) {
                                DataBlockList blockList = frameMeta.getDataBlockList(1024002);
                                focusCount = blockList.size();
                                // 12 header ints, then 17 ints per object
                                objectRectList = new int[(focusCount + 1) * 17 + 12];
                                // Each object entry holds the object id, the type, three zeros,
                                // the scaled left/top/right/bottom, and eight zeros. Object i
                                // starts at 12 + 17*i: with two objects, the second starts at 29
                                // and the array holds 63 ints.
                                for (int i = 0; i < focusCount; i++) {
                                    MovieMetaDataStream.ObjectPosition position =
                                            (MovieMetaDataStream.ObjectPosition) blockList.getByIndex(i);
                                    MovieMetaDataStream.VideoObject videoObject = (MovieMetaDataStream.VideoObject) mMovieManager
                                            .getObjectWidget(position.getObjectCode()).mAssociatedObject;
                                    Rect focusRect = position.getObjectRect();
                                    Rect scaleFocusRect = new Rect(
                                            (int)(focusRect.left * this.mWidthScaleFactor),
                                            (int)(focusRect.top * this.mHeightScaleFactor),
                                            (int)(focusRect.right * this.mWidthScaleFactor),
                                            (int)(focusRect.bottom * this.mHeightScaleFactor)
                                    );
                                    if (Logger.getIsDebug()) {
                                        Logger.d(mName, "focusCount " + focusCount + " getObjectType "
                                                + videoObject.getObjectType() + " getObjectCode "
                                                + videoObject.getObjectCode() + " focusRect "
                                                + focusRect + " scaleFocusRect " + scaleFocusRect);
                                    }
                                    // A position whose code equals the segment's focus object
                                    // becomes the selected entry, and its scaled rectangle centre
                                    // becomes the focus point.
                                    if (position.getObjectCode() == objectCode) {
                                        mFocusX = scaleFocusRect.centerX();
                                        mFocusY = scaleFocusRect.centerY();
                                        selectedIdx = i;
                                        objectRectMatched = true;
                                    }
                                    objectRectList[12 + i * 17] = MovieMetaDataStream.
                                            getObjectId(videoObject.getObjectCode());
                                    objectRectList[13 + i * 17] = videoObject.getObjectType();
                                    objectRectList[14 + i * 17] = 0;
                                    objectRectList[15 + i * 17] = 0;
                                    objectRectList[16 + i * 17] = 0;
                                    videoObject.getObjectType();
                                    objectRectList[17 + i * 17] = scaleFocusRect.left;
                                    objectRectList[18 + i * 17] = scaleFocusRect.top;
                                    objectRectList[19 + i * 17] = scaleFocusRect.right;
                                    objectRectList[20 + i * 17] = scaleFocusRect.bottom;
                                    objectRectList[21 + i * 17] = 0;
                                    objectRectList[22 + i * 17] = 0;
                                    objectRectList[23 + i * 17] = 0;
                                    objectRectList[24 + i * 17] = 0;
                                    objectRectList[25 + i * 17] = 0;
                                    objectRectList[26 + i * 17] = 0;
                                    objectRectList[27 + i * 17] = 0;
                                    objectRectList[28 + i * 17] = 0;
                                }
                                mFrameNavigator.next();
                            }
                            Logger.i(mName, "focusObjectCode " + objectCode
                                    + " matchObject " + objectRectMatched);
                            boolean resetCameraSession = false;
                            // A matched object resets the camera session only when the focus
                            // object changed from the previous frame. The reset also clears the
                            // lot state and re-sends portrait type 2.
                            if (objectRectMatched) {
                                if (mFocusObjectCode != objectCode) {
                                    Logger.i(mName, "focusObjectCode " + objectCode
                                            + " mFocusObjectCode " + mFocusObjectCode);
                                    mRequestBuilder.set(CameraRequestKey.PARAM_KEY_LOT_STATE, 0);
                                    mRequestBuilder.set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, 2);
                                    resetCameraSession = true;
                                }
                                processed = true;
                            } else if (touchPoint != null) {
                                int videoWidth = this.mBaseWidth;
                                int videoHeight = this.mBaseHeight;
                                // For portrait version 3 the touch point is rescaled from base to
                                // output size, and the box is bounded by the output size. For
                                // example, base 1920x1080, output 960x540 and touch (1000,500)
                                // give (500,250).
                                if (mMovieManager.getMoviePortraitVersion() == 3) {
                                    float widthRatio = (float)mOutputWidth / mBaseWidth;
                                    float heightRatio = (float)mOutputHeight / mBaseHeight;
                                    videoWidth = mOutputWidth;
                                    videoHeight = mOutputHeight;
                                    scaleFP = new Point((int)(touchPoint.x * widthRatio), (int)(touchPoint.y * heightRatio));
                                }
                                // A focus point that moved forces a session reset. For a tracking
                                // edit, the tracked rectangle at this time, scaled, supplies a new
                                // centre written into touchPoint.
                                if (this.mFocusX != scaleFP.x || this.mFocusY != scaleFP.y) {
                                    if (this.mEditSegment.isTackingEdit()) {
                                        MovieMetaDataStream.TrackingInfo trackInfo = this.mEditSegment.getTrackInfo(timeStamp,
                                                this.mMovieManager.getRedundancy(), 1);
                                        if (trackInfo != null) {
                                            Rect focusRect = trackInfo.getObjectRect();
                                            Rect scaleFocusRect = new Rect(
                                                    (int)(focusRect.left * this.mWidthScaleFactor),
                                                    (int)(focusRect.top * this.mHeightScaleFactor),
                                                    (int)(focusRect.right * this.mWidthScaleFactor),
                                                    (int)(focusRect.bottom * this.mHeightScaleFactor));
                                            touchPoint.x = (int)(scaleFocusRect.centerX());
                                            touchPoint.y = (int)(scaleFocusRect.centerY());
                                        }
                                    }
                                    resetCameraSession = true;
                                }

                                // A touch entry is appended after the objects with id and type -1
                                // and a 100x100 box around the point, clamped to 0 and to the
                                // video size. For example, point (30,500) with width 960 gives
                                // left 0, top 450, right 80, bottom 550.
                                if (objectRectList == null) {
                                    objectRectList = new int[(focusCount + 1) * 17 + 12];
                                }
                                objectRectList[12 + focusCount * 17] = -1;
                                objectRectList[13 + focusCount * 17] = -1;
                                objectRectList[14 + focusCount * 17] = 0;
                                objectRectList[15 + focusCount * 17] = 0;
                                objectRectList[16 + focusCount * 17] = 0;
                                objectRectList[17 + focusCount * 17] =
                                        scaleFP.x < 50 ? 0 : scaleFP.x - 50;
                                objectRectList[18 + focusCount * 17] =
                                        scaleFP.y < 50 ? 0 : scaleFP.y - 50;
                                objectRectList[19 + focusCount * 17] =
                                        (int)(scaleFP.x <= videoWidth - 50 ? scaleFP.x + 50
                                                : videoWidth);
                                objectRectList[20 + focusCount * 17] =
                                        (int)(scaleFP.y <= videoHeight - 50 ? scaleFP.y + 50
                                                : videoHeight);
                                objectRectList[21 + focusCount * 17] = 0;
                                objectRectList[22 + focusCount * 17] = 0;
                                objectRectList[23 + focusCount * 17] = 0;
                                objectRectList[24 + focusCount * 17] = 0;
                                this.mFocusX = (int)scaleFP.x;
                                this.mFocusY = (int)scaleFP.y;
                                selectedIdx = focusCount;
                                focusCount++;
                                processed = true;
                            }
                            // Stored even when nothing matched, so the next matching frame
                            // compares against this code.
                            this.mFocusObjectCode = objectCode;
                            int blurLevel = mClipSegment.getBlur();
                            int effectStyle = (int) mClipSegment.getShape();
                            mRequestBuilder.set(CameraRequestKey.PARAM_KEY_STYLE, effectStyle);
                            // When the clip data changed, the blur is re-sent, and a new shape
                            // forces a session reset.
                            if (mClipSegment.dataChanged()) {
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, blurLevel);
                                Logger.i(mName, "blur:" + blurLevel
                                        + " shape:" + effectStyle);
                                if (this.mEffectStyle != effectStyle) {
                                    Logger.i(mName, "reset camera session");
                                    this.mEffectStyle = effectStyle;
                                    resetCameraSession = true;
                                }
                            }

                            // Program version 3 always gets the full clip blur. Otherwise blur
                            // fades linearly inside the fade windows, except fade-out on the last
                            // segment, fade-in on the first, or when fades are disabled.
                            if (mBasicMeta.getProgramVersion() == 3) {
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, blurLevel);
                            } else if ( timeStamp >= this.mFadeOutStartTime  && timeStamp < this.mFadeOutStartTime + this.mFadeDuration) {
                                blurLevel = mClipSegment.getBlur();
                                if (mMovieManager.isEnableEffectFade() && !mLastSegment) {
                                    // For example, blur 80, fade start 1100000, duration 100000
                                    // and time 1150000 give 80 - 50000*80/100000 = 40.
                                    blurLevel -= (int) ((timeStamp - this.mFadeOutStartTime) * blurLevel / this.mFadeDuration);
                                    mEffectFading = true;
                                    Logger.i(mName, "blur fade out:" +  blurLevel
                                            + " object:" + this.mEditSegment.getFocusObjectCode());
                                } else {
                                    Logger.i(mName, "blur fade out none:" +  blurLevel
                                            + " object:" + this.mEditSegment.getFocusObjectCode());
                                }
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, blurLevel);
                            } else if (timeStamp >= this.mEditSegment.getStartTime() && timeStamp < this.mFadeInEndTime) {
                                blurLevel = mClipSegment.getBlur();
                                if (mMovieManager.isEnableEffectFade() && !mFirstSegment) {
                                    // For example, blur 80, fade-in end 1100000, duration 100000
                                    // and time 1025000 give 80 - 75000*80/100000 = 20.
                                    blurLevel -= (int) ((this.mFadeInEndTime - timeStamp) * blurLevel / this.mFadeDuration);
                                    mEffectFading = true;
                                    Logger.i(mName, "blur fade in:" +  blurLevel
                                            + " object:" + this.mEditSegment.getFocusObjectCode());
                                }else {
                                    Logger.i(mName, "blur fade in none:" +  blurLevel
                                            + " object:" + this.mEditSegment.getFocusObjectCode());
                                }
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, blurLevel);
                            } else if (mEffectFading) {
                                blurLevel = mClipSegment.getBlur();
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, blurLevel);
                                Logger.i(mName, "blur fade done:" +  blurLevel
                                        + " object:" + this.mEditSegment.getFocusObjectCode());
                                mEffectFading = false;
                                mMovieManager.enableEffectFade(true);
                            } else {
                                mMovieManager.enableEffectFade(true);
                            }
                            CaptureRequest.Builder requestBuilder = mRequestBuilder;
                            // Facing and rotation are re-sent only when the direction segment for
                            // this time differs from the one last applied.
                            if (curSegment != null && curSegment != this.mDirectionSegment) {
                                int rotate = (int) curSegment.getRotateDegree();
                                int type = curSegment.getCameraType();
                                requestBuilder.set(CameraRequestKey.PARAM_KEY_CAMERA_FACING, type);
                                requestBuilder.set(CameraRequestKey.PARAM_KEY_ROTATION, rotate);
                                this.mDirectionSegment = curSegment;
                            }
                            if (processed) {
                                this.mDataList.clear();
                                // Header: index 0 is the used length (focusCount*17+12), 1 the
                                // entry count, 2 the selected entry (-1 if none), 3 the reset
                                // flag, and the rest 0. Without a touch entry the array is one
                                // entry longer than index 0 states.
                                objectRectList[0] = focusCount * 17 + 12;
                                objectRectList[1] = focusCount;
                                objectRectList[2] = selectedIdx;
                                objectRectList[3] = resetCameraSession ? 1 : 0;
                                objectRectList[4] = 0;
                                objectRectList[5] = 0;
                                objectRectList[6] = 0;
                                objectRectList[7] = 0;
                                objectRectList[8] = 0;
                                objectRectList[9] = 0;
                                objectRectList[10] = 0;
                                objectRectList[11] = 0;
                                this.mDataList.add(baseData);
                                this.mBaseData = baseData;
                                if (depthData != null) {
                                    this.mDataList.add(depthData);
                                    this.mDepthData = depthData;
                                }
                                if (segData != null) {
                                    this.mDataList.add(segData);
                                }

                                // The three feeds write the same builder in this order before
                                // queueing. A non-null target size goes to feedMetaBuffer3 only
                                // when no object matched but a touch point exists.
                                feedDefaultMeta();
                                feedMetaBuffer3(frameMeta, baseData, timeStamp, objectRectMatched ? null :
                                        touchPoint != null ? mOutputSize : null);
                                feedICMetaBuffer(frameMeta, blurLevel, true);

                                if (Logger.getIsDebug()) {
                                    Logger.d(mName, "mFocusParam is " + objectRectList.hashCode()
                                            + " value is " + Arrays.toString(objectRectList));
                                }

                                // The ints are packed little-endian into bytes for the frame-info
                                // key; for example, a length of 63 becomes 63, 0, 0, 0.
                                ByteBuffer byteBuffer = ByteBuffer.allocate(objectRectList.length * 4)
                                        .order(ByteOrder.LITTLE_ENDIAN);
                                IntBuffer queryIntBuffer = byteBuffer.asIntBuffer();
                                queryIntBuffer.put(objectRectList);
                                byte[] queryBytes = byteBuffer.array();
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_FRAME_INFO, queryBytes);

                                // retry while the camera reports -42
                                result = this.mCamera.queueData(mDataList, mRequestBuilder);
                                while (result == -42) {
                                    result = this.mCamera.queueData(mDataList, mRequestBuilder);
                                }
                                processed = true;
                            } else {
                                processed = false;
                                Logger.i(mName, "no movie effect at :" + timeStamp);
                            }
                        }
                    }

                    if (Logger.getIsDebug()) {
                        Logger.d(mName, mBasicMeta.isFullBeauty() + " processed " + processed
                                + " baseData.mSize " + baseData.mSize + " baseData.mBuffer "
                                + baseData.mBuffer);
                    }

                    // Non-empty frames without an effect are handled here. If neither program
                    // version 3 nor full beauty applies, they bypass the camera with the NV21
                    // render. With LUT 0, a hardware string other than the one compared and a
                    // portrait version below 3, they bypass it with the NV12 render. Otherwise
                    // they are queued through the camera.
                    if (!processed && baseData.mSize > 0 && baseData.mBuffer != null) {
                        boolean needRender = mBasicMeta.getProgramVersion() == 3
                                || mBasicMeta.isFullBeauty();
                        if (!needRender) {
                            result = sendOutputDataWithoutCamera(baseData, segData, true);
                        } else {
                            if (mClipSegment.getMovieLutId() == 0 && !Build.HARDWARE.equalsIgnoreCase("qcom")
                                    && mMovieManager.getMoviePortraitVersion() < 3) {
                                result = sendOutputDataWithoutCamera(baseData, segData, false);
                            } else{
                                mDataList.clear();
                                // This fallback queue sends frame metadata with blur 0, no frame
                                // info and the output size as target size, so the camera still
                                // applies the metadata-driven effects.
                                MovieMetaDataStream.VideoFrame frameMeta =
                                        (MovieMetaDataStream.VideoFrame) this.mFrameNavigator.get();
                                if (frameMeta == null || frameMeta.getTimeStamp() + this.mTimeRedundancy < timeStamp) {
                                    Logger.i(mName, "getTimeStamp "
                                            + (frameMeta == null ? null : frameMeta.getTimeStamp())
                                            + " mTimeRedundancy " + mTimeRedundancy
                                            + " timeStamp " + timeStamp);
                                    this.mFrameNavigator.findNext(timeStamp, this.mTimeRedundancy, 3);
                                }
                                frameMeta = (MovieMetaDataStream.VideoFrame) this.mFrameNavigator.get();
                                this.mDataList.add(baseData);
                                this.mBaseData = baseData;
                                if (depthData != null) {
                                    this.mDataList.add(depthData);
                                    this.mDepthData = depthData;
                                }
                                if (segData != null) {
                                    this.mDataList.add(segData);
                                }

                                feedDefaultMeta();
                                feedMetaBuffer3(frameMeta, baseData, timeStamp, mOutputSize);
                                feedICMetaBuffer(frameMeta, 0, false);

                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_FRAME_INFO, null);
                                mRequestBuilder.set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, 0);
                                result = this.mCamera.queueData(mDataList, mRequestBuilder);
                                while (result == -42) {
                                    result = this.mCamera.queueData(mDataList, mRequestBuilder);
                                }
                            }
                        }
                    }
                    Logger.i(mName, "onProcessData done");
                    return result;
                }
            }
        }
        return -7;
    }

    /**
     * Dequeues one processed frame under the camera's read lock and returns 0 when handled, so the
     * 4116 loop keeps draining. It returns -7 when nothing is ready or the output is full, and -1
     * when the camera is closed or returned an empty map. Map key 0 is video and key 2
     * segmentation.
     */
    private int onProcessOutputData() {
        boolean handled = false;
        this.mCamera.lockReadResource();
        try {
            if (this.mCamera.isClosed()) {
                return -1;
            }
            if (mCamera.availableDataCount() > 0 && mOutPort.writableCount() > 0) {
                Map<Integer, MediaData> dataMap = mCamera.dequeueData();
                if (dataMap == null || dataMap.isEmpty()) {
                    Logger.w(mName, " mediaData is empty");
                    return -1;
                }

                MediaData videoData = dataMap.get(0);
                MediaData segData = dataMap.get(2);
                Logger.i(mName, " video time "
                        + (videoData != null ? videoData.mTimestamp : null)
                        + " seg time "
                        + (segData != null ? segData.mTimestamp : null));

                if (Logger.getIsDebug()) {
                    Logger.d(mName, "dequeueData videoData " + videoData);
                }

                handled = true;
                boolean sendOut = true;
                if (videoData != null) {
                    videoData.mOriginPts = videoData.mTimestamp;
                    // While tracking, a frame carrying a rectangle under key 86 (left, top, right,
                    // bottom) is appended as track info. The first sample also turns on status
                    // flag 4, and every 16th sample widens the edit range and broadcasts progress.
                    if (mTrackingMode && this.mEditSegment != null) {
                        KVSet config = videoData.mConfig;
                        int[] rect = null;
                        boolean stillTracking = false;
                        if (config != null && (rect = (int[]) config.get(86)) != null) {
                            if (mTrackingCount == 0) {
                                int status = this.mEditSegment.getStatus();
                                status = VE.flagEnable(status, 4);
                                this.mEditSegment.set(32799, status);
                            }
                            this.mEditSegment.appendTrackInfo(videoData.mTimestamp,
                                    new Rect(rect[0], rect[1], rect[2], rect[3]));
                            if (mTrackingCount % mTrackInforUpdateInterval == 0) {
                                this.mMovieManager.changeEditTimeRange(this.mEditSegment, this.mEditSegment.getStartTime(),
                                        videoData.mTimestamp);
                                notifyTrackInfo(videoData.mTimestamp,
                                        mTrackingCount == 0 ? 0 : 1);
                            }
                            // A config holding only the rectangle is dropped from the frame once
                            // the rectangle has been read.
                            if (config.size() == 1) {
                                videoData.mConfig = null;
                            }
                            mTrackingCount++;
                            // tracking goes on until the input has ended and the camera is drained
                            if (!mInputEos || !mCamera.isEmpty()) {
                                // A frame without a rectangle ends tracking, and so does a drained
                                // camera after input EOS. Zero samples count as a failed,
                                // cancelled tracking; the frame is not sent.
                                stillTracking = true;
                            }
                        } else {
                            Logger.i(mName, "finish tracking mTrackingCount " + mTrackingCount);
                        }
                        if (!stillTracking) {
                            if (mTrackingCount > 0) {
                                mTrackingEndTime = videoData.mTimestamp;
                            }
                            stopStopTrackingMode(mTrackingCount == 0 ? "fail" : "finish", mTrackingCount == 0);
                            sendOut = false;
                        }
                    }
                    // Tracking frames and frames without a buffer are released at once by posting
                    // 4137 for their timestamp. Of these, only the first tracked frame with a
                    // buffer is shown, after which the portrait type is set to 0.
                    if (mTrackingMode || videoData.mBuffer == null) {
                        KVSet config = new KVSet();
                        config.set(12, videoData.mTimestamp);
                        config.set(83, 0);
                        asyncCommand(this, 4137, config);
                        sendOut = this.mTrackingCount == 1 && videoData.mBuffer != null;
                        if (sendOut) {
                            mRequestBuilder.set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, 0);
                        }
                    }
                    if (sendOut) {
                        Object obj = videoData.mBuffer;
                        // Android Image planes are Y, U, V in order; plane 2 goes into slot 1 and
                        // plane 1 into slot 2, and the frame is drawn with the NV21 render.
                        if (obj instanceof Image) {
                            Image image = (Image) obj;
                            mOutBuffer[0][0] = image.getPlanes()[0].getBuffer();
                            mOutBuffer[0][1] = image.getPlanes()[2].getBuffer();
                            mOutBuffer[0][2] = image.getPlanes()[1].getBuffer();
                            mOutSize[0][0] = image.getWidth();
                            mOutSize[0][1] = image.getHeight();

                            // The output size is refreshed from the camera config when the
                            // returned image size differs from it.
                            if (image.getWidth() != mOutputWidth && image.getHeight() != mOutputHeight) {
                                Logger.i(mName, " video " + image.getWidth()
                                        + " out " + mOutputWidth);
                                updateOutputSize();
                            }
                        } else {
                            mOutSize[0][0] = mOutputWidth;
                            mOutSize[0][1] = mOutputHeight;
                        }

                        mColorFormat[0] = 6;
                        // Segmentation chained on the video frame takes precedence over the map's
                        // entry; the chosen one is stored back as mExtraData.
                        if (videoData.mExtraData != null) {
                            segData = videoData.mExtraData;
                        }
                        videoData.mExtraData = segData;
                        if (segData != null && segData.mBuffer != null) {
                            Object object = segData.mBuffer;
                            // An Image segmentation uses only its first plane and the gray render
                            // at the image size. A ByteBuffer is rewound and sized from the
                            // camera's segmentation config.
                            if (object instanceof Image) {
                                Image image = (Image) object;
                                mOutBuffer[1][0] = image.getPlanes()[0].getBuffer();
                                mOutBuffer[1][1] = null;
                                mOutBuffer[1][2] = null;
                                mOutSize[1][0] = image.getWidth();
                                mOutSize[1][1] = image.getHeight();
                                mColorFormat[1] = 10;
                            } else {
                                ByteBuffer byteBuffer = (ByteBuffer) object;
                                byteBuffer.position(0);
                                mOutBuffer[1][0] = byteBuffer;
                                mOutBuffer[1][1] = null;
                                mOutBuffer[1][2] = null;
                                mOutSize[1][0] = mSegWidth;
                                mOutSize[1][1] = mSegHeight;
                                mColorFormat[1] = 6;
                            }
                        } else {
                            mOutBuffer[1][0] = null;
                        }
                        sendOutputData(mOutBuffer, mOutSize, mColorFormat, null,
                                videoData, true);
                        if (mInputEos && mCamera.isEmpty()) {
                            mOutPort.sendEOS(mEosTimestamp);
                        }
                    }
                    // Both the video and the segmentation frame are returned to the camera,
                    // whether or not the frame was sent out.
                    mDataList.clear();
                    mDataList.add(videoData);
                    if (segData != null) {
                        mDataList.add(segData);
                    }
                    mCamera.releaseData(mDataList);
                }
            }
        } finally {
            this.mCamera.unLockReadResource();
        }
        // After a frame has been freed, a writable camera causes 4133 to be posted so that more
        // input is queued.
        if (this.mCamera.writeAble()) {
            Message msg = new Message(4133);
            msg.setSender(this);
            msg.enableFlag(4);
            this.asyncCommand(msg);
        }
        return handled ? 0 : -7;
    }

    /**
     * Turns up to two buffer rows into textures and writes one chained output. Row 0 becomes the
     * main video data and row 1 a rotated segmentation texture in mExtraData. The loop stops at
     * the first row with a null buffer or a zero size. If dstData is non-null and row 0 is empty,
     * dstData itself is written. It returns -1 after release.
     */
    private int sendOutputData(ByteBuffer[][] outBuffer, int[][] outSize, int[] color_format,
                               MediaData dstData, MediaData srcData, boolean nv21Tag) {
        if (this.mNV21Render == null || this.mNV12Render == null) {
            Logger.e(mName, "sendOutputData fail.  movie_v23 has already been released!");
            return -1;
        }

        MediaData tempData = dstData;
        if (outBuffer != null) {
            MediaData currentData = null;
            for (int i = 0; i < outBuffer.length; i++) {
                Logger.i(mName, "sendOutputData outSize[" + i + "]: "
                        + Arrays.toString(outSize[i])
                        + " format " + color_format[i]
                        + " timestamp " + (srcData == null ? null : srcData.mTimestamp)
                        + " uvSequence " + nv21Tag);
                if (outBuffer[i][0] == null || outSize[i][0] == 0 || outSize[i][1] == 0) {
                    break;
                }
                int texId = -1;
                if (color_format[i] == 10) {
                    texId = mGrayRender.grayBufferToTexture(outBuffer[i][0], outSize[i][0],
                            outSize[i][1], MatrixUtils.MatrixFlipV);
                } else {
                    if (nv21Tag) {
                        texId = mNV21Render.yuvBytesToTexture(outBuffer[i][0], outBuffer[i][1],
                                outBuffer[i][2], outSize[i][0], outSize[i][1], MatrixUtils.MatrixFlipV);
                    } else {
                        texId = mNV12Render.yuvBytesToTexture(outBuffer[i][0], outBuffer[i][1],
                                outBuffer[i][2], outSize[i][0], outSize[i][1], MatrixUtils.MatrixFlipV);
                    }
                }
                GlUtil.checkGlError("sendOutputData");
                if (currentData == null) {
                    tempData = this.mOutPort.obtainMediaDataObject();
                    // The video data's config is mDataConfig when set, otherwise the source
                    // frame's config; the width and height keys below are written into that
                    // object.
                    tempData.mConfig = mDataConfig == null ? srcData.mConfig : mDataConfig;
                    tempData.mConfig.set(8, outSize[i][0]);
                    tempData.mConfig.set(9, outSize[i][1]);
                    // When the texture's aspect differs from the output's, a band of the output
                    // height is cut from the vertical centre. For example, height 1440 and output
                    // height 1080 give start (360/2)/1440 = 0.125 and end (2520/2)/1440 = 0.875.
                    // The whole width is kept, and the halves use integer division.
                    if ((float)outSize[i][0] / outSize[i][1] != (float)mOutputWidth / mOutputHeight) {
                        float startYRate = (float) ((outSize[i][1] - mOutputHeight) / 2)
                                / outSize[i][1];
                        float endRate = (float) ((outSize[i][1] + mOutputHeight) / 2)
                                / outSize[i][1];
                        float[] textureCoorArray = new float[]{
                                0.0f, startYRate,//Bottom left
                                1.0f, startYRate,//Bottom right
                                0.0f, endRate,//Top left
                                1.0f, endRate,//Top right
                        };
                        if (Logger.getIsDebug()) {
                            Logger.d(mName, "textureCoorArray is " + Arrays.toString(textureCoorArray));
                        }
                        BlendRender blender = new BlendRender(false);
                        FloatBuffer textureBuffer = GlUtil.createFloatBuffer(textureCoorArray);
                        blender.setTexCoorBuffer(textureBuffer);

                        // The cropped band is drawn into a new texture of the output size, and the
                        // source texture is deleted.
                        int outTexId = GlUtil.createTexture2D(mOutputWidth, mOutputHeight);
                        blender.drawTexture(texId, MatrixUtils.MatrixIdentify, 0, outTexId,
                                mOutputWidth, mOutputHeight);
                        //Release render
                        blender.release();
                        tempData.mConfig.set(8, mOutputWidth);
                        tempData.mConfig.set(9, mOutputHeight);
                        GlUtil.removeTexutre(texId);
                        texId = outTexId;
                    }

                    tempData.mTimestamp = srcData.mTimestamp;
                    tempData.mOriginPts = srcData.mOriginPts;
                    tempData.mEos = srcData.mEos;
                    tempData.mDuration = srcData.mDuration;
                    tempData.mTrackType = 0;
                    currentData = tempData;
                } else {
                    // The segmentation texture is rotated by (360 - mSegRotate) % 360, and the
                    // sides are swapped for 90 or 270. For example, mSegRotate 90 uses the 270
                    // matrix and turns 640x480 into 480x640. It is mirrored horizontally when clip
                    // flag 1 is on.
                    boolean swapWH = mSegRotate == 90 || mSegRotate == 270;
                    int segWidth = swapWH ? outSize[i][1] : outSize[i][0];
                    int segHeight = swapWH ? outSize[i][0] : outSize[i][1];
                    Logger.i(mName, " seg width " + segWidth + " seg height " + segHeight);
                    int outTexId = GlUtil.createTexture2D(segWidth, segHeight);
                    float[] transformMatrix = MatrixUtils.getTextureRotateMatrix((360 - mSegRotate) % 360);
                    if (VE.flagIsOn(mClipSegment.getFlags(), 1)) {
                        Matrix.multiplyMM(transformMatrix, 0, transformMatrix, 0,
                                MatrixUtils.MatrixFlipH, 0);
                    }
                    BlendRender render = new BlendRender((false));
                    render.drawTexture(texId, transformMatrix, 0, outTexId,
                            segWidth, segHeight);
                    render.release();
                    GlUtil.removeTexutre(texId);
                    // glFinish blocks until the draw has completed before the texture is handed on
                    // in the output data.
                    GLES20.glFinish();
                    MediaData segOutData = mOutPort.obtainMediaDataObject();
                    currentData.mExtraData = segOutData;
                    KVSet kmdSet = new KVSet();
                    kmdSet.set(8, segWidth);
                    kmdSet.set(9, segHeight);
                    segOutData.mConfig = kmdSet;
                    segOutData.mTrackType = 2;
                    segOutData.mTimestamp = srcData.mTimestamp;
                    segOutData.mOriginPts = srcData.mOriginPts;
                    currentData = segOutData;
                    texId = outTexId;
                }
                // mId holds the texture id. With this element as provider, freeData sends the id
                // back under key 76 so the 4137 handler deletes the texture.
                currentData.mId = texId;
                currentData.mProvider = this;
                currentData.mCount = 1;
                currentData.mFormat = VE.formatAddType(1074790400, 1);
            }
        }
        // Only the head data is written; segmentation travels as its mExtraData.
        if (tempData != null) {
            mOutPort.writeData(tempData);
        }
        return 0;
    }

    /**
     * Sends a frame out without the camera, and only when the camera holds nothing pending and the
     * output port has room; otherwise it returns -7 and the frame is retried later. The third
     * argument becomes sendOutputData's nv21Tag.
     */
    private int sendOutputDataWithoutCamera(MediaData videoData, MediaData segData, boolean needCheckFirstSeg) {
        if (this.mCamera == null || !mCamera.isEmpty() || this.mOutPort == null
                || this.mOutPort.writableCount() <= 0) {
            return -7;
        }
        MediaData outData = null;
        // When the base format carries flag 1048576, the frame is forwarded as it is. Row 0 is
        // cleared, so sendOutputData converts nothing and writes this data itself.
        if (VE.formatContain(mBaseFormat, 1048576)) {
            ((MediaData)videoData).mTrackType = 0;
            outData = (MediaData)videoData;
            mOutBuffer[0][0] = null;
        } else {
            ByteBuffer byteBuffer = (ByteBuffer) ((MediaData)videoData).mBuffer;
            byteBuffer.position(0);
            mOutBuffer[0][0] = byteBuffer;
            mOutBuffer[0][1] = null;
            mOutBuffer[0][2] = null;
            mOutBuffer[1][0] = null;
            mOutSize[0][0] = mBaseWidth;
            mOutSize[0][1] = mBaseHeight;
            mColorFormat[0] = 6;
            if (segData != null && segData.mBuffer != null) {
                ByteBuffer segBuffer = (ByteBuffer) segData.mBuffer;
                segBuffer.position(0);
                mOutBuffer[1][0] = segBuffer;
                mOutBuffer[1][1] = null;
                mOutBuffer[1][2] = null;
                mOutSize[1][0] = mSegWidth;
                mOutSize[1][1] = mSegHeight;
                mColorFormat[1] = 6;
            } else {
                mOutBuffer[1][0] = null;
            }
        }
        sendOutputData(mOutBuffer, mOutSize, mColorFormat, outData, videoData, needCheckFirstSeg);
        return 0;
    }

    /**
     * Builds the runtime state and returns 0, or -1 when no camera or EGL context is available.
     * The camera comes first because the output size and segmentation config are read from it.
     * changeKVSetContent must already have set mBasePort and mBasicMeta, since both are
     * dereferenced here.
     */
    private int setup() {
        Logger.i(mName, "setup");
        mCamera = Camera.getCameraInstance();
        if (mCamera == null) {
            Logger.e(mName, "getCameraInstance fail");
            return -1;
        }

        mCamera.setDataHandler(this);
        mCamera.start();
        mRefreshType = 0;
        mConnected = false;
        mFocusX = -1;
        mFocusY = -1;
        mPeekDataId = 0;
        mNeedSyncInput = true;
        mInputEos = false;
        mDumpInput = false;
        mDumpOutput = false;
        mEffectFading = false;
        mDataList = new ArrayList<>(3);

        updateOutputSize();

        mSegConfig = mCamera.getOutputConfig(2);
        if (mSegConfig != null) {
            mSegRotate = mSegConfig.get(30, 0);
            mSegWidth = mSegConfig.get(8, 0);
            mSegHeight = mSegConfig.get(9, 0);
            Logger.i(mName, "mSegRotate " + mSegRotate
                    + " mSegWidth " + mSegWidth + " mSegHeight " + mSegHeight);
        }

        mOutBuffer = new ByteBuffer[2][3];
        mOutSize = new int[2][2];
        mColorFormat = new int[2];

        try {
            mHolder = EGLHolder.createEGLHolder();
            mHolder.createPBufferSurface(0, 0);
            mHolder.makeCurrent(mHolder.getPBufferSurface());
        } catch (Exception e) {
            mErrorCode = 85;
            mErrorMsg = "create EGLHole fail:" + e;
            return -1;
        }

        // Missing color keys default to BT.709 and full range. Both renders share the standard,
        // and the range flag is true for anything other than full range.
        if (mNV21Render == null) {
            MediaFormat mediaFormat = (MediaFormat) mBasePort.config().get(23);
            int colorStandard = mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD)
                    ? mediaFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD) : MediaFormat.COLOR_STANDARD_BT709;
            int colorRange = mediaFormat.containsKey(MediaFormat.KEY_COLOR_RANGE)
                    ? mediaFormat.getInteger(MediaFormat.KEY_COLOR_RANGE) : MediaFormat.COLOR_RANGE_FULL;
            boolean notFullRange = colorRange != MediaFormat.COLOR_RANGE_FULL;
            mNV12Render = new YUVRender(colorStandard, notFullRange, false);
            mNV21Render = new YUVRender(colorStandard, notFullRange, true);
        }
        if (mGrayRender == null) {
            mGrayRender = new GrayRender();
        }

        if (mBasicMeta.getProgramVersion() == 2) {
            mTimeOffset = mBasicMeta.getTimeBaseOffset();
            Logger.i(mName, "mTimeOffset " + mTimeOffset);
        }

        // Equal to the port count, so no seek is pending at start.
        mSeekPortCount = mInPorts.size();
        // The output port inherits the base port's config with format 1074790400. Its cache holds
        // the debug-configured count, or 2 when that count is not positive.
        KVSet outConfig = new KVSet();
        outConfig.extend(mBasePort.config());
        outConfig.set(22, 1074790400);
        mOutPort = new DataPort(outConfig, 0);
        mOutPort.setTimeUnit(0, 1000000L);
        mOutPort.setOwner(this);
        int port_output_cache_size = VideoEditorConfig.getDebugMovieEffectOutPortCacheSize();
        if (port_output_cache_size > 0) {
            mOutPort.setMaxCatchCount(port_output_cache_size);
        } else {
            mOutPort.setMaxCatchCount(2);
        }
        mOutPort.setAutoNotifyWriteable(true, true);
        mOutPorts.add(mOutPort);
        mOutPort.setStatus(4);
        mOutPort.enableLog(1, true);
        mOutPort.enableLog(0, true);
        mOutPort.connect(0, this);

        // The new output port is announced to observers as message 4107, and 4116 is posted so the
        // output loop starts.
        KVSet content = new KVSet().set(5, mOutPort);
        mObserverPool.notify(this, 4107, content);

        Message msg = new Message(4116);
        msg.setSender(this);
        msg.enableFlag(4);
        asyncCommand(msg);
        return 0;
    }

    /**
     * Aligns the heads of the input ports. It returns false when any port runs out of data, and
     * true on EOS or once the timestamps agree within mTimeRedundancy; in that case it clears
     * mNeedSyncInput and marks the base frame discontinuous. Until then it releases the earliest
     * head and retries. Locked base items are skipped and get mId -1.
     */
    private boolean startSync() {
        boolean sync = true;
        int dataIndex = 0;
        while (true) {
            MediaData baseData = mBasePort.peekData(dataIndex);
            MediaData depthData = mDepthPort == null ? null : mDepthPort.peekData();
            MediaData segData = mSegPort == null ? null : mSegPort.peekData();
            if (baseData == null || (mDepthPort != null && depthData == null)
                    || (mSegPort != null && segData == null)) {
                sync = false;
                break;
            }
            if (Logger.getIsDebug()) {
                Logger.d(mName, "startSync baseData.mTimestamp " + baseData.mTimestamp
                        + " baseData.mContinue " + baseData.mContinue
                        + " depthData.mTimestamp " + (depthData == null ? null : depthData.mTimestamp)
                        + " segData.mTimestamp " + (segData == null ? null : segData.mTimestamp)
                        + " mTimeRedundancy " + mTimeRedundancy
                        + " mTimeOffset " + mTimeOffset);
            }
            if (baseData.mEos || (depthData != null && depthData.mEos)
                    || (segData != null && segData.mEos)) {
                break;
            }
            if (baseData.mLocked) {
                baseData.mId = -1;
                dataIndex++;
                continue;
            }
            // With mTimeOffset 0 both offsets are 0. For example, base 1200 and depth 1000 make
            // depth the minimum, so an unmatched depth head is released from the depth port.
            // Segmentation can replace either end, using mTimeOffset as its offset when positive.
            long minDataOffset = mTimeOffset > 0 ? 0 : -mTimeOffset;
            long maxDataOffset = mTimeOffset > 0 ? 0 : -mTimeOffset;
            MediaData maxDataPts = baseData;
            MediaData minDataPts = baseData;
            DataPort minDataPort = mBasePort;
            if (depthData != null) {
                if (baseData.mTimestamp < depthData.mTimestamp) {
                    maxDataPts = depthData;
                    minDataPts = baseData;
                } else {
                    minDataPts = depthData;
                    minDataPort = mDepthPort;
                }
            }
            if (segData != null) {
                long tempTime = segData.mTimestamp + mTimeOffset;
                long segMaxDataOffset = tempTime > 0 ? mTimeOffset : 0;
                if (segMaxDataOffset < minDataPts.mTimestamp + minDataOffset) {
                    minDataOffset = mTimeOffset > 0 ? mTimeOffset : 0;
                    minDataPort = mSegPort;
                    minDataPts = segData;
                }
                if (maxDataPts.mTimestamp + maxDataOffset < segMaxDataOffset) {
                    maxDataOffset = mTimeOffset > 0 ? mTimeOffset : 0;
                    maxDataPts = segData;
                }
            }
            long minDataTime = minDataPts.mTimestamp;
            if (minDataTime >= 0
                    && VE.inTimeRange(maxDataPts.mTimestamp + maxDataOffset, minDataTime + minDataOffset, mTimeRedundancy)) {
                mNeedSyncInput = false;
                baseData.mContinue = false;
                break;
            } else {
                Logger.i(mName, "startSync data invalid:" + maxDataPts.mTimestamp + " vs " + minDataTime
                        + " minDataOffset " + minDataOffset + " maxDataOffset " + maxDataOffset);
                minDataPort.releaseData(minDataPts);
            }
        }
        return sync;
    }

    /**
     * Ends tracking. It clears the lot state and status flag 8; a cancel also drops the tracked
     * info, while a finish sets flag 32. With samples, it fixes the edit range end, sends 4102
     * through the base port with the start time, and waits up to 3000 for the port to hold
     * tracking-start-index+1 items. It then rewinds mPeekDataId so those frames are processed
     * again normally.
     */
    private void stopStopTrackingMode(String reason, boolean cancel) {
        Logger.i(mName, "stopStopTrackingMode cancel:" + cancel + " count:" + mTrackingCount + " reason:" + reason);
        mTrackingMode = false;
        mInputEos = false;
        mRequestBuilder.set(CameraRequestKey.PARAM_KEY_LOT_STATE, 0);

        int status = this.mEditSegment.getStatus();
        status = VE.flagDisable(status, 8);
        if (cancel) {
            this.mEditSegment.resetTrackingInfo();
        } else {
            status = VE.flagEnable(status, 32);
        }
        this.mEditSegment.set(32799, status);
        if (mTrackingCount > 0) {
            this.mMovieManager.changeEditTimeRange(this.mEditSegment, this.mEditSegment.getStartTime(), mTrackingEndTime);
            KVSet content = new KVSet();
            content.set(12, mTrackingStartTime);
            content.set(11, 3);
            content.set(89, true);
            Message msg = new Message(4102);
            msg.setContent(content);
            mBasePort.sendMessageTo(1,
                    msg, 2, true);
            Logger.i(mName, "wait input date count:" + mTrackingStartPeekId);
            mBasePort.waitData(3000, mTrackingStartPeekId + 1);
            Logger.i(mName, "base port data ready");
        }
        notifyTrackInfo(this.mEditSegment.getStartTime(), 2);
        mTrackingCount = 0;
        mPeekDataId = mTrackingStartPeekId;
        mRequestBuilder.set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, 2);
    }

    private void unlockInput() {
        if (mSegPort != null) {
            mSegPort.unlock();
        }
        if (mDepthPort != null) {
            mDepthPort.unlock();
        }

        mBasePort.unlock();
    }

    /**
     * Keys 8 and 9 of the camera's output config 0 must be present, since they are unboxed
     * directly.
     */
    private void updateOutputSize() {
        KVSet outConfig = mCamera.getOutputConfig(0);
        this.mOutputWidth = (Integer) outConfig.get(8);
        this.mOutputHeight = (Integer) outConfig.get(9);
        this.mOutputSize = new Size(mOutputWidth, mOutputHeight);
        Logger.i(mName, "mOutputWidth " + mOutputWidth + " mOutputHeight " + mOutputHeight);
    }

    /**
     * Runs once per element: after the first base frame with a config has been copied, later calls
     * do nothing, so size and scale changes in later frames are not picked up here.
     */
    private void updateWHInfo(MediaData baseData) {
        if (mDataConfig == null && baseData != null && baseData.mConfig != null) {
            mDataConfig = new KVSet();
            mDataConfig.extend(baseData.mConfig);
            mBaseWidth = mDataConfig.get(8, mBaseWidth);
            mBaseHeight = mDataConfig.get(9, mBaseHeight);
            mWidthScaleFactor = mDataConfig.get(108, 1.0f);
            mHeightScaleFactor = mDataConfig.get(109, 1.0f);
            Logger.i(mName, "mBaseWidth x mBaseHeight: " + mBaseWidth + " x " + mBaseHeight
                    + " mWidthScaleFactor x mHeightScaleFactor: " + mWidthScaleFactor
                    + " x " + mHeightScaleFactor);
        }
    }

    @Override
    public int changeKVSetContent(KVSet kvSet, int key, Object value) {
        // Key 4 attaches an input port; a port already in the list is ignored. Track type 83 of
        // the flow config picks the role: 0 base (also loads the movie manager from key 84 and
        // every metadata handle), 1 depth, 2 segmentation. Other types are connected without a
        // role.
        if (key == 4) {
            DataPort port = (DataPort) value;
            KVSet config = port.config();
            if (mInPorts.contains(port)) {
                return 0;
            }

            KVSet flowCfg = (KVSet) config.get(VE.paramIo(1, 6));
            int type = flowCfg.get(83, 0);
            mInFormat |= config.get(22, 0);
            Logger.i(mName, "trackType " + type + " port " + port);
            if (type == 0) {
                mBasePort = port;
                mBaseFormat = (Integer) config.get(22);
                Logger.i(mName, "mBaseFormat " + mBaseFormat);

                mMovieManager = (MovieManager) flowCfg.get(84);
                mBasicMeta = mMovieManager.getBasicStream();
                this.mDirectionList = mBasicMeta.getDirectionList();
                this.mFrameNavigator = mBasicMeta.getFrameList().createCursor();

                this.mClipSegment = mMovieManager.getClipSegment();
                this.mEditList = this.mClipSegment.getDataBlockList(1024003);
                mTimeRedundancy = this.mMovieManager.getRedundancy();
                // The realtime extractor exists only for portrait version 3 and above;
                // extractVideoFrame returns null without it.
                if (this.mMovieManager.getMoviePortraitVersion() >= 3) {
                    mMovieMetaExtractor = new MovieMetaExtractor(this.mMovieManager.getBasicMediaFile(), this.mMovieManager);
                }
            } else if (type == 1) {
                mDepthPort = port;
                mDepthFormat = (Integer) config.get(22);
            } else if (type == 2) {
                mSegPort = port;
            }
            mInPorts.add(port);
            port.setTimeUnit(1, 1000000L);
            port.setAutoNotifyReadable(true, true);
            port.connect(1, this);
            return 0;
        }
        return super.changeKVSetContent(kvSet, key, value);
    }

    /**
     * Reports released output back through 4137. The timestamp is -1 during a refresh, otherwise
     * the original pts, or the port-converted time when that is 0; negative times are passed
     * unchanged. Data from this element also carries track type, flags and texture id, while
     * foreign data reports track type 0 by default.
     */
    @Override
    public void freeData(DataPort port, MediaData data) {
        Logger.i(mName, "freeData " + data);
        KVSet content = new KVSet();
        if (mRefreshType != 0) {
            content.set(12, -1L);
        } else {
            if (data.mTimestamp >= 0) {
                long timeStamp = data.mOriginPts == 0
                        ? port.convertTimeStamp(0, data.mTimestamp) : data.mOriginPts;
                content.set(12, timeStamp);
            } else {
                content.set(12, data.mTimestamp);
            }
        }

        if (data.mProvider == this) {
            content.set(83, data.mTrackType);
            content.set(103, data.mFlags);
            content.set(76, data.mId);
            asyncCommand(4137, content);
        } else {
            asyncCommand(4137, content);
        }
    }

    @Override
    public void useData(DataPort port, MediaData data) {

    }

    /**
     * Dispatches message codes. 4116/4117 drain output, 4133/4115 queue input, 4149/4110 flush or
     * seek, 4137 releases consumed inputs, and 4160 re-sends the last request. Other codes go to
     * the Element base.
     */
    @Override
    public int onMessageReceived(Message msg) {
        int result = 0;
        int msgType = msg.what();
        KVSet body = msg.peekContent();
        if (msgType == 4116 || msgType == 4117) {
            if (msgType == 4116) {
                mRefreshType = 0;
            }
            if (Logger.getIsDebug()) {
                Logger.d(mName, "receive message:" + (msgType == 4116
                        ? "MSG_WRITE_DATA" : "MSG_DATA_AVAILABLE")
                        + " availableDataCount "
                        + this.mCamera.availableDataCount()
                        + " writableCount " + this.mOutPort.writableCount());
            }
            // Keeps dequeuing until onProcessOutputData stops returning 0.
            do {
                result = onProcessOutputData();
            } while (result == 0);
        } else if (msgType == 4133 || msgType == 4115) {
            if (this.mCamera != null) {
                this.mCamera.lockReadResource();
                Logger.d(mName, "receive message:" + (msgType == 4133
                        ? "MSG_REQUEST_DATA" : "MSG_READE_DATA"));
                try {
                    // Input is held back when ports are missing (depth and segmentation are
                    // required unless full beauty), a seek is incomplete, input is at EOS, the
                    // camera cannot take data, or playback is paused after a repeat queue. In that
                    // case a repeat queue is issued once when pausing with a full output, or at
                    // EOS.
                    if (mBasePort == null || mOutPort == null
                            || (!this.mBasicMeta.isFullBeauty() && (mDepthPort == null || this.mSegPort == null))
                            || mSeekPortCount < mInPorts.size() || mInputEos || !this.mCamera.writeAble()
                            || (this.mCamera.enableQueueRepeat()
                            && Camera.getVideoFactoryState() == VE.VideoFactoryState.PAUSE
                            && this.mRefreshQueueRepeated)) {
                        if (!this.mCamera.isClosed() && this.mCamera.enableQueueRepeat()
                                && !this.mRefreshQueueRepeated
                                && ((Camera.getVideoFactoryState() == VE.VideoFactoryState.PAUSE && mOutPort.writableCount() == 0
                                && !this.mCamera.writeAble())
                                || this.mInputEos)) {
                            Logger.i(mName, "queueRepeatDataDirect");
                            this.mCamera.queueRepeatDataDirect();
                            this.mRefreshQueueRepeated = true;
                        }
                        Logger.d(mName, "mBasePort " + mBasePort
                                + "mDepthPort " + mDepthPort
                                + " mSegPort " + mSegPort
                                + " mOutPort writableCount:" + mOutPort.writableCount()
                                + " mSeekPortCount " + mSeekPortCount
                                + " mInPorts size " + mInPorts.size()
                                + " mInputEos " + mInputEos
                                + " mCamera writeAble " + mCamera.writeAble()
                                + " mRefreshType " + mRefreshType);

                        result = -7;
                    } else {
                        // Inputs stay locked while frames are queued one by one. Each success
                        // advances the peek index and the counters, and the loop stops at the
                        // first failure or when the camera becomes full.
                        lockInput();
                        while (!this.mCamera.isClosed()) {
                            result = onProcessInputData();
                            if (result == 0) {
                                mPeekDataId++;
                                mInputDataCount++;
                                mOutputDataCount++;
                            }
                            if (result != 0 || !this.mCamera.writeAble()) {
                                break;
                            }
                        }
                        unlockInput();
                    }

                } finally {
                    this.mCamera.unLockReadResource();
                }
            }
        } else if (msgType == 4149 || msgType == 4110) {
            // A flush or seek cancels tracking. For tracking edits it poisons the focus point so
            // the next frame resets the session.
            if (this.mEditSegment != null && mTrackingMode) {
                stopStopTrackingMode("flush", true);
            }
            if (this.mEditSegment != null && this.mEditSegment.isTackingEdit()) {
                this.mFocusX = Integer.MIN_VALUE;
                this.mFocusY = Integer.MIN_VALUE;
            }
            mRefreshType = msgType == 4149 ? 1 : 2;
            Logger.i(mName, "mRefreshType " + mRefreshType);
            // On 4149, the camera and output port are flushed and the frame cursor steps back
            // mPeekDataId+1 times, undoing the advances made for frames that were never consumed.
            if (msgType == 4149) {
                mRefreshQueueRepeated = false;
                mCamera.flushData();
                mRefreshType = 1;
                for (int i = 0; i <= mPeekDataId; i++) {
                    mFrameNavigator.previous();
                }
                mOutPort.flushAll();
            } else {
                mRefreshType = 2;
                // Seek counting: after a complete round, the next 4110 restarts the count at 1,
                // and each later one adds 1. With three ports that gives 1, 2, 3, and input
                // resumes at 3. Only the base port's message flushes the camera and output.
                if (mSeekPortCount == mInPorts.size()) {
                    mSeekPortCount = 1;
                } else {
                    mSeekPortCount++;
                }
                mNeedSyncInput = true;
                mInputEos = false;
                if (msg.sender() == mBasePort) {
                    mCamera.flushData();
                    mOutPort.flush();
                }
                mValidDataId = mRequestDataId;
            }
            // Both kinds restart from the head of the ports, drop a pending 4117, and post 4115
            // and 4116 to restart both loops.
            mInputEos = false;
            mPeekDataId = 0;
            removeMessage(4117);
            msg = new Message(4115);
            msg.setSender(this);
            msg.enableFlag(4);
            asyncCommand(msg);
            msg = new Message(4116);
            msg.setSender(this);
            msg.enableFlag(4);
            asyncCommand(msg);
        } else if (msgType == 4137) {
            long timestamp = body.get(12, -1L);
            int trackType = body.get(83, 0);
            int bufferId = body.get(76, -1);
            // A non-negative buffer id is a texture created by sendOutputData and is deleted here.
            if (bufferId >= 0) {
                GlUtil.removeTexutre(bufferId);
            }
            if (mTrackingMode && msg.sender() != this) {
                stopStopTrackingMode("play", true);
            }
            Logger.i(mName, "MSG_QUEUE_BUFFER bufferId " + bufferId + " timestamp " + timestamp
                    + " mTrackType " + trackType + " mPeekDataId " + mPeekDataId
                    + " mRefreshType " + mRefreshType);
            // For video in normal mode, every base item up to and including the released timestamp
            // is dropped, along with depth and segmentation unless tracking, and the peek index is
            // lowered to match. For example, index 2 with mPeekDataId 5 drops three items and
            // leaves 2.
            if (trackType == 0
                    && mRefreshType == 0 && timestamp >= 0) {
                int dataIndex = this.mBasePort.getDataIndex(timestamp);
                if (dataIndex < 0) {
                    Logger.w(mName, "release fail, can not find frame:" + timestamp);
                } else {
                    for (int i = 0; i <= dataIndex; i++) {
                        mBasePort.releaseData(0);
                        if (!mTrackingMode) {
                            if (mDepthPort != null) {
                                mDepthPort.releaseData(0);
                            }
                            if (mSegPort != null) {
                                mSegPort.releaseData(0);
                            }
                        }
                        if (mPeekDataId > 0) {
                            mPeekDataId--;
                        }
                    }
                }
            }
        } else if (msgType == 4160) {
            // Re-sends the repeated request only after one has already been issued and input is
            // not at EOS.
            if (mRefreshQueueRepeated && !mInputEos) {
                this.mCamera.lockReadResource();
                try {
                    if (!this.mCamera.isClosed()) {
                        this.mCamera.queueRepeatDataDirect();
                    }
                } finally {
                    this.mCamera.unLockReadResource();
                }
            }
        } else {
            result = super.onMessageReceived(msg);
        }
        return result;
    }

    /**
     * Releases the extractor, EGL holder and renders. The null renders make a later sendOutputData
     * return -1, and the repeat flag is set again before the base release.
     */
    @Override
    public int onRelease() {
        Logger.i(mName, "onRelease");

        if (mMovieMetaExtractor != null) {
            mMovieMetaExtractor.release();
        }
        if (mHolder != null) {
            mHolder.release();
            mHolder = null;
        }
        if (mNV21Render != null) {
            mNV21Render.release();
            mNV21Render = null;
        }
        if (mNV12Render != null) {
            mNV12Render.release();
            mNV12Render = null;
        }
        if (mGrayRender != null) {
            mGrayRender.release();
            mGrayRender = null;
        }
        mRefreshQueueRepeated = true;
        super.onRelease();
        return 0;
    }

    /**
     * Setup runs only on status 3; every other status returns 0 without action.
     */
    @Override
    public int onTransformStatus(int status, KVSet kvSet) {
        return status == 3 ? setup() : 0;
    }

    /**
     * Direction 1 is ready once setup has created the output port. Inputs are ready with 3 ports
     * for program versions 2 and 3, 1 port in full-beauty mode, and at least 2 ports for version
     * 1.
     */
    @Override
    public boolean portReady(int direction) {
        if (direction == 1) {
            if(mOutPort != null){
                return true;
            }else{
                return false;
            }
        }
        if (Logger.getIsDebug()) {
            Logger.d(mName, "mInPorts.size "
                    + (mInPorts == null ? null : mInPorts.size()) + " mBasicMetaStream " + mBasicMeta);
        }
        int inputPortCount = mInPorts == null ? 0 : mInPorts.size();
        if (mBasicMeta == null) {
            return false;
        }
        if ((mBasicMeta.getProgramVersion() == 2 && inputPortCount == 3)
                || (mBasicMeta.isFullBeauty() && inputPortCount == 1)) {
            return true;
        }

        if (mBasicMeta.getProgramVersion() == 3
                && inputPortCount == 3) {
            return true;
        }
        if (mBasicMeta.getProgramVersion() == 1
                && inputPortCount >= 2) {
            return true;
        }
        return false;
    }
}
