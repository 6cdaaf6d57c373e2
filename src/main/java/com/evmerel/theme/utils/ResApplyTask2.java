/*
 * Runnable for the lock-screen step of a resource apply; afterwards it may trigger message 1005
 * and always posts the next apply step on the shared ResApplyManager.
 */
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
            manager.themeHelper.changeLockScreenWallpaper(ThemeApp.getInstance(), manager.mThemeItem.getPackageId(), 1 == manager.applyMode, manager.mEndTryUse);
            manager.themeHelper.enableMagazineIfNeed();
        }
        // Message 1005 is sent only when try-use is ending or the category is not 10; every
        // pending message and callback is cleared first, so an earlier delayed 1005 is dropped.
        if (manager.mHandler != null && (manager.mEndTryUse || manager.mThemeItem.getCategory() != 10)) {
            manager.mHandler.removeCallbacksAndMessages(null);
            manager.mHandler.sendEmptyMessage(1005);
        }
        // The delay is 60 ms for inner resources on N or later, otherwise 1 ms.
        manager.postStepMessageDelayed(false, manager.mThemeItem.getIsInnerRes() && ThemeUtils.isNOrLater() ? 60L : 1L);
    }
}
