// Stands in for the video editor SDK's MediaCodecFrame: one decoder output buffer, by its index
// and buffer info, with its bytes or HDR metadata where the decoder hands them over.
package com.vivo.videoeditorsdk.layer;

import android.media.MediaCodec;

import com.vivo.videoeditorsdk.media.HDRMetaData;

import java.nio.ByteBuffer;

public class MediaCodecFrame {
    public int bufferIndex;
    public MediaCodec.BufferInfo bufferInfo;
    public ByteBuffer mByteBuffer;
    public HDRMetaData mHDRMetaData;

    public MediaCodecFrame(int index, MediaCodec.BufferInfo info) {
        bufferIndex = index;
        bufferInfo = info;
    }

    public MediaCodecFrame(int index, MediaCodec.BufferInfo info, ByteBuffer byteBuffer) {
        this(index, info);
        mByteBuffer = byteBuffer;
    }

    public MediaCodecFrame(int index, MediaCodec.BufferInfo info, HDRMetaData metaData) {
        this(index, info);
        mHDRMetaData = metaData;
    }
}
