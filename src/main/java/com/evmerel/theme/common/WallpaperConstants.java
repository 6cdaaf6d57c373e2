/*
 * Shared constants for wallpaper handling: downloaded-wallpaper name patterns in a single-hyphen
 * and a double-hyphen form, each as a raw string and a compiled Pattern, an online resource id
 * pattern, key strings, behavior numbers and a static map. Nothing here is computed beyond
 * compiling the patterns once when the class loads.
 */
package com.evmerel.theme.common;

import java.util.HashMap;
import java.util.regex.Pattern;

public class WallpaperConstants {
    /**
     * Two digit runs joined by one hyphen in the old form and two in the new; neither pattern
     * finds "123--456.jpg" and "123-456.jpg" both, so each name form needs its own pattern.
     */
    public static final String DOWNLOADED_WALLPAPER_NAME_PATTERN = "([0-9]+)-([0-9]+)";
    public static final String DOWNLOADED_WALLPAPER_NAME_PATTERN_NEW = "([0-9]+)--([0-9]+)";
    /**
     * For "123-456.jpg", mPattern gives groups 123 and 456; the split strings below separate the
     * same two parts.
     */
    public static final String DOWNLOADED_WALLPAPER_PATTERN = "([0-9]+)-([0-9]+).jpg";
    public static final String DOWNLOADED_WALLPAPER_PATTERN_NEW = "([0-9]+)--([0-9]+).jpg";
    public static final String DOWNLOADED_WALLPAPER_SPLIT = "-";
    public static final String DOWNLOADED_WALLPAPER_SPLIT_NEW = "--";
    public static final String FILE_CODEAPK_METAS = "metas";
    public static final String KEY_LAST_DOWNLOAD_RES_NET_TYPE = "waller_down_net_type";
    public static final String LIVEWALLPAPER_APK = "apk";
    public static final String LIVEWALLPAPER_APK_RES = "apk_res";
    public static final String LIVEWALLPAPER_AUTHOR_SYSTEM = "system";
    public static final String LIVEWALLPAPER_CROP_MP4 = "crop_mp4";
    public static final String LIVEWALLPAPER_MP4 = "mp4";
    public static final String LIVEWALLPAPER_SECOND_DESKTOP_KEY = "wallpaper_apply_info_secondary";
    public static final String LIVEWALLPAPER_SECOND_LOCK_KEY = "wallpaper_apply_info_secondary_lock";
    public static final String LOCK_APPLYED_ID_SECONDARY = "lockscreen_wallpaper_secondary";
    public static final int NORMAL_MODE_BEHAVIOR_IQOO = 2;
    public static final String SHOW_DIALOG_TYPE_NO = "0";
    public static final String SHOW_DIALOG_TYPE_YES = "1";
    public static final String THEME_SETTING_STILL_HOME = "theme_setting_still_home";
    public static final String WALLPAPER_DESK_APPLY_INFO = "wallpaper_apply_info";
    public static final String WALLPAPER_LOCK_APPLY_INFO = "wallpaper_apply_info_lock";
    /**
     * A 9 followed by eight digits: matches() needs exactly nine digits, while find() accepts any
     * string that starts this way.
     */
    public static final String WALLPAPER_ONLINE_RESID_PATTERN = "^9[0-9]{8}";
    public static final String WALLPAPER_SUFFIX = ".jpg";
    public static final String WALL_APPLYED_ID_SECONDARY = "desktop_wallpaper_secondary";
    private static final int DEF_CATEGORIES = 14;
    /**
     * Public, static and mutable; 14 is only an initial capacity, not a limit on entries.
     */
    public static HashMap<String, String> sCoverUrlList = new HashMap<>(DEF_CATEGORIES);
    public static final Pattern mPattern = Pattern.compile(DOWNLOADED_WALLPAPER_PATTERN);
    public static final Pattern mPatternNew = Pattern.compile(DOWNLOADED_WALLPAPER_PATTERN_NEW);
    public static final Pattern mWallpaperResIdPattern = Pattern.compile(WALLPAPER_ONLINE_RESID_PATTERN);
    public static final Pattern mNamePattern = Pattern.compile(DOWNLOADED_WALLPAPER_NAME_PATTERN);
    public static final Pattern mNamePatternNew = Pattern.compile(DOWNLOADED_WALLPAPER_NAME_PATTERN_NEW);
    /**
     * Plain int codes 1 to 5, one per named behavior.
     */
    public static final int BEHAVIOR_WALLPAPER_FLOWER = 1;
    public static final int BEHAVIOR_WALLPAPER_ENERGY = 2;
    public static final int BEHAVIOR_WALLPAPER_CITY = 3;
    public static final int BEHAVIOR_WALLPAPER_MOUNTAIN = 4;
    public static final int BEHAVIOR_WALLPAPER_LIGHT = 5;
}
