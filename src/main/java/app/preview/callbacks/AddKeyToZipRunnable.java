/*
 * Runs KeyUtils.addKeyToZip with the application instance, the stored zip path, key type and key,
 * and a fixed last argument of 2, on whichever thread executes it.
 */
package app.preview.callbacks;

import com.evmerel.theme.ThemeApp;
import account2.KeyUtils;

public final class AddKeyToZipRunnable implements Runnable {
    public final String zipPath;
    public final int keyType;
    public final String key;

    public AddKeyToZipRunnable(String zipPath, int keyType, String key) {
        this.zipPath = zipPath;
        this.keyType = keyType;
        this.key = key;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, keyType, key, 2);
    }
}
