/*
 * Handles errors for a video preview item. tryAgainClick resets the player and reopens the item's
 * video URL. videoLodeError reports load failures with the time since openTime, ignoring socket
 * timeouts. It also sends one detailed report per resource id, guarded by a saved status flag.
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

public final class VideoPlayErrorListener implements VideoErrorCallback {
    public final ImmersionResPreviewVideoPaperItem videoItem;

    public VideoPlayErrorListener(ImmersionResPreviewVideoPaperItem immersionResPreviewVideoPaperItem) {
        this.videoItem = immersionResPreviewVideoPaperItem;
    }

    @Override
    public final void tryAgainClick() {
        ImmersionResPreviewVideoPaperItem immersionResPreviewVideoPaperItem = this.videoItem;
        ThemePlayerView themePlayerView = immersionResPreviewVideoPaperItem.playerView;
        // The loading state is shown before the player is released and the first frame is
        // reloaded, so the user sees progress at once; each player step is skipped while
        // playerView is null.
        if (themePlayerView != null) {
            themePlayerView.setLoadingState();
        }
        ThemePlayerView themePlayerView2 = immersionResPreviewVideoPaperItem.playerView;
        if (themePlayerView2 != null) {
            themePlayerView2.onRelease();
        }
        immersionResPreviewVideoPaperItem.loadFirstFrame();
        ThemeItem themeItem = immersionResPreviewVideoPaperItem.themeItem;
        // The URL is reopened only when a theme item exists; without one, only the reset and
        // first-frame load happen.
        if (themeItem != null) {
            immersionResPreviewVideoPaperItem.openUri(themeItem.getVideoUrl());
        }
    }

    @Override
    public final void videoLodeError(int i, String str, Map<String, Object> map) {
        // The time is taken before any other work, so the reported duration is measured from
        // openTime to the error callback.
        long currentTimeMillis = System.currentTimeMillis();
        ImmersionResPreviewVideoPaperItem immersionResPreviewVideoPaperItem = this.videoItem;
        // Without a theme item or an extra-info map, nothing is reported.
        if (immersionResPreviewVideoPaperItem.themeItem != null && map != null) {
            String obj = map.toString();
            // Error maps whose text contains a SocketTimeoutException are skipped, as are maps
            // with empty text. For example, with openTime 1000 and an error at 4500, the reported
            // duration is 3500 ms.
            if (!TextUtils.isEmpty(obj) && !obj.contains("java.net.SocketTimeoutException")) {
                VivoDataReporter themeDataReporter = VivoDataReporter.getInstance();
                ThemeItem themeItem = immersionResPreviewVideoPaperItem.themeItem;
                themeDataReporter.reportVideoPreviewFailedToLoad(themeItem.getCategory(), themeItem.getResId(), currentTimeMillis - immersionResPreviewVideoPaperItem.openTime);
                // The status saved under "10003_53" and the resource id limits the detailed report
                // to once per resource; after saveZenleRiaStatus, later errors for the same id
                // only send the duration event.
                if (!ThemeUtils.getZenleRiaStatus("10003_53", immersionResPreviewVideoPaperItem.themeItem.getResId(), -1)) {
                    // Fields are sent in a fixed order: error code, message, extra map text,
                    // resource id, category.
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(String.valueOf(i));
                    arrayList.add(str);
                    arrayList.add(map.toString());
                    arrayList.add(immersionResPreviewVideoPaperItem.themeItem.getResId());
                    arrayList.add(String.valueOf(immersionResPreviewVideoPaperItem.themeItem.getCategory()));
                    FFPMHelper.getInstance().reportFFPMData("10003_53", 3, 1, arrayList);
                    ThemeUtils.saveZenleRiaStatus("10003_53", immersionResPreviewVideoPaperItem.themeItem.getResId(), -1);
                }
            }
        }
    }
}
