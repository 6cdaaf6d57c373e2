package com.evmerel.theme.download.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.Locale;

/** File helpers of the download module: leftovers, extensions, MIME types and media scans. */
public class DownloadFileUtils {
    private static final String TAG = "DownloadFileUtils";
    private static final String[] ARCHIVE_EXTENSIONS = {"zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "jar"};

    /** Removes what a failed extraction left at path, a file or a whole directory. */
    public static void checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            ThemeUtils.deleteAllFiles(file);
        } else if (!file.delete()) {
            ThemeLog.d(TAG, "checkFile, delete failed " + path);
        }
    }

    /** The text after the last dot of name, or "" when it has none. */
    public static String getExtensionWithoutDot(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1 || dot < name.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Archives that the file manager opens for extraction. */
    public static boolean canUncompress(String name) {
        String extension = getExtensionWithoutDot(name);
        for (String archive : ARCHIVE_EXTENSIONS) {
            if (archive.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The MIME type of the extension, or null when Android knows none. */
    public static String getGeneriMimeTypeFromExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    private static String getMimeType(File file) {
        return file == null ? null : getGeneriMimeTypeFromExtension(getExtensionWithoutDot(file.getName()));
    }

    /** A view intent for file, or null when there is no type or no activity that handles it. */
    public static Intent getFileIntentToOpen(File file, Context context, String mimeType) {
        if (file == null || TextUtils.isEmpty(mimeType)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            ThemeLog.d(TAG, "getFileIntentToOpen, no activity for " + mimeType);
            return null;
        }
        return intent;
    }

    public static boolean isAudioFile(File file) {
        String mimeType = getMimeType(file);
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isVideoFile(File file) {
        String mimeType = getMimeType(file);
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isMediaFile(File file) {
        String mimeType = getMimeType(file);
        return mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("video/") || mimeType.startsWith("image/"));
    }

    /** The MediaStore audio id of file, or -1 when the media store has no row for it. */
    public static long getMediaFileIdInDatabase(Context context, File file) {
        long id = -1;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getMediaFileIdInDatabase error: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /** Asks the media scanner to index file, or every file directly inside it when it is a directory. */
    public static void scanMediaFile(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        String[] paths;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            paths = new String[children.length];
            for (int i = 0; i < children.length; i++) {
                paths[i] = children[i].getAbsolutePath();
            }
        } else {
            paths = new String[]{file.getAbsolutePath()};
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /** Asks the media scanner to index the external storage again. */
    public static void scanAllMediaFile(Context context) {
        if (context == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
    }
}
