/*
 * Supplies the default AES key string, derived from a fixed word by byte arithmetic, and a file
 * move used after decryption.
 */
package font2;

import android.text.TextUtils;

import java.io.File;

public class AesHelper {

    public static String getAesKey() {
        byte[] tempkey = "SETTINGS".getBytes();
        byte[] realKey = new byte[tempkey.length];
        // reversed bytes, each shifted by its index
        for (int i = 0; i < tempkey.length; i++) {
            realKey[i] = (byte) (tempkey[tempkey.length - i - 1] + i);
        }
        String realStr = new String(realKey);
        return realStr;
    }

    public static boolean mvFile(String basePath, String newPath) {
        // Identical paths, including two nulls, count as already moved. Otherwise the source must
        // be an existing regular file, any existing target is deleted first, and the result of
        // renameTo is returned.
        if(TextUtils.equals(basePath, newPath)){
            return true;
        }
        File baseFile = new File(basePath);
        if (!baseFile.exists() || !baseFile.isFile())
            return false;
        File newFile = new File(newPath);
        if (newFile.exists()) {
            newFile.delete();
        }
        return baseFile.renameTo(newFile);
    }
}
