package com.evmerel.theme.utils;
import com.evmerel.theme.apply.ApplyThemeHelper;

import com.torviria.core.utils.RomUtils;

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
import com.evmerel.theme.wallpaper.behavior.protocol.WallpaperMetaDataBean;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.FileActionRunnable;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import ffpm.FFPMHelper;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import app.assets.LogHelper;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.Map;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Process;
import android.os.UserHandle;
import androidx.viewpager.widget.ViewPager;
import com.evmerel.theme.R;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.vivo.identifier.IdentifierManager;
import java.util.Arrays;
import app.init.LiveWallpaperHelper;
import text2.ConcatUtils;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import app.device2.NightPearlHelper;
import app.intent.PadResAdapterHelper;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ExternalResourceConstants;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import search.index.SearchIndexableRaw;
import java.text.SimpleDateFormat;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.FtBuild;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.Display;
import androidx.annotation.NonNull;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.common.GalleryDataInfo;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.google.gson.Gson;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import android.net.wifi.WifiInfo;
import com.evmerel.theme.common.OfficialThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.individualize.service.WallpaperOperateService;
import account2.VivoAccountManager;
import router.ServiceLocator;
import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperUtils;
import com.vivo.vgc.utils.VgcUtils;
import android.app.KeyguardManager;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebResourceResponse;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.VipAreaTabInfoBean;
import com.evmerel.theme.task.GetAbnormalMonitoringReportTask;
import com.evmerel.theme.wallpaper.behavior.BehaviorWallpaperHelper;
import com.evmerel.theme.wallpaper.bean.LocalBehaviorResData;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import app.data.model.VersionRegistry;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.nio.charset.StandardCharsets;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import account2.VivoAccountManager;
import account2.JsonParseUtils;
import account2.KeyUtils;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.UpdateCashEvent;
import com.evmerel.theme.task.GetRecommendLayoutTask;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import account2.DialogUtils;
import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.DataGather.VivoDataReporter;
import java.io.FileWriter;
import android.app.UiModeManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import app.cpd.DialogClickListener;
import com.evmerel.theme.splash.PermissionSpanUtils;
import com.evmerel.theme.Theme;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.payment.entry.RuleEntry;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import android.Manifest;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.device2.AodStyleHelper;
import browsinghistory.BrowsingHistoryManager;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.inputmethod.utils.SkinProviderClient;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.vivo.vcard.utils.IPUtil;
import com.vivo.vgc.VgcSdkManager;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import com.evmerel.theme.diy.base.DiyEntry;
import com.vivo.vcodecommon.ProcessUtil;
import push.VipPushState;

public class ThemeUtils {
    private static final android.os.Handler MAIN_HANDLER = new android.os.Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /** Runs the task on the work thread pool. */
    public static void runOnWorkThread(Runnable task) {
        ThreadManager.getInstance().postRunnableToWorkThread(task);
    }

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
    public static GetVipMemberInformationQuery getVipMemberInformationQuery = null;
    /**
     * Orders items for local lists. Ids below MAX_INNER_ID sort ahead of larger ids. Among the
     * larger ids, equal download times tie first. After that, items with an update come first, and
     * for two category 2 items the official one leads. Then downloading items lead, and the rest
     * run newest download first. Any exception, such as a null item or resId, makes the pair
     * compare equal.
     */
    // Local input skins: the "add" entry, then DIY skins, then inner ones, then the newest.
    public static final Comparator<ThemeItem> LOCAL_BAIDU_ITEM_COMPARATOR = new ThemeItemComparator();
    /** Local list order: inner resources first, then downloading items, then newest downloads. */
    public static final Comparator<ThemeItem> themeItemComparator = new app.wallpaper.video.ThemeItemComparator();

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

    /** The feedback menu of a banner ad, built by ThemeUtilsHelperImpl; the caller shows it. */
    public static app.feedbackmenu.FeedbackMenuPopup showFeedBackMenu(Context context, View anchorView, com.evmerel.theme.widget.BannerCpdFeedBackCallback callback, android.widget.PopupWindow.OnDismissListener dismissListener) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showFeedBackMenu(context, anchorView, callback, dismissListener);
    }

    /** The negative-feedback menu that opens where the finger pressed, built by ThemeUtilsHelperImpl. */
    public static app.feedbackmenu.FeedbackMenuPopup showFollowFingerFeedBackMenu(Context context, View anchorView, float x, float y, ThemeItem themeItem, com.evmerel.theme.widget.NegativeFeedbackCallback callback, android.widget.PopupWindow.OnDismissListener dismissListener) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showFollowFingerFeedBackMenu(context, anchorView, x, y, themeItem, callback, dismissListener);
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
        return Color.parseColor(caculateColor(ConcatUtils.newBuilderWith("#").append(Integer.toHexString(color)).toString(), ConcatUtils.newBuilderWith("#").append(Integer.toHexString(color2)).toString(), ratio));
    }

    /**
     * Finds the method on the runtime class of obj or, failing that, on its nearest superclass that
     * declares it. A null obj throws before the try block. Any other failure is logged and returns
     * null, which callers cannot tell apart from a method that returned null or void.
     */
    public static Object callObjectMethod(Object obj, String name, Class<?>[] parameterTypes, Object... args) {
        Method declaredMethod;
        Class<?> cls = obj.getClass();
        try {
            while (true) {
                try {
                    declaredMethod = cls.getDeclaredMethod(name, parameterTypes);
                    break;
                } catch (NoSuchMethodException e) {
                    if ((cls = cls.getSuperclass()) == null) {
                        throw e;
                    }
                }
            }
            // Needed so private and package-private methods can be invoked.
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(obj, args);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("callObjectMethod : "), TAG);
            return null;
        }
    }

    /** Tells the icon redraw manager whether monochrome (themed) icons are drawn. */
    public static void setSupportMonochrome(Object redrawManager, boolean support) {
        callObjectMethod(redrawManager, "setSupportMonochrome", new Class[] {boolean.class}, support);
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
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("callStaticObjectMethod : "), TAG);
            return null;
        }
    }




    public static boolean canAutoCheckAndLoad() {
        // 首次调用时从配置读取并缓存
        if (sCheckAndAutoLoad == -1) {
            sCheckAndAutoLoad = SharedPrefUtils.getIntSPValue("preloading", 0);
        }
        return sCheckAndAutoLoad == 1;
    }

    public static boolean canScheduleExactAlarms(Context activityCon) {
        if (isAndroidSorLater()) {
            AlarmManager alarmManager = (AlarmManager) activityCon.getSystemService(Context.ALARM_SERVICE);
            Method method = ReflectionUnit.maybeGetMethod(alarmManager.getClass(), "canScheduleExactAlarms");
            boolean bResult = (Boolean) ReflectionUnit.invoke(method, alarmManager);
            ExposeLogUtils.logInfoWithBoolean("canScheduleExactAlarms result is ", bResult, "ThemeUtils");
            if (!bResult) {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activityCon.startActivity(intent);
                return false;
            }
        }
        return true;
    }

    public static void changeUnLockMode() {
        try {
            UserManager userManager = (UserManager) ThemeApp.getInstance().getSystemService(Context.USER_SERVICE);
            int userId = (Integer) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(userManager.getClass(),
                    "getUserHandle"), userManager);
            ThemeLog.v("ThemeUtils", "changeUnLockMode useId = " + userId);
            ReflectionUnit.reflectLockPatternUtil(ThemeApp.getInstance(), userId, Build.VERSION.SDK_INT);
        } catch (Exception e) {
            ThemeLog.v("ThemeUtils", "get userid error e = " + e.toString());
        }
    }

    public static void commonStartService(Context context, Intent service) {
        try {
            context.startService(service);
        } catch (Exception e) {
            if (service != null && "com.vivo.ringplayer.action.URL".equals(service.getAction())) {
                ArrayList<String> tags = new ArrayList<>();
                tags.add("commonStartService error");
                tags.add(e.getMessage());
                FFPMHelper.getInstance().reportFFPMRingPalyError(tags);
            }
        }
    }

    public static boolean canReadIIdentifier() {
        if (DeviceInfo2.getInstance().isPad()) {
            return false;
        }
        int minReadImeiSdkInt = SharedPrefUtils.getIntSPValue("imei", 0);
        ThemeLog.d("ThemeUtils", "canReadIIdentifier minReadImeiSdkInt = " + minReadImeiSdkInt);
        if (minReadImeiSdkInt == 0) {
            return !isAndroidQorLater();
        }
        return (android.os.Build.VERSION.SDK_INT < (minReadImeiSdkInt));
    }

    public static boolean canShowGif() {
        return isAndroidOorLater();
    }

    public static void chmodDir(File file) {
        if (file != null) {
            if (checkIsSdcardDirPath(file.getPath())) {
                ThemeLog.d("ThemeUtils",  "filePath is sdcard path," + file.getPath() + ",don't need chmod,just exit.");
                return;
            }

            chmod(file);

            File pFile = file.getParentFile();
            if (pFile != null && pFile.exists() && !pFile.getAbsolutePath().endsWith(".dwd")) {
                chmodDir(pFile);
            } else if (pFile != null && pFile.exists() && pFile.getAbsolutePath().endsWith(".dwd")) {
                chmod(pFile);
            }

            File[] fItems = file.listFiles();
            if (fItems != null && fItems.length > 0) {
                for (int i = 0; i < fItems.length; i++) {
                    if (fItems[i].exists() &&fItems[i].isFile()) {
                        chmod(fItems[i]);
                    }
                }
            }
        }
    }

    @SuppressLint({ "SetWorldReadable", "SetWorldWritable" })
    public static void chmod(File file) {
        file.setExecutable(true, false);
        file.setReadable(true, false);
        file.setWritable(true, false);
    }

    /**
     * 判断是否是sdcard路径
     */
    private static boolean checkIsSdcardDirPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String internalPath = StorageManagerWrapper.getInstance().getInternalVolumePath();
        if (!TextUtils.isEmpty(internalPath) && filePath.startsWith(internalPath)) {
            return true;
        }

        String externalPath = StorageManagerWrapper.getInstance().getExternalVolumePath();
        return !TextUtils.isEmpty(externalPath) && filePath.startsWith(externalPath);
    }

    public static void chmodDirAsync(File file) {
        FileActionRunnable chmenRunable = new FileActionRunnable(file, 5);
        ThreadPoolManager.getInstance().postRunnable(chmenRunable);
    }

    public static void cleanWebviewCache(){
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void run() {
                if (PreferencesProviderUtil.getBoolean(ThemeApp.getInstance(), "WebviewCache"
                        , "isClearWebviewCache", true) && ThemeUtils.isAndroidO()) {
                    try {
                        deleteAllFiles(new File(ThemeApp.getInstance().getDataDir(), "/app_webview"));
                        PreferencesProviderUtil.putBoolean(ThemeApp.getInstance(), "WebviewCache"
                                , "isClearWebviewCache", false);
                        ThemeLog.d("ThemeUtils", "has cleaned webview cache ");
                    } catch (Exception e) {
                        ThemeLog.e("ThemeUtils", "Theme onCreate exception:" + e);
                    }
                }
            }
        });
    }

    public static void clearImg(ImageView imageView) {
        try {
            ImageLoadUtils.cancelTask(imageView);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                if (!bd.getBitmap().isRecycled()) {
                    bd.getBitmap().recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkOverOneScreen(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            boolean canScrollDown = rv.canScrollVertically(1);
            boolean canScrollUp = rv.canScrollVertically(-1);
            if (canScrollUp || canScrollDown) {
                return (rv.computeVerticalScrollRange() > rv.getHeight());
            }

            int firstVisibleItem = -1;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof FastScrollGridLayoutManager) {
                    firstVisibleItem = ((FastScrollGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredManager = (FastScrollStaggeredGridLayoutManager) layoutManager;
                    int[] position = new int[staggeredManager.getSpanCount()];
                    firstVisibleItem = findMin(staggeredManager.findFirstCompletelyVisibleItemPositions(position));
                } else if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                }
                return firstVisibleItem != 0;
            }
        } else if (view instanceof ListView) {
            ListView lv = (ListView) view;
            boolean canScrollDown = lv.canScrollVertically(1);
            boolean canScrollUp = lv.canScrollVertically(-1);
            return canScrollUp || canScrollDown;
        }
        return false;
    }

    public static void chmodFile(File file) {
        if (file != null) {
            chmod(file);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File f : files) {
                        chmodFile(f);
                    }
                }
            }
        }
    }

    /**
     * 给主题数据目录chmod，执行一次后以标志位保存，不再重复执行
     */
    public static void chmodDataTheme() {
        if (SharedPrefUtils.getBooleanSpValue("chomd_bbkcore", false)) {
            return;
        }
        File file = new File(ThemeConstants.DATA_THEME_PATH);
        if (file.exists()) {
            chmodFile(file);
        }
        File file1 = new File("/data/bbkcore/bbkthemeres/");
        if (file1.exists()) {
            chmodFile(file1);
        }
        File videoFile = new File(StorageManagerWrapper.getInstance().getVideoCachePath());
        if (videoFile.exists()) {
            chmodFile(videoFile);
        }
        SharedPrefUtils.putBooleanSPValue("chomd_bbkcore", true);
    }

    public static boolean copyFile(String sourcePath, String desPath) {
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            ExposeLogUtils.logInfoConcat("copy fail, source is not exists, source is", sourcePath, "ThemeUtils");
            return false;
        }
        File desFile = new File(desPath);
        if (desFile.exists()) {
            desFile.delete();
        } else {
            File parentDir = desFile.getParentFile();
            if (!parentDir.exists()) {
                ThemeFileUtils.mkThemeDirs(parentDir);
            }
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(desFile);

            byte[] buffer = new byte[1024];
            int i;
            while ((i = in.read(buffer)) != -1) {
                out.write(buffer, 0, i);
            }
            out.flush();
            ThemeLog.i("ThemeUtils", "copy success, source is " + sourcePath + ",  dest is " + desPath);
            return true;
        } catch (FileNotFoundException e) {
            ThemeLog.i("ThemeUtils", "copy fail, source is " + sourcePath + ",  dest is " + desPath + ", " + e.getMessage());
        } catch (IOException e) {
            ThemeLog.i("ThemeUtils", "copy fail, source is " + sourcePath + ",  dest is " + desPath + ", " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(in);
            VivoIoUtils.closeFileOutputStreamAndChmod(out, desFile);
        }

        return false;
    }

    public static boolean compareData(List<ThemeItem> oldData, List<ThemeItem> newData) {
        if (DeviceInfo2.getInstance().isListEmpty(oldData) || DeviceInfo2.getInstance().isListEmpty(newData)) {
            ThemeLog.d("ThemeUtils", "compareDataResult is false because empty size.");
            return false;
        }

        int oldDataSize = oldData.size();
        int newDataSize = newData.size();
        if (oldDataSize != newDataSize) {
            ThemeLog.d("ThemeUtils", "compareDataResult is false because different size. oldData.size(): " + oldDataSize + ", newData.size(): " + newData.size());
            return false;
        }

        boolean result = true;
        for (int i = 0; i < oldDataSize; i++) {
            ThemeItem oldItem = oldData.get(i);
            ThemeItem newItem = newData.get(i);
            if (oldItem == null || newItem == null || !oldItem.equals(newItem)) {
                ThemeLog.d("ThemeUtils", "compareDataResult is false because equals failed.");
                return false;
            }

            boolean updateFlag = false;
            boolean refreshFlag = false;
            // 状态改变，需要更新等
            if ((newItem.getIsInnerRes() || newItem.getFlagDownload()) && (oldItem.getUsage() != newItem.getUsage()
                    || oldItem.getUseFlag() != newItem.getUseFlag())) {
                updateFlag = true;
            }
            if (!updateFlag && !newItem.getIsInnerRes() && (oldItem.getFlagDownloading() != newItem.getFlagDownloading()
                    || oldItem.getFlagDownload() != newItem.getFlagDownload()
                    || oldItem.getDownloadingProgress() != newItem.getDownloadingProgress()
                    || oldItem.getEdition() != newItem.getEdition()
                    || oldItem.getHasUpdate() != newItem.getHasUpdate())) {
                refreshFlag = true;
            }

            if (updateFlag || refreshFlag) {
                ThemeLog.d("ThemeUtils", "compareDataResult is false--Name:" + oldItem.getName() + ";isInnerRes:" + oldItem.getIsInnerRes()
                        + ";Usage: " + oldItem.getUsage() + " >> " + newItem.getUsage()
                        + ";UseFlag:" + oldItem.getUseFlag() + " >> " + newItem.getUseFlag()
                        + ";FlagDownload():" + oldItem.getFlagDownload() + " >> " + newItem.getFlagDownload()
                        + ";Edition():" + oldItem.getEdition() + " >> " + newItem.getEdition()
                        + ";HasUpdate():" + oldItem.getHasUpdate() + " >> " + newItem.getHasUpdate()
                        + ";DownloadingProgress:" + oldItem.getDownloadingProgress() + " >> " + newItem.getDownloadingProgress());
                result = false;
            }

            if (!TextUtils.equals(oldItem.getThumbnail(), newItem.getThumbnail())
                    && ThemeUtils.isSameUrlRes(oldItem.getThumbnail(), newItem.getThumbnail())) {
                newItem.setThumbnail(oldItem.getThumbnail());
            }
        }
        ThemeLog.d("ThemeUtils", "compareDataResult is " + result);
        return result;
    }

    public static void configureChanged() {
        sLocale = Locale.getDefault();
        sNumberFormat = NumberFormat.getInstance(sLocale);
    }

    public static void continueCloseNightModeHint() {
        SharedPreferences mPerferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor editor = mPerferences.edit();
        editor.putBoolean("need_show_nightmode", false);
        editor.commit();
    }

    public static float convertToFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return NumberUtils.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Copies the tree under oldPath into newPath. The first missing, non-file or unreadable entry
     * returns false and keeps the files already copied. An empty or unlistable source logs an
     * error but still returns true.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File newFile = new File(newPath);
            if (!ThemeFileUtils.isFileExists(newFile)) {
                if (!ThemeFileUtils.mkThemeDirs(newFile)) {
                    ThemeLog.e("--Method--", "copyFolder: cannot create directory.");
                    return false;
                }
            }
            String[] files = new File(oldPath).list();
            if (files == null || files.length == 0) {
                ThemeLog.e("ThemeUtils", "copyFolder: files is error.");
            } else {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File oldFile;
                    String name = files[i];
                    boolean flag = oldPath.endsWith(File.separator);
                    String separator = File.separator;
                    if (flag) {
                        oldFile = new File(oldPath + name);
                    } else {
                        oldFile = new File(oldPath + separator + name);
                    }
                    if (oldFile.isDirectory()) {
                        copyFolder(oldPath + "/" + name, newPath + "/" + name);
                    } else {
                        if (!oldFile.exists()) {
                            ThemeLog.e("--Method--", "copyFolder:  oldFile not exist.");
                            return false;
                        } else if (!oldFile.isFile()) {
                            ThemeLog.e("--Method--", "copyFolder:  oldFile not file.");
                            return false;
                        } else if (!oldFile.canRead()) {
                            ThemeLog.e("--Method--", "copyFolder:  oldFile cannot read.");
                            return false;
                        } else {
                            // The streams are reopened and closed per file. The finally block only
                            // has to close the ones left open when an exception interrupts a copy.
                            inStream = new FileInputStream(oldFile);
                            fs = new FileOutputStream(newPath + "/" + oldFile.getName());
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int byteRead = inStream.read(buffer);
                                if (byteRead == -1) {
                                    break;
                                }
                                fs.write(buffer, 0, byteRead);
                            }
                            fs.flush();
                            VivoIoUtils.closeSilently(fs);
                            VivoIoUtils.closeSilently(inStream);
                        }
                    }
                }
            }
            ApplyThemeUtils.chmodFile(newFile);
            return true;
        } catch (Exception e) {
            // Every exception in the copy is reported as a resource install directory permission
            // error.
            FFPMHelper.getInstance().reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), oldPath, newPath, e);
            return false;
        } finally {
            VivoIoUtils.closeSilently(fs);
            VivoIoUtils.closeSilently(inStream);
        }
    }

    public static Bitmap cropMiddleBitmap(Bitmap source, int reqWidth, int reqHeight) {
        ExposeLogUtils.logInfoWithBoolean("cropMiddleBitmap--source == null ? ", source == null, "ThemeUtils");
        int left;
        int top;
        if (source == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The window is centred. For 1080x1920 cropped to 720x1280: left = 180, top = 320. An odd
        // difference rounds down, leaving the extra pixel on the right or bottom.
        left = (sourceWidth - reqWidth) / 2;
        top = (sourceHeight - reqHeight) / 2;
        // Returns null when the request is larger than the source in either dimension.
        if (left < 0 || top < 0) {
            return null;
        }
        source = Bitmap.createBitmap(source, left, top, reqWidth, reqHeight);
        return source;
    }

    public static Bitmap cropTopBitmap(Bitmap source, int reqWidth, int reqHeight) {
        ExposeLogUtils.logInfoWithBoolean("cropTopBitmap--source == null ? ", source == null, "ThemeUtils");
        int left;
        int top;
        if (source == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        // Horizontally centred and anchored at the top. Only the width is checked against the
        // source.
        left = (sourceWidth - reqWidth) / 2;
        top = 0;
        if (left < 0) {
            return null;
        }
        source = Bitmap.createBitmap(source, left, top, reqWidth, reqHeight);
        return source;
    }

    public static void deleteAllFiles(File root) {
        try {
            if (root != null) {
                if (root.exists()) {
                    File[] files = root.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                deleteAllFiles(file);
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                            } else if (file.exists()) {
                                deleteAllFiles(file);
                                try {
                                    file.delete();
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Spaces become '+'. On failure, including a null input, the input is returned unchanged.
     */
    public static String encodeUTF(String content) {
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            return content;
        }
    }

    public static String decodeUTF(String content) {
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Runs only when fontPath no longer exists. It then removes the .ttf and .TTF copies with the
     * same base name under DATA_FONT_PATH, e.g. ".../Foo.zip" gives "Foo".
     */
    public static void delFontTtfIfNeed(String fontPath) {
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                if (!new File(fontPath).exists()) {
                    // A path with no '.' after its last '/' throws here. That is caught and
                    // nothing is deleted.
                    String fontName = fontPath.substring(fontPath.lastIndexOf('/') + 1, fontPath.lastIndexOf('.'));
                    if (new File(ThemeConstants.DATA_FONT_PATH + fontName + ".ttf").exists()) {
                        new File(ThemeConstants.DATA_FONT_PATH + fontName + ".ttf").delete();
                    }
                    if (new File(ThemeConstants.DATA_FONT_PATH + fontName + ".TTF").exists()) {
                        new File(ThemeConstants.DATA_FONT_PATH + fontName + ".TTF").delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every file whose name equals target exactly, at any depth. Directories are never
     * deleted.
     */
    public static void deleteTheFile(File root, String target) {
        try {
            if (root == null) {
                return;
            }
            if (root.exists()) {
                File[] files = root.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            deleteTheFile(file, target);
                        } else if (file.exists() && TextUtils.equals(file.getName(), target)) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static int defUnlockIdCustom() {
        // -100 is returned when no value has been stored.
        return SharedPrefUtils.getIntSPValue("defUnlockIdCustom", -100);
    }

    /**
     * values must be non-empty: an empty array throws ArrayIndexOutOfBoundsException and null
     * throws NullPointerException. The same holds for findMax.
     */
    public static int findMin(int[] values) {
        int min = values[0];
        for (int value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public static int findMax(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Removes in place every item that is an inserted banner. removeAll uses equals, so a
     * non-banner item equal to a banner is removed as well.
     */
    public static void filterWallpaperOnlineListInPreview(ArrayList<ThemeItem> dataList) {
        if (dataList == null) {
            return;
        }
        ArrayList<ThemeItem> bannerList = new ArrayList();
        bannerList.addAll(dataList);
        Iterator it = bannerList.iterator();
        while (it.hasNext()) {
            if (!((ThemeItem) it.next()).isInsertBanner()) {
                it.remove();
            }
        }
        dataList.removeAll(bannerList);
    }

    private static void dealThirdIcon() {
        if (!OsVersionUtils.isSystemRom140Version()) {
            ThemeLog.i("ThemeUtils", "setValueThirdIcon  not os4.0 return");
            return;
        }
        boolean flag = false;
        boolean isOfficialTheme = isCurThemeIsOfficial(false);
        boolean fileIconsExists = ThemeFileUtils.isFileExists(ThemeConstants.DATA_THEME_ICONS_PATH);
        ThemeLog.i("ThemeUtils", "setValueThirdIcon--isOfficialTheme:" + isOfficialTheme + ";fileIconsExists:" + fileIconsExists);
        // The flag is set only for an official theme with no icons directory. It is stored
        // inverted: 0 in that case, 1 otherwise.
        if (isOfficialTheme && !fileIconsExists) {
            flag = true;
        }
        ExposeLogUtils.logInfoWithBoolean("setValueThirdIcon-result-isOfficialTheme:", flag, "ThemeUtils");
        SettingsHelper.putInt(ThemeApp.getInstance(), "isThirdThemeIcon", !flag ? 1 : 0);
        // The same value is written to both the system and the secure settings tables.
        SettingsHelper.putSecureInt(ThemeApp.getInstance(), "isThirdThemeIcon", !flag ? 1 : 0);
    }

    public static boolean fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();
            out = fo.getChannel();
            // A single transferTo call may move fewer bytes than requested. A short transfer is
            // reported as false rather than retried.
            if (in.transferTo(0, in.size(), out) == in.size()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ThemeLog.d("ThemeUtils", "fileChannelCopy: error=" + e.toString());
            return false;
        } finally {
            // Channels are closed before their streams. closeSilently tolerates the nulls left
            // when opening fails.
            VivoIoUtils.closeSilently(in);
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeSilently(fo);
            VivoIoUtils.closeSilently(fi);
        }
    }

    public static void forceStopPkg(Context context, String pkgName) {
        try {
            // The hidden forceStopPackage is reached through reflection. Any failure is only
            // printed.
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ActivityManager.class, "forceStopPackage", String.class), (ActivityManager) context.getSystemService("activity"), pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the leaked activity token that ActivityThread keeps on API 30. Every reflection
     * failure is only logged, so on other ROMs this does nothing.
     */
    public static void fixActivityThreadLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // On API 30 ActivityThread keeps the activity token in mLastReportedWindowingMode; drop it.
            if (Build.VERSION.SDK_INT == 30) {
                ActivityThread currentActivityThread = ActivityThread.currentActivityThread();
                Field f = ActivityThread.class.getDeclaredField("mLastReportedWindowingMode");
                f.setAccessible(true);
                Map<IBinder, Integer> map = (Map) f.get(currentActivityThread);
                // The token comes from the hidden getActivityToken(), because the map is keyed by
                // the IBinder token and not by the Activity.
                Method declared = Activity.class.getDeclaredMethod("getActivityToken");
                declared.setAccessible(true);
                IBinder mToken = (IBinder) declared.invoke(activity);
                map.remove(mToken);
                ThemeLog.d("ThemeUtils", "fixActivityThreadLeak:map:" + map + " | mToken:" + mToken);
            }
        } catch (Exception e) {
            LogHelper.logException("e:", e, "ThemeUtils");
        }
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService("input_method");
        if (imm == null) {
            return;
        }
        String[] arr = {"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        // Each field is cleared only when its View belongs to destContext. The first View from
        // another context ends the loop and leaves the remaining fields untouched.
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f == null) {
                    return;
                }
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    if (((View) obj_get).getContext() != destContext) {
                        return;
                    }
                    f.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Deletes plain files at every level. It does not descend into subdirectories named "online"
     * or "glidecache", and it never removes directories.
     */
    public static void deleteNotOnlineCacheFile(File root) {
        try {
            if (root == null) {
                return;
            }
            if (root.exists()) {
                File[] files = root.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.isDirectory()) {
                            file.delete();
                        } else if (!file.getName().equals("online") && !file.getName().equals("glidecache")) {
                            deleteNotOnlineCacheFile(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "deleteNotOnlineCacheFile error", e);
        }
    }

    public static boolean downloadImage(String downloadUrl, String targetFile) {
        File file = new File(targetFile);
        InputStream inputStream = null;
        RandomAccessFile out = null;
        try {
            // The target is deleted and recreated first, so writing from offset 0 leaves no stale
            // tail from an older, longer file.
            if (file.exists() && file.delete()) {
                ThemeLog.d("ThemeUtils", "remove tmp file: " + targetFile);
            }
            if (ThemeFileUtils.createNewThemeFile(file)) {
                ThemeLog.d("ThemeUtils", "create a new file");
            }
            URLConnection con = new URL(downloadUrl).openConnection();
            // Both connect and read time out after 20 000 ms, i.e. 20 s each.
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            // getContentLength is -1 when the server sends no length, and also for bodies over 2
            // GB. Such a download never matches readSum, so it is deleted and reported as failed.
            int fileLength = con.getContentLength();
            inputStream = con.getInputStream();
            byte[] byteArray = new byte[1024];
            out = new RandomAccessFile(targetFile, "rw");
            out.seek(0);
            int readSum = 0;
            while (true) {
                int length = inputStream.read(byteArray);
                if (length == -1) {
                    break;
                }
                out.write(byteArray, 0, length);
                readSum += length;
            }
            // Data is synced to disk before the size check, so a reported success means the bytes
            // are stored.
            out.getFD().sync();
            if (readSum == fileLength) {
                ThemeLog.i("ThemeUtils", "download: Download success");
                return true;
            }
            ThemeLog.i("ThemeUtils", "Download failed: file size mismatch");
            file = new File(targetFile);
            if (file.exists() && file.delete()) {
                ThemeLog.d("ThemeUtils", "remove tmp file: " + targetFile);
            }
            return false;
        } catch (Exception e) {
            // Any exception removes the partial file, so callers see either a complete image or
            // none.
            file = new File(targetFile);
            if (file.exists() && file.delete()) {
                ThemeLog.d("ThemeUtils", "remove tmp file: " + targetFile);
            }
            ThemeLog.e("ThemeUtils", "error: ", e);
            return false;
        } finally {
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(out);
        }
    }

    /**
     * Only names that have a URL in explainImages are fetched. Each download's result is ignored,
     * so one failure does not stop the rest.
     */
    private static void downloadImageAll(ArrayList<String> explainImageNames, Map<String, String> explainImages) {
        if (!(explainImageNames == null || explainImages == null)) {
            File tmpPath = new File(getGiveBenefitExplanationRootPath());
            if (!tmpPath.exists()) {
                ThemeFileUtils.mkThemeDir(tmpPath);
            }
            Iterator it = explainImageNames.iterator();
            while (it.hasNext()) {
                String picture_name = (String) it.next();
                if (explainImages.containsKey(picture_name)) {
                    downloadImage((String) explainImages.get(picture_name), getGiveBenefitExplanationFilePath(picture_name));
                }
            }
        }
    }

    /**
     * 字体修改后，强制退出更换过字体的第三方应用
     */
    public static void forceStopPkgsAfterFontChanged(Context context) {
        if (context == null) {
            return;
        }
        String USEINSTRUCTIONS_PROCESS = context.getString(R.string.useinstructions_process);
        String WEB_PROCESS = context.getString(R.string.web_process);

        String[] restartlist = context.getResources().getStringArray(R.array.list_restart_after_font_changed);

        String[] whitelist = context.getResources().getStringArray(R.array.white_list_third_party_apps);
        String[] stoplist = context.getResources().getStringArray(R.array.list_stop_after_font_changed);
        String[] killlist = context.getResources().getStringArray(R.array.kill_list_third_party_apps);

        Object[] livepkgs = LiveWallpaperHelper.getAllLiveWallpaperPkgs(context).toArray();
        // The copy into a String[] throws ArrayStoreException if any live wallpaper entry is not a
        // String, so every entry must be a package name string.
        String[] livePkgLists = Arrays.copyOf(livepkgs, livepkgs.length, String[].class);
        // The live wallpaper packages go after the whitelist entries; with 3 whitelist entries and
        // 2 live packages, newlist has length 5 and holds the live packages at indices 3 and 4.
        String[] newlist = Arrays.copyOf(whitelist, whitelist.length + livePkgLists.length);
        System.arraycopy(livePkgLists, 0, newlist, whitelist.length, livePkgLists.length);
        
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Method tmpForceStopPackageAsUser = ReflectionUnit.maybeGetMethod(
                ActivityManager.class, "forceStopPackageAsUser", new Class[] {
                    String.class, int.class
                });
        Method tmpGetUserId = ReflectionUnit.maybeGetMethod(
                UserHandle.class, "getUserId", new Class[] {
                    int.class
                });

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        boolean needLogProcess = ThemeUtils.isMonkeyMode();
        for (ActivityManager.RunningAppProcessInfo aProcess : procList) {
            String processName = aProcess.processName;
            int uid = aProcess.uid;

            // These pids are only assigned when the process is found and are never reset here, so
            // they keep the value from an earlier call once that process is gone.
            if (processName != null && processName.equals(USEINSTRUCTIONS_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "),aProcess.pid, "ThemeUtils");
                mUseInstructionsProcessId = aProcess.pid;
            } else if (processName != null && processName.equals(WEB_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "), aProcess.pid, "ThemeUtils");
                mWebProcessId = aProcess.pid;
            }
            // For each package the kill list is checked first, then the restart list, then the
            // force-stop rule, so a package takes only the first action it matches.
            for (String packageName : aProcess.pkgList) {
                if (needKillProcess(packageName, killlist)) {
                    // This kills the whole process by pid, including any other packages that share
                    // it, and the loop still goes on to check that process's remaining packages.
                    Process.killProcess(aProcess.pid);
                } else if (needRestart(packageName, restartlist)) {
                    am.restartPackage(packageName);
                } else if (needForceStop(context, packageName, newlist, stoplist)) {

                    // The process uid is turned into a user id, so the force stop targets the user
                    // who owns this process; for example, uid 1010123 gives user 10.
                    Object[] params = {packageName,
                            ReflectionUnit.invoke(tmpGetUserId, null, uid)};
                    ReflectionUnit.invoke(tmpForceStopPackageAsUser, am, params);
                        
                    // Per-package stop logging is only written in monkey mode.
                    if (needLogProcess) {
                        ThemeLog.debug("ThemeUtils", ConcatUtils.newBuilderWith("proc:").append(aProcess.processName
                                ).append("-> stop package:").append(packageName)
                                .toString());
                    }
                }
            }
        }
    }

    /**
     * 字体修改后，强制退出更换过字体的第三方应用（海外版）
     */
    public static void forceStopPkgsAfterFontChangedForOverseas(Context context) {
        if (context == null) {
            return;
        }
        
        String USEINSTRUCTIONS_PROCESS = context.getString(R.string.useinstructions_process);
        
        String[] restartlist = context.getResources().getStringArray(R.array.list_restart_after_font_changed);

        String[] whitelist = context.getResources().getStringArray(R.array.white_list_third_party_apps);
        // The overseas pass uses its own stop and kill lists, and its whitelist is not merged with
        // live wallpaper packages.
        String[] stoplist = context.getResources().getStringArray(R.array.list_stop_after_font_changed_overseas);
        String[] killlist = context.getResources().getStringArray(R.array.kill_list_third_party_apps_oversea);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This looks up the single-argument forceStopPackage despite the variable name, so it is
        // invoked with the package name only and no user id.
        Method tmpForceStopPackageAsUser = ReflectionUnit.maybeGetMethod(
                ActivityManager.class, "forceStopPackage", new Class[] {
                    String.class
                });

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo aProcess : procList) {
        	// The process name is looked up by pid here instead of being read from the process
        	// record.
        	String processName = getProcessName(context, aProcess.pid);
        	
            if (processName != null && processName.equals(USEINSTRUCTIONS_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "),aProcess.pid, "ThemeUtils");
                mUseInstructionsProcessId = aProcess.pid;
            }
            
            for (String packageName : aProcess.pkgList) {
            	LogHelper.logDebugPair("pkg name:", packageName, "ThemeUtils");
                if (needKillProcess(packageName, killlist)) {
                    Process.killProcess(aProcess.pid);
                } else if (needRestart(packageName, restartlist)) {
                	// Restart-list packages get their background processes killed here instead of
                	// a package restart.
                	am.killBackgroundProcesses(packageName);
                } else if (needForceStop(context, packageName, whitelist, stoplist)) {
                    ReflectionUnit.invoke(tmpForceStopPackageAsUser, am, packageName);
                }
            }
        }
    }

    /**
     * 粗体修改后，强制退出所有的第三方应用以更换字重
     */
    public static void forceStopPkgsAfterFontWeightChanged(Context context) {
        // Unlike the other two passes, context is not checked for null before use.
        String[] whitelist = context.getResources().getStringArray(R.array.white_list_third_party_apps);

        Object[] livepkgs = LiveWallpaperHelper.getAllLiveWallpaperPkgs(context).toArray();
        String[] livePkgLists = Arrays.copyOf(livepkgs, livepkgs.length, String[].class);
        String[] newlist = Arrays.copyOf(whitelist, whitelist.length + livePkgLists.length);
        System.arraycopy(livePkgLists, 0, newlist, whitelist.length, livePkgLists.length);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Method tmpForceStopPackageAsUser = ReflectionUnit.maybeGetMethod(
                ActivityManager.class, "forceStopPackageAsUser", new Class[] {
                        String.class, int.class
                });
        Method tmpGetUserId = ReflectionUnit.maybeGetMethod(
                UserHandle.class, "getUserId", new Class[] {
                        int.class
                });

        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

        boolean needLogProcess = ThemeUtils.isMonkeyMode();
        for (ActivityManager.RunningAppProcessInfo aProcess : procList) {
            String USEINSTRUCTIONS_PROCESS = context.getString(R.string.useinstructions_process);
            String WEB_PROCESS = context.getString(R.string.web_process);

            String processName = aProcess.processName;
            int uid = aProcess.uid;

            if (processName != null && processName.equals(USEINSTRUCTIONS_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "),aProcess.pid, "ThemeUtils");
                mUseInstructionsProcessId = aProcess.pid;
            } else if (processName != null && processName.equals(WEB_PROCESS)) {
                androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderThree("processName:",processName,", "), aProcess.pid, "ThemeUtils");
                mWebProcessId = aProcess.pid;
            }
            for (String packageName : aProcess.pkgList) {
                // Only the merged whitelist is passed, with null for the stop list, and no kill or
                // restart lists apply on a weight change.
                if (needForceStop(context, packageName, newlist, null)) {
                    Object[] params = {packageName,
                            ReflectionUnit.invoke(tmpGetUserId, null, uid)};
                    ReflectionUnit.invoke(tmpForceStopPackageAsUser, am, params);
                    if (needLogProcess) {
                        ThemeLog.debug("ThemeUtils", ConcatUtils.newBuilderWith("proc:").append(aProcess.processName)
                                .append("-> stop package:").append(packageName).toString());
                    }
                }
            }
        }
    }

    /**
     * 解析成图片成指定长宽
     */
    public static Bitmap generateBitmap(Bitmap pSource,
                int pGoalWidth, int pGoalHeight) {
        Bitmap result = null;
        if (pSource == null) {
            return null;
        }
        if (pSource.isRecycled()) {
            return null;
        }
        int height = pSource.getHeight();
        int width = pSource.getWidth();

        if (pGoalWidth == width && pGoalHeight == height) {
            // fit Screen Size
            ThemeLog.debug("ThemeUtils", "fit screen size");
            // The source itself is returned, not a copy, so the caller still owns it.
            result = pSource;
        } else {
            // Each axis is scaled on its own; 1080x1920 to 540x1440 gives xRadio 0.5 and yRadio
            // 0.75, so the aspect ratio may change.
            float xRadio = (float) pGoalWidth / (float) width;
            float yRadio = (float) pGoalHeight / (float) height;
            try {
                Matrix lMatrix = new Matrix();
                lMatrix.setScale(xRadio, yRadio);
                ThemeLog.verbose("ThemeUtils",
                        "Befor scaling, old bitmap width: " + width
                                + " , height: " + height);

                Bitmap scaled = Bitmap.createBitmap(pSource, 0, 0,
                        width, height, lMatrix, true);

                // createBitmap can return the source itself, and recycling it then would leave
                // nothing to return. When a new bitmap is made, the source is recycled, so callers
                // must not use pSource after a scaled result comes back.
                if (scaled != pSource) {
                    pSource.recycle();
                }
                ThemeLog.verbose("ThemeUtils",
                        "After scaling, new bitmap width: " + scaled.getWidth()
                                + " , height: " + scaled.getHeight());
                result = scaled;
            } catch (OutOfMemoryError error) {
                ThemeLog.debug("ThemeUtils", "failed to scale bitmap, lack of memory");

            } catch (Throwable ex) {
                ThemeLog.debug("ThemeUtils", "failed to scale bitmap ");
            }
        }
        return result;
    }

    public static String getAAID() {
        String aaid = "";
        if (!DeviceInfo2.getInstance().isLite() && !SharedPrefUtils.isBasicServiceType()) {
            try {
                if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                    aaid = IdentifierManager.getAAID(ThemeApp.getInstance());
                }
            }catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getAAID: error = "), "ThemeUtils");
            }
        }
        // Stays empty when the build is lite, basic-service mode is on, the identifier is
        // unsupported, or the lookup throws.
        return aaid;
    }

    /*
    * 获得viewpager 触摸事件id
    *
    */
    public static int getActivePointerId(Object viewpager) {
        int id;
        try {
            Class<?> cls = viewpager.getClass();
            // isAssignableFrom is true only for ViewPager or its superclasses, so the walk climbs
            // from a subclass up to ViewPager. For an object that is not a ViewPager it stops at
            // Object, the field lookup throws, and -1 is returned.
            while (!cls.isAssignableFrom(ViewPager.class)) {
                cls = cls.getSuperclass();
            }
            Field field = cls.getDeclaredField("mActivePointerId");
            field.setAccessible(true);
            id = (Integer) field.get(viewpager);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getActivePointerId: "), "ThemeUtils");
            id = -1;
        }
        return id;
    }

    /**
     * <br>Description: 通过反射读取当前Activity的mReferrer，读取失败时返回"No referrer"
     *
     * @return Referrer url or string.
     */
     public static String getActivityReferrer(Activity activity) {
          String referrer = "No referrer";
          try {
             Class activityClass = ReflectionUnit.maybeForName("android.app.Activity");
             Field sReferrerField = ReflectionUnit.maybeGetDeclaredField(activityClass, "mReferrer");

             if(sReferrerField != null){
                 sReferrerField.setAccessible(true);
                 // The result can be null when the field holds null; "No referrer" is returned
                 // only when the lookup or the read fails.
                 referrer = (String) sReferrerField.get(activity);
             }
         } catch (Exception e) {
             ThemeLog.error("ThemeUtils", "getActivityReferrer err", e);
         }
         return referrer;
     }

    /**
     * 附加属性信息提供的所有
     */
    public static ArrayList<Integer> getAllDisassembleApplyTypes(boolean isAppWallpaperService) {
        // A new list is built on each call, always in the order 110, 109, 111, with 112 added last
        // only when isAppWallpaperService is true.
        ArrayList<Integer> disassembleApplyTypes = new ArrayList<Integer>();
        disassembleApplyTypes.add(110);
        disassembleApplyTypes.add(109);
        disassembleApplyTypes.add(111);
        if (isAppWallpaperService) {
            disassembleApplyTypes.add(112);
        }
        return disassembleApplyTypes;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取当前apk版本名。
     * @return 当前客户端版本,如1.0.0。
     */
    public static String getAppVersion() {
        // An empty or null name means nothing is cached yet, so a failed lookup is retried on the
        // next call.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }

        try {
            PackageManager pkgManager = ThemeApp.getInstance().getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(THEME_PACKAGE, 0);
            sVersionName = packageInfo.versionName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    /**
     * 获取当前apk versionCode。
     * @return versionCode
     */
    public static int getAppVersionCode() {
        // Only a positive code is cached; 0 after a failure means the next call queries again.
        if (sVersionCode > 0) {
            return sVersionCode;
        }
        try {
            PackageManager pkgManager = ThemeApp.getInstance().getPackageManager();
            PackageInfo packageInfo = pkgManager.getPackageInfo(THEME_PACKAGE, 0);
            sVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionCode;
    }

    /**
     * 获取指定包名的应用版本
     */
    public static int getAppVersionCodeForPkgName(String pkgName) {
        // Returns 0 for an empty name, a package not found, or any lookup error.
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        int versionCode = 0;
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception ex) {
            androidx.recyclerview.widget.a_2.z(ex, ConcatUtils.newBuilderWith("getAppVersion ex "), "ThemeUtils");
        }
        return versionCode;
    }

    /**
     * <br>Description: 获取ApplicationInfo对象
     */
    public static ApplicationInfo getApplicationInfo(Context context, String packageName, int type) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, type);
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 获取权限弹框
     */
    public static WallpaperApplyPermissionDialog getApplyPermissionDialog(ThemeItem apply, Context context, final WallpaperApplyPermissionDialog.PermissionAgreeInteraction agreeInteraction) {
        boolean adapterFragmentVisiable = apply != null;
        LogHelper.logBoolean(ConcatUtils.newBuilderWith("getApplyPermissionDialog : "), adapterFragmentVisiable, "ThemeUtils");

        final ThemeItem behaviorItem;
        // The first path asks for the height permission, either for a category-13 item or for the
        // first category-13 entry among a category-105 item's related items.
        if(adapterFragmentVisiable) {
            if (apply.getCategory() == 13) {
                behaviorItem = apply;
                ExposeLogUtils.logInfoWithBoolean("set behaviorItem", true, "ThemeUtils");
            } else {
                ThemeLog.info("ThemeUtils", "2_set behaviorItem" + true);
                if (apply.getCategory() == 105 && apply.getRelatedResItems() != null) {
                    List<ThemeItem> relatedItems = apply.getRelatedResItems();
                    ThemeItem item = null;
                    for (ThemeItem eachItem : relatedItems) {
                        if (eachItem.getCategory() == 13) {
                            item = eachItem;
                            break;
                        }
                    }
                    behaviorItem = item;
                } else {
                    behaviorItem = null;
                }
            }
            LogHelper.logBoolean(ConcatUtils.newBuilderWith("behaviorItem::"), behaviorItem != null, "ThemeUtils");
            if (adapterFragmentVisiable && behaviorItem != null) {
                final boolean needGrantHeightPermission = !isBehaviorWallpaperHeightPermissionGrant();
                ThemeLog.info("ThemeUtils", "needGrantHeightPermission : " + needGrantHeightPermission);
                final boolean isBehaviorSupportSensor = isBehaviorSupportHeightSensor(context, behaviorItem.getPackageName(), behaviorItem.getName());
                ThemeLog.info("ThemeUtils", "isBehaviorSupportHeightSensor: " + isBehaviorSupportSensor);
                boolean isJovIHeight = isJovISupportHeight(context);
                ThemeLog.info("ThemeUtils", "isJovISupportHeight : " + isJovIHeight);
                boolean isSupportSensor = isSupportHeightSensor(context);
                ExposeLogUtils.logInfoWithBoolean("isSupportHeightSensor : ", isSupportSensor, "ThemeUtils");
                // The height dialog is built only when all four checks pass; otherwise control
                // falls through to the step and sky-light check below.
                if (isJovIHeight && isBehaviorSupportSensor && isSupportSensor && needGrantHeightPermission) {
                    final boolean needStepsensorPermission = !isBehaviorWallpaperStepPermissionGrant();
                    // A one-element array lets the callbacks reach the dialog created here and
                    // clear the reference after dismissing it.
                    final WallpaperApplyPermissionDialog[] dialogs = {new WallpaperApplyPermissionDialog(context)};
                    dialogs[0].setNeedGrantStepPermission(needStepsensorPermission);
                    dialogs[0].setNeedGrantHeightPermission(true);
                    ThemeLog.info("ThemeUtils", "setPermissionInteraction_" + needGrantHeightPermission);
                    dialogs[0].setPermissionInteraction(new WallpaperApplyPermissionDialog.PermissionInteraction() {
                        @Override
                        public void onUserAgreePermission() {
                            if (needStepsensorPermission) {
                                grantBehaviorWallpaperStepPermission();
                            }
                            // Granted without a check because this dialog is only built when the
                            // height permission is still needed.
                            grantBehaviorWallpaperHeightPermission();
                            dialogs[0].dismiss();
                            dialogs[0] = null;
                            agreeInteraction.afterUserAgreePermission();
                        }

                        @Override
                        public void onUserDenyPermission() {
                            dialogs[0].dismiss();
                            dialogs[0] = null;
                        }
                    });
                    return dialogs[0];
                }
            }
        }

        final boolean isBehaviorWallpaper = apply.getCategory() == 13;
        ExposeLogUtils.logInfoWithBoolean("isBehaviorWallpaper : ", isBehaviorWallpaper, "ThemeUtils");
        // 不是行为 不需要显示权限弹窗
        if (!isBehaviorWallpaper) {
            return null;
        }

        final boolean needStepSensorPermission = !isBehaviorWallpaperStepPermissionGrant();
        // The sky-light permission is asked for only when the behavior type is 5 and that
        // permission is not yet granted.
        final boolean needSkyLightPermission = apply.getBehaviortype() == 5 && !isSkyLightWallpaperPermissionGrant();
        // No dialog is returned when every needed permission is already granted.
        if (!needStepSensorPermission && !needSkyLightPermission) {
            return null;
        }

        ExposeLogUtils.logInfoWithBoolean("setPermissionInteraction__",isBehaviorWallpaper, "ThemeUtils");
        final WallpaperApplyPermissionDialog[] dialogs = {new WallpaperApplyPermissionDialog(context)};
        dialogs[0].setNeedGrantStepPermission(needStepSensorPermission);
        dialogs[0].setNeedGrantSkyLightPermission(needSkyLightPermission);
        dialogs[0].setPermissionInteraction(new WallpaperApplyPermissionDialog.PermissionInteraction() {
            @Override
            public void onUserAgreePermission() {
                if (needStepSensorPermission) {
                    grantBehaviorWallpaperStepPermission();
                }
                if (needSkyLightPermission) {
                    grantSkyLightWallpaperPermission();
                }
                dialogs[0].dismiss();
                dialogs[0] = null;
                agreeInteraction.afterUserAgreePermission();
            }

            @Override
            public void onUserDenyPermission() {
                dialogs[0].dismiss();
                dialogs[0] = null;
            }
        });
        return dialogs[0];
    }

    /**
     * 获取已安装的锁屏引擎编号，以逗号分隔
     */
    public static String getBaseFieldLockScreenEngine() {
        StringBuffer engineId = new StringBuffer();
        // engineId is new and empty here, so this block never runs.
        if (engineId.length() > 0) {
            engineId.delete(0,engineId.length());
        }

        boolean isLauncherSupport = ThemeUtils.isThreePartyApkSupport(ThemeApp.getInstance(), ThemeConstants.VLIFE_VIVO_PKGNAME, ThemeConstants.VLIFE_VIVO_META_DATA).equals("1");
        // Engine 1 is counted only when the check does not report "1"; with all three engines
        // counted the result is "1,2,3", and with none it is an empty string.
        if (isLauncherSupport) {

        } else {
            if (ThemeUtils.isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.VLIFE_VIVO_PKGNAME)) {
                engineId.append("1");
            }
        }

        if (ThemeUtils.isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
            // A comma goes in only when an id is already present, so the string never starts with
            // a separator.
            if (engineId.length() > 0) {
                engineId.append(",");
            }
            engineId.append("2");
        }

        if (ThemeUtils.isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.ZK_PKGNAME)) {
            if (engineId.length() > 0) {
                engineId.append(",");
            }
            engineId.append("3");
        }
        return engineId.toString();
    }
    public static String getBehaviorWallpaperFrom() {

        androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderWith("getBehaviorWallpaperFrom: FROM_PATH = "), ThemeConstants.FROM_PATH, "ThemeUtils");

        // Any FROM_PATH value other than 0, 1 or 2 maps to the generic "itheme".
        switch (ThemeConstants.FROM_PATH) {
            case 0:
                return "itheme_res_list";
            case 1:
                return "itheme_settings";
            case 2:
                return "itheme_online";
            default:
                return "itheme";
        }
    }
    /**
    * 从指定路径解码图片，失败时返回null
    */
    public static Bitmap getBitmapOnPath(String path) {
        FileInputStream is = null;
        Bitmap vgcBitmap = null;

        // Returns null for an empty path, a missing file, or a failed decode, and the stream is
        // closed in every case.
        if (TextUtils.isEmpty(path)){
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
                ThemeLog.debug("ThemeUtils", "get vgc_default_wp!!!");
                vgcBitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                ThemeLog.warn("ThemeUtils", "getBitmapOnPath e:"+e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
            }
        }
        return vgcBitmap;
    }

    public static String getBrandName() {
        String model = getModel();
        if (!TextUtils.isEmpty(model) && !"unknown".equals(model)) {
            // Spaces are removed before matching; the two brand checks run in order, so a model
            // containing both returns the first.
            model = model.replace(" ", "");
            if (model.toLowerCase().contains("iqoo")) {
                model = "iQOO";
            } else if (model.toLowerCase().contains("vivo")) {
                model = "vivo";
            }
        }
        // An empty or "unknown" model falls back to the fixed default; any other model comes back
        // with its spaces stripped, for example "Model X 1" becomes "ModelX1".
        if ("unknown".equals(model) || TextUtils.isEmpty(model)) {
            model = "vivo";
        }
        ExposeLogUtils.logVerboseConcat("model = ", model, "ThemeUtils");
        return model;
    }


    /**
     * The preference key is "<resType>_<resId>", for example type 1 and id "abc" give "1_abc". The
     * value is a comma list; empty entries are dropped, so "a,,b" yields [a, b]. Never returns
     * null.
     */
    public static ArrayList<String> getDetailImgUrl(Context context, int resType, String resId) {
        ArrayList<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(resId)) {
            return result;
        }
        SharedPreferences sp = context.getSharedPreferences("res_detail_urlinfo1", 0);
        String extra = sp.getString(resType + "_" + resId, "");
        if (TextUtils.isEmpty(extra)) {
            return result;
        }
        String[] urlList = extra.split(",");
        for (int i2 = 0; i2 < urlList.length; i2++) {
            if (!TextUtils.isEmpty(urlList[i2])) {
                result.add(urlList[i2]);
            }
        }
        return result;
    }

    /**
     * The cancelled member order that the H5 page stored under "user_order_cancel_info", as
     * "price=..&isMonSub=..&userStatus=..", for the retain snack bar; null when none is stored.
     */
    public static com.evmerel.theme.eventbus.ShowMemberRetainMessage getMemberRetainSnackBarViewInfo() {
        String info = MmkvUtils.getStringValue("user_order_cancel_info", "");
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        com.evmerel.theme.eventbus.ShowMemberRetainMessage message = new com.evmerel.theme.eventbus.ShowMemberRetainMessage();
        for (String pair : info.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if ("price".equals(key)) {
                message.setPayMoney(value);
            } else if ("isMonSub".equals(key)) {
                message.setMonSub("1".equals(value));
            } else if ("userStatus".equals(key)) {
                message.setStatus(value);
            }
        }
        return message;
    }

    public static String getCurrentDate(long mtime) {
        return androidx.recyclerview.widget.a_2.b(mtime, new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Falls back to the second property when the first is empty. May return "".
     */
    public static String getCustomProperty() {
        String ret = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
        if (TextUtils.isEmpty(ret)) {
            ret = ReflectionUnit.getSystemProperties("persist.sys.theme", "");
        }
        ExposeLogUtils.logVerboseConcat("getCustomeProperty = ", ret, "ThemeUtils");
        return ret;
    }

    /**
     * The region property wins; the second property is only read when it is empty.
     */
    public static String getCountryCode() {
        String countsideO = ReflectionUnit.getSystemProperties("ro.product.country.region");
        ThemeLog.v("ThemeUtils", " countsideO = " + countsideO);
        if (!TextUtils.isEmpty(countsideO)) {
            return countsideO;
        }
        String countside = ReflectionUnit.getSystemProperties("ro.product.customize.bbk");
        ExposeLogUtils.logVerboseConcat("getCountryCode = ", countside, "ThemeUtils");
        return countside;
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId() {
        if (DeviceInfo2.getInstance().isLite()) {
            return "";
        }
        if (!canReadIIdentifier()) {
            // The cache is cleared here so that an identifier read earlier is not returned once
            // reading identifiers is no longer allowed.
            IMEI_VALUE = "";
            ThemeLog.i("ThemeUtils", "not allow get Imei");
            return IMEI_VALUE;
        } else if (TextUtils.isEmpty(IMEI_VALUE)) {
            synchronized (lock) {
                if (TextUtils.isEmpty(IMEI_VALUE) && isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE") && !SharedPrefUtils.isBasicServiceType()) {
                    try {
                        TelephonyManager telManager = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
                        IMEI_VALUE = telManager.getImei(0);
                        if (TextUtils.isEmpty(IMEI_VALUE)) {
                            IMEI_VALUE = telManager.getImei();
                        }
                        if (TextUtils.isEmpty(IMEI_VALUE)) {
                            IMEI_VALUE = telManager.getDeviceId();
                        }
                        ThemeLog.i("ThemeUtils", "compliance log, action get Imei");
                    } catch (Exception e2) {
                        ThemeLog.d("ThemeUtils", "getDeviceId error:" + e2.getMessage());
                    }
                }
            }
            // IMEI_DEFAULT is returned but never stored, so a failed or empty lookup is retried on
            // the next call.
            return TextUtils.isEmpty(IMEI_VALUE) ? IMEI_DEFAULT : IMEI_VALUE;
        } else {
            return IMEI_VALUE;
        }
    }

    /**
     * Caches the operator only once it is non-empty. An empty result, a denied permission or an
     * exception leaves "", so the next call queries again. No lock is taken.
     */
    public static String getCarrier() {
        if (TextUtils.isEmpty(CARRIER) && isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
            try {
                TelephonyManager telManager = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
                CARRIER = telManager.getSimOperator();
            } catch (Exception e2) {
                ExposeLogUtils.appendExceptionMessageDebug(e2, new StringBuilder("getDeviceId error:"), "ThemeUtils");
            }
        }
        return CARRIER;
    }

    public static int getDigest3ChecksTrategy() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("digest3CheckStrategy", 0);
    }

    public static int getCacheExpireTime() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("cacheExpireTime", 1);
    }

    /**
     * The preference is read once and cached, even when it is 0. Any value of 0 or less is
     * reported as 15 seconds.
     */
    public static int getCPDExperienceTime() {
        if (experienceSeconds == null) {
            experienceSeconds = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("experienceSeconds", 0));
        }
        ThemeLog.d("ThemeUtils", "getCPDExperienceTime experienceSeconds: " + experienceSeconds);
        Integer num = experienceSeconds;
        if (num == null) {
            ThemeLog.e("ThemeUtils", "getCPDExperienceTime experienceSeconds null return default: 15");
            return 15;
        } else if (num.intValue() <= 0) {
            ThemeLog.e("ThemeUtils", "getCPDExperienceTime experienceSeconds <= 0 " + experienceSeconds + " return default: " + 15);
            return 15;
        } else {
            return experienceSeconds;
        }
    }

    public static boolean getDarkModeStatus(Context context) {
        // 48 is the night-mode mask of uiMode (0x30), and 32 is the "night yes" value.
        int mode = context.getResources().getConfiguration().uiMode & 48;
        return mode == 32;
    }

    public static boolean getChildrenModeState() {
        try {
            // 128 is the metadata flag. If the package is absent, the lookup throws and the result
            // is false.
            ApplicationInfo app = ThemeApp.getInstance().getPackageManager().getApplicationInfo("com.vivo.childrenmode", 128);
            boolean z = false;
            if (!(app == null || app.metaData == null || !app.metaData.containsKey("support_secure_childrenmode_flag"))) {
                z = app.metaData.getBoolean("support_secure_childrenmode_flag");
            }
            return z;
        } catch (Exception e2) {
            androidx.recyclerview.widget.a_2.z(e2, new StringBuilder("getChildrenModeState"), "ThemeUtils");
            return false;
        }
    }

    public static String getConfigSpecialTryTime() {
        String value = SharedPrefUtils.getStringSPValue("speical_try_use_config_time", "");
        if (!TextUtils.isEmpty(value)) {
            String parseTime = VivoSignUtils.vivoDecrypt(value);
            logging.LogHelper.logConcat("get special ConfigTryTime: parseTime=", parseTime, "ThemeUtils");
            return parseTime;
        }
        return null;
    }

    /**
     * Unlike the special variant, a stored value containing emoji is ignored. Both return null
     * when nothing is stored.
     */
    public static String getConfigTryTime() {
        String value = SharedPrefUtils.getStringSPValue("try_use_config_time", "");
        if (!TextUtils.isEmpty(value) && isCharSetNotContainsEmoji(value)) {
            String parseTime = VivoSignUtils.vivoDecrypt(value);
            logging.LogHelper.logConcat("getConfigTryTime: parseTime=", parseTime, "ThemeUtils");
            return parseTime;
        }
        return null;
    }

    /**
     * Scales by height when the target is taller than the bitmap, otherwise by width. For example,
     * a 100x200 source with a 300x150 target uses width: 300f / 100 = 3.0. Returns null for a
     * missing or recycled bitmap and the unchanged input if transforming throws.
     */
    public static Bitmap getCropBitmap(Bitmap bitmap, int width, int height, boolean crop) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                float target;
                int source;
                // scale by height when the target is taller than the source, otherwise by width
                if (height > bitmap.getHeight()) {
                    target = height;
                    source = bitmap.getHeight();
                } else {
                    target = width;
                    source = bitmap.getWidth();
                }
                float scale = target / source;
                ThemeLog.d("ThemeUtils", "getCropBitmap scale: " + scale);
                return transform(scale, bitmap, width, height, crop);
            }
            ThemeLog.d("ThemeUtils", "getCropBitmap source is null ");
            return null;
        } catch (Exception e2) {
            androidx.recyclerview.widget.a_2.z(e2, new StringBuilder("getCropBitmap error :"), "ThemeUtils");
            return bitmap;
        }
    }

    /**
     * Returns null outside overseas builds. A stored empty symbol falls back to the local one.
     */
    public static String getCurrencySymbol() {
        if (!isOverseas()) {
            return null;
        }
        String symbol = androidx.recyclerview.widget.a_2.d("currencySymbol", 0, "currencySymbol", "");
        return TextUtils.isEmpty(symbol) ? getLocalSymbol() : symbol;
    }

    /**
     * When no default home is chosen, resolution returns the system chooser in package "android",
     * which is reported as LAUNCHER_DEFAULT.
     */
    public static String getCurrentLauncherPackageName(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo == null) {
                return null;
            }
            if ("android".equals(activityInfo.packageName)) {
                return LAUNCHER_DEFAULT;
            }
            return info.activityInfo.packageName;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String getCurrentUseFloatBall() {
        return SettingsHelper.getSecureString(null, "skinName");
    }

    public static String getCurrentUseId(int type) {
        return getCurrentUseId(type, false, false);
    }

    /**
     * Reads the installed description file. Types 1 and 105 go through newParse, all others
     * through parse. If parsing throws, the returned item is the blank ThemeItem created above,
     * not null.
     */
    public static ThemeItem getCurrentUseTheme(int type) {
        boolean isTheme = true;
        FileInputStream fis = null;
        String dataInstallPath = ThemeItzUtils.getDataInstallPath(type);
        File themeFile = new File(dataInstallPath + File.separator + ThemeConstants.DESCRIPTION_FILE);
        ThemeLog.d("ThemeUtils", "themeFile :" + themeFile.exists());
        if (!themeFile.exists()) {
            return null;
        }
        ThemeItem tempTheme = new ThemeItem();
        try {
            fis = new FileInputStream(themeFile);
            if (type == 1 || type == 105) {
                tempTheme = ThemeXmlParser.newParse(fis, type);
            } else {
                tempTheme = ThemeXmlParser.parse(fis);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(fis);
        }
        // For the whole theme, each split-applied part must exist and carry this theme's package
        // id. One missing or foreign part makes the result null. A null map skips the check.
        if (type == 1 && tempTheme != null) {
            Map<Integer, DisassembleApplyItem> disassembleApplyMap = getDisassembleApplyItemMap();
            if (disassembleApplyMap != null) {
                ArrayList<Integer> disassembleApplyList = getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
                for (int j2 = 0; j2 < disassembleApplyList.size(); j2++) {
                    DisassembleApplyItem item = disassembleApplyMap.get(disassembleApplyList.get(j2));
                    if (!(item != null && TextUtils.equals(item.usePackId, tempTheme.getPackageId()))) {
                        isTheme = false;
                    }
                }
                // every split-applied part must come from this theme's package
                if (!isTheme) {
                    return null;
                }
            }
        }
        return tempTheme;
    }

    /**
     * Only types 102, 103, 106 and 107 are looked up; any other type returns "". For 103 an unset
     * setting yields "-1". For the cursor types only the first row is read, and a missing column
     * leaves "".
     */
    public static String getCurUsingExternalRes(int type) {
        String curResId = "";
        if (type == 102) {
            curResId = SettingsHelper.getSecureString(ThemeApp.getInstance(), "skinName");
        } else if (type == 103) {
            curResId = String.valueOf(SettingsHelper.getInt(ThemeApp.getInstance(), "udfp_unlock_effect_style", -1));
        } else if (type == 107) {
            Cursor cursor = null;
            try {
                cursor = ThemeApp.getInstance().getContentResolver().query(ExternalResourceConstants.CardHolder.CARD_HOLDER_CONTENT_URI, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int resIdColumnIndex = cursor.getColumnIndex("res_id");
                    if (resIdColumnIndex != -1) {
                        curResId = cursor.getString(resIdColumnIndex);
                    }
                }
            } catch (Exception e2) {
                ThemeLog.e("ThemeUtils", "query card holder ex:" + e2.getMessage());
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        } else if (type == 106) {
            Cursor cursor2 = null;
            try {
                cursor2 = ThemeApp.getInstance().getContentResolver().query(ExternalResourceConstants.InCallUi.IN_CALL_QUERY_USING_URI, null, null, null, null);
                if (cursor2 != null && cursor2.moveToFirst()) {
                    int resIdColumnIndex2 = cursor2.getColumnIndex("resId");
                    if (resIdColumnIndex2 != -1) {
                        curResId = cursor2.getString(resIdColumnIndex2);
                    }
                }
            } catch (Exception e3) {
                ThemeLog.e("ThemeUtils", "query inCall ex:" + e3.getMessage());
            } finally {
                VivoIoUtils.closeSilently(cursor2);
            }
        }
        return curResId;
    }

    public static String getCurUseOfficialResId() {
        ThemeItem currentOfCurItem = getCurrentUseTheme(1);
        if (currentOfCurItem != null) {
            return currentOfCurItem.getResId();
        }
        return "";
    }

    /**
     * 14 is returned both for a null context and when the setting lookup throws.
     */
    public static int getCurLockStyleId(Context ctx) {
        if (ctx == null) {
            ThemeLog.v("ThemeUtils", "getCurLockStyleId == param error");
            return 14;
        }
        int sCurLockStyleId = 14;
        try {
            sCurLockStyleId = SettingsHelper.getInt(ctx, "lock_screen_theme_id", 14);
        } catch (Exception e2) {
        }
        ExposeLogUtils.logInfoWithInt("cur_lock_id : ", sCurLockStyleId, "ThemeUtils");
        return sCurLockStyleId;
    }

    /**
     * -100 means no default unlock id has been stored.
     */
    public static int getDefUnlockId() {
        return SharedPrefUtils.getIntSPValue("defUnlockId", -100);
    }

    /**
     * The suffix is appended without a separator, so both base paths are expected to end with one.
     * Returns null when neither thumbnail exists.
     */
    public static File getCurThemeThumb() {
        File file;
        String path = ThemeItzUtils.getDataInstallPath(1) + "content/smallthumb";
        File file2 = new File(path);
        if (file2.exists()) {
            file = file2;
        } else {
            path = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH + "content/smallthumb";
            File file3 = new File(path);
            file = file3.exists() ? file3 : null;
        }
        return file;
    }

    /**
     * Types without a default id give "".
     */
    public static String getDefaultPkgId(int type) {
        return type == 1 ? ThemeConstants.THEME_DEFAULT_ID : type == 4 ? "1" : type == 5 ? String.valueOf(new InnerItzLoader().getDefaultUnlockId()) : type == 7 ? ThemeConstants.CLOCK_DEFAULT_ID : "";
    }

    /**
     * titleId names the resource type inside the DIY tips. It starts as tab_theme, and some
     * categories switch it. Unknown categories give "" unless a DIY tip applies.
     */
    public static String getDeleteTitle(ThemeItem theme) {
        String delTitle;
        int titleId = R.string.tab_theme;
        Resources res = ThemeApp.getInstance().getResources();
        switch (theme.getCategory()) {
            case 1:
            case 3:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(titleId));
                break;
            case 2:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.live_wallpaper));
                break;
            case 4:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.str_collect_font));
                titleId = R.string.tab_unlock;
                break;
            case 5:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.tab_unlock));
                titleId = R.string.tab_unlock;
                break;
            case 7:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.str_collect_clock));
                break;
            case 9:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.str_collect_wallpaper));
                titleId = R.string.tab_unlock;
                break;
            case 10:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.diy_name));
                break;
            case 12:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.tab_input_skin));
                break;
            case 14:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.tab_video_ring_tone));
                break;
            case 105:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(titleId));
                break;
            default:
                delTitle = "";
                break;
        }
        // A DIY tip replaces the plain title. info must hold exactly two entries: a usage count
        // and, for a single use, the name shown in the tip.
        if (isResTypeCanDiy(theme.getCategory())) {
            String[] info = DiyUtils.checkDiyThemeUsed(ThemeApp.getInstance(), theme.getCategory(), theme.getResId(), theme.getPath());
            if (info != null && info.length == 2) {
                int count = ApplyThemeUtils.parseStringToInt(info[0], 0);
                if (count == 1) {
                    return ThemeApp.getInstance().getString(R.string.diy_single_delete_tips, info[1], ThemeApp.getInstance().getString(titleId));
                } else if (count > 1) {
                    return ThemeApp.getInstance().getString(R.string.diy_multi_delete_tips, Integer.valueOf(count), ThemeApp.getInstance().getString(titleId));
                }
            }
        }
        return delTitle;
    }

    /**
     * Settings-search entry as getData builds it, with the English text of titleRes as its
     * keywords, so that the entry is also found by its English name.
     */
    public static search.index.SearchIndexableRaw getData(Context context, String title, String targetClass,
            String action, String screenTitle, int titleRes) {
        search.index.SearchIndexableRaw data = new search.index.SearchIndexableRaw(context);
        data.title = title;
        data.screenTitle = screenTitle != null ? screenTitle : title;
        data.className = targetClass;
        data.intentAction = action;
        data.intentTargetPackage = THEME_PACKAGE;
        data.keywords = data.englishContext.getString(titleRes);
        return data;
    }

    public static search.index.SearchIndexableRaw getData(Context context, String title, String targetClass,
            String action, int titleRes) {
        return getData(context, title, targetClass, action, null, titleRes);
    }

    /**
     * A null screenTitle falls back to the title. The target package is always THEME_PACKAGE.
     */
    public static SearchIndexableRaw getData(Context context, String title, String targetClass, String action, String screenTitle) {
        SearchIndexableRaw data = new SearchIndexableRaw(context);
        data.title = title;
        if (screenTitle != null) {
            data.screenTitle = screenTitle;
        } else {
            data.screenTitle = title;
        }
        data.className = targetClass;
        data.intentAction = action;
        data.intentTargetPackage = THEME_PACKAGE;
        return data;
    }

    /**
     * Pads use their first supported type. Otherwise the promotion config may choose a category,
     * but only the listed values are accepted and any other value falls back to 1.
     */
    public static int getDefaultCategortInfo() {
        int categoryinfo = 1;
        if (DeviceInfo2.getInstance().isPad()) {
            return PadResAdapterHelper.getFirstSupportResType();
        }
        String res = androidx.recyclerview.widget.a_2.d("promotion_res_info", 0, "res_info", "");
        if (!TextUtils.isEmpty(res)) {
            categoryinfo = JsonParserUtils.getDefaultCategortInfo(res);
        }
        if (categoryinfo == 99 || categoryinfo == 1 || categoryinfo == 4 || categoryinfo == 9 || categoryinfo == 2 || categoryinfo == 7 || categoryinfo == 6) {
            // Clock (7) becomes 99 when the clock should not be shown.
            if (categoryinfo == 7 && !NightPearlHelper.isShowClock()) {
                categoryinfo = 99;
            }
            return categoryinfo;
        }
        return 1;
    }

    /**
     * A null context falls back to the application's resolver. The first successful read is cached
     * for the process.
     */
    public static int getDefaultDesktopType(Context context) {
        if (sDefaultDesktopType == -111) {
            try {
                ContentResolver cr = context != null ? context.getApplicationContext().getContentResolver() : ThemeApp.getInstance().getContentResolver();
                sDefaultDesktopType = Settings.System.getInt(cr, "default_desktop_type", 0);
            } catch (Exception e2) {
                androidx.recyclerview.widget.a_2.z(e2, new StringBuilder("getDefaultDesktopType e:"), "ThemeUtils");
            }
        }
        return sDefaultDesktopType;
    }

    /**
     * 0 means the type has no collection hint.
     */
    public static int getCollectionHintStrId(Context context, int resType) {
        switch (resType) {
            case 1:
                return R.string.hint_theme_str_collect;
            case 2:
                return R.string.hint_live_wallpaper_str_collect;
            case 4:
                return R.string.hint_font_str_collect;
            case 5:
                return R.string.hint_lock_screen_str_collect;
            case 7:
                return R.string.hint_clock_screen_str_collect;
            case 9:
                return R.string.hint_wallpaper_str_collect;
            case 12:
                return R.string.hint_input_str_collect;
            case 14:
                return R.string.hint_video_ring_str_collect;
            default:
                return 0;
        }
    }



    public static class FileOwnerInfo {
        public String ownerId;
        public String ownerPackageName;

        public String getOwnerId() {
            return ownerId;
        }

        public String getOwnerPackageName() {
            return ownerPackageName;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setOwnerPackageName(String ownerPackageName) {
            this.ownerPackageName = ownerPackageName;
        }

        @Override
        public String toString() {
            return "FileOwnerInfo{ownerId='" + ownerId + '\'' + ", ownerPackageName='" + ownerPackageName + '\'' + '}';
        }
    }

    /**
     * Returns null when the file is missing, unreadable or empty. Invalid JSON returns whatever
     * entries were added before the parse failed, usually an empty map. Only the keys "109" to
     * "112" are read and other keys are ignored.
     */
    public static Map<Integer, DisassembleApplyItem> getDisassembleApplyItemMap() {
        String disassembleApplyItems = null;
        StringBuilder builder = new StringBuilder();
        if (ExposeLogUtils.fileExists(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH)) {
            FileReader fileReader = null;
            try {
                char[] tmp = new char[1024];
                fileReader = new FileReader(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
                int length;
                // Reads in 1024-character chunks until end of stream, appending only the count
                // actually read.
                while ((length = fileReader.read(tmp)) != -1) {
                    builder.append(new String(tmp, 0, length));
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "getDisassembleApplyItemMap error == ", e);
            } finally {
                VivoIoUtils.closeSilently(fileReader);
            }
        }

        disassembleApplyItems = builder.toString();
        if (TextUtils.isEmpty(disassembleApplyItems)) {
            return null;
        }
        // At most four entries, one per key read below.
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = new HashMap<Integer, DisassembleApplyItem>(4);
        try {
            JSONObject jsonObject = new JSONObject(disassembleApplyItems);
            Integer[] disassembleApplyResTypeArray = {109, 110, 111, 112};
            DisassembleApplyItem disassembleApplyItem = null;
            for (int i = 0; i < disassembleApplyResTypeArray.length; i++) {
                disassembleApplyItem = new DisassembleApplyItem();
                JSONObject jsonItemObject = jsonObject.optJSONObject(String.valueOf(disassembleApplyResTypeArray[i]));
                if (jsonItemObject != null) {
                    disassembleApplyItem.disassembleApplyResType = disassembleApplyResTypeArray[i];
                    disassembleApplyItem.restoreTime = jsonItemObject.optString("restoreTime");
                    disassembleApplyItem.restoreResPackId = jsonItemObject.optString("restoreResPackId");
                    disassembleApplyItem.restoreResType = jsonItemObject.optInt("restoreResType");
                    disassembleApplyItem.usePackId = jsonItemObject.optString("usePackId");
                    disassembleApplyItem.useType = jsonItemObject.optInt("useType");
                    disassembleApplyItem.useNotThemePackId = jsonItemObject.optString("useNotThemePackId");
                    disassembleApplyItem.isVipRetain = jsonItemObject.optBoolean("isVipRetain");
                    disassembleApplyItem.vipRetainOId = jsonItemObject.optString("vipRetainOId");
                    disassembleApplyItemMap.put(disassembleApplyResTypeArray[i], disassembleApplyItem);
                }
            }
        } catch (JSONException e) {
            ThemeLog.e(TAG, "getDisassembleApplyItemMap error == ", e);
        }

        return disassembleApplyItemMap;
    }

    /**
     * Builds one combined item from the per-type apply records. The map must be non-null. A null
     * themeItem is replaced by a new one, and null comes back when nothing is left to restore.
     * Matched entries in the map are rewritten in place. For example, with four types of which two
     * resolve official, one is restored and one is not matched, officialCount is 2 and the
     * category is 105, so the unmatched type stays in the lists.
     */
    public static ThemeItem getDisassembleApplyRestoreThemeItem(ThemeItem themeItem, Map<Integer, DisassembleApplyItem> disassembleApplyItemMap, int useType) {
        if (themeItem == null) {
            themeItem = new ThemeItem();
        }
        Map<Integer, ThemeItem> restoreItems = new HashMap<Integer, ThemeItem>();
        ThemeItem themeItemResForUse = null;
        ArrayList<Integer> restoreApplyType = new ArrayList<Integer>();
        ArrayList<Integer> restoreLocalApplyType = new ArrayList<Integer>();
        int officialCount = 0;
        boolean isRestoreRes = false;
        DisassembleApplyItem disassembleApplyItem = null;
        ArrayList<Integer> disassembleApplyAllTypes = getAllDisassembleApplyTypes();
        for (int i = 0; i < disassembleApplyAllTypes.size(); i++) {
            disassembleApplyItem = disassembleApplyItemMap.get(disassembleApplyAllTypes.get(i));
            if (disassembleApplyItem != null) {
                String packId = disassembleApplyItem.usePackId;
                // When useType is 115, entries whose own useType is 115 or 117 both match; any
                // other useType must match exactly. Matching entries restore from
                // restoreResPackId, the rest keep usePackId.
                if (useType == 115 ? (disassembleApplyItem.useType == 115 || disassembleApplyItem.useType == 117) : disassembleApplyItem.useType == useType) {
                    packId = disassembleApplyItem.restoreResPackId;
                    isRestoreRes = true;
                } else {
                    isRestoreRes = false;
                }
                ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem : useType == " + useType
                        + "  disassembleApplyItem.useType == " + disassembleApplyItem.useType
                        + "  isRestoreRes == " + isRestoreRes);
                if (isRestoreRes) {
                    if (disassembleApplyItem.restoreResType == 105) {
                        themeItemResForUse = getOfficialTheme();
                    } else {
                        themeItemResForUse = getThemeItem(ThemeApp.getInstance(), packId, 1);
                    }
                    // A restored pack that is still only on trial is swapped for the default
                    // official item, or failing that the default theme item.
                    if (themeItemResForUse != null && "try".equals(themeItemResForUse.getRight())) {
                        ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem tryUseEnd need use def theme:");
                        themeItemResForUse = TryUseUtils.getDefaultOfficialItem();
                        if (themeItemResForUse == null) {
                            themeItemResForUse = TryUseUtils.getDefThemeItem(ThemeApp.getInstance(), 1);
                        }
                    }
                } else {
                    if (disassembleApplyItem.useType == 113) {
                        if (disassembleApplyItem.restoreResType == 105) {
                            themeItemResForUse = getOfficialTheme();
                        } else {
                            themeItemResForUse = getThemeItem(ThemeApp.getInstance(), packId, 1);
                        }

                    } else {
                        themeItemResForUse = getThemeItem(ThemeApp.getInstance(), packId, 1);
                    }
                }
                ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem tryUseEnd-themeItem:" + themeItemResForUse + "ApplyResType == " + disassembleApplyItem.disassembleApplyResType);

                String tryUseThemeId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 1);
                String vipUseThemeId = JsonUtils.getVipUseId(1);
                // One restoring entry whose pack is the current try-use or VIP-use theme aborts
                // the whole result with null, even though earlier entries in the map may already
                // have been updated in place.
                if (isRestoreRes && (TextUtils.equals(packId, tryUseThemeId) || TextUtils.equals(packId, vipUseThemeId))) {
                    return null;
                } else if (themeItemResForUse != null) {
                    // category 105 marks an official resource
                    if (themeItemResForUse.getCategory() == 105) {
                        officialCount++;
                    } else {
                        restoreApplyType.add(disassembleApplyItem.disassembleApplyResType);
                        restoreItems.put(disassembleApplyItem.disassembleApplyResType, themeItemResForUse);
                    }
                    if (isRestoreRes) {
                        // A restored entry becomes useType 114 when the resolved item's right is
                        // "own", otherwise 113. Its use data comes from useNotThemePackId when
                        // set, else from the restored item.
                        disassembleApplyItem.useType = TextUtils.equals(themeItemResForUse.getRight(), "own") ? 114 : 113;
                        if (!TextUtils.isEmpty(disassembleApplyItem.useNotThemePackId)) {
                            disassembleApplyItem.clearVipRetain();
                            disassembleApplyItem.usePackId = disassembleApplyItem.useNotThemePackId;
                        } else {
                            disassembleApplyItem.setUseData(themeItemResForUse);
                        }
                        disassembleApplyItem.setRestoreData(themeItemResForUse);
                        disassembleApplyItem.clearRestoreTime();
                        disassembleApplyItemMap.put(disassembleApplyAllTypes.get(i), disassembleApplyItem);
                    } else {
                        restoreLocalApplyType.add(disassembleApplyItem.disassembleApplyResType);
                    }
                }

            }
        }

        if (officialCount > 0) {
            themeItem.setCategory(105);
        } else {
            themeItem.setCategory(1);
        }
        // Entries that were not restored are dropped only when no official resource was counted.
        // With any official entry they stay in the restore lists.
        if (themeItem.getCategory() == 1 && restoreLocalApplyType.size() > 0) {
            for (int i = 0; i < restoreLocalApplyType.size(); i++) {
                // restoreLocalApplyType.get returns an Integer, so this calls remove(Object) and
                // drops the value. Passing an int here would remove by index instead.
                restoreApplyType.remove(restoreLocalApplyType.get(i));
                restoreItems.remove(restoreLocalApplyType.get(i));
            }
        }
        // When every type resolved official, only the official flags are set and no restore items
        // or type list are attached.
        if (officialCount == disassembleApplyAllTypes.size()) {
            themeItem.setDisassembleApplyAllOfficial(true);
            themeItem.setDisassembleApplyHasOfficial(true);
        } else if (!restoreItems.isEmpty()) {
            themeItem.setDisassembleApplyHasOfficial(officialCount > 0);
            themeItem.setDisassembleApplyRestoreItems(restoreItems);
            themeItem.setDisassembleApplyTypeArray(restoreApplyType);
            themeItem.setDisassembleApplyItems(disassembleApplyItemMap);
            themeItem.setDisassembleApply(true);
        } else {
            themeItem = null;
        }
        ThemeLog.i(TAG, "getDisassembleApplyRestoreThemeItem: restoreApplyType == " + new Gson().toJson(restoreApplyType) + " officialCount == " + officialCount + " item = " + themeItem);
        return themeItem;
    }

    public static Display[] getDisplays() {

        DisplayManager displayManager = (DisplayManager) ThemeApp.getInstance().getSystemService(Context.DISPLAY_SERVICE);
        return displayManager.getDisplays();
    }

    public static boolean getExternalStorageManager() {
        boolean isExternalStorageManager = false;
        try {
            Class<?> clazz = Class.forName("android.os.Environment");
            Method method = clazz.getMethod("isExternalStorageManager");
            isExternalStorageManager = (Boolean) method.invoke(clazz.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays false when the reflective lookup or call fails.
        return isExternalStorageManager;
    }

    /**
     * The flag key is resName plus "_" plus a period suffix. unitTime 0 uses the current date and
     * 1 uses the current year and month. Any other value leaves the suffix empty, so the key is
     * "resName_" and never rolls over.
     */
    public static boolean getZenleRiaStatus(String key, String resName, int unitTime) {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
        String timeSuffix;
        if (unitTime == 0) {
            timeSuffix = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
        } else if (unitTime == 1) {
            timeSuffix = DataExposeUtils.getCurrentYearAndMonth(System.currentTimeMillis());
        } else {
            timeSuffix = "";
        }
        return sp.getBoolean(resName + "_" + timeSuffix, false);
    }

    public static FileOwnerInfo getFileOwnerInfoFromPath(Context context, String path) {
        String fileOwnerId = "";
        final FileOwnerInfo fileOwnerInfo = new FileOwnerInfo();
        if (!TextUtils.isEmpty(path)) {
            try {
                File temp = new File(path);
                // Below API 26 the owner is never read and both fields stay null. ownerId is set
                // before parsing, so it survives a failed package lookup.
                if (Build.VERSION.SDK_INT >= 26) {
                    fileOwnerId = Files.getFileAttributeView(
                            Paths.get(temp.getPath()), FileOwnerAttributeView.class).getOwner().toString();
                    fileOwnerInfo.setOwnerId(fileOwnerId);
                    String[] userInfos = fileOwnerId.split("_");
                    if (userInfos.length > 1 && !TextUtils.isEmpty(userInfos[0]) && !TextUtils.isEmpty(userInfos[1])) {
                        String userId = userInfos[0].substring(1);
                        String appId = userInfos[1].substring(1);
                        // For an owner string like "u0_a123", the first character of each part is
                        // dropped, leaving "0" and "123", so uid = 0 * 10000 + 10000 + 123 =
                        // 10123.
                        int uid = NumberUtils.parseInt(userId) * 10000 + 10000 + NumberUtils.parseInt(appId);
                        if (context == null) {
                            context = ThemeApp.getInstance();
                        }
                        if (context != null) {
                            PackageManager pm = context.getPackageManager();
                            String[] arrays = pm.getPackagesForUid(uid);
                            if (arrays != null && arrays.length > 0) {
                                // A shared uid can map to several packages, and only the first one
                                // is kept.
                                fileOwnerInfo.setOwnerPackageName(arrays[0]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "get owner ex", e);
            }
        }
        return fileOwnerInfo;
    }

    /**
     * Returns "" when formatting throws.
     */
    public static String getFileSizeStr(String fileSize) {
        String byteFullCount = "";
        try {
            byteFullCount = Formatter.formatFileSize(ThemeApp.getInstance(),
                    NumberUtils.parseLong(fileSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteFullCount;
    }

    public static boolean getFirstAccountResult() {
        return ThemeApp.getInstance().getSharedPreferences("firstAccountResult", Context.MODE_PRIVATE)
                .getBoolean("firstAccountResult", false);
    }

    /**
     * Falls back to "0" when the reflective call fails or returns null or an empty string.
     */
    private static String getFirstOsVersion() {
        String version = "0";
        try {
            version = (String) FtBuild.class.getMethod("getFirstOsVersion").invoke(null);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("getFirstOsVersion: "), TAG);
            version = "0";
        }
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        return "0";
    }

    /**
     * The service and the method are cached in static fields after the first lookup. This returns
     * 0 when the service is missing or the call yields null.
     */
    public static int getFocusScreenId() {
        if (mMltDisplayManager == null) {
            mMltDisplayManager = ThemeApp.getInstance().getSystemService("multidisplay");
        }
        if (mMltDisplayManager == null) return 0;
        if (getFocusedDisplayIdMethod == null) {
            getFocusedDisplayIdMethod = ReflectionUnit.maybeGetMethod(mMltDisplayManager.getClass(), "getFocusedDisplayId");
        }
        Object id = ReflectionUnit.invoke(getFocusedDisplayIdMethod, mMltDisplayManager);
        int ret = id == null ? 0 : (int) id;
        ExposeLogUtils.logInfoWithInt("getFocusScreen id = ", ret, TAG);
        return ret;
    }

    /**
     * A new formatter on each call keeps this usable from any thread, because SimpleDateFormat
     * instances are not thread-safe. It uses the default time zone.
     */
    public static String getFormatCurrentDate(long now) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date(now);
        return sdf.format(date);
    }

    public static int getFreePickExperimentType() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("cpdSixFactorStyle", 0);
    }

    /**
     * Never returns null. A null cursor, a missing column or an empty result ends in the catch and
     * leaves the fields at their defaults.
     */
    @NonNull
    public static GalleryDataInfo getGalleryInfoFromUri(Context context, Uri photoUri) {
        GalleryDataInfo galleryDataInfo = new GalleryDataInfo();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(photoUri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_index_type = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE);
            int column_index_orientation = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
            cursor.moveToFirst();
            String type = cursor.getString(column_index_type);
            String path = cursor.getString(column_index);
            int orientation = cursor.getInt(column_index_orientation);
            galleryDataInfo.setPath(path);
            galleryDataInfo.setType(type);
            galleryDataInfo.setOrientationIndex(orientation);
        } catch (Exception e) {
            ThemeLog.w(TAG, "getGalleryImagePathFromUri--exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return galleryDataInfo;
    }

    public static String getGiveBenefitExplanationFilePath(String packageId) {
        String filesDir = getGiveBenefitExplanationRootPath();
        ThemeLog.i(TAG, "getGiveBenefitExplanationFilePath: filesDir = " + filesDir);
        // The root already ends in "/", so package "123" gives
        // "<filesDir>/giveBenefitExplanation/123_give_image.jpg".
        return filesDir + packageId + "_" + "give_image" + ".jpg";
    }

    public static String getGiveBenefitExplanationRootPath() {
        ThemeApp themeApp = ThemeApp.getInstance();
        return themeApp.getFilesDir() + "/giveBenefitExplanation/";
    }

    /**
     * A key appears only when present in goldCentreJson. A non-numeric value gives 0, and invalid
     * JSON gives an empty map.
     */
    public static Map<String, Integer> getGoldCentreMap() {
        Map<String, Integer> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(goldCentreJson)) {
                JSONObject jsonObject = new JSONObject(goldCentreJson);
                if (jsonObject.has("objectiveType")) {
                    int objectiveType = jsonObject.optInt("objectiveType");
                    map.put("objectiveType", objectiveType);
                }
                if (jsonObject.has("type")) {
                    int type = jsonObject.optInt("type");
                    map.put("type", type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Pads only single-digit results, so 10 gives "0a" and 255 gives "ff". Negative input gives
     * all eight digits.
     */
    public static String getHexString(int j) {
        String k = Integer.toHexString(j);
        return k.length() == 1 ? "0" + k : k;
    }

    /**
     * Visible width over full width. For example, 300 of 600 pixels on screen gives 0.5. A view
     * with no visible part returns 0.
     */
    private static float getHorizontalPercents(View targetView) {
        if (targetView == null) {
            ThemeLog.e(TAG, "can not cal a null view expose percent");
            return 0;
        }
        try {
            Rect targetRect = new Rect();
            boolean localVisibleRect = targetView.getGlobalVisibleRect(targetRect);
            float percents = (float) Math.abs((float) (targetRect.right - targetRect.left)) / targetView.getWidth();

            if (DEBUG()) {
                ThemeLog.d(TAG, "rect.bottom === " + targetRect.right + "rect.top === " + targetRect.left + " localVisibleRect = " + localVisibleRect + " percents = " + percents);
            }
            return localVisibleRect ? percents : 0;
        } catch (Exception e) {
            ThemeLog.e(TAG, "cal card expose fail", e);
            return 0;
        }
    }

    /**
     * The address is cached in sIpAddress. While the cache is empty, every call runs
     * updateIpAddress again.
     */
    public static String getIPAddress(Context context) {
        if (!TextUtils.isEmpty(sIpAddress)) {
            return sIpAddress;
        } else {
            updateIpAddress(context);
            return sIpAddress;
        }
    }

    /**
     * Missing property yields "unknown". All spaces are stripped, so "A B C" becomes "ABC".
     */
    public static String getInnerModel() {
        String innerModel = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
        if (!TextUtils.isEmpty(innerModel)) {
            innerModel = innerModel.replace(" ", "");
        } else {
            innerModel = "";
        }
        ExposeLogUtils.logVerboseConcat("innerModel = ", innerModel, TAG);
        return innerModel;
    }

    /**
     * The supported type codes are 1, 2, 4, 5, 6, 7, 9, 12 and 14. The label methods below share
     * this set and should stay in step. Unknown types give "".
     */
    public static String getLabelOfRes(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.tab_theme);
            case 2:
                return context.getString(R.string.live_wallpaper);
            case 4:
                return context.getString(R.string.tab_font);
            case 5:
                return context.getString(R.string.tab_unlock);
            case 6:
                return context.getString(R.string.tab_ring);
            case 7:
                return context.getString(R.string.tab_clock_short);
            case 9:
                return context.getString(R.string.still_wallpaper);
            case 12:
                return context.getString(R.string.tab_input_skin_new);
            case 14:
                return context.getString(R.string.tab_video_ring_tone);
            default:
                return "";
        }
    }

    /**
     * Unknown types give -1, which is not a valid resource id, so check for it before lookup.
     */
    public static int getLabelOfResId(Context context, int type) {
        switch (type) {
            case 1:
                return R.string.tab_theme;
            case 2:
                return R.string.live_wallpaper;
            case 4:
                return R.string.tab_font;
            case 5:
                return R.string.tab_unlock;
            case 6:
                return R.string.tab_ring;
            case 7:
                return R.string.tab_clock_short;
            case 9:
                return R.string.still_wallpaper;
            case 12:
                return R.string.tab_input_skin_new;
            case 14:
                return R.string.tab_video_ring_tone;
            default:
                return -1;
        }
    }

    public static String getLabelOfResInLocal(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.tab_theme_local);
            case 2:
                return context.getString(R.string.live_wallpaper_local);
            case 4:
                return context.getString(R.string.tab_font_local);
            case 5:
                return context.getString(R.string.title_setting_unlock);
            case 6:
                return context.getString(R.string.tab_ring_local);
            case 7:
                return context.getString(R.string.screen_off_style);
            case 9:
                return context.getString(R.string.still_wallpaper_local_new);
            case 12:
                return context.getString(R.string.tab_input_skin);
            case 14:
                return context.getString(R.string.tab_video_ring_tone_local);
            default:
                return "";
        }
    }

    public static String getLabelOfResRanks(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.theme_rank);
            case 2:
                return context.getString(R.string.live_wallpaper_rank);
            case 4:
                return context.getString(R.string.font_rank);
            case 5:
                return context.getString(R.string.unlock_rank);
            case 6:
                return context.getString(R.string.ringtone_rank);
            case 7:
                return context.getString(R.string.off_screen_rank);
            case 9:
                return context.getString(R.string.static_wallpaper_rank);
            case 12:
                return context.getString(R.string.tab_input_skin_new);
            case 14:
                return context.getString(R.string.video_ringtone_rank);
            default:
                return "";
        }
    }

    public static String getLableOfResInLocalWithDownloaded(Context context, int type) {
        switch (type) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 14:
                return context.getString(R.string.downloaded);
            case 2:
                return context.getString(R.string.local_downloaded_live_wallpaper);
            case 9:
                return context.getString(R.string.local_downloaded_static_wallpaper);
            default:
                return "";
        }
    }

    public static String getLableOfResInLocalWithSystem(Context context, int type) {
        switch (type) {
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 14:
                return context.getString(R.string.system_resource_title);
            case 2:
                return context.getString(R.string.local_system_live_wallpaper);
            case 9:
                return context.getString(R.string.local_system_static_wallpaper);
            default:
                return "";
        }
    }

    /**
     * Reads sLocale, which is captured once at class load and does not follow later locale changes
     * unless reassigned. An English-US locale gives "en-US", and a locale with no country gives
     * "en-".
     */
    public static String getLangCountry() {
        Locale locale = ThemeUtils.sLocale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return language + "-" + country;
    }




    /**
     * The formatter is built from sLocale on the first call and cached, so later changes to
     * sLocale do not affect it. If formatting throws, the plain Java form is returned, e.g. 1234.5
     * gives "1234.5".
     */
    public static String getLanguageNumStr(double val) {
        try {
            if (sNumberFormat == null) {
                sNumberFormat = NumberFormat.getInstance(sLocale);
            }
            return sNumberFormat.format(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(val);
    }

    /**
     * Returns -100 when the context is null, when the setting is absent, or when reading it
     * throws.
     */
    public static int getLastLockStyleId(Context context) {
        int themeId = -100;
        if (context == null) {
            ThemeLog.v("ThemeUtils", "getLastLockStyleId == param error");
            return -100;
        }
        try {
            themeId = SettingsHelper.getInt(context, "lock_screen_theme_tradition_id", -100);
        } catch (Exception e) {
        }
        ExposeLogUtils.logInfoWithInt("theme_tradition_id : ", themeId, "ThemeUtils");
        return themeId;
    }

    /**
     * Level page 1 always uses the local label. Otherwise a title is only chosen for fromMode 1,
     * and every other mode returns "". isClose picks the settings-entry title over the "my ..."
     * title, except for category 12, which ignores it.
     */
    public static String getLevelPageTitle(Context context, int category, int fromMode, int levelPage, boolean isClose) {
        String title = "";
        if (levelPage == 1) {
            title = getLabelOfResInLocal(context, category);
        } else if (fromMode == 1) {
            if (category == 1) {
                title = isClose ? getLabelOfResInLocal(context, category) : ResourceUtils.getString(R.string.my_theme);
            } else if (category == 4) {
                title = isClose ? ResourceUtils.getString(R.string.title_setting_font) : ResourceUtils.getString(R.string.my_font_new);
            } else if (category == 5) {
                if (isClose) {
                    title = RomUtils.isSystemRom14Version() ? ResourceUtils.getString(R.string.vivo_download_style_jump_from_clock) : ResourceUtils.getString(R.string.title_setting_unlock);
                } else {
                    title = ResourceUtils.getString(R.string.my_lock_screen_style);
                }
            } else if (category == 7) {
                title = isClose ? ResourceUtils.getString(R.string.screen_off_style) : ResourceUtils.getString(R.string.my_screen_off_style);
            } else if (category == 14) {
                title = isClose ? ResourceUtils.getString(R.string.tab_video_ring_tone) : ResourceUtils.getString(R.string.my_video_ringtone);
            } else if (category == 12) {
                title = ResourceUtils.getString(R.string.my_input_skin);
            } else {
                title = getLabelOfResInLocal(context, category);
            }
        }
        return title;
    }

    /**
     * Returns null for an empty path or when the archive has no description.xml. Otherwise the
     * parsed item gets defaults and local file details.
     */
    public static ThemeItem getLiveWallpaperItemFromFile(String path) {
        ZipFile zip = null;
        InputStream is = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ThemeItem item = null;
        try {
            File zipFile = new File(path);
            zip = new ZipFile(path);
            ZipEntry entry = zip.getEntry("description.xml");
            zip.getEntry("preview/thumbnail_livewallpaper_0.gif");
            if (entry != null) {
                is = zip.getInputStream(entry);
            } else {
                return null;
            }
            item = ThemeXmlParser.parse(is);
            if (item != null) {
                // An empty resId falls back to the package id, and an empty package name falls
                // back to the online live package.
                if (TextUtils.isEmpty(item.getResId())) {
                    item.setResId(item.getPackageId());
                }
                if (TextUtils.isEmpty(item.getPackageName())) {
                    item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                }
                item.setCategory(2);
                item.setPath(path);
                // The size is the file length in bytes as a decimal string, e.g. a 2048-byte file
                // gives "2048".
                item.setSize(zipFile.length() + "");
                item.setDownloadTime(zipFile.lastModified());
                item.setFlagDownload(true);
                item.setThumbnail(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0));
                item.setUnfoldPortraitThumbPath(ThumbCacheUtils.getInstance().getLiveWallpaperUnfoldThumb(item));
                ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(item, false);
                ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(item, true);
                item.setSupportApplyType(LiveWallpaperHelper.getSupportTypeFromApk(item.getPackageName()));
                ThemeItem.ExtraRelatedData exRelatedData = new ThemeItem.ExtraRelatedData();
                // This must run after setUnfoldPortraitThumbPath above, because both the extra
                // thumb and the preview reuse that path.
                exRelatedData.mExtraThumbPath = item.getUnfoldPortraitThumbPath();
                exRelatedData.mExtraPreviewUrl = item.getUnfoldPortraitThumbPath();
                exRelatedData.mExtraVideoUrl = item.getVideoUnfoldUrl();
                item.setExtraRelatedData(exRelatedData);
            }
        } catch (Exception e) {
            // On failure the item built so far (possibly null) is still returned
            ThemeLog.v("ThemeUtils", "parseDescriptionXml ex:" + e.getMessage());
        } finally {
            // The finally block also runs on the early return for a missing entry, so the zip is
            // closed then too.
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(zip);
        }
        return item;
    }
    
    /**
     * Returns null for an empty path or when the .itz has no description.xml. Otherwise the
     * parsed static wallpaper item gets local file details.
     */
    public static ThemeItem getStaticWallpaperItemFromItz(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ZipFile zip = null;
        InputStream is = null;
        ThemeItem item = null;
        try {
            File zipFile = new File(path);
            zip = new ZipFile(path);
            ZipEntry entry = zip.getEntry("description.xml");
            if (entry == null) {
                return null;
            }
            is = zip.getInputStream(entry);
            item = ThemeXmlParser.parse(is);
            if (item != null) {
                if (TextUtils.isEmpty(item.getResId())) {
                    item.setResId(item.getPackageId());
                }
                item.setCategory(ThemeConstants.WALLPAPER);
                item.setPath(path);
                item.setSize(zipFile.length() + "");
                item.setDownloadTime(zipFile.lastModified());
                item.setFlagDownload(true);
            }
        } catch (Exception e) {
            ThemeLog.v("ThemeUtils", "getStaticWallpaperItemFromItz ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeSilently(zip);
        }
        return item;
    }

    /**
     * On failure the result is human-readable error text, not an address. A null wifiInfo ends up
     * here as well.
     */
    public static String getLocalIpAddress(WifiInfo wifiInfo) {
        String result = "";
        try {
            int ipAddress = wifiInfo.getIpAddress();
            result = int2ip(ipAddress);
        } catch (Exception e) {
            result = new StringBuilder().append(" Failed to get local ip Address, please check wifi connection.\n").append(e.getMessage()).toString();
        }
        return result;
    }
    
    /**
     * The order of checks decides the code. A local type of "2" wins over a custom input skin,
     * which wins over an inner resource, which wins over type "3". For example, an inner item with
     * local type "3" reports "0". A null item and anything unmatched report "1".
     */
    public static String getLocalResListReportResType(ThemeItem item) {
        if (item == null) {
            return "1";
        }
        if (TextUtils.equals("2", item.getLocalResType())) {
            return "2";
        }
        if (isCustomSyriBex(item)) {
            return "4";
        }
        if (item.getIsInnerRes()) {
            return "0";
        }
        if (TextUtils.equals("3", item.getLocalResType())) {
            return "3";
        }
        return "1";
    }
    
    /**
     * Returns null when not overseas and "" for overseas countries without a symbol, so callers
     * can tell the two cases apart.
     */
    private static String getLocalSymbol() {
        if (!ThemeUtils.isOverseas()) {
            return null;
        }
        String countryCode = getCountryCode();
        if (TextUtils.equals("IN", countryCode)) {
            return ThemeApp.getInstance().getResources().getString(R.string.india_symbol);
        }
        if (TextUtils.equals("TH", countryCode)) {
            return ThemeApp.getInstance().getResources().getString(R.string.thailand_symbol);
        }
        return "";
    }

    /**
     * Prefers the market name property, defaulting to Build.MODEL, and falls back to the product
     * model property. Spaces are removed and "acme" is prefixed unless it is already present in
     * any case, e.g. "X 60" becomes "acmeX60".
     */
    public static String getMarketAndProductName() {
        String marketName = ReflectionUnit.getSystemProperties("ro.vivo.market.name", Build.MODEL);
        if (!TextUtils.isEmpty(marketName) && !"unknown".equals(marketName)) {
            marketName = marketName.replace(" ", "");
            if (!marketName.toLowerCase().contains("acme")) {
                marketName = "acme" + marketName;
            }
        }
        if ("unknown".equals(marketName) || TextUtils.isEmpty(marketName)) {
            marketName = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
            if (!TextUtils.isEmpty(marketName) && !"unknown".equals(marketName)) {
                marketName = marketName.replace(" ", "");
                if (!marketName.toLowerCase().contains("acme")) {
                    marketName = "acme" + marketName;
                }
            }
        }
        try {
            String returnMarketName = encodeUTF(marketName);
            // These checks apply to the encoded value. Matching names are replaced by a default
            // chosen from screen width, and any width other than 1440, 1080, 720 or 540 falls to
            // the 480P name.
            if (returnMarketName.contains("unknow") || returnMarketName.endsWith("XX") || returnMarketName.contains("PD") || returnMarketName.contains("RD") || returnMarketName.contains("TD") || TextUtils.isEmpty(returnMarketName)) {
                int screenWidth = com.evmerel.theme.common.Display.screenWidth();
                if (screenWidth == 1440) {
                    return "acmeDefault1440P";
                }
                if (screenWidth == 1080) {
                    return "acmeDefault1080P";
                }
                if (screenWidth == 720) {
                    return "acmeDefault720P";
                }
                if (screenWidth == 540) {
                    return "acmeDefault540P";
                }
                return "acmeDefault480P";
            }
            return returnMarketName;
        } catch (Exception e) {
            // If encoding throws, the unencoded name is returned.
            return marketName;
        }
    }

    /**
     * Only the first row's _data column is read. A null cursor, an empty result or a missing
     * column all end in the catch and return "".
     */
    public static String getMediaImageFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String path = "";
        try
        {
            String[] proj = {"_data", "mime_type", "orientation"};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        catch (Exception e)
        {
            ThemeLog.w("ThemeUtils", "getGalleryImagePathFromUri--exception:" + e);
            return "";
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Returns 0 when the package name is empty, the package is not found, or the key is absent. A
     * key stored with another type also reads as 0 through Bundle's typed getter.
     */
    public static float getMetaDataFloat(Context context, String pkgName, String key)
    {
        float value = 0.0F;
        if (TextUtils.isEmpty(pkgName)) {
            return 0.0F;
        }
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((info != null) && (info.metaData != null) && (info.metaData.containsKey(key))) {
                value = info.metaData.getFloat(key);
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e:"), "ThemeUtils");
        }
        return value;
    }

    public static int getMetaDataInt(Context context, String pkgName, String key) {
        int value = 0;
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((info != null) && (info.metaData != null) && (info.metaData.containsKey(key))) {
                value = info.metaData.getInt(key);
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e:"), "ThemeUtils");
        }
        return value;
    }

    /**
     * Returns null for an empty package name but "" when the package or key is missing, and
     * Bundle.getString gives null for a non-string value.
     */
    public static String getMetaDataString(Context context, String pkgName, String key) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((info != null) && (info.metaData != null) && (info.metaData.containsKey(key))) {
                value = info.metaData.getString(key);
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e:"), "ThemeUtils");
        }
        return value;
    }

    /**
     * The internet name property is normalized the same way as in getMarketAndProductName. That
     * method is used only when the raw property is empty or "unknown".
     */
    public static String getModel()
    {
        String market = ReflectionUnit.getSystemProperties("ro.vivo.internet.name", "unknown");
        if (!TextUtils.isEmpty(market) && !"unknown".equals(market)) {
            market = market.replace(" ", "");
            if (!market.toLowerCase().contains("acme")) {
                market = "acme" + market;
            }
        }
        String marketName = encodeUTF(market);
        if ("unknown".equals(market) || TextUtils.isEmpty(market)) {
            marketName = getMarketAndProductName();
        }
        return marketName;
    }

    /**
     * Returns 0 when the platform class or method is not present on the device.
     */
    public static int getNaviGestureBarHeight(Context context) {
        Class mClass = null;
        Method mMethod = null;
        int mHeight = 0;

        try {
            mClass = Class.forName("android.util.FtDeviceInfo");
            mMethod = mClass.getDeclaredMethod("getGestureBarHeight", new Class[] { Context.class });
            mHeight = ((Integer) mMethod.invoke(mClass, new Object[] { context })).intValue();
        } catch (ClassNotFoundException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight class not found!");
        } catch (NoSuchMethodException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight method not found!");
        } catch (InvocationTargetException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight InvocationTargetException!");
        } catch (IllegalAccessException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight illegal access!");
        }
        return mHeight;
    }

    /**
     * Returns -2 unless night mode is on, in which case the value is read from the view by
     * reflection.
     */
    public static int getNightMode(View view) {
        int mode = -2;
        if (isNightMode()) {
            mode = ReflectionUnit.invokeMethodInt(view, "getNightMode", null, null);
        }
        androidx.recyclerview.widget.a_2.C("getNightMode:", mode, "ThemeUtils");
        return mode;
    }

    /**
     * Categories without a hint string return 0, which is never a valid resource id.
     */
    public static int getNoLocalRescouresHintStrId(Context context, int category) {
        int id = 0;
        if (category == 1) {
            id = R.string.hint_theme_no_local_resource;
        } else if (category == 6) {
            id = R.string.hint_ring_no_local_resource;
        } else if (category == 4) {
            id = R.string.hint_font_no_local_resource;
        } else if (category == 2) {
            id = R.string.hint_live_wallpaper_no_local_resource;
        } else if (category == 7) {
            id = R.string.no_screen_off_style;
        } else if (category == 9) {
            id = R.string.hint_wallpaper_no_local_resource;
        } else if (category == 5) {
            id = R.string.no_lock_screen_style;
        } else if (category == 12) {
            id = R.string.hint_input_no_local_resource;
        } else if (category == 14) {
            id = R.string.hint_video_tong_no_local_resource;
        }
        return id;
    }

    public static String getNoticeStr(int category, ThemeItem item) {
        return getNoticeStr(category, item, false);
    }

    /**
     * Never returns null. Lite devices, basic-service mode, an unsupported or failing identifier
     * service, and a null result all give "".
     */
    public static String getOAID() {
        if (DeviceInfo2.getInstance().isLite()) {
            return "";
        }
        if (PreferenceUtils.isBasicServiceType()) {
            return "";
        }
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                String result = IdentifierManager.getOAID(ThemeApp.getInstance());
                if (result != null) {
                    return result;
                }
                return "";
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getOAID: error = "), "ThemeUtils");
        }
        return "";
    }

    /**
     * Returns null when the saved file is missing or empty, or when it does not parse into an
     * item.
     */
    public static ThemeItem getOfficialTheme() {
        ThemeItem data = null;
        File lastOlineFile = new File(ThemeConstants.LAST_OFFICIAL_DATA);
        if (lastOlineFile.exists()) {
            String dataStr = ThemeFileUtils.readFile(lastOlineFile);
            if (!TextUtils.isEmpty(dataStr)) {
                data = GsonUtil.json2Bean(dataStr, ThemeItem.class);
            } else {
                ThemeLog.e("ThemeUtils", "restoreOfficial data is empty.");
            }
        }
        return data;
    }

    /**
     * Returns null when no promotion info is stored or it does not parse. The thumbnail is an
     * android.resource URI of the form package/drawable/official_theme_bg.
     */
    public static OfficialThemeItem getOfficialThemeInfo() {
        String officialThemeInfo = androidx.recyclerview.widget.a_2.d("promotion_res_info", 0, "res_info", "");
        OfficialThemeItem mOfficialThemeItem = null;
        if (!TextUtils.isEmpty(officialThemeInfo)) {
            mOfficialThemeItem = JsonParserUtils.getOfficialThemeInfo(officialThemeInfo);
        }
        if (mOfficialThemeItem == null) {
            return null;
        }
        Resources r = ThemeApp.getInstance().getResources();
        mOfficialThemeItem.setThumbnail(Uri.parse(new StringBuilder().append("android.resource://").append(r.getResourcePackageName(R.drawable.official_theme_bg)).append("/").append(r.getResourceTypeName(R.drawable.official_theme_bg)).append("/").append(r.getResourceEntryName(R.drawable.official_theme_bg)).toString()).toString());
        return mOfficialThemeItem;
    }

    /**
     * Besides returning the host, this stores it in ThemeUriUtils.usrSysApiHost. RU and IN get
     * their own hosts, and every other country gets the asia host.
     */
    public static String getOversearAccountPhotoUrl() {
        if ("RU".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.usrSysApiHost = "ru-usrsys-api.example";
        } else if ("IN".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.usrSysApiHost = "in-usrsys-api.example";
        } else {
            ThemeUriUtils.usrSysApiHost = "asia-usrsys-api.example";
        }
        return ThemeUriUtils.usrSysApiHost;
    }

    /**
     * Also stores the chosen host in ThemeUriUtils.overseasHost. RU and IN get their own hosts,
     * and every other country gets the asia host.
     */
    public static String getOversearUrl() {
        if ("RU".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.overseasHost = "ru-theme-api.example";
        } else if ("IN".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.overseasHost = "theme.example";
        } else {
            ThemeUriUtils.overseasHost = "asia-theme-api.example";
        }
        return ThemeUriUtils.overseasHost;
    }

    /**
     * Spaces are removed. A missing property yields "unknown", and an empty or null value yields
     * "".
     */
    public static String getPlatformFromModelCpu() {
        String platform = ReflectionUnit.getSystemProperties("ro.vivo.product.platform", "unknown");
        if (!TextUtils.isEmpty(platform)) {
            platform = platform.replace(" ", "");
        } else {
            platform = "";
        }
        ExposeLogUtils.logVerboseConcat("platform = ", platform, "ThemeUtils");
        return platform;
    }
    
    /*
     * Returns the name of the running process with the given pid, or null if none matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = null;
        List<ActivityManager.RunningAppProcessInfo> runningApps = null;
        // Any failure, such as a null service, is caught and leads to null.
        try {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            runningApps = manager.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, ConcatUtils.newBuilderWith("getProcessName e:"), "ThemeUtils");
        }
        return null;
    }
    
    /**
     * Returns true only on the call where readBasicConfigInfo first sets the flag. Once the flag
     * is set, every later call returns false without reading again.
     */
    public static boolean getPromotionResInfo() {
        if (!READ_BASIC_CONFIG_INFO) {
            readBasicConfigInfo();
            if (READ_BASIC_CONFIG_INFO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null: empty or unparsable promotion info gives an empty list.
     */
    public static ArrayList<ThemeItem> getPromotionResItems(int category) {
        String officialThemeInfo = androidx.recyclerview.widget.a_2.d("promotion_res_info", 0, "res_info", "");
        ArrayList<ThemeItem> promotionResList = null;
        if (!TextUtils.isEmpty(officialThemeInfo)) {
            promotionResList = JsonParserUtils.getPromotionResList(officialThemeInfo, category);
        }
        if (promotionResList == null) {
            return new ArrayList<>();
        }
        return promotionResList;
    }

    public static boolean getPushInterceptStatus() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean(ThemeConstants.PUSH_INTERCEPT_STATUS, false);
    }

    /**
     * Defaults to 1 when no recent paid resource type has been stored.
     */
    public static int getResType() {
        return ThemeApp.getInstance().getSharedPreferences(ThemeConstants.RECENT_PAYED_RESOURCES, 0).getInt(ThemeConstants.RECENT_PAYED_RESOURCES_TPYE, 1);
    }


    /**
     * Runs only for a logged-in account outside basic service mode, and at most once per process
     * once a request has completed. doPost runs on the calling thread.
     */
    public static void getSignStausInfo() {
        if (VivoAccountManager.getInstance().isLogin() && !SharedPrefUtils.isBasicServiceType()) {
            if(GET_SIGN_STATUS_INFO)
                return;
            String mPointSignStatusUri = ThemeUriUtils.getInstance().getPointSignStatusUri();
            if (NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.v("ThemeUtils","getSignStausInfo: network is not connect");
                return;
            }

            String result = NetworkUtilities.doPost(mPointSignStatusUri);
            ThemeLog.http("ThemeUtils", "getSignStausInfo url is " + mPointSignStatusUri + ",value=" + result);
            SignInInfo signstatus = JsonParserUtils.getSignStatus(result, false);
            PointInfoManager pointInfoManager = PointInfoManager.getInstance();
            // The raw response is stored even when parsing gave null, so the saved status can hold
            // an unparseable body.
            pointInfoManager.savePointStatusResponse(result);
            if (signstatus != null) {
                String userID = VivoAccountManager.getInstance().getAccountInfo("openid");
                // Keys are scoped per openid. For openid "abc" the keys are "abc_signstatusflag"
                // and "abc_systime".
                pointInfoManager.saveHasSignedFlag(
                        ConcatUtils.concatThree(userID , "_", "signstatusflag"),
                        signstatus.getHasSigned());
                pointInfoManager.saveSysTime(
                        userID + "_systime", signstatus.getSysTime());
            }
            // Set after any completed request, even when the response could not be parsed. Only
            // the disconnected early return leaves it false, so a later call can retry.
            GET_SIGN_STATUS_INFO = true;
        }
    }

    /**
     * Returns -1 when the path does not exist or an exception occurs. Returns 0 when it exists but
     * list() gives null, as for a plain file. Otherwise returns the child count.
     */
    private static int getSubFileListSize(String filePath) {
        int size = -1;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                String[] list = file.list();
                if (list != null) {
                    size = list.length;
                } else {
                    size = 0;
                }
            }
        } catch(Exception e) {
            androidx.recyclerview.widget.a_2.z(e, app.format.TextHelper.newBuilder(" e: "), "ThemeUtils");
        }
        return size;
    }

    /**
     * A new list per call, so callers may modify it. The values match the theme, font and clock
     * cases of getVipResTypeDesc.
     */
    public static ArrayList<Integer> getSupportVipResList() {
        ArrayList<Integer> vipResTypeList = new ArrayList<>();
        vipResTypeList.add(1);
        vipResTypeList.add(4);
        vipResTypeList.add(7);
        return vipResTypeList;
    }

    /**
     * A null context returns null. When no default stream opens, the result still comes from
     * generateBitmap with a null source, the same as a failed decode.
     */
    public static Bitmap getSystemBuiltinLockscreen(Context context, int screenWidth, int screenHeight) {
        if (context == null) {
            ThemeLog.v("ThemeUtils", "Fail to getSystemBuiltinLockscreen ==  context is null ");
            return null;
        }

        InputStream is = null;
        Bitmap bmp = null;
        try {
            if ((is = LockScreenHelper.openDefaultLockscreen(context)) == null) {
                return generateBitmap(bmp, screenWidth, screenHeight);
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            bmp = BitmapFactory.decodeStream(is, null, options);

            if (bmp == null) {
                ThemeLog.v("ThemeUtils", "failed to getSystemBuiltinLockscreen as decode failed");
            }
        } catch (Exception e) {
            ThemeLog.v("ThemeUtils", "failed to getSystemBuiltinLockscreen as " + e.getLocalizedMessage());
        } finally {
            // Closes the stream on every path, including the early return when opening gave null.
            VivoIoUtils.closeSilently(is);
        }

        return generateBitmap(bmp, screenWidth, screenHeight);
    }

    public static Bitmap getSystemBuiltinWallpaper(Context context) {
        WallpaperOperateService wallpaperOperateService = (WallpaperOperateService) ServiceLocator.getService(WallpaperOperateService.class);
        if (wallpaperOperateService == null) {
            return null;
        }

        return wallpaperOperateService.getDefaultWallpaperImg(101);
    }

    public static boolean getTagShowStatus() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getBoolean("tagshow", false);
    }

    public static ThemeItem getThemeItem(Context context, String packageId, int category) {
        return ResDbUtils.queryThemeItemByPkgId(context, category, packageId);
    }

    public static ThemeItem getThemeItemByResId(Context context, String resId, int category) {
        return ResDbUtils.queryThemeItemByResId(context, category, resId);
    }

    /**
     * Any exception while reading the extra, including a null intent, is printed and turned into
     * null.
     */
    public static Object getThemeSerializableExtra(Intent intent, String name) {
        Object ret = null;
        try {
            ret = intent.getSerializableExtra(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Keeps only pairs that split into exactly two parts. "a=1&b&c=x=y&k=" yields {a=1}. Values
     * are not URL-decoded, a later duplicate key overwrites an earlier one, and a "#fragment"
     * stays attached to the last value.
     */
    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (url == null || url.indexOf('?') == -1) {
            return map;
        }
        String paraString = url.substring(url.indexOf('?') + 1);
        String[] paramsArray = paraString.split("&");
        for (String param : paramsArray) {
            String[] keyValue = param.split("=");
            if (keyValue.length == 2) {
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }


    /**
     * Cached once non-empty. If WebSettings throws, the http.agent system property is used. A null
     * or empty result is retried on the next call.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(mUserAgent)) {
            try {
                mUserAgent = WebSettings.getDefaultUserAgent(ThemeApp.getInstance());
            } catch (Exception e) {
                mUserAgent = System.getProperty("http.agent");
            }
        }
        return mUserAgent;
    }

    /**
     * Returns "" for lite devices, basic service mode, unsupported identifiers, or an exception.
     * VAID_VALUE changes only on the supported path, so otherwise it keeps its previous value.
     */
    public static String getVAID() {
        if (DeviceInfo2.getInstance().isLite() || SharedPrefUtils.isBasicServiceType()) {
            return "";
        }
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                VAID_VALUE = IdentifierManager.getVAID(ThemeApp.getInstance());
                return VAID_VALUE;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, app.format.TextHelper.newBuilder("getVAID: error = "), "ThemeUtils");
        }
        return "";
    }

    public static String getVgcDefaultFont() {
        return getVgcPath(4);
    }

    /**
     * The caller owns the returned stream and must close it. Null when the VGC path is empty, the
     * file is missing, or opening fails.
     */
    public static InputStream getVgcDefaultThemeDescriptionXml() {
        String srcPath = getVgcDefaultThemePath();
        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatTwo(srcPath, "/description.xml");
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String getVgcDefaultThemePath() {
        return getVgcPath(1);
    }

    public static InputStream getVgcDefaultWp(int whichShow) {
        String srcPath = getVgcPath(9, whichShow);
        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(srcPath);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Decode or open failures are swallowed and give null. The stream is closed in finally either
     * way.
     */
    public static Bitmap getVgcDefaultWpBitmap(int whichShow) {
        String srcPath = getVgcPath(9, whichShow);
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(srcPath)) {
            File file = new File(srcPath);

            if (file.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    ThemeLog.d("ThemeUtils", "get vgc_default_wp, isLock:" + whichShow);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                } finally {
                    VivoIoUtils.closeSilently(inputStream);
                }
            }
        }

        return bitmap;
    }

    /**
     * fileName is appended as given under the directory for VGC kind 11. The caller closes the
     * returned stream.
     */
    public static InputStream getVgcInnerWp(String fileName) {
        String srcPath = getVgcPath(11);
        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatThree(srcPath, "/", fileName);
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static Bitmap getVgcInnerWpBitmap(String fileName) {
        String srcPath = getVgcPath(11);
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatThree(srcPath, "/", fileName);
            File file = new File(path);

            if (file.exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                } finally {
                    VivoIoUtils.closeSilently(inputStream);
                }
            }
        }

        return bitmap;
    }

    /**
     * Same as passing whichShow 0.
     */
    public static String getVgcPath(int whichFile) {
        return getVgcPath(whichFile, 0);
    }

    /**
     * Null unless VGC is activated and the description.xml stream opens.
     */
    public static ResItem getVgcTheme() {
        ResItem resItem = null;
        if (VgcUtils.isVgcActivated()) {
            InputStream stream = getVgcDefaultThemeDescriptionXml();
            if (stream != null) {
                resItem = ThemeXmlParser.parseToResItem(stream);
            }
        }
        return resItem;
    }

    /**
     * whichShow selects the VGC directory through getVgcPath(int), with the second argument left
     * at 0.
     */
    public static InputStream getVgcXml(int whichShow, String xmlFileName) {
        String srcPath = getVgcPath(whichShow);
        ThemeLog.d("ThemeUtils", "getVgcXml,srcPath:" + srcPath + ", filename:" + xmlFileName);
        if (!TextUtils.isEmpty(srcPath)) {
            String path = ConcatUtils.concatThree(srcPath, "/", xmlFileName);
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 1, 10 and 105 all map to the theme label. Unknown types give "".
     */
    public static String getVipResTypeDesc(Context context, int type) {
        String typeDesc = "";
        switch (type) {
            case 1:
            case 10:
            case 105:
                typeDesc = context.getResources().getString(R.string.tab_theme_no_translatable);
                break;
            case 4:
                typeDesc = context.getResources().getString(R.string.tab_font_no_translatable);
                break;
            case 7:
                typeDesc = context.getResources().getString(R.string.tab_clock_short_no_translatable);
                break;
            default:
                break;
        }
        return typeDesc;
    }

    /**
     * Empty name when no item matches the retained id.
     */
    private static String getVipRetainResName(Context mContext,int resType) {
        ThemeItem resItem = getThemeItem(mContext,TryUseUtils.getVipRetainedId(resType), resType);
        String vipRetainResName = "";
        if (resItem != null) {
            vipRetainResName = resItem.getName();
        }
        return vipRetainResName;
    }

    /**
     * Returns an empty list when mEndVipUseTypes is null or empty. Theme type 1 expands into one
     * theme per split-apply entry with useType 116, and null mVipUseTypes means every split-apply
     * type. Each kept query gets a fresh one-element type list.
     */
    public static ArrayList<ThemeItem> getVipRetainThemeItem(ArrayList<Integer> mVipUseTypes,ArrayList<Integer> mEndVipUseTypes, boolean needDistinctTheme) {
        ArrayList<ThemeItem> vipRetainItemList= new ArrayList<>();
        ArrayList<ThemeItem> vipRetainThemeList = new ArrayList<ThemeItem>();

        boolean isV1Rom = OsVersionUtils.isSystemRom14Version();
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme();
        ThemeApp mThemeApp = ThemeApp.getInstance();
        if (mEndVipUseTypes != null && mEndVipUseTypes.size() > 0) {
            ThemeLog.d("ThemeUtils","mEndVipUseTypes:"+mEndVipUseTypes.toString());
            if (mEndVipUseTypes.contains(1)) {
                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = getDisassembleApplyItemMap();
                if(disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
                    if(mVipUseTypes == null) {
                        mVipUseTypes = getAllDisassembleApplyTypes();
                    }
                    for(int i = 0; i < mVipUseTypes.size(); i++) {
                        DisassembleApplyItem applyItem = disassembleApplyItemMap.get(mVipUseTypes.get(i));
                        if(applyItem!= null && applyItem.useType == 116) {
                            //非V1 || 非整包状态 || 支持生效该分项
                            if(isV1Rom ||!isWholeTheme || applyItem.disassembleApplyResType != 111) {
                                ThemeItem queryTheme = ResDbUtils.queryThemeItemByPkgId(mThemeApp, 1, applyItem.usePackId);
                                if(queryTheme != null) {
                                    ArrayList<Integer> list = new ArrayList<Integer>();
                                    list.add(applyItem.disassembleApplyResType);
                                    queryTheme.setDisassembleApplyVipUseTypeArray(list);
                                    vipRetainThemeList.add(queryTheme);
                                }
                            }
                        }
                    }
                }
            }

            //对拆分apply的主题去重
            if(!vipRetainThemeList.isEmpty() && needDistinctTheme) {
                // Merges equal themes into their first occurrence and removes the later copy. j--
                // re-checks the element that shifted into slot j. Example: [A{2}, B{5}, A{9}]
                // becomes [A{2,9}, B{5}]. Equality is whatever ThemeItem.equals decides.
                for (int i = 0; i < vipRetainThemeList.size() - 1; i++) {
                    for (int j = i + 1; j < vipRetainThemeList.size(); j++) {
                        if(vipRetainThemeList.get(i).equals(vipRetainThemeList.get(j))) {
                            vipRetainThemeList.get(i).getDisassembleApplyVipUseTypeArray().addAll(vipRetainThemeList.get(j).getDisassembleApplyVipUseTypeArray());
                            vipRetainThemeList.remove(j);
                            j--;
                        }
                    }
                }
            }

            // Output order follows mEndVipUseTypes, with the merged theme list inserted where type
            // 1 appears. For other types the query result is added as returned, including null.
            for (int i = 0; i < mEndVipUseTypes.size(); i++) {
                int resType = mEndVipUseTypes.get(i);
                if(1 == resType) {
                    //与需要保留试用的同一主题，完成去重，使保留弹窗时仅有一个主题条目
                    if(!vipRetainThemeList.isEmpty()) {
                        vipRetainItemList.addAll(vipRetainThemeList);
                    }
                } else {
                    ThemeItem item = ResDbUtils.queryThemeItemByPkgId(mThemeApp, resType, TryUseUtils.getTryUseId(mThemeApp,resType));
                    vipRetainItemList.add(item);
                }
            }
        }

        return vipRetainItemList;
    }

    /**
     * 105 yields the theme (1) plus the clock (7) and font (4) found among the theme's related
     * items, each only if currently retained. 10 yields theme and font. Any other type is returned
     * alone without a retain check.
     */
    public static ArrayList<Integer> getVipRetainType(int type, ThemeItem themeItem) {

        ThemeApp mThemeApp = ThemeApp.getInstance();
        ArrayList<Integer> vipRetainList = new ArrayList<Integer>();
        if(type == 105) {
            if(TryUseUtils.isCurVipRetain(mThemeApp,1)) {
                vipRetainList.add(1);
            }

            ThemeItem curThemeItem = null;
            if(themeItem != null) {
                // Inner resources are re-read from their description.xml to get related items. If
                // the service or parse yields nothing, curThemeItem stays null and only the theme
                // check applies.
                if (themeItem.getIsInnerRes()) {
                    NovolandService novolandService = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
                    ThemeItem resItem = null;
                    if (novolandService != null) {
                        resItem = novolandService.getResInfoByResId(mThemeApp, themeItem.getResId());
                    }
                    if (resItem != null) {
                        // getFilePath is joined directly to "description.xml", so it is expected
                        // to end with a separator.
                        ResItem highResItem = ThemeXmlParser.parse(resItem.getFilePath() + "description.xml");
                        if (highResItem != null) {
                            highResItem.setFilePath(resItem.getFilePath());
                            curThemeItem = ThemeResUtils.resItemToThemeItem(highResItem);
                        } else {
                            ThemeLog.e("ThemeUtils", "query, resItem is null, local!");
                        }
                    }
                } else {
                    curThemeItem = themeItem ;
                }
            }

            if(curThemeItem != null) {
                List<ThemeItem> relatedResItems = curThemeItem.getRelatedResItems();
                if (null != relatedResItems && relatedResItems.size() > 0) {
                    for (ThemeItem item : relatedResItems) {
                        if(item.getCategory() == 7) {
                            if(TryUseUtils.isCurVipRetain(mThemeApp,7)) {
                                vipRetainList.add(7);
                            }
                        }else if (item.getCategory() == 4) {
                            if(TryUseUtils.isCurVipRetain(mThemeApp,4)) {
                                vipRetainList.add(4);
                            }
                        }
                    }
                }
            }

        } else if(type == 10) {
            if(TryUseUtils.isCurVipRetain(mThemeApp,1)) {
                vipRetainList.add(1);
            }

            if(TryUseUtils.isCurVipRetain(mThemeApp,4)) {
                vipRetainList.add(4);
            }

        }else {
                vipRetainList.add(type);
        }

        return vipRetainList;
    }

    /**
     * Ratio of the global visible rect height to the local visible rect height. For example, 300
     * over 600 gives 0.5. Returns 0 for a null view, when the view is not globally visible, or on
     * an exception.
     */
    public static float getVisibilityPercents(final View view) {
        float visibilityPercents = 0;
        if (view == null) {
            ThemeLog.e("ThemeUtils","can not cal a null view expose percent");
            return visibilityPercents;
        }
        try {
            Rect rect = new Rect();
            boolean localVisibleRect;

            localVisibleRect = view.getGlobalVisibleRect(rect);
            Rect localVisibleRect2 = new Rect();
            float rectHeight = (float) (rect.bottom - rect.top);
            view.getLocalVisibleRect(localVisibleRect2);
            int totalHeight = Math.abs(localVisibleRect2.height());

            visibilityPercents = Math.abs(rectHeight * 1.0f / totalHeight);
            if (DEBUG()) {
                ThemeLog.d("ThemeUtils","rect.bottom === "+rect.bottom +"rect.top === "+rect.top+" localVisibleRect = "+localVisibleRect
                        +" percents = "+visibilityPercents+", height = "+ totalHeight);
            }
            if (localVisibleRect) {
                return visibilityPercents;
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils","cal card expose fail",e);
        }
        return 0;
    }

    /**
     * True only when the app's meta-data wallpaper_for_newlock is above 0. A missing package or
     * absent meta-data bundle throws inside the try and gives false.
     */
    public static boolean getWallpaperForNewlockResult(String packageName) {
        boolean result = false;
        try {
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            result = ai.metaData.getInt("wallpaper_for_newlock", 0) > 0;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e,
                    ExposeLogUtils.printStackTraceToBuilder(e,"getWallpaperForNewlockResult: e = "), "ThemeUtils");
        }
        androidx.recyclerview.widget.a_2.s("getWallpaperForNewlockResult: ", result, "ThemeUtils");
        return result;
    }

    /**
     * Same lookup as above for wallpaper_toast_mode, defaulting to 0 on any failure.
     */
    public static int getWallpaperHintMode(String packageName) {
        int result = 0;
        try {
            PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            result = ai.metaData.getInt("wallpaper_toast_mode", 0);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e,
                    ExposeLogUtils.printStackTraceToBuilder(e,"getWallpaperHintMode: e = "), "ThemeUtils");
        }
        androidx.recyclerview.widget.a_2.C("getWallpaperHintMode: ", result, "ThemeUtils");
        return result;
    }

    /**
     * The info file is a sibling named by getPaperId. Download and modify time both start at the
     * file's lastModified. Category is fixed at 9.
     */
    public static ThemeItem getWallpaperItemFromFile(File wallpaperFile) {
        if(wallpaperFile == null) {
            return null;
        }
        ThemeItem wallpaperItem = new ThemeItem();
        wallpaperItem.setPath(wallpaperFile.getAbsolutePath());
        wallpaperItem.setFlagDownload(true);
        WallpaperUtils.getPkgAndResIdByFileName(wallpaperFile.getName(), wallpaperItem);
        wallpaperItem.stringToWallpaperItem(
                ApplyThemeUtils.readFile(wallpaperFile.getParent() + "/"
                        + WallpaperUtils.getPaperId(wallpaperFile)));
        wallpaperItem.setDownloadTime(wallpaperFile.lastModified());

        // 添加初始修改时间
        wallpaperItem.setModifyTime(wallpaperFile.lastModified());
        wallpaperItem.setCategory(9);
        return wallpaperItem;
    }

    /**
     * Live wallpapers report the package in use. Static ones report resId only when WallpaperCache
     * knows it, else "".
     */
    public static String getWallpaperStatusName(String resId, boolean isLiveWallpaper) {
        String wallpaperName = "";
        if (resId.equals("bbk.livewallpaper") || isLiveWallpaper) {
            wallpaperName = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else {
            int wallpaperPos = WallpaperCache.indexOfSrc(resId);
            if (wallpaperPos > -1) {
                wallpaperName = resId;
            }
        }
        return wallpaperName;
    }

    /**
     * "" for an empty resId on a static wallpaper. Otherwise the cache index as text, or "-1" for
     * a live wallpaper not in the cache.
     */
    public static String getWallpaperStatusPosition(String resId, boolean isLiveWallpaper) {
        String wallpaperPos = "";
        if (TextUtils.isEmpty(resId) && !isLiveWallpaper) {
            return wallpaperPos;
        }
        int position = WallpaperCache.indexOfSrc(resId);
        if (position > -1) {
            wallpaperPos = String.valueOf(position);
        } else if (resId.equals("bbk.livewallpaper") || isLiveWallpaper) {
            wallpaperPos = "-1";
        }
        return wallpaperPos;
    }

    /**
     * "-1" unless resId matches one of the three wallpaper name patterns.
     */
    public static String getWallpaperStatusResId(String resId) {
        String wallpaperResId = "-1";
        if (WallpaperUtils.dashNamePattern.matcher(resId).matches()
                || WallpaperUtils.doubleDashNamePattern.matcher(resId).matches()
                || WallpaperUtils.pkgIdPattern.matcher(resId).matches()) {
            wallpaperResId = resId;
        }
        return wallpaperResId;
    }

    /**
     * Ratio of screen width in dp to 360. For example, 1080 px at density 3.0 is 360 dp, giving
     * 1.0; 1440 px at 3.5 is about 411 dp, giving about 1.14. Pads always get 1 and skip the
     * cache.
     */
    public static float getWidthDpChangeRate() {
        // 当设备为pad时，放大比例为1
        if (DeviceInfo2.getInstance().isPad()) {
            return 1f;
        }
        if (sScreenRate ==0f) {
            DisplayMetrics metrics = ThemeApp.getInstance().getResources().getDisplayMetrics();
            int screenWidth;
            float density = metrics.density;
            screenWidth = com.evmerel.theme.common.Display.screenWidth();
            sScreenRate = screenWidth / density / 360;
        }
        // A computed 0 is never cached as a real value; it is recomputed next call, and 1 is
        // returned meanwhile.
        return sScreenRate == 0 ? 1 : sScreenRate;
    }

    /**
     * Writes a Settings.System flag. Failures such as a SecurityException without settings-write
     * access are swallowed.
     */
    public static void grantBehaviorWallpaperHeightPermission() {
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_height_dialog_state", 1);
            ThemeLog.d("ThemeUtils","grantBehaviorWallpaperHeightPermission");
        } catch (Exception e) {
        }
    }

    public static void grantBehaviorWallpaperStepPermission() {
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_step_dialog_state", 1);
        } catch (Exception e) {
        }
    }

    /**
     * Same as the height flag, but failures are logged.
     */
    public static void grantSkyLightWallpaperPermission() {
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_skylight_permission_dialog_state", 1);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils","", e);
        }
    }

    /**
     * 处理包含小数的字符
     */
    public static int handleArEgNumber(String text) {
        // The pattern is not anchored, so find() takes the first digit-dot-digits run inside any
        // text; "12.5" yields "2.5", and "3." or "12" give no match.
        Pattern pattern = Pattern.compile("\\d\\.\\d{1,2}");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            // The decimal is scaled by 1024 * 1024 and the fraction dropped, e.g. "2.5" becomes
            // 2621440; no match returns 0.
            return (int) (NumberUtils.parseFloat(matcher.group(0)) * 1024.0F * 1024.0F);
        }
        return 0;
    }

    /**
     * @param arrayList          有序list
     * @param resType            需要对哪个类型的list进行排序
     * @param orderedByCloudData 是否已经根据接口返回的数据排序
     */
    public static void handleLocalList(ArrayList<ThemeItem> arrayList, int resType, boolean orderedByCloudData) {
        try {
            // A null or empty list returns untouched; any exception below is logged and swallowed.
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            if (resType == 4) {
                if (!orderedByCloudData) {
                    Collections.sort(arrayList, new app.wallpaper.video.ThemeItemComparator());
                }
            } else if (resType == 5) {
                if (OsVersionUtils.isSystemRom14Version()) {
                    //14版本内置资源不显示
                    Iterator<ThemeItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getIsInnerRes()) {
                            it.remove();
                        }
                    }
                } else if (!orderedByCloudData) {
                    Collections.sort(arrayList, new app.wallpaper.video.ThemeItemComparator());
                }
            } else if (resType == 7) {
                if (DeviceInfo2.getInstance().isNightPearlVersionOS2()) {
                    //内置资源不显示
                    Iterator<ThemeItem> it = arrayList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getIsInnerRes()) {
                            it.remove();
                        }
                    }
                } else if (!orderedByCloudData) {
                    Collections.sort(arrayList, new app.wallpaper.video.ThemeItemComparator());
                }
            } else if (resType == 12) {
                /**
                 * 非平板时首项保持在首位，其余项排序
                 */
                if (!orderedByCloudData) {
                    // Non-pad devices keep the first item at the top: it is removed before sorting
                    // and put back at index 0. On a pad the whole list is sorted.
                    ThemeItem currentItem = null;
                    try {
                        if (!DeviceInfo2.getInstance().isPad()) {
                            // The list is known to be non-empty here because of the size check at
                            // the top.
                            currentItem = arrayList.remove(0);
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ThemeUtils", "getLocalResItems remove: ", e);
                    }
                    Collections.sort(arrayList, LOCAL_BAIDU_ITEM_COMPARATOR);
                    if (currentItem != null && !DeviceInfo2.getInstance().isPad()) {
                        arrayList.add(0, currentItem);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "LevelPage: ", e);
        }

    }

    /**
     * 跳转到二级页面
     */
    public static void handleNotification(Context context, int resType, int titleId) {
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        // Type 13 opens a new-page list with a freshly read behavior wallpaper list and ignores
        // titleId. Every other type uses titleId.
        if (resType == 13) {
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = context.getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            // 重新刷一把列表
            resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
            ThemeLog.d("ThemeUtils", "goToList ==========goToList");
            ResListUtils.startResListActivity(context, resListInfo);
        } else {
            resListInfo.resType = resType;
            resListInfo.listType = 1;
            resListInfo.titleResId = titleId;
            resListInfo.showBack = true;
            ResListUtils.startResListActivityWithNewTask(context, resListInfo);
        }

    }

    /**
     * 主题恢复提醒
     */
    public static void handleThemeRecover(Context activity) {
        ThemeDialogManager mDialogManager = new ThemeDialogManager(activity, new SystemInstallDialogListener(activity, 1));
        mDialogManager.showRecoverInstallDialog();
    }

    /**
     * 是否有备份
     */
    public static boolean hasBackupOfficial() {
        String officialBackupDescPath = BackupAndRestoreHelper.officialDescBackupPath;
        // 是否有备份“官方原皮”
        File officialFile = new File(officialBackupDescPath);
        ThemeLog.i("ThemeUtils", "hasBackupOfficial: " + officialFile.exists() + ", officialBackupPath: " + officialBackupDescPath);
        // True only if the description file of the official backup exists at the fixed helper
        // path.
        return officialFile.exists();
    }

    public static boolean hasDisassembleApply() {
        Map<Integer, DisassembleApplyItem> itemMap =
                getDisassembleApplyItemMap();

        if (itemMap == null || itemMap.isEmpty()) {
            return false;
        }
        ArrayList<Integer> allTypes = getAllDisassembleApplyTypes();
        boolean hasDiffIds = false;
        String usePackId = "";
        for (int i = 0; i < allTypes.size(); i++) {
            int key = allTypes.get(i);
            DisassembleApplyItem item = itemMap.get(key);
            // The comparison starts only after a non-empty id has been seen. Ids "", "a" give
            // false and "a", "" give true, since an empty id resets the reference. A type with no
            // entry counts as different.
            if (item == null
                    || !TextUtils.isEmpty(usePackId) && !TextUtils.equals(usePackId, item.usePackId)) {
                hasDiffIds = true;
                break;
            }
            usePackId = item.usePackId;
        }
        return hasDiffIds;
    }

    public static boolean hasDisassembleApplyWallpaper(String packageId) {

        Map<Integer, DisassembleApplyItem> itemMap =
                getDisassembleApplyItemMap();

        if (itemMap == null || itemMap.isEmpty()) {
            return false;
        }
        boolean hasDiffIds = false;
        // True when the entry under 109 or 110 has a usePackId other than packageId; a missing
        // entry counts as matching, and two nulls are equal under TextUtils.equals.
        DisassembleApplyItem desktop = itemMap.get(109);
        DisassembleApplyItem depth = itemMap.get(110);
        if (desktop != null && !TextUtils.equals(desktop.usePackId, packageId)) {
            hasDiffIds = true;
        }
        if (depth != null && !TextUtils.equals(depth.usePackId, packageId)) {
            hasDiffIds = true;
        }

        return hasDiffIds;
    }

    public static boolean hasNaviGestureBar(Context ctx) {
        // Support is checked before ctx, so a null ctx is fine on devices without navigation bar
        // support.
        if (!isSupportNavigationBar()) {
            return false;
        }
        if (ctx == null) {
            return false;
        }
        // Gesture navigation counts only when the secure setting is exactly 3; an unset value
        // reads as 0.
        return Settings.Secure.getInt(ctx.getContentResolver(), "navigation_gesture_on",
                0) == 3;
    }

    public static boolean hasOfficialEndTryDisassembleApplyType(ApplyParams applyParams, int downCmd) {
        if (applyParams == null) {
            return false;
        }
        ThemeItem currentItem = applyParams.getDisassembleApplyItem();
        if (currentItem == null) {
            return false;
        }
        Map<Integer, ThemeItem> restoreItemMap = currentItem.getDisassembleApplyRestoreItems();
        if (restoreItemMap == null || restoreItemMap.isEmpty()) {
            return false;
        }
        // True only when the restore map holds a non-null item under downCmd.
        if (restoreItemMap.get(downCmd) != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否锁屏
     */
    public static boolean inKeyguard(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 主题Lite与主题安装
     *
     * @return true主题Lite中
     */
    public static boolean inLiteAndThemeInstall(Intent intent) {
        boolean isLiteOnBackground = false;
        // True only for the Lite build with the full theme package also installed; the intent is
        // used just for logging and may be null.
        if (DeviceInfo2.getInstance().isLite()
                && PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), "com.evmerel.theme")) {
            // 是主题lite并且主题已安装
            isLiteOnBackground = true;
        }
        if (isLiteOnBackground && intent != null) {
            ThemeLog.i("ThemeUtils", "action is " + intent.getAction());
        }
        return isLiteOnBackground;
    }

    public static void initSharedPrefUtils() {
        String versionCode = SharedPrefUtils.getStringSPValue("version_code", "1.0");
        // Network prompt state is reset only when a stored version exists and differs from the
        // current one; the default "1.0" means nothing was stored, so there is no reset.
        if (!versionCode.equals(getAppVersion()) && !versionCode.equals("1.0")) {
            SharedPrefUtils.putBooleanSPValue("is_first_use_mobile_net_work", true);
            SharedPrefUtils.putLongSPValue("net_work_dialog_show_time", System.currentTimeMillis());
            SharedPrefUtils.putIntSPValue("newWorkCount", 0);
        }
    }

    public static void initThemeSetting(Context context) {
        try {
            SettingsHelper.putInt(context, "setting_from_theme", 1);
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.n(e, new StringBuilder("initThemeSetting fail: "), "ThemeUtils");
        }
    }

    private static void initVipAreaTabInfo() {
        String url = ThemeUriUtils.getInstance().getVipAreaTabInfoUri();
        boolean isLite = DeviceInfo2.getInstance().isLite();
        // Skipped when the url is empty, the network is down, or this is the Lite build.
        if (!TextUtils.isEmpty(url) && !NetworkUtilities.isNetworkDisConnect() && !isLite) {
            String string = NetworkUtilities.doGet(url, null);
            ThemeLog.http("ThemeUtils", "initVipAreaTabInfo url is " + url + ",value=" + string);
            VipAreaTabInfoBean infoBean = JsonParserUtils.getVipAreaTabInfo(string);
            if (infoBean != null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("vipAreaTabImage", infoBean.getImgUrl());
                editor.putString("vipAreaTabIconText", infoBean.getIconText());
                editor.putInt("vipAreaTabType", infoBean.getTabType());
                editor.putLong("vipAreaTabStartTime", infoBean.getEffectiveStartTime());
                editor.putLong("vipAreaTabEndTime", infoBean.getEffectiveEndTime());
                // The link is written only when non-empty, so an earlier stored link survives a
                // response without one.
                if (!TextUtils.isEmpty(infoBean.getVipLinkUrl())) {
                    editor.putString("vipAreaTabLinkUrl", infoBean.getVipLinkUrl());
                }
                // commit() writes synchronously and blocks the caller until it is done.
                editor.commit();
            }
        }
    }

    /**
     * 资源包合法性检测 数据校验
     *
     * @param type        检测类型
     * @param name        资源包名称
     * @param resId       资源id
     * @param packageId   资源包id
     * @return true-检测通过, false-检测未通过
     */
    public static boolean inspectResPackageLegal(int type, String name, String resId, String packageId, ThemeItem item, Map<Integer, DisassembleApplyItem> restoreMap) {
        try {
            if (getDigest3ChecksTrategy() > 0) {
                String dataPath = ThemeConstants.DATA_THEME_PATH;
                Map<String, String> dataMap = ThemeItzUtils.combineOwnCollectionEncryptionList(dataPath);
                if (dataMap != null && dataMap.size() > 0) {
                    Map<String, String> digest3Map = ThemeItzUtils.getDigest3List(dataPath);

                    boolean valid = true;
                    JSONObject obj = null;
                    Set<String> keys = dataMap.keySet();
                    for (String key : keys) {
                        String dataValue = dataMap.get(key);
                        // A key counts as mismatched only when both values are non-empty and
                        // differ; a key missing or empty on either side passes.
                        if (!TextUtils.isEmpty(dataValue) && !TextUtils.isEmpty(digest3Map.get(key))
                                && !TextUtils.equals(digest3Map.get(key), dataValue)) {
                            valid = false;
                            if (obj == null) {
                                obj = new JSONObject();
                            }
                            // The mismatch is stored as "digest3,local" under the key, and some
                            // keys add size or id details for the report.
                            obj.put(key, digest3Map.get(key) + "," + dataValue);
                            if (TextUtils.equals(key, "icons_key")) {
                                obj.put(key + "_size", getSubFileListSize(dataPath + "icons"));
                            } else if (TextUtils.equals(key, "launcher_key")) {
                                obj.put(key + "_size", getSubFileListSize(dataPath + "launcher"));
                            } else if (TextUtils.equals(key, "wallpaper_key")) {
                                obj.put("wallpaperInfo", SettingsHelper.getString(ThemeApp.getInstance(), "desktop_wallpaper"));
                            } else if (TextUtils.equals(key, "lockscreen_key")) {
                                obj.put("lockscreenId", getCurrentUseId(5));
                                File file = new File(dataPath + "lockscreen");
                                // -1 marks a file that does not exist, as opposed to an empty one.
                                long lockscreenSize = -1;
                                if (file.exists()) {
                                    lockscreenSize = file.length();
                                }
                                obj.put("lockscreenSize", lockscreenSize);
                            } else if (TextUtils.equals(key, "systemui_key")) {
                                File file = new File(dataPath + "com.android.systemui");
                                long systemuiSize = -1;
                                if (file.exists()) {
                                    systemuiSize = file.length();
                                }
                                obj.put("systemuiSize", systemuiSize);
                            }
                            ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal failed. key = " + obj.get(key));
                        } else {
                            ThemeLog.i("ThemeUtils", "digest3Check inspectResPackageLegal success. key = " + key
                                    + ", digest3md5 = " + digest3Map.get(key) + ", localmd5 = " + dataValue);
                        }
                    }

                    ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal digest3Size: "
                            + digest3Map.size() + " dataMapSize: " + dataMap.size());
                    if (!valid && obj != null) {
                        if (restoreMap != null) {
                            obj.put("disassembleApplyItemMap", new JSONObject(restoreMap));
                        }
                        obj.put("appversion", getAppVersionCode());
                        if (!TextUtils.isEmpty(resId)) {
                            obj.put("resId", resId);
                        }
                        if (!TextUtils.isEmpty(packageId)) {
                            obj.put("packageId", packageId);
                        }
                        if (!TextUtils.isEmpty(name)) {
                            obj.put("name", name);
                        }
                        obj.put("digest3 ", digest3Map.toString());
                        String dataMapString = dataMap.toString();
                        obj.put("digest3Local", dataMapString);
                        obj.put("inspectType", String.valueOf(type));
                        obj.put("curUseThemeId", getCurrentUseId(1));
                        if (item != null) {
                            obj.put("path", item.getPath());
                            obj.put("edition", item.getEdition());
                            obj.put("filesize", item.getSize());
                        }

                        String dataLocalOld = SharedPrefUtils.getDigest3CheckInfo(resId);
                        // Reports once per distinct local digest set per resId: the map string is
                        // saved after posting, so the same mismatch is logged but not sent again.
                        if (!TextUtils.equals(dataLocalOld, dataMapString)) {
                            ThreadPoolManager.getInstance().postTask(new GetAbnormalMonitoringReportTask(3, obj.toString()), new
                                    String[]{""});
                            SharedPrefUtils.saveDigest3CheckInfo(resId, dataMap.toString());
                        } else {
                            ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal alread reported.");
                        }

                        ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal failed. jsonObject: " + obj.toString());
                        // False only on a digest mismatch. A zero strategy, an empty data map, or
                        // any exception all fall through to true.
                        return false;
                    }

                    ThemeLog.v("ThemeUtils", "digest3Check inspectResPackageLegal success.");
                }
            }

        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("digest3Check inspectResPackageLegal : "), "ThemeUtils");
        }

        return true;
    }

    /**
     * 资源包合法性检测 保底数据校验
     * 每天最多检测一次
     */
    public static void inspectUseResPackageLegal(boolean fromService) {
        // Runs at most once per date as given by getCurrentDate; the default 0 makes the first
        // call run. The time is saved before the check, so a failing check is not retried that
        // day.
        long startTime = SharedPrefUtils.getLongSPValue("inspect_use_res_package_legal", 0L);
        long curTime = System.currentTimeMillis();
        if (!getCurrentDate(curTime).equals(getCurrentDate(startTime))) {
            SharedPrefUtils.putLongSPValue("inspect_use_res_package_legal", curTime);
            try {
                inspectUseResPackageLegal(fromService, null);
            } catch (Exception e) {
                ThemeLog.e("ThemeUtils", e.getMessage());
            }
        }
    }

    public static String int2ip(int value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value & 0x00FF).append(".");
        value = (int) ((long) value >> 8);
        sb.append(value & 0x00FF).append(".");
        value = value >> 8;
        sb.append(value & 0x00FF).append(".");
        value = value >> 8;
        sb.append(value & 0x00FF);
        return sb.toString();
    }


    /**
     * 判断浏览器是否请求特定字体，拦截后使用systemfont加载字体
     */
    public static WebResourceResponse interceptFontLoadUrl(String loadUrl) {
        if (loadUrl.contains("http://fonts.example/fonts/DroidSansFallback.ttf")) {
            try {
                // The stream from the previous call is closed before opening a new one, so at most
                // one file handle per font is held in this field.
                if (mLocaFontStream != null) {
                    mLocaFontStream.close();
                }
                mLocaFontStream = new FileInputStream(new File("system/fonts/DroidSansFallbackBBK.ttf"));
                HashMap<String, String> headResponse = new HashMap<String, String>();
                // Cross-origin headers let pages from other origins use the substituted font.
                headResponse.put("Access-Control-Allow-Origin", "*");
                headResponse.put("Access-Control-Allow-Headers", "Content-Type");
                return new WebResourceResponse("font/ttf", "UTF-8", 200, "OK", headResponse,
                        mLocaFontStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 判断浏览器是否请求特定字体，拦截后使用systemfont加载字体
     */
    public static WebResourceResponse interceptBoldFontLoadUrl(String loadUrl) {
        if (loadUrl.contains("http://fonts.example/fonts/DroidSansBold.ttf")) {
            try {
                if (mLocaFontBoldStream != null) {
                    mLocaFontBoldStream.close();
                }
                mLocaFontBoldStream = new FileInputStream(new File("system/fonts/DroidSansBoldBBK.ttf"));
                HashMap<String, String> headResponse = new HashMap<String, String>();
                headResponse.put("Access-Control-Allow-Origin", "*");
                headResponse.put("Access-Control-Allow-Headers", "Content-Type");
                return new WebResourceResponse("font/ttf", "UTF-8", 200, "OK", headResponse,
                        mLocaFontBoldStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isAiFontByPkgId(String pkgId) {
        // The prefix check is case-sensitive, and null or empty ids are never AI fonts.
        return !TextUtils.isEmpty(pkgId) && pkgId.startsWith("A4");
    }

    public static boolean isAndroidO() {
        // Matches only API 26 and 27, unlike the "orLater" checks below.
        return Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
    }

    public static boolean isAndroidOorLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAndroidPorLater() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAndroidQorLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroidRorLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAndroidSorLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isAndroidTLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isAndroidUorLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static boolean isAndroidVorLater() {
        return Build.VERSION.SDK_INT >= 35;
    }

    public static boolean isAndroidBaklavaOrLater() {
        return Build.VERSION.SDK_INT >= 36;
    }

    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        String currentPackageName = rti.get(0).topActivity.getPackageName();

        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(ThemeApp.getInstance().getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
                    .getRunningTasks(1);
            // An empty task list or any exception is reported as not in background.
            if (!appProcesses.isEmpty()) {
                if (!appProcesses.get(0).topActivity.getPackageName().equals(context
                        .getPackageName())) {
                    // App 切换到后台
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 行为壁纸是否支持高度传感器
     */
    public static boolean isBehaviorSupportHeightSensor(Context context, String behaviorId, String behaviorName) {
        try {
            String packageName = behaviorId;
            // With no id, the package is looked up by name among local behavior wallpapers, and
            // the first match wins. If none matches, the package lookup throws and the result is
            // false.
            if (TextUtils.isEmpty(packageName)) {
                ArrayList<LocalBehaviorResData> localGyroconList = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
                if (localGyroconList != null) {
                    for (LocalBehaviorResData data : localGyroconList) {
                        if (data.getBehaviorName().equals(behaviorName)) {
                            packageName = data.getBehaviorPackageName();
                            break;
                        }
                    }
                }
            }
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            // A missing metaData bundle throws and is caught, so it also yields false, as does an
            // absent key.
            if (appInfo.metaData.containsKey("behavior_height_support")) {
                boolean wpHeightSupport = appInfo.metaData.getBoolean("behavior_height_support");
                ThemeLog.d("ThemeUtils", "behavior_height_support: " + wpHeightSupport);
                return wpHeightSupport;
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("[isWallpaperSupportHeight] read author fail:"), "ThemeUtils");
        }
        ThemeLog.d("ThemeUtils", "behavior_height_support: " + false);
        return false;
    }

    /**
     * 行为动态壁纸高度权限是否打开
     **/
    public static boolean isBehaviorWallpaperHeightPermissionGrant() {
        try {
            boolean mHeightState = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), "behavior_height_dialog_state", 0) == 1;
            ThemeLog.d("ThemeUtils", "isBehaviorWallpaperHeightPermissionGrant" + mHeightState);
            return mHeightState;
        } catch (Exception e) {
            // If the setting cannot be read, the permission is treated as granted; otherwise only
            // the value 1 means granted.
            return true;
        }
    }

    /**
     * 行为动态壁纸计步数据上报平台是否打开
     **/
    public static boolean isBehaviorWallpaperStepPermissionGrant() {
        try {
            return Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), "behavior_step_dialog_state", 0) == 1;
        } catch (Exception e) {
            // As with the height setting, a read failure counts as granted.
            return true;
        }
    }

    /**
     * 背景色是否是亮色： 灰度值 >= 180度 的
     * 0-255 ：数值越大越白
     */
    private static boolean isBgColorLight(int bgColor) {
        // Gray values run from 0 to 255, and 180 itself counts as light.
        return getGrayValue(bgColor) >= 180;
    }

    /**
     * 判断bundle中传递的数据是否太大（超过512k）
     */
    public static boolean isBundleTooLarge(Bundle bundle) {
        Parcel data = Parcel.obtain();
        int size = 0;
        try {
            // The size is measured by actually parcelling the bundle. On failure it stays 0, so
            // the result is false.
            data.writeBundle(bundle);
            size = data.dataSize();
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "exception:" + e.getMessage());
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when writing throws.
            data.recycle();
        }
        androidx.recyclerview.widget.a_2.A("BundleSize:", size, "ThemeUtils");
        // The limit is 512 * 1024 = 524288 bytes, and only sizes strictly above it count as too
        // large.
        return size > 512 * 1024;
    }


    public static boolean isCMCCMode() {
        boolean cmccMode = false;
        String optVersion = ReflectionUnit.getSystemProperties("ro.vivo.op.entry", "no");
        if (optVersion == null) {
            return false;
        }
        // Any value containing "CMCC" qualifies except the three exact variants listed, e.g.
        // "CMCC" or "CMCC_RWC" pass here.
        if (optVersion.contains("CMCC") && !optVersion.equals("CMCC_SC")
                && !optVersion.equals("CMCC_RWB") && !optVersion.equals("CMCC_RWA")) {
            cmccMode = true;
        }
        // From Android P on, every CMCC_RW variant is excluded too, so "CMCC_RWC" is true only
        // before P.
        if (cmccMode && isAndroidPorLater() && optVersion.contains("CMCC_RW")) {
            cmccMode = false;
        }
        return cmccMode;
    }

    public static boolean isCPDNeedExperienceApp() {
        // Read from preferences once per process; later changes to the stored value are not seen
        // until restart.
        if (cpdTaskObjectiveType == null) {
            SharedPreferences balanceSharedPre = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            cpdTaskObjectiveType = balanceSharedPre.getInt("cpdTaskObjectiveType", 0);
        }
        ThemeLog.d("ThemeUtils", "isCPDNeedExperienceApp cpdTaskObjectiveType: " + cpdTaskObjectiveType);
        if (cpdTaskObjectiveType == null) {
            return false;
        }
        return (cpdTaskObjectiveType == 2);
    }

    public static boolean isCaptainAmericaThemeDefault() {
        String strThemeName = ReflectionUnit.getSystemProperties("persist.sys.theme", "");
        boolean result = "Captain_America".equals(strThemeName);
        ExposeLogUtils.logVerboseWithBoolean("isCaptainAmericaThemeDefault = ", result, "ThemeUtils");
        return result;
    }


    public static boolean isCharSetNotContainsEmoji(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    // Stops at the first UTF-16 code unit above 60000 and returns false; null or
                    // empty text returns true.
                    if (ch > 60000) {
                        ThemeLog.d("ThemeUtils", "char is " + ch + ",ascii is " + (int) ch + ",ascii maybe abnormal,just exit.");
                        return false;
                    }
                }
            } catch (Exception e) {
                ThemeLog.e("ThemeUtils", "convert char to ascii failed:", e);
            }
        }
        return true;
    }

    /**
     * 授权类型
     */
    public static boolean isCheckType(ThemeItem item) {
        if (item == null) {
            return false;
        }
        // Only categories 1, 7 and 4 qualify, and both the VIP-free-use and VIP-status flags must
        // be set.
        if ((item.getCategory() == 1 || item.getCategory() == 7
                || item.getCategory() == 4)
                && item.isVipFreeUse() && item.isVipStatus()) {
            return true;
        }
        return false;
    }

    // 是否为中文语言
    public static boolean isChinese() {
        // Needs both language zh and country CN, so zh_TW or zh_HK return false; sLocale is a
        // static snapshot and only changes if reassigned.
        Locale locale = sLocale;
        if (locale == null
                || (!locale.getLanguage().equals("zh")
                || !locale.getCountry().equals("CN"))) {
            return false;
        }
        return true;
    }

    /**
     * 是否为CPD 应用
     */
    public static boolean isCpdApp(String appId) {
        ThemeLog.i("ThemeUtils", "isCpdApp: " + appId);
        // appId must be non-null; only the first character is checked.
        return (appId.startsWith("2") || appId.startsWith("5") || appId.startsWith("6"));
    }

    public static boolean isCurThemeIsOfficial() {
        return isCurThemeIsOfficial(true);
    }

    /** True when the device has the provider behind ZALVIDOR_CUR_LOCK_URL, whose lock changes can be observed. */
    public static boolean isSupportZalvidor(Context context) {
        return context.getPackageManager().resolveContentProvider(ThemeConstants.ZALVIDOR_CUR_LOCK_URL.getAuthority(), 0) != null;
    }

    public static boolean isCurThemeIsOfficialForPad() {
        String dataInstallPath = ThemeItzUtils.getDataInstallPath(1);
        File dataFile = new File(dataInstallPath + ThemeConstants.DESCRIPTION_FILE);
        ThemeLog.i("ThemeUtils", "isCurThemeIsOfficialForPad dataFile.exists():" + dataFile.exists());
        // The current theme counts as official when no description file exists under the data
        // install path for type 1.
        return !dataFile.exists();
    }

    public static boolean isCurrentSimplelauncher(Context context) {
        String defaultLauncher = getCurrentLauncherPackageName(context);
        return "com.vivo.simplelauncher".equals(defaultLauncher);
    }

    public static boolean isCurrentTraditionalLauncher(Context context) {
        String defaultLauncher = getCurrentLauncherPackageName(context);
        // Any launcher other than the three listed, including a null package name, counts as
        // traditional.
        return !"com.evmerel.scene.tech".equals(defaultLauncher) &&
                !"com.evmerel.scene.launcher.theme".equals(defaultLauncher) &&
                !"com.evmerel.scene.indoor".equals(defaultLauncher);
    }

    public static boolean isCurrentVivoLauncher() {
        String defaultLauncher = getCurrentLauncherPackageName(ThemeApp.getInstance());
        return "com.evmerel.launcher2".equals(defaultLauncher);
    }

    public static boolean isCustomSyriBex(ThemeItem item) {
        if (item == null) {
            return false;
        }
        if (item.getCategory() == 12) {
            String resid = item.getResId();
            if (!TextUtils.isEmpty(resid) && resid.startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDigitalStart(String payTypeStr) {
        if (!TextUtils.isEmpty(payTypeStr)) {
            if (isOverseas()) {
                // Overseas strings are judged by their second character; a one-character string
                // can only match the localized free label. E.g. "$5" is true overseas, "5" alone
                // is not.
                if ((payTypeStr.length() > 1 && TextUtils.isDigitsOnly(payTypeStr.subSequence(1, 2))) ||
                        TextUtils.equals(payTypeStr, ThemeApp.getInstance().getString(R.string.payment_free))) {
                    return true;
                }
            } else if (TextUtils.isDigitsOnly(payTypeStr.subSequence(0, 1)) ||
                    TextUtils.equals(payTypeStr, ThemeApp.getInstance().getString(R.string.payment_free))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDisallowSetWallpaper() {
        boolean isupport = false;
        try {
            // Before Android P this always reports false without asking UserManager.
            if (!isAndroidPorLater()) {
                return false;
            }
            UserManager userManager = (UserManager) ThemeApp.getInstance().getSystemService(Context.USER_SERVICE);
            final Method method = ReflectionUnit.maybeGetMethod(userManager.getClass(),
                    "hasUserRestriction", String.class);
            // Any failure in the reflective call ends in the catch and leaves the result false.
            isupport = (Boolean) ReflectionUnit.invoke(method, userManager, UserManager.DISALLOW_SET_WALLPAPER);
            ThemeLog.d("ThemeUtils", "isDisallowSetWallpaper result= " + isupport);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("isDisallowSetWallpaper error e = "), "ThemeUtils");
        }
        return isupport;
    }

    public static boolean isDiySyriBexInResDataDir(Context context) {
        try {
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(InputImeUtils.sJoviImePackageName, PackageManager.GET_META_DATA);
            // The flag must be declared in the IME's metadata; an absent key or package gives
            // false.
            if (appinfo != null && appinfo.metaData != null
                    && appinfo.metaData.containsKey("themeres.support.syribex.indatadir")) {
                boolean t = appinfo.metaData.getBoolean("themeres.support.syribex.indatadir");
                ThemeLog.i("ThemeUtils", "produceDiyInputInDataDir:" + t);
                return t;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ThemeLog.e("ThemeUtils", "getDiySyriBexInResDataDir ex:" + ex.getMessage());
        }
        return false;
    }

    //return true if default_lang is us
    public static boolean isEnglish() {
        // Requires both language en and country US; en_GB returns false.
        if (sLocale == null) {
            return false;
        }
        String country = sLocale.getCountry();
        String lang = sLocale.getLanguage();
        return "US".equals(country) && "en".equals(lang);
    }

    public static boolean isFirstRom12OnlyProject() {
        float rom = convertToFloat(getFirstOsVersion(), 11.0f);
        if (rom > 12.0f) {
            return false;
        }
        // True only when the parsed version is exactly 12.0; "12.5" is rejected above, and an
        // unparsable value falls back to 11.0 and gives false.
        return !(rom < 12.0f ? true : false);
    }

    public static boolean isFirstRom12Project() {
        float rom = convertToFloat(getFirstOsVersion(), 11.0f);
        return !(rom < 12.0f ? true : false);
    }

    public static boolean isFirstRom13Project() {
        // The fallback 4.5 is below 13, so an unparsable first OS version gives false.
        float rom = convertToFloat(OsVersionUtils.getFirstOsVersion(), 4.5f);
        return !(rom < 13.0f ? true : false);
    }

    public static boolean isFirstRom14Project() {
        // The fallback 4.5 is below 14, so an unparsable first OS version gives false.
        float rom = convertToFloat(OsVersionUtils.getFirstOsVersion(), 4.5f);
        return !(rom < 14.0f ? true : false);
    }

    /**
     * Fold devices keep one wallpaper per screen (inner 1001, outer 1002).
     */
    public static boolean isSupportMultiWallpaper() {
        return isFoldAble();
    }

    public static boolean isFoldAble() {
        String deviceType = "";
        try {
            Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
            Method method = clazz.getMethod("getDeviceType");
            // On any reflection failure deviceType stays empty, so the result is false.
            deviceType = (String) method.invoke(null);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "getDeviceType", e);
        }
        return DEVICE_FOLD_ABLE.equals(deviceType);
    }

    public static boolean isFromNewCamera() {
        try {
            final String newCameraVersion = "11.0.4.0";
            String currentCameraVersion = ThemeApp.getInstance().getPackageManager()
                    .getPackageInfo("com.android.camera", 0).versionName;
            String[] newCameraVersionArr = newCameraVersion.split("\\.");
            String[] currentCameraVersionArr = currentCameraVersion.split("\\.");
            ThemeLog.i("ThemeUtils", "isFromNewCamera: newCameraVersion == " + newCameraVersion + "  currentCameraVersion == " + currentCameraVersion);
            for (int i = 0; i < currentCameraVersionArr.length; i++) {
                int current = NumberUtils.parseInt(currentCameraVersionArr[i]);
                int target = NumberUtils.parseInt(newCameraVersionArr[i]);
                // 第一个不同的版本段决定新旧
                if (current != target) {
                    return current > target;
                }
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("isFromNewCamera error: "), "ThemeUtils");
        }
        return false;
    }

    /**
     * 是否可打开瀑布流
     *
     * @param id 资源id
     * @param category resType
     */
    // The list's resource type and list type, as isHasFeed(int, int) takes them.
    public static boolean isHasFeed(ResListUtils.ResListInfo info) {
        return info != null && isHasFeed(info.resType, info.listType);
    }

    /** The id of the tag picked in a feed's strip (the bean the strip fills), or null for a list without a feed or a named tag. */
    public static Integer getPickedFeedTagId(ResListUtils.ResListInfo info) {
        return isHasFeed(info) && info.feedResTagBean != null && !TextUtils.isEmpty(info.feedResTagBean.getFeedResName())
                ? info.feedResTagBean.getFeedResId() : null;
    }

    public static boolean isHasFeed(int id, int category) {
        if (category != 5) return false;

        boolean isShowFrvTag = true;
        Boolean showFeed = ThemeConstants.sShowFeedHashMap.get(String.valueOf(id));
        if (showFeed != null) {
            // A missing entry in sShowFeedHashMap defaults to showing the feed.
            isShowFrvTag = showFeed;
        }
        if (!isShowFrvTag)  return false;

        ArrayList<ThemeConstants.FeedResTagBean> listTag = ThemeConstants.sFeedResTagBeanHashMap.get(String.valueOf(id));
        // More than two entries are needed; exactly two, or no list at all, counts as too few.
        if (listTag != null && listTag.size() > 2) {
            return true;
        }
        //同一个标签下卡片不足三个时，不显示frv标签
        ThemeConstants.sShowFeedHashMap.put(String.valueOf(id), false);
        return false;
    }

    public static boolean isHaveRestoreDisassembleApply(int resType, boolean isLoggedIn) {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = getDisassembleApplyItemMap();
        if (disassembleApplyItemMap == null || disassembleApplyItemMap.isEmpty()) {
            return false;
        }
        ArrayList<Integer> indexList = getAllDisassembleApplyTypes();
        // Walks the list of all disassemble types rather than the map keys, so map entries under
        // other keys are ignored.
        for (int i = 0; i < indexList.size(); i++) {
            int item = indexList.get(i);
            DisassembleApplyItem applyItem = disassembleApplyItemMap.get(item);
            if (applyItem != null && applyItem.useType == resType) {
                // For type 116, a VIP-retained item does not count while the user is logged in;
                // any other matching type counts at once.
                if (resType != 116 || !applyItem.isVipRetain || !isLoggedIn) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否需要滑动
    public static boolean isImmersionPreviewNeedSlide(ThemeItem item) {
        boolean needSlide = false;
        if (item == null) {
            return false;
        }
        if (item.isAiFont() || item.getIsInnerRes() || ThemeUtils.isCustomSyriBex(item)
                || item.getCategory() == 105 || TextUtils.equals(item.getLocalResType(),"0")
                || item.getLWIsOffical() || item.getPfrom() == 15) {
            needSlide = true;
        }
        ExposeLogUtils.logInfoWithBoolean("isNeedSlide: needSlide = ", needSlide, "ThemeUtils");
        // Returns the inverse of needSlide: true only when none of the listed conditions hold, and
        // false for a null item; the log line shows the value before inversion.
        return !needSlide;
    }

    public static boolean isInnerSyriBex(ThemeItem item) {
        if (item == null) {
            return false;
        }
        if (item.getCategory() == 12
                && item.getIsInnerRes()) {
            return true;
        }
        return false;
    }

    // Whether some activity accepts this intent as a default (MATCH_DEFAULT_ONLY) target.
    public static boolean isIntentAvailable(Context context, Intent intent) {
        try {
            return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean isIntentAvailable(Context context, String action) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            // MATCH_DEFAULT_ONLY only counts activities whose filters include CATEGORY_DEFAULT.
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo.size() > 0) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isItemVipFreeUse(ThemeItem item) {
        if (item == null) {
            return false;
        }
        int category = item.getCategory();
        // Same categories as isCheckType, but only the VIP-free-use flag is needed.
        if ((category == 1 || category == 7
                || category == 4)
                && item.isVipFreeUse()) {
            return true;
        }
        return false;
    }

    // 判断是否支持自适应高度
    public static boolean isJovISupportHeight(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo("com.vivo.assistant", PackageManager.GET_META_DATA);
            // A missing package or a null metaData bundle lands in the catch and yields false;
            // only the value 1 counts as supported.
            if (appinfo.metaData.containsKey("jovi_height_support_version")) {
                int v = appinfo.metaData.getInt("jovi_height_support_version");
                if (v == 1) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ExposeLogUtils.appendExceptionError(ex, new StringBuilder("[isWallpaperSupportHeight] read author fail:"), "ThemeUtils");
        }
        return false;
    }

    /**
     * 是否保持夜间模式
     */
    public static boolean isKeepNightMode() {
        boolean isNightMode = KEEP_NIGHT_MODE && isNightMode();
        androidx.recyclerview.widget.a_2.s("isKeepNightMode:", isNightMode, "ThemeUtils");
        return isNightMode;
    }

    public static boolean isLiteRunningWhenThemeNotUninstall(Context context) {
        if (context == null) {
            // A null context falls back to the application instance.
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            ThemeLog.d("ThemeUtils", "cannot get context, exit");
            return false;
        }
        // 当主题未卸载时, 检查当前运行的是否为lite版本
        if (DeviceInfo2.getInstance().isLite() && PackageInstallUtils.isAppInstalled(context, "com.evmerel.theme")) {
            ThemeLog.e("ThemeUtils", "when theme is not uninstall, now lite is running!");
            return true;
        }
        return false;
    }

    public static boolean isMTKPlatform() {
        try {
            Class<?> cls = ReflectionUnit.maybeForName("android.os.FtBuild");
            if (cls == null) {
                return false;
            }
            final Method method = ReflectionUnit.getObjectMethod(cls, "isMTKPlatform");
            if (method == null) {
                return false;
            }
            // The method is invoked with the class as receiver; a missing class or method returns
            // false before the call.
            final boolean mtk = (Boolean) ReflectionUnit.invoke(method, cls);
            ThemeLog.d("ThemeUtils", "isMtk : " + mtk);

            return mtk;
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("error :"), "ThemeUtils");
        }

        return false;
    }

    public static boolean isMemberStorageStatus() {
        String memberInfoJson = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            // Member data must be both valid and activated; a missing or unparsable stored JSON
            // gives false.
            if (memberInformationQuery != null && memberInformationQuery.getMemberData() != null &&
                    memberInformationQuery.getMemberData().isValid() && memberInformationQuery.getMemberData().isActivated()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMonkeyMode() {
        // True if either the system property or ActivityManager reports a monkey run.
        return ReflectionUnit.getBooleanSystemProperties("ro.monkey", false) || ActivityManager.isUserAMonkey();
    }

    public static boolean isMonsterModeOn() {
        int powerType = SettingsHelper.getInt(ThemeApp.getInstance(), "power_save_type", -1);
        return powerType == 5;
    }

    public static boolean isNeedClearLocalCache(boolean isReserved) {
        return isNeedClearLocalCache(isReserved, 0);
    }

    public static boolean isNeedClearLocalCacheForOffical() {
        final String versionName = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        final String appVersionName = ThemeUtils.getAppVersion();
        // Both the product version and the app version are tracked under keys of their own for
        // this check, so the wallpaper check below fires independently of this one.
        if ((isValueChanged("need_to_clear_local_cache_for_offical", versionName))
                || isValueChanged("com.evmerel.theme.version.offical", appVersionName)) {
            // The new values are stored before returning true, so only the first call after a
            // change reports it; a second call in the same state returns false.
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_offical", versionName);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.offical", appVersionName);

            // The same pair is mirrored into the local cache file as well as the preference
            // provider.
            VersionRegistry versionRegistry = LocalCacheFileUtils.getLocalCacheInfoForFile();
            versionRegistry.setProductVersion("need_to_clear_local_cache_for_offical", versionName);
            versionRegistry.setAppVersion("com.evmerel.theme.version.offical", appVersionName);
            LocalCacheFileUtils.writeToFile(versionRegistry);
            return true;
        }
        return false;
    }

    // 检测系统版本或应用版本是否发生变化
    public static boolean isNeedClearLocalCacheForWallpaper() {
        final String versionName = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        final String appVersionName = ThemeUtils.getAppVersion();
        if (isValueChanged("need_to_clear_local_cache_for_wallpaper", versionName)
                || isValueChanged("com.evmerel.theme.version.wallpaper", appVersionName)) {
            // Same store-before-return rule as the official check: only the first call after a
            // version change returns true.
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_wallpaper", versionName);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.wallpaper", appVersionName);

            VersionRegistry versionRegistry = LocalCacheFileUtils.getLocalCacheInfoForFile();
            versionRegistry.setProductVersion("need_to_clear_local_cache_for_wallpaper", versionName);
            versionRegistry.setAppVersion("com.evmerel.theme.version.wallpaper", appVersionName);
            LocalCacheFileUtils.writeToFile(versionRegistry);
            return true;
        }
        return false;
    }

    // Same check as for wallpapers, under the icon style's own keys.
    public static boolean isNeedClearLocalCacheForIconStyle() {
        final String versionName = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        final String appVersionName = ThemeUtils.getAppVersion();
        if (isValueChanged("need_to_clear_local_cache_for_icon_style", versionName)
                || isValueChanged("com.evmerel.theme.version.icon_style", appVersionName)) {
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_icon_style", versionName);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.icon_style", appVersionName);

            VersionRegistry versionRegistry = LocalCacheFileUtils.getLocalCacheInfoForFile();
            versionRegistry.setProductVersion("need_to_clear_local_cache_for_icon_style", versionName);
            versionRegistry.setAppVersion("com.evmerel.theme.version.icon_style", appVersionName);
            LocalCacheFileUtils.writeToFile(versionRegistry);
            return true;
        }
        return false;
    }

    // Same check as for icon styles, under the edit-theme description cache's own keys.
    public static boolean needClearEditDescCache() {
        final String versionName = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        final String appVersionName = ThemeUtils.getAppVersion();
        if (isValueChanged("need_to_clear_local_cache_for_edit_desc", versionName)
                || isValueChanged("com.evmerel.theme.version.edit_desc", appVersionName)) {
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_edit_desc", versionName);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.edit_desc", appVersionName);

            VersionRegistry versionRegistry = LocalCacheFileUtils.getLocalCacheInfoForFile();
            versionRegistry.setProductVersion("need_to_clear_local_cache_for_edit_desc", versionName);
            versionRegistry.setAppVersion("com.evmerel.theme.version.edit_desc", appVersionName);
            LocalCacheFileUtils.writeToFile(versionRegistry);
            return true;
        }
        return false;
    }

    public static boolean isNightMode() {
        return (1 == getNightMode());
    }

    /**
     * Whether the lock screen tab is listed. It always is, as in ThemeSearchUtils' phone tab order.
     */
    public static boolean getShowLockStatus() {
        return true;
    }

    /**
     * Whether the system 2.0 ROM takes lock screen resources; it does, as getShowLockStatus lists
     * the lock screen tab.
     */
    public static boolean getVosSupportLockscreenResult() {
        return true;
    }

    public static boolean isNotSupportOnlineLiveLockScreenVersion() {
        ThemeLog.d("ThemeUtils", "isNotSupportOnlineLiveLockScreenVersion begin.");
        int onlineLiveCodeApp = 0;
        try {
            onlineLiveCodeApp = ThemeApp.getInstance().getPackageManager().getPackageInfo(ThemeConstants.ONLINE_LIVE_PKG_NAME, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing package leaves the version code at 0, which is below 200 and so reports true.
        if (onlineLiveCodeApp < 200) {
            ThemeLog.d("ThemeUtils", "isNotSupportOnlineLiveLockScreenVersion is true.");
            return true;
        }

        return false;
    }

    public static boolean isOverSeasPaperClass(int category) {
        boolean result = isOverseas() && category == 9;
        ThemeLog.d("ThemeUtils", "isOverSeasPaperClass is " + result + ",resType is " + category);
        return result;
    }

    /** Deep copy made through its JSON form; null for a null object. */
    @SuppressWarnings("unchecked")
    public static <T> T cloneObj(T obj) {
        if (obj == null) {
            return null;
        }
        return (T) GsonUtil.json2Bean(GsonUtil.bean2Json(obj), obj.getClass());
    }

    /** ZalviDor wallpapers can be edited only when the magazine app provides their config. */
    public static boolean supportZalviDorEditerTheme() {
        return com.evmerel.theme.ThemeApp.getInstance().getPackageManager()
                .resolveContentProvider("com.vivo.magazine.function", 0) != null;
    }

    /** The AOD in use is the full-screen one: aod_type 1 in the AOD app's current data. */
    public static boolean currentIsFullAodStyle() {
        if (!isNightPearlSupportFullScreenAod()) {
            return false;
        }
        try (android.content.ContentProviderClient client = ThemeApp.getInstance().getContentResolver()
                .acquireUnstableContentProviderClient(com.evmerel.theme.common.ThemeConstants.CUSTOM_THEME_CLOCK_URI)) {
            if (client == null) {
                return false;
            }
            android.os.Bundle aodData = client.call("get_current_aod_data", null, null);
            return aodData != null && aodData.getInt("aod_type", -1) == 1;
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "currentIsFullAodStyle error: " + e.getMessage());
            return false;
        }
    }

    /** The theme editer (wallpaper, lock screen and AOD edited as one theme) exists from ROM 12.0 on. */
    public static boolean supportEditTheme() {
        return OsVersionUtils.isSystemRom120Version();
    }

    /** The AOD app (NightPearl) declares that it can draw the full-screen AOD. */
    public static boolean isNightPearlSupportFullScreenAod() {
        return app.clock.NightPearlUtils.getMetaDataClockValue("support_full_screen_aod") >= 1;
    }

    /** Widgets can sit between the wallpaper's subject and its background only where the device keeps depth masks. */
    public static boolean isSupportWidgetDepth() {
        return com.evmerel.theme.themeEditer.utils.CenterRectHelper.INSTANCE.isMachineSupportDeep();
    }

    /** From OS 4 on, wallpaper, lock screen and AOD are edited together as one theme. */
    /**
     * Lets the list slide under the title bar: with blur on, the scroll view gets the status bar
     * plus title bar height as top padding; each scroll recomputes the title bar's blur share
     * (0 clear, 1 full) through the blur strategy of the view's kind, which sets the bar's
     * background and divider alpha. The given scroll listener, nested-scroll listener and blur
     * callback are attached too where their types fit. The three views after titleBar are unused
     * here; callers pass null.
     */
    public static void slidingBlurSpatialSystem(boolean enableBlur, int statusBarHeight, android.app.Activity activity,
            View titleBar, View topView, View bottomView, View extraView, View nestedLayout, View scrollView,
            Object scrollListener, Object nestedListener) {
        slidingBlurSpatialSystem(enableBlur, statusBarHeight, activity, titleBar, topView, bottomView, extraView,
                nestedLayout, scrollView, scrollListener, nestedListener, null);
    }

    public static void slidingBlurSpatialSystem(boolean enableBlur, int statusBarHeight, android.app.Activity activity,
            final View titleBar, View topView, final View bottomView, View extraView, View nestedLayout, final View scrollView,
            Object scrollListener, Object nestedListener, final Object blurListener) {
        if (activity == null || titleBar == null || scrollView == null) {
            return;
        }
        if (nestedLayout instanceof com.vivo.springkit.nestedScroll.NestedScrollLayout
                && nestedListener instanceof com.vivo.springkit.nestedScroll.NestedScrollListener) {
            ((com.vivo.springkit.nestedScroll.NestedScrollLayout) nestedLayout)
                    .setNestedListener((com.vivo.springkit.nestedScroll.NestedScrollListener) nestedListener);
        }
        if (!enableBlur) {
            if (scrollListener instanceof androidx.recyclerview.widget.RecyclerView.OnScrollListener
                    && scrollView instanceof androidx.recyclerview.widget.RecyclerView) {
                ((androidx.recyclerview.widget.RecyclerView) scrollView)
                        .addOnScrollListener((androidx.recyclerview.widget.RecyclerView.OnScrollListener) scrollListener);
            } else if (scrollListener instanceof androidx.core.widget.NestedScrollView.OnScrollChangeListener
                    && scrollView instanceof androidx.core.widget.NestedScrollView) {
                ((androidx.core.widget.NestedScrollView) scrollView)
                        .setOnScrollChangeListener((androidx.core.widget.NestedScrollView.OnScrollChangeListener) scrollListener);
            }
            return;
        }
        // The padding waits for the title bar's layout, when its height is known.
        titleBar.post(() -> scrollView.setPadding(scrollView.getPaddingLeft(), statusBarHeight + titleBar.getHeight(),
                scrollView.getPaddingRight(), scrollView.getPaddingBottom()));
        final app.blur.ScrollBlurCallback blurCallback = new app.blur.ScrollBlurCallback() {
            @Override
            public void onScrollTopCalculated(float percentage) {
                if (titleBar instanceof com.evmerel.theme.os.common.VTitleBarView) {
                    ((com.evmerel.theme.os.common.VTitleBarView) titleBar).setVToolBarBackgroundAlpha(percentage);
                    ((com.evmerel.theme.os.common.VTitleBarView) titleBar).setTitleDividerAlpha(percentage);
                }
                if (blurListener instanceof app.blur.ScrollBlurCallback) {
                    ((app.blur.ScrollBlurCallback) blurListener).onScrollTopCalculated(percentage);
                } else if (blurListener instanceof app.tabs.anim.BlurAlphaCallback) {
                    ((app.tabs.anim.BlurAlphaCallback) blurListener).onBlurAlpha(percentage);
                }
            }

            @Override
            public void onScrollBottomCalculated(float percentage) {
                if (blurListener instanceof app.blur.ScrollBlurCallback) {
                    ((app.blur.ScrollBlurCallback) blurListener).onScrollBottomCalculated(percentage);
                }
            }
        };
        if (scrollView instanceof androidx.recyclerview.widget.RecyclerView) {
            final app.blur.RecyclerViewScrollBlur strategy = new app.blur.RecyclerViewScrollBlur();
            final Object listener = scrollListener;
            ((androidx.recyclerview.widget.RecyclerView) scrollView).addOnScrollListener(
                    new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                            if (listener instanceof androidx.recyclerview.widget.RecyclerView.OnScrollListener) {
                                ((androidx.recyclerview.widget.RecyclerView.OnScrollListener) listener).onScrollStateChanged(recyclerView, newState);
                            }
                        }

                        @Override
                        public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                            strategy.onScrolled(recyclerView, dx, dy, titleBar, bottomView, blurCallback);
                            if (listener instanceof androidx.recyclerview.widget.RecyclerView.OnScrollListener) {
                                ((androidx.recyclerview.widget.RecyclerView.OnScrollListener) listener).onScrolled(recyclerView, dx, dy);
                            }
                        }
                    });
        } else if (scrollView instanceof androidx.core.widget.NestedScrollView) {
            final app.blur.NestedScrollViewBlur strategy = new app.blur.NestedScrollViewBlur();
            final Object listener = scrollListener;
            ((androidx.core.widget.NestedScrollView) scrollView).setOnScrollChangeListener(
                    (androidx.core.widget.NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                        // This strategy reads the scroll position itself and takes the paddings.
                        strategy.onScrolled(v, v.getPaddingTop(), v.getPaddingBottom(), titleBar, bottomView, blurCallback);
                        if (listener instanceof androidx.core.widget.NestedScrollView.OnScrollChangeListener) {
                            ((androidx.core.widget.NestedScrollView.OnScrollChangeListener) listener)
                                    .onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                        }
                    });
        }
    }

    /**
     * Offsets the list of a page whose title bar (and banner) float over it: the nested layout
     * gets topOffset as its top padding and draws its content under the padding while scrolling.
     * A nested-scroll listener, where given, is attached to a NestedScrollLayout.
     */
    public static void slidingBlurSpatialSystem(View nestedLayout, int topOffset, Object nestedListener) {
        if (nestedLayout == null) {
            return;
        }
        nestedLayout.setPadding(nestedLayout.getPaddingLeft(), topOffset, nestedLayout.getPaddingRight(),
                nestedLayout.getPaddingBottom());
        if (nestedLayout instanceof ViewGroup) {
            ((ViewGroup) nestedLayout).setClipToPadding(false);
        }
        if (nestedLayout instanceof com.vivo.springkit.nestedScroll.NestedScrollLayout
                && nestedListener instanceof com.vivo.springkit.nestedScroll.NestedScrollListener) {
            ((com.vivo.springkit.nestedScroll.NestedScrollLayout) nestedLayout)
                    .setNestedListener((com.vivo.springkit.nestedScroll.NestedScrollListener) nestedListener);
        }
    }

    /** Large-screen devices (pad, fold) have the drag bar that resizes split windows. */
    public static boolean currentDeviceIsSupportDragbar() {
        return CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold();
    }

    /**
     * Whether the lock screen plugin takes the touches of the theme editor's unlock card: it says
     * so with the meta-data flag "theme_editer_unlock_support_touch_event" (1 or more). False when
     * the plugin or the flag is missing.
     */
    public static boolean getThemeEditerUnlockSupportTouchEvent() {
        try {
            ApplicationInfo info = ThemeApp.getInstance().getPackageManager()
                    .getApplicationInfo("com.vivo.systemuiplugin", PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getInt("theme_editer_unlock_support_touch_event") >= 1;
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "getThemeEditerUnlockSupportTouchEvent: " + e.getMessage());
            return false;
        }
    }

    public static boolean isSupportLeverMerge() {
        return OsVersionUtils.isFeatureForOS4();
    }

    /** Overseas build shown in Arabic with a font scale above normal: title bars need more height. */
    public static boolean isEEAArabBigFont(android.content.Context context) {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        return isOverseas() && "ar".equals(config.getLocales().get(0).getLanguage()) && config.fontScale > 1.0f;
    }

    public static boolean isOverseas() {
        // The system property is read once and cached as 1 or 0; -1 means not read yet.
        if (overSeas == -1) {
            overSeas = TextUtils.equals("yes", ReflectionUnit.getSystemProperties("ro.vivo.product.overseas", "no")) ? 1 : 0;
        }
        return overSeas == 1;
    }


    public static boolean isP3ColorModeSupprt(Context context) {
        // Cached after the first call with a non-null context; a failed lookup stores 0 for good,
        // while an exception leaves -1 so the next call retries.
        if (mIsP3ColorModeSupport == -1 && null != context) {
            boolean isSuccess = false;
            try {
                Class<?> vivoColorManager = ReflectionUnit.maybeForName("vivo.common.AbsVivoColorManager");
                if (vivoColorManager != null) {
                    final Method methodGetInstance = ReflectionUnit.getObjectMethod(vivoColorManager,
                            "getInstance", Context.class);
                    final Object objInstance = ReflectionUnit.invoke(methodGetInstance, null, context);
                    if (objInstance != null) {
                        final Method methodIsP3 = ReflectionUnit.maybeGetMethod(vivoColorManager,
                                "isWideColorGamutSupport");
                        if (methodIsP3 != null) {
                            final Object objR = ReflectionUnit.invoke(methodIsP3, objInstance);
                            if (objR != null) {
                                mIsP3ColorModeSupport = ((boolean) (Boolean) objR) ? 1 : 0;
                                ThemeLog.i("ThemeUtils", "isP3ColorModeSupprt:" + mIsP3ColorModeSupport);
                                isSuccess = true;
                            }
                        }
                    }
                }
                if (!isSuccess) {
                    mIsP3ColorModeSupport = 0;
                }
            } catch (Exception ex) {
                androidx.recyclerview.widget.a_2.z(ex, new StringBuilder("isP3ColorModeSupprt error:"), "ThemeUtils");
            }
        }
        return mIsP3ColorModeSupport == 1;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        int check = ContextCompat.checkSelfPermission(context, permission);
        final boolean hasPermission = check == PackageManager.PERMISSION_GRANTED;
        ExposeLogUtils.logVerboseWithBoolean("has Permission " + permission + " result= ", hasPermission, "ThemeUtils");
        return hasPermission;
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            // Any lookup failure, not only a missing package, is reported as not installed.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPointerIndexInvalid(Object o, MotionEvent e) {
        int pointerId = -1;
        // An action index outside the pointer range gives false here, not true.
        if (e.getActionIndex() < e.getPointerCount()) {
            pointerId = e.getPointerId(e.getActionIndex());
        }
        if (pointerId != -1) {
            try {
                // findPointerIndex 可能返回小于0或不小于 getPointerCount() 的无效值
                int pointerIndex = e.findPointerIndex(pointerId);
                // Only an index inside [0, getPointerCount()) is usable for the other MotionEvent
                // getters.
                if (pointerIndex < 0 || pointerIndex >= e.getPointerCount()) {
                    ThemeLog.d("ThemeUtils", "error is invalid pointerIndex for MotionEvent ：" + " pointerIndex = " + pointerIndex);
                    return true;
                }
            } catch (Exception ex) {
                androidx.recyclerview.widget.a_2.z(ex, new StringBuilder("error stack isPointerIndexInvalid: "), "ThemeUtils");
            }
        }
        return false;
    }



    public static boolean isPromotionChargeForFree(ThemeItem themeItem) {
        // Requires a promotion name and a price of exactly 0. A null item gives false.
        return (themeItem == null || TextUtils.isEmpty(themeItem.getPromoteName()) || org.apache.commons.lang3.math.NumberUtils.toFloat(themeItem.getPrice(), -1f) != 0f) ? false : true;
    }

    public static boolean isPromotionItem(ThemeItem themeItem) {
        return (themeItem == null || TextUtils.isEmpty(themeItem.getPromoteName())) ? false : true;
    }

    public static boolean isRoot() {
        boolean z = false;
        String systemProperties = ReflectionUnit.getSystemProperties("persist.sys.is_root");
        ThemeLog.verbose("ThemeUtils", "push prop: persist.sys.is_root:"+systemProperties);
        // Only the exact value "1" counts. An absent or other value gives false.
        if ("1".equals(systemProperties)) {
            z = true;
        }
        return z;
    }

    public static boolean isRunningInSettings() {
        String processName = getProcessName();
        // A prefix match so that secondary processes of the settings package also count.
        boolean ret = processName != null && processName.startsWith("com.android.settings");
        androidx.recyclerview.widget.a_2.s("isRunningInSettings :", ret, "ThemeSearchIndexablesProvider");
        return ret;
    }


    /**
     * Returns true only when both files exist, report the same available() size and hold identical
     * bytes up to that size. A missing file or any IO error gives false.
     */
    private static boolean isSameFile(String filePath1, String filePath2){
        File file1 = new File(filePath1);
        File file2 = new File(filePath2);
        if (!file1.exists() || !file2.exists()) {
            ThemeLog.debug("ThemeUtils", "isSameFile, some null, return false!");
            return false;
        }

        ThemeLog.debug("ThemeUtils", "isSameFile, all exsit, continue!");
        FileInputStream fis1 = null;
        FileInputStream fis2 = null;
        try {
            fis1 = new FileInputStream(filePath1);
            fis2 = new FileInputStream(filePath2);

            int size1 = fis1.available();
            int size2 = fis2.available();
            if (size1 != size2) {
                return false;
            }

            byte[] buffer1 = new byte[size1];
            byte[] buffer2 = new byte[size2];
            fis1.read(buffer1);
            fis2.read(buffer2);
            for (int i=0; i<size1; i++) {
                if (buffer1[i] != buffer2[i]) {
                    return false;
                }
            }
            ThemeLog.debug("ThemeUtils", "isSameFile, same file!");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            VivoIoUtils.closeSilently(fis1);
            VivoIoUtils.closeSilently(fis2);
        }
        return true;
    }

    public static boolean isSameUrlRes(String url, String apiValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(apiValue)) {
            // The scheme is taken from url alone, so an https url never matches an http apiValue.
            if (url.startsWith("https://")) {
                return isSameUrlWithPrefix(url, apiValue, "https://", "/");
            } else {
                if (url.startsWith("http://")) {
                    return isSameUrlWithPrefix(url, apiValue, "http://", "/");
                }
                return false;
            }
        }
        return false;
    }

    public static boolean isSameUrlWithPrefix(String url, String apiValue, String startStr, String endStr) {
        try {
            if (url.startsWith(startStr) && apiValue.startsWith(startStr)) {
                String url1 = url.substring(url.indexOf(startStr) + startStr.length());
                String url2 = apiValue.substring(apiValue.indexOf(startStr) + startStr.length());
                int endIndex = url1.indexOf(endStr);
                if (endIndex == -1) {
                    return false;
                } else {
                    url1 = url1.substring(endIndex + 1);
                    endIndex = url2.indexOf(endStr);
                    if (endIndex == -1) {
                        return false;
                    }
                    url2 = url2.substring(endIndex + 1);
                    return !TextUtils.isEmpty(url1) && TextUtils.equals(url1, url2);
                }
            }
            return false;
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "isSameUrlWithPrefix err: ", e);
            return false;
        }
    }

    public static boolean isServiceIntentAvailable(Context context, String str) {
        try {
            // Treats the string as an intent action. True only when some service resolves it.
            if (context.getPackageManager().queryIntentServices(new Intent(str), 0).size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isServiceWork(Context context, String str) {
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null || runningServices.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            // Compares the class name only, so the same class name in another package also
            // matches.
            if (TextUtils.equals(runningServices.get(i).service.getClassName().toString(), str)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Probes writability by writing the current calendar_sound value back onto itself. The result
     * is cached in a tri-state: -1 means not probed, 1 means available, 0 means unavailable. Only
     * the first call in a process touches the setting.
     */
    public static boolean isSetCalAvailable(Context context) {
        if (mSetCalRingAvailable == -1) {
            try {
                SettingsHelper.putString(context, "calendar_sound", SettingsHelper.getString(context, "calendar_sound"));
                mSetCalRingAvailable = 1;
            } catch (IllegalArgumentException e) {
                ThemeLog.debug("ThemeUtils", "return false:  cannot keep your settings in the secure settings.");
                mSetCalRingAvailable = 0;
            } catch (Throwable th) {
                mSetCalRingAvailable = 0;
            }
            androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderWith("isSetCalAvailable, mSetCalRingAvailable: "),
                    mSetCalRingAvailable, "ThemeUtils");
        }
        return mSetCalRingAvailable == 1;
    }

    public static boolean isShowTagInSearchList(ThemeItem themeItem) {
        // True only for categories 1 and 4, and never on a pad.
        return (themeItem == null || !(themeItem.getCategory() == 1 || themeItem.getCategory() == 4)) ? false : !DeviceInfo2.getInstance().isPad() ;
    }

    /**
     * Returns true if the skylight permission dialog state is 1, and also when the setting cannot be read.
     */
    public static boolean isSkyLightWallpaperPermissionGrant() {
        boolean granted = true;
        try {
            // A missing setting reads as the default 0, which is not granted.
            if (Settings.System.getInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_skylight_permission_dialog_state",
                    0)
                    != 1) {
                granted = false;
            }
        } catch (Exception e) {
        }
        return granted;
    }

    /**
     * Cached for the life of the process after the first call, so a display attached later is not
     * seen.
     */
    public static boolean isSmallScreenExist() {
        if (smallScreenExistFlag >= 0) {
            return smallScreenExistFlag == 1;
        }
        DisplayManager displayManager =
                (DisplayManager) ThemeApp.getInstance().getSystemService(Context.DISPLAY_SERVICE);
        // display id 4096 is the secondary small screen
        if (displayManager.getDisplay(4096) != null) {
            smallScreenExistFlag = 1;
        } else {
            smallScreenExistFlag = 0;
        }
        return smallScreenExistFlag == 1;
    }

    public static boolean isSupportHeightSensor(Context context) {
        boolean support = false;
        try {
            // -1 is Sensor.TYPE_ALL, which lists every sensor before filtering by type. Any
            // exception reports no support.
            List<Sensor> sensorList = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).getSensorList(-1);
            ThemeLog.i("ThemeUtils", "isSupportElevation sensorList: " + sensorList.size());
            Iterator<Sensor> it = sensorList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (66588 == it.next().getType()) {
                    support = true;
                    break;
                }
            }
        } catch (Exception e) {
            support = false;
            ThemeLog.e("ThemeUtils", "isSupportHeightSensor exception");
        }
        ExposeLogUtils.logInfoWithBoolean("isSupportHeightSensor support: ", support, "ThemeUtils");
        return support;
    }

    public static boolean isSupportNavigationBar() {
        Object obj = null;
        try {
            Class c1 = ReflectionUnit.maybeForName("android.view.WindowManagerGlobal");
            if (c1 == null) {
                return false;
            }
            Class c2 = ReflectionUnit.maybeForName("android.view.IWindowManager");
            if (c2 == null) {
                return false;
            }
            Method getServiceMethod = ReflectionUnit.maybeGetMethod(c1, "getWindowManagerService");
            if (getServiceMethod == null) {
                return false;
            }
            Object invoke = ReflectionUnit.invoke(getServiceMethod, null, new Object[0]);
            if (invoke == null) {
                return false;
            }
            // Tries the no-argument hasNavigationBar first. If it is absent, falls back to the int
            // overload with the focused screen id. A null objArr is passed to the no-argument
            // call.
            Method maybeGetMethod = ReflectionUnit.maybeGetMethod(c2, "hasNavigationBar", null);
            Object[] objArr = null;
            if (maybeGetMethod == null) {
                objArr = new Object[]{getFocusScreenId()};
                maybeGetMethod = ReflectionUnit.maybeGetMethod(c2, "hasNavigationBar", Integer.TYPE);
            }
            if (maybeGetMethod != null) {
                obj = ReflectionUnit.invoke(maybeGetMethod, invoke, objArr);
            }
            if (obj != null) {
                return ((Boolean) obj).booleanValue();
            }
            return false;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("error! when check if support navigation bar,e="), "ThemeUtils");
            return false;
        }
    }

    /**
     * Never true on a pad, whatever the category.
     */
    public static boolean isSupportVip(int i) {
        if (DeviceInfo2.getInstance().isPad()) {
            return false;
        }
        if (i == 1 || i == 4 || i == 7) {
            return true;
        }
        return false;
    }

    public static boolean isSurpportCalendarNotiVersion(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.evmerel.calendar", PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo2 = context.getPackageManager().getApplicationInfo("com.android.settings", PackageManager.GET_META_DATA);
            // Leaves early only when both packages lack metadata. If just one lacks it, the
            // dereference below throws and the catch returns false. A true result needs both flags
            // set.
            if ((applicationInfo == null || applicationInfo.metaData == null) && (applicationInfo2 == null || applicationInfo2.metaData == null)) {
                return false;
            }
            Boolean valueOf = Boolean.valueOf(applicationInfo.metaData.getBoolean("setting_sound"));
            Boolean valueOf2 = Boolean.valueOf(applicationInfo2.metaData.getBoolean("calendar_ringtones_support"));
            ThemeLog.i("ThemeUtils", "isEnoughCalendarVersion: return = " + (valueOf.booleanValue() && valueOf2.booleanValue()));
            if (valueOf.booleanValue() && valueOf2.booleanValue()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("isSurpportCalendarNotiVersion: "), "ThemeUtils");
            return false;
        }
    }

    public static boolean isSurpportThirdThemeIconSize(Context context) {
        boolean z = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(LAUNCHER_DEFAULT, PackageManager.GET_META_DATA);
            if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                Boolean valueOf = Boolean.valueOf(applicationInfo.metaData.getBoolean("vivo.support.theme.modify.size"));
                ThemeLog.i("ThemeUtils", "isSurpportThirdThemeIconSize: return = " + valueOf);
                return valueOf.booleanValue();
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("isSurpportThirdThemeIconSize: "), "ThemeUtils");
            z = false;
        }
        return z;
    }

    public static boolean isSystemApp(PackageManager packageManager, String str) {
        int i = 0;
        try {
            i = packageManager.getApplicationInfo(str, 0).flags;
        } catch (Exception e) {
        }
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM. If the package is not found, the flags stay 0 and
        // the result is false.
        if ((i & 1) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isTHAndOverseasAndTryRes(ThemeItem themeItem) {
        return isOverseas() && TextUtils.equals("TH", getCountryCode()) && TextUtils.equals(themeItem.getRight(), "try");
    }

    public static boolean isTalkbackOpened(Context context) {
        try {
            // Reads the enabled accessibility services for the current user. The value is a
            // colon-separated list of components, and TalkBack is found only by an exact component
            // match.
            String str = (String) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.provider.Settings$Secure"), "getStringForUser", ContentResolver.class, String.class, Integer.TYPE), null, new Object[]{context.getContentResolver(), "enabled_accessibility_services", ThemeConstants.CURRENT_USER_ID});
            if (str == null) {
                return false;
            }
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            simpleStringSplitter.setString(str);
            while (simpleStringSplitter.hasNext()) {
                if (TextUtils.equals(simpleStringSplitter.next(), "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("isTalkbackOpened: "), "ThemeUtils");
            return false;
        }
    }


    public static boolean isTestMode() {
        String systemProperties = ReflectionUnit.getSystemProperties("vivo.theme.dev");
        ThemeLog.verbose("ThemeUtils", "push prop: vivo.theme.dev:" + systemProperties);
        // Only the exact value "yes" enables test mode.
        return "yes".equals(systemProperties);
    }

    public static boolean isThemeAlreadyCopyed(Context context, String str) {
        boolean z = true;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int i = defaultSharedPreferences.getInt(str, 0);
        ThemeLog.verbose("ThemeUtils", ConcatUtils.newBuilderThree("copyThemeFromRes ", str, " isAlreadyCopyed = ").append(i == 1).toString());
        // A recorded density change forces a fresh copy, whatever is stored for this key.
        // Otherwise a stored 1 means the theme was already copied.
        if (!defaultSharedPreferences.getBoolean("density_changed", false)) {
            if (i != 1) {
                z = false;
            }
            return z;
        }
        ThemeLog.verbose("ThemeUtils", "density changed, copy theme again.");
        return false;
    }

    public static boolean isThemeCardNotAdded(Context context) {
        Cursor cursor = null;
        try {
            // Any card of type 54 already on the board means the card was added.
            cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.mirafen/cards"), null, "type=?", new String[]{"54"}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return false;
            }
            // Boards below versionCode 30000 report false. A missing package throws, and the catch
            // also reports false.
            if (context.getPackageManager().getPackageInfo("com.vivo.mirafen", 0).versionCode < 30000) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return true;
    }

    public static String isThreePartyApkSupport(Context context, String packageName, String metaName) {
        try {
            // A meta key that is missing or not a Boolean makes the cast or unboxing throw, and
            // the catch turns that into "". The result is only ever "1" or "".
            if (isPkgInstalled(context, packageName) && !metaName.isEmpty() && ((Boolean) context
                    .getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    .metaData.get(metaName)).booleanValue()) {
                return "1";
            } else {
                return "";
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("isThreePartyApkSupport"), "ThemeUtils");
            return "";
        }
    }

    public static boolean isTryuseRes(String str) {
        return TextUtils.equals("try", str);
    }

    /**
     * Reports whether the file loads as a typeface. From Android P on, a result equal to
     * Typeface.DEFAULT also counts as a failed load. Any failing file is deleted, so callers must
     * not reuse the path after a false result.
     */
    public static boolean isTtfFileRight(String str) {
        boolean z = false;
        try {
            Typeface createFromFile = Typeface.createFromFile(str);
            boolean z2;
            if (createFromFile == null) {
                z2 = false;
            } else {
                z2 = true;
            }
            if (!(z2 && isAndroidPorLater())) {
                z = z2;
            } else if (createFromFile != Typeface.DEFAULT) {
                z = true;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("isTtfFileRight exception = "), "ThemeUtils");
        }
        if (!z) {
            try {
                new File(str).delete();
            } catch (Exception e) {
            }
        }
        ExposeLogUtils.logVerboseWithBoolean("isTtfFileRight check result=", z, "ThemeUtils");
        return z;
    }

    public static boolean isUTF8(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            // Java strings always encode to UTF-8. The round trip differs only when the string
            // holds unpaired surrogates, which become '?'. Empty or null gives false.
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            return str.equals(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUseDefTheme() {
        String dataInstallPath = InstallPathUtils.getDataInstallPath(1);
        // The absence of the description file under install path type 1 is what marks the default
        // theme in use.
        if (!new File(ConcatUtils.newBuilderWith(dataInstallPath).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString()).exists()) {
            ThemeLog.debug("ThemeUtils", "current using default theme.");
            return true;
        }
        ThemeLog.debug("ThemeUtils", "current NOT using default theme.");
        return false;
    }

    private static boolean isValueChanged(String str, String newValue) {
        // Checks the value under the shared LOCAL_RESOURCES_FLAG group.
        return isValueChanged(LOCAL_RESOURCES_FLAG, str, newValue);
    }

    public static boolean isVgcSameWallpaper() {
        String defaultDeskWallpaper = getVgcPath(9, 0);
        String defaultLockWallpaper = getVgcPath(9, 1);
        ThemeLog.debug("ThemeUtils", "isVgcSameWallpaper, defaultDeskWallpaper:" + defaultDeskWallpaper + ", defaultLockWallpaper:" + defaultLockWallpaper);
        // If either default path is missing, the wallpapers are treated as the same.
        if (TextUtils.isEmpty(defaultDeskWallpaper) || TextUtils.isEmpty(defaultLockWallpaper)) {
            return true;
        }
        return isSameFile(defaultDeskWallpaper, defaultLockWallpaper);
    }

    /**
     * Throttles clicks through one shared static timestamp. A new non-null methodName resets the
     * timestamp to 0, so the first click for that name always passes. A null name keeps the
     * current key. For example, with timeGap 500 and the last accepted click at 1000, a click at
     * 1300 is rejected and one at 1600 is accepted.
     */
    public static boolean isViewTimeLimitClick(int timeGap, String methodName) {
        if (methodName != null && !ThemeUtils.methodName.equals(methodName)) {
            ThemeUtils.methodName = methodName;
            ThemeUtils.mLastClickTime = 0;
        }

        long currentClickTime = System.currentTimeMillis();
        long timeDistanceToLastTime = currentClickTime - mLastClickTime;
        if (currentClickTime > mLastClickTime && timeDistanceToLastTime >= timeGap) {
            mLastClickTime = currentClickTime;
            return true;
        } else if (timeDistanceToLastTime < 0) {
            mLastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    public static void jumpToAppStoreDetail(Context context, String pkgName, String id, String recommendPosKey, String useId, boolean autoDown,
                                            CpdAppInfo cpdAppInfo) {
        Intent intent = new Intent();
        // The store uri carries id, while the "id" extra in the map carries pkgName.
        Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", id).build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);
        HashMap hashMap = new HashMap();
        hashMap.put("id", pkgName);
        hashMap.put("is_auto_down", String.valueOf(autoDown));
        hashMap.put("th_name", "theme_detailpage");
        hashMap.put("th_version", Integer.toString(-1));
        hashMap.put("third_param", recommendPosKey);
        hashMap.put("third_st_param", useId);
        // Channel and referrer entries are added only when present and non-empty.
        if (cpdAppInfo != null) {
            if (!TextUtils.isEmpty(cpdAppInfo.getChannelTicket())) {
                hashMap.put("th_channel", cpdAppInfo.getChannelTicket());
            }

            Map<String, Object> transData = cpdAppInfo.getTransData();
            if (transData != null) {
                Object refer = transData.get("install_referrer");
                if (refer instanceof String) {
                    String referStr = (String) refer;
                    if (!TextUtils.isEmpty(referStr)) {
                        hashMap.put("install_referrer", referStr);
                    }
                }
            }
        }

        // The map travels as a single Serializable extra named "param".
        intent.putExtra("param", hashMap);
        context.startActivity(intent);
    }


    /**
     * In an ascending sort, non-inner items come before inner ones. Equal flags return 0.
     */
    private static int compareInnerResFirst(ThemeItem a, ThemeItem b) {
        if (a.getIsInnerRes() && !b.getIsInnerRes()) {
            return 1;
        } else if (!a.getIsInnerRes() && b.getIsInnerRes()) {
            return -1;
        }
        return 0;
    }

    private static int compareInnerResSecond(ThemeItem a, ThemeItem b) {
        if (a.getIsInnerRes() && !b.getIsInnerRes()) {
            return 1;
        } else if (!a.getIsInnerRes() && b.getIsInnerRes()) {
            return -1;
        }
        return 0;
    }

    /**
     * Custom skins, whose resId starts with the custom flag, sort first. Ties are then ordered
     * non-inner before inner. Any exception, such as a null resId, makes the pair compare equal.
     */
    private static int compareCustomSkinFirst(ThemeItem a, ThemeItem b) {
        try {
            if (!a.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && b.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                return 1;
            } else if (a.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)
                    && !b.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                return -1;
            } else if (a.getIsInnerRes() && !b.getIsInnerRes()) {
                return 1;
            } else if (!a.getIsInnerRes() && b.getIsInnerRes()) {
                return -1;
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "getLocalResItems sort: ", e);
        }
        return 0;
    }

    // 选择恢复安装时，安装系统内置的主题应用并关闭当前任务栈
    public static void recoverInstallResult(Context context, ThemeDialogManager.DialogResult resultType) {
        // finishAffinity closes every activity in this task's affinity after the built-in package
        // install is started. It runs only when the context is an Activity.
        if (resultType == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            String file = "system/custom/app/BBKTheme/BBKTheme.apk";
            PackageInstallUtils.quickInstall(context, file, false, null, false);

            if (context instanceof Activity) {
                Activity a = (Activity) context;
                a.finishAffinity();
            }
        }
    }

    private static void sendFocusAccessibilityEvent(final View v) {
        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    /**
     * The caller's dialog and which are ignored. The listener always gets mDialog and 0, as the
     * cancel handler does too.
     */
    public static void onMessageOkClick(DialogInterface.OnClickListener listener,
                                         DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(mDialog, 0);
        }
    }

    /**
     * Consumes only the back key's ACTION_DOWN, so back cannot dismiss the dialog. The matching
     * ACTION_UP returns false.
     */
    private static boolean onMessageKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                return true;
            }
        }
        return false;
    }

    private static void onMessageCancelClick(DialogInterface.OnClickListener listener,
                                             DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(mDialog, 0);
        }
    }

    /**
     * Substring match on the inner model. A null or empty model returns false.
     */
    public static boolean needChangeDialogStyle() {
        String name = getInnerModel();

        return (!TextUtils.isEmpty(name) && name.contains("PD2236"));
    }

    /**
     * 判断是否需要强制停止此应用
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 是否需要强制停止
     */
    private static boolean needForceStop(Context context, String pkgName, String[] exclusiveFileName, String[] exclusiveApkName) {
        if (pkgName == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();

        if (isSystemApp(packageManager, pkgName)) {
            if (exclusiveApkName == null) {
                return false;
            }
            for (String exclusiveApk : exclusiveApkName) {
                if (pkgName.compareTo(exclusiveApk) == 0) {
                    return true;
                }
            }

            return false;
        }

        if (LiveWallpaperHelper.isVivoLivewallpaper(context, pkgName)) {
            return false;
        }

        if (exclusiveFileName == null) {
            return true;
        }
        for (String exclusifile : exclusiveFileName) {
            if (pkgName.contains(exclusifile)) {
                return false;
            }
        }

        return true;
    }

    public static boolean needImproveColdStart() {
        String name = getInnerModel();
        return (!TextUtils.isEmpty(name) && name.contains("PD2236"));
    }

    public static boolean needImproveFluency() {
        String name = getInnerModel();
        return (!TextUtils.isEmpty(name) && name.contains("PD2272"));
    }

    /**
     * Exact, case-sensitive match. A null name or list returns false.
     */
    private static boolean needKillProcess(String name, String[] whiteList) {
        if ((whiteList == null) || (name == null)) {
            return false;
        }
        for (String item : whiteList) {
            if (name.compareTo(item) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same exact-match rule as needKillProcess. A null name or list returns false.
     */
    private static boolean needRestart(String name, String[] restartList) {
        if (restartList == null) {
            return false;
        }
        if (name == null) {
            return false;
        }
        for (String item : restartList) {
            if (name.compareTo(item) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出关闭夜间模式提示
     *
     */
    public static boolean needShowCloseNightModeHint() {
        boolean value = (PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getBoolean("need_show_nightmode", true));
        androidx.recyclerview.widget.a_2.s("need show close night mode hint :", value, "ThemeUtils");
        return (value && ThemeUtils.isNightMode());
    }
    /**
     * The member check runs on a pool thread. The confirmation dialog appears only for valid,
     * non-activated membership data, 500 ms later, on whatever activity is on top by then.
     */
    public static void noSenseMemberLogin() {
        final Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if (SharedPrefUtils.isBasicServiceType()) {// 基础服务型
            return;
        }
        // Basic-service mode and having no top activity both skip the query entirely.
        GetVipMemberInformationQuery task = new GetVipMemberInformationQuery();

        task.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery task) {
                ResListUtils.sendVipEventBus();
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery vipTask) {
                ResListUtils.sendVipEventBus(RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS);
                if (vipTask != null && vipTask.getMemberData() != null && vipTask.getMemberData().isValid() && !vipTask.getMemberData().isActivated()) {
                    ThemeApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Activity topActivity = ThemeApp.getInstance().getTopActivity();
                            if (topActivity != null) {
                                VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(topActivity);
                                VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipDialogManager.VipNewEquipmentClickListener() {
                                    @Override
                                    public void onNewEquipmentMemberConfirmationOkClick() {
                                        if (NetworkUtilities.isNetworkDisConnect()) {
                                            // The toast uses the activity captured when this
                                            // method was called, not topActivity.
                                            ToastUtils.showToast(activity, R.string.make_font_network_not_toast);
                                            return;
                                        } else {
                                            vipMemberLoginAndQuery();
                                        }
                                    }
                                });
                            }
                        }
                    }, 500);
                }
            }
        });

        ThreadPoolManager.getInstance().postTask(task,new String[]{""});
    }

    /**
     * Returns the view's own Activity context, or else the first ancestor view whose context is an
     * Activity. Returns null if there is none or on any exception.
     */
    public static Activity obtainActivity(View current) {
        try {
            if (current != null) {
                Context context = current.getContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                } else {
                    ViewParent vp = current.getParent();
                    while (vp instanceof View) {
                        // The parent is advanced before the check, so the loop ends when it
                        // reaches a non-View parent such as the view root.
                        View pv = (View) vp;
                        vp = pv.getParent();
                        if (pv.getContext() instanceof Activity) {
                            return (Activity) pv.getContext();
                        }
                    }
                }
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, app.format.TextHelper.newBuilder("obtainActivity error is : "), "ThemeUtils");
        }
        return null;
    }

    public static boolean oldClockCopyed() {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("oldclock_info",
                Context.MODE_PRIVATE);
        return sp.getBoolean("copy", false);
    }

    /**
     * Matches by substring of the copied-list string, so an id contained in a longer listed id
     * also skips verification.
     */
    public static boolean oldClockNeedVerify(String clockId) {
        boolean oldClockNeedVerify = true;
        String copyOldClockList = KeyUtils.getCopyClockListStr();
        if (!TextUtils.isEmpty(copyOldClockList) && copyOldClockList.contains(clockId)) {
            oldClockNeedVerify = false;
        }
        return oldClockNeedVerify;
    }

    public static boolean oldDiySyriBexCoped() {
        boolean isCopy = PreferencesProviderUtil.getBoolean(ThemeApp.getInstance(),
                "old_diy_input_info", "copy", false);
        ExposeLogUtils.logInfoWithBoolean("old diy input skin has copy?", isCopy, "ThemeUtils");
        return isCopy;
    }

    public static boolean oldUnlockCopyed() {
        SharedPreferences sp = ThemeApp.getInstance().getSharedPreferences("oldunlock_info",
                Context.MODE_PRIVATE);
        return sp.getBoolean("copy", false);
    }

    /**
     * Same substring rule as oldClockNeedVerify, applied to the copied unlock list.
     */
    public static boolean oldUnlockNeedVerify(String unlockId) {
        boolean oldUnlockNeedVerify = true;
        String copyOldUnlockList = KeyUtils.getCopyUnlockListStr();
        if (!TextUtils.isEmpty(copyOldUnlockList) && copyOldUnlockList.contains(unlockId)) {
            oldUnlockNeedVerify = false;
        }
        return oldUnlockNeedVerify;
    }

    /**
     * Type 0 uses the framework activity animations and type 1 the task animations. Any other type
     * overrides nothing.
     */
    public static void overrideTransitionAnimation(Activity activity, int animationType, boolean isOpen) {
        if (activity != null) {
            int enterAnim = -1;
            int openExitAnim = -1;

            if (animationType == 0) {
                if (isOpen) {
                    enterAnim = activity.getResources().getIdentifier("activity_open_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("activity_open_exit", "anim", "android");
                } else {
                    enterAnim = activity.getResources().getIdentifier("activity_close_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("activity_close_exit", "anim", "android");
                }

            } else if (1 == animationType) {
                if (isOpen) {
                    enterAnim = activity.getResources().getIdentifier("task_open_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("task_open_exit", "anim", "android");
                } else {
                    enterAnim = activity.getResources().getIdentifier("task_close_enter", "anim", "android");
                    openExitAnim = activity.getResources().getIdentifier("task_close_exit", "anim", "android");
                }
            }

            // getIdentifier returns 0 for a missing resource, so the transition is overridden only
            // when both ids resolve.
            if (enterAnim > 0 && openExitAnim > 0) {
                activity.overridePendingTransition(enterAnim, openExitAnim);
            }
        }
    }

    /**
     * needQuery is checked inside the runnable, so a task is posted even when it is false.
     */
    public static void queryGoldTaskProgress(final int taskId, final boolean needQuery) {
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!needQuery) {
                    return;
                }
                final String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
                // The flag is kept per account. A null openid yields a key beginning with "null".
                // Once true, no further request is made. A false result is stored and allows a
                // retry.
                final String collectResourceSuccessKey = openId + "_IS_COLLECT_RESOURCE_SUCCESS";
                boolean collectResourceSuccessCache = SharedPrefUtils.getBooleanSpValue(collectResourceSuccessKey, false);
                boolean isShowTips = ConfigValueUtils.getBooleanValue("show_userinstructions", true);
                boolean taskSwitch = DeviceInfo2.getInstance().isLite();
                // Skipped when the instructions tip is still shown, when offline, or on a lite
                // device.
                if (!collectResourceSuccessCache && !isShowTips && !NetworkUtilities.isNetworkDisConnect() && !taskSwitch) {
                    //请求网络
                    String uri = ThemeUriUtils.getInstance().getQueryGoldTaskProgress(taskId);
                    String queryGoldTaskProgress = NetworkUtilities.doGet(uri, null);
                    boolean isCollectResourceSuccess = JsonParseUtils.queryTaskProgressInfo(queryGoldTaskProgress);
                    ThemeLog.http("ThemeUtils", androidx.recyclerview.widget.a_2.j("isCollectResourceSuccess: queryGoldTaskProgressUri =",
                            uri, ",value =", queryGoldTaskProgress, ",state =").append(isCollectResourceSuccess).toString());
                    SharedPrefUtils.putBooleanSPValue(collectResourceSuccessKey, isCollectResourceSuccess);
                }
            }
        });
    }

    public static void queryRequestMemberInformation() {
        queryRequestMemberInformation(false, false);
    }

    public static void readBasicConfigInfo() {
        if (READ_BASIC_CONFIG_INFO) {
            return;
        }

        // 用户未登录情况，清空用户信息
        if (!VivoAccountManager.getInstance().isLogin()) {
            SharedPrefUtils.putStringSPValue("member_information_query","");
        }
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        String uri = instance.getBasicconfigInfoUrl();
        if (SharedPrefUtils.isBasicServiceType()) {
            return;
        }

        // When offline, the method goes on only if getWallpaperDialogValue() is true and
        // isNetworkNotConnected() is false.
        if (NetworkUtilities.isNetworkDisConnect() && (!ThemeDialogManager.getWallpaperDialogValue() || NetworkUtilities.isNetworkNotConnected())) {
            return;
        }
        GetRecommendLayoutTask.BasicItem result = null;

        // doPost returns the body directly, so this method blocks on network I/O and must not run
        // on the main thread.
        String response = NetworkUtilities.doPost(uri);
        ThemeLog.http("ThemeUtils", "readBasicConfigInfo url is " + uri + ",value=" + response);
        if (!TextUtils.isEmpty(response)) {
            result = JsonParserUtils.getBasicConfigInfo(response);
            // The flag is set only on a non-empty response. Empty responses and the early returns
            // above leave it false, so the next call requests again.
            READ_BASIC_CONFIG_INFO = true;
        }
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor editor = myPrefs.edit();
        // With no parsed result, no config key is touched. localTime is still stamped and the
        // response is still passed to saveBasicConfigInfo.
        if (result != null) {
            // Zero, -1, empty strings and values below 1 keep the previously stored value. The
            // fields written unconditionally below overwrite it every time.
            if (result.cacheExpireTime > 0) {
                editor.putInt("cacheExpireTime", result.cacheExpireTime);
            }

            if (result.digest3CheckStrategy != -1) {
                editor.putInt("digest3CheckStrategy", result.digest3CheckStrategy);
            }
            if (result.upgradeInterval >= 1) {
                editor.putInt("ungradeInterval", result.upgradeInterval);// 更新时间间隔
            }
            if (result.cyneLorInterval >= 1) {
                editor.putInt("collectNotifyIntervalTime", result.cyneLorInterval);// 收藏主题，折扣推送时间配置
            }
            if (!result.memberResourceAmount.equals("")) {
                editor.putString("memberResourceAmount", result.memberResourceAmount);
            }
            if (!result.resourceDetailShareUrl.equals("")) {
                editor.putString("resourceDetailShareUrl", result.resourceDetailShareUrl);
            }
            if (!result.authorSpaceUrl.equals("")) {
                editor.putString("authorSpaceUrl", result.authorSpaceUrl);
            }
            if (!result.userFollowedUrl.equals("")) {
                editor.putString("userFollowedUrl", result.userFollowedUrl);
            }
            if (!result.resourceDetailShareUrl.equals("")) {
                editor.putString("resourceDetailShareUrl", result.resourceDetailShareUrl);
            }
            if (!result.vipExchangeUrl.equals("")) {
                editor.putString("vipExchangeUrl", result.vipExchangeUrl);
            }
            if (!result.paymentLinkUrl.equals("")) {
                editor.putString("paymentAfterLinkUrl", result.paymentLinkUrl);//付款成功后的跳转链接
            }
            editor.putBoolean("multipleAttributionReport", result.multipleAttributionReport);
            editor.putString("purchaseCopywriting", result.purchaseCopywriting);
            editor.putString("memberFreeUseCopywriting", result.memberFreeUseCopywriting);
            editor.putInt("cpdSixFactorStyle", result.freePickExperimentType);
            editor.putString("memberPayGiftBadge", result.memberPayGiftBadge);
            editor.putString("memberToOpenComponentStyleConfig", result.buyVipImg);
            editor.putInt("detailPreviewVideoPlayLimit", result.detailPreviewVideoPlayLimit);// 详情预览视频播放时长
            editor.putLong("resourceDetailPreviewStaticDisplayDuration", result.resourceDetailPreviewStaticDisplayDuration);
            editor.putInt("foldDetailPreviewGifPlayLimitWidget", result.foldDetailPreviewGifPlayLimitWidget);
            if (!result.resourceOffcialWallpaperOS40List.equals("")) {
                editor.putString("resourceOffcialWallpaperOS40List", result.resourceOffcialWallpaperOS40List);
            }
            editor.putBoolean("ignoreCashCompleteSnackbar",result.ignoreCashCompleteSnackbar);
            if (!result.memberCopyWriting.equals("")) {
                editor.putString("memberCopyWritingV2", result.memberCopyWriting);//<会员免费文案
            }
            if (!result.memberHomepageUrl.equals("")) {
                editor.putString("memberHomepageUrl", result.memberHomepageUrl);//<会员页面增加h5页面跳转地址
            }
            if (result.resourceDiscount > 0) {
                editor.putInt("resourceDiscount", result.resourceDiscount);//<资源折扣
            }
            if (result.memberCoupon > 0) {
                editor.putInt("memberCoupon", result.memberCoupon);//<会员是否有优惠券
            }
            // The stored map is reconciled with the server map only for ids from
            // getSupportVipResList(). Any other id in either map is left as it is in the stored
            // map.
            Map<String, String> old = JsonParserUtils.getGiveBenefitExplanation(myPrefs.getString("giveBenefitExplanation", ""));
            if (result.giveBenefitExplanation != null) {
                ArrayList<String> list = new ArrayList<>();
                if (old != null) {
                    ArrayList<Integer> giveBenefitExplanationResList = getSupportVipResList();
                    for (Integer integer : giveBenefitExplanationResList) {
                        String str = getGiveBenefitExplanationFilePath(String.valueOf(integer));
                        File f = new File(str);
                        // The server dropped this id. Its image is deleted, and the id leaves the
                        // stored map only if that delete succeeded. If no file exists, the id
                        // stays.
                        if (!result.giveBenefitExplanation.containsKey(String.valueOf(integer)) && old.containsKey(String.valueOf(integer))) {
                            if (f.exists()) {
                                boolean delFlag = f.delete();
                                ExposeLogUtils.logInfoWithBoolean("readBasicConfigInfo: delete img = ", delFlag, "ThemeUtils");
                                if (delFlag) {
                                    old.remove(String.valueOf(integer));
                                }
                            }
                        } else if (result.giveBenefitExplanation.containsKey(String.valueOf(integer)) && old.containsKey(String.valueOf(integer))) {
                            String oldin = old.get(String.valueOf(integer));
                            String newin = result.giveBenefitExplanation.get(String.valueOf(integer));
                            if (!TextUtils.equals(oldin, newin)) {
                                old.put(String.valueOf(integer), result.giveBenefitExplanation.get(String.valueOf(integer)));
                                list.add(String.valueOf(integer));
                            } else {
                                if (!f.exists()) {
                                    list.add(String.valueOf(integer));
                                } else {
                                    ThemeLog.i("ThemeUtils", "readBasicConfigInfo : not download img");
                                }
                            }
                        }
                    }
                } else {
                    old = result.giveBenefitExplanation;
                    list.addAll(old.keySet());
                }

                if (list.size() > 0) {
                    downloadImageAll(list, old);
                }
                // The saved JSON is the reconciled stored map, not the raw server map.
                editor.putString("giveBenefitExplanation", new JSONObject(old).toString());
            } else {
                if (old != null) {
                    Iterator<String> iterator = old.keySet().iterator();
                    while (iterator.hasNext()) {
                        String str = getGiveBenefitExplanationFilePath(String.valueOf(iterator.next()));
                        File f = new File(str);
                        if (f.exists()) {
                            boolean delFlag = f.delete();
                            ExposeLogUtils.logInfoWithBoolean("readBasicConfigInfo : delete local img ", delFlag, "ThemeUtils");
                        }
                    }
                }
                editor.remove("giveBenefitExplanation");

            }
            if (!TextUtils.isEmpty(result.giveBenefitExplanationDesc)) {
                editor.putString("giveBenefitExplanationDesc", result.giveBenefitExplanationDesc);
            }
            if (!result.activityAward.equals("")) {
                editor.putString("activityAward", result.activityAward);// < 活动中奖消息格式
            }
            editor.putBoolean(ThemeConstants.PUSH_INTERCEPT_STATUS, result.pushshow);
            editor.putBoolean("tagshow", result.tagshow);
            androidx.recyclerview.widget.a_2.v(new StringBuilder().append("new os2.0 : PUSH_INTERCEPT_STATUS is ")
                    .append(result.pushshow).append("new os2.0 : TAG_SHOW_IN_OS20 is "), result.tagshow, "ThemeUtils");
            editor.putLong("serviceTime", result.serverTime);//<服务器系统时间
            if (!result.loadMoreConfig.equals("")) {
                editor.putString("localPageJumpText", result.loadMoreConfig);//<查看全部跳转文案
            }
            ThemeLog.d("ThemeUtils", app.format.TextHelper.newBuilder("readBasicConfigInfo cpdTaskObjectiveType: ")
                    .append(result.cpdTaskObjectiveType).append(" experienceSeconds: ").append(result.experienceSeconds).toString());
            // These are nullable Integers. Only values of 1 or more replace both the static fields
            // and the stored prefs.
            if (result.cpdTaskObjectiveType != null && result.cpdTaskObjectiveType >= 1) {
                cpdTaskObjectiveType = result.cpdTaskObjectiveType;
                editor.putInt("cpdTaskObjectiveType", cpdTaskObjectiveType);
            }
            if (result.experienceSeconds != null && result.experienceSeconds >= 1) {
                experienceSeconds = result.experienceSeconds;
                editor.putInt("experienceSeconds", experienceSeconds);
            }
            editor.putString("ringPageSettingStyle", result.ringPageSettingStyle);
        }

        editor.putLong("localTime", System.currentTimeMillis());
        // commit() writes synchronously, so the prefs are on disk before the UpdateCashEvent below
        // and before the VIP tab info is rebuilt.
        editor.commit();
        saveBasicConfigInfo(response);
        // The cash config is loaded from file only when it is not already in memory.
        if (ThemeConstants.mCashConfigBean == null) {
            JsonParserUtils.updateCashConfigJsonFromFile();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateCashEvent());
        initVipAreaTabInfo();
    }

    /**
     * Runs at most once per process after a non-empty response. The URL goes through
     * getSeckeysdkUrl, and the body is decrypted before parsing. Any exception is only printed,
     * and the flag stays false.
     */
    public static void readTryoutConfig() {

        try {
            if (READ_BASIC_TRYOUT_INFO) {
                return;
            }
            ThemeUriUtils instance = ThemeUriUtils.getInstance();
            String uri = instance.getTryOutInfoUrl();
            uri = instance.getSeckeysdkUrl(uri);
            if (NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.v("ThemeUtils", "readTryoutConfig: network is not connect");
                return;
            }

            String response = NetworkUtilities.doPost(uri);
            ThemeLog.http("ThemeUtils", "readTryoutConfig url is " + uri);
            if (!TextUtils.isEmpty(response)) {
                response = instance.decryptSeckeysdkResponse(response);
                ThemeLog.d("ThemeUtils", "readTryoutConfig: response=" + response);
                JsonParserUtils.getTryoutConfigInfo(response);
                READ_BASIC_TRYOUT_INFO = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void registerPackageReceivers(Context context, String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();

        // The filter matches only intents with a "package" data scheme, which package broadcasts
        // carry. The priority is the same 500 on every pass.
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
            filter.setPriority(500);
            filter.addDataScheme("package");
        }
        context.registerReceiver(receiver, filter);
    }

    public static void registerReceiverFinishSelf(Context context, BroadcastReceiver mScanMediaBroadcastReceive) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("ACTION_PREPARE_SET_USB_MANUAL");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_SHARED");
        // Media broadcasts carry file URIs, so without this scheme none of these actions would
        // match.
        filter.addDataScheme("file");
        filter.addDataScheme("file");
        context.registerReceiver(mScanMediaBroadcastReceive, filter);
    }

    public static void registerReceivers(Context context, String[] actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();

        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        context.registerReceiver(receiver, filter);
    }

    /**
     * True only when every related component declares support version 1 or higher. The night clock
     * is checked only on devices that can show it on screen.
     */
    public static boolean relatedResSupportOrNot() {
        int currentVersion;

        if (NightPearlHelper.isSupportForScreen()) {
            currentVersion = getMetaDataInt(ThemeApp.getInstance(), "com.vivo.nightpearl", "com.vivo.nightpearl.for.itheme.version");
            if (currentVersion < 1) {
                return false;
            }
        }
        currentVersion = ResListUtils.getMetaDataFormCardValue(ThemeApp.getInstance(), "com.vivo.upslide", "com.vivo.card.for.itheme.version");
        if (currentVersion < 1) {
            return false;
        }
        currentVersion = ResListUtils.getMetaDataFormCtrlCenterValue(ThemeApp.getInstance(), "com.android.systemui", "com.android.systemui.version.support.itheme");
        if (currentVersion < 1) {
            return false;
        }
        return true;
    }

    /**
     * Removes at most one fragment: the first one, other than newFragment itself, whose tag equals
     * newFragment's. Two null tags also count as equal. commitAllowingStateLoss lets this run
     * after state has been saved. Errors are only logged.
     */
    public static void removeAttachedFragment(FragmentManager fm, Fragment newFragment) {
        if (fm == null || newFragment == null) {
            return;
        }
        try {
            ThemeLog.d("ThemeUtils", "newFragment:" + newFragment);
            for (Fragment removeAttachedFragment : fm.getFragments()) {
                if (removeAttachedFragment != null && newFragment != removeAttachedFragment && TextUtils.equals(newFragment.getTag(), removeAttachedFragment.getTag())) {
                    ThemeLog.d("ThemeUtils", "remove fragments : newFragment:" + newFragment + "\tremoveAttachedFragment:" + removeAttachedFragment);
                    fm.beginTransaction().remove(removeAttachedFragment).commitAllowingStateLoss();
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "onAttachFragment: " + e.getMessage());
        }
    }

    /**
     * Reaches the activity manager service by reflection. The cleared key is the app package name,
     * "_", then str. Any failure, including a missing method, is only logged.
     */
    public static void removeCaptureDataForColdStart(String str) {
        ActivityManager activityManager = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Object mIActivityManager;
        try {
            mIActivityManager = ThemeUtils.callStaticObjectMethod(activityManager.getClass(), "getService", null, null);
            ThemeLog.d("ThemeUtils", "removeCaptureDataForColdStart, mIActivityManager=" + mIActivityManager);
            if (mIActivityManager != null) {
                ThemeUtils.callObjectMethod(mIActivityManager, "removeCaptureDataForColdStart",
                        new Class<?>[]{String.class}, ThemeApp.getInstance().getPackageName() + "_" + str);
                ThemeLog.d("ThemeUtils", "removeCaptureDataForColdStart " + ThemeApp.getInstance().getPackageName() + "_" + str);
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", " removeCaptureDataForColdStart = " + e.getMessage());
        }
    }

    /**
     * All fragments are removed in one transaction with a single commit, walking from the last
     * index down. An empty manager commits an empty transaction.
     */
    public static void removeFragments(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        try {
            ThemeLog.d("ThemeUtils", "remove fragments");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            int i = fragments.size();
            while (true) {
                i--;
                if (i >= 0) {
                    transaction.remove(fragments.get(i));
                } else {
                    transaction.commitAllowingStateLoss();
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "removeFragments exception: " + e.getMessage());
        }
    }

    public static void reportDownloadResult(Context context, String resId, int category, String packageId, int typeExt) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // RSSI is reported in negative dBm, so abs turns -65 into 65 for the report. Nothing
            // is reported when there is no connection info.
            int detailUrl = Math.abs(wifiInfo.getRssi());
            String privateIp = getLocalIpAddress(wifiInfo);
            final String downLoadResultUrl = ThemeUriUtils.getInstance().getDownloadResultUrl(resId, category,
                    packageId, NetworkUtilities.getConnectionType(), detailUrl, privateIp, typeExt);
            final String url = ThemeUriUtils.getInstance().getSecurityUrl(downLoadResultUrl);
            // The request runs on the expose thread rather than the caller's thread, since doGet
            // performs network I/O.
            ExposeHandlerThread.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    NetworkUtilities.doGet(url, null);
                }
            });
        }
    }

    public static boolean requestPermission(final Activity activity) {
        return requestPermission(activity, null);
    }

    /**
     * On U or later this only delegates to requestPermission. The listener finishes an
     * ImageCropActivity on either dialog button, so the crop screen does not stay open without
     * access. On T, both media permissions must already be granted to return true. Otherwise a
     * request is started and false is returned. Below T, true is returned without any check.
     */
    /**
     * True while the current display runs in the cast desktop (PC) mode.
     */
    public static boolean isCurrentDevicePcMode(Context context) {
        return app.grid.GridSystemFactory.isCustomDesktopMode(context);
    }

    public static boolean requestPicAndMovPermission(final Activity activity, boolean shouldShowDialog) {
        if (isAndroidUorLater()) {
            if (!requestPermission(activity, new DialogUtils.CouponDialogListener() {
                @Override
                public void onDialogPositiveClick(String tag, String phoneNum) {
                    if (null != activity && TextUtils.equals("ImageCropActivity", activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                @Override
                public void onDialogNegativeClick(String tag) {
                    if (null != activity && TextUtils.equals("ImageCropActivity", activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            })) {
                return false;
            }
            return true;
        } else if (isAndroidTLater()) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            if (shouldShowDialog) {
                // The two request codes, 1029 and 1028, let the permission result handler tell
                // which shouldShowDialog value started the request.
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS_T_Later, 1029);
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS_T_Later, 1028);
            }
        }
        if (!isAndroidTLater()) {
            return true;
        }
        return false;
    }

    public static void resetNightMode(Context context) {
        resetNightMode(context, context.getResources().getConfiguration());
    }

    public static void resourceExceptionReport(ThemeItem item) {
        try {
            // All four ids must be non-null. Items with cId "-11" are reported as abnormal when
            // the package's meta-data reads "1" or the package is not installed. Exceptions,
            // including JSON errors, are only logged.
            if (item != null && item.getResId() != null && item.getPackageId() != null && item.getCId() != null) {
                if (TextUtils.equals(item.getCId(), "-11")
                        && (TextUtils.equals(isThreePartyApkSupport(ThemeApp.getInstance(),
                        ThemeConstants.VLIFE_VIVO_PKGNAME, ThemeConstants.VLIFE_VIVO_META_DATA), "1")
                        || !isPkgInstalled(ThemeApp.getInstance(), ThemeConstants.VLIFE_VIVO_PKGNAME))) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resId", item.getResId());
                    jsonObject.put("packageId", item.getPackageId());
                    ThreadPoolManager.getInstance().postTask(new GetAbnormalMonitoringReportTask(jsonObject.toString()), new String[]{""});
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(item.getResId());
                    arrayList.add(item.getPackageId());
                    FFPMHelper.getInstance().reportFFPMData("10003_43", 3, 1, arrayList);
                }
                // Runs for every "-11" item, whether or not the abnormal report above was sent.
                if (TextUtils.equals(item.getCId(), "-11")) {
                    VivoDataReporter.getInstance().reportWeileLockScreenEngine(item);
                }
            }
        } catch (Exception e) {
            ThemeLog.d("ThemeUtils", e.getMessage());
        }
    }

    /**
     * An empty value is ignored, so the previously stored info stays.
     */
    public static void saveBasicConfigInfo(String promotionInfo) {
        if (!TextUtils.isEmpty(promotionInfo)) {
            SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("promotion_res_info", 0).edit();
            editor.putString("res_info", promotionInfo);
            editor.commit();
        }
    }

    public static void saveBrowsingHistory(ThemeItem item) {
        saveBrowsingHistory(item, false);
    }

    /**
     * Joins the URLs with commas, so ["a", "b"] is stored as "a,b" under "<type>_<resId>". The
     * shared common list for the type is replaced only when the new list is at least as long as
     * the one getDetailImgUrl reads back. A shorter list never shrinks it.
     */
    public static void saveDetailImgUrl(Context context, int type, String resId, ArrayList<String> bigImgUrls) {
        if(!TextUtils.isEmpty(resId) && bigImgUrls != null && bigImgUrls.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();

            for(int i = 0; i < bigImgUrls.size(); ++i) {
                if (i == 0) {
                    stringBuilder.append(bigImgUrls.get(i));
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(bigImgUrls.get(i));
                }
            }

            SharedPreferences.Editor editor = context.getSharedPreferences("res_detail_urlinfo1", 0).edit();
            editor.putString(type + "_" + resId, stringBuilder.toString());
            // Compares element counts only, so an equal-length list still overwrites the common
            // entry.
            if (getDetailImgUrl(context, type, "common_detail_urllist").size() <= bigImgUrls.size()) {
                editor.putString(type + "_common_detail_urllist", stringBuilder.toString());
            }

            editor.commit();
        }
    }

    /**
     * The old file is deleted before a new one is created, so it holds only the latest JSON. If
     * creation fails, nothing is written. The writer is closed on every path.
     */
    public static void saveDisassembleApplyData(Map<Integer, DisassembleApplyItem> data) {
        if (data != null) {
            String json = new Gson().toJson(data);
            if (!TextUtils.isEmpty(json)) {
                ThemeLog.w("ThemeUtils", "saveDisassembleApplyData: data == " + json);
                FileWriter writer = null;
                try {
                    File fileDir = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_PATH);
                    if (!fileDir.exists()) {
                        ThemeFileUtils.mkThemeDir(fileDir);
                    }
                    File file = new File(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                    if (ThemeFileUtils.createNewThemeFile(file)) {
                        writer = new FileWriter(ThemeConstants.DISASSEMBLE_APPLY_FILE_DATA_PATH);
                        writer.write(json);
                    }
                } catch (Exception e) {
                    ThemeLog.e("ThemeUtils", "saveDisassembleApplyData  error = ", e);
                } finally {
                    VivoIoUtils.closeSilently(writer);
                }
            }
        }
    }

    /**
     * The flag key is tag + "_" + current date for freqtype 0, or + year-month for 1. It marks the
     * report as done for that period. Any other freqtype yields the key tag + "_" with no period,
     * which never changes.
     */
    public static void saveZenleRiaStatus(String fileName, String tag, int freqtype) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences(fileName, 0).edit();
        String type = "";
        switch (freqtype) {
            case 0:
                type = DataExposeUtils.getCurrentDate(System.currentTimeMillis());
                break;
            case 1:
                type = DataExposeUtils.getCurrentYearAndMonth(System.currentTimeMillis());
                break;
        }
        editor.putBoolean(tag + "_" + type, true);
        editor.apply();
    }

    public static void saveFirstAccountResult() {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("firstAccountResult", 0).edit();
        editor.putBoolean("firstAccountResult", true);
        editor.commit();
    }

    /**
     * A non-negative category stores the item's own category, which needs item to be non-null. A
     * negative category is stored as given.
     */
    public static void savePaidRes(ThemeItem item, int category) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences(ThemeConstants.RECENT_PAYED_RESOURCES, 0).edit();
        if (category >= 0) {
            editor.putInt(ThemeConstants.RECENT_PAYED_RESOURCES_TPYE, item.getCategory());
        } else {
            editor.putInt(ThemeConstants.RECENT_PAYED_RESOURCES_TPYE, category);
        }
        editor.commit();
    }

    /**
     * If either side is below target, both sides scale up by the larger ratio so each reaches at
     * least the target and the aspect ratio holds. For example, 100x200 to 300x300 gives scale
     * max(3, 1.5) = 3 and a 300x600 result. Otherwise the bitmap is stretched exactly to the
     * target size without filtering, and the aspect ratio may change. Returns null on null input
     * or any failure.
     */
    public static Bitmap scaleBitmapToTargetSize(Bitmap bitmap, int targetWidth, int targetHeight) {
        Matrix matrix;
        ThemeLog.w("ThemeUtils", "scaleBitmapToTargetSize--originalBitmap == null ? " + (bitmap == null));
        if (bitmap == null) {
            return null;
        }
        try {
            Bitmap scaledBitmap;
            if (bitmap.getWidth() < targetWidth || bitmap.getHeight() < targetHeight) {
                float scale = Math.max(((float) targetWidth) / ((float) bitmap.getWidth()), ((float) targetHeight) / ((float) bitmap.getHeight()));
                matrix = new Matrix();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            }
            return scaledBitmap;
        } catch (Exception exception) {
            ThemeLog.e("ThemeUtils", "scaleBitmapToTargetSize--exception.getMessage:" + exception.getMessage());
            return null;
        }
    }

    public static void setContentDescription(View view, String content) {
        if (view != null && !TextUtils.isEmpty(content)) {
            view.setContentDescription(content);
        }
    }

    public static void setCurrencySymbol(ThemeItem item) {
        // The currency symbol is stored only for overseas builds.
        if (!isOverseas()) {
            return;
        }
        if (item != null) {
            SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("currencySymbol", 0).edit();
            editor.putString("currencySymbol", item.getCurrencySymbol());
            editor.commit();
        }
    }

    /**
     * Pads keep their default dialog animation.
     */
    public static void setDialogStyle(Dialog dialog) {
        if (DeviceInfo2.getInstance().isPad()) {
            return;
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null && needChangeDialogStyle()) {
                window.setWindowAnimations(R.style.dialog_apply_animation);
            }
        }
    }

    /**
     * -1 means keep the current FROM_PATH.
     */
    public static void setFromPath(int fromPath) {
        if (fromPath != -1) {
            ThemeConstants.FROM_PATH = fromPath;
        }
    }

    /**
     * Invoked by reflection because the method may not exist on every platform build; a missing
     * method is only printed.
     */
    public static void setHomeIndicatorState(Window window, int style) {
        try {
            Class clsHuaweiUtils = Class.forName("android.view.Window");

            Method method = clsHuaweiUtils.getDeclaredMethod("setHomeIndicatorState", int.class);
            method.invoke(window, style);
        } catch (Exception ise) {
            ise.printStackTrace();
        }
    }

    /**
     * The flag can only be set while night mode is currently active; any other call clears it.
     */
    public static void setKeepNightMode(boolean set) {
        if (set && isNightMode()) {
            KEEP_NIGHT_MODE = true;
        } else {
            KEEP_NIGHT_MODE = false;
        }
    }

    /**
     * forceMode 0 is always applied. Other modes are applied only while night mode is on.
     */
    public static void setNightMode(Canvas canvas, int forceMode) {
        if (canvas != null && (forceMode == 0 || isNightMode())) {
            ReflectionUnit.invokeMethod(canvas, "setNightMode", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(forceMode)});
        }
    }

    /**
     * Every listed type found in the stored map is marked with useType 113 and tied to themeItem's
     * package id, falling back to its resource id. If both are empty, it falls back to "diy"
     * followed by the type. Types missing from the map are skipped.
     */
    public static void setNotThemeDisassembleApplyData(ArrayList<Integer> disassembleResTypeList, ThemeItem themeItem) {
        if (disassembleResTypeList != null && !disassembleResTypeList.isEmpty()) {
            Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = getDisassembleApplyItemMap();
            if (!(disassembleApplyItemMap == null || disassembleApplyItemMap.isEmpty())) {
                for (int i = 0; i < disassembleResTypeList.size(); i++) {
                    DisassembleApplyItem item = disassembleApplyItemMap.get(disassembleResTypeList.get(i));
                    if (item != null) {
                        item.useType = 113;
                        if (themeItem != null) {
                            String packageId;
                            if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                                packageId = themeItem.getPackageId();
                            } else {
                                packageId = themeItem.getResId();
                            }
                            item.useNotThemePackId = packageId;
                            if (TextUtils.isEmpty(item.useNotThemePackId)) {
                                item.useNotThemePackId = "diy" + item.disassembleApplyResType;
                            }
                        }
                        item.clearRestoreTime();
                        item.setUseData(themeItem);
                    }
                }
            }
            // Saves whenever the list is non-empty, even if nothing was changed; a null map writes
            // nothing.
            saveDisassembleApplyData(disassembleApplyItemMap);
        }
    }

    /**
     * The flag is committed before the copy list file is created.
     */
    public static void setOldClockCopyed(boolean state, String newListID) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("oldclock_info", 0).edit();
        editor.putBoolean("copy", state);
        editor.commit();
        KeyUtils.createCopyClockListFile(newListID);
    }

    public static void setOldDiySyriBexCoped(boolean state) {
        PreferencesProviderUtil.putBoolean(ThemeApp.getInstance(), "old_diy_input_info", "copy", state);
    }

    public static void setOldUnlockCopyed(boolean state, String newListID) {
        SharedPreferences.Editor editor = ThemeApp.getInstance().getSharedPreferences("oldunlock_info", 0).edit();
        editor.putBoolean("copy", state);
        editor.commit();
        KeyUtils.createCopyUnlockListFile(newListID);
    }

    /**
     * Collects every activity that answers the HOME intent and passes them all as the candidate
     * set, so hardLauncher is picked as preferred among them.
     */
    public static void setPreferedHome(PackageManager pm, ComponentName hardLauncher) {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        intentFilter.addCategory("android.intent.category.HOME");

        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 32);

        int size = resolveInfoList.size();
        ComponentName[] componentNames = new ComponentName[size];

        for (int i = 0; i < size; ++i) {
            ResolveInfo pResolveInfo = resolveInfoList.get(i);
            componentNames[i] = new ComponentName(pResolveInfo.activityInfo.packageName, pResolveInfo.activityInfo.name);
        }
        Method m = ReflectionUnit.maybeGetMethod(PackageManager.class, "replacePreferredActivity", new Class<?>[] {
                IntentFilter.class, int.class, ComponentName[].class, ComponentName.class});
        if (m != null) {
            ThemeLog.d("ThemeUtils", "setPreferedHome with replacePreferredActivity");
            ReflectionUnit.invoke(m, pm, intentFilter, 1048576, componentNames,
                    hardLauncher);
        } else {
            ThemeLog.d("ThemeUtils", "setPreferedHome with addPreferredActivity");
            // In the fallback path each candidate's own preferred activities are cleared first, so
            // an older default cannot take precedence over the one added next.
            for (int i = 0; i < size; ++i) {
                pm.clearPackagePreferredActivities(resolveInfoList.get(i).activityInfo.packageName);
            }
            pm.addPreferredActivity(intentFilter, 1048576, componentNames,
                    hardLauncher);
        }
    }

    /**
     * Focus is requested after a 100 ms delay, so it happens after work already queued on the
     * view.
     */
    public static void setPriorityFocus(View view, String describeContent) {
        if (view != null) {
            view.setContentDescription(describeContent);
            view.postDelayed(() -> view.requestFocus(), 100L);
        }
    }

    /**
     * Digit-only sizes are formatted by getFileSizeStr. Otherwise "M" becomes "MB", e.g. "12M" to
     * "12MB". Null or empty becomes "".
     */
    public static String setSize(String size) {
        if (!TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size)) {
            size = getFileSizeStr(size);
        } else if (!TextUtils.isEmpty(size)) {
            if (size.endsWith("M")) {
                size = size.replace("M", "MB");
            }
        } else {
            size = "";
        }
        return size;
    }


    public static void setSpringAndEdgeEffect(ListView gv) {
        Method setSpringEffectMethod = null;
        Method setEdgeEffectMethod = null;
        Method setHoldingModeEnabledMethod = null;
        try {
            // All three lookups share one try, so a missing method leaves it and every later
            // lookup null. Those calls are then skipped.
            Class c = Class.forName("android.widget.AbsListView");
            setSpringEffectMethod = c.getMethod("setSpringEffect", boolean.class);
            setEdgeEffectMethod = c.getMethod("setEdgeEffect", boolean.class);
            setHoldingModeEnabledMethod = c.getMethod("setHoldingModeEnabled",boolean.class);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "initMethod fail e: " + e.getMessage());
            e.printStackTrace();
        }
        // Each call is guarded on its own, so one failing call does not stop the others.
        if (setSpringEffectMethod != null) {
            try {
                setSpringEffectMethod.invoke(gv,false);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setSpringEffect e: "), "ThemeUtils");
            }
        }
        if (setEdgeEffectMethod != null) {
            try {
                setEdgeEffectMethod.invoke(gv, false);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setEdgeEffect e: "), "ThemeUtils");
            }
        }
        if (setHoldingModeEnabledMethod != null) {
            try {
                setHoldingModeEnabledMethod.invoke(gv, false);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setHoldingModeEnabled e: "), "ThemeUtils");
            }
        }
    }

    public static void setStartPath(int startPath, String fromPkg) {
        // -1 means no start path was given. The previous path and source package are then kept
        // unchanged.
        if (startPath != -1) {
            ThemeConstants.START_PATH = startPath;
            ThemeConstants.START_DEEPLINK_FROMPKG = fromPkg;
        }
    }

    public static void setTalkBackType(View v , final CharSequence className) {
        ViewCompat.setAccessibilityDelegate(v, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Screen readers announce the given class name instead of the view's own.
                info.setClassName(className);
            }
        });
    }

    public static void setThemeCopyedValue(Context context, String themeName, int localValue) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit1 = shared.edit();
        edit1.putInt(themeName, localValue);
        // commit() writes synchronously, so the value is on disk before this returns. The key is
        // the theme name itself.
        edit1.commit();
        ThemeLog.d("ThemeUtils", "copyThemeFromRes themeName " + themeName + " over.");
    }

    public static void setUseringFontName(Context context, String color, String useringFontName) {
        SettingsHelper.putGlobalString(context, "cur_using_font_name", useringFontName);
        // Only ROM 14 tracks the old default font. Using the qihei font records the color argument
        // as its path; any other font resets the type to 0 and the path to "".
        if (OsVersionUtils.isSystemRom140Version()) {
            if (!TextUtils.isEmpty(useringFontName) && useringFontName.equals(ThemeApp.getInstance().getString(R.string.vivo_qihei_fontname))) {
                SettingsHelper.putGlobalInt(ThemeApp.getInstance(), "cur_old_def_font_type",1);
                SettingsHelper.putGlobalString(ThemeApp.getInstance(), "old_def_font_path", color);
            } else {
                SettingsHelper.putGlobalInt(ThemeApp.getInstance(), "cur_old_def_font_type",0);
                SettingsHelper.putGlobalString(ThemeApp.getInstance(), "old_def_font_path", "");
            }
            ThemeLog.d("ThemeUtils", "cur_old_def_font_type:" + SettingsHelper.getGlobalInt(ThemeApp.getInstance(),"cur_old_def_font_type") + ", old_def_font_path:" + SettingsHelper.getGlobalString(ThemeApp.getInstance(),"old_def_font_path"));
        }
        ThemeLog.d("ThemeUtils", "cur_using_font_name:" + SettingsHelper.getGlobalString(ThemeApp.getInstance(),"cur_using_font_name"));
    }

    public static void setValueThirdIcon(ThemeItem mThemeItem) {
        ThemeLog.i("ThemeUtils", "setValueThirdIcon");
        if (mThemeItem == null) {
            ThemeLog.i("ThemeUtils", "setValueThirdIcon  mThemeItem = null return");
            return;
        }
        // Only categories 1, 10 and 105 trigger the third-party icon handling.
        if (mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 10 || mThemeItem.getCategory() == 105) {
            dealThirdIcon();
        }
    }

    public static void setVideoTextShadow(TextView textView) {
        if (textView == null) {
            return;
        }
        // 0x66000000 is black at alpha 0x66, about 40 percent (102 of 255), with a radius of 1 and
        // no offset.
        textView.setShadowLayer(1, 0, 0, 0x66000000);
    }

    public static void setViewRequestSendAccessibility(View view) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(@NonNull ViewGroup host,
                    @NonNull View child, @NonNull AccessibilityEvent event) {
                if (event != null) {
                    // Children's event text is cleared before the event is passed on, so the event
                    // still goes out but their text is not announced through this view.
                    event.getText().clear();
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
    }

    public static void setWindowToP3Mode(Window window) {
        if (window != null && isAndroidQorLater() && isP3ColorModeSupprt(ThemeApp.getInstance())) {
            // 1 is the wide colour gamut mode, applied only on Android Q or later when the device
            // reports P3 support.
            window.setColorMode(1);
            ThemeLog.d("ThemeUtils", "set window color mode COLOR_MODE_WIDE_COLOR_GAMUT");
        }
    }

    public static void setWindowType(Window window) {
        if (window == null) {
            return;
        }
        if (isAndroidOorLater()) {
            // 0 means the overlay type is not resolved yet. If the reflective read fails it stays
            // 0, no type or flags are set, and the next call tries again.
            if (WINDOWN_TYPE == 0) {
                Field field;
                try {
                    Class<WindowManager.LayoutParams> layoutparamsClass = WindowManager.LayoutParams.class;
                    field = layoutparamsClass.getDeclaredField("TYPE_APPLICATION_OVERLAY");
                    field.setAccessible(true);
                    WINDOWN_TYPE = (Integer) field.get(WindowManager.LayoutParams.class);
                    ThemeLog.d("ThemeUtils", "WINDOWN_TYPE type = " + WINDOWN_TYPE);
                } catch (Exception e) {
                    androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setWindowType error : "), "ThemeUtils");
                }
            }
        } else {
            // Before Android O, the system alert type is used directly without reflection.
            WINDOWN_TYPE = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Private flags are added only when a window type was actually set, and round corners are
        // skipped on pads.
        if (WINDOWN_TYPE > 0) {
            window.setType(WINDOWN_TYPE);
            HomeKeyUtils.addPrivateFlags(window);
            if (!DeviceInfo2.getInstance().isPad()) {
                HomeKeyUtils.addRoundCornersPrivateFlag(window);
            }
        }
    }

    public static boolean shieldStorageResSwitchOpen() {
        boolean z = false;
        // -1 means not read yet. The value is resolved once per process and cached: 1 turns
        // shielding on, and any other value turns it off. The preference defaults to 1, so
        // shielding is on unless the config stored something else.
        if (ThemeUtils.sNeedShieldScanPublicStorage == -1) {
            if (androidVersionNeedShieldPublicStorage()) {
                ThemeUtils.sNeedShieldScanPublicStorage = SharedPrefUtils.getIntSPValue("shieldPublicStorageConfig", 1);
            } else {
                ThemeUtils.sNeedShieldScanPublicStorage = 0;
            }
        }
        if (ThemeUtils.sNeedShieldScanPublicStorage == 1) {
            z = true;
        }
        return z;
    }

    public static boolean shouldDisplayAigcMenu(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("from_flip_style") && intent.getBooleanExtra("from_flip_style", false)) {
                ThemeLog.d("ThemeUtils", "shouldDisplayAigcMenu: false");
                return false;
            }
            if (intent.getExtras().containsKey("isCustom") && intent.getBooleanExtra("isCustom", false)) {
                ThemeLog.d("ThemeUtils", "shouldDisplayAigcMenu: false");
                return false;
            }
        }
        String action = intent.getAction();
        // The menu is shown only on OS4 features when the action is empty, null or one of the two
        // wallpaper settings actions. The flip-style and custom extras checked above veto it
        // first.
        if (!OsVersionUtils.isFeatureForOS4()
                || (!TextUtils.equals(action, "com.vivo.action.theme.setting.wallpaper") && !TextUtils.equals(action, "vivo.intent.action.theme.WALLPAPER_FROM_SETTINGS") &&
                    !TextUtils.isEmpty(action))) {
            ThemeLog.d("ThemeUtils", "shouldDisplayAigcMenu: false " + action);
            return false;
        }
        return true;
    }

    /**
     * The positiveButton listener is attached to the cancel-side button and negativeButton to the
     * set-permission button. Callers pass their listeners in that order.
     */
    public static void showMessageOKCancel(final Activity activity, final String message, final DialogInterface.OnClickListener positiveButton, final DialogInterface.OnClickListener negativeButton, final int requestCode) {
        try {
            boolean isT = ThemeUtils.isAndroidTLater();
            // A requestCode of -1 builds a plain dialog that is not kept in mDialog, so a later
            // call cannot dismiss it.
            if (requestCode == -1) {
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).
                        setTitle(R.string.request_permission).
                        setMessage(message).
                        setCancelable(false).
                        setNegativeButton(R.string.cancel, positiveButton).
                        setPositiveButton(R.string.set_permission, negativeButton).create().show();
            } else {
                // Only one tracked permission dialog is visible at a time. The previous one is
                // closed before mDialog is replaced.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                VDialogToolUtils toolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).
                        setTitle(R.string.request_permission).
                        setVigourMessageFirst(message).
                        setPositiveButton(R.string.to_set_permission, new DialogClickListener(negativeButton, 4)).
                        setOnKeyListener(DialogKeyListener.themeKeyListener);
                int resId = R.string.theme_permission_back;
                // Request code 2, and code 3 on Android T or later, get a plain Cancel button with
                // no hint. All other codes get the back label plus a grey, left-aligned hint.
                if ((isT && requestCode == 3) || requestCode == 2) {
                    resId = R.string.cancel;
                } else {
                    toolUtils.setVigourMessageSecond(R.string.theme_permission_hint);
                    TextView secondMsg = toolUtils.getSecondMessageTextView();
                    secondMsg.setGravity(Gravity.LEFT);
                    secondMsg.setTextColor(Color.parseColor("#B2B2B2"));
                }

                toolUtils.setNegativeButton(resId, new DialogClickListener(positiveButton, 5));
                mDialog = toolUtils.create().show().
                        setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color))).
                        getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionSettingDialogAndroidTLator(final Activity activity) {
        String permissionShow = activity.getString(R.string.theme_need_permission, activity.getString(R.string.storage_permission_picture_video));
        if (OsVersionUtils.isFeatureForOS4()) {
            permissionShow = activity.getString(R.string.theme_need_permission_for_os_4,activity.getString(R.string.storage_permission_picture_video));
        }
        ThemeUtils.showMessageOKCancel(activity, permissionShow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startPerssionSettings(activity);
                    }
                }, 3);
    }

    public static void shutdownStart() {
        ThemeLog.v("ThemeUtils", "shutdownStart");
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity instanceof Theme) {
            ((Theme) activity).setFirstFrameIsReadyToDraw(true);
        }
    }

    public static void startPerssionSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:"+ THEME_PACKAGE));
        context.startActivity(intent);
        // The flag is set only after startActivity returns, so it stays unset if the settings
        // screen cannot be opened. The next page resume rechecks the permissions and reloads.
        PermissionSpanUtils.enabled = true;
    }

    public static boolean statusBarTextColorBlack() {
        // Dark status bar text is used when the status bar background colour is light.
        return isBgColorLight(ContextCompat.getColor(ThemeApp.getInstance(), R.color.vivo_window_statusbar_bg_color));
    }

    public static void switchNightMode(boolean enable) {
        ThemeLog.d("ThemeUtils", "switchNightMode:" + (enable ? "on" : "off"));
        // ROM 12 and Android R or later toggle night mode through UiModeManager. Older systems go
        // through the vendor night mode controller.
        if (OsVersionUtils.isSystemRom120Version() || isAndroidRorLater()) {
            try {
                UiModeManager uiModeManager = (UiModeManager) ThemeApp.getInstance().getSystemService(Context.UI_MODE_SERVICE);
                Method method = ReflectionUnit.maybeGetMethod(uiModeManager.getClass(), "setNightModeActivated", boolean.class);
                ReflectionUnit.invoke(method, uiModeManager, enable);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("switch night mode fail on rom12,exception is "), "ThemeUtils");
            }
        } else {
            try {
                Class<?> nightModeClass = Class.forName("vivo.app.nightmode.NightModeController");
                Constructor<?>[] constructors = nightModeClass.getDeclaredConstructors();
                AccessibleObject.setAccessible(constructors, true);
                // Each declared constructor is made accessible and called with no arguments. The
                // first exception ends the loop and is only logged.
                for (Constructor<?> constructor : constructors) {
                    if (constructor.isAccessible()) {
                        Object object = constructor.newInstance();
                        Method switchNightMode = nightModeClass.getDeclaredMethod("switchNightMode", Context.class, boolean.class);
                        switchNightMode.invoke(object, ThemeApp.getInstance().getApplicationContext(), enable);
                    }
                }
            } catch (Exception ex) {
                ThemeLog.d("ThemeUtils", "switchNightMode e:" + ex);
            }
        }
    }

    /**
     * With pivotScale above 1, the whole bitmap is zoomed uniformly by it. Otherwise it is scaled
     * to cover the target on one axis and centre-cropped on the other. Scales from 0.9 to 1.0
     * inclusive leave the source at its own size.
     */
    private static Bitmap transform(float pivotScale, Bitmap source,
            int targetWidth, int targetHeight, boolean scaleUp) {
        Bitmap result = source;

        Matrix m = new Matrix();
        if (pivotScale > 1.0f) {
            m.setScale(pivotScale, pivotScale);
            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
            ThemeLog.d("ThemeUtils", "transform zoomScale > 1.0f ");
        }else {
            float bitmapAspect = (float) source.getWidth() / source.getHeight();
            float viewAspect = (float) targetWidth / targetHeight;
            // A source wider than the view is fitted by height so the width overflows; a narrower
            // one is fitted by width so the height overflows.
            if (bitmapAspect > viewAspect) {
                float scale = (float)targetHeight / source.getHeight();
                ThemeLog.d("ThemeUtils", "bitmapAspect > viewAspect scale:" + scale);
                // 当Bitmap缩放比例小于0.9f或大于1时再自动缩放Bitmap
                if (scale < 0.9F || scale > 1.f) {
                    m.setScale(scale, scale);
                }else {
                    // A null matrix marks that no scaled copy is made, so result stays the source
                    // bitmap.
                    m = null;
                }
            } else {
                float scale = (float)targetWidth / source.getWidth();
                ThemeLog.d("ThemeUtils", "bitmapAspect < viewAspect scale:" + scale);
                // 当Bitmap缩放比例小于0.9f或大于1时再自动缩放Bitmap
                if (scale < 0.9F|| scale > 1.f) {
                    m.setScale(scale, scale);
                }else {
                    m = null;
                }
            }

            if (m != null){
                result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
                ThemeLog.d("ThemeUtils", "matrix != null: transform createBitmap");
            }
        }
        int deltaX = Math.max(0, result.getWidth() - targetWidth);
        int deltaY = Math.max(0, result.getHeight() - targetHeight);
        // The crop needs result to be at least targetWidth by targetHeight, or createBitmap
        // throws. Any overflow is split evenly, so the crop is centred. For example, a 1080x2400
        // source with a 720x1280 target gives aspects 0.45 and 0.5625. The width scale 720/1080 =
        // 0.667 gives a 720x1600 bitmap, deltaY = 320, and the crop starts at y = 160.
        result = Bitmap.createBitmap(result, deltaX / 2, deltaY / 2, targetWidth, targetHeight);
        return result;
    }

    public static void unregisterReceivers(Context context, BroadcastReceiver broadcastReceivers) {
        try {
            context.unregisterReceiver(broadcastReceivers);
        } catch (Exception e) {
        }
    }

    //检查当前使用资源的key是否需要更新，需要时复制新的key文件
    private static boolean updateCurUseResKey(ThemeItem mThemeItem) {
        boolean isNeedUpdateKey = false;
        if( (mThemeItem != null && !mThemeItem.getIsInnerRes())){
            String curUseResPath = mThemeItem.getPath();
            String packageId = mThemeItem.getPackageId();
            RuleEntry ruleEntry = ThemeItzUtils.getRuleEntry(curUseResPath);
            LinkedHashMap<String,String > itzKeyDigest3 = null;
            if (ruleEntry != null) {
                itzKeyDigest3 = ruleEntry.getDigest3();
            }
            if (itzKeyDigest3 != null && !itzKeyDigest3.isEmpty()) {
                int localSize = ThemeItzUtils.getDigest3List(ThemeConstants.DATA_THEME_PATH).size();
                // An update is needed only when fewer digests exist locally under DATA_THEME_PATH
                // than in the package's rule. An equal or larger local count leaves the keys
                // alone.
                if (localSize < itzKeyDigest3.size()) {
                    isNeedUpdateKey = true;
                }
                ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal updateCurUseResKey localSize: " + localSize + ", digest3Size: " + itzKeyDigest3.size());
                if (isNeedUpdateKey) {
                    RuleEntry itzKeyEntry = ThemeItzUtils.getRuleEntry(curUseResPath);
					LinkedHashMap<String,String> itzKeyDigest3FileList = null;
					if (itzKeyEntry != null) {
                        itzKeyDigest3FileList = itzKeyEntry.getDigest3();
					}
                    // Only the five key names listed are copied, and each only when its digest is
                    // non-empty. Other digest entries are ignored.
                    if (itzKeyDigest3FileList != null && !itzKeyDigest3FileList.isEmpty()) {
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("lockscreen_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "lockscreen_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("icons_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "icons_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("launcher_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "launcher_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("systemui_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "systemui_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("wallpaper_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "wallpaper_key");
                        }
						ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal updateKeyFromItz digest3Size: " + itzKeyDigest3FileList.size());
                    }
                }
            } else {
                // Recreating the key file is file work and runs only off the main thread. On the
                // main thread nothing is recreated and the method returns false.
                if ( Looper.myLooper() != Looper.getMainLooper() ) {
                    String itzPathForNewCreateKey = StorageManagerWrapper.getInstance().getKeyPath(1) + packageId + "/key";
                    isNeedUpdateKey = ThemeItzUtils.forceReCreateKeyFile(1, packageId, itzPathForNewCreateKey);
                    androidx.recyclerview.widget.a_2.s("digest3Check inspectUseResPackageLegal: update key == ", isNeedUpdateKey, "ThemeUtils");
                    if (isNeedUpdateKey) {
                        RuleEntry createKeyEntry = ThemeItzUtils.getRuleEntryFromKeyFile(itzPathForNewCreateKey);
                        LinkedHashMap<String,String> itzKeyDigest3FileList = null;
                        if (createKeyEntry != null) {
                            itzKeyDigest3FileList = createKeyEntry.getDigest3();
                        }
                        if (itzKeyDigest3FileList != null && !itzKeyDigest3FileList.isEmpty()) {
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("lockscreen_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "lockscreen_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("icons_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "icons_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("launcher_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "launcher_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("systemui_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "systemui_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("wallpaper_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "wallpaper_key");
                            }
                            ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal updateKeyFromKeyFile digest3Size: " + itzKeyDigest3FileList.size());
                        }
                        // The temporary key file is deleted once creation succeeded, whether or
                        // not any key was copied from it.
                        KeyUtils.deleteKeyFile(1, packageId);
                    }
                } else {
                    ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal: update key skiped in main looper.");
                }
            }
        }
        return isNeedUpdateKey;
    }




    /**
     * 更新ipaddress
     * @param context 上下文信息
     */
    public static void updateIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the check below covers that case.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Every interface is scanned without breaking, so the last non-loopback IPv4
                    // address found wins, not the first.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                            .hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && inetAddress instanceof Inet4Address) {
                                sIpAddress = inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception ex) {
                    androidx.recyclerview.widget.a_2.z(ex,
                            new StringBuilder("updateIpAddress mobile type error ,"), "ThemeUtils");
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager)context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address comes back as an int and is turned into dotted text by int2ip.
                if (wifiInfo != null)
                    sIpAddress = int2ip(wifiInfo.getIpAddress());
            }
        } else {
            ThemeLog.e("ThemeUtils", "updateIpAddress , error is no net connect");
        }
    }

    /**
     * 更新通知栏里面展示的资源类型名称
     */
    public static void updateNotificationType() {
        // Re-reading the strings picks up the current locale, so this should run again after a
        // language change.
        ThemeConstants.THEME_STR = ThemeApp.getInstance().getString(R.string.tab_theme);
        ThemeConstants.DESKTOP_STR = ThemeApp.getInstance().getString(R.string.scene_desktop);
        ThemeConstants.WALLPAPER_STR = ThemeApp.getInstance().getString(R.string.still_wallpaper);
        ThemeConstants.LIVE_WALLPAPER_STR = ThemeApp.getInstance().getString(R.string.live_wallpaper);
        ThemeConstants.UNLOCK_STR = ThemeApp.getInstance().getString(R.string.tab_unlock);
        ThemeConstants.FONT_STR = ThemeApp.getInstance().getString(R.string.tab_font);
        ThemeConstants.RING_STR = ThemeApp.getInstance().getString(R.string.tab_ring);
        ThemeConstants.CLOCK_STR = ThemeApp.getInstance().getString(R.string.tab_clock_short);
    }

    /**
     * Resets the cached rate to 0.
     */
    public static void updateWidthDpChangeRate() {
        sScreenRate = 0;
    }

    public static boolean viewHorizontalOverHalf(View view) {
        float horizontalPercents = getHorizontalPercents(view);
        // The comparison is strict, so a view exactly half visible (0.5) returns false.
        return horizontalPercents > 0.5;
    }

    public static boolean viewVisibleOverHalf(View view) {
        float percents = getVisibilityPercents(view);
        return percents > 0.5;
    }

    /**
     * Chains two tasks. The membership query is posted only from the login success callback, so it
     * never runs after a failed login.
     */
    private static void vipMemberLoginAndQuery() {
        // vip自动登录
        GetVipMemberLogin getVipMemberLogin = new GetVipMemberLogin();
        getVipMemberLogin.setCallbacks(new GetVipMemberLogin.Callbacks() {
            @Override
            public void updateVipRelateInfo(LogInVipData logInVipData) {
                // vip开通信息
                GetVipMemberInformationQuery getVipMemberInformationQuery = new GetVipMemberInformationQuery();
                getVipMemberInformationQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                    @Override
                    public void updateVipRelateInfo(MemberInformationQuery info) {
                        ResListUtils.sendVipEventBus();
                    }

                    @Override
                    public void updateVipError(MemberInformationQuery memberInformationQuery) {
                        if (memberInformationQuery != null) {
                            ThemeLog.i("ThemeUtils", "error: MemberInformationQuery " + memberInformationQuery.getMsg());
                        }
                    }
                });
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
                ThreadPoolManager.getInstance().postTask(getVipMemberInformationQuery, new String[]{""});
            }

            @Override
            public void updateVipError(LogInVipData logInVipData) {
                // Error code 30201 is only logged, with no toast. Any other code, or a null
                // result, shows the failure toast.
                if (logInVipData != null && logInVipData.getCode() == 30201) {
                    ThemeLog.i("ThemeUtils", "error: LogInVipData " + logInVipData.getMsg() + "== error: LogInVipData.getCode()" + logInVipData.getCode());
                } else {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
                }
            }
        });
        // The "logging in" toast appears before the task is posted, so it always shows even if
        // login fails at once.
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadPoolManager.getInstance().postTask(getVipMemberLogin, new String[]{""});
    }

    /**
     * 写入每个壁纸的信息文件
     *
     * @param themeItem item
     */
    public static void writeWallpaperInfoFile(final ThemeItem themeItem) {
        // Runs on a pool thread, so the null and empty checks happen there too, and nothing is
        // reported back to the caller.
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (themeItem == null) {
                    return;
                }
                String resId = themeItem.getResId();
                String packageId = themeItem.getPackageId();

                if (TextUtils.isEmpty(resId)) {
                    return;
                }

                String path;
                if (!TextUtils.isEmpty(themeItem.getPath())) {
                    path = themeItem.getPath();
                    // Any path containing ".jpg" loses its text from the last dot onward. For
                    // example, "/a/w.jpg" becomes "/a/w" and "/a/w.jpg.bak" becomes "/a/w.jpg".
                    if (path.contains(".jpg")) {
                        int index = path.lastIndexOf(".");
                        // The index must be greater than 0, so a path starting with its only dot
                        // is not cut down to an empty string.
                        if (index > 0) {
                            path = path.substring(0, index);
                        }
                    }
                } else {
                    String wallpaperDownPath = StorageManagerWrapper.getInstance().getResDownloadPath(9);
                    String wallpaperInfoName = WallpaperUtils.generateWallpaperInfoName(packageId, resId);
                    // The directory and the info name are joined with no separator added here.
                    path = wallpaperDownPath + wallpaperInfoName;
                }

                String infoString = themeItem.toWallpaperInfoString();
                FileWriter writer = null;
                try {
                    //覆盖写入
                    if (!TextUtils.isEmpty(infoString)) {
                        writer = new FileWriter(path, false);
                        writer.write(infoString);
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every path. Here the writer is still null when nothing was written,
                    // and write errors above are ignored.
                    VivoIoUtils.closeSilently(writer);

                }
            }
        });
    }

    /**
     * 针对安卓r上适配状态栏
     * @param activity
     */
    /**
     * Paints the status bar in the colour colorId, then sets its light or dark icons as above.
     */
    public static void adaptStatusBar(Activity activity, int colorId, boolean isDarkStatusBar) {
        activity.getWindow().setStatusBarColor(activity.getColor(colorId));
        adaptStatusBar(activity, isDarkStatusBar);
    }

    public static void adaptStatusBar(Activity activity, boolean isDarkStatusBar) {
        // Does nothing below Android R.
        if (isAndroidRorLater()) {
            int currentVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Keeps only the night-mode bits of uiMode.
            int currentNightMode = activity.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            ThemeLog.v("ThemeUtils", "currentNightMode = " + currentNightMode + "config = " + activity.getResources().getConfiguration());
            // The light flag is cleared only when night mode is on and the caller asks for a dark
            // bar. The navigation-bar flag is left alone in that branch but set in the other.
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES && isDarkStatusBar) { // 夜间模式下，让状态栏变成浅色模式
                currentVisibility = currentVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                currentVisibility = currentVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(currentVisibility);
        }
    }


    /**
     * 根据分类获取正在使用的id
     * @param category 资源分类
     * @return 正在使用的id
     */
    public static String getCurrentUseId(int category, boolean isFromLauncher, boolean isTop) {
        long curId = 0;
        // Categories not handled below return this empty string.
        String result = "";

        // 获取当前正在使用的diy主题
        if (10 == category) {
            result = DiyUtils.getCurrentDiyId();
        } else if (1 == category
                || 3 == category
                || 105 == category) {
            int type = category;
            boolean isLauncher = isCurrentTraditionalLauncher(ThemeApp.getInstance()) || isFromLauncher;
            // A DIY theme on the launcher returns at once and skips the try-use matching below.
            if (isLauncher) {
                if (ApplyThemeUtils.isDiyTheme()) {
                    return DiyUtils.getCurrentDiyId();
                } else {
                    result = ThemeConstants.THEME_DEFAULT_ID;
                }
            } else {
                result = "12";
            }
            Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = ThemeUtils.getDisassembleApplyItemMap();
            // Only for top-level requests with category 1 and a non-null map. The try-use id is
            // matched against disassembled items in the order of getAllDisassembleApplyTypes. The
            // first match wins, otherwise the default id stays. The description-file lookup is
            // skipped in this branch.
            if(isTop && category == 1 &&
                    disassembleApplyItemMap != null) {
                String currentId = result;
                String tryId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), category);
                ArrayList<Integer> allDisassembleApplyTypes = ThemeUtils.getAllDisassembleApplyTypes();
                for(int i = 0; i < allDisassembleApplyTypes.size(); i++) {
                    Integer currentType = allDisassembleApplyTypes.get(i);
                    DisassembleApplyItem item = disassembleApplyItemMap.get(currentType);
                    if(item != null && TextUtils.equals(tryId, item.usePackId)) {
                        currentId = item.usePackId;
                        break;
                    }
                }
                ThemeLog.i("ThemeUtils", "getCurrentUseId tryUseId == " + tryId + " currentUseId == " + currentId);
                result = currentId;
            } else {
                String path = ThemeItzUtils.getDataInstallPath(type);
                File file = new File(path + File.separator + ThemeConstants.DESCRIPTION_FILE);
                if (file.exists()) {
                    // Looks up by launcher state (1 or 3), not by the category passed in. A
                    // missing item returns "" even though a default was computed.
                    ThemeItem item = getCurrentUseTheme(isLauncher ? 1 : 3);
                    if (item == null) {
                        return "";
                    }
                    result = item.getPackageId();
                }
            }
        } else if (4 == category) {
            // The stored font type is shifted by one, then written as uppercase hex. For example,
            // a stored 9 gives curId 10 and the id "A".
            curId = SettingsHelper.getCurFontType(ThemeApp.getInstance(), 0L) + 1;
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                // With a non-zero current user, the three-argument read with 0 replaces the value
                // read above.
                curId = SettingsHelper.getCurFontType(ThemeApp.getInstance(), 0L, 0) + 1;
            }
            result = Long.toHexString(curId).toUpperCase();

            if (!isAiFontByPkgId(result)) {
                result = ApplyThemeUtils.getFontApplyNewPackageId(result, category, isTop);
            }
            // The literal text "null" counts as empty. The fallback passes curId in decimal, so 10
            // becomes "10", not "A".
            if (TextUtils.isEmpty(result) || TextUtils.equals(result, "null")) {
                result = ApplyThemeUtils.getApplyNewPackageId(String.valueOf(curId), category, isTop);
            }
        } else if (5 == category) {
            if (ThemeUtils.isAndroidOorLater() && ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance())) {
                result = "15";
            } else {
                // -10 marks "never set". Any negative value is treated as no local unlock style.
                curId = SettingsHelper.getLong(ThemeApp.getInstance(), "lock_screen_theme_id", -10L);
                if (curId < 0) {
                    // 没有使用过本地解锁，从存的默认解锁中生成当前正在使用
                    String realUnlockId = SettingsHelper.getString(ThemeApp.getInstance(), "lock_screen_theme_id_3");
                    if (realUnlockId != null) {
                        // Removes every "end_" occurrence, so "end_5" becomes "5".
                        realUnlockId = realUnlockId.replace("end_", "");
                    }
                    // When the stored string is null, curId stays negative and is still passed on
                    // below.
                    if (realUnlockId != null) {
                        try {
                            curId = NumberUtils.parseLong(realUnlockId);
                        } catch (Exception e) {
                            // An unparsable stored id falls back to the custom default unlock id.
                            curId = new InnerItzLoader().getDefaultUnlockIdCustom();
                        }
                    }
                } else {
                    // Rom13.0版本的解锁使用id不需要解析
                    if (!OsVersionUtils.isSystemRom130Version()) {
                        String speicId = SettingsHelper.getString(ThemeApp.getInstance(), "lock_screen_zip_id");
                        // Skips both an empty id and the literal text "null".
                        if (!TextUtils.isEmpty(speicId) && !speicId.equals("null")) {
                            try {
                                curId = NumberUtils.parseLong(speicId);
                            } catch (Exception e) {
                                // 解析失败时保留原id
                            }
                        }
                    }
                }
                result = ApplyThemeUtils.getApplyNewPackageId(String.valueOf(curId), category, isTop);
            }
        } else if (7 == category) {
            boolean supportClockByCustom = NightPearlHelper.nightPearlFeatureSupport;
            String clockConfigId = String.valueOf(AodStyleHelper.getClockId());
            if (!TextUtils.isEmpty(clockConfigId)) {
                result = clockConfigId;
            } else {
                result = ThemeConstants.CLOCK_DEFAULT_ID;
            }
        } else if (2 == category) {
            result = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else if (12 == category) {
            // Input skins only apply when skins are supported and that IME is in use. Otherwise
            // the result is "".
            boolean useable = InputImeUtils.getInstance().isSupportSkin(ThemeApp.getInstance())
                    && InputImeUtils.getInstance().isJoviIme(ThemeApp.getInstance());
            if (!useable) {
                return "";
            }
            String dir = ThemeItzUtils.getDataInstallPath(category) + "/inputmethod/";
            File f = new File(dir);
            // A custom skin file in the install directory takes priority over the installed theme
            // and the provider value.
            if (f.exists() && f.isDirectory()) {
                if (f.isDirectory()) {
                    String[] files = f.list();
                    if (files != null) {
                        for (String file : files) {
                            if (file.startsWith(ThemeConstants.SYRIBEX_CUSTOME_PACKAGE_FLAG)) {
                                return file;
                            }
                        }
                    }
                }
            }

            ThemeItem item = getCurrentUseTheme(category);
            if (item != null) {
                return item.getPackageId();
            }

            String currentUseId = SkinProviderClient.getInstance(ThemeApp.getInstance()).getCurrentSkinId();
            ThemeLog.d("ThemeUtils", ",currentUseId:" + currentUseId);
            // Provider ids are mapped to the matching constants. Any unrecognised id falls back to
            // the default skin id.
            if ("7".equals(currentUseId)) {
                result = ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID;
            } else if ("8".equals(currentUseId)) {
                result = ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID;
            } else if (ThemeConstants.INPUT_SKIN_MECHANICAL_KEYBOARD.equals(currentUseId)) {
                result = ThemeConstants.INPUT_SKIN_MECHANICAL_KEYBOARD;
            } else {
                result = ThemeConstants.INPUT_SKIN_DEFAULT_ID;
            }
            LogHelper.logDebugPair("syribex----currentUseId:", result, "ThemeUtils");
        } else if (14 == category) {
            result = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
        } else if (20 == category) {
            result = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "theme_style_control_center_id");
        } else if (16 == category || 17 == category || 18 == category) {
            result = resquery.ResQueryUtils.getCurrentUseId(category, isFromLauncher, isTop);
        }
        return result;
    }

    public static String getNoticeStr(int category, ThemeItem item,boolean showBoardList) {
        Context context = ThemeApp.getInstance();
        ArrayList<Integer> vipRetainType = getVipRetainType(category, item);
        String resName = "";
        if(showBoardList) {
            // Requires getVipRetainType to return at least one entry when showBoardList is true.
            resName = getVipRetainResName(context, vipRetainType.get(0));
        }
        // The second placeholder gets "" when the board list is not shown.
        return String.format(context.getResources().getString(R.string.change_vip_save_dialog_msg), getVipResTypeDesc(context,category), resName);
    }


    /**
     * 获取vgc激活时按类型配置的资源路径
     * @param type 资源类型
     * @param oldApplyType 壁纸应用类型，1表示锁屏
     * @return vgc资源路径
     */
    private static String getVgcPath(int type, int oldApplyType) {
        // Returns null when VGC is inactive or the manager is null. Unknown types return "", and
        // type 11 may yield null because of its default.
        String vgcFilePath = null;
        if(VgcUtils.isVgcActivated()) {
            ThemeLog.d("ThemeUtils", "vgc activated!!");
            VgcSdkManager vgcThemeManager = VgcSdkManager.getInstance();
            if(vgcThemeManager != null) {
                switch(type) {
                    case 1:
                        vgcFilePath = vgcThemeManager.getFile("theme_dir_path", "");
                        break;
                    case 9:
                        // An oldApplyType of 1 selects the lock-screen file. Anything else selects
                        // the wallpaper file.
                        if (1 == oldApplyType) {
                            vgcFilePath = vgcThemeManager.getFile("lockscreen_file_path", "");
                        } else {
                            vgcFilePath = vgcThemeManager.getFile("wallpaper_file_path", "");
                        }
                        break;
                    case 11:
                        vgcFilePath = vgcThemeManager.getFile("bbktheme_wallpaper_dir_path", null);
                        break;
                    default:
                        vgcFilePath = "";
                        break;
                }
            } else {
                ThemeLog.w("ThemeUtils", "vgc getThemeManager == null");
            }
        } else {
            ThemeLog.d("ThemeUtils", "vgc NOT activated.");
        }
        ThemeLog.d("ThemeUtils", "vgc path:" + vgcFilePath + ", type:" + type);
        return vgcFilePath;
    }

    public static boolean isCurThemeIsOfficial(boolean isCheckDisassemble) {
        if (isCheckDisassemble) {
            Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = ThemeUtils.getDisassembleApplyItemMap();
            // Any disassembled apply makes the current theme count as unofficial.
            if (disassembleApplyItemMap != null && !disassembleApplyItemMap.isEmpty()) {
                ThemeLog.i("ThemeUtils", "isCurThemeIsOfficial disassembleApply");
                return false;
            }
        }
        String mInstallPath = ThemeItzUtils.getDataInstallPath(1);
        File installFile = new File(mInstallPath + ThemeConstants.DESCRIPTION_FILE);
        if (!installFile.exists()) {
            String defaultPath = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH + "content/config.xml";
            // Devices that reached ROM 13.0 by update, rather than shipping with 12-only or 13,
            // check the data theme style path instead.
            if (!isFirstRom12OnlyProject() && !isFirstRom13Project() && OsVersionUtils.isSystemRom130Version()) {
                defaultPath = ThemeConstants.DATA_THEME_PATH + "style";
                ThemeLog.i("ThemeUtils", " updated from fos ");
            }
            File defaultFile = new File(defaultPath);
            ThemeLog.v("ThemeUtils", "isCurThemeIsOfficial defaultFile = " + defaultFile.getPath() + " exists = " + defaultFile.exists());
            return defaultFile.exists();
        }
        // With an installed description, the theme counts as official only if its content config
        // exists.
        return ExposeLogUtils.fileExists(mInstallPath + "content/config.xml");
    }

    /**
     * 是否需要清除本地缓存资源
     * @param isUpdateLocalCache 是否更新本地缓存的产品、应用版本号
     * @param type 本地缓存类型
     * @return true 表示需要清除本地缓存
     */
    public static boolean isNeedClearLocalCache(boolean isUpdateLocalCache, int type) {
        String sysVersion = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        String appVersion = getAppVersion();
        boolean sysResult = isValueChanged("local_cache_info",
                "need_to_clear_local_cache_value", sysVersion);
        // The app version is compared only when the system version is unchanged, because a system
        // change alone already forces a clear.
        boolean appResult = !sysResult && isValueChanged("local_cache_info",
                "com.evmerel.theme.version", appVersion);
        boolean result = sysResult || appResult;
        if (!result) {
            return false;
        }

        // Passing false only reports the result, leaving the stored versions as they are, so later
        // calls keep returning true.
        if (!isUpdateLocalCache) {
            return true;
        }

        // Storing both versions in preferences and in the cache file makes later calls return
        // false until one of them changes again.
        LocalScanManager.clearScanInfo();
        PreferencesProviderUtil.putString(ThemeApp.getInstance(), "local_cache_info",
                "need_to_clear_local_cache_value", sysVersion);
        PreferencesProviderUtil.putString(ThemeApp.getInstance(), "local_cache_info",
                "com.evmerel.theme.version", appVersion);

        VersionRegistry cacheInfo = LocalCacheFileUtils.getLocalCacheInfoForFile();
        cacheInfo.setProductVersion("need_to_clear_local_cache_value", sysVersion);
        cacheInfo.setAppVersion("com.evmerel.theme.version", appVersion);
        LocalCacheFileUtils.writeToFile(cacheInfo);

        return result;
    }

    public static void queryRequestMemberInformation(boolean bFirst) {
        queryRequestMemberInformation(bFirst, false);
    }

    public static boolean requestPermission(Activity activity, DialogUtils.CouponDialogListener listener) {
        // Apps targeting below R always get true here without any check.
        if (ThemeApp.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
            // On R and later, all-files access replaces runtime storage permissions. Returning
            // false means a dialog is now showing.
            if (isAndroidRorLater()) {
                if (getExternalStorageManager()) {
                    return true;
                } else {
                    DialogUtils.showAccessRequestDialog(activity, listener);
                    return false;
                }
            }

            if (isAndroidMorLater()) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }

                // The caller's permission-result handler must match request code 1024. Returning
                // false means the request is pending.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1024);
                return false;
            }
        }
        return true;
    }

    public static void saveBrowsingHistory(ThemeItem riw, boolean deleted) {
        if (riw == null) {
            return;
        }

        if (TextUtils.isEmpty(riw.getResId())) {
            return;
        }

        //仅保存部分资源类型的浏览记录
        if (riw.getCategory() != 1
                && riw.getCategory() != 4
                && riw.getCategory() != 9
                && riw.getCategory() != 2
                && riw.getCategory() != 7
                && riw.getCategory() != 5
                && riw.getCategory() != 12
                && riw.getCategory() != 14) {
            return;
        }

        //不保存本地皮肤的浏览记录
        if ((riw.getCategory() == 12 && riw.getResId().contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG))
                || riw.getListType() == 15) {
            return;
        }

        BrowsingHistoryManager instance = BrowsingHistoryManager.getInstance(ThemeApp.getInstance().getApplicationContext());
        if (deleted) {
            instance.deleteSingleHistory(riw.getResId());
            instance.insertHistory(null);
        } else {
            ContentValues cv = new ContentValues();
            // The time is stored as a string of epoch milliseconds.
            cv.put("browsing_time", "" + System.currentTimeMillis());
            cv.put("resId", riw.getResId());
            cv.put("packageId", riw.getPackageId());
            cv.put("category", riw.getCategory());
            cv.put("name", riw.getName());
            cv.put("prePrice", riw.getPrePrice());
            cv.put("price", riw.getPrice());
            String thumbPath = riw.getThumbnail();
            // For these two categories the preview is preferred, falling back to the thumbnail
            // when empty.
            if (riw.getCategory() == 2 || riw.getCategory() == 14) {
                thumbPath = riw.getPreview();
                if (TextUtils.isEmpty(thumbPath)) {
                    thumbPath = riw.getThumbnail();
                }
            } else if (riw.getPreviewUrlList() != null && riw.getPreviewUrlList().size() > 0) {
                thumbPath = riw.getPreviewUrlList().get(0);
                // A .gif or .mp4 first entry switches to the second, so such a list needs at least
                // two entries.
                if (thumbPath.endsWith(".gif") || thumbPath.endsWith(".mp4")) {
                    thumbPath = riw.getPreviewUrlList().get(1);
                }
            } else {
                thumbPath = PreviewCacheUtils.getInstance().getPreviewImgPath(riw, 0, PreviewCacheUtils.TYPE.DEF_TYPE);
                // Only .gif triggers the switch to the second cached image here, not .mp4.
                if (thumbPath.endsWith(".gif")) {
                    thumbPath = PreviewCacheUtils.getInstance().getPreviewImgPath(riw, 1, PreviewCacheUtils.TYPE.DEF_TYPE);
                }
            }
            ThemeLog.i("ThemeUtils", "saveBrowsingHistory: PreviewUrl == " + thumbPath);
            cv.put("thumbPath", thumbPath);
            instance.insertHistory(cv);
        }
    }

    /**
     * Returns null when no wallpaper service is registered.
     */
    public static Bitmap getSystemBuiltinWallpaper(Context c, int w, int h) {
        WallpaperOperateService service = (WallpaperOperateService) ServiceLocator.getService(WallpaperOperateService.class);
        if (service == null) {
            return null;
        }
        return generateBitmap(service.getDefaultWallpaperImg(101), w, h);
    }
    /**
     * Any exception, including a null bundle or a failed unmarshal, is logged and yields null.
     */
    public static Object getThemeSerializableExtra(Bundle b, String mExtraKey) {
        Object obj = null;
        try {
            obj = b.getSerializable(mExtraKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Tags show only for search sources 1 and 4, and never on a pad.
     */
    public static boolean isShowTagInSearchList(int searchFrom) {
        switch (searchFrom) {
            case 1:
                return !DeviceInfo2.getInstance().isPad();
            case 4:
                return !DeviceInfo2.getInstance().isPad();
            default:
                return false;
        }
    }
    /**
     * Returns false only when a non-empty cached value equals info. A missing cache, or one that
     * is empty after the file fallback, counts as changed.
     */
    public static boolean isValueChanged(String prefName, String ckey, String info) {
        boolean z = true;
        String oldCacheValue = PreferencesProviderUtil.getString(ThemeApp.getInstance(), prefName, ckey, "");
        // The local cache file is consulted only for these six keys. Any other key with an empty
        // preference is reported as changed.
        if (TextUtils.isEmpty(oldCacheValue)) {
            VersionRegistry bean = LocalCacheFileUtils.getLocalCacheInfoForFile();
            if (TextUtils.equals("need_to_clear_local_cache_value", ckey)) {
                oldCacheValue = bean.getProductVersion("need_to_clear_local_cache_value");
            } else if (TextUtils.equals("com.evmerel.theme.version", ckey)) {
                oldCacheValue = bean.getAppVersion("com.evmerel.theme.version");
            } else if (TextUtils.equals("need_to_clear_local_cache_for_offical", ckey)) {
                oldCacheValue = bean.getProductVersion("need_to_clear_local_cache_for_offical");
            } else if (TextUtils.equals("com.evmerel.theme.version.offical", ckey)) {
                oldCacheValue = bean.getAppVersion("com.evmerel.theme.version.offical");
            } else if (TextUtils.equals("need_to_clear_local_cache_for_wallpaper", ckey)) {
                oldCacheValue = bean.getProductVersion("need_to_clear_local_cache_for_wallpaper");
            } else if (TextUtils.equals("com.evmerel.theme.version.wallpaper", ckey)) {
                oldCacheValue = bean.getAppVersion("com.evmerel.theme.version.wallpaper");
            }
        }
        if (TextUtils.isEmpty(oldCacheValue)) {
            ThemeLog.d("ThemeUtils", "oldCacheValue empty,nowValue:" + info + " key:" + ckey);
        } else if (!TextUtils.equals(oldCacheValue, info)) {
            ThemeLog.d("ThemeUtils", "changed,oldCacheValue:" + oldCacheValue + ",nowValue:" + info + " key:" + ckey);
        } else {
            z = false;
            ThemeLog.d("ThemeUtils", "not changed,oldCacheValue:" + oldCacheValue + ",nowValue:" + info + " key:" + ckey);
        }
        return z;
    }
    /**
     * Skipped unless an activity is in front or a VIP push has arrived. At most one query is kept.
     * The previous one has its callbacks released before it is replaced, so it cannot post a stale
     * event.
     */
    public static void queryRequestMemberInformation(boolean needSendEvent, final boolean isVip) {
        if (ThemeApp.getInstance().getTopActivity() == null && !VipPushState.vipPushArrived) {
            ThemeLog.d("ThemeUtils", "topActivity is null and arrived push is not vip relate");
            return;
        }
        if (getVipMemberInformationQuery != null) {
            getVipMemberInformationQuery.realeaseCallBack();
            getVipMemberInformationQuery = null;
        }
        getVipMemberInformationQuery = new GetVipMemberInformationQuery();
        // Both outcomes post the same event with the isVip passed in by the caller, not a value
        // read from the query result.
        getVipMemberInformationQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery query) {
                getVipMemberInformationQuery.realeaseCallBack();
                if (needSendEvent) {
                    ResListUtils.sendVipEventBus(isVip);
                }
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery query) {
                getVipMemberInformationQuery.realeaseCallBack();
                if (needSendEvent) {
                    ResListUtils.sendVipEventBus(isVip);
                }
            }
        });
        ThreadPoolManager.getInstance().postTask(getVipMemberInformationQuery, new String[]{""});
    }
    public static void resetNightMode(Context c, Configuration config) {
        if (config == null) {
            return;
        }
        if (getNightMode() < 0) {
            // Clears the night bit (0x20) and sets the day bit (0x10) in the uiMode night field.
            // This runs only when getNightMode() is negative, including the -2 returned when the
            // setting is absent, so the resources fall back to day mode.
            config.uiMode = (config.uiMode & -33) | 16;
            c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
        }
    }
    /**
     * Mode 0 is always applied. Any other mode is applied only while the system is in night mode.
     */
    public static void setNightMode(View v, int mode) {
        if (v != null && (mode == 0 || isNightMode())) {
            ReflectionUnit.invokeMethod(v, "setNightMode", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(mode)});
        }
    }
    /**
     * Both colors must be "#RRGGBBAA". Anything after index 7 is read as alpha. Each channel is
     * begin + (end - begin) * percent, truncated toward zero. For example, R from 0x00 to 0xFF at
     * 0.5 gives 127. Percent outside 0..1 extrapolates past either end. A string shorter than 7
     * characters throws.
     */
    public static String caculateColor(String begin, String end, float percent) {
        int beginR = NumberUtils.parseInt(begin.substring(1, 3), 16);
        int beginG = NumberUtils.parseInt(begin.substring(3, 5), 16);
        int beginB = NumberUtils.parseInt(begin.substring(5, 7), 16);
        int beginA = NumberUtils.parseInt(begin.substring(7), 16);
        int endR = NumberUtils.parseInt(end.substring(1, 3), 16);
        int endG = NumberUtils.parseInt(end.substring(3, 5), 16);
        int endB = NumberUtils.parseInt(end.substring(5, 7), 16);
        int endA = NumberUtils.parseInt(end.substring(7), 16);
        float stepR = ((float) (endR - beginR)) * percent;
        float stepG = ((float) (endG - beginG)) * percent;
        float stepB = ((float) (endB - beginB)) * percent;
        float stepA = ((float) (endA - beginA)) * percent;
        return "#" + getHexString((int) (beginR + stepR)) + getHexString((int) (beginG + stepG)) + getHexString((int) (beginB + stepB)) + getHexString((int) (beginA + stepA));
    }
    public static int getNightMode() {
        // Defaults to -2 when the setting is missing, which resetNightMode treats as not in night
        // mode.
        return SettingsHelper.getInt(ThemeApp.getInstance(), "vivo_nightmode_used", -2);
    }
    public static ArrayList<Integer> getAllDisassembleApplyTypes() {
        return getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
    }
    public static void setValueThirdIcon() {
        dealThirdIcon();
    }
    /**
     * The result is cached in a volatile field, but only a non-empty name is reused. A null result
     * from a failed lookup is retried on the next call. Two threads may both resolve the name at
     * once; each writes the same value.
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        String processName = null;
        try {
            // Reads ActivityThread.currentProcessName by reflection. Any failure is logged and the
            // method returns null instead of throwing.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessUtil.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke((Object) null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "PROCESS_NO_ALIVE ", e);
        }
        ThemeLog.d("ThemeUtils", "processName = " + processName);
        sProcessName = processName;
        return processName;
    }
    /**
     * Does nothing unless getDigest3ChecksTrategy() is positive. Exactly one of three paths runs.
     * A DIY theme is checked through its entry. Split-applied items are checked per item.
     * Otherwise the current whole theme (type 1) is checked. When isNeedUpdateKey is set, every
     * log type passed on is offset by 100, e.g. 21 becomes 121.
     */
    public static void inspectUseResPackageLegal(boolean isNeedUpdateKey, ThemeItem newUse) {
        boolean isLegal;
        if (getDigest3ChecksTrategy() <= 0) {
            return;
        }
        ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal start...");
        int logType2 = 0;
        if (isNeedUpdateKey) {
            logType2 = 100;
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItems = getDisassembleApplyItemMap();
        // The current split-apply map wins. The map of newUse is used only when there is no
        // current map.
        if (disassembleApplyItems == null && newUse != null) {
            disassembleApplyItems = newUse.getDisassembleApplyItems();
        }
        StringBuilder resID = new StringBuilder();
        // A DIY theme always returns here, even when there is no current DIY entry, so the
        // split-apply and whole-theme paths never run for it.
        if (ApplyThemeUtils.isDiyTheme()) {
            DiyEntry diyEntry = DiyUtils.getCurDiyEntry();
            if (diyEntry != null) {
                StringBuilder packageId = resID.append(diyEntry.getIconResId()).append(",").append(diyEntry.getWallpaperId()).append(",").append(diyEntry.getFuntouchResId()).append(",").append(diyEntry.getUnlockResId());
                ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : diy isLegal == " + inspectResPackageLegal(logType2 + 2, diyEntry.getName(), packageId.toString(), (String) null, (ThemeItem) null, (Map<Integer, DisassembleApplyItem>) null) + ", name: " + diyEntry.getName());
                return;
            }
            return;
        }
        if (disassembleApplyItems != null) {
            StringBuilder resName = new StringBuilder();
            StringBuilder resPackageId = new StringBuilder();
            String fistPackageId = "";
            // Stays true only while every applied item shares the first item's package id. In that
            // case newTheme, taken from the last matched item, describes that same package.
            boolean isSingleRes = true;
            ArrayList<Integer> disassembleApplyTypes = getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
            ThemeItem newTheme = null;
            for (int i = 0; i < disassembleApplyTypes.size(); i++) {
                DisassembleApplyItem applyIcon = disassembleApplyItems.get(disassembleApplyTypes.get(i));
                if (applyIcon != null) {
                    // resPackageId gets every item's package id, but resID and resName only get
                    // items whose theme row is found. The lists may therefore differ in length.
                    newTheme = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 1, applyIcon.usePackId);
                    if (TextUtils.isEmpty(fistPackageId)) {
                        fistPackageId = applyIcon.usePackId;
                        resPackageId.append(fistPackageId);
                        if (newTheme != null) {
                            resID.append(newTheme.getResId());
                            resName.append(newTheme.getName());
                            resName.append(",");
                            resName.append(applyIcon.disassembleApplyResType);
                        }
                    } else {
                        resPackageId.append(",").append(applyIcon.usePackId);
                        if (newTheme != null) {
                            resID.append(",");
                            resID.append(newTheme.getResId());
                            resName.append(",");
                            resName.append(newTheme.getName());
                            resName.append(",");
                            resName.append(applyIcon.disassembleApplyResType);
                        }
                    }
                    if (!TextUtils.isEmpty(fistPackageId) && !TextUtils.equals(fistPackageId, applyIcon.usePackId)) {
                        isSingleRes = false;
                    }
                }
            }
            ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal: isSingleRes == " + isSingleRes + " ,isNeedUpdateKey: " + isNeedUpdateKey);
            // The current-use key is updated only when one package covers every applied type. A
            // mixed selection leaves the key as it was.
            if (isSingleRes && isNeedUpdateKey) {
                updateCurUseResKey(newTheme);
            }
            if (isSingleRes && newTheme != null) {
                isLegal = inspectResPackageLegal(logType2 + 21, newTheme.getName(), newTheme.getResId(), newTheme.getPackageId(), newTheme, disassembleApplyItems);
                ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : new isLegal == " + isLegal + ", name: " + newTheme.getName());
            } else {
                isLegal = inspectResPackageLegal(logType2 + 22, resName.toString(), resID.toString(), resPackageId.toString(), (ThemeItem) null, disassembleApplyItems);
                ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : Disassemble Apply isLegal == " + isLegal + ", name: " + resName.toString());
            }
            return;
        }
        ThemeItem themeItem = getCurrentUseTheme(1);
        if (themeItem != null) {
            if (isNeedUpdateKey) {
                updateCurUseResKey(themeItem);
            }
            String name = themeItem.getName();
            if (inspectResPackageLegal(logType2 + 1, themeItem.getName(), themeItem.getResId(), themeItem.getPackageId(), themeItem, (Map<Integer, DisassembleApplyItem>) null)) {
                isLegal = true;
            } else {
                isLegal = false;
            }
            ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : old isLegal == " + isLegal + ", name: " + name);
        }
    }
    /**
     * Returns true when the click is accepted and records its time. A click within btnClickTime ms
     * of the last accepted one is rejected. The timestamp is static and shared by both overloads
     * and all views. Math.abs also rejects clicks when the clock has moved back by less than the
     * window.
     */
    public static boolean isViewTimeLimitClick(int btnClickTime) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - mBtnClickTime) <= ((long) btnClickTime)) {
            return false;
        }
        mBtnClickTime = now;
        return true;
    }
    /**
     * Same as the overload above, using BTN_CLICK_TIME as the window.
     */
    public static boolean isViewTimeLimitClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - mBtnClickTime) <= ((long) BTN_CLICK_TIME)) {
            return false;
        }
        mBtnClickTime = now;
        return true;
    }
    public static boolean isPad() {
        return false;
    }
    /**
     * Accepts exactly {1, 2, 4, 5, 7, 12, 14}. The nested switches act as one flat set.
     */
    public static boolean isSupportUpdate(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 7:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    /**
     * Accepts exactly {1, 2, 4, 5, 7, 9, 10, 12, 13, 14}.
     */
    public static boolean isResInDataDir(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            case 7:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    case 13:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 9:
                                return true;
                            case 10:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    /**
     * Only 1, 4, 5 and 9 can be DIY'd. 10 and 11 fall through to false.
     */
    public static boolean isResTypeCanDiy(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            case 9:
                return true;
            case 10:
            case 11:
            default:
                return false;
            case 5:
                return true;
        }
    }
    /**
     * Accepts the same set as isSupportUpdate: {1, 2, 4, 5, 7, 12, 14}.
     */
    public static boolean isResCharge(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 7:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    public static boolean isResHasScreenRatio(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return false;
        }
    }
    /**
     * Only 1, 2 and 4 have a theme style. 3 falls through to false.
     */
    public static boolean isResHasThemeStyle(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
            default:
                return false;
            case 4:
                return true;
        }
    }
    public static boolean needfinishAffinity(int source, boolean borderToStart) {
        if (borderToStart || source == 6) {
            return true;
        }
        return false;
    }
    /**
     * True for sources 6, 401 and 501, or whenever borderToStart is set.
     */
    public static boolean fromOutEntrance(int source, boolean borderToStart) {
        if (source == 501 || source == 401 || source == 6 || borderToStart) {
            return true;
        }
        return false;
    }
    public static boolean isDefaultLocalTab() {
        return false;
    }
    public static boolean isShowLocalTab() {
        return true;
    }
    public static boolean isMonsterUI() {
        return false;
    }
    public static boolean isAndroidMorLater() {
        return true;
    }
    /**
     * Same set as isResCharge plus 13.
     */
    public static boolean isNeedCheckCoreFile(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    case 13:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 7:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    /**
     * Type 4 pages hold 18 items. Every other type holds 9.
     */
    public static int getNumOfOnePageRes(int resType) {
        if (resType == 4) {
            return 18;
        }
        return 9;
    }
    public static boolean isNOrLater() {
        return true;
    }
    private static int getGrayValue(int color) {
        return (int) ((((double) ((color >> 8) & 255)) * 0.11d) + (((double) (color & 255)) * 0.59d) + (((double) ((color >> 16) & 255)) * 0.3d));
    }

    // The rank page (type 1) opens with one banner, which module positions do not count.
    public static int getRankBannerCount(int rankPageType) {
        return rankPageType == 1 ? 1 : 0;
    }

    // True on the maker's own phones, false where the app runs as on other brands.
    public static boolean isVivoPhone() {
        return !DeviceTypeUtils.isNoVivoPhone();
    }

    // The focused display of the given context's device; see getFocusScreenId().
    public static int getFocusScreenId(Context context) {
        return getFocusScreenId();
    }

    // Whole calendar days from the first time to the second, negative when the second is earlier.
    public static int differentDays(long fromMillis, long toMillis) {
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.setTimeInMillis(fromMillis);
        java.util.Calendar to = java.util.Calendar.getInstance();
        to.setTimeInMillis(toMillis);
        long fromDay = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(fromMillis + from.get(java.util.Calendar.ZONE_OFFSET) + from.get(java.util.Calendar.DST_OFFSET));
        long toDay = java.util.concurrent.TimeUnit.MILLISECONDS.toDays(toMillis + to.get(java.util.Calendar.ZONE_OFFSET) + to.get(java.util.Calendar.DST_OFFSET));
        return (int) (toDay - fromDay);
    }

    public static boolean isSimplifiedOrTraditionalChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isBurmese() {
        return "my".equals(Locale.getDefault().getLanguage());
    }

    /** The advertising id; no ad service runs here, so there is none. */
    public static String getGaid() {
        return "";
    }

    /*------------------------members that callers across the tree use------------------------*/
    public static String landingPageType = "";
    public static boolean needShowAD = true;
    public static java.util.Locale locale = java.util.Locale.getDefault();
    public static final java.text.DecimalFormat sCollectNumFormat = new java.text.DecimalFormat("0.0");
    // editType of a theme: 1 one a user edited (as EditThemeDatabase and the editor's apply managers record it), 2 an
    // editable theme from the server, 3 the placeholder of the created list.
    public static final int EDIT_TYPE_ONLINE = 2;
    public static final int EDIT_TYPE_USER = 1;
    public static final int EDIT_TYPE_PLACEHOLDER = 3;
    private static final String PREF_PERSONALIZE_RECOMMEND = "personalize_recommend";
    private static final String PREF_NUM_DOWNLOADINGS = "numDownloadings";

    private static SharedPreferences defaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
    }

    // The dialogs and layouts of ROM 5.6 on (the 5.6 layout).
    public static boolean is56Layout() {
        return OsVersionUtils.getSystemVersion() >= 5.6f;
    }

    // The 5.6 dialog's function button: opens the launcher, where the desktop layout is set.
    public static void toLauncherLayout(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(getLauncherPackageName(), getLauncherClassName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "toLauncherLayout: " + e.getMessage());
        }
    }

    // The 5.6 dialog shows for paid themes that are not yet the user's.
    public static boolean is56DialogNeedShow(int resType, ThemeItem item) {
        return is56Layout() && item != null && resType == 1 && !item.getIsInnerRes() && !TextUtils.isEmpty(item.getPrice()) && !item.getPrice().matches("0*(\\.0*)?") && !item.getHasPayed();
    }

    public static boolean getPersonalizeRecommend() {
        return defaultPrefs().getBoolean(PREF_PERSONALIZE_RECOMMEND, true);
    }

    public static void setPersonalizeRecommend(boolean open) {
        defaultPrefs().edit().putBoolean(PREF_PERSONALIZE_RECOMMEND, open).apply();
    }

    // The lock screen keeps a live wallpaper of its own from ROM 13.0 on.
    public static boolean isKeyguardSupportAloneLiveWallpaper() {
        return OsVersionUtils.isSystemRom130Version();
    }

    public static String makeUrl(String url, java.util.Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean first = !sb.toString().contains("?");
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(first ? '?' : '&').append(entry.getKey()).append('=').append(encodeUTF(entry.getValue()));
            first = false;
        }
        return sb.toString();
    }

    public static int getLauncherVersionCode() {
        return getAppVersionCodeForPkgName(getLauncherPackageName());
    }

    public static String getLauncherPackageName() {
        return LAUNCHER_DEFAULT;
    }

    public static String getLauncherClassName() {
        return "com.evmerel.launcher2.Launcher";
    }

    public static boolean isFromSystemLocal(ResListUtils.ResListInfo listInfo) {
        return listInfo != null && (listInfo.fromSetting || listInfo.fromStatusBar);
    }

    public static boolean isFromLocalPage(ResListUtils.ResListInfo listInfo) {
        return listInfo != null && (listInfo.fromLocal || isFromSystemLocal(listInfo));
    }

    // The list pages of the local and system entries use the newer footer.
    public static boolean applyNewFooterView(ResListUtils.ResListInfo listInfo) {
        return isNewFooterViewVersion() && isFromLocalPage(listInfo);
    }

    public static boolean applyNewFooterView(boolean fromLocal, boolean fromSystem) {
        return isNewFooterViewVersion() && (fromLocal || fromSystem);
    }

    public static boolean isNewFooterViewVersion() {
        return OsVersionUtils.isSystemRom140Version();
    }

    // The edit-theme modules that list online resources: themes (10002) and wallpapers (10003),
    // the two that are checked against local resources.
    public static boolean isEditThemeOnlineList(int type) {
        return type == 10002 || type == 10003;
    }

    public static boolean isEditThemeOnline(ThemeItem item) {
        return item != null && item.getEditType() == EDIT_TYPE_ONLINE;
    }

    public static boolean isEditThemeOnline(com.evmerel.theme.ixtavo.model.ResItem item) {
        return item != null && item.getEditType() == EDIT_TYPE_ONLINE;
    }

    // For an item of either kind (ThemeItem or ResItem).
    public static <T> boolean isEditThemeOnline(T item) {
        if (item instanceof ThemeItem) {
            return isEditThemeOnline((ThemeItem) item);
        }
        return item instanceof com.evmerel.theme.ixtavo.model.ResItem && isEditThemeOnline((com.evmerel.theme.ixtavo.model.ResItem) item);
    }

    public static boolean isEditThemeByUser(ThemeItem item) {
        return item != null && item.getEditType() == EDIT_TYPE_USER;
    }

    public static boolean isEditThemeByUser(com.evmerel.theme.ixtavo.model.ResItem item) {
        return item != null && item.getEditType() == EDIT_TYPE_USER;
    }

    public static boolean isEditThemePlaceHolder(ThemeItem item) {
        return item != null && item.getEditType() == EDIT_TYPE_PLACEHOLDER;
    }

    // An official theme of the old kind: official, not editable.
    public static boolean isOldOfficalTheme(ThemeItem item) {
        return item != null && item.getCategory() == 1 && item.isOfficial() && !isEditThemeOnline(item);
    }

    public static boolean isOfficialRes(boolean fromSetting, ThemeItem item) {
        return item != null && (item.isOfficial() || (fromSetting && item.getIsInnerRes()));
    }

    // The built-in system font of OS 5 (a font with no file of its own).
    public static boolean isOS5SystemFont(ThemeItem item) {
        return item != null && item.getCategory() == 4 && item.getIsInnerRes() && OsVersionUtils.iSVOS20System();
    }

    public static boolean isOverseasRom16SystemFont(ThemeItem item) {
        return item != null && item.getCategory() == 4 && item.getIsInnerRes() && OsVersionUtils.isOverseasSystemRom16Version();
    }

    public static boolean isOverseasInnerFontRes(ThemeItem item) {
        return item != null && item.getCategory() == 4 && item.getIsInnerRes() && isOverseas();
    }

    // Themes, control-centre styles (20) and whole official themes carry a control-centre style version.
    public static boolean isResHasControlCenter(int resType) {
        return resType == 1 || resType == 20 || resType == 105;
    }

    // 1: theme matting (subject cut-out) is on.
    public static int supportMatting() {
        return supportEditTheme() && OsVersionUtils.isSystemRom140Version() ? 1 : 0;
    }

    public static void resetWallpaperKind() {
        defaultPrefs().edit().remove("wallpaper_kind").apply();
    }

    public static void setRefreshAllSyriBexPageDataMark(String from, int resType) {
        ThemeLog.d("ThemeUtils", "setRefreshAllSyriBexPageDataMark from " + from + ", resType " + resType);
        defaultPrefs().edit().putBoolean("refresh_syribex_page_" + resType, true).apply();
    }

    // The switches as reported: 1 launcher, 2 lock screen, 3 both, 0 none.
    public static int getSettingSwitchClicked(int launcherFlag, int lockscreenFlag) {
        return (launcherFlag == 1 ? 1 : 0) + (lockscreenFlag == 1 ? 2 : 0);
    }

    public static boolean isNetworkConnected(Context context) {
        return com.evmerel.theme.net.NetworkUtilities.isNetworkAvailable();
    }

    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean connected = isNetworkConnected(context);
        if (!connected && showToast && context != null) {
            runOnUiThread(() -> android.widget.Toast.makeText(context, com.evmerel.theme.R.string.network_err, android.widget.Toast.LENGTH_SHORT).show());
        }
        return connected;
    }

    // The mobile-data dialog: on mobile data, until the user chose to go on.
    public static boolean needShowMobileDialog(Context context) {
        return com.evmerel.theme.net.NetworkUtilities.isMobileNetworkConnected() && !isContinueUseMobile(context);
    }

    public static boolean isContinueUseMobile(Context context) {
        return defaultPrefs().getInt(com.evmerel.theme.net.CheckNetworkState.KEY_USE_MOBILE, 0) == 1;
    }

    public static void setNumDownloadings(Context context, boolean add) {
        SharedPreferences prefs = defaultPrefs();
        int num = prefs.getInt(PREF_NUM_DOWNLOADINGS, 0) + (add ? 1 : -1);
        prefs.edit().putInt(PREF_NUM_DOWNLOADINGS, Math.max(num, 0)).apply();
    }

    public static void resetNumDownloadings(Context context) {
        defaultPrefs().edit().putInt(PREF_NUM_DOWNLOADINGS, 0).apply();
    }

    public static int getDownloadingProgress(Context context, String id, int resType) {
        return com.evmerel.theme.download.utils.DownloadDBUtils.getDownloadingProgressByPkgId(context, resType, id);
    }

    public static int getDownloadingProgress(Context context, Intent intent, ThemeItem item) {
        if (intent != null && intent.hasExtra("progress")) {
            return intent.getIntExtra("progress", 0);
        }
        return item == null ? 0 : item.getDownloadingProgress();
    }

    public static boolean checkViewOverlap(View first, View second) {
        if (first == null || second == null || first.getVisibility() != View.VISIBLE || second.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationOnScreen(a);
        second.getLocationOnScreen(b);
        return a[1] + first.getHeight() > b[1] && b[1] + second.getHeight() > a[1];
    }

    // Gives two buttons side by side the width of the wider one.
    public static void uptodateViewWidth(View first, View second) {
        if (first == null || second == null) {
            return;
        }
        first.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        second.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = Math.max(first.getMeasuredWidth(), second.getMeasuredWidth());
        first.getLayoutParams().width = width;
        second.getLayoutParams().width = width;
        first.requestLayout();
        second.requestLayout();
    }

    public static void setTextShadowLayer(android.widget.TextView textView, int color) {
        if (textView != null) {
            textView.setShadowLayer(2.0f, 0.0f, 1.0f, color);
        }
    }

    public static void setDrawableLeft(android.widget.TextView textView, Drawable drawable, int padding) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawablesRelative(drawable, null, null, null);
        textView.setCompoundDrawablePadding(padding);
    }

    public static void setDrawableAutoMirrored(com.torviria.widget.button.VBaseButton button, int drawableId, boolean mirrored) {
        Drawable drawable = button.getContext().getDrawable(drawableId);
        if (drawable != null) {
            drawable.setAutoMirrored(mirrored);
        }
        button.getButtonTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public static void setUpImmersion(int mode, Window window, boolean lightStatusBar) {
        if (window == null) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mode == 1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setUpImmersion(int mode, Window window) {
        setUpImmersion(mode, window, false);
    }

    public static void setWindowSecure(boolean secure, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (secure) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    // Screens follow the sensor on pads and foldables, else stay portrait.
    public static void requestOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        boolean free = CommonUtils2.getInstance().isPad() || isFoldAble();
        activity.setRequestedOrientation(free ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean judgeActivityIsFinishing(Context context) {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public static String getLanguageFoldName() {
        java.util.Locale current = java.util.Locale.getDefault();
        return TextUtils.isEmpty(current.getCountry()) ? current.getLanguage() : current.getLanguage() + "_" + current.getCountry();
    }

    public static String getSize(String size) {
        long bytes;
        try {
            bytes = Long.parseLong(size);
        } catch (NumberFormatException e) {
            return size;
        }
        return android.text.format.Formatter.formatFileSize(ThemeApp.getInstance(), bytes);
    }

    // The duration (ms) of the progress animation from one percentage to the next.
    public static long getResDownloadProgressTime(float from, float to) {
        return (long) (Math.abs(to - from) * 10);
    }

    public static boolean getLiveWallpaperApkType(ThemeItem item) {
        return item != null && item.getCategory() == 2 && !TextUtils.isEmpty(item.getPackageName());
    }

    public static boolean isShowDynamicWallpaperTable() {
        return !isOverseas() || OsVersionUtils.isOverseasSystemRom15Version();
    }

    public static int getWidgetEnginVersion() {
        return NumberUtils.parseInt(ReflectionUnit.getSystemProperties("ro.vivo.widget.engine.version", "0"));
    }

    public static boolean tempSupportTextureView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void exeScrollChangeListener(Object owner, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (owner instanceof View.OnScrollChangeListener) {
            ((View.OnScrollChangeListener) owner).onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public static android.graphics.Bitmap combineBitmap(android.graphics.Bitmap background, android.graphics.Bitmap foreground) {
        if (background == null) {
            return foreground;
        }
        android.graphics.Bitmap result = background.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            new android.graphics.Canvas(result).drawBitmap(foreground, 0, 0, null);
        }
        return result;
    }

    /**
     * Preview of a nature unlock style: the desktop wallpaper at the preview's size, the lockscreen
     * wallpaper over it raised by offsetY pixels (so the desktop shows below it), and the style's
     * preview on top.
     */
    public static android.graphics.Bitmap combineSpecialNatureLockPre(android.graphics.Bitmap launcher, android.graphics.Bitmap lockscreen,
            android.graphics.Bitmap preview, long offsetY) {
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        android.graphics.Rect dst = new android.graphics.Rect(0, 0, preview.getWidth(), preview.getHeight());
        canvas.drawBitmap(launcher, null, dst, null);
        if (lockscreen != null) {
            dst.offset(0, (int) -offsetY);
            canvas.drawBitmap(lockscreen, null, dst, null);
        }
        canvas.drawBitmap(preview, 0, 0, null);
        return result;
    }

    public static String getIconsRepeatPurchasesEncryptionKey(ThemeItem item) {
        return "icons_repeat_purchases_" + (item == null ? "" : item.getResId());
    }

    public static boolean isIconsRepeatPurchasesExceedTimeSevenDays(ThemeItem item) {
        long last = MmkvUtils.getLongValue(getIconsRepeatPurchasesEncryptionKey(item), 0L);
        return System.currentTimeMillis() - last > 7L * AlarmManager.INTERVAL_DAY;
    }

    public static boolean isDiyBaiduRes(String name, String token) {
        return !TextUtils.isEmpty(token) && TextUtils.isEmpty(name);
    }

    public static String getCurrentUseThemeId(Context context) {
        return PreferencesProviderUtil.getString(context, THEME_PACKAGE, "current_theme_id");
    }

    /** The keyguard's style id, from the style JSON its provider hands out (0 when it gives none). */
    public static int getCurrentUnlockStyleId(Context context) {
        String keyguardStyle = app.wallpaper2.UnlockStyleManager.INSTANCE.getKeyguardStyle(context);
        try {
            return TextUtils.isEmpty(keyguardStyle) ? 0 : new JSONObject(keyguardStyle).optInt("style_id");
        } catch (JSONException e) {
            return 0;
        }
    }

    public static boolean isTaskForeground(int taskId) {
        android.app.ActivityManager am = (android.app.ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.AppTask task : am.getAppTasks()) {
            if (task.getTaskInfo().taskId == taskId) {
                return task.getTaskInfo().isRunning;
            }
        }
        return false;
    }

    public static boolean isClassicList(String subType) {
        return "classic".equals(subType);
    }

    public static boolean isINArea() {
        return "IN".equalsIgnoreCase(ReflectionUnit.getSystemProperties("ro.product.country.region", ""));
    }

    public static boolean getResAdSupportFlag(String key) {
        return defaultPrefs().getBoolean(key, false);
    }

    public static boolean isShowGooglePriceStr() {
        return isOverseas();
    }

    public static boolean isAccountApkAvilable() {
        return getAppVersionCodeForPkgName("com.bbk.account") > 0;
    }

    public static String getFromPkg(ThemeItem item) {
        return CommonUtils2.getFromPkg(item);
    }

    public static String getLandingPageType() {
        return landingPageType;
    }

    public static void setLandingPageType(String type) {
        CommonUtils2.setLandingPageType(type);
    }

    public static void setAuthorizationRecord(long time, int agree) {
        CommonUtils2.setAuthorizationRecord(time, agree);
    }

    public static void gotoNetworkSetting(Context context) {
        CommonUtils2.gotoNetworkSetting(context);
    }

    public static boolean isFirstFoldScreen(Context context) {
        return FocusScreenUtils.isFirstFoldScreen(context);
    }

    public static boolean isFromSettings(Activity activity) {
        return app.fold.FoldScreenUtils.isFromSettings(activity);
    }

    public static boolean isVerticalScreen(Context context) {
        return PadPreviewUtils.isVerticalScreen(context);
    }

    public static boolean isWholeThemeUsed() {
        return com.evmerel.theme.skin.SkinUtils.isWholeThemeUsed();
    }

    public static boolean getUpdateStatus() {
        return com.evmerel.theme.upgrade.VersionUpgradeManager.getUpdateStatus();
    }

    public static String getOsName() {
        return OsVersionUtils.getOsName();
    }

    public static String getOsVersion(String defaultVersion) {
        return OsVersionUtils.getOsVersion(defaultVersion);
    }

    public static boolean iSVOS20System() {
        return OsVersionUtils.iSVOS20System();
    }

    public static boolean isSystemRom32Version() {
        return OsVersionUtils.isSystemRom32Version();
    }

    public static void clearScanInfo() {
        com.evmerel.theme.base.LocalScanManager.clearScanInfo();
    }

    public static boolean hasScan(int type) {
        return com.evmerel.theme.base.LocalScanManager.hasScan(type);
    }

    public static void saveScan(int type) {
        com.evmerel.theme.base.LocalScanManager.saveScan(type);
    }

    public static String getAppStateForH5(int networkState) {
        return com.evmerel.theme.h5module.utils.H5Utils.getAppStateForH5(networkState);
    }

    public static int getAuthorTopResNum(int resType) {
        return ResListUtils.getAuthorTopResNum(resType);
    }

    public static String getWaterfallAdRemoveKey(int resType, int position) {
        return ResListUtils.getWaterfallAdRemoveKey(resType, position);
    }

    /** Ad position key of a recommend page's waterfall slot: by type, banner or grid item, and region, as the other ADKEY_ keys. */
    public static String getWaterfallAdKey(int resType, boolean isBanner) {
        return (isBanner ? "adkey_waterfall_banner_" : "adkey_waterfall_") + resType + (isINArea() ? "_in" : "");
    }

    public static String getCachedOnlineLayout(String path) {
        return LayoutCacheUtils.getCachedOnlineLayout(path);
    }

    public static String getCachedOnlineList(String id, String path) {
        return LayoutCacheUtils.getCachedOnlineList(id, path);
    }

    public static File saveLayoutCache(String dir, String content) {
        return LayoutCacheUtils.saveLayoutCache(dir, content);
    }

    public static File saveListCache(String dir, String cacheFileName, String response) {
        return LayoutCacheUtils.saveListCache(dir, cacheFileName, response);
    }

    public static String getDeleteSelectedResTitle(ThemeItem item) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeleteSelectedResTitle(item);
    }

    public static String getExchangeWindowTitle(Context context, int category) {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getExchangeWindowTitle(context, category);
    }

    public static String getSimCardNumber() {
        return ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSimCardNumber();
    }

    /**
     * Opens the Jovi input method's skin-create permission page; true when it was started.
     */
    public static boolean jumpJoviInputCreatePermission(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName(InputImeUtils.getInstance().getJoviImePackageName(context),
                    com.evmerel.theme.common.BusinessConstants.JOVI_IME_AUTHORIZED_PACKAGE_NAME);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "jumpJoviInputCreatePermission: " + e);
            return false;
        }
    }

    public static void jumpBaiduCustomActivity(Activity activity) {
        ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).jumpBaiduCustomActivity(activity);
    }

    public static boolean isAssetsPathsConfigChanged(android.content.res.Configuration newConfig) {
        return OverseasConfigUtils.isAssetsPathsConfigChanged(newConfig);
    }

    public static boolean isErrorGooglePriceStr(String price) {
        return app.price.CommercialUtils.isErrorGooglePriceStr(price);
    }

    public static boolean isNeedShowAd() {
        return app.price.CommercialUtils.isNeedShowAd();
    }

    public static String parseFloatWithDecimalPlaces(float price) {
        return app.price.CommercialUtils.parseFloatWithDecimalPlaces(price);
    }

    public static void savePayOrderPendingTime(String resId, String name) {
        app.price.CommercialUtils.savePayOrderPendingTime(resId, name);
    }

    public static boolean isNotInNavBarImmerStyle(Window window) {
        return TaskBarManager.isNotInNavBarImmerStyle(window);
    }

    public static boolean isSupportUpSliderNavBar() {
        return TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance());
    }

    public static boolean isSettingSixPercent(Context context) {
        return SharedPrefUtils.isSettingSixPercent();
    }

    public static boolean isSpilt(Activity activity) {
        return com.evmerel.theme.entrance.util.SettingEntranceUtil.isSpilt(activity);
    }

    public static void updateApplicationContext(android.app.Application application, Context context) {
        com.evmerel.theme.entrance.util.SettingEntranceUtil.updateApplicationContext(application, context);
    }

    public static void logExceptionError(Exception e, StringBuilder sb, String tag) {
        app.format.ErrorLogger.logExceptionError(e, sb, tag);
    }

    public static boolean getLauncherTaskBarShow() {
        return NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
    }

    public static int getLauncherTaskbarHeight() {
        return NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
    }

    public static boolean adsInitializeFlag = false;
    public static boolean READ_ADSHOW_CONFIG_INFO = false;
    public static boolean INIT_CLOUD_MESH_ALGO_VERSION = false;
    public static boolean USE_THEME_COMPONENT = true;
    public static boolean sUseThemeEntry = true;
    public static final boolean M = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static String imei = "";
    public static final long CLICK_INTERVAL = 500;
    public static final long CLICK_INTERVAL_TIME = 500;
    private static long sLastClickTime = 0;
    private static ArrayList<com.evmerel.theme.ixtavo.model.ResItem> sResItems = new ArrayList<>();
    private static ArrayList<com.evmerel.theme.ixtavo.model.ResItem> sLocalThemeList = new ArrayList<>();
    // Sorts by edition, newest first.
    public static final Comparator<ThemeItem> resComparator = (a, b) -> Integer.compare(b.getEdition(), a.getEdition());

    public interface BlurAlphaListener {
        void onAblurChange(float blurAlpha);
    }

    public static void resetComplianceLogic() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmerel.theme.eventbus.ComplianceLogicEventMessage());
    }

    public static ThemeItem getThemeItemByToken(Context context, String token) {
        return com.evmerel.theme.base.ResDbUtils.queryThemeItemByToken(context, token);
    }

    public static void changeStatusBar(Window window, Context context, boolean lightMode, boolean supportImmer) {
        CommonUtils2.changeStatusBar(window, context, lightMode, supportImmer);
    }

    public static void changeStatusBar(Window window, Context context, boolean lightMode) {
        changeStatusBar(window, context, lightMode, false);
    }

    public static void changeNavigationAndStatusBarColor(Window window, Context context, boolean dark) {
        WindowAdapterUtils.changeNavigationAndStatusBarColor(window, context, dark);
    }

    public static void changeNavigationAndStatusBarColor(Window window, Context context) {
        changeNavigationAndStatusBarColor(window, context, isNightMode());
    }

    // The price in cents (or thousandths overseas) as shown; with convert false, as given.
    public static String getPriceString(String price, boolean convert) {
        return convert ? app.cpd.CpdUtils.getPriceString(price) : price;
    }

    public static long diffDays(long from, long to) {
        return Math.abs(to - from) / AlarmManager.INTERVAL_DAY;
    }

    public static ArrayList<com.evmerel.theme.ixtavo.model.ResItem> getResItems() {
        return sResItems;
    }

    public static void setResItems(ArrayList<com.evmerel.theme.ixtavo.model.ResItem> items) {
        sResItems = items == null ? new ArrayList<>() : items;
    }

    public static ArrayList<com.evmerel.theme.ixtavo.model.ResItem> getLocalThemeList() {
        return sLocalThemeList;
    }

    public static void setLocalThemeList(ArrayList<com.evmerel.theme.ixtavo.model.ResItem> items) {
        sLocalThemeList = items == null ? new ArrayList<>() : items;
    }

    // Reads the cloud-mesh (3D) algorithm version once.
    public static void initCloudMeshAlgoVersion() {
        if (INIT_CLOUD_MESH_ALGO_VERSION) {
            return;
        }
        INIT_CLOUD_MESH_ALGO_VERSION = true;
        MmkvUtils.putBooleanValue("3D_Support", isSupportCloudMesh3D());
    }

    public static boolean isSupportCloudMesh3D() {
        return !TextUtils.isEmpty(ReflectionUnit.getSystemProperties("ro.vivo.cloudmesh.algo.version", ""));
    }

    public static boolean isLiveWallpaperSupportCloudMesh() {
        return isSupportCloudMesh3D() && OsVersionUtils.isSystemRom140Version();
    }

    public static boolean isIn3DSupportCountry(String[] countries) {
        String region = ReflectionUnit.getSystemProperties("ro.product.country.region", "");
        for (String country : countries) {
            if (country.equalsIgnoreCase(region)) {
                return true;
            }
        }
        return false;
    }

    public static String getEncryptionKey(ThemeItem item) {
        return "repeat_purchases_" + (item == null ? "" : item.getResId());
    }

    public static boolean isExceedTimeSevenDays(ThemeItem item) {
        long last = SharedPrefUtils.getLongSPValue(getEncryptionKey(item), 0L);
        return System.currentTimeMillis() - last > 7L * AlarmManager.INTERVAL_DAY;
    }

    public static void onDialogButtonClick(android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    public static void dispatchOkClick(android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface dialog, int which) {
        onDialogButtonClick(listener, dialog, which);
    }

    public static void dispatchCancelClick(android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface dialog, int which) {
        onDialogButtonClick(listener, dialog, which);
    }

    public static boolean handleMessageKeyEvent(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public static int getFixLocalResListReportResType(ThemeItem item) {
        return item == null ? 0 : item.getCategory();
    }

    public static boolean isAndroidTBefore() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    public static android.content.IntentFilter getFilter(String[] actions) {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    // False when the string has an unpaired surrogate, which modified UTF-8 cannot carry.
    public static boolean isValidModifiedUTF8String(String data) {
        if (data == null) {
            return false;
        }
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (Character.isHighSurrogate(c)) {
                if (i + 1 >= data.length() || !Character.isLowSurrogate(data.charAt(i + 1))) {
                    return false;
                }
                i++;
            } else if (Character.isLowSurrogate(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInSetupWizard() {
        return android.provider.Settings.Global.getInt(ThemeApp.getInstance().getContentResolver(), android.provider.Settings.Global.DEVICE_PROVISIONED, 1) == 0;
    }

    public static boolean isIQOO() {
        return "iqoo".equalsIgnoreCase(Build.BRAND);
    }

    public static void recycleBitmapArray(ArrayList<android.graphics.Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (android.graphics.Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    // True when a click follows the last one within CLICK_INTERVAL.
    public static boolean isQuickClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean quick = now - sLastClickTime < CLICK_INTERVAL;
        sLastClickTime = now;
        return quick;
    }

    public static void saveResIconTopicCount(int resType, int count) {
        defaultPrefs().edit().putInt("res_icon_topic_count_" + resType, count).apply();
    }

    public static void saveResTryUseAccessVideoFlag(int resType, boolean access) {
        defaultPrefs().edit().putBoolean("res_try_use_access_video_" + resType, access).apply();
    }

    public static boolean isRingLocalList(ResListUtils.ResListInfo listInfo) {
        return listInfo != null && listInfo.resType == 6 && isFromLocalPage(listInfo);
    }

    public static int getShowDownloadingProgress(int progress) {
        return Math.max(0, Math.min(progress, 100));
    }

    public static boolean isTestOrPreOnlineMode() {
        return !"prd".equals(ThemeUriUtils.getCurrentEnv());
    }

    public static boolean isNeedCheckbought(boolean needCheck, String resType, String resId) {
        return needCheck && !TextUtils.isEmpty(resId);
    }

    public static boolean isIntentExported(Context context, String packageName, String className) {
        try {
            return context.getPackageManager().getActivityInfo(new android.content.ComponentName(packageName, className), 0).exported;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The distance from the bottom of the view to the top of the bottom bar; 0 on a page hosted without the
    // launcher's bottom bar (the local page on a fold opened as its own activity).
    public static int calBottomDistance(View view, View bottomNav) {
        if (bottomNav == null) {
            return 0;
        }
        int[] a = new int[2];
        int[] b = new int[2];
        view.getLocationOnScreen(a);
        bottomNav.getLocationOnScreen(b);
        return b[1] - (a[1] + view.getHeight());
    }

    public static boolean viewVisibleOverHalfHorizon(View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        return view != null && view.getLocalVisibleRect(rect) && rect.width() * 2 > view.getWidth();
    }

    public static boolean isViewFullyVisible(View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        return view != null && view.getLocalVisibleRect(rect) && rect.width() == view.getWidth() && rect.height() == view.getHeight();
    }

    // Back to the default (sRGB, 100%) colour mode that setWindowToP3Mode leaves.
    public static void setWindowTo100Mode(Window window) {
        if (window != null && isAndroidQorLater()) {
            window.setColorMode(android.content.pm.ActivityInfo.COLOR_MODE_DEFAULT);
        }
    }

    public static void hideMessageOKCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static String getDeleteSelectedResMessage(ArrayList<ThemeItem> items) {
        android.content.res.Resources res = ThemeApp.getInstance().getResources();
        int count = items == null ? 0 : items.size();
        int typeId = count > 0 ? ResListUtils.getResMainNameResId(items.get(0).getCategory()) : 0;
        String type = res.getString(typeId != 0 ? typeId : com.evmerel.theme.R.string.tab_theme);
        return count == 1 ? res.getString(com.evmerel.theme.R.string.del_single_msg_new, type)
                : res.getString(com.evmerel.theme.R.string.del_move_msg_new, String.valueOf(count), type);
    }

    // Official templates of the theme editer need the editer and ROM 15 on.
    public static boolean isDeviceSupportOfficialTemplate() {
        return supportEditTheme() && OsVersionUtils.isSystemRom15Version();
    }

    public static void adaptStatusBarFullVersion(Activity activity) {
        changeStatusBar(activity.getWindow(), activity, isNightMode());
    }

    // Asks the server for the best membership plan and hands the price to the callback.
    public static void getOptimalVipPrice(com.evmerel.theme.task.GetMembershipPriceTask.Callback callback) {
        new com.evmerel.theme.task.GetMembershipPriceTask(callback).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean isScreenBindWallpaperApplied() {
        com.evmerel.individualize.service.WallpaperOperateService service = app.service.RouteNavigator.getService(com.evmerel.individualize.service.WallpaperOperateService.class);
        return service != null && service.isScreenBindWallpaperApplied();
    }

    // The worker of chmodDirAsync.
    public static void chmodDirAsync2(File file) {
        chmodDir(file);
    }

    public static boolean isUnlockOS20Style() {
        return getCurrentUnlockStyleId(ThemeApp.getInstance()) == ThemeConstants.UNLOCK_STYLE_STYLE_OS20;
    }

    public static int getOnlineBtnState(Context context, String id) {
        return defaultPrefs().getInt("online_btn_state_" + id, 0);
    }

    public static void setOnlineBtnState(Context context, String id, int state) {
        defaultPrefs().edit().putInt("online_btn_state_" + id, state).apply();
    }

    // A WebView left locked by a process that died keeps the next one from starting: drop the lock file.
    public static void forceRemoveWebViewLock(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            File lock = new File(activity.getDataDir(), "app_webview/webview_data.lock");
            if (lock.exists() && !lock.delete()) {
                ThemeLog.w("ThemeUtils", "forceRemoveWebViewLock: cannot delete " + lock);
            }
        }
    }

    /** The global identifier; no identifier service runs here, so there is none. */
    public static String getGuid() {
        return "";
    }

    // Overseas themes apply as a whole (with their wallpapers).
    public static boolean isGlobalThemeSupport(ThemeItem item) {
        return item != null && item.getCategory() == 1 && isOverseas();
    }

    // Overloads that callers use beside the members above.
    public static Bitmap getSystemBuiltinLockscreen(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return getSystemBuiltinLockscreen(context, metrics.widthPixels, metrics.heightPixels);
    }

    public static String getModel(Context context) {
        return getModel();
    }

    public static String getAppVersion(Context context) {
        return getAppVersion();
    }

    // The resource type of an item as reported; the last paid type without one.
    public static String getResType(ThemeItem item) {
        return String.valueOf(item == null ? getResType() : item.getCategory());
    }

    public static ThemeItem getCurrentUseTheme(int type, boolean unused) {
        return getCurrentUseTheme(type);
    }

    // Whether the list with its footer is taller than the screen.
    public static boolean checkOverOneScreen(RecyclerView recyclerView, int footHeight, int listType) {
        return checkOverOneScreen(recyclerView) || recyclerView.computeVerticalScrollRange() + footHeight > recyclerView.getHeight();
    }

    public static void setWindowType(Window window, boolean overlay) {
        if (overlay) {
            setWindowType(window);
        }
    }

    // Downloads, then checks the file has the size given (when one is given).
    public static boolean downloadImage(String downloadUrl, String targetFile, int fileSize) {
        return downloadImage(downloadUrl, targetFile) && (fileSize <= 0 || new File(targetFile).length() == fileSize);
    }

    /*------------------------CPD banner and CPC ad apps (stand-ins: no app-store service runs here)------------------------*/
    public static com.evmerel.appstore.openinterface.PackageData getBannerCpdPackageData(com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean.CpdAppAdvertisementVO bean, String moduleId) {
        com.evmerel.appstore.openinterface.PackageData data = new com.evmerel.appstore.openinterface.PackageData();
        com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean.AppInfoDetailVo app = bean == null ? null : bean.getAppDetail();
        if (app != null) {
            data.mId = app.getAppId() == null ? 0 : app.getAppId();
            data.mPackageName = app.getPackageName();
            data.mIconUrl = app.getIcon();
            data.mTitleZh = app.getMainTitle();
            data.mVersionCode = app.getVersionCode() == null ? -1 : app.getVersionCode().intValue();
        }
        data.mDownloadUrl = bean == null ? null : bean.getAppDownloadUrl();
        data.mModuleId = moduleId;
        return data;
    }

    public static com.evmerel.appstore.openinterface.PackageData getCpcPackageData(com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean.AdInfoDTO adInfo, String moduleId, boolean fromH5) {
        com.evmerel.appstore.openinterface.PackageData data = new com.evmerel.appstore.openinterface.PackageData();
        com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean.AppInfoDTO app = adInfo == null ? null : adInfo.getAppInfo();
        if (app != null) {
            data.mId = app.getId() == null ? 0 : app.getId();
            data.mPackageName = app.getAppPackage();
            data.mIconUrl = app.getIconUrl();
            data.mTitleZh = app.getName();
            data.mDownloadUrl = app.getDownloadUrl();
            data.mVersionCode = app.getVersionCode() == null ? -1 : app.getVersionCode().intValue();
        }
        data.mModuleId = moduleId;
        return data;
    }

    // The st param of a banner CPD click: the bean's encrypted param and where it was clicked.
    public static org.json.JSONObject getBannerCpdThirdStParam(com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean.CpdAppAdvertisementVO bean, ThemeItem item, int scene, int status) {
        org.json.JSONObject param = new org.json.JSONObject();
        try {
            param.put("encryptParam", bean == null ? "" : bean.getEncryptParam());
            param.put("resId", item == null ? "" : item.getResId());
            param.put("scene", scene);
            param.put("status", status);
        } catch (org.json.JSONException e) {
            ThemeLog.e("ThemeUtils", "getBannerCpdThirdStParam error", e);
        }
        return param;
    }

    // Opens the app's detail page of the app store.
    public static void bannerCpdJumpToAppStoreDetail(Context context, com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean.CpdAppAdvertisementVO bean, String stParam, boolean fromH5) {
        com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean.AppInfoDetailVo app = bean == null ? null : bean.getAppDetail();
        if (app != null) {
            jumpToAppStoreDetail(context, app.getPackageName());
        }
    }

    public static void cpcJumpToAppStoreDetail(Context context, com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean.AdInfoDTO adInfo, boolean fromH5) {
        if (adInfo != null && adInfo.getAppInfo() != null) {
            jumpToAppStoreDetail(context, adInfo.getAppInfo().getAppPackage());
        }
    }

    private static void jumpToAppStoreDetail(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ThemeLog.w("ThemeUtils", "no app store for " + packageName);
        }
    }

    // Ad feedback reports: statistics upload, a plain stand-in that logs.
    public static void reportFeedCallbackClickTypeUrl(int from, int reason, com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean.CpdAppAdvertisementVO bean, int position) {
        ThemeLog.d("ThemeUtils", "reportFeedCallbackClickTypeUrl from " + from + ", reason " + reason + ", position " + position);
    }

    public static void reportCPCFeedCallbackClickTypeUrl(int from, int reason, int position) {
        ThemeLog.d("ThemeUtils", "reportCPCFeedCallbackClickTypeUrl from " + from + ", reason " + reason + ", position " + position);
    }

    // The domain entries of a synced domains record: a JSON object of name to value (or an array of {name, value}); null when unreadable.
    public static app.domain.DomainList paseToDomainsData(String datas) {
        if (TextUtils.isEmpty(datas)) {
            return null;
        }
        app.domain.DomainList list = new app.domain.DomainList();
        List<app.domain.DomainEntry> entries = new ArrayList<>();
        try {
            if (datas.trim().startsWith("[")) {
                org.json.JSONArray array = new org.json.JSONArray(datas);
                for (int i = 0; i < array.length(); i++) {
                    org.json.JSONObject obj = array.getJSONObject(i);
                    app.domain.DomainEntry entry = new app.domain.DomainEntry();
                    entry.name = obj.optString("name");
                    entry.value = obj.optString("value");
                    entries.add(entry);
                }
            } else {
                org.json.JSONObject obj = new org.json.JSONObject(datas);
                java.util.Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    app.domain.DomainEntry entry = new app.domain.DomainEntry();
                    entry.name = keys.next();
                    entry.value = obj.optString(entry.name);
                    entries.add(entry);
                }
            }
        } catch (org.json.JSONException e) {
            ThemeLog.e("ThemeUtils", "paseToDomainsData error", e);
            return null;
        }
        list.entries = entries;
        return list;
    }
}
