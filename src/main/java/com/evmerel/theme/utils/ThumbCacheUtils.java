/*
 * Produces list thumbnails for theme resources as image, GIF and video files in per-category cache
 * directories, and returns their paths. The path getters build a file name with getThumbCacheKey
 * and, when that file is missing or invalid, call a loader on the caller's thread. The loader
 * reads the item's itz archive through ZipFile, an installed package's assets, a wallpaper file or
 * bundled drawables, crops or scales the bitmap to list sizes read from dimension resources in the
 * constructor, and writes it through addCacheAndSave and saveThumbImageToCache. Many bitmap
 * helpers recycle the bitmaps they are given once they make a new one, so a caller must not reuse
 * an argument after passing it in. IS_OVERSEAS is fixed at class load and switches zip decoding to
 * getBitmapFromZipEntries and list scaling to plain stretching.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.vgc.utils.VgcUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import app.resmgr.ResMgrFactoryProvider;
import app.tasks.TaskFactory;
import app.builder.ThemeNotificationBuilder;
import app.download2.ResNotificationSender;
import io.reactivex.android.schedulers.AndroidSchedulers;
import vivo.restrictedusage.annotation.RestrictedUsage;
import app.util.display.ThemeUiUtils;
import wallpaper.WallpaperUseFlagHelper;

public class ThumbCacheUtils {
    /**
     * Entry names inside an item's itz archive, read with ZipFile. The preview_unfold names are
     * tried first when a caller asks for the unfolded variant; saveThumbGif and
     * getLiveWallpaperUnfoldThumb fall back to the plain preview names when the unfold entry is
     * absent.
     */
    public static final String LOCKSCREEN_PREVIEW = "preview/preview_lockscreen_0.jpg";
    public static final String DESKTOP_PREVIEW = "preview/preview_desktop_0.jpg";
    public static final String LIVE_WALLPAPER_PREVIEW = "preview/preview_livewallpaper_0.jpg";
    public static final String LIVE_WALLPAPER_VIDEO = "preview/video_livewallpaper_preview.mp4";
    public static final String UNFOLD_LIVE_WALLPAPER_PREVIEW = "preview_unfold/preview_livewallpaper_0.jpg";
    public static final String SCREEN_CLOCK_PREVIEW = "preview/preview_screenclock_0.jpg";
    public static final String INPUT_SKIN_PREVIEW = "preview/preview_syribex_0.png";
    /**
     * Unlike the zip entry names around them, these are drawable base names that
     * getDefaultThemeThumb2 looks up with getIdentifier in the resources package, optionally with
     * a colour suffix appended.
     */
    public static final String CLASSICAL_LOCKSCREEN_NAME = "wallpaper_lockscreen_classical";
    public static final String CAPTAIN_LAUNCHER_PREVIEW = "captain_preview_launcher_0";
    public static final String CAPTAIN_LOCKSCREEN_PREVIEW = "captain_preview_lockscreen_0";
    public static final String LIVE_WALLPAPER_THUMB_GIF = "preview/thumbnail_livewallpaper_0.gif";
    public static final String UNFOLD_LIVE_WALLPAPER_THUMB_GIF = "preview_unfold/thumbnail_livewallpaper_0.gif";
    public static final String UNFOLD_LIVE_WALLPAPER_VIDEO = "preview_unfold/video_livewallpaper_preview.mp4";
    public static final String THEME_THUMB_GIF = "preview/thumbnail_theme_0.gif";
    public static final String SCREEN_CLOCK_THUMB_GIF  = "preview/thumbnail_screenclock_0.gif";
    /**
     * File names appended to the input skin preview directories by updateItemThumbPath, not zip
     * entries; the night-mode branch picks DARK_THEME_PREVIEW and the day branch
     * DEFAULT_THEME_PREVIEW.
     */
    public static final String DEFAULT_THEME_PREVIEW = "default_theme_preview.png";
    public static final String DARK_THEME_PREVIEW = "dark_theme_preview.png";
    public static final String ADD_SKIN_PREVIEW = "customeize_skin_add.png";
    public static final String VIDEO_RINGTONE_THUMB_GIF  = "thumb/thumbnail_solbedor_0.gif";
    public static final String VIDEO_RINGTONE_PREVIEW = "preview/preview_solbedor_0.jpg";
    public static final String WIDGET_2X2_THUMB_GIF = "preview/widget_2x2_1.gif";
    public static final String WIDGET_2X2_PREVIEW = "preview/widget_2x2_1.png";
    public static final String CONTROL_CENTER_THUMB = "thumb/thumb_controlcenter_0.jpg";
    public static final String LIVE_WALLPAPER_APK = "livewallpaper/video_livewallpaper.apk";

    /**
     * getDefaultThemeThumb2 treats index 0 as the lockscreen image and every other index as the
     * launcher image; the same two positions are elements 0 and 1 of PREVIEW_PATHS and
     * PREVIEW_199_PATHS.
     */
    public static final int LOCKSCREEN_INDEX = 0;
    public static final int LAUNCHER_INDEX = 1;

    /**
     * Maximum difference between two width/height ratios that shouldScale still treats as the same
     * shape; for example 0.45 against 0.5 differs by 0.05 and matches, 1.0 against 0.5 does not.
     */
    public static final float ASPECT_TOLERANCE = 0.125F;

    public static final int SCALE_NONE = 0;
    public static final int SCALE_FIT  = 1;
    public static final int SCALE_FILL = 2;

    public static final String TAG = "ThumbCacheUtils";

    /**
     * Assigned once under the class lock in getInstance; volatile makes the fully built object
     * visible to threads that read the field outside the lock.
     */
    public static volatile ThumbCacheUtils instance;

    public static final int DIY_PREVIEW_INDEX = 2;

    public static final String FONT_SMALL_PREVIEW = "preview/preview_fonts_small_0.png";
    public static final String FONT_SMALL_NEW_THUMB = "thumb/preview_fonts_small_1.jpg";
    public static final String FONT_PREVIEW = "preview/preview_fonts_0.jpg";
    public static final String THEME_THUMB = "thumb/thumb_0.png";
    public static final String ICONS_PREVIEW = "preview/preview_icons_0.png";

    /**
     * resolvePreviewPath indexes this array with the requested position for category 1; an index
     * outside 0..3 falls back to element 0, the lockscreen preview.
     */
    public static final String[] PREVIEW_PATHS = {
            "preview/preview_lockscreen_0.jpg", "preview/preview_launcher_0.jpg",
            "preview/preview_contact_0.jpg", "preview/preview_settings_0.jpg"
    };
    /**
     * Used instead of PREVIEW_PATHS only when a 199 thumbnail is requested and
     * hasPreview199Entries finds a preview199 folder in the archive; positions outside 0..1 fall
     * back to element 0.
     */
    public static final String[] PREVIEW_199_PATHS = {
            "preview199/preview_lockscreen_0.jpg", "preview199/preview_launcher_0.jpg"
    };

    /**
     * Read once when the class loads; when true, zip decoding goes through
     * getBitmapFromZipEntries, fitBitmapToThumbSize stretches instead of cropping, and
     * getThumbImgPath re-checks the returned file and regenerates it.
     */
    public static final boolean IS_OVERSEAS = DeviceTypeUtils.isOverseas();

    /**
     * Supplies the per-category cache directory; getThumbCachePath appends the cache key to the
     * returned string without inserting a separator.
     */
    public StorageManagerWrapper storageManager = StorageManagerWrapper.getInstance();
    /**
     * Target thumbnail sizes in pixels, zero until the constructor reads them from dimension
     * resources. The two-item size serves categories 4 and 12, the widget size category 16, the
     * horizontal size category 18, and the three-item size everything else.
     */
    public int twoItemImageWidth = 0;
    public int twoItemImageHeight = 0;
    public int threeItemImageWidth = 0;
    public int threeItemImageHeight = 0;
    public int defaultThumb199Width = 0;
    public int defaultThumb199Height = 0;
    public int widgetItemHeight = 0;
    public int widgetItemWidth = 0;
    public int horizontalLocalHeight = 0;
    public int horizontalLocalWidth = 0;
    /**
     * Landscape sizes for pads; they stay zero unless ensureLandscapeImgSize runs while the pad is
     * in landscape mode, and scaleBitmapForLandscape calls it again before each use so a rotation
     * after construction is picked up.
     */
    public int twoImgWidthLand = 0;
    public int twoImgHeightLand = 0;
    /**
     * Chosen in the constructor by screen density: dedicated dimensions at 3.0 and above,
     * otherwise the three-item size.
     */
    public int diyContentWidth = 0;
    public int diyItemHeight = 0;
    /**
     * Evaluated once at construction; ensureLandscapeImgSize uses it to choose between
     * project-specific landscape dimensions and the two-item size.
     */
    public boolean isProjectDPD2424 = PadAdapterHelper.getInstance().isProjectDPD2424();

    /**
     * The constant's name is appended to every cache key, so renaming one changes the file name of
     * all thumbnails cached under it. The type also steers scaling in addCacheAndSave, and the two
     * DIY_NOSTAT values make cropStatusBar remove the status bar strip.
     */
    public enum TYPE {
        DEF_TYPE, DEF_TYPE_LAND, DIY_TYPE, DIY_NOSTAT_TYPE, DIY_NOSTAT_INNER_UNLOCK, GIF_TYPE, FONT_NEW_THUMB
    }

    /**
     * Needs ThemeApp's instance to exist, since all sizes come from its resources; getInstance is
     * the usual way in, so the reads happen once per process.
     */
    public ThumbCacheUtils() {
        Resources res = ThemeApp.getInstance().getResources();
        twoItemImageWidth = res.getDimensionPixelSize(R.dimen.reslist_two_item_image_width);
        twoItemImageHeight = res.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
        threeItemImageWidth = res.getDimensionPixelSize(R.dimen.reslist_three_item_image_width);
        threeItemImageHeight = res.getDimensionPixelSize(R.dimen.reslist_three_item_image_height);

        defaultThumb199Width = res.getDimensionPixelSize(R.dimen.reslist_default_theme_thumb199_width);
        defaultThumb199Height = res.getDimensionPixelSize(R.dimen.reslist_default_theme_thumb199_height);
        widgetItemWidth = res.getDimensionPixelSize(R.dimen.widget_three_item_width);
        widgetItemHeight = res.getDimensionPixelSize(R.dimen.widget_three_item_width);
        horizontalLocalWidth = res.getDimensionPixelSize(R.dimen.res_list_horizontal_list_two_local_width);
        horizontalLocalHeight = res.getDimensionPixelSize(R.dimen.res_list_horizontal_list_two_local_height);
        // Called here so a pad that starts in landscape already has non-zero landscape sizes
        // before the first thumbnail is scaled.
        ensureLandscapeImgSize();
        // On screens with density 3.0 or more the DIY item uses its own dimensions; lower
        // densities reuse the three-item thumbnail size.
        if(ScreenUtils.screenDensity(ThemeApp.getInstance()) >= 3.0F){
            diyContentWidth = res.getDimensionPixelSize(R.dimen.diy_resource_item_content_width);
            diyItemHeight = res.getDimensionPixelSize(R.dimen.diy_resource_item_height);
        } else {
            diyContentWidth = threeItemImageWidth;
            diyItemHeight = threeItemImageHeight;
        }
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from building two instances.
     */
    public static ThumbCacheUtils getInstance(){
        if (null == instance) {
            synchronized (ThumbCacheUtils.class) {
                if (null == instance) {
                    instance = new ThumbCacheUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the online thumbnail task for the item's resource id and thumbnail URL; nothing is
     * returned and the Boolean result is ignored.
     */
    public static void cacheOnlineThumb(final int resType, final ThemeItem themeItem) {
        final String packageId = themeItem.getResId();
        final String url = themeItem.getThumbnail();
        // The task is built by TaskFactory, subscribed on the io scheduler and observed on the
        // main thread; a failure only produces a debug log line.
        TaskFactory.getInstance()
            .cacheOnlineThumbCallable(resType, packageId, url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ThemeLog.d(TAG, "cacheOnlineThumb throwable " + throwable.getMessage());
                }
            }).dispose();
    }

    /**
     * Shorthand for the default thumbnail type and the folded screen.
     */
    public static String getThumbCacheKey(int resType, String resId, int index) {
        return getThumbCacheKey(resType, resId, index, TYPE.DEF_TYPE);
    }

    public static String getThumbCacheKey(int resType, String resId, int index, TYPE type) {
        return getThumbCacheKey(resType, resId, index, type, false);
    }

    /**
     * Key format is resType_resId_index_TYPE, with "unfold_" inserted after the category for the
     * unfolded screen. Example: category 1, id "abc", index 0, DEF_TYPE gives "1_abc_0_DEF_TYPE",
     * and the unfold form gives "1_unfold_abc_0_DEF_TYPE".
     */
    public static String getThumbCacheKey(int resType, String resId, int index, TYPE type, boolean isUnfold) {
        String cacheKey;
        if (!isUnfold) {
            cacheKey = new StringBuilder().append(resType).append("_").
                    append(resId).append("_").append(index).append("_").
                    append(type).toString();
        } else {
            cacheKey = new StringBuilder().append(resType).append("_")
                    .append("unfold_").append(resId).append("_").append(index).append("_").append(type)
                    .toString();
        }
        // Only the default theme's launcher preview at index 1 without status bar varies with the
        // primary screen ratio, so the ratio is appended to give each ratio its own file; an empty
        // ratio leaves the key unchanged.
        if (index == 1 && type == TYPE.DIY_NOSTAT_TYPE && TextUtils.equals(resId, ThemeConstants.THEME_DEFAULT_ID)) {
            String ratio = ScreenRatioUtils.getPrimaryScreenRatio();
            if (!TextUtils.isEmpty(ratio)) {
                cacheKey += "_" + ratio;
            }
        }

        return cacheKey;
    }

    /**
     * The three overloads differ only in which StorageManagerWrapper directory they ask for; the
     * file name is appended as-is.
     */
    public String getThumbCachePath(int resType, String thumbName) {
        return storageManager.getThumbCachePath(resType) + thumbName;
    }

    public String getThumbCachePath(int resType, String thumbName, boolean isFold) {
        return storageManager.getThumbCachePath(resType, isFold) + thumbName;
    }

    /**
     * Callers put is199 or saveThumbType != 0 in the isFold slot and isOfficial in the is199 slot;
     * readers and saveThumbImageToCache must use the same pair or they address different
     * directories.
     */
    public String getThumbCachePath(int resType, String thumbName, boolean isFold, boolean is199) {
        return storageManager.getThumbCachePath(resType, isFold, is199) + thumbName;
    }

    /**
     * The boolean literal selects the isUnfold overload below, so this call goes through the GIF
     * check in that overload rather than straight to DEF_TYPE.
     */
    public String getThumbImgPath(ThemeItem themeItem, int index) {
        return getThumbImgPath(themeItem, index, false);
    }

    public String getThumbImgPath(ThemeItem themeItem, int index, TYPE type) {
        return getThumbImgPath(themeItem, index, type, false);
    }

    public String getThumbImgPath(ThemeItem themeItem, int index, TYPE type, boolean isUnfold) {
        return getThumbImgPath(themeItem, index, type, isUnfold, false);
    }

    /**
     * Returns the cache path whether or not a file exists there. When the file is unusable, a
     * loader runs first on the calling thread and writes the file as a side effect, so callers
     * must still check the returned path before using it.
     */
    public String getThumbImgPath(ThemeItem themeItem, int index, TYPE type, boolean isUnfold, boolean is199) {
        ThemeLog.d(TAG, "getThumbImgPath() called with: themeItem = [" + themeItem + "], pos = [" + index + "], type = [" + type + "], isUnfold = [" + isUnfold + "], isThumb199 = [" + is199 + "]");
        int category = themeItem.getCategory();
        // The third flag passed is is199 and the fourth isOfficial, the same positions
        // saveThumbImageToCache fills with saveThumbType != 0 and isOfficial, which is how a 199
        // read finds the 199 write.
        String path = getThumbCachePath(category,
                getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), index, type, isUnfold), is199, themeItem.isOfficial());
        File file = new File(path);
        ThemeLog.d(TAG, "getThumbImg name:" + themeItem.getName()+",path:"+path+",exist:"+file.exists());
        // Category 9 items that are not built in are rendered from their wallpaper image; every
        // other item, built-in category 9 included, is cut from its itz archive.
        if (ThemeFileUtils.isFileInvalid(file)) {
            if (themeItem.getCategory() == 9 && !themeItem.getIsInnerRes()) {
                loadThumbFromWallpaper(category, themeItem, index, type);
            } else {
                ThemeLog.d(TAG, "getThumbImgPath: ");
                loadThumbImgFromItz(category, themeItem, index, type, isUnfold, is199);
            }
        }
        return path;
    }

    public String getThumbImgPath(ThemeItem themeItem, int index, boolean isUnfold) {
        return getThumbImgPath(themeItem, index, isUnfold, false);
    }

    /**
     * Chooses between the GIF thumbnail and the still image. Regional builds then verify the
     * resulting file and regenerate a DEF_TYPE image if it is still unusable.
     */
    public String getThumbImgPath(ThemeItem themeItem, int index, boolean isUnfold, boolean is199) {
        ThemeLog.d(TAG, "getThumbImgPath() called with: themeItem = [" + themeItem + "], pos = [" + index + "], isFold = [" + isUnfold + "], isThumb199 = [" + is199 + "]");
        String path = "";
        // GIFs are used only when ThemeUtils allows them and the category is one that
        // getThumbGifName has a GIF entry for; otherwise getNewThumbImgPath covers the font
        // special case and then the normal image.
        if (ThemeUtils.canShowGif() && isGifThumbCategory(themeItem)) {
            path = getThumbGifOrImgPath(themeItem, index, isUnfold, is199);
        } else {
            path = getNewThumbImgPath(themeItem, index, isUnfold);
        }

        if(IS_OVERSEAS) {
            // 判断分辨率适配缩略图文件是否存在，不存在，则从itz中解压生成
            File file = new File(path);
            ThemeLog.d(TAG, "getThumbImg name:" + themeItem.getName()+",path:"+path+",exist:"+file.exists());
            // The regeneration dispatch mirrors getThumbImgPath, except that only built-in
            // category 1 items keep the is199 flag; other archives go through loadThumbImg, which
            // always loads the regular preview.
            if (ThemeFileUtils.isFileInvalid(file)) {
                if (themeItem.getCategory() == 9 && !themeItem.getIsInnerRes()) {
                    loadThumbFromWallpaper(themeItem.getCategory(), themeItem, index, TYPE.DEF_TYPE);
                } else if (themeItem.getCategory() == 1 && themeItem.getIsInnerRes()) {
                    loadThumbImgFromItz(themeItem.getCategory(), themeItem, index, TYPE.DEF_TYPE, isUnfold, is199);
                } else {
                    loadThumbImg(themeItem.getCategory(), themeItem, index, TYPE.DEF_TYPE, isUnfold);
                }
            }
        }
        return path;
    }

    public String getThumbGifOrImgPath(ThemeItem themeItem, int index) {
        return getThumbGifOrImgPath(themeItem, index, false);
    }

    public String getThumbGifOrImgPath(ThemeItem themeItem, int index, boolean isUnfold) {
        return getThumbGifOrImgPath(themeItem, index, isUnfold, false);
    }

    /**
     * Looks for the extracted GIF under the GIF_TYPE key and falls back to the still image path
     * when no GIF can be produced. Example: a category 1 archive without
     * preview/thumbnail_theme_0.gif ends up returning the DEF_TYPE image path for the same id and
     * index.
     */
    public String getThumbGifOrImgPath(ThemeItem themeItem, int index, boolean isUnfold, boolean is199) {
        ThemeLog.d(TAG, "getThumbGifOrImgPath() called with: themeItem = [" + themeItem + "], pos = [" + index + "], isFold = [" + isUnfold + "], isThumb199 = [" + is199 + "]");
        String path;
        path = getThumbCachePath(themeItem.getCategory(),
                getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), index, TYPE.GIF_TYPE, isUnfold), is199);
        File file = new File(path);
        ThemeLog.d(TAG, "getThumbGif name:" + themeItem.getName()+",path:"+path+",exist:"+file.exists());
        // Because of the short-circuit, saveThumbGif runs only when the cached GIF is unusable,
        // and its false result (no archive path, no GIF entry or a copy error) triggers the image
        // fallback.
        if (ThemeFileUtils.isFileInvalid(file) && !saveThumbGif(path, themeItem, isUnfold)){
            // Built-in category 1 items in regional builds keep the is199 flag on fallback so they
            // read from the same directory they would otherwise use.
            if (IS_OVERSEAS && themeItem.getCategory() == 1 && themeItem.getIsInnerRes()) {
                path = getThumbImgPath(themeItem, index, TYPE.DEF_TYPE, isUnfold, is199);
            } else {
                path = getThumbImgPath(themeItem, index, TYPE.DEF_TYPE, isUnfold);
            }
        }

        return path;
    }

    public String getNewThumbImgPath(ThemeItem themeItem, int index) {
        return getNewThumbImgPath(themeItem, index, false);
    }

    /**
     * Font items can have a newer thumbnail cached under FONT_NEW_THUMB, written when
     * getBitmapByEntryName found the new font entry and switched the type. That file wins when
     * usable; otherwise the regular DEF_TYPE path is produced. A null item returns an empty path.
     */
    public String getNewThumbImgPath(ThemeItem themeItem, int index, boolean isUnfold) {
        ThemeLog.d(TAG, "getNewThumbImgPath() called with: themeItem = [" + themeItem + "], pos = [" + index + "], isUnfold = [" + isUnfold + "]");
        String path = "";
        // The FONT_NEW_THUMB check is only a lookup; it never extracts anything, so a missing file
        // falls through to the DEF_TYPE loader below.
        if (themeItem != null && themeItem.getCategory() == 4) {
            path = getThumbCachePath(4,
                    getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), index, TYPE.FONT_NEW_THUMB, isUnfold));
            File file = new File(path);
            if (!ThemeFileUtils.isFileInvalid(file)) {
                ThemeLog.d(TAG, "getNewThumbImgPath name:" + themeItem.getName()+",path:"+path+",exist:"+file.exists());
                return path;
            }
        }
        if (themeItem != null) {
            path = getThumbImgPath(themeItem, index, TYPE.DEF_TYPE, isUnfold);
            ThemeLog.d(TAG, "getNewThumbImgPath name:" + themeItem.getName()+",path:"+path);
        }
        return path;
    }

    /**
     * Deletes only the DEF_TYPE thumbnail at index 0 for the folded screen; GIF, unfold, landscape
     * and other index variants stay on disk.
     */
    public void removeThumbCache(ThemeItem themeItem) {
        String thumbPath = getThumbImgPath(themeItem, 0, TYPE.DEF_TYPE);
        File thumbFile = new File(thumbPath);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
    }

    /**
     * Writes the file path as a file-scheme URL into the "thumbnail" column of the item's database
     * row, matched by package id, and returns the path actually stored.
     */
    public String updateThumbUrl(ThemeItem themeItem, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // A missing font thumbnail may exist under the newer type instead; every "DEF_TYPE" in the
        // path is replaced by "FONT_NEW_THUMB", and if that file is also missing the method
        // returns without touching the database.
        if (!new File(path).exists() && themeItem.getCategory() == 4) {
            String defTypePath = path.replace("" + TYPE.DEF_TYPE, "" + TYPE.FONT_NEW_THUMB);
            if (new File(defTypePath).exists()) {
                path = defTypePath;
            } else {
                return path;
            }
        }
        int category = themeItem.getCategory();
        String packageId = themeItem.getPackageId();
        ContentValues values = new ContentValues();
        // Categories other than 4 are stored even when the file does not exist yet.
        String url = ImageDownloader.Scheme.FILE.wrap(path);
        values.put("thumbnail", url);
        ResDbUtils.updateDbByPkgId(ThemeApp.getInstance(), category, packageId, values);
        return path;
    }

    /**
     * Same database update as updateThumbUrl but into the "thumbnail_v2" column, with no existence
     * check and no font fallback.
     */
    public String updateThumbV2Url(ThemeItem themeItem, String path) {
        if (TextUtils.isEmpty(path)) { return path; }
        int category = themeItem.getCategory();
        String packageId = themeItem.getPackageId();
        ContentValues values = new ContentValues();
        String url = ImageDownloader.Scheme.FILE.wrap(path);
        values.put("thumbnail_v2", url);
        ResDbUtils.updateDbByPkgId(ThemeApp.getInstance(), category, packageId, values);
        return path;
    }

    /**
     * Decodes a preview straight from the archive without caching it; the caller owns the returned
     * bitmap. An empty path, a missing entry or any exception gives null.
     */
    public Bitmap getLiveWallpaperThumb(String itzPath, int index) {
        if (TextUtils.isEmpty(itzPath)) {
            return null;
        }

        Bitmap bitmap = null;
        ZipFile zFile = null;
        try {
            zFile = new ZipFile(itzPath);
            // The index argument is passed as the category to getPreviewPath with position 0, so 2
            // selects the live wallpaper preview, 14 the video ringtone preview, and an unmapped
            // value an empty name that is looked up as is.
            String imgName = getPreviewPath(index, 0);
            bitmap = decodeBitmapFromZipEntry(zFile, imgName);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbImgFromItz ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zFile);
        }

        return bitmap;
    }

    /**
     * Accepts either an itz archive or a plain image file; anything not ending in the itz suffix
     * is decoded directly with BitmapFactory. The caller owns the result, and failures give null.
     */
    public Bitmap getLiveWallpaperThumb(String path, boolean isUnfold, int index) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap bitmap = null;
        ZipFile zFile = null;
        try {
            if (!path.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                return BitmapFactory.decodeFile(path);
            }
            zFile = new ZipFile(path);
            String imgName;
            if (isUnfold) {
                imgName = UNFOLD_LIVE_WALLPAPER_PREVIEW;
            } else {
                // Inside an archive the unfolded screen always uses the preview_unfold entry;
                // otherwise index 14 selects the video ringtone preview and every other index the
                // live wallpaper preview.
                imgName = index == 14 ? getPreviewPath(index, 0) : LIVE_WALLPAPER_PREVIEW;
            }
            bitmap = decodeBitmapFromZipEntry(zFile, imgName);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbImgFromItz ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zFile);
        }

        return bitmap;
    }

    public final String getResSaveFilePath(int resType, String packageType, String fileName) {
        return StorageManagerWrapper.getInstance().getResSavePath(resType, packageType) + fileName;
    }

    /**
     * Looks up the exact entry name with no extension fallbacks, unlike findZipEntry. Only the
     * entry stream is closed; the ZipFile stays open for the caller to close.
     */
    public final Bitmap decodeBitmapFromZipEntry(ZipFile zFile, String entryName) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            ZipEntry zipEntry = zFile.getEntry(entryName);
            if (zipEntry == null) {
                return null;
            }
            inputStream = zFile.getInputStream(zipEntry);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLiveWallpaperBitmapByEntryName error :" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }
        return bitmap;
    }

    /**
     * Points the item's thumbnail at a preinstalled input skin preview chosen by package id and
     * night mode. If the chosen file is unusable, or no branch matched, the thumbnail is set to
     * the empty string.
     */
    public static void updateItemThumbPath(ThemeItem item) {
        String path = "";
        // The add-skin entry is matched by package id alone; all the other branches also require
        // category 12.
        if (TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
            path = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + ADD_SKIN_PREVIEW;
        } else if (item.getCategory() == 12
                && TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
            if (ThemeUtils.isNightMode()) {
                path = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + DARK_THEME_PREVIEW;
            } else {
                path = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + DEFAULT_THEME_PREVIEW;
            }
        } else if (item.getCategory() == 12
                && TextUtils.equals(item.getPackageId(),
                ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
            if (ThemeUtils.isNightMode()) {
                path = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/theme_preview.png";
            } else {
                path = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
            }
        } else if (item.getCategory() == 12
                && TextUtils.equals(item.getPackageId(),
                ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
            if (ThemeUtils.isNightMode()) {
                path = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/theme_preview.png";
            } else {
                path = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
            }
        } else if (item.getCategory() == 12
                && TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
            if (ThemeUtils.isNightMode()) {
                path = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR
                        + DARK_THEME_PREVIEW;
            } else {
                path = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR
                        + DEFAULT_THEME_PREVIEW;
            }
        }
        File file = new File(path);
        // Directories are rejected as well, so setThumbnail never receives a path that cannot be
        // decoded as an image.
        if (ThemeFileUtils.isFileInvalid(file) || file.isDirectory()) {
            path = "";
            ThemeLog.v(TAG, "file is not exist or this file is a dir");
        }
        item.setThumbnail(path);
    }

    public final void loadLiveWallpaperThumb(ThemeItem themeItem, int index, TYPE resType) {
       loadLiveWallpaperThumbFromItz(themeItem, index, resType, false);
    }

    /**
     * Caches the live wallpaper preview from the item's archive; nothing is returned, and an empty
     * archive path does nothing.
     */
    public final void loadLiveWallpaperThumbFromItz(ThemeItem themeItem, int index, TYPE resType, boolean isUnfold) {
        Bitmap bitmap = null;
        ZipFile zFile = null;
        ThemeLog.d(TAG, "getLiveWallpaperThumb: " + themeItem.getPath());
        if (TextUtils.isEmpty(themeItem.getPath())) {
            return;
        }

        try {
            zFile = new ZipFile(themeItem.getPath());
            // For category 2 resolvePreviewPath ignores the index, so the folded screen always
            // reads preview/preview_livewallpaper_0.jpg, while the unfolded screen reads the
            // preview_unfold copy.
            String imgName = !isUnfold ? getPreviewPath(2, index) : UNFOLD_LIVE_WALLPAPER_PREVIEW;
            bitmap = getBitmapFromZip(zFile, themeItem, imgName, index, resType);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbImgFromItz ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zFile);
            // The save path may already have recycled the decoded bitmap; recycleBitmap checks
            // isRecycled first, so this call is then a no-op.
            recycleBitmap(bitmap);
        }
    }

    /**
     * Opens another installed package's context so its assets can be read; a missing package or
     * any other failure is logged and returns null.
     */
    public final Context getPackageContext(String packageName) {
        Context packageContext = null;
        try {
            packageContext =
                    ThemeApp.getInstance().createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getContext ex:" + e.getMessage());
        }

        return packageContext;
    }

    /**
     * Reads "background.jpg" from the package's assets and caches it as the category 2, index 0,
     * DEF_TYPE thumbnail; null is returned when the package or its assets are unavailable.
     */
    public final Bitmap getLiveWallpaperThumbFromPackage(ThemeItem themeItem) {
        Bitmap bitmap = null;
        ThemeLog.v(TAG, "getLivewallpaperThumb pkg:" + themeItem.getPackageName());
        try {
            Context packageContext = getPackageContext(themeItem.getPackageName());
            if (packageContext == null) {
                return null;
            }

            AssetManager assetManager = packageContext.getAssets();
            if (assetManager == null) {
                return null;
            }
            // addBitmapToCache saves with DEF_TYPE and, through addCacheAndSave, recycles the
            // bitmap it saves or scales.
            bitmap = readBitmapFromAsset(assetManager, "background.jpg");
            addBitmapToCache(bitmap, 2, themeItem, 0);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getLivewallpaperThumb ex:" + e.getMessage());
        }

        return bitmap;
    }

    /**
     * Category 18 loader: DIY_NOSTAT_TYPE reads the icons preview and any other type reads the
     * theme thumbnail, matching resolvePreviewPath for that category.
     */
    public final void loadLiveWallpaperIcon(ThemeItem themeItem, int index, TYPE resType, boolean isUnfold) {
        Bitmap bitmap = null;
        ZipFile zFile = null;
        ThemeLog.d(TAG, "getLiveWallpaperThumb: " + themeItem.getPath());
        if (TextUtils.isEmpty(themeItem.getPath())) {
            return;
        }

        try {
            zFile = new ZipFile(themeItem.getPath());
            String imgName;
            if (resType == TYPE.DIY_NOSTAT_TYPE) {
                imgName = ICONS_PREVIEW;
            } else {
                imgName = THEME_THUMB;
            }
            bitmap = getBitmapFromZip(zFile, themeItem, imgName, index, resType);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbImgFromItz ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(zFile);
            recycleBitmap(bitmap);
        }
    }

    /**
     * Built-in category 3 items come from an installed package rather than an archive; the first
     * file AssetManager lists in its "preview" folder is cached as index 0, whatever index was
     * asked for.
     */
    public final void getInnerDesktopThumb(ThemeItem themeItem) {
        Bitmap bitmap = null;
        ThemeLog.v(TAG, "getInnerDesktopThumb pkg:" + themeItem.getPackageName());
        try {
            Context packageContext = getPackageContext(themeItem.getPackageName());
            if (packageContext == null) {
                return;
            }

            AssetManager assetManager = packageContext.getAssets();
            if (assetManager == null) {
                return;
            }

            String[] imgNames = assetManager.list("preview");
            if (imgNames != null && imgNames.length > 0) {
                bitmap = readBitmapFromAsset(assetManager, "preview/" + imgNames[0]);
            }
            // With an empty or missing preview folder the bitmap stays null, and the cache step
            // saves nothing.
            addBitmapToCache(bitmap, 3, themeItem, 0);
        } catch (Exception e) {
            ThemeLog.v(TAG, "getInnerDesktopThumb ex:" + e.getMessage());
        } finally {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Copies the live wallpaper preview's raw bytes out of the archive into the internal live
     * wallpaper preview folder, without decoding; isUnfold selects the "_second_" file name.
     */
    public void saveLiveWallpaperPreviewImageFromItz(ThemeItem item, boolean isUnfold) {
        String itzPath = item.getPath();
        if (TextUtils.isEmpty(item.getPath())) {
            ThemeLog.d(TAG, "saveLiveWallpaperPreviewImageFromItz itzPath is empty");
            // With no archive path on the item, the path is rebuilt from the resource save folder
            // for its category and live wallpaper package type plus the item's name.
            itzPath = getResSaveFilePath(item.getCategory(), item.getLWPackageType(), item.getName());
        }
        ZipFile zFile = null;
        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            zFile = new ZipFile(itzPath);
            int category = item.getCategory();
            String imgName = getPreviewName(category, 0, isUnfold);
            ZipEntry zipEntry = findZipEntry(zFile, item, imgName, category);
            // On a foldable, getPreviewName returns the preview_unfold entry for category 2 even
            // when isUnfold is false, so the regular preview name is tried if that entry is
            // absent.
            if (!isUnfold && zipEntry == null) {
                zipEntry = findZipEntry(zFile, item, getPreviewPath(category, 0), category);
            }
            if (zipEntry != null) {
                fis = zFile.getInputStream(zipEntry);
                // isUnfold is passed as isSecond, so unfolded previews land in
                // "category_second_resId" and folded ones in "category_resId".
                String cacheImgPath = getLiveWallpaperPreviewPath(category, item.getResId(), isUnfold);
                File destFile = new File(cacheImgPath);

                ThemeLog.d(TAG, "saveLiveWallpaperPreviewImageFromItz name:" + item.getName()+",path:"+cacheImgPath+",exist:"+destFile.exists());
                // The file is created explicitly only when its folder is missing; otherwise
                // FileOutputStream creates or truncates it.
                if (!destFile.getParentFile().exists()) {
                    ThemeFileUtils.mkThemeDirs(destFile.getParentFile());
                    ThemeFileUtils.createNewThemeFile(destFile);
                }
                fos = new FileOutputStream(destFile);
                // Copies in 8 KB chunks until read returns 0 or -1.
                byte[] buf = new byte[8192];
                int readNum = 0;
                if (fis != null) {
                    while ((readNum = fis.read(buf)) > 0) {
                        fos.write(buf, 0, readNum);
                        fos.flush();
                    }
                    ThemeLog.d(TAG, "[saveLiveWallpaperPreviewImageFromItz] write preview success");
                } else {
                    ThemeLog.d(TAG, "[saveLiveWallpaperPreviewImageFromItz]: preview not exit or has no res");
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveLiveWallpaperPreviewImageFromItz exception = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
            VivoIoUtils.closeSilently(fos);
            VivoIoUtils.closeSilently(zFile);
        }
    }

    /**
     * Writes a composite thumbnail as PNG over fileDir/fileName and broadcasts ACTION_THEME_SAVE
     * only when the write finished; a null or recycled bitmap does nothing.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public final void saveOfficialThemeThumb(Bitmap bitmap, String fileDir, String fileName) {
        ThemeLog.d(TAG, "saveOfficialThemeThumb dir : " + fileDir + " filename: " + fileName);
        if (bitmap != null && !bitmap.isRecycled()){
            String filePath = fileDir + File.separator + fileName;
            File file = new File(filePath);
            try {
                // The existing file is deleted first so the isFileInvalid test below passes and it
                // is always rewritten; if the delete fails, the old file stays and nothing is
                // written.
                if (file.exists()) {
                    boolean result = file.delete();
                    ThemeLog.d(TAG, "file delete : " + filePath + (result ? " success " : " failed ") + " file exist: " + (file.exists() ? "true" : "false"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ThemeFileUtils.isFileInvalid(file)) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                boolean result = false;
                try {
                    File saveParentFile = file.getParentFile();
                    ThemeFileUtils.mkThemeDirs(saveParentFile);
                    // The PNG goes to a ".temp" sibling and is moved onto the final name only
                    // after it has been flushed and closed, so readers never open a half-written
                    // file under that name.
                    File tempFile = new File(saveParentFile, file.getName() + ".temp");
                    ThemeFileUtils.createNewThemeFile(tempFile);
                    fos = new FileOutputStream(tempFile);
                    bos = new BufferedOutputStream(fos);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    // Closing the buffered stream also closes fos; the later close calls in
                    // finally then act on already closed streams.
                    bos.close();
                    Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    result = true;
                    ThemeLog.d(TAG, "saveOfficialThemeThumb end.");
                } catch (Exception e) {
                    ThemeLog.d(TAG, "saveOfficialThemeThumb ex:" + e.getMessage());
                } finally {
                    VivoIoUtils.closeSilently(bos);
                    // closeFileOutputStreamAndChmod receives the final file, which after the move
                    // is the written PNG. An unusable result is deleted so a later call retries.
                    VivoIoUtils.closeFileOutputStreamAndChmod(fos,file);
                    if (ThemeFileUtils.isFileInvalid(file)) {
                        file.delete();
                    }
                }
                if (result) {
                    Intent intent = new Intent("com.evmerel.theme.ACTION_THEME_SAVE");
                    ThemeApp.getInstance().sendBroadcast(intent);
                    ThemeLog.d(TAG, "save finish , send message: " + filePath);
                }
            }
        }
    }

    public final void loadThumbImgDefault(int resType, ThemeItem themeItem, int index, TYPE resourceType) {
         loadThumbImg(resType, themeItem, index, resourceType, false);
    }

    public final void loadThumbImg(int resType, ThemeItem themeItem, int index, TYPE resourceType, boolean isUnfold) {
         loadThumbImgFromItz(resType, themeItem, index, resourceType, isUnfold, false);
    }

    /**
     * Central archive loader. Default theme, built-in category 3, category 2 and category 18 items
     * are routed to their own loaders first. Otherwise the entry name is taken from the detail
     * image URL when possible, with the category's standard preview name as fallback, and pads
     * also cache a landscape variant. Nothing is returned; the results reach disk through the save
     * path.
     */
    public final void loadThumbImgFromItz(int resType, ThemeItem themeItem, int index, TYPE resourceType, boolean isUnfold, boolean is199) {
        Bitmap previewBitmap = null;
        Bitmap previewLandBitmap_ = null;
        ThemeLog.d(TAG, "getThumbImgFromItz() called with: resType = [" + resType + "], themeItem = [" + themeItem + "], pos = [" + index + "], type = [" + resourceType + "], isUnfold = [" + isUnfold + "], isThumb199 = [" + is199 + "]");
        ZipFile zFile = null;
        String markStr = "";
        // The default theme has no archive; positions 0 and 1 are built from bundled drawables,
        // higher positions from the bundled DIY image.
        if (resType == 1 && TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)) {
            if (index < 2) {
                getDefaultThemeThumb2(themeItem, index, resourceType);
            } else {
                getDefaultFuntouchThumb2(themeItem, index);
            }
            return;
        } else if (resType == 3 && themeItem.getIsInnerRes()) {
            getInnerDesktopThumb(themeItem);
            return;
        } else if (resType == 2) {
            loadLiveWallpaperThumbFromItz(themeItem, index, resourceType, isUnfold);
            return;
        } else if (resType == 18) {
            loadLiveWallpaperIcon(themeItem, index, resourceType, isUnfold);
            return;
        }

        // Font items skip the URL lookup and always use the standard font preview name.
        if (resType != 4) {
            ArrayList<String> imgUrls = ThemeUtils.getDetailImgUrl(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getResId());
            if (imgUrls.size() > index && index >= 0) {
                String url = imgUrls.get(index);
                if (!TextUtils.isEmpty(url)) {
                    // The last URL segment names the archive entry. Example: ".../img/shot_1.jpg"
                    // gives markStr "shot_1.jpg", read as "preview/shot_1.jpg".
                    String[] urlArray = url.split("/");
                    if (urlArray.length > 0) {
                        markStr = urlArray[urlArray.length - 1];
                    }
                }
            }
        }

        if (TextUtils.isEmpty(themeItem.getPath())) {
            return;
        }

        // The whole zip session is in one try, so any exception skips every remaining lookup, and
        // finally still closes the archive and recycles both bitmaps.
        try {
            zFile = new ZipFile(themeItem.getPath());
            if (!TextUtils.isEmpty(markStr)) {
                // A landscape request for category 1 on a pad decodes the portrait entry as
                // DEF_TYPE; the landscape image is taken from the separate "_landscape" entry just
                // below.
                if (CommonUtils2.getInstance().isPad() && resType == 1 && resourceType == TYPE.DEF_TYPE_LAND) {
                    previewBitmap = getBitmapFromZip(zFile, themeItem, "preview/" + markStr, index, TYPE.DEF_TYPE);
                } else {
                    previewBitmap = getBitmapFromZip(zFile, themeItem, "preview/" + markStr, index, resourceType);
                }
                if (CommonUtils2.getInstance().isPad()) {
                    // 平板同时加载横屏预览图
                    int imgPos = markStr.lastIndexOf('.');
                    // The landscape entry name inserts "_landscape" before the last dot:
                    // "shot_1.jpg" becomes "preview/shot_1_landscape.jpg", saved under
                    // DEF_TYPE_LAND.
                    previewLandBitmap_ = getBitmapFromZip(zFile, themeItem, "preview/" + markStr.substring(0,imgPos) + "_landscape" + markStr.substring(imgPos), index, TYPE.DEF_TYPE_LAND);
                }
            }

            // A decoded bitmap comes back non-null even after the save path has recycled it, so
            // this test falls back to the standard name only when the URL entry was missing or
            // undecodable.
            if (previewBitmap == null) {
                String imgName = getPreviewPathForType(resType, index, resourceType);
                // 0 means a normal thumbnail, 1 one read from the preview199 folder, and 2 a 199
                // request that fell back to the normal preview. Any non-zero value sends the save
                // to the 199 directory, and 1 also skips status bar cropping and uses the 199
                // preview size; getBitmapFromZipWithFlag only honours it in regional builds.
                int saveThumbType = 0;
                if (is199) {
                    if (hasPreview199Entries(zFile)) {
                        // 加载is199预览图
                        imgName = resolvePreviewPath(resType, index, resourceType, true);
                        saveThumbType = 1;
                    } else {
                        // 回退加载普通预览图
                        imgName = resolvePreviewPath(resType, index, resourceType, false);
                        saveThumbType = 2;
                    }
                }
                // Same pad landscape rule as above: the portrait image is saved as DEF_TYPE here,
                // and the landscape copy is handled next.
                if (CommonUtils2.getInstance().isPad() && resType == 1 && resourceType == TYPE.DEF_TYPE_LAND) {
                    previewBitmap = getBitmapFromZip(zFile, themeItem, imgName, index, TYPE.DEF_TYPE);
                } else {
                    previewBitmap = getBitmapFromZipWithFlag(zFile, themeItem, imgName, index, resourceType, saveThumbType);
                }
            }
            if (previewLandBitmap_ == null) {
                if (CommonUtils2.getInstance().isPad()) {
                    String landImgName = getPreviewPath(resType, index);
                    // Counts the dot-separated parts; the landscape name is built only when there
                    // is exactly one dot. Example: "preview/preview_launcher_0.jpg" becomes
                    // "preview/preview_launcher_0_landscape.jpg", saved as DEF_TYPE_LAND when
                    // DEF_TYPE was asked for.
                    int imgPos = landImgName.split("\\.").length;
                    if (imgPos == 2) {
                        previewLandBitmap_ = getBitmapFromZip(zFile, themeItem, landImgName.split("\\.")[0] + "_landscape." + landImgName.split("\\.")[1], index, resourceType == TYPE.DEF_TYPE ? TYPE.DEF_TYPE_LAND : resourceType);
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbImgFromItz ex:" + e.getMessage());
        } finally {
            // Both bitmaps were handed to the save path already; recycling here ignores those
            // already recycled.
            VivoIoUtils.closeSilently(zFile);
            recycleBitmap(previewBitmap);
            recycleBitmap(previewLandBitmap_);
        }
    }

    /**
     * Scans every entry for a top-level "preview199" folder and stops at the first match.
     */
    public final boolean hasPreview199Entries(ZipFile zFile) {
        Enumeration<? extends ZipEntry> entries = zFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // An entry with an empty name or containing "../" ends the scan with false, even if a
            // preview199 entry follows it.
            if (TextUtils.isEmpty(name) || name.contains("../")) {
                return false;
            }

            // "preview199/preview_launcher_0.jpg" splits into two parts and matches; a plain file
            // named "preview199" has one part and is not a directory, so it does not match.
            String[] parts = name.split("/");
            if (parts.length > 0 && "preview199".equals(parts[0]) &&
                    (entry.isDirectory() || parts.length > 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a thumbnail from the wallpaper image itself: decode at reduced size, centre-crop to
     * half the screen, fit to the list size and save under the given category, index and type.
     */
    public final void loadThumbFromWallpaper(int resType, ThemeItem thumbItem, int index, TYPE resourceType) {
        ThemeLog.d(TAG, "getThumbImgFromWallpaper() called with: resType = [" + resType + "], themeItem = [" + thumbItem + "], pos = [" + index + "], type = [" + resourceType + "]");
        Bitmap previewBitmap = null;
        if (TextUtils.isEmpty(thumbItem.getPath())) {
            return;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 2 halves each side, so a 4000x3000 image decodes as 2000x1500 and uses
            // a quarter of the memory.
            opts.inSampleSize = 2;
            String path = thumbItem.getPath();
            // For an itz path the first image path that WallpaperHelper derives from it is
            // decoded; if that fails, decodeItzWallpaper reads the archive itself.
            if (path.endsWith(".itz")) {
                path = wallpaper2.WallpaperHelper.getWallpaperPathFromItzPath(path)[0];
            }
            previewBitmap = BitmapFactory.decodeFile(path, opts);

            if (previewBitmap == null) {
                if (thumbItem.getPath().endsWith(".itz")) {
                    previewBitmap = WallpaperUseFlagHelper.decodeItzWallpaper(thumbItem.getPath());
                }

                if (previewBitmap == null) {
                    return;
                }
            }
            int width = previewBitmap.getWidth();
            int height = previewBitmap.getHeight();

            // The crop target is half the screen width and half the real height of the focused
            // screen. Example: 1080x2400 gives 540x1200, and a 2000x1500 bitmap is cut from (730,
            // 150) at 540x1200.
            int requiredWidth = ScreenUtils.screenWidth(ThemeApp.getInstance())/2;
            int focusScreenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance());
            int requiredHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), focusScreenId)/2;
            Bitmap newBitmap;
            // Only an image wider than the target is cropped; when it is also shorter than the
            // target height, only the width is trimmed and the full height kept, and a narrower
            // image is left as decoded.
            if (width > requiredWidth && height >= requiredHeight){
                newBitmap = Bitmap.createBitmap(previewBitmap,
                        (width - requiredWidth)/2, (height - requiredHeight)/2,
                        requiredWidth, requiredHeight);
                recycleBitmap(previewBitmap);
                previewBitmap = newBitmap;
            } else if (width > requiredWidth && height < requiredHeight ){
                // 裁剪宽度
                newBitmap = Bitmap.createBitmap(previewBitmap,
                        (width - requiredWidth)/2, 0,
                        requiredWidth, height);

                recycleBitmap(previewBitmap);
                previewBitmap = newBitmap;
            }

            // DIY thumbnails are stretched to the three-item size; others go through
            // fitBitmapToThumbSize with category 9, which on foldables keeps an image whose shape
            // differs from the thumbnail.
            if (previewBitmap != null) {
                if (resourceType == TYPE.DIY_TYPE) {
                    previewBitmap = scaleBitmapToDefault(previewBitmap);
                } else {
                    previewBitmap = fitBitmapToThumbSize(previewBitmap, 9, false);
                }
                addBitmapByType(previewBitmap, resType, thumbItem, index, resourceType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recycleBitmap(previewBitmap);
        }
    }

    /**
     * Builds the default theme's lockscreen (index 0) or launcher preview. The source is, in order
     * of preference, a VGC preview file, a colour-specific drawable, or the plain drawable laid
     * over the built-in lockscreen or wallpaper.
     */
    public final void getDefaultThemeThumb2(ThemeItem themeItem, int index, TYPE type) {
        ThemeLog.d(TAG, "getDefaultThemeThumb() called with: themeItem = [" + themeItem + "], pos = [" + index + "], type = [" + type + "]");
        // The background is decoded up front at screen size because the combine branch needs it;
        // it is recycled in finally even when another branch wins.
        Bitmap hyperThumb = index == ThumbCacheUtils.LOCKSCREEN_INDEX ?
                ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(),
                    ScreenUtils.screenWidth(ThemeApp.getInstance()),
                    ScreenUtils.screenHeight(ThemeApp.getInstance()))
                : ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(),
                    ScreenUtils.screenWidth(ThemeApp.getInstance()),
                    ScreenUtils.screenHeight(ThemeApp.getInstance()));
        Bitmap bitmap = null;
        Bitmap previewBitmap = null;
        try {
            Context context = ThemeApp.getInstance();
            if (context == null) { return; }

            String imgName = "";
            Resources resources = context.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY).getResources();
            boolean isCaptainAmericaThemeDefault = ThemeUtils.isCaptainAmericaThemeDefault();
            boolean cmccMode = ThemeUtils.isCMCCMode();
            // 锁屏
            if (index == ThumbCacheUtils.LOCKSCREEN_INDEX) {
                // The CMCC mode name is a resource base name only; it still goes through the
                // colour lookup below.
                if (cmccMode) {
                    imgName = CLASSICAL_LOCKSCREEN_NAME; // 获取名字就可以
                } else if (isCaptainAmericaThemeDefault) {
                    imgName = CAPTAIN_LOCKSCREEN_PREVIEW;
                } else {
                    imgName = ThemeConstants.THEME_PREVIEW_LOCK;
                }
            }
            // 桌面
            else {
                if (isCaptainAmericaThemeDefault) {
                    imgName = CAPTAIN_LAUNCHER_PREVIEW;
                } else {
                    imgName = ThemeConstants.THEME_PREVIEW_WALLPAPER;
                }
            }
            // For the plain type and for the launcher without status bar, a trailing screen ratio
            // is removed from the drawable name, so the lookup uses the ratio-free name.
            if (type == TYPE.DEF_TYPE || (index == 1 && type == TYPE.DIY_NOSTAT_TYPE)) {
                String ratio = ScreenRatioUtils.getPrimaryScreenRatio();
                if (!TextUtils.isEmpty(ratio) && imgName.endsWith(ratio)) {
                    imgName = imgName.replace("_" + ratio, "");
                }
            }
            // "N" is the default when the property is unset and means no device colour; the colour
            // name is appended to the drawable name, and the resources package's own default
            // colour is tried if the device colour has no drawable.
            String themeColor = ReflectionUnit.getSystemProperties("persist.sys.theme.color", "N");
            int id = resources.getIdentifier("def_theme_preview_color", "string", "com.evmerel.theme.resources");
            String defThemePrewColor = null;
            if (id > 0) {
                defThemePrewColor = resources.getString(id);
            }
            ThemeLog.d(TAG, "defthemethumb themeColor:" + themeColor + " , defThemePreviewColorName:" + defThemePrewColor);
            ThemeLog.d(TAG, "defthemethumb resName:" + imgName);
            int resId = -1;
            if (!TextUtils.equals("N", themeColor)) {
                resId = resources.getIdentifier(imgName + "_" + themeColor, "drawable", "com.evmerel.theme.resources");
            }
            // A resource id of 0 means getIdentifier found nothing, so any id not above 0 moves on
            // to the next source.
            if (resId <= 0 && !TextUtils.isEmpty(defThemePrewColor)) {
                resId = resources.getIdentifier(imgName + "_" + defThemePrewColor, "drawable", "com.evmerel.theme.resources");
            }

            // Only when VGC is active: the preview is read from its default theme folder, the .jpg
            // first and then the .png.
            Bitmap vgcDefBitmap = null;
            if (VgcUtils.isVgcActivated()) {
                ThemeLog.d(TAG, "try get vgc default thumb preview");
                vgcDefBitmap = ThemeUtils.getBitmapOnPath(ThemeFileUtils2.getVgcDefaultThemePath()
                        + "/preview/preview_lockscreen_0.jpg");
                if (vgcDefBitmap == null) {
                    vgcDefBitmap = ThemeUtils.getBitmapOnPath(ThemeFileUtils2.getVgcDefaultThemePath()
                            + "/preview/preview_lockscreen_0.png");
                }
            }
            // VGC and colour previews are saved with cache false, so addCacheAndSave writes them
            // at their decoded size without fitting to the list size.
            if (VgcUtils.isVgcActivated() && vgcDefBitmap != null) {
                ThemeLog.d(TAG, "there is a vgc thumb preview");
                addBitmapWithSaveFlag(vgcDefBitmap, 1, themeItem, index, type, false);
            }
            else if (resId > 0) {
                ThemeLog.d(TAG, "defthemethumb get");
                bitmap = BitmapFactory.decodeResource(resources, resId);
                addBitmapWithSaveFlag(bitmap, 1, themeItem, index, type, false);
            } else {
                // The plain drawable is a foreground layer; it is drawn over the background and
                // the result is saved through addBitmapByType, which resizes it unless the pad
                // rule turns caching off.
                ThemeLog.d(TAG, "defthemethumb notget & combine");
                resId = resources.getIdentifier(imgName, "drawable", "com.evmerel.theme.resources");
                if (CommonUtils2.getInstance().isPad()) {
                    // 加载平板横屏资源
                    PadAdapterHelper.getInstance().adapterThumbLandscapeResIfNeed(resources, imgName, themeItem, index, type);
                }
                if (resId > 0) {
                    bitmap = BitmapFactory.decodeResource(resources, resId);
                }

                // On pads the background is the built-in wallpaper cropped to the drawable's size,
                // combined with the item's vertical offset by PreviewCacheUtils.
                if (CommonUtils2.getInstance().isPad() && bitmap != null) {
                    hyperThumb = ThemeUtils.getCropBitmap(ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance()),
                            bitmap.getWidth(), bitmap.getHeight(), true);
                    previewBitmap = PreviewCacheUtils.getInstance().combinePreviewWithSize(hyperThumb, bitmap, null, bitmap.getWidth(), bitmap.getHeight(), themeItem.getOffestY());
                } else {
                    // Without status bar, the drawable is stretched to the background's size,
                    // drawn over it, and the top strip is then removed by cropStatusBar.
                    if (type == TYPE.DIY_NOSTAT_TYPE) {
                        bitmap = scaleToMatch(hyperThumb, bitmap);
                        previewBitmap = combineDiySrcPreview(hyperThumb, bitmap);
                        previewBitmap = cropStatusBar(previewBitmap, type);
                    }

                    if (previewBitmap == null) {
                        previewBitmap = combineBitmapsForType(hyperThumb, bitmap, 1);
                    }
                }
                // Category 1 is passed explicitly; on a pad addBitmapByType turns caching off for
                // built-in category 1 items, so the pad composite is saved unscaled.
                addBitmapByType(previewBitmap, 1, themeItem, index, type);
            }

        } catch (Exception e) {
            ThemeLog.v(TAG, "getDefaultThemeThumb ex:" + e.getMessage());
        } finally {
            // The combine helpers already recycle their inputs; recycleBitmap skips bitmaps that
            // are already recycled, so these calls only free what no helper took over.
            recycleBitmap(hyperThumb);
            recycleBitmap(bitmap);
            recycleBitmap(previewBitmap);
        }
    }

    /**
     * Caches the bundled DIY image for the given position: DEF_TYPE below 2, DIY_TYPE from 2 on.
     */
    public final void getDefaultFuntouchThumb2(ThemeItem themeItem, int index) {
        ThemeLog.d(TAG, "getDefaultFuntouchThumb() called with: themeItem = [" + themeItem + "], pos = [" + index + "]");
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(), R.drawable.diy_default_funtouch);
            // For the default theme at position 2 in night mode, cache is false: the image skips
            // both resizing steps and is saved as decoded.
            boolean cache = true;
            if (TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)
                    && index == 2 && ThemeUtils.isNightMode()) {
                cache = false;
            }

            if (bitmap != null && !bitmap.isRecycled() && cache) {
                // Cropped and scaled to the three-item shape here; addCacheAndSave then calls
                // scaleBitmapToDefault for DIY_TYPE, which does nothing when the size already
                // matches.
                bitmap = fitBitmapToThumbSize(bitmap, 1, false);
            }

            addBitmapWithSaveFlag(bitmap, 1, themeItem, index, index < 2 ? TYPE.DEF_TYPE : TYPE.DIY_TYPE, cache);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recycleBitmap(bitmap);
        }
    }

    public final boolean saveThumbGif(String gifPath, ThemeItem item) {
        return saveThumbGif(gifPath, item, false);
    }

    /**
     * Copies the category's GIF entry from the archive to gifPath and returns true only after the
     * whole copy has been synced; a missing archive path, a missing entry or an I/O error returns
     * false.
     */
    public final boolean saveThumbGif(String gifPath, ThemeItem item, boolean isUnfold) {
        boolean result = false;
        if (TextUtils.isEmpty(item.getPath())) {
            return result;
        }
        ZipFile zFile = null;
        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            zFile = new ZipFile(item.getPath());
            String imgName;
            // The unfolded screen tries the preview_unfold GIF first and then the category's
            // regular GIF.
            if (isUnfold) {
                imgName = UNFOLD_LIVE_WALLPAPER_THUMB_GIF;
            } else {
                imgName = getThumbGifName(item.getCategory());
            }
            ZipEntry zipEntry = zFile.getEntry(imgName);
            if (isUnfold && zipEntry == null) {
                zipEntry = zFile.getEntry(getThumbGifName(item.getCategory()));
            }
            if (zipEntry != null) {
                fis = zFile.getInputStream(zipEntry);
                File destFile = new File(gifPath);
                ThemeFileUtils.createNewThemeFile(destFile);
                fos = new FileOutputStream(destFile);
                byte[] buf = new byte[1024];
                int readNum = 0;
                while ((readNum = fis.read(buf)) != -1) {
                    fos.write(buf, 0, readNum);
                    fos.flush();
                }
                // sync forces the bytes to storage before success is reported, so a true result
                // means the file is complete on disk.
                fos.getFD().sync();
                result = true;
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbGifFromItz error on " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, gifPath);
            VivoIoUtils.closeSilently(zFile);
        }

        return result;
    }

    /**
     * Same copy as saveThumbGif but for the live wallpaper preview video; the unfolded video has
     * no fallback to the regular one.
     */
    public final boolean saveThumbMp4(String videoPath, ThemeItem item, boolean isUnfold) {
        boolean result = false;
        if (TextUtils.isEmpty(item.getPath())) {
            return result;
        }
        ZipFile zFile = null;
        InputStream fis = null;
        FileOutputStream fos = null;
        try {
            zFile = new ZipFile(item.getPath());
            String videoName;
            if (isUnfold) {
                videoName = UNFOLD_LIVE_WALLPAPER_VIDEO;
            } else {
                videoName = LIVE_WALLPAPER_VIDEO;
            }
            ZipEntry zipEntry = zFile.getEntry(videoName);
            if (zipEntry != null) {
                fis = zFile.getInputStream(zipEntry);
                File destFile = new File(videoPath);
                ThemeFileUtils.createNewThemeFile(destFile);
                fos = new FileOutputStream(destFile);
                byte[] buf = new byte[1024];
                int readNum = 0;
                while ((readNum = fis.read(buf)) != -1) {
                    fos.write(buf, 0, readNum);
                    fos.flush();
                }
                fos.getFD().sync();
                result = true;
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "getThumbMp4FromItz error on " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, videoPath);
            VivoIoUtils.closeSilently(zFile);
        }

        return result;
    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public final void saveThumbImage(int resType, String resId, Bitmap bitmap, int index, TYPE resourceType) {
        saveThumbImageWithFlag(resType, resId, bitmap, index, resourceType, 0);
    }

    /**
     * saveThumbType is forwarded unchanged with isOfficial false.
     */
    public final void saveThumbImageWithFlag(int resType, String resId, Bitmap bitmap, int index, TYPE resourceType, int saveThumbType) {
        saveThumbImageToCache(resType, resId, bitmap, index, resourceType, saveThumbType, false);
    }

    /**
     * Saves a bitmap under the key built from category, id, index and type, unless a valid image
     * is already there. A null or recycled bitmap is ignored, and the bitmap is not recycled here.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    public final void saveThumbImageToCache(int resType, String resId, Bitmap bitmap, int index, TYPE resourceType, int saveThumbType, boolean isOfficial) {
        ThemeLog.v(TAG, "saveThumbImg resId:" + resId);
        // An empty id would give a key shared by all items, so nothing is written.
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            // saveThumbType != 0 selects the 199 directory; the key is built without the unfold
            // flag.
            String thumbPath = getThumbCachePath(resType, getThumbCacheKey(resType, resId, index, resourceType), saveThumbType != 0, isOfficial);

            File destFile = new File(thumbPath);
            // A file that exists but fails isImageFileValid is rewritten instead of kept.
            if (!ThemeFileUtils.isFileInvalid(destFile)) {
                ThemeLog.v(TAG, "saveThumbImg exists.");
                if (WallpaperUseFlagHelper.isImageFileValid(destFile.getAbsolutePath())) {
                    return;
                }
            }

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            // The expression reads (category 4 and index not 1001) or category 7: those are saved
            // as PNG, and everything else, including the category 4 preview at 1001, as JPEG,
            // always at quality 100.
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            if (resType == 4 && index != 1001 || resType == 7){
                compressFormat = Bitmap.CompressFormat.PNG;
            }
            try {
                File saveParentFile = destFile.getParentFile();
                ThemeFileUtils.mkThemeDirs(saveParentFile);
                // Same temp-then-move pattern as saveOfficialThemeThumb, so the cache name only
                // ever refers to a fully written image.
                File tempFile = new File(saveParentFile, destFile.getName() + ".temp");
                ThemeFileUtils.createNewThemeFile(tempFile);
                fos = new FileOutputStream(tempFile);
                bos = new BufferedOutputStream(fos);
                bitmap.compress(compressFormat, 100, bos);
                bos.flush();
                bos.close();
                Files.move(tempFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ThemeLog.v(TAG, "saveThumbImg end path:" + thumbPath);
                // Font thumbnails also raise a copy event through the notification manager,
                // carrying the saved path, category and id.
                if (resType == 4) {
                    ((ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResNotificationMgr())
                            .sendNotification(new ThemeNotificationBuilder()
                            .setResCopyEvent(thumbPath, resType, resId).build());
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "saveThumbImg ex:", e);
            } finally {
                VivoIoUtils.closeSilently(bos);
                VivoIoUtils.closeFileOutputStreamAndChmod(fos,destFile);
                // An unusable result, for example from a failed compress or move, is deleted so
                // the next request regenerates it.
                if (ThemeFileUtils.isFileInvalid(destFile)) {
                    destFile.delete();
                }
            }
        }
    }

    /**
     * Resolves an entry name whose real extension may differ. Most items try, in order, the name,
     * .webp to .jpg, .webp to .png, .jpg to .png and .png to .jpg. Built-in category 5 items try
     * .jpg to .png, then "1.jpg" to "2.png". Example: "preview/preview_lockscreen_0.jpg" is found
     * as the .png if only that exists.
     */
    public final ZipEntry findZipEntry(ZipFile zFile, ThemeItem themeItem, String imgName, int resType) {
        ZipEntry z = zFile.getEntry(imgName);

        if (themeItem.getIsInnerRes() && resType == 5) {
            if (z == null)
                z = zFile.getEntry(imgName.replace(".jpg", ".png"));
            if (z == null)
                z = zFile.getEntry(imgName.replace("1.jpg", "2.png"));
        } else {
            if (z == null)
                z = zFile.getEntry(imgName.replace(".webp", ".jpg"));
            if (z == null)
                z = zFile.getEntry(imgName.replace(".webp", ".png"));
            if (z == null)
                z = zFile.getEntry(imgName.replace(".jpg", ".png"));
            if (z == null)
                z = zFile.getEntry(imgName.replace(".png", ".jpg"));
        }

        return z;
    }

    /**
     * Decodes one preview from the archive and saves it. Built-in category 5 items are laid over
     * the system lockscreen first; every other decode has the status bar strip cropped for the
     * DIY_NOSTAT types. A missing entry saves nothing.
     */
    @RestrictedUsage(supportRegions = 1)
    public final Bitmap getBitmapByEntryName(ZipFile zFile, ThemeItem themeItem, String imgName, int index, TYPE resourceType) {
        Bitmap newBitmap = null;
        InputStream fis = null;
        try {
            int resType = themeItem.getCategory();
            ZipEntry entry = null;
            //兼容字体预览图差异化
            if (resType == 4 && FONT_SMALL_PREVIEW.equals(imgName) && !ResListUtils.useOldFont()) {
                entry = findZipEntry(zFile, themeItem, FONT_SMALL_NEW_THUMB, resType);
            }

            // When the new small font thumbnail exists, the type becomes FONT_NEW_THUMB so it is
            // cached under the key getNewThumbImgPath and updateThumbUrl look for.
            if (entry != null) {
                resourceType = TYPE.FONT_NEW_THUMB;
            }else {
                entry = findZipEntry(zFile, themeItem,  imgName, resType );
            }

            ThemeLog.d(TAG, "getBitmapByEntryName z= " + entry + ",imgName=" + imgName + ",type=" + resourceType);

            if (entry != null) {
                fis = zFile.getInputStream(entry);
                if (fis != null) {
                    newBitmap = BitmapFactory.decodeStream(fis);
                    // The composite goes through addBitmapByType, so pads and foldables follow the
                    // same caching rule as other saves; the method returns here and skips the crop
                    // and save below.
                    if (resType == 5 && themeItem.getIsInnerRes()) {
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            newBitmap = combineWithSystemLockscreen(newBitmap, resourceType);
                            addBitmapByType(newBitmap, resType, themeItem, index, resourceType);
                            return newBitmap;
                        }
                    }
                }
            }
            newBitmap = cropStatusBar(newBitmap, resourceType);
            // Category 2 saves with cache false, which keeps live wallpaper previews at their
            // decoded size; addCacheAndSave recycles what it saves, so the return value is mainly
            // useful as a null test.
            addBitmapWithSaveFlag(newBitmap, resType, themeItem, index, resourceType, themeItem.getCategory() != 2);

        } catch (Exception e) {
            ThemeLog.e(TAG, "getBitmapByImgName exception = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
        }
        return newBitmap;
    }

    @RestrictedUsage(supportRegions = 6)
    public final Bitmap getBitmapFromZipOverseas(ZipFile zFile, ThemeItem themeItem, String imgName, int index, TYPE resourceType) {
        return getBitmapFromZipEntries(zFile, themeItem, imgName, index, resourceType, 0);
    }

    /**
     * Regional builds use the entry lookup with saveThumbType 0; others use getBitmapByEntryName,
     * which also handles the newer font thumbnail.
     */
    public final Bitmap getBitmapFromZip(ZipFile zFile, ThemeItem themeItem, String imgName, int index, TYPE resourceType) {
        if (IS_OVERSEAS) {
            return getBitmapFromZipOverseas(zFile, themeItem, imgName, index, resourceType);
        }

         return getBitmapByEntryName(zFile, themeItem, imgName, index, resourceType);
    }


    /**
     * Only the regional path receives saveThumbType; the other path ignores it, so 199 handling
     * applies in regional builds alone.
     */
    public final Bitmap getBitmapFromZipWithFlag(ZipFile zFile, ThemeItem themeItem, String imgName, int index, TYPE resourceType, int saveThumbType) {
        if (IS_OVERSEAS) {
            return getBitmapFromZipEntries(zFile, themeItem, imgName, index, resourceType, saveThumbType);
        }

        return getBitmapByEntryName(zFile, themeItem, imgName, index, resourceType);
    }

    /**
     * Regional decode path: same entry fallbacks as findZipEntry, without the font substitution.
     * OutOfMemoryError is caught as well, and the finally recycles the result, so a non-null
     * return is already recycled and only tells the caller that an entry was decoded.
     */
    @RestrictedUsage(supportRegions = 6)
    public final Bitmap getBitmapFromZipEntries(ZipFile zFile, ThemeItem themeItem, String imgName, int index, TYPE resourceType, int saveThumbType) {
        InputStream fis = null;
        Bitmap newBitmap = null;
        try {
            int resType = themeItem.getCategory();

            ZipEntry z = zFile.getEntry(imgName);
            if (themeItem.getIsInnerRes() && resType == 5) {
                if (z == null)
                    z = zFile.getEntry(imgName.replace(".jpg", ".png"));
                if (z == null)
                    z = zFile.getEntry(imgName.replace("1.jpg", "2.png"));
            } else {
                if (z == null)
                    z = zFile.getEntry(imgName.replace(".webp", ".jpg"));
                if (z == null)
                    z = zFile.getEntry(imgName.replace(".webp", ".png"));
                if (z == null)
                    z = zFile.getEntry(imgName.replace(".jpg", ".png"));
                if (z == null)
                    z = zFile.getEntry(imgName.replace(".png", ".jpg"));
            }

            if (z != null) {
                fis = zFile.getInputStream(z);
                if (fis != null) {
                    newBitmap = BitmapFactory.decodeStream(fis);
                    if (resType == 5 && themeItem.getIsInnerRes()) {
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            newBitmap = combineWithSystemLockscreen(newBitmap, resourceType);
                            addBitmapByType(newBitmap, resType, themeItem, index, resourceType);
                            return newBitmap;
                        }
                    }
                }
            }

            // Images from the preview199 folder are saved without cropping the status bar; normal
            // and fallback images are cropped for the DIY_NOSTAT types.
            if (saveThumbType != 1) {
                newBitmap = cropStatusBar(newBitmap, resourceType);
            }
            addCacheAndSave(newBitmap, resType, themeItem, index, resourceType, themeItem.getCategory() != 2, saveThumbType);

        } catch (Exception e) {
            ThemeLog.e(TAG, "getBitmapByImgName exception = " + e.getMessage());
        } catch (OutOfMemoryError e){
            ThemeLog.e(TAG, "getBitmapByImgName OutOfMemoryError = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
            recycleBitmap(newBitmap);
        }
        return newBitmap;
    }

    /**
     * Lays a built-in category 5 preview over the system lockscreen and returns the composite;
     * both inputs are recycled by the combine helpers.
     */
    public final Bitmap combineWithSystemLockscreen(Bitmap newBitmap, TYPE resourceType) {
        Bitmap combineBitmap = null;
        //folder逻辑
        if (CommonUtils2.getInstance().isFold()) {
            // On foldables the lockscreen is first requested at the preview's own size; when the
            // full built-in lockscreen decodes, it is replaced by cropBitmapForFold's crop using
            // the default wallpaper's crop flag.
            int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
            int screenHeight = ScreenUtils.screenHeight(ThemeApp.getInstance());
            if (newBitmap.getWidth() > 0 && newBitmap.getHeight() > 0) {
                screenWidth = newBitmap.getWidth();
                screenHeight = newBitmap.getHeight();
            }
            Bitmap sysLockScreen = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), screenWidth, screenHeight);
            // 创建裁剪壁纸
            Bitmap cropLockScreen = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
            if (cropLockScreen != null) {
                sysLockScreen = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), cropLockScreen,
                        wallpaper2.WallpaperHelper.getCropFlag(wallpaper2.WallpaperHelper.getDefaultWallpaperName()));
            }
            // For the no-status-bar unlock type, the preview is stretched to the lockscreen's
            // size, drawn on top of it, and only the top strip is removed, since cropStatusBar
            // uses no side offset for this type.
            if (resourceType == TYPE.DIY_NOSTAT_INNER_UNLOCK) {
                newBitmap = scaleToMatch(sysLockScreen, newBitmap);
                combineBitmap = cropStatusBar(combineDiySrcPreview(sysLockScreen, newBitmap), resourceType);
            }
            // Every other type, or a failed DIY composite, is combined at the category 5 thumbnail
            // size by combineBitmapsForType.
            if (combineBitmap == null) {
                combineBitmap = combineBitmapsForType(sysLockScreen, newBitmap, 5);
            }
        } else {
            // Phones and pads use the lockscreen at full screen size.
            Bitmap sysLockScreen = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(),
                    ScreenUtils.screenWidth(ThemeApp.getInstance()),
                    ScreenUtils.screenHeight(ThemeApp.getInstance()));

            if (resourceType == TYPE.DIY_NOSTAT_INNER_UNLOCK) {
                newBitmap = scaleToMatch(sysLockScreen, newBitmap);
                combineBitmap = cropStatusBar(combineDiySrcPreview(sysLockScreen, newBitmap), resourceType);
            }
            //需要合并
            if (combineBitmap == null) {
                combineBitmap = combineBitmapsForType(sysLockScreen,
                        newBitmap, 5);
            }
        }
        return combineBitmap;
    }

    public final String getPreviewPathForType(int resourceType, int index, TYPE adapterResourceType) {
        return resolvePreviewPath(resourceType, index, adapterResourceType, false);
    }

    /**
     * Maps a category and position to the archive entry name. Categories with no mapping give an
     * empty string, and for categories other than 1, 4 and 18 the index and type are ignored.
     */
    public final String resolvePreviewPath(int resourceType, int index, TYPE adapterResourceType,
                                       boolean is199) {
        String path = "";
        if (resourceType == 1) {
            // Position 1000 is a special request for the archive's default wallpaper and bypasses
            // the preview arrays.
            if (index == 1000) {
                path = "wallpaper/default_wallpaper.png";//系统默认壁纸图
            } else {
                // Examples: position 1 gives "preview/preview_launcher_0.jpg", and position 7
                // falls back to "preview/preview_lockscreen_0.jpg"; with is199, position 3 falls
                // back to "preview199/preview_lockscreen_0.jpg".
                if (is199) {
                    final int length = ThumbCacheUtils.PREVIEW_199_PATHS.length;
                    path = ThumbCacheUtils.PREVIEW_199_PATHS[0];
                    if (index >= 0 && index < length) {
                        path = ThumbCacheUtils.PREVIEW_199_PATHS[index];
                    }
                } else {
                    final int length = ThumbCacheUtils.PREVIEW_PATHS.length;
                    path = ThumbCacheUtils.PREVIEW_PATHS[0];
                    if (index >= 0 && index < length) {
                        path = ThumbCacheUtils.PREVIEW_PATHS[index];
                    }
                }
            }
        } else if (resourceType == 4) {
            // Position 1001 asks for the full font preview; every other position gets the small
            // one.
            path = index == 1001 ? FONT_PREVIEW : FONT_SMALL_PREVIEW;
        } else if (resourceType == 18) {
            path = adapterResourceType == TYPE.DIY_NOSTAT_TYPE ? ICONS_PREVIEW : THEME_THUMB;
        } else if (resourceType == 5) {
            path = LOCKSCREEN_PREVIEW;
        } else if (resourceType == 3) {
            path = DESKTOP_PREVIEW;
        } else if (resourceType == 2) {
            path = LIVE_WALLPAPER_PREVIEW;
        } else if (resourceType == 7) {
            path = SCREEN_CLOCK_PREVIEW;
        } else if (resourceType == 12) {
            path = INPUT_SKIN_PREVIEW;
        } else if (resourceType == 14) {
            path = VIDEO_RINGTONE_PREVIEW;
        } else if (resourceType == 16) {
            path = WIDGET_2X2_PREVIEW;
        } else if (resourceType == 20) {
            path = CONTROL_CENTER_THUMB;
        }
        return path;
    }

    public final String getPreviewPath(int resourceType, int index) {
        return getPreviewPathForType(resourceType, index, TYPE.DEF_TYPE);
    }

    /**
     * For category 2 the result depends on both the flag and the device: with isUnfold set it is
     * the regular live wallpaper preview; otherwise a foldable gets the preview_unfold entry and
     * other devices the regular one. Other categories use getPreviewPath.
     */
    public final String getPreviewName(int resourceType, int index, boolean isUnfold) {
        if (resourceType == 2) {
            if (isUnfold) {
                return LIVE_WALLPAPER_PREVIEW;
            } else if (CommonUtils2.getInstance().isFold()) {
                return UNFOLD_LIVE_WALLPAPER_PREVIEW;
            } else {
                return getPreviewPath(resourceType, index);
            }
        } else {
            return getPreviewPath(resourceType, index);
        }
    }

    /**
     * Decodes one asset file; an empty name, a missing asset or a decode error gives null, and the
     * caller owns the result.
     */
    public final Bitmap readBitmapFromAsset(AssetManager assetManager, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream fis = null;
        Bitmap newBitmap = null;
        try {
            fis = assetManager.open(fileName);
            if (fis != null) {
                newBitmap = BitmapFactory.decodeStream(fis);
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "readBitmapFromAsset ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
        }

        return newBitmap;
    }

    /**
     * Null and already recycled bitmaps are ignored, so the many finally blocks can pass bitmaps
     * that a helper has already recycled.
     */
    public final void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public final boolean addBitmapToCache(Bitmap bmp, int resType, ThemeItem themeItem, int index){
        return addBitmapByType(bmp, resType, themeItem, index, TYPE.DEF_TYPE);
    }

    /**
     * Decides whether the bitmap is resized before saving. Category 2 on a foldable or pad is
     * saved unscaled, and on pads built-in category 1 items are too; everything else is resized.
     */
    public final boolean addBitmapByType(Bitmap bmp, int resType, ThemeItem themeItem, int index, TYPE type) {
        // Examples: a phone with category 2 gives true, a foldable with category 2 gives false,
        // and a foldable with category 5 gives true.
        boolean cache = !(CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) || resType != 2;
        if (CommonUtils2.getInstance().isPad() && themeItem.getIsInnerRes() && resType == 1) {
            cache = false;
        }
        return addBitmapWithSaveFlag(bmp, resType, themeItem, index, type, cache);
    }

    /**
     * True when the bitmap's width/height ratio is within ASPECT_TOLERANCE of the target's.
     * Example: target 300x600 (0.5) against 1080x2400 (0.45) differs by 0.05 and returns true;
     * against 1000x1000 (1.0) it returns false. A null bitmap returns false.
     */
    public final boolean shouldScale(Bitmap bmp, int dstWidth, int dstHeight) {
        if (bmp != null) {
            float dstAspectRatio = dstWidth / (float) dstHeight;
            float bmpAspectRatio = bmp.getWidth() / (float) bmp.getHeight();
            return Math.abs(dstAspectRatio - bmpAspectRatio) < ASPECT_TOLERANCE;
        } else {
            ThemeLog.d(TAG, "shouldScale: bmp null");
            return false;
        }
    }

    public final boolean addBitmapWithSaveFlag(Bitmap bmp, int resType, ThemeItem themeItem, int index, TYPE type, boolean cache) {
        return addCacheAndSave(bmp, resType, themeItem, index, type, cache, 0);
    }

    /**
     * Takes ownership of bmp: it may be replaced by a scaled copy, and whichever bitmap remains is
     * recycled after the save. Returns true when a usable bitmap reached the save step, which does
     * not prove the file was written.
     */
    public final boolean addCacheAndSave(Bitmap bmp, int resType, ThemeItem themeItem, int index, TYPE type, boolean cache, int saveThumbType) {
        ThemeLog.d(TAG, "addCacheAndSave: bmp" + bmp+"isRecycled=" + (bmp == null || bmp.isRecycled()));
        Bitmap bitmap = bmp;
        // Scaling is skipped when cache is false, and for category 4 at every position except
        // 1001, so small font thumbnails are saved at their decoded size.
        if (cache && bitmap != null && !bitmap.isRecycled()
                && !(resType == 4 && index != 1001)) {
            // DEF_TYPE_LAND uses the landscape size, position 1001 the three-item size by
            // stretching, and DEF_TYPE the crop-and-fit rules below; every other type is stretched
            // to the three-item size.
            if (type == TYPE.DEF_TYPE_LAND) {
                bitmap = scaleBitmapForLandscape(bitmap, resType);
            } else {
                if(index == 1001){
                    bitmap = scaleBitmapToDefault(bitmap);
                }else if(type == TYPE.DEF_TYPE){
                    if (CommonUtils2.getInstance().isPad() && resType == 1
                            && type == TYPE.DEF_TYPE) {
                        bitmap = fitBitmapToThumbSize(bitmap, resType, true);
                    } else {
                        // A thumbnail read from preview199 is fitted to the 199 preview size; a
                        // normal image or a 199 fallback is fitted to its category's list size.
                        if(saveThumbType == 1) {
                            bitmap = scaleBitmapForPreview(bitmap, true);
                        }else{
                            bitmap = fitBitmapToThumbSize(bitmap, resType, false);
                        }
                    }
                }else{
                    bitmap = scaleBitmapToDefault(bitmap);
                }
            }
        }
        ThemeLog.d(TAG, "addCacheAndSave: bmp again" + bitmap + "isRecycled=" + (bitmap == null || bitmap.isRecycled()) +"saveThumbType ="+ saveThumbType);
        boolean result = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            saveThumbImageToCache(resType, themeItem.getResId(), bitmap, index, type, saveThumbType, themeItem.isOfficial());
            result = true;
        }
        recycleBitmap(bitmap);

        return result;
    }

    /**
     * The output has the background's size and the overlay is drawn unscaled at the origin, so
     * callers stretch it with scaleToMatch first. Both inputs are recycled; a missing background
     * returns null without recycling the overlay.
     */
    public Bitmap combineDiySrcPreview(Bitmap srcPreview, Bitmap preview) {
        if (srcPreview == null || srcPreview.isRecycled()) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(srcPreview.getWidth(), srcPreview
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(srcPreview, 0, 0, null);
        if (preview != null) {
            canvas.drawBitmap(preview, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(srcPreview);
        recycleBitmap(preview);
        return b;
    }

    /**
     * Removes the status bar strip from the DIY_NOSTAT types and returns other types unchanged.
     * The input is recycled and a new cropped bitmap is returned; a null or recycled input gives
     * null.
     */
    public final Bitmap cropStatusBar(Bitmap bmp, TYPE resourcetype) {
        if ((resourcetype != TYPE.DIY_NOSTAT_TYPE)
                && (resourcetype != TYPE.DIY_NOSTAT_INNER_UNLOCK)) {
            return bmp;
        }
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        boolean isRom2xVersion = OsVersionUtils.isSystemRom2xVersion();
        // scale and yScale relate the screen's width and height to the bitmap's, and carry the
        // status bar dimensions into the bitmap's coordinates.
        float scale = (ScreenUtils.screenWidth(ThemeApp.getInstance()) / (float)bmp.getWidth());
        float yScale = (ScreenUtils.screenHeight(ThemeApp.getInstance()) / (float)bmp.getHeight());
        float statusH;
        float xOffest;
        // On 2.x ROMs the side offset is chosen so the crop keeps the bitmap's shape. Example:
        // 540x1200 with a status height of 60 gives an offset of 60*540/1200/2 = 13.5, so the crop
        // starts at (13, 60) and is 513x1140.
        if (OsVersionUtils.isSystemRom2xVersion()) {
            statusH = (ThemeApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.diy_show_statusbar_height_rom25)
                    * scale);
            xOffest = statusH * bmp.getWidth() / bmp.getHeight() / 2f;
        } else {
            statusH = (scale * ResListUtils.getStatusBarHeight(ThemeApp.getInstance()));

            xOffest = (ThemeApp.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.diy_show_statusbar_offset_x_rom30)
                    * yScale) /2f;
        }
        // The unlock type keeps its full width and only loses the top strip.
        if (resourcetype == TYPE.DIY_NOSTAT_INNER_UNLOCK) {
            xOffest = 0;
        }
        ThemeLog.v(TAG, "combineDiyPreviewNoStatusbar statusH:" + statusH + ",xOffest:" + xOffest);
        Bitmap newBitmap = Bitmap.createBitmap(bmp, (int) xOffest,(int) statusH, (int)(bmp.getWidth() - xOffest*2), (int)(bmp.getHeight() - statusH));

        recycleBitmap(bmp);
        return newBitmap;
    }

    /**
     * Lays second over first on a new canvas at the list preview size, or at the 199 size when
     * isDefault is set; on foldables the overlay's own size wins. Both inputs are recycled, and a
     * missing first bitmap gives null.
     */
    public final Bitmap combinePreviewBitmaps(Bitmap first, Bitmap second, boolean isDefault) {
        if (first == null || first.isRecycled())
            return null;
        first = scaleBitmapForPreview(first, isDefault);
        second = scaleBitmapForPreview(second, isDefault);
        int height = threeItemImageHeight;
        int width = threeItemImageWidth;
        if (isDefault) {
            height = defaultThumb199Height;
            width = defaultThumb199Width;
        }

        // Overlays on foldables are already scaled to the preview size, so using their size keeps
        // the canvas and overlay the same.
        if (CommonUtils2.getInstance().isFold()) {
            if (second != null && second.getWidth() > 0 && second.getHeight() > 0) {
                width = second.getWidth();
                height = second.getHeight();
            }
        }
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(first, 0, 0, null);

        if (second != null) {
            canvas.drawBitmap(second, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(first);
        recycleBitmap(second);
        return b;
    }

    /**
     * Fits both layers to the category's thumbnail shape and draws second over first on a new
     * canvas; both inputs are recycled and a missing first bitmap gives null.
     */
    public final Bitmap combineBitmapsForType(Bitmap first, Bitmap second, int resourceType) {
        if (first == null || first.isRecycled())
            return null;

        first = fitBitmapToThumbSize(first, resourceType, false);
        second = fitBitmapToThumbSize(second, resourceType, false);

        int height = threeItemImageHeight;
        int width = threeItemImageWidth;
        // The foldable overlay size is applied first, so the fixed sizes for categories 4, 16 and
        // 18 below override it.
        if (CommonUtils2.getInstance().isFold()) {
            if (second != null && second.getWidth() > 0 && second.getHeight() > 0) {
                width = second.getWidth();
                height = second.getHeight();
            }
        }

        if (resourceType == 4) {
            height = twoItemImageHeight;
            width = twoItemImageWidth;
        } else if (resourceType == 16) {
            height = widgetItemHeight;
            width = widgetItemWidth;
        } else if (resourceType == 18) {
            height = horizontalLocalHeight;
            width = horizontalLocalWidth;
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(first, 0, 0, null);
        if (second != null) {
            canvas.drawBitmap(second, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(first);
        recycleBitmap(second);
        return b;
    }

    /**
     * Draws the cover, stretched to the background's size, over the background on a new canvas of
     * the background's size. Returns null if either bitmap is missing or recycled; the background
     * and the stretched cover are recycled.
     */
    public Bitmap combineEditerThemeThumb(Bitmap bg, Bitmap cover) {
        if (bg == null || bg.isRecycled() || cover == null || cover.isRecycled()) {
            return null;
        }

        int bgDensity = bg.getDensity();
        int coverDensity = cover.getDensity();
        // The cover's density is set to the background's before scaling, so both layers are drawn
        // with the same density on the canvas.
        if (bgDensity != coverDensity) {
            ThemeLog.d(TAG, "firstDensity = " + bgDensity + ", secondDensity = "
                    + coverDensity);
            cover.setDensity(bgDensity);
        }

        Bitmap b = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
                Bitmap.Config.ARGB_8888);
        // On Android Q and later, with P3 colour support on the device, the output is tagged as
        // Display P3.
        if (ThemeUtils.isAndroidQorLater()
                && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
            b.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
            ThemeLog.d(TAG, "Support P3 Mode && combineEditerThemeThumb, set to P3 mode");
        }
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(bg, 0, 0, null);
        Bitmap newCover = scaleBitmapToSize(cover, bg.getWidth(), bg.getHeight());
        if (newCover != null) {
            canvas.drawBitmap(newCover, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(bg);
        recycleBitmap(newCover);
        return b;
    }

    /**
     * Returns the input itself when it already has the target size; otherwise a new scaled bitmap,
     * leaving the input unrecycled. A null input throws NullPointerException.
     */
    public final Bitmap scaleBitmapToSize(Bitmap bitmap,int width,int height){
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * 将图片按缩略图宽高比居中裁剪后缩放到缩略图尺寸，折叠屏直接缩放
     */
    public final Bitmap fitBitmapToThumbSize(Bitmap bitmap, int resourceType, boolean isScale) {
        // A null bitmap gives null; the input is recycled whenever a new bitmap replaces it.
        if (bitmap == null)  {
            return null;
        }
        // Regional builds stretch to the category's size without cropping and without the foldable
        // special case.
        if (IS_OVERSEAS) {
            return scaleBitmapForCategory(bitmap, resourceType);
        }

        // Categories 4 and 12 use the two-item size, category 2 on pads a square, and 16 the
        // widget size. isScale only changes category 18, which then keeps the three-item size
        // instead of the horizontal list size.
        int width = threeItemImageWidth;
        int height = threeItemImageHeight;
        if (resourceType == 4 || resourceType == 12) {
            width = twoItemImageWidth;
            height = twoItemImageHeight;
        } else if (resourceType == 2
                && CommonUtils2.getInstance().isPad()) {
            // Pad live wallpapers use a square whose side is the three-item height, for example
            // 400x400 if that height is 400.
            width = threeItemImageHeight;
            height = width;
        } else if (resourceType == 16) {
            width = widgetItemWidth;
            height = widgetItemHeight;
        } else if (isScale) {
            Resources res = ThemeApp.getInstance().getResources();
            width = threeItemImageWidth;
            height = threeItemImageHeight;
        } else if (resourceType == 18){
            width = horizontalLocalWidth;
            height = horizontalLocalHeight;
        }

        Bitmap result = bitmap;

        if (CommonUtils2.getInstance().isFold()) {
            // Foldables stretch without cropping; category 9 images are stretched only if their
            // shape is within tolerance, and the rest stay as they are.
            if (shouldScale(bitmap, width, height) || resourceType != 9) {
                result = Bitmap.createScaledBitmap(bitmap, width, height, true);
                ThemeLog.d(TAG, "createScaledBitmap filter true");
                if (result == null || result.isRecycled()) {
                    result = bitmap;
                } else {
                    recycleBitmap(bitmap);
                }
            }
        } else {
            // The source is first cut to the target's width/height ratio around its centre.
            // Example: 1000x1000 to a 300x600 target (0.5) keeps a width of (int)(1000*0.5+0.5) =
            // 500 from x = 250, giving 500x1000, which is then scaled to 300x600.
            int newWidth = bitmap.getWidth();
            int newHeight = bitmap.getHeight();

            float newAspectRatio = bitmap.getWidth() * 1.0F / bitmap.getHeight();
            float requiredAspectRatio = width * 1.0F / height;
            int x;
            int y;
            // A wider source loses columns on both sides; a taller or equal one loses rows at top
            // and bottom.
            if (newAspectRatio > requiredAspectRatio) {
                newWidth = (int) (newHeight * requiredAspectRatio + 0.5f);
                x = (bitmap.getWidth() - newWidth) / 2;
                y = 0;
            } else {
                newHeight = (int) (newWidth / requiredAspectRatio + 0.5f);
                y = (bitmap.getHeight() - newHeight) / 2;
                x = 0;
            }
            result = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight, null, false);
            if (result != bitmap) {
                recycleBitmap(bitmap);
            }
            // The final scale is skipped when the crop already has the target size.
            if (result.getWidth() != width || result.getHeight() != height) {
                Bitmap bitmap1 = Bitmap.createScaledBitmap(result, width, height, true);
                if (bitmap1 != null && !bitmap1.isRecycled()) {
                    recycleBitmap(result);
                } else {
                    bitmap1 = bitmap;
                }
                result = bitmap1;
            }
        }

        return result;
    }

    /**
     * Stretches to the category's list size without cropping: category 4 uses the two-item size,
     * 18 the horizontal size, and any other value the three-item size, except 9, which is returned
     * unchanged. The input is recycled only when the scale succeeds.
     */
    public final Bitmap scaleBitmapForCategory(Bitmap bitmap, int resType) {
        if (bitmap == null) {
            return null;
        }
        if (resType == 9) {
            return bitmap;
        }
        int requiredWidth = threeItemImageWidth;
        int requiredHeight = threeItemImageHeight;
        if (resType == 4) {
            requiredWidth = twoItemImageWidth;
            requiredHeight = twoItemImageHeight;
        } else if (resType == 18) {
            requiredWidth = horizontalLocalWidth;
            requiredHeight = horizontalLocalHeight;
        }
        if (bitmap.getWidth() != requiredWidth || bitmap.getHeight() != requiredHeight) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
            if (newBitmap != null && !newBitmap.isRecycled()) {
                recycleBitmap(bitmap);
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    public final Bitmap scaleBitmapForLandscape(Bitmap bitmap, int resType) {
        if (bitmap == null) {
            return null;
        }
        int requiredWidth = threeItemImageWidth;
        int requiredHeight = threeItemImageHeight;
        // Only category 1 uses the landscape size, refreshed first so a pad rotated since
        // construction is handled; other categories get the three-item size.
        if (resType == 1) {
            ensureLandscapeImgSize();
            requiredWidth = twoImgWidthLand;
            requiredHeight = twoImgHeightLand;
        }
        if (bitmap.getWidth() != requiredWidth || bitmap.getHeight() != requiredHeight) {
            // Scaled without filtering; the input is recycled only when the new bitmap is valid.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, false);
            if (newBitmap != null && !newBitmap.isRecycled()) {
                recycleBitmap(bitmap);
                bitmap = newBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Produces a preview-sized bitmap at the three-item size, or the 199 size when isDefault is
     * set. Foldables stretch, regional builds stretch non-default previews, and other cases crop
     * to shape and then scale; the input is recycled when replaced.
     */
    public final Bitmap scaleBitmapForPreview(Bitmap bitmap, boolean isDefault) {
        if (bitmap == null) {
            return null;
        }
        int width = threeItemImageWidth;
        int height = threeItemImageHeight;
        if (isDefault) {
            width = defaultThumb199Width;
            height = defaultThumb199Height;
        }
        Bitmap result;
        if (CommonUtils2.getInstance().isFold()) {
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ThemeLog.d(TAG, "createScaledBitmap filter true");
            if (result != null && !result.isRecycled()) {
                recycleBitmap(bitmap);
            } else {
                result = bitmap;
            }
        } else {
            // The value 105 matches none of scaleBitmapForCategory's special cases, so this
            // stretches to the three-item size.
            if (IS_OVERSEAS && !isDefault) {
                return scaleBitmapForCategory(bitmap, 105);
            }
            int newWidth = bitmap.getWidth();
            int newHeight = bitmap.getHeight();
            float newAspectRatio = bitmap.getWidth() * 1.0F / bitmap.getHeight();
            float requiredAspectRatio = width * 1.0F / height;
            int x;
            int y;
            if (newAspectRatio > requiredAspectRatio) {
                newWidth = (int) (newHeight * requiredAspectRatio + 0.5f);
                x = (bitmap.getWidth() - newWidth) / 2;
                y = 0;
            } else {
                newHeight = (int) (newWidth / requiredAspectRatio + 0.5f);
                y = (bitmap.getHeight() - newHeight) / 2;
                x = 0;
            }
            result = Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight, null, false);
            if (result != bitmap) {
                recycleBitmap(bitmap);
            }
            if (result.getWidth() != width || result.getHeight() != height) {
                Bitmap scaled = Bitmap.createScaledBitmap(result, width, height, true);
                if (scaled != null && !scaled.isRecycled()) {
                    recycleBitmap(result);
                } else {
                    scaled = bitmap;
                }
                result = scaled;
            }
        }
        return result;
    }

    /**
     * Stretches preview to second's size without filtering and recycles the original preview;
     * second is only measured. Either argument null gives null, and matching sizes return preview
     * itself.
     */
    public final Bitmap scaleToMatch(Bitmap second, Bitmap preview) {
        Bitmap result = null;
        if (second == null || preview == null) {
            return result;
        }
        int afterHsight = second.getHeight();
        int afterWidth = second.getWidth();
        int prevewHeight = preview.getHeight();
        int prevewWidth = preview.getWidth();
        result = preview;
        if (afterHsight != prevewHeight || afterWidth != prevewWidth) {
            result = Bitmap.createScaledBitmap(preview, afterWidth, afterHsight, false);
            if (result == null || result.isRecycled()) {
                result = null;
            } else {
                recycleBitmap(preview);
            }
        }

        return result;
    }

    /**
     * Stretches to the three-item size without filtering and recycles the input on success; a
     * failed scale gives null.
     */
    public final Bitmap scaleBitmapToDefault(Bitmap newBitmap) {
        Bitmap result = null;
        if (newBitmap == null) {
            return result;
        }
        int requiredWidth = threeItemImageWidth;
        int requiredHeight = threeItemImageHeight;
        result = newBitmap;
        if (newBitmap.getWidth() != requiredWidth || newBitmap.getHeight() != requiredHeight) {
            result = Bitmap.createScaledBitmap(newBitmap, requiredWidth, requiredHeight, false);
            if (result == null || result.isRecycled()) {
                result = null;
            } else {
                recycleBitmap(newBitmap);
            }
        }
        return result;
    }

    /**
     * Reads "icon_fold.jpg" from the item's installed package assets; the caller owns the result,
     * and any missing step returns null.
     */
    public Bitmap getApkAssetSecondThumb(ThemeItem themeItem) {
        Bitmap bitmap = null;
        if (themeItem == null) {
            ThemeLog.w(TAG, "getApkAssetSecondThumb themeItem is null");
            return null;
        }
        ThemeLog.v(TAG, "getApkAssetSecondThumb pkg:" + themeItem.getPackageName());
        try {
            Context sceneContext = getPackageContext(themeItem.getPackageName());
            if (sceneContext == null) {
                ThemeLog.d(TAG, "getApkAssetSecondThumb sceneContext is null");
                return null;
            }
            AssetManager assetManager = sceneContext.getAssets();
            if (assetManager == null) {
                ThemeLog.d(TAG, "getApkAssetSecondThumb assetManager is null");
                return null;
            }
            bitmap = readBitmapFromAsset(assetManager, "icon_fold.jpg");
        } catch (Exception e) {
            ThemeLog.e(TAG, "getApkAssetSecondThumb ex:", e);
        }
        return bitmap;
    }

    /**
     * Rebuilds an existing official preview file as the built-in lockscreen or wallpaper with the
     * file's own image drawn on top, then writes the composite back to the same name. synchronized
     * keeps two calls on this instance from rewriting the files at the same time.
     */
    public synchronized void getDefaultOfficialThemeThumb(String fileDir, String fileName, boolean isDefault) {
        ThemeLog.d(TAG, " getDefaultOfficialThemeThumb : dir " + fileDir + " fileName: " + fileName);
        File file = new File(fileDir + File.separator + fileName);
        if (ThemeFileUtils.isFileInvalid(file)) {
            ThemeLog.d(TAG, " getDefaultOfficialThemeThumb file not exit : " + file.getPath());
            return;
        }
        // "lockscreen" in the name gives 0 and wins over "launcher", which gives 1; other names
        // give -1.
        int index = fileName.contains("launcher") ? 1 : -1;
        if (fileName.contains("lockscreen")) {
            index = 0;
        }
        // The background is the built-in lockscreen for every file name, except on foldables,
        // where the branch below swaps in a crop of the lockscreen or of the wallpaper.
        Bitmap firstBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
        Bitmap secondBmp = null;
        Bitmap previewBmp = null;
        try {
            String ratio = ScreenRatioUtils.getPrimaryScreenRatio();
            if (VgcUtils.isVgcActivated()) {
                String vgcPreviewPath = ThemeFileUtils2.getVgcDefaultThemePath() + "/preview_" + ratio + "/";
                ThemeLog.d(TAG, "vgcPreviewPath:" + vgcPreviewPath);
                Bitmap thirdBmp;
                if (index == 0) {
                    thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_lockscreen_0.jpg");
                    if (thirdBmp == null) {
                        thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_lockscreen_0.png");
                    }
                } else {
                    thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_launcher_0.jpg");
                    if (thirdBmp == null) {
                        thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_launcher_0.png");
                    }
                }
                ThemeLog.d(TAG, "thirdBmp is null ? " + (thirdBmp == null));
            }
            // The source file is decoded before saveOfficialThemeThumb deletes and replaces it.
            secondBmp = BitmapFactory.decodeFile(fileDir + File.separator + fileName);
            if (CommonUtils2.getInstance().isFold()) {
                Bitmap cropSource;
                if (fileName.contains("lockscreen")) {
                    cropSource = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                } else {
                    cropSource = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                }
                if (cropSource != null) {
                    firstBmp = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), cropSource,
                            wallpaper2.WallpaperHelper.getCropFlag(wallpaper2.WallpaperHelper.getDefaultWallpaperName()));
                    ThemeLog.i(TAG, "getDefaultOfficialThemeThumb getCropWallpaper firstBmp == null ? " + (firstBmp == null));
                }
            }
            // The overlay is fitted here; combinePreviewBitmaps fits it again, which leaves an
            // already fitted bitmap at the same size.
            secondBmp = scaleBitmapForPreview(secondBmp, isDefault);
            ThemeLog.i(TAG, "getDefaultOfficialThemeThumb combinePreview: " + (firstBmp == null) + " - " + (secondBmp == null));
            previewBmp = combinePreviewBitmaps(firstBmp, secondBmp, isDefault);
            saveOfficialThemeThumb(previewBmp, fileDir, fileName);
        } catch (Exception e) {
            ThemeLog.d(TAG, "getDefaultOfficialThemeThumb ex:" + e.getMessage());
        } finally {
            recycleBitmap(firstBmp);
            recycleBitmap(secondBmp);
            recycleBitmap(previewBmp);
        }
    }

    /**
     * Only live wallpapers of the apk type have a video; others return an empty string without
     * touching the item.
     */
    public String getLiveWallpaperApkVideo(ThemeItem themeItem, boolean isUnfold) {
        if (!ThemeUtils.getLiveWallpaperApkType(themeItem)) {
            return "";
        }
        int category = themeItem.getCategory();
        String videoName = themeItem.getResId() + ".mp4";
        // The cache name is "resId.mp4", prefixed with "unfold_" for the unfolded screen, in the
        // category's cache folder; the video is extracted only when that file is unusable.
        String path = getThumbCachePath(category, isUnfold ? "unfold_" + videoName : videoName);
        File file = new File(path);
        ThemeLog.d(TAG, "getLiveWallpaperApkVideo name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
        if (ThemeFileUtils.isFileInvalid(file)) {
            saveThumbMp4(path, themeItem, isUnfold);
        }
        // The path is stored on the item through setVideoUnfoldUrl for both screen states, even if
        // extraction failed.
        themeItem.setVideoUnfoldUrl(path);
        return path;
    }

    /**
     * Example: category 2 and id "abc" give "preview/2_abc" under the internal live wallpaper
     * cache, or "preview/2_second_abc" when isSecond is set; no extension is added.
     */
    public String getLiveWallpaperPreviewPath(int category, String resId, boolean isSecond) {
        String cachePath = StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath();
        return isSecond ? cachePath + "preview/" + category + "_second_" + resId
                : cachePath + "preview/" + category + "_" + resId;
    }

    /**
     * Returns "resId.jpg" in the category cache folder, first copying the raw preview bytes from
     * the archive when the file is unusable; errors are logged and the path is returned anyway.
     */
    public String getLiveWallpaperUnfoldThumb(ThemeItem themeItem) {
        String path = getThumbCachePath(themeItem.getCategory(), themeItem.getResId() + ".jpg");
        File file = new File(path);
        ThemeLog.d(TAG, "getLiveWallpaperUnfoldThumb name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
        if (ThemeFileUtils.isFileInvalid(file)) {
            ZipFile zFile = null;
            InputStream fis = null;
            FileOutputStream fos = null;
            try {
                zFile = new ZipFile(themeItem.getPath());
                // The unfold preview is preferred and the regular live wallpaper preview is the
                // fallback, with no decoding or resizing.
                ZipEntry zipEntry = zFile.getEntry(UNFOLD_LIVE_WALLPAPER_PREVIEW);
                if (zipEntry == null) {
                    zipEntry = zFile.getEntry(LIVE_WALLPAPER_PREVIEW);
                }
                if (zipEntry != null) {
                    fis = zFile.getInputStream(zipEntry);
                    ThemeFileUtils.createNewThemeFile(file);
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int readNum = 0;
                    while ((readNum = fis.read(buf)) != -1) {
                        fos.write(buf, 0, readNum);
                        fos.flush();
                    }
                }
            } catch (Exception e) {
                ThemeLog.v(TAG, "getLiveWallpaperUnfoldThumb error on " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(fis);
                VivoIoUtils.closeFileOutputStreamAndChmod(fos, file);
                VivoIoUtils.closeSilently(zFile);
            }
        }
        return path;
    }

    /**
     * Foldable only. The second thumb is the external-screen crop of the built-in wallpaper named
     * by the item. A path with no '/' or ending in '/' gives null.
     */
    public String getOfficialWallpaperSecondThumbPath(String path, ThemeItem themeItem) {
        String resultPath = null;
        if (!CommonUtils2.getInstance().isFold()) {
            return null;
        }
        if (!TextUtils.isEmpty(path) && themeItem != null) {
            int lastIndexOf = path.lastIndexOf('/');
            if (lastIndexOf != -1 && lastIndexOf != path.length() - 1) {
                String fileName = path.substring(lastIndexOf + 1);
                try {
                    if (!TextUtils.isEmpty(fileName)) {
                        String[] parts = fileName.split("_");
                        if (parts != null && parts.length > 0) {
                            // Any exception while resolving the image file is logged and leaves
                            // the result null.
                            resultPath = wallpaper2.InnerWallpapers.getImageFile(themeItem.getName(), true).getPath();
                            ThemeLog.d(TAG, "getOfficialWallpaperSecondThumbPath() resultPath: " + resultPath);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "getOfficialWallpaperSecondThumbPath error" + e.getMessage());
                }
            }
        }
        return resultPath;
    }

    /**
     * Extracts the folded-screen GIF on demand, with no fallback to a still image; the path is
     * returned even if extraction failed.
     */
    public String getThumbGifPath(ThemeItem themeItem, int index) {
        String path = getThumbCachePath(themeItem.getCategory(),
                getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), index, TYPE.GIF_TYPE));
        File file = new File(path);
        ThemeLog.d(TAG, "getThumbGifPath name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
        if (ThemeFileUtils.isFileInvalid(file)) {
            saveThumbGif(path, themeItem);
        }
        return path;
    }

    /**
     * Updates the landscape sizes only on a pad currently in landscape mode; otherwise the
     * previous values, zero at first, are kept.
     */
    public final void ensureLandscapeImgSize() {
        if (!CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (PadAdapterHelper.getInstance().isPadLandMode(ThemeApp.getInstance())) {
            Resources res = ThemeApp.getInstance().getResources();
            // The DPD2424 project uses its own pair of dimensions; other pads use the portrait
            // two-item size for landscape too.
            if (isProjectDPD2424) {
                twoImgWidthLand = res.getDimensionPixelSize(R.dimen.dimen_362);
                twoImgHeightLand = res.getDimensionPixelOffset(R.dimen.dimen_226);
            } else {
                twoImgWidthLand = res.getDimensionPixelSize(R.dimen.reslist_two_item_image_width);
                twoImgHeightLand = res.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
            }
            ThemeLog.d(TAG, "enSureImgWidthLand mTwoImgWidth_land=" + twoImgWidthLand + ",mTwoImgHeight_land=" + twoImgHeightLand);
        }
    }

    /**
     * Must list the same categories that getThumbGifName maps to a GIF entry (1, 2, 7, 14 and 16);
     * a null item returns false.
     */
    public boolean isGifThumbCategory(ThemeItem item) {
        if (item == null) return false;
        int category = item.getCategory();
        if (category == 1 || category == 2
            || category == 7
            || category == 14
            || category == 16) {
            return true;
        }
        return false;
    }

    /**
     * Archive entry of the GIF thumbnail for each category that has one; any other category gives
     * an empty string.
     */
    public final String getThumbGifName(int resType) {
        String path = "";
        if (resType == 1) {
            path = THEME_THUMB_GIF;
        } else if (resType == 2) {
            path = LIVE_WALLPAPER_THUMB_GIF;
        } else if (resType == 7) {
            path = SCREEN_CLOCK_THUMB_GIF;
        } else if (resType == 14) {
            path = VIDEO_RINGTONE_THUMB_GIF;
        } else if (resType == 16) {
            path = WIDGET_2X2_THUMB_GIF;
        }
        return path;
    }

    /**
     * Draws second over first on a canvas of the list size, or of the overlay's size on foldables.
     * Both layers are scaled first except on a foldable without isCorrect, where they are drawn as
     * given. Both inputs are recycled and a missing first bitmap gives null.
     */
    public final Bitmap combineBitmapsWithScale(Bitmap first, Bitmap second, int resType, boolean isCorrect) {
        if (first == null || first.isRecycled()) {
            return null;
        }
        //folder特殊处理
        if (!CommonUtils2.getInstance().isFold() || isCorrect) {
            first = scaleThumbBitmap(first, resType);
            second = scaleThumbBitmap(second, resType);
        }

        int height = threeItemImageHeight;
        int width = threeItemImageWidth;

        if (CommonUtils2.getInstance().isFold()) {
            if (second != null && second.getWidth() > 0 && second.getHeight() > 0) {
                width = second.getWidth();
                height = second.getHeight();
            }
        }

        // Category 4 always gets the two-item canvas, overriding the foldable overlay size.
        if (resType == 4) {
            height = twoItemImageHeight;
            width = twoItemImageWidth;
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(first, 0, 0, null);
        if (second != null) {
            canvas.drawBitmap(second, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(first);
        recycleBitmap(second);
        return b;
    }

    /**
     * Stretches to the two-item size for category 4 and the three-item size otherwise, returning
     * category 9 unchanged and null for null.
     */
    public final Bitmap scaleThumbBitmap(Bitmap bitmap,int resType){
        if (bitmap == null){
            return null;
        }
        if (resType == 9) {
            return bitmap;
        }
        int requiredWidth=threeItemImageWidth;
        int requiredHeight=threeItemImageHeight;
        if (resType == 4){
            requiredWidth=twoItemImageWidth;
            requiredHeight = twoItemImageHeight;
        }
        // If scaling fails the original is returned unrecycled; on success the original is
        // recycled and the new bitmap returned.
        if (bitmap.getWidth() != requiredWidth || bitmap.getHeight() != requiredHeight) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);

            if (newBitmap == null || newBitmap.isRecycled()) {
                return bitmap;
            }
            recycleBitmap(bitmap);
            return newBitmap;
        }
        return bitmap;
    }
}
