package com.vivo.vcard.enums;

// Stands in for com.vivo.vcard.enums.VCardStates of the vendor SDK, which the build lacks.
public class VCardStates {
    public static Object UNKNOW_CARD;
    public static VCardStates CHINA_TELECOM_NOT_FREE;
    public static Object CHINA_TELECOM_ALL_FREE;
    public static final int CHINA_TELECOM_PART_FREE = 4;
    public static final int CHINA_UNICOM_PART_FREE = 5;
    public static final int CHINA_UNICOM_ORDINARY_VCARD = 6;
    public static VCardStates CHINA_UNICOM_NOT_FREE;
    public static final int CHINA_UNICOM_ALL_FREE = 8;
    public static VCardStates CHINA_MOBILE_NOT_FREE;
    public static final int CHINA_MOBILE_ORDINARY_VCARD = 10;
    public static final int CHINA_MOBILE_ALL_FREE = 11;
    public static Object CHINA_TELECOM_ORDINARY_VCARD;
    public int getIntV() { return 0; }
    public static VCardStates from(int p0) { return null; }
}
