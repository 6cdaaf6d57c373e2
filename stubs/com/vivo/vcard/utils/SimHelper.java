/*
 * Every getter here answers null, 0 or false, and every setter drops its value, so
 * GetCacheEntrance finds no proxy and UNKNOW_CARD.
 */
package com.vivo.vcard.utils;

import com.vivo.vcard.pojo.ProxyData;

// Stands in for com.vivo.vcard.utils.SimHelper of the vendor SDK, which the build lacks.
public class SimHelper {
    public static String getCurrentSimOpenID() { return null; }
    public static String getPhoneNum() { return null; }
    public static ProxyData getProxyData() { return null; }
    public static void clearVcardCache() {}
    public static void setCurrentSimOpenID(String p0) {}
    public static void recordRequested() {}
    public static long getReqCount() { return 0L; }
    public static long getLastVTime() { return 0L; }
    public static void setPhoneOperator(int p0) {}
    public static void setLastVTime(long p0) {}
    public static void setVcardState(int p0) {}
    public static void setPhoneNum(String p0) {}
    public static int getVcardState() { return 0; }
    public static String getSimID() { return null; }
    public static long getLastRequest() { return 0L; }
    public static void recordRequested(long p0) {}
    public static boolean isNewCard() { return false; }
    public static void clearMemoryProxyData() {}
    public static long getLastVTimeForThePhone() { return 0L; }
    public static String getCurrentSimMobilePcId() { return null; }
    public static boolean getLastRequestPcidTime() { return false; }
    public static void setCurrentSimMobilePcId(String p0) {}
    public static void setLastRequestPcidTime(long p0) {}
    public static String getCurrentSimBid() { return null; }
    public static String getTelecomVcardConfigs() { return null; }
    public static void setTelecomVcardConfigs(String p0) {}
    public static void setCurrentSimBid(String p0) {}
    public static void clearProxyData() {}
    public static void setProxyData(Object p0) {}
    public static void setReqCount(long p0) {}
}
