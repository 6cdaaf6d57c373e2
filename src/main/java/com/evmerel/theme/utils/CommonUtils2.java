/*
 * Answers device-capability and feature-support questions for the theme app and holds small UI,
 * click-throttling, intent and string helpers. One shared instance, obtained through getInstance,
 * reads the device type once when it is built and stores it in the flip, fold and pad flags. Most
 * feature checks combine those flags with the overseas check, OS version checks and boolean or int
 * meta-data read from other installed packages. isSupportWidget, isSupportIcons and
 * isSupportControlCenter keep their answer in a static Boolean that starts null and is filled on
 * first use. The widget helpers turn a checked widget key into an effect-engine provider class and
 * update action, then hand them to the launcher, the negative screen or a broadcast.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.services.commercialize.AccountExService;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import com.evmerel.theme.payment.utils.AccountUtils;
import app.broadcast.BroadcastManager;
import app.clock.NightPearlUtils;
import logging.BoolLogHelper;
import app.service.RouteNavigator;
import search.index.SearchIndexableRaw;
import logging.ExceptionLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vivo.restrictedusage.RestrictedUsageLogUtils;

public final class CommonUtils2 {
    /**
     * Time of the last click that isFastClick accepted. It starts at class-load time, so a click
     * within the first 500 ms after load also counts as fast.
     */
    public static long lastClickTime = System.currentTimeMillis();
    /**
     * Holds the network-panel intent that gotoNetworkSetting built most recently; it is replaced
     * on every call.
     */
    public static Intent panelIntent = null;
    public static boolean clickFlag = false;
    /**
     * Set by changeIconState: true when the main launcher activity was left enabled, false when
     * the alias was enabled in its place.
     */
    public static boolean themeActivityEnabled = true;
    /**
     * Caches the version read by isNightPearlVersionOS2; -1 means it has not been read yet.
     */
    public int nightPearlVersion = -1;
    /**
     * Null means not yet computed; once set, isSupportWidget returns it without rechecking.
     * volatile makes a value written on one thread visible to others.
     */
    public static volatile Boolean supportWidget = null;
    public static volatile Boolean supportIcons = null;
    public static volatile Boolean supportControlCenter = null;

    /**
     * Set only in the constructor. All three flags compare the same device-type string with
     * different literals, so at most one of them is true; a phone has all three false.
     */
    public final boolean flip;
    public final boolean fold;
    public final boolean pad;

    /**
     * Every instance method that needs the device flags, including the static
     * isSupportControlCenter and isDisableDecorateDeepBlur, goes through this shared instance.
     */
    public static CommonUtils2 getInstance(){
        return SharedInstances.INSTANCE;
    }

    // The device type is read via reflection from android.util.FtDeviceInfo
    public CommonUtils2(){
        // Each flag falls back to false when the reflective lookup fails, for example when the
        // class or method is missing.
        boolean isFlip = false;
        boolean isPad = false;
        boolean isFold = false;

        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getDeviceType");
            // The method is static, so the argument passed to invoke is ignored. The result is
            // compared by equals, so a null or non-string result gives false.
            Object r = method.invoke(cls);
            isFlip = "flip".equals(r);
        } catch(Exception e) {
            isFlip = false;
        }
        flip = isFlip;

        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getDeviceType");
            Object r = method.invoke(cls);
            isPad = "tablet".equals(r);
        } catch(Exception e) {
            isPad = false;
        }
        pad = isPad;

        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method method = cls.getMethod("getDeviceType");
            Object r = method.invoke(cls);
            isFold = "foldable".equals(r);
        } catch(Exception e) {
            isFold = false;
        }
        fold = isFold;

    }

    public String getDeviceType() {
        // Checked in the order flip, fold, pad. A device with no flag set is reported as "phone".
        return flip ? "flip" : (fold ? "fold" : (pad ? "pad" : "phone"));
    }

    public boolean isInLauncherSingleStyle() {
        // The secure setting is read before the launcher check but matters only when that check
        // fails. Either the current launcher being the simple launcher or the setting being 1
        // makes this true.
        int isSingle = GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(), "system_simple_style", 0);
        if (ThemeUtils.isCurrentSimplelauncher(ThemeApp.getInstance())){
            return true;
        }
        return isSingle == 1;
    }

    public static void changeIconState(Context context) {
        try {
            // Before Android S nothing is toggled and themeActivityEnabled keeps its current
            // value.
            if (!ThemeUtils.isAndroidSorLater()) {
                return;
            }
            ComponentName cn = new ComponentName(context.getPackageName(), "com.evmerel.theme.Theme");
            ComponentName aliasCn = new ComponentName(context.getPackageName(), "com.evmerel.theme.ThemeAlias");

            boolean defaultActivityEnable = true;
            try {
                // The enabled flag read here decides which of the two components stays visible. A
                // missing main activity is treated as disabled, so the alias is chosen.
                ActivityInfo info = ThemeApp.getInstance().getPackageManager()
                        .getActivityInfo(cn, 1);
                ThemeLog.v("CommonUtils2", "defaultActivityInfo  ebable = " + info.enabled);
                defaultActivityEnable = info.enabled;
            } catch (PackageManager.NameNotFoundException e) {
                defaultActivityEnable = false;
                ThemeLog.v("CommonUtils2", "defaultActivityInfo  NameNotFoundException = " + e.getMessage());
            }

            if (!defaultActivityEnable) {
                // The component to keep is enabled before the other is disabled, so the two are
                // never both disabled between the calls.
                enableComponent(aliasCn);
                disableComponent(cn);
                themeActivityEnabled = false;
            } else {
                enableComponent(cn);
                disableComponent(aliasCn);
                themeActivityEnabled = true;
            }
        } catch (Exception e) {
            // Any other failure, such as a PackageManager error, is only logged, and both
            // components and themeActivityEnabled stay as they were.
            ExceptionLogger.logWithMessage(e, new StringBuilder("changeIconState  e = "), "CommonUtils2");
        }
    }

    public static boolean dataIsOfficial(ThemeItem ri) {
        // Null gives false. Otherwise the item is official when its own flag says so or its
        // category is one of the three listed values.
        return null == ri ? false : ri.getCategory() == 105
                || ri.isOfficial() || ri.getCategory() == 13
                || ri.getCategory() == 109;
    }

    public static String getFromPkg(ThemeItem ri) {
        // Unlike the neighbouring helpers this does not check for null, so a null item throws.
        return ri.getPackageName();
    }

    public static int getResTypeClass(ThemeItem ri) {
        // The classes are 0 for null, 1 for an inner resource, 2 for official data and 3 for
        // everything else. The inner check comes first, so an inner item that is also official
        // gets 1.
        if (ri == null) {
            return 0;
        }
        if (ri.getIsInnerRes()) {
            return 1;
        }
        if (dataIsOfficial(ri)) {
            return 2;
        }
        return 3;
    }

    public static String getCurrentTimeZone() {
        // Uses the ICU default zone and its standard-time display name, so the text does not
        // change with daylight saving.
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, 0);
    }

    public static void setAuthorizationRecord(long time, int agree) {
        // Defaults to the "add" record type.
        setAuthorizationRecord(time, agree, true);
    }

    /**
     * Builds one authorization record and inserts it through the content provider at ABEURI. add
     * picks which version and type pair is written, and the open id is added only when the account
     * service is present and logged in.
     */
    public static void setAuthorizationRecord(long time, int agree, boolean add) {
        Uri uri = null;
        ContentValues values = new ContentValues();
        values.put("package_name", ThemeApp.getInstance().getPackageName());
        if (add) {
            values.put("version", "20251120");
            values.put("type", 10200);
        } else {
            // Both branches write the same version string, so the country check does not change
            // the record.
            if (TextUtils.equals("IN", ThemeUtils.getCountryCode()) || TextUtils.equals("TW", ThemeUtils.getCountryCode())) {
                values.put("version", "20250623");
            } else {
                values.put("version", "20250623");
            }
            values.put("type", 10280);
        }
        values.put("timestamp", time);
        values.put("timezone", getCurrentTimeZone());
        values.put("agree", agree);
        AccountExService service = RouteNavigator.getService(AccountExService.class);
        if (service != null && service.isLogin()) {
            values.put("openid", service.getAccountOpenId());
        }
        values.put("state", 1);

        try {
            uri = ThemeApp.getInstance().getContentResolver().insert(ThemeConstants.ABEURI, values);
            ThemeLog.d("CommonUtils2", "setAuthorizationRecord: uri0 = " + uri);
            // A null uri means the provider did not accept the row.
            if (uri == null) {
                // Retry without the fields an older provider may not accept
                values.remove("state");
                values.remove("openid");
                uri = ThemeApp.getInstance().getContentResolver().insert(ThemeConstants.ABEURI, values);
                ThemeLog.d("CommonUtils2", "setAuthorizationRecord: uri1 = " + uri);
            }
        } catch (Exception e) {
            // An exception from either insert is logged, and the method still reaches the final
            // log line with whatever uri it holds.
            androidx.profileinstaller.c_2.C(e, LogHelper.newMessageBuilder(e, "setAuthorizationRecord: e = "), "CommonUtils2");
        }
        ThemeLog.v("CommonUtils2", "setAuthorizationRecord uri2 = " + uri);
    }

    public boolean isEnableBlur(Context context) {
        // Overseas devices never blur. Otherwise the ROM version and the system's blur support
        // must both agree.
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }
        return OsVersionUtils.isSystemRom15Version() && VBlurUtils.isSystemSupportBlur(context)
                && !DeviceTypeUtils.isOverseas();
    }

    public boolean isEnableButtonBlur(Context context) {
        // Differs from isEnableBlur by allowing the overseas ROM 16 build and by not excluding
        // overseas devices.
        return (OsVersionUtils.isSystemRom15VersionIm() || OsVersionUtils.isOverseasSystemRom16Version())
                && VBlurUtils.isSystemSupportBlur(context);
    }

    @Deprecated
    public boolean isSupportBlur() {
        // Same test as isEnableButtonBlur, but it calls the blur-support check that takes no
        // context.
        return (OsVersionUtils.isSystemRom15VersionIm() || OsVersionUtils.isOverseasSystemRom16Version())
                && VBlurUtils.isSystemSupportBlur();
    }

    public boolean isThemeApp(String packageName) {
        // Only the two theme package names listed match; null gives false.
        if ("com.evmerel.theme".equals(packageName) || "com.evmerel.lite.theme".equals(packageName)) {
            return true;
        }
        return false;
    }

    public boolean isSupportSearch(Context context) {
        boolean result = false;
        // The condition is true for the full app, and for the lite app only when the full theme
        // package is not installed. With isLite returning false here, the result is always true.
        if ((getInstance().isLite() && !ApplyThemeUtils.isAppInstalled(
                "com.evmerel.theme")) || !getInstance().isLite()) {
            result = true;
        }
        BoolLogHelper.logBoolean("isSupportSearch:", result, "ThemeSearchIndexablesProvider");
        return result;
    }

    public static boolean isSupportSettingEntrance(Context context) {
        // Reads an int meta-data value from the settings package; any value above zero counts as
        // support.
        int result = ThemeUtils.getMetaDataInt(context, "com.android.settings",
                "com.vivo.settings.MIGRATED_THEME_AND_WALLPAPER");
        PluginUtils.logInt("get setting support entrance meta data result = ", result, "CommonUtils2");
        return result > 0;
    }

    public boolean isSupportVip() {
        // Overseas returns false before the usage log, so only domestic calls are logged.
        if (DeviceTypeUtils.isOverseas()) {
            return false;
        }
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        // Domestic non-pad devices support VIP.
        if (!isPad()) {
            return true;
        }
        return false;
    }

    public boolean isNeedChangeEasyMode() {
        // Only overseas devices are checked; domestic devices always get false.
        if (!DeviceTypeUtils.isOverseas()) {
            return false;
        }
        boolean isNewEasyMode = false;
        try {
            // Reads a boolean flag from the current launcher's meta-data. A missing package or any
            // other exception leaves the result false.
            ApplicationInfo ai = ThemeApp.getInstance().getPackageManager().getApplicationInfo(ThemeUtils.getLauncherPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                isNewEasyMode = ai.metaData.getBoolean("com.evmerel.launcher2.support.simpleMode", false);
                ThemeLog.d("CommonUtils2", "isNeedChangeEasyMode isNewEasyMode:" + isNewEasyMode);
            }
        } catch (Exception e) {
            LogHelper.logException("isNeedChangeEasyMode e:", e, "CommonUtils2");
        }
        return isNewEasyMode;
    }

    public boolean isSupportInputCustom() {
        // Custom input is offered only on phones and flips.
        return !fold && !pad;
    }

    public boolean isSupportNewColor() {
        return !pad;
    }

    public boolean isSupportCpd() {
        return !pad;
    }

    public void setEllipsizeMarquee(TextView name) {
        if (name != null) {
            name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee scroll without end. setSelected(true) is
            // needed because a marquee only runs while the view is selected or focused.
            name.setMarqueeRepeatLimit(-1);
            name.setSingleLine(true);
            name.setSelected(true);
        }
    }

    public static boolean isFastClick() {
        // Uses a 500 ms window; like isFastClick(int), it updates lastClickTime when the click is
        // accepted.
        return isFastClick(500);
    }

    public static boolean canClick() {
        // Uses a 500 ms window without recording the click.
        return canClick(500);
    }

    /**
     * Read-only check: it never updates lastClickTime, so calling it repeatedly does not move the
     * window. The absolute difference keeps a backward clock change from blocking clicks.
     */
    public static boolean canClick(int minMilli) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = Math.abs(currentTime - lastClickTime);
        if (timeDiff >= minMilli) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized so that two threads cannot both see an old lastClickTime and both pass. Only an
     * accepted click moves the window. With minMilli 500, a click at t=1000 is accepted and
     * recorded, one at t=1300 is fast and not recorded, and one at t=1500 is accepted again.
     */
    public static synchronized boolean isFastClick(int minMilli) {

        long currentTime = System.currentTimeMillis();
        ThemeLog.d("CommonUtils2", "isFastClick, current time = " + currentTime + ", last click time = " + lastClickTime);
        boolean fastFlag = false;
        if (Math.abs(currentTime - lastClickTime) < minMilli) {
            fastFlag = true;
        } else {
            lastClickTime = currentTime;
        }
        return fastFlag;
    }

    public int getOverseasDeviceType() {
        // Codes are 0 for phone or flip, 1 for fold and 2 for pad. Fold is checked first.
        int deviceType = 0;
        if (fold) {
            deviceType = 1;
        } else if (pad) {
            deviceType = 2;
        }
        return deviceType;
    }

    /**
     * Returns an int meta-data value declared on a service component. It gives -1 when the package
     * name is empty, the service is not found, the service has no meta-data, or the key is absent.
     * Other runtime exceptions are not caught.
     */
    public int getMetaData(Context context, String packageName, String className, String meta) {
        int value = -1;

        try {
            if (TextUtils.isEmpty(packageName)) {
                ThemeLog.e("CommonUtils2", "packageName is empty");
                return -1;
            }
            ComponentName componentName = new ComponentName(packageName, className);
            ServiceInfo info = context.getPackageManager().getServiceInfo(componentName,
                    PackageManager.GET_META_DATA);
            // getServiceInfo can return a service that declares no meta-data; a null bundle leaves
            // the -1 default.
            if (null != info.metaData) {
                value = info.metaData.getInt(meta, -1);
            }

            ThemeLog.d("MetaData", "Value: " + value);
            return value;

        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e("CommonUtils2", "get metaData exception: " + e);
            return -1;
        }
    }

    public boolean isLite() {
        // Always false in this build, so every lite-only branch that depends on it is skipped.
        return false;
    }

    public boolean isPad() {
        return pad;
    }

    public boolean isFold() {
        return fold;
    }

    public boolean isFlip() {
        return flip;
    }

    public boolean isFoldOrPad() {
        // True for large-screen devices; this is the complement of isPhoneOrFlip.
        return fold || pad;
    }

    public boolean isPhoneOrFlip() {
        // True for phones and flips.
        return !pad && !fold;
    }

    public boolean isPhoneOrFold() {
        // True for phones and folds.
        return !pad && !flip;
    }

    public boolean isNightPearlVersionOS2() {
        // The version is fetched lazily. If the fetch itself returns -1, it is fetched again on
        // the next call.
        if (nightPearlVersion == -1) {
            nightPearlVersion = NightPearlUtils.getMetaDataClockValue("com.vivo.nightpearl.for.itheme.version");
        }
        return nightPearlVersion >= 1;
    }

    public boolean isSupportWidget() {
        // A cached result returns at once, so later changes to launcher meta-data are not seen
        // until the process restarts.
        if (null != supportWidget) {
            return supportWidget;
        }
        // Overseas and pad devices are cached as false without asking the launcher and without the
        // log line below.
        if (DeviceTypeUtils.isOverseas()) {
            supportWidget = false;
            return false;
        } else if (isPad()) {
            supportWidget = false;
            return false;
        } else {
            supportWidget = isGetMetaDataSupportWidget();
        }
        ThemeLog.nof("CommonUtils2", " isSupportWidget = " + supportWidget);
        return supportWidget;
    }

    public boolean isSupportIcons() {
        if (null != supportIcons) {
            return supportIcons;
        }

        // Pads are cached as false. Elsewhere all three conditions must hold: ROM 16, the
        // launcher's icon-style flag and the presence of the icon-style system directory.
        if (isPad()) {
            supportIcons = false;
            return false;
        } else {
            supportIcons = OsVersionUtils.isSystemRom16Version() &&
                    isGetMetaDataSupportIcons() && BoolLogHelper.fileExists("/system/etc/custom/icon_style/");
        }
        ThemeLog.nof("CommonUtils2", " isSupportIcons = " + supportIcons);
        return supportIcons;
    }

    /**
     * Reads the third-party-widget flag from the current launcher's meta-data. A missing launcher
     * package or a missing bundle or key gives false.
     */
    public boolean isGetMetaDataSupportWidget() {
        try {
            String packageName = ThemeUtils.getLauncherPackageName();
            ApplicationInfo info = ThemeApp.getInstance().getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null != info.metaData) {
                boolean support = info.metaData.getBoolean("vivo.support.theme.third.widget", false);
                return support;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e("CommonUtils2", "isGetMetaDataSupportWidget  err :", e);
        }
        return false;
    }

    /**
     * Same lookup as isGetMetaDataSupportWidget, but for the icon-style flag; its error log reuses
     * the widget method's name.
     */
    public boolean isGetMetaDataSupportIcons() {
        try {
            String packageName = ThemeUtils.getLauncherPackageName();
            ApplicationInfo info = ThemeApp.getInstance().getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null != info.metaData) {
                boolean support = info.metaData.getBoolean("theme.support.icon.style", false);
                return support;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e("CommonUtils2", "isGetMetaDataSupportWidget  err :", e);
        }
        return false;
    }

    public String getSupportWidgetStr() {
        // Overseas gives "0" without the usage log; domestic calls log and then use the cached
        // widget support.
        if (DeviceTypeUtils.isOverseas()) {
            return "0";
        }
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        return isSupportWidget() ? "1" : "0";
    }

    public String getSupportIconsStr() {
        // String form of isSupportIcons, "1" or "0".
        return isSupportIcons() ? "1" : "0";
    }

    public String getIsDefaultColor(String key) {
        // An empty key or "-1" is treated as the default key before the palette check.
        if (TextUtils.isEmpty(key) || TextUtils.equals(key, "-1")) {
            key = ThemeColorUtils.DEFAULT_COLOR_KEY;
        }
        BoolLogHelper.logString("getIsDefaultColor key : ", key, "CommonUtils2");
        // The key is kept only when the palette, filled on first use, holds it; otherwise the
        // default key is used.
        ThemeColorUtils.newInstance();
        if (ThemeColorUtils.hsbColourMap.containsKey(key)) {
            return key;
        }
        return ThemeColorUtils.DEFAULT_COLOR_KEY;
    }

    public String getFinallyColorKey(ThemeItem item) {
        // Returns the default color key when the item is null or its relevant field is empty or
        // "-1". Category 16 uses the background hue, every other category uses the color interval.
        // For example, a category-16 item with hue "5" gives "5", and one with hue "-1" gives the
        // default key.
        String key = ThemeColorUtils.DEFAULT_COLOR_KEY;
        if (item == null) {
            return key;
        }
        if (16 == item.getCategory()) {
            if (!TextUtils.isEmpty(item.getBackgroundHue()) && !TextUtils.equals(item.getBackgroundHue(), "-1")) {
                key = item.getBackgroundHue();
            }
        } else {
            if (!TextUtils.isEmpty(item.getColorInterval()) && !TextUtils.equals(item.getColorInterval(), "-1")) {
                key = item.getColorInterval();
            }
        }
        return key;
    }

    public String getFinallyColorKeyUseDefaultGrayColor(ThemeItem item) {
        // Same choice as getFinallyColorKey, but the fallback is "-1" instead of the default key,
        // so callers can tell that no color was set.
        String key = "-1";
        if (item == null) {
            return key;
        }
        if (16 == item.getCategory()) {
            if (!TextUtils.isEmpty(item.getBackgroundHue()) && !TextUtils.equals(item.getBackgroundHue(), "-1")) {
                key = item.getBackgroundHue();
            }
        } else {
            if (!TextUtils.isEmpty(item.getColorInterval()) && !TextUtils.equals(item.getColorInterval(), "-1")) {
                key = item.getColorInterval();
            }
        }
        return key;
    }

    public boolean isNegativeScreenWidget() {
        try {
            // The overload without a default throws when the secure setting is absent; that case
            // is caught and reported as false. Any value of 1 or more counts as enabled.
            int enable = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(), "mirafen_support_widget");
            if (enable >= 1) {
                ThemeLog.d("CommonUtils2", "isNegativeScreenWidget : true ");
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            ThemeLog.d("CommonUtils2", "isNegativeScreenWidget err: " + e.getMessage());
        }
        ThemeLog.d("CommonUtils2", "isNegativeScreenWidget : false ");
        return false;
    }

    public static int getThemeColor(Context context) {
        // Returns a color resource id, not a resolved color. The high-contrast color is used only
        // when high text contrast is on and the device is overseas.
        if (AndroidFeatureAdapterUtils.isHighTextContrastEnabled(context) && DeviceTypeUtils.isOverseas()) {
            return com.evmerel.theme.base.R.color.vigour_switch_high_ligh_color;
        }
        return com.evmerel.theme.base.R.color.theme_color;
    }

    public static void changeStatusBar(Window window, Context context, boolean isLightMode, boolean isSupportImmer) {
        BoolLogHelper.logBoolean("changeStatusBar isLightMode ", isLightMode, "CommonUtils2");
        if (null != window) {
            int uiOption = window.getDecorView().getSystemUiVisibility();
            // On these systems the bars are styled through decor-view light flags. On older ones
            // the bar colors are set directly instead.
            if (OsVersionUtils.iSVOS20System() || ThemeUtils.isAndroidRorLater()) {
                if (isLightMode) {
                    // Light mode clears the light-status-bar flag; with immersive support it also
                    // clears the light-navigation-bar flag. Dark mode sets both flags. Other bits
                    // of the current visibility are kept because the flags are masked into the
                    // existing value.
                    uiOption &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    if (isSupportImmer) {
                        uiOption &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }
                } else {
                    uiOption |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
                window.getDecorView().setSystemUiVisibility(uiOption);
            } else {
                // When Material You is on, both bars use the Material background color whatever
                // isLightMode is; otherwise only the status bar color changes.
                if (MaterialYouUtils.isMaterialYouEnable(context)) {
                    window.setNavigationBarColor(app.format.ColorUtils.getColor(context, R.color.material_theme_bg));
                    window.setStatusBarColor(app.format.ColorUtils.getColor(context, R.color.material_theme_bg));
                } else {
                    if (isLightMode) {
                        window.setStatusBarColor(app.format.ColorUtils.getColor(context, R.color.light_status_barcolor));
                    } else {
                        window.setStatusBarColor(app.format.ColorUtils.getColor(context, R.color.night_status_barcolor));
                    }
                }
            }
        }
    }

    public static String getJson(String fileName) {
        // Reads a UTF-8 asset line by line and joins the lines without separators. On an
        // IOException, for example a missing asset, it returns what was read so far, which may be
        // "".
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = ThemeApp.getInstance().getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Asks the launcher to add an effect-engine widget, but only when the launcher's meta-data
     * supports third-party widgets. The widget key picks the provider class; an unknown key sends
     * an empty class name. Start failures are logged, not thrown.
     */
    public void addWidgetToLaunch(Context context, String uuid, String checkedKey) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ThemeLog.w("CommonUtils2","<addWidgetToLauncher> add widget");
        try {
            String pkgName = context.getPackageName();
            if (isGetMetaDataSupportWidget()) {
                Intent addWidgetIntent = new Intent("com.evmerel.launcher.addwidget");
                addWidgetIntent.setClassName(ThemeUtils.getLauncherPackageName(), "com.evmerel.launcher2.ui.widget.VivoAddWidgetActivity");
                addWidgetIntent.putExtra("packageName", pkgName);
                addWidgetIntent.putExtra("className", "com.evmerel.theme.Theme");
                addWidgetIntent.putExtra("widgetPackageName", "com.vivo.effectengine");
                addWidgetIntent.putExtra("widgetClassName", getApplyWidgetType(checkedKey));
                addWidgetIntent.putExtra("uuid", uuid);
                context.startActivity(addWidgetIntent);
            }
        } catch (Exception e) {
            ThemeLog.e("CommonUtils2","<addWidgetToLauncher> add widget exception",e);
        }
    }

    @SuppressLint("SecDev_Quality_DR_38")
    public boolean isNegativeOneScreenOneClickToAddWidget() {
        // The feature is present when some activity in the target package handles the add-widget
        // action; resolveActivity returns null otherwise.
        boolean isSupport = false;
        Intent intent = new Intent();
        intent.setAction("com.vivo.mirafen.EXTERNAL_ADD_WIDGET");
        intent.setPackage("com.vivo.mirafen");
        PackageManager pm = ThemeApp.getInstance().getPackageManager();
        ResolveInfo resolves = pm.resolveActivity(intent, 0);
        if (resolves != null) {
            isSupport = true;
            ThemeLog.v("CommonUtils2", "isNegativeOneScreenOneClickToAddWidget : true ");
        } else {
            ThemeLog.v("CommonUtils2", "isNegativeOneScreenOneClickToAddWidget : false ");
        }
        return isSupport;
    }

    public void addWidgetsNegativeScreen(Context context, String uuid, String checkedKey) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        // All three checks must pass: the package setting and widget version, an activity that
        // handles the action, and the secure setting. The && stops at the first false.
        if (isNegativeScreenThemeWidget() && isNegativeOneScreenOneClickToAddWidget() && isNegativeScreenWidget()) {
            Intent intent = new Intent();
            intent.setPackage("com.vivo.mirafen");
            intent.setAction("com.vivo.mirafen.EXTERNAL_ADD_WIDGET");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("widgetPackageName", "com.vivo.effectengine");
            intent.putExtra("widgetClassName", getApplyWidgetType(checkedKey));
            intent.putExtra("uuid", uuid);
            try {
                ThemeLog.e("CommonUtils2","AddWidgetsNegativeScreen :  start");
                context.startActivity(intent);
            } catch (Exception e1) {
                ExceptionLogger.logException(e1, new StringBuilder("add widget error: "), "CommonUtils2");
            }
        }
    }

    public boolean isNegativeScreenThemeWidget() {
        int enable = 0;
        try {
            // The enabled setting is read before the meta-data. The result is true only when that
            // setting is exactly 1 and the widget version is at least 1.
            enable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "mirafen_enabled", 0);
            ApplicationInfo ai = ThemeApp.getInstance().getPackageManager().getApplicationInfo("com.vivo.mirafen", PackageManager.GET_META_DATA);
            if (null != ai.metaData) {
                // Bundle.getInt returns 0 for a missing key, so a package without this entry is
                // treated as unsupported.
                int widgetVersion = ai.metaData.getInt("mirafen.custom.widget.version");
                ThemeLog.v("CommonUtils2","meta-data :  " + widgetVersion);
                if (widgetVersion >= 1) {
                    return enable == 1 ? true : false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v("CommonUtils2","isNegativeScreenThemeWidget err :  " + e.getMessage());

        }
        return false;
    }

    /**
     * Sends an explicit broadcast to the effect-engine widget provider chosen by the key. When
     * refresh is true the data travels under "refresh"; otherwise the uuid is sent. The account
     * open id is always attached.
     */
    public void notificationEngineRefresh(boolean refresh, String datas, String uuid, String checkedKey) {
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.effectengine", getApplyWidgetType(checkedKey)));
        intent.setPackage("com.vivo.effectengine");
        // The action comes from the same key as the component, so both always refer to the same
        // widget size.
        String action = getAction(checkedKey);
        intent.setAction(action);
        if (refresh) {
            intent.putExtra("refresh", datas);
        } else {
            intent.putExtra("uuid", uuid);
        }
        intent.putExtra("userid", AccountUtils.getAccountInfo("openid"));
        BroadcastManager.sendBroadcast(intent);
        androidx.profileinstaller.c_2.s(new StringBuilder("notificationEngineRefresh,  setAction is "), action,
                "CommonUtils2");

    }

    /**
     * The value must be non-null, since replaceAll is called on it directly.
     */
    public String getAction(String value) {
        String action = "";
        // The pattern strips a leading "widget_" plus optional digits and underscore, and a
        // trailing underscore plus digits. For example, "widget_12_2x2_3" becomes "2x2", and
        // "widget_2x2".contains("2x2") selects the 2x2 action.
        value = value.replaceAll("widget_\\d*_|_\\d+$", "");
        // The test asks whether the stripped value is part of the size name, not the other way
        // round. A remainder that matches none of the three names gives "".
        if ("widget_2x2".contains(value)) {
            action = "com.vivo.effectengine.widget.action.update2x2";
        } else if ("widget_4x2".contains(value)) {
            action = "com.vivo.effectengine.widget.action.update4x2";
        } else if ("widget_4x4".contains(value)) {
            action = "com.vivo.effectengine.widget.action.update4x4";
        }
        return action;
    }

    public String getApplyWidgetType(String value) {
        // Empty or null keys give "" before any matching.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String applyWidgetType = "";
        // Same stripping and matching as getAction, mapping each size to its provider class name
        // instead of an update action.
        value = value.replaceAll("widget_\\d*_|_\\d+$", "");
        if ("widget_2x2".contains(value)) {
            applyWidgetType = "com.vivo.effectengine.widget.Widget2x2Provider";
        } else if ("widget_4x2".contains(value)) {
            applyWidgetType = "com.vivo.effectengine.widget.Widget4x2Provider";
        } else if ("widget_4x4".contains(value)) {
            applyWidgetType = "com.vivo.effectengine.widget.Widget4x4Provider";
        }
        return applyWidgetType;
    }

    public static boolean needfinishAffinity(int mCurrentFragmentPos, boolean isNewCompose) {
        // Position 6 or a new compose screen both need finishAffinity.
        return mCurrentFragmentPos == 6 || isNewCompose;
    }

    public boolean isInThemeATask(Context context) {
        // A null context, an empty package name or any failure, such as an empty task list, all
        // give the default true.
        if (context == null) {
            return true;
        }
        boolean result = true;

        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Reads the base activity of the topmost task and compares its package with this app's
            // package.
            String packageName = activityManager.getRunningTasks(
                    1).get(0).baseActivity.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return result;
            } else {
                boolean isInThemeTask = packageName.equals(context.getPackageName());
                result = isInThemeTask;
            }
        } catch (Exception e) {
            ThemeLog.e("CommonUtils2", "isInThemeATask: ", e);
        }

        return result;
    }

    public boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Unlike isInThemeATask this has no try block, so an empty task list or a null top
        // activity throws to the caller. It compares the top activity rather than the base
        // activity.
        String packageName = activityManager.getRunningTasks(
                1).get(0).topActivity.getPackageName();

        if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public void setTextMaterialYouColor(TextView textView, int positionRes, int textMarqueeRes) {
        // The first resource is used when Material You is on, the second otherwise.
        if( MaterialYouUtils.isMaterialYouEnable(textView.getContext()) ) {
            textView.setTextColor(app.format.ColorUtils.getColor(textView.getContext(), positionRes));
        } else {
            textView.setTextColor(app.format.ColorUtils.getColor(textView.getContext(), textMarqueeRes));
        }
    }

    public void setProgressBarStyle(VProgressBar progressBar, boolean isInNightMode) {
        if (progressBar == null) {
            return;
        }
        // The base color is the theme color, replaced by the night loading color in night mode.
        int progressColor = progressBar.getContext().getColor(R.color.theme_color);
        if (isInNightMode) {
            progressColor = progressBar.getContext().getColor(R.color.set_dialog_loading_color_new);
        }
        // On ROM 16 the bar is made indeterminate, and the two colors are passed to setLoaingColor
        // in the reverse order from older systems.
        if (OsVersionUtils.isSystemRom16Version()) {
            progressBar.setIndeterminate(true);
            if (MaterialYouUtils.isMaterialYouEnable(progressBar.getContext())) {
                progressBar.setLoaingColor(progressBar.getContext().getColor(R.color.material_dynamic_color_p40_dark_p80), progressColor);
            } else {
                progressBar.setLoaingColor(progressBar.getContext().getColor(R.color.dialog_loading_color_new), progressColor);
            }
        } else {
            if (MaterialYouUtils.isMaterialYouEnable(progressBar.getContext())) {
                progressBar.setLoaingColor(progressColor, progressBar.getContext().getColor(R.color.material_dynamic_color_p40_dark_p80));
            } else {
                progressBar.setLoaingColor(progressColor, progressBar.getContext().getColor(R.color.dialog_loading_color_new));
            }
        }
    }

    public boolean showAigcCommunity() {
        // Shown on every device except pads.
        return !isPad();
    }

    public static void disableComponent(ComponentName componentName) {
        final PackageManager pm = ThemeApp.getInstance().getPackageManager();
        // DONT_KILL_APP lets the change apply without stopping the app's process.
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static void enableComponent(ComponentName componentName) {
        final PackageManager pm = ThemeApp.getInstance().getPackageManager();
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static String listToString(ArrayList<?> list, String separator) {
        // Null or empty lists give "". Items are joined with the separator between them, not after
        // the last one, so [a, b, c] with "," gives "a,b,c". A null item is appended as "null".
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static SearchIndexableRaw getDataKey(Context context, String key, String titleKey, String component,
                                             String intentAction, int summaryId) {
        // Builds a search-index record whose key and title are both the key, with a separate
        // screen title. The summary is resolved through the record's englishContext rather than
        // the context passed in.
        SearchIndexableRaw data = new SearchIndexableRaw(context);
        data.key = key;
        data.title = key;
        data.screenTitle = titleKey;
        data.className = component;
        data.intentAction = intentAction;
        data.intentTargetPackage = ThemeConstants.getThemePackageName();
        data.summary = data.englishContext.getString(summaryId);
        return data;
    }

    public static SearchIndexableRaw getData(Context context, String title, String component, String intentAction,
                                          int summaryId) {
        // Like getDataKey, but one title serves as key, title and screen title.
        SearchIndexableRaw data = new SearchIndexableRaw(context);
        data.key = title;
        data.title = title;
        data.screenTitle = title;
        data.className = component;
        data.intentAction = intentAction;
        data.intentTargetPackage = ThemeConstants.getThemePackageName();
        data.summary = data.englishContext.getString(summaryId);
        return data;
    }

    public static String getSupportControlCenterStr() {
        // String form of isSupportControlCenter, "1" or "0".
        return isSupportControlCenter() ? "1" : "0";
    }

    public static boolean isSupportControlCenter() {
        // Computed once into the static cache. Only domestic phones and flips on ROM 16 can get
        // true, and only from the system UI plugin's meta-data flag. Every other path, including a
        // missing package, stores false.
        if (supportControlCenter == null) {
            if (DeviceTypeUtils.isOverseas()) {
                supportControlCenter = false;
            } else if (getInstance().isPhoneOrFlip()) {
                supportControlCenter = false;
                if (OsVersionUtils.isSystemRom16Version()) {
                    try {
                        ApplicationInfo info = ThemeApp.getInstance().getPackageManager().
                                getApplicationInfo("com.vivo.systemuiplugin", PackageManager.GET_META_DATA);
                        if (null != info.metaData) {
                            supportControlCenter = info.
                                    metaData.getBoolean("theme.support.control_center.style", false);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        ThemeLog.e("CommonUtils2", "isGetMetaDataSupportControlCenter  err :", e);
                    }
                }
            } else {
                supportControlCenter = false;
            }
        }
        return supportControlCenter;
    }

    public static void gotoNetworkSetting(Context context) {
        boolean isValidate = false;
        try {
            // The panel intent is kept in the static field and then checked: it is used only if at
            // least one activity resolves it.
            panelIntent = new Intent("com.vivo.settings.panel.action.NETWORK").setPackage("com.android.settings");
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(panelIntent, 1);
            isValidate = !resolveInfoList.isEmpty();
            ThemeLog.d("CommonUtils2", "validatePanelAction: resolveInfoList = " + resolveInfoList + ", isValidate = " + isValidate);
        } catch (Exception e) {
            ThemeLog.e("CommonUtils2", "validatePanelAction failed! ", e);
        }
        // With no resolvable panel, the general settings screen is opened instead.
        // FLAG_ACTIVITY_NEW_TASK is set on both intents so they can be started from a non-activity
        // context.
        if (isValidate && panelIntent != null) {
            panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AndroidFeatureAdapterUtils.safelyStartActivity(context, panelIntent);
        } else {
            Intent settingIntent = new Intent("android.settings.SETTINGS").setPackage("com.android.settings");
            settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AndroidFeatureAdapterUtils.safelyStartActivity(context, settingIntent);
        }
    }

    public static void setLandingPageType(String landingPageType) {
        // Writes the shared landing-page type that ThemeUtils keeps.
        ThemeUtils.landingPageType = landingPageType;
    }

    public static String checkWlanString(String wlanString) {
        // Overseas devices pass the language folder name; domestic devices pass "" and first show
        // the waiting-for-network text when disconnected.
        if (DeviceTypeUtils.isOverseas()) {
            return WlanStringUtils.checkWlanString(wlanString, ThemeUtils.getLanguageFoldName());
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            return ThemeApp.getInstance().getResources().getString(R.string.wait_network);
        } else {
            return WlanStringUtils.checkWlanString(wlanString, "");
        }
    }

    public boolean isWidgetEngineAppInstalled() {
        try {
            // Only the existence of the effect-engine package matters; the returned info is
            // discarded.
            ThemeApp.getInstance().getPackageManager()
                    .getApplicationInfo("com.vivo.effectengine",
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @SuppressLint("SecDev_Component_04_5")
    public int getCallingFromCode(Context context) {
        int FROM_THIS_APP = 1;
        int FROM_SYSTEM_UI = 2;
        int FROM_OTHER_APP = -1;

        // Outside a binder transaction, Binder returns this process's own ids, so the result is
        // then FROM_THIS_APP.
        int callingPid = Binder.getCallingPid();
        int callingUid = Binder.getCallingUid();
        int pid = Process.myPid();
        int uid = Process.myUid();

        int from = FROM_OTHER_APP;
        // A caller sharing this app's uid is this app. Otherwise the caller's package name,
        // resolved from its uid, is matched against the system UI names. Anything else, or a null
        // context, stays -1.
        if (callingUid == uid) {
            from = FROM_THIS_APP;
        } else if (context != null){
            String callerPkgName = context.getPackageManager().getNameForUid(callingUid);
            androidx.compose.material.ripple.n_2.x(androidx.profileinstaller.c_2.k("callerPkgName:", callerPkgName,
                    " callingPid pid ", callingPid, " myPid:"), pid, "CommonUtils2");
            if (callerPkgName != null){
                if ("com.vivo.systemuiplugin".equals(callerPkgName) || callerPkgName.contains("android.uid.systemui")) {
                    from = FROM_SYSTEM_UI;
                }
            }
        }

        PluginUtils.logInt("getCallingFromCode = ", from, "CommonUtils2");
        return from;
    }

    public boolean goToImmersionPreview() {
        return !pad && !fold;
    }

    public <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    public <K, V> boolean isMapEmpty(Map<K, V> map) {
        return map == null || map.size() == 0;
    }

    public boolean resTypeSupportVip(int resType) {
        // Every resource type supports VIP except types 17 and 9.
        return resType != 17 &&
                resType != 9;
    }

    public static boolean isDisableDecorateDeepBlur() {
        // Only pads can disable the deep blur; phones return false here.
        if (!getInstance().isPad()) {
            //手机
            return false;
        }
        // The named project always disables it, without a RAM check.
        if (PadAdapterHelper.getInstance().isProjectDPD2424()) {
            ThemeLog.i("CommonUtils2", "isDisableDecorateDeepBlur: isProjectDPD2424");
            return true;
        }
        int totalRamValue = RamUtils.getTotalRamValueGb();
        // A RAM value of 0 means the cached size was not measured yet, so it is refreshed once and
        // read again.
        if (totalRamValue == 0) {
            RamUtils.updateRamVolume(ThemeApp.getInstance());
            totalRamValue = RamUtils.getTotalRamValueGb();
        }
        BoolLogHelper.logInt("isDisableDecorateDeepBlur, getTotalRamValueGb: ", totalRamValue, "CommonUtils2");
        // Pads with 6 GB or less disable deep blur. For example, 6 gives true and 8 gives false.
        return totalRamValue <= 6;
    }


    // Runs the task on the shared io pool.
    public static void runInThread(Runnable task) {
        ThreadManager.getInstance().postRunnable(task);
    }

    // The system OS version, such as "2.5"; "" when the property is not set.
    public static String getOSVersion(Context context) {
        return com.evmerel.theme.os.utils.ReflectionUnit.getSystemProperties("ro.vivo.os.version", "");
    }

    // Applying theme parts separately is not offered on fold devices.
    public boolean isSupportFoldDisassembleApply() {
        return !isFold();
    }
}
