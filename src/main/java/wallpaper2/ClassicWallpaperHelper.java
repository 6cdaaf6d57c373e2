/*
 * Applies the wallpaper described by a ResItem's extra5 JSON, parsed into a
 * FlipStyleBean.CustomStyle. For a wallpaper of type 2 it resolves the video, thumbnail and
 * description paths into files, builds FlipWallpaperManager.LiveWallpaperData for the given
 * service component and user, and calls FlipWallpaperManager.applyLiveWallpaper. For any other
 * type it only resets the current wallpaper.
 */
package wallpaper2;

import android.content.ComponentName;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import text2.ConcatUtils;

import java.io.File;

public class ClassicWallpaperHelper {
    public ClassicWallpaperHelper() {
    }

    /**
     * A null item or empty extra5 returns without doing anything.
     */
    public static void doWallpaperApply(ResItem resItem, int userId) {
        boolean isApply;
        if (resItem == null) {
            ThemeLog.debug("ClassicsWallpaperHelper", " item is null,return");
            isApply = false;
        } else if (TextUtils.isEmpty(resItem.getExtra5())) {
            ThemeLog.debug("ClassicsWallpaperHelper", "infoString is empty return");
            isApply = false;
        } else {
            isApply = true;
        }
        if (isApply) {
            FlipStyleBean.CustomStyle customStyle = GsonUtil.json2Bean(resItem.getExtra5(), FlipStyleBean.CustomStyle.class);
            ThemeLog.debug("ClassicsWallpaperHelper", ConcatUtils.newBuilderWith("doWallpaperApply infojson=").append(resItem.getExtra5()).toString());
            FlipStyleBean.Wallpaper wallpaper = customStyle.getWallpaper();
            if (wallpaper != null) {
                // Type 2 is the only type that gets applied here; for example, a type of 1 just
                // resets the current wallpaper and stops.
                if (wallpaper.getType() != 2) {
                    resetWallpaper(userId);
                }
                if (wallpaper.getType() == 2) {
                    try {
                        String componentPkgName = wallpaper.getPackageName();
                        ComponentName componentName = new ComponentName(componentPkgName, wallpaper.getServiceName());
                        String videoThumbPath = wallpaper.getThumbnail();
                        if (!TextUtils.isEmpty(videoThumbPath) && videoThumbPath.startsWith("file://")) {
                            videoThumbPath = videoThumbPath.replace("file://", "");
                        }
                        // An empty path yields a null File rather than a File for an empty name.
                        File thumbFile = TextUtils.isEmpty(videoThumbPath) ? null : new File(videoThumbPath);
                        String videoPath = wallpaper.getPath();
                        if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("file://")) {
                            videoPath = videoPath.replace("file://", "");
                        }
                        File videoFile = TextUtils.isEmpty(videoPath) ? null : new File(videoPath);
                        String descriptionPath = wallpaper.getDescriptionPath();
                        if (!TextUtils.isEmpty(descriptionPath) && descriptionPath.startsWith("file://")) {
                            descriptionPath = descriptionPath.replace("file://", "");
                        }
                        File descriptionFile = TextUtils.isEmpty(descriptionPath) ? null : new File(descriptionPath);
                        FlipWallpaperManager.LiveWallpaperData data = new FlipWallpaperManager.LiveWallpaperData(videoFile, thumbFile, descriptionFile, componentName);
                        // The same wallpaper id fills both id arguments, and the user id is passed
                        // both here and to applyLiveWallpaper.
                        data.setResLiveWallpaperInfo(3, wallpaper.getWallpaperId(), wallpaper.getWallpaperId(), wallpaper.getInnerRes(), userId);
                        FlipWallpaperManager.applyLiveWallpaper(ThemeApp.getInstance(), componentName, data, userId);
                    } catch (Exception e) {
                        ExposeLogUtils.appendExceptionDebug(e, ConcatUtils.newBuilderWith("doWallpaperApply error ="), "ClassicsWallpaperHelper");
                    }
                }
            }
        }
    }

    /**
     * Resets only when FlipWallpaperManager reports current wallpaper info.
     */
    public static void resetWallpaper(int userId) {
        if (FlipWallpaperManager.getCurrentWallpaperInfo() != null) {
            FlipWallpaperManager.resertWallpaper();
        }
    }
}
