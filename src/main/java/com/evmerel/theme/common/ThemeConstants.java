/*
 * Gathers the app's shared constants and its mutable process-wide state in one class whose members
 * are all static. Literal final values are compile-time constants copied into callers, while
 * DEFAULT_ICON_RADIUS, DEFAULT_ICON_SIZE, the Uri fields, the arrays and the collections are built
 * when the class first initializes. The non-final statics and the config beans start at defaults
 * (the beans at null), and other code overwrites them at run time, so a reader sees whatever was
 * last assigned. getDataUnlockPath derives a per-user path from CURRENT_USER_ID, and the chmod
 * helpers forward to ApplyThemeUtils and ThemeUtils. The nested beans are plain holders; two of
 * them add a small check of their own.
 */
package com.evmerel.theme.common;

import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide constants: resource categories, install paths under /data/bbkcore, file suffixes,
 * list layout types, and the few process-wide values that the server config and the start
 * intent fill in.
 */
public class ThemeConstants {
    // Resource categories, as stored in ThemeItem.getCategory().
    public static final int NET_ERROR = -1;
    /**
     * Categories are compared as plain ints, so a new one needs a value distinct from every other
     * here; NET_ERROR sits at -1, outside the positive range the rest use.
     */
    public static final int THEME = 1;
    public static final int LIVE_WALLPAPER = 2;
    public static final int FONT = 4;
    public static final int UNLOCK = 5;
    public static final int RING = 6;
    public static final int CLOCK = 7;
    public static final int WALLPAPER = 9;
    public static final int INPUT_SKIN = 12;
    public static final int BEHAVIOR_WALLPAPER = 13;
    public static final int VIDEO_RINGTONE = 14;
    public static final int WIDGET = 16;
    public static final int ICONS = 18;
    public static final int CONTROL_CENTER = 20;
    public static final int OFFICIAL = 105;
    /**
     * Twelve entries in a fixed order that is not numeric (THEME first, then WIDGET); a loop over
     * it visits the categories in this order. The reference is final, but any code can still
     * overwrite the elements.
     */
    public static final int[] ALL_RES_TYPES = {1, 16, 4, 5, 9, 3, 2, 6, 7, 14, 18, 20};

    // Download state of a local row.
    public static final int UNDOWNLOAD = 1;

    // List types.
    public static final int LISTTYPE_MAIN_CLASS = 6;

    // Layout types of banners and list entries: the content types every link reads
    // (ResListUtils.doClickWork: 4 class, 5 rank, 6 wallpapers, 10 column).
    public static final int LIST_LAYOUT_TYPE = 1;
    /**
     * Declared out of numeric order (5 before 4); only the int values matter, not where they
     * appear in the declarations.
     */
    public static final int PREVIEW_LAYOUT_TYPE = 2;
    public static final int HTML_LAYOUT_TYPE = 3;
    public static final int RANK_LAYOUT_TYPE = 5;
    public static final int CLASS_LAYOUT_TYPE = 4;
    public static final int COLUMN_LAYOUT_TYPE = 10;
    public static final int WALLPAPER_LAYOUT_TYPE = 6;

    // Page sizes of the list loads.
    public static final int LOADCOUNT_OTHER = 15;
    /**
     * Sizes differ by list: 12 for theme, unlock and clock, 15 for fonts and the others, 20 for
     * rings. The feedback refresh sizes (12, 15, 18) are separate constants, so changing a load
     * size leaves its refresh size as it is.
     */
    public static final int LOADCOUNT_THEME_MAIN = 12;
    public static final int LOADCOUNT_UNLOCK_MAIN = 12;
    public static final int LOADCOUNT_FONT_MAIN = 15;
    public static final int LOADCOUNT_CLOCK = 12;
    public static final int LOADCOUNT_RING = 20;
    public static final int THEME_FEEDBACK_REFRESH_PAGESIZE = 12;
    public static final int FONT_FEEDBACK_REFRESH_PAGESIZE = 15;
    public static final int WALLPAPER_FEEDBACK_REFRESH_PAGESIZE = 18;

    // Lock screen styles.
    public static final int UNLOCK_STYLE_QINGYANG = 1;
    /**
     * 101 and 1 are separate ints, so a test for one never matches the other.
     * UNLOCK_STYLE_STYLE_OS20 and OS20_LOCK_STYLE_ID both hold 2 but are independent constants.
     */
    public static final int NEW_UNLOCK_STYLE_QINGYANG = 101;
    public static final int UNLOCK_STYLE_STYLE_OS20 = 2;
    public static final int OS20_LOCK_STYLE_ID = 2;
    public static final String UNLOCK_ZALVIDOR_ID = "zalvidor";
    public static final String ZK_CID = "zk";

    // Behaviour wallpaper groups.
    public static final int BEHAVIOR_NAME_TYPE = 1;
    public static final int BEHAVIOR_LIST_TYPE = 2;
    public static final String BEHAVIOR_WALLPAPER_MORE_BTN_NAME = "more";
    public static final String BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION = "behavior_wallpaper_online_mate_action";

    // Built-in input skin ids.
    public static final String INPUT_SKIN_DEFAULT_ID = "default";
    public static final String INPUT_SKIN_DEFAULT_FLAT_ID = "flat";
    public static final String INPUT_SKIN_DEFAULT_SIMULANT_ID = "simulant";
    public static final String INPUT_SKIN_DEFAULT_BLUR_ID = "blur";
    public static final String INPUT_SKIN_DEFAULT_ID_ADD = "add";
    public static final String INPUT_SKIN_MECHANICAL_KEYBOARD = "mechanical_keyboard";
    /**
     * The shorter flag is a prefix of the package flag, so a startsWith test with
     * SYRIBEX_CUSTOME_FLAG also accepts ids that carry SYRIBEX_CUSTOME_PACKAGE_FLAG; test the
     * longer one first when the two must be told apart.
     */
    public static final String SYRIBEX_CUSTOME_FLAG = "custome_";
    public static final String SYRIBEX_CUSTOME_PACKAGE_FLAG = "custome_package_";
    public static final int INPUT_SKIN_CUSTOME_VERSION = 1100;
    public static final int INPUT_SKIN_CUSTOME_VERSION_INNER = 1000;

    // File names and suffixes.
    public static final String ITZ_SUFFIX = ".itz";
    /**
     * _temp.itz ends with .itz, so a temp name also passes an endsWith test with ITZ_SUFFIX; check
     * NEW_ITZ_SUFFIX first to tell the two apart.
     */
    public static final String NEW_ITZ_SUFFIX = "_temp.itz";
    public static final String ZIP_SUFFIX = ".zip";
    public static final String UX_SUFFIX = ".ux";
    public static final String TTF_SUFFIX = ".ttf";
    /**
     * String.endsWith is case-sensitive, so names ending in .TTF need this second constant; a
     * mixed case such as .Ttf matches neither.
     */
    public static final String TTF_SUFFIX_UPPERCASE = ".TTF";
    public static final String MP4_SUFFIX = ".mp4";
    public static final String MP3_SUFFIX = ".mp3";
    public static final String AAC_SUFFIX = ".aac";
    public static final String GIF_SUFFIX = ".gif";
    public static final String PNG_SUFFIX = ".png";
    public static final String JPG_SUFFIX = ".jpg";
    public static final String WEBP_SUFFIX = ".webp";
    public static final String DESCRIPTION_FILE = "description.xml";
    public static final String DIY_FILE = "diy.json";
    public static final String UNLOCK_8_CONFIG_FILE = "unlock8.xml";
    public static final String DEFULT_FILE_NAME = "preview.png";
    public static final String INNERTHEME_PREFIX = "innertheme_";
    public static final String EXTRA_SPLIT = "_split_";
    /**
     * ICONS_ZIP_PATH is ICONS_ZIP_FOLDER_PATH plus a trailing slash; as a prefix, the slash form
     * will not match a sibling name such as icons2.
     */
    public static final String ICONS_ZIP_PATH = "icons/";
    public static final String ICONS_ZIP_FOLDER_PATH = "icons";
    public static final String CONTROL_CENTER_RES_PATH = "com.vivo.systemuiplugin";
    public static final String FOLDER_OFFICIAL = "official";
    public static final String FOLDER_OFFICIAL_WALLPAPER = "wallpaper";
    public static final String FLIP_CROP_PICTURE = "/data/bbkcore/bbkthemeres/flip_crop_picture/";
    /**
     * Has a slash on both sides, unlike FOLDER_OFFICIAL, so it can be searched for inside a longer
     * path without matching names like official2.
     */
    public static final String THEME_OFFICIAL_RES_ITEM_PATH = "/official/";

    // Install paths.
    public static final String DATA_ROOT_PATH = "/data/bbkcore/";
    /**
     * Each path is a full literal rather than being built from DATA_ROOT_PATH, so moving the root
     * means editing every one. Among the paths, only DATA_DIY_FILE_PATH,
     * DISASSEMBLE_APPLY_FILE_DATA_PATH, LOCAL_CACHE_DIR and LOCAL_CACHE_PATH are composed from
     * other constants.
     */
    public static final String DATA_THEME_PATH = "/data/bbkcore/theme/";
    /**
     * No trailing slash, unlike DATA_THEME_PATH, so add File.separator before a child name.
     */
    public static final String DATA_THEME_ICONS_PATH = "/data/bbkcore/theme/icons";
    public static final String DATA_THEME_COLOR = "/data/bbkcore/systemcolor/color.xml";
    public static final String DATA_THEME_RES_PATH = "/data/bbkcore/bbkthemeres/";
    public static final String DATA_THEME_RES_EXTERNAL_AIGC = "/data/bbkcore/bbkthemeres/aigc/";
    public static final String DATA_THEME_RENAME_DELETE_PATH = "/data/bbkcore/theme_rename/";
    public static final String DATA_THEME_WALLPAPER_PNG_PATH = "/data/bbkcore/theme/wallpaper/default_wallpaper.png";
    public static final String DATA_THEME_WALLPAPER_JPG_PATH = "/data/bbkcore/theme/wallpaper/default_wallpaper.jpg";
    public static final String DATA_THEME_LOCKPAPER_PNG_PATH = "/data/bbkcore/theme/wallpaper/default_lock_wallpaper.png";
    public static final String DATA_THEME_LOCKPAPER_JPG_PATH = "/data/bbkcore/theme/wallpaper/default_lock_wallpaper.jpg";
    public static final String DATA_FONT_PATH = "/data/bbkcore/theme/fonts/";
    public static final String DATA_LINK_FONT_PATH = "/data/bbkcore/theme/fonts/link_font";
    /**
     * Same string as DATA_ROOT_PATH.
     */
    public static final String DATA_UNLOCK_ROOT_PATH = "/data/bbkcore/";
    /**
     * Base folder for user 0. getDataUnlockPath adds a user folder for other users, so use it
     * instead of this constant when the user matters.
     */
    public static final String DATA_UNLOCK_PATH = "/data/bbkcore/unlock/";
    public static final String DATA_UNLOCK_ZIP_PATH = "/data/bbkcore/theme/unlock.zip";
    public static final String DATA_UNLOCK_ZIP_KEY_PATH = "/data/bbkcore/unlock/key";
    public static final String DATA_WALLPAPER_ZIP_KEY_PATH = "/data/bbkcore/theme/wallpaper/key";
    public static final String DATA_LAUNCHER2_ZIP_PATH = "/data/bbkcore/theme/launcher2.zip";
    /**
     * Composed at compile time: /data/bbkcore/theme/ plus diy.json gives
     * /data/bbkcore/theme/diy.json.
     */
    public static final String DATA_DIY_FILE_PATH = DATA_THEME_PATH + DIY_FILE;
    public static final String DATA_SCREENCLOCK_PATH = "/data/bbkcore/smallscreenclock/";
    public static final String DATA_SCENE_THEME_PATH = "/data/bbkcore/scenetheme/";
    public static final String DATA_NOVOLAND_PATH = "/data/bbkcore/bbkthemeres/novoland/";
    public static final String DATA_LIVEPAPER_PATH = "/data/bbkcore/bbkthemeres/LivePaper/";
    public static final String DATA_STATICWALLPAPER_PATH = "/data/bbkcore/bbkthemeres/StaticWallpaper/";
    public static final String DATA_WALLPAPER_THUMB_PATH = "/data/bbkcore/bbkthemeres/wallpaperthumb/";
    public static final String DATA_BEHAVIOR_WALLPAPER_PATH = "/data/bbkcore/bbkthemeres/behaviorwallpaper/";
    public static final String DATA_BEHAVIOR_WALLPAPER_UPDATE_PATH = "/data/bbkcore/bbkthemeres/behaviorwallpaper_update/";
    public static final String DATA_VIDEO_RINGTONE_PATH = "/data/bbkcore/bbkthemeres/videoringtone/";
    public static final String DATA_CONTROL_CENTER_PREVIEW_PATH = "/data/bbkcore/bbkthemeres/controlcenter/";
    public static final String DATA_CURRENT_EDITER_THEME_PATH = "/data/bbkcore/bbkthemeres/editer/current/";
    public static final String DATA_CURRENT_TEMP_EDITER_THEME_PATH = "/data/bbkcore/bbkthemeres/editer/temp/";
    public static final String DATA_CURRENT_TEMP_EDITER_SCREENCLOCK_PATH = "/data/bbkcore/bbkthemeres/editer/tempscreenclock/";
    public static final String CURRENT_EDIT_WALLPAPER_BASE_PATH = "/data/bbkcore/bbkthemeres/editer/wallpaper/";
    public static final String DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR = "/data/bbkcore/bbkthemeres/innerinputskin/preview/";
    public static final String DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR = "/data/bbkcore/bbkthemeres/innerinputskin/blurpreview/";
    public static final String INPUT_SKIN_INSTALL_ROOT_DIR_PATH = "/data/bbkcore/bbkthemeres/innerinputskin/skin/";
    /**
     * Not final, unlike the paths around it, so code may repoint these two folders at run time;
     * callers read the current value instead of an inlined copy.
     */
    public static String DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR = "/data/bbkcore/bbkthemeres/diyinput/";
    public static String DIY_INPUT_SKIN_FAST_DELETE_TEMP_DIR = "/data/bbkcore/bbkthemeres/diyinput_rename/";
    public static final String CROP_FIST_FRAME_PATH = "/data/bbkcore/bbkthemeres/crop/first_frame.png";
    public static final String CROP_END_FRAME_PATH = "/data/bbkcore/bbkthemeres/crop/end_frame.png";
    public static final String DESK_CROP_FIST_FRAME_PATH = "/data/bbkcore/bbkthemeres/crop/desk_first_frame.png";
    public static final String DESK_CROP_FIST_FRAME_PATH_SECOND = "/data/bbkcore/bbkthemeres/crop/desk_first_frame_second.png";
    public static final String LOCK_CROP_FIST_FRAME_PATH = "/data/bbkcore/bbkthemeres/crop/lock_first_frame.png";
    public static final String LOCK_CROP_FIST_FRAME_PATH_SECOND = "/data/bbkcore/bbkthemeres/crop/lock_first_frame_second.png";
    public static final String WALLPAPER_BG_DIR = "/data/bbkcore/background/";
    public static final String CUSTOM_LOCK_STYLE = "/data/bbkcore/unlock/custom_lock_style";
    public static final String DISASSEMBLE_APPLY_FILE_PATH = "/data/bbkcore/theme/disassemble/";
    /**
     * Resolves to /data/bbkcore/theme/disassemble/disassemble_apply.json, a file inside the folder
     * declared just above.
     */
    public static final String DISASSEMBLE_APPLY_FILE_DATA_PATH = DISASSEMBLE_APPLY_FILE_PATH + "disassemble_apply.json";
    public static final String TRYUSE_INFO_DIR = "/data/bbkcore/themepay";
    /**
     * Both this file and INSTALL_IDENTIFICATION_FILE_PATH live in the dot-named folder
     * /data/bbkcore/theme/.dwd.
     */
    public static final String LAST_OFFICIAL_DATA = "/data/bbkcore/theme/.dwd/last_official_data";
    public static final String INSTALL_IDENTIFICATION_FILE_PATH = "/data/bbkcore/theme/.dwd/install_identification";
    public static final String RECORD_GALLERY_VIDEO_APPLY = "/data/bbkcore/bbkthemeres/LivePaper/record_gallery_video_apply.json";
    public static final String VISUALIZATION_PICTURE = "/data/bbkcore/bbkthemeres/visualization/";
    public static final String LOCAL_CACHE_DIR_PRE = "/data/bbkcore/bbkthemeres/";
    public static final String LOCAL_CACHE_DIR = LOCAL_CACHE_DIR_PRE + "localcache/";
    /**
     * LOCAL_CACHE_DIR_PRE is the same string as DATA_THEME_RES_PATH, so this traces to
     * /data/bbkcore/bbkthemeres/localcache/local_cache.json.
     */
    public static final String LOCAL_CACHE_PATH = LOCAL_CACHE_DIR + "local_cache.json";
    public static final String DATA_BBKLOG_PATH = "/data/bbkcore/bbklog/";
    /**
     * These defaults sit outside the /data/bbkcore tree, under /oem and /system.
     */
    public static final String DEFAULT_THEME_PATH = "/oem/etc/theme/";
    public static final String DEFAULT_SYSTEM_THEME_PATH = "/system/etc/theme/default";
    public static final String DEFAULT_SYSTEM_THEME_PATH_CUSTOM = "/system/etc/theme/custom";
    public static final String ZKPKG_PATH = "/system/etc/theme/zkpkg.apk";
    public static final String FUNTOUCH_UIENGINE_PATH = "/system/etc/theme/FuntouchUIEngine.apk";
    /**
     * Arrays.asList gives a fixed-size list: get and set work, but add or remove throw
     * UnsupportedOperationException, so its length can only change here.
     */
    public static final List<String> NO_RESTORE_BY_THEME_PACKAGE_LIST =
            Arrays.asList("fonts", "unlock", "screenclock", "icons", "controlcenter");

    // Packages, services and apk files.
    public static final String ONLINE_LIVE_PKG_NAME = "com.vivo.livewallpaper.box";
    /**
     * Built as the package name plus .OnlineLiveWallpaperService. The secondary service name
     * writes the same package prefix out by hand, so renaming the package means editing both.
     */
    public static final String ONLINE_LIVE_SERVICE_NAME = ONLINE_LIVE_PKG_NAME + ".OnlineLiveWallpaperService";
    public static final String SECONDARY_ONLINE_LIVE_SERVICE_NAME = "com.vivo.livewallpaper.box.SecondaryLiveWallpaperService";
    public static final String ONLINE_LIVE_APK_FILENAME = "LiveWallpaperBox.apk";
    public static final String EFFECT_ENGINE_PKG_NAME = "com.vivo.effectengine";
    public static final String EFFECT_ENGINE_APK_FILENAME = "EffectEngine.apk";
    public static final String FUNTOUCH_UIENGINE_PKGNAME = "com.funtouch.uiengine";
    public static final String FUNTOUCH_UIENGINE_APK = "FuntouchUIEngine.apk";
    /**
     * A String holding a size with a unit letter, not a number to compute with.
     */
    public static final String FUNTOUCH_ENGINE_DEFAULT_SIZE = "5M";
    /**
     * Holds the same string as the package name three constants above, but the two are
     * independent: changing one leaves the other as it is.
     */
    public static final String LOCK_ENGINE_PAGE_NAME = "com.funtouch.uiengine";
    public static final String VLIFE_VIVO_PKGNAME = "com.vlife.vivo.wallpaper";
    public static final String VLIFE_VIVO_META_DATA = "vlife_support";
    public static final String ZK_PKGNAME = "com.vivo.zk";
    public static final String MONSTER_PKG_NAME = "com.vivo.livewallpaper.monster";
    public static final String APP_STORE_PACKAGE = "com.evmerel.appstore";
    /**
     * Same string that getThemePackageName returns.
     */
    public static final String VIVO_THEME_NORMAL = "com.evmerel.theme";

    // Content uris.
    public static final Uri CUSTOM_THEME_UNLOCK_URI = Uri.parse("content://com.evmerel.theme.custom/unlock");
    /**
     * Uri.parse runs during class initialization and does not validate its input, so a malformed
     * string only shows up when the Uri is used.
     */
    public static final Uri CUSTOM_THEME_CLOCK_URI = Uri.parse("content://com.evmerel.theme.custom/clock");
    public static final Uri ZALVIDOR_CUR_LOCK_URL = Uri.parse("content://com.evmerel.theme.zalvidor/cur_lock");
    public static final Uri ABEURI = Uri.parse("content://com.vivo.abe.user.conset.record.provider");

    // Preference files and keys.
    public static final String SPLASH_SP_FILE = "splash_info";
    public static final String RECENT_PAYED_RESOURCES = "recent_payed_resources";
    public static final String RECENT_PAYED_RESOURCES_TPYE = "recent_payed_resources_type";
    public static final String PUSH_INTERCEPT_STATUS = "push_intercept_status";
    public static final String APP_CPD_SWITCH = "app_cpd_switch";

    // Channel names of the login buses.
    public static final String BANNER_IS_LOGIN = "banner_is_login";
    public static final String INTERSPERSED_BANNER_LOGIN = "interspersed_banner_login";
    public static final String HORIZONTAL_ROW_BANNER_LOGIN = "horizontal_row_banner_login";
    public static final String PROMOTIONAL_CARDS_LOGIN = "promotional_cards_login";

    // Config drawables of the behaviour wallpaper entries.
    public static final String THEME_BEHAVIOR_STILL_ENTRY = "theme_behavior_still_entry";
    public static final String THEME_BEHAVIOR_LIVE_ENTRY = "theme_behavior_live_entry";

    // Screen ratio suffixes, compared with endsWith.
    public static final String SCREEN_RATIO_189 = "18:9";
    /**
     * No value here ends with another: 18.8:9 ends in .8:9, not 18:9, and likewise for 19.3:9
     * against 19:9. So one endsWith test can match at most one of these ratios.
     */
    public static final String SCREEN_RATIO_1889 = "18.8:9";
    public static final String SCREEN_RATIO_1939 = "19.3:9";
    public static final String SCREEN_RATIO_1959 = "19.5:9";
    public static final String SCREEN_RATIO_1989 = "19.8:9";
    public static final String SCREEN_RATIO_199 = "19:9";
    public static final String SCREEN_RATIO_2059 = "20.5:9";
    public static final String SCREEN_RATIO_209 = "20:9";
    public static final String SCREEN_RATIO_219 = "21:9";
    public static final String SCREEN_RATIO_1449 = "14.4:9";

    // Current theme styles.
    public static final String CUR_THEME_INFO_NIGHT_MODE = "night_mode";
    public static final String CUR_THEME_INFO_THIRD = "third";

    // Ad positions.
    public static final String ADKEY_REWARDVIDEO = "adkey_rewardvideo";
    public static final String ADKEY_REWARDVIDEO_IN = "adkey_rewardvideo_in";
    public static final String ADKEY_PREVIEW_IN = "adkey_preview_in";
    public static final String ADKEY_PREVIEW_SOUTHEASTASIA = "adkey_preview_southeastasia";
    public static final String ADKEY_PREVIEW_TWO_IN = "adkey_preview_two_in";
    public static final String ADKEY_PREVIEW_TWO_SOUTHEASTASIA = "adkey_preview_two_southeastasia";
    public static final String ADKEY_CLASS_BANNER = "adkey_class_banner";
    public static final String ADKEY_CLASS_BANNER_IN = "adkey_class_banner_in";

    // Other fixed values. Terms versions of 1 leave the agreement to its stored flag alone (the
    // version checks count from 2), which is all the splash's service-type choices store.
    public static final int USER_INSTRUCTIONS_VERSION = 1;
    public static final int PRIVACY_POLICY_VERSION = 1;
    public static final String INSTRUCTIONS_IQOO_URL = "https://www.brand-b.example";
    public static final String OVERSEAS_URL = "";
    public static final int REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE = 100;
    public static final int HOT_ITEM_ACTION_H5 = 3;
    public static final int FREE_TIME_LIMIT_USE_DIALOG = 0x7f0a1001;
    public static final int CORNER_RADIUS_LEVEL_THREE = 3;
    public static final int THEME_APP_APPLY_NEW_FOOTER_VIEW = 1;
    public static final int PREVIEW_BANNER = 2;
    public static final String OFFICIAL_DEFAULT = "official_default";
    public static final int DEFAULT_ICON_STYLE = 1;
    /**
     * Unlike the literals above, these two are not compile-time constants.
     * DeviceTypeUtils.isOverseas() runs once, when ThemeConstants initializes, and callers read
     * the stored field. An overseas device gets radius 0 and size 2; any other gets radius 1 and
     * size 0.
     */
    public static final int DEFAULT_ICON_RADIUS = DeviceTypeUtils.isOverseas() ? 0 : 1;
    public static final int DEFAULT_ICON_SIZE = DeviceTypeUtils.isOverseas() ? 2 : 0;
    /**
     * The day and night arrays both hold seven entries, so any index valid in one is valid in the
     * other.
     */
    public static final int[] BACKGROUD_COLOR = {0xFFF1EDE4, 0xFFE4ECF1, 0xFFEAE4F1, 0xFFE4F1E8, 0xFFF1E4E4, 0xFFE9F1E4, 0xFFF1E4EC};
    public static final int[] BACKGROUD_COLOR_NIGHT = {0xFF2B2924, 0xFF24292B, 0xFF27242B, 0xFF242B26, 0xFF2B2424, 0xFF272B24, 0xFF2B2428};
    /**
     * Holds the same array object as BACKGROUD_COLOR, not a copy, so writing an element through
     * either name changes both.
     */
    public static final int[] FONT_LOADCOMPLET_BG = BACKGROUD_COLOR;
    /**
     * The map reference is final, but its contents are not; HashMap is not synchronized, so
     * writers on several threads need outside locking.
     */
    public static final HashMap<Integer, Integer> BGCOLOR_ARRAY_PREINDEX = new HashMap<>();

    // Category names shown in download notifications; ThemeApp fills them from resources.
    public static String THEME_STR = "theme";
    /**
     * Non-final defaults that are overwritten at run time. A caller holding an earlier read keeps
     * the old string.
     */
    public static String FONT_STR = "font";
    public static String UNLOCK_STR = "unlock";
    public static String LIVE_WALLPAPER_STR = "live_wallpaper";
    public static String RING_STR = "ring";
    public static String CLOCK_STR = "clock";
    public static String WALLPAPER_STR = "wallpaper";
    public static String DESKTOP_STR = "desktop";
    /**
     * From here on the names are final, so they keep these literals and are inlined into the code
     * that uses them.
     */
    public static final String INPUT_SKIN_STR = "input_skin";
    public static final String BEHAVIOR_WALLPAPER_STR = "behavior_wallpaper";
    public static final String VIDEO_RINGTONE_STR = "video_ringtone";
    public static final String WIDGET_STR = "widget";
    public static final String ICONS_STR = "icons";
    public static final String CONTROL_CENTER_STR = "control_center";

    // Process-wide values set at run time.
    public static int CURRENT_USER_ID = 0;
    /**
     * Both default ids are the String "1", not an int, so compare them with equals.
     */
    public static String THEME_DEFAULT_ID = "1";
    public static String CLOCK_DEFAULT_ID = "1";
    public static String THEME_PREVIEW_WALLPAPER = "default_preview_launcher_0";
    public static String THEME_PREVIEW_LOCK = "default_preview_lockscreen_0";
    /**
     * These are plain statics with no volatile or locking, so a write on one thread is not
     * guaranteed to be visible on another. They return to these defaults only when the process
     * restarts or when code assigns them.
     */
    public static String MEDIAKEY = "";
    public static String ARRIVED_PUSH_ID = "";
    public static String START_DEEPLINK_FROMPKG = "";
    public static String galveZoPushMessage = "";
    public static String keyWhereFrom = "";
    public static String sThName = "";
    public static String sOperatorType = "";
    public static String loadName = "";
    public static long startDuratio = 0;
    public static int START_PATH = 1;
    public static int FROM_PATH = 1;
    public static int showVipLoginDialogMode = 0;
    public static boolean START_WALLPAPER_FROM_SETTINGS = false;
    public static boolean isFromSetting = false;
    public static boolean isWallpaperFromSetting = false;
    public static boolean inputTipsShow = false;
    public static boolean inputTipsFirstShow = false;
    public static boolean sIsCpdImputation = false;
    public static boolean sIsGetBaiduInputPower = false;
    public static boolean sIsHotActivate = false;
    public static boolean sIsJumpBaiduInput = false;
    /**
     * Starts true, unlike the other flags in this group, as does useCropTransferActivity.
     */
    public static boolean sIsNeedUseCache = true;
    public static boolean sIsNeedRefreshAllSyriBexPageData = false;
    public static boolean sFeedResRefresh = false;
    public static boolean useCropTransferActivity = true;
    public static String mConfigLockEngineUrl = "";
    public static String mConfigEffectEngineUrl = "";
    /**
     * The beans have no initializer and stay null until config code assigns them, so every reader
     * must check for null first.
     */
    public static CashConfigBean mCashConfigBean;
    public static CpdConfigBean mCpdConfigBean;
    public static FreeCpdConfigBean mFreeCpdConfigBean;
    public static ConfigCollectBean mConfigCollectBean;
    public static BuyActivityBean mBuyActivityBean;
    /**
     * The final collections can still be filled and cleared at any time; final only stops the
     * reference from being replaced.
     */
    public static final ArrayList<ActionReportConfigBean> actionReportConfigList = new ArrayList<>();
    public static final HashMap<Integer, Integer> detailSlideResourceStrategyMap = new HashMap<>();
    /**
     * Not final, so the whole map can be swapped for another, and a reader holding the old
     * reference keeps seeing the old map.
     */
    public static Map<Integer, String> mSmartCpdCachePackageMap = new HashMap<>();
    /**
     * get returns null for a tag key that was never stored, not an empty list.
     */
    public static final HashMap<String, ArrayList<FeedResTagBean>> sFeedResTagBeanHashMap = new HashMap<>();
    public static final HashMap<String, Boolean> sShowFeedHashMap = new HashMap<>();

    /**
     * Returns a literal, the same value as VIVO_THEME_NORMAL; it does not ask the running app for
     * its package name.
     */
    public static String getThemePackageName() {
        return "com.evmerel.theme";
    }

    /** The unlock install path of the current user: /data/bbkcore/unlock/ or .../unlock/USER/. */
    public static String getDataUnlockPath() {
        // For example, CURRENT_USER_ID 10 gives /data/bbkcore/unlock/10/ (File.separator is / on
        // Android). Zero or a negative id returns the base path unchanged.
        return CURRENT_USER_ID > 0 ? DATA_UNLOCK_PATH + CURRENT_USER_ID + File.separator : DATA_UNLOCK_PATH;
    }

    /**
     * Passes the file straight to ApplyThemeUtils.chmodFile, with no null or existence check of
     * its own, unlike chmodFileCompat.
     */
    public static void chmodFile(File file) {
        ApplyThemeUtils.chmodFile(file);
    }

    /**
     * Does nothing for a null or missing file. Otherwise ThemeUtils.chmod does the work, which is
     * a different helper from the one chmodFile calls.
     */
    public static void chmodFileCompat(File file) {
        if (file != null && file.exists()) {
            ThemeUtils.chmod(file);
        }
    }

    public static void chmodDir(File file) {
        ThemeUtils.chmodDir(file);
    }

    /**
     * chmodThemeFile and chmodUnlockFile both end in chmodFile, so the two kinds of file get
     * identical treatment.
     */
    public static void chmodThemeFile(File file) {
        chmodFile(file);
    }

    public static void chmodUnlockFile(File file) {
        chmodFile(file);
    }

    public enum InstallApkResult {
        SUCCESS, FAILED, INSTALLING
    }

    /**
     * ordinal() follows declaration order, so inserting a constant in the middle shifts the
     * ordinals of the ones after it.
     */
    public enum LIVEWALLPAPER_APPLYFROM {
        Theme, ModeCube, TRYUSE, VIDEO_CROP, WALLPAPER_DETAIL, THIRD_APP_LIVE, EDITER_THEME, DESK_CUSTOM, LOCK_STYLE_CUSTOME
    }

    /**
     * An int holder, not an enum: 0 and 1 are the only values named, and nothing stops other ints
     * from being passed where these are expected.
     */
    public static class ColorLightState {
        public static final int STATE_WHITE = 0;
        public static final int STATE_BLACK = 1;
    }

    /**
     * One tag of a feed list: its id, name and the recommending algorithm. Serializable, as each list info that holds
     * one travels in the intents and arguments of the pages it opens.
     */
    public static class FeedResTagBean implements java.io.Serializable {
        private int feedResId;
        private String feedResName;
        private String algId;

        public int getFeedResId() {
            return feedResId;
        }

        public void setFeedResId(int feedResId) {
            this.feedResId = feedResId;
        }

        public String getFeedResName() {
            return feedResName;
        }

        public void setFeedResName(String feedResName) {
            this.feedResName = feedResName;
        }

        public String getAlgId() {
            return algId;
        }

        public void setAlgId(String algId) {
            this.algId = algId;
        }
    }

    /** The cash entrance of the server config. */
    public static class CashConfigBean {
        private String entranceUrl;
        private String picUrl;
        private String myPageEntrance;

        public String getEntranceUrl() {
            return entranceUrl;
        }

        public void setEntranceUrl(String entranceUrl) {
            this.entranceUrl = entranceUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getMyPageEntrance() {
            return myPageEntrance;
        }

        public void setMyPageEntrance(String myPageEntrance) {
            this.myPageEntrance = myPageEntrance;
        }
    }

    /** The CPD (app install recommendation) limits of the server config. */
    public static class CpdConfigBean {
        /**
         * All five start at false or 0 until set, so an unconfigured bean reads as disabled with
         * zero limits and prices.
         */
        private boolean cpdEnabled;
        private int dailyLimit;
        private int deviceDailyLimit;
        private int minPrice;
        private int maxPrice;

        public boolean isCpdEnabled() {
            return cpdEnabled;
        }

        public void setCpdEnabled(boolean cpdEnabled) {
            this.cpdEnabled = cpdEnabled;
        }

        public int getDailyLimit() {
            return dailyLimit;
        }

        public void setDailyLimit(int dailyLimit) {
            this.dailyLimit = dailyLimit;
        }

        public int getDeviceDailyLimit() {
            return deviceDailyLimit;
        }

        public void setDeviceDailyLimit(int deviceDailyLimit) {
            this.deviceDailyLimit = deviceDailyLimit;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }
    }

    /** Free CPD layouts: enabled, and the categories that show them as a comma separated list. */
    public static class FreeCpdConfigBean {
        private boolean enabled;
        private String category;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * Example: with category "1, 4 ,9" and resType 4, the pieces trim to 1, 4 and 9, and 4
         * matches, so it returns true. A null or empty category returns false.
         */
        public boolean isSupportFreeCpdLayout(int resType) {
            if (TextUtils.isEmpty(category)) {
                return false;
            }
            // String.split drops trailing empty strings, so "1,4," yields two pieces. An empty
            // piece in the middle, as in "1,,4", trims to an empty string, which never equals a
            // number.
            for (String item : category.split(",")) {
                // The match is on text, not value, so an entry written as 04 does not match
                // resType 4.
                if (TextUtils.equals(item.trim(), String.valueOf(resType))) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The collect bubble: pictures and tips, shown between startTime and endTime. */
    public static class ConfigCollectBean {
        private String collectPic;
        private String collectedPic;
        private String collectTip;
        private String collectedTip;
        /**
         * Both bounds default to 0; this bean has no check of its own that compares them to the
         * clock.
         */
        private long startTime;
        private long endTime;

        public String getCollectPic() {
            return collectPic;
        }

        public void setCollectPic(String collectPic) {
            this.collectPic = collectPic;
        }

        public String getCollectedPic() {
            return collectedPic;
        }

        public void setCollectedPic(String collectedPic) {
            this.collectedPic = collectedPic;
        }

        public String getCollectTip() {
            return collectTip;
        }

        public void setCollectTip(String collectTip) {
            this.collectTip = collectTip;
        }

        public String getCollectedTip() {
            return collectedTip;
        }

        public void setCollectedTip(String collectedTip) {
            this.collectedTip = collectedTip;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /** A buying activity, active between startTime and endTime. */
    public static class BuyActivityBean {
        private long startTime;
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Compares against System.currentTimeMillis, so the bounds are epoch milliseconds, and
         * both ends are inclusive. With the defaults of 0 and 0, or with startTime after endTime,
         * it returns false.
         */
        public boolean inIntervalTime() {
            long now = System.currentTimeMillis();
            return now >= startTime && now <= endTime;
        }
    }

    /** Whether actions of one objective type are reported. */
    public static class ActionReportConfigBean {
        private int objectiveType;
        private boolean enable;

        public int getObjectiveType() {
            return objectiveType;
        }

        public void setObjectiveType(int objectiveType) {
            this.objectiveType = objectiveType;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        @Override
        public String toString() {
            // For example, objectiveType 3 with enable true prints
            // ActionReportConfigBean{objectiveType=3, enable=true}.
            return "ActionReportConfigBean{objectiveType=" + objectiveType + ", enable=" + enable + "}";
        }
    }
}
