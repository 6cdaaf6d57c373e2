/*
 * Answers which wallpaper each screen shows and who set it, by reading per-screen JSON apply
 * records from Settings.Secure and res values through GlobalSettingsUtils, and builds wallpaper
 * info beans and images from the results. Three switches map the screen-type codes to settings
 * keys, and lookups such as isBindWallpaperApplied, isWidescreenWallpaper and setLastWallpaper
 * read through them. Package checks combine the theme app's own package, the online live package
 * and PackageManager flags to choose a live sub type and to decide whether a wallpaper may be
 * replaced. Image helpers fetch the current or built-in image of a screen, crop it to the display
 * aspect and write PNGs. Every method is static, and the class holds no state beyond its two
 * constants.
 */
package wallpaper4;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WallpaperStreamUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import wallpaper2.WallpaperHelper;
import wallpaper3.WallpaperCache;

/**
 * Static wallpaper checks shared by the in-use lookups and the wallpaper service: the settings
 * keys of each screen type (101 desk, 102 lock, 103/104 secondary desk/lock, 105/106 land desk/lock),
 * third-party and bind checks, and the default and wide-screen images.
 */
public class ThemeAppChecker {
    private static final String TAG = "ThemeAppChecker";
    /**
     * Compared against both the live sub type and the main desk record, so the deformer package is
     * recognised before any third-party check runs.
     */
    private static final String DEFORMER_PKG = "com.vivo.deformer";

    /**
     * Any type not listed, including 101 and unknown codes, falls to the main desk key. Landscape
     * lock 106 gets its own key here, although the two switches below group it with the lock
     * screen.
     */
    public static String getWallApplyInfoKey(int wallpaperType) {
        switch (wallpaperType) {
            case 102: return "wallpaper_apply_info_lock";
            case 103: return "wallpaper_apply_info_secondary";
            case 104: return "wallpaper_apply_info_secondary_lock";
            case 105: return "wallpaper_apply_info_land";
            case 106: return "wallpaper_apply_info_lock_land";
            default: return "wallpaper_apply_info";
        }
    }

    /**
     * Landscape desk 105 and unknown types share the main desk flag key, and 106 shares the lock
     * key. Only the apply-info keys keep the landscape screens apart.
     */
    public static String getWallApplyFlagKey(int wallpaperType) {
        switch (wallpaperType) {
            case 102:
            case 106: return "lockscreen_wallpaper";
            case 103: return "desktop_wallpaper_secondary";
            case 104: return "lockscreen_wallpaper_secondary";
            default: return "desktop_wallpaper";
        }
    }

    /**
     * Uses the same grouping as getWallApplyFlagKey. The value read through this key is a
     * comma-separated list whose first field is a package name.
     */
    private static String getWallResKey(int wallpaperType) {
        switch (wallpaperType) {
            case 102:
            case 106: return "lockscreen_wallpaper_res";
            case 103: return "desktop_wallpaper_second_res";
            case 104: return "lockscreen_wallpaper_second_res";
            default: return "desktop_wallpaper_res";
        }
    }

    /**
     * An unset or empty setting, a failed read and malformed JSON all give null, so callers treat
     * each of these as having no record for that screen.
     */
    private static JSONObject getApplyInfo(int wallpaperType) {
        try {
            String json = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), getWallApplyInfoKey(wallpaperType));
            return TextUtils.isEmpty(json) ? null : new JSONObject(json);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getApplyInfo " + wallpaperType + " error: " + e.getMessage());
            return null;
        }
    }

    public static boolean isThemeAppSetWallpaper(String callingPackage) {
        // A null caller gives false, because TextUtils.equals only treats two nulls as equal.
        return TextUtils.equals(callingPackage, ThemeApp.getInstance().getPackageName());
    }

    /** The package named first in the screen's res setting, or "" when the theme app or nobody set it. */
    public static String getThirdAppStaticWallpaperPackageName(int currentPageType) {
        String resValue = GlobalSettingsUtils.getString(ThemeApp.getInstance(), getWallResKey(currentPageType));
        if (TextUtils.isEmpty(resValue)) {
            return "";
        }
        // Only the first comma-separated field counts; for example, "pkg.a,7" gives "pkg.a".
        String[] resParts = resValue.split(",");
        // A value made only of commas, such as ",", splits to an empty array, which is why the
        // length is checked before field 0 is read.
        if (resParts.length == 0 || isThemeAppSetWallpaper(resParts[0])) {
            return "";
        }
        return resParts[0];
    }

    public static boolean isStaticWallpaperSetByThirdApp(int wallpaperType) {
        return !TextUtils.isEmpty(getThirdAppStaticWallpaperPackageName(wallpaperType));
    }

    /** An installed, non-system package other than the theme app. */
    public static boolean isLiveWallpaperSetByThirdApp(String packageName) {
        // The theme app and the online live package count as its own, so neither is ever reported
        // as third-party, whatever PackageManager says.
        if (TextUtils.isEmpty(packageName) || isThemeAppSetWallpaper(packageName)
                || ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = ThemeApp.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
            // Both the system and the updated-system flags are masked, so a preinstalled app stays
            // non-third-party after an update. A package that is not installed gives false.
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isCustomLiveWallpaper(String packageName, String resId) {
        // A new provider is built on each call, so nothing is kept between checks.
        return new DefaultWallpaperInUseProvider().isCustomLiveWallpaper(packageName, resId);
    }

    public static int getLiveWallpaperSubType(String packageName, String resId, String cacheSuffix) {
        // Any non-empty cache suffix counts as a custom wallpaper.
        return getLiveWallpaperSubType(packageName, resId, !TextUtils.isEmpty(cacheSuffix));
    }

    /**
     * The checks run in order, so the deformer and online packages are settled before the
     * PackageManager lookup. Whatever is left, including empty names and system packages, gets the
     * theme third sub type.
     */
    public static int getLiveWallpaperSubType(String packageName, String resId, boolean isCustom) {
        if (DEFORMER_PKG.equals(packageName)) {
            return ThemeWallpaperInfo.LIVE_SUB_TYPE_DEFORMER;
        }
        if (ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(packageName)) {
            return isCustom ? ThemeWallpaperInfo.LIVE_SUB_TYPE_CUSTOM : ThemeWallpaperInfo.LIVE_SUB_TYPE_OFFICIAL;
        }
        if (isLiveWallpaperSetByThirdApp(packageName)) {
            return ThemeWallpaperInfo.LIVE_SUB_TYPE_THIRD_APP;
        }
        return ThemeWallpaperInfo.LIVE_SUB_TYPE_THEME_THIRD;
    }

    /** Bits: 1 desk, 2 lock, 4 desk and lock apart, 8 desk and lock bound. */
    public static int getSupportApplyType(String packageName, String serviceName) {
        // Only 8 or 7 (1|2|4) can come back, and the bind check alone chooses between them.
        return isDesktopAndLockBindWallpaper(packageName, serviceName) ? 8 : 7;
    }

    public static int getSupportApplyType(int keyWallpaperType, int liveWallType, int videoSourceArea, String bindDesktopWallpaperType, String bindLockWallpaperType) {
        // Only a key wallpaper type of 2 with both bind types non-empty gives 8; every other
        // combination gives 7.
        if (keyWallpaperType == 2 && !TextUtils.isEmpty(bindDesktopWallpaperType) && !TextUtils.isEmpty(bindLockWallpaperType)) {
            return 8;
        }
        return 7;
    }

    public static int checkSupportApplyType(int supportApplyType, int type, int subType, int videoSourceArea, String packageName, String serviceName) {
        // A positive value is kept as it is, and so is any non-live type. Only a live wallpaper
        // (type 2) with 0 or a negative value is recomputed from its package and service, so (0,
        // 2, ...) becomes 7 or 8.
        if (supportApplyType > 0 || type != 2) {
            return supportApplyType;
        }
        return getSupportApplyType(packageName, serviceName);
    }

    public static boolean isDesktopAndLockBindWallpaper(String packageName, String serviceName) {
        return app.wallpaper.WallpaperSettingUtil.isDesktopAndLockBindWallpaper(packageName, serviceName);
    }

    /** A live wallpaper set by another app stays unless the caller already allows replacing it. */
    public static boolean checkWallpaperCanBeReplaced(boolean canApply, int type, String packageName, String liveServiceType) {
        // Returns true at once when the caller already allows applying or the wallpaper is not
        // live (type 2). Otherwise, a live wallpaper from an installed non-system app blocks the
        // replacement.
        if (canApply || type != 2) {
            return true;
        }
        return !isLiveWallpaperSetByThirdApp(packageName);
    }

    public static boolean isBindWallpaperSupportBreakBind(ThemeWallpaperInfo wallpaperInfo) {
        // Bit 0x10 of the support apply type marks a bound pair that may be split. A null info
        // gives false.
        return wallpaperInfo != null && wallpaperInfo.hasSupportApplyTypeFlag(0x10);
    }

    /** True when desk and lock of the screen (1001 main, 1002 secondary, 1003 either) run one bound live wallpaper. */
    public static boolean isBindWallpaperApplied(int actionType) {
        // For 1003, the main screen is checked first, and the secondary screen is checked only
        // when the main one is not bound.
        if (actionType == 1003) {
            return isBindWallpaperApplied(1001) || isBindWallpaperApplied(1002);
        }
        // Any action other than 1002 reads the main screen's desk record (101) and lock record
        // (102).
        JSONObject desk = getApplyInfo(actionType == 1002 ? 103 : 101);
        JSONObject lock = getApplyInfo(actionType == 1002 ? 104 : 102);
        // Both records must exist and be live. optInt gives 0 for a missing "type", so a record
        // without one fails here.
        if (desk == null || lock == null || desk.optInt("type") != 2 || lock.optInt("type") != 2) {
            return false;
        }
        String pkg = desk.optString("packageName");
        String service = desk.optString("service");
        // Matching package and service on desk and lock is not enough. WallpaperSettingUtil must
        // also report the pair as a desk-and-lock bind wallpaper.
        return TextUtils.equals(pkg, lock.optString("packageName")) && TextUtils.equals(service, lock.optString("service"))
                && isDesktopAndLockBindWallpaper(pkg, service);
    }

    /** True when the desks of both screens run the same live wallpaper service. */
    public static boolean isScreenBindWallpaperApplied() {
        JSONObject main = getApplyInfo(101);
        JSONObject secondary = getApplyInfo(103);
        // An empty main service fails the check, so two records with no service are not taken as
        // the same wallpaper. The secondary's package and service must then equal the main ones.
        return main != null && secondary != null && main.optInt("type") == 2 && secondary.optInt("type") == 2
                && !TextUtils.isEmpty(main.optString("service"))
                && TextUtils.equals(main.optString("packageName"), secondary.optString("packageName"))
                && TextUtils.equals(main.optString("service"), secondary.optString("service"));
    }

    public static boolean isDeformerWallpaperApplied() {
        JSONObject desk = getApplyInfo(101);
        // Reads only the main desk record. A lock or secondary screen running the deformer does
        // not count here.
        return desk != null && DEFORMER_PKG.equals(desk.optString("packageName"));
    }

    public static boolean isWidescreenWallpaper(int wallpaperType) {
        JSONObject info = getApplyInfo(wallpaperType);
        // optBoolean gives false when the flag is missing from the record.
        return info != null && info.optBoolean("isWideWallpaper");
    }

    public static boolean isBehaviorWallpaper(String packageName) {
        return app.init.LiveWallpaperHelper.isBehaviorWallpaper(packageName);
    }

    public static boolean isTryUseWallPaperByInfo(ThemeWallpaperInfo info) {
        return info != null && info.isTryUse;
    }

    /** A live wallpaper on the lock screen alone needs the per-screen wallpaper info of Android 14. */
    public static boolean isSupportSingleUnlockLiveWallpaper() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /** An aod path whose file is gone drops the aod ids with it. */
    public static void checkAodInfo(ThemeWallpaperInfo wallpaperInfo) {
        ThemeWallpaperInfo.AodInfo aodInfo = wallpaperInfo.aodInfo;
        // An empty path is left as it is. Only a non-empty path whose file no longer exists clears
        // the path and both ids, so later readers see no aod.
        if (aodInfo != null && !TextUtils.isEmpty(aodInfo.aodPath) && !new File(aodInfo.aodPath).exists()) {
            ThemeLog.d(TAG, "checkAodInfo aod file missing: " + aodInfo.aodPath);
            aodInfo.aodPath = "";
            aodInfo.mainAodId = 0;
            aodInfo.subAodId = 0;
        }
    }

    public static String getWallPaperBackgroundPath(int wallpaperType, ThemeWallpaperInfo wallpaperInfo) {
        // The thumb path depends only on the info, which is first turned into a ThemeItem.
        return WallpaperHelper.getLiveThumbPath(wallpaperInfoToThemeItem(wallpaperInfo));
    }

    public static ThemeItem wallpaperInfoToThemeItem(ThemeWallpaperInfo wallpaperInfo) {
        // Copies only category, res id, name, package, service, inner flag and support apply type.
        // The info and its id must not be null.
        ThemeItem item = new ThemeItem();
        item.setCategory(wallpaperInfo.type);
        item.setResId(wallpaperInfo.id.resId);
        item.setName(wallpaperInfo.wallpaperName);
        item.setPackageName(wallpaperInfo.packageName);
        item.setServiceName(wallpaperInfo.serviceName);
        item.setIsInnerRes(wallpaperInfo.isInnerRes);
        item.setSupportApplyType(wallpaperInfo.supportApplyType);
        return item;
    }

    public static ThemeWallpaperInfoInUse themeItemToWallpaperInfo(ThemeItem item, boolean needCrop) {
        // WallpaperHelper builds the base info from the item. A null result is returned unchanged,
        // without any of the fields below.
        ThemeWallpaperInfoInUse info = WallpaperHelper.buildInUseInfoFromItem(item);
        if (info != null) {
            info.packageName = item.getPackageName();
            info.serviceName = item.getServiceName();
            info.supportApplyType = item.getSupportApplyType();
            // The device types the resource is made for (bit 4: a flip's outer screen), which the apply sheet reads.
            info.resSupportDeviceType = item.getUnfoldType();
            info.needCrop = needCrop;
            // A live wallpaper's kind and origin, as getThemeWallpaperInfo gives them (the apply sheet reads both).
            if (item.getCategory() == 2) {
                info.subType = getLiveWallpaperSubType(info.packageName, info.id.resId, isCustomLiveWallpaper(info.packageName, info.id.resId));
                info.isOfficial = item.isOfficial();
            }
            // A behaviour wallpaper is named by its behaviour type (subType) and its id within that type.
            if (item.getCategory() == 13) {
                info.subType = item.getBehaviortype();
                info.id.innerId = item.getInnerId();
            }
        }
        return info;
    }

    public static String getThemeWallpaperInfo(String packageName, String serviceName, String resId) {
        return getThemeWallpaperInfo(packageName, serviceName, resId, false);
    }

    /** The json of a live wallpaper info for the package, service and res id given. */
    public static String getThemeWallpaperInfo(String packageName, String serviceName, String resId, boolean needCrop) {
        // Type 2 marks a live wallpaper. The sub type and the support apply type are derived from
        // package, service and res id before Gson turns the bean into JSON.
        ThemeWallpaperInfoInUse info = new ThemeWallpaperInfoInUse();
        info.type = 2;
        info.packageName = packageName;
        info.serviceName = serviceName;
        info.id.resId = resId;
        info.needCrop = needCrop;
        info.subType = getLiveWallpaperSubType(packageName, resId, isCustomLiveWallpaper(packageName, resId));
        info.supportApplyType = getSupportApplyType(packageName, serviceName);
        return GsonUtil.bean2Json(info);
    }

    /** Marks the info as the built-in default wallpaper and returns it. */
    public static ThemeWallpaperInfo setDefaultWallpaperInfo(ThemeWallpaperInfo wallpaperInfo) {
        if (wallpaperInfo != null) {
            // The three flags are always set together. A null info is returned as null.
            wallpaperInfo.isDefaultWallpaper = true;
            wallpaperInfo.isInnerRes = true;
            wallpaperInfo.isOfficial = true;
        }
        return wallpaperInfo;
    }

    /** Keeps the apply info of the screen type as its last wallpaper before it is replaced. */
    public static void setLastWallpaper(int wallpaperType) {
        String key = getWallApplyInfoKey(wallpaperType);
        // Copies the current record to the key plus "_last", for example
        // "wallpaper_apply_info_lock_last" for 102. An unset record is stored as "", so an older
        // last value is cleared as well.
        String current = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), key);
        GlobalSettingsUtils.putSecureString(ThemeApp.getInstance(), key + "_last", current == null ? "" : current);
    }

    public static ParcelFileDescriptor getBitMapByWhich(WallpaperManager manager, int wallpaperType) {
        try {
            // The screen type is converted to a WallpaperManager which-value before the file is
            // requested. Any exception thrown by the lookup gives null.
            return manager.getWallpaperFile(WallpaperStreamUtils.convertWhichWhenMultiServiceUnsupport(wallpaperType));
        } catch (Exception e) {
            ThemeLog.e(TAG, "getBitMapByWhich error: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap getDefaultWallpaperImg(int wallpaperType) {
        Drawable drawable = WallpaperManager.getInstance(ThemeApp.getInstance()).getBuiltInDrawable(WallpaperStreamUtils.convertWhichWhenMultiServiceUnsupport(wallpaperType));
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable hands back its own bitmap. Any other drawable is drawn into a new ARGB
        // bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without a size reports -1 as its intrinsic size, so each side is clamped to
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void saveDefaultWallpaperImgToFile(int wallpaperType, String path) {
        Bitmap bitmap = getDefaultWallpaperImg(wallpaperType);
        // Nothing is written when there is no built-in image or the path is empty.
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveDefaultWallpaperImgToFile error: " + e.getMessage());
        }
    }

    /** Saves the lock image of the info's screen to the lock preview file of the wallpaper cache. */
    public static void saveWallpaperForLockPreview(ThemeWallpaperInfoInUse wallpaperInfo) {
        if (wallpaperInfo == null) {
            return;
        }
        // The secondary screen (1002) uses lock type 104, and every other screen range uses 102.
        int lockType = wallpaperInfo.screenRange == 1002 ? 104 : 102;
        ParcelFileDescriptor pfd = getBitMapByWhich(WallpaperManager.getInstance(ThemeApp.getInstance()), lockType);
        // When there is no wallpaper file, the built-in image is used instead. A file that fails
        // to decode ends the method without writing anything.
        Bitmap bitmap = pfd == null ? getDefaultWallpaperImg(lockType) : BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
        if (bitmap == null) {
            return;
        }
        // The file is named per lock type, for example lock_preview_102.png, and is overwritten on
        // every call.
        File file = new File(ThemeApp.getInstance().getCacheDir(), "lock_preview_" + lockType + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveWallpaperForLockPreview error: " + e.getMessage());
        }
    }

    /** [left, top, right, bottom] of the centred part of the image that has the canvas' aspect. */
    public static JSONArray calculatorWideScreenRect(int canvasWidth, int canvasHeight, int imageWidth, int imageHeight) {
        JSONArray rect = new JSONArray();
        // If any size is zero or negative, the rect stays the whole image.
        int left = 0, top = 0, right = imageWidth, bottom = imageHeight;
        if (canvasWidth > 0 && canvasHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            // The aspect ratios are compared by cross-multiplying in long, which avoids both
            // division and int overflow. An image wider than the canvas is trimmed at the sides;
            // otherwise it is trimmed at top and bottom.
            if ((long) imageWidth * canvasHeight > (long) imageHeight * canvasWidth) {
                // For a 1080x2400 canvas and a 2000x2400 image: 2000*2400 > 2400*1080, so width =
                // 2400*1080/2400 = 1080, left = (2000-1080)/2 = 460 and right = 1540, giving [460,
                // 0, 1540, 2400].
                int width = (int) ((long) imageHeight * canvasWidth / canvasHeight);
                left = (imageWidth - width) / 2;
                right = left + width;
            } else {
                int height = (int) ((long) imageWidth * canvasHeight / canvasWidth);
                top = (imageHeight - height) / 2;
                bottom = top + height;
            }
        }
        rect.put(left).put(top).put(right).put(bottom);
        return rect;
    }

    public static Bitmap cropWideCropBitmap(Bitmap bitmap, JSONArray rectArray) {
        if (bitmap == null || rectArray == null || rectArray.length() < 4) {
            return bitmap;
        }
        // The bounds are clamped to the bitmap first. A rect that is then empty or inverted
        // returns the input bitmap unchanged.
        int left = Math.max(0, rectArray.optInt(0));
        int top = Math.max(0, rectArray.optInt(1));
        int right = Math.min(bitmap.getWidth(), rectArray.optInt(2));
        int bottom = Math.min(bitmap.getHeight(), rectArray.optInt(3));
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        // When the rect covers the whole bitmap, createBitmap may return the source object itself
        // rather than a new bitmap.
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** Decodes the wallpaper file and keeps the centred part that fits the screen. */
    public static Bitmap cropWideBitMap(ParcelFileDescriptor parcelFileDescriptor, int wallpaperType, int category) {
        // The descriptor must not be null. A file that does not decode gives null.
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
        if (bitmap == null) {
            return null;
        }
        DisplayMetrics dm = ThemeApp.getInstance().getResources().getDisplayMetrics();
        ThemeLog.d(TAG, "cropWideBitMap type=" + wallpaperType + " category=" + category);
        // The display's width and height in pixels set the target aspect, so the crop follows the
        // orientation the display has at the time of the call.
        return cropWideCropBitmap(bitmap, calculatorWideScreenRect(dm.widthPixels, dm.heightPixels, bitmap.getWidth(), bitmap.getHeight()));
    }

    /** The cached preview of the current lock style (see FullPreviewPagerAdapter), else a shot of it. */
    public static Drawable getLockPre(Context context, boolean needBlur, boolean isCacheBg) {
        int lockscreenId = ThemeUtils.getCurLockStyleId(context);
        // A negative current lock style id falls back to the last one, and to 0 if that is
        // negative too.
        if (lockscreenId < 0) {
            lockscreenId = Math.max(0, ThemeUtils.getLastLockStyleId(context));
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // The "wallpaper" preferences map a lock style id, as a string, to a preview image path. A
        // missing path, a missing file or an image that fails to load all fall back to
        // WallpaperCache's shot.
        String path = sharedPreferences.getString(String.valueOf(lockscreenId), "");
        Drawable drawable = !TextUtils.isEmpty(path) && new File(path).exists() ? Drawable.createFromPath(path) : null;
        if (drawable == null) {
            drawable = WallpaperCache.lockShotAt(context, lockscreenId);
        }
        return drawable;
    }
}
