// Stands in for the video editor SDK's Effect: renders one clip's frame with an effect.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public interface Effect {
    int renderFrame(LayerRender render, RenderData renderData, int ptsMs, int durationMs);

    void release();
}
