package com.vivo.videoeditorsdk.utils;

// Stands in for the video editor SDK's Command, which the build lacks: a render state change
// that can be applied and taken back.
public interface Command {
    void execute();

    void undo();
}
