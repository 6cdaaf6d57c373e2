package com.evmerel.theme.ring;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the ring cache files that may be deleted: every file except the cache of the ring that is
 * playing or being prepared now.
 */
public final class NotUsedRingCacheFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        return !isCacheOf(name, RingPlayUtils.getPlayingId()) && !isCacheOf(name, RingPlayUtils.getPreparingId());
    }

    private static boolean isCacheOf(String fileName, String ringId) {
        return !TextUtils.isEmpty(ringId) && fileName.startsWith(ringId + ".mp3.cache");
    }
}
