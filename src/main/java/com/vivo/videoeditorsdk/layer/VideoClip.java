/*
 * Video variant of MediaClip: every constructor defers to MediaClip, and the class adds its own
 * cloning.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;

public class VideoClip extends MediaClip {
    public VideoClip(String str) {
        super(str);
    }

    public VideoClip(String str, ClipConstructorParam clipConstructorParam) {
        super(str, clipConstructorParam);
    }

    public VideoClip(FileDescriptorWrapper fd) {
        super(fd);
    }

    public VideoClip(MediaClip mediaClip) {
        super(mediaClip);
    }

    public VideoClip(VideoClip videoClip) {
        super(videoClip);
    }

    @Override
    public Clip cloneClip() {
        return new VideoClip(this);
    }

    /**
     * Builds a clip on a new source, then copies the play window, speed, volume, common clip info
     * and, when present, the transform; unlike cloneClip(), nothing else is taken from this clip.
     */
    @Override
    public Clip cloneClip(String newSrcPath) {
        VideoClip videoClip = new VideoClip(newSrcPath);
        videoClip.setPlayTime(this.nStartTimeMs, this.nEndTimeMs);
        videoClip.setSpeed(this.nSpeed);
        videoClip.setVolume(this.getVolume());
        videoClip.cloneClipCommonInfo(this);
        TransformParameters tr = this.mTransformParameters;
        if (tr != null) {
            videoClip.setTransformParameters(tr);
        }
        return videoClip;
    }
}
