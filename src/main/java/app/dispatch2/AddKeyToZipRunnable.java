/*
 * Runnable that, when run, adds the stored key of the given type and name to the zip at the stored
 * path, passing the application instance and a fixed final argument of 2.
 */
package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import account2.KeyUtils;

public final class AddKeyToZipRunnable implements Runnable {
    public final String zipPath;
    public final int keyType;
    public final String keyName;

    public AddKeyToZipRunnable(String zipPath, int keyType, String keyName) {
        this.zipPath = zipPath;
        this.keyType = keyType;
        this.keyName = keyName;
    }

    @Override
    public void run() {
        ThemeApp instance = ThemeApp.getInstance();
        String keyName = this.keyName;
        KeyUtils.addKeyToZip(instance, this.zipPath, this.keyType, keyName, 2);
    }
}
