/*
 * Creates and queries launcher pinned shortcuts that open the Theme screen, and maps resource
 * types to preference keys that track shortcut prompts. Both addPendingShortcut overloads check
 * that pinning is supported, skip an id already pinned, build a ShortcutInfo through the matching
 * creasteShortcutInfo overload, and request the pin with a broadcast callback. The three key
 * helpers switch over the same four resource types. deleteShortcut sends a launcher removal
 * broadcast whose extra flag invokeIntconstants reads by reflection.
 */
package com.evmerel.theme.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.torviria.core.utils.VStringUtils;

import java.lang.reflect.Field;
import java.util.List;

import router.ServiceLocator;

public abstract class ShortcutsManager {
    public static void addPendingShortcut(Context context, String shortcutId, String shortcutLabel,
        int shortcutIconRes, String shortcutData) {
        // The service comes from the application instance; the passed context is used for the
        // shortcut intent and the PendingIntent.
        ShortcutManager shortcutManager = ThemeApp.getInstance().getSystemService(ShortcutManager.class);
        // Launchers without pin support make this call do nothing, with no signal to the caller.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            List<ShortcutInfo> list = shortcutManager.getPinnedShortcuts();
            // Pinning the same id twice is avoided by scanning the currently pinned list first.
            if (!checkHasPinnedShortcut(list, shortcutId)) {
                ShortcutInfo shortcutInfo = creasteShortcutInfo(context, shortcutId,
                    shortcutLabel, shortcutIconRes, shortcutData);
                Intent pinnedShortcutCallbackIntent =
                    new Intent("com.evmerel.theme.shortcuts.PINNED_BROADCAST");
                // Request code 0 and a fixed action mean every call yields the same PendingIntent.
                // FLAG_IMMUTABLE stops the receiver of the sender from filling in or changing the
                // callback intent.
                PendingIntent successCallBack = PendingIntent.getBroadcast(context,
                    0, pinnedShortcutCallbackIntent,
                    PendingIntent.FLAG_IMMUTABLE);
                shortcutManager.requestPinShortcut(shortcutInfo, successCallBack.getIntentSender());

            }
        }
    }

    // 壁纸
    public static void addWallpaperPinnedShortcut(Context context, String shortcutId,
        String shortcutLabel, int shortcutIconRes, String shortcutData) {
        // Delegates unchanged; nothing here is wallpaper-specific apart from the caller's
        // arguments.
        addPendingShortcut(context, shortcutId, shortcutLabel, shortcutIconRes, shortcutData);
    }

    /**
     * shortcutData becomes the intent's data Uri, which the Theme screen receives with the
     * "com.evmerel.theme.shortcut" action.
     */
    public static ShortcutInfo creasteShortcutInfo(Context context, String shortcutId, String shortcutLabel, int shortcutIconRes, String shortcutData) {
        // The target activity class is resolved by route path on each call.
        Intent theme = new Intent(context, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        theme.setAction("com.evmerel.theme.shortcut");
        // Uri.parse accepts the string without validating it.
        theme.setData(Uri.parse(shortcutData));
        theme.addCategory(Intent.CATEGORY_LAUNCHER);
        // CLEAR_TOP with NEW_TASK clears activities above an existing Theme screen in its task
        // instead of stacking another copy on top.
        theme.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(shortcutLabel)
                .setIcon(Icon.createWithResource(context, shortcutIconRes))
                .setIntent(theme)
                .build();
        return shortcutInfo;
    }

    public static void addWallpaperPinnedShortcut(Context context) {
        // The short and long labels both use R.string.wallpaper.
        addPendingShortcut(context, "bbk_wallpaper", R.string.wallpaper, R.string.wallpaper,
                R.drawable.ic_shortcuts_wallpaper, String.valueOf(9));
    }

    // 请求添加固定快捷方式
    public static void addPendingShortcut(Context context, String shortcutId,
        int shortcutShortLabel, int shortcutLongLabel,
        int shortcutIconRes, String shortcutData) {
        ShortcutManager shortcutManager = ThemeApp.getInstance().getSystemService(ShortcutManager.class);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            List<ShortcutInfo> list = shortcutManager.getPinnedShortcuts();
            if (!checkHasPinnedShortcut(list, shortcutId)) {
                // Labels are passed as string resource ids, so the launcher resolves them from
                // resources rather than storing fixed text.
                ShortcutInfo shortcutInfo = creasteShortcutInfo(context, shortcutId, shortcutShortLabel, shortcutLongLabel,shortcutIconRes, shortcutData);
                Intent pinnedShortcutCallbackIntent = new Intent("com.evmerel.theme.shortcuts.PINNED_BROADCAST");//作为回调用的Intent。
                PendingIntent successCallBack = PendingIntent.getBroadcast(context,
                        0, pinnedShortcutCallbackIntent,PendingIntent.FLAG_IMMUTABLE);
                //判断是否已有添加快捷方式，已有则不再添加
                shortcutManager.requestPinShortcut(shortcutInfo, successCallBack.getIntentSender());
            }
        }
    }

    public static ShortcutInfo creasteShortcutInfo(Context context, String shortcutId, int shortcutShortLabel, int shortcutLongLabel, int shortcutIconRes, String shortcutData) {
        // Unlike the string-label builder, this intent gets no launcher category and no task
        // flags.
        Intent theme = new Intent(context, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        theme.setAction("com.evmerel.theme.shortcut");
        theme.setData(Uri.parse(shortcutData));
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, shortcutId)
                .setShortLabelResId(shortcutShortLabel)
                .setLongLabelResId(shortcutLongLabel)
                .setIcon(Icon.createWithResource(context, R.drawable.icon))
                .setIntent(theme)
                .build();
        return shortcutInfo;
    }

    public static boolean checkHasPinnedShortcut(List<ShortcutInfo> pinnedShortcuts, String shortcutId) {
        // Linear scan by id with equals: an empty list returns false, and the list must not be
        // null.
        for (ShortcutInfo shortcut : pinnedShortcuts) {
            if (shortcut.getId().equals(shortcutId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPinnedShortcut(Context context, String shortcutId) {
        // Reads the pinned list without first checking pin support.
        ShortcutManager shortcutManager = ThemeApp.getInstance().getSystemService(ShortcutManager.class);
        List<ShortcutInfo> list = shortcutManager.getPinnedShortcuts();
        return checkHasPinnedShortcut(list, shortcutId);
    }

    public static boolean currentResHasAdded(String resType) {
        // A null resType throws NullPointerException from the String switch in getResKey.
        String preResKey = getResKey(resType);
        // Resource types outside the four known ones give a null key and so report not added.
        if (VStringUtils.isEmpty(preResKey)) {
            return false;
        }
        return SharedPrefUtils.getBooleanSpValue(preResKey, false);
    }

    public static int currentResHasShowedCount(String resType) {
        String prefShowedCountKey = getResHasShowedCountKey(resType);
        // Unknown types report a count of 0.
        if (VStringUtils.isEmpty(prefShowedCountKey)) {
            return 0;
        }
        return SharedPrefUtils.getIntSPValue(prefShowedCountKey,0);
    }

    public static String getResHasShowedCountKey(String resType) {
        // Only the four resource types have keys; switching on a null String throws
        // NullPointerException.
        switch (resType) {
            case "bbk_wallpaper":
                return "SHORTCUT_SHOW_DIALOG_COUNT_WALLPAPER";
            case "bbk_font":
                return "SHORTCUT_SHOW_DIALOG_COUNT_FONT";
            case "bbk_widget":
                return "SHORTCUT_SHOW_DIALOG_COUNT_WIDGET";
            case "bbk_live_wallpaper":
                return "SHORTCUT_SHOW_DIALOG_COUNT_LIVE_WALLPAPER";
        }
        return null;
    }

    public static String getResKey(String resType) {
        //当前资源是否已添加为快捷方式
        switch (resType) {
            case "bbk_wallpaper":
                return "shortcuts_wallpaper_res_key";
            case "bbk_font":
                return "shortcuts_font_res_key";
            case "bbk_widget":
                return "shortcuts_widget_res_key";
            case "bbk_live_wallpaper":
                return "shortcuts_live_wallpaper_res_key";
        }
        return null;
    }

    public static String getResLastShowDialogTimeKey(String resType) {
        //当前资源上次主动显示添加快捷方式弹窗时间
        switch (resType) {
            case "bbk_wallpaper":
                return "SHORTCUT_SHOW_DIALOG_TIME_WALLPAPER";
            case "bbk_font":
                return "SHORTCUT_SHOW_DIALOG_TIME_FONT";
            case "bbk_widget":
                return "SHORTCUT_SHOW_DIALOG_TIME_WIDGET";
            case "bbk_live_wallpaper":
                return "SHORTCUT_SHOW_DIALOG_TIME_LIVE_WALLPAPER";
        }
        // Unlike the other two key helpers, an unknown type gives an empty string rather than
        // null.
        return "";
    }

    public static void deleteShortcut(Context context, String shortcutId) {
        // The broadcast carries the app name and an intent for the Theme screen whose shortcut_id
        // extra names the shortcut.
        Intent intent = new Intent("com.evmerel.launcher2.SHORTCUT_REMOVE");
        String appName = ThemeApp.getInstance().getString(R.string.app_name_theme_os_6_0);
        intent.putExtra("android.intent.extra.shortcut.NAME", appName);
        Intent shortcut = new Intent(context, ServiceLocator.getRouteClass("/BizCommonUI/Theme"));
        shortcut.putExtra("shortcut_id", shortcutId);
        intent.putExtra("android.intent.extra.shortcut.INTENT", shortcut);
        // The flag is looked up by name at run time and falls back to 0, adding no flag, when
        // Intent has no such public field.
        intent.addFlags(invokeIntconstants(Intent.class.getCanonicalName(),"FLAG_RECEIVER_INCLUDE_BACKGROUND" , 0));
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    public static int invokeIntconstants(String ClassName, String constantsName,   int defaultValue) {
        int value = defaultValue;
        try {
            // The class must load by name and the constant must be public; for a static field,
            // Field.get ignores its argument.
            Class<?> c = Class.forName(ClassName);
            Field field1 = c.getField(constantsName);
            // A field whose value is not an Integer makes the cast throw ClassCastException, and a
            // null Integer throws on unboxing. Both land in the Exception catch, are logged, and
            // leave defaultValue as the result.
            value = (Integer) field1.get(c);
        } catch (Exception e) {
            ThemeLog.d("ShortcutsManager", "invokeIntconstants error:" + e.getMessage());
        } catch (Throwable e) {
            // errors fall back to the default value without logging
        }
        return value;
    }
}
