/*
 * Handles images that arrive as base64 data-URL strings and saves them to shared storage.
 * baseUrlPhotosHead gets the file extension from the header, baseUrlPhotosContent strips the
 * header, stringBitmap or stringToBitmap decode the rest, and saveBitmapData hands the bitmap to
 * saveImage. saveImage writes a PNG through a MediaStore insert into DCIM/ on Android Q and later,
 * and into a vivoimages folder with a scan broadcast before that. demand reads every external
 * image row, and isPicDetail uses it to test whether a name already exists. Failures come back as
 * URL_ERROR, a null bitmap or false.
 */
package com.vivo.ic.multiwebview.util;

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
import android.util.Base64;

import com.vivo.ic.multiwebview.model.PictureDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictureUtil {

    private Context context;
    public String URL_ERROR = "URL_ERROR";

    public PictureUtil(Context context) {
        this.context = context;
    }

    public String baseUrlPhotosContent(String baseUrlPhotos) {
        try {     //取出逗号后的base64数据部分
            // Without a comma, indexOf gives -1 and the whole string is returned. For example,
            // "data:image/png;base64,iVBO" gives "iVBO". Only a null input reaches the catch.
            String dfg = baseUrlPhotos.substring(baseUrlPhotos.indexOf(",") + 1);
            return dfg;
        } catch (Exception e) {
            return URL_ERROR;
        }
    }

    public String baseUrlPhotosHead(String baseUrlPhotos) {
        // For example, "data:image/png;base64,..." gives ".png".
        return getFirstContent(baseUrlPhotos);//获取base64头部中的图片格式后缀
    }

    public List<PictureDataModel> demand() {
        List<PictureDataModel> imagese = new ArrayList<PictureDataModel>();
        // A null projection and selection return every column of every external image row.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        PictureDataModel images = null;
        while (cursor.moveToNext()) { //获取全部图片详情
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)); //获取图片名字
            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); //获取图片路径
            String dis = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
            images = new PictureDataModel();
            images.setName(name);
            // The description column is stored as data, and the DATA path bytes are stored as
            // detailed.
            images.setData(dis);
            // The string is built from every byte of the blob except the last.
            images.setDetailed(new String(data, 0, data.length - 1));
            imagese.add(images);
        }
        return imagese;
    }

    /**
     * Returns true if the path already exists. Otherwise it creates all missing directories and
     * returns whether that worked.
     */
    public boolean fileIsExist(String basePath) {
        File file = new File(basePath);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    public String getFirstContent(String baseUrlPhotos) {
        try {
            // The lookbehind and lookahead keep only the text between "image/" and ";base64,".
            // When nothing matches, group() throws and URL_ERROR is returned.
            Pattern pattern = Pattern.compile("(?<=image/).*(?=;base64,)");
            Matcher matcher = pattern.matcher(baseUrlPhotos);
            matcher.find();
            return "." + matcher.group();
        } catch (Exception e) {
            return URL_ERROR;
        }
    }

    public static String getFileNameNoEx(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            // The second check always holds once a dot is found. For example, "a.b.png" gives
            // "a.b". Names without a dot, and null or empty names, are returned unchanged.
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    public boolean isPicDetail(String photoName) {
        // Every call queries the whole MediaStore. Names are compared without their extension, so
        // "cat" matches "cat.jpg".
        List<PictureDataModel> star = demand();
        boolean flag = false;
        if (star != null && star.size() > 0) {
            for (int i = 0; i < star.size(); i++) {
                if (photoName.equals(getFileNameNoEx(star.get(i).getName()))) {
                    return flag = true;
                }
            }
        }
        return flag;
    }

    public String lastName(File file) {
        if (file == null) {
            return null;
        } else {
            String fileName = file.getName();
            // A name without a dot gives "". Otherwise the suffix keeps its dot, so "x.tar.gz"
            // gives ".gz".
            if (fileName.lastIndexOf(".") == (-1)) {
                return "";
            } else {
                String suff = fileName.substring(fileName.lastIndexOf("."));
                return suff;
            }
        }
    }

    /**
     * Photo names of 256 characters or more are rejected before anything is written.
     */
    private static final int LINUX_XATTR_NAME_MAX = 256;

    /**
     * ext becomes saveImage's third argument, which sets both the MIME subtype and the file
     * suffix.
     */
    public boolean saveBitmapData(Bitmap bitmap, String photoName, String ext) { //保存bitmap里面保存的图片
        if (bitmap == null) return false;
        if (photoName.length() >= LINUX_XATTR_NAME_MAX) {
            return false;
        } else {
            return saveImage(bitmap, photoName, ext);
        }
    }

    //保存图片的方法
    public boolean saveImage(Bitmap bitmap, String photofileName, String photoName) { //保存图片
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //此处因为版本号是29，就执行这个分支，此处的图片保存在DCIM的文件中
            try {
                //设置保存参数到ContentValues中
                ContentValues contentValues = new ContentValues();
                //设置文件名
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, photofileName);
                //android Q中不再使用DATA字段，而用RELATIVE_PATH代替
                //RELATIVE_PATH是相对路径不是绝对路径
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
                //设置媒体类型
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/" + photoName.toUpperCase());
                // The new row carries the display name, the DCIM/ relative path and "image/" plus
                // the upper-cased third argument, so "jpg" gives "image/JPG". If the uri or the
                // stream is null, nothing is written but the method still returns true.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        //位图compress的方法，quality范围是【0-100】，0代表小尺寸，100代表大尺寸。此处是100
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        // The bitmap is always compressed as PNG at quality 100, whatever
                        // extension was passed.
                        outputStream.flush();
                        outputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the insert or the write makes the method return false.
                flag = false;
            }
        } else {
            // Before Q, the file goes straight into a vivoimages folder under external storage.
            String pict = Environment.getExternalStorageDirectory() + "/" + "vivoimages" + "/";
            File appDir = new File(pict);
            if (!appDir.exists()) {
                // mkdir creates only this last directory level, and its result is not checked.
                appDir.mkdir();
            }
            // The name and extension are joined with no separator, so "img" and ".png" give
            // "img.png".
            File file = new File(appDir, ConcatUtils.concatTwo(photofileName, photoName));
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // Inside this pre-Q branch, the check is true only on API 28. There, a MediaStore
                // copy is also inserted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), photofileName, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            }
            // The scan broadcast is sent even when writing the file failed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        }
        return flag;
    }

    public static String getFileExtension(String filename) {
        // A filename without a dot gives index -1, so the whole name is returned. For example,
        // "a.png" gives "png".
        int beginIndex = filename.lastIndexOf(".");
        String tempname = filename.substring(beginIndex + 1);
        return tempname;
    }

    public Bitmap stringBitmap(String shortData) { //String 把变成bitmap
        Bitmap bitmap = null;
        try {
            // Invalid base64 throws and is caught. Bytes that cannot be decoded make
            // decodeByteArray return null. In both cases the result is null.
            byte[] decode = Base64.decode(shortData, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public Bitmap stringToBitmap(String string) { //String 转化成bitmap
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Decodes exactly like stringBitmap and returns null in the same cases.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static String readAssetsTxt(Context context, String fileName) {
        try {   //Return an AssetManager instance for your application's package
            // ".txt" is added to the given name. The buffer is sized by available() and filled
            // with a single read, then decoded as UTF-8. Any exception returns the literal
            // "error".
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "error";
    }
}
