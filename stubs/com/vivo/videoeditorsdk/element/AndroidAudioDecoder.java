package com.vivo.videoeditorsdk.element;

// Stands in for the video editor SDK's MediaCodec audio decoder element, which the build lacks:
// a decoder element from encoded audio to raw audio.
public final class AndroidAudioDecoder extends AVDecoder {
    public AndroidAudioDecoder(int usage) {
        super("adec", usage, 2);
        mDomain = 5;
        mInFormat = 536870912 | 4194304; // audio, encoded
        mOutFormat = 536870912 | 1048576; // audio, raw
    }
}
