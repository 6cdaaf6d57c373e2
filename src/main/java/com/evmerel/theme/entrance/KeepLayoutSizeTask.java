/*
 * Runnable that sizes the activity's wallpaper view from its current width using a
 * layout-dependent ratio, then gives the right parent layout the same height.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class KeepLayoutSizeTask implements Runnable {
    public final SettingEntranceActivity activity;

    public KeepLayoutSizeTask(SettingEntranceActivity settingEntranceActivity) {
        this.activity = settingEntranceActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        SettingEntranceActivity settingEntranceActivity = this.activity;
        // The width is read when the task runs, so the result is only meaningful once the view has
        // been measured; a width of 0 yields a height of 0.
        int wallPaperWidth = settingEntranceActivity.wallpaperView.getWidth();
        PluginUtils.appendIntAndDebug("keepLayoutSize wallPaperWidth ", wallPaperWidth, "SettingEntranceActivity");
        // Height-to-width ratio of the first line, depending on the layout in use.
        float wallpaperScale = 2.2525253f;
        if (settingEntranceActivity.layoutId == R.layout.activity_setting_entrance_scene_support_clock_os4) {
            wallpaperScale = 2.0537634f;
        }
        // The cast truncates toward zero: a width of 100 gives 225 with the default ratio and 205
        // with the clock layout ratio.
        int height = (int) ((double) wallPaperWidth * wallpaperScale);
        VViewUtils.setHeight(settingEntranceActivity.wallpaperView, height);
        ThemeLog.d("SettingEntranceActivity", "keepLayoutSize rightParentLayout  fold outer firstLineHeight " + height);
        // The right parent layout receives exactly the height computed for the wallpaper view.
        VViewUtils.setHeight((LinearLayout) settingEntranceActivity.findViewById(R.id.rightParentLayout), height);
    }
}
