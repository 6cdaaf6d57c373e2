// Stands in for the video editor SDK's Texture: a source of one frame's render data (image,
// video, text) for a theme shape.
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.RenderData;

public interface Texture {
    RenderData getRenderData();
}
