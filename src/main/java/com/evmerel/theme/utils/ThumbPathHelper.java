/*
 * Produces and caches preview thumbnails for resource items. Given a ThemeItem and a preview
 * position, it derives a cache file path from the category, resource id, position and thumb TYPE.
 * When that file is missing or invalid, it builds the image from the item's zip package, its
 * wallpaper file, an installed package's assets or built-in system bitmaps, scales it to list
 * dimensions and writes it to that path. getThumbImgPath and getThumbGifOrImgPath dispatch to
 * per-category builders, which funnel through getBitmapByEntry into addCacheAndSave, the single
 * writer that resizes by TYPE and writes through a temp file. A lazily created shared instance
 * holds target pixel sizes read from dimension resources at construction, and bitmaps are recycled
 * eagerly, so most helpers consume their inputs.
 */
package com.evmerel.theme.utils;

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

import app.customcall.ResNotificationMgr;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import logging.BoolLogHelper;
import app.download2.ResNotificationSender;
import app.resmgr.ResMgrFactoryProvider;
import app.tasks.TaskFactory;
import app.util.display.ThemeUiUtils;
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

import app.schedulers.SchedulerConstants;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ThumbPathHelper {
    /**
     * Zip entry names for category 1 previews, indexed by position. getDefaultPreviewName falls
     * back to index 0 for positions outside 0..3, and getDefaultThemeThumb reads index 0 from the
     * Vgc default theme directory for every position.
     */
    public static final String[] DEFAULT_PREVIEW_PATHS = {
            "preview/preview_lockscreen_0.jpg",
            "preview/preview_launcher_0.jpg",
            "preview/preview_contact_0.jpg",
            "preview/preview_settings_0.jpg"
    };

    /**
     * Two-entry variant under the preview199 folder, used when hasPreview199Entries finds that
     * folder in the package; positions other than 0 or 1 map to index 0.
     */
    public static final String[] PREVIEW199_PATHS = {
            "preview199/preview_lockscreen_0.jpg",
            "preview199/preview_launcher_0.jpg"
    };

    /**
     * The int here is a position and is passed through as pos with the default TYPE and no unfold
     * prefix. For example, resType 1, resId "abc" and position 0 give "1_abc_0_" followed by the
     * string form of DEF_TYPE.
     */
    public static String getThumbCacheKey(int resType, String resId, int type) {
        return getThumbCacheKey(resType, resId, type, ThumbCacheUtils.TYPE.DEF_TYPE);
    }

    /**
     * Read once from PadAdapterHelper in the constructor; ensureLandImgSize uses it to pick which
     * dimension pair becomes the landscape thumb size.
     */
    public final boolean isProjectDPD2424;

    /**
     * Evaluated once when the class loads. It switches several paths to getBitmapFromZipImg,
     * scaleThumbByType and the thumb199 handling.
     */
    public static final boolean isOverseas = DeviceTypeUtils.isOverseas();
    /**
     * Supplies the per-category cache directories that every getThumbCachePath overload prefixes
     * to a file name.
     */
    public final StorageManagerWrapper cacheManager = StorageManagerWrapper.getInstance();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    public static volatile ThumbPathHelper sThumbPathHelper;
    /**
     * Target pixel sizes for the various list cells, all loaded from dimension resources in the
     * constructor. The landTwoImg pair is the exception: it is set only by ensureLandImgSize on
     * pads in landscape mode and otherwise keeps its earlier value, initially 0.
     */
    public int twoItemImgWidth;
    public int twoItemImgHeight;
    public int threeItemImgWidth;
    public int threeItemImgHeight;
    public int thumb199Width;
    public int thumb199Height;
    public int widgetThreeItemHeight;
    public int widgetThreeItemWidth;
    public int horizontalListTwoLocalHeight;
    public int horizontalListTwoLocalWidth;
    public int landTwoImgWidth;
    public int landTwoImgHeight;

    /**
     * Synchronous variant: when the cached video is missing, it is extracted on the calling thread
     * before the path is returned.
     */
    public String getLiveWallpaperApkVideo(ThemeItem themeItem, boolean isFold) {
        return getLiveWallpaperApkVideo(themeItem, isFold, false);
    }

    /**
     * Concatenates without adding a separator, so the directory from the manager has to end with
     * one; the four-argument overload below relies on the same rule.
     */
    public String getThumbCachePath(int type, String fileName) {
        return cacheManager.getThumbCachePath(type) + fileName;
    }

    /**
     * Every size comes from the application Resources, so ThemeApp must be initialised before the
     * first getInstance call. The zero assignments are overwritten for every field except the
     * landscape pair, which depends on the device state checked in ensureLandImgSize.
     */
    public ThumbPathHelper(){
        twoItemImgWidth = 0;
        twoItemImgHeight = 0;
        threeItemImgWidth = 0;
        threeItemImgHeight = 0;
        thumb199Width = 0;
        thumb199Height = 0;
        widgetThreeItemHeight = 0;
        widgetThreeItemWidth = 0;
        horizontalListTwoLocalHeight = 0;
        horizontalListTwoLocalWidth = 0;
        landTwoImgWidth = 0;
        landTwoImgHeight = 0;
        isProjectDPD2424 = PadAdapterHelper.getInstance().isProjectDPD2424();
        Resources resources = ThemeApp.getInstance().getResources();
        twoItemImgWidth = resources.getDimensionPixelSize(R.dimen.reslist_two_item_image_width);
        twoItemImgHeight = resources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
        threeItemImgWidth = resources.getDimensionPixelSize(R.dimen.reslist_three_item_image_width);
        threeItemImgHeight = resources.getDimensionPixelSize(R.dimen.reslist_three_item_image_height);
        thumb199Width = resources.getDimensionPixelSize(R.dimen.reslist_default_theme_thumb199_width);
        thumb199Height = resources.getDimensionPixelSize(R.dimen.reslist_default_theme_thumb199_height);
        widgetThreeItemWidth = resources.getDimensionPixelSize(R.dimen.widget_three_item_width);
        widgetThreeItemHeight = resources.getDimensionPixelSize(R.dimen.widget_three_item_width);
        horizontalListTwoLocalWidth = resources.getDimensionPixelSize(R.dimen.res_list_horizontal_list_two_local_width);
        horizontalListTwoLocalHeight = resources.getDimensionPixelSize(R.dimen.res_list_horizontal_list_two_local_height);
        // Runs last because it reads isProjectDPD2424, which is assigned a few lines earlier in
        // this constructor.
        ensureLandImgSize();
    }

    /**
     * The unsynchronised check skips the class lock once the instance exists. The second check
     * inside the lock stops two racing threads from each building an instance and re-reading every
     * resource.
     */
    public static ThumbPathHelper getInstance() {
        if (sThumbPathHelper == null) {
            synchronized(ThumbPathHelper.class) {
                if (sThumbPathHelper == null) {
                    sThumbPathHelper = new ThumbPathHelper();
                }
            }
        }
        return sThumbPathHelper;
    }

    /**
     * Returns an empty string for items that fail the live-wallpaper APK type check. Otherwise the
     * video is cached as resId.mp4, or unfold_resId.mp4 when isFold is set. With isMultiThread, a
     * missing file is extracted by a ThreadManager task and an empty string is returned at once,
     * telling the caller the video is not ready yet. Without it, extraction runs inline.
     */
    public String getLiveWallpaperApkVideo(ThemeItem themeItem, boolean isFold, boolean isMultiThread) {
        if (!ThemeUtils.getLiveWallpaperApkType(themeItem)) {
            return "";
        }
        int resType = themeItem.getCategory();

        String fileName = themeItem.getResId() + ".mp4";

        String path = getThumbCachePath(resType, isFold ? ("unfold_" + fileName) : fileName);
        File file = new File(path);
        ThemeLog.d("ThumbCacheUtils", "getLiveWallpaperApkVideo name:" + themeItem.getName() + ",path:" + path + ",exist:" + !ThemeFileUtils.isFileInvalid(file));

        if (ThemeFileUtils.isFileInvalid(file)) {
            if (isMultiThread) {
                ThreadManager.getInstance().postRunnable(new ThemeItemTask(this, path, themeItem, isFold));
                return "";
            } else {
                extractLiveWallpaperVideo(themeItem, isFold, path);
            }
        }
        // Reached when the file was already valid or after inline extraction. The path is stored
        // on the item and returned whether or not extractLiveWallpaperVideo produced a file.
        themeItem.setVideoUnfoldUrl(path);
        return path;
    }

    /**
     * Variant whose directory also depends on the thumb199 and official flags, as
     * StorageManagerWrapper decides.
     */
    public String getThumbCachePath(int type, String fileName, boolean isThumb199, boolean isOfficial) {
        return cacheManager.getThumbCachePath(type, isThumb199, isOfficial) + fileName;
    }

    /**
     * Serves an animated thumbnail when possible. The cache key uses GIF_TYPE, and an invalid file
     * is filled by copying the GIF entry out of the item's zip. When the zip path is empty, no
     * entry matches or the copy throws, it falls back to the static DEF_TYPE thumb. The returned
     * path may therefore point to a static image rather than the GIF.
     */
    public String getThumbGifOrImgPath(ThemeItem themeItem, int position, boolean isFold, boolean isThumb199) {
        ThemeLog.d("ThumbCacheUtils", "getThumbGifOrImgPath() called with: themeItem = [" + themeItem + "], pos = [" + position + "], isFold = [" + isFold + "], isThumb199 = [" + isThumb199 + "]");
        String path = getThumbCachePath(themeItem.getCategory(), getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), position, ThumbCacheUtils.TYPE.GIF_TYPE, isFold), isThumb199, false);
        File file = new File(path);
        ThemeLog.d("ThumbCacheUtils", "getThumbGif name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
        if (ThemeFileUtils.isFileInvalid(file)) {
            if (!TextUtils.isEmpty(themeItem.getPath())) {
                ZipFile z = null;
                InputStream is = null;
                FileOutputStream dos = null;
                try {
                    z = new ZipFile(themeItem.getPath());
                    // With isFold the unfold GIF is tried first, then the category's regular GIF
                    // name. Categories outside getGifThumbName's list get an empty name from it.
                    ZipEntry entry = z.getEntry(isFold ? "preview_unfold/thumbnail_livewallpaper_0.gif" : getGifThumbName(themeItem.getCategory()));

                    if (isFold && entry == null) {
                        entry = z.getEntry(getGifThumbName(themeItem.getCategory()));
                    }

                    if (entry != null) {
                        is = z.getInputStream(entry);
                        File file1 = new File(path);
                        ThemeFileUtils.createNewThemeFile(file1);
                        dos = new FileOutputStream(file1);
                        // Copies in 1 KB chunks, flushing after each write. The sync forces the
                        // data to storage before the path is returned.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            dos.write(buffer, 0, len);
                            dos.flush();
                        }
                        dos.getFD().sync();
                        // Returning from inside try still runs the finally block, which closes the
                        // entry stream and the zip and passes the written file through
                        // closeFileOutputStreamAndChmod.
                        return path;
                    }
                } catch (Exception e) {
                    ThemeLog.v("ThumbCacheUtils", "getThumbGifFromItz error on " + e.getMessage());
                } finally {
                    // 关闭流
                    VivoIoUtils.closeSilently(is);
                    VivoIoUtils.closeFileOutputStreamAndChmod(dos, path);
                    VivoIoUtils.closeSilently(z);
                }
            }
            // The flag passed on is true only when the overseas flag, category 1, an inner
            // resource and the caller's isThumb199 all hold.
            boolean thumb199 = isOverseas && (themeItem.getCategory() == 1) && themeItem.getIsInnerRes() && isThumb199;
            return getThumbImgPath(themeItem, position, ThumbCacheUtils.TYPE.DEF_TYPE, isFold, thumb199);
        }

        return path;
    }

    /**
     * Static-or-GIF lookup with no fold layout and no thumb199 directory.
     */
    public String getThumbImgPath(ThemeItem themeItem, int position) {
        return getThumbImgPath(themeItem, position, false,false);
    }

    /**
     * With GIF display enabled, categories 1, 2, 7, 14 and 16 go through getThumbGifOrImgPath,
     * which itself falls back to a static image. Everything else builds the DEF_TYPE static thumb
     * here with thumb199 forced off, whatever the caller passed.
     */
    public String getThumbImgPath(ThemeItem themeItem, int position,  boolean isFold, boolean isThumb199) {
        ThemeLog.d("ThumbCacheUtils", "getThumbImgPath() called with: themeItem = [" + themeItem + "], pos = [" + position + "], isFold = [" + isFold + "], isThumb199 = [" + isThumb199 + "]");
        if (ThemeUtils.canShowGif() && isGifThumbCategory(themeItem)) {
            return getThumbGifOrImgPath(themeItem, position, isFold, isThumb199);
        }
        return getThumbImgPath(themeItem, position, ThumbCacheUtils.TYPE.DEF_TYPE, isFold, false);
    }

    /**
     * Key without the unfold prefix, for an explicit TYPE.
     */
    public static String getThumbCacheKey(int resType, String resId, int type, ThumbCacheUtils.TYPE thumbType) {
        return getThumbCacheKey(resType, resId, type, thumbType, false);
    }

    /**
     * Static thumb with a caller-chosen TYPE, no fold layout and no thumb199 directory.
     */
    public String getThumbImgPath(ThemeItem themeItem, int position, ThumbCacheUtils.TYPE thumbType) {
        return getThumbImgPath(themeItem, position, thumbType, false,false);
    }

    /**
     * Computes the cache path for this item, position and type, and generates the file as a side
     * effect when it is invalid. A null item gives an empty string. Generation is picked by
     * category: non-inner category 9 is cut from the wallpaper file, the default id of category 1
     * uses built-in images, inner category 3 uses package assets, 2 and 18 decode fixed zip
     * entries, and the rest decode a preview named by the detail image URLs or by
     * getDefaultPreviewName.
     */
    public String getThumbImgPath(ThemeItem themeItem, int position, ThumbCacheUtils.TYPE type, boolean isFold, boolean isThumb199) {
        ThemeLog.d("ThumbCacheUtils", "getThumbImgPath() called with: themeItem = [" + themeItem + "], pos = [" + position + "], type = [" + type + "], isUnfold = [" + isFold + "], isThumb199 = [" + isThumb199 + "]");
        if (themeItem == null) {
            return "";
        }

        int resType = themeItem.getCategory();

        // Category 4 checks the cache under FONT_NEW_THUMB first, the key getBitmapFromZipEntry
        // uses when the zip holds thumb/preview_fonts_small_1.jpg.
        ThumbCacheUtils.TYPE thumbType = themeItem.getCategory() == 4 ?
                ThumbCacheUtils.TYPE.FONT_NEW_THUMB : type;
        String path = getThumbCachePath(resType, getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), position, thumbType, isFold), isThumb199, themeItem.isOfficial());
        File file = new File(path);

        ThemeLog.d("ThumbCacheUtils", "getThumbImg name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
        if (ThemeFileUtils.isFileInvalid(file)) {
            if (themeItem.getCategory() == 9 && !themeItem.getIsInnerRes()) {
                getThumbFromWallpaper(resType, themeItem, position, type);
                // Pads also write a DEF_TYPE_LAND thumb for secondary subtype 1, next to the one
                // requested.
                if (CommonUtils2.getInstance().isPad() && themeItem.getSecondarySubtype() == 1) {
                    getThumbFromWallpaper(resType, themeItem, position, ThumbCacheUtils.TYPE.DEF_TYPE_LAND);
                }
            } else {
                ThemeLog.v("ThumbCacheUtils", "getThumbImgPath: " + path);
                Bitmap bitmap = null;

                // Operator precedence groups this as (isOverseas && not-inner-category-1) ? false
                // : isThumb199. With the overseas flag set, only inner category 1 items keep the
                // caller's value. Example: overseas, category 5 and isThumb199 true give false.
                boolean thumb199 = isOverseas && ((themeItem.getCategory() != 1) || !themeItem.getIsInnerRes()) ? false : isThumb199;


                // For category 4 the returned path switches back to the caller's type, matching
                // the key used when the newer thumb entry is absent.
                if (themeItem.getCategory() == 4) {
                    path = getThumbCachePath(resType, getThumbCacheKey(themeItem.getCategory(), themeItem.getResId(), position, type, isFold), isThumb199, themeItem.isOfficial());
                }

                ThemeLog.d("ThumbCacheUtils", "getThumbImgFromItz() called with: resType = [" + resType + "], themeItem = [" + themeItem + "], pos = [" + position + "], type = [" + type + "], isUnfold = [" + isFold + "], isThumb199 = [" + thumb199 + "]");
                // The default id of category 1 is not read from a zip. Positions 0 and 1 are built
                // by getDefaultThemeThumb and higher positions from the bundled drawable in the
                // method below it.
                if (resType == 1 && TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)) {
                    if (position < 2) {
                        getDefaultThemeThumb(themeItem, position, type);
                    } else {
                        getDefaultFuntouchThumb(themeItem, position);
                    }
                } else if (resType == 3 && themeItem.getIsInnerRes()) {
                    getInnerDesktopThumb(resType, themeItem);
                } else if (resType == 2) {
                    getLiveWallpaperPreviewThumb(themeItem, position, type, isFold);
                } else if (resType == 18) {
                    getLiveWallpaperIconThumb(themeItem, position, type);
                } else {
                    // The preview file name comes from the last path segment of this position's
                    // detail image URL; for example, a URL ending in a/b/preview_x.webp gives
                    // preview_x.webp. Category 4, an out-of-range position or an empty URL leave
                    // it empty, which sends decoding straight to the fixed default name.
                    String thumbImgs = "";
                    if (themeItem.getCategory() != 4) {
                        ArrayList<String> imgList = ThemeUtils.getDetailImgUrl(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getResId());
                        String[] imgType;
                        if (imgList.size() > position && position >= 0) {
                            String imgUrl = imgList.get(position);
                            if (!TextUtils.isEmpty(imgUrl) && (imgType = imgUrl.split("/")).length > 0) {
                                thumbImgs = imgType[imgType.length - 1];
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(themeItem.getPath())) {
                        ZipFile z = null;
                        Bitmap firstBmp = null;
                        try {
                            z = new ZipFile(themeItem.getPath());
                            if (!TextUtils.isEmpty(thumbImgs)) {
                                // On pads, a category 1 landscape request decodes the portrait
                                // preview under DEF_TYPE, so the portrait cache file is written.
                                // The landscape image comes from the _landscape entry looked up
                                // next.
                                if (CommonUtils2.getInstance().isPad() && resType == 1 && type == ThumbCacheUtils.TYPE.DEF_TYPE_LAND) {
                                    bitmap = getBitmapByEntry(z, themeItem, "preview/" + thumbImgs, position, ThumbCacheUtils.TYPE.DEF_TYPE);
                                } else {
                                    bitmap = getBitmapByEntry(z, themeItem, "preview/" + thumbImgs, position, type);
                                }
                                if (CommonUtils2.getInstance().isPad()) {
                                    // Inserts _landscape before the extension, so
                                    // preview_launcher_0.webp becomes
                                    // preview_launcher_0_landscape.webp, and findThumbEntry then
                                    // tries other extensions. A name with no dot makes lastIndexOf
                                    // return -1, substring throws, and the catch below ends
                                    // generation.
                                    String name = thumbImgs.substring(0, thumbImgs.lastIndexOf('.')) + "_landscape" + thumbImgs.substring(thumbImgs.lastIndexOf('.'));
                                    firstBmp = getBitmapByEntry(z, themeItem, "preview/" + name, position, ThumbCacheUtils.TYPE.DEF_TYPE_LAND);
                                }
                            }
                            // A null bitmap means the URL name was empty or its entry did not
                            // decode, so the fixed entry name for category and position is used
                            // instead.
                            if (bitmap == null) {
                                String thumbFileName = getDefaultPreviewName(resType, position, type, false);
                                // saveThumbType records how the image was chosen. 0 is normal, 1
                                // means preview199 entries exist and are used, and 2 means
                                // thumb199 was wanted but the package has none. Only the overseas
                                // path through getBitmapFromZipImg carries it into
                                // addCacheAndSave, where any non-zero value selects the thumb199
                                // directory and 1 also selects cropAndScale and skips the
                                // status-bar crop.
                                int saveThumbType = 0;
                                if (thumb199) {
                                    if (hasPreview199Entries(z)) {
                                        thumbFileName = getDefaultPreviewName(resType, position, type, true);
                                        saveThumbType = 1;
                                    } else {
                                        thumbFileName = getDefaultPreviewName(resType, position, type, false);
                                        saveThumbType = 2;
                                    }
                                }
                                // Pad category 1 landscape requests again decode with DEF_TYPE, so
                                // the fallback also writes the portrait cache key.
                                if (CommonUtils2.getInstance().isPad() && resType == 1 && type == ThumbCacheUtils.TYPE.DEF_TYPE_LAND) {
                                    bitmap = getBitmapByEntry(z, themeItem, thumbFileName, position, ThumbCacheUtils.TYPE.DEF_TYPE);
                                } else {
                                    if (isOverseas) {
                                        bitmap = getBitmapFromZipImg(z, themeItem, thumbFileName, position, type, saveThumbType);
                                    } else {
                                        bitmap = getBitmapFromZipEntry(z, themeItem, thumbFileName, position, type);
                                    }
                                }
                            }
                            // If no landscape bitmap was produced, pads try the default name with
                            // _landscape inserted; for example, preview/preview_launcher_0.jpg
                            // becomes preview/preview_launcher_0_landscape.jpg. Names that do not
                            // split into exactly two parts on dots are skipped.
                            if (firstBmp == null) {
                                if (CommonUtils2.getInstance().isPad()) {
                                    ThumbCacheUtils.TYPE thumb = ThumbCacheUtils.TYPE.DEF_TYPE;
                                    String previewName = getDefaultPreviewName(resType, position, thumb, false);
                                    if ((previewName.split("\\.")).length == 2) {
                                        String name = (previewName.split("\\."))[0] + "_landscape." + (previewName.split("\\."))[1];
                                        // A DEF_TYPE request becomes DEF_TYPE_LAND so the
                                        // landscape image gets its own cache key; other types are
                                        // kept. The reassigned parameter is not read again after
                                        // this decode.
                                        if (type == thumb) {
                                            type = ThumbCacheUtils.TYPE.DEF_TYPE_LAND;
                                        }
                                        firstBmp = getBitmapByEntry(z, themeItem, name, position, type);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ThemeLog.v("ThumbCacheUtils", "getThumbImgFromItz ex:" + e.getMessage());
                        } finally {
                            // Each decoded bitmap has already gone through addCacheAndSave, which
                            // recycles it. Recycling again here is harmless because recycleBitmap
                            // ignores null and already recycled bitmaps.
                            VivoIoUtils.closeSilently(z);
                            recycleBitmap(bitmap);
                            recycleBitmap(firstBmp);
                        }
                    }
                }
            }
        }
        // Returned even when generation failed or was skipped, so a caller has to check the file
        // before using it.
        return path;
    }




    /**
     * Chooses the decoder by the overseas flag. The overseas decoder gets saveThumbType 0, so the
     * normal cache directory is used. Both decoders write the thumb as a side effect.
     */
    public final Bitmap getBitmapByEntry(ZipFile z, ThemeItem themeItem, String fileName, int position, ThumbCacheUtils.TYPE type) {
        Bitmap bitmap;
        if (isOverseas) {
            bitmap = getBitmapFromZipImg(z, themeItem, fileName, position, type, 0);
        } else {
            bitmap = getBitmapFromZipEntry(z, themeItem, fileName, position, type);
        }
        return bitmap;
    }

    /**
     * Decodes an image entry and caches it through addCacheAndSave. When category 4 asks for
     * preview/preview_fonts_small_0.png, thumb/preview_fonts_small_1.jpg is preferred and its key
     * becomes FONT_NEW_THUMB. The bitmap returned has already been recycled by the cache step, so
     * callers can only test it against null as a sign that an entry decoded.
     */
    public final Bitmap getBitmapFromZipEntry(ZipFile z, ThemeItem themeItem, String imgName, int position, ThumbCacheUtils.TYPE type) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            int resType = themeItem.getCategory();
            ZipEntry entry = null;
            if (resType == 4 && "preview/preview_fonts_small_0.png".equals(imgName)) {
                entry = findThumbEntry(z, themeItem, "thumb/preview_fonts_small_1.jpg",resType);
                if (entry != null) {
                    type = ThumbCacheUtils.TYPE.FONT_NEW_THUMB;
                }
            }
            if (entry == null) {
                entry = findThumbEntry(z, themeItem, imgName,resType);
            }
            ThemeLog.d("ThumbCacheUtils", "getBitmapByEntryName z= " + entry + ",imgName=" + imgName+",type="+type);
            if (entry != null) {
                is = z.getInputStream(entry);
                if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                    // Inner category 5 images are layered over the system lock-screen bitmap by
                    // getInnerUnlockPreview and saved through saveThumbToCache instead of the
                    // general path below.
                    if ((resType == 5) && themeItem.getIsInnerRes() && bitmap != null && !bitmap.isRecycled()) {
                        bitmap = getInnerUnlockPreview(bitmap, type);
                        saveThumbToCache(bitmap, resType, themeItem, position, type);
                        return bitmap;
                    }
                }
            }
            // cropDiyStatusBar returns other types unchanged. A null bitmap flows through both
            // calls, and nothing is written.
            bitmap = cropDiyStatusBar(bitmap, type);
            // Passing false for category 2 only turns off the resize step in addCacheAndSave; the
            // image is still written at its decoded or cropped size.
            addCacheAndSave(bitmap, resType, themeItem, position, type, (themeItem.getCategory() != 2), 0);
        } catch (Exception e) {
            ThemeLog.e("ThumbCacheUtils", "getBitmapByImgName exception = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return bitmap;
    }

    /**
     * Overseas counterpart of getBitmapFromZipEntry. It has no category 4 thumb preference, also
     * catches OutOfMemoryError from decoding, and forwards saveThumbType. The finally block
     * recycles result, so every non-null value it returns, including the inner category 5 one, is
     * already recycled and usable only as a success flag.
     */
    public final Bitmap getBitmapFromZipImg(ZipFile z, ThemeItem themeItem, String imgName, int position, ThumbCacheUtils.TYPE type, int saveThumbType) {
        Bitmap bitmap = null;
        Bitmap result = null;
        InputStream is = null;
        try {
            int resType = themeItem.getCategory();
            ZipEntry entry = findThumbEntry(z, themeItem, imgName, resType);
            if (entry != null) {
                is = z.getInputStream(entry);
                if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                    result = bitmap;
                    if (resType == 5 && themeItem.getIsInnerRes() && bitmap != null && !bitmap.isRecycled()) {
                        result = getInnerUnlockPreview(bitmap, type);
                        saveThumbToCache(result, resType, themeItem, position, type);
                        return result;
                    }
                }
            }
            // saveThumbType 1 marks a preview199 image, which keeps its full frame. Other values
            // allow the status-bar crop for the two DIY no-status-bar types.
            if (saveThumbType != 1) {
                result = cropDiyStatusBar(bitmap, type);
            } else {
                result = bitmap;
            }
            addCacheAndSave(result, resType, themeItem, position, type, themeItem.getCategory() != 2, saveThumbType);
        } catch (Exception e) {
            ThemeLog.e("ThumbCacheUtils", "getBitmapByImgName exception = " + e.getMessage());
        } catch (OutOfMemoryError e) {
            ThemeLog.e("ThumbCacheUtils", "getBitmapByImgName OutOfMemoryError = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            recycleBitmap(result);
        }
        return result;
    }


    /**
     * Draws diyBmp over srcBmp at the origin on a new ARGB_8888 bitmap of srcBmp's size, then
     * recycles both inputs. A null overlay yields a plain copy. Every caller sizes the overlay
     * with matchBitmapSize first so the layers line up.
     */
    public Bitmap combineDiySrcPreview(Bitmap srcBmp, Bitmap diyBmp) {
        if (srcBmp == null || srcBmp.isRecycled()) {
            return null;
        }

        Bitmap bitmap =
                Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(srcBmp, 0, 0, null);

        if (diyBmp != null) {
            canvas.drawBitmap(diyBmp, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(srcBmp);
        recycleBitmap(diyBmp);
        return bitmap;
    }

    /**
     * Builds the preview for an inner category 5 item by layering its image over the system
     * built-in lock-screen bitmap. The DIY inner type goes through combineDiySrcPreview and the
     * status-bar crop. Every other type, and a null DIY result, goes through combinePreview, which
     * scales both layers to list size.
     */
    public final Bitmap getInnerUnlockPreview(Bitmap secondBmp, ThumbCacheUtils.TYPE type) {
        Bitmap combine = null;
        if (CommonUtils2.getInstance().isFold()) {
            int width = ScreenUtils.screenWidth(ThemeApp.getInstance());
            int height = ScreenUtils.screenHeight(ThemeApp.getInstance());
            // On fold devices the image's own size wins over the screen size whenever it is
            // positive, so the background is requested at the overlay's exact dimensions.
            if (secondBmp.getWidth() > 0 && secondBmp.getHeight() > 0) {
                width = secondBmp.getWidth();
                height = secondBmp.getHeight();
            }
            Bitmap firstBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), width, height);

            Bitmap builtinBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
            if (builtinBmp != null) {
                // When the unsized built-in lock screen is available, the background is replaced
                // by the fold crop that the default wallpaper's crop flag selects.
                int screenId = wallpaper2.WallpaperHelper.getCropFlag(wallpaper2.WallpaperHelper.getDefaultWallpaperName());
                firstBmp = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), builtinBmp, screenId);
            }
            if (type ==  ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK) {
                secondBmp = matchBitmapSize(firstBmp, secondBmp);

                combine = combineDiySrcPreview(firstBmp, secondBmp);
                combine = cropDiyStatusBar(combine, type);
            }

            // Reached for every type except the DIY inner one, and when the DIY path returned null
            // because the background was missing or recycled.
            if (combine == null) {
                combine = combinePreview(firstBmp, secondBmp, 5);
            }
        } else {
            Bitmap firstBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
            if (type == ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK) {
                secondBmp = matchBitmapSize(firstBmp, secondBmp);
                combine = combineDiySrcPreview(firstBmp, secondBmp);
                combine = cropDiyStatusBar(combine, type);
            }
            if (combine == null) {
                combine = combinePreview(firstBmp, secondBmp, 5);
            }
        }
        return combine;
    }

    /**
     * Maps a category and position to the fixed preview entry inside a package zip, or an empty
     * string for categories not listed. For category 1, position 1000 means the default wallpaper;
     * other positions index one of the two path tables and clamp to 0, so position 5 yields
     * preview/preview_lockscreen_0.jpg. Category 4 uses position 1001 for the large preview,
     * category 18 depends on the type, and the rest ignore both.
     */
    public static String getDefaultPreviewName(int resType, int pos, ThumbCacheUtils.TYPE type, boolean isThumb199) {
        String name = "";
        if (resType == 1) {
            if (pos == 1000) {
                name = "wallpaper/default_wallpaper.png";
            } else {
                if (isThumb199) {
                    if (pos >= 0 && pos < PREVIEW199_PATHS.length) {
                        name = PREVIEW199_PATHS[pos];
                    } else {
                        name = PREVIEW199_PATHS[0];
                    }
                } else {
                    if (pos >= 0 && pos < DEFAULT_PREVIEW_PATHS.length) {
                        name = DEFAULT_PREVIEW_PATHS[pos];
                    } else {
                        name = DEFAULT_PREVIEW_PATHS[0];
                    }
                }
            }
        } else if (resType == 4) {
            if (pos == 1001) {
                name = "preview/preview_fonts_0.jpg";
            } else {
                name = "preview/preview_fonts_small_0.png";
            }
        } else if (resType == 18) {
            if (type == ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE) {
                name = "preview/preview_icons_0.png";
            } else {
                name = "thumb/thumb_0.png";
            }
        } else if (resType == 5) {
            name = "preview/preview_lockscreen_0.jpg";
        } else if (resType == 3) {
            name = "preview/preview_desktop_0.jpg";
        } else if (resType == 2) {
            name = "preview/preview_livewallpaper_0.jpg";
        } else if (resType == 7) {
            name = "preview/preview_screenclock_0.jpg";
        } else if (resType == 12) {
            name = "preview/preview_syribex_0.png";
        } else if (resType == 14) {
            name = "preview/preview_solbedor_0.jpg";
        } else if (resType == 16) {
            name = "preview/widget_2x2_1.png";
        } else if (resType == 20) {
            name = "thumb/thumb_controlcenter_0.jpg";
        }
        return name;
    }

    /**
     * Animated thumbnail entry for categories 1, 2, 7, 14 and 16, the same set isGifThumbCategory
     * accepts; any other category yields an empty name.
     */
    public static String getGifThumbName(int resType) {
        String name = "";
        if (resType == 1) {
            name = "preview/thumbnail_theme_0.gif";
        } else if (resType == 2) {
            name = "preview/thumbnail_livewallpaper_0.gif";
        } else if (resType == 7) {
            name = "preview/thumbnail_screenclock_0.gif";
        } else if (resType == 14) {
            name = "thumb/thumbnail_solbedor_0.gif";
        } else if (resType == 16) {
            name = "preview/widget_2x2_1.gif";
        }
        return name;
    }

    /**
     * Copies the preview video entry, the unfold one when isFold is set, from the item's zip to
     * path, and reports whether the copy completed. An empty item path, a missing entry or any
     * exception gives false. The finally block closes the streams and the zip in every case.
     */
    public static boolean extractLiveWallpaperVideo(ThemeItem themeItem, boolean isFold, String path) {
        if (TextUtils.isEmpty(themeItem.getPath())) {
            return false;
        }

        ZipFile z = null;
        InputStream is = null;
        FileOutputStream dos = null;

        try {
            z = new ZipFile(themeItem.getPath());
            ZipEntry entry = z.getEntry(isFold ? "preview_unfold/video_livewallpaper_preview.mp4" :
                    "preview/video_livewallpaper_preview.mp4");
            if (entry == null) {
                return  false;
            }
            is = z.getInputStream(entry);
            File file = new File(path);
            ThemeFileUtils.createNewThemeFile(file);
            dos = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int len = 0;

            while ((len = is.read(buffer))!= -1) {
                dos.write(buffer, 0, len);
                dos.flush();
            }
            // Forces the copied bytes to storage before success is reported.
            dos.getFD().sync();
            return true;
        } catch (Exception ex) {
            ThemeLog.v("ThumbCacheUtils", "getThumbMp4FromItz error on " + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
            VivoIoUtils.closeFileOutputStreamAndChmod(dos, path);
            VivoIoUtils.closeSilently(z);
        }

        return false;
    }

    /**
     * Builds a category 9 thumb from the image file rather than from zip entries. For .itz
     * packages, the per-type thumb path from WallpaperHelper is decoded first, and the full
     * package decode is the fallback. Images wider than half the screen are centre-cropped to a
     * half-screen region, or re-decoded at thumb size on overseas pads. The result is then scaled
     * to DIY or list size and saved.
     */
    public final void getThumbFromWallpaper(int resType, ThemeItem themeItem, int pos, ThumbCacheUtils.TYPE type) {
        ThemeLog.d("ThumbCacheUtils", "getThumbImgFromWallpaper() called with: resType = ["
                + resType + "], themeItem = [" + themeItem + "], pos = [" + pos + "], type = [" + type + "]");
        if (TextUtils.isEmpty(themeItem.getPath())) {
            return;
        }
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2; // shrink it by two
            String wallpaperPath = themeItem.getPath();
            // Only the path is swapped for .itz files; themeItem.getPath() still holds the package
            // path, and the fallback decode below uses it.
            if (wallpaperPath.endsWith(".itz")) {
                wallpaperPath = wallpaper2.WallpaperHelper.getItzThumbPath(wallpaperPath, type);
            }
            bitmap = BitmapFactory.decodeFile(
                    wallpaperPath, options);

            if (bitmap == null) {
                if (themeItem.getPath().endsWith(".itz")) {
                    bitmap = wallpaper.WallpaperUseFlagHelper.decodeItzWallpaper(themeItem.getPath());
                }
                if (bitmap == null) {
                    return;
                }
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // The half-screen bounds match the halved decode. Example: a 1080x2400 screen gives
            // 540x1200, and a decoded 1600x1200 bitmap is cropped at x=530, y=0 to 540x1200.
            int screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance()) / 2;
            int screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())) / 2;

            if (w > screenWidth) {
                Bitmap bmp;
                // Overseas pads re-decode the file at the size getThumbWidthForType and
                // getThumbHeightForType give for this type, instead of cropping.
                if (isOverseas && CommonUtils2.getInstance().isPad()) {
                    bmp = BitmapUtils.decodeSampledBitmapFromFile(
                            wallpaperPath,
                            getThumbWidthForType(themeItem, type),
                            getThumbHeightForType(themeItem, type)
                    );
                } else if (h >= screenHeight) {
                    bmp = Bitmap.createBitmap(bitmap, (w - screenWidth) / 2, (h - screenHeight) / 2, screenWidth, screenHeight);
                } else {
                    // Images shorter than half the screen keep their full height and are only
                    // trimmed at the sides.
                    bmp = Bitmap.createBitmap(bitmap, (w - screenWidth) / 2, 0, screenWidth, h);
                }
                recycleBitmap(bitmap);
                bitmap = bmp;
            }
            // A null from the re-decode skips saving; the half-resolution bitmap was already
            // recycled.
            if (bitmap != null) {
                if (type == ThumbCacheUtils.TYPE.DIY_TYPE) {
                    bitmap = scaleToDiySize(bitmap);
                } else {
                    bitmap = scaleThumbToSize(bitmap, 9, false, themeItem, type);
                }
                saveThumbToCache(bitmap, resType, themeItem, pos, type);
            }
        } catch (Exception ex) {
            ThemeLog.e("ThumbCacheUtils", "getThumbImgFromWallpaper error :", ex);
        } finally {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Overseas builds delegate to scaleThumbByType. Otherwise the target starts at the per-type
     * size and is overridden for categories 4 and 12, for 2 on pads, for 16, for the pad theme
     * size and for 18, checked in that order. Fold devices stretch to the target unless a category
     * 9 image's aspect ratio differs by 0.125 or more, in which case it is returned unscaled.
     * Other devices centre-crop to the target aspect and then scale, and a replaced input is
     * recycled.
     */
    public final Bitmap scaleThumbToSize(Bitmap srcBmp, int resType, boolean usePadThemeSize, ThemeItem item, ThumbCacheUtils.TYPE thumbType) {
        if (srcBmp == null) {
            return null;
        }
        if (isOverseas){
            return scaleThumbByType(resType, srcBmp);
        }
        int width = getThumbWidthForType(item, thumbType);
        int height = getThumbHeightForType(item, thumbType);
        if (resType == 4 || resType == 12) {
            width = twoItemImgWidth;
            height = twoItemImgHeight;
        } else if (resType == 2 && CommonUtils2.getInstance().isPad()) {
            height = threeItemImgHeight;
            width = height;
        } else if (resType == 16) {
            width = widgetThreeItemWidth;
            height = widgetThreeItemHeight;
        } else if (usePadThemeSize) {
            Resources res = ThemeApp.getInstance().getResources();
            width = res.getDimensionPixelSize(R.dimen.dimen_226);
            height = res.getDimensionPixelSize(R.dimen.dimen_362);
        } else if (resType == 18) {
            width = horizontalListTwoLocalWidth;
            height = horizontalListTwoLocalHeight;
        }

        if (CommonUtils2.getInstance().isFold()) {
            float targetRatio = width / (height * 1.0f);
            float sourceRatio = srcBmp.getWidth() / (srcBmp.getHeight() * 1.0f);
            // Example: a 300x400 target has ratio 0.75. A 1080x2400 category 9 source has 0.45, a
            // gap of 0.3, so it is returned as is. Any category other than 9 is stretched
            // regardless of the gap.
            if (Math.abs(targetRatio - sourceRatio) < 0.125f || resType != 9) {
                Bitmap bmp = Bitmap.createScaledBitmap(srcBmp, width, height, true);
                ThemeLog.d("ThumbCacheUtils", "createScaledBitmap filter true");
                if (bmp != null && !bmp.isRecycled()) {
                    recycleBitmap(srcBmp);
                    srcBmp = bmp;
                }
            }
        } else {
            int srcWidth = srcBmp.getWidth();
            int srcHeight = srcBmp.getHeight();
            int offsetWidth = 0;
            int offsetHeight = 0;

            // Crops to the target aspect before scaling. Example: a 1000x1000 source (ratio 1.0)
            // into 300x400 (0.75) has op > wp, so srcWidth = (int)(1000*0.75+0.5) = 750 and
            // offsetWidth = 125. The centred 750x1000 region is then scaled to 300x400.
            float op = srcBmp.getWidth() * 1.0f / srcBmp.getHeight();
            float wp = width * 1.0f / height;
            if (op > wp) {
                srcWidth = (int) (srcHeight * wp + 0.5f);
                offsetWidth = (srcBmp.getWidth() - srcWidth) / 2;
            } else {
                srcHeight = (int) (srcWidth / wp + 0.5f);
                offsetHeight = (srcBmp.getHeight() - srcHeight) / 2;
            }

            Bitmap bmpCropped = Bitmap.createBitmap(srcBmp,
                    offsetWidth, offsetHeight, srcWidth, srcHeight, null, false);
            // createBitmap can return the source itself when the region covers all of it, so the
            // source is recycled only when a new bitmap was made.
            if (bmpCropped != srcBmp) {
                recycleBitmap(srcBmp);
            }
            if (bmpCropped.getWidth() != width || bmpCropped.getHeight() != height) {
                Bitmap bmp = Bitmap.createScaledBitmap(bmpCropped, width, height, true);
                if (bmp != null && !bmp.isRecycled()) {
                    recycleBitmap(bmpCropped);
                } else {
                    bmp = srcBmp;
                }
                bmpCropped = bmp;
            }
            srcBmp = bmpCropped;
        }
        return srcBmp;
    }

    /**
     * True for categories 1, 2, 7, 14 and 16, the set getGifThumbName has names for. A null item
     * gives false.
     */
    public boolean isGifThumbCategory(ThemeItem item) {
        if (item == null) {
            return false;
        }
        int category = item.getCategory();
        return (category == 1
                || category == 2
                || category == 7
                || category == 14
                || category == 16);
    }

    /**
     * Looks up an entry by name and retries with other extensions when it is missing. Inner
     * category 5 tries .jpg replaced by .png, then 1.jpg replaced by 2.png. Other items try .webp
     * to .jpg, .webp to .png, .jpg to .png and .png to .jpg in turn; for example, a missing
     * preview/a.webp is found as preview/a.png on the second retry. String.replace changes every
     * occurrence in the path, not only the suffix.
     */
    public static ZipEntry findThumbEntry(ZipFile z, ThemeItem item, String imgName, int resType) {
        ZipEntry zipEntry = z.getEntry(imgName);
        if (item.getIsInnerRes() && resType == 5) {
            if (zipEntry == null) {
                zipEntry = z.getEntry(imgName.replace(".jpg", ".png"));
            }
            if (zipEntry == null) {
                zipEntry = z.getEntry(imgName.replace("1.jpg", "2.png"));
            }
        } else {
            if (zipEntry == null) {
                zipEntry = z.getEntry(imgName.replace(".webp", ".jpg"));
            }
            if (zipEntry == null) {
                zipEntry = z.getEntry(imgName.replace(".webp", ".png"));
            }
            if (zipEntry == null) {
                zipEntry = z.getEntry(imgName.replace(".jpg", ".png"));
            }
            if (zipEntry == null) {
                zipEntry = z.getEntry(imgName.replace(".png", ".jpg"));
            }
        }
        return zipEntry;
    }

    /**
     * Decodes category 18's image: preview_icons for the DIY no-status-bar type, the thumb
     * otherwise, matching getDefaultPreviewName. getBitmapByEntry caches it, and the bitmap it
     * returns is only recycled here.
     */
    public final void getLiveWallpaperIconThumb(ThemeItem themeItem, int position, ThumbCacheUtils.TYPE type) {
        ThemeLog.d("ThumbCacheUtils", "getLiveWallpaperThumb: " + themeItem.getPath());
        if (TextUtils.isEmpty(themeItem.getPath())) {
            return;
        }

        ZipFile z = null;
        Bitmap bitmap = null;
        try {
            z = new ZipFile(themeItem.getPath());
            bitmap = getBitmapByEntry(z, themeItem,
                    (type == ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE ?
                            "preview/preview_icons_0.png" : "thumb/thumb_0.png"), position, type);
        } catch (Exception ex) {
            ThemeLog.v("ThumbCacheUtils", "getThumbImgFromItz ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(z);
            recycleBitmap(bitmap);
        }
    }

    /**
     * 从itz中取出动态预览图并保存
     * @param themeItem
     */
    public void saveLiveWallpaperPreviewImageFromItz(ThemeItem themeItem, boolean isFold) {
        String itzPath = themeItem.getPath();
        // With no item path, the zip path is rebuilt from the resource save directory for the
        // category and package type, followed by the item name.
        if (TextUtils.isEmpty(themeItem.getPath())) {
            ThemeLog.d("ThumbCacheUtils", "saveLiveWallpaperPreviewImageFromItz itzPath is empty");
            int resType = themeItem.getCategory();
            StorageManagerWrapper fileCache = StorageManagerWrapper.getInstance();
            String secType = themeItem.getLWPackageType();
            String fileName = themeItem.getName();
            String path = fileCache.getResSavePath(resType, secType) + fileName;
            itzPath = path;
        }

        ZipFile z = null;
        InputStream is = null;
        InputStream in = null;
        FileOutputStream dos = null;
        try {
            z = new ZipFile(itzPath);
            int resType = themeItem.getCategory();

            // Category 2 picks the entry by two flags: with isFold, the regular preview; otherwise
            // on fold devices, the unfold preview; otherwise, the default category 2 name. Other
            // categories use their position-0 default name. Without isFold, a missing entry falls
            // back to that default name.
            ZipEntry entry = resType == 2 ?
                    findThumbEntry(z, themeItem, isFold ? "preview/preview_livewallpaper_0.jpg" :
                            CommonUtils2.getInstance().isFold() ?
                                    "preview_unfold/preview_livewallpaper_0.jpg" :
                                    getDefaultPreviewName(resType, 0, ThumbCacheUtils.TYPE.DEF_TYPE, false), resType) :
                    findThumbEntry(z, themeItem, getDefaultPreviewName(resType, 0, ThumbCacheUtils.TYPE.DEF_TYPE, false), resType);

            if (!isFold && entry == null) {
                entry = findThumbEntry(z, themeItem, getDefaultPreviewName(resType, 0, ThumbCacheUtils.TYPE.DEF_TYPE, false), resType);
            }
            if (entry != null) {
                is = z.getInputStream(entry);
                in = is;
                // The output goes to the live-wallpaper cache rather than the thumb cache, under a
                // name built by getLiveWallpaperPreviewPath.
                String path = getLiveWallpaperPreviewPath(resType, themeItem.getResId(), isFold);
                File file = new File(path);
                ThemeLog.d("ThumbCacheUtils", "saveLiveWallpaperPreviewImageFromItz name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
                // The file is created explicitly only when its directory is missing. Otherwise
                // FileOutputStream creates it or truncates an existing one.
                if (!file.getParentFile().exists()) {
                    ThemeFileUtils.mkThemeDirs(file.getParentFile());
                    ThemeFileUtils.createNewThemeFile(file);
                }
                dos = new FileOutputStream(file);

                byte[] buffer = new byte[8 * 1024];
                int len = 0;
                if (in != null) {
                    // Copies in 8 KB chunks until read stops returning bytes. There is no
                    // descriptor sync here, and the output stream is closed with closeSilently.
                    while ((len = is.read(buffer)) > 0) {
                        dos.write(buffer, 0, len);
                        dos.flush();
                    }
                    ThemeLog.d("ThumbCacheUtils", "[saveLiveWallpaperPreviewImageFromItz] write preview success");
                } else {
                    ThemeLog.d("ThumbCacheUtils", "[saveLiveWallpaperPreviewImageFromItz]: preview not exit or has no res");
                }

            }

        } catch (Exception e) {
            ThemeLog.e("ThumbCacheUtils", "saveLiveWallpaperPreviewImageFromItz exception = " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(in);
            VivoIoUtils.closeSilently(dos);
            VivoIoUtils.closeSilently(z);
        }
    }

    /**
     * Decodes the category 2 preview for this position, or the unfold preview when isUnfold is
     * set, and lets getBitmapByEntry cache it. With isUnfold and no unfold entry in any tried
     * extension, nothing is produced.
     */
    public final void getLiveWallpaperPreviewThumb(ThemeItem themeItem, int pos, ThumbCacheUtils.TYPE type, boolean isUnfold) {
        ThemeLog.d("ThumbCacheUtils", "getLiveWallpaperThumb: " + themeItem.getPath());
        if (TextUtils.isEmpty(themeItem.getPath())) {
            return;
        }

        ZipFile z = null;
        Bitmap bitmap = null;
        try {
            z = new ZipFile(themeItem.getPath());
            bitmap = getBitmapByEntry(z, themeItem, isUnfold ? "preview_unfold/preview_livewallpaper_0.jpg" : getDefaultPreviewName(2, pos, ThumbCacheUtils.TYPE.DEF_TYPE, false)
                    , pos, type);
        } catch (Exception ex) {
            ThemeLog.v("ThumbCacheUtils", "getThumbImgFromItz ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(z);
            recycleBitmap(bitmap);
        }
    }

    /**
     * Example: resType 2 and resId "42" give base + "preview/2_42", or base +
     * "preview/2_second_42" when isFold is set. No extension is added.
     */
    public String getLiveWallpaperPreviewPath(int resType, String resId, boolean isFold) {
        String basePath = StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath();
        String path = isFold ? basePath + "preview/" + resType + "_second_" + resId
                : basePath + "preview/" + resType + "_" + resId;
        return path;
    }

    /**
     * Copies the unfold preview, or the regular preview when there is no unfold entry, to
     * resId.jpg in the category's thumb cache, unless a valid file is already there. The path is
     * returned either way.
     */
    public String getLiveWallpaperUnfoldThumb(ThemeItem themeItem) {
        String path = getThumbCachePath(themeItem.getCategory(), themeItem.getResId() + ".jpg");
        File file = new File(path);
        ThemeLog.d("ThumbCacheUtils", "getLiveWallpaperUnfoldThumb name:" + themeItem.getName() + ",path:" + path + ",exist:" + file.exists());
        if (ThemeFileUtils.isFileInvalid(file)) {
            ZipFile z = null;
            InputStream is = null;
            FileOutputStream dos = null;
            try {
                z = new ZipFile(themeItem.getPath());
                ZipEntry entry = z.getEntry("preview_unfold/preview_livewallpaper_0.jpg");
                if (entry == null) {
                    entry = z.getEntry("preview/preview_livewallpaper_0.jpg");
                }
                if (entry != null) {
                    is = z.getInputStream(entry);
                    ThemeFileUtils.createNewThemeFile(file);
                    dos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        dos.write(buffer, 0, len);
                        dos.flush();
                    }
                }
            } catch (Exception e) {
                ThemeLog.v("ThumbCacheUtils", "getLiveWallpaperUnfoldThumb error on " + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
                VivoIoUtils.closeFileOutputStreamAndChmod(dos, file);
                VivoIoUtils.closeSilently(z);
            }
        }
        return path;
    }

    /**
     * Reads icon_fold.jpg from the assets of the item's installed package. Returns null when the
     * item, the package context or the asset manager is missing, or when the read fails.
     */
    public Bitmap getApkAssetSecondThumb(ThemeItem themeItem) {
        if (themeItem == null) {
            ThemeLog.w("ThumbCacheUtils", "getApkAssetSecondThumb themeItem is null");
            return null;
        }

        ThemeLog.v("ThumbCacheUtils", "getApkAssetSecondThumb pkg:" + themeItem.getPackageName());

        Bitmap bitmap = null;
        try {
            Context assetContext = getPackageContext(themeItem.getPackageName());
            if (assetContext == null) {
                ThemeLog.d("ThumbCacheUtils", "getApkAssetSecondThumb sceneContext is null");
                return bitmap;
            }
            AssetManager assetManager = null;
            assetManager = assetContext.getAssets();

            if (assetManager == null) {
                ThemeLog.d("ThumbCacheUtils", "getApkAssetSecondThumb assetManager is null");
                return bitmap;
            }

            bitmap = ThumbPathHelper.readBitmapFromAsset(assetManager, "icon_fold.jpg");

        } catch (Exception ex) {
            ThemeLog.e("ThumbCacheUtils", "getApkAssetSecondThumb ex:", ex);
        }

        return bitmap;
    }

    /**
     * Decodes the bundled default drawable for positions 2 and up of the default id. It is scaled
     * to list size, except that cropScale is false for position 2 in night mode. In that case
     * addCacheAndSave writes the image unscaled under DIY_TYPE.
     */
    private void getDefaultFuntouchThumb(ThemeItem themeItem, int pos) {
        ThemeLog.d("ThumbCacheUtils", "getDefaultFuntouchThumb() called with: themeItem = ["
                + themeItem + "], pos = [" + pos + "]");
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(), R.drawable.diy_default_funtouch);

            boolean cropScale = true;
            if (TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)
                    && pos == 2 && ThemeUtils.isNightMode()) {
                cropScale = false;
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                if (cropScale) {
                    bitmap = scaleThumbToSize(bitmap, 1, false, null, ThumbCacheUtils.TYPE.DEF_TYPE);
                }
            }
            addCacheAndSave(bitmap, 1, themeItem, pos,
                    (pos < 2) ? ThumbCacheUtils.TYPE.DEF_TYPE : ThumbCacheUtils.TYPE.DIY_TYPE, cropScale, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Builds positions 0 and 1 of the default id, with the built-in lock-screen bitmap as
     * background for 0 and the built-in wallpaper for 1. Sources are tried in order: a Vgc preview
     * file, a colour-suffixed drawable from the resources package, then the plain drawable
     * composited over that background.
     */
    private void getDefaultThemeThumb(ThemeItem themeItem, int position, ThumbCacheUtils.TYPE type) {
        ThemeLog.d("ThumbCacheUtils", "getDefaultThemeThumb() called with: themeItem = ["
                + themeItem + "], pos = [" + position + "], type = [" + type + "]");
        Bitmap combine = null;
        Bitmap secondBmp = null;
        Bitmap firstBmp = position == 0 ? ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance())) :
                ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.screenHeight(ThemeApp.getInstance()));
        try {
            Context sceneContext = ThemeApp.getInstance();
            if (sceneContext == null) {
                return;
            }
            // Drawables come from the separate com.evmerel.theme.resources package. If that
            // package is missing, createPackageContext throws and the catch ends the method
            // without saving.
            sceneContext = sceneContext.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            Resources sceneResources = sceneContext.getResources();
            boolean isCaptainAmericaThemeDefault = ThemeUtils.isCaptainAmericaThemeDefault();
            boolean isCMCCMode = ThemeUtils.isCMCCMode();
            // The base drawable name depends on position and two system mode checks; the plain
            // case uses the THEME_PREVIEW_LOCK or THEME_PREVIEW_WALLPAPER constants.
            String resName = position == 0 ? (isCMCCMode ? "wallpaper_lockscreen_classical" :
                    (isCaptainAmericaThemeDefault ? "captain_preview_lockscreen_0" : ThemeConstants.THEME_PREVIEW_LOCK)) :
                    (isCaptainAmericaThemeDefault ? "captain_preview_launcher_0" : ThemeConstants.THEME_PREVIEW_WALLPAPER);
            // For DEF_TYPE, and for the launcher position in the DIY no-status-bar type, a _ratio
            // suffix matching the primary screen ratio is removed, so the ratio-neutral drawable
            // is used. Example: with ratio r, name_r becomes name.
            if (type == ThumbCacheUtils.TYPE.DEF_TYPE || (position == 1 && type == ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE)) {
                String suffix = PreviewRatioUtils.getPrimaryScreenRatio();
                if (!TextUtils.isEmpty(suffix) && resName.endsWith(suffix)) {
                    resName = resName.replace("_" + suffix, "");
                }
            }
            // The colour suffix comes from the persist.sys.theme.color property, where N means
            // none, and otherwise from the def_theme_preview_color string. getIdentifier returns 0
            // for a missing drawable, so haveColorRes stays at or below zero when neither suffix
            // matches.
            String themeColor = ReflectionUnit.getSystemProperties("persist.sys.theme.color", "N");
            int defPreviewColorIpdId = sceneResources.getIdentifier("def_theme_preview_color", "string", "com.evmerel.theme.resources");

            String defPreviewColorName = null;
            if (defPreviewColorIpdId > 0) {
                defPreviewColorName = sceneResources.getString(defPreviewColorIpdId);
            }
            ThemeLog.d("ThumbCacheUtils", "defthemethumb themeColor:" + themeColor + " , defThemePreviewColorName:" + defPreviewColorName);
            ThemeLog.d("ThumbCacheUtils", "defthemethumb resName:" + resName);
            int haveColorRes = -1;
            if (!TextUtils.equals("N", themeColor)) {
                haveColorRes = sceneResources.getIdentifier(resName + "_" + themeColor, "drawable", "com.evmerel.theme.resources");
            }
            if (haveColorRes <= 0 && !TextUtils.isEmpty(defPreviewColorName)) {
                haveColorRes = sceneResources.getIdentifier(resName + "_" + defPreviewColorName, "drawable", "com.evmerel.theme.resources");
            }
            Bitmap config_preview = null;
            if (VgcUtils.isVgcActivated()) {
                ThemeLog.d("ThumbCacheUtils", "try get vgc default thumb preview");
                // Only the first default preview path is checked, whatever the position: first as
                // jpg, then with jpg replaced by png.
                config_preview = ThemeUtils.getBitmapOnPath(ThemeFileUtils2.getVgcDefaultThemePath() + "/" + DEFAULT_PREVIEW_PATHS[0]);
                if(config_preview == null) {
                    config_preview = ThemeUtils.getBitmapOnPath(ThemeFileUtils2.getVgcDefaultThemePath() + "/" + DEFAULT_PREVIEW_PATHS[0].replace("jpg", "png"));
                }
            }

            if (VgcUtils.isVgcActivated() && config_preview != null) {
                ThemeLog.d("ThumbCacheUtils", "there is a vgc thumb preview");
                // A Vgc preview or a colour drawable is saved with isSave false, so
                // addCacheAndSave writes it at its own size without resizing.
                addCacheAndSave(config_preview, 1, themeItem, position, type, false, 0);
            } else if (haveColorRes > 0) {
                ThemeLog.d("ThumbCacheUtils", "defthemethumb get");
                secondBmp = BitmapFactory.decodeResource(sceneResources, haveColorRes);
                addCacheAndSave(secondBmp, 1, themeItem, position, type, false, 0);
            } else {
                ThemeLog.d("ThumbCacheUtils", "defthemethumb notget & combine");
                int resId = sceneResources.getIdentifier(resName, "drawable", "com.evmerel.theme.resources");
                if (CommonUtils2.getInstance().isPad()) {
                    // Pads also hand the resource name, position and type to PadAdapterHelper
                    // before the portrait combination below.
                    PadAdapterHelper.getInstance().adapterThumbLandscapeResIfNeed(sceneResources, resName, themeItem, position, type);
                }
                if (resId > 0) {
                    secondBmp = BitmapFactory.decodeResource(sceneResources, resId);
                }

                if (CommonUtils2.getInstance().isPad() && secondBmp != null) {
                    // On pads the built-in wallpaper is cropped to the foreground's size and
                    // composited at that size, using the item's vertical offset.
                    firstBmp = ThemeUtils.getCropBitmap(ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance()), secondBmp.getWidth(), secondBmp.getHeight(), true);
                    combine = PreviewCacheUtils.getInstance().combinePreviewWithSize(firstBmp, secondBmp, null,
                            secondBmp.getWidth(), secondBmp.getHeight(), themeItem.getOffestY());
                } else {
                    // Off pads, the DIY no-status-bar type layers the foreground over the
                    // background at background size and crops the status bar. Other types, or a
                    // null DIY result, go through combinePreview at list size.
                    if (type == ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE) {
                        secondBmp = matchBitmapSize(firstBmp, secondBmp);

                        combine = combineDiySrcPreview(firstBmp, secondBmp);
                        combine = cropDiyStatusBar(combine, type);
                    }
                    if (combine == null) {
                        combine = combinePreview(firstBmp, secondBmp, 1);
                    }
                }
                // saveThumbToCache turns resizing off on pads for inner category 1 items and keeps
                // it on elsewhere.
                saveThumbToCache(combine, 1, themeItem, position, type);
            }
        } catch (Exception ex) {
            ThemeLog.v("ThumbCacheUtils", "getDefaultThemeThumb ex:" + ex.getMessage());
        } finally {
            // All three bitmaps are recycled here even though addCacheAndSave may already have
            // recycled secondBmp or combine; recycleBitmap skips recycled ones.
            recycleBitmap(firstBmp);
            recycleBitmap(secondBmp);
            recycleBitmap(combine);
        }
    }

    /**
     * Reads the first name that AssetManager.list returns under preview in the installed package's
     * assets and saves it as the position-0 DEF_TYPE thumb. An empty listing passes null, so
     * nothing is written.
     */
    private void getInnerDesktopThumb(int resType, ThemeItem themeItem) {
        ThemeLog.v("ThumbCacheUtils", "getInnerDesktopThumb pkg:" + themeItem.getPackageName());

        Bitmap bitmap = null;
        try {
            Context assetContext = getPackageContext(themeItem.getPackageName());
            if (assetContext == null) {
                return;
            }
            AssetManager assetManager = null;
            assetManager = assetContext.getAssets();

            if (assetManager == null) {
                return;
            }
            String[] list = assetManager.list("preview");
            String fileName = "";
            if (list != null && list.length > 0) {
                fileName = list[0];
                bitmap = readBitmapFromAsset(assetManager, "preview/" + fileName);
            }
            saveThumbToCache(bitmap, resType, themeItem, 0, ThumbCacheUtils.TYPE.DEF_TYPE);
        } catch (Exception ex) {
            ThemeLog.v("ThumbCacheUtils", "getInnerDesktopThumb ex:" + ex.getMessage());
        } finally {
            recycleBitmap(bitmap);
        }
    }

    /**
     * Returns null after logging when the package context cannot be created; every caller checks
     * for that.
     */
    public static Context getPackageContext(String packageName) {
        Context sceneContext = null;
        try {
            sceneContext = ThemeApp.getInstance().createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception ex) {
            ThemeLog.e("ThumbCacheUtils", "getContext ex:" + ex.getMessage());
        }
        return sceneContext;
    }

    /**
     * Normally the three-item width. Official category 9 items of subtype 1 on pads use the
     * shorter side for DEF_TYPE and the longer side for DEF_TYPE_LAND, so portrait and landscape
     * thumbs are the same size with width and height swapped.
     */
    public final int getThumbWidthForType(ThemeItem item, ThumbCacheUtils.TYPE thumbType) {
        int result = threeItemImgWidth;
        if (item == null) return result;
        if (CommonUtils2.getInstance().isPad()
                && item.getCategory() == 9
                && item.isOfficial()
                && item.getSecondarySubtype() == 1) {
            if (thumbType == ThumbCacheUtils.TYPE.DEF_TYPE) {
                result = Math.min(threeItemImgWidth, threeItemImgHeight);
            } else if (thumbType == ThumbCacheUtils.TYPE.DEF_TYPE_LAND) {
                result = Math.max(threeItemImgWidth, threeItemImgHeight);
            }
        }
        return result;
    }

    /**
     * Mirror of getThumbWidthForType. Example: a three-item size of 300x400 gives 300x400 for
     * DEF_TYPE and 400x300 for DEF_TYPE_LAND.
     */
    public final int getThumbHeightForType(ThemeItem item, ThumbCacheUtils.TYPE thumbType) {
        int result = threeItemImgHeight;
        if (item == null) return result;
        if (CommonUtils2.getInstance().isPad()
                && item.getCategory() == 9
                && item.isOfficial()
                && item.getSecondarySubtype() == 1) {
            if (thumbType == ThumbCacheUtils.TYPE.DEF_TYPE) {
                result = Math.max(threeItemImgWidth, threeItemImgHeight);
            } else if (thumbType == ThumbCacheUtils.TYPE.DEF_TYPE_LAND) {
                result = Math.min(threeItemImgWidth, threeItemImgHeight);
            }
        }
        return result;
    }

    /**
     * Targets the thumb199 size when isFold is true, else the three-item size. Fold devices
     * stretch directly. Overseas builds without isFold use scaleThumbByType with 105, which is
     * none of its special cases and so targets the three-item size. Other devices centre-crop to
     * the target aspect before scaling. A replaced input is recycled.
     */
    public final Bitmap cropAndScale(Bitmap bitmapIn, boolean isFold) {
        if (bitmapIn == null) {
            return null;
        }
        Bitmap bmp;
        int w = isFold ? thumb199Width : threeItemImgWidth;
        int h = isFold ? thumb199Height : threeItemImgHeight;
        if (CommonUtils2.getInstance().isFold()) {
            bmp = Bitmap.createScaledBitmap(bitmapIn, w, h, true);
            ThemeLog.d("ThumbCacheUtils", "createScaledBitmap filter true");
            if (bmp != null && !bmp.isRecycled()) {
                recycleBitmap(bitmapIn);
            } else {
                bmp = bitmapIn;
            }
        } else if (isOverseas && !isFold) {
            bmp = scaleThumbByType(105, bitmapIn);
        } else {
            int srcWidth = bitmapIn.getWidth();
            int srcHeight = bitmapIn.getHeight();
            int offsetWidth = 0;
            int offsetHeight = 0;

            float op = bitmapIn.getWidth() * 1.0f / bitmapIn.getHeight();
            float wp = w * 1.0f / h;
            if (op > wp) {
                srcWidth = (int) (srcHeight * wp + 0.5f);
                offsetWidth = (bitmapIn.getWidth() - srcWidth) / 2;
            } else {
                srcHeight = (int) (srcWidth / wp + 0.5f);
                offsetHeight = (bitmapIn.getHeight() - srcHeight) / 2;
            }

            bmp = Bitmap.createBitmap(bitmapIn,
                    offsetWidth, offsetHeight, srcWidth, srcHeight, null, false);
            if (bmp != bitmapIn) {
                recycleBitmap(bitmapIn);
            }
            if (bmp.getWidth() != w || bmp.getHeight() != h) {
                Bitmap bitmap = Bitmap.createScaledBitmap(bmp, w, h, true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    recycleBitmap(bmp);
                } else {
                    bitmap = bitmapIn;
                }
                bmp = bitmap;
            }
        }
        return bmp;
    }

    /**
     * Scales secondBmp to firstBmp's exact size without filtering and recycles the original.
     * Returns null if either input is null or scaling gives nothing usable, and returns secondBmp
     * untouched when the sizes already match.
     */
    public static Bitmap matchBitmapSize(Bitmap firstBmp, Bitmap secondBmp) {
        if (firstBmp == null || secondBmp == null) {
            return null;
        }
        int width = firstBmp.getWidth();
        int height = firstBmp.getHeight();
        if (secondBmp.getWidth() != width || secondBmp.getHeight() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(secondBmp, width, height, false);
            if (scaled == null || scaled.isRecycled()) {
                secondBmp = null;
            } else {
                recycleBitmap(secondBmp);
                secondBmp = scaled;
            }
        }
        return secondBmp;
    }

    /**
     * Builds the caching callable for the item's id and thumbnail, subscribes on the IO scheduler
     * and observes on the main thread, with errors sent to CacheErrorConsumer.
     */
    public static void cacheOnlineThumb(int resType, ThemeItem item) {
        String resId = item.getResId();
        String thumbnail = item.getThumbnail();
        TaskFactory.getInstance().cacheOnlineThumbCallable(resType, resId, thumbnail).subscribeOn(SchedulerConstants.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, new CacheErrorConsumer()).dispose();
    }

    /**
     * Resizing is turned off for category 2 on fold or pad devices and for inner category 1 items
     * on pads. Every other call resizes by type in addCacheAndSave.
     */
    public final void saveThumbToCache(Bitmap thirdBmp, int resType, ThemeItem themeItem, int pos, ThumbCacheUtils.TYPE type) {
        boolean isSave = true;
        if ((CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) && (resType == 2)) {
            isSave = false;
        }
        if (CommonUtils2.getInstance().isPad() && themeItem.getIsInnerRes() && resType == 1) {
            isSave = false;
        }
        addCacheAndSave(thirdBmp, resType, themeItem, pos, type, isSave, 0);
    }

    /**
     * Resizes a bitmap for its TYPE and writes it to the thumb cache, returning true when the
     * bitmap was usable. The bitmap is consumed: it is recycled on every path, and when a resized
     * copy replaces it. isSave only gates resizing; writing happens whenever the bitmap is live
     * and resId is not empty. An existing file that validates as an image is kept rather than
     * rewritten.
     */
    public final boolean addCacheAndSave(Bitmap bmp, int resType, ThemeItem themeItem, int position, ThumbCacheUtils.TYPE type, boolean isSave, int saveThumbType) {
        ThemeLog.d("ThumbCacheUtils", "addCacheAndSave: bmp" + bmp + "isRecycled=" + (bmp == null ? true : bmp.isRecycled()));
        // Category 4 is never resized except at position 1001. Branches, in order: DEF_TYPE_LAND
        // scales to the landscape size, except for pad category 9 subtype 1; position 1001 and
        // non-default types scale to the DIY size; DEF_TYPE uses the pad theme size for category 1
        // on pads, cropAndScale for preview199 images, and scaleThumbToSize otherwise.
        if (isSave && bmp != null && !bmp.isRecycled() && !(resType == 4 && position != 1001)) {
            if (type == ThumbCacheUtils.TYPE.DEF_TYPE_LAND) {
                if (!(CommonUtils2.getInstance().isPad() && (themeItem.getCategory() == 9 && themeItem.getSecondarySubtype() == 1))) {
                    int width = threeItemImgWidth;
                    int height = threeItemImgHeight;
                    // Category 1 refreshes the landscape dimensions first, because they are set
                    // only while the pad is in landscape mode.
                    if (resType == 1) {
                        ensureLandImgSize();
                        width = landTwoImgWidth;
                        height = landTwoImgHeight;
                    }
                    if (bmp.getWidth() != width || bmp.getHeight() != height) {
                        Bitmap bitmap = Bitmap.createScaledBitmap(bmp, width, height, false);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            recycleBitmap(bmp);
                            bmp = bitmap;
                        }
                    }
                }
            } else if (position == 1001) {
                bmp = scaleToDiySize(bmp);
            } else if (type == ThumbCacheUtils.TYPE.DEF_TYPE) {
                if (CommonUtils2.getInstance().isPad() && (resType == 1 && type == ThumbCacheUtils.TYPE.DEF_TYPE)) {
                    bmp = scaleThumbToSize(bmp, resType, true, null, ThumbCacheUtils.TYPE.DEF_TYPE);
                } else if (saveThumbType == 1) {
                    bmp = cropAndScale(bmp, true);
                } else {
                    bmp = scaleThumbToSize(bmp, resType, false, themeItem, type);
                }
            } else {
                bmp = scaleToDiySize(bmp);
            }
        }
        ThemeLog.d("ThumbCacheUtils", "addCacheAndSave: bmp again" + bmp + "isRecycled=" +
                (bmp == null ? true : bmp.isRecycled()) + "saveThumbType ="+saveThumbType);

        boolean result = false;
        if (bmp != null && !bmp.isRecycled()) {
            result = true;
            String resId = themeItem.getResId();
            boolean isOfficial = themeItem.isOfficial();
            ThemeLog.v("ThumbCacheUtils", "saveThumbImg resId:" + resId);
            if (!TextUtils.isEmpty(resId) && !bmp.isRecycled()) {
                // The key uses the position and type as passed in. Any non-zero saveThumbType
                // selects the thumb199 directory.
                String path = getThumbCachePath(resType, getThumbCacheKey(resType, resId, position, type), saveThumbType != 0, isOfficial);
                File file = new File(path);
                boolean isSaved = false;
                // A file that passes isFileInvalid is still rewritten unless
                // WallpaperUseFlagHelper.isImageFileValid also accepts it.
                if (!ThemeFileUtils.isFileInvalid(file)) {
                    ThemeLog.v("ThumbCacheUtils", "saveThumbImg exists.");
                    isSaved = wallpaper.WallpaperUseFlagHelper.isImageFileValid(file.getAbsolutePath());
                }
                if (!isSaved) {
                    // PNG for category 4 outside position 1001 and for category 7, JPEG for
                    // everything else, always at quality 100.
                    Bitmap.CompressFormat format = ((resType == 4) && position != 1001) || resType == 7 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    BufferedOutputStream bos = null;
                    FileOutputStream fos = null;
                    try {
                        File parentFile = file.getParentFile();
                        ThemeFileUtils.mkThemeDirs(parentFile);
                        // The image is compressed into name.temp and then moved over the target,
                        // so the cache path is never left holding a partly compressed image.
                        File tempFile = new File(parentFile, file.getName() + ".temp");
                        ThemeFileUtils.createNewThemeFile(tempFile);
                        fos = new FileOutputStream(tempFile);
                        bos = new BufferedOutputStream(fos);
                        bmp.compress(format, 100, bos);
                        bos.flush();
                        // bos is closed and nulled before the move so the temp file is complete
                        // when it is moved, and the finally block skips it.
                        bos.close();
                        bos = null;
                        Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        ThemeLog.v("ThumbCacheUtils", "saveThumbImg end path:" + path);
                        // After a category 4 thumb is written, a copy notification carrying the
                        // path, type and id is sent through the notification manager of factory 0.
                        if (resType == 4) {
                            ResNotificationMgr manager = ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResNotificationMgr();
                            DownloadTaskWrapper notification = new ThemeNotificationBuilder().setResCopyEvent(
                                    path, resType, resId).build();
                            ((ResNotificationSender) manager).sendNotification(notification);
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ThumbCacheUtils", "saveThumbImg ex:", e);
                    } finally {
                        VivoIoUtils.closeSilently(bos);
                        VivoIoUtils.closeFileOutputStreamAndChmod(fos, file);
                        // After any outcome, a target that ThemeFileUtils still treats as invalid
                        // is deleted, so a later lookup generates it again.
                        if (ThemeFileUtils.isFileInvalid(file)) {
                            file.delete();
                        }
                    }
                }
            }
        }

        recycleBitmap(bmp);
        return result;
    }

    /**
     * Scales without filtering to the three-item size used for DIY and non-default types. The
     * source is recycled when replaced, and null is returned if scaling gives nothing usable.
     */
    public final Bitmap scaleToDiySize(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();
        if (width != threeItemImgWidth
                || height != threeItemImgHeight) {
            Bitmap cropped = Bitmap.createScaledBitmap(
                    bmp, threeItemImgWidth, threeItemImgHeight, false);
            if (cropped == null || cropped.isRecycled()) {
                bmp = null;
            } else {
                recycleBitmap(bmp);
                bmp = cropped;
            }
        }
        return bmp;
    }

    /**
     * Removes the status bar from previews of the two DIY no-status-bar types and returns other
     * types untouched. The top band is a status-bar height multiplied by the ratio of screen width
     * to bitmap width, taken from the 2x ROM dimen or from the system bar height. The sides are
     * trimmed symmetrically. The input is recycled once cropped.
     */
    public static Bitmap cropDiyStatusBar(Bitmap bmp, ThumbCacheUtils.TYPE type) {
        if (type != ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE && type != ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK) {
            return bmp;
        }

        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        float yOffest = 0;
        OsVersionUtils.isSystemRom2xVersion();
        float xOffest = ((float) ScreenUtils.screenWidth(ThemeApp.getInstance())) / bmp.getWidth();
        float factory = ((float) ScreenUtils.screenHeight(ThemeApp.getInstance())) / bmp.getHeight();
        // Example for the non-2x branch: screen width 1080 and bitmap width 1080 give a ratio of
        // 1, so an 80 px status bar removes the top 80 rows.
        if (OsVersionUtils.isSystemRom2xVersion()) {
            yOffest = ((float) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_show_statusbar_height_rom25))) * xOffest;
            xOffest = bmp.getWidth() * yOffest / bmp.getHeight() / 2.0f;
        } else {
            yOffest = xOffest * ResListUtils.getStatusBarHeight(ThemeApp.getInstance()) ;
            xOffest = ((float) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_show_statusbar_offset_x_rom30))) * factory / 2.0f;
        }

        // Inner unlock previews keep their full width; only the top band is removed.
        if (type == ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK) {
            xOffest = 0;
        }
        ThemeLog.v("ThumbCacheUtils", "combineDiyPreviewNoStatusbar statusH:"
                + yOffest+",xOffest:"+xOffest);
        // The kept region is the width minus both side offsets by the height minus the top band,
        // with offsets truncated to whole pixels.
        Bitmap cropped = Bitmap.createBitmap(bmp,
                (int)xOffest, (int)yOffest,
                (int)(bmp.getWidth()-xOffest*2), (int)(bmp.getHeight() - yOffest));
        recycleBitmap(bmp);
        return cropped;
    }

    /**
     * Overseas resize: category 9 is returned unchanged, categories 4 and 18 use their list sizes,
     * and every other category uses the three-item size. The bitmap is stretched with filtering
     * when its size differs, and the source is recycled if a new bitmap was made.
     */
    public final Bitmap scaleThumbByType(int resType, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        if (resType == 9) {
            return bmp;
        }
        int width = threeItemImgWidth;
        int height = threeItemImgHeight;
        if (resType == 4) {
            width = twoItemImgWidth;
            height = twoItemImgHeight;
        } else if (resType == 18) {
            width = horizontalListTwoLocalWidth;
            height = horizontalListTwoLocalHeight;
        }
        if (bmp.getWidth() != width || bmp.getHeight() != height) {
            Bitmap bitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
            if (bitmap != null && !bitmap.isRecycled()) {
                recycleBitmap(bmp);
                bmp = bitmap;
            }
        }
        return bmp;
    }

    /**
     * Scans the entries for a top-level preview199 folder, matching either its directory entry or
     * any file beneath it. The scan stops with false at the first entry whose name is empty or
     * contains ../, even if a preview199 entry comes later.
     */
    public static boolean hasPreview199Entries(ZipFile z) {
        Enumeration<? extends ZipEntry> entries = z.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            if (TextUtils.isEmpty(name) || name.contains("../")) {
                return false;
            }
            String[] folders = name.split("/");
            if (folders.length > 0 && "preview199".equals(folders[0])
                    && (entry.isDirectory() || folders.length > 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key is resType_resId_pos_type, with _unfold_ after resType for the unfold layout. For
     * position 1 of the default id in the DIY no-status-bar type, the primary screen ratio is
     * appended so each ratio gets its own file. This is the same case in which
     * getDefaultThemeThumb strips that ratio from its drawable name.
     */
    public static String getThumbCacheKey(int resType, String resId, int pos, ThumbCacheUtils.TYPE type, boolean isUnfold) {
        String key;
        if (!isUnfold) {
            key = resType + "_" + resId + "_" + pos + "_" + type;
        } else {
            key = resType + "_unfold_" + resId + "_" + pos + "_" + type;
        }

        if (pos == 1
                && type == ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE
                && TextUtils.equals(resId, ThemeConstants.THEME_DEFAULT_ID)) {
            String ratio = PreviewRatioUtils.getPrimaryScreenRatio();
            if (!TextUtils.isEmpty(ratio)) {
                key += "_" + ratio;
            }
        }
        return key;
    }

    /**
     * Points the item's thumbnail at a bundled preview file chosen by package id, with night-mode
     * variants for the category 12 defaults. An unmatched id leaves the path empty, and an invalid
     * file or a directory also resets it to empty before it is stored.
     */
    public static void updateItemThumbPath(ThemeItem item) {
        String defaultThumbPath = "";
        // The add-skin id is checked without the category test, so it matches in any category.
        if (TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
            defaultThumbPath = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "customeize_skin_add.png";
        } else if (item.getCategory() == 12 &&
                TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
            if (ThemeUtils.isNightMode()) {
                defaultThumbPath = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
            } else {
                defaultThumbPath = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
            }
        } else if (item.getCategory() == 12 &&
                TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
            if (ThemeUtils.isNightMode()) {
                defaultThumbPath = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/dark/theme_preview.png";
            } else {
                defaultThumbPath = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
            }
        } else if (item.getCategory() == 12 &&
                TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
            if (ThemeUtils.isNightMode()) {
                defaultThumbPath = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/dark/theme_preview.png";
            } else {
                defaultThumbPath = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
            }
        } else if (item.getCategory() == 12 &&
                TextUtils.equals(item.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)){
            if (ThemeUtils.isNightMode()) {
                defaultThumbPath = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "dark_theme_preview.png";
            } else {
                defaultThumbPath = ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "default_theme_preview.png";
            }
        }

        File file = new File(defaultThumbPath);
        if (ThemeFileUtils.isFileInvalid(file) || file.isDirectory()) {
            ThemeLog.v("ThumbCacheUtils", "file is not exist or this file is a dir");
            defaultThumbPath = "";
        }
        item.setThumbnail(defaultThumbPath);
    }

    /**
     * Empty paths, missing assets and decode errors give null; the stream is closed in the finally
     * block.
     */
    public static Bitmap readBitmapFromAsset(AssetManager assetManager, String path) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return bitmap;
            }
            in = assetManager.open(path);
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception ex) {
            ThemeLog.v("ThumbCacheUtils", "readBitmapFromAsset ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(in);
        }
        return bitmap;
    }

    /**
     * Stores url, wrapped in the file scheme, in the thumbnail column for the item's package id
     * and returns the url actually stored. For category 4, a url that does not exist is retried
     * with the DEF_TYPE name replaced by FONT_NEW_THUMB. If that is also missing, the original url
     * is returned without touching the database.
     */
    public String updateThumbUrl(ThemeItem item, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (!BoolLogHelper.fileExists(url) && (item.getCategory() == 4)) {
            String newUrl = url.replace("" + ThumbCacheUtils.TYPE.DEF_TYPE, "" + ThumbCacheUtils.TYPE.FONT_NEW_THUMB);
            if (BoolLogHelper.fileExists(newUrl)) {
                url = newUrl;
            } else {
                return url;
            }
        }
        int resType = item.getCategory();
        String packageId = item.getPackageId();
        ContentValues cv = new ContentValues();
        cv.put("thumbnail", ImageDownloader.Scheme.FILE.wrap(url));
        ResDbUtils.updateDbByPkgId(ThemeApp.getInstance(), resType, packageId, cv);
        return url;
    }

    /**
     * Same database update for the thumbnail_v2 column, without the existence checks or the
     * category 4 substitution.
     */
    public String updateThumbV2Url(ThemeItem item, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int resType = item.getCategory();
        String packageId = item.getPackageId();
        ContentValues cv = new ContentValues();
        cv.put("thumbnail_v2", ImageDownloader.Scheme.FILE.wrap(url));
        ResDbUtils.updateDbByPkgId(ThemeApp.getInstance(), resType, packageId, cv);
        return url;
    }

    /**
     * Draws secondBmp over firstBmp on a new ARGB_8888 bitmap of firstBmp's size and recycles both
     * inputs. Densities are aligned first so both layers are drawn at the same density, and an
     * overlay of a different size is stretched to match. On Android Q or later with P3 support,
     * the result is tagged Display P3.
     */
    public Bitmap combineEditerThemeThumb(Bitmap firstBmp, Bitmap secondBmp) {
        if (firstBmp == null || firstBmp.isRecycled() || secondBmp == null || secondBmp.isRecycled()) {
            return null;
        }
        int firstDensity = firstBmp.getDensity();
        int secondDensity = secondBmp.getDensity();
        if(firstDensity != secondDensity ){
            ThemeLog.d("ThumbCacheUtils","firstDensity = "+firstDensity + ", secondDensity = "+secondDensity);
            secondBmp.setDensity(firstDensity);
        }
        Bitmap combine = Bitmap.createBitmap(firstBmp.getWidth(), firstBmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
            combine.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
            ThemeLog.d("ThumbCacheUtils", "Support P3 Mode && combineEditerThemeThumb, set to P3 mode");
        }
        Canvas canvas = new Canvas(combine);
        canvas.drawBitmap(firstBmp, 0, 0, null);
        int width = firstBmp.getWidth();
        int height = firstBmp.getHeight();
        if (secondBmp.getWidth() != width || secondBmp.getHeight() != height) {
            secondBmp = Bitmap.createScaledBitmap(secondBmp, width, height, true);
            if (secondBmp == null || secondBmp.isRecycled()) {
                secondBmp = null;
            }
        }

        if (secondBmp != null) {
            canvas.drawBitmap(secondBmp, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(firstBmp);
        recycleBitmap(secondBmp);
        return combine;
    }

    /**
     * Composites two cropAndScale'd layers at the thumb199 size when isFold is set, else at the
     * three-item size; on fold devices the overlay's size wins. A null or recycled firstBmp
     * returns null before secondBmp is touched. Otherwise both scaled layers are recycled after
     * drawing.
     */
    public final Bitmap combineOfficialPreview(Bitmap firstBmp, Bitmap secondBmp, boolean isFold) {
        if (firstBmp == null || firstBmp.isRecycled()) {
            return null;
        }
        Bitmap combine = null;

        firstBmp = cropAndScale(firstBmp, isFold);

        secondBmp = cropAndScale(secondBmp, isFold);

        int width = threeItemImgWidth;
        int height = threeItemImgHeight;
        if (isFold) {
            width = thumb199Width;
            height = thumb199Height;
        }
        if (CommonUtils2.getInstance().isFold() && secondBmp != null && secondBmp.getWidth() > 0 && secondBmp.getHeight() > 0) {
            width = secondBmp.getWidth();
            height = secondBmp.getHeight();
        }
        combine = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combine);
        canvas.drawBitmap(firstBmp, 0, 0, null);

        if (secondBmp != null) {
            canvas.drawBitmap(secondBmp, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(firstBmp);
        recycleBitmap(secondBmp);

        return combine;
    }

    /**
     * Regular-thumb layering: both layers go through scaleThumbToSize with DEF_TYPE. The canvas is
     * the three-item size, or the overlay size on fold devices, and is then overridden for
     * categories 4, 16 and 18. A null second layer yields only the scaled first one.
     */
    public final Bitmap combinePreview(Bitmap firstBmp, Bitmap secondBmp, int resType) {
        if (firstBmp == null || firstBmp.isRecycled()) {
            return null;
        }

        firstBmp = scaleThumbToSize(firstBmp, resType, false, null, ThumbCacheUtils.TYPE.DEF_TYPE);

        secondBmp = scaleThumbToSize(secondBmp, resType, false, null, ThumbCacheUtils.TYPE.DEF_TYPE);

        int width = threeItemImgWidth;
        int height = threeItemImgHeight;
        if (CommonUtils2.getInstance().isFold() && secondBmp != null && secondBmp.getWidth() > 0 && secondBmp.getHeight() > 0) {
            width = secondBmp.getWidth();
            height = secondBmp.getHeight();
        }
        if (resType == 4) {
            width = twoItemImgWidth;
            height = twoItemImgHeight;
        } else if (resType == 16) {
            width = widgetThreeItemWidth;
            height = widgetThreeItemHeight;
        } else if (resType == 18) {
            width = horizontalListTwoLocalWidth;
            height = horizontalListTwoLocalHeight;
        }

        Bitmap combine = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combine);
        canvas.drawBitmap(firstBmp, 0, 0, null);

        if (secondBmp != null) {
            canvas.drawBitmap(secondBmp, 0, 0, null);
        }
        canvas.save();
        canvas.restore();
        recycleBitmap(firstBmp);
        recycleBitmap(secondBmp);
        return combine;
    }

    /**
     * Rebuilds an official thumb in place. The file at path/fileName is decoded and scaled with
     * cropAndScale, then layered over the built-in lock-screen bitmap; on fold devices the
     * background is a fold crop of the lock screen or wallpaper, chosen by the file name. The
     * result is written back over the same file. Synchronized, so two calls on the shared instance
     * do not run at the same time.
     */
    public synchronized void getDefaultOfficialThemeThumb(String path, String fileName, boolean isFold) {
        ThemeLog.d("ThumbCacheUtils", " getDefaultOfficialThemeThumb : dir " + path + " fileName: " + fileName);
        Bitmap combine = null;
        Bitmap builtinBmp = null;
        Bitmap secondBmp = null;
        Bitmap firstBmp = null;

        File file = new File(path + File.separator + fileName);
        if (ThemeFileUtils.isFileInvalid(file)) {
            ThemeLog.d("ThumbCacheUtils", " getDefaultOfficialThemeThumb file not exit : " + file.getPath());
            return;
        }
        // The file name sets pos: lockscreen gives 0 and launcher gives 1, with lockscreen checked
        // last so it wins when both appear. pos only chooses which Vgc preview file is looked up.
        int pos = -1;
        if (fileName.contains("launcher")) {
            pos = 1;
        }
        if (fileName.contains("lockscreen")) {
            pos = 0;
        }

        firstBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
        try {
            String primaryScreenRatio = PreviewRatioUtils.getPrimaryScreenRatio();
            if (VgcUtils.isVgcActivated()) {
                String vgcPreviewPath = ThemeFileUtils2.getVgcDefaultThemePath() + "/preview_" + primaryScreenRatio + "/";
                ThemeLog.d("ThumbCacheUtils", "vgcPreviewPath:" + vgcPreviewPath);
                Bitmap thirdBmp;
                if (pos == 0) {//锁屏
                    thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_lockscreen_0.jpg");
                    if(thirdBmp == null) {
                        thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_lockscreen_0.png");
                    }
                } else {
                    thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_launcher_0.jpg");
                    if(thirdBmp == null) {
                        thirdBmp = ThemeUtils.getBitmapOnPath(vgcPreviewPath + "preview_launcher_0.png");
                    }
                }
                ThemeLog.d("ThumbCacheUtils", "thirdBmp is null ? " + (thirdBmp == null));
            }
            secondBmp = BitmapFactory.decodeFile(path + File.separator + fileName);
            if ((CommonUtils2.getInstance().isFold())) {
                if (fileName.contains("lockscreen")) {
                    builtinBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                } else {
                    builtinBmp = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                }
                if (builtinBmp != null) {
                    int screenId = wallpaper2.WallpaperHelper.getCropFlag(wallpaper2.WallpaperHelper.getDefaultWallpaperName());
                    firstBmp = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), builtinBmp, screenId);
                    ThemeLog.i("ThumbCacheUtils", "getDefaultOfficialThemeThumb getCropWallpaper firstBmp == null ? " + (firstBmp == null));
                }
            }
            secondBmp = cropAndScale(secondBmp, isFold);
            ThemeLog.i("ThumbCacheUtils", "getDefaultOfficialThemeThumb combinePreview: "+ (firstBmp == null)+" - "+(secondBmp == null));
            combine = combineOfficialPreview(firstBmp, secondBmp, isFold);
            saveOfficialThemeThumb(combine, path, fileName);
        } catch (Exception ex) {

            ThemeLog.d("ThumbCacheUtils", "getDefaultOfficialThemeThumb ex:" + ex.getMessage());
        } finally {
            recycleBitmap(firstBmp);
            recycleBitmap(secondBmp);
            recycleBitmap(combine);
        }
    }

    /**
     * Replaces dir/fileName with the bitmap as PNG. The old file is deleted first, and if it still
     * counts as valid the method returns without writing. The image is written through a temp file
     * and a move, and success broadcasts com.evmerel.theme.ACTION_THEME_SAVE. The bitmap itself is
     * not recycled here.
     */
    public static void saveOfficialThemeThumb(Bitmap bitmap, String dir, String fileName) {
        ThemeLog.d("ThumbCacheUtils", "saveOfficialThemeThumb dir : " + dir + " filename: " + fileName);

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        String path = dir + File.separator + fileName;

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        File file = new File(path);

        try {
            if (file.exists()) {
                boolean b = file.delete();
                ThemeLog.d("ThumbCacheUtils", "file delete : " + path + (b ? " success " : " failed ") + " file exist: " + (file.exists() ? "true" : "false"));
            }
        } catch (Exception e) {
            ThemeLog.e("ThumbCacheUtils", "saveOfficialThemeThumb error :", e);
        }

        if (!ThemeFileUtils.isFileInvalid(file)) {
            return;
        }

        boolean result = false;
        try {
            File parentFile = file.getParentFile();
            ThemeFileUtils.mkThemeDirs(parentFile);
            File tempFile = new File(parentFile, file.getName() + ".temp");
            ThemeFileUtils.createNewThemeFile(tempFile);
            fos = new FileOutputStream(tempFile);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            bos = null;
            Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            result = true;
            ThemeLog.d("ThumbCacheUtils", "saveOfficialThemeThumb end.");
        } catch (Exception e) {
            ThemeLog.d("ThumbCacheUtils", "saveOfficialThemeThumb ex:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bos);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, file);
            if (ThemeFileUtils.isFileInvalid(file)) {
                file.delete();
            }
        }
        if (result) {
            Intent intent = new Intent("com.evmerel.theme.ACTION_THEME_SAVE");
            ThemeApp.getInstance().sendBroadcast(intent);

            ThemeLog.d("ThumbCacheUtils", "save finish , send message: " + path);
        }
    }

    /**
     * Null-safe and safe to repeat, which lets the finally blocks above recycle bitmaps that
     * helper methods may already have recycled.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Sets the landscape thumb size only on pads in landscape mode: the dimen_362 by dimen_226
     * pair on the DPD2424 project, and the two-item size elsewhere. In any other state the
     * previous values, initially 0, are kept.
     */
    public final void ensureLandImgSize() {
        if (!CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (PadAdapterHelper.getInstance().isPadLandMode(ThemeApp.getInstance())) {
            Resources resources = ThemeApp.getInstance().getResources();

            if (isProjectDPD2424) {
                landTwoImgWidth = resources.getDimensionPixelSize(R.dimen.dimen_362);
                landTwoImgHeight = resources.getDimensionPixelOffset(R.dimen.dimen_226);
            } else {
                landTwoImgWidth = resources.getDimensionPixelSize(R.dimen.reslist_two_item_image_width);
                landTwoImgHeight = resources.getDimensionPixelSize(R.dimen.reslist_two_item_image_height);
            }

            ThemeLog.d("ThumbCacheUtils", "enSureImgWidthLand mTwoImgWidth_land=" + landTwoImgWidth + ",mTwoImgHeight_land=" + landTwoImgHeight);
        }
    }

}
