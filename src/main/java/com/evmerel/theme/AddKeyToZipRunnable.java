/*
 * Holds a zip path, key type and key value, and when run passes them to KeyUtils.addKeyToZip with
 * the application instance and a fixed last argument of 2.
 */
package com.evmerel.theme;

import account2.KeyUtils;

public final class AddKeyToZipRunnable implements Runnable {
    public final String zipPath;
    public final int keyType;
    public final String keyValue;

    public AddKeyToZipRunnable(String zipPath, int keyType, String keyValue) {
        this.zipPath = zipPath;
        this.keyType = keyType;
        this.keyValue = keyValue;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, keyType, keyValue, 2);
    }
}
