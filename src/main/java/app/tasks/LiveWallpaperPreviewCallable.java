/*
 * Unzips the video core file of a local live wallpaper item from its path into the item's internal
 * core directory, and returns the path DownloadUtils reports as the preview.
 */
package app.tasks;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemePathUtils;

import java.util.concurrent.Callable;

/**
 * 生成本地锁屏壁纸播放视频类型的预览图
 */
public class LiveWallpaperPreviewCallable implements Callable<String> {
    public ThemeItem item = null;

    public LiveWallpaperPreviewCallable(ThemeItem item, int previewStatus) {
        this.item = item;
    }

    @Override
    public String call() throws Exception {
        // The item must be non-null, because both its core path and its own path are read here.
        String coreDir = ThemePathUtils.getInternalLiveWallpaperCorePath(item);
        String previewPath = DownloadUtils.upZipVideoTypeCoreFile(coreDir, item.getPath(), DownloadUtils.getZipVideoCoreName(item));
        return previewPath;
    }
}
