/*
 * Runnable that, when run, passes the zip path, key type and key id captured at construction to
 * KeyUtils.addKeyToZip, together with the application instance and a fixed final argument of 2.
 */
package app.livewallpaper.callback;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;

import account2.KeyUtils;

public class AddKeyToZipTask implements Runnable {
    public final String zipPath;
    public final int keyType;
    public final String keyId;


    public AddKeyToZipTask(ResVideoFragment resVideoFragment, String str, int i, String str2) {
        this.zipPath = str;
        this.keyType = i;
        this.keyId = str2;
    }

    @Override
    public void run() {
        KeyUtils.addKeyToZip(ThemeApp.getInstance(), zipPath, keyType, keyId, 2);

    }
}
