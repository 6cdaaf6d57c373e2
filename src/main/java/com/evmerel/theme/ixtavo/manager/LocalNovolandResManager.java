/*
 * Keeps the resource table behind IxtaVoConstants.RES_PLATFORM_URI in step with resource folders
 * and archives on internal storage, and writes download-progress JSON for official items.
 * performScanLocalNovolandRes does the work in stages: it indexes stored rows whose files still
 * exist, collects ResItems from built-in entries and save folders, deletes rows that are
 * incomplete, orphaned or duplicated, writes new items with preview and thumbnail paths, saves a
 * per-type scan flag, and then runs updateOfficialItem on category-105 items. The doScan…IfNeed
 * methods run that scan only while ResPlatUtils.hasScanRes reports the flag unset, and
 * clearNovolandEldeTiaStatus resets the flags so the next list query rescans. The read methods
 * start those scans before querying, so a first read after a reset blocks for the whole scan.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.common.ThumbPathFinder;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.LogHelper;
import net.zalvabex.NovolandApiHelper;
import app.resdb.ResPlatUtils;
import app.resdb.FileOperations;
import app.resdb.DbUtils;
import app.resdb.IxtaVoConstants;
import wallpaper2.MiscHelpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the shared object through getInstance. The two official scan methods lock on this
 * object's monitor, whereas updateDbRecord locks on dbLock, so a progress write from
 * updateDbRecord is not held back by a running official scan.
 */
public final class LocalNovolandResManager {
    private static final String TAG = "LocalNovolandResManager";
    /**
     * Monitor used by updateDbRecord alone in this class; it serialises concurrent updateDbRecord
     * calls with each other but not with the scans or with updateOfficialItem, which write the
     * same extra1 column without it.
     */
    public final Object dbLock = new Object();

    /**
     * Looks for an entry with the same resType and resId in parseResList by a linear scan, so a
     * full scan costs quadratic time in the number of items. When one is found the method returns
     * true and the caller drops the new item: if both point to the same path it only logs,
     * otherwise it tries to delete the new item's file. Example: the list holds (105, "A",
     * /save/A/) and the new item is (105, "A", /temp/A/); /temp/A/ is the delete target and true
     * is returned.
     */
    public static boolean isDuplicateResItem(ArrayList<ResItem> parseResList, ResItem item) {
        for (int i5 = 0; i5 < parseResList.size(); i5++) {
            ResItem res = parseResList.get(i5);
            // TextUtils.equals treats two null ids as equal, so two items of the same type that
            // both lack a resId count as duplicates of each other.
            if (res.getResType() == item.getResType() && TextUtils.equals(res.getResId(), item.getResId())) {
                if (TextUtils.equals(res.getFilePath(), item.getFilePath()))
                    ThemeLog.d(TAG, "warning, scan same file more than one time");
                else {
                    // The item collected first keeps its place and the newcomer's file is removed.
                    // For a directory path, File.delete succeeds only when the directory is empty,
                    // and the resulting flag is what gets passed along with the message.
                    final boolean delete = new File(item.getFilePath()).delete();
                    c_2.v(new StringBuilder().append(res.getName()).append("already exist, delete dup file:")
                            .append(item.getFilePath()).append(", delete:"), delete, TAG);
                }
                // True is returned from both branches, so a duplicate is never added whether or
                // not its file was deleted.
                return true;
            }
        }
        return false;
    }

    /**
     * Adds one resource folder to parseResList. The trailing separator is appended first because
     * it is part of the key: a folder "/save/123" is looked up as "/save/123/", and a row already
     * in resDirPathDbItemHashMap under that exact string is reused without parsing. Otherwise the
     * folder is parsed with the flag false, while archives in the temp folder use true. Duplicates
     * and folders that fail to parse (null) are not added.
     */
    public static void scanResDir(HashMap<String, ResItem> resItemHashMap, int resType, String filePath, ArrayList<ResItem> parseResList, boolean isDefault) {
        String localPath = filePath + File.separator;
        ResItem resItem = resItemHashMap.get(localPath);
        if (resItem == null) {
            resItem = ResPlatUtils.parseResFile(localPath, resType, false);
        }
        if (resItem != null && !isDuplicateResItem(parseResList, resItem)) {
            // The isDefault argument overrides whatever value the stored or parsed item carried;
            // only items that pass the duplicate check receive it.
            resItem.setDefault(isDefault);
            parseResList.add(resItem);
        }
    }

    /**
     * Deletes subfolders of the category's final save folder whose names parse to integers below
     * ThemeUtils.MAX_INNER_ID. Plain files are passed over, and an empty path or a missing folder
     * makes the call a no-op. Example: with entries "3" and "tmp", "3" is deleted if 3 is below
     * the limit, while "tmp" throws inside the loop and is only logged.
     */
    public static void clearInnerDir(int category) {
        String path = IxtaVoStorageManager.getInstance().getResFinalSaveDir(category);
        if (!TextUtils.isEmpty(path)) {
            File fFinalDirName = new File(path);
            if (!fFinalDirName.exists()) {
                return;
            }
            File[] files = fFinalDirName.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    try {
                        if (file.exists() && file.isDirectory()) {
                            // Integer.valueOf throws NumberFormatException for non-numeric names
                            // or values outside int range; the per-file catch logs it and the loop
                            // moves on, so one odd folder does not stop the cleanup.
                            int fileId = Integer.valueOf(file.getName());
                            if (fileId < ThemeUtils.MAX_INNER_ID) {
                                ThemeUtils.deleteAllFiles(file);
                                ThemeLog.d(TAG, "clearInnerDir file:" + file.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        LogHelper.logException(e, new StringBuilder("clearInnerDir error = "), TAG);
                    }
                }
            }
        }
    }

    /**
     * Returns the object held in ResManagerHolder.instance; every caller shares it, together with
     * its dbLock and the monitor used by the synchronized scan methods.
     */
    public static LocalNovolandResManager getInstance() {
        return ResManagerHolder.instance;
    }

    /**
     * Decides whether the official resource state must be wiped before an official scan. It wipes
     * when ThemeUtils.isNeedClearLocalCacheForOffical says so, or, on a non-pad device where
     * OsVersionUtils.isAllSystemRom15Version holds, when DbUtils finds no default official item.
     * On a pad the default-item query is skipped and only the first condition counts. Both
     * official scan methods call this first, so a wipe here clears the flag they test next.
     */
    public final void clearLocalCacheIfNeed2(Context context) {
        boolean clearCache = ThemeUtils.isNeedClearLocalCacheForOffical();
        boolean needCheckDefaultOfficial = false;
        if (!CommonUtils2.getInstance().isPad() && OsVersionUtils.isAllSystemRom15Version()) {
            needCheckDefaultOfficial = true;
        }
        // 非平板的15系统需要判断默认官方主题
        ThemeItem defaultOfficialItem = null;
        if (needCheckDefaultOfficial) {
            defaultOfficialItem = DbUtils.getDefaultOfficialItem(context);
            ThemeLog.d(TAG, "clearLocalCacheIfNeed() mClearCache=" + clearCache + "****defaultOfficialItem == " + defaultOfficialItem);
        }
        // Example: clearCache false on a non-pad 15 system with no default official row gives
        // false || (true && true), so the reset runs.
        if (clearCache || (needCheckDefaultOfficial && defaultOfficialItem == null)) {
            clearNovolandEldeTiaStatus(context);
        }
    }

    /**
     * Resets local state for category 105 in a fixed order: all scan flags are cleared first, so
     * the next hasScanRes check fails and a rescan follows; then layout cache type 1 is cleared,
     * folders below ThemeUtils.MAX_INNER_ID are deleted through clearInnerDir, and the category's
     * rows are removed. ClearLocalCacheTask is only posted to ThreadManager, so it may still be
     * running after this method returns and during the rescan that follows.
     */
    public void clearNovolandEldeTiaStatus(Context context) {
        ResPlatUtils.clearAllScanStatus(context);
        LayoutCacheUtils.clearCacheByType(1);
        clearInnerDir(105);
        DbUtils.deleteDbByDbCategory(String.valueOf(105));
        ThreadManager.getInstance().postRunnable(new ClearLocalCacheTask());
    }

    /**
     * Deletes a resource by id and returns 100 when the row deletion removed at least one row, the
     * file deletion succeeded and the image cache deletion returned true; any other outcome
     * returns -1. The row is read first because its file path and type are needed after it is
     * gone. The delete removes every row matching res_id, not just the one that was read. Example:
     * a row removed but the folder left in place gives num 1, deleteFile false, result -1.
     */
    public int deleteLocalRes(Context context, String resId) {
        int result = -1;
        boolean ret = false;
        ResItem resItem = getNovolandLocalResItem(context, resId);
        if(resItem != null) {
            int num = context.getContentResolver().delete(IxtaVoConstants.RES_PLATFORM_URI, "res_id=?", new String[]{resId});
            ThemeLog.i(TAG, "deleteDatabase result : " + (num > 0) + ",   num : " + num);
            if (num > 0) {
                // 数据库删除成功后，同时删除本地文件和图片缓存
                boolean deleteFile = FileOperations.deleteFile(new File(resItem.getFilePath()));
                ThemeLog.i(TAG, "deleteFile filePath : " + resItem.getFilePath() + " result : " + deleteFile);
                // With &&, the image cache is left untouched when the file deletion failed.
                if(deleteFile && ImageCacheManager.getInstance().deleteImageCache(context,resItem.getResType(), resId, resItem.getFilePath()))
                    ret = true;
                com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("deleteImageCache result : ", ret, TAG);
            } else {
                MiscHelpers.logError("item is null, resId : ", resId, TAG);
            }
        }else{
            MiscHelpers.logError("item is null, resId : ", resId, TAG);
        }
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("deleteLocalRes result : ", ret, TAG);
        if(ret)
            result = 100;
        return result;
    }

    /**
     * Runs a scan for one type while its flag is unset. The flag for that type is cleared and then
     * saved again near the end of performScanLocalNovolandRes, so later calls skip the work; if
     * the scan returns early because internal storage is unmounted, the flag stays unset and the
     * next call tries again.
     */
    public void doScanLocalResIfNeed(Context context, int resType) {
        if (!ResPlatUtils.hasScanRes(context, resType)) {
            ResPlatUtils.clearScanStatus(context, resType);
            performScanLocalNovolandRes(resType);
        }
    }


    /**
     * Shares the early return on the 105 flag with doScanOfficialLocalResIfNeed, tested after
     * clearLocalCacheIfNeed2 may have just cleared it. It differs in calling clearScanStatus with
     * no type list and in starting type 7 through startScanLocalRes instead of scanRes. Being
     * synchronized on the instance, it cannot overlap the other official scan method.
     */
    public synchronized void doScanOfficialLocalResForVipUseEndIfNeed(Context context) {
        clearLocalCacheIfNeed2(context);
        if (ResPlatUtils.hasScanRes(context, 105)) {
            return;
        }
        ThemeLog.i(TAG, "doScanOfficialLocalResForVipUseEndIfNeed!!");
        // The sibling method passes an explicit list of eight types here; this call passes none.
        ResPlatUtils.clearScanStatus(context);
        LocalScanManager.getInstance().scanRes(2);
        LocalScanManager.getInstance().scanRes(9);
        LocalScanManager.getInstance().scanRes(13);
        LocalScanManager.getInstance().startScanLocalRes(7);
        LocalScanManager.getInstance().scanRes(5);

        // Each type in IxtaVoConstants.OFFICIAL_SCAN_NEED_RES_TYPES is scanned in array order on
        // the calling thread. The 105 flag tested above is saved by performScanLocalNovolandRes
        // when it runs with 105 and reaches its end.
        for (int i5 = 0; i5 < IxtaVoConstants.OFFICIAL_SCAN_NEED_RES_TYPES.length; i5++) {
            performScanLocalNovolandRes(IxtaVoConstants.OFFICIAL_SCAN_NEED_RES_TYPES[i5]);
        }
    }

    /**
     * Lets clearLocalCacheIfNeed2 reset state first, then skips everything while the 105 flag is
     * saved. Being synchronized, a second caller waits and then tests the flag afresh, which the
     * first caller's scan will have saved if the type array includes 105.
     */
    public synchronized void doScanOfficialLocalResIfNeed(Context context) {
        clearLocalCacheIfNeed2(context);
        if (!ResPlatUtils.hasScanRes(context, 105)) {
            ThemeLog.i(TAG, "doScanOfficialLocalResIfNeed!!");
            // Clears exactly these eight flags, so each scan below starts from an unset state.
            ResPlatUtils.clearScanStatus(context, 2, 9, 13, 7, 5, 106, 107, 105);
            LocalScanManager.getInstance().scanRes(2);
            LocalScanManager.getInstance().scanRes(9);
            LocalScanManager.getInstance().scanRes(13);
            LocalScanManager.getInstance().scanRes(7);
            LocalScanManager.getInstance().scanRes(5);

            for (int i5 = 0; i5 < IxtaVoConstants.OFFICIAL_SCAN_NEED_RES_TYPES.length; i5++) {
                performScanLocalNovolandRes(IxtaVoConstants.OFFICIAL_SCAN_NEED_RES_TYPES[i5]);
            }
        } else {
            ThemeLog.i(TAG, "OFFICIAL hasScanRes is true");
        }
    }

    /**
     * Returns the first row for resId that DbUtils.getResItemFromCursor turns into a non-null
     * item, or null when no row converts, the cursor is null or any step throws. The current theme
     * of category 105 and the preview flag are computed once, before the rows are read, and passed
     * to every conversion. No scan is started here, unlike getNovolandLocalResList.
     */
    public ResItem getNovolandLocalResItem(Context context, String resId) {
        Cursor cursor = null;
        ResItem item = null;
        try {
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI,null, "res_id=?",new String[]{resId},null);
            ThemeItem uCurrentTheme = ThemeUtils.getCurrentUseTheme(105);
            boolean isSuperPowerSaver = ReflectionUnit.getBooleanSystemProperties("sys.super_power_save",false);
            // Preview is wanted only when none of the three conditions hold. Example: power saving
            // false and lock task true give !(false || true), which is false.
            boolean isNeedPerview = !((isSuperPowerSaver) || (ApplyThemeHelper.isInLockTaskMode()) || ThemeUtils.isCurrentTraditionalLauncher(context));
            if(cursor!= null && cursor.moveToFirst()){
                do{
                    item = DbUtils.getResItemFromCursor(context,cursor,uCurrentTheme,isNeedPerview);
                    if(item != null)
                        break;
                }while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getNovolandLocalResItem failed,error is : " + e.getMessage());
        } finally {
            // Placed in finally, so the cursor is handed to closeSilently on success, on an empty
            // result and after an exception alike.
            VivoIoUtils.closeSilently(cursor);
        }
        return item;
    }

    /**
     * Lists the items of one category, starting the matching scan first so the table reflects
     * disk. Category 105 is filtered further to sub_type 0 and enriched with related items; every
     * other category goes through doScanLocalResIfNeed. Rows that convert to null, or equal an
     * item already collected, are dropped.
     */
    public ArrayList<ResItem> getNovolandLocalResList(Context context, int category) {
        ArrayList<ResItem> resList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selection = "category=?";
            String[] selectionArgs = new String[]{String.valueOf(category)};
            // 官方内置则查询对应的条件
            if (category == 105) {
                // The scan runs on the calling thread before the query, so the first call after a
                // reset takes as long as the whole official scan.
                doScanOfficialLocalResIfNeed(context);
                selection = "category=? And sub_type=?";
                selectionArgs = new String[]{String.valueOf(category), String.valueOf(0)};
            } else {
                doScanLocalResIfNeed(context, category);
            }

            ArrayList<ResItem> listRet = new ArrayList<>();
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selection, selectionArgs, null);
            // This call passes true as a second argument, unlike the one-argument call in
            // getNovolandLocalResItem.
            ThemeItem uCurrentTheme = ThemeUtils.getCurrentUseTheme(105, true);
            boolean isSuperPowerSaver = ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false);
            boolean isNeedPerview = !(isSuperPowerSaver || ApplyThemeHelper.isInLockTaskMode() || ThemeUtils.isCurrentTraditionalLauncher(context));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ResItem item = DbUtils.getResItemFromCursor(context,cursor,uCurrentTheme,isNeedPerview);
                    // contains relies on ResItem.equals, so which rows collapse into one depends
                    // on how that method compares items.
                    if (item != null && !listRet.contains(item)) {
                        listRet.add(item);
                    }
                } while (cursor.moveToNext());
            }

            // 官方内置需要对relatedResItems赋值
            if (category == 105 && !listRet.isEmpty()) {
                for (ResItem item : listRet) {
                    if (item != null && !TextUtils.isEmpty(item.getResId()) && !TextUtils.isEmpty(item.getName())) {
                        ResItem baseInfo = OfficialResDownloadManager.getRelationResInfo(item.getResId(), item.getName());
                        if (baseInfo != null) {
                            item.setRelatedResItems(baseInfo.getRelatedResItems());
                        }
                    }
                }
            }
            // Results are copied into resList only at this point, so an exception anywhere above
            // makes the method return an empty list rather than a partial one.
            resList.addAll(listRet);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getNovolandLocalResList failed,error is : " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return resList;
    }
    /**
     * 扫描本地资源目录
     */
    public void performScanLocalNovolandRes(int resType) {
        // Synchronises the rows of one resource type with disk. The stages run in this order:
        // stored rows whose files exist are indexed by path, items are collected from built-in
        // entries and folders, bad or orphaned rows are deleted, new items are written, the scan
        // flag is saved, and official progress is recomputed. Deletion has to follow collection,
        // since a row survives only if its resId was found on disk.
        ThemeLog.i(TAG, "scan novoland data, scan type :" + resType);
        long startTime = SystemClock.elapsedRealtime();
        ArrayList<ResItem> parseResList = new ArrayList<>();

        /**
         * 本地存在的文件夹路径对应的数据库数据
         * 方便在后面的查询中，可以快速使用query的结果
         * */
        HashMap<String,ResItem> resDirPathDbItemHashMap = new HashMap<>();

        ArrayList<String> saveDirList = new ArrayList<>();
        ArrayList<String> downloadingList = null;
        StorageManagerWrapper instance = StorageManagerWrapper.getInstance();
        // Returning here skips saveScanStatus, so the type stays unscanned and the next IfNeed
        // call tries again.
        if (!instance.isInternalStorageMounted()) {// 内部存储未挂载，不扫描
            return;
        }

        // Every row is read and filtered in memory. Rows in download state 2, rows without a path
        // and rows whose file is gone stay out of the map, so their folders are parsed afresh
        // below and written back.
        ArrayList<ResItem> allItems = DbUtils.queryResItems(ThemeApp.getInstance(), null, null,
                false);
        for (int i = 0; i < allItems.size(); i++) {
            ResItem allItem = allItems.get(i);
            if (allItem.getResType() == resType
                    && allItem.getDownloadState() != 2
                    && !TextUtils.isEmpty(allItem.getFilePath())) {
                File file = new File(allItem.getFilePath());
                if (file.exists()) {
                    // The key is the stored path exactly as saved; later lookups use folder +
                    // separator or temp folder + file name, so a hit needs the stored string to
                    // match that form character for character.
                    resDirPathDbItemHashMap.put(allItem.getFilePath(), allItem);
                }
            }
        }

        // For 105, initInnerOfficialThemeRes puts items into parseResList before any folder is
        // read, so those entries win isDuplicateResItem against disk copies with the same type and
        // id. The static sInnerOfficialThemeList is read further down, after this call.
        InnerNovolandResLoader innerResLoader = new InnerNovolandResLoader();
        if (resType == 105) {
            innerResLoader.initInnerOfficialThemeRes(parseResList);
        }

        // The mount state was already checked above; it is tested again just before the temp
        // folder is added.
        boolean isAdaptationEmulateTest = instance.isEmulate();
        // 在模拟环境下，且存储已挂载的情况下，做保存路径和临时下载路径的双扫描
        // 否则只做保存路径的扫描
        saveDirList.add(IxtaVoStorageManager.getInstance().getResFinalSaveDir(resType));
        if (isAdaptationEmulateTest) {
            if (instance.isInternalStorageMounted()) {
                saveDirList.add(IxtaVoStorageManager.getInstance().getTempDownloadDir(resType));
            }
        }
        for (String scanPath : saveDirList) {
            File saveDirFile = new File(scanPath);
            ThemeLog.d(TAG,"resDir = "+scanPath+", resDir exists?" + saveDirFile.exists());
            boolean isTempScanPath = false;
            // The temp folder is recognised by comparing paths, and only then is the downloading
            // list fetched; for the final folder downloadingList keeps whatever value it had, null
            // on the first pass.
            if (TextUtils.equals(scanPath, IxtaVoStorageManager.getInstance().getTempDownloadDir(resType))) {
                downloadingList = ResDownloadManager2.getInstance().getAllDownloadingFiles(resType);
                isTempScanPath = true;
            }
            if (saveDirFile.exists() && saveDirFile.isDirectory()) {
                // File.list returns null when the folder cannot be read, and that folder is then
                // skipped.
                String[] resArray = saveDirFile.list();
                if (resArray == null) {
                    continue;
                }
                // In the temp folder only names ending in ".itz" are looked at. Example: "a.itz"
                // is parsed or reused, "a_temp.itz" is only a cleanup candidate, and "a.zip" or a
                // subfolder is ignored.
                if (isTempScanPath) {
                    for (String res : resArray) {
                        c_2.p("resType is ", resType, ", and scan file name is ", res, TAG);
                        if (res.endsWith(".itz")) {
                            if (!res.endsWith("_temp.itz")) {
                                // Example: scanPath "/temp/" and res "a.itz" give "/temp/a.itz",
                                // which is also the key tried in the map.
                                String path = scanPath + res;
                                ResItem resItem = resDirPathDbItemHashMap.get(path);
                                if (resItem == null) {
                                    // Archives are parsed with the flag true, unlike directory
                                    // entries. One that fails to parse is deleted only if its name
                                    // is not in the downloading list (a file being downloaded stays).
                                    resItem = ResPlatUtils.parseResFile(path, resType, true);
                                    // With an empty downloading list the condition is false, so a
                                    // failed archive is kept on disk.
                                    if (resItem == null && !downloadingList.isEmpty() && !ResPlatUtils.isListEntryContainsFileName(downloadingList, res)) {
                                        boolean deleteLocalFile = new File(path).delete();
                                        ThemeLog.d(TAG, "file downloading parse failed, delete path = " + path + ",ret = " + deleteLocalFile);
                                    }
                                }
                                // Archive items are added without setDefault, unlike folder items
                                // from scanResDir.
                                if (resItem != null && !isDuplicateResItem(parseResList, resItem)) {
                                    parseResList.add(resItem);
                                }
                            } else {
                                // Files ending in _temp.itz are never parsed. They are deleted
                                // only when their name is not in the downloading list.
                                if (res.endsWith("_temp.itz") && !downloadingList.isEmpty() && !ResPlatUtils.isListEntryContainsFileName(downloadingList, res)) {
                                    String path = scanPath + res;
                                    boolean deleteLocalFile = new File(path).delete();
                                    ThemeLog.d(TAG, "update type temp file not in download db, delete path:" + path + ",ret:" + deleteLocalFile);
                                }
                            }
                        }
                    }
                } else {
                    // For 105 the final folder is read in two passes when built-in entries exist:
                    // first each entry's folder, named by its resId, is scanned with that entry's
                    // default flag, in list order; then the remaining folders are scanned as
                    // non-default, with the built-in names skipped so they are not scanned twice.
                    if (resType == 105) {
                        ArrayList<String> innerResList = new ArrayList<>();
                        if (!InnerNovolandResLoader.sInnerOfficialThemeList.isEmpty()) {
                            // 扫描内置资源
                            int innerResSize = 1;  //内置的官方主题日志扫描文件夹信息
                            for (int i = 0; i < InnerNovolandResLoader.sInnerOfficialThemeList.size(); i++) {
                                String workInternalSubDir = scanPath + InnerNovolandResLoader.sInnerOfficialThemeList.get(i).getResId();
                                innerResList.add(InnerNovolandResLoader.sInnerOfficialThemeList.get(i).getResId());
                                // A built-in entry with no folder on disk is skipped here, though
                                // its id still goes into innerResList.
                                if (new File(workInternalSubDir).isDirectory()) {
                                    scanResDir(resDirPathDbItemHashMap,resType, workInternalSubDir, parseResList, InnerNovolandResLoader.sInnerOfficialThemeList.get(i).isDefault());
                                }
                            }

                            for (String res : resArray) {
                                String path = scanPath + res;
                                ThemeLog.d(TAG, "scanResSaveLocalDir: res= " + res);
                                // Each built-in name is removed once matched, so the list shrinks
                                // as the pass goes; File.list gives each name once, so every
                                // built-in folder is skipped exactly once. innerResSize counts the
                                // skips for the log only and starts at 1.
                                if (!innerResList.isEmpty() && innerResList.contains(res)) {
                                    ThemeLog.d(TAG, "inner res ,continue " + innerResSize);
                                    innerResList.remove(res);
                                    innerResSize++;
                                    continue;
                                }
                                if (new File(path).isDirectory()) {
                                    scanResDir(resDirPathDbItemHashMap, resType, path, parseResList, false);
                                }
                            }
                        } else {
                            // With no built-in entries, every subfolder is scanned as non-default.
                            for (String res : resArray) {
                                String path = scanPath + res;
                                // 过滤非文件夹
                                if (new File(path).isDirectory()) {
                                    scanResDir(resDirPathDbItemHashMap, resType, path, parseResList, false);
                                }
                            }
                        }
                    } else {
                        // Types other than 105 have no built-in pass: every subfolder of the final
                        // folder is scanned as non-default, and plain files are ignored.
                        for (String res : resArray) {
                            String path = scanPath + res;
                            // 过滤非文件夹
                            if (new File(path).isDirectory()) {
                                scanResDir(resDirPathDbItemHashMap, resType, path, parseResList, false);
                            }
                        }
                    }
                }
            }
        }

        // 数据库中已出现过的资源id，用于查找重复数据
        ArrayList<String> exceptionTempId = new ArrayList<>();
        Context appContext = ThemeApp.getInstance();
        // 需要删除的数据库记录索引
        ArrayList<String> deleteResIds = new ArrayList<>();
        Cursor scanLocalResCursor = null;
        try {
            // Only the four columns the checks need are read.
            String[] projection = {"_index", "res_id", "state", "file_path"};
            scanLocalResCursor = appContext.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, projection, "category=?", new String[]{String.valueOf(resType)}, null);
            if (scanLocalResCursor != null && scanLocalResCursor.moveToFirst()) {
                do {
                    String index = scanLocalResCursor.getString(scanLocalResCursor.getColumnIndex("_index"));
                    String tempResId = scanLocalResCursor.getString(scanLocalResCursor.getColumnIndex("res_id"));
                    int state = scanLocalResCursor.getInt(scanLocalResCursor.getColumnIndex("state"));
                    String filePath2 = scanLocalResCursor.getString(scanLocalResCursor.getColumnIndex("file_path"));
                    boolean shouldDelete = false;
                    // filePathEmpty holds whether res_id is empty. Example with parsed ids {A}:
                    // (id A, state 3, path p) is kept; a second (id A, state 3, path p) is deleted
                    // as a duplicate; (id B, state 2) is kept though B was not found, because of
                    // its state; (id C, state 3, empty path) is deleted; a row with an empty id is
                    // deleted in any state.
                    boolean filePathEmpty = TextUtils.isEmpty(tempResId);
                    if (filePathEmpty || 1 == state) {//字段不全或 未下载清理
                        shouldDelete = true;
                        ThemeLog.d(TAG, "deleteBadData resType = " + resType + ",resId=" + tempResId);
                    } else if (state == 3 && TextUtils.isEmpty(filePath2)) {
                        //防止filePath为空，原始文件没有找到扫描出
                        ThemeLog.d(TAG, "deleteBadData resType=" + resType + ",resId=" + tempResId +",filePath="+filePath2);
                        shouldDelete = true;
                    }else {
                        //文件扫描数据库同步原则:在一次扫描且该资源不处于下载中状态:1、本地不存在该资源，数据库同步需要删除该资源完整数据；2、存在重复重复资源删除一份
                        boolean exist = false;
                        for (int i = 0; i < parseResList.size(); i++) {
                            ResItem resItem = parseResList.get(i);
                            if (TextUtils.equals(tempResId, resItem.getResId())) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            // Rows in state 2, which the code comment calls downloading, survive
                            // without a local copy, so a running download keeps its record.
                            if (state != 2) {// 不在下载中状态，而且本地不存在
                                shouldDelete = true;
                                ThemeLog.d(TAG, "deleteData not exist in localResList, resType:" + resType + ", resId:" + tempResId);
                            }
                        }
                        // Only rows that passed the earlier checks enter exceptionTempId, so a
                        // deleted bad row never makes a later good row for the same id look like a
                        // duplicate.
                        if (!shouldDelete) {
                            if (exceptionTempId.contains(tempResId)) {//删除重复数据保存前面一条
                                shouldDelete = true;
                                ThemeLog.d(TAG, "delete duplicate data,resType:" + resType + ",resId:" + tempResId);
                            } else {
                                exceptionTempId.add(tempResId);
                            }
                        }
                    }
                    if (shouldDelete) {
                        deleteResIds.add(index);
                    }
                } while (scanLocalResCursor.moveToNext());
            }
        } catch (Exception e) {
            // If the query or a column read throws, the indexes gathered up to that point are
            // still deleted below.
            ThemeLog.e(TAG, "findExceptionResIds error:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(scanLocalResCursor);
        }
        // Rows are deleted one by one by _index after the cursor is closed.
        if (!deleteResIds.isEmpty()) {
            for (int i = 0; i < deleteResIds.size(); i++) {
                DbUtils.deleteDbByDbIndex(deleteResIds.get(i));
            }
        }

        // Write stage: an item whose path matches an indexed row came from that row, so it is not
        // written again. Every other item gets a ContentValues with its file and image paths plus
        // its basic fields, then an update by resId that falls back to an insert.
        for (int i = 0; i < parseResList.size(); i++) {
            ResItem resItem = parseResList.get(i);
            // 从数据库查询的数据，不需要更新
            if (resDirPathDbItemHashMap.get(resItem.getFilePath()) != null) {
                continue;
            }
            ContentValues values = new ContentValues();
            // The subfolder paths below are built by appending names such as "preview/" directly,
            // so getFilePath must end with a separator, as the folder paths from scanResDir do. An
            // archive path fails the isDirectory check and gets no image paths.
            if (!TextUtils.isEmpty(resItem.getFilePath())) {
                values.put("file_path", resItem.getFilePath());
                File file = new File(resItem.getFilePath());
                if (file.exists() && file.isDirectory()) {
                    File previewFile;
                    File thumbFile;
                    File thumbPath199File;
                    List<String> thumbPath = null;
                    ArrayList<String> previewStyleList = null;
                    File previewStyleFile;
                    boolean isSupportPreview = false;
                    // Editable-style images are requested from the finders only when
                    // supportMatting returns 1 and the theme can be edited online.
                    if(ThemeUtils.supportMatting() == 1){
                        isSupportPreview = true;
                    }

                    boolean canEdit = ThemeUtils.isEditThemeOnline(resItem);

                    previewFile = new File(resItem.getFilePath() + "preview/");
                    previewStyleFile =  new File(resItem.getFilePath() + "preview_style/");
                    thumbFile = new File(resItem.getFilePath() + "thumb/");
                    thumbPath199File = new File(resItem.getFilePath() + "thumb199/");
                    File[] previewArray = null;
                    File[] thumbArray = null;

                    if(previewFile.exists()){
                        previewArray = previewFile.listFiles();
                    }

                    if(thumbFile.exists()){
                        thumbArray = thumbFile.listFiles();
                    }

                    if(thumbPath199File.exists()){
                        thumbPath199File.listFiles();
                    }
                    // thumb_path is set to the first thumb that checkIsDefaultThumb accepts, and
                    // stays unset if none is accepted. File.listFiles gives no guaranteed order,
                    // so with several accepted files the chosen one can differ between devices.
                    if (thumbArray != null && thumbArray.length > 0) {
                        for (File thumb : thumbArray) {
                            boolean isDefaultThumb = ResPlatUtils.checkIsDefaultThumb(thumb, resItem);
                            if(isDefaultThumb){
                                values.put("thumb_path", thumb.getAbsolutePath());
                                resItem.setThumbPath(thumb.getAbsolutePath());
                                break;
                            }
                        }

                        // Fold and pad extra thumbs are looked for only when the thumb folder has
                        // files and the theme is user-edited. On a device reporting both, both
                        // columns are written and the pad path is the one left on the item.
                        if (CommonUtils2.getInstance().isFold()) {
                            if (ThemeUtils.isEditThemeByUser(resItem)) {
                                String foldBgImagePath = resItem.getFilePath() + "thumb/thumb_0_second";
                                boolean flodBgImageExist = MiscHelpers.fileExists(foldBgImagePath);
                                if (flodBgImageExist) {
                                    values.put("thumb_second_path", foldBgImagePath);
                                    resItem.setExtraThumbPath(foldBgImagePath);
                                }
                            }
                        }
                        if (CommonUtils2.getInstance().isPad()) {
                            if (ThemeUtils.isEditThemeByUser(resItem)) {
                                String padLandImagePath = resItem.getFilePath() + "thumb/thumb_0_land";
                                boolean padLandImageExist = MiscHelpers.fileExists(padLandImagePath);
                                if (padLandImageExist) {
                                    values.put("thumb_land_path", padLandImagePath);
                                    resItem.setExtraThumbPath(padLandImagePath);
                                }
                            }
                        }
                    }

                    // A thumb199 folder containing style subfolders is read with the nested
                    // finder, otherwise with the flat one; the path list is stored as a JSON
                    // string both in thumb_path_v2 and on the item.
                    if(thumbPath199File.exists()){
                        if (ThumbPathFinder.hasThumbStyleFolder(thumbPath199File)) {
                            thumbPath = ThumbPathFinder.collectNestedThumbPaths(thumbPath199File, isSupportPreview && canEdit);
                        } else {
                            thumbPath = ThumbPathFinder.collectFlatThumbPaths(thumbPath199File, isSupportPreview && canEdit);
                        }
                        ThemeLog.d(TAG, "thumbPath199 = " + GsonUtil.bean2Json(thumbPath));
                        values.put("thumb_path_v2", GsonUtil.bean2Json(thumbPath));
                        resItem.setThumbPath199(GsonUtil.bean2Json(thumbPath));
                    }
                    // Previews need at least one file in preview/. For 105 the flat finder builds
                    // the list and preview_style/, when present, adds a nested list in
                    // preview_path_v2; for other types every file in preview/ is listed by
                    // absolute path in listFiles order.
                    if (previewArray != null&& previewArray.length > 0) {
                        ArrayList<String> previewList = new ArrayList<>();
                        if (resItem.getResType() == 105) {
                            previewList = ThemePreviewFinder.collectFlatPreviewPaths(previewFile, isSupportPreview && canEdit);
                            ThemeLog.d(TAG, "previewList = " + GsonUtil.bean2Json(previewList));
                            if (previewStyleFile.exists()) {
                                previewStyleList = ThemePreviewFinder.collectNestedPreviewPaths(previewStyleFile, isSupportPreview && canEdit);
                                resItem.setPreviewStyleList(previewStyleList);
                                ThemeLog.d(TAG, "previewStyleList = " + GsonUtil.bean2Json(previewStyleList));
                                values.put("preview_path_v2", GsonUtil.bean2Json(previewStyleList));
                            }
                        } else {
                            for (File preview : previewArray) {
                                previewList.add(preview.getAbsolutePath());
                            }
                        }
                        values.put("preview_path", GsonUtil.bean2Json(previewList));
                        resItem.setPreviewList(previewList);
                    }
                }
            }
            // These fields are written for every item, including ones without a file path. The
            // type column is 1 for non-built-in items and 0 for built-in ones, and extra2 is
            // "default" or an empty string.
            values.put("name", resItem.getName());
            values.put("package_id", resItem.getPackageId());
            values.put("type", !resItem.isIsInnerRes() ? 1 : 0);
            values.put("author", resItem.getAuthor());
            values.put("res_id", resItem.getResId());
            values.put("extra2", resItem.isDefault() ? "default" : "");
            if (ResPlatUtils.isSupportResUpdate()) {
                // Edition is clamped to at least 1: getEdition 0 stores 1, getEdition 4 stores 4.
                values.put("edition", Math.max(resItem.getEdition(), 1));
            }
            // When the update by resId returns false the item is inserted instead, after it is
            // marked with download state 3 and, for non-built-in items with an existing file,
            // given that file's last-modified time. insertRes receives the ResItem, not these
            // ContentValues, so it gets the thumb and preview paths that were set on the item
            // above.
            boolean updateDBRet = DbUtils.updateDbByResId(resItem.getResId(), values);
            ThemeLog.d(TAG, "update resType:" + resType + ",name:" + resItem.getName() + ",result:" + updateDBRet);
            if (!updateDBRet) {
                resItem.setDownloadState(3);
                if (!TextUtils.isEmpty(resItem.getFilePath()) && !resItem.isIsInnerRes()) {
                    File outFileRes = new File(resItem.getFilePath());
                    if (outFileRes.exists()) {
                        resItem.setDownloadTime(outFileRes.lastModified());
                    }
                }

                DbUtils.insertRes(resItem);
            }
        }
        // The flag is saved once the row writes are done, before the official pass; errors caught
        // in the stages above do not prevent it.
        ResPlatUtils.saveScanStatus(ThemeApp.getInstance(), resType);

        // 对官方内置资源的处理
        ThemeItem curTheme = ThemeUtils.getCurrentUseTheme(105);
        for (int i = 0; i < parseResList.size(); i++) {
            ResItem resItem = parseResList.get(i);
            if (resItem.getResType() == 105 && !resItem.isIsInnerRes()) {
                updateOfficialItem(resItem, curTheme);
            }
        }

        // Runs at the end of every scan that gets past the mount check, whatever the type.
        DisassembleApplyUtils.initDisassembleApplyDataFile();

        // 扫描的汇总信息
        ThemeLog.d(TAG, "doScanOfficialLocalResIfNeed() called with: resType = " + resType + ". duration = " + (SystemClock.elapsedRealtime()-startTime));

    }

    /**
     * Writes the extra1 JSON (officialProgress, officialDownloadState,
     * officialDownloadingStatusCode) for one official item, and needs description.xml in the
     * item's folder. Without relation info it returns when no stored row exists, mirrors the
     * stored state for an online-editable theme (or 100, 3, 193 once the row is in state 3), and
     * otherwise returns. With relation info, a stored row not in state 3 gets progress from
     * calOfficialResProgress; otherwise the related items decide the values.
     */
    public static void updateOfficialItem(ResItem resItem, ThemeItem curTheme) {
        // The file name is appended directly, so the item's path must end with a separator.
        String resDescriptionPath = resItem.getFilePath() + "description.xml";
        if (MiscHelpers.fileExists(resDescriptionPath)) {
            ResItem relationItem = OfficialResDownloadManager.getRelationResInfo(resItem.getResId(),resItem.getName());
            ResItem fullItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId(), curTheme);

            if(relationItem == null){
                if (fullItem == null){
                    MiscHelpers.logError("updateOfficialItem, fullItem is null, path : ", resDescriptionPath, TAG);
                    return;
                }else {
                    if (ThemeUtils.isEditThemeOnline(resItem)) {
                        if (fullItem.getDownloadState() != 3) {
                            try {
                                ThemeLog.i(TAG, "editTheme is not ResPlatConstants.DOWNLOADED");
                                ContentValues values = new ContentValues();

                                JSONObject jsonInfo = new JSONObject();
                                jsonInfo.putOpt("officialProgress", fullItem.getProgress());
                                jsonInfo.putOpt("officialDownloadState", fullItem.getDownloadState());
                                jsonInfo.putOpt("officialDownloadingStatusCode", fullItem.getDownloadingStatusCode());
                                values.put("extra1", jsonInfo.toString());

                                boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                ThemeLog.i(TAG, "updateOfficialItem## update official editTheme db, result : " + result);
                            } catch (JSONException e) {
                                c_2.z(e, new StringBuilder("exception e ="), TAG);
                            }
                        }else {
                            try {
                                ThemeLog.i(TAG, "editTheme all downloaded");
                                ContentValues values = new ContentValues();

                                JSONObject jsonInfo = new JSONObject();
                                jsonInfo.putOpt("officialProgress", 100);
                                jsonInfo.putOpt("officialDownloadState", 3);
                                jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                                values.put("extra1", jsonInfo.toString());

                                boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                ThemeLog.i(TAG, "updateOfficialItem## update official editTheme db, result : " + result);
                            } catch (JSONException e) {
                                c_2.z(e, new StringBuilder("exception e ="), TAG);
                            }
                        }

                    }else {
                        ThemeLog.i(TAG, "fullItem is null return :" + resItem.getResId());
                        return;
                    }
                }
            }else {
                // A missing stored row skips this branch and falls through to the related-item
                // check.
                if (fullItem != null && fullItem.getDownloadState() != 3) {
                    try {
                        ThemeLog.i(TAG, "fullItem is not ResPlatConstants.DOWNLOADED");
                        ContentValues values = new ContentValues();

                        JSONObject jsonInfo = new JSONObject();
                        jsonInfo.putOpt("officialProgress",
                                OfficialResDownloadManager.
                                        calOfficialResProgress(relationItem,
                                                fullItem.getResId(),
                                                fullItem.getProgress()));
                        jsonInfo.putOpt("officialDownloadState", fullItem.getDownloadState());
                        jsonInfo.putOpt("officialDownloadingStatusCode", fullItem.getDownloadingStatusCode());
                        values.put("extra1", jsonInfo.toString());

                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                        // The return is inside the try; if building the JSON throws, control falls
                        // through to the related-item check below.
                        return;
                    } catch (JSONException e) {
                        c_2.z(e, new StringBuilder("fullItem is not ResPlatConstants.DOWNLOADED error: "), TAG);
                    }
                }

                List<ResItem> relatedResItems = relationItem.getRelatedResItems();
                // No related items means nothing else to wait for, so the item is written as
                // complete.
                if (relatedResItems == null || relatedResItems.isEmpty()) {
                    try {
                        ThemeLog.i(TAG, "relatedResItems size is null or 0");
                        ContentValues values = new ContentValues();

                        JSONObject jsonInfo = new JSONObject();
                        jsonInfo.putOpt("officialProgress", 100);
                        jsonInfo.putOpt("officialDownloadState", 3);
                        jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                        values.put("extra1", jsonInfo.toString());

                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                    } catch (JSONException e) {
                        c_2.z(e, new StringBuilder("relatedResItems size is null or 0 error: "), TAG);
                    }
                }else {
                    // Walks the related items in order. The first one that is not finished writes
                    // an in-progress record and ends the loop; finished ones write the completion
                    // record only when they sit at the last index. Example: [built-in X,
                    // downloaded theme Y, non-theme Z in state 2] passes X and Y and writes Z's
                    // progress from calOfficialResProgress with state 2. A null at the last index
                    // is skipped by continue, and then nothing is written.
                    for (int index = 0; index < relatedResItems.size(); index++) {
                        ResItem relatedItem = relatedResItems.get(index);
                        if (relatedItem == null) {
                            continue;
                        }
                        if (relatedItem.isIsInnerRes()) {
                            if (index == relatedResItems.size() - 1) {
                                try {
                                    ThemeLog.i(TAG, "relatedResItems all downloaded");
                                    ContentValues values = new ContentValues();

                                    JSONObject jsonInfo = new JSONObject();
                                    jsonInfo.putOpt("officialProgress", 100);
                                    jsonInfo.putOpt("officialDownloadState", 3);
                                    jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                                    values.put("extra1", jsonInfo.toString());

                                    boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                    ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                } catch (JSONException e) {
                                    c_2.z(e, new StringBuilder("relatedResItems all downloaded 1 error: "), TAG);
                                }
                            }
                        } else if (NovolandApiHelper.isThemeRes(relatedItem.getResType())) {
                            ThemeItem dbRelationItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(),
                                                                                relatedItem.getResType(),
                                                                                relatedItem.getResId());
                            // && binds tighter than ||, so this reads null OR (not downloaded AND
                            // not built-in).
                            if (dbRelationItem == null
                                    || !dbRelationItem.getFlagDownload()
                                    && !dbRelationItem.getIsInnerRes()) {
                                // A theme still downloading reports progress computed from its own
                                // downloading progress; any other unfinished theme reports
                                // progress computed with 0.
                                if (dbRelationItem != null && dbRelationItem.getFlagDownloading()) {
                                    try {
                                        ContentValues values = new ContentValues();
                                        JSONObject jsonInfo = new JSONObject();
                                        int realProgress = OfficialResDownloadManager.calOfficialResProgress(relationItem,
                                                dbRelationItem.getResId(), dbRelationItem.getDownloadingProgress());
                                        ThemeLog.e(TAG, "dbRelationItem FlagDownloading, resId : " + dbRelationItem.getResId() +
                                                ", resType : " + dbRelationItem.getCategory());
                                        ThemeLog.e(TAG, "dbRelationItem FlagDownloading, realProgress : " + realProgress +
                                                ", item progress : " + dbRelationItem.getDownloadingProgress());
                                        jsonInfo.putOpt("officialProgress", realProgress);
                                        jsonInfo.putOpt("officialDownloadState", 2);
                                        jsonInfo.putOpt("officialDownloadingStatusCode",
                                                dbRelationItem.getDownloadState() == 1 ? 193 : 192);
                                        values.put("extra1", jsonInfo.toString());

                                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                        // break sits inside the try; if the JSON throws, the loop
                                        // goes on to the next related item.
                                        break;
                                    } catch (JSONException e) {
                                        c_2.z(e, new StringBuilder("dbRelationItem.getFlagDownloading() error: "), TAG);
                                    }
                                } else {
                                    try {
                                        ThemeLog.d(TAG, "dbRelationItem is null, resId : " + relatedItem.getResId() +
                                                ", resType : " + relatedItem.getResType());
                                        ContentValues values = new ContentValues();
                                        JSONObject jsonInfo = new JSONObject();
                                        jsonInfo.putOpt("officialProgress",
                                                OfficialResDownloadManager.calOfficialResProgress(relationItem,
                                                        relatedItem.getResId(), 0));
                                        jsonInfo.putOpt("officialDownloadState", 2);
                                        jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                                        values.put("extra1", jsonInfo.toString());

                                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                        break;
                                    } catch (JSONException e) {
                                        c_2.z(e, new StringBuilder("dbRelationItem is null error: "), TAG);
                                    }
                                }
                            } else {
                                // A downloaded or built-in theme is the completion case, written
                                // only when it is the last element.
                                if (index == relatedResItems.size() - 1) {
                                    try {
                                        ThemeLog.i(TAG, "relatedResItems all downloaded");
                                        ContentValues values = new ContentValues();

                                        JSONObject jsonInfo = new JSONObject();
                                        jsonInfo.putOpt("officialProgress", 100);
                                        jsonInfo.putOpt("officialDownloadState", 3);
                                        jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                                        values.put("extra1", jsonInfo.toString());

                                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                    } catch (JSONException e) {
                                        c_2.z(e, new StringBuilder("relatedResItems all downloaded 2 error: "), TAG);
                                    }
                                }
                            }
                        } else {
                            // Non-theme related items are looked up with
                            // DbUtils.queryResItemByResId instead of the theme query used above,
                            // and checked against download state 3 instead of a download flag.
                            ResItem dbRelationItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), relatedItem.getResId());
                            // Same precedence: null OR (state not 3 AND not built-in).
                            if (dbRelationItem == null
                                    || dbRelationItem.getDownloadState() != 3
                                    && !dbRelationItem.isIsInnerRes()) {
                                if (dbRelationItem != null && dbRelationItem.getDownloadState() == 2) {
                                    try {
                                        ContentValues values = new ContentValues();
                                        JSONObject jsonInfo = new JSONObject();
                                        int realProgress = OfficialResDownloadManager.calOfficialResProgress(relationItem,
                                                dbRelationItem.getResId(),
                                                dbRelationItem.getProgress());
                                        ThemeLog.e(TAG, "dbRelationItem FlagDownloading, resId : " + dbRelationItem.getResId() +
                                                ", resType : " + dbRelationItem.getResType());
                                        ThemeLog.e(TAG, "dbRelationItem FlagDownloading, realProgress : " + realProgress +
                                                ", item progress : " + dbRelationItem.getProgress());
                                        jsonInfo.putOpt("officialProgress", realProgress);
                                        jsonInfo.putOpt("officialDownloadState", 2);
                                        // Unlike the theme branch, the status code is copied from
                                        // the stored row rather than chosen between 193 and 192.
                                        jsonInfo.putOpt("officialDownloadingStatusCode",dbRelationItem.getDownloadingStatusCode());
                                        values.put("extra1", jsonInfo.toString());

                                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                        break;
                                    } catch (JSONException e) {
                                        c_2.z(e, new StringBuilder("dbRelationItem.getDownloadState()  ResPlatConstants.DOWNLOADING error: "), TAG);
                                    }
                                } else {
                                    try {
                                        ThemeLog.d(TAG, "dbRelationItem is null, resId : " + relatedItem.getResId() +
                                                ", resType : " + relatedItem.getResType());
                                        ContentValues values = new ContentValues();
                                        JSONObject jsonInfo = new JSONObject();
                                        jsonInfo.putOpt("officialProgress",
                                                OfficialResDownloadManager.calOfficialResProgress(relationItem,
                                                        relatedItem.getResId(), 0));
                                        jsonInfo.putOpt("officialDownloadState", 2);
                                        jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                                        values.put("extra1", jsonInfo.toString());

                                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                        break;
                                    } catch (JSONException e) {
                                        c_2.z(e, new StringBuilder("dbRelationItem is null, resId 2 error: "), TAG);
                                    }
                                }
                            } else {
                                // As in the theme branch, completion is written only when this
                                // finished item is the last one.
                                if (index == relatedResItems.size() - 1) {
                                    try {
                                        ThemeLog.i(TAG, "relatedResItems all downloaded");
                                        ContentValues values = new ContentValues();
                                        JSONObject jsonInfo = new JSONObject();
                                        jsonInfo.putOpt("officialProgress", 100);
                                        jsonInfo.putOpt("officialDownloadState", 3);
                                        jsonInfo.putOpt("officialDownloadingStatusCode", 193);
                                        values.put("extra1", jsonInfo.toString());

                                        boolean result = DbUtils.updateDbByResId(resItem.getResId(), values);
                                        ThemeLog.i(TAG, "updateOfficialItem## update official theme db, result : " + result);
                                    } catch (JSONException e) {
                                        c_2.z(e, new StringBuilder("relatedResItems all downloaded 3 error: "), TAG);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            MiscHelpers.logError("updateOfficialItem, file not found : ", resDescriptionPath, TAG);
        }
    }

    /**
     * Writes the three progress values into extra1 for resId while holding dbLock, so concurrent
     * calls to this method do not interleave. If building the JSON throws, no update is made and
     * the failure is logged with the intended values.
     */
    public void updateDbRecord(String resId, int officialProgress, int officialDownloadState, int officialDownloadStatusCode) {
        MiscHelpers.logTwoInts("updateDbRecord%%, officialProgress : ", officialProgress, ", officialDownloadState : ",
                officialDownloadState, TAG);
        synchronized (dbLock) {
            try {
                ContentValues values = new ContentValues();
                JSONObject jsonInfo = new JSONObject();
                jsonInfo.putOpt("officialProgress", officialProgress);
                jsonInfo.putOpt("officialDownloadState", officialDownloadState);
                jsonInfo.putOpt("officialDownloadingStatusCode", officialDownloadStatusCode);
                values.put("extra1", jsonInfo.toString());
                ThemeLog.i(TAG, "updateDbRecord@@ update official theme db, " +
                        "progress:" + officialProgress +
                        ", officialDownloadState:" + officialDownloadState +
                        ", officialDownloadingStatusCode:" + officialDownloadStatusCode +
                        ", resId : " + resId);
                boolean result = DbUtils.updateDbByResId(resId, values);
                ThemeLog.i(TAG, "updateDbRecord## update official theme db, " +
                        "progress:" + officialProgress +
                        ", officialDownloadState:" + officialDownloadState +
                        ", officialDownloadingStatusCode:" + officialDownloadStatusCode +
                        ", result:" + result +
                        ", resId : " + resId);
            } catch (JSONException e) {
                ThemeLog.e(TAG, "updateDbRecord## update official theme db error, " +
                        "progress:" + officialProgress +
                        ", officialDownloadState:" + officialDownloadState +
                        ", officialDownloadingStatusCode:" + officialDownloadStatusCode +
                        ", result: false, resId : " + resId);
            }
        }
    }

}
