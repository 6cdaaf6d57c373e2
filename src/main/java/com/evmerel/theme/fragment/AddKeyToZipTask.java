/*
 * Runnable that carries a zip path, resource type and key, and on run passes them with the
 * application instance to KeyUtils.addKeyToZip, with a fixed last argument of 2.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ThemeApp;
import account2.KeyUtils;

public final class AddKeyToZipTask implements Runnable {
    public final String zipPath;
    public final int resType;
    public final String key;

    public AddKeyToZipTask(String zipPath, int resType, String key) {
        this.zipPath = zipPath;
        this.resType = resType;
        this.key = key;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, resType, key, 2);
    }
}
