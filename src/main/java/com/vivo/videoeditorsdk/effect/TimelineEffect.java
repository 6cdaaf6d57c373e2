/*
 * Base for timeline effects that act both as an Effect and as a Transition. A static factory
 * builds one from a name, and a start time and duration are stamped onto each instance.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.imageprocess.videoprocess.VendorEffectProxy;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.layer.Transition;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;

public abstract class TimelineEffect implements Effect, Transition {
    String mEffectName;
    int nEffectStartTimeMs = -1;    //timeline position(time) and time length of the effect
    int nEffectDurationMs = -1;
    /**
     * Shared by every call of the factory, which overwrites the same key before each tracking
     * event.
     */
    static HashMap<String, String> EffectPackage_count = new HashMap<String, String>();

    /**
     * Names with the vendor prefix are built by VendorEffectProxy; any other name yields null. The
     * name is stored on a non-null effect. When VCode is enabled, the event is tracked even when
     * no effect was created.
     */
    static public TimelineEffect createTimelineEffect(String sEffectName) {
        TimelineEffect effect = null;
        if (sEffectName.startsWith("com.vivo.videoeditorsdk.vendor.")) {
            effect = VendorEffectProxy.createEffect(sEffectName);
        }else if(sEffectName.equals("com.vivo.videoeditorsdk.vendor.timelineeffect.scale")) {
            effect = new ScaleTimelineEffect();
        }
        if (effect != null) {
            effect.mEffectName = new String(sEffectName);
        }
        if(VideoEditorConfig.isEnableVCode()){
            EffectPackage_count.put("TimelineEffect_counter","effectName".concat(sEffectName));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10025,EffectPackage_count));
        }
        return effect;
    }

    static public TimelineEffect createTimelineEffectByPath(String sEffectPath)
    {
        return createTimelineEffectByPath(sEffectPath);
    }

    public String getEffectName()
    {
        return mEffectName;
    }

    @Override
    abstract public int renderFrame(LayerRender render, RenderData mediaLayerRenderData, int nRenderTime, int nRenderDurationMs);
    @Override
    public void renderFrame(LayerRender render,RenderData effectRenderData,RenderData nextLayerRenderData, int nRenderTime, int nRenderDurationMs) {};
    @Override
    abstract public void release();

    /**
     * Called by TimelineEffectManager.EffectItem.getEffect each time, so the effect reflects the
     * item's latest trimmed start and duration.
     */
    public void setEffectTime(int nStartTimeMs, int nDurationMs) {
        nEffectStartTimeMs = nStartTimeMs;
        nEffectDurationMs = nDurationMs;
    }
}
