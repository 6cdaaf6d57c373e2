package app.init;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SignatureUtils;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.ic.webview.LogUtils;

import androidx.recyclerview.widget.a_2;

import app.behavior.util.BehaviorWallpaperUtils;
import app.device2.AodStyleHelper;
import app.device2.NightPearlHelper;
import app.prefs.PreferencesProviderUtil;
import app.wallpaper.WallpaperSettingUtil;
import router.ServiceLocator;
import wallpaper3.LockScreenHelper;
import wallpaper3.ScreenshotUtils;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class LiveWallpaperHelper {
    private static final String TAG = "d";
    /** Whether the video previews play muted; shared by the preview pages. */
    public static boolean isMute;
    public static boolean logEnabled = true;
    /**
     * Cached version code of the box wallpaper package; -1 means it has not been looked up yet,
     * and getBoxVersion fills it lazily.
     */
    public static int boxVersion = -1;

    // Inner resources first, then items still downloading, then the most recently downloaded.
    public static final Comparator<ThemeItem> DOWNLOAD_TIME_COMPARATOR = new Comparator<ThemeItem>() {
        // If only one item is inner it wins outright. Two inner items with different download
        // times come back newest first, so times 200 and 100 give -1 for the 200 item. Only two
        // inner items with equal times fall through to the downloading and time checks below, and
        // those then return 0 unless exactly one of the pair is downloading.
        @Override
        public int compare(ThemeItem item1, ThemeItem item2) {
            if (item1.getIsInnerRes() && item2.getIsInnerRes()) {
                if (item1.getDownloadTime() < item2.getDownloadTime()) {
                    return 1;
                }
                if (item1.getDownloadTime() > item2.getDownloadTime()) {
                    return -1;
                }
            } else {
                if (item1.getIsInnerRes()) {
                    return -1;
                }
                if (item2.getIsInnerRes()) {
                    return 1;
                }
            }
            // Reached when neither item is inner, or both are inner with equal times. Two
            // downloading items compare equal, so a stable sort such as Collections.sort keeps
            // their input order.
            if (item1.getFlagDownloading() && item2.getFlagDownloading()) {
                return 0;
            }
            if (item1.getFlagDownloading()) {
                return -1;
            }
            if (item2.getFlagDownloading()) {
                return 1;
            }
            // Neither item is downloading, so the larger download time sorts earlier; 500 comes
            // before 300, and equal times give 0.
            if (item1.getDownloadTime() < item2.getDownloadTime()) {
                return 1;
            }
            if (item1.getDownloadTime() > item2.getDownloadTime()) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Built straight onto ThemeConstants.FLIP_CROP_PICTURE with no separator added, so the result
     * is a subfolder only if that constant already ends with a separator.
     */
    public static String getInnerLivePaperPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(ThemeConstants.FLIP_CROP_PICTURE);
        sb.append("innerScreen/custom/livewallpaper/");
        return sb.toString();
    }

    /**
     * Same base as the inner path; only the screen subfolder name differs.
     */
    public static String getOuterLivePaperPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(ThemeConstants.FLIP_CROP_PICTURE);
        sb.append("outerScreen/custom/livewallpaper/");
        return sb.toString();
    }

    /**
     * Picks the inner or outer folder by isInnerRes, then appends a separator and resId. For resId
     * "42" with isInnerRes true, the result is the inner folder, a separator, then "42".
     */
    public static String getLivePaperPath(String resId, boolean isInnerRes) {
        StringBuilder sb = new StringBuilder();
        sb.append(isInnerRes ? getInnerLivePaperPath() : getOuterLivePaperPath());
        sb.append(File.separator);
        sb.append(resId);
        return sb.toString();
    }

    /**
     * Points at the description.xml inside the per-resource folder returned by getLivePaperPath.
     */
    public static String getVideoCropDescPath(String resId, boolean isInnerRes) {
        String itzPath = getLivePaperPath(resId, isInnerRes);
        StringBuilder sb = new StringBuilder();
        sb.append(itzPath);
        sb.append(File.separator);
        sb.append("/description.xml");
        return sb.toString();
    }

    /**
     * Companion of getVideoCropDescPath for the video in the same folder.
     * getLiveWallpaperPreViewInfo uses the same file name for subType 2 previews.
     */
    public static String getVideoCropSrcPath(String resId, boolean isInnerRes) {
        String itzPath = getLivePaperPath(resId, isInnerRes);
        StringBuilder sb = new StringBuilder();
        sb.append(itzPath);
        sb.append(File.separator);
        sb.append("/livepallerper.mp4");
        return sb.toString();
    }

    /**
     * Rebuilds a ThemeItem from the JSON that setApplyResInfo or apkResSettingsToPreview stored.
     * Fields are set in order, so a missing required key (isInnerRes, service, or applyType for
     * the apply key) stops parsing at that point. The partly filled item is still returned and the
     * exception is only logged. An item that parses fully is tagged as an apk_res package of
     * category 2.
     */
    public static ThemeItem getApkResItemFromKey(String key) {
        ThemeItem itemRes = new ThemeItem();
        String applyResInfo = "";
        // Only these two settings keys are read. For any other key applyResInfo stays empty, and a
        // blank ThemeItem comes back.
        if (TextUtils.equals(key, "wallpaper_apply_info") || TextUtils.equals(key, "wallpaper_preview_info")) {
            applyResInfo = SettingsHelper.getString(ThemeApp.getInstance().getApplicationContext(), key);
        }
        if (!TextUtils.isEmpty(applyResInfo)) {
            try {
                JSONObject json = new JSONObject(applyResInfo);
                itemRes.setIsInnerRes(json.getBoolean("isInnerRes"));
                itemRes.setServiceName(json.getString("service"));
                // The id block is optional. Without it, innerId and resId keep the ThemeItem
                // defaults, and optInt or optString fill 0 or "" when the block lacks a field.
                if (json.optJSONObject("id") != null) {
                    JSONObject jsonIds = json.getJSONObject("id");
                    itemRes.setInnerId(jsonIds.optInt("innerId"));
                    itemRes.setResId(jsonIds.optString("resId"));
                }
                // Only the apply record carries applyType. The preview record has previewType
                // instead, so calling getInt here for the preview key would throw and end parsing.
                if (TextUtils.equals(key, "wallpaper_apply_info")) {
                    itemRes.setApplyType(json.getInt("applyType"));
                }
                itemRes.setLWPackageType("apk_res");
                itemRes.setCategory(2);
                // optString gives an empty string, not null, when a key is absent. The longer
                // setApplyResInfo overload writes these three fields only when applyType is 4.
                itemRes.getOneShotExtra().aodPath = json.optString("aodPath");
                itemRes.getOneShotExtra().mainAodId = json.optString("mainAodId");
                itemRes.getOneShotExtra().subAodId = json.optString("subAodId");
            } catch (Exception e) {
                ThemeLog.d(TAG, "getApkResApplyThemeItem  " + e.getLocalizedMessage());
            }
        }
        return itemRes;
    }

    /**
     * Reads the Secure table first and falls back to the System table when the Secure value is
     * null or empty. The setters write the same value into both tables.
     */
    public static String getApplyInfo() {
        String applyInfo = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
        if (TextUtils.isEmpty(applyInfo)) {
            return Settings.System.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
        }
        return applyInfo;
    }

    /**
     * Writes the raw string to both System and Secure so that getApplyInfo finds it in either
     * table. A null or empty info leaves both tables untouched.
     */
    public static void setDesktopApplyResInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            ThemeLog.d(TAG, "setApplyResInfo info is empty ");
            return;
        }
        Settings.System.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", info);
        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", info);
    }

    /**
     * Serializes the applied resource as JSON with service, packageName, applyType, an id object
     * holding resId and innerId, isInnerRes and subType. The record goes under the desktop key in
     * System and Secure, and under the lock key in Secure only. getApkResItemFromKey and
     * isCustomLiveWallpaperInUse read these records back. A JSON failure is logged and nothing is
     * stored.
     */
    public static void setApplyResInfo(String packageName, String service, int applyType, String resId, int innerId, boolean isInnerRes, int subType) {
        JSONObject json = new JSONObject();
        try {
            json.put("service", service);
            json.put("packageName", packageName);
            json.put("applyType", applyType);
            JSONObject jsonChild = new JSONObject();
            jsonChild.put("resId", resId);
            jsonChild.put("innerId", innerId);
            json.put("id", jsonChild);
            json.put("isInnerRes", isInnerRes);
            json.put("subType", subType);
            String op = json.toString();
            ThemeLog.d(TAG, "set applyResInfo, json is=" + op);
            if (!TextUtils.isEmpty("wallpaper_apply_info")) {
                Settings.System.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", json.toString());
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", json.toString());
            }
            // The lock copy goes only to Secure, which is the table isCustomLiveWallpaperInUse
            // reads the lock record from.
            if (!TextUtils.isEmpty("wallpaper_apply_info_lock")) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock", op);
            }
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("setApplyResInfo e:"), "d");
        }
    }

    /**
     * Writes the same record as the shorter overload plus supportApplyType. The three AOD fields
     * are added only when applyType is 4, and getApkResItemFromKey reads them back with optString.
     */
    public static void setApplyResInfo(String packageName, String service, int applyType, String resId, int innerId, boolean isInnerRes, int subType, String aodPath, String mainAodId, String subAodId, int supportApplyType) {
        JSONObject json = new JSONObject();
        try {
            json.put("service", service);
            json.put("packageName", packageName);
            json.put("applyType", applyType);
            JSONObject jsonChild = new JSONObject();
            jsonChild.put("resId", resId);
            jsonChild.put("innerId", innerId);
            json.put("id", jsonChild);
            json.put("isInnerRes", isInnerRes);
            json.put("subType", subType);
            json.put("supportApplyType", supportApplyType);
            if (applyType == 4) {
                json.put("aodPath", aodPath);
                json.put("mainAodId", mainAodId);
                json.put("subAodId", subAodId);
            }
            String op = json.toString();
            ThemeLog.d(TAG, "set applyResInfo, json is=" + op);
            if (!TextUtils.isEmpty("wallpaper_apply_info")) {
                Settings.System.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", json.toString());
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", json.toString());
            }
            if (!TextUtils.isEmpty("wallpaper_apply_info_lock")) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock", op);
            }
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("setApplyResInfo e:"), "d");
        }
    }

    /**
     * Writes the preview request that getApkResItemFromKey reads back under the preview key. It
     * adds previewType, the theme package as fromPackageName and playTimes in place of applyType.
     * A JSON failure is only logged, so the stored record can be partial.
     */
    public static void apkResSettingsToPreview(ThemeItem themeItem, int previewType, int playTimes) {
        JSONObject json = new JSONObject();
        String op = "";
        try {
            json.put("service", themeItem.getServiceName());
            json.put("packageName", themeItem.getPackageName());
            JSONObject jsonChild = new JSONObject();
            jsonChild.put("resId", themeItem.getResId());
            jsonChild.put("innerId", themeItem.getInnerId());
            json.put("id", jsonChild);
            json.put("previewType", previewType);
            json.put("isInnerRes", themeItem.getIsInnerRes());
            json.put("fromPackageName", ThemeUtils.THEME_PACKAGE);
            json.put("playTimes", playTimes);
        } catch (Exception e) {
            ThemeLog.d(TAG, "apkResSettingsToPreview, exception " + e.getLocalizedMessage());
        }
        // Outside the try block, so whatever fields were put before a failure are still written.
        op = json.toString();
        ThemeLog.d(TAG, "apkResSettingsToPreview, json is " + json);
        SettingsHelper.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_preview_info", op);
    }

    /**
     * The lock and launcher status bar keys always get the same value: 1 when isColor is true, 0
     * otherwise.
     */
    public static void saveSatatusBarColor(Context context, boolean isColor) {
        try {
            if (isColor) {
                SettingsHelper.putInt(context, "key_status_bar_lock_color", 1);
                SettingsHelper.putInt(context, "key_status_bar_launcher_color", 1);
            } else {
                SettingsHelper.putInt(context, "key_status_bar_lock_color", 0);
                SettingsHelper.putInt(context, "key_status_bar_launcher_color", 0);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "save error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the local preview page through the router, passing the wallpaper intent, package and
     * label under the platform's live_wallpaper extra names; requestReview is the request code. A
     * null packageName is logged with a stack trace and nothing opens.
     */
    public static void showLocalWallpaperPreview(Activity activity, int requestReview, Intent intent, String packageName, String label) {
        if (packageName == null) {
            ThemeLog.d(TAG, "Failure showing preview", new Throwable());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("android.live_wallpaper.intent", intent);
        bundle.putString("android.live_wallpaper.package", packageName);
        bundle.putString("android.live_wallpaper.label", label);
        ServiceLocator.jumpForResult(activity, "/BizLiveWallpaper/LocalLiveWallpaperPreview", bundle, requestReview);
    }

    /**
     * With no WallpaperInfo, a preview opens only for intents that carry the innerRes flag;
     * package and title then come from the intent extras, and the settings activity is empty.
     * Otherwise the WallpaperInfo supplies the settings activity, the package and a label loaded
     * through the PackageManager.
     */
    public static void showLocalPreview(Activity activity, int requestReview, Intent intent, WallpaperInfo mWallpaperInfo) {
        if (mWallpaperInfo == null) {
            if (intent.getExtras() != null && intent.getBooleanExtra("innerRes", false)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("android.live_wallpaper.intent", intent);
                // mWallpaperInfo is null on this path, so the info extra holds null.
                bundle.putParcelable("android.live_wallpaper.wallpaper.info", mWallpaperInfo);
                bundle.putString("android.live_wallpaper.settings", "");
                bundle.putString("android.live_wallpaper.package", intent.getStringExtra("packageName"));
                bundle.putCharSequence("android.live_wallpaper.label", intent.getStringExtra("title"));
                ServiceLocator.jumpForResult(activity, "/BizLiveWallpaper/LocalLiveWallpaperPreview", bundle, requestReview);
                return;
            }
            ThemeLog.d(TAG, "Failure showing preview", new Throwable());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("android.live_wallpaper.intent", intent);
        bundle.putParcelable("android.live_wallpaper.wallpaper.info", mWallpaperInfo);
        bundle.putString("android.live_wallpaper.settings", mWallpaperInfo.getSettingsActivity());
        bundle.putString("android.live_wallpaper.package", mWallpaperInfo.getPackageName());
        bundle.putCharSequence("android.live_wallpaper.label", mWallpaperInfo.loadLabel(activity.getPackageManager()));
        ServiceLocator.jumpForResult(activity, "/BizLiveWallpaper/LocalLiveWallpaperPreview", bundle, requestReview);
    }

    /**
     * Deletes the rows whose uid matches from the live wallpaper table. A null context or empty
     * uid is logged and nothing is deleted; provider errors are printed and swallowed.
     */
    public static void deleteFromDatabase(Context context, String uid) {
        if (context == null) {
            ThemeLog.d(TAG, "deleteFromDatabase, null context");
        } else if (TextUtils.isEmpty(uid)) {
            ThemeLog.d(TAG, "deleteFromDatabase, empty packageName");
        } else {
            try {
                String where = "uid=?";
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = Themes.LIVEWALLPAPER_URI;
                int count = contentResolver.delete(uri, where, new String[]{uid});
                ThemeLog.d(TAG, "deleteFromDatabase, remove " + uid + " at " + count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the filename column of the first row whose uid matches. It returns an empty string
     * when the query gives null, finds no row or throws, including when the column is missing. The
     * cursor is closed in finally on every path.
     */
    public static String getPathNameFromDb(Context context, String uid) {
        String pathName = "";
        String valueUid = "uid";
        String[] columns = {valueUid, "filename"};
        Cursor cursor = null;
        try {
            String where = "uid=?";
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Themes.LIVEWALLPAPER_URI;
            Cursor query = contentResolver.query(uri, columns, where, new String[]{uid}, null);
            cursor = query;
            if (query != null) {
                if (cursor.moveToFirst()) {
                    Cursor cursor2 = cursor;
                    pathName = cursor2.getString(cursor2.getColumnIndex("filename"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "getPathNameFromDb, " + pathName + " with " + uid);
        return pathName;
    }

    /**
     * Same lookup, keyed by resId. Category 14 switches to a separate table, and every other
     * category uses the live wallpaper table.
     */
    public static String getPathNameFromDbByResId(Context context, String resId, int category) {
        String pathName = "";
        Uri uri = Themes.LIVEWALLPAPER_URI;
        if (category == 14) {
            uri = Themes.SOLBEDOR_URI;
        }
        String[] columns = {"resId", "filename"};
        Cursor cursor = null;
        try {
            String where = "resId=?";
            cursor = context.getContentResolver().query(uri, columns, where, new String[]{resId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Cursor cursor2 = cursor;
                    pathName = cursor2.getString(cursor2.getColumnIndex("filename"));
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "getPathNameFromDbByResId ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        a_2.t(new StringBuilder().append("getPathNameFromDbByResId, ").append(pathName).append(" with ").append(resId).append(" with "), category, "d");
        return pathName;
    }

    /**
     * Same pattern as getPathNameFromDb, reading the packagename column; it returns an empty
     * string when there is no match or an error.
     */
    public static String getPackageNameFromDb(Context context, String uid) {
        String packageName = "";
        String valueUid = "uid";
        String[] columns = {valueUid, "packagename"};
        Cursor cursor = null;
        try {
            String where = "uid=?";
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Themes.LIVEWALLPAPER_URI;
            Cursor cursor2 = contentResolver.query(uri, columns, where, new String[]{uid}, null);
            cursor = cursor2;
            if (cursor2 != null) {
                if (cursor.moveToFirst()) {
                    Cursor cursor3 = cursor;
                    packageName = cursor3.getString(cursor3.getColumnIndex("packagename"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "getPackageNameFromDb, " + packageName + " with " + uid);
        return packageName;
    }

    /**
     * Returns -1 when there is no matching row or the query fails, which keeps a missing record
     * apart from any stored edition of 0 or more.
     */
    public static int getEditionFromDb(Context context, String uid) {
        int originalVersion = -1;
        String valueUid = "uid";
        String[] columns = {valueUid, "edition"};
        Cursor cursor = null;
        try {
            String where = "uid=?";
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Themes.LIVEWALLPAPER_URI;
            Cursor cursor2 = contentResolver.query(uri, columns, where, new String[]{uid}, null);
            cursor = cursor2;
            if (cursor2 != null) {
                if (cursor.moveToFirst()) {
                    Cursor cursor3 = cursor;
                    originalVersion = cursor3.getInt(cursor3.getColumnIndex("edition"));
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getEditionFromDb() error", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        ThemeLog.d(TAG, "getEditionFromDb, " + originalVersion + " with " + uid);
        return originalVersion;
    }

    /**
     * Switches the lock screen to a style that can host a live wallpaper, then binds the given
     * service as the lock wallpaper. Try-use info is cleared before the style changes. A failure
     * to set the style is logged, and the lock wallpaper is still set afterwards. A null context
     * returns before anything changes.
     */
    public static void changeLockToInnerLiveWallpaper(Context mContext, String packageName, String service) {
        Object mVivoWallPaperManager;
        if (mContext == null) {
            return;
        }
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        mVivoWallPaperManager = LockScreenHelper.getVivoWallPaperManager(mContext);
        int style = ThemeUtils.getCurLockStyleId(mContext);
        // A negative current style id is replaced by a fixed fallback style constant, so the style
        // set below is never negative.
        if (style < 0) {
            ThemeLog.d(TAG, "Set live wallpaper to Dynamic Lock, change to qingyang Unlock.");
            style = ThemeConstants.UNLOCK_STYLE_QINGYANG;
        }
        try {
            String mPackageId = String.valueOf(style);
            // The same numeric id string fills the package, resource and id arguments.
            ApplyThemeHelper.getInstance().setCurrentUnlockStyle(ThemeApp.getInstance(), mPackageId, "", mPackageId, style, mPackageId, mPackageId, false);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("change lock style error"), "d");
        }
        LockScreenHelper.setLockscreenLivewallpaper(mVivoWallPaperManager, new ComponentName(packageName, service));
    }

    /**
     * Lists the package of every installed WallpaperService. A package that declares two services
     * appears twice, and services whose wallpaper metadata fails to parse are skipped after a log
     * line.
     */
    public static ArrayList<String> getAllLiveWallpaperPkgs(Context context) {
        PackageManager pm = context.getPackageManager();
        // 128 is PackageManager.GET_META_DATA. WallpaperInfo needs the service metadata to parse
        // the wallpaper XML.
        List<ResolveInfo> services = pm.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        ArrayList<String> allPkgs = new ArrayList<>();
        for (ResolveInfo resolveInfo : services) {
            try {
                allPkgs.add(new WallpaperInfo(ThemeApp.getInstance(), resolveInfo).getPackageName());
            } catch (Exception e) {
                ThemeLog.v(TAG, "getAllLiveWallpaperPkgs " + e);
            }
        }
        return allPkgs;
    }

    /**
     * Builds an explicit WallpaperService intent for the item's package, carrying the item's
     * package id as uid. It resolves the service class with getLiveServiceFrom, opens the local
     * preview with request code 100 and then finishes the calling activity. An empty package name
     * returns early without finishing.
     */
    public static void jumpToLocalPreview(Activity activity, ThemeItem themeItem) {
        if (activity == null) {
            ThemeLog.d(TAG, "jumpToLocalPreview, activity is null");
        } else if (themeItem == null) {
            ThemeLog.d(TAG, "jumpToLocalPreview, theme item is null");
        } else {
            String uid = themeItem.getPackageId();
            String name = themeItem.getName();
            String packageName = themeItem.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                ThemeLog.d(TAG, "jumpToLocalPreview, packageName is null");
                return;
            }
            ThemeLog.v(TAG, "jump to local : " + packageName + " for " + name);
            Intent intent = new Intent("android.service.wallpaper.WallpaperService");
            intent.putExtra("uid", uid);
            // getLiveServiceFrom returns an empty string when no service matches, which gives a
            // component with an empty class name.
            intent.setClassName(packageName, getLiveServiceFrom(activity, packageName));
            showLocalWallpaperPreview(activity, 100, intent, packageName, name);
            activity.finish();
        }
    }

    /**
     * Reads the supportApplyType integer from the package's manifest metadata through ThemeUtils.
     */
    public static int getSupportTypeFromApk(String packageName) {
        return ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), packageName, "supportApplyType");
    }

    /**
     * Packages with the box prefix take the value already stored in the item. Others read
     * wallpaper_can_not_launcher_only from their application metadata and default to -1. A missing
     * package or null metadata throws inside the try and also yields -1.
     */
    public static int getWallpaperForNotLauncherOnlyResult(ThemeItem item) {
        int result = -1;
        String packageName = item.getPackageName();
        try {
            if (packageName.startsWith("com.vivo.livewallpaper.box")) {
                return item.getWallpaperCanNotLauncherOnly();
            }
            result = ThemeApp.getInstance().getPackageManager().getApplicationInfo(packageName, 128).metaData.getInt("wallpaper_can_not_launcher_only", -1);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, new StringBuilder("getWallpaperForNotLauncherOnlyResult: e = "), "d");
        }
        a_2.C("getWallpaperForNotLauncherOnlyResult: ", result, "d");
        return result;
    }

    /** Whether the item is the built-in sea live wallpaper, known by its localized name. */
    public static boolean isLookOceanLiveWallpaper(ThemeItem theme) {
        return theme != null && com.evmerel.theme.utils.StringResUtils.getString(R.string.look_ocean_name).equals(theme.getName());
    }

    /**
     * True only on a flip device when isSupportFlip rejects the item. A null item is logged and
     * gives false.
     */
    public static boolean isShowNotSupportFlipTips(ThemeItem item) {
        if (item == null) {
            ThemeLog.e(TAG, "showNotSupportFlipTips:themeItem:null");
            return false;
        } else if (!DeviceInfo2.getInstance().isFlip() || isSupportFlip(item)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * On a flip device an item is supported if it is not an inner resource and its package type is
     * empty or mp4, or if bit 4 of unfoldType is set. For unfoldType 6 (binary 110) the mask gives
     * 4, so the item passes whatever its type. A null item or a non-flip device always gives
     * false.
     */
    public static boolean isSupportFlip(ThemeItem item) {
        if (item != null && DeviceInfo2.getInstance().isFlip()) {
            String lwPackageType = item.getLWPackageType();
            if ((!item.getIsInnerRes() && (TextUtils.isEmpty(lwPackageType) || TextUtils.equals(lwPackageType, "mp4"))) || (item.getUnfoldType() & 4) == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the thumbnail path at once and fills the file in asynchronously. The pool task
     * creates the file, changes its permissions, captures the whole screen at scale 1.0 and writes
     * the bitmap there. The callback runs in finally on the pool thread after success or failure,
     * so the file is complete only once captureDone fires.
     */
    public static String lwWScreenShot(final ThemeItem item, final ScreenCaptureCallback callback) {
        final String screenShootPath = WallpaperUtils.getLiveThumbPath(ThemeApp.getInstance(), item);
        ThreadPoolManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(screenShootPath);
                    while (!file.exists()) {
                        ThemeFileUtils.createNewThemeFile(file);
                    }
                    ThemeUtils.chmod(file);
                    ScreenshotUtils.saveBitmapToFile(ScreenshotUtils.takeScreenShot(new Rect(0, 0, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()), 1.0f), file);
                    boolean logEnabled = LiveWallpaperHelper.logEnabled;
                    ThemeLog.d(LiveWallpaperHelper.TAG, "lwWScreenShot res file size is " + file.length());
                } catch (Exception e) {
                    boolean logEnabled2 = LiveWallpaperHelper.logEnabled;
                    ThemeLog.d(LiveWallpaperHelper.TAG, "lwWScreenShot exception " + e.getLocalizedMessage());
                } finally {
                    // The callback may be null; then the capture simply finishes silently.
                    ScreenCaptureCallback screenCaptureCallback = callback;
                    if (screenCaptureCallback != null) {
                        screenCaptureCallback.captureDone();
                    }
                }
            }
        });
        return screenShootPath;
    }

    public interface ScreenCaptureCallback {
        void captureDone();
    }

    /**
     * Needs a non-empty sub AOD id in the item's one-shot extras and the AOD clock to be shown.
     */
    public static boolean isOneShotWallpaperAodApplyable(ThemeItem item) {
        if (TextUtils.isEmpty(item.getOneShotExtra().subAodId) || !NightPearlHelper.isShowClock()) {
            return false;
        }
        return true;
    }

    /**
     * Legal means the item passes isOneShotWallpaperAodApplyable and its parsed sub id is not
     * above the highest sub id the AOD style helper reports. With a maximum of 5, the id "5"
     * passes and "6" fails. Any exception during parsing returns false.
     */
    public static boolean isSubAodidLegal(ThemeItem themeItem) {
        ThemeApp.getInstance();
        int maxSubAodid = AodStyleHelper.getMaxSubAodId();
        if (!isOneShotWallpaperAodApplyable(themeItem)) {
            return false;
        }
        try {
            int aodid = NumberUtils.parseInt(themeItem.getOneShotExtra().subAodId);
            ThemeLog.d(TAG, "isSubAodidLegal aodid =" + aodid + ",maxSubAodid =" + maxSubAodid);
            if (aodid <= maxSubAodid) {
                return true;
            }
            return false;
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("isSubAodidLegal: "), "d");
            return false;
        }
    }

    /**
     * Small-thumbnail variant; it delegates with largeThumbnail set to false.
     */
    public static Bitmap getLivewallpaperThumb(Context context, ThemeItem item) {
        return getLivewallpaperThumb(context, item, false);
    }

    /**
     * Only packages with the box prefix are examined. The lock preview path comes from the named
     * metadata entry of the given service, and is empty when the entry is absent, the inputs are
     * empty or the lookup fails.
     */
    public static String getLockPreviewPath(String packageName, String service) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(service) || !packageName.startsWith("com.vivo.livewallpaper.box")) {
            return "";
        }
        try {
            ServiceInfo lockWallpaperInfo = ThemeApp.getInstance().getPackageManager().getServiceInfo(new ComponentName(packageName, service), 128);
            String lockPath = "";
            if (lockWallpaperInfo.metaData.containsKey("com.vivo.wallpaper_lock_path")) {
                lockPath = lockWallpaperInfo.metaData.getString("com.vivo.wallpaper_lock_path");
                ThemeLog.d(TAG, "getWallpaper lock path from service" + lockPath);
            }
            return lockPath;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("getLockPreviewPath error="), "d");
            return "";
        }
    }

    /**
     * commit blocks until the default preferences are written, and getFlagSettingStillHome reads
     * the same key.
     */
    public static void setFlagSettingStillHome(Context mContext, boolean still) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("theme_setting_still_home", still);
        editor.commit();
    }

    /**
     * False until setFlagSettingStillHome has stored a value.
     */
    public static boolean getFlagSettingStillHome(Context mContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean still = preferences.getBoolean("theme_setting_still_home", false);
        return still;
    }

    /**
     * Opens an asset of another installed package through a package context created with flag 2,
     * Context.CONTEXT_IGNORE_SECURITY. It returns null when the package is missing or the asset
     * cannot be opened. The caller owns the returned stream and has to close it.
     */
    public static InputStream getAssetsThumbStream(Context context, String packageName, String assetPath) {
        InputStream inputStream = null;
        Context packageContext = null;
        try {
            packageContext = context.createPackageContext(packageName, 2);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageContext == null) {
            ThemeLog.v(TAG, "Fail to get wallpaper context");
            return null;
        }
        AssetManager assetManager = packageContext.getAssets();
        if (assetManager == null) {
            ThemeLog.v(TAG, "Failed to open asset manager");
            return null;
        }
        try {
            inputStream = assetManager.open(assetPath);
        } catch (Exception e) {
            ThemeLog.d(TAG, "getAssetsThumbStream, no  assets/background.jpg");
        }
        ThemeLog.d(TAG, "getAssetsThumbStream, complete");
        return inputStream;
    }

    /**
     * Resolves a thumbnail in three stages, each run only when the previous ones produced nothing.
     * First a built-in source: inner apk_res items load from the resource package, and three known
     * system services map to bundled drawables. Next comes background.jpg or background.png from
     * the wallpaper package's assets, and last the thumbnail declared in the service metadata. A
     * null context or item returns null.
     */
    public static Bitmap getLivewallpaperThumb(Context context, ThemeItem value, boolean largeThumbnail) {
        Bitmap mLWBmp;
        if (context == null || value == null) {
            return null;
        }
        String serviceName = value.getServiceName();
        // Items that are not inner resources skip the built-in stage entirely.
        if (!value.getIsInnerRes()) {
            mLWBmp = null;
        } else if (TextUtils.equals(value.getLWPackageType(), "apk_res")) {
            mLWBmp = ImageLoadUtils.loadImgFromExternalAseets(ThemeApp.getInstance(), value.getResourcePackageName(), value.getThumbPath());
        } else if (context == null || serviceName == null) {
            mLWBmp = null;
        } else {
            ThemeLog.v(TAG, "loadSystemThumbnail == " + serviceName);
            if (serviceName.equals("com.android.phasebeam.PhaseBeamWallpaper")) {
                mLWBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_1);
            } else if (serviceName.equals("com.android.galaxy4.Galaxy4Wallpaper")) {
                mLWBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_2);
            } else if (serviceName.equals("com.android.noisefield.NoiseFieldWallpaper")) {
                mLWBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_pre_3);
            } else {
                mLWBmp = null;
            }
        }
        // Checked after the first stage, so an empty package name returns null even when a
        // built-in bitmap was already found.
        String pkgName = value.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        if (mLWBmp == null) {
            Context context2 = null;
            try {
                context2 = context.createPackageContext(pkgName, 2);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (context2 == null) {
                ThemeLog.v(TAG, "Fail to get wallpaper context");
            } else {
                AssetManager assetManager = context2.getAssets();
                if (assetManager == null) {
                    ThemeLog.v(TAG, "Failed to open asset manager");
                } else {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The JPEG asset is tried first, and the PNG only when the JPEG is
                            // missing.
                            inputStream = assetManager.open("background.jpg");
                        } catch (IOException e2) {
                            ThemeLog.d(TAG, "loadBackgroundThumb, no  assets/background.jpg");
                            inputStream = null;
                        }
                        if (inputStream == null) {
                            try {
                                inputStream = assetManager.open("background.png");
                            } catch (IOException e3) {
                                ThemeLog.d(TAG, "loadBackgroundThumb, no  assets/background.png");
                            }
                        }
                        if (inputStream != null) {
                            // Large thumbnails are decoded at full size. Otherwise the image is
                            // scaled to the three-column list cell dimensions, through a different
                            // helper on each side of the isNOrLater check.
                            if (largeThumbnail) {
                                mLWBmp = BitmapFactory.decodeStream(inputStream, null, null);
                            } else {
                                int mImageWidth = context.getResources().getDimensionPixelSize(R.dimen.reslist_three_item_image_width);
                                int mImageHeight = context.getResources().getDimensionPixelSize(R.dimen.reslist_three_item_image_height);
                                if (ThemeUtils.isNOrLater()) {
                                    mLWBmp = ScreenshotUtils.resize(context, BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options()), mImageWidth, mImageHeight);
                                } else {
                                    mLWBmp = WallpaperUtils.decodeFromStream(inputStream, mImageWidth, mImageHeight);
                                }
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    } finally {
                        // The asset stream is closed here whichever decode branch ran or failed.
                        VivoIoUtils.closeSilently(inputStream);
                    }
                }
            }
        }
        ThemeLog.v(TAG, "getLivewallpaperThumb, pkgName:" + pkgName + ", service name: " + serviceName);
        // Last resort: scan every WallpaperService. A match needs the same package and, when
        // serviceName is set, the same service. The loop does not stop at a match, so the last
        // matching service supplies the thumbnail.
        if (mLWBmp == null) {
            PackageManager am = context.getPackageManager();
            List<ResolveInfo> list = am.queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
            Bitmap thumbBitmap = null;
            for (ResolveInfo resolveInfo : list) {
                try {
                    WallpaperInfo wallpaperInfo = new WallpaperInfo(context, resolveInfo);
                    if (!TextUtils.isEmpty(pkgName) && pkgName.equals(wallpaperInfo.getPackageName()) && (TextUtils.isEmpty(serviceName) || serviceName.equals(wallpaperInfo.getServiceName()))) {
                        Drawable icon = wallpaperInfo.loadThumbnail(am);
                        if (icon != null && (icon instanceof BitmapDrawable)) {
                            Bitmap tempBitmap = ((BitmapDrawable) icon).getBitmap();
                            if (tempBitmap != null) {
                                // Copied as a mutable bitmap, so the returned object is separate
                                // from the drawable's own bitmap.
                                thumbBitmap = tempBitmap.copy(tempBitmap.getConfig(), true);
                            }
                        }
                    }
                } catch (XmlPullParserException | IOException e5) {
                    ThemeLog.v("LiveWallpaperListAdapter", "Skipping wallpaper " + resolveInfo.serviceInfo);
                }
            }
            mLWBmp = thumbBitmap;
        }
        return mLWBmp;
    }

    /**
     * Uses reflection to get the hidden wallpaper manager service and call
     * setForceBindWallpaperComponent(true) on it. If either method cannot be found, nothing
     * happens; any exception is only logged.
     */
    public static void restartEngine() {
        try {
            WallpaperManager mWallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
            Object iWallpaperManager = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(mWallpaperManager != null ? mWallpaperManager.getClass() : null, "getIWallpaperManager"), mWallpaperManager);
            if (iWallpaperManager != null) {
                Method method = ReflectionUnit.maybeGetMethod(iWallpaperManager.getClass(), "setForceBindWallpaperComponent", Boolean.TYPE);
                if (method != null) {
                    ReflectionUnit.invoke(method, iWallpaperManager, true);
                    ThemeLog.d(TAG, "--- restartEngine success ----");
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "restartEngine " + e.getLocalizedMessage());
        }
    }

    /**
     * Checks run in order: a null context, an SDK version of 14 or lower, then the ThemeUtils mode
     * check each give false. A negative lock style id is always supported. Otherwise the id must
     * not appear in the not_support_lock_live_list array, and an empty array supports every id.
     * For the list {3, 7}, id 7 gives false and id 5 gives true.
     */
    public static boolean supportSettingAsLockscreen(Context context, int lock_screen_theme_id) {
        a_2.C("supportSettingAsLockscreen: lockscreen_id = ", lock_screen_theme_id, "d");
        boolean support = false;
        if (context == null) {
            ThemeLog.v(TAG, "err : context is null");
            return false;
        } else if (ThemeUtils.getAndroidSDKVersion() <= 14) {
            ThemeLog.v(TAG, "Before android 5.0, not support lockscreen livewallpaper");
            return false;
        } else if (ThemeUtils.isCMCCMode()) {
            ThemeLog.v(TAG, "no support as CMCC");
            return false;
        } else if (lock_screen_theme_id < 0) {
            ThemeLog.v(TAG, "Scene unlock support lockscreen livewallpaper");
            return true;
        } else {
            int[] ary = context.getResources().getIntArray(R.array.not_support_lock_live_list);
            if (ary.length <= 0) {
                ThemeLog.v(TAG, "no black list for lock style id array in array.xml");
                return true;
            }
            int length = ary.length;
            int index = 0;
            // Supported only when the id is not in the black list.
            while (true) {
                if (index >= length) {
                    support = true;
                    break;
                } else if (lock_screen_theme_id == ary[index]) {
                    ThemeLog.v(TAG, "lockscreen id [" + lock_screen_theme_id + "] is supported");
                    break;
                } else {
                    index++;
                }
            }
            ThemeLog.v(TAG, "lock_screen_theme_id is : " + lock_screen_theme_id + "; support livewallpaper ? " + support);
            return support;
        }
    }

    /**
     * Reads the lock flag that setUsingPackageId and setLiveApplyLock write into the "wallpaper"
     * file; it is false when never set.
     */
    public static boolean hasLock(Context mContext) {
        boolean hasLock = mContext.getSharedPreferences("wallpaper", 0).getBoolean("liveWallpaperPackageIdHasLock", false);
        ExposeLogUtils.logVerboseWithBoolean("getUsingPackageId, hasLock == ", hasLock, "d");
        return hasLock;
    }

    /**
     * Looks up the package id in order: the liveApplyPkg preference, then liveWallpaperPackageId,
     * then the class name of the current system live wallpaper component. It returns an empty
     * string when none is found and no live wallpaper is set, and null if the fallback lookup
     * throws.
     */
    public static String getUsingPackageId(Context mContext) {
        String str;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("wallpaper", 4);
        String packageId = sharedPreferences.getString("liveApplyPkg", "");
        if (!TextUtils.isEmpty(packageId)) {
            str = packageId;
        } else {
            try {
                packageId = sharedPreferences.getString("liveWallpaperPackageId", "");
                if (TextUtils.isEmpty(packageId)) {
                    WallpaperInfo info = WallpaperManager.getInstance(mContext).getWallpaperInfo();
                    if (info != null) {
                        packageId = info.getComponent().getClassName();
                    }
                }
            } catch (Exception e) {
                packageId = null;
            }
            str = packageId;
        }
        ExposeLogUtils.logVerboseConcat("getUsingPackageId == ", str, "d");
        return str;
    }

    /**
     * Removes liveApplyPkg in the same commit, so getUsingPackageId afterwards falls through to
     * the id written here.
     */
    public static void setUsingPackageId(Context mContext, String packageId, boolean hasLock2) {
        mContext.getSharedPreferences("wallpaper", 4).edit().putString("liveWallpaperPackageId", packageId).remove("liveApplyPkg").putBoolean("liveWallpaperPackageIdHasLock", hasLock2).commit();
    }

    /**
     * Touches only the lock flag in the same "wallpaper" file and leaves the stored package ids
     * alone.
     */
    public static void setLiveApplyLock(Context mContext, boolean hasLock2) {
        mContext.getSharedPreferences("wallpaper", 0).edit().putBoolean("liveWallpaperPackageIdHasLock", hasLock2).commit();
    }

    /**
     * Returns the service class of the first WallpaperService whose package matches. A null
     * context, an empty package or no match gives an empty string, and services with unparsable
     * metadata are skipped.
     */
    public static String getLiveServiceFrom(Context context, String packageName) {
        String liveService = "";
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent("android.service.wallpaper.WallpaperService"), 128);
        for (ResolveInfo resolveInfo : services) {
            try {
                WallpaperInfo wallpaperInfo = new WallpaperInfo(context, resolveInfo);
                if (TextUtils.equals(wallpaperInfo.getPackageName(), packageName)) {
                    liveService = wallpaperInfo.getServiceName();
                    break;
                }
            } catch (XmlPullParserException | IOException e) {
                ThemeLog.v(TAG, "Skipping wallpaper " + resolveInfo.serviceInfo);
            }
        }
        return liveService;
    }

    /**
     * False until setOceanLiveWallpaperSelected stores a value under the same key.
     */
    public static boolean hasOceanLiveWallpaperSelected() {
        return SharedPrefUtils.getBooleanSpValue("has_Ocean_LiveWallpaper_Selected", false);
    }

    public static void setOceanLiveWallpaperSelected(boolean selected) {
        SharedPrefUtils.putBooleanSPValue("has_Ocean_LiveWallpaper_Selected", selected);
    }

    /**
     * Paired with setFlagThemeHasSetOceanScliding and defaults to false.
     */
    public static boolean hasThemeSetOceanSlidingFlag() {
        return SharedPrefUtils.getBooleanSpValue("flag_theme_has_set_ocean_scliding", false);
    }

    public static void setFlagThemeHasSetOceanScliding(boolean hasSetValue) {
        SharedPrefUtils.putBooleanSPValue("flag_theme_has_set_ocean_scliding", hasSetValue);
    }

    /**
     * In the table the inner preview's switch uses (Secure on overseas devices, System elsewhere).
     */
    public static void setSlidingScreenAnim(Context mContext, int pos) {
        app.wallpaper.video.LiveWallpaperHelper.setSlidingScreenAnim(mContext, pos);
    }

    /**
     * Returns 0 when the setting has never been written; read from the same table as the setter.
     */
    public static int getSlidingScreenAnim(Context mContext) {
        return app.wallpaper.video.LiveWallpaperHelper.getSlidingScreenAnim(mContext);
    }

    /**
     * True only when both named packages are installed; if either one is missing, a log line is
     * written.
     */
    public static boolean isApkResInstalled() {
        boolean installed = com.evmerel.theme.utils.PackageInstallUtils.isAppInstalled(ThemeApp.getInstance().getApplicationContext(), "com.vivo.livewallpaper.box")
                && com.evmerel.theme.utils.PackageInstallUtils.isAppInstalled(ThemeApp.getInstance().getApplicationContext(), "com.vivo.livewallpaper.evtato");
        if (!installed) {
            ThemeLog.d(TAG, "isApkResInstalled  -- false");
        }
        return installed;
    }

    /**
     * Installed means getPackageInfo succeeds. A null uid gives false, and any exception,
     * including a not-found package, also gives false.
     */
    public static boolean isLiveWallpaperInstalled(Context context, String pluginUid) {
        if (pluginUid == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pluginUid, 1);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A negative lock style id gives false here, even though supportSettingAsLockscreen treats
     * negative ids as supported.
     */
    public static boolean isCurLockscreenCouldShowLive(Context mContext) {
        int lock_screen_theme_id = ThemeUtils.getCurLockStyleId(mContext);
        if (lock_screen_theme_id < 0) {
            return false;
        }
        return supportSettingAsLockscreen(mContext, lock_screen_theme_id);
    }

    /**
     * Returns Integer.MAX_VALUE for a null uid or when the package lookup throws. Otherwise it
     * returns the installed versionCode, or 1 if no PackageInfo came back.
     */
    public static int getiveWallpapeInstalledVercode(Context mContext, String pluginUid) {
        if (pluginUid == null) {
            return Integer.MAX_VALUE;
        }
        int mVercode = Integer.MAX_VALUE;
        try {
            PackageInfo mPacInfo = mContext.getPackageManager().getPackageInfo(pluginUid, 1);
            if (mPacInfo != null) {
                mVercode = mPacInfo.versionCode;
            } else {
                mVercode = 1;
            }
        } catch (Exception e) {
        }
        return mVercode;
    }

    /**
     * Only position 1 applies anything. It reads the package from a system property of the form
     * package/class and resolves its service. If the package is installed, it sets that service as
     * the wallpaper component through reflection. It then resets the stored package id, saves the
     * choice and notifies keyguard with lock and clock both 0. Every other position returns false.
     */
    public static boolean applyDefaultLiveWallpaper(Context context, int mCurSelectPosition) {
        switch (mCurSelectPosition) {
            case 1:
                WallpaperManager mWallpaperManager = WallpaperManager.getInstance(context);
                String livewallpaper_package = ReflectionUnit.getSystemProperties("ro.config.wallpaper_componentB", "");
                if (TextUtils.isEmpty(livewallpaper_package)) {
                    ThemeLog.v(TAG, "don't has desktop B default live wallpaper config");
                    return false;
                }
                // split("/")[0] keeps the text before the first slash; for example "a.b/a.b.Svc"
                // gives "a.b".
                String pkg = livewallpaper_package.split("/")[0];
                if (TextUtils.isEmpty(pkg)) {
                    ThemeLog.d(TAG, "apply, failed as empty package name");
                    return false;
                }
                try {
                    String service = getLiveServiceFrom(context, pkg);
                    ThemeLog.d(TAG, "applyLivewallpaper, packageName: " + pkg + "; service: " + service);
                    ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(mWallpaperManager.getClass(), "getIWallpaperManager"), mWallpaperManager);
                    Method method2 = ReflectionUnit.maybeGetMethod(mWallpaperManager.getClass(), "setWallpaperComponent", ComponentName.class);
                    ComponentName wallpaper = new ComponentName(pkg, service);
                    boolean installed = isLiveWallpaperInstalled(context, pkg);
                    // When the package is not installed, the flag, the package id reset, the save
                    // and the notification below still run, and true is returned.
                    if (installed) {
                        ReflectionUnit.invoke(method2, mWallpaperManager, new ComponentName(pkg, service));
                        mWallpaperManager.setWallpaperOffsetSteps(0.5f, 0.0f);
                    } else {
                        ThemeLog.v(TAG, "component has not installed");
                    }
                    WallpaperUtils.setWallApplyFlag(context, "bbk.livewallpaper");
                    ThemeLog.d(TAG, "revert to default live wallpaper, userid:" + ThemeConstants.CURRENT_USER_ID);
                    setUsingPackageId(context, "", false);
                    WallpaperSettingUtil.saveLiveWallpaper(pkg, service, "", 0);
                    notifyKeyguardLiveWallpaperChanged(context, 0, 0);
                    return true;
                } catch (Exception e) {
                    a_2.n(e, new StringBuilder("error is "), "d");
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * Uses a custom action on N or later and the platform WALLPAPER_CHANGED action before that.
     * Whether lock equals 1 is saved as the hasLock preference before the broadcast, so hasLock
     * reflects the last notification. Both steps share one try, so a preference failure skips the
     * broadcast.
     */
    public static void notifyKeyguardLiveWallpaperChanged(Context context, int lockLiveWallpaper, int aodLiveWallpaper) {
        Intent intent;
        if (ThemeUtils.isNOrLater()) {
            intent = new Intent("com.vivo.action.livewallpaper.changed");
        } else {
            intent = new Intent("android.intent.action.WALLPAPER_CHANGED");
        }
        a_2.q("SendLiveChanged, lock live ? ", lockLiveWallpaper, "; aod clock live? ", aodLiveWallpaper, "d");
        intent.putExtra("lock", lockLiveWallpaper);
        intent.putExtra("clock", aodLiveWallpaper);
        boolean z = true;
        if (lockLiveWallpaper != 1) {
            z = false;
        }
        boolean hasLock = z;
        try {
            setLiveApplyLock(context, hasLock);
            context.sendBroadcast(intent);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Reverts the lock screen to a still wallpaper, then notifies with lock 0, which also clears
     * the stored lock flag; a null context does nothing.
     */
    public static void revertStillWallpaper(Context mContext) {
        if (mContext == null) {
            return;
        }
        ThemeLog.v(TAG, "revert to still wallpaper");
        WallpaperUtils.revertLockToStillwallpaper(mContext);
        try {
            notifyKeyguardLiveWallpaperChanged(mContext, 0, 0);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Notifies with lock 1, which sets the stored lock flag. The notification shares the try with
     * the revert, so it is skipped if the revert throws.
     */
    public static void revertLiveWallpaper(Context mContext) {
        if (mContext == null) {
            return;
        }
        ThemeLog.v(TAG, "revert to live wallpaper");
        try {
            WallpaperUtils.revertLockToLivewallpaper(mContext);
            notifyKeyguardLiveWallpaperChanged(mContext, 1, 0);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("revertLiveWallpaper \uff1a "), "d");
        }
    }

    /**
     * Looked up once and cached in boxVersion. If the lookup itself returns -1, it runs again on
     * the next call.
     */
    public static int getBoxVersion() {
        if (boxVersion == -1) {
            boxVersion = ThemeUtils.getAppVersionCodeForPkgName("com.vivo.livewallpaper.box");
        }
        return boxVersion;
    }

    /**
     * Requires a lock style that can show live wallpapers before asking WallpaperUtils whether one
     * is in use.
     */
    public static boolean isLockIsUsingLivewallpaper(Context context) {
        if (context == null) {
            return false;
        }
        if (!isCurLockscreenCouldShowLive(context)) {
            return false;
        }
        return WallpaperUtils.isLockIsUsingLivewallpaper(context);
    }

    /**
     * Bit 1 of the application flags is ApplicationInfo.FLAG_SYSTEM. An empty name or a missing
     * package gives false.
     */
    public static boolean isSystemApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = ThemeApp.getInstance().getPackageManager();
        try {
            if ((pm.getApplicationInfo(packageName, 128).flags & 1) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d(TAG, "[isSystemApp] NameNotFoundException");
            return false;
        }
    }

    /**
     * Reads the online flag from the application metadata. An empty name, a missing package or
     * absent metadata gives false.
     */
    public static boolean isOnlineWallpaper(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = ThemeApp.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 128);
            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                if (bundle != null) {
                    return bundle.getBoolean("android.online_livewallpaper");
                }
                return false;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d(TAG, "[isSystemApp] NameNotFoundException");
            return false;
        }
    }

    /**
     * Reads the service-preview boolean from the application metadata; an empty name or a missing
     * package gives false.
     */
    public static boolean isSupportServicePreview(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = ThemeApp.getInstance().getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 128).metaData.getBoolean("wallpaper.support.service.preview");
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.d(TAG, "[isSystemApp] NameNotFoundException");
            return false;
        }
    }

    /**
     * Only the presence of the behavior_wallpaper metadata key counts, not its value. Any error,
     * including an unknown package, gives false.
     */
    public static boolean isBehaviorWallpaper(String packageName) {
        ApplicationInfo applicationInfo;
        Bundle bundle;
        try {
            applicationInfo = ThemeApp.getInstance().getPackageManager().getApplicationInfo(packageName, 128);
            if (applicationInfo == null) {
                return false;
            }
            bundle = applicationInfo.metaData;
            if (bundle != null) {
                return bundle.containsKey("behavior_wallpaper");
            }
            return false;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("[isBehaviorWallpaper] exception packageName= ").append(packageName).append(",error="), "d");
            return false;
        }
    }

    public static String getPlayingOnlineLiveResId(Context context) {
        return PreferencesProviderUtil.getString(context, "online_livewallpaper", "liveWallpaperResId", "");
    }

    public static void setGuidingStartingFlag(boolean value) {
        SharedPrefUtils.putBooleanSPValue("has_guides_starting", value);
    }

    public static boolean hasGuideStartingFlag() {
        return SharedPrefUtils.getBooleanSpValue("has_guides_starting", false);
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Available bytes are converted to whole MiB by dividing by 1048576, and the result is
     * compared with 50. 52,428,800 bytes is exactly 50 and passes, while 52,428,799 truncates to
     * 49 and fails.
     */
    public static boolean isEnoughSpaceForCache(String cacheFolderPath) {
        StatFs sf = new StatFs(cacheFolderPath);
        long availableSize = (sf.getAvailableBlocksLong() * sf.getBlockSizeLong()) / 1048576L;
        if (availableSize >= 50) {
            return true;
        }
        return false;
    }

    /**
     * Same check, using the current lock style id.
     */
    public static boolean supportSettingAsLockscreen(Context context) {
        return supportSettingAsLockscreen(context, ThemeUtils.getCurLockStyleId(context));
    }

    /**
     * Only a stored value of exactly 1 counts; an absent setting defaults to 0.
     */
    public static boolean isAodUsingLiveWallapper(Context context) {
        int ret = SettingsHelper.getInt(context, "use_aod_infinity", 0);
        if (1 == ret) {
            return true;
        }
        return false;
    }

    /**
     * All of these must hold: a live wallpaper is set, the lock screen shows it, its package
     * declares the infinity wallpaper type, the AOD setting is on, and the AOD style has no
     * background of its own. Each failing check logs its reason and returns false.
     */
    public static boolean isAODUsingLive() {
        WallpaperManager mWallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
        WallpaperInfo info = mWallpaperManager.getWallpaperInfo();
        if (info == null) {
            ThemeLog.d(TAG, "isAODUsingLive, now is still wallpaper, false");
            return false;
        } else if (!isLockIsUsingLivewallpaper(ThemeApp.getInstance())) {
            ThemeLog.d(TAG, "isAODUsingLive, now lock is not live wallpaper, false");
            return false;
        } else if (!isInfinityWalpaper(ThemeApp.getInstance(), info.getComponent().getPackageName())) {
            ThemeLog.d(TAG, "isAODUsingLive, now is not Infinity wallpaper, false");
            return false;
        } else if (!isAodUsingLiveWallapper(ThemeApp.getInstance())) {
            ThemeLog.d(TAG, "isAODUsingLive, aod is not live, false");
            return false;
        } else if (!AodStyleHelper.hasOwnBackground()) {
            return true;
        } else {
            ThemeLog.d(TAG, "isAODUsingLive, aod is live, but has own bkg, false");
            return false;
        }
    }

    /**
     * Only the online live package qualifies. applyType 101 selects the desktop record and any
     * other value selects the lock record, both read from Secure. The wallpaper counts as custom
     * when subType is 2; a missing or malformed subType becomes -1 and counts as not custom.
     */
    public static boolean isCustomLiveWallpaperInUse(String packageName, int applyType) {
        int subType;
        String applyInfo;
        boolean z = false;
        if (!ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(packageName)) {
            return false;
        }
        if (applyType == 101) {
            applyInfo = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info");
        } else {
            applyInfo = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock");
        }
        if (TextUtils.isEmpty(applyInfo)) {
            return false;
        }
        try {
            JSONObject mJson = new JSONObject(applyInfo);
            subType = mJson.getInt("subType");
        } catch (JSONException e) {
            a_2.x(e, new StringBuilder("[isCustomLiveWallpaperInUse] error="), "d");
            subType = -1;
        }
        if (subType == 2) {
            z = true;
        }
        boolean isCustom = z;
        a_2.s("[isCustomLiveWallpaperInUse] isCustom=", isCustom, "d");
        return isCustom;
    }

    /**
     * True when the wallpaper_type metadata equals the fixed infinity type string. An empty name,
     * a missing package or absent metadata gives false.
     */
    public static boolean isInfinityWalpaper(Context context, String packageName) {
        boolean ret = false;
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            ExposeLogUtils.logVerboseConcat("Name not founded: ", packageName, "d");
        }
        String type = null;
        if (!(appInfo == null || appInfo.metaData == null)) {
            type = appInfo.metaData.getString("wallpaper_type");
        }
        if (type != null) {
            ret = TextUtils.equals(type, "vivo_infinity_wallpaper");
        }
        ThemeLog.v(TAG, packageName + " isInfinityWalpaper ? " + ret);
        return ret;
    }

    /**
     * Null and empty names are rejected here before the metadata lookup.
     */
    public static boolean isFromVivo(Context context, String pkg) {
        return pkg != null && !pkg.isEmpty() && isVivoLivewallpaper(context, pkg);
    }

    /**
     * Decides by whether the author metadata value ends with a fixed suffix. The comparison is
     * case-sensitive, and a missing package or author entry gives false.
     */
    public static boolean isVivoLivewallpaper(Context context, String packageName) {
        boolean z = false;
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            ExposeLogUtils.logVerboseConcat("Name not founded: ", packageName, "d");
        }
        String str = null;
        if (!(appInfo == null || appInfo.metaData == null)) {
            str = appInfo.metaData.getString("author");
        }
        if (str != null) {
            z = str.endsWith("Vivo");
        }
        ThemeLog.v(TAG, packageName + " is from vivo ? " + z);
        return z;
    }

    /**
     * 262144 (0x40000) is ApplicationInfo.FLAG_EXTERNAL_STORAGE, set when the app is installed on
     * external storage. A null context, an empty name or a missing package gives false.
     */
    public static boolean isInstalledExternaly(Context context, String pkgName) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageInfo info = null;
        PackageManager pm = context.getPackageManager();
        try {
            info = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ExposeLogUtils.logVerboseConcat("isInstalledExternaly-- apk not installed: ", pkgName, "d");
        }
        if (info == null) {
            return false;
        }
        if ((info.applicationInfo.flags & 262144) == 262144) {
            return true;
        }
        return false;
    }

    /**
     * Copies the preview extras into a new ThemeItem; with no intent or no extras the item keeps
     * its defaults. Missing int extras fall back to -1, or to 3000 for the three preview timings,
     * and innerId keeps the item's own default. Any exception is logged and the item filled so far
     * is returned.
     */
    public static ThemeItem parseIntentToLiveWallpaperThemeItem(Intent intent) {
        ThemeItem mThemeItem = new ThemeItem();
        try {
            if (!(intent == null || intent.getExtras() == null)) {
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
                mThemeItem.setSupportApplyType(intent.getIntExtra("supportApplyType", -1));
                mThemeItem.getOneShotExtra().aodPath = intent.getStringExtra("aodPath");
                mThemeItem.getOneShotExtra().mainAodId = intent.getStringExtra("mainAodId");
                mThemeItem.getOneShotExtra().subAodId = intent.getStringExtra("subAodId");
                mThemeItem.getOneShotExtra().previewMode = intent.getStringExtra("previewMode");
                mThemeItem.getOneShotExtra().previewFirst = intent.getIntExtra("previewFirst", 3000);
                mThemeItem.getOneShotExtra().previewSecond = intent.getIntExtra("previewSecond", 3000);
                mThemeItem.getOneShotExtra().previewThird = intent.getIntExtra("previewThird", 3000);
            }
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("mThemeItem exception : "), "d");
        }
        return mThemeItem;
    }

    /**
     * Parses the description XML under itzPath as category 2 and returns its play style. It
     * returns null for an empty path or when parsing yields no item.
     */
    public static String getLWPlayStyle(String itzPath, boolean isInnerRes) {
        if (!TextUtils.isEmpty(itzPath)) {
            long starttime = System.currentTimeMillis();
            ThemeItem mItem = ThemeItzUtils.getInstances().parseDescriptionXml(itzPath, 2, isInnerRes);
            if (mItem != null) {
                ThemeLog.d(TAG, "[getLWPlayStyle] time take=" + (System.currentTimeMillis() - starttime) + ",playStyle=" + mItem.getPlayStyle());
                return mItem.getPlayStyle();
            }
        }
        ThemeLog.d(TAG, "[getLWPlayStyle] itzPath is empty, return default value 0");
        return null;
    }

    /**
     * Chooses how a preview renders and from which source. The deformer package gets only its
     * names. The online live package with a matching signature uses a video chosen by subType, and
     * a signed behavior wallpaper uses its own preview video. Online signed packages under the
     * live wallpaper prefix use the service, a cached video or an image; other packages render
     * through the service. Empty names return null.
     */
    public static ThemeWallpaperInfo.PreviewInfo getLiveWallpaperPreViewInfo(String prePackageName, String preServiceName, String resId, int innerId, int subType, int screenRange, String playOnce) {
        if (TextUtils.isEmpty(preServiceName) || TextUtils.isEmpty(prePackageName)) {
            ThemeLog.e(TAG, "[getLiveWallpaperPreViewInfo] serviceName or pkgName is empty.");
            return null;
        }
        ThemeWallpaperInfo.PreviewInfo previewInfo = new ThemeWallpaperInfo.PreviewInfo();
        previewInfo.prePackageName = prePackageName;
        previewInfo.preServiceName = preServiceName;
        // Returned before any preview type or play count is set.
        if ("com.vivo.deformer".equals(prePackageName)) {
            ThemeLog.d(TAG, "[getLiveWallpaperPreViewInfo] deformer wallpaper.");
            return previewInfo;
        }
        StringBuilder builder = a_2.j("[getLiveWallpaperPreViewInfo] params:pkgName=", prePackageName, ",serviceName=", preServiceName, ",resId=");
        ExposeLogUtils.appendFourParts(builder, resId, ",innerId=", innerId, ",subType=");
        ThemeLog.d(TAG, builder.append(subType).toString());
        boolean isVivoSignature = SignatureUtils.checkSha256Signature(prePackageName, ThemeApp.getInstance());
        boolean isOnlineLivePkg = ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(prePackageName);
        if (isOnlineLivePkg && isVivoSignature) {
            previewInfo.previewTypeValue = "video";
            if (subType == 2) {
                // subType 2 uses the cropped video under the inner custom folder, and subType 7
                // takes the first matching file in the ringtone video folder, or an empty path if
                // there is none. Other subtypes use the downloaded mp4 named after resId.
                previewInfo.previewSrcPath = getInnerLivePaperPath() + resId + "/livepallerper.mp4";
            } else if (subType == 7) {
                File parentFile = new File(ThemeConstants.DATA_VIDEO_RINGTONE_PATH);
                String videoPath = "";
                if (parentFile.exists() && parentFile.isDirectory()) {
                    // Only the first listed match is used, and File.listFiles returns its entries
                    // in no guaranteed order.
                    File[] files = parentFile.listFiles(new FileNameFilter(resId, 0));
                    if (files != null && files.length > 0) {
                        videoPath = files[0].getAbsolutePath();
                    }
                } else {
                    ThemeLog.e(TAG, "[getSolbeDorMp4Path] parent file not exit, neither a dir.");
                }
                previewInfo.previewSrcPath = videoPath;
            } else {
                previewInfo.previewSrcPath = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/mp4/" + resId + ".mp4";
            }
        } else if (isBehaviorWallpaper(prePackageName) && isVivoSignature) {
            previewInfo.previewTypeValue = "video";
            previewInfo.previewSrcPath = BehaviorWallpaperUtils.getBehaviorItemPreviewVideo(subType, innerId);
        } else if (prePackageName.startsWith("com.vivo.livewallpaper")) {
            if (isOnlineWallpaper(prePackageName)) {
                if (isVivoSignature) {
                    if (isSupportServicePreview(prePackageName)) {
                        previewInfo.previewTypeValue = "service";
                    } else {
                        ThumbCacheUtils thumbCacheUtils = ThumbCacheUtils.getInstance();
                        ThemeItem themeItem = new ThemeItem();
                        themeItem.setCategory(2);
                        themeItem.setResId(resId);
                        themeItem.setInnerId(innerId);
                        themeItem.setLWPackageType("apk");
                        // On foldables, a screenRange of 1001 selects the unfolded assets. The
                        // video is used only when its file exists; otherwise the thumbnail image
                        // path is used.
                        if (ThemeUtils.isFoldAble()) {
                            boolean isUnfold = screenRange == 1001;
                            String imgPath = thumbCacheUtils.getNewThumbImgPath(themeItem, 0, isUnfold);
                            String videoPath = thumbCacheUtils.getLiveWallpaperApkVideo(themeItem, isUnfold);
                            ThemeLog.d(TAG, "isUnfold=" + isUnfold + ",screenRange=" + screenRange);
                            ThemeLog.d(TAG, "imgPath=" + imgPath + ",videoPath=" + videoPath);
                            if (!TextUtils.isEmpty(videoPath) && ExposeLogUtils.fileExists(videoPath)) {
                                previewInfo.previewTypeValue = "video";
                                previewInfo.previewSrcPath = videoPath;
                            } else {
                                previewInfo.previewTypeValue = "image";
                                previewInfo.previewSrcPath = imgPath;
                            }
                        } else {
                            // Non-foldable devices always report video, even when the returned
                            // path is empty.
                            String videoPath = thumbCacheUtils.getLiveWallpaperApkVideo(themeItem, false);
                            ExposeLogUtils.logInfoConcat("videoPath=", videoPath, "d");
                            previewInfo.previewTypeValue = "video";
                            previewInfo.previewSrcPath = videoPath;
                        }
                    }
                } else {
                    // Online packages without the matching signature leave previewTypeValue unset,
                    // so no play count is assigned below.
                    ThemeLog.e(TAG, "[getLiveWallpaperPreViewInfo] is online but not vivo signature.");
                }
            } else {
                previewInfo.previewTypeValue = "service";
            }
        } else {
            previewInfo.previewTypeValue = "service";
        }
        if (TextUtils.equals(previewInfo.previewTypeValue, "video")) {
            // -1 loops the video, 1 plays it once.
            boolean loop;
            // With no playOnce hint, behavior wallpapers and subTypes 2 and 3 play once and all
            // others loop. With a hint, only "1" plays once. For example, subType 3 with a null
            // playOnce gives playTimes 1.
            if (playOnce == null) {
                loop = !isBehaviorWallpaper(prePackageName) && subType != 2 && subType != 3;
            } else {
                loop = !TextUtils.equals(playOnce, "1");
            }
            previewInfo.playTimes = loop ? -1 : 1;
        }
        ThemeLog.d(TAG, "[getLiveWallpaperPreViewInfo] previewInfo=" + previewInfo.toString());
        return previewInfo;
    }

    /**
     * True when any of the four already-started settings equals 1. Settings.System.getInt without
     * a default throws SettingNotFoundException for an absent key; that exception is caught,
     * logged and returns false.
     */
    public static boolean hasUsedOceanLiveWallpaper(Context mContext) {
        try {
            if (Settings.System.getInt(mContext.getContentResolver(), "already_started_livewallpaper_ocean") == 1 || Settings.System.getInt(mContext.getContentResolver(), "already_started_livewallpaper_oceanvertical") == 1 || Settings.System.getInt(mContext.getContentResolver(), "already_started_livewallpaper_cubewave") == 1 || Settings.System.getInt(mContext.getContentResolver(), "already_started_livewallpaper_cubewavebmw") == 1) {
                ThemeLog.d(TAG, " hasUsedOceanLiveWallpaper true.");
                return true;
            }
        } catch (Settings.SettingNotFoundException err) {
            ThemeLog.d(TAG, "hasUsedOceanLiveWallpaper, error: " + err.getMessage());
        }
        return false;
    }
}
