/*
 * Calls KeyUtils.addKeyToZip with the application instance, the stored key, mode and zip path, and
 * a fixed final argument of 2.
 */
package com.evmerel.theme;

import account2.KeyUtils;

public class KeywordZipTask implements Runnable{
    public final String key;
    public final int mode;
    public final String zipPath;

    public KeywordZipTask(ImmersionResPreviewOnline previewOnline, String key, int mode, String zipPath) {
        this.key = key;
        this.mode = mode;
        this.zipPath = zipPath;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), key, mode, zipPath, 2);
    }
}
