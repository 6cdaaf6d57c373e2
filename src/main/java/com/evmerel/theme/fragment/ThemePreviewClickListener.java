/*
 * Handles clicks on the online preview page, chosen by the index given at construction. Index 0
 * reports the back click for the current theme item and finishes the activity through
 * finishActivitySafely. Every other index passes the view to the fragment's onClick.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

/**
 * 在线预览页面Fragment的单击事件监听类
 */
public final class ThemePreviewClickListener implements View.OnClickListener {
    public final CuteThemePreviewFragment fragment;

    public final int index;


    public ThemePreviewClickListener(CuteThemePreviewFragment preview, int id) {
        index = id;
        fragment = preview;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // 上报返回键事件点击
                VivoDataReporter.getInstance().reportResBackClick(fragment.themeItem);
                CuteThemePreviewFragment.finishActivitySafely(fragment.activity);
                break;
            case 1:
                fragment.onClick(view);
                break;
            case 2:
            default:
                fragment.onClick(view);
                break;
        }
    }
}
