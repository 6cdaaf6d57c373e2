/*
 * Handles the app's font broadcasts: download-notification clicks, boot completion, and deletion
 * or completion of a font download identified by the intent's data URI. On a completed download, a
 * background thread checks the download row's status, adds a key to the archive, moves the file
 * into the data font directory on emulated storage, and extracts and test-loads the archive's TTF
 * under /data/fonts. It then writes the outcome into the font table, broadcasts the new state, and
 * posts a failure notice if the font was not usable. On boot it restores the default font link if
 * it is gone, or else realigns the stored font index with the link's target. The helpers read
 * fields that onReceive sets first, so they must run after that assignment.
 */
package com.evmerel.theme.font;

import com.evmerel.theme.base.ResDbUtils;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.system.OsConstants;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A broadcast receiver whose context, storage wrapper and font resource fields are reassigned at
 * the start of every onReceive call, including the one the worker thread later reads.
 */
public class FontReceiver extends BroadcastReceiver {
    /**
     * Intent extra key whose value is only logged, to show which component sent the broadcast.
     */
    public static final String SOURCE_CLASS_TAG = "com.evmerel.theme.FontReceiver.SOURCE_CLASS_TAG";
    private final static String TAG = "FontReceiver";
    private final static boolean DEBUG = true;
    private final static String PREF_FONT_MANAGER = "KFONTMGR";
    private final static String DEFAULT_FONT = ThemeConstants.DATA_LINK_FONT_PATH;
    private final static String KEY_FONT_FACTOR = "fontfactor";
    private Context mContext;
    private CacheImage mCacheImage;
    private StorageManagerWrapper mInstance = null;
    private BBKFontRes mFontRes;
    private static float FONT_SCALE_FACTOR = 0.00001f;
    /**
     * Prefix for matching the default font's resolved path in checkAndResetFontSettings; it ends
     * with a slash, so names from the resource array are appended directly.
     */
    private static String FONT_DIR = Environment.getRootDirectory() + "/fonts/";

    @Override
    public void onReceive(Context context, Intent intent) {
        final ContentResolver cr = context.getContentResolver();
        final Uri data = intent.getData();
        // These fields must be set before any helper runs, because deleteLocalFontList,
        // checkAndResetFontSettings, upZipTtfFile and the worker thread read them instead of
        // taking parameters.
        mContext = context;
        mCacheImage = CacheImage.getInstance(mContext.getApplicationContext());
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        mFontRes = BBKFontRes.getInstances(null);
        ThemeLog.d(TAG, "onReceive, action is: " + intent.getAction() + ", data is " + data);
        ThemeLog.e(TAG, "source class is " + intent.getStringExtra(SOURCE_CLASS_TAG));
        String action = intent.getAction();

        // A notification click is forwarded only while external storage is mounted; otherwise the
        // broadcast is dropped.
        if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
            if (isMediaMount()) {
                ThemeUtils.handleNotification(context, 3, 0);
            }
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            checkAndResetFontSettings();
        } else {
            // Every other action treats the intent's data URI as a download row and reads its file
            // path and mime type from it.
            Cursor c = null;
            try {
                c = cr.query(data, new String[]{"_id", "_data",
                        "mimetype", "status"}, null, null, null);
                // If the row is gone, nothing happens for DELETE or DOWNLOAD_COMPLETED.
                if (c.moveToFirst()) {
                    final String filename = c.getString(c
                            .getColumnIndexOrThrow("_data"));
                    String mimetype = c.getString(c
                            .getColumnIndexOrThrow("mimetype"));
                    ThemeLog.d(TAG, "download file: filename is " + filename
                            + ", mimetype is " + mimetype);

                    if ("android.intent.action.DELETE".equals(action)) {
                        // The download row is removed only when the media entry or the file itself
                        // was actually deleted.
                        if (deleteFile(cr, filename, mimetype)) {
                            cr.delete(data, null, null);
                        }
                    } else if ("android.intent.action.DOWNLOAD_COMPLETED".equals(action)) {
                        final String extras = intent
                                .getStringExtra("notificationextras");

                        // As at the other early exits in this branch,
                        // ThemeUtils.setNumDownloadings(context, false) is called before
                        // returning, so a dropped completion still updates the download count.
                        if (extras == null || "".equals(extras)) {
                            ThemeLog.e(TAG, "Download completed, but extras is null");
                            ThemeUtils.setNumDownloadings(context, false);
                            return;
                        }

                        final String[] extra = new String[2];
                        if (extras != null) {
                            // The extra must split into exactly two parts: for example,
                            // "1234_FLAG_OF_EXTRA_SPLIT_Sans" gives uid "1234" and name "Sans",
                            // while a name containing the separator gives three parts and is
                            // rejected.
                            String[] tempExtra = extras.split("_FLAG_OF_EXTRA_SPLIT_");
                            if (tempExtra != null && tempExtra.length == 2) {
                                extra[0] = tempExtra[0];// uid
                                extra[1] = tempExtra[1];// name
                            } else {
                                ThemeLog.e(TAG, "Download completed, but extras is wrong");
                                ThemeUtils.setNumDownloadings(context, false);
                                return;
                            }
                        }
                        if (data != null) {
                            // The slow work (key insertion, copying, unzipping, provider writes)
                            // runs on its own thread, so onReceive returns before it finishes. The
                            // thread uses the captured context, data and extra, not the outer
                            // cursor, which is closed in the outer finally.
                            new Thread() {
                                public void run() {
                                    boolean success = false;
                                    final ContentResolver cr = context.getContentResolver();
                                    Cursor c = null;
                                    try {
                                        // The row is queried again here, now with the deleted
                                        // column, because the state may have changed since the
                                        // first query.
                                        c = cr.query(data, new String[]{"_id",
                                                        "_data", "mimetype",
                                                        "status",
                                                        "deleted"}, null, null,
                                                null);
                                        if (c != null && c.moveToFirst()) {
                                            long _id = c.getLong(c
                                                    .getColumnIndexOrThrow("_id"));
                                            String filePath = c
                                                    .getString(c
                                                            .getColumnIndexOrThrow("_data"));
                                            int status = c
                                                    .getInt(c
                                                            .getColumnIndexOrThrow("status"));
                                            final int deleted = c
                                                    .getInt(c
                                                            .getColumnIndexOrThrow("deleted"));
                                            if (DEBUG)
                                                ThemeLog.d(TAG, "onReceive, download status is: "
                                                        + status + ", id = " + _id
                                                        + ", filePath = " + filePath);
                                            // skip downloads that are still running, paused or waiting
                                            if (deleted == 1
                                                    || (status != 193
                                                    && status != 194
                                                    && status != 195
                                                    && status != 192)) {
                                                // Only a completed, successful status sets success.
                                                // An error status also removes the partial file. Any
                                                // other status reaching this point leaves success
                                                // false without touching the file.
                                                if (Downloads.Impl.isStatusCompleted(status)
                                                        && Downloads.Impl.isStatusSuccess(status)) {
                                                    success = true;
                                                } else if (Downloads.Impl.isStatusError(status)) {
                                                    rmFile(filePath);
                                                    success = false;
                                                }

                                                // The uid is required because it keys the font table
                                                // row, the notification id and the broadcast;
                                                // without it the thread stops before deleting the
                                                // download row.
                                                if (extra == null || extra[0] == null || "".equals(extra[0])) {
                                                    ThemeLog.e(TAG,
                                                            "Download completed, but extras[0] is null, can't get uid");
                                                    ThemeUtils.setNumDownloadings(context, false);
                                                    return;
                                                }
                                                final String uid = extra[0];
                                                ThemeLog.d(TAG, "Download completed, uid = " + uid
                                                        + "  download success? =" + success);
                                                if (success) {
                                                    // The key is added only to a successful download,
                                                    // and its result replaces success, so a failed key
                                                    // insertion is handled as a failed download.
                                                    success = KeyUtils.addKeyToZip(context,
                                                            filePath, "font", uid, 2);
                                                }
                                                ThemeLog.d(TAG, "addKey result = " + success);
                                                // On failure the uid is dropped from the in-memory
                                                // font list and the download is removed from the
                                                // download manager; setNumDownloadings is not called
                                                // on this path.
                                                if (!success) {
                                                    deleteLocalFontList(uid);
                                                    long[] ids = {_id};
                                                    DownloadManager.removeDownload(context, ids);
                                                } else {
                                                    // normal install ok.
                                                    ThemeUtils.setNumDownloadings(context, false);
                                                }
                                                // The download row is deleted whether the install
                                                // succeeded or not; from here on the font table is
                                                // the only record.
                                                cr.delete(data, null, null);
                                                String selection = "uid = ?";

                                                // notify
                                                Intent it = new Intent(
                                                        "action.bbk.theme.Font.download.state.changed");
                                                it.putExtra("uid", uid);
                                                if (success) {
                                                    long time = System.currentTimeMillis();
                                                    // On emulated storage the file is copied into the
                                                    // data font directory and the original deleted.
                                                    // filePath is reassigned, so the stored filename,
                                                    // the zip check and any later rmFile use the new
                                                    // location. The copy result is only logged.
                                                    if (mInstance.isEmulate()) {
                                                        String filename = new File(filePath).getName();
                                                        boolean b = ThemeUtils.fileChannelCopy(new File(filePath),
                                                                new File(ThemeConstants
                                                                        .DATA_FONT_PATH
                                                                        + filename));
                                                        new File(filePath).delete();
                                                        filePath = ThemeConstants.DATA_FONT_PATH
                                                                + filename;
                                                        ThemeLog.v(TAG, "is emulate mode, copy to data dir, result:" + b);
                                                    }
                                                    ThemeLog.v(TAG, "onReceiver font time:"
                                                            + (System.currentTimeMillis() - time)
                                                            + "ms, filePath:" + filePath);
                                                }
                                                // State 1 is the default for both the stored row and
                                                // the broadcast; it becomes 3 only when the archive
                                                // passes checkZipFile below.
                                                it.putExtra("state", 1);
                                                ContentValues values = new ContentValues();
                                                values.put("state", 1);
                                                values.put("filename",
                                                        filePath);

                                                if (success) {
                                                    // checkZipFile both validates the archive and, on
                                                    // success, adds the parsed item to the font list, so
                                                    // a success here already updates the local list.
                                                    if (checkZipFile(filePath)) {
                                                        cancelDownloadSuccessNotification(context,
                                                                uid);
                                                        ThemeUtils
                                                                .reportDownloadResult(context,
                                                                        uid,
                                                                        4,
                                                                        "complete",
                                                                        status);
                                                        DataCollectionUtils.getInstance(mContext)
                                                                .collectData(
                                                                        DataCollectionUtils.mThemeLocalResId,
                                                                        4);
                                                        // update db
                                                        values.put(
                                                                "state",
                                                                3);
                                                        it.putExtra(
                                                                "state",
                                                                3);
                                                    } else {
                                                        ThemeLog.v(TAG, "zip file error!");
                                                        // A successful download with a bad archive is
                                                        // handled like a failed one: the file is removed, a
                                                        // failure notice posted, the row reset to state 1
                                                        // and the result reported as failed.
                                                        rmFile(filePath);
                                                        notifyDownloadFailed(context, uid,
                                                                extra);
                                                        updateDBAndSendBroadcast(context, uid);
                                                        ThemeUtils
                                                                .reportDownloadResult(context, uid,
                                                                        4,
                                                                        "failed",
                                                                        status);
                                                    }
                                                } else {
                                                    rmFile(filePath);
                                                    notifyDownloadFailed(context, uid, extra);
                                                    ThemeUtils.reportDownloadResult(context, uid,
                                                            4,
                                                            "failed",
                                                            status);
                                                }

                                                // An update by uid, then an insert if no row
                                                // matched. The insert adds uid and type 1, so a font
                                                // downloaded without an existing row still gets one
                                                // with its state and filename.
                                                int count = context.getContentResolver().update(
                                                        Themes.FONT_URI, values, selection, new String[]{uid});
                                                if (count <= 0) {
                                                    // insert
                                                    values.put("uid", uid);
                                                    values.put("type",
                                                            1);
                                                    context.getContentResolver().insert(Themes.FONT_URI,
                                                            values);
                                                }
                                                // The broadcast carries the same final state written
                                                // to the table (1 or 3), so listeners can refresh
                                                // without re-reading the provider.
                                                context.sendBroadcast(it);
                                            }
                                        }
                                    } finally {
                                        // The thread's own cursor is closed here on every path,
                                        // including the early return when the uid is missing.
                                        if (c != null) {
                                            c.close();
                                        }
                                    }
                                }
                            }
                                    .start();
                        } else {
                            // With no data URI there is nothing to check, so only the download
                            // count is updated.
                            ThemeUtils.setNumDownloadings(context, false);
                            return;
                        }
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Returns true only when ThemeItzUtils can parse the archive as a resource item and it holds a
     * TTF that loads as a Typeface; only then is the parsed item added to BBKFontRes's list.
     */
    private boolean checkZipFile(String path) {
        boolean success = false;
        ThemeItzUtils mItzUtils = ThemeItzUtils.getInstances();
        ThemeItem tempItem = mItzUtils.parseResItzFile(path,
                4, false, false, false);
        if (tempItem != null && checkTtfInZip(path)) {
            success = true;
            BBKFontRes.getInstances(null).addToList(tempItem);
        }
        return success;
    }

    /**
     * Extracts the archive's TTF into /data/fonts and test-loads it. On failure it deletes the
     * extracted file before trying again, because upZipTtfFile skips extraction when the target
     * file already exists. The second result is final.
     */
    private boolean checkTtfInZip(String filepath) {
        String ttfpath = upZipTtfFile("/data/fonts/", filepath);
        boolean checkResult = isTtfFileRight(ttfpath);
        if (!checkResult) {
            ThemeLog.v(TAG, "upZipTtfFile again!");
            new File(ttfpath).delete();
            checkResult = isTtfFileRight(upZipTtfFile("/data/fonts/", filepath));
        }
        return checkResult;
    }

    /**
     * A font counts as valid when Typeface.createFromFile returns a non-null typeface; any
     * exception it throws is logged and treated as invalid.
     */
    private boolean isTtfFileRight(String path) {
        boolean result = false;
        try {
            Typeface typeface = Typeface.createFromFile(path);
            result = (typeface != null);
        } catch (Exception e) {
            ThemeLog.e(TAG, "isTtfFileRight exception = " + e.getMessage());
            e.printStackTrace();
        }
        ThemeLog.v(TAG, "isTtfFileRight check result=" + result);
        return result;
    }

    /**
     * Null or empty uids are ignored, so this is a no-op when the uid could not be read.
     */
    private void deleteLocalFontList(String uid) {
        if (uid != null && !"".equals(uid)) {
            mFontRes.removeFromList(uid);
        }
    }

    /**
     * Best-effort removal: null or empty paths are ignored, a SecurityException from either the
     * check or the delete is only printed, and the caller learns nothing of the result.
     */
    private void rmFile(String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        boolean find = false;
        File file = new File(path);
        try {
            find = file.exists();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (find) {
            try {
                file.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For image, audio or video mime types the matching MediaStore row is deleted first. Because
     * && binds tighter than ||, the file is deleted directly when no media URI applies or no media
     * row was removed. mimetype must be non-null. The filename is SQL-escaped before going into
     * the selection.
     */
    private boolean deleteFile(ContentResolver cr, final String filename, final String mimetype) {
        Uri uri = null;
        if (mimetype.startsWith("image")) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        else if (mimetype.startsWith("audio")) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        else if (mimetype.startsWith("video")) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return uri!=null && cr.delete(uri, MediaStore.MediaColumns.DATA + " = " + DatabaseUtils.sqlEscapeString(filename) , null) > 0 || new File(filename).delete();
    }

    private boolean isMediaMount() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * If the default font path is missing, the default font is restored and cur_font_type reset to
     * 0. Otherwise the path is resolved through its link and compared with FONT_DIR plus each name
     * in R.array.font_file_large. The index of a match is stored unless the current value is -1;
     * for example, a target equal to FONT_DIR + the third name stores 2. If getCanonicalPath
     * fails, the path stays empty and matches nothing.
     */
    private void checkAndResetFontSettings() {
        String canonicalPath = "";
        String[] fileFonts = mContext.getResources().getStringArray(R.array.font_file_large);
        int i = 0;
        File file = new File(DEFAULT_FONT);
        ThemeLog.d(TAG, "default font file exists=" + file.exists());
        //check font file exist or not,if file not exist,try to restore
        if (!file.exists()) {
            ThemeLog.d(TAG, "default font file not exists,try to restore");
            mFontRes.restoreDefaultFont(mContext, false);
            SettingsHelper.putInt(mContext, "cur_font_type", 0); // reset

        } else {
            int current_font = SettingsHelper.getInt(mContext, "cur_font_type", 0);
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ThemeLog.d(TAG, "default font file symlink=>" + canonicalPath);
            for (i = 0; i < fileFonts.length; i++) {
                if (canonicalPath.equals(FONT_DIR + fileFonts[i])) {
                    if (current_font != -1) {
                        SettingsHelper.putInt(mContext, "cur_font_type", i);
                    }
                }
            }
        }
    }

    /**
     * Returns {praised_times as a String, praised as an Integer} from the font row for uid, or
     * null when there is no row; the cursor is closed in every case.
     */
    private Object[] getCurFontInfo(String uid) {
        Cursor cursor = null;
        Object[] object = null;
        try {
            String selection = "uid=?";
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, selection, new String[]{uid},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                object = new Object[]{String.valueOf(cursor.getLong(cursor
                        .getColumnIndex("praised_times"))),
                        cursor.getInt(cursor
                                .getColumnIndex("praised"))};
            }
            return object;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Works in two passes. The first only builds the target path by appending the base name of
     * each non-directory .ttf entry (either case) to the destination directory. The second, run
     * only if that file does not exist yet, writes the entry data and may decrypt it in place. The
     * path is returned even if extraction failed, so callers must check it.
     */
    private String upZipTtfFile(String pathOfDestFile, String srcFile) {
        String destFile = pathOfDestFile;
        ThemeLog.v(TAG, "upZipTtfFile destFile= " + destFile + " srcFile = " + srcFile);

        // The directory checked and created is always /data/fonts, not pathOfDestFile; the callers
        // here pass that same directory. Creation goes through mFontRes.execRootCmdSilent with
        // mkdir and chmod commands.
        File dataPath = new File("/data/fonts/");
        if (!dataPath.exists()) {
            ThemeLog.d(TAG, " DATA_FONT not exist,make new");
            mFontRes.execRootCmdSilent("mkdir /data/fonts");
            mFontRes.execRootCmdSilent("chmod 777 /data/fonts");
        }
        ZipEntry z;
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(srcFile));
            while ((z = in.getNextEntry()) != null) {
                if (!z.isDirectory()
                        && (z.getName().endsWith(ThemeConstants.TTF_SUFFIX) ||
                        z.getName().endsWith(ThemeConstants.TTF_SUFFIX_UPPERCASE))) {
                    // Only the part after the last separator is kept; for example, entry
                    // "fonts/Sans.ttf" with "/data/fonts/" gives "/data/fonts/Sans.ttf". With
                    // several TTF entries, each name is appended in turn.
                    String name = z.getName().substring(z.getName().lastIndexOf(File.separator) + 1);
                    if (name != null && !TextUtils.isEmpty(name)) {
                        destFile += name;
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "upZipTtfFile failed " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // donothing
                }
            }
        }
        ThemeLog.d(TAG, "upZipdestFile " + destFile);
        File uxFile = new File(destFile);
        // An existing file is reused as is, which is why checkTtfInZip deletes the file before its
        // retry.
        if (!uxFile.exists()) {
            ZipInputStream zin = null;
            try {
                zin = new ZipInputStream(new FileInputStream(srcFile));
                ZipEntry src;
                String name = "";
                while ((src = zin.getNextEntry()) != null) {
                    if (!src.isDirectory()
                            && (src.getName().endsWith(ThemeConstants.TTF_SUFFIX) ||
                            src.getName().endsWith(ThemeConstants.TTF_SUFFIX_UPPERCASE))) {
                        name = src.getName();
                        uxFile.createNewFile();
                        // Each matching entry is written to the same uxFile, and each
                        // FileOutputStream truncates it, so with more than one TTF entry the last
                        // one read is what remains.
                        FileOutputStream out = new FileOutputStream(uxFile);
                        byte[] buffer = new byte[1024];
                        int ch = 0;
                        while ((ch = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, ch);
                            out.flush();
                        }
                        out.close();
                        // The mode is owner read/write, group read and others read, so processes
                        // other than the owner can read the font.
                        mFontRes.chmod(uxFile.getAbsolutePath(), OsConstants.S_IRUSR |
                                OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                    }
                }
                ThemeLog.v(TAG, "name = " + name);
                ThemeLog.v(TAG, "destFile = " + destFile);
                // BBKFontRes.checkTtfFile decides whether the extracted file is decrypted with
                // AesDecrypt, which uses the same path as source and target.
                if (BBKFontRes.checkTtfFile(destFile)) {
                    ThemeLog.v(TAG, "mAesDecrypt---start");
                    AesDecrypt mAesDecrypt = new AesDecrypt();
                    mAesDecrypt.decrypt(destFile, destFile);
                    ThemeLog.v(TAG, "mAesDecrypt---end");
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, "upZipTtfFile failed " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (zin != null) {
                    try {
                        zin.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return destFile;
    }

    /**
     * Posts a tap-to-open notice for a failed font download that opens ThemeItzPreview for the
     * font. The title quotes the font name from extra[1] when present. extra must be non-null,
     * since extra[1] is also read without a null check for the item name.
     */
    private void notifyDownloadFailed(Context context, String uid, String[] extra) {
        ThemeLog.d(TAG, "Downloads: isStatusInformational");
        // The resource id is looked up from the font table by uid so the preview item can be built
        // without the download row, which may already be deleted.
        String resId = ResDbUtils.queryColumnValue(context, 4, "resId", "uid = ?", new String[]{uid});
        int icon = R.drawable.notification_download_failed;
        String title = null;
        if (extra != null && extra[1] != null && !"".equals(extra[1])) {
            title = "\"" + extra[1] + "\" " + context.getResources().getString(R.string.download_failed);
        } else {
            title = context.getResources().getString(R.string.download_failed);
        }
        String msg = context.getResources().getString(R.string.download_failed_msg);
        Object[] object = getCurFontInfo(uid);
        long when = System.currentTimeMillis();

        Notification n = new Notification(icon, null, when);

        ThemeItem item = new ThemeItem();
        item.setResId(resId);
        item.setPackageId(uid);
        item.setName(extra[1]);
        item.setDownloadingProgress(0);
        item.setCategory(4);

        Intent i = new Intent(mContext, ThemeItzPreview.class);
        // Praise data is attached only when the font row exists; otherwise the preview starts
        // without it.
        if (object != null && object.length == 2) {
            item.setPraisedTimes((String) object[0]);
            i.putExtra("praised", ((Integer) object[1]).intValue() == 1);
        }
        i.putExtra("curPos", 0);
        i.putExtra("ThemeItem", item);
        i.putExtra("state", "online");
        i.putExtra("started_by", "status_bar");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Each font's notice gets its own request code (its notice id's base), so a later failure
        // keeps an earlier notice's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, Integer.parseInt("4" + uid), i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(context, title, msg, contentIntent);
        // From Android 8 a notice shows only on a channel that exists: the app's general one.
        n = Notification.Builder.recoverBuilder(context, n).setChannelId("ThemeNotification").build();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The uid must be decimal digits short enough for "4" + uid to fit in an int, or parseInt
        // throws. For example, uid "123" gives 4123 and a notice id of 4123 * 10 + 2 = 41232; the
        // same base is used as the PendingIntent request code.
        int notification_id = Integer.parseInt("4" + uid);
        nm.notify(notification_id * 10 + 2, n);
    }


    /**
     * Uses the same id formula as notifyDownloadFailed, for example uid "7" gives 47 * 10 + 2 =
     * 472, so it removes the notice posted under that id for this uid.
     */
    private void cancelDownloadSuccessNotification(Context context, String uid) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notification_id = Integer.parseInt("4" + uid);
        nm.cancel(notification_id * 10 + 2);
    }

    /**
     * Resets the uid's row to state 1 and broadcasts that state. It only updates, so nothing is
     * written when no row exists; onReceive's later upsert then inserts the row.
     */
    private void updateDBAndSendBroadcast(Context context, String uid) {
        //如果下载失败,更新数据库和通知前台
        String selection = "uid = ?";
        ContentValues values = new ContentValues();
        values.put("state", 1);
        context.getContentResolver().update(Themes.FONT_URI, values, selection, new String[]{uid});
        // notify
        Intent it = new Intent(
                "action.bbk.theme.Font.download.state.changed");
        it.putExtra("state",
                1);
        it.putExtra("uid", uid);
        context.sendBroadcast(it);
    }
}
