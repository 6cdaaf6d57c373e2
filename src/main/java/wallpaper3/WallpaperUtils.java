package wallpaper3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import app.account.BusinessAbilityHelper;
import wallpaper2.WallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wallpaper helpers of PaperUtils, with the naming of static wallpaper files
 * ("packageId--resId.jpg" and its info file "packageId--resId", as downloads name them) and WallpaperHelper's in-use
 * records, live thumbnails and inner wallpapers.
 */
public final class WallpaperUtils extends PaperUtils {
    /** Resource ids of the forms "1-2", "1--2" and nine digits starting with 9. */
    public static final Pattern dashNamePattern = WallpaperHelper.resIdPattern;
    public static final Pattern doubleDashNamePattern = WallpaperHelper.resIdDoubleDashPattern;
    public static final Pattern pkgIdPattern = WallpaperHelper.nineDigitResIdPattern;

    private WallpaperUtils() {
    }

    /** The download's file name (WallpaperHelper.buildWallpaperFileName): "123--45.jpg", or "45.jpg" for equal ids. */
    public static String generateWallpaperName(String packageId, String resId) {
        return WallpaperHelper.buildWallpaperFileName(packageId, resId);
    }

    /** The download's file name without ".jpg": "123--45", or "45" for equal ids. */
    public static String generateWallpaperInfoName(String packageId, String resId) {
        String name = generateWallpaperName(packageId, resId);
        return name.substring(0, name.length() - ".jpg".length());
    }

    /** The info file name of a wallpaper file: "123-45.jpg" gives "123-45"; a name without ".jpg" gives "". */
    public static String getPaperId(File file) {
        String fileName = file.getName();
        int index = fileName.contains(".jpg") ? fileName.lastIndexOf('.') : -1;
        return index > 0 ? fileName.substring(0, index) : "";
    }

    /** Sets the item's package id and res id from a "packageId-resId.jpg" file name. */
    public static void getPkgAndResIdByFileName(String fileName, ThemeItem item) {
        Matcher matcher = WallpaperHelper.resIdJpgPattern.matcher(fileName);
        if (matcher.matches()) {
            item.setPackageId(matcher.group(1));
            item.setResId(matcher.group(2));
        }
    }

    public static boolean isInvisible(String[] invisibleWallpapers, String name) {
        if (invisibleWallpapers != null) {
            for (String invisible : invisibleWallpapers) {
                if (invisible.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getLiveThumbPath(Context context, ThemeItem item) {
        return WallpaperHelper.getLiveThumbPath(item);
    }

    public static String getLiveThumbPath(Context context, String serviceName, String lwPackageType, String innerId) {
        return WallpaperHelper.getLiveWallpaperThumbPath(serviceName, lwPackageType, innerId);
    }

    public static String getLiveLandThumbPath(Context context, String wallpaperResId) {
        return WallpaperHelper.getLandLiveWallpaperPath(wallpaperResId);
    }

    public static void setLivePaperUseFlag(ThemeItem item) {
        WallpaperHelper.updateLiveUsage(item);
    }

    public static void setSolbeDorLiveWallpaperData(ThemeItem item) {
        BusinessAbilityHelper.setSolbeDor(ThemeApp.getInstance(), item, item.getCategory());
    }

    /** Reads the wallpapers in use on every screen into WallpaperHelper's records. */
    public static void getCurWallpaper() {
        WallpaperHelper.refreshCurrentWallpaperInfo();
    }

    public static ArrayList loadInnerWallpapers() {
        return WallpaperHelper.loadInnerWallpaperItems();
    }

    public static void getDownloadedPaper(Context context, ArrayList list) {
        WallpaperHelper.addDownloadedPapers(context, list);
    }

    public static void revertLockToLivewallpaper(Context context) {
        WallpaperHelper.revertLockToLiveWallpaper(context);
    }

    public static Context getWallpaperContext(Context context) {
        return WallpaperHelper.getWallpaperResContext(context);
    }

    public static Intent getAiGcGalleryIntent(Activity activity, boolean isFromCustom, boolean needCrop) {
        return WallpaperHelper.getGalleryIntent(activity, isFromCustom, needCrop, false, null, 0);
    }

    /** Opens the gallery's wallpaper pick like PaperUtils.gotoGallery, with the result sent back under requestCode. */
    public static void gotoGallery(Activity activity, String bgPath, int requestCode) {
        Intent intent = new Intent("com.vivo.gallery.SET_WALLPAPER");
        intent.setType("image/*");
        intent.putExtra("set-as-wallpaper", true);
        intent.putExtra("bg_path", bgPath);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            com.evmerel.theme.utils.ThemeLog.v("WallpaperUtils", "Failed to gotoGallery");
        }
    }

    /** The wallpaper setting status goes to the statistics service, which this build has not. */
    public static void reportWallpaperSettingStatus() {
    }
}
