package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.TextUtils;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.SimpleBeautyEffect;
import com.vivo.imageprocess.videoprocess.VendorFilterEffect;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.ThemeLibrary;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Abstract base for a timeline clip. It holds timing, audio and video flags, filter, effect and
 * transition settings, and the GL objects used to render the clip. Sizes and times of -1 mean "not
 * set".
 */
public abstract class Clip {
    static String TAG = "Clip";
    private boolean mFullMovieEffect;
    protected byte mMovieBlurLevel;
    protected boolean mMovieBokehEnabled;
    private EffectParameters mEffectParameters;
    OnErrorListener mOnErrorListener;
    protected int mOverlapHeadDurationMs;
    protected int mOverlapTailDurationMs;
    protected String mProxyFilePath = null;
    protected String mProxyMimeType = null;
    protected int nProxyWidth = -1;
    protected int nProxyHeight = -1;
    protected int nProxyVideoRotation = 0;
    protected int nProxyFrameRate = -1;
    protected boolean mProxyHasAudio = false;
    int nTextOverlayEndOffsetMs = 0;
    int nTextOverlayStartOffsetMs = 0;
    private boolean isExternalColorFilter = false;
    public ExtendEffect mExtendEffect = null;
    public ExtendTransition mExtendTransition = null;
    FrameBufferObjectUtils mAeEffectFBO;
    FrameBufferObjectUtils mAnimEffectFBO;
    FrameBufferObjectUtils mBeautyFBO;
    FrameBufferObjectUtils mClipFrameBufferObject;
    RectF mDisplayArea;
    FrameBufferObjectUtils mHlgLutFBO;
    FrameBufferObjectUtils mLogLutFBO;
    MovieManager mMovieManager;
    FrameBufferObjectUtils mPanRandFBO;
    SimpleBeautyEffect mSimpleBeautyEffect;
    VendorFilterEffect mVendorFilterEffect;
    FrameBufferObjectUtils mVendorFilterFBO;
    /**
     * All three stay -1 until set. isEnd() adds start and duration, so unset values give an end of
     * -2.
     */
    protected int nDurationMs = -1;
    protected int nStartTimeMs = -1;
    protected int nUserSetDurationMs = -1;
    protected int nWidth = -1;
    float nCompositionLeftBottomX;
    float nCompositionLeftBottomY;
    float nCompositionLeftTopX;
    float nCompositionLeftTopY;
    float nCompositionRightBottomX;
    float nCompositionRightBottomY;
    float nCompositionRightTopX;
    float nCompositionRightTopY;
    int[] seekPoint;
    TransformParameters mTransformParameters;
    protected int mTailDurationMs;
    String mTransitionID;
    String mTransitionPath;
    private Object mUserData;
    float nVolume = 1.0f;
    protected FileDescriptorWrapper mYuvMetaFdWrapper;
    protected YuvMetaParser mYuvMetaParser;
    boolean bAudioEnable = true;
    protected boolean bHasAudio = false;
    protected boolean bHasVideo = false;
    protected boolean mProxyEditor = false;
    boolean bVideoEnable = true;
    protected String mColorFilterID = null;
    protected String mColorFilterPath = null;
    protected String mVendorFilterPath = null;
    protected Bitmap mVendorFilterBitmap = null;
    protected HashMap<Integer, String> mEffectPathMap = new HashMap<>();
    protected HashMap<Integer, Bitmap> mEffectBitmapMap = new HashMap<>();
    /**
     * A value of -1 means no LUT texture is held. getLUTTextureID() loads the texture lazily and
     * caches it here.
     */
    private int nColorFilterTextureID = -1;
    private boolean bColorFilterChanged = false;
    boolean isSetTransitionByPath = false;
    TextOverlay mTextOverlay = null;
    TextOverlay mTitle = null;
    int nTransitionPeriods = 0;
    protected EffectType mEffectType = EffectType.NONE;
    protected boolean isMasterEdit = false;
    int nLutType = LUT8x8;
    String mOwner = null;
    boolean bTextureFlipHorizon = false;
    boolean bTextureFlipVertical = false;
    /**
     * Actual movie portrait switch.
     */
    protected boolean mEnableMoviePortrait = false;
    /**
     * Clip is edited
     */
    protected boolean mIsEdited = false;
    /**
     * Style effect flags
     */
    protected int mEffectFlags = 0;
    boolean mExtendEffectHasInit = false;
    boolean mExtendTransitionHasInit = false;
    private boolean hasUpdate = false;
    private int mVendorFilterEffectId = -1;
    private String mLogCubeBytePath = null;
    private boolean isNeedMarkLabel = false;
    /**
     * This is volatile because markResetMemory() may be called from a different thread than the
     * one that reads it.
     */
    private volatile boolean mResetMemoryMark = false;
    String mVlog3ThemePath = null;
    boolean isFlipHorizon = false;
    boolean isFlipVertical = false;
    /**
     * This list and mFrameEditorEnalbleList are kept in parallel. releaseEditFrameTexture() takes
     * its count from the enable list and uses it to index this list.
     */
    List<FrameEditor> mFrameEditorList = new Vector<>();
    List<Boolean> mFrameEditorEnalbleList = new Vector<>();
    int nEditFrameTexture = -1;

    public enum EffectType {
        NONE,
        ExtensibleTheme,
        PicFilmTheme,
        RememoryTheme
    }

    public interface OnErrorListener {
        void onError(Clip clip, int i, String str);
    }

    public interface OnGetVideoClipDetailThumbnailsListener {
        int kEvent_Completed = 1;
        int kEvent_Fail = -1;
        int kEvent_Ok = 0;
        int kEvent_UserCancel = -3;
        int kEvent_systemError = -2;

        void onGetDetailThumbnailResult(Clip clip, int event, Bitmap bitmap, int index, int totalCount, int timeMs);
    }

    /**
     * Returns the cached LUT texture, creating it on the first call after a change. A filter ID
     * takes priority over a filter path. The method returns -1 when neither yields a texture. It
     * creates GL textures, so it must run on the thread that owns the GL context.
     */
    public int getLUTTextureID() {
        if (this.bColorFilterChanged) {
            releaseLUTTexture();
        }
        if (this.nColorFilterTextureID == -1 && this.mColorFilterID != null) {
            this.nColorFilterTextureID = ThemeLibrary.getColorFilterLUTTexture(this.mColorFilterID);
            StringBuilder sb = new StringBuilder();
            sb.append("getLUTTextureID ");
            sb.append(this.mColorFilterID);
            sb.append(" texture id ");
            LogUtils.logInfoBuilder(sb, this.nColorFilterTextureID, TAG);
        }
        // This path is used only when there is no filter ID, or when the ID lookup returned -1.
        if (this.nColorFilterTextureID == -1 && this.mColorFilterPath != null) {
            Bitmap bitmap = FileUtil.loadBitmap(this.mColorFilterPath);
            if (bitmap != null) {
                this.nColorFilterTextureID = GlUtil.initTexture(bitmap);
                Logger.i(TAG, "mColorFilterPath getLUTTextureID " + this.mColorFilterPath + " texture id " + this.nColorFilterTextureID);
                // The bitmap can be recycled once its pixels are in the texture. The texture does
                // not depend on the bitmap after upload.
                bitmap.recycle();
            }
        }
        // The changed flag is cleared even when nothing loaded. A failed load is not retried until
        // the filter changes again.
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

    /**
     * The base class has no thumbnail support and always returns null. Subclasses that decode
     * video override this.
     */
    public VideoThumbnailDecodThread getVideoClipDetailThumbnails(int startTimeMs, int endTimeMs, int thumbNails, int width, int height, int nonsenseThumbnail, boolean updateUI, int[] tempFilePaths, OnGetVideoClipDetailThumbnailsListener listener) {
        return null;
    }

    public long getMacroBlocks() {
        return (long) (getWidth() * getHeight());
    }

    public long getProxyMacroBlocks() {
        // Proxy width and height fall back to the clip size when unset, but the frame rate does
        // not. For example, 1280 x 720 at 30 fps gives 27,648,000.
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

    /**
     * A proxy width of -1 means no proxy size was given, so the clip's own width is used.
     */
    public int getProxyWidth() {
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
        // Composition is needed if any corner coordinate is non-zero. All eight at 0.0 means no
        // composition quad was set.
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

    /**
     * Returns true when the position falls inside the extend effect's head or tail window. It
     * returns false when there is no extend effect, or when the head effect already applies at
     * this position.
     */
    public boolean isNeedExtendEffect(int position, int audioDurationMs) {
        boolean ret = false;
        if (this.mExtendEffect == null) {
            return false;
        }
        if (isNeedHeadEffect(position)) {
            return false;
        }
        int headdur = this.mExtendEffect.getHeadDurationMs();
        int taildur = this.mExtendEffect.getTailDurationMs();
        // The tail window is measured from the longer of the clip and its audio. For example, a
        // clip of 5000 ms, audio of 8000 ms and a tail of 1000 ms give a tail that starts at 7000
        // ms.
        int durationMs = Math.max(getDuration(), audioDurationMs);
        if (headdur > 0 && position <= this.mExtendEffect.getHeadDurationMs()) {
            return true;
        }
        // The start is clamped at 0, so a tail longer than the clip covers the whole clip.
        if (taildur > 0 && position >= Math.max(durationMs - taildur, 0)) {
            return true;
        }
        return ret;
    }

    /**
     * An explicit entry in mEffectPathMap always wins. For id 20 only, the vendor filter path is
     * used as a fallback, given relative to the movie manager's basic directory.
     */
    public String getMovieEffectPath(int id) {
        if (this.mEffectPathMap.containsKey(Integer.valueOf(id))) {
            return this.mEffectPathMap.get(Integer.valueOf(id));
        }
        if (id != 20 || TextUtils.isEmpty(this.mVendorFilterPath) || this.mMovieManager == null || !this.mVendorFilterPath.startsWith(this.mMovieManager.getBasicDir())) {
            return null;
        }
        // The +1 skips the separator after the base directory. For example, base "/x/y" and path
        // "/x/y/lut.png" give "lut.png".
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
        // During proxy editing, the proxy's audio flag replaces the source's flag. Either one is
        // still gated by bAudioEnable.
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

    /**
     * This returns the field itself. Callers share the same array.
     */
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
        // A vlog3 transition needs transition periods, a transition path, and no extend transition
        // object.
        return effectParameters != null && effectParameters.isVlog3Transition() && this.nTransitionPeriods > 0 && this.mEffectParameters.getExtendTransition() == null && this.mEffectParameters.getTransitionPath() != null;
    }

    public boolean isTransitionOn() {
        EffectParameters effectParameters = this.mEffectParameters;
        return effectParameters != null && (effectParameters.isExtendTransition() || this.mEffectParameters.getTransitionPath() != null);
    }

    public boolean isEnd(long pts) {
        // The comparison is strict. A pts exactly at start plus duration still counts as inside
        // the clip.
        return pts > ((long) (this.nStartTimeMs + this.nDurationMs));
    }

    public boolean getUpdateSignal() {
        return this.hasUpdate;
    }

    public boolean isNeedStyleEffect() {
        return this.mEnableMoviePortrait && this.mEffectFlags != 0;
    }

    public boolean isNeedTrimDisplayArea() {
        return this.mDisplayArea != null && this.mEffectType == EffectType.NONE && isMasterEdit();
    }

    public boolean isMasterEdit() {
        return this.isMasterEdit;
    }

    /**
     * This deletes the shared edit-frame texture and releases every frame editor, under the
     * enable-list lock. The editors stay in their lists. glDeleteTextures needs the clip's GL
     * context to be current.
     */
    public void releaseEditFrameTexture() {
        synchronized (this.mFrameEditorEnalbleList) {
            if (this.nEditFrameTexture != -1) {
                Logger.i(TAG, "releaseEditFrameTexture remove texture" + this.nEditFrameTexture);
                GLES20.glDeleteTextures(1, new int[]{this.nEditFrameTexture}, 0);
                this.nEditFrameTexture = -1;
            }
            for (int i = this.mFrameEditorEnalbleList.size() - 1; i >= 0; i--) {
                this.mFrameEditorList.get(i).release();
            }
        }
    }

    public void prepare() {
    }

    /**
     * The parser is created at most once, and only from a valid descriptor wrapper.
     */
    public void mayCreateYuvMetaPaser() {
        if (this.mYuvMetaFdWrapper != null && this.mYuvMetaFdWrapper.isValid() && this.mYuvMetaParser == null) {
            try {
                YuvMetaParser yuvMetaParser = new YuvMetaParser(this.mYuvMetaFdWrapper.getPath(), this.mYuvMetaFdWrapper.getOffset(), this.mYuvMetaFdWrapper.getLength());
                int ret = yuvMetaParser.parse();
                // On a parse failure, the parser is closed and the wrapper is dropped, so later
                // calls do not retry.
                if (ret < 0) {
                    Logger.e(TAG, "start yuvMetaParser " + this.mYuvMetaFdWrapper + " invalid:" + ret);
                    yuvMetaParser.close();
                    this.mYuvMetaFdWrapper = null;
                    return;
                }
                this.mYuvMetaParser = yuvMetaParser;
                Logger.i(TAG, "start YuvMetaParser:" + this.mYuvMetaParser);
            } catch (Exception e) {
                // On an exception, the wrapper is kept and mYuvMetaParser stays null, so the next
                // call tries again.
                Logger.e(TAG, "start yuvMetaParser " + this.mYuvMetaFdWrapper + " exception:" + e);
            }
        }
    }

    public void markResetMemory(boolean reset) {
        Logger.i(TAG, hashCode() + " setResetMemoryFlag");
        this.mResetMemoryMark = reset;
    }

    /**
     * GL objects are released before init. The init flag makes init() run only once until
     * releaseFrameBufferObject() clears the flag.
     */
    public void initExtendTransition() {
        releaseGLObjects();
        if (this.mExtendTransition != null && !this.mExtendTransitionHasInit) {
            this.mExtendTransition.init();
            this.mExtendTransitionHasInit = true;
        }
    }

    public abstract RenderData onGetRenderData(LayerRender owner, int quality, int timeMs, boolean gallery3D);

    /**
     * Releases every GL resource the clip holds, under the clip's lock. Each field is nulled after
     * release, so repeated calls are harmless.
     */
    public void releaseFrameBufferObject() {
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
            // The text overlay and title are only stopped, not dropped, so they can render again
            // later.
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
            // The extend effect and transition objects are kept. Only their init flags are
            // cleared, so the next initialisation runs init() again.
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

    /**
     * Does nothing when no error listener is set.
     */
    public void notifyError(int event, String msg) {
        if (this.mOnErrorListener != null) {
            this.mOnErrorListener.onError(this, event, msg);
        }
    }
}
