/*
 * Base effect and transition with do-nothing rendering that holds an effect identifier, start and
 * end times in milliseconds, a filter type and an aspect mode. Subclasses override the two
 * renderFrame overloads to draw. The one-argument constructor only stores the identifier, leaving
 * the times at zero and the filter type and aspect mode at their field defaults. The five-argument
 * constructor chains to it and then overwrites all four values.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public class AbsEffect implements Effect, Transition {
    protected String mEffectPath;
    protected int mStartTime;
    protected int mEndTime;
    /**
     * Default filter type that is kept when only the identifier constructor runs; subclasses may
     * replace it.
     */
    protected int mFilterType = 1081601;
    protected int mAspectMode = 0;

    public AbsEffect(String effectID, int startTimeMS, int endTimeMS, int filterType, int aspectMode) {
        this(effectID);
        mStartTime = startTimeMS;
        mEndTime = endTimeMS;
        mFilterType = filterType;
        mAspectMode = aspectMode;
    }

    public AbsEffect(String effectID) {
        this.mEffectPath = effectID;
    }

    @Override
    public int renderFrame(LayerRender input, RenderData output, int frameID, int frameTimeMS) {
        // Always returns 0 without drawing; AeEffect and CustomEffect override both overloads.
        return 0;
    }

    @Override
    public void renderFrame(LayerRender input1, RenderData input2, RenderData output, int frameID, int frameTimeMS) {
    }

    @Override
    public void release() {

    }

    /**
     * True only for a non-null identifier with at least four "::"-separated fields, so
     * "a::b::c::d" passes and "a::b::c" fails; String.split drops trailing empty strings, so
     * "a::b::c::" also yields 3 fields and fails.
     */
    public static boolean isSupportedEffect(String effectID) {
        if (effectID == null) {
            return false;
        }
        String[] fileds = effectID.split("::");
        return fileds.length >= 4;
    }

    public void setEffectID(String effectID) {
        mEffectPath = effectID;
    }

    public String getEffectID() {
        return mEffectPath;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public void setEndTime(int endTime) {
        mEndTime = endTime;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setAspectMode(int aspectMode) {
        this.mAspectMode = aspectMode;
    }



}
