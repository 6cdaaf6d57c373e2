/*
 * Extracts the MP4 preview of a live wallpaper item from the item's file path into the internal
 * live wallpaper MP4 directory, and yields the string returned by DownloadUtils.upZipMp4File.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.util.concurrent.Callable;

public final class LiveWallpaperPreviewCallable
        implements Callable<String> {
    private ThemeItem item = null;
    private int previewType = -1;

    public LiveWallpaperPreviewCallable(ThemeItem themeItem, int i) {
        item = themeItem;
        previewType = i;
    }

    public final String call()
            throws Exception {
        String paramString = StorageManagerWrapper.getInstance().getInternalLiveWallpaperMp4Path();
        // item must be non-null when call runs.
        return DownloadUtils.upZipMp4File(paramString, item.getPath(), item);
    }
}
