/*
 * Static helpers that decide whether the always-on clock features are available on this device,
 * and that store, apply or preview the chosen clock style. The capability checks read system
 * properties, a feature flag and the external clock package's manifest metadata. Several of them
 * cache their answer in static fields so that later calls skip the lookups. isShowClock combines
 * isSmartAodSupportedForScreen with isLcdScreenSupported on non-overseas builds, and other checks
 * build on isShowClock. Style choices go to PrefsUtils per display, and the preview and settings
 * screens are opened by explicit intents to the clock package.
 */
package app.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.themeEditer.utils.BackgroundTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.UsbResParamUtil;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.format.TextHelper;

public abstract class NightPearlUtils {
    /**
     * Holds isShowClock's cached answer; it is meaningful only after sShowClockInited becomes
     * true.
     */
    public static boolean sShowClock = false;
    public static boolean sShowClockInited = false;
    /**
     * 0 means not read yet; isLocalClockSupported then stores 1 for supported or 2 for not.
     */
    public static int sLocalSupport = 0;
    /**
     * Last smart AOD property value read; every isSmartAodSupportedForScreen call overwrites it.
     */
    public static String sSmartAodProp = "";
    /**
     * Cached build property. While it is empty, isNightPearlSupported reads it again, so a
     * property that really is empty is re-read on every call.
     */
    public static String sNightPearlSupportValue = "";
    public static boolean sNightPearlSupport = false;
    // 0 = not checked yet, 1 = supported, 2 = not supported
    public static int sSupportState = 0;
    /**
     * Fixed at class load: a relative data folder when the new thumbnail path is supported,
     * otherwise a hidden folder on external storage.
     */
    public static final String sClockPath = (isNewThumbPathSupported() ? "data/bbkcore/nightpearl/" : Environment.getExternalStorageDirectory().getAbsolutePath() + "/.NightPearl/");
    /**
     * -1 means not read yet, and -2 means the package has no metadata bundle. Otherwise it holds
     * the metadata integer.
     */
    public static int sLcdSupportOnlineAod = -1;
    /**
     * Same encoding as sLcdSupportOnlineAod, but for the fold metadata read by
     * isThirdPartyClockSupported.
     */
    public static int sFoldSupportVersion = -1;
    public static int sSmartAodFlag = -1;

    /**
     * Cached panel type. An empty value makes isLcdScreenSupported read the property again.
     */
    public static String sPanelType = "";

    /**
     * Returns without change when the device is supported. Otherwise it removes every non-empty
     * preview entry containing "aod" from the list that getPreviewList returns; for example,
     * [main.png, aod_1.png] becomes [main.png].
     */
    public static void filterPreviewIfNotSupported(ThemeItem themeItem) {
        if (isNightPearlSupported()) {
            return;
        }
        ThemeLog.i("e", "need filterPreviewIfNightPearlRealSupport.");
        ArrayList<String> previewList = themeItem.getPreviewList();
        if (!CommonUtils2.getInstance().isListEmpty(previewList)) {
            Iterator<String> it = previewList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (!TextUtils.isEmpty(next) && next.contains("aod")) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns 0 when the screen lacks smart AOD support. It also returns 0 when the package, its
     * metadata or the key is missing, because Bundle.getInt defaults to 0, and when the lookup
     * throws.
     */
    public static int getMetaDataClockValue(String key) {
        BaseBundle bundle;
        if (!isSmartAodSupportedForScreen()) {
            return 0;
        }
        int value = 0;
        Context applicationContext = ThemeApp.getInstance().getApplicationContext();
        if (applicationContext != null) {
            PackageManager packageManager = applicationContext.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.nightpearl", 128);
                if (applicationInfo != null) {
                    bundle = applicationInfo.metaData;
                } else {
                    bundle = null;
                }
                if (bundle != null) {
                    value = bundle.getInt(key);
                }
                ThemeLog.i("e", "the metaDataFormClockValue is :" + value);
            } catch (Exception e) {
                ThemeLog.e("e", "error get metadate", e);
            }
        }
        return value;
    }

    /**
     * For example, name "12" gives sClockPath followed by "12.png". The result is wrapped with
     * ImageDownloader's FILE scheme only when the external-storage folder is in use.
     */
    public static String getClockPreviewPath(String name) {
        String path = TextHelper.appendThreeStrings(new StringBuilder(), sClockPath, name, ".png");
        return !isNewThumbPathSupported() ? ImageDownloader.Scheme.FILE.wrap(path) : path;
    }

    /**
     * List types 1 and 2 open the image-style preview and all other types open the plain style
     * preview. The result comes back to the activity under request code 10002. A failed start is
     * logged rather than thrown.
     */
    public static void gotoScreenClockPreview(FragmentActivity fragmentActivity, int listType, int displayId, String clockId) {
        Intent intent;
        if (listType == 1 || listType == 2) {
            intent = new Intent("vivo.intent.action.nightpearl.imagestylepreview");
        } else {
            intent = new Intent("vivo.intent.action.nightpearl.stylepreview");
        }
        intent.setPackage("com.vivo.nightpearl");
        intent.putExtra("id", clockId);
        intent.putExtra("displayId", displayId);
        try {
            fragmentActivity.startActivityForResult(intent, 10002);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder().append("gotoScreenClockPreview ex:"), "e");
        }
    }

    /**
     * Opens the clock settings screen with extra value 2 under the "from" key. Start failures are
     * logged.
     */
    public static void gotoScreenClockSetting(Context context) {
        Intent intent = new Intent("vivo.intent.action.nightpearl.settings");
        intent.setPackage("com.vivo.nightpearl");
        intent.putExtra("jump_nightpearl_style_list_from", 2);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder().append("gotoScreenClockSetting ex:"), "e");
        }
    }

    /**
     * True when the metadata value is at least 1. Because getMetaDataClockValue returns 0 on
     * unsupported screens, those screens get false.
     */
    public static boolean isForThemeVersionSupported() {
        return getMetaDataClockValue("com.vivo.nightpearl.for.itheme.version") >= 1;
    }

    /**
     * Requires isShowClock, the theme version check and a device that is neither a fold nor a pad.
     * A non-"tft" panel then passes directly, while a "tft" panel also needs a positive
     * lcd_support_online_aod_for_theme metadata value.
     */
    public static boolean isLcdOnlineAodSupported() {
        String panelType;
        if (isShowClock() && isForThemeVersionSupported() && !CommonUtils2.getInstance().isFoldOrPad()) {
            try {
                panelType = (String) ReflectionUnit.getStaticValue("android.os.SystemProperties", "get", "persist.vivo.phone.panel_type", "");
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder().append("e : "), "e");
                panelType = "";
            }
            if ("tft".equals(panelType)) {
                if (ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), "com.vivo.nightpearl", "lcd_support_online_aod_for_theme") > 0) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * On fold devices the answer needs isShowClock, fold metadata equal to 1 and the system ROM 15
     * check; on other devices it is simply isShowClock. The answer is logged before returning.
     */
    public static boolean isThirdPartyClockSupported() {
        BaseBundle bundle;
        boolean supported = false;
        if (CommonUtils2.getInstance().isFold()) {
            if (isShowClock()) {
                // The fold metadata is read only once. A missing bundle caches -2, while an
                // exception leaves -1 in place, so the read is tried again on the next call.
                if (sFoldSupportVersion == -1) {
                    PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.nightpearl", 128);
                        if (applicationInfo != null) {
                            bundle = applicationInfo.metaData;
                        } else {
                            bundle = null;
                        }
                        sFoldSupportVersion = bundle != null ? bundle.getInt("nightpearl.support.fold.itheme_version") : -2;
                        ThemeLog.nof("e", "isFoldNightPearlSupportOnline  is :" + sFoldSupportVersion);
                    } catch (Exception e) {
                        ThemeLog.e("e", "isFoldNightPearlSupportOnline error ", e);
                    }
                }
                if (sFoldSupportVersion == 1 && OsVersionUtils.isSystemRom15Version()) {
                    supported = true;
                }
            }
        } else {
            supported = isShowClock();
        }
        TextHelper.logConcat("isThirdPartyClockSupported: ", supported, "e");
        return supported;
    }

    /**
     * Only overseas builds can use the new path, and only when the package metadata sets this
     * boolean. A missing package, or null metadata that throws and is caught, gives false.
     */
    public static boolean isNewThumbPathSupported() {
        boolean overseas = DeviceTypeUtils.isOverseas();
        boolean supported = false;
        if (overseas) {
            try {
                ApplicationInfo applicationInfo = ThemeApp.getInstance().getPackageManager().getApplicationInfo("com.vivo.nightpearl", 128);
                supported = applicationInfo.metaData.getBoolean("nightpearl.support.new.thumb.path", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            TextHelper.logConcat("getSupportNewNightPearlThumbPathResult va = ", supported, "e");
            if (supported) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supported when the build property equals "nightpearl_support" or the feature flag reports
     * the feature. The property is cached once it is non-empty, but the feature flag is queried on
     * every call and its last result stays in sNightPearlSupport.
     */
    public static boolean isNightPearlSupported() {
        boolean supported;
        if (TextUtils.isEmpty(sNightPearlSupportValue)) {
            try {
                sNightPearlSupportValue = ReflectionUnit.getSystemProperties("ro.build.nightpearl.support");
            } catch (Exception e) {
                n_2.w("sNightPearlSupportValue: ", e, "e");
            }
        }
        try {
            sNightPearlSupport = ReflectionUnit.isFtFeatureSupport("vivo.software.nightpearl");
        } catch (Exception e2) {
            n_2.w("nightPearlSupport: ", e2, "e");
        }
        TextHelper.appendAndLog(new StringBuilder().append("nightPearlSupport :").append(sNightPearlSupportValue).append(" sNightPearlSupport = "), sNightPearlSupport, "e");
        if (!"nightpearl_support".equals(sNightPearlSupportValue)) {
            if (!sNightPearlSupport) {
                supported = false;
                return supported;
            }
        }
        supported = true;
        return supported;
    }

    /**
     * A property value of "1" disables support for this screen. Any other value, or a failed read,
     * defers to isNightPearlSupported.
     */
    public static boolean isSmartAodSupportedForScreen() {
        try {
            sSmartAodProp = ReflectionUnit.getSystemProperties("persist.vivo.phone.smart_aod");
        } catch (Exception e) {
            return isNightPearlSupported();
        }
        TextHelper.appendAndLog(new StringBuilder("sSupportFlagForScreen = "), sSmartAodProp, "e");
        if (TextUtils.equals("1", sSmartAodProp)) {
            return false;
        }
        return isNightPearlSupported();
    }

    /**
     * Computed once, while sSupportState is still 0; the stored 1 or 2 then answers every later
     * call.
     */
    public static boolean isLcdScreenSupported() {
        boolean isTft;
        boolean supported = true;
        if (sSupportState == 0) {
            String innerModel = ThemeUtils.getInnerModel();
            if (TextUtils.isEmpty(innerModel) || TextUtils.equals(innerModel, "unknown")) {
                sSupportState = 2;
            }
            if (ThemeUtils.isOverseas() || CommonUtils2.getInstance().isPad()) {
                sSupportState = 2;
            }
            sSupportState = 1;
            // Each entry is compared exactly against the model. Any match sets the state to 2, and
            // later entries cannot set it back.
            Iterator<String> it = java.util.Arrays.asList(PrefsUtils.getOnlineSupportExceptList()).iterator();
            while (it.hasNext()) {
                String next = it.next();
                ThemeLog.v("e", "except name :" + next + ", deviceName :" + innerModel);
                if (TextUtils.equals(innerModel, next)) {
                    sSupportState = 2;
                }
            }
            // Reuses the panel type read on an earlier pass. A failed read keeps the old value,
            // and an empty value is not "tft".
            if (!TextUtils.isEmpty(sPanelType)) {
                isTft = "tft".equals(sPanelType);
            } else {
                try {
                    sPanelType = ReflectionUnit.getSystemProperties("persist.vivo.phone.panel_type");
                    ThemeLog.d("e", "isLcdScreen sVivoPhonePanelType = " + sPanelType);
                    isTft = "tft".equals(sPanelType);
                } catch (Exception e) {
                    ThemeLog.e("e", "isLcdScreen error ", e);
                    isTft = "tft".equals(sPanelType);
                }
            }
            if (isTft) {
                if (sLcdSupportOnlineAod == -1) {
                    PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.vivo.nightpearl", 128);
                        BaseBundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
                        sLcdSupportOnlineAod = bundle != null ? bundle.getInt("lcd_support_online_aod_for_theme") : -2;
                        ThemeLog.i("e", "isNightPearlLcdSupportOnlineAod sNightPearlLcdSupportOnlineAod is :" + sLcdSupportOnlineAod);
                    } catch (Exception e2) {
                        ThemeLog.e("e", "isNightPearlLcdNotSupportOnlineAod error ", e2);
                    }
                }
                // On a tft panel, any value other than 1 disables support, including -2 for
                // missing metadata and -1 after a failed read.
                if (sLcdSupportOnlineAod != 1) {
                    sSupportState = 2;
                }
            }
        }
        if (sSupportState != 1) {
            supported = false;
        }
        return supported;
    }

    /**
     * Stores the item's package id as the style number without changing any AOD switch. A
     * non-numeric id falls back to 30000, and the tryuse flag comes from the item's right.
     */
    public static void saveClockStyle(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        String packageId = themeItem.getPackageId();
        int displayId = themeItem.getDisplayId();
        int intValue = 30000;
        try {
            intValue = NumberUtils.parseInt(packageId);
        } catch (Exception e) {
        }
        boolean tryuseRes = ThemeUtils.isTryuseRes(themeItem.getRight());
        // Display 2 writes the same style to both display 0 and display 4096.
        if (displayId == 2) {
            PrefsUtils.setClockStyle(intValue, 0, tryuseRes);
            PrefsUtils.setClockStyle(intValue, 4096, tryuseRes);
        } else {
            PrefsUtils.setClockStyle(intValue, displayId, tryuseRes);
        }
    }

    /**
     * Works like saveClockStyle, but also turns on the AOD switch for each display it writes.
     */
    public static void applyClockStyle(Context context, ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        String packageId = themeItem.getPackageId();
        int displayId = themeItem.getDisplayId();
        int intValue;
        try {
            intValue = NumberUtils.parseInt(packageId);
        } catch (Exception e) {
            // For list type 15, a non-numeric id also records 30000 through UsbResParamUtil under
            // clockBigPackageId.
            if (themeItem.getListType() == 15) {
                UsbResParamUtil.setParam(context, "clockBigPackageId", String.valueOf(30000));
            }
            intValue = 30000;
        }
        boolean tryuseRes = ThemeUtils.isTryuseRes(themeItem.getRight());
        if (displayId == 2) {
            PrefsUtils.setClockStyle(intValue, 0, tryuseRes);
            PrefsUtils.setClockStyle(intValue, 4096, tryuseRes);
            if (!PrefsUtils.isAODSwitchOpen(0)) {
                PrefsUtils.openAODSwitch(0);
            }
            if (!PrefsUtils.isAODSwitchOpen(4096)) {
                PrefsUtils.openAODSwitch(4096);
            }
        } else {
            PrefsUtils.setClockStyle(intValue, displayId, tryuseRes);
        }
        if (!PrefsUtils.isAODSwitchOpen(displayId)) {
            PrefsUtils.openAODSwitch(displayId);
        }
    }

    /**
     * The first call decides the answer and caches it for the life of the process. Overseas builds
     * need only smart AOD support; other builds also need isLcdScreenSupported, which the && skips
     * when smart AOD already fails.
     */
    public static boolean isShowClock() {
        if (!sShowClockInited) {
            if (ThemeUtils.isOverseas()) {
                sShowClock = isSmartAodSupportedForScreen();
            } else {
                sShowClock = isSmartAodSupportedForScreen() && isLcdScreenSupported();
            }
            sShowClockInited = true;
        }
        TextHelper.appendAndLog(new StringBuilder().append("showClock :"), sShowClock, "e");
        return sShowClock;
    }

    /**
     * Reads PrefsUtils.supportLocal only on the first call and caches the answer as 1 or 2.
     */
    public static boolean isLocalClockSupported() {
        if (sLocalSupport == 0) {
            sLocalSupport = PrefsUtils.supportLocal() ? 1 : 2;
        }
        return sLocalSupport == 1;
    }

    static {
        // Runs on first class load, after sClockPath is set, because static initializers run in
        // source order. It queues a BackgroundTask with argument 11 on the worker thread.
        ThreadManager.getInstance().postRunnableToWorkThread(new BackgroundTask(11));
    }
}
