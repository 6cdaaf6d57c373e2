package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import outline.LogMessageBuilder;
import com.evmerel.theme.wallpaper.behavior.protocol.WallpaperMetaDataBean;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ThemeUtils {
    public static final String ACTION_CLOCK_DOWNLOADING_STATE_ACTION = "ACTION_CLOCK_PROGRESS";
    public static final String ACTION_CLOCK_DOWNLOAD_STATECHANGE_ACTION = "com.evmerel.theme.clock.download.state.change";
    public static final String ACTION_DEFAULT_WALLPAPER_APPLY = "vivo.intent.action.CBS_UPDATE_RES";
    public static final String ACTION_DESKTOP_DOWNLOADED_STATE_ACTION = "action.bbk.theme.desktop.downloaded.state.changed";
    public static final String ACTION_DESKTOP_DOWNLOADING_STATE_ACTION = "ACTION_DESKTOP_PROGRESS";
    public static final String ACTION_FONT_CHANGED = "android.intent.action.FONT_CONFIG_CHANGED";
    public static final String ACTION_FONT_DOWNLOADING_STATE_ACTION = "ACTION_FONT_PROGRESS";
    public static final String ACTION_FONT_DOWNLOAD_STATE_ACTION = "action.bbk.theme.Font.download.state.changed";
    public static final String ACTION_FONT_SIZE_CHANGED = "com.android.settings.font_size_changed";
    public static final String ACTION_LIVEWALLPAPER_DOWNLOADED_STATE_ACTION = "action.bbk.theme.livewallpaper.downloaded.state.changed";
    public static final String ACTION_LIVEWALLPAPER_DOWNLOADING_STATE_ACTION = "ACTION_LIVE_WALLPAPER_PROGRESS";
    public static final String ACTION_LIVEWALLPAPER_INSTALLED_STATE_ACTION = "action.bbk.theme.livewallpaper.installed.state.changed";
    public static final String ACTION_LOAD_WALLPAPER_DONE = "com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE";
    public static final String ACTION_LOCAL_SCAN_FINISHED = "android.intent.action.local.scan.finished";
    public static final String ACTION_MOBILE_CONNECT_TOAST = "com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST";
    public static final String ACTION_NOT_SET_AOD = "com.vivo.action.theme.setting.noaod";
    public static final String ACTION_RELAUNCH = "com.evmerel.theme.ACTION_RELAUNCH";
    public static final String ACTION_RING_CUSTOM_RINGTONE_ACTION = "com.vivo.settings.NOTI_WHID_CUSTOM_RONGTONE";
    public static final String ACTION_RING_DOWNLOADING_STATE_ACTION = "ACTION_RING_PROGRESS";
    public static final String ACTION_RING_DOWNLOAD_STATECHANGE_ACTION = "com.evmerel.theme.ring.download.state.change";
    public static final String ACTION_RING_PLAYING_STATECHANGE_ACTION = "com.evmerel.theme.ring.playing.state.change";
    public static final String ACTION_SCENE_LAUNCHER_ACTION = "com.evmerel.launcher.action.SCENE";
    public static final String ACTION_SCENE_THEME_CATEGORY = "com.evmerel.launcher.theme.category";
    public static final String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    public static final String ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON";
    public static final String ACTION_SQUEEZED_LOCAL_BROADCAST = "com.evmerel.theme.msgbox.PushMsgReceiver";
    public static final String ACTION_THEME_CHANGE = "intent.action.theme.changed";
    public static final String ACTION_THEME_DOWNLOADING_STATE_ACTION = "ACTION_THEME_PROGRESS";
    public static final String ACTION_THEME_DOWNLOAD_STATE_ACTION = "action.bbk.theme.download.state.changed";
    public static final String ACTION_UNLOCK_DOWNLOADING_STATE_ACTION = "ACTION_UNLOCK_PROGRESS";
    public static final String ACTION_UNLOCK_DOWNLOAD_STATE_ACTION = "action.bbk.theme.unlock.download.state.changed";
    public static final String ACTION_WALLPAPER_DOWNLOADING_STATE_ACTION = "ACTION_WALLPAPER_PROGRESS";
    public static final String ACTION_WALLPAPER_DOWNLOAD_STATECHANGE_ACTION = "com.evmerel.theme.wallpaper.download.state.change";
    public static final String APPLY_THEME_STATUS = "apply_theme_status";
    public static final String BEHAVIOR_PAPER_APPLY_ACTION = "com.vivo.action.theme.behavior.apply";
    public static final String CALENDAR_PACKAGE_NAME = "com.evmerel.calendar";
    public static final String COORDINATION_SYMBOL = "、";
    private static final int DEFAULT_CPD_EXPERIENCE_TIME = 15;
    public static final int DEFAULT_DESKTOP_TYPE_UNINITIALIZED = -111;
    private static final int DEF_LOCK_STYLE_ID = 14;
    public static final String ENTRY_MODE_CMCC = "CMCC";
    public static final String ENTRY_MODE_CMCC_RW = "CMCC_RW";
    public static final String ENTRY_MODE_CMCC_RWA = "CMCC_RWA";
    public static final String ENTRY_MODE_CMCC_RWB = "CMCC_RWB";
    public static final String ENTRY_MODE_CMCC_SC = "CMCC_SC";
    private static final int ERROR_LOCK_STYLE_ID = -100;
    private static final String FONT_BOLD_DOWNLOAD_URL = "http://themeh5.vivo.vom.cn/fonts/DroidSansBoldBBK.ttf";
    private static final String FONT_BOLD_LOCAL_PATH = "system/fonts/DroidSansBoldBBK.ttf";
    private static final String FONT_DOWNLOAD_URL = "http://themeh5.vivo.vom.cn/fonts/DroidSansFallback.ttf";
    private static final String FONT_LOCAL_PATH = "system/fonts/DroidSansFallbackBBK.ttf";
    public static final String FP_MODULE_TYPE_PROP = "persist.sys.fptype";
    private static final int HAS_NAVI_BAR = 0;
    private static final int HAS_NAVI_GESTURE = 3;
    public static final int HEIGHT_SENSOR = 66588;
    public static final int HOME_INDICATOR_AUTO = -1;
    public static final int HOME_INDICATOR_DIM_DARK = 2;
    public static final int HOME_INDICATOR_DIM_LIGHT = 3;
    public static final int HOME_INDICATOR_HIDDEN = 4;
    public static final int HOME_INDICATOR_HILIGHT_DARK = 0;
    public static final int HOME_INDICATOR_HILIGHT_LIGHT = 1;
    private static final String KEY_LAST_LOCK_STYLE_ID = "lock_screen_theme_tradition_id";
    private static final String KEY_LOCK_STYLE_ID = "lock_screen_theme_id";
    public static final String LITE_THEME_PACKAGE_NAME = "com.evmerel.lite.theme";
    public static final int LIVEWALLPAPER_SUPPORT_UNLOCK_VERSION = 200;
    /**
     * 512 * 1024 = 524288 bytes.
     */
    public static final int MAX_BUNDLE_SIZE = 524288;
    private static final int MEMBER_VALIDITY_PERIOD_INVALID = 30201;
    private static final String NAVIGATION_GESTURE_ON = "navigation_gesture_on";
    public static final String NOTE_NO_KILL_ACTION = "com.evmerel.theme.LIVE_WALLPAPER_NOT_KILL_ACTION";
    private static final int PIC_MOV_PERMISSION_TYPE = 3;
    public static final String PROP_VALUE_PREFIX_UDFP = "udfp_";
    public static final String PROVIDER_PROCESS_NAME = "com.evmerel.theme.provider";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final int REQUEST_CODE = 1024;
    public static final int REQUEST_CUSTOM_MOV_RING_CODE = 1029;
    public static final int REQUEST_CUSTOM_WALLPAPER_CODE = 1028;
    public static final int REQUST_PERMISSION_ACTIVITY = 0;
    private static final String SETTINGS_KEY_BEHAVIOR_WALLPAPER_HEIGHT_STATE = "behavior_height_dialog_state";
    private static final String SETTINGS_KEY_BEHAVIOR_WALLPAPER_STEP_STATE = "behavior_step_dialog_state";
    private static final String SETTINGS_KEY_SKY_LIGHT_PERMISSION_STATE = "behavior_skylight_permission_dialog_state";
    public static final String SETTINGS_SYSTEM_MONSTER_MODE = "power_save_type";
    public static final int SETTINGS_SYSTEM_MONSTER_MODE_OFF = -1;
    public static final int SETTINGS_SYSTEM_MONSTER_MODE_ON = 5;
    public static final String SETTING_PACKAGE_NAME = "com.android.settings";
    private static final String TAG = "ThemeUtils";
    public static final String THEME_PACKAGE_NAME = "com.evmerel.theme";
    public static final int TRANS_ANIM_ACTIVITY = 0;
    public static final int TRANS_ANIM_TASK = 1;
    private static Integer cpdTaskObjectiveType = null;
    private static Integer experienceSeconds = null;
    public static String goldCentreJson;
    private static volatile String sProcessName = null;
    public static final String[] STORAGE_PERMISSIONS_T_Later = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
    /**
     * Fixed once when the class loads. A lite device uses LITE_THEME_PACKAGE_NAME.
     */
    public static final String THEME_PACKAGE = (DeviceInfo2.getInstance().isLite() ? LITE_THEME_PACKAGE_NAME : THEME_PACKAGE_NAME);
    private static String LAUNCHER_DEFAULT = "com.evmerel.launcher2";
    private static String sVersionName = "";
    private static String mUserAgent = "";
    private static int sVersionCode = 0;
    private static int sIsMonsterUI = -1;
    private static final Object lock = new Object();
    public static int mUseInstructionsProcessId = -1;
    public static int mWebProcessId = -1;
    public static volatile String IMEI_VALUE = "";
    public static String IMEI_DEFAULT = "12345678912345";
    public static String VAID_VALUE = "";
    public static int WINDOWN_TYPE = 0;
    public static String CARRIER = "";
    private static float sScreenRate = 0.0f;
    public static boolean READ_BASIC_CONFIG_INFO = false;
    private static boolean GET_SIGN_STATUS_INFO = false;
    private static int mSetCalRingAvailable = -1;
    private static int smallScreenExistFlag = -1;
    public static long mWallpaperResIdExChange = 900000000;
    private static boolean KEEP_NIGHT_MODE = false;
    public static Locale sLocale = Locale.getDefault();
    private static NumberFormat sNumberFormat = null;
    private static Object mMltDisplayManager = null;
    private static Method getFocusedDisplayIdMethod = null;
    public static int MAX_INNER_ID = 999;
    public static int BTN_CLICK_TIME = 500;
    private static long mBtnClickTime = 0;
    public static int UD_FINGER_TYPE = -1;
    public static int NOT_SUPPORT_LOCKSCREEN = -1;
    public static int sCheckAndAutoLoad = -1;
    public static int sNeedShieldScanPublicStorage = -1;
    public static boolean TARGET_COUPON_ENABLE_DEBUG = false;
    public static String sequenceId = "";
    private static boolean READ_BASIC_TRYOUT_INFO = false;
    /**
     * Starts at the -111 sentinel, meaning no value has been stored yet.
     */
    public static int sDefaultDesktopType = DEFAULT_DESKTOP_TYPE_UNINITIALIZED;
    private static FileInputStream mLocaFontStream = null;
    private static FileInputStream mLocaFontBoldStream = null;
    public static String LOCAL_RESOURCES_FLAG = "local_resources_flag";
    public static String sIpAddress = "";
    public static String DEVICE_FOLD_ABLE = "foldable";
    public static Dialog mDialog = null;
    private static String methodName = "";
    private static long mLastClickTime = 0;
    private static int mIsP3ColorModeSupport = -1;
    private static GetVipMemberInformationQuery getVipMemberInformationQuery = null;
    /**
     * Orders items for local lists. Ids below MAX_INNER_ID sort ahead of larger ids. Among the
     * larger ids, equal download times tie first. After that, items with an update come first, and
     * for two category 2 items the official one leads. Then downloading items lead, and the rest
     * run newest download first. Any exception, such as a null item or resId, makes the pair
     * compare equal.
     */
    public static final Comparator<ThemeItem> APP_INSTALLREVERSETIME_COMPARATOR = new Comparator<ThemeItem>() {
        public final int compare(ThemeItem themeItem, ThemeItem themeItem2) {
            try {
                long parseLong2 = 0;
                long parseLong;
                try {
                    // Category 4 package ids are parsed as hexadecimal, so "1f" gives 31. Other
                    // categories parse as decimal, and an empty id counts as 0. A malformed id
                    // makes the pair compare equal instead of failing the sort.
                    parseLong = themeItem.getCategory() != 4 ? !TextUtils.isEmpty(themeItem.getPackageId()) ? NumberUtils.parseLong(themeItem.getPackageId()) : 0 : NumberUtils.parseLong(themeItem.getPackageId(), 16);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 0;
                }
                try {
                    if (themeItem2.getCategory() == 4) {
                        parseLong2 = NumberUtils.parseLong(themeItem2.getPackageId(), 16);
                    } else if (!TextUtils.isEmpty(themeItem2.getPackageId())) {
                        parseLong2 = NumberUtils.parseLong(themeItem2.getPackageId());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 0;
                }
                // An id of exactly MAX_INNER_ID (999) passes neither this test nor the next one,
                // so it ends up in the download-time branch below. The 0-before-1 rule applies
                // only in this direction.
                if ((parseLong < ((long) ThemeUtils.MAX_INNER_ID) && parseLong2 > ((long) ThemeUtils.MAX_INNER_ID)) || (parseLong == 0 && parseLong2 == 1)) {
                    return -1;
                }
                if (parseLong2 < ((long) ThemeUtils.MAX_INNER_ID) && parseLong > ((long) ThemeUtils.MAX_INNER_ID)) {
                    return 1;
                }
                if (parseLong >= ((long) ThemeUtils.MAX_INNER_ID) || parseLong2 >= ((long) ThemeUtils.MAX_INNER_ID)) {
                    long downloadTime = themeItem.getDownloadTime();
                    long downloadTime2 = themeItem2.getDownloadTime();
                    // This tie is checked before the update, official and downloading rules. Two
                    // items with the same download time always compare equal, whatever their other
                    // flags.
                    if (downloadTime == downloadTime2) {
                        return 0;
                    }
                    // If only one item has an update it goes first. If both do, they compare equal
                    // and download time is not consulted.
                    if (!themeItem.getHasUpdate() || !themeItem2.getHasUpdate()) {
                        if (themeItem.getHasUpdate()) {
                            return -1;
                        }
                        if (themeItem2.getHasUpdate()) {
                            return 1;
                        }
                    } else if (themeItem.getHasUpdate() && themeItem2.getHasUpdate()) {
                        return 0;
                    }
                    // The official-first rule applies only when both items are category 2. Mixed
                    // or other categories go straight to the downloading rule.
                    if (themeItem.getCategory() != 2 || themeItem2.getCategory() != 2) {
                        if (themeItem.getFlagDownloading() && themeItem2.getFlagDownloading()) {
                            if (themeItem.getFlagDownloading() && themeItem2.getFlagDownloading()) {
                                if (themeItem.getDownloadTime() < themeItem2.getDownloadTime()) {
                                    return 1;
                                }
                                if (themeItem.getDownloadTime() > themeItem2.getDownloadTime()) {
                                    return -1;
                                }
                                return 0;
                            } else if (themeItem.getDownloadTime() < themeItem2.getDownloadTime()) {
                                return 1;
                            } else {
                                if (themeItem.getDownloadTime() > themeItem2.getDownloadTime()) {
                                    return -1;
                                }
                                return 0;
                            }
                        } else if (themeItem.getFlagDownloading()) {
                            return -1;
                        } else {
                            if (themeItem2.getFlagDownloading()) {
                                return 1;
                            }
                            // The larger download time sorts first, giving newest-first order.
                            if (themeItem.getDownloadTime() < themeItem2.getDownloadTime()) {
                                return 1;
                            }
                            if (themeItem.getDownloadTime() > themeItem2.getDownloadTime()) {
                                return -1;
                            }
                            return 0;
                        }
                    } else if (themeItem.getLWIsOffical() && !themeItem2.getLWIsOffical()) {
                        return -1;
                    } else {
                        if (!themeItem.getLWIsOffical() && themeItem2.getLWIsOffical()) {
                            return 1;
                        }
                        if (themeItem.getFlagDownloading() && themeItem2.getFlagDownloading()) {
                            if (themeItem.getFlagDownloading() && themeItem2.getFlagDownloading()) {
                                if (themeItem.getDownloadTime() < themeItem2.getDownloadTime()) {
                                    return 1;
                                }
                                if (themeItem.getDownloadTime() > themeItem2.getDownloadTime()) {
                                    return -1;
                                }
                                return 0;
                            } else if (themeItem.getDownloadTime() < themeItem2.getDownloadTime()) {
                                return 1;
                            } else {
                                if (themeItem.getDownloadTime() > themeItem2.getDownloadTime()) {
                                    return -1;
                                }
                                return 0;
                            }
                        } else if (themeItem.getFlagDownloading()) {
                            return -1;
                        } else {
                            if (themeItem2.getFlagDownloading()) {
                                return 1;
                            }
                            if (themeItem.getDownloadTime() < themeItem2.getDownloadTime()) {
                                return 1;
                            }
                            if (themeItem.getDownloadTime() > themeItem2.getDownloadTime()) {
                                return -1;
                            }
                            return 0;
                        }
                    }
                } else if (!themeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG) || !themeItem2.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                    if (12 != themeItem.getCategory() || themeItem2.getCategory() != 12) {
                        return 0;
                    }
                    if (parseLong < parseLong2) {
                        return -1;
                    }
                    return 1;
                } else if (parseLong < parseLong2) {
                    return 1;
                } else {
                    return -1;
                }
            } catch (Exception ignored) {
            }
            return 0;
        }
    };
    /**
     * Puts official items ahead of unofficial ones. Null items and items with the same flag
     * compare equal, so a stable sort keeps their existing order.
     */
    public static final Comparator<ThemeItem> ITEM_OFFICIAL_FIRST_COMPARATOR = new Comparator<ThemeItem>() {
        @Override
        public int compare(ThemeItem item1, ThemeItem item2) {
            if (item1 == null || item2 == null) {
                return 0;
            }
            if (item1.getLWIsOffical() == item2.getLWIsOffical()) {
                return 0;
            }
            if (item1.getLWIsOffical() && !item2.getLWIsOffical()) {
                return -1;
            }
            if (item1.getLWIsOffical() || !item2.getLWIsOffical()) {
                return 0;
            }
            return 1;
        }
    };
    /**
     * Mirror of ITEM_OFFICIAL_FIRST_COMPARATOR: unofficial items first, with the same null and tie
     * handling.
     */
    public static final Comparator<ThemeItem> ITEM_OFFICIAL_LAST_COMPARATOR = new Comparator<ThemeItem>() {
        @Override
        public int compare(ThemeItem item1, ThemeItem item2) {
            if (item1 == null || item2 == null) {
                return 0;
            }
            if (item1.getLWIsOffical() == item2.getLWIsOffical()) {
                return 0;
            }
            if (item1.getLWIsOffical() && !item2.getLWIsOffical()) {
                return 1;
            }
            if (item1.getLWIsOffical() || !item2.getLWIsOffical()) {
                return 0;
            }
            return -1;
        }
    };
    private static int overSeas = -1;
    private static int sDebug = -1;
    /**
     * Moves system resources ahead of the rest. All other pairs, and any exception, compare equal,
     * so a stable sort such as Collections.sort keeps the original order within each group.
     */
    public static final Comparator<WallpaperMetaDataBean.DataBean.ListBean> BEHAVIOR_COMPARATOR = new Comparator<WallpaperMetaDataBean.DataBean.ListBean>() {
        public final int compare(WallpaperMetaDataBean.DataBean.ListBean listBean, WallpaperMetaDataBean.DataBean.ListBean listBean2) {
            try {
                if (listBean.isSystemRes() && listBean2.isSystemRes()) {
                    return 0;
                }
                if (listBean.isSystemRes()) {
                    return -1;
                }
                if (listBean2.isSystemRes()) {
                    return 1;
                }
                return 0;
            } catch (Exception ignored) {
            }
            return 0;
        }
    };

    /**
     * Reads the property once and caches 1 or 0 in sDebug, where -1 means not read yet. A property
     * change after the first call is not seen for the life of the process.
     */
    public static boolean DEBUG() {
        if (sDebug == -1) {
            boolean enabled = true;
            boolean equals = TextUtils.equals(ReflectionUnit.getSystemProperties("vivo.theme.debug", "0"), "1");
            int value = 0;
            if (!equals) {
                enabled = false;
            }
            if (enabled) {
                value = 1;
            }
            sDebug = value;
        }
        return sDebug == 1;
    }

    /**
     * Returns 1 for the search and picture-layout entries, 2 for the content entry actions listed
     * below, and 0 for anything else. A null action also gives 0, since equals is called on the
     * literals.
     */
    public static int actionFromMirafen(String action) {
        if ("com.vivo.action.theme.mirafen.recommend.search".equals(action) || "mirafen_picture_layout_clicked".equals(action)) {
            return 1;
        }
        if ("com.vivo.action.theme.mirafen.theme".equals(action) || "com.vivo.action.theme.mirafen.wallpaper".equals(action) || "com.vivo.action.theme.mirafen.font".equals(action) || "com.vivo.action.theme.mirafen.ring".equals(action) || "com.vivo.action.theme.mirafen.bottombanner".equals(action) || "com.vivo.action.theme.mirafen.smallleftbanner".equals(action) || "com.vivo.action.theme.mirafen.smallrightbanner".equals(action)) {
            return 2;
        }
        return 0;
    }

    public static void adaptStatusBar(Activity activity) {
        adaptStatusBar(activity, true);
    }

    /**
     * Silently ignores a null list or a null item.
     */
    public static <T> void addListNotNull(List<T> list, T item) {
        if (list != null && item != null) {
            list.add(item);
        }
    }

    public static void adjustDarkNavigationIcon(Activity activity) {
        View decorView;
        if (isAndroidOorLater()) {
            Window window = activity.getWindow();
            if (window != null && (decorView = window.getDecorView()) != null) {
                // Flag 16 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, available from Android O,
                // which is why the version check guards it. It is ORed in so existing system UI
                // flags are kept.
                activity.getWindow().getDecorView().setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
        }
    }

    /**
     * Shielding applies on Android Q and later.
     */
    public static boolean androidVersionNeedShieldPublicStorage() {
        return isAndroidQorLater();
    }

    public static void backToLauncher(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.HOME");
        // 270532608 is 0x10200000, that is FLAG_ACTIVITY_NEW_TASK |
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED. NEW_TASK lets this start the home screen from a
        // non-activity context.
        intent.addFlags(270532608);
        context.startActivity(intent);
    }

    /**
     * Converts both ints to "#" plus hex and delegates to the string overload. Integer.toHexString
     * drops leading zeros, so only colours with alpha of 0x10 or more yield the eight digits
     * Color.parseColor accepts. For example, 0xFF336699 becomes "#ff336699". parseColor throws
     * IllegalArgumentException if the returned string is not a valid colour.
     */
    public static int caculateColor(int color, int color2, float ratio) {
        return Color.parseColor(caculateColor(LogMessageBuilder.newBuilderWith("#").append(Integer.toHexString(color)).toString(), LogMessageBuilder.newBuilderWith("#").append(Integer.toHexString(color2)).toString(), ratio));
    }

    /**
     * Finds only methods declared on the runtime class of obj, not inherited ones. A null obj
     * throws before the try block. Any other failure is logged and returns null, which callers
     * cannot tell apart from a method that returned null or void.
     */
    public static Object callObjectMethod(Object obj, String name, Class<?>[] parameterTypes, Object... args) {
        Method declaredMethod;
        Class<?> cls = obj.getClass();
        try {
            if ((declaredMethod = cls.getDeclaredMethod(name, parameterTypes)) == null) {
                return null;
            }
            // Needed so private and package-private methods can be invoked.
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(obj, args);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, LogMessageBuilder.newBuilderWith("callObjectMethod : "), TAG);
            return null;
        }
    }

    /**
     * Invokes with a null receiver, so name must refer to a static method declared on cls itself.
     * Failures, including a null cls, are logged and return null.
     */
    public static Object callStaticObjectMethod(Class<?> cls, String name, Class<?>[] parameterTypes, Object... args) {
        Method declaredMethod;
        try {
            if ((declaredMethod = cls.getDeclaredMethod(name, parameterTypes)) == null) {
                return null;
            }
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(null, args);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, LogMessageBuilder.newBuilderWith("callStaticObjectMethod : "), TAG);
            return null;
        }
    }
}
