/*
 * Base for text overlay effects: subclasses render at a time and duration relative to a timeline
 * start, expose their editable texts and aspect, and release resources. The text-border flag and
 * transform parameters are stored here for subclasses to read.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

import java.util.List;

public abstract class TextOverlayEffect {
    boolean isShowTextBorder = false;
    TransformParameters mTransformParam;
    // call when effect render
    abstract public int renderFrame(LayerRender render, int nRenderTime, int nRenderDurationMs, int nTimelineStartTimeMs);

    // set editor text
    abstract public boolean setUserText(int nTextIndex, String sText);
    // set editor text render data
    abstract public void setUserTextRenderData(String sRenderDataKey, RenderData renderData);

    abstract public List<UserTextInfo> getUserTextInfos();
    abstract public int getTextCount();
    abstract public float getEffectAspect();
    abstract public void release();
    /**
     * Only records the flag; subclasses decide whether their drawing honours it.
     */
    public void setShowTextBorder(boolean isShowTextBorder){
        this.isShowTextBorder = isShowTextBorder;
    }
    public void setTransformParameters(TransformParameters transform){
        this.mTransformParam = transform;
    }
}
