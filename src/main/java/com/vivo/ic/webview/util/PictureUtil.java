/*
 * Turns base64 image data URLs into bitmaps, saves them to the device gallery, and queries the
 * MediaStore image table. The methods form a chain: baseUrlPhotosHead pulls the format after
 * "image/" and baseUrlPhotosContent the payload after the comma. stringBitmap or stringToBitmap
 * decodes that payload, and saveBitmapData checks the name length before saveImage writes the
 * bitmap, through MediaStore on API 29 and later or into a vivoimages folder on older releases.
 * isPicDetail scans every row returned by demand. The only instance state is the Context used for
 * content-resolver and broadcast calls.
 */
package com.vivo.ic.webview.util;

import text2.ConcatUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.webview.model.PictureDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictureUtil {

    /**
     * saveBitmapData rejects names of this many characters or more before any write.
     */
    private static final int LINUX_XATTR_NAME_MAX = 256;
    /**
     * Sentinel returned by baseUrlPhotosContent and getFirstContent when parsing fails.
     */
    public String URL_ERROR = "URL_ERROR";
    private Context context;

    public PictureUtil(Context mContext) {
        this.context = mContext;
    }

    /**
     * @param picName fileName
     * @return file extension without the dot
     */
    public static String getFileExtension(String picName) {
        // With no dot, lastIndexOf gives -1 and the offset 0 returns the whole name: "photo.jpg"
        // gives "jpg", but "photo" gives "photo".
        return picName.substring(picName.lastIndexOf(".") + 1);
    }

    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // Only the last dot counts, so "a.b.png" becomes "a.b"; null, empty or dotless names
            // come back unchanged.
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8;
            // any failure returns the literal "error".
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer, "utf-8");
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "error";
    }

    public String baseUrlPhotosContent(String content) {
        String data = URL_ERROR;
        try {
            // Keeps everything after the first comma: "data:image/png;base64,AAA" gives "AAA".
            // Without a comma the offset is 0 and the whole string is returned; only a null
            // content reaches URL_ERROR.
            data = content.substring(content.indexOf(",") + 1);
        } catch (Exception e) {
            return data;
        }
        return data;
    }

    public String baseUrlPhotosHead(String content) {
        return getFirstContent(content);
    }

    public List<PictureDataModel> demand() {
        List<PictureDataModel> list = new ArrayList<>();
        // Queries every image row with all columns, so the cost grows with the size of the
        // gallery.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null);
        while (cursor.moveToNext()) {
            String picName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)); //图片的名字
            byte[] picPath = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); //图片的路径
            String picHead = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION)); //图片的描述
            PictureDataModel pictureDataModel = new PictureDataModel();
            pictureDataModel.setName(picName);
            // The model's data field receives the description column and its detailed field
            // receives the path.
            pictureDataModel.setData(picHead);
            // The path string is built from every byte of the blob except the last.
            pictureDataModel.setDetailed(new String(picPath, 0, picPath.length - 1));
            list.add(pictureDataModel);
        }
        return list;
    }

    /**
     * A missing path is created as directories, and the result of mkdirs is returned.
     */
    public boolean fileIsExist(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    public String getFirstContent(String content) {
        String tempString = URL_ERROR;
        try {
            // The lookbehind and lookahead keep only the format text, for example
            // "data:image/png;base64,..." gives "png".
            String reg = "(?<=image/).*(?=;base64,)"; //scope picture url
            Pattern pattern = Pattern.compile(reg);
            Matcher result = pattern.matcher(content); //find picture url
            // If nothing matches, group() throws IllegalStateException, which is caught and
            // returns URL_ERROR.
            result.find();
            // API 29 and later need the bare format for the MIME type in saveImage, while older
            // releases need ".png" so that picName plus this value forms the file name.
            if (Build.VERSION.SDK_INT >= 29) {
                tempString = result.group();
            } else {
                tempString = "." + result.group();
            }
        } catch (Exception e) {
            return URL_ERROR;
        }
        return tempString;
    }

    /**
     * Compares picName with each gallery name minus its extension; the loop keeps scanning after a
     * match, and a null picName throws.
     */
    public boolean isPicDetail(String picName) {
        boolean result = false;
        List<PictureDataModel> list = demand();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (picName.equals(getFileNameNoEx(list.get(i).getName()))) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * @param file file
     * @return file suffix including the dot
     */
    public String lastName(File file) {
        // Null yields null, a name without a dot yields "", and otherwise the suffix keeps its
        // dot, for example ".png".
        String name = null;
        if (file == null) {
            return name;
        } else {
            String filename = file.getName();
            if (filename.lastIndexOf(".") == -1) {
                return "";
            }
            String filesuffix = filename.substring(filename.lastIndexOf("."));
            return filesuffix;
        }
    }

    /**
     * @param bitmap     bitmap to save
     * @param picName    fileName
     * @param picHeaders file extension
     * @return SaveResult
     */
    public boolean saveBitmapData(Bitmap bitmap, String picName, String picHeaders) {
        if (bitmap == null) {
            return false;
        }
        // A 256-character name is already refused, because the check is greater than or equal.
        if (picName.length() >= LINUX_XATTR_NAME_MAX) {
            return false;
        }
        return saveImage(bitmap, picName, picHeaders);
    }

    /**
     * @param bitmap     bitmap to save
     * @param picName    fileName
     * @param picHeaders file extension
     * @return SaveResult
     */
    public boolean saveImage(Bitmap bitmap, String picName, String picHeaders) {
        boolean saved = true;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, picName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
                // A header "png" gives the MIME type "image/PNG", although the bytes below are
                // always PNG-compressed whatever the header says.
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + picHeaders.toUpperCase());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null URI or a null stream skips the write, yet saved stays true.
                if (uri != null) {
                    final OutputStream os = context.getContentResolver().openOutputStream(uri);
                    if (os != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }

        } else {
            // On older releases the file goes under external storage in a vivoimages folder, and a
            // media-scan broadcast follows even when the write failed.
            String vivoImages = Environment.getExternalStorageDirectory() + "/vivoimages";
            File dir = new File(vivoImages);
            //如果不存在，那就建立这个文件夹
            if (!dir.exists()) {
                dir.mkdir();
            }
            File vivoImagesFile = new File(dir, ConcatUtils.concatTwo(picName, picHeaders));
            try {
                // The file name is picName plus picHeaders, for example "cat" and ".png" give
                // "cat.png"; a name with a separator such as "a/b" has a different parent and is
                // refused.
                if (!TextUtils.equals(vivoImages, vivoImagesFile.getParent())) { //path verification
                    return false;
                }
                FileOutputStream fos = new FileOutputStream(vivoImagesFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // （要保存的Bitmap，画质）
                fos.flush();
                fos.close();
                // Only API 28 reaches this branch, and it also registers the saved file with
                // MediaStore.
                if (Build.VERSION.SDK_INT > 27) {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), vivoImagesFile.getAbsolutePath(),
                            picName, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(vivoImagesFile.getPath()))));
        }
        return saved;
    }

    /**
     * Base64.decode throws on malformed input and BitmapFactory returns null for undecodable
     * bytes; both cases end in null.
     */
    public Bitmap stringBitmap(String data) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Behaves the same as stringBitmap and returns null on any failure.
     */
    public Bitmap stringToBitmap(String picBase64) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(picBase64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
