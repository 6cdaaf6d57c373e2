/*
 * Runnable whose run calls removeLastResFiles with the argument 7 on the shared ApplyThemeHelper
 * instance, on whatever thread executes it.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.ApplyThemeHelper;

public class ResFileCleanTask implements Runnable {

    public ResFileCleanTask(ResApplyManager manager) {
    }

    @Override
    public void run() {
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }
}
