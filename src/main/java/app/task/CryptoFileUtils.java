/*
 * Static helpers used by AesDecrypt: the default key string and a move-by-rename that runs after
 * decryption.
 */
package app.task;

import android.text.TextUtils;

import java.io.File;

public abstract class CryptoFileUtils {
    // Derives the key by reversing the bytes of the seed and adding each byte's index.
    public static String getAesKey() {
        byte[] bytes = "SETTINGS".getBytes();
        byte[] bArr = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The (byte) cast wraps any sum above 127.
            bArr[i] = (byte) (bytes[(bytes.length - i) - 1] + i);
        }
        return new String(bArr);
    }

    public static boolean mvFile(String str, String str2) {
        // Returns true at once when both paths are equal, without checking that the file exists.
        if (TextUtils.equals(str, str2)) {
            return true;
        }
        File file = new File(str);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        File file2 = new File(str2);
        // An existing destination is deleted first, and its delete result is not checked; the
        // method returns the result of renameTo.
        if (file2.exists()) {
            file2.delete();
        }
        return file.renameTo(file2);
    }
}
