package com.evmerel.theme.ixtavo.manager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

/**
 * Deletes the contents of the external cache, the internal cache and the StorageManagerWrapper
 * Android data directory, in that order.
 */
public final class ClearLocalCacheTask implements Runnable {

    public ClearLocalCacheTask() {
    }

    @Override
    public void run() {
        StorageManagerWrapper instance = StorageManagerWrapper.getInstance();
        ThemeUtils.deleteAllFiles(ThemeApp.getInstance().getExternalCacheDir());
        ThemeUtils.deleteAllFiles(ThemeApp.getInstance().getCacheDir());
        ThemeUtils.deleteAllFiles(new File(instance.getAndroidDataPath()));
        ThemeLog.d("LocalNovolandResManager", "clearLocalCache.");
    }
}
