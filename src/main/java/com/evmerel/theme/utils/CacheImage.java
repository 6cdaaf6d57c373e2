/*
 * Decodes theme preview bitmaps and keeps them in two in-memory maps of soft references keyed by
 * type code plus file name. It also stores scaled copies as files under per-type internal cache
 * directories supplied by StorageManagerWrapper. A lookup checks the memory map first, then the
 * cache file, and only then decodes the caller's stream, scales it and writes it back to disk, so
 * a later miss is served from the file. The same type codes choose the directory when decoding and
 * when deleting, and files are removed by name prefix, by the online subfolder or by the .jpg
 * extension. One lazily created instance shares its maps across all callers.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmerel.theme.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class CacheImage {
    private static final String TAG = "CacheImage";
    private Context mContext = null;
    private StorageManagerWrapper mInstance = null;
    /**
     * Filled by the width/height overloads of getCachedDrawableBig. Soft references let the
     * garbage collector reclaim bitmaps under memory pressure, so an entry can exist whose get()
     * returns null, and that case triggers a fresh decode.
     */
    public HashMap<String, SoftReference<Bitmap>> sDrawableCache = new HashMap<>();
    /**
     * Filled by the three-argument getCachedDrawableBig with thumbnail-sized bitmaps.
     */
    public HashMap<String, SoftReference<Bitmap>> sPreviewCache = new HashMap<>();
    private static CacheImage mCacheImage=null;

    private CacheImage(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to a
        // shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        mInstance = StorageManagerWrapper.getInstance(context);
    }

    /**
     * The context from the first call builds the instance, and later calls ignore their argument.
     */
    public static CacheImage getInstance(Context context) {

        if (mCacheImage==null) {
            mCacheImage = new CacheImage(context);
        }
        return mCacheImage;

    }

    /**
     * Empties the thumbnail map that the three-argument getCachedDrawableBig fills, holding that
     * map's lock for the whole walk and clear.
     */
    public void clearAlbumArtCache() {
        synchronized (sPreviewCache) {
            int count = sPreviewCache.size();
            for (int i = 0; i < count; i++) {
                SoftReference softBitmap = (SoftReference)sPreviewCache.get(i);
                if (softBitmap != null) {
                    Bitmap b = (Bitmap)softBitmap.get();
                    b.recycle();
                }
            }
            sPreviewCache.clear();
        }
    }

    /**
     * Empties the sized-bitmap map that the width/height overloads of getCachedDrawableBig fill,
     * under that map's lock.
     */
    public void clearPreviewCache() {
        synchronized (sDrawableCache) {
            int count = sDrawableCache.size();
            for (int i = 0; i < count; i++) {
                SoftReference softBitmap = (SoftReference)sDrawableCache.get(i);
                if (softBitmap != null) {
                    Bitmap b = (Bitmap)softBitmap.get();
                    b.recycle();
                }
            }
            sDrawableCache.clear();
        }
    }

    /**
     * Thumbnail lookup. Once the map holds more than 200 entries it returns null without decoding,
     * so callers must handle null. The key joins the int type and the name as a string, for
     * example type 1 and "a.jpg" give "1a.jpg".
     */
    public Bitmap getCachedDrawableBig(String fileName,
            InputStream inputStream, int type) {
        if (sPreviewCache.size() > 200) {
            return null;
        }

        Bitmap b = null;
        synchronized (sPreviewCache) {
            SoftReference cacheBitmap = (SoftReference) sPreviewCache.get(type
                    + fileName);
            if (cacheBitmap != null) {
                b = (Bitmap) cacheBitmap.get();
            }
        }
        // A missing entry, a cleared soft reference or a bitmap recycled elsewhere all lead to a
        // reload. The reload uses the thumbnail size from the dimension resources, which
        // getDimension returns in pixels and the cast truncates.
        if (b == null || b.isRecycled()) {
            int thumb_width = (int) (mContext.getResources()
                    .getDimension(R.dimen.theme_thumb_width));
            int thumb_height = (int) (mContext.getResources()
                    .getDimension(R.dimen.theme_thumb_height));
            ThemeLog.v(TAG, "thumb_width = " + thumb_width + " thumb_height = "
                    + thumb_height);
            b = getImageQuick(inputStream, thumb_width,
                    thumb_height, fileName, type);
            // Only a non-null result is cached, so a failed decode is tried again on the next
            // call.
            if (b != null) {
                SoftReference cacheBitmap = new SoftReference(b);
                sPreviewCache.put(type + fileName, cacheBitmap);
            }
        }
        return b;
    }

    /**
     * Same as the six-argument form with decodeAgain set to true.
     */
    public Bitmap getCachedDrawableBig(String fileName, InputStream inputStream, int w, int h,
            int type) {
        return getCachedDrawableBig(fileName, inputStream, w, h, type, true);
    }
    
    /**
     * With decodeAgain false this is a pure memory lookup: it returns whatever the map holds,
     * possibly null, and never reads the disk or the stream.
     */
    public Bitmap getCachedDrawableBig(String fileName, InputStream inputStream, int w, int h,
            int type, boolean decodeAgain) {

        Bitmap b = null;
        synchronized (sDrawableCache) {
            SoftReference cacheBitmap = (SoftReference) sDrawableCache
                    .get(type + fileName);
            if (cacheBitmap != null) {
                b = (Bitmap) cacheBitmap.get();
            }
        }
        if (decodeAgain) {
            if (b == null || b.isRecycled()) {
                b = getImageQuick(inputStream, w, h, fileName, type);
                if (b != null) {
                    SoftReference softBitmap = new SoftReference(b);
                    sDrawableCache.put(type + fileName, softBitmap);
                }
            }
        }
        return b;
    }

    /**
     * Type-less variant that always uses the theme cache directory. A cached file is decoded with
     * decodeFile's default options. When it falls back to the stream, it writes the scaled result
     * as a JPEG at quality 80.
     */
    private Bitmap getImageQuick(InputStream is, int w, int h, String fileName) {

        if (fileName == null) {
            return null;
        }
        Bitmap b = null;
        File file = null;
        if (mInstance == null && mContext != null) {
            mInstance = StorageManagerWrapper.getInstance(mContext);
        }
        if (mInstance != null) {
            file = new File(mInstance.getInternalThemeCachePath() + fileName);
            if (file.exists()) {
                // Unlike the stream path, this uses default decode options rather than RGB_565.
                b = BitmapFactory.decodeFile(mInstance.getInternalThemeCachePath() + fileName);
                if (b != null)
                    return b;
            }
        }
        
        if (b == null && is != null) {
            try {
                b = decodeStreamCompress(is);
                if (b == null) {
                    return null;
                }
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // createScaledBitmap can return the same instance when the size already matches.
            // Recycling only a different source keeps the returned bitmap usable.
            Bitmap tmp = Bitmap.createScaledBitmap(b, w, h, true);
            if (tmp != b) {
                b.recycle();
            }
            b = tmp;
            // Names ending in "png" are returned but never written back to the cache file.
            if (file != null && !fileName.endsWith("png")) {
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = null;
                BufferedOutputStream str = null;
                try {
                    file.createNewFile();
                    // The false owner-only flag makes the file readable and writable by all users,
                    // not just the owner.
                    file.setReadable(true, false);
                    file.setWritable(true, false);

                    fos = new FileOutputStream(file);
                    str = new BufferedOutputStream(fos);
                    if (b != null && str != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 80, str);
                        str.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (str != null) {
                            str.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return b;
    }

    /**
     * The type picks the cache directory: 1 theme, 5 unlock, 3 fun-touch, 4 font, 2 live
     * wallpaper. Any other code leaves the path null, and the method returns null even when a
     * stream is given. Cached files are decoded with the same RGB_565 options as the stream.
     */
    private Bitmap getImageQuick(InputStream is, int w, int h, String fileName, int type) {
        if (fileName == null) {
            return null;
        }
        Bitmap b = null;
        String path = null;
        File file = null;
        if (mInstance == null && mContext != null) {
            mInstance = StorageManagerWrapper.getInstance(mContext);
        }
        if (mInstance != null) {
            if (type == 1) {
                path = mInstance.getInternalThemeCachePath() + fileName;
            } else if (type == 5) {
                path = mInstance.getInternalUnlockCachePath() + fileName;
            } else if (type == 3) {
                path = mInstance.getInternalFunTouchCachePath() + fileName;
            } else if (type == 4) {
                path = mInstance.getInternalFontCachePath() + fileName;
            } else if (type == 2) {
                path = mInstance.getInternalLiveWallpaperCachePath() + fileName;
            }
            if (path == null || path.trim().equals(""))
                return null;
            file = new File(path);
            if (file.exists()) {
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    b = decodeStreamCompress(in);
                } catch (Exception e) {
                    b = null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }

                // A cache file that exists but fails to decode falls through to the stream, and
                // the freshly scaled bitmap then overwrites it.
                if (b != null) {
                    ThemeLog.d(TAG, "get image from cache");
                    return b;
                }
            }
        }

        if (b == null && is != null) {
            try {
                b = decodeStreamCompress(is);
                if (b == null) {
                    return null;
                }
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The file stores the scaled w by h bitmap, and a later cache hit returns it without
            // rescaling. A second call with another size for the same name therefore gets the
            // first size back.
            Bitmap tmp = Bitmap.createScaledBitmap(b, w, h, true);
            b = tmp;
            ThemeLog.d(TAG, "get image from zip file:" + file);
            // file is non-null whenever a directory was resolved above, so the stream result is
            // written back for every recognised type.
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream fos = null;
                BufferedOutputStream str = null;
                try {
                    file.createNewFile();
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                    fos = new FileOutputStream(file);
                    str = new BufferedOutputStream(fos);
                    if (b != null && str != null) {
                        // fonts keep transparency, so they are stored as PNG
                        if (type != 4) {
                            b.compress(Bitmap.CompressFormat.JPEG, 90, str);
                        } else {
                            b.compress(Bitmap.CompressFormat.PNG, 100, str);
                        }
                        str.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (str != null) {
                            str.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        return b;
    }

    /**
     * Deletes each file directly inside the type's cache directory whose name starts with
     * deleteOnlinePath. For example, the prefix "abc" removes "abc_1.jpg" and keeps "x_abc.jpg". A
     * styleType of 1 searches the "online/" subfolder instead. The method returns false at the
     * first failed delete or SecurityException, leaving the remaining files in place. An unknown
     * type or a missing directory returns true.
     */
    public boolean clearDeletedCache(String deleteOnlinePath, int type, int styleType) {
        File path = null;
        String strCache = "";
        if (styleType == 1) {
            strCache = "online/";
        } else {
            strCache = "";
        }
        if (mInstance == null && mContext != null) {
            mInstance = StorageManagerWrapper.getInstance(mContext);
        }
        if (mInstance != null) {
            if (type == 1) {
                path = new File(mInstance.getInternalThemeCachePath() + strCache);
            } else if (type == 5) {
                path = new File(mInstance.getInternalUnlockCachePath() + strCache);
            } else if (type == 3) {
                path = new File(mInstance.getInternalFunTouchCachePath() + strCache);
            } else if (type == 4) {
                path = new File(mInstance.getInternalFontCachePath() + strCache);
            } else if (type == 2) {
                path = new File(mInstance.getInternalLiveWallpaperCachePath() + strCache);
            }
            if (path != null && path.exists()) {
                File[] files = path.listFiles();
                if (files != null) {
                    int size = files.length;
                    boolean isDeleteState = true;
                    for (int i = 0; i < size; ++i) {
                      File temp_file = files[i];
                      if (temp_file != null) {
                        String name = temp_file.getName();
                        if (name.startsWith(deleteOnlinePath)) {
                          try {
                            isDeleteState = temp_file.delete(); // clean the cache
                          } catch (SecurityException e) {
                            e.printStackTrace();
                            return false;
                            }
                          }
                        }
                        if (!isDeleteState) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Deletes every plain file in the type's "online/" subfolder and leaves subdirectories alone.
     * Delete results are ignored and a SecurityException is only logged, so it returns true on
     * every path.
     */
    public boolean clearOnlineCache(int resType) {

        File path = null;
        String strCache = "online/";
        if (mInstance == null && mContext != null) {
            mInstance = StorageManagerWrapper.getInstance(mContext);
        }
        if (mInstance != null) {
            if (resType == 1) {
                path = new File(mInstance.getInternalThemeCachePath() + strCache);
            } else if (resType == 5) {
                path = new File(mInstance.getInternalUnlockCachePath() + strCache);
            } else if (resType == 3) {
                path = new File(mInstance.getInternalFunTouchCachePath() + strCache);
            } else if (resType == 4) {
                path = new File(mInstance.getInternalFontCachePath() + strCache);
            } else if (resType == 2) {
                path = new File(mInstance.getInternalLiveWallpaperCachePath() + strCache);
            }
            if (path != null && path.exists()) {
                File[] files = path.listFiles();
                if (files != null) {
                    int size = files.length;
                    for (int i = 0; i < size; ++i) {
                      File temp_file = files[i];
                        try {
                          if (!temp_file.isDirectory()) {
                            temp_file.delete(); // clean the cache
                          }
                        } catch (SecurityException e) {
                          e.printStackTrace();
                        }
                    }
                }
            }
        }
        return true;
    }

	/*
	 * clean local cache
	 */
    public boolean clearLocalCache(int resType) {
        // Only types 1 and 5 are handled. Only .jpg files directly in the root cache directory are
        // deleted; PNG files and the online subfolder stay. The first failed delete or
        // SecurityException returns false and stops the loop.
        File path = null;
        boolean isDeleteState = true;
        if (mInstance == null && mContext != null) {
            mInstance = StorageManagerWrapper.getInstance(mContext);
        }
        if (mInstance != null) {
            if (resType == 1) {
                path = new File(mInstance.getInternalThemeCachePath());
            } else if (resType == 5) {
                path = new File(mInstance.getInternalUnlockCachePath());
            }
            if (path != null && path.exists()) {
                File[] files = path.listFiles();
                ThemeLog.d(TAG, "clearLocalCache path:" + path.getPath());
                if (files != null) {
                    for (File temp_file : files) {
                        try {
                            if (!temp_file.isDirectory()
                                    && temp_file.getName().endsWith(".jpg")) {
                                isDeleteState = temp_file.delete(); // clean the cache
                                // right now, in case of when one file can't be deleted ,it will
                                // not continue..
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return false;
                        }
                        if (!isDeleteState) {
                          return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Decodes and scales a stream without touching either cache. An OutOfMemoryError yields null,
     * while other exceptions from the decode reach the caller.
     */
    public Bitmap createDrawableFromThemeFile(final InputStream is, int w, int h) {

        Bitmap b = null;
        try {
            b = decodeStreamCompress(is);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }

        if (b != null) {
            Bitmap tmp = Bitmap.createScaledBitmap(b, w, h, true);
            if (tmp != b) {
                b.recycle();
            }
            b = tmp;
        }
        return b;
    }

    /**
     * Uses BitmapFactory's default options, so unlike the cached paths it keeps the full colour
     * config. It returns null if decoding fails or memory runs out.
     */
    public Bitmap decodeStream(final InputStream is) {
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(is);
            if (b == null) {
                ThemeLog.v(TAG, "failed to decode steam");
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        return b;
    }

    /**
     * RGB_565 uses two bytes per pixel instead of four and has no alpha channel, halving memory
     * for previews. The purgeable and input-shareable flags are deprecated and ignored on newer
     * platform releases.
     */
    private Bitmap decodeStreamCompress(final InputStream is) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(is, null, options);
    }
}
