/*
 * Handles video errors for a preview video item. A retry resets the player view and reopens the
 * theme's video URL. A load error reports how long after startTime the failure happened.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.VivoDataReporter;

import java.util.Map;

public class ThemeVideoPlayerCallbacks implements app.player.listeners.VideoErrorCallback {
    public final ResPreViewVideoItem item;

    public ThemeVideoPlayerCallbacks(ResPreViewVideoItem resPreViewVideoItem) {
        this.item = resPreViewVideoItem;
    }

    @Override
    public void tryAgainClick() {
        // Each playerView use has its own null check; openUri still runs when the view is null.
        if (this.item.playerView != null) {
            this.item.playerView.setLoadingState();
        }
        if (this.item.playerView != null) {
            this.item.playerView.onRelease();
        }
        // The thumbnail is loaded as the first frame after onRelease, before the video is opened
        // again.
        String videoThumbnailUrl = this.item.themeItem.getVideoThumbnailUrl();
        if (this.item.playerView != null) {
            this.item.playerView.loadFirstFrame(videoThumbnailUrl);
        }
        this.item.openUri(this.item.themeItem.getVideoUrl());
    }

    @Override
    public void videoLodeError(int errorCode, String errorMsg, Map<String, Object> extraInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        // With no themeItem, nothing is reported.
        if (this.item.themeItem != null) {
            // Failure time counts from startTime. A start at 1000 and an error at 3500 reports
            // 2500.
            VivoDataReporter.getInstance().reportVideoPreviewFailedToLoad(this.item.themeItem.getCategory(), this.item.themeItem.getResId(), currentTimeMillis - this.item.startTime);
        }
    }
}
