/*
 * Abstract base for a clip decoder that stores the source path, play window, durations, speed,
 * export and loop flags and a listener, while subclasses supply start, stop, seekTo and release
 * and report a finished seek through handleSeekDone.
 */
package com.vivo.videoeditorsdk.media;

public abstract class MediaClipDecoder {
    public String mFilePath;
    public OnDecoderListener mOnDecoderListener;
    int nStartTimeMs = -1, nEndTimeMs = -1;
    protected int nDurationMs = -1, nFileDurationMs = -1;
    float nSpeed = 1.0f;
    boolean isExportMode = true;
    protected boolean bMediaLoop = false;

    public abstract void release();

    public abstract void seekTo(int position);

    /**
     * Forwards to the listener only when one is set, so a seek completion is dropped when none is
     * registered.
     */
    public void handleSeekDone(MediaClipDecoder mcd) {
        if (mOnDecoderListener != null) {
            mOnDecoderListener.onSeekDone(mcd);
        }
    }

    public abstract void start();

    public abstract void stop();

    public void setDurationMs(int startTime, int fileDuration) {
        // The first argument is stored as the duration, not as a start time.
        nDurationMs = startTime;
        nFileDurationMs = fileDuration;
    }

    public void setExportMode(boolean exportMode) {
        isExportMode = exportMode;
    }

    public void setMediaLoop(boolean bMediaLoop) {
        this.bMediaLoop = bMediaLoop;
    }

    public void setOnDecoderListener(OnDecoderListener onDecoderListener) {
        mOnDecoderListener = onDecoderListener;
    }

    public void setPlayTime(int startTime, int endTime) {
        nStartTimeMs = startTime;
        nEndTimeMs = endTime;
    }

    public void setSpeed(float speed) {
        nSpeed = speed;
    }

    public interface OnDecoderListener {
        void onError(int error, MediaClipDecoder decoder);

        void onSeekDone(MediaClipDecoder decoder);
    }
}
