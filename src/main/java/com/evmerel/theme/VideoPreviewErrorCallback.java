/*
 * Handles the two error events of a video preview page's player. On try again, an existing player
 * view is set to loading, released, and given the thumbnail as its first frame; the video URL is
 * then opened again even when there is no player view. A load error is ignored when the item or
 * the extra info is missing, or when the detail text is empty or mentions a socket timeout.
 * Otherwise it is reported with the time elapsed since the page's startTime.
 */
package com.evmerel.theme;

import android.text.TextUtils;

import app.player.listeners.VideoErrorCallback;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.ThemeUtils;

import ffpm.FFPMHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Video errors of one preview pager page: reports a failed load (socket timeouts aside, the FFPM
 * record once per resource) and reloads the first frame and the video on try again.
 */
public final class VideoPreviewErrorCallback implements VideoErrorCallback {
    public final ResPreViewVideoItem videoItem;

    public VideoPreviewErrorCallback(ResPreViewVideoItem videoItem) {
        this.videoItem = videoItem;
    }

    @Override
    public void tryAgainClick() {
        ThemePlayerView playerView = videoItem.playerView;
        if (playerView != null) {
            playerView.setLoadingState();
            playerView.onRelease();
            playerView.loadFirstFrame(videoItem.themeItem.getVideoThumbnailUrl());
        }
        videoItem.openUri(videoItem.themeItem.getVideoUrl());
    }

    @Override
    public void videoLodeError(int errorType, String errorMessage, Map<String, Object> extraInfo) {
        // The time is read before the checks, so the reported duration ends when the error
        // arrived.
        long now = System.currentTimeMillis();
        ThemeItem themeItem = videoItem.themeItem;
        if (themeItem == null || extraInfo == null) {
            return;
        }
        String detail = extraInfo.toString();
        if (TextUtils.isEmpty(detail) || detail.contains("java.net.SocketTimeoutException")) {
            return;
        }
        VivoDataReporter.getInstance().reportVideoPreviewFailedToLoad(themeItem.getCategory(), themeItem.getResId(), now - videoItem.startTime);
        // The record is gated by the stored status for key 10003_53 and this resource id. Saving
        // it after sending means a second error on the same resource sends no record, though the
        // failure report above still goes out.
        if (!ThemeUtils.getZenleRiaStatus("10003_53", themeItem.getResId(), -1)) {
            ArrayList<String> fields = new ArrayList<>();
            fields.add(String.valueOf(errorType));
            fields.add(errorMessage);
            fields.add(detail);
            fields.add(themeItem.getResId());
            fields.add(String.valueOf(themeItem.getCategory()));
            FFPMHelper.getInstance().reportFFPMData("10003_53", 3, 1, fields);
            ThemeUtils.saveZenleRiaStatus("10003_53", themeItem.getResId(), -1);
        }
    }
}
