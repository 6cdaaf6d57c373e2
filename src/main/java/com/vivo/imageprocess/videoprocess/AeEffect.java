/*
 * Effect that draws each frame through the object returned by
 * VideoCustomEffect.getEffectInstance(). Before drawing, it pushes its fragment list, filter type,
 * identifier, transition duration and aspect mode into that object. Every render call re-applies
 * all of these settings, so the object's state matches this effect at draw time. The one-input
 * overload forces the transition duration to 0, while the two-input overload uses the value given
 * to setTransitionDurationMs. The head and tail flags are only stored and reported; rendering
 * never reads them.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeffect.ImageProcessRenderEngine;

import java.util.Arrays;
import java.util.List;

import vivo.util.VLog;

public class AeEffect extends AbsEffect {
    private static final String TAG = "AeEffect_";
    /**
     * Identifier split on "::", read only by toString; stays null when the identifier is null.
     */
    String[] mSplitID = null;
    private boolean isHeadUpdated;  //标志头是否更新过
    private boolean isTailUpdated;  //标志尾是否更新过
    /**
     * Handed to the render object on every frame; stays null if setLstFrames is never called.
     */
    private List<ImageProcessRenderEngine.AeParamFragInfo> mFragInfoList = null;
    /**
     * Read only by the two-input renderFrame; defaults to 0.
     */
    private int mTransitionDurationMs;

    public AeEffect(String effectID) {
        super(effectID);
        mEffectPath = effectID;
        if (mEffectPath != null) {
            mSplitID = mEffectPath.split("::");
            // Filter type is chosen by identifier prefix: "rememory" and "vlog3" each get their
            // own constant, and any other prefix keeps the inherited default.
            if (mEffectPath.startsWith("rememory")) {
                mFilterType = 0x9013;
            } else if (mEffectPath.startsWith("vlog3")) {
                mFilterType = 2130177;
            }
        }
        VLog.d(TAG, "AeEffect() id:" + mEffectPath + " mFilterType " + mFilterType);
    }

    public AeEffect(String effectID, int startTimeMS, int endTimeMS, int filterType, int aspectMode, boolean tailOverlay) {
        this(effectID);
        mStartTime = startTimeMS;
        mEndTime = endTimeMS;
        // The explicit filterType replaces whatever prefix-based value the delegated constructor
        // chose, so the passed value wins even for "rememory" identifiers.
        mFilterType = filterType;
        mAspectMode = aspectMode;
    }

    @Override
    public int renderFrame(LayerRender input, RenderData output, int frameID, int frameTimeMS) {
        VideoCustomEffect customEffect = VideoCustomEffect.getEffectInstance();
        customEffect.setLstFrames(mFragInfoList);

        customEffect.setEffect(mFilterType, mEffectPath);
        // Single-input frames render no transition, so the duration is reset to 0 rather than
        // keeping the value from an earlier two-input call.
        customEffect.setTransitionDuration(0);
        customEffect.setAspectMode(mAspectMode);

        customEffect.renderFrame(input, output, frameID, frameTimeMS);
        // Always 0, whatever the render object did.
        return 0;
    }

    @Override
    public void renderFrame(LayerRender input1, RenderData input2, RenderData output, int frameID, int frameTimeMS) {
        VideoCustomEffect customEffect = VideoCustomEffect.getEffectInstance();
        customEffect.setLstFrames(mFragInfoList);

        customEffect.setEffect(mFilterType, mEffectPath);
        customEffect.setTransitionDuration(mTransitionDurationMs);
        customEffect.setAspectMode(mAspectMode);

        customEffect.renderFrame(input1, input2, output, frameID, frameTimeMS);
    }

    @Override
    public void release() {
    }

    /**
     * Same four-field rule as AbsEffect.isSupportedEffect; being static, it hides that method
     * rather than overriding it.
     */
    public static boolean isSupportedEffect(String effectID) {
        if (effectID == null) {
            return false;
        }
        String[] fileds = effectID.split("::");
        return fileds.length >= 4;
    }

    @Override
    public void setEffectID(String effectID) {
        this.mEffectPath = effectID;
    }

    @Override
    public String getEffectID() {
        return mEffectPath;
    }

    @Override
    public int getStartTime() {
        return mStartTime;
    }

    @Override
    public void setStartTime(int startTime) {
        this.mStartTime = startTime;
    }

    @Override
    public int getEndTime() {
        return mEndTime;
    }

    @Override
    public void setEndTime(int endTime) {
        this.mEndTime = endTime;
    }

    @Override
    public void setFilterType(int filterType) {
        this.mFilterType = filterType;
    }

    @Override
    public int getFilterType() {
        return mFilterType;
    }

    @Override
    public void setAspectMode(int type) {
        this.mAspectMode = type;
    }

    /**
     * These flags are only stored and printed by toString; nothing in this class's rendering
     * depends on them.
     */
    public void setHeadUpdated(boolean headUpdated) {
        isHeadUpdated = headUpdated;
    }

    public void setTailUpdated(boolean tailUpdated) {
        isTailUpdated = tailUpdated;
    }

    public boolean isHeadUpdated() {
        return isHeadUpdated;
    }

    public boolean isTailUpdated() {
        return isTailUpdated;
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to the list show up on
     * the next rendered frame.
     */
    public void setLstFrames(List<ImageProcessRenderEngine.AeParamFragInfo> fraginfolist) {
        mFragInfoList = fraginfolist;
    }

    public void setTransitionDurationMs(int transitionDurationMs) {
        mTransitionDurationMs = transitionDurationMs;
    }

    @Override
    public String toString() {
        return "AeEffect{" +
                "mEffectID='" + mEffectPath + '\'' +
                ", mFilterType=" + mFilterType +
                ", mSplitID=" + Arrays.toString(mSplitID) +
                ", mFragInfoList=" + mFragInfoList +
                ", mTransitionDurationMs=" + mTransitionDurationMs +
                ", mAspectMode=" + mAspectMode +
                ", isHeadUpdated=" + isHeadUpdated +
                ", isTailUpdated=" + isTailUpdated +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
