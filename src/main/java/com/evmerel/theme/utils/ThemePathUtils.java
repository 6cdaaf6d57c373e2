/*
 * Builds file paths for bundled static wallpapers, custom input skins, live wallpaper core and
 * temp files, USB test resources and video ringtones. Most builders start from a base directory
 * and append a subfolder chosen by category, package type or package name. The live wallpaper
 * builders then collapse doubled slashes. The two input-skin getters also write the chosen
 * directory into a public ThemeConstants field, so anything reading that field sees the value from
 * the latest call.
 */
package com.evmerel.theme.utils;

import android.os.Environment;
import android.text.TextUtils;

import app.format.TextHelper;
import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import wallpaper2.InnerWallpapers;
import wallpaper2.MiscHelpers;

import java.io.File;

/**
 * 主题路径地址拼接工具类
 */
public abstract class ThemePathUtils {
    public static final String separator = File.separator;
    /**
     * 获取静态壁纸路径
     */
    public static String getInnerWallpaperImageFilePath(String wallpaperName, boolean isThemeLoader){
        String wallpaper = wallpaperName;
        // 加上_external 后缀
        if (!isThemeLoader) {
            // Callers outside the theme loader get the suffixed name, e.g. "sea" becomes the inner
            // path + "sea_external.jpg".
            wallpaper = TextHelper.concatStrings(wallpaperName, "_external");
        }
        String path = getInnerWallpaperImagePath() + wallpaper + ".jpg";
        return path;
    }

    /**
     * 按下标获取静态壁纸路径
     * @param index 本地图片下标
     */
    public static String getInnerWallpaperImageFilePath(int index){
        // The index is mapped to a name by InnerWallpapers and then gets the same ".jpg" layout.
        String path = getInnerWallpaperImagePath() + InnerWallpapers.getWallpaperName(index) + ".jpg";
        return path;
    }

    /**
     * 获取静态壁纸路径，不加后缀
     */
    public static String getInnerWallpaperImageFilePath(String wallpaperName){
        // Unlike the two-argument overload, this one never adds the _external suffix.
        String path = getInnerWallpaperImagePath() + wallpaperName + ".jpg";
        return path;
    }

    /**
     * 获取输入法皮肤快速删除时改名的文件夹位置
     */
    public static String getCostumeResTempDeleteDir() {
        // The data-dir branch stores and returns an absolute path; the other branch stores only
        // the relative part and adds the external storage root just in the return value.
        if (ThemeUtils.isDiySyriBexInResDataDir(ApplicationHolder.getInstance())) {
            ThemeConstants.DIY_INPUT_SKIN_FAST_DELETE_TEMP_DIR = "/data/bbkcore/bbkthemeres/diyinput_rename/";
            return ThemeConstants.DIY_INPUT_SKIN_FAST_DELETE_TEMP_DIR;
        } else {
            ThemeConstants.DIY_INPUT_SKIN_FAST_DELETE_TEMP_DIR = "/.inputdiyskin/input_diy_rename_temp/";
            return Environment.getExternalStorageDirectory() + ThemeConstants.DIY_INPUT_SKIN_FAST_DELETE_TEMP_DIR ;
        }
    }

    /**
     * 获取自定义输入法皮肤资源的存储路径
     */
    public static String getCustomeResSavePath() {
        // Same split as the temp delete dir: the constant holds the relative part only when the
        // data dir is not used.
        if (ThemeUtils.isDiySyriBexInResDataDir(ApplicationHolder.getInstance())) {
            ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR = "/data/bbkcore/bbkthemeres/diyinput/";
            return ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR;
        } else {
            ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR = "/.inputdiyskin/input_custome_package/";
            return Environment.getExternalStorageDirectory() + ThemeConstants.DATA_CUSTOME_INPUT_SKIN_PACKAGE_DIR;
        }
    }

    /**
     * 桌面静态壁纸的路径
     */
    public static String getInnerWallpaperImagePath() {
        return InnerItzLoader.getInnerResDirPath(9);
    }

    /**
     * 获取动态壁纸核心文件路径
     */
    public static String getInternalLiveWallpaperCorePath(ThemeItem curItem) {
        StringBuilder wallPaperPath = new StringBuilder(ThemeConstants.DATA_LIVEPAPER_PATH);
        wallPaperPath.append(".livewallpaper/");
        // A null item yields only the base .livewallpaper folder.
        if (curItem == null) {
            return wallPaperPath.toString();
        }
        String path = "";
        // List type 15 returns the USB test path as found, skipping the layout and slash cleanup
        // below.
        if(curItem.getListType() == 15){
            path = getUsbResTestMp4Path(curItem);
            return path;
        }

        String lwCoreFileName = curItem.getResId() + ".mp4";
        // Category 2 with a package type gives "<type>/<resId>.<type>", or the folder
        // "<type>/<resId>/" for apk_res; anything else gives "mp4/<resId>.mp4". Example: resId 88
        // with type apk gives ".livewallpaper/apk/88.apk".
        if (curItem.getCategory() == 2) {
            String packageType = curItem.getLWPackageType();
            if (!TextUtils.isEmpty(packageType)) {
                String fileName = curItem.getResId() + "." + packageType;
                // apk_res 类型时文件名变为文件夹
                if(TextUtils.equals(packageType,"apk_res")){
                    fileName = curItem.getResId() + "/";
                }
                wallPaperPath.append(packageType).append("/").append(fileName);
                path = wallPaperPath.toString();
            } else {
                path = wallPaperPath.append("mp4/").append(lwCoreFileName).toString();
            }
        } else {
            path = wallPaperPath.append("mp4/").append(lwCoreFileName).toString();
        }
        if (!TextUtils.isEmpty(path)) {
            // A single pass of replace: "//" becomes "/", but "///" only becomes "//".
            path = path.replace("//", "/");
        }
        return path;
    }
    /**
     * 根据壁纸信息获取动态壁纸核心文件路径
     */
    public static String getInternalLiveWallpaperCorePathWithInfo(ThemeWallpaperInfo info) {
        // A null info gives an empty string, unlike the base folder returned by the ThemeItem
        // version.
        if (info == null) {
            return "";
        }
        String path = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/";
        String lwCoreFileName = info.id.resId + ".mp4";
        // Only type 2 with subType 1 or 3 appends a file; other types and subtypes return the bare
        // .livewallpaper folder.
        if (info.type == 2) {
            if(info.subType == 1){
                path += "mp4/" + lwCoreFileName;
            } else if(info.subType == 3){
                // The box package is checked first because its name also passes the prefix test
                // below.
                if(TextUtils.equals(info.packageName, "com.vivo.livewallpaper.box")){

                    String fileName = info.id.resId + "/";
                    // apk_res 类型时文件名变为文件夹
                    path += "apk_res/" + fileName;
                } else if(info.packageName.startsWith("com.vivo.livewallpaper")) {
                    path += "apk/" + lwCoreFileName;
                } else {
                    path += "mp4/" + lwCoreFileName;
                }
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("//", "/");
        }
        return path;
    }

    /**
     * 获取已下载动态壁纸文件路径
     */
    public static String getLiveWallpaperCorePathWithInfo(ThemeWallpaperInfo info) {
        // A null info returns the base folder.
        String path = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/";
        if (info == null) {
            return path;
        }
        String lwCoreFileName = info.id.resId + ".mp4";
        // Type 2 picks by package: the online package gets mp4/<resId>.mp4, the box package an
        // apk_res folder, and any other package apk/<resId>.apk.
        if (info.type == 2) {
            if (TextUtils.equals(info.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                path += "mp4/" + lwCoreFileName;
            } else if (TextUtils.equals(info.packageName,"com.vivo.livewallpaper.box")){
                String fileName = info.id.resId + "/";
                // apk_res 类型时文件名变为文件夹
                path += "apk_res/" + fileName;
            } else {
                String fileName = info.id.resId + ".apk";
                path += "apk/" + fileName;
            }
        }
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("//", "/");
        }
        return path;
    }

    /**
     * 获取动态壁纸临时文件路径
     */
    public static String getTempLiveWallpaperFile(ThemeItem curItem) {
        // Same layout as getInternalLiveWallpaperCorePath, but under temp/ and without the list
        // type 15 branch.
        StringBuilder wallPaperPath = new StringBuilder(ThemeConstants.DATA_LIVEPAPER_PATH);
        wallPaperPath.append("temp/");
        if (curItem == null) {
            return wallPaperPath.toString();
        }
        String lwCoreFileName = curItem.getResId() + ".mp4";
        String path = "";
        if (curItem.getCategory() == 2) {
            String packageType = curItem.getLWPackageType();
            if (!TextUtils.isEmpty(packageType)) {
                String fileName = curItem.getResId() + "." + packageType;
                // apk_res 类型时文件名变为文件夹
                if(TextUtils.equals(packageType,"apk_res")){
                    fileName = curItem.getResId() + "/";
                }
                wallPaperPath.append(packageType).append("/").append(fileName);
                path = wallPaperPath.toString();
            } else {
                path = wallPaperPath.append("mp4/").append(lwCoreFileName).toString();
            }
        } else {
            path = wallPaperPath.append("mp4/").append(lwCoreFileName).toString();
        }
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("//", "/");
        }
        return path;
    }

    /**
     * Returns the last non-empty entry in "<test subdir><packageId>/<sub>/", where sub is
     * "livewallpaper/" for category 2, "solbedor/" for 14 and empty otherwise. A null item,
     * an empty file path or any exception gives "" or whatever was found so far.
     */
    public static String getUsbResTestMp4Path(ThemeItem item) {
        String usbMp4Path = "";
        if(item == null){
            return usbMp4Path;
        }
        try{
            String subMp4Path = "";
            switch(item.getCategory()){
                case 2:
                    subMp4Path = "livewallpaper/";
                    break;
                case 14:
                    subMp4Path = "solbedor/";
                    break;
                default:
                    subMp4Path = "";
                    break;
            }
            // The file path only gates the scan; the directory is built from category and package
            // id.
            if(!TextUtils.isEmpty(item.getFilePath())){
                // Example: category 14 with package id p1 gives the test subdir + "p1/solbedor/".
                String subDir = StorageManagerWrapper.getInstance().getInternalTestSubDir(item.getCategory())
                        + item.getPackageId() + separator + subMp4Path;
                File testSubDir = new File(subDir);
                String[] testResList = testSubDir.list();
                // Each non-empty entry overwrites the last one, so the result depends on the order
                // File.list returns, which the platform does not specify.
                for (String s : testResList) {
                    if (!TextUtils.isEmpty(s)) {
                        usbMp4Path = subDir + s;
                        ThemeLog.d("StorageManagerUtils","usbMp4Path : " + usbMp4Path);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return usbMp4Path;
    }
    /**
     * 获取视频彩铃mp4文件路径
     */
    public static String getVideoRingMp4Path(ThemeItem item) {
        if(item == null){
            return "";
        }
        String path = "";
        // List type 15 reads from the USB test directory; any other type uses "<video
        // cache>/<resId>.mp4".
        if(item.getListType() == 15){
            path = getUsbResTestMp4Path(item);
        }else {
            path = StorageManagerWrapper.getInstance().getVideoCachePath() + "/" + item.getResId() + ".mp4";
        }
        MiscHelpers.logMessage("getVideoRingMp4Path, path is ", path, "StorageManagerUtils");
        return path;
    }

    /**
     * @return 是否优先展示缓存
     */
    public static boolean isSecondListNeedPriorityShowCache(ResListUtils.ResListInfo resListInfo){
        // Example: pageIndex 1 with subListType 3 and another title returns true; any pageIndex
        // other than 1 returns false.
        return resListInfo.pageIndex == 1 && !(resListInfo.subListType == 16 ||
                resListInfo.subListType == 17 || R.string.exchange_history == resListInfo.titleResId);
    }
}
