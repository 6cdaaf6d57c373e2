/*
 * Wraps one KeyUtils.addKeyToZip call, to be run later, on the app instance with the captured
 * path, mode and key plus a fixed 2.
 */
package com.evmerel.theme;

import account2.KeyUtils;

public final class KeyZipTask implements Runnable {
    public final String zipPath;
    public final int zipMode;
    public final String key;

    public KeyZipTask(String zipPath, int zipMode, String key) {
        this.zipPath = zipPath;
        this.zipMode = zipMode;
        this.key = key;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, zipMode, key, 2);
    }
}
