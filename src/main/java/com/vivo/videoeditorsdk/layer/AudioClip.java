/*
 * An audio clip that keeps no state of its own: each constructor passes its source (a path, a path
 * with stream parameters, a file descriptor or another clip) to MediaClip. The two clone methods
 * build copies.
 */
package com.vivo.videoeditorsdk.layer;

import java.io.FileDescriptor;

/**
 * @ingroup SDK
 * @defgroup AudioClip 音频片段
 * @{
 */
public class AudioClip extends MediaClip
{
    public AudioClip(final String path)
    {
        super(path);
    }

    public AudioClip(final String path, final ClipConstructorParam param)
    {
        super(path, param);
    }

    public AudioClip(final FileDescriptor fd)
    {
        super(fd);
    }

    public AudioClip(final MediaClip mediaClip)
    {
        super(mediaClip);
    }

    public AudioClip(final AudioClip audioClip)
    {
        super(audioClip);
    }

    @Override
    public Clip cloneClip()
    {
        return new AudioClip(this);
    }

    @Override
    public Clip cloneClip(final String filePath)
    {
        // Builds a VideoClip on the new path and copies the play window, speed, volume and common
        // info from this clip; transform parameters are copied only when set.
        VideoClip retClip = new VideoClip(filePath);
        retClip.setPlayTime(nStartTimeMs, nEndTimeMs);
        retClip.setSpeed(nSpeed);
        retClip.setVolume(getVolume());
        retClip.cloneClipCommonInfo(this);
        if (mTransformParameters != null) {
            retClip.setTransformParameters(mTransformParameters);
        }

        return retClip;
    }
}
/**@}*/
