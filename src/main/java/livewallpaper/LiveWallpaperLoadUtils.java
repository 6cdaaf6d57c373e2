/*
 * Builds the list of built-in live wallpapers as ThemeItem records. loadSystemLiveWallpapers picks
 * the foldable or the standard loader. Each loader asks the package manager for wallpaper services
 * and filters them. It then builds an item per service, marks the one in use and prepares its
 * thumbnail files through saveInnerLiveWallpaperThumbToFile. It next appends inner-resource items
 * from LiveWallpaperResProxy and finally stamps ranking values into each item's download time.
 * Usage marks depend on the static WallpaperHelper.currentUsingPackageId and isLockLiveWallpaper
 * fields, which must be set before loading.
 */
package livewallpaper;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;

import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import app.wallpaper.video.LiveWallpaperHelper;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.FileAccessLock;
import com.evmerel.theme.utils.FileLockUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import imageload.PadWallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import wallpaper2.WallpaperHelper;

/**
 * Static helpers only. The two loaders share the invisible-list lookup, the blacklist from c, the
 * thumbnail helper and the ranking pass, so a change to one loader usually has to be repeated in
 * the other.
 */
public abstract class LiveWallpaperLoadUtils {
    /**
     * Points a ThemeItem's thumbnail at a cached image file, creating the file first when needed.
     * z chooses the landscape thumbnail instead of the normal one. Callers pass the path from
     * WallpaperHelper and ignore the result, because the item is updated in place.
     */
    public static void a(Context context, ThemeItem themeItem, String str, boolean z) {
        if (str == null || TextUtils.isEmpty(str)) {
            return;
        }
        // The file-scheme URL is what the item stores, while the raw path is used for the
        // existence check on disk.
        String wrap = ImageDownloader.Scheme.FILE.wrap(str);
        ThemeLog.e("LiveWallpaperLoadUtils", "url:" + wrap);
        File file = new File(str);
        StringBuilder sb = new StringBuilder();
        sb.append("thumbFile.exists():");
        sb.append(file.exists());
        ThemeLog.e("LiveWallpaperLoadUtils", sb.toString());
        // A file that already exists is reused as is, so a stale thumbnail stays until something
        // deletes it.
        if (file.exists()) {
            if (!z) {
                themeItem.setThumbnail(wrap);
                return;
            }
            // A landscape path without the "_land" marker is only logged; the land thumbnail is
            // still set to it.
            if (!wrap.contains("_land")) {
                ThemeLog.e("LiveWallpaperLoadUtils", "setLandThumbNail error: " + wrap + " is not contains \"_land\"");
            }
            themeItem.setLandThumbNail(wrap);
            return;
        }
        // When no cached file exists, a thumbnail bitmap is rendered from the wallpaper and
        // written to the path. The save helper does nothing for a null bitmap, so the existence
        // check below is the only success signal.
        saveInnerLiveWallpaperThumbToFile(context, LiveWallpaperHelper.getLivewallpaperThumb(context, themeItem), file);
        if (file.exists()) {
            themeItem.setThumbnail(wrap);
        }
    }

    /**
     * Copies the unfold-type flags from the service's manifest metadata into the item and adds
     * flip preview assets when the flags ask for them. Services with no metadata bundle are left
     * untouched.
     */
    public static void b(ResolveInfo resolveInfo, ThemeItem themeItem) {
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        if (serviceInfo != null) {
            BaseBundle baseBundle = serviceInfo.metaData;
            if (baseBundle == null) {
                return;
            }
            // Bundle.getInt returns 0 when the key is absent, so a service without this entry gets
            // unfold type 0.
            int i = baseBundle.getInt("extra_unfoldType");
            ThemeLog.d("LiveWallpaperLoadUtils", "addUnfoldTypeInfo:unfoldType:" + i);
            themeItem.setUnfoldType(i);
            // Only bit 4 is tested. For example, 6 (binary 110) attaches the flip assets and 3
            // (binary 011) does not. The paths are relative to the wallpaper's assets, as the
            // "assets" path type says.
            if ((i & 4) == 4) {
                ThemeItem.ExtraRelatedData extraRelatedData = new ThemeItem.ExtraRelatedData();
                extraRelatedData.mExtraResourcePathType = "assets";
                extraRelatedData.mExtraPreviewUrl = "flip/preview/frame_0.jpg";
                extraRelatedData.mExtraThumbPath = "flip/icon.jpg";
                extraRelatedData.mExtraVideoUrl = "flip/preview/video.mp4";
                themeItem.setExtraRelatedData(extraRelatedData);
            }
        }
    }

    /**
     * Builds the package blacklist from the bundled array plus a comma-separated list stored in
     * MMKV. The loaders test it with startsWithAny, so each entry acts as a package-name prefix.
     */
    public static String[] c(Context context) {
        String[] stringArray = context.getResources().getStringArray(R.array.blacklist_live_wallpapers);
        // An absent stored value yields "", which parseCommaSeparatedString turns into an empty
        // array, leaving only the bundled entries.
        String blacklist = MmkvUtils.getStringValue("officialLivewallpaperBlacklist", "");
        // Bundled entries come first, and a stored entry that repeats one is dropped by the merge.
        return mergeAndDistinctArrays(stringArray, parseCommaSeparatedString(blacklist));
    }

    /**
     * Reports whether an item matches the wallpaper recorded in
     * WallpaperHelper.currentUsingPackageId. A substring match on either argument counts. For
     * example, a current id of "com.example.wave" matches packageId
     * "System_com.example.wave.WaveService" through the first argument. With no current id it
     * always returns false.
     */
    public static boolean isUsingLiveWallpaper(String str, String str2) {
        String str3 = WallpaperHelper.currentUsingPackageId;
        if (TextUtils.isEmpty(str3)) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The package name is only consulted when the package id does not already contain the
        // current id.
        if (!str.contains(str3)) {
            if (TextUtils.isEmpty(str2)) {
                return false;
            }
            return str2.contains(str3);
        }
        return true;
    }

    /**
     * Loader for foldable devices. It builds items for system wallpaper services and
     * inner-resource items, then ranks them. On any failure after the query it returns the items
     * collected so far rather than throwing.
     */
    public static ArrayList<ThemeItem> loadFoldSystemWallpapers(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Each resolved service becomes a candidate; the per-service filters below decide which
        // ones survive.
        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        ArrayList<ThemeItem> arrayList2 = new ArrayList<>();
        // The blacklist is read before the try block, so a failure while reading it propagates to
        // the caller.
        String[] blacklist = c(context);
        try {
            // The resources package is opened directly here. If it is not installed, the
            // NameNotFoundException handler at the end returns the still-empty list.
            Context createPackageContext = context.createPackageContext("com.evmerel.theme.resources", 3);
            Resources resources = createPackageContext.getResources();
            // Three system properties choose which invisible-wallpaper array applies: a custom
            // build tag, the hardware version, and a theme colour whose default "N" means unset.
            String systemProperties = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
            String systemProperties2 = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
            String systemProperties3 = ReflectionUnit.getSystemProperties("persist.sys.theme.color", "N");
            int identifier;
            // Lookup order for the invisible list: hardware version with custom tag (or hardware
            // version alone when there is no tag), then custom tag, then colour, then the generic
            // array, then this app's own array. getIdentifier returns 0 when a name is missing,
            // hence the <= 0 tests.
            if (TextUtils.isEmpty(systemProperties)) {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties2, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get  hardversion invisible wallpaperid " + identifier);
            } else {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties2 + "_" + systemProperties, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get custom and hardversion invisible wallpaperid " + identifier);
            }
            if (identifier <= 0) {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get custom invisible wallpaperid " + identifier);
            }
            // The colour-specific array is only tried when a colour is actually set, not the "N"
            // default.
            if (identifier <= 0 && !TextUtils.equals("N", systemProperties3)) {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties3, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get color invisible wallpaperid " + identifier);
            }
            String[] stringArray;
            if (identifier <= 0) {
                int identifier2 = resources.getIdentifier("invisible_live_wallpapers", "array", "com.evmerel.theme.resources");
                if (identifier2 <= 0) {
                    stringArray = context.getResources().getStringArray(R.array.invisible_live_wallpapers);
                } else {
                    stringArray = resources.getStringArray(identifier2);
                }
            } else {
                stringArray = resources.getStringArray(identifier);
            }
            // Each service is wrapped in its own try, so one bad entry is skipped and does not
            // abort the list. The WallpaperInfo constructor throws when the service's wallpaper
            // metadata cannot be parsed.
            for (ResolveInfo resolveInfo : queryIntentServices) {
                try {
                    WallpaperInfo wallpaperInfo = new WallpaperInfo(ThemeApp.getInstance(), resolveInfo);
                    String packageName = wallpaperInfo.getPackageName();
                    // Filters are applied in order: non-system app, the apk-resource box package
                    // prefix, exact match in the invisible list, prefix match in the blacklist,
                    // and finally the floating-cloud package unless the country code is "ID".
                    if (!ThemeUtils.isSystemApp(packageManager, packageName)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "Not system livepaper, skip: " + packageName);
                        continue;
                    }
                    if (packageName.startsWith("com.vivo.livewallpaper.box")) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkres service, skip: " + packageName);
                        continue;
                    }
                    // The invisible list needs an exact package match, while the blacklist below
                    // matches by prefix.
                    if (WallpaperHelper.equalsAny(packageName, stringArray)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "isInvisible liveWallpaper, skip: " + packageName);
                        continue;
                    }
                    if (WallpaperHelper.startsWithAny(packageName, blacklist)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "BlackList liveWallpaper, skip: " + packageName);
                        continue;
                    }
                    if (!TextUtils.equals("ID", ThemeUtils.getCountryCode()) && TextUtils.equals("com.vivo.livewallpaper.floatingcloud", wallpaperInfo.getPackageName())) {
                        continue;
                    }
                    ThemeItem themeItem3 = new ThemeItem();
                    themeItem3.setCategory(2);
                    // The package id and resource id are both "System_" plus the service class
                    // name. isUsingLiveWallpaper and the ranking pass compare against these
                    // strings.
                    themeItem3.setPackageId("System_" + wallpaperInfo.getServiceName());
                    themeItem3.setResId(themeItem3.getPackageId());
                    themeItem3.setName(wallpaperInfo.loadLabel(packageManager).toString());
                    themeItem3.setAuthor("system");
                    // This thumbnail is only a starting value; the cached file below replaces it
                    // when the file exists or can be created.
                    themeItem3.setThumbnail(themeItem3.getPath());
                    themeItem3.setIsInnerRes(true);
                    themeItem3.setPackageName(packageName);
                    themeItem3.setServiceName(wallpaperInfo.getServiceName());
                    themeItem3.setFlagDownload(true);
                    themeItem3.setSupportApplyType(LiveWallpaperHelper.getSupportTypeFromApk(themeItem3.getPackageName()));
                    // A lock-screen live wallpaper gets use flag 0 and the pad desk/lock
                    // adjustment; otherwise the flag is 1. In both cases the item is marked in
                    // use.
                    if (isUsingLiveWallpaper(themeItem3.getPackageId(), packageName)) {
                        if (WallpaperHelper.isLockLiveWallpaper) {
                            themeItem3.setUsage(true);
                            themeItem3.setUseFlag(0);
                            PadWallpaperUtils.adaptePadWallpaperDeskAndLockSetting(themeItem3);
                        } else {
                            themeItem3.setUsage(true);
                            themeItem3.setUseFlag(1);
                        }
                    }
                    // Same steps as a(context, item, path, false), written out inline: reuse an
                    // existing file, otherwise render and save one, and point the thumbnail at it
                    // only if the file now exists.
                    String thumbPath = WallpaperHelper.getLiveThumbPath(themeItem3);
                    ThemeLog.d("LiveWallpaperLoadUtils", "thumbPath:" + thumbPath);
                    if (thumbPath != null && !TextUtils.isEmpty(thumbPath)) {
                        String wrap = ImageDownloader.Scheme.FILE.wrap(thumbPath);
                        ThemeLog.d("LiveWallpaperLoadUtils", "url:" + wrap);
                        File file5 = new File(thumbPath);
                        if (file5.exists()) {
                            themeItem3.setThumbnail(wrap);
                        } else {
                            saveInnerLiveWallpaperThumbToFile(context, LiveWallpaperHelper.getLivewallpaperThumb(context, themeItem3), file5);
                            if (file5.exists()) {
                                themeItem3.setThumbnail(wrap);
                            }
                        }
                    }
                    // The service used for online wallpapers is left out of this list. Its name is
                    // compared with every "/" removed.
                    String onlineWallpaperServiceName = ApplyThemeUtils.getOnlineWallpaperServiceName();
                    if (!TextUtils.equals(onlineWallpaperServiceName.replace("/", ""), themeItem3.getServiceName())) {
                        arrayList2.add(themeItem3);
                    }
                } catch (Exception e3) {
                    // Any exception for this service ends up here, including one thrown after the
                    // item was built, so that item is not added.
                    ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + (resolveInfo != null ? resolveInfo.serviceInfo : "null"));
                }
            }
            // Inner-resource items are only added when the box component reports a version above
            // zero.
            if (LiveWallpaperHelper.getBoxVersion() > 0) {
                for (ThemeItem themeItem4 : LiveWallpaperResProxy.getInstance().getInnerRes()) {
                    // Inner items are hidden by an exact "serviceName:innerId" entry in the same
                    // invisible list used for packages.
                    if (WallpaperHelper.equalsAny(themeItem4.getServiceName() + ":" + themeItem4.getInnerId(), stringArray)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkres item invisible " + themeItem4.getName() + " -- " + themeItem4.getResId());
                        continue;
                    }
                    // Thumbnail preparation failures are caught per item. The item is still added
                    // below, keeping whatever paths it already had.
                    try {
                        String liveWallpaperImagePath3 = WallpaperHelper.getLiveWallpaperImagePath(themeItem4.getServiceName(), themeItem4.getLWPackageType(), String.valueOf(themeItem4.getInnerId()), true);
                        boolean foldAble = FoldScreenUtils.foldAble;
                        // On foldable screens a second path (last argument false) is also
                        // resolved. Otherwise the extra path stays empty, and the item's preview
                        // is later set to that empty string.
                        String liveWallpaperImagePath4 = foldAble ? WallpaperHelper.getLiveWallpaperImagePath(themeItem4.getServiceName(), themeItem4.getLWPackageType(), String.valueOf(themeItem4.getInnerId()), false) : "";
                        ThemeLog.d("LiveWallpaperLoadUtils", "loadFoldSystemWallpapers path: " + liveWallpaperImagePath3 + " , extraPath : " + liveWallpaperImagePath4);
                        if (!TextUtils.isEmpty(liveWallpaperImagePath3)) {
                            File file6 = new File(liveWallpaperImagePath3);
                            File file7 = TextUtils.isEmpty(liveWallpaperImagePath4) ? null : new File(liveWallpaperImagePath4);
                            // A cached image becomes the thumbnail, the unfold preview and the
                            // extra preview URL. The item's original thumb path moves to the extra
                            // thumbnail.
                            if (file6.exists()) {
                                themeItem4.setExtraThumbnail(themeItem4.getThumbPath());
                                themeItem4.setThumbnail(liveWallpaperImagePath3);
                                themeItem4.setUnfoldPreview(liveWallpaperImagePath3);
                                themeItem4.getExtraRelatedData().mExtraPreviewUrl = liveWallpaperImagePath3;
                            } else {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[1 thumb not exists 1]");
                                // When the cache file is missing, the preview image is loaded from
                                // the resource package's assets. A null bitmap leaves the file
                                // absent, which the existence check below reports.
                                Bitmap loadImgFromExternalAseets3 = ImageLoadUtils.loadImgFromExternalAseets(context, themeItem4.getResourcePackageName(), themeItem4.getPreview());
                                if (loadImgFromExternalAseets3 == null) {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "[3 loadImgFromExternalAseets return null 3]");
                                }
                                saveInnerLiveWallpaperThumbToFile(context, loadImgFromExternalAseets3, file6);
                                if (file6.exists()) {
                                    themeItem4.setExtraThumbnail(themeItem4.getThumbPath());
                                    themeItem4.setUnfoldPreview(liveWallpaperImagePath3);
                                    themeItem4.getExtraRelatedData().mExtraPreviewUrl = liveWallpaperImagePath3;
                                } else {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "[2 thumb not exists 2]");
                                }
                            }
                            // The second-screen image is built from the extra thumb asset path
                            // whenever its file is not there yet.
                            if (!ThemeFileUtils.isFileExists(file7)) {
                                saveInnerLiveWallpaperThumbToFile(context, ImageLoadUtils.loadImgFromExternalAseets(context, themeItem4.getResourcePackageName(), themeItem4.getExtraRelatedData().mExtraThumbPath), file7);
                            }
                            themeItem4.setPreview(liveWallpaperImagePath4);
                        }
                        // Lock previews are only prepared for items that declare one, using the
                        // same cache-or-render pattern with lock-specific paths.
                        if (!TextUtils.isEmpty(themeItem4.getLockPreview())) {
                            String liveLockWallpaperPath3 = WallpaperHelper.getLiveLockWallpaperPath(themeItem4.getServiceName(), themeItem4.getLWPackageType(), String.valueOf(themeItem4.getInnerId()), true);
                            String liveLockWallpaperPath4 = foldAble ? WallpaperHelper.getLiveLockWallpaperPath(themeItem4.getServiceName(), themeItem4.getLWPackageType(), String.valueOf(themeItem4.getInnerId()), false) : "";
                            if (!TextUtils.isEmpty(liveLockWallpaperPath3)) {
                                File file8 = new File(liveLockWallpaperPath3);
                                if (file8.exists()) {
                                    themeItem4.setUnfoldLockPreview(liveLockWallpaperPath3);
                                    themeItem4.getExtraRelatedData().mExtraLockPreviewUrl = liveLockWallpaperPath4;
                                } else {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "[1 thumb not exists 1]");
                                    if (!TextUtils.isEmpty(themeItem4.getLockPreview())) {
                                        Bitmap loadImgFromExternalAseets4 = ImageLoadUtils.loadImgFromExternalAseets(context, themeItem4.getResourcePackageName(), themeItem4.getLockPreview());
                                        if (loadImgFromExternalAseets4 == null) {
                                            ThemeLog.d("LiveWallpaperLoadUtils", "[3 loadImgFromExternalAseets return null 3]");
                                        }
                                        saveInnerLiveWallpaperThumbToFile(context, loadImgFromExternalAseets4, file8);
                                        if (file8.exists()) {
                                            themeItem4.setUnfoldLockPreview(liveLockWallpaperPath3);
                                            themeItem4.getExtraRelatedData().mExtraLockPreviewUrl = liveLockWallpaperPath4;
                                        } else {
                                            ThemeLog.d("LiveWallpaperLoadUtils", "[2 thumb not exists 2]");
                                        }
                                    } else {
                                        ThemeLog.d("LiveWallpaperLoadUtils", "[LockPreview path is null]");
                                    }
                                }
                                // The second-screen lock file replaces the item's lock preview
                                // only when it exists or after a save attempt.
                                if (!TextUtils.isEmpty(liveLockWallpaperPath4)) {
                                    File file9 = new File(liveLockWallpaperPath4);
                                    if (file9.exists()) {
                                        themeItem4.setLockPreview(liveLockWallpaperPath4);
                                    } else if (TextUtils.isEmpty(themeItem4.getExtraRelatedData().mExtraLockPreviewUrl)) {
                                        saveInnerLiveWallpaperThumbToFile(context, ImageLoadUtils.loadImgFromExternalAseets(context, themeItem4.getResourcePackageName(), themeItem4.getExtraRelatedData().mExtraLockPreviewUrl), file9);
                                        themeItem4.setLockPreview(liveLockWallpaperPath4);
                                    } else {
                                        ThemeLog.d("LiveWallpaperLoadUtils", "[mExtraLockPreviewUrl path is null]");
                                    }
                                }
                            }
                        }
                    } catch (Exception e4) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "get LiveWallPaper ThumbPath by apk res error, ex:" + e4.getMessage());
                    }
                    // Reached whether or not thumbnail preparation threw, so every inner item that
                    // passed the invisible check is listed.
                    arrayList2.add(themeItem4);
                }
            }
            String[] stringArray2;
            String[] stringArray5;
            // The country code "ID" selects the "_id" variants of both ranking arrays; every other
            // code uses the plain arrays.
            boolean equals = TextUtils.equals("ID", ThemeUtils.getCountryCode());
            if (equals) {
                // The array id is first asked of a ThemeRes class loaded by reflection from the
                // resources package. Any failure there leaves the sentinel and falls back to
                // looking the array up by name, then to this app's own array.
                int i = -1;
                try {
                    Class<?> themeResClass = createPackageContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object themeRes = themeResClass.newInstance();
                    Object invoke = themeResClass.getMethod("getLiveWallArrayIdForID").invoke(themeRes);
                    if (invoke instanceof Integer) {
                        i = (Integer) invoke;
                        ThemeLog.d("LiveWallpaperLoadUtils", "ID get behind wallpaper array id by api: " + i);
                    }
                } catch (Exception e5) {
                    ThemeLog.e("LiveWallpaperLoadUtils", "getLiveWallArrayIdForID exception e = " + e5.getMessage());
                }
                if (i <= 0) {
                    i = resources.getIdentifier("system_live_wallpaper_id", "array", "com.evmerel.theme.resources");
                }
                if (i <= 0) {
                    stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper_id);
                } else {
                    stringArray2 = resources.getStringArray(i);
                    // A valid id that resolves to an empty array also falls back to the named
                    // array, then to the bundled one.
                    if (stringArray2.length == 0) {
                        int identifier3 = resources.getIdentifier("system_live_wallpaper_id", "array", "com.evmerel.theme.resources");
                        if (identifier3 > 0) {
                            stringArray2 = resources.getStringArray(identifier3);
                        } else {
                            stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper_id);
                        }
                    }
                }
                // The early list is looked up by name only, with this app's array as the fallback.
                int identifier4 = resources.getIdentifier("early_system_live_wallpaper_id", "array", "com.evmerel.theme.resources");
                if (identifier4 <= 0) {
                    stringArray5 = context.getResources().getStringArray(R.array.early_system_live_wallpaper_id);
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres early_system_live_wallpaper");
                    stringArray5 = resources.getStringArray(identifier4);
                }
            } else {
                // Same reflection-then-name-then-bundled fallback as above, for the non-"ID"
                // arrays.
                int i2 = 0;
                try {
                    Class<?> themeResClass = createPackageContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object themeRes = themeResClass.newInstance();
                    Object invoke2 = themeResClass.getMethod("getLiveWallArrayId").invoke(themeRes);
                    if (invoke2 instanceof Integer) {
                        i2 = (Integer) invoke2;
                        ThemeLog.d("LiveWallpaperLoadUtils", "get behind wallpaper array id by api: " + i2);
                    }
                } catch (Exception unused) {
                    ThemeLog.e("LiveWallpaperLoadUtils", "getLiveWallArrayId exception");
                }
                if (i2 > 0) {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres system_live_wallpaper");
                    stringArray2 = resources.getStringArray(i2);
                    if (stringArray2.length == 0) {
                        int identifier6 = resources.getIdentifier("system_live_wallpaper", "array", "com.evmerel.theme.resources");
                        if (identifier6 > 0) {
                            stringArray2 = resources.getStringArray(identifier6);
                        } else {
                            stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper);
                        }
                    }
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use older themeres system_live_wallpaper");
                    int identifier5 = resources.getIdentifier("system_live_wallpaper", "array", "com.evmerel.theme.resources");
                    if (identifier5 > 0) {
                        stringArray2 = resources.getStringArray(identifier5);
                    } else {
                        stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper);
                    }
                }
                int identifier7 = resources.getIdentifier("early_system_live_wallpaper", "array", "com.evmerel.theme.resources");
                if (identifier7 <= 0) {
                    stringArray5 = context.getResources().getStringArray(R.array.early_system_live_wallpaper);
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres early_system_live_wallpaper");
                    stringArray5 = resources.getStringArray(identifier7);
                }
            }
            // Rank preset wallpapers by their position in the configured id lists
            for (ThemeItem themeItem5 : arrayList2) {
                // An entry matches on the bare service name or on "serviceName:innerId" or
                // "serviceName:resId". Position i3 gives 1000 - i3, so index 0 gives 1000 and
                // index 2 gives 998. When an item matches several entries, the last match
                // overwrites the earlier ones.
                for (int i3 = 0; i3 < stringArray2.length; i3++) {
                    if (TextUtils.equals(stringArray2[i3], themeItem5.getServiceName()) || TextUtils.equals(stringArray2[i3], themeItem5.getServiceName() + ":" + themeItem5.getInnerId()) || TextUtils.equals(stringArray2[i3], themeItem5.getServiceName() + ":" + themeItem5.getResId())) {
                        themeItem5.setDownloadTime(1000L - i3);
                    }
                }
                // The early list runs after the main list and its values start at 2000, so an
                // early-listed item outranks every main-list item. For example, early index 0
                // gives 2000 even if the main list gave 998.
                for (int i4 = 0; i4 < stringArray5.length; i4++) {
                    if (TextUtils.equals(stringArray5[i4], themeItem5.getServiceName())) {
                        themeItem5.setDownloadTime(2000L - i4);
                    }
                }
            }
            // Items missing from both lists keep their existing download time.
            return arrayList2;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the resources package nothing past the service query ran, so the list
            // returned here is empty.
            ThemeLog.e("LiveWallpaperLoadUtils", "Built-in wallpaper res app is not installed!!! : " + e.getMessage());
            return arrayList2;
        } catch (Exception e2) {
            TextHelper.logError(e2, new StringBuilder("loadFoldSystemWallpapers error: "), "LiveWallpaperLoadUtils");
            return arrayList2;
        }
    }

    /**
     * Entry point for the built-in live wallpaper list. It chooses the foldable loader when
     * CommonUtils2 reports a fold device, otherwise the standard loader, and logs the elapsed time
     * and item count.
     */
    public static ArrayList<ThemeItem> loadSystemLiveWallpapers() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        if (CommonUtils2.getInstance().isFold()) {
            arrayList.addAll(loadFoldSystemWallpapers(ThemeApp.getInstance()));
        } else {
            arrayList.addAll(loadSystemWallpapers(ThemeApp.getInstance()));
        }
        ThemeLog.d("LiveWallpaperLoadUtils", "load livewallpaper time =" + (SystemClock.elapsedRealtime() - elapsedRealtime) + ";loadSystemLiveWallpapers:" + arrayList.size());
        return arrayList;
    }

    /**
     * Loader for non-fold devices. It uses the same filters and ranking as
     * loadFoldSystemWallpapers, but also calls a for thumbnails (plus landscape ones on pads) and
     * b for unfold metadata, and caches inner-item images under the single thumb and lock cache
     * paths.
     */
    public static ArrayList<ThemeItem> loadSystemWallpapers(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        ArrayList<ThemeItem> arrayList2 = new ArrayList<>();
        String[] blacklist = c(context);
        try {
            // The resources context comes from WallpaperHelper here rather than
            // createPackageContext. Every failure, a missing package included, falls to the single
            // catch at the end.
            Context themeResContext = WallpaperHelper.getWallpaperResContext(context);
            Resources resources = themeResContext.getResources();
            String systemProperties = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
            String systemProperties2 = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");
            String systemProperties3 = ReflectionUnit.getSystemProperties("persist.sys.theme.color", "N");
            int identifier;
            // The invisible-list lookup order matches loadFoldSystemWallpapers; only the first
            // if/else is written the other way round.
            if (!TextUtils.isEmpty(systemProperties)) {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties2 + "_" + systemProperties, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get custom and hardversion invisible wallpaperid " + identifier);
            } else {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties2, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get  hardversion invisible wallpaperid " + identifier);
            }
            if (identifier <= 0) {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get custom invisible wallpaperid " + identifier);
            }
            if (identifier <= 0 && !TextUtils.equals("N", systemProperties3)) {
                identifier = resources.getIdentifier("invisible_live_wallpapers_" + systemProperties3, "array", "com.evmerel.theme.resources");
                ThemeLog.d("LiveWallpaperLoadUtils", "get color invisible wallpaperid " + identifier);
            }
            String[] stringArray;
            if (identifier <= 0) {
                int identifier2 = resources.getIdentifier("invisible_live_wallpapers", "array", "com.evmerel.theme.resources");
                if (identifier2 <= 0) {
                    stringArray = context.getResources().getStringArray(R.array.invisible_live_wallpapers);
                } else {
                    stringArray = resources.getStringArray(identifier2);
                }
            } else {
                stringArray = resources.getStringArray(identifier);
            }
            // Each service has its own try, so a service whose metadata cannot be parsed is logged
            // and skipped.
            for (ResolveInfo resolveInfo : queryIntentServices) {
                try {
                    WallpaperInfo wallpaperInfo = new WallpaperInfo(ThemeApp.getInstance(), resolveInfo);
                    String packageName = wallpaperInfo.getPackageName();
                    if (!ThemeUtils.isSystemApp(packageManager, packageName)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "Not system livepaper, skip: " + packageName);
                        continue;
                    }
                    if (packageName.startsWith("com.vivo.livewallpaper.box")) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkres service, skip: " + packageName);
                        continue;
                    }
                    if (WallpaperHelper.equalsAny(packageName, stringArray)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "isInvisible liveWallpaper, skip: " + packageName);
                        continue;
                    }
                    if (WallpaperHelper.startsWithAny(packageName, blacklist)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "BlackList liveWallpaper, skip: " + packageName);
                        continue;
                    }
                    if (!TextUtils.equals("ID", ThemeUtils.getCountryCode()) && TextUtils.equals("com.vivo.livewallpaper.floatingcloud", wallpaperInfo.getPackageName())) {
                        continue;
                    }
                    ThemeItem themeItem3 = new ThemeItem();
                    themeItem3.setCategory(2);
                    themeItem3.setPackageId("System_" + wallpaperInfo.getServiceName());
                    themeItem3.setResId(themeItem3.getPackageId());
                    themeItem3.setName(wallpaperInfo.loadLabel(packageManager).toString());
                    themeItem3.setAuthor("system");
                    themeItem3.setThumbnail(themeItem3.getPath());
                    themeItem3.setIsInnerRes(true);
                    themeItem3.setPackageName(packageName);
                    themeItem3.setServiceName(wallpaperInfo.getServiceName());
                    themeItem3.setFlagDownload(true);
                    themeItem3.setSupportApplyType(LiveWallpaperHelper.getSupportTypeFromApk(themeItem3.getPackageName()));
                    // Unlike the fold loader, a lock-screen wallpaper here gets use flag 0 with no
                    // pad adjustment.
                    if (isUsingLiveWallpaper(themeItem3.getPackageId(), packageName)) {
                        if (WallpaperHelper.isLockLiveWallpaper) {
                            themeItem3.setUsage(true);
                            themeItem3.setUseFlag(0);
                        } else {
                            themeItem3.setUsage(true);
                            themeItem3.setUseFlag(1);
                        }
                    }
                    String thumbPath = WallpaperHelper.getLiveThumbPath(themeItem3);
                    // Reuses the cached thumbnail or renders one. a returns at once when the path
                    // is null or empty.
                    a(context, themeItem3, thumbPath, false);
                    ThemeLog.d("LiveWallpaperLoadUtils", "thumbPath:" + thumbPath);
                    // Pads also get a landscape thumbnail through a with z set, keyed by the
                    // package's land path.
                    if (CommonUtils2.getInstance().isPad()) {
                        String landThumbPath = WallpaperHelper.getLandLiveWallpaperPath(packageName);
                        ThemeLog.d("LiveWallpaperLoadUtils", "thumbLandPath:" + landThumbPath);
                        a(context, themeItem3, landThumbPath, true);
                    }
                    // Unfold metadata is copied after the thumbnails. Flip assets are attached
                    // only when bit 4 of the metadata value is set.
                    b(resolveInfo, themeItem3);
                    String onlineWallpaperServiceName = ApplyThemeUtils.getOnlineWallpaperServiceName();
                    // The online wallpaper service is excluded here too, after comparing with "/"
                    // removed.
                    if (!TextUtils.equals(onlineWallpaperServiceName.replace("/", ""), themeItem3.getServiceName())) {
                        arrayList2.add(themeItem3);
                    }
                } catch (Exception e3) {
                    ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + (resolveInfo != null ? resolveInfo.serviceInfo : "null"));
                }
            }
            // The box version gates inner items exactly as in the fold loader.
            int boxVersion = LiveWallpaperHelper.getBoxVersion();
            ThemeLog.d("LiveWallpaperLoadUtils", "LiveWallpaperBoxVersion " + boxVersion);
            if (boxVersion > 0) {
                for (ThemeItem themeItem4 : LiveWallpaperResProxy.getInstance().getInnerRes()) {
                    if (WallpaperHelper.equalsAny(themeItem4.getServiceName() + ":" + themeItem4.getInnerId(), stringArray)) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkres item invisible " + themeItem4.getName() + " -- " + themeItem4.getResId());
                        continue;
                    }
                    try {
                        // Inner items share one cached thumb path per service, package type and
                        // inner id. The same file serves as both thumbnail and preview.
                        String apkResThumbPath = WallpaperHelper.getLiveWallpaperThumbPath(themeItem4.getServiceName(), themeItem4.getLWPackageType(), String.valueOf(themeItem4.getInnerId()));
                        ThemeLog.d("LiveWallpaperLoadUtils", "thumb path is " + apkResThumbPath);
                        ThemeLog.d("LiveWallpaperLoadUtils", "apkResItem thumb path is " + themeItem4.getPreview() + " apkResItem.getLockPreview: " + themeItem4.getLockPreview());
                        if (!TextUtils.isEmpty(apkResThumbPath)) {
                            File file = new File(apkResThumbPath);
                            // Only a missing file triggers an asset load and save. An existing
                            // file is reused even if it is stale.
                            if (!file.exists()) {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[1 thumb not exists 1]");
                                String resourcePackageName = themeItem4.getResourcePackageName();
                                Bitmap bitmap = ImageLoadUtils.loadImgFromExternalAseets(context, resourcePackageName, themeItem4.getPreview());
                                if (bitmap == null) {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "[3 loadImgFromExternalAseets return null 3]");
                                } else {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());
                                }
                                saveInnerLiveWallpaperThumbToFile(context, bitmap, file);
                            }
                            // Checked again after the save attempt, so a failed load or write
                            // leaves the item's thumbnail and preview unchanged.
                            if (file.exists()) {
                                themeItem4.setExtraThumbnail(themeItem4.getThumbPath());
                                themeItem4.setThumbnail(apkResThumbPath);
                                themeItem4.setPreview(apkResThumbPath);
                            } else {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[2 thumb not exists 2]");
                            }
                        }
                        // Lock previews go to their own cache path, following the same
                        // render-if-missing and point-only-if-present steps.
                        if (!TextUtils.isEmpty(themeItem4.getLockPreview())) {
                            String lockPreviewPath = WallpaperHelper.getLiveWallpaperCacheLockPath(themeItem4.getServiceName(), themeItem4.getLWPackageType(), String.valueOf(themeItem4.getInnerId()));
                            ThemeLog.d("LiveWallpaperLoadUtils", "lock preview path is " + lockPreviewPath);
                            File lockFile = new File(lockPreviewPath);
                            if (!lockFile.exists()) {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[1 lock thumb not exists 1]");
                                Bitmap lockBitmap = ImageLoadUtils.loadImgFromExternalAseets(context, themeItem4.getResourcePackageName(), themeItem4.getLockPreview());
                                if (lockBitmap == null) {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "[3 lock loadImgFromExternalAseets return null 3]");
                                } else {
                                    ThemeLog.d("LiveWallpaperLoadUtils", "width=" + lockBitmap.getWidth() + ",height=" + lockBitmap.getHeight());
                                }
                                saveInnerLiveWallpaperThumbToFile(context, lockBitmap, lockFile);
                            }
                            // The lock preview switches from the asset path to the cached file
                            // only once that file exists.
                            if (lockFile.exists()) {
                                themeItem4.setLockPreview(lockPreviewPath);
                            } else {
                                ThemeLog.d("LiveWallpaperLoadUtils", "[2 thumb not exists 2]");
                            }
                        }
                    } catch (Exception e4) {
                        ThemeLog.d("LiveWallpaperLoadUtils", "get LiveWallPaper ThumbPath by apk res error, ex:" + e4.getMessage());
                    }
                    // Added even when the try threw, so the item stays listed with the paths it
                    // already had.
                    arrayList2.add(themeItem4);
                }
            }
            String[] stringArray2;
            String[] stringArray5;
            // The ranking arrays are chosen exactly as in the fold loader, using themeResContext
            // for the reflection call.
            boolean equals = TextUtils.equals("ID", ThemeUtils.getCountryCode());
            if (equals) {
                int i = -1;
                try {
                    Class<?> themeResClass = themeResContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object themeRes = themeResClass.newInstance();
                    Object invoke = themeResClass.getMethod("getLiveWallArrayIdForID").invoke(themeRes);
                    if (invoke instanceof Integer) {
                        i = (Integer) invoke;
                        ThemeLog.d("LiveWallpaperLoadUtils", "ID get behind wallpaper array id by api: " + i);
                    }
                } catch (Exception e5) {
                    ThemeLog.e("LiveWallpaperLoadUtils", "getLiveWallArrayIdForID exception e = " + e5.getMessage());
                }
                if (i <= 0) {
                    i = resources.getIdentifier("system_live_wallpaper_id", "array", "com.evmerel.theme.resources");
                }
                if (i <= 0) {
                    // Without a usable array id, the ranking falls back to this app's bundled id
                    // array.
                    stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper_id);
                } else {
                    stringArray2 = resources.getStringArray(i);
                    if (stringArray2.length == 0) {
                        int identifier3 = resources.getIdentifier("system_live_wallpaper_id", "array", "com.evmerel.theme.resources");
                        if (identifier3 > 0) {
                            stringArray2 = resources.getStringArray(identifier3);
                        } else {
                            stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper_id);
                        }
                    }
                }
                int identifier4 = resources.getIdentifier("early_system_live_wallpaper_id", "array", "com.evmerel.theme.resources");
                if (identifier4 <= 0) {
                    stringArray5 = context.getResources().getStringArray(R.array.early_system_live_wallpaper_id);
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres early_system_live_wallpaper");
                    stringArray5 = resources.getStringArray(identifier4);
                }
            } else {
                // Zero means no id came back from the reflective getLiveWallArrayId call, which
                // sends the lookup to the named array.
                int i2 = 0;
                try {
                    Class<?> themeResClass = themeResContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object themeRes = themeResClass.newInstance();
                    Object invoke2 = themeResClass.getMethod("getLiveWallArrayId").invoke(themeRes);
                    if (invoke2 instanceof Integer) {
                        i2 = (Integer) invoke2;
                        ThemeLog.d("LiveWallpaperLoadUtils", "get behind wallpaper array id by api: " + i2);
                    }
                } catch (Exception unused) {
                    ThemeLog.e("LiveWallpaperLoadUtils", "getLiveWallArrayId exception");
                }
                if (i2 > 0) {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres system_live_wallpaper");
                    stringArray2 = resources.getStringArray(i2);
                    if (stringArray2.length == 0) {
                        int identifier6 = resources.getIdentifier("system_live_wallpaper", "array", "com.evmerel.theme.resources");
                        if (identifier6 > 0) {
                            stringArray2 = resources.getStringArray(identifier6);
                        } else {
                            stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper);
                        }
                    }
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use older themeres system_live_wallpaper");
                    int identifier5 = resources.getIdentifier("system_live_wallpaper", "array", "com.evmerel.theme.resources");
                    if (identifier5 > 0) {
                        stringArray2 = resources.getStringArray(identifier5);
                    } else {
                        stringArray2 = context.getResources().getStringArray(R.array.system_live_wallpaper);
                    }
                }
                int identifier7 = resources.getIdentifier("early_system_live_wallpaper", "array", "com.evmerel.theme.resources");
                if (identifier7 <= 0) {
                    stringArray5 = context.getResources().getStringArray(R.array.early_system_live_wallpaper);
                } else {
                    ThemeLog.d("LiveWallpaperLoadUtils", "use themeres early_system_live_wallpaper");
                    stringArray5 = resources.getStringArray(identifier7);
                }
            }
            // Rank preset wallpapers by their position in the configured id lists
            for (ThemeItem themeItem5 : arrayList2) {
                for (int i3 = 0; i3 < stringArray2.length; i3++) {
                    // Same ranking as the fold loader: 1000 minus the index in the main list, and
                    // the last matching entry wins.
                    if (TextUtils.equals(stringArray2[i3], themeItem5.getServiceName()) || TextUtils.equals(stringArray2[i3], themeItem5.getServiceName() + ":" + themeItem5.getInnerId()) || TextUtils.equals(stringArray2[i3], themeItem5.getServiceName() + ":" + themeItem5.getResId())) {
                        themeItem5.setDownloadTime(1000L - i3);
                    }
                }
                for (int i4 = 0; i4 < stringArray5.length; i4++) {
                    if (TextUtils.equals(stringArray5[i4], themeItem5.getServiceName())) {
                        // Early-list values are 2000 minus the index and are written after the
                        // main list, so they override it.
                        themeItem5.setDownloadTime(2000L - i4);
                    }
                }
            }
            return arrayList2;
        } catch (Exception e2) {
            // Any failure here, including a missing resources package, returns the items gathered
            // so far.
            TextHelper.logError(e2, new StringBuilder("loadSystemWallpapers error: "), "LiveWallpaperLoadUtils");
            return arrayList2;
        }
    }

    /**
     * Concatenates several arrays in argument order, drops entries rejected by the filters, and
     * removes duplicates while keeping the first occurrence, since distinct on an ordered stream
     * keeps encounter order. A null varargs array yields an empty result.
     */
    public static String[] mergeAndDistinctArrays(String[]... strArr) {
        if (strArr == null) {
            return new String[0];
        }
        // The first filter runs on whole arrays and the second on single strings, so unwanted
        // arrays and unwanted entries are both removed before distinct.
        return (String[]) Arrays.stream(strArr).filter(new FilterPredicate(14)).flatMap(array -> Arrays.stream((String[]) array)).filter(new FilterPredicate(15)).distinct().toArray(new ArrayFactory(0));
    }

    /**
     * Splits a comma list, absorbing whitespace around each comma. For example, "a , b,c" gives
     * ["a", "b", "c"]. Outer whitespace is not removed, so " a,b" keeps " a". String.split also
     * drops trailing empty pieces, so "a,b," gives two entries.
     */
    public static String[] parseCommaSeparatedString(String input) {
        // 处理空值或纯空白字符
        if (input == null || input.trim().isEmpty()) {
            // Null or whitespace-only input gives an empty array rather than a single blank entry.
            return new String[0];
        }

        // Pieces that survive the split are filtered once more before being collected into the
        // array.
        return (String[]) Arrays.stream(input.split("\\s*,\\s*"))
                .filter(new FilterPredicate(16)).toArray(new ArrayFactory(1));
    }

    /**
     * Writes a bitmap to the given file as a JPEG at quality 90, creating parent directories and
     * the file first. Failures are only logged, so callers check file.exists() afterwards to learn
     * whether a thumbnail is available.
     */
    public static void saveInnerLiveWallpaperThumbToFile(Context context, Bitmap bitmap, File file) {
        // A null bitmap is a no-op. Callers rely on this to pass a failed asset load straight
        // through.
        if (bitmap != null) {
            File parentFile = file.getParentFile();
            ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = null;
            FileAccessLock lock = null;
            try {
                ThemeFileUtils.mkThemeDirs(parentFile);
                ThemeFileUtils.createNewThemeFile(file);
                // The write lock is taken after the file exists and is always released in finally,
                // even on the early return when no descriptor is opened.
                lock = FileLockUtils.lockSafeWrite(file.getAbsolutePath());
                // The descriptor is wrapped in an auto-close stream, so closing the stream also
                // closes the descriptor.
                ParcelFileDescriptor open = ParcelFileDescriptor.open(file, 939524096);
                if (open == null) {
                    return;
                }
                autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(open);
                // The stream is flushed before the permissions change, so the data has been handed
                // to the stream before the file is made readable to others.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, autoCloseOutputStream);
                autoCloseOutputStream.flush();
                ThemeUtils.chmodDir(file);
            } catch (Exception e) {
                // Any exception during creation, locking or writing is swallowed; the file may or
                // may not exist afterwards.
                ThemeLog.d("LiveWallpaperLoadUtils", "saveInnerLiveWallpaperThumbToFile failed " + e.getMessage());
            } finally {
                // The stream is closed before the lock is released, so nothing is still writing
                // when other writers are let in.
                VivoIoUtils.closeSilently(autoCloseOutputStream);
                FileLockUtils.unlockSafeWrite(lock);
            }
        }
    }
}
