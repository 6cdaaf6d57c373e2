/*
 * Copies each new blur alpha value reported through the BlurSettings callback into the setting
 * wallpaper list fragment's mBluerAlpha field, where the fragment can read it later.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.BlurSettings;

/**
 * 设置壁纸列表页面Fragment的模糊透明度监听类
 * 记录变化后的模糊透明度
 */
public final class BlurAlphaListener implements BlurSettings {

    public final CuteSettingWallpaperListFragment fragment;

    public BlurAlphaListener(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAblurChange(float alpha) {
        fragment.mBluerAlpha = alpha;
    }
}
