package com.evmerel.theme.wallpaper.behavior;

/**
 * Scrolls the behavior list to the group and item of the wallpaper in use, then reports the
 * exposure of the rows now on screen.
 */
public class ScrollToFixedRunnable implements Runnable {
    public final BehaviorWallpaperListActivity activity;

    public ScrollToFixedRunnable(BehaviorWallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.layoutManager == null || activity.groupAdapter == null) {
            return;
        }
        activity.layoutManager.scrollToPosition(activity.fixedGroupPos);
        activity.groupAdapter.setScrollToPosition(activity.fixedGroupPos, activity.fixedItemPos);
        if (activity.exposeTracker != null) {
            activity.exposeTracker.reportBehaviorExposeData(activity.recyclerView, activity.groupAdapter, activity.fromPage);
        }
    }
}
