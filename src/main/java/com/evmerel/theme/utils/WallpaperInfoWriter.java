/*
 * Runnable that writes a theme item's wallpaper info string to a file, replacing any existing
 * contents. The target is the item's path, with the text after its last dot cut when it contains
 * ".jpg"; without a path, it is a name under the download directory for type 9 built from package
 * id and resource id. Nothing is written for a null item, an empty resource id or an empty info
 * string, and write errors are swallowed.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.io.FileWriter;

import app.format.TextHelper;
import wallpaper2.WallpaperHelper;

public final class WallpaperInfoWriter implements Runnable {

    public final ThemeItem themeItem;

    public WallpaperInfoWriter(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public void run() {
        FileWriter writer = null;
        if (this.themeItem != null) {
            String id = this.themeItem.getResId();
            String packageId = this.themeItem.getPackageId();
            if (!TextUtils.isEmpty(id)) {
                String wallpaperPng;
                String fileName;
                // For a path such as /a/b.jpg, the text from the last dot on is dropped, giving
                // /a/b; paths without ".jpg" are used unchanged.
                if (!TextUtils.isEmpty(themeItem.getPath())) {
                    fileName = themeItem.getPath();
                    if (fileName.contains(".jpg")) {
                        int dotIndex = fileName.lastIndexOf(".");
                        if (dotIndex > 0) {
                            fileName = fileName.substring(0, dotIndex);
                        }
                    }
                } else {
                    StringBuilder stringBuilderBuild = TextHelper.newBuilder(StorageManagerWrapper.getInstance().getResDownloadPath(9));
                    wallpaperPng = WallpaperHelper.wallpaperPngPath;
                    // The name is packageId alone when it equals the resource id; otherwise the
                    // result of n_2.k(packageId, "--", id) is appended instead.
                    fileName = stringBuilderBuild.append(!TextUtils.equals(packageId, id)
                            ? androidx.compose.material.ripple.n_2.k(packageId, "--", id) : packageId).toString();
                }

                String value = this.themeItem.toWallpaperInfoString();
                try {
                    if (!TextUtils.isEmpty(value)) {
                        // The false argument opens the file for overwrite; the finally block
                        // closes the writer even if writing fails.
                        writer = new FileWriter(fileName, false);
                        writer.write(value);
                    }
                } catch (Exception e) {
                } finally {
                    VivoIoUtils.closeSilently(writer);
                }
            }
        }
    }

}
