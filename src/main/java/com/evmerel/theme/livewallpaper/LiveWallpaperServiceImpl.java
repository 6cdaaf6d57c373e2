/*
 * Implements the live wallpaper service registered under the route path "/liveWallpaper/service".
 * Most calls are handed on to installer, apply, loader and string helpers. The local listing is
 * where it does its own work: getLocalLiveWallpaper reads the database when an earlier scan and
 * its cache file exist, and otherwise loads system, downloading and downloaded items.
 * getFlipLocalLiveWallpaper adds a flip-screen flag check, then saveFlipCache caches each item's
 * preview, thumbnail and video per package, points the items at those paths and sets the flag that
 * later flip lookups check. Both listings are sorted with the same comparator before they are
 * returned.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.DataGather.DataGatherUtils;

import app.format.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.ArrayMap;

import livewallpaper.InnerLiveWallpaperLoader;
import livewallpaper.LiveWallpaperLoadUtils;
import livewallpaper.LiveWallpaperLoader;
import livewallpaper.LiveWallpaperLocalScan;
import livewallpaper.LiveWallpaperResProxy;

import app.evtato.EvtaToManager;
import app.dispatch3.LiveWallpaperPreviewUrls;
import app.livewallpaper.FlipFileCache;
import app.livewallpaper.LiveWallpaperApkHelper;
import app.livewallpaper.LiveWallpaperUtil;
import app.livewallpaper2.LiveWallpaperApplyHelper;
import app.livewallpaper2.WallpaperApplyManager;
import app.prefs.ProviderPrefs;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.InstallStateCallback;
import app.wallpaper3.WallpaperApplyCallback;

import algo.AlgoServiceHelper;
import logging.AlgoLogger;
import wallpaper2.MiscHelpers;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Route(path = "/liveWallpaper/service")
public class LiveWallpaperServiceImpl implements LiveWallpaperService {

    /**
     * 安装动态桌面apk
     *
     * @param callback 回调
     */
    @Override
    public Disposable
    installLiveWallpaperApk(Context context, ThemeItem theme, ApplyThemeUtils.InstallCallback callback,
                            boolean needCheckExist, boolean disableAnim, boolean isProtocol) {
        // When isOverseas() is true, no APK is installed: the callback, if there is one, gets
        // SUCCESS at once and null is returned instead of a Disposable, so callers must accept
        // null.
        if (DeviceTypeUtils.isOverseas()) {
            if (callback != null) {
                callback.installResult(ThemeConstants.InstallApkResult.SUCCESS);
            }
            return null;
        }

        LiveWallpaperApkHelper liveWallpaperApkHelper = new LiveWallpaperApkHelper(context);
        // With disableAnim the static overload is used with null in place of the theme, so theme,
        // needCheckExist and isProtocol have no effect on that path.
        if (disableAnim) {
            return LiveWallpaperApkHelper.installLiveWallpaperApk(context, null, callback);
        }
        return liveWallpaperApkHelper.installLiveWallpaperApk(theme, callback, needCheckExist, isProtocol);
    }


    /**
     * 安装动态桌面apk
     *
     * @param callback 回调
     */
    @Override
    public Disposable installLiveWallpaperApk(Context context, ThemeItem theme,
                                       ApplyThemeUtils.InstallCallback callback,
                                       boolean needCheckExist,
                                       boolean disableAnim) {

        // Same as the six-argument form with isProtocol fixed to false.
        return installLiveWallpaperApk(context, theme, callback, needCheckExist, disableAnim, false);
    }

    @Override
    public boolean setSystemDefLiveWallpaperIfNeed(Context context, int slot) {
        return WallpaperApplyManager.setSystemDefLiveWallpaperIfNeed(context, slot);
    }

    @Override
    public boolean setSystemDefLiveWallpaperIfNeed(Context context, int slot, int target, int source) {
        return WallpaperApplyManager.setSystemDefLiveWallpaperIfNeed(context, slot, target, source);
    }

    @Override
    public void startApplyLiveWallpaper(Context context, ThemeWallpaperInfo info, boolean isPreviewWallpaper, WallpaperApplyCallback callback) {
        // Passes no install-state callback; the five-argument overload below hands the call to the
        // shared apply-helper singleton.
        startApplyLiveWallpaper(context, info, isPreviewWallpaper, null, callback);
    }

    @Override
    public void startApplyLiveWallpaper(Context context, ThemeWallpaperInfo info,
                                        boolean isPreviewWallpaper,
                                        InstallStateCallback stateCallback, WallpaperApplyCallback callback) {
        // releaseLiveWallpaperApplyHelperRes releases this same singleton and
        // onConfigurationChanged notifies it, so both calls affect an apply started here.
        LiveWallpaperApplyHelper.getInstance().startApplyWallpaper(context, info, isPreviewWallpaper, stateCallback, callback);
    }

    @Override
    public com.evmerel.theme.apply.ResApplyManager.Result startApplyWallpaperWithApplyType(Context context, ThemeItem themeItem,
            int applyType, ThemeConstants.LIVEWALLPAPER_APPLYFROM applyFrom) {
        // A new helper from the livewallpaper.apply package is built for each call from the item
        // and its source. Despite the shared simple name, it is a different class from the
        // singleton used by startApplyLiveWallpaper.
        return new com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper(context, themeItem, applyFrom).doLiveWallpaperApply(applyType, false);
    }

    @Override
    public void releaseLiveWallpaperApplyHelperRes() {
        LiveWallpaperApplyHelper.getInstance().releaseRes();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LiveWallpaperApplyHelper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public IResLocalScan provideResLocalScan() {
        return new LiveWallpaperLocalScan();
    }

    @Override
    public ArrayList<ThemeItem> loadSystemLiveWallpaper() {
        return LiveWallpaperLoadUtils.loadSystemLiveWallpapers();
    }

    /**
     * Runs only for a non-empty list on a flip device. For each item it prepares a folder named
     * after the package id, caches the preview, thumbnail and video there, then points the item's
     * extra data at those paths, so the caller's items are changed in place. needScanAgain goes
     * unchanged to every cache call. A failure on one item is logged and the loop moves on, while
     * a failure outside the loop is logged and leaves the flag unset.
     */
    public static void saveFlipCache(ArrayList<ThemeItem> itemList, boolean needScanAgain) {
        try {
            if (itemList.size() > 0 && CommonUtils2.getInstance().isFlip()) {
                // Parent folder shared by all items; each item's files go in a subfolder named by
                // its package id.
                String flipPath = ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/official/livewallpaper/";
                File file = new File(flipPath);
                if (!file.exists()) {
                    file = new File(flipPath);
                    if (ThemeFileUtils.mkThemeDirs(file)) {
                        ApplyThemeUtils.chmodFile(file);
                    }
                }
                for (int i = 0; i < itemList.size(); i++) {
                    try {
                        ThemeItem themeItem = itemList.get(i);
                        String cachePath = flipPath + themeItem.getPackageId() + "/";
                        String previewPathUrl = cachePath + "/preview.jpg";
                        String thumbPathUrl = cachePath + "/thumb.jpg";
                        String previewVideoUrl = cachePath + "/previewVideo.mp4";
                        ThemeLog.d("LiveWallpaperServiceImpl", "saveFlipCache: " + "previewPathUrl=" + previewPathUrl
                                + ",thumbPathUrl=" + thumbPathUrl + ",previewVideoUrl=" + previewVideoUrl);
                        File cachefile = new File(cachePath);
                        // Deletes an existing item folder before its files are cached again.
                        if (cachefile.exists()) {
                            cachefile.delete();
                        }
                        int unfoldType = themeItem.getUnfoldType();
                        ThemeItem.ExtraRelatedData extraRelatedData = themeItem.getExtraRelatedData();
                        // Only items whose unfoldType has the value-4 bit set are cached: 6 & 4 =
                        // 4 passes, while 3 & 4 = 0 is logged and skipped.
                        if (0 != (unfoldType & 4)) {
                            if (extraRelatedData == null) {
                                ThemeLog.i("LiveWallpaperServiceImpl", "saveFlipCache:extraRelatedData:" + null);
                            } else {
                                String resourcePackageName = null;
                                // anything that is not a downloaded resource is read from the package assets
                                if (themeItem.getIsInnerRes() || !TextUtils.equals(extraRelatedData.mExtraResourcePathType, "download")) {
                                    // "res_assets" reads from the item's resource package and
                                    // "assets" from its own package. Any other type leaves the
                                    // package null, and continue skips the item without changing
                                    // its paths.
                                    if (TextUtils.equals(extraRelatedData.mExtraResourcePathType, "res_assets")) {
                                        resourcePackageName = themeItem.getResourcePackageName();
                                    } else if (TextUtils.equals(extraRelatedData.mExtraResourcePathType, "assets")) {
                                        resourcePackageName = themeItem.getPackageName();
                                    }
                                    if (resourcePackageName == null) {
                                        ThemeLog.e("LiveWallpaperServiceImpl", "saveFlipCache:mExtraResourcePathType:" + extraRelatedData.mExtraResourcePathType + "\tresourcePackageName == null");
                                        continue;
                                    }
                                    FlipFileCache.cacheFlipFile(resourcePackageName, themeItem.getExtraRelatedData().mExtraPreviewUrl, previewPathUrl, needScanAgain);
                                    FlipFileCache.cacheFlipFile(resourcePackageName, themeItem.getExtraRelatedData().mExtraThumbPath, thumbPathUrl, needScanAgain);
                                    FlipFileCache.cacheFlipFile(resourcePackageName, themeItem.getExtraRelatedData().mExtraVideoUrl, previewVideoUrl, needScanAgain);
                                } else {
                                    // Downloaded items are cached through the download variant,
                                    // which takes no package name.
                                    if (themeItem.getFlagDownload() || TextUtils.equals(extraRelatedData.mExtraResourcePathType, "download")) {
                                        FlipFileCache.cacheDownloadFlipFile(themeItem.getExtraRelatedData().mExtraPreviewUrl, previewPathUrl, needScanAgain);
                                        FlipFileCache.cacheDownloadFlipFile(themeItem.getExtraRelatedData().mExtraThumbPath, thumbPathUrl, needScanAgain);
                                        FlipFileCache.cacheDownloadFlipFile(themeItem.getExtraRelatedData().mExtraVideoUrl, previewVideoUrl, needScanAgain);
                                    }
                                }
                                // Reached by both branches except the continue above, so from here
                                // on the item refers to the cache paths instead of its original
                                // sources.
                                extraRelatedData.mExtraPreviewUrl = previewPathUrl;
                                extraRelatedData.mExtraThumbPath = thumbPathUrl;
                                extraRelatedData.mExtraVideoUrl = previewVideoUrl;
                                themeItem.setExtraRelatedData(extraRelatedData);
                            }
                        } else {
                            ThemeLog.i("LiveWallpaperServiceImpl", "saveFlipCache:unfoldType:" + unfoldType + "\tname:" + themeItem.getName());
                        }
                    } catch (Exception e) {
                        ThemeLog.e("LiveWallpaperServiceImpl", "saveFlipCache error: " + e.getMessage());
                    }
                }
                // Marks the flip cache as filled; getFlipLocalLiveWallpaper reads this group and
                // key to decide whether the database may be used.
                MmkvUtils.putBooleanValue("flip_scan_info", "livewallpaper", true);
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("get LiveWallPaper ThumbPath by apk res error, ex:"),
                    "LiveWallpaperServiceImpl");
        }
    }

    @Override
    public ArrayList<ThemeItem> getFlipLocalLiveWallpaper() {
        // Locking on the class makes concurrent callers of this method take turns, including the
        // saveFlipCache step that edits the items.
        synchronized (LiveWallpaperServiceImpl.class) {
            boolean scan = LocalScanManager.hasScan(2);
            boolean flipScan = ProviderPrefs.getBoolean(ThemeApp.getInstance(), "flip_scan_info", "livewallpaper");
            ThemeLog.d("LiveWallpaperServiceImpl", "getFlipLocalLiveWallpaper liveWallpaperHasScan=" + scan + "flipScan=" + flipScan);
            boolean needScan = true;
            ArrayList<ThemeItem> itemList = new ArrayList<>();
            // The database is used only when the scan has run, the flip flag is set, the type-2
            // cache file exists, and either the box version is not positive or a specific package
            // is installed. An empty database result still forces the full load.
            if (scan && flipScan) {
                StorageManagerWrapper cacheUtils = StorageManagerWrapper.getInstance();
                File file = new File(cacheUtils.getInternalCachePath(2));
                if (!file.exists()) {
                    ThemeLog.d("LiveWallpaperServiceImpl", "flip cache file not exit,need scan again ");
                } else {
                    int version = LiveWallpaperHelper.getBoxVersion();
                    if (version <= 0 || ApplyThemeUtils.isAppInstalled("com.vivo.livewallpaper.evtato")) {
                        ThemeLog.d("LiveWallpaperServiceImpl", "flip data from db ");
                        LiveWallpaperLoader.getLivePaperFromDB(ThemeApp.getInstance(), itemList);
                        if (itemList.size() != 0) {
                            needScan = false;
                        }
                    }
                }
            }
            if (needScan) {
                ThemeLog.d("LiveWallpaperServiceImpl", "flip scan again");
                // Falls back to the full local listing, which may start a scan itself and returns
                // an already sorted list.
                itemList = getLocalLiveWallpaper();
            }

            //save to flipCache
            if (itemList != null && itemList.size() > 0) {
                // needScan tells the cache step whether the list came from a fresh load rather
                // than the database.
                saveFlipCache(itemList, needScan);
            }
            try {
                // A comparator failure is only logged, and the list is returned in its current
                // order.
                Collections.sort(itemList, LiveWallpaperHelper.stateHolder);
            } catch (Exception e) {
                ThemeLog.v("LiveWallpaperServiceImpl", "getLiveLocalWallpaper error :" + e.getMessage());
            }
            return itemList;
        }
    }

    @Override
    public ArrayList<ThemeItem> getLocalLiveWallpaper() {
        ArrayList<ThemeItem> itemList = new ArrayList<>();
        // Resource type 2 is used for both the scan state and the cache path here, as in the flip
        // listing.
        boolean scan = LocalScanManager.hasScan(2);
        MiscHelpers.logBoolean("getLocalLiveWallpaper liveWallpaperHasScan=", scan, "LiveWallpaperServiceImpl");
        // Starting a scan does not change scan, so the first call still takes the fallback load
        // below.
        if (!scan) {
            LocalScanManager.getInstance().scanRes(2);
        }
        boolean needScan = true;
        if (scan) {
            StorageManagerWrapper cacheUtils = StorageManagerWrapper.getInstance();
            File file = new File(cacheUtils.getInternalCachePath(2));
            if (!file.exists()) {
                ThemeLog.d("LiveWallpaperServiceImpl", "cache file not exit,need scan again ");
            } else {
                // Same check as in getFlipLocalLiveWallpaper without the flip flag; an empty
                // database result keeps needScan true.
                int version = LiveWallpaperHelper.getBoxVersion();
                if (version <= 0 || ApplyThemeUtils.isAppInstalled("com.vivo.livewallpaper.evtato")) {
                    LiveWallpaperLoader.getLivePaperFromDB(ThemeApp.getInstance(), itemList);
                    if (!itemList.isEmpty()) {
                        needScan = false;
                    }
                }
            }
        }
        MiscHelpers.logBoolean("getLocalLiveWallpaper: needScanAgain=", needScan, "LiveWallpaperServiceImpl");
        if (needScan) {
            // The fallback list holds built-in system live wallpapers followed by downloading and
            // downloaded ones, and is sorted after that.
            itemList = loadSystemLiveWallpaper();
            itemList.addAll(getDownloadLiveWallpaper());
        }
        try {
            Collections.sort(itemList, LiveWallpaperHelper.stateHolder);
        } catch (Exception e) {
            TextHelper.logExceptionVerbose(e, new StringBuilder("getLiveLocalWallpaper error :"), "LiveWallpaperServiceImpl");
        }
        androidx.profileinstaller.c_2.w(itemList, new StringBuilder("getLocalLiveWallpaper: itemList size is "),
                "LiveWallpaperServiceImpl");
        return itemList;
    }

    @Override
    public ArrayList<ThemeItem> getDownloadLiveWallpaper() {
        ArrayList<ThemeItem> allItems = new ArrayList<ThemeItem>();
        // Downloading items go into the list first, then downloaded items are added after them.
        LiveWallpaperLoader.getDownloadingLivePaper(ThemeApp.getInstance(), allItems);
        LiveWallpaperLoader.getDownloadedLivePaper(ThemeApp.getInstance(), allItems);
        return allItems;
    }

    @Override
    public ThemeItem getLocalLiveWallpaperItemFromInnerApk(ThemeItem item) {
        return InnerLiveWallpaperLoader.parseInnerFile(item);
    }

    @Override
    public List<ThemeItem> getBoxLiveWallpaperInnerRes() {
        return LiveWallpaperResProxy.getInstance().getInnerRes();
    }

    @Override
    public ArrayMap<String, JSONObject> getBoxLiveServiceMetaDatas() {
        return LiveWallpaperUtil.getBoxLiveServiceMetaDatas();
    }

    @Override
    public boolean wallpaper3DSupport(Context context) {
        // Stays false unless both the algorithm service and its spatial-scene check report true;
        // any exception also gives false.
        boolean support = false;
        try {
            AlgoLogger.info(AlgoServiceHelper.logger, "sdkVersion 1.1.0.49");
            if (AlgoServiceHelper.isSupported(context)) {
                boolean spatialSupported = AlgoServiceHelper.isSpatialSceneSupported(context);
                ThemeLog.d("LiveWallpaperServiceImpl", "queryAlgoSupport:" + spatialSupported);
                support = spatialSupported;
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("wallpaper3DSupport exception:"), "LiveWallpaperServiceImpl");
        }
        return support;
    }

    @Override
    public String getString(String id) {
        return EvtaToManager.getInstance().getString(id);
    }

    @Override
    public String getStringKey(String inputKey, int keyType, String defName, boolean isLiveWallpaper, boolean isPre) {
        return EvtaToManager.getInstance().getStringResKey(inputKey, keyType, defName, isLiveWallpaper, isPre);
    }

    @Override
    public String getOfficeThemeNameByStringId(Context context, ThemeItem item) {
        return EvtaToManager.getInstance().getOfficeThemeNameByStringId(context, item);
    }

    @Override
    public void checkApkResMultilingual(ThemeItem item) {
        LiveWallpaperUtil.checkApkResMultilingual(item);
    }

    /**
     * Nothing is prepared here; each other method gets its helpers when it is called.
     */
    @Override
    public void init(Context application) {

    }

    @Override
    public Map<String, String> getPreviewUrls(ThemeItem item) {
        LiveWallpaperPreviewUrls map = LiveWallpaperPreviewUrls.create(item);
        return map.getPreviewUrls();
    }

    @Override
    public void delayNotifySuccessIfOnlineWallpaper(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        if (wallpaperInfoInUse == null) {
            return;
        }
        // Only an in-use item of type 2 whose package is the online live wallpaper package is
        // delayed; anything else returns at once.
        if (wallpaperInfoInUse.type != 2 || !TextUtils.equals(wallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            return;
        }
        // The latch is local and nothing counts it down, so await blocks the calling thread for
        // the full 500 ms; an interruption ends the wait early and is logged.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        try {
            countDownLatch.await(500L, TimeUnit.MILLISECONDS);
            ThemeLog.d("LiveWallpaperServiceImpl", "delayNotifySuccessIfOnlineWallpaper end");
        } catch (InterruptedException e) {
            ThemeLog.d("LiveWallpaperServiceImpl", "needWait InterruptedException:" + e.getMessage());
        }

    }

    @Override
    public int getMultiServiceType(String pkgName) {
        return LiveWallpaperUtil.getSupportMultiService(pkgName);
    }

    @Override
    public Intent getStartLiveWallpaperIntentFold(Context context, ResListUtils.ResListInfo resListInfo, ResListUtils.ResListLoadInfo resListLoadInfo, DataGatherUtils.DataGatherInfo dataGatherInfo, int currentPos, int from, ThemeItem themeItem, NetworkUtils.PageListInfo pageListInfo) {
        // No fold intent of its own: null lets the caller build its detail-page intent.
        return null;
    }
}
