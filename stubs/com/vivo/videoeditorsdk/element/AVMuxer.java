package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.VE;

// Stands in for the video editor SDK's muxer element, which the build lacks: the element of type 5
// (the one ElementManager finds with findSub(5)) that takes encoded tracks in.
public final class AVMuxer extends Element {
    public AVMuxer(int usage) {
        super(VE.GetId(), "muxer", 5, usage, 1);
        mInFormat = 4194304; // encoded
    }
}
