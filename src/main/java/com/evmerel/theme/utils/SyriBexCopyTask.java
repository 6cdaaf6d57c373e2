package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

/**
 * 输入法元素耗时操作属于后台线程
 */
public class SyriBexCopyTask implements Runnable {

    public final ResApplyManager resApplyManager;

    public SyriBexCopyTask(final ResApplyManager resApplyManager) {
        this.resApplyManager = resApplyManager;
    }

    /**
     * Custom skins, whose resId starts with SYRIBEX_CUSTOME_FLAG, also pass their path.
     * Exceptions are only logged, so the progress message is scheduled even after a failed copy.
     */
    @Override
    public void run() {
        try {
            if (resApplyManager.themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                resApplyManager.applyThemeHelper.copyResFiles(ThemeApp.getInstance(), resApplyManager.themeItem.getPackageId(), 12,
                        resApplyManager.themeItem.getPath());
            } else {
                resApplyManager.applyThemeHelper.copyResFiles(ThemeApp.getInstance(), resApplyManager.themeItem.getPackageId(), 12);
            }

        } catch (Exception e) {
            ThemeLog.v("ResApplyManager", new StringBuilder("copySyriBexFiles e = ").append(e.toString()).toString());
        }
        resApplyManager.scheduleProgressMessage(true, 100L);
    }
}
