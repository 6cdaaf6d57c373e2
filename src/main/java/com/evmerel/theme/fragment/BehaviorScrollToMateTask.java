/*
 * Delayed task that, unless the fragment is scrolling, finds the first list entry whose behavior
 * type equals the fragment's resListInfo behavior type and scrolls the RecyclerView's layout
 * manager there. It reads and writes the fragment's startPage field directly, so the index found
 * stays on the fragment after the task ends.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

public final class BehaviorScrollToMateTask implements Runnable {
    public final BehaviorWallpaperObserver observer;

    public BehaviorScrollToMateTask(BehaviorWallpaperObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        BehaviorWallpaperListFragment f = this.observer.fragment;
        if (!f.mIsScrolling) {
            ThemeLog.debug("BehaviorWallpaperListFragment", "scrollToMatePosition: behaviortype = " + f.resListInfo.mBehaviorType);
            ThemeLog.debug("BehaviorWallpaperListFragment", "scrollToMatePosition: mCompList.size = " + f.dataList.size());
            for (int i = 0; i < f.dataList.size(); i++) {
                ComponentVo item = f.dataList.get(i);
                if ((item instanceof ThemeItem) && f.resListInfo.mBehaviorType == ((ThemeItem) item).getBehaviortype()) {
                    // The break keeps the first match; if nothing matches, startPage keeps
                    // whatever value it already had.
                    f.startPage = i;
                    break;
                }
            }
            // A startPage of 0 never triggers a scroll, and the null checks skip a view or layout
            // manager that is not there yet; e.g. a match at index 4 scrolls to position 4.
            if (f.startPage != 0 && f.recyclerView != null && f.recyclerView.getLayoutManager() != null) {
                f.recyclerView.getLayoutManager().scrollToPosition(f.startPage);
            }
        }
    }
}
