/*
 * Effect that draws through the object returned by VideoCustomEffect.getEffectInstance(). Before
 * each frame it sets only the filter type, identifier and aspect mode on that object. Unlike
 * AeEffect, it sets no fragment list or transition duration, so those keep whatever the object
 * already holds. All configuration comes from the five-argument constructor or the inherited
 * setters.
 */
package com.vivo.imageprocess.videoprocess;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public class CustomEffect extends AbsEffect {
    private static final String TAG = "CustomEffect_";

    @Override
    public int renderFrame(LayerRender input, RenderData output, int frameID, int frameTimeMS) {
        VideoCustomEffect customEffect = VideoCustomEffect.getEffectInstance();
        customEffect.setEffect(mFilterType, mEffectPath);
        customEffect.setAspectMode(mAspectMode);
        customEffect.renderFrame(input, output, frameID, frameTimeMS);
        // Always returns 0.
        return 0;
    }

    @Override
    public void renderFrame(LayerRender input1, RenderData input2, RenderData output, int frameID, int frameTimeMS) {
        VideoCustomEffect customEffect = VideoCustomEffect.getEffectInstance();
        customEffect.setEffect(mFilterType, mEffectPath);
        customEffect.setAspectMode(mAspectMode);
        customEffect.renderFrame(input1, input2, output, frameID, frameTimeMS);
    }

    public CustomEffect(String effectID, int startTimeMS, int endTimeMS, int filterType, int aspectMode) {
        super(effectID, startTimeMS, endTimeMS, filterType, aspectMode);
    }


    @Override
    public String toString() {
        return "AeEffect{" +
                "mEffectPath='" + mEffectPath + '\'' +
                ", mFilterType=" + mFilterType +
                ", mAspectMode=" + mAspectMode +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
