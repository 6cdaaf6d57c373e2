package com.evmerel.theme;

import android.graphics.Bitmap;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BackupAndRestoreHelper;

import java.io.File;
import java.util.Map;

import theme.behavior.BehaviorWallpaperUtils;

/**
 * Makes the thumbnail of a behavior wallpaper item: decodes the preview image with the given id
 * from the item's package assets and saves it as a JPEG at the thumbnail path.
 */
public final class MultiTaskRunnable implements Runnable {
    public final ThemeItem item;
    public final Map previewImgs;
    public final int id;
    public final String thumbnailPath;

    public MultiTaskRunnable(ThemeItem item, Map previewImgs, int id, String thumbnailPath) {
        this.item = item;
        this.previewImgs = previewImgs;
        this.id = id;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public final void run() {
        Object preview = previewImgs == null ? null : previewImgs.get(id);
        if (preview == null) {
            return;
        }
        Bitmap bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), item.getPackageName(), preview.toString());
        if (bitmap == null) {
            return;
        }
        File file = new File(thumbnailPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        BackupAndRestoreHelper.saveBitmap(bitmap, file);
    }
}
