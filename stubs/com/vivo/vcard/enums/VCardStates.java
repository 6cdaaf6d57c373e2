package com.vivo.vcard.enums;

// Stands in for com.vivo.vcard.enums.VCardStates of the vendor SDK, which the build lacks.
public class VCardStates {
    public static final int UNKNOW_CARD = 1;
    public static final int CHINA_TELECOM_NOT_FREE = 2;
    public static final int CHINA_TELECOM_ALL_FREE = 3;
    public static final int CHINA_TELECOM_PART_FREE = 4;
    public static final int CHINA_UNICOM_PART_FREE = 5;
    public static final int CHINA_UNICOM_ORDINARY_VCARD = 6;
    public static final int CHINA_UNICOM_NOT_FREE = 7;
    public static final int CHINA_UNICOM_ALL_FREE = 8;
    public static VCardStates CHINA_MOBILE_NOT_FREE;
    public static final int CHINA_MOBILE_ORDINARY_VCARD = 10;
    public static final int CHINA_MOBILE_ALL_FREE = 11;
    public static final int CHINA_TELECOM_ORDINARY_VCARD = 12;
    public void getIntV() {}
}
