/*
 * Helpers for image bytes: compressing a Bitmap into a byte array, mapping an image MIME type to a
 * file extension, reading a file's MIME type without decoding pixels, and loading a whole file
 * into memory. Exceptions are logged and turned into null results instead of being thrown.
 */
package app.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class BitmapUtils {

    /**
     * Returns null for a null bitmap or when compression throws. The int is the quality passed to
     * Bitmap.compress, which lossless formats such as PNG ignore.
     */
    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int i) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (bitmap == null) {
            return null;
        }
        try {
            // The buffer starts at 64 KiB and still grows past that as compression writes more.
            byteArrayOutputStream = new ByteArrayOutputStream(65536);
            bitmap.compress(compressFormat, i, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (IOException unused) {
            }
            return byteArray;
        } catch (Exception e) {
            VLogUtils.e("PEBitmapUtils", "compressToBytes: e= " + e);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException unused2) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException unused3) {
                }
            }
            throw th;
        }
    }

    /**
     * Matching is case-insensitive: png gives ".png", jpeg or jpg gives ".jpg", and anything else,
     * including null, gives "".
     */
    public static String getFileExtension(String str) {
        if ("image/png".equalsIgnoreCase(str)) {
            return ".png";
        }
        return "image/jpeg".equalsIgnoreCase(str) || "image/jpg".equalsIgnoreCase(str) ? ".jpg" : "";
    }

    /**
     * A null or empty path returns null. inJustDecodeBounds makes decodeFile read only the header,
     * so outMimeType is filled without allocating a bitmap. It stays null when the file is missing
     * or is not a decodable image.
     */
    public static String getImageMimeType(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        return options.outMimeType;
    }

    /**
     * Read file to byte array.
     *
     * @return the byte array, or null if the file could not be read.
     */
    public static byte[] readFileToByteArray(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Copies the file in 1 KiB chunks until read returns -1. An empty file gives an empty
            // array, while a missing or unreadable file gives null.
            byte[] bArr = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            ThemeLog.e("PEBitmapUtils", "read or parse error", e);
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }


}
