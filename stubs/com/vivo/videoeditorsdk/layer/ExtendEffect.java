// Stands in for the video editor SDK's ExtendEffect: an effect drawn over a clip by an external
// engine, with head and tail parts of their own length.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.videoeditor.GLObject;

public interface ExtendEffect extends GLObject {
    int init();

    int init(int width, int height);

    int renderFrame(int texture, int[] targetFrame, int width, int height, int fboId, int currTimestampMs, int durationMs);

    int getHeadDurationMs();

    int getTailDurationMs();

    int getOverlapHeadDurationMs();

    int getOverlapTailDurationMs();

    ExtendEffect clone();

    void release();
}
