/*
 * Handles the add-shortcut dialog that WallpaperPreviewFragment.onBackClick opens. When the
 * checked flag is true, it stores the result, reports the back click and finishes, as the
 * fragment's direct back path does; otherwise nothing happens.
 */
package com.evmerel.theme.staticwallpaper.local;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.ClickCallback;

/**
 * 壁纸详情页添加桌面快捷方式弹窗回调处理
 */
public class ShortcutDialogCallback implements ClickCallback {
    private final WallpaperPreviewFragment fragment;

    public ShortcutDialogCallback(WallpaperPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int whichButton, boolean checked) {
        if (checked) {
            fragment.collectSetResult();
            VivoDataReporter.getInstance().reportResBackClick(fragment.themeItem);
            fragment.getActivity().finish();
        }
    }
}
