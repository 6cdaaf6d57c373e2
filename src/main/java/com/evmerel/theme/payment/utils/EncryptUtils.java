/*
 * Converts between strings and Base64 text, using UTF-8 for both bytes and output and the Android
 * Base64.DEFAULT flags. Null or empty input returns "", and so does an encoding failure.
 */
package com.evmerel.theme.payment.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * BASE64编解码工具类
 */
public class EncryptUtils {
    /**
     * 解密BASE64
     * @param key
     */
    public static String decryptBASE64(String key) {
        String rtnStr = "";
        if(key == null || key.length() == 0) {
            return rtnStr;
        }
        try {
            byte[] bt = key.getBytes("UTF-8");
            // Only UnsupportedEncodingException is caught; malformed Base64 input makes
            // Base64.decode throw IllegalArgumentException to the caller.
            rtnStr = new String(Base64.decode(bt,0,bt.length,Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            rtnStr = "";
        }
        return rtnStr;
    }

    /**
     * 加密BASE64
     * @param key
     */
    public static String encryptBASE64(String key) {
        String rtnStr = "";
        if(key == null || key.length() == 0) {
            return rtnStr;
        }
        try {
            byte[] bt = key.getBytes("UTF-8");
            // With Base64.DEFAULT, the encoded text is wrapped into lines and ends with a newline.
            rtnStr = new String(Base64.encode(bt,0,bt.length, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            rtnStr = "";
        }
        return rtnStr;
    }
}
