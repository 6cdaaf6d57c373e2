/*
 * Permission-dialog callback whose afterUserAgreePermission passes the item captured at
 * construction to the base preview's applyWallpaper.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

public final class WallpaperPermissionCallback implements WallpaperApplyPermissionDialog.PermissionAgreeInteraction {
    public final CuteBaseWallpaperPreview preview;
    public final ThemeItem item;
    public WallpaperPermissionCallback(CuteBaseWallpaperPreview preview, ThemeItem item) {
        this.preview = preview;
        this.item = item;
    }
    @Override
    public void afterUserAgreePermission() {
        preview.applyWallpaper(item);
    }
}
