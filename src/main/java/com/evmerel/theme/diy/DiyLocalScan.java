/*
 * Rebuilds the local DIY records from DIY files found on storage, using code 10 throughout. Three
 * directories are scanned into one list: the internal download path, the external download path
 * when a real removable volume is mounted, and the resource save path. In each directory, files
 * ending in ThemeConstants.DIY_FILE are read as JSON and parsed into DiyEntry objects. After bad
 * records are deleted, every parsed entry is upserted, the count is reported, and the scan is
 * recorded with saveScan. getResItemMaps always returns a new empty map.
 */
package com.evmerel.theme.diy;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Diy的本地管理工具类
 *
 */
public class DiyLocalScan implements IResLocalScan {
    private static final String TAG = "DiyLocalScan";
    private DataExposeUtils exposeUtils = new DataExposeUtils();
    public DiyLocalScan() {
    }

    @Override
    public HashMap<String, ThemeItem> getResItemMaps() {
        return new HashMap<>();
    }

    @Override
    public void scanLocalRes() {
        String diyPath;

        StorageManagerWrapper mStorageCacheManager = StorageManagerWrapper.getInstance();
        // Without internal storage nothing is scanned, reported or recorded, so saveScan is not
        // called either.
        if (!mStorageCacheManager.isInternalStorageMounted()) {
            return;
        }

        ArrayList<DiyEntry> tempList = new ArrayList<>();
        diyPath = mStorageCacheManager.getInternalDownloadPath(10);
        scanLocalDiyDir(diyPath, tempList);
        // The external path is scanned only when storage is not emulated, a volume path exists and
        // that volume is mounted.
        if (!mStorageCacheManager.isEmulate() && !TextUtils.isEmpty(mStorageCacheManager.getExternalVolumePath()) && mStorageCacheManager.isExternalStorageMounted()) {
            diyPath = mStorageCacheManager.getExternalDownloadPath(10);
            scanLocalDiyDir(diyPath, tempList);
        }
        diyPath = mStorageCacheManager.getResSavePath(10);
        scanLocalDiyDir(diyPath, tempList);

        // Bad records for code 10 are removed before the upserts below run.
        LocalScanManager.getInstance().deleteBadData(ThemeApp.getInstance(), 10, LocalScanManager.getInstance().getBadDataId(ThemeApp.getInstance(), null, 10));

        for (int i = 0; i < tempList.size(); i++) {
            // Entries are upserted in scan order. If the same entry appears in two directories, it
            // is written twice, and the later directory's copy is written last.
            DiyUtils.updateOrInsertDiyEntry(tempList.get(i));
        }
        // 本地Diy数据埋点
        exposeUtils.reportLocalDiyData(1013,tempList.size());
        // Recorded only after all upserts and the report have finished.
        LocalScanManager.saveScan(10);

        ThemeLog.d(TAG, "scanDiyRes tempList = " + tempList);
    }

    private void scanLocalDiyDir(String path, ArrayList<DiyEntry> tempList) {
        File resDir = new File(path);
        ThemeLog.dir(TAG, "resDir = " + resDir + "   " + resDir.exists());

        if (!resDir.exists()) {
            // A missing directory is created and its permissions set. exists() is checked again
            // below because creation may fail.
            ThemeFileUtils.mkThemeDirs(resDir);
            ApplyThemeUtils.chmodFile(resDir);
        }
        if (resDir.exists() && resDir.isDirectory()) {
            String[] resArrays = resDir.list();
            // list() returns null on an I/O error, in which case the directory contributes
            // nothing.
            if (resArrays != null) {
                for (String file : resArrays) {
                    if (file.endsWith(ThemeConstants.DIY_FILE)) {
                        // The path and file name are joined without a separator, so path must end
                        // with one. For example, "/a/b/" and "c" give "/a/b/c".
                        String json = ApplyThemeUtils.readFile(path + file);
                        DiyEntry diyEntry = DiyUtils.convertStrToDiyEntry(json);
                        // Files whose JSON does not parse to an entry are skipped and not added to
                        // the list.
                        if (diyEntry != null) {
                            diyEntry.setPath(path + file);
                            tempList.add(diyEntry);
                        }
                    }
                }
            }
        }
    }
}
