/*
 * Finds a local thumbnail file for one ThemeItem on a background thread and writes the result back
 * onto the item. The item's category picks where the path comes from: the cache for an inner DIY
 * item, a rendered live wallpaper thumbnail, a custom input skin preview, a service looked up
 * through RouteNavigator, or the generic thumb cache. Most paths then pass through
 * ThumbCacheUtils.updateThumbUrl and are stored on the item as file-scheme URIs. On the main
 * thread the result goes into the thumbPath field, and Callbacks.updateThumb fires once.
 * setThumbV2 is read in doInBackground and setCallBacks in onPostExecute, so set both before the
 * task runs.
 */
package com.evmerel.theme.task;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ThumbCacheUtils.TYPE;
import com.evmerel.theme.utils.FileAccessLock;
import com.evmerel.theme.utils.FileLockUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemePathUtils;

import java.io.File;
import java.io.FileOutputStream;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

import app.wallpaper.video.LiveWallpaperHelper;

public class GetThumbTask extends AsyncTask<String, String, String> {
    private static String TAG = "GetThumbImgTask";
    /**
     * The item is both input and output: doInBackground sets its thumbnail, and sometimes its V2
     * thumbnail, so callers see the new values on the same object.
     */
    private ThemeItem mThemeItem = null;
    private Callbacks mCallbacks = null;
    /**
     * When true and a V2 path exists, the task returns the V2 path instead of the main one; only
     * the overseas built-in category 1 branch produces a V2 path.
     */
    private boolean isThumbV2 = false;
    /**
     * Written only in onPostExecute; the local of the same name in doInBackground is separate, so
     * getThumbPath returns null until the task has posted its result.
     */
    private String thumbPath;

    @Override
    public String doInBackground(String... params) {
        // Clearing the callback here matters for a null item: onPostExecute still runs with a null
        // result but then finds no callback to call.
        if (isCancelled() || mThemeItem == null) {
            mCallbacks = null;
            return null;
        }
        String thumbPath = "";
        String thumbV2Path = "";
        // For category 10 the inner DIY item's own category picks the cache variant, and the path
        // found is also saved into the DIY entry read from the item's file.
        if (mThemeItem.getCategory() == 10) {
            ThemeItem diyThemeItem = mThemeItem.getDiyThemeItem(10);
            if (diyThemeItem != null) {
                // The position from BusinessAbilityHelper is used only by the category 1 lookup;
                // the other two lookups pass 0.
                int type = BusinessAbilityHelper.getItzThumbPosByShowType(10, mThemeItem.getCategory());
                if (diyThemeItem.getCategory() == 1) {
                    thumbPath = ThumbCacheUtils.getInstance().getThumbImgPath(diyThemeItem, type, ThumbCacheUtils.TYPE.DIY_NOSTAT_TYPE);
                } else if (diyThemeItem.getCategory() == 5 && diyThemeItem.getIsInnerRes()) {
                    thumbPath = ThumbCacheUtils.getInstance().getThumbImgPath(diyThemeItem, 0, ThumbCacheUtils.TYPE.DIY_NOSTAT_INNER_UNLOCK);
                } else {
                    thumbPath = ThumbCacheUtils.getInstance().getThumbImgPath(diyThemeItem, 0);
                }
                DiyEntry entry = BusinessAbilityHelper.convertStrToDiyEntry(ApplyThemeUtils.readFile(mThemeItem.getPath()));
                // The entry is re-saved only when it parses and a path was found, so a failed
                // lookup leaves the stored entry as it was.
                if (entry != null && !TextUtils.isEmpty(thumbPath)) {
                    entry.setThumbnail(ImageDownloader.Scheme.FILE.wrap(thumbPath));
                    BusinessAbilityHelper.saveDiyItem(entry);
                }
            }
        } else if (mThemeItem.getCategory() == 2) {
            thumbPath = updateLiveWallpaperThumbUrl();
        } else if (mThemeItem.getCategory() == 12 && this.mThemeItem.getResId() != null && this.mThemeItem.getResId().startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
            String inputKeySkinPreviewName = "/theme_preview.png";
            // Example: a resId made of the flag followed by abc becomes the custom save path plus
            // abc/theme_preview.png; nothing checks that this file exists.
            String resId = this.mThemeItem.getResId().replace(ThemeConstants.SYRIBEX_CUSTOME_FLAG, "");
            thumbPath = ThemePathUtils.getCustomeResSavePath() + resId + inputKeySkinPreviewName;
        } else if (mThemeItem.getCategory() == 105) {
            NovolandService novolandService = RouteNavigator.getService(NovolandService.class);
            if (novolandService != null) {
                thumbPath = novolandService.getOfficialThemeThumb(mThemeItem);
                mThemeItem.setThumbnail(thumbPath);
                // This early return skips updateThumbUrl and stores the service's path on the item
                // without the file-scheme wrap; if the service is not found, thumbPath stays empty
                // and flows into the common steps below.
                return thumbPath;
            }
        } else if (DeviceTypeUtils.isOverseas() && mThemeItem.getCategory() == 1 && mThemeItem.getIsInnerRes()) {
            thumbV2Path = ThumbCacheUtils.getInstance().getThumbImgPath(mThemeItem, 0, false, true);
            thumbPath = ThumbCacheUtils.getInstance().getThumbImgPath(mThemeItem, 0);
            // The return value of this call, and of the one in the else branch, is not used.
            ThumbCacheUtils.getInstance().getThumbImgPath(mThemeItem, 1);
        } else {
            thumbPath = ThumbCacheUtils.getInstance().getThumbImgPath(mThemeItem, 0);
            if (mThemeItem.getCategory() == 1 && mThemeItem.getIsInnerRes()) {
                ThumbCacheUtils.getInstance().getThumbImgPath(mThemeItem, 1);
            }
        }
        ThemeLog.d(TAG, "GetThumbTask getThumbImgPath path :" + thumbPath + ",thumb199Path:" + thumbV2Path);
        // All branches except the early return reach this call, including ones that left the path
        // empty.
        thumbPath = ThumbCacheUtils.getInstance().updateThumbUrl(mThemeItem, thumbPath);

        if (!TextUtils.isEmpty(thumbV2Path)) {
            thumbV2Path = ThumbCacheUtils.getInstance().updateThumbV2Url(mThemeItem, thumbV2Path);
            // The V2 thumbnail is set only when a V2 path was produced, so items from other
            // branches keep their existing V2 value.
            mThemeItem.setThumbnailV2(ImageDownloader.Scheme.FILE.wrap(thumbV2Path));
        }

        mThemeItem.setThumbnail(ImageDownloader.Scheme.FILE.wrap(thumbPath));

        if (isThumbV2 && !TextUtils.isEmpty(thumbV2Path)) {
            return thumbV2Path;
        }
        return thumbPath;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        thumbPath = result;
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.updateThumb();
        }
        mCallbacks = null;
    }

    public GetThumbTask(ThemeItem item) {
        mThemeItem = item;
    }

    /**
     * Creates the parent directory, holds a FileLockUtils write lock on the absolute path, writes
     * the bitmap as JPEG at quality 90 and makes the file readable and writable for every user.
     * Exceptions are printed and swallowed, so the caller cannot tell whether the write succeeded.
     */
    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private void saveBitmap2Disk(Bitmap bitmap, String destFile) {
        ThemeLog.d(TAG, "saveBitmap2Disk() called with: bitmap = [" + bitmap + "], destPath = [" + destFile + "]");
        File file = new File(destFile);
        File destFileDir = file.getParentFile();
        ThemeFileUtils.mkThemeDirs(destFileDir);
        ThemeUtils.chmodDir(destFileDir);
        FileOutputStream outputstream = null;
        FileAccessLock lockObject = null;
        try {
            lockObject = FileLockUtils.lockSafeWrite(file.getAbsolutePath());
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            if (pfd != null) {
                outputstream = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputstream);
                outputstream.flush();
                file.setReadable(true, false);
                file.setWritable(true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (Exception e) {
                }
            }
            // Runs even when lockSafeWrite threw, and lockObject is then still null.
            FileLockUtils.unlockSafeWrite(lockObject);
        }
    }

    /**
     * Returns the live wallpaper thumbnail path. If no file exists there yet, it first renders a
     * thumbnail through LiveWallpaperHelper and saves it. The path is returned whether or not
     * rendering or saving worked.
     */
    private String updateLiveWallpaperThumbUrl() {
        ThemeLog.d(TAG, "updateLiveWallpaperThumbUrl() called");
        String thumbUrl = "";
        String wallpaperPath = "";
        // For built-in apk_res items the thumb path is copied from the extra thumbnail, and the
        // file path is built from the service name, package type and inner id.
        if (TextUtils.equals(mThemeItem.getLWPackageType(), "apk_res") && mThemeItem.getIsInnerRes()) {
            mThemeItem.setThumbPath(mThemeItem.getExtraThumbnail());
            ThemeApp.getInstance();
            wallpaperPath = WallpaperHelper.getLiveWallpaperThumbPath(mThemeItem.getServiceName(), mThemeItem.getLWPackageType(), String.valueOf(mThemeItem.getInnerId()));
        } else {
            ThemeApp.getInstance();
            wallpaperPath = WallpaperHelper.getLiveThumbPath(mThemeItem);
        }

        // A thumbnail already on disk is reused rather than redrawn, and an empty path skips
        // rendering entirely.
        if (!TextUtils.isEmpty(wallpaperPath) && !MiscHelpers.fileExists(wallpaperPath)) {
            Bitmap bitmap = LiveWallpaperHelper.getLivewallpaperThumb(ThemeApp.getInstance(), mThemeItem);

            if (bitmap != null && !TextUtils.isEmpty(wallpaperPath)) {
                saveBitmap2Disk(bitmap, wallpaperPath);
            }
        }
        thumbUrl = wallpaperPath;

        return thumbUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isThumbV2() {
        return isThumbV2;
    }

    public void setCallBacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setThumbV2(boolean isThumbV2) {
        this.isThumbV2 = isThumbV2;
    }

    /**
     * Called on the main thread at most once per task, and only after a run that was not cancelled
     * and had a callback set.
     */
    public interface Callbacks {
        void updateThumb();
    }
}
