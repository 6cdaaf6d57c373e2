/*
 * Turns a click callback into a back press on the owning listener's preview, only when the boolean
 * flag is true; the int argument is not read.
 */
package com.evmerel.theme;

public final class ImmersionClickListener implements com.evmerel.theme.utils.ClickCallback {

    public final WallpaperShortcutClickListener owner;

    public ImmersionClickListener(WallpaperShortcutClickListener wallpaperShortcutClickListener) {
    this.owner = wallpaperShortcutClickListener;
    }

    public void onClick(int i, boolean z) {
        if (z) {
            ImmersionResBasePreview.handleBackPress(owner.preview);
        }
    }
}
