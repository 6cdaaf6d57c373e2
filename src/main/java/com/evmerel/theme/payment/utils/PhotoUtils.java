/*
 * Handles the account avatar. It builds the avatar-info request address from a uuid and pulls the
 * image address out of the JSON reply. It also writes and reads a JPEG cache file on external
 * storage, and crops a bitmap to a circle. saveBitmapFile, iconCacheExists and getCacheBmp all use
 * the same fixed cache path, so they share one file.
 */
package com.evmerel.theme.payment.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;

import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUtils {
    private static final String TAG = "PhotoUtils";
    /**
     * Resolved once when the class loads, so the cache path stays fixed for the process.
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    public static final String PHOTO_CACHE_ROOT = ROOT_PATH + "/vivoAccount/.cache/";
    public static final String PHOTO_CACHE_NAME = "user_avatar.jpeg";
    public static final String PHOTO_CACHE_PATH = PHOTO_CACHE_ROOT + PHOTO_CACHE_NAME;

    private static final String UUID = "?uuid=";
    private static final String ACCOUNT_PHOTO_URI = "https://avatar.account.example/v2/main/getAvatar";
    private static final String TAG_STAT = "stat";
    private static final String TAG_URI = "avatarURL";

    public static boolean sdCardMounted() {
        boolean b = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            b = true;
        }
        return b;
    }

    public static boolean iconCacheExists() {
        boolean b = false;
        File iconFile = new File(PHOTO_CACHE_PATH);
        if (iconFile != null && iconFile.exists()) {
            b = true;
        }
        return b;
    }

    /**
     * decodeFile gives null for a missing or undecodable file, so callers have to check the
     * result.
     */
    public static Bitmap getCacheBmp() {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(PHOTO_CACHE_PATH);
            if (bmp == null) {
                ThemeLog.v(TAG, "failed to decode file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * The uuid is appended as given, without URL encoding.
     */
    public static String getAccountIconInfoUri(String uuid) {
        String uri = ACCOUNT_PHOTO_URI + UUID + uuid;
        return uri;
    }

    /**
     * Returns "" when the text is not JSON, when a stat key exists but is not "200", or when
     * avatarURL is absent. For example, {"stat":"200","avatarURL":"a"} gives "a" and
     * {"stat":"500","avatarURL":"a"} gives "". A reply with no stat key at all is still accepted.
     */
    public static String getAccountIconUri(String json) {
        String uri = "";
        JSONObject mainJO = null;
        try {
            mainJO = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            ThemeLog.v(TAG, "getAccountIconUri exe: " + e.getMessage() + ", json:" + json);
            return uri;
        }

        if (mainJO.has(TAG_STAT)) {
            String stat = "";
            try {
                stat = mainJO.getString(TAG_STAT);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getAccountIconUri stat exec " + e.getMessage());
                return uri;
            }
            if (stat == null || !stat.equals("200")) {
                ThemeLog.v(TAG, "getAccountIconUri stat is incomplete, return.");
                return uri;
            }
        }

        if (mainJO.has(TAG_URI)) {
            try {
                uri = mainJO.getString(TAG_URI);
            } catch (JSONException e) {
                e.printStackTrace();
                ThemeLog.v(TAG, "getAccountIconUri uri exec " + e.getMessage());
                uri = "";
            }
        }
        return uri;
    }

    /**
     * Creates the cache folder if needed and overwrites the one cache file with the bitmap as a
     * JPEG at quality 100. IO errors are printed and dropped, so the caller cannot tell whether
     * the write succeeded.
     */
    public static void saveBitmapFile(Bitmap bitmap) {
        File file = new File(PHOTO_CACHE_PATH);

        FileOutputStream outStream = null;
        try {
            File cacheDir = new File(PHOTO_CACHE_ROOT);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // If the file already exists this does nothing, and the stream opened next truncates
            // it anyway.
            file.createNewFile();

            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * The output keeps the input's width and height. The whole input is scaled into a size-by-size
     * square at the top left, and only the circle inside that square stays opaque. For a 200x100
     * input, size is 100, the image is squeezed into 100x100, and the right 100 pixels stay
     * transparent.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // diameter of the circle: the shorter side
        int size;
        if (width > height) {
            size = height;
        } else {
            size = width;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (output != null) {
            final Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            final RectF rectF = new RectF(0.0F, 0.0F, size, size);

            // A rounded rectangle whose corner radius is half its side is a circle; this paints
            // the mask.
            canvas.drawRoundRect(rectF, size / 2, size / 2, paint);

            // SRC_IN keeps the source pixels only where the mask was painted, leaving everything
            // else transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, rectF, paint);
        }

        return output;
    }

}
