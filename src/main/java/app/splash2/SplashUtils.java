/*
 * Manages the splash screen's data: it fetches the splash config over the network, stores it as
 * JSON in MMKV under file "cache_json" and key "splash_infos", and reads it back to decide whether
 * a cached splash may be shown now. Images are downloaded into a splash cache directory under an
 * MD5-of-URL file name, which getSplashImagePath reproduces for lookup. The same "cache_json"
 * preferences hold the last show time, written by markSplashShowTime and read by
 * getCachedSplashInfo, and the force-ad timestamp. handleSplashScreen turns a tapped splash into a
 * navigation, and initAdSdk decides whether the ad SDK is set up.
 */
package app.splash2;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import com.android.volley.toolbox.StringRequest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.ImageDownloader.Scheme;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenRatioUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DeviceInfo;
import com.vivo.adsdk.common.VivoADSDK;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.ic.BaseLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.imageloader.Md5FileNameGenerator;
import app.service.RouteNavigator;
import wallpaper2.WallpaperHelper;

import java.io.File;

public abstract class SplashUtils {

    /**
     * Splash cache directory, set by the first getCacheDir call that finds storage mounted;
     * volatile so a value written on one thread is seen by others.
     */
    public static volatile String cachePath;

    /**
     * Jump to intent, just do not crash.
     * @param context context
     * @param intent intent
     */
    public static void jumpSafely(Context context, Intent intent) {
        final String tag = "SplashUtils";
        if (context == null) {
            ThemeLog.d(tag, "jumpSafely, empty context");
            return;
        }

        if (intent == null) {
            ThemeLog.d(tag, "jumpSafely, empty intent");
            return;
        }

        // startActivity can throw, for example ActivityNotFoundException when no activity matches;
        // any exception is logged and swallowed so the caller never crashes.
        try {
            context.startActivity(intent);
        } catch(Exception e) {
            ThemeLog.d(tag, "jumpSafely, jump failed as " + e.getLocalizedMessage());
        }
    }

    public static void retriveSplashInfo(Context context) {
        retriveSplashInfo(context, null);
    }

    /**
     * Retrive splash info from network.
     * @param context context
     * @param cb optional
     */
    public static void retriveSplashInfo(Context context, SplashCallback cb) {
        // While the network is reported disconnected, nothing is requested and the callback is not
        // called.
        if (NetworkUtilities.isNetworkDisConnect()) return;

        String url = ThemeUriUtils.getInstance().getSplashUri();
        ThemeLog.http("SplashUtils", "retriveSplashInfo, url: " + url);
        // cb is handed to both the response and the error handler, so whether it is called depends
        // on them.
        StringRequest strRequest = NetworkUtilities.doJsonStringRequest(url, new SplashInfoResponseHandler(cb), new SplashInfoErrorHandler(cb));
        ThemeApp.getInstance().addToReqQueue(strRequest, "SplashUtils");
    }

    /**
     * Opens the route at path with jumpIntent passed as the parcelable extra
     * "h5_module_activity_arouter_intent"; context is only checked for null, since ARouter
     * navigates here without it. Failures are logged and swallowed.
     */
    public static void jumpSafely(Context context, Intent jumpIntent, String path) {
        final String tag = "SplashUtils";
        if (context == null) {
            ThemeLog.d(tag, "jumpSafely, empty context");
            return;
        }

        if (jumpIntent == null) {
            ThemeLog.d(tag, "jumpSafely, empty intent");
            return;
        }
        try {
            ARouter.getInstance().build(path).withParcelable(
                    "h5_module_activity_arouter_intent", jumpIntent).navigation();
        } catch (Exception e) {
            ThemeLog.d(tag, "jumpSafely, jump failed as " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns the cached directory, or looks it up when storage is mounted; an unmounted disk
     * returns "" without caching anything, so a later call tries again.
     */
    public static String getCacheDir() {
        if (cachePath == null) {
            String tag = "SplashUtils";
            StorageManagerWrapper storageCacheManager = StorageManagerWrapper.getInstance();
            if (!storageCacheManager.isInternalStorageMounted()) {
                ThemeLog.d(tag, "getCacheDir, disk is not mounted");
                return "";
            }
            cachePath = storageCacheManager.getSplashCachePath();
        }
        return cachePath;
    }

    /**
     * Builds the absolute path cacheDir/md5(url), the same final name that saveSplashImage2Disk
     * gives a verified download, so callers can test for the image with isSlashImageCached. A null
     * application or an empty URL returns "".
     */
    public static String getSplashImagePath(ThemeApp application, String url) {
        if (application == null) return "";
        if (TextUtils.isEmpty(url)) return "";

        String cacheDir = getCacheDir();
        if (cacheDir == null) {
            ThemeLog.d("SplashUtils", "saveSplashImage2Disk, no cache dir");
            return "";
        }

        final Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        final String fileName = md5FileNameGenerator.generate(url);
        File finalFile = new File(cacheDir, fileName);
        return finalFile.getAbsolutePath();
    }

    /**
     * Stores info only when SplashInfo.isEqual finds it differs from the current cache, so
     * identical data is not rewritten. cb is called in every case, including when the context is
     * null or nothing changed.
     */
    public static void saveSplashInfo(SplashInfo info, SplashCallback cb) {
        final String cacheJsonFile = "cache_json";
        final Context context = ThemeApp.getInstance();
        ThemeLog.d("SplashUtils", "saveJSONArray, begin");
        if (context == null) {
            ThemeLog.d("SplashUtils", "saveJSONArray, failed, context is null");
        } else {
            SplashInfo oldCache = parseCachedJson(context);
            if (SplashInfo.isEqual(oldCache, info)) {
                ThemeLog.d("SplashUtils", "saveJSONArray, data not changed.");
            } else {
                final String spKey = "splash_infos";
                // MMKV holds the current copy; a leftover key in the old SharedPreferences file is
                // removed right after, so only one store keeps splash data.
                MmkvUtils.putStringValue(cacheJsonFile, spKey, info.toJson().toString());
                SharedPreferences sp = context.getSharedPreferences(cacheJsonFile, 0);
                if (sp.contains(spKey)) {//清除旧的数据存储
                    MmkvUtils.removeSpKeyWithFileName(cacheJsonFile, sp, spKey);
                }
            }
        }

        if (cb != null) {
            cb.getSplashBack();
        }
    }

    /**
     * Removes the splash JSON from both the SharedPreferences file and MMKV, so neither store
     * keeps it afterwards.
     */
    public static void clearCacheJson(Context context) {
        final String spKey = "splash_infos";
        final String cacheJsonFile = "cache_json";
        final SharedPreferences sp = context.getSharedPreferences(cacheJsonFile, 0);
        sp.edit().remove(spKey).apply();
        MmkvUtils.removeMMkvKey(spKey, cacheJsonFile);
    }

    /**
     * Returns the cached splash only when every check passes, in this order: a cache exists, it
     * has an ad, now lies strictly inside its time window, the ad interval since the last show has
     * passed, an image splash (adType 1) has its image or GIF on disk, and its screen ratio
     * matches the focused screen. Any failed check returns null.
     */
    public static SplashInfo getCachedSplashInfo(Activity activity) {
        final String tag = "SplashUtils";
        SplashInfo cachedInfo = parseCachedJson(activity);
        if (cachedInfo == null) {
            ThemeLog.d(tag, "getCachedSplashInfo, no cache splash info");
            return null;
        }

        if (cachedInfo.hasAd == 0) {
            ThemeLog.d(tag, "getCachedSplashInfo, has no ad, no need to show splash");
            return null;
        } else {
            // 当前时间大于开始时间并且小于结束时间,才允许启动图显示广告
            long beginTime = cachedInfo.beginTime;
            long endTime = cachedInfo.endTime;

            long currentTime = System.currentTimeMillis();
            // The boundaries are excluded: at exactly beginTime or endTime the splash is not
            // shown.
            if (currentTime <= beginTime
                    || currentTime >= endTime) {
                ThemeLog.d(tag, "getCachedSplashInfo, out of service time, no need to show splash");
                return null;
            }
        }

        long lastShowTime = lastShowTime(activity);
        ThemeLog.d(tag, "splash cache is hint, last show time : " + lastShowTime);
        // Example: with adIntervalTime 3600000 and a last show 1800000 ms ago, this returns null.
        // A never-shown splash has lastShowTime 0, so the gap is huge and passes. A stored time
        // later than now skips the interval check.
        if (System.currentTimeMillis() > lastShowTime) {
            if (Math.abs(System.currentTimeMillis() - lastShowTime)
                    < cachedInfo.adIntervalTime) {
                ThemeLog.d(tag, "getCachedSplashInfo, in interval time, no need to show splash");
                return null;
            }
        }

        // Either the static image or the GIF existing on disk is enough.
        if (cachedInfo.adType == 1 && !isSlashImageCached(activity, cachedInfo.imagePath) && !isSlashImageCached(activity, cachedInfo.gifPath)) {
            ThemeLog.d(tag, "getCachedSplashInfo, image is not downloaded");
            return null;
        }

        if (cachedInfo.adType == 1) {
            if (!TextUtils.equals(cachedInfo.screenRatio, ScreenRatioUtils.getScreenRatio(FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())))) {
                ThemeLog.d(tag, "getCachedSplashInfo, ScreenRatio is not same");
                return null;
            }
        }
        return cachedInfo;
    }

    /**
     * Maps operateType to a destination: 1 opens a resource preview, 2 a resource list, 3 a web
     * page through ARouter and 4 another app's launcher activity. Every known type reports the
     * jump with the splash id even when the jump is skipped or fails; unknown types are only
     * logged.
     */
    public static void handleSplashScreen(Context context, SplashInfo splashInfo) {
        final String tag = "SplashUtils";
        if (context == null) {
            ThemeLog.d(tag, "handleSplashScreen, failed as context is null");
            return;
        }

        if (splashInfo == null) {
            ThemeLog.d(tag, "handleSplashScreen, failed as info is null");
            return;
        }

        switch (splashInfo.operateType) {
            case 1: {
                ThemeItem item = new ThemeItem();
                item.setPackageId(splashInfo.operateObject);
                int resType;
                try {
                    // Integer.valueOf throws on null or non-numeric text; "abc", for example,
                    // falls back to resType 1, here and in case 2.
                    resType = Integer.valueOf(splashInfo.operateParam);
                } catch (Exception e) {
                    resType = 1;
                    ThemeLog.e(tag, "getResourceIntent:", e);
                }
                Intent targetIntent = null;
                // When no target activity is found, targetIntent stays null and jumpSafely only
                // logs an empty intent.
                Class targetActivity = DownloadUtils.getTargetActivity(resType, item.getPackageId());
                if (targetActivity != null) {
                    targetIntent = new Intent(context, targetActivity);
                    item.setCategory(resType);
                    targetIntent.putExtra("themeItem", item);
                    targetIntent.putExtra("listType", 2);
                    targetIntent.putExtra("resType", resType);
                    DataGatherInfo gatherInfo = new DataGatherInfo();
                    int cfrom = DataGatherUtils.getBannerSinglePreviewCfrom(item);

                    gatherInfo.cfrom = cfrom;
                    targetIntent.putExtra("gatherInfo", gatherInfo);
                }
                jumpSafely(context, targetIntent);

                DataGatherManager.getInstance().reportSplashJump(splashInfo.id, 0);
            } break;
            case 2: {
                Intent intent = new Intent(context, ResListActivity.class);
                ResListInfo resListInfo = new ResListInfo();
                int resType = 1;
                try {
                    resType = Integer.valueOf(splashInfo.operateParam);
                } catch (Exception e) {
                    resType = 1;
                }
                resListInfo.resType = resType;
                resListInfo.listType = 2;
                resListInfo.title = splashInfo.name;
                // operateObject is used as the package id in case 1, the layout id here, a package
                // name in case 4 and the target passed to the web intent in case 3.
                resListInfo.layoutId = splashInfo.operateObject;
                resListInfo.showBack = true;
                resListInfo.statusBarTranslucent = false;
                intent.putExtra("info", resListInfo);
                jumpSafely(context, intent);

                DataGatherManager.getInstance().reportSplashJump(splashInfo.id, 0);
            } break;
            case 4: {
                String packageName = splashInfo.operateObject;
                ThemeLog.d(tag, "jump to " + packageName);
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity; jumpSafely then only logs.
                jumpSafely(context, context.getPackageManager().getLaunchIntentForPackage(packageName));

                DataGatherManager.getInstance().reportSplashJump(splashInfo.id, 0);
            } break;
            case 3: {
                Intent intent = ResListUtils.getWebIntentARouter(context, "/h5module/H5Activity", splashInfo.name, splashInfo.operateObject);
                jumpSafely(context, intent, "/h5module/H5Activity");

                DataGatherManager.getInstance().reportSplashJump(splashInfo.id, 0);
                ThemeLog.d(tag, "jump to ThemeHtmlActivity");
            } break;
            default:
                ThemeLog.d(tag, "UNKNOWN SPLASH ACTION : " + splashInfo.operateType);
            break;
        }
    }

    /**
     * Initialize V-AD SDK
     */
    public static boolean initAdSdk() {
        // 新机型才需要初始化广告 & 机型存在低能低
        if (CommonUtils2.getInstance().isPad()) {
            // Tablets, devices flagged for cold-start improvement and basic service mode all
            // return false without touching the SDK.
            return false;
        }

        if (ThemeUtils.needImproveColdStart()) {
            ThemeLog.nof("SplashUtils", "machine is old,need to avoid ad sdk");
            return false;
        }

        if (SharedPrefUtils.isBasicServiceType()) {
            return false;
        }

        // An SDK that is already initialised returns true without repeating setup.
        if (VivoADSDK.getInstance().isInit()) {
            return true;
        }

        // Setup runs only when the library check passes; once it does, true is returned even if a
        // setup call throws and is logged.
        if (LibUtils.checkVivosgmainLib()) {
            ThemeLog.nof("SplashUtils", "initAdSdk.");
            RouteNavigator.getService(SecurityService.class);
            try {
                BaseLib.init(ThemeApp.getInstance(), "");
                // ThemeCustomCondition tells the SDK which device identifiers it may use and the
                // privacy switch state; location use is turned off on the next line.
                VivoADSDK.getInstance().setVcustomCondition(new ThemeCustomCondition());
                VivoADSDK.getInstance().setIsCanUseLocation(false);
                VivoADSDK.getInstance().init(ThemeApp.getInstance(), ThemeUtils.isTestMode() ?
                        "YOUR_AD_TEST_MEDIA_ID" : "YOUR_AD_MEDIA_ID");
                VivoADSDK.getInstance().setWXAppId("YOUR_WX_APP_ID");
                VOpenLog.setEnableLog(true);
            } catch (Exception e) {
                ThemeLog.e("SplashUtils", "initAdSdk,:", e);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true at most once per minute: when the stored time is more than 60000 ms from now in
     * either direction, it returns true and stores now. A stored time 30 s ago returns false; 90 s
     * ago returns true and resets the timestamp. The first call, reading the default 0, returns
     * true.
     */
    public static boolean isNeedForceAdSplash(){
        boolean isNeed = false;
        long time = ThemeApp.getInstance().getSharedPreferences("cache_json", 0).getLong("force_adsplash_time", 0);
        if (Math.abs(System.currentTimeMillis() - time) > 60000L) {
            isNeed = true;
            saveForceAdSplashTime();
        }
        return isNeed;
    }

    /**
     * @param path1 path of the cached image file
     * @return true if cached, otherwise false.
     */
    public static boolean isSlashImageCached(Context context, String path1) {
        // Only existence is checked, not whether the file decodes; saveSplashImage2Disk gives a
        // file its final name only after a decode check.
        String tag = "SplashUtils";
        if (context == null) return false;
        if (TextUtils.isEmpty(path1)) return false;
        File fSplashImage = new File(path1);
        if (fSplashImage.exists()) {
            ThemeLog.d(tag, "isSlashImageCached, found: " + fSplashImage.getAbsolutePath());
            return true;
        } else {
            ThemeLog.d(tag, fSplashImage.getAbsolutePath() + "is not founded");
            return false;
        }
    }

    public static long lastShowTime(Context context){
        final String cacheJsonFile = "cache_json";
        SharedPreferences sp = context.getSharedPreferences(cacheJsonFile, 0);
        // 0 when the splash has never been shown.
        long lngTime = sp.getLong("time_show_splash", 0);
        ThemeLog.d("SplashUtils", "lastShowTime " + lngTime);
        return lngTime;
    }

    public static void markSplashShowTime(Context context) {
        if (context == null) return;
        final String cacheJsonFile = "cache_json";
        SharedPreferences sp = context.getSharedPreferences(cacheJsonFile, 0);
        // This timestamp is what getCachedSplashInfo measures adIntervalTime from.
        sp.edit().putLong("time_show_splash", System.currentTimeMillis()).apply();
    }

    public static SplashInfo parseCachedJson(Context context) {
        final String tag = "SplashUtils";
        if (context == null) {
            ThemeLog.nof(tag, "parseCachedJson, failed, context is null");
            return null;
        }

        String spKey = "splash_infos";
        String cacheJsonFile = "cache_json";
        // An absent value reads as "" and returns null, as does a null context.
        String jsonStr = MmkvUtils.getStringWithSp(cacheJsonFile, spKey, "");

        if (TextUtils.isEmpty(jsonStr)) {
            ThemeLog.nof(tag, "parseCachedJson, failed, empty json string");
            return null;
        }

        SplashInfo info = SplashInfo.fromJsonString(jsonStr);
        return info;
    }

    public static void preloadSplashSp (Context context) {
        final String cacheJsonFile = "cache_json";
        // The result is discarded; obtaining the preferences early starts the platform reading the
        // "cache_json" file, so later reads here need not wait for it.
        context.getSharedPreferences(cacheJsonFile, 0);
    }


    public static void saveForceAdSplashTime() {
        final String cacheJsonFile = "cache_json";
        final Context context = ThemeApp.getInstance();
        SharedPreferences sp = context.getSharedPreferences(cacheJsonFile, 0);
        // The timestamp that isNeedForceAdSplash compares against its one-minute threshold.
        sp.edit().putLong("force_adsplash_time", System.currentTimeMillis()).apply();
    }

    /**
     * Downloads the splash image into the cache dir, checks that it can be decoded
     * and renames it to its final name.
     *
     * @param url web url of image
     */
    public static void saveSplashImage2Disk(Context context, String url) {
        final String tag = "SplashUtils";
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;

        String cacheDir = getCacheDir();
        if (TextUtils.isEmpty(cacheDir)) {
            ThemeLog.d(tag, "saveSplashImage2Disk, no cache dir");
            return;
        }

        File fCacheDir = new File(cacheDir);
        // The directory is created only when missing; if creation fails, the method stops here.
        if (!fCacheDir.exists() && !ThemeFileUtils.mkThemeDirs(fCacheDir)) {
            ThemeLog.d(tag, "saveSplashImage2Disk, failed to mkdirs");
            return;
        }

        final Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        final String fileName = md5FileNameGenerator.generate(url);
        // The download goes to a .tmp name so that the final MD5 name, the one getSplashImagePath
        // and isSlashImageCached look for, appears only after the decode check and the rename
        // succeed.
        File fSplashImage = new File(cacheDir, fileName + ".tmp");
        if (!ThemeUtils.downloadImage(url, fSplashImage.getAbsolutePath())) {
            ThemeLog.d(tag, "saveSplashImage2Disk, download failed");
            return;
        }

        if (!WallpaperHelper.isImageFile(fSplashImage.getAbsolutePath())) {
            ThemeLog.d(tag, "saveSplashImage2Disk, can not decoded");
            return;
        }

        File fFinalFile = new File(cacheDir, fileName);
        if (!fSplashImage.renameTo(fFinalFile)) {
            ThemeLog.d(tag, "saveSplashImage2Disk, can not renamed");
            return;
        }

        ThemeLog.d(tag, "saveSplashImage2Disk, success");
        // Scheme.FILE wraps the absolute path into a file-scheme string for Glide.
        String splashImageScheme = Scheme.FILE.wrap(fFinalFile.getAbsolutePath());
        Glide.with(ThemeApp.getInstance()).load(splashImageScheme).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
