/*
 * A lazily made singleton whose other methods return null or zero, or do nothing.
 */
package com.vivo.installer;

import android.content.Context;

// Stands in for com.vivo.installer.PackageInstallManager of the vendor SDK, which the build lacks.
public class PackageInstallManager {
    private static volatile PackageInstallManager sInstance;

    public static PackageInstallManager getInstance() {
        if (sInstance == null) {
            synchronized (PackageInstallManager.class) {
                if (sInstance == null) sInstance = new PackageInstallManager();
            }
        }
        return sInstance;
    }
    public InstallResult installSilentWithResult(InstallParams p0) { return null; }
    public void init(Context p0) {}
    public int perLockAcquire() { return 0; }
    public void countDownLatch(int p0) {}
    public DecodeInterface getDecompression() { return null; }
}
