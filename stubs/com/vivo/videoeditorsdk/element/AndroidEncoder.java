package com.vivo.videoeditorsdk.element;

// Stands in for the video editor SDK's MediaCodec encoder element, which the build lacks: an
// encoder element that takes the given raw format in and gives the encoded form of its media out.
public final class AndroidEncoder extends AVEncoder {
    public AndroidEncoder(int usage, int format) {
        super("venc", usage, 2);
        mInFormat = format;
        mOutFormat = format & 1610612736 | 4194304; // media flag (video/audio) kept, encoded
    }
}
