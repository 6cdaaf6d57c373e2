/*
 * Sets the setting wallpaper list's top padding to match the title bar. When the measured height
 * equals the UI height on a ROM 15 system, margin_41 is added on top. It logs and returns early if
 * the fragment has no context.
 */
package com.evmerel.theme.fragment;

import android.content.Context;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

/**
 * 设置壁纸列表页面Fragment的内边距调整任务类
 * 按标题栏高度调整滚动视图的顶部内边距
 */
public final class WallpaperListPaddingTask implements Runnable {
    public final CuteSettingWallpaperListFragment fragment;

    public WallpaperListPaddingTask(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CuteSettingWallpaperListFragment context = fragment;
        Context context2 = context.getContext();
        if (context2 == null) {
            ThemeLog.w("CuteSettingWallpaperListFragment", "initView context is null.");
            return;
        }
        int vToolbarMeasureHeight = context.mTitleBarView.getVToolbarMeasureHeight();
        // For example, a measured height of 120 that equals the UI height on ROM 15 becomes 120
        // plus the margin_41 offset. If the two heights differ, 120 is used as it is.
        if (vToolbarMeasureHeight == context.mTitleBarView.getVToolbarMeasureHeightUI() && (OsVersionUtils.isAllSystemRom15Version())) {
            vToolbarMeasureHeight += context2.getResources().getDimensionPixelOffset(R.dimen.margin_41);
        }

        // Only the top padding changes; the other three sides keep their values.
        VViewUtils.setPaddingTop(context.mScrollView, vToolbarMeasureHeight);
    }
}
