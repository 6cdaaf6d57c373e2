/*
 * Holds the actions, provider URIs and package names that the setting-entrance code uses to reach
 * other apps and their settings screens. Most are fixed literals, but ICON_ACTION,
 * SIMPLE_SETTINGS_ACTION and DESKTOP_PACKAGE are chosen when the class is first initialized. They
 * depend on the overseas check and, for the launcher package, also on the OS name, so they stay
 * fixed for the life of the process.
 */
package com.evmerel.theme.entrance.util;

import com.evmerel.theme.utils.OsVersionUtils;

import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeUtils;

public class SettingEntranceConstants {
    public static final Uri REVIEW_REMOTE_WALLPAPER_PROVIDER_URI = Uri.parse("content://com.vivo.nightpearl.safe_cp.sp/current");

    public static final String KEYGUARD_THUMB_VIEW_PROVIDER_AUTHORITY = "com.vivo.nightpearl.safe_cp.sp";

    public static final String INTERFACE_COLOR_ACTION = "com.evmerel.launcher2.action.COLORSTYLE_SETTINGS_ACTIVITY";
    public static final String LIVE_WALLPAPER_CHANGED_ACTION = "com.vivo.action.livewallpaper.changed";
    /**
     * Overseas builds get the launcher icon-type screen; all other builds get the icon-style
     * screen.
     */
    public static final String ICON_ACTION = ThemeUtils.isOverseas() ? "com.evmerel.launcher2.action.LAUNCHER_ICON_TYPE_ACTIVITY" : "com.evmerel.launcher2.action.ICON_STYLE_SETTINGS_ACTIVITY";
    public static final String DYNAMIC_ACTION = "com.vivo.settings.action.DYNAMIC_EFFFECT_SETTINGS";
    public static final String LOCK_ACTION = "vivo.intent.action.keyguard_visual_settings";
    public static final String FOLD_OUTER_WALLPAPER_CHANGE_ACTION = "vivo.intent.action.WALLPAPER_CHANGED_FOLD";
    public static final String THEME_ACTION = "com.vivo.action.theme.setting.theme";
    public static final String WALLPAPER_ACTION = "com.vivo.action.theme.setting.wallpaper";
    public static final String SYSTEM_STYLE_ACTION = "com.evmerel.launcher2.action.COMMON_ELEMENTS_SETTINGS_ACTIVITY";
    public static final String DESKTOP_SETTINGS_ACTION = "com.evmerel.launcher2.action.LAUNCHER_SETTINGS_ACTIVITY";
    /**
     * RecommendHelper checks that this action resolves before it offers the easy-mode shortcut.
     */
    public static final String SIMPLE_SETTINGS_ACTION = ThemeUtils.isOverseas() ? "com.vivo.simplelauncher.action.SIMPLEMODE_SETTINGS_ACTIVITY":"com.evmerel.launcher2.action.SIMPLE_SETTINGS_ACTIVITY";
    public static final String SCREEN_OFF_ACTION = "vivo.intent.action.nightpearl.settings";

    public static final int VP_SET_CURRENT_ITEM = 1;
    public static final int VP_SCREEN_PAGE_LIMIT = 2;

    /**
     * The stock launcher package is chosen only when the overseas check passes and the OS name
     * equals "vos"; otherwise the custom launcher package is used.
     */
    public static final String DESKTOP_PACKAGE = ThemeUtils.isOverseas() && TextUtils.equals("vos", OsVersionUtils.getOsName()) ? "com.android.launcher3" : "com.evmerel.launcher2";
    public static final String LOCK_PACKAGE = "com.vivo.systemuiplugin";

    public static final String SIMPLE_SETTING_PACKAGE = "com.vivo.simplelauncher";

    /**
     * Paired with VOS_ROM16_EASY_MODE_ACTION to form the easy-mode intent that RecommendHelper
     * adds.
     */
    public static final String VOS_ROM16_EASY_MODE_PACKAGE = "com.android.launcher3";
    public static final String VOS_ROM16_EASY_MODE_ACTION = "com.evmerel.launcher2.action.SIMPLE_SETTINGS_ACTIVITY";
}
