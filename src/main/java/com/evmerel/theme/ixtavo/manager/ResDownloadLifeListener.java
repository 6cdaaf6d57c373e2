/*
 * Turns download-engine callbacks for theme resources into database updates and EventBus messages
 * of type DownloadInfo2. Every callback reads the same extras from the DownloadInfo: extra one is
 * the resId, extra two the resType, extra three the name, extra four a flag or version whose
 * nonzero value keeps the database row after a failure, and extra five a serialized PkgExtras.
 * Progress and pause callbacks only post events. onDownloadSucceed does the main work: optionally
 * adds a key to the archive, renames it and copies it to final storage, checks and parses it,
 * extracts it, and writes paths and state to the database before posting the result.
 * ResDownloadManager2.statusText is static state that onDownloadSucceed resets and fills with the
 * latest failure reason, which it then reports.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ExternalResourceConstants;
import com.evmerel.theme.common.ThemePreviewFinder;
import com.evmerel.theme.common.ThumbPathFinder;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.DownloadExtraEntry;
import com.evmerel.theme.ixtavo.net.bean.DownloadResultEntry;
import com.evmerel.theme.ixtavo.net.bean.PkgExtras;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;
import com.vivo.ic.dm.network.IHttpDownload;

import app.download.model.DownloadInfo2;
import org.greenrobot.eventbus.EventBus;
import ffpm.FFPMHelper;
import app.format.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import report.DataReporter;
import app.resdb.ResPlatUtils;
import app.resdb.AuthorizeUtils;
import app.resdb.DbUtils;
import wallpaper2.MiscHelpers;
import net.lingala.zip4j.ZipFile;

/**
 * Registered with the download SDK; each override calls super first, then works only from the
 * extras stored on the DownloadInfo.
 */
public final class ResDownloadLifeListener extends SimpleDownloadLifeListener {
    /**
     * Used only by onBeforeDownload, which delegates the authorization check to it.
     */
    public final ResDownloadManager2 resDownloadManager;

    public ResDownloadLifeListener(ResDownloadManager2 resDownloadManager) {
        this.resDownloadManager = resDownloadManager;
    }

    @Override
    public void onBeforeDownload(DownloadInfo downloadInfo) {
        super.onBeforeDownload(downloadInfo);

        // Rows are looked up by the SDK download id first; if none matches, the resId kept in
        // extra one is tried instead, so resItem can still be null when needCheckCore sees it.
        ResItem resItem = DbUtils.queryResItemByDownloadId(ThemeApp.getInstance(), downloadInfo.getId());
        if (resItem == null) {
            ThemeLog.d("ResDownloadManager", "get resItem by downloadId failed,try to get by resId");
            String resId = downloadInfo.getAppExtraOne();
            resItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
        }

        PkgExtras pkgExtras = PkgExtras.parsePkgExtras(downloadInfo.getAppExtraFive());
        // The package name, version name and version code from extra five are passed as resId,
        // resName and version, not the values from the other extras; with no extra five the check
        // is skipped.
        if (ResPlatUtils.needCheckCore(resItem) && pkgExtras != null) {
            String resId = pkgExtras.pkgName;
            String resName = pkgExtras.versionName;
            int version = pkgExtras.versionCode;
            resDownloadManager.checkAuthorize(resItem, resId, resName, version);
        }
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo, int status) {
        super.onDownloadFailed(downloadInfo, status);
        ThemeLog.v("ResDownloadManager", "download failed,status:" + status);
        // The task is cancelled in the SDK before any local state changes, so the engine does not
        // retry it while the row is being updated or removed.
        DownloadManager.getInstance().cancel(downloadInfo.getId());

        boolean isBookExtra;
        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());
        String resName = downloadInfo.getAppExtraThree();
        isBookExtra = NumberUtils.parseInt(downloadInfo.getAppExtraFour()) != 0;
        ResItem resItem = new ResItem();
        resItem.setResId(resId);
        resItem.setResType(resType);
        resItem.setName(resName);
        // A nonzero extra four keeps the row and marks it state 3, the same value a success
        // writes. Zero deletes the row, and the item is reported in state 1.
        if (isBookExtra) {
            ContentValues values = new ContentValues();
            values.put("state", 3);
            resItem.setDownloadState(3);

            DbUtils.updateDbByResId(resId, values);
        } else {
            DbUtils.deleteDbByResId(resId);
            resItem.setDownloadState(1);
        }

        DownloadInfo2 downloadEvent = new DownloadInfo2();
        if (downloadEvent.getResItem() != null) {
            ThemeLog.i("ResDownloadManager", "15_ResChangedEventMessage, ResId : " + downloadEvent.getResItem().getResId());
        }
        // Message type 2 is the failure type; onDownloadSucceed posts the same value when its
        // checks fail.
        downloadEvent.setDownloadMessageType(2);
        downloadEvent.setResItem(resItem);
        downloadEvent.setDownloadStatus(status);
        EventBus.getDefault().post(downloadEvent);

        // User cancels also arrive as error statuses; they are filtered out here so that only real
        // failures reach the FFPM report, with the status, type and resId as extra fields.
        if (Downloads.Impl.isStatusError(status) && !Downloads.Impl.isCancle(status)) {
            ArrayList<String> extendsInfo = new ArrayList<>();
            extendsInfo.add("downloading failed");
            extendsInfo.add(String.valueOf(status));
            extendsInfo.add(String.valueOf(resType));
            extendsInfo.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_45", 3, 1, extendsInfo);
        }
    }

    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo, int status) {
        super.onDownloadPaused(downloadInfo, status);
        String resId = downloadInfo.getAppExtraOne();
        ThemeLog.d("ResDownloadManager", "download pause:status:" + status + " ,resId = " + resId);
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());
        // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25.
        int i = (int) (downloadInfo.getCurrentBytes() * 100L / downloadInfo.getTotalBytes());
        // A pause at 100% is ignored, because the finished file is handled by onDownloadSucceed
        // and an event here would show a paused state for a completed item.
        if (100 == i) {
            ThemeLog.d("ResDownloadManager", "download pause progress 100 :status:" + status + " ,resId = " + resId);
            return;
        }
        ResItem resItem = new ResItem();
        resItem.setResId(resId);
        resItem.setResType(resType);
        resItem.setProgress(i);
        resItem.setDownloadingStatusCode(status);

        DownloadInfo2 downloadEvent = new DownloadInfo2();
        boolean isBookExtra;
        downloadEvent.setDownloadMessageType(4);
        downloadEvent.setResItem(resItem);
        isBookExtra = NumberUtils.parseInt(downloadInfo.getAppExtraFour()) != 0;
        // A nonzero extra four reports state 9 and zero reports state 2. The same choice is made
        // for progress events in onDownloadSizeChange.
        resItem.setDownloadState(isBookExtra ? 9 : 2);
        downloadEvent.setDownloadStatus(status);
        EventBus.getDefault().post(downloadEvent);
    }

    @Override
    public void onDownloadPausedByNetChange(long[] downloadIds) {
        super.onDownloadPausedByNetChange(downloadIds);
        ThemeLog.d("ResDownloadManager", "onDownloadPausedByNetChange,downloadIds:" + Arrays.toString(downloadIds));
    }

    @Override
    public void onDownloadSizeChange(DownloadInfo downloadInfo, long currentBytes, long totalBytes, long speed) {
        super.onDownloadSizeChange(downloadInfo, currentBytes, totalBytes, speed);
        int status = downloadInfo.getStatus();
        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());
        // Uses the byte counts passed to the callback, not the ones on the DownloadInfo; 999 of
        // 1000 bytes gives 99 because of integer division.
        int i = (int) (currentBytes * 100L / totalBytes);

        // Progress is capped at 99, so 100% is shown only after onDownloadSucceed has checked and
        // extracted the file: 1000 of 1000 bytes is posted as 99.
        if (100 == i) {
            i = 99;
        }

        ResItem resItem = new ResItem();
        resItem.setResId(resId);
        resItem.setResType(resType);
        resItem.setProgress(i);
        resItem.setDownloadingStatusCode(status);

        // 196 is the "queued for wifi" status
        if (!Downloads.Impl.isStatusError(status) && status != 196) {
            DownloadInfo2 downloadEvent = new DownloadInfo2();
            ThemeLog.i("ResDownloadManager", "initDownloadSDK 16_ResChangedEventMessage, ResId : " + resId + ", progress =" + i);
            downloadEvent.setDownloadMessageType(3);
            downloadEvent.setResItem(resItem);
            boolean isBookExtra = NumberUtils.parseInt(downloadInfo.getAppExtraFour()) != 0;
            resItem.setDownloadState(isBookExtra ? 9 : 2);
            downloadEvent.setDownloadStatus(status);

            EventBus.getDefault().post(downloadEvent);
        } else if (status == 196) {
            ThemeLog.i("ResDownloadManager", "curStatus : STATUS_QUEUED_FOR_WIFI");
        }
    }

    @Override
    public void onDownloadStartByNetChange(long[] downloadIds) {
        super.onDownloadStartByNetChange(downloadIds);
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo, int status) {
        super.onDownloadStatusChanged(downloadInfo, status);
    }

    @Override
    public void onDownloadSucceed(DownloadInfo downloadInfo, int status) {
        super.onDownloadSucceed(downloadInfo, status);

        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());
        String resName = downloadInfo.getAppExtraThree();
        // The same fourth extra that works as a flag in the other callbacks is read here as a
        // version; a value of 0 treats the download as non-silent, which later decides whether
        // failure deletes the cache file and the row.
        int version = NumberUtils.parseInt(downloadInfo.getAppExtraFour());

        DownloadExtraEntry extraEntry = new DownloadExtraEntry(resId, resName, version, resType);
        DownloadResultEntry resultEntry = new DownloadResultEntry();
        resultEntry.filePath = downloadInfo.getFileName();
        resultEntry._id = downloadInfo.getId();
        resultEntry.success = true;
        resultEntry.finalStatus = status;

        ThemeLog.i("ResDownloadManager", "initDownloadSDK onDownloadSucceed, ResId : " + resId);

        Context context = ThemeApp.getInstance();
        ThemeLog.d("ResDownloadManager", "onHandleDownloadResult, start!");
        // Reset so that a failure reason from an earlier download is not reported for this one;
        // each check below that fails overwrites it.
        ResDownloadManager2.statusText = "";
        if (resultEntry.success && ResPlatUtils.needCheckCore(null)) {
            // When the core check applies, the boolean result of addKeyToZip replaces success, so
            // a failed key injection skips every file step below.
            resultEntry.success = AuthorizeUtils.addKeyToZip(ThemeApp.getInstance(),
                    resultEntry.filePath, resType, extraEntry.resId, 2);
        }

        if (resultEntry.success) {
            // A renamed path is kept only if the rename worked; otherwise the original temporary
            // path is used from here on.
            resultEntry.filePath = renameResFile(extraEntry, resultEntry);
            // On emulated storage the archive is copied out of the download directory into the
            // final save dir for its type; on other storage it stays where the SDK wrote it.
            if (StorageManagerWrapper.getInstance().isEmulate()) {
                File srcFile = new File(resultEntry.filePath);
                File destFile = new File(IxtaVoStorageManager.getInstance().getResFinalSaveDir(
                        resType) + srcFile.getName());

                ThemeLog.d("ResDownloadManager", "srcFile = " + srcFile.getPath()
                        + ", and destFile = " + destFile.getPath());
                File destFileParent = new File(IxtaVoStorageManager.getInstance().getResFinalSaveDir(resType));
                // The target directory is created and its permissions set only when it is missing;
                // a failed mkdir is logged and the copy is still attempted.
                if (!destFileParent.exists()) {
                    boolean success = ThemeFileUtils.mkThemeDirs(destFileParent);
                    if (!success) {
                        ThemeLog.d("ResDownloadManager", "data dir create failed!!");
                    }
                    ThemeUtils.chmodDir(destFileParent);
                }
                ThemeLog.d("ResDownloadManager", "begin to copyFile.");
                boolean bRet = ThemeUtils.copyFile(srcFile.getPath(), destFile.getPath());

                // The copy is tried exactly twice; the second result decides both the path switch
                // and whether the source is deleted.
                if (!bRet) {
                    ThemeLog.d("ResDownloadManager", "copyFile failed, try again");
                    bRet = ThemeUtils.copyFile(srcFile.getPath(), destFile.getPath());
                    MiscHelpers.logBoolean("try again ret:", bRet, "ResDownloadManager");
                }

                // The source is deleted only after a successful copy, so on failure the original
                // file stays and filePath still points at it.
                boolean delete = bRet && new File(resultEntry.filePath).delete();
                if (bRet) {
                    resultEntry.filePath = destFile.getAbsolutePath();
                    ThemeUtils.chmod(new File(resultEntry.filePath));
                } else {
                    ThemeLog.d("ResDownloadManager", "copy failed,detail info:srcFile length is " + srcFile.length()
                            + ", destFile length is " + destFile.length());
                }
                MiscHelpers.logTwoBooleans("copy success===", bRet, ",delete===", delete, "ResDownloadManager");
            }
        }

        if (resultEntry.success) {
            String filePath = resultEntry.filePath;
            File destFile = new File(filePath);
            // A missing or empty file fails the result even though the SDK reported success.
            if (!destFile.exists() || destFile.length() <= 0) {
                resultEntry.success = false;
                ResDownloadManager2.statusText = "destFile not exists or length = 0";
                ThemeLog.d("ResDownloadManager", "path:" + filePath + " ,destFile not exists or length is 0");
            } else {
                if (destFile.isFile()) {
                    ThemeLog.d("ResDownloadManager", "path:" + filePath + " ,destFile.length = " + destFile.length());
                }

                ResItem resItem = ResPlatUtils.parseResFile(filePath, resType, false);
                if (resItem == null) {
                    ThemeLog.d("ResDownloadManager", "parse zip file error!");
                    resultEntry.success = false;
                    // 100001 replaces the SDK status as finalStatus, so listeners of the posted
                    // event can tell a parse failure from a network status.
                    resultEntry.finalStatus = 100001;
                    ResDownloadManager2.statusText = "parse zip file error!";
                }
                resultEntry.resItem = resItem;
                // Type 105 items are always marked official, which later selects 2 rather than 3
                // in the overseas report.
                if (resultEntry.resItem != null && resultEntry.resItem.getResType() == 105) {
                    resultEntry.resItem.setOfficial(true);
                }
            }
        }

        // The row must still exist; if it was removed while the download finished, a good file is
        // still treated as failed.
        ResItem dbItem = DbUtils.queryResItemByResId(context, extraEntry.resId);
        if (dbItem == null) {
            resultEntry.success = false;
            ThemeLog.d("ResDownloadManager", "Item not found in DB,maybe user cancel download");
            ResDownloadManager2.statusText = "Item not found in DB,maybe user cancel download";
        }

        // on failure, a non-silent download also drops its cache file and DB row
        boolean slient = extraEntry.version != 0;
        if (!resultEntry.success) {
            if (!slient) {
                ThemeFileUtils.rmFile(resultEntry.filePath);
                DbUtils.deleteDbByResId(extraEntry.resId);
            }
            // Silent downloads keep their file and row on failure, but in every failure case the
            // SDK task is cancelled.
            DownloadManager.getInstance().cancel(resultEntry._id);
        }

        if (resultEntry.success) {
            // The archive name without its extension names the extraction folder: a file named
            // Ocean.itz in the save dir becomes the save dir plus Ocean and a separator.
            String zipName = new File(resultEntry.filePath).getName().substring(0, (new File(
                    resultEntry.filePath)).getName().lastIndexOf(".itz"));
            String resFinalSaveDir = IxtaVoStorageManager.getInstance().getResFinalSaveDir(extraEntry.resType);
            String unzipDir = resFinalSaveDir + zipName + File.separator;
            File resDestFile = new File(unzipDir);
            // extraction is skipped when the destination dir could not be created
            boolean destDirReady = true;
            if (!resDestFile.exists()) {
                try {
                    ThemeFileUtils.mkThemeDirs(resDestFile);
                } catch (Exception e) {
                    ThemeLog.e("ResDownloadManager", "create final resDir failed, msg is : " + e.getMessage());
                    destDirReady = false;
                }
            } else {
                // An existing folder is emptied first, so files from an earlier copy of the
                // resource do not mix with the new extraction.
                ThemeFileUtils.deleteFilesInDir(resDestFile);
            }

            if (destDirReady) {
                try {
                    ThemeFileUtils.extractThemeAll(new ZipFile(resultEntry.filePath), unzipDir);
                    (new File(resultEntry.filePath)).delete();
                    ThemeUtils.chmodDir(new File(resFinalSaveDir));
                    ApplyThemeUtils.chmodFile(new File(resFinalSaveDir));
                } catch (ZipException e) {
                    ThemeLog.e("ResDownloadManager", "extract res to dir failed, error is " + e.getMessage());
                }

                // From here on filePath is the extraction folder, not the archive, and the
                // database and event receive this folder.
                resultEntry.filePath = unzipDir;
                resultEntry.resItem.setFilePath(unzipDir);
            }

            if (extraEntry.resType == 105) {
                // Type 105 resources carry a nested content.zip in their content folder, which is
                // unpacked in place; if it is missing, only an error is logged.
                String unzipDirForContentZip = resultEntry.resItem.getFilePath() + "content" + File.separator;
                String contentZipPath = TextHelper.concatStrings(unzipDirForContentZip, "content.zip");
                if (MiscHelpers.fileExists(contentZipPath)) {
                    ResDownloadManager2.unzipContentZip(unzipDirForContentZip, contentZipPath);
                } else {
                    MiscHelpers.logError("error file path : ", contentZipPath, "ResDownloadManager");
                }

            }
        }

        // 更新数据库
        String entryResId = extraEntry.resId;
        ContentValues values = new ContentValues();
        boolean zipSuccess = resultEntry.success;
        if (zipSuccess) {
            values.put("state", 3);
            values.put("name", extraEntry.resName);
            values.put("file_path", resultEntry.filePath);
            values.put("file_path", resultEntry.filePath);
            if (resultEntry.resItem != null) {
                values.put("download_time", resultEntry.resItem.getDownloadTime());
                ResDownloadManager2.putWallpaperExtras(values, resultEntry.resItem);
            }

            // Matting is used for the thumb and preview lists only when the device reports support
            // value 1 and the item is an online edit theme.
            boolean editThemeMatting = ThemeUtils.supportMatting() == 1;
            boolean editTheme = ThemeUtils.isEditThemeOnline(resultEntry.resItem);
            File previewDir = new File(resultEntry.filePath + "preview/");
            File previewStyleDir = new File(resultEntry.filePath + "preview_style/");
            File thumbDir = new File(resultEntry.filePath + "thumb/");
            File thumbStyleDir = new File(resultEntry.filePath + "thumb199/");
            File[] previewFiles = previewDir.exists() ? previewDir.listFiles() : null;
            File[] thumbDirs = thumbDir.exists() ? thumbDir.listFiles() : null;
            // Only the first file in thumb that checkIsDefaultThumb accepts becomes thumb_path; if
            // none match, thumb_path is not set.
            if (thumbDirs != null && thumbDirs.length > 0) {
                for (File file : thumbDirs) {
                    if (ResPlatUtils.checkIsDefaultThumb(file, resultEntry.resItem)) {
                        values.put("thumb_path", file.getAbsolutePath());
                        break;
                    }
                }
            }
            if (thumbStyleDir.exists()) {
                List<String> thumbPathList;
                // thumb199 may hold style subfolders or flat files, so the finder is picked by its
                // layout; the resulting list is stored as JSON in thumb_path_v2.
                if (ThumbPathFinder.hasThumbStyleFolder(thumbStyleDir)) {
                    thumbPathList = ThumbPathFinder.collectNestedThumbPaths(thumbStyleDir,
                            editThemeMatting && editTheme);
                } else {
                    thumbPathList = ThumbPathFinder.collectFlatThumbPaths(thumbStyleDir,
                            editThemeMatting && editTheme);
                }
                ThemeLog.d("ResDownloadManager", "download success thumbPath199 = " + GsonUtil.bean2Json(thumbPathList));
                values.put("thumb_path_v2", GsonUtil.bean2Json(thumbPathList));
            }
            if (previewFiles != null && previewFiles.length > 0) {
                List<String> previewPathList = new ArrayList<>();
                // For type 105 the finder builds the preview list, and preview_style is stored
                // separately as JSON and also kept on the item; other types list every file in
                // preview in the order listFiles returns.
                if (extraEntry.resType == 105) {
                    previewPathList = ThemePreviewFinder.collectFlatPreviewPaths(previewDir,
                            editThemeMatting && editTheme);
                    if (previewStyleDir.exists()) {
                        ArrayList<String> previewStylePathList = ThemePreviewFinder.collectNestedPreviewPaths(previewStyleDir,
                                editThemeMatting && editTheme);
                        if (resultEntry.resItem != null) {
                            resultEntry.resItem.setPreviewStyleList(previewStylePathList);
                        }
                        ThemeLog.d("ResDownloadManager", "download success previewStyleList = "
                                + GsonUtil.bean2Json(previewStylePathList));
                        values.put("preview_path_v2", GsonUtil.bean2Json(previewStylePathList));
                    }
                } else {
                    for (File file : previewFiles) {
                        previewPathList.add(file.getAbsolutePath());
                    }
                }

                values.put("preview_path", GsonUtil.bean2Json(previewPathList == null ? new ArrayList<>() : previewPathList));
            }

            if (resultEntry.resItem != null) {
                if (ResPlatUtils.isSupportResUpdate()) {
                    // An edition of 0 or less is stored as 1, so a row written while res updates
                    // are supported always has an edition of at least 1.
                    values.put("edition", resultEntry.resItem.getEdition() > 0 ? resultEntry.resItem.getEdition() : 1);
                }

                if (!TextUtils.isEmpty(resultEntry.resItem.getExtra())) {
                    values.put("extra", resultEntry.resItem.getExtra());
                }

                resultEntry.resItem.setDownloadState(3);
            }

        } else {
            boolean bookDownload;
            // Matches the failure rule above: a zero version writes state 1 and a nonzero version
            // writes state 3.
            bookDownload = extraEntry.version == 0;
            int dbState = bookDownload ? 1 : 3;
            if (resultEntry.resItem != null) {
                resultEntry.resItem.setDownloadState(dbState);
                ResDownloadManager2.putWallpaperExtras(values, resultEntry.resItem);
            }
            values.put("state", dbState);
        }

        boolean success = DbUtils.updateDbByResId(entryResId, values);
        // If the update hits no row and the download succeeded, a row is inserted with res_id
        // added. download_time is then taken from the folder's last-modified time when the folder
        // exists.
        if (!success && resultEntry.success) {
            values.put("res_id", entryResId);

            if (!TextUtils.isEmpty(resultEntry.filePath)) {
                File destFile = new File(resultEntry.filePath);
                if (destFile.exists()) {
                    values.put("download_time", destFile.lastModified());
                }
            }
            DbUtils.insertDb(values);
        }

        // 更新通知
        DownloadInfo2 downloadEvent = new DownloadInfo2();
        if (downloadEvent.getResItem() != null) {
            ThemeLog.i("ResDownloadManager", "18_ResChangedEventMessage, ResId : " + downloadEvent.getResItem().getResId());
        }
        // Type 1 means success and type 2 failure; the status is either the SDK status or 100001
        // from a parse failure.
        downloadEvent.setDownloadMessageType(resultEntry.success ? 1 : 2);
        if (resultEntry.success) {
            downloadEvent.setResItem(resultEntry.resItem);
            if (DeviceTypeUtils.isOverseas()) {
                DataReporter.getInstance().reportDownloadStatus(resultEntry.resItem.getResType(), "complete", resultEntry.resItem.getResId(), ThemeApp.state,
                        resultEntry.resItem.isOfficial() ? 2 : 3, "");
            }
        } else {
            // On failure a minimal item is posted with the same state rule as the database write,
            // so listeners see state 1 or 3 matching the row.
            ResItem resItem = new ResItem();
            resItem.setResId(extraEntry.resId);
            resItem.setResType(extraEntry.resType);
            resItem.setDownloadState(extraEntry.version == 0 ? 1 : 3);
            downloadEvent.setResItem(resItem);

            if (DeviceTypeUtils.isOverseas()) {
                // The parsed item is reported when there is one, so its official flag is used;
                // otherwise the minimal item is reported, along with the failure reason in
                // statusText.
                ResItem reportItem = resultEntry.resItem != null ? resultEntry.resItem : resItem;
                DataReporter.getInstance().reportDownloadStatus(reportItem.getResType(), "failed", reportItem.getResId(), ThemeApp.state,
                        reportItem.isOfficial() ? 2 : 3,
                        ResDownloadManager2.statusText);
            }
        }
        downloadEvent.setDownloadStatus(resultEntry.finalStatus);
        EventBus.getDefault().post(downloadEvent);
        if (resultEntry.success) {
            // The SDK task is cancelled after the event has been posted, so the file's handling is
            // complete before the engine drops its record.
            DownloadManager.getInstance().cancel(resultEntry._id);

            // Type 106 items are also handed to the in-call UI provider as JSON through a
            // download_complete call.
            if (extraEntry.resType == 106) {
                Bundle data = new Bundle();
                data.putString("downloadItem", GsonUtil.bean2Json(resultEntry.resItem));
                ThemeApp.getInstance().getContentResolver().call(ExternalResourceConstants.InCallUi.IN_CALL_CONTENT_URI, "download_complete", null, data);
            }
        }
    }

    @Override
    public void onRequestFailed(DownloadInfo downloadInfo, IHttpDownload netResponse) throws com.vivo.ic.dm.StopRequestException {
        super.onRequestFailed(downloadInfo, netResponse);
        ThemeLog.v("ResDownloadManager", "download onRequestFailed");
    }

    /**
     * Only SDK paths ending in _temp.itz are renamed, to the resource name plus .itz in the same
     * directory: dir/abc_temp.itz with name Ocean becomes dir/Ocean.itz. Any other path, empty or
     * not, is returned unchanged.
     */
    private String renameResFile(DownloadExtraEntry extraEntry, DownloadResultEntry resultEntry) {
        String resultPath = resultEntry.filePath;
        if (TextUtils.isEmpty(resultPath)) {
            return resultPath;
        }
        if (resultPath.endsWith("_temp.itz")) {
            String zipName = TextHelper.appendTwoStrings(new StringBuilder(), extraEntry.resName, ".itz");
            String newPath = resultEntry.filePath.substring(0, resultEntry.filePath.lastIndexOf('/') + 1) + zipName;
            File tempFile = new File(resultPath);
            File newFile = new File(newPath);
            // A file already at the target name is removed first, so renameTo can take its place.
            if (newFile.exists()) {
                ThemeFileUtils.rmFile(newPath);
            }

            // If the rename fails, the temporary path is returned and later steps work on the temp
            // file.
            if (tempFile.renameTo(newFile)) {
                resultPath = newPath;
            }
            if (resultEntry.resItem != null) {
                resultEntry.resItem.setEdition(extraEntry.version);
            }
        }

        return resultPath;
    }
}
