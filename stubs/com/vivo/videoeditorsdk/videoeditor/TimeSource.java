package com.vivo.videoeditorsdk.videoeditor;

// Stands in for the video editor SDK's playback clock, which the build lacks: the time in ms that
// playback is at, which can be moved to a new base, paused and resumed.
public interface TimeSource {
    int getCurrentTimeMs();

    void rebase(int timeMs);

    int pause();

    int resume();
}
