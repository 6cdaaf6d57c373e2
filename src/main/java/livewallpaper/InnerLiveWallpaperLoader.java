/*
 * Makes sure a built-in live wallpaper item has thumbnail files on disk, and points the item at
 * them. parseInnerFile works out a main and a secondary image path from the item's service name,
 * package type and inner id, and checks whether the needed files exist. If they don't, it saves
 * the missing bitmaps and then writes both paths into the item. "apk_res" items take their images
 * from external assets of the matching entry in LiveWallpaperResProxy's inner list; other types
 * take them from LiveWallpaperHelper and ThumbCacheUtils.
 */
package livewallpaper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.File;

public abstract class InnerLiveWallpaperLoader {
    /**
     * Returns null for a null item and the same object unchanged when it is not an inner resource;
     * otherwise the item is changed in place and returned.
     */
    public static ThemeItem parseInnerFile(ThemeItem item) {
        Bitmap mainThum = null;
        if (item == null) {
            return null;
        } else if (!item.getIsInnerRes()) {
            return item;
        } else {
            if (TextUtils.equals(item.getLWPackageType(), "apk_res")) {
                ThemeLog.d("LiveWallpaperInnerLoad", "getThemeItemFromEvtaTo ");
                ThemeApp.getInstance();
                // The last argument picks the path: false gives the main image path, true the
                // secondary one that ends up as the extra thumbnail.
                String mainPath = WallpaperHelper.getLiveWallpaperImagePath(item.getServiceName(), item.getLWPackageType(), String.valueOf(item.getInnerId()), false);
                ThemeLog.d("LiveWallpaperInnerLoad", "getThemeItemFromEvtaTo mainPath=" + mainPath);
                ThemeApp.getInstance();
                String secondPath = WallpaperHelper.getLiveWallpaperImagePath(item.getServiceName(), item.getLWPackageType(), String.valueOf(item.getInnerId()), true);
                ThemeLog.d("LiveWallpaperInnerLoad", "getThemeItemFromEvtaTo secondaryPath=" + secondPath);
                // Thumbnails are already cached on disk
                boolean exists = CommonUtils2.getInstance().isFold()
                        ? MiscHelpers.fileExists(mainPath) && MiscHelpers.fileExists(secondPath) && !(TextUtils.isEmpty(mainPath) || TextUtils.isEmpty(secondPath))
                        : !TextUtils.isEmpty(mainPath) && MiscHelpers.fileExists(mainPath);
                // exists is true only when the cache is complete. On fold devices both paths must
                // be non-empty with both files present; elsewhere a non-empty main path with its
                // file present is enough. Example: a fold device with the main file present but
                // the secondary missing gives false, so the loop below runs, skips the main file
                // and writes only the secondary one.
                if (!exists) {
                    // Each list entry is compared with equals, and an exception on one entry is
                    // caught so the rest of the list is still scanned. Asset names come from the
                    // list entry, not from item, whose extra data is replaced further down.
                    for (ThemeItem innerThemeItem : LiveWallpaperResProxy.getInstance().getInnerRes()) {
                        try {
                            if (innerThemeItem.equals(item)) {
                                Bitmap secondThum;
                                File mainFile = new File(mainPath);
                                // Each file is written only when absent, so a partial cache keeps
                                // the file that is already there.
                                if (!mainFile.exists()) {
                                    mainThum = ImageLoadUtils.loadImgFromExternalAseets(ThemeApp.getInstance(), innerThemeItem.getResourcePackageName(), innerThemeItem.getExtraRelatedData().mExtraPreviewUrl);
                                    if (mainThum == null) {
                                        ThemeLog.d("LiveWallpaperInnerLoad", "[ getThemeItemFromEvtaTo  mainAssert is null ]");
                                    }
                                    // Saving goes ahead even when the asset load returned null;
                                    // the null is only logged.
                                    LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), mainThum, mainFile);
                                }
                                if (CommonUtils2.getInstance().isFold()) {
                                    File secondFile = new File(secondPath);
                                    if (!secondFile.exists()) {
                                        // The secondary image comes from the entry's thumbnail
                                        // asset, whereas the main one came from mExtraPreviewUrl.
                                        Bitmap secondAssert = ImageLoadUtils.loadImgFromExternalAseets(ThemeApp.getInstance(), innerThemeItem.getResourcePackageName(), innerThemeItem.getThumbnail());
                                        secondThum = secondAssert;
                                        if (secondThum == null) {
                                            ThemeLog.d("LiveWallpaperInnerLoad", "[ getThemeItemFromEvtaTo secondThumb is null]");
                                        }
                                        LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), secondThum, secondFile);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            androidx.profileinstaller.c_2.C(ex, new StringBuilder("getThemeItemFromEvtaTo  apk res error, ex:"), "LiveWallpaperInnerLoad");
                        }
                    }
                }
                // Both paths are written back whether or not the files could be created, and the
                // item is given a fresh ExtraRelatedData with only the secondary path set.
                item.setThumbPath(mainPath);
                item.setThumbnail(mainPath);
                ThemeItem.ExtraRelatedData data = new ThemeItem.ExtraRelatedData();
                item.setExtraRelatedData(data);
                data.mExtraThumbPath = secondPath;
                item.setExtraThumbnail(secondPath);
            } else {
                ThemeApp.getInstance();
                String mainPath2 = WallpaperHelper.getLiveWallpaperImagePath(item.getServiceName(), item.getLWPackageType(), String.valueOf(item.getInnerId()), false);
                ThemeApp.getInstance();
                String secondPath2 = WallpaperHelper.getLiveWallpaperImagePath(item.getServiceName(), item.getLWPackageType(), String.valueOf(item.getInnerId()), true);
                // Despite its name, exists2 means the cache needs rebuilding. On fold devices it
                // is true when either path is empty or either file is missing; elsewhere it is
                // true when the main path is empty or its file is missing.
                boolean exists2 = false;
                if (CommonUtils2.getInstance().isFold()) {
                    boolean saveThumPath2 = TextUtils.isEmpty(mainPath2) || TextUtils.isEmpty(secondPath2);
                    if (!MiscHelpers.fileExists(mainPath2) || !MiscHelpers.fileExists(secondPath2)) {
                        exists2 = true;
                    }
                    if (saveThumPath2 || exists2) {
                        exists2 = true;
                    } else {
                        exists2 = false;
                    }
                } else {
                    if ((TextUtils.isEmpty(mainPath2) ? true : false) || !MiscHelpers.fileExists(mainPath2)) {
                        exists2 = true;
                    }
                }
                if (exists2) {
                    // Within a rebuild each file is regenerated only if missing, so on non-fold
                    // devices a missing secondary file is also written once the main one has
                    // triggered the rebuild.
                    if (!MiscHelpers.fileExists(mainPath2)) {
                        mainThum = LiveWallpaperHelper.getLivewallpaperThumb(ThemeApp.getInstance(), item);
                        LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), mainThum, new File(mainPath2));
                    }
                    if (!MiscHelpers.fileExists(secondPath2)) {
                        // When the asset cache has no dedicated secondary image, the main
                        // thumbnail is saved as the secondary one. Example: with both files
                        // missing and no secondary image, getLivewallpaperThumb is called once at
                        // the main step, and its bitmap is reused here because mainThum is no
                        // longer null.
                        Bitmap secondThum2 = ThumbCacheUtils.getInstance().getApkAssetSecondThumb(item);
                        if (secondThum2 != null) {
                            LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), secondThum2, new File(secondPath2));
                        } else {
                            if (mainThum == null) {
                                mainThum = LiveWallpaperHelper.getLivewallpaperThumb(ThemeApp.getInstance(), item);
                            }
                            LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), mainThum, new File(secondPath2));
                        }
                    }
                }
                item.setThumbPath(mainPath2);
                item.setThumbnail(mainPath2);
                ThemeItem.ExtraRelatedData data2 = new ThemeItem.ExtraRelatedData();
                data2.mExtraThumbPath = secondPath2;
                item.setExtraRelatedData(data2);
                item.setExtraThumbnail(secondPath2);
            }
            return item;
        }
    }
}
