package app.behavior.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Xml;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.os.common.VivoAnimationDrawable;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.LocalCacheFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;
import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;
import app.data.model.VersionRegistry;
import app.prefs.PreferencesProviderUtil;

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
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every member is static, so the caches and flags below are shared by all callers in the process;
 * loadInnerBehaviorWallpapers is synchronized on the class, but the other methods read the same
 * fields without that lock.
 */
public class BehaviorWallpaperUtils {
    /**
     * Behavior type mapped to the number of pre-installed inner ids. loadInnerBehaviorWallpapers
     * clears it per APK and puts the count before loading items, and copyInnerBehaviorThumbFile
     * reads it to pick the big-rectangle or square thumbnail.
     */
    public static HashMap<Integer, Integer> innerResCounts = new HashMap<>();
    /**
     * Per behavior type, the items built for callers that are not the moodcube package and for
     * protocol-below-2 APKs; reused only when the list length equals the APK's count of inner ids.
     */
    public static volatile HashMap<Integer, ArrayList<ThemeItem>> themeBehaviorCache = new HashMap<>();
    /**
     * Same role as themeBehaviorCache, but used only when currentPackage contains the moodcube
     * package name, so the two callers never share cached thumbnail choices.
     */
    public static volatile HashMap<Integer, ArrayList<ThemeItem>> modecubeBehaviorCache = new HashMap<>();

    /**
     * Caller package recorded by loadInnerBehaviorWallpapers; while it is empty, every contains
     * test on it fails and the default thumbnail rules apply.
     */
    public static String currentPackage = "";
    /**
     * Set by clearLocalCacheIfNeeded; when true, getInnerBehaviorRes ignores saved preference
     * strings and rebuilds each item from the assets.
     */
    public static volatile boolean cacheCleared;
    /**
     * versionName of the behavior resources package, stored as a side effect of
     * isNeedClearLocalCacheForBHV when that package is found.
     */
    public static String packageVersion;
    /**
     * Stays -1 until setLastBehaviorType is called.
     */
    public static int lastBehaviorType = -1;

    /**
     * Gives an item the package and service name of the APK whose behavior type matches its own; a
     * null item or a type with no protocol-2 APK leaves it unchanged.
     */
    public static void appendData(ThemeItem themeItem) {
        ArrayList<BehaviorApkDataBean> apksList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (apksList == null || apksList.size() == 0) {
            // The manager's list is filled on demand and read again afterwards, since the first
            // read may have been null or empty.
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        apksList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (apksList != null && apksList.size() > 0) {
            ThemeLog.d("BehaviorWallpaperUtils", "loadInnerBehaviorWallpapers: " + apksList.size());
            // CopyOnWriteArrayList copies the list first, so the loop walks a fixed snapshot even
            // if the manager's list changes meanwhile.
            for (BehaviorApkDataBean apkDataBean : new CopyOnWriteArrayList<>(apksList)) {
                // Only APKs on protocol 2 or later are matched; the break means that when two such
                // APKs report the same behavior type, the first in the list wins.
                if (apkDataBean.getProtocolVersion() >= 2) {
                    if (null != themeItem) {
                        if (apkDataBean.getBehaviorType() == themeItem.getBehaviortype()) {
                            themeItem.setPackageName(apkDataBean.getPkgName());
                            themeItem.setServiceName(apkDataBean.getServiceName());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * When isNeedClearLocalCacheForBHV reports a version change, both in-memory caches and the
     * on-disk cache for category 13 are wiped and cacheCleared is raised so the next reads skip
     * stale preferences; otherwise the flag is lowered and saved preference strings may be used.
     */
    public static void clearLocalCacheIfNeeded() {
        if (isNeedClearLocalCacheForBHV()) {
            ThemeLog.d("BehaviorWallpaperUtils", "need clearWallpaperCache ");
            themeBehaviorCache.clear();
            modecubeBehaviorCache.clear();
            cacheCleared = true;
            ThemeCacheUtils.clearCacheByType(13);
        } else {
            ThemeLog.d("BehaviorWallpaperUtils", "not clear,can read in sp ");
            cacheCleared = false;
        }
    }

    /**
     * Reads a string through buildResUri type 100; the URI path ends in "null" because no value is
     * passed. The result is the SPCOLUMNNAME column of the first row, or null when the provider
     * returns no cursor or no rows.
     */
    public static String queryStringValue(Context context, String authorities, String category,
                                          String key, String defValue) {
        Uri uri = buildResUri(authorities, 100, category, key, null);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                null);
        String result = null;

        if (cursor == null) {
            return null;
        }

        if (cursor.moveToNext()) {
            result = cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME"));
        }
        cursor.close();
        return result;
    }

    /**
     * Copies two thumbnail JPEGs of one inner resource from the given context's assets into the
     * internal cache and records both paths on the item. For behavior type 3 and inner id 1 it
     * reads from behavior/3/1/thumb/ in the assets and writes under the cache path followed by
     * 3/1/thumb/.
     */
    public static void copyInnerBehaviorThumbFile(Context context, int behaviortype, int innerId, ThemeItem themeItem) {
        String thumbInnerFloder;
        AssetManager assetManager = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        InputStream extraInouputStream = null;
        FileOutputStream extrafileOutputStream = null;
        String thumbOutFilePath = "";
        String extraThumbOutFilePath = "";
        try {
            if (themeItem == null) {
                ThemeLog.d("BehaviorWallpaperUtils", "[copyInnerBehaviorThumbFile] themeItem is null");
                return;
            }
            // Cache folder for category 13; the same base is used by getBehaviorInnerThumbPath, so
            // the files written here are found again there.
            String baseFolder = StorageManagerWrapper.getInstance().getInternalCachePath(13);

            assetManager = context.getAssets();
            if (assetManager == null) {
                ThemeLog.d("BehaviorWallpaperUtils", "[copyInnerBehaviorThumbFile] assetManager is null");
                return;
            }
            String assetsThumbfloder = "behavior/" + behaviortype + "/" + innerId + "/thumb";

            thumbInnerFloder = baseFolder + behaviortype + "/" + innerId + "/thumb";

            File thumbInnerDir = new File(thumbInnerFloder);

            // The target folder is created if absent and then given permissions through chmodDir
            // and chmod, before any file is written into it.
            if (!thumbInnerDir.exists()) {
                ThemeFileUtils.mkThemeDirs(thumbInnerDir);
            }
            ThemeUtils.chmodDir(thumbInnerDir);
            ThemeUtils.chmod(thumbInnerDir);

            // The moodcube caller uses the normal_list image as its main thumbnail and
            // rectangle_small as the extra one.
            if (currentPackage != null && currentPackage.contains("com.vivo.moodcube")) {
                String baseAssetThumbPath = "/thumbnail_behavior_normal_list.jpg";
                String assetThumbPath = assetsThumbfloder + baseAssetThumbPath;

                inputStream = assetManager.open(assetThumbPath);
                thumbOutFilePath = thumbInnerFloder + "/thumbnail_behavior_normal_list.jpg";
                extraInouputStream = assetManager.open(assetsThumbfloder + "/thumbnail_behavior_rectangle_small.jpg");
                extraThumbOutFilePath = thumbInnerFloder + "/thumbnail_behavior_rectangle_small.jpg";
                themeItem.setExtraThumbnail(extraThumbOutFilePath);
            } else {
                // For other callers the count in innerResCounts picks the layout: with 3 inner ids
                // for the type, big rectangle is the main image and square the extra; with exactly
                // 1, square is main and normal_list is extra. The count has to be put before this
                // call.
                if (innerResCounts.get(behaviortype) > 1) {
                    inputStream = assetManager.open(assetsThumbfloder + "/thumbnail_behavior_rectangle_big.jpg");
                    thumbOutFilePath = thumbInnerFloder + "/thumbnail_behavior_rectangle_big.jpg";
                    extraInouputStream = assetManager.open(assetsThumbfloder + "/thumbnail_behavior_square.jpg");
                    extraThumbOutFilePath = thumbInnerFloder + "/thumbnail_behavior_square.jpg";
                    themeItem.setExtraThumbnail(extraThumbOutFilePath);
                } else {
                    inputStream = assetManager.open(assetsThumbfloder + "/thumbnail_behavior_square.jpg");
                    thumbOutFilePath = thumbInnerFloder + "/thumbnail_behavior_square.jpg";
                    extraInouputStream = assetManager.open(assetsThumbfloder + "/thumbnail_behavior_normal_list.jpg");
                    extraThumbOutFilePath = thumbInnerFloder + "/thumbnail_behavior_normal_list.jpg";
                    themeItem.setExtraThumbnail(extraThumbOutFilePath);
                }
            }
            // The extra path is set inside the branch and the main path here, both after the two
            // assets opened; if an asset is missing, open throws IOException and the item keeps
            // its earlier thumbnails.
            themeItem.setThumbnail(thumbOutFilePath);
            File thumbFile = new File(thumbOutFilePath);
            ThemeLog.d("BehaviorWallpaperUtils", "[copyInnerBehaviorThumbFile] thumbOutFilePath=" + thumbOutFilePath);
            ThemeUtils.chmodDir(thumbFile);
            fileOutputStream = new FileOutputStream(thumbFile);

            // Copies in 8 KB chunks until read returns -1; the main file is flushed after each
            // chunk.
            byte[] buffer = new byte[8192];
            int count;

            if (inputStream != null) {
                while ((count = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                    fileOutputStream.flush();
                }
                ThemeLog.d("BehaviorWallpaperUtils", "[copyInnerBehaviorThumbFile] write thumb success: innerId=" + innerId + ",behaviortype=" + behaviortype);
            } else {
                ThemeLog.d("BehaviorWallpaperUtils", "copyInnerBehaviorThumbFile: thumb not exit or has no res");
            }
            // The extra thumbnail is copied the same way; a failure while writing the main file
            // skips this step but leaves the recorded paths on the item.
            if (!TextUtils.isEmpty(extraThumbOutFilePath)) {
                File extraThumbFile = new File(extraThumbOutFilePath);
                ThemeLog.d("BehaviorWallpaperUtils", "[copyInnerBehaviorThumbFile] extraThumbOutFilePath=" + extraThumbOutFilePath);

                ThemeUtils.chmodDir(extraThumbFile);
                extrafileOutputStream = new FileOutputStream(extraThumbFile);
                byte[] extraBuffer = new byte[8192];
                int extraCount;
                if (extraInouputStream != null) {
                    while ((extraCount = extraInouputStream.read(extraBuffer)) > 0) {
                        extrafileOutputStream.write(extraBuffer, 0, extraCount);
                    }
                    ThemeLog.d("BehaviorWallpaperUtils", "[copyInnerBehaviorThumbFile] write extra thumb success :" +
                            "innerId=" + innerId + ",behaviortype=" + behaviortype);
                } else {
                    ThemeLog.d("BehaviorWallpaperUtils", "copyInnerextraBehaviorThumbFile: thumb not exit or has no res");
                }
            }

        } catch (IOException e) {
            ThemeLog.e("BehaviorWallpaperUtils", "[copyInnerBehaviorExtraThumbFile]behaviortype="
                    + behaviortype + "innerId=" + innerId + " error=" + e.toString());
        } finally {
            VivoIoUtils.closeSilently(fileOutputStream);
            VivoIoUtils.closeSilently(inputStream);
            VivoIoUtils.closeSilently(extrafileOutputStream);
            VivoIoUtils.closeSilently(extraInouputStream);
        }
    }

    /**
     * Deletes a downloaded item's folder, DATA_BEHAVIOR_WALLPAPER_PATH/type/id: first its contents
     * through deleteAllFiles, then the path itself through rmFile.
     */
    public static void deleteBehaviorFile(int behaviortype, int innerId) {
        String path = getBehaviorItemPath(behaviortype, innerId);
        ThemeLog.d("BehaviorWallpaperUtils", "deleteBehaviorFile: behaviorItemPath=" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File paperItemDir = new File(path);

        ThemeUtils.deleteAllFiles(paperItemDir);
        ThemeFileUtils.rmFile(path);

    }

    /**
     * Builds a frame animation for an APK bean from the anim path and count that
     * initBehaviorWallpaperInfo parsed, and stores it on the bean so later calls return the same
     * drawable. Returns null when context or bean is null, the path is empty or the count is zero
     * or less.
     */
    public static VivoAnimationDrawable getBehaviorApkAnima(Context context, BehaviorApkDataBean bean) {
        ThemeLog.d("BehaviorWallpaperUtils", "getBehaviorApkAnima start.");
        if (null == context || null == bean) {
            ThemeLog.v("BehaviorWallpaperUtils", "context is null ? " + (context == null) + " , bean is null ? "
                    + (bean == null));
            return null;
        }
        String animsPath = bean.getAnimPath();
        if (TextUtils.isEmpty(animsPath)) {
            ThemeLog.d("BehaviorWallpaperUtils", "animPath is empty, return.");
            return null;
        }
        int animsCount = bean.getAnimCount();
        if (animsCount <= 0) {
            ThemeLog.d("BehaviorWallpaperUtils", "animCount <=0, return.");
            return null;
        }
        VivoAnimationDrawable vivoAniDarawable = null;
        if (null != bean.getAnimDrawable()) {
            return bean.getAnimDrawable();
        }
        InputStream inputStream = null;
        try {
            vivoAniDarawable = new com.evmerel.theme.os.common.VivoAnimationDrawable();
            // One repeat is set, and the frames are read from the assets of the package named by
            // getAnimsPkgName.
            vivoAniDarawable.setRepeatCount(1);
            InnerItzLoader themeInnerLoader = new InnerItzLoader();
            Context resContext = themeInnerLoader.getPkgResContext(ThemeApp.getInstance(), bean.getAnimsPkgName());
            ArrayList<String> assetFiles = new ArrayList<>();
            // Frame files are numbered from zero; with animPath "anim" and a count of 3 the list
            // is anim/0.webp, anim/1.webp, anim/2.webp.
            for (int i = 0; i < animsCount; i++) {
                String fileStr = String.valueOf(i);
                assetFiles.add(animsPath + ("/" + fileStr + ".webp"));
            }
            vivoAniDarawable.setAssetsFiles(resContext, assetFiles);
            // The drawable is stored on the bean only after setAssetsFiles returns; if an
            // exception is thrown after construction, the partly set-up drawable is returned
            // without being cached.
            bean.setAnimDrawable(vivoAniDarawable);
        } catch (Exception e) {
            ThemeLog.v("BehaviorWallpaperUtils", "error on " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        ThemeLog.d("BehaviorWallpaperUtils", "getBehaviorApkAnima end.");
        return vivoAniDarawable;
    }

    /**
     * Path of the big-rectangle thumbnail in the inner cache, the same file
     * copyInnerBehaviorThumbFile writes for multi-item types; the protocol-below-2 path in
     * loadInnerBehaviorWallpapers also uses it as the location of the bitmap it saves.
     */
    public static String getBehaviorInnerThumbPath(int behaviorType, int innerId) {
        String path = StorageManagerWrapper.getInstance().getInternalCachePath(13) + behaviorType + "/" + innerId + "/thumb";
        String mediumPathTh = path + "/thumbnail_behavior_rectangle_big.jpg";
        return mediumPathTh;
    }

    /**
     * Folder of a downloaded item, DATA_BEHAVIOR_WALLPAPER_PATH followed by type/id, the same
     * layout that getDownloadedBehaviorPaper scans.
     */
    public static String getBehaviorItemPath(int behaviorType, int innerId) {
        return ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH + behaviorType + "/" + innerId;
    }

    /**
     * Prefers video/video_0_frame_0.jpg; when that file does not exist the PNG path is returned
     * without checking whether it exists.
     */
    public static String getBehaviorItemPreviewImg(int behaviorType, int innerId) {
        String path = getBehaviorItemPath(behaviorType, innerId) + File.separatorChar
                + "video" + File.separatorChar + "video_0_frame_0.jpg";
        if (!ExposeLogUtils.fileExists(path)) {
            path = getBehaviorItemPath(behaviorType, innerId) + File.separatorChar
                    + "video" + File.separatorChar + "video_0_frame_0.png";
        }
        return path;
    }

    /**
     * Path is built only; whether the file exists is not checked.
     */
    public static String getBehaviorItemPreviewVideo(int behaviorType, int innerId) {
        return getBehaviorItemPath(behaviorType, innerId) + File.separatorChar
                + "video" + File.separatorChar + "video_0.mp4";
    }

    /**
     * Returns a context for another installed package with code included and security checks
     * ignored; a null package name or any exception gives null.
     */
    public static Context getContextFromPackageName(Context context, String packageName) {
        Context resContext = null;
        try {
            if (null != packageName) {
                resContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            }
        } catch (Exception e) {
            ThemeLog.e("BehaviorWallpaperUtils", " getResContext fail: " + e);
        }
        return resContext;
    }

    /**
     * Scans DATA_BEHAVIOR_WALLPAPER_PATH/type/id folders and adds one ThemeItem per id folder that
     * holds a readable description.xml. Thumbnails come from a thumb folder, or from
     * preview/preview_behavior_0.jpg in the older layout. Items equal to ones already in data are
     * not added twice.
     */
    public static void getDownloadedBehaviorPaper(Context context, ArrayList<ThemeItem> data) {
        if (context == null || data == null) {
            return;
        }
        File currentDir = new File(ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH);
        if (currentDir.exists()) {
            File[] currentfiles = currentDir.listFiles();
            if (currentfiles == null) {
                return;
            }
            long time = SystemClock.elapsedRealtime();
            for (File bhvfile : currentfiles) {
                if (bhvfile.isDirectory()) {
                    String behaviortype = bhvfile.getName();
                    int parseInt = TextUtils.isDigitsOnly(behaviortype) ? NumberUtils.parseInt(behaviortype) : 0;
                    File[] files = bhvfile.listFiles();
                    if (files != null && files.length > 0) {
                        for (File innerfile : files) {
                            if (innerfile.isDirectory()) {
                                File[] listedfiles = innerfile.listFiles();
                                if (files.length <= 0) {
                                    break;
                                }
                                ThemeItem innetItem = new ThemeItem();
                                ThemeItem xmlItem = null;
                                // Each entry of an item folder is handled in listing order:
                                // description.xml yields the parsed item, a thumb folder fills
                                // innetItem's thumbnails, and a preview folder is the fallback.
                                for (File listedFile : listedfiles) {
                                    String name = listedFile.getName();
                                    if ("description.xml".equals(name)) {
                                        FileInputStream fis = null;
                                        try {
                                            fis = new FileInputStream(listedFile);
                                            // A missing file is printed and leaves xmlItem null,
                                            // which makes the item be skipped below.
                                            xmlItem = ThemeXmlParser.parse(fis);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } finally {
                                            VivoIoUtils.closeSilently(fis);
                                        }
                                    }
                                    // Reset for every entry, so the preview fallback further down
                                    // is considered for each entry that did not just set a thumb
                                    // path.
                                    String absolutePath = "";
                                    if ("thumb".equals(name) && listedFile.isDirectory()) {
                                        File[] thumbfiles = listedFile.listFiles();
                                        if (thumbfiles != null && thumbfiles.length > 0) {
                                            for (File thumbfile : thumbfiles) {
                                                String thumbPath = thumbfile.getName();
                                                // The test is reversed: the fixed name contains the
                                                // file name, so a file called
                                                // thumbnail_behavior_square.jpg matches. For the
                                                // list package, square becomes the main thumbnail
                                                // and big rectangle the extra one.
                                                if (currentPackage != null && currentPackage.contains("com.bbktheme.behavior.list")) {
                                                    if ("/thumbnail_behavior_square.jpg".contains(thumbPath)) {
                                                        absolutePath = thumbfile.getAbsolutePath();
                                                        innetItem.setThumbnail("file://" + absolutePath);
                                                    } else if ("/thumbnail_behavior_rectangle_big.jpg".contains(thumbPath)) {
                                                        absolutePath = thumbfile.getAbsolutePath();
                                                        innetItem.setExtraThumbnail("file://" + absolutePath);
                                                    }
                                                } else {
                                                    // For other callers normal_list is the main
                                                    // thumbnail. rectangle_small sets the extra only for
                                                    // the moodcube caller, otherwise big rectangle does;
                                                    // files are visited in listing order, so a later
                                                    // match overwrites the extra.
                                                    if ("/thumbnail_behavior_normal_list.jpg".contains(thumbPath)) {
                                                        absolutePath = thumbfile.getAbsolutePath();
                                                        innetItem.setThumbnail("file://" + absolutePath);
                                                    } else if ("/thumbnail_behavior_rectangle_small.jpg".contains(thumbPath)
                                                            && !TextUtils.isEmpty(currentPackage) && currentPackage.contains("com.vivo.moodcube")) {
                                                        absolutePath = thumbfile.getAbsolutePath();
                                                        innetItem.setExtraThumbnail("file://" + absolutePath);
                                                    } else if ("/thumbnail_behavior_rectangle_big.jpg".contains(thumbPath)) {
                                                        absolutePath = thumbfile.getAbsolutePath();
                                                        innetItem.setExtraThumbnail("file://" + absolutePath);
                                                    }
                                                }
                                            }
                                        }
                                        // The thumb folder's modification time becomes the
                                        // download time, which takes effect only if
                                        // description.xml was already parsed by this point of the
                                        // listing.
                                        if (null != xmlItem) {
                                            xmlItem.setDownloadTime(listedFile.lastModified());
                                        }
                                    }
                                    if (TextUtils.isEmpty(absolutePath)) {
                                        ThemeLog.d("BehaviorWallpaperUtils", "getDownloadedBehaviorPaper: absolutePath is empty ." +
                                                "this res is os10 old res");

                                        if ("preview".equals(name) && listedFile.isDirectory()) {
                                            File[] thumbfiles = listedFile.listFiles();
                                            if (thumbfiles != null && thumbfiles.length > 0) {
                                                for (File thumbfile : thumbfiles) {
                                                    String thumbPath = thumbfile.getName();
                                                    if ("preview_behavior_0.jpg".equals(thumbPath)) {
                                                        absolutePath = thumbfile.getAbsolutePath();
                                                        innetItem.setThumbnail("file://" + absolutePath);
                                                        innetItem.setExtraThumbnail("file://" + absolutePath);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Folders without a parsed description are skipped, so loose
                                // thumbnails never make an entry.
                                if (null == xmlItem) {
                                    continue;
                                }
                                // The parsed item takes the gathered thumbnails, is marked
                                // downloaded in category 13, and gets its package and service from
                                // appendData.
                                xmlItem.setThumbnail(innetItem.getThumbnail());
                                xmlItem.setFlagDownload(true);
                                xmlItem.setCategory(13);
                                xmlItem.setExtraThumbnail(innetItem.getExtraThumbnail());
                                appendData(xmlItem);
                                boolean contain = false;
                                // Duplicates are found with ThemeItem.equals; an entry already in
                                // data is kept and the new one is dropped.
                                for (ThemeItem themeItem : data) {
                                    if (themeItem.equals(xmlItem)) {
                                        contain = true;
                                        break;
                                    }
                                }
                                if (!contain) {
                                    data.add(xmlItem);
                                }
                            }
                        }
                    }
                }
            }
            long endTime = SystemClock.elapsedRealtime();
            ThemeLog.d("BehaviorWallpaperUtils", "getDownloadedBehaviorPaper behaviorPaperist="
                    + data.size() + ",T= " + (endTime - time));
        } else {
            ThemeLog.d("BehaviorWallpaperUtils", "getDownloadedBehaviorPaper: not exist ::  " + ThemeConstants.DATA_BEHAVIOR_WALLPAPER_PATH);
        }
    }

    /**
     * Appends rows from the category-13 resource database whose state column equals 2. A
     * configInfos JSON with needDownloadingBehavior false stops early; a missing key, empty string
     * or unparsable JSON lets the query go on.
     */
    public static void getDownloadingBehaviorPaper(ThemeApp themeApp, ArrayList<ThemeItem> data, String configInfos) {
        if (themeApp == null || data == null) {
            return;
        }
        if (!TextUtils.isEmpty(configInfos)) {
            try {
                JSONObject jsonObject1 = new JSONObject(configInfos);
                if (jsonObject1.has("needDownloadingBehavior")) {
                    boolean needDownloadingBehavior = jsonObject1.getBoolean("needDownloadingBehavior");
                    if (!needDownloadingBehavior) {
                        ThemeLog.d("BehaviorWallpaperUtils", "not show downloading behavior: ");
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Cursor cursor = null;
        ArrayList<ThemeItem> downloadingPaperList = null;
        // Rows are collected in a local list and added to data only after the cursor has been read
        // in full, so an exception part-way leaves data unchanged.
        try {
            downloadingPaperList = new ArrayList<>();
            String selection = "state=?";
            String[] selectionArgs = new String[]{String.valueOf(2)};

            Uri uri = ResDbUtils.getDbUriByType(13);
            ContentResolver resolver = themeApp.getContentResolver();
            cursor = resolver.query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(13);
                do {
                    ThemeItem themeItem = ResDbUtils.getThemeItemFromCursor(themeApp, cursor, dbInfo);
                    if (themeItem != null) {
                        downloadingPaperList.add(themeItem);
                    }
                } while (cursor.moveToNext());
            }
            data.addAll(downloadingPaperList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    /**
     * Returns the item for one pre-installed resource. The preference key depends on the caller:
     * type 2, id 5 gives "modecube_behaviorType_2_innerId_5" for the moodcube package and
     * "behaviorType_2_innerId_5" otherwise. A saved string is used unless cacheCleared is set;
     * otherwise the item is parsed from the resource package's assets and saved.
     */
    public static ThemeItem getInnerBehaviorRes(int behaviortype, int innerId) {
        ThemeItem inerItem = null;
        InputStream is = null;
        Context resContext = null;
        long startTime = SystemClock.elapsedRealtime();
        String sp_key = "modecube_behaviorType_" + behaviortype + "_innerId_" + innerId;
        String sp_key_behavior = "behaviorType_" + behaviortype + "_innerId_" + innerId;
        String innerInfo = "";
        if (!cacheCleared) {
            if (currentPackage != null && currentPackage.contains("com.vivo.moodcube")) {
                innerInfo = PreferencesProviderUtil.getString(ThemeApp.getInstance(), "SP_INNER_BEHAVIOR_INFO", sp_key);
            } else {
                innerInfo = PreferencesProviderUtil.getString(ThemeApp.getInstance(), "SP_INNER_BEHAVIOR_INFO", sp_key_behavior);
            }
            ThemeLog.v("BehaviorWallpaperUtils", "getInnerBehaviorRes: innerInfo=[copyInnerBehaviorThumbFile] thumbOutFilePath=" + innerInfo);
        }
        // An empty or unread preference string takes the slow path: description.xml from
        // behavior/type/id in the resource package's assets.
        if (TextUtils.isEmpty(innerInfo)) {
            try {
                String pkgname = "com.vivo.livewallpaper.behavior.resources";
                resContext = getContextFromPackageName(ThemeApp.getInstance(), pkgname);
                AssetManager assetManager = resContext.getAssets();
                String floder = "behavior/" + behaviortype + "/" + innerId;
                is = assetManager.open(floder + "/description.xml");
                inerItem = ThemeXmlParser.parse(is);
                // Thumbnails are copied before the item is marked and saved, so the serialized
                // string also carries the thumbnail paths; this call reads innerResCounts, which
                // has to be filled first.
                copyInnerBehaviorThumbFile(resContext, behaviortype, innerId, inerItem);
                inerItem.setCategory(13);
                inerItem.setIsInnerRes(true);
                if (currentPackage != null && currentPackage.contains("com.vivo.moodcube")) {
                    // Saving under the same caller-specific key lets the next call, with
                    // cacheCleared false, skip the asset read.
                    PreferencesProviderUtil.putString(ThemeApp.getInstance(), "SP_INNER_BEHAVIOR_INFO", sp_key, inerItem.toBehaviorWallpaperInfoString());
                } else {
                    PreferencesProviderUtil.putString(ThemeApp.getInstance(), "SP_INNER_BEHAVIOR_INFO", sp_key_behavior, inerItem.toBehaviorWallpaperInfoString());
                }
                long endTime = SystemClock.elapsedRealtime();
                ThemeLog.d("BehaviorWallpaperUtils", "[getInnerBehaviorRes] " + innerId + " ,behaviorType= "
                        + behaviortype + ",T=" + (endTime - startTime));
            } catch (Exception e) {
                ThemeLog.i("BehaviorWallpaperUtils", "[doReadAssetsJsonStr]" + e.getMessage());
            } finally {
                try {
                    VivoIoUtils.closeSilently(is);

                } catch (Exception e2) {
                }
            }
        } else {
            // A saved string is turned back into an item through stringToBHVItem; no thumbnail
            // copy happens on this path.
            inerItem = new ThemeItem();
            inerItem.stringToBHVItem(innerInfo);
            long endTime = SystemClock.elapsedRealtime();
            ThemeLog.d("BehaviorWallpaperUtils", "[getInnerBehaviorRes] form sp " + innerId + " ," +
                    "behaviorType= "
                    + behaviortype + ",T=" + (endTime - startTime));
        }
        return inerItem;
    }

    public static Uri buildResUri(String authorities, int type, String category, String key, Object value) {
        Uri uri = null;
        switch (type) {
            case 100:
                uri = Uri.parse("content://" + authorities + "/string/"
                        + category + "/" + key + "/" + value);
                break;
            case 101:
                uri = Uri.parse("content://" + authorities + "/integer/"
                        + category + "/" + key + "/" + value);
                break;
            case 102:
                uri = Uri.parse("content://" + authorities + "/long/" + category
                        + "/" + key + "/" + value);
                break;
            case 104:
                uri = Uri.parse("content://" + authorities + "/float/" + category
                        + "/" + key + "/" + value);
                break;
            case 105:
                uri = Uri.parse("content://" + authorities + "/boolean/"
                        + category + "/" + key + "/" + value);
                break;
            case 106:
                uri = Uri.parse("content://" + authorities + "/delete/"
                        + category + "/" + key);
                break;
            case 107:
                uri = Uri.parse("content://" + authorities + "/puts");
                break;
        }

        return uri;
    }

    /**
     * The default value is put into the URI as well as used locally; it is returned when the
     * provider gives no cursor or no row, and otherwise the first row's SPCOLUMNNAME integer is
     * returned.
     */
    public static int getInt(Context context, String authorities, String category,
                             String key, int defaultValue) {
        Uri uri = buildResUri(authorities, 101, category, key, defaultValue);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null,
                null);
        int value = defaultValue;

        if (cursor == null) {
            return defaultValue;
        }

        if (cursor.moveToNext()) {
            value = cursor.getInt(cursor.getColumnIndex("SPCOLUMNNAME"));
        }
        cursor.close();
        return value;
    }

    public static int getLastBehaviorType() {
        return lastBehaviorType;
    }

    /**
     * -111 is passed as the default, so it comes back when the provider has no answer.
     */
    public static int getSelectedSubWallpaper(Context context, String authorities) {
        return getInt(context, authorities, "selected_sub_wallpaper",
                "selected_sub_wallpaper", -111);
    }

    /**
     * Same read as getInt with -111 as default, with the time the query took written to the log.
     */
    public static int getSelectedWallpaperAndApplied(Context context, String authorities) {

        long startTime = SystemClock.elapsedRealtime();
        int selected = getInt(context, authorities, "selected_wallpaper",
                "selected_wallpaper_and_applied", -111);
        long endTime = SystemClock.elapsedRealtime();
        ThemeLog.d("BehaviorWallpaperUtils", "[getSelectedWallpaperAndApplied]: T=" + (endTime - startTime));
        return selected;
    }

    /**
     * A result of 0 for the applied selection falls back to the selected sub wallpaper; any other
     * value, including the -111 default, is returned as is.
     */
    public static int getSelectedWallpaperAndAppliedForDesk(Context context, String authorities) {
        int selApplied = getSelectedWallpaperAndApplied(context, authorities);
        if (selApplied == 0) {
            selApplied = getSelectedSubWallpaper(context, authorities);
        }
        return selApplied;
    }

    /**
     * Both this and getWallpaperMetadata read the wallpaper_info category and differ only in the
     * key.
     */
    public static String getWallpaperInfo(Context context, String authorities) {
        return queryStringValue(context, authorities, "wallpaper_info", "wallpaper_info", null);
    }

    public static String getWallpaperMetadata(Context context, String authorities) {
        return queryStringValue(context, authorities, "wallpaper_info", "wallpaper_metadata", null);
    }

    /**
     * Reads the wallpaper_info XML from an APK's provider and fills the bean: preview image map
     * and items, their resource package, monster id, animation package, path and frame count,
     * settings activity and display order. It returns without changes when the bean, its package
     * name or its authority is missing, or the provider returns null.
     */
    public static void initBehaviorWallpaperInfo(BehaviorApkDataBean apkBean) {
        ThemeLog.d("BehaviorWallpaperUtils", "initBehaviorWallpaperInfo apkBean = " + apkBean);
        if (null == apkBean) {
            return;
        }
        String authorities = apkBean.getAuthorite();
        if (TextUtils.isEmpty(apkBean.getPkgName())) {
            return;
        }
        if (TextUtils.isEmpty(authorities)) {
            return;
        }
        String wallpaperInfoStr = getWallpaperInfo(ThemeApp.getInstance(), apkBean.getAuthorite());

        ThemeLog.v("BehaviorWallpaperUtils", " wallpaperInfo is " + wallpaperInfoStr);
        if (null == wallpaperInfoStr) {
            return;
        }
        try {

            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(new StringReader(wallpaperInfoStr));

            String text;
            // preview items are read until the first preview_image_list closes
            boolean isInPreviewImgs = true;
            // The anim flag is raised at a preview_anim start tag and lowered at its end tag, so
            // only items inside it set the animation fields.
            boolean isInDeskImgs = false;
            boolean isInAnims = false;


            // Name of the last start tag; TEXT events use it to decide which field the text
            // belongs to, and it is not cleared at end tags.
            String eleTag = "";
            ArrayList<BehaviorPaperItem> wallpaperItems = new ArrayList<>();
            Map<Integer, String> previewImgsMaps = new HashMap<>();
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        eleTag = xmlParser.getName();
                        // Each preview_image_list start replaces the map and item list; its
                        // res_package attribute, or the APK's own package when it is empty, is the
                        // package the preview bitmaps are later loaded from.
                        if (("preview_image_list").equals(xmlParser.getName())) {
                            previewImgsMaps = new HashMap<>();
                            wallpaperItems = new ArrayList<>();
                            String diffresVal = xmlParser.getAttributeValue(null, "res_package");
                            if (TextUtils.isEmpty(diffresVal)) {
                                diffresVal = apkBean.getPkgName();
                            }
                            apkBean.setPreviewImgsPkgName(diffresVal);
                        }
                        if ("monster".equals(xmlParser.getName())) {
                            String previewImageIdValue = xmlParser.getAttributeValue(null, "previewImageId");
                            apkBean.setMonsterId(previewImageIdValue);
                        }
                        // Only items whose type attribute is "assets" are kept; an item with id
                        // "3" and filePath "p/3.jpg" maps 3 to "p/3.jpg" and adds a matching
                        // BehaviorPaperItem.
                        if ("item".equals(xmlParser.getName()) && isInPreviewImgs) {
                            int id = NumberUtils.parseInt(xmlParser.getAttributeValue(null, "id"));
                            String filepath = xmlParser.getAttributeValue(null, "filePath");
                            ThemeLog.d("BehaviorWallpaperUtils", "initBehaviorWallpaperPath id:" + id + ", filepath:" + filepath);
                            if (TextUtils.equals(xmlParser.getAttributeValue(null, "type"), "assets")) {
                                previewImgsMaps.put(id, filepath);
                                wallpaperItems.add(new BehaviorPaperItem(id, filepath));
                            }
                        }
                        if ("preview_anim".equals(eleTag)) {
                            isInAnims = true;
                            String diffresVal = xmlParser.getAttributeValue(null, "res_package");
                            if (TextUtils.isEmpty(diffresVal)) {
                                diffresVal = apkBean.getPkgName();
                            }
                            apkBean.setAnimsPkgName(diffresVal);
                        }
                        // Inside preview_anim each item overwrites path and count, so the last
                        // item read is the one that counts.
                        if ("item".equals(xmlParser.getName()) && isInAnims) {
                            String filePath = xmlParser.getAttributeValue(null, "filePath");
                            int imgCount = NumberUtils.parseInt(xmlParser.getAttributeValue(null, "imageCount"));
                            apkBean.setAnimPath(filePath);
                            apkBean.setAnimCount(imgCount);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (("preview_image_list").equals(xmlParser.getName())) {
                            isInPreviewImgs = false;
                        }
                        if (("desk_image_list").equals(xmlParser.getName())) {
                            isInDeskImgs = false;
                        }
                        if (("preview_anim").equals(xmlParser.getName())) {
                            isInAnims = false;
                        }
                        break;
                    // Whitespace-only text is skipped, so the indentation between tags does not
                    // overwrite the settings activity or the weight.
                    case XmlPullParser.TEXT:
                        text = xmlParser.getText();
                        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
                            if ("settings_activity".equals(eleTag)) {
                                apkBean.setSettingActivity(text);
                            }
                            if ("weight".equals(eleTag)) {
                                apkBean.setDisplayOrder(NumberUtils.parseInt(text));

                            }
                        }
                        break;
                }
                // Events are advanced by hand after each switch, and the loop stops at
                // END_DOCUMENT.
                xmlParser.next();
            }
            // The map and list are stored only after the whole document is parsed; on a parse or
            // IO error the fields set earlier stay on the bean, but these two do not.
            apkBean.setPreviewImgsMap(previewImgsMaps);
            apkBean.setBehaviorPaperItems(wallpaperItems);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the product version system property differs from the value stored under
     * local_cache_info_for_bhv, or else when the resource package's versionName differs; the new
     * value is then written to preferences and to the local cache file. A product version change
     * returns at once, so the package version is not compared or stored in that call.
     */
    public static boolean isNeedClearLocalCacheForBHV() {
        String vivoProductVer = ReflectionUnit.getSystemProperties("ro.vivo.product.version");

        if (ThemeUtils.isValueChanged("local_cache_info_for_bhv", "need_to_clear_local_cache_for_bhv", vivoProductVer)) {
            PreferencesProviderUtil.putString(ThemeApp.getInstance(), "local_cache_info_for_bhv", "need_to_clear_local_cache_for_bhv", vivoProductVer);
            VersionRegistry verInfo = LocalCacheFileUtils.getLocalCacheInfoForFile();
            verInfo.setProductVersion("need_to_clear_local_cache_for_bhv", vivoProductVer);
            LocalCacheFileUtils.writeToFile(verInfo);
            return true;
        } else {
            try {
                // A missing resource package throws NameNotFoundException, which is caught here
                // and yields false.
                PackageInfo pkgInfo = ThemeApp.getInstance().getPackageManager().getPackageInfo("com.vivo.livewallpaper.behavior.resources", 0);
                if (pkgInfo != null) {
                    packageVersion = pkgInfo.versionName;
                    if (ThemeUtils.isValueChanged("local_cache_info_for_bhv", "com.vivo.livewallpaper.behavior.resources_ver", packageVersion)) {
                        PreferencesProviderUtil.putString(ThemeApp.getInstance(), "local_cache_info_for_bhv", "com.vivo.livewallpaper.behavior.resources_ver", packageVersion);
                        VersionRegistry verInfo = LocalCacheFileUtils.getLocalCacheInfoForFile();
                        verInfo.setAppVersion("com.vivo.livewallpaper.behavior.resources_ver", packageVersion);
                        LocalCacheFileUtils.writeToFile(verInfo);
                        return true;
                    }
                } else {
                    ThemeLog.d("BehaviorWallpaperUtils", "isNeedClearLocalCacheForBHV: PackageInfo for behavior.resources is null");
                }
            } catch (Exception e) {
                ThemeLog.e("BehaviorWallpaperUtils", "isNeedClearLocalCacheForBHV: get behavior.resources error " + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Decodes filePath from the assets of the package named by path, a package name despite the
     * parameter's name, and shrinks it to the list-item size. Returns null when the package or the
     * asset cannot be opened.
     */
    public static Bitmap loadBehaviorBitmap(Context context, String path, String filePath) {
        ThemeLog.d("BehaviorWallpaperUtils", "loadBehaviorBitmap. pkg is " + path + " ;filepath = " + filePath);

        Context pkgctx;
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            pkgctx = context.createPackageContext(path, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            pkgctx = null;
            e.printStackTrace();
        }

        if (null == pkgctx) {
            ThemeLog.d("BehaviorWallpaperUtils", "Fail to get wallpaper context");
            return null;
        }

        AssetManager assets = pkgctx.getAssets();
        if (null == assets) {
            ThemeLog.d("BehaviorWallpaperUtils", "Failed to open asset manager");
            return null;
        }

        try {
            try {
                in = assets.open(filePath);
            } catch (IOException e) {
                ThemeLog.e("BehaviorWallpaperUtils", e.toString());
                ThemeLog.d("BehaviorWallpaperUtils", "loadBackgroundThumb, no " + filePath);
                in = null;
            }

            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in, null, null);
                int maxWidth = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_three_item_width);
                int maxHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.reslist_three_item_height);
                // Scaling happens only when both sides are larger than the limits, and the smaller
                // ratio is used so the result still covers both limits: 900x600 with a 300x300
                // limit gives ratios 3 and 2, f is 2, and the output is 450x300.
                if (bitmap.getWidth() > maxWidth && bitmap.getHeight() > maxHeight) {
                    float f = Math.min((float) bitmap.getWidth() / (float) maxWidth,
                            (float) bitmap.getHeight() / (float) maxHeight);
                    int width = (int) (bitmap.getWidth() / f);
                    int height = (int) (bitmap.getHeight() / f);
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
        } catch (Exception e) {
            ThemeLog.d("BehaviorWallpaperUtils", e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Builds the full list of pre-installed behavior items for the calling package, which it first
     * records in currentPackage. The cache check runs before the loop so cacheCleared is set
     * before getInnerBehaviorRes reads preferences. Per APK, protocol 2 and later use inner ids
     * and the caches; older protocols build items from the parsed preview map.
     */
    public static synchronized ArrayList<ThemeItem> loadInnerBehaviorWallpapers(String pkgName) {
        currentPackage = pkgName;
        ArrayList<ThemeItem> data = new ArrayList<>();
        ArrayList<BehaviorApkDataBean> apksList = BehaviorApksManager.getInstance().getBehaviorApsList();

        if (apksList == null || apksList.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        try {
            apksList = BehaviorApksManager.getInstance().getBehaviorApsList();
            if (apksList != null && apksList.size() > 0) {
                ThemeLog.d("BehaviorWallpaperUtils", "loadInnerBehaviorWallpapers: " + apksList.size());
                Iterator<BehaviorApkDataBean> apkIterator = apksList.iterator();
                BehaviorApkDataBean apkDataBean;
                ArrayList<Integer> innerIds;
                clearLocalCacheIfNeeded();
                while (apkIterator.hasNext()) {
                    apkDataBean = apkIterator.next();
                    // Protocol 2 and later: the item built here is not added to the result; only
                    // the items from the inner ids or from the caches are.
                    if (apkDataBean.getProtocolVersion() >= 2) {
                        ThemeItem item = new ThemeItem();
                        item.setBehaviortype(apkDataBean.getBehaviorType());
                        item.settingAction(apkDataBean.getSettingActivity());
                        innerIds = apkDataBean.getPreInstallInners();
                        if (innerIds != null && innerIds.size() > 0) {
                            // For the moodcube caller a cached list is reused only when its length
                            // equals the number of inner ids, and the APK's package and service
                            // are put on each cached item again before it is returned.
                            if ((currentPackage != null && currentPackage.contains("com.vivo.moodcube"))) {
                                innerResCounts.clear();
                                if (modecubeBehaviorCache.containsKey(apkDataBean.getBehaviorType())
                                        && modecubeBehaviorCache.get(apkDataBean.getBehaviorType()).size() == innerIds.size()) {
                                    ThemeLog.d("BehaviorWallpaperUtils", "modecube: this behaviortype:"
                                            + apkDataBean.getBehaviorType() + "has innerres");
                                    ArrayList<ThemeItem> shortPaper = modecubeBehaviorCache.get(apkDataBean.getBehaviorType());
                                    for (ThemeItem t : shortPaper) {
                                        t.setPackageName(apkDataBean.getPkgName());
                                        t.setServiceName(apkDataBean.getServiceName());
                                    }
                                    data.addAll(shortPaper);
                                } else {
                                    if (innerResCounts.containsKey(apkDataBean.getBehaviorType())) {
                                        ThemeLog.d("BehaviorWallpaperUtils", "modecube: loadInnerBehaviorWallpapers step 3: ");
                                    } else {
                                        ThemeLog.d("BehaviorWallpaperUtils", "modecube: loadInnerBehaviorWallpapers step 2");
                                        ArrayList<ThemeItem> fetchCohePaper = new ArrayList<>();
                                        // An old cached list for the type is emptied before the
                                        // reload, and the new list then replaces it in the map.
                                        if (modecubeBehaviorCache.containsKey(apkDataBean.getBehaviorType())) {
                                            ArrayList<ThemeItem> shortPaper = modecubeBehaviorCache.get(apkDataBean.getBehaviorType());
                                            shortPaper.clear();
                                        }
                                        // The count is stored before getInnerBehaviorRes runs,
                                        // since the thumbnail copy it triggers reads this map to
                                        // pick the layout.
                                        innerResCounts.put(apkDataBean.getBehaviorType(), innerIds.size());
                                        for (Integer innerId : innerIds) {
                                            ThemeItem th = getInnerBehaviorRes(apkDataBean.getBehaviorType(), innerId);
                                            th.setPackageName(apkDataBean.getPkgName());
                                            th.setServiceName(apkDataBean.getServiceName());
                                            fetchCohePaper.add(th);
                                            data.add(th);
                                        }
                                        modecubeBehaviorCache.put(apkDataBean.getBehaviorType(), fetchCohePaper);
                                    }
                                }

                            } else {
                                // For other callers, ids with no resource are skipped, so the
                                // cached list is then shorter than the id count and the next call
                                // loads the type again instead of reusing it.
                                innerResCounts.clear();
                                if (themeBehaviorCache.containsKey(apkDataBean.getBehaviorType())
                                        && themeBehaviorCache.get(apkDataBean.getBehaviorType()).size() == innerIds.size()) {
                                    ThemeLog.d("BehaviorWallpaperUtils", "FromThem :this behaviortype:"
                                            + apkDataBean.getBehaviorType() + "has innerres");
                                    ArrayList<ThemeItem> shortPaper = themeBehaviorCache.get(apkDataBean.getBehaviorType());
                                    data.addAll(shortPaper);
                                } else {
                                    if (innerResCounts.containsKey(apkDataBean.getBehaviorType())) {
                                        ThemeLog.d("BehaviorWallpaperUtils", "FromThem : loadInnerBehaviorWallpapers step 3: ");
                                    } else {
                                        ThemeLog.d("BehaviorWallpaperUtils", "FromThem : loadInnerBehaviorWallpapers step 2");
                                        ArrayList<ThemeItem> fetchCohePaper = new ArrayList<>();
                                        if (themeBehaviorCache.containsKey(apkDataBean.getBehaviorType())) {
                                            ArrayList<ThemeItem> shortPaper = themeBehaviorCache.get(apkDataBean.getBehaviorType());
                                            shortPaper.clear();
                                        }
                                        innerResCounts.put(apkDataBean.getBehaviorType(), innerIds.size());
                                        for (Integer innerId : innerIds) {
                                            ThemeItem th = getInnerBehaviorRes(apkDataBean.getBehaviorType(), innerId);
                                            if (null != th) {
                                                fetchCohePaper.add(th);
                                                data.add(th);
                                            } else {
                                                ThemeLog.d("BehaviorWallpaperUtils", "FromThem : this inner id has no res ");
                                            }
                                        }
                                        themeBehaviorCache.put(apkDataBean.getBehaviorType(), fetchCohePaper);
                                    }
                                }
                            }
                        }
                        // Protocol-2 APKs are done here; the else branch below handles only older
                        // protocols.
                        continue;
                    } else {
                        // Older protocols: one item per entry of the preview map from
                        // initBehaviorWallpaperInfo, each marked downloaded, pre-installed and in
                        // category 13.
                        ArrayList<ThemeItem> fetchCohePaper = new ArrayList<>();

                        if (apkDataBean.getPreviewImgsMap() != null) {
                            Iterator<Integer> it = apkDataBean.getPreviewImgsMap().keySet().iterator();
                            while (it.hasNext()) {
                                int i = it.next();
                                ThemeItem b = new ThemeItem();
                                b.setInnerId(i);
                                b.setPath(apkDataBean.getPreviewImgsMap().get(i));
                                b.setPackageName(apkDataBean.getPkgName());
                                b.setServiceName(apkDataBean.getServiceName());
                                b.setCategory(13);
                                b.settingAction(apkDataBean.getSettingActivity());
                                b.setIsInnerRes(true);
                                b.setFlagDownload(true);
                                b.setName(apkDataBean.getBehaviortypeName());
                                // The behavior type is set from the package name. For the second
                                // package, entries are skipped when the APK supports online
                                // resources or when a numeric monster id differs from the entry
                                // id: with monster id "4" and ids 1 to 4, only entry 4 is kept.
                                if (TextUtils.equals(b.getPackageName(), "com.vivo.livewallpaper.behavior")) {
                                    b.setBehaviortype(BehaviorApkDataBean.FLOWER);
                                } else if (TextUtils.equals(b.getPackageName(), "com.vivo.livewallpaper.behavioriqoo")) {
                                    if (apkDataBean.isSupportOnline() || (!TextUtils.isEmpty(apkDataBean.getMonsterId()) && TextUtils.isDigitsOnly(apkDataBean.getMonsterId())
                                            && NumberUtils.parseInt(apkDataBean.getMonsterId()) != i)) {
                                        continue;
                                    } else {
                                        b.setBehaviortype(BehaviorApkDataBean.ENERGY);
                                    }
                                }
                                // The preview bitmap is decoded and written only when the cached
                                // thumbnail file is missing; it is recycled only after a
                                // successful write.
                                String filepath = getBehaviorInnerThumbPath(b.getBehaviortype(), b.getInnerId());
                                if (!ThemeFileUtils.isFileExists(filepath)) {
                                    Bitmap bitmap = loadBehaviorBitmap(ThemeApp.getInstance(), apkDataBean.getPreviewImgsPkgName(), apkDataBean.getPreviewImgsMap().get(b.getInnerId()));

                                    if (bitmap != null && ThemeFileUtils.writeBitmapToFile(bitmap, filepath)) {
                                        bitmap.recycle();
                                    }
                                }
                                b.setThumbPath(filepath);
                                fetchCohePaper.add(b);
                                data.add(b);
                            }
                        }
                        // The cache entry for this type is replaced with the new list, and its
                        // size is logged.
                        themeBehaviorCache.put(apkDataBean.getBehaviorType(), fetchCohePaper);
                        ArrayList<ThemeItem> shortPaper = themeBehaviorCache.get(apkDataBean.getBehaviorType());
                        ThemeLog.d("BehaviorWallpaperUtils", "loadInnerBehaviorWallpapers: protocal < 2 size is " + shortPaper.size());
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("BehaviorWallpaperUtils", "loadInnerBehaviorWallpapers error " + e.getMessage());
        }
        return data;
    }

    public static boolean notifyWallpaperAdd(Context context, String authorities, int type, int id) {
        ThemeLog.d("BehaviorWallpaperUtils", "notifyWallpaperAdd, authorities is " + authorities + "type is "
                + type + " , id is " + id);

        notifyWallpaperinfo(context, authorities, type, id, "add_wallpaper_item");
        String targetUriStr = "";
        try {
            targetUriStr = "content://" + Themes.BEHAVIOR_AUTHORITY + "/behaviorType_" + type
                    + "/" + "add_wallpaper_item";
            Uri packageAcquire = Uri.parse(targetUriStr);
            context.getContentResolver()
                    .notifyChange(packageAcquire, null);
        } catch (Exception e) {
            ThemeLog.e("BehaviorWallpaperUtils", "notifyWallpaperAdd error" + e.getMessage());
        }

        return true;
    }

    /**
     * Sends only the provider call, with no change notification, and returns true in every case.
     */
    public static boolean notifyWallpaperUpdate(Context context, String authorities, int type, int id) {
        notifyWallpaperinfo(context, authorities, type, id, "update_wallpaper_item");
        return true;
    }

    /**
     * Calls the provider method through query, with the JSON in the selection argument, for
     * example {"behaviorType":2,"behaviorId":7} for type 2 and id 7. The cursor is only closed and
     * its contents are not read.
     */
    public static void notifyWallpaperinfo(Context context, String authorities, int type, int id, String method) {
        Cursor cursor = null;
        try {
            JSONObject json = new JSONObject();
            json.put("behaviorType", type);
            json.put("behaviorId", id);
            String param = json.toString();
            String targetUriStr = "content://" + authorities + "/" + method;
            Uri packageAcquire = Uri.parse(targetUriStr);
            cursor = context.getContentResolver().query(packageAcquire, null, param,
                    null, null);
            if (cursor == null) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Asks the APK's provider to prepare apply parameters, sending behavior type, wallpaper id and
     * mode 2 as JSON in the selection. The first row's SPCOLUMNNAME is the answer, and an empty
     * answer or "{}" is returned as the empty string.
     */
    public static String prepareApplyParam(Context context, String authorities, int behaviorType, int wallpaperId) {
        String data = "";
        Cursor cursor = null;
        try {
            JSONObject json = new JSONObject();

            json.put("behaviorType", behaviorType);
            json.put("wallpaperId", wallpaperId);
            json.put("mode", 2);
            String param = json.toString();
            String targetUriStr = "content://" + authorities + "/prepare_apply_param";
            Uri packageAcquire = Uri.parse(targetUriStr);
            cursor = context.getContentResolver().query(packageAcquire, null, param,
                    null, null);

            if (null != cursor && cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME"));
                ThemeLog.d("BehaviorWallpaperUtils", "[prepareApplyParam]" + data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return (TextUtils.isEmpty(data) || "{}".equals(data)) ? "" : data;
    }

    /**
     * The value goes into the URI path and also into ContentValues under the key itself; false is
     * returned only when insert throws.
     */
    public static boolean putInt(Context context, String authorities, String category,
                                 String key, int value) {
        Uri uri = buildResUri(authorities, 101, category, key, value);
        ContentResolver resolver = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put(key, value);
            resolver.insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void setLastBehaviorType(int lastBehaviorType) {
        BehaviorWallpaperUtils.lastBehaviorType = lastBehaviorType;
    }

    /**
     * Stores the position as an integer under the selected_preview category and key of the given
     * provider.
     */
    public static boolean setSelectedPreview(Context context, String authorities, int position) {
        return putInt(context, authorities, "selected_preview", "selected_preview", position);
    }

}
