/*
 * Wraps a ThemeVideoView so that its autoPlayNext call can be handed to anything that runs a
 * Runnable.
 */
package com.evmerel.theme.themeEditer.view.preview;

public final class AutoPlayNextRunnable implements Runnable {
    public final ThemeVideoView videoView;

    public AutoPlayNextRunnable(ThemeVideoView themeVideoView) {
        this.videoView = themeVideoView;
    }

    @Override
    public final void run() {
        videoView.autoPlayNext();
    }
}
