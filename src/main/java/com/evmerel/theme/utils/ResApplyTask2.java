package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

public class ResApplyTask2 implements Runnable {
    public final boolean lockScreen;
    public final ResApplyManager manager;

    public ResApplyTask2(ResApplyManager manager, boolean lockScreen) {
        this.manager = manager;
        this.lockScreen = lockScreen;
    }

    @Override
    public void run() {
        if (lockScreen) {
            manager.applyThemeHelper.changeLockScreenWallpaper(ThemeApp.getInstance(), manager.themeItem.getPackageId(), 1 == manager.applyMode, manager.endTryUse);
            manager.applyThemeHelper.enableMagazineIfNeed();
        }
        if (manager.handler != null && (manager.endTryUse || manager.themeItem.getCategory() != 10)) {
            // Pending messages are cleared first, so only one 1005 is queued. It is skipped for
            // category 10 unless a trial is ending.
            manager.handler.removeCallbacksAndMessages(null);
            manager.handler.sendEmptyMessage(1005);
        }
        manager.scheduleProgressMessage(false, manager.themeItem.getIsInnerRes() && ThemeUtils.isNOrLater() ? 60L : 1L);
    }
}
