/*
 * Runnable that calls KeyUtils.addKeyToZip with the application instance and the zip path, key
 * type and key value stored at construction.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import account2.KeyUtils;

public class AddKeyToZipTask implements Runnable {
    public final String zipPath;
    public final int keyType;
    public final String keyValue;

    /**
     * The preview argument is not stored; only path, type and value are kept for run.
     */
    public AddKeyToZipTask(ResBasePreview resBasePreview, final String path, int type, String value) {
        zipPath = path;
        keyType = type;
        keyValue = value;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, keyType, keyValue, 2);
    }
}
