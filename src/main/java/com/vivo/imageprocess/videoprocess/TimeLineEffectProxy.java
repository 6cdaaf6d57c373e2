/*
 * Adapts a timeline effect, described by an engine type ID, an effect path, a time range and an
 * aspect mode, to the shared VideoCustomEffect renderer. Each single-frame render sets this
 * proxy's effect and aspect mode on that shared instance before drawing, so those settings come
 * from this proxy at draw time. Two-frame renders are left to the base class.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.Logger;

public class TimeLineEffectProxy extends TimelineEffect {

    String TAG = "TimeLineEffectProxy";
    private int mEffectTypeId = 0;
    private String mEffectPath;
    private int mStartTime;
    private  int mEndTime;
    private AspectMode mAspectMode;

    public enum AspectMode {
        AspectModeOrg,
        AspectMode16x9,
        AspectMode9x16,
    };

    public TimeLineEffectProxy() {
        mEffectTypeId = 0;
    }

    public TimeLineEffectProxy(String path, int type,  int start, int end, AspectMode aspectRatio) {
        mEffectPath = path;
        mEffectTypeId = type;
        mStartTime = start;
        mEndTime = end;
        mAspectMode = aspectRatio;
        Logger.d(TAG, "create timeline effect " + path + ", filterType = " + type + ", startTime = " + start + ", endTime = " + end + ", aspectMode = " + aspectRatio);
    }

    @Override
    public int renderFrame(LayerRender layerRender, RenderData curFrame, int currentTimeStamp, int totalTimeStamp) {
        VideoCustomEffect effect = VideoCustomEffect.getEffectInstance();
        effect.setEffect(mEffectTypeId, mEffectPath);
        // The enum's ordinal is sent, so AspectModeOrg is 0, AspectMode16x9 is 1 and
        // AspectMode9x16 is 2; reordering the enum changes what the renderer receives.
        effect.setAspectMode(mAspectMode.ordinal());
        effect.renderFrame(layerRender, curFrame, currentTimeStamp, totalTimeStamp);
        return 0;
    }

    @Override
    public void renderFrame(LayerRender layerRender, RenderData leftFrame, RenderData rightFrame, int i, int i1) {
        super.renderFrame(layerRender, leftFrame, rightFrame, i, i1);
    }

    @Override
    public void release() {

    }
}
