/*
 * Models a clip on the editing timeline. The static factory probes a path and returns an image,
 * video or audio clip, and every clip turns a frame decoded by its subclass into a finished GL
 * texture. getRenderData sends times inside the independent head to the head effect. Otherwise it
 * shifts the time and passes the subclass frame to buildRenderData, which chains cropping,
 * composition, watermark removal, frame editing, beauty, vendor filter, transform and background,
 * widgets, effects and LUT passes. The stages cache framebuffers and textures between frames,
 * reallocate them when the input size changes, and free them in stopVideo and
 * releaseFrameBufferObject.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.AbsEffect;
import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.imageprocess.videoprocess.CustomEffect;
import com.vivo.imageprocess.videoprocess.SimpleBeautyEffect;
import com.vivo.imageprocess.videoprocess.VendorFilterEffect;
import com.vivo.imageprocess.videoprocess.Vlog3Info;
import com.vivo.vcode.Tracker;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaHeader;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaPacket;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.videoeditorsdk.render.Widget;
import com.vivo.videoeditorsdk.render.Window;
import com.vivo.videoeditorsdk.render.YuvWaterMarkDrawer;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;
import com.vivo.videoeditorsdk.videoeditor.GLObject;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.ThemeLibrary;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;


public abstract class Clip {

    /**
     * Static, so it is shared by every clip. It counts frames labelled by buildMarkLabelRenderData
     * and only resetFrameCount sets it back, so label numbers keep rising across clip boundaries.
     */
    private static int frameCount = 0;
    static String TAG = "Clip";

    /**
     * One map shared by all clips; getSupportedClip overwrites its four keys in place before each
     * image tracking event.
     */
    static HashMap<String, String> clip_params = new HashMap<>();


    String mEffectID;
    String mTransitionID;
    String mTransitionPath;

    protected boolean bHasVideo = false;
    protected boolean bHasAudio = false;

    float nVolume = 1.0f; // 音量

    /**
     * -1 means the start is unset. setEffectParameters treats it as 0 when it clamps the animation
     * window, and isEnd adds it to the duration as it stands.
     */
    protected int nStartTimeMs = -1;// 剪辑在时间轴的开始时间
    protected int nEndTimeMs = -1; // 剪辑在时间轴的结束
    protected int nDurationMs = -1; // 在时间轴上的时间播放时长

    /**
     * Holds the duration last set without the restore flag. setEffectParameters resets nDurationMs
     * to this value before adding head and tail time, so repeated calls do not keep lengthening
     * the clip.
     */
    protected int nUserSetDurationMs = -1; // 在时间轴上的时间播放时长

    protected int nWidth = -1, nHeight = -1;


    /**
     * Proxy editing swaps in a lower-resolution file. The proxy fields feed hasAudio, the proxy
     * size getters and the coordinate scaling in buildTextureCompositionData, and setProxyEditor
     * turns proxy editing on only after a proxy path is stored.
     */
    protected boolean mProxyEditor = false;
    protected String mProxyFilePath = null;
    protected String mProxyMimeType = null;
    protected int nProxyWidth = -1, nProxyHeight = -1, nProxyVideoRotation = 0;
    protected int nProxyFrameRate = -1;
    protected int nProxyAudioTrackId = -1, nProxyVideoTrackId = -1,nProxyVideoHevcTrackId = -1, nProxyVideoDvTrackId = -1;
    protected boolean mProxyHasAudio = false;
    protected boolean mHasExtractInfo = true;

    /**
     * Switches set through setAudioVideoEnable. hasVideo and hasAudio need both the stream and its
     * switch to be true.
     */
    boolean bVideoEnable = true;
    boolean bAudioEnable = true;


    boolean isGetThumbnail = false;// 用于获取缩略图


    /**
     * The colour filter comes either from the theme library by id or from an external file path.
     * The two setters make these mutually exclusive and set bColorFilterChanged, so
     * getLUTTextureID reloads the texture on its next call.
     */
    protected String mColorFilterID = null;
    protected String mColorFilterPath = null;
    /**
     * When either the vendor path or the vendor bitmap is set, isNeedVendorFilter is true and the
     * vendor pass runs.
     */
    protected String mVendorFilterPath = null;
    protected Bitmap mVendorFilterBitmap = null;
	/**
	 * Movie effect settings keyed by effect type. buildBeautyData copies them into the beauty
	 * parameters when mUpdateMovieEffect is set, and mEffectChangeSet lists the types changed
	 * since the last copy.
	 */
	protected HashMap<Integer, String> mEffectPathMap = new HashMap<Integer, String>();
	protected HashMap<Integer, Bitmap> mEffectBitmapMap = new HashMap<Integer, Bitmap>();
	protected HashMap<Integer, Integer> mEffectAnnexMap = new HashMap<Integer, Integer>();
	protected HashSet<Integer> mEffectChangeSet = new HashSet<Integer>();
    SimpleBeautyEffect mSimpleBeautyEffect;
    BeautyParameters mBeautyParameters;
    /**
     * Guards the movie effect maps and the update flag between the setters and the beauty pass in
     * buildRenderData. It must be reentrant because setMovieEffectPath calls setMovieEffectLevel
     * while it already holds the lock.
     */
    private Lock mUpdateMovieEffectLock = new ReentrantLock();
    protected boolean mUpdateMovieEffect = false;
    private boolean isExternalColorFilter = false;

    /**
     * -1 means no LUT texture is loaded; getLUTTextureID fills it and releaseLUTTexture sets it
     * back to -1.
     */
    private int nColorFilterTextureID = -1;

    private boolean bColorFilterChanged = false;

    boolean isSetTransitionByPath = false;

    TextOverlay mTextOverlay = null;

    boolean isHideTextOverlay = false;

    TextOverlay mTitle = null;

    /**
     * GL objects replaced by setters wait here until releaseGLObjects frees them. That happens at
     * the start of buildRenderData, before extend effect init and before extend transition init,
     * which are points where GL calls are made.
     */
    List<GLObject> mGLReleaseQueue = new ArrayList<>();

    /**
     * Transition length in ms. It is set by setTransition, by setTransitionByPath or from an
     * extend transition's duration, and it is reported to EffectDurationListener.
     */
    int nTransitionPeriods = 0;
    int nPreTransitionDurationMs = 0;

    /**
     * Time window of the text overlay. The title always starts at 0 and shares only the end
     * offset, see updateTextOverlayTime.
     */
    int nTextOverlayStartOffsetMs = 0;
    int nTextOverlayEndOffsetMs = 0;

	public static enum EffectType {
		NONE, ExtensibleTheme, PicFilmTheme, RememoryTheme
	}

    protected EffectType mEffectType = EffectType.NONE;

    protected boolean isMasterEdit = false;


    /**
     * buildRenderData compares its fifth argument with -1, 1 and 4, that is FIRST_HALF,
     * SECOND_HALF and OVERLAP_EXTEND, and for those modes it converts the frame to a plain 2D
     * texture.
     */
    public final static int TRANSITION_MODE_FIRST_HALF = -1;
    public final static int TRANSITION_MODE_SECOND_HALF = 1;

    public final static int TRANSITION_MODE_MIX = 2;

    public final static int TRANSITION_MODE_NONE = 0;

    public final static int TRANSITION_MODE_OVERLAP = 3;

    public final static int TRANSITION_MODE_OVERLAP_EXTEND = 4; //颜色滤镜是否发生变化
    /**
     * Initialised from LUT8x8, which is a non-final static left at its default of 0; resetEffect
     * restores the same value.
     */
    int nLutType = Clip.LUT8x8;

    /**
     * Mode 1 paints nRGBColor behind the frame and mode 2 paints a blurred copy of the frame. The
     * build methods test the raw numbers 1 and 2 rather than these names.
     */
    public final static int BackgroundModeNone = 0;
    public final static int BackgroundModeColor = 1;
    public final static int BackgroundModeBlur = 2;
    protected int nBackgroundMode = BackgroundModeNone;

    /**
     * Set by setBackgroundMode. With mode 2 and a level of 0 or less it is chosen from the clip
     * resolution.
     */
    protected int nBlurEffectLevel = 1;
    protected int nRGBColor = 0x000000;

    String mOwner = null;

    /**
     * Kept between 0 and 1 by setColorFilterLevel. It is passed to the frame editor result and to
     * the vendor filter.
     */
    protected float nLUTTextureMixLevel = 1.0f;

    protected int nFadeInDurationMs = 0;
    protected int nFadeOutDurationMs = 0;

    HashMap<String, String> Clip_Filter = new HashMap<String, String>();
    HashMap<String, String> VideoEditorConfig_AspectRatio = new HashMap<String, String>();


    // Timing and effect state of the clip head and tail
    protected int mHeadDurationMs;
    protected int mTailDurationMs;
    /**
     * The part of the head that does not overlap the clip's own frames. Render calls with a time
     * at or below it are served by getIndHeadRenderData, and later times are shifted back by it.
     * Example: head 3000 with overlap 1000 gives 2000.
     */
    protected int mIndHeadDurationMs;
    /**
     * The part of the head or tail that plays over clip frames. Only the remainder, the head or
     * tail minus its overlap, lengthens nDurationMs.
     */
    protected int mOverlapHeadDurationMs;
    protected int mOverlapTailDurationMs;
    /**
     * Built by setEffectParameters. The head runs from 0 to the head duration, the tail ends at
     * the clip duration, and the animation effect covers the clamped animation window.
     */
    private AbsEffect mHeadEffect;
    private AbsEffect mTailEffect;
    private AeEffect mAnimEffect;
    private EffectParameters mEffectParameters;
    private boolean mFullMovieEffect;
    private Object mUserData;

    /**
     * Per-pass framebuffers kept between frames so a pass reuses its target. The effect, beauty,
     * LUT and vendor passes recreate theirs whenever isSizeChanged reports a new input size.
     */
    FrameBufferObjectUtils mAeEffectFBO;
    FrameBufferObjectUtils mAnimEffectFBO;
    FrameBufferObjectUtils mBeautyFBO;
    FrameBufferObjectUtils mDrawShapeFBO;
    FrameBufferObjectUtils mHlgLutFBO;

    FrameBufferObjectUtils mLogLutFBO = null;
    FrameBufferObjectUtils mPanRandFBO;
    FrameBufferObjectUtils mVendorFilterFBO;
    /**
     * Recreated by buildRenderData when the texture kind or the blur texture size changes, and
     * released in stopVideo.
     */
    BlurEffect mBlurEffect;
    VendorFilterEffect mVendorFilterEffect;
    /**
     * The user's crop, rotation, scale and position, stored as a clone. When it is non-null,
     * buildRenderData draws the frame into a framebuffer the size of the surface.
     */
    TransformParameters mTransformParameters;
    /**
     * When active, it records how the frame is mapped onto the surface so that widget positions
     * can be transformed. It is attached to the render only around the composition and transform
     * draws.
     */
    protected RenderRecorder mRenderRecorder;
    int[] seekPoint;

    /**
     * Maps the movie spot shape: with extChange, shape 1 becomes 101 and shape 0 becomes 100.
     */
    public byte getMovieSpotShape(boolean extChange) {
        if (extChange) {
            if (mMoveSpotShape == 1) {
                return 101;
            } else if (mMoveSpotShape == 0){
                return 100;
            }
        }
        // Other values, and every value when extChange is false, pass through unchanged.
        // setMovieEffectLevel applies the inverse mapping for program version 1.
        return mMoveSpotShape;
    }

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


    public static Clip getSupportedClip(String path, ClipConstructorParam param) {

        // Image paths are tried first and everything else is probed as a VideoClip. Any exception
        // from probing or construction is caught below and ends in the null return.
        try {
            if (MediaInfo.isImageFile(path)) {
                Logger.i(TAG, "create image clip " + path);
                ImageClip imageClip = new ImageClip(path, param);
                int originalWidth = imageClip.getOriginalWidth();
                int originalHeight = imageClip.getOriginalHeight();
                // Very long panoramas are refused: the longer side must exceed 10000 and the
                // integer side ratio must exceed 3. Example: 12000x3000 gives 4 and is refused,
                // while 12000x3500 gives 3 and is kept.
                int max_wh = Math.max(originalWidth, originalHeight);
                int min_wh = Math.min(originalWidth,originalHeight);
                // A zero side skips the check, which also keeps the integer division below from
                // dividing by zero.
                if(min_wh > 0){
                    if(max_wh > 10000 && max_wh / min_wh > 3){
                        Logger.i(TAG, "path " + path + " is too large, not support! originalWidth x originalHeight " + originalWidth + " x " + originalHeight);
                        return null;
                    }
                }
                // Usage tracking only; the image clip is returned whether or not the event is
                // sent.
                if (VideoEditorConfig.isEnableVCode()) {
                    clip_params.put("clip_type", "imageclip");
                    clip_params.put("clip_width", String.valueOf(originalWidth));
                    clip_params.put("clip_height", String.valueOf(originalHeight));
                    clip_params.put("clip_path", path);
                    Tracker.onSingleEvent(new EventTracker().createSingleEvent(10009, clip_params));
                }
                return imageClip;
            }
            // This first VideoClip only probes the file with the caller's param. Its results are
            // copied into a fresh param, and that param builds the clip that is returned.
            VideoClip videoClip = new VideoClip(path, param);
            if (videoClip.hasVideo() || videoClip.hasAudio()) {
                Logger.i(TAG, " create clip mediaClip.hasVideo() || mediaClip.hasAudio()");

                // Copies the probed duration, stream flags, size, frame rate, audio format,
                // rotation, metadata track ids and codec type into the constructor param.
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
                // A video stream is present, so a new VideoClip is built from the probed param.
                if (videoClip.hasVideo()) {
                    return new VideoClip(path, clipConstructorParam);
                }
                // Audio-only content is refused when the path is recognised as a video file;
                // otherwise it becomes an AudioClip.
                if (MediaInfo.isVideoFile(path)) {
                    return null;
                }
                return new AudioClip(path, clipConstructorParam);
            }
        } catch (Exception e) {
            Logger.e(TAG, "create clip failed! exception " + e);

        }

        // Reached when the probe found neither stream or when an exception was caught.
        Logger.e(TAG, "getSupportedClip unsupported file " + path);
        return null;
    }


    /**
     * Created by mayCreateYuvMetaPaser from mYuvMetaFdWrapper. While it is non-null,
     * buildRenderData runs removeWaterMark on each frame, and stopVideo closes it.
     */
    protected YuvMetaParser mYuvMetaParser;
    protected FileDescriptorWrapper mYuvMetaFdWrapper;
    protected YuvWaterMarkDrawer mYuvWaterMarkRender;

    MovieManager mMovieManager;

    /**
     * Texture rotation built by setExtraVideoRotation and multiplied in last by
     * buildFlipRenderData.
     */
    float[] mExtraRotateMatrix;

    /**
     * Together with the style-effect check, this switch turns on the beauty pass in
     * buildBeautyData.
     */
    boolean isEnableBeauty = false;

    /**
     * Source size recorded by setDisplayAreaFromFormat; setDisplayArea resets both values to -1
     * when the image-process cut is turned off.
     */
    int mDisplayAreaFromWidth = -1;
    int mDisplayAreaFromHeight = -1;
    /**
     * The last rectangle chosen by buildDisplayAreaInImageProcess.
     */
    RectF mDisplayAreaInImageProcess;

    /**
     * Set by setDisplayArea. buildDisplayArea crops to it when isNeedTrimDisplayArea holds.
     */
    RectF mDisplayArea;

    /**
     * Does nothing in the base class; subclasses that decode media override it.
     */
    public void seekTo(int nPositionMs) {
    }

	public static interface OnSeekCompletelistener {
		void onSeekComplete(Clip clip);
	}
    /**
     * The listener is called synchronously after seekTo returns and is dereferenced, so it must
     * not be null.
     */
    public void seekTo(int nPositionMs, OnSeekCompletelistener sksl) {
        seekTo(nPositionMs);
        sksl.onSeekComplete(this);
    }


    public void setDuration(int nDurationMs) {
        setDuration(nDurationMs, false);
    }

    public void setDuration(int nDurationMs, boolean bRestore) {
        Logger.i(TAG,"setDuration from " + this.nDurationMs + " to " + nDurationMs + " isEffect " + bRestore);
        this.nDurationMs = nDurationMs;
        // Only a user-level change updates nUserSetDurationMs. setEffectParameters passes true
        // when it adds head or tail time, so the user value survives.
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


    public void setVendorFilterLUTPath(String path) {
        // With a movie manager, relative paths are made absolute under its basic directory.
        // Example: directory D and path a.png give D/a.png, and getMovieEffectPath(20) strips D
        // and the slash off again. An empty path clears the filter.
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
            // The tracking event records the path as it was passed in, not the resolved one.
            if (VideoEditorConfig.isEnableVCode()) {
                Clip_Filter.put("filter_name", path);
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10020, Clip_Filter));
            }
    }

    /**
     * Cached result of the corner test in isNeedDrawBackground. It stays valid while the surface
     * size and the transform match the cached values below.
     */
    boolean bIsNeedDrawBackground = true;

    int nLastLayerRenderWidth = -1, nLastLayerRenderHeight = -1;
    TransformParameters mLastTransformParameter = null;

    String mExData = "";
    /**
     * These mirror the source texture inside buildTextureCompositionData, where the left and right
     * corners are swapped, and inside buildFlipRenderData.
     */
    boolean bTextureFlipHorizon = false;
    boolean bTextureFlipVertical = false;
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
     * LUT8x8 is a non-final static with the default value 0, the same type that resetEffect
     * restores.
     */
    public static int LUT8x8;
    public static int LUT1x64 = 1;
    public static int LUTSoftgray = 2;


    public static final int FILTER_TYPE_NONE = -1;

    /**
     * Target of buildTextureCompositionData, recreated whenever the composition size changes; -1
     * or 0 means no texture.
     */
    int nCompositionTextureId = -1;
    /**
     * Target of buildDisplayArea. It is created once, at the size of the first crop, and deleted
     * in stopVideo.
     */
    int mTrimTextureId = -1;
    FrameBufferObjectUtils mClipFrameBufferObject;
    /**
     * Shared by the display-area, composition and watermark passes. It is recreated when the input
     * switches between an external image and a plain 2D texture.
     */
    BlendRender mBlendRender = null;
    BlendRender mWaterMarkerRender = null;
    /**
     * Set by setCompositionPoints to the lengths of the quad's top edge and left edge.
     */
    int nComPositionWidth = 0;
    int nComPositionHeight = 0;
    /**
     * Corner points of the composition quad in source pixels. When all eight values are zero,
     * composition is off.
     */
    float nCompositionLeftTopX, nCompositionLeftTopY;
    float nCompositionLeftBottomX, nCompositionLeftBottomY;
    float nCompositionRightTopX, nCompositionRightTopY;
    float nCompositionRightBottomX, nCompositionRightBottomY;
    /**
     * Size of the current composition texture, compared with the new size to decide whether to
     * reallocate.
     */
    int nLastComPositionWidth = 0;
    int nLastComPositionHeight = 0;


    /**
     * Turns on the watermark layout, widget drawing and style effects. The code behind this flag
     * casts the clip to MediaClip.
     */
    protected boolean mEnableMoviePortrait = false;

    protected boolean mIsEdited = false;
    protected boolean mShowMovieObjectWidget = true;

    /**
     * Bit set of active style effect types, maintained by setMovieEffectLevel. A non-zero value
     * together with portrait mode turns on the beauty pass.
     */
    protected int mEffectFlags = 0;

    public ExtendEffect mExtendEffect = null;

    /**
     * One-element array handed to the extend effect as its output. It is recreated when the input
     * size differs from the two size fields below.
     */
    int[] mDstTexture = null;

    private int mExtendDstTextureWidth;

    private int mExtendDstTextureHeight;
    /**
     * Cleared whenever the extend effect is replaced or released, so that buildExtendEffect runs
     * init again.
     */
    boolean mExtendEffectHasInit = false;

    /**
     * Plain 2D copy made by convertOESTextureTo2D; 0 means none exists.
     */
    int mConvertTexture = 0;
    BlendRender mConvertRender = null;

    public ExtendTransition mExtendTransition = null;
    boolean mExtendTransitionHasInit = false;

    /**
     * Set at the end of setEffectParameters. Callers read it through getUpdateSignal and clear it
     * through setUpdateSignal.
     */
    private boolean hasUpdate = false;

    /**
     * Stays -1 unless the two-argument setVendorFilterLUTPath sets it. It selects which
     * processFrame overload the vendor pass calls.
     */
    private int mVendorFilterEffectId = -1;
    /**
     * A non-empty path adds the log LUT pass at the very end of buildRenderData.
     */
    private String mLogCubeBytePath = null;

    boolean isExportMode = false;

    private boolean isNeedMarkLabel = false;
    /**
     * Label target, created at the size of the first frame that gets labelled.
     */
    private int mMarkLabelTextureId = -1;
    /**
     * Volatile because markResetMemory may run on another thread. resetMemory acts on the mark,
     * and start clears it.
     */
    private volatile boolean mResetMemoryMark = false;

    String mVlog3ThemePath = null;
    boolean mIsNeedVlog3Theme = true;

    public RenderData buildMarkLabelRenderData(RenderData renderData) {
        if (renderData == null) {
            return null;
        }
        // Portrait mode overlays the movie watermark bitmaps; otherwise a frame counter label is
        // drawn.
        if (mEnableMoviePortrait) {
            // This path needs the clip to be a MediaClip with a movie manager.
            DataBlockList dataBlockList = ((MediaClip)this).getMovieManager().getWaterMarkList();
            int blockSize = dataBlockList.size();
            Bitmap[] bitmaps = new Bitmap[blockSize];
            int[][] watermarkPositons = new int[blockSize][2];

            for (int i = 0; i < blockSize; ++i) {
                MovieMetaDataStream.WaterMark waterMark = (MovieMetaDataStream.WaterMark)dataBlockList.getByIndex(i);
                Bitmap bitmap = waterMark.getMarkData();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int horizontalRef = waterMark.getPendingType(0);
                int verticalRef = waterMark.getPendingType(1);
                int horizontalPercent = waterMark.getPendingPosition(horizontalRef);
                // With several marks, each supplies its own vertical offset through
                // getPendingVertical instead of the position for its reference.
                int verticalPercent = (blockSize > 1) ? waterMark.getPendingVertical() : waterMark.getPendingPosition(verticalRef);
                int posX = horizontalPercent;
                int posY = verticalPercent;
                // Positions not anchored to the left / bottom edge are mirrored into texture coordinates
                if (horizontalRef != 0) {
                    // Example: texture width 1920, offset 40 and mark width 200 give posX 1920 -
                    // 40 - 200 = 1680.
                    posX = renderData.mTextureWdith - posX - width;
                }
                if (verticalRef != 2) {
                    posY = renderData.mTextureHeight - posY - height;
                }
                bitmaps[i] = bitmap;
                watermarkPositons[i][0] = posX;
                watermarkPositons[i][1] = posY;
            }
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA composes the marks as premultiplied-alpha images
            // over the frame. Blending is turned off again so later passes draw opaque.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            renderData = buildMarkLabelRenderData(renderData, bitmaps, watermarkPositons, MatrixUtils.MatrixIdentify);
            GLES20.glDisable(GLES20.GL_BLEND);
        } else {
            // The overload increments frameCount and draws the new count into its own label
            // texture.
            renderData = buildMarkLabelRenderData(renderData, Integer.toHexString(frameCount));
        }
        return renderData;
    }


    private int mConvertTextureWidth = 0;
    private int mConvertTextureHeight = 0;

    /**
     * Crop mode given to the frame editor result. Fit together with a background mode sends frames
     * through the surface-sized background pass.
     */
    CropMode eCropMode = CropMode.Fill;

    int nExtraVideoRotation = 0;
    /**
     * After the transform draw, these are reported to the render recorder so widget coordinates
     * follow the flip.
     */
    boolean isFlipHorizon = false;
    boolean isFlipVertical = false;


    EventListener mEventListener;

	static public interface EventListener {
		void handleEvent(Message msg);
	}

    /**
     * Two parallel lists guarded by locking mFrameEditorEnalbleList: entry i of the Boolean list
     * says whether editor i is enabled. Disabled editors are released and removed the next time
     * getFrameEditor runs.
     */
    List<FrameEditor> mFrameEditorList = new Vector<>();

    List<Boolean> mFrameEditorEnalbleList = new Vector<Boolean>();
    /**
     * Size of nEditFrameTexture; a texture id of -1 means nothing is allocated.
     */
    int nEditFrameWidth;
    int nEditFrameHeight;
    int nEditFrameTexture = -1;

	static public interface OnDecoderStateListener {
		void onEos(Clip clip, int streamType);

		void onRelease(Clip clip, int streamType);
	}

	static public interface OnErrorListener {
		public void onError(Clip clip, int what, String desc);
	}


    OnDecoderStateListener mOnDecoderStateListener;
    OnErrorListener mOnErrorListener;


    /**
     * When false, buildDisplayAreaInImageProcess only records the area and leaves the frame
     * uncropped.
     */
    boolean mNeedImageProcessCut = true;

    public void setDisplayArea(RectF rect, boolean bNeedImageProcessCut) {
        Logger.i(TAG,"setDisplayArea " + rect + " needImageProcessCut " + bNeedImageProcessCut);

        // Turning the cut off also clears the source size recorded by setDisplayAreaFromFormat.
        if(!bNeedImageProcessCut) {
            setDisplayAreaFromFormat(-1,-1);
        }
        // The flag is stored before the rectangle is checked, so an empty rectangle still changes
        // the flag while mDisplayArea keeps its old value.
        mNeedImageProcessCut = bNeedImageProcessCut;
        if(rect == null) {
            mDisplayArea = null;
        } else if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        } else {
            mDisplayArea = rect;
        }
    }


    EGLHolder mSharedHolder = null;

    /**
     * The destination path is not used; this behaves like cloneClip().
     */
    public Clip cloneClip(String destPathInput) {
        return cloneClip();
    }

    public RenderData getRenderData(LayerRender layerRender, int pts, int outputTextureId, int outputTextureIndex, int renderMode) {
        // The first mIndHeadDurationMs of the clip exist only in the head effect, so frames there
        // are drawn without the subclass. Example: an independent head of 1500 and pts 2000 ask
        // the subclass for frame 500.
        if (mIndHeadDurationMs > 0 && pts <= mIndHeadDurationMs) {
            return getIndHeadRenderData(layerRender, pts);
        }
        pts = pts - mIndHeadDurationMs;
        RenderData data = onGetRenderData(layerRender, pts, outputTextureId, renderMode);
        if (data == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }
        // Arguments reach buildRenderData by position. outputTextureId becomes its fourth
        // argument, used as the frame editor duration; outputTextureIndex its fifth, the editor
        // index and transition mode; renderMode its sixth, the project duration for animation and
        // tail timing.
        return buildRenderData(layerRender, data, pts, outputTextureId, outputTextureIndex, renderMode);
    }

    public RenderData onGetRenderData(LayerRender layerRender, int pts, int outputTextureId, int renderMode) {
        // The int render mode becomes the boolean last argument, and any non-zero value gives
        // true.
        return onGetRenderData(layerRender, pts, outputTextureId, renderMode != 0);
    }

    public RenderData getOriginRenderData(LayerRender layerRender, int pts, int outputTextureId, int outputTextureIndex, boolean isEncode, boolean enableTextureComposition) {
        // Forwards with composition and the HLG switch both set to false, whatever
        // enableTextureComposition holds.
        return getOriginRenderData(layerRender, pts, outputTextureId, outputTextureIndex, isEncode, false, false);
    }

    public RenderData getOriginRenderData(LayerRender layerRender, int pts, int outputTextureId, int outputTextureIndex, boolean isEncode, boolean enableTextureComposition, boolean disableHlgLut) {
        if (mIndHeadDurationMs > 0 && pts <= mIndHeadDurationMs) {
            return getIndHeadRenderData(layerRender, pts);
        } else {
            pts = pts - mIndHeadDurationMs;
        }
        // Unlike buildRenderData, this path skips cropping, watermark removal, transforms, widgets
        // and effects. It applies only composition, frame editor, beauty, vendor filter and the
        // preview HLG LUT, in that order.
        RenderData data = onGetRenderData(layerRender, pts, outputTextureId, isEncode);
        if (data == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }
        if (enableTextureComposition && isNeedTextureComposition()) {
            data = buildTextureCompositionData(layerRender, data);
        }
        // Null from the frame editor means it asked for a retry, so this frame is dropped.
        RenderData frameData = buildFrameEditor(layerRender, data, pts, outputTextureId, outputTextureIndex);
        if (frameData == null) {
            return null;
        }
        // Here beauty depends only on isNeedBeauty; buildRenderData also runs the beauty pass for
        // style effects.
        if (isNeedBeauty(layerRender.isHdr())) {
            frameData = buildBeautyData(layerRender, frameData, pts);
        }
        if (isNeedVendorFilter()) {
            frameData = buildVendorFilterRenderData(layerRender, frameData, pts);
        }
        // The HLG LUT is for HDR preview only. Export frames, and callers that pass disableHlgLut,
        // get the frame without it.
        if (!disableHlgLut && layerRender.isHdr() && !isExportMode) {
            return buildHlgLutRenderData(layerRender, frameData);
        }
        return frameData;
    }

    static final int MaxClipDuration = 43200000;

    // 视频支持的比例
    public enum AspectMode {
        AspectModeOrg,    // 保持原始比例
        AspectMode16x9,   // 16:9
        AspectMode9x16    // 9:16
    }

    /**
     * Immutable description of a clip's head, tail, transition and animation effects, built
     * through Builder. equals and hashCode cover all fifteen fields, so setEffectParameters can
     * return early when an equal value is set again.
     */
    public static final class EffectParameters {
        private String effectHeadPath;
        private boolean isVlog3Head;
        private int headDurationMs;
        private String effectTailPath;
        private boolean isVlog3Tail;
        private int tailDurationMs;
        private String transitionPath;
        private boolean isVlog3Transition;
        private AspectMode aspectMode;
        private int transitionDurationMs;
        private ExtendEffect extendEffect;
        private ExtendTransition extendTransition;
        private String effectAnimPath;
        private int animStartTimeMs;
        private int animDurationMs;

        /**
         * Private, so instances come only from Builder.build.
         */
        private EffectParameters(String effectHeadPath, boolean isVlog3Head, int headDurationMs,
                                 String effectTailPath, boolean isVlog3Tail, int tailDurationMs,
                                 String transitionPath, boolean isVlog3Transition, AspectMode aspectMode,
                                 int transitionDurationMs, ExtendEffect extendEffect, ExtendTransition extendTransition,
                                 String effectAnimPath, int animStartTimeMs, int animDurationMs) {
            this.effectHeadPath = effectHeadPath;
            this.isVlog3Head = isVlog3Head;
            this.headDurationMs = headDurationMs;
            this.effectTailPath = effectTailPath;
            this.isVlog3Tail = isVlog3Tail;
            this.tailDurationMs = tailDurationMs;
            this.transitionPath = transitionPath;
            this.isVlog3Transition = isVlog3Transition;
            this.aspectMode = aspectMode;
            this.transitionDurationMs = transitionDurationMs;
            this.extendEffect = extendEffect;
            this.extendTransition = extendTransition;
            this.effectAnimPath = effectAnimPath;
            this.animStartTimeMs = animStartTimeMs;
            this.animDurationMs = animDurationMs;
        }

        /**
         * Returns a Builder preloaded with these values, for making a changed copy.
         */
        public Builder buildUpon() {
            return new Builder(this);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EffectParameters that = (EffectParameters) obj;
            // animStartTimeMs and animDurationMs go through Objects.equals, which boxes them but
            // gives the same result as ==.
            return isVlog3Transition == that.isVlog3Transition &&
                   isVlog3Head == that.isVlog3Head &&
                   isVlog3Tail == that.isVlog3Tail &&
                   headDurationMs == that.headDurationMs &&
                   tailDurationMs == that.tailDurationMs &&
                   transitionDurationMs == that.transitionDurationMs &&
                   Objects.equals(effectHeadPath, that.effectHeadPath) &&
                   Objects.equals(effectTailPath, that.effectTailPath) &&
                   Objects.equals(transitionPath, that.transitionPath) &&
                   aspectMode == that.aspectMode &&
                   Objects.equals(extendEffect, that.extendEffect) &&
                   Objects.equals(extendTransition, that.extendTransition) &&
                   Objects.equals(effectAnimPath, that.effectAnimPath) &&
                   Objects.equals(animStartTimeMs, that.animStartTimeMs) &&
                   Objects.equals(animDurationMs, that.animDurationMs);
        }

        public int getAnimDurationMs() {
            return animDurationMs;
        }

        public int getAnimStartTimeMs() {
            return animStartTimeMs;
        }

        public AspectMode getAspectMode() {
            return aspectMode;
        }

        public String getEffectAnimPath() {
            return effectAnimPath;
        }

        public String getEffectHeadPath() {
            return effectHeadPath;
        }

        public String getEffectTailPath() {
            return effectTailPath;
        }

        public ExtendEffect getExtendEffect() {
            return extendEffect;
        }

        public ExtendTransition getExtendTransition() {
            return extendTransition;
        }

        public int getHeadDurationMs() {
            return headDurationMs;
        }

        public int getTailDurationMs() {
            return tailDurationMs;
        }

        public int getTransitionDurationMs() {
            return transitionDurationMs;
        }

        public String getTransitionPath() {
            return transitionPath;
        }

        public boolean hasAnimEffect() {
            return effectAnimPath != null;
        }

        public boolean hasBuiltInHead() {
            return effectHeadPath != null;
        }

        public boolean hasBuiltInTail() {
            return effectTailPath != null;
        }

        /**
         * True for a built-in head path, or for an extend effect that declares a positive head
         * duration.
         */
        public boolean hasHeadEffect() {
            return effectHeadPath != null || extendEffect != null && extendEffect.getHeadDurationMs() > 0;
        }

        public boolean hasTailEffect() {
            return effectTailPath != null || extendEffect != null && extendEffect.getTailDurationMs() > 0;
        }

        public int hashCode() {
            return Objects.hash(effectHeadPath, isVlog3Head, headDurationMs, effectTailPath, isVlog3Tail,
                    tailDurationMs, transitionPath, isVlog3Transition, aspectMode, transitionDurationMs,
                    extendEffect, extendTransition, effectAnimPath, animStartTimeMs, animDurationMs);
        }

        /**
         * A transition path takes precedence: the extend transition counts only when no path is
         * set.
         */
        public boolean isExtendTransition() {
            return extendTransition != null && transitionPath == null;
        }

        /**
         * True when the extend effect alone supplies head and tail, with neither built-in path
         * set.
         */
        public boolean isOnlyExtendHeadOrTail() {
            return extendEffect != null && effectHeadPath == null && effectTailPath == null;
        }

        /**
         * The raw flag counts only when a built-in head path exists; the Builder defaults the flag
         * to true.
         */
        public boolean isVlog3Head() {
            return hasBuiltInHead() && isVlog3Head;
        }

        public boolean isVlog3HeadAndTail() {
            return effectHeadPath != null && effectTailPath != null && isVlog3Head && isVlog3Tail;
        }

        public boolean isVlog3Tail() {
            return hasBuiltInTail() && isVlog3Tail;
        }

        /**
         * Unlike the head and tail checks, this returns the raw flag; Clip.isVlog3Transition adds
         * the remaining conditions.
         */
        public boolean isVlog3Transition() {
            return isVlog3Transition;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("EffectParameters{effectHeadPath='").append(effectHeadPath).append('\'').append(", isVlog3Head=")
                    .append(isVlog3Head).append(", headDurationMs=").append(headDurationMs).append(", effectTailPath='")
                    .append(effectTailPath).append('\'').append(", isVlog3Tail=").append(isVlog3Tail)
                    .append(", tailDurationMs=").append(tailDurationMs).append(", transitionPath='")
                    .append(transitionPath).append('\'').append(", isVlog3Transition=").append(isVlog3Transition)
                    .append(", aspectMode=").append(aspectMode).append(", transitionDurationMs=")
                    .append(transitionDurationMs).append(", extendEffect=").append(extendEffect)
                    .append(", extendTransition=").append(extendTransition).append(", effectAnimPath=")
                    .append(effectAnimPath).append(", animStartTimeMs=").append(animStartTimeMs)
                    .append(", animDurationMs").append(animDurationMs).append('}');
            return sb.toString();
        }

        /**
         * Defaults: the Vlog3 head and tail flags are true, the aspect mode is original, and the
         * transition duration is -1. setEffectParameters only uses a transition duration above 0,
         * so -1 falls back to the effect's own length.
         */
        public static final class Builder {
            private String effectHeadPath;
            private String effectTailPath;
            private String transitionPath;
            private String effectAnimPath;
            private boolean isVlog3Head = true;
            private int headDurationMs;
            private boolean isVlog3Tail = true;
            private int tailDurationMs;
            private boolean isVlog3Transition;
            private AspectMode aspectMode = AspectMode.AspectModeOrg;
            private int transitionDurationMs = -1;
            private ExtendEffect extendEffect;
            private ExtendTransition extendTransition;
            private int animStartTimeMs;
            private int animDurationMs;

            public Builder() {
            }

            public Builder(EffectParameters effectParameters) {
                this.effectHeadPath = effectParameters.getEffectHeadPath();
                // Reads the raw flags rather than isVlog3Head(), so a copy keeps the flag even
                // while no head path is set.
                this.isVlog3Head = effectParameters.isVlog3Head;
                this.headDurationMs = effectParameters.getHeadDurationMs();
                this.effectTailPath = effectParameters.getEffectTailPath();
                this.isVlog3Tail = effectParameters.isVlog3Tail;
                this.tailDurationMs = effectParameters.getTailDurationMs();
                this.transitionPath = effectParameters.getTransitionPath();
                this.isVlog3Transition = effectParameters.isVlog3Transition();
                this.aspectMode = effectParameters.getAspectMode();
                this.transitionDurationMs = effectParameters.getTransitionDurationMs();
                this.extendEffect = effectParameters.getExtendEffect();
                this.extendTransition = effectParameters.getExtendTransition();
                this.effectAnimPath = effectParameters.getEffectAnimPath();
                this.animStartTimeMs = effectParameters.getAnimStartTimeMs();
                this.animDurationMs = effectParameters.getAnimDurationMs();
            }

            /**
             * Each build returns a new instance, and the Builder can still be changed afterwards.
             */
            public EffectParameters build() {
                return new EffectParameters(this.effectHeadPath, this.isVlog3Head, this.headDurationMs, this.effectTailPath,
                        this.isVlog3Tail, this.tailDurationMs, this.transitionPath, this.isVlog3Transition,
                        this.aspectMode, this.transitionDurationMs, this.extendEffect, this.extendTransition,
                        this.effectAnimPath, this.animStartTimeMs, this.animDurationMs);
            }

            public Builder setAnimDurationMs(int animDurationMs) {
                this.animDurationMs = animDurationMs;
                return this;
            }

            public Builder setAnimStartTimeMs(int animStartTimeMs) {
                this.animStartTimeMs = animStartTimeMs;
                return this;
            }

            public Builder setAspectMode(AspectMode aspectMode) {
                this.aspectMode = aspectMode;
                return this;
            }

            public Builder setEffectAnimPath(String effectAnimPath) {
                this.effectAnimPath = effectAnimPath;
                return this;
            }

            public Builder setEffectHeadPath(String effectHeadPath) {
                this.effectHeadPath = effectHeadPath;
                return this;
            }

            public Builder setEffectTailPath(String effectTailPath) {
                this.effectTailPath = effectTailPath;
                return this;
            }

            public Builder setExtendEffect(ExtendEffect extendEffect) {
                this.extendEffect = extendEffect;
                return this;
            }

            public Builder setExtendTransition(ExtendTransition extendTransition) {
                this.extendTransition = extendTransition;
                return this;
            }

            public Builder setHeadDurationMs(int headDurationMs) {
                this.headDurationMs = headDurationMs;
                return this;
            }

            public Builder setTailDurationMs(int tailDurationMs) {
                this.tailDurationMs = tailDurationMs;
                return this;
            }

            public Builder setTransitionDurationMs(int transitionDurationMs) {
                this.transitionDurationMs = transitionDurationMs;
                return this;
            }

            public Builder setTransitionPath(String transitionPath) {
                this.transitionPath = transitionPath;
                return this;
            }

            public Builder setVlog3Head(boolean isVlog3Head) {
                this.isVlog3Head = isVlog3Head;
                return this;
            }

            public Builder setVlog3Tail(boolean isVlog3Tail) {
                this.isVlog3Tail = isVlog3Tail;
                return this;
            }

            public Builder setVlog3Transition(boolean isVlog3Transition) {
                this.isVlog3Transition = isVlog3Transition;
                return this;
            }
        }
    }

    /**
     * Notified at the end of setEffectParameters with the head and tail time added to the clip
     * (duration minus overlap) and the transition length. The animation callback does nothing by
     * default.
     */
    public interface EffectDurationListener {
        void onEffectDurationMsCallback(int clipHeadDurationMs, int clipTailDurationMs, int transitionPeriods);
        default void onAnimEffectTimeMsCallback(int animStartTimeMs, int animDurationMs) {}
    }

    /**
     * Event codes passed to onGetDetailThumbnailResult; the base getVideoClipDetailThumbnails
     * returns null without calling the listener.
     */
    public interface OnGetVideoClipDetailThumbnailsListener {
        public static final int kEvent_Completed = 1;
        public static final int kEvent_Fail = -1;
        public static final int kEvent_Ok = 0;
        public static final int kEvent_UserCancel = -3;
        public static final int kEvent_systemError = -2;

        void onGetDetailThumbnailResult(Clip clip, int event, Bitmap bitmap, int index, int totalCount, int timeMs);
    }

    /**
     * Stores the path verbatim, without the basic-directory resolution and tracking event of the
     * one-argument overload. cloneClipCommonInfo copies filters through this overload.
     */
    public void setVendorFilterLUTPath(String path, int effectId) {
        Logger.i(TAG, "setVendorFilterLUTPath " + path + " effectId:" + effectId);
        this.mVendorFilterPath = path;
        this.mVendorFilterEffectId = effectId;
    }

    /**
     * 判断是否需要绘制背景颜色
     */
    public boolean isNeedDrawBackground(int layerWidth, int layerHeight, RenderData renderData){
        // Without a background mode nothing is drawn behind the frame.
        if(nBackgroundMode == 0){
            return false;
        }

        float surfaceRatio = (float) layerWidth / (float) layerHeight;

        // With a transform, the question is whether the moved clip still covers the whole surface.
        // The answer is cached and recomputed only when the surface size or the transform differ
        // from the last call.
        if (mTransformParameters != null) {
            if(nLastLayerRenderWidth != layerWidth ||
                nLastLayerRenderHeight != layerHeight ||
                    (mLastTransformParameter == null
                    || !mLastTransformParameter.equals(mTransformParameters))
                ){
                // Rectangle of the transformed clip in normalised surface units, with x scaled by
                // the surface ratio and y pointing up. Example: width 2, height 2, scale 1 and
                // position 0 on a 0.5625 surface give left -0.5625, right 0.5625, top 1 and bottom
                // -1.
                TransformParameters transformParameters = mTransformParameters.cloneItem();
                RectF rectF = new RectF();
                rectF.left = -transformParameters.getWidth() / 2f * surfaceRatio * transformParameters.scaleX;
                rectF.right = -rectF.left;

                rectF.top = transformParameters.getHeight() / 2f * transformParameters.scaleY;
                rectF.bottom = -rectF.top;

                rectF.left = rectF.left + transformParameters.getPositionX();
                rectF.right = rectF.right + transformParameters.getPositionX();

                rectF.top = rectF.top + transformParameters.getPositionY();
                rectF.bottom = rectF.bottom + transformParameters.getPositionY();

                // 矩阵的四个角点在规范坐标系的位置,如果完全在在图片内部\角点不考虑

                if(!isInRange(-1f, 1f, rectF, transformParameters, surfaceRatio) ||
                    !isInRange(1f, 1f, rectF, transformParameters, surfaceRatio) ||
                    !isInRange(1f, -1f, rectF, transformParameters, surfaceRatio) ||
                    !isInRange(-1f, -1f, rectF, transformParameters, surfaceRatio)) {
                    // A surface corner outside the clip rectangle, after rotation about the clip
                    // position, means part of the surface is uncovered and needs the background.
                    bIsNeedDrawBackground = true;
                } else {
                    bIsNeedDrawBackground = false;
                }

                nLastLayerRenderWidth = layerWidth;
                nLastLayerRenderHeight = layerHeight;
                // The clone is stored so that later edits to mTransformParameters fail the equals
                // check and force a recompute.
                mLastTransformParameter = transformParameters;
            }

            // Even a covering transform can leave bars when Fit scales a frame whose aspect
            // differs from the surface's.
            if (!bIsNeedDrawBackground && renderData != null && renderData.getCropMode() == CropMode.Fit) {
                float renderRatio = (float) renderData.mTextureWdith / (float) renderData.mTextureHeight;
                float ratioDiff = Math.abs(renderRatio - surfaceRatio);
                // A gap of about a pixel or more counts. Example: a 1920x1080 frame on a 1080x1920
                // layer gives ratios 1.778 and 0.5625, a difference of 1.215, and 1.215 x 1080 is
                // far above 1.
                if (ratioDiff * layerWidth > 1 || ratioDiff * layerHeight >= 1) {
                    Logger.v(TAG, "isNeedDrawBackground 2x2 texture ratio " + renderRatio + " surface ratio " + surfaceRatio + " ratioDiff " + ratioDiff);
                    return true;
                }
            }

            return bIsNeedDrawBackground;
        } else {
            // Without a transform the content aspect is compared with the surface aspect. When no
            // render data is given, the clip size is used and swapped for 90 and 270 degree
            // rotation.
            float width, height;
            if (renderData != null) {
                width = renderData.mTextureWdith;
                height = renderData.mTextureHeight;
            } else if (getRotate() == 90 || getRotate() == 270) {
                width = nHeight;
                height = nWidth;
            } else {// 0 or 180
                width = nWidth;
                height = nHeight;
            }

            float contentRatio = width / height;
            float ratioDiff = Math.abs(contentRatio - surfaceRatio);
            if(ratioDiff * layerWidth > 1 || ratioDiff * layerHeight >= 1){
                if(Logger.getIsDebug()) {
                    Logger.v(TAG, "isNeedDrawBackground texture ratio " + contentRatio + " surface ratio " + surfaceRatio + " ratioDiff " + ratioDiff);
                }
                return true;
            }

            return false;
        }
    }

    /**
     * seek to the frame time of target end
     */
    public void seekTo(int startPointTime ,int targetTime, OnSeekCompletelistener onSeekCompletelistener){
        // startPointTime is not used; the seek goes straight to targetTime.
        seekTo(targetTime,onSeekCompletelistener);
    }

    /**
     * Sets the display area with image process cut enabled.
     */
    public void setDisplayArea(RectF rectF){
        setDisplayArea(rectF, true);
    }

    /**
     * @param layerRender 渲染用对象
     * @return RenderData
     */
    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration) {
        return getRenderData(layerRender, ptsUs, renderDuration, true);
    }

    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration,
                                    boolean mainTrack) {
        return getRenderData(layerRender, ptsUs, renderDuration, 0, mainTrack);
    }

    /**
     * @param layerRender 渲染用对象
     * @param renderFboIndex not passed on; the index 0 is used
     * @return RenderData
     */
    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration,
                                    int renderFboIndex) {
        return getRenderData(layerRender, ptsUs, renderDuration, true);
    }

    /**
     * @param layerRender 渲染用对象
     * @return RenderData
     */
    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration,
                                    int renderFboIndex, boolean mainTrack) {
        // frames within the independent head duration come from the head
        if(mIndHeadDurationMs > 0 && ptsUs <= mIndHeadDurationMs) {
            return getIndHeadRenderData(layerRender, ptsUs);
        }

        // Example: an independent head of 2000 and ptsUs 2500 ask the subclass for frame 500.
        int realPtsUs = ptsUs - mIndHeadDurationMs;
        // renderDuration and mainTrack reach the subclass as its third and fourth arguments.
        RenderData renderData = onGetRenderData(layerRender, realPtsUs, renderDuration, mainTrack);

        if(renderData == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }

        // The last argument 0 becomes the project duration that buildRenderData uses for the
        // animation and tail windows.
        return buildRenderData(layerRender, renderData, realPtsUs, renderDuration, renderFboIndex, 0);
    }

    /**
     * Draws the running frame count as a red label over the render data.
     */
    public RenderData buildMarkLabelRenderData(RenderData renderData, String markLabel) {
        // Created once, at the size of the first frame labelled.
        if(mMarkLabelTextureId < 0) {
            mMarkLabelTextureId = GlUtil.createTexture2D(
                    renderData.mTextureWdith, renderData.mTextureHeight);
        }

        // A throwaway renderer matching the source kind copies the frame into the label texture
        // before the text is drawn over it.
        BlendRender blendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        blendRender.drawTexture(renderData.nTextureId,
                renderData.getTextureTransformMatrix(),
                0,
                mMarkLabelTextureId,
                renderData.mTextureWdith,
                renderData.mTextureHeight);
        blendRender.release();

        // The static counter is shared across clips, so labels number frames across the session
        // until resetFrameCount.
        frameCount++;
        StringBitmapMaker bitmapMaker = new StringBitmapMaker(renderData.mTextureWdith, renderData.mTextureHeight, 98, 0, 2);
        // red text
        bitmapMaker.setTextColor(-65536);
        Bitmap labelBitmap = bitmapMaker.createTextBitmap("" + frameCount);
        // The text bitmap is uploaded, drawn with an identity matrix, and then its texture is
        // deleted and the bitmap recycled, so nothing is kept per frame.
        int labelTexture = GlUtil.initTexture(labelBitmap);

        BlendRender labelRender = new BlendRender(false);
        float[] identityMatrix = MatrixUtils.MatrixIdentify;
        labelRender.drawTexture(labelTexture,
                identityMatrix,
                0,
                mMarkLabelTextureId,
                renderData.mTextureWdith,
                renderData.mTextureHeight);
        labelRender.release();

        GlUtil.removeTexutre(labelTexture);
        labelBitmap.recycle();

        // The same object is returned, now pointing at the labelled plain texture with an identity
        // transform and no rotation.
        renderData.nTextureId = mMarkLabelTextureId;
        renderData.eTextureType = TextureType.Bitmap;
        renderData.nRotateDegree = 0;
        renderData.setTextureTransifoMatrix(identityMatrix.clone());

        return renderData;
    }

    /**
     * Draws each bitmap over the render data at its offset in offsetArray.
     * @param renderData the frame to draw on
     * @param bitmapArray the bitmaps to draw
     * @param offsetArray the x and y offset of each bitmap
     * @param transifoMatrix the transform matrix used for the bitmaps
     * @return the render data pointing to the labelled texture
     */

    public RenderData buildMarkLabelRenderData(RenderData renderData, Bitmap[] bitmapArray, int[][] offsetArray, float[] transifoMatrix) {


        // Same lazily created target as the text-label variant, created at the first frame's size.
        if(mMarkLabelTextureId < 0) {
            mMarkLabelTextureId = GlUtil.createTexture2D(
                    renderData.mTextureWdith, renderData.mTextureHeight);
        }

        // The shared renderer is rebuilt when the source switches between an external image and a
        // plain texture.
        if(mBlendRender != null && mBlendRender.isExtImageChange(renderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }

        if(mBlendRender == null) {
            mBlendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }

        mBlendRender.drawTexture(renderData.nTextureId,
                renderData.getTextureTransformMatrix(),
                0,
                mMarkLabelTextureId,
                renderData.mTextureWdith,
                renderData.mTextureHeight);

        // Each bitmap is uploaded, drawn at its offset and size, and deleted before the next one.
        // offsetArray must hold an entry for every bitmap.
        for(int i = 0; i < bitmapArray.length; i++) {

            int bitampText = GlUtil.initTexture(bitmapArray[i]);

            if(mWaterMarkerRender == null) {
                mWaterMarkerRender = new BlendRender(false);
            }

            mWaterMarkerRender.drawTexture(bitampText,
                    transifoMatrix,
                    0,
                    mMarkLabelTextureId,
                    offsetArray[i][0],
                    offsetArray[i][1],
                    bitmapArray[i].getWidth(),
                    bitmapArray[i].getHeight());

            GlUtil.removeTexutre(bitampText);
        }

        renderData.nTextureId = mMarkLabelTextureId;
        renderData.eTextureType = TextureType.Bitmap;
        renderData.nRotateDegree = 0;
        renderData.setTextureTransifoMatrix(MatrixUtils.MatrixIdentify.clone());

        return renderData;
    }

    private RenderData buildAbsEffect(LayerRender layerRender,
                                      RenderData renderData,
                                      int ptsUs,
                                      int renderDuration,
                                      AbsEffect effect,
                                      boolean busedCache) {
        // Without an effect the frame is returned unchanged, and a failed draw below also returns
        // the input.
        if(effect == null) {
            return renderData;
        }

        long start = System.currentTimeMillis();
        RenderData returnRenderData = renderData;
        // The do-while(false) lets a failure break straight to returning the input.
        do {
            if (renderData == null) {
                break;
            }

            if (mAeEffectFBO != null && mAeEffectFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mAeEffectFBO.release();
                mAeEffectFBO = null;
            }

            if (mAeEffectFBO == null) {
                mAeEffectFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }

            // The framebuffer is pushed around the effect draw and popped before the result is
            // checked, so the render's stack stays balanced even on failure.
            layerRender.pushFBOHandler(mAeEffectFBO);
            mAeEffectFBO.clearBuffer();

            int endPtsUs = ptsUs;
            int drawDuration = effect.getEndTime() - effect.getStartTime();
            // The tail effect's window sits at the end of the clip; this shift moves pts into the
            // effect's local time and accounts for a project longer than the clip. Example: tail
            // start 8000, clip 10000 and project 12000 give an adjustment of 10000, so pts 11000
            // becomes 1000.
            if (busedCache) {
                // shift the time into the effect's own time range
                int adjust = effect.getStartTime() + Math.max(renderDuration - nDurationMs, 0);
                endPtsUs -= adjust;
            }

            int drawRlt = effect.renderFrame(layerRender, renderData, endPtsUs, drawDuration);
            layerRender.popFBOHandler();
            if (drawRlt < 0) {
                break;
            }

            // The framebuffer image is read with a vertical flip, and the LUT, display area and
            // background settings are carried over so later passes still see them.
            returnRenderData = RenderData.creatRenderData(mAeEffectFBO.getColorTextureID(),
                    renderData.mTextureWdith, renderData.mTextureHeight,
                    TextureType.Bitmap);
            returnRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            returnRenderData.setCropMode(renderData.getCropMode());
            returnRenderData.nLUTTextureId = renderData.nLUTTextureId;
            returnRenderData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            returnRenderData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());
            returnRenderData.setDisplayArea(renderData.getDisplayArea());
            returnRenderData.setBackgroundMode(renderData.getBackgroundMode());
            if (renderData.getBackgroundMode() == 1) {
                returnRenderData.setTextureBackgroundColor(nRGBColor);
            } else if (renderData.getBackgroundMode() == 2) {
                returnRenderData.setBlurEffectLevel(renderData.getBlurEffectLevel());
            }

            LogUtils.logInfoLong(new StringBuilder("buildAbsEffect resPath:").append(effect.getEffectID())
                    .append(" effect range:[").append(effect.getStartTime()).append(",").append(effect.getEndTime())
                    .append("] ptsMs:").append(endPtsUs).append(" durationMs:").append(drawDuration)
                    .append(" cost time:"), System.currentTimeMillis() - start, TAG);
        } while(false);

        return returnRenderData;
    }
    private RenderData buildAnimEffect(LayerRender layerRender,
                                      RenderData renderData,
                                      int ptsUs,
                                      int renderDuration) {
        if(mAnimEffect == null) {
            return renderData;
        }

        long start = System.currentTimeMillis();
        RenderData returnRenderData = renderData;
        do {
            if (renderData == null) {
                break;
            }

            if (mAnimEffectFBO != null && mAnimEffectFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mAnimEffectFBO.release();
                mAnimEffectFBO = null;
            }

            if (mAnimEffectFBO == null) {
                mAnimEffectFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }

            layerRender.pushFBOHandler(mAnimEffectFBO);
            mAnimEffectFBO.clearBuffer();

            // Example: animation 0 to 5000, project 12000 and clip 10000 give 12000 + 5000 - 0 -
            // 10000 = 7000, stretching the animation by the time the project outlasts the clip.
            int drawDuration = renderDuration + mAnimEffect.getEndTime() - mAnimEffect.getStartTime() - nDurationMs;
            GlUtil.checkGlError("drawAnimBegin");
            int drawRlt = mAnimEffect.renderFrame(layerRender, renderData, ptsUs, drawDuration);
            GlUtil.checkGlError("drawAnimAfter");
            layerRender.popFBOHandler();
            if (drawRlt < 0) {
                break;
            }

            returnRenderData = RenderData.creatRenderData(mAnimEffectFBO.getColorTextureID(),
                    renderData.mTextureWdith, renderData.mTextureHeight,
                    TextureType.Bitmap);
            returnRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            returnRenderData.setCropMode(renderData.getCropMode());
            returnRenderData.nLUTTextureId = renderData.nLUTTextureId;
            returnRenderData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            returnRenderData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());
            returnRenderData.setDisplayArea(renderData.getDisplayArea());
            returnRenderData.setBackgroundMode(renderData.getBackgroundMode());
            if (renderData.getBackgroundMode() == 1) {
                returnRenderData.setTextureBackgroundColor(nRGBColor);
            } else if (renderData.getBackgroundMode() == 2) {
                returnRenderData.setBlurEffectLevel(renderData.getBlurEffectLevel());
            }

            Logger.i(TAG, "buildAnimEffect resPath:" + mAnimEffect.getEffectID()
                    + " effect range:[" + mAnimEffect.getStartTime() + "," + mAnimEffect.getEndTime() + "]"
                    + " ptsMs:" + ptsUs + " durationMs:"+ drawDuration
                    + " cost time:" + (System.currentTimeMillis() - start));
        } while(false);

        return returnRenderData;
    }

    private RenderData buildDisplayArea(RenderData renderData) {

        // Crops the display area out of the frame into a texture of the area's size. The area is
        // in source pixels and must be non-null.
        final RectF displayArea = renderData.getDisplayArea();
        final int texW = (int) displayArea.width();
        final int texH = (int) displayArea.height();

        //创建纹理
        if (mTrimTextureId <= 0) {
            // Created once, at the size of the first area.
            mTrimTextureId = GlUtil.createTexture2D(texW, texH);
        }

        if (mBlendRender != null && mBlendRender.isExtImageChange(renderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }

        if (mBlendRender == null) {
            mBlendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }

        // Texture coordinates are the area divided by the frame size. Example: a 1920x1080 frame
        // with area 480 to 1440 by 0 to 1080 gives u from 0.25 to 0.75 and v from 0 to 1.
        float[] cropCoords = new float[8];
        //左上
        cropCoords[0] = displayArea.left/renderData.mTextureWdith;
        cropCoords[1] = displayArea.top/renderData.mTextureHeight;
        //右上
        cropCoords[2] = displayArea.right/renderData.mTextureWdith;
        cropCoords[3] = displayArea.top/renderData.mTextureHeight;
        //左下
        cropCoords[4] = displayArea.left/renderData.mTextureWdith;
        cropCoords[5] = displayArea.bottom/renderData.mTextureHeight;
        //右下
        cropCoords[6] = displayArea.right/renderData.mTextureWdith;
        cropCoords[7] = displayArea.bottom/renderData.mTextureHeight;

        if (Logger.getIsDebug()) {
            LogUtils.logDebug(new StringBuilder("buildDisplayArea rect ").append(displayArea)
                    .append(", data.mTextureWidth = ").append(renderData.mTextureWdith)
                    .append(", data.mTextureHeight = "), renderData.mTextureHeight, TAG);
        }
        FloatBuffer floatBuffer = GlUtil.createFloatBuffer(cropCoords);
        mBlendRender.setTexCoorBuffer(floatBuffer);

        mBlendRender.drawTexture(renderData.nTextureId, renderData.getTextureTransformMatrix(), 0, mTrimTextureId, texW, texH);

        final RenderData usedRenderData = new RenderData();
        usedRenderData.nTextureId = mTrimTextureId;
        usedRenderData.setSize(texW, texH, 0);
        usedRenderData.eTextureType = TextureType.Bitmap;
        usedRenderData.setCropMode(renderData.getCropMode());
        usedRenderData.setDisplayArea(renderData.getDisplayArea());
        // The next call wins, so the clip's own background mode replaces the mode taken from the
        // input.
        usedRenderData.setBackgroundMode(renderData.getBackgroundMode());
        usedRenderData.setBackgroundMode(nBackgroundMode);
        if (nBackgroundMode == 1) {
            usedRenderData.setTextureBackgroundColor(nRGBColor);
        } else if (nBackgroundMode == 2) {
            usedRenderData.setBlurEffectLevel(nBlurEffectLevel);
        }

        return usedRenderData;
    }

    private RenderData buildFrameEditor(LayerRender layerRender, RenderData renderData, int ptsUs, int nDurationMS, int renderFboIndex) {
        // Only the first enabled editor runs; disabled editors are purged inside getFrameEditor.
        FrameEditor frameEditor = getFrameEditor();
        if (frameEditor != null) {
            int nEditFrameWidth;
            int nEditFrameHeight;
            // The editor output takes the clip size, swapped when the frame is rotated 90 or 270
            // degrees.
            int rotate = renderData.nRotateDegree;
            if(rotate == 90 || rotate == 270) {
                nEditFrameWidth = nHeight;
                nEditFrameHeight = nWidth;
            } else {
                nEditFrameWidth = nWidth;
                nEditFrameHeight = nHeight;
            }

            //preview 720P(1280x720)
            int PREVIEW_TEXTURE_MAX_BUFFER_SIZE = 1280 * 720;
            //in preview mode, larger frames are scaled so that the long side is 1280
            if (layerRender.isPrivewMode() && (nEditFrameWidth * nEditFrameHeight > PREVIEW_TEXTURE_MAX_BUFFER_SIZE)) {
                // Example: 3840x2160 becomes 1280x720, and 2160x3840 becomes 720x1280. Math.max
                // keeps a side from rounding down to 0.
                if (nEditFrameWidth < nEditFrameHeight) {
                    nEditFrameWidth = Math.max(1, 1280 * nEditFrameWidth / nEditFrameHeight);
                    nEditFrameHeight = 1280;
                } else {
                    nEditFrameHeight = Math.max(1, 1280 * nEditFrameHeight / nEditFrameWidth);
                    nEditFrameWidth = 1280;
                }
            }

            // Reuses nEditFrameTexture unless the size changed.
            int nEditFrameTexture = getEditFrameTexture(nEditFrameWidth, nEditFrameHeight);
            int processRet;

            //render to display
            layerRender.pushFBOHandler(null);

            processRet = frameEditor.processFrame(renderData,
                    nEditFrameTexture,
                    nEditFrameWidth,
                    nEditFrameHeight,
                    renderFboIndex,
                    ptsUs,
                    nDurationMS);

            layerRender.popFBOHandler();

            // 0 means the editor drew into the texture. -1 means it chose not to, so the input
            // frame continues. -2 and any other code drop this frame by returning null.
            if (processRet == 0) {
                // The result takes crop mode, LUT level and background from the clip, not from the
                // input data.
                final RenderData resultRenderData = RenderData.creatRenderData(nEditFrameTexture, nEditFrameWidth, nEditFrameHeight, TextureType.Bitmap);
                resultRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                resultRenderData.setLUTTextureMixLevel(nLUTTextureMixLevel);
                resultRenderData.setCropMode(eCropMode);
                resultRenderData.setDisplayArea(renderData.getDisplayArea());
                resultRenderData.setBackgroundMode(nBackgroundMode);
                if (nBackgroundMode == 1) {
                    resultRenderData.setTextureBackgroundColor(nRGBColor);
                } else if (nBackgroundMode == 2) {
                    resultRenderData.setBlurEffectLevel(nBlurEffectLevel);
                }
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getRenderData use edited frame");
                }
                return resultRenderData;
            } else if (processRet == -1) {
                if (Logger.getIsDebug()) {
                   Logger.v(TAG, "getRenderData use default frame");
                }
            } else if (processRet == -2) {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "need to retry the first two frames");
                }
                return null;
            } else {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "Timeout and retry later");
                }
                return null;
            }
        }

        return renderData;
    }

    public static void resetFrameCount() {
        frameCount = 0;
    }

    private RenderData buildLogLutRenderData(LayerRender layerRender, RenderData data) {
        long start = System.currentTimeMillis();
        Log.d(TAG, "buildLogLutRenderData() called with: layerRender = [" + layerRender + "], data = [" + data + "]");
        // Draws the frame through the log LUT at mLogCubeBytePath into its own framebuffer; null
        // input passes through.
        if (data != null) {
            if ((mLogLutFBO != null) && (mLogLutFBO.isSizeChanged(data.mTextureWdith, data.mTextureHeight))) {
                mLogLutFBO.release();
                mLogLutFBO = null;
            }
            if (mLogLutFBO == null) {
                mLogLutFBO = new FrameBufferObjectUtils(data.mTextureWdith, data.mTextureHeight);
            }
            layerRender.pushFBOHandler(mLogLutFBO);
            mLogLutFBO.clearBuffer();
            layerRender.drawLogLut(data, mLogCubeBytePath);
            layerRender.popFBOHandler();

            RenderData renderData = RenderData.creatRenderData(mLogLutFBO.getColorTextureID(), data.mTextureWdith, data.mTextureHeight, TextureType.Bitmap);

            // Keeps a clone of the input's transform instead of the vertical flip used by the
            // effect passes.
            renderData.setTextureTransifoMatrix(data.mTextureTransformMatrix.clone());
            renderData.setCropMode(data.getCropMode());
            renderData.nLUTTextureId = data.nLUTTextureId;
            renderData.setLUTTextureMixLevel(data.getLUTTextureMixLevel());
            renderData.setExtraLUTTextureID(data.getExtraLUTTextureID());
            renderData.setDisplayArea(data.getDisplayArea());
            renderData.setBackgroundMode(data.getBackgroundMode());
            if (data.getBackgroundMode() == 1) {
                renderData.setTextureBackgroundColor(nRGBColor);
            } else if (data.getBackgroundMode() == 2) {
                renderData.setBlurEffectLevel(data.getBlurEffectLevel());
            }

            data = renderData;

            Logger.i(TAG, "buildLogLutRenderData cost time " + (System.currentTimeMillis() - start));
        }
        return data;
    }

    public static MediaClip createMediaClip(String videoPath, String audioPath) {
        MediaClip clip = null;
        // Any construction exception is logged and turned into null.
        try {
            clip = new MediaClip(videoPath, audioPath);
        } catch (Exception e) {
            Logger.e(TAG, "createMediaClip failed! videoPath " + videoPath + " audioPath " + audioPath);
            return null;
        }
        return clip;
    }
    private void drawMovieObjectPositionOnFrame(LayerRender layerRender, RenderData data) {
        // Preview only; export frames get no markers.
        if (isExportMode) {
            return;
        }
                int drawW = data.mTextureWdith;
                int drawH = data.mTextureHeight;

                // Swaps the draw size for rotated frames.
                if (data.nRotateDegree == 90 || data.nRotateDegree == 270) {
                    drawW = data.mTextureHeight;
                    drawH = data.mTextureWdith;
                }
                // The framebuffer is built around the frame's own texture, so the circles land on
                // the frame in place.
                if (mDrawShapeFBO == null) {
                    mDrawShapeFBO = new FrameBufferObjectUtils(drawW,
                            drawH, data.nTextureId);
                } else {
                    mDrawShapeFBO.setTexture(data.nTextureId);
                }

                DataBlockList positionList = ((MediaClip) this).getMovieManager().getObjectPositionList();

                if (positionList != null) {
                    for (int i = 0; i < positionList.size(); i++) {
                        MovieMetaDataStream.ObjectPosition position = (MovieMetaDataStream.ObjectPosition) positionList.getByIndex(i);
                        Rect rect = position.getObjectRect();
                        // Each object gets a circle at the centre of its rectangle, with a radius
                        // of half the smaller of its width and height fractions.
                        int x = (rect.left + rect.right) / 2;
                        int y = (rect.top + rect.bottom) / 2;

                        float left = VE.transCoordinate(drawW, x, 8);
                        float top = VE.transCoordinate(drawH, y, 9);

                        float rR = (float) (rect.right - rect.left) / (float) (drawW);
                        float rT = (float) (rect.bottom - rect.top) / (float) (drawH);
                        float r = Math.min(rR, rT) / 2;
                        layerRender.pushFBOHandler(mDrawShapeFBO);
                        layerRender.drawCircle(drawW, drawH, r, left, -top, 0.0f, 0xFF00FF00, 1);
                        layerRender.popFBOHandler();
                    }
                }
                MovieMetaDataStream.EditSegment editSegment = ((MediaClip) this).getMovieManager().getEditSegment();
            // A focus point without an object gets a circle of fixed radius 0.025.
            if (editSegment != null && editSegment.getFocusObjectCode() == MovieMetaDataStream.NONE_OBJECT_CODE) {
                Point point = editSegment.getFocusPoint();
                float left = VE.transCoordinate(drawW, point.x, 8);
                float top = VE.transCoordinate(drawH, point.y, 9);
                float r = 0.025f;
                layerRender.pushFBOHandler(mDrawShapeFBO);
                layerRender.drawCircle(drawW, drawH, r, left, -top, 0.0f, 0xFF00FF00, 1);
                layerRender.popFBOHandler();
            }
    }

    private void drawWindowWidget(LayerRender layerRender, RenderData data) {
        // Needs a MediaClip with a movie manager and a render recorder; mRenderRecorder is
        // dereferenced for the ratio and the time tags.
        MediaClip mediaClip = (MediaClip)this;
        MovieManager movieManager = mediaClip.getMovieManager();
        Window window = layerRender.getWidgetWindow();
        window.clear();
        window.setRatio(mRenderRecorder.getFinalRatio());
        DataBlockList waterMarkList = movieManager.getWaterMarkList();
        int waterMarkSize = waterMarkList.size();
        if (waterMarkSize >= 1) {
            for (int i = 0; i < waterMarkSize; i++) {
                MovieMetaDataStream.WaterMark mark = (MovieMetaDataStream.WaterMark) waterMarkList.getByIndex(i);
                Bitmap bitmap = mark.getMarkData();
                if (bitmap == null) {
                    continue;
                }
                // A position is recomputed only when the recorder's time tag has moved on, so a
                // mark's cached display point is reused between recorder updates.
                if (mark.getDisplayPointTimeTag() != mRenderRecorder.getTimeTag()) {
                    int canvasWidth = window.getCanvas().getWidth();
                    int canvasHeight = window.getCanvas().getHeight();
                    int markWidth = bitmap.getWidth();
                    int markHeight = bitmap.getHeight();

                    int pendingH = mark.getPendingType(0);
                    int pendingV = mark.getPendingType(1);

                    int posLeft = mark.getPendingPosition(pendingH);
                    int posTop = waterMarkSize > 1 ? mark.getPendingVertical() : mark.getPendingPosition(pendingV);


                    int videoWidth = mMovieManager.getMovieOutputSize().getWidth();
                    int videoHeight = mMovieManager.getMovieOutputSize().getHeight();
                    //直出旋转视频
                    int trueWidth = mediaClip.getRotate() != 90 && mediaClip.getRotate() != 270 ? videoWidth : videoHeight;
                    int trueHeight = mediaClip.getRotate() != 90 && mediaClip.getRotate() != 270 ? videoHeight : videoWidth;

                    // The scale maps movie output pixels to texture pixels; the output size is
                    // swapped for rotated clips.
                    mark.getWidget().mScaleX = data.mTextureWdith / (float) trueWidth;
                    mark.getWidget().mScaleY = data.mTextureHeight / (float) trueHeight;

                    float markLeft;
                    float markTop;
                    // Horizontal reference 0 measures from the left, and anything else from the
                    // right. Example: canvas 1080, offset 40, mark 200 and scale 0.5 give 1080 -
                    // 120 = 960.
                    if (pendingH == 0) {
                        markLeft = posLeft * mark.getWidget().mScaleX;
                    } else {
                        markLeft = canvasWidth - (posLeft + markWidth) * mark.getWidget().mScaleX;
                    }
                    // Vertical reference 2 uses the scaled offset directly; other references
                    // measure from the opposite edge.
                    if (pendingV == 2) {
                        markTop = posTop * mark.getWidget().mScaleY;
                    } else {
                        markTop = canvasHeight - (posTop + markHeight) * mark.getWidget().mScaleY;
                    }

                    PointF point = mark.getDisplayPoint();
                    if (point == null)
                        point = new PointF();
                    float x = VE.transCoordinate(canvasWidth, markLeft, 8);
                    float y = VE.transCoordinate(canvasHeight, markTop, 9);
                    point.set(x, y);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "drawWindowWidget displayPoint:" + point + " canvas:" + canvasWidth + "x" + canvasHeight +
                                " mark:" + markWidth + "x" + markHeight + " pendingH:" + posLeft + " pendingV:" + posTop + " scale:" + mark.getWidget().mScaleX + "x" + mark.getWidget().mScaleY);
                    }

                    mark.setDisplayPoint(point, mRenderRecorder.getTimeTag());
                    mark.getWidget().setDisplayPoint(point);
                }
                window.addWidget(mark.getWidget());
            }
        }
        // Object boxes and the focus widget are shown only in preview, with bokeh on and the
        // widget switch on.
        if (VideoEditorConfig.isEnableMoviePortrait()) {
            if (mMovieBokehEnabled && mShowMovieObjectWidget && !isExportMode) {
                MovieMetaDataStream.EditSegment editSegment = movieManager.getEditSegment();
                DataBlockList positionList = movieManager.getObjectPositionList();
                if (Logger.getIsDebug()) Logger.d(TAG, "drawWindowWidget editSegment:" + editSegment + " objectPositionList:" + positionList);

                if (positionList != null) {

                    float positions[] = null;
                    for (int i = 0; i < positionList.size(); i++) {
                        MovieMetaDataStream.ObjectPosition position = (MovieMetaDataStream.ObjectPosition) positionList.getByIndex(i);
                        boolean drawBox = true;
                        Widget widget = movieManager.getObjectWidget(position.getObjectCode());
                        if (widget == null) {
                            Logger.w(TAG, "drawWindowWidget not find widget, objectCode:" + position.getObjectCode());
                            continue;
                        }
                        //人像画面移除，不显示画小框
                        DataBlockList videoObjectList = mMovieManager.getBasicStream().getVideoObjectList();
                        if (videoObjectList != null) {
                            DataBlock block = videoObjectList.get(position.getObjectCode());
                            if (block != null) {
                                MovieMetaDataStream.VideoObject videoObject = (MovieMetaDataStream.VideoObject) block;
                                // Camera-tracking objects are skipped when VE.flagIsOff reports
                                // flag 3 of the widget status as off.
                                if (videoObject.isCameraTrackingObject()) {
                                    if (VE.flagIsOff(widget.mStatus, 3)) {
                                        continue;
                                    }
                                }
                            }
                        }
                        RectF rectF = position.getDisplayRect();

                        // As with the marks, box rectangles are transformed to surface coordinates
                        // only after a recorder update.
                        if (position.getDisplayAreaTimeTag() != mRenderRecorder.getTimeTag()) {

                            Rect rect = position.getObjectRect();
                            if (rect != null) {
                                // A rectangle with all four sides negative draws no box.
                                if (rect.left >= 0 || rect.top >= 0 || rect.right >= 0 || rect.bottom >= 0) {
                                    if (positions == null) {
                                        positions = new float[4];
                                    }
                                    positions[0] = rect.left;
                                    positions[1] = rect.top;
                                    positions[2] = rect.right;
                                    positions[3] = rect.bottom;

                                    float[] surfacePositions = mRenderRecorder.transform(positions, true);

                                    float left;
                                    float right;
                                    float top;
                                    float bottom;
                                    // The transform may mirror the points, so the sides are
                                    // reordered into left below right and top above bottom, with y
                                    // pointing up.
                                    if (surfacePositions[0] > surfacePositions[2]) {
                                        left = surfacePositions[2];
                                        right = surfacePositions[0];
                                    } else {
                                        left = surfacePositions[0];
                                        right = surfacePositions[2];
                                    }

                                    if (surfacePositions[1] < surfacePositions[3]) {
                                        top = surfacePositions[3];
                                        bottom = surfacePositions[1];
                                    } else {
                                        top = surfacePositions[1];
                                        bottom = surfacePositions[3];
                                    }
                                    rectF = new RectF(left, top, right, bottom);
                                    position.setDisplayRect(rectF, mRenderRecorder.getTimeTag());
                                } else {
                                    drawBox = false;
                                }
                            } else {
                                drawBox = false;
                            }
                        }

                        if (drawBox) {
                            widget.mDisplayRect = rectF;
                            window.addWidget(widget);
                        }
                    }
                }
                // A focus point chosen by the user with no object attached gets its own widget.
                if (editSegment != null && editSegment.getFocusObjectCode() == MovieMetaDataStream.NONE_OBJECT_CODE && editSegment.isUser()) {
                    PointF point = editSegment.getDisplayPoint();
                    RectF focusRect = editSegment.getDisplayRect();
                    if (editSegment.getDisplayRectTimeTag() != mRenderRecorder.getTimeTag()) {
                        Point center = editSegment.getFocusPoint();
                        float[] positions = new float[2];
                        positions[0] = center.x;
                        positions[1] = center.y;
                        // For portrait version 3 the focus point is scaled from clip pixels to
                        // movie output pixels before the transform.
                        if (mMovieManager.getMoviePortraitVersion() == 3) {
                            positions[0] *= (float)mMovieManager.getMovieOutputSize().getWidth() / nWidth;
                            positions[1] *= (float)mMovieManager.getMovieOutputSize().getHeight() / nHeight;
                        }

                        float[] surfacePositions = mRenderRecorder.transform(positions, true);

                        if (point == null) {
                            point = new PointF();
                            focusRect = new RectF();
                        }
                        Logger.d(TAG,"drawWindowWidget positions:" + Arrays.toString(positions) + " sp:" + Arrays.toString(surfacePositions));

                        point.set(surfacePositions[0], surfacePositions[1]);
                        // A square with a fixed half-size of 0.1 surface units around the point.
                        float d = 0.1f;
                        float left = surfacePositions[0] - d;
                        float top = surfacePositions[1] + d;
                        float right = surfacePositions[0] + d;
                        float bottom = surfacePositions[1] - d;
                        focusRect.set(left, top, right, bottom);

                        editSegment.setDisplayPoint(point, mRenderRecorder.getTimeTag());
                        editSegment.setDisplayRect(focusRect, mRenderRecorder.getTimeTag());
                    }
                    Widget widget = movieManager.getObjectWidget(MovieMetaDataStream.NONE_OBJECT_CODE);
                    // Tracking edits show the tracked object's box; other edits show only the
                    // point.
                    if (editSegment.isTackingEdit()) {
                        MovieMetaDataStream.TrackingInfo trackingInfo = movieManager.getTrackInfo();
                        if (trackingInfo != null) {
                            Rect trackingRect = trackingInfo.getObjectRect();
                            float[] trackingPositions = new float[4];
                            trackingPositions[0] = trackingRect.left;
                            trackingPositions[1] = trackingRect.top;
                            trackingPositions[2] = trackingRect.right;
                            trackingPositions[3] = trackingRect.bottom;

                            trackingPositions = mRenderRecorder.transform(trackingPositions, true);

                            float left;
                            float right;
                            float top;
                            float bottom;
                            if (trackingPositions[0] > trackingPositions[2]) {
                                left = trackingPositions[2];
                                right = trackingPositions[0];
                            } else {
                                left = trackingPositions[0];
                                right = trackingPositions[2];
                            }

                            if (trackingPositions[1] < trackingPositions[3]) {
                                top = trackingPositions[3];
                                bottom = trackingPositions[1];
                            } else {
                                top = trackingPositions[1];
                                bottom = trackingPositions[3];
                            }
                            widget.mDisplayRect = new RectF(left, top, right, bottom);
                            widget.mType = 4100;
                        } else {
                            Logger.w(TAG, "no tracking info");
                        }
                    } else {
                        widget.mType = 4099;
                        widget.mDisplayRect = null;
                        widget.mDisplayPoint = point;
                    }

                    window.addWidget(widget);
                }
            }
        }

        // The window is drawn onto the frame only when at least one widget was added.
        if (window.widgetCount() > 0) {
            layerRender.drawWindow(data, window);
            window.refreshDone();
        }
    }

    private RenderData getIndHeadRenderData(LayerRender layerRender, int time) {
        // Starts from an empty surface-sized frame with texture 0, so the effect supplies all the
        // pixels.
        RenderData data = RenderData.creatRenderData(0, layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight(), TextureType.Bitmap);
        // An extend effect takes precedence over the built-in head; nDurationMs is passed on as
        // buildExtendEffect's last parameter.
        if (isNeedExtendEffect(time, 0)) {
            data = buildExtendEffect(layerRender, data, time, nDurationMs);
        } else if (isNeedHeadEffect(time)) {
            data = buildAbsEffect(layerRender, data, time, 0, mHeadEffect, false);
        }
        return data;
    }

    // Rotates the point around the transform position and checks it against the rect (top above bottom).
    private boolean isInRange(float x, float y, RectF rect, TransformParameters parameters, float xScale) {
        float positionX = parameters.getPositionX();
        float positionY = parameters.getPositionY();
        double radians = Math.toRadians(parameters.rotationZ);
        double dx = (x - positionX) * xScale;
        double dy = y - positionY;
        // Rotates the corner by rotationZ about the clip position, with x first scaled by the
        // surface ratio. The 0.999 factor pulls the point slightly inward so a corner lying
        // exactly on an edge counts as covered.
        float outX = ((float) (Math.cos(radians) * dx - Math.sin(radians) * dy) + positionX) * 0.999F;
        float outY = ((float) (Math.cos(radians) * dy + Math.sin(radians) * dx) + positionY) * 0.999F;
        // rect.top is above rect.bottom because y points up.
        boolean inRange = outX >= rect.left && outX <= rect.right && outY >= rect.bottom && outY <= rect.top;
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "isInRange inx x iny:" + x + " x " + y + " outx x outy:" + outX + " x " + outY
                    + " isRange " + inRange + " rectF " + rect.toString());
        }
        return inRange;
    }

    private boolean isNeedAnimEffect(int time, int projectDuration) {
        if (mAnimEffect == null)
            return false;
        // The window is stretched by the time the project outlasts the clip. Example: end 5000,
        // project 12000 and clip 10000 give an end of 7000.
        int endTime = mAnimEffect.getEndTime() + projectDuration - nDurationMs;
        if (time >= mAnimEffect.getStartTime() && time <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isNeedHeadEffect(int time) {
        if (mHeadEffect == null)
            return false;
        // Both ends of the window are inclusive.
        if (time >= mHeadEffect.getStartTime() && time <= mHeadEffect.getEndTime()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isNeedTailEffect(int time, int projectDuration) {
        if (mTailEffect == null)
            return false;
        // The start moves later by any time the project outlasts the clip, and the end reaches at
        // least the project length. Example: tail 8000 to 10000, clip 10000 and project 12000 give
        // a window of 10000 to 12000.
        int endTime = Math.max(mTailEffect.getEndTime(), projectDuration);
        int startTime = mTailEffect.getStartTime() + Math.max(projectDuration - nDurationMs, 0);
        if (time >= startTime && time <= endTime) {
            return true;
        } else {
            return false;
        }
    }

    private RenderData removeWaterMark(LayerRender layerRender, RenderData data) {
        // Looks up the side-data packet for this frame's original time stamp; a missing or wrongly
        // sized packet leaves the frame as it is.
        YuvMetaPacket packet = mYuvMetaParser.readPacketByTime(data.getOriginTimeStamp());
        YuvMetaHeader metaHeader = mYuvMetaParser.getMetaHeader();
        if (packet != null) {
            byte[] yuvBytes = packet.data;
            // the packet holds a YUV 4:2:0 frame of the header's size
            if (yuvBytes != null && yuvBytes.length == metaHeader.mW * metaHeader.mH * 3 / 2) {
                // Example: a 200x100 patch needs 200 x 100 x 3 / 2 = 30000 bytes. The drawer is
                // created once, with the header's format and colour space.
                if (mYuvWaterMarkRender == null) {
                    mYuvWaterMarkRender = new YuvWaterMarkDrawer();
                    mYuvWaterMarkRender.setFormat(metaHeader.mFormat, metaHeader.mColorSpace);
                }
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "removeWaterMark " + data.getOriginTimeStamp() + ",cropPts=" + packet.mTimeStamp + ",id="
                            + data.nTextureId + ",wh=" + data.mTextureWdith + "x" + data.mTextureHeight + ",type="
                            + data.eTextureType);
                }
                // Casting to Buffer before clear keeps the call bound to Buffer.clear, so it also
                // runs on runtimes without the covariant ByteBuffer override; a wrapped buffer
                // already starts at position 0.
                ByteBuffer buffer = ByteBuffer.wrap(packet.data);
                ((Buffer) buffer).clear();
                short markX = metaHeader.mX;
                short markY = metaHeader.mY;
                // Draws the patch into the frame's own texture at the header's x and y, so the
                // frame is changed in place.
                mYuvWaterMarkRender.drawYUVBytesToTexture(buffer, metaHeader.mW, metaHeader.mH, data,
                        new Rect(markX, markY, metaHeader.mW + markX, metaHeader.mH + markY),
                        MatrixUtils.MatrixIdentify);
                return data;
            }
        }
        Logger.e(TAG, "removeWaterMark " + data.getOriginTimeStamp() + ",YuvMetaPacket=" + packet);
        return data;
    }

    /**
     * Editors are added enabled, and both lists change under the same lock so their indices stay
     * paired.
     */
    public void addFrameEditor(FrameEditor editor) {
        synchronized (mFrameEditorEnalbleList) {
            Logger.i(TAG, "addFrameEditor " + editor);
            mFrameEditorList.add(editor);
            mFrameEditorEnalbleList.add(Boolean.TRUE);
        }
    }

    public void addToGLReleaseQueue(GLObject object) {
        synchronized (mGLReleaseQueue) {
            // Compares by identity, so an object queued twice is released only once.
            for (int i = 0; i < mGLReleaseQueue.size(); i++) {
                if (mGLReleaseQueue.get(i) == object) {
                    return;
                }
            }
            mGLReleaseQueue.add(object);
        }
    }
    /**
     * Aspect ratio at or above which buildDisplayAreaInImageProcess treats a frame as elongated.
     */
    private static final double RATIO_VERTICAL = 1.3;

    public RenderData buildBeautyData(LayerRender render, RenderData rawData, int currentTime) {
        if (Logger.getIsDebug()) {
            Logger.i(TAG, "buildRenderData isNeedBeauty " + isEnableBeauty
                    + " isNeedStyleEffect() " + isNeedStyleEffect());
        }
        RenderData input = rawData;
        // Runs for the user beauty switch or for active style effects; otherwise the input passes
        // through.
        if (isEnableBeauty || isNeedStyleEffect()) {
            long tStart = System.currentTimeMillis();
            int width = input.mTextureWdith;
            int height = input.mTextureHeight;
            // The target framebuffer matches the input size.
            if (mBeautyFBO != null && mBeautyFBO.isSizeChanged(width, height)) {
                mBeautyFBO.release();
                mBeautyFBO = null;
            }
            if (mBeautyFBO == null) {
                mBeautyFBO = new FrameBufferObjectUtils(width, height);
                LogUtils.logInfoPair("buildRenderData beauty texture size: ", width, "x", height, TAG);
            }
            render.pushFBOHandler(mBeautyFBO);
            mBeautyFBO.clearBuffer();
            if (mSimpleBeautyEffect == null) {
                mSimpleBeautyEffect = new SimpleBeautyEffect();
            }
            if (mBeautyParameters == null) {
                mBeautyParameters = new BeautyParameters();
            }
            if (mMovieManager != null) {
                mBeautyParameters.setBasicDataDir(mMovieManager.getBasicDir());
            }
            // Pending movie effect changes are copied once, then the flag and the change set are
            // cleared. buildRenderData holds mUpdateMovieEffectLock around this call, the same
            // lock the setters take.
            if (mMovieManager != null && mUpdateMovieEffect) {
                mBeautyParameters.clearMovieEffect();
                mBeautyParameters.setEffectPath(mEffectPathMap);
                mBeautyParameters.setEffectBitmap(mEffectBitmapMap);
                mBeautyParameters.setEffectUpdateSet(mEffectChangeSet);
                mBeautyParameters.setEffectAnnexMap(mEffectAnnexMap);
                mBeautyParameters.setEffectIntensity(11, mMovieManager.getEffectLevel(11));
                // For program version 3, the intensities of types 6 and 7 are forced to 0.
                boolean isNeedLocalMask = mMovieManager.getProgramVersion() != 3;
                mBeautyParameters.setEffectIntensity(6, isNeedLocalMask ? mMovieManager.getEffectLevel(6) : 0);
                mBeautyParameters.setEffectIntensity(7, isNeedLocalMask ? mMovieManager.getEffectLevel(7) : 0);
                mBeautyParameters.setEffectIntensity(8, mMovieManager.getEffectLevel(8));
                mBeautyParameters.setEffectIntensity(9, mMovieManager.getEffectLevel(9));
                mBeautyParameters.setEffectIntensity(10, mMovieManager.getEffectLevel(10));
                mUpdateMovieEffect = false;
                mEffectChangeSet.clear();
            }
            mSimpleBeautyEffect.processFrame(rawData, mBeautyParameters, width, height, currentTime, render.isHdr());
            render.popFBOHandler();

            RenderData temData = RenderData.creatRenderData(mBeautyFBO.getColorTextureID(), width, height,
                    TextureType.Bitmap);
            temData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            temData.setCropMode(input.getCropMode());
            temData.nLUTTextureId = input.nLUTTextureId;
            temData.setLUTTextureMixLevel(input.getLUTTextureMixLevel());
            temData.setExtraLUTTextureID(input.getExtraLUTTextureID());
            // The display area is copied, and rescaled if the output size differs, so the input's
            // RectF stays untouched.
            if (input.getDisplayArea() != null) {
                RectF displayArea = new RectF(input.getDisplayArea());
                if (input.mTextureWdith != width) {
                    float ratio = (float) width / input.mTextureWdith;
                    displayArea.left = displayArea.left * ratio;
                    displayArea.right = displayArea.right * ratio;
                }
                if (input.mTextureHeight != height) {
                    float ratio = (float) height / input.mTextureHeight;
                    displayArea.top = displayArea.top * ratio;
                    displayArea.bottom = displayArea.bottom * ratio;
                }
                temData.setDisplayArea(displayArea);
            }
            // 获取或者设置背景模式
            temData.setBackgroundMode(input.getBackgroundMode());
            // This second call wins, so the clip's background mode replaces the input's.
            temData.setBackgroundMode(nBackgroundMode);
            if (nBackgroundMode == 1) {
                temData.setTextureBackgroundColor(nRGBColor);
            } else if (nBackgroundMode == 2) {
                temData.setBlurEffectLevel(nBlurEffectLevel);
            }


            input = temData;
            Logger.i(TAG, "buildRenderData do beauty " + (System.currentTimeMillis() - tStart));
        }
        return input;
    }
    public RenderData buildDisplayAreaInImageProcess(LayerRender render, RenderData rawData) {
        RectF rectF = rawData.getDisplayArea();
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildDisplayAreaInImageProcess start rectF " + rectF
                    + " mNeedImageProcessCut " + mNeedImageProcessCut
                    + " mEffectType " + mEffectType);
        }
        // Runs only for RememoryTheme clips and for NONE clips in master edit; other effect types
        // and plain clips keep their area.
        if (rectF != null
                && !(mEffectType == EffectType.ExtensibleTheme
                || mEffectType == EffectType.PicFilmTheme
                || (mEffectType == EffectType.NONE && !isMasterEdit()))) {
            // With the cut off, the area is only recorded for getDisplayAreaInImageProcess.
            if (!mNeedImageProcessCut) {
                mDisplayAreaInImageProcess = rectF;
                return rawData;
            }

            // An empty area means the whole frame.
            if (rectF.width() <= 0 || rectF.height() <= 0) {
                rectF = new RectF(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
            } else {
                float ratio = rawData.mTextureWdith * 1.0f / rawData.mTextureHeight;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "mTextureWdith " + rawData.mTextureWdith
                        + " mTextureHeight " + rawData.mTextureHeight
                        + " ratio " + ratio
                        + " 1 / ratio " + (1 / ratio)
                        + " getSurfaceRatio " + render.getSurfaceRatio());
                }

                // Nearly square frames, and frames whose orientation differs from the surface,
                // keep the whole frame. Example: 1200x1080 has ratios 1.11 and 0.9, both below
                // 1.3. A surface ratio of exactly 1 with an elongated frame matches no branch and
                // keeps the area.
                if (ratio < RATIO_VERTICAL && 1 / ratio < RATIO_VERTICAL) {
                    rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                } else if (ratio >= RATIO_VERTICAL && render.getSurfaceRatio() < 1) {
                    rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                } else if (1 / ratio >= RATIO_VERTICAL && render.getSurfaceRatio() > 1) {
                    rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                } else if (1 / ratio >= RATIO_VERTICAL && render.getSurfaceRatio() < 1) {
                    //裁切最短边为16：9，转换成视频方向的竖向全屏观看。不缩放
                    float right16_9 = rectF.width() * 16.0f / 9.0f;
                    // Portrait frame on a portrait surface: the height becomes the area width x
                    // 16/9, centred on the area. Example: width 900 gives 1600; when that exceeds
                    // the frame height, the full height is used.
                    if (right16_9 > rawData.mTextureHeight) {//取不倒，直接取视频方向的原始宽高
                        rectF.set(rectF.left, 0, rectF.right, rawData.mTextureHeight);
                    } else {//等比例取最长边
                        float top = rectF.top + (rectF.height() / 2.0f) - right16_9 / 2.0f;
                        float bottom = rectF.top + (rectF.height() / 2.0f) + right16_9 / 2.0f;
                        // Example: on a 1080x1920 frame, an area from 200 to 1000 has its centre
                        // at 600, giving -200 to 1400, which is shifted to 0 to 1600.
                        if (top < 0) {
                            top = 0;
                            bottom = right16_9;
                        }
                        if (bottom > rawData.mTextureHeight) {
                            bottom = rawData.mTextureHeight;
                            top = rawData.mTextureHeight - right16_9;
                        }
                        rectF.set(rectF.left, top, rectF.right, bottom);
                    }
                } else if (ratio >= RATIO_VERTICAL && render.getSurfaceRatio() > 1) {
                    // Landscape frame on a landscape surface: areas shorter than two thirds of the
                    // frame height fall back to the whole frame. Example: on 1920x1080 the cutoff
                    // is 720.
                    if (rectF.height() < rawData.mTextureHeight * 2.0f / 3.0f) {
                        rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                    } else {
                        // The width becomes the area height x 16/9. Example: height 900 gives
                        // 1600.
                        float bottom16_9 = rectF.height() * 16.0f / 9.0f;
                        if (bottom16_9 > rawData.mTextureWdith) {//取不倒，直接取视频方向的原始宽高
                            rectF.set(0, rectF.top, rawData.mTextureWdith, rectF.bottom);
                        } else {//等比例取最长边
                            // left stays at the area's left edge and right is left plus the 16:9
                            // width, and the clamps slide it back inside. Example: left 500 on a
                            // 1920-wide frame gives right 2100, clamped to 320 to 1920.
                            float left = rectF.left + bottom16_9 / 2.0f - bottom16_9 / 2.0f;
                            float right = rectF.left + bottom16_9 / 2.0f + bottom16_9 / 2.0f;
                            if (left < 0) {
                                left = 0;
                                right = bottom16_9;
                            }
                            if (right > rawData.mTextureWdith) {
                                right = rawData.mTextureWdith;
                                left = rawData.mTextureWdith - bottom16_9;
                            }
                            rectF.set(left, rectF.top, right, rectF.bottom);
                        }

                    }

                }
            }
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildDisplayAreaInImageProcess end rectF " + rectF);
            }

            // clamp the area to the texture bounds
            rectF.left = Math.max(rectF.left, 0);
            rectF.top = Math.max(rectF.top, 0);
            rectF.right = Math.max(rectF.right, 0);
            rectF.bottom = Math.max(rectF.bottom, 0);

            rectF.left = Math.min(rectF.left, rawData.mTextureWdith);
            rectF.top = Math.min(rectF.top, rawData.mTextureHeight);
            rectF.right = Math.min(rectF.right, rawData.mTextureWdith);
            rectF.bottom = Math.min(rectF.bottom, rawData.mTextureHeight);

            // The adjusted area is kept on the clip and written into this render data.
            mDisplayAreaInImageProcess = rectF;

            rawData.setDisplayArea(rectF);
        }
        return rawData;
    }
    public RenderData buildExtendEffect(LayerRender render, RenderData rawData, int timeStamp, int color) {
        long tStart = System.currentTimeMillis();


        // The output texture follows the input size; a size change deletes it so a new one is made
        // below.
        if (mDstTexture != null && mDstTexture[0] > 0) {
            int currentTexId = mDstTexture[0];
            if (mExtendDstTextureWidth != rawData.mTextureWdith
                    || mExtendDstTextureHeight != rawData.mTextureHeight) {
                // remove old texture
                GlUtil.removeTexutre(currentTexId);
                // drop it so a texture of the new size is created below
                mDstTexture[0] = 0;
                mDstTexture = null;
            }
        }

        if (mDstTexture == null || mDstTexture[0] <= 0) {
            mDstTexture = new int[1];
            mDstTexture[0] = GlUtil.createTexture2D(rawData.mTextureWdith, rawData.mTextureHeight);
            mExtendDstTextureWidth = rawData.mTextureWdith;
            mExtendDstTextureHeight = rawData.mTextureHeight;
        }
        // Initialised on first use at the input size, after queued GL objects, including a
        // replaced extend effect, are freed. A failed init returns the frame unchanged and is
        // tried again on the next frame.
        if (!mExtendEffectHasInit) {
            Logger.i(TAG, " ExtendEffect init "+mExtendEffect.hashCode());
            releaseGLObjects();
            int ret = mExtendEffect.init(rawData.mTextureWdith, rawData.mTextureHeight);
            if (ret != 0) {
                Logger.w(TAG, "ExtendEffect init error.");
                return rawData;
            }
            mExtendEffectHasInit = true;
        }

        // The last parameter is handed to the effect as its final argument; callers pass a
        // duration here.
        int renderCode = mExtendEffect.renderFrame(rawData.nTextureId, mDstTexture, rawData.mTextureWdith,
                rawData.mTextureHeight, rawData.nRotateDegree, timeStamp, color);

        // The effect may leave its own blend function and framebuffer bound, so both are reset
        // before the next pass draws.
        render.setDefaultBlendFunc();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
        // Only a clean render repoints the frame, in place, at the effect's output texture.
        if (renderCode == GLES20.GL_NO_ERROR) {
            rawData.nTextureId = mDstTexture[0];
            rawData.eTextureType = TextureType.Bitmap;
        }
        Logger.i(TAG, "buildExtendEffect " + (System.currentTimeMillis() - tStart)
                + " ptsMs:" +timeStamp+" hashcode:"+this.hashCode()+" mExtendEffect:"+mExtendEffect);

        return rawData;
    }
    public RenderData buildFlipRenderData(RenderData rawData) {
        if (rawData == null) {
            return null;
        }
        // Works on a clone of the matrix and multiplies on the right: the horizontal flip first,
        // then the vertical flip, then the extra rotation.
        float matrix[] = rawData.getTextureTransformMatrix().clone();


        if (bTextureFlipHorizon) {
            Matrix.multiplyMM(matrix, 0, matrix, 0, MatrixUtils.MatrixFlipH, 0);
        }
        if (bTextureFlipVertical) {
            Matrix.multiplyMM(matrix, 0, matrix, 0, MatrixUtils.MatrixFlipV, 0);
        }
        if (mExtraRotateMatrix != null) {
            Matrix.multiplyMM(matrix, 0, matrix, 0, mExtraRotateMatrix, 0);
        }

        rawData.setTextureTransifoMatrix(matrix);

        return rawData;
    }
    public RenderData buildHlgLutRenderData(LayerRender render, RenderData rawData) {
        long startTime = System.currentTimeMillis();
        RenderData renderData = rawData;
        // Draws the frame through the preview LUT into its own framebuffer and keeps the input's
        // transform; null passes through.
        if (renderData != null) {
            if (mHlgLutFBO != null && mHlgLutFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mHlgLutFBO.release();
                mHlgLutFBO = null;
            }
            if (mHlgLutFBO == null) {
                mHlgLutFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }
            render.pushFBOHandler(mHlgLutFBO);
            mHlgLutFBO.clearBuffer();
            render.drawPreviewLut(renderData);
            render.popFBOHandler();

            RenderData temData = RenderData.creatRenderData(mHlgLutFBO.getColorTextureID(), renderData.mTextureWdith,
                    renderData.mTextureHeight, TextureType.Bitmap);
            temData.setTextureTransifoMatrix(renderData.mTextureTransformMatrix.clone());
            temData.setCropMode(renderData.getCropMode());
            temData.nLUTTextureId = renderData.nLUTTextureId;
            temData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            temData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());
            temData.setDisplayArea(renderData.getDisplayArea());
            temData.setBackgroundMode(renderData.getBackgroundMode());
            if (renderData.getBackgroundMode() == 1) {
                temData.setTextureBackgroundColor(nRGBColor);
            } else if (renderData.getBackgroundMode() == 2) {
                temData.setBlurEffectLevel(renderData.getBlurEffectLevel());
            }
            renderData = temData;
            Logger.i(TAG, "buildDolbyLutRenderData cost time " + (System.currentTimeMillis() - startTime));
        }
        return renderData;
    }

    public RenderData buildRenderData(LayerRender render, RenderData lastRenderData, int timePointInvideo, int ptsMs,
                                      int transitionType, int durationVideo) {
        // Parameters are used by position: the third is the time within the clip, the fourth goes
        // to the frame editor, the fifth is both the editor index and the transition mode, and the
        // sixth is the project duration for animation and tail timing.
        long tmpCurrentTime = System.currentTimeMillis();
        // Ending clips return the frame as it came, skipping every pass below.
        if (this instanceof VideoEndingClip) {
            return lastRenderData;
        }
        // Intermediate passes create new RenderData objects, so the original time stamp is saved
        // here and set on the result at the end.
        long mTempTimeStamp = lastRenderData.getOriginTimeStamp();
        // Frees GL objects queued by setters before any pass can use their replacements.
        releaseGLObjects();
        RenderData resultRenderData = lastRenderData;
        resultRenderData = buildDisplayAreaInImageProcess(render, resultRenderData);
        // Trimming to mDisplayArea applies only to NONE clips in master edit.
        if (isNeedTrimDisplayArea()) {
            resultRenderData = buildDisplayArea(resultRenderData);
        }
        // The recorder is attached only during the composition draw, so it records that mapping.
        if (isNeedTextureComposition()) {
            render.setRenderRecorder(mRenderRecorder);
            resultRenderData = buildTextureCompositionData(render, resultRenderData);
            render.setRenderRecorder(null);
        }
        /**
         * yuv 数据处理, 去掉水印
         */
        if (mYuvMetaParser != null) {
            resultRenderData = removeWaterMark(render, resultRenderData);
        }
        // Rotation before the editing passes; if they change it, the recorder is told below.
        int beforeState = resultRenderData.nRotateDegree;
        resultRenderData = buildFrameEditor(render, resultRenderData, timePointInvideo, ptsMs, transitionType);
        // Null from the frame editor asks for a retry, so this frame is abandoned.
        if (null == resultRenderData) {
            return null;
        }

        // Held so the movie effect setters cannot change the maps while buildBeautyData copies
        // them.
        mUpdateMovieEffectLock.lock();
        try {
            if (isNeedBeauty(render.isHdr()) || isNeedStyleEffect()) {
                resultRenderData = buildBeautyData(render, resultRenderData, timePointInvideo);
            }
        } finally {
            mUpdateMovieEffectLock.unlock();
        }
        if (isNeedVendorFilter()) {
            resultRenderData = buildVendorFilterRenderData(render, resultRenderData, timePointInvideo);
        }
        if (isNeedMarkLabel()) {
            resultRenderData = buildMarkLabelRenderData(resultRenderData);
        }
        if (mRenderRecorder != null && mRenderRecorder.isActive() && beforeState != resultRenderData.nRotateDegree) {
            mRenderRecorder.setInputRotate(beforeState, resultRenderData.mTextureWdith, resultRenderData.mTextureHeight);
        }
        // The frame is drawn into a surface-sized framebuffer when there is a transform, or when
        // Fit mode leaves room for a background.
        if (mTransformParameters != null ||
                (nBackgroundMode != 0 && eCropMode == CropMode.Fit)) { // 裁旋缩放、背景模式
                                                                       // & CropMode.Fit
                long tempStartTime = System.currentTimeMillis();
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "buildRenderData mTransformParameters " + mTransformParameters + " nBackgroundMode " +
                            nBackgroundMode + " eCropMode " + eCropMode);
                }

                // Sized to the render surface, not to the frame.
                if (mClipFrameBufferObject != null &&
                        mClipFrameBufferObject.isSizeChanged(render.getSurfaceWidth(), render.getSurfaceHeight())) {
                    mClipFrameBufferObject.release();
                    mClipFrameBufferObject = null;
                }

                if (mClipFrameBufferObject == null) {
                    mClipFrameBufferObject = new FrameBufferObjectUtils(render.getSurfaceWidth(),
                            render.getSurfaceHeight());
                }
                render.pushFBOHandler(mClipFrameBufferObject);

                mClipFrameBufferObject.clearBuffer();

                /* 背景计算 */
                if (isNeedDrawBackground(render, resultRenderData)) {
                    // Reached only when the frame will not cover the whole surface.
                    if (nBackgroundMode == 1) {
                        RenderData bkData = new RenderData();
                        bkData.setColor(nRGBColor);
                        render.drawColor(bkData);
                    }

                    // The blur needs the frame's original size to size its small texture.
                    if (nBackgroundMode == 2 &&
                            resultRenderData.getOrigianlWidth() > 0 &&
                            resultRenderData.getOrigianlHeight() > 0) {
                        // The blur texture is produced outside the clip framebuffer, which is
                        // restored before the blur is drawn into it.
                        render.pushFBOHandler(null);

                        int blurWidth = resultRenderData.getOrigianlWidth();
                        int blurHeight = resultRenderData.getOrigianlHeight();
                        int blurTextureWidth = blurWidth;
                        int blurTextureHeight = blurHeight;
                        // The shorter side is scaled to 180 while the aspect is kept. Example:
                        // 1920x1080 gives 320x180; frames with a side of 180 or less keep their
                        // size.
                        if (blurWidth > 180 && blurHeight > 180) {
                            int WidthHeightMin = Math.min(blurWidth, blurHeight);
                            blurTextureWidth = blurWidth * 180 / WidthHeightMin;
                            blurTextureHeight = blurHeight * 180 / WidthHeightMin;
                        }

                        // Recreated when the texture kind or the blur size changes.
                        if (mBlurEffect != null && (mBlurEffect.isExtImageChange(resultRenderData.eTextureType == TextureType.ExternalImage)
                                || mBlurEffect.getBlurTextureWidth() != blurTextureWidth
                                || mBlurEffect.getBlurTextureHeight() != blurTextureHeight)) {
                            mBlurEffect.release();
                            mBlurEffect = null;
                        }

                        if (mBlurEffect == null) {
                            mBlurEffect = new BlurEffect(blurTextureWidth, blurTextureHeight,
                                    resultRenderData.eTextureType == TextureType.ExternalImage);
                        }
                        // The blurred image keeps the frame's rotation, transform and LUT
                        // settings.
                        RenderData blurRenderData = new RenderData();
                        try {
                            blurRenderData.nTextureId = mBlurEffect.getBlurTexture(
                                    resultRenderData.nTextureId,
                                    mBlurEffect.getBlurTextureWidth(),
                                    mBlurEffect.getBlurTextureHeight());
                            blurRenderData.eTextureType = TextureType.Bitmap;
                            blurRenderData.setSize(mBlurEffect.getBlurTextureWidth(),
                                    mBlurEffect.getBlurTextureHeight(), resultRenderData.nRotateDegree);
                            blurRenderData.setTextureTransifoMatrix(resultRenderData.mTextureTransformMatrix);
                            blurRenderData.nLUTTextureId = resultRenderData.nLUTTextureId;
                            blurRenderData.setLUTTextureMixLevel(resultRenderData.getLUTTextureMixLevel());
                            blurRenderData.setExtraLUTTextureID(resultRenderData.getExtraLUTTextureID());
                        } catch (Exception e) {
                            Logger.e(TAG, "get blurRenderData exception " + e);
                            render.popFBOHandler();
                            return null;
                        }

                        render.popFBOHandler();

                        try {
                            // With a transform, the blur is drawn with the same rotation and
                            // scaled so that it still fills the surface.
                            if (mTransformParameters != null) {
                                TransformParameters blurTransformParameters =
                                        mTransformParameters.cloneItem();
                                // Rotations are negated before use, as in the foreground draw
                                // below.
                                blurTransformParameters.setRotation(-mTransformParameters.rotationX,
                                        -mTransformParameters.rotationY,
                                        -mTransformParameters.rotationZ);

                                RenderMatrix pRenderMatix = render.getRenderMatrix();
                                pRenderMatix.pushMatrix();
                                // baseScale is the scale at which the small texture fills the
                                // surface; the inverted FileUtil scale divided by it gives the
                                // absolute scale applied to the matrix.
                                float baseScale = Math.max(
                                        render.getSurfaceWidth() / (float)blurRenderData.mTextureWdith,
                                        render.getSurfaceHeight() / (float)blurRenderData.mTextureHeight
                                );
                                float finalScale = 1.0f / FileUtil.calculateScale(
                                        render.getSurfaceWidth(), render.getSurfaceHeight(),
                                        blurRenderData.mTextureWdith, blurRenderData.mTextureHeight,
                                        blurTransformParameters.rotationZ);
                                float finalScale2 = finalScale / baseScale;
                                if (Logger.getIsDebug()) {
                                    Logger.v(TAG, "rebuildRenderData baseScale = " + baseScale
                                            + ", finalScale = " + finalScale
                                            + ", finalScale / baseScale = " + finalScale2
                                            + " texture size: " + blurRenderData.mTextureWdith
                                            + "x" + blurRenderData.mTextureHeight);
                                }
                                pRenderMatix.scaleAbsoluteMatrix(finalScale2, finalScale2, 1);
                                pRenderMatix.rotate(blurTransformParameters.rotationX, 1, 0, 0);
                                pRenderMatix.rotate(blurTransformParameters.rotationY, 0, 1, 0);
                                pRenderMatix.rotate(blurTransformParameters.rotationZ, 0, 0, 1);

                                float surfaceRatio = render.getSurfaceRatio();
                                float ratio = blurRenderData.mTextureWdith / (float)blurRenderData.mTextureHeight;
                                if (Logger.getIsDebug()) {
                                    Logger.v(TAG, "drawTexture blur in rebuildRenderData view ratio "
                                            + surfaceRatio + " texture ratio " + ratio);
                                }

                                RenderParam renderParam = new RenderParam();
                                // The quad covers the surface in its longer direction: a wider
                                // surface stretches the height by surfaceRatio / ratio, and a
                                // narrower one stretches the width by ratio / surfaceRatio.
                                if (surfaceRatio > ratio) {
                                    renderParam.setFullScreenRectangleVertex(
                                            render.getSurfaceRatio(),
                                            surfaceRatio / ratio);
                                } else {
                                    renderParam.setFullScreenRectangleVertex(
                                            ratio / surfaceRatio * render.getSurfaceRatio(),
                                            1);
                                }
                                render.drawTexture(renderParam, blurRenderData);
                                pRenderMatix.popMatrix();
                            } else {
                                // Without a transform the blur is stretched over the whole
                                // surface.
                                blurRenderData.setCropMode(CropMode.Stretch);
                                render.drawTexture(blurRenderData);
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "draw background exception " + e);
                            render.popFBOHandler();
                            return null;
                        }
                    }
                }

                RenderData lastRenderData2 = resultRenderData;
                try {
                    RenderMatrix renderMatrix = render.getRenderMatrix();
                    renderMatrix.pushMatrix();
                    // The foreground is drawn with the user transform, and the recorder is
                    // attached so it captures where the frame lands.
                    if (mTransformParameters != null) {
                        TransformParameters transformParameters =
                                mTransformParameters.cloneItem();
                        transformParameters.setRotation(-mTransformParameters.rotationX,
                                -mTransformParameters.rotationY,
                                -mTransformParameters.rotationZ);
                        render.setRenderRecorder(mRenderRecorder);
                        renderMatrix.applyTransform(transformParameters, true, true, true);
                        RenderParam renderParam = new RenderParam();
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "transformParameters getWidth = "
                                    + transformParameters.getWidth() + ", getHeight = " + transformParameters.getHeight());
                        }
                        // Half-size quad from the transform's width and height, with x scaled by
                        // the surface ratio.
                        renderParam.setFullScreenRectangleVertex(
                                transformParameters.getWidth() / 2.f * render.getSurfaceRatio(),
                                transformParameters.getHeight() / 2.f);
                        render.drawTexture(renderParam, lastRenderData2);

                        // Flips are reported to the recorder after the draw, then the widget
                        // painter receives the new screen area.
                        if (mRenderRecorder != null && mRenderRecorder.isActive()) {
                            if (isFlipHorizon) {
                                mRenderRecorder.setFlip(0, render.getSurfaceWidth(), render.getSurfaceHeight());
                            }
                            if (isFlipVertical) {
                                mRenderRecorder.setFlip(1, render.getSurfaceWidth(), render.getSurfaceHeight());
                            }
                            mRenderRecorder.updateDone();
                            ((MediaClip) this).getMovieManager().getWidgetPainter().setPaintArea(mRenderRecorder.getScreenArea(), mRenderRecorder.getFinalWidth(),
                                    mRenderRecorder.getFinalHeight());
                        }
                        render.setRenderRecorder(null);
                    } else {
                        render.drawTexture(lastRenderData2);
                    }

                    renderMatrix.popMatrix();
                } catch (Exception e) {
                    Logger.e(TAG, "draw foreground exception " + e);
                    render.popFBOHandler();
                    return null;
                }

                render.popFBOHandler();
                RenderData blurRenderData = RenderData.creatRenderData(
                        mClipFrameBufferObject.getColorTextureID(),
                        render.getSurfaceWidth(), render.getSurfaceHeight(), TextureType.Bitmap);
                // The surface-sized result is already laid out, so Stretch keeps later draws from
                // scaling it again.
                blurRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
                blurRenderData.setCropMode(CropMode.Stretch);
                blurRenderData.setDisplayArea(resultRenderData.getDisplayArea());
                resultRenderData = blurRenderData;

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "rebuildRenderData done. cost time "
                            + ((System.currentTimeMillis() - tempStartTime)) + " ms.");
                }
            }

        // Widgets are drawn onto the composed frame, after any transform.
        if (mEnableMoviePortrait && (this instanceof MediaClip)) {
            drawWindowWidget(render, resultRenderData);
        }
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "buildRenderData "
                    + (System.currentTimeMillis() - tmpCurrentTime) + " hashCode:" + hashCode());
        }
        /* 动画特效 */
        if (isNeedAnimEffect(timePointInvideo, durationVideo)) {
            resultRenderData = buildAnimEffect(render, resultRenderData, timePointInvideo, durationVideo);
        }

        // Extend effects use the clip time including the independent head, so that head is added
        // back.
        if (isNeedExtendEffect(
                timePointInvideo + mIndHeadDurationMs,
                durationVideo)) {
            // The extend effect takes a plain 2D texture.
            resultRenderData = convertOESTextureTo2D(resultRenderData);
            resultRenderData = buildExtendEffect(render, resultRenderData,
                    timePointInvideo + mIndHeadDurationMs,
                    durationVideo);
        } else {
            /* 首尾特效 */
            AbsEffect lastEffect = null;
            boolean result = false;
            // The head wins when both windows contain the time. Only the tail passes the project
            // duration and uses the time shift.
            if (isNeedHeadEffect(timePointInvideo)) {
                lastEffect = mHeadEffect;
            } else if (isNeedTailEffect(timePointInvideo, durationVideo)) {
                lastEffect = mTailEffect;
                result = true;
            }
            if (lastEffect != null) {
                resultRenderData = buildAbsEffect(render, resultRenderData, timePointInvideo,
                        result ? durationVideo : 0, lastEffect, result);
            }

            // Modes 4, -1 and 1 are TRANSITION_MODE_OVERLAP_EXTEND, FIRST_HALF and SECOND_HALF;
            // those frames are converted to plain 2D for the transition.
            if (transitionType == 4
                    || transitionType == -1
                    || transitionType == 1) {
                resultRenderData = convertOESTextureTo2D(resultRenderData);
            }
        }

        // Source type 1 marks image clips and 2 marks media clips with video; other clips keep the
        // default.
        if (this instanceof ImageClip) {
            resultRenderData.setSrcMediaType(1);
        } else if (this instanceof MediaClip) {
            if (bHasVideo) {
                resultRenderData.setSrcMediaType(2);
            }
        }
        Logger.v(TAG, "buildRenderData cost " +
                (System.currentTimeMillis() - tmpCurrentTime) + "ms, ptsMs:" + timePointInvideo + " transitionMode:" + transitionType);
        // HDR preview only; export frames skip the HLG LUT.
        if (render.isHdr() && !isExportMode) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "buildRenderData: use previewlut");
            }
            resultRenderData = buildHlgLutRenderData(render, resultRenderData);
        }
        // The log LUT pass runs last whenever a cube path is set.
        if (!TextUtils.isEmpty(mLogCubeBytePath)) {
            resultRenderData = buildLogLutRenderData(render, resultRenderData);
        }
        resultRenderData.setOriginTimeStamp(mTempTimeStamp);
        return resultRenderData;
    }

    public RenderData buildTextureCompositionData(LayerRender render, RenderData lastRenderData) {
        long tmpCurrentTime = System.currentTimeMillis();
        // Cuts the quad set by setCompositionPoints out of the frame into a texture whose size is
        // the lengths of the quad's top and left edges.
        int realCompositionWidth = nComPositionWidth;
        int realCompositionHeight = nComPositionHeight;
        float scale = 1.f;
        // Corner points are in full-resolution pixels, and with a proxy they are scaled to proxy
        // pixels. Example: clip 3840x2160 with proxy 1920x1080 gives scale 0.5, so a 2000x1000
        // composition becomes 1000x500.
        if (mProxyEditor) {
            int realProxyTextureWidth = nProxyVideoRotation == 90 || nProxyVideoRotation == 270 ? nProxyHeight
                    : nProxyWidth;
            int realProxyTextureHeight = nProxyVideoRotation == 90 || nProxyVideoRotation == 270 ? nProxyWidth
                    : nProxyHeight;
            int realTextureWidth = getRotate() == 90 || getRotate() == 270 ? nHeight : nWidth;
            int realTextureHeight = getRotate() == 90 || getRotate() == 270 ? nWidth : nHeight;
            float scaleX = realProxyTextureWidth / (float)realTextureWidth;
            float scaleY = realProxyTextureHeight / (float)realTextureHeight;
            scale = scaleX;
            realCompositionWidth *= scale;
            realCompositionHeight = (int) (scaleY * realCompositionHeight);
        }

        // Recreated whenever the composition size changes.
        if (nCompositionTextureId > 0
                && (realCompositionWidth != nLastComPositionWidth
                        || realCompositionHeight != nLastComPositionHeight)) {
            GlUtil.removeTexutre(nCompositionTextureId);
            nCompositionTextureId = -1;
        }
        if (nCompositionTextureId <= 0) {
            nCompositionTextureId = GlUtil.createTexture2D(realCompositionWidth, realCompositionHeight);
            nLastComPositionWidth = realCompositionWidth;
            nLastComPositionHeight = realCompositionHeight;
        }

        if (mBlendRender != null && mBlendRender.isExtImageChange(lastRenderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }
        if (mBlendRender == null) {
            mBlendRender = new BlendRender(lastRenderData.eTextureType == TextureType.ExternalImage);
        }

        final float[] TEXTURE_NO_ROTATION;
        if (bTextureFlipHorizon) { // 镜像处理
            // Mirroring swaps the left and right corners of each row.
            TEXTURE_NO_ROTATION = new float[] {
                    nCompositionRightTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionLeftTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionRightBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightBottomY * scale / lastRenderData.mTextureHeight,
                    nCompositionLeftBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftBottomY * scale / lastRenderData.mTextureHeight,
            };
        } else {
            // Corners in strip order left-top, right-top, left-bottom, right-bottom, divided by
            // the frame size. Example: left-top 480,0 on a 1920x1080 frame gives 0.25,0.
            TEXTURE_NO_ROTATION = new float[] {
                    nCompositionLeftTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionRightTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionLeftBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftBottomY * scale / lastRenderData.mTextureHeight,
                    nCompositionRightBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightBottomY * scale / lastRenderData.mTextureHeight,
            };
        }

        FloatBuffer texBuffer = GlUtil.createFloatBuffer(TEXTURE_NO_ROTATION);
        mBlendRender.setTexCoorBuffer(texBuffer);
        // The draw also applies the frame's LUT type and mix level.
        mBlendRender.drawTexture(lastRenderData.nTextureId, lastRenderData.getTextureTransformMatrix(), 0,
                nCompositionTextureId, realCompositionWidth, realCompositionHeight, 0,
                lastRenderData.getLutType(), lastRenderData.getLUTTextureMixLevel());

        RenderData resultRenderData = new RenderData();
        resultRenderData.nTextureId = nCompositionTextureId;
        resultRenderData.setSize(realCompositionWidth, realCompositionHeight, 0);
        resultRenderData.eTextureType = TextureType.Bitmap;
        resultRenderData.setCropMode(lastRenderData.getCropMode());
        resultRenderData.nLUTTextureId = lastRenderData.nLUTTextureId;
        resultRenderData.setLUTTextureMixLevel(lastRenderData.getLUTTextureMixLevel());
        resultRenderData.setExtraLUTTextureID(lastRenderData.getExtraLUTTextureID());
        resultRenderData.setDisplayArea(lastRenderData.getDisplayArea());
        resultRenderData.setBackgroundMode(lastRenderData.getBackgroundMode());

        // As in the other passes, the clip's background mode replaces the input's.
        resultRenderData.setBackgroundMode(nBackgroundMode);
        if (nBackgroundMode == 1) {
            resultRenderData.setTextureBackgroundColor(nRGBColor);
        } else if (nBackgroundMode == 2) {
            resultRenderData.setBlurEffectLevel(nBlurEffectLevel);
        }

        Logger.i(TAG, "buildTextureCompositionData cost time " + (System.currentTimeMillis() - tmpCurrentTime));

        return resultRenderData;
    }

    /**
     * 获取背景模式
     */
    public int getBackgroundMode(){
        return nBackgroundMode;
    }

    public int getBackgroundRGBColor() {
        return nRGBColor;
    }

    public int getBlurEffectLevel() {
        return nBlurEffectLevel;
    }

    public RenderData buildVendorFilterRenderData(LayerRender layerRender, RenderData renderData, int outputSize){
        // Callers pass the frame time as the last parameter, and it reaches processFrame as its
        // last argument.
        RenderData renderDataCacheOutput = renderData;
        long t = System.currentTimeMillis();
        if(renderData != null) {
            if(mVendorFilterFBO != null && mVendorFilterFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mVendorFilterFBO.release();
                mVendorFilterFBO = null;
            }

            if(mVendorFilterFBO == null) {
                mVendorFilterFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }

            layerRender.pushFBOHandler(mVendorFilterFBO);
            mVendorFilterFBO.clearBuffer();
            if (mVendorFilterEffect == null) {
                mVendorFilterEffect = new VendorFilterEffect();
            }

            int ret = -1;
            // Effect id 36866 is drawn from its path alone. Every other id goes through the
            // bitmap overload.
            if (mVendorFilterEffectId != 36866) {
                ret = mVendorFilterEffect.processFrame(renderData, mVendorFilterPath, mVendorFilterBitmap, nLUTTextureMixLevel,
                    renderData.mTextureWdith, renderData.mTextureHeight, outputSize);
            } else {
                ret = mVendorFilterEffect.processFrame(renderData, mVendorFilterPath, nLUTTextureMixLevel,
                    renderData.mTextureWdith, renderData.mTextureHeight, outputSize);
            }


            layerRender.popFBOHandler();

            // A failed filter returns the original frame; the framebuffer has already been popped.
            if (ret < 0) {
                return renderData;
            }

            RenderData newData = RenderData.creatRenderData(mVendorFilterFBO.getColorTextureID(),
                renderData.mTextureWdith, renderData.mTextureHeight, TextureType.Bitmap);

            newData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            newData.setCropMode(renderData.getCropMode());

            // 将上一特效的LUT也传下去
            newData.nLUTTextureId  = renderData.nLUTTextureId;
            newData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            newData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());

			newData.setDisplayArea(renderData.getDisplayArea());

            newData.setBackgroundMode(renderData.getBackgroundMode());
            if(renderData.getBackgroundMode() == 1) {
                newData.setTextureBackgroundColor(nRGBColor);
            }else if(renderData.getBackgroundMode() == 2) {
                newData.setBlurEffectLevel(((RenderData)renderData).getBlurEffectLevel());
            }

            renderDataCacheOutput = newData;
            Logger.i(TAG,"buildVendorFilterRenderData mVendorFilterEffectId = "+mVendorFilterEffectId + ", cost time "+ (System.currentTimeMillis() - t));
        }
        return renderDataCacheOutput;
    }

    /**
     * 复制通用Clip信息
     */
    public Clip cloneClipCommonInfo(Clip clip) {
        // Copies transition, colour filter, crop, background, composition, proxy, overlay and LUT
        // settings from the given clip into this one. The return value is always null.
        mTransitionID = clip.mTransitionID;
        nTransitionPeriods = clip.nTransitionPeriods;
        mTransitionPath = clip.mTransitionPath;
        isSetTransitionByPath = clip.isSetTransitionByPath;

        mColorFilterID = clip.mColorFilterID;
        isExternalColorFilter = clip.isExternalColorFilter;
        mColorFilterPath = clip.mColorFilterPath;
        bColorFilterChanged = clip.bColorFilterChanged;
        nLUTTextureMixLevel = clip.nLUTTextureMixLevel;

        nLutType = clip.getLutType();
        // Goes through the two-argument setter, so the path is copied exactly as stored.
        setVendorFilterLUTPath(clip.getVendorFilterLUTPath(),clip.getVendorFilterEffectId());

        // The setter is used so the rotation matrix gets rebuilt; a zero source rotation leaves
        // this clip's own value.
        if(clip.nExtraVideoRotation != 0) {
            setExtraVideoRotation(clip.nExtraVideoRotation);
        }
        isFlipHorizon = clip.isFlipHorizon;
        isFlipVertical = clip.isFlipVertical;

        eCropMode = clip.eCropMode;

        nBackgroundMode = clip.nBackgroundMode;
        nBlurEffectLevel = clip.nBlurEffectLevel;
        nRGBColor = clip.nRGBColor;

        // Only the first enabled editor is copied, as a clone.
        FrameEditor frameEditor = clip.getFrameEditor();
        if(frameEditor != null) {
            addFrameEditor(frameEditor.clone());
        }

        // getBeautyParams creates parameters when none exist, so this branch always runs and the
        // clone keeps the two clips from sharing one object.
        if(clip.getBeautyParams() != null){
            isEnableBeauty = clip.isEnableBeauty;
            mBeautyParameters = clip.getBeautyParams().clone();
        }

        nFadeInDurationMs = clip.nFadeInDurationMs;
        nFadeOutDurationMs = clip.nFadeOutDurationMs;

        mExData = clip.mExData;

        mOwner = clip.mOwner;

        bTextureFlipHorizon = clip.bTextureFlipHorizon;
        bTextureFlipVertical = clip.bTextureFlipVertical;

        nCompositionLeftTopX = clip.nCompositionLeftTopX;
        nCompositionLeftTopY  =clip.nCompositionLeftTopY;
        nCompositionRightTopX  =clip.nCompositionRightTopX ;
        nCompositionRightTopY  =clip.nCompositionRightTopY;
        nCompositionLeftBottomX = clip.nCompositionLeftBottomX;
        nCompositionLeftBottomY  =clip.nCompositionLeftBottomY;
        nCompositionRightBottomX  =clip.nCompositionRightBottomX;
        nCompositionRightBottomY  = clip.nCompositionRightBottomY;
        nComPositionWidth = clip.nComPositionWidth;
        nComPositionHeight = clip.nComPositionHeight;

        mProxyEditor = clip.mProxyEditor;
        mProxyFilePath = clip.mProxyFilePath;
        mProxyMimeType = clip.mProxyMimeType;
        nProxyWidth = clip.nProxyWidth;
        nProxyHeight = clip.nProxyHeight;
        nProxyVideoRotation = clip.nProxyVideoRotation;
        nProxyFrameRate = clip.nProxyFrameRate;
        nProxyAudioTrackId = clip.nProxyAudioTrackId;
        nProxyVideoTrackId = clip.nProxyVideoTrackId;
        nProxyVideoHevcTrackId = clip.nProxyVideoHevcTrackId;
        nProxyVideoDvTrackId = clip.nProxyVideoDvTrackId;
        mProxyHasAudio = clip.mProxyHasAudio;

        // Overlays are cloned so each clip owns its own.
        if (clip.mTextOverlay != null) mTextOverlay = clip.mTextOverlay.clone();

        if (clip.mTitle != null) mTitle = clip.mTitle.clone();

        nTextOverlayStartOffsetMs = clip.nTextOverlayStartOffsetMs;
        nTextOverlayEndOffsetMs = clip.nTextOverlayEndOffsetMs;

        isMasterEdit = clip.isMasterEdit;

        mLogCubeBytePath = clip.mLogCubeBytePath;
        return null;
    }

    /**
     * 将纹理绘制到普通2D纹理上，并更新渲染数据
     */
    public RenderData convertOESTextureTo2D(RenderData renderData) {
        if (renderData == null) {
            return renderData;
        }
        // The 2D copy follows the input size.
        if (mConvertTexture > 0
                && (mConvertTextureWidth != renderData.mTextureWdith || mConvertTextureHeight != renderData.mTextureHeight)) {
            GlUtil.removeTexutre(mConvertTexture);
            mConvertTexture = 0;
        }
        if (mConvertTexture <= 0) {
            mConvertTexture = GlUtil.createTexture2D(renderData.mTextureWdith, renderData.mTextureHeight);
            mConvertTextureWidth = renderData.mTextureWdith;
            mConvertTextureHeight = renderData.mTextureHeight;
        }
        // The renderer is created once, for the texture kind of the first frame converted.
        if (mConvertRender == null) {
            mConvertRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }
        mConvertRender.drawTexture(renderData.nTextureId, renderData.mTextureTransformMatrix, 0, mConvertTexture,
                renderData.mTextureWdith, renderData.mTextureHeight);
        // The frame is repointed in place at the copy; the copy already has the transform applied,
        // so the matrix becomes identity.
        renderData.nTextureId = mConvertTexture;
        renderData.setTextureTransifoMatrix(MatrixUtils.MatrixIdentify);
        renderData.eTextureType = TextureType.Bitmap;
        return renderData;
    }

    /**
     * 获取ClipType 用于剪辑段分类
     */
    public int getClipType() {
        return 0;
    }

    /**
     * 获取当前片段总时长
     */
    public int getDuration() {
        return nDurationMs;
    }

    /**
     * 获取源视频高度
     */
    public int getHeight() {
        return nHeight;
    }

    public RenderData cutDisplayArea(LayerRender layerRender,
                                     RenderData renderData,
                                     RectF displauArea,
                                     int outputWidth,
                                     int outputHeight) {
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "cutDisplayArea size " + outputWidth + " x " + outputHeight + " rect " + displauArea + " clip size " + nWidth + "x" + nHeight);
        }
        if (mPanRandFBO != null && mPanRandFBO.isSizeChanged(outputWidth, outputHeight)) {
            mPanRandFBO.release();
            mPanRandFBO = null;
        }

        if (mPanRandFBO == null) {
            mPanRandFBO = new FrameBufferObjectUtils(outputWidth, outputHeight);
        }

        // The area is normalised by the displayed source size, swapped for rotated clips. Example:
        // 1920x1080 with area 0,0 to 960,540 gives origin 0,0 and size 0.5 by 0.5.
        int src_width = nWidth;
        int src_height = nHeight;
        if(getRotate() == 90 || getRotate() == 270) {
            src_width = nHeight;
            src_height = nWidth;
        }

        renderData.setRectangleTextureArea(displauArea.left / src_width, displauArea.top / src_height, displauArea.width() / src_width, displauArea.height() / src_height);
        renderData.setCropMode(CropMode.Fill);

        layerRender.pushFBOHandler(mPanRandFBO);
        mPanRandFBO.clearBuffer();

        // A temporary LayerRender sized to the output draws the area into the pushed framebuffer
        // and is released right away.
        LayerRender render = new LayerRender();
        render.setViewPortSize(outputWidth, outputHeight);
        render.setDefaultProjection();
        render.drawTexture(null, renderData, null, outputWidth,outputHeight);
        render.release();

        layerRender.popFBOHandler();

        RenderData tmpData = new RenderData();
        tmpData.setSize(outputWidth, outputHeight, 0);
        tmpData.eTextureType = TextureType.Bitmap;
        tmpData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());

        tmpData.nTextureId = mPanRandFBO.getColorTextureID();

        return tmpData;
    }

    //调色滤镜，对应Theme的colorfilter
    public String getColorFilterID() {
        return mColorFilterID;
    }

    public EffectParameters getEffectParameters() {
        return mEffectParameters;
    }

    /**
     * 根据主题中默认的调色滤镜ID获取LUT图像文件路径
     */
    public String getColorFilterLUTPath() {
        // External paths are returned as set; otherwise the theme library resolves the id.
        if (isExternalColorFilter == true) {
            return mColorFilterPath;
        }

        return ThemeLibrary.getColorFilerLUTPathByID(mColorFilterID);
    }

    public float getColorFilterLevel() {
        return nLUTTextureMixLevel;
    }

    public BeautyParameters getBeautyParams() {
        // Created on demand, so this never returns null.
        if(mBeautyParameters == null) {
            mBeautyParameters = new BeautyParameters();
        }
        return mBeautyParameters;
    }

    public CropMode getCropMode() {
        return eCropMode;
    }

    public int getExtraVideoRotation() {
        Logger.i(TAG, "getExtraVideoRotation " + nExtraVideoRotation);
        return nExtraVideoRotation;
    }

    public boolean getFlipHorizon() {
        return isFlipHorizon;
    }

    public boolean getFlipVertical() {
        return isFlipVertical;
    }

    /**
     * 获取文件路径
     */
    public String getFilePath() {
        return null;
    }

    public int getFadeInDuration() {
        return nFadeInDurationMs;
    }

    public int getFadeOutDuration() {
        return nFadeOutDurationMs;
    }

    /**
     * 在指定轨道获取音频输入帧
     */
    public MediaFrame getAudioFrame(final int nAudioTrackIndex, int nTargetTimeMs) {
        return null;
    }

    public int getAudioDuration() {
        return 0;
    }

    public ExtendEffect getExtendEffect() {
        return mExtendEffect;
    }

    public ExtendTransition getExtendTransition() {
        return mExtendTransition;
    }

    public String getBasicMovieEffectPath(final int type) {

        if (mMovieManager == null) {
            return null;
        }
        // Only the first clip segment of the basic stream is read, and the type is first mapped
        // through getEffectId.
        DataBlockList headList = mMovieManager.getBasicStream().getClipSegmentList();
        if (headList == null) {
            return null;
        }

        MovieMetaDataStream.ClipSegment clip = (MovieMetaDataStream.ClipSegment) headList.getByIndex(0);
        if(clip == null) {
            return null;
        }
        int convertType = mMovieManager.getEffectId(type);
        String lutName = clip.get(convertType, (String) null);
        Logger.i(TAG, "getBasicMovieEffectPath type " + type + " convertType " +
            convertType + " lutName " + lutName);
        return lutName;
    }

    public int getBasicMovieLutId(final int type) {

        if (mMovieManager == null) {
            return 0;
        }
        DataBlockList headList = mMovieManager.getBasicStream().getClipSegmentList();
        if (headList == null) {
            return 0;
        }

        MovieMetaDataStream.ClipSegment clip = (MovieMetaDataStream.ClipSegment) headList.getByIndex(0);
        if(clip == null) {
            return 0;
        }
        int convertType = mMovieManager.getEffectId(type);
        int lutId = clip.get(convertType, 0);
        Logger.i(TAG, "getBasicMovieLutId type " + type + " convertType " +
            convertType + " lutId " + lutId);
        return lutId;
    }

    public String getCompositionInfo() {
        String info = " LeftTop:" + nCompositionLeftTopX + "x" + nCompositionLeftTopY + " RightTop:"
            + nCompositionRightTopX + "x" + nCompositionRightTopY + " LeftBottom:" + nCompositionLeftBottomX + "x"
            + nCompositionLeftBottomY + " RightBottom:" + nCompositionRightBottomX + "x" + nCompositionRightBottomY;
        return "" + info;
    }

    public RectF getDisplayArea() {
        return mDisplayArea;
    }

    public RectF getDisplayAreaInImageProcess(){
        return mDisplayAreaInImageProcess;
    }

    public String getEffectID() {
        return mEffectID;
    }

    public String getExData() {
        return mExData;
    }

    public FrameEditor getFrameEditor() {
        synchronized (mFrameEditorEnalbleList) {
            // 先移除已被禁用的编辑器
            for (int i = mFrameEditorEnalbleList.size() - 1; i >= 0; i--) {
                if (!mFrameEditorEnalbleList.get(i).booleanValue()) {
                    mFrameEditorEnalbleList.remove(i);
                    mFrameEditorList.get(i).release();
                    mFrameEditorList.remove(i);
                }
            }

            // After the purge every remaining entry is enabled, so this returns the first editor,
            // or null when none remain.
            for (int i = 0; i < mFrameEditorEnalbleList.size(); i++) {
                if (mFrameEditorEnalbleList.get(i).booleanValue()) {
                    return mFrameEditorList.get(i);
                }
            }

        }
        return null;
    }

    public int getFrameEditorCount() {
        synchronized (mFrameEditorEnalbleList) {
            return mFrameEditorList.size();
        }
    }

    public int getHeadDurationMs() {
        return mHeadDurationMs;
    }

    public boolean getIsHideTextOverlay() {
        return isHideTextOverlay;
    }

    public boolean getIsNeedVlog3Theme() {
        return mIsNeedVlog3Theme;
    }

    public abstract  Clip cloneClip();

    /**
     * Euclidean distance truncated to int. Example: from 0,0 to 3,4 gives 5.
     */
    public int calculateDistance(float f, float f2, float f3, float f4) {
        return (int) Math.sqrt((f3 - f) * (f3 - f) + (f4 - f2) * (f4 - f2));
    }

    public int getEditFrameTexture(int width, int height) {

        synchronized (mFrameEditorEnalbleList) {
            // A new texture is made on first use or when the size changes, under the editor lock
            // shared with releaseEditFrameTexture.
            if (nEditFrameTexture == -1 || nEditFrameWidth != width || nEditFrameHeight != height) {
                if (nEditFrameTexture != -1) {
                    int[] textureIds = {nEditFrameTexture};
                    Logger.i(TAG, "getEditFrameTexture remove texture" + nEditFrameTexture);
                    GLES20.glDeleteTextures(1, textureIds, 0);
                    nEditFrameTexture = -1;
                }

                int[] textureIds = new int[1];
                GLES20.glGenTextures(1, textureIds, 0);
                nEditFrameTexture = textureIds[0];

                // 绑定纹理ID
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nEditFrameTexture);

                // 对纹理添加相关的纹理过滤参数
                /*
                    纹理过滤：纹理坐标和纹理像素并不是一一对应的关系，一般是纹理像素要多余纹理坐标。
                    设置纹理过滤的目的是当被贴图的多边形尺寸大于或者小于纹理的时候，该如何来处理纹理图
                */

                // setFilter 设置过滤模式， GL_NEAREST(纹理坐标取最近的纹理点，效果是色块)，GL_LINEAR(取周围点的进行线性插值，效果是渐变过渡)
                // 缩小过滤
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR);
                // 放大过滤
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR);

                // setWrap设置环绕模式 GL_REPEAT(重复纹理图), GL_CLAMP_TO_EDGE(拉伸边缘像素), GL_MIRRORED_REPEAT(镜像重复)
                // 设置S轴（相当于x轴）的环绕方式为镜像重复
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_MIRRORED_REPEAT);
                // 设置T轴的环绕方式为镜像重复
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_MIRRORED_REPEAT);

                // 为纹理分配存储空间，不填充数据
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width,
                    height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

                nEditFrameWidth = width;
                nEditFrameHeight = height;
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getEditFrameTexture init texture " + nEditFrameTexture + " size: " + width + "x" + height);
                }
            }

            return nEditFrameTexture;
        }
    }

    public int getLUTTextureID() {
        // A pending filter change frees the old texture first.
        if (this.bColorFilterChanged) {
            releaseLUTTexture();
        }
        // The library id is tried before the external path. If both fail the id stays -1, and
        // later calls try again.
        if (this.nColorFilterTextureID == -1 && this.mColorFilterID != null) {
            this.nColorFilterTextureID = ThemeLibrary.getColorFilterLUTTexture(this.mColorFilterID);
            StringBuilder sb = new StringBuilder();
            sb.append("getLUTTextureID ");
            sb.append(this.mColorFilterID);
            sb.append(" texture id ");
            LogUtils.logInfoBuilder(sb, this.nColorFilterTextureID, TAG);
        }
        if (this.nColorFilterTextureID == -1 && this.mColorFilterPath != null) {
            Bitmap bitmap = FileUtil.loadBitmap(this.mColorFilterPath);
            if (bitmap != null) {
                this.nColorFilterTextureID = GlUtil.initTexture(bitmap);
                Logger.i(TAG, "mColorFilterPath getLUTTextureID " + this.mColorFilterPath + " texture id " + this.nColorFilterTextureID);
                bitmap.recycle();
            }
        }
        this.bColorFilterChanged = false;
        return this.nColorFilterTextureID;
    }

    public boolean isTransitionByPath() {
        return this.isSetTransitionByPath;
    }

    public String getLogCubeBytePath() {
        return this.mLogCubeBytePath;
    }

    public String getOwner() {
        return this.mOwner;
    }

    public String getTransitionID() {
        return this.mTransitionID;
    }

    public String getTransitionPath() {
        return this.mTransitionPath;
    }

    public int getTransitionPeriods() {
        return this.nTransitionPeriods;
    }

    public boolean isNeedMarkLabel() {
        return this.isNeedMarkLabel;
    }

    public TextOverlay getTextOverlay() {
        return this.mTextOverlay;
    }

    public TextOverlay getTitle() {
        return this.mTitle;
    }

    public boolean getTextureFlipHorizon() {
        return this.bTextureFlipHorizon;
    }

    public boolean getTextureFlipVertical() {
        return this.bTextureFlipVertical;
    }

    public int getTailDurationMs() {
        return this.mTailDurationMs;
    }

    public int getOverlapHeadDurationMs() {
        return this.mOverlapHeadDurationMs;
    }

    public int getOverlapTailDurationMs() {
        return this.mOverlapTailDurationMs;
    }

    public int getTextOverlayStartOffsetMs() {
        return this.nTextOverlayStartOffsetMs;
    }

    public int getTextOverlayEndOffsetMs() {
        return this.nTextOverlayEndOffsetMs;
    }

    public VideoThumbnailDecodThread getVideoClipDetailThumbnails(int startTimeMs, int endTimeMs, int thumbNails, int width, int height, int nonsenseThumbnail, boolean updateUI, int[] tempFilePaths, OnGetVideoClipDetailThumbnailsListener listener) {
        return null;
    }

    public long getMacroBlocks() {
        return (long) (getWidth() * getHeight());
    }

    public long getProxyMacroBlocks() {
        return (long) (getProxyWidth() * getProxyHeight() * getProxyFrameRate());
    }

    public int getLutType() {
        return this.nLutType;
    }

    public TransformParameters getTransformParameters() {
        return this.mTransformParameters;
    }

    public Object getUserData() {
        return this.mUserData;
    }

    public int getUserSetDurationMs() {
        return this.nUserSetDurationMs;
    }

    public boolean isEdited() {
        return this.mIsEdited;
    }

    public boolean isEnableMoviePortrait() {
        return this.mEnableMoviePortrait;
    }

    public String getProxyFilePath() {
        return this.mProxyFilePath;
    }

    public String getProxyMimeType() {
        return this.mProxyMimeType;
    }

    public int getProxyWidth() {
        // -1 means no proxy size was set, so the clip size is used.
        return this.nProxyWidth == -1 ? getWidth() : this.nProxyWidth;
    }

    public int getProxyHeight() {
        return this.nProxyHeight == -1 ? getHeight() : this.nProxyHeight;
    }

    public int getProxyVideoRotation() {
        return this.nProxyVideoRotation;
    }

    public int getProxyFrameRate() {
        return this.nProxyFrameRate;
    }

    public boolean getProxyProxyHasAudio() {
        return this.mProxyHasAudio;
    }

    public int getRotate() {
        return 0;
    }

    public int getWidth() {
        return this.nWidth;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getOriginalDuration() {
        return getDuration();
    }

    public boolean isExtendTransition() {
        return (this.mEffectParameters != null && this.mEffectParameters.isExtendTransition()) || this.mExtendTransition != null;
    }

    public boolean isNeedTextureComposition() {
        // Any non-zero corner turns composition on, and setting all corners to zero turns it off.
        return (this.nCompositionLeftTopX == 0.0f && this.nCompositionLeftTopY == 0.0f && this.nCompositionRightTopX == 0.0f && this.nCompositionRightTopY == 0.0f && this.nCompositionLeftBottomX == 0.0f && this.nCompositionLeftBottomY == 0.0f && this.nCompositionRightBottomX == 0.0f && this.nCompositionRightBottomY == 0.0f) ? false : true;
    }

    public abstract void onStopVideo();

    public abstract void onStopAudio();

    public boolean isSeekdone() {
        return true;
    }

    public byte getMovieBlurLevel() {
        return this.mMovieBlurLevel;
    }

    public boolean isNeedExtendEffect(int position, int audioDurationMs) {
        boolean ret = false;
        if (this.mExtendEffect == null) {
            return false;
        }
        // An active built-in head wins over the extend effect.
        if (isNeedHeadEffect(position)) {
            return false;
        }
        int headdur = this.mExtendEffect.getHeadDurationMs();
        int taildur = this.mExtendEffect.getTailDurationMs();
        // The tail is measured back from the end of whichever is longer, the clip or the given
        // duration. Example: clip 10000 with tail 2000 starts the tail at 8000.
        int durationMs = Math.max(getDuration(), audioDurationMs);
        if (headdur > 0 && position <= this.mExtendEffect.getHeadDurationMs()) {
            return true;
        }
        if (taildur > 0 && position >= Math.max(durationMs - taildur, 0)) {
            return true;
        }
        return ret;
    }

    public String getMovieEffectPath(int id) {
        if (this.mEffectPathMap.containsKey(Integer.valueOf(id))) {
            return this.mEffectPathMap.get(Integer.valueOf(id));
        }
        // Type 20 falls back to the vendor filter path, returned relative to the basic directory
        // when the path lies under it.
        if (id != 20 || TextUtils.isEmpty(this.mVendorFilterPath) || this.mMovieManager == null || !this.mVendorFilterPath.startsWith(this.mMovieManager.getBasicDir())) {
            return null;
        }
        return this.mVendorFilterPath.substring(this.mMovieManager.getBasicDir().length() + 1);
    }

    public int getMovieEffectLevel(int id) {
        return 0;
    }

    public Bitmap getMovieEffectBitmap(int id) {
        if (this.mEffectBitmapMap.containsKey(Integer.valueOf(id))) {
            return this.mEffectBitmapMap.get(Integer.valueOf(id));
        }
        return null;
    }

    public int getMovieLensFlareMaxLevelPts() {
        return 0;
    }

    public int getMoviePortraitVersion() {
        if (this.mMovieManager != null) {
            return this.mMovieManager.getMoviePortraitVersion();
        }
        return -1;
    }

    public MovieManager getMovieManager() {
        return null;
    }

    public boolean isNeedBeauty(boolean enableExport) {
        return false;
    }

    public String getVlog3ThemePath() {
        return this.mVlog3ThemePath;
    }

    public boolean isFlipHorizon() {
        return this.isFlipHorizon;
    }

    public boolean isFlipVertical() {
        return this.isFlipVertical;
    }

    public boolean isFullMovieEffect() {
        return this.mFullMovieEffect;
    }

    public boolean isMovieBokehEnabled() {
        return this.mMovieBokehEnabled;
    }

    public boolean isSupportMovieBokehEdit() {
        return false;
    }

    public boolean isSupportMovieEffect(int effectId) {
        return false;
    }

    public boolean hasVideo() {
        return this.bHasVideo && this.bVideoEnable;
    }

    public boolean hasAudio() {
        // Proxy editing reports the proxy's audio instead of the source's.
        return (this.mProxyEditor ? this.mProxyHasAudio : this.bHasAudio) && this.bAudioEnable;
    }

    public boolean hasHeadEffect() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && effectParameters.hasHeadEffect();
    }

    public boolean hasTailEffect() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && effectParameters.hasTailEffect();
    }

    public boolean isOnlyExtendHeadOrTail() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && effectParameters.isOnlyExtendHeadOrTail();
    }

    public boolean isExternalColorFilter() {
        return this.isExternalColorFilter;
    }

    public String getVendorFilterLUTPath() {
        return this.mVendorFilterPath;
    }

    public VendorFilterEffect getVendorFilterEffect() {
        return this.mVendorFilterEffect;
    }

    public int getVendorFilterEffectId() {
        return this.mVendorFilterEffectId;
    }

    public boolean isNeedVendorFilter() {
        return !TextUtils.isEmpty(this.mVendorFilterPath) || this.mVendorFilterBitmap != null;
    }

    public boolean isNeedProxyEditor(int clipStart, int clipDuration, int transitionNum) {
        return false;
    }

    public float getVolume() {
        return this.nVolume;
    }

    public int[] getSeekPointsSync() {
        return this.seekPoint;
    }

    public boolean isVlog3Head() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && effectParameters.isVlog3Head();
    }

    public boolean isVlog3Tail() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && effectParameters.isVlog3Tail();
    }

    public boolean isVlog3HeadAndTail() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && effectParameters.isVlog3HeadAndTail();
    }

    public boolean isVlog3Transition() {
        EffectParameters effectParameters = this.mEffectParameters;
        // Needs the Vlog3 flag, a positive transition length, a transition path and no extend
        // transition.
        return effectParameters != null && effectParameters.isVlog3Transition() && this.nTransitionPeriods > 0 && this.mEffectParameters.getExtendTransition() == null && this.mEffectParameters.getTransitionPath() != null;
    }

    public boolean isTransitionOn() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && (effectParameters.isExtendTransition() || this.mEffectParameters.getTransitionPath() != null);
    }

    public boolean isEnd(long pts) {
        // Compares against start plus duration; the start stays -1 until it is set.
        return pts > ((long) (this.nStartTimeMs + this.nDurationMs));
    }

    public boolean getUpdateSignal() {
        return this.hasUpdate;
    }

    public boolean isNeedStyleEffect() {
        return this.mEnableMoviePortrait && this.mEffectFlags != 0;
    }

    public boolean isNeedTrimDisplayArea() {
        // The same conditions under which buildRenderData crops to mDisplayArea.
        return this.mDisplayArea != null && this.mEffectType == EffectType.NONE && isMasterEdit();
    }

    public boolean isMasterEdit() {
        return this.isMasterEdit;
    }

    public void releaseEditFrameTexture() {
        synchronized (this.mFrameEditorEnalbleList) {
            if (this.nEditFrameTexture != -1) {
                Logger.i(TAG, "releaseEditFrameTexture remove texture" + this.nEditFrameTexture);
                GLES20.glDeleteTextures(1, new int[]{this.nEditFrameTexture}, 0);
                this.nEditFrameTexture = -1;
            }
            // Editors are released here but stay in the lists.
            for (int i = this.mFrameEditorEnalbleList.size() - 1; i >= 0; i--) {
                this.mFrameEditorList.get(i).release();
            }
        }
    }

    public void prepare() {
    }

    public void mayCreateYuvMetaPaser() {
        // Creates the parser once, from a valid descriptor.
        if (this.mYuvMetaFdWrapper != null && this.mYuvMetaFdWrapper.isValid() && this.mYuvMetaParser == null) {
            try {
                YuvMetaParser yuvMetaParser = new YuvMetaParser(this.mYuvMetaFdWrapper.getPath(), this.mYuvMetaFdWrapper.getOffset(), this.mYuvMetaFdWrapper.getLength());
                int ret = yuvMetaParser.parse();
                // A failed parse closes the parser and drops the descriptor, so no retry happens.
                // An exception keeps the descriptor, so the next call tries again.
                if (ret < 0) {
                    Logger.e(TAG, "start yuvMetaParser " + this.mYuvMetaFdWrapper + " invalid:" + ret);
                    yuvMetaParser.close();
                    this.mYuvMetaFdWrapper = null;
                    return;
                }
                this.mYuvMetaParser = yuvMetaParser;
                Logger.i(TAG, "start YuvMetaParser:" + this.mYuvMetaParser);
            } catch (Exception e) {
                Logger.e(TAG, "start yuvMetaParser " + this.mYuvMetaFdWrapper + " exception:" + e);
            }
        }
    }

    public void markResetMemory(boolean reset) {
        Logger.i(TAG, hashCode() + " setResetMemoryFlag");
        this.mResetMemoryMark = reset;
    }

    public void initExtendTransition() {
        releaseGLObjects();
        if (this.mExtendTransition != null && !this.mExtendTransitionHasInit) {
            this.mExtendTransition.init();
            this.mExtendTransitionHasInit = true;
        }
    }

    /**
     * Implemented by subclasses to produce the raw frame; the getRenderData overloads pass their
     * own values here by position.
     */
    public abstract RenderData onGetRenderData(LayerRender owner, int quality, int timeMs, boolean gallery3D);

    public void releaseFrameBufferObject() {
        // Frees the pass framebuffers and effects listed here, stops text overlay video, restarts
        // recorder updates, and releases initialised extend objects so they are set up again on
        // next use.
        synchronized (this) {
            if (this.mClipFrameBufferObject != null) {
                this.mClipFrameBufferObject.release();
                this.mClipFrameBufferObject = null;
            }
            if (this.mVendorFilterFBO != null) {
                this.mVendorFilterFBO.release();
                this.mVendorFilterFBO = null;
            }
            if (this.mPanRandFBO != null) {
                this.mPanRandFBO.release();
                this.mPanRandFBO = null;
            }
            if (this.mBeautyFBO != null) {
                this.mBeautyFBO.release();
                this.mBeautyFBO = null;
            }
            if (this.mHlgLutFBO != null) {
                this.mHlgLutFBO.release();
                this.mHlgLutFBO = null;
            }
            if (this.mLogLutFBO != null) {
                this.mLogLutFBO.release();
                this.mLogLutFBO = null;
            }
            if (this.mSimpleBeautyEffect != null) {
                this.mSimpleBeautyEffect.release();
                this.mSimpleBeautyEffect = null;
            }
            if (this.mVendorFilterEffect != null) {
                this.mVendorFilterEffect.release();
                this.mVendorFilterEffect = null;
            }
            if (this.mTextOverlay != null) {
                this.mTextOverlay.stopVideo();
            }
            if (this.mTitle != null) {
                this.mTitle.stopVideo();
            }
            resetRenderRecorder();
            if (this.mAeEffectFBO != null) {
                this.mAeEffectFBO.release();
                this.mAeEffectFBO = null;
            }
            if (this.mAnimEffectFBO != null) {
                this.mAnimEffectFBO.release();
                this.mAnimEffectFBO = null;
            }
            releaseGLObjects();
            // The init flag is cleared so buildExtendEffect initialises the effect again.
            if (this.mExtendEffect != null && this.mExtendEffectHasInit) {
                Logger.i(TAG, "release mExtendEffect " + this.mExtendEffect.hashCode());
                this.mExtendEffect.release();
                this.mExtendEffectHasInit = false;
            }
            if (this.mExtendTransition != null && this.mExtendTransitionHasInit) {
                this.mExtendTransition.release();
                this.mExtendTransitionHasInit = false;
            }
        }
    }

    public void notifyError(int event, String msg) {
        if (this.mOnErrorListener != null) {
            this.mOnErrorListener.onError(this, event, msg);
        }
    }

    public int setAllMovieBeautyLevel(Map<Integer, Integer> beautyParams) {
        if (mMovieManager != null) {
            return mMovieManager.setAllMovieBeautyLevel(beautyParams);
        }
        return -1;
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void setExportMode(boolean exportMode) {
        isExportMode = exportMode;
    }

    public void releaseGLObjects() {
        // Releases and clears the queue under its lock; it must run where GL calls are allowed.
        synchronized (mGLReleaseQueue) {
            if (mGLReleaseQueue.size() == 0) {
                return;
            }
            Logger.i(TAG, "releaseGLObjects");

            for (int i = 0; i < mGLReleaseQueue.size(); i++) {
                GLObject obj = mGLReleaseQueue.get(i);
                Logger.i(TAG, "releaseGLObjects " + obj.hashCode());
                obj.release();
            }
            mGLReleaseQueue.clear();
        }
    }

    public void releaseLUTTexture() {
        if (nColorFilterTextureID != -1) {
            Logger.i(TAG, "releaseLUTTexture " + mColorFilterID + " texture id " + nColorFilterTextureID);
            GlUtil.removeTexutre(nColorFilterTextureID);
            nColorFilterTextureID = -1;
        }
    }

    public void resetEffect() {
        // Clears the effect id and colour filter and restores the default LUT type. The filter
        // change flag makes the next getLUTTextureID free the old texture.
        setEffect(null);
        setColorFilterID(null);
        setLutType(LUT8x8);
    }

    public void resetTransition() {
        setTransition(null, 0);
        mTransitionPath = null;
    }

    public void resetMemory() {
        // Acts only when marked. It stops the clip and frees its framebuffers, clearing the mark
        // first so the work happens once per mark.
        if (mResetMemoryMark) {
            mResetMemoryMark = false;
            stop();
            releaseFrameBufferObject();
            Logger.i(TAG, this.hashCode() + "resetMemory+++");
        }
    }

    public void resetRenderRecorder() {
        if (mRenderRecorder != null) {
            mRenderRecorder.startUpdate();
        }
    }

    /**
     * 禁用指定位置的帧编辑器
     *
     * @param index 帧编辑器的位置
     */
    public void removeFrameEditor(int index) {
        // Marks the editor disabled without releasing it; getFrameEditor purges it later. An index
        // out of range throws from the Vector.
        synchronized (mFrameEditorEnalbleList) {
            mFrameEditorEnalbleList.remove(index);
            mFrameEditorEnalbleList.add(index, false);
        }
    }

    /**
     * Clip 设置视频和音频开关
     *
     * @param audioEnable 音频开关
     * @param videoEnable 视频开关
     */
    public void setAudioVideoEnable(boolean audioEnable, boolean videoEnable) {
        bAudioEnable = audioEnable;
        bVideoEnable = videoEnable;
    }

    public void setEdited(boolean mIsEdited) {
        this.mIsEdited = mIsEdited;
    }

    @Deprecated
    public void setExtendTransition(ExtendTransition extendTransition) {
        Logger.i(TAG, hashCode() + " setExtendTransition " + extendTransition);
        // The old transition is queued for release by the next buildRenderData or
        // initExtendTransition.
        if (mExtendTransition != null) {
            addToGLReleaseQueue(mExtendTransition);
        }

        if (extendTransition != null) {
            // The transition's own duration becomes nTransitionPeriods; null leaves the old value
            // in place.
            nTransitionPeriods = extendTransition.getDurationMs();
        }

        this.mExtendTransition = extendTransition;
        mExtendTransitionHasInit = false;
    }

    /**
     * @param extendEffect 传null则是移除
     */
    @Deprecated
    public void setExtendEffect(ExtendEffect extendEffect) {
        Logger.i(TAG, hashCode() + " setExtendEffect " + extendEffect);
        // The old effect is queued for release, and clearing the init flag makes buildExtendEffect
        // initialise the new one.
        if (mExtendEffect != null) {
            addToGLReleaseQueue(mExtendEffect);
        }
        this.mExtendEffect = extendEffect;
        mExtendEffectHasInit = false;
    }

    /**
     * 背景模式
     *
     * @param backgroundMode 背景模式
     * @param level          模糊级别
     * @param color          背景颜色
     */
    public void setBackgroundMode(int backgroundMode, int level, int color) {
        nBackgroundMode = backgroundMode;
        nRGBColor = color;
        if (backgroundMode == 2) {
            // 画面模糊级别, 不同的分辨率下清晰不同，分辨率越低模糊级别越低
            if (level <= 0) {
                // Example: 1280x720 is 921600 pixels and gets 4; 1920x1080 is 2073600, within
                // 1920x1088, and gets 8; larger frames get 16.
                if (nWidth * nHeight <= 1280 * 720) {
                    nBlurEffectLevel = 4;
                } else if (nWidth * nHeight <= 1920 * 1088) {
                    nBlurEffectLevel = 8;
                } else {
                    nBlurEffectLevel = 16;
                }
            } else {
                nBlurEffectLevel = level;
            }
        } else {
            nBlurEffectLevel = level;
        }

        if (Logger.getIsDebug()) {
            Logger.v(TAG, "setBackgroundMode mode " + backgroundMode + " level " + nBlurEffectLevel + " color " + Integer.toHexString(color) + "clip resolution " + nWidth + "x" + nHeight);
        }
    }

    public void setColorFilterID(String colorFilterID) {
        Logger.i(TAG, "setColorFilterID " + colorFilterID);
        if (VideoEditorConfig.isEnableVCode()) {
            Clip_Filter.put("filter_name", colorFilterID);
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10020, Clip_Filter));
        }
        // Choosing a library id clears any external path, and the changed flag forces a texture
        // reload.
        isExternalColorFilter = false;
        this.mColorFilterID = colorFilterID;
        mColorFilterPath = null;
        bColorFilterChanged = true;
    }

    public void setColorFilterLUTPath(String colorFilterPath) {
        isExternalColorFilter = true;
        this.mColorFilterPath = colorFilterPath;
        mColorFilterID = null;
        bColorFilterChanged = true;
        if (VideoEditorConfig.isEnableVCode()) {
            Clip_Filter.put("filter_name", colorFilterPath);
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10020, Clip_Filter));
        }
    }

    /**
     * LUT 混合程度，超出 0~1 的值会被截断
     */
    public void setColorFilterLevel(float level) {
        Logger.i(TAG, "setColorFilterLevel " + level);
        if (level > 1.0f) {
            nLUTTextureMixLevel = 1.0f;
        } else if (level < 0.0f) {
            nLUTTextureMixLevel = 0.0f;
        } else {
            nLUTTextureMixLevel = level;
        }
    }

    public void setCompositionPoints(float leftTopX, float leftTopY, float rightTopX, float rightTopY,
            float leftBottomX, float leftBottomY, float rightBottomX, float rightBottomY) {
        nCompositionLeftTopX = leftTopX;
        nCompositionLeftTopY = leftTopY;
        nCompositionRightTopX = rightTopX;
        nCompositionRightTopY = rightTopY;
        nCompositionLeftBottomX = leftBottomX;
        nCompositionLeftBottomY = leftBottomY;
        nCompositionRightBottomX = rightBottomX;
        nCompositionRightBottomY = rightBottomY;
        // The size comes from the top edge and the left edge. Example: left-top 100,100, right-top
        // 1060,100 and left-bottom 100,640 give 960x540.
        nComPositionWidth = calculateDistance(leftTopX, leftTopY, rightTopX, rightTopY);
        nComPositionHeight = calculateDistance(leftTopX, leftTopY, leftBottomX, leftBottomY);
        Logger.i(TAG, "setCompositionPoints " + getCompositionInfo());
        if (VideoEditorConfig.isEnableVCode()) {
            float ratio = (float) nComPositionWidth / nComPositionHeight;
            VideoEditorConfig_AspectRatio.put("ComPosition_width", "" + nComPositionWidth);
            VideoEditorConfig_AspectRatio.put("ComPosition_height", "" + nComPositionHeight);
            VideoEditorConfig_AspectRatio.put("ComPosition_ratio", "" + ratio);
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10013, VideoEditorConfig_AspectRatio));
            Logger.i(TAG, "vcodetest goutu : ComPositionWidth" + nComPositionWidth + "ComPositionHeight"
                    + nComPositionHeight + "ComPosition_ratio" + ratio);
        }
    }

    public void setCropMode(CropMode cropMode) {
        // Activates the recorder so the new mapping is recorded on the next frame.
        eCropMode = cropMode;
        if (mRenderRecorder != null) {
            mRenderRecorder.setActive(true);
        }
    }

    public void setDisplayAreaFromFormat(int width, int height) {
        Logger.i(TAG, "setDisplayAreaFromFormat width x height " + width + " x " + height);
        mDisplayAreaFromWidth = width;
        mDisplayAreaFromHeight = height;
    }

    public void setEffect(String effectID) {
        mEffectID = effectID;
    }

    public void setEffectParameters(EffectParameters effectParameters, EffectDurationListener listener) {
        Logger.i(TAG, "setEffectParameters " + effectParameters);
        // An equal value is ignored, which keeps the current effect state and running effects.
        if (Objects.equals(mEffectParameters, effectParameters)) {
            return;
        }
        // Everything derived from the previous parameters is cleared, and the duration goes back
        // to the user value before it is recomputed.
        resetEffect();
        resetTransition();
        mAnimEffect = null;
        mHeadDurationMs = 0;
        mTailDurationMs = 0;
        mOverlapTailDurationMs = 0;
        mOverlapHeadDurationMs = 0;
        mIndHeadDurationMs = 0;
        mHeadEffect = null;
        mTailEffect = null;
        setDuration(nUserSetDurationMs);
        // Null clears the effects and still signals an update.
        if (effectParameters == null) {
            mEffectParameters = null;
            hasUpdate = true;
            Logger.w(TAG, "setEffectParameters null");
            return;
        }
        Vlog3Info vlog3Info = Vlog3Info.getInstance();
        if (effectParameters.hasBuiltInHead()) {
            if (effectParameters.isVlog3Head()) {
                // Vlog3 heads take their durations from the effect data, and the overlap is
                // clamped between 0 and the head length. Example: head 3000 with overlap 1000
                // leaves 2000 of independent head.
                Vlog3Info.AeOutParamWrapper headWrapper = vlog3Info.getEffectDurationMs(effectParameters, 2130209);
                if (headWrapper != null) {
                    mHeadDurationMs = Math.max(0, headWrapper.getDurationMs());
                    mOverlapHeadDurationMs = Math.min(mHeadDurationMs, Math.max(0, headWrapper.getOverlapDurationMs()));
                }
                mIndHeadDurationMs = mHeadDurationMs - mOverlapHeadDurationMs;
            } else {
                // Other heads overlap the clip entirely and add no time.
                mIndHeadDurationMs = 0;
                mHeadDurationMs = effectParameters.getHeadDurationMs();
                mOverlapHeadDurationMs = mHeadDurationMs;
            }
        }
        if (effectParameters.hasBuiltInTail()) {
            if (effectParameters.isVlog3Tail()) {
                Vlog3Info.AeOutParamWrapper tailWrapper = vlog3Info.getEffectDurationMs(effectParameters, 2130225);
                if (tailWrapper != null) {
                    mTailDurationMs = Math.max(0, tailWrapper.getDurationMs());
                    mOverlapTailDurationMs = Math.min(mTailDurationMs, Math.max(0, tailWrapper.getOverlapDurationMs()));
                }
            } else {
                mTailDurationMs = effectParameters.getTailDurationMs();
                mOverlapTailDurationMs = mTailDurationMs;
            }
        }
        ExtendEffect extendEffect = effectParameters.getExtendEffect();
        // The extend effect is swapped only when it differs, so an equal one keeps its initialised
        // state.
        if (!Objects.equals(extendEffect, mExtendEffect)) {
            setExtendEffect(extendEffect);
        }
        // Extend effect durations apply only to a side that has no built-in path.
        if (extendEffect != null) {
            if (!effectParameters.hasBuiltInHead()) {
                mHeadDurationMs = extendEffect.getHeadDurationMs();
                mOverlapHeadDurationMs = extendEffect.getOverlapHeadDurationMs();
                Logger.i(TAG, "extendEffect mHeadDurationMs:" + mHeadDurationMs
                        + " mOverlapHeadDurationMs:" + mOverlapHeadDurationMs);
                mIndHeadDurationMs = mHeadDurationMs - mOverlapHeadDurationMs;
            }
            if (!effectParameters.hasBuiltInTail()) {
                mTailDurationMs = extendEffect.getTailDurationMs();
                mOverlapTailDurationMs = extendEffect.getOverlapTailDurationMs();
            }
        }
        int animStartTimeMs;
        int animDurationMs;
        if (effectParameters.hasAnimEffect()) {
            int startTimeMs = nStartTimeMs;
            // An unset start counts as 0.
            if (startTimeMs == -1) {
                startTimeMs = 0;
            }
            // 动画区间限制在片段时间范围内
            animStartTimeMs = Math.min(Math.max(effectParameters.getAnimStartTimeMs(), startTimeMs),
                    nDurationMs + startTimeMs);
            // Example: clip start 0 and duration 10000 with animation start 8000 and length 5000
            // give start 8000 and length 2000. The clamp uses the duration before head and tail
            // time is added.
            animDurationMs = Math.max(Math.min(effectParameters.getAnimDurationMs(),
                    nDurationMs + startTimeMs - animStartTimeMs), 0);
            mAnimEffect = new AeEffect(effectParameters.getEffectAnimPath(), animStartTimeMs, animDurationMs, 36882,
                    effectParameters.getAspectMode().ordinal(), false);
            if (nDurationMs != animDurationMs || animStartTimeMs != startTimeMs) {
                Logger.i(TAG, "startTime = " + startTimeMs + ", nDurationMs = " + nDurationMs
                        + ", animStartTimeMs = " + animStartTimeMs + ", animDurationMs = " + animDurationMs);
            }
        } else {
            animStartTimeMs = 0;
            animDurationMs = 0;
        }
        // Only the non-overlapping head and tail lengthen the clip, and bRestore true keeps the
        // user duration. Example: 10000 plus 2000 of head beyond its overlap gives 12000.
        if (mHeadDurationMs - mOverlapHeadDurationMs > 0) {
            setDuration(getDuration() + mHeadDurationMs - mOverlapHeadDurationMs, true);
        }
        if (mTailDurationMs - mOverlapTailDurationMs > 0) {
            setDuration(getDuration() + mTailDurationMs - mOverlapTailDurationMs, true);
        }
        // Effects are built after the extension, so the tail window ends at the new duration.
        // Example: duration 12000 with tail 2000 runs from 10000 to 12000.
        if (effectParameters.hasBuiltInHead()) {
            if (effectParameters.isVlog3Head()) {
                mHeadEffect = new AeEffect(effectParameters.getEffectHeadPath(), 0, mHeadDurationMs, 2130209,
                        effectParameters.getAspectMode().ordinal(), false);
            } else {
                mHeadEffect = new CustomEffect(effectParameters.getEffectHeadPath(), 0, mHeadDurationMs, 36865,
                        effectParameters.getAspectMode().ordinal());
            }
        }
        if (effectParameters.hasBuiltInTail()) {
            if (effectParameters.isVlog3Tail()) {
                mTailEffect = new AeEffect(effectParameters.getEffectTailPath(),
                        Math.max(nDurationMs - mTailDurationMs, 0), nDurationMs, 2130225,
                        effectParameters.getAspectMode().ordinal(), false);
            } else {
                mTailEffect = new CustomEffect(effectParameters.getEffectTailPath(),
                        Math.max(nDurationMs - mTailDurationMs, 0), nDurationMs, 36865,
                        effectParameters.getAspectMode().ordinal());
            }
        }
        String transitionPath = effectParameters.getTransitionPath();
        if (transitionPath != null) {
            Vlog3Info.AeOutParamWrapper transitionWrapper;
            int durationMs;
            // An explicit positive transition duration wins; otherwise the Vlog3 duration is used,
            // or 0.
            if (effectParameters.isVlog3Transition()
                    && (transitionWrapper = vlog3Info.getEffectDurationMs(effectParameters, 2130193)) != null) {
                durationMs = transitionWrapper.getDurationMs();
            } else {
                durationMs = 0;
            }
            setTransitionByPath(transitionPath,
                    effectParameters.getTransitionDurationMs() > 0 ? effectParameters.getTransitionDurationMs()
                    : Math.max(0, durationMs));
        } else if (!Objects.equals(effectParameters.getExtendTransition(), mExtendTransition)) {
            // A path-based transition takes precedence; the extend transition is set only when
            // there is no path and it differs from the current one.
            setExtendTransition(effectParameters.getExtendTransition());
        }
        mEffectParameters = effectParameters;
        hasUpdate = true;
        Logger.i(TAG, "setEffectParameters  mClipHeadDurationMs:" + mHeadDurationMs
                + " mClipOverlapHeadDurationMs:" + mOverlapHeadDurationMs
                + " mClipTailDurationMs:" + mTailDurationMs
                + " mClipOverlapTailDurationMs:" + mOverlapTailDurationMs
                + " nTransitionPeriods:" + nTransitionPeriods
                + " animStartTimeMs:" + animStartTimeMs
                + " animDurationMs:" + animDurationMs
                + " clip original duration:" + nUserSetDurationMs
                + " clip duration:" + nDurationMs);
        if (listener != null) {
            listener.onEffectDurationMsCallback(mHeadDurationMs - mOverlapHeadDurationMs,
                    mTailDurationMs - mOverlapTailDurationMs, nTransitionPeriods);
            listener.onAnimEffectTimeMsCallback(animStartTimeMs, animDurationMs);
        }
    }

    public void setEffectType(EffectType effectType) {
        mEffectType = effectType;
    }

    public void setEnableBeauty(boolean enableBeauty) {
        isEnableBeauty = enableBeauty;
        if (mBeautyParameters == null) {
            mBeautyParameters = new BeautyParameters();
        }
        Logger.i(TAG, hashCode() + " setEnableBeauty " + enableBeauty + " mBeautyParameters:"
                + mBeautyParameters.hashCode());
    }

    public void setExData(String exData) {
        mExData = exData;
    }

    public void setExtraVideoRotation(int rotation) {
        Logger.i(TAG, "setExtraVideoRotation " + rotation);
        nExtraVideoRotation = rotation;
        // The texture is rotated the opposite way. Example: 90 gives a 270-degree matrix, and 0
        // gives 0.
        mExtraRotateMatrix = MatrixUtils.getTextureRotateMatrix((360 - rotation) % 360);
    }

    public void setFadeInDuration(int fadeInDurationMs) {
        nFadeInDurationMs = fadeInDurationMs;
    }

    public void setFadeOutDuration(int fadeOutDurationMs) {
        nFadeOutDurationMs = fadeOutDurationMs;
    }

    public void setFilePath(String filePath) {
    }

	public void setFlipHorizon(boolean needFilp) {
		isFlipHorizon = needFilp;
	}

	public void setFlipVertical(boolean needFilp) {
		isFlipVertical = needFilp;
	}

	public void setFullMovieEffect(boolean en) {
		mFullMovieEffect = en;
	}

	/**
	 * 设置预留头时间
	 */
	public void setIndHeadDuration(int duration) {
		// Overrides the value computed by setEffectParameters until that method runs again.
		mIndHeadDurationMs = duration;
	}

	/**
	 * 在view是否隐藏文本标签
	 */
	public void setIsHideTextOverlay(boolean hide) {
		this.isHideTextOverlay = hide;
		LogUtils.logInfoFlag("setIsHideTextOverlay ", hide, TAG);
	}

	/**
	 * 设置是否需要vlog3.0的系统主题
	 */
	public void setIsNeedVlog3Theme(boolean isNeedVlog3Theme) {
		LogUtils.logInfoFlag("setIsNeedVlog3Theme ", isNeedVlog3Theme, TAG);
		this.mIsNeedVlog3Theme = isNeedVlog3Theme;
	}

	/**
	 * 设置Log的lutbyte资源路径
	 */
	public void setLogCubeBytePath(String logCubeBytePath) {
		mLogCubeBytePath = logCubeBytePath;
	}

	public void setLutType(int type) {
		nLutType = type;
	}

	public void setMainClip(boolean isMain) {
		isMainClip = isMain;
	}

	public void setMasterEdit(boolean enable) {
		isMasterEdit = enable;
	}

	public void setMovieBlurLevel(byte blurLevel) {
		mMovieBlurLevel = blurLevel;
	}

	/**
	 * 设置是否启用景深效果
	 */
	public void setMovieBokehEnable(boolean bokehEnable) {
		mMovieBokehEnabled = bokehEnable;
	}

	/**
	 * 电影特效相关接口
	 */
	public void setMovieEffectAnnex(int effectType, int effectAnnex) {
		LogUtils.logInfoPair("setMovieEffectAnnex type ", effectType, " level ", effectAnnex, TAG);
		mEffectAnnexMap.put(effectType, effectAnnex);
	}

	public void setMovieEffectBitmap(int effectType, Bitmap bitmap) {
		Logger.i(TAG, "setMovieEffectBitmap type " + effectType
				+ " bitmap " + bitmap);
		mUpdateMovieEffectLock.lock();
		try {
			if (bitmap == null) {
				mEffectBitmapMap.remove(effectType);
			} else {
				mEffectBitmapMap.put(effectType, bitmap);
			}
			mEffectChangeSet.add(effectType);
			mUpdateMovieEffect = true;
		} finally {
			mUpdateMovieEffectLock.unlock();
		}
	}

	public void setMovieEffectLevel(int effectType, int level) {
		LogUtils.logInfoPair("setMovieEffectLevel type ", effectType, " level ", level, TAG);
		// Type 4 also sets the blur level, and type 5 sets the spot shape. For program version 1,
		// 101 and 100 map back to 1 and 0, reversing getMovieSpotShape.
		if (effectType == 4) {
			mMovieBlurLevel = (byte) level;
		} else if (effectType == 5) {
			if (mMovieManager.getProgramVersion() == 1) {
				if (level == 101) {
					level = 1;
				} else if (level == 100) {
					level = 0;
				}
			}
			mMoveSpotShape = (byte) level;
		}

		mUpdateMovieEffectLock.lock();
		try {
			if (mMovieManager != null) {
				mMovieManager.setEffectLevel(effectType, level);
			}
			// Style effect bits are kept for types 8 to 11, and for 6 and 7 on program version 2;
			// a zero level clears the bit.
			if ((effectType == 8) || (effectType == 9) || (effectType == 10) || (effectType == 11)
					|| ((effectType == 6 || effectType == 7) && mMovieManager.getProgramVersion() == 2)) {
				if (level == 0) {
					mEffectFlags = VE.flagOff(mEffectFlags, effectType);
				} else {
					mEffectFlags = VE.flagOn(mEffectFlags, effectType);
				}
			}
			// Marks the maps for copying on the next beauty pass.
			mUpdateMovieEffect = true;
		} finally {
			mUpdateMovieEffectLock.unlock();
		}
	}

	public void setMovieEffectPath(int effectType, String effectPath) {
		Logger.i(TAG, "setMovieEffectPath type " + effectType
				+ " path " + effectPath);

		mUpdateMovieEffectLock.lock();
		try {
			// An empty path or none, in any letter case, removes the entry. Type 6 on program
			// version 3 also resets level 21 through the nested call, which the reentrant lock
			// allows.
			if (TextUtils.isEmpty(effectPath) || "none".equalsIgnoreCase(effectPath)) {
				mEffectPathMap.remove(effectType);
				if (effectType == 6 && mMovieManager.getProgramVersion() == 3) {
					setMovieEffectLevel(21, 0);
				}
			} else {
				mEffectPathMap.put(effectType, effectPath);
			}

			mEffectChangeSet.add(effectType);
			mUpdateMovieEffect = true;
		} finally {
			mUpdateMovieEffectLock.unlock();
		}
	}

	public void setMovieSpotShape(byte spotShape) {
		mMoveSpotShape = spotShape;
	}

	/**
	 * 设置是否显示水印标签
     */
	public void setNeedMarkLabel(boolean isMark) {
		isNeedMarkLabel = isMark;
	}

	public void setOnDecoderStateListener(OnDecoderStateListener onDecoderStateListener) {
		mOnDecoderStateListener = onDecoderStateListener;
	}

	public void setOnErrorListener(OnErrorListener onErrorListener) {
		mOnErrorListener = onErrorListener;
	}

	public void setOwner(String name) {
		this.mOwner = name;
	}

	/**
     * 设置是否启用代理
     */
	public void setProxyEditor(boolean enable) {
		// Stays off without a proxy path, so setProxyFilePath must be called first.
		if (TextUtils.isEmpty(mProxyFilePath)) {
			mProxyEditor = false;
		} else {
			this.mProxyEditor = enable;
		}
	}

	/**
	 * 设置代理文件的地址，需要和setProxyEditor配合使用才可以开启代理功能
	 */
	public void setProxyFilePath(String proxyFile) {
		mProxyFilePath = proxyFile;
	}

	public void setProxyFrameRate(int frame) {
		nProxyFrameRate = frame;
	}

	public void setProxyHasAudio(boolean hasAudio) {
		mProxyHasAudio = hasAudio;
	}

	public void setProxyHeight(int height) {
		nProxyHeight = height;
	}

	public void setProxyMimeType(String mimeType) {
		mProxyMimeType = mimeType;
	}

	public void setProxyVideoRotation(int rotation) {
		nProxyVideoRotation = rotation;
	}

	public void setProxyWidth(int width) {
		nProxyWidth = width;
	}

	public void setRenderFrameRate(int rate) {
		nRenderFrameRate = rate;
	}

	public void setRotateDegree(int degree) {

	}

	public void setSharedEGLHolder(EGLHolder holder) {
		if (Logger.getIsDebug()) Logger.d(TAG, hashCode() + " setSharedEGLHolder " + holder);
		mSharedHolder = holder;
	}

	/**
     * 设置是否显示电影对象控件
     */
	public void setShowMovieObjectEnable(boolean showMovieObjectEnable) {
		mShowMovieObjectWidget = showMovieObjectEnable;
	}

	public void setTargetSurface(Surface surface) {

	}

	/**
	 * 该接口设置的文本在[nTextOverlayStartOffsetMs, nTextOverlayEndOffsetMs]播放期间显示
	 */
	public synchronized void setTextOverlay(TextOverlay textOverlay) {
		if (Logger.getIsDebug()) Logger.d(TAG, "setTextOverlay " + (textOverlay == null ? null : textOverlay.hashCode()));
		// A replaced overlay is queued for GL release; setting the same overlay again keeps it.
		if (mTextOverlay != null && mTextOverlay != textOverlay) {
			addToGLReleaseQueue(mTextOverlay);
		}
		mTextOverlay = textOverlay;
		// With a title present the overlay starts at 1000 ms.
		setTextOverlayOffset(mTitle != null ? 1000 : nTextOverlayStartOffsetMs, nTextOverlayEndOffsetMs);
	}

	/**
     * 设置标签显示时间,startOffsetMs是起始时间，endOffsetMs是结束时间
     */
	public synchronized void setTextOverlayOffset(int startOffsetMs, int endOffsetMs) {
		Logger.i(TAG, "setTextOverlayOffset startOffset "
				+ startOffsetMs + " endOffset " + endOffsetMs);

		nTextOverlayStartOffsetMs = startOffsetMs;
		nTextOverlayEndOffsetMs = endOffsetMs;
		updateTextOverlayTime();
	}

	public void setTextureFlipHorizon(boolean isFlip) {
		bTextureFlipHorizon = isFlip;
	}

	public void setTextureFlipVertical(boolean isFlip) {
		bTextureFlipVertical = isFlip;
	}

	public void setThumbnailMode(boolean isEnable) {
		isGetThumbnail = isEnable;
	}

	public void setTimeLineOffsetUs(long offsetUs) {

	}

	public void setTimeOffset(int startTimeUs, int endTimeUs) {

	}

	/**
	 * 该接口设置的文本在[0, nTextOverlayEndOffsetMs]播放期间显示
	 */
	public synchronized void setTitle(TextOverlay title) {
		if (Logger.getIsDebug()) Logger.d(TAG, "setTitle " + (title == null ? null : title.hashCode()));

		if (mTitle != null && mTitle != title) {
			addToGLReleaseQueue(mTitle);
		}

		mTitle = title;
		if (title != null) {
			// Setting a title moves the overlay start to 1000 ms; clearing the title leaves the
			// offsets as they are.
			setTextOverlayOffset(1000, nTextOverlayEndOffsetMs);
		}
	}

	public void setTransformParameters(TransformParameters param) {
		// Stored as a clone, so later changes by the caller have no effect; param must not be
		// null. The recorder restarts its update.
		mTransformParameters = param.cloneItem();
		if (mRenderRecorder != null)
			mRenderRecorder.startUpdate();
		Logger.i(TAG, "setTransformParameters "
				+ mTransformParameters + ": " + mTransformParameters.toString());
	}

	public void setTransition(String transitionIdentity, int durationMs) {
		isSetTransitionByPath = false;
		mTransitionID = transitionIdentity;
		nTransitionPeriods = durationMs;
		Logger.i(TAG, "setTransition " + transitionIdentity
				+ " duration " + durationMs + " " + this.hashCode());
	}

	public void setTransitionByPath(String transitionPath, int durationMs) {
		isSetTransitionByPath = true;
		mTransitionPath = transitionPath;
		nTransitionPeriods = durationMs;
		Logger.i(TAG, "setTransitionByPath " + transitionPath
				+ " duration " + durationMs + " " + this.hashCode());
	}

	public void setUpdateSignal(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public void setUserData(Object userData) {
		mUserData = userData;
	}

	public void setVendorFilterLUTBitmap(Bitmap vendorFilterLUTBitmap) {
		mVendorFilterBitmap = vendorFilterLUTBitmap;
		// A vendor bitmap replaces any movie effect paths for types 6 and 7.
		if (mEffectPathMap.containsKey(6)) {
			mEffectPathMap.remove(6);
		}
		if (mEffectPathMap.containsKey(7)) {
			mEffectPathMap.remove(7);
		}
	}

	@Deprecated
	public void setVideoFlip(boolean horizon, boolean vertical) {
		setFlipHorizon(horizon);
		setFlipVertical(vertical);
	}

	/**
	 * 设置Vlog3的主题
	 */
	public void setVlog3ThemePath(String mVlog3ThemePath) {
		LogUtils.logInfoText("setVlog3ThemePath ", mVlog3ThemePath, TAG);
		this.mVlog3ThemePath = mVlog3ThemePath;
	}

	public void setVolume(float vol) {
		Logger.i(TAG, "setVolume " + vol + " " + this.hashCode());
		nVolume = vol;
	}

	public void setYuvMetaInfo(FileDescriptorWrapper fdWrapper) {
		this.mYuvMetaFdWrapper = fdWrapper;
	}

	public void start() {
		// Starting cancels a pending memory reset.
		mResetMemoryMark = false;
	}

	public void startAudio() {
		start();
	}

	public void startVideo() {
		start();
	}

	public void stop() {
		stopVideo();
		stopAudio();
	}

	public void stopAudio() {
		onStopAudio();
	}

	public void stopVideo() {
		// Frees the blur effect, LUT texture, queued objects, editor texture, composition, trim,
		// label, extend and convert textures, renderers and the YUV parser. Sizes are zeroed so
		// the next frame reallocates, and onStopVideo runs last.
		if (mBlurEffect != null) {
			mBlurEffect.release();
			mBlurEffect = null;
		}

		releaseLUTTexture();
		releaseGLObjects();
		releaseEditFrameTexture();
		FrameEditor editor = getFrameEditor();
		if (editor != null) {
			// Only the first enabled editor is stopped.
			editor.stop();
		}
		if (nCompositionTextureId > 0) {
			GlUtil.removeTexutre(nCompositionTextureId);
			nCompositionTextureId = -1;
		}
		if (mTrimTextureId != -1) {
			GlUtil.removeTexutre(mTrimTextureId);
			mTrimTextureId = -1;
		}

		if (mBlendRender != null) {
			mBlendRender.release();
			mBlendRender = null;
		}
		if (mWaterMarkerRender != null) {
			mWaterMarkerRender.release();
			mWaterMarkerRender = null;
		}
		if (mYuvWaterMarkRender != null) {
			mYuvWaterMarkRender.release();
			mYuvWaterMarkRender = null;
		}
		if (mYuvMetaParser != null) {
			mYuvMetaParser.close();
			mYuvMetaParser = null;
		}
		if (mMarkLabelTextureId > 0) {
			GlUtil.removeTexutre(mMarkLabelTextureId);
			mMarkLabelTextureId = -1;
		}
		if (mDstTexture != null && mDstTexture[0] > 0) {
			GlUtil.removeTexutre(mDstTexture[0]);
			mDstTexture[0] = 0;
			mDstTexture = null;
		}
		if (mConvertTexture > 0) {
			GlUtil.removeTexutre(mConvertTexture);
			mConvertTexture = 0;
		}
		mConvertTextureWidth = 0;
		mConvertTextureHeight = 0;
		mExtendDstTextureWidth = 0;
		mExtendDstTextureHeight = 0;
		if (mConvertRender != null) {
			mConvertRender.release();
			mConvertRender = null;
		}
		onStopVideo();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append(" duration: ");
		builder.append(nDurationMs);
		builder.append(" resolution: ");
		builder.append(nWidth);
		builder.append("x");
		builder.append(nHeight);
		builder.append(" isEnableBeauty: ");
		builder.append(isEnableBeauty);
		if (mColorFilterID != null) {
			builder.append(" LUT image ID: " + mColorFilterID
					+ " lut type:" + nLutType);
		} else if (mColorFilterPath != null) {
			builder.append(" LUT image path : " + mColorFilterPath
					+ " lut type:" + nLutType);
		}
		builder.append(" isExternalColorFilter: " + isExternalColorFilter
				+ " bColorFilterChanged: " + bColorFilterChanged
				+ " nLUTTextureMixLevel " + nLUTTextureMixLevel);

		if (mEffectID != null) {
			builder.append(" mEffectID: " + mEffectID);
		}
		if (mTransitionID != null) {
			builder.append(" mTransitionID: " + mTransitionID);
		}

		if (isNeedTextureComposition()) {
			builder.append(getCompositionInfo());
		}
		if (mEffectParameters != null) {
			builder.append(mEffectParameters.toString());
		}
		return builder.toString();
	}

	public void updateSeekPosition(int seekPositionMs) {

	}

	/**
     * 更新标签的显示时间
     */
	public void updateTextOverlayTime() {
		// The overlay follows both the start and end offsets, while the title always starts at 0.
		if (mTextOverlay != null) {
			mTextOverlay.setPlayTime(nTextOverlayStartOffsetMs,
					nTextOverlayEndOffsetMs);
		}
		if (mTitle != null) {
			mTitle.setPlayTime(0, nTextOverlayEndOffsetMs);
		}
	}


}
