package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApplyThemeHelper {
    private static final String TAG = "ApplyThemeHelper";
    public static int RESULT_FAIL = 1;

    public static String lastLockName = "";
    public static String lastLockPath = "";

    public static String latestLocaleLang = "";

    public boolean installThemeWithInnerUnlock;
    public boolean lastUseUnlock8InTheme;

    public boolean fontRestartPending = false;

    public String backLockId3 = "";
    public int applyFlag = 0;

    public String backZipId = "";
    public String backResId = "";

    public ThemeItem currentTheme = null;
    public ThemeItem currentApplyItem = null;

    public String currentFontName = "";
    public boolean endTryUse = false;

    public static void installDynamicIconForDensityChange(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Mark that the display density has changed
        SharedPreferences.Editor editor = preferences.edit();
        // The flag is written before any early return, so every call sets it, whatever the density
        // or theme.
        editor.putBoolean("density_changed", true);
        editor.apply();

        // Change dynamic icon only in xxhigh
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // 480 is the xxhdpi density; the copied icons go only into drawable-sw360dp-xxhdpi
        // folders.
        if (density != 480) {
            LogUtils.v(TAG, "current density is not xxhigh");
            return;
        }

        // Nothing to do when no theme is in use
        ThemeItem item = ThemeUtils.getCurrentUseTheme(1);
        if (item == null) {
            LogUtils.v(TAG, "use oem, item == null");
            return;
        }
        String packageId = item.getPackageId();
        String path = ResDbUtils.queryResPath(context, 1, packageId);
        String targetTheme = InstallPathProvider.getDataInstallPath(1);

        int version = DisassembleUtils.parseStringToInt(packageId, -1);
        // Only package ids that parse to a number of at most 30 go on; an id that doesn't parse
        // gives -1 and stops here.
        if (version == -1 || version > 30) {
            return;
        }

        // An empty path is replaced by the sentinel compared at the unzip step, which then reads
        // the default theme instead of the resource package.
        if (TextUtils.isEmpty(path)) {
            LogUtils.v(TAG, "no database but launcher has coppyed icons");
            path = "themedefault"; // Mark to unzip the Default theme
        }

        // Installed, so return
        if (new File(targetTheme + "icons/dynamic_icon/"
                + "com.android.BBKClock/res/drawable-sw360dp-xxhdpi").exists()) {
            // The clock folder alone stands for the whole install; when it exists, the calendar
            // and weather icons are not rewritten either.
            return;
        }

        ZipInputStream zis = null;
        boolean unzipDefault = TextUtils.equals(path, "themedefault");
        if (unzipDefault) {
            InputStream is = getDefaultTheme(context);
            if (is != null) {
                zis = new ZipInputStream(is);
            }
        } else {
            // The last path segment without ".itz" names the raw resource, e.g. ".../Foo.itz"
            // gives "Foo". replace removes every ".itz" in the segment.
            String[] splitResults = path.split("/");
            if (splitResults != null && splitResults.length > 0) {
                String name = splitResults[splitResults.length - 1];
                if (!TextUtils.isEmpty(name)) {
                    zis = openInnerThemeStream(context, name.replace(".itz", ""));
                }
            }
        }

        // There in no theme zip file, or theme zip file is error
        if (zis == null) {
            return;
        }

        try {
            ZipEntry ze;
            while (null != (ze = zis.getNextEntry())) {
                String fileName = ze.getName();
                LogUtils.d(TAG, "unzipping file: " + fileName);

                // Entries containing "../" are skipped, so no write can step out of the target
                // folder through a relative part.
                if (fileName.contains("../")
                        || TextUtils.isEmpty(fileName)) {
                    continue;
                }

                // Only plain files lying directly in one of the three package folders are copied.
                // The split must give exactly four parts, so nested entries are dropped. Example:
                // "icons/dynamic_icon/com.vivo.weather/bg.png" is written to
                // "icons/dynamic_icon/com.vivo.weather/res/drawable-sw360dp-xxhdpi/bg.png".
                String[] namePath = fileName.split("/");
                if ((fileName.startsWith("icons/dynamic_icon/com.android.BBKClock/")
                        || fileName.startsWith("icons/dynamic_icon/com.evmerel.calendar/")
                        || fileName.startsWith("icons/dynamic_icon/com.vivo.weather/")) &&
                        (namePath.length == 4) && ze.isDirectory() == false) {
                    String destName = namePath[0] + File.separator + namePath[1]
                            + File.separator + namePath[2] + "/res/drawable-sw360dp-xxhdpi/" + namePath[3];
                    LogUtils.v(TAG, "destName == " + destName);

                    File ulFile = new File(ThemeConstants.DATA_THEME_PATH + destName);
                    if (ulFile.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(ulFile);
                    } else {
                        ThemeFileUtils.mkThemeDirs(ulFile.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(ulFile);
                    FileOutputStream os = null;
                    try {
                        os = new FileOutputStream(ulFile);
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        // A read on ZipInputStream stops at the end of the current entry, so this
                        // loop copies one entry only.
                        while (-1 != (length = zis.read(buffer))) {
                            os.write(buffer, 0, length);
                            os.flush();
                        }
                    } catch (IOException f) {
                        f.printStackTrace();
                    } finally {
                        // Only the output file is closed here; the zip stream stays open for the
                        // next entry.
                        IoUtils.closeFileOutputStreamAndChmod(os, ulFile);
                    }
                }
            }
        } catch (Exception ex) {
            // An error while reading ends the loop for the remaining entries, but the chmod and
            // the broadcast below still run.
            ex.printStackTrace();
        } finally {
            IoUtils.closeSilently(zis);
        }

        // Fix the permissions of the dynamic icon dir
        DisassembleUtils.chmodFile(new File(targetTheme + "icons/dynamic_icon"));

        // Sent whenever a zip stream was opened, even when no entry matched.
        Intent intent = new Intent("com.evmerel.theme.dynamic.icon.complete");
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    /**
     * The identification file exists exactly when a whole theme is applied or the theme folder
     * holds a top-level plain file named "com.*"; otherwise any old one is deleted. Subfolders are
     * not searched, and failures are only logged.
     */
    public static void installIdentificationFile() {
        try {
            boolean needCreate = DisassembleUtils.isWholeTheme();
            if (!needCreate) {
                File themeDir = new File(ThemeConstants.DATA_THEME_PATH);
                if (themeDir.exists() && themeDir.isDirectory()) {
                    File[] files = themeDir.listFiles();
                    if (null != files && files.length > 0) {
                        for (File file : files) {
                            if (!file.isDirectory() && file.getName().startsWith("com.")) {
                                needCreate = true;
                                break;
                            }
                        }
                    }
                }
            }
            LogUtils.i(TAG, "installIdentificationFile: start");
            final File identificationFile = new File(ThemeConstants.INSTALL_IDENTIFICATION_FILE_PATH);
            if (needCreate) {
                if (!identificationFile.exists()) {
                    boolean isIdentifyCreated = ThemeFileUtils.createNewThemeFile(identificationFile);
                    LogUtils.i(TAG, "installIdentificationFile: create new file " + isIdentifyCreated);
                } else {
                    LogUtils.i(TAG, "installIdentificationFile: file exists");
                }
            } else {
                if (identificationFile.exists()) {
                    boolean isIdentifyDeleted = identificationFile.delete();
                    LogUtils.i(TAG, "installIdentificationFile: delete file delete == " + isIdentifyDeleted);
                }
                LogUtils.i(TAG, "installIdentificationFile: not meet the conditions");
            }
        } catch (Exception exception) {
            LogUtils.e(TAG, "installIdentificationFile: e == " + exception.getMessage());
        }
    }

    /**
     * Only a stored value of 1 enables the change.
     */
    public static boolean isHomeWallpaperChangeEnable(Context context) {
        int wallpaperHomeEnable = getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable");
        return (wallpaperHomeEnable == 1);
    }

    public static boolean isLockScreenWallpaperChangeEnable(Context context) {
        int lockScreenEnable = getWallpaperSettingFromSettings(context, "change_lockscreen_wallpaper_enable");
        return (lockScreenEnable == 1);
    }

    /**
     * 是否屏幕常亮应用和托管设备应用中
     */
    public static boolean isInLockTaskMode() {
        try {
            ActivityManager activityManager = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // Zero is ActivityManager.LOCK_TASK_MODE_NONE; any other state counts as lock task
            // mode. Any exception, including unboxing a null result, reports false.
            int taskModeState = (Integer) ReflectionUnit.invoke(
                    ReflectionUnit.maybeGetMethod(ActivityManager.class, "getLockTaskModeState"), activityManager);
            return taskModeState != 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * Open inner theme file.
     */
    public static ZipInputStream openInnerThemeStream(Context context, String themeName) {
        // Returns null when the resource package can't be loaded or has no raw resource of that
        // name (getIdentifier gives 0). The caller owns closing the returned stream.
        ZipInputStream zis = null;
        try {
            Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            LogUtils.d(TAG, "getInnerThemeInputStream resContext = " + resContext.getPackageName());
            String assetName = "com.evmerel.theme.resources:raw/" + themeName;
            int id = resContext.getResources().getIdentifier(assetName, null, null);
            LogUtils.v(TAG, "path--" + assetName);
            LogUtils.d(TAG, "get inner theme id: " + id);

            if (id > 0) {
                LogUtils.d(TAG, "get inner from theme res apk.");
                InputStream is = resContext.getResources().openRawResource(id);
                zis = new ZipInputStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zis;
    }

    public static void resetFont(Context context) throws Exception {
        String defaultIme = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        LogUtils.d(TAG, "defaultIme = " + defaultIme);
        // Users with an id above 0 go through the overload with the extra argument.
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            FontTypeStore.putCurFontType(ThemeApp.getInstance(), 0L, 0);
        } else {
            FontTypeStore.putCurFontType(ThemeApp.getInstance(), 0L);
        }
        // A Myanmar link for the my_ZG locale takes precedence; the Roboto link is made only when
        // that did not happen.
        boolean isLinked = linkMyanmarFontIfLocale();
        if (!isLinked) {
            File dir = new File(ThemeConstants.DATA_FONT_PATH);
            try {
                if (!dir.exists()) {
                    LogUtils.d(TAG, "dir not exists,create dir ");
                    execRootCmdSilent("mkdir " + ThemeConstants.DATA_FONT_PATH);
                    execRootCmdSilent("chmod 777 " + ThemeConstants.DATA_FONT_PATH);
                }

                File linkfile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
                // Os.symlink fails when the link path already exists, so any old link is removed
                // first.
                if (linkfile.exists()) {
                    linkfile.delete();
                }
                Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
            } catch (Exception e) {
                LogUtils.d(TAG, "startInstall Exception:" + e.getMessage());
            }
        }
        TaskExecutor.getInstance().postRunnableToWorkThread(new Runnable() {

            @Override
            public void run() {
                onFontConfigChanged(context);
                ThemeUtils.forceStopPkgsAfterFontChanged(context);
            }

        });
        // The input method read at the start is written back here, right after posting the worker
        // task, not after it runs.
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", defaultIme);
    }

    public interface VivoFontSetter {
        public boolean setVivoFont();
    }

    public static void resetPadauk(Context context, boolean needSetMyanmar, final boolean dealLinkForZ1) {
        applyVivoFont(1, context, new VivoFontSetter() {

            @Override
            public boolean setVivoFont() {
                String fontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                File linkfile = new File(fontPath);
                if (linkfile.exists()) {
                    try {
                        // getCanonicalPath follows the link. When it already ends at
                        // Roboto-Regular.ttf nothing changes and false is returned; otherwise the
                        // link is replaced and true is returned, even if symlink failed.
                        String linkStr = linkfile.getCanonicalPath();
                        if (linkStr != null && !linkStr.equals("")
                                && linkStr.endsWith("Roboto-Regular.ttf")) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (linkfile.exists()) {
                    try {
                        linkfile.delete();
                        LogUtils.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                    } catch (SecurityException se) {
                        LogUtils.d(TAG, se.getMessage());
                    }
                }
                try {
                    Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    LogUtils.d(TAG, e.getMessage());
                }
                return true;
            }

        }, needSetMyanmar, dealLinkForZ1);
    }

    public static void resetZawgyiOne(Context context, boolean needSetMyanmar, final boolean dealLinkForZ1) {
        applyVivoFont(0, context, new VivoFontSetter() {

            @Override
            public boolean setVivoFont() {
                String fontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                File linkfile = new File(fontPath);
                if (linkfile.exists()) {
                    try {
                        String linkStr = linkfile.getCanonicalPath();
                        if (linkStr != null && !linkStr.equals("")) {
                            // Vivo-Myanmar.ttf is itself a link to Padauk or ZawgyiOne (see
                            // setMyanmarFont), so resolving to either means the link already
                            // points there.
                            if (linkStr.endsWith("Padauk.ttf") || linkStr.endsWith("ZawgyiOne.ttf")) {
                                return false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (linkfile.exists()) {
                    try {
                        linkfile.delete();
                        LogUtils.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                    } catch (SecurityException se) {
                        LogUtils.d(TAG, se.getMessage());
                    }
                }
                try {
                    Os.symlink(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    LogUtils.d(TAG, e.getMessage());
                }
                return true;
            }

        }, needSetMyanmar, dealLinkForZ1);
    }

    public static void resetZawgyiOneAndVivoFont(Context context, boolean needSetMyanmar, final boolean dealLinkForZ1) {
        applyVivoFont(2, context, new VivoFontSetter() {

            @Override
            public boolean setVivoFont() {
                String fontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                File linkfile = new File(fontPath);
                if (linkfile.exists()) {
                    try {
                        String linkStr = linkfile.getCanonicalPath();
                        if (linkStr != null && !linkStr.equals("")
                                && linkStr.endsWith("Roboto-Regular.ttf")) {
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (linkfile.exists()) {
                    try {
                        linkfile.delete();
                        LogUtils.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                    } catch (SecurityException se) {
                        LogUtils.d(TAG, se.getMessage());
                    }
                }
                try {
                    Os.symlink("/system/fonts/Roboto-Regular.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    LogUtils.d(TAG, e.getMessage());
                }
                return true;
            }

        }, needSetMyanmar, dealLinkForZ1);
    }

    public static void restartLauncherIfNeeded(Activity activity) {
        if (activity == null) {
            return;
        }
        // Skipped while in lock task mode, and lastLockName is then kept for a later call. When it
        // runs, lastLockName is cleared before switching home, so the restart happens once per
        // recorded package; lastLockPath is left as it is.
        if (!TextUtils.isEmpty(lastLockName) && !isInLockTaskMode()) {
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), lastLockName);

            PackageManager pm = activity.getPackageManager();
            ComponentName cn = new ComponentName(lastLockName, lastLockPath);

            // clear
            lastLockName = "";

            if (pm != null) {
                ThemeUtils.setPreferedHome(pm, cn);
            }
            ThemeUtils.backToLauncher(activity);
        }
    }

    public static void setLatestLocaleLang(Context context, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        // commit writes synchronously, and the static copy is updated only after the write. An
        // empty value never overwrites the stored one.
        final SharedPreferences spf = context.getSharedPreferences("KFONTMGR", 0);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("latest_locale_lang", lang);
        edit.commit();
        latestLocaleLang = lang;
    }

    public static void setMyanmarFont(Context context, int newFontType) {
        StorageManagerWrapper.getInstance();
        File dir = new File(ThemeConstants.DATA_FONT_PATH);
        try {
            if (!dir.exists()) {
                LogUtils.d(TAG, "setMyanmar dir not exists,create dir ");
                execRootCmdSilent("mkdir " + ThemeConstants.DATA_FONT_PATH);
                execRootCmdSilent("chmod 777 " + ThemeConstants.DATA_FONT_PATH);
            }
            File linkfile = new File(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            if (linkfile.exists()) {
                try {
                    linkfile.delete();
                    LogUtils.d(TAG, "delete " + ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
                } catch (SecurityException se) {
                    LogUtils.d(TAG, se.getMessage());
                }
            }

            // Types 0 and 2 map to Padauk, every other type to ZawgyiOne. The old file is removed
            // first because symlink fails on an existing path.
            if (newFontType != 0 && newFontType != 2) {
                Os.symlink("/system/fonts/ZawgyiOne.ttf", ThemeConstants.DATA_FONT_PATH
                        + "Vivo-Myanmar.ttf");
            } else {
                Os.symlink("/system/fonts/Padauk.ttf", ThemeConstants.DATA_FONT_PATH
                        + "Vivo-Myanmar.ttf");
            }
        } catch (Exception ex) {
            LogUtils.d(TAG, "setMyanmar Exception:" + ex.getMessage());
        }
    }

    /**
     * Returns true only for the my_ZG locale, when a link already existed and was replaced by one
     * to Vivo-Myanmar.ttf. With no existing link nothing is created and false is returned.
     */
    public static boolean linkMyanmarFontIfLocale() {
        LogUtils.d(TAG, ThemeUtils.sLocale.getLanguage());
        boolean success = false;
        if (ThemeUtils.sLocale.getLanguage().equals("my")
                && ThemeUtils.sLocale.getCountry().equals("ZG")) {
            File linkfile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
            if (linkfile.exists()) {
                try {
                    linkfile.delete();
                    LogUtils.d(TAG, "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (SecurityException se) {
                    LogUtils.d(TAG, se.getMessage());
                }
                // A link that survived deletion means the replacement can't be made.
                if (linkfile.exists()) {
                    return false;
                }
                try {
                    Os.symlink(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    LogUtils.d(TAG, e.getMessage());
                }
                // Success is judged by the file's existence, since symlink errors are only logged.
                if (linkfile.exists()) {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * These helpers return null on any failure instead of throwing.
     */
    public static Class<?> findClassSafely(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            LogUtils.w(TAG, "Unexpected error while finding class " + className, e);
            return null;
        }
    }

    public static Method findMethodSafely(Class<?> targetClass,
                                          String methodName,
                                          Class<?>... parameterTypes) {
        try {
            return targetClass.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            LogUtils.w(TAG, "Unexpected error while finding method " + methodName, e);
            return null;
        }
    }

    /**
     * A null result can mean a failure, a void method or a method that returned null. A null
     * method also ends in null through the catch.
     */
    public static Object invokeMethodSafely(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            LogUtils.w(TAG, "Unexpected error while invoking " + method, e);
            return null;
        } catch (Exception e) {
            LogUtils.w(TAG, "Unexpected error while invoking " + method, e);
            return null;
        }
    }

    /**
     * Gives the inner scale the fifth decimal digit of the outer scale, then rounds to five
     * places. Example: inner 1.12345 and outer 1.10008 become 112345 and 110008; the digits 5 and
     * 8 differ, so the result is (112345 - 5 + 8) / 100000 = 1.12348.
     */
    public static float computeFlipOuterFontScale(float innerFontScale, float outerFontSCale) {
        // a naive way to judge the step
        BigDecimal scaleDecimal = new BigDecimal(String.valueOf(100000));

        // Each float goes through String.valueOf before BigDecimal, so the product holds the
        // float's short decimal form, not its full binary expansion.
        BigDecimal outerScaleDecimal = new BigDecimal(String.valueOf(outerFontSCale))
                .multiply(scaleDecimal);
        BigDecimal innerScaleDecimal = new BigDecimal(String.valueOf(innerFontScale))
                .multiply(scaleDecimal);
        // intValue truncates, so the units digit of the product is the fifth decimal digit and
        // later digits are ignored.
        int curVal = outerScaleDecimal.intValue() % 10;
        int realVal = innerScaleDecimal.intValue() % 10;
        if (curVal != realVal) {
            // Take over the fifth decimal digit of the outer scale
            innerFontScale = (innerScaleDecimal.floatValue() - realVal + curVal) / 100000f;
        }

        // Keep five decimal places
        DecimalFormat df = new DecimalFormat("#.00000");
        // Formatting and parsing again removes float noise left by the division; on a parse
        // failure the unrounded value is returned.
        try {
            innerFontScale = NumberUtils.parseFloat(df.format(innerFontScale));
        } catch (Exception e) {
            LogUtils.e(TAG, "modifyFifthDigit error is : " + e.getMessage());
        }
        return innerFontScale;
    }

    /**
     * Moves the fifth decimal digit one step along the cycle 1..9. In exact arithmetic it is then
     * never 0 and never equal to its old value. Example: 1.00003 becomes 100003, then 100004, then
     * 1.00004; 1.00009 becomes 100009, then 100001, then 1.00001.
     */
    public static float roundFifthDigit(float originalFontScale) {
        // Scale the value so that its fifth decimal digit becomes the units digit
        BigDecimal scaleDecimal = new BigDecimal(String.valueOf(100000));

        BigDecimal currentScaleDecimal = new BigDecimal(String.valueOf(originalFontScale))
                .multiply(scaleDecimal);
        int curVal = currentScaleDecimal.intValue() % 10;

        // When the fifth decimal digit is 9, step back by 8; otherwise step forward by 1
        float tempValue = 0;
        if (curVal >= 9) {
            tempValue = currentScaleDecimal.floatValue() - 8;
        } else {
            tempValue = currentScaleDecimal.floatValue() + 1;
        }

        float value = tempValue / 100000f; // And then back to the original proportions
        try {
            // Keep five decimal places
            BigDecimal big = new BigDecimal(value);
            // new BigDecimal(float) keeps the full binary value; setScale with HALF_UP brings it
            // back to five places.
            value = big.setScale(5, RoundingMode.HALF_UP).floatValue();
        } catch (Exception e) {
            LogUtils.e(TAG, "modifyFifthDigit error is : " + e.getMessage());
        }
        return value;
    }
}
