/*
 * Receives the loaded list of combination themes for the presenter. It resets the presenter's
 * running flag, stamps the finish time, and hands the list and a copy to a DispatchingRunnable of
 * type 3 posted on the presenter's main handler.
 */
package com.evmerel.theme.entrance;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.DispatchingRunnable;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.utils.ThemeLog;
import video.player.DataLoadCallback;

import java.util.ArrayList;
import java.util.List;

public final class LocalThemeListCallback implements DataLoadCallback {
    public final WallpaperEntrancePresenter presenter;
    public final EntranceViewInfo entranceInfo;
    /**
     * Start time of the load, given only to the closing log call.
     */
    public final long startTime;

    public LocalThemeListCallback(WallpaperEntrancePresenter wallpaperEntrancePresenter, EntranceViewInfo entranceViewInfo, long startTime) {
        this.presenter = wallpaperEntrancePresenter;
        this.entranceInfo = entranceViewInfo;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(List list) {
        WallpaperEntrancePresenter presenter = this.presenter;
        EntranceViewInfo entranceInfo = this.entranceInfo;
        long startTime = this.startTime;
        // A null list throws NullPointerException here, before any presenter state changes.
        ThemeLog.info("WallpaperEntrancePresenter", "dealCreatedCombinationTheme getLocalGalleBex return size=" + list.size());
        // Both presenter fields are written on the thread that delivers onSuccess, before the UI
        // work is posted.
        presenter.combinationRunning = false;
        presenter.lastCombinationTime = System.currentTimeMillis();
        // The copy is a new ArrayList, so later changes to the original list do not reach
        // listCopy. Both are passed on.
        ArrayList listCopy = new ArrayList<>(list);
        presenter.mainHandler.post(new DispatchingRunnable(presenter, entranceInfo, list, listCopy, 3));
        ThemeLog.info("WallpaperEntrancePresenter", n_2.g(System.currentTimeMillis(), startTime, new StringBuilder("dealCreatedCombinationTheme---all cost time:")));
    }

}
