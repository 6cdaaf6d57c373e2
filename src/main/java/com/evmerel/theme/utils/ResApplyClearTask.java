/*
 * Runnable step of a resource apply. On the manager's theme helper it loads the last resource-file
 * info and removes those files for the current item's category. It then posts the manager's next
 * step with a delay of 1.
 */
package com.evmerel.theme.utils;

public class ResApplyClearTask implements Runnable {
    public final ResApplyManager manager;

    public ResApplyClearTask(ResApplyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ThemeLog.d("ResApplyManager", "ThreadManager.getInstance().postR : on");
        manager.themeHelper.initLastResFilesMsg();
        manager.themeHelper.removeLastResFiles(manager.mThemeItem.getCategory());
        manager.postStepMessageDelayed(false, 1L);
    }
}
