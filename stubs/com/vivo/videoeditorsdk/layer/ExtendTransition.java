// Stands in for the video editor SDK's ExtendTransition: a transition drawn by an external engine.
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.videoeditor.GLObject;

public interface ExtendTransition extends Transition, GLObject {
    int init();

    int getDurationMs();
}
