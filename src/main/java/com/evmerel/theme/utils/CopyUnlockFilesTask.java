/*
 * Runnable that copies resource files for the item it was given, copies the lock screen preview
 * from the stored resource path, and then posts the next step to the manager after 100 ms.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;

public class CopyUnlockFilesTask implements Runnable {

    public final ThemeItem item;
    public final ResApplyManager manager;

    public CopyUnlockFilesTask(ResApplyManager manager, ThemeItem item) {
        this.manager = manager;
        this.item = item;
    }

    /**
     * 拷贝资源文件
     */
    @Override
    public void run() {
        try {
            this.manager.themeHelper.copyResFiles(ThemeApp.getInstance(), this.item.getPackageId(), 5);
            // The path is looked up for the manager's mThemeItem, while the copy above uses the
            // item passed in.
            String resPath = ResDbUtils.queryResPath(ThemeApp.getInstance(), this.manager.mThemeItem.getCategory(), this.manager.mThemeItem.getPackageId());
            LockScreenPreviewUtils.copyLockScreenPreviewFromItz(resPath);
        } catch (Exception e) {
            // A failure in the copy or the lookup skips the rest of the try block, but the next
            // step is still posted.
            ThemeLog.v("ResApplyManager", "copyUnlockFiles e = " + e.toString());
        }
        this.manager.postStepMessageDelayed(true, 100L);
    }
}
