/*
 * Provides static helpers for the font encryption: block, marker and size limits read by
 * AesEncrypt, a rename-based file move, a random file-name generator, and the derivation of the
 * default key string.
 */
package com.evmerel.theme.font;

import java.io.File;
import java.util.Random;

public class AesUtils {
    private static final String TAG = "AesUtils";
    public static final int LENGTH = 512;
    public static final int ENG_TAG = 12;
    public static final int FILE_NAME_LENGTH = 30;
    public static final int MAX_FILE_LENGTH = 2147481600;
    private static final String ALL_CHAR = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ORIGINAL_KEY = "SETTINGS";
    
    /**
     * Succeeds only for an existing regular source file, and any existing destination is deleted
     * before the rename.
     */
    public static boolean mvFile(String srcPath, String destPath) {
        if(srcPath.equals(destPath)){
            return true;
        }
        File srcFile = new File(srcPath);
        if (!srcFile.exists() || !srcFile.isFile())
            return false;
        File destFile = new File(destPath);
        if (destFile.exists()) {
            destFile.delete();
        }
        return srcFile.renameTo(destFile);
    }
    
    /**
     * Builds a 30-character name, each character drawn from the 36-character alphabet with a new
     * Random per call.
     */
    public static String getRandomFileName() {
        StringBuffer sb = new StringBuffer();
        Random random = new Random();
        for(int i=0; i<FILE_NAME_LENGTH; i++){
            sb.append(ALL_CHAR.charAt(random.nextInt(ALL_CHAR.length())));
        }
        return sb.toString();
    }
    
    public static String getAesKey(){
        String key = ORIGINAL_KEY;
        return keyOperate(key);
    }
    
    // Reverses the bytes and shifts each one by its index
    private static String keyOperate(String orgin){
        byte[] byteArr =  orgin.getBytes();
        byte[] newByteArr = new byte[byteArr.length];
        // For "ABC" the bytes 65, 66, 67 become 67, 66+1, 65+2, which gives "CCC". The byte cast
        // wraps any sum past 127.
        for(int i=0; i<byteArr.length; i++){
            newByteArr[i] = (byte)(byteArr[byteArr.length - i - 1] + i);
        }
        return new String(newByteArr);
    }

}
