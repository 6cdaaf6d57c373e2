package com.vivo.videoeditorsdk.layer;

import com.vivo.imageprocess.videoprocess.AbsEffect;
import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.imageprocess.videoprocess.CustomEffect;
import com.vivo.imageprocess.videoprocess.Vlog3Info;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.GLObject;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

public abstract class Clip {
    public static int LUT8x8;
    static String TAG = "Clip";
    private AeEffect mAnimEffect;
    /**
     * 背景模式
     */
    protected int nBackgroundMode = 0;
    /**
     * 视频在背景的宽度
     */
    int nComPositionWidth = 0;
    /**
     * 视频在背景的高度
     */
    int nComPositionHeight = 0;
    /**
     * 视频在背景的左上角X坐标
     */
    float nCompositionLeftTopX;
    /**
     * 视频在背景的左上角Y坐标
     */
    float nCompositionLeftTopY;
    /**
     * 视频在背景的右上角X坐标
     */
    float nCompositionRightTopX;
    /**
     * 视频在背景的右上角Y坐标
     */
    float nCompositionRightTopY;
    /**
     * 视频在背景的左下角X坐标
     */
    float nCompositionLeftBottomX;
    /**
     * 视频在背景的左下角Y坐标
     */
    float nCompositionLeftBottomY;
    /**
     * 视频在背景的右下角X坐标
     */
    float nCompositionRightBottomX;
    /**
     * 视频在背景的右下角Y坐标
     */
    float nCompositionRightBottomY;

    protected RenderRecorder mRenderRecorder;
    float[] mExtraRotateMatrix;
    /**
     * 裁剪方式默认Fill
     */
    CropMode eCropMode = CropMode.Fill;
    /**
     * 后期设置的画面方向，角度
     */
    int nExtraVideoRotation = 0;
    private volatile boolean mResetMemoryMark = false;
    EventListener mEventListener;
    List<GLObject> mGLReleaseQueue = new ArrayList<>();
    /**
     * 转场效果路径
     */
    String mTransitionPath;
    BeautyParameters mBeautyParameters;
    /**
     * 美颜效果开关
     */
    boolean isEnableBeauty = false;
    /**
     * 片头时长
     */
    protected int mHeadDurationMs;
    /**
     * 片头不重叠部分的时长
     */
    protected int mIndHeadDurationMs;

    /**
     * 片尾时长
     */
    protected int mTailDurationMs;
    /**
     * 片头重叠时长
     */
    protected int mOverlapHeadDurationMs;
    /**
     * 片尾重叠时长
     */
    protected int mOverlapTailDurationMs;

    List<Boolean> mFrameEditorEnalbleList = new Vector<Boolean>();
    int mDisplayAreaFromWidth = -1;
    int mDisplayAreaFromHeight = -1;
    /**
     * 音频开关
     */
    boolean bAudioEnable = true;
    boolean bVideoEnable = true;
    MovieManager mMovieManager;
    private EffectParameters mEffectParameters;
    private AbsEffect mHeadEffect;
    private AbsEffect mTailEffect;

    HashMap<String, String> Clip_Filter = new HashMap<String, String>();
    /**
     * LUT 混合程度，取值 0~1
     */
    protected float nLUTTextureMixLevel = 1.0f;
    String mEffectID;
    HashMap<String, String> VideoEditorConfig_AspectRatio = new HashMap<String, String>();
    protected int nFadeInDurationMs = 0;
    protected int nFadeOutDurationMs = 0;
    String mExData = "";
    /**
     * LUT 名称
     */
    protected String mColorFilterID = null;
    /**
     * 后期设置的LUT路径默认是空
     */
    protected String mColorFilterPath = null;
    /**
     * 是否是自定义LUT
     */
    private boolean isExternalColorFilter = false;
    private int nColorFilterTextureID = -1;
    /**
     * 是否改变滤镜
     */
    private boolean bColorFilterChanged = false;

    protected int nStartTimeMs = -1;
    protected int nDurationMs = -1;
    protected int nUserSetDurationMs = -1;
    protected int nWidth = -1;
    protected int nHeight = -1;
    protected EffectType mEffectType = EffectType.NONE;

    /**
     * 是否导出模式
     */
    boolean isExportMode = false;

    /**
     * 该 Clip 是否编辑过
     */
    protected boolean mIsEdited = false;

    /**
     * 扩展转场效果
     */
    public ExtendTransition mExtendTransition = null;
    boolean mExtendTransitionHasInit = false;

    /**
     * 扩展特效
     */
    public ExtendEffect mExtendEffect = null;
    boolean mExtendEffectHasInit = false;

    private boolean hasUpdate = false;

    /**
     * 模糊级别
     */
    protected int nBlurEffectLevel = 1;
    /**
     * 单色背景颜色
     */
    protected int nRGBColor = 0;

    /**
     * 转场效果时长
     */
    int nTransitionPeriods = 0;

    /**
     * Returns -1 when no movie manager is attached.
     */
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

    /**
     * Holds the queue lock for the whole loop, so objects queued meanwhile wait for the next call.
     * Each queued object is released once, then the queue is emptied.
     */
    public void releaseGLObjects() {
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

    /**
     * -1 marks "no texture". Resetting it prevents removing the same texture twice.
     */
    public void releaseLUTTexture() {
        if (nColorFilterTextureID != -1) {
            Logger.i(TAG, "releaseLUTTexture " + mColorFilterID + " texture id " + nColorFilterTextureID);
            GlUtil.removeTexutre(nColorFilterTextureID);
            nColorFilterTextureID = -1;
        }
    }

    /**
     * Clears the effect and colour filter and restores the 8x8 LUT type. setColorFilterID(null)
     * also marks the filter as changed.
     */
    public void resetEffect() {
        setEffect(null);
        setColorFilterID(null);
        setLutType(LUT8x8);
    }

    public void resetTransition() {
        setTransition(null, 0);
        mTransitionPath = null;
    }

    /**
     * Does nothing unless the volatile mark is set. The mark is cleared first, so one request
     * triggers at most one stop and release.
     */
    public void resetMemory() {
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

    public interface EventListener {
        void handleEvent(Message msg);
    }

    public interface EffectDurationListener {
        void onEffectDurationMsCallback(int clipHeadDurationMs, int clipTailDurationMs, int transitionPeriods);
        default void onAnimEffectTimeMsCallback(int animStartTimeMs, int animDurationMs) {}
    }

    public enum EffectType {
        NONE,
        ExtensibleTheme,
        PicFilmTheme,
        RememoryTheme
    }

    /**
     * 禁用指定位置的帧编辑器
     *
     * @param index 帧编辑器的位置
     */
    public void removeFrameEditor(int index) {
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

    /**
     * The previous transition is queued, not released here. Its GL resources are freed on the next
     * releaseGLObjects call. Passing null keeps the old nTransitionPeriods.
     */
    @Deprecated
    public void setExtendTransition(ExtendTransition extendTransition) {
        Logger.i(TAG, hashCode() + " setExtendTransition " + extendTransition);
        if (mExtendTransition != null) {
            addToGLReleaseQueue(mExtendTransition);
        }

        if (extendTransition != null) {
            nTransitionPeriods = extendTransition.getDurationMs();
        }

        this.mExtendTransition = extendTransition;
        // Cleared so the new transition is initialised before first use.
        mExtendTransitionHasInit = false;
    }

    /**
     * @param extendEffect 传null则是移除
     */
    @Deprecated
    public void setExtendEffect(ExtendEffect extendEffect) {
        Logger.i(TAG, hashCode() + " setExtendEffect " + extendEffect);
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
        // Mode 2 with level <= 0 picks a blur level from the clip's pixel count. For example,
        // 1920x1080 (2073600 ≤ 2088960) gives 8, 3840x2160 gives 16, and 1280x720 gives 4. With an
        // unset size of -1 x -1, the product is 1, which gives 4. Other modes store the level
        // unchanged.
        if (backgroundMode == 2) {
            // 画面模糊级别, 不同的分辨率下清晰不同，分辨率越低模糊级别越低
            if (level <= 0) {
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

    /**
     * A LUT name and a custom LUT path are mutually exclusive: setting one clears the other. The
     * changed flag marks the filter for reloading.
     */
    public void setColorFilterID(String colorFilterID) {
        Logger.i(TAG, "setColorFilterID " + colorFilterID);
        if (VideoEditorConfig.isEnableVCode()) {
            Clip_Filter.put("filter_name", colorFilterID);
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10020, Clip_Filter));
        }
        isExternalColorFilter = false;
        this.mColorFilterID = colorFilterID;
        mColorFilterPath = null;
        bColorFilterChanged = true;
    }

    /**
     * Clears mColorFilterID, so any earlier named LUT no longer applies.
     */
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

    /**
     * The width is the length of the top edge and the height is the length of the left edge. The
     * other corners are stored but do not affect the size.
     */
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
        nComPositionWidth = calculateDistance(leftTopX, leftTopY, rightTopX, rightTopY);
        nComPositionHeight = calculateDistance(leftTopX, leftTopY, leftBottomX, leftBottomY);
        Logger.i(TAG, "setCompositionPoints " + getCompositionInfo());
        if (VideoEditorConfig.isEnableVCode()) {
            // Float division, so a zero height gives Infinity or NaN instead of throwing.
            float ratio = (float) nComPositionWidth / nComPositionHeight;
            VideoEditorConfig_AspectRatio.put("ComPosition_width", "" + nComPositionWidth);
            VideoEditorConfig_AspectRatio.put("ComPosition_height", "" + nComPositionHeight);
            VideoEditorConfig_AspectRatio.put("ComPosition_ratio", "" + ratio);
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10013, VideoEditorConfig_AspectRatio));
            Logger.i(TAG, "vcodetest goutu : ComPositionWidth" + nComPositionWidth + "ComPositionHeight"
                    + nComPositionHeight + "ComPosition_ratio" + ratio);
        }
    }

    /**
     * Marks the recorder active so the new crop mode is picked up.
     */
    public void setCropMode(CropMode cropMode) {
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

    /**
     * Rebuilds all effect-derived timing from the user-set duration, so calling it again with
     * different parameters never stacks head or tail extensions. Passing parameters equal to the
     * current ones returns at once with no listener callback. Passing null clears everything and
     * also skips the callback.
     */
    public void setEffectParameters(EffectParameters effectParameters, EffectDurationListener listener) {
        Logger.i(TAG, "setEffectParameters " + effectParameters);
        if (Objects.equals(mEffectParameters, effectParameters)) {
            return;
        }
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
        // Restores the user-set duration before any head or tail time is added back below.
        setDuration(nUserSetDurationMs);
        if (effectParameters == null) {
            mEffectParameters = null;
            hasUpdate = true;
            Logger.w(TAG, "setEffectParameters null");
            return;
        }
        Vlog3Info vlog3Info = Vlog3Info.getInstance();
        if (effectParameters.hasBuiltInHead()) {
            // The overlap is clamped into [0, head], so mIndHeadDurationMs is never negative. If
            // the wrapper is null, the head stays 0.
            if (effectParameters.isVlog3Head()) {
                Vlog3Info.AeOutParamWrapper headWrapper = vlog3Info.getEffectDurationMs(effectParameters, 2130209);
                if (headWrapper != null) {
                    mHeadDurationMs = Math.max(0, headWrapper.getDurationMs());
                    mOverlapHeadDurationMs = Math.min(mHeadDurationMs, Math.max(0, headWrapper.getOverlapDurationMs()));
                }
                mIndHeadDurationMs = mHeadDurationMs - mOverlapHeadDurationMs;
            } else {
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
        if (!Objects.equals(extendEffect, mExtendEffect)) {
            setExtendEffect(extendEffect);
        }
        // The extended effect supplies head and tail timings only where no built-in head or tail
        // exists. Built-in timings take priority.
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
            if (startTimeMs == -1) {
                startTimeMs = 0;
            }
            // 动画区间限制在片段时间范围内
            animStartTimeMs = Math.min(Math.max(effectParameters.getAnimStartTimeMs(), startTimeMs),
                    nDurationMs + startTimeMs);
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
        // Only the non-overlapping part of the head lengthens the clip. For example, head 3000 ms
        // with 1000 ms overlap adds 2000 ms. A fully overlapping head adds nothing.
        if (mHeadDurationMs - mOverlapHeadDurationMs > 0) {
            setDuration(getDuration() + mHeadDurationMs - mOverlapHeadDurationMs, true);
        }
        if (mTailDurationMs - mOverlapTailDurationMs > 0) {
            setDuration(getDuration() + mTailDurationMs - mOverlapTailDurationMs, true);
        }
        if (effectParameters.hasBuiltInHead()) {
            if (effectParameters.isVlog3Head()) {
                mHeadEffect = new AeEffect(effectParameters.getEffectHeadPath(), 0, mHeadDurationMs, 2130209,
                        effectParameters.getAspectMode().ordinal(), false);
            } else {
                mHeadEffect = new CustomEffect(effectParameters.getEffectHeadPath(), 0, mHeadDurationMs, 36865,
                        effectParameters.getAspectMode().ordinal());
            }
        }
        // The tail is built after both duration extensions, so its start uses the extended
        // nDurationMs. Its start is clamped to 0 when the tail is longer than the clip.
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
        // A transition path takes priority over an extended transition. A positive explicit
        // transition duration wins; otherwise the Vlog3 duration is used, or 0 if none is found.
        String transitionPath = effectParameters.getTransitionPath();
        if (transitionPath != null) {
            Vlog3Info.AeOutParamWrapper transitionWrapper;
            int durationMs;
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
        // The listener receives only the parts of the head and tail that add time, not the full
        // effect lengths.
        if (listener != null) {
            listener.onEffectDurationMsCallback(mHeadDurationMs - mOverlapHeadDurationMs,
                    mTailDurationMs - mOverlapTailDurationMs, nTransitionPeriods);
            listener.onAnimEffectTimeMsCallback(animStartTimeMs, animDurationMs);
        }
    }

    public void setEffectType(EffectType effectType) {
        mEffectType = effectType;
    }

    /**
     * Beauty parameters are created on first use and kept when beauty is turned off, so earlier
     * settings survive toggling.
     */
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
        // Inverts the rotation for texture sampling. For example, 90 becomes 270, and 0 becomes 0
        // because 360 % 360 is 0.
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
}
