/*
 * Downloads theme resources as .itz archives through a download library, records each download id
 * in the theme database and posts download state changes on the event bus. One instance is built
 * lazily through SingletonHolder; its constructor initializes BaseLib and the DownloadManager and
 * registers a ResDownloadListener. getInstance retries BaseLib.init whenever sdkInitialized is
 * false, which release() sets. checkAuthorize may start an AuthorizeManager, and authorizeCallback
 * then adds the key to the finished archive or cancels the download, dropping the helper either
 * way. Pause, resume and cancel find the current download id by resource id in the database.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.ixtavo.net.bean.PkgExtras;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import app.eventbus.EventBusHelper;
import app.theme.data.AuthorizeUtil;
import app.theme.data.ResPlatUtils;
import app.resdb.ResUriUtils2;
import app.theme.data.ThemeDbUtils;
import app.theme.download.DownloadState;
import net.lingala.zip4j.ZipFile;

public class ResDownloadManager {
    private static final String TAG = "ResDownloadManager";
    /**
     * Set true after BaseLib.init succeeds in either getInstance or initDownloadSDK and cleared by
     * release(). The constructor runs only once, so a reset re-runs only BaseLib.init, never
     * DownloadManager.init.
     */
    public static boolean sdkInitialized = false;
    /**
     * Shared by every AuthorizeManager this class creates, so every result comes back to this
     * singleton.
     */
    public final AuthorizeCallback authorizeCallback = new AuthorizeCallback() {
        @Override
        public void onAuthorizeSuccess(final int authorizeCode, final String resId) {
            ResItem storedItem = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(), resId);
            // Only a stored record in state 3 gets the key. addKeyToZip rewrites the archive, so
            // it runs on a pool thread rather than the thread delivering the callback.
            if (storedItem != null && storedItem.getDownloadState() == 3) {
                final String filePath = storedItem.getFilePath();
                ThreadPoolManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        AuthorizeUtil.addKeyToZip(ThemeApp.getInstance(), filePath, authorizeCode, resId, 2);
                    }
                });
            }
            // Clearing the helper makes the next checkAuthorize build a fresh AuthorizeManager.
            if (ResDownloadManager.this.authorizeHelper != null) {
                ResDownloadManager.this.authorizeHelper.releaseCallback();
                ResDownloadManager.this.authorizeHelper = null;
            }
        }

        @Override
        public void onAuthorizeFailed(ResItem resItem) {
            ThemeLog.d(ResDownloadManager.TAG, "onAuthorizeFailed");
            ResItem storedItem = ThemeDbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
            if (storedItem != null) {
                // The stored record's isHasNewEdition decides whether cancelDownload keeps and
                // resets the record or deletes it. Without a stored record nothing is cancelled.
                ResDownloadManager.this.cancelDownload(resItem, storedItem.isHasNewEdition());
            }
            if (ResDownloadManager.this.authorizeHelper != null) {
                ResDownloadManager.this.authorizeHelper.releaseCallback();
                ResDownloadManager.this.authorizeHelper = null;
            }
        }

        // Leaves authorizeHelper set, so the next checkAuthorize reuses the same helper.
        @Override
        public void onAuthorizeNoPermission(ResItem resItem) {
        }
    };
    /**
     * Created lazily in checkAuthorize and cleared on authorize success, failure or release().
     */
    public AuthorizeManager authorizeHelper = null;
    public SimpleDownloadLifeListener downloadListener;

    /**
     * The JVM initializes this holder on first access, which gives one lazily and thread-safely
     * built instance.
     */
    public static class SingletonHolder {
        public static final ResDownloadManager instance = new ResDownloadManager();
    }

    private ResDownloadManager() {
        initDownloadSDK();
    }

    public static ResDownloadManager getInstance() {
        if (!sdkInitialized && ThemeApp.getInstance() != null) {
            try {
                BaseLib.init(ThemeApp.getInstance(), "_BBKTheme_");
                sdkInitialized = true;
            } catch (Exception e) {
                ThemeLog.d(TAG, "BaseLib.init fail", e);
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * Does nothing for a null item. The extra_* columns carry the resource id, type, name, edition
     * and package info with the download, so later code can map a download back to its resource.
     * For name "Foo", a fresh download's hint is the temp dir plus "Foo.itz" and an update's is
     * the temp dir plus "Foo_temp.itz". extra_four holds the edition only for updates, otherwise
     * 0.
     */
    public void startDownload(ResItem resItem, String pkgName, String versionName, int versionCode, boolean isUpdate, int downloadFlag) {
        if (resItem == null) {
            ThemeLog.v(TAG, "startDownloadRes, item is null , return !");
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("uri", ResUriUtils2.getInstance().generateResDownloadUri(resItem, pkgName, versionName, versionCode));
        String name = resItem.getName();
        contentValues.put("title", name);
        contentValues.put("hint", IxtaVoStorageManager.getInstance().getTempDownloadDir(resItem.getResType()) + (isUpdate ? name + "_temp" : name) + ".itz");
        contentValues.put("visibility", 3);
        ThemeLog.i(TAG, "downloadFlag : " + downloadFlag);
        // Without a valid flag the network rule falls back to the DownloadConfig built in
        // initDownloadSDK, which allows mobile data.
        if (ResPlatUtils.downloadFlagValidCheck(downloadFlag)) {
            contentValues.put("allowed_network_types", Integer.valueOf(downloadFlag));
        }
        contentValues.put("extra_one", resItem.getResId());
        contentValues.put("extra_two", Integer.valueOf(resItem.getResType()));
        contentValues.put("extra_three", name);
        contentValues.put("extra_four", Integer.valueOf(isUpdate ? resItem.getEdition() : 0));
        contentValues.put("extra_five", PkgExtras.generatePkgExtras(pkgName, versionName, versionCode));
        long downloadId = DownloadManager.getInstance().start(contentValues);
        ThemeLog.d(TAG, "download, download id is " + downloadId + ",  downloadFlag:" + downloadFlag);
        // A negative id means the library did not start the download, so no database record is
        // written.
        if (downloadId < 0) {
            return;
        }
        if (isUpdate) {
            // Updates and fresh downloads are recorded through different database calls so each
            // keeps its own kind of record.
            ThemeDbUtils.addUpdateRecord(resItem, downloadId);
        } else {
            ThemeDbUtils.addDownloadRecord(resItem, downloadId);
        }
    }

    /**
     * The download id is read from the database by resource id, not held in memory, so it holds
     * across restarts.
     */
    public void pauseDownload(ResItem resItem) {
        DownloadManager.getInstance().pause(ThemeDbUtils.queryCurResDownloadId(resItem.getResId()));
    }

    public void resumeDownload(ResItem resItem, int downloadFlag) {
        long downloadId = ThemeDbUtils.queryCurResDownloadId(resItem.getResId());
        // With a valid flag the network rule is reset through resumeWithNetWork first. The plain
        // resume always runs afterwards.
        if (ResPlatUtils.downloadFlagValidCheck(downloadFlag)) {
            DownloadManager.getInstance().resumeWithNetWork("_id", String.valueOf(downloadId), 0);
        }
        DownloadManager.getInstance().resume(downloadId);
    }

    public void cancelDownload(ResItem resItem, boolean hasNewEdition) {
        long downloadId = ThemeDbUtils.queryCurResDownloadId(resItem.getResId());
        DownloadManager.getInstance().cancel(downloadId);
        String resId = resItem.getResId();
        // hasNewEdition true means an installed edition exists, so only the state goes back to 3
        // in both the database and the item. Otherwise the record is deleted and the item shows
        // state 1.
        if (hasNewEdition) {
            // Keep the record of the installed edition, only reset its state
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", (Integer) 3);
            resItem.setDownloadState(3);
            ThemeDbUtils.updateDbByResId(resId, contentValues);
        } else {
            ThemeDbUtils.deleteDbByResId(resId);
            resItem.setDownloadState(1);
        }
        DownloadState downloadState = new DownloadState();
        if (downloadState.getResItem() != null) {
            ThemeLog.i(TAG, "17_ResChangedEventMessage, ResId : " + downloadState.getResItem().getResId());
        }
        // Posted after the database change, so subscribers that re-query see the new state, and
        // the event carries the item whose state was just set.
        downloadState.setDownloadMessageType(2);
        downloadState.setResItem(resItem);
        downloadState.setDownloadStatus(100002);
        EventBusHelper.getDefault().post(downloadState);
    }

    /**
     * Drops the authorize helper and clears sdkInitialized. The download listener stays registered
     * and the singleton itself stays alive.
     */
    public void release() {
        AuthorizeManager authorizeManager = this.authorizeHelper;
        if (authorizeManager != null) {
            authorizeManager.releaseCallback();
            this.authorizeHelper = null;
        }
        sdkInitialized = false;
    }

    /**
     * Passes selection and arguments straight to the library query with no ordering.
     */
    public List<DownloadInfo> queryDownloadsInfo(String selection, String[] selectionArgs, String sortOrder) {
        return DownloadManager.getInstance().queryDownloads(selection, selectionArgs, null);
    }

    /**
     * Collects file names of this resource type's downloads whose status is other than 200,
     * matched through extra_two as written by startDownload. Entries with no file name are
     * skipped.
     */
    public ArrayList<String> getAllDownloadingFiles(int resType) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (DownloadInfo downloadInfo : DownloadManager.getInstance().queryDownloads("extra_two=? AND status<>?", new String[]{String.valueOf(resType), "200"}, null)) {
            if (downloadInfo.getFileName() != null) {
                arrayList.add(downloadInfo.getFileName());
            }
        }
        return arrayList;
    }

    /**
     * Configures the default download directory, no notification, five concurrent downloads and
     * mobile data allowed. With no context, or if any step throws, the later steps never run and
     * downloadListener may stay null.
     */
    private void initDownloadSDK() {
        Context context = ThemeApp.getInstance();
        if (context == null) {
            ThemeLog.d(TAG, "initDownloadSdk, context is null, return.");
            return;
        }
        try {
            BaseLib.init(context, "_BBKTheme_");
            sdkInitialized = true;
            DownloadConfig downloadConfig = new DownloadConfig.Builder(IxtaVoStorageManager.getInstance().getDefaultDownloadDir()).setDownloadNotification(null).setConcurrentNum(5).setAllowDownloadInMobile(true).build();
            DownloadManager.getInstance().init(downloadConfig);
            this.downloadListener = new ResDownloadListener(this);
            DownloadManager.getInstance().addDownloadListener(this.downloadListener);
        } catch (Exception e) {
            ThemeLog.e(TAG, "initDownloadSDK error on : " + e.getMessage());
        }
    }

    /**
     * Returns early for a null item or nonzero progress, since a download with progress has
     * already passed this step. Authorization is requested only when needReValidAuthority says so,
     * reusing any existing helper.
     */
    public void checkAuthorize(ResItem resItem, String pkgName, String versionName, int versionCode) {
        if (resItem == null) {
            ThemeLog.d(TAG, "check authorize but item is null!");
            return;
        }
        if (resItem.getProgress() != 0) {
            ThemeLog.d(TAG, "downloading progress is not 0,don't need do again!");
            return;
        }
        if (AuthorizeUtil.needReValidAuthority(ThemeApp.getInstance(), resItem.getResId(), resItem.getResType())) {
            if (this.authorizeHelper == null) {
                this.authorizeHelper = new AuthorizeManager(this.authorizeCallback);
            }
            this.authorizeHelper.requestAuthorize(resItem, pkgName, versionName, versionCode);
            StringBuilder sb = new StringBuilder();
            sb.append("start authorize for download----resId:");
            sb.append(resItem.getResId());
            sb.append(", resType:");
            sb.append(resItem.getResType());
            sb.append(", pkgName:");
            sb.append(pkgName);
            sb.append(", versionName:");
            sb.append(versionName);
            sb.append(", versionCode:");
            sb.append(versionCode);
            ThemeLog.d(TAG, sb.toString());
        }
    }

    /**
     * Extracts every entry to destDir, then adjusts permissions on the directory with two separate
     * calls. Only ZipException is caught and logged; any other exception reaches the caller.
     */
    public static void unzipContentZip(String destDir, String zipPath) {
        try {
            ThemeDirUtils.extractThemeAll(new ZipFile(zipPath), destDir);
            ThemeUtils.chmodDir(new File(destDir));
            ApplyThemeUtils.chmodFile(new File(destDir));
        } catch (ZipException e) {
            ThemeLog.e(TAG, "extract content zip to dir failed, error is " + e.getMessage());
        }
    }
}
