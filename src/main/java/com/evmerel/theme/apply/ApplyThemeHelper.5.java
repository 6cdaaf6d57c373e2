package com.evmerel.theme.apply;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import app.grid.GridSystemFactory;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.WallpaperStreamUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.imageprocess.ImageProcessEngine;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import zipfile.ThemeZipFile;
import zipmodel.FileHeader;
import wallpaper2.WallpaperHelper;

public class ApplyThemeHelper {
    private static volatile ApplyThemeHelper sInstance;
    private static String cacheLatestLang = "";
    private ThemeItem mDiyItem = null;

    /**
     * Double-checked locking; the field is volatile so another thread never sees a half-built
     * instance.
     */
    public static ApplyThemeHelper getInstance() {
        if (sInstance == null) {
            synchronized (ApplyThemeHelper.class) {
                if (sInstance == null) {
                    sInstance = new ApplyThemeHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取是否复制标志
     */
    public static int getCopyThemeFilesFlag(Context context) {
        // Returns 0 until setCopyThemeFilesFlag has stored a value; installDefaultTheme stores 1.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("copy_theme_completed", 0);
    }

    /**
     * 获取默认主题文件
     */
    private static InputStream getDefThemeInputStream(Context context) {
        // Returns null when the resources package, its ThemeRes class or the id lookup fails, or
        // the id is not positive. The caller owns and must close a non-null stream.
        InputStream inputStream = null;
        try {
            Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            Class clazz;
            //反射调用我们定义的类
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme resContext = " + resContext.getPackageName());
            clazz = resContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme clazz = " + clazz.getName());
            Object resObj = clazz.newInstance();
            Integer themeDefaultId = (Integer) clazz.getMethod("getDefThemeResId").invoke(resObj);
            ThemeLog.d("ApplyThemeHelper", "getDefaultTheme theme res package, themeDefaultId = " + themeDefaultId);

            // A non-positive id means the resources package has no default theme, so the caller
            // falls back to the framework raw resource.
            if (themeDefaultId > 0) {
                inputStream = resContext.getResources().openRawResource(themeDefaultId);
                ThemeLog.d("ApplyThemeHelper", "getDefaultTheme from theme resources package.");
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "getDefaultTheme exception: ", e);
        }
        return inputStream;
    }

    /**
     * 获取全局主题灰度值
     */
    public static int getGlobalThemeGrayValue() {
        // Prefers the "vivo" theme file and falls back to "vivo_nightmode". Returns -1 when
        // neither exists, nothing decodes, or an exception is thrown.
        File targetTheme = new File(ThemeConstants.DATA_THEME_PATH + File.separator + "vivo");
        if (!targetTheme.exists()) {
            targetTheme = new File(ThemeConstants.DATA_THEME_PATH + File.separator + "vivo_nightmode");
        }
        if (!targetTheme.exists()) {
            return -1;
        }

        int grayValue = -1;
        Bitmap bitmap = null;
        ThemeZipFile zf = new ThemeZipFile(targetTheme);
        try {
            List<FileHeader> fileInfos = zf.getFileHeaders();
            for (FileHeader fileInfo : fileInfos) {
                String name = fileInfo.fileName;
                if (name.startsWith("vigour_window_settting_background_light")) {
                    zf.extractFile(fileInfo, ThemeConstants.DATA_THEME_PATH, null, new GridSystemFactory());
                    ThemeLog.d("ApplyThemeHelper", "extractFile vigour_window_settting_background_light");
                    // only the first matching entry is extracted
                    break;
                }
            }

            // The name is fixed, so it only matches if the extracted entry carries exactly this
            // name.
            String preBlurFilePath = ThemeConstants.DATA_THEME_PATH + File.separator + "vigour_window_settting_background_light.9.png";
            bitmap = BitmapFactory.decodeFile(preBlurFilePath);
            if (bitmap != null) {
                ImageProcessEngine.CalBlockGrayValueInParam inParam = new ImageProcessEngine.CalBlockGrayValueInParam();
                inParam.srcBmp = bitmap;
                // Ratios 0..1 on both axes cover the whole bitmap as one block.
                inParam.fBlockUpperLeftXRatio = 0.0f;
                inParam.fBlockUpperLeftYRatio = 0.0f;
                inParam.fBlockLowerRightXRatio = 1.0f;
                inParam.fBlockLowerRightYRatio = 1.0f;
                inParam.scale = 1;
                ImageProcessEngine.CalBlockGrayValueOutParam outParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
                long errorCode = ImageProcessEngine.nativeCalBlockGrayValue(inParam, outParam);
                grayValue = outParam.grayValue;
                ThemeLog.d("ApplyThemeHelper", " vigour_window_settting_background_light---errorCode: " + errorCode + ";outParam.grayValue: " + grayValue);
                // The extracted file is removed only after a successful decode; if decoding
                // returns null it stays on disk.
                ThemeFileUtils.rmFile(preBlurFilePath);
            }
        } catch (Exception e) {
            ThemeLog.d("ApplyThemeHelper", "get vigour_window_settting_background_light gray value error " + e.getMessage());
        } finally {
            // Recycled in finally so the native bitmap memory is freed even when the gray
            // calculation throws.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return grayValue;
    }

    /**
     * 获取灰色主题zip输入流
     */
    private ZipInputStream getGreyThemeInputStream(Context context) throws PackageManager.NameNotFoundException {
        // A missing resources package is thrown to the caller, but a missing raw/themegrey only
        // yields null. The caller owns the returned stream.
        ZipInputStream zipInputStream = null;
        Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        ThemeLog.d("ApplyThemeHelper", "getGreyTheme resContext = " + resContext.getPackageName());

        Resources ret = resContext.getResources();
        int themeGreyId = ret.getIdentifier("com.evmerel.theme.resources:raw/themegrey", null, null);
        PluginUtils.appendIntAndDebug("getGreyTheme themeGreyId.", themeGreyId, "ApplyThemeHelper");

        if (themeGreyId > 0) {
            ThemeLog.d("ApplyThemeHelper", "getGreyTheme from theme res apk.");
            InputStream inputStream = resContext.getResources().openRawResource(themeGreyId);
            zipInputStream = new ZipInputStream(inputStream);
        }
        return zipInputStream;
    }

    /**
     * 获取内置主题zip输入流
     */
    private static ZipInputStream getInnerThemeInputStream(Context context, String zipName) {
        // Unlike the grey variant, every failure here is swallowed and null is returned.
        ZipInputStream zipInputStream = null;
        try {
            Context resContext = context.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            ThemeLog.d("ApplyThemeHelper", "getInnerThemeInputStream resContext = " + resContext.getPackageName());
            Resources ret = resContext.getResources();
            int themeInnerId = ret.getIdentifier("com.evmerel.theme.resources:raw/" + zipName, null, null);
            ThemeLog.v("ApplyThemeHelper", "path--com.evmerel.theme.resources:raw/" + zipName);
            ThemeLog.d("ApplyThemeHelper", "get inner theme id: " + themeInnerId);
            if (themeInnerId > 0) {
                ThemeLog.d("ApplyThemeHelper", "get inner from theme res apk.");
                InputStream inputStream = resContext.getResources().openRawResource(themeInnerId);
                zipInputStream = new ZipInputStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zipInputStream;
    }

    /**
     * 获取最近locale lang
     */
    public static String getLatestLocaleLang(Context context) {
        // Once a non-empty value is cached, it is never read again for the life of the process,
        // and "unknown" is cached as well.
        if (!TextUtils.isEmpty(cacheLatestLang)) {
            return cacheLatestLang;
        }

        if (MmkvUtils.contains("latest_locale_lang")) {
            cacheLatestLang = MmkvUtils.getStringValue("latest_locale_lang", "unknown");
            ThemeLog.d("ApplyThemeHelper", "getLatestLocaleLang from mmkv " + cacheLatestLang);
        } else {
            // One-time migration: the value is read from the old "KFONTMGR" preferences and
            // written to SpUtils so later calls take the first branch.
            cacheLatestLang = context.getSharedPreferences("KFONTMGR", Context.MODE_PRIVATE).
                    getString("latest_locale_lang", "unknown");
            MmkvUtils.putStringValue("latest_locale_lang", cacheLatestLang);
            ThemeLog.d("ApplyThemeHelper", "getLatestLocaleLang from SharedPreferences " + cacheLatestLang);
        }
        return cacheLatestLang;
    }

    /**
     * 从settings获取壁纸设置值
     */
    public static int getWallpaperSettingFromSettings(Context context, String flagKey) {
        // Falls back to 1 when the global setting is absent.
        return GlobalSettingsUtils.getInt(context, flagKey, 1);
    }

    /**
     * 判断fontName的前缀
     */
    public static boolean hasTwoMoreLocalFont(String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return false;
        }

        // Matches the prefix only, so "zh_CN" and "english" both return true and "fr" returns
        // false.
        if (fontName.startsWith("ms")
                || fontName.startsWith("in")
                || fontName.startsWith("en")
                || fontName.startsWith("zh")) {
            return true;
        }

        return false;
    }

    /**
     * 安装默认桌面壁纸
     */
    private void installDefDesktopWallpaper(Context context) {
        WallpaperHelper.setWallpaperApplyFlag(context, "defalut_wallpaper");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            // On Android P and later, a non-empty ro.config.wallpaper_component means the default
            // is a live wallpaper, so it is reset and the system wallpaper is cleared. Otherwise
            // the default static wallpaper is applied and described.
            if (ThemeUtils.isAndroidPorLater()) {
                String defLiveWp = ReflectionUnit.getSystemProperties("ro.config.wallpaper_component", "");
                ThemeLog.d("ApplyThemeHelper", "defLiveWp ->" + defLiveWp + "<-");
                if (!defLiveWp.isEmpty()) {
                    ThemeLog.d("ApplyThemeHelper", "revert to default live wallpaper, userid:" + ThemeConstants.CURRENT_USER_ID);
                    LiveWallpaperHelper.setUsingPackageId(context, "", false);
                }
                String defaultUiContent = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
                // The live wallpaper is reverted only when both the custom property and the live
                // component are set.
                if (!TextUtils.isEmpty(defaultUiContent) && !defLiveWp.isEmpty()) {
                    LiveWallpaperHelper.revertLiveWallpaper(ThemeApp.getInstance());
                }

                if (!defLiveWp.isEmpty()) {
                    // clearWallpaper(int, int) is reached through reflection so the current user
                    // id can be passed.
                    Method method = ReflectionUnit.maybeGetMethod(WallpaperManager.class, "clearWallpaper", int.class, int.class);
                    ReflectionUnit.invoke(method, wallpaperManager, WallpaperManager.FLAG_SYSTEM, ThemeConstants.CURRENT_USER_ID);
                } else {
                    WallpaperStreamUtils.resetWallpaperFromDefaultTheme(context);
                    ThemeWallpaperInfoInUse defaultWallpaperInfo = new ThemeWallpaperInfoInUse();
                    defaultWallpaperInfo.type = 9;
                    defaultWallpaperInfo.isInnerRes = true;
                    defaultWallpaperInfo.isOfficial = true;
                    defaultWallpaperInfo.isDefaultWallpaper = true;
                    defaultWallpaperInfo.applyScene = 2;
                    defaultWallpaperInfo.subType = 10;
                    defaultWallpaperInfo.applyType = 1;
                    if (CommonUtils2.getInstance().isFold()) {
                        defaultWallpaperInfo.screenRange = 1003;
                    } else {
                        defaultWallpaperInfo.screenRange = 1001;
                    }
                    // Set only when no positive value is present. On the 16 ROM, 3 | 16 gives 19.
                    if (defaultWallpaperInfo.wallpaperCustomProperty <= 0) {
                        defaultWallpaperInfo.wallpaperCustomProperty = 3;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            defaultWallpaperInfo.wallpaperCustomProperty |= 16;
                        }
                    }
                    if (defaultWallpaperInfo.supportApplyType <= 0) {
                        defaultWallpaperInfo.supportApplyType = 14;
                    }
                    WallpaperHelper.setApplyResInfo(defaultWallpaperInfo);
                }
            } else {
                wallpaperManager.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装默认主题
     */
    private void installDefaultTheme(Context context, String defaultThemePath) {

        // On ROMs other than 2x with no DIY item, nothing is copied, but the flag is still marked
        // done so the copy is not retried.
        if (!OsVersionUtils.isSystemRom2xVersion() && mDiyItem == null) {
            setCopyThemeFilesFlag(context, 1);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        ZipInputStream src = null;
        // The DIY path copies a folder and returns without setting the copy flag.
        if (mDiyItem != null) {
            ThemeLog.v("ApplyThemeHelper", "isOemTheme:" + isOemTheme() );
            String fromThemePath = isOemTheme() ? ThemeConstants.DEFAULT_THEME_PATH : ThemeConstants.DEFAULT_SYSTEM_THEME_PATH;
            ThemeUtils.copyFolder(fromThemePath, ThemeConstants.DATA_THEME_PATH);
            return;
        }
        // An empty path also returns without setting the flag.
        if (null == defaultThemePath || TextUtils.isEmpty(defaultThemePath)) {
            return;
        }

        try {
            // "themedefault" selects the packaged default theme. Any other value is treated as a
            // zip file path.
            if (!"themedefault".equals(defaultThemePath)) {
                fileInputStream = new FileInputStream(defaultThemePath);
                src = new ZipInputStream(fileInputStream);
            } else {
                inputStream = getDefThemeInputStream(context);
                if (inputStream == null) {
                    // Tries the vivo framework id first, then android. If both resolve to 0,
                    // openRawResource throws and the catch below ends the unzip.
                    int themeDefaultId = context.getResources().getIdentifier("vivo:raw/themes6", null, null);
                    if (themeDefaultId <= 0) {
                        themeDefaultId = context.getResources().getIdentifier("android:raw/themes6", null, null);
                    }
                    ThemeLog.d("ApplyThemeHelper", "getDefaultTheme from vivo framework.");
                    inputStream = context.getResources().openRawResource(themeDefaultId);
                }
            }
            // src is already set only for the file-path case. The resource case wraps inputStream
            // here.
            if (null == src) {
                src = new ZipInputStream(inputStream);
            }
            ThemeLog.d("ApplyThemeHelper", "unzipping file: " + defaultThemePath);
            ZipEntry entry = null;
            while ((entry = src.getNextEntry()) != null) {
                String entryName = entry.getName();
                // Entries that contain "../" are skipped so nothing is written outside
                // DATA_THEME_PATH.
                if (entryName.contains("../")) {
                    continue;
                }
                File target = null;
                if (entry.isDirectory()) {
                    // Drops the trailing '/', so "fonts/" becomes "fonts".
                    entryName = entryName.substring(0, entryName.length() - 1);;
                    target = new File(ThemeConstants.DATA_THEME_PATH + entryName);
                    if (!target.exists()) {
                        try {
                            ThemeFileUtils.mkThemeDirs(target);
                        } catch (Exception e) {
                            // a failed mkdir does not stop the unzip
                        }
                    }
                    ThemeUtils.chmod(target);
                    ThemeLog.dir("ApplyThemeHelper", "mkdir " + target.getAbsolutePath());
                } else {
                    target = new File(ThemeConstants.DATA_THEME_PATH + entryName);
                    if (target.isDirectory()) {
                        ThemeFileUtils.mkThemeDirs(target);
                    } else {
                        ThemeFileUtils.mkThemeDirs(target.getParentFile());
                    }
                    ThemeFileUtils.createNewThemeFile(target);
                    fileOutputStream = new FileOutputStream(target);
                    byte[] buffer = new byte[1024];
                    int count;
                    // Reads only the current entry; -1 marks its end, not the end of the zip.
                    while ((count = src.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                        fileOutputStream.flush();
                    }
                    // Each entry's stream is closed here, and the field keeps the last one, which
                    // finally closes again.
                    VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the copy is marked complete even when unzipping fails partway.
            setCopyThemeFilesFlag(context, 1);
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(src);
            VivoIoUtils.closeSilently(fileInputStream);
            VivoIoUtils.closeSilently(fileOutputStream);

        }
    }

}
