/*
 * Handles the "more" button on the edit-wallpaper list by setting the fragment's mRequestCode to
 * 1001 and then calling dealMoreButton.
 */
package com.evmerel.theme.fragment;

import android.view.View;

public final class EditWallpaperMoreClickListener implements View.OnClickListener {
    public final CuteEditWallpaperListFragment fragment;

    public EditWallpaperMoreClickListener(CuteEditWallpaperListFragment cuteEditWallpaperListFragment) {
        this.fragment = cuteEditWallpaperListFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CuteEditWallpaperListFragment cuteEditWallpaperListFragment = this.fragment;
        // This is set before dealMoreButton runs, so that call sees 1001 and not a category left
        // by an earlier sideslip tap.
        cuteEditWallpaperListFragment.mRequestCode = 1001;
        cuteEditWallpaperListFragment.dealMoreButton();
    }
}
