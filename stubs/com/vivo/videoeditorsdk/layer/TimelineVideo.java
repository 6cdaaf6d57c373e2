// Stands in for the video editor SDK's TimelineVideo: a timeline item that draws video frames.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.LayerRender;

public interface TimelineVideo {
    void prepareVideoFrame(int ptsMs, boolean isPlaying);

    int renderFrame(LayerRender render, int ptsMs, int durationMs, int flags);

    void stopVideo();

    /** Items that share no GL context with a decoder ignore the holder. */
    default void setSharedEGLHolder(EGLHolder eglHolder) {
    }
}
