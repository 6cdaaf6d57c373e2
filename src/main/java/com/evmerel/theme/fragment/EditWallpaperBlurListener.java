/*
 * Forwards blur-alpha changes from a BlurSettings source into the edit-wallpaper fragment by
 * writing its mBluerAlpha field directly, with no clamping or redraw here.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.BlurSettings;

public final class EditWallpaperBlurListener implements BlurSettings {
    public final CuteEditWallpaperListFragment fragment;

    public EditWallpaperBlurListener(CuteEditWallpaperListFragment cuteEditWallpaperListFragment) {
        this.fragment = cuteEditWallpaperListFragment;
    }

    @Override // com.evmerel.theme.utils.BlurSettings
    public void onAblurChange(float f6) {
        this.fragment.mBluerAlpha = f6;
    }
}
