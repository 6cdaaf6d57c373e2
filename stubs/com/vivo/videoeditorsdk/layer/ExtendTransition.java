// Stands in for the video editor SDK's ExtendTransition: a transition drawn by an external engine.
package com.vivo.videoeditorsdk.layer;

public interface ExtendTransition extends Transition {
    int init();

    int getDurationMs();
}
