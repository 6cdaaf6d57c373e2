/*
 * Runs an Android MediaCodec video decoder as a pipeline element. Compressed samples from the
 * input port are queued into the codec. Output buffers arrive on a callback, where they are
 * checked against render segments and cached. They are then released on demand to an external
 * surface, to a byte-buffer or NV12 readback path, or to an internal SurfaceTexture, whose frame
 * callback may redraw them into pooled 2D textures before writing MediaData to the output port.
 * onSetup must run first: it builds the codec, trying hardware and then software, and the
 * EGL/texture path, while the output port is created lazily on the first format change. The
 * counters mDecOutCount and mOutputDataCount, the frame cache and the segment list are shared
 * between these paths and gate how many frames are in flight.
 */
package com.vivo.videoeditorsdk.element;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.vivo.imageprocess.videoprocess.SimpleBeautyEffect;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.layer.MediaCodecFrame;
import com.vivo.videoeditorsdk.media.AVCStreamParser;
import com.vivo.videoeditorsdk.media.HDRMetaData;
import com.vivo.videoeditorsdk.media.HevcUtils;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.DolbyVisionVideoRender;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.HDR10PlusVideoRender;
import com.vivo.videoeditorsdk.render.HDRVideoRender;
import com.vivo.videoeditorsdk.render.Render;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.render.ThreeDimLutRender;
import com.vivo.videoeditorsdk.render.YUVReader;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.CubeLutBuffer;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Implements MediaDataProvider because every MediaData it emits sets mProvider to this instance,
 * so downstream calls useData and freeData back here for those frames.
 */
public final class AndroidVideoDecoder extends AndroidDecoder implements MediaData.MediaDataProvider {
    private TextureHandler mTextureHandler;
    private SurfaceTexture mSurfaceTexture;
    private int mWidth;
    private int mHeight;
    private Surface mSurface;
    /**
     * Snapshot of the decoder's HDR10+ metadata, copied in for each accepted output frame; hdr2sdr
     * reads it only for a validity check.
     */
    protected HDRMetaData mUseHDRMetaData = null;

    /**
     * Supplied through changeKVSetContent key 35 and handed to the beauty effect on every frame of
     * the beauty export path.
     */
    protected BeautyParameters mBeautyParameters = null;

    /**
     * Pbuffer EGL context created in setDecoderOutputMode when decoding into the internal texture;
     * it must outlive every GL object released in releaseEGLResource, so it is released last.
     */
    private EGLHolder mHolder = null;
    /**
     * Defaults to 8-bit and is replaced by the holder's config via key 114; it selects the
     * render-type table in getTextureRenderType and the transfer passed to a Dolby decoder, so it
     * must be set before onSetup.
     */
    private VE.SurfaceConfig mSurfaceConfig = VE.SurfaceConfig.SURFACE_RGBA_8_BIT;
    /**
     * Set only by key 52; when true the codec renders straight to the caller's surface, no frame
     * callback runs, and releaseEGLResource leaves that surface alone.
     */
    private boolean mExternalSurface = false;
    /**
     * OES texture that backs mSurfaceTexture; -1 means none exists, which releaseEGLResource
     * checks before deleting it.
     */
    private int mTextureId = -1;
    /**
     * Last transform matrix announced downstream; onFrameAvailable compares it by reference to
     * decide whether to send a new config, and outputData treats null as "config not yet sent".
     */
    private float[] mOutMatrix = null;
    /**
     * While true, for one input format type, samples are parsed and P/B frames dropped until the
     * first other frame type, so decoding restarts cleanly from a seek point.
     */
    private boolean mFilterInput = false;
    /**
     * Whether the newest render start is at or after the previous one; frameValid uses it to
     * choose the forward or backward rule for early output.
     */
    private boolean mForward = true;
    /**
     * Microseconds per output frame; the default 1000000/30 gives 33333, and createDecoder
     * recomputes it from the output rate and speed.
     */
    private int mOutFrameDuration = 1000000 / 30;
    private int mOutFrameRate = 0;
    private int mInputFrameRate = 0;
    /**
     * Combined rotation: the plain sum of the setting and source rotations, recomputed in
     * configOutput and on key 30.
     */
    private int mRotateDegree = 0;
    private int mSourceRotateDegree = 0;
    private int mSettingRotateDegree = 0;
    /**
     * When true each frame is redrawn into a pooled 2D texture with scaling and rotation applied,
     * instead of passing the OES texture through.
     */
    private boolean mCacheTexture = false;
    private VE.TextureRenderType mTextureRenderType = VE.TextureRenderType.NONE;

    /**
     * One-shot request to post command 4116 as soon as a frame is cached and the port has room; it
     * is set when onWriteOutputData finds the cache empty and cleared once posted.
     */
    private boolean mPushData = false;
    /**
     * When true, command 4116 is posted for every cached frame while the port has room, not just
     * after the cache ran dry.
     */
    private boolean mAutoPushData = false;
    /**
     * The codec produces YUV byte buffers that mYuvRender turns into 2D textures in outputData.
     */
    private boolean mIsYuvOutputMode = false;
    /**
     * Rotation applied to the texture matrix in the cached-texture path; built from the setting
     * rotation in configOutput or supplied directly through key 49.
     */
    private float[] mRotateMatrix = null;
    private YUVRender mYuvRender = null;
    // Output pts to the origin pts of its input; the input and output threads share it.
    private final java.util.Map<Long, Long> mTimeStampMap = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The output format is one of two format codes chosen by usage flag 19; later code tests
     * mOutFormat against these codes to choose buffer output or texture output.
     */
    public AndroidVideoDecoder(int usage) {
        super("vdec", usage);
        mDomain = 6;
        mInFormat = 1077936128;
        if (VE.flagIsOn(mUsage, 19)) {
            mOutFormat = 1082130432;
        } else {
            mOutFormat = 1074790400;
        }
    }

    /**
     * Frame listener on the internal SurfaceTexture: each frame released to the internal surface
     * becomes output MediaData here. It owns the texture pool, the renderers and the recycled NV12
     * buffers, all of which need the decoder's EGL context to be current.
     */
    public final class TextureHandler implements SurfaceTexture.OnFrameAvailableListener {
        /**
         * Starts as identity, is overwritten by getTransformMatrix on each frame, and is then
         * multiplied in place by the flip and rotation matrices.
         */
        private final float[] mTextureMatrix = {1.f, 0.f, 0.f, 0.f, 0.f, 1.f, 0.f, 0.f, 0.f, 0.f, 1.f, 0.f, 0.f, 0.f, 0.f, 1.f};
        /**
         * Pool of 2D render targets, created on the first cached frame with as many entries as the
         * port's max catch count; onQueueBuffer puts ids back after downstream frees them.
         */
        private LinkedList<Integer> mTextureList = null;
        private final int[] mGLIds = new int[1];
        private HDR10PlusVideoRender mHdr10PlusVideoRender = null;
        private HDRVideoRender mHdrVideoRender = null;
        private DolbyVisionVideoRender mDolbyVideoRender = null;
        /**
         * Single renderer for the chosen render type, created on first use; the type is fixed per
         * decoder, so one instance serves every frame.
         */
        private Render mRender = null;
        private BlendRender mBlendRender = null;
        private YUVReader mYUVReader = null;
        /**
         * NV12 buffers returned through onQueueBuffer; the readback path reuses them before
         * allocating new ones.
         */
        private LinkedList<ByteBuffer> mYUVBufferList = new LinkedList<>();
        private SimpleBeautyEffect mSimpleBeautyEffect = null;
        /**
         * Last width, height and degree sent downstream; starting at 0 forces a config on the
         * first frame.
         */
        private int mOutWidth = 0;
        private int mOutHeight = 0;
        private int mOutDegree = 0;
        private int mTargetWidth = 0;
        private int mTargetHeight = 0;
        private float mScaleFactor = 1.f;

        public TextureHandler(KVSet outputConfig, KVSet inputConfig) {
            configOutput(outputConfig, inputConfig);
        }

        /**
         * Picks the output size. An explicit target size wins; otherwise the scale factor fits the
         * source within the max long/short sides or raises it to the min sides. Example: 3840x2160
         * with max 1920/1080 gives min(0.5, 0.5) = 0.5; 640x360 with min 1280/720 gives max(2, 2)
         * = 2. A missing max or min key defaults to the source size, so that bound never triggers.
         */
        private void configOutput(KVSet outputConfig, KVSet inputConfig) {
            mTargetWidth = outputConfig.get(8, 0);
            mTargetHeight = outputConfig.get(9, 0);
            mScaleFactor = outputConfig.get(46, 1.f);
            if (mTargetWidth == 0 || mTargetHeight == 0) {
                int sourceWidth = inputConfig.get(8, 0);
                int sourceHeight = inputConfig.get(9, 0);
                int bigSize = Math.max(sourceWidth, sourceHeight);
                int smallSize = Math.min(sourceWidth, sourceHeight);
                int maxBigSize = outputConfig.get(77, bigSize);
                int maxSmallSize = outputConfig.get(78, smallSize);
                if (bigSize > maxBigSize || smallSize > maxSmallSize) {
                    mScaleFactor = Math.min(
                            maxBigSize/ (float)bigSize,
                            maxSmallSize / (float)smallSize
                    );
                } else {
                    int minBigSize = outputConfig.get(79, bigSize);
                    int minSmallSize = outputConfig.get(80, smallSize);
                    if (bigSize < minBigSize || smallSize < minSmallSize) {
                        mScaleFactor = Math.max(
                                minBigSize/ (float)bigSize ,
                                minSmallSize / (float)smallSize
                        );
                    }
                }
                if (mScaleFactor != 1.f) {
                    Logger.i(mName, "scale factor " + mScaleFactor);
                }
            }
            // Source and setting rotations are combined here so the swap test in onFrameAvailable
            // sees the full rotation.
            mRotateDegree = mSettingRotateDegree + mSourceRotateDegree;
            // Any render conversion, usage flag 15, an explicit target size or scaling forces the
            // redraw into pooled textures, because the OES texture cannot carry those changes;
            // usage flag 19 turns caching off regardless of these.
            mCacheTexture = VE.isNeedTextureRender(mTextureRenderType) ||
                    VE.flagIsOn(mUsage , 15) ||
                    mTargetWidth != 0 || mTargetHeight != 0 ||
                    mScaleFactor != 1.f;
            if (VE.flagIsOn(mUsage , 19)) {
                mCacheTexture = false;
            }
            // The matrix undoes the setting rotation, e.g. 90 degrees gives (360 - 90) % 360 =
            // 270; it is built only once, so a matrix already supplied through key 49 is kept.
            if (mCacheTexture && mSettingRotateDegree != 0 && mRotateMatrix == null) {
                mRotateMatrix = MatrixUtils.getTextureRotateMatrix((360 - mSettingRotateDegree) % 360);
            }
        }

        /**
         * Draws the current OES frame through an HDRVideoRender into the bound framebuffer; the
         * renderer is built once from the input format's color transfer, and 0 is used when the
         * key is absent.
         */
        private void hdr2sdr(int targetWidth , int targetHeight) {
            HDRMetaData metaData = mUseHDRMetaData;
            if (metaData != null) {
                metaData.isValid();
            }
            if (mRender == null) {
                MediaFormat format = (MediaFormat) mInPort.config().get(23);
                int colorTransfer = 0;
                if (format != null && format.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                    colorTransfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
                }
                mRender = new HDRVideoRender(colorTransfer);
            }
            mRender.onRender(mTextureId, mTextureMatrix, targetWidth, targetHeight, 0);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Defaults describe the pass-through case: the OES texture at decoded size with
            // rotation left to the consumer.
            int targetTexture = -1;
            int targetWidth = mWidth;
            int targetHeight = mHeight;
            int targetDegree = mRotateDegree;
            float[] matrix = mTextureMatrix;
            try {
                // updateTexImage must come first; the transform matrix and timestamp describe the
                // newly latched frame only after it.
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(mTextureMatrix);
                // onWriteOutputData released the buffer with 1000 * pts nanoseconds, so dividing
                // by 1000 restores the pts, e.g. 40,000,000 ns becomes 40000 us.
                long time = surfaceTexture.getTimestamp() / 1000L;
                long originTime = getOriginPtsFromMap(time);
                Logger.i(mName, "onFrameAvailable update frame done:" + time);
                // While status is 6 the frame is discarded but still counted, keeping the two
                // counters equal so later releases are not blocked.
                if (mStatus == 6) {
                    ++mOutputDataCount;
                    Logger.i(mName , "drop texture " + time);
                    return;
                }
                // No release is outstanding, so this frame was not requested and is ignored
                // without counting.
                if (mOutputDataCount >= mDecOutCount) {
                    Logger.i(mName, "invalid texture " + time);
                    return;
                }
                if (mLogOn[1] || mOutputDataCount == 0) {
                    Logger.i(mName, "texture timestamp " + time);
                }

                // Vertical flip appended to the texture transform before any draw or pass-through.
                Matrix.multiplyMM(mTextureMatrix , 0 , mTextureMatrix , 0 , MatrixUtils.MatrixFlipV , 0);

                int outputTexutreType;
                // Pass-through: the OES texture itself goes downstream as texture type 2 with the
                // original size and rotation.
                if (!mCacheTexture) {
                    targetTexture = mTextureId;
                    outputTexutreType = 2;
                } else {
                    // Pixels will already be transformed in the redraw, so the consumer gets the
                    // identity matrix.
                    matrix = MatrixUtils.MatrixIdentify;
                    // Scaling takes priority over an explicit target; e.g. 1920x1080 at 0.5 gives
                    // 960x540, with the int *= float truncating.
                    if (mScaleFactor != 1.f) {
                        targetWidth *= mScaleFactor;
                        targetHeight *= mScaleFactor;
                    } else if (mTargetWidth != 0 && mTargetHeight != 0) {
                        targetWidth = mTargetWidth;
                        targetHeight = mTargetHeight;
                    }
                    // The rotation is baked into the redraw, so 90 and 270 swap the target
                    // dimensions, e.g. 960x540 becomes 540x960.
                    if (mRotateDegree == 90 || mRotateDegree == 270) {
                        int swap = targetWidth;
                        targetWidth = targetHeight;
                        targetHeight = swap;
                    }

                    if (mRotateMatrix != null) {
                        Matrix.multiplyMM(mTextureMatrix , 0 , mTextureMatrix , 0 , mRotateMatrix , 0);
                    }

                    // The pool size is fixed at the port's catch count at this moment, and every
                    // texture takes this first frame's target size.
                    if (mTextureList == null) {
                        int catchTextureCount = mOutPort.getMaxCatchCount();
                        Logger.i(mName, "output texture catch count:" + catchTextureCount);
                        mTextureList = new LinkedList<>();
                        for (int i = 0 ; i < catchTextureCount ; ++i) {
                            int texture = GlUtil.createTexture2D(targetWidth , targetHeight);
                            mTextureList.add(texture);
                        }
                    }

                    // With every texture still held downstream the frame is dropped and
                    // mOutputDataCount is not advanced.
                    if (mTextureList.size() <= 0) {
                        Logger.e(mName, "no texture in list");
                        return;
                    }
                    targetTexture = mTextureList.getFirst();
                    mTextureList.removeFirst();

                    // A framebuffer is created per frame to attach the pooled texture; it is
                    // deleted after the draw.
                    GLES20.glGenFramebuffers(1, mGLIds, 0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLIds[0]);
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                            GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTexture, 0);
                    int frameBufferId = mGLIds[0];

                    // Each case draws the OES frame into the attached texture; DOLBY_TO_SDR has no
                    // case of its own and takes the default blend path.
                    switch (mTextureRenderType) {
                        case DOLBY_TO_HLG:
                        case HLG_DIRECT:
                            if (mRender == null) {
                                // drawn without a 3D LUT
                                mRender = new DolbyVisionVideoRender();
                            }
                            mRender.onRender(mTextureId, mTextureMatrix, targetWidth, targetHeight, 0);
                            break;
                        case HDR_TO_SDR:
                            hdr2sdr(targetWidth , targetHeight);
                            break;
                        case SDR_TO_HLG: {
                            if (mRender == null) {
                                CubeLutBuffer cubeLut = CubeLutBuffer.getCubeLut("LUT_SDR_TO_HDR");
                                mRender = new ThreeDimLutRender(cubeLut, true);
                            }
                            mRender.onRender(mTextureId, mTextureMatrix, targetWidth, targetHeight, 0);
                        }
                        break;
                        case HDR10_TO_HLG: {
                            if (mRender == null) {
                                CubeLutBuffer cubeLut = CubeLutBuffer.getCubeLut("LUT_HDR10_TO_HLG");
                                mRender = new ThreeDimLutRender(cubeLut, true);
                            }
                            mRender.onRender(mTextureId, mTextureMatrix, targetWidth, targetHeight, 0);
                        }
                        break;
                        // The beauty effect reads the external OES texture at decoded size and
                        // writes at target size, with time given in milliseconds; the announced
                        // matrix becomes the vertical flip instead of identity.
                        case SDR_OES_TO_2D_BEAUTY_EXPORT: {
                            GLES20.glViewport(0 , 0 , targetWidth , targetHeight);
                            if (mSimpleBeautyEffect == null) {
                                mSimpleBeautyEffect = new SimpleBeautyEffect();
                            }
                            RenderData renderData = RenderData.creatRenderData(
                                    mTextureId, mWidth, mHeight, TextureType.ExternalImage);
                            renderData.setTextureTransifoMatrix(mTextureMatrix);
                            mSimpleBeautyEffect.processFrame(renderData, mBeautyParameters, targetWidth, targetHeight, (int) (time / 1000), false);
                            matrix = MatrixUtils.MatrixFlipV;
                        } break;
                        case SDR_OES_TO_2D:
                        case NONE:
                        default: {
                            if (mBlendRender == null) {
                                mBlendRender = new BlendRender(true);
                            }
                            GLES20.glViewport(0 , 0 , targetWidth , targetHeight);
                            mBlendRender.drawTexture(mTextureId, mTextureMatrix, 0);
                        } break;
                    }

                    // glFinish blocks until the draw completes, so the texture is filled before
                    // its id goes downstream.
                    mGLIds[0] = frameBufferId;
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    GLES20.glDeleteFramebuffers(1, mGLIds, 0);
                    GLES20.glFinish();
                    // Downstream receives a 2D texture (type 1) with rotation 0, since any
                    // rotation was baked in.
                    outputTexutreType = 1;
                    targetDegree = 0;
                }

                // Readback path: the frame is drawn into a fixed-size RGBA texture, converted to
                // NV12 and emitted as a byte buffer, bypassing the texture MediaData below.
                if (VE.formatContain(mOutFormat, 1073872896)) {
                    System.currentTimeMillis();
                    float shortSide;
                    int longSide;
                    if (mWidth > mHeight) {
                        shortSide = mHeight;
                        longSide = mWidth;
                    } else {
                        shortSide = mWidth;
                        longSide = mHeight;
                    }

                    // Exact float comparison of the short/long ratio; a landscape source gets 1920
                    // wide and 800 or 1080 high, and a portrait one the transpose.
                    boolean is5d12 = 0.41666666F == shortSide / longSide;
                    int generateTextrueWidth = 0;
                    int generateTextrueHeight = 0;
                    if (mWidth > mHeight) {
                        generateTextrueWidth = 1920;
                        generateTextrueHeight = is5d12 ? 800 : 1080;
                    } else {
                        generateTextrueWidth = is5d12 ? 800 : 1080;
                        generateTextrueHeight = 1920;
                    }
                    if (mBlendRender == null) {
                        mBlendRender = new BlendRender(true);
                    }

                    // This RGBA intermediate texture is created and deleted on every frame.
                    int rgbTextrue = GlUtil.createTexture2D(generateTextrueWidth, generateTextrueHeight);
                    mBlendRender.drawTexture(mTextureId, MatrixUtils.MatrixIdentify,0, rgbTextrue, generateTextrueWidth, generateTextrueHeight);

                    if (mYUVReader == null) {
                        mYUVReader = new YUVReader();
                    }

                    ByteBuffer outBuffer = null;
                    ByteBuffer buffer = null;

                    // An NV12 buffer needs w*h*3/2 bytes, e.g. 1920x1080 needs 3,110,400; recycled
                    // buffers come back through onQueueBuffer.
                    if (mYUVBufferList.isEmpty()) {
                        Logger.i(mName, "mYUVBufferList is empty. need to allocate a new buffer.");
                        outBuffer = ByteBuffer.allocate(generateTextrueWidth * generateTextrueHeight * 3 / 2);
                    } else {
                        outBuffer = mYUVBufferList.removeFirst();
                    }

                    outBuffer.position(0);
                    buffer = mYUVReader.readRGBA2NV12(rgbTextrue, outBuffer,generateTextrueWidth,generateTextrueHeight);
                    buffer.position(0);
                    // mDecoderBufferIndex is the codec index last released to the surface; it only
                    // serves as the id of this MediaData.
                    int index = mDecoderBufferIndex;
                    outputData(index, buffer, time, originTime, generateTextrueWidth, generateTextrueHeight);
                    GlUtil.removeTexutre(rgbTextrue);

                    // Counted here and returned so the texture MediaData below is not also
                    // written.
                    ++mOutputDataCount;
                    return;
                }
                MediaData mediaData = mOutPort.obtainMediaDataObject();
                mediaData.mTimestamp = time;
                mediaData.mOriginPts = originTime;
                mediaData.mId = targetTexture;
                mediaData.mEos = false;
                mediaData.mProvider = AndroidVideoDecoder.this;
                mediaData.mCount = 1;
                mediaData.mFormat = VE.formatAddType(1074790400, outputTexutreType);
                mediaData.mDuration = mOutFrameDuration;

                // Recorded before the possible override so frameValid's forward test compares
                // against the real decoded time.
                mOutputTimeStamp = mediaData.mTimestamp;
                // After frameValid accepted a frame early it sets mUpdatedStart to -2, and frames
                // are then stamped with mRenderStart so downstream sees the requested start time.
                if (mUpdatedStart == -2L) {
                    Logger.e(mName, "timestamp changed:" + mediaData.mTimestamp + "->" + mRenderStart);
                    mediaData.mTimestamp = mRenderStart;
                }

                // A config is attached only when size, degree or matrix changed; the matrix is
                // compared by reference.
                if (mOutWidth != targetWidth || mOutHeight != targetHeight || mOutDegree != targetDegree || mOutMatrix != matrix) {
                    mOutWidth = targetWidth;
                    mOutHeight = targetHeight;
                    mOutDegree = targetDegree;
                    mOutMatrix = matrix;
                    mediaData.mConfig = new KVSet();
                    mediaData.mConfig.set(8, mOutWidth);
                    mediaData.mConfig.set(9, mOutHeight);
                    mediaData.mConfig.set(30, mOutDegree);
                    mediaData.mConfig.set(62, mOutMatrix);
                    Logger.i(mName, "update config id:" + mediaData.mId
                            + " width:" + mOutWidth + " height:" + mOutHeight + " rotate:" + mOutDegree);
                }
                mOutPort.writeData(mediaData);
                ++mOutputDataCount;
            } catch (RuntimeException e) {
                Logger.e(mName, "onFrameAvailable updateTexImage failed! " + e);
                if (targetTexture >= 0 && mTextureList != null) {
                    mTextureList.add(targetTexture);
                }
            }
        }

        /**
         * Deletes the renderers, pooled textures and buffers; releaseEGLResource calls it before
         * releasing the EGL holder, because the GL deletions need that context.
         */
        public void release() {
            if (mBlendRender != null) {
                mBlendRender.release();
                mBlendRender = null;
            }
            if (mYUVReader != null) {
                mYUVReader.release();
                mYUVReader = null;
            }
            if (mSimpleBeautyEffect != null) {
                mSimpleBeautyEffect.release();
                mSimpleBeautyEffect = null;
            }
            if (mRender != null) {
                mRender.release();
                mRender = null;
            }
            if (mTextureList != null) {
                for (Integer texture : mTextureList) {
                    GlUtil.removeTexutre(texture);
                }
                mTextureList.clear();
            }
            if (mYUVBufferList != null) {
                mYUVBufferList.clear();
            }
        }
    }

    /**
     * Codec buffer index last released to the internal surface; the readback path uses it as the
     * output id.
     */
    private int mDecoderBufferIndex = -1;

    private boolean mIsEos = false;

    /**
     * MediaCodec callback registered with the task runner's handler in createDecoder; it decides
     * which decoded frames to keep and caches them for onWriteOutputData.
     */
    public final class DecoderHandler extends MediaCodecCallback {
        /**
         * HDR10+ metadata taken from the last format change; it is copied into each accepted
         * frame.
         */
        private HDRMetaData mDecoderHDRMetaData = null;
        /**
         * Expected pts of the next kept frame in the current segment; it drives dropping frames
         * when the output rate is lower than the input rate.
         */
        private long mNextPts = -1;

        private DecoderHandler() {
            super();
        }

        /**
         * Decides whether a decoded frame belongs to the current segment. An EOS frame is valid
         * only with no segment or on the last one. Frames at or past a segment's end close it and
         * queue a notify marker if asked; a next segment starting before the closed end rejects
         * the frame. A frame before the start is kept only in early-output mode. Kept frames are
         * then thinned to the output frame duration.
         */
        private boolean frameValid(MediaCodec.BufferInfo info) {
            boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            DataSegment segment = null;
            if (mSegmentList.size() > 0) {
                segment = mSegmentList.getFirst();
            }
            boolean isValid = false;
            long timestamp = info.presentationTimeUs;
            if (eos) {
                isValid = (segment == null || segment.mLast);
            } else if (segment == null) {
                isValid = false;
            } else {
                // Closes every segment this timestamp has passed; a closed segment that wants
                // notification leaves a marker frame (flag 20, index 0) that onWriteOutputData
                // turns into a broadcast.
                while (timestamp >= segment.mEndTime) {
                    if (segment.mNeedNotify) {
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        bufferInfo.flags |= VE.flagMake(20);
                        mCachedCodecFrame.add(new MediaCodecFrame(0, bufferInfo));
                    }

                    Logger.i(mName, "segment finish:" + segment.mStartTime + " to:" + segment.mEndTime);
                    long finishedEndTime = segment.mEndTime;
                    mSegmentList.removeFirst();
                    segment = null;
                    if (mSegmentList.size() > 0) {
                        segment = mSegmentList.getFirst();
                        if (segment.mStartTime < finishedEndTime) {
                            return false;
                        }
                    }
                    if (segment == null) {
                        break;
                    }
                }
                if (segment != null) {
                    if (timestamp >= segment.mStartTime) {
                        isValid = true;
                    } else if (mUpdatedStart > 0) {
                        isValid = true;
                        if (mForward) {
                            if (timestamp > mOutputTimeStamp) {
                                isValid = true;
                            } else {
                                isValid = false;
                            }
                        } else if (mUpdatedStart >= timestamp && mUpdatedStart <= segment.mStartTime) {
                            isValid = false;
                        }
                        if (isValid) {
                            String msg = "fast output forward:" + mForward +
                                    " frameTime" + timestamp +
                                    " updateStart:" + mUpdatedStart +
                                    " outTime:" + mOutputTimeStamp;
                            Logger.i(mName, msg);
                            mSegmentList.removeFirst();
                            mInPort.setStatus(5);
                            mUpdatedStart = -2;
                        }
                    }
                }
                if (isValid) {
                    // Decimation: mNextPts is reset on the segment's first frame. A frame more
                    // than half a duration ahead of schedule is dropped when speed exceeds 1 or
                    // the rates differ and flag 19 is off. Example: with 33333 us frames and
                    // mNextPts at 33333, a frame at 8333 is 25000 early (> 16666) and dropped; a
                    // frame at 33333 is kept and mNextPts becomes 66666.
                    if (segment.mOutputCount == 0) {
                        mNextPts = info.presentationTimeUs;
                    }
                    if ((mNextPts - info.presentationTimeUs) > (mOutFrameDuration >> 1)) {
                        if ((mSpeed > 1 || mInputFrameRate != mOutFrameRate) &&
                                VE.flagIsOff(mUsage, 19)) {
                            isValid = false;
                            Logger.i(mName, "skip frame: " + info.presentationTimeUs);
                        }
                    } else {
                        mNextPts += mOutFrameDuration;
                    }
                }
            }
            return isValid;
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            final MediaCodec mediaCodec = mDecoder;
            if (mediaCodec == null || mStatus == 6) {
                return;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 &&
                    (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 &&
                    (info.flags & 0x10) == 0) {
                mDecoderLastDecodePTS = info.presentationTimeUs;
            }
            try {
                if (frameValid(info)) {
                    // A negative mLatestTime means no frame has been accepted yet; on the first
                    // one the external-surface owner is told with message 4115. Unless this frame
                    // is EOS, the placeholder frames cached before it are released without
                    // rendering.
                    if (mLatestTime < 0) {
                        mPushData = true;
                        if (mExternalSurface) {
                            Message message = new Message(4115);
                            message.enableFlag(17);
                            AndroidVideoDecoder.this.broadcast(message);
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                            while (mCachedCodecFrame.size() > 0) {
                                int bufferIndex = mCachedCodecFrame.removeLast().bufferIndex;
                                codec.releaseOutputBuffer(bufferIndex , false);
                            }
                        }
                    }
                    mLatestTime = info.presentationTimeUs;
                    mIsEos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    if (mIsEos) {
                        Logger.i(mName, "decoder output eos");
                    }
                    mUseHDRMetaData = mDecoderHDRMetaData;
                    mCachedCodecFrame.add(new MediaCodecFrame(index , info, mUseHDRMetaData));
                    // Posts command 4116 only when output was requested and the port has room; the
                    // one-shot flag is then cleared.
                    if ((mPushData || mAutoPushData) && mOutPort.writableCount() != 0) {
                        asyncCommand(4116, null);
                        mPushData = false;
                    }
                    // The segment ends once it has output mDataCount frames, which key 48 defaults
                    // to Integer.MAX_VALUE; a notify marker is queued behind the frame if the
                    // segment asks for it.
                    if (mSegmentList.size() > 0) {
                        DataSegment segment = mSegmentList.getFirst();
                        ++segment.mOutputCount;
                        if (segment.mDataCount == segment.mOutputCount) {
                            if (segment.mNeedNotify) {
                                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                                bufferInfo.flags |= VE.flagMake(20);
                                mCachedCodecFrame.add(new MediaCodecFrame(0, bufferInfo));
                            }
                            mSegmentList.removeFirst();
                        }
                    }
                } else {
                    // index of the codec buffer to release, -1 for none
                    int temp = index;
                    // The cached frame displaced by this one is released instead, so the cache
                    // keeps a single stand-by frame at its end.
                    MediaCodecFrame tempCodecFrame = null;
                    final DataPort outPort = mOutPort;
                    if ((outPort != null) && outPort.getRequestImprecisePreview()) {
                        if (!mCachedCodecFrame.isEmpty()) {
                            tempCodecFrame = mCachedCodecFrame.removeLast();
                        }
                        mCachedCodecFrame.add(new MediaCodecFrame(index, info, mDecoderHDRMetaData));
                        if ((mPushData || mAutoPushData) && mOutPort.writableCount() != 0) {
                            asyncCommand(4116, null);
                            mPushData = false;
                        }
                        if (tempCodecFrame != null) {
                            temp = tempCodecFrame.bufferIndex;
                        } else {
                            temp = -1;
                        }
                    } else if (mLatestTime < 0) {
                        if (mCachedCodecFrame.size() > 0) {
                            tempCodecFrame = mCachedCodecFrame.removeLast();
                        }
                        mCachedCodecFrame.add(new MediaCodecFrame(index, info, mUseHDRMetaData));
                        if (tempCodecFrame != null) {
                            temp = tempCodecFrame.bufferIndex;
                        } else {
                            temp = -1;
                        }
                    }

                    // temp stays at index in the plain invalid case, so that buffer is released at
                    // once; -1 means nothing was displaced.
                    if (temp >= 0) {
                        codec.releaseOutputBuffer(temp, false);
                    }
                }
            } catch (Exception e) {
                Logger.e(mName, "CacheTextureEvent releaseOutputBuffer " + e);
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat mediaFormat) {
            Logger.i(mName, "video format changed " + mediaFormat);
            // HDR10+ metadata is parsed only for HDR_TO_SDR conversion; other render types ignore
            // it.
            if (mTextureRenderType == VE.TextureRenderType.HDR_TO_SDR) {
                if (mediaFormat.containsKey(MediaFormat.KEY_HDR10_PLUS_INFO)) {
                    ByteBuffer info = mediaFormat.getByteBuffer(MediaFormat.KEY_HDR10_PLUS_INFO);
                    Logger.d(mName, "hdr10-plus-info " + Arrays.toString(info.array()));
                    mDecoderHDRMetaData = new HDRMetaData(info);
                    Logger.d(mName, "onOutputFormatChanged " + mDecoderHDRMetaData.toString());
                }
            }
            KVSet roKVSet;
            if (mOutPort == null) {
                roKVSet = new KVSet();
            } else {
                roKVSet = mOutPort.config();
            }
            int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            roKVSet.setFrom(VE.paramIo(1, 6),
                    mInPort.config());
            roKVSet.set(8, width);
            roKVSet.set(9, height);
            roKVSet.set(30, mRotateDegree);
            roKVSet.set(21, mOutFrameRate);
            roKVSet.set(22, mOutFormat);
            roKVSet.set(23, mediaFormat);
            roKVSet.setFrom(55, mInPort.config());
            roKVSet.setFrom(43, mInPort.config());
            Logger.i(mName, "format changed width:" + width
                    + " height:" + height + " mRotateDegree:" + mRotateDegree);
            if (mOutPort == null) {
                mOutPort = new DataPort(roKVSet, mInPort.dataId(1));
                mOutPorts.add(mOutPort);
                mOutPort.setTimeUnit(0, 1000000L);
                if (VE.formatContain(mOutFormat, 1082130432) ||
                        VE.formatContain(mOutFormat, 1073872896)) {
                    mOutPort.setAutoNotifyWriteable(true, true);
                    mOutPort.setMaxCatchCount(8);
                } else if (mIsYuvOutputMode) {
                    mOutPort.setAutoNotifyWriteable(true, true);
                    mOutPort.setMaxCatchCount(2);
                } else {
                    mOutPort.setAutoNotifyWriteable(mCacheTexture, mCacheTexture);
                    mOutPort.setMaxCatchCount(mCacheTexture ? 4 : 2);
                }
                mOutPort.setIsCacheTexture(mCacheTexture);
                mOutPort.setOwner(AndroidVideoDecoder.this);
                mOutPort.setStatus(4);
                mOutPort.connect(0, AndroidVideoDecoder.this);

                mObserverPool.notify(AndroidVideoDecoder.this,
                        4107,
                        new KVSet().set(5, mOutPort));
                onStatusChanged(3);
            }
        }
    }

    /**
     * Shared event payload; each failure overwrites the one error_code entry before it is sent.
     */
    HashMap<String , String> VideoDecode_error = new HashMap<>();

    /**
     * Builds and starts one codec attempt. Order matters: the codec must exist before
     * getTextureRenderType queries its name, size and rate must be read before
     * setDecoderOperatingRate, and setDecoderOutputMode must run before configure because it
     * chooses the surface and may switch the output format. Returns -1 with mErrorCode set on any
     * failure.
     */
    private int createDecoder(MediaFormat format, KVSet kvSet, KVSet editorConfig, boolean bHardwareDecoder) {
        mErrorCode = 0;
        mErrorMsg = null;
        mIsEos = false;
        if (createDecoder(bHardwareDecoder, format.getString(MediaFormat.KEY_MIME), VE.formatType((int) mInPort.config().get(22))) != 0) {
            return -1;
        }

        if (VE.flagIsOn(mUsage, 12)) {
            format.setString("is-super-resolution-open", "yes");
        } else {
            format.setString("is-super-resolution-open", "no");
        }
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            mInputFrameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        kvSet.get(83, 0 );
        mSettingRotateDegree = kvSet.get(30, mSettingRotateDegree);
        if (editorConfig != null) {
            mSourceRotateDegree = editorConfig.get(90, 0);
        }
        // Output rate falls back to the input rate, then 30; the duration is computed as integer
        // division then speed, e.g. 30 fps at speed 2 gives 33333 * 2 = 66666 us.
        mOutFrameRate = kvSet.get(21, mOutFrameRate);
        if (mOutFrameRate == 0) {
            mOutFrameRate = mInputFrameRate;
        }
        if (mOutFrameRate == 0) {
            mOutFrameRate = 30;
        }
        mOutFrameDuration = (int) (1000000L / mOutFrameRate * mSpeed);

        mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

        mTextureRenderType = getTextureRenderType(format);

        setDecoderOperatingRate(format);

        // For large sources (long side over 1920) under a specific set of usage flags and editor
        // settings, output switches to the NV12 readback format, which renders at a fixed smaller
        // size.
        if (VE.flagIsOn(mUsage , 19) &&
                VE.flagIsOff(mUsage , 0) &&
                Math.max(mWidth , mHeight) > 1920 &&
                VE.flagIsOn(mUsage, 21) &&
                !VideoEditorConfig.getMovieEffectDisableDownscale() &&
                editorConfig != null) {
            if (editorConfig.get(112, 0) < 5 || editorConfig.get(125, true)) {
                mOutFormat = 1073872896;
            }
        }

        if (setDecoderOutputMode(format, kvSet, editorConfig) != 0) {
            return -1;
        }
        try {
            Logger.i(mName, "textureId:" + mTextureId + " surfaceTure:" + mSurfaceTexture + " surface:" + mSurface + ", configure format is:" + format);

            // A null mSurface makes the codec return byte buffers; otherwise it renders into the
            // internal or external surface.
            mDecoder.configure(format, mSurface, null, 0);
            // MediaCodec delivers these callbacks on the given handler's looper, so the cache and
            // segments are updated on the task runner thread.
            mDecoder.setCallback(new DecoderHandler(), (Handler) TaskRunner().Handler());
            mDecoder.start();
            mIsError = false;
        } catch (Exception e) {
            mErrorCode = 23;
            mErrorMsg = "config & start decoder fail:" + e;
            Logger.e(mName, mErrorMsg);
            CodecUtils.releaseCodec(mDecoder);
            if (VideoEditorConfig.isEnableVCode()) {
                VideoDecode_error.put("error_code", "VE.ERROR_CODE_CODEC_INIT_FAIL");
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10016, VideoDecode_error));
            }
            return -1;
        }
        // Any output path that needs no frame-by-frame pull turns on automatic pushing, and
        // mPushData primes the first push.
        mAutoPushData = mExternalSurface || mCacheTexture || mIsYuvOutputMode ||
                VE.formatContain(mOutFormat, 1082130432) ||
                VE.formatContain(mOutFormat, 1073872896);
        mPushData = true;
        return 0;
    }

    /**
     * Creates the MediaCodec instance: software by fixed codec name, Dolby Vision by a looked-up
     * name, anything else by MIME. Any exception becomes error 52.
     */
    private int createDecoder(boolean hardwareDecoder, String mime, int codecId) {
        try {
            if (!hardwareDecoder) {
                createSoftDecoder(mime);
            } else {
                if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) {
                    if (createDolbyDecoder(codecId) != 0) {
                        return -1;
                    }
                } else {
                    mDecoder = MediaCodec.createDecoderByType(mime);
                }
            }
            return 0;
        } catch (Exception e) {
            mErrorCode = 52;
            mErrorMsg = "create decoder fail:" + e;
            if (VideoEditorConfig.isEnableVCode()) {
                VideoDecode_error.put("error_code", "VE.ERROR_CODE_VCODEC_UNSUPPORT");
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10016, VideoDecode_error));
            }
            return -1;
        }
    }

    /**
     * Returns -1 with error 52 when no Dolby decoder name exists for the codec id; the transfer
     * passed to CodecUtils is 1 for a 10-bit surface, 0 otherwise.
     */
    private int createDolbyDecoder(int codecId) throws IOException {
        String dolbyDecoderName = CodecUtils.getDolbyDecoderName(codecId);
        if (TextUtils.isEmpty(dolbyDecoderName)) {
            mErrorCode = 52;
            mErrorMsg = "can't find a codec for dolby-vision";
            if (VideoEditorConfig.isEnableVCode()) {
                VideoDecode_error.put("error_code", "dolby-vision-VE.ERROR_CODE_VCODEC_UNSUPPORT");
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10016, VideoDecode_error));
            }
            return -1;
        }
        Logger.i(mName, "create by name:" + dolbyDecoderName);
        mDecoder = MediaCodec.createByCodecName(dolbyDecoderName);
        Logger.i(mName, "create decoder:" + mDecoder.getName());
        if (mSurfaceConfig == VE.SurfaceConfig.SURFACE_RGBA_10_BIT) {
            mDecoder = CodecUtils.setDolbyDecoderTransfer(mDecoder, 1);
        } else {
            mDecoder = CodecUtils.setDolbyDecoderTransfer(mDecoder, 0);
        }

        return 0;
    }

    /**
     * AVC and HEVC get the named c2.android decoders; any other MIME falls back to
     * createDecoderByType.
     */
    private void createSoftDecoder(String mime) throws IOException {
        String codec = null;
        if (mime.endsWith("avc") || mime.endsWith("h264")) {
            codec = "c2.android.avc.decoder";
        } else if (mime.endsWith("hevc") || mime.endsWith("h265")) {
            codec = "c2.android.hevc.decoder";
        }
        if (codec == null) {
            mDecoder = MediaCodec.createDecoderByType(mime);
        } else {
            Logger.i(mName, "create soft decoder by name:" + codec);
            mDecoder = MediaCodec.createByCodecName(codec);
            Logger.i(mName, "create soft decoder:" + mDecoder.getName());
        }
    }

    /**
     * One-shot lookup: the entry is removed when found, and a pts that was never recorded maps to
     * itself.
     */
    private long getOriginPtsFromMap(long time) {
        Long originPts = mTimeStampMap.get(time);
        if (originPts == null) {
            originPts = time;
        } else {
            mTimeStampMap.remove(time);
        }
        return originPts;
    }

    /**
     * Maps the HDR type and surface depth to a render conversion. On an 8-bit surface, HDR content
     * converts to SDR (Dolby only on a Dolby codec) and SDR content may get a beauty or plain 2D
     * path by usage flags. On a 10-bit surface, each HDR type gets its own HLG path and everything
     * else goes SDR_TO_HLG. Any other surface config gives NONE.
     */
    private VE.TextureRenderType getTextureRenderType(MediaFormat format) {
        VE.TextureRenderType renderType = VE.TextureRenderType.NONE;
        int hdrType = HevcUtils.getHdrType(format);
        if (mSurfaceConfig == VE.SurfaceConfig.SURFACE_RGBA_8_BIT) {
            if (HevcUtils.isHDR2SDR(hdrType)) {
                switch (hdrType) {
                    case 18:
                    case 16: {
                        renderType = VE.TextureRenderType.HDR_TO_SDR;
                    } break;
                    case 20: {
                        if (CodecUtils.isDolbyVisionCodec(mDecoder.getName())) {
                            renderType = VE.TextureRenderType.DOLBY_TO_SDR;
                            // On newer SDKs the format also gets a color-transfer request; it must
                            // be set before configure to take effect.
                            if (Build.VERSION.SDK_INT > 35) {
                                format.setInteger("color-transfer-request", 3);
                            }
                        } else {
                            renderType = VE.TextureRenderType.HDR_TO_SDR;
                        }
                    }break;
                    default:break;
                }
            } else {
                if (VE.flagIsOn(mUsage, 14)
                        && VE.flagIsOn(mUsage , 0)) {
                    renderType = VE.TextureRenderType.SDR_OES_TO_2D_BEAUTY_EXPORT;
                } else if (VE.flagIsOn(mUsage , 15)) {
                    renderType = VE.TextureRenderType.SDR_OES_TO_2D;
                }
            }
        } else if (mSurfaceConfig == VE.SurfaceConfig.SURFACE_RGBA_10_BIT) {
            switch (hdrType) {
                case 18: {
                    renderType = VE.TextureRenderType.HLG_DIRECT;
                } break;
                case 16:{
                    renderType = VE.TextureRenderType.HDR10_TO_HLG;
                } break;
                case 20: {
                    renderType = VE.TextureRenderType.DOLBY_TO_HLG;
                } break;
                default:{
                    renderType = VE.TextureRenderType.SDR_TO_HLG;
                } break;
            }
        }
        Logger.i(mName, "createDecoder: hdrType " + hdrType + " mTextureRenderType " + renderType + " ");
        return renderType;
    }

    /**
     * Tunes the codec by platform name. On qcom, priority 1 is set for flag 16 or low-level
     * platforms, and the rate is capped at min(10, fps/2) for those or for large frames, e.g. 30
     * fps gives 10 and 12 fps gives 6. On s5e9815 at speed >= 2 the rate is fps*speed clamped to
     * 30..240, e.g. 30*4 = 120 and 10*2 = 20 becomes 30. The listed mt platforms get 240 when
     * speed exceeds 1.
     */
    private void setDecoderOperatingRate(MediaFormat format) {
        String hardware = Build.HARDWARE;
        if (hardware.equalsIgnoreCase("qcom")) {
            boolean largeFrame = mWidth * mHeight > 2088960 && VE.flagIsOn(mUsage, 0) || mWidth * mHeight > 8294400;
            if (VE.flagIsOn(mUsage, 16) || VideoEditorConfig.isLowLevelPlatform()) {
                format.setInteger(MediaFormat.KEY_PRIORITY, 1);
            } else if (!largeFrame) {
                return;
            }
            if (mInputFrameRate > 0) {
                int operatingRate = Math.min(10, mInputFrameRate / 2);
                Logger.i(mName, "set operating-rate to " + operatingRate);
                format.setInteger(MediaFormat.KEY_OPERATING_RATE, operatingRate);
                // The frame-rate key is overwritten with the operating rate too, so the codec sees
                // the lower rate.
                format.setInteger(MediaFormat.KEY_FRAME_RATE, operatingRate);
            }
        } else if (hardware.equalsIgnoreCase("s5e9815")) {
            if (mSpeed >= 2.0F && VE.flagIsOff(mUsage, 0)) {
                int speedRate = (int) (mInputFrameRate * mSpeed);
                int operatingRate = 240;
                if (speedRate < 30) {
                    operatingRate = 30;
                } else if (speedRate <= 240) {
                    operatingRate = speedRate;
                }
                Logger.i(mName, " set operating-rate to " + operatingRate);
                format.setInteger(MediaFormat.KEY_OPERATING_RATE, operatingRate);
            }
        } else if ((hardware.equalsIgnoreCase("mt6985") || hardware.equalsIgnoreCase("mt6886")
                || hardware.equalsIgnoreCase("mt6833") || hardware.equalsIgnoreCase("mt6896")
                || hardware.equalsIgnoreCase("mt6895")) && mSpeed > 1.0F && VE.flagIsOff(mUsage, 16)) {
            Logger.i(mName, " set operating-rate to 240");
            format.setInteger(MediaFormat.KEY_OPERATING_RATE, 240);
        }
    }

    /**
     * Chooses one of three output paths. Without a surface and with a texture or readback format,
     * it makes a pbuffer EGL context current and decodes either to YUV for mYuvRender or into an
     * internal OES SurfaceTexture handled by TextureHandler. A byte-buffer format asks for a YUV
     * color format, and anything else renders to mSurface. On EGL failure the codec is released
     * and -1 is returned with error 1086.
     */
    private int setDecoderOutputMode(MediaFormat format, KVSet kvSet, KVSet editorConfig) {
        if (mSurface == null && (VE.formatContain(mOutFormat, 1048576) || VE.formatContain(mOutFormat, 1073872896))) {
            try {
                mHolder = EGLHolder.createEGLHolder(mSurfaceConfig);
                mHolder.createPBufferSurface(0, 0);
                // makeCurrent binds the context to the calling thread; the texture and
                // SurfaceTexture created below belong to it.
                mHolder.makeCurrent(mHolder.getPBufferSurface());
            } catch (Exception e) {
                try {
                    setBufferInvalidWhenException(e);
                    mDecoder.release();
                    mDecoder = null;
                } catch (Exception releaseException) {
                    Logger.e(mName, "release decoder" + releaseException);
                }
                mErrorCode = 1086;
                mErrorMsg = "create EGLHole fail:" + e;
                if (VideoEditorConfig.isEnableVCode()) {
                    VideoDecode_error.put("error_code", "VE.ERROR_CODE_HW_NOT_ENOUGH_MEMORY");
                    Tracker.onSingleEvent(new EventTracker().createSingleEvent(10016, VideoDecode_error));
                }
                return -1;
            }
            // YUV mode is bit 0 of editor key 93; it is ignored under the readback format, which
            // needs the SurfaceTexture.
            mIsYuvOutputMode = VE.flagIsOn(editorConfig.get(93, 0), 0);
            if (mIsYuvOutputMode && !VE.formatContain(mOutFormat, 1073872896)) {
                int colorStandard = format.containsKey(MediaFormat.KEY_COLOR_STANDARD)
                        ? format.getInteger(MediaFormat.KEY_COLOR_STANDARD) : 1;
                int colorRange = format.containsKey(MediaFormat.KEY_COLOR_RANGE)
                        ? format.getInteger(MediaFormat.KEY_COLOR_RANGE) : 1;
                // Missing color keys default to 1, and any range other than 1 is passed to
                // YUVRender as true.
                mYuvRender = new YUVRender(colorStandard, colorRange != 1, true);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 21);
                Logger.i(mName, "decoder will output yuv, then convert to texture");
            } else {
                mTextureId = GlUtil.createOESTexture(!(mWidth * mHeight >= 8294400 && !VE.flagIsOn(mUsage, 0)));
                mSurfaceTexture = new SurfaceTexture(mTextureId);
                mSurface = new Surface(mSurfaceTexture);
                mTextureHandler = new TextureHandler(kvSet, editorConfig);
                mSurfaceTexture.setOnFrameAvailableListener(mTextureHandler);
                Logger.i(mName, "decoder will output to inner " + mSurface);
            }
        } else if (VE.formatContain(mOutFormat, 1082130432)) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 21);
            Logger.i(mName, "decoder will output to yuv buffer");
        } else {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 54);
            Logger.i(mName, "decoder will output outer " + mSurface);
        }
        return 0;
    }

    @Override
    public int changeKVSetContent(KVSet source, int key, Object value) {
        int error = 0;
        if (key == 24) {
            mOutFrameRate = (int) value;
            if (mOutFrameRate == 0) {
                mOutFrameRate = 30;
            }
        } else if (key == 30) {
            if (mInPort != null) {
                KVSet trackConfig = (KVSet) ((KVSet) mInPort.config().get(VE.paramIo(1, 6))).get(39);
                if (trackConfig != null) {
                    mSourceRotateDegree = trackConfig.get(90, 0);
                }
            }
            mSettingRotateDegree = (int) value;
            mRotateDegree = mSettingRotateDegree + mSourceRotateDegree;
        } else if (key == 49) {
            mRotateMatrix = (float[]) value;
        } else if (key == 114) {
            EGLHolder holder = (EGLHolder) value;
            if (holder != null) {
                mSurfaceConfig = holder.getSurfaceConfig();
            }
        } else if (key == 35) {
            mBeautyParameters = (BeautyParameters) value;
        } else if (key == VE.paramElementDomain(3, 6, 69)) {
            // accepted without change
        } else if (key == 52) {
            mExternalSurface = true;
            mSurface = (Surface) value;
        } else {
            error = super.changeKVSetContent(source, key, value);
        }
        return error;
    }

    /**
     * Reads one sample. A sample that does not continue the previous one opens a new segment from
     * its config. An input error flag is turned into EOS, either sent directly or queued behind
     * the cached frames. While filtering, P/B frames are dropped. Whatever remains is queued into
     * the codec, and its pts-to-origin mapping is recorded for the output side. Returns -7 when no
     * sample is available.
     */
    private int onReadInputDataInner(KVSet info) {
        MediaData mediaData = mInPort.readData();
        if (mediaData == null) {
            return -7;
        }
        if (!mediaData.mContinue) {
            KVSet newinfo = mediaData.mConfig;
            if (newinfo == null) {
                newinfo = mInPort.config();
            }
            long lastRenderStart = mRenderStart;
            // The render start only moves forward here; onWriteOutputData can set it directly to
            // any requested time.
            mRenderStart = Math.max(newinfo.get(33, 0L), mRenderStart);
            boolean needPlaying = newinfo.get(75, false);
            DataSegment segment = new DataSegment(
                    mediaData.mTimestamp,
                    mRenderStart,
                    newinfo.get(34, Long.MAX_VALUE),
                    newinfo.get(48, Integer.MAX_VALUE),
                    newinfo.get(71, true),
                    newinfo.get(72, false)
            );

            // mOutputTimeStamp of Long.MAX_VALUE means nothing has been output yet, so direction
            // keeps its previous value.
            if (mOutputTimeStamp != Long.MAX_VALUE) {
                mForward = (mRenderStart >= lastRenderStart);
            }
            String msg = "new segment start:" + segment.mStartTime +
                    " end:" + segment.mEndTime +
                    " count:" + segment.mDataCount +
                    " last:" + segment.mLast +
                    " notify:" + segment.mNeedNotify;
            Logger.i(mName, msg);
            mSegmentList.add(segment);
            // A segment that is not marked playing restarts input filtering and resets the input
            // high-water mark to this sample.
            if (!needPlaying) {
                mFilterInput = true;
                mInputTimeStamp = mediaData.mTimestamp;
            }
        }
        if (VE.flagIsOn(mediaData.mFlags, 16)) {
            Logger.w(mName, "input data error");
            // With nothing cached, EOS goes out immediately; otherwise a size-0 EOS frame with
            // index -1 is queued so it follows the frames already cached.
            if (mCachedCodecFrame.size() == 0 && mOutPort != null) {
                mOutPort.sendEOS(mediaData.mTimestamp);
            } else {
                // queue an EOS frame for the output side
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                bufferInfo.size = 0;
                bufferInfo.presentationTimeUs = mediaData.mTimestamp;
                mCachedCodecFrame.add(new MediaCodecFrame(-1, bufferInfo));
            }
            mediaData.mFlags = VE.flagOff(mediaData.mFlags, 16);
            // Unless flag 2 is set, the sample is handed back to the input port with its flags
            // cleared and never reaches the codec.
            if (VE.flagIsOff(mediaData.mFlags, 2)) {
                mediaData.mEos = false;
                mediaData.mFlags = 0;
                mInPort.queueBuffer(mediaData);
                return 0;
            }
        }
        // Reads the sample in growing chunks (128, then 256, 512, ...) into one array and parses
        // the prefix read so far after each chunk. For 1000 bytes the prefix grows 128, 384, 896,
        // 1000. Parsing stops as soon as a frame type is known.
        if (mediaData.mSize > 0 &&
                VE.formatType(mInFormat) == 4 &&
                mFilterInput) {
            ByteBuffer buffer = (ByteBuffer) mediaData.mBuffer;
            int offset = buffer.position();
            int index = 0;
            final int POS_STEP = 128;
            int pos = POS_STEP;
            byte[] temp = new byte[mediaData.mSize];
            int tempPos = 0;
            while (index < mediaData.mSize) {
                int newPos = Math.min(mediaData.mSize - index, pos);
                buffer.get(temp, tempPos, newPos);
                tempPos += newPos;
                index += newPos;
                pos += pos;
                final int frameType = AVCStreamParser.getFrameType(temp, index);
                if (frameType == AVCStreamParser.FrameType_UNKNOWN) {
                    continue;
                }
                if (!mediaData.mContinue) {
                    Logger.i(mName, "first frame type:" + frameType);
                }
                if (frameType == AVCStreamParser.FrameType_P ||
                        frameType == AVCStreamParser.FrameType_B) {
                    mInPort.releaseData(mediaData, true);
                    mediaData = null;
                    break;
                } else {
                    // Even a non-P/B frame is dropped when output has started, it continues the
                    // previous sample and it lies before the render start.
                    if (mLatestTime >= 0 &&
                            mediaData.mTimestamp < mRenderStart &&
                            mediaData.mContinue) {
                        mInPort.releaseData(mediaData, true);
                        mediaData = null;
                        break;
                    }
                    mFilterInput = false;
                    String msg = "filter done:" + frameType + " mLatestTime " + mLatestTime + " time:" +
                            mediaData.mTimestamp + " mRenderStart " + mRenderStart + " mContinue ";
                    Logger.i(mName, msg + mediaData.mContinue);
                    break;
                }
            }
            // The position is restored because the chunked get advanced it and the codec is queued
            // with mOffset.
            buffer.position(offset);
        }
        if (mediaData != null) {
            final MediaCodec mediaCodec = mDecoder;
            if (mediaCodec != null) {
                try {
                    if (mediaData.mEos) {
                        Logger.i(mName, "queue eos");
                    } else {
                        // EOS samples do not raise the input high-water mark used by
                        // onWriteOutputData's request test.
                        mInputTimeStamp = Math.max(mInputTimeStamp, mediaData.mTimestamp);
                    }
                    mediaCodec.queueInputBuffer(mediaData.mId , mediaData.mOffset, mediaData.mSize, mediaData.mTimestamp, mediaData.mFlags);
                    // The map is filled after a successful queue so getOriginPtsFromMap can give
                    // the output frame its origin pts.
                    mTimeStampMap.put(mediaData.mTimestamp , mediaData.mOriginPts);
                } catch (Exception e) {
                    setBufferInvalidWhenException(e);
                    Logger.e(mName, "onReadInputData queueInputBuffer " + e);
                }
                // The port sample is released after queueing, even if queueing threw.
                mInPort.releaseData(mediaData);
            }
        }
        return 0;
    }

    @Override
    public int onReadInputData(KVSet info) {
        if (mIsError) {
            return -7;
        }
        int readResult = -7;
        try {
            mInPort.lockBuffer();
            readResult = onReadInputDataInner(info);
        } catch (Exception e) {
            Logger.e(mName, "onReadInputDataInner failed:" + e);
        } finally {
            mInPort.unlockBuffer();
        }
        return readResult;
    }

    /**
     * Writes one frame as MediaData. Buffer formats pass the ByteBuffer with the given index as
     * id; YUV mode uploads it into a new 2D texture at the decoded size. The first call also sends
     * a config with size, scale ratios and a matrix undoing the source rotation.
     */
    private int outputData(int index, ByteBuffer buffer, long time, long originTime, int width, int height) {
        MediaData mediaData = mOutPort.obtainMediaDataObject();

        buffer.position(0);
        if (VE.formatContain(mOutFormat, 1082130432) ||
                VE.formatContain(mOutFormat, 1073872896)) {
            mediaData.mBuffer = buffer;
            mediaData.mId = index;
            mediaData.mFormat = VE.formatAddType(1082130432, 5);
            mediaData.mSize = buffer.remaining();
        } else {
            mediaData.mId = mYuvRender.yuvBytesToTexture(buffer, null, mWidth, mHeight, MatrixUtils.MatrixFlipV);
            mediaData.mFormat = VE.formatAddType(1074790400, 1);
        }
        mediaData.mTimestamp = time;
        mediaData.mOriginPts = originTime;
        mediaData.mEos = false;
        mediaData.mProvider = AndroidVideoDecoder.this;
        mediaData.mCount = 1;
        mediaData.mDuration = mOutFrameDuration;

        // Sent once, since mOutMatrix stays set afterwards; e.g. readback at 1920x1080 from
        // 3840x2160 gives ratios 0.5 and 0.5, and source rotation 90 gives a 270 matrix.
        if (mOutMatrix == null) {
            int rotateDegree = (360 - mSourceRotateDegree) % 360;
            mOutMatrix = MatrixUtils.getTextureRotateMatrix(rotateDegree);
            mediaData.mConfig = new KVSet();
            mediaData.mConfig.set(8, width);
            mediaData.mConfig.set(9, height);
            float outputXRatio = (float)width/mWidth;
            float outputYRatio = (float)height/mHeight;
            mediaData.mConfig.set(108, outputXRatio);
            mediaData.mConfig.set(109, outputYRatio);
            mediaData.mConfig.set(30, mSourceRotateDegree);
            mediaData.mConfig.set(62, mOutMatrix);
        }

        mOutputTimeStamp = mediaData.mTimestamp;
        if (Logger.getIsDebug()) {
            Logger.d(mName, "update config id:" + mediaData.mId
                    + " width:" + mWidth + " height:" + mHeight + " rotate:" + mSourceRotateDegree
                    + " buffer.capacity " + buffer.capacity()
                    + " mTimestamp " + mediaData.mTimestamp);
        }

        mOutPort.writeData(mediaData);

        return 0;
    }

    @Override
    public int onWriteOutputData(KVSet info) {
        if (info != null && VE.flagIsOff(mUsage, 19) &&
                VE.flagIsOff(mUsage, 0)) {
            long singleExportPTS = info.get(12, -1L);
            // When the request is at least 200000 us past the last decoded pts during imprecise
            // preview, message 4161 goes to the input element with both times.
            if (mDecoderLastDecodePTS >= 0 && ((singleExportPTS - mDecoderLastDecodePTS) >= 200000)) {
                if (mInPort != null && mInPort.input() != null) {
                    final DataPort outPort = mOutPort;
                    if ((outPort != null) && outPort.getRequestImprecisePreview()) {
                        Message msg = new Message(4161, mInPort.input(),
                                new KVSet().set(12, Long.valueOf(singleExportPTS)).
                                        set(115, Long.valueOf(mDecoderLastDecodePTS)));
                        msg.enableFlag(6);
                        msg.post();
                        String str = "send MSG_SEEK_IF_NEEDED requestTime=" + singleExportPTS + ",lastDecodePTS=";
                        Logger.i(mName, str + mDecoderLastDecodePTS);
                    }
                }
            }
        }

        // Lifts the release counter to the output counter so frames counted without a release do
        // not block the loop below.
        if (mDecOutCount < mOutputDataCount) {
            mDecOutCount = mOutputDataCount;
        }
        if (info != null) {
            if (VE.flagIsOff(mUsage, 0)) {
                long requestTime = info.get(12, -1L);
                if (requestTime > 0 && VE.flagIsOff(mUsage, 19)) {
                    if (mSegmentList.size() > 0) {
                        // When not filtering and the request lies beyond both the latest output
                        // and the latest input, every segment moves its start to the request;
                        // otherwise only the first segment does.
                        if (!mFilterInput && requestTime > mLatestTime && requestTime > mInputTimeStamp &&
                                mLatestTime > 0) {
                            if (mSegmentList.size() == 1) {
                                mSegmentList.getFirst().mStartTime = requestTime;
                            } else {
                                for (DataSegment segment : mSegmentList) {
                                    segment.mStartTime = requestTime;
                                }
                            }
                            Logger.i(mName, "request data:" + requestTime + " trigger input filter");
                        } else {
                            mSegmentList.getFirst().mStartTime = requestTime;
                        }
                    }
                    mRenderStart = requestTime;
                }
            }
        }
        // Equal counters mean every released frame has become output; on an empty cache mPushData
        // asks the callback to push the next frame.
        while (mDecOutCount == mOutputDataCount && mOutPort.writableCount() > 0) {
            if (mCachedCodecFrame.size() <= 0) {
                mPushData = true;
                break;
            }
            MediaCodecFrame frame = mCachedCodecFrame.removeFirst();
            int bufferIndex = frame.bufferIndex;
            final MediaCodec.BufferInfo outInfo = frame.bufferInfo;
            // An empty EOS frame ends output at mRenderRangeEnd and notifies observers unless flag
            // 19 is set; index -1 frames have no codec buffer to release.
            if (((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) &&
                    (outInfo.size == 0)) {
                mOutPort.sendEOS(mRenderRangeEnd);
                if (VE.flagIsOff(mUsage, 19)) {
                    mObserverPool.notify(this, 4113);
                }
                if (bufferIndex >= 0) {
                    try {
                        mDecoder.releaseOutputBuffer(bufferIndex, false);
                    } catch (Exception e) {
                        setBufferInvalidWhenException(e);
                        Logger.e(mName, "releaseOutputBuffer " + e);
                    }
                }

                break;
            }
            // A segment marker moves the input port from status 4 to 5 and broadcasts 4147; its
            // index is not a codec buffer and is not released.
            if (VE.flagIsOn(outInfo.flags, 20)) {
                if (mInPort.status() == 4) {
                    mInPort.setStatus(5);
                    mInPort.broadcast(1, 4147, 1);
                }
            } else if (bufferIndex >= 0) {
                try {
                    if (mLogOn[1] || mDecOutCount == 0) {
                        Logger.i(mName, "decoder out "
                                + bufferIndex + " time:" + outInfo.presentationTimeUs);
                    }
                    ++mDecOutCount;
                    // Nanoseconds are passed as the render timestamp so the SurfaceTexture reports
                    // them back; with an external surface no frame callback follows, so output is
                    // counted here and the time is converted by the port.
                    long time = 1000L * outInfo.presentationTimeUs;
                    if (mExternalSurface) {
                        ++mOutputDataCount;
                        time = mOutPort.convertTimeStamp(1, outInfo.presentationTimeUs);
                        Logger.i(mName, "releaseOutputBuffer "
                                + bufferIndex + " time:" + time + " flags " + outInfo.flags);
                    }
                    // Surface release for every texture path (the readback format always uses the
                    // surface); byte output for buffer formats and YUV mode, which count output
                    // immediately.
                    if (!VE.formatContain(mOutFormat, 1082130432) &&
                            (!mIsYuvOutputMode || VE.formatContain(mOutFormat, 1073872896))) {
                        Logger.i(mName, "releaseOutputBuffer "
                                + bufferIndex + " to surface time:" + time);
                        mDecoderBufferIndex = bufferIndex;
                        mDecoder.releaseOutputBuffer(bufferIndex, time);
                    } else {
                        long originTime = getOriginPtsFromMap(outInfo.presentationTimeUs);
                        outputData(bufferIndex, mDecoder.getOutputBuffer(bufferIndex), outInfo.presentationTimeUs, originTime, mWidth, mHeight);
                        ++mOutputDataCount;
                    }
                } catch (Exception e) {
                    setBufferInvalidWhenException(e);
                    Logger.e(mName, "dequeueOutputBuffer err:" + e);
                }
                // An EOS frame that carried data is re-queued with size 0 so a later iteration
                // sends the EOS after this frame.
                if ((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outInfo.size = 0;
                    mCachedCodecFrame.add(new MediaCodecFrame(-1, outInfo));
                }
            }
            if (!mCacheTexture) {
                break;
            }
        }
        return 0;
    }

    /**
     * Releases the surface (unless the caller owns it), the SurfaceTexture, the handler's GL
     * objects, the YUV renderer and the OES texture, and releases the EGL holder last, since the
     * earlier GL deletions need its context.
     */
    public void releaseEGLResource() {
        Logger.i(mName, "release egl resource start");
        if (!mExternalSurface && mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureHandler != null) {
            mTextureHandler.release();
            mTextureHandler = null;
        }
        if (mYuvRender != null) {
            mYuvRender.release();
            mYuvRender = null;
        }
        if (mTextureId != -1) {
            GlUtil.removeTexutre(mTextureId);
            mTextureId = -1;
        }
        if (mHolder != null) {
            mHolder.release();
            mHolder = null;
        }
    }

    @Override
    public int onRelease() {
        Logger.i(mName, "onRelease");
        super.releasePort();
        mCachedCodecFrame.clear();
        if (mDecoder != null) {
            try {
                mDecoder.release();
            } catch (Exception e) {
                Logger.e(mName, "release decoder " + e);
            }
            mDecoder = null;
        }
        releaseEGLResource();
        super.onRelease();
        return 0;
    }

    @Override
    public int onReleaseResource() {
        super.onReleaseResource();
        releaseEGLResource();
        return 0;
    }

    DataDump mYUVDataDump = null;
    @Override
    public int onSetup() {
        KVSet roKVSet = mInPort.config();
        KVSet configSet = (KVSet) roKVSet.get(VE.paramIo(1, 6));
        KVSet editConfig = (KVSet) configSet.get(39);
        MediaFormat format = (MediaFormat) mInPort.config().get(23);
        if (format == null) {
            return -1;
        }
        mTimeStampMap.clear();
        if (createDecoder(format, configSet, editConfig , true) != 0) {
            onReleaseResource();
            if (createDecoder(format, configSet, editConfig , false) != 0) {
                return -1;
            }
        }
        mPushData = true;
        return 0;
    }

    @Override
    public void useData(DataPort port, MediaData data) {
        if (VE.flagIsOn(mUsage, 17)) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, data.mId);
            int[] param = new int[1];
            GLES20.glGetTexParameteriv(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, param, 0);
            int filter = param[0];
            if (filter == GLES20.GL_NEAREST || filter == GLES20.GL_LINEAR) {
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    @Override
    public void freeData(DataPort port, MediaData data) {
        if (VE.formatContain(mOutFormat, 1082130432) && data.mId >= 0) {
            asyncCommand(4137, new KVSet().set(76, Integer.valueOf(data.mId)).
                    set(68, Long.valueOf(data.mTimestamp)));
            data.mId = -1;
        } else if (VE.formatContain(mOutFormat, 1073872896) && data.mId >= 0) {
            asyncCommand(4137, new KVSet().set(76, data.mBuffer).
                    set(68, Long.valueOf(data.mTimestamp)));
            data.mId = -1;
        } else if (VE.formatType(data.mFormat) == 1 && data.mId >= 0) {
            asyncCommand(4137, new KVSet().set(76, Integer.valueOf(data.mId)).
                    set(68, Long.valueOf(data.mTimestamp)));
            data.mId = -1;
        }
    }

    @Override
    public int onQueueBuffer(KVSet info) {
        if (VE.formatContain(mOutFormat, 1082130432)) {
            int index = (Integer) info.get(76);
            if (mDecoder != null && mStatus == 4) {
                try {
                    mDecoder.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    setBufferInvalidWhenException(e);
                    Logger.w(mName, "release output buffer fail " + e);
                }
            }
        } else if (VE.formatContain(mOutFormat, 1073872896)) {
            ByteBuffer buffer = (ByteBuffer) info.get(76);
            mTextureHandler.mYUVBufferList.addLast(buffer);
        } else {
            int index = (Integer) info.get(76);
            if (mTextureHandler != null && !mIsYuvOutputMode) {
                mTextureHandler.mTextureList.add(index);
            } else {
                GlUtil.removeTexutre(index);
            }
        }
        return 0;
    }
}
