/*
 * Runnable that asks the shared ApplyThemeHelper to remove the last resource files for the value 7
 * and keeps the ResApplyManager it was given.
 */
package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.ApplyThemeHelper;

public class RemoveLastResFilesTask implements Runnable {

    public final ResApplyManager resApplyManager;

    public RemoveLastResFilesTask(ResApplyManager resApplyManager) {
        this.resApplyManager = resApplyManager;
    }

    @Override
    public void run() {
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }
}
