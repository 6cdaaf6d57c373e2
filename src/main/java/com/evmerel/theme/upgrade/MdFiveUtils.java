/*
 * Checks a file against an expected checksum string, either as the full lowercase hex MD5 digest
 * or as a 32-bit number folded from the digest's middle hex characters. checkMdFive picks one of
 * the two digest routines by isHash and compares the result with the expected text, ignoring case.
 * It gives false on missing input or a failed digest. Each routine reads the whole file through a
 * stream that is closed in finally, and no state is shared between calls.
 */
package com.evmerel.theme.upgrade;

import android.util.Log;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MdFiveUtils {

    private static final String TAG = "Detecting";

    public static boolean checkMdFive(String md5, File updateFile, boolean isHash) {
        String calculatedDigest;
        boolean result = false;

        if (md5 != null && !md5.equals("") && updateFile != null) {

            if (isHash) {
                Long hashValue = MdFiveUtils.getFileMD5Hash(updateFile);
                // The Long is compared as decimal text, so in hash mode the expected value must be
                // a decimal number string.
                calculatedDigest = hashValue != null ? hashValue.toString() : null;
            } else {
                calculatedDigest = calculateMdFive(updateFile);
            }

            if (calculatedDigest != null) {
                Log.d(TAG, "md5  Calculated digest: " + calculatedDigest);
                // Ignoring case lets an uppercase expected digest match the lowercase hex that
                // calculateMdFive produces.
                result = calculatedDigest.equalsIgnoreCase(md5);
            } else {
                Log.e(TAG, "md5 calculatedDigest NULL");
            }

        } else {
            Log.e(TAG, "++md5 = " + md5);
            Log.e(TAG, "md5 String NULL or UpdateFile NULL");
        }

        return result;
    }

    public static String calculateMdFive(File updateFile) {
        if (!updateFile.isFile()) {
            return null;
        }

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Exception while getting Digest", e);
            // An empty result can never equal md5, which was checked to be non-empty, so
            // checkMdFive returns false.
            return "";
        }

        InputStream is = null;
        byte[] buffer = new byte[8192];
        int read;
        try {
            is = new FileInputStream(updateFile);
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);

            // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a prints as
            // 31 characters; left-padding with zeros restores the full 32.
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (Exception e) {
            Log.e(TAG, "Exception while calculateMdFive", e);
            return "";

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取文件的哈希值
     *
     * @return 由此文件MD5摘要的中间16位十六进制字符折算得到的哈希值，以Long型表示
     */
    public static Long getFileMD5Hash(File file) {
        Long hashValue = null;

        if (file.isFile()) {
            MessageDigest digest;
            InputStream is = null;
            byte[] buffer = new byte[1024];
            int read;

            try {
                digest = MessageDigest.getInstance("MD5");
                is = new FileInputStream(file);
                while ((read = is.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, read);
                }
                BigInteger bigInt = new BigInteger(1, digest.digest());
                // Keeps the 16 hex characters at offsets 8 to 23 of the digest text.
                String sign = bigInt.toString(16).substring(8, 24);
                long word32A = 0;
                long word32B = 0;
                int i = 0;

                // The first eight characters accumulate into word32B and the last eight into
                // word32A, each value lying in 0 to 0xFFFFFFFF.
                for (i = 0; i < 8; i++) {
                    word32B *= 16;
                    word32B += Integer.parseInt(sign.substring(i, i + 1), 16);
                }

                for (i = 8; i < sign.length(); i++) {
                    word32A *= 16;
                    word32A += Integer.parseInt(sign.substring(i, i + 1), 16);
                }

                // The sum can need 33 bits, and the mask keeps the low 32. For example, 0xFFFFFFFF
                // + 1 = 0x100000000, which becomes 0.
                hashValue = ((word32A + word32B) & 0x00000000FFFFFFFFL);

            } catch (Exception e) {
                // Any failure, including an index or parse error, leaves hashValue null.
                e.printStackTrace();

            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        return hashValue;
    }
}
