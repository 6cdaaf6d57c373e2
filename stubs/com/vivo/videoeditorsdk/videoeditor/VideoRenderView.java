// Stands in for the video editor SDK's VideoRenderView: a view that hands its drawing Surface to a listener.
package com.vivo.videoeditorsdk.videoeditor;

import android.view.Surface;

public interface VideoRenderView {
    void setVideoSurfaceListener(VideoSurfaceListener listener);

    interface VideoSurfaceListener {
        void setVideoSurface(Surface surface, int width, int height);

        /** The surface handed over is gone. */
        void surfaceDestroyed();
    }
}
