/*
 * Runs one chmod-style helper on a target file on whichever thread executes it. The action number
 * picks the helper: 0, 1 and 2 go to ThemeConstants for an unlock file, a theme file and a folder;
 * 3 goes to ThemeUtils.chmodFile; 4 to ThemeFileUtils.chmodDir; 5 to ApplyThemeUtils.chmodFile;
 * and any other value to ThemeUtils.chmodDirAsync2.
 */
package com.evmerel.theme.common;

import android.app.Dialog;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

public final class FileActionTask implements Runnable {
    /**
     * Fixed at construction, and both fields are public and final, so one task always performs one
     * action on one file.
     */
    public final int action;
    public final File target;

    public FileActionTask(File target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        File target = this.target;
        // Numbers outside 0 to 5, negative ones included, fall through to the default case, not to
        // an error.
        switch (action) {
            case 0:
                ThemeConstants.chmodUnlockFile(target);
                break;
            case 1:
                ThemeConstants.chmodThemeFile(target);
                break;
            case 2:
                ThemeConstants.chmodDir(target);
                break;
            case 3:
                ThemeUtils.chmodFile(target);
                break;
            case 4:
                ThemeFileUtils.chmodDir(target);
                break;
            case 5:
                Dialog dialog = ThemeDialogManager.confirmDialog;
                ApplyThemeUtils.chmodFile(target);
                break;
            default:
                ThemeUtils.chmodDirAsync2(target);
                break;
        }
    }
}
