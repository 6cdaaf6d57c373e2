/*
 * Deferred task that asks the shared ApplyThemeHelper instance to remove last resource files,
 * passing 12.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ApplyThemeHelper;

public final class RemoveLastResFilesRunnable implements Runnable {
    @Override
    public final void run() {
        ApplyThemeHelper.getInstance().removeLastResFiles(12);
    }
}
