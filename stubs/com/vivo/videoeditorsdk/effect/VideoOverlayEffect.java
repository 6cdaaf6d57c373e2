// Stands in for the video editor SDK's VideoOverlayEffect: draws one overlay over a clip's frame.
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public interface VideoOverlayEffect {
    int renderFrame(LayerRender render, RenderData renderData, int ptsMs, int durationMs, int overlayIndex);

    void release();
}
