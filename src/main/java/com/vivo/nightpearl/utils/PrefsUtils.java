/*
 * Carries clock style and display settings between this app and an external package, through
 * system and secure settings and a content provider reached under two authorities. Readers query a
 * content URI and take the answer from the returned cursor's extras Bundle, not from its rows.
 * Writers send ContentValues through UnstableQueryUtils. Failures are caught and logged, and each
 * method then returns a fixed fallback. Two pieces of state outlive a call: the MmkvUtils cache,
 * which holds the max sub id and per-layer version codes, and ThemeConstants.CLOCK_DEFAULT_ID,
 * which initDefaultId overwrites.
 */
package com.vivo.nightpearl.utils;

import app.format.TextHelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.UnstableQueryUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.clock.ClockStateHolder;
import app.clock.ClockStyleLoader;
import app.fold.FoldScreenUtils;

import java.io.File;
import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * Every member is static, so calls share no per-instance state. Persistence lives only in
 * settings, the provider and the MmkvUtils cache.
 */
public class PrefsUtils {
    private static final String TAG = "PrefsUtils";

    /**
     * Main provider authority, used by most reads and writes below.
     */
    private static final String AUTHORITY = "com.vivo.nightpearl.cp.sp";
    /**
     * Second authority, used for thumbnail URIs, the style-change-reason query, the roll-back
     * query and the inner-AOD interface string.
     */
    private static final String AUTHORITY_THUMBNAIL = "com.vivo.nightpearl.safe_cp.sp";
    private static final String STYLE = "style";
    private static final String DEFAULT_ID = "default_id";
    private static final String CONTENT = "content://";
    private static final String COLOR = "color";
    private static final String HAS_BKG = "has_bkg";

    private static final String CLOCK_NAME = "clock_name";
    private static final String TRYUSE_END_NOTIFY = "clock_tryuse_end_notify";
    private static final String UPDATE_THUMB = "update_thumb_for_itheme";
    private static final String THUMB_UPDATE_FINISH = "update_thumb_for_itheme_finished";
    private static final String STYLE_SETTING = "screen_off_remind_style";
    /**
     * Read by getClockStyle before STYLE_SETTING; when this key holds a value it takes priority
     * over the real style key.
     */
    private static final String STYLE_SETTING_FAKE_ID = "screen_off_remind_style_fake_id";
    private static final String STYLE_SUB_SETTING = "screen_off_remind_style_sub_id";
    private static final String AOD_SWITCH = "aod_switch";
    private static final String AOD_NAME_DESCRIPTION = "wallpaper_aod_style_description";
    private static final String DISPLAYID = "displayId";
    private static final String AOD_IS_INNER = "aod_style_available";
    private static final String AOD_ROLL_BACK_ID_QUERY = "aod_rollback_mark";
    private static final String AOD_PARAM_KEY_ROLL_BACK_TAG = "rollback_mark_tag";
    private static final String AOD_PARAM_KEY_ROLL_BACK_ID = "rollback_id";
    private static final String AOD_ONESHOT_INFO = "theme_wallpaper_oneshot_info";
    private static final String AOD_MAX_SUBID = "max_support_id";
    private static final String ONLINE_AOD_HAS_BKG = "online_aod_has_bkg";
    public static final String AOD_STYLE_CHANGE_REASON = "aod_style_change_reason";
    public static final String KEY_AOD_STYLE_CHANGE_BY_RESTORE = "is_from_restore";
    private static final String WALLPAPER_PREVIEW = "theme_wallpaper_preview";
    private static final String USE_AOD_INFINITY = "use_aod_infinity";

    public static final int TYPE_DEFAULT_COLOR = 1;
    /**
     * The value setClockStyle passes as the color when needApplyColor is true.
     */
    public static final int TYPE_COLOR = 3;
    private static final String KEY_NEED_CHANGE_TO_FULL_AOD = "is_need_change_to_full_screen_aod";

    /**
     * Uses Integer.MIN_VALUE as an "unset" sentinel for the fake-id key. Only when that key is
     * absent does it read STYLE_SETTING, defaulting to 30000. Example: neither key set gives
     * 30000. If the settings read throws, the value read so far is returned, which may be
     * MIN_VALUE.
     */
    public static int getClockStyle(int displayId) {
        int style = Integer.MIN_VALUE;
        try {
            style = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), STYLE_SETTING_FAKE_ID,
                    Integer.MIN_VALUE);
            if (style == Integer.MIN_VALUE) {
                style = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), STYLE_SETTING, 30000);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "getClockStyle e: ", e);
        }
        PluginUtils.logValue("getClockStyle id ", style, TAG);
        return style;
    }

    /**
     * The answer travels in the cursor extras under HAS_BKG. The result is false when the cursor
     * or its Bundle is missing, or when the query throws.
     */
    public static boolean hasBkg(){
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + HAS_BKG);
        Cursor cursor = null;
        boolean hasBkg = false;
        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, null, null, null);
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    hasBkg = bundle.getBoolean(HAS_BKG);
                }
            }
        } catch (Exception e) {
            ThemeLog.verbose(TAG, "hasBkg e:" + e.getMessage());
        } finally {
            // The finally block closes the cursor on every path, including the exception path.
            VivoIoUtils.closeSilently(cursor);
        }
        return hasBkg;
    }

    /**
     * Write-only counterpart read by the provider. A failed update is logged and otherwise
     * ignored.
     */
    public static void setOnlineAodHasBkg(boolean hasBkg) {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + ONLINE_AOD_HAS_BKG);
        ContentValues values = new ContentValues();
        values.put(ONLINE_AOD_HAS_BKG, hasBkg);
        try {
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            ThemeLog.error(TAG, "setOnlineAodHasBkg error ", e);
        }
    }

    /**
     * Starts at true, so a missing cursor, a missing Bundle or an exception all report the change
     * as caused by a restore. Only a Bundle that is actually returned can yield false.
     */
    public static boolean clockChangedByRestored() {
        boolean result = true;
        Uri uri = Uri.parse(CONTENT + AUTHORITY_THUMBNAIL + "/" + AOD_STYLE_CHANGE_REASON);
        Cursor cursor = null;

        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, null, null, null);
            if (cursor == null) {
                return result;
            }
            Bundle bundle = cursor.getExtras();
            if (bundle == null) {
                return result;
            }
            // Once a Bundle exists, a missing key means false, not the true fallback above.
            result = bundle.getBoolean(KEY_AOD_STYLE_CHANGE_BY_RESTORE, false);
            ThemeLog.verbose(TAG, "style change value:" + result);
        } catch (Exception e) {
            result = true;
            ThemeLog.verbose(TAG, "style change e:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

        return result;
    }

    /**
     * Secure setting, default 30000. setOneShotClockStyle writes this key.
     */
    public static int getClockSubStyle() {
        return GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(), STYLE_SUB_SETTING, 30000);
    }

    /**
     * Cache-first lookup in which 0 means "not cached". Only then is the provider asked, and any
     * value it returns is stored, including 0. A stored 0 therefore leads to a fresh query on the
     * next call.
     */
    public static int getMaxSubId(Context context) {
        int maxId = MmkvUtils.getIntValue("MAX_SUBAODID", 0);
        if (maxId == 0) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + AOD_ONESHOT_INFO);
                cursor = UnstableQueryUtils.unstableQuery(uri, new String[]{AOD_MAX_SUBID}, null, null, null);
                // This early return still runs the finally block, so the cursor is closed.
                if (cursor == null) return maxId;
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    // Falls back to the current maxId (0) when the Bundle lacks the key.
                    maxId = bundle.getInt(AOD_MAX_SUBID, maxId);
                    MmkvUtils.putIntValue("MAX_SUBAODID", maxId);
                }
            } catch (Exception e) {
                ThemeLog.error(TAG, "getMaxSubId: " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        }
        PluginUtils.logValue("getMaxSubId maxId =", maxId, TAG);
        return maxId;
    }

    /**
     * True only for the exact value 1. Any other switch value, or the 0 fallback of getAODSwitch,
     * reads as closed.
     */
    public static boolean isAODSwitchOpen(int displayId) {
        return getAODSwitch(displayId) == 1;
    }

    /**
     * Delegates with isTryUse false and needChangeToFullAod true. If parsing throws
     * NumberFormatException, style 30000 is applied without color, whatever needApplyColor says.
     */
    public static void setClockStyle(String styleId, int displayId, boolean needApplyColor) {
        try {
            setClockStyle(NumberUtils.parseInt(styleId), displayId, needApplyColor, false, true);
        } catch (NumberFormatException e) {
            setClockStyle(30000, displayId);
            ThemeLog.verbose(TAG, "setClockStyle error," + styleId + ".");
        }
    }

    // 此接口不会进行颜色设置
    public static void setClockStyle(int style, int displayId) {
        setClockStyle(style, displayId, false, false, true);
    }

    /**
     * Like the two-argument form, but lets the caller mark the style as a try-use.
     */
    public static void setClockStyle(int style, int displayId, boolean isTryUse) {
        setClockStyle(style, displayId, /* applyColor */ false, isTryUse, true);
    }

    public static String[] getOnlineSupportModelList() {
        return getStringArrayFromResource("support_online_clock");
    }

    public static String[] getOnlineSupportExceptList() {
        return getStringArrayFromResource("not_support_online_clock");
    }

    /**
     * Never returns null. An empty array comes back when the context is missing, when
     * getIdentifier finds nothing (resId 0), or on any Throwable, which also covers errors while
     * loading the other package's resources.
     */
    private static String[] getStringArrayFromResource(String alias) {
        String[] emptyList = new String[0];
        try {
            Context context = ClockStateHolder.state.getNightPearlContext(ThemeApp.getInstance());
            if (context == null) {
                return emptyList;
            }

            Resources resources = context.getResources();
            if (resources != null) {
                int resId = resources.getIdentifier(
                        alias, "array", "com.vivo.nightpearl");
                if (resId > 0) {
                    return resources.getStringArray(resId);
                }
            }
        } catch (Throwable e) {
            ThemeLog.verbose(TAG, "getStringArrayFromResource e:" + e.getMessage());
        }
        return emptyList;
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getBoolean(0) throws
     * Resources.NotFoundException. The Throwable catch turns that into false.
     */
    public static boolean supportLocal() {
        try {
            Context context = ClockStateHolder.state.getNightPearlContext(ThemeApp.getInstance());
            if (context == null) {
                ThemeLog.verbose(TAG, "supportLocal null context");
                return false;
            }

            Resources resources = context.getResources();
            if (resources != null) {
                return resources.getBoolean(resources.getIdentifier(
                        "support_local", "bool", "com.vivo.nightpearl"));
            }
        } catch (Throwable e) {
            ThemeLog.verbose(TAG, "supportLocal e:" + e.getMessage());
        }
        return false;
    }

    /**
     * Writes in a fixed order: STYLE_SETTING in settings first, then the provider update with
     * display, try-use and full-AOD flags, then the optional color. The settings write sits
     * outside the try, so only a provider failure is caught here, and a failed provider update
     * still leaves the settings value written.
     */
    public static void setClockStyle(int style, int displayId, boolean needApplyColor, boolean isTryUse, boolean needChangeToFullAod) {
        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), STYLE_SETTING, style);
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + STYLE);
        ContentValues values = new ContentValues();
        values.put(STYLE, style);
        values.put(DISPLAYID, displayId);
        values.put("isTryUse", isTryUse);
        values.put(KEY_NEED_CHANGE_TO_FULL_AOD, needChangeToFullAod);
        ThemeLog.verbose(TAG, "setClockStyle, STYLE = " + style + " displayId = " + displayId + ", sTryUse = " + isTryUse + ", is_need_change_to_full_screen_aod=" + needChangeToFullAod);
        try {
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("setClockStyle e:"), TAG);
        }
        // Sends TYPE_COLOR for this style through setColor as a separate provider update.
        if (needApplyColor) {
            setColor(ThemeApp.getInstance(), style, TYPE_COLOR);
        }
    }

    /**
     * An empty styleId or "0" is logged and dropped before anything is written.
     */
    public static void setOneShotClockStyle(String styleId, String subId) {
        if (TextUtils.isEmpty(styleId) || TextUtils.equals(styleId, "0")) {
            ThemeLog.verbose(TAG, "setOneShotClockStyle STYLE = " + styleId + " subAodId = " + subId);
            return;
        }

        try {
            // Both parses happen inside the try, in order. Example: styleId "30001" with subId "x"
            // stores the style setting, then the sub-id parse fails, so the sub setting and the
            // provider update are skipped while the style setting stays written.
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), STYLE_SETTING, NumberUtils.parseInt(styleId));
            GlobalSettingsUtils.putSecureInt(ThemeApp.getInstance(), STYLE_SUB_SETTING, NumberUtils.parseInt(subId));
            Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + STYLE);
            ContentValues values = new ContentValues();
            // The style is sent as a string and displayId is fixed at 0. No try-use or full-AOD
            // flags are included, unlike setClockStyle.
            values.put(STYLE, styleId);
            values.put(DISPLAYID, 0);
            ThemeLog.verbose(TAG, "Clock OheShot STYLE = " + styleId + " subAodId = " + subId);
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("setClockStyle e:"), TAG);
        }
    }

    /**
     * Builds a JSON object with name, description and package name and stores it as a secure
     * string. If a put throws, the partly filled object is still saved. org.json drops a key whose
     * value is null.
     */
    public static void setAodNameDes(String name, String des) {
        String value;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("description", des);
            jsonObject.put("pkg", ThemeConstants.getThemePackageName());
        } catch (Exception e) {
            TextHelper.reportException(e, new StringBuilder("setAodNameDes exception :"), TAG);
        }
        value = jsonObject.toString();
        ThemeLog.debug(TAG, "setAodNameDes, json is " + value);
        GlobalSettingsUtils.putSecureString(ThemeApp.getInstance().getApplicationContext(), AOD_NAME_DESCRIPTION, value);
    }

    /**
     * Overseas devices without the 16 ROM get the main-authority URI without a time. All others
     * get the thumbnail authority with time appended unencoded. Example: time "123" gives
     * .../current_style_thumb?time=123.
     */
    public static Uri getCurrentStyleThumb(String time) {
        try {
            if (DeviceTypeUtils.isOverseas() && !OsVersionUtils.isOverseasSystemRom16Version()) {
                return Uri.parse(CONTENT + AUTHORITY + "/" + "current_style_thumb");
            }
            return Uri.parse(CONTENT + AUTHORITY_THUMBNAIL + "/" + "current_style_thumb?time=" + time);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getCurrentStyleThumb e:"), TAG);
            return null;
        }
    }

    /**
     * Unlike the single-argument form, this always uses the thumbnail authority, and Uri.Builder
     * encodes each query value.
     */
    public static Uri getCurrentStyleThumb(String time, String isInnerScreen, String width, String height) {
        // <scheme>://<authority><absolute path>?<query>
        try {
            Uri thumbUri = new Uri.Builder()
                    .scheme("content")
                    .authority(AUTHORITY_THUMBNAIL)
                    .path("current_style_thumb")
                    .appendQueryParameter("time", time)
                    .appendQueryParameter("isInnerScreen", isInnerScreen)
                    .appendQueryParameter("thumbWidth", width)
                    .appendQueryParameter("thumbHeight", height)
                    .build();
            return thumbUri;
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getCurrentStyleThumb new e:"), TAG);
        }
        return null;
    }

    /**
     * Returns the raw URI string, not a parsed Uri.
     */
    public static String getIsInnerAodInterface() {
        return CONTENT + AUTHORITY_THUMBNAIL + "/" + AOD_IS_INNER;
    }

    public static void openAODSwitch(int displayId) {
        setAODSwitch(1, displayId);
    }

    /**
     * The display id travels as the selection string. The result is 0 when the cursor, the Bundle
     * or the key is missing, or on an exception.
     */
    public static int getAODSwitch(int displayId) {
        Bundle bundle;
        String selectArg = String.valueOf(displayId);
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + AOD_SWITCH);
        Cursor cursor = null;
        int localAod = 0;
        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, selectArg, null, null);
            if (cursor != null && (bundle = cursor.getExtras()) != null) {
                localAod = bundle.getInt(AOD_SWITCH, 0);
            }
        } catch (Exception e) {
            ThemeLog.verbose(TAG, "getAODSwitch e:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return localAod;
    }

    /**
     * One update carries both the switch value and the display it applies to.
     */
    public static void setAODSwitch(int value, int displayId) {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + AOD_SWITCH);
        ContentValues values = new ContentValues();
        values.put(AOD_SWITCH, value);
        values.put(DISPLAYID, displayId);
        try {
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("setAODSwitch e:"), TAG);
        }
    }


    /**
     * The type argument is what is stored under the color key, and the style goes only as a
     * selection argument. Example: setColor(ctx, 30001, TYPE_COLOR) sends {color=3} with selection
     * args ["30001"]. Failures only print the stack trace.
     */
    public static void setColor(Context context, int STYLE, int type) {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + COLOR);
        ContentValues values = new ContentValues();
        int color = type;
        values.put(COLOR, color);
        try {
            UnstableQueryUtils.unstableUpdate(uri, values, null, new String[]{String.valueOf(STYLE)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeLog.verbose(TAG, "setColor:" + color + " clockStyle:" + STYLE);
    }

    /**
     * Sends empty ContentValues, so the update to this path serves purely as a request signal.
     */
    public static void requestClockThumbUpdate() {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + UPDATE_THUMB);
        ContentValues values = new ContentValues();
        try {
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("notifyUpdateThumb e:"), TAG);
        }
    }

    /**
     * Shares its URI path with updateClockApply and differs only in the value key.
     */
    public static void requestClockTryuseEndNotify(String tryUseClockId) {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + TRYUSE_END_NOTIFY);
        ContentValues values = new ContentValues();
        values.put("tryuse_clockid", tryUseClockId);
        try {
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("notifyUpdateThumb e:"), TAG);
        }
    }

    /**
     * Returns the provider's update result. It is -1 only if the call throws before a result is
     * assigned.
     */
    public static int updateClockApply(String value) {
        int result = -1;
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + TRYUSE_END_NOTIFY);
        ContentValues values = new ContentValues();
        values.put(AOD_PARAM_KEY_ROLL_BACK_TAG, value);
        try {
            result = UnstableQueryUtils.unstableUpdateWithResult(uri, values, null, null);
            ThemeLog.debug(TAG, "updateClockApply result=" + result + ", value=" + value);
        } catch (Exception e) {
            ThemeLog.error(TAG, "updateClockApply error ", e);
        }
        return result;
    }

    /**
     * Only builds the URI. Nothing is queried or registered here.
     */
    public static Uri getThumbUpdateFinishUri() {
        return Uri.parse(CONTENT + AUTHORITY + "/" + THUMB_UPDATE_FINISH);
    }

    /**
     * The style id goes as a selection argument. An empty string comes back when no name is
     * delivered or the query fails.
     */
    public static String getClockName(String styleId) {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + CLOCK_NAME);
        Cursor cursor = null;
        String clockName = "";
        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, null, new String[]{styleId}, null);
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    clockName = bundle.getString(CLOCK_NAME, "");
                }
            }
        } catch (Exception e) {
            ThemeLog.verbose(TAG, "getClockName e:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return clockName;
    }

    public static String getDoubleClockName() {
        // 拿到id=7的文字
        return getClockName(String.valueOf(7));
    }

    /**
     * Unlike the resource helpers above, this loads the context itself, then reads it through a
     * SoftReference that may be null or already cleared; either case returns "". An unknown alias
     * resolves to id 0, and getString then throws and is caught, leaving "".
     */
    public static String getNightPearlString(String alias) {
        String result = "";
        try {
            ClockStyleLoader loader = ClockStateHolder.state;
            loader.loadNightPearlContext(ThemeApp.getInstance());
            SoftReference<?> contextRef = loader.contextRef;
            Context context;
            if (contextRef == null) {
                ThemeLog.verbose("d", "Faild to get nightpearl context");
                context = null;
            } else {
                context = (Context) contextRef.get();
            }
            if (context == null) {
                ThemeLog.verbose(TAG, "getNightPearlString null context");
                return "";
            }
            Resources resources = context.getResources();
            result = resources.getString(resources.getIdentifier(alias, "string", "com.vivo.nightpearl"));
        } catch (Throwable e) {
            ThemeLog.verbose(TAG, "getNightPearlString e:" + e + "  " + alias);
        }
        return result;
    }

    /**
     * Asks the provider to produce a layer for this style and sub id, writing into the given
     * directory.
     */
    public static void execAodLayer(String clockStyle, String wallRoundId, String path) {
        try {
            Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + WALLPAPER_PREVIEW);
            ContentValues values = new ContentValues();
            values.put("mainId", clockStyle);
            values.put("subId", wallRoundId);
            values.put("path", path);
            UnstableQueryUtils.unstableUpdate(uri, values, null, null);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("e:"), TAG);
        }
    }

    /**
     * Requests a layer only when needed. Example: clockStyle "30001" and wallRoundId "2" on the
     * outer screen check thumb/aod_30001_2.png, and on the inner screen
     * thumb/fold_aod_30001_2.png. A missing file, or a cached version code that differs from the
     * installed package's, triggers execAodLayer, and the current code is then cached. If the
     * package is not installed, nothing is requested.
     */
    public static void noticeClockCreateLayer(Context context, String clockStyle, String wallRoundId) {
        String fileDir = StorageManagerWrapper.getInstance().getInternalClockCachePath() + "thumb/";
        String aodKey;
        if (FoldScreenUtils.isInnerScreen()) {
            aodKey = "fold_aod_" + clockStyle + "_" + wallRoundId;
        } else {
            aodKey = "aod_" + clockStyle + "_" + wallRoundId;
        }
        String aodLayer = fileDir + aodKey + ".png";
        try {
            int versionCode = context.getPackageManager().getPackageInfo("com.vivo.nightpearl", 1).versionCode;
            File aodLayerFile = new File(aodLayer);
            if (aodLayerFile.exists()) {
                ThemeLog.info(TAG, "com.vivo.nightpearl versionCode is :" + versionCode);
                // The cache key matches the file name without its extension, so each style, sub id
                // and screen pair keeps its own version.
                int localVersionCode = MmkvUtils.getIntValue("" + aodKey, 0);
                if (localVersionCode != versionCode) {
                    execAodLayer(clockStyle, wallRoundId, fileDir);
                    ThemeLog.info(TAG, aodLayer + " code is dif, preCode : " + localVersionCode + " cur versionCode : " + versionCode);
                    MmkvUtils.putIntValue(aodKey, versionCode);
                } else {
                    ThemeLog.info(TAG, aodLayer + " has exists");
                }
            } else {
                execAodLayer(clockStyle, wallRoundId, fileDir);
                ThemeLog.info(TAG, aodLayer + " has not exists ");
                MmkvUtils.putIntValue(aodKey, versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.error(TAG, "e:" + e.getMessage());
        }
    }

    /**
     * Returns -1 when the cursor or Bundle is missing or the query throws. A Bundle without the
     * rollback id key yields 0 instead, the default of Bundle.getInt.
     */
    public static int queryRollBackAodId(String str) {
        Bundle bundle;
        Uri uri = Uri.parse(CONTENT + AUTHORITY_THUMBNAIL + "/" + AOD_ROLL_BACK_ID_QUERY);
        Cursor cursor = null;
        int result = -1;
        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, null, new String[]{str}, null);
            if (cursor != null && (bundle = cursor.getExtras()) != null) {
                result = bundle.getInt(AOD_PARAM_KEY_ROLL_BACK_ID);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "queryRollBackAodId e: ", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return result;
    }

    /**
     * Reads the flag from the cursor extras. It is false when nothing is returned or the query
     * throws.
     */
    public static boolean useAODInfinity() {
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + USE_AOD_INFINITY);
        Cursor cursor = null;
        boolean aodInfinity = false;
        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, null, null, null);
            if (cursor != null) {
                Bundle bundle = cursor.getExtras();
                if (bundle != null) {
                    aodInfinity = bundle.getBoolean(USE_AOD_INFINITY);
                }
            }
        } catch (Exception e) {
            ThemeLog.verbose(TAG, "useAODInfinity e:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return aodInfinity;
    }

    /**
     * Overwrites the global ThemeConstants.CLOCK_DEFAULT_ID. It uses 1 when the Bundle lacks the
     * key, and leaves the prior value untouched when no Bundle comes back or the query throws.
     */
    public static void initDefaultId() {
        Bundle bundle;
        Uri uri = Uri.parse(CONTENT + AUTHORITY + "/" + DEFAULT_ID);
        Cursor cursor = null;
        try {
            cursor = UnstableQueryUtils.unstableQuery(uri, null, null, null, null);
            if (cursor != null && (bundle = cursor.getExtras()) != null) {
                int style = bundle.getInt(DEFAULT_ID, 1);
                ThemeConstants.CLOCK_DEFAULT_ID = String.valueOf(style);
            }
        } catch (Exception e) {
            ThemeLog.verbose(TAG, "initDefaultId e:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
