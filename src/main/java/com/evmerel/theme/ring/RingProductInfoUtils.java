/*
 * Converts between a downloaded ring's file name and a `ThemeItem`, and validates such items. The
 * file name has the form "name_author_id" plus a suffix. `fromThemeItem` builds that base name
 * from an item, and `fromFile` parses it back and rejects names that do not split into exactly
 * three parts. `isAcceptedFileType` limits suffixes to the AAC and MP3 constants. `isAudioFile`
 * reads a file's metadata and, if that works, inserts an audio row into the media store so other
 * apps can see the file.
 */
package com.evmerel.theme.ring;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;

import java.io.File;

public abstract class RingProductInfoUtils {
    /**
     * Returns null for an empty name, a missing file or an unexpected name pattern; otherwise it
     * returns an item marked as downloaded and not built in.
     */
    public static ThemeItem fromFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(name);
        if (!file.exists()) {
            MiscHelpers.logDebugConcat("fromFile, failed, as file not exist -- ", name, "RingProductInfoUtils");
            return null;
        }
        String fileName = file.getName();
        String splitName = fileName.substring(0, fileName.lastIndexOf("."));
        // Expected file name: name_author_id.suffix
        String[] nameList = splitName.split("_");
        // For example, "Rain_Nova_42.mp3" splits into "Rain", "Nova" and "42". An extra underscore
        // anywhere in the base name gives four parts and null.
        if (nameList.length != 3) {
            ThemeLog.d("RingProductInfoUtils", "fromFile, failed, as file name pattern is not expected -- " + fileName);
            return null;
        }
        ThemeItem themeItem = new ThemeItem();
        themeItem.setName(nameList[0]);
        themeItem.setAuthor(nameList[1]);
        // The trailing id fills both the package id and the resource id.
        themeItem.setPackageId(nameList[2]);
        themeItem.setResId(nameList[2]);
        themeItem.setPath(name);
        themeItem.setFlagDownload(true);
        themeItem.setIsInnerRes(false);
        return themeItem;
    }

    /**
     * Checks run in order: non-empty id, id made only of digits, name, then author. The first
     * failure is logged and returns false.
     */
    public static boolean isValid(ThemeItem themeItem) {
        if (themeItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(themeItem.getPackageId())) {
            ThemeLog.d("RingProductInfoUtils", "isValid, false, as id is empty");
            return false;
        } else if (!TextUtils.isDigitsOnly(themeItem.getPackageId())) {
            ThemeLog.d("RingProductInfoUtils", "isValid, false, as id is not valid, " + themeItem.getPackageId());
            return false;
        } else if (TextUtils.isEmpty(themeItem.getName())) {
            ThemeLog.d("RingProductInfoUtils", "isValid, false, as name is empty");
            return false;
        } else if (TextUtils.isEmpty(themeItem.getAuthor())) {
            ThemeLog.d("RingProductInfoUtils", "isValid, false, as author is empty");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Underscores are stripped from the author so the result splits back into three parts in
     * `fromFile`. Every "/" is removed so the string can serve as a file name; for example author
     * "A_B" with name "Rain" and id "42" gives "Rain_AB_42".
     */
    public static String fromThemeItem(ThemeItem item) {
        if (item != null && !TextUtils.isEmpty(item.getAuthor()) && item.getAuthor().contains("_")) {
            item.setAuthor(item.getAuthor().replaceAll("_", ""));
        }
        String name = item.getName() + "_" + item.getAuthor() + "_" + item.getPackageId();
        if (!TextUtils.isEmpty(name) && name.contains("/")) {
            ThemeLog.d("RingProductInfoUtils", "fromThemeItem name contains /, removed. " + name);
            name = name.replaceAll("/", "");
        }
        return name;
    }

    public static boolean isAcceptedFileType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        // A name without any "." is rejected before the suffix tests.
        if (fileName.lastIndexOf(".") == -1) {
            ThemeLog.d("RingProductInfoUtils", "isAcceptedFileType, false, no suffix -- " + fileName);
            return false;
        }
        if (fileName.endsWith(ThemeConstants.AAC_SUFFIX)) {
            return true;
        }
        if (fileName.endsWith(ThemeConstants.MP3_SUFFIX)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true only when metadata extraction succeeds and the media store insert returns a
     * non-null uri.
     */
    public static boolean isAudioFile(Context context, String path, String title) {
        boolean result = false;
        if (path == null) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        String album = null;
        String artist = null;
        String duration = null;
        Exception error = null;
        try {
            ThemeLog.d("RingProductInfoUtils", "isAudioFile, path " + path);
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            // Keys 1, 2 and 9 are the Android album, artist and duration metadata constants.
            album = mediaMetadataRetriever.extractMetadata(1);
            artist = mediaMetadataRetriever.extractMetadata(2);
            duration = mediaMetadataRetriever.extractMetadata(9);
            ThemeLog.d("RingProductInfoUtils", "isAudioFile, album:" + album + "artist:" + artist + "duration:" + duration);
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // The retriever is released even when extraction threw, and a failure during
                    // release is only printed.
                    mediaMetadataRetriever.release();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Any extraction error means the file is not treated as audio, and nothing is written to
        // the media store.
        if (error != null) {
            ThemeLog.d("RingProductInfoUtils", "isAudioFile, failed to retriev infomation, false");
            return false;
        }
        ContentValues contentValues = new ContentValues();
        long currentTimeMillis = System.currentTimeMillis();
        long lastModified = file.lastModified();
        contentValues.put("is_music", "0");
        contentValues.put("title", title);
        contentValues.put("_data", file.getAbsolutePath());
        // Both timestamps are converted from milliseconds to whole seconds before being stored as
        // ints.
        contentValues.put("date_added", Integer.valueOf((int) (currentTimeMillis / 1000)));
        contentValues.put("date_modified", Integer.valueOf((int) (lastModified / 1000)));
        contentValues.put("duration", duration);
        contentValues.put("mime_type", "audio/mpeg");
        contentValues.put("artist", artist);
        contentValues.put("album", album);
        ThemeLog.d("RingProductInfoUtils", "Inserting audio record: " + contentValues.toString());
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            // Bind the uri to the current user through the hidden ContentProvider.maybeAddUserId
            uri = (Uri) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.content.ContentProvider"),
                    "maybeAddUserId", Uri.class, int.class), null, uri, ThemeConstants.CURRENT_USER_ID);
        }
        ThemeLog.d("RingProductInfoUtils", "isAudioFile, base uri:" + uri);
        try {
            // Any image row recorded under the same absolute path is deleted before the audio row
            // is inserted.
            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
            Uri insert = contentResolver.insert(uri, contentValues);
            if (insert == null) {
                ThemeLog.d("RingProductInfoUtils", "isAudioFile, failed to insert into MediaStore");
            } else {
                ThemeLog.d("RingProductInfoUtils", "isAudioFile, insert into MediaStore, result:" + insert);
                result = true;
                // The scan broadcast is sent only after a successful insert and carries the new
                // row's uri.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", insert));
            }
        } catch (Exception e) {
            // A provider exception is printed and leaves the result false.
            e.printStackTrace();
        }
        return result;
    }
}
