/*
 * Helpers for the font decryptor: a file move, and the derivation of its default AES key string.
 */
package com.evmerel.theme.font;

import android.text.TextUtils;

import java.io.File;

public final class FontFileUtils {
    public static boolean mvFile(String sourcePath, String targetPath) {
        // Equal paths, including two nulls, count as success without checking that the file
        // exists.
        if (TextUtils.equals(sourcePath, targetPath)) {
            return true;
        }
        File sourceFile = new File(sourcePath);
        if (sourceFile.exists() && sourceFile.isFile()) {
            File targetFile = new File(targetPath);
            // An existing target is deleted first, and the result of renameTo decides success.
            if (targetFile.exists()) {
               targetFile.delete();
            }
            return sourceFile.renameTo(targetFile);
        }
        return false;
    }

    public static String getAesKey() {
        byte[] setting = "AES_KEY_PLACEHOLDER".getBytes();
        byte[] newSetting = new byte[setting.length];

        int len = setting.length;
        for (int i = 0; i < len; i ++) {
            // The key text is reversed and each byte is raised by its new index, wrapping in the
            // byte cast; "abc" becomes 'c'+0, 'b'+1, 'a'+2, which is "ccc".
            newSetting[i] = (byte) (setting[len - i - 1] + i);
        }
        return new String(newSetting);
    }
}
