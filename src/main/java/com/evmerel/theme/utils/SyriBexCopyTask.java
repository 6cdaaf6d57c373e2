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
            if (resApplyManager.mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                resApplyManager.themeHelper.copyResFiles(ThemeApp.getInstance(), resApplyManager.mThemeItem.getPackageId(), 12,
                        resApplyManager.mThemeItem.getPath());
            } else {
                resApplyManager.themeHelper.copyResFiles(ThemeApp.getInstance(), resApplyManager.mThemeItem.getPackageId(), 12);
            }

        } catch (Exception e) {
            ThemeLog.v("ResApplyManager", new StringBuilder("copySyriBexFiles e = ").append(e.toString()).toString());
        }
        resApplyManager.postStepMessageDelayed(true, 100L);
    }
}
