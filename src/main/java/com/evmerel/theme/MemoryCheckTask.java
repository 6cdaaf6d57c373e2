/*
 * Heap check run for the activity lifecycle object. It measures how much of the maximum heap is
 * still obtainable and escalates in steps. Below 20% headroom it only queues one UI-thread task.
 * Below 10% it queues a different UI-thread task and requests garbage collection. It then either
 * releases the activity, when this run is the after-trim check, or posts a follow-up built from
 * this task three seconds later. Any exception is logged and swallowed.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class MemoryCheckTask implements Runnable {
    /**
     * Marks the check that follows a trim; a critical result then releases the activity instead of
     * scheduling another check.
     */
    public final boolean afterTrimMemory;
    public final ThemeActivityLifecycle lifecycle;

    public MemoryCheckTask(ThemeActivityLifecycle lifecycle, boolean afterTrimMemory) {
        this.lifecycle = lifecycle;
        this.afterTrimMemory = afterTrimMemory;
    }

    @Override
    public void run() {
        boolean isCheckAfterTrimMemory = this.afterTrimMemory;
        ThemeActivityLifecycle activityLifecycle = this.lifecycle;
        try {
            double maxMemory = ((double) Runtime.getRuntime().maxMemory()) / activityLifecycle.GB;
            double usedMemory = ((double) Runtime.getRuntime().totalMemory()) / activityLifecycle.GB;
            // Headroom is the unreserved part (max minus total) plus the free part of the reserved
            // heap; e.g. max 4, total 3, free 0.2 gives 1.2, a ratio of 0.3, so no action.
            double availableMemory = (maxMemory - usedMemory) + (((double) Runtime.getRuntime().freeMemory()) / activityLifecycle.GB);
            ThemeLog.d("ThemeActivityLifecycleL", "checkMemory isCheckAfterTrimMemory=" + isCheckAfterTrimMemory + ", maxMemory=" + maxMemory + ", usedMemory=" + usedMemory + ", availableMemory=" + availableMemory);
            // maxMemory > 0 guards the division, and the 10% test comes first so a critical heap
            // never falls into the milder 20% branch.
            if (maxMemory > 0.0d && availableMemory / maxMemory < 0.1d) {
                ThemeLog.i("ThemeActivityLifecycleL", "checkMemory memory critical(<10%),clear memory");
                ThemeUtils.runOnUiThread(new wallpaper2.WallpaperTaskRunnable(8));
                System.gc();
                if (isCheckAfterTrimMemory) {
                    ThemeLog.i("ThemeActivityLifecycleL", "checkMemory after trim memory is still low , release activity");
                    activityLifecycle.releaseActivity();
                    return;
                }
                ThemeApp.getInstance().getHandler().postDelayed(new androidx.compose.material.ripple.m_2(13, this), 3000);
            } else if (maxMemory > 0.0d && availableMemory / maxMemory < 0.2d) {
                ThemeLog.i("ThemeActivityLifecycleL", "checkMemory memory low(<20%), trim memory");
                ThemeUtils.runOnUiThread(new wallpaper2.WallpaperTaskRunnable(9));
            }
        } catch (Exception e) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWarn(e, new StringBuilder("checkMemory error on "), "ThemeActivityLifecycleL");
        }
    }
}
