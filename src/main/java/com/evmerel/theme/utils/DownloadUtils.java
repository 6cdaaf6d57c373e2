/*
 * Finishes resource downloads. It reads a completed row from the downloads provider and decides
 * whether the download succeeded. It then checks and unpacks the file, moves it into place,
 * records it in the resource database, and reports the result through notifications, event-bus
 * posts and statistics. handleActionDownloadComplete is the entry point: it fills a
 * DownloadResults and hands it to dealDownloadResult, which runs the key step, renameItzFile,
 * parseDownloadedRes with its unzip helpers, updateResDbInfo and broadcastResDownloaded in that
 * order. Public static fields carry the failure type, failure reasons and completion time between
 * these steps, so each holds meaning only while one result is being handled.
 */
package com.evmerel.theme.utils;

import com.vivo.ic.dm.DownloadConfig;
import com.evmerel.theme.apply.tryuse.JsonUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.system.OsConstants;
import android.text.TextUtils;

import app.eventbus.EventBusHelper;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.download.utils.DownloadFileUtils;
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.eventbus.EffectEngineDowloadEventMessage;
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage;
import com.evmerel.theme.eventbus.ResDownLoadEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.AuthorizeRunnable;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.google.gson.Gson;
import font2.AesDecrypt;
import app.account.BusinessAbilityHelper;
import download.DownloadExtras;
import download.DownloadResults;
import ffpm.FFPMHelper;
import netdownload.DownloadErrorInfo;
import app.download2.ResNotificationSender;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import report.DataReporter;
import app.resmgr.ResMgrFactoryProvider;
import app.customcall.ResNotificationMgr;
import router.ServiceLocator;
import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Holds only static members; nothing here creates an instance, and every caller shares the static
 * fields below.
 */
public abstract class DownloadUtils {
    /**
     * Why the last authorize or key check failed; the checks append their reasons for the logs.
     */
    public static String failedCheckReason = "";

    /**
     * Cleared by parseDownloadedRes before each parse and read by dealDownloadResult when the
     * parse yields no item or an upgrade fails, so it describes the current file only.
     */
    public static String FAILED_ITZ_REASON = "";
    /**
     * Cleared just before the key is added to a downloaded zip and read right after, both in that
     * step's failure report and in the later upgrade-failure report.
     */
    public static String FAILED_CHECK_REASON = "";
    /**
     * dealDownloadResult sets this to "default" at its start and to "key", "itz", "file" or
     * "cancel" as checks fail; broadcastResDownloaded later maps the first three to numeric codes,
     * so it must still hold this result's value when the broadcast runs.
     */
    public static String downloadErrorType;
    /**
     * Stamped by handleActionDownloadComplete right before dealDownloadResult;
     * broadcastResDownloaded subtracts it from its own clock reading to get the time spent
     * checking and installing.
     */
    public static long sDownloadCompleteTime;
    /**
     * Compared with the uid of a download whose row has vanished; when they match, no canceled
     * broadcast is sent for that uid.
     */
    public static String cancelledUid = "";

    /**
     * Chooses the file-name ending that picks the core video entry out of an archive: the item's
     * package type with a leading dot (type "mp4" gives ".mp4"), or MP4_SUFFIX when the item is
     * null or has no package type.
     */
    public static String getZipVideoCoreName(ThemeItem themeItem) {
        String zipSuffix = ThemeConstants.MP4_SUFFIX;

        if (themeItem != null && !TextUtils.isEmpty(themeItem.getLWPackageType())) {
            zipSuffix = "." + themeItem.getLWPackageType();
        }

        return zipSuffix;
    }

    /**
     * Parses the downloaded archive into an item, then unpacks what each type needs: the .ttf for
     * type 4, the apk resource or core video for type 2, the core video for type 14, and a whole
     * folder for type 9. Returns null when parsing fails or the font stays invalid after a second
     * unzip; dealDownloadResult treats null as an "itz" error. Other types are only parsed.
     */
    public static ThemeItem parseDownloadedRes(int resType, String sourceFile) {
        // Cleared first so a reason left by an earlier file is not reported for this one.
        FAILED_ITZ_REASON = "";
        ThemeItem item = InstallPathUtils.getInstances().parseResItzFile(sourceFile, resType, false, false, true);
        // A non-official type-2 item with no package name gets ONLINE_LIVE_PKG_NAME, so the DB row
        // written later has a package name to match on.
        if (resType == 2 && item != null && TextUtils.isEmpty(item.getPackageName()) && !item.isOfficial()) {
            item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        }
        // The report runs before the null check, so a null result from the parse reaches it too.
        ThemeUtils.resourceExceptionReport(item);
        if (item == null) {
            return null;
        }
        if (4 == resType) {
            // The returned path is built from the .ttf entry's name inside the archive; see
            // upZipTtfFile.
            String destFontPath = upZipTtfFile(ThemeConstants.DATA_FONT_PATH, sourceFile);

            // One retry: the unzip is repeated once, and if the file still fails the check, the
            // whole parse returns null and the download fails.
            if (!ThemeUtils.isTtfFileRight(destFontPath)) {
                ThemeLog.v("DownloadUtils", "upZipTtfFile again!");
                destFontPath = upZipTtfFile(ThemeConstants.DATA_FONT_PATH, sourceFile);
                if (!ThemeUtils.isTtfFileRight(destFontPath)) {
                    return null;
                }
            }
        } else if (2 == resType) {
            // 解压动态壁纸对应的Mp4文件
            if (TextUtils.equals(item.getLWPackageType(), "apk_res")) {
                // Archives of package type apk_res are unpacked whole; every other type-2 archive
                // has only its single core video entry extracted.
                apkResUnzipFile(sourceFile, item);
            } else {
                // With package type "mp4", for example, the first entry ending in ".mp4" is the
                // one written to the item's core path.
                String zipCoreFileName = getZipVideoCoreName(item);
                upZipVideoTypeCoreFile(ThemePathUtils.getInternalLiveWallpaperCorePath(item), sourceFile, zipCoreFileName);
            }

            // When bit 4 of the unfold type is set (5 & 4 = 4, but 3 & 4 = 0), the related data is
            // read back from the file and copied onto the item; updateResDbInfo later stores it as
            // JSON.
            if ((item.getUnfoldType() & 4) == 4) {
                ThemeItem queryItem = ThemeUtils.getLiveWallpaperItemFromFile(sourceFile);

                // The item keeps its own related data when the file yields none.
                if (queryItem != null && queryItem.getExtraRelatedData() != null) {
                    ThemeLog.d("DownloadUtils", "parseZipFile: extraRelatedData：" + item.getExtraRelatedData());
                    item.setExtraRelatedData(queryItem.getExtraRelatedData());
                }
            }
        } else if (14 == resType) {
            String zipCoreFileName = getZipVideoCoreName(item);
            upZipVideoTypeCoreFile(StorageManagerWrapper.getInstance().getInternalVideoRingMp4Path(), sourceFile, zipCoreFileName);
        } else if (9 == resType) {
            // The folder is named after the archive without ".itz": "abc.itz" unpacks to <save
            // path>abc/.
            String fileName = new File(sourceFile).getName().replace(".itz", "");
            String toPath = StorageManagerWrapper.getInstance().getResSavePath(resType) + fileName + "/";
            InstallPathUtils.unZipWallpaperItz(sourceFile, toPath);
        }
        return item;
    }

    /**
     * Unpacks an apk_res live wallpaper through a temporary directory. The whole archive goes to
     * the temp path, a nested livewallpaper/video_livewallpaper.zip is unpacked beside itself and
     * removed, and the temp directory is then renamed onto the emptied destination. Any exception
     * sends both paths to DownloadFileUtils.checkFile; nothing is returned, so callers cannot tell
     * from here whether it worked.
     */
    public static void apkResUnzipFile(String sourceFile, ThemeItem item) {
        String destFilePath = ThemePathUtils.getInternalLiveWallpaperCorePath(item);
        String tempFilePath = ThemePathUtils.getTempLiveWallpaperFile(item);
        try {
            File tempFile = new File(tempFilePath);
            File destFilePathFile = new File(destFilePath);
            // The temp directory is emptied and recreated every time, so files from an interrupted
            // earlier attempt never mix with this archive.
            if (!tempFile.exists()) {
                ThemeFileUtils.mkThemeDirs(tempFile);
            } else {
                ThemeUtils.deleteAllFiles(tempFile);
                ThemeFileUtils.mkThemeDirs(tempFile);
            }
            ThemeFileUtils.extractThemeAll(new ZipFile(sourceFile), tempFilePath);
            final String liverWallpaperPath = tempFilePath + "livewallpaper" + File.separator;
            String zipFilePath = liverWallpaperPath + "video_livewallpaper.zip";
            String unzipPath = liverWallpaperPath + "video_livewallpaper" + File.separator;
            File mp4ZipFile = new File(zipFilePath);
            // The nested zip is optional; when it is present, its contents land in
            // video_livewallpaper/ and the zip itself is deleted, so only unpacked files get
            // moved.
            if (mp4ZipFile.exists()) {
                ThemeFileUtils.extractThemeAll(new ZipFile(zipFilePath), unzipPath);
                mp4ZipFile.delete();
            }
            ThemeLog.d("DownloadUtils", "move destFilePath = " + destFilePath);
            // The destination is emptied and recreated before the rename, so files from a previous
            // copy of this wallpaper are not kept.
            if (!destFilePathFile.exists()) {
                ThemeFileUtils.mkThemeDirs(destFilePathFile);
            } else {
                ThemeUtils.deleteAllFiles(destFilePathFile);
                ThemeFileUtils.mkThemeDirs(destFilePathFile);
            }
            // If the rename fails, the temp copy is removed and the destination stays as the empty
            // directory made just above.
            if (!tempFile.renameTo(destFilePathFile)) {
                ThemeLog.v("DownloadUtils", "rename " + tempFilePath + " failed");
                ThemeUtils.deleteAllFiles(tempFile);
            } else {
                ThemeLog.d("DownloadUtils", "apkResUnzipFile success");
            }
        } catch (Exception e) {
            ThemeLog.d("DownloadUtils", "apk_res zipFile.extractAll failed " + e.getMessage());
            DownloadFileUtils.checkFile(destFilePath);
            DownloadFileUtils.checkFile(tempFilePath);
        }
    }

    /**
     * Streams the first non-directory entry whose name ends with zipCoreFileName into destPath,
     * after deleting any old file there. It returns destPath whether or not an entry matched or
     * the copy worked, so callers must check the file themselves. On an exception, the path is
     * handed to DownloadFileUtils.checkFile.
     */
    public static String upZipVideoTypeCoreFile(String destPath, String srcPath, String zipCoreFileName) {
        ThemeLog.dir("DownloadUtils", "upZipLiveWallpaperCoreFile destFile= " + destPath + " srcFile = " + srcPath);
        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fOut = null;
        int len = 0;
        byte[] buffer = new byte[1024];
        ThemeLog.dir("DownloadUtils", "upZipdestFile " + destPath);
        File destFile = new File(destPath);
        // If the delete fails (for example, destPath is a non-empty directory), the file still
        // exists and the extraction block below is skipped.
        if (destFile.exists()) {
            destFile.delete();
        }
        File destParFile = destFile.getParentFile();
        if (!destFile.exists()) {
            try {
                fis = new FileInputStream(srcPath);
                zis = new ZipInputStream(fis);
                ZipEntry entry;
                String name = "";
                // Entries are read in archive order, so with several matching names the earliest
                // wins: "a/x.mp4" stored before "b/y.mp4" means x.mp4 is written.
                while ((entry = zis.getNextEntry()) != null) {
                    ThemeLog.d("DownloadUtils", "upZipVideoTypeCoreFile: path is " + entry.getName());
                    if (!entry.isDirectory()) {
                        if (entry.getName().endsWith(zipCoreFileName)) {
                            name = entry.getName();
                            // Directories are created and their modes set only when the parent is
                            // missing; an existing parent keeps its current modes.
                            if (!destParFile.exists()) {
                                ThemeFileUtils.mkThemeDirs(destParFile);
                                ThemeUtils.chmodDir(destParFile);
                                ThemeUtils.chmod(destFile);
                            }
                            destFile = new File(destPath);
                            fOut = new FileOutputStream(destFile);
                            while ((len = zis.read(buffer)) != -1) {
                                fOut.write(buffer, 0, len);
                            }
                            // Flushed and synced to disk before closing, so the whole video is
                            // stored before anything reads it.
                            fOut.flush();
                            fOut.getFD().sync();
                            fOut.close();
                            ApplyThemeUtils.chmodFile(destFile);
                            // 只解压第一个匹配的文件
                            break;
                        }
                    }
                }
                ThemeLog.dir("DownloadUtils", "name = " + name + ", destFile = " + destPath);
            } catch (Exception e) {
                ThemeLog.d("DownloadUtils", "upZipTtfFile failed " + e.getMessage());
                e.printStackTrace();
                DownloadFileUtils.checkFile(destPath);
            } finally {
                // Runs on every path, so the input streams close even when the copy loop throws;
                // fOut is still null here when no entry matched.
                VivoIoUtils.closeSilently(zis);
                VivoIoUtils.closeSilently(fis);
                VivoIoUtils.closeFileOutputStreamAndChmod(fOut, destFile);
            }
        }
        return destPath;

    }

    /**
     * Extracts a font from a zip in two passes. The first pass only builds the target path by
     * appending the .ttf entry's file name to destPath. The second writes the first .ttf entry to
     * that path with mode 0644, then hands the path to AesDecrypt when
     * ApplyThemeUtils.checkTtfFile accepts it. Returns the built path, which parseDownloadedRes
     * then checks.
     */
    public static String upZipTtfFile(String destPath, String srcPath) {
        ThemeLog.dir("DownloadUtils", "upZipTtfFile destFile= " + destPath + " srcFile = " + srcPath);
        FileInputStream fis = null;
        ZipInputStream zis = null;
        // 先遍历一次压缩包，拼出目标字体文件路径
        try {
            fis = new FileInputStream(srcPath);
            zis = new ZipInputStream(fis);
            StringBuilder destPathBuilder = new StringBuilder(destPath);
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (!entry.isDirectory() && entry.getName().endsWith(ThemeConstants.TTF_SUFFIX)) {
                    // The name is what follows the last separator: entry "fonts/My.ttf" with
                    // destPath "/data/font/" gives "/data/font/My.ttf". An entry with no separator
                    // keeps its whole name, since lastIndexOf returns -1 and the substring starts
                    // at 0.
                    String fileName = entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1);
                    if (!TextUtils.isEmpty(fileName)) {
                        destPathBuilder.append(fileName);
                    }
                }
            }
            // Assigned only after the loop ends, so a read error during this pass leaves destPath
            // as the directory passed in.
            destPath = destPathBuilder.toString();
        } catch (Exception e) {
            ThemeLog.d("DownloadUtils", "upZipTtfFile failed " + e.getMessage());
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(fis);
            VivoIoUtils.closeSilently(zis);
        }
        ThemeLog.dir("DownloadUtils", "upZipdestFile " + destPath);
        File destFile = new File(destPath);
        if (destFile.exists()) {
            destFile.delete();
        }
        File destParFile = destFile.getParentFile();
        if (!destFile.exists()) {
            FileOutputStream fOut = null;
            // A ZipInputStream only moves forward and the first pass used it up, so both streams
            // are opened again from the start.
            fis = null;
            zis = null;
            try {
                fis = new FileInputStream(srcPath);
                zis = new ZipInputStream(fis);
                String name = "";
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if (!entry.isDirectory() && entry.getName().endsWith(ThemeConstants.TTF_SUFFIX)) {
                        name = entry.getName();
                        if (!destParFile.exists()) {
                            ThemeFileUtils.mkThemeDirs(destParFile);
                            ThemeUtils.chmod(destParFile);
                        }
                        destFile = new File(destPath);
                        fOut = new FileOutputStream(destFile);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            fOut.write(buffer, 0, len);
                        }
                        fOut.flush();
                        fOut.getFD().sync();
                        fOut.close();
                        // Owner read/write, group read and others read, which is 0400 + 0200 + 040
                        // + 04 = 0644.
                        ApplyThemeUtils.chmodByOs(destFile.getAbsolutePath(),
                                OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                        break;
                    }
                }
                ThemeLog.dir("DownloadUtils", "name = " + name + ", destFile = " + destPath);
                // Runs only after the output is closed and only when the check accepts the file;
                // the decrypter is given the same destPath.
                if (ApplyThemeUtils.checkTtfFile(destPath)) {
                    ThemeLog.v("DownloadUtils", "mAesDecrypt---start");
                    new AesDecrypt().decrypt(destPath);
                    ThemeLog.v("DownloadUtils", "mAesDecrypt---end");
                }
            } catch (Exception e) {
                ThemeLog.d("DownloadUtils", "upZipTtfFile failed " + e.getMessage());
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(zis);
                VivoIoUtils.closeSilently(fis);
                VivoIoUtils.closeFileOutputStreamAndChmod(fOut, destFile);
            }
        }
        return destPath;
    }

    /**
     * Reports a failed download in two ways: an in-app change event on every call, and a system
     * notification only when the type has a target screen and the channel builder returns one.
     * Tapping the notification opens that screen with the item. The notification id is the number
     * formed by resType followed by uid, times ten, plus two. For example, resType 4 and uid "123"
     * give 4123 * 10 + 2 = 41232, the same id cancelNotifyAfterDownload removes.
     */
    public static void notifyDownloadFailed(int resType, Context context, DownloadExtras e,
        DownloadResults result) {
        ThemeLog.d("DownloadUtils",
            "notifyDownloadFailed DownloadExtras=" + e + ", resType=" + resType + ", result=" + result);
        // The item carries only what the event and the screen use: size from the download row,
        // name and uid from the extras, progress 0, and the type.
        ThemeItem item = new ThemeItem();
        item.setSize(result.size);
        item.setName(e.name);
        item.setPackageId(e.uid);
        item.setDownloadingProgress(0);

        item.setCategory(resType);

        ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
        ThemeNotificationBuilder builder = new ThemeNotificationBuilder();
        // This in-app event goes out even when no system notification follows. It is no cancel,
        // so the preview takes it as a failure.
        DownloadTaskWrapper task = builder.setResChangeEvent(8, item).build();
        ((ResNotificationSender) resNotificationMgr).sendNotification(task);

        // Types with no target screen (see getTargetActivity) stop here, after the in-app event
        // but before any system notification.
        Class targetActivity = getTargetActivity(resType, item.getPackageId());
        if (targetActivity == null) {
            return;
        }
        Intent intent = null;
        // On foldable devices a type-2 failure opens through the live wallpaper service's own
        // intent; if the service is missing or returns null, the generic intent below is built
        // instead.
        if (CommonUtils2.getInstance().isFold() && resType == 2) {
            LiveWallpaperService iLiveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);

            if (iLiveWallpaperService != null) {
                intent = iLiveWallpaperService.getStartLiveWallpaperIntentFold(context, null, null, null, 0, 0, item, null);
            }
        }

        if (intent == null) {
            intent = new Intent(context, targetActivity);
            if (resType == 4 && ThemeUtils.isAiFontByPkgId(item.getPackageId())) {
                intent.putExtra("taskId", item.getPackageId());
            }
            intent.putExtra("resType", resType);
            intent.putExtra("listType", 1);
            intent.putExtra("themeItem", item);
        }
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
        // empties that task so the screen opens fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Restricting the intent to this app's package keeps the pending intent from resolving to
        // another app's activity.
        intent.setPackage(context.getPackageName());
        // Each resource's notice gets its own request code (its notice id's base), so a later
        // failure's extras do not replace those of an earlier notice still shown.
        PendingIntent pendingIntent =
            PendingIntent.getActivity(context, NumberUtils.parseInt(resType + e.uid), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Index 0 is the small icon; index 1, when present and not -1, is an extra icon passed
        // through the notification's extras when NotificationUtils asks for it.
        int[] customIconIds = NotificationUtils.getDownloadFailedIcon();
        int customIconId = customIconIds[0];
        long when = System.currentTimeMillis();

        NotificationChannelUtils iNotificationChannelUtils = new NotificationChannelUtils();
        Notification.Builder notifiBuilder = iNotificationChannelUtils.createNotifiBuilder(context);

        if (notifiBuilder != null) {
            if (customIconIds.length > 1 && customIconIds[1] > -1 && NotificationUtils.isNeedUseVivoSummaryIconRes()) {
                Bundle bundle = new Bundle();
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, customIconIds[1]);
                notifiBuilder.setExtras(bundle);
            }

            // The title puts the resource name in quotes before the download-failed string, e.g.
            // "Ocean" followed by that text.
            String title = "\"" + e.name + "\"" + " "
                    + context.getResources().getString(R.string.download_failed);
            String text = context.getResources().getString(R.string.download_failed_msg_os_6_0);

            notifiBuilder.setContentTitle(title);
            notifiBuilder.setContentText(text);
            notifiBuilder.setContentIntent(pendingIntent);

            Notification notifi = notifiBuilder.setSmallIcon(customIconId).setWhen(when).build();
            // Plain assignment makes auto-cancel the only flag, replacing any flags the builder
            // set, so the notice disappears when tapped.
            notifi.flags = Notification.FLAG_AUTO_CANCEL;
            String name = Context.NOTIFICATION_SERVICE;
            NotificationManager nm = (NotificationManager) context.getSystemService(name);
            int resOffSet = resType;
            int downId;
            int notificationIdForFailled;
            // If the uid does not parse, the download id is used instead: resType 2 and id 57 give
            // 257, and notice id 2572.
            try {
                downId = NumberUtils.parseInt(resOffSet + e.uid);
            } catch (Exception ex) {
                downId = NumberUtils.parseInt(resOffSet + String.valueOf(result.downloadId));
            }
            notificationIdForFailled = downId * 10 + 2;
            nm.notify(notificationIdForFailled, notifi);
        }
    }

    /**
     * True only for type 2 when ThemeUtils.isOverseas() is true; dealDownloadResult skips the key
     * step for these.
     */
    public static boolean isOverseasLiveWallpaper(int resType) {
        return ThemeUtils.isOverseas() && resType == 2;
    }

    /**
     * Post-processes one finished download and publishes its outcome. The order matters: the key
     * step runs before the file is renamed or moved, checks run on the final path, and the charge
     * check can still turn success into a cancel. Only after that are reports sent, the DB row
     * updated or removed, and the result broadcast. Each failing step sets r.ok to false and
     * downloadErrorType, and later checks are skipped once r.ok is false. Any exception ends the
     * method with only a log line, so steps after the throw do not run.
     */
    public static void dealDownloadResult(int resType, Context context, DownloadExtras e, DownloadResults r) {
        ThemeLog.d("DownloadUtils", "dealDownloadResult, start");
        // 默认失败原因：通用操作
        downloadErrorType = "default";

        try {
            //AIFONT只有下载成功的结果，没有addKey步骤
            String lwPackageType = "";
            if (r.ok) {
                // The item is looked up by download id before anything changes, so its AI-font
                // flag and live wallpaper package type are known; the package type later picks the
                // save path for the copy.
                ThemeItem ti = ResDbUtils.queryThemeItemByDownloadId(context, r.downloadId);
                boolean isAiFont = ti == null ? false : ti.isAiFont();
                if (resType == 2 && ti != null && !TextUtils.isEmpty(ti.getLWPackageType())) {
                    lwPackageType = ti.getLWPackageType();
                }

                ThemeLog.d("DownloadUtils", "dealDownloadResult auth check: isOverseasLiveWallpaper=" + isOverseasLiveWallpaper(resType)
                    + ", isNeedCheckCoreFile=" + ThemeUtils.isNeedCheckCoreFile(resType)
                    + ", isAiFont=" + isAiFont
                    + ", filePath=" + r.resultFilePath
                    + ", resType=" + resType);
                // The key is added only when every skip condition is false. For example, a type-9
                // result ending in ".jpg" skips it, while one ending in ".itz" goes through if its
                // type needs a core-file check.
                boolean skipCoreFileCheck = isOverseasLiveWallpaper(resType)
                    || !ThemeUtils.isNeedCheckCoreFile(resType)
                    || isAiFont
                    || TextUtils.isEmpty(r.resultFilePath)
                    || (resType == 9 && !r.resultFilePath.endsWith(".itz"));
                if (skipCoreFileCheck) {
                    ThemeLog.d("DownloadUtils", "dealDownloadResult: skip KeyUtils.addKeyToZip, reason: isOverseasLiveWallpaper="
                        + isOverseasLiveWallpaper(resType)
                        + ", isNeedCheckCoreFile=" + ThemeUtils.isNeedCheckCoreFile(resType)
                        + ", isAiFont=" + isAiFont
                        + ", filePathEmpty=" + TextUtils.isEmpty(r.resultFilePath));
                } else {
                    FAILED_CHECK_REASON = "";
                    ThemeLog.d("DownloadUtils", "dealDownloadResult: start KeyUtils.addKeyToZip, filePath=" + r.resultFilePath
                        + ", resType=" + resType + ", uid=" + e.uid);
                    long t = System.currentTimeMillis();
                    // The return value replaces r.ok, so a failed key step fails the whole
                    // download; FAILED_CHECK_REASON, cleared just above, is read right after for
                    // the log and the report.
                    r.ok = AuthorizeRunnable.addKeyToZip(context, r.resultFilePath, resType, e.uid, 2);
                    long endT = System.currentTimeMillis();

                    ThemeLog.d("DownloadUtils", "dealDownloadResult: addKey result = " + r.ok
                        + ", costTime=" + (endT - t) + "ms, FAILED_CHECK_REASON=" + FAILED_CHECK_REASON);

                    // add keyError
                    if (!r.ok) {
                        // The report lists the path, download id, type, status and check reason,
                        // in that order.
                        downloadErrorType = "key";
                        ArrayList<String> addKeyFailInfo = new ArrayList<String>();
                        addKeyFailInfo.add(r.resultFilePath);
                        addKeyFailInfo.add(String.valueOf(r.downloadId));
                        addKeyFailInfo.add(String.valueOf(resType));
                        addKeyFailInfo.add(String.valueOf(r.status));
                        addKeyFailInfo.add(FAILED_CHECK_REASON);
                        FFPMHelper.getInstance().reportFFPMData("10003_6", 2, 1, addKeyFailInfo);
                    }
                    ThemeLog.d("DownloadUtils", "addKey result = " + r.ok);
                }
            }

            String showInfo = "defaultDetail";
            if (r.ok) {
                // The rename runs first, so the copy below and every later step use the final file
                // name.
                renameItzFile(r, e);

                // The copy into the type's save directory happens only for types kept in the data
                // directory and only on emulated storage; otherwise the file stays where the
                // download left it.
                if (ThemeFileUtils.isResInDataDir(resType)) {
                    StorageManagerWrapper scm = StorageManagerWrapper.getInstance();
                    if (scm.isEmulate()) {
                        File destFile = null;
                        File destInfoFile = null;
                        String infoPath = "";
                        // A .jpg download has a companion info file at the same path without the
                        // extension: "/dl/abc.jpg" pairs with "/dl/abc", which is copied to <save
                        // path>abc.
                        if (r.resultFilePath.endsWith(".jpg")) {
                            infoPath = r.resultFilePath.replace(".jpg", "");
                        }
                        String destFileName = new File(r.resultFilePath).getName();
                        File srcFile = new File(r.resultFilePath);
                        destFile = new File(scm.getResSavePath(resType, lwPackageType) + destFileName);
                        File infoFile = null;
                        String infoFileName = "";
                        if (!TextUtils.isEmpty(infoPath)) {
                            infoFile = new File(infoPath);
                            infoFileName = destFileName.replace(".jpg", "");
                            destInfoFile = new File(scm.getResSavePath(resType) + infoFileName);
                        }
                        ThemeLog.d("DownloadUtils", "srcFile = " + srcFile.getPath() + " destFile = " + destFile.getPath());
                        ThemeLog.d("DownloadUtils", "srcinfoFile = " + infoPath + " destinfoFile = " + (destInfoFile != null ? destInfoFile.getPath() : ""));

                        File dataDir = new File(destFile.getParent());
                        boolean result = false;
                        if (!dataDir.exists()) {
                            ThemeLog.d("DownloadUtils", "!dataDir.exists()");
                            ThemeFileUtils.mkThemeDirs(dataDir);
                            ThemeUtils.chmodDir(dataDir);
                        }
                        // When the download already sits at the target path, nothing is copied and
                        // only permissions are set.
                        if (!TextUtils.equals(srcFile.getPath(), destFile.getPath())) {
                            ThemeLog.d("DownloadUtils", "srcFile.getPath() != destFile.getPath()");
                            // One retry on a failed copy. If both attempts fail, the source stays,
                            // r.resultFilePath is unchanged, and showInfo records both file
                            // lengths for the report made if the later file check fails.
                            result = ThemeUtils.fileChannelCopy(srcFile, destFile);
                            if (!result) {
                                result = ThemeUtils.fileChannelCopy(srcFile, destFile);//重试一次
                            }
                            boolean deleteResult = false;
                            // The path switches to the copy only after the copy succeeds, so r
                            // does not point at a partial copy.
                            if (result) {
                                deleteResult = new File(r.resultFilePath).delete();
                                r.resultFilePath = destFile.getAbsolutePath();
                                ThemeUtils.chmod(new File(r.resultFilePath));
                            } else {
                                showInfo = "srcFile length is " + srcFile.length() + ", destFile length is " + destFile.length();
                            }
                            ThemeLog.d("DownloadUtils", "copy Success:" + result + ", delete:" + deleteResult);
                        } else {
                            ThemeUtils.chmod(new File(r.resultFilePath));
                        }

                        boolean resultInfo = false;
                        // The info file copy is tried once, with no retry; its result only decides
                        // whether the source is deleted and permissions are set.
                        if (destInfoFile != null) {
                            resultInfo = ThemeUtils.fileChannelCopy(infoFile, destInfoFile);//拷贝详情文件
                        }
                        boolean deleteResultInfo = false;
                        if (resultInfo) {
                            deleteResultInfo = new File(infoPath).delete();
                            String toPath = destInfoFile.getAbsolutePath();
                            ThemeUtils.chmod(new File(toPath));
                        }
                        ThemeLog.d("DownloadUtils", "copyinfoFileSuccess:" + resultInfo + ", delete1infoFile:" + deleteResultInfo);
                    }
                }
            }

            if (r.ok) {
                // Type-9 results that are not .itz are plain images: success depends on the image
                // check, and the result gets a bare item holding only the type.
                if (9 == resType && !r.resultFilePath.endsWith(".itz")) {
                    r.ok = wallpaper.WallpaperUseFlagHelper.isImageFileValid(r.resultFilePath);
                    ThemeItem ti = new ThemeItem();
                    ti.setCategory(resType);
                    r.topData = ti;
                    ThemeLog.d("DownloadUtils", "wallpaper download complete: " + r.ok);
                }
                else if (6 == resType) {

                    //检查RING文件是否是可播放状态
                    r.resultFilePath = correctRingFilePath(r.resultFilePath);
                    // The path was just renamed to .mp3, or is "" if that failed. Only when the
                    // ring service confirms an audio file does the result get an item, and r.ok
                    // then depends on whether the path is empty. If the service is missing or
                    // rejects the file, r.ok is left unchanged and no item is set here.
                    RingAbilityService ringAbilityService = ServiceLocator.getService(RingAbilityService.class);
                    if (ringAbilityService != null && ringAbilityService.isAudioFile(context, r.resultFilePath, e.name)) {
                        r.ok = TextUtils.isEmpty(r.resultFilePath) ? false : true;
                        ThemeItem ti = new ThemeItem();
                        ti.setPackageId(e.uid);
                        ti.setCategory(resType);
                        ti.setPath(r.resultFilePath);
                        r.topData = ti;
                    }
                } else {
                    File destFile = new File(r.resultFilePath);
                    // A missing or zero-length file is a "file" error; otherwise
                    // parseDownloadedRes parses and unpacks the archive.
                    if (destFile.exists() && destFile.length() > 0) {
                        ThemeItem item = parseDownloadedRes(resType, r.resultFilePath);
                        // A null item means the archive could not be parsed or unpacked; the
                        // report includes the FAILED_ITZ_REASON set during that parse.
                        if (item == null) {
                            ThemeLog.v("DownloadUtils", "zip file error!");
                            r.ok = false;
                            downloadErrorType = "itz";
                            ArrayList<String> addKeyFailInfo = new ArrayList<String>();
                            addKeyFailInfo.add(downloadErrorType);
                            addKeyFailInfo.add(r.resultFilePath);
                            addKeyFailInfo.add(String.valueOf(r.downloadId));
                            addKeyFailInfo.add(String.valueOf(resType));
                            addKeyFailInfo.add(String.valueOf(r.status));
                            addKeyFailInfo.add(FAILED_ITZ_REASON);
                            FFPMHelper.getInstance().reportFFPMData("10003_7", 2, 1, addKeyFailInfo);
                        } else if (ResListUtils.isVideoRes(resType)) {
                            item.setThumbnail(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0));
                            ThumbCacheUtils.getInstance().saveLiveWallpaperPreviewImageFromItz(item, false);
                            if (CommonUtils2.getInstance().isFold()) {
                                ThumbCacheUtils.getInstance().saveLiveWallpaperPreviewImageFromItz(item, true);
                            }
                        } else if (resType == 9 && item.getSecondarySubtype() == 1) {
                            String path = ThumbCacheUtils.getInstance().getThumbImgPath(item, 0);
                            String url = ThumbCacheUtils.getInstance().updateThumbUrl(item, path);
                            item.setThumbnail(url);
                            if (CommonUtils2.getInstance().isPad()) {
                                url = url + "_LAND";
                                item.setLandThumbPath(url);
                                item.setLandThumbNail(url);
                            }
                        }
                        // The item set here feeds updateResDbInfo and broadcastResDownloaded.
                        r.topData = item;
                    } else {
                        // showInfo is still "defaultDetail" here unless both copy attempts failed,
                        // in which case it carries the two file lengths.
                        r.ok = false;
                        downloadErrorType = "file";
                        ArrayList<String> addKeyFailInfo = new ArrayList<String>();
                        addKeyFailInfo.add(downloadErrorType);
                        addKeyFailInfo.add(r.resultFilePath);
                        addKeyFailInfo.add(String.valueOf(r.downloadId));
                        addKeyFailInfo.add(String.valueOf(resType));
                        addKeyFailInfo.add(String.valueOf(r.status));
                        addKeyFailInfo.add(showInfo);
                        FFPMHelper.getInstance().reportFFPMData("10003_7", 2, 1, addKeyFailInfo);
                        ThemeLog.v("DownloadUtils", "download: the destfile is not exist or its length <= 0");
                    }
                }
            }

            // 收费资源在数据库中查不到时，视为用户已取消下载
            boolean itemExists = true;
            // Charged types, except type-9 plain images, must still have a DB row for this uid. A
            // missing row turns the result into a "cancel", and the false itemExists then also
            // suppresses the failure notice below.
            if (ThemeUtils.isResCharge(resType) && (resType != 9 || r.resultFilePath.endsWith(".itz"))) {
                ThemeItem item = ResDbUtils.queryThemeItemByPkgId(context, resType, e.uid);
                itemExists = (null != item);
                if (!itemExists) {
                    r.ok = false;
                    downloadErrorType = "cancel";
                    ThemeLog.d("DownloadUtils", "Item not found in DB, maybe user cancel download.");
                }
            }

            // Any edition other than "0" sets autoUpgrade, which keeps the file on failure and
            // selects the upgrade reports; "0" does neither.
            boolean autoUpgrade = !TextUtils.equals(e.edition, "0");
            if (!r.ok) {
                reportDownloadResult(context, resType, e, r, autoUpgrade, "failed");

                //autoUpdate的下载失败不显示下载失败
                if (!isAutoUpdate(context, resType, e.uid) && itemExists) {
                    if (!isOfficialRelated(e.extra)) {
                        notifyDownloadFailed(resType, context, e, r);
                    } else {
                        ThemeLog.d("DownloadUtils", "notifyDownloadFailed, isOfficialRelated true, no NotificationItem, " + e.extra);
                    }
                }

                //autoUpdate的下载失败保留压缩包
                if (!autoUpgrade) {
                    // For a non-upgrade failure, the file and the DB row are removed; for an
                    // upgrade they stay, and an upgrade-failure report goes out unless the type is
                    // "default" or "cancel".
                    ThemeFileUtils.rmFile(r.resultFilePath);
                    ResDbUtils.deleteDbByPkgId(ThemeApp.getInstance(), resType, e.uid);
                } else if (!downloadErrorType.equals("default") && !downloadErrorType.equals("cancel")) {
                    DataGatherUtils.reportResUpgrade(ThemeApp.getInstance(), resType, 957, "failed");

                    ArrayList<String> addKeyFailInfo = new ArrayList<String>();
                    addKeyFailInfo.add(downloadErrorType);
                    addKeyFailInfo.add(r.resultFilePath);
                    addKeyFailInfo.add(String.valueOf(r.downloadId));
                    addKeyFailInfo.add(String.valueOf(resType));
                    addKeyFailInfo.add(String.valueOf(r.status));
                    addKeyFailInfo.add("failed check:" + FAILED_CHECK_REASON + ", and failed itz:" + FAILED_ITZ_REASON + ",and failed detail:" + showInfo);
                    FFPMHelper.getInstance().reportFFPMData("10003_12", 2, 1, addKeyFailInfo);
                }

                // Only the specific failure types are reported as errors; a generic failure or a
                // cancel is not.
                if (!downloadErrorType.equals("default") && !downloadErrorType.equals("cancel")) {
                    DataGatherUtils.reportDownloadError(resType, e.uid, downloadErrorType);
                }

                //海外下载失败事件上报
                if (DeviceTypeUtils.isOverseas() && r.topData != null) {
                    // Overseas failures are reported only when an item was set, which means the
                    // archive was parsed; the official flag maps to 2, otherwise 3.
                    DataReporter.getInstance().reportDownloadStatus(resType, "failed",
                            e.uid, ThemeApp.state, r.topData.isOfficial() ? 2 : 3, downloadErrorType);
                }

                ThemeUtils.reportDownloadResult(context, e.uid, resType, "failed", r.status);
                ThemeLog.d("DownloadUtils", "remove download : " + r.downloadId);
                // The failed row is also removed from the download table through DownloadDBUtils.
                DownloadDBUtils.removeDownload(context, r.downloadId);
            } else {
                // Removes any failure notice a previous attempt left, using the same id formula as
                // notifyDownloadFailed.
                cancelNotifyAfterDownload(resType, context, e, r);
                reportDownloadResult(context, resType, e, r, autoUpgrade, "complete");
                ThemeUtils.reportDownloadResult(context, e.uid, resType, "complete", r.status);
                ThemeItem topData = r.topData;
                if (autoUpgrade && topData != null) {
                    // getDownloadVisibility returns 0 for a row with visibility 2 and 1 for any
                    // other value; -1 (no row or an error) sends no update report.
                    int visibility = getDownloadVisibility(context, r.downloadId);
                    if (visibility == 0) {
                        VivoDataReporter.getInstance().reportResUpdateSucess("0", topData.getResId());
                    } else if (1 == visibility) {
                        VivoDataReporter.getInstance().reportResUpdateSucess("1", topData.getResId());
                    }
                }
                if (DeviceTypeUtils.isOverseas() && topData != null) {
                    DataReporter.getInstance().reportDownloadStatus(resType, "complete", topData.getResId(),
                            ThemeApp.state, topData.isOfficial() ? 2 : 3, "");
                }
            }
            if (6 == resType && !r.ok) {
                // Failed ring downloads pass their status to
                // BusinessAbilityHelper.clearProxyStateIfNeed.
                BusinessAbilityHelper.clearProxyStateIfNeed(r.status);
            }
            if (9 == resType && !r.resultFilePath.endsWith(".itz")) {
                // Type-9 plain images keep no DB row, so it is deleted whether they succeeded or
                // failed; every other result goes through updateResDbInfo.
                ResDbUtils.deleteDb(context, 9, "uid = ?", new String[]{String.valueOf(e.uid)});
            } else {
                updateResDbInfo(resType, context, e, r);
            }

            if (6 == resType && r.ok) {
                RingAbilityService ringAbilityService = ServiceLocator.getService(RingAbilityService.class);
                if (ringAbilityService != null) {
                    ringAbilityService.onDownloadComplete(e.uid);
                } else {
                    ThemeLog.e("DownloadUtils", "ringAbilityService is null");
                }
            }

            // True only for a successful download with a uid, a type that supports upgrades, and
            // an edition other than "0".
            boolean isUpdateRes = shouldNotifyResUpgrade(resType, e.uid, e.edition, r.ok);
            if ((!(resType == 2 && !r.ok)) && isUpdateRes) {
                ResDelOrApplyReceiverManager.notifyResUpgrade(context, resType, e.uid);
                DataGatherUtils.reportResUpgrade(ThemeApp.getInstance(), resType, 957, "complete");
                // LocalDownloadedUtils gets code 3 for an upgrade here and code 1 for a new
                // download further down; isUpdateRes keeps the two apart.
                LocalDownloadedUtils.notify(3,
                    ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, e.uid));
            }

            if (resType == 13 && r.ok) {
                BehaviorWallpaperService behaviorWallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
                if (behaviorWallpaperService != null) {
                    behaviorWallpaperService.onBehaviorWallpaperDownloadComplete(context, resType, r.topData, autoUpgrade);
                }
            }

            // The message carries the uid, the final success flag, the auto-update flag read from
            // the download row, and the type.
            EventBusHelper.getDefault().post(new ResDownLoadEventMessage(e.uid, r.ok, isAutoUpdate(context, resType, e.uid), resType));

            ThemeLog.d("DownloadUtils", "dealDownloadResult: aodInfo is " + (r.topData == null ? "" : (r.topData.getOneShotExtraStr() + " ,innerId is " + r.topData.getInnerId())));
            // The broadcast uses r.topData, so a result that never got an item (such as a ring the
            // service did not confirm) sends no broadcast and no completion statistics.
            broadcastResDownloaded(r.status, e.uid, r.topData, r.resultFilePath, r.ok, false);
            if (!TextUtils.isEmpty(e.uid) && r.ok && !isUpdateRes) {
                LocalDownloadedUtils.notify(1, ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, e.uid));
            }
            ThemeLog.d("DownloadUtils", "dealDownloadResult, end");
        } catch (Exception ee) {
            ThemeLog.e("DownloadUtils", "dealDownloadResult error " + ee.getMessage());
        }
    }

    /**
     * Renames a file ending in NEW_ITZ_SUFFIX to <same directory><resource name>ITZ_SUFFIX,
     * removing any file already at that name, and points r.resultFilePath at the new path. The
     * edition parsed from the extras is copied onto topData when one is set; a parse failure
     * leaves it at 0. Paths with other endings are left alone.
     */
    public static void renameItzFile(DownloadResults r, DownloadExtras e) {
        int edition = 0;
        try {
            edition = NumberUtils.parseInt(e.edition);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
        if (!TextUtils.isEmpty(r.resultFilePath)
            && r.resultFilePath.endsWith(ThemeConstants.NEW_ITZ_SUFFIX)) {
            String newName = e.name + ThemeConstants.ITZ_SUFFIX;
            // The directory is cut at the last '/': "/dl/8812" + NEW_ITZ_SUFFIX with name "Ocean"
            // becomes "/dl/Ocean" + ITZ_SUFFIX.
            String newPath = r.resultFilePath
                .substring(0, r.resultFilePath.lastIndexOf('/') + 1) + newName;
            File oldFile = new File(r.resultFilePath);
            File newFile = new File(newPath);
            if (newFile.exists()) {
                ThemeFileUtils.rmFile(newPath);
            }
            oldFile.renameTo(newFile);
            r.resultFilePath = newPath;
            ThemeItem topData = r.topData;
            if (topData != null) {
                topData.setEdition(edition);
            }
        }
    }

    /**
     * Writes the result to the resource DB. A failed result only sets the state column; a
     * successful one writes the name, file path, time and type-specific fields from topData. Rows
     * match by uid, except type 2, which matches by resId overseas and by name elsewhere. If
     * updateDb returns false and the download succeeded, the values are inserted as a new row with
     * uid and type 1.
     */
    public static void updateResDbInfo(int resType, Context context, DownloadExtras e, DownloadResults r) {
        String uidWhere = "uid = ?";
        String whereStr = uidWhere;
        String[] whereArgs = new String[]{String.valueOf(e.uid)};
        if (2 == resType) {
            boolean overseas = ThemeUtils.isOverseas();
            whereStr = overseas ? "resId = ?" : "name = ?";
            whereArgs = new String[]{String.valueOf(overseas ? e.resId : e.name)};
        }
        ContentValues values = new ContentValues();
        if (!r.ok) {
            // A failed download with edition "0" gets state 1; any other failed download gets 3,
            // the same value a success writes.
            values.put("state", TextUtils.equals(e.edition, "0") ? 1 : 3);
        } else {
            values.put("state", 3);
            values.put("name", e.name);
            values.put("filename", r.resultFilePath);
            if (!TextUtils.isEmpty(r.resultFilePath)
                && new File(r.resultFilePath).exists()) {
                // The download time is the file's last-modified time, written only when the file
                // exists.
                values.put("download_time",
                    new File(r.resultFilePath).lastModified());
            }
            ThemeItem ti = r.topData;
            if (ti != null) {
                // Ring rows (type 6) do not take author or size from the item.
                if (resType != 6) {
                    values.put("author", ti.getAuthor());
                    values.put("size", ti.getSize());
                }
                if (ThemeUtils.isResCharge(resType)) {
                    values.put("olduid", ti.getOldPackageId());
                }
                if (ThemeUtils.isSupportUpdate(resType)) {
                    // An edition of 0 or less is stored as 1, so an item with edition 0 is saved
                    // with 1.
                    values.put("edition",
                        ti.getEdition() > 0 ? ti.getEdition() : 1);
                }
                if (ThemeUtils.isResHasThemeStyle(resType)) {
                    values.put("theme_style", ti.getThemeStyle());
                }
                if (ThemeUtils.isResHasControlCenter(resType)) {
                    values.put("controlCenterStyleVersion", ti.getControlCenterStyleVersion());
                }
                if (resType == 5 || resType == 1) {
                    values.put("lock_id", ti.getLockId());
                    values.put("lock_cid", ti.getCId());
                    values.put("lock_engine_version", ti.getLockEngineVer());
                    if (resType == 1) {
                        values.put("gray_value", ti.getGrayValue());
                    }
                } else if (resType == 2) {
                    values.put("uid", e.uid);
                    values.put("packagename", ti.getPackageName());
                    if (ti.getInnerId() > 0) {
                        values.put("extra_innerId", ti.getInnerId());
                    }
                    // Same bit test as in parseDownloadedRes: the related data is stored as JSON
                    // only when bit 4 of the unfold type is set.
                    if ((ti.getUnfoldType() & 4) == 4) {
                        Gson gson = new Gson();
                        values.put("extra_relatedData", gson.toJson(ti.getExtraRelatedData()));
                    }

                    // The one-shot extra is stored as JSON only when its aod path is non-empty.
                    if (!TextUtils.isEmpty(ti.getOneShotExtra().aodPath)) {
                        values.put("extra_4", GsonUtil.bean2Json(ti.getOneShotExtra()));
                    }

                    values.put("isOfficial", ti.isOfficial());

                    // 该动态壁纸应用的位置
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    // When the wallpaper service is available, it recomputes the apply type and
                    // the result is written back onto the item, so extra_5 and the item agree;
                    // without the service, the item's own value is stored.
                    int supportApplyType = ti.getSupportApplyType();
                    if (wallpaperOperateService != null) {
                        supportApplyType = wallpaperOperateService.getSupportApplyType(resType, ti.getSubType(), ti.getWallpaperCanNotLauncherOnly(), ti.getPackageName(), ti.getServiceName());
                        ThemeLog.d("DownloadUtils", "supportApplyType new:" + supportApplyType + "; old:" + ti.getSupportApplyType());
                        ti.setSupportApplyType(supportApplyType);
                    }
                    values.put("extra_5", String.valueOf(supportApplyType));

                    values.put("wallpaperCustomProperty", ti.getWallpaperCustomProperty());
                    values.put("subType", ti.getSubType());
                    values.put("secondarySubtype", ti.getSecondarySubtype());
                    values.put("isBlurOpen", ti.getIsBlurOpen());
                    values.put("isDeepOpened", ti.getIsDeepOpened());
                    values.put("extraStyleCount", ti.getExtraStyleCount());
                } else if (resType == 7) {
                    values.put("offset_y", ti.getOffestY());
                } else if (resType == 13) {
                    values.put("behaviortype", ti.getBehaviortype());
                    values.put("behaviorversion", ti.getBehaviorversion());
                    values.put("innerid", ti.getInnerId());
                } else if (resType == 12) {
                    values.put("inputversion", ti.getVersion());
                } else if (resType == 16) {
                    values.put("typeTags", ti.getTypeTags());
                    values.put("subTypeTags", ti.getSubTypeTags());
                    values.put("darkTags", ti.getDarkTags());
                    values.put("widget_engine_version", ti.getEngineVersion());
                    values.put("widgetExtra", JsonParserUtils.getJsonFromWidgetExtraList(ti.getWidgetExtraList()));
                } else if (resType == 18) {

                } else if (resType == 9) {
                    values.put("isOfficial", ti.isOfficial());
                    values.put("wallpaperCustomProperty", ti.getWallpaperCustomProperty());
                }
                boolean updateRes = !TextUtils.equals(e.edition, "0");
                ThemeLog.v("DownloadUtils", "update res == " + updateRes);
                // Themes (type 1) with an edition other than "0" also store a non-empty thumbnail.
                if (resType == 1 && updateRes) {
                    if (!TextUtils.isEmpty(ti.getThumbnail())) {
                        ThemeLog.i("DownloadUtils", "update res thumbnail = " + ti.getThumbnail());
                        values.put("thumbnail", ti.getThumbnail());
                    }
                }
                if (resType == 1 && !TextUtils.isEmpty(ti.getColorInterval())) {
                    values.put("colorInterval", ti.getColorInterval());
                }
            }
        }
        // Inserts only after a failed update and only on success, so a failed download never
        // creates a row.
        if (!ResDbUtils.updateDb(context, resType, whereStr, whereArgs, values)
            && r.ok) {
            ThemeLog.d("DownloadUtils", "update res info failed, insert a new one...");
            values.put("uid", e.uid);

            ThemeItem topData = r.topData;
            // An AI font stores its task id in openid only on insert; an update leaves that column
            // alone.
            if (null != topData && resType == 4 &&
                    topData.isAiFont()) {
                values.put("openid", topData.getTaskId());
            }
            values.put("type", 1);
            ResDbUtils.insertDb(context, resType, values);
        }
    }

    /**
     * Cancels notice id (resType followed by uid, as a number) * 10 + 2, falling back to the
     * download id when the uid does not parse, just as notifyDownloadFailed builds it; type 6 with
     * uid "45" cancels 6452.
     */
    public static void cancelNotifyAfterDownload(int resType, Context context, DownloadExtras e,
        DownloadResults r) {
        ThemeLog.d("DownloadUtils", "cancelNotifyAfterDownload");
        String name = Context.NOTIFICATION_SERVICE;
        NotificationManager nm = (NotificationManager) context.getSystemService(name);
        int resOffset = resType;
        int notificationId;
        try {
            notificationId = NumberUtils.parseInt(resOffset + e.uid);
        } catch (Exception ex) {
            notificationId = NumberUtils.parseInt(resOffset + String.valueOf(r.downloadId));
        }
        nm.cancel(notificationId * 10 + 2);
    }

    /**
     * Publishes the outcome for one resource. A trimmed copy of ti goes out as change event 8,
     * then a statistics map is sent and the per-resource keys it read are cleared. A null ti
     * returns at once, so nothing is sent and the stored keys remain. checkConflict is passed on
     * as the cancel-download flag; handleActionDownloadComplete sets it true when the download row
     * is gone.
     */
    public static void broadcastResDownloaded(int dStatus, String uid, ThemeItem ti,
            String destFileName, boolean isOk, boolean checkConflict) {
        if (ti == null) {
            return;
        }
        // Only the fields set below travel with the event; the path is set only on success, so a
        // failed event carries "".
        ThemeItem mTempItem = new ThemeItem();
        mTempItem.setCategory(ti.getCategory());
        if (ti.getCategory() == 13) {
            mTempItem.setBehaviortype(ti.getBehaviortype());
            mTempItem.setInnerId(ti.getInnerId());
        }

        // Type-14 copies go through adjustOnlineLiveItem while they hold only the type, before uid
        // and the other fields are copied.
        if (ti.getCategory() == 14) {
            wallpaper2.WallpaperHelper.adjustOnlineLiveItem(mTempItem);
        }
        mTempItem.setPackageId(uid);
        mTempItem.setInnerId(ti.getInnerId());
        mTempItem.setIsBlurOpen(ti.getIsBlurOpen());
        mTempItem.setIsDeepOpened(ti.getIsDeepOpened());
        mTempItem.setSubType(ti.getSubType());
        mTempItem.setSecondarySubtype(ti.getSecondarySubtype());
        mTempItem.setResId(ti.getResId());
        mTempItem.setSize(ti.getSize());
        mTempItem.setEdition(ti.getEdition());
        mTempItem.setName(ti.getName());
        mTempItem.setFlagDownload(isOk);
        ThemeLog.d("DownloadUtils", "broadcastResDownloaded---success:" + isOk + "  ,filePath:" + destFileName);
        mTempItem.setPath(isOk ? destFileName : "");
        mTempItem.inflateOneShotExtra(ti.getOneShotExtraStr());
        mTempItem.setWallpaperCustomProperty(ti.getWallpaperCustomProperty());
        mTempItem.setControlCenterStyleVersion(ti.getControlCenterStyleVersion());

        ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
        ThemeNotificationBuilder builder = new ThemeNotificationBuilder();
        // Failed events are marked for repeat cancel; dStatus is -1 when the event is sent for a
        // vanished download row.
        DownloadTaskWrapper task = builder.setResChangeEvent(8, mTempItem).setRepeatCanCel(!isOk).setDownState(dStatus).setIsCancelDownload(checkConflict).build();
        ((ResNotificationSender) resNotificationMgr).sendNotification(task);
        long downloadCompleteTime = System.currentTimeMillis();//下载完成时间
        String resId = ti.getResId();
        HashMap<String, String> dMap = new HashMap<>();
        dMap.put("resType", String.valueOf(ti.getCategory()));
        dMap.put("resId", resId);
        dMap.put("pkgId", TextUtils.isEmpty(ti.getPackageId()) ? "-1" : ti.getPackageId());
        dMap.put("downloadresult", Boolean.toString(isOk));
        // Error code mapping: success 0, "key" 1, "file" 2, "itz" 3, status 194 gives 5, and
        // anything else uses the reason stored for this resId, or 5 when none is stored.
        if (isOk) {
            dMap.put("downloadErrorType", "0");
        } else {
            if (DownloadUtils.downloadErrorType == "key") {
                dMap.put("downloadErrorType", "1");
            } else if (DownloadUtils.downloadErrorType == "file") {
                dMap.put("downloadErrorType", "2");
            } else if (DownloadUtils.downloadErrorType == "itz") {
                dMap.put("downloadErrorType", "3");
            } else if (dStatus == 194) {
                dMap.put("downloadErrorType", "5");
            } else {
                String failedReason = CoreDataPackageUtils.getDownLoadErrorTypeKey(resId);
                String downloadErrorType = CoreDataPackageUtils.getResourceDownloadResultInformation(failedReason);
                dMap.put("downloadErrorType", TextUtils.isEmpty(downloadErrorType) ? "5" : downloadErrorType);
            }
        }
        dMap.put("downloadFileSize", TextUtils.isEmpty(ThemeUtils.setSize(ti.getSize())) ? "0" : ThemeUtils.setSize(ti.getSize()));
        // True when this runs on a non-daemon thread.
        dMap.put("downloadEndPriority", Boolean.toString(!Thread.currentThread().isDaemon()));
        String networkType = CoreDataPackageUtils.getNetworkType();
        dMap.put("endNetworkType", networkType);
        // For network type "1" the Wi-Fi strength is used; for others, the level derived from the
        // signal strength.
        dMap.put("endNetworkStrengths", String.valueOf("1".equals(networkType) ? CoreDataPackageUtils.getWifiSignalStrength() : CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength())));

        // Source mapping: pfrom 1 gives "1", pfrom 9 gives "2", and everything else "0".
        if (ti.getPfrom() == 1) {
            dMap.put("downloadFrom", "1");
        } else if (ti.getPfrom() == 9) {
            dMap.put("downloadFrom", "2");
        } else {
            dMap.put("downloadFrom", "0");
        }
        dMap.put("endDownloadTime", String.valueOf(downloadCompleteTime));
        String downLoadTypeKey = CoreDataPackageUtils.getDownLoadTypeKey(resId);
        String downloadType = CoreDataPackageUtils.getResourceDownloadResultInformation(downLoadTypeKey);
        dMap.put("downloadType", downloadType);
        String priorityKey = CoreDataPackageUtils.getDownLoadStartPriorityKey(resId);
        String downloadPriority = CoreDataPackageUtils.getResourceDownloadResultInformation(priorityKey);
        dMap.put("downloadStartPriority", downloadPriority);
        String downloadTimeKey = CoreDataPackageUtils.getDownLoadStartTimeKey(resId);
        String downloadTime = CoreDataPackageUtils.getResourceDownloadResultInformation(downloadTimeKey);
        dMap.put("startDownloadTime", downloadTime);
        String verifyKey = CoreDataPackageUtils.getDownLoadVerifyResultKey(resId);
        String verify = CoreDataPackageUtils.getResourceDownloadResultInformation(verifyKey);
        dMap.put("md5VerifyResultV3", TextUtils.isEmpty(verify) ? "true" : verify);
        String pauseKey = CoreDataPackageUtils.getDownLoadSuspendTimesKey(resId);
        String pause = CoreDataPackageUtils.getResourceDownloadResultInformation(pauseKey);
        dMap.put("downloadSuspendTimes", TextUtils.isEmpty(pause) ? "0" : pause);
        String startNetworkTypeKey = CoreDataPackageUtils.getDownloadStatusDataKey(resId);
        String startNetworkType = CoreDataPackageUtils.getResourceDownloadResultInformation(startNetworkTypeKey);
        dMap.put("startNetworkType", TextUtils.isEmpty(startNetworkType) ? "-1" : startNetworkType);
        String startNetworkStrengthsKey = CoreDataPackageUtils.getDownLoadStartNetworkStrengthsKey(resId);
        String startNetworkStrengths = CoreDataPackageUtils.getResourceDownloadResultInformation(startNetworkStrengthsKey);
        dMap.put("startNetworkStrengths", TextUtils.isEmpty(startNetworkStrengths) ? "-1" : startNetworkStrengths);

        // 校验耗时：从下载完成回调时间 sDownloadCompleteTime 算起
        String errorType = CoreDataPackageUtils.getResourceDownloadResultInformation(CoreDataPackageUtils.getDownLoadErrorTypeKey(resId));
        // Verify time is the gap since sDownloadCompleteTime: stamped at 1000 with now at 1350
        // gives "350". A stored error type "4" forces "0".
        String verifyTime =
                TextUtils.equals(errorType, "4") ? "0"
                        : String.valueOf(downloadCompleteTime - sDownloadCompleteTime);
        dMap.put("downloadVerifyTime", verifyTime);
        try {
            String interruptionTime = CoreDataPackageUtils.getResourceDownloadResultInformation(CoreDataPackageUtils.getInterruptionTimeKey());
            // Total cost is now minus the stored start time, minus the interruption time when one
            // is stored: start 1000, interruption 200, now 5000 gives 3800. An empty or
            // non-numeric value throws, and the field is left out.
            String totalTime = TextUtils.isEmpty(interruptionTime) ? String.valueOf(downloadCompleteTime - Long.parseLong(downloadTime)) : String.valueOf(downloadCompleteTime - Long.parseLong(downloadTime) - Long.parseLong(interruptionTime));
            dMap.put("downloadCostTime", totalTime);
        } catch (Exception exception) {
            ThemeLog.e("DownloadUtils", "broadcastResDownloaded -- : " + exception.getMessage());
        }

        ThemeLog.e("DownloadUtils", " broadcastResDownloaded ：" + dMap.toString());
        VivoDataReporter.getInstance().downloadResourceCompletionEvent(dMap);
        // Every key read above is cleared, so the next download of the same resource starts with
        // no old values; the interruption key is not tied to a resId, so it is cleared for all.
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadErrorTypeKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadTypeKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadStartPriorityKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadStartTimeKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadVerifyResultKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadSuspendTimesKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownloadStatusDataKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getDownLoadStartNetworkStrengthsKey(resId));
        CoreDataPackageUtils.clearSharedPreferences(CoreDataPackageUtils.getInterruptionTimeKey());
    }

    /**
     * Picks the screen a failure notification opens. Other types get null, which makes
     * notifyDownloadFailed skip the system notice. Types 1, 3, 4, 5, 7, 12, 16, 18 and 20 go to
     * the online preview when overseas and otherwise to the immersion preview if enabled;
     * foldables send types 2 and 14 to the video detail screen.
     */
    public static Class getTargetActivity(int resType, String pkgId) {
        switch (resType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
            case 12:
            case 16:
            case 18:
            case 20:
                if (!DeviceTypeUtils.isOverseas()) {
                    if (CommonUtils2.getInstance().goToImmersionPreview()) {
                        return ServiceLocator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                    }
                    return ServiceLocator.getRouteClass("/BizCommon/ResPreview");
                }
                return ServiceLocator.getRouteClass("/BaseRichUiEx/ResPreviewOnline");
            case 2:
            case 14:
                if (CommonUtils2.getInstance().isFold()) {
                    return ServiceLocator.getRouteClass("/BizLiveWallpaper/ResVideoDetailActivity");
                }
                if (CommonUtils2.getInstance().goToImmersionPreview()) {
                    return ServiceLocator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
                }
                return ServiceLocator.getRouteClass("/BizCommon/ResPreview");
            case 6:
                return ServiceLocator.getRouteClass("/BizCommonUI/Theme");
            case 9:
                return ServiceLocator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            case 13:
                return ServiceLocator.getRouteClass("/BizCommon/ResPreview");
            default:
                return null;
        }
    }

    /**
     * The downloaded ringtone, renamed from its ".tmp" download name to ".mp3" (the name the ring scan lists and
     * RingSetter gives a cached ring); "" when the file is missing or empty or the rename fails.
     */
    public static String correctRingFilePath(String path) {
        String mp3Path = path != null && new File(path).length() > 0 ? wallpaper2.WallpaperHelper.renameTempToMp3(path) : null;
        return mp3Path != null ? mp3Path : "";
    }

    /**
     * Chooses the waiting hint. The wait-for-network text is used only when the stored download
     * network type is 254, the item is not a booking download, and the config flag is on.
     * Otherwise, including for a null item, the wait-for-Wi-Fi text is passed through
     * checkWlanString. A null context returns "".
     */
    public static String getWaitingHintText(Context context, ThemeItem ti) {
        if (context == null) {
            return "";
        }

        if (ti == null) {
            return CommonUtils2.checkWlanString(context.getString(R.string.downloading_wait_wifi));
        }
        return MmkvUtils.getIntValue("waller_down_net_type", -1) == 254 && !ti.isBookingDownload()
                && DownloadConfig.waitNetworkHintEnabled
            ? context.getString(R.string.wait_network)
            : CommonUtils2.checkWlanString(context.getString(R.string.downloading_wait_wifi));
    }

    /**
     * Maps a type to the string for its local list. Types 12, 14 and 16 ask ThemeUtilsHelperImpl,
     * 20 uses a ResCategoryConstants value, and unlisted types fall back to the theme text used
     * for 1 and 3.
     */
    public static int getNotificaitonTextResId(int resType) {
        int resId;
        switch (resType) {
            case 1:
            case 3:
                resId = R.string.local_theme_item_text;
                break;
            case 2:
                resId = R.string.local_wallpaper_item_text;
                break;
            case 4:
                resId = R.string.local_font_item_text;
                break;
            case 5:
                resId = R.string.local_unlock_item_text;
                break;
            case 6:
                resId = R.string.local_ring_item_text;
                break;
            case 7:
                resId = R.string.local_clock_item_text;
                break;
            case 12:
                resId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalSyriBexTitleStrId();
                break;
            case 14:
                resId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalVideoRingTitleStrId();
                break;
            case 16:
                resId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLocalWidgetStrId();
                break;
            case 18:
                resId = R.string.my_icons;
                break;
            case 20:
                resId = ResCategoryConstants.myControlCenterRes;
                break;
            default:
                resId = R.string.local_theme_item_text;
                break;
        }
        return resId;
    }

    /**
     * isRes is the download's success flag here; the edition test matches the autoUpgrade rule in
     * dealDownloadResult, so edition "2" with a uid and an upgradable type returns true.
     */
    public static boolean shouldNotifyResUpgrade(int resType, String pkgId, String edition, boolean isRes) {
        return isRes
            && !TextUtils.isEmpty(pkgId) && ResEditionManager.isResUpgrade(resType) && !TextUtils.equals(edition, "0");
    }

    /**
     * Returns the text after the last EXTRA_SPLIT, which in a five-field extras string is the
     * resId: "u1" + SEP + … + SEP + "r9" gives "r9". Empty extras, or a separator that is absent
     * or only at index 0, gives "".
     */
    public static String getResIdFromExtra(String extra) {
        String resId = "";
        if (!TextUtils.isEmpty(extra)) {
            int splitIndex = extra.lastIndexOf(ThemeConstants.EXTRA_SPLIT);
            if (splitIndex > 0) {
                resId = extra.substring(splitIndex + ThemeConstants.EXTRA_SPLIT.length());
            }
        }
        return resId;
    }

    /**
     * True only when extras split into exactly five fields and the fourth (index 3) is "1"; such
     * downloads get no failure notice. split treats EXTRA_SPLIT as a regular expression.
     */
    public static boolean isOfficialRelated(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            String[] items = extra.split(ThemeConstants.EXTRA_SPLIT);
            if (items.length == 5) {
                return "1".equals(items[3]);
            }
        }
        return false;
    }

    /**
     * Reads the downloads-provider visibility of one row: 2 gives 0, any other value or a missing
     * column gives 1, and a non-positive id, no row, or a query error gives -1.
     * startSilentDownload writes visibility 2, so its downloads read as 0.
     */
    public static int getDownloadVisibility(Context context, long downloadId) {
        int res = -1;
        if (downloadId > 0) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                        new String[] { "visibility" }, "_id=?",
                        new String[] { String.valueOf(downloadId) }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int fieldIndex = cursor.getColumnIndex("visibility");
                    if (fieldIndex >= 0 && 2 == cursor.getInt(fieldIndex)) {
                        res = 0;
                    } else {
                        res = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        }
        return res;
    }

    /**
     * Looks the row up by type and uid rather than download id; visibility 2, as written by
     * startSilentDownload, counts as an automatic update.
     */
    public static boolean isAutoUpdate(Context context, int resType, String uid) {
        return DownloadDBUtils.getDownloadVisibilityByPkgId(context, resType, uid) == 2;
    }

    /**
     * True when the item is queued (state 1, or state 0 with no progress yet), is flagged as
     * downloading, and the network type is 0 or -1, or 254 for a booking download. A null item
     * gives false.
     */
    public static boolean isDownloadWaitingWlan(ThemeItem ti) {
        if (ti == null) {
            return false;
        }
        int progress = ti.getDownloadingProgress();
        int downloadState = ti.getDownloadState();
        boolean isDownloading = ti.getFlagDownloading();
        boolean isBookingDownload = ti.isBookingDownload();
        int type = NetworkUtilities.getNetworkType();
        ThemeLog.v("DownloadUtils", "isWaitingWlan-" + "downloadState=" + downloadState + ", downloading=" + isDownloading + ", isBookingDownload=" + isBookingDownload + ", progress=" + progress);
        return (downloadState == 1 || (0 == downloadState && 0 == progress))
            && isDownloading && ((type == 254 && isBookingDownload)
            || type == 0
            || type == -1);
    }

    /**
     * Stricter than isDownloadWaitingWlan: the state must be exactly 1, progress is ignored, and
     * ti must not be null since it is read at once.
     */
    public static boolean isDownloadWaitingWlanEx(ThemeItem ti) {
        int downloadState = ti.getDownloadState();
        boolean isDownloading = ti.getFlagDownloading();
        boolean isBookingDownload = ti.isBookingDownload();

        int type = NetworkUtilities.getNetworkType();
        ThemeLog.v("DownloadUtils", "isWaitingWlan-" + "downloadState=" + downloadState
            + ", downloading=" + isDownloading + ", isBookingDownload=" + isBookingDownload);
        return (1 == downloadState) && isDownloading
            && ((type == 254 && isBookingDownload)
            || type == 0
            || type == -1);
    }

    /**
     * 上报资源的下载结果
     *
     * @param context
     * @param resType 资源类型
     * @param e 下载额外信息
     * @param r 下载结果信息
     * @param isAutoUpgrade 资源是否是自动更新资源
     * @param result 下载结果
     */
    public static void reportDownloadResult(Context context, int resType, DownloadExtras e, DownloadResults r,
            boolean isAutoUpgrade, String result) {
        String resId = "";
        if (r.topData != null) {
            resId = r.topData.getResId();
        }

        // 没有资源信息时，壁纸从文件名获取，其它从数据库获取
        if (TextUtils.isEmpty(resId)) {
            // For type 9, the item is filled from the file name only if the file still exists;
            // other types use the DB row for uid, and a missing row leaves item null.
            ThemeItem item = new ThemeItem();
            if (resType == 9) {
                if (r.resultFilePath != null) {
                    File file = new File(r.resultFilePath);
                    if (file.exists()) {
                        wallpaper3.WallpaperUtils.getPkgAndResIdByFileName(file.getName(), item);
                    }
                }
            } else {
                item = ResDbUtils.queryThemeItemByPkgId(context, resType, e.uid);
            }
            if (item != null) {
                resId = item.getResId();
            }
        }

        // Nothing is reported when no resId can be found.
        if (!TextUtils.isEmpty(resId)) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, result, resId, isAutoUpgrade, r.status, e.name);
        }
    }

    /**
     * Deletes a downloaded file. It reads the path and MIME type from the row, then removes the
     * media-store entry; only when that succeeds are the file and the provider row deleted too. A
     * failed query leaves both strings "".
     */
    public static void handleActionDelete(Context context, Uri uri) {
        if (uri == null) {
            ThemeLog.d("DownloadUtils", "downloaduri is null, failed to delete");
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        String filePath = "";
        String mimeType = "";
        try {
            cursor = contentResolver.query(uri, new String[]{"_data", "mimetype"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
                ThemeLog.d("DownloadUtils", "download file: filename is " + filePath + ", mimetype is " + mimeType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        if (ThemeFileUtils.deleteFromMediaStore(contentResolver, filePath, mimeType)) {
            ThemeFileUtils.rmFile(filePath);
            contentResolver.delete(uri, null, null);
        }
    }

    /**
     * Entry point for a finished download row. extras must hold EXTRA_SPLIT fields uid,
     * digits-only edition, name, the flag read by isOfficialRelated, and resId; extra fields are
     * logged but accepted. Rows still running return early, vanished rows send a canceled
     * broadcast, and every other row goes to dealDownloadResult before the provider row is
     * deleted.
     */
    public static void handleActionDownloadComplete(Context context, Uri uri, String extras, int resType) {
        ThemeLog.d("DownloadUtils",
            "handleActionDownloadComplete START, uri=" + uri + ", extras=" + extras + ", resType=" + resType);
        ThemeLog.d("DownloadUtils", "parseDownloadExtras, extras: " + extras);
        DownloadExtras e;
        if (TextUtils.isEmpty(extras)) {
            ThemeLog.e("DownloadUtils", "Download completed, but extras is null");
            e = null;
        } else {
            // split treats EXTRA_SPLIT as a regular expression, as in isOfficialRelated.
            String[] items = extras.split(ThemeConstants.EXTRA_SPLIT);
            if (items.length != 5) {
                ThemeLog.e("DownloadUtils", "parseDownloadExtras, but extras size err, @@@@@@@@@@@@@@@@@@@@@@@!");
            }
            if (items.length < 5) {
                ThemeLog.e("DownloadUtils", "Download completed, but extras size err, return.");
                e = null;
            } else if (!TextUtils.isEmpty(items[0]) && TextUtils.isDigitsOnly(items[1]) && !TextUtils.isEmpty(items[2])) {
                ThemeLog.d("DownloadUtils",
                    "Download completed, uid:" + items[0] + ", edition:" + items[1] + ", name:" + items[2]);
                e = new DownloadExtras();
                e.uid = items[0];
                e.edition = items[1];
                e.name = items[2];
                e.extra = extras;
                e.resId = items[4];
            } else {
                ThemeLog.e("DownloadUtils", "Download completed, but extras invalid, return." + items);
                e = null;
            }
        }
        // A negative resType is rejected together with bad extras.
        if (e == null || resType < 0) {
            ThemeLog.d("DownloadUtils", "handleActionDownloadComplete, extras is null");
            return;
        }
        ThemeLog.d("DownloadUtils", "handleActionDownloadComplete, uid=" + e.uid + ", resName=" + e.name);
        String uid = e.uid;
        ThemeLog.d("DownloadUtils", "getDownloadResult, download url : " + uri);
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        DownloadResults r = null;
        String currentBytes = null;
        try {
            cursor = contentResolver.query(uri,
                new String[]{"_id", "_data", "mimetype", "status", "deleted", "title",
                    "total_bytes", "current_bytes"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                r = new DownloadResults();
                r.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                r.resultFilePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                r.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                r.deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
                r.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                r.size = cursor.getString(cursor.getColumnIndexOrThrow("total_bytes"));
                currentBytes = cursor.getString(cursor.getColumnIndexOrThrow("current_bytes"));
                ThemeLog.d("DownloadUtils",
                    "onReceive, download status is: " + r.status + ", id = " + r.downloadId
                        + ", filePath = " + r.resultFilePath);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        if (r != null) {
            // Equal total and current byte strings force status 200, e.g. "1048576" and "1048576",
            // so a fully written file counts as a success whatever status the row holds.
            if (TextUtils.equals(r.size, currentBytes)) {
                r.status = 200;
            }
            // 仍在下载或暂停中的任务不做处理 (196: waiting for Wi-Fi; 190: sent back to start from byte 0 after a
            // 489; the engine starts both again)
            if (r.deleted != 1 && (r.status == 193 || r.status == 194 || r.status == 195 || r.status == 192
                || r.status == 196 || r.status == 190)) {
                // Dropping r makes the method return below without touching the row, so the engine
                // can start it again; a row marked deleted is processed even with one of these
                // statuses.
                r = null;
            } else {
                // Completed success statuses set ok; error statuses delete the file and set ok to
                // false.
                if (Downloads.Impl.isStatusCompleted(r.status) && Downloads.Impl.isStatusSuccess(r.status)) {
                    r.ok = true;
                } else if (Downloads.Impl.isStatusError(r.status)) {
                    // Statuses 498, 495 and 412 are left out of the failure report, but their
                    // files are still deleted.
                    if (r.status != 498 && r.status != 495 && r.status != 412) {
                        ArrayList<String> failInfo = new ArrayList<String>();
                        failInfo.add(String.valueOf(r.status));
                        failInfo.add(String.valueOf(r.downloadId));
                        failInfo.add(String.valueOf(resType));
                        failInfo.add(String.valueOf(r.resultFilePath));
                        failInfo.add(DownloadErrorInfo.lastErrorMessage);
                        FFPMHelper.getInstance().reportFFPMData("10003_5", 2, 1, failInfo);
                    }
                    ThemeFileUtils.rmFile(r.resultFilePath);
                    r.ok = false;
                }
                ThemeLog.d("DownloadUtils", "getDownloadResult,  " + r.ok);
            }
        } else {
            ThemeLog.i("DownloadUtils", "getDownloadResult: sCancelId = " + cancelledUid + " uid = " + uid);
            // A missing row is treated as a cancel. Unless its uid matches cancelledUid, a failed
            // broadcast with status -1 and the cancel flag set is sent, carrying the resId taken
            // from extras.
            if (!TextUtils.equals(cancelledUid, uid)) {
                ThemeItem item = new ThemeItem();
                item.setCategory(resType);
                item.setResId(getResIdFromExtra(extras));
                broadcastResDownloaded(-1, uid, item, null, false, true);
                ThemeLog.d("DownloadUtils", "no data is found in download db, maybe canceled");
            }
        }
        if (r == null) {
            ThemeLog.d("DownloadUtils", "download paused");
            return;
        }
        ThemeLog.v("DownloadUtils", "success = " + r.ok + ", filePath=" + r.resultFilePath + ", status=" + r.status);
        // Stamped right before processing, so the verify time in broadcastResDownloaded covers
        // dealDownloadResult's checks.
        sDownloadCompleteTime = System.currentTimeMillis();
        ThemeLog.d("DownloadUtils", "handleActionDownloadComplete: start dealDownloadResult");
        dealDownloadResult(resType, context, e, r);
        ThemeLog.d("DownloadUtils", "handleActionDownloadComplete: end dealDownloadResult, final success=" + r.ok);
        // The provider row is deleted after processing, whether the result succeeded or failed.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * Posts state 2 for the effect engine; the failure handler below posts 3 with the same message
     * type.
     */
    public static void handleEffectEngineDownloadComplete() {
        EffectEngineDowloadEventMessage message = new EffectEngineDowloadEventMessage();
        message.downloadState = 2;
        EventBusHelper.getDefault().post(message);
    }

    public static void handleEffectEngineDownloadFailded() {
        EffectEngineDowloadEventMessage message = new EffectEngineDowloadEventMessage();
        message.downloadState = 3;
        EventBusHelper.getDefault().post(message);
    }

    /**
     * The lock engine uses the same pattern: 2 on completion, 3 on failure.
     */
    public static void handleLockEngineDownloadComplete() {
        LockEngineDowloadEventMessage message = new LockEngineDowloadEventMessage();
        message.downloadState = 2;
        EventBusHelper.getDefault().post(message);
    }

    public static void handleLockEngineDownloadFailded() {
        LockEngineDowloadEventMessage message = new LockEngineDowloadEventMessage();
        message.downloadState = 3;
        EventBusHelper.getDefault().post(message);
    }

    /**
     * Drops ".tmp" from the finished skin file and marks the skin's DB entry with state 3:
     * "skin_42.tmp" becomes "skin_42" with skin id "42". A failed rename still updates the DB, and
     * no update happens when the skin service is missing.
     */
    public static void handleSkinDownloadComplete(Context context, String fileName) {
        String tmpPath = StorageManagerWrapper.getInstance().getSkinPath() + fileName;
        new File(tmpPath).renameTo(new File(tmpPath.replace(".tmp", "")));
        String skinId = fileName.replace("skin_", "").replace(".tmp", "");
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (skinService != null) {
            skinService.updateSkinDatabase(context, skinId, 3);
        }
    }

    /**
     * Queues a background download by inserting a row into the downloads provider. Visibility 2
     * and hiding it from the downloads UI keep it out of sight, and the file name doubles as the
     * notification extras. The target is request.path plus request.fileName. An insert error is
     * swallowed, so the caller gets no sign that nothing was queued.
     */
    public static void startSilentDownload(Context context, ShareRequestBuilder request) {
        ThemeLog.http("DownloadUtils", "res uri is : " + request.url);
        String extras = request.fileName;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        String hint = "file://" + request.path + File.separator + request.fileName;
        values.put("uri", request.url);
        values.put("entity", context.getPackageName());
        values.put("notificationpackage", context.getPackageName());
        values.put("notificationclass", request.receiver);
        values.put("visibility", 2);
        values.put("title", request.name);
        values.put("hint", hint);
        values.put("notificationextras", extras);
        values.put("destination", 4);
        values.put("destination_subdir", request.path);
        values.put("lastmod", System.currentTimeMillis());
        values.put("is_visible_in_downloads_ui", Boolean.FALSE);
        values.put("useragent", "ExampleAgent");
        values.put("control", 0);
        values.put("description", request.name);
        values.put("mimetype", "application/octet-stream");
        try {
            contentResolver.insert(Downloads.Impl.CONTENT_URI, values);
        } catch (Exception ex) {}
    }
}
