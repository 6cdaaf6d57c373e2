/*
 * Builds theme preview images, caches them as JPEG files and returns their paths.
 * getPreviewImgPath derives a cache path from category, resource id, position, TYPE and the
 * focused screen id. When that file is missing, it generates the image from one of several
 * sources: drawables in a resource package for the default theme, assets of another package,
 * entries inside the theme archive, or wallpaper files. Generated images pass through layering
 * helpers that draw up to three bitmaps on one canvas and recycle their inputs, may have the
 * status bar cropped, and end in savePreviewImg, which writes through a temporary file and a
 * rename. The instance fields imgWidth and imgHeight are shared state that several methods
 * overwrite and later methods read, so a generated preview's size depends on which calls ran
 * before it.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.util.display.ThemeUiUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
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

import vivo.util.VLog;

import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

public final class PreviewCacheUtils {
    /**
     * Supplies the per-category cache directory; getPreviewCachePath's result is concatenated
     * directly with the key from getPreviewCacheKey, with no separator added here.
     */
    public final StorageManagerWrapper cacheManager;
    /**
     * Target preview width and height, read by combinePreview and scaleBitmapToScreen. They change
     * after construction: fold handling in combinePreview, combinePreviewIfNeeded and
     * getDefaultOfficialThemePreview replaces them with a bitmap's size, and getPreviewImgPath
     * resets imgHeight, all without synchronization on this shared instance.
     */
    public int imgWidth;
    public int imgHeight;
    /**
     * Index 0 is the lock screen preview and index 1 the launcher preview; getItzImgNameList
     * returns exactly these two for the default theme, and getPreviewResName serves all four for
     * resType 1.
     */
    public final static String[] previewImgsDefault = { "preview/preview_lockscreen_0.jpg", "preview/preview_launcher_0.jpg",
            "preview/preview_contact_0.jpg", "preview/preview_settings_0.jpg" };
    public final static String[] previewFontsNames = { "preview/preview_fonts_0.jpg" };
    /**
     * These entries are PNG while most others are JPEG; getBitmapByEntryName still retries the
     * other extension when an entry is missing.
     */
    public final static String[] previewIconNames = {"preview/preview_icons_0.png", "preview/preview_icons_1.png"};
    public final static String[] previewLockscreenNames = { "preview/preview_lockscreen_0.jpg", "preview/preview_lockscreen_1.jpg" };
    public final static String[] previewDesktopNames = { "preview/preview_desktop_0.jpg", "preview/preview_desktop_1.jpg" };
    public final static String[] previewLiveWallpaperNames = { "preview/preview_livewallpaper_0.jpg" };
    public final static String[] previewScreenClockNames = { "preview/preview_screenclock_0.jpg" };
    public final static String[] previewControlCenterNames = { "preview/preview_controlcenter_0.jpg" };
    public final static String[] previewSyriBexNames = { "preview/preview_syribex_0.png", "preview/preview_syribex_1.png"};
    /**
     * The second name lives under wallpaper_second, the folder name getPreviewUrls uses to put
     * category 9 URLs into the landscape list.
     */
    public final static String[] previewWallpaperNames = { "wallpaper/wallpaper_0.jpg", "wallpaper_second/wallpaper_0.jpg" };

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile PreviewCacheUtils instance = null;
    /**
     * Overwritten by the catch blocks in savePreviewImg, getBitmapByEntryName and
     * getPreviewImgPath, and by the empty-path case; it holds only the latest message from any
     * thread and is never cleared here.
     */
    public static String lastErrorMessage = "";

    /**
     * The initial size comes from ThemeApp's screen metrics, with real-screen metrics on a pad;
     * getPreviewImgPath recomputes imgHeight before each generation, while imgWidth keeps this
     * value until some method overwrites it.
     */
    public PreviewCacheUtils() {

        cacheManager = StorageManagerWrapper.getInstance();
        imgWidth = CommonUtils2.getInstance().isPad() ? ScreenUtils.realScreenWidth(ThemeApp.getInstance()) : ScreenUtils.screenWidth(ThemeApp.getInstance());
        imgHeight = CommonUtils2.getInstance().isPad() ? ScreenUtils.realScreenWidth(ThemeApp.getInstance()) : ScreenUtils.screenHeight(ThemeApp.getInstance());
    }

    /**
     * Strips the status bar band from the top of a preview and, except for DIY_INNER_UNLOCK, an
     * equal margin from each side. DEF_TYPE and DIY_TYPE return the input untouched, even when it
     * is null or recycled; for the other types a null or recycled input yields null. When
     * cropping, the input is recycled and a new bitmap returned, so callers must use only the
     * result.
     */
    public static Bitmap cropStatusBarFromBitmap(Bitmap bitmap, PreviewCacheUtils.TYPE type) {
        if (type == PreviewCacheUtils.TYPE.DEF_TYPE) {
            return bitmap;
        } else if (type == PreviewCacheUtils.TYPE.DIY_TYPE) {
            return bitmap;
        } else if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap newBmp = null;
        float offest_x;
        float statusH;
        boolean isSystemRom2xVersion = OsVersionUtils.isSystemRom2xVersion();
        // The ratios of the bitmap to the usable screen size convert screen-pixel dimensions into
        // bitmap pixels; a 2160-wide bitmap on a 1080-wide screen gives scaleX 2, doubling the
        // status bar height.
        float scaleX = (float)bitmap.getWidth()/ (float)ScreenUtils.screenWidth(ThemeApp.getInstance());
        float scaleY =  (float)bitmap.getHeight()/(float)ScreenUtils.screenHeight(ThemeApp.getInstance());
        if (isSystemRom2xVersion) {
            statusH = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_show_statusbar_height_rom25) * scaleX;
            // Trimming width * statusH / height in total from the sides keeps the aspect ratio,
            // since the crop is W(1 - statusH/H) by H(1 - statusH/H). For 1080x2400 with statusH
            // 72 that is 16.2 per side, giving a 1047x2328 crop.
            offest_x = bitmap.getWidth() * statusH / bitmap.getHeight() / 2f;
        } else {
            // Here the status bar height comes from ResListUtils scaled by width, while the side
            // offset is a dimension scaled by height and halved. On a 1080x2400 bitmap for a
            // 1080x2400 screen, a status bar of 80 and an offset dimension of 20 give a crop at
            // (10, 80) of 1060x2320.
            statusH = ResListUtils.getStatusBarHeight(ThemeApp.getInstance()) * scaleX;
            //540分辨率下statusH再按1.5缩小
            if(ScreenUtils.screenWidth(ThemeApp.getInstance()) == 540) {
                // The cast truncates, so a scaled height of 37 becomes 24 rather than 24.67.
                statusH = (int)(statusH/1.5);
            }
            offest_x = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_show_statusbar_offset_x_rom30) * scaleY / 2f;
        }
        if (type == PreviewCacheUtils.TYPE.DIY_INNER_UNLOCK) {
            /*
            * 内屏解锁类型不裁切左右宽度
            * */
            offest_x = 0;
        }
        ThemeLog.verbose("PreviewCacheUtils", "combineDiyPreviewNoStatusbar statusH:" + statusH + ",xOffest:" + offest_x);
        // Float offsets are truncated to whole pixels. If statusH reaches the bitmap height, or
        // the side offsets reach half its width, the requested size is zero or negative, and
        // createBitmap throws IllegalArgumentException, which this method does not catch.
        newBmp = Bitmap.createBitmap(bitmap, (int) offest_x, (int) statusH, (int) (bitmap.getWidth() - offest_x * 2f), (int) (bitmap.getHeight() - statusH));
        recycleBitmap(bitmap);
        return newBmp;
    }
    /**
     * Decodes a file scaled down by an integer sample size, so a large wallpaper is not decoded at
     * full resolution. The first pass reads only the bounds; the sample size is the smaller of the
     * two whole-number ratios to the screen size, applied only when both dimensions exceed the
     * screen. Returns null for an empty path or an undecodable file.
     */
    public static Bitmap loadSampledBitmap(String filePath){
        if(TextUtils.isEmpty(filePath)){
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath,options);
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        ThemeLog.debug("PreviewCacheUtils", "getSampleSize  realWidth == " + realWidth + "getSampleSize  realHeight == " + realHeight);
        int toWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        int toHeight = ScreenUtils.screenHeight(ThemeApp.getInstance());
        int sampleSize = 1;
        // For 4320x9600 on a 1080x2400 screen both ratios are 4, so the decode is 1080x2400; for
        // 2000x5000 the ratios are 1 and 2, giving a full-size decode. BitmapFactory rounds a
        // sample size of 3 down to 2. If the bounds could not be read they are -1, and this branch
        // is skipped.
        if (realHeight > toHeight  && realWidth > toWidth) {
            if (toWidth != 0 && toHeight != 0) {
                int scaleWidth = realWidth / toWidth;
                int scaleHeight = realHeight / toHeight;
                ThemeLog.debug("PreviewCacheUtils", "getSampleSize  scaleWidth == " + scaleWidth + "  getSampleSize  scaleHeight == " + scaleHeight);
                sampleSize = Math.min(scaleWidth,scaleHeight);
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds=false;
        return BitmapFactory.decodeFile(filePath,options);
    }

    /**
     * The unsynchronized check avoids locking on every call, and the second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static PreviewCacheUtils getInstance() {
        if (instance == null) {
            synchronized (PreviewCacheUtils.class) {
                if (instance == null) {
                    instance = new PreviewCacheUtils();

                }
            }

        }
        return instance;
    }

    /**
     * Opens another installed package's context so its assets can be read. Any failure, such as
     * the package not being installed, is logged and gives null; getPreviewImgPath treats null as
     * a reason to return the cache path without generating anything.
     */
    public static Context getPackageContext(String pkgName) {
        Context c = null;
        try {
            c = ThemeApp.getInstance().createPackageContext(pkgName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception ex) {
            ThemeLog.verbose("PreviewCacheUtils", "getContext ex:" + ex.getMessage());
        }
        return c;
    }

    /**
     * Picks a PNG in the directory whose name contains "default" in day mode or "dark" in night
     * mode. The result is filePath concatenated with the file name, so filePath must end with a
     * separator. If several files match, the last in listing order wins; a missing directory or no
     * match gives an empty string.
     */
    public static String getDefaultPreviewPath(String filePath) {
        File f = new File(filePath);

        String result = "";
        if (!f.exists() || !f.isDirectory()) {
            ThemeLog.debug("PreviewCacheUtils", "jovi_ime has not put preview png!");
            return result;
        }

        File[] pngs = f.listFiles(new com.evmerel.theme.ixtavo.manager.PngFilenameFilter());
        if (pngs == null) {
            return result;
        }

        for (int i = 0; i < pngs.length; i++) {
            String pngName = pngs[i].getName();
            if ((!ThemeUtils.isNightMode() && pngName.contains("default")) || (ThemeUtils.isNightMode() && pngName.contains("dark"))) {
                result = filePath + pngName;
            }
        }
        return result;
    }

    /**
     * Maps a category and position to a fixed archive entry name, used when no detail image name
     * is available. Position 1000 returns the default wallpaper entry for any category. A negative
     * position, a position past the array or a category without a case gives an empty string; for
     * example (5, 1) yields preview/preview_lockscreen_1.jpg and (5, 2) yields an empty string.
     */
    public static String getPreviewResName(int resType, int pos) {
        if (pos == 1000) {
            return "wallpaper/default_wallpaper.png";
        }
        if (pos < 0) {
            return "";
        }

        String resName = "";
        switch (resType) {
        case 1:
            if (pos < previewImgsDefault.length) {
                resName = previewImgsDefault[pos];
            }
            break;
        case 4:
            if (pos < previewFontsNames.length) {
                resName = previewFontsNames[pos];
            }
            break;
        case 18:
            if (pos < previewIconNames.length) {
                resName = previewIconNames[pos];
            }
            break;
        case 5:
            if (pos < previewLockscreenNames.length) {
                resName = previewLockscreenNames[pos];
            }
            break;
        case 3:
            if (pos < previewDesktopNames.length) {
                resName = previewDesktopNames[pos];
            }
            break;
        case 2:
            if (pos < previewLiveWallpaperNames.length) {
                resName = previewLiveWallpaperNames[pos];
            }
            break;
        case 7:
            if (pos < previewScreenClockNames.length) {
                resName = previewScreenClockNames[pos];
            }
            break;
        case 12:
            if (pos < previewSyriBexNames.length) {
                resName = previewSyriBexNames[pos];
            }
            break;
        case 9:
            if (pos < previewWallpaperNames.length) {
                resName = previewWallpaperNames[pos];
            }
            break;
        default:
            break;
        }
        return resName;
    }

    /**
     * Returns null for an empty name, a missing asset or an undecodable image; exceptions from
     * open are logged rather than thrown, and the stream is closed in finally on every path.
     */
    public static Bitmap readBitmapFromAsset(AssetManager am, String imgName) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(imgName)) {
            return bitmap;
        }

        InputStream inputStream = null;
        try {
            inputStream = am.open(imgName);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception ex) {
            ThemeLog.verbose("PreviewCacheUtils", "readBitmapFromAsset ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(inputStream);
        }

        return bitmap;
    }

    /**
     * Ignores null and already recycled bitmaps, so finally blocks can call it on bitmaps that a
     * layering helper has already recycled.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Rewrites an official preview file in place with the composed bitmap as a JPEG at quality
     * 100, whatever extension the file name carries. The existing file is deleted first; if it
     * still exists afterwards, the method returns without writing. The bitmap is not recycled
     * here, so the caller keeps ownership.
     */
    public static void saveOfficialThemePreview(Bitmap zpBmp, String dir, String filename) {
        ThemeLog.debug("PreviewCacheUtils", "saveOfficialThemePreview dir : " + dir + " filename: " + filename);
        if (zpBmp == null || zpBmp.isRecycled()) {
            return;
        }
        String newPath = new StringBuilder().append(dir).append(File.separator).append(filename).toString();
        File file = new File(newPath);
        try {
            if (file.exists()) {
                boolean isDeleted = file.delete();
                StringBuilder sb = new StringBuilder();
                sb.append("file delete : ").append(newPath).append(isDeleted ? " success " : " failed ");
                if (file.exists()) {
                    sb.append(" file exist: ").append("true");
                } else {
                    sb.append(" file exist: ").append("false");
                }
                ThemeLog.debug("PreviewCacheUtils", sb.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file.exists()) {
            return;
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        FileAccessLock lockId = null;
        try {
            // The file is created and a write lock keyed by its absolute path is taken before the
            // stream opens; the lock is released in finally whether or not compression succeeds.
            ThemeFileUtils.createNewThemeFile(file);
            lockId = FileLockUtils.lockSafeWrite(file.getAbsolutePath());
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            zpBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // Closing inside try lets a flush or close failure reach the catch and be logged; the
            // closes in finally then run on streams that may already be closed.
            bos.close();
            ThemeLog.debug("PreviewCacheUtils", "saveOfficialThemePreview end.");
        } catch (Exception ex) {
            ThemeLog.debug("PreviewCacheUtils", "saveOfficialThemePreview ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(bos);
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, file);
            FileLockUtils.unlockSafeWrite(lockId);
        }
    }


    /**
     * Writes a preview into the cache under the key that getPreviewImgPath reads. It returns false
     * only for a null or recycled bitmap. Skipping because of an empty resId, skipping an existing
     * cache file and a failed write all return true, with the failure recorded in
     * lastErrorMessage. The bitmap is never recycled here.
     */
    public final boolean savePreviewImg(int resType, int pos, Bitmap bmp, PreviewCacheUtils.TYPE type, String resId) {
        if (bmp == null || bmp.isRecycled()) {
            return false;
        }
        ThemeLog.verbose("PreviewCacheUtils", "savePreviewImg resId:" + resId + ", pos:" + pos);
        // An empty resId is accepted only for category 9, matching the check at the start of
        // getPreviewImgPath; for other categories nothing is written.
        if ((TextUtils.isEmpty(resId) && (resType != 9)) || bmp.isRecycled()) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        // Uses the current focus screen id, so a preview generated while another screen has focus
        // lands under a different key.
        sb.append(getPreviewCachePath(resType)).append(getPreviewCacheKey(resType, resId, pos, type, FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
        String imgCachePath = sb.toString();
        File imgCacheFile = new File(imgCachePath);
        // On a non-fold device an existing file is kept as it is; on a fold device it is always
        // rewritten.
        if (imgCacheFile.exists() && !CommonUtils2.getInstance().isFold()) {
            LogHelper.logVerboseString("savePreviewImg exists. path:", imgCachePath, "PreviewCacheUtils");
            return true;
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        FileAccessLock lockId = null;
        try {
            // Because the image is written to a ".temp" sibling and then moved over the final
            // name, a reader checking the final path sees either no file or a complete one; the
            // lock is taken on the temp path.
            File targetCacheFile = new File(imgCacheFile.getParentFile(), imgCacheFile.getName()+".temp");
            ThemeFileUtils.createNewThemeFile(targetCacheFile);
            lockId = FileLockUtils.lockSafeWrite(targetCacheFile.getAbsolutePath());
            fos = new FileOutputStream(targetCacheFile);
            bos = new BufferedOutputStream(fos);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            // REPLACE_EXISTING is needed because on a fold device the final file may already
            // exist.
            Files.move(targetCacheFile.toPath(), imgCacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ThemeLog.verbose("PreviewCacheUtils", "savePreviewImg end.");
        } catch (Exception ex) {
            lastErrorMessage = "savePreviewImg ex:" + VLog.getStackTraceString(ex);
            ThemeLog.verbose("PreviewCacheUtils", "savePreviewImg ex:" + ex);
        } finally {
            VivoIoUtils.closeSilently(bos);
            // The close helper receives the final path rather than the temp file, since after a
            // successful move only the final file exists.
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, imgCacheFile);
            FileLockUtils.unlockSafeWrite(lockId);
        }

        return true;
    }


    /**
     * On a fold device, adopts bottomBmp's size as the preview size before delegating, so
     * bottomBmp must be non-null there; the new size stays in imgWidth and imgHeight for later
     * calls. P3 tagging is never requested from here.
     */
    public final Bitmap combinePreviewWithFoldSize(Bitmap srcbmp, Bitmap bottomBmp, Bitmap iconBmp, float offsetY) {
        if(CommonUtils2.getInstance().isFold()
                && bottomBmp.getWidth() > 0 && bottomBmp.getHeight() > 0) {
            //使用两面背景的宽高
            imgWidth = bottomBmp.getWidth();
            imgHeight = bottomBmp.getHeight();
        }

        return combinePreview(srcbmp, bottomBmp, iconBmp, offsetY, false);
    }

    /**
     * 按指定大小把背景图、中间图和顶层图合成一张
     * @param srcbmp 背景图
     * @param bottomBmp 中间图
     * @param maxBmp 顶层图
     * @param imgWidth 合成图宽
     * @param imgHeight 合成图高
     * @param offsetY bottomBmp的纵向偏移
     */
    public Bitmap combinePreviewWithSize(Bitmap srcbmp, Bitmap bottomBmp, Bitmap maxBmp, int imgWidth, int imgHeight, float offsetY) {
        // A null or recycled background returns null and leaves the other two bitmaps unrecycled.
        if (null == srcbmp || srcbmp.isRecycled()) {
            return null;
        }

        // The canvas size comes from the arguments, not from imgWidth and imgHeight. Each layer is
        // drawn at its own size from the top-left corner, so larger layers are clipped on the
        // right and bottom, and smaller ones leave the area beyond them uncovered.
        Bitmap targetBmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        Canvas mpcanvas = new Canvas(targetBmp);

        mpcanvas.drawBitmap(srcbmp, 0, 0, null);
        if(bottomBmp != null) {
            // The negative offset shifts the middle layer up: with offsetY 120, its row 120 lands
            // on the top row of the result.
            mpcanvas.drawBitmap(bottomBmp, 0, -offsetY, null);
        }
        if(maxBmp != null) {
            mpcanvas.drawBitmap(maxBmp, 0, 0, null);
        }

        mpcanvas.save();
        mpcanvas.restore();
        // All three inputs are recycled even on success, so callers must use only the returned
        // bitmap.
        recycleBitmap(srcbmp);
        recycleBitmap(bottomBmp);
        recycleBitmap(maxBmp);
        return targetBmp;
    }

    /**
     * Layers srcbmp, then bottomBmp shifted up by offsetY, then iconBmp onto a new ARGB_8888
     * bitmap of imgWidth by imgHeight, recycles all three inputs and returns the new bitmap. A
     * null or recycled srcbmp returns null without recycling the others. On a fold device the size
     * is first taken from bottomBmp, which must then be non-null.
     */
    public final Bitmap combinePreview(Bitmap srcbmp, Bitmap bottomBmp, Bitmap iconBmp, float offsetY, boolean needP3) {
        if (null == srcbmp || srcbmp.isRecycled()) {
            return null;
        }

        if(CommonUtils2.getInstance().isFold()
                && bottomBmp.getWidth() > 0 && bottomBmp.getHeight() > 0) {
            //使用两面背景的宽高
            imgWidth = bottomBmp.getWidth();
            imgHeight = bottomBmp.getHeight();
        }

        ThemeLog.debug("PreviewCacheUtils", "combinePreview mImgWidth:" + imgWidth + "*** mImgHeight:" + imgHeight);
        Bitmap iconwithbg = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        // With needP3 on Android Q or later and a device that supports P3, the target is tagged
        // Display P3 before any layer is drawn onto it.
        if(needP3 && ThemeUtils.isAndroidQorLater()) {
            if(ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                iconwithbg.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                ThemeLog.debug("PreviewCacheUtils", "combinePreview-set p3 colormode");
            }
        }
        Canvas mpcanvas = new Canvas(iconwithbg);

        mpcanvas.drawBitmap(srcbmp, 0, 0, null);
        if(bottomBmp != null) {
            mpcanvas.drawBitmap(bottomBmp, 0, -offsetY, null);
        }
        if(iconBmp != null) {
            mpcanvas.drawBitmap(iconBmp, 0, 0, null);
        }

        mpcanvas.save();
        mpcanvas.restore();
        recycleBitmap(srcbmp);
        recycleBitmap(bottomBmp);
        recycleBitmap(iconBmp);
        return iconwithbg;
    }

    /**
     * Only category 5 does anything; any other category returns null without touching itemBm. For
     * category 5 the item image is layered over built-in backgrounds and consumed: the layering
     * call recycles it, and the composite is returned.
     */
    public final Bitmap combinePreviewIfNeeded(ThemeItem themeItem,Bitmap itemBm, int category){
        Bitmap tempBitmap = null;
        if (category == 5) {
            if(!CommonUtils2.getInstance().isFold()) {
                // Off fold devices the item is first stretched to imgWidth by imgHeight so it
                // covers the whole composite.
                itemBm = scaleBitmapToScreen(itemBm);
            }

            // A positive vertical offset selects three layers: the built-in wallpaper at the
            // bottom, the built-in lock screen shifted up by the offset in the middle, and the
            // item on top.
            if(themeItem.getOffestY() > 0) {
                Bitmap wallpaper = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), imgWidth, imgHeight);
                Bitmap lockscreen = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), imgWidth, imgHeight);
                // On a fold device this call resets imgWidth and imgHeight to the lock screen
                // bitmap's size before layering.
                tempBitmap = combinePreviewWithFoldSize(wallpaper, lockscreen, itemBm, themeItem.getOffestY());
                ThemeLog.debug("PreviewCacheUtils", "combinePreviewIfNeeded themeItem.getOffestY() > 0");
            } else {
                Bitmap wallpaper = null;
                if(CommonUtils2.getInstance().isFold()) {
                    // On a fold device the item's own size becomes the preview size before the
                    // background is chosen.
                    if(itemBm.getWidth() > 0
                            && itemBm.getHeight() > 0) {
                        //使用两面背景的宽高
                        imgWidth = itemBm.getWidth();
                        imgHeight = itemBm.getHeight();
                        ThemeLog.debug("PreviewCacheUtils", "combinePreviewIfNeeded set bmp size");
                    }

                    // The no-size overload returns the built-in lock screen uncropped. When it
                    // exists, it is cropped with the default wallpaper's crop flag, and the item
                    // is scaled to the display size of screen id 4096.
                    Bitmap wallpaperOld = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                    if(wallpaperOld != null) {
                        int crop = WallpaperHelper.getCropFlag(WallpaperHelper.getDefaultWallpaperName());
                        wallpaper = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), wallpaperOld, crop);
                        //将自定义内屏图片先缩放到内屏大小
                        itemBm = scaleBitmap(itemBm,
                                ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(),
                                        4096),
                                ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(),
                                        4096));
                    } else {
                        // Without a built-in image, the lock screen is requested at the item's
                        // size.
                        if(itemBm.getWidth() > 0
                                && itemBm.getHeight() > 0) {
                            //使用两面背景的宽高
                            imgWidth = itemBm.getWidth();
                            imgHeight = itemBm.getHeight();
                        }

                        wallpaper = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), imgWidth, imgHeight);
                    }
                } else {
                    wallpaper = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), imgWidth, imgHeight);
                }

                // The background sits at the bottom and the item in the middle layer with no
                // offset; on a fold device the item's current size again becomes imgWidth and
                // imgHeight, so the composite matches the scaled item.
                tempBitmap = combinePreviewWithFoldSize(wallpaper, itemBm, null, 0);
            }
        }
        return tempBitmap;
    }
    /**
     * Reads one preview image from a theme archive, writes it to the cache and returns it. The
     * entry name may be redirected to a screen-ratio folder and is retried with other extensions.
     * A category 5 inner resource is layered over built-in backgrounds, and the result is cropped
     * by type and saved. The caller owns the returned bitmap, which is null when no entry decodes.
     */
    public final Bitmap getBitmapByEntryName(ZipFile zipFile, String imgName, ThemeItem themeItem, int pos, PreviewCacheUtils.TYPE type) {
        ThemeLog.verbose("PreviewCacheUtils", "getBitmapByEntryName imgName:"+imgName+",screenratio:"+themeItem.getScreenRatio());
        InputStream is = null;
        Bitmap tempBitmap = null;

        try {
            if ((type == PreviewCacheUtils.TYPE.DEF_TYPE
                    || type == PreviewCacheUtils.TYPE.DIY_TYPE
                    || type ==PreviewCacheUtils.TYPE.DIY_INNER_UNLOCK)
                    && !TextUtils.isEmpty(themeItem.getScreenRatio())
                    && TextUtils.equals(themeItem.getScreenRatio(), ScreenRatioUtils.getScreenRatio(
                            FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())))) {
                // Only for DEF_TYPE, DIY_TYPE and DIY_INNER_UNLOCK, and only when the item's
                // screen ratio equals the ratio of the focused screen, every "preview/" in the
                // name becomes "preview_" plus the ratio plus "/". With ratio R,
                // preview/preview_launcher_0.jpg becomes preview_R/preview_launcher_0.jpg. The
                // fallbacks below change only extensions, so the plain folder is not retried.
                imgName = imgName.replace("preview/", "preview_"+themeItem.getScreenRatio()+"/");
                ThemeLog.verbose("PreviewCacheUtils", "getBitmapByEntryName imgName changeTo:"+imgName);
            }
            int category = themeItem.getCategory();

            ZipEntry znZipEntry = zipFile.getEntry(imgName);
            // For a category 5 inner resource the fallbacks are the PNG form of the name, then the
            // name with "1.jpg" replaced by "2.png": preview_lockscreen_1.jpg becomes
            // preview_lockscreen_1.png, then preview_lockscreen_2.png.
            if (themeItem.getIsInnerRes() && category == 5) {
                if (znZipEntry == null) {
                    znZipEntry = zipFile.getEntry(imgName.replace(".jpg", ".png"));
                }

                if (znZipEntry == null) {
                    znZipEntry = zipFile.getEntry(imgName.replace("1.jpg", "2.png"));
                }
            } else {
                // Each replace is a no-op when its extension is absent, so some lookups repeat a
                // name. For preview/a.webp the order is a.webp, a.jpg, a.png, then a.webp twice;
                // for preview/a.jpg it is a.jpg three times, a.png, then a.jpg.
                if (znZipEntry == null) {
                    znZipEntry = zipFile.getEntry(imgName.replace(".webp", ".jpg"));
                }

                if (znZipEntry == null) {
                    znZipEntry = zipFile.getEntry(imgName.replace(".webp", ".png"));
                }

                if (znZipEntry == null) {
                    znZipEntry = zipFile.getEntry(imgName.replace(".jpg", ".png"));
                }

                if (znZipEntry == null) {
                    znZipEntry = zipFile.getEntry(imgName.replace(".png", ".jpg"));
                }
            }

            if (znZipEntry != null) {

                is = zipFile.getInputStream(znZipEntry);
                if (is != null) {
                    tempBitmap = BitmapFactory.decodeStream(is);

                    // Composition applies only to a category 5 inner resource that decoded; the
                    // decoded bitmap is consumed and replaced by the composite.
                    if (category == 5 && themeItem.getIsInnerRes() && tempBitmap != null && !tempBitmap.isRecycled()) {
                        tempBitmap = combinePreviewIfNeeded(themeItem, tempBitmap, category);
                    }
                }
            }

            // Cropping and saving still run when nothing decoded: the crop passes null through or
            // returns null, and savePreviewImg returns false for null. The returned bitmap is the
            // cropped one; for cropping types the pre-crop bitmap was recycled inside the crop.
            tempBitmap = cropStatusBarFromBitmap(tempBitmap, type);
            savePreviewImg(category, pos, tempBitmap, type, themeItem.getResId());

        } catch (Exception ex) {
            // Any exception, including one from the archive, is recorded and logged, and the
            // method then returns whatever bitmap it held at that point.
            lastErrorMessage = "getBitmapByEntryName ex:" + VLog.getStackTraceString(ex);
            ThemeLog.error("PreviewCacheUtils", "getBitmapByEntryName ex:" + ex.getMessage());
        } finally {
            VivoIoUtils.closeSilently(is);
        }
        return tempBitmap;
    }


    /***
     * 取出默认预览图并与系统默认锁屏/壁纸合成后保存
     */
    public void getDefaultOfficialThemePreview(String dir, String fileName) {
        // The overseas branch sizes everything from the source file and picks the overlay through
        // getLockPreviewIndex. The other branch uses the current imgWidth and imgHeight and fixed
        // indexes 0 and 1, and blurs the background for names containing "card" or "system". Both
        // return early when the file is missing and write the composite back over the same file.
        if (DeviceTypeUtils.isOverseas()) {
            ThemeLog.debug("PreviewCacheUtils", " getDefaultOfficialThemePreviewEx : dir " + dir + " fileName: " + fileName);
            File file = new File(new StringBuilder()
                    .append(dir)
                    .append(File.separator)
                    .append(fileName).toString());
            if (!file.exists()) {
                return;
            }

            // A name containing both words ends as the lock screen index because that check runs
            // second. A name with neither stays -1, which never equals the lock index, so the
            // launcher overlay is loaded.
            int Previewtype = -1;
            if (fileName.contains("launcher")) {
                Previewtype = getLauncherPreviewIndex();
            }
            if (fileName.contains("lockscreen")) {
                Previewtype = getLockPreviewIndex();
            }
            Bitmap srcbmp = null;
            Bitmap bottomBmp = null;
            Bitmap iconBmp = null;
            Bitmap combinePreview = null;

            try {
                String screenRatio = ScreenRatioUtils.getPrimaryScreenRatio();
                Bitmap vgcDefBitmap = null;
                // When Vgc is activated, an overlay is loaded from the Vgc default theme path
                // under preview_ plus the primary screen ratio, trying JPEG first and PNG second;
                // if neither decodes, it stays null and combinePreview skips the top layer.
                if(VgcUtils.isVgcActivated()) {
                    String vgcPreviewPath = ThemeFileUtils2.getVgcDefaultThemePath()+"/preview_"+screenRatio+"/";
                    ThemeLog.debug("PreviewCacheUtils", "vgcPreviewPath:"+vgcPreviewPath);

                    if (Previewtype == getLockPreviewIndex()) {
                        vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath+"preview_lockscreen_0.jpg");
                        if (vgcDefBitmap == null) {
                            vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath+"preview_lockscreen_0.png");
                        }
                    } else {
                        vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath +"preview_launcher_0.jpg");
                        if (vgcDefBitmap == null) {
                            vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath +"preview_launcher_0.png");
                        }
                    }
                    ThemeLog.debug("PreviewCacheUtils", "thirdBmp is null ? "+ (vgcDefBitmap == null));
                }

                // If the file cannot be decoded, srcbmp is null and getWidth throws; the catch
                // logs it, and the file is left unchanged.
                srcbmp = BitmapFactory.decodeFile(dir + File.separator + fileName);
                // Overwrites the shared preview size with the source image size; the new values
                // remain after this method returns.
                imgWidth = srcbmp.getWidth();
                imgHeight = srcbmp.getHeight();
                if (fileName.contains("lockscreen")) {
                    bottomBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), imgWidth, imgHeight);
                } else {
                    bottomBmp = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), imgWidth, imgHeight);
                }

                // On a fold device the background is replaced by the full built-in image cropped
                // with the default wallpaper's crop flag, and the source is scaled without
                // filtering to the display size of screen id 4096.
                if(CommonUtils2.getInstance().isFold()) {
                    if (fileName.contains("lockscreen")) {
                        iconBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                    } else {
                        iconBmp = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                    }

                    if(iconBmp != null) {
                        int crop = WallpaperHelper.getCropFlag(WallpaperHelper.getDefaultWallpaperName());
                        bottomBmp = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), iconBmp, crop);
                    }

                    //将自定义内屏图片先缩放到内屏大小
                    srcbmp = scaleBitmap(srcbmp,
                            ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(),
                                    4096),
                            ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(),
                                    4096));
                } else {
                    // Because imgWidth and imgHeight were just set from srcbmp, this returns
                    // srcbmp itself without scaling.
                    srcbmp = scaleBitmapToScreen(srcbmp);
                }

                // The argument order puts the built-in background at the bottom, the decoded file
                // in the middle and the overlay on top. combinePreview recycles all three, so the
                // recycle calls in finally do nothing for those.
                combinePreview = combinePreview(bottomBmp, srcbmp, vgcDefBitmap, 0, true);
                //保存合成图片
                saveOfficialThemePreview(combinePreview, dir, fileName);
            } catch (Exception e) {
                ThemeLog.debug("PreviewCacheUtils", "getDefaultThemePreview ex:" + e.getMessage());
            } finally {
                recycleBitmap(srcbmp);
                recycleBitmap(bottomBmp);
                recycleBitmap(combinePreview);
            }
        } else {
            ThemeLog.debug("PreviewCacheUtils", " getDefaultOfficialThemePreview : dir " + dir + " fileName: " + fileName);
            File file = new File(new StringBuilder()
                    .append(dir)
                    .append(File.separator)
                    .append(fileName).toString());
            if (!file.exists()) {
                return;
            }

            // Unlike the overseas branch, these indexes are fixed: 0 for the lock screen and 1 for
            // the launcher.
            int Previewtype = -1;
            if (fileName.contains("launcher")) {
                Previewtype = 1;
            }
            if (fileName.contains("lockscreen")) {
                Previewtype = 0;
            }
            Bitmap srcbmp = null;
            Bitmap bottomBmp = null;
            Bitmap iconBmp = null;
            Bitmap combinePreview = null;

            // These calls run outside the try block, so an exception here propagates to the
            // caller; the size comes from whatever imgWidth and imgHeight hold at this moment.
            if (fileName.contains("lockscreen")) {
                bottomBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), imgWidth, imgHeight);
            } else {
                bottomBmp = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), imgWidth, imgHeight);
            }
            // The blurred result replaces the background, with fixed blur arguments.
            if (fileName.contains("card") || fileName.contains("system")) {
                bottomBmp = BlurUtils.doBlur(bottomBmp, 25.0f, true, 0.05f, true);
            }

            try {
                String screenRatio = ScreenRatioUtils.getPrimaryScreenRatio();
                Bitmap vgcDefBitmap = null;
                if(VgcUtils.isVgcActivated()) {
                    String vgcPreviewPath = ThemeFileUtils2.getVgcDefaultThemePath()+"/preview_"+screenRatio+"/";
                    ThemeLog.debug("PreviewCacheUtils", "vgcPreviewPath:"+vgcPreviewPath);

                    if (Previewtype == 0) {
                        vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath+"preview_lockscreen_0.jpg");
                        if (vgcDefBitmap == null) {
                            vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath+"preview_lockscreen_0.png");
                        }
                    } else {
                        vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath +"preview_launcher_0.jpg");
                        if (vgcDefBitmap == null) {
                            vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath +"preview_launcher_0.png");
                        }
                    }
                    ThemeLog.debug("PreviewCacheUtils", "thirdBmp is null ? "+ (vgcDefBitmap == null));
                }

                // On a fold device the background is fetched again and cropped, and for "card" or
                // "system" names it is blurred again, because the cropped bitmap replaces the one
                // blurred above.
                if(CommonUtils2.getInstance().isFold()) {
                    if (fileName.contains("lockscreen")) {
                        iconBmp = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                    } else {
                        iconBmp = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                    }

                    if(iconBmp != null) {
                        int crop = WallpaperHelper.getCropFlag(WallpaperHelper.getDefaultWallpaperName());
                        bottomBmp = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), iconBmp, crop);
                    }
                    if (fileName.contains("card") || fileName.contains("system")) {
                        bottomBmp = BlurUtils.doBlur(bottomBmp, 25.0f, true, 0.05f, true);
                    }
                }

                // The source is decoded only after the background is ready. If decoding fails on a
                // non-fold device, the null passes through scaleBitmapToScreen, and the composite
                // written over the file holds only the background and any overlay.
                srcbmp = BitmapFactory.decodeFile(dir + File.separator + fileName);

                //折叠屏适配
                if(CommonUtils2.getInstance().isFold()) {
                    //将自定义内屏图片先缩放到内屏大小
                    srcbmp = scaleBitmap(srcbmp,
                            ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(),
                                    4096),
                            ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(),
                                    4096));
                } else {
                    // Off fold devices the source is stretched to imgWidth by imgHeight, which in
                    // this branch were not taken from the source.
                    srcbmp = scaleBitmapToScreen(srcbmp);
                }
                combinePreview = combinePreview(bottomBmp, srcbmp, vgcDefBitmap, 0, true);
                //保存合成图片
                saveOfficialThemePreview(combinePreview, dir, fileName);
            } catch (Exception e) {
                ThemeLog.debug("PreviewCacheUtils", "getDefaultThemePreview ex:" + e.getMessage());
            } finally {
                recycleBitmap(bottomBmp);
                recycleBitmap(srcbmp);
                recycleBitmap(combinePreview);
            }
        }
    }

    /**
     * Serializes generation of one official preview across processes with a named file lock, then
     * calls getDefaultOfficialThemePreview. The lock name is "default_preview" plus "_" and the
     * part of the file name before its first dot, so preview_lockscreen_0.jpg locks
     * default_preview_preview_lockscreen_0; a name without a dot uses plain default_preview. If
     * lock returns false, nothing is generated.
     */
    public void getDefaultOfficialThemePreviewByLock(String dir, String filename)
    {
        String fileNamePrefix = "";
        if (filename.contains(".")) {
            String array[] = filename.split("\\.");
            fileNamePrefix = array[0];
        }

        String lockFile = "default_preview";
        if (!TextUtils.isEmpty(fileNamePrefix)) {
            lockFile = lockFile + "_" + fileNamePrefix;
        }
        FileLocker lock = new FileLocker(ThemeApp.getInstance(), lockFile);
        try {
            boolean isLockSuccess = lock.lock();
            if(!isLockSuccess){
                ThemeLog.debug("PreviewCacheUtils", "extractedByMultiProcess file lock timeout");
                return;
            }
            getDefaultOfficialThemePreview(dir, filename);

        } catch (Exception e) {
            ThemeLog.debug("PreviewCacheUtils", "extractedByMultiProcess error:" + e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Lists the archive entry names usable as preview images, in the order that the position index
     * refers to. The default theme and inner desktop items get fixed two-entry lists without
     * opening any file. An empty path gives an empty list, a category 9 .itz item gets the two
     * wallpaper names, and otherwise the archive's entries are scanned.
     */
    public ArrayList<String> getItzImgNameList(ThemeItem themeItem) {
        ArrayList<String> imgs = new ArrayList<String>();
        if(themeItem.getCategory() == 1
                && TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)) {
            imgs.add(previewImgsDefault[0]);
            imgs.add(previewImgsDefault[1]);
            return imgs;
        }

        if(themeItem.getCategory() == 3 && themeItem.getIsInnerRes()) {
            imgs.add(previewDesktopNames[0]);
            imgs.add(previewDesktopNames[1]);
            return imgs;
        }

        if( TextUtils.isEmpty(themeItem.getPath())) {
            return imgs;
        }

        if ((themeItem.getCategory() == 9) && themeItem.getPath().endsWith(".itz")) {
            imgs.add(previewWallpaperNames[0]);
            imgs.add(previewWallpaperNames[1]);
        } else {
            ZipFile zfile = null;
            try {
                zfile = new ZipFile(themeItem.getPath());
                // Entries come in the archive's stored order, which therefore decides which image
                // each position maps to in getPreviewImgPath.
                Enumeration<? extends ZipEntry> entries = zfile.entries();

                while (entries != null && entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry != null) {
                        String itemName = entry.getName();
                        // Names containing "../" are skipped, as are names outside preview/ and
                        // names not ending in .jpg, .png or .webp; entries in screen-ratio folders
                        // such as preview_R/ are therefore never listed.
                        if (itemName.contains("../")) {
                            continue;
                        } else {
                            if (TextUtils.isEmpty(itemName) || !itemName.startsWith("preview/") ||
                                    (!itemName.endsWith(".jpg") && !itemName.endsWith(".png") && !itemName.endsWith(".webp"))) {
                                continue;
                            }

                            // Category 5 drops the unfold lock screen images; every other category
                            // drops the small font image and the second contact image.
                            if(themeItem.getCategory() == 5) {
                                if(itemName.contains("preview_lockscreen_unfold")) {
                                    continue;
                                }

                                imgs.add(itemName);
                            } else {
                                if (itemName.endsWith("preview_fonts_small_0.png")
                                        || itemName.endsWith("preview_contact_1.jpg")) {
                                    continue;
                                }
                                imgs.add(itemName);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure while reading returns the names collected so far.
                ThemeLog.error("PreviewCacheUtils", "getItzImgNameList ex:" + ex.getMessage());
            } finally {
                VivoIoUtils.closeSilently(zfile);
            }
        }
        return imgs;
    }

    /**
     * Returns the shared static arrays themselves, so a caller writing into one changes it for
     * every later caller; categories other than 7, 5 and 20 give null.
     */
    public String[] getItzPreviewNames(int resType) {
        ThemeLog.debug("PreviewCacheUtils", "getItzPreviewNames resType: " + resType);
        switch (resType) {
        case 7:
            return previewScreenClockNames;
        case 5:
            return previewLockscreenNames;
        case 20:
            return previewControlCenterNames;
        }
        return null;
    }

    /**
     * The launcher and lock screen indexes swap on the version reported by isSystemRom15Version:
     * launcher 0 and lock screen 1 there, launcher 1 and lock screen 0 elsewhere, so the two
     * methods never return the same value.
     */
    public int getLauncherPreviewIndex() {
        if(OsVersionUtils.isSystemRom15Version()) {
            return 0;
        }

        return 1;
    }

    public int getLockPreviewIndex() {
        if(OsVersionUtils.isSystemRom15Version()) {
            return 1;
        }

        return 0;
    }

    /**
     * The key joins resType, resId, pos, the TYPE name and the screen id with underscores, so (5,
     * "abc", 0, DEF_TYPE, 0) gives 5_abc_0_DEF_TYPE_0, and a null resId appears as the text null.
     * For the default theme's position 1 with DIY_NOSTAT_TYPE on screen 0, "_" plus the primary
     * screen ratio is appended when that ratio is non-empty.
     */
    public String getPreviewCacheKey(int resType, String resId, int pos, PreviewCacheUtils.TYPE type, int currentScreenId) {
        StringBuilder sb = new StringBuilder();
        sb.append(resType).append("_").append(resId).append("_").append(pos).append("_").append(type).append("_").append(currentScreenId);
        /*
        * 默认主题且screenid=0时，缓存key追加屏幕比例
        * */
        if(pos == 1 && type == PreviewCacheUtils.TYPE.DIY_NOSTAT_TYPE && TextUtils.equals(resId, ThemeConstants.THEME_DEFAULT_ID)) {
            String ratio = ScreenRatioUtils.getPrimaryScreenRatio();
            if (!TextUtils.isEmpty(ratio)
                    && currentScreenId == 0) {
                sb.append("_").append(ratio);
            }
        }
        return sb.toString();
    }

    public String getPreviewCachePath(int resType) {
        return cacheManager.getPreviewCachePath(resType);
    }

    /**
     * 获取预览图缓存路径，缓存不存在时生成预览图
     * 
     * @param type
     *            裁去顶部statusbar时使用的类型
     * @return 预览图缓存路径
     */

    public String getPreviewImgPath(ThemeItem themeItem, int pos, PreviewCacheUtils.TYPE type) {
        // Returns the path whether or not generation succeeded, so callers must check the file
        // itself. Null comes back only for a null item or an empty resId outside category 9. An
        // existing file is returned at once with no freshness check.
        if (themeItem == null) {
            return null;
        }

        ThemeLog.verbose("PreviewCacheUtils", "getPreviewImg start." + themeItem.getPath() + ",pos:" + pos);

        int category = themeItem.getCategory();
        String resId = themeItem.getResId();
        if (TextUtils.isEmpty(resId) && (category != 9)) {
            return null;
        }

        String imgCachePath = "";
        int currentScreenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance());
        // For these input-skin ids the path points at a fixed or discovered input-skin image
        // rather than a cache key.
        if (category == 12 && TextUtils.equals(resId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
            if(TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                imgCachePath = ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR + "customeize_skin_add.png";
            } else if(TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                imgCachePath = getDefaultPreviewPath(ThemeConstants.DATA_DEFAULT_INPUT_SKIN_PREVIEW_DIR);
            } else if(TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)) {
                imgCachePath = getDefaultPreviewPath(ThemeConstants.DATA_BLUR_DEFAULT_INPUT_SKIN_PREVIEW_DIR);
            } else if(TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) {
                imgCachePath = "/data/bbkcore/bbkthemeres/innerinputskin/skin/flat/normal/theme_preview.png";
            } else if(TextUtils.equals(themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) {
                imgCachePath = "/data/bbkcore/bbkthemeres/innerinputskin/skin/simulant/normal/theme_preview.png";
            }
        } else {
            // A pad in landscape reads a name with "_LAND" appended, kept apart from the portrait
            // file.
            imgCachePath = getPreviewCachePath(category) + getPreviewCacheKey(category, resId, pos, type, currentScreenId);
            if(CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                imgCachePath = imgCachePath + "_" + "LAND";
            }
        }
        if (!MiscHelpers.fileExists(imgCachePath)) {
            //主题带屏幕比例且为主屏时使用真实屏幕高度
            if (!TextUtils.isEmpty(themeItem.getScreenRatio()) && currentScreenId == 0) {
                // With a screen ratio and screen id 0, imgHeight becomes the real screen height;
                // otherwise the pad or non-pad rule below applies. imgWidth is left as it is.
                imgHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
            } else {
                imgHeight = CommonUtils2.getInstance().isPad() ? ScreenUtils.realScreenHeight(ThemeApp.getInstance()) : ScreenUtils.screenHeight(ThemeApp.getInstance());
            }
            // Category 9 previews come from wallpaper files through saveItemPreview; every other
            // category goes through one of the branches below, each of which ends in
            // savePreviewImg.
            if (category == 9) {
                saveItemPreview(category, pos, themeItem, type);
            } else {

                ThemeLog.debug("PreviewCacheUtils", "getPreviewImgFromItz start:" + themeItem.getPath());
                if (category == 1 && TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)) {
                    // Positions 0 and 1 are built from drawables in the theme resources package
                    // layered over the built-in lock screen or wallpaper; later positions save one
                    // bundled app drawable as it is.
                    if (pos < 2) {
                        Bitmap bg = null;
                        Bitmap bm = null, bmp = null;
                        try {
                            Context ctx = ThemeApp.getInstance();
                            if (ctx == null) {
                                return imgCachePath;
                            }

                            // createPackageContext throws when that package is absent; the catch
                            // below then logs the error, and the path is returned with nothing
                            // generated.
                            Context resContext = ctx.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
                            Resources res = resContext.getResources();
                            boolean isCaptainAmericaThemeDefault = ThemeUtils.isCaptainAmericaThemeDefault();
                            boolean isCMCCMode = ThemeUtils.isCMCCMode();
                            String screenRatio = ScreenRatioUtils.getPrimaryScreenRatio();
                            String resName;
                            // Position 0 uses a lock screen drawable and every other position a
                            // launcher drawable, each chosen from alternatives by the mode flags
                            // read above.
                            if (pos == 0) {
                                if (isCMCCMode) {
                                    resName = "wallpaper_lockscreen_classical";
                                } else if (isCaptainAmericaThemeDefault) {
                                    resName = "captain_preview_lockscreen_0";
                                } else {
                                    resName = ThemeConstants.THEME_PREVIEW_LOCK;
                                }
                            } else {
                                if (isCaptainAmericaThemeDefault) {
                                    resName = "captain_preview_launcher_0";
                                } else {
                                    resName = ThemeConstants.THEME_PREVIEW_WALLPAPER;
                                }
                                if (pos == 1) {
                                    if (type == PreviewCacheUtils.TYPE.DIY_NOSTAT_TYPE) {
                                        if (TextUtils.equals(themeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)
                                                && !TextUtils.isEmpty(screenRatio) && resName.endsWith(screenRatio)) {
                                            resName = resName.replace("_" + screenRatio, "");
                                        }
                                    }

                                }
                            }

                            // Ratio suffix rules: DIY_NOSTAT_TYPE at position 1 strips a trailing
                            // "_" plus the ratio, other types append it when it is missing, and
                            // screen id 4096 strips it again. With base name W and ratio R,
                            // DEF_TYPE on screen 0 gives W_R, and on screen 4096 gives W.
                            if (PreviewCacheUtils.TYPE.DIY_NOSTAT_TYPE != type && !TextUtils.isEmpty(screenRatio)
                                    && !resName.endsWith(screenRatio)) {
                                resName = resName + "_" + screenRatio;
                            }
                            ThemeLog.verbose("PreviewCacheUtils", "screenid = " + currentScreenId + ", resName = " + resName + ", screenRatio = " + screenRatio);
                            if (currentScreenId == 4096
                                    && !TextUtils.isEmpty(screenRatio) && resName.endsWith(screenRatio)) {
                                resName = resName.replace("_" + screenRatio, "");
                            }
                            Bitmap vgcDefBitmap = null;
                            if(VgcUtils.isVgcActivated()) {
                                String vgcPreviewPath = ThemeFileUtils2.getVgcDefaultThemePath()+"/preview_"+screenRatio+"/";
                                ThemeLog.debug("PreviewCacheUtils", "vgcPreviewPath:"+vgcPreviewPath);
                                if (pos == 0) {
                                    vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath+"preview_lockscreen_0.jpg");
                                    if (vgcDefBitmap == null) {
                                        vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath+"preview_lockscreen_0.png");
                                    }
                                } else {
                                    vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath +"preview_launcher_0.jpg");
                                    if (vgcDefBitmap == null) {
                                        vgcDefBitmap = ThemeUtils.getBitmapOnPath(vgcPreviewPath +"preview_launcher_0.png");
                                    }
                                }
                                ThemeLog.debug("PreviewCacheUtils", "thirdBmp is null ? "+ (vgcDefBitmap == null));
                            }

                            // getIdentifier returns 0 for a missing name, in which case the plain
                            // lock screen or launcher constant is tried; if that is missing too,
                            // bm stays null.
                            int id = res.getIdentifier(resName, "drawable", "com.evmerel.theme.resources");

                            if (CommonUtils2.getInstance().isPad()) {
                                // The pad helper's work does not feed into bm or bmp here.
                                PadAdapterHelper.getInstance().adapterPreviewLandscapeResIfNeed(res, resName, themeItem, pos, currentScreenId, type);
                            }

                            if (id <= 0) {
                                ThemeLog.verbose("PreviewCacheUtils", "Can not find drawable/" + resName);
                                if (pos == 0) {
                                    id = res.getIdentifier(ThemeConstants.THEME_PREVIEW_LOCK, "drawable", "com.evmerel.theme.resources");
                                } else {
                                    id = res.getIdentifier(ThemeConstants.THEME_PREVIEW_WALLPAPER, "drawable", "com.evmerel.theme.resources");
                                }

                            }

                            if (id <= 0) {
                                ThemeLog.verbose("PreviewCacheUtils", "Can not find drawable/default_preview_lockscreen_0 or default_preview_launcher_0");
                            } else {
                                bm = BitmapFactory.decodeResource(res, id);
                                //非平板先缩放到屏幕大小
                                if(!CommonUtils2.getInstance().isPad()) {
                                    // Off a pad the drawable is stretched to imgWidth by
                                    // imgHeight.
                                    bm = scaleBitmapToScreen(bm);
                                }
                            }
                            // On a pad the built-in background is cropped to the drawable's own
                            // size and layered at that size with the item's vertical offset, with
                            // no status bar crop and no overlay. Otherwise the background is
                            // requested at imgWidth by imgHeight, the overlay goes on top, and the
                            // status bar is cropped by type.
                            if (CommonUtils2.getInstance().isPad() && bm != null) {
                                Bitmap waikbg = pos == 0 ? ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance()) : ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                                bg = ThemeUtils.getCropBitmap(waikbg, bm.getWidth(), bm.getHeight(), true);
                                bmp = getInstance().combinePreviewWithSize(bg, bm, null, bm.getWidth(), bm.getHeight(), themeItem.getOffestY());
                            } else {
                                if (pos == 0) {
                                    bg = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance(), imgWidth, imgHeight);
                                } else {
                                    bg = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), imgWidth, imgHeight);
                                }
                                bmp = combinePreviewWithFoldSize(bg, bm, vgcDefBitmap, 0);
                                bmp = cropStatusBarFromBitmap(bmp, type);
                            }

                            // Saved under category 1; the recycle calls in finally skip bitmaps
                            // already recycled by the layering call.
                            savePreviewImg(1, pos, bmp, type, themeItem.getResId());
                        } catch (Exception ex) {
                            ThemeLog.verbose("PreviewCacheUtils", "getDefaultThemePreview ex:" + ex.getMessage());
                        } finally {
                            recycleBitmap(bg);
                            recycleBitmap(bm);
                            recycleBitmap(bmp);
                        }
                    } else {
                        Bitmap bm = null;

                        try {
                            // Saved without scaling or cropping, under the requested position and
                            // type.
                            bm = BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(), R.drawable.diy_default_funtouch);
                            savePreviewImg(1, pos, bm, type, themeItem.getResId());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            recycleBitmap(bm);
                        }
                    }

                } else if (category == 3 && themeItem.getIsInnerRes()) {
                    // Inner desktop previews come from the preview asset folder of the item's
                    // package, indexed by position in the order AssetManager.list returns. An
                    // out-of-range position leaves bm null, so nothing is saved. The image is
                    // saved with DEF_TYPE in its key.
                    String DesktopPkg = themeItem.getPackageName();
                    ThemeLog.verbose("PreviewCacheUtils", "getInnerDesktopPreview pkg:" + DesktopPkg);
                    Bitmap bm = null;

                    if (!TextUtils.isEmpty(DesktopPkg)) {
                        try {
                            Context ctx = getPackageContext(DesktopPkg);
                            if (ctx == null) {
                                return imgCachePath;
                            }
                            AssetManager am = ctx.getAssets();
                            if (am == null) {
                                return imgCachePath;
                            }
                            String[] desktopImgNames = am.list("preview");
                            if (desktopImgNames != null && pos >= 0 && pos < desktopImgNames.length) {
                                String desktopImgName = desktopImgNames[pos];
                                bm = readBitmapFromAsset(am, "preview/" + desktopImgName);
                            }
                            resId = themeItem.getResId();
                            savePreviewImg(3, pos, bm, PreviewCacheUtils.TYPE.DEF_TYPE, resId);
                        } catch (Exception ex) {
                            ThemeLog.verbose("PreviewCacheUtils", "getInnerDesktopPreview ex:" + ex.getMessage());
                        } finally {
                            recycleBitmap(bm);
                        }
                    }
                } else if (ResListUtils.isVideoRes(category)) {
                    // Video resources save the package's root asset background.jpg as category 2,
                    // position 0 and DEF_TYPE, whatever position and type were requested.
                    String DesktopPkg = themeItem.getPackageName();
                    ThemeLog.verbose("PreviewCacheUtils", "getLivewallpaperPreview pkg:" + DesktopPkg);
                    Bitmap bm = null;

                    if (!TextUtils.isEmpty(DesktopPkg)) {
                        try {
                            Context ctx = getPackageContext(DesktopPkg);
                            if (ctx == null) {
                                return imgCachePath;
                            }
                            AssetManager am = ctx.getAssets();
                            if (am == null) {
                                return imgCachePath;
                            }
                            String desktopImgName = "background.jpg";
                            bm = readBitmapFromAsset(am, desktopImgName);

                            resId = themeItem.getResId();
                            savePreviewImg(2, 0, bm, PreviewCacheUtils.TYPE.DEF_TYPE, resId);
                        } catch (Exception ex) {
                            ThemeLog.verbose("PreviewCacheUtils", "getLivewallpaperPreview ex:" + ex.getMessage());
                        } finally {
                            recycleBitmap(bm);
                        }
                    }
                } else {
                    // For archive items the entry name comes first from the item's detail URL
                    // list, then from the fixed names, then from the archive's own list.
                    String itemFilePath = themeItem.getPath();
                    if (TextUtils.isEmpty(itemFilePath)) {
                        lastErrorMessage = "itemFilePath is empty";
                        return imgCachePath;
                    }

                    ArrayList<String> detailImgUrlList = ThemeUtils.getDetailImgUrl(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getResId());
                    // When the item's list has no entry at pos, the common list is used instead;
                    // getDetailImgUrl must not return null, since size is called on its result.
                    if (detailImgUrlList.size() <= pos) {
                        detailImgUrlList = ThemeUtils.getDetailImgUrl(ThemeApp.getInstance(), themeItem.getCategory(), "common_detail_urllist");
                    }

                    String detailImgUrl = "";
                    if (detailImgUrlList.size() > pos && pos >= 0) {
                        detailImgUrl = detailImgUrlList.get(pos);
                    }

                    String detailImgName = "";
                    if (!TextUtils.isEmpty(detailImgUrl)) {
                        // Only the last path segment is kept, so a/b/preview_launcher_0.jpg gives
                        // preview_launcher_0.jpg, which is looked up under preview/.
                        String[] tmpUrl = detailImgUrl.split("/");
                        if (tmpUrl.length > 0) {
                            detailImgName = tmpUrl[tmpUrl.length - 1];
                        }
                    }

                    ZipFile zfile = null;
                    Bitmap previewImg = null;
                    try {
                        zfile = new ZipFile(itemFilePath);

                        if (!TextUtils.isEmpty(detailImgName)) {
                            previewImg = getBitmapByEntryName(zfile, "preview/" + detailImgName, themeItem, pos, type);
                        }

                        if (CommonUtils2.getInstance().isPad()) {
                            PadAdapterHelper.getInstance().adapterPreviewLandscapeResIfNeedOnline(zfile, "preview/" + detailImgName, themeItem, pos, type);
                        }

                        // This fallback runs when the detail name was empty or did not decode: it
                        // uses the fixed name for the category and position or, failing that, the
                        // pos-th name from getItzImgNameList.
                        if (previewImg == null) {
                            String resName = getPreviewResName(category, pos);

                            if (TextUtils.isEmpty(resName)) {
                                ArrayList<String> imgs = getItzImgNameList(themeItem);
                                if (imgs != null && pos >= 0 && pos < imgs.size()) {
                                    resName = imgs.get(pos);
                                }
                            }

                            previewImg = getBitmapByEntryName(zfile, resName, themeItem, pos, type);
                        }
                    } catch (Exception ex) {
                        lastErrorMessage = "getPreviewImgFromItz ex:" + VLog.getStackTraceString(ex);
                        ThemeLog.verbose("PreviewCacheUtils", "getPreviewImgFromItz ex:" + ex.getMessage());
                    } finally {
                        VivoIoUtils.closeSilently(zfile);
                        // The bitmap is recycled here because only the cached file is needed;
                        // after an exception, the path is still returned, along with whatever was
                        // saved.
                        recycleBitmap(previewImg);
                    }
                }
            }
        }
        return imgCachePath;
    }

    /**
     * Sorts detail image URLs into portrait and landscape lists and returns one of them, dropping
     * null URLs and any containing "thumbnail". Category 4 drops every URL containing "land" and
     * always returns the portrait list. Category 9 treats wallpaper_second as landscape, and other
     * categories treat "landscape" as landscape. Given a/p0.jpg and a/p0_landscape.jpg, category 3
     * returns [a/p0_landscape.jpg] when isLandscape is true and [a/p0.jpg] otherwise.
     */
    public ArrayList<String> getPreviewUrls(ArrayList<String> detailImgUrlList, boolean isLandscape, int category) {
        ArrayList<String> vertList = new ArrayList<>();
        ArrayList<String> landList = new ArrayList<>();
        for (String url : detailImgUrlList) {
            if (url == null) {
                continue;
            }
            if (url.contains("thumbnail")) {
                continue;
            }
            if (category == 4) {
                if (url.contains("land")) {
                    //never add the land url into vertList
                } else {
                    vertList.add(url);
                }
            } else if (category == 9) {
                if (url.contains("wallpaper_second")) {
                    landList.add(url);
                } else {
                    vertList.add(url);
                }
            } else {
                if (url.contains("landscape")) {
                    landList.add(url);
                } else {
                    vertList.add(url);
                }
            }
        }
        if (category == 4 || !isLandscape) {
            return vertList;
        }
        return landList;
    }

    /**
     * 根据资源id取出内置壁纸并保存预览图
     */
    public final Bitmap getInnerResPreview(String resId, int category, int pos, PreviewCacheUtils.TYPE type) {
        // The drawable comes from the item's resId, but the fallback wallpaper name comes from
        // pos. A bitmap drawable's bitmap is saved and returned. Otherwise, a name starting with
        // INNERTHEME_PREFIX has the prefix stripped, the matching Vgc bitmap is saved, and null is
        // returned.
        ThemeApp ctx = ThemeApp.getInstance();
        Drawable drawable = InnerWallpapers.getDrawable(InnerWallpapers.indexOfName(resId), ctx);
        String bg = InnerWallpapers.getWallpaperName(pos);
        Bitmap bitmap =null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            savePreviewImg(category, pos, bitmap, type, resId);
        } else {
            if (bg != null && bg.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                String wpp = bg.substring(ThemeConstants.INNERTHEME_PREFIX.length());
                savePreviewImg(category, pos, ThemeFileUtils2.getVgcInnerWpBitmap(wpp), type, resId);
            }
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Writes a category 9 preview to the cache. Inner resources go through getInnerResPreview.
     * Otherwise the wallpaper file is decoded with sampling, falling back to the first image in an
     * .itz archive; the image is centre-cropped to the screen size when larger in either
     * dimension, then saved. Exceptions are printed and nothing is saved, and the bitmap is
     * recycled in finally.
     */
    public final void saveItemPreview(int category, int pos, ThemeItem themeItem, PreviewCacheUtils.TYPE type) {
        Bitmap bmpBitmap = null;
        try {
            if (themeItem.getIsInnerRes()) {
                bmpBitmap=getInnerResPreview(themeItem.getResId(), themeItem.getCategory(), pos, type);
            } else if (!TextUtils.isEmpty(themeItem.getPath())) {
                String filePath = themeItem.getPath();
                if (filePath.endsWith(".itz")) {
                    // For an .itz path, the helper's first wallpaper path is decoded in place of
                    // the archive.
                    filePath = WallpaperHelper.getWallpaperPathFromItzPath(filePath)[0];
                }

                bmpBitmap = loadSampledBitmap(filePath);
                if (null == bmpBitmap) {
                    // 兼容zip和itz
                    if (themeItem.getPath().endsWith(".itz")) {
                        bmpBitmap = WallpaperHelper.getZipFirstImageBitmap(themeItem.getPath());
                    }
                    if (null == bmpBitmap) {
                        // This return still runs the finally block, with a null bitmap.
                        return;
                    }
                }
                int bmpWidth = bmpBitmap.getWidth();
                int bmpHeight = bmpBitmap.getHeight();

                // The crop keeps the centre. On a 1080x2400 screen, 1440x3200 gives offsets 180
                // and 400 and a 1080x2400 crop, while 1440x2000 gives offsets 180 and 0 and a
                // 1080x2000 crop, leaving the height as it is.
                if (bmpWidth > ScreenUtils.screenWidth(ThemeApp.getInstance()) || bmpHeight > ScreenUtils.screenHeight(ThemeApp.getInstance())) {
                    int tempx = 0;
                    int tempy = 0;
                    if (bmpWidth > ScreenUtils.screenWidth(ThemeApp.getInstance())) {
                        tempx = (bmpWidth - ScreenUtils.screenWidth(ThemeApp.getInstance())) / 2;
                        bmpWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
                    }

                    if (bmpHeight > ScreenUtils.screenHeight(ThemeApp.getInstance())) {
                        tempy = (bmpHeight - ScreenUtils.screenHeight(ThemeApp.getInstance())) / 2;
                        bmpHeight = ScreenUtils.screenHeight(ThemeApp.getInstance());
                    }

                    Bitmap tempBm = Bitmap.createBitmap(bmpBitmap, tempx, tempy, bmpWidth, bmpHeight);
                    // The crop is smaller than the source in at least one dimension, so
                    // createBitmap has returned a new bitmap and the source can be recycled.
                    recycleBitmap(bmpBitmap);
                    bmpBitmap = tempBm;
                }

                if (bmpBitmap != null) {
                    savePreviewImg(category, pos, bmpBitmap, type, themeItem.getResId());
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            recycleBitmap(bmpBitmap);
        }
    }

    /**
     * 把bitmap缩放到当前预览宽高
     */
    public final Bitmap scaleBitmapToScreen(Bitmap source) {
        // Stretches to imgWidth by imgHeight with filtering, ignoring aspect ratio, so 1080x1920
        // becomes 1080x2400, scaled 1.25 times vertically. The source is recycled only when a new
        // bitmap is created. An exact-size source is returned itself, and null gives null.
        if (source == null) {
            ThemeLog.debug("PreviewCacheUtils", "scaleBitmap bmp is null");
            return null;
        }
        ThemeLog.debug("PreviewCacheUtils", "scaleBitmap mImgWidth:" + imgWidth + "*** mImgHeight:" + imgHeight
                + "bmp.getWidth() == " + source.getWidth() + "bmp.getHeight() == " + source.getHeight());

        if (source.getWidth() != imgWidth || source.getHeight() != imgHeight) {
            Bitmap tempBm = Bitmap.createScaledBitmap(source, imgWidth, imgHeight, true);
            if (tempBm != null && !tempBm.isRecycled()) {
                recycleBitmap(source);
                return tempBm;
            }
            return null;
        }
        return source;
    }

    /**
     * 按指定大小缩放bitmap
     */
    public Bitmap scaleBitmap(Bitmap source, int toWidth, int toHeight) {
        // Scales without filtering to the given size; a null source is not checked and throws
        // NullPointerException. As with scaleBitmapToScreen, the source is recycled only when a
        // different bitmap is returned.
        if (source.getWidth() != toWidth || source.getHeight() != toHeight) {
            Bitmap tempBm = Bitmap.createScaledBitmap(source, toWidth, toHeight, false);
            if (tempBm != null && !tempBm.isRecycled()) {
                recycleBitmap(source);
                return tempBm;
            }
            return null;
        }
        return source;
    }

    // Which preview a path or crop is for: the normal one, or a DIY theme's (with or without the
    // status bar, or its inner lock screen).
    public enum TYPE {
        /**
         * getPreviewCacheKey puts these values into cache keys by name, so renaming one changes
         * the cache file names under which its previews are stored.
         */
        DEF_TYPE, DIY_TYPE, DIY_NOSTAT_TYPE, DIY_INNER_UNLOCK
    }
}
