// Stands in for the video editor SDK's TimelineAudio: a timeline item that feeds audio frames.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.videoeditor.MediaFrame;

public interface TimelineAudio {
    int writeAudioFrame(int ptsMs, MediaFrame frame);

    void stopAudio();

    void prepareNextAudioFrame();
}
