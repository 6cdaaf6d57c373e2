/*
 * Adds a key to a zip at the given path when run, passing the app instance, key, mode and the
 * fixed value 2 to KeyUtils.addKeyToZip.
 */
package com.evmerel.theme;

import account2.KeyUtils;

public class ImmersionAddKeyRunnable implements Runnable {
    public final String key;
    public final int mode;
    public final String path;


    public ImmersionAddKeyRunnable(ImmersionResBasePreview immersionResBasePreview, String str, int i, String str2) {
        this.key = str;
        this.mode = i;
        this.path = str2;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), this.key, this.mode, this.path, 2);
    }
}
