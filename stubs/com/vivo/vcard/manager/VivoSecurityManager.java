package com.vivo.vcard.manager;

// Stands in for com.vivo.vcard.manager.VivoSecurityManager of the vendor SDK, which the build lacks.
public class VivoSecurityManager {
    public static String aesEncryptString(String p0) { return null; }
    public static String aesDecryptString(String p0) { return null; }
}
