// Stands in for the video editor SDK's movie feature interface: how the features of a camera
// program (portrait version 3 and later, MovieFeature3 and its kind) read per-frame metadata
// into frames and feed it back to the camera.
package com.vivo.videoeditorsdk.stream.movie;

import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import com.vivo.videoeditorsdk.base.MediaData;

import java.nio.ByteBuffer;

public interface MovieNewFeature {
    void feedMeta(MovieManager mm, CaptureRequest.Builder builder, MovieMetaDataStream.ClipSegment segment,
                  MovieMetaDataStream.VideoFrame currFrame, MovieMetaDataStream.VideoFrame prevFrame, MediaData data,
                  Size previewSize);

    int parseMetaToFrame(MovieMetaDataStream.ClipSegment segment, MovieMetaDataStream.VideoFrame frame, ByteBuffer meta,
                         int metaFlags, MovieMetaDataStream.ObjectPositionAfterEIS prevPreEIS,
                         MovieMetaDataStream.ObjectPositionAfterEIS nextPreEIS);

    /**
     * The feature of a recording's portrait and program versions; null for recordings before
     * portrait version 3, which carry no per-frame feature metadata, and for later ones whose
     * feature implementation is not part of this build.
     */
    static MovieNewFeature createFeature(int moviePortraitVersion, int programVersion) {
        return null;
    }
}
