/*
 * Unpacks a video wallpaper's core file and then opens the crop screen on the top activity. The
 * directory is created first, the archive at srcPath is unzipped into the wallpaper's itz path
 * with the MP4 suffix, and the bundle is forwarded to the crop route.
 */
package app.livewallpaper2;

import android.os.Bundle;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import app.service.RouteNavigator;

import java.io.File;

public final class CropVideoRunnable implements Runnable {
    public final Bundle bundle;
    public final File dir;
    public final String srcPath;
    public final ThemeWallpaperInfo info;

    public CropVideoRunnable(File file, String str, ThemeWallpaperInfo themeWallpaperInfo, Bundle bundle) {
        this.dir = file;
        this.srcPath = str;
        this.info = themeWallpaperInfo;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        File file = this.dir;
        // The return value of mkdirs is ignored; the exists check below decides whether to
        // continue.
        file.mkdirs();
        DownloadUtils.upZipVideoTypeCoreFile(this.srcPath, this.info.itzPath, ThemeConstants.MP4_SUFFIX);
        // The check is on the directory, not on the unzipped file, so navigation happens whenever
        // the directory exists, even if unzipping produced nothing.
        if (file.exists()) {
            ThemeLog.i("LiveWallpaperMenuHelper", "uxFile exists");
            RouteNavigator.jumpWithContext(ThemeApp.getInstance().getTopActivity(), "/FuncCrop/CropTransferActivity", this.bundle);
        } else {
            ThemeLog.e("LiveWallpaperMenuHelper", "uxFile not exists");
        }
    }
}
