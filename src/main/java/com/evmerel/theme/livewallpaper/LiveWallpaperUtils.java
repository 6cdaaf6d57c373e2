/*
 * Gathers static helpers for live wallpapers: sorting ThemeItem lists, probing installed packages
 * and storage, caching JPEG thumbnails, and driving the engine package named by
 * VLIVE_ENGINE_PACKAGE through service intents and reflection. The preference file named by
 * KEY_ONLINE_LIVE_MAP_FILE holds a two-way id/package map plus label-to-package entries. Id
 * lookups read that file first and fall back to the Themes.LIVEWALLPAPER_URI provider, whose row
 * is written back through savePkgAndId. getLivewallpaperThumb tries three sources in turn: a
 * bundled resource for known system services, the package's background.jpg asset, then the
 * thumbnail the wallpaper declares. The applied package id has two stores, and setUsingPackageId
 * writes one and clears the other so getUsingPackageId stops preferring the old value.
 */
package com.evmerel.theme.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * All members are static, so callers use them without creating an instance; the only shared state
 * is the collator and the constant keys and names.
 */
public class LiveWallpaperUtils {
    private static final String TAG = LiveWallpaperUtils.class.getSimpleName();

    /**
     * Built once when the class loads, using the default locale at that time, and shared by the
     * name comparator.
     */
    private static final Collator sCollator = Collator.getInstance();

    /**
     * Sorts by display name with locale-aware collation rather than raw character codes, so the
     * order of names follows the rules of the default locale.
     */
    public static final Comparator<ThemeItem> LIVEWALLPAPER_NAME_COMPARATOR_NEW = new Comparator<ThemeItem>() {
        @Override
        public int compare(ThemeItem lhs, ThemeItem rhs) {
            return sCollator.compare(lhs.getName(), rhs.getName());
        }
    };

    // downloading items first, then the most recently downloaded ones
    public static final Comparator<ThemeItem> WALLPAPER_TIME_COMPARATOR = new Comparator<ThemeItem>() {
        @Override
        public int compare(ThemeItem lhs, ThemeItem rhs) {
            // The outer test is false only when both items are downloading; in that case, and when
            // neither is, the order falls through to download time. Example: lhs downloading and
            // rhs not returns -1, so lhs sorts first.
            if (!lhs.getFlagDownloading() || !rhs.getFlagDownloading()) {
                if (lhs.getFlagDownloading()) {
                    return -1;
                }
                if (rhs.getFlagDownloading()) {
                    return 1;
                }
            }
            // A larger download time sorts first. Example: lhs time 100 and rhs time 200 returns
            // 1, which puts rhs ahead; equal times return 0 and keep their relative order in a
            // stable sort.
            if (lhs.getDownloadTime() < rhs.getDownloadTime()) {
                return 1;
            } else if (lhs.getDownloadTime() == rhs.getDownloadTime()) {
                return 0;
            }
            return -1;
        }
    };

    // *** VIVO COMMON METHOD LISTS ***

    /**
     * Is the specified package installed on external storage?
     */
    public static boolean isInstalledExternaly(Context context, String packageName) {
        // A null or empty package name returns false without asking the package manager.
        if (context == null || packageName == null
                || TextUtils.isEmpty(packageName))
            return false;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags of 0 request no extra package details, because only the application flags are
            // read. A missing package is logged and leads to false below.
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v(TAG, "isInstalledExternaly-- apk not installed: " + packageName);
        }
        if (null != info) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Bitwise test of the external-storage bit in the application flags; any other bits
            // set do not affect the result.
            if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts. Read-only, removed or unmounted states all return
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    private static final long LOW_MEMORY_THRESHOLD = 5;// 5M

    // at least 50M available
    public static boolean isEnoughSpaceForCache(String dirPath) {
        StatFs sf = new StatFs(dirPath);
        // Available bytes are free blocks times block size, then integer-divided twice by 1024 to
        // get whole megabytes. Example: 12800 blocks of 4096 bytes is 52428800 bytes, exactly 50
        // MB, which passes. The long getters keep the product from overflowing on large volumes.
        return ((sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024) >= 50);
    }

    // ***************** VLIFE ENGINE ************************

    public static final String VLIVE_ENGINE_PACKAGE = "com.vlife.vivo.wallpaper";
    public static final String VLIVE_ENGINE_SERVICE = "com.handpet.livewallpaper.HandpetLiveWallpaper";

    public static final String CATEGORY_VLIVE_ENGINE= "com.vlife.vivo.intent.category.VLIFE_LIVE_WALLPAPER";
    public static final String CATEGORY_VLIVE_WALLPAPER= "com.vlife.vivo.intent.category.VLIFE_SET_WALLPAPER";

    /**
     * Resolves services that declare CATEGORY_VLIVE_ENGINE and returns the package that owns the
     * first one. The result is an empty string when pm is null or when nothing resolves.
     */
    public static String getVlifeEnginePkg(PackageManager pm) {
        String mEnginePackageName="";
        if (pm != null)  {
            Intent startInstall = new Intent(Intent.ACTION_MAIN);
            startInstall.addCategory(CATEGORY_VLIVE_ENGINE);
            List<ResolveInfo> resolve = pm.queryIntentServices(startInstall, 0);
            if (null != resolve) {
                ThemeLog.v(TAG, "loadVLivePlatform size = " + resolve.size());
            }
            // The loop breaks after one entry, so when several packages match, only the first in
            // resolver order is returned.
            for (ResolveInfo info : resolve) {
                mEnginePackageName = info.serviceInfo.applicationInfo.packageName;
                ThemeLog.v(TAG, "mEnginePackageName = " + mEnginePackageName);
                break;
            }
        }
        return mEnginePackageName;
    }

    public static boolean isSystemApp(PackageManager pm, String packageName){
        PackageManager mPm = pm;
        boolean systemApp = false;
        int appFlags = 0;
        try {
            // Any lookup failure is swallowed and leaves the flags at 0, so an unknown or missing
            // package reports as not a system app.
            ApplicationInfo ai = mPm.getApplicationInfo(packageName, 0);
            appFlags = ai.flags;
        } catch (Exception ex) {
        }
        systemApp = ((appFlags & ApplicationInfo.FLAG_SYSTEM) != 0);
        return systemApp;
    }
    /**
     * 缩略图 接口
     */
    public static boolean getVLiveThumbBitmapState(Context context,String pkgName){
        // Checks existence only. The package name and "_thumb.jpg" are appended straight onto the
        // cache path with no separator added here, so this path must match the one
        // saveVLiveThumbBitmap and getVLiveThumbBitmapFromCache build.
        File file = new File(StorageManagerWrapper.getInstance(context).getInternalLiveWallpaperCachePath() + pkgName + "_thumb.jpg");
        if(file.exists()){
            return true;

        }else{
            return false;
        }
    }
    public static Bitmap getVLiveThumbBitmapFromCache(Context context,String pkgName){
        Bitmap result = null;
        File file = new File(StorageManagerWrapper.getInstance(context).getInternalLiveWallpaperCachePath() + pkgName + "_thumb.jpg");
        if(file.exists()){
            try {
                // BitmapFactory returns null for a file it cannot decode, so a corrupt cache entry
                // reaches the caller as a cache miss.
                result = BitmapFactory.decodeFile(StorageManagerWrapper.getInstance(context).getInternalLiveWallpaperCachePath() + pkgName + "_thumb.jpg");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static void saveVLiveThumbBitmap(Context context,Bitmap result,String pkgName){
        ThemeLog.v(TAG, "save thumb: " + pkgName);
        // With nothing to write or no key to name the file, the method returns without creating
        // anything.
        if(null == result || null == pkgName){
            return;
        }
        File file = new File(StorageManagerWrapper.getInstance(context).getInternalLiveWallpaperCachePath() + pkgName + "_thumb.jpg");

        // An existing thumbnail is never overwritten. To refresh one, the file must be deleted
        // first.
        if(!file.exists()){
            try{
                file.createNewFile();
                // The ownerOnly argument of false grants read and write access to all users, not
                // just the owner of the file.
                file.setReadable(true, false);
                file.setWritable(true, false);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                if (result != null && bos != null) {
                    // Compressed as JPEG at quality 95 out of 100, which matches the .jpg name the
                    // readers expect.
                    result.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                    bos.flush();
                }
                if (null != bos)
                    bos.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否为VIVO气泡壁纸的接口
     *
     * @param context
     * @param packageName 包名
     * @return true, vivo 气泡壁纸 false，不是vivo气泡壁纸
     */
    public static boolean isVlifeWallpaper(Context context, String packageName) {
        // Queries services that carry CATEGORY_VLIVE_WALLPAPER and compares the owning package of
        // each with the argument. It stops at the first match and returns false for a null or
        // empty name.
        boolean isVlife = false;
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            ThemeLog.v(TAG, "err: package name is null");
            return isVlife;
        }

        // query the vlife wallpaper services
        Intent wallpaperControlIntent = new Intent(Intent.ACTION_MAIN);
        wallpaperControlIntent.addCategory(CATEGORY_VLIVE_WALLPAPER);

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> vliveWallpaperList = packageManager.queryIntentServices(wallpaperControlIntent, 0);
        for (ResolveInfo info :vliveWallpaperList) {
            if (packageName.equals(info.serviceInfo.applicationInfo.packageName)) {
                isVlife = true;
                ThemeLog.v(TAG, packageName + " is Vlife wallpaper");
                break;
            }
        }

        ThemeLog.v(TAG, packageName + " is vlife ? : " + isVlife);
        return isVlife;
    }

    /**
     * packageName only guards the early return and feeds the fallback. The first test uses
     * vlifePackageName, which the caller may pass as a different value. The result is true when
     * that package provides a CATEGORY_VLIVE_WALLPAPER service, or else when packageName passes
     * the author meta-data test.
     */
    public static boolean isFromVivo(Context context, String packageName, String vlifePackageName) {
        boolean isFromVivo = false;
        if (packageName == null || packageName.isEmpty())
            return isFromVivo;
        // vlife live packages
        isFromVivo = isVlifeWallpaper(context, vlifePackageName);

        // otherwise
        if (!isFromVivo) {
            ThemeLog.v(TAG, "not vlife, then check the author");
            isFromVivo = isVivoLivewallpaper(context, packageName);
        }

        return isFromVivo;
    }

    public static boolean isVivoLivewallpaper(Context context, String packageName) {
        boolean isFromVivo = false;
        if (context == null || packageName == null || packageName.isEmpty())
            return isFromVivo;

        ApplicationInfo appinfo = null;
        try {
            // GET_META_DATA is needed so that appinfo.metaData is filled in; without it the author
            // lookup below would always see null.
            appinfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v(TAG, "Name not founded: " + packageName);
        }

        String id = null;
        if (appinfo != null && appinfo.metaData != null) {
            id = appinfo.metaData.getString("author");
        }

        // A case-sensitive suffix match on the "author" meta-data string. A missing package,
        // missing meta-data or missing key all leave the result false.
        if (id != null)
            isFromVivo = id.endsWith("Vivo");

        ThemeLog.v(TAG, packageName + " is from vivo ? " + isFromVivo);
        return isFromVivo;
    }

    public static final String LIVE_WALLPAPER_PACKAGEID = "liveWallpaperPackageId";
    /**
     * Two sources are read in order. The "liveApplyPkg" entry in the "wallpaper" preference file
     * wins when it is non-empty. Otherwise the LIVE_WALLPAPER_PACKAGEID value from
     * SharedPreferenceUtil is used; it may be null, and any exception while reading it also gives
     * null.
     */
    public static String getUsingPackageId(Context context) {
        String id = null;
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        id = sp.getString("liveApplyPkg", "");
        if (id == null || TextUtils.isEmpty(id)) {
            // system value
            try {
                id = SharedPreferenceUtil.getString(context, LIVE_WALLPAPER_PACKAGEID, null);
            } catch (Exception e) {
                id = null;
            }
        }
        ThemeLog.v(TAG, "getUsingPackageId == " + id);
        return id;
    }

    /**
     * Writes the new id to the SharedPreferenceUtil store, then removes "liveApplyPkg" so
     * getUsingPackageId stops preferring that entry. A failure in the first write is swallowed,
     * and the removal still runs.
     */
    public static void setUsingPackageId(Context context, String packageName) {
        try {
            SharedPreferenceUtil.putString(context, LIVE_WALLPAPER_PACKAGEID, packageName);
        } catch (Exception e) {
        }
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // apply() saves asynchronously, but the in-memory preferences drop the key at once, so a
        // read right after this call already falls through to the new value.
        sp.edit().remove("liveApplyPkg").apply();
    }

    /**
     * start vlife service for preview
     * @param pkgName
     */
    public static void startVlifePreviewService(String pkgName) {
        ThemeLog.v(TAG, "Start vlife preview service: " + pkgName);
        // The intent names only a target package and a category, with no component or action. Its
        // extras name the engine package and ask for preview mode. The start goes through the
        // application instance, so callers need no context.
        Intent startService = new Intent();
        startService.setPackage(pkgName);
        startService.addCategory(CATEGORY_VLIVE_WALLPAPER);
        startService.putExtra("core_package_name", VLIVE_ENGINE_PACKAGE);
        startService.putExtra("set_wallpaper", true);
        startService.putExtra("vlife_action", "preview");
        ThemeApp.getInstance().startService(startService);
    }

    /**
     * stop vlife preivew service
     * @param pkgName
     */
    public static void stopVlifePreviewService(String pkgName) {
        ThemeLog.v(TAG, "Stop vlife preview service: " + pkgName);
        // Builds the same package and category as the start call so that it resolves to the same
        // service. The extras are repeated but play no part in matching.
        Intent stopService = new Intent();
        stopService.setPackage(pkgName);
        stopService.addCategory(CATEGORY_VLIVE_WALLPAPER);
        stopService.putExtra("core_package_name", VLIVE_ENGINE_PACKAGE);
        stopService.putExtra("set_wallpaper", true);
        stopService.putExtra("vlife_action", "preview");
        ThemeApp.getInstance().stopService(stopService);
    }

    /**
     * start vlife service for just setting
     * set set_wallpaper to true, just for set purpose
     * @param pkgName
     */
    public static void startVlifeSetService(String pkgName) {
        ThemeLog.v(TAG, "Start vlife set service: " + pkgName);
        // Same as the preview start but without "vlife_action", so the service receives only the
        // set_wallpaper request.
        Intent startService = new Intent();
        startService.setPackage(pkgName);
        startService.addCategory(CATEGORY_VLIVE_WALLPAPER);
        startService.putExtra("core_package_name", VLIVE_ENGINE_PACKAGE);
        startService.putExtra("set_wallpaper", true);

        ThemeApp.getInstance().startService(startService);
    }


    /**
     * Whether a live wallpaper can be set as lock screen wallpaper with the current lock style.
     */
    public static boolean supportSettingAsLockscreen(Context context) {
        // Uses the lock style currently reported by ThemeUtils as the id for the overload below.
        return supportSettingAsLockscreen(context, ThemeUtils.getCurLockStyleId(context));
    }

    /**
     * Whether a live wallpaper can be set as lock screen wallpaper with the given lock style id.
     */
    public static boolean supportSettingAsLockscreen(Context context, int lock_screen_theme_id) {
        // Checks run in order, and the first one that decides returns: a null context, the SDK
        // test, the ThemeUtils.isCMCCMode() test, a negative id, then the deny list. Example: with
        // a list of {3, 7}, id 7 gives false, id 5 gives true, and id -1 gives true before the
        // list is even read.
        boolean support = false;
        if (context == null) {
            ThemeLog.v(TAG, "err : context is null");
            return support;
        }
        //vivo接口 大于5.0
        if (ThemeUtils.getAndroidSDKVersion() <= 14) {
            ThemeLog.v(TAG, "Before android 5.0, not support lockscreen livewallpaper");
            return support;
        }
        //CMCC不设置
        if (ThemeUtils.isCMCCMode()) {
            ThemeLog.v(TAG, "no support as CMCC");
            return support;
        }
        // 默认主题，都支持
        if (lock_screen_theme_id < 0) {
            ThemeLog.v(TAG, "Scene unlock support lockscreen livewallpaper");
            support = true;
            return support;
        }
        // 不支持的主题id
        int[] not_spt_ids = context.getResources().getIntArray(R.array.not_support_lock_live_list);
        if (null != not_spt_ids && not_spt_ids.length > 0) {
            support = true;
            // support starts at true and is cleared only by an exact match; the loop breaks at the
            // first hit.
            for (int i = 0; i < not_spt_ids.length; i++) {
                int id = not_spt_ids[i];
                if (lock_screen_theme_id == id) {
                    ThemeLog.v(TAG, "lockscreen id [" + lock_screen_theme_id + "] is supported");
                    support = false;
                    break;
                }
            }
            ThemeLog.v(TAG, "lock_screen_theme_id is : " + lock_screen_theme_id + "; support livewallpaper ? " + support);
        } else {
            ThemeLog.v(TAG, "no black list for lock style id array in array.xml");
            support = true;
            return support;
        }
        return support;
    }

    /**
     * Whether the lock screen is using a live wallpaper.
     */
    public static boolean isLockIsUsingLivewallpaper(final Context context) {

        boolean isLiveWallpaper = false;
        if (context == null) {
            return isLiveWallpaper;
        }

        // Delegates to PaperUtils once the null context has been ruled out.
        isLiveWallpaper = PaperUtils.isLockIsUsingLivewallpaper(context);

        return isLiveWallpaper;
    }


    /**
     * Notifies VivoWallpaperManager through reflection by clearing its wallpaper component.
     */
    public static void setLockscreenLivewallpaper(Context context) {
        // Uses reflection to load the class by name, call its static getInstance(Context) with the
        // application context, look up setWallpaperComponent(ComponentName), and call it with
        // null. One try block covers all the lookups, so a failure at any step leaves
        // setWallpaperComponent null and skips the call.
        Object obj = null;
        Method getMethod = null;
        Method setWallpaperComponent = null;
        try {
            Class<?> activityManager = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            getMethod = activityManager.getDeclaredMethod("getInstance", Context.class);
            if (getMethod != null) {
                // The receiver argument is ignored when invoking a static method, so the Class
                // object passed here has no effect.
                obj = getMethod.invoke(activityManager, context.getApplicationContext());
            }
            ThemeLog.v(TAG, "Try finding a method: setWallpaperComponent");
            setWallpaperComponent = activityManager.getDeclaredMethod("setWallpaperComponent", ComponentName.class);

        } catch (Exception ee) {
            ThemeLog.v(TAG, "Can not find setWallpaperComponent method");
            ee.printStackTrace();
        }
        if (setWallpaperComponent != null) {
            try {
                ThemeLog.v(TAG, "Invoke setWallpaperComponent to notify VivoWallpaperManager");
                // The cast fixes the argument type so that the varargs invoke passes one null
                // argument instead of a null argument array.
                setWallpaperComponent.invoke(obj, (ComponentName) null);
            } catch (Exception e1) {
                ThemeLog.v(TAG, "Fail to invoke setWallpaperComponent");
                e1.printStackTrace();
            }
        }
    }

    /**
     * Sets the global lock screen wallpaper type setting to 0, then broadcasts
     * ACTION_WALLPAPER_CHANGED through the application context so listeners reload. A null context
     * does nothing.
     */
    public static void revertStillWallpaper(Context context) {
        if (context == null) return;
        ThemeLog.v(TAG, "revert to still wallpaper");
        // set the vivo type lockscreen wallpaper as 0;
        com.evmerel.theme.utils.GlobalSettingsUtils.putInt(context, "vivo_type_lockscreen_wallpaper", 0);
        Intent launcherService = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        context.getApplicationContext().sendBroadcast(launcherService);
    }
    /**
     * Is the livewallpaper app installed?
     */
    public static boolean isLiveWallpaperInstalled(Context context, String packageName) {
        if (null == packageName) {
            return false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            boolean installed = false;
            try {
                // Installation is decided only by whether the lookup throws. The GET_ACTIVITIES
                // flag adds data that is not read.
                packageManager.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            return installed;
        }
    }

    /**
     * Is the VLIfe platform as wallpapers manager now ?
     *
     * @param context
     * @return
     */
    public static boolean isVLifeWallpaperShownNow(Context context) {
        boolean isVlife = false;
        if (context != null) {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            // getWallpaperInfo returns null while a static image wallpaper is set, which leaves
            // the result false.
            WallpaperInfo wi = wm.getWallpaperInfo();
            if (wi != null) {
                String packageName = wi.getPackageName();
                // Both the engine package and its service class must match; another service from
                // the same package does not count.
                if (VLIVE_ENGINE_PACKAGE.equals(packageName)) {
                    String serviceName = wi.getServiceName();
                    if (VLIVE_ENGINE_SERVICE.equals(serviceName)) {
                        isVlife = true;
                    }
                }
            }
        }
        return isVlife;
    }

    /**
     * Each later source is tried only while bmp is still null, and items that are not system apps
     * skip the first step. A null item, or a miss in all three sources, returns null.
     */
    public static Bitmap getLivewallpaperThumb(Context context, ThemeItem item) {
        Bitmap bmp = null;

        if (item != null) {
            if (item.isSystemApp()) {
                ThemeLog.v(TAG, "system live");
                bmp = loadSystemThumbnail(context, item.getServiceName());
            }

            if (null == bmp) {
                bmp = loadBackgroundThumb(context, item.getPackageName());
            }
            if (null == bmp) {
                bmp = loadDefaultThumbBitmap(context, item.getPackageName());
            }
        }

        return bmp;
    }

    private static Bitmap loadBackgroundThumb(Context activity, String pkgName) {
        Bitmap result = null;
        Context wallpaperContext = null;
        try {
            // CONTEXT_IGNORE_SECURITY lets this app open the wallpaper package's context so it can
            // read that package's assets. A missing package logs a stack trace and yields null.
            wallpaperContext = activity.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (wallpaperContext == null) {
            ThemeLog.v(TAG, "Fail to get wallpaper context");
            return result;
        } else {
            AssetManager assets = wallpaperContext.getAssets();
            if (assets != null) {
                InputStream is = null;
                try {
                    is = assets.open("background.jpg");

                    int mThumbWidth = activity.getResources().getDimensionPixelSize(R.dimen.theme_thumb_width);
                    int mThumbHeight = activity.getResources().getDimensionPixelSize(R.dimen.theme_thumb_height);
                    // The stream is decoded to fit the theme thumbnail dimensions from resources
                    // rather than at full size. The finally block closes the stream whether or not
                    // decoding succeeds.
                    result = PaperUtils.decodeFromStream(is, mThumbWidth, mThumbHeight);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            ThemeLog.v(TAG, "ignore, fail to close background stream: " + e.getLocalizedMessage());
                        }
                    }
                }
            } else {
                ThemeLog.v(TAG, "Failed to open asset manager");
                return result;
            }
        }
        return result;
    }

    private static Bitmap loadDefaultThumbBitmap(Context activity, String pkgName) {
        Bitmap result = null;
        PackageManager mPackageManager = activity.getPackageManager();
        Intent wpservice = new Intent(WallpaperService.SERVICE_INTERFACE);
        List<ResolveInfo> avail = mPackageManager
                .queryIntentServices(wpservice,
                        PackageManager.GET_META_DATA);
        // Scans every WallpaperService implementation and builds a WallpaperInfo from its
        // meta-data. Entries whose XML fails to parse are logged and skipped.
        for (ResolveInfo r : avail) {
            try {
                WallpaperInfo wi = new WallpaperInfo(activity, r);
                if (pkgName != null) {
                    if (pkgName.equals(wi.getPackageName())) {
                        Drawable thumb = wi.loadThumbnail(mPackageManager);
                        // Only BitmapDrawable thumbnails are used; any other drawable type leaves
                        // the result as it was.
                        if (thumb != null && thumb instanceof BitmapDrawable) {
                            BitmapDrawable bd = (BitmapDrawable) thumb;
                            if (bd != null) {
                                Bitmap souce = bd.getBitmap();
                                if (souce != null) {
                                    // Copies the bitmap as mutable, so the caller gets its own
                                    // bitmap separate from the drawable's. There is no break, so
                                    // when a package has several services, the last one with a
                                    // bitmap thumbnail wins.
                                    result = souce.copy(souce.getConfig(), true);
                                }
                            }
                        }
                    }
                }
            } catch (XmlPullParserException e) {
                ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + r.serviceInfo);
            } catch (IOException e) {
                ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + r.serviceInfo);
            }
        }
        return result;
    }

    // 系统自带的动态壁纸
    private static final String INNER_SERVICE_PHASE_BEAM = "com.android.phasebeam.PhaseBeamWallpaper";
    private static final String INNER_SERVICE_GALAXY = "com.android.galaxy4.Galaxy4Wallpaper";
    private static final String INNER_SERVICE_NOISE_FIELD = "com.android.noisefield.NoiseFieldWallpaper";

    public static Bitmap loadSystemThumbnail(Context context, String serviceName) {
        Bitmap result = null;
        if (context == null || serviceName == null)
            return result;

        ThemeLog.v(TAG, "loadSystemThumbnail == " + serviceName);

        // An exact match on the full service class name. Any other name returns null, which sends
        // getLivewallpaperThumb on to its next source.
        if (serviceName.equals(INNER_SERVICE_PHASE_BEAM)) {
            result = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_1);
        } else if (serviceName.equals(INNER_SERVICE_GALAXY)) {
            result = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_2);
        } else if (serviceName.equals(INNER_SERVICE_NOISE_FIELD)) {
            result = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_3);
        }
        return result;
    }


    /**
     * A single preference file holds both map directions and the label entries. Example: id "123"
     * with package "a.b" stores "123_PKG" as "a.b" and "a.b_ID" as "123"; importInstalledLives
     * adds plain label keys to the same file.
     */
    private static final String KEY_ONLINE_LIVE_MAP_FILE = "live_online_resource_map";
    private static final String KEY_SUFFIX_OF_ID = "_ID";
    private static final String KEY_SUFFIX_OF_PKG = "_PKG";
    /**
     * Save vid-packagename pair
     * another mapping stategy of key-value should be also saved
     */
    public static void savePkgAndId(Context context, String vid, String packageName) {
        if (context == null || vid == null || TextUtils.isEmpty(vid)
                || packageName == null || TextUtils.isEmpty(packageName)) {
            ThemeLog.v(TAG, "Error for saveLiveIdAndPack for " + vid + " as params error");
        }

        SharedPreferences sp = context.getSharedPreferences(KEY_ONLINE_LIVE_MAP_FILE, Context.MODE_PRIVATE);
        // Both directions are written in one commit, so each lookup finds its pair together.
        // commit() writes synchronously, which readUidMapFromDb's callers rely on when they read
        // the file again.
        sp.edit().putString(vid + KEY_SUFFIX_OF_PKG, packageName).putString(packageName + KEY_SUFFIX_OF_ID, vid).commit();
        ThemeLog.v(TAG, "save map, key = " + vid +"; value = " + packageName);
    }


    /**
     * get package from vid
     */
    public static String getPkgFromId(Context context, String vid) {
        String packageName = null;

        if (context == null || vid == null || TextUtils.isEmpty(vid)) {
            ThemeLog.v(TAG, "Error for getPackFrom " + vid + " as params error");
            return packageName;
        }

        SharedPreferences sp = context.getSharedPreferences(KEY_ONLINE_LIVE_MAP_FILE, Context.MODE_PRIVATE);
        // An empty result triggers a single provider query by uid. A found row is written back,
        // and the file is read again through the same per-name preferences instance, so a miss in
        // both places returns "" rather than null.
        packageName = sp.getString(vid + KEY_SUFFIX_OF_PKG, "");
        if (TextUtils.isEmpty(packageName)) {
            readUidMapFromDb(context, "uid=?", new String[] { vid });
            packageName = sp.getString(vid + KEY_SUFFIX_OF_PKG, "");
        }
        return packageName;
    }

    /**
     * get package from name
     */
    public static String getPkgFromName(Context context, String name) {
        String packageName = null;

        if (context == null || name == null || TextUtils.isEmpty(name)) {
            ThemeLog.v(TAG, "Error for getPackFrom " + name + " as params error");
            return packageName;
        }

        SharedPreferences sp = context.getSharedPreferences(KEY_ONLINE_LIVE_MAP_FILE, Context.MODE_PRIVATE);
        // Looks up the raw label keys written by importInstalledLives, with no suffix and no
        // provider fallback; a missing label gives "".
        packageName = sp.getString(name, "");
        return packageName;
    }

    private static void readUidMapFromDb(Context context, String selections, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, null, selections, selectionArgs, null);
            // A null cursor or an empty result saves nothing. Only the first row is used, even if
            // the selection matches several.
            if (cursor == null || !cursor.moveToNext())
                return;

            String uid = cursor.getString(cursor.getColumnIndex("uid"));
            String packagename = cursor.getString(cursor.getColumnIndex("packagename"));
            // Writes both directions, so after one provider hit, later lookups in either direction
            // are served from preferences.
            savePkgAndId(context, uid, packagename);
        } finally {
            if( cursor != null )
            {
                // The cursor is closed in finally, which covers the early return for an empty
                // result as well.
                cursor.close();
            }
        }
    }


    /**
     * Get vid from package
     */
    public static String getIdFromPkg(Context context, String packageName) {
        String vid = null;
        if (context == null || packageName == null || TextUtils.isEmpty(packageName)) {
            ThemeLog.v(TAG, "Error for getPackFrom " + packageName + " as params error");
            return vid;
        }

        SharedPreferences sp = context.getSharedPreferences(KEY_ONLINE_LIVE_MAP_FILE, Context.MODE_PRIVATE);

        // The reverse of getPkgFromId: on a miss it queries the provider by packagename, re-reads
        // the file, and returns "" if both fail.
        vid = sp.getString(packageName + KEY_SUFFIX_OF_ID, "");
        if (TextUtils.isEmpty(vid)) {
            readUidMapFromDb(context, "packagename=?", new String[] { packageName });
            vid = sp.getString(packageName + KEY_SUFFIX_OF_ID, "");
        }

        ThemeLog.v(TAG, "get live " + packageName +", id = " + vid);
        return vid;
    }


    public static final String KEY_STATUS_BAR_LAUNCHER_COLOR = "key_status_bar_launcher_color";
    public static final String KEY_STATUS_BAR_LOCK_COLOR = "key_status_bar_lock_color";
    //status bar color, 1 is white
    public static void saveSatatusBarColor(Context context, boolean whiteColor) {
        // Both keys always receive the same value, 1 for white and 0 otherwise.
        if (whiteColor) {
            SharedPreferenceUtil.putInt(context, KEY_STATUS_BAR_LOCK_COLOR, 1);
            SharedPreferenceUtil.putInt(context,KEY_STATUS_BAR_LAUNCHER_COLOR, 1);
        } else {
            SharedPreferenceUtil.putInt(context, KEY_STATUS_BAR_LOCK_COLOR, 0);
            SharedPreferenceUtil.putInt(context, KEY_STATUS_BAR_LAUNCHER_COLOR, 0);
        }

    }

    // sets the vlife engine as wallpaper component through the hidden IWallpaperManager
    public static void systemSetWallpaperComponent(Context context) throws Exception {
        // The intent is used only to build a ComponentName from the engine package and service
        // class.
        Intent iWallpaper = new Intent("android.service.wallpaper.WallpaperService");
        iWallpaper.setClassName(VLIVE_ENGINE_PACKAGE, VLIVE_ENGINE_SERVICE);
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(context);
        try {
            Class<?> c = mWallpaperManager.getClass();
            // Reaches the IWallpaperManager that WallpaperManager exposes through reflection and
            // calls setWallpaperComponent on it. Any lookup or invocation failure is rethrown to
            // the caller, with errors from the target method wrapped in InvocationTargetException.
            Method getIWallpaperManager = c.getMethod("getIWallpaperManager");
            Object iWallpaperManager = getIWallpaperManager.invoke(mWallpaperManager);
            Class<?> c2 = iWallpaperManager.getClass();

            Method setWallpaper = c2.getMethod("setWallpaperComponent", ComponentName.class);
            setWallpaper.invoke(iWallpaperManager, iWallpaper.getComponent());
            // Runs only after a successful set. An x step of 0.5 gives three horizontal positions,
            // 0, 0.5 and 1; the y step is 0.
            mWallpaperManager.setWallpaperOffsetSteps(0.5f, 0);
        } catch (Exception e) {
            throw e;

        }
    }

    /**
     * Returns early if the context or zip path is missing. Otherwise it sends a service intent to
     * the engine package with the set-from-other action, carrying the zip path, the set type, this
     * app's package name and the setWallpaper flag.
     */
    public static void setVlifeWallpaperRes(Context context, String path) {
        if (context == null) {
            ThemeLog.v(TAG, "setVlifeWallpaperRes == Error context");
            return;
        }

        if (path == null || TextUtils.isEmpty(path)) {
            ThemeLog.v(TAG, "setVlifeWallpaperRes == Error zip path");
            return;
        }

        String key = "action.com.vlife.wallpaper.SET_WALLPAPER_FROM_OTHER";
        Intent startService = new Intent();
        startService.setPackage("com.vlife.vivo.wallpaper");
        startService.setAction(key);
        startService.addCategory("android.intent.category.DEFAULT");
        startService.putExtra("zip_path", path);
        startService.putExtra("setType", "wallpaper");
        startService.putExtra("partner", "vivo");
        startService.putExtra("partnerPackageName", context.getPackageName());
        startService.putExtra("setWallpaper", true);

        context.startService(startService);
    }

    public static boolean getFlagSettingStillHome(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored in the default preference file, so it sits apart from the "wallpaper" and map
        // files above; it defaults to false.
        return prefs.getBoolean("theme_setting_still_home", false);
    }

    public static void setFlagSettingStillHome(Context context, boolean isSetting) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editer = prefs.edit();
        editer.putBoolean("theme_setting_still_home", isSetting);
        // commit() writes synchronously, so a read straight after this call sees the new flag.
        editer.commit();
    }

    /**
     * Returns the service class of the first WallpaperService whose package matches. It returns ""
     * when targetPackage is null or nothing matches, and entries that fail to parse are skipped.
     */
    public static String getLiveServiceFrom(Context context, String targetPackage) {

        String serviceName = "";
        PackageManager mPackageManager = context.getPackageManager();
        Intent wpservice = new Intent(WallpaperService.SERVICE_INTERFACE);
        List<ResolveInfo> avail = mPackageManager
                .queryIntentServices(wpservice,
                        PackageManager.GET_META_DATA);
        for (ResolveInfo r : avail) {
            try {
                WallpaperInfo wi = new WallpaperInfo(context, r);
                if (targetPackage != null) {
                    if (targetPackage.equals(wi.getPackageName())) {
                        serviceName = wi.getServiceName();
                        break;
                    }
                }
            } catch (XmlPullParserException e) {
                ThemeLog.v(TAG, "Skipping wallpaper " + r.serviceInfo);
            } catch (IOException e) {
                ThemeLog.v(TAG, "Skipping wallpaper " + r.serviceInfo);
            }
        }

        return serviceName;
    }

    public static void importInstalledLives(Context context) {
        ThemeLog.v(TAG, "importInstalledLives --- start");
        SharedPreferences sp = context.getSharedPreferences(KEY_ONLINE_LIVE_MAP_FILE, Context.MODE_PRIVATE);
        // A one-time import guarded by a flag in the map file. Once the flag is set, wallpapers
        // installed later are not added by this method.
        boolean imported = sp.getBoolean("installed_live_is_imported", false);
        if (imported) {
            ThemeLog.v(TAG, "importInstalledLives ---- has been imported");
        } else {
            SharedPreferences.Editor editor = sp.edit();
            PackageManager mPackageManager = context.getPackageManager();
            Intent wpservice = new Intent(WallpaperService.SERVICE_INTERFACE);
            List<ResolveInfo> avail = mPackageManager
                    .queryIntentServices(wpservice,
                            PackageManager.GET_META_DATA);
            for (ResolveInfo r : avail) {
                String label = r.loadLabel(mPackageManager).toString();
                String pkg = r.serviceInfo.applicationInfo.packageName;
                // Label-to-package entries are written under plain keys. When two services share a
                // label, the later put wins, so the CATEGORY_VLIVE_WALLPAPER pass below overrides
                // the standard wallpaper services.
                editor.putString(label, pkg);
            }

            Intent startInstall = new Intent(Intent.ACTION_MAIN);
            startInstall.addCategory(CATEGORY_VLIVE_WALLPAPER);
            avail = mPackageManager.queryIntentServices(startInstall, 0);
            for (ResolveInfo r : avail) {
                String label = r.loadLabel(mPackageManager).toString();
                String pkg = r.serviceInfo.applicationInfo.packageName;
                editor.putString(label, pkg);
            }

            // The flag goes into the same editor as the labels, so the entries and the flag are
            // stored in one apply(), which writes asynchronously.
            editor.putBoolean("installed_live_is_imported", true);
            editor.apply();
            ThemeLog.v(TAG, "importInstalledLives --- end");
        }
    }
}
