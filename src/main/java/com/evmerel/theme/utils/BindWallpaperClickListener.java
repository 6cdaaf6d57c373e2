/*
 * Wraps a dialog button listener for the bind-wallpaper dialog. It first runs the optional
 * delegate and then sends a click report for the stored wallpaper and source through
 * VivoDataReporter.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

/**
 * 绑定壁纸弹窗按钮点击监听器
 */
public final class BindWallpaperClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener delegate;
    public final ThemeWallpaperInfo wallpaperInfo;
    public final int source;

    public BindWallpaperClickListener(DialogInterface.OnClickListener delegate, ThemeWallpaperInfo wallpaperInfo,
                                      int source) {
        this.delegate = delegate;
        this.wallpaperInfo = wallpaperInfo;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null delegate only skips the forwarding step; the report below is still sent on every
        // click.
        if (delegate != null) {
            delegate.onClick(dialog, which);
        }
        VivoDataReporter.getInstance().reportBindWallpaperDialogClick(wallpaperInfo,
                3, 1003, source, false, false);
    }
}
