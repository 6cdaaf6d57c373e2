/*
 * Builds landscape versions of theme previews and thumbnails on a pad, and picks the landscape
 * file when one exists. A "_land" drawable from the resource package, or a "_landscape" entry from
 * a zip, is decoded and sometimes placed over the system built-in wallpaper. It is then written as
 * a JPEG into the preview or thumbnail cache under a key ending in "_LAND". getAdaptedPreviewUrl
 * and getAdaptedThumbsUrl later return those "_LAND" paths when the screen is landscape, so they
 * only find files the writers have already saved. Writers never overwrite an existing cache file,
 * and they recycle the bitmaps they decode once saving is done.
 */
package imageload;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class PadImageUtils {
    private static final String TAG = "PadAdapterManager";
    /**
     * Works only on a pad and only for category 1 items. It looks up resName plus "_land" as a
     * drawable in the resource package. If the drawable exists, it is decoded; for an inner
     * resource it is placed over the built-in wallpaper; then it is saved to the preview cache and
     * recycled. A missing drawable gives resId 0, which passes neither resId check, so nothing
     * happens.
     */
    public static void adapterPreviewLandscapeResIfNeed(Resources res, String resName, final ThemeItem item, int screenId, int category, PreviewCacheUtils.TYPE type) {
        if (!PadUtils.isPad2()){
            return;
        }
        if(item == null || TextUtils.isEmpty(resName) || res == null || item.getCategory() != 1){
            return;
        }

        int resId = res.getIdentifier(resName + "_land", "drawable", "com.evmerel.theme.resources");
        androidx.profileinstaller.c_2.r("adapterPreviewLandscapeResIfNeed  resName:", resName, " resId:", resName, TAG);
        if(resId < 0) {
            return;
        }
        if(resId > 0){
            Bitmap defaultResPreviewBitmap = BitmapFactory.decodeResource(res, resId);
            if(defaultResPreviewBitmap == null)return;

            if(item.getCategory() == 1 && item.getIsInnerRes()) {
                if(!defaultResPreviewBitmap.isRecycled()){
                    // The wallpaper is asked for at the drawable's own width and height, so the
                    // combined preview keeps the drawable's size and is shifted by the item's
                    // vertical offset.
                    Bitmap systemBuiltinWallpaperPreviewBitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), defaultResPreviewBitmap.getWidth(), defaultResPreviewBitmap.getHeight());
                    defaultResPreviewBitmap = PreviewCacheUtils.getInstance().combinePreviewWithSize(systemBuiltinWallpaperPreviewBitmap, defaultResPreviewBitmap, null,
                            defaultResPreviewBitmap.getWidth(), defaultResPreviewBitmap.getHeight(), item.getOffestY());
                }
            }
            // The combined result replaces the decoded bitmap, so it is checked for null or
            // recycled again before saving.
            if(defaultResPreviewBitmap != null && !defaultResPreviewBitmap.isRecycled()) {
                // Here the category argument fills savePreviewImage's supportScreenId slot.
                savePreviewImage(defaultResPreviewBitmap, item.getResId(), screenId, type, category);
                recycleBitmap(defaultResPreviewBitmap);
            }
        }
    }

    /**
     * Zip version of the preview step. A name like "bg.webp" becomes "bg_landscape.webp", and that
     * entry is tried first. Next come the same name with .webp swapped to .jpg, .webp to .png,
     * .jpg to .png and .png to .jpg. The first entry found is decoded and saved as the landscape
     * preview for the current focus screen. Exceptions are swallowed, and the stream is closed in
     * finally.
     */
    public static void adapterPreviewLandscapeResIfNeedOnline(ZipFile zipFile, String resName, final ThemeItem item, int screenId, PreviewCacheUtils.TYPE type) {
        if (!PadUtils.isPad2()){
            return;
        }
        if(item == null || TextUtils.isEmpty(resName) || zipFile == null || item.getCategory() != 1){
            return;
        }

        InputStream is = null;
        try{
            String temp = resName;
            // The limit of -1 keeps trailing empty parts, so only a name with exactly one dot is
            // rewritten: "bg.jpg" gives ["bg","jpg"], while "a.b.jpg" gives three parts and stays
            // as it is.
            String[] resNameArray = resName.split("\\.", -1);
            if(resNameArray != null && resNameArray.length == 2
                    && !resName.contains("_landscape")){
                temp = resNameArray[0] + "_landscape"
                        + "."
                        + resNameArray[1];
            }
            ZipEntry zipEntry = zipFile.getEntry(temp);
            if(zipEntry == null){
                // Each fallback replace changes nothing when the extension does not match, so that
                // attempt just repeats the same entry name.
                zipEntry = zipFile.getEntry(temp.replace(".webp", ".jpg"));
            }
            if(zipEntry == null){
                zipEntry = zipFile.getEntry(temp.replace(".webp", ".png"));
            }
            if(zipEntry == null){
                zipEntry = zipFile.getEntry(temp.replace(".jpg", ".png"));
            }
            if(zipEntry == null){
                zipEntry = zipFile.getEntry(temp.replace(".png", ".jpg"));
            }
            if(zipEntry != null) {
                is = zipFile.getInputStream(zipEntry);

                if (is != null) {
                    Bitmap defaultResPreviewBitmap = BitmapFactory.decodeStream(is);
                    // decodeStream may return null; savePreviewImage and recycleBitmap both ignore
                    // a null bitmap.
                    savePreviewImage(defaultResPreviewBitmap, item.getResId(), screenId, type, FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
                    recycleBitmap(defaultResPreviewBitmap);
                }
            }
        }catch(Exception ex){
        }finally {
            VivoIoUtils.closeSilently(is);
        }
    }

    /*
     * 根据横竖屏获取预览图
     */
    public static String getAdaptedPreviewUrl(Context context, String path, int ixtavo) {
        // Only local resources (ixtavo 1) in landscape are redirected, and only when a
        // "_LAND" sibling file exists. Otherwise the path comes back as given.
        if (!PadUtils.isPad2()){
            return path;
        }
        ThemeLog.debug(TAG, " get adapted PreviewUrl src:" + path);
        if(!PadPreviewUtils.isScreenLandscape(context)){
            return path;
        }
        if(ixtavo == 1) {
            //本地资源
            String desire = path.replace("file://", "");
            if (new File(desire + "_LAND").exists()) {
                path = path.concat("_LAND");
                ThemeLog.debug(TAG, " get adapted PreviewUrl desire:" + path);
            }
        }
        return path;
    }

    /**
     * Like adapterPreviewLandscapeResIfNeed, except that it always places the drawable over the
     * built-in wallpaper, with no inner-resource check. It also writes the JPEG straight into the
     * thumbnail cache rather than calling savePreviewImage.
     */
    public static void adapterThumbLandscapeResIfNeed(Resources res, String resName, final ThemeItem item, int screenId, ThumbCacheUtils.TYPE type) {
        if (!PadUtils.isPad2()){
            return;
        }
        if(item == null || TextUtils.isEmpty(resName) || res == null || item.getCategory() != 1) {
            return;
        }
        int resId = res.getIdentifier(resName + "_land", "drawable", "com.evmerel.theme.resources");
        ThemeLog.debug(TAG, "adapterThumbLandscapeResIfNeed  resName:" + resName + " resId:" + resId);
        if(resId < 0) {
            return;
        }
        if(resId > 0){
            Bitmap defaultResPreviewBitmap = BitmapFactory.decodeResource(res, resId);
            if(defaultResPreviewBitmap == null)return;

            Bitmap systemBuiltinWallpaperPreviewBitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance(), defaultResPreviewBitmap.getWidth(), defaultResPreviewBitmap.getHeight());
            defaultResPreviewBitmap = PreviewCacheUtils.getInstance().combinePreviewWithSize(systemBuiltinWallpaperPreviewBitmap, defaultResPreviewBitmap,null,
                    defaultResPreviewBitmap.getWidth(), defaultResPreviewBitmap.getHeight(), item.getOffestY());
            // On this early return recycleBitmap is skipped, since a null or recycled result has
            // nothing left to free.
            if(defaultResPreviewBitmap == null || defaultResPreviewBitmap.isRecycled())return;
            String saveResId = item.getResId();
            if(!TextUtils.isEmpty(saveResId) && !defaultResPreviewBitmap.isRecycled()) {
                // The key is built with category 1, and "_LAND" is appended before the cache path
                // is resolved. An existing file is kept, so later calls only log.
                String key = ThumbCacheUtils.getThumbCacheKey(1, saveResId, screenId, type);
                String fileName = key + "_LAND";
                String savePath = ThumbCacheUtils.getInstance().getThumbCachePath(1, fileName);
                File file=new File(savePath);
                if(file.exists()){
                    ThemeLog.verbose(TAG, "saveThumbImg exists.");
                } else {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    FileOutputStream fos = null;
                    BufferedOutputStream bos = null;
                    try {
                        // The file is created readable and writable by everyone, then filled with
                        // a JPEG at quality 100. Errors are logged, not thrown.
                        file.createNewFile();
                        file.setReadable(true, false);
                        file.setWritable(true, false);
                        fos = new FileOutputStream(file);
                        bos = new BufferedOutputStream(fos);
                        defaultResPreviewBitmap.compress(format, 100, bos);
                        bos.flush();
                        ThemeLog.verbose(TAG, "saveThumbImg end path:" + savePath);
                    } catch (Exception e) {
                        ThemeLog.verbose(TAG, "saveThumbImg ex:" + e.getMessage());
                    } finally {
                        // Closing the buffered stream also closes fos, so the second close has no
                        // further effect.
                        VivoIoUtils.closeSilently(bos);
                        VivoIoUtils.closeSilently(fos);
                    }
                }
            }
            recycleBitmap(defaultResPreviewBitmap);
        }
    }
    /*
     * 横竖屏转换图片处理: 缩略图
     */
    public static String getAdaptedThumbsUrl(Context context, ThemeItem item, int ixtavo) {
        // An item with no thumbnail gives "" even off a pad. Otherwise, only in landscape and only
        // for ixtavo 1, 9 or 2, a local path moves to its "_LAND" sibling. Failing that, it moves
        // to the landscape thumbnail cache path. An http path moves to the item's landscape thumb
        // path when the item is not downloaded, or to the cached landscape thumbnail when that
        // file exists.
        String path = item.getThumbnail();
        if(TextUtils.isEmpty(path)){
            return "";
        }
        if (!PadUtils.isPad2()){
            return path;
        }
        ThemeLog.debug(TAG, " get adapted Thumburl src:" + path);
        if(!PadPreviewUtils.isScreenLandscape(context)){
            return path;
        }

        //本地资源 非皮肤
        if(ixtavo == 1 || ixtavo == 9 || ixtavo == 2) {
            if(!path.startsWith("http")) {
                String desire = path.replace("file://", "");
                if (new File(desire + "_LAND").exists()) {
                    path = path.concat("_LAND");
                    ThemeLog.debug(TAG, " get adapted Thumburl desire:" + path);
                }else{
                    //无横版本地缩略图时，使用横版缩略图缓存路径
                    path = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0, ThumbCacheUtils.TYPE.DEF_TYPE_LAND);
                    // The cache path is returned even when the log shows the file does not exist.
                    ThemeLog.debug(TAG, "thumbImgPath land=" + path+",exists="+new File(path).exists());
                }
            }else{
                //网络图片 有本地缓存时，返回本地地址，而不是在线地址
                if(!item.getFlagDownload()){
                    return item.getLandscapeThumbPath();
                }else {
                    // A downloaded item with no cached landscape thumbnail keeps its original http
                    // path.
                    if (new File(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0, ThumbCacheUtils.TYPE.DEF_TYPE_LAND)).exists()) {
                        return ThumbCacheUtils.getInstance().getThumbImgPath(item, 0, ThumbCacheUtils.TYPE.DEF_TYPE_LAND);
                    }
                }
            }
        }
        return path;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the preview cache. The file name is the key from
     * getPreviewCacheKey for category 1, plus "_LAND". It does nothing for an empty resId, a null
     * or recycled bitmap, or a file that already exists. The bitmap is not recycled here; callers
     * recycle it afterwards.
     */
    public static void savePreviewImage(Bitmap bitmap, String resId, int screenId, PreviewCacheUtils.TYPE type, int supportScreenId) {
        if(TextUtils.isEmpty(resId))return ;
        if(bitmap!= null && !bitmap.isRecycled()) {
            String fileName = PreviewCacheUtils.getInstance().getPreviewCacheKey(1, resId, screenId, type, supportScreenId);
            String previewSavePath = fileName + "_LAND";
            // The file name is appended to the directory string with no separator added.
            String path = PreviewCacheUtils.getInstance().getPreviewCachePath(1) + previewSavePath;
            File file = new File(path);
            if (file.exists()) {
                LogHelper.logVerboseString("savePreviewImg exists. path:", path, TAG);
                return;
            }
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                file.createNewFile();
                file.setReadable(true, false);
                file.setWritable(true, false);
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                bitmap.compress(format, 100, bos);
                bos.flush();
                ThemeLog.verbose(TAG, "savePreviewImg end.");
            } catch (Exception e) {
                ThemeLog.verbose(TAG, "savePreviewImg ex:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(bos);
                VivoIoUtils.closeSilently(fos);
            }
        }
    }
    /**
     * A null or already recycled bitmap is ignored.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if(bitmap!= null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**  更新自适应 桌面图片
     */
    public static void updateAdaptedDeskWallpaperScreenImage(Context context, ImageView deskWallPaper) {
        // Picks the landscape or portrait desktop wallpaper file for the current orientation and
        // loads it into the view. The view is cleared first, and the image fades in over 100 ms.
        // Glide's disk and memory caches are both skipped, so a file rewritten under the same name
        // is read again.
        if (!CommonUtils2.getInstance().isPad()){
            return;
        }
        if(deskWallPaper == null || context == null)return;
        File desktopSave = null;
        try {
            // If creating the resource package context throws, the error is logged, desktopSave
            // stays null and nothing is loaded.
            context.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            if(PadPreviewUtils.isScreenLandscape(context)){
                desktopSave = new File(ThemeConstants.WALLPAPER_BG_DIR+"wallpaper_land.png");
            }else{
                desktopSave = new File(ThemeConstants.WALLPAPER_BG_DIR+"wallpaper.png");
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "updateAdaptedDeskWallpaperScreenImage ex:" + e.getMessage());
        }
        if (desktopSave == null) {
            return;
        }
        ThemeLog.debug(TAG, " updateAdaptedDeskWallpaperScreenImage， "+" desktopSavePath:"+desktopSave.getAbsolutePath()
                +"  exist:"+desktopSave.exists()
                +"  file:"+desktopSave.hashCode()
                +"  image:"+deskWallPaper.hashCode());
        // When the file is missing, the view keeps the image it already shows.
        if (desktopSave.exists()) {
            com.bumptech.glide.Glide.with(context).clear(deskWallPaper);
            String newUrl = ImageDownloader.Scheme.FILE.wrap(desktopSave.getAbsolutePath());
            com.bumptech.glide.Glide.with(context).load(newUrl)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(100))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(deskWallPaper);
        }
    }

}
