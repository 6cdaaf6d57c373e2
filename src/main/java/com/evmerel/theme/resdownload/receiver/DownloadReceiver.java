/*
 * A broadcast receiver that handles download events: a wakeup that starts DownloadService, clicks
 * on download notifications (open, list, hide), a click on the disconnect notification, and
 * entering or leaving super power save. For notification clicks it queries the download row at the
 * intent's data URI. It then passes the cursor, positioned on that row, to openDownload,
 * sendNotificationClickedIntent and hideCompletedDownload. onReceive creates systemFacade lazily,
 * and the helpers depend on it being set first.
 */
package com.evmerel.theme.resdownload.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evmerel.theme.R;
import com.evmerel.theme.download.Downloads;
import android.media.MediaFile;
import com.evmerel.theme.download.facadeinterface.RealSystemFacade;
import com.evmerel.theme.download.utils.DownloadFileUtils;
import com.evmerel.theme.resdownload.service.DownloadService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;

import wallpaper2.MiscHelpers;

import app.service.RouteNavigator;

import com.evmerel.theme.utils.ToastUtils;

import notice.DisconnectNotificationHelper;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Created on the first onReceive that gets past the lite-install check. hideCompletedDownload
     * and sendNotificationClickedIntent dereference it, so calling them before that throws
     * NullPointerException.
     */
    public RealSystemFacade systemFacade = null;

    /**
     * Cancels the notification whose id is the numeric last segment of uri; for example, a URI
     * ending in /42 cancels notification 42. Then, only when the row's status is completed and its
     * visibility is 1, it writes visibility 0 back to the same row. The cursor must already sit on
     * that row.
     */
    public final void hideCompletedDownload(Context context, Uri uri, Cursor cursor) {
        systemFacade.cancelNotification(ContentUris.parseId(uri));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        int visibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
        if (Downloads.Impl.isStatusCompleted(status) && visibility == 1) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("visibility", 0);
            context.getContentResolver().update(uri, contentValues, null, null);
        }
    }

    public final void openDownload(Context context, Cursor cursor) {
        File file;
        String filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        // A null or empty path leaves file null, which ends in the "file does not exist" toast,
        // unless storage is shared.
        if (filePath == null || filePath.length() <= 0) {
            file = null;
        } else {
            file = new File(filePath);
        }
        // This check comes first, so while external storage is shared, even an existing file only
        // produces the storage-absent toast.
        if ("shared".equals(Environment.getExternalStorageState())) {
            ToastUtils.showToast(context, R.string.sdcard_absent);
        } else if (file != null && file.exists()) {
            String name = file.getName();
            // For an archive, the outer intent targets a file-manager transport, and the inner
            // intent, carrying the path under two keys, rides along as an extra. A failure to
            // launch is printed and otherwise ignored.
            if (DownloadFileUtils.canUncompress(name)) {
                Intent intent = new Intent();
                intent.setClassName("com.android.filemanager", "com.android.filemanager.FileOpenTransport");
                Intent intent2 = new Intent();
                intent2.setClassName("com.android.filemanager", "com.android.filemanager.FileManagerActivity");
                intent2.putExtra("FilePathToBeOpenAfterScan", filePath);
                intent2.putExtra("ToBeSelectedFilePath", filePath);
                intent.putExtra("ToBeOpenIntent", intent2);
                intent.setFlags(268435456);
                try {
                    context.startActivity(intent);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            } else {
                // Three cases pick the intent. An "itz" extension gets a theme preview intent
                // carrying the row's notification extras. A "3gpp" file that isVideoFile confirms
                // gets a VIEW intent. Anything else is built by getFileIntentToOpen, and a null
                // result there ends the method silently.
                String generiMimeTypeFromExtension = DownloadFileUtils.getGeneriMimeTypeFromExtension(DownloadFileUtils.getExtensionWithoutDot(name));
                String notificationExtras = cursor.getString(cursor.getColumnIndexOrThrow("notificationextras"));
                String extensionWithoutDot = DownloadFileUtils.getExtensionWithoutDot(name);
                // The comparison is case-sensitive, so an "ITZ" extension falls through to the
                // other branches.
                Intent fileIntentToOpen = "itz".equals(extensionWithoutDot) ? new Intent("android.intent.action.theme.setting.preview") : null;
                if(fileIntentToOpen != null){
                    fileIntentToOpen.putExtra("themeinfo", notificationExtras);
                    fileIntentToOpen.putExtra("state", "preview");
                } else if ("3gpp".equals(extensionWithoutDot) && isVideoFile(context, file, extensionWithoutDot)) {
                    fileIntentToOpen = new Intent("android.intent.action.VIEW");
                    Uri data = Uri.fromFile(file);
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(DownloadFileUtils.getExtensionWithoutDot(name));
                    String[] projection = {"_id"};
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    Cursor videoCursor = null;
                    try {
                        // If the media store has a row for this absolute path, the data becomes
                        // that row's content URI. Otherwise the file is queued for scanning, and
                        // the plain file URI is kept.
                        videoCursor = context.getContentResolver().query(uri, projection, "_data=?", new String[]{file.getAbsolutePath()}, null);
                        if (videoCursor != null && videoCursor.getCount() > 0) {
                            videoCursor.moveToFirst();
                            data = ContentUris.withAppendedId(uri, videoCursor.getLong(0));
                        } else {
                            DownloadFileUtils.scanMediaFile(context, file);
                        }
                        // The cursor is closed on every path. Throwables that are not Exceptions
                        // are rethrown after closing.
                        VivoIoUtils.closeSilently(videoCursor);
                    } catch (Exception e) {
                        ThemeLog.e("DownloadReceiver","setDataAndType error: " + e.getMessage());
                        VivoIoUtils.closeSilently(videoCursor);
                    } catch (Throwable error) {
                        VivoIoUtils.closeSilently(videoCursor);
                        throw error;
                    }
                    ThemeLog.d("DownloadReceiver","in DownloadReceiver data = " + data + ", mimeType = " + mimeTypeFromExtension);
                    fileIntentToOpen.setDataAndType(data, mimeTypeFromExtension);
                } else {
                    fileIntentToOpen = DownloadFileUtils.getFileIntentToOpen(file, context, generiMimeTypeFromExtension);
                    if (fileIntentToOpen == null) {
                        return;
                    }
                }
                fileIntentToOpen.setFlags(268435456);
                // isVideoFile queries the media store again here, and possibly once more below, so
                // a 3gpp file can be queried up to three times.
                if (isVideoFile(context, file, extensionWithoutDot)) {
                    fileIntentToOpen.addFlags(32768);
                }
                try {
                    // For audio that is not video, the music playback finish broadcast goes out
                    // before the new activity starts.
                    if (!isVideoFile(context, file, extensionWithoutDot) && DownloadFileUtils.isAudioFile(file)) {
                        context.sendBroadcast(new Intent("downloadreceiver.finish.music.mediaplaybackactivity"));
                    }
                    context.startActivity(fileIntentToOpen);
                } catch (Throwable error) {
                    ToastUtils.showToast(context, R.string.errorAppNotAvailable);
                }
            }
        } else {
            ToastUtils.showToast(context, R.string.errorFileNotExist);
        }
    }

    /**
     * Returns without sending anything when the row has no notification package. Public-API rows
     * get a broadcast restricted to that package. Other rows need a notification class and get an
     * explicit broadcast. The two branches read "multiple" with different defaults. When the extra
     * is missing, the public branch adds the single row id, and the other branch sets the whole
     * downloads URI as data.
     */
    public final void sendNotificationClickedIntent(Intent intent, Cursor cursor) {
        Intent clickedIntent;
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("notificationpackage"));
        if (packageName == null) {
            return;
        }
        boolean isPublicApi = false;
        String className = cursor.getString(cursor.getColumnIndexOrThrow("notificationclass"));
        if (cursor.getInt(cursor.getColumnIndex("is_public_api")) != 0) {
            isPublicApi = true;
        }
        MiscHelpers.logBoolean( "sendNotificationClickedIntent--isPublicApi=", isPublicApi,"DownloadReceiver");
        if (isPublicApi) {
            Intent intent2 = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            intent2.setPackage(packageName);
            if (!intent.getBooleanExtra("multiple", false)) {
                intent2.putExtra("extra_click_download_ids", new long[]{cursor.getLong(cursor.getColumnIndexOrThrow("_id"))});
            }
            clickedIntent = intent2;
        } else if (className == null) {
            ThemeLog.d("DownloadReceiver","sendNotificationClickedIntent--clazz is null, return");
            return;
        } else {
            Intent intent3 = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            intent3.setClassName(packageName, className);
            if (intent.getBooleanExtra("multiple", true)) {
                intent3.setData(Downloads.Impl.CONTENT_URI);
            } else {
                long downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                intent3.setData(ContentUris.withAppendedId(Downloads.Impl.CONTENT_URI, downloadId));
            }
            clickedIntent = intent3;
        }
        systemFacade.sendBroadcast(clickedIntent);
    }

    /**
     * Returns false when extension or file is null. Otherwise it prefers the mime type stored in
     * the media store for the file's absolute path. If there is none, it derives one from the
     * synthetic name "a." plus the extension, so only the extension matters then. For example, an
     * unindexed file with extension "3gpp" is judged by the type for "a.3gpp".
     */
    public boolean isVideoFile(Context context, File file, String extension) {
        String mimeType;
        Cursor cursor = null;
        String queriedMimeType = null;
        if (extension != null && file != null) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {"_data", "mime_type"};
            try {
                cursor = context.getContentResolver().query(uri, projection, "_data=?", new String[]{file.getAbsolutePath()}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    queriedMimeType = cursor.getString(1);
                }
                VivoIoUtils.closeSilently(cursor);
                mimeType = queriedMimeType;
            } catch (Exception e) {
                ThemeLog.e("DownloadReceiver","isVideoFile error: " + e.getMessage());
                mimeType = queriedMimeType;
                VivoIoUtils.closeSilently(cursor);
            } catch (Throwable error) {
                VivoIoUtils.closeSilently(cursor);
                throw error;
            }
            if (mimeType == null) {
                mimeType = MediaFile.getMimeTypeForFile("a." + extension);
            }
            return MediaFile.isVideoFileType(MediaFile.getFileTypeForMimeType(mimeType));
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When inLiteAndThemeInstall returns true, the whole broadcast is ignored.
        if (!ThemeUtils.inLiteAndThemeInstall(intent)) {
            if (systemFacade == null) {
                systemFacade = new RealSystemFacade(context);
            }
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.intent.action.DOWNLOAD_WAKEUP")) {
                    ThemeLog.d("DownloadReceiver","onReceive---(ConnectivityManager.ACTION_RETRY)");
                    ThemeUtils.commonStartService(context, new Intent(context, DownloadService.class));
                } else if (action.equals("android.intent.action.DOWNLOAD_OPEN") || action.equals("android.intent.action.DOWNLOAD_LIST") || action.equals("android.intent.action.DOWNLOAD_HIDE")) {
                    ThemeLog.d("DownloadReceiver","onReceive---(ConnectivityManager.ACTION_OPEN-ACTION_LIST)");
                    Uri data = intent.getData();
                    // This re-reads the same action, so action2 always equals action.
                    String action2 = intent.getAction();
                    if ("android.intent.action.DOWNLOAD_OPEN".equals(action2)) {
                        ThemeLog.v("DownloadManager", "Receiver open for " + data);
                    } else if ("android.intent.action.DOWNLOAD_LIST".equals(action2)) {
                        ThemeLog.v("DownloadManager", "Receiver list for " + data);
                    } else {
                        ThemeLog.v("DownloadManager", "Receiver hide for " + data);
                    }
                    Cursor cursor = null;
                    try {
                        // A null projection returns every column, and the helpers read several of
                        // them by name. If the query returns no row, nothing happens.
                        cursor = context.getContentResolver().query(data, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                if ("android.intent.action.DOWNLOAD_OPEN".equals(action2)) {
                                    ThemeLog.d("DownloadReceiver","handleNotificationBroadcast---ACTION_OPEN");
                                    openDownload(context, cursor);
                                    // Hiding follows opening unconditionally. It always cancels
                                    // the notification, but it clears visibility only for
                                    // completed downloads.
                                    hideCompletedDownload(context, data, cursor);
                                } else if ("android.intent.action.DOWNLOAD_LIST".equals(action2)) {
                                    ThemeLog.d("DownloadReceiver","handleNotificationBroadcast---ACTION_LIST");
                                    sendNotificationClickedIntent(intent, cursor);
                                    // The status check keeps the notification of a running
                                    // download, because hideCompletedDownload cancels the
                                    // notification before checking status.
                                    if (Downloads.Impl.isStatusCompleted(cursor.getInt(cursor.getColumnIndexOrThrow("status")))) {
                                        hideCompletedDownload(context, data, cursor);
                                    }
                                } else {
                                    ThemeLog.d("DownloadReceiver","handleNotificationBroadcast---else");
                                    hideCompletedDownload(context, data, cursor);
                                }
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        VivoIoUtils.closeSilently(cursor);
                    }
                } else if (action.equals("com.evmerel.theme.ACTION_DISCONNECT_NOTI")) {
                    ThemeLog.d("DownloadReceiver","onReceive ACTION_DISCONNECT_NOTI.");
                    // The disconnect notification is hidden first, and then the main theme screen
                    // is opened with the "notification" extra set to true.
                    DisconnectNotificationHelper.hideDisconnectNotification(context);
                    Intent intent2;
                    // On overseas builds the explicit class name depends on themeActivityEnabled.
                    // Otherwise the activity class comes from the route table.
                    if (DeviceTypeUtils.isOverseas()) {
                        intent2 = new Intent();
                        intent2.setClassName("com.evmerel.theme", CommonUtils2.themeActivityEnabled ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias");
                    } else {
                        intent2 = new Intent(context, RouteNavigator.getRouteClass("/BizCommonUI/Theme"));
                    }
                    intent2.setAction("android.intent.action.MAIN");
                    intent2.putExtra("notification", true);
                    intent2.setFlags(268435456);
                    intent2.addFlags(32768);
                    context.startActivity(intent2);
                } else if (action.equals("intent.action.super_power_save_send")) {
                    String stringExtra = intent.getStringExtra("sps_action");
                    ThemeLog.d("DownloadReceiver","onReceive---super_power_save spsAction=" + stringExtra);
                    // "entered" stops DownloadService and cancels every notification the facade
                    // posted. "exited" starts the service again. Any other value is ignored.
                    if ("entered".equals(stringExtra)) {
                        context.stopService(new Intent(context, DownloadService.class));
                        systemFacade.cancelAllNotifications();
                    } else if ("exited".equals(stringExtra)) {
                        ThemeUtils.commonStartService(context, new Intent(context, DownloadService.class));
                    }
                }
            }
        }
    }
}
