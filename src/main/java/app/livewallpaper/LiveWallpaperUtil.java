/*
 * Picks the wallpaper-service component name for a live wallpaper from a screen range and an apply
 * type, and copies thumbnails, video, description XML and bitmaps to the places the live-wallpaper
 * engine reads them from. Service naming runs from setServiceName through
 * getThemeWallpaperEngineServiceName, getServiceName (which defers to getFoldServiceName or
 * getPhoneServiceName) and resolveServiceName, which rewrites numeric name suffixes with
 * stripTrailingDigits. The copy helpers either write files under WALLPAPER_BG_DIR or stream bytes
 * through the ContentResolver to ONLINE_LIVEWALLPAPER_URI, and each ContentResolver write is
 * preceded by an updateApplyModeJson call with a kind string and the same mode string. The set*
 * methods change the passed info objects in place, so their results are seen by later calls on the
 * same object.
 */
package app.livewallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import app.evtato.EvtaToManager;
import app.format.TextHelper;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper.video.WallpaperConfig;
import livewallpaper.LiveWallpaperResProxy;
import wallpaper2.MiscHelpers;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.DomElementUtilsKt;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Holds only static members; being abstract, it cannot itself be instantiated.
 */
public abstract class LiveWallpaperUtil {
    private static final String TAG = "LiveWallpaperUtil";

    /**
     * Builds the engine service component name as a package prefix plus a per-screen suffix read
     * from WallpaperConfig; i is the screen range and i2 the apply type. Example: i=1001, i2=2
     * gives the prefix plus the value of mainLockService.name, while i2=3 or 4 uses
     * mainDeskLockService.name. A known range with any other apply type appends nothing and
     * returns the bare prefix, and an unknown range, such as the -1 that setServiceName passes,
     * appends .OnlineLiveWallpaperService.
     */
    public static String getThemeWallpaperEngineServiceName(int i, int i2) {
        StringBuilder builder = new StringBuilder();
        // The prefix depends on the overseas check: a fixed package literal there,
        // ONLINE_LIVE_PKG_NAME otherwise; each branch also records a restricted-usage event with
        // its own code.
        if (DeviceTypeUtils.isOverseas()) {
            RestrictedUsageLogUtils.logRestrictedUsage(6);
            builder.append("com.vivo.effectengine.livewallpaper");
        } else {
            RestrictedUsageLogUtils.logRestrictedUsage(1);
            builder.append(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        }
        // Property values are appended directly after the prefix with nothing in between, just as
        // the default case's literal, which starts with a dot, is.
        WallpaperConfig config2 = WallpaperConfig.getInstance();
        switch (i) {
            case 1001:
                if (i2 == 1) {
                    builder.append(config2.getProperty("mainDeskService.name"));
                    break;
                } else if (i2 == 3 || i2 == 4) {
                    builder.append(config2.getProperty("mainDeskLockService.name"));
                    break;
                } else if (i2 == 2) {
                    builder.append(config2.getProperty("mainLockService.name"));
                    break;
                }
                break;
            case 1002:
                if (i2 == 1) {
                    builder.append(config2.getProperty("secondDeskService.name"));
                    break;
                } else if (i2 == 3 || i2 == 4) {
                    builder.append(config2.getProperty("secondDeskLockService.name"));
                    break;
                } else if (i2 == 2) {
                    builder.append(config2.getProperty("secondLockService.name"));
                    break;
                }
                break;
            case 1003:
                if (i2 == 1) {
                    builder.append(config2.getProperty("main_second_DeskService.name"));
                    break;
                } else if (i2 == 3 || i2 == 4) {
                    builder.append(config2.getProperty("main_second_DeskLockService.name"));
                    break;
                } else if (i2 == 2) {
                    builder.append(config2.getProperty("main_second_LockService.name"));
                    break;
                }
                break;
            default:
                builder.append(".OnlineLiveWallpaperService");
                break;
        }
        ThemeLog.d(TAG, "getThemeWallpaperEngineServiceName: " + builder);
        return builder.toString();
    }

    /**
     * Saves a bitmap, cropped to the target screen size, as the static background image of a live
     * wallpaper. Modes 101 to 104 pick the file name in WALLPAPER_BG_DIR (livewallpaper,
     * livewallpaper_lock, livewallpaper_secondary, livewallpaper_secondary_lock); a null context
     * or a null or recycled bitmap returns after only logging.
     */
    public static void copyLWToBackground(Context context, Bitmap bitmap, int i) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("copyLWToBackground: mode=", i, TAG);
            return;
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("copyLWToBackground: mode=", i, TAG);
        // Any other mode leaves the path empty, and the write happens only when ensureFileDirs
        // accepts the path.
        String str = "";
        if (i == 101) {
            str = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper.png");
        } else if (i == 102) {
            str = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_lock.png");
        } else if (i == 103) {
            str = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_secondary.png");
        } else if (i == 104) {
            str = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_secondary_lock.png");
        }
        if (ThemeFileUtils.ensureFileDirs(str)) {
            // Modes 101 and 102 measure screen id 0, modes 103 and 104 screen id 4096. The
            // display-based size is tried first; if either dimension comes back as -1 both are
            // re-read from the real screen size, so width and height come from the same source.
            int screenId = (i == 101 || i == 102) ? 0 : 4096;
            int realScreenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), screenId);
            int realScreenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), screenId);
            if (realScreenHeight == -1 || realScreenWidth == -1) {
                realScreenHeight = ScreenUtils.realScreenHeight(context, screenId);
                realScreenWidth = ScreenUtils.realScreenWidth(context, screenId);
            }
            n_2.x(x_2.s("copyLWToBackground():  screenHeight = ", realScreenHeight, " , screenWidth = ", realScreenWidth, " , screenId = "), screenId, TAG);
            // getCropBitmap receives width then height; the boolean result of the write is only
            // logged, not returned, so callers cannot tell whether the save worked.
            boolean writeBitmapToFile = ThemeFileUtils.writeBitmapToFile(ThemeUtils.getCropBitmap(bitmap, realScreenWidth, realScreenHeight, true), str);
            MiscHelpers.logBoolean("copyLWToBackground():  saveSuccess = ", writeBitmapToFile, TAG);
        }
    }

    /**
     * Chooses a service name from the box's JSON service list on a foldable device; i is the
     * screen range, i2 the apply type, str the default name. Lock types fall back to the desk name
     * of the same screen when the lock name is empty; desk-plus-lock types (3, 4) prefer the
     * desk-lock name when isSystemRom16Version holds and the lock name otherwise, again falling
     * back to the desk name. An unmatched type or range returns an empty string.
     */
    public static String getFoldServiceName(int i, int i2, JSONObject jSONObject, String str) {
        String optString = jSONObject.optString("mainDeskServiceName");
        String optString2 = jSONObject.optString("mainLockServiceName");
        String optString3 = jSONObject.optString("mainDeskLockServiceName");
        String optString4 = jSONObject.optString("secondaryDeskServiceName");
        String optString5 = jSONObject.optString("secondaryLockServiceName");
        String optString6 = jSONObject.optString("secondaryDeskLockServiceName");
        // Checked before any range: a JSON with mainDeskServiceName but no
        // secondaryDeskServiceName returns str unchanged even for range 1001.
        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString4)) {
            ThemeLog.d(TAG, "getFoldServiceName: is empty");
            return str;
        }
        switch (i) {
            case 1001:
                // isLockApplyType is tested before the 3/4 check; 3 and 4 have bit 64 clear, so
                // they reach the desk-lock branch. Example: i2=2 with an empty mainLockServiceName
                // returns mainDeskServiceName.
                if (i2 != 1) {
                    if (!isLockApplyType(i2)) {
                        if (i2 != 3 && i2 != 4) {
                            return "";
                        }
                        if (OsVersionUtils.isSystemRom16Version()) {
                            if (TextUtils.isEmpty(optString3)) {
                                return optString;
                            }
                            return optString3;
                        } else if (TextUtils.isEmpty(optString2)) {
                            return optString;
                        } else {
                            return optString2;
                        }
                    } else if (!TextUtils.isEmpty(optString2)) {
                        return optString2;
                    } else {
                        return optString;
                    }
                } else {
                    return optString;
                }
            case 1002:
                if (i2 != 1) {
                    if (!isLockApplyType(i2)) {
                        if (i2 != 3 && i2 != 4) {
                            return "";
                        }
                        if (OsVersionUtils.isSystemRom16Version()) {
                            if (!TextUtils.isEmpty(optString6)) {
                                return optString6;
                            }
                            return optString4;
                        } else if (!TextUtils.isEmpty(optString5)) {
                            return optString5;
                        } else {
                            return optString4;
                        }
                    } else if (!TextUtils.isEmpty(optString5)) {
                        return optString5;
                    } else {
                        return optString4;
                    }
                } else {
                    return optString4;
                }
            // Range 1003 works differently: a lock type returns mainLockServiceName even when it
            // is empty, desk-plus-lock returns the default str, and the secondary names are not
            // used.
            case 1003:
                if (i2 != 1) {
                    if (!isLockApplyType(i2)) {
                        if (i2 != 3 && i2 != 4) {
                            return "";
                        }
                        return str;
                    } else {
                        return optString2;
                    }
                } else {
                    return optString;
                }
            default:
                return "";
        }
    }

    /**
     * Service choice for a non-foldable device. Without isSystemRom16Version, or when
     * mainLockServiceName is missing from the JSON, the default str is returned untouched;
     * otherwise only range 1001 yields a name. Within it, desk (1) and desk-plus-lock (3, 4) keep
     * str, a lock type gets mainLockServiceName, and anything else, like any other range, gives an
     * empty string.
     */
    public static String getPhoneServiceName(int i, int i2, JSONObject jSONObject, String str) {
        if (!OsVersionUtils.isSystemRom16Version()) {
            ThemeLog.d(TAG, "getPhoneServiceName:not support multi service");
            return str;
        }
        String optString = jSONObject.optString("mainLockServiceName");
        if (TextUtils.isEmpty(optString)) {
            ThemeLog.d(TAG, "getPhoneServiceName:service is empty");
            return str;
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("getPhoneServiceName:range = ", i, TAG);
        if (i != 1001) {
            return "";
        }
        if (i2 == 1) {
            return str;
        }
        if (isLockApplyType(i2)) {
            return optString;
        }
        if (i2 == 3 || i2 == 4) {
            return str;
        }
        return "";
    }

    /**
     * Parses str2 as a JSON object of service names and hands it to the fold or phone chooser by
     * device type; str is the default name, i the screen range, i2 the apply type. An empty str2
     * returns str, but malformed JSON or any other exception yields an empty string rather than
     * the default, so callers that assign the result can end up with an empty service name.
     */
    public static String getServiceName(String str, String str2, int i, int i2) {
        if (TextUtils.isEmpty(str2)) {
            ThemeLog.d(TAG, "getServiceName: list is empty");
            return str;
        }
        c_2.r("getServiceName defaultService =", str, ",serviceArrayListString=", str2, TAG);
        String str3;
        try {
            JSONObject jSONObject = new JSONObject(str2);
            if (CommonUtils2.getInstance().isFold()) {
                str3 = getFoldServiceName(i, i2, jSONObject, str);
            } else {
                str3 = getPhoneServiceName(i, i2, jSONObject, str);
            }
        } catch (Exception e) {
            MiscHelpers.appendExceptionAndLog(e, new StringBuilder("getServiceName error ="), TAG);
            str3 = "";
        }
        MiscHelpers.logConcat("getServiceName return service=", str3, TAG);
        return str3;
    }

    /**
     * Passes through the box service meta data, keyed as LiveWallpaperResProxy supplies it.
     */
    public static ArrayMap<String, JSONObject> getBoxLiveServiceMetaDatas() {
        return LiveWallpaperResProxy.getInstance().getServiceMetaDatas();
    }

    /** Replaces the trailing digits of a service name with the given suffix. */
    public static String stripTrailingDigits(String str, String str2) {
        // Null or empty input is returned as is. The regex removes only the final run of digits
        // before str2 is appended: FooService3 with 11 gives FooService11, FooService00 with an
        // empty suffix gives FooService, and a name without trailing digits simply gets the suffix
        // added.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return TextHelper.concatStrings(str.replaceAll("\\d+$", ""), str2);
    }

    /**
     * Derives the concrete service name for range i and apply type i2 from the info's base
     * serviceName, returning an empty string for a null info. On a non-foldable device the name is
     * only rewritten when the phone lacks multi-engine support; on a foldable it is rewritten per
     * range and apply type when multiple-service support is declared. The foldable path also
     * writes supportMultiService on the info as a side effect.
     */
    public static String resolveServiceName(int i, int i2, ThemeWallpaperInfo themeWallpaperInfo) {
        if (themeWallpaperInfo == null) {
            return "";
        }
        String str = themeWallpaperInfo.serviceName;
        if (!CommonUtils2.getInstance().isFold()) {
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            // A missing WallpaperOperateService counts as no multi-engine support. The JSON
            // service list then takes priority; without it a lock type on an unbound wallpaper
            // gets suffix 11, so Foo1 becomes Foo11.
            if (wallpaperOperateService == null || !wallpaperOperateService.isPhoneSupportMultiEngine(ThemeApp.getInstance())) {
                if (!TextUtils.isEmpty(themeWallpaperInfo.boxMultiServiceString)) {
                    str = getServiceName(str, themeWallpaperInfo.boxMultiServiceString, i, i2);
                } else if (isLockApplyType(i2) && !TextUtils.isEmpty(str)) {
                    if (themeWallpaperInfo.isBindWallpaper()) {
                        ThemeLog.d(TAG, "getService isBindWallpaper");
                    } else {
                        str = stripTrailingDigits(str, "11");
                    }
                }
            }
            return str;
        } else if (themeWallpaperInfo.isScreenBindWallpaper()) {
            ThemeLog.d(TAG, "getService isBindWallpaper");
            return str;
        } else {
            try {
                // supportMultiService is settled from up to three sources in order: the box
                // meta-data entry whose serviceName matches, then the application meta-data, then,
                // only when the application lacks the key, the service's own meta-data. A later
                // source that has the key overwrites the earlier result; if none has it the field
                // keeps the value it already held. Flag 128 is PackageManager.GET_META_DATA,
                // needed for metaData to be filled.
                ArrayMap<String, JSONObject> serviceMetaDatas = LiveWallpaperResProxy.getInstance().getServiceMetaDatas();
                if (serviceMetaDatas != null) {
                    Iterator<String> it = serviceMetaDatas.keySet().iterator();
                    while (it.hasNext()) {
                        JSONObject jSONObject = serviceMetaDatas.get(it.next());
                        if (TextUtils.equals(str, jSONObject.optString("serviceName"))) {
                            themeWallpaperInfo.supportMultiService = jSONObject.optInt("support_multiple_services", 0) == 1;
                            StringBuilder sb = new StringBuilder();
                            sb.append("getService meta supportMultiService = ");
                            sb.append(themeWallpaperInfo.supportMultiService);
                            ThemeLog.d(TAG, sb.toString());
                            break;
                        }
                    }
                }
                ApplicationInfo applicationInfo = ThemeApp.getInstance().getPackageManager().getApplicationInfo(themeWallpaperInfo.packageName, 128);
                if (applicationInfo == null || !applicationInfo.metaData.containsKey("support_multiple_services")) {
                    ServiceInfo serviceInfo = ThemeApp.getInstance().getPackageManager().getServiceInfo(new ComponentName(themeWallpaperInfo.packageName, str), 128);
                    if (serviceInfo != null && serviceInfo.metaData.containsKey("support_multiple_services")) {
                        themeWallpaperInfo.supportMultiService = serviceInfo.metaData.getInt("support_multiple_services") == 1;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("getService sevInfo supportMultiService = ");
                        sb2.append(themeWallpaperInfo.supportMultiService);
                        ThemeLog.d(TAG, sb2.toString());
                    }
                } else {
                    themeWallpaperInfo.supportMultiService = applicationInfo.metaData.getInt("support_multiple_services") == 1;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("getService app supportMultiService = ");
                    sb3.append(themeWallpaperInfo.supportMultiService);
                    ThemeLog.d(TAG, sb3.toString());
                }
            } catch (Exception e) {
                // Any failure in the lookups, such as PackageManager throwing
                // NameNotFoundException for the package, is logged and the flag keeps its value so
                // far.
                LogHelper.appendExceptionAndLog(e, new StringBuilder("getService :: "), TAG);
            }
            // Suffix table with multiple services: ranges 1001 and 1003 desk use 00 with
            // isSystemRom16Version and 0 without, and their lock types use 01; range 1002 desk
            // uses 10 or 1 and lock uses 11. Desk-plus-lock on 1001 uses 0 when bound or on ROM
            // 16, else 01; on 1002 it uses 1 or 11. Range 1003 with type 3 or 4, and any unknown
            // range, keep the name. Example: Foo, range 1002, type 1, ROM 16 gives Foo10.
            if (themeWallpaperInfo.supportMultiService) {
                if (i != 1001) {
                    if (i != 1002) {
                        if (i == 1003) {
                            if (i2 == 1) {
                                if (OsVersionUtils.isSystemRom16Version()) {
                                    str = stripTrailingDigits(str, "00");
                                } else {
                                    str = stripTrailingDigits(str, "0");
                                }
                            } else if (isLockApplyType(i2)) {
                                str = stripTrailingDigits(str, "01");
                            }
                        }
                    } else if (i2 == 1) {
                        if (OsVersionUtils.isSystemRom16Version()) {
                            str = stripTrailingDigits(str, "10");
                        } else {
                            str = stripTrailingDigits(str, "1");
                        }
                    } else if (isLockApplyType(i2)) {
                        str = stripTrailingDigits(str, "11");
                    } else if (i2 == 3 || i2 == 4) {
                        if (themeWallpaperInfo.isBindWallpaper() || OsVersionUtils.isSystemRom16Version()) {
                            str = stripTrailingDigits(str, "1");
                        } else {
                            str = stripTrailingDigits(str, "11");
                        }
                    }
                } else if (i2 == 1) {
                    if (OsVersionUtils.isSystemRom16Version()) {
                        str = stripTrailingDigits(str, "00");
                    } else {
                        str = stripTrailingDigits(str, "0");
                    }
                } else if (isLockApplyType(i2)) {
                    str = stripTrailingDigits(str, "01");
                } else if (i2 == 3 || i2 == 4) {
                    if (themeWallpaperInfo.isBindWallpaper() || OsVersionUtils.isSystemRom16Version()) {
                        str = stripTrailingDigits(str, "0");
                    } else {
                        str = stripTrailingDigits(str, "01");
                    }
                }
                // The rewritten name is checked against the package: getServiceInfo throws
                // NameNotFoundException for a missing component, so an absent variant falls back
                // to the name with all trailing digits removed, e.g. Foo01 becomes Foo. The check
                // also runs when no suffix was applied above.
                String str2 = themeWallpaperInfo.packageName;
                try {
                    if (ThemeApp.getInstance().getPackageManager().getServiceInfo(new ComponentName(str2, str), 128) == null) {
                        str = stripTrailingDigits(str, "");
                    }
                } catch (Exception unused) {
                    ThemeLog.d(TAG, "liveBox has no serviceXX,use default name");
                    str = stripTrailingDigits(str, "");
                }
            }
            return str;
        }
    }

    /**
     * Maps the in-use info's screen range and apply type to a mode label. Without multi-wallpaper
     * or standalone keyguard live wallpaper support every info maps to default. Range 1001: 1
     * gives default_desktop, 3 or 4 give default when the phone supports multiple engines and
     * default_desktop_and_lock otherwise. Range 1002 uses the secondary_ labels, range 1003
     * returns default for 3 or 4, and unknown ranges return an empty string. Any type other than
     * 1, 3 or 4, not just lock types, maps to the lock label.
     */
    public static String getStringApplyMode(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if (!ThemeUtils.isSupportMultiWallpaper() && !ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
            return "default";
        }
        int i = themeWallpaperInfoInUse.screenRange;
        if (i == 1001) {
            int i2 = themeWallpaperInfoInUse.applyType;
            if (i2 == 1) {
                return "default_desktop";
            }
            if (i2 == 3 || i2 == 4) {
                WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                return (wallpaperOperateService == null || !wallpaperOperateService.isPhoneSupportMultiEngine(ThemeApp.getInstance())) ? "default_desktop_and_lock" : "default";
            }
            return "default_lock";
        } else if (i != 1002) {
            if (i != 1003) {
                return "";
            }
            int i4 = themeWallpaperInfoInUse.applyType;
            if (i4 == 1) {
                return "default_desktop";
            }
            return (i4 == 3 || i4 == 4) ? "default" : "default_lock";
        } else {
            int i3 = themeWallpaperInfoInUse.applyType;
            if (i3 == 1) {
                return "secondary_desktop";
            }
            return (i3 == 3 || i3 == 4) ? "secondary_desktop_and_lock" : "secondary_lock";
        }
    }

    /** Whether the apply type targets the lock screen. */
    public static boolean isLockApplyType(int i) {
        // Type 2, or any value with bit 64 set: 64 and 66 both count, while 1, 3 and 4 do not,
        // since their bit 64 is clear.
        return i == 2 || (i & 64) == 64;
    }

    /**
     * Copies an existing thumbnail file into WALLPAPER_BG_DIR under a name picked by mode: 101 to
     * 104 as in copyLWToBackground, plus 105 and 106 for the land desk and lock images. z chooses
     * between cropping to the screen and a plain byte copy in ensureThumbFile; a null context or a
     * missing source file does nothing, and any other mode passes an empty destination, which
     * ensureThumbFile ignores.
     */
    public static void copyLivePaperThumbFile(Context context, String str, int i, boolean z) {
        ThemeLog.d(TAG, "copyLivePaperThumbFile: thumbFile=" + str + ",mode=" + i);
        if (context != null && ThemeFileUtils.isFileExists(str)) {
            String str2 = "";
            if (i == 101) {
                str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper.png");
            } else if (i == 102) {
                str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_lock.png");
            } else if (i == 103) {
                str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_secondary.png");
            } else if (i == 104) {
                str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_secondary_lock.png");
            } else if (i == 105) {
                str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_land.png");
            } else if (i == 106) {
                str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_lock_land.png");
            }
            ensureThumbFile(str, str2, i, Boolean.valueOf(z));
        }
    }

    /**
     * Writes source str to destination str2 after creating the destination's directories; a null
     * source, an empty destination or failed directory creation does nothing. With bool true the
     * source is decoded, cropped and re-encoded; with false the bytes are copied unchanged.
     */
    public static void ensureThumbFile(String str, String str2, int i, Boolean bool) {
        if (str != null && !TextUtils.isEmpty(str2) && ThemeFileUtils.ensureFileDirs(str2)) {
            File file = new File(str2);
            if (bool.booleanValue()) {
                // Only modes 101 and 102 measure screen 0; every other mode, including 105 and
                // 106, measures screen 4096. The smaller dimension becomes the width and the
                // larger the height, so the crop is portrait whatever orientation is reported: a
                // 2400 by 1080 report gives width 1080, height 2400.
                int i2 = (i == 101 || i == 102) ? 0 : 4096;
                int realScreenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), i2);
                int realScreenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), i2);
                if (realScreenHeight == -1 || realScreenWidth == -1) {
                    realScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), i2);
                    realScreenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), i2);
                }
                int min = Math.min(realScreenWidth, realScreenHeight);
                int max = Math.max(realScreenWidth, realScreenHeight);
                StringBuilder sb = new StringBuilder();
                sb.append("enSureThumbFileExists():  bitmapWidth = ");
                sb.append(min);
                sb.append(" , bitmapHeight = ");
                sb.append(max);
                sb.append(" , screenId = ");
                sb.append(i2);
                ThemeLog.d(TAG, sb.toString());
                boolean writeBitmapToFile = ThemeFileUtils.writeBitmapToFile(ThemeUtils.getCropBitmap(BitmapFactory.decodeFile(str), min, max, true), str2);
                MiscHelpers.logBoolean("enSureThumbFileExists():  saveSuccess = ", writeBitmapToFile, TAG);
                return;
            }
            // The raw copy result is only logged; execute permission is added through chmod when
            // the copied file lacks it.
            boolean fileChannelCopy = ThemeUtils.fileChannelCopy(new File(str), file);
            if (!file.canExecute()) {
                ThemeUtils.chmod(file);
            }
            MiscHelpers.logBoolean("copyLivePaperThumbFile() thumbPath isCopySuccess ", fileChannelCopy, TAG);
        }
    }

    public static void copythumbToLWApkFile(Context context, String str, String str2) {
        if (context != null && !TextUtils.isEmpty(str)) {
            if (str.startsWith("file://")) {
                str = str.replace("file://", "");
            }
            if (MiscHelpers.fileExists(str)) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(str);
                    byte[] bArr = new byte[1024];
                    ApplyThemeUtils.updateApplyModeJson("BACKGROUND", str2);
                    // A null stream skips the copy; data moves in 1024-byte chunks with a flush
                    // after each, and failures are only logged.
                    outputStream = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "livewallpaper.png"), str2);
                    if (outputStream != null) {
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(bArr, 0, read);
                            outputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.d(TAG, "copythumbToLWApkFile failed " + e.getMessage());
                } finally {
                    VivoIoUtils.closeSilently(outputStream);
                    VivoIoUtils.closeSilently(inputStream);
                }
            }
        }
    }

    /**
     * Copies the user background image of a custom live wallpaper into WALLPAPER_BG_DIR. A source
     * path exists only for type 2 infos whose customSubType is 8001: the builder is given
     * DATA_CURRENT_EDITER_THEME_PATH, content/live_res/, the sub type and a slash, then the inner
     * id is appended, and mode 102 picks user_background.jpg while every other mode picks
     * user_background_second.jpg.
     */
    public static void copyUserBackgroundFile(Context context, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, int i, boolean z) {
        String str;
        if (context != null) {
            if (themeWallpaperInfoInUse == null || themeWallpaperInfoInUse.type != 2) {
                str = "";
            } else {
                int i2 = themeWallpaperInfoInUse.customConvertInfo.customSubType;
                if (i2 == 8001) {
                    StringBuilder sb = new StringBuilder();
                    c_2.t(sb, ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH, "content/live_res/", i2, "/");
                    sb.append(themeWallpaperInfoInUse.id.innerId);
                    String sb2 = sb.toString();
                    if (i == 102) {
                        str = TextHelper.concatStrings(sb2, "/user_background.jpg");
                    } else {
                        str = TextHelper.concatStrings(sb2, "/user_background_second.jpg");
                    }
                } else {
                    str = "";
                }
            }
            ThemeLog.d(TAG, "copyUserBackgroundFile: thumbFile=" + str + ",mode=" + i);
            if (ThemeFileUtils.isFileExists(str)) {
                String str2 = "";
                // Destinations exist only for modes 102 and 104; for other modes str2 stays empty
                // and ensureThumbFile returns without writing, even when the source file was
                // found.
                if (i == 102) {
                    str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_lock_background.png");
                } else if (i == 104) {
                    str2 = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, "livewallpaper_lock_background_second.png");
                }
                ensureThumbFile(str, str2, i, Boolean.valueOf(z));
            }
        }
    }

    /**
     * Copies the template file named str2 to WALLPAPER_BG_DIR + str, creating the destination's
     * directories and file first when absent. str2 is appended to getTemplatePath with no
     * separator added. A null info, an empty str2 or a missing source does nothing, and the copy
     * result is not checked.
     */
    public static void copyLayerDeepLock(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, String str, String str2) throws IOException {
        if (themeWallpaperInfoInUse != null && !TextUtils.isEmpty(str2)) {
            StringBuilder sb = new StringBuilder();
            sb.append(themeWallpaperInfoInUse.getTemplatePath());
            sb.append(str2);
            File file = new File(sb.toString());
            if (file.exists()) {
                String appendTwoStrings = TextHelper.appendTwoStrings(new StringBuilder(), ThemeConstants.WALLPAPER_BG_DIR, str);
                File file2 = new File(appendTwoStrings);
                if (!file2.exists()) {
                    ThemeFileUtils.mkThemeDirs(file2.getParentFile());
                    ThemeFileUtils.createNewThemeFile(file2);
                }
                ThemeUtils.fileChannelCopy(file, file2);
                ThemeLog.v(TAG, "descPreviewLockFile exist, copy to " + appendTwoStrings);
            }
        }
    }

    /**
     * Streams the video file at str to livewallpaper_video.mp4 through the ContentResolver, after
     * recording the VIDEO kind with updateApplyModeJson; str2 is also the stream's open mode.
     * Returns true only once every byte has been written. The output stream is opened before the
     * input, so a missing source still opens and then closes the destination, and false comes back
     * from the caught exception.
     */
    public static boolean copyFileToLivePaperApp(Context context, String str, String str2) {
        ThemeLog.i(TAG, "copyFileToLivePaperApp");
        boolean z = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            ApplyThemeUtils.updateApplyModeJson("VIDEO", str2);
            ThemeLog.i(TAG, "copyFileToLivePaperApp 1, mode = " + str2);
            outputStream = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "livewallpaper_video.mp4"), str2);
            ThemeLog.i(TAG, "copyFileToLivePaperApp 2");
            inputStream = new FileInputStream(str);
            // A null provider stream returns false; the finally block still closes the source file
            // already opened.
            if (outputStream == null) {
                return false;
            }
            byte[] bArr = new byte[1024];
            ThemeLog.i(TAG, "copyFileToLivePaperApp 3");
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                outputStream.write(bArr, 0, read);
                outputStream.flush();
            }
            z = true;
            ThemeLog.i(TAG, "copyFileToLivePaperApp 4");
        } catch (Exception e) {
            ThemeLog.e(TAG, "error :" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(outputStream);
            ThemeLog.i(TAG, "copyFileToLivePaperApp end");
        }
        return z;
    }

    /**
     * Prefers the desktop video path and falls back to the secondary desktop path when the first
     * is empty or missing; the fallback itself is not checked, so a missing secondary file shows
     * up as a false result from copyFileToLivePaperApp.
     */
    public static boolean copyVideoSrcToDataPath(ThemeWallpaperInfoInUse info, String mode) {
        String path = info.wallpaperPath.wallpaperDesktopPath;
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = info.wallpaperPath.wallpaperSecondaryDesktopPath;
        }
        return copyFileToLivePaperApp(ThemeApp.getInstance(), path, mode);
    }

    /**
     * Extracts entry str3 of the zip archive str into file str2 and returns str2, or an empty
     * string when the entry is absent or anything throws. The destination is created and chmod-ed
     * before the archive is opened, so a failed extraction can leave an empty file at str2.
     */
    public static String copyFileInZip(String str, String str2, String str3) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        ThemeLog.dir(TAG, "upZipVideoTypeDescriptionFile destFile= " + str2 + " srcFile = " + str);
        File file = new File(str2);
        try {
            while (!file.exists()) {
                file.createNewFile();
            }
            ThemeUtils.chmod(file);
            fileOutputStream = new FileOutputStream(file);
            ZipFile zipFile = new ZipFile(str);
            ZipEntry entry = zipFile.getEntry(str3);
            if (entry == null) {
                ThemeLog.e(TAG, "copyFileInZip zipEntry not found " + str3);
                return "";
            }
            inputStream = zipFile.getInputStream(entry);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            fileOutputStream.flush();
            return str2;
        } catch (Exception e) {
            ThemeLog.d(TAG, "upZipTtfFile failed " + e.getMessage());
            return "";
        } finally {
            VivoIoUtils.closeSilently((Closeable) inputStream);
            VivoIoUtils.closeSilently(fileOutputStream);
        }
    }

    /**
     * Sends the description XML to the engine's information.xml. Nothing happens for a null
     * context or info, or when descriotionPath is empty or missing. Sub types 2 and 8 first get a
     * byte-for-byte copy; then, for every sub type, the XML is parsed, four values from the info
     * are set under the extras element, and the result is written to the same URI again, so for 2
     * and 8 the file is written twice and, when parsing succeeds, the second write carries the
     * extras.
     */
    public static void copyDescriptionFile(Context context, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, String str) {
        if (!(context == null || themeWallpaperInfoInUse == null || TextUtils.isEmpty(themeWallpaperInfoInUse.extraPath.descriotionPath))) {
            if (!new File(themeWallpaperInfoInUse.extraPath.descriotionPath).exists()) {
                return;
            }
            if (themeWallpaperInfoInUse.subType == 2 || themeWallpaperInfoInUse.subType == 8) {
                String str2 = themeWallpaperInfoInUse.extraPath.descriotionPath;
                if (!TextUtils.isEmpty(str2) && MiscHelpers.fileExists(str2)) {
                    InputStream inputStream2 = null;
                    OutputStream outputStream = null;
                    try {
                        inputStream2 = new FileInputStream(str2);
                        byte[] bArr = new byte[1024];
                        ApplyThemeUtils.updateApplyModeJson("DESCRIPTION", str);
                        outputStream = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "information.xml"), str);
                        if (outputStream != null) {
                            while (true) {
                                int read = inputStream2.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                outputStream.write(bArr, 0, read);
                                outputStream.flush();
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.d(TAG, "upZipTtfFile failed " + e.getMessage());
                    } finally {
                        VivoIoUtils.closeSilently(outputStream);
                        VivoIoUtils.closeSilently(inputStream2);
                    }
                }
            }
            InputStream newInputStream = null;
            OutputStream openOutputStream2 = null;
            try {
                // An extras element is created under the document root only when none exists;
                // otherwise the first one found anywhere in the tree is used, and the music, music
                // switch, blur and subType fields of the info are stored as text.
                newInputStream = Files.newInputStream(Paths.get(themeWallpaperInfoInUse.extraPath.descriotionPath));
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(newInputStream);
                NodeList elementsByTagName = document.getElementsByTagName("extras");
                Node element;
                if (elementsByTagName != null && elementsByTagName.getLength() > 0) {
                    element = elementsByTagName.item(0);
                } else {
                    element = document.createElement("extras");
                    document.getDocumentElement().appendChild(element);
                }
                DomElementUtilsKt.getOrPutElementsByTagNameWithFirstContent(element, "extra_hasMusic", String.valueOf(themeWallpaperInfoInUse.supportVoiceSwitch));
                DomElementUtilsKt.getOrPutElementsByTagNameWithFirstContent(element, "extra_musicSwitch_state", String.valueOf(themeWallpaperInfoInUse.musicOn));
                DomElementUtilsKt.getOrPutElementsByTagNameWithFirstContent(element, "extra_isBlurOpen", String.valueOf(themeWallpaperInfoInUse.isBlurOpen));
                DomElementUtilsKt.getOrPutElementsByTagNameWithFirstContent(element, "extra_subType", String.valueOf(themeWallpaperInfoInUse.subType));
                // The transformer keeps the source document's XML version and writes UTF-8;
                // updateApplyModeJson is called again just before the second open, as before the
                // first.
                Transformer newTransformer = TransformerFactory.newInstance().newTransformer();
                newTransformer.setOutputProperty("encoding", "utf-8");
                newTransformer.setOutputProperty("version", document.getXmlVersion());
                DOMSource dOMSource = new DOMSource(document);
                ApplyThemeUtils.updateApplyModeJson("DESCRIPTION", str);
                openOutputStream2 = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + "information.xml"), str);
                if (openOutputStream2 != null) {
                    newTransformer.transform(dOMSource, new StreamResult(openOutputStream2));
                }
            } catch (Exception e) {
                // the description is left as it is when it cannot be rewritten
            } finally {
                VivoIoUtils.closeSilently(openOutputStream2);
                VivoIoUtils.closeSilently(newInputStream);
            }
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory and streams it to
     * ONLINE_LIVEWALLPAPER_URI + str. str2 is the kind given to updateApplyModeJson and str3 both
     * its mode argument and the stream open mode. A null bitmap or context does nothing, and
     * failures are only logged, so callers get no result.
     */
    public static void copyLWToEngineApk(Context context, Bitmap bitmap, String str, String str2, String str3) {
        if (bitmap != null && context != null) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] toByteArray = byteArrayOutputStream.toByteArray();
                inputStream = new ByteArrayInputStream(toByteArray);
                byte[] bArr = new byte[1024];
                ApplyThemeUtils.updateApplyModeJson(str2, str3);
                outputStream = context.getContentResolver().openOutputStream(Uri.parse(Themes.ONLINE_LIVEWALLPAPER_URI + str), str3);
                if (outputStream != null) {
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(bArr, 0, read);
                        outputStream.flush();
                    }
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "copythumbToLWApkFile failed " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(outputStream);
                VivoIoUtils.closeSilently(inputStream);
            }
        }
    }

    /**
     * Looks up the support_multiple_services flag of service str in the box meta-data map. An
     * empty name, a missing map or no matching entry gives 1, while a matching entry without the
     * key gives 0. An entry that throws, such as a null value in the map, is logged and the search
     * goes on with the next key.
     */
    public static int getSupportMultiService(String str) {
        if (TextUtils.isEmpty(str)) {
            return 1;
        }
        ArrayMap<String, JSONObject> serviceMetaDatas = LiveWallpaperResProxy.getInstance().getServiceMetaDatas();
        if (serviceMetaDatas == null) {
            return 1;
        }
        for (String str2 : serviceMetaDatas.keySet()) {
            JSONObject jSONObject = serviceMetaDatas.get(str2);
            try {
                if (TextUtils.equals(str, jSONObject.optString("serviceName"))) {
                    return jSONObject.optInt("support_multiple_services", 0);
                }
            } catch (Exception e) {
                TextHelper.appendExceptionAndLog(e, new StringBuilder("getSupportMultiService: "), TAG);
            }
        }
        return 1;
    }

    /**
     * Fills extraPath.descriotionPath for infos of ONLINE_LIVE_PKG_NAME when the current value is
     * empty, does not end in .xml or is not an existing file. Sub type 2 takes the cropped-video
     * description path from LiveWallpaperHelper; sub types 1 and 7 use resId + .xml in their own
     * cache folders and extract description.xml from itzPath when that file is missing; any other
     * sub type starts from an empty path. As copyFileInZip returns empty on failure, a failed
     * extraction also leaves the path empty.
     */
    public static void setDescriptionPath(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if (themeWallpaperInfoInUse != null) {
            if (TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                c_2.s(new StringBuilder("getDescriptionPathWithInfo origin descriotionPath="), themeWallpaperInfoInUse.extraPath.descriotionPath, TAG);
                if (TextUtils.isEmpty(themeWallpaperInfoInUse.extraPath.descriotionPath) || !themeWallpaperInfoInUse.extraPath.descriotionPath.endsWith(".xml") || !new File(themeWallpaperInfoInUse.extraPath.descriotionPath).exists()) {
                    if (themeWallpaperInfoInUse.subType == 2) {
                        themeWallpaperInfoInUse.extraPath.descriotionPath = LiveWallpaperHelper.getVideoCropDescPath(themeWallpaperInfoInUse.id.resId, true);
                    } else {
                        String str = null;
                        if (TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                            if (themeWallpaperInfoInUse.subType == 1) {
                                str = TextHelper.appendTwoStrings(new StringBuilder().append(StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath()), themeWallpaperInfoInUse.id.resId, ".xml");
                            } else if (themeWallpaperInfoInUse.subType == 7) {
                                str = TextHelper.appendTwoStrings(new StringBuilder().append(StorageManagerWrapper.getInstance().getInternalSolbeDorCachePath()), themeWallpaperInfoInUse.id.resId, ".xml");
                            } else {
                                str = "";
                            }
                            ThemeLog.d(TAG, "getDescriptionPath destPath=" + str);
                            if (!ThemeFileUtils.isFileExists(str)) {
                                ThemeLog.d(TAG, "doLiveWallpaperApply, Description File is not exist, need copy again.");
                                str = copyFileInZip(themeWallpaperInfoInUse.itzPath, str, "description.xml");
                            }
                        }
                        themeWallpaperInfoInUse.extraPath.descriotionPath = str;
                    }
                }
            }
        }
    }

    /**
     * Sets liveImplementInKeyguard for type 2 infos of the box package from the meta-data string
     * of its service. For a single object the flag defaults to 0 when absent; for an array the
     * first entry whose serviceName equals the info's wins. With no match, empty meta data or a
     * parse error the field keeps its previous value.
     */
    public static void setLiveImplementInKeyguard(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if (themeWallpaperInfoInUse == null) {
            return;
        }
        if (themeWallpaperInfoInUse.type != 2) {
            return;
        }
        if (TextUtils.equals(themeWallpaperInfoInUse.packageName, "com.vivo.livewallpaper.box")) {
            String singleServiceMetaData = LiveWallpaperResProxy.getInstance().getSingleServiceMetaData(themeWallpaperInfoInUse.serviceName);
            if (!TextUtils.isEmpty(singleServiceMetaData)) {
                try {
                    // the meta data is either a single service object or an array of services
                    Object nextValue = new JSONTokener(singleServiceMetaData).nextValue();
                    if (nextValue instanceof JSONObject) {
                        themeWallpaperInfoInUse.liveImplementInKeyguard = ((JSONObject) nextValue).optInt("live_implement_in_keyguard", 0);
                    } else if (nextValue instanceof JSONArray) {
                        JSONArray jSONArray = (JSONArray) nextValue;
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            if (TextUtils.equals(jSONObject.optString("serviceName"), themeWallpaperInfoInUse.serviceName)) {
                                themeWallpaperInfoInUse.liveImplementInKeyguard = jSONObject.optInt("live_implement_in_keyguard", 0);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    TextHelper.appendExceptionAndLog(e, new StringBuilder("getSingleServiceMetaData"), TAG);
                }
            }
        }
    }

    /**
     * Resolves the video files to play for infos of ONLINE_LIVE_PKG_NAME and stores them in
     * wallpaperDesktopPath and wallpaperSecondaryDesktopPath; the secondary stays empty except for
     * range 1003 outside the editor branch. The primary file may be a lock path, yet it is written
     * into wallpaperDesktopPath, so later readers of that field get the video for the apply type
     * resolved here. Other packages and null infos are left untouched.
     */
    public static void setVideoPath(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        String str;
        String str3;
        if (themeWallpaperInfoInUse != null && TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom = themeWallpaperInfoInUse.getApplyFrom();
            ThemeConstants.LIVEWALLPAPER_APPLYFROM livewallpaper_applyfrom = ThemeConstants.LIVEWALLPAPER_APPLYFROM.EDITER_THEME;
            // Editor-theme videos of sub type 2 or 8 take the stored paths without existence
            // checks: on ranges 1001 and 1002, types 2 and 3 use the lock path, 1 the desktop
            // path, and anything else, including 4, gives empty; any other range uses the desktop
            // path.
            if (applyFrom == livewallpaper_applyfrom && (themeWallpaperInfoInUse.subType == 2 || themeWallpaperInfoInUse.subType == 8)) {
                if (themeWallpaperInfoInUse.screenRange == 1001) {
                    if (themeWallpaperInfoInUse.applyType == 3 || themeWallpaperInfoInUse.applyType == 2) {
                        str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath;
                    } else if (themeWallpaperInfoInUse.applyType == 1) {
                        str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath;
                    } else {
                        str3 = "";
                    }
                } else if (themeWallpaperInfoInUse.screenRange == 1002) {
                    if (themeWallpaperInfoInUse.applyType == 3 || themeWallpaperInfoInUse.applyType == 2) {
                        str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath;
                    } else if (themeWallpaperInfoInUse.applyType == 1) {
                        str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath;
                    } else {
                        str3 = "";
                    }
                } else {
                    str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath;
                }
                str = "";
            } else if (themeWallpaperInfoInUse.subType == 2 || themeWallpaperInfoInUse.subType == 8) {
                boolean z = themeWallpaperInfoInUse.subType == 8;
                switch (themeWallpaperInfoInUse.screenRange) {
                    case 1001:
                        if (themeWallpaperInfoInUse.applyType == 3 || themeWallpaperInfoInUse.applyType == 1) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, true, z);
                            }
                        } else if (themeWallpaperInfoInUse.applyType == 2) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, true, z);
                            }
                        } else {
                            str3 = "";
                        }
                        str = "";
                        break;
                    case 1002:
                        if (themeWallpaperInfoInUse.applyType == 3 || themeWallpaperInfoInUse.applyType == 1) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, false, z);
                            }
                        } else if (themeWallpaperInfoInUse.applyType == 2) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, false, z);
                            }
                        } else {
                            str3 = "";
                        }
                        str = "";
                        break;
                    case 1003:
                        if (themeWallpaperInfoInUse.applyType == 3 || themeWallpaperInfoInUse.applyType == 1) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, true, z);
                            }
                            str = themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath;
                            if (!ThemeFileUtils.isFileExists(str)) {
                                str = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, false, z);
                            }
                        } else if (themeWallpaperInfoInUse.applyType == 2) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, true, z);
                            }
                            str = themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath;
                            if (!ThemeFileUtils.isFileExists(str)) {
                                str = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, false, z);
                            }
                        } else {
                            str3 = "";
                            str = "";
                        }
                        break;
                    // Unknown ranges use the two-argument getVideoCropSrcPath overload, which is
                    // not given the sub-type-8 flag.
                    default:
                        if (themeWallpaperInfoInUse.applyType == 3 || themeWallpaperInfoInUse.applyType == 1) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, true);
                            }
                        } else if (themeWallpaperInfoInUse.applyType == 2) {
                            str3 = themeWallpaperInfoInUse.wallpaperPath.wallpaperLockPath;
                            if (!ThemeFileUtils.isFileExists(str3)) {
                                str3 = LiveWallpaperHelper.getVideoCropSrcPath(themeWallpaperInfoInUse.id.resId, true);
                            }
                        } else {
                            str3 = "";
                        }
                        str = "";
                        break;
                }
            } else {
                // Remaining sub types use a fixed mp4 name built from resId: sub type 7 under
                // DATA_VIDEO_RINGTONE_PATH with wallpaperName and an underscore in front, the rest
                // under .livewallpaper/mp4/ in DATA_LIVEPAPER_PATH. A missing file is unzipped
                // from itzPath, for sub type 7 only when itzPath is set. The path is stored
                // whether or not extraction worked.
                if (themeWallpaperInfoInUse.subType == 7) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(ThemeConstants.DATA_VIDEO_RINGTONE_PATH);
                    sb.append(themeWallpaperInfoInUse.wallpaperName);
                    sb.append("_");
                    str3 = TextHelper.appendTwoStrings(sb, themeWallpaperInfoInUse.id.resId, ".mp4");
                    if ((TextUtils.isEmpty(str3) || !MiscHelpers.fileExists(str3)) && !TextUtils.isEmpty(themeWallpaperInfoInUse.itzPath)) {
                        ThemeLog.d(TAG, "doLiveWallpaperApply, srcFile is not exist, need copy again.");
                        DownloadUtils.upZipVideoTypeCoreFile(str3, themeWallpaperInfoInUse.itzPath, ThemeConstants.MP4_SUFFIX);
                    }
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(ThemeConstants.DATA_LIVEPAPER_PATH);
                    sb2.append(".livewallpaper/mp4/");
                    str3 = TextHelper.appendTwoStrings(sb2, themeWallpaperInfoInUse.id.resId, ".mp4");
                    if (TextUtils.isEmpty(str3) || !MiscHelpers.fileExists(str3)) {
                        ThemeLog.d(TAG, "doLiveWallpaperApply, srcFile is not exist, need copy again.");
                        DownloadUtils.upZipVideoTypeCoreFile(str3, themeWallpaperInfoInUse.itzPath, ThemeConstants.MP4_SUFFIX);
                    }
                }
                str = "";
            }
            themeWallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = str3;
            themeWallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = str;
        }
    }

    /**
     * True only for infos with both packageName and serviceName set that either belong to
     * ONLINE_LIVE_PKG_NAME or have bit 4 set in resSupportDeviceType: 5 or 6 qualify, 3 does not;
     * null gives false.
     */
    public static boolean supportSecondaryScreen(ThemeWallpaperInfo themeWallpaperInfo) {
        if (themeWallpaperInfo == null) {
            return false;
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("supportSecondaryScreen getPackageName: ").append(themeWallpaperInfo.packageName).append(", getUnfoldType: "), themeWallpaperInfo.resSupportDeviceType, TAG);
        if (TextUtils.isEmpty(themeWallpaperInfo.packageName) || TextUtils.isEmpty(themeWallpaperInfo.serviceName)) {
            return false;
        }
        if (TextUtils.equals(themeWallpaperInfo.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            return true;
        }
        if ((themeWallpaperInfo.resSupportDeviceType & 4) == 4) {
            return true;
        }
        return false;
    }

    /**
     * True for type 2 infos on devices with multi-wallpaper support when the resource is official
     * or has sub type 1 or 2; every other case, null included, is false.
     */
    public static boolean lwSupportMultiScreen(ThemeWallpaperInfo themeWallpaperInfo) {
        if (themeWallpaperInfo != null && themeWallpaperInfo.type == 2 && ThemeUtils.isSupportMultiWallpaper()) {
            if (themeWallpaperInfo.isOfficial || themeWallpaperInfo.subType == 1 || themeWallpaperInfo.subType == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the name and description of a category-2 box-package item with localized strings
     * from EvtaToManager. Only non-empty lookups overwrite; an empty result leaves the current
     * text.
     */
    public static void checkApkResMultilingual(ThemeItem themeItem) {
        if (themeItem.getCategory() == 2) {
            if (TextUtils.equals(themeItem.getPackageName(), "com.vivo.livewallpaper.box")) {
                boolean z = false;
                // z2 records whether one-shot extras exist and z whether they carry a mainAodId,
                // so z can only be true when z2 is. Both flags, the inner id and the field name
                // select the resource key, and the service name has MountainOcean shortened to
                // Mountain first, so MountainOceanService is looked up as MountainService.
                boolean z2 = themeItem.getOneShotExtra() != null;
                if (z2 && !TextUtils.isEmpty(themeItem.getOneShotExtra().mainAodId)) {
                    z = true;
                }
                EvtaToManager instance = EvtaToManager.getInstance();
                String string = instance.getString(instance.getStringResKey(themeItem.getServiceName().replace("MountainOcean", "Mountain"), themeItem.getInnerId(), "name", z2, z));
                String string2 = instance.getString(instance.getStringResKey(themeItem.getServiceName().replace("MountainOcean", "Mountain"), themeItem.getInnerId(), "description", z2, z));
                if (!TextUtils.isEmpty(string)) {
                    themeItem.setName(string);
                }
                if (!TextUtils.isEmpty(string2)) {
                    themeItem.setDescription(string2);
                }
            }
        }
    }

    /**
     * Tells whether the in-use info refers to the same resource as package str, service str2,
     * resId str3 and inner id i. The package must match first. For ONLINE_LIVE_PKG_NAME and the
     * box package only resId is compared, so str2 and i are ignored; for others service name,
     * inner id and resId all have to match. A null info gives false.
     */
    public static boolean applyInfoSameRes(ThemeWallpaperInfoInUse themeWallpaperInfoInUse, String str, String str2, String str3, int i) {
        boolean z = false;
        if (themeWallpaperInfoInUse == null) {
            return false;
        }
        if (TextUtils.equals(themeWallpaperInfoInUse.packageName, str)) {
            if (TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME) || TextUtils.equals(themeWallpaperInfoInUse.packageName, "com.vivo.livewallpaper.box")) {
                if (TextUtils.equals(themeWallpaperInfoInUse.id.resId, str3)) {
                    z = true;
                }
                return z;
            } else if (TextUtils.equals(themeWallpaperInfoInUse.serviceName, str2)) {
                ThemeWallpaperInfo.Id id2 = themeWallpaperInfoInUse.id;
                if (id2.innerId == i && TextUtils.equals(id2.resId, str3)) {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Writes the service name to bind for type 2 infos, chosen by device support. With
     * multi-wallpaper support, ONLINE_LIVE_PKG_NAME gets the engine name for its range and apply
     * type, and the box package uses its JSON list through getServiceName when present or
     * resolveServiceName otherwise. Without it, the choice depends on WallpaperOperateService; a
     * missing service changes nothing, and packages not named here keep their name.
     */
    public static void setServiceName(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if (themeWallpaperInfoInUse != null) {
            if (themeWallpaperInfoInUse.type == 2) {
                if (ThemeUtils.isSupportMultiWallpaper()) {
                    if (TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                        themeWallpaperInfoInUse.serviceName = getThemeWallpaperEngineServiceName(themeWallpaperInfoInUse.screenRange, themeWallpaperInfoInUse.applyType);
                    } else if (TextUtils.equals(themeWallpaperInfoInUse.packageName, "com.vivo.livewallpaper.box")) {
                        if (!TextUtils.isEmpty(themeWallpaperInfoInUse.boxMultiServiceString)) {
                            themeWallpaperInfoInUse.serviceName = getServiceName(themeWallpaperInfoInUse.serviceName, themeWallpaperInfoInUse.boxMultiServiceString, themeWallpaperInfoInUse.screenRange, themeWallpaperInfoInUse.applyType);
                        } else {
                            themeWallpaperInfoInUse.serviceName = resolveServiceName(themeWallpaperInfoInUse.screenRange, themeWallpaperInfoInUse.applyType, themeWallpaperInfoInUse);
                        }
                    }
                } else {
                    // With single-unlock live wallpaper support, the online package gets the
                    // engine default name when isAndroidBaklavaOrLater holds (range -1 falls
                    // through to .OnlineLiveWallpaperService) and the range-specific name
                    // otherwise, while the box package is resolved only when isSystemRom16Version
                    // holds. Without that support, the online package gets the default name.
                    WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        if (wallpaperOperateService.isSupportSingleUnlockLiveWallpaper()) {
                            if (TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                                if (ThemeUtils.isAndroidBaklavaOrLater()) {
                                    themeWallpaperInfoInUse.serviceName = getThemeWallpaperEngineServiceName(-1, -1);
                                } else {
                                    themeWallpaperInfoInUse.serviceName = getThemeWallpaperEngineServiceName(themeWallpaperInfoInUse.screenRange, themeWallpaperInfoInUse.applyType);
                                }
                            } else if (OsVersionUtils.isSystemRom16Version() && TextUtils.equals(themeWallpaperInfoInUse.packageName, "com.vivo.livewallpaper.box")) {
                                themeWallpaperInfoInUse.serviceName = resolveServiceName(themeWallpaperInfoInUse.screenRange, themeWallpaperInfoInUse.applyType, themeWallpaperInfoInUse);
                            }
                        } else if (TextUtils.equals(themeWallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                            themeWallpaperInfoInUse.serviceName = getThemeWallpaperEngineServiceName(-1, -1);
                        }
                    }
                }
            }
        }
    }
}
