/*
 * Runnable that deletes the directory at the given path, then sets the MMKV flag
 * isGlideCacheMigrated to true and logs success. The flag is written only after the delete call
 * returns without throwing; an exception skips it and is logged instead.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

/**
 * Removes the legacy Glide cache directory and marks the cache migration as done.
 */
public final class OldGlideCacheCleanTask implements Runnable {
    public final String path;

    public OldGlideCacheCleanTask(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        try {
            File oldCacheDir = new File(path);
            ThemeFileUtils.deleteCurrentDir(oldCacheDir);
            MmkvUtils.putBooleanValue("isGlideCacheMigrated", true);
            ThemeLog.i("ThemeGlideModelConfig", "Old cache cleared from: " + path);
        } catch (Exception e) {
            ThemeLog.e("ThemeGlideModelConfig", "Error deleting old cache error ", e);
        }
    }
}
