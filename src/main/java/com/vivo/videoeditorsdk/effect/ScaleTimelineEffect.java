/*
 * A timeline effect that draws a texture whose scale pulses with time.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public class ScaleTimelineEffect extends TimelineEffect {

    public String TAG = "ScaleTimelineEffect";
    public int ScalePeriod = 600;

    @Override
    public void release() {

    }

    @Override
    public int renderFrame(LayerRender render, RenderData data, int nTimeMs, int frameIndex) {
        nTimeMs -= nEffectStartTimeMs;
        // Time is measured from the effect start. With a period of 600, t=0 gives sin(0)+1=1 and
        // t=300 gives sin(π/2)+1=2, so the scale swings from 1 to 2 and back every 600 ms.
        float scale = (float)Math.sin((float)(nTimeMs%ScalePeriod)/ScalePeriod*Math.PI)+1;
        render.setDefaultProjection();
        // The push and pop keep the scale confined to this draw.
        render.getRenderMatrix().pushMatrix();
        render.getRenderMatrix().scale(scale, scale, 1);
        render.drawTexture(data);
        render.getRenderMatrix().popMatrix();
        return 0;
    }
}
