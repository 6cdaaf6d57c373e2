/*
 * Supplies the preinstalled live wallpapers of a box service as ThemeItems through one lazily
 * created shared instance. getInnerRes reads the box's resource JSON from a per-version cache or,
 * failing that, from the service's getPreinstallRes call, saves it, and builds one item per data
 * entry with service name, ids, preview paths and device-specific extra paths. Service metadata is
 * loaded the same way, cache first and then queryServiceMetaData, into a map keyed by service name
 * that fillInnerRes reads for apply flags. On the main looper both loads are posted to
 * ThreadManager instead of run inline.
 */
package livewallpaper;

import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.profileinstaller.c_2;

import app.log.ServiceConnectionAdapter;
import app.wallpaper4.ComAidlServiceClient;
import app.wallpaper.client.ServiceClient;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveWallpaperResProxy {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built proxy to other
     * threads.
     */
    public static volatile LiveWallpaperResProxy instance;
    /**
     * Maps service name to that service's metadata object. It is replaced with a new empty map
     * whenever getServiceMetaDatas finds it null or empty, then filled by loadServiceMetaDatas.
     */
    public volatile ArrayMap<String, JSONObject> serviceMetaDataMap;

    /**
     * Returns the shared ServiceClient and sets it up on first use with the application context
     * and a new ComAidlServiceClient. After setup, connected is set so later calls skip it.
     * Callers here unbind the client in a finally block after each remote call.
     */
    public static ServiceClient getBoxHelper() {
        if (!ServiceClient.getInstance().connected) {
            ServiceClient client = ServiceClient.getInstance();
            ThemeApp app = ThemeApp.getInstance();
            // lazily set up the box client with the application context
            if (!client.connected) {
                client.context = app;
                ComAidlServiceClient service = new ComAidlServiceClient();
                service.mConnected = 0;
                service.mConn = new ServiceConnectionAdapter(3, service);
                service.mContext = app;
                client.service = service;
                client.connected = true;
            }
        }
        return ServiceClient.getInstance();
    }

    public static LiveWallpaperResProxy getInstance() {
        // Reads the volatile field once into a local, then checks again under the class lock, so
        // at most one proxy is created even when threads race on first access.
        LiveWallpaperResProxy proxy = instance;

        if (proxy == null) {
            synchronized (LiveWallpaperResProxy.class) {
                proxy = instance;
                if (proxy == null) {
                    proxy = new LiveWallpaperResProxy();
                    instance = proxy;
                }
            }
        }
        return proxy;
    }

    /**
     * Returns one bit per device kind, checked in order fold, pad, flip: fold 2, pad 8, flip 4,
     * anything else 1. fillInnerRes ANDs this with each entry's extra_unfoldType to choose
     * device-specific paths.
     */
    public static int getDeviceType() {
        if (CommonUtils2.getInstance().isFold()) {
            return 2;
        } else if (CommonUtils2.getInstance().isPad()) {
            return 8;
        } else if (CommonUtils2.getInstance().isFlip()) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * Synchronized on the proxy, so concurrent callers build their lists one after another. It
     * returns an empty list when the apk resource is not installed, and also when setup throws.
     */
    public synchronized List<ThemeItem> getInnerRes() {
        ArrayList themeList = new ArrayList<ThemeItem>();
        try {
            boolean hasScan = LocalScanManager.hasScan(2);
            String boxCachePath = StorageManagerWrapper.getInstance().getLWBoxCachePath();
            int boxVersion = LiveWallpaperHelper.getBoxVersion();
            ThemeLog.d("LiveWallPaperResProxy", "getInnerRes: " + hasScan);
            if (!LiveWallpaperHelper.isApkResInstalled()) {
                return themeList;
            }
            // On the main looper, the fill is posted through ThreadManager with this same list
            // rather than run inline. On any other thread the list is complete on return.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance()
                              .postRunnable(new InnerResRunnable(this, hasScan, boxCachePath, boxVersion, themeList));
            } else {
                fillInnerRes(boxCachePath, themeList, boxVersion, hasScan);
            }
        } catch (Exception e) {
            ThemeLog.d("LiveWallPaperResProxy",
                    "innerResToThemeItems exception jsonStr e: ===>>>   " + e.getMessage());
        }
        ThemeLog.d("LiveWallPaperResProxy", "getInnerRes size is " + themeList.size());
        return themeList;
    }

    /**
     * Builds one ThemeItem per entry of the box's "data" array and appends it to arrayList. It
     * throws JSONException on JSON that is missing or malformed; getInnerRes and InnerResRunnable
     * both catch it.
     */
    public final void fillInnerRes(String cachePath, ArrayList arrayList, int boxVersion, boolean hasScan) throws JSONException {
        String preinList = "";
        // The cache is used only after a local scan has run and the cache file checked here exists
        // in cachePath; otherwise preinList stays empty and an empty object is parsed.
        if (hasScan && new File(cachePath, c_2.c(boxVersion, "")).exists()) {
            preinList = LayoutCacheUtils.getCachedOnlineList(String.valueOf(boxVersion), cachePath);
            ThemeLog.d("LiveWallPaperResProxy",
                    "get data from cache " + (preinList == null ? "null" : String.valueOf(preinList.length())));
        }
        JSONObject preinObj = null;
        if (TextUtils.isEmpty(preinList)) {
            preinObj = new JSONObject();
        } else {
            preinObj = new JSONObject(preinList);
        }
        // The service is asked only when the cached JSON has no "data" key or its "data" is an
        // empty array. Cached data with at least one entry is used as is.
        if (!preinObj.has("data") || (preinObj.has("data") && preinObj.get("data") instanceof JSONArray
                && preinObj.getJSONArray("data").length() < 1)) {
            ServiceClient boxHelper = getBoxHelper();
            String preinstallStr = null;
            try {
                JSONObject jso = new JSONObject();
                jso.put("callPkgName", boxHelper.context.getPackageName());
                String paraJson = jso.toString();
                if (TextUtils.isEmpty(paraJson)) {
                    ThemeLog.d("LiveWallpaperBoxUtils", "step1 null");
                } else {
                    // The request carries only the caller's package name; a null or empty reply
                    // leaves preinstallStr null.
                    String remoteStr = boxHelper.service.call("getPreinstallRes", paraJson);
                    if (TextUtils.isEmpty(remoteStr)) {
                        ThemeLog.d("LiveWallpaperBoxUtils", "step2 null");
                    } else {
                        preinstallStr = remoteStr;
                    }
                }
            } catch (Exception e) {
                ThemeLog.e("LiveWallpaperBoxUtils", "getPreinstallResJsonStr: " + e.getMessage());
            } finally {
                // Unbinds in finally, so the service is released whether the call returned, was
                // empty or threw.
                boxHelper.unbind();
            }
            preinList = preinstallStr;
            ThemeLog.d("LiveWallPaperResProxy", "getInnerRes getPreinstallResJsonStr=" + preinList);
            // Whatever came back is written to the per-version cache before parsing, so the next
            // call with a scan flag can read it instead of asking the service.
            LayoutCacheUtils.saveListCache(cachePath, String.valueOf(boxVersion), preinList);
            preinObj = new JSONObject(preinList);
        }
        ArrayMap<String, JSONObject> serviceMetaDatas = getServiceMetaDatas();
        // org.json's getJSONArray throws when "data" is missing or is not an array, so items are
        // built only from an actual array. packageName and resourcePackageName are required
        // strings at the top level and are copied onto every item.
        if (preinObj.getJSONArray("data") != null) {
            String packageName = preinObj.getString("packageName");
            String resourcePackageName = preinObj.getString("resourcePackageName");
            JSONArray arrData = preinObj.getJSONArray("data");
            for (int m = 0; m < arrData.length(); m++) {
                JSONObject dataObj = arrData.getJSONObject(m);
                // extra_unfoldType, serviceName, resName and resDescription are read with throwing
                // getters, so one entry lacking any of them aborts the whole fill. Items already
                // appended stay in the list.
                int unfoldType = dataObj.getInt("extra_unfoldType");
                String serviceName = dataObj.getString("serviceName");
                ThemeItem themeItem = new ThemeItem();
                // The six multi-service names are copied into a JSON string only when a main desk
                // service name is present. Each missing name is stored as an empty string by
                // optString.
                if (!TextUtils.isEmpty(dataObj.optString("mainDeskServiceName"))) {
                    JSONObject multiJs = new JSONObject();
                    multiJs.put("mainDeskServiceName", dataObj.optString("mainDeskServiceName"));
                    multiJs.put("mainLockServiceName", dataObj.optString("mainLockServiceName"));
                    multiJs.put("mainDeskLockServiceName", dataObj.optString("mainDeskLockServiceName"));
                    multiJs.put("secondaryDeskServiceName", dataObj.optString("secondaryDeskServiceName"));
                    multiJs.put("secondaryLockServiceName", dataObj.optString("secondaryLockServiceName"));
                    multiJs.put("secondaryDeskLockServiceName", dataObj.optString("secondaryDeskLockServiceName"));
                    String multiServiceStr = multiJs.toString();
                    ThemeLog.d("LiveWallPaperResProxy", "getInnerRes extra2Str=" + multiServiceStr);
                    themeItem.setLwMultiService(multiServiceStr);
                }
                // innerId defaults to 1 when there is no "id" object. If the object exists but has
                // no innerId, optInt gives 0, and resId likewise becomes an empty string.
                int innerId = 1;
                if (dataObj.optJSONObject("id") != null) {
                    String resId = dataObj.optJSONObject("id").optString("resId");
                    innerId = dataObj.optJSONObject("id").optInt("innerId");
                    themeItem.setResId(resId);
                    themeItem.setInnerId(innerId);
                }
                // Metadata may still be empty here if getServiceMetaDatas posted its load to
                // another thread; in that case these apply flags stay unset.
                if (!TextUtils.isEmpty(serviceName) && serviceMetaDatas.get(serviceName) != null) {
                    themeItem.setWallpaperCanNotLauncherOnly(serviceMetaDatas.get(serviceName).optInt(
                            "wallpaper_can_not_launcher_only"));
                    // supportApplyType is copied only when the metadata holds a non-empty value
                    // for it; wallpaper_can_not_launcher_only is always copied, with optInt
                    // returning 0 when it is absent.
                    if (!TextUtils.isEmpty(serviceMetaDatas.get(serviceName).optString("supportApplyType"))) {
                        themeItem.setSupportApplyType(serviceMetaDatas.get(serviceName).optInt("supportApplyType"));
                    }
                }
                themeItem.setCategory(2);
                // Example: serviceName "S" with no "id" object gives packageId "System_S1"; with
                // innerId 3 it gives "System_S3".
                String packageId = "System_" + serviceName + innerId;
                themeItem.setPackageId(packageId);
                themeItem.setServiceName(serviceName);
                themeItem.setPackageName(packageName);
                themeItem.setResourcePackageName(resourcePackageName);
                themeItem.setLWPackageType("apk_res");
                themeItem.setName(dataObj.getString("resName"));
                themeItem.setDescription(dataObj.getString("resDescription"));
                themeItem.setAuthor("system");
                themeItem.setIsInnerRes(true);
                themeItem.setFlagDownload(true);
                themeItem.setUnfoldType(unfoldType);
                JSONObject aodObj = dataObj.optJSONObject("aod");
                if (aodObj != null) {
                    themeItem.inflateOneShotExtra(aodObj.toString());
                }
                JSONObject previewTimeObj = dataObj.optJSONObject("previewTime");
                if (previewTimeObj != null) {
                    int previewFirst = previewTimeObj.optInt("previewFirst");
                    int previewSecond = previewTimeObj.optInt("previewSecond");
                    int previewThird = previewTimeObj.optInt("previewThird");
                    themeItem.getOneShotExtra().previewFirst = previewFirst;
                    themeItem.getOneShotExtra().previewSecond = previewSecond;
                    themeItem.getOneShotExtra().previewThird = previewThird;
                }
                themeItem.getOneShotExtra().previewMode = dataObj.optString("previewMode");
                String pathTag = "defaultPath";
                JSONObject pathObj;
                // Default paths apply when bit 1 or bit 8 of unfoldType is set, or unfoldType is
                // exactly 2. For example 3 and 9 qualify, while 6 does not: 6&1 is 0, 6&8 is 0,
                // and 6 is not 2.
                if ((unfoldType & 1) == 1 || (unfoldType & 8) == 8 || unfoldType == 2) {
                    pathObj = dataObj.optJSONObject(pathTag);
                    if (pathObj != null) {
                        themeItem.setResourcePathType(pathObj.optString("sourcePathType"));
                        themeItem.setPreview(pathObj.optString("previewPath"));
                        themeItem.setLockPreview(pathObj.optString("lockPreviewPath"));
                        themeItem.setThumbPath(pathObj.optString("thumbPath"));
                        themeItem.setThumbnail(themeItem.getThumbPath());
                        themeItem.setVideoUrl(pathObj.optString("previewVideoPath"));
                        themeItem.getOneShotExtra().aodPath = pathObj.optString("aodPath");
                    }
                }
                // Device paths need every bit of the device type set in unfoldType and the device
                // not to be a plain phone. Example: a fold device (2) with unfoldType 3 passes
                // because 2&3 is 2, and reads "unfoldPath". With unfoldType 1 it fails, because
                // 2&1 is 0, and only logs the entry.
                if ((getDeviceType() & unfoldType) == getDeviceType() && getDeviceType() != 1) {
                    int deviceType = getDeviceType();
                    // Checked in order pad, flip, fold. getDeviceType returns a single bit, so
                    // exactly one tag is chosen.
                    if ((deviceType & 8) != 0) {
                        pathTag = "padPath";
                    } else if ((deviceType & 4) != 0) {
                        pathTag = "flipPath";
                    } else if ((deviceType & 2) != 0) {
                        pathTag = "unfoldPath";
                    }
                    pathObj = dataObj.optJSONObject(pathTag);
                    if (pathObj != null) {
                        ThemeItem.ExtraRelatedData extraRelatedData = new ThemeItem.ExtraRelatedData();
                        extraRelatedData.mExtraResourcePathType = pathObj.optString("sourcePathType");
                        extraRelatedData.mExtraPreviewUrl = pathObj.optString("previewPath");
                        extraRelatedData.mExtraLockPreviewUrl = pathObj.optString("lockPreviewPath");
                        extraRelatedData.mExtraThumbPath = pathObj.optString("thumbPath");
                        extraRelatedData.mExtraVideoUrl = pathObj.optString("previewVideoPath");
                        themeItem.setExtraRelatedData(extraRelatedData);
                        themeItem.setUnfoldLockPreview(pathObj.optString("lockPreviewPath"));
                    }
                } else {
                    ThemeLog.d("LiveWallPaperResProxy", "Device not matched res ===>>>>  " + dataObj);
                }
                // Each entry is appended even when no path block matched, so the item count always
                // equals the number of entries processed.
                arrayList.add(themeItem);
                ThemeLog.d("LiveWallPaperResProxy", "getInnerRes InnerRes Size=" + arrayList.size());
            }
        }
    }

    /**
     * When the map is null or empty, a new empty map is installed and loading starts: posted to
     * ThreadManager on the main looper, run inline elsewhere. Callers on the main thread may
     * therefore get a map that is still empty.
     */
    public ArrayMap<String, JSONObject> getServiceMetaDatas() {
        ArrayMap<String, JSONObject> tempMap = this.serviceMetaDataMap;
        if (tempMap == null || tempMap.keySet().isEmpty()) {
            this.serviceMetaDataMap = new ArrayMap<>();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance().postRunnable(new MetaDataRunnable(this));
            } else {
                loadServiceMetaDatas();
            }
        }
        return this.serviceMetaDataMap;
    }

    /**
     * Fills serviceMetaDataMap from the cached "<boxVersion>metas" file (for box version 5 that is
     * "5metas") or from the box service, and logs and returns on any failure.
     */
    public final void loadServiceMetaDatas() {
        try {
            String metaStr = "";
            boolean hasScan = LocalScanManager.hasScan(2);
            String boxCachePath = StorageManagerWrapper.getInstance().getLWBoxCachePath();
            int boxVersion = LiveWallpaperHelper.getBoxVersion();
            ThemeLog.d("LiveWallPaperResProxy", "getServiceMetaDatas: " + hasScan);
            // As with the resource list, the cache is read only after a local scan has run and the
            // file exists.
            if (hasScan && new File(boxCachePath, boxVersion + "metas").exists()) {
                metaStr = LayoutCacheUtils.getCachedOnlineList(boxVersion + "metas", boxCachePath);
                ThemeLog.d("LiveWallPaperResProxy", "MetaDatas get data from cache");
            }
            // A service reply is saved to the cache right away, even if it is empty, and then
            // checked below.
            if (TextUtils.isEmpty(metaStr)) {
                metaStr = getBoxHelper().queryServiceMetaData();
                LayoutCacheUtils.saveListCache(boxCachePath, boxVersion + "metas", metaStr);
            }
            if (TextUtils.isEmpty(metaStr)) {
                ThemeLog.d("LiveWallPaperResProxy", "jsonStr is null");
                return;
            }
            // The metadata must be a JSON array; an array with zero entries leaves the map empty,
            // so the next getServiceMetaDatas call will try loading again.
            JSONArray metaArr = new JSONArray(metaStr);
            if (metaArr.length() == 0) {
                ThemeLog.d("LiveWallPaperResProxy", "metas.length() = 0");
                return;
            }
            for (int i = 0; i < metaArr.length(); i++) {
                JSONObject metaDataObj = metaArr.getJSONObject(i);
                String serviceName = metaDataObj.optString("serviceName");
                // Entries are keyed by serviceName; a later entry with the same name replaces an
                // earlier one.
                this.serviceMetaDataMap.put(serviceName, metaDataObj);
            }
        } catch (Exception e) {
            ThemeLog.d("LiveWallPaperResProxy", "getServiceMetaDatas exception " + e.getLocalizedMessage());
        }
    }

    /**
     * Asks the box service for one service's metadata by name. It returns the raw reply, or null
     * when the service is absent, the reply is empty or the call throws. The client is unbound in
     * every case.
     */
    public String getSingleServiceMetaData(String serviceName) {
        ServiceClient boxHelper = getBoxHelper();
        String ret = null;
        try {
            JSONObject jso = new JSONObject();
            String callPkg = ThemeApp.getInstance().getPackageName();
            jso.put("callPkgName", callPkg);
            jso.put("wallpaperServiceName", serviceName);
            String paraJson = jso.toString();
            if (!TextUtils.isEmpty(paraJson) && boxHelper.service != null) {
                String remoteMetaStr = boxHelper.service.call("getServiceMetaData", paraJson);
                if (!TextUtils.isEmpty(remoteMetaStr)) {
                    ret = remoteMetaStr;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("LiveWallpaperBoxUtils", "getServiceMetaData" + e.getMessage());
        } finally {
            boxHelper.unbind();
        }
        return ret;
    }
}
