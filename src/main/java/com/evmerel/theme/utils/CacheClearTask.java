/*
 * Runnable that clears cached data: layout caches for a fixed set of types, the app's internal and
 * external cache directories, the directory at the storage wrapper's Android data path, and zip
 * files in the unlock directory. The unlock zip in use is kept only when the lock screen theme id
 * setting is negative and the fallback setting names that file's path. Errors while scanning the
 * unlock directory are logged and swallowed, so they never stop the task.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class CacheClearTask implements Runnable {

    public final StorageManagerWrapper pathProvider;

    public CacheClearTask(StorageManagerWrapper pathProvider) {
        this.pathProvider = pathProvider;
    }

    @Override
    public void run() {
        // Each listed cache type is cleared in turn by LayoutCacheUtils; types not listed here are
        // kept.
        LayoutCacheUtils.clearLocalCache(1);
        LayoutCacheUtils.clearLocalCache(3);
        LayoutCacheUtils.clearLocalCache(5);
        LayoutCacheUtils.clearLocalCache(4);
        LayoutCacheUtils.clearLocalCache(7);
        LayoutCacheUtils.clearLocalCache(9);
        LayoutCacheUtils.clearLocalCache(6);
        LayoutCacheUtils.clearLocalCache(12);
        ThemeUtils.deleteAllFiles(ThemeApp.getInstance().getExternalCacheDir());
        ThemeUtils.deleteAllFiles(ThemeApp.getInstance().getCacheDir());
        String pathBeforeClera = this.pathProvider.getAndroidDataPath();
        File androidDataFile = new File(pathBeforeClera);
        ThemeUtils.deleteAllFiles(androidDataFile);
        try {
            File file = new File(ThemeConstants.getDataUnlockPath());
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    // -10 is the default when the setting is absent, so a missing id also leads to
                    // reading lock_screen_theme_id_2.
                    long lastId = GlobalSettingsUtils.getLong(ThemeApp.getInstance(), "lock_screen_theme_id", -10L);
                    String curUnlockPath = "";
                    if (lastId < 0L) {
                        curUnlockPath = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lock_screen_theme_id_2");
                        ThemeLog.d("wb", "clearUnlockHistoryCache curUnlockPath-- " + curUnlockPath);
                    }

                    for (File fileTmp : files) {
                        String name = fileTmp.getName();
                        // Only .zip files are deleted; a zip survives only if its full path equals
                        // curUnlockPath, so an empty curUnlockPath removes every zip.
                        if (name.endsWith(".zip") && (TextUtils.isEmpty(curUnlockPath) || !TextUtils.equals(fileTmp.getPath(), curUnlockPath))) {
                            fileTmp.delete();
                            ThemeLog.d("wb", "clearUnlockHistoryCache deleted-- " + name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.d("wb", e.getMessage());
        }

        ReentrantReadWriteLock reentrantReadWriteLock = LayoutCacheUtils.cacheLock;
        ThemeLog.d("wb", "clearLocalCache.");
    }
}
