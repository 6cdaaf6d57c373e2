/*
 * One Runnable class that runs one of several jobs for the immersion preview fragment, chosen by
 * the type code given at construction. Type 0 loads the theme item with its related resources.
 * Type 1 reads metadata from the item's video, sets the story duration and signals the uiHandler
 * with message 115. Type 2 and every other value dismiss the apply progress dialog when a
 * ResApplyManager exists.
 */
package com.evmerel.theme.fragment;

import android.media.MediaMetadataRetriever;
import android.os.Handler;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import app.log.ExceptionLogUtils;

public final class ImmersionPreviewTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;
    public final int type;

    public ImmersionPreviewTask(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment, int i) {
        this.type = i;
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = CuteThemeImmersionPreviewFragment.DEFAULT_INT_VALUE;
                cuteThemeImmersionPreviewFragment.getThemeItemWithRelatedRes();
                return;
            case 1:
                int i3 = CuteThemeImmersionPreviewFragment.DEFAULT_INT_VALUE;
                // The retriever reads the video from its URL with an empty header map; opening a
                // remote source this way can block the running thread.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(cuteThemeImmersionPreviewFragment.themeItem.getVideoUrl(), new HashMap());
                ThemeLog.i("CuteThemeImmersionPreviewFragment", "updateDetailViews : VideoUrl = " + cuteThemeImmersionPreviewFragment.themeItem.getVideoUrl());
                // The extracted metadata string is only logged and does not feed
                // storyDurationMillis.
                String duration = mediaMetadataRetriever.extractMetadata(9);
                try {
                    // The story duration is fixed at 8000 ms whatever the video reports.
                    cuteThemeImmersionPreviewFragment.storyDurationMillis = 8000L;
                    ThemeLog.nof("CuteThemeImmersionPreviewFragment", "updateDetailViews : mStoryDuration = " + cuteThemeImmersionPreviewFragment.storyDurationMillis + "  duration = " + duration);
                } catch (Exception e) {
                    ExceptionLogUtils.logException(e, new StringBuilder("updateDetailViews : e = "), "CuteThemeImmersionPreviewFragment");
                }
                // The handler is signalled only after storyDurationMillis is set, so the message
                // is handled after the new value is in place.
                Handler handler = cuteThemeImmersionPreviewFragment.uiHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(115);
                }
                return;
            case 2:
                // Case 2 and the default case do the same thing.
                ResApplyManager resApplyManager = cuteThemeImmersionPreviewFragment.applyManager;
                if (resApplyManager != null) {
                    resApplyManager.releaseProgressDialog();
                    return;
                }
                return;
            default:
                ResApplyManager resApplyManager2 = cuteThemeImmersionPreviewFragment.applyManager;
                if (resApplyManager2 != null) {
                    resApplyManager2.releaseProgressDialog();
                    return;
                }
                return;
        }
    }
}
