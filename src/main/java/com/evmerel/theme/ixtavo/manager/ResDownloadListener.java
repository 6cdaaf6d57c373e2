/*
 * Turns the download engine's lifecycle callbacks for theme resources into theme database changes
 * and EventBus DownloadState messages. Each DownloadInfo carries the resource identity in its
 * extra fields: one is the resId, two the resType, three the name and five the packed package
 * extras. Extra four is read as a pause flag in the failure, pause and progress callbacks, but as
 * a version in the success callback. Before a download starts, the resource record is looked up
 * and authorization may be requested through the shared ResDownloadManager. A finished file is
 * keyed, renamed, perhaps copied to final storage, parsed, extracted into a directory and recorded
 * in the database before the result message is posted.
 */
package com.evmerel.theme.ixtavo.manager;

import org.greenrobot.eventbus.EventBus;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ExternalResourceConstants;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.DownloadExtraEntry;
import com.evmerel.theme.ixtavo.net.bean.DownloadResultEntry;
import com.evmerel.theme.ixtavo.net.bean.PkgExtras;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.ic.dm.StopRequestException;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;
import com.vivo.ic.dm.network.IHttpDownload;

import app.theme.data.AuthorizeUtil;
import app.theme.data.FileOperateUtils;
import app.theme.data.ResPlatUtils;
import app.theme.data.ThemeDbUtils;
import app.theme.download.DownloadState;
import ffpm.FFPMHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import net.lingala.zip4j.exception.ZipException;

/**
 * 下载监听器，监听下载的各种状态事件
 *
 * @see SimpleDownloadLifeListener
 */
public class ResDownloadListener extends SimpleDownloadLifeListener {
    /**
     * Log tag; its value is the manager's name, so this listener's entries appear under the same
     * tag as the manager's.
     */
    private static final String TAG = "ResDownloadManager";

    /**
     * Manager supplied at construction; within this class only onBeforeDownload uses it, to run
     * the authorization check.
     */
    public final ResDownloadManager downloadManager;

    public ResDownloadListener(ResDownloadManager downloadManager) {
        super();
        this.downloadManager = downloadManager;
    }

    /**
     * 在数据下载任务开始前调用，从数据库中获取资源信息并检查授权
     */
    @Override
    public void onBeforeDownload(DownloadInfo info) {
        super.onBeforeDownload(info);
        Context context = ThemeApp.getInstance();
        ResItem aItem = ThemeDbUtils.queryResItemByDownloadId(context, info.getId()); // 数据下载任务开始前查询数据库获得临时缓存信息
        if (aItem == null) { // 查询数据库为空
            ThemeLog.d(TAG, "get resItem by downloadId failed,try to get by resId");
            // Fallback lookup by the resId kept in extra one; if both lookups fail, aItem stays
            // null and is still passed to needCheckCore.
            String resId = info.getAppExtraOne();
            aItem = ThemeDbUtils.queryResItemByResId(context, resId);
        }
        // Package extras come from extra five; authorization runs only when needCheckCore accepts
        // the item and this parse returned a non-null value.
        PkgExtras pkgExtras = PkgExtras.parsePkgExtras(info.getAppExtraFive());
        // 检查授权
        if (ResPlatUtils.needCheckCore(aItem) && pkgExtras != null) {
            downloadManager.checkAuthorize(aItem, pkgExtras.pkgName, pkgExtras.versionName, pkgExtras.versionCode);
        }
    }

    /**
     * 在下载出现错误的时候调用回调用，包括停止下载、runable抛出exception等错误。
     */
    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo, int status) {
        super.onDownloadFailed(downloadInfo, status); // 在下载出现错误时调用这个方法：包括停止下载、runable抛出exception等错误。
        ThemeLog.v(TAG, "download failed,status:" + status);
        // The engine task is cancelled on every failure, a user pause included; the paused state
        // survives only in the theme database record kept below.
        DownloadManager.getInstance().cancel(downloadInfo.getId());

        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());
        String resName = downloadInfo.getAppExtraThree();
        int isPause = NumberUtils.parseInt(downloadInfo.getAppExtraFour()); // 非0表示暂停状态
        boolean userPause = isPause != 0;

        ResItem downloadItem = new ResItem();
        downloadItem.setResId(resId);
        downloadItem.setResType(resType);
        downloadItem.setName(resName);

        // A user pause keeps the record and stores state 3; any other failure deletes the record
        // and reports state 1. For example, extra four "1" stores state 3, while "0" removes the
        // row.
        ContentValues values;
        if (userPause) {
            values = new ContentValues();
            values.put("state", 3);
            downloadItem.setDownloadState(3);
            ThemeDbUtils.updateDbByResId(resId, values);
        } else {
            ThemeDbUtils.deleteDbByResId(resId);
            downloadItem.setDownloadState(1);
        }

        DownloadState downloadState = new DownloadState();
        if (downloadState.getResItem() != null) {
            ThemeLog.i(TAG, "15_ResChangedEventMessage, ResId : " + downloadState.getResItem().getResId());
        }
        downloadState.setDownloadMessageType(2);  // 接着 下载发生错误，准备上报 下载发生错误 的事件
        downloadState.setResItem(downloadItem);
        downloadState.setDownloadStatus(status);
        EventBus.getDefault().post(downloadState); // 发送消息实体

        /* 将非取消事件的请求失败的事件上报 */
        if (Downloads.Impl.isStatusError(status) && !Downloads.Impl.isCancle(status)) {
            ArrayList<String> resourceList = ExposeLogUtils.singletonList("downloading failed");
            resourceList.add(String.valueOf(status));
            resourceList.add(String.valueOf(resType));
            resourceList.add(resId);
            FFPMHelper.getInstance().reportFFPMData("10003_45", 3, 1, resourceList);
        }

    }

    /**
     * 在下载任务暂停的时候调用
     */
    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo, int status) {
        super.onDownloadPaused(downloadInfo, status);
        ThemeLog.d(TAG, "download pause:" + "status:" + status);
        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());

        // Progress is an integer percentage truncated toward zero: 512 of 1024 bytes gives 50, and
        // 1023 of 1024 gives 99, which is still reported as a pause.
        long totalLength = downloadInfo.getTotalBytes();
        long nowLength = downloadInfo.getCurrentBytes();
        int progress = (int) (nowLength * 100 / totalLength);
        // Only an exactly complete transfer, such as 1024 of 1024, reaches 100 and returns before
        // any message is built.
        if (100 == progress) { // 进度为100%时不上报暂停事件
            return;
        }

        ResItem downloadItem = new ResItem();
        downloadItem.setResId(resId);
        downloadItem.setResType(resType);
        downloadItem.setProgress(progress);
        downloadItem.setDownloadingStatusCode(status);

        DownloadState downloadState = new DownloadState();
        if (downloadState.getResItem() != null) {
            ThemeLog.i(TAG, "14_ResChangedEventMessage, ResId : " + downloadState.getResItem().getResId());
        }
        downloadState.setDownloadMessageType(4); // 接着 下载暂停，准备上报 下载暂停 的事件
        downloadState.setResItem(downloadItem); // 设置下载的Item实体

        // Same mapping as the progress callback: a non-zero extra four gives state 9, otherwise
        // state 2.
        int isPause = NumberUtils.parseInt(downloadInfo.getAppExtraFour()); // 非0表示暂停状态
        boolean userPause = isPause != 0;
        if (userPause) {
            downloadItem.setDownloadState(9);
        } else {
            downloadItem.setDownloadState(2);
        }
        downloadState.setDownloadStatus(status);
        EventBus.getDefault().post(downloadState); // 发送消息实体
    }

    /**
     * 网络切换断开下载的时候调用
     */
    @Override
    public void onDownloadPausedByNetChange(long[] downloadIds) {
        // Only logs the affected ids; no state or message is produced for a network-driven pause.
        super.onDownloadPausedByNetChange(downloadIds);
        ThemeLog.d(TAG, "onDownloadPausedByNetChange,downloadIds:" + Arrays.toString(downloadIds));
    }

    /**
     * 在下载任务发生数据变化的时候调用
     */
    @Override
    public void onDownloadSizeChange(DownloadInfo downloadInfo, long nowLength, long totalLength, long speed) {
        super.onDownloadSizeChange(downloadInfo, nowLength, totalLength, speed);
        int curStatus = downloadInfo.getStatus();
        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());

        // Truncated percentage as in onDownloadPaused; a full transfer is shown as 99, so the
        // progress message never carries 100.
        int progress = (int) (nowLength * 100 / totalLength);
        if (100 == progress) { // 下载过程中进度最多显示99
            progress = 99;
        }

        ResItem downloadItem = new ResItem();
        downloadItem.setResId(resId);
        downloadItem.setResType(resType);
        downloadItem.setProgress(progress);
        downloadItem.setDownloadingStatusCode(curStatus);

        // 196: 等待WiFi的状态
        if (Downloads.Impl.isStatusError(curStatus) || curStatus == 196) {
            if (curStatus == 196) {
                ThemeLog.i(TAG, "curStatus : STATUS_QUEUED_FOR_WIFI");
            }
        } else {
            DownloadState downloadState = new DownloadState();
            if (downloadState.getResItem() != null) {
                ThemeLog.i(TAG, "16_ResChangedEventMessage, ResId : " + downloadState.getResItem().getResId());
            }
            downloadState.setDownloadMessageType(3); // 接着 下载进行中，准备上报 下载进度 的事件
            downloadState.setResItem(downloadItem); // 设置下载的Item实体

            // A non-zero extra four marks the progress item with state 9, otherwise 2, matching
            // onDownloadPaused.
            int isPause = NumberUtils.parseInt(downloadInfo.getAppExtraFour());  // 非0表示暂停状态
            boolean userPause = isPause != 0;
            if (userPause) {
                downloadItem.setDownloadState(9);
            } else {
                downloadItem.setDownloadState(2);
            }
            downloadState.setDownloadStatus(curStatus);
            EventBus.getDefault().post(downloadState); // 发送消息实体
        }
    }

    /**
     * 在网络切换的时候从暂停状态开始下载的时候调用
     */
    @Override
    public void onDownloadStartByNetChange(long[] downloadIds) {
        // Only defers to the base listener; no resumed state is posted here.
        super.onDownloadStartByNetChange(downloadIds);
    }

    /**
     * 当下载的过程中状态改变时调用
     */
    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo, int state) {
        // Only defers to the base listener; state changes are reported through the more specific
        // callbacks.
        super.onDownloadStatusChanged(downloadInfo, state);
    }

    /**
     * 在数据下载完成的时候回调，处理下载的文件并更新数据库。
     */
    @Override
    public void onDownloadSucceed(DownloadInfo downloadInfo, int status) {
        super.onDownloadSucceed(downloadInfo, status); // 列表中的下载完成

        String resId = downloadInfo.getAppExtraOne();
        int resType = NumberUtils.parseInt(downloadInfo.getAppExtraTwo());
        String resName = downloadInfo.getAppExtraThree();
        // Here extra four is treated as a version; a non-zero value marks this download as an
        // update further down.
        int version = NumberUtils.parseInt(downloadInfo.getAppExtraFour());
        DownloadExtraEntry extraEntry = new DownloadExtraEntry(resId, resName, version, resType);

        // The result starts out successful with the engine's file name and status; each later step
        // can only clear success, never set it back.
        DownloadResultEntry resultEntry = new DownloadResultEntry();
        resultEntry.filePath = downloadInfo.getFileName();
        resultEntry._id = downloadInfo.getId();
        resultEntry.success = true;
        resultEntry.finalStatus = status;

        Context context = ThemeApp.getInstance();
        ThemeLog.d(TAG, "onHandleDownloadResult, start!");
        // The key step gets no item (null), and its result replaces success, so a failure to add
        // the key fails the whole pipeline.
        if (resultEntry.success && ResPlatUtils.needCheckCore(null)) {
            resultEntry.success = AuthorizeUtil.addKeyToZip(ThemeApp.getInstance(), resultEntry.filePath, resType, extraEntry.resId, 2);
        }
        if (resultEntry.success) {
            int isUpgradeVersion = extraEntry.version;
            // A temporary file is renamed to resName plus ".itz" in the same directory:
            // "/a/b/x_temp.itz" with name "Blue" becomes "/a/b/Blue.itz". If the rename fails,
            // filePath keeps the temp path and processing continues with it.
            if (!TextUtils.isEmpty(resultEntry.filePath) && resultEntry.filePath.endsWith("_temp.itz")) {
                String destFileName = extraEntry.resName + ".itz";
                String saveFilePath = resultEntry.filePath;
                File file = new File(resultEntry.filePath);
                String destFilePath = saveFilePath.substring(0, saveFilePath.lastIndexOf('/') + 1) + destFileName;
                File destFile = new File(destFilePath);
                // An existing file with the target name is removed first, so a stale file does not
                // block renameTo.
                if (destFile.exists()) {
                    FileOperateUtils.rmFile(destFilePath);
                }
                boolean resultRename = file.renameTo(destFile);
                if (resultRename) {
                    resultEntry.filePath = destFilePath;
                }
                if (resultEntry.resItem != null) {
                    resultEntry.resItem.setEdition(isUpgradeVersion);
                }
            }
            // On emulated storage the file is copied into the final save directory for its type.
            // The destination is built by joining that directory string and the file name, so the
            // directory string must end with a separator.
            if (StorageManagerWrapper.getInstance().isEmulate()) {
                String fileName = new File(resultEntry.filePath).getName();
                File srcFile = new File(resultEntry.filePath);
                File destFile = new File(IxtaVoStorageManager.getInstance().getResFinalSaveDir(resType) + fileName);
                ThemeLog.d(TAG, "srcFile = " + srcFile.getPath() + ", and destFile = " + destFile.getPath());

                File dataDir = new File(IxtaVoStorageManager.getInstance().getResFinalSaveDir(resType));
                if (!dataDir.exists()) {
                    // The directory is made readable with chmodDir even when mkThemeDirs reports
                    // failure; the failure is only logged.
                    boolean ret = ThemeFileUtils.mkThemeDirs(dataDir);
                    if (!ret) {
                        ThemeLog.d(TAG, "data dir create failed!!");
                    }
                    ThemeUtils.chmodDir(dataDir);
                }

                // The copy is tried at most twice. The source is deleted and filePath switched to
                // the copy only after a successful copy; otherwise filePath still points at the
                // source.
                boolean resultOfCopy = FileOperateUtils.fileChannelCopy(srcFile, destFile);
                if (!resultOfCopy) {
                    resultOfCopy = FileOperateUtils.fileChannelCopy(srcFile, destFile);
                }

                boolean resultOfDelete = false;
                if (resultOfCopy) {
                    resultOfDelete = new File(resultEntry.filePath).delete();
                    resultEntry.filePath = destFile.getAbsolutePath();
                    ThemeUtils.chmod(new File(resultEntry.filePath));
                } else {
                    ThemeLog.d(TAG, "copy failed,detail info:srcFile length is " + srcFile.length() + ", destFile length is " + destFile.length());
                }
                ThemeLog.d(TAG, "copy success===" + resultOfCopy + ",delete===" + resultOfDelete);
            }
        }

        if (resultEntry.success) {
            File resFile = new File(resultEntry.filePath);
            // A missing or empty file fails the result without parsing. A parse that returns null
            // fails it with status 100001, and resItem is then left null.
            if (!resFile.exists() || resFile.length() <= 0) {
                resultEntry.success = false;
            } else {
                ResItem item = ResPlatUtils.parseResFile(resultEntry.filePath, resType, false);
                if (item == null) {
                    ThemeLog.d(TAG, "parse zip file error!");
                    resultEntry.success = false;
                    resultEntry.finalStatus = 100001;
                }
                resultEntry.resItem = item;
            }
        }

        // The database check runs last and overrides every earlier step, so a download whose
        // record was removed meanwhile is treated as failed.
        boolean itemExists = ThemeDbUtils.queryResItemByResId(context, extraEntry.resId) != null;
        if (!itemExists) { // 在下载过程中或下载完成后，用户可能已经取消了
            resultEntry.success = false;
            ThemeLog.d(TAG, "Item not found in DB,maybe user cancel download");
        }
        boolean isUpdate = extraEntry.version != 0;

        // A failed new download loses both its file and its record, while a failed update keeps
        // them. In either case the engine task is cancelled.
        if (!resultEntry.success) { // 失败且不是更新时，删除文件和数据库记录
            if (!isUpdate) {
                FileOperateUtils.rmFile(resultEntry.filePath);
                ThemeDbUtils.deleteDbByResId(extraEntry.resId);
            }
            DownloadManager.getInstance().cancel(resultEntry._id);
        }

        // 下载完成后进行解压文件
        if (resultEntry.success) {
            File resFile = new File(resultEntry.filePath);
            String dirName = resFile.getName();
            // The folder name is the file name without ".itz": "Blue.itz" gives "Blue", and an
            // un-renamed "x_temp.itz" gives "x_temp".
            dirName = dirName.substring(0, dirName.lastIndexOf(".itz")); // 去掉后缀，则为文件夹的名称
            String finalPath = IxtaVoStorageManager.getInstance().getResFinalSaveDir(extraEntry.resType);
            String resDir = finalPath + dirName + File.separator;
            File resDirFile = new File(resDir);
            boolean dirReady = true;
            // A missing folder is created, and an exception from mkThemeDirs skips extraction. An
            // existing folder is emptied so files from an earlier copy do not mix with the new
            // ones.
            if (!resDirFile.exists()) {
                try {
                    ThemeFileUtils.mkThemeDirs(resDirFile);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "create final resDir failed, msg is : " + e.getMessage());
                    dirReady = false;
                }
            } else {
                FileOperateUtils.deleteFilesInDir(resDirFile); // 删除里面的文件
            }
            // 目录创建失败时不解压
            if (dirReady) {
                try {
                    // The archive is extracted with zip4j. After a clean extraction the .itz file
                    // is deleted and the final save directory gets its permissions set. A
                    // ZipException is only logged.
                    net.lingala.zip4j.ZipFile zipArchive = new net.lingala.zip4j.ZipFile(resultEntry.filePath);
                    ThemeFileUtils.extractThemeAll(zipArchive, resDir);

                    resFile.delete(); // 删除.itz
                    ThemeUtils.chmodDir(new File(finalPath));
                    ApplyThemeUtils.chmodFile(new File(finalPath));
                } catch (ZipException e) {
                    ThemeLog.e(TAG, "extract res to dir failed, error is " + e.getMessage());
                }

                // From here on filePath names the folder with a trailing separator, which the
                // preview and thumb lookups below rely on when they append their subfolder names.
                resultEntry.filePath = resDir; // 解压为文件夹
                resultEntry.resItem.setFilePath(resDir);
            }

            // 需要解压content.zip
            if (extraEntry.resType == 105) {
                String resPath = resultEntry.resItem.getFilePath();
                String contentDir = resPath + "content" + File.separator;
                String contentPath = contentDir + "content.zip";
                if (ExposeLogUtils.fileExists(contentPath)) {
                    ResDownloadManager.unzipContentZip(contentDir, contentPath);
                } else {
                    ExposeLogUtils.logErrorConcat("error file path : ", contentPath, TAG);
                }
            }
        }

        // 更新数据库
        ContentValues values;
        // Despite its name, this holds the resId, which keys both the update and the fallback
        // insert.
        String downloadId = extraEntry.resId;
        values = new ContentValues();
        if (resultEntry.success) {
            values.put("state", 3);

            String resNameDb = extraEntry.resName;
            values.put("name", resNameDb);

            String savePath = resultEntry.filePath;
            values.put("file_path", savePath);
            values.put("file_path", savePath);
            if (resultEntry.resItem != null) {
                values.put("download_time", resultEntry.resItem.getDownloadTime());
            }

            // The subfolder names are appended directly because filePath ends with a separator at
            // this point; absent folders leave their arrays null.
            File previewDir = new File(resultEntry.filePath + "preview/");
            File thumbDir = new File(resultEntry.filePath + "thumb/");
            File[] previewFiles = null;
            File[] thumbFiles = null;

            if (previewDir.exists()) {
                previewFiles = previewDir.listFiles();
            }
            if (thumbDir.exists()) {
                thumbFiles = thumbDir.listFiles();
            }

            // The first thumb file that checkIsDefaultThumb accepts becomes thumb_path; if none is
            // accepted, thumb_path is not written.
            if (thumbFiles != null && thumbFiles.length > 0) {
                for (File file : thumbFiles) {
                    if (ResPlatUtils.checkIsDefaultThumb(file)) {
                        values.put("thumb_path", file.getAbsolutePath());
                        break;
                    }
                }
            }

            if (previewFiles != null && previewFiles.length > 0) {
                List<String> previewList = new ArrayList<>();
                // For type 105, previews are ordered by the number between the last underscore and
                // the first dot after it. For example, "p_10.png" and "p_2.jpg" sort as 2 then 10.
                // Equal numbers keep the later file, directories are skipped, and name errors are
                // logged and skipped.
                if (extraEntry.resType == 105) {
                    TreeMap<Integer, String> previewListTMap = new TreeMap<>(); // 按文件名中的序号升序排列预览图
                    int length = previewFiles.length;
                    for (int i = 0; i < length; i++) {
                        File tempFile = previewFiles[i];
                        try {
                            String[] nameStr = tempFile.getName().substring(tempFile.getName().lastIndexOf("_") + 1).split("\\.");
                            String fileName = nameStr[0];
                            if (!tempFile.isDirectory()) {
                                previewListTMap.put(NumberUtils.parseInt(fileName), tempFile.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "previewList error!!! " + tempFile.getAbsolutePath());
                        }
                    }
                    previewList.addAll(previewListTMap.values());
                } else {
                    // Other types keep the order listFiles returns, which java.io.File does not
                    // guarantee.
                    for (File file : previewFiles) {
                        previewList.add(file.getAbsolutePath());
                    }
                }

                // The preview paths are stored as one JSON array string in a single column.
                values.put("preview_path", GsonUtil.bean2Json(previewList));
            }

            if (resultEntry.resItem != null) {
                // The edition is written only when resource updates are supported; an edition of
                // zero or less is stored as 1.
                if (ResPlatUtils.isSupportResUpdate()) {
                    values.put("edition", resultEntry.resItem.getEdition() > 0 ? resultEntry.resItem.getEdition() : 1);
                }
                if (!TextUtils.isEmpty(resultEntry.resItem.getExtra())) {
                    values.put("extra", resultEntry.resItem.getExtra());
                }
                resultEntry.resItem.setDownloadState(3); // 下载成功的时候设置为 已下载
            }
        } else {
            // On failure an update keeps state 3 and a new download goes to state 1, the same
            // choice used for the failure message below.
            int state = (extraEntry.version != 0) ? 3 : 1;
            if (resultEntry.resItem != null) {
                resultEntry.resItem.setDownloadState(state);
            }
            values.put("state", state);
        }

        boolean updated = ThemeDbUtils.updateDbByResId(downloadId, values);

        // A row is inserted only when the update changed nothing and the download succeeded. The
        // insert adds res_id, and it replaces download_time with the file's last-modified time
        // when the path exists.
        if (!updated && resultEntry.success) { // 更新失败
            values.put("res_id", downloadId);
            if (!TextUtils.isEmpty(resultEntry.filePath)) {
                File resFile = new File(resultEntry.filePath);
                if (resFile.exists()) {
                    long lastModifyTime = resFile.lastModified();
                    values.put("download_time", lastModifyTime);
                }
            }

            ThemeDbUtils.insertDb(values);
        }

        DownloadState downloadState = new DownloadState(); // 上报下载结果的事件
        if (downloadState.getResItem() != null) {
            ThemeLog.i(TAG, "18_ResChangedEventMessage, ResId : " + downloadState.getResItem().getResId());
        }
        // Message type 1 carries the parsed item. Type 2 carries a minimal item holding only the
        // id, type and state, because resItem may be null on failure.
        downloadState.setDownloadMessageType(resultEntry.success ? 1 : 2);
        if (resultEntry.success) { // 下载成功的时候
            downloadState.setResItem(resultEntry.resItem);
        } else {
            ResItem item = new ResItem();
            item.setResId(extraEntry.resId);
            item.setResType(extraEntry.resType);
            item.setDownloadState(extraEntry.version != 0 ? 3 : 1);
            downloadState.setResItem(item);
        }
        downloadState.setDownloadStatus(resultEntry.finalStatus);
        EventBus.getDefault().post(downloadState); // 发送消息实体

        if (resultEntry.success) {
            // The engine task is also cancelled after success, so every outcome ends the engine's
            // entry once the theme database holds the result.
            DownloadManager.getInstance().cancel(resultEntry._id);
            // For type 106, the item is sent as JSON to the in-call content provider through its
            // "download_complete" method.
            if (extraEntry.resType == 106) {
                // 下载完后调用InCallUi的ContentProvider
                Bundle data = new Bundle();
                data.putString("downloadItem", GsonUtil.bean2Json(resultEntry.resItem));
                context.getContentResolver().call(ExternalResourceConstants.InCallUi.IN_CALL_CONTENT_URI, "download_complete", null, data);
            }
        }
    }

    /**
     * 当下载的过程中服务器出现异常的时候调用
     */
    @Override
    public void onRequestFailed(DownloadInfo downloadInfo, IHttpDownload downloadConn) throws StopRequestException {
        // Only logs; the exception declared by the base listener is passed on from super, not
        // raised here.
        super.onRequestFailed(downloadInfo, downloadConn);
        ThemeLog.v(TAG, "download onRequestFailed");
    }
}
