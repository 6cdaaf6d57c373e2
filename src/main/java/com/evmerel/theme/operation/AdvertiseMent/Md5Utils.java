/*
 * Computes MD5 digests of files or byte arrays as lowercase hex strings, and can fold such a hex
 * string into a 32-bit number. Both digest paths turn the raw digest into text through
 * toCharsString, and calculateMdFiveHash chains the file digest into hashMd5.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    
    
    /**
     * Returns the decimal text of hashMd5; a file that can't be read gives a null digest, so
     * hashMd5 falls back to System.nanoTime.
     */
    public static String calculateMdFiveHash(String FilePath){
        return Long.toString(hashMd5(calculateMdFive(new File(FilePath))));
    }
    
    public static String calculateMdFive(String FilePath) {
        return calculateMdFive(new File(FilePath));
    }
    public static String calculateMdFive(File file) {
        // Null, missing paths and directories give null instead of a digest.
        if (file == null || !file.isFile()) {
            return null;
        }

        String md5 = null;
        
        InputStream inputStream = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;

            while ((len = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }

            md5 = toCharsString(digest.digest());

        } catch (FileNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        } catch (IOException e) {
            // Read failures are rethrown unchecked, while a missing file or a missing MD5
            // algorithm just leaves md5 null.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        return md5;
    }
    
    /**
     * 生成hash值
     */
    public static long hashMd5(String string) {
        long bts;
        // Strings shorter than 24 characters can't supply the 16 hex digits taken below, so a time
        // value is returned instead.
        if (TextUtils.isEmpty(string) || string.length() < 24) {
            bts = System.nanoTime();
        } else {
            // Hex digits 8 to 23 are split into two 8-digit halves, parsed separately, added and
            // masked to 32 bits; halves 00000001 and 00000002 give 3, ffffffff and 00000001 wrap
            // to 0, and a non-hex character makes parseInt throw.
            string = string.substring(8, 24);
            long long1 = 0;
            long long2 = 0;
            for (int i = 0; i < 8; i++) {
                long2 = long2 * 0x10 + Integer.parseInt(string.substring(i, i + 1), 0x10);
            }
            for (int i = 8; i < string.length(); i++) {
                long1 = long1 * 0x10 + Integer.parseInt(string.substring(i, i + 1), 0x10);
            }
            bts = (long1 + long2) & 0XFFFFFFFFL;
        }
        return bts;
    }

    public static String getMd5FromBytes(byte[] data) {
        String md5 = null;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return md5;
        }

        digest.update(data, 0, data.length);
        md5 = toCharsString(digest.digest());
        return md5;
    }

    /**
     * Writes two characters per byte, high nibble first; masking before the unsigned shift keeps
     * negative bytes in 0 to 15, so byte 0xA5 becomes a5.
     */
    private static String toCharsString(byte[] bytes) {
        final int nBytes = bytes.length;
        char[] result = new char[2 * nBytes];

        int j = 0;
        for (int i = 0; i < nBytes; i++) {
            // Char for top 4 bits
            result[j++] = HEX[(0xF0 & bytes[i]) >>> 4];
            // Bottom 4
            result[j++] = HEX[(0x0F & bytes[i])];
        }

        return new String(result);
    }

    private final static char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

}
