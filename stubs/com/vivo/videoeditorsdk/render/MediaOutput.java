// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.MediaOutput: a sink that
// takes media frames (an audio track or an encoder) until end of stream.
package com.vivo.videoeditorsdk.render;

import com.vivo.videoeditorsdk.videoeditor.MediaFrame;

public interface MediaOutput {
    void start();

    int writeFrame(MediaFrame frame);

    void signalEOS();

    void flush();
}
