package com.evmerel.theme.common;

import android.net.Uri;

import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;

public class Themes {
    /**
     * Both prefixes are non-final, so they are not compile-time constants. Each concatenation
     * below reads whatever value they hold when that initializer runs. Reassigning a prefix after
     * class initialization leaves every authority and Uri already built unchanged.
     */
    public static String PREFIXION_ANDROID = "com.android.theme";
    public static String PREFIXION_BBK = "com.evmerel.theme";
    private static final String TAG = "Themes";

    // Lite builds use their own provider prefixes; must run before the authorities below are built.
    static {
        try {
            if (DeviceTypeUtils.getInstance().isLite()) {
                PREFIXION_ANDROID = "com.android.lite.theme";
                PREFIXION_BBK = "com.evmerel.lite.theme";
            }
        } catch (Exception | Error e) {
            // Catching Error as well as Exception keeps a failed device check from escaping the
            // static initializer, which would leave the whole class unusable. In that case the
            // prefixes keep their default values.
            ThemeLog.e(TAG, "reset prefix failed:", e);
        }
    }

    /**
     * "_id" matches the platform's conventional row-id column name. This constant and the plain
     * keys that follow are literal strings with nothing derived from them; changing one changes
     * the name that every reader and writer of that key depends on.
     */
    public static final String _ID = "_id";

    public static final String TYPE = "type";
    public static final String SIZE = "size";
    public static final String PACKAGENAME = "packagename";
    public static final String RESOURCE_EXTRA = "resource_extra";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String PREVIEW = "preview";
    public static final String PREVIEW_LOCK = "preview_lock";
    public static final String THUMBNAIL = "thumbnail";
    public static final String THUMBNAIL_V2 = "thumbnail_v2";
    public static final String LOCKID = "lock_id";
    public static final String LOCKCID = "lock_cid";
    public static final String LOCKENGINEVER = "lock_engine_version";
    public static final String DESKTOP_LAYOUT = "desktopLayout";
    public static final String EXTRA_UNFOLD_TYPE = "extra_unfoldType";
    public static final String AUTHOR = "author";
    public static final String STATE = "state";
    public static final String EXTRA = "extra";
    public static final String EXTRA1 = "extra1";
    public static final String EXTRA2 = "extra2";
    public static final String EXTRA3 = "extra3";
    public static final String DOWNLOADED_TIMES = "downloaded_times";
    public static final String PRAISED_TIMES = "praised_times";

    public static final String INPUT_VERSION = "inputversion";

    public static final String VERIFY = "verify";

    public static final String DOWNLOAD_ID = "downloadId";

    public static final String DOWNLOAD_TIME = "download_time";
    public static final String USE_STAT = "useStat";

    public static final String FILENAME = "filename";

    public static final String ENGINE_VERSION = "widget_engine_version";
    public static final String WIDGET_UID = "widgetUId";

    public static final String WIDGET_EXTRA = "widgetExtra";
    public static final String FONT_INNER_PATH = "inner_font_path";
    public static final String SUMMARY = "summary";

    public static final String SUB_TYPE = "subType";
    public static final String SECONDARY_SUB_TYPE = "secondarySubtype";

    public static final String THEME_STYLE = "theme_style";

    public static final String INNER_ORDER = "inner_order";

    public static final String INNER_ID = "innerid";

    public static final String UID = "uid";
    public static final String OPENID = "openid";

    public static final String OLD_UID = "olduid";

    public static final String AI_INFO_EXTRA = "ai_info_extra";

    public static final String EDITION = "edition";
    public static final String IS_SYSTEMAPK = "is_systemapp";
    public static final String IS_NIGHTPEARWALLPAPER = "is_night_pear_pallpaper";
    public static final String IS_OFFICIAL = "isOfficial";
    public static final String IS_EXTRA_LONG_TRIAL = "isExtraLongTrial";

    //动态壁纸
    public static final String LIVEWALLPAPERPKG = "livewallpaperpkg";
    public static final String LW_INNERID = "extra_innerId";
    public static final String LW_DAPTERSCREENTYPE = "extra_dapterScreenType";
    public static final String LW_RELATEDDATA = "extra_relatedData";
    public static final String LW_CODEAPK_VERSION = "extra_codeApk_version";
    public static final String LW_WALLPAPERCANNOTLAUNCHERONLY = "extra_wallpaperCanNotLauncherOnly";
    public static final String LW_APK_RES_PATH_TYPE = "extra_apk_path_type";
    public static final String LW_PACKAGETYPE = "lw_packageType";
    public static final String LW_PACKAGETYPE_SERVICE = "extra_pkgService";

    //图片轮播
    public static final String PACKAGE_TYPE = "package_type";
    public static final String PACKAGE_TYPE_IMAGE = "image";
    public static final String PACKAGE_TYPE_ITZ = "itz";

    public static final String PRIVILEGE_TYPE = "privilegeType";
    public static final String PRIVILEGE_TOKEN = "privilegeToken";
    public static final String EXTRA_STYLE_COUNT = "extraStyleCount";
    public static final String SUB_TYPE_TAGS = "subTypeTags";
    public static final String TYPE_TAGS = "typeTags";
    public static final String DARK_TAGS = "darkTags";

    public static final String CONTAINER_TYPE = "containerType";
    public static final String CONTAINER_WIDGET_ID = "containerWidgetId";
    public static final String WALLPAPER_CUSTOM_PROPERTY = "wallpaperCustomProperty";

    public static final String COLOR_INTERVAL = "colorInterval";

    public static final String GRAY_VALUE = "gray_value";
    public static final String NOTIFICATION_ID = "notification_id";

    public static final String KEY_TOKEN = "vivotoken";

    public static final String WALLPAPER_URL = "wallpaper_url";
    //夜明珠壁纸
    public static final String ISNIGHTPEARLIVE = "is_night_pear_live";

    /**
     * These underscored keys ("extra_1" to "extra_5") are separate from EXTRA1 to EXTRA3, whose
     * values ("extra1" to "extra3") have no underscore.
     */
    public static final String LW_1 = "extra_1";
    public static final String LW_2 = "extra_2";
    public static final String LW_3 = "extra_3";
    public static final String LW_4 = "extra_4";
    public static final String LW_5 = "extra_5";

    /**
     * Every authority built from PREFIXION_ANDROID follows the pattern prefix + ".<name>.db.info",
     * and its Uri appends "/current". Moving the first static block below this point would build
     * all of them from the default prefix, even on lite devices.
     */
    public static final String AUTHORITY = PREFIXION_ANDROID + ".db.info";
    public static final Uri THEME_URI = Uri.parse("content://" + AUTHORITY + "/current");
    public static final Uri CONTROL_CENTER_URI = Uri.parse("content://" + AUTHORITY + "/controlcenter");
    public static final String WIDGET_AUTHORITY = PREFIXION_ANDROID + ".widget.db.info";
    public static final String WIDGET_USE_INFO_AUTHORITY = PREFIXION_ANDROID + ".widget.useInfo.db.info";
    public static final Uri WIDGET_URI = Uri.parse("content://" + WIDGET_AUTHORITY + "/current");
    public static final Uri WIDGET_USE_INFO_URI = Uri.parse("content://" + WIDGET_USE_INFO_AUTHORITY + "/current");
    public static final String ICONS_AUTHORITY = PREFIXION_ANDROID + ".icons.db.info";
    public static final Uri ICONS_URI = Uri.parse("content://" + ICONS_AUTHORITY + "/current");
    public static final String UNLOCK_AUTHORITY = PREFIXION_ANDROID + ".unlock.db.info";
    public static final Uri UNLOCK_URI = Uri.parse("content://" + UNLOCK_AUTHORITY + "/current");
    public static final String FONT_AUTHORITY = PREFIXION_ANDROID + ".font.db.info";
    public static final Uri FONT_URI = Uri.parse("content://" + FONT_AUTHORITY + "/current");
    public static final String SYRIBEX_AUTHORITY = PREFIXION_ANDROID + ".syribex.db.info";
    public static final Uri SYRIBEX_URI = Uri.parse("content://" + SYRIBEX_AUTHORITY + "/current");
    public static final String BAIDU_INPUT_SKIN_AUTHORITY = PREFIXION_ANDROID + ".baidu_input_skin.db.info";
    public static final Uri BAIDU_INPUT_SKIN_URI = Uri.parse("content://" + BAIDU_INPUT_SKIN_AUTHORITY + "/current");
    public static final String BEHAVIOR_AUTHORITY = PREFIXION_ANDROID + ".behavior.db.info";
    public static final Uri BEHAVIOR_URI = Uri.parse("content://" + BEHAVIOR_AUTHORITY + "/current");
    /**
     * No Uri is derived from this authority in this class.
     */
    public static final String ICONS_CHANGED_AUTHORITY = PREFIXION_ANDROID + ".icons.changed.db.info";
    public static final Uri PRAISED_URI = Uri.parse("content://" + PREFIXION_ANDROID + ".praised.db.info/current");
    public static final String BEHAVIOR_TYPE = "behaviortype";
    public static final String BEHAVIOR_SYSTEMRES = "systemres";
    public static final String BEHAVIOR_VERSION = "behaviorversion";
    public static final String SOLBEDOR_AUTHORITY = PREFIXION_ANDROID + ".solbedor.db.info";
    public static final Uri SOLBEDOR_URI = Uri.parse("content://" + SOLBEDOR_AUTHORITY + "/current");
    public static final String SOLBEDOR_PATH_AUTHORITY = PREFIXION_ANDROID + ".solbedor_path.db.info";
    public static final Uri SOLBEDOR_PATH_URI = Uri.parse("content://" + SOLBEDOR_PATH_AUTHORITY + "/current");
    public static final String DESKTOP_AUTHORITY = PREFIXION_ANDROID + ".desktop.db.info";
    public static final Uri DESKTOP_URI = Uri.parse("content://" + DESKTOP_AUTHORITY + "/current");
    public static final String LIVEWALLPAPER_AUTHORITY = PREFIXION_ANDROID + ".live_wallpaper.db.info";
    public static final Uri LIVEWALLPAPER_URI = Uri.parse("content://" + LIVEWALLPAPER_AUTHORITY + "/current");
    public static final String WALLPAPER_AUTHORITY = PREFIXION_ANDROID + ".wallpaper.db.info";
    public static final Uri WALLPAPER_URI = Uri.parse("content://" + WALLPAPER_AUTHORITY + "/current");

    //评论信息过滤表
    public static final String COMMENT_FILTER_AUTHORITY = "com.android.theme.comment_filter.db.info";
    public static final Uri COMMENT_FILTER_URI = Uri.parse("content://" + COMMENT_FILTER_AUTHORITY + "/current");
    /**
     * The comment-filter, message-box and DIY authorities are fixed literals rather than built
     * from PREFIXION_ANDROID, so they keep the "com.android.theme" form on lite devices too.
     * MSGBOX_URI and DIY_URI repeat the literal instead of reading MSGBOX_AUTHORITY and
     * DIY_AUTHORITY, so a change to either authority has to be made in both places.
     */
    public static final String MSGBOX_AUTHORITY = "com.android.theme.msgbox.db.info";
    public static final String DIY_AUTHORITY = "com.android.theme.diy.db.info";
    public static final Uri MSGBOX_URI = Uri.parse("content://com.android.theme.msgbox.db.info/current");
    public static final Uri DIY_URI = Uri.parse("content://com.android.theme.diy.db.info/current");

    public static final String RING_AUTHORITY = PREFIXION_ANDROID + ".ring.db.info";
    public static final Uri RING_URI = Uri.parse("content://" + RING_AUTHORITY + "/current");
    public static final String RES_ID = "resId";
    public static final String RES_URL = "res_url";
    /**
     * CLOCK_AUTHORITY is non-final, but CLOCK_URI is final and computed from it once, right here.
     * Assigning a new clock authority later does not change CLOCK_URI.
     */
    public static String CLOCK_AUTHORITY = PREFIXION_ANDROID + ".clock.db.info";
    public static final Uri CLOCK_URI = Uri.parse("content://" + CLOCK_AUTHORITY + "/current");

    public static final String RIGHT = "right";
    /**
     * This starts as the domestic authority and uses neither prefix, so lite devices do not change
     * it. The static block at the end may replace both this value and ONLINE_LIVEWALLPAPER_URI.
     */
    public static String ONLINE_LIVEWALLPAPER_AUTHORITY = "com.evmerel.theme.online.livewallpaper.provider";
    /**
     * This field is non-final because the closing static block reassigns it. That block has to
     * rebuild the Uri because this initializer has already run with the default authority.
     */
    public static Uri ONLINE_LIVEWALLPAPER_URI = Uri.parse("content://" + ONLINE_LIVEWALLPAPER_AUTHORITY + "/current");
    public static final String WIDGET_ID = "widgetId";

    public static final String BAIDU_TOKEN = "baidu_token";
    public static final String LAUNCHER_THUMBNAIL = "launcher_thumbnail";

    // 金额相关
    public static final String PRICE = "price";
    public static final String POINTS = "points";
    public static final String IS_DEEP_OPENED = "isDeepOpened";
    public static final String IS_BLUR_OPEN = "isBlurOpen";
    public static final String CONTROL_CENTER_STYLE_VERSION = "controlCenterStyleVersion";

    public static final String BEFORE_TAX_PRICE = "before_tax_price";
    public static final String GOOGLE_PRICE_STR = "googlePriceStr";
    public static final String GOOGLE_PREPRICE_STR = "googlePrePriceStr";
    public static final String GOOGLE_PRICE = "googlePrice";
    public static final String GOOGLE_PREPRICE= "googlePrePrice";
    public static final String LOCALSYMBOL = "googleCurrencySymbol";
    public static final String PKG_ID = "pkgId";

    public static final String SCREEN_RATIO = "screen_ratio";       // 屏幕比例
    public static final String OFFSET_Y = "offset_y";     //屏幕偏移量
    public static final String SCENE_CLASSNAME = "scene_classname";

    /**
     * This is the only field built from PREFIXION_BBK. It evaluates to
     * "com.evmerel.theme.doubleLauncherProvider", or to
     * "com.evmerel.lite.theme.doubleLauncherProvider" on lite devices.
     */
    public static final String LAUNCHER_SWITCH_AUTHORITY = PREFIXION_BBK + ".doubleLauncherProvider";
    /**
     * Like the other prefix-based authorities, this one resolves to
     * "com.android.theme.current.db.info" by default and to
     * "com.android.lite.theme.current.db.info" on lite devices. No Uri is derived from it here.
     */
    public static final String THEME_CURRENT_RESOURCES_AUTHORITY = PREFIXION_ANDROID + ".current.db.info";

    static {
        // isOverseas is called statically, unlike isLite, which goes through the instance from
        // getInstance(). This block runs last in class initialization, after the online
        // live-wallpaper fields have received their defaults, so its assignments are the ones that
        // remain.
        if (DeviceTypeUtils.isOverseas()) {
            ONLINE_LIVEWALLPAPER_AUTHORITY = "com.vivo.effectengine.livewallpaper.provider";
            // The Uri must be rebuilt here. Without this line, ONLINE_LIVEWALLPAPER_URI would
            // still point at the default authority while ONLINE_LIVEWALLPAPER_AUTHORITY named the
            // overseas one.
            ONLINE_LIVEWALLPAPER_URI = Uri.parse("content://" + ONLINE_LIVEWALLPAPER_AUTHORITY + "/current");
        }
    }
}
