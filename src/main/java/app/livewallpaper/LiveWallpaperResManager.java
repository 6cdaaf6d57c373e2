/*
 * Turns the wallpaper resource listing supplied by a bound box service into ThemeItem objects for
 * built-in live wallpapers. getInnerRes reads the resource JSON from a version-keyed cache file,
 * or queries the service through getResourceHolder when the cache is absent or empty. It then
 * joins each entry with per-service metadata from getServiceMetaDatas, which uses the same
 * cache-or-query scheme and keeps its result in memory. getScreenType decides which
 * device-specific path block each item receives. The singleton is created lazily, and both lookups
 * run on it.
 */
package app.livewallpaper;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.boxservice.BoxServiceClient;
import app.init.LiveWallpaperHelper;
import wallpaper.box.LiveWallpaperBoxManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveWallpaperResManager{
    private static final String TAG = "LiveWallPaperResProxy";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public volatile static LiveWallpaperResManager instance;
    /**
     * Keyed by serviceName and filled by getServiceMetaDatas; it is reused only while it holds at
     * least one entry.
     */
    public volatile ArrayMap<String, JSONObject> serviceMetaCache;

    public static LiveWallpaperResManager getInstance() {
        if (instance == null) {
            synchronized (LiveWallpaperResManager.class) {
                if (instance == null) {
                    instance = new LiveWallpaperResManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first call wires the shared box manager to the application context and a new service
     * client. Later calls find bound already set and return the same manager. The flag is checked
     * before and after fetching the instance, but no lock is taken here.
     */
    public final LiveWallpaperBoxManager getResourceHolder() {
        if (!LiveWallpaperBoxManager.getInstance().bound) {
            LiveWallpaperBoxManager manager = LiveWallpaperBoxManager.getInstance();
            ThemeApp app = ThemeApp.getInstance();
            if (!manager.bound) {
                manager.context = app;
                manager.serviceClient = new BoxServiceClient(app);
                manager.bound = true;
            }
        }
        return LiveWallpaperBoxManager.getInstance();
    }

    /**
     * Synchronized on this instance, so concurrent callers don't interleave cache reads and
     * writes. Returns an empty list when the resource package is not installed. On any exception
     * it returns the items built before the failure, because the list is only logged, not cleared.
     */
    public synchronized List<ThemeItem> getInnerRes() {
        List<ThemeItem> list = new ArrayList<>();
        try {
            boolean hasScan = LocalScanManager.hasScan(2);

            String cachePath = StorageManagerWrapper.getInstance().getLWBoxCachePath();
            int boxVersion = LiveWallpaperHelper.getBoxVersion();
            String jsonStr = "";
            ThemeLog.debug(TAG, "getInnerRes: " + hasScan);
            if (!LiveWallpaperHelper.isApkResInstalled()) {
                return list;
            }
            // The cache file is named after the box version, so a new version misses the cache and
            // forces a fresh service query.
            File cacheFile = new File(cachePath, boxVersion + "");
            // The cache is read only after a local scan of category 2 has run and the file exists;
            // otherwise jsonStr stays empty.
            if (hasScan && cacheFile.exists()) {
                jsonStr = ThemeCacheUtils.getCachedOnlineList(boxVersion + "", cachePath);
                ThemeLog.debug(TAG, "get data from cache");
            }
            // An empty cached value also falls through to the service, and the fresh answer
            // overwrites the cache file.
            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = getResourceHolder().queryPreinstallRes();
                ThemeCacheUtils.saveListCache(cachePath, boxVersion + "", jsonStr);
            }
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Loaded before the loop so every entry joins against one metadata map.
            ArrayMap<String, JSONObject> metaDatas = getServiceMetaDatas();

            //jsonStr转换为ArrayList<ThemeItem>对象;
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray != null) {
                // These two names come from the top-level object and are shared by every item
                // built from the array.
                String packageName = jsonObject.getString("packageName");
                String resPackageName = jsonObject.getString("resourcePackageName");
                jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject resObj = jsonArray.getJSONObject(i);
                    // getInt and getString throw when the key is absent, and the catch below then
                    // ends the whole loop.
                    int unfoldType = resObj.getInt("extra_unfoldType");
                    String serviceName = resObj.getString("serviceName");
                    ThemeItem item = new ThemeItem();
                    // Stays 1 when the entry has no id object; if the id object exists but lacks
                    // innerId, optInt yields 0.
                    int innerIdValue = 1;
                    if (resObj.optJSONObject("id") != null) {
                        String resIdValue = resObj.optJSONObject("id").optString("resId");
                        innerIdValue = resObj.optJSONObject("id").optInt("innerId");
                        item.setResId(resIdValue);
                        item.setInnerId(innerIdValue);
                    }

                    // Metadata applies only when the service name has an entry. supportApplyType
                    // is copied only when it is present as a non-empty value; otherwise the item
                    // keeps its own default.
                    if (!TextUtils.isEmpty(serviceName) && metaDatas.get(serviceName) != null) {
                        item.setWallpaperCanNotLauncherOnly(metaDatas.get(serviceName).optInt(
                                "wallpaper_can_not_launcher_only"));
                        if (!TextUtils.isEmpty(metaDatas.get(serviceName).optString(
                                "supportApplyType"))) {
                            item.setSupportApplyType(metaDatas.get(serviceName).optInt(
                                    "supportApplyType"));
                        }
                    }
                    item.setCategory(2);
                    // Example: serviceName "Clock" with innerId 3 gives the package id
                    // "System_Clock3".
                    item.setPackageId("System_" + serviceName + innerIdValue);
                    item.setServiceName(serviceName);
                    item.setPackageName(packageName);
                    item.setResourcePackageName(resPackageName);
                    item.setLWPackageType("apk_res");
                    item.setName(resObj.getString("resName"));
                    item.setDescription(resObj.getString("resDescription"));
                    item.setAuthor("system");
                    item.setIsInnerRes(true);
                    item.setFlagDownload(true);
                    item.setUnfoldType(unfoldType);
                    JSONObject aod = resObj.optJSONObject("aod");
                    if (aod != null) {
                        item.inflateOneShotExtra(aod.toString());
                    }

                    JSONObject previewTime = resObj.optJSONObject("previewTime");
                    if (previewTime != null) {
                        item.getOneShotExtra().previewFirst = previewTime.optInt("previewFirst");
                        item.getOneShotExtra().previewSecond = previewTime.optInt("previewSecond");
                        item.getOneShotExtra().previewThird = previewTime.optInt("previewThird");
                    }
                    item.getOneShotExtra().previewMode = resObj.optString("previewMode");
                    // Bit 1 of unfoldType marks a default layout; only then do the defaultPath
                    // fields fill the main preview, thumbnail, video and aod paths.
                    if ((unfoldType & 1) == 1) {
                        JSONObject defaultPath = resObj.optJSONObject("defaultPath");
                        if (defaultPath != null) {
                            item.setResourcePathType(defaultPath.optString("sourcePathType"));
                            item.setPreview(defaultPath.optString("previewPath"));
                            item.setThumbPath(defaultPath.optString("thumbPath"));
                            item.setThumbnail(item.getThumbPath());
                            item.setVideoUrl(defaultPath.optString("previewVideoPath"));
                            item.getOneShotExtra().aodPath = defaultPath.optString("aodPath");
                        }
                    }

                    // True only when unfoldType contains the device's bit and the device is not a
                    // fixed screen. Example: a pad gives 8, so unfoldType 9 (1|8) matches because
                    // 9 & 8 == 8, while unfoldType 3 does not. A fixed screen (1) never matches.
                    boolean isCurReleaseType = (unfoldType & getScreenType()) == getScreenType() && getScreenType() != 1;

                    if (isCurReleaseType) {
                        JSONObject extraPath = null;
                        // The device bit picks which path block fills the extra related data,
                        // checked in the order pad, flip, foldable.
                        if ((getScreenType() & 8) != 0) {
                            extraPath = resObj.optJSONObject("padPath");
                        } else if ((getScreenType() & 4) != 0) {
                            extraPath = resObj.optJSONObject("flipPath");
                        } else if ((getScreenType() & 2) != 0) {
                            extraPath = resObj.optJSONObject("unfoldPath");
                        } else {
                            extraPath = resObj.optJSONObject("defaultPath");
                        }
                        if (extraPath != null) {
                            ThemeItem.ExtraRelatedData extraData = new ThemeItem.ExtraRelatedData();
                            extraData.mExtraResourcePathType = extraPath.optString("sourcePathType");
                            extraData.mExtraPreviewUrl = extraPath.optString("previewPath");
                            extraData.mExtraThumbPath = extraPath.optString("thumbPath");
                            extraData.mExtraVideoUrl = extraPath.optString("previewVideoPath");
                            item.setExtraRelatedData(extraData);
                        }
                    } else {
                        ThemeLog.debug(TAG, "Device not matched res ===>>>>  " + resObj);
                    }

                    // Items are added even when the device does not match; such items carry no
                    // extra related data.
                    list.add(item);
                }
            }
        } catch (Exception e) {
            ThemeLog.debug(TAG, "innerResToThemeItems exception jsonStr e: ===>>>   " + e.getMessage());
        }
        ThemeLog.debug(TAG, "getInnerRes size is " + list.size());
        return list;
    }

    // Screen type bit: 2 foldable, 8 pad, 4 flip, 1 fixed screen
    public static int getScreenType() {
        // The checks run in this order, so a device that reports both foldable and pad gets 2.
        if (ThemeUtils.isFoldAble()) {
            return 2;
        }
        if (ThemeUtils.isPad()) {
            return 8;
        }
        if (DeviceInfo2.getInstance().isFlip()) {
            return 4;
        }
        return 1;
    }

    /**
     * Returns the in-memory map when it already has entries; otherwise rebuilds it from the
     * "metas" cache file or a service query. It is not synchronized itself, but getInnerRes calls
     * it while holding its own lock.
     */
    public ArrayMap<String, JSONObject> getServiceMetaDatas() {
        if (serviceMetaCache != null && serviceMetaCache.keySet().size() > 0) {
            return serviceMetaCache;
        }

        // Replaced with an empty map before loading, so a failed load leaves it empty and the next
        // call tries again. A load that fails midway keeps the entries parsed so far, and that
        // non-empty map is then reused.
        serviceMetaCache = new ArrayMap<>();
        try {
            String jsonStr = "";
            boolean hasScan = LocalScanManager.hasScan(2);
            ThemeLog.debug(TAG, "getServiceMetaDatas: " + hasScan);
            String cachePath = StorageManagerWrapper.getInstance().getLWBoxCachePath();
            int boxVersion = LiveWallpaperHelper.getBoxVersion();
            // The suffix keeps the metadata cache separate from the resource list cache of the
            // same box version.
            File cacheFile = new File(cachePath, boxVersion + "metas");
            if (hasScan && cacheFile.exists()) {
                jsonStr = ThemeCacheUtils.getCachedOnlineList(boxVersion + "metas", cachePath);
                ThemeLog.debug(TAG, "MetaDatas get data from cache");
            }

            if (TextUtils.isEmpty(jsonStr)) {
                jsonStr = getResourceHolder().queryServiceMetaData();
                ThemeCacheUtils.saveListCache(cachePath, boxVersion + "metas", jsonStr);
            }
            JSONArray list = new JSONArray(jsonStr);

            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String name = item.optString("serviceName");
                // A later entry with the same serviceName replaces an earlier one, and all entries
                // lacking the key share a single key.
                serviceMetaCache.put(name, item);
            }
        } catch (Exception e) {
            ThemeLog.debug(TAG, "getServiceMetaDatas exception " + e.getLocalizedMessage());
        }
        return serviceMetaCache;
    }


}
