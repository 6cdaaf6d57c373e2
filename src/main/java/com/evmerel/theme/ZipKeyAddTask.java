/*
 * Runnable that calls KeyUtils.addKeyToZip with the app instance, the stored zip path, index and
 * resource id, and the fixed value 2.
 */
package com.evmerel.theme;

import account2.KeyUtils;

public final class ZipKeyAddTask implements Runnable {

    public final String zipPath;

    public final int zipIndex;

    public final String resId;

    public ZipKeyAddTask(String path, int index, String id) {
        this.zipPath = path;
        this.zipIndex = index;
        this.resId = id;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, zipIndex, resId, 2);
    }
}
