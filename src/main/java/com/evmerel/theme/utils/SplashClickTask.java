/*
 * Handles the positive button of the add-shortcut dialog. It picks an icon and title by category,
 * pins a desktop shortcut through ShortcutsManager and records in shared preferences that it was
 * added. It then dismisses the dialog, notifies the callback and reports the click. The listener
 * does nothing for any other button.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

// 添加快捷方式
public final class SplashClickTask implements DialogInterface.OnClickListener {
    public final Context context;
    public final String shortcutKey;
    public final int category;
    public final ClickCallback callback;
    public final int source;
    public final int position;

    public SplashClickTask(Context context, String shortcutKey, int category,
                           ClickCallback callback,
                           int source, int position) {
        this.context = context;
        this.shortcutKey = shortcutKey;
        this.category = category;
        this.callback = callback;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Add pinned shortcut
            int resId = R.drawable.desktop_shortcut_wallpaper;
            String title = ThemeApp.getInstance().getString(R.string.wallpaper);
            switch (category) {
                case 9:
                    resId = R.drawable.desktop_shortcut_wallpaper;
                    title = ThemeApp.getInstance().getString(R.string.wallpaper);
                    break;
                case 2:
                    resId = R.drawable.desktop_shortcut_live_wallpaper;
                    title = ThemeApp.getInstance().getString(R.string.live_wallpaper);
                    break;
                case 4:
                    resId = R.drawable.desktop_shortcut_font;
                    title = ThemeApp.getInstance().getString(R.string.tab_font);
                    break;
                case 16:
                    resId = R.drawable.desktop_shortcut_widget;
                    title = ThemeApp.getInstance().getString(TabStringIds.tabKitRes);
                    break;
                default:
                    break;
            }
            // The shortcut key's flag is set for every category, but the desktop flags in the
            // switch below exist only for 9, 16, 2 and 4.
            String categoryText = String.valueOf(category);
            ShortcutsManager.addWallpaperPinnedShortcut(context, shortcutKey, title, resId, categoryText);
            SharedPrefUtils.putBooleanSPValue(ShortcutsManager.getResKey(shortcutKey), true);//控制添加过就不添加

            // 保存已创建的快捷方式标识
            switch (category) {
                case 9:
                    SharedPrefUtils.setDesktopShortcutWallpaperFlag(true);
                    ThemeLog.i("ThemeDialogManager", "saveCreatedState setDesktopShortcutWallpaperFlagTrue");
                    break;
                case 16:
                    SharedPrefUtils.setDesktopShortcutWidgetFlag(true);
                    ThemeLog.i("ThemeDialogManager", "saveCreatedState setDesktopShortcutWidgetFlagTrue");
                    break;
                case 2:
                    SharedPrefUtils.setDesktopShortcutLiveWallpaperFlag(true);
                    ThemeLog.i("ThemeDialogManager", "saveCreatedState setDesktopShortcutLiveWallpaperFlagTrue");
                    break;
                case 4:
                    SharedPrefUtils.setDesktopShortcutFontFlag(true);
                    ThemeLog.i("ThemeDialogManager", "saveCreatedState setDesktopShortcutFontFlagTrue");
                    break;
                default:
                    break;
            }

            // The dialog is closed before the callback and the report run; the callback receives
            // the button and false.
            dialog.dismiss();

            if (null != callback) {
                callback.onClick(which, false);
            }

            // The report combines the size type derived from the category with the source and
            // position given at construction.
            int sizeType = ThemeDialogManager.getShortcutSizeType(category);
            VivoDataReporter.reportDesktopShortcutPopButtonClick(source //
                    , sizeType, position, 1);
        }
    }
}
