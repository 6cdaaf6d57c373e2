/*
 * Runnable that asks the ApplyThemeHelper singleton to remove the last resource files, passing 12.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ApplyThemeHelper;

public final class RemoveResFilesTask implements Runnable {
    public RemoveResFilesTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        ApplyThemeHelper.getInstance().removeLastResFiles(12);
    }
}
