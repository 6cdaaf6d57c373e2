// Stands in for the video editor SDK's MixEffect: the base of packaged effects (extensible,
// Lottie) that render as an effect, a transition or on their own, and carry user texts.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

import java.util.List;

public abstract class MixEffect implements Effect, Transition {

    public abstract float getEffectAspect();

    public abstract int renderFrame(LayerRender render, int totalTime, int currentTime);

    public abstract boolean setUserText(int index, String text);

    public abstract void setUserTextRenderData(String textName, RenderData renderData);

    public abstract List<UserTextInfo> getUserTextInfos();

    public abstract int getTextCount();

    @Override
    public void release() {
    }
}
