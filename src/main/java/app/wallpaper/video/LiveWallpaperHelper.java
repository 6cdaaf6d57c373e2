/*
 * Static helpers for live wallpapers: they build crop and video paths, decide whether the lock
 * screen can show a live wallpaper, classify resource items, load thumbnails and preview
 * descriptions, and read single fields of live wallpaper rows from the theme content provider.
 * Thumbnails come from a chain of fallbacks: bundled assets or drawables for inner resources, then
 * a background image in the wallpaper package's assets, then the thumbnail declared in its
 * WallpaperInfo. Data for another process travels as JSON in global settings (preview info written
 * here, apply or preview info read back) and as flags in shared preferences and system settings.
 * The "wallpaper" preferences file holds the in-use package id and lock flag, and
 * setUsingPackageId removes the pending "liveApplyPkg" entry so that getUsingPackageId then falls
 * back to the id it stored. Static state is limited to the cached box version and the decode
 * blacklist flag, and neither is synchronized.
 */
package app.wallpaper.video;

import android.app.Activity;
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
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SignatureUtils;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import wallpaper2.WallpaperHelper;
import wallpaper2.LockScreenHelper;
import wallpaper2.MiscHelpers;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import app.prefs.ProviderPrefs;
import app.service.RouteNavigator;
import app.clock.NightPearlUtils;
import app.fold.FoldScreenUtils;

/**
 * Declared abstract and made only of static members, so it is used without creating an instance.
 */
public abstract class LiveWallpaperHelper {

    /**
     * Cached version code of the box wallpaper package. A value of -1 means it has not been read
     * yet, and 0 means it is absent or was read as 0. getBoxVersion reloads it in both of those
     * cases and resets it to 0 whenever the package is not installed.
     */
    public static int cachedBoxVersion = -1;
    // Video-decode blacklist flag of the live wallpaper player; 0 means not blacklisted.
    public static int mWallpaperVideoDecodeBlacklist = 0;
    /**
     * Evaluated once when the class loads. It selects the Secure rather than the System settings
     * table for the sliding-screen flag, and it turns on the localized title lookup in
     * getWallpaperTitle.
     */
    public final static boolean isOverseas = DeviceTypeUtils.isOverseas();
    public static final ThemeItemComparator stateHolder = new ThemeItemComparator();

    /**
     * Delegates with isNeedOriginSize false, so a background asset taken from the wallpaper
     * package is scaled down to the three-column list cell size instead of being decoded at full
     * size.
     */
    public static Bitmap getLivewallpaperThumb(Context context, ThemeItem livepaper) {
        return getLivewallpaperThumb(context, livepaper, false);
    }

    /**
     * Reads the current lock style id and applies the full rule set of the two-argument overload.
     * A negative (dynamic) id therefore counts as supported here.
     */
    public static boolean supportSettingAsLockscreen(Context context) {
        int lockStyleId = ThemeUtils.getCurLockStyleId(context);
        return supportSettingAsLockscreen(context, lockStyleId);
    }

    /**
     * The literal "mounted" is the value of Environment.MEDIA_MOUNTED. Read-only or removed
     * storage reports other states, so it returns false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if ("mounted".equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The inner, outer and live-photo roots all sit under ThemeConstants.FLIP_CROP_PICTURE and
     * split first by screen (innerScreen or outerScreen), then by wallpaper kind.
     */
    public static String getInnerLivePaperPath() {
        return ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/livewallpaper/";
    }

    public static String getOuterLivePaperPath() {
        return ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/livewallpaper/";
    }

    public static String getInnerLivePhotoPaperPath() {
        return ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/livephotowallpaper/";
    }

    public static String getOuterLivePhotoPaperPath() {
        return ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/livephotowallpaper/";
    }

    /**
     * Picks the inner or outer root and appends a separator and the resId. For example, resId
     * "123" with isInnerRes true gives FLIP_CROP_PICTURE + "innerScreen/custom/livewallpaper/" +
     * "/" + "123".
     */
    public static String getLivePaperDir(String resId, boolean isInnerRes){
        return (isInnerRes ? getInnerLivePaperPath() : getOuterLivePaperPath()) + File.separator + resId;
    }

    /**
     * Routes to the live-photo tree or the plain live wallpaper tree. Both end in the same video
     * file name, so only the root directory tells the two kinds apart.
     */
    public static String getVideoCropSrcPath(String resId, boolean isInnerRes, boolean isLivePhotoWallpaper) {
        return isLivePhotoWallpaper ? getLivePhotoVideoCropSrcPath(resId, isInnerRes) : getVideoCropSrcPath(resId, isInnerRes);
    }

    /**
     * Builds the same shape as the plain video path, but under the livephotowallpaper root of the
     * chosen screen. The resId becomes the directory that holds the video.
     */
    public static String getLivePhotoVideoCropSrcPath(String resId, boolean isInnerRes) {
        String sb = (isInnerRes ? getInnerLivePhotoPaperPath() : getOuterLivePhotoPaperPath()) +
                File.separator + resId + File.separator + "/livepallerper.mp4";
        return sb;
    }

    public static String getVideoCropSrcPath(String resId, boolean isInnerRes) {
        return getLivePaperDir(resId, isInnerRes) + File.separator + "/livepallerper.mp4";
    }

    /**
     * The description XML sits in the same resource directory as the cropped video, so both paths
     * change together if getLivePaperDir changes.
     */
    public static String getVideoCropDescPath(String resId, boolean isInnerRes) {
        return getLivePaperDir(resId, isInnerRes) + File.separator + "/description.xml";
    }

    /**
     * Requires a positive subAodId and the AOD clock being shown. aodInfo must be non-null before
     * the call, because it is dereferenced without a check.
     */
    public static boolean isOneShotWallpaperAodApplyable(ThemeWallpaperInfo mThemeWallpaperInfo){
        return mThemeWallpaperInfo.aodInfo.subAodId > 0 && NightPearlUtils.isShowClock();
    }

    /**
     * String variant for ThemeItem: any non-empty subAodId counts, without parsing it.
     * getOneShotExtra() must return a non-null object.
     */
    public static boolean isOneShotWallpaperAodApplyable(ThemeItem mThemeItem){
        return !TextUtils.isEmpty(mThemeItem.getOneShotExtra().subAodId) && NightPearlUtils.isShowClock();
    }

    /**
     * Returns true only when the AOD is applicable and its subAodId does not exceed the maximum
     * sub id stored in prefs. For example, a subAodId of 3 against a maximum of 5 passes and 6
     * fails. Runtime exceptions are logged and fall through to false, so callers cannot tell a
     * failure from an illegal id.
     */
    public static boolean isSubAodidLegal(ThemeWallpaperInfo mThemeWallpaperInfo){
        int maxSubAodid = PrefsUtils.getMaxSubId(ThemeApp.getInstance());
        if (isOneShotWallpaperAodApplyable(mThemeWallpaperInfo)) {
            try {
                int aodid = mThemeWallpaperInfo.aodInfo.subAodId;
                ThemeLog.d("e", "isSubAodidLegal aodid =" + aodid + ",maxSubAodid =" + maxSubAodid);
                return aodid <= maxSubAodid;
            } catch (Exception e) {
                ThemeLog.e("e", "isSubAodidLegal: " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Checks run in a fixed order, and the first one that decides returns. The order is: a null
     * context, an SDK at or below ICE_CREAM_SANDWICH, the ThemeUtils mode check, a negative
     * (dynamic) lock id, an empty blacklist, and finally membership in the blacklist array.
     */
    public static boolean supportSettingAsLockscreen(Context context, int lock_screen_theme_id) {
        ThemeLog.v("e", "supportSettingAsLockscreen: lockscreen_id = " + lock_screen_theme_id);
        if (context == null) {
            ThemeLog.v("e", "err : context is null");
            return false;
        }
        // ICE_CREAM_SANDWICH is API 14, so every version up to and including 14 is rejected here.
        if (ThemeUtils.getAndroidSDKVersion() <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ThemeLog.v("e", "Before android 5.0, not support lockscreen livewallpaper");
            return false;
        }

        if (ThemeUtils.isCMCCMode()) {
            ThemeLog.v("e", "no support as CMCC");
            return false;
        }

        // Dynamic lock screens are accepted before the blacklist is read.
        // isCurLockscreenCouldShowLive filters out the same negative ids on its own, so the two
        // entry points disagree for dynamic locks.
        if (lock_screen_theme_id < 0) { // Dynamic lock screen
            ThemeLog.v("e", "Scene unlock support lockscreen livewallpaper");
            return true;

        }
        // The array resource lists lock style ids that cannot show a live wallpaper. Adding an id
        // there is enough to make this method return false for it.
        int[] not_support_style = context.getResources().getIntArray(R.array.not_support_lock_live_list);
        if (not_support_style.length <= 0) {
            ThemeLog.v("e", "no black list for lock style id array in array.xml");
            return true;
        }
        // comparing with black list
        boolean support = true;
        // Linear scan that stops at the first matching id. Duplicate entries in the array do not
        // change the result.
        for (int i : not_support_style) {
            if (lock_screen_theme_id == i) {
                ThemeLog.v("e", "lockscreen id [" + lock_screen_theme_id + "] is supported");
                support = false;
                break;
            }
        }
        ThemeLog.v("e", "lock_screen_theme_id is : " + lock_screen_theme_id + "; support livewallpaper ? " + support);
        return support;

    }

    /**
     * Stricter than supportSettingAsLockscreen. A negative lock id means the current lock is
     * dynamic, and this returns false before the shared rules run.
     */
    public static boolean isCurLockscreenCouldShowLive(Context context) {
        int lockId = ThemeUtils.getCurLockStyleId(context);
        if (lockId < 0) {
            return false;
        }                                                               // 动态锁屏不能使用
        return supportSettingAsLockscreen(context, lockId);
    }

    /**
     * Generic so callers can pass either a ThemeItem or a ResItem. An edit wallpaper counts as a
     * series wallpaper first. Otherwise it needs category (or resType) 2 with secondary subtype 2,
     * and any other object type gives false.
     */
    public static <T> boolean isSeriesLiveWallpaper(T resItem) {
        if (resItem == null) {
            return false;
        }
        if (isEditWallpaper(resItem)) {
            return true;
        }
        if (resItem instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) resItem;
            return themeItem.getCategory() == 2 && themeItem.getSecondarySubtype() == 2;
        }
        if (resItem instanceof ResItem) {
            ResItem item = (ResItem) resItem;
            return item.getResType() == 2 && item.getSecondarySubtype() == 2;
        }
        return false;
    }

    /**
     * True for category (or resType) 2 with subType 1, checked for the same two item types as
     * isSeriesLiveWallpaper. isSeriesLiveWallpaper relies on this method, so changing these values
     * also changes series detection.
     */
    public static <T> boolean isEditWallpaper(T resItem) {
        if (resItem == null) {
            return false;
        }
        if (resItem instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) resItem;
            return themeItem.getCategory() == 2 && themeItem.getSubType() == 1;
        }
        if (resItem instanceof ResItem) {
            ResItem item = (ResItem) resItem;
            return item.getResType() == 2 && item.getSubType() == 1;
        }
        return false;
    }

    /**
     * Reads the "author" string from the package's application meta-data and checks it for the
     * suffix literal below. A missing package is logged rather than thrown, and missing meta-data
     * or a missing key gives false.
     */
    public static boolean isVivoLivewallpaper(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        boolean vivoLive = false;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v("e", "Name not founded: " + packageName);
        }
        String author = null;
        if (applicationInfo != null && null != applicationInfo.metaData) {
            author = applicationInfo.metaData.getString("author");
        }
        if (author != null) {
            vivoLive = author.endsWith("Vivo");
        }
        ThemeLog.v("e", packageName + " is from vivo ? " + vivoLive);
        return vivoLive;
    }

    /**
     * Same meta-data lookup as isVivoLivewallpaper, but it needs "wallpaper_type" to equal the
     * infinity literal exactly. isAODUsingLive applies it to the current home wallpaper's package.
     */
    public static boolean isInfinityWalpaper(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        boolean isInfinityWalpaper = false;
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().
                    getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v("e", "Name not founded: " + packageName);
        }
        String wallpaperType = null;
        if (applicationInfo != null && null != applicationInfo.metaData) {
            wallpaperType = applicationInfo.metaData.getString("wallpaper_type");
        }
        if (wallpaperType != null) {
            isInfinityWalpaper = TextUtils.equals(wallpaperType, "vivo_infinity_wallpaper");
        }
        ThemeLog.v("e", packageName + " isInfinityWalpaper ? " + isInfinityWalpaper);
        return isInfinityWalpaper;
    }

    /**
     * Fallback chain. Inner resources load first, either an image from the resource package's
     * external assets (package type "apk_res") or a fixed drawable matched by service name. Next
     * comes the package's assets/background image, and last the thumbnail declared in a matching
     * WallpaperInfo. The method returns null whenever the package name is empty, even when an
     * inner-resource thumbnail was already loaded.
     */
    public static Bitmap getLivewallpaperThumb(Context context, ThemeItem livepaper, boolean isNeedOriginSize) {
        ThemeLog.d("e", "getLivewallpaperThumb() called with: context = [" + context + "], livepaper = [" + livepaper + "], returnOriginSize = [" + isNeedOriginSize + "]");
        Bitmap thumb = null;

        if (context == null) {
            return thumb;
        }
        if (livepaper == null) {
            return thumb;
        }
        String pkgName = livepaper.getPackageName();
        String serviceName = livepaper.getServiceName();
        if (livepaper.getIsInnerRes()) {//内置资源
            if (TextUtils.equals(livepaper.getLWPackageType(), "apk_res")) {
                thumb = ImageLoadUtils.loadImgFromExternalAseets(ThemeApp.getInstance(), livepaper.getResourcePackageName(), livepaper.getThumbPath());
            } else {//zip(livepaper)
                thumb = loadSystemThumbnail(context, serviceName);
            }
        }

        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        // Runs only when the inner-resource step found nothing or did not apply. isNeedOriginSize
        // decides whether the background asset is scaled to the list cell size.
        if (null == thumb) {
            thumb = loadBackgroundThumb(context, pkgName, isNeedOriginSize);
        }

        ThemeLog.v("e", "getLivewallpaperThumb, pkgName:"
                + pkgName + ", service name: " + serviceName);

        // Scans every installed wallpaper service. A service matches on package name, and also on
        // service name when one is given, so an empty serviceName accepts any service in the
        // package. The loop does not break, so when several services match, the last one's
        // thumbnail wins.
        if (null == thumb) {
            // try 2: get thumbnail from its WallpaperInfo
            Drawable d = null;
            PackageManager pm = context.getPackageManager();
            Intent wallpaperIntent = new Intent(WallpaperService.SERVICE_INTERFACE);
            List<ResolveInfo> services = pm.queryIntentServices(wallpaperIntent, PackageManager.GET_META_DATA);
            for (ResolveInfo info : services) {
                try {
                    WallpaperInfo wpInfo = new WallpaperInfo(context, info);
                    if (!TextUtils.isEmpty(pkgName) && pkgName.equals(wpInfo.getPackageName())) {
                        if (TextUtils.isEmpty(serviceName) || serviceName.equals(wpInfo.getServiceName())) {
                            d = wpInfo.loadThumbnail(pm);
                            // Only a BitmapDrawable can give up a Bitmap here. Any other drawable
                            // type leaves thumb null for this service.
                            if (d != null && d instanceof BitmapDrawable) {
                                Bitmap b = ((BitmapDrawable) d).getBitmap();
                                if (b != null) {
                                    // Bitmap.copy with isMutable true returns a new bitmap, so the
                                    // caller can change or recycle it without touching the one
                                    // held by the drawable.
                                    thumb = b.copy(b.getConfig(), true);
                                }
                            }
                        }
                    }
                } catch (XmlPullParserException | IOException e) {
                    // A service whose wallpaper meta-data cannot be parsed is skipped, and the
                    // scan carries on with the rest.
                    ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + info.serviceInfo);
                }
            }
        }
        return thumb;
    }

    /**
     * The localized title is looked up only on overseas builds, and only when the
     * LiveWallpaperService route and a service name are both present. "MountainOcean" in the
     * service name is shortened to "Mountain" before the key is built. The AOD flag passed along
     * needs a non-empty mainAodId. An empty result falls back to the item's own name.
     */
    public static String getWallpaperTitle(ThemeItem livepaper) {
        String title = "";
        if (isOverseas) {
            LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
            if (liveWallpaperService != null && !TextUtils.isEmpty(livepaper.getServiceName())) {
                boolean isOneShotWallpaper = livepaper.getOneShotExtra() != null;
                boolean isOneShotWallpaperAODApplyable = isOneShotWallpaper
                        && !TextUtils.isEmpty(livepaper.getOneShotExtra().mainAodId);
                String titleKey = liveWallpaperService.getStringKey(livepaper.getServiceName().replace("MountainOcean", "Mountain"), livepaper.getInnerId(), "name",
                        isOneShotWallpaperAODApplyable, isOneShotWallpaper);
                title = liveWallpaperService.getString(titleKey);
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = livepaper.getName();
        }
        return title;
    }

    /**
     * getPackageInfo throws when the package is absent. Every exception, including one caused by a
     * null context, is read as "not installed".
     */
    public static boolean isLiveWallpaperInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        boolean installened = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            installened = false;
        }
        return installened;
    }

    /**
     * Acts only for requestCode 1. The package is taken from the part of the system property
     * before the first "/", and the service part is ignored and looked up again with
     * getLiveServiceFrom. For example, "pkg.a/pkg.a.Svc" yields package "pkg.a". It returns true
     * whenever no exception escapes, even when the component was not installed and only the apply
     * notification went out.
     */
    public static boolean applyDefaultLiveWallpaper(Context context, int requestCode) {
        if(requestCode != 1){
            return false;
        }
        boolean isApply = false;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        String propert = ReflectionUnit.getSystemProperties("ro.config.wallpaper_componentB",  "");
        if (TextUtils.isEmpty(propert)){
            ThemeLog.v("e", "don't has desktop B default live wallpaper config");
            return false;
        }
        String[] temp = propert.split("/");
        String packageName = temp[0];
        if (!TextUtils.isEmpty(packageName)) {
            try {
                String serviceName = getLiveServiceFrom(context, packageName);
                ThemeLog.d("e", "applyLivewallpaper, packageName: " + packageName + "; service: " + serviceName);
                if (wallpaperManager !=  null) {
                    // setWallpaperComponent is reached through reflection because it is not part
                    // of the public WallpaperManager API. The ReflectionUnit helpers handle the
                    // lookup and the call.
                    Method method = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "setWallpaperComponent", ComponentName.class);
                    if (isLiveWallpaperInstalled(context, packageName)) {
                        ReflectionUnit.invoke(method, wallpaperManager, new ComponentName(packageName, serviceName));
                        // An x offset step of 0.5 tells the wallpaper there are three horizontal
                        // pages (offsets 0, 0.5 and 1). The y step of 0 means no vertical paging.
                        wallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
                    } else {
                        ThemeLog.v("e", "component has not installed");
                    }
                } else {
                    ThemeLog.v("e", "iWallpaperManager is null");
                }
                // The apply record is sent even when setting the component was skipped. It is
                // marked as the default wallpaper, with apply type 3 and apply scene 2.
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    ThemeWallpaperInfoInUse info = new ThemeWallpaperInfoInUse();
                    info.packageName = packageName;
                    info.serviceName = serviceName;
                    info.isDefaultWallpaper = true;
                    info.applyType = 3;
                    info.applyScene = 2;
                    liveWallpaperService.startApplyLiveWallpaper(ThemeApp.getInstance(), info, false, null);
                }
                isApply = true;
            } catch (Exception e) {
                ThemeLog.v("e", "error is " + e);
            }
        } else {
            ThemeLog.d("e", "apply, failed as empty package name");
        }
        return isApply;
    }

    /**
     * Clears try-use info first, because the unlock style may change. When the lock is dynamic
     * (negative id), it switches to the fixed unlock style constant and passes the same id string
     * for every style field. A failure there is only logged, and the live component is still set
     * on the lock screen afterwards.
     */
    public static void changeLockToInnerLiveWallpaper(Context context, String packageName, String serviceName) {
        if (context == null) {
            return;
        }
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        Object wallpaperService = LockScreenHelper.getWallpaperManagerInstance(context);
        if (ThemeUtils.getCurLockStyleId(context) < 0) {
            ThemeLog.d("e", "Set live wallpaper to Dynamic Lock, change to qingyang Unlock.");
            int unlockStyle = ThemeConstants.UNLOCK_STYLE_QINGYANG;
            try {
                String unlockStyleId = String.valueOf(unlockStyle);
                ApplyThemeHelper.getInstance()
                        .setCurrentUnlockStyle(ThemeApp.getInstance(), unlockStyleId, "", unlockStyleId, unlockStyle,
                                unlockStyleId, unlockStyleId, false, false, true);
            } catch (Exception e) {
                ThemeLog.e("e", "change lock style error" + e.getMessage());
            }
        }
        LockScreenHelper.setWallpaperComponent(wallpaperService, new ComponentName(packageName, serviceName));
    }

    /**
     * Adds one entry per wallpaper service, so a package with several services appears several
     * times in the list. Services whose WallpaperInfo cannot be built are skipped. Parsing uses
     * the application context, not the context that was passed in.
     */
    public static ArrayList<String> getAllLiveWallpaperPkgs(Context context) {
        List<ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        ArrayList<String> pkgNames = new ArrayList<>();
        for (ResolveInfo info : services) {
            try {
                pkgNames.add(new WallpaperInfo(ThemeApp.getInstance(), info).getPackageName());
            } catch (Exception e) {
                ThemeLog.v("e", "getAllLiveWallpaperPkgs " + e);
            }
        }
        return pkgNames;
    }

    /**
     * Returns the service name of the first wallpaper service found in the package, in query
     * order. It returns an empty string for a null context, an empty package or no match, and the
     * callers then build a ComponentName from that string.
     */
    public static String getLiveServiceFrom(Context context, String packageName) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        String service = "";
        PackageManager pm = context.getPackageManager();
        Intent wallpaperIntent = new Intent(WallpaperService.SERVICE_INTERFACE);
        List<ResolveInfo> services = pm.queryIntentServices(wallpaperIntent, PackageManager.GET_META_DATA);
        for (ResolveInfo info : services) {
            try {
                WallpaperInfo wpInfo = new WallpaperInfo(context, info);
                if (TextUtils.equals(wpInfo.getPackageName(), packageName)) {
                    service = wpInfo.getServiceName();
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                ThemeLog.v("e", "Skipping wallpaper " + info.serviceInfo);
            }
        }
        return service;
    }

    /**
     * Only packages that start with the box prefix are asked. The lock preview path comes from the
     * service's meta-data key. Any lookup failure, including a service with no meta-data bundle,
     * is logged and gives an empty string.
     */
    public static String getLockPreviewPath(String packageName, String serviceName) {
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(serviceName)
                && packageName.startsWith("com.vivo.livewallpaper.box")) {
            try {
                ServiceInfo serviceInfo = ThemeApp.getInstance().getPackageManager()
                        .getServiceInfo(new ComponentName(packageName, serviceName), PackageManager.GET_META_DATA);
                if (serviceInfo.metaData.containsKey("com.vivo.wallpaper_lock_path")) {
                    String lockPath = serviceInfo.metaData.getString("com.vivo.wallpaper_lock_path");
                    ThemeLog.d("e", "getWallpaper lock path from service" + lockPath);
                    return lockPath;
                }
            } catch (Exception e) {
                ThemeLog.e("e", "getLockPreviewPath error=" + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Maps three fixed platform wallpaper service names to bundled preview drawables. Any other
     * name, or a null argument, returns null so the caller moves on to the next fallback.
     */
    private static Bitmap loadSystemThumbnail(Context context, String serviceName) {
        Bitmap thumb = null;
        ThemeLog.d("e", "loadSystemThumbnail() called with: context = ["
                + context + "], serviceName = [" + serviceName + "]");
        if (context != null && serviceName != null) {
            ThemeLog.v("e", "loadSystemThumbnail == " + serviceName);
            if (serviceName.equals("com.android.phasebeam.PhaseBeamWallpaper")) {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_1);
            } else if (serviceName.equals("com.android.galaxy4.Galaxy4Wallpaper")) {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_2);
            } else if (serviceName.equals("com.android.noisefield.NoiseFieldWallpaper")) {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_3);
            }
        }
        return thumb;
    }

    /**
     * CONTEXT_IGNORE_SECURITY lets this process read the other package's assets. It tries
     * background.jpg, then background.png. The image is decoded at full size, or scaled to the
     * list cell: on N or later a full decode is resized, and on older versions a sampled decode is
     * used. The stream is closed in finally, and any decode error returns null.
     */
    private static Bitmap loadBackgroundThumb(Context context, String packageName, boolean isNeedOriginSize) {
        ThemeLog.d("e", "loadBackgroundThumb() called with: packageName = [" + packageName + "], returnOriginSize = [" + isNeedOriginSize + "]");
        Context wpContext;
        Bitmap thumb = null;
        try {
            wpContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            wpContext = null;
        }
        if (wpContext != null) {
            InputStream s = null;
            final AssetManager am = wpContext.getAssets();
            if (am != null) {
                try {
                    try {
                        s = am.open("background.jpg");
                    } catch (IOException e) {
                        ThemeLog.d("e", "loadBackgroundThumb, no  assets/background.jpg");
                    }

                    try {
                        if (s == null) {
                            s = am.open("background.png");
                        }
                    } catch (IOException e) {
                        ThemeLog.d("e", "loadBackgroundThumb, no  assets/background.png");
                    }

                    if (s != null) {
                        if (isNeedOriginSize) {
                            thumb = BitmapFactory.decodeStream(s, null, null);
                        } else {
                            int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.reslist_three_item_image_width);
                            int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.reslist_three_item_image_height);
                            if (ThemeUtils.isNOrLater()) {
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                Bitmap srcBitmap = BitmapFactory.decodeStream(s, null, opt);
                                thumb = BitmapUtils.resize(context, srcBitmap, imageWidth, imageHeight);
                            } else {
                                thumb = WallpaperHelper.decodeSampledStream(s, imageWidth, imageHeight);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    thumb = null;
                } finally {
                    VivoIoUtils.closeSilently(s);
                }
            } else {
                ThemeLog.v("e", "Failed to open asset manager");
            }
        } else {
            ThemeLog.v("e", "Fail to get wallpaper context");
        }
        return thumb;
    }

    /**
     * FLAG_EXTERNAL_STORAGE is set when the app lives on external storage. A package that is not
     * installed returns false, just like an internal one.
     */
    public static boolean isInstalledExternaly(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v("e", "isInstalledExternaly-- apk not installed: " + packageName);
        }
        // not installed
        if (pi == null) {
            return false;
        }
        if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE) {
            return true;
        }
        return false;
    }

    /**
     * Reads the first row whose uid equals resId from the live wallpaper provider and returns
     * extra_innerId, or -1 if nothing matches. A missing column gives index -1, so getInt throws,
     * the error is logged, and -1 is kept. The cursor is closed in every case.
     */
    public static int getInnerIdFromDb(Context context, String resId) {
        Cursor c = null;
        int innerId = -1;
        try {
            String[] projection = new String[]{"uid", "extra_innerId"};
            String selection = "uid=?";
            String[] selectionArgs = new String[]{String.valueOf(resId)};
            c = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                int index = c.getColumnIndex("extra_innerId");
                innerId = c.getInt(index);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "getInnerIdFromDb error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.v("e", "getInnerIdFromDb, " + innerId + " with " + resId);
        return innerId;
    }//查询对应resid资源的关联资源id字段

    /**
     * Same single-row uid lookup, for the secondarySubtype column, with -1 as the default.
     * isSeriesLiveWallpaper treats secondary subtype 2 as a series wallpaper.
     */
    public static int getSecondarySubtype(Context context, String resId) {
        Cursor c = null;
        int secondarySubType = -1;
        try {
            String[] projection = new String[]{"uid", "secondarySubtype"};
            String selection = "uid=?";
            String[] selectionArgs = new String[]{String.valueOf(resId)};
            c = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                int index = c.getColumnIndex("secondarySubtype");
                secondarySubType = c.getInt(index);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "getSecondarySubtype error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.v("e", "getSecondarySubtype, " + secondarySubType + " with " + resId);
        return secondarySubType;
    }//查询对应resid的二级分类为哪一级

    /**
     * Unlike the other lookups, this one matches on the resId column, not on uid. Type 14 switches
     * the query to SOLBEDOR_URI, and every other type uses the live wallpaper table.
     * String.valueOf turns a null resId into the text "null", which then matches no row, and the
     * result is an empty string.
     */
    public static String getPathNameFromDbByResId(Context context, String resId, int type) {
        String fileName = "";
        Cursor c = null;
        try {
            String[] projection = new String[]{"resId", "filename"};
            String selection = "resId=?";
            String[] selectionArgs = new String[]{String.valueOf(resId)};
            Uri uri = Themes.LIVEWALLPAPER_URI;
            if (type == 14) {
                uri = Themes.SOLBEDOR_URI;
            }
            c = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                int index = c.getColumnIndex("filename");
                fileName = c.getString(index);
            }
        } catch (Exception ex) {
            ThemeLog.d("e", "getPathNameFromDbByResId ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.v("e", "getPathNameFromDbByResId, " + fileName + " with " + resId + " with " + type);
        return fileName;
    }

    /**
     * Returns the packagename column of the first uid match, or an empty string. Either way the
     * result is safe to pass to the TextUtils checks elsewhere in this class.
     */
    public static String getPackageNameFromDb(Context context, String resId) {
        Cursor c = null;
        String pkgName = "";
        try {
            String[] projection = new String[]{"uid", "packagename"};
            String selection = "uid=?";
            String[] selectionArgs = new String[]{String.valueOf(resId)};
            c = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                int index = c.getColumnIndex("packagename");
                pkgName = c.getString(index);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "getPackageNameFromDb error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.v("e", "getPackageNameFromDb, " + pkgName + " with " + resId);
        return pkgName;
    }//查询对应resid资源的关联包名字段

    /**
     * Returns the extra_pkgService column of the first uid match, or an empty string when the row
     * or column is missing.
     */
    public static String getServiceNameFromDb(Context context, String resId) {
        Cursor c = null;
        String serviceName = "";
        try {
            String[] projection = new String[]{"uid", "extra_pkgService"};
            String selection = "uid=?";
            String[] selectionArgs = new String[]{String.valueOf(resId)};
            c = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                int index = c.getColumnIndex("extra_pkgService");
                serviceName = c.getString(index);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "getServiceNameFromDb error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.v("e", "getServiceNameFromDb, " + serviceName + " with " + resId);
        return serviceName;
    }//查询对应resid资源的关联服务名字段字符串

    /**
     * Reads the integer meta-data "supportApplyType" from the package's manifest through
     * ThemeUtils. Its default for a missing key or package comes from that helper.
     */
    public static int getSupportTypeFromApk(String packageName) {
        return ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), packageName, "supportApplyType");
    }

    /**
     * Compares the item's name with a localized string resource. Both sides therefore depend on
     * the current locale, and an item stored under another language's name does not match.
     */
    public static boolean isLookOceanLiveWallpaper(ThemeItem theme) {
        if (theme == null) {
            return false;
        }
        String name = StringResUtils.getString(R.string.look_ocean_name);
        boolean isLookOcean = name.equals(theme.getName());
        return isLookOcean;
    }//是否是看海

    /**
     * Returns the edition column of the first uid match, or -1. Unlike its siblings, it logs the
     * exception object itself rather than only its message.
     */
    public static int getEditionFromDb(Context context, String resId) {
        Cursor c = null;
        int edition = -1;
        try {
            String[] projection = new String[]{"uid", "edition"};
            String selection = "uid=?";
            String[] selectionArgs = new String[]{String.valueOf(resId)};
            c = context.getContentResolver().query(Themes.LIVEWALLPAPER_URI, projection, selection, selectionArgs, null);
            if (null != c && c.moveToFirst()) {
                int index = c.getColumnIndex("edition");
                edition = c.getInt(index);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "getEditionFromDb() error", e);
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        ThemeLog.v("e", "getEditionFromDb, " + edition + " with " + resId);
        return edition;
    }

    /**
     * Both companion wallpaper packages must be installed. If either is missing, the result is
     * false and a debug line is logged.
     */
    public static boolean isApkResInstalled() {
        boolean ret = PackageInstallUtils.isAppInstalled(ThemeApp.getInstance().getApplicationContext(), "com.vivo.livewallpaper.box") &&
                PackageInstallUtils.isAppInstalled(ThemeApp.getInstance().getApplicationContext(), "com.vivo.livewallpaper.evtato");
        if (!ret) {
            ThemeLog.d("e", "isApkResInstalled  -- false");
        }
        return ret;
    }

    /**
     * Builds a ThemeItem from intent extras. A missing string extra becomes null. Missing int
     * extras default to -1, innerId keeps the item's own default, and the three preview durations
     * default to 3000. A null intent or empty extras returns a blank item rather than null.
     */
    public static ThemeItem parseIntentToLiveWallpaperThemeItem(Intent intent) {
        ThemeItem mThemeItem = new ThemeItem();
        try {
            if (intent != null && intent.getExtras() != null) {
                mThemeItem.setDescription(intent.getStringExtra("desc"));
                mThemeItem.setLWPackageType(intent.getStringExtra("packageType"));
                mThemeItem.setResId(intent.getStringExtra("resId"));
                mThemeItem.setServiceName(intent.getStringExtra("service"));
                mThemeItem.setPackageName(intent.getStringExtra("packageName"));
                mThemeItem.setThumbnail(intent.getStringExtra("thumbnail"));
                mThemeItem.setResourcePackageName(intent.getStringExtra("resourcePackageName"));
                mThemeItem.setInnerId(intent.getIntExtra("innerId", mThemeItem.getInnerId()));
                mThemeItem.setWallpaperCanNotLauncherOnly(intent.getIntExtra("wallpaper_can_not_launcher_only", -1));
                mThemeItem.setUnfoldType(intent.getIntExtra("unfoldType", -1));
                mThemeItem.setSupportApplyType(intent.getIntExtra("supportApplyType",-1));

                mThemeItem.getOneShotExtra().aodPath = intent.getStringExtra("aodPath");
                mThemeItem.getOneShotExtra().mainAodId = intent.getStringExtra("mainAodId");
                mThemeItem.getOneShotExtra().subAodId = intent.getStringExtra("subAodId");
                mThemeItem.getOneShotExtra().previewMode = intent.getStringExtra("previewMode");
                mThemeItem.getOneShotExtra().previewFirst = intent.getIntExtra("previewFirst",3000);
                mThemeItem.getOneShotExtra().previewSecond = intent.getIntExtra("previewSecond",3000);
                mThemeItem.getOneShotExtra().previewThird = intent.getIntExtra("previewThird",3000);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "mThemeItem exception : " + e.getMessage());
        }
        return mThemeItem;
    }
    /**
     * Only the apply-info and preview-info global setting keys are read. Any other key returns a
     * blank item. Required JSON fields ("isInnerRes", "service", and "applyType" for the apply
     * key) throw when absent, which leaves the item filled up to that point. The "id" object is
     * optional, and every item parsed this way is tagged as apk_res in category 2.
     */
    public static ThemeItem getApkResItemFromKey(String key) {
        ThemeItem item = new ThemeItem();
        String value = "";
        if (TextUtils.equals(key, "wallpaper_apply_info")
                || TextUtils.equals(key, "wallpaper_preview_info")) {
            value = GlobalSettingsUtils.getString(ThemeApp.getInstance().getApplicationContext(), key);
        }
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject object = new JSONObject(value);
                item.setIsInnerRes(object.getBoolean("isInnerRes"));
                item.setServiceName(object.getString("service"));
                if(object.optJSONObject("id") != null) {
                    JSONObject id = object.getJSONObject("id");
                    item.setInnerId(id.optInt("innerId"));
                    item.setResId(id.optString("resId"));
                }
                if (TextUtils.equals(key, "wallpaper_apply_info")) {
                    item.setApplyType(object.getInt("applyType"));
                }
                item.setLWPackageType("apk_res");
                item.setCategory(2);
                item.getOneShotExtra().aodPath = object.optString("aodPath");
                item.getOneShotExtra().mainAodId = object.optString("mainAodId");
                item.getOneShotExtra().subAodId = object.optString("subAodId");
            } catch (Exception e) {
                ThemeLog.d("e", "getApkResApplyThemeItem  " + e.getLocalizedMessage());
            }
        }
        return item;
    }

    /**
     * Writes the preview JSON that getApkResItemFromKey reads back under the same key. The apply
     * type is stored as "previewType", and the "id" object nests resId and innerId. The JSON is
     * written even when building it failed partway, in which case only the fields set before the
     * exception are included.
     */
    public static void apkResSettingsToPreview(ThemeItem mThemeItem, int applyType, int playTimes) {
        JSONObject json = new JSONObject();
        try {
            json.put("service", mThemeItem.getServiceName());
            json.put("packageName", mThemeItem.getPackageName());
            JSONObject idJson = new JSONObject();
            idJson.put("resId", mThemeItem.getResId());
            idJson.put("innerId", mThemeItem.getInnerId());
            json.put("id", idJson);
            json.put("previewType", applyType);
            json.put("isInnerRes", mThemeItem.getIsInnerRes());
            json.put("fromPackageName", ThemeConstants.getThemePackageName());
            json.put("playTimes", playTimes);
        } catch (Exception e) {
            ThemeLog.d("e", "apkResSettingsToPreview, exception " + e.getLocalizedMessage());
        }
        String settingsStr = json.toString();
        ThemeLog.d("e", "apkResSettingsToPreview, json is " + json);
        GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_preview_info", settingsStr);
    }

    /**
     * Defaults to false when the flag has never been written. setFlagSettingStillHome writes the
     * same key.
     */
    public static boolean getFlagSettingStillHome(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("theme_setting_still_home", false);
    }

    /**
     * commit() writes synchronously, so a read made right after this call sees the new value.
     */
    public static void setFlagSettingStillHome(Context context, boolean isApply) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("theme_setting_still_home", isApply);
        editor.commit();
    }

    /**
     * Same write as setFlagSettingStillHome, but for any key the caller chooses in the default
     * preferences.
     */
    public static void setSettingStillFlag(Context context, String settingKey, boolean isApply) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(settingKey, isApply);
        editor.commit();
    }

    /**
     * Returns the lock screen to the live wallpaper first and then notifies listeners. Data code
     * 1003 is used when multiple wallpapers are supported and 1001 otherwise. An exception in
     * either step is logged, and the notification is skipped if the revert step threw.
     */
    public static void revertLiveWallpaper(Context context) {
        if (context == null) {
            return;
        }
        ThemeLog.v("e", "revert to live wallpaper");
        try {
            WallpaperHelper.revertLockToLiveWallpaper(context);
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService != null) {
                int dataCode = ThemeUtils.isSupportMultiWallpaper() ? 1003 : 1001;
                wallpaperOperateService.notifyLiveWallpaperChanged(context, dataCode, 1, 0);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "revertLiveWallpaper ： " + e.getMessage());
        }
    }

    /**
     * Reads the resId of the online live wallpaper that is playing from the provider-backed
     * "online_livewallpaper" store. It returns an empty string when none is recorded.
     */
    public static String getPlayingOnlineLiveResId(Context context) {
        return ProviderPrefs.getString(context, "online_livewallpaper", "liveWallpaperResId", "");
    }

    /**
     * Returns null for a null record, an empty package or service, or a system ROM 15 build that
     * supports edit themes. Otherwise it fills previewTypeValue with "video", "image" or
     * "service", plus a source path for the first two. wallpaperInfoInUse.id must be non-null,
     * because it is read before any check.
     */
    public static ThemeWallpaperInfo.PreviewInfo getThemeWallpaperPreViewInfo(ThemeWallpaperInfoInUse wallpaperInfoInUse){
        if(wallpaperInfoInUse == null){
            return null;
        }
        String packageName = wallpaperInfoInUse.packageName;
        String serviceName = wallpaperInfoInUse.serviceName;
        String resId = wallpaperInfoInUse.id.resId;
        int subType = wallpaperInfoInUse.subType;
        int innerId = wallpaperInfoInUse.id.innerId;
        if(TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(packageName)){
            ThemeLog.e("e", "[getLiveWallpaperPreViewInfo] serviceName or pkgName is empty.");
            return null;
        }
        if(OsVersionUtils.isAllSystemRom15Version() && ThemeUtils.supportEditTheme()){
            return null;
        }
        ThemeWallpaperInfo.PreviewInfo previewInfo = new ThemeWallpaperInfo.PreviewInfo();
        previewInfo.prePackageName = wallpaperInfoInUse.packageName;
        previewInfo.preServiceName = wallpaperInfoInUse.serviceName;
        // The deformer package gets a preview info carrying only the package and service names. No
        // type or playTimes is set.
        if("com.vivo.deformer".equals(packageName)){
            ThemeLog.d("e", "[getLiveWallpaperPreViewInfo] deformer wallpaper.");
            return previewInfo;
        }
        ThemeLog.d("e", "[getLiveWallpaperPreViewInfo] params:"
                + "pkgName="+packageName + ","
                + "serviceName="+serviceName + ","
                + "resId="+resId + ","
                + "innerId="+innerId + ","
                + "subType="+subType);
        // The signature result is computed once and controls the online, type 13 and online-prefix
        // branches, so an unsigned package can only end up with a "service" preview or none at
        // all.
        boolean isVivoSignature = SignatureUtils.checkSha256Signature(packageName,ThemeApp.getInstance());
        // For the online live package: subType 2 plays the cropped inner-screen video. Every other
        // subType plays an mp4 named after the resId, so resId "42" gives DATA_LIVEPAPER_PATH +
        // ".livewallpaper/mp4/42.mp4".
        if (ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(packageName) && isVivoSignature) {
            previewInfo.previewTypeValue = "video";
            if (wallpaperInfoInUse.subType == 2) {
                String path = ThemeConstants.DATA_LIVEPAPER_PATH
                        + "innerScreen/custom/" + "livewallpaper/" + resId + "/livepallerper.mp4";
                previewInfo.previewSrcPath = path;
            } else {
                previewInfo.previewSrcPath = ThemeConstants.DATA_LIVEPAPER_PATH
                        + ".livewallpaper/mp4/" + resId + ".mp4";
            }
        } else if ((wallpaperInfoInUse.type == 13 && isVivoSignature)) {
            previewInfo.previewTypeValue = "video";
            BehaviorWallpaperService behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
            if (behaviorWallpaperService != null) {
                previewInfo.previewSrcPath = behaviorWallpaperService.getBehaviorItemPreviewVideo(subType, innerId);
            }
        } else if(packageName.startsWith("com.vivo.livewallpaper")){
            boolean isOnlineWallpaper = isOnlineWallpaper(packageName);
            if(!isOnlineWallpaper){
                previewInfo.previewTypeValue = "service";
            } else if (isVivoSignature){
                if (isSupportServicePreview(packageName)) {
                    previewInfo.previewTypeValue = "service";
                } else {
                    //动态壁纸预览
                    ThumbCacheUtils thumbPathUtils = ThumbCacheUtils.getInstance();
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setCategory(2);
                    themeItem.setResId(resId);
                    themeItem.setInnerId(innerId);
                    themeItem.setLWPackageType("apk");
                    // Foldable devices prefer the cached video and fall back to the thumbnail
                    // image when the video path is empty or the file is missing. Other devices get
                    // the video path without any existence check.
                    if (FoldScreenUtils.foldAble) {
                        String imgPath = thumbPathUtils.getThumbImgPath(themeItem, 0, ThumbCacheUtils.TYPE.DEF_TYPE, true, false);
                        String videoPath = thumbPathUtils.getLiveWallpaperApkVideo(themeItem, true);
                        ThemeLog.v("e", "imgPath=" + imgPath + ",videoPath=" + videoPath);
                        if(!TextUtils.isEmpty(videoPath) && MiscHelpers.fileExists(videoPath)){
                            previewInfo.previewTypeValue = "video";
                            previewInfo.previewSrcPath = videoPath;
                        } else {
                            previewInfo.previewTypeValue = "image";
                            previewInfo.previewSrcPath = imgPath;
                        }
                    } else {
                        String videoPath = thumbPathUtils.getLiveWallpaperApkVideo(themeItem, false);
                        ThemeLog.d("e", "videoPath=" + videoPath);
                        previewInfo.previewTypeValue = "video";
                        previewInfo.previewSrcPath = videoPath;
                    }

                }
            } else {
                // An online package that fails the signature check leaves previewTypeValue unset,
                // yet it is still returned.
                ThemeLog.e("e", "[getLiveWallpaperPreViewInfo] is online but not vivo signature.");
            }
        } else {
            // Packages outside every branch above preview through their own wallpaper service.
            previewInfo.previewTypeValue = "service";
        }
        // playTimes is set only for video previews: loop for type 2 with subType 1, and a single
        // play for every other combination.
        if (TextUtils.equals(previewInfo.previewTypeValue, "video")) {
            if(wallpaperInfoInUse.type == 2){
                if(wallpaperInfoInUse.subType == 1){
                    previewInfo.playTimes = ThemeWallpaperInfo.PLAY_TIMES_LOOP;
                }else{
                    previewInfo.playTimes = 1;
                }
            }else{
                previewInfo.playTimes = 1;
            }
        }
        ThemeLog.d("e", "[getLiveWallpaperPreViewInfo] previewInfo=" + previewInfo.toString());
        return previewInfo;
    }

    /**
     * True only when the package's application meta-data has the boolean
     * "android.online_livewallpaper" set. A missing package, missing meta-data or missing key
     * gives false.
     */
    public static boolean isOnlineWallpaper(String packageName){
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if(applicationInfo != null){
                metaData = applicationInfo.metaData;
            }
            if(metaData != null){
                return metaData.getBoolean("android.online_livewallpaper");
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d("e", "[isSystemApp] NameNotFoundException");
        }
        return false;
    }

    /**
     * Reads the boolean meta-data "wallpaper.support.service.preview".
     * getThemeWallpaperPreViewInfo uses it to choose between a service preview and cached media
     * for online packages.
     */
    public static boolean isSupportServicePreview(String packageName){
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            return metaData.getBoolean("wallpaper.support.service.preview");
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d("e", "[isSystemApp] NameNotFoundException");
        }
        return false;
    }

    /**
     * FLAG_SYSTEM marks apps in the system image, including updated ones. A missing package
     * returns false.
     */
    public static boolean isSystemApp(String pkgName){
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d("e", "[isSystemApp] NameNotFoundException");
        }
        return false;
    }
    /**
     * The item's package id is sent as the "uid" extra, and the service is resolved from the
     * package. The preview opens with request code 100, and the calling activity finishes right
     * after the jump is issued.
     */
    public static void jumpToLocalPreview(Activity activity, ThemeItem livepaper) {
        if (activity == null) {
            ThemeLog.d("e", "jumpToLocalPreview, activity is null");
            return;
        }
        if (livepaper == null) {
            ThemeLog.d("e", "jumpToLocalPreview, theme item is null");
            return;
        }
        String resId = livepaper.getPackageId();
        String title = livepaper.getName();
        String localLiveWallpaperPkgName = livepaper.getPackageName();
        if (TextUtils.isEmpty(localLiveWallpaperPkgName)) {
            ThemeLog.d("e", "jumpToLocalPreview, packageName is null");
            return;
        }
        ThemeLog.v("e", "jump to local : " + localLiveWallpaperPkgName + " for " + title);
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
        intent.putExtra("uid", resId);
        String localLiveWallpaperServiceName = getLiveServiceFrom(activity, localLiveWallpaperPkgName);
        intent.setClassName(localLiveWallpaperPkgName, localLiveWallpaperServiceName);
        showLocalWallpaperPreview(activity, 100, intent, localLiveWallpaperPkgName, title);
        activity.finish();
    }

    /**
     * Builds the preview bundle in one of two ways. With a WallpaperInfo, it uses the settings
     * activity, package and label from that info. Without one, the intent must carry innerRes
     * true, and the package and title then come from its extras with an empty settings entry. Any
     * other case only logs a Throwable to record the call stack.
     */
    public static void showLocalPreview(Activity activity, int requestVally, Intent i, WallpaperInfo info) {
        if (info != null) {
            Bundle settings = new Bundle();
            settings.putParcelable("android.live_wallpaper.intent", i);
            settings.putParcelable("android.live_wallpaper.wallpaper.info", info);
            settings.putString("android.live_wallpaper.settings",
                    info.getSettingsActivity());
            settings.putString("android.live_wallpaper.package", info.getPackageName());
            settings.putCharSequence("android.live_wallpaper.label",
                    info.loadLabel(activity.getPackageManager()));
            RouteNavigator.jumpForResult(activity, "/BizCuteUI/CuteResPreview", settings, requestVally);
        } else if(null != i.getExtras() && i.getBooleanExtra("innerRes", false)){
            Bundle settings = new Bundle();
            settings.putParcelable("android.live_wallpaper.intent", i);
            settings.putParcelable("android.live_wallpaper.wallpaper.info", null);
            settings.putString("android.live_wallpaper.settings","");
            settings.putString("android.live_wallpaper.package", i.getStringExtra("packageName"));
            settings.putCharSequence("android.live_wallpaper.label",
                    i.getStringExtra("title"));
            RouteNavigator.jumpForResult(activity, "/BizCuteUI/CuteResPreview", settings, requestVally);
        } else {
            ThemeLog.d("e", "Failure showing preview", new Throwable());
        }

    }

    /**
     * Sends a smaller bundle, with no WallpaperInfo and no settings entry, and the label stored as
     * a String. A null package name logs a stack trace and opens nothing.
     */
    public static void showLocalWallpaperPreview(Activity activity, int requestVally, Intent i, String pkgName, String title) {
        if (pkgName == null) {
            ThemeLog.d("e", "Failure showing preview", new Throwable());
            return;
        }
        Bundle settings = new Bundle();
        settings.putParcelable("android.live_wallpaper.intent", i);
        settings.putString("android.live_wallpaper.package", pkgName);
        settings.putString("android.live_wallpaper.label", title);
        RouteNavigator.jumpForResult(activity, "/BizCuteUI/CuteResPreview", settings, requestVally);
    }

    /**
     * Reads the lock flag written by setUsingPackageId and setLiveApplyLock. It defaults to false
     * when the flag has never been written.
     */
    public static boolean hasLock(Context context) {
        boolean hasLock = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).getBoolean("liveWallpaperPackageIdHasLock", false);
        ThemeLog.v("e", "getUsingPackageId, hasLock == " + hasLock);
        return hasLock;
    }

    /**
     * Returns Integer.MAX_VALUE for a null name or a failed lookup, so a missing package compares
     * as newer than any installed version. A successful lookup returns the package's versionCode.
     */
    public static int getiveWallpapeInstalledVercode(Context context, String pkgName) {
        if (pkgName == null) {
            return Integer.MAX_VALUE;
        }
        int vercode = Integer.MAX_VALUE;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            vercode = packageInfo != null ? packageInfo.versionCode : 1;
        } catch (Exception e) {
        }
        return vercode;
    }

    /**
     * Lookup order: the pending "liveApplyPkg" entry, then the stored "liveWallpaperPackageId",
     * then the class name of the current live wallpaper component. Note that the last step gives a
     * class name, not a package name. An exception in the fallback steps returns null instead of
     * an empty string.
     */
    public static String getUsingPackageId(Context context) {
        String packageId = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS);
        packageId = sharedPreferences.getString("liveApplyPkg", "");
        if (TextUtils.isEmpty(packageId)) {
            try {
                packageId = sharedPreferences.getString("liveWallpaperPackageId", "");
                if (TextUtils.isEmpty(packageId)) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                    WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                    if (null != wallpaperInfo) {
                        packageId = wallpaperInfo.getComponent().getClassName();
                    }
                }
            } catch (Exception e) {
                packageId = null;
            }
        }
        ThemeLog.v("e", "getUsingPackageId == " + packageId);
        return packageId;
    }

    /**
     * Stores the id and lock flag and removes "liveApplyPkg" in one commit. Without that removal,
     * getUsingPackageId would keep returning the older pending entry instead of the id stored
     * here.
     */
    public static void setUsingPackageId(Context context, String packageId, boolean hasLock) {
        context.getSharedPreferences("wallpaper", Context.MODE_MULTI_PROCESS)
                .edit().putString("liveWallpaperPackageId", packageId)
                .remove("liveApplyPkg")
                .putBoolean("liveWallpaperPackageIdHasLock", hasLock).commit();
    }

    /**
     * Updates only the lock flag and leaves the stored package id untouched. It opens the file
     * with MODE_PRIVATE, while the id methods use MODE_MULTI_PROCESS on the same file name.
     */
    public static void setLiveApplyLock(Context context, boolean hasLock) {
        context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
                .edit().putBoolean("liveWallpaperPackageIdHasLock", hasLock)
                .commit();
    }

    /**
     * Both conditions must hold: the current lock style must be able to show a live wallpaper,
     * with dynamic locks excluded, and the lock must actually be using one.
     */
    public static boolean isLockIsUsingLivewallpaper(Context context) {
        if (context == null) {
            return false;
        }
        if (!LiveWallpaperHelper.isCurLockscreenCouldShowLive(context)) {
            return false;
        }

        return WallpaperHelper.isLockUsingLiveWallpaper(context);
    }

    /**
     * Reads the sliding-screen flag from the Secure table on overseas builds and from the System
     * table otherwise. A missing setting is logged and returns 0.
     */
    public static int getSlidingScreenAnim(Context context) {
        int on = 0;
        try {
            if (isOverseas) {
                on = Settings.Secure.getInt(context.getContentResolver(), "livewallpaper_slidingscreen_status");
            } else {
                on = Settings.System.getInt(context.getContentResolver(), "livewallpaper_slidingscreen_status");
            }
        } catch (Settings.SettingNotFoundException e) {
            ThemeLog.v("e", "err :" + e.getMessage());
        }
        return on;
    }

    /**
     * Writes to the same table that getSlidingScreenAnim reads. A failure, such as a denied
     * settings write, is logged and the value is not stored.
     */
    public static void setSlidingScreenAnim(Context context, int value) {
        try {
            if (isOverseas) {
                Settings.Secure.putInt(context.getContentResolver(),
                        "livewallpaper_slidingscreen_status", value);
            } else {
                Settings.System.putInt(context.getContentResolver(),
                        "livewallpaper_slidingscreen_status", value);
            }
        } catch (Exception e) {
            ThemeLog.e("e", "putInt e:" + e.getMessage());
        }
    }

    /**
     * Fetches the internal wallpaper manager service through reflection and calls
     * setForceBindWallpaperComponent(true) on it. If any method is missing or the service is null,
     * nothing happens, and errors are only logged.
     */
    public static void restartEngine() {
        try {
            WallpaperManager mWallpaerManager = WallpaperManager.getInstance(ThemeApp.getInstance());
            Method get = ReflectionUnit.maybeGetMethod(mWallpaerManager != null ? mWallpaerManager.getClass() : null,
                    "getIWallpaperManager");
            Object mService = ReflectionUnit.invoke(get, mWallpaerManager);
            if(mService != null){
                Method method = ReflectionUnit.maybeGetMethod(mService.getClass(), "setForceBindWallpaperComponent",
                        boolean.class);
                if (method != null) {
                    ReflectionUnit.invoke(method, mService, true);
                    ThemeLog.d("e", "--- restartEngine success ----");
                }
            }
        } catch (Exception e) {
            ThemeLog.d("e", "restartEngine " + e.getLocalizedMessage());
        }
    }

    /**
     * Reloads the version only while the cache holds -1 or 0, so a version read once is kept until
     * the package disappears. For example, the first call reads the version and stores it, later
     * calls return it straight away, and an uninstall resets the cache to 0.
     */
    public static int getBoxVersion() {
        if (PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), "com.vivo.livewallpaper.box")) {
            if ((-1 == cachedBoxVersion) || (0 == cachedBoxVersion)) {
                cachedBoxVersion = ThemeUtils.getAppVersionCodeForPkgName("com.vivo.livewallpaper.box");
            }
        } else {
            cachedBoxVersion = 0;
        }
        return cachedBoxVersion;
    }

    /**
     * The AOD counts as showing the live wallpaper only when all five checks pass, in this order:
     * a live home wallpaper, a live lock wallpaper, an infinity-type home package, the AOD
     * infinity setting turned on, and no AOD background of its own.
     */
    public static boolean isAODUsingLive() {
        WallpaperInfo homeInfo = WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo();
        if (null == homeInfo) {
            ThemeLog.d("e", "isAODUsingLive, now is still wallpaper, false");
            return false;
        }
        if (!isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
            ThemeLog.d("e", "isAODUsingLive, now lock is not live wallpaper, false");
            return false;
        }
        ComponentName homeComponentName = homeInfo.getComponent();
        if (!isInfinityWalpaper(ThemeApp.getInstance(), homeComponentName.getPackageName())) {
            ThemeLog.d("e", "isAODUsingLive, now is not Infinity wallpaper, false");
            return false;
        }
        if (!isAodUsingLiveWallapper(ThemeApp.getInstance())) {
            ThemeLog.d("e", "isAODUsingLive, aod is not live, false");
            return false;
        }

        if (PrefsUtils.hasBkg()) {
            ThemeLog.d("e", "isAODUsingLive, aod is live, but has own bkg, false");
            return false;
        }
        return true;
    }


    /**
     * The global setting "use_aod_infinity" must equal 1. It defaults to 0, which means off, when
     * it is unset.
     */
    public static boolean isAodUsingLiveWallapper(Context context) {
        return USE_AOD_INFINITE_LIVE_WALLPAPER == GlobalSettingsUtils.getInt(context, USE_AOD_INFINITE, 0);
    }

    private static final int USE_AOD_INFINITE_LIVE_WALLPAPER = 1;

    private static final String USE_AOD_INFINITE = "use_aod_infinity";

    /**
     * Only non-inner box resources with an AOD path are changed. A relative aodPath gets the
     * internal core path in front of it, while a path already under DATA_LIVEPAPER_PATH is left as
     * it is, so calling this again does not add the prefix twice. The record is changed in place.
     */
    public static void setAodPath(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        if(themeWallpaperInfoInUse == null){
            return;
        }
        if (TextUtils.equals(themeWallpaperInfoInUse.packageName, "com.vivo.livewallpaper.box")) {
            if (themeWallpaperInfoInUse.aodInfo != null && !themeWallpaperInfoInUse.isInnerRes) {
                if (!TextUtils.isEmpty(themeWallpaperInfoInUse.aodInfo.aodPath)
                        && !themeWallpaperInfoInUse.aodInfo.aodPath.startsWith(ThemeConstants.DATA_LIVEPAPER_PATH)) {
                    themeWallpaperInfoInUse.aodInfo.aodPath = ThemePathUtils.getInternalLiveWallpaperCorePathWithInfo(themeWallpaperInfoInUse)
                            + themeWallpaperInfoInUse.aodInfo.aodPath;
                }
            }
        }
    }
}
