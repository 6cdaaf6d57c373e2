/*
 * Builds the list of local resources for one resType. Items come from built-in loaders and from
 * .itz and other files found in a set of storage directories. scanLocalRes drives the work:
 * one-time moves out of old folders for some types, then getResItemMaps, initInnerRes, a path list
 * built through addPathToListIfNotExist, and scanLocalResDir for each path. The list and the map
 * of already known items then go to LocalScanManager, and a summary goes into FileMonitorService's
 * local resource info map. Items parsed earlier are reused by path unless the file's modification
 * time changed, and a duplicate found by checkIsAlreadyInList makes the later file be deleted.
 */
package com.evmerel.theme.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.FileMonitorService;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.clock.ClockStateHolder;
import router.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the type chosen at construction. The type-specific branches of scanLocalRes,
 * initInnerRes, getResItemMaps and copyOldPathResToNewPath read this field, while scanLocalResDir
 * works from its own resType argument.
 */
public class ResLocalScan implements IResLocalScan {
    private final String TAG = "ResourceLocalScan";

    private final int resType;

    public ResLocalScan(int resType) {
        this.resType = resType;
    }

    @Override
    public void scanLocalRes() {
        ThemeLog.i(TAG, "scan data, scan type :" + resType);

        ArrayList<ThemeItem> tempList = new ArrayList<ThemeItem>();

        StorageManagerWrapper cacheStrategyUtils = StorageManagerWrapper.getInstance();
        // When internal storage is not mounted the scan stops here: nothing is passed to
        // LocalScanManager and no summary is written.
        if (!cacheStrategyUtils.isInternalStorageMounted()) {
            return;
        }
        // 是否需要将历史缓存的时钟itz文件拷贝到download 目录
        if (resType == 7) {
            // These moves run before any directory is listed, so files just moved into the save
            // path are picked up by this same scan; flags stored through ThemeUtils keep each move
            // to a single run.
            copyBefore60ClockResIfNeeded();
        }
        if (resType == 5){
            copy30UnlockResIfNeeded();
        }
        if (resType == 12){
            cleanJoviDirtyDataIfNeeded();
            copyDiySyriBexResIfNeeded();
        }

        // 获取本地已有资源信息
        HashMap<String, ThemeItem> existedDatas = getResItemMaps();

        // 初始化系统自带的皮肤等资源
        initInnerRes(tempList);

        // 获取行为壁纸元件(旧的)
        if (resType == 13) {
            scanBehaviorWallpaperRes(tempList);
        }

        // Decides which download directory is added below: the external one when storage is not
        // emulated, the internal one when it is.
        boolean emulate = cacheStrategyUtils.isEmulate();

        ArrayList<String> resPathList = new ArrayList<String>();
        // The save path is added first, so its items enter tempList before those of later paths;
        // because checkIsAlreadyInList keeps the earlier item and deletes a later file with
        // another path, this order decides which duplicate survives.
        addPathToListIfNotExist(resPathList, cacheStrategyUtils.getResSavePath(resType));
        if (resType == 12){
            addPathToListIfNotExist(resPathList, ThemePathUtils.getCustomeResSavePath());
            addPathToListIfNotExist(resPathList, cacheStrategyUtils.getSkinResSaveDatePath());
        }
        // 非模拟存储且外置存储已挂载时扫描外置存储的目录
        if (!emulate && !TextUtils.isEmpty(cacheStrategyUtils.getExternalVolumePath())
                && cacheStrategyUtils.isExternalStorageMounted()) {
            // Needs a non-empty external volume path and mounted external storage as well as
            // non-emulated storage.
            addPathToListIfNotExist(resPathList,cacheStrategyUtils.getExternalDownloadPath(resType));
            if (resType == 12){
                addPathToListIfNotExist(resPathList,cacheStrategyUtils.getSkinResSaveExternalVolumePath());
            }
        }

        // 仅模拟扫描内置存储目录
        if (emulate && ThemeFileUtils.isResInDataDir(resType) && cacheStrategyUtils.isInternalStorageMounted()) {
            // Added only for types that ThemeFileUtils.isResInDataDir accepts.
            addPathToListIfNotExist(resPathList,cacheStrategyUtils.getInternalDownloadPath(resType));
            if (resType == 12){
                addPathToListIfNotExist(resPathList,cacheStrategyUtils.getSkinResSaveInternalVolumePath());
            }
        }
        // 同时扫描旧的保存目录
        if (resType == 3) {
            // Also scans the older save location derived from the current save path, so files left
            // there still show up.
            String oldWallpaperPath = cacheStrategyUtils.parsePathToOld(cacheStrategyUtils.getResSavePath(resType), 3);
            addPathToListIfNotExist(resPathList,oldWallpaperPath);
        }

        // Each path is scanned once, since duplicates were dropped while the list was built.
        for (String resPath : resPathList) {
            scanLocalResDir(resPath, resType, tempList, existedDatas);
        }
        // By this point existedDatas has lost every entry whose file modification time differed
        // from the cached download time.
        LocalScanManager.getInstance().update(ThemeApp.getInstance(), tempList, resType, existedDatas);
        LocalScanManager.saveScan(resType);

        Map<String, String> localResInfo = FileMonitorService.Companion.getMLocalResInfo();
        try {
            // For an empty list nothing is put under the type key, so any earlier summary for that
            // type stays. With two items the stored value looks like
            // {"size":2,"resNames":["id1|Name1","id2|Name2"]} under the key "7" for type 7.
            if (!tempList.isEmpty()) {
                JSONObject resInfo = new JSONObject();
                resInfo.put("size", tempList.size());

                JSONArray resNames = new JSONArray();
                for (ThemeItem tmp : tempList) {
                    resNames.put(tmp.getResId() + "|" + tmp.getName());
                }
                resInfo.put("resNames", resNames);
                localResInfo.put(String.valueOf(resType), resInfo.toString());
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "exception resType=" + resType, e);
        }
        // These three keys are written even when the list is empty or building the JSON failed.
        localResInfo.put("switch", ThemeUtils.shieldStorageResSwitchOpen() ? "1" : "0");
        localResInfo.put("inPath", StorageManagerWrapper.getInstance().getInternalVolumePath());
        localResInfo.put("exPath", StorageManagerWrapper.getInstance().getExternalVolumePath());
        c_2.w(tempList, new StringBuilder("scanLocalRes tempList = "), TAG);
    }

    /**
     * Scans one directory and appends what it finds to resDataList. For .itz files the path is
     * resDirName + fileName with no separator added, so resDirName must end with one, e.g.
     * "/sdcard/x/" + "a.itz", for the existedDatas lookup to match.
     */
    public void scanLocalResDir(String resDirName, int resType, ArrayList<ThemeItem> resDataList, HashMap<String, ThemeItem> existedDatas) {
        // Stores the once-a-month flags written at the end of this method.
        SharedPreferences injectDatePrefs = ThemeApp.getInstance().getSharedPreferences("local_res_inject_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor injectDateSpEditor = injectDatePrefs.edit();

        File resDir = new File(resDirName);
        ThemeLog.i(TAG, "scanLocalResDir resDir = " + resDir + "   " + resDir.exists());
        ArrayList downloadFileInfos = null;

        // 只有下载目录才去下载表查询信息
        if (TextUtils.equals(resDirName, StorageManagerWrapper.getInstance().getResDownloadPath(resType))) {
            downloadFileInfos = ResDownloadUtils.getAllDownloadFiles();
        }
        if (resDir.exists() && resDir.isDirectory()) {
            String[] files = resDir.list();
            StringBuilder listFontNames = new StringBuilder();
            // True for any directory under the internal volume path, not just the download
            // directory; it gates the monthly count below.
            boolean isDownloadPath = resDirName.startsWith(StorageManagerWrapper.getInstance().getInternalVolumePath());
            // When set, items are still parsed and counted but are kept out of resDataList.
            boolean isNeedShieldPublicStorage = ThemeFileUtils.isResInDataDir(resType) && checkIsNotValidDirPath(resDirName);
            ThemeLog.i(TAG, "scanLocalResDir isInternalDownloadDir= " + isDownloadPath + ", needShieldPublicStorage=" + isNeedShieldPublicStorage);
            if (files != null) {
                int downloadCount = 0;
                // Read once per directory; an empty result means no .itz item will match the
                // current font.
                String currentFontName = getCurFontName();
                for (String fileName : files) {
                    c_2.p("scanLocalResDir resType= ", resType, ", scan file = ", fileName, TAG);
                    ThemeItem resItem = null;
                    if (fileName.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        // Handles files with the plain .itz suffix but not the newer suffix, and
                        // skips built-in files marked by the INNERTHEME prefix.
                        if (!fileName.endsWith(ThemeConstants.NEW_ITZ_SUFFIX)
                                && !fileName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            // 老流程 自动导入itz
                            String absPath = resDirName + fileName;

                            InstallPathUtils pathUtils = InstallPathUtils.getInstances();
                            resItem = existedDatas.get(absPath);
                            // 文件修改时间变化时重新解析
                            if ((resItem != null) && (resItem.getDownloadTime() != (new File(absPath)).lastModified())) {
                                existedDatas.remove(absPath);
                                resItem = null;
                                ThemeLog.d(TAG, "scanLocalResDir remove file= " + fileName);
                            }
                            // Items of category 9 are parsed again each time, even when the cache
                            // is current.
                            if (resItem == null || resItem.getCategory() == 9) {
                                resItem = pathUtils.parseResItzFile(absPath, resType, false, true, false);
                                // A file that fails to parse is deleted only when the thread was
                                // not interrupted and the download table is known and does not
                                // list it, so files the table lists are kept.
                                if (!Thread.currentThread().isInterrupted() && resItem == null && downloadFileInfos != null) {
                                    if (!ResDownloadUtils.isContainsFileName(downloadFileInfos, fileName)) {
                                        ThemeLog.d(TAG, "File parse failed, delete.path=" + absPath);

                                        File file = new File(absPath);
                                        file.delete();
                                    }
                                }
                            }
                            // checkIsAlreadyInList may delete this file when an equal item with
                            // another path is already in the list.
                            if (resItem != null && !checkIsAlreadyInList(resDataList, resItem)) {
                                if (!isNeedShieldPublicStorage) {
                                    resDataList.add(resItem);
                                }
                                // Counted for the monthly record only under the internal volume,
                                // and never for type 3; the resIds are joined as "id1,id2,".
                                if (isDownloadPath && resType != 3) {
                                    downloadCount++;
                                    listFontNames.append(resItem.getResId());
                                    listFontNames.append(",");
                                }
                            }

                            // 设置当前字体的状态
                            try {
                                // For fonts, when this item's name matches the current font, the
                                // stored font type is compared with the item's package id.
                                if (resItem != null && resType == 4
                                        && TextUtils.equals(resItem.getName(), currentFontName)) {
                                    long fontId = 0;
                                    // When CURRENT_USER_ID is above 0, the variant that takes an
                                    // extra 0 argument is used for both reading and writing.
                                    if (ThemeConstants.CURRENT_USER_ID > 0) {
                                        fontId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0);
                                    } else {
                                        fontId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L);
                                    }
                                    long packageId = 0L;

                                    // Package ids that isAiFontByPkgId accepts are parsed as hex,
                                    // so "1a" gives 26; others are parsed as decimal.
                                    if (ThemeUtils.isAiFontByPkgId(resItem.getPackageId())) {
                                        packageId = NumberUtils.parseLong(resItem.getPackageId(), 16);
                                    } else {
                                        packageId = NumberUtils.parseLong(resItem.getPackageId());
                                    }

                                    if (fontId != packageId) {
                                        // The value written is the package id minus one: package
                                        // id 26 with a stored 10 writes 25.
                                        long fontIdTemp = packageId - 1;
                                        ThemeLog.i(TAG, "putFontId fontId:" + fontIdTemp + " ,packageId = " + resItem.getPackageId());
                                        if (ThemeConstants.CURRENT_USER_ID > 0) {
                                            GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), fontIdTemp, 0);
                                        } else {
                                            GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), fontIdTemp);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                n_2.w("Exception:", e, TAG);
                            }
                        } else if (fileName.endsWith(ThemeConstants.NEW_ITZ_SUFFIX)
                                && !fileName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            // Files with the newer suffix are never listed; they are only deleted
                            // when the download table is known and lacks them.
                            if (downloadFileInfos != null) {
                                if (!ResDownloadUtils.isContainsFileName(downloadFileInfos, fileName)) {
                                    String absPath = resDirName + fileName;
                                    ThemeLog.d(TAG, "Temp file not in download, delete.path=" + absPath);
                                    File file = new File(absPath);
                                    file.delete();
                                }
                            }
                        }
                    } else if (ServiceLocator.getService(RingAbilityService.class) != null
                            && ServiceLocator.getService(RingAbilityService.class).isAcceptedFileType(fileName)) {
                        /* 用户自己导入或者其他(比如mp3等) */
                        ThemeLog.d(TAG, "accepted ring file ---" + fileName);
                        String path = resDirName + fileName;
                        resItem = ServiceLocator.getService(RingAbilityService.class).fromFile(path);
                        if (ServiceLocator.getService(RingAbilityService.class).isValid(resItem)
                                && !resDataList.contains(resItem)) {
                            resDataList.add(resItem);
                        }
                    } else if (12 == resType) {
                        resItem = new ThemeItem();
                        String previewImgPath = ThemePathUtils.getCustomeResSavePath() + fileName + "/" + "theme_preview.png";
                        File newfile = new File(previewImgPath);
                        ThemeLog.v(TAG, newfile.canRead() + "---newfile.canRead()" + "----" + newfile.canWrite() + "---newfile.canWrite()" + "----" +
                                newfile.canExecute() + "---newfile.canExecute()" + "----");
                        if (newfile.exists() && !newfile.isDirectory()) {
                            resItem.setThumbnail(previewImgPath);
                        } else {
                            ThemeLog.v(TAG, "file is not exist or this file is a dir");
                            return;
                        }
                        resItem.setName(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSyriBexCustName() + fileName);
                        resItem.setCategory(12);
                        resItem.setType(2);
                        resItem.setResId(ThemeConstants.SYRIBEX_CUSTOME_FLAG + fileName);
                        resItem.setPackageId(ThemeConstants.SYRIBEX_CUSTOME_PACKAGE_FLAG + fileName);
                        resItem.setAuthor("ExampleVendor");
                        resItem.setFlagDownload(true);
                        String resFilePath = ThemePathUtils.getCustomeResSavePath() + fileName;
                        resItem.setPath(resFilePath);

                        // A folder named after the package id is created inside the resource
                        // folder when missing, and its name is compared with the current use id to
                        // set the usage flag.
                        File packageid = new File(ThemePathUtils.getCustomeResSavePath() + fileName + "/" + resItem.getPackageId());
                        if (!packageid.exists()) {
                            ThemeFileUtils.mkThemeDirs(packageid);
                        }
                        resItem.setUsage(TextUtils.equals(packageid.getName(), ThemeUtils.getCurrentUseId(12)));

                        if (!resDataList.contains(resItem)) {
                            resDataList.add(resItem);
                            ContentValues values = new ContentValues();
                            values.put("resId", resItem.getResId());
                            values.put("name", resItem.getName());
                            values.put("type", 2);
                            values.put("uid", resItem.getPackageId());
                            values.put("thumbnail", resItem.getThumbnail());
                            values.put("author", resItem.getAuthor());
                            values.put("filename", resFilePath);
                            values.put("state", 3);

                            // A database row is inserted only when none with the same name exists,
                            // so scanning again does not add duplicate rows.
                            if (!ResDbUtils.queryExistInDB(ThemeApp.getInstance(), 12, "name=?", new String[]{resItem.getName()})) {
                                ResDbUtils.insertDb(ThemeApp.getInstance(), 12, values);
                            }
                        }
                    } else if (resType == 9) {
                        // 行为壁纸
                        String resPathStr = resDirName + "/" + fileName + "/wallpaper";
                        // For type 9 each entry's wallpaper subfolder is checked, and each file
                        // there that lacks read, write or execute permission gets chmodDir.
                        ThemeLog.i(TAG, "scanLocalResDir: wallpaperPath = " + resPathStr);
                        File wpDir = new File(resPathStr);
                        if (wpDir.exists() && wpDir.isDirectory()) {
                            File[] wpFiles = wpDir.listFiles();
                            for (int i = 0; i < wpFiles.length; i++) {
                                File wpFile = wpFiles[i];
                                if (!wpFile.canWrite() || !wpFile.canRead() || !wpFile.canExecute()) {
                                    ThemeLog.i(TAG, "scanLocalResDir: add 777 " + wpFile.getAbsolutePath());
                                    ThemeUtils.chmodDir(wpFile);
                                }
                            }
                        }
                    }
                }

                // 每月记录一次本地导入资源的统计标记
                if (isDownloadPath && downloadCount > 0) {
                    String yearAndMonthCode = DataExposeUtils.getCurrentYearAndMonth(System.currentTimeMillis());
                    boolean isReport = injectDatePrefs.getBoolean(resType + "_" + yearAndMonthCode, false);
                    if (!isReport) {
                        ArrayList<String> contents = new ArrayList<String>();
                        contents.add(String.valueOf(resType));
                        contents.add(String.valueOf(downloadCount));
                        contents.add(listFontNames.toString());
                        if (injectDateSpEditor != null) {
                            injectDateSpEditor.putBoolean(resType + "_" + yearAndMonthCode, true).commit();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the file name between the last "/" and the first "." of the canonical path:
     * "/x/y/Foo.ttf" gives "Foo". A missing file or any exception gives "".
     */
    private String getCurFontName() {
        String curFontName = "";
        try {
            File curFontFile = new File(ThemeConstants.DATA_LINK_FONT_PATH);
            if (curFontFile.exists()) {
                //获取文件的规范路径
                String absPath = curFontFile.getCanonicalPath();

                if (!TextUtils.isEmpty(absPath)) {
                    curFontName = absPath.substring(absPath.lastIndexOf("/") + 1, absPath.indexOf("."));
                }
            }
        } catch (Exception e) {
            n_2.w("Exception:", e, TAG);
        }
        return curFontName;
    }

    /**
     * Adds every behaviour wallpaper that LoadLocalDataTask returns, with no duplicate check
     * against the list.
     */
    private void scanBehaviorWallpaperRes(ArrayList<ThemeItem> resDataList) {
        ArrayList<ThemeItem> behaviorThemeItemList = null;
        behaviorThemeItemList = LoadLocalDataTask.getLocalBehaviorWallpapers(null);
        resDataList.addAll(behaviorThemeItemList);
    }

    /**
     * 检测是否已经在列表中
     */
    private boolean checkIsAlreadyInList(ArrayList<ThemeItem> resList, ThemeItem data) {
        boolean ret = false;
        try {
            for (int i = 0; i < resList.size(); i++) {
                ThemeItem item = resList.get(i);
                // 此处不做文件合法性判断  先删除重复文件
                if (item.equals(data)) {
                    ret = true;
                    if (TextUtils.equals(item.getPath(), data.getPath())) {
                        ThemeLog.w(TAG, "Warning, Scan same file more than one times.");
                    } else {
                        File file = new File(data.getPath());
                        boolean isSuccess = file.delete();
                        ThemeLog.d(TAG, item.getName() + "alread existed,delete dup file:" + data.getPath() + ",delete:" + isSuccess);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "checkIsAlreadyInList exception ", e);
        }
        return ret;
    }

    /**
     * A null list or an empty path is ignored; otherwise the path is added only if no entry equals
     * it, checked by a linear scan.
     */
    public void addPathToListIfNotExist(ArrayList<String> resPathList, String path) {
        if (resPathList == null || TextUtils.isEmpty(path)) {
            return;
        }
        for (String tempPath : resPathList) {
            if (TextUtils.equals(tempPath, path)) {
                return;
            }
        }
        resPathList.add(path);
    }

    /**
     * True only when the shield switch is on and the directory sits under the internal or external
     * volume; an empty volume path never matches.
     */
    private boolean checkIsNotValidDirPath(String resDirName) {
        StorageManagerWrapper cacheStrategyUtils = StorageManagerWrapper.getInstance();
        String internalVolumePath = cacheStrategyUtils.getInternalVolumePath();
        String externalVolumePath = cacheStrategyUtils.getExternalVolumePath();

        boolean isInternalPath = !TextUtils.isEmpty(internalVolumePath) && resDirName.startsWith(internalVolumePath);
        boolean isExternalPath = !TextUtils.isEmpty(externalVolumePath) && resDirName.startsWith(externalVolumePath);

        if (ThemeUtils.shieldStorageResSwitchOpen() && (isInternalPath || isExternalPath)) {
            return true;
        }
        return false;
    }

    /**
     * jovi接口与xml解析得到的当前使用id不一致时，移除上次使用的输入法皮肤文件
     */
    private void cleanJoviDirtyDataIfNeeded() {
        // When the two current ids differ, the last applied files for type 12 are removed before
        // the scan reads anything.
        String useIdByJoviInterface = app.account.BusinessAbilityHelper.getSkiniThemeManagerCurrentSkinId();
        String useIdByXmlParse = ThemeUtils.getCurrentUseId(12);
        if (!TextUtils.equals(useIdByJoviInterface, useIdByXmlParse)) {
            ThemeLog.nof(TAG, "curUseId differ,useIdByJoviInterface:" + useIdByJoviInterface
                    + ",useIdByXmlParse:" + useIdByXmlParse);
            ApplyThemeHelper.getInstance().removeLastResFiles(12);
            ThemeLog.nof(TAG, "removeLastUseInputResFiles");
        }
    }

    /**
     * Runs at most once: skipped when the content is not in the data directory or was already
     * moved. When source and target are the same path, nothing is copied but permissions are still
     * set and the flag is still stored.
     */
    private void copyDiySyriBexResIfNeeded() {
        if (!ThemeUtils.isDiySyriBexInResDataDir(ThemeApp.getInstance())) {
            return;
        }
        if (ThemeUtils.oldDiySyriBexCoped()) {
            return;
        }
        String from = StorageManagerWrapper.getInstance().getOldDiySyriBexSavePath();
        String to = ThemePathUtils.getCustomeResSavePath();
        if (!TextUtils.equals(from, to)) {
            ThemeUtils.copyFolder(from, to);
            ThemeUtils.deleteAllFiles(new File(from));
        }
        ThemeUtils.chmodDir(new File(to));
        ApplyThemeUtils.chmodFile(new File(to));
        ThemeUtils.setOldDiySyriBexCoped(true);
    }

    /**
     * Skipped once the flag is set; otherwise the flag is stored with the moved file names, even
     * when none were moved.
     */
    private void copy30UnlockResIfNeeded() {
        if (ThemeUtils.oldUnlockCopyed()) {
            return;
        }
        StorageManagerWrapper cacheStrategyUtils = StorageManagerWrapper.getInstance();
        String from = cacheStrategyUtils.get30UnlockDownloadPath();
        String sourceFileNames = "";
        sourceFileNames = copyOldPathResToNewPath(cacheStrategyUtils, from, sourceFileNames);
        ThemeUtils.setOldUnlockCopyed(true, sourceFileNames);
    }

    /**
     * Same one-time move as above, from the old clock download path, using its own flag.
     */
    private void copyBefore60ClockResIfNeeded() {
        if (ThemeUtils.oldClockCopyed()) {
            return;
        }
        StorageManagerWrapper cacheStrategyUtils = StorageManagerWrapper.getInstance();
        String from = cacheStrategyUtils.getBefore60ClockDownloadPath();
        String sourceFileNames = "";
        sourceFileNames = copyOldPathResToNewPath(cacheStrategyUtils, from, sourceFileNames);
        ThemeUtils.setOldClockCopyed(true, sourceFileNames);
    }

    /**
     * Moves every .itz file from the old directory into the save path for this resType (made when
     * missing), deleting each source once its copy succeeded. Returns the names joined by commas,
     * e.g. "a.itz,b.itz". On an exception, the remaining files are skipped and only the names
     * gathered so far are returned.
     */
    private String copyOldPathResToNewPath(StorageManagerWrapper cacheStrategyUtils, String from, String sourceFileNames) {
        try {
            File fromDir = new File(from);
            if (fromDir.exists()) {
                File[] files = fromDir.listFiles();
                if (files == null) {
                    return "";
                }
                for (File file : files) {
                    if (file == null) {
                        continue;
                    }
                    String fromFilePath = file.getAbsolutePath();
                    if (TextUtils.isEmpty(fromFilePath) || !fromFilePath.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        continue;
                    }
                    String filename = file.getName();
                    if (TextUtils.isEmpty(sourceFileNames)) {
                        sourceFileNames += filename;
                    } else {
                        sourceFileNames += "," + filename;
                    }
                    // The save path is used as a prefix with no separator added.
                    String toFilePath = cacheStrategyUtils.getResSavePath(resType) + filename;
                    File to = new File(toFilePath);
                    ThemeFileUtils.mkThemeDirs(to.getParentFile());
                    if (ThemeUtils.fileChannelCopy(file, to)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("error on "), TAG);
        }
        return sourceFileNames;
    }


    /**
     * Maps each file path to its stored item, which scanLocalResDir uses to skip parsing files
     * that have not changed.
     */
    @Override
    public HashMap<String, ThemeItem> getResItemMaps() {
        HashMap<String, ThemeItem> existdatas = new HashMap<String, ThemeItem>();
        try {
            // Type 13 always gets an empty map, so none of its files are reused from earlier
            // scans.
            if (13 == resType) {
                return existdatas;
            }
            ArrayList<ThemeItem> allItems = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), resType, 1);
            for (ThemeItem item : allItems) {
                // Keeps only items of this category that are not downloading and whose file still
                // exists.
                if (item.getCategory() == resType && !item.getFlagDownloading()
                        && !TextUtils.isEmpty(item.getPath()) && new File(item.getPath()).exists()) {
                    existdatas.put(item.getPath(), item);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getResItemMaps exception ", e);
        }
        return existdatas;
    }

    /**
     * Adds built-in items before any directory is scanned, so checkIsAlreadyInList compares
     * scanned files against them too; types not listed add nothing.
     */
    public void initInnerRes(ArrayList<ThemeItem> resDataList) {
        InnerItzLoader loader = new InnerItzLoader();
        if (resType == 1) {
            loader.initInnerThemeRes(resDataList);
        } else if (resType == 4) {
            loader.initFontsByMultiProcess(resDataList);
        } else if (resType == 5) {
            loader.initInnerUnlockRes(resDataList);
        } else if (resType == 3) {
            loader.initInnerDesktopRes(resDataList);
        } else if(resType == 7){
            // Type 7 is filled by ClockStateHolder instead of a loader.
            ClockStateHolder.state.loadThemeResources(resDataList);
        } else if (resType == 12) {
            loader.initDefaultSyriBex(resDataList);
        }
    }
}
