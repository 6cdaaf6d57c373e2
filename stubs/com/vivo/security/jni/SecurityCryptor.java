/*
 * Every method returns null or false; isLoadSoOK starts false.
 */
package com.vivo.security.jni;

// Stands in for com.vivo.security.jni.SecurityCryptor of the vendor SDK, which the build lacks.
public class SecurityCryptor {
    public static Object initClass;
    public static boolean isLoadSoOK;
    public static byte[] nativeBase64Decrypt(byte[] p0) { return null; }
    public static byte[] nativeBase64Encrypt(byte[] p0) { return null; }
    public static boolean nativeFreeResource() { return false; }
    public static String nativeWaveStringNet(String p0) { return null; }
    public static byte[] nativeAesDecrypt(byte[] p0, int p1) { return null; }
    public static byte[] nativeAesEncrypt(byte[] p0, int p1) { return null; }
}
