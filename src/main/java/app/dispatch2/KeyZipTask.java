/*
 * Runnable that, when run, calls KeyUtils.addKeyToZip with the application instance, the zip path,
 * key type and key given at construction, and a fixed last argument of 2.
 */
package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import account2.KeyUtils;

/**
 * Runs KeyUtils.addKeyToZip.
 */
public final class KeyZipTask implements Runnable {
    public final String zipPath;
    public final int keyType;
    public final String key;

    public KeyZipTask(String str, int i, String str2) {
        this.zipPath = str;
        this.keyType = i;
        this.key = str2;
    }

    @Override
    public void run() {
        ThemeApp instance = ThemeApp.getInstance();
        String str2 = this.key;
        KeyUtils.addKeyToZip(instance, zipPath, keyType, str2, 2);
    }
}
