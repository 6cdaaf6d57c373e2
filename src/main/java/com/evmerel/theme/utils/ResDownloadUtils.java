/*
 * Queues resource downloads such as themes, fonts, rings and wallpapers in a downloads content
 * provider, keeps a matching record in the app's per-type resource database, and reads back
 * progress, visibility and pause or booking state. download() checks the URL and calls
 * enqueueDownload, which updates or inserts a provider row keyed by the extra string plus the
 * receiver class name. The returned provider id is then saved into the local record's "downloadId"
 * column, a ResChangedEventMessage is posted, and start statistics are stored.
 * getCurThemeDownloadId reads that column back by uid, and pause, resume, cancel and progress
 * queries use it to reach the provider row. The static receiverClasses map, filled once when the
 * class loads, links each resource type to its completion receiver in both directions.
 */
package com.evmerel.theme.utils;

import app.price.MathUtils;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.clock.ClockDownloadReceiver;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.desktop.DesktopDownloadReceiver;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.resdownload.service.DownloadService;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.font.FontDownloadReceiver;
import com.evmerel.theme.inputmethod.SyriBexDownloadReceiver;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ring.RingDownloadReceiver;
import com.evmerel.theme.ring.RingProductInfoUtils;
import com.evmerel.theme.theme.ThemeDownloadReceiver;
import com.evmerel.theme.unlock.UnlockDownloadReceiver;
import com.evmerel.theme.solbedor.SolbeDorDownloadReceiver;
import com.evmerel.theme.wallpaper.behavior.BehaviorPaperDownloadReceiver;
import com.evmerel.theme.wallpaper.online.PaperDownloadReceiver;

import account2.VivoAccountManager;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ResDownloadUtils {

    private final static String TAG = "ResDownloadUtils";
    public static String emptyValue = "";
    public static String emptyText = "";
    /**
     * Maps a resource category to the canonical name of its completion receiver. enqueueDownload
     * writes the value into the "notificationclass" column and also uses it in the update
     * selection. getResTypeByReceiverClass reads the map in reverse.
     */
    public static SparseArray<String> receiverClasses = new SparseArray<String>();

    // 资源类型与下载完成接收类的对应关系
    static {
        receiverClasses.put(1, ThemeDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(4, FontDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(5, UnlockDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(3, DesktopDownloadReceiver.class.getCanonicalName());
        try {
            // This receiver is loaded by name, so key 2 may never be set. When it is absent,
            // enqueueDownload finds no receiver for category 2 and returns -1 before touching the
            // provider.
            Class<?> liveWallpaperReceiver = Class.forName("com.evmerel.theme.livewallpaper.view.LiveWallpaperDownloadReceiver");
            receiverClasses.put(2, liveWallpaperReceiver.getCanonicalName());
        } catch (ClassNotFoundException e) {
            ThemeLog.e(TAG, "class is not found!!!");
        }
        receiverClasses.put(6, RingDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(7, ClockDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(9, PaperDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(12, SyriBexDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(13, BehaviorPaperDownloadReceiver.class.getCanonicalName());
        receiverClasses.put(14, SolbeDorDownloadReceiver.class.getCanonicalName());
    }

    /**
     * Returns the provider row id. It returns -1 when no storage is usable, when the category has
     * no receiver, or when the insert gives no URI. It returns -2 when space is short.
     * downloadControl bit 1 adds the task paused as a booking, and bit 2 sets the visibility
     * column to 2.
     */
    public static long enqueueDownload(Context context, ThemeItem themeItem, int downloadControl) {
        long downloadId = -1;
        StorageManagerWrapper smw = StorageManagerWrapper.getInstance();

        // Aborts only when internal storage is unmounted and external storage either has no volume
        // path or is not mounted. A mounted internal volume alone is enough to continue.
        if (!smw.isInternalStorageMounted() &&
                (TextUtils.isEmpty(smw.getExternalVolumePath()) || !smw.isExternalStorageMounted())) {
            ToastUtils.showSdcardNotAvilableToast();
            return -1;
        }

        String name = themeItem.getName();
        String id = themeItem.getResId();
        String packageId = themeItem.getPackageId();
        int category = themeItem.getCategory();
        // Edition stays 0 unless the item is an update. Because the edition is the second field of
        // the extra, an update download gets a different provider key from a plain download of the
        // same package.
        int edition = 0;
        if (themeItem.getHasUpdate()) {
            edition = themeItem.getEdition();
        }
        int total = 0;
        // If the size is missing or unparsable, total stays 0. The space check then gets 0, and
        // total_bytes is left out of the row.
        try {
                total = NumberUtils.parseInt(themeItem.getSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -2 rather than -1 so callers can tell a space shortage from other failures. The
        // toast appears only when internal storage is mounted.
        if (!smw.isEnoughSpace(smw.getDownloadMinSpace(), total)) {
            if (smw.isInternalStorageMounted()) {
                ToastUtils.showSdcardNotEnoughToast(context);
            }
            return -2;
        }
        ContentResolver resolver = context.getContentResolver();
        // Becomes the fourth field of the extra, where isOfficialRelated reads it back as "1" or
        // "0".
        int replaceStr = themeItem.isOfficialRelated() ? 1 : 0;
        String extra = generateExtra(packageId, edition, name, replaceStr, id);
        String filename = name;
        // Updates add "_temp" to the name. This name feeds the hint path for every category except
        // 6 and 9, which build their own file names below.
        if (themeItem.getHasUpdate()) {
            filename += "_temp";
        }

        String descAndSubDir = "";
        String receiverClass = "";
        ContentValues values = new ContentValues();
        // Called while descAndSubDir is still the empty string. The category chain that follows
        // sets only the value written to the "description" column.
        String subDir = smw.getDownloadSubDir(category, descAndSubDir);
        ThemeUtils.updateNotificationType();
        // The description is what getResIdWithDownloadIdAndDesc maps back to a type. Categories 1
        // and 3 share THEME_STR, so that reverse lookup always yields 1 for both.
        if (category == 1 || category == 3) {
            descAndSubDir = ThemeConstants.THEME_STR;
        } else if (category == 4) {
            descAndSubDir = ThemeConstants.FONT_STR;
        } else if (category == 5) {
            descAndSubDir = ThemeConstants.UNLOCK_STR;
        } else if (category == 2) {
            descAndSubDir = ThemeConstants.LIVE_WALLPAPER_STR;
        } else if (category == 6) {
            descAndSubDir = ThemeConstants.RING_STR;
        } else if (category == 7) {
            descAndSubDir = ThemeConstants.CLOCK_STR;
        } else if (category == 9) {
            descAndSubDir = ThemeConstants.WALLPAPER_STR;
        } else if (category == 12) {
            descAndSubDir = ThemeConstants.INPUT_SKIN_STR;
        } else if (category == 13) {
            descAndSubDir = ThemeConstants.BEHAVIOR_WALLPAPER_STR;
        } else if (category == 14) {
            descAndSubDir = ThemeConstants.VIDEO_RINGTONE_STR;
        }

        // A category with no entry in receiverClasses gives null here. TextUtils.isEmpty treats
        // null as empty, so the method returns -1.
        receiverClass = receiverClasses.get(category);
        if (TextUtils.isEmpty(receiverClass)) {
            ThemeLog.d(TAG, "receiverClass is empty, abort download.");
            return -1;
        }
        final String newDir = "file://";
        if (themeItem.getCategory() == 6) {
            filename = new StringBuilder(newDir).append(smw.getResDownloadPath(category))
                    .append(RingProductInfoUtils.fromThemeItem(themeItem)).append(".tmp").toString();
        } else if (themeItem.getCategory() == 9) {
            filename = new StringBuilder(newDir).append(smw.getResDownloadPath(category))
                    .append(WallpaperUtils.generateWallpaperName(themeItem.getPackageId(), themeItem.getResId())).toString();
        } else if (category == 4 && themeItem.isAiFont()) {
            filename = new StringBuilder(newDir).append(smw.getResDownloadPath(category))
                    .append(filename).append(ThemeConstants.ITZ_SUFFIX).toString();
        } else {
            filename = new StringBuilder(newDir).append(smw.getResDownloadPath(category))
                    .append(filename).append(ThemeConstants.ITZ_SUFFIX).toString();
        }

        // Rings, AI fonts and behavior wallpapers use the item URL as is. Wallpapers pass only
        // through getSecurityUrl. Every other case is pre-handled first and then passed through
        // getSecurityUrl.
        String urlStr = null;
        if (category == 6) {
            urlStr = themeItem.getDownloadUrl();
        } else if (category == 4 && themeItem.isAiFont()) {
            urlStr = themeItem.getDownloadUrl();
        } else if (category == 9) {
            urlStr = ThemeUriUtils.getInstance().getSecurityUrl(themeItem.getDownloadUrl());
        } else if (category == 13) {
            urlStr = themeItem.getDownloadUrl();
        }else {
            urlStr = ThemeUriUtils.getInstance().getDownloadUrlWithPrehandle(themeItem.getDownloadUrl());
            urlStr = ThemeUriUtils.getInstance().getSecurityUrl(urlStr);
        }
        ThemeLog.d(TAG, "download filename: " + filename);
        values.put("uri", urlStr);
        ThemeLog.d(TAG, "download downloadUrl : " + urlStr);
        ThemeLog.d(TAG, "download themeItem resId : " + themeItem.getResId() + "   PackageId : " + themeItem.getPackageId() + "  resType : " + themeItem.getCategory());
        values.put("entity", context.getPackageName());
        values.put("notificationpackage", context.getPackageName());
        values.put("notificationclass", receiverClass);
        values.put("hint", filename);
        values.put("title", name);
        values.put("notificationextras", extra);

        values.put("destination", 4);
        values.put("destination_subdir", subDir);
        values.put("lastmod", System.currentTimeMillis());
        values.put("is_visible_in_downloads_ui", true);
        values.put("useragent", "IQooTheme");
        values.put("description", descAndSubDir);
        values.put("mimetype", "application/octet-stream");

        // With downloadControl 3, both flags are set: control 1, no_system 1, visibility 2 and
        // network_changed 255, because booking wins in the network_changed chain. With 0, control
        // and no_system are 0, visibility is 0, and network_changed records the current network
        // type.
        boolean isPauseCallByEvent = (downloadControl & 1) != 0;
        boolean isNotificationVisible = (downloadControl & 2) != 0;
        if (isPauseCallByEvent) {
            ThemeLog.v(TAG, "booking pause download");
            values.put("control", 1);
            values.put("no_system", 1);
        } else {
            ThemeLog.v(TAG, "not booking start download");
            values.put("control", 0);
            values.put("no_system", 0);
        }
        if (isNotificationVisible) {
            values.put("visibility", 2);
        } else {
            values.put("visibility", 0);
        }
        if (isPauseCallByEvent) {
            values.put("network_changed", 255);
        } else if (isNotificationVisible) {
            values.put("network_changed", -1);
        } else {
            values.put("network_changed", NetworkUtilities.getNetworkType());
        }
        // total_bytes is written only for a positive size. Otherwise the provider keeps its own
        // value, which the progress readers treat as unknown when it is -1.
        if (total > 0) {
            values.put("total_bytes", total);
        }
        //update
        String selection = "notificationextras=? AND notificationclass=?";
        int rows = 0;
        try {
            rows = resolver.update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, selection,
                    new String[] { extra, receiverClass });
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e);
        }
        if(rows <=0){
            try {
            // The new row id is parsed from the URI the insert returns. A null URI leaves
            // downloadId at -1.
            Uri downloadUri = resolver.insert(Downloads.Impl.CONTENT_URI, values);

            if (downloadUri != null) {
                downloadId = ContentUris.parseId(downloadUri);
            }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // An update does not return the id, so the matching row is queried back with the same
            // selection. If several rows match, the first one the cursor returns is used.
            Cursor cursor = null;
            try {
                cursor = resolver.query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id"},
                        selection, new String[]{extra, receiverClass}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    downloadId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        }

        return downloadId;
    }

    /**
     * Reads the "size" column of the local record with this uid. Type 9 always yields 0, and an
     * empty or unparsable value also yields 0. The progress readers use this as a fallback total
     * when the provider reports -1.
     */
    public static int getResSizeByPkgId(Context ctx, int type, String pkgId) {
        int sz = 0;
        if(type == 9) {
            return 0;
        }
        try {
            String sizeStr = ResDbUtils.queryColumnValue(ctx, type, "size", "uid=?", new String[]{pkgId});
            if (!TextUtils.isEmpty(sizeStr)) {
                sz = NumberUtils.parseInt(sizeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sz;
    }

    /**
     * If a record for the package exists, it is updated to state 2 with the new downloadId and
     * time, plus edition and theme_style where the category supports them. Otherwise a full row is
     * inserted with type 1004 and per-category columns. In both cases the item is marked as
     * downloading unless an exception is thrown, even when the database call returns false.
     */
    public static boolean saveDownloadRecord(Context context, ThemeItem themeItem, long downloadId, String downloadSource) {
        boolean result = false;
        int category = themeItem.getCategory();
        String packageId = themeItem.getPackageId();

        try {
            boolean exist = ResDbUtils.queryExistInDB(context, category, "uid=?", new String[]{packageId});
            if (exist) {
                ContentValues values = new ContentValues();
                values.put("state", 2);
                values.put("name", themeItem.getName());
                values.put("downloadId", downloadId);
                values.put("download_time", System.currentTimeMillis());
                if (ThemeUtils.isSupportUpdate(category)) {
                    values.put("edition", themeItem.getEdition());
                }
                if (ThemeUtils.isResHasThemeStyle(category)) {
                    values.put("theme_style", themeItem.getThemeStyle());
                }
                ThemeLog.d(TAG, "download, update db");
                result = ResDbUtils.updateDbByPkgId(context, category, packageId, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("uid", packageId);
                values.put("resId", themeItem.getResId());
                values.put("state", 2);
                values.put("type", 1004);
                values.put("name", themeItem.getName());
                values.put("downloadId", downloadId);
                values.put("download_time", System.currentTimeMillis());
                if(category == 1) {
                    values.put("privilegeType", themeItem.getPrivilegeType());
                    values.put("privilegeToken", themeItem.getPrivilegeToken());
                }

                // Every category except fonts falls back to the first preview URL when the item
                // has no thumbnail.
                String thumbUrl = themeItem.getThumbnail();
                if (themeItem.getCategory() != 4
                        && TextUtils.isEmpty(thumbUrl)
                        && themeItem.getPreviewUrlList() != null
                        && themeItem.getPreviewUrlList().size() > 0) {
                    thumbUrl = themeItem.getPreviewUrlList().get(0);
                }
                // AI fonts store the task id in "openid". If category 4 also counts as charged,
                // the charge block below puts "openid" again, which replaces this value with the
                // account openid.
                if (category == 4
                        && themeItem.isAiFont()){
                    values.put("openid", themeItem.getTaskId());
                }
                values.put("thumbnail", thumbUrl);
                // Scene-launcher themes (3) get fixed package and activity names. Unlock (5) and
                // theme (1) records get lock ids. Rings keep author and URL, behavior wallpapers
                // their behavior fields, input skins their version, and live wallpapers (2) their
                // package and service details.
                if (category == 3) {
                    values.put("is_systemapp", "0");
                    values.put("packagename", "com.evmerel.scene.launcher.theme");
                    values.put("scene_classname", "com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
                } else if(category == 5 || category == 1) {
                    values.put("lock_id", themeItem.getLockId());
                    values.put("lock_cid", themeItem.getCId());
                } else if (category == 6) {
                    values.put("author", themeItem.getAuthor());
                    values.put("res_url", themeItem.getDownloadUrl());
                }else if (category == 13) {
                    values.put("innerid", themeItem.getInnerId());
                    values.put("behaviortype", themeItem.getBehaviortype());
                    values.put("behaviorversion", themeItem.getBehaviorversion());
                }else if (category == 12) {
                    values.put("inputversion", themeItem.getVersion());
                }else if (category == 2) {
                    values.put("extra_1", themeItem.getUnfoldType());
                    values.put("isOfficial", themeItem.getLWIsOffical());
                    values.put("lw_packageType", themeItem.getLWPackageType());
                    values.put("packagename", themeItem.getPackageName());
                    values.put("extra_pkgService", themeItem.getServiceName());
                    values.put("extra_wallpaperCanNotLauncherOnly", themeItem.getWallpaperCanNotLauncherOnly());
                }
                if (ThemeUtils.isResHasThemeStyle(category)) {
                    values.put("theme_style", themeItem.getThemeStyle());
                }
                if (ThemeUtils.isResCharge(category)) {
                    values.put("price", themeItem.getPrice());
                    values.put("before_tax_price", themeItem.getBeforeTaxprice());
                    values.put("openid", VivoAccountManager.getInstance().getAccountInfo("openid"));
                    values.put("right", downloadSource);
                    values.put("verify", 1);
                }
                if (ThemeUtils.isSupportUpdate(category)) {
                    values.put("edition", themeItem.getEdition());
                }

                result = ResDbUtils.insertDb(context, category, values);
                ThemeLog.d(TAG, "download, insert a record to db result : " + result);
            }
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * blank true keeps the record and sets state 3, while false deletes it. The provider task is
     * removed first because getCurThemeDownloadId reads the id from that record; deleting the
     * record first would lose the id. The event gets a clone, or a minimal item when clone()
     * returns null, so the caller's item is not flagged as canceled.
     */
    public static void cancelDownload(Context context, ThemeItem themeItem, boolean blank) {
        DownloadStatusUtils.setDownLoadSuspendTimes(themeItem.getResId(), "1");
        DownloadStatusUtils.setDownLoadErrorType(themeItem.getResId(), "4");
        try {
            DownloadManager.removeDownload(context, getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId()));
            int category = themeItem.getCategory();
            String packageId = themeItem.getPackageId();
            if(blank) {
                ContentValues values = new ContentValues();
                values.put("state", 3);
                ResDbUtils.updateDbByPkgId(context, category, packageId, values);
            } else {
                ResDbUtils.deleteDbByPkgId(context, category, packageId);
            }

            ThemeItem dbItem = themeItem.clone();
            if (dbItem == null) {
                dbItem = new ThemeItem();
                dbItem.setResId(themeItem.getResId());
                dbItem.setPackageId(themeItem.getPackageId());
            }
            dbItem.setPaperDownCanceled(true);
            dbItem.setFlagDownload(false);
            postResChangedEvent(8, dbItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean saveWallpaperDownloadRecord(Context context, ThemeItem themeItem, long downloadId) {
        boolean result = false;
        try {
            boolean exist = ResDbUtils.queryExistInDB(context, themeItem.getCategory(), "uid=?", new String[]{themeItem.getPackageId()});
            if (exist) {
                ContentValues values = new ContentValues();
                values.put("downloadId", downloadId);
                values.put("state", 2);
                values.put("notification_id", String.valueOf(9) + String.valueOf(downloadId));
                values.put("download_time", System.currentTimeMillis());
                result = ResDbUtils.updateDbByPkgId(context, themeItem.getCategory(), themeItem.getPackageId(), values);
            } else {
                ContentValues values = new ContentValues();
                values.put("uid", themeItem.getPackageId());
                values.put("downloadId", downloadId);
                values.put("state", 2);
                values.put("wallpaper_url", themeItem.getDownloadUrl());
                values.put("notification_id", String.valueOf(9) + String.valueOf(downloadId));
                values.put("download_time", System.currentTimeMillis());
                result = ResDbUtils.insertDb(context, themeItem.getCategory(), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 记录保存成功后，预先创建下载目标文件
        if (result) {
            StorageManagerWrapper smw = StorageManagerWrapper.getInstance();
            String itzPath = smw.getResDownloadPath(9) + WallpaperUtils.generateWallpaperName(themeItem.getPackageId(), themeItem.getResId());
            File file = new File(itzPath);
            if (!file.exists()) {
                try {
                    ThemeFileUtils.createNewThemeFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Removes every provider row this resolver can see, one at a time by _id. Only the _id column
     * is read. An exception ends the loop silently, leaving any later rows in place.
     */
    public static void deleteAllDownloads(Context context) {
        Cursor c = null;
        try {
            c = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id",
                            "control",
                            "status",
                            "network_changed"},
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                int columnId = c.getColumnIndexOrThrow("_id");
                do {
                    long id = c.getLong(columnId);
                    DownloadManager.removeDownload(context, id);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            VivoIoUtils.closeSilently(c);
        }
    }

    /**
     * Deletes files in the internal download directory for downLoadType whose names start with
     * resType and end with ".itz". For example, resType "abc" removes "abc_temp.itz". The empty
     * check matters because every name starts with "", so an empty prefix would match every .itz
     * file.
     */
    public static void deleteCacheFile(String resType, int downLoadType) {
        ThemeLog.d(TAG, "deleteLiveCacheFile, with " + resType);
        if (TextUtils.isEmpty(resType)) {
            return;
        }
        StorageManagerWrapper smw = StorageManagerWrapper.getInstance();
        String cacheDir = smw.getInternalDownloadPath(downLoadType);
        File dirFile = new File(cacheDir);
        if (!dirFile.exists()) {
            ThemeLog.d(TAG, "deleteCacheFile, cache dir not exist, ");
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read. The loop
        // therefore runs only on a real listing.
        File[] files = dirFile.listFiles();
        if (files == null) {
            ThemeLog.d(TAG, "deleteCacheFile, cache dir empty, ");
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.endsWith(".itz") && fileName.startsWith(resType)) {
                file.delete();
                ThemeLog.d(TAG, "deleteCacheFile, delete cache, " + fileName);
            }
        }
    }

    /**
     * 删除单个壁纸缓存文件
     */
    public static void deleteWallpaperCacheFile(String packageName) {
        // Deletes the file named packageName in the wallpaper cache. If the name contains ".jpg",
        // it also deletes the companion file with every ".jpg" removed, so "a.jpg" also removes
        // "a".
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        StorageManagerWrapper smw = StorageManagerWrapper.getInstance();
        String cacheDir = smw.getInternalDownloadPath(9);
        File dirFile = new File(cacheDir, packageName);
        if (dirFile.exists()) {
            ThemeLog.d(TAG, "deleteWallpaperCacheFile, dirFile" + dirFile);
            dirFile.delete();
        }

        if (packageName.contains(".jpg")) {
            File fileinfo = new File(cacheDir, packageName.replace(".jpg",""));
            if (fileinfo.exists()) {
                ThemeLog.d(TAG, "deleteWallpaperCacheFileINfo, dirFile" + fileinfo);
                fileinfo.delete();
            }
        }
    }

    public static boolean download(Context context, ThemeItem themeItem, boolean isResumed, String downloadSource) {
        // Same as the full overload with downloadControl 0: the task starts at once, and
        // visibility is set to 0.
        return download(context, themeItem, isResumed, downloadSource, 0);
    }
    /**
     * downloadControl控制下载任务的状态等属性：
     * 1：预约下载，任务以暂停状态加入
     * 2：下载通知不显示
     */
    public static boolean download(Context context, ThemeItem themeItem, boolean isResumed, String downloadSource, int downloadControl) {
        // Returns false without posting events when the URL is empty or when enqueueDownload
        // returns -1 or -2. Once a download is queued, events and statistics are recorded even if
        // saving the local record fails or throws.
        boolean result = false;
        try {
            StorageManagerWrapper smw = StorageManagerWrapper.getInstance();
            int category = themeItem.getCategory();
            // The notification key joins the category and package id as a string, so category 1
            // with "pkg" gives "1pkg". updateResDownloadInfo cancels with the same key.
            NotificationUtils2.cancelNotification(category + themeItem.getPackageId());
            File dirFile = new File(smw.getInternalDownloadPath(category));
            if (!dirFile.exists()) {
                ThemeFileUtils.mkThemeDirs(dirFile);
            }
            if (TextUtils.isEmpty(themeItem.getDownloadUrl())) {
                ToastUtils.showWaitToDownloadToast();
                return false;
            }

            long downloadId = enqueueDownload(context, themeItem, downloadControl);
            ThemeLog.d(TAG, "download, download id : " + downloadId);
            if (downloadId < 0) {
                return false;
            }

            // Wallpapers always use their own record format, so isResumed has no effect for
            // category 9.
            if (themeItem.getCategory() == 9) {
                result = saveWallpaperDownloadRecord(context, themeItem, downloadId);
            } else {
                if (isResumed) {
                    result = updateDownloadingRecord(context, themeItem, downloadId);
                } else {
                    result = saveDownloadRecord(context, themeItem, downloadId, downloadSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(themeItem != null) {
            ThemeLog.i(TAG,"24_ResChangedEventMessage, ResId : "+themeItem.getResId());
        }
        // Event 2 follows every download that got this far. A booked download also posts event 4,
        // the same event resumeDownload posts for booked items.
        postResChangedEvent(2, themeItem);
        if ((downloadControl & 1) != 0) {
            postResChangedEvent(4, themeItem);
        }
        String resId = themeItem.getResId();
        // Sets a download-type code. Payment type 2 gives "3", type 3 gives "4", and a resumed
        // download gives "5". Otherwise, a positive price gives "6" if paid and "7" if not, a zero
        // price gives "8", and any other price result gives "9".
        if (themeItem.getPaymentType() == 2) {
            DownloadStatusUtils.setDownLoadType(resId, "3");
        } else if (themeItem.getPaymentType() == 3) {
            DownloadStatusUtils.setDownLoadType(resId, "4");
        } else {
            if (isResumed) {
                DownloadStatusUtils.setDownLoadType(resId, "5");
            } else {
                if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                    if (themeItem.getHasPayed()) {
                    DownloadStatusUtils.setDownLoadType(resId, "6");
                    } else {
                        DownloadStatusUtils.setDownLoadType(resId, "7");
                    }
                } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                    DownloadStatusUtils.setDownLoadType(resId, "8");
                }else {
                    DownloadStatusUtils.setDownLoadType(resId, "9");
                }
            }
        }
        // The priority recorded is "true" when the calling thread is not a daemon thread.
        DownloadStatusUtils.setDownLoadStartPriority(resId, String.valueOf(!Thread.currentThread().isDaemon()));
        DownloadStatusUtils.setDownLoadStartTime(resId, String.valueOf(System.currentTimeMillis()));
        DownloadStatusUtils.setDownLoadNetworkType(resId);
        DownloadStatusUtils.setDownLoadStartNetworkStrengths(resId);

        return result;
    }

    public static void resumeDownload(Context context, ThemeItem themeItem) {
        // Defaults isResumeStart to true.
        resumeDownload(context, themeItem, true);
    }

    /**
     * 包含预约下载含义
     */
    public static void resumeDownload(Context context, ThemeItem themeItem, boolean isResumeStart) {
        // A booked item is not touched in the provider; only event 4 is posted. Otherwise every id
        // the local record yields is resumed with the item URL, and event 3 is posted. When no id
        // is found, the ids passed are null.
        try {
            if (themeItem.isBookingDownload()) {
                postResChangedEvent(4, themeItem);
            } else {
                long[] downloadIds = getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId());
                DownloadManager.resumeDownload(context, themeItem.getDownloadUrl(), isResumeStart, downloadIds);
                ThemeLog.i(TAG,"22_ResChangedEventMessage, ResId : "+themeItem.getResId());
                postResChangedEvent(3, themeItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used for resumed downloads. It moves the existing record to state 9 with the new downloadId.
     * theme_style is written only when non-empty. For themes (1), privilege data is refreshed, and
     * the thumbnail too when one is present. It returns whatever updateDbByPkgId reports, so a
     * missing record gives false rather than an insert.
     */
    public static boolean updateDownloadingRecord(Context context, ThemeItem themeItem, long downloadId) {
        boolean result = false;
        try {
            int category = themeItem.getCategory();
            String packageId = themeItem.getPackageId();
            ContentValues values = new ContentValues();
            values.put("uid", packageId);
            values.put("resId", themeItem.getResId());
            values.put("state", 9);
            values.put("downloadId", downloadId);

            if (!TextUtils.isEmpty(themeItem.getThemeStyle())) {
                values.put("theme_style", themeItem.getThemeStyle());
            }
            if(category == 1) {
                values.put("privilegeType", themeItem.getPrivilegeType());
                values.put("privilegeToken", themeItem.getPrivilegeToken());
                if(!TextUtils.isEmpty(themeItem.getThumbnail())){
                    ThemeLog.i(TAG, "update res thumbnail = " + themeItem.getThumbnail());
                    values.put("thumbnail", themeItem.getThumbnail());
                }
            }
            result = ResDbUtils.updateDbByPkgId(context, category, packageId, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return result;
    }

    /**
     * Extra format, fields joined with ThemeConstants.EXTRA_SPLIT:
     * [packageid][version][resName][isOfficialRelated][onlineItemId]
     */
    public static String generateExtra(String pkgId, int version, String resName, int isOfficialRelated, String onlineItemId) {
        // With separator S, the arguments ("p", 0, "n", 1, "r") give "pS0SnS1Sr". Together with
        // the receiver class, this string identifies a provider row in enqueueDownload.
        // getPkgIdFromExtra reads the first field, getResIdFromExtra the last, and
        // isOfficialRelated the fourth.
        return pkgId + ThemeConstants.EXTRA_SPLIT + version + ThemeConstants.EXTRA_SPLIT + resName + ThemeConstants.EXTRA_SPLIT
                + isOfficialRelated + ThemeConstants.EXTRA_SPLIT + onlineItemId;
    }

    /**
     * Reads the "_data" path of each row under CONTENT_URI and skips null paths. It returns null
     * when the query gives no cursor or throws before the list is created. An empty list means a
     * cursor came back with no usable paths.
     */
    public static ArrayList<String> getAllDownloadFiles() {
        ArrayList<String> files = null;
        Cursor cursor = null;
        try {
            cursor = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                files = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    String file = cursor.getString(cursor.getColumnIndex("_data"));
                    if (file != null) {
                        files.add(file);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        
        return files;
    }

    /**
     * 当前下载状态
     *
     * @return 1：存在下载记录且正在下载 0：下载已暂停或已删除
     *        2；不存在下载记录
     */
    public static int getCurDownloadingState(int resType, String pkgId) {
        // 2 is the default, so a missing resolver, no local id, no provider row or a query error
        // all report "no record". A found row gives 1 only when it is not deleted and control is
        // 0; otherwise it gives 0.
        int curState = 2;
        ContentResolver cr = ThemeApp.getInstance().getContentResolver();
        if (cr == null) {
            return 2;
        }
        Cursor cursor = null;
        long[] ids = getCurThemeDownloadId(resType, pkgId);
        if (ids != null && ids.length == 1) {
            long downloadId = ids[0];
            String selection = "_id=?";
            String[] selectionArgs = new String[]{String.valueOf(downloadId)};
            try {
                cursor = cr.query(Downloads.Impl.CONTENT_URI, new String[]{"_id", "control", "deleted"},
                        selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted"));
                    int control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
                    curState = deleted != 1 && control == 0 ? 1 : 0;
                }
            } catch (Exception e) {
                // ignore
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ids != null) {
            String where;
            for (int i = 0; i < ids.length; i++) {
                where = "downloadId=" + ids[i];
                ResDbUtils.deleteDb(ThemeApp.getInstance(), resType, where, null);
            }
        }
        return curState;
    }

    public static long[] getCurThemeDownloadId(int resType, String pkgId) {
        // The uid is embedded as a literal with single quotes doubled, so "a'b" becomes
        // uid='a''b'. A null pkgId becomes the text "null" through String.valueOf.
        String selection = "uid='" + String.valueOf(pkgId).replace("'", "''") + "'";
        long downloadId = ResDbUtils.queryColumnLongValue(ThemeApp.getInstance(), resType, "downloadId", selection, null);
        // Ids of 0 or less, including the -1 written by insertOrUpdateDownloadRecord, give null.
        // Callers therefore see either null or exactly one positive id.
        return downloadId > 0 ? new long[]{downloadId} : null;
    }

    /**
     * Returns the provider's visibility value for the package's download. It returns -1 when there
     * is no local id, no matching row, or the query throws.
     */
    public static int getDownloadVisibilityByPkgId(Context context, int resType, String pkgId) {
        long[] ids = getCurThemeDownloadId(resType, pkgId);
        if (ids != null && ids.length > 0 && ids[0] > 0) {
            long downloadId = ids[0];
            int visibility = -1;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{"visibility"}, "_id=?", new String[]{String.valueOf(downloadId)}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    visibility = cursor.getInt(cursor.getColumnIndex("visibility"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }

            ThemeLog.d(TAG, "getDownloadVisibility, download_id=" + downloadId + ", visibility=" + visibility);

            return visibility;
        }

        return -1;
    }

    /**
     * Returns 0 when the package has no local download id. It returns -1 when the row is missing,
     * the totals are unusable, or the query throws, and otherwise a whole percentage.
     */
    public static int getDownloadingProgressByPkgId(Context context, int resType, String pkgId) {
        int progress = 0;
        long[] ids = getCurThemeDownloadId(resType, pkgId);
        if (ids != null && ids.length > 0 && ids[0] > 0) {
            long downloadId = ids[0];
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                        new String[]{"current_bytes", "total_bytes", "no_system"},
                        "_id=?", new String[]{String.valueOf(downloadId)}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int curBytes = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                    // Total -1 means the provider does not know the size, so the local "size"
                    // column is used instead. For type 9 that is 0, which leads to -1 below.
                    if (totalBytes == -1 && !TextUtils.isEmpty(pkgId)) {
                        totalBytes = getResSizeByPkgId(context, resType, pkgId);
                    }
                    boolean isNoSystem = cursor.getInt(cursor.getColumnIndex("no_system")) != 0;
                    // A booked row whose total is still unknown is forced to 0 of 1, so it reports
                    // 0% instead of -1.
                    if (isNoSystem && totalBytes == -1) {
                        curBytes = 0;
                        totalBytes = 1;
                    }

                    if (curBytes > totalBytes || totalBytes == 0) {
                        ThemeLog.v(TAG, "error  total bytes information curBytes:" + curBytes + ", totalBytes:" + totalBytes);
                        progress = -1;
                    } else {
                        // Multiplying by 1.0 avoids integer division, and intValue truncates. For
                        // example, 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
                        double value = curBytes * 1.0 / totalBytes * 100;
                        progress = Double.valueOf(value).intValue();
                    }
                } else {
                    progress = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                progress = -1;
            } finally {
                VivoIoUtils.closeSilently(cursor);
            }
        }

        return progress;
    }

    /**
     * Picks the local-item text resource for a resource type. Types 1 and 3 share the theme text,
     * and any type not listed, such as 9, 12 or 13, also falls back to it.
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
            case 5:
                resId = R.string.local_unlock_item_text;
                break;
            case 4:
                resId = R.string.local_font_item_text;
                break;
            case 7:
                resId = R.string.local_clock_item_text;
                break;
            case 6:
                resId = R.string.local_ring_item_text;
                break;
            case 14:
                resId = R.string.local_video_ring_tone_item_text;
                break;
            default:
                resId = R.string.local_theme_item_text;
                break;
        }

        return resId;
    }

    /**
     * get pkgId from download extra
     *
     * @return 没有返回 ""
     */
    public static String getPkgIdFromExtra(String extra) {
        // Returns the text before the first separator. It gives "" when the separator is absent or
        // starts the string, so "pSx" gives "p" and "Sx" gives "".
        String pkgId = "";

        if (TextUtils.isEmpty(extra)) {
            return pkgId;
        }

        int pos = extra.indexOf(ThemeConstants.EXTRA_SPLIT);
        if (pos > 0) {
            pkgId = extra.substring(0, pos);
        }
        return pkgId;
    }

    /**
     * get resId from download extra
     *
     * @return 没有返回 ""
     */
    public static String getResIdFromExtra(String extra) {
        // Returns the text after the last separator, which generateExtra fills with the online
        // item id. For example, "pS0SnS1Sr" gives "r", and a string with no separator gives "".
        String resId = "";

        if (TextUtils.isEmpty(extra)) {
            return resId;
        }

        int pos = extra.lastIndexOf(ThemeConstants.EXTRA_SPLIT);
        if (pos > 0) {
            resId = extra.substring(pos + ThemeConstants.EXTRA_SPLIT.length());
        }
        return resId;
    }

    /**
     * Maps a download's description back to a resource type and reads the "resId" of the record
     * holding that download id. Descriptions with no branch here, such as wallpaper, input skin
     * and behavior wallpaper, give "" without a query.
     */
    public static String getResIdWithDownloadIdAndDesc(long downloadId, String desc) {
        String resId = "";
        int resType = -1;

        if (TextUtils.equals(ThemeConstants.THEME_STR, desc)) {
            resType = 1;
        } else if (TextUtils.equals(ThemeConstants.FONT_STR, desc)) {
            resType = 4;
        } else if (TextUtils.equals(ThemeConstants.UNLOCK_STR, desc)) {
            resType = 5;
        } else if (TextUtils.equals(ThemeConstants.LIVE_WALLPAPER_STR, desc)) {
            resType = 2;
        } else if (TextUtils.equals(ThemeConstants.RING_STR, desc)) {
            resType = 6;
        } else if (TextUtils.equals(ThemeConstants.CLOCK_STR, desc)) {
            resType = 7;
        } else if (TextUtils.equals(ThemeConstants.VIDEO_RINGTONE_STR, desc)) {
            resType = 14;
        }

        if (resType != -1) {
            String selection = "downloadId=" + downloadId;
            resId = ResDbUtils.queryColumnValue(ThemeApp.getInstance(), resType, "resId", selection, null);
        }

        return resId;
    }

    /**
     * Scans the map linearly and returns the first key whose receiver name equals className. It
     * returns -1 when none match.
     */
    public static int getResTypeByReceiverClass(String className) {
        for (int i = 0; i < receiverClasses.size(); i++) {
            if (TextUtils.equals(className, receiverClasses.valueAt(i))) {
                return receiverClasses.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Records a resource whose file already exists at the item path. The record gets state 3 and
     * downloadId -1, so getCurThemeDownloadId returns null for it and no provider task is linked.
     * If the record exists, only name, time, filename and the supported edition or style are
     * updated.
     */
    public static boolean insertOrUpdateDownloadRecord(Context context, ThemeItem themeItem, boolean isResumed, String downloadSource) {
        boolean result = false;
        int category = themeItem.getCategory();
        String packageId = themeItem.getPackageId();
        try {
            boolean exist = ResDbUtils.queryExistInDB(context, category, "uid=?", new String[]{packageId});
            if (exist) {
                ContentValues values = new ContentValues();
                values.put("state", 3);
                values.put("name", themeItem.getName());
                values.put("downloadId", -1);
                values.put("download_time", System.currentTimeMillis());
                values.put("filename", themeItem.getPath());
                if (ThemeUtils.isSupportUpdate(category)) {
                    values.put("edition", themeItem.getEdition());
                }
                if (ThemeUtils.isResHasThemeStyle(category)) {
                    values.put("theme_style", themeItem.getThemeStyle());
                }
                ThemeLog.d(TAG, "download, update db");
                result = ResDbUtils.updateDbByPkgId(context, category, packageId, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("uid", packageId);
                values.put("resId", themeItem.getResId());
                values.put("state", 3);
                values.put("type", 1004);
                values.put("name", themeItem.getName());
                values.put("filename", themeItem.getPath());
                values.put("downloadId", -1);
                values.put("download_time", System.currentTimeMillis());
                values.put("thumbnail", themeItem.getThumbnail());
                if (category == 3) {
                    values.put("is_systemapp", "0");
                    values.put("packagename", "com.evmerel.scene.launcher.theme");
                    values.put("scene_classname", "com.evmerel.scene.launcher.theme.SceneLauncherThemeMainActivity");
                } else if (category == 5) {
                    values.put("lock_id", themeItem.getLockId());
                    values.put("lock_cid", themeItem.getCId());
                } else if (category == 6) {
                    values.put("author", themeItem.getAuthor());
                    values.put("res_url", themeItem.getDownloadUrl());
                }
                if (ThemeUtils.isResHasThemeStyle(category)) {
                    values.put("theme_style", themeItem.getThemeStyle());
                }
                if (ThemeUtils.isResCharge(category)) {
                    values.put("price", themeItem.getPrice());
                    values.put("before_tax_price", themeItem.getBeforeTaxprice());
                    values.put("openid", VivoAccountManager.getInstance().getAccountInfo("openid"));
                    values.put("right", downloadSource);
                    values.put("verify", 1);
                }
                if (ThemeUtils.isSupportUpdate(category)) {
                    values.put("edition", themeItem.getEdition());
                }
                ThemeLog.d(TAG, "download, insert a record to db");
                result = ResDbUtils.insertDb(context, category, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses a substring test, so any stored path containing name counts as a match. A null list
     * gives false.
     */
    public static boolean isContainsFileName(ArrayList<String> files, String name) {
        if (files != null) {
            Iterator<String> iter = files.iterator();

            while (iter.hasNext()) {
                String item = iter.next();

                if (item.contains(name)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true whenever the provider returns a non-null cursor for the _id query. It returns
     * false when the query returns null or throws.
     */
    public static boolean isDownloadInDB(Context context, long downloadId) {
        boolean exist = false;

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{"control"},
                    "_id=?", new String[]{String.valueOf(downloadId)}, null);
            if (cursor != null) {
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }

        return exist;
    }

    /**
     * The state is the provider control value that updateResDownloadInfo copies into the item. For
     * example, state 1, downloading true and network_changed 255 (a booking) give true, while
     * network_changed -1 gives false.
     */
    public static boolean isDownloadWaitingWlan(ThemeItem themeItem) {
        boolean isWaitingWlan = false;
        int state = themeItem.getDownloadState();
        boolean downloading = themeItem.getFlagDownloading();
        int networkChanged = themeItem.getDownloadNetChangedType();
        ThemeLog.v(TAG, "isWaitingWlan-downloadState=" + state + ", downloading=" + downloading + ", networkchanged=" + networkChanged);
        isWaitingWlan = (1 == state) && downloading && (-1 != networkChanged);
        return isWaitingWlan;
    }

    /**
     * Only a five-field extra is read, and its fourth field must be exactly "1". Any other field
     * count gives false. split treats EXTRA_SPLIT as a regular expression.
     */
    public static boolean isOfficialRelated(String extra) {
        boolean result = false;

        if (!TextUtils.isEmpty(extra)) {
            String[] infos = extra.split(ThemeConstants.EXTRA_SPLIT);
            if (infos.length == 5) {
                result = "1".equals(infos[3]);
            }
        }

        return result;
    }

    /**
     * Pauses every provider row that is running (control 0) and not completed. For each one it
     * looks up the local item and posts event 4. It returns true if at least one row was paused.
     * An exception stops the scan and returns what was found up to then.
     */
    public static boolean pauseAllDownloads(Context context, boolean isCalledByEvent) {
        boolean pauseAnything = false;

        ThemeLog.v(TAG, "pauseAllDownloads start.");
        Cursor c = null;
        try {
            c = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id",
                            "control",
                            "status"},
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                int columnId = c.getColumnIndexOrThrow("_id");
                int columnControl = c.getColumnIndexOrThrow("control");
                int columnStatus = c.getColumnIndexOrThrow("status");
                do {
                    long id = c.getLong(columnId);
                    int control = c.getInt(columnControl);
                    int status = c.getInt(columnStatus);
                    if (control == 0 && !Downloads.Impl.isStatusCompleted(status)) {
                        pauseDownloadById(context, id, isCalledByEvent);
                        ThemeItem dbItemToPause = ResDbUtils.queryThemeItemByDownloadId(context, id);
                        if (dbItemToPause != null) {
                            postResChangedEvent(4, dbItemToPause);
                        }
                        pauseAnything = true;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // ignore
        } finally {
            VivoIoUtils.closeSilently(c);
        }

        return pauseAnything;
    }

    /**
     * The suspend count is recorded even when no download id is found. In that case only an error
     * is logged and nothing is paused.
     */
    public static void pauseDownload(Context context, ThemeItem themeItem, boolean isCalledByEvent) {
        DownloadStatusUtils.setDownLoadSuspendTimes(themeItem.getResId(), "1");
        long[] ids = getCurThemeDownloadId(themeItem.getCategory(), themeItem.getPackageId());
        if (ids != null && ids.length == 1) {
            pauseDownloadById(context, ids[0], isCalledByEvent);
        } else {
            ThemeLog.e(TAG, "Get wrong download with res " + themeItem.getPackageId() + ", id=" + ids);
        }
    }

    /**
     * Writes the same control, no_system and network_changed values that enqueueDownload uses for
     * booked and plain downloads, on the package's single provider row. It does nothing when the
     * package has no local download id.
     */
    public static void refreshBookingState(Context context, int resType, String pkgId, boolean isBooking) {
        long[] ids = getCurThemeDownloadId(resType, pkgId);
        String selection = "_id=?";
        if (ids != null && ids.length == 1) {
            long downloadId = ids[0];
            ContentValues values = new ContentValues();
            if (isBooking) {
                ThemeLog.v(TAG, "refreshBookingState-set booking");
                values.put("control", 1);
                values.put("no_system", 1);
                values.put("network_changed", 255);
            } else {
                ThemeLog.v(TAG, "refreshBookingState-stop booking");
                values.put("control", 0);
                values.put("no_system", 0);
                values.put("network_changed", NetworkUtilities.getNetworkType());
            }

            try {
                context.getContentResolver().update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, selection, new String[]{String.valueOf(downloadId)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes every paused (control 1), unfinished row whose network_changed is not -1, which
     * includes booked rows marked 255. An event 3 is posted for each row that maps to a local
     * item. DownloadService is started once after the scan, and only if something was resumed.
     */
    public static void resumeAllDownloadsWithWifi(Context context) {
        Cursor c = null;
        try {
            c = ThemeApp.getInstance().getContentResolver().query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id",
                            "control",
                            "status",
                            "network_changed"},
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                int columnId = c.getColumnIndexOrThrow("_id");
                int columnControl = c.getColumnIndexOrThrow("control");
                int columnStatus = c.getColumnIndexOrThrow("status");
                int columnNetworkChanged = c.getColumnIndexOrThrow("network_changed");
                boolean foundThemePausedWithFlowBefore = false;
                do {
                    long id = c.getLong(columnId);
                    int control = c.getInt(columnControl);
                    int status = c.getInt(columnStatus);
                    int networkChanged = c.getInt(columnNetworkChanged);
                    // Rows with network_changed -1 are the ones enqueued with a hidden
                    // notification and no booking, so this pass leaves them paused.
                    if (control == 1 && !Downloads.Impl.isStatusCompleted(status) && -1 != networkChanged) {
                        DownloadManager.resumeDownload(context, id);
                        ThemeItem dbItem = ResDbUtils.queryThemeItemByDownloadId(context, id);
                        if (dbItem != null) {
                            ThemeLog.i(TAG, "23_ResChangedEventMessage, ResId : " + dbItem.getResId());
                            postResChangedEvent(3, dbItem);
                        }
                        foundThemePausedWithFlowBefore = true;
                    }
                } while (c.moveToNext());
                if (foundThemePausedWithFlowBefore) {
                    Intent it = new Intent(context, DownloadService.class);
                    ThemeUtils.commonStartService(context, it);
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {
            VivoIoUtils.closeSilently(c);
        }
    }

    /**
     * Any exception from DownloadManager is logged with its message and not rethrown, so callers
     * such as pauseAllDownloads carry on.
     */
    public static void pauseDownloadById(Context context, long downloadId, boolean isCalledByEvent) {
        try {
            DownloadManager.pauseDownload(context, isCalledByEvent, downloadId);
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    /**
     * dbItem must be non-null, because it is read for logging before the event is built. The types
     * used in this code are 2 after download, 3 on resume, 4 on booking or pause, and 8 on cancel.
     */
    public static void postResChangedEvent(int eventType, ThemeItem dbItem) {
        ThemeLog.d(TAG, "simulateReportProgress,restype=" + dbItem.getCategory());
        ThemeLog.i(TAG,"5_ResChangedEventMessage, ResId : "+dbItem.getResId());
        app.eventbus.EventBusHelper.getDefault().post(new ResChangedEventMessage(eventType, dbItem));
    }

    /**
     * 获取下载资源的下载状态信息
     */
    public static void updateResDownloadInfo(Context context, ThemeItem item, long p_id) {
        // Fills the item's progress and state from the provider row. A negative p_id means the id
        // is looked up from the local record. An id of 0, or a lookup that finds none, returns
        // without changing the item.
        int resType = item.getCategory();
        String pkgId = item.getPackageId();
        long id = p_id;
        Cursor cursor = null;

        if (id < 0) {
            long[] ids = getCurThemeDownloadId(resType, pkgId);
            if (ids != null && ids.length > 0 && ids[0] > 0) {
                id = ids[0];
            }
        }
        if (id <= 0) {
            return;
        }

        try {
            cursor = context.getContentResolver().query(
                    Downloads.Impl.CONTENT_URI,
                    new String[]{"current_bytes",
                            "total_bytes",
                            "no_system",
                            "control",
                            "network_changed"},
                    "_id=?",
                    new String[]{String.valueOf(id)},
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                int curBytes = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                int totalBytes = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                boolean isNoSystem = cursor.getInt(cursor.getColumnIndex("no_system")) != 0;
                int control = cursor.getInt(cursor.getColumnIndex("control"));
                int network_changed = cursor.getInt(cursor.getColumnIndex("network_changed"));

                if (totalBytes == -1 && !TextUtils.isEmpty(pkgId)) {
                    totalBytes = getResSizeByPkgId(context, resType, pkgId);
                }
                // The test here is totalBytes <= 0, wider than the -1 test in
                // getDownloadingProgressByPkgId. A booked row with a fallback total of 0 still
                // shows 0 of 1 instead of an error.
                if (isNoSystem && totalBytes <= 0) {
                    curBytes = 0;
                    totalBytes = 1;
                }
                // Unusable totals cancel the notification keyed by type and package, as download()
                // does, and reset progress to 0.
                if (curBytes > totalBytes || totalBytes == 0) {
                    ThemeLog.v(TAG, "error  total bytes information curBytes:" + curBytes + ", totalBytes:" + totalBytes);
                    NotificationUtils2.cancelNotification(resType + pkgId);
                    item.setDownloadingProgress(0);
                } else {
                    double value = curBytes * 1.0 / totalBytes * 100;
                    int progress = Double.valueOf(value).intValue();
                    // Progress is capped at 99 until completion is handled elsewhere. For example,
                    // 1024 of 1024 bytes gives 100, which is shown as 99.
                    item.setDownloadingProgress(100 == progress ? 99 : progress);
                }
                // These values are what isDownloadWaitingWlan reads later: no_system becomes the
                // booking flag, control becomes the download state, and network_changed is copied
                // as is.
                item.setBookingDownload(isNoSystem);
                item.setDownloadState(control);
                item.setDownloadNetChangedType(network_changed);
                item.setFlagDownloading(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
