package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.Surface;
import com.vivo.imageprocess.videoprocess.AbsEffect;
import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.imageprocess.videoprocess.SimpleBeautyEffect;
import com.vivo.imageprocess.videoprocess.VendorFilterEffect;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.videoeditorsdk.render.YuvWaterMarkDrawer;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.stream.movie.MovieMeta;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.GLObject;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Clip {

    private static int frameCount = 0;
    static String TAG = "Clip";

    static HashMap<String, String> clip_params = new HashMap<>();


    String mEffectID;
    String mTransitionID;
    String mTransitionPath;

    protected boolean bHasVideo = false;
    protected boolean bHasAudio = false;

    float nVolume = 1.0f; // 音量

    protected int nStartTimeMs = -1;// 剪辑在时间轴的开始时间
    protected int nEndTimeMs = -1; // 剪辑在时间轴的结束
    protected int nDurationMs = -1; // 在时间轴上的时间播放时长

    /**
     * Keeps the duration last set by the user, which restore calls to setDuration leave untouched.
     */
    protected int nUserSetDurationMs = -1; // 在时间轴上的时间播放时长

    protected int nWidth = -1, nHeight = -1;


    protected boolean mProxyEditor = false;
    protected String mProxyFilePath = null;
    protected String mProxyMimeType = null;
    protected int nProxyWidth = -1, nProxyHeight = -1, nProxyVideoRotation = 0;
    protected int nProxyFrameRate = -1;
    protected int nProxyAudioTrackId = -1, nProxyVideoTrackId = -1,nProxyVideoHevcTrackId = -1, nProxyVideoDvTrackId = -1;
    protected boolean mProxyHasAudio = false;
    protected boolean mHasExtractInfo = true;

    boolean bVideoEnable = true;
    boolean bAudioEnable = true;


    boolean isGetThumbnail = false;// 用于获取缩略图


    protected String mColorFilterID = null;
    protected String mColorFilterPath = null;
    protected String mVendorFilterPath = null;
    protected Bitmap mVendorFilterBitmap = null;
    protected HashMap<Integer, String> mEffectPathMap = new HashMap<>();
    protected HashMap<Integer, Bitmap> mEffectBitmapMap = new HashMap<>();
    protected HashMap<Integer, Integer> mEffectAnnexMap = new HashMap<>();
    protected HashSet<Integer> mEffectChangeSet = new HashSet<>();
    SimpleBeautyEffect mSimpleBeautyEffect;
    BeautyParameters mBeautyParameters;
    private Lock mUpdateMovieEffectLock = new ReentrantLock();
    protected boolean mUpdateMovieEffect = false;
    private boolean isExternalColorFilter = false;

    private int nColorFilterTextureID = -1;

    private boolean bColorFilterChanged = false;

    boolean isSetTransitionByPath = false;

    TextOverlay mTextOverlay = null;

    boolean isHideTextOverlay = false;

    TextOverlay mTitle = null;

    List<GLObject> mGLReleaseQueue = new ArrayList<>();

    int nTransitionPeriods = 0;
    int nPreTransitionDurationMs = 0;

    int nTextOverlayStartOffsetMs = 0;
    int nTextOverlayEndOffsetMs = 0;


    public enum EffectType {
        NONE, ExtensibleTheme, PicFilmTheme, RememoryTheme
    }

    protected EffectType mEffectType = EffectType.NONE;

    protected boolean isMasterEdit = false;


    /**
     * The two half modes differ only in sign: -1 for the first half and 1 for the second.
     */
    public final static int TRANSITION_MODE_FIRST_HALF = -1;
    public final static int TRANSITION_MODE_SECOND_HALF = 1;

    public final static int TRANSITION_MODE_MIX = 2;

    public final static int TRANSITION_MODE_NONE = 0;

    public final static int TRANSITION_MODE_OVERLAP = 3;

    public final static int TRANSITION_MODE_OVERLAP_EXTEND = 4;

    /**
     * Assigned from static LUT8x8 at construction, so a later change to LUT8x8 does not reach
     * existing clips.
     */
    int nLutType = LUT8x8;

    public final static int BackgroundModeNone = 0;
    public final static int BackgroundModeColor = 1;
    public final static int BackgroundModeBlur = 2;
    protected int nBackgroundMode = BackgroundModeNone;

    protected int nBlurEffectLevel = 1;
    protected int nRGBColor= 0x00;

    String mOwner = null;

    protected float nLUTTextureMixLevel = 1.0f;

    protected int nFadeInDurationMs = 0;
    protected int nFadeOutDurationMs = 0;

    /**
     * Unlike clip_params, this map belongs to each clip, and repeated filter changes overwrite
     * filter_name.
     */
    HashMap<String, String> Clip_Filter = new HashMap<>();

    HashMap<String, String> VideoEditorConfig_AspectRatio = new HashMap<>();


    // Timing and effect state of the clip head and tail
    protected int mHeadDurationMs;
    protected int mTailDurationMs;
    protected int mIndHeadDurationMs;
    protected int mOverlapHeadDurationMs;
    protected int mOverlapTailDurationMs;
    private AbsEffect mHeadEffect;
    private AbsEffect mTailEffect;
    private AeEffect mAnimEffect;
    private EffectParameters mEffectParameters;
    private boolean mFullMovieEffect;
    private Object mUserData;

    FrameBufferObjectUtils mAeEffectFBO;
    FrameBufferObjectUtils mAnimEffectFBO;
    FrameBufferObjectUtils mBeautyFBO;
    FrameBufferObjectUtils mDrawShapeFBO;
    FrameBufferObjectUtils mHlgLutFBO;
    FrameBufferObjectUtils mLogLutFBO;
    FrameBufferObjectUtils mPanRandFBO;
    FrameBufferObjectUtils mVendorFilterFBO;
    BlurEffect mBlurEffect;
    VendorFilterEffect mVendorFilterEffect;
    TransformParameters mTransformParameters;
    protected RenderRecorder mRenderRecorder;
    int[] seekPoint;

    /**
     * Maps the movie spot shape: with extChange, shape 1 becomes 101 and shape 0 becomes 100.
     */
    public byte getMovieSpotShape(boolean extChange) {
        // Shape values other than 0 and 1 are returned unchanged even when extChange is true.
        if (extChange) {
            if (mMoveSpotShape == 1) {
                return 101;
            } else if (mMoveSpotShape == 0){
                return 100;
            }
        }
        return mMoveSpotShape;
    }

    /**
     * The no-argument form always applies the extended mapping.
     */
    public byte getMovieSpotShape() {
        return getMovieSpotShape(true);
    }

    protected byte mMoveSpotShape;

    protected byte mMovieBlurLevel;

    protected boolean mMovieBokehEnabled;


    /**
     * Check if the specified clip supported or not
     *
     * @param path the clip path
     * @return the clip instance, return null If this specified is unsupported
     * or unknown
     */
    public static Clip getSupportedClip(String path) {
        return getSupportedClip(path, null);
    }


    /**
     * Images larger than 10000 px on the long side with an aspect ratio above 3 are rejected. The
     * ratio uses integer division, so 12000x3000 (4) is rejected while 12000x3500 (3.43, truncated
     * to 3) is accepted. Any exception is logged and falls through to the final null return.
     */
    public static Clip getSupportedClip(String path, ClipConstructorParam param) {

        try {
            if (MediaInfo.isImageFile(path)) {
                Logger.i(TAG, "create image clip " + path);
                ImageClip imageClip = new ImageClip(path, param);
                int originalWidth = imageClip.getOriginalWidth();
                int originalHeight = imageClip.getOriginalHeight();
                int max_wh = Math.max(originalWidth, originalHeight);
                int min_wh = Math.min(originalWidth,originalHeight);
                // A zero or negative side skips the size check, which also avoids dividing by
                // zero.
                if(min_wh > 0){
                    if(max_wh > 10000 && max_wh / min_wh > 3){
                        Logger.i(TAG, "path " + path + " is too large, not support! originalWidth x originalHeight " + originalWidth + " x " + originalHeight);
                        return null;
                    }
                }
                if (VideoEditorConfig.isEnableVCode()) {
                    // clip_params is static and shared by all clips, so each report overwrites the
                    // keys of the previous one.
                    clip_params.put("clip_type", "imageclip");
                    clip_params.put("clip_width", String.valueOf(originalWidth));
                    clip_params.put("clip_height", String.valueOf(originalHeight));
                    clip_params.put("clip_path", path);
                    Tracker.onSingleEvent(new EventTracker().createSingleEvent(10009, clip_params));
                }
                return imageClip;
            }
            // This first VideoClip only probes the file. Its results are copied into a fresh
            // ClipConstructorParam so the clip that is returned is built from the probed metadata
            // rather than from the caller's param.
            VideoClip videoClip = new VideoClip(path, param);
            if (videoClip.hasVideo() || videoClip.hasAudio()) {
                Logger.i(TAG, " create clip mediaClip.hasVideo() || mediaClip.hasAudio()");

                ClipConstructorParam clipConstructorParam = new ClipConstructorParam();
                clipConstructorParam.mDurationMs = videoClip.getFileDuration();
                clipConstructorParam.mHasVideo = videoClip.hasVideo();
                clipConstructorParam.mHasAudio = videoClip.hasAudio();
                clipConstructorParam.mWidth = videoClip.getWidth();
                clipConstructorParam.mHeight = videoClip.getHeight();
                clipConstructorParam.mFrameRate = videoClip.getOriginalFrameRate();
                clipConstructorParam.mSampleRate = videoClip.getOriginalSampleRate();
                clipConstructorParam.mChannelCount = videoClip.getOriginalChannelCount();
                clipConstructorParam.mRotation = videoClip.getRotate();
                clipConstructorParam.mMovieMetaDataTrackId = videoClip.mMovieMetaDataTrackId;
                clipConstructorParam.mMeta3aDebugTrackId = videoClip.mMeta3aDebugTrackId;
                clipConstructorParam.mVideoMimeType = videoClip.getVideoCodecType();
                if (videoClip.hasVideo()) {
                    return new VideoClip(path, clipConstructorParam);
                }
                // A file recognised as video but holding only audio is reported unsupported
                // instead of being turned into an AudioClip.
                if (MediaInfo.isVideoFile(path)) {
                    return null;
                }
                return new AudioClip(path, clipConstructorParam);
            }
        } catch (Exception e) {
            Logger.e(TAG, "create clip failed! exception " + e);

        }

        Logger.e(TAG, "getSupportedClip unsupported file " + path);
        return null;
    }


    protected YuvMetaParser mYuvMetaParser;
    protected FileDescriptorWrapper mYuvMetaFdWrapper;
    protected YuvWaterMarkDrawer mYuvWaterMarkRender;

    MovieManager mMovieManager;

    float[] mExtraRotateMatrix;

    boolean isEnableBeauty = false;

    int mDisplayAreaFromWidth = -1;
    int mDisplayAreaFromHeight = -1;
    RectF mDisplayAreaInImageProcess;

    RectF mDisplayArea;

    public void seekTo(int nPositionMs) {
    }

    public interface OnSeekCompletelistener {
        void onSeekComplete(Clip nrc);
    }
    /**
     * The base seekTo does nothing, so the listener is called synchronously on the caller's
     * thread. sksl must not be null.
     */
    public void seekTo(int nPositionMs, OnSeekCompletelistener sksl) {
        seekTo(nPositionMs);
        sksl.onSeekComplete(this);
    }


    public void setDuration(int nDurationMs) {
        setDuration(nDurationMs, false);
    }

    /**
     * A restore (bRestore true) changes only the current duration and keeps nUserSetDurationMs, so
     * the user's choice survives temporary changes.
     */
    public void setDuration(int nDurationMs, boolean bRestore) {
        Logger.i(TAG,"setDuration from " + this.nDurationMs + " to " + nDurationMs + " isEffect " + bRestore);
        this.nDurationMs = nDurationMs;
        if (!bRestore) {
            nUserSetDurationMs = nDurationMs;
        }
    }

    Surface mTargetSurface = null;

    protected long mTimeLineOffsetUs = 0;

    boolean isMainClip = false;

    public void setMovieManager(MovieManager manager) {
        setMovieManager(manager, true);
    }

    public void setMovieManager(MovieManager manager, boolean updateEffect) {

    }

    int nRenderFrameRate = 30;

    boolean isSimpleBeauty = true;


    /**
     * Empty paths clear the filter. Paths already under the movie manager's basic dir are kept,
     * and others are treated as relative to it. Without a movie manager the path is stored as
     * given.
     */
    public void setVendorFilterLUTPath(String path) {
        if (mMovieManager != null) {
            if (TextUtils.isEmpty(path)) {
                mVendorFilterPath = null;
            } else if (path.startsWith(mMovieManager.getBasicDir())) {
                mVendorFilterPath = path;
            } else {
                mVendorFilterPath = mMovieManager.getBasicDir() + "/" + path;
            }
        } else {
            mVendorFilterPath = path;
        }
        Logger.i(TAG, "setVendorFilterLUTPath " + path);
            if (VideoEditorConfig.isEnableVCode()) {
                // The tracking event reports the path as passed in, not the resolved path.
                Clip_Filter.put("filter_name", path);
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10020, Clip_Filter));
            }
    }

    boolean bIsNeedDrawBackground = true;

    int nLastLayerRenderWidth = -1, nLastLayerRenderHeight = -1;
    TransformParameters mLastTransformParameter = null;

    String mExData = "";
    boolean bTextureFlipHorizon = false;
    boolean bTextureFlipVertical = false;
    /**
     * These overloads pass no render data, so the decision rests only on the surface size.
     */
    private boolean isNeedDrawBackground(LayerRender layerRender) {
        return isNeedDrawBackground(layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight(), null);
    }

    private boolean isNeedDrawBackground(LayerRender layerRender, RenderData renderData) {
        return isNeedDrawBackground(layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight(), renderData);
    }

    public boolean isNeedDrawBackground(int nLayerRenderWidth, int nLayerRenderHeight) {
        return isNeedDrawBackground(nLayerRenderWidth, nLayerRenderHeight, null);
    }

    /**
     * Not final and never assigned here, so LUT8x8 holds the int default 0, which is also the
     * default nLutType.
     */
    public static int LUT8x8;
    public static int LUT1x64 = 1;
    public static int LUTSoftgray = 2;


    public static final int FILTER_TYPE_NONE = -1;

    int nCompositionTextureId = -1;
    int mTrimTextureId = -1;
    FrameBufferObjectUtils mClipFrameBufferObject;
    BlendRender mBlendRender = null;
    BlendRender mWaterMarkerRender = null;
    int nComPositionWidth = 0;
    int nComPositionHeight = 0;
    float nCompositionLeftTopX, nCompositionLeftTopY;
    float nCompositionLeftBottomX, nCompositionLeftBottomY;
    float nCompositionRightTopX, nCompositionRightTopY;
    float nCompositionRightBottomX, nCompositionRightBottomY;
    int nLastComPositionWidth = 0;
    int nLastComPositionHeight = 0;


    protected boolean mEnableMoviePortrait = false;

    protected boolean mIsEdited = false;
    protected boolean mShowMovieObjectWidget = true;

    protected int mEffectFlags = 0;

    public ExtendEffect mExtendEffect = null;

    int[] mDstTexture = null;

    private int mExtendDstTextureWidth;

    private int mExtendDstTextureHeight;
    boolean mExtendEffectHasInit = false;

    int mConvertTexture = 0;
    BlendRender mConvertRender = null;

    public ExtendTransition mExtendTransition = null;
    boolean mExtendTransitionHasInit = false;

    private boolean hasUpdate = false;

    private int mVendorFilterEffectId = -1;
    private String mLogCubeBytePath = null;

    boolean isExportMode = false;

    private boolean isNeedMarkLabel = false;
    private int mMarkLabelTextureId = -1;
    private volatile boolean mResetMemoryMark = false;

    String mVlog3ThemePath = null;
    boolean mIsNeedVlog3Theme = true;

    /**
     * Returns null for null input. With movie portrait enabled, the watermarks come from the movie
     * manager. Otherwise a text label built from frameCount in hex is drawn.
     */
    public RenderData buildMarkLabelRenderData(RenderData renderData) {
        if (renderData == null) {
            return null;
        }
        if (mEnableMoviePortrait) {
            // This cast requires movie portrait to be enabled only on MediaClip instances,
            // otherwise it throws ClassCastException.
            DataBlockList dataBlockList = ((MediaClip)this).getMovieManager().getWaterMarkList();
            int blockSize = dataBlockList.size();
            Bitmap[] bitmaps = new Bitmap[blockSize];
            int[][] watermarkPositons = new int[blockSize][2];

            for (int i = 0; i < blockSize; ++i) {
                MovieMeta.WaterMark waterMark = (MovieMeta.WaterMark)dataBlockList.getByIndex(i);
                Bitmap bitmap = waterMark.getMarkData();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int horizontalRef = waterMark.getPendingType(0);
                int verticalRef = waterMark.getPendingType(1);
                int horizontalPercent = waterMark.getPendingPosition(horizontalRef);
                // With several watermarks, the vertical position comes from getPendingVertical
                // instead of the per-reference position.
                int verticalPercent = (blockSize > 1) ? waterMark.getPendingVertical() : waterMark.getPendingPosition(verticalRef);
                int posX = horizontalPercent;
                int posY = verticalPercent;
                // Positions not anchored to the left / bottom edge are mirrored into texture coordinates
                if (horizontalRef != 0) {
                    // Mirrors the offset from the opposite edge. For example, texture width 1920,
                    // offset 40 and bitmap width 200 give posX 1680.
                    posX = renderData.mTextureWdith - posX - width;
                }
                // Only reference 2 keeps its vertical offset as is; every other reference is
                // mirrored against the texture height.
                if (verticalRef != 2) {
                    posY = renderData.mTextureHeight - posY - height;
                }
                bitmaps[i] = bitmap;
                watermarkPositons[i][0] = posX;
                watermarkPositons[i][1] = posY;
            }
            // Premultiplied-alpha blending is enabled only around the watermark draw and disabled
            // afterwards, so later passes in the same context do not inherit it.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            renderData = buildMarkLabelRenderData(renderData, bitmaps, watermarkPositons, MatrixUtils.MatrixIdentify);
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            renderData = buildMarkLabelRenderData(renderData, Integer.toHexString(frameCount));
        }
        return renderData;
    }


    private int mConvertTextureWidth = 0;
    private int mConvertTextureHeight = 0;

    CropMode eCropMode = CropMode.Fill;

    int nExtraVideoRotation = 0;
    boolean isFlipHorizon = false;
    boolean isFlipVertical = false;


    EventListener mEventListener;

    public interface EventListener {
        void handleEvent(Message msg);
    }

    List<FrameEditor> mFrameEditorList = new Vector<>();
    List<Boolean> mFrameEditorEnalbleList = new Vector<>();
    int nEditFrameWidth;
    int nEditFrameHeight;
    int nEditFrameTexture = -1;


    public interface OnDecoderStateListener {
        void onEos(Clip nrc, int type);

        void onRelease(Clip nrc, int type);
    }

    public interface OnErrorListener {
        void onError(Clip nrc,int type,String msg);
    }


    OnDecoderStateListener mOnDecoderStateListener;
    OnErrorListener mOnErrorListener;


    boolean mNeedImageProcessCut = true;

    /**
     * When no image-process cut is needed, the from-format size is reset to -1 first. A null rect
     * clears the display area.
     */
    public void setDisplayArea(RectF rect, boolean bNeedImageProcessCut) {
        Logger.i(TAG,"setDisplayArea " + rect + " needImageProcessCut " + bNeedImageProcessCut);

        if(!bNeedImageProcessCut) {
            setDisplayAreaFromFormat(-1,-1);
        }
        mNeedImageProcessCut = bNeedImageProcessCut;
        if(rect == null) {
            mDisplayArea = null;
        } else if (rect.width() <= 0 || rect.height() <= 0) {
            // A zero or negative sized rect is ignored and the previous display area stays.
            // mNeedImageProcessCut has already been updated by this point.
            return;
        } else {
            mDisplayArea = rect;
        }
    }


    EGLHolder mSharedHolder = null;

    public Clip cloneClip(String destPathInput) {
        return cloneClip();
    }

    public RenderData getRenderData(LayerRender layerRender, int pts, int outputTextureId, int outputTextureIndex, int renderMode) {
        // The independent head covers pts from 0 through mIndHeadDurationMs inclusive. Later pts
        // are shifted so clip content starts at 0. For example, with a 500 ms head, pts 800
        // becomes 300.
        if (mIndHeadDurationMs > 0 && pts <= mIndHeadDurationMs) {
            return getIndHeadRenderData(layerRender, pts);
        }
        pts = pts - mIndHeadDurationMs;
        RenderData data = onGetRenderData(layerRender, pts, outputTextureId, renderMode);
        if (data == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }
        return buildRenderData(layerRender, data, pts, outputTextureId, outputTextureIndex, renderMode);
    }

    public RenderData onGetRenderData(LayerRender layerRender, int pts, int outputTextureId, int renderMode) {
        // Any non-zero renderMode is treated as encode.
        return onGetRenderData(layerRender, pts, outputTextureId, renderMode != 0);
    }

    public RenderData getOriginRenderData(LayerRender layerRender, int pts, int outputTextureId, int outputTextureIndex, boolean isEncode, boolean enableTextureComposition) {
        return getOriginRenderData(layerRender, pts, outputTextureId, outputTextureIndex, isEncode, false, false);
    }

    public RenderData getOriginRenderData(LayerRender layerRender, int pts, int outputTextureId, int outputTextureIndex, boolean isEncode, boolean enableTextureComposition, boolean disableHlgLut) {
        // The same head split as getRenderData: a pts equal to the head duration is still served
        // by the head.
        if (mIndHeadDurationMs > 0 && pts <= mIndHeadDurationMs) {
            return getIndHeadRenderData(layerRender, pts);
        } else {
            pts = pts - mIndHeadDurationMs;
        }
        RenderData data = onGetRenderData(layerRender, pts, outputTextureId, isEncode);
        if (data == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }
        // The stages run in a fixed order: composition, frame editors, beauty, vendor filter, then
        // HLG LUT last. Each stage consumes the previous stage's output.
        if (enableTextureComposition && isNeedTextureComposition()) {
            data = buildTextureCompositionData(layerRender, data);
        }
        RenderData frameData = buildFrameEditor(layerRender, data, pts, outputTextureId, outputTextureIndex);
        // A failed frame editor pass aborts the whole frame, and no later stage runs.
        if (frameData == null) {
            return null;
        }
        if (isNeedBeauty(layerRender.isHdr())) {
            frameData = buildBeautyData(layerRender, frameData, pts);
        }
        if (isNeedVendorFilter()) {
            frameData = buildVendorFilterRenderData(layerRender, frameData, pts);
        }
        // The HLG LUT is applied only for HDR preview. Export mode and callers passing
        // disableHlgLut get the frame without it.
        if (!disableHlgLut && layerRender.isHdr() && !isExportMode) {
            return buildHlgLutRenderData(layerRender, frameData);
        }
        return frameData;
    }

    /**
     * 43200000 ms is 12 hours.
     */
    static final int MaxClipDuration = 43200000;


}
