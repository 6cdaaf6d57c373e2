package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.VE;

// Stands in for the video editor SDK's raw-format element, which the build lacks: the element that
// hands raw media on where the input is raw already.
public final class RawFormat extends Element {
    public RawFormat(int usage) {
        super(VE.GetId(), "raw", 3, usage, 1);
        mInFormat = 1048576; // raw
        mOutFormat = 1048576;
    }
}
