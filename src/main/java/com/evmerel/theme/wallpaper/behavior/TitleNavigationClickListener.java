package com.evmerel.theme.wallpaper.behavior;

import android.view.View;

import com.evmerel.theme.wallpaper.WallpaperListActivity;

/**
 * The title bar's back button of LocalPaperFragmentJustOneDisplay.
 */
public class TitleNavigationClickListener implements View.OnClickListener {
    public final LocalPaperFragmentJustOneDisplay fragment;

    public TitleNavigationClickListener(LocalPaperFragmentJustOneDisplay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Inside WallpaperListActivity back goes through its onBackPressed; any other host finishes.
        if (fragment.context instanceof WallpaperListActivity) {
            ((WallpaperListActivity) fragment.context).onBackPressed();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
