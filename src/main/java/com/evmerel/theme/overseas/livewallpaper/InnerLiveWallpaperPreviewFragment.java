/*
 * Concrete preview fragment. It receives the wallpaper intent and theme item through its
 * arguments, inflates its own layout as the render view handed to the base class, and on resume
 * makes that layout extend under transparent system bars.
 */
package com.evmerel.theme.overseas.livewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;

import app.util.LogUtils2;

public class InnerLiveWallpaperPreviewFragment extends BaseLiveWallpaperPreviewFragment {
    private static final String TAG = "InnerLiveWallpaperPreviewFragment";
    private View mView;

    private ThemeItem mThemeItem;

    private Intent mWallpaperIntent;

    /**
     * Uses arguments rather than fields so that both values are restored when the system recreates
     * the fragment.
     */
    public static InnerLiveWallpaperPreviewFragment create(Intent intent, ThemeItem themeItem) {
        Bundle bundle = new Bundle();
        InnerLiveWallpaperPreviewFragment fragment = new InnerLiveWallpaperPreviewFragment();
        bundle.putSerializable("themeItem", themeItem);
        bundle.putParcelable("wallpaperIntent", intent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ThemeItem getFragmentThemeItem() {
        return mThemeItem;
    }

    @Override
    public View getLiveWallpaperView() {
        return mView;
    }

    @Override
    public Intent getWallpaperIntent() {
        return mWallpaperIntent;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The base onCreate runs first and builds the loading dialog; the intent read here is
        // needed only later, when onResume leads to connect.
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            mThemeItem = (ThemeItem) args.getSerializable("themeItem");
            mWallpaperIntent = args.getParcelable("wallpaperIntent");
        }
        LogUtils2.d(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.inner_livewallpaper_preview_fragment, container, false);
        return mView;
    }

    @Override
    public void onResume() {
        // Runs after the base class has either posted showLoading or re-shown the existing engine.
        super.onResume();
        showSystemUI();
    }

    @Override
    protected void engineHasShown() {

    }
}
