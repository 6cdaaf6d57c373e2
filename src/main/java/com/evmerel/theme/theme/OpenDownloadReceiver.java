/*
 * Handles download-manager broadcasts for theme packages. A notification click is passed to
 * ThemeUtils only when internal storage is mounted. A delete removes the downloaded file through
 * MediaStore or the file system, then the download row. A completed download is finished on a new
 * thread: it rereads the download row, keys the package with the uid carried in the intent extras,
 * renames or copies the file for updates and emulated storage, writes state, edition and filename
 * into the theme table, broadcasts the new state, and then validates the package, posting a
 * failure notification if it is bad. onReceive sets mContext and mInstance first, and
 * isMediaMount, getCurThemeInfo and notifyDownloadFailed read them.
 */
package com.evmerel.theme.theme;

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
import android.net.Uri;
import android.provider.MediaStore;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

/**
 * One receiver serves three actions: notification clicks, deletes and download completion; every
 * other action returns without side effects once the download row has been read.
 */
public class OpenDownloadReceiver extends BroadcastReceiver {

    private static final String TAG = "OpenDownloadReceiver";
    private static final boolean DEBUG = true;
    /**
     * Set again on every onReceive call, so the helpers and the background thread use the context
     * of the broadcast being handled.
     */
    private Context mContext;
    private CacheImage mCacheImage;
    /**
     * Provides the mount check for clicks and the emulated-storage check that decides whether a
     * finished package is copied into the data theme path.
     */
    private StorageManagerWrapper mInstance = null;
    
    /**
     * Extra key whose value is only logged, to show which class sent the intent.
     */
    public static final String SOURCE_CLASS_TAG = "com.evmerel.theme.OpenDownloadReceiver.SOURCE_CLASS_TAG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The same resolver is also used by the background thread to delete the download row after
        // the outcome is known.
        final ContentResolver cr = context.getContentResolver();
        final Uri data = intent.getData();
        mContext = context;
        mCacheImage = CacheImage.getInstance(mContext.getApplicationContext());
        mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());

        ThemeLog.d(TAG, "onReceive, action is: " + intent.getAction() + ", data is " + data);
        ThemeLog.e(TAG, "source class is " + intent.getStringExtra(SOURCE_CLASS_TAG));
        String action = intent.getAction();
        // Clicks are handled before any query, so a click intent needs no data URI.
        if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
            ThemeLog.v(TAG, "click-------------------");
            if (isMediaMount()) {
                ThemeUtils.handleNotification(context, 0, 0);
            }
            return;
        }
        Cursor cursor = null;
        try {
            // The intent data must be the URI of a download row; its file path and mime type drive
            // both the delete and completion branches.
            cursor = cr.query(data, new String[] { "_id", "_data",
                    "mimetype", "status" }, null, null, null);
            if (cursor.moveToFirst()) {
                final String filename = cursor.getString(cursor
                        .getColumnIndexOrThrow("_data"));
                final String mimetype = cursor.getString(cursor
                        .getColumnIndexOrThrow("mimetype"));

                ThemeLog.d(TAG, "download file: filename is " + filename + ", mimetype is " + mimetype);

                // The download row is deleted only when the file removal reports success, so a
                // failed file delete leaves the row in place.
                if ("android.intent.action.DELETE".equals(action)) {
                    if (deleteFile(cr, filename, mimetype)) {
                        cr.delete(data, null, null);
                    }
                    return;
                }

                if (!"android.intent.action.DOWNLOAD_COMPLETED".equals(action)) {
                    return;
                }

                // Expected form is "<uid>_FLAG_OF_EXTRA_SPLIT_<name part>"; a missing or empty
                // value ends handling after setNumDownloadings(context, false), as the other early
                // exits do.
                String extrasStr = intent.getStringExtra("notificationextras");
                if (extrasStr == null || "".equals(extrasStr)) {
                    ThemeLog.e("OpenDownloadReceiver", "Download completed, but extras is null");
                    ThemeUtils.setNumDownloadings(context, false);
                    return;
                }
                String[] extraItems = null;
                if (extrasStr != null) {
                    // Example: "123_FLAG_OF_EXTRA_SPLIT_2_FLAG_OF_EDITION_SPLIT_Foo" splits into
                    // "123" and "2_FLAG_OF_EDITION_SPLIT_Foo"; any count of parts other than two
                    // is rejected.
                    extraItems = extrasStr.split("_FLAG_OF_EXTRA_SPLIT_");
                    if (extraItems != null && extraItems.length != 2) {
                        ThemeLog.e("OpenDownloadReceiver", "Download completed, but extras is wrong");
                        ThemeUtils.setNumDownloadings(context, false);
                        return;
                    }
                }
                // Final copy so the anonymous thread can read the split extras; the thread may
                // overwrite element 1 with the plain theme name.
                final String[] tempExtra = extraItems;

                if (data != null) {
                    // The finishing work runs on its own thread with its own cursor, because the
                    // outer cursor is closed in the finally block as soon as onReceive returns.
                    new Thread() {
                        public void run() {
                            boolean isUpdate = false;
                            String destFilePath = null;
                            int edition = 0;
                            boolean success = false;
                            ContentResolver resolver = context.getContentResolver();
                            Cursor c = null;
                            try {
                                // Requeried with the "deleted" column so a row still in progress
                                // but marked deleted is processed instead of skipped.
                                c = resolver.query(data, new String[] { "_id", "_data",
                                        "mimetype", "status", "deleted" }, null, null, null);
                                if (c != null && c.moveToFirst()) {
                                    long _id = c.getLong(c
                                            .getColumnIndexOrThrow("_id"));
                                    String filePath = c.getString(c
                                            .getColumnIndexOrThrow("_data"));
                                    int status = c.getInt(c
                                            .getColumnIndexOrThrow("status"));
                                    int deleted = c.getInt(c
                                            .getColumnIndexOrThrow("deleted"));
                                    ThemeLog.d(TAG, "onReceive, download status is: " + status
                                            + ", id = " + _id + ", filePath = " + filePath);

                                    // running or paused download states
                                    if (deleted != 1
                                            && (status == 193 || status == 194
                                                    || status == 195 || status == 192)) {
                                        return;
                                    }

                                    // Success needs a completed and successful status; an error
                                    // status also removes the partial file, and any other status
                                    // leaves success false and reaches the failure path below.
                                    if (Downloads.Impl.isStatusCompleted(status)
                                            && Downloads.Impl.isStatusSuccess(status)) {
                                        success = true;
                                    } else if (Downloads.Impl.isStatusError(status)) {
                                        success = false;
                                        rmFile(filePath);
                                    }

                                    // The uid is required for every later step: keying, the theme
                                    // table row, the broadcast and the notification ids.
                                    if (tempExtra == null || tempExtra[0] == null || "".equals(tempExtra[0])) {
                                        ThemeLog.e("OpenDownloadReceiver", "Download completed, but extras[0] is null, can't get uid");
                                        ThemeUtils.setNumDownloadings(context, false);
                                        return;
                                    }
                                    String uid = tempExtra[0];
                                    ThemeLog.d(TAG, "Download completed, uid = " + uid + "  success = " + success);
                                    // Keying the package with the uid replaces the download
                                    // result, so a package that cannot be keyed is handled exactly
                                    // like a failed download.
                                    if (success){
                                        success = KeyUtils.addKeyToZip(context, filePath, "theme",
                                                uid, 2);
                                    }
                                    ThemeLog.d(TAG, "addKey result = " + success);

                                    if (tempExtra != null && tempExtra[1] != null && !"".equals(tempExtra[1])) {
                                        // Update form is
                                        // "new_edition_<edition>_FLAG_OF_EDITION_SPLIT_<name>":
                                        // "new_edition_4_FLAG_OF_EDITION_SPLIT_Foo" gives edition
                                        // 4, and the whole string plus ITZ_SUFFIX becomes the new
                                        // file name.
                                        if (tempExtra[1].contains("new_edition_")) {
                                            isUpdate = true;
                                            String[] temp = tempExtra[1]
                                                    .split("_FLAG_OF_EDITION_SPLIT_");
                                            if (temp.length > 0 && temp[0] != null && temp[0].contains("new_edition_")) {
                                                // Text after the prefix must be decimal digits;
                                                // otherwise parseInt throws NumberFormatException,
                                                // nothing here catches it, and the thread ends
                                                // before the table is written.
                                                edition = Integer.parseInt(temp[0].replace("new_edition_", ""));
                                            }else{
                                                edition = 1;
                                            }
                                            String fileName = tempExtra[1] + ThemeConstants.ITZ_SUFFIX;
                                            // Guards the renamed package against leaving the
                                            // download directory: a name with separators or a dot
                                            // name makes the update count as failed.
                                            if (!isPlainFileName(fileName)) {
                                                ThemeLog.e(TAG, "Download completed, but file name is invalid: " + fileName);
                                                success = false;
                                            } else if(filePath != null && filePath != "") {
                                                // Keeps the directory of the downloaded file and
                                                // swaps only the last segment, so "/d/x.itz" becomes
                                                // "/d/" followed by fileName.
                                                destFilePath = filePath
                                                        .substring(0, filePath.lastIndexOf('/') + 1) + fileName;
                                            }
                                        } else {
                                            // Non-update form is
                                            // "<edition>_FLAG_OF_EDITION_SPLIT_<name>":
                                            // "2_FLAG_OF_EDITION_SPLIT_Foo" sets edition 2 and
                                            // replaces element 1 with "Foo". The value needs at
                                            // least two parts, or the index of the second-to-last
                                            // part is out of range.
                                            String[] temp = tempExtra[1].split("_FLAG_OF_EDITION_SPLIT_");
                                            tempExtra[1] = temp[temp.length - 1];
                                            edition = Integer.parseInt(temp[temp.length - 2]);
                                        }
                                    }
                                    // On failure the theme is dropped from the shared in-memory
                                    // list and the download manager entry is removed; on success
                                    // only the downloading count is updated.
                                    if (!success) {
                                        deleteLocalThemeList(uid);
                                        long[] ids = new long[1];
                                        ids[0] = _id;
                                        DownloadManager.removeDownload(context, ids);
                                    } else {
                                        ThemeUtils.setNumDownloadings(context, false);
                                    }
                                    // The download row is deleted on both outcomes; from here on
                                    // the theme table alone records the result.
                                    cr.delete(data, null, null);
                                    String selection = "uid = ?";
                                    ContentValues values = new ContentValues();
                                    // Table state becomes 3 on success. A failed update also keeps
                                    // 3, while a failed new download falls back to 1.
                                    if (success) {
                                        values.put("state", 3);
                                        if (isUpdate) {
                                            // The update marker and theme name are published
                                            // through static fields of BbkThemeRes before the
                                            // package is moved to its update name.
                                            BbkThemeRes.UPDATE_THEME_FILE = "new_edition";
                                            BbkThemeRes.UPDATE_THEME_NAME = tempExtra[1];
                                            File scrFile = new File(filePath);
                                            File destFile = new File(destFilePath);
                                            // Any file already holding the update name is removed
                                            // first, so the renamed package takes its place.
                                            if (destFile.exists()) {
                                                rmFile(destFilePath);
                                            }
                                            scrFile.renameTo(destFile);
                                            filePath = destFilePath;
                                            values.put("edition", edition);
                                        }
                                    } else {
                                        if (isUpdate) {
                                            values.put("state", 3);
                                        } else {
                                            values.put("state", 1);
                                        }
                                    }
                                    final Intent it = new Intent(
                                            "action.bbk.theme.download.state.changed");
                                    if (success) {
                                        long time = System.currentTimeMillis();
                                        // On emulated storage the package is copied into
                                        // DATA_THEME_PATH under its current name, the original is
                                        // deleted, and the copy is renamed. For an update named
                                        // "new_edition_4_FLAG_OF_EDITION_SPLIT_Foo" plus
                                        // ITZ_SUFFIX, the final name is "Foo" plus ITZ_SUFFIX.
                                        if (mInstance.isEmulate()) {
                                            final String filename = new File(filePath).getName();
                                            String destName = filename;
                                            if(isUpdate) {
                                            String tempName = filePath
                                                    .substring(filePath.lastIndexOf('/') + 1);
                                            String[] tempResName = tempName
                                                    .split("_FLAG_OF_EDITION_SPLIT_");
                                            if (tempResName != null && tempResName.length == 2) {
                                                destName = tempResName[1];
                                            }
                                            }
                                            File srcFile = new File(filePath);
                                            File tempFile = new File(
                                                    ThemeConstants.DATA_THEME_PATH + filename);
                                            File destFile = new File(ThemeConstants.DATA_THEME_PATH
                                                    + destName);
                                            boolean copySuccess = ThemeUtils.fileChannelCopy(
                                                    srcFile, tempFile);
                                            boolean delete = new File(filePath).delete();
                                            boolean rename = tempFile.renameTo(destFile);
                                            filePath = ThemeConstants.DATA_THEME_PATH + destName;
                                            ThemeLog.d(TAG, "copySuccess = " + copySuccess + ", delete = "
                                                    + delete + ", rename = " + rename);
                                        }
                                        ThemeLog.v(TAG, "onReceiver theme time:"
                                                + (System.currentTimeMillis() - time)
                                                + "ms, isUpdate:" + isUpdate);
                                        // The broadcast state follows only success, 3 or 1. A
                                        // failed update therefore broadcasts 1 while its table row
                                        // keeps state 3.
                                        it.putExtra("state", 3);
                                    }
                                    else {
                                        it.putExtra("state", 1);
                                    }
                                    values.put("filename", filePath);
                                    // Updates the row for this uid. When no row matches, a row is
                                    // inserted with uid and type 1, and an inserted update row
                                    // gets state 1 whatever the outcome.
                                    if (context.getContentResolver().update(Themes.THEME_URI, values, selection,
                                            new String[] { uid }) <= 0) {
                                        values.put("uid", uid);
                                        values.put("type", 1);
                                        if (isUpdate) {
                                            values.put("state", 1);
                                        }
                                        context.getContentResolver().insert(Themes.THEME_URI,
                                                values);
                                    }
                                    it.putExtra("uid", uid);
                                    context.sendBroadcast(it);
                                    if (success) {
                                        // Validation happens only after the table write and the
                                        // first broadcast. An invalid package is removed, reported
                                        // in a notification, reset in the table and announced
                                        // again with state 1.
                                        if (checkZipFile(filePath)) {
                                            context.sendBroadcast(new Intent(
                                                            "android.action.bbk.theme.theme.check.complete"));
                                            // Clears any earlier failure notification for this
                                            // uid; it uses the same id that notifyDownloadFailed
                                            // posts.
                                            cancelDownloadSuccessNotification(context, uid);
                                            ThemeUtils.reportDownloadResult(context, uid, 1, "complete", status);
                                            DataCollectionUtils.getInstance(mContext).collectData(
                                                    DataCollectionUtils.mThemeLocalResId, 1);
                                        } else {
                                            ThemeLog.e(TAG,
                                                    "Download completed, but zip file is invalid.");
                                            rmFile(filePath);
                                            notifyDownloadFailed(context, uid, tempExtra, edition);
                                            updateDBAndSendBroadcast(context, uid, edition, isUpdate);
                                            ThemeUtils.reportDownloadResult(context, uid, 1, "failed", status);
                                        }
                                    } else {
                                        // Failed or unkeyed downloads lose their file and get a
                                        // failure notification, but no second table write or
                                        // broadcast.
                                        rmFile(filePath);
                                        notifyDownloadFailed(context, uid, tempExtra, edition);
                                        ThemeUtils.reportDownloadResult(context, uid, 1, "failed", status);
                                    }
                                }
                            } finally {
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }
                    }.start();
                } 
		else {
                    ThemeUtils.setNumDownloadings(context, false);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Parses the package as category 1; a non-null result is added to the shared theme list, and
     * null marks the package invalid.
     */
    private boolean checkZipFile(String path) {
        boolean result = true;
        ThemeItzUtils mItzUtils = ThemeItzUtils.getInstances();
        ThemeItem tempItem = mItzUtils.parseResItzFile(path,
                1, false, false, false);
        if (tempItem!=null) {
            BbkThemeRes themeRes = BbkThemeRes.getInstances(null);
            themeRes.addToList(tempItem);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Accepts only a bare file name: "Foo.itz" passes, while "a/b", "a\b", "." and ".." fail. The
     * last check also rejects any name that File.getName would shorten.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    /**
     * Null or empty uids are ignored, so failure handling can call this without checking first.
     */
    private void deleteLocalThemeList(String uid) {
        if (uid != null && !"".equals(uid)) {
            BbkThemeRes themeRes = BbkThemeRes.getInstances(null);
            themeRes.removeFromList(uid);
        }
    }

    /**
     * Best-effort removal: a missing file is ignored, and a SecurityException from the existence
     * check or the delete is printed and swallowed.
     */
    private void rmFile(String path) {
        if (path != null && !"".equals(path)) {
            File file = new File(path);

            boolean find = false;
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
    }

    /**
     * Image, audio and video files are deleted through their MediaStore table by escaped path.
     * When no row is removed, or the type is something else, the file is deleted directly, and
     * either success returns true.
     */
    private boolean deleteFile(ContentResolver cr, String filename, String mimetype) {
        Uri uri = null;
        if (mimetype.startsWith("image")) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimetype.startsWith("audio")) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (mimetype.startsWith("video")) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return (uri != null && cr.delete(uri, "_data = "
                + DatabaseUtils.sqlEscapeString(filename), null) > 0)
                || (new File(filename).delete());
    }

    /**
     * Used only for notification clicks; depends on mInstance having been set at the start of
     * onReceive.
     */
    private boolean isMediaMount() {
        return mInstance.isInternalStorageMounted();
    }

    /**
     * Returns the theme row's praised_times as a String, praised as an Integer and theme_style, in
     * that order, or null when no row has this uid.
     */
    private Object[] getCurThemeInfo(String uid) {
        Object[] object = null;
        Cursor cursor = null;
        try {
            ContentResolver cr = mContext.getContentResolver();
            String selection = "uid=?";
            cursor = cr.query(Themes.THEME_URI, null, selection, new String[] { uid }, null);
            if (cursor != null && cursor.moveToFirst()) {
                object = new Object[] {
                        String.valueOf(cursor.getLong(cursor.getColumnIndex("praised_times"))),
                        cursor.getInt(cursor.getColumnIndex("praised")),
                        cursor.getString(cursor.getColumnIndex("theme_style"))
                };
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return object;
    }

    /**
     * Posts a tap-to-open failure notification. extras must be non-null, because element 1
     * supplies both the title prefix and the item name; on the non-update path it already holds
     * the plain name.
     */
    private void notifyDownloadFailed(Context context,String uid, String[] extras, int edition) {
        String resId = ResDbUtils.queryColumnValue(context, 1, "resId", "uid = ?", new String[]{uid});
        int icon = R.drawable.notification_download_failed;
        String title;
        // A theme name is quoted in front of the failure text, for example "Foo" followed by the
        // download_failed string; without a name only the string is shown.
        if (extras != null && extras[1] != null && !"".equals(extras[1])) {
            title = "\"" + extras[1] + "\" " + context.getResources().getString(R.string.download_failed);
        }
        else {
            title = context.getResources().getString(R.string.download_failed);
        }
        String msg = context.getResources().getString(R.string.download_failed_msg);
        Object[] object = getCurThemeInfo(uid);
        long when = System.currentTimeMillis();
        // Built with the Notification constructor and setLatestEventInfo; the null ticker shows no
        // scrolling text.
        Notification notification = new Notification(icon, null, when);
        // Tapping opens ThemeItzPreview with a ThemeItem rebuilt from the uid, resId, name and
        // edition, marked online and started from the status bar.
        Intent intent = new Intent(mContext, ThemeItzPreview.class);
        ThemeItem item = new ThemeItem();
        item.setResId(resId);
        item.setPackageId(uid);
        item.setName(extras[1]);
        item.setEdition(edition);
        item.setDownloadingProgress(0);
        item.setCategory(1);
        // Praise data and style are copied only when the theme row exists; otherwise the praised
        // extra is simply left out.
        if (object != null && object.length == 3) {
            item.setPraisedTimes((String) object[0]);
            item.setThemeStyle((String) object[2]);
            intent.putExtra("praised", ((Integer) object[1]).intValue() == 1 ? true
                    : false);
        }
        intent.putExtra("ThemeItem", item);
        intent.putExtra("state", "online");
        intent.putExtra("started_by", "status_bar");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every failure notification shares one
        // PendingIntent, and each new failure replaces its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, msg,
                contentIntent);
        NotificationManager notif = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is "1" prefixed to the uid, times ten plus two: uid "123" gives 1123, then 11232.
        // The uid must be decimal digits short enough for parseInt.
        int notification_id = Integer.parseInt("1" + uid);
        notif.notify(notification_id * 10 + 2, notification);
    }

    private void cancelDownloadSuccessNotification(Context context, String uid) {
        NotificationManager notif = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id formula as notifyDownloadFailed, so the two methods address one notification per
        // uid.
        int notification_id = Integer.parseInt("1" + uid);
        notif.cancel(notification_id * 10 + 2);
    }

    /**
     * Used after a package fails validation: writes the edition and state (3 for updates, 1
     * otherwise) and always broadcasts state 1 for the uid.
     */
    private void updateDBAndSendBroadcast(Context context, String uid, int edition, boolean isUpdate) {
        String selection = "uid = ?";
        ContentValues values = new ContentValues();
        values.put("edition", edition);
        if (isUpdate) {
            values.put("state", 3);
        } else {
            values.put("state", 1);
        }
        context.getContentResolver().update(Themes.THEME_URI, values, selection,
                new String[] { uid });
        Intent it = new Intent("action.bbk.theme.download.state.changed");
        it.putExtra("state", 1);
        it.putExtra("uid", uid);
        context.sendBroadcast(it);
    }

}
