/*
 * LiveData observer for the behavior wallpaper list. On every change, whatever the Boolean value,
 * it posts a BehaviorScrollToMateTask 300 ms later, but only when the fragment's dataList is
 * non-null and non-empty.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;

import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;

public final class BehaviorWallpaperObserver implements Observer<Boolean> {
    public final BehaviorWallpaperListFragment fragment;

    public BehaviorWallpaperObserver(BehaviorWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(Boolean isRefresh) {
        ThemeLog.debug("BehaviorWallpaperListFragment", "onChanged: BehaviorWallpaperListFragment");
        int i = BehaviorWallpaperListFragment.DEFAULT_VALUE;
        if (this.fragment.dataList != null && this.fragment.dataList.size() > 0) {
            // new Handler() binds to the looper of the thread that calls onChanged, so the task
            // runs on that thread.
            new Handler().postDelayed(new BehaviorScrollToMateTask(this), 300);
        }
    }
}
