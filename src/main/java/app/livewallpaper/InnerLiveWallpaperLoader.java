/*
 * Fills in thumbnail paths for built-in live wallpaper items, and first writes a thumbnail image
 * to that path when no file is found there. parseInnerFile returns null for a null item and
 * returns a non-inner item untouched. For an inner item it changes the same object and returns it.
 * Package type "apk_res" takes its image from the matching entry in LiveWallpaperResManager's
 * inner resource list, and every other type takes it from LiveWallpaperHelper.
 */
package app.livewallpaper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.init.LiveWallpaperHelper;
import wallpaper3.WallpaperUtils;
import text2.ConcatUtils;

import java.io.File;
import java.util.List;

public class InnerLiveWallpaperLoader {

    public static ThemeItem parseInnerFile(ThemeItem themeItem) {
        if (themeItem == null) {
            return null;
        } else if (!themeItem.getIsInnerRes()) {
            return themeItem;
        } else {
            // Set only when no file is found at the computed path, or when the emptyPath flag
            // holds, so an existing thumbnail is reused without being written again.
            boolean shouldAdd = false;
            if (TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
                ThemeLog.d("LiveWallpaperInnerLoad", "getThemeItemFromEvtaTo ");
                String livePaperMainThumbPath = WallpaperUtils.getLiveThumbPath(ThemeApp.getInstance(), themeItem.getServiceName(), themeItem.getLWPackageType(), String.valueOf(themeItem.getInnerId()));
                boolean emptyPath = androidx.recyclerview.widget.a_2.y("getThemeItemFromEvtaTo mainPath=", livePaperMainThumbPath,
                        "LiveWallpaperInnerLoad", livePaperMainThumbPath);
                if (!ExposeLogUtils.fileExists(livePaperMainThumbPath) || emptyPath) {
                    shouldAdd = true;
                }
                // apk 皮肤
                if (shouldAdd) {
                    // Matching uses equals against the resource manager's list, so the bitmap
                    // comes from the listed item's resource package and thumbnail name, not from
                    // themeItem's own fields.
                    List<ThemeItem> innerReslist = LiveWallpaperResManager.getInstance().getInnerRes();
                    for (ThemeItem item : innerReslist) {
                        try {
                            if (item.equals(themeItem)) {
                                File imgFile = new File(livePaperMainThumbPath);
                                Bitmap mainBitMap;
                                //内置apk皮肤大预览图存放本地
                                if (!imgFile.exists()) {
                                    mainBitMap = ImageLoadUtils.loadImgFromExternalAseets(ThemeApp.getInstance(),
                                            item.getResourcePackageName(), item.getThumbnail());
                                    if (mainBitMap == null) {
                                        ThemeLog.d("LiveWallpaperInnerLoad", "[ getThemeItemFromEvtaTo  mainAssert is null ]");
                                    }
                                    // A null bitmap is only logged and is still handed to the save
                                    // call.
                                    LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), mainBitMap, imgFile);
                                }
                            }
                        } catch (Exception e) {
                            // Failures are caught per list entry, so one bad entry is logged and
                            // the loop moves on to the rest.
                            ExposeLogUtils.appendExceptionMessageDebug(e, ConcatUtils.newBuilderWith("getThemeItemFromEvtaTo  apk res error, ex:"), "LiveWallpaperInnerLoad");
                        }
                    }
                }
                // The path is assigned whether or not a file was written, so the caller always
                // gets the expected location.
                themeItem.setThumbPath(livePaperMainThumbPath);
                themeItem.setThumbnail(livePaperMainThumbPath);
                // Only this branch replaces ExtraRelatedData with a fresh empty instance; the
                // other branch leaves whatever the item already carried.
                themeItem.setExtraRelatedData(new ThemeItem.ExtraRelatedData());
            } else {
                String livePaperMainThumbPath = WallpaperUtils.getLiveThumbPath(ThemeApp.getInstance(), themeItem.getServiceName(), themeItem.getLWPackageType(), String.valueOf(themeItem.getInnerId()));

                // Unlike the apk_res branch, emptiness here is a plain TextUtils check on the
                // path.
                boolean emptyPath = TextUtils.isEmpty(livePaperMainThumbPath);
                if (!ExposeLogUtils.fileExists(livePaperMainThumbPath) || emptyPath) {
                    shouldAdd = true;
                }

                if (shouldAdd) {
                    // The bitmap comes from LiveWallpaperHelper, which is given the whole item
                    // rather than a listed resource entry.
                    Bitmap wallpaperThumb = LiveWallpaperHelper.getLivewallpaperThumb(ThemeApp.getInstance(), themeItem);
                    LiveWallpaperLoadUtils.saveInnerLiveWallpaperThumbToFile(ThemeApp.getInstance(), wallpaperThumb, new File(livePaperMainThumbPath));
                }

                themeItem.setThumbPath(livePaperMainThumbPath);
                themeItem.setThumbnail(livePaperMainThumbPath);
            }
            return themeItem;
        }
    }
}
