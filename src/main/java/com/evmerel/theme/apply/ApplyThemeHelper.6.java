package com.evmerel.theme.apply;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import app.format.TextHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import wallpaper2.MiscHelpers;
import java.io.File;
import java.io.FileInputStream;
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
    public static final boolean IS_ANDROID_T_OR_LATER = OsVersionUtils.isAndroidTorLater();
    private boolean isLockScreenWallpaperChangeEnable;
    private String mLockId;
    private String mLockName;
    private String mId;
    private String mCid;

    /**
     * Sets the "density_changed" flag before any early return, so it is recorded even when no
     * icons get installed. Icons are extracted only at 480 dpi (xxhdpi), into a folder named for
     * that density.
     */
    public static void installDynamicIconForDensityChange(Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("density_changed", true);
        edit.apply();
        if (context.getResources().getDisplayMetrics().densityDpi != 480) {
            ThemeLog.verbose("ApplyThemeHelper", "current density is not xxhigh");
            return ;
        }

        ThemeItem item = ThemeUtils.getCurrentUseTheme(1);
        if (item == null) {
            ThemeLog.verbose("ApplyThemeHelper", "use oem, item == null");
            return;
        }

        String packageID = item.getPackageId();
        String path = ResDbUtils.queryResPath(context, 1, packageID);
        String internalPath = InstallPathUtils.getDataInstallPath(1);

        // Package ids that are not numbers (parsed as -1) or that are above 30 are skipped.
        int iconPackageId = ApplyThemeUtils.parseStringToInt(packageID, -1);
        if (iconPackageId == -1 || iconPackageId > 30) {
            return;
        }

        // With no database path, falls back to the built-in default theme package.
        if(TextUtils.isEmpty(path)) {
            ThemeLog.verbose("ApplyThemeHelper", "no database but launcher has coppyed icons");
            path = "themedefault";
        }
        // If the clock's density folder already exists, the icons count as installed and nothing
        // is extracted again.
        File dynamicIconDir = new File(TextHelper.concatStrings(internalPath, "icons/dynamic_icon/com.android.BBKClock/res/drawable-sw360dp-xxhdpi"));
        if (dynamicIconDir.exists()) {
            return ;
        }
        ZipInputStream inputStream = null;
        if(TextUtils.equals(path, "themedefault")){
            InputStream is = getDefThemeInputStream(context);
            if (is != null) {
                inputStream = new ZipInputStream(is);
            }
        } else {
            // Takes the last path segment and drops ".itz" to get the inner theme name, e.g.
            // "/x/y/Blue.itz" gives "Blue".
            String[] oldSplit = path.split("/");
            if (oldSplit != null && oldSplit.length > 0) {
                String fileName = oldSplit[oldSplit.length - 1];
                if(!TextUtils.isEmpty(fileName)) {
                    inputStream = getInnerThemeInputStream(context, fileName.replace(".itz", ""));
                }
            }
        }

        if (inputStream == null) {
            return ;
        }

        try {
            byte[] buffer = new byte[1024];
            int count = 0;
            ZipEntry zipEntry;
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                ThemeLog.debug("ApplyThemeHelper", "unzipping file: " + fileName);
                // Entries with "../" are skipped so no file is written outside the theme
                // directory.
                if (fileName.contains("../") || TextUtils.isEmpty(fileName)) {
                    continue;
                }

                String destNameLists[] = fileName.split("/");
                // Only entries exactly four segments deep under one of the three app folders are
                // copied. They are moved into the density subfolder, e.g.
                // "icons/dynamic_icon/com.vivo.weather/a.png" becomes
                // "icons/dynamic_icon/com.vivo.weather/res/drawable-sw360dp-xxhdpi/a.png".
                if (fileName.startsWith("icons/dynamic_icon/com.android.BBKClock/") || fileName.startsWith("icons/dynamic_icon/com.evmerel.calendar/") || fileName.startsWith("icons/dynamic_icon/com.vivo.weather/")) {
                    if (destNameLists.length != 4) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    String destName = destNameLists[0] + File.separator + destNameLists[1] + File.separator
                            + destNameLists[2] + "/res/drawable-sw360dp-xxhdpi/" + destNameLists[3];
                    ThemeLog.verbose("ApplyThemeHelper", "destName == " + destName);
                    File tempFile = new File(ThemeConstants.DATA_THEME_PATH + destName);
                    if (tempFile.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(tempFile);
                    } else {
                        File fileParent = tempFile.getParentFile();
                        ThemeFileUtils.mkThemeDirs(fileParent);
                    }

                    ThemeFileUtils.createNewThemeFile(tempFile);
                    FileOutputStream outputStream = null;
                    // A failed copy of one icon does not stop the others
                    try {
                        outputStream = new FileOutputStream(tempFile);
                        // read() stops at the end of the current zip entry, so each file gets only
                        // its own bytes.
                        while ((count = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, count);
                            outputStream.flush();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, tempFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }

        // Permissions are set on the whole dynamic icon tree before the completion broadcast goes
        // out.
        ApplyThemeUtils.chmodFile(new File(TextHelper.concatStrings(internalPath, "icons/dynamic_icon")));
        Intent intent = new Intent("com.evmerel.theme.dynamic.icon.complete");
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    /**
     * 安装特殊主题：灰色主题
     */
    private void installGreyThemeIfExists(Context context) {
        ZipInputStream greyThemeZipInputStream = null;
        FileOutputStream outputStream = null;
        try {
            greyThemeZipInputStream = getGreyThemeInputStream(context);
            if (greyThemeZipInputStream == null) {
                return ;
            }
            ZipEntry zipEntry;
            while ((zipEntry = greyThemeZipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                ThemeLog.debug("ApplyThemeHelper", "copy grey file: " + fileName);
                if (fileName.contains("../")) {
                    continue;
                }
                // If the file already exists, the grey copy is written beside it with a
                // ".greytheme" suffix and then merged into it. If it did not exist, both paths
                // passed to combineZipFile are the same.
                File targetFile = new File(ThemeConstants.DATA_THEME_PATH + fileName);
                String targetFileAbsolute = ThemeConstants.DATA_THEME_PATH + fileName;
                if (targetFile.exists()) {
                    targetFileAbsolute += ".greytheme";
                    targetFile = new File(targetFileAbsolute);
                }
                ThemeFileUtils.mkThemeDirs(targetFile.getParentFile());
                ThemeFileUtils.createNewThemeFile(targetFile);
                outputStream = new FileOutputStream(targetFile);
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = greyThemeZipInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
                // The stream is closed for each entry. The finally block closes only the last one
                // again.
                VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, targetFile);

                combineZipFile(targetFileAbsolute, ThemeConstants.DATA_THEME_PATH + fileName);// 合并zip里的主题
            }
        } catch (Throwable e) {
            ThemeLog.error("ApplyThemeHelper", "installGreyThemeIfExists: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(outputStream);
            VivoIoUtils.closeSilently(greyThemeZipInputStream);
        }
    }

    /**
     * Creates the identification file when a whole theme is installed, otherwise deletes it.
     */
    public static void installIdentificationFile() {
        try {
            boolean isWholeTheme = ApplyThemeUtils.isWholeTheme();
            if (!isWholeTheme) {
                // Even if it is not a whole theme, any plain file starting with "com." directly in
                // the theme directory makes it count as one.
                File fileD = new File(ThemeConstants.DATA_THEME_PATH);
                if (fileD.exists() && fileD.isDirectory()) {
                    File[] fileDS = fileD.listFiles();
                    if (null != fileDS && fileDS.length > 0) {
                        for (File f : fileDS) {
                            if (f.isDirectory()) {
                                continue;
                            }
                            if (f.getName().startsWith("com.")) {
                                isWholeTheme = true;
                                break;
                            }
                        }
                    }
                }
            }

            ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: start");
            File file = new File(ThemeConstants.INSTALL_IDENTIFICATION_FILE_PATH);
            // The identification file exists only while a whole theme is installed: it is created
            // when missing and deleted otherwise.
            if (isWholeTheme) {
                if (!file.exists()) {
                    boolean isSuccess = ThemeFileUtils.createNewThemeFile(file);
                    ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: create new file " + isSuccess);
                } else {
                    ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: file exists");
                }
            } else {
                if (file.exists()) {
                    boolean isSuccess = file.delete();
                    ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: delete file delete == " + isSuccess);
                }
                ThemeLog.info("ApplyThemeHelper", "installIdentificationFile: not meet the conditions");
            }
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("installIdentificationFile: e == "), "ApplyThemeHelper");
        }
    }

    /**
     * Returns null on any failure, so a null result cannot be told apart from a method that
     * returned null.
     */
    private static Object invoke(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e1) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while invoking " + method, e1);
            return null;
        } catch (Exception e2) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while invoking " + method, e2);
            return null;
        }
    }

    public static boolean isGlobalThemeOtherFile(String packageId) {
        if (TextUtils.isEmpty(packageId)) {
            return false;
        }

        boolean isOtherFile = false;
        // Counts as another file: "vivo", "dialer_contacts", "config.xml", or any id starting with
        // "com.". Empty or null gives false.
        if (TextUtils.equals(packageId, "vivo")
                || packageId.startsWith("com.")
                || TextUtils.equals(packageId, "dialer_contacts")
                || TextUtils.equals(packageId, "config.xml")) {
            isOtherFile = true;
        }

        return isOtherFile;
    }


    public static boolean isHomeWallpaperChangeEnable(Context context) {
        int enable = getWallpaperSettingFromSettings(context, "change_launcher_wallpaper_enable");
        return enable == 1 ? true : false;
    }

    public static boolean isIconSingleColorStatusOpen(Context context) {
        boolean isShow = false;
        if (IS_ANDROID_T_OR_LATER) {
            int result = GlobalSettingsUtils.getInt(context, "themed_icon_enabled", 0);
            isShow = result == 1 ? true : false;
            MiscHelpers.logBoolean("isIconSingleColorStatusOpen ? ", isShow, "ApplyThemeHelper");
        }
        return isShow;
    }
    public static boolean isInLockTaskMode() {
        boolean inLockTask = false;
        try {
            ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService
                    (Context.ACTIVITY_SERVICE);
            Method method = ReflectionUnit.maybeGetMethod(ActivityManager.class, "getLockTaskModeState");
            // A missing method or a null result throws while unboxing and is caught, so the answer
            // is then false. Any non-zero lock task state counts as in lock task mode.
            int result = (int) ReflectionUnit.invoke(method, am);
            inLockTask = result != 0;
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("exception: "), "ApplyThemeHelper");
        }
        return inLockTask;
    }
    public static boolean isLockScreenWallpaperChangeEnable(Context context) {
        int enable = getWallpaperSettingFromSettings(context, "change_lockscreen_wallpaper_enable");
        return enable == 1 ? true : false;
    }

    /**
     * The OEM theme is present when the default theme's description file exists. An exception also
     * counts as present.
     */
    private boolean isOemTheme() {
        String oemThemePath = ThemeConstants.DEFAULT_THEME_PATH + ThemeConstants.DESCRIPTION_FILE;
        File file = new File(oemThemePath);
        try {
            if (file.exists()) {
                return true;
            }
        } catch (Exception ioe) {
            TextHelper.appendExceptionAndLogVerbose(ioe, new StringBuilder("isOemTheme ex:"), "ApplyThemeHelper");
            return true;
        }
        return false;
    }

    private static void linkMyanmar(Context context, int type) {
        StorageManagerWrapper.getInstance();
        File path = new File(ThemeConstants.DATA_FONT_PATH);
        try {
            if(!path.exists()) {
                ThemeLog.debug("ApplyThemeHelper", "setMyanmar dir not exists,create dir ");
                execRootCmdSilent("mkdir "+ ThemeConstants.DATA_FONT_PATH);
                execRootCmdSilent("chmod 777 "+ ThemeConstants.DATA_FONT_PATH);
            }
            File tmp = new File(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            boolean exist = tmp.exists();
            if(exist) {
                try {
                    // The old link is removed first, because Os.symlink fails when the target path
                    // already exists.
                    tmp.delete();
                    ThemeLog.debug("ApplyThemeHelper", "delete " + ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
                }catch (SecurityException e) {
                    ThemeLog.debug("ApplyThemeHelper", e.getMessage());
                }
            }
            // Types 0 and 2 link to Padauk, and any other type links to Zawgyi.
            if(type == 0 || type == 2) {
                Os.symlink("/system/fonts/Padauk.ttf", ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            } else {
                Os.symlink("/system/fonts/ZawgyiOne.ttf", ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
            }
        } catch (Exception e){
            androidx.profileinstaller.c_2.C(e, new StringBuilder("setMyanmar Exception:"), "ApplyThemeHelper");
        }
    }

    private static boolean linkToZGFontIfNeed() {
        ThemeLog.debug("ApplyThemeHelper", ThemeUtils.sLocale.getLanguage());
        // Acts only for the "my" language with country "ZG", and only when a link file already
        // exists.
        if (ThemeUtils.sLocale.getLanguage().equals("my")
                && ThemeUtils.sLocale.getCountry().equals("ZG")
        ) {
            File dstFile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
            boolean exist = dstFile.exists();
            if (exist) {
                try {
                    dstFile.delete();
                    ThemeLog.debug("ApplyThemeHelper", "delete " + ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (SecurityException e) {
                    ThemeLog.debug("ApplyThemeHelper", e.getMessage());
                }
                // Returns false if the old file could not be removed. Returns true only if the new
                // link exists afterwards.
                if (dstFile.exists()) return false;
                try {
                    Os.symlink(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf" , ThemeConstants.DATA_LINK_FONT_PATH);
                } catch (Exception e) {
                    ThemeLog.debug("ApplyThemeHelper", e.getMessage());
                }
                if (dstFile.exists()) return true;
            }
        }
        return false;
    }
    /**
     * Returns null when the class is missing. Other errors are logged and also give null.
     */
    private static Class<?> maybeForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e1) {
            //do nothing
        } catch (Exception e2) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while finding class " + className, e2);
        }
        return null;
    }

    private static Method maybeGetMethod(Class<?> cls,
                                         String methodName, Class<?>... parameterTypes) {
        try {
            // getMethod finds only public methods, including inherited ones. Returns null when
            // none matches.
            return cls.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e1) {
            //do nothing
        } catch (Exception e2) {
            ThemeLog.warn("ApplyThemeHelper", "Unexpected error while finding method " + methodName, e2);
        }
        return null;
    }

    /**
     * Makes the fifth decimal digit of the font scale equal to that of the standard scale.
     *
     * @param orignalScale the font scale to adjust
     * @param fontScaleStandard the scale whose fifth decimal digit is copied
     * @return the adjusted font scale
     */
    private static float modifyFlipOuterScreenFontScale(float orignalScale, float fontScaleStandard) {
        float modifiedFontScale = orignalScale;
        // Works on the scaled value, where the fifth decimal digit is the ones digit. For example,
        // an original of 1.12343 and a standard of 1.00005 give 112343 and 100005, digits 3 and 5,
        // so the result is (112343 - 3 + 5) / 100000 = 1.12345.
        BigDecimal multiplier = new BigDecimal(String.valueOf(100000));

        BigDecimal bd1 = new BigDecimal(String.valueOf(fontScaleStandard));
        BigDecimal bd2 = bd1.multiply(multiplier);

        bd1 = new BigDecimal(String.valueOf(orignalScale));
        BigDecimal resultBigDecimal = bd1.multiply(multiplier);

        int bd1Num = bd2.intValue() % 10;
        int bd2Num = resultBigDecimal.intValue() % 10;
        if (bd1Num != bd2Num) {
            modifiedFontScale = (resultBigDecimal.floatValue() - bd2Num + bd1Num) / 100000;
        }

        try {
            // Rounds the float result back to five decimals. If parsing fails, the value is kept
            // without rounding.
            DecimalFormat decimalFormat = new DecimalFormat("#.00000");
            modifiedFontScale = NumberUtils.parseFloat(decimalFormat.format(modifiedFontScale));
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("modifyFifthDigit error is : "), "ApplyThemeHelper");
        }
        return modifiedFontScale;
    }

    private static float modifyFontScaleByStepping(float orignalScale) {
        float modifyFontScale = orignalScale;

        BigDecimal multiplier = new BigDecimal(String.valueOf(100000));
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(orignalScale));
        BigDecimal bigDecimal2 = bigDecimal1.multiply(multiplier);

        int iWeishu = 1;
        int bd2Num = bigDecimal2.intValue() % 10;

        // 第五位小数为9时减8，其余加1
        if (bd2Num >= 9) {
            iWeishu = -8;
        }

        modifyFontScale = (bigDecimal2.floatValue() + iWeishu) / 100000;

        try {
            // Rounds off float error from the division, back to five decimals with HALF_UP.
            modifyFontScale = new BigDecimal(modifyFontScale).
                    setScale(5, RoundingMode.HALF_UP).
                    floatValue();
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("modifyFifthDigit error is : "), "ApplyThemeHelper");
        }

        return modifyFontScale;
    }

    /**
     * Returns [name + ".zip", packageId, lockId, cid], or null when the file is missing or parsing
     * fails. Flags 1 and 2 also store these in the fields, flag 3 deletes the file after reading,
     * and other flags only return the array.
     */
    private String[] parseUnlockXml(String name, int flag) {
        String[] mTheme = null;
        File file = new File(ThemeConstants.getDataUnlockPath() + name);
        if (!file.exists()) {
            return mTheme;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ThemeItem item = DefaultThemeXmlParser.parse(in);
            if (item != null) {
                mTheme = new String[4];
                mTheme[0] = item.getName() + ".zip";
                mTheme[1] = item.getPackageId();
                mTheme[2] = item.getLockId();
                mTheme[3] = item.getCId();
                switch (flag) {
                    case 1:
                    case 2:
                        mLockName = mTheme[0];
                        mId = mTheme[1];
                        mLockId = mTheme[2];
                        mCid = mTheme[3];
                        break;
                    case 3:
                        file.delete();
                        break;
                }
            }
        } catch (Exception ex) {
            ThemeLog.error("ApplyThemeHelper", "parseUnlockXml, ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(in);
        }
        return mTheme;
    }


    public static void putApplyThemeStatus(int status) {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        try {
            Settings.System.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_status", status);
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("putApplyThemeStatus: "), "ApplyThemeHelper");
        }
    }

}
