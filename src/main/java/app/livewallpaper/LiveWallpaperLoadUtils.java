/*
 * Builds the list of built-in live wallpapers as ThemeItem objects. loadSystemWallpapers asks the
 * package manager for wallpaper services and drops non-system, hidden and excluded ones. It then
 * adds wallpapers bundled as apk resources, fills in thumbnails (writing missing thumbnail files
 * through saveInnerLiveWallpaperThumbToFile), and ranks items by their download time using
 * ordering arrays. The hidden list and the ordering arrays are read from the wallpaper resources
 * context, trying device-specific names before generic ones and finally falling back to this app's
 * own arrays. addUnfoldTypeInfo and isUsingLiveWallpaper set extra fields on each item, and
 * loadSystemLiveWallpapers times the whole scan.
 */
package app.livewallpaper;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.ic.webview.LogUtils;

import app.init.LiveWallpaperHelper;
import app.intent.PadAdapterManager;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperLoadUtils {
    /**
     * Stores the service meta-data integer "extra_unfoldType" as the item's unfold type.
     * Bundle.getInt gives 0 when the key is absent. Nothing changes when the service info or its
     * meta-data is null, which is why the query below requests meta-data.
     */
    public static void addUnfoldTypeInfo(ResolveInfo ri, ThemeItem item) {
        if (ri.serviceInfo != null && ri.serviceInfo.metaData != null) {
            Bundle bundle = ri.serviceInfo.metaData;
            int flag = bundle.getInt("extra_unfoldType");
            ThemeLog.d("LiveWallpaperLoadUtils", "addUnfoldTypeInfo:unfoldType:" + flag);
            item.setUnfoldType(flag);
            // Only bit 4 matters here: a flag such as 5 or 6 attaches a fixed set of
            // asset-relative preview, thumbnail and video paths. Other values only set the unfold
            // type.
            if ((flag & 4) == 4) {
                ThemeItem.ExtraRelatedData extraRelatedData = new ThemeItem.ExtraRelatedData();
                extraRelatedData.mExtraResourcePathType = "assets";
                extraRelatedData.mExtraPreviewUrl = "flip/preview/frame_0.jpg";
                extraRelatedData.mExtraThumbPath = "flip/icon.jpg";
                extraRelatedData.mExtraVideoUrl = "flip/preview/video.mp4";
                item.setExtraRelatedData(extraRelatedData);
            }
        }
    }
    /**
     * Whether one of the given ids contains the id of the live wallpaper in use.
     */
    public static boolean isUsingLiveWallpaper(String resId, String wallPaperId) {
        // The id in use is read from shared static state. An empty id means no live wallpaper is
        // recorded as in use, so every item answers false.
        String usingWallpaperId = wallpaper2.WallpaperHelper.currentUsingPackageId;
        if (TextUtils.isEmpty(usingWallpaperId)) {
            return false;
        }

        if (TextUtils.isEmpty(resId)) {
            return false;
        }
        // This is a substring test, not equality. For example, resId "System_a.b.Svc" matches an
        // id "a.b" in use. wallPaperId is checked only when resId does not match.
        if (resId.contains(usingWallpaperId)) {
            return true;
        }

        if (!TextUtils.isEmpty(wallPaperId)) {
            return wallPaperId.contains(usingWallpaperId);
        }
        return false;
    }

    /**
     * To load system live wallpaper
     */
    public static ArrayList<ThemeItem> loadSystemLiveWallpapers() {
        // Uses the monotonic clock for timing and the application-wide context for the scan. The
        // result is a new list, so callers may change it freely.
        long start = SystemClock.elapsedRealtime();
        ArrayList<ThemeItem> resultItems = new ArrayList<ThemeItem>();
        resultItems.addAll(loadSystemWallpapers(ThemeApp.getInstance()));
        long end = SystemClock.elapsedRealtime();
        ThemeLog.d("LiveWallpaperLoadUtils", "load livewallpaper time =" + (end - start));
        return resultItems;
    }

    /**
     * Each wallpaper service has its own try block. Any exception outside those blocks, such as a
     * failed resource lookup, ends processing and returns the items collected so far. If it
     * happens before the first loop, the result is an empty list.
     */
    public static ArrayList<ThemeItem> loadSystemWallpapers(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
        // GET_META_DATA is required so that serviceInfo.metaData is filled for addUnfoldTypeInfo.
        final List<ResolveInfo> list = pm.queryIntentServices(intent, PackageManager.GET_META_DATA);

        ArrayList<ThemeItem> systemAvailableList = new ArrayList<>();
        String[] invisibleWallpaper = null;
        try {
            Context wallpaerContext = WallpaperUtils.getWallpaperContext(context);
            Resources resource = wallpaerContext.getResources();
            // These system properties choose which hidden-wallpaper array applies. The theme
            // colour defaults to "N", and the colour lookup below is skipped for that value.
            String custom = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
            String hardversion = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
            String THEME_MODE_NAME = ReflectionUnit.getSystemProperties("persist.sys.theme.color", "N");
            int invisibleWallpaperId = 0;
            // getIdentifier returns 0 when a name is missing, hence the <= 0 checks. The lookup
            // order is: hardware plus custom (or hardware alone when custom is empty), then custom
            // alone, then theme colour, then the plain generic name, then this app's own array.
            // For example, with hardversion "H1" and an empty custom, it tries
            // "invisible_live_wallpapers_H1" and then "invisible_live_wallpapers_".
            if (!TextUtils.isEmpty(custom)) {
                invisibleWallpaperId = resource.getIdentifier("invisible_live_wallpapers_" + hardversion + "_" + custom, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get custom and hardversion invisible wallpaperid " + invisibleWallpaperId);
            } else {
                invisibleWallpaperId = resource.getIdentifier("invisible_live_wallpapers_" + hardversion, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get  hardversion invisible wallpaperid " + invisibleWallpaperId);
            }

            if (invisibleWallpaperId <= 0) {
                invisibleWallpaperId = resource.getIdentifier("invisible_live_wallpapers_" + custom, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get custom invisible wallpaperid " + invisibleWallpaperId);
            }

            if (invisibleWallpaperId <= 0 && !TextUtils.equals("N", THEME_MODE_NAME)) {
                invisibleWallpaperId = resource.getIdentifier("invisible_live_wallpapers_" + THEME_MODE_NAME, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get color invisible wallpaperid " + invisibleWallpaperId);
            }
            if(invisibleWallpaperId <= 0) {
                invisibleWallpaperId = resource.getIdentifier("invisible_live_wallpapers", "array", "com.evmerel.theme.resources");
                if (invisibleWallpaperId <= 0) {
                    invisibleWallpaper = context.getResources().getStringArray(R.array.invisible_live_wallpapers);
                } else {
                    invisibleWallpaper = resource.getStringArray(invisibleWallpaperId);
                }
            } else {
                invisibleWallpaper = resource.getStringArray(invisibleWallpaperId);
            }
            // A service that fails anywhere in this block, including WallpaperInfo parsing its
            // wallpaper meta-data, is logged and skipped without stopping the loop.
            for (ResolveInfo resolveInfo : list) {
                try {
                    ThemeItem item = null;
                    WallpaperInfo info = new WallpaperInfo(ThemeApp.getInstance(), resolveInfo);
                    String wallpaperPackageName = info.getPackageName();
                    if (!ThemeUtils.isSystemApp(pm, wallpaperPackageName)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "Not system livepaper, skip: " + wallpaperPackageName);
                        continue;
                    }
                    // Packages with this prefix are skipped here. Wallpapers from apk resources
                    // are added separately from LiveWallpaperResManager when the box version is
                    // above 0.
                    if (wallpaperPackageName.startsWith("com.vivo.livewallpaper.box")) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkres service, skip: " + wallpaperPackageName);
                        continue;
                    }


                    // Here the hidden list is matched by package name. Apk resource items below
                    // are matched by "serviceName:innerId" instead.
                    if (WallpaperUtils.isInvisible(invisibleWallpaper, wallpaperPackageName)) {
                        continue;
                    } else if (!TextUtils.equals("ID", ThemeUtils.getCountryCode()) &&
                            TextUtils.equals("com.vivo.livewallpaper.floatingcloud", info.getPackageName())) {
                        // One specific package is listed only when the country code is "ID".
                        continue;
                    } else {
                        item = new ThemeItem();
                        item.setCategory(2);
                        // The package id is "System_" followed by the service name, and it is
                        // reused as the res id. isUsingLiveWallpaper matches against this value.
                        item.setPackageId("System_" + info.getServiceName());
                        item.setResId(item.getPackageId());
                        item.mWallpaperInfo = info;
                        item.setName(info.loadLabel(pm).toString());
                        item.setAuthor("system");
                        // This is the initial thumbnail. It is replaced below only when a
                        // thumbnail file exists or can be written.
                        item.setThumbnail(item.getPath());
                        item.setIsInnerRes(true);
                        item.setPackageName(wallpaperPackageName);
                        item.setServiceName(info.getServiceName());
                        item.setFlagDownload(true);
                        item.setSupportApplyType(LiveWallpaperHelper.getSupportTypeFromApk(item.getPackageName()));
                        // Both branches mark the item as in use. Use flag 0 means the live
                        // wallpaper is shown on the lock screen, and 1 means it is not.
                        if (isUsingLiveWallpaper(item.getPackageId(), wallpaperPackageName)) {
                        	if(wallpaper2.WallpaperHelper.isLockLiveWallpaper) {
                                item.setUsage(true);
                                item.setUseFlag(0);
                        	} else {
                            item.setUsage(true);
                            item.setUseFlag(1);
                        }
                    	}

                    	String thumbPath;
                        // In pad landscape mode a separate landscape thumbnail path is used, and
                        // an existing file is stored as the land thumbnail instead of the normal
                        // one.
                        boolean isPadLand = PadAdapterManager.isPadLandMode(context);
                        if (isPadLand) {
                            thumbPath = WallpaperUtils.getLiveLandThumbPath(context, wallpaperPackageName);
                        } else {
                            thumbPath = WallpaperUtils.getLiveThumbPath(context, item);
                        }
                        LogUtils.d("LiveWallpaperLoadUtils", "thumbPath:" + thumbPath);
                        if (thumbPath != null && !TextUtils.isEmpty(thumbPath)) {
                            // The url is the thumbnail path wrapped with ImageDownloader's file
                            // scheme, so the stored value is a URL rather than a plain path.
                            String url = ImageDownloader.Scheme.FILE.wrap(thumbPath);
                            LogUtils.d("LiveWallpaperLoadUtils", "url:" + url);
                            File file = new File(thumbPath);
                            if (file.exists()) {
                                if (isPadLand) {
                                    // A landscape url without "_land" is only logged. It is still
                                    // stored.
                                    if (!url.contains("_land")) {
                                        ThemeLog.e("LiveWallpaperLoadUtils", "setLandThumbNail error: " + url + " is not contains \"_land\"");
                                    }
                                    item.setLandThumbNail(url);
                                } else {
                                    item.setThumbnail(url);
                                }
                            } else {
                                // If the file is missing, the bitmap from LiveWallpaperHelper is
                                // written to it. A null bitmap writes nothing, so the file stays
                                // missing and the thumbnail keeps its earlier value.
                                saveInnerLiveWallpaperThumbToFile(context, LiveWallpaperHelper.getLivewallpaperThumb(
                                        context, item), file);
                                if (file.exists()) {
                                    item.setThumbnail(url);
                                }
                            }
                        }
                        addUnfoldTypeInfo(resolveInfo, item);
                        // The replace turns the literal into
                        // "com.evmerel.theme.online.livewallpaper.OnlineLiveWallpaperService", the
                        // form compared with the item's service name. Only that service is left
                        // out of the list.
                        if (!TextUtils.equals("com.evmerel.theme.online.livewallpaper/.OnlineLiveWallpaperService".replace("/", ""), item.getServiceName())) {
                            systemAvailableList.add(item);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + (resolveInfo != null ? resolveInfo.serviceInfo : "null"));
                }
            }

            // live wallpapers bundled as apk resources
            if (LiveWallpaperHelper.getBoxVersion() > 0) {
                // Every item that is not hidden is added, even when its thumbnail could not be
                // found or written, because thumbnail errors are caught inside the loop.
                for (ThemeItem item : LiveWallpaperResManager.getInstance().getInnerRes()) {
                    // Apk resource items are hidden by the key "serviceName:innerId", for example
                    // "svc:3".
                    if (WallpaperUtils.isInvisible(invisibleWallpaper, item.getServiceName() + ":" + item.getInnerId())) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkres item invisible " + item.getName() + " -- " + item.getResId());
                        continue;
                    }
                    try {
                        String liveThumbPath = WallpaperUtils.getLiveThumbPath(context, item.getServiceName(),
                                item.getLWPackageType(), String.valueOf(item.getInnerId()));
                        ThemeLog.d("LiveWallpaperLoadUtils", "thumb path is " + liveThumbPath);
                        if (!TextUtils.isEmpty(liveThumbPath)) {
                            File file = new File(liveThumbPath);
                            if (!file.exists()) {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[1 thumb not exists 1]");
                                // Loads the thumbnail image from the resource package's assets and
                                // caches it as a file. A null bitmap leaves the file absent, and
                                // the next check then only logs.
                                Bitmap bitmap = ImageLoadUtils.loadImgFromExternalAseets(context,
                                        item.getResourcePackageName(), item.getThumbPath());
                                if (bitmap == null) {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "[3 loadImgFromExternalAseets return null 3]");
                                }
                                saveInnerLiveWallpaperThumbToFile(context, bitmap, file);
                            }
                            if (file.exists()) {
                                // The extra thumbnail keeps the asset path, and the thumbnail gets
                                // the plain file path without the file scheme.
                                item.setExtraThumbnail(item.getThumbPath());
                                item.setThumbnail(liveThumbPath);
                            } else {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[2 thumb not exists 2]");
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "get LiveWallPaper ThumbPath by apk res error, ex:" + e.getMessage());
                    }
                    systemAvailableList.add(item);
                }
            }

            // systemResources sets the main ranking. systemResources2 holds the "early" ranking,
            // which is applied afterwards and overrides it. Both are filled on either branch
            // below.
            String[] systemResources = null;
            String[] systemResources2 = null;
            // For country code "ID", the arrays with the "_id" suffix are used from the wallpaper
            // resources, falling back to this app's own arrays.
            if (TextUtils.equals("ID", ThemeUtils.getCountryCode())) {
                int showInnerResourceId = resource.getIdentifier("system_live_wallpaper_id",
                        "array", "com.evmerel.theme.resources");
                if (showInnerResourceId <= 0) {
                    systemResources = context.getResources().getStringArray(R.array.system_live_wallpaper_id);
                } else {
                    systemResources = resource.getStringArray(showInnerResourceId);
                }

                showInnerResourceId = resource.getIdentifier("early_system_live_wallpaper_id",
                        "array", "com.evmerel.theme.resources");

                if (showInnerResourceId <= 0) {
                    systemResources2 = context.getResources().getStringArray(R.array.early_system_live_wallpaper_id);
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres early_system_live_wallpaper");
                    systemResources2 = resource.getStringArray(showInnerResourceId);
                }
            }else {
                int showInnerResourceId;
                int liveWallpaperId = 0;
                // Otherwise the wallpaper resources package is asked for the array id by calling
                // ThemeRes.getLiveWallArrayId through reflection on its class loader. Any failure,
                // or a result that is not an Integer, leaves the id at 0 and leads to the named
                // "system_live_wallpaper" lookup.
                try {
                    ClassLoader classLoader = wallpaerContext.getClassLoader();
                    Class<?> themeResClz = classLoader.loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object themeResIns = themeResClz.newInstance();
                    Method method = themeResClz.getMethod("getLiveWallArrayId");
                    Object result = method.invoke(themeResIns);
                    if (result instanceof Integer) {
                        liveWallpaperId = (Integer)result;
                        ThemeLog.d("LiveWallpaperLoadUtils", "get behind wallpaper array id by api: " + liveWallpaperId);
                    }
                } catch (Exception e) {
                    ThemeLog.e("LiveWallpaperLoadUtils", "getLiveWallArrayId exception");
                }
                if (liveWallpaperId > 0) {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres system_live_wallpaper");
                    systemResources = resource.getStringArray(liveWallpaperId);
                    // An empty array from the reported id falls back to the named array, and then
                    // to this app's own array.
                    if (systemResources.length == 0) {
                        showInnerResourceId = resource.getIdentifier("system_live_wallpaper",
                                "array", "com.evmerel.theme.resources");
                        if (showInnerResourceId > 0) {
                            systemResources = resource.getStringArray(showInnerResourceId);
                        } else {
                            systemResources = context.getResources().getStringArray(R.array.system_live_wallpaper);
                        }
                    }
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use older themeres system_live_wallpaper");
                    showInnerResourceId = resource.getIdentifier("system_live_wallpaper",
                            "array", "com.evmerel.theme.resources");
                    if (showInnerResourceId > 0) {
                        systemResources = resource.getStringArray(showInnerResourceId);
                    } else {
                        systemResources = context.getResources().getStringArray(R.array.system_live_wallpaper);
                    }
                }


                // The early array is looked up by name only, falling back to this app's own array.
                showInnerResourceId = resource.getIdentifier("early_system_live_wallpaper",
                        "array", "com.evmerel.theme.resources");

                if (showInnerResourceId <= 0) {
                    systemResources2 = context.getResources().getStringArray(R.array.early_system_live_wallpaper);
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres early_system_live_wallpaper");
                    systemResources2 = resource.getStringArray(showInnerResourceId);
                }
            }

            // Ranks items through their download time. A main-list entry at index i gives 1000 -
            // i, and an early-list entry gives 2000 - i. Early entries therefore always rank above
            // main ones: an item at main index 2 and early index 0 ends with 2000. When an item
            // matches several main entries, the last match wins. Items not listed keep their
            // current download time.
            for (ThemeItem item : systemAvailableList) {
                for (int i = 0; i < systemResources.length; i++) {
                    // A main entry may name the service alone, "service:innerId", or
                    // "service:resId". Early entries are matched by service name only.
                    if (TextUtils.equals(systemResources[i], item.getServiceName()) ||
                            TextUtils.equals(systemResources[i], item.getServiceName() + ":" + item.getInnerId()) || TextUtils.equals(systemResources[i], item.getServiceName() + ":" + item.getResId())) {
                        item.setDownloadTime(1000L - i);
                    }
                }

                for (int i = 0; i < systemResources2.length; i++) {
                    if (TextUtils.equals(systemResources2[i], item.getServiceName())) {
                        item.setDownloadTime(2000L - i);
                    }
                }
            }

        } catch (Exception e) {
            // The trace is printed and the list built so far is returned.
            e.printStackTrace();
        }
        return systemAvailableList;
    }

    /**
     * Writes the bitmap to the file as a JPEG at quality 90, after creating the parent directories
     * and the file, and then applies the permission change. A null bitmap returns without touching
     * the disk. Failures are only logged, and the stream is closed in finally on every path.
     */
    public static void saveInnerLiveWallpaperThumbToFile(Context context, Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        File parent = file.getParentFile();
        ParcelFileDescriptor.AutoCloseOutputStream out = null;
        try {
            ThemeDirUtils.mkThemeDirs(parent);
            ThemeDirUtils.createNewThemeFile(file);
            ParcelFileDescriptor parcel = ParcelFileDescriptor.open(
                    file, ParcelFileDescriptor.MODE_READ_WRITE
                            | ParcelFileDescriptor.MODE_CREATE);
            if (parcel == null) {
                return;
            }
            out = new ParcelFileDescriptor.AutoCloseOutputStream(parcel);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            ThemeUtils.chmodDir(file);
        } catch (Exception e) {
            ThemeLog.d("LiveWallpaperLoadUtils", "saveInnerLiveWallpaperThumbToFile failed " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(out);
        }
    }
}
