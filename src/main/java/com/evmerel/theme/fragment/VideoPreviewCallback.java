/*
 * Player error callbacks for VideoPreviewFragment. A load error is sent to FFPMHelper under code
 * 10003_53, keyed by the item's resId. A retry releases the player, reloads the first frame and
 * reopens the video URL.
 */
package com.evmerel.theme.fragment;

import android.text.TextUtils;

import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.ThemeUtils;

import ffpm.FFPMHelper;
import app.player.listeners.VideoErrorCallback;

import java.util.ArrayList;
import java.util.Map;

public final class VideoPreviewCallback implements VideoErrorCallback {
    public final VideoPreviewFragment fragment;

    public VideoPreviewCallback(VideoPreviewFragment videoPreviewFragment) {
        this.fragment = videoPreviewFragment;
    }

    @Override // app.player.listeners.VideoErrorCallback
    public void videoLodeError(int i, String str, Map<String, Object> map) {
        VideoPreviewFragment videoPreviewFragment = this.fragment;
        if (videoPreviewFragment.themeItem != null && map != null) {
            String string = map.toString();
            // The report is skipped when the map text is empty, contains a socket timeout, or
            // getZenleRiaStatus returns true for this code and resId. The save call after
            // reporting uses the same code and resId.
            if (!TextUtils.isEmpty(string) && !string.contains("java.net.SocketTimeoutException") && !ThemeUtils.getZenleRiaStatus("10003_53", videoPreviewFragment.themeItem.getResId(), -1)) {
                // Report fields in order: error code, message, map text, resId, category.
                ArrayList arrayList = new ArrayList();
                arrayList.add(String.valueOf(i));
                arrayList.add(str);
                arrayList.add(map.toString());
                arrayList.add(videoPreviewFragment.themeItem.getResId());
                arrayList.add(String.valueOf(videoPreviewFragment.themeItem.getCategory()));
                FFPMHelper.getInstance().reportFFPMData("10003_53", 3, 1, arrayList);
                ThemeUtils.saveZenleRiaStatus("10003_53", videoPreviewFragment.themeItem.getResId(), -1);
            }
        }
    }

    @Override // app.player.listeners.VideoErrorCallback
    public void tryAgainClick() {
        VideoPreviewFragment videoPreviewFragment = this.fragment;
        ThemePlayerView themePlayerView = videoPreviewFragment.playerView;
        if (themePlayerView != null) {
            // The player is released before the first frame is reloaded and the URL is reopened.
            themePlayerView.onRelease();
        }
        videoPreviewFragment.loadFirstFrame();
        // Reopening needs themeItem; without it, only the first frame is reloaded.
        if (videoPreviewFragment.themeItem != null) {
            videoPreviewFragment.openUri(videoPreviewFragment.getVideoUrl());
        }
    }
}
