/*
 * Runs one video event on the video view's callbacks, selected by mode. Modes 0 and 2 use the
 * extract callback to report an invalid video and a failed extraction. Modes 1, 3 and 4 use the
 * play-state callback to report play start, play end and play failure, and any other mode reports
 * the first frame shown. Each callback is read from the view when the task runs and is skipped if
 * null. Mode 3 and the default also update the view's loop state before calling out.
 */
package com.evmerel.theme.crop.widget;

import video.player.LivePhotoExtractCallback;
import video.player.VideoPlayStateCallback;

public final class VideoEventRunnable implements Runnable {

    public final int mode;

    public final ThemeEditerCropVideoView videoView;

    ///////////////////////////////////////// handle runnable

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                LivePhotoExtractCallback livePhotoExtractCallback = videoView.extractCallback;
                if (livePhotoExtractCallback != null) {
                    livePhotoExtractCallback.onVideoInvalid();
                    break;
                }
                break;
            case 1:
                VideoPlayStateCallback videoPlayStateCallback = videoView.playStateCallback;
                if (videoPlayStateCallback != null) {
                    videoPlayStateCallback.onPlayStart();
                    break;
                }
                break;
            case 2:
                LivePhotoExtractCallback clipVideoCallback = videoView.extractCallback;
                if (clipVideoCallback != null) {
                    clipVideoCallback.onExtractFailed();
                    break;
                }
                break;
            case 3:
                // Another round of looping is pending while fewer plays than the loop count have finished
                if (++videoView.playCount < videoView.maxPlayTimes) {
                    videoView.isVideoWaitPlay = true;
                }
                // playCount rises on every end even when no callback is set; once it reaches
                // maxPlayTimes, isVideoWaitPlay is left unchanged.
                VideoPlayStateCallback playEndCallback = videoView.playStateCallback;
                if (playEndCallback != null) {
                    playEndCallback.onPlayEnd();
                    break;
                }
                break;
            case 4:
                VideoPlayStateCallback playFailedCallback = videoView.playStateCallback;
                if (playFailedCallback != null) {
                    playFailedCallback.onPlayFailed();
                    break;
                }
                break;

            default:
                VideoPlayStateCallback firstFrameCallback = videoView.playStateCallback;
                // Cleared before the callback, and even when no callback is set, so the wait state
                // ends as soon as a first frame shows.
                videoView.isVideoWaitPlay = false;
                if (firstFrameCallback != null) {
                    firstFrameCallback.onFirstFrameShown();
                    break;
                }
                break;
        }
    }

    ///////////////////////////////////////// construct

    public VideoEventRunnable(ThemeEditerCropVideoView themeEditerCropVideoView, int i) {
        mode = i;
        videoView = themeEditerCropVideoView;
    }

}
