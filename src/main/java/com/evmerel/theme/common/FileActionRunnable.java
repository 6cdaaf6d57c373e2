/*
 * Wraps a file and an integer action code so that a helper call on that file can run later as a
 * Runnable, with the helper chosen by the code when run executes.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

public final class FileActionRunnable implements Runnable {
    public final int action;
    public final File file;

    public FileActionRunnable(File file, int action) {
        this.action = action;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: ThemeConstants.chmodFileCompat(file); break;
            case 1: ThemeConstants.chmodFile(file); break;
            case 2: ThemeConstants.chmodDir(file); break;
            case 3: ThemeUtils.chmodFile(file); break;
            case 4: ApplyThemeUtils.chmodFile(file); break;
            // Any code outside 0 to 4, including negative values, falls through to this call.
            default: ThemeUtils.chmodDirAsync2(file); break;
        }
    }
}
