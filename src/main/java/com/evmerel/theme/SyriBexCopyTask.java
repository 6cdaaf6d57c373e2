/*
 * Runnable that copies the folder at sourcePath into the "inputmethod/" folder under
 * BusinessAbilityHelper.getSyriBexPath(), on whichever thread runs it.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.utils.ThemeUtils;

public final class SyriBexCopyTask implements Runnable {
    public final String sourcePath;

    public SyriBexCopyTask(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        // No separator is added between the base path and "inputmethod/", so the base must end
        // with one for the target to be a subfolder.
        String targetPath = BusinessAbilityHelper.getSyriBexPath() + "inputmethod/";
        ThemeUtils.copyFolder(sourcePath, targetPath);
    }
}
