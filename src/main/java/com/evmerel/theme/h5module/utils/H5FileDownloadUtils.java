/*
 * Saves a Bitmap into the device picture gallery. saveImage checks its inputs and
 * saveBitmapToGallery picks a path by SDK level. On Android 10 and above, the bitmap is compressed
 * to a JPEG in the cache directory, the UserComment EXIF value read from the original bytes is
 * written into that file, and the file is streamed into a new MediaStore entry under Pictures.
 * Below Android 10, saveBitmapToFile writes straight into the public Pictures directory and
 * MediaScannerConnection is asked to index the file. Every path reports a boolean and logs
 * exceptions instead of throwing them.
 */
package com.evmerel.theme.h5module.utils;

import app.format.TextHelper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * H5文件下载工具类
 */
public class H5FileDownloadUtils {
    public static final String TAG = "H5FileDownloadUtils";
    /**
     * EXIF tag names copied from source to destination; the single entry is the same tag the
     * caller also sets explicitly afterwards.
     */
    private final static String[] EXIF_TAGS = new String[]{
            "UserComment"
    };

    /**
     * Null values are skipped, so a tag missing from the source leaves the destination's value in
     * place.
     */
    private static void copyExifAttributes(ExifInterface exifSrc, ExifInterface exifDest) {
        for (String attribute : EXIF_TAGS) {
            String value = exifSrc.getAttribute(attribute);
            if (value != null) {
                exifDest.setAttribute(attribute, value);
            }
        }
    }

    /**
     * bytes is the encoded image the bitmap came from and is needed because a Bitmap carries no
     * EXIF data. What ends up in the gallery is the re-encoded bitmap plus the copied comment, not
     * the original bytes.
     */
    private static boolean saveBitmapToAlbumAboveAndroid10(Context context, Bitmap bitmap, byte[] bytes) {
        ThemeLog.i(TAG, "saveBitmapToAlbumAboveAndroid10");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        ExifInterface exifSrc = null;
        String userCommentContent = "";
        try {
            // A null bytes array throws NullPointerException here, not IOException, so it escapes
            // this method and saveBitmapToGallery's catch turns it into false.
            exifSrc = new ExifInterface(new ByteArrayInputStream(bytes));
            // getAttribute returns null when the tag is absent; TextUtils.isEmpty below treats
            // that like an empty comment.
            userCommentContent = exifSrc.getAttribute(ExifInterface.TAG_USER_COMMENT);
        } catch (IOException e) {
            ThemeLog.e(TAG, "saveBitmapToAlbumAboveAndroid10 error message1" + e.getMessage());
        }

        FileOutputStream fileOutputStream = null;
        File appCachePath = null;
        try {
            //建立临时文件对象
            File cacheDir = context.getCacheDir();
            File tempFile = new File(cacheDir, "temp_img.jpg");
            if (tempFile.exists()) {
                boolean deleted = tempFile.delete();
                if (!deleted) {
                    ThemeLog.w(TAG, "saveBitmapToAlbumAboveAndroid10 Failed to delete existing temp file: temp_img.jpeg");
                }
            }
            // createTempFile adds a generated part to the name, so the file written here is not
            // the temp_img.jpg deleted above.
            appCachePath = File.createTempFile("temp_img", ".jpg", context.getCacheDir());
            fileOutputStream = new FileOutputStream(appCachePath);

            //将bitmap写入缓存目录下的临时文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

        } catch (IOException e) {
            ThemeLog.e(TAG, "saveBitmapToAlbumAboveAndroid10 error message2" + e.getMessage());
        } finally {
            // The stream is closed before ExifInterface reopens the file by path, so the full JPEG
            // is on disk when its attributes are rewritten.
            VivoIoUtils.closeSilently(fileOutputStream);
        }

        File tempFile = appCachePath;
        try {
            // 将Exif信息写入临时文件
            if (!TextUtils.isEmpty(userCommentContent) && tempFile != null) {
                ExifInterface exifDest = new ExifInterface(tempFile.getAbsolutePath());
                copyExifAttributes(exifSrc, exifDest);
                //把userComment写到临时文件中
                exifDest.setAttribute(ExifInterface.TAG_USER_COMMENT, userCommentContent);
                // saveAttributes rewrites the temp file in place with the new EXIF block.
                exifDest.saveAttributes();
            }
        } catch (IOException e) {
            ThemeLog.d(TAG, e.getMessage());
        }


        //将临时文件的bitmap和exif信息写到相册目录
        String timestamp = String.valueOf(System.currentTimeMillis());
        ContentValues contentValues = new ContentValues();
        // The display name has no extension; the MIME type below marks the entry as JPEG.
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, timestamp);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10, which is why this method is reached only on
        // that SDK level and above.
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri1 = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            outputStream = context.getContentResolver().openOutputStream(uri1);
            if (tempFile != null) {
                inputStream = Files.newInputStream(tempFile.toPath());
            }

            // Copies in 4096-byte chunks until read returns -1. When tempFile is null, no bytes
            // are copied, the inserted entry stays empty and the method can still return true.
            byte[] buffer = new byte[4096];
            int bytesRead;
            if (inputStream != null) {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            outputStream.flush();
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveBitmapToAlbumAboveAndroid10 exception:" + e.getMessage());
            return false;
        } finally {
            // The finally block runs on success and failure alike: it closes both streams and
            // deletes the temp file so the cache does not keep the copy.
            if (outputStream != null) {
                try {
                    VivoIoUtils.closeSilently(outputStream);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("saveBitmapToAlbumAboveAndroid10 1 exception:"), TAG);
                }
            }

            if (inputStream != null) {
                try {
                    VivoIoUtils.closeSilently(inputStream);
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("saveBitmapToAlbumAboveAndroid10 2 exception:"), TAG);
                }
            }

            if( tempFile != null && tempFile.exists()) {
                try {
                    Files.delete(tempFile.toPath());
                } catch (Exception e) {
                    TextHelper.logExceptionError(e, new StringBuilder("saveBitmapToAlbumAboveAndroid10 3 exception:"), TAG);
                }
            }
        }
        return true;
    }

    private static boolean saveBitmapToAlbumBelowAndroid10(Context context, Bitmap bitmap) {
        ThemeLog.i(TAG, "saveBitmapToAlbumBelowAndroid10");
        boolean retFlag = false;
        try {
            //保存图片到保存图片的路径
            File file = saveBitmapToFile(bitmap, String.valueOf(System.currentTimeMillis()), Environment.DIRECTORY_PICTURES);

            //通知图库更新
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            retFlag = true;
        } catch (Exception e) {
            n_2.w("saveBitmapToAlbumBelowAndroid10 exception:", e, TAG);
        }

        return retFlag;
    }

    /**
     * name is used as the file name exactly as given, with no extension added. path is a public
     * directory type such as DIRECTORY_PICTURES. The method returns null if compressing or writing
     * throws.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String name, String path) {
        ThemeLog.i(TAG, "saveBitmapToFile");
        FileOutputStream fileOutputStream = null;

        // 获取外部存储公共目录
        String publicPicDir = Environment.getExternalStoragePublicDirectory(path)
                .toString(); // 图片路径的上级目录
        // An empty child name resolves to the directory itself, which is created when missing.
        File f = new File(publicPicDir, "");
        if (!f.exists())
            ThemeFileUtils.mkThemeDirs(f);

        File saveFile = new File(f, name);
        try {
            fileOutputStream = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveBitmapToFile exception:" + e.getMessage());
            saveFile = null;
        } finally {
            VivoIoUtils.closeSilently(fileOutputStream);
        }

        return saveFile;
    }

    /**
     * 保存bitmap到相册：Android 10及以上经临时文件插入媒体库，以下保存到公共图片目录后通知图库
     */
    private static boolean saveBitmapToGallery(Context context, Bitmap bitmap, byte[] bytes) {
        if(context == null || bitmap == null) {
            ThemeLog.i(TAG, "saveBitmapToGallery bitmap == null ? " + (bitmap == null) + "; fail return");
            return false;
        }

        boolean saveBitmapRet = false;
        try {
            // Q is API level 29, the first level where RELATIVE_PATH is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapRet = saveBitmapToAlbumAboveAndroid10(context, bitmap, bytes);
            } else {
                saveBitmapRet = saveBitmapToAlbumBelowAndroid10(context, bitmap);
            }
        } catch (Exception e) {
            // Any exception from either branch, for example from a null bytes array, leaves the
            // result false.
            TextHelper.logExceptionError(e, new StringBuilder("saveBitmapToGallery exception:"), TAG);
        }

        return saveBitmapRet;
    }

    /**
     * Public entry point. bytes is used only on Android 10 and above to carry the EXIF comment.
     */
    public static boolean saveImage(Context context, Bitmap bitmap, byte[] bytes) {
        boolean saveRet = false;
        if (bitmap == null) {
            ThemeLog.e(TAG, "saveImage bitmap = null fail");
            return saveRet;
        }

        if (context == null) {
            ThemeLog.e(TAG, "saveImage context = null fail");
            return saveRet;
        }

        return saveBitmapToGallery(context, bitmap, bytes);
    }
}
