/*
 * Runnable that copies the current theme item's resource files, then posts the next step back to
 * the manager after 100 ms.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

public class CopyResFilesTask implements Runnable {
    public final ResApplyManager manager;

    public CopyResFilesTask(ResApplyManager manager) {
        this.manager = manager;
    }

    /**
     * 拷贝资源文件
     */
    @Override
    public void run() {
        try {
            this.manager.themeHelper.copyResFiles(ThemeApp.getInstance(), this.manager.mThemeItem.getPackageId(), 3);
        } catch (Exception e) {
            ThemeLog.v("ResApplyManager", "copyResFiles e = " + e.toString());
        }
        // This sits outside the try, so the step chain continues even when the copy threw.
        this.manager.postStepMessageDelayed(true, 100L);
    }
}
