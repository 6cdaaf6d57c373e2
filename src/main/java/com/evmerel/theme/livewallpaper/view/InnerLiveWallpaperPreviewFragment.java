/*
 * Concrete preview fragment that inflates its own layout as the wallpaper render view, and takes
 * the intent and theme item from a WallpaperParams supplied by the caller. setWallpaperParams must
 * be called before onResume, because the base class asks for the intent when it connects. Without
 * params, both getters log and return null.
 */
package com.evmerel.theme.livewallpaper.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.utils.ThemeLog;

public class InnerLiveWallpaperPreviewFragment extends BaseLiveWallpaperPreviewFragment {
    public static final String TAG = "InnerLiveWallpaperPreviewFragment";
    public static final String TAG_ALIAS = TAG;

    public View liveWallpaperView;
    public WallpaperParams wallpaperParams;

    /**
     * No extra work when the engine is shown; the base class still hides the loading dialog.
     */
    public void engineHasShown() {
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        if (wallpaperParams != null) {
            return wallpaperParams.getFragmentThemeItem();
        }

        ThemeLog.e(TAG_ALIAS, "getWallpaperIntent mWallpaperParams is null.");
        return null;
    }

    public View getLiveWallpaperView() {
        return liveWallpaperView;
    }

    @Override
    public Intent getWallpaperIntent() {
        if (wallpaperParams != null) {
            return wallpaperParams.getWallpaperIntent();
        }

        ThemeLog.e(TAG_ALIAS, "getWallpaperIntent mWallpaperParams is null.");
        return null;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored so that getLiveWallpaperView returns this same view to the connection host.
        liveWallpaperView = inflater.inflate(R.layout.one_shot_preview_fragment_layout, container, false);
        return liveWallpaperView;
    }

    public void setWallpaperParams(WallpaperParams wallpaperParams) {
        this.wallpaperParams = wallpaperParams;
    }

    /**
     * Supplies the intent and theme item the base class needs to bind the wallpaper service.
     */
    public static abstract interface WallpaperParams {
        public abstract ThemeItem getFragmentThemeItem();

        public abstract Intent getWallpaperIntent();
    }
}
