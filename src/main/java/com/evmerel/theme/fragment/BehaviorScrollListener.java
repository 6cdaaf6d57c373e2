/*
 * Tracks which rows of the behavior wallpaper list are visible and writes the first and last
 * visible positions into the fragment's itemSpacing and itemOffset fields. Only when scrolling
 * stops does it hand that range to dealVisibleItem. While scrolling, it posts at most one delayed
 * crop task each time the fragment's mCanLoad flag is true.
 */
package com.evmerel.theme.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;

/**
 * 行为壁纸列表页面Fragment的滚动监听类
 * 处理滚动状态变化和可见位置计算
 */
public final class BehaviorScrollListener extends RecyclerView.OnScrollListener {
    public final BehaviorWallpaperListFragment fragment;

    public BehaviorScrollListener(BehaviorWallpaperListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        // Work on visible items waits until the list is idle, so it runs once per fling or drag
        // rather than once per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The layout manager may not exist yet, so the visible range is only read once it is
            // set.
            if (fragment.layoutManager != null) {
                fragment.itemSpacing = fragment.layoutManager.findFirstVisibleItemPosition();
                fragment.itemOffset = fragment.layoutManager.findLastVisibleItemPosition();
                BehaviorWallpaperListFragment.dealVisibleItem(fragment, fragment.itemSpacing, fragment.itemOffset);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // The range is refreshed on every scroll step, so the fields already hold current values
        // when the idle state arrives.
        if (fragment.layoutManager != null) {
            fragment.itemSpacing = fragment.layoutManager.findFirstVisibleItemPosition();
            fragment.itemOffset = fragment.layoutManager.findLastVisibleItemPosition();
        }
        if (fragment.mCanLoad) {
            // Clearing the flag before posting means later scroll steps post nothing until
            // something sets mCanLoad back to true.
            fragment.mCanLoad = false;
            // The task runs 500 ms later on the app-wide handler and gets 9 and this listener.
            ThemeApp.getInstance().getHandler().postDelayed(new CropTaskRunnable(9, this), 500);
        }
    }
}
