package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;

// Stands in for com.vivo.videoeditorsdk.layer.TrackFrameBean of the vendor video editor SDK, which
// the build lacks: the frame last taken for one track, with its time stamp.
public class TrackFrameBean {
    public int trackIndex;
    public Bitmap bitmap;
    public long ptsMs;

    public TrackFrameBean(int trackIndex, Bitmap bitmap, long ptsMs) {
        this.trackIndex = trackIndex;
        this.bitmap = bitmap;
        this.ptsMs = ptsMs;
    }
}
