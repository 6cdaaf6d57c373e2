package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.VcardUtils of the vendor SDK, which the build lacks.
public class VcardUtils {
    public static boolean isCacheWithOperatorNotSimID() { return false; }
    public static boolean checkPartner() { return false; }
    public static boolean isRequireServerRefresh(int p0) { return false; }
    public static boolean isRequireRefresh(int p0) { return false; }
    public static boolean checkIsVcard() { return false; }
    public static boolean isPartnerOffline(int p0) { return false; }
    public static boolean isSimIdEmpty() { return false; }
    public static boolean isRecommendServerRefresh(int p0) { return false; }
}
