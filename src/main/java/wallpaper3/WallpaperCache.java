/*
 * A process-wide static cache of the pre-installed wallpapers. It keeps names plus image,
 * thumbnail, landscape-thumbnail and lock-screen res-ids in lists that share one position per
 * wallpaper. addWallpapers loads the lists once through WallpaperResManager, broadcasts that
 * loading is done, then copies thumbnails into storage. Pads also get landscape thumbnails, and
 * flip devices get full images. Accessors read by position or name and return null, -1 or "" when
 * nothing matches. saveUnlockPreview separately pulls one lock-screen preview image out of a theme
 * zip.
 */
package wallpaper3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ScreenRatioUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import net.lingala.zip4j.ZipFile;
import text2.ConcatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WallpaperCache {
    /**
     * list of thumb file res-ids for wallpapers
     */
    public static ArrayList<Integer> thumbResIds = new ArrayList<Integer>();
    /**
     * list of source image res-ids for wallpapers
     */
    public static ArrayList<Integer> imageResIds = new ArrayList<Integer>();
    /**
     * list of source image file names for wallpapers
     */
    public static ArrayList<String> srcNames = new ArrayList<String>();
    /**
     * list of lockscreen screenshot res-ids for wallpapers
     */
    public static ArrayList<Integer> lockShotResIds = new ArrayList<Integer>();

    /**
     * list of thumb file res-ids for pad mode
     */
    public static ArrayList<Integer> landThumbResIds = new ArrayList<Integer>();

    /**
     * True only when the last load produced at least one source name.
     */
    public static volatile boolean loaded = false;

    /**
     * Synchronized on the class, so concurrent callers cannot load or import twice at once. Any
     * Throwable from the clean-up or loading is printed, not thrown, which can leave the lists
     * partly filled with loaded still false.
     */
    public static synchronized void addWallpapers(Context context) {

        if (context == null) {
            return;
        }

        ThemeLog.d("c", "sInit:" + loaded);
        // Both checks must pass to skip loading. A completed load that found no names is retried
        // on the next call.
        if (loaded && srcNames.size() > 0) {
            return;
        }

        try {
            // The imports below keep files that already exist and decode as images, so the caches
            // must be deleted first for stale copies to be replaced. The version check answers
            // once per change, so the whole clean-up after an update (also the older version's
            // image folder and compressed copies) runs here, at the start.
            wallpaper2.InnerWallpapers.clearCacheIfNeeded();
            loadWallpapers(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // load the wallpaper lists and import the pre-installed wallpapers
    public static void loadWallpapers(Context context) {

        // load wallpaper rows for view
        wallpaperRows = WallpaperResManager.getInstance().loadWallpaperRows(context);
        SharedPrefUtils.saveWallpaperRows(wallpaperRows);
        // The five static lists are handed over together. Every later lookup assumes position i in
        // each list refers to the same wallpaper as srcNames.get(i).
        WallpaperResManager.getInstance().loadWallpaperArrays(context, srcNames, imageResIds,
                thumbResIds, landThumbResIds, lockShotResIds);
        // The done broadcast goes out after the lists are loaded but before any file import, so
        // receivers are notified before thumbnails and images are written to storage.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));

        // Set before the imports, so a failing import does not stop later calls from treating the
        // lists as loaded.
        loaded = (srcNames.size() > 0);

        // save and copy all the pre-installed wallpapers;
        importInnerWallpaper(context);
        // This returns at once on non-pad devices.
        importInnerWallpaperLandThumb(context);
        // Full-size images are copied only on flip devices. Elsewhere only thumbnails are written.
        if (DeviceInfo2.getInstance().isFlip()) {
            importInnerWallpaperImage(context);
        }
        // load def wallpaper
        defWallpaperId = WallpaperResManager.getInstance().loadDefWallpaper(context);
    }

    /**
     * Creates the parent directories and the file, copies the stream in 32 KB chunks, then flushes
     * and syncs. Errors are only logged, so the caller cannot tell a failed or partial copy from a
     * good one. The input stream is never closed here; the caller owns it and must close it. It is
     * read until read() returns -1, so a ZipInputStream yields only its current entry.
     */
    public static void writeStreamToFile(InputStream stream, File file) {
        if (null == file || null == stream) {
            return;
        }
        ThemeLog.d("c", ConcatUtils.newBuilderWith("Importing file ").append(file.getAbsolutePath()).toString());
        FileOutputStream outputStream = null;
        try {
            File filePath = new File(file.getParent());
            if (!filePath.exists()) {
                ThemeFileUtils.mkThemeDirs(filePath);
            }
            ThemeFileUtils.createNewThemeFile(file);

            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[32768];
            int read;
            while ((read = stream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            // Syncing the descriptor forces the bytes onto the storage device before the stream is
            // closed.
            outputStream.getFD().sync();
        } catch (Exception e) {
            ThemeLog.e("c", "error : " + e.getMessage());
        } finally {
            // The file may not exist if a directory or file creation step threw before it was
            // made.
            if (file.exists()) {
                ThemeUtils.chmod(file);
            }
            VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, file);
        }
    }

    /**
     * getDefWallpaperId treats any value of 0 or below this way, not only -1.
     */
    public static volatile int defWallpaperId = -1; // -1: use first local wallpaper;
    public static volatile int wallpaperRows = 3; // 3 rows by default

    /**
     * get default wallpaper id
     *
     * @return ResId
     */
    public static int getDefWallpaperId() {
        // The volatile field is read once, so the check and the returned value cannot disagree if
        // it changes meanwhile.
        int defId = defWallpaperId;
        // >0, resourceId
        if (defId <= 0) {
            ThemeLog.d("c", "return the first local wallpaper as default wallpaper!!!");
            // return the first wallpaper of installed wallpapers
            // as the default wallpaper
            return srcResIdAt(0);
        } else {
            ThemeLog.d("c", "return themeres seted default wallpaper!!!");
            return defId;
        }
    }

    /**
     * Counts thumbnails only; the other lists are not checked to be the same length.
     */
    public static int size() {
        return thumbResIds.size();
    }

    public static int landThumbSize() {
        return landThumbResIds.size();
    }

    /**
     * Matches a thumbnail name against each source name with "_small" appended. For srcNames
     * ["sea", "sky"], "sky_small" gives 1 and "sky" gives -1. The first match wins.
     */
    public static int indexOfThumb(String name) {
        for (int index = 0; index < srcNames.size(); ++index) {
            if (TextUtils.equals(name, srcNames.get(index) + "_small")) {
                return index;
            }
        }
        return -1;
    }

    public static int indexOfSrc(String name) {
        for (int index = 0; index < srcNames.size(); ++index) {
            if (TextUtils.equals(name, srcNames.get(index))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * get name of source wallpaper at pos
     */
    public static String srcNameAt(int pos) {
        String name = null;
        if (pos >= 0 && pos < srcNames.size()) {
            name = srcNames.get(pos);
        }
        return name;
    }

    /**
     * Compares the given string with the decimal text of each image res-id. For res-id 123 at
     * position 2, "123" returns srcNames.get(2). Returns an empty string, not null, when nothing
     * matches.
     */
    public static String nameByResId(String path) {

        String name = "";
        for (int index = 0; index < imageResIds.size(); index++) {
            if (TextUtils.equals(path, String.valueOf(imageResIds.get(index)))) {
                name = srcNames.get(index);
                break;
            }
        }

        return name;
    }

    /**
     * get res-id for source image at pos
     */
    public static int srcResIdAt(int pos) {
        int resId = -1;
        try {
            // Out-of-range positions yield -1 instead of throwing.
            if (pos >= 0 && pos < imageResIds.size()) {
                resId = imageResIds.get(pos);
            }
        } catch (Exception e) {
        }
        return resId;
    }

    public static Drawable thumbAt(Context context, int pos) {
        String path = srcNameAt(pos);
        // Names carrying INNERTHEME_PREFIX skip res-ids entirely. The bitmap is fetched by the
        // rest of the name after the prefix.
        if (path != null && path.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
            Bitmap bitmap = ThemeUtils.getVgcInnerWpBitmap(path.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
            return new BitmapDrawable(null, bitmap);
        }

        // size() is the thumbnail count, so this bound matches the list being read.
        int resId = (pos >= 0 && pos < size()) ? thumbResIds.get(pos) : -1;
        if (resId < 0) {
            return null;
        }

        return WallpaperResManager.getInstance().getDrawableFromWallpaperRes(context, resId);
    }

    public static Drawable srcAt(Context context, int pos) {
        int resId = srcResIdAt(pos);
        String path = srcNameAt(pos);
        // Unlike thumbAt, this needs a valid image res-id even for prefixed names, so a prefixed
        // entry without a res-id returns null.
        if (resId < 0) {
            return null;
        }

        Drawable drawable = null;
        if (path != null && path.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
            InputStream inputStream = null;
            try {
                inputStream = ThemeUtils.getVgcInnerWp(path.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                // The source name is passed only as the drawable's name. A stream that fails to
                // decode leaves drawable null, and an exception does too.
                drawable = Drawable.createFromStream(inputStream, path);
            } catch (Exception e) {
                ThemeLog.d("c", e.toString());
            } finally {
                VivoIoUtils.closeSilently(inputStream);
            }
        } else {
            drawable = WallpaperResManager.getInstance().getDrawableFromWallpaperRes(context, resId);
        }
        return drawable;
    }

    public static Drawable lockShotAt(Context context, int pos) {
        int resId = (pos >= 0 && pos < lockShotResIds.size()) ? lockShotResIds.get(pos) : -1;
        if (resId < 0) {
            return null;
        }

        return WallpaperResManager.getInstance().getDrawableFromWallpaperRes(context, resId);
    }

    /**
     * For each thumbnail position, writes "<name>_small" into the inner-wallpaper thumb directory.
     * The source is the raw resource stream first, and the prefixed-name stream only when no
     * resource stream opens. Each position fails on its own: exceptions are logged and the loop
     * goes on. Skipped names are gathered into one log line.
     */
    public static void importInnerWallpaper(Context context) {

        ThemeLog.v("c", "importInnerWallpaper");
        if (null == context) {
            ThemeLog.v("c", "Failed to import inner wallpaper as context is null");
            return;
        }
        if (null == thumbResIds) {
            ThemeLog.v("c", "Failed to import inner wallpaper as no thumbs ");
            return;
        }

        long beginTime = System.currentTimeMillis();

        File thumbDir = new File(StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath());
        if (!thumbDir.exists()) {
            ThemeFileUtils.mkThemeDirs(thumbDir);
        }

        StringBuffer buffer = new StringBuffer();
        InputStream inputStream = null;
        InputStream vgcWpStream = null;
        // count is fixed at the thumbnail list's size. If srcNames is shorter, the extra positions
        // throw in the get below and are logged and skipped.
        for (int index = 0, count = thumbResIds.size(); index < count; ++index) {
            int thumbResId = thumbResIds.get(index);
            try {
                String name = srcNames.get(index);
                String path = srcNameAt(index);

                File thumbFile = new File(thumbDir, name + "_small");
                if (thumbFile.exists() && WallpaperUtils.isImage(thumbFile.getAbsolutePath())) {
                    buffer.append("wallpaper ").append(name).append(" has been imported=====");
                    continue;
                }
                inputStream = WallpaperResManager.getInstance().openRawOfWallpaperRes(context,
                        thumbResId);
                if (null != inputStream) {
                    writeStreamToFile(inputStream, thumbFile);
                } else if (null != path) {
                    if (path.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                        vgcWpStream = ThemeUtils.getVgcInnerWp(path.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                        writeStreamToFile(vgcWpStream, thumbFile);
                    }
                }
            } catch (Exception e) {
                ThemeLog.d("c", e.toString());
            } finally {
                // Both streams are closed and cleared after every position, so a stream opened for
                // one wallpaper is never closed again in a later position's finally block.
                VivoIoUtils.closeSilently(inputStream);
                inputStream = null;
                VivoIoUtils.closeSilently(vgcWpStream);
                vgcWpStream = null;
            }
        }

        ThemeLog.v("c", buffer.toString());

        ThemeLog.v("c", "import inner wallpaper use time : "
                + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Works like importInnerWallpaper but walks imageResIds and writes "<name>.jpg" into the
     * inner-wallpaper image directory. loadWallpapers calls it only on flip devices.
     */
    public static void importInnerWallpaperImage(Context context) {

        ThemeLog.v("c", "importInnerWallpaperImage");
        if (null == context) {
            ThemeLog.v("c", "Failed to import inner wallpaper as context is null");
            return;
        }
        if (null == imageResIds) {
            ThemeLog.v("c", "Failed to import inner wallpaper as no image");
            return;
        }

        long beginTime = System.currentTimeMillis();

        File imageDir = new File(com.evmerel.theme.utils.ThemePathUtils.getInnerWallpaperImagePath());
        if (!imageDir.exists()) {
            ThemeFileUtils.mkThemeDirs(imageDir);
        }

        StringBuffer buffer = new StringBuffer();
        InputStream inputStream = null;
        InputStream vgcWpStream = null;
        for (int index = 0, count = imageResIds.size(); index < count; ++index) {
            int imageResId = imageResIds.get(index);
            try {
                String name = srcNames.get(index);
                String path = srcNameAt(index);

                File imageFile = new File(imageDir, name + ".jpg");
                if (imageFile.exists() && WallpaperUtils.isImage(imageFile.getAbsolutePath())) {
                    buffer.append("wallpaper ").append(name).append(" has been imported=====");
                    continue;
                }
                inputStream = WallpaperResManager.getInstance().openRawOfWallpaperRes(context,
                        imageResId);
                if (null != inputStream) {
                    writeStreamToFile(inputStream, imageFile);
                } else if (null != path) {
                    if (path.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                        vgcWpStream = ThemeUtils.getVgcInnerWp(path.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                        writeStreamToFile(vgcWpStream, imageFile);
                    }
                }
            } catch (Exception e) {
                ThemeLog.d("c", e.toString());
            } finally {
                VivoIoUtils.closeSilently(inputStream);
                inputStream = null;
                VivoIoUtils.closeSilently(vgcWpStream);
                vgcWpStream = null;
            }
        }

        ThemeLog.v("c", buffer.toString());

        ThemeLog.v("c", "import inner wallpaper image use time : "
                + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Works like importInnerWallpaper but only on pads and only when landscape thumbnails exist.
     * It writes "<name>_small_land" into the same thumb directory as the portrait thumbnails. Each
     * skipped file is logged on its own instead of being buffered.
     */
    public static void importInnerWallpaperLandThumb(Context context) {
        ThemeLog.v("c", "importInnerWallpaperLandThumb");
        if (!DeviceInfo2.getInstance().isPad()) {
            return;
        }
        if (null == context) {
            ThemeLog.v("c", "Failed to import inner wallpaper land thumb as context is null");
            return;
        }
        if (null == landThumbResIds || landThumbResIds.size() == 0) {
            ThemeLog.v("c", "Failed to import inner wallpaper land thumb as no land-thumbs");
            return;
        }

        long beginTime = System.currentTimeMillis();

        File thumbDir = new File(StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath());
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }

        InputStream inputStream = null;
        InputStream vgcWpStream = null;
        // Positions follow landThumbResIds, so the names come from the same index in srcNames.
        for (int index = 0, count = landThumbResIds.size(); index < count; ++index) {
            int thumbResId = landThumbResIds.get(index);
            try {
                String name = srcNames.get(index);
                String vgcPath = srcNameAt(index);

                File thumbFile = new File(thumbDir, name + "_small_land");
                if (thumbFile.exists() && WallpaperUtils.isImage(thumbFile.getAbsolutePath())) {
                    ThemeLog.v("c", "inner wallpaper land thumb " + name + " has been imported");
                    continue;
                }
                inputStream = WallpaperResManager.getInstance().openRawOfWallpaperRes(context,
                        thumbResId);
                if (null != inputStream) {
                    writeStreamToFile(inputStream, thumbFile);
                } else if (null != vgcPath) {
                    if (vgcPath.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                        vgcWpStream = ThemeUtils.getVgcInnerWp(vgcPath.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                        writeStreamToFile(vgcWpStream, thumbFile);
                    }
                }
            } catch (Exception e) {
                ThemeLog.d("c", e.toString());
            } finally {
                VivoIoUtils.closeSilently(inputStream);
                inputStream = null;
                VivoIoUtils.closeSilently(vgcWpStream);
                vgcWpStream = null;
            }
        }

        ThemeLog.v("c", ConcatUtils.newBuilderWith("import inner wallpaper land thumb use time : ")
                .append(System.currentTimeMillis() - beginTime).toString());
    }

    /**
     * Opens the zip twice. zip4j checks for "preview_<ratio>/preview_lockscreen_0.png", and a
     * ZipInputStream then walks entries in stored order. When that file exists, the first entry
     * starting with "preview_<ratio>" is written to savePath; otherwise the first entry starting
     * with "preview" is. Only one entry is written. An empty screen ratio goes straight to the
     * plain "preview" rule.
     */
    public static void saveUnlockPreview(String zipPath, File savePath) {
        final String screenRatio = ScreenRatioUtils.getPrimaryScreenRatio();
        InputStream bis = null;
        ZipInputStream zipins = null;
        try {
            bis = new FileInputStream(zipPath);
            zipins = new ZipInputStream(bis);
            ZipEntry ze;

            boolean isScreenRatioPreviewExt = false;
            if (!TextUtils.isEmpty(screenRatio)) {
                ZipFile zipArchive = new ZipFile(zipPath);
                String testZipPath = "preview_" + screenRatio + File.separator + "preview_lockscreen_0.png";
                if (zipArchive.getFileHeader(testZipPath) != null) {
                    isScreenRatioPreviewExt = true;
                }
                ThemeLog.d("c", "isScreenRatioPreviewExt:" + isScreenRatioPreviewExt);
            }

            while ((ze = zipins.getNextEntry()) != null) {
                String name = ze.getName();
                ThemeLog.v("c", "name:" + name);
                // Entries whose names contain "../" are never written, nor are directory entries.
                if (name.contains("../")
                        || ze.isDirectory()) {
                    continue;
                }

                // && binds tighter than ||, so these are two separate cases. In the fallback case,
                // "preview" also matches ratio folders, so whichever preview entry comes first is
                // taken.
                if (isScreenRatioPreviewExt && name.startsWith("preview_" + screenRatio)
                        || !isScreenRatioPreviewExt && name.startsWith("preview")) {
                    // The output file is savePath itself, not a path built from the entry's name.
                    // The copy stops at the end of this entry.
                    writeStreamToFile(zipins, savePath);
                    break;
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so savePath may be missing or hold a partial image.
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(bis);
            VivoIoUtils.closeSilently(zipins);
        }
    }
}
