/*
 * Loads the built-in wallpaper catalogue from a separate resource package and from vgc files into
 * shared parallel static lists, and copies each wallpaper and thumbnail into local files. init
 * runs once: it may clear old caches, then loadThemeRes fills names, images, thumbs, landThumbs,
 * lockShots and defaultProperties so that the same index refers to the same wallpaper in names,
 * images and thumbs. loadThemeRes then imports files on the shared thread pool, using the
 * fold-screen path or the thumbnail-and-image path, and blocks until every queued copy finishes.
 * Every file write goes through writeStreamToFile, which writes a temporary file and then moves it
 * into place. The index-based getters read the lists back, returning -1 or null when the index is
 * out of range.
 */
package wallpaper2;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

import com.evmerel.theme.utils.CommonUtils2;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.annotation.NonNull;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.display.ThemeUiUtils;
import app.fold.FoldScreenUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.FileAccessLock;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.PriorityThreadFactory;
import com.evmerel.theme.utils.FileLockUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.vivo.vgc.VgcSdkManager;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Completable;

import java.util.zip.ZipFile;

public abstract class InnerWallpapers {

    private static final String TAG = "InnerWallpapers";
    /**
     * Thumbnail drawable ids, one per entry in names at the same index; vgc entries get 0 here
     * because their thumbnails are read from vgc files.
     */
    public static final ArrayList<Integer> thumbs = new ArrayList<Integer>();
    /**
     * Full-size image ids, aligned by index with names; vgc entries get sequential placeholder ids
     * starting at 20000.
     */
    public static final ArrayList<Integer> images = new ArrayList<Integer>();
    public static final ArrayList<String> names = new ArrayList<String>();
    /**
     * Lock-screen drawable ids from the "lockshot" array, indexed on their own and not aligned
     * with names.
     */
    public static final ArrayList<Integer> lockShots = new ArrayList<Integer>();
    /**
     * Landscape thumbnail ids, appended only for wallpapers that have a "_small_land" drawable.
     */
    public static final ArrayList<Integer> landThumbs = new ArrayList<>();
    /**
     * Maps each wallpaper name to an integer property parsed from the "wallpaper_custom_property"
     * array, or 1 when no item matches.
     */
    public static final HashMap<String, Integer> defaultProperties = new HashMap<>();
    /**
     * Grid row count; loadThemeRes overwrites the initial 3 with the resource value, or with 2
     * when that resource cannot be read.
     */
    public static volatile int rows = 3;
    /**
     * Shared monitor for ensureDir, so parallel import tasks do not race to create and chmod the
     * same directory.
     */
    public static final Object lock = new Object();
    /**
     * Pool used by every import batch below, built once when the class loads.
     */
    public static final Scheduler scheduler;

    static {
        // With 8 cores the pool keeps 16 core threads. ThreadPoolExecutor adds threads beyond the
        // core only after the 200-slot queue fills, up to 32; extra threads stop after 5 idle
        // seconds, and tasks arriving after that go to LoggingDiscardPolicy.
        int coreCount = Runtime.getRuntime().availableProcessors();
        int corePoolSize = coreCount * 2;
        int maximumPoolSize = 32;
        RejectedExecutionHandler handler = new LoggingDiscardPolicy();
        scheduler = Schedulers.from(new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                5,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(200),
                new PriorityThreadFactory("WallPaper"),
                handler));
    }

    /**
     * Set at the end of loadThemeRes to whether any name was loaded, so a load that found nothing
     * lets the next init call retry.
     */
    public static volatile boolean loaded;

    /**
     * Synchronized so concurrent callers cannot both fill the static lists. A null context does
     * nothing. Any Throwable from clearing or loading is printed and swallowed, so the caller
     * never sees a failed load; loaded then stays false and a later init tries again.
     */
    public static synchronized void init(ThemeApp context){
        if(context== null) {
            return;
        }
        ThemeLog.d(TAG, "sInit:" + loaded);
        // Both checks are needed: loaded alone could be stale if names were emptied, and names
        // alone may be partly filled by a load that failed.
        if(loaded && !names.isEmpty()) {
            return;
        }

        try{
            clearCacheIfNeeded();
            loadThemeRes(context);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an existing file that PaperUtils accepts as an image. A file that
     * cannot be read or written is deleted first. An existing non-image file is chmodded and
     * deleted, so the caller can write a fresh copy. A file that does not exist also returns
     * false.
     */
    public static boolean checkImported(File file) {
        if(!file.canRead() || !file.canWrite()){
            // 读取不了或者写入不了的文件视为无效文件，直接删除
            ApplyThemeUtils.rmFile(file);
        }
        if(file.exists()) {
            if (PaperUtils.isImage(file.getAbsolutePath())) {
                ThemeLog.d(TAG, "importInnerWallpaperImageForFold: " + "wallpaper [" + file.getName() + "] has been imported=====");
                return true;
            } else {
                ApplyThemeUtils.chmodFile(file);
                ApplyThemeUtils.rmFile(file);
            }
        }
        return false;
    }

    /**
     * Runs only when ThemeUtils says the local wallpaper cache must be cleared. It deletes the
     * thumbnail directory, the current and old image directories and the compressed large-image
     * cache, then removes the MMKV key, so the later import steps rebuild everything.
     */
    public static void clearCacheIfNeeded() {
        ThemeLog.d(TAG, "clearWallpaperCacheIfNeeded");
        if (ThemeUtils.isNeedClearLocalCacheForWallpaper()) {
            File thumbFile = new File(StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath());
            if (thumbFile.exists()) {
                ThemeUtils.deleteAllFiles(thumbFile);
            }
            File imageFile = new File(ThemePathUtils.getInnerWallpaperImagePath());
            if (imageFile.exists()) {
                ThemeUtils.deleteAllFiles(imageFile);
            }
            File oldImageFile = new File(StorageManagerWrapper.getInstance().getInnerWallpaperImageOldPath());
            if (oldImageFile.exists()) {
                ThemeUtils.deleteAllFiles(oldImageFile);
            }
            File compressedBigCacheRootDir = new File(
                    StorageManagerWrapper.getInstance().getInternalCachePath(1) + "compressedBigPic/");
            ThemeLog.d(TAG, "clearWallpaperCacheIfNeeded compressedBigCacheRootDir:" + compressedBigCacheRootDir.getAbsolutePath());
            if (compressedBigCacheRootDir.exists()) {
                boolean result = ThemeFileUtils.deleteCurrentDir(compressedBigCacheRootDir);
                ThemeLog.d(TAG, "clearWallpaperCacheIfNeeded compressedBigCacheRootDir exist, delete result = " + result);
            }
            MmkvUtils.removeMMkvKey("MMKV_ZALVIDOR_INSTALLED");
        }
    }

    /**
     * Returns true if the directory already exists or was just created; a new directory is
     * chmodded once, right after it is created. It returns false only when mkdirs fails. Some
     * callers ignore the result.
     */
    public static boolean ensureDir(File dir) {
        synchronized (lock){
            if(!dir.exists()){
                ThemeLog.e(TAG,"dir is not exists, mkdirs");
                if(!dir.mkdirs()){
                    ThemeLog.e(TAG,"dir mkdirs error");
                    return false;
                }
                ThemeLog.e(TAG,"dir chmod start");
                ThemeUtils.chmodDir(dir);
                ThemeLog.e(TAG,"dir chmod end");
            }
            return true;
        }
    }

    /**
     * The name maps to "<name>.jpg", or to "<name>_external.jpg" for the outer-screen crop; for
     * example "wall_a" gives "wall_a.jpg" and "wall_a_external.jpg". The image directory is
     * created as a side effect.
     */
    public static File getImageFile(String wallpaperName, boolean isFoldWallpaper) {
        File imageDir = new File(ThemePathUtils.getInnerWallpaperImagePath());
        ensureDir(imageDir);
        return new File(imageDir,
                (isFoldWallpaper ? wallpaperName + "_external" : wallpaperName) + ".jpg");
    }

    /**
     * Copies every thumbnail that is missing or invalid into "<name>_small" in the thumbnail
     * directory, in parallel, then waits for all copies. On a pad it also imports landscape
     * thumbnails, even when context is null, since that method checks context itself.
     */
    public static void importThumbs(ThemeApp context) {
        ThemeLog.v(TAG, "importInnerWallpaper");
        Scheduler scheduler = InnerWallpapers.scheduler;
        if (context == null) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as context is null");
        } else {
            long startTime = System.currentTimeMillis();

            File thumbDir = new File(StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath());
            if (ensureDir(thumbDir)) {
                ArrayList<Completable> completables = new ArrayList<>();
                // Index i of thumbs pairs with names at i because loadThemeRes appends to both in
                // the same step.
                for (int i = 0, count = thumbs.size(); i < count; i++) {
                    final int resId = thumbs.get(i);
                    final String wallpaperName = getWallpaperName(i);

                    final File thumbFile = new File(thumbDir, wallpaperName + "_small");
                    // Check if imported
                    if (thumbFile.exists() && PaperUtils.isImage(thumbFile.getAbsolutePath())) {
                        ThemeLog.v(TAG, "wallpaper " + wallpaperName + " has been imported=====");
                        continue;
                    }

                    // The trailing 1 is passed straight to WallpaperSaveTask, and the land-thumb
                    // import passes 0.
                    WallpaperSaveTask wallpaperSaveTask = new WallpaperSaveTask(context, resId, thumbFile, wallpaperName, 1);
                    // Each task runs on the pool, and onErrorComplete turns a failure into
                    // completion, so one bad resource cannot abort the merged batch.
                    completables.add(Completable.fromRunnable(wallpaperSaveTask).subscribeOn(scheduler).onErrorComplete());
                }
                if (!completables.isEmpty()) {
                    // 确保当前批量存储调度完成后再下一步操作
                    Completable.merge(completables).subscribeOn(scheduler).onErrorComplete().blockingAwait();
                }

                long endTime = System.currentTimeMillis();
                ThemeLog.v(TAG, "import inner wallpaper use time : " + (endTime - startTime));
            }
        }

        if (CommonUtils2.getInstance().isPad()) {
            importInnerWallpaperLandThumb(context);
        }
    }

    /**
     * Same pattern as importThumbs, for the "_small_land" files. The isPad check is repeated here,
     * so the method does nothing on other devices whoever calls it.
     */
    private static void importInnerWallpaperLandThumb(ThemeApp context) {
        ThemeLog.v(TAG, "importInnerWallpaperLandThumb");
        if (CommonUtils2.getInstance().isPad()) {
            if (context == null) {
                ThemeLog.v(TAG, "Failed to import inner wallpaper land thumb as context is null");
            } else if (landThumbs.isEmpty()) {
                ThemeLog.v(TAG, "Failed to import inner wallpaper land thumb as no land-thumbs");
            } else {
                long startTime = System.currentTimeMillis();

                File thumbDir = new File(StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath());
                if (ensureDir(thumbDir)) {
                    ArrayList<Completable> completables = new ArrayList<>();
                    for (int i = 0, count = landThumbs.size(); i < count; i++) {
                        final int resId = landThumbs.get(i);
                        // Names come from getWallpaperName(i), with landThumbs indexed from 0 like
                        // the name list.
                        final String wallpaperName = getWallpaperName(i);

                        final File thumbFile = new File(thumbDir, wallpaperName + "_small_land");
                        // Check if imported
                        if (thumbFile.exists() && PaperUtils.isImage(thumbFile.getAbsolutePath())) {
                            ThemeLog.v(TAG, "inner wallpaper land thumb " + wallpaperName + " has been imported");
                            continue;
                        }

                        WallpaperSaveTask wallpaperSaveTask = new WallpaperSaveTask(context, resId, thumbFile, wallpaperName, 0);
                        completables.add(Completable.fromRunnable(wallpaperSaveTask).subscribeOn(scheduler).onErrorComplete());
                    }

                    if (!completables.isEmpty()) {
                        Completable.merge(completables).subscribeOn(scheduler).onErrorComplete().blockingAwait();
                    }

                    long endTime = System.currentTimeMillis();
                    ThemeLog.v(TAG, "import inner wallpaper land thumb use time : " + (endTime - startTime));
                }
            }
        }
    }

    /**
     * Non-fold path: copies each full image to "<name>.jpg" in parallel and waits for all. It
     * returns early for a null context, an empty image list or a fold device, because fold devices
     * use importInnerWallpaperImageForFold instead.
     */
    public static void importImages(ThemeApp context) {
        ThemeLog.v(TAG, "importInnerWallpaperImageForNoFold");
        if (context == null) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as context is null");
            return;
        }

        if (images.isEmpty()) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as no image");
            return;
        }

        if (CommonUtils2.getInstance().isFold()) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as is fold");
            return;
        }

        long startTime = System.currentTimeMillis();

        File imageDir;
        imageDir = new File(ThemePathUtils.getInnerWallpaperImagePath());
        ensureDir(imageDir);

        Scheduler scheduler = InnerWallpapers.scheduler;
        ArrayList<Completable> completables = new ArrayList<>();
        for (int i = 0, count = images.size(); i < count; i++) {
            final int resId = images.get(i);
            final String wallpaperName = getWallpaperName(i);

            final File imageFile = new File(imageDir, wallpaperName + ".jpg");
            // Check if imported
            if (imageFile.exists() && PaperUtils.isImage(imageFile.getAbsolutePath())) {
                ThemeLog.v(TAG, "wallpaper " + wallpaperName + " has been imported=====");
                continue;
            }

            WallpaperSaveTask wallpaperSaveTask = new WallpaperSaveTask(resId, context, imageFile, wallpaperName);
            completables.add(Completable.fromRunnable(wallpaperSaveTask).subscribeOn(scheduler).onErrorComplete());
        }

        if (!completables.isEmpty()) {
            Completable.merge(completables).subscribeOn(scheduler).onErrorComplete().blockingAwait();
        }

        long endTime = System.currentTimeMillis();
        ThemeLog.v(TAG, "importInnerWallpaperImageForNoFold import inner wallpaper image use time : " + (endTime - startTime));

    }

    /**
     * Linear search through names; returns the first matching index, or -1 when the name is
     * absent.
     */
    public static int indexOfName(@NonNull String wallpaperName) {
        for (int i = 0, count = names.size(); i < count; i++) {
            if (TextUtils.equals(wallpaperName, names.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("DiscouragedApi")
    public static void loadThemeRes(ThemeApp context) {
        // Resources come from the context held softly by WallpaperResourceHolder; if that
        // reference is gone, rows falls back to 2 and no wallpapers are added.
        WallpaperResourceHolder rowsHolder = WallpaperResourceHolder.getInstance();
        rowsHolder.ensureContext(context);
        SoftReference rowsContextRef = rowsHolder.mWallpaperRef;
        int loadedRows = 2;
        if (rowsContextRef != null) {
            Context outerContext = (Context) rowsContextRef.get();
            if (outerContext != null) {
                Resources resources = outerContext.getResources();
                int rowsId = resources.getIdentifier("wallpaper_rows", "integer", "com.evmerel.theme.resources");
                if (rowsId > 0) {
                    loadedRows = resources.getInteger(rowsId);
                }
            }
        }
        final int rows = loadedRows;
        // Both the volatile field and shared preferences get the same value, so other readers see
        // the row count that was just resolved.
        InnerWallpapers.rows = rows;
        SharedPrefUtils.saveWallpaperRows(rows);

        // 从主题资源包加载壁纸、缩略图、锁屏图及默认属性
        WallpaperResourceHolder holder = WallpaperResourceHolder.getInstance();
        holder.ensureContext(context);
        SoftReference resContextRef = holder.mWallpaperRef;
        if (resContextRef != null) {
            Context outerContext = (Context) resContextRef.get();
            if (outerContext != null) {
                Resources resources = outerContext.getResources();
                // The first system property wins, and the second is read only when the first is
                // empty. The value picks a "wall_<value>" array.
                String customTheme = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
                if (TextUtils.isEmpty(customTheme)) {
                    customTheme = ReflectionUnit.getSystemProperties("persist.sys.theme", "");
                }
                ThemeLog.d("a", "get curstom theme name : " + customTheme);
                int wallArrayId = 0;
                if (!TextUtils.isEmpty(customTheme)) {
                    wallArrayId = resources.getIdentifier("wall_" + customTheme, "array", "com.evmerel.theme.resources");
                    ThemeLog.d("a", "get curstom id " + wallArrayId);
                }
                // Second fallback: load the ThemeRes class from the resource package and call
                // getWallArrayId by reflection. Any failure is printed, and the plain "wall" array
                // is used next.
                if (wallArrayId <= 0) {
                    try {
                        Class<?> themeResClass = outerContext.getClassLoader().loadClass("com.evmerel.theme.resources.ThemeRes");
                        Object themeRes = themeResClass.newInstance();
                        Object arrayId = themeResClass.getMethod("getWallArrayId").invoke(themeRes);
                        if (arrayId instanceof Integer) {
                            wallArrayId = (Integer) arrayId;
                            ThemeLog.d("a", "get wallpaper array id by api: " + wallArrayId);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (wallArrayId <= 0) {
                    wallArrayId = resources.getIdentifier("wall", "array", "com.evmerel.theme.resources");
                }
                // vgc wallpapers are added before the resource ones. With two names "x" and "y" in
                // wallpapers.xml, names gets the prefixed "x" and "y", images gets 20000 and
                // 20001, and thumbs gets 0 twice. Readers recognise these entries by the prefix
                // and load them from vgc files, not from resources.
                if (!TextUtils.isEmpty(ThemeFileUtils2.getVgcPath(11))) {
                    int vgcResId = 20000;
                    for (String vgcName : DefaultThemeXmlParser.parseXml(ThemeFileUtils2.getVgcXml(11, "wallpapers.xml"))) {
                        names.add(ThemeConstants.INNERTHEME_PREFIX + vgcName);
                        images.add(Integer.valueOf(vgcResId));
                        thumbs.add(Integer.valueOf(0));
                        vgcResId++;
                    }
                }
                // The resource scan runs unless the vgc setting turns it off; the default is on.
                // If wallArrayId is still 0 here, getStringArray throws, and init catches it.
                if (VgcSdkManager.getInstance().getBool("bbktheme_wallpaper_scan_policy", true)) {
                    String[] wallNames = resources.getStringArray(wallArrayId);
                    StringBuffer importLog = new StringBuffer();
                    int thumbId = 0;
                    for (String wallName : wallNames) {
                        int imageId = resources.getIdentifier(wallName, "drawable", "com.evmerel.theme.resources");
                        importLog.append(wallName);
                        importLog.append("=====");
                        // The "_small" thumbnail is looked up only when the full drawable was
                        // found.
                        if (imageId != 0) {
                            thumbId = resources.getIdentifier(wallName + "_small", "drawable", "com.evmerel.theme.resources");
                        }
                        int landThumbId = resources.getIdentifier(wallName + "_small_land", "drawable",
                                "com.evmerel.theme.resources");
                        if (landThumbId != 0) {
                            landThumbs.add(Integer.valueOf(landThumbId));
                        }
                        // Name, image and thumbnail are appended together so their indexes stay
                        // aligned.
                        names.add(wallName);
                        images.add(Integer.valueOf(imageId));
                        thumbs.add(Integer.valueOf(thumbId));
                    }
                    ThemeLog.d("a", "importing innner wallpaper:" + importLog.toString());
                }
                int propertyArrayId = resources.getIdentifier("wallpaper_custom_property", "array",
                        "com.evmerel.theme.resources");
                String[] properties;
                if (propertyArrayId == 0) {
                    properties = new String[0];
                } else {
                    properties = resources.getStringArray(propertyArrayId);
                }
                // An item counts for a name when it starts with "<name>_". For name "wall_a" and
                // item "wall_a_3", the text "3" is parsed by NumberUtils.parseInt. Only the first
                // matching item is used, and names with no match keep 1.
                for (String name : names) {
                    int property = 1;
                    if (properties != null) {
                        String prefix = name + "_";
                        for (String item : properties) {
                            if (item.startsWith(prefix)) {
                                property = NumberUtils.parseInt(item.replace(prefix, ""), 2, 1);
                                break;
                            }
                        }
                    }
                    defaultProperties.put(name, property);
                }
                ThemeLog.d("a", "importing custom property:" + defaultProperties);
                // getIdentifier returns 0 when the "lockshot" array is missing, and
                // getStringArray(0) then throws, which ends the load before the broadcast.
                String[] lockShotNames = resources.getStringArray(resources.getIdentifier("lockshot", "array",
                        "com.evmerel.theme.resources"));
                StringBuffer lockShotLog = new StringBuffer();
                for (String lockShotName : lockShotNames) {
                    int lockShotId = resources.getIdentifier(lockShotName, "drawable", "com.evmerel.theme.resources");
                    lockShotLog.append("get lockshot :");
                    lockShotLog.append(lockShotName);
                    lockShotLog.append("; res id :");
                    lockShotLog.append(lockShotId);
                    lockShotLog.append("=====");
                    try {
                        lockShots.add(Integer.valueOf(lockShotId));
                    } catch (Exception e) {}
                }
                ThemeLog.v("a", lockShotLog.toString());
            }
        }
        ThemeLog.longLog(TAG, "loadThemeResFromOuterContext: sNames = " + names);
        ThemeLog.longLog(TAG, "loadThemeResFromOuterContext: sImages = " + images);
        ThemeLog.longLog(TAG, "loadThemeResFromOuterContext: sThumbs = " + thumbs);
        ThemeLog.longLog(TAG, "loadThemeResFromOuterContext: sLandThumbs = " + landThumbs);
        ThemeLog.longLog(TAG, "loadThemeResFromOuterContext: sLockShots = " + lockShots);
        ThemeLog.longLog(TAG, "loadThemeResFromOuterContext: sDefaultProperties = " + defaultProperties);
        // 广播资源就绪的状态
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        // Set before the imports, so a slow or failing import does not make init load the lists
        // again.
        loaded = !names.isEmpty();

        // Fold devices need each image plus an outer-screen crop; other devices need thumbnails
        // and full images.
        if(CommonUtils2.getInstance().isFold()){
            long startTime = System.currentTimeMillis();
            ThemeLog.v(TAG, "import inner wallpaper image start :");
            importInnerWallpaperImageForFold(context);
            long endTime = System.currentTimeMillis();
            ThemeLog.v(TAG, "import inner wallpaper image end use time : "
                    + (endTime - startTime));
        } else {
            importThumbs(context);
            importImages(context);
        }
        WallpaperResourceHolder.getInstance().loadDefWallpaperId(context);
    }

    /**
     * Returns null for an out-of-range index or a negative id; otherwise the holder resolves the
     * drawable id.
     */
    public static Drawable getLockShotDrawable(int index, Context context) {
        int resId = -1;
        if (index >= 0 && index < lockShots.size()) {
            resId = lockShots.get(index);
        }
        if (resId < 0) {
            return null;
        }
        return WallpaperResourceHolder.getInstance().getDrawable(resId, context);
    }

    /**
     * Compares the decimal text of each image id, so "20000" matches the first vgc entry. Returns
     * the name at the same index, or "" when nothing matches.
     */
    public static String getNameByImageResId(String resId) {
        for (int i = 0, size = images.size(); i < size; i++) {
            if (TextUtils.equals(resId, String.valueOf(images.get(i)))) {
                return names.get(i);
            }
        }
        return "";
    }

    /**
     * 导入内存资源图片到内部文件
     */
    @SuppressLint("VisibleForTests")
    public static void importImage(int resId, String wallpaperName, Context context) {
        if (context == null || TextUtils.isEmpty(wallpaperName)) {
            return;
        }
        // intern gives one shared String instance per name, so imports of the same wallpaper are
        // serialised while different names run in parallel. Every code path that locks must build
        // exactly this string.
        final String lockObj = (wallpaperName + "_import_inner_wallpaper_lock").intern();
        synchronized (lockObj) {
            realImportImage(resId, wallpaperName, context);
        }
    }

    /**
     * 导入主屏默认壁纸
     */
    public static void realImportImage(int resId, String wallpaperName, Context context) {
        ThemeLog.d(TAG, "realImportInnerWallpaperImage_() called with: resId = [" + resId + "], wallpaperName = [" + wallpaperName + "]");
        // import origin image
        File imageFile = getImageFile(wallpaperName, false);
        InputStream wallpaperIs = null;
        InputStream themeIs = null;
        try {
            if (!checkImported(imageFile)) {
                // 先从原始资源 res/drawable 提取大图
                wallpaperIs = WallpaperResourceHolder.getInstance().openWallpaperStream(resId, context);
                if (wallpaperIs != null) {
                    writeStreamToFile(wallpaperIs, imageFile);
                } else if (wallpaperName != null && wallpaperName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                    // 再从vgc加载自定义壁纸
                    String wallpaperVgcName = wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length());
                    themeIs = ThemeFileUtils2.getVgcInnerWp(wallpaperVgcName);
                    writeStreamToFile(themeIs, imageFile);
                }
            }
            // Runs even when the main image already existed, so a missing external crop is rebuilt
            // on its own.
            if (!TextUtils.isEmpty(wallpaperName) && imageFile.exists()) {
                File imageFoldFile = getImageFile(wallpaperName, true);
                if (!checkImported(imageFoldFile)) {
                    // 如果是折叠屏，需要出两张图，外屏剪裁图
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    if (bitmap != null) {
                        try {
                            int cropflag = 0;
                            String tag = "cropflag";
                            // The crop mode is the text after "cropflag": "wall_cropflag2" gives
                            // 2. The bounds check requires at least one character after the tag.
                            // Non-numeric text throws NumberFormatException, which is caught and
                            // logged, and names without the tag get no external file.
                            int start = wallpaperName.indexOf(tag);
                            if (start >= 0 && start + tag.length() < wallpaperName.length()) {
                                cropflag = Integer.parseInt(wallpaperName.substring(start + tag.length()));
                                Bitmap cropfoldBitmap = ThemeUiUtils.cropBitmapForFold(context, bitmap, cropflag);
                                ThemeUiUtils.saveBitmapAtomically(cropfoldBitmap, imageFoldFile);
                            }
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "importInnerWallpaperImage External screen cropping error e=" + e.toString());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ThemeLog.d(TAG, ex.toString());
        } finally {
            VivoIoUtils.closeSilently(wallpaperIs);
            VivoIoUtils.closeSilently(themeIs);
        }
    }

    /**
     * Does nothing if either argument is null. It does not close inputStream, so the caller keeps
     * ownership; extractPreviews relies on this to go on reading later zip entries from the same
     * stream. Errors are logged and not rethrown, so callers cannot tell whether the file was
     * written.
     */
    public static void writeStreamToFile(InputStream inputStream, File themeFile) {
        if (themeFile != null && inputStream != null) {
            ThemeLog.d(TAG, "Importing file " + themeFile.getAbsolutePath());
            FileOutputStream fileOutputStream = null;
            FileAccessLock lock = null;
            try {
                try {
                    File dir = new File(themeFile.getParent());
                    if (!dir.exists()) {
                        ThemeFileUtils.mkThemeDirs(dir);
                    }
                    // 增加临时文件，防止出现部分完成文件写入
                    File tempFile = new File(themeFile.getParentFile(), themeFile.getName() + ".temp");
                    // The lock is taken on the temp path, so two writers of the same target do not
                    // write the same temp file at once.
                    lock = FileLockUtils.lockSafeWrite(tempFile.getAbsolutePath());
                    ThemeFileUtils.createNewThemeFile(tempFile);
                    fileOutputStream = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[32768];
                    int length = 0;
                    // read returns -1 at end of stream, which ends the loop. Each chunk is at most
                    // 32768 bytes.
                    while ((length = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.getFD().sync();
                    fileOutputStream.close();
                    // REPLACE_EXISTING lets a newer copy overwrite an old target in one move.
                    Files.move(tempFile.toPath(), themeFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception ex) {
                    ThemeLog.e(TAG, "error : " + ex.getMessage());
                }
            } finally {
                // Runs on success and failure, so the stream is released, the target is chmodded
                // and the lock is freed even after an exception.
                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, themeFile);
                FileLockUtils.unlockSafeWrite(lock);
            }
        }
    }

    /**
     * Copies preview images from the theme zip at path into files next to file. If the zip has a
     * lock-screen preview for the current screen ratio, only "preview_<ratio>" entries feed the
     * main outputs; otherwise any entry starting with "preview" does. Entries starting with
     * "preview_new" also go to separate "_new" files. Each entry streams straight from the
     * ZipInputStream.
     */
    public static void extractPreviews(File file, String path) {
        String previewUri = "preview";
        String screenRatio = PreviewRatioUtils.getPrimaryScreenRatio();
        boolean isScreenRatioPreviewExt = false;
        ZipEntry ze;
        ZipInputStream zis = null;
        InputStream zIs = null;
        boolean hasDefault = false;
        boolean hasUnfold = false;
        boolean hasLandscape = false;
        try {
            zIs = new FileInputStream(path);
            zis = new ZipInputStream(zIs);

            ZipFile themeZipFile = new ZipFile(path);
            if (!TextUtils.isEmpty(screenRatio)) {
                // The probe entry is "preview_<ratio>/preview_lockscreen_0.png"; its presence
                // alone decides which prefix the loop accepts.
                if (themeZipFile.getEntry(previewUri + "_" + screenRatio + File.separator + previewUri + "_lockscreen_" + 0 + ".png") != null) {
                    isScreenRatioPreviewExt = true;
                }
                ThemeLog.d(TAG, "isScreenRatioPreviewExt:" + isScreenRatioPreviewExt);
            }

            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();
                ThemeLog.v(TAG, "name:" + fileName);
                // Entries whose path contains "../" and directory entries are skipped, so nothing
                // is written outside the target folder.
                if (!fileName.contains("../") && !ze.isDirectory()) {
                    // Fold devices take "unfold.png" into "_unfold_new" and pads take
                    // "landscape.png" into "_land_new"; any other match goes to "_new". An
                    // existing output is never overwritten here.
                    if (fileName.startsWith("preview_new")) {
                        if(FoldScreenUtils.foldAble && fileName.contains("unfold.png")) {
                            File newUnfoldFile = new File(file.getParent(), file.getName() + "_unfold_new");
                            if (!newUnfoldFile.exists()) {
                                writeStreamToFile(zis, newUnfoldFile);
                            }
                        } else if (CommonUtils2.getInstance().isPad() && fileName.contains("landscape.png")) {
                            File newLandFile = new File(file.getParent(), file.getName() + "_land_new");
                            if (!newLandFile.exists()) {
                                writeStreamToFile(zis, newLandFile);
                            }
                        } else {
                            File newThumbFile = new File(file.getParent(), file.getName() + "_new");
                            if (!newThumbFile.exists()) {
                                writeStreamToFile(zis, newThumbFile);
                            }
                        }
                    }
                    // A "preview_new" entry also starts with "preview", so without ratio previews
                    // the same entry can feed both blocks. Once the first block has read the
                    // entry, the stream is at its end, so the second write gets nothing for that
                    // entry.
                    if ((isScreenRatioPreviewExt && fileName.startsWith(previewUri + "_" + screenRatio))
                            || (!isScreenRatioPreviewExt && fileName.startsWith(previewUri))) {
                        if (FoldScreenUtils.foldAble && fileName.contains("unfold.png") && !hasUnfold) {
                            File unfoldFile = new File(file.getParent(), file.getName() + "_unfold");
                            if (!unfoldFile.exists()) {
                                writeStreamToFile(zis, unfoldFile);
                            }
                            hasUnfold = true;
                        } else if (CommonUtils2.getInstance().isPad() && fileName.contains("landscape.png") && !hasLandscape) {
                            File landFile = new File(file.getParent(), file.getName() + "_land");
                            if (!landFile.exists()) {
                                writeStreamToFile(zis, landFile);
                            }
                            hasLandscape = true;
                        } else {
                            // Only the first matching default entry is written, straight into file
                            // and without an exists check, so any earlier copy is replaced.
                            if (!hasDefault) {
                                writeStreamToFile(zis, file);
                                hasDefault = true;
                            }
                        }
                    }
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            //关闭流
            VivoIoUtils.closeSilently(zIs);
            VivoIoUtils.closeSilently(zis);
        }
    }

    /**
     * Returns null for an out-of-range index. A vgc entry is decoded from its vgc file on every
     * call, and its placeholder id is never used as a resource; any other entry goes through the
     * holder by image id.
     */
    public static Drawable getDrawable(int index, Context context) {
        Drawable drawable = null;
        int resId = getImageResId(index);
        final String wallpaperName = getWallpaperName(index);
        if (resId < 0) {
            return null;
        }
        if (wallpaperName != null && wallpaperName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
            String wallpaperVgcName = wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length());
            InputStream themeIs = null;
            try {
                themeIs = ThemeFileUtils2.getVgcInnerWp(wallpaperVgcName);
                drawable = Drawable.createFromStream(themeIs, wallpaperName);
            } catch (Exception ex) {
                ThemeLog.d(TAG, ex.toString());
            } finally {
                VivoIoUtils.closeSilently(themeIs);
            }
            return drawable;
        }
        return WallpaperResourceHolder.getInstance().getDrawable(resId, context);
    }

    public static String getWallpaperName(int index) {
        if (index >= 0 && index < names.size()) {
            return names.get(index);
        }
        return null;
    }

    /**
     * Returns -1 for an out-of-range index, which getDrawable treats as absent.
     */
    public static int getImageResId(int index) {
        int resId = -1;
        try {
            if (index >= 0 && index < images.size()) {
                resId = images.get(index);
            }
        } catch (Exception ex){}
        return resId;
    }

    /**
     * vgc entries must take the first branch, because their thumbs value is 0 and is not a usable
     * resource id. For those, the bitmap from the vgc file is wrapped with a null Resources. Other
     * entries return null for an out-of-range index.
     */
    public static Drawable getThumbDrawable(int index, ThemeApp context) {
        final String wallpaperName = getWallpaperName(index);
        if (wallpaperName != null && wallpaperName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
            String wallpaperVgcName = wallpaperName.substring(ThemeConstants.INNERTHEME_PREFIX.length());
            final Bitmap thumb = ThemeFileUtils2.getVgcInnerWpBitmap(wallpaperVgcName);
            return new BitmapDrawable(null, thumb);
        }
        int resId = -1;
        if (index >= 0 && index < thumbs.size()) {
            resId = thumbs.get(index);
        }
        if (resId < 0) {
            return null;
        }
        return WallpaperResourceHolder.getInstance().getDrawable(resId, context);
    }

    /**
     *  重新写入外屏图
     */
    private static void importInnerWallpaperImageForFold(ThemeApp context) {
        ThemeLog.d(TAG, "importInnerWallpaperImageForFold() called");
        if (context == null) {
            ThemeLog.v(TAG, "Failed to import inner wallpaper as context is null");
            return;
        }

        final File imageDir = new File(ThemePathUtils.getInnerWallpaperImagePath());
        if (!ensureDir(imageDir)) {
            return;
        }

        Scheduler scheduler = InnerWallpapers.scheduler;
        ArrayList<Completable> completables = new ArrayList<>();
        for (int i = 0, count = images.size(); i < count; i++) {
            final int resId = images.get(i);
            final String wallpaperName = getWallpaperName(i);

            // import origin image
            File imageFileOrigin = getImageFile(wallpaperName, false);
            // import external screen image, which only appears in fold screen scene
            File imageFileExternal = getImageFile(wallpaperName, true);

            // checkImported deletes invalid files, so the task then finds them absent. The ||
            // skips the second check when the first file is already missing.
            if (!checkImported(imageFileOrigin) || !checkImported(imageFileExternal)) {
                // The task is built from context, id and name with a trailing 4, and runs on the
                // shared pool like the other imports.
                o_2 runnable = new o_2(context, resId, wallpaperName, 4);
                completables.add(Completable.fromRunnable(runnable).subscribeOn(scheduler).onErrorComplete());
            }
        }
        if (!completables.isEmpty()) {
            Completable.merge(completables).subscribeOn(scheduler).onErrorComplete().blockingAwait();
        }
    }
}
