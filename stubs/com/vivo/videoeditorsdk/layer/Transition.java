// Stands in for the video editor SDK's Transition: renders the change from one clip's frame to the next.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;

public interface Transition {
    void renderFrame(LayerRender render, RenderData fromData, RenderData toData, int ptsMs, int durationMs);

    void release();
}
