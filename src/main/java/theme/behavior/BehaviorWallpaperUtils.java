/*
 * Collects behavior wallpaper entries for a host app and moves their data between the wallpaper
 * apps' content providers, the behavior resources package's assets and local storage. Provider
 * calls use content URIs built from an authority plus a typed path, pass parameters as JSON in the
 * query's selection argument, and read answers from a column named SPCOLUMNNAME.
 * loadInnerBehaviorWallpapers records the host in hostPackage. For each installed apk bean it then
 * either builds items from preview images or resolves pre-installed inner items through
 * getInnerBehaviorRes. getInnerBehaviorRes reads a serialized item from preferences, or parses
 * description.xml from assets and copies thumbnails out. The copy helpers pick thumbnail file
 * names from hostPackage and preInstallCounts, so both must be set before they run, and two static
 * caches keyed by behavior type keep built inner items between calls.
 */
package theme.behavior;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Xml;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.MultiTaskRunnable;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.VersionMap;
import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.LocalCacheFileUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.flip.FlipBitmapTask;
import w1.SpUtils;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperTaskRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BehaviorWallpaperUtils {
    private static final String TAG = "BehaviorWallpaperUtils";
    /**
     * Host package string last passed to loadInnerBehaviorWallpapers, empty until then.
     * getDownloadedBehaviorPaper, both thumbnail copy helpers and getInnerBehaviorRes branch on
     * substrings of it, so it decides which file names are copied and which preference key is
     * used. It is a plain static written without locking, so code outside the synchronized loader
     * sees whichever host was stored last.
     */
    public static String hostPackage = "";
    /**
     * Filled by getBehaviorWallpaperAppVersion and returned from then on while non-empty, so a
     * package update within the same process is not picked up.
     */
    public static String wallpaperAppVersion;
    /**
     * When true, getInnerBehaviorRes ignores the stored item string and rebuilds each item from
     * the resources package assets, which also recopies thumbnails and rewrites the stored string.
     * Volatile so a change made on another thread is seen by the next lookup.
     */
    public static volatile boolean skipSpCache = false;
    /**
     * Maps behavior type to the number of pre-installed inner ids for it. Both copy helpers unbox
     * get(behaviorType) outside the moodcubeInnerCache host branch, where a count above 1 selects
     * a different pair of asset file names than a count of 1 or less.
     */
    public static final HashMap<Integer, Integer> preInstallCounts = new HashMap<>();
    /**
     * Inner items built for hosts other than the one served by moodcubeInnerCache, keyed by
     * behavior type. A cached list is reused only when its size equals the bean's current
     * pre-install id count; otherwise it is cleared and rebuilt.
     */
    public static volatile HashMap<Integer, ArrayList<ThemeItem>> themeInnerCache = new HashMap<>();
    /**
     * Same per-type cache for the host that loadInnerBehaviorWallpapers detects with the second
     * package test; its items are stored under the modecube_ key prefix in getInnerBehaviorRes.
     */
    public static volatile HashMap<Integer, ArrayList<ThemeItem>> moodcubeInnerCache = new HashMap<>();
    /**
     * Used only by getLastBehaviorType and setLastBehaviorType; -1 until set, with no locking
     * around reads or writes.
     */
    public static int lastBehaviorType = -1;

    public static Uri buildContentUri(String providerAuthority, int requestType, String stringKey, String stringName, Integer intDefaultValue) {
        Uri uri = null;
        switch(requestType) {
            case 101:
                uri = Uri.parse("content://" + providerAuthority + "/integer/" + stringKey + "/" + stringName + "/" + intDefaultValue);
                break;
            case 105:
                uri = Uri.parse("content://" + providerAuthority + "/boolean/" + stringKey + "/" + stringName + "/" + intDefaultValue);
                break;
            case 100:
                uri = Uri.parse("content://" + providerAuthority + "/string/" + stringKey + "/" + stringName + "/" + intDefaultValue);
                break;
            case 102:
                uri = Uri.parse("content://" + providerAuthority + "/long/" + stringKey + "/" + stringName + "/" + intDefaultValue);
                break;
            case 106:
                uri = Uri.parse("content://" + providerAuthority + "/delete/" + stringKey + "/" + stringName);
                break;
            case 104:
                uri = Uri.parse("content://" + providerAuthority + "/float/" + stringKey + "/" + stringName + "/" + intDefaultValue);
                break;
            case 107:
                uri = Uri.parse("content://" + providerAuthority + "/puts");
                break;
        }

        return uri;
    }

    public static int getSelectedWallpaper(Context context, String uriAuthority) {
        long s = SystemClock.elapsedRealtime();
        // getInt returns the -111 default when there is no cursor, no row or an exception, so this
        // result cannot tell those cases apart from a stored -111.
        int behaviorType = BehaviorWallpaperUtils.getInt(context, uriAuthority, "selected_wallpaper", "selected_wallpaper", -111);
        // elapsedRealtime is used for the timing so wall-clock changes don't distort the logged
        // duration.
        ThemeLog.d(TAG, "[getSelectedWallpaper]: T=" + (SystemClock.elapsedRealtime() - s));
        return behaviorType;
    }

    public static int getSelectedSubWallpaper(Context context, String uriAuthority) {
        // Same lookup under the selected_sub_wallpaper key and name, without the timing log.
        return BehaviorWallpaperUtils.getInt(context, uriAuthority, "selected_sub_wallpaper", "selected_sub_wallpaper", -111);
    }

    public static int getSelectedWallpaperAndApplied(Context context, String uriAuthority) {
        long s = SystemClock.elapsedRealtime();
        // Shares the selected_wallpaper key with getSelectedWallpaper but asks for the
        // selected_wallpaper_and_applied name, so the provider can answer with a different value.
        int result = BehaviorWallpaperUtils.getInt(context, uriAuthority, "selected_wallpaper", "selected_wallpaper_and_applied", -111);
        ThemeLog.d(TAG, "[getSelectedWallpaperAndApplied]: T=" + (SystemClock.elapsedRealtime() - s));
        return result;
    }

    public static int getLastBehaviorType() {
        return lastBehaviorType;
    }

    public static void setLastBehaviorType(int lastBehaviorType) {
        BehaviorWallpaperUtils.lastBehaviorType = lastBehaviorType;
    }

    /**
     * Asks the provider's prepare_apply_param path to prepare an apply request for one wallpaper,
     * then adds resId to its JSON answer. The request travels in the selection argument;
     * behaviorType 3 and behaviorId 7 become a JSON object with behaviorType 3, wallpaperId 7 and
     * mode 2. Only the first row's SPCOLUMNNAME value is read.
     */
    public static String prepareApplyParam(Context context, String uriAuthority, int behaviorType, int behaviorId, String resId) {
        String SPCOLUMNNAME = "SPCOLUMNNAME";
        String uri = "content://" + uriAuthority + "/prepare_apply_param";
        String result = null;
        Cursor cursor = null;
        try {
            JSONObject jsnData = new JSONObject();
            jsnData.put("behaviorType", behaviorType);
            jsnData.put("wallpaperId", behaviorId);
            jsnData.put("mode", 2);
            String params = jsnData.toString();
            Uri uriTmp = Uri.parse(uri);
            cursor = context.getContentResolver().query(uriTmp, null, params, null, null);
            if (cursor != null && cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(SPCOLUMNNAME));
                ThemeLog.d(TAG, "[prepareApplyParam]" + result);
            }
            // resId is merged only into a non-empty answer other than {}. If the answer isn't
            // valid JSON, the JSONObject constructor throws, the exception is printed, and the
            // provider text is still returned unchanged.
            if (!TextUtils.isEmpty(result) && !"{}".equals(result) && !TextUtils.isEmpty(resId)) {
                JSONObject jsnResult = new JSONObject(result);
                jsnResult.put("resId", resId);
                result = jsnResult.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null, empty text and {} all collapse to an empty string, so callers need only an isEmpty
        // check.
        return TextUtils.isEmpty(result) || "{}".equals(result) ? "" : result;
    }

    public static String getWallpaperMetadata(Context context, String uriAuthority) {
        // Reads the wallpaper_metadata name through the string path under key wallpaper_info;
        // queryStringColumn returns null on any failure.
        return queryStringColumn(context, uriAuthority, "wallpaper_metadata");
    }

    public static String getWallpaperInfo(Context context, String uriAuthority) {
        return queryStringColumn(context, uriAuthority, "wallpaper_info");
    }


    /**
     * First runs the provider's add_wallpaper_item action, then calls notifyChange on
     * Themes.BEHAVIOR_AUTHORITY at behaviorType_<type>/add_wallpaper_item so content observers
     * registered on that URI are told. For type 3 the notified path is
     * behaviorType_3/add_wallpaper_item. The result is true on every path, because both steps
     * swallow their exceptions.
     */
    public static boolean notifyWallpaperAdd(Context context, String uriAuthority, int behaviorType, int behaviorID) {
        n_2.x(c_2.k("notifyWallpaperAdd, authorities is ", uriAuthority, "type is ", behaviorType, " , id is "), behaviorID, TAG);
        notifyWallpaperinfo(context, uriAuthority, behaviorType, behaviorID, "add_wallpaper_item");
        try {
            Uri uri = Uri.parse("content://" + Themes.BEHAVIOR_AUTHORITY + "/" + "behaviorType_" + behaviorType + "/" + "add_wallpaper_item");
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            MiscHelpers.appendExceptionAndLog(e, new StringBuilder("notifyWallpaperAdd error"), TAG);
        }
        return true;
    }

    public static boolean notifyWallpaperUpdate(Context context, String uriAuthority, int behaviorType, int behaviorID) {
        // Runs only the provider's update_wallpaper_item action; unlike notifyWallpaperAdd it
        // sends no notifyChange, and it returns true whatever the provider did.
        notifyWallpaperinfo(context, uriAuthority, behaviorType, behaviorID, "update_wallpaper_item");
        return true;
    }

    /**
     * Reads one integer preference through the provider's integer path, sending the default inside
     * the URI as well. The default comes back when the cursor is null or has no row, and also when
     * any step throws, because the empty catch leaves defaultValue as it was.
     */
    public static int getInt(Context context, String uriAuthority, String stringKey, String stringName, int intDefaultValue) {
        String SPCOLUMNNAME = "SPCOLUMNNAME";

        Uri uri = buildContentUri(uriAuthority, 101, stringKey, stringName, intDefaultValue);
        int defaultValue = intDefaultValue;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null,
                    null);
            if (cursor == null) {
                return intDefaultValue;
            }
            if (cursor.moveToNext()) {
                defaultValue = cursor.getInt(cursor
                        .getColumnIndex(SPCOLUMNNAME));
            }
        } catch (Exception e) {

        } finally {
            // closeSilently runs on every exit through the try, including the early return for a
            // null cursor.
            VivoIoUtils.closeSilently(cursor);
        }
        return defaultValue;
    }

    /**
     * Reads colName from the provider's string path under key wallpaper_info, with the text null
     * as the default segment. Returns the first row's SPCOLUMNNAME value, or null when there is no
     * cursor, no row or an exception.
     */
    public static String queryStringColumn(Context context, String uriAuthority, String colName) {
        String columnValue = null;
        Uri uri1 = buildContentUri(uriAuthority, 100, "wallpaper_info", colName, null);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri1, null, null, null, null);
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }
            columnValue = cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME"));
        } catch (Exception e) {
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return columnValue;
    }

    public static void notifyWallpaperinfo(Context context, String uriAuthority, int behaviorType, int behaviorId, String action) {
        Cursor cursor = null;
        try {
            JSONObject jsnData = new JSONObject();
            jsnData.put("behaviorType", behaviorType);
            jsnData.put("behaviorId", behaviorId);
            String params = jsnData.toString();
            String uriString = "content://" + uriAuthority + "/" + action;
            Uri uri = Uri.parse(uriString);

            cursor = context.getContentResolver().query(uri, null, params, null, null);
            // Returning here still runs finally, and a non-null cursor falls through to the same
            // close.
            if (cursor == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Points item at its cache thumbnail folder and, if that folder doesn't exist yet, hands its
     * creation to MultiTaskRunnable on the work thread, so the item can carry the path before any
     * file is there. Type 2 replaces id with 2: type 2 with id 5 gives getInternalCachePath(13)
     * followed by 2/2/thumb, while type 4 with id 5 gives 4/5/thumb. The thumbnail is set to the
     * folder path, not to a file inside it.
     */
    public static void loadThumbnail(ThemeItem item, Map previewImgs, int id) {
        if (item.getBehaviortype() == 2) {
            id = 2;
        }

        String thumbnailFolder = StorageManagerWrapper.getInstance().getInternalCachePath(13)
                + item.getBehaviortype() + "/" + id + "/thumb";
        item.setThumbnail(thumbnailFolder);
        if (!MiscHelpers.fileExists(thumbnailFolder)) {
            ThreadManager.getInstance().postRunnableToWorkThread(
                    new MultiTaskRunnable(item, previewImgs, id, thumbnailFolder));
        }
    }

    /**
     * Decodes an image asset from another installed package and scales it down toward the
     * three-column list cell size. Returns null when the package can't be resolved, when the asset
     * is missing, or when decoding yields no bitmap, since the NullPointerException from getWidth
     * is caught by the generic handler while bitmap is still null.
     */
    public static Bitmap loadBehaviorBitmap(Context context, String pkgName, String filePath) {
        c_2.r("loadBehaviorBitmap. pkg is ", pkgName, " ;filepath = ", filePath, TAG);
        InputStream is = null;
        Context packageContext = null;
        try {
            // CONTEXT_IGNORE_SECURITY allows a context for another app's package to be created;
            // only its assets are used here.
            packageContext = context.createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }

        if (packageContext == null) {
            ThemeLog.d(TAG, "Fail to get wallpaper context");
            return null;
        }

        AssetManager amanger = packageContext.getAssets();

        if (amanger == null) {
            ThemeLog.d(TAG, "Failed to open asset manager");
            return null;
        }

        Bitmap bitmap = null;
        try {
            try {
                is = amanger.open(filePath);
            } catch (IOException e1) {
                ThemeLog.e(TAG, e1.toString());
                ThemeLog.d(TAG, "loadBackgroundThumb, no " + filePath);
            }
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is, null, null);
                int dimensionPixelSize = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_three_item_width);
                int dimensionPixelSize2 = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_three_item_height);
                // Scaling happens only when both sides exceed the cell. Dividing both sides by the
                // smaller ratio keeps the aspect, makes one side equal the cell and leaves the
                // other at least as large. Example with a 300x500 cell: a 1200x1600 bitmap has
                // ratios 4 and 3.2, so it is divided by 3.2 to 375x500.
                if (bitmap.getWidth() > dimensionPixelSize && bitmap.getHeight() > dimensionPixelSize2) {
                    float min = Math.min(((float) bitmap.getWidth()) / ((float) dimensionPixelSize), ((float) bitmap.getHeight()) / ((float) dimensionPixelSize2));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) / min), (int) (((float) bitmap.getHeight()) / min), true);
                }
            }
        } catch (Exception ex1) {
            ThemeLog.d(TAG, ex1.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Appends rows from the category 13 resource database whose state column equals 2 to
     * behaviorPaperist. extraJson can opt out: when needDownloadingBehavior is present and false,
     * nothing is added. A missing key, empty text or unparsable JSON all let the query run.
     */
    public static void getDownloadingBehaviorPaper(ThemeApp app, ArrayList<ThemeItem> behaviorPaperist, String extraJson) {
        if (app == null || behaviorPaperist == null) {
            return;
        }
        if (!TextUtils.isEmpty(extraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(extraJson);
                if (jsonObject.has("needDownloadingBehavior") && !jsonObject.getBoolean("needDownloadingBehavior")) {
                    ThemeLog.d(TAG, "not show downloading behavior: ");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Cursor cursor = null;
        try {
            // Rows are collected into a local list and appended only after the cursor loop
            // finishes, so an exception part way leaves behaviorPaperist unchanged.
            ArrayList<ThemeItem> downLoadingThemelist = new ArrayList<ThemeItem>();
            String selection = "state=?";
            String[] selectionArgs = new String[1];
            selectionArgs[0] = String.valueOf(2);
            cursor = app.getContentResolver().query(ResDbUtils.getDbUriByType(13),
                    null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(13);
                do {
                    // A null result from ResDbUtils is skipped rather than added.
                    ThemeItem item = ResDbUtils.getThemeItemFromCursor(app, cursor, resDbInfo);
                    if (item != null) {
                        downLoadingThemelist.add(item);
                    }
                } while (cursor.moveToNext());
            }
            behaviorPaperist.addAll(downLoadingThemelist);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

    }

    /**
     * Rebuilds downloaded behavior items from the folder tree
     * DATA_BEHAVIOR_WALLPAPER_PATH/<type>/<id>/, where each item folder holds description.xml plus
     * thumb or preview image folders. A category 13 scan is started first when LocalScanManager
     * reports none. Items are appended only when description.xml parsed and appendData found an
     * installed apk bean of the same behavior type.
     */
    public static void getDownloadedBehaviorPaper(Context context, ArrayList<ThemeItem> behaviorPaperist) {
        if (context == null || behaviorPaperist == null) {
            return;
        }
        if (!LocalScanManager.hasScan(13)) {
            LocalScanManager.getInstance().scanRes(13);
        }
        File dirFile = new File(ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH);
        if (dirFile.exists()) {
            File[] folders = dirFile.listFiles();
            // listFiles gives null on an I/O error or when the path isn't a directory, and the
            // method then returns with nothing added.
            if (folders == null) {
                return;
            }
            long start = SystemClock.elapsedRealtime();
            File file = null;
            File[] itemFolders = null;

            File[] itemContentList = null;
            for (int i = 0; i < folders.length; i++) {
                if (folders[i].isDirectory()) {
                    itemFolders = folders[i].listFiles();
                    ThemeItem tempThemeItem = null;
                    if (itemFolders != null && itemFolders.length > 0) {
                        for (int j = 0; j < itemFolders.length; j++) {
                            file = itemFolders[j];
                            if (file.isDirectory()) {
                                itemContentList = file.listFiles();
                                if (itemFolders.length <= 0) {
                                    break;
                                }
                                // tempThemeItem only collects thumbnail paths while this folder's
                                // entries are walked, because description.xml may be listed after
                                // the thumb folder and themeItem stays null until it is parsed.
                                tempThemeItem = new ThemeItem();
                                ThemeItem themeItem = null;


                                for (File itemFile : itemContentList) {
                                    String subfileName = itemFile.getName();
                                    if ("description.xml".equals(subfileName)) {
                                        FileInputStream fis = null;

                                        try {

                                            fis = new FileInputStream(itemFile);

                                            // Only FileNotFoundException is caught here, and fis
                                            // is closed in finally whether or not parsing
                                            // succeeds.
                                            themeItem = ThemeXmlParser.parse(fis);

                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } finally {
                                            VivoIoUtils.closeSilently(fis);
                                        }
                                    }
                                    // Reset for every entry and set only by a thumbnail match in
                                    // the thumb folder, so it records whether this entry produced
                                    // a thumbnail.
                                    String absolutePath = "";
                                    if ("thumb".equals(subfileName) && itemFile.isDirectory()) {
                                        File[] bitmapFiles = itemFile.listFiles();
                                        if (bitmapFiles != null && bitmapFiles.length > 0) {
                                            for (File bitmapFile : bitmapFiles) {
                                                String bitmapFileName = bitmapFile.getName();
                                                // File choice depends on the host. The host whose
                                                // package contains behavior.list, and the second
                                                // host outside overseas builds, take rectangle_big
                                                // as thumbnail and rectangle_small as extra.
                                                // Overseas builds of the second host take only
                                                // normal_list as thumbnail. With no host set,
                                                // rectangle_big is the thumbnail and normal_list the
                                                // extra. A host that matches neither string gets no
                                                // thumbnail from this folder.
                                                if (!TextUtils.isEmpty(hostPackage)) {
                                                    if (hostPackage.contains("com.bbktheme.behavior.list")) {
                                                        // contains is called on the constant with the file
                                                        // name as argument, so a file named
                                                        // thumbnail_behavior_rectangle_big.jpg matches.
                                                        if ("/thumbnail_behavior_rectangle_big.jpg".contains(bitmapFileName)) {
                                                            absolutePath = bitmapFile.getAbsolutePath();
                                                            tempThemeItem.setThumbnail("file://" + absolutePath);
                                                        } else if ("/thumbnail_behavior_rectangle_small.jpg".contains(bitmapFileName)) {
                                                            absolutePath = bitmapFile.getAbsolutePath();
                                                            tempThemeItem.setExtraThumbnail("file://" + absolutePath);
                                                        }
                                                    } else if (hostPackage.contains("com.vivo.moodcube")) {
                                                        if (ThemeUtils.isOverseas()) {
                                                            if ("/thumbnail_behavior_normal_list.jpg".contains(bitmapFileName)) {
                                                                absolutePath = bitmapFile.getAbsolutePath();
                                                                tempThemeItem.setThumbnail("file://" + absolutePath);
                                                            }
                                                        } else {
                                                            if ("/thumbnail_behavior_rectangle_big.jpg".contains(bitmapFileName)) {
                                                                absolutePath = bitmapFile.getAbsolutePath();
                                                                tempThemeItem.setThumbnail("file://" + absolutePath);
                                                            } else if ("/thumbnail_behavior_rectangle_small.jpg".contains(bitmapFileName)) {
                                                                absolutePath = bitmapFile.getAbsolutePath();
                                                                tempThemeItem.setExtraThumbnail("file://" + absolutePath);
                                                            }

                                                        }
                                                    }
                                                } else {
                                                    if ("/thumbnail_behavior_rectangle_big.jpg".contains(bitmapFileName)) {
                                                        absolutePath = bitmapFile.getAbsolutePath();
                                                        tempThemeItem.setThumbnail("file://" + absolutePath);
                                                    } else if ("/thumbnail_behavior_normal_list.jpg".contains(bitmapFileName)) {
                                                        absolutePath = bitmapFile.getAbsolutePath();
                                                        tempThemeItem.setExtraThumbnail("file://" + absolutePath);
                                                    }
                                                }
                                            }
                                        }

                                        // The thumb folder's last-modified time becomes the
                                        // download time. It is set only if description.xml came
                                        // earlier in the listing, since themeItem is null before
                                        // that.
                                        if (themeItem != null) {
                                            themeItem.setDownloadTime(itemFile.lastModified());
                                        }
                                    }
                                    // When this entry produced no thumbnail and it is a preview
                                    // folder, preview_behavior_0.jpg becomes both thumbnail and
                                    // extra thumbnail. An empty or unreadable preview folder just
                                    // moves on to the next entry.
                                    if (TextUtils.isEmpty(absolutePath)) {
                                        ThemeLog.d(TAG, "getDownloadedBehaviorPaper: absolutePath is empty .this res is os10 old res");
                                        if ("preview".equals(subfileName) && itemFile.isDirectory()) {
                                            File[] bitmapFiles = itemFile.listFiles();
                                            if (bitmapFiles == null || bitmapFiles.length <= 0) {
                                                continue;
                                            }

                                            for (File bitmapFile : bitmapFiles) {
                                                String bitmapFileName = bitmapFile.getName();
                                                if ("preview_behavior_0.jpg".equals(bitmapFileName)) {
                                                    String path = bitmapFile.getAbsolutePath();
                                                    tempThemeItem.setThumbnail("file://" + path);
                                                    tempThemeItem.setExtraThumbnail("file://" + path);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Thumbnails gathered on tempThemeItem move to the parsed item,
                                // which is marked downloaded with category 13. appendData then
                                // fills in package and service names and decides whether the item
                                // is kept.
                                if (themeItem != null) {
                                    themeItem.setThumbnail(tempThemeItem.getThumbnail());
                                    themeItem.setFlagDownload(true);
                                    themeItem.setCategory(13);
                                    themeItem.setExtraThumbnail(tempThemeItem.getExtraThumbnail());
                                    if (appendData(themeItem)) {
                                        behaviorPaperist.add(themeItem);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ThemeLog.d(TAG, "getDownloadedBehaviorPaper behaviorPaperist=" + behaviorPaperist.size()
                    + ",T= " + (SystemClock.elapsedRealtime() - start));
        }
    }

    /**
     * Reads the installed behavior apk beans, initializing the list once if it is empty, and
     * copies package and service names from each bean whose behavior type equals the item's, so
     * with several matches the last in list order wins. Returns true if at least one bean matched.
     * Returns false for a null item, for no match, or when the list is still empty after
     * initialization.
     */
    public static boolean appendData(ThemeItem item) {
        ArrayList<BehaviorApkDataBean> idList = BehaviorApksManager.getInstance().getBehaviorApsList();

        if (idList == null || idList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        idList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (idList != null && idList.size() > 0) {
            boolean isAppend = false;
            ThemeLog.d(TAG, "loadInnerBehaviorWallpapers: " + idList.size());

            for (BehaviorApkDataBean bean : idList) {
                if (item != null && bean.getBehaviorType() == item.getBehaviortype()) {
                    item.setPackageName(bean.getPkgName());
                    item.setServiceName(bean.getServiceName());
                    isAppend = true;
                }
            }
            return isAppend;
        }
        return false;
    }

    /**
     * Builds the list of built-in behavior wallpapers for host. Synchronized because it rewrites
     * hostPackage, preInstallCounts and both item caches, which the copy helpers and later calls
     * read. Beans with protocol version below 2 give one item per preview image; later protocols
     * give one item per pre-installed inner id through getInnerBehaviorRes. Any exception ends the
     * walk, and the items gathered so far are returned.
     */
    public static synchronized ArrayList<ThemeItem> loadInnerBehaviorWallpapers(String host) {

        hostPackage = host;
        ArrayList<ThemeItem> behaviorPaperist = new ArrayList<>();
        BehaviorApksManager.getInstance().checkBehaviorWallpaperHasLocalRes();
        ArrayList<BehaviorApkDataBean> idList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (idList == null || idList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        try {
            idList = BehaviorApksManager.getInstance().getBehaviorApsList();
            if (idList != null && idList.size() > 0) {
                ThemeLog.d(TAG, "loadInnerBehaviorWallpapers: " + idList.size());

                Iterator<BehaviorApkDataBean> iterator = idList.iterator();
                // WallpaperTaskRunnable(16) is posted once per non-empty bean list, before any
                // item is built.
                ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(16));
                while (iterator.hasNext()) {
                    BehaviorApkDataBean bean = iterator.next();
                    if (bean.getProtocolVersion() < 2) {

                        boolean isOnlyAdd = bean.isSupportOnline();
                        boolean isOnlyAddHasLocalRes = bean.isHasLocalRes();
                        // Online-only beans are left out unless they already have local resources.
                        if (isOnlyAdd && !isOnlyAddHasLocalRes) {
                            continue;
                        }
                        Map<Integer, String> previewImgs = bean.getPreviewImgsMap();
                        int mFixedBehaviorId = -1;
                        int behaviorType = bean.getBehaviorType();
                        // Type 2 keeps only the entry at iteration position 0 of the preview map;
                        // every other type keeps all entries.
                        if (behaviorType == 2) {
                            mFixedBehaviorId = 0;
                        }

                        int position = 0;
                        for (Map.Entry<Integer, String> entry : previewImgs.entrySet()) {
                            if (mFixedBehaviorId < 0 || mFixedBehaviorId == position) {
                                ThemeItem item = new ThemeItem();
                                int category = 13;
                                item.setCategory(category);
                                item.setBehaviortype(bean.getBehaviorType());
                                item.setPackageName(bean.getPreviewImgsPkgName());
                                item.setAuthor(bean.getAuthorite());
                                item.setServiceName(bean.getServiceName());
                                item.settingAction(bean.getSettingActivity());
                                item.setInnerId(entry.getKey());
                                // Items from beans that support online resources are not marked
                                // inner, and the download flag mirrors whether the bean has local
                                // resources.
                                item.setIsInnerRes(!bean.isSupportOnline());
                                item.setFlagDownload(bean.isHasLocalRes());
                                // position counts entries in iteration order and becomes the
                                // thumbnail id only when it is also a key of the map; otherwise
                                // the id of the PreviewPaperItem at index position in
                                // behaviorPaperItems is used. With preview keys 10 and 11,
                                // position 0 isn't a key, so index 0 of behaviorPaperItems
                                // supplies the id, which is 10 if that item was listed first.
                                if (!previewImgs.containsKey(position)) {
                                    loadThumbnail(item, previewImgs,
                                            bean.getBehaviorPaperItems().get(position).getId());
                                } else {
                                    loadThumbnail(item, previewImgs, position);
                                }
                                behaviorPaperist.add(item);

                            }
                            position++;
                        }
                    } else {
                        ThemeItem themeItem = new ThemeItem();

                        int behaviorType = bean.getBehaviorType();
                        themeItem.setBehaviortype(behaviorType);
                        themeItem.settingAction(bean.getSettingActivity());
                        // Beans with protocol 2 or above that list no pre-installed inner ids add
                        // nothing.
                        ArrayList<Integer> inner_ids = bean.getPreInstallInners();
                        if (inner_ids != null && inner_ids.size() > 0) {
                            if (hostPackage != null && hostPackage.contains("com.vivo.moodcube")) {
                                preInstallCounts.clear();
                                // The cached list is reused only when it holds as many items as
                                // there are inner ids, and each reuse refreshes package and
                                // service names on the cached items from the current bean.
                                if (moodcubeInnerCache.containsKey(behaviorType)
                                        && moodcubeInnerCache.get(behaviorType).size() == inner_ids.size()) {
                                    ThemeLog.d(TAG, "modecube: this behaviortype:" + bean.getBehaviorType() + "has innerres");
                                    ArrayList<ThemeItem> temp = moodcubeInnerCache.get(behaviorType);
                                    for (ThemeItem fateruneItem : temp) {
                                        fateruneItem.setPackageName(bean.getPkgName());
                                        fateruneItem.setServiceName(bean.getServiceName());
                                    }
                                    behaviorPaperist.addAll(temp);

                                } else if (!preInstallCounts.containsKey(behaviorType)) {
                                    ThemeLog.d(TAG, "modecube: loadInnerBehaviorWallpapers step 2");
                                    ArrayList<ThemeItem> fateruneWallpaperlist = new ArrayList<>();
                                    // clear() empties the old list object itself, so anything
                                    // still holding that list from an earlier call sees it emptied
                                    // before the new list replaces it in the cache.
                                    if (moodcubeInnerCache.containsKey(behaviorType)) {
                                        moodcubeInnerCache.get(behaviorType).clear();
                                    }
                                    preInstallCounts.put(behaviorType, inner_ids.size());
                                    for (Integer inner_id : inner_ids) {
                                        ThemeItem theme2 = null;
                                        theme2 = getInnerBehaviorRes(behaviorType, inner_id);
                                        theme2.setPackageName(bean.getPkgName());
                                        theme2.setServiceName(bean.getServiceName());
                                        fateruneWallpaperlist.add(theme2);
                                        behaviorPaperist.add(theme2);
                                    }
                                    moodcubeInnerCache.put(behaviorType, fateruneWallpaperlist);
                                } else {
                                    ThemeLog.d(TAG, "modecube: loadInnerBehaviorWallpapers step 3: ");
                                }
                            } else {
                                preInstallCounts.clear();
                                if (themeInnerCache.containsKey(behaviorType) && themeInnerCache.get(behaviorType).size() == inner_ids.size()) {
                                    ThemeLog.d(TAG, "FromThem :this behaviortype:" + bean.getBehaviorType() + "has innerres");
                                    behaviorPaperist.addAll(themeInnerCache.get(behaviorType));
                                } else if (!preInstallCounts.containsKey(behaviorType)) {
                                    ThemeLog.d(TAG, "FromThem : loadInnerBehaviorWallpapers step 2");
                                    ArrayList<ThemeItem> fateruneWallpaperlist = new ArrayList<>();
                                    // As with the other cache, the old list object is emptied in
                                    // place and replaced once every id has been resolved.
                                    if (themeInnerCache.containsKey(behaviorType)) {
                                        themeInnerCache.get(behaviorType).clear();
                                    }
                                    // The count must be stored before the loop:
                                    // getInnerBehaviorRes may copy thumbnails, and on this host
                                    // path the copy helpers unbox preInstallCounts for this type
                                    // to choose file names, so a missing key there would throw
                                    // NullPointerException.
                                    preInstallCounts.put(behaviorType, inner_ids.size());
                                    for (Integer inner_id : inner_ids) {
                                        ThemeItem theme2 = null;
                                        theme2 = getInnerBehaviorRes(behaviorType, inner_id);
                                        // Ids whose resources can't be loaded come back null and
                                        // are skipped, so the cache can end smaller than the id
                                        // count, and the next call then rebuilds it.
                                        if (theme2 != null) {
                                            theme2.setPackageName(bean.getPkgName());
                                            theme2.setServiceName(bean.getServiceName());
                                            fateruneWallpaperlist.add(theme2);
                                            behaviorPaperist.add(theme2);
                                        } else {
                                            ThemeLog.d(TAG, "FromThem : this inner id has no res ");
                                        }
                                    }
                                    themeInnerCache.put(behaviorType, fateruneWallpaperlist);
                                } else {
                                    ThemeLog.d(TAG, "FromThem : loadInnerBehaviorWallpapers step 3: ");

                                }
                            }
                        }
                    }

                }


            }
        } catch (Exception e1) {
            ThemeLog.e(TAG, "loadInnerBehaviorWallpapers error " + e1.getMessage());
        }
        return behaviorPaperist;

    }


    /**
     * Copies an item's thumbnails from cxt's assets at behavior/<type>/<id>/thumb into srcDir
     * followed by <type>/<id>/thumb, and records the output paths on themeItem. With
     * isLauncherIcon the main path goes to the launcher thumbnail and the extra thumbnail is left
     * unchanged.
     */
    public static void copyBehaviorThumbs(Context cxt, String srcDir, int behaviorType, int behaviorId, ThemeItem themeItem, boolean isLauncherIcon) {
        String innerInfoPath = srcDir;
        AssetManager amanger = cxt.getAssets();
        if (amanger == null) {
            ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] assetManager is null");
            return;
        }
        InputStream thumbIn = null;
        InputStream extraThumbIn = null;
        FileOutputStream thumbOut = null;
        FileOutputStream extraThumbOut = null;
        try {
            String thumbAssetsFolder = "behavior" + "/" + behaviorType + "/" + behaviorId + "/" + "thumb";
            String thumbFolder = innerInfoPath + behaviorType + "/" + behaviorId + "/" + "thumb";
            File thumbfolder = new File(thumbFolder);
            // Folders are created when missing, and their permissions are adjusted through
            // ThemeUtils before any file is written.
            if (!thumbfolder.exists()) {
                thumbfolder.mkdirs();
            }
            ThemeUtils.chmodDir(thumbfolder);
            ThemeUtils.chmod(thumbfolder);

            String thumbOutFilePath = "";
            String extraThumbOutFilePath = "";
            String extraThumbAssetPath = "";
            String thumbAssetPath = "";
            // Asset pairs per case: the moodcubeInnerCache host copies normal_list as main and
            // rectangle_small as extra. A count above 1 copies rectangle_big as main and
            // normal_list as extra. A count of 1 or less copies rectangle_big for both, to the
            // same output file. Both assets are opened before any path is set on themeItem, so a
            // missing asset throws IOException and leaves the item's fields as they were.
            if (!TextUtils.isEmpty(hostPackage) && (hostPackage.contains("com.vivo.moodcube"))) {
                thumbIn = amanger.open(thumbAssetsFolder + "/thumbnail_behavior_normal_list.jpg");
                thumbOutFilePath = thumbFolder + "/thumbnail_behavior_normal_list.jpg";
                extraThumbAssetPath = thumbAssetsFolder + "/thumbnail_behavior_rectangle_small.jpg";
                extraThumbIn = amanger.open(extraThumbAssetPath);
                extraThumbOutFilePath = thumbFolder + "/thumbnail_behavior_rectangle_small.jpg";
                if (!isLauncherIcon) {
                    themeItem.setExtraThumbnail(extraThumbOutFilePath);
                }

            } else {
                // Unboxing requires loadInnerBehaviorWallpapers to have stored this type's count
                // first; a missing key throws NullPointerException, which the IOException handler
                // does not catch.
                if (preInstallCounts.get(behaviorType) > 1) {
                    extraThumbAssetPath = thumbAssetsFolder + "/thumbnail_behavior_normal_list.jpg";
                    extraThumbIn = amanger.open(extraThumbAssetPath);
                    thumbAssetPath = thumbAssetsFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    thumbIn = amanger.open(thumbAssetPath);
                    thumbOutFilePath = thumbFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    extraThumbOutFilePath = thumbFolder + "/thumbnail_behavior_normal_list.jpg";

                    if (!isLauncherIcon) {
                        themeItem.setExtraThumbnail(extraThumbOutFilePath);
                    }

                } else {
                    extraThumbAssetPath = thumbAssetsFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    extraThumbIn = amanger.open(extraThumbAssetPath);
                    thumbAssetPath = thumbAssetsFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    thumbIn = amanger.open(thumbAssetPath);
                    thumbOutFilePath = thumbFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    extraThumbOutFilePath = thumbFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    if (!isLauncherIcon) {
                        themeItem.setExtraThumbnail(extraThumbOutFilePath);
                    }
                }

            }


            if (isLauncherIcon) {
                themeItem.setLauncherThumbNail(thumbOutFilePath);
            } else {
                themeItem.setThumbnail(thumbOutFilePath);
            }

            File thumbOutFile = new File(thumbOutFilePath);
            ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] thumbOutFilePath=" + thumbOutFilePath);
            ThemeUtils.chmodDir(thumbOutFile);
            thumbOut = new FileOutputStream(thumbOutFile);
            int index = 0;
            // Copies in 8 KB chunks (4 * 2048 bytes) until read reports no more bytes; the main
            // stream is flushed after each chunk.
            byte[] buf = new byte[4 * 2048];

            if (thumbIn != null) {
                while ((index = thumbIn.read(buf)) > 0) {
                    thumbOut.write(buf, 0, index);
                    thumbOut.flush();
                }
                ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] write thumb success: innerId=" + behaviorId + ",behaviortype=" + behaviorType);
            } else {
                ThemeLog.d(TAG, "copyInnerBehaviorThumbFile: thumb not exit or has no res");
            }
            if (!TextUtils.isEmpty(extraThumbOutFilePath)) {
                File extraThumbOutFile = new File(extraThumbOutFilePath);
                ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] extraThumbOutFilePath=" + extraThumbOutFilePath);

                ThemeUtils.chmodDir(extraThumbOutFile);
                extraThumbOut = new FileOutputStream(extraThumbOutFile);
                int extraThumbindex = 0;
                byte[] extraThumbBuf = new byte[4 * 2048];


                if (extraThumbIn != null) {
                    while ((extraThumbindex = extraThumbIn.read(extraThumbBuf)) > 0) {
                        extraThumbOut.write(extraThumbBuf, 0, extraThumbindex);
                    }
                    ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] write extra thumb success :innerId=" + behaviorId + ",behaviortype=" + behaviorType);
                } else {
                    ThemeLog.d(TAG, "copyInnerextraBehaviorThumbFile: thumb not exit or has no res");

                }
            }

        } catch (IOException e) {
            ThemeLog.e(TAG, "[copyInnerBehaviorExtraThumbFile]behaviortype=" + behaviorType + "innerId=" + behaviorId
                    + " error=" + e.toString());
        } finally

        {
            // All four streams are closed in finally on every exit, whether the copy finished or
            // an open or write failed.
            VivoIoUtils.closeSilently(thumbOut);
            VivoIoUtils.closeSilently(thumbIn);
            VivoIoUtils.closeSilently(extraThumbOut);
            VivoIoUtils.closeSilently(extraThumbIn);
        }
    }

    /**
     * Picks where inner thumbnails go. Overseas builds copy into DATA_BEHAVIOR_WALLPAPER_PATH with
     * copyBehaviorThumbs and then post a FlipBitmapTask for the same item. Other builds copy into
     * the category 13 internal cache with copyInnerBehaviorThumbFile. A null item returns before
     * either.
     */
    public static void copyInnerBehaviorFile(Context cxt, int behaviorType, int behaviorId, ThemeItem themeItem) {
        if (null == themeItem) {
            ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] themeItem is null");
            return;
        }
        final String innerInfoPath = ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH;
        if (DeviceTypeUtils.isOverseas()) {
            copyBehaviorThumbs(cxt, innerInfoPath, behaviorType, behaviorId, themeItem, false);
            // The task is posted after the synchronous copy returns, so when that copy succeeded
            // it starts with the thumbnail paths already set on themeItem.
            ThreadManager.getInstance().postRunnable(new FlipBitmapTask(behaviorType, behaviorId, 1, cxt, themeItem, innerInfoPath));
        } else {

            copyInnerBehaviorThumbFile(cxt, behaviorType, behaviorId, themeItem);
        }
    }

    /**
     * Same copy as copyBehaviorThumbs for non-overseas builds, into the category 13 internal
     * cache, with a square image in the pairs. The moodcubeInnerCache host copies normal_list as
     * main and rectangle_small as extra. A count above 1 copies square as main and normal_list as
     * extra. Otherwise rectangle_big is main and square is extra.
     */
    public static void copyInnerBehaviorThumbFile(Context cxt, int behaviorType, int behaviorId, ThemeItem themeItem) {


        if (null == themeItem) {
            ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] themeItem is null");
            return;
        }
        final String innerInfoPath = StorageManagerWrapper.getInstance().getInternalCachePath(13);
        AssetManager amanger = cxt.getAssets();
        if (amanger == null) {
            ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] assetManager is null");
            return;
        }
        InputStream preTheme = null;
        FileOutputStream out = null;
        InputStream extraIn = null;
        FileOutputStream extraOut = null;
        try {


            String assetsFolder = "behavior" + "/" + behaviorType + "/" + behaviorId + "/" + "thumb";
            String thumbFolder = innerInfoPath + behaviorType + "/" + behaviorId + "/" + "thumb";
            File file = new File(thumbFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            ThemeUtils.chmodDir(file);
            ThemeUtils.chmod(file);

            String bigThumPath = "";
            String smallThumPath = "";

            String smallThumbAsset = "";
            String bigThumbAsset = "";
            if (!TextUtils.isEmpty(hostPackage) && (hostPackage.contains("com.vivo.moodcube"))) {
                preTheme = amanger.open(assetsFolder + "/thumbnail_behavior_normal_list.jpg");
                bigThumPath = thumbFolder + "/thumbnail_behavior_normal_list.jpg";
                smallThumbAsset = assetsFolder + "/thumbnail_behavior_rectangle_small.jpg";
                extraIn = amanger.open(smallThumbAsset);
                smallThumPath = thumbFolder + "/thumbnail_behavior_rectangle_small.jpg";
                themeItem.setExtraThumbnail(smallThumPath);

            } else {
                // Same preInstallCounts precondition as in copyBehaviorThumbs; both assets open
                // before the extra path is set on themeItem.
                if (preInstallCounts.get(behaviorType) > 1) {
                    smallThumbAsset = assetsFolder + "/thumbnail_behavior_normal_list.jpg";
                    extraIn = amanger.open(smallThumbAsset);
                    bigThumbAsset = assetsFolder + "/thumbnail_behavior_square.jpg";
                    preTheme = amanger.open(bigThumbAsset);
                    bigThumPath = thumbFolder + "/thumbnail_behavior_square.jpg";
                    smallThumPath = thumbFolder + "/thumbnail_behavior_normal_list.jpg";
                    themeItem.setExtraThumbnail(smallThumPath);
                } else {
                    smallThumbAsset = assetsFolder + "/thumbnail_behavior_square.jpg";
                    extraIn = amanger.open(smallThumbAsset);
                    bigThumbAsset = assetsFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    preTheme = amanger.open(bigThumbAsset);
                    bigThumPath = thumbFolder + "/thumbnail_behavior_rectangle_big.jpg";
                    smallThumPath = thumbFolder + "/thumbnail_behavior_square.jpg";
                    themeItem.setExtraThumbnail(smallThumPath);
                }

            }
            // The main path is recorded before the file is written, so an IOException during the
            // copy leaves themeItem pointing at a missing or partly written file.
            themeItem.setThumbnail(bigThumPath);

            File outFile = new File(bigThumPath);
            ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] thumbOutFilePath=" + bigThumPath);
            ThemeUtils.chmodDir(outFile);
            out = new FileOutputStream(outFile);
            int index = 0;
            byte[] buf = new byte[4 * 2048];

            if (preTheme != null) {
                while ((index = preTheme.read(buf)) > 0) {
                    out.write(buf, 0, index);
                    out.flush();
                }
                ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] write thumb success: innerId=" + behaviorId + ",behaviortype=" + behaviorType);
            } else {
                ThemeLog.d(TAG, "copyInnerBehaviorThumbFile: thumb not exit or has no res");
            }
            if (!TextUtils.isEmpty(smallThumPath)) {
                File extraOutFile = new File(smallThumPath);
                ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] extraThumbOutFilePath=" + smallThumPath);

                ThemeUtils.chmodDir(extraOutFile);
                extraOut = new FileOutputStream(extraOutFile);
                int extraThumbindex = 0;
                byte[] extraThumbBuf = new byte[4 * 2048];


                if (extraIn != null) {
                    while ((extraThumbindex = extraIn.read(extraThumbBuf)) > 0) {
                        extraOut.write(extraThumbBuf, 0, extraThumbindex);
                    }
                    ThemeLog.d(TAG, "[copyInnerBehaviorThumbFile] write extra thumb success :innerId=" + behaviorId + ",behaviortype=" + behaviorType);
                } else {
                    ThemeLog.d(TAG, "copyInnerextraBehaviorThumbFile: thumb not exit or has no res");

                }
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "[copyInnerBehaviorExtraThumbFile]behaviortype=" + behaviorType + "innerId=" + behaviorId
                    + " error=" + e.toString());
        } finally {
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeSilently(preTheme);
            VivoIoUtils.closeSilently(extraOut);
            VivoIoUtils.closeSilently(extraIn);
        }
    }

    /**
     * Returns the item for one pre-installed behavior wallpaper, preferring a serialized copy in
     * SP_INNER_BEHAVIOR_INFO over reparsing assets. The key carries type and id, with a modecube_
     * prefix for the moodcubeInnerCache host: type 3 with id 7 gives behaviorType_3_innerId_7 or
     * modecube_behaviorType_3_innerId_7. A miss parses description.xml from the behavior resources
     * package, copies its thumbnails, marks the item inner with category 13 and stores its string
     * form.
     */
    public static ThemeItem getInnerBehaviorRes(int behaviorType, int behaviorId) {
        long start = SystemClock.elapsedRealtime();
        String behaviorTypeAndID = "behaviorType_" + behaviorType + "_innerId_" + behaviorId;
        String behaviorInnerInfo = "";

        String modecubeBehaviorTypeAndID = "modecube_behaviorType_" + behaviorType + "_innerId_" + behaviorId;
        if (!skipSpCache) {
            if (hostPackage != null && hostPackage.contains("com.vivo.moodcube")) {
                behaviorInnerInfo = app.prefs.ProviderPrefs.getString(ThemeApp.getInstance(), "SP_INNER_BEHAVIOR_INFO",
                        modecubeBehaviorTypeAndID);
            } else {
                behaviorInnerInfo = app.prefs.ProviderPrefs.getString(ThemeApp.getInstance(), "SP_INNER_BEHAVIOR_INFO",
                        behaviorTypeAndID);
            }
            MiscHelpers.logDebugConcat("getInnerBehaviorRes: innerInfo=[copyInnerBehaviorThumbFile] thumbOutFilePath=", behaviorInnerInfo, TAG);
        }
        ThemeItem item = null;
        // An empty stored value, or a skipped lookup when skipSpCache is set, sends the work to
        // the assets.
        if (TextUtils.isEmpty(behaviorInnerInfo)) {
            InputStream descriptionIs = null;
            try {
                // If the resources package can't be opened, getContextFromPackageName returns null
                // and getAssets throws. The handler logs it and null is returned, so callers must
                // check for null.
                Context wallpaperC = getContextFromPackageName(ThemeApp.getInstance(), "com.vivo.livewallpaper.behavior.resources");
                String behaviorPath = "behavior/" + behaviorType + "/" + behaviorId;
                final String descriptionPath = behaviorPath + "/description.xml";
                descriptionIs = wallpaperC.getAssets().open(descriptionPath);
                item = ThemeXmlParser.parse(descriptionIs);
                // Copying runs before the item is serialized below, so the thumbnail paths it sets
                // are already on the item when toBehaviorWallpaperInfoString runs.
                copyInnerBehaviorFile(wallpaperC, behaviorType, behaviorId, item);
                item.setCategory(13);
                item.setIsInnerRes(true);
                if (hostPackage != null && hostPackage.contains("com.vivo.moodcube")) {
                    MmkvUtils.putStringValue("SP_INNER_BEHAVIOR_INFO", modecubeBehaviorTypeAndID, item.toBehaviorWallpaperInfoString());
                } else {
                    MmkvUtils.putStringValue("SP_INNER_BEHAVIOR_INFO", behaviorTypeAndID, item.toBehaviorWallpaperInfoString());
                }
                ThemeLog.d(TAG, "[getInnerBehaviorRes] " + behaviorId + " ,behaviorType= " + behaviorType + ",T=" + (SystemClock.elapsedRealtime() - start));

            } catch (Exception e) {
                ThemeLog.i(TAG, "[doReadAssetsJsonStr]" + e.getMessage());
            } finally {
                if (descriptionIs != null) {
                    try {
                        VivoIoUtils.closeSilently(descriptionIs);
                    } catch (Exception ex) {
                    }
                }
            }
            return item;
        } else {
            item = new ThemeItem();
            // The stored string is decoded into a fresh item; no thumbnail copy runs on this path.
            item.stringToBHVItem(behaviorInnerInfo);
            ThemeLog.d(TAG, "[getInnerBehaviorRes] form sp " + behaviorId + " ,behaviorType= " + behaviorType + ",T=" + (SystemClock.elapsedRealtime() - start));
        }
        return item;
    }

    /**
     * Copies the single asset behavior/<type>/<blur_image>/behavior/blur_image/0.jpg into srcDir
     * followed by <type>/<blur_image>/blur_image/0.jpg, creating the folder first. blur_image
     * fills the item id position in both paths. A missing asset is logged, and only the folder is
     * left behind.
     */
    public static void saveBehaviorBlurImage(Context cxt, String srcDir, int behaviorType, int blur_image) {
        String innerInfoPath = srcDir;
        AssetManager amanger = cxt.getAssets();
        if (amanger == null) {
            ThemeLog.d(TAG, "[saveBehaviorBlurImage] assetManager is null");
            return;
        }

        InputStream preview = null;
        FileOutputStream out = null;

        try {
            String separator = File.separator;

            String assetsFolder = "behavior/" + behaviorType + separator + blur_image + separator + "behavior/blur_image";
            String videoFolder = innerInfoPath + behaviorType + separator + blur_image + separator + "blur_image";


            File file = new File(videoFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            ThemeUtils.chmodDir(file);
            ThemeUtils.chmod(file);

            String assetsFileName = separator + "0.jpg";
            String videoFolderName = "0.jpg";

            preview = amanger.open(assetsFolder + assetsFileName);
            String previewOutFilePath = videoFolder + separator + videoFolderName;

            File previewFile = new File(previewOutFilePath);

            ThemeUtils.chmodDir(previewFile);

            out = new FileOutputStream(previewFile);


            int index = 0;
            byte[] buf = new byte[4 * 2048];


            while ((index = preview.read(buf)) > 0) {
                out.write(buf, 0, index);
            }
            // flush runs once after the whole copy, and closing is left to finally.
            out.flush();

        } catch (IOException e) {
            ThemeLog.e(TAG, "[saveBehaviorBlurImage] exception " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeSilently(preview);
        }
    }

    /**
     * Copies the first video frame asset behavior/<type>/<id>/video/video_0_frame_0.jpg to
     * targetPath followed by <type>/<id>/video/video_0_frame_0.jpg. For type 3 with id 7 the
     * destination ends in 3/7/video/video_0_frame_0.jpg. Only the jpg frame is copied, and a
     * missing asset leaves just the folder.
     */
    public static void saveBehaviorVideoFrame(Context context, String targetPath, int behaviorType, int behaviorId) {
        String innerInfoPath = targetPath;
        AssetManager amanger = context.getAssets();
        if (amanger == null) {
            ThemeLog.d(TAG, "[saveBehaviorVideoFrame] assetManager is null");
            return;
        }
        InputStream videoFrame = null;
        FileOutputStream out = null;
        try {
            String separator = File.separator;
            String assetsFolder = "behavior/" + behaviorType + separator + behaviorId + separator + "video";
            String videoFolder = innerInfoPath + behaviorType + separator + behaviorId + separator + "video";
            File file = new File(videoFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
            ThemeUtils.chmodDir(file);
            ThemeUtils.chmod(file);

            String assetsFileName = separator + "video_0_frame_0.jpg";
            String videoFolderName = "video_0_frame_0.jpg";

            videoFrame = amanger.open(assetsFolder + assetsFileName);
            String videoFrameOutFilePath = videoFolder + separator + videoFolderName;

            File videoFrameFile = new File(videoFrameOutFilePath);
            ThemeUtils.chmodDir(videoFrameFile);
            out = new FileOutputStream(videoFrameFile);
            int index = 0;
            byte[] buf = new byte[4 * 2048];
            while ((index = videoFrame.read(buf)) > 0) {
                out.write(buf, 0, index);
            }
            out.flush();
        } catch (IOException e) {
            ThemeLog.e(TAG, "[saveBehaviorVideoFrame] exception " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(out);
            VivoIoUtils.closeSilently(videoFrame);
        }
    }

    /**
     * Removes an item folder under DATA_BEHAVIOR_WALLPAPER_PATH: its contents through
     * ThemeUtils.deleteAllFiles, then the path itself through ThemeFileUtils.rmFile. Both run only
     * when the MiscHelpers check on the path returns false.
     */
    public static void deleteBehaviorFile(int behaviorType, int behaviorId) {
        String innerInfoPath = getBehaviorItemPath(behaviorType, behaviorId);
        if (!MiscHelpers.logAndCheckEmpty("deleteBehaviorFile: behaviorItemPath=", innerInfoPath, TAG, innerInfoPath)) {
            File inButterflyFile = new File(innerInfoPath);
            ThemeUtils.deleteAllFiles(inButterflyFile);
            ThemeFileUtils.rmFile(innerInfoPath);
        }
    }

    /**
     * Item folder path without a trailing separator; type 3 with id 7 gives
     * DATA_BEHAVIOR_WALLPAPER_PATH followed by 3/7, so the constant must end in a separator to
     * form a subfolder.
     */
    public static String getBehaviorItemPath(int behaviorType, int behaviorId) {
        return ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + behaviorType + "/" + behaviorId;
    }

    /**
     * Returns the blur image path under the item's video folder, first asking
     * saveBehaviorBlurImage to extract from the resources package when no file is there. The path
     * is built before the extraction and is returned whether or not a file now exists.
     */
    public static String getBehaviorBlurImg(int behaviorType, int behaviorId) {
        String separator = File.separator;
        String blurImagePath = getBehaviorItemPath(behaviorType, behaviorId) + separator + "video" + separator
                + "blur_image" + separator + "0.jpg";
        if (!ThemeFileUtils.isFileExists(blurImagePath)) {
            long start = System.currentTimeMillis();
            saveBehaviorBlurImage(getContextFromPackageName(ThemeApp.getInstance(),
                    "com.vivo.livewallpaper.behavior.resources"), ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH,
                    behaviorType, behaviorId);
            ThemeLog.d(TAG, "getBehaviorBlurImg cost time " + (System.currentTimeMillis() - start));
        }
        return blurImagePath;
    }

    /**
     * Prefers the jpg frame and switches to the png name when no jpg is present. If the chosen
     * file is still missing, the jpg frame is extracted from the resources package. The path
     * chosen before extraction is the one returned.
     */
    public static String getBehaviorItemPreviewImg(int behaviorType, int behaviorId) {
        String separator = File.separator;
        String previewPath = getBehaviorItemPath(behaviorType, behaviorId) + separator + "video" + separator
                + "video_0_frame_0.jpg";
        if (!MiscHelpers.fileExists(previewPath)) {
            previewPath = getBehaviorItemPath(behaviorType, behaviorId) + separator + "video" + separator
                    + "video_0_frame_0.png";
        }
        if (!ThemeFileUtils.isFileExists(previewPath)) {
            long start = System.currentTimeMillis();
            saveBehaviorVideoFrame(getContextFromPackageName(ThemeApp.getInstance(),
                    "com.vivo.livewallpaper.behavior.resources"), ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH,
                    behaviorType, behaviorId);
            ThemeLog.d(TAG, "getBehaviorItemPreviewImg cost time " + (System.currentTimeMillis() - start));
        }
        return previewPath;
    }

    /**
     * Builds the video path only; nothing checks for or extracts the file.
     */
    public static String getBehaviorItemPreviewVideo(int behaviorType, int behaviorId) {
        String separator = File.separator;
        return getBehaviorItemPath(behaviorType, behaviorId) + separator + "video" + separator + "video_0.mp4";
    }

    /**
     * This returns true when either the product version property or the resources package version
     * differs from the value stored in MMKV (its own record; the twin in app.behavior.util keeps
     * one in the preferences provider). It then stores both values in MMKV and in the local cache
     * file, so a repeat call with the same versions returns false.
     */
    public static boolean isNeedClearLocalCacheForBHV() {
        final String key = "need_to_clear_local_cache_for_bhv";
        // The product version is read through ReflectionUnit and also serves as the fallback
        // package version passed below.
        String newVersionCode = ReflectionUnit.getSystemProperties("ro.vivo.product.version");

        String pkg = "com.vivo.livewallpaper.behavior.resources";
        String newPkgVersion = BehaviorWallpaperUtils.getBehaviorWallpaperAppVersion(newVersionCode);
        if (!TextUtils.equals(MmkvUtils.getStringValue("local_cache_info_for_bhv", key, ""), newVersionCode)
                || !TextUtils.equals(MmkvUtils.getStringValue("local_cache_info_for_bhv", pkg + "_ver", ""), newPkgVersion)) {
            MmkvUtils.putStringValue("local_cache_info_for_bhv", key, newVersionCode);
            MmkvUtils.putStringValue("local_cache_info_for_bhv", pkg + "_ver", newPkgVersion);

            app.data.model.VersionRegistry info = LocalCacheFileUtils.getLocalCacheInfoForFile();
            info.setProductVersion(key, newVersionCode);
            info.setAppVersion(pkg + "_ver", newPkgVersion);
            LocalCacheFileUtils.writeToFile(info);
            return true;
        }
        return false;
    }

    /**
     * Returns the cached versionName once it is non-empty. A failed lookup, such as an uninstalled
     * package, stores defaultValue, which then answers later calls too unless it is empty. A null
     * versionName is stored as null, so the next call looks the package up again.
     */
    public static String getBehaviorWallpaperAppVersion(String defaultValue) {
        if (!TextUtils.isEmpty(wallpaperAppVersion)) {
            return wallpaperAppVersion;
        }
        try {
            wallpaperAppVersion = ThemeApp.getInstance().getPackageManager().getPackageInfo("com.vivo.livewallpaper.behavior.resources", 0).versionName;
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("getBehaviorWallpaperAppVersion e ="), TAG);
            wallpaperAppVersion = defaultValue;
        }
        return wallpaperAppVersion;
    }

    /**
     * Creates a context for another installed package with its code included and security checks
     * ignored. Returns null for a null name or when creation throws, for example for a package
     * that isn't installed.
     */
    public static Context getContextFromPackageName(Context context, String packageName) {
        Context packageContext = null;
        if (packageName != null) {
            try {
                packageContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception e) {
                n_2.w(" getResContext fail: ", e, TAG);
            }
        }
        return packageContext;
    }

    /**
     * Builds a frame animation from the anims package assets <animPath>/0.webp through
     * <animPath>/<count-1>.webp and caches it on the bean. Returns null for a null context or
     * bean, an empty path or a count of 0 or less.
     */
    public static com.evmerel.theme.os.common.VivoAnimationDrawable getBehaviorApkAnima(Context context, BehaviorApkDataBean bean) {
        if (null == context || null == bean || TextUtils.isEmpty(bean.getAnimPath()) || bean.getAnimCount() <= 0) {
            ThemeLog.d(TAG, "getBehaviorApkAnima: no animation for this bean.");
            return null;
        }
        // The drawable is built once per bean and reused. A failure inside the try still returns
        // the new drawable, but it isn't stored on the bean, so the next call tries again.
        if (null != bean.getAnimDrawable()) {
            return bean.getAnimDrawable();
        }
        com.evmerel.theme.os.common.VivoAnimationDrawable drawable = new com.evmerel.theme.os.common.VivoAnimationDrawable();
        try {
            drawable.setRepeatCount(1);
            // Frames are read through the resource context of the anims package, not from this
            // app's assets.
            Context resContext = new com.evmerel.theme.base.InnerItzLoader().getPkgResContext(ThemeApp.getInstance(), bean.getAnimsPkgName());
            ArrayList<String> assetFiles = new ArrayList<>();
            for (int i = 0; i < bean.getAnimCount(); i++) {
                assetFiles.add(bean.getAnimPath() + "/" + i + ".webp");
            }
            drawable.setAssetsFiles(resContext, assetFiles);
            bean.setAnimDrawable(drawable);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getBehaviorApkAnima error on " + e.getMessage());
        }
        return drawable;
    }

    /**
     * Fills an apk bean from the XML its provider returns for wallpaper_info: preview ids and
     * paths, the packages holding previews and animation frames, the animation path and frame
     * count, the settings activity and the display weight. Nothing happens when the bean is null,
     * when its package or authority is empty, or when the provider returns null.
     */
    public static void initBehaviorWallpaperInfo(BehaviorApkDataBean apkBean) {
        ThemeLog.d(TAG, "initBehaviorWallpaperInfo apkBean = " + apkBean);
        if (apkBean == null) {
            return;
        }

        String uriAuthority = apkBean.getAuthorite();
        if (!TextUtils.isEmpty(apkBean.getPkgName()) && !TextUtils.isEmpty(uriAuthority)) {
            String wallpaperInfo = getWallpaperInfo(ThemeApp.getInstance(), apkBean.getAuthorite());
            MiscHelpers.logDebugConcat(" wallpaperInfo is ", wallpaperInfo, TAG);

            if (wallpaperInfo == null) {
                return;
            }
            try {
                XmlPullParser mParser = Xml.newPullParser();
                mParser.setInput(new StringReader(wallpaperInfo));

                // needAddPreviewImgs starts true and turns false at the first preview_image_list
                // end tag, so item tags count as previews before and inside that list and are
                // ignored after it. needAddAnims is true only between the preview_anim start and
                // end tags.
                boolean needAddPreviewImgs = true;
                boolean needAddAnims = false;
                int evtType = mParser.getEventType();
                Map<Integer, String> previewImgs = new HashMap<>();
                ArrayList<PreviewPaperItem> behaviorPaperItems = new ArrayList<>();

                String curTag = "";
                while (evtType != XmlPullParser.END_DOCUMENT) {

                    switch (evtType) {
                        case XmlPullParser.START_TAG:
                            curTag = mParser.getName();
                            // A preview_image_list start discards previews gathered so far and
                            // takes res_package as the preview package, falling back to the bean's
                            // own package. Example: a list with res_package p holding an item with
                            // id 0 and filePath a.jpg yields the map {0=a.jpg} and preview package
                            // p.
                            if ("preview_image_list".equals(mParser.getName())) {
                                previewImgs = new HashMap<>();
                                behaviorPaperItems = new ArrayList<>();
                                String pkg = mParser.getAttributeValue(null, "res_package");
                                if (TextUtils.isEmpty(pkg)) {
                                    pkg = apkBean.getPkgName();
                                }
                                apkBean.setPreviewImgsPkgName(pkg);
                            }
                            if ("item".equals(mParser.getName()) && needAddPreviewImgs) {
                                // A missing or non-numeric id makes parseInt throw
                                // NumberFormatException, which neither catch handles. It leaves
                                // the method before the map is stored on the bean; weight and
                                // imageCount behave the same way.
                                int id = Integer.parseInt(mParser.getAttributeValue(null, "id"));
                                String filePath = mParser.getAttributeValue(null, "filePath");
                                ThemeLog.d(TAG, "initBehaviorWallpaperPath id:" + id + ", filepath:" + filePath);

                                // A repeated id replaces its map entry but still adds another
                                // PreviewPaperItem to the list.
                                previewImgs.put(id, filePath);
                                behaviorPaperItems.add(new PreviewPaperItem(id, filePath));
                            }
                            if ("preview_anim".equals(curTag)) {
                                needAddAnims = true;
                                String pkg = mParser.getAttributeValue(null, "res_package");
                                if (TextUtils.isEmpty(pkg)) {
                                    pkg = apkBean.getPkgName();
                                }
                                apkBean.setAnimsPkgName(pkg);
                            }
                            // Each item inside preview_anim overwrites the animation path and
                            // frame count, so the last one wins.
                            if ("item".equals(mParser.getName()) && needAddAnims) {
                                String filePath = mParser.getAttributeValue(null, "filePath");
                                int imgCount = Integer.parseInt(mParser.getAttributeValue(null, "imageCount"));
                                apkBean.setAnimPath(filePath);
                                apkBean.setAnimCount(imgCount);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            String txt = mParser.getText();
                            // curTag keeps the last start tag name even after its end tag, so
                            // whitespace between tags is dropped here; otherwise it would
                            // overwrite the settings activity or fail weight parsing.
                            if (TextUtils.isEmpty(txt) || TextUtils.isEmpty(txt.trim())) {
                                break;
                            }

                            if ("settings_activity".equals(curTag)) {
                                apkBean.setSettingActivity(txt);
                            }

                            if ("weight".equals(curTag)) {
                                apkBean.setDisplayOrder(Integer.parseInt(txt));
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("preview_image_list".equals(mParser.getName())) {
                                needAddPreviewImgs = false;
                            }
                            if ("desk_image_list".equals(mParser.getName())) {

                            }
                            if ("preview_anim".equals(mParser.getName())) {
                                needAddAnims = false;
                            }
                            break;
                    }
                    evtType = mParser.next();
                }

                // The map and list are stored only after the whole document is read. A parse or
                // I/O error skips these two calls, while fields set during the walk stay on the
                // bean.
                apkBean.setPreviewImgsMap(previewImgs);
                apkBean.setBehaviorPaperItems(behaviorPaperItems);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
